/*
 * Plugs getDistributorName into NameSpinnerAdapter's name hook, so the base's text1 binding shows
 * each distributor's name in both the closed spinner and its dropdown rows.
 */
package melvenor.recharge.adapter;

import android.content.Context;

import melvenor.recharge.bean.SpinnerValuedistributorBeen;

import java.util.ArrayList;

/**
 * Distributor spinner of Operator: shows each bean's name (getDistributorName).
 */
public class Spinner_Distributor_Adapter extends NameSpinnerAdapter<SpinnerValuedistributorBeen> {

    public Spinner_Distributor_Adapter(Context context, ArrayList<SpinnerValuedistributorBeen> myList) {
        super(context, myList);
    }

    @Override
    String name(SpinnerValuedistributorBeen bean) {
        return bean.getDistributorName();
    }
}
