/*
 * A LinearLayout that fills itself from page_view_item_view, with the inflated views attached
 * directly as its children. All constructors lead to the three-argument one. Inflation is skipped
 * in edit mode, so the layout preview shows an empty container.
 */
package com.quanezo.brayden.ui.common.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.quanezo.braydenpro.R;

public class PageViewItemView extends LinearLayout {

    public PageViewItemView(Context context) {
        this(context, null);
    }

    public PageViewItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PageViewItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if(isInEditMode() == false) {
            init(context);
        }
    }

    private void init(Context context) {
        LayoutInflater li = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        li.inflate(R.layout.page_view_item_view, this, true);
    }
}
