/* Stand-in for MZBanner's MZHolderCreator (com.zhouwei:mzbanner): makes a view holder for each banner page. Not the real library. */
package com.zhouwei.mzbanner.holder;

public interface MZHolderCreator<VH extends MZViewHolder> {
    VH createViewHolder();
}
