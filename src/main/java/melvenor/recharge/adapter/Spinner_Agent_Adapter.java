/*
 * Plugs getAgentName into NameSpinnerAdapter's name hook, so the base's text1 binding shows the
 * agent name in both the spinner and its dropdown rows.
 */
package melvenor.recharge.adapter;

import android.content.Context;

import melvenor.recharge.bean.SpinnerValueAgentBeen;

import java.util.ArrayList;

/**
 * Agent spinner of Operator: shows each bean's name (getAgentName).
 */
public class Spinner_Agent_Adapter extends NameSpinnerAdapter<SpinnerValueAgentBeen> {

    public Spinner_Agent_Adapter(Context context, ArrayList<SpinnerValueAgentBeen> myList) {
        super(context, myList);
    }

    @Override
    String name(SpinnerValueAgentBeen bean) {
        return bean.getAgentName();
    }
}
