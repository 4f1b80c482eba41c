/*
 * Feeds a list view with training-history rows, one HistoryVO per row, taken from the list the
 * owning HistoryActivity passes in. getView fills each row's name, formatted start time, score and
 * comment, and wires two actions. Tapping the row background loads that record and opens the
 * training result screen. Toggling the check box writes the new checked state to the history
 * database and calls the activity's reload. Apart from the list, the only state is the idx of the
 * last opened record, which getView uses to shade that row gray.
 */
package com.quanezo.brayden.ui.history.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.quanezo.brayden.framework.db.DbManager;
import com.quanezo.brayden.framework.db.dvo.HistoryVO;
import com.quanezo.brayden.ui.common.activities.MoaMoaBaseActivity;
import com.quanezo.brayden.ui.common.scenarios.BraydenUtils;
import com.quanezo.brayden.ui.common.scenarios.HistoryUserInfoMgr;
import com.quanezo.brayden.ui.history.activities.HistoryActivity;
import com.quanezo.brayden.ui.history.activities.HistoryTrainingResultActivity;
import com.quanezo.braydenpro.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class HistoryListAdapter extends BaseAdapter{
    /**
     * The constructor stores the caller's list by reference, so this initial empty list is
     * replaced at once and later changes to the caller's list show up here.
     */
    private ArrayList<HistoryVO> listData = new ArrayList<HistoryVO>();
    LayoutInflater inflater;
    private HistoryActivity context;
    /**
     * Holds the idx of the record last opened by a row tap; -1 is the value before any tap.
     */
    private int selected = -1;

    public HistoryListAdapter(HistoryActivity context, ArrayList<HistoryVO> listData) {
        this.context = context;
        this.listData = listData;
        inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        int count = listData.size();
        return count;
    }

    @Override
    public HistoryVO getItem(int position) {
        return listData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id, so an id follows the position rather than the record
        // when the list changes.
        return position;
    }

    /**
     * Binds one row's record to its click; getView makes a fresh one on every call, so a recycled
     * row always opens the record it currently shows.
     */
    private class OnClickItem implements View.OnClickListener {
        HistoryActivity context;
        HistoryVO history;

        public OnClickItem(final HistoryActivity context, final HistoryVO history) {
            this.context = context;
            this.history = history;
        }

        @Override
        public void onClick(View v) {
            // The record is loaded into the shared HistoryUserInfoMgr before the result screen
            // starts, and the userId and trainingStartTime extras name the same record.
            HistoryUserInfoMgr historyUserInfoMgr = HistoryUserInfoMgr.getInstance(context);
            historyUserInfoMgr.loadHistory(history);

            MoaMoaBaseActivity baseActivity = context;
            Intent i = new Intent();
            i.putExtra("userId", history.getUserId());
            i.putExtra("trainingStartTime", history.getTrainingStartTime());
            baseActivity.gotoActivity(HistoryTrainingResultActivity.class, i);

            // Storing the idx and calling notifyDataSetChanged redraws the rows, so the opened row
            // turns gray and the previously shaded row turns transparent again.
            selected = history.getIdx();
            notifyDataSetChanged();
        }
    }

    @Override
    public View getView(int pos, View convertView, ViewGroup parent) {
        // Row views are recycled and inflated only when none is passed in, so every text,
        // background and listener below must be set on every call.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.history_item, parent, false);
        }

        final View item_bg = convertView.findViewById(R.id.item_bg);

        final TextView name = (TextView) convertView.findViewById(R.id.name);
        final TextView date = (TextView) convertView.findViewById(R.id.date);
        final TextView score = (TextView) convertView.findViewById(R.id.score);
        final TextView comment = (TextView) convertView.findViewById(R.id.comment);
        final CheckBox btnCheck = (CheckBox) convertView.findViewById(R.id.btnCheck);

        View layoutBtnCheck = (View) convertView.findViewById(R.id.layoutBtnCheck);
        // The wider layout area forwards its taps to the check box, so a tap there toggles the box
        // and runs the same listener as a direct tap.
        layoutBtnCheck.setClickable(true);
        layoutBtnCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btnCheck.performClick();
            }
        });

        final HistoryVO history = listData.get(pos);

        // item bg color
        if(history.getIdx() == selected) {
            item_bg.setBackgroundResource(R.drawable.gray_1);
        }else {
            item_bg.setBackgroundResource(R.drawable.transparent);
        }

        // set Tag
        btnCheck.setTag(history);

        // getTrainingStartTime is treated as epoch milliseconds, which Date.setTime expects, and
        // it is shown in the device's default time zone on a 24-hour clock.
        final SimpleDateFormat sdf = new SimpleDateFormat("yyyy. MM. dd HH:mm:ss");
        final Date date_ = new Date();
        date_.setTime(history.getTrainingStartTime());

        name.setText(history.getName());

        date.setText(sdf.format(date_));

        score.setText(""+history.getScore());

        comment.setText(":  "+history.getComments());

        item_bg.setOnClickListener(new OnClickItem(context, history));

        // Only a stored value of 1 shows as checked; 0 or any other value leaves the box clear.
        btnCheck.setChecked(history.getIsCheck()==1?true :false);
        btnCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The record comes from the view's tag, which getView resets on every bind, so it
                // is the record this recycled box currently shows.
                final HistoryVO history = (HistoryVO) v.getTag();
                CheckBox checkBox = (CheckBox) v;

                // When onClick runs, the CheckBox has already toggled, so isChecked gives the new
                // state. That state is saved as 1 or 0 for the row keyed by user_id and
                // training_start_time, and then the owning activity's reload is called.
                DbManager db = DbManager.getInstanceInFile(context.getContext(), BraydenUtils.HISTORY_DB_ID);
                Map<String, Object> param = new HashMap<String, Object>();
                param.put("user_id", history.getUserId());
                param.put("training_start_time", history.getTrainingStartTime());
                param.put("is_check", checkBox.isChecked() == true ? 1 : 0);
                db.execute(R.string.update_check_from_history, param);
                context.reload();
            }
        });
        return convertView;
    }
}
