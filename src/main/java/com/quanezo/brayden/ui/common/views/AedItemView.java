/*
 * Row view listing AED events. It shows a label from the TitleBar attribute, the first two AED
 * times in time1 and time2, and a more marker when there are over two. Construction inflates the
 * layout and then binds the views and reads the attributes; subclasses override both steps.
 * addAedData, clear and setUsedAED each redraw through update. While isUsedAED is false, which is
 * its starting value, all three slots stay hidden whatever the list holds.
 */
package com.quanezo.brayden.ui.common.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.quanezo.brayden.framework.protocol.mannequin.AEDData;
import com.quanezo.braydenpro.R;

import java.util.ArrayList;
import java.util.List;

public class AedItemView extends FrameLayout {

    public static String TAG = AedItemView.class.getSimpleName();

    TextView time1;
    TextView time2;
    View more;
    
    /**
     * Grows with each addAedData and is emptied only by clear; duplicates count as separate
     * entries.
     */
    List<AEDData> listAed = new ArrayList<AEDData>();
    
    boolean isUsedAED = false;
    boolean isUsedCheckBox = true;

    public AedItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.isInEditMode();

        this.setBackgroundResource(R.drawable.transparent);
        // Inflation must come first, because the next init looks up child views with findViewById.
        init(context);
        init(context, attrs);
    }

    public AedItemView(Context context) {
        this(context, null);
    }

    public AedItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    protected void init(Context context) {
        String inflateSvc = Context.LAYOUT_INFLATER_SERVICE;
        LayoutInflater li;
        li = (LayoutInflater)getContext().getSystemService(inflateSvc);
        li.inflate(R.layout.aed_item_view, this, true);
    }

    protected void init(Context context, AttributeSet attrs) {
        // Index 0 of the TitleBar styleable supplies the label text.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TitleBar);

        TextView text = (TextView) findViewById(R.id.text);
        text.setText(a.getString(0));
        a.recycle();

        time1 = (TextView) findViewById(R.id.time1);
        time2 = (TextView) findViewById(R.id.time2);
        more = (View) findViewById(R.id.more);

        // Index 1 of the Ex styleable turns the checkbox on or off, and it defaults to true when
        // the attribute is absent.
        a = context.obtainStyledAttributes(attrs, R.styleable.Ex);
        isUsedCheckBox = a.getBoolean(1, true);
        a.recycle();
        
        update();
    }

    /**
     * Both texts are cleared first, so a slot that gets no entry shows nothing.
     */
    void update() {
    	time1.setText("");
    	time2.setText("");
    	
        // With no entries time1 keeps its earlier visibility but gets the empty background, and
        // time2 ends up invisible.
        if (listAed.size()==0) {
        	time1.setBackgroundResource(R.drawable.result_itemtime_none_1);
            time2.setVisibility(View.VISIBLE);
        	time2.setVisibility(View.INVISIBLE);
        	more.setVisibility(View.INVISIBLE);
        }
        if (listAed.size()==1) {
        	AEDData aedData = listAed.get(0);
        	time1.setText(getTimeText(aedData));
        	time1.setBackgroundResource(R.drawable.result_itemtime_bg_1);
            time1.setVisibility(View.VISIBLE);
        	time2.setVisibility(View.INVISIBLE);
        	more.setVisibility(View.INVISIBLE);
        }
        if (listAed.size()==2) {
        	AEDData aedData = listAed.get(0);
        	time1.setText(getTimeText(aedData));
        	aedData = listAed.get(1);
        	time2.setText(getTimeText(aedData));
        	time1.setBackgroundResource(R.drawable.result_itemtime_bg_1);
        	time2.setBackgroundResource(R.drawable.result_itemtime_bg_1);
            time1.setVisibility(View.VISIBLE);
        	time2.setVisibility(View.VISIBLE);
        	more.setVisibility(View.INVISIBLE);
        }
        // With over two entries, for example five, only entries 0 and 1 are shown, and the more
        // marker appears.
        if (listAed.size()>2) {
        	AEDData aedData = listAed.get(0);
        	time1.setText(getTimeText(aedData));
        	aedData = listAed.get(1);
        	time2.setText(getTimeText(aedData));
            time1.setBackgroundResource(R.drawable.result_itemtime_bg_1);
            time2.setBackgroundResource(R.drawable.result_itemtime_bg_1);
            time1.setVisibility(View.VISIBLE);
        	time2.setVisibility(View.VISIBLE);
        	more.setVisibility(View.VISIBLE);
        }
        
        // Applied last, so it overrides every branch above.
        if(!isUsedAED){
        	time1.setVisibility(View.INVISIBLE);
        	time2.setVisibility(View.INVISIBLE);
        	more.setVisibility(View.INVISIBLE);
        }
    }

    public void addAedData(AEDData aedData){
    	listAed.add(aedData);
    	update();
    }
    public void clear(){
    	listAed.clear();
        update();
    }
    
    /**
     * The time is treated as milliseconds. For 125000 that gives 125000/60000 = 2 minutes and
     * (125000/1000)%60 = 5 seconds, so "02:05". For 3725000 it gives "62:05". Exactly zero returns
     * "0:00", with one minute digit instead of the padded form.
     */
    private String getTimeText(AEDData aedData){
    	String ret = "";
    	if(aedData.getTime() == 0L){
    		ret = "0:00";
    	}
    	else{
            // Minutes are counted from the stored value without wrapping past 59.
            long time = aedData.getTime();
            ret = String.format("%02d:%02d", time / 60000L, (time / 1000L) % 60L);
    	}
    	return ret;
    }
    
    public boolean isUsedAED(){
    	return isUsedAED;
    }
    public void setUsedAED(boolean isUsedAED){
    	this.isUsedAED = isUsedAED;
    	update();
    }
}
