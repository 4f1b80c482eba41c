/*
 * Lays out one list row per cycle as a set of eight proportional bars whose widths come from the
 * weights in a DetailedResultInCycleVO. Each bar is sized as a LinearLayout weight, and a trailing
 * margin view takes whatever remains of a fixed total of 800, so the bars keep a shared scale
 * across rows. Row 0 is labelled and coloured as the overall score, and every later row as "CYCLE
 * n". The list is held by reference, and each getView call recomputes every bar width and label
 * from the item at that position.
 */
package com.quanezo.brayden.ui.student.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanezo.brayden.framework.db.dvo.DetailedResultInCycleVO;
import com.quanezo.braydenpro.R;

import java.util.ArrayList;

public class ListDetailedResultByCycleAdapter extends BaseAdapter {

	Context context = null;
	LayoutInflater inflater;
	ArrayList<DetailedResultInCycleVO> listData = new ArrayList<DetailedResultInCycleVO>();

	/**
	 * Keeps the caller's list instead of the empty initial one, so getCount and getItem read the
	 * caller's list directly.
	 */
	public ListDetailedResultByCycleAdapter(Context ctx, ArrayList<DetailedResultInCycleVO> data) {
		this.context = ctx;
		this.listData = data;
		inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return listData.size();
	}

	@Override
	public DetailedResultInCycleVO getItem(int position) {
		return listData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is reused as is; every width, text and colour below is set again on each
		// call, so nothing from the row's previous item stays visible.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.detailed_result_in_cycle_list_item, parent, false);
		}

		DetailedResultInCycleVO data = listData.get(position);
		
		
		// total row weight; whatever the bars leave over goes to the margin view
		float marginWeight = 800;
		
		
		TextView depth_of_pressure = (TextView) convertView.findViewById(R.id.depth_of_pressure);
		{
			// The bar has zero width and gets its size from this weight alone. For example,
			// weights 100, 120, 80, 90, 110, 70, 60 and 50 across the eight bars take 680 of the
			// 800, leaving 120 for the margin.
			float weight = data.getWeightDepthOfPressure();
			{
				LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, weight);
				depth_of_pressure.setLayoutParams(param);
				marginWeight -= weight;
			}
			// The bar carries no text; its width alone shows the value.
			depth_of_pressure.setText("");
		}
		
		TextView position_of_pressure = (TextView) convertView.findViewById(R.id.position_of_pressure);
		{
			float weight = data.getWeightPositionOfPressure();
			{
				LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, weight);
				position_of_pressure.setLayoutParams(param);
				marginWeight -= weight;
			}
			position_of_pressure.setText("");
		}
		
		
		TextView speed_of_pressure = (TextView) convertView.findViewById(R.id.speed_of_pressure);
		{
			float weight = data.getWeightSpeedOfPressure();
			{
				LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, weight);
				speed_of_pressure.setLayoutParams(param);
				marginWeight -= weight;
			}
			speed_of_pressure.setText("");
		}
		
		
		TextView recoil = (TextView) convertView.findViewById(R.id.recoil);
		{
			float weight = data.getWeightRecoil();
			{
				LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, weight);
				recoil.setLayoutParams(param);
				marginWeight -= weight;
			}
			recoil.setText("");
		}
		
		
		TextView amount_of_breathe = (TextView) convertView.findViewById(R.id.amount_of_breathe);
		{
			float weight = data.getWeightAmountOfBreathe();
			{
				LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, weight);
				amount_of_breathe.setLayoutParams(param);
				marginWeight -= weight;
			}
			amount_of_breathe.setText("");
		}
			
		
		TextView speed_of_breathe = (TextView) convertView.findViewById(R.id.speed_of_breathe);
		{
			float weight = data.getWeightSpeedOfBreathe();
			{
				LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, weight);
				speed_of_breathe.setLayoutParams(param);
				marginWeight -= weight;
			}
			speed_of_breathe.setText("");
		}
		
		
		TextView ccf = (TextView) convertView.findViewById(R.id.ccf);
		{
			float weight = data.getWeightCcf();
			{
				LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, weight);
				ccf.setLayoutParams(param);
				marginWeight -= weight;
			}
			ccf.setText("");
		}
		
		
		TextView count_of_pressure = (TextView) convertView.findViewById(R.id.count_of_pressure);
		{
			float weight = data.getWeightCountOfPressure();
			{
				LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, weight);
				count_of_pressure.setLayoutParams(param);
				marginWeight -= weight;
			}
			count_of_pressure.setText("");
		}
		
		
		
		{
			// A weight sum above 800 would make the remainder negative. For example, a sum of 850
			// gives -50, which is clamped to 0, and the bars then fill the row in proportion to
			// each other.
			float weight = marginWeight;
			if (weight < 0f)
				weight = 0f;
			LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, weight);
			convertView.findViewById(R.id.margin).setLayoutParams(param);
		}
		
		
		
		
		TextView cycle = (TextView) convertView.findViewById(R.id.cycle);
		// The first row is the summary row, so it alone gets the highlight colour; cycle rows use
		// the muted colour.
		if (position == 0)
			cycle.setTextColor(Color.rgb(255, 217, 105));
		else
			cycle.setTextColor(Color.rgb(150, 150, 140));
		
		// The position doubles as the cycle number because row 0 is the summary. For example,
		// position 3 reads "CYCLE 3".
		cycle.setText(position == 0 ? "OVERALL\nSCORE" : "CYCLE " + position);

		return convertView;
	}

}
