/*
 * Compound view that shows one title string; it inflates detailed_by_cycle_item_title_view, the
 * same layout DetailedByCycleItemTitleView uses, and setTitle stores the text and pushes it to
 * tvTitle at once.
 */
package com.quanezo.brayden.ui.common.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanezo.braydenpro.R;

// 시나리오 상세 보기 
public class DetailedByCycleItemPercentageView extends LinearLayout {

    TextView tvTitle;

    public DetailedByCycleItemPercentageView(Context context) {
        this(context, null);
    }

    public DetailedByCycleItemPercentageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DetailedByCycleItemPercentageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // In the layout editor nothing is inflated, so tvTitle stays null.
        if (!isInEditMode()) {
            init(context);
        }
    }

    private void init(Context context) {
        String inflateSvc = Context.LAYOUT_INFLATER_SERVICE;
        LayoutInflater li = (LayoutInflater) getContext().getSystemService(inflateSvc);
        // attachToRoot true adds the layout's children to this LinearLayout.
        View view = li.inflate(R.layout.detailed_by_cycle_item_title_view, this, true);
        tvTitle = (TextView) view.findViewById(R.id.tvTitle);
    }

    //region 프로퍼티
    private String title;
    public void setTitle(String title) {
        // Stored first because update() reads the field; a null title shows empty text.
        this.title = title;
        update();
    }

    //endregion

    // 화면 갱신
    private void update() {
        tvTitle.setText(title);
    }
}
