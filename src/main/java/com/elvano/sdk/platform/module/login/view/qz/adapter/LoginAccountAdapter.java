package com.elvano.sdk.platform.module.login.view.qz.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvano.sdk.platform.common.util.DensityUtil;
import com.elvano.sdk.platform.entity.LoginLogEntry;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of an account's login history: device (marked 本机 for this device), login time, and
 * place with address.
 */
public class LoginAccountAdapter extends BaseAdapter {

    private final Context context;
    private final List<LoginLogEntry> entries = new ArrayList<>();

    public LoginAccountAdapter(Context context) {
        this.context = context;
    }

    /** Shows the given entries; null shows none. */
    public void setAccounts(List<LoginLogEntry> accounts) {
        entries.clear();
        if (accounts != null) {
            entries.addAll(accounts);
        }
        notifyDataSetChanged();
    }

    /** Main and secondary text colour of the theme. */
    protected int[] colors() {
        return new int[] {0xFF313131, 0xFF999999};
    }

    @Override
    public int getCount() {
        return entries.size();
    }

    @Override
    public LoginLogEntry getItem(int position) {
        return entries.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LoginLogEntry entry = getItem(position);
        int[] colors = colors();
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.VERTICAL);
        int pad = DensityUtil.dpToPx(context, 10);
        row.setPadding(pad, pad, pad, pad);
        row.addView(text(entry.getDeviceType() + (entry.isCurrentDevice() ? "（本机）" : ""), colors[0], 14));
        row.addView(text(entry.getLoginTime(), colors[1], 12));
        row.addView(text(entry.getCity() + "  " + entry.getIp(), colors[1], 12));
        return row;
    }

    private TextView text(String value, int color, int sp) {
        TextView view = new TextView(context);
        view.setText(value);
        view.setTextColor(color);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        return view;
    }
}
