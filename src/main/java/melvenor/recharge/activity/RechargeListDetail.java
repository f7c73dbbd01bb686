/*
 * Lists recharge details by handing the ArrayList of Recharge_detail_been passed as the "mylist2"
 * extra to a Recharge_Detaillist_Adapter on a ListView. listView and List_detail refer to the same
 * view, because both are looked up with the same id.
 */
package melvenor.recharge.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ListView;

import melvenor.recharge.R;
import melvenor.recharge.adapter.Recharge_Detaillist_Adapter;
import melvenor.recharge.bean.Recharge_detail_been;

import java.util.ArrayList;

public class RechargeListDetail extends AppCompatActivity {
    Context context;
    ListView listView,List_detail;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reacharge_list_detail);

        List_detail = (ListView) findViewById(R.id.List_detail);
        context=this;
        listView=(ListView) findViewById(R.id.List_detail);

        // The cast is unchecked. A missing extra yields null, which is passed to the adapter as it
        // is.
        ArrayList<Recharge_detail_been> myList2 = (ArrayList<Recharge_detail_been>) getIntent().getSerializableExtra("mylist2");

        listView.setAdapter(new Recharge_Detaillist_Adapter(context, myList2));



    }


}
