package melvenor.recharge.bean;

/**
 * Type1 is capitalised, while type3 and type4 are not. There is no type2 field.
 */
public class DepositeCashthree {
    String Type1;
    String type3;
    String type4;

    public String getType3() {
        return type3;
    }

    public void setType3(String type3) {
        this.type3 = type3;
    }

    public String getType1() {
        return Type1;
    }

    public void setType1(String type1) {
        Type1 = type1;
    }

    public String getType4() {
        return type4;
    }

    public void setType4(String type4) {
        this.type4 = type4;
    }
}
