package com.quanezo.brayden.ui.common.views;

import android.content.Context;
import android.widget.TextView;

import com.quanezo.brayden.framework.utils.FontCache;

/**
 * TextView whose typeface is one of FontCache's fonts, chosen by its key ("snM", "snB") through
 * setFont.
 */
public class ExTextView extends TextView {

	public ExTextView(Context context) {
		super(context);
	}

	public void setFont(String fontKey) {
		// The key must be one FontCache knows. The view keeps no font of its own, so each new
		// instance needs setFont again.
		setTypeface(FontCache.getTypeface(fontKey, getContext()));
	}
}
