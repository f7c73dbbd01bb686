package melvenor.recharge.adapter;

import android.content.Context;

import melvenor.recharge.bean.DepositeCashthree;

import java.util.ArrayList;

/**
 * Spinner adapter for the deposit bank list; each entry shows getBankName().
 */
public class DepositecashAdapterThree extends NameSpinnerAdapter<DepositeCashthree> {

    public DepositecashAdapterThree(Context context, ArrayList<DepositeCashthree> myList) {
        super(context, myList);
    }

    @Override
    String name(DepositeCashthree bean) {
        return bean.getBankName();
    }
}
