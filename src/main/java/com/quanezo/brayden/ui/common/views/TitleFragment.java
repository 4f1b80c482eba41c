/*
 * Shows a header whose text and icon reflect the current role. onCreateView inflates the layout
 * and looks up the title and icon views, and each onStart asks
 * MainMenu.getInstance(From.FROM_MENU) for the role and sets the student or teacher label and
 * icon. onStart therefore depends on onCreateView having run first.
 */
package com.quanezo.brayden.ui.common.views;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanezo.brayden.ui.common.scenarios.menu.From;
import com.quanezo.brayden.ui.common.scenarios.menu.MainMenu;
import com.quanezo.braydenpro.R;

public class TitleFragment extends Fragment{
	
	
	View rootView;
	
	TextView tvTitle;
	ImageView ivIcon;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
    	
    	rootView =inflater.inflate(R.layout.title_fragment, container, false);  
    	
    	init();
    	
        return rootView;
    }
    
    /**
     * Refreshed on every start, so a role change made while the fragment was stopped shows when it
     * returns.
     */
    @Override
    public void onStart() {
    	super.onStart();
    	update();
    }
    
    private void init(){
		
    	tvTitle = (TextView) rootView.findViewById(R.id.tvTitle);
    	ivIcon = (ImageView) rootView.findViewById(R.id.ivIcon);
	}
    
    private void update(){
    	String title = null;
    	int iconId = 0;
    	MainMenu mainMenu = MainMenu.getInstance(From.FROM_MENU);
    	
    	// Any role other than student gets the teacher title and icon.
    	if(mainMenu.isStudent()){
    		
    		title = getActivity().getString(R.string.btn_student);
    		iconId = R.drawable.button_bls_icon01;
    		
    	}else{
    		title = getActivity().getString(R.string.btn_teacher);
    		iconId = R.drawable.button_lecture_icon01;
    	}
    	
    	tvTitle.setText(title);
    	ivIcon.setImageResource(iconId);
    }
}
