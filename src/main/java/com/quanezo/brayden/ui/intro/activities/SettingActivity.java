/*
 * A settings screen that loads stored CPR training thresholds into range seek bars and writes
 * every thumb move straight back to the settings objects. Compression depth, breathing amount and
 * LED range live in a CalibrationSetting created in init. Pass range, compression speed and the
 * lay toggle live in the Setting obtained for From.FROM_MENU, and the listeners and reset buttons
 * capture both objects. The update button starts a market version query, whose result arrives
 * through an HTTP worker listener that is registered between onStart and onStop and may open a
 * download popup. Closing the screen through finish starts a calibration send that carries the
 * user info.
 */
package com.quanezo.brayden.ui.intro.activities;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.quanezo.brayden.framework.worker.Work;
import com.quanezo.brayden.framework.worker.Worker;
import com.quanezo.brayden.framework.worker.WorkerResultListener;
import com.quanezo.brayden.framework.workers.WorkerHttp;
import com.quanezo.brayden.framework.works.mannequin.WorkSendToMannequinCalibrationResquest;
import com.quanezo.brayden.framework.works.mannequin.market.WorkGetMarketVersion;
import com.quanezo.brayden.ui.common.activities.MoaMoaBaseActivity;
import com.quanezo.brayden.ui.common.activities.identify.AppRoot;
import com.quanezo.brayden.ui.common.popup.PopupConfirm;
import com.quanezo.brayden.ui.common.popup.PopupConfirmCancel;
import com.quanezo.brayden.ui.common.scenarios.BraydenUtils;
import com.quanezo.brayden.ui.common.scenarios.data.CalibrationSetting;
import com.quanezo.brayden.ui.common.scenarios.data.UserInfo;
import com.quanezo.brayden.ui.common.scenarios.menu.From;
import com.quanezo.brayden.ui.common.scenarios.setting.Setting;
import com.quanezo.brayden.ui.common.views.RangeSeekBar;
import com.quanezo.braydenpro.R;

public class SettingActivity extends MoaMoaBaseActivity implements AppRoot {
    private static final String TAG = SettingActivity.class.getSimpleName();

    /**
     * Starts the market version lookup; its result is handled only in httpWorkResultListener, not
     * in this button's handler.
     */
    View btnUpdate;
    /**
     * Holds the popup currently shown, so that a new popup can dismiss it first.
     */
    Dialog popup;

    /**
     * Both the min and max thumbs are used on this bar and the next two; their bounds come from
     * BraydenUtils defaults set in init.
     */
    RangeSeekBar<Float> rangeSeekDepthOfPressure;
    RangeSeekBar<Float> rangeSeekSpeedOfPressure;
    RangeSeekBar<Float> rangeSeekAmountOfBreathe;
    RangeSeekBar<Integer> rangeSeekBarLedRange;
    /**
     * Only the max thumb of this bar and of the LED bar is read or written; both bars span 0 to
     * 100.
     */
    RangeSeekBar<Integer> rangeSeekBarPassRange;
    View toggleLayLayout;
    TextView applicationVersion;
    ToggleButton toggleLay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_activity);
        init();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The listener is registered here and removed in onStop, so market version results that
        // arrive while the screen is stopped do not reach this activity. The handler is passed
        // along with the listener.
        WorkerHttp.getInstance().addListener(httpWorkResultListener, handler);
    }

    @Override
    public void onStop() {
        super.onStop();
        WorkerHttp.getInstance().removeListener(httpWorkResultListener);
    }

    private void init() {
        btnUpdate = findViewById(R.id.btnUpdate);
        btnUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new WorkGetMarketVersion().start();
            }
        });

        // Every listener below captures these two objects, so each slider change updates them
        // directly; this class has no separate save step.
        final CalibrationSetting calibrationSetting=new CalibrationSetting();
        final Setting setting = Setting.getInstance(From.FROM_MENU);



        rangeSeekBarPassRange = (RangeSeekBar) findViewById(R.id.rangeSeekBarPassRange);
        rangeSeekDepthOfPressure = (RangeSeekBar) findViewById(R.id.rangeSeekDepthOfPressure);
        rangeSeekSpeedOfPressure = (RangeSeekBar) findViewById(R.id.rangeSeekSpeedOfPressure);
        rangeSeekAmountOfBreathe = (RangeSeekBar) findViewById(R.id.rangeSeekAmountOfBreathe);
        rangeSeekBarLedRange = (RangeSeekBar) findViewById(R.id.rangeSeekBarLedRange);
        // The pass and LED bars use a fixed 0 to 100 scale, while the other three take their
        // bounds from BraydenUtils default constants.
        rangeSeekBarPassRange.setRangeValues(0, 100);
        rangeSeekDepthOfPressure.setRangeValues((float) BraydenUtils.DEFAULT_SETTING_RANGE_MIN_COMP,(float) BraydenUtils.DEFAULT_SETTING_RANGE_MAX_COMP);
        rangeSeekSpeedOfPressure.setRangeValues((float) BraydenUtils.DEFAULT_SETTING_RANGE_MIN_C_RATE,(float) BraydenUtils.DEFAULT_SETTING_RANGE_MAX_C_RATE);
        rangeSeekAmountOfBreathe.setRangeValues((float) BraydenUtils.DEFAULT_SETTING_RANGE_MIN_RESP,(float) BraydenUtils.DEFAULT_SETTING_RANGE_MAX_RESP);
        rangeSeekBarLedRange.setRangeValues(0, 100);

        // Each bar is loaded from the same object its listener later writes to, so depth and
        // breathing come from calibrationSetting and pass range and speed come from setting.
        rangeSeekBarPassRange.setSelectedMaxValue(setting.getPassRange());
        rangeSeekDepthOfPressure.setSelectedMinValue(calibrationSetting.getCompX());
        rangeSeekDepthOfPressure.setSelectedMaxValue(calibrationSetting.getCompY());
        rangeSeekSpeedOfPressure.setSelectedMinValue(setting.getSlowCRate());
        rangeSeekSpeedOfPressure.setSelectedMaxValue(setting.getFastCRate());
        rangeSeekAmountOfBreathe.setSelectedMinValue(calibrationSetting.getRespX());
        rangeSeekAmountOfBreathe.setSelectedMaxValue(calibrationSetting.getRespY());
        rangeSeekBarLedRange.setSelectedMaxValue(calibrationSetting.getLedRange());




        rangeSeekBarPassRange.setOnRangeSeekBarChangeListener(new RangeSeekBar.OnRangeSeekBarChangeListener<Integer>() {
            @Override
            public void onRangeSeekBarValuesChanged(RangeSeekBar bar, RangeSeekBar.Thumb pressedThumb, Integer minValue, Integer maxValue) {

                // Only the max thumb is stored; the min thumb value is ignored.
                setting.setPassRange(maxValue);
            }

        });
        rangeSeekDepthOfPressure.setOnRangeSeekBarChangeListener(new RangeSeekBar.OnRangeSeekBarChangeListener<Float>() {
            @Override
            public void onRangeSeekBarValuesChanged(RangeSeekBar bar, RangeSeekBar.Thumb pressedThumb, Float minValue, Float maxValue) {
                // keep the two thumbs apart by moving the one not being dragged
                if(minValue.floatValue() == maxValue.floatValue()) {
                    // Worked case: both thumbs sit at 4.0 after the max thumb is dragged, so max
                    // becomes 4.5 and min stays 4.0; dragging the min thumb instead gives 3.5 and
                    // 4.0. The adjusted pair is pushed back to the bar so the display matches what
                    // is stored.
                    if(RangeSeekBar.Thumb.MAX.equals(pressedThumb)) {
                        maxValue = minValue+0.5f;
                    } else {
                        minValue = maxValue-0.5f;
                    }

                    rangeSeekDepthOfPressure.setSelectedMinValue(minValue);
                    rangeSeekDepthOfPressure.setSelectedMaxValue(maxValue);
                }

                // Stores the values after any separation, so the stored pair matches what the bar
                // shows.
                calibrationSetting.setCompX(minValue);
                calibrationSetting.setCompY(maxValue);
            }

        });
        rangeSeekSpeedOfPressure.setOnRangeSeekBarChangeListener(new RangeSeekBar.OnRangeSeekBarChangeListener<Float>() {
            @Override
            public void onRangeSeekBarValuesChanged(RangeSeekBar bar, RangeSeekBar.Thumb pressedThumb, Float minValue, Float maxValue) {
                // This uses the same separation as the depth bar but with a step of 10: with both
                // thumbs at 100 and the min thumb pressed, min becomes 90 and max stays 100.
                if(minValue.floatValue() == maxValue.floatValue()) {
                    if(RangeSeekBar.Thumb.MAX.equals(pressedThumb)) {
                        maxValue = minValue+10.0f;
                    } else {
                        minValue = maxValue-10.0f;
                    }

                    rangeSeekSpeedOfPressure.setSelectedMinValue(minValue);
                    rangeSeekSpeedOfPressure.setSelectedMaxValue(maxValue);
                }

                // The slow and fast rates go to setting, not calibrationSetting, unlike the depth
                // and breathing bars.
                setting.setSlowCRate(minValue);
                setting.setFastCRate(maxValue);
            }

        });
        rangeSeekAmountOfBreathe.setOnRangeSeekBarChangeListener(new RangeSeekBar.OnRangeSeekBarChangeListener<Float>() {
            @Override
            public void onRangeSeekBarValuesChanged(RangeSeekBar bar, RangeSeekBar.Thumb pressedThumb, Float minValue, Float maxValue) {
                // handle changed range values
                if(minValue.floatValue() == maxValue.floatValue()) {
                    // The gap here is 50: with both thumbs at 600 and the max thumb pressed, max
                    // becomes 650.
                    if(RangeSeekBar.Thumb.MAX.equals(pressedThumb)) {
                        maxValue = minValue+50.0f;
                    } else {
                        minValue = maxValue-50.0f;
                    }

                    rangeSeekAmountOfBreathe.setSelectedMinValue(minValue);
                    rangeSeekAmountOfBreathe.setSelectedMaxValue(maxValue);

                }

                calibrationSetting.setRespX(minValue);
                calibrationSetting.setRespY(maxValue);
            }

        });
        // Only the max thumb matters; its value becomes the LED range in calibrationSetting.
        rangeSeekBarLedRange.setOnRangeSeekBarChangeListener(new RangeSeekBar.OnRangeSeekBarChangeListener<Integer>() {
            @Override
            public void onRangeSeekBarValuesChanged(RangeSeekBar bar, RangeSeekBar.Thumb pressedThumb, Integer minValue, Integer maxValue) {
                // handle changed range values
                calibrationSetting.setLedRange(maxValue);
            }

        });

        // Each reset button asks its settings object to restore defaults, then reloads both thumbs
        // from that object so the bar shows the restored values.
        View view = findViewById(R.id.btnInitDepthOfPressure);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                calibrationSetting.initDepthOfPressure();
                rangeSeekDepthOfPressure.setSelectedMinValue(calibrationSetting.getCompX());
                rangeSeekDepthOfPressure.setSelectedMaxValue(calibrationSetting.getCompY());
            }
        });
        // Speed defaults come from setting, which is where the speed listener stores its values.
        view = findViewById(R.id.btnInitSpeedOfPressure);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setting.initSpeedOfPressure();
                rangeSeekSpeedOfPressure.setSelectedMinValue(setting.getSlowCRate());
                rangeSeekSpeedOfPressure.setSelectedMaxValue(setting.getFastCRate());
            }
        });
        view = findViewById(R.id.btnInitAmountOfBreathe);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                calibrationSetting.initAmountOfBreathe();
                rangeSeekAmountOfBreathe.setSelectedMinValue(calibrationSetting.getRespX());
                rangeSeekAmountOfBreathe.setSelectedMaxValue(calibrationSetting.getRespY());
            }
        });
        // company website
        view = findViewById(R.id.settingInnosinianUrl);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = "http://"+getContext().getString(R.string.settingInnosinianUrl);
                Uri uri = Uri.parse(url);
                Intent it = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(it);
            }
        });

        toggleLayLayout = findViewById(R.id.toggleLayLayout);

        // A tap anywhere in the row clicks the toggle. toggleLay is assigned a few lines below,
        // which works because clicks can only happen after init returns.
        toggleLayLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toggleLay.performClick();
            }
        });

        toggleLay = (ToggleButton) findViewById(R.id.toggleLay);
        toggleLay.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                setting.setIsLay(checked);
            }
        });


        // The listener is attached before this call. If the stored value differs from the button's
        // current state, onCheckedChanged fires and writes that same value back to setting.
        toggleLay.setChecked(setting.isLay());

        applicationVersion = (TextView) findViewById(R.id.applicationVersion);
        // This is the same version string that httpWorkResultListener later compares against the
        // market version.
        applicationVersion.setText(BraydenUtils.getAppVersion());


        view = findViewById(R.id.btnManikinUpdate);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    /**
     * The handler is created during field initialisation, so it is tied to the looper of the
     * thread that builds the activity.
     */
    private Handler handler = new Handler();

    private WorkerResultListener httpWorkResultListener = new WorkerResultListener() {
        @Override
        public void OnWorkState(Worker worker, Work work, WorkState state) {
            // Only the finished market version work is acted on; other HTTP works and other states
            // reported to this listener are ignored. No popup appears when the market version is
            // not newer.
            if (state == WorkState.Stop && work instanceof WorkGetMarketVersion) {

                WorkGetMarketVersion theWork = (WorkGetMarketVersion) work;

                String versionMarket = theWork.getVersion();
                String versionInApk = BraydenUtils.getAppVersion();

                // Version strings are compared component by component as numbers, so a
                // market version counts as newer only when its numbers are higher than the
                // installed one.
                if (BraydenUtils.compareVersions(versionMarket, versionInApk) > 0) {
                    showPopupDownloadNewVersionApp(true);
                }
            }
        }
    };

    /**
     * finish is overridden so that each call to it also sends the calibration request.
     * super.finish runs first, and the work is started after it.
     */
    @Override
    public void finish() {
        super.finish();
        UserInfo userInfo = getUserInfo();
        new WorkSendToMannequinCalibrationResquest(userInfo).start();//인자로 유저인포를 넘기면서 실행함.

    }

    /**
     * Any visible popup is dismissed before a new one is built, so at most one is on screen. With
     * true, a confirm-cancel dialog offers the store page, and its positive button opens the page
     * through BraydenUtils.gotoMarket.
     */
    private void showPopupDownloadNewVersionApp(boolean isNewVersion) {
        if (popup != null && popup.isShowing()) {
            popup.dismiss();
            popup = null;
        }

        if (isNewVersion) {
            popup = new PopupConfirmCancel(getContext(), getString(R.string.confirm_title), getString(R.string.popup_new_version_app)
                    , new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if(which == DialogInterface.BUTTON_POSITIVE){
                        BraydenUtils.gotoMarket(SettingActivity.this);
                    }
                }
            });
        } else {
            // This single-button dialog, which shows the already-latest message, also opens the
            // store page when its positive button is pressed.
            popup = new PopupConfirm(getContext(), getString(R.string.confirm_title), getString(R.string.popup_current_is_final_version_app)
                    , new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if(which == DialogInterface.BUTTON_POSITIVE){
                        BraydenUtils.gotoMarket(SettingActivity.this);
                    }
                }
            });
        }
        // Both branches assign popup, so it is set by the time show is called.
        popup.show();
    }

}
