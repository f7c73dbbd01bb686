package melvenor.recharge.bean;

/**
 * Type1 is capitalised, while bankName and type4 are not. There is no type2 field.
 */
public class DepositeCashthree {
    String Type1;
    String bankName;
    String type4;

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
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
