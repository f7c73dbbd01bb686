/*
 * Plugs getOperatorName into NameSpinnerAdapter's name hook, so the closed spinner and its
 * dropdown both show operator names through the base's text1 binding.
 */
package melvenor.recharge.adapter;

import android.content.Context;

import melvenor.recharge.bean.SpinnerValuesBean2;

import java.util.ArrayList;

/**
 * Operator spinner of RechargeFragment: shows each bean's operator name.
 */
public class Spinner_Adapter2 extends NameSpinnerAdapter<SpinnerValuesBean2> {

    public Spinner_Adapter2(Context context, ArrayList<SpinnerValuesBean2> myList) {
        super(context, myList);
    }

    @Override
    String name(SpinnerValuesBean2 bean) {
        return bean.getOperatorName();
    }
}
