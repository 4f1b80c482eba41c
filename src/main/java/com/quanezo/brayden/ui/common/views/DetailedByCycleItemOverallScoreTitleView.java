/*
 * Compound view that inflates a title layout into itself and shows one title string; setTitle
 * stores the text and immediately pushes it to the TextView.
 */
package com.quanezo.brayden.ui.common.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanezo.braydenpro.R;

public class DetailedByCycleItemOverallScoreTitleView extends LinearLayout {

    TextView tvTitle;

    public DetailedByCycleItemOverallScoreTitleView(Context context) {
        this(context, null);
    }

    public DetailedByCycleItemOverallScoreTitleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DetailedByCycleItemOverallScoreTitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // In the layout editor nothing is inflated, so tvTitle stays null.
        if (!isInEditMode()) {
            init(context);
        }
    }

    private void init(Context context) {
        String inflateSvc = Context.LAYOUT_INFLATER_SERVICE;
        LayoutInflater li = (LayoutInflater) getContext().getSystemService(inflateSvc);
        // attachToRoot true places the layout's children inside this view.
        View view = li.inflate(R.layout.detailed_by_cycle_item_overall_score_title_view, this, true);
        tvTitle = (TextView) view.findViewById(R.id.tvTitle);
    }

    //region 프로퍼티
    private String title;
    public void setTitle(String title) {
        // Stored before update() because update() reads the field rather than the argument.
        this.title = title;
        update();
    }

    //endregion

    // 화면 갱신
    private void update() {
        // A null title shows empty text.
        tvTitle.setText(title);
    }
}
