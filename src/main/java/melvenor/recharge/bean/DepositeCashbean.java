/*
 * Holds two unchecked String values, Type and type1, each with its own getter and setter.
 */
package melvenor.recharge.bean;

public class DepositeCashbean {
    String Type;
    String type1;

    public String getType() {
        return Type;
    }

    public void setType(String type) {
        Type = type;
    }

    public String getType1() {
        return type1;
    }

    public void setType1(String type1) {
        this.type1 = type1;
    }
}
