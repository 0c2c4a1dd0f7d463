/* Stand-in for MZBanner's MZViewHolder (com.zhouwei:mzbanner), the outside banner library: makes and binds one page's view. Not the real library. */
package com.zhouwei.mzbanner.holder;

import android.content.Context;
import android.view.View;

public interface MZViewHolder<T> {
    View createView(Context context);

    void onBind(Context context, int position, T data);
}
