package in.fenmevan.nearbymerchant.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyrabex.base.lib.utils.ScreenUtil;
import com.rey.material.widget.Switch;

import in.fenmevan.nearbymerchant.model.me.MeTabModel;

/**
 * One row of the "me" and settings lists: the item's title and, for a switch item, its switch.
 */
public class MeTabView extends LinearLayout {
    private final TextView titleView;
    private final Switch switchView;

    public MeTabView(Context context) {
        super(context);
        int padding = ScreenUtil.dip2px(context, 15);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(Color.WHITE);
        setPadding(padding, 0, padding, 0);
        setMinimumHeight(ScreenUtil.dip2px(context, 50));
        titleView = new TextView(context);
        addView(titleView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        switchView = new Switch(context);
        addView(switchView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Shows the item. An item that opens a page reports taps to onClick; one without a page is a switch item
     * and reports its switch's changes to onSwitchChanged.
     */
    public void setModel(MeTabModel model, View.OnClickListener onClick, Switch.OnCheckedChangeListener onSwitchChanged) {
        titleView.setText(model.getTitle());
        switchView.setOnCheckedChangeListener(null);
        boolean isSwitch = TextUtils.isEmpty(model.getClickUrl());
        switchView.setVisibility(isSwitch ? VISIBLE : GONE);
        switchView.setCheckedImmediately(model.isSwitchOpen());
        switchView.setOnCheckedChangeListener(onSwitchChanged);
        setOnClickListener(isSwitch ? null : onClick);
    }
}
