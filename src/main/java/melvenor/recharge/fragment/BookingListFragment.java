/*
 * Shows a merchant's bookings for a date range, with a total of the fares and a search by agency
 * name. onCreate requests today's bookings through BookingDialoglistAsync. onBookingListFragmnt
 * takes a returned list, keeps it in booking, copies it into bookingArrayTemp for the adapter and
 * sums the fares. The date button opens a dialog whose DatePickerDialogs write the shared date,
 * dateTo and f/t fields; its submit turns these into a request string and starts a new request.
 * The search field refilters booking into bookingArrayTemp on each keystroke, and the range text
 * kept in datetoset is put back whenever the view is rebuilt.
 */
package melvenor.recharge.fragment;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import melvenor.recharge.R;
import melvenor.recharge.adapter.MyBookingListAdapter;
import melvenor.recharge.apputil.Apputil;
import melvenor.recharge.asynctask.BookingDialoglistAsync;
import melvenor.recharge.bean.BookingListBean;
import melvenor.recharge.sharedpreferences.AppSharedPreference;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class BookingListFragment extends Fragment implements View.OnClickListener {

    private ListView bookingListLV;
    private ImageButton dateFilter;
    private ImageButton searchFilter;
    Context context;
    private MyBookingListAdapter adapter;
    /**
     * booking holds the last successful list and is what the search filters. bookingArrayTemp is
     * the working copy the adapters show; it is cleared on each search and on each empty result.
     */
    private ArrayList<BookingListBean> booking;
    private ArrayList<BookingListBean> bookingArrayTemp;
    /**
     * fYear, fMonth and fDay hold the from date with a zero-based month, as Calendar and
     * DatePickerDialog use it, and they seed the from picker. The t fields do the same for the to
     * date.
     */
    private int fYear;
    private int fMonth;
    private int fDay;
    private int tYear;
    private int tMonth;
    private int tDay;
    /**
     * date and dateTo hold the from and to dates as unpadded day/month/year text with a one-based
     * month, such as "5/3/yyyy". The submit handler parses both.
     */
    private String date;
    private String dateTo;
    private TextView noFoundTV;
    private TextView totalSaleTV;
    private String date_two;
    private String formattedDate;
    private String formattedtoDate;
    private AppSharedPreference appSharedPreference;
    private String currentdate;
    private String getdate;
    private TextView datetv;
    private String firstdate;
    private String paddedToDate = "";
    private String paddedFromDate;
    RelativeLayout daterele;
    private EditText edtSearch;
    private String variablehit;
    /**
     * datetoset is the range text for the header. It starts as today's text from giveService and
     * is replaced on each accepted submit.
     */
    private String datetoset = "";
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        booking = new ArrayList<>();
        bookingArrayTemp = new ArrayList<>();
        // The request starts here rather than in onCreateView, so it runs once per fragment
        // instance and not on each view rebuild.
        context = getActivity();
        appSharedPreference = AppSharedPreference.getsharedprefInstance(context);
        if (Apputil.isInternetOn(context)) {
            onSucces();
        } else {
            Apputil.showToast(context ,"No Internet Connection");
        }
        adapter = new MyBookingListAdapter(context, bookingArrayTemp);
        // firstdate is set by giveService inside onSucces. Without a connection onSucces does not
        // run, so firstdate, and with it datetoset, stays null.
        datetoset = firstdate;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_booking_list, container, false);
        bookingListLV = (ListView) view.findViewById(R.id.lv_booking_list);
        dateFilter = (ImageButton) view.findViewById(R.id.imageButton);
        searchFilter =(ImageButton) view.findViewById(R.id.imgbtn_filter_agency);
        noFoundTV = (TextView) view.findViewById(R.id.tv_nofound);
        totalSaleTV = (TextView) view.findViewById(R.id.total_sale_tv);
        daterele = (RelativeLayout) view.findViewById(R.id.daterele);
        datetv = (TextView) view.findViewById(R.id.date_tv);
        edtSearch = (EditText) view.findViewById(R.id.edt_search);
        //getting current date today
        Calendar mcurrentDate = Calendar.getInstance();
        fYear = mcurrentDate.get(Calendar.YEAR);
        fMonth = mcurrentDate.get(Calendar.MONTH);
        fDay = mcurrentDate.get(Calendar.DAY_OF_MONTH);

        //getting current date today

        tYear = mcurrentDate.get(Calendar.YEAR);
        tMonth = mcurrentDate.get(Calendar.MONTH);
        tDay = mcurrentDate.get(Calendar.DAY_OF_MONTH);



        date = fDay + "/" + (fMonth + 1) + "/" + fYear;
        date_two = fDay + "/" + (fMonth + 1) + "/" + fYear;

        edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

                // Each change rebuilds bookingArrayTemp from booking, keeping rows whose agency
                // name contains the typed text, ignoring case. For example, "ab" keeps an agency
                // named "NorthAB". An empty text matches every row, so clearing the field shows
                // the full list again.
                bookingArrayTemp.clear();
                for(int j = 0 ; j < booking.size() ; j++)
                {
                    if (booking.get(j).getAgencyname().toLowerCase().contains(charSequence.toString().toLowerCase()))
                    {
                        bookingArrayTemp.add(booking.get(j));
                    }
                }
                adapter = new MyBookingListAdapter(context, bookingArrayTemp);
                bookingListLV.setAdapter(adapter);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        // Puts back the range text from an earlier accepted submit when the view is rebuilt.
        datetv.setText(datetoset);
        // booking is filled only by onBookingListFragmnt while a view exists. This branch
        // therefore runs when the view is rebuilt, for example on return from the back stack, and
        // redraws the rows and the total.
        if (booking != null && booking.size() > 0) {
            bookingListLV.setVisibility(View.VISIBLE);
            totalSaleTV.setVisibility(View.VISIBLE);
            noFoundTV.setVisibility(View.GONE);
            bookingArrayTemp.clear();
            bookingArrayTemp.addAll(booking);
            adapter = new MyBookingListAdapter(context, bookingArrayTemp);
            bookingListLV.setAdapter(adapter);
            Float total =0f;
            // Fares are parsed from text and summed. The label is rewritten on each pass, so it
            // ends with the full sum: fares "10.5" and "4.25" give 14.75 before the two-place
            // formatting. A fare that is not a number throws NumberFormatException here.
            for(int i=0; i<bookingArrayTemp.size();i++){

                total = total +Float.parseFloat(bookingArrayTemp.get(i).getBookingfare());
                totalSaleTV.setText("Total Sale = " + Apputil.getDecimalValueUptoTwoPlace(total));

            }


        }
        variablehit = "";
        dateFilter.setOnClickListener(this);
        searchFilter.setOnClickListener(this);

        bookingListLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });


        bookingListLV.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                Log.i("a", "scrolling stopped...");
            }
            private int mLastFirstVisibleItem;
            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Compares the first visible row with its value from the previous call. Moving
                // down the list hides the date button, moving up shows it, and an equal position
                // leaves it as it is. mLastFirstVisibleItem starts at 0.
                if(mLastFirstVisibleItem<firstVisibleItem)
                {
                    dateFilter.setVisibility(View.GONE);
                }
                if(mLastFirstVisibleItem>firstVisibleItem)
                {
                    dateFilter.setVisibility(View.VISIBLE);
                }

                mLastFirstVisibleItem=firstVisibleItem;
            }
        });

        return view;

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The range dialog opens only when a connection is available.
            case R.id.imageButton:
                if (Apputil.isInternetOn(context)) {
                    openDialogBox();
                } else {
                    Apputil.showToast(context ,"No Internet Connection");
                }
                break;

            case R.id.imgbtn_filter_agency:
                // Shows the search field, forces the soft keyboard open and moves focus to the
                // field, so typing goes straight into the filter.
                edtSearch.setVisibility(View.VISIBLE);
                InputMethodManager inputMethodManager =(InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.toggleSoftInputFromWindow(edtSearch.getApplicationWindowToken(),InputMethodManager.SHOW_FORCED, 0);
                edtSearch.setFocusable(true);
                edtSearch.setFocusableInTouchMode(true);
                edtSearch.requestFocus();
                break;

        }
    }

    private void openDialogBox() {

        final Dialog dialog = new Dialog(context, R.style.DialogSlideAnim);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.bookinglistdialog);
        dialog.getWindow();





        //getting current date today
        Calendar mcurrentDate = Calendar.getInstance();
        // Each opening resets both ends to today, so the dialog never starts from an earlier pick;
        // date and dateTo are rebuilt to match.
        fYear = mcurrentDate.get(Calendar.YEAR);
        fMonth = mcurrentDate.get(Calendar.MONTH);
        fDay = mcurrentDate.get(Calendar.DAY_OF_MONTH);

        //getting current date today

        tYear = mcurrentDate.get(Calendar.YEAR);
        tMonth = mcurrentDate.get(Calendar.MONTH);
        tDay = mcurrentDate.get(Calendar.DAY_OF_MONTH);



        date = fDay + "/" + (fMonth + 1) + "/" + fYear;
        dateTo = tDay + "/" + (tMonth + 1) + "/" + tYear;
        RelativeLayout cancelREL = (RelativeLayout) dialog.findViewById(R.id.rel_cancel);
        RelativeLayout submitREL = (RelativeLayout) dialog.findViewById(R.id.rel_submit);
        final RelativeLayout fromCalenderREL = (RelativeLayout) dialog.findViewById(R.id.rel_calenderfrombookinglist);
        RelativeLayout toCalenderREL = (RelativeLayout) dialog.findViewById(R.id.rel_tocalenderbookinglist);
        final TextView fromdateTv = (TextView)dialog.findViewById(R.id.tv_from_day);
        final TextView frommonthTV = (TextView)dialog.findViewById(R.id.tv_from_month);
        final TextView fromdayTv = (TextView)dialog.findViewById(R.id.tv_daynamedialog);
        final TextView todateTv = (TextView)dialog.findViewById(R.id.tv_to_date);
        final TextView tomonthTv = (TextView)dialog.findViewById(R.id.tv_to_month);
        final TextView todayTv = (TextView)dialog.findViewById(R.id.tv_to_daynamedialog);


        // The labels show today before either picker is used.
        currentdata(fromdateTv, fromdayTv, frommonthTV, todateTv, todayTv, tomonthTv);
        fromCalenderREL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The picker rewrites date and the f fields. Submit reads those fields only when
                // it is clicked, so the latest pick wins.
                dateSetFromCalender(fromdateTv, fromdayTv, frommonthTV);
            }
        });

        toCalenderREL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                dateSetToCalender(todateTv, todayTv, tomonthTv);
            }
        });
        cancelREL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        submitREL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Re-formatting pads the day and month. Parsing ignores the width of "dd" and
                    // "MM", so a day 5 and month 3 becomes 05/03/yyyy.
                    Date date0 = new SimpleDateFormat("dd/MM/yyyy").parse(dateTo);
                    paddedToDate = new SimpleDateFormat("dd/MM/yyyy").format(date0);
                    Date date1 = new SimpleDateFormat("dd/MM/yyyy").parse(date);
                    paddedFromDate = new SimpleDateFormat("dd/MM/yyyy").format(date1);
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                 // The joined text has six slash-separated parts: from day, month and year, then
                 // to day, month and year.
                 variablehit = paddedFromDate+"/"+ paddedToDate;

                String[] tokens   = variablehit.split("/");
                String dayf  = tokens[0];
                String monthf = tokens[1];
                String yearf = tokens[2];
                String dayt  = tokens[3];
                String montht = tokens[4];
                String yeart = tokens[5];

                // Builds ",FROM,TO!email,merchant id,donecard user" with each date reordered to
                // yyyyMMdd, so a from date of "05/03/yyyy" gives yyyy0305. onSucces uses the same
                // layout for today.
                String value = "," +yearf +monthf+dayf+","+ yeart + montht + dayt + "!" +
                        "" + appSharedPreference.getLoginEmail() + "," + appSharedPreference.getMerchant_id()+
                        "," + appSharedPreference.getDonecardUser();

                String method = "AGENTRESERVATIONLIST";
                Date firstDate = new Date();
                Date secondDate = new Date();
                // The unpadded texts are parsed again, this time only to compare the two ends.
                try {
                    firstDate = new SimpleDateFormat("dd/MM/yyyy").parse(date);

                    secondDate = new SimpleDateFormat("dd/MM/yyyy").parse(dateTo);
                } catch (ParseException e) {

                }
                // A from date later than the to date shows a toast only: no request is sent and
                // the header is kept. Equal dates pass.
                if(firstDate.after(secondDate)) {

                    Apputil.showToast(context, getString(R.string.date_validator_toast_show));
                }
                else {
                    // The header text is built from the dialog's labels and also saved in
                    // datetoset, so onCreateView can put it back.
                    datetoset = fromdayTv.getText().toString()+" "+fromdateTv.getText().toString()
                            +" "+frommonthTV.getText().toString()+"        -        "+
                            todayTv.getText().toString()+" "+todateTv.getText().toString()
                            +" "+tomonthTv.getText().toString();
                    datetv.setText(fromdayTv.getText().toString()+" "+fromdateTv.getText().toString()
                            +" "+frommonthTV.getText().toString()+"        -        "+
                            todayTv.getText().toString()+" "+todateTv.getText().toString()
                            +" "+tomonthTv.getText().toString());

                    new BookingDialoglistAsync(context, BookingListFragment.this, method, value).execute();
                }
                // The dialog closes in both branches.
                dialog.dismiss();
            }
        });

        dialog.show();

    }

    private void dateSetToCalender(final TextView todateTv, final TextView todayTv,
                                   final TextView tomonthTv) {

        // The picker opens on the last chosen to date. selectedmonth is zero-based, hence the +1
        // in dateTo, while tMonth stays zero-based for the next opening.
        DatePickerDialog mDatePicker = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
            public void onDateSet(DatePicker datepicker, int selectedyear, int selectedmonth, int selectedday) {

                dateTo =selectedday +  "/" + (selectedmonth + 1) + "/" + selectedyear;
                tYear =selectedyear;
                tDay = selectedday;
                tMonth= selectedmonth;
                Log.d("DATA", date);

                try {
                    Date datee = new SimpleDateFormat("dd/MM/yyyy").parse(dateTo);
                    formattedDate = new SimpleDateFormat("dd/MM/yyyy").format(datee);

                    // "dd MMM yyyy" splits into day, short month name and year. The month label
                    // shows the month and the last two digits of the year after an apostrophe and
                    // a space.
                    String [] tokens1 = (new SimpleDateFormat("dd MMM yyyy").format(datee)).split(" ");
                    String day = tokens1[0];
                    String month = tokens1[1];
                    String year = tokens1[2];
                    String shortYear = year.substring(2);
                    todateTv.setText(day);
                    tomonthTv.setText(month+"' "+shortYear);

                    // Sets the to weekday label from the unpadded dateTo text.
                    dayConverterTo(dateTo, todayTv);
                }catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        },tYear,tMonth,tDay);

        mDatePicker.setTitle("Select Date");
        mDatePicker.getDatePicker();

        mDatePicker.show();
    }
    /**
     * Checks the text with dateValidate, then parses it with "dd/MM/yy" and formats the weekday
     * name with "EEEE". A four-digit year is taken as written, because SimpleDateFormat reads more
     * than two digits literally for "yy". An invalid or unparsable date leaves the label unchanged
     * and only prints a message.
     */
    private void dayConverterTo(String data, TextView todayTv) {
        try {


            if (dateValidate(data)) {
                SimpleDateFormat df = new SimpleDateFormat("dd/MM/yy"); // 20th June 2010 -> 20/06/2010

                Date date = df.parse(data);
                df.applyPattern("EEEE");
                String day = df.format(date);
                System.out.println("Day of given Date:" + day);
                todayTv.setText(day);
            }
            else
                System.out.println("Invalid Date!!!");

        } catch (Exception e) {
            System.out.println("Invalid Date Formats!!!");
        }

    }


    /**
     * Mirrors dateSetToCalender, but writes date, the f fields and the from labels, and opens on
     * the last chosen from date.
     */
    private void dateSetFromCalender(final TextView fromdateTv, final TextView fromdayTv,
                                     final TextView frommonthTV) {

        DatePickerDialog mDatePicker = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
            public void onDateSet(DatePicker datepicker, int selectedyear, int selectedmonth, int selectedday) {

                date =selectedday +  "/" + (selectedmonth + 1) + "/" + selectedyear;
                fYear =selectedyear;
                fDay = selectedday;
                fMonth= selectedmonth;
                Log.d("DATA", date);

                try {
                    Date datee = new SimpleDateFormat("dd/MM/yyyy").parse(date);
                    Log.d("EDIT 1", String.valueOf(datee));
                    formattedDate = new SimpleDateFormat("dd/MM/yyyy").format(datee);

                    String [] tokens1 = (new SimpleDateFormat("dd MMM yyyy").format(datee)).split(" ");
                    String day = tokens1[0];
                     String month = tokens1[1];
                     String year = tokens1[2];
                    String shortYear = year.substring(2);
                    fromdateTv.setText(day);
                    frommonthTV.setText(month+"' "+shortYear);
                    for (String s : tokens1) {
                        System.out.println(s);
                        Log.d("datesplit", s);
                    }

                    // Sets the from weekday label from the unpadded date text.
                    dayConverter(date, fromdayTv);
                }catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        },fYear,fMonth,fDay);

        mDatePicker.setTitle("Select Date");
        mDatePicker.getDatePicker();

        mDatePicker.show();
    }

    /**
     * Only the last format, "EEEE dd MMM yyyy", feeds the labels. getdate keeps today in the
     * R.string.tab_one_date_format pattern, and the other formats are only printed or logged.
     */
    private void currentdata(final TextView fromdateTv, final TextView fromdayTv,
                             final TextView frommonthTV, final TextView todateTv, final TextView todayTv, final TextView tomonthTv) {


        Date curDate = new Date();
        SimpleDateFormat format = new SimpleDateFormat(getString(R.string.tab_one_date_format));
        String DateToStr = format.format(curDate);
        System.out.println(DateToStr);
        getdate = DateToStr;

        format = new SimpleDateFormat("dd-M-yyyy hh:mm:ss");
        DateToStr = format.format(curDate);
        Log.d("Format1", format.toString());
        System.out.println(DateToStr);

        format = new SimpleDateFormat("dd MMMM yyyy zzzz", Locale.ENGLISH);
        DateToStr = format.format(curDate);
        System.out.println(DateToStr);
        Log.d("Format2", DateToStr.toString());

        format = new SimpleDateFormat("EEEE dd MMM yyyy");
        DateToStr = format.format(curDate);
        System.out.println(DateToStr);

        // "EEEE dd MMM yyyy" splits into weekday, day, month and year.
        String [] tokens   = DateToStr.split(" ");
        String weekday = tokens[0];
        String day = tokens[1];
        String month = tokens[2];
        String year = tokens[3];
        // Keeps the last two digits of the year. Here the month label has no space after the
        // apostrophe, unlike the labels the pickers write.
        String substring = year.substring(2);
        Log.d("Substring", substring);
        Log.d("dat", weekday);
        Log.d("din", day);
        Log.d("saal", month);


        // The from labels and the to labels both show today.
        fromdateTv.setText(day);
        fromdayTv.setText(weekday);
        frommonthTV.setText(month+"'"+substring);
        todateTv.setText(day);
        tomonthTv.setText(month+"'"+substring);
        todayTv.setText(weekday);
        Log.d("saaal", year);

        Log.d("Format3", DateToStr.toString());
        Date strToDate = null;
        try {
            // The parsed date is only printed.
            strToDate = format.parse(DateToStr);
            System.out.println(strToDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Does the same as dayConverterTo but writes the from weekday label.
     */
    private void dayConverter(String data, TextView fromdayTv) {
        try {


        if (dateValidate(data)) {
            SimpleDateFormat df = new SimpleDateFormat("dd/MM/yy"); // 20th June 2010 -> 20/06/2010

            Date date = df.parse(data);
            df.applyPattern("EEEE");
            String day = df.format(date);
            System.out.println("Day of given Date:" + day);
            fromdayTv.setText(day);
        }
                else
            System.out.println("Invalid Date!!!");

        } catch (Exception e) {
           System.out.println("Invalid Date Formats!!!");
        }
    }



   /**
    * Expects "day/month/year" with integer parts. Fewer than three parts or a part that is not a
    * number throws instead of returning false, and the callers catch it. The year must lie between
    * 1900 and 2099. It is a leap year when divisible by 4 but not by 100, or when divisible by
    * 400. For example, day 31 of month 4 fails the 30-day limit. Day 29 of month 2 passes only in
    * a leap year; in any other year the last branch needs day 28 or less.
    */
   public static boolean dateValidate(String d) {
       String[] dateArray = d.split("/");
       int day = Integer.parseInt(dateArray[0]);
       int month = Integer.parseInt(dateArray[1]);
       int year = Integer.parseInt(dateArray[2]);
       System.out.print(day + "\n" + month + "\n" + year + "\n");
       boolean isleapyear = false;

       if ((year % 4 == 0 && year % 100 != 0) || year % 400 == 0)
           isleapyear = true;
       // Only the upper bounds of month and day are checked
       return year <= 2099 && year >= 1900 && month < 13 &&
               ((month == 1 || month == 3 || month == 5 ||
                       month == 7 || month == 8 || month == 10 ||
                       month == 12) ? day <= 31 :
                       (month == 4 || month == 6 || month == 9 ||
                               month == 11) ? day <= 30 :
                               (isleapyear && month == 2) ? day <= 29 :
                                       (isleapyear || month != 2 || day <= 28));
   }

    /**
     * The status comes from the first element's error code, and "0" means the list holds bookings.
     * An empty list makes get(0) throw, and the catch leaves the screen as it was. Any other
     * exception, such as a fare that cannot be parsed, has the same effect.
     */
    public void onBookingListFragmnt(ArrayList<BookingListBean> bookingListBeanArrayList) {
        try {

        String statuscode = String.valueOf(bookingListBeanArrayList.get(0).getmErrorCode());
        bookingListBeanArrayList.get(0).getmResponseString();
        if (statuscode.equals("0")){
            float total =0f;

            // Rows are replaced only while a view exists. booking is replaced too, so later
            // searches filter the new range. The adapter is built over the incoming list itself,
            // while bookingArrayTemp holds a copy of it.
            if(bookingListLV!= null){
                bookingListLV.setVisibility(View.VISIBLE);
                totalSaleTV.setVisibility(View.VISIBLE);
                noFoundTV.setVisibility(View.GONE);
                bookingArrayTemp.clear();
                bookingArrayTemp.addAll(bookingListBeanArrayList);
                adapter = new MyBookingListAdapter(context, bookingListBeanArrayList);
                bookingListLV.setAdapter(adapter);
                booking = bookingListBeanArrayList;
                // The fares are summed the same way as in onCreateView, and the label ends with
                // the full sum.
                for(int i=0; i<booking.size();i++){
                    total = total + Float.parseFloat(booking.get(i).getBookingfare());
                    totalSaleTV.setText("Total Sale = " + Apputil.getDecimalValueUptoTwoPlace(total));

                }

            }
        } else{
            // No bookings in this range: the old range's total and search rows go too.
            bookingArrayTemp.clear();
            if(totalSaleTV != null) {
                totalSaleTV.setVisibility(View.GONE);
            }
            if(noFoundTV != null)
            {
                noFoundTV.setVisibility(View.VISIBLE);
            }
            if(bookingListLV != null) {
                bookingListLV.setVisibility(View.INVISIBLE);
            }
        }



        }catch(Exception e){

        }
    }

    /**
     * Takes an error text and leaves the screen unchanged.
     */
    public void onErrorone(String s) {
    }
    /**
     * Requests bookings for today only. Both ends of the range are today's yyyyMMdd text from
     * giveService, in the same layout the dialog's submit builds.
     */
    private void onSucces() {
        currentdate = giveService();
        //yyyyMMdd
        String value = "," +currentdate +","+ currentdate + "!" +
                "" + appSharedPreference.getLoginEmail() + "," + appSharedPreference.getMerchant_id()+
                "," + appSharedPreference.getDonecardUser();
        String method = "AGENTRESERVATIONLIST";

        new BookingDialoglistAsync(context, BookingListFragment.this, method, value).execute();
    }
    /**
     * Returns today as yyyyMMdd. As a side effect it sets firstdate to today's "EEEE dd MMM yy"
     * text, which onCreate copies into datetoset.
     */
    private String giveService() {
        Calendar cal = Calendar.getInstance();

        SimpleDateFormat sdff = new SimpleDateFormat("yyyyMMdd");
        String newstring = sdff.format(cal.getTime());
        SimpleDateFormat format1 = new SimpleDateFormat("EEEE dd MMM yy");
        firstdate = format1.format(cal.getTime());
        System.out.println(newstring);
        return newstring;
    }

    /**
     * Replaces the content of R.id.container with the given fragment, using fade animations, and
     * adds the step to the back stack so Back returns to this list.
     */
    private void openFragment(final Fragment fragment) {
        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.setCustomAnimations(R.anim.abc_fade_in, R.anim.abc_fade_out);
        fragmentTransaction.replace(R.id.container, fragment);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }

    @Override
    public void onResume() {
        super.onResume();

    }
}
