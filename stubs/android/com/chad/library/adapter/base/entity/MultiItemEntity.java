// Stand-in for BaseRecyclerViewAdapterHelper 2.x's MultiItemEntity: only the members this app calls; not the library's code.
package com.chad.library.adapter.base.entity;

/** An item whose type picks its row layout in a BaseMultiItemQuickAdapter. */
public interface MultiItemEntity {
    int getItemType();
}
