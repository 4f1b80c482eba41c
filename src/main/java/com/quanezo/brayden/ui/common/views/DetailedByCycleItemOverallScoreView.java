/*
 * Overall-score variant of DetailedByCycleItemView: after the superclass constructor runs, it
 * inflates its own layout into itself and assigns the inherited fields view_weight_opposite and
 * view_weight from that layout.
 */
package com.quanezo.brayden.ui.common.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.quanezo.braydenpro.R;

// 전체 점수 보기 화면 
public class DetailedByCycleItemOverallScoreView extends DetailedByCycleItemView {

    public DetailedByCycleItemOverallScoreView(Context context) {
        this(context, null);
    }

    public DetailedByCycleItemOverallScoreView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DetailedByCycleItemOverallScoreView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Skipped in the layout editor, leaving both fields as the superclass left them.
        if (!isInEditMode()) {
            init(context);
        }
    }

    private void init(Context context) {
        String inflateSvc = Context.LAYOUT_INFLATER_SERVICE;
        LayoutInflater li = (LayoutInflater) getContext().getSystemService(inflateSvc);
        View view = li.inflate(R.layout.detailed_by_cycle_item_overall_score_view, this, true);

        // These fields belong to DetailedByCycleItemView; this class fills them with views from
        // its own layout.
        view_weight_opposite = (View)view.findViewById(R.id.weight_opposite);
        view_weight = (View)view.findViewById(R.id.weight);
    }
}
