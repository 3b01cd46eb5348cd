/*
 * Adds sticky-header grouping to a ListAdapter: a header view and id for each position, plus
 * section labels and index items for the section indexer.
 */
package com.melranex.bgy_comm.bgy_comm_city;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

import java.util.List;

public interface StickyListHeadersAdapter extends ListAdapter {
    View getHeaderView(int position, View convertView, ViewGroup parent);
    long getHeaderId(int position);

    String[] getMSections();

    List<?> getIndexItems();

}
