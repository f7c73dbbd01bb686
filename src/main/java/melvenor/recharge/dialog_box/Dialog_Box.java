/*
 * Shows custom-styled choice dialogs for the deposit type, the cash handling and the cheque
 * handling. In each, tapping a row marks its icon selected, marks the others deselected and stores
 * a label in a field. The submit button passes that label and the caller's index to the sendvalue
 * callback, then closes the dialog. The three label fields belong to the instance and are never
 * reset. So reopening a dialog on the same instance can submit the label chosen last time, and
 * submitting before any row is tapped passes null.
 */
package melvenor.recharge.dialog_box;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import melvenor.recharge.R;
import melvenor.recharge.apputil.Apputil;

public class Dialog_Box {
    /**
     * Last choice from openDepositTypeDialog: "Cash", "Cheque" or "Online"; null until a row is
     * tapped.
     */
    String paymentMode;
    /**
     * Last choice from openCashTypeDialog: "Cash Given" or "Cash Bank Deposit"; null until a row
     * is tapped.
     */
    String cashMode;
    /**
     * Last choice from openChequeTypeDialog: "Cheque Given" or "Cheque Submit"; null until a row
     * is tapped.
     */
    String chequeMode;
    /**
     * Receiver of submitted choices; it must be set through setSubmitListner before any submit
     * tap, because the submit handlers call it without a null check.
     */
    sendvalue send;
    /**
     * Opens the three-way deposit dialog; index is not read here, only passed back unchanged with
     * the chosen mode.
     */
    public void openDepositTypeDialog(final Context context,final int index){

       final Dialog dialog=  new Dialog(context,R.style.DialogSlideAnim);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.deposite_cashe_custom);
        Window window=dialog.getWindow();
        Button button=(Button)dialog.findViewById(R.id.button);
        final RelativeLayout cashrele=(RelativeLayout)dialog.findViewById(R.id.cashrele);
        final RelativeLayout chequerele=(RelativeLayout)dialog.findViewById(R.id.chequerele);
        final RelativeLayout onlinerele=(RelativeLayout)dialog.findViewById(R.id.onlinerele);
        final ImageView cashbutton=(ImageView) dialog.findViewById(R.id.cash_button);
        final ImageView chequebutton=(ImageView) dialog.findViewById(R.id.checkbutton);
        final ImageView onlinebutton=(ImageView) dialog.findViewById(R.id.onlinebutton);

        // Each row sets its own icon selected and the other two deselected, so only one appears
        // chosen; the last tap decides paymentMode.
        cashrele.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cashbutton.setImageResource(R.drawable.registration_selected);
                chequebutton.setImageResource(R.drawable.registration_deselected);
                onlinebutton.setImageResource(R.drawable.registration_deselected);
                paymentMode="Cash";
            }
        });
        chequerele.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cashbutton.setImageResource(R.drawable.registration_deselected);
                chequebutton.setImageResource(R.drawable.registration_selected);
                onlinebutton.setImageResource(R.drawable.registration_deselected);
                paymentMode="Cheque";
            }
        });
        onlinerele.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cashbutton.setImageResource(R.drawable.registration_deselected);
                chequebutton.setImageResource(R.drawable.registration_deselected);
                onlinebutton.setImageResource(R.drawable.registration_selected);
                paymentMode="Online";
            }
        });

        // Connectivity is checked once, when the dialog opens: if offline, the submit button gets
        // no listener and does nothing, though the dialog still shows after the toast.
        if(Apputil.isInternetOn(context)){
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Sends the field's current value, which may be null or left over from an
                    // earlier opening of this dialog.
                    send.submitClickListner(paymentMode,index);
                    dialog.dismiss();
                }
            });
        }else{
            Apputil.showToast(context,"No Internet  Connection");
        }
        dialog.show();
    }
    /**
     * Same flow as the deposit dialog, but with two rows that store into cashMode.
     */
    public void openCashTypeDialog(final Context context,final int index){

      final   Dialog dialog=  new Dialog(context,R.style.DialogSlideAnim);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.depositecashcustom2);
        Window window=dialog.getWindow();
        Button button=(Button)dialog.findViewById(R.id.button);
        final RelativeLayout cashrele=(RelativeLayout)dialog.findViewById(R.id.cashrele1);
        final RelativeLayout bankrele=(RelativeLayout)dialog.findViewById(R.id.bankrele);
        final ImageView cashgiven=(ImageView) dialog.findViewById(R.id.cash_given);
        final ImageView cashbank=(ImageView) dialog.findViewById(R.id.bankdeposit);
        cashrele.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cashgiven.setImageResource(R.drawable.registration_selected);
                cashbank.setImageResource(R.drawable.registration_deselected);
                cashMode="Cash Given";
            }
        });
        bankrele.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cashgiven.setImageResource(R.drawable.registration_deselected);
                cashbank.setImageResource(R.drawable.registration_selected);
                cashMode="Cash Bank Deposit";
            }
        });


        if(Apputil.isInternetOn(context)){
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A cash choice goes to the same callback as a deposit choice; only the label
                    // and the index tell them apart.
                    send.submitClickListner(cashMode,index);
                    dialog.dismiss();
                }
            });
        }else{
            Apputil.showToast(context,"No Internet  Connection");
        }
        dialog.show();

    }
    /**
     * Same flow with two cheque rows that store into chequeMode.
     */
    public void openChequeTypeDialog(final Context context,final int index){

       final Dialog dialog=  new Dialog(context,R.style.DialogSlideAnim);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.deposite_cash_three_custom);
        Window window=dialog.getWindow();
        Button button=(Button)dialog.findViewById(R.id.button);
        final RelativeLayout chequegvn=(RelativeLayout)dialog.findViewById(R.id.checkgvn);
        final RelativeLayout chequsbmt=(RelativeLayout)dialog.findViewById(R.id.chequesbmt);
        final ImageView chequegiven=(ImageView) dialog.findViewById(R.id.chequgiven);
        final ImageView chequesubmit=(ImageView) dialog.findViewById(R.id.chequesbmit);

        chequegvn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chequegiven.setImageResource(R.drawable.registration_selected);
                chequesubmit.setImageResource(R.drawable.registration_deselected);
                chequeMode="Cheque Given";
            }
        });
        chequsbmt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chequegiven.setImageResource(R.drawable.registration_deselected);
                chequesubmit.setImageResource(R.drawable.registration_selected);
                chequeMode="Cheque Submit";
            }
        });

        if(Apputil.isInternetOn(context)){
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Reports the cheque choice through the same callback as the other two
                    // dialogs.
                    send.submitClickListner(chequeMode,index);
                    dialog.dismiss();
                }
            });
        }else{
            Apputil.showToast(context,"No Internet  Connection");
        }
        dialog.show();
    }

    /**
     * Replaces any earlier receiver; all three dialogs report to the one receiver set here.
     */
    public void setSubmitListner(sendvalue send){
        this.send=send;
    }
    /**
     * Callback for a submitted choice; the paymentMode argument carries whichever label the opened
     * dialog stored.
     */
    public interface sendvalue{
        void submitClickListner(String paymentMode,int index);
    }
}
