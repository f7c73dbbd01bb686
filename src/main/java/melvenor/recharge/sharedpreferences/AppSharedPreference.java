/*
 * Keeps login state and assorted string, int and boolean values in one private preferences file
 * named "sharedpref", reached through one cached instance. Each setter opens a fresh editor,
 * writes its key and commits at once, so the value is stored when the setter returns. Each getter
 * reads straight from the preferences and returns "", -1 or false when the key is absent. Every
 * setter replaces the held editor field, and Commit, clearallSharedPrefernce and logoutUser write
 * through whichever editor it holds at that moment.
 */
package melvenor.recharge.sharedpreferences;

import android.content.Context;
import android.content.SharedPreferences;

public class AppSharedPreference {














    private final static String IS_LOGIN = "isLogin";
    /**
     * The key "email" is also read by getLoginEmail and written by setLoginEmail, so that method
     * and createLoginSession overwrite each other's value.
     */
    public static final String KEY_EMAIL = "email";
    public static final String KEY_PASSWORD = "password";
    /**
     * Kept in a static field, so every later getsharedprefInstance call reuses the same object.
     */
    private static AppSharedPreference appSharedPrefrence;
    private SharedPreferences appSharedPrefs;
    private SharedPreferences.Editor prefsEditor;
    Context context;

    public AppSharedPreference(Context context) {

        // The editor made here is the one Commit, clearallSharedPrefernce and logoutUser use until
        // a setter replaces it.
        appSharedPrefs = context.getSharedPreferences("sharedpref", Context.MODE_PRIVATE);
        prefsEditor = appSharedPrefs.edit();

    }

    /**
     * Only the first call's context builds the instance; later calls ignore their argument.
     */
    public static AppSharedPreference getsharedprefInstance(Context con) {
        if (appSharedPrefrence == null) {
            appSharedPrefrence = new AppSharedPreference(con);
        }
        return appSharedPrefrence;
    }

    public SharedPreferences getAppSharedPrefs() {
        return appSharedPrefs;
    }

    /**
     * Swaps the source the getters read but keeps the held editor, which still points at the file
     * opened in the constructor until a setter calls edit() on the new one.
     */
    public void setAppSharedPrefs(SharedPreferences appSharedPrefs) {
        this.appSharedPrefs = appSharedPrefs;
    }

    public SharedPreferences.Editor getPrefsEditor() {
        return prefsEditor;
    }


    /**
     * Writes whatever is queued on the held editor, such as values added through getPrefsEditor.
     */
    public void Commit() {
        prefsEditor.commit();
    }

    /**
     * Removes every key in the file, including the login flag and the update position.
     */
    public void clearallSharedPrefernce() {
        prefsEditor.clear();
        prefsEditor.commit();
    }

    public String getReservedId() {
        return appSharedPrefs.getString("Res", "");
    }

    public void setReservedId(String resid) {
        // A fresh editor per write; commit blocks until the value is written.
        prefsEditor = appSharedPrefs.edit();
        prefsEditor.putString("Res", resid);
        prefsEditor.commit();
    }

    public String getVerificationCode() {
        return appSharedPrefs.getString("vcode", "");
    }

    public void setVerificationCode(String code) {
        prefsEditor = appSharedPrefs.edit();
        prefsEditor.putString("vcode", code);
        prefsEditor.commit();
    }

    public String getEmailSaved() {
        // "Email" differs from "email" only by case; getLoginEmailSession reads this key, not the
        // one written at login.
        return appSharedPrefs.getString("Email", "");
    }

    public void setEmailSaved(String email) {
        prefsEditor = appSharedPrefs.edit();
        prefsEditor.putString("Email", email);
        prefsEditor.commit();
    }


    public String getSession_id() {
        return appSharedPrefs.getString("Session", "");
    }

    public void setSession_id(String sessionId) {
        prefsEditor = appSharedPrefs.edit();
        prefsEditor.putString("Session", sessionId);
        prefsEditor.commit();
    }

    public String getMerchant_id() {
        return appSharedPrefs.getString("merchant", "");
    }

    public void setMerchant_id(String merchantId) {
        prefsEditor = appSharedPrefs.edit();
        prefsEditor.putString("merchant", merchantId);
        prefsEditor.commit();
    }
    public String getLoginEmail() {
        return appSharedPrefs.getString("email", "");
    }

    public void setLoginEmail(String email) {
        prefsEditor = appSharedPrefs.edit();
        prefsEditor.putString("email", email);
        prefsEditor.commit();
    }


    public String getLoginEmailSession() {
        return appSharedPrefs.getString("Email", "");
    }

    public String getName() {
        return appSharedPrefs.getString("Name", "");
    }

    public void setName(String name) {
        prefsEditor = appSharedPrefs.edit();
        prefsEditor.putString("Name", name);
        prefsEditor.commit();
    }
    public String getAgencyname() {
        return appSharedPrefs.getString("Agencyname", "");
    }

    public void setAgencyname(String agencyname) {
        prefsEditor = appSharedPrefs.edit();
        prefsEditor.putString("Agencyname", agencyname);
        prefsEditor.commit();
    }
    public String getValidationC() {
        return appSharedPrefs.getString("valid", "");
    }

    public void setValidationC(String code) {
        prefsEditor = appSharedPrefs.edit();
        prefsEditor.putString("valid", code);
        prefsEditor.commit();
    }

    public String getRefAgencId() {
        return appSharedPrefs.getString("ref", "");
    }

    public void setRefAgencId(String code) {
        prefsEditor = appSharedPrefs.edit();
        prefsEditor.putString("ref", code);
        prefsEditor.commit();
    }


    public String getDrawerItems() {
        return appSharedPrefs.getString("DrawerItems", "");
    }

    public void setDrawerItems(String code) {
        prefsEditor = appSharedPrefs.edit();
        prefsEditor.putString("DrawerItems", code);
        prefsEditor.commit();
    }
    public void createLoginSession(String email,
                                   String password) {
        // Storing login value as TRUE
        prefsEditor = appSharedPrefs.edit();
        // The flag and the email share one editor and one commit, so they are stored together.
        prefsEditor.putBoolean(IS_LOGIN, true);

        // Email in pref; the password is not kept on the device
        prefsEditor.putString(KEY_EMAIL, email);
        // The password argument goes unused; any value left under KEY_PASSWORD is deleted.
        prefsEditor.remove(KEY_PASSWORD);



        prefsEditor.commit();

    }

    public boolean isLoggedIn() {
        return appSharedPrefs.getBoolean(IS_LOGIN, false);
    }

    /**
     * Uses the held editor without calling edit(). The login email stays stored, the password key
     * becomes "" and the flag false.
     */
    public void logoutUser() {

        prefsEditor.putString(KEY_PASSWORD, "");
        prefsEditor.putBoolean(IS_LOGIN, false);
        prefsEditor.commit();

    }


    public String getDonecardUser() {
        return appSharedPrefs.getString("code", "");
    }

    public void setDonecardUser(String code) {
        prefsEditor = appSharedPrefs.edit();
        prefsEditor.putString("code", code);
        prefsEditor.commit();
    }

    public String getEmailToShow() {
        return appSharedPrefs.getString("EmailShow", "");
    }

    public void setEmailToShow(String str) {
        prefsEditor = appSharedPrefs.edit();
        prefsEditor.putString("EmailShow", str);
        prefsEditor.commit();
    }

    public void setUpdatePosition(int position)
    {
        prefsEditor = appSharedPrefs.edit();
        prefsEditor.putInt("UpdatePosition", position);
        // Storing a new position also resets the success flag in the same commit, so it never
        // carries a success from an earlier update.
        prefsEditor.putBoolean("IsUpdateSuccess", false);
        prefsEditor.commit();
    }

    public int getUpdatePosition()
    {
       // -1 when no position has been stored, including after clearallSharedPrefernce.
       return appSharedPrefs.getInt("UpdatePosition",-1);
    }


    public void setIsUpdateSuccess(Boolean aBoolean)
    {
        prefsEditor = appSharedPrefs.edit();
        prefsEditor.putBoolean("IsUpdateSuccess", aBoolean);
        prefsEditor.commit();
    }

    public boolean getIsUpdateSuccess()
    {
        return appSharedPrefs.getBoolean("IsUpdateSuccess", false);
    }

}
