/*
 * Feeds the drawer's RecyclerView with two view types chosen by position. getItemViewType makes
 * position 0 the header, onCreateViewHolder inflates the matching layout, and ViewHolder looks up
 * only that layout's views. onBindViewHolder repeats the same type test so it touches only fields
 * that were set. getItemCount adds one row for the header.
 */
package melvenor.recharge.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import melvenor.recharge.R;

/**
 * Drawer list: position 0 is the header (avatar, name, user), then one row per title with its
 * icon, so row position n shows titles[n - 1]. HomeActivity handles the taps itself.
 */
public class MyAdapter extends RecyclerView.Adapter<MyAdapter.ViewHolder> {

    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;

    private String[] mNavTitles;
    /**
     * Indexed with the same offset as the titles, so it must be at least as long as mNavTitles or
     * binding throws ArrayIndexOutOfBoundsException.
     */
    private int[] mIcons;
    private String name;
    private String email;
    /**
     * A drawable resource id for the header avatar.
     */
    private int profile;
    /**
     * Used for inflating rows instead of the parent's context.
     */
    private Context context;

    public MyAdapter(String[] titles, int[] icons, String name, String email, int profile, Context context) {
        mNavTitles = titles;
        mIcons = icons;
        this.name = name;
        this.email = email;
        this.profile = profile;
        this.context = context;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView textView;
        ImageView imageView;
        ImageView profile;
        TextView name;
        TextView email;

        public ViewHolder(View itemView, int viewType) {
            super(itemView);
            // Only one group of views is looked up; the other group's fields stay null in this
            // holder.
            if (viewType == TYPE_ITEM) {
                textView = (TextView) itemView.findViewById(R.id.rowText);
                imageView = (ImageView) itemView.findViewById(R.id.rowIcon);
            } else {
                name = (TextView) itemView.findViewById(R.id.tv_drawer_name);
                email = (TextView) itemView.findViewById(R.id.tv_drawer_user);
                profile = (ImageView) itemView.findViewById(R.id.img_drawer_avatar);
            }
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout = viewType == TYPE_ITEM ? R.layout.drawer_item_row : R.layout.drawer_header;
        View v = LayoutInflater.from(context).inflate(layout, parent, false);
        return new ViewHolder(v, viewType);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_ITEM) {
            // The header takes position 0, so row 3 shows titles[2] and icons[2].
            holder.textView.setText(mNavTitles[position - 1]);
            holder.imageView.setImageResource(mIcons[position - 1]);
        } else {
            holder.profile.setImageResource(profile);
            holder.name.setText(name);
            holder.email.setText(email);
        }
    }

    @Override
    public int getItemCount() {
        // Five titles give six rows; an empty array gives the header alone.
        return mNavTitles.length + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? TYPE_HEADER : TYPE_ITEM;
    }
}
