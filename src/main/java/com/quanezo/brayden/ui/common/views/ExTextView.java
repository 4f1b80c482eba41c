package com.quanezo.brayden.ui.common.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.TextView;

import com.quanezo.brayden.framework.utils.FontCache;
import com.quanezo.braydenpro.R;

/**
 * TextView whose typeface is one of FontCache's fonts, chosen by its key ("snM", "snB"): in XML by
 * index 0 of the Ex attributes, in code by setFont.
 */
public class ExTextView extends TextView {

	public ExTextView(Context context) {
		super(context);
	}

	public ExTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.Ex);
		String fontKey = a.getString(0);
		a.recycle();
		// Without the attribute the typeface of the XML (textStyle) is kept.
		if (fontKey != null) {
			setFont(fontKey);
		}
	}

	public void setFont(String fontKey) {
		setTypeface(FontCache.getTypeface(fontKey, getContext()));
	}
}
