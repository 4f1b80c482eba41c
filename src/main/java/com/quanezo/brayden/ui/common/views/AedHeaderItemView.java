/*
 * Header row for the AED list. It inflates its own layout, hides both time slots and the more
 * marker, and uses time1 only as a check indicator whose drawable switches between the use and
 * none images. Because the parent constructor calls the overridden init methods and update, all of
 * this runs before this class's field initializers; isCheck is false at that point either way.
 */
package com.quanezo.brayden.ui.common.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.quanezo.braydenpro.R;

public class AedHeaderItemView extends AedItemView{

    public static String TAG = AedHeaderItemView.class.getSimpleName();

    boolean isCheck = false;
    
    public AedHeaderItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public AedHeaderItemView(Context context) {
        this(context, null);
    }

    public AedHeaderItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Replaces the parent's inflation, so the header layout supplies the views that the parent's
     * init(context, attrs) then looks up.
     */
    protected void init(Context context) {
        String inflateSvc = Context.LAYOUT_INFLATER_SERVICE;
        LayoutInflater li;
        li = (LayoutInflater)getContext().getSystemService(inflateSvc);
        li.inflate(R.layout.aed_header_item_view, this, true);
    }

    /**
     * super.init binds time1, time2 and more and reads isUsedCheckBox, and its call to update runs
     * the update below, not the parent's.
     */
    protected void init(Context context, AttributeSet attrs) {
        super.init(context, attrs);
    	time1.setBackgroundResource(R.drawable.result_itemtime_use_1);
        time1.setVisibility(View.INVISIBLE);
        time2.setVisibility(View.INVISIBLE);
        more.setVisibility(View.INVISIBLE);
        update();
    }

    /**
     * Overrides the parent's redraw, so AED times are never written into the header.
     */
    void update(){
    	if(isCheck){
    		time1.setBackgroundResource(R.drawable.result_itemtime_use_1);
            time1.setVisibility(View.VISIBLE);
    	}
    	else{
    		time1.setBackgroundResource(R.drawable.result_itemtime_none_1);
            time1.setVisibility(View.VISIBLE);
    	}
    	// When the layout attribute turns the checkbox off, the indicator stays hidden whatever
    	// isCheck holds.
    	if(!isUsedCheckBox){
    		time1.setVisibility(View.INVISIBLE);
    	}
    }

    public void setCheck(boolean isCheck){
    	this.isCheck = isCheck;
    	update();
    }
}
