package com.mitavia.baselibrary.ui.widget.recyclerview.inter;

import android.content.Context;
import android.support.annotation.LayoutRes;

import com.mitavia.baselibrary.ui.widget.recyclerview.holder.CustomHolder;

import java.util.List;

/**
 * Makes the holder of a DefaultAdapter row.
 */
public interface DefaultAdapterViewLisenter {

    /**
     * @param layoutId the row layout the adapter was given, for the holder to inflate
     */
    CustomHolder getBodyHolder(Context context, List list, @LayoutRes int layoutId);
}
