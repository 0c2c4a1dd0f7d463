/*
 * Draws group headers over a RecyclerView from an adapter that gives each position a header id.
 * getItemOffsets makes room above each group's first row, onDrawOver paints the headers, and both
 * go through hasHeader and getHeader. Headers are built, bound and measured once per id and kept
 * in a cache until clearHeaderCache, so offsets and drawing use the same size. The topmost visible
 * row's header is pinned at the top and pushed up when the next group's header arrives.
 */
package in.fenmevan.nearbymerchant.ui.adapter;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.Map;

/**
 * Draws a {@link StickyHeaderAdapter}'s header above the first item of each group; the header of the
 * top group sticks to the top of the list until the next group's header pushes it away.
 */
public class StickyHeaderDecoration extends RecyclerView.ItemDecoration {

    private final StickyHeaderAdapter adapter;
    /**
     * One measured, laid-out holder per header id; a cached header keeps the text it was bound
     * with, so it is stale after data changes until clearHeaderCache.
     */
    private final Map<Long, RecyclerView.ViewHolder> headerCache = new HashMap<>();

    public StickyHeaderDecoration(StickyHeaderAdapter adapter) {
        this.adapter = adapter;
    }

    /** Drops the headers made so far; call it when the data behind them changed. */
    public void clearHeaderCache() {
        headerCache.clear();
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position != RecyclerView.NO_POSITION && hasHeader(position)) {
            // Reserving the header's height above a group's first row keeps the drawn header from
            // covering that row; the header is built here on first use.
            outRect.set(0, getHeader(parent, position).itemView.getHeight(), 0, 0);
        } else {
            outRect.set(0, 0, 0, 0);
        }
    }

    private boolean hasHeader(int position) {
        // Position 0 always opens a group; any later row opens one when its id differs from the
        // row above, e.g. ids 5, 5, 7 give headers at positions 0 and 2.
        return position == 0 || adapter.getHeaderId(position - 1) != adapter.getHeaderId(position);
    }

    @SuppressWarnings("unchecked")
    private RecyclerView.ViewHolder getHeader(RecyclerView parent, int position) {
        long key = adapter.getHeaderId(position);
        RecyclerView.ViewHolder holder = headerCache.get(key);
        if (holder == null) {
            // The holder is bound with the first position that asked for this id, so every row
            // sharing the id must yield the same header content.
            holder = adapter.onCreateHeaderViewHolder(parent);
            adapter.onBindHeaderViewHolder(holder, position);
            View header = holder.itemView;
            // Width is fixed to the list's width; height is unspecified so the header takes its
            // natural height; getChildMeasureSpec then removes the list's padding and applies the
            // header's own layout params.
            int widthSpec = View.MeasureSpec.makeMeasureSpec(parent.getWidth(), View.MeasureSpec.EXACTLY);
            int heightSpec = View.MeasureSpec.makeMeasureSpec(parent.getHeight(), View.MeasureSpec.UNSPECIFIED);
            int childWidth = ViewGroup.getChildMeasureSpec(widthSpec,
                    parent.getPaddingLeft() + parent.getPaddingRight(), header.getLayoutParams().width);
            int childHeight = ViewGroup.getChildMeasureSpec(heightSpec,
                    parent.getPaddingTop() + parent.getPaddingBottom(), header.getLayoutParams().height);
            header.measure(childWidth, childHeight);
            // Laid out at the origin because drawing places it by translating the canvas instead.
            header.layout(0, 0, header.getMeasuredWidth(), header.getMeasuredHeight());
            headerCache.put(key, holder);
        }
        return holder;
    }

    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        int count = parent.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            // Rows without an adapter position are skipped; below the first visible row, only
            // group starts draw, while the first visible row always draws its group's header so it
            // can stick.
            if (position == RecyclerView.NO_POSITION || (i != 0 && !hasHeader(position))) {
                continue;
            }
            View header = getHeader(parent, position).itemView;
            int top = (int) child.getY() - header.getHeight();
            if (i == 0) {
                // Clamping to 0 pins the header at the top while its group scrolls past
                // underneath.
                top = Math.max(0, top);
                // Looks for the first visible row of a different group and pushes the pinned
                // header up so the two never overlap; e.g. header heights 40 and the next row at y
                // 60 give nextTop 20 and top min(0, 20 - 40) = -20, sliding the pinned header 20
                // px off the top.
                for (int j = 1; j < count; j++) {
                    View next = parent.getChildAt(j);
                    int nextPosition = parent.getChildAdapterPosition(next);
                    if (nextPosition != RecyclerView.NO_POSITION && adapter.getHeaderId(nextPosition) != adapter.getHeaderId(position)) {
                        int nextTop = (int) next.getY() - getHeader(parent, nextPosition).itemView.getHeight();
                        top = Math.min(top, nextTop - header.getHeight());
                        break;
                    }
                }
            }
            // save and restore keep the translation from shifting the next header drawn in this
            // loop.
            canvas.save();
            canvas.translate(child.getLeft(), top);
            header.draw(canvas);
            canvas.restore();
        }
    }
}
