package in.fenmevan.nearbymerchant.ui.custom;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.cyrabex.base.lib.utils.ScreenUtil;

/**
 * Spaces the rows of the "me" and settings lists by a thin line (the list's background shows through).
 */
public class MeTabListItemDecoration extends RecyclerView.ItemDecoration {
    private final int dividerHeight;

    public MeTabListItemDecoration(Context context) {
        dividerHeight = Math.max(1, ScreenUtil.dip2px(context, 0.5f));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, parent.getChildAdapterPosition(view) > 0 ? dividerHeight : 0, 0, 0);
    }
}
