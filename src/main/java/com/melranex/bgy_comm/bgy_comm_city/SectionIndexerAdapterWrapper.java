/*
 * Wraps a StickyListHeadersAdapter to answer SectionIndexer queries for fast scrolling. Section
 * labels default to "#" followed by A to Z, or come from the delegate's getMSections when that
 * returns non-null. initPositions then maps each section to the first list position whose pinyin
 * falls in it. Both the constructor and updateSectionIndexerAdapterWrapper set mCount and
 * mSections before calling initPositions, which sizes mPositions from mSections.
 */
package com.melranex.bgy_comm.bgy_comm_city;

import android.content.Context;
import android.widget.SectionIndexer;

import com.melranex.bgy_comm.ABTextUtil;
import com.melranex.bgy_comm.bgy_comm_interface.IndexItemInterface;

import java.util.Arrays;
import java.util.List;

class SectionIndexerAdapterWrapper extends AdapterWrapper implements
        SectionIndexer {
    private String[] mSections ;
    private int[] mPositions;
    /*
     * 非字母分组的索引名
     */
    private  String OTHER = "#";
    /**
     * Section 0, the first label, receives every item whose pinyin is null, blank or matches no
     * label.
     */
    private static int OTHER_INDEX = 0;
    private int mCount;

    public SectionIndexerAdapterWrapper(Context context, StickyListHeadersAdapter delegate) {
        super(context, delegate);
        mSections = new String[]{OTHER,
        "A","B","C","D","E","F","G","H","I","J","K","L","M",
        "N","O","P","Q","R","S","T","U","V","W","X","Y","Z",};

        List<?> itemList = delegate.getIndexItems();
        mCount = itemList != null ? itemList.size():0;
        if(delegate.getMSections()!=null)
            mSections = delegate.getMSections();

        initPositions(itemList);

    }

    public void updateSectionIndexerAdapterWrapper(StickyListHeadersAdapter delegate){
        List<?> itemList = delegate.getIndexItems();
        mCount = itemList == null ? 0 : itemList.size();
        if(delegate.getMSections()!=null)
            mSections = delegate.getMSections();

        initPositions(itemList);
    }

    /**
     * Only the first non-blank character is used, upper-cased: "beijing" gives "B", which is index
     * 2 in the default labels.
     */
    public int getSectionIndex(String str) {
        if (str == null) {
            return OTHER_INDEX;
        }
        String s = str.trim();
        if (s.length() == 0) {
            return OTHER_INDEX;
        }
        s = String.valueOf(s.charAt(0)).toUpperCase();
        int sectionsLenght = mSections.length;
        for (int index = 0; index < sectionsLenght; index++) {
            if (mSections[index].equals(s) || mSections[index].startsWith(s)) {
                return index;
            }
        }
        return OTHER_INDEX;
    }

    /**
     * The first pass records each section's first item position. The second pass gives each empty
     * section the position of the nearest filled section before it, or -1 if there is none. An
     * empty item list returns early and keeps the previous mPositions.
     */
    public void initPositions(List<?> itemList) {
        if (ABTextUtil.isEmpty(itemList))
            return;
        int sectionCount = mSections.length;
        mPositions = new int[sectionCount];
        Arrays.fill(mPositions, -1);
        int position = 0;
        for (Object o : itemList) {
            if (o != null) {
                String pypy = o instanceof IndexItemInterface?((IndexItemInterface)o).getPinyin():o.toString();
                int section = getSectionIndex(pypy);
                if (mPositions[section] == -1) {
                    mPositions[section] = position;
                }
            }
            position++;
        }
        int lastSection = -1;
        for (int i = 0; i < sectionCount; i++) {
            if (mPositions[i] == -1) {
                mPositions[i] = lastSection;
            }
            lastSection = mPositions[i];
        }
    }

    @Override
    public int getPositionForSection(int section) {
        if (mPositions == null || section < 0 || section >= mPositions.length) {
            return -1;
        }
        return mPositions[section];
    }

    @Override
    public int getSectionForPosition(int position) {
        if (position < 0 || position >= mCount||ABTextUtil.isEmpty(mPositions))
            return -1;

        int index = Arrays.binarySearch(mPositions, position);
        // A miss returns -(insertion point)-1, so -index-2 is the section just before the
        // insertion point: with positions {0, 3, 5}, position 4 inserts at 2, the search returns
        // -3, and the result is section 1.
        return index >= 0 ? index : -index - 2;
    }

    @Override
    public Object[] getSections() {
        return mSections;
    }

    public boolean isFirstItemInSection(int position) {
        return Arrays.binarySearch(mPositions, position) > -1;
    }
}
