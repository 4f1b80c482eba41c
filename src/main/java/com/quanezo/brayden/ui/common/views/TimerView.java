/*
 * A circular countdown dial. While it is idle, the user drags a thumb around the ring to choose
 * seconds, and minutes carry whenever the thumb wraps past the top. start() then runs a countdown
 * that ticks once a second and paints the remaining share as a pie. onDraw rebuilds the geometry
 * and the 60 touch wedges on every pass, and onTouchEvent hit-tests against them, so touches
 * register only after a first draw. The child buttons, the TrainningMgr session and the OnChange
 * listener follow the dial through its setting, running and finished states.
 */
package com.quanezo.brayden.ui.common.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.RectF;
import android.graphics.Region;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import com.quanezo.brayden.framework.utils.AudioMgr;
import com.quanezo.brayden.ui.common.scenarios.TrainningMgr;
import com.quanezo.braydenpro.R;

import java.util.ArrayList;

public class TimerView extends FrameLayout{


	private static String TAG = TimerView.class.getSimpleName();
	Button btnTimer;
	Button btnFinish;
	int radius;
	int radiusInternal;
	int radiusExternal;

	/** 현재 화면의 중심이 되는 점 **/
	Point pointCenter;
	int radiusLine;
	/**
	 * Length of the running countdown in milliseconds once start has set it. The initial 60 only
	 * matters for the edit-mode preview, where a currentTime of 30 gives a 180-degree pie.
	 */
	long totalTime = 60;
	/**
	 * Milliseconds left, as passed to onTick; the pie sweep is 360 * currentTime / totalTime.
	 */
	long currentTime = 0;
	int radiusInternalWithradiusLine; //너비를 감안한 반지름
	int radiusTouchInternal;
	float thumbSweep = 6f;

	/**
	 * Non-null exactly while a countdown runs. In that state touches are swallowed, the thumb is
	 * hidden and drawBg switches its colours.
	 */
	CountDownTimer timer;
	RectF rectCircle;
	RectF rectfProgress;
	RectF rectfProgressSemiTransParent;
	int height,width;
	Path[] arrayPath;
	/**
	 * One region per second position, rebuilt in every onDraw. It stays null until the first draw,
	 * and touches before then are ignored.
	 */
	Region[] arrayRegion;
	/**
	 * Degrees added past each second's angle when building wedges. Half of it is also subtracted
	 * before that angle, so each wedge spans 9 degrees at 6-degree spacing; neighbours overlap,
	 * and the lower index wins in onTouchEvent's loop.
	 */
	int pathSweep = 6;
	ArrayList<Integer> arrayMinutes = new ArrayList<Integer>();
	ArrayList<Integer> arraySeconds = new ArrayList<Integer>();

	public interface OnChange{
		public void onChangeMinute(int current,int last);
		public void onChangeSeconds(int current,int last);
	}
	/**
	 * Receives (current, last) pairs from processSeconds while dragging and from TrainingTimer
	 * while counting down; it may be null.
	 */
	OnChange onChange;

	/**
	 * The dial setting chosen by dragging; minutes only change when seconds step from 59 to 0 or
	 * from 0 to 59.
	 */
	int minutes = 0;
	int seconds = 0;

	public TimerView(Context context) {
		this(context,null);

	}

	public TimerView(Context context, AttributeSet attrs) {
		this(context, attrs,0);

	}

	public TimerView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
		// A FrameLayout with no background skips onDraw by default, so setting one is what makes
		// the dial get painted.
		setBackgroundResource(R.drawable.transparent);
	}

	private void init() {
		arraySeconds.add(0);
		arrayMinutes.add(0);
		// Layout-editor preview: with totalTime 60, this draws the progress pie at half.
		if(isInEditMode()){
			currentTime = 30;
		}
	}

	/**
	 * Builds, for each second i, a quadrilateral between radiusTouchInternal and radiusExternal
	 * spanning getAngleFromPath(i) to getSweepAngleFromPath(i). For example, i = 0 covers -93 to
	 * -84 degrees, around the top, because the y axis points down. The canvas argument is not
	 * read.
	 */
	private void initPolygon(Canvas canvas){

		arrayRegion = new Region[60];

		for(int i=0;i<60;i++){
			Path p = new Path();
			
			int iAngleInit = getAngleFromPath(i);
			int iAngleEnd = getSweepAngleFromPath(i);

			Point pointInitExternal = new Point();
			Point pointEndExternal = new Point();
			Point pointEndInternal = new Point();
			Point pointInitInternal = new Point();

			pointInitExternal.x = getPointX(pointCenter.x, radiusExternal, iAngleInit);
			pointInitExternal.y = getPointY(pointCenter.y, radiusExternal, iAngleInit);

			pointEndExternal.x = getPointX(pointCenter.x, radiusExternal, iAngleEnd);
			pointEndExternal.y = getPointY(pointCenter.y, radiusExternal, iAngleEnd);

			pointEndInternal.x = getPointX(pointCenter.x, radiusTouchInternal, iAngleEnd);
			pointEndInternal.y = getPointY(pointCenter.y, radiusTouchInternal, iAngleEnd);

			pointInitInternal.x = getPointX(pointCenter.x, radiusTouchInternal, iAngleInit);
			pointInitInternal.y = getPointY(pointCenter.y, radiusTouchInternal, iAngleInit);

			p.moveTo(pointInitExternal.x, pointInitExternal.y);
			p.lineTo(pointEndExternal.x, pointEndExternal.y);
			p.lineTo(pointEndInternal.x, pointEndInternal.y);
			p.lineTo(pointInitInternal.x, pointInitInternal.y);

			p.close();

			RectF rectF = new RectF();
			p.computeBounds(rectF, true);

			Region r = new Region();
			// The clip is the path's bounding box, so the resulting region matches the
			// quadrilateral itself.
			r.setPath(p, new Region((int)rectF.left,(int)rectF.top,(int)rectF.right,(int)rectF.bottom));
			arrayRegion[i] = r;

		}

	}

	/**
	 * Touches are consumed in every case, and while a countdown runs they do nothing else. DOWN
	 * and MOVE take the first wedge containing the point and pass its index to processSeconds. UP
	 * shows the timer button again unless the setting is 0:00.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {

		if(timer != null){
			return true;
		}

		// The buttons are children found by id on the first touch; start relies on these lookups
		// having already happened.
		if(btnTimer == null){
			btnTimer = (Button) findViewById(R.id.btnTimer);
		}
		if(btnFinish == null){
			btnFinish = (Button) findViewById(R.id.btnFinish);
		}

		Point pointTouch = new Point();
		pointTouch.x = (int) event.getX();
		pointTouch.y = (int) event.getY();

		switch (event.getAction()) {

		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_MOVE:



			if(arrayRegion != null){
				for(int i=0;i<arrayRegion.length;i++){
					Region r = arrayRegion[i];

					if(r.contains(pointTouch.x, pointTouch.y)){

						btnTimer = (Button) findViewById(R.id.btnTimer);
						// Hidden on any wedge hit, and shown again on ACTION_UP once a nonzero
						// setting exists.
						btnTimer.setVisibility(View.GONE);
						
						processSeconds(i);
						invalidate();

						break;
					}
				}
			}

			break;

		case MotionEvent.ACTION_UP:

			if(minutes == 0 && seconds == 0){
				return true;
			}

			btnTimer.setVisibility(View.VISIBLE);

			break;
		}



		return true;

	}

	/**
	 * Carries minutes when the thumb crosses the top: 59 to 0 adds one, and 0 to 59 subtracts one
	 * only while minutes is above zero. Only that exact step counts, so a jump from 50 to 5 leaves
	 * minutes unchanged. For example, 1:59 dragged onto wedge 0 fires onChangeSeconds(0, 59) and
	 * then onChangeMinute(2, 1). Nothing fires when the wedge equals the current second.
	 */
	private void processSeconds(int _seconds) {

		boolean isMinutesChangedForward = false;
		boolean isMinutesChangedBackward = false;

		if(seconds == 59 && _seconds == 0){
			isMinutesChangedForward = true;
			minutes += 1;
		}
		if(seconds == 0 && _seconds == 59 && minutes > 0){
			isMinutesChangedBackward = true;
			minutes  -= 1;
		}

		if(seconds != _seconds ){

			if(onChange != null){
				onChange.onChangeSeconds(_seconds,seconds);
			}
			seconds = _seconds;
		}
		
		if(isMinutesChangedForward && onChange != null){
			onChange.onChangeMinute(minutes, minutes-1);
		}
		if(isMinutesChangedBackward && onChange != null){
			onChange.onChangeMinute(minutes,minutes+1);
		}
	}

	/**
	 * The geometry depends on the current size, so constants and wedges are rebuilt before
	 * painting. The thumb is drawn only while idle and before stop has run.
	 */
	@Override
	protected void onDraw(Canvas canvas) {

		super.onDraw(canvas);
		initConstants();
		initPolygon(canvas);
		drawBg(canvas);
		if(timer == null && !isFinished){
			drawThumb(canvas);
		}
		drawNumber(canvas);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
	}

	/**
	 * Converts a polar point in degrees to screen coordinates; with y growing downward, -90 is
	 * straight up. For example, centre (200, 200), radius 100 and angle -90 give x = 200 and y =
	 * 100. Results are truncated to int.
	 */
	int getPointX(int centro,int raio,float angulo){
		double d = angulo/180.0f*Math.PI;
		return (int) (raio * Math.cos(d)) + centro;
	}

	int getPointY(int centro,int raio,float angulo){
		double d = angulo/180.0f*Math.PI; 
		return (int) (raio * Math.sin(d)) + centro;
	}

	/**
	 * Derives every radius from the view height. For example, height 400 and top padding 10 give
	 * radius 200 - 20 - 15 = 165, and radiusInternal and radiusTouchInternal of 132.
	 */
	private void initConstants(){
		height = getHeight();
		width = getWidth();

		pointCenter = new Point(width/2,height/2);
		radius = getHeight()/2 - getPaddingTop()*2;
		radius -= 15;
		radiusExternal = radius;
		radiusInternal = (int) (radius*0.8);
		radiusLine = radiusExternal - radiusInternal;
		radiusLine = radiusExternal;
		radiusInternalWithradiusLine = radiusInternal + radiusLine/2;

		rectCircle = new RectF(
				pointCenter.x - radiusExternal, 
				pointCenter.y - radiusExternal,
				pointCenter.x + radiusExternal,
				pointCenter.y + radiusExternal);

		rectfProgress = new RectF(
				pointCenter.x - radiusInternalWithradiusLine, 
				pointCenter.y - radiusInternalWithradiusLine,
				pointCenter.x + radiusInternalWithradiusLine,
				pointCenter.y + radiusInternalWithradiusLine);
		rectfProgress = rectCircle;

		// Radius of the semi-transparent disc, a sixth of the way out from radiusInternal; with
		// radius 165 this is (165 - 132) / 6 + 132 = 137.
		int moeda = (radiusExternal - radiusInternal)/6 + radiusInternal;
		rectfProgressSemiTransParent = new RectF(
				pointCenter.x - moeda, 
				pointCenter.y - moeda,
				pointCenter.x + moeda,
				pointCenter.y + moeda);

		radiusTouchInternal = (int) (radius*0.8);
	}

	// Only prepares the text paint; no text is drawn.
	private void drawNumber(Canvas canvas){


		Paint paintText = new Paint();	

		paintText.setStyle(Style.FILL);
		paintText.setAntiAlias(true);
		paintText.setStrokeWidth(1);
		paintText.setColor(Color.rgb(255, 255, 255));
		paintText.setTextSize(100);
	}

	private void drawBg1(Canvas canvas){

		Paint paintLine = new Paint();		

		paintLine.setStyle(Style.STROKE);
		paintLine.setAntiAlias(true);
		paintLine.setStrokeWidth(30);
		paintLine.setColor(Color.rgb(0, 0, 0));

		Paint paintCircle = new Paint();		
		paintCircle.setStyle(Style.FILL);
		paintCircle.setAntiAlias(true);
		paintCircle.setStrokeWidth(1);
		paintCircle.setColor(Color.rgb(255,217,105));

		canvas.drawArc(rectCircle, 0, 360, true, paintCircle);
		canvas.drawArc(rectCircle, 0, 360, true, paintLine);
	}

	/**
	 * Paints back to front, so later shapes cover earlier ones. The order is: outer disc (yellow
	 * when idle, black when running), progress pie, half-transparent black disc, opaque disc at
	 * 0.75 radius, centre disc at 0.63 radius (green when running, grey when idle), then black
	 * outlines. With radius 165, the pie shows fully between 137 and 165, darkened between about
	 * 124 and 137, and hidden inside that.
	 */
	private void drawBg(Canvas canvas){

		Paint paintBlackLine1 = new Paint();		
		paintBlackLine1.setStyle(Style.STROKE);
		paintBlackLine1.setAntiAlias(true);
		paintBlackLine1.setStrokeWidth(30);
		paintBlackLine1.setColor(Color.rgb(0, 0, 0));

		Paint paintBlackLine2 = new Paint();		
		paintBlackLine2.setStyle(Style.STROKE);
		paintBlackLine2.setAntiAlias(true);
		paintBlackLine2.setStrokeWidth(20);
		paintBlackLine2.setColor(Color.rgb(0, 0, 0));

		Paint paintCircle1 = new Paint();		
		paintCircle1.setStyle(Style.FILL);
		paintCircle1.setAntiAlias(true);
		paintCircle1.setStrokeWidth(1);
		if(timer == null){
			paintCircle1.setColor(Color.rgb(255,217,105));
		}else{
			paintCircle1.setColor(Color.rgb(0,0,0));

		}

		Paint paintCircle2 = new Paint();		
		paintCircle2.setStyle(Style.FILL);
		paintCircle2.setAntiAlias(true);
		paintCircle2.setStrokeWidth(1);
		paintCircle2.setColor(Color.rgb(30, 30, 25));

		Paint paintCircleFinish = new Paint();		
		paintCircleFinish.setStyle(Style.FILL);
		paintCircleFinish.setAntiAlias(true);
		paintCircleFinish.setStrokeWidth(1);
		paintCircleFinish.setColor(Color.rgb(0,185,155));        
		

		Paint paintCircleStart = new Paint();		
		paintCircleStart.setStyle(Style.FILL);
		paintCircleStart.setAntiAlias(true);
		paintCircleStart.setStrokeWidth(1);
		paintCircleStart.setColor(Color.rgb(150,150,140));    
		

		float internal1 = radius;
		float internal2 = radius * 0.75f;
		float internal3 = radius * 0.63f;


		float r1 = radius;
		float r2 = radius * 0.75f;

		canvas.drawCircle(pointCenter.x, pointCenter.y, internal1, paintCircle1);

		if(timer != null){
			drawProgress(canvas);
		}

		if(isInEditMode()){
			drawProgress(canvas);
		}


		Paint patintProgresemitransparents = new Paint();		
		patintProgresemitransparents.setAntiAlias(true);
		patintProgresemitransparents.setStrokeWidth(radiusExternal - radiusInternal);
		patintProgresemitransparents.setStyle(Style.FILL);
		patintProgresemitransparents.setColor(Color.argb(127, 0, 0, 0));

		canvas.drawArc(rectfProgressSemiTransParent, 0, 360, true, patintProgresemitransparents);

		canvas.drawCircle(pointCenter.x, pointCenter.y, internal2, paintCircle2);

		if(timer != null){
			canvas.drawCircle(pointCenter.x, pointCenter.y, internal3, paintCircleFinish);
		}else{
			canvas.drawCircle(pointCenter.x, pointCenter.y, internal3, paintCircleStart);
		}

		canvas.drawCircle(pointCenter.x, pointCenter.y, r1, paintBlackLine1);
		canvas.drawCircle(pointCenter.x, pointCenter.y, r2, paintBlackLine2);

	}

	private void drawThumb1(Canvas canvas){

		Paint patintProgress = new Paint();		
		patintProgress.setAntiAlias(true);
		patintProgress.setStrokeWidth(radiusExternal - radiusInternal);
		patintProgress.setStrokeWidth(radiusLine);
		patintProgress.setStyle(Style.STROKE);
		patintProgress.setColor(Color.rgb(0, 255, 0));

		float fAngleInit = getAngleFromThumb(seconds);
		float fAngleEnd = getSweepAngleFromThumb();

		canvas.drawArc(rectfProgress, fAngleInit, fAngleEnd, false, patintProgress);
	}

	/**
	 * Draws a radial black line at the chosen second, from radiusInternal out to radiusExternal.
	 * Second s maps to 6s - 90 degrees, so 15 points right.
	 */
	private void drawThumb(Canvas canvas){

		Paint patintLine = new Paint();		
		patintLine.setAntiAlias(true);
		patintLine.setStrokeWidth(radiusExternal - radiusInternal);
		patintLine.setStrokeWidth(15);
		patintLine.setStyle(Style.STROKE);
		patintLine.setColor(Color.rgb(0, 0, 0));

		float angle = getAngle(seconds);

		int startPointX = getPointX(pointCenter.x, radiusExternal, angle);
		int startPointY = getPointY(pointCenter.y, radiusExternal, angle);

		int endPointX = getPointX(pointCenter.x, radiusInternal, angle);
		int endPointY = getPointY(pointCenter.y, radiusInternal, angle);

		canvas.drawLine(startPointX, startPointY, endPointX, endPointY, patintLine);
	}

	/**
	 * Draws a filled pie that starts at the top and sweeps clockwise over the remaining share. For
	 * example, 45000 ms left of 90000 sweeps 180 degrees, so the pie shrinks as time runs down.
	 */
	private void drawProgress(Canvas canvas){

		Paint patintProgress = new Paint();		
		patintProgress.setAntiAlias(true);
		patintProgress.setStrokeWidth(radiusExternal - radiusInternal);
		patintProgress.setStrokeWidth(1);
		patintProgress.setStyle(Style.FILL);
		patintProgress.setColor(Color.argb(255, 255, 217, 105));




		long angleInit = getAngleFromProgress(0);
		long sweepAngle = getSweepAngleFromProgress(currentTime);

		canvas.drawArc(rectfProgress, angleInit, sweepAngle, true, patintProgress);
	}

	private void drawProgress1(Canvas canvas){

		Paint patintLine = new Paint();		
		patintLine.setAntiAlias(true);
		patintLine.setStrokeWidth(radiusExternal - radiusInternal);
		patintLine.setStrokeWidth(15);
		patintLine.setStyle(Style.STROKE);
		patintLine.setColor(Color.rgb(0, 0, 0));

		float angle = getAngleFromProgress(currentTime);

		int startPointX = getPointX(pointCenter.x, radiusExternal, angle);
		int startPointY = getPointY(pointCenter.y, radiusExternal, angle);

		int endPointX = getPointX(pointCenter.x, radiusInternal, angle);
		int endPointY = getPointY(pointCenter.y, radiusInternal, angle);

		canvas.drawLine(startPointX, startPointY, endPointX, endPointY, patintLine);
	}

	/**
	 * The int arithmetic is exact because 360 / 60 gives 6 degrees per second.
	 */
	private int getAngleFromPath(int second){
		int iHalfSweep = pathSweep/2;
		return (360*second)/60 -90-iHalfSweep;
	}

	private int getSweepAngleFromPath(int second){
		return (360*second)/60 -90 + pathSweep;
	}

	private float getAngleFromThumb(int second){

		float fHalfSweep = thumbSweep/2;
		return ((360*(second-fHalfSweep))/60.0f) -90.0f;
	}

	private float getAngle(int second){
		return (360*second)/60 -90;
	}

	private float getSweepAngleFromThumb(){
		return ((360 * thumbSweep)/60.0f);
	}

	private long getAngleFromProgress(long mili){
		return (360 * mili)/totalTime -90;
	}

	private long getSweepAngleFromProgress(long mili){
		return ((360 * mili)/totalTime);
	}

	private void update(long currentTime){
		this.currentTime = currentTime;
		invalidate();
	}

	/**
	 * Takes the duration in milliseconds and ticks every 1000 ms. A countdown already running is
	 * cancelled and its training session stopped with true before the new one starts, so only one
	 * TrainingTimer is held at a time.
	 */
	public void start(long time){
		TrainningMgr trainningMgr = TrainningMgr.getInstance(getContext());


		btnTimer.setVisibility(View.GONE);
		btnFinish.setVisibility(View.VISIBLE);

		if(timer != null){
			timer.cancel();
			trainningMgr.stopStudentSelfTraining(true);
		}

		// Set before the timer exists, so the first tick's pie already uses the new duration.
		totalTime = time;
		timer = new TrainingTimer(time,1000);
		timer.start();

		trainningMgr.startStudentSelfTraining();
	}

	/**
	 * Cancels the countdown, releases any alarm player and ends an active training session with
	 * false. It also marks the view finished, which keeps the thumb from being drawn afterwards.
	 */
	public void stop(){
		if(timer != null){
			timer.cancel();
		}
		timer = null;

		// The player is stopped if still playing and always released.
		if(mediaPlayer != null){
			if(mediaPlayer.isPlaying()){
				mediaPlayer.stop();
			}
			mediaPlayer.release();
		}
		mediaPlayer = null;

		TrainningMgr trainningMgr = TrainningMgr.getInstance(getContext());
		if(trainningMgr.isStartedTraining() ){
			trainningMgr.stopStudentSelfTraining(false);
		}

		isFinished = true;
	}

	/**
	 * Alarm player created in onFinish; stop() stops and releases it.
	 */
	MediaPlayer mediaPlayer;

	/**
	 * Passes each tick to the view and splits the remaining milliseconds into minutes and seconds,
	 * firing OnChange only when a value differs from the last one reported. For example, 90000 ms
	 * starts as 1:30, and a tick at 89000 ms reports only seconds (29, 30).
	 */
	private class TrainingTimer extends CountDownTimer{
		long time;
		int minuteLast;
		int secondLast;
		public TrainingTimer(long time, long countDownInterval) {
			super(time, countDownInterval);
			this.time = time;
			minuteLast = (int) (time/1000/60);
			secondLast = (int) (time/1000%60);
		}

		@Override
		public void onTick(long millisUntilFinished) {

			update(millisUntilFinished);
		}

		/**
		 * stop() runs before the alarm is assigned because stop releases and clears mediaPlayer;
		 * in the other order, the new alarm would be released at once.
		 */
		@Override
		public void onFinish() {
			update(0);
			TimerView.this.update(0);
			
			String finished = getContext().getString(R.string.timer_ended);
			btnFinish.setText(finished);

			TimerView.this.stop();

			mediaPlayer = AudioMgr.getInstance().playAlarm(new OnCompletionListener() {

				@Override
				public void onCompletion(MediaPlayer mp) {
				}
			});
		}

		private void  update(long millisUntilFinished){

			currentTime = millisUntilFinished;

			TimerView.this.update(currentTime);

			int minuteCurrent = (int) (millisUntilFinished/1000/60);
			int secondCurrent = (int) (millisUntilFinished/1000%60);

			// The last reported values only advance while a listener is set.
			if(onChange != null){
				if(minuteCurrent != minuteLast){
					onChange.onChangeMinute(minuteCurrent, minuteLast);
					minuteLast = minuteCurrent;
				}
				if(secondCurrent != secondLast){
					onChange.onChangeSeconds(secondCurrent, secondLast);
					secondLast = secondCurrent;
				}
			}
		}
	}

	boolean isFinished = false;
	public OnChange getOnChange() {
		return onChange;
	}
	public void setOnChange(OnChange onChange) {
		this.onChange = onChange;
	}

	public int getMinutes() {
		return minutes;
	}

	public int getSeconds() {
		return seconds;
	}
}
