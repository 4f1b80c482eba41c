/*
 * Draws a whole CPR training session as a time chart inside a FrameLayout: compression bars,
 * ventilation bars, a compression-rate polyline and AED shock icons. Callers hand in sample lists
 * through the update methods, and each call copies the list and triggers a redraw. Nothing is
 * drawn until setTotalTrainingTime has set a non-zero duration. X positions scale linearly with
 * time. Y positions are built from the heights of three band views per metric, with the band edges
 * set by the mannequin calibration thresholds. A tap turns its x back into a time and starts a
 * work item that selects pressure samples near that time.
 */
package com.quanezo.brayden.ui.common.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.quanezo.brayden.framework.protocol.mannequin.AED;
import com.quanezo.brayden.framework.protocol.mannequin.AEDData;
import com.quanezo.brayden.framework.protocol.mannequin.ResparationData;
import com.quanezo.brayden.framework.worker.Work;
import com.quanezo.brayden.framework.works.mannequin.WorkSelectPressureSamplingBetweenTime;
import com.quanezo.brayden.ui.common.activities.MoaMoaBaseActivity;
import com.quanezo.brayden.ui.common.scenarios.BraydenUtils;
import com.quanezo.brayden.ui.common.scenarios.MannequinCalibrationMgr;
import com.quanezo.brayden.ui.common.scenarios.data.MannequinCalibration;
import com.quanezo.brayden.ui.common.scenarios.data.UserInfo;
import com.quanezo.brayden.ui.common.scenarios.menu.From;
import com.quanezo.brayden.ui.common.scenarios.menu.MainMenu;
import com.quanezo.brayden.ui.common.scenarios.setting.Setting;
import com.quanezo.braydenpro.R;

import java.util.ArrayList;

public class TimeSeriesChartView extends FrameLayout {
	public static String TAG = TimeSeriesChartView.class.getSimpleName();
	private Handler handler = new Handler();

	/**
	 * The view owns these lists. The update methods replace their contents in full, and onDraw
	 * reads them on every frame.
	 */
	protected ArrayList<ResparationData> arrayPressureDown = new ArrayList<ResparationData>();
	protected ArrayList<ResparationData> arrayBreatheUp = new ArrayList<ResparationData>();
	protected ArrayList<ResparationData> arraySpeedOfPressure = new ArrayList<ResparationData>();

	protected ArrayList<AEDData> arrayAed = new ArrayList<AEDData>();
	/**
	 * Duration in milliseconds that spans the chart width. While it is zero, onDraw draws nothing
	 * and taps start no work.
	 */
	long totalTrainingTime;

	/**
	 * Both flags are read only once, in init, from the main menu settings, so a later change to
	 * those settings does not reach an existing view.
	 */
	boolean isPressureMode, isBreatheMode;

	Setting setting;


	boolean isDirtyPressureDown = true;
	boolean isDirtyBreatheUp = true;
	boolean isDirtySpeedOfPressure = true;
	boolean isDirtyAed = true;

	Paint paintPressureDownRecoil = new Paint();
	Paint paintPressureDownOver = new Paint();
	Paint paintPressureDownLess = new Paint();
	Paint paintPressureDownFine = new Paint();
	Paint paintBreatheUpLess = new Paint();
	Paint paintBreatheUpOver = new Paint();
	Paint paintBreatheUpFine = new Paint();
	Paint paintSpeedOfPressureSlow = new Paint();
	Paint paintSpeedOfPressureFast = new Paint();
	Paint paintSpeedOfPressureFine = new Paint();

	/**
	 * Holds the thresholds the chart uses: compGnd, compXmm and compYmm for pressure, and rXml and
	 * rYml for breath volume.
	 */
	MannequinCalibration mannequinCalibration; // 마네킹보정정보
	UserInfo userInfo;
	String address;

	/**
	 * Only the heights of these views are read. Each height is the pixel length of one band on the
	 * chart.
	 */
	View vTopDepthOfPressure;//Pressure 이미지:깊이
	View vMidVerticalDepthOfPressure;//Pressure 이미지:깊이
	View vBottomDepthOfPressure;//Pressure 이미지:깊이
	View vTopAmountOfBreathe;//Breathe 이미지:양
	View vMidVerticalAmountOfBreathe;//Breathe 이미지:양
	View vBottomAmountOfBreathe;//Breathe 이미지:양
	View vTopSpeedOfPressure;//Speed of Pressure 이미지
	View vMidSpeedOfPressure;//Speed of Pressure 이미지
	View vBottomSpeedOfPressure;//Speed of Pressure 이미지



	public TimeSeriesChartView(Context context) {
		this(context, null);
	}

	public TimeSeriesChartView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public TimeSeriesChartView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		if (!isInEditMode()) {
		}
		// init runs from inside the constructor, so an override of init in a subclass runs before
		// the subclass's own constructor body.
		this.setBackgroundResource(R.drawable.transparent);
		init(context, attrs);
	}

	/**
	 * In the layout editor nothing is inflated or bound, so the band views and the calibration
	 * stay null there.
	 */
	protected void init(Context context, AttributeSet attrs) {
		if (!isInEditMode()) {
			LayoutInflater inflater = (LayoutInflater) getContext()
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			inflater.inflate(R.layout.time_series_chart, this, true);

			vTopDepthOfPressure = findViewById(R.id.vTopDepthOfPressure);
			vMidVerticalDepthOfPressure = findViewById(R.id.vMidVerticalDepthOfPressure);
			vBottomDepthOfPressure = findViewById(R.id.vBottomDepthOfPressure);
			vTopAmountOfBreathe = findViewById(R.id.vTopAmountOfBreathe);
			vMidVerticalAmountOfBreathe = findViewById(R.id.vMidVerticalAmountOfBreathe);
			vBottomAmountOfBreathe = findViewById(R.id.vBottomAmountOfBreathe);
			vTopSpeedOfPressure = findViewById(R.id.vTopSpeedOfPressure);
			vMidSpeedOfPressure = findViewById(R.id.vMidSpeedOfPressure);
			vBottomSpeedOfPressure = findViewById(R.id.vBottomSpeedOfPressure);

			// INVISIBLE hides the middle bands but keeps their layout space, so their heights
			// still count in the Y mappings. GONE would collapse them to zero.
			vMidVerticalDepthOfPressure.setVisibility(View.INVISIBLE);
			vMidVerticalAmountOfBreathe.setVisibility(View.INVISIBLE);
			vMidSpeedOfPressure.setVisibility(View.INVISIBLE);

			paintPressureDownRecoil.setColor(Color.argb(255, 130, 130, 130));
			paintPressureDownRecoil.setStrokeWidth(3);
			paintPressureDownRecoil.setStyle(Paint.Style.STROKE);

			paintPressureDownLess.setColor(Color.argb(255, 130, 130, 130));
			paintPressureDownLess.setStrokeWidth(3);
			paintPressureDownLess.setStyle(Paint.Style.STROKE);

			paintPressureDownOver.setColor(Color.argb(255, 130, 130, 130));
			paintPressureDownOver.setStrokeWidth(3);
			paintPressureDownOver.setStyle(Paint.Style.STROKE);

			paintPressureDownFine.setColor(Color.argb(255, 0, 185, 155));
			paintPressureDownFine.setStrokeWidth(3);
			paintPressureDownFine.setStyle(Paint.Style.STROKE);

			paintBreatheUpLess.setColor(Color.argb(255, 130, 130, 130));
			paintBreatheUpLess.setStrokeWidth(10);
			paintBreatheUpLess.setStyle(Paint.Style.STROKE);

			paintBreatheUpOver.setColor(Color.argb(255, 232, 80, 72));
			paintBreatheUpOver.setStrokeWidth(10);
			paintBreatheUpOver.setStyle(Paint.Style.STROKE);

			paintBreatheUpFine.setColor(Color.argb(255, 0, 122, 201));
			paintBreatheUpFine.setStrokeWidth(10);
			paintBreatheUpFine.setStyle(Paint.Style.STROKE);

			paintSpeedOfPressureFast.setColor(Color.argb(255, 255, 217, 105));
			paintSpeedOfPressureFast.setStrokeWidth(2);
			paintSpeedOfPressureFast.setStyle(Paint.Style.STROKE);

			paintSpeedOfPressureSlow.setColor(Color.argb(255, 255, 217, 105));
			paintSpeedOfPressureSlow.setStrokeWidth(2);
			paintSpeedOfPressureSlow.setStyle(Paint.Style.STROKE);

			paintSpeedOfPressureFine.setColor(Color.argb(255, 255, 217, 105));
			paintSpeedOfPressureFine.setStrokeWidth(2);
			paintSpeedOfPressureFine.setStyle(Paint.Style.STROKE);

			// The view must be created with a MoaMoaBaseActivity as its context, otherwise this
			// cast throws.
			MoaMoaBaseActivity baseActivity = (MoaMoaBaseActivity) getContext();

			userInfo = baseActivity.getUserInfo();
			address = userInfo.getMac();

			// Calibration is looked up by the user's MAC address. drawBreathe fetches it again on
			// each draw, but the other mappings keep using this copy.
			MannequinCalibrationMgr _mannequinCalibrationMgr = MannequinCalibrationMgr.getInstance(getContext(), address); // 마네킹보정관리자
			mannequinCalibration = _mannequinCalibrationMgr.getMannequinCalibration(address);
			MainMenu _mainMenu = MainMenu.getInstance(From.FROM_AUTO);
			isPressureMode = _mainMenu.isEnablePressure();
			isBreatheMode = _mainMenu.isEnableBreathe();

			setting = Setting.getInstance(From.FROM_AUTO);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// The zero check also keeps getPointX from dividing by zero. Layers paint in this order,
		// so AED icons end up on top of everything else.
		if (totalTrainingTime != 0) {
			if (isPressureMode) drawPressure(canvas);
			if (isBreatheMode) drawBreathe(canvas);
			if (isPressureMode) drawSpeedOfPressure(canvas);
			drawAed(canvas);
		}
	}

	/**
	 * Only ACTION_DOWN is handled, and the event still goes on to the FrameLayout handler.
	 * Example: width 1000, total 60000 ms, a tap at x=250 maps to 15000 ms.
	 */
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
			{
				if(totalTrainingTime > 0) {
					final long miliTime = getTime(event.getX());

					// Passes the chart width, the tapped time and the total duration to the work,
					// which is started with the remove_all_same_and_start option.
					WorkSelectPressureSamplingBetweenTime _workSelectPressureSamplingBetweenTime = new WorkSelectPressureSamplingBetweenTime(userInfo, getWidth(), miliTime, totalTrainingTime);
					_workSelectPressureSamplingBetweenTime.start(Work.Option.remove_all_same_and_start);
				}
			}
			break;
		}
		return super.onTouchEvent(event);
	}

	/**
	 * Each sample becomes a vertical stroke from its minimum to its maximum pressure at its time.
	 * The checks run in order, so a minimum above compGnd (recoil) is chosen before any depth
	 * check. After that, a maximum above compYmm counts as over, a maximum below compXmm as less,
	 * and anything else as fine.
	 */
	protected void drawPressure(Canvas canvas) {
		if (arrayPressureDown.size() != 0) {
			for (ResparationData _resparationData : arrayPressureDown) {
				int x = getPointX(_resparationData.getTime());
				int y = getPointYPressure(this, _resparationData.getPressureMax());
				int fromY = getPointYPressure(this, _resparationData.getPressureMin());
				if (_resparationData.getPressureMin() > mannequinCalibration.getCompGnd()) {
					canvas.drawLine(x, fromY, x, y, paintPressureDownRecoil);
				} else if (_resparationData.getPressureMax() > mannequinCalibration.getCompYmm()) {
					canvas.drawLine(x, fromY, x, y, paintPressureDownOver);

				}
				else if (_resparationData.getPressureMax() < mannequinCalibration.getCompXmm()) {
					canvas.drawLine(x, fromY, x, y, paintPressureDownLess);
				}
				else {
					canvas.drawLine(x, fromY, x, y, paintPressureDownFine);

				}
			}
		}
	}

	/**
	 * Each bar rises from the bottom edge to the mapped maximum breath and is shifted 5 px left of
	 * the sample's x. A value exactly equal to rYml counts as fine, because only values strictly
	 * above rYml count as over.
	 */
	protected void drawBreathe(Canvas canvas) {
		if (arrayBreatheUp.size() != 0) {
			MannequinCalibrationMgr _mannequinCalibrationMgr = MannequinCalibrationMgr.getInstance(getContext(), address); // 마네킹보정관리자
			MannequinCalibration mannequinCalibration = _mannequinCalibrationMgr.getMannequinCalibration(address);

			for (ResparationData _resparationData : arrayBreatheUp) {
				int x = getPointX(_resparationData.getTime());
				int y = getPointYBreathe(this, _resparationData.getBreatheMax());
				x = x - 5;
				if (_resparationData.getBreatheMax() > mannequinCalibration.getrYml()) {
					canvas.drawLine(x, getHeight(), x, y, paintBreatheUpOver);

				}
				else if (_resparationData.getBreatheMax() >= mannequinCalibration.getrXml()) {
					canvas.drawLine(x, getHeight(), x, y, paintBreatheUpFine);

				}
				else {
					canvas.drawLine(x, getHeight(), x, y, paintBreatheUpLess);
				}
			}
		}
	}

	/**
	 * Draws a line between consecutive samples only when both share a cycle index, so the line
	 * breaks at every cycle change. Each segment is coloured by the current sample's rate against
	 * the fast and slow thresholds in Setting.
	 */
	protected void drawSpeedOfPressure(Canvas canvas) {
		if (arraySpeedOfPressure.size() != 0 && isPressureMode) {
			ResparationData resparationData = arraySpeedOfPressure.get(0);
			int x;
			int y;
			int last_x = getPointX(resparationData.getTime());
			int last_y;
			// A zero rate on the first sample places the starting point at rate 100 instead.
			if(resparationData.getCRateMax() == 0){
				last_y = getPointYSpeedOfPressure(this, 100);
			}
			else {
				last_y = getPointYSpeedOfPressure(this, resparationData.getCRateMax());
			}
			int last_cycle = resparationData.getCycleIndex();
			int last_cRateMax = resparationData.getCRateMax();


			for (ResparationData _resparationData : arraySpeedOfPressure) {
				x = getPointX(_resparationData.getTime());
				y = getPointYSpeedOfPressure(this, _resparationData.getCRateMax());


				if(last_cycle==_resparationData.getCycleIndex()){
					// When the previous rate was zero, no segment is drawn and the anchor just
					// moves on to this sample.
					if(last_cRateMax==0){
						last_x = x;
						last_y = y;
						last_cycle = _resparationData.getCycleIndex();
						last_cRateMax = _resparationData.getCRateMax();
						continue;
					}

					if (_resparationData.getCRateMax() > setting.getFastCRate()) {
						canvas.drawLine(last_x, last_y, x, y, paintSpeedOfPressureFast);
					} else if (_resparationData.getCRateMax() < setting.getSlowCRate()) {
						canvas.drawLine(last_x, last_y, x, y, paintSpeedOfPressureSlow);
					} else {
						canvas.drawLine(last_x, last_y, x, y, paintSpeedOfPressureFine);
					}
				}

				last_x = x;
				last_y = y;
				last_cycle = _resparationData.getCycleIndex();
				last_cRateMax = _resparationData.getCRateMax();
			}
		}
	}

	/**
	 * Each icon is centred on its sample's x with its bottom on the view's bottom edge. The bitmap
	 * is decoded again on every draw.
	 */
	protected void drawAed(Canvas canvas) {
		if (arrayAed.size() != 0) {
			Bitmap image;
			int x;
			int y;
			int image_width = getContext().getResources().getDimensionPixelSize(R.dimen.timeSeriesChart_aed_shock_icon_width);
			int image_height = getContext().getResources().getDimensionPixelSize(R.dimen.timeSeriesChart_aed_shock_icon_height);
			for (AEDData _aedData : arrayAed) {
				x = getPointX(_aedData.getTime());
				y = getHeight() - image_height;
				AED aed = AED.valueOf(_aedData.getAed());
				// AED values whose image is the transparent drawable mark events that get no icon.
				if(aed.getImageId() == R.drawable.transparent){
					continue;
				}
				image = BitmapFactory.decodeResource(getContext().getResources(), aed.getImageId());
				canvas.drawBitmap(image, x - image_width / 2, y, null);
			}
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
	}

	/**
	 * Maps a pixel x back to milliseconds over the full width. Example: total 60000, width 1200,
	 * x=300 gives 15000.
	 */
	long getTime(float x) {
		return (long)(totalTrainingTime * x / getWidth());
	}

	/**
	 * Maps a time onto width minus 4 px, and the product is computed as a long. Example: width
	 * 1004, total 60000, time 30000 gives x=500.
	 */
	int getPointX(long miliTime) {
		return (int)((getWidth() - 4) * miliTime / totalTrainingTime);
	}

	/**
	 * Returns the pixel row for value as a fraction of max, measured up from the bottom. Example:
	 * height 400, value 50, max 100 gives 400-200=200.
	 */
	int getPointY(int value, int min, int max) {
		int height = getHeight();
		int offset;

		offset = (int)((float) value / (float) max * height);

		int y = height - offset;
		return y;
	}

	/**
	 * Pressure grows downward from the top edge in three linear pieces. Values below compXmm fill
	 * the top band, measured from compGnd and clamped to 0 below it. Values from compXmm to
	 * compYmm fill the middle band. Values above compYmm fill the bottom band, up to MAX_PRESSURE.
	 * Example: gnd 100, xmm 300, top band 50 px, pressure 200 gives 0.5*50=25.
	 */
	protected int getPointYPressure(View view, int pressure) {

		float topDepthOfPressureHeight = vTopDepthOfPressure.getHeight();
		float midVerticalDepthOfPressureHeight = vMidVerticalDepthOfPressure.getHeight();
		float bottomDepthOfPressureHeight = vBottomDepthOfPressure.getHeight();
		float totalHeight = topDepthOfPressureHeight + midVerticalDepthOfPressureHeight + bottomDepthOfPressureHeight;
		float ret;
		if (pressure < mannequinCalibration.getCompXmm()) {
			ret = ((float)(pressure - mannequinCalibration.getCompGnd())) / ((float)(mannequinCalibration.getCompXmm() - mannequinCalibration.getCompGnd()));

			if(pressure < mannequinCalibration.getCompGnd()) {
				ret = 0;
			}
			ret = ret * topDepthOfPressureHeight;
		}
		else if (mannequinCalibration.getCompXmm() <= pressure && pressure <= mannequinCalibration.getCompYmm()) {

			ret = ((float)(pressure - mannequinCalibration.getCompXmm())) / ((float)(mannequinCalibration.getCompYmm() - mannequinCalibration.getCompXmm()));
			ret = ret * midVerticalDepthOfPressureHeight;

			ret = ret + topDepthOfPressureHeight;
		}
		else{
			ret = ((float)(pressure - mannequinCalibration.getCompYmm())) / ((float)(BraydenUtils.MAX_PRESSURE - mannequinCalibration.getCompYmm()));
			ret = ret * bottomDepthOfPressureHeight;

			ret = ret + topDepthOfPressureHeight;
			ret = ret + midVerticalDepthOfPressureHeight;

		}

		return (int) (ret);
	}

	/**
	 * Breath grows upward. Values below rXml fill the bottom band starting from zero volume.
	 * Values from rXml to rYml fill the middle band, and values above rYml fill the top band up to
	 * MAX_BREATHE. The result is then flipped into a row counted from the top. Example: rXml 400,
	 * bottom band 60, height 300, breath 200 gives ret 30 and y 270.
	 */
	protected int getPointYBreathe(View view, int breathe) {

		float topAmountOfBreatheHeight = vTopAmountOfBreathe.getHeight();
		float midVerticalAmountOfBreatheHeight = vMidVerticalAmountOfBreathe.getHeight();
		float bottomAmountOfBreatheHeight = vBottomAmountOfBreathe.getHeight();
		float totalHeight = topAmountOfBreatheHeight + midVerticalAmountOfBreatheHeight + bottomAmountOfBreatheHeight;

		float ret;

		if (breathe < mannequinCalibration.getrXml()) {
			ret = breathe / ((float) mannequinCalibration.getrXml());
			ret = ret * bottomAmountOfBreatheHeight;
		}
		else if (mannequinCalibration.getrXml() <= breathe && breathe <= mannequinCalibration.getrYml()) {

			ret = ((float)(breathe - mannequinCalibration.getrXml())) / ((float)(mannequinCalibration.getrYml()  - mannequinCalibration.getrXml()));
			ret = ret * midVerticalAmountOfBreatheHeight;

			ret = ret + bottomAmountOfBreatheHeight;
		}
		else{
			ret = ((float)(breathe - mannequinCalibration.getrYml())) / ((float)(BraydenUtils.MAX_BREATHE - mannequinCalibration.getrYml()));
			ret = ret * topAmountOfBreatheHeight;

			ret = ret + bottomAmountOfBreatheHeight;
			ret = ret + midVerticalAmountOfBreatheHeight;

		}

		return (int) (getHeight() - ret);
	}

	protected int getPointYSpeedOfPressure(View view, int speedOfPressure) {

		float topSpeedOfPressureHeight = vTopSpeedOfPressure.getHeight();
		float midSpeedOfPressureHeight = vMidSpeedOfPressure.getHeight();
		float bottomSpeedOfPressureHeight = vBottomSpeedOfPressure.getHeight();
		float totalHeight = topSpeedOfPressureHeight + midSpeedOfPressureHeight + bottomSpeedOfPressureHeight;

		// Rates are clamped to 80..140 and mapped into the middle band, with 80 at its bottom and
		// 140 at its top. Example: top band 40, middle band 120, rate 110 gives (30/60)*120=60,
		// then 120-60+40=100.
		if(speedOfPressure < 80){
			speedOfPressure = 80;
		}

		if(speedOfPressure > 140){
			speedOfPressure = 140;
		}

		float ret = ((float)(speedOfPressure - 80)) /60;
		ret = ret * midSpeedOfPressureHeight;

		ret = midSpeedOfPressureHeight - ret;
		ret = ret + topSpeedOfPressureHeight;

		return (int) (ret);
	}


	/**
	 * Unlike the other update methods, this one also makes the view visible. Elements are copied
	 * into the view's own list, so later changes to the caller's list do not affect it.
	 */
	public void updatePressure(ArrayList<ResparationData> arrayPressure) {
		setVisibility(VISIBLE);
		arrayPressureDown.clear();
		arrayPressureDown.addAll(arrayPressure);
		isDirtyPressureDown = true;
		requestLayout();
		invalidate();
	}

	public void updateBreathe(ArrayList<ResparationData> arrayBreathe) {
		arrayBreatheUp.clear();
		arrayBreatheUp.addAll(arrayBreathe);
		isDirtyBreatheUp = true;
		requestLayout();
		invalidate();
	}

	public void updateSpeedOfPressure(ArrayList<ResparationData> arrayPressureDown) {
		arraySpeedOfPressure.clear();
		arraySpeedOfPressure.addAll(arrayPressureDown);
		isDirtySpeedOfPressure = true;
		requestLayout();
		invalidate();
	}

	public void updateAed(ArrayList<AEDData> arrayAed) {
		this.arrayAed.clear();
		this.arrayAed.addAll(arrayAed);
		isDirtyAed = true;
		requestLayout();
		invalidate();
	}

	/**
	 * This does not request a redraw itself. The new duration shows up at the next invalidate,
	 * such as the one each update method issues.
	 */
	public void setTotalTrainingTime(long totalTrainingTime) {
		this.totalTrainingTime = totalTrainingTime;
	}
}
