/*
 * Has no fields or methods, so it only marks its objects as Serializable.
 */
package melvenor.recharge.bean;

import java.io.Serializable;

public class ReservationBean  implements Serializable {
}
