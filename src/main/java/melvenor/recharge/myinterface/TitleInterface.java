/*
 * Single callback that hands a title string to its implementer.
 */
package melvenor.recharge.myinterface;

public interface TitleInterface {
    void setTitle(String title);
}
