/*
 * Reuses the behaviour of BigOverallPerformanceFragment with a different layout: it inflates into
 * the inherited rootView before calling the inherited init, which reads views from it.
 */
package com.quanezo.brayden.ui.common.views;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quanezo.braydenpro.R;

public class OverallPerformanceFragment extends BigOverallPerformanceFragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.overall_performance_fragment, container, false);
        init();
        return rootView;
    }
}
