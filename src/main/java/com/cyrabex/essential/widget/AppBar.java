/*
 * Builds a title bar entirely in code: a FrameLayout holding an icon view, a single-line title and
 * a text view, each placed by its own gravity rather than relative to the others. The side views
 * start hidden and only appear once a setter gives them content; callers configure everything
 * through the setters after construction, as no XML attributes are read.
 */
package com.cyrabex.essential.widget;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.DrawableRes;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * The title bar of a screen: a back button at the left, the title in the middle, an optional text button at the right.
 */
public class AppBar extends FrameLayout {
    private final ImageView leftView;
    private final TextView titleView;
    private final TextView rightView;

    public AppBar(Context context) {
        this(context, null);
    }

    public AppBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // One 48 dp height serves as the bar's minimum height and as the height of both side
        // views, so their tap areas span the full bar.
        int height = dp(48);
        setBackgroundColor(Color.WHITE);
        setMinimumHeight(height);
        leftView = new ImageView(context);
        leftView.setPadding(dp(12), 0, dp(12), 0);
        leftView.setVisibility(GONE);
        addView(leftView, new LayoutParams(LayoutParams.WRAP_CONTENT, height, Gravity.START | Gravity.CENTER_VERTICAL));
        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        titleView.setTextColor(Color.BLACK);
        titleView.setSingleLine(true);
        // Centred on the whole bar rather than between the side views, so the title stays in the
        // middle whether or not they are visible.
        addView(titleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        rightView = new TextView(context);
        rightView.setPadding(dp(12), 0, dp(12), 0);
        rightView.setGravity(Gravity.CENTER);
        rightView.setVisibility(GONE);
        addView(rightView, new LayoutParams(LayoutParams.WRAP_CONTENT, height, Gravity.END | Gravity.CENTER_VERTICAL));
    }

    /**
     * Converts dp to pixels for the current density and truncates: 12 dp at density 1.5 gives 18
     * px, at density 1.33 gives 15.96, cut to 15.
     */
    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public void setLeftNavigation(@DrawableRes int iconRes, OnClickListener listener) {
        leftView.setImageResource(iconRes);
        leftView.setOnClickListener(listener);
        leftView.setVisibility(VISIBLE);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setTitleColor(int color) {
        titleView.setTextColor(color);
    }

    public void setShowRight(boolean show) {
        rightView.setVisibility(show ? VISIBLE : GONE);
    }

    /**
     * Also makes the view visible, so calling it after setShowRight(false) shows it again; call
     * setShowRight(false) last to keep it hidden.
     */
    public void setRightText(String text) {
        rightView.setText(text);
        rightView.setVisibility(VISIBLE);
    }

    public void setRightClickListener(View.OnClickListener listener) {
        rightView.setOnClickListener(listener);
    }

    /**
     * Takes a color resource id, not a drawable, and applies it as a plain background color.
     */
    public void setBackgroundResourceX(int colorRes) {
        setBackgroundColor(getResources().getColor(colorRes));
    }
}
