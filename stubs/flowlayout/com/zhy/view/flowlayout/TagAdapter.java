/*
 * Stand-in for zhy's TagAdapter (com.zhy.view.flowlayout), a library that no registry serves
 * (not served on Maven Central): makes one tag view per item for a TagFlowLayout;
 * notifyDataChanged makes the layout rebuild its tags from the list.
 */
package com.zhy.view.flowlayout;

import android.view.View;

import java.util.List;

public abstract class TagAdapter<T> {
    final List<T> datas;
    TagFlowLayout layout;

    public TagAdapter(List<T> datas) {
        this.datas = datas;
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    public void notifyDataChanged() {
        if (layout != null) {
            layout.showTags();
        }
    }
}
