/*
 * Stand-in for zhy's TagFlowLayout (com.zhy.view.flowlayout), a library that no registry serves
 * (not served on Maven Central): a FlowLayout whose children are the tag views of a TagAdapter;
 * a tap on a tag reaches the OnTagClickListener with the tag's view and position.
 */
package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class TagFlowLayout extends FlowLayout {
    private TagAdapter adapter;
    private OnTagClickListener onTagClickListener;

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(TagAdapter adapter) {
        this.adapter = adapter;
        adapter.layout = this;
        showTags();
    }

    @SuppressWarnings("unchecked")
    void showTags() {
        removeAllViews();
        for (int i = 0; adapter.datas != null && i < adapter.datas.size(); i++) {
            final View tag = adapter.getView(this, i, adapter.datas.get(i));
            final int position = i;
            // Each view the adapter makes gets its own listener and goes to onTagClick as made.
            // The library wraps each tag in a checkable container, passes that container instead,
            // and can toggle the tag's selection on a tap.
            tag.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onTagClickListener != null) {
                        onTagClickListener.onTagClick(tag, position, TagFlowLayout.this);
                    }
                }
            });
            addView(tag);
        }
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        this.onTagClickListener = listener;
    }

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }
}
