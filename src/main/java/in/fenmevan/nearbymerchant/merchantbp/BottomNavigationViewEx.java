/*
 * Tunes a BottomNavigationView at runtime by walking its item views: items() takes the children of
 * the menu view, and find collects the TextViews or ImageViews inside each item, which the setters
 * then resize or repad. setupWithViewPager adds two listeners that keep the selected item and the
 * pager's page in step in both directions.
 */
package in.fenmevan.nearbymerchant.merchantbp;

import android.content.Context;
import android.support.design.bottomnavigation.LabelVisibilityMode;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A BottomNavigationView whose look (shifting, label animation, icon size and margin, text size) is set in code,
 * and which can follow a ViewPager.
 */
public class BottomNavigationViewEx extends BottomNavigationView {
    public BottomNavigationViewEx(Context context) {
        super(context);
    }

    public BottomNavigationViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Converts dp to pixels with the screen density and drops the fraction: 24dp at density 2.75
     * gives 66.
     */
    public static int dp2px(Context context, float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    /** Without animation the checked label keeps the size of the unchecked one. */
    public void enableAnimation(boolean enable) {
        // Turning animation on changes nothing; only the off case resizes labels.
        if (enable) {
            return;
        }
        for (View item : items()) {
            List<TextView> labels = find(item, TextView.class, new ArrayList<>());
            // Each item's labels all take the smallest size among them; an item with no label
            // leaves both loops empty, so MAX_VALUE is never applied.
            float size = Float.MAX_VALUE;
            for (TextView label : labels) {
                size = Math.min(size, label.getTextSize());
            }
            for (TextView label : labels) {
                label.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
            }
        }
    }

    public void enableShiftingMode(boolean enable) {
        // AUTO shows unselected labels only when there are three items or fewer; LABELED shows
        // every label.
        setLabelVisibilityMode(enable ? LabelVisibilityMode.LABEL_VISIBILITY_AUTO : LabelVisibilityMode.LABEL_VISIBILITY_LABELED);
    }

    public void enableItemShiftingMode(boolean enable) {
        setItemHorizontalTranslationEnabled(enable);
    }

    public void setIconsMarginTop(int marginTop) {
        for (View item : items()) {
            // Top padding in pixels serves as the icon's top margin; the other paddings are kept.
            item.setPadding(item.getPaddingLeft(), marginTop, item.getPaddingRight(), item.getPaddingBottom());
        }
    }

    public void setIconSize(float widthDp, float heightDp) {
        for (View item : items()) {
            for (ImageView icon : find(item, ImageView.class, new ArrayList<>())) {
                ViewGroup.LayoutParams params = icon.getLayoutParams();
                // Width and height come in dp and are set in pixels on each icon's layout params.
                params.width = dp2px(getContext(), widthDp);
                params.height = dp2px(getContext(), heightDp);
                icon.setLayoutParams(params);
            }
        }
    }

    public void setTextSize(float sp) {
        for (View item : items()) {
            for (TextView label : find(item, TextView.class, new ArrayList<>())) {
                // The one-argument setTextSize reads the value as sp.
                label.setTextSize(sp);
            }
        }
    }

    /** The bar follows the pager's page, and the pager follows the item tapped. */
    public void setupWithViewPager(final ViewPager viewPager) {
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                Menu menu = getMenu();
                // A page past the last menu item leaves the selection as it is.
                if (position < menu.size()) {
                    setSelectedItemId(menu.getItem(position).getItemId());
                }
            }
        });
        setOnNavigationItemSelectedListener(item -> {
            Menu menu = getMenu();
            for (int i = 0; i < menu.size(); i++) {
                if (menu.getItem(i) == item) {
                    // The tapped item is matched by identity to its menu position, and the page
                    // change is not animated.
                    viewPager.setCurrentItem(i, false);
                }
            }
            return true;
        });
    }

    private List<View> items() {
        List<View> items = new ArrayList<>();
        // The cast expects the first child to be a ViewGroup, the menu view, whose children are
        // the items in menu order.
        ViewGroup menuView = (ViewGroup) getChildAt(0);
        for (int i = 0; i < menuView.getChildCount(); i++) {
            items.add(menuView.getChildAt(i));
        }
        return items;
    }

    private static <T extends View> List<T> find(View view, Class<T> type, List<T> found) {
        // A matching view is collected and not searched further; other groups are searched depth
        // first, in child order.
        if (type.isInstance(view)) {
            found.add(type.cast(view));
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                find(((ViewGroup) view).getChildAt(i), type, found);
            }
        }
        return found;
    }
}
