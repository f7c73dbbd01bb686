/*
 * Callbacks for response or error text, each with a request code.
 */
package melvenor.recharge.interfaces;

public interface ApiResponseListener {
	public void onResponse(String response, int RequestCode);
	public void onError(String error, int RequestCode);

}
