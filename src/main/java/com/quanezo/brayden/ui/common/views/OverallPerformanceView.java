/*
 * Draws a radar chart inside a FrameLayout, with one axis per OverallPerformance item taken from
 * OverallPerformanceMgr; each item supplies an angle, a weight from 0 to 100 and a fragment. Each
 * onDraw recomputes the centre and radius from the view size, then draws grey rings, a thick outer
 * ring with a grey overlay on axes whose mode is turned off in MainMenu, the filled weight polygon
 * and the dots. It then moves one child label per item to the end of that item's axis. The labels
 * are created once in init, using the item ids. Clicking an enabled label shows its item's
 * fragment in the activity's container_overall_detail and selects that label. Clicking the chart
 * itself hides that container and clears the selection.
 */
package com.quanezo.brayden.ui.common.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.quanezo.brayden.ui.common.activities.MoaMoaBaseActivity;
import com.quanezo.brayden.ui.common.activities.identify.BreatheMode;
import com.quanezo.brayden.ui.common.activities.identify.PressureMode;
import com.quanezo.brayden.ui.common.scenarios.OverallPerformanceMgr;
import com.quanezo.brayden.ui.common.scenarios.data.OverallPerformance;
import com.quanezo.brayden.ui.common.scenarios.menu.From;
import com.quanezo.brayden.ui.common.scenarios.menu.MainMenu;
import com.quanezo.braydenpro.R;

import java.util.ArrayList;

public class OverallPerformanceView extends FrameLayout {
    public static String TAG = OverallPerformanceView.class.getSimpleName();

    /**
     * Starts as the array returned by OverallPerformanceMgr; the labels are found by item id, so
     * any array passed to setOverall must use the same ids as the labels built in init.
     */
    OverallPerformance[] overall;
    /**
     * centerX, centerY and radius are recomputed by makeConstant at the start of every onDraw.
     */
    int centerX;
    int centerY;
    int labelHeight;
    int radius;
    float fontSize;
    float labelPadding;
    private Handler handler = new Handler();

    public OverallPerformanceView(Context context) {
        this(context, null);
    }

    public OverallPerformanceView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OverallPerformanceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
        setBackgroundResource(R.drawable.transparent);
    }

    private void init(Context context, AttributeSet attrs) {
        overall = OverallPerformanceMgr.getInstance().getOverall();

        // In edit mode the items get weights 0, 10, 20 and so on in array order, and items 6 and 7
        // are disabled; this needs at least eight items.
        if (isInEditMode()) {
            labelHeight = 20;
            fontSize = 5.0f;

            int weight = 0;
            for (OverallPerformance _overall : overall) {
                _overall.setWeight(weight);
                weight += 10;
                _overall.setEnable(true);
            }
            overall[6].setEnable(false);
            overall[7].setEnable(false);
        } else {
            // Reads the CircleGraph attributes by index (0 label height, 1 font size, 2 padding)
            // and falls back to dimension resources; the array is recycled once these reads are
            // done.
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CircleGraph);
            float labelFontSize = context.getResources().getDimensionPixelSize(R.dimen.label_font_size);
            labelHeight = typedArray.getDimensionPixelSize(0,
                    context.getResources().getDimensionPixelSize(R.dimen.label_Height));
            fontSize = typedArray.getDimension(1,
                    context.getResources().getDimension(R.dimen.label_font_size));
            labelPadding = typedArray.getDimension(2,
                    context.getResources().getDimension(R.dimen.label_padding));
            typedArray.recycle();
        }
        for (OverallPerformance _overall : overall) {

            // Labels take the item's id so that drawTextView and the click handlers can find them
            // with findViewById; the tag holds the item itself.
            ExTextView view = new ExTextView(context);
            view.setId(_overall.getId());
            view.setTag(_overall);
            if (!isInEditMode()) {
                view.setTextColor(getResources().getColorStateList(R.color.x_overall_item_text));
            }

            view.setPadding(5, 5, 5, 5);
            view.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
            view.setFont("snM");
            // Full width with a fixed height; where a label sits is decided later by the margins
            // and gravity set in drawTextView.
            LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, labelHeight);
            view.setLayoutParams(params);
            addView(view);
            bindTextViewOnClickListener(view, _overall);
        }
        // Handles clicks on the chart area outside the labels. The context must be a
        // MoaMoaBaseActivity, and nothing happens if that activity has no detail container.
        setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                MoaMoaBaseActivity activity = (MoaMoaBaseActivity) getContext();

                View view = activity.findViewById(R.id.container_overall_detail);
                if (view != null) {
                    view.setVisibility(View.INVISIBLE);

                    for (OverallPerformance _overall : overall) {
                        TextView itemView = (TextView) findViewById(_overall.getId());
                        itemView.setSelected(false);
                    }
                }
            }
        });
    }

    public void setOverall(OverallPerformance[] overall) {
        this.overall = overall;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Must run first because every later step reads centerX, centerY and radius; each step
        // paints over the previous one, so the polygon covers the web and the dots cover the
        // polygon.
        makeConstant();
        drawWeb(canvas);
        drawContentsPolygon(canvas);
        drawContentsSpot(canvas);
        drawTextView();
    }

    private void makeConstant() {
        centerX = getWidth() / 2;
        centerY = getHeight() / 2;
        // The radius comes from the height only. For example, a height of 400 with labelHeight 20
        // gives 200 - 20 - 5 = 175.
        radius = (getHeight() / 2) - labelHeight - 5; // 5는 원이 그려졌을 때 위아래가 잘리지지 않게 여유값 하나 더줌.
    }

    /**
     * Places a dot of radius 5 at each enabled item's weight. There is no minimum weight here, so
     * a weight of 0 puts the dot on the centre; disabled items get no dot.
     */
    private void drawContentsSpot(Canvas canvas) {
        Paint paintCircle = new Paint();
        paintCircle.setColor(Color.rgb(255, 217, 105));
        paintCircle.setStrokeWidth(5);
        paintCircle.setStyle(Paint.Style.FILL);

        Paint paintLine = new Paint();
        paintLine.setColor(Color.rgb(255, 217, 105));
        paintLine.setStrokeWidth(5);
        paintLine.setStyle(Paint.Style.STROKE);

        for (OverallPerformance _overall : overall) {
            Point point = getPoint(canvas, _overall, centerX, centerY, radius, paintLine, false);
            if (isEnableDraw(_overall)) {
                canvas.drawCircle(point.x, point.y, 5, paintCircle);
            }
        }
    }

    /**
     * Builds the filled polygon from enabled items only, using a minimum weight of 10 so that zero
     * scores still enclose some area. At least one item must be enabled, or get(0) throws.
     */
    private void drawContentsPolygon(Canvas canvas) {
        Paint paintPolygon = new Paint();
        paintPolygon.setColor(Color.argb(119, 255, 217, 105));
        paintPolygon.setStrokeWidth(5);
        paintPolygon.setStyle(Paint.Style.FILL);

        Paint paintLine = new Paint();
        paintLine.setColor(Color.argb(119, 255, 217, 105));
        paintLine.setStrokeWidth(5);
        paintLine.setStyle(Paint.Style.STROKE);

        ArrayList<Point> arrayPoint = new ArrayList<Point>();
        for (OverallPerformance _overall : overall) {
            Point point = getPoint(canvas, _overall, centerX, centerY, radius, paintLine, true);
            if (isEnableDraw(_overall)) {
                arrayPoint.add(point);
            }
        }

        // With exactly two enabled items, the centre is added as a third vertex
        // (getPointX(centerX, 0, 0) is centerX), so the fill becomes a triangle instead of a line.
        if (arrayPoint.size() == 2) {
            int x = getPointX(centerX, 0, 0);
            int y = getPointY(centerY, 0, 0);
            Point point = new Point(x, y);
            arrayPoint.add(point);
        }

        Path path = new Path();
        // The path starts at the first point and lineTo visits it again; close() then joins the
        // last vertex back to the first.
        Point point = arrayPoint.get(0);
        path.moveTo(point.x, point.y);
        for (Point _point : arrayPoint) {
            path.lineTo(_point.x, _point.y);
        }
        path.close();

        canvas.drawPath(path, paintPolygon);
    }

    /**
     * Fills a polygon with every vertex at 10% of the radius, whatever the item's weight or
     * enabled state; with radius 175 each vertex is 17 px from the centre.
     */
    private void drawContentsPolygonWeight10(Canvas canvas) {
        Paint paintPolygon = new Paint();
        paintPolygon.setColor(Color.argb(119, 255, 217, 105));
        paintPolygon.setStrokeWidth(5);
        paintPolygon.setStyle(Paint.Style.FILL);

        Paint paintLine = new Paint();
        paintLine.setColor(Color.argb(119, 255, 217, 105));
        paintLine.setStrokeWidth(5);
        paintLine.setStyle(Paint.Style.STROKE);

        ArrayList<Point> arrayPoint = new ArrayList<Point>();
        for (OverallPerformance _overall : overall) {
            Point point = getPointForDrawWeight10(canvas, _overall, centerX, centerY, radius, paintLine);
            arrayPoint.add(point);
        }

        Path path = new Path();
        Point point = arrayPoint.get(0);
        path.moveTo(point.x, point.y);
        for (Point _point : arrayPoint) {
            path.lineTo(_point.x, _point.y);
        }
        path.close();

        canvas.drawPath(path, paintPolygon);
    }

    /**
     * Draws six rings at 0, 20, 40, 60, 80 and 100 percent; the 0 ring collapses to the centre
     * point.
     */
    private void drawWeb(Canvas canvas) {
        for (int weight = 0; weight <= 100; weight += 20) {
            drawWeb(canvas, weight, Color.argb(255, 150, 150, 140), false);
        }

        drawWebDisablePressure(canvas, false);

        MainMenu mainMenu = MainMenu.getInstance(From.FROM_AUTO);
        mainMenu.isEnablePressure();
    }

    /**
     * Draws one ring as a closed 1 px polygon through the point at specificWeight percent on every
     * axis. Setting drawCenter to true would also draw the spokes, but both callers pass false.
     */
    private void drawWeb(Canvas canvas, int specificWeight, int color, boolean drawCenter) {
        Paint paintLine = new Paint();
        paintLine.setColor(color);
        paintLine.setStrokeWidth(1);
        paintLine.setStyle(Paint.Style.STROKE);

        ArrayList<Point> arrayPoint = new ArrayList<Point>();
        for (OverallPerformance _overall : overall) {
            Point point = getPointWithSpecificWeight(canvas, specificWeight, _overall, centerX, centerY, radius,
                    paintLine, drawCenter, false);
            arrayPoint.add(point);
        }

        Path path = new Path();
        Point point = arrayPoint.get(0);
        path.moveTo(point.x, point.y);
        for (Point _point : arrayPoint) {
            path.lineTo(_point.x, _point.y);
        }
        path.close();

        canvas.drawPath(path, paintLine);
    }

    /**
     * Outlines the 100% ring in 5 px teal, then draws grey over the axes of whichever mode is
     * turned off. When both modes are on, or both are off, no grey is drawn.
     */
    private void drawWebDisablePressure(Canvas canvas, boolean drawCenter) {
        Paint paintLine = new Paint();
        paintLine.setColor(Color.argb(255, 0, 185, 155));
        paintLine.setStrokeWidth(5);
        paintLine.setStyle(Paint.Style.STROKE);

        Paint paintDisableLine = new Paint();
        paintDisableLine.setColor(Color.rgb(127, 127, 127));
        paintDisableLine.setStrokeWidth(5);
        paintDisableLine.setStyle(Paint.Style.STROKE);

        // 100%기준
        int specificWeight = 100;

        ArrayList<Point> arrayPoint = new ArrayList<Point>();
        ArrayList<Point> arrayDisablePoint = new ArrayList<Point>();
        for (OverallPerformance _overall : overall) {
            Point point = getPointWithSpecificWeight(canvas, specificWeight, _overall, centerX, centerY, radius,
                    paintLine, drawCenter, false);
            arrayPoint.add(point);
        }

        MainMenu mainMenu = MainMenu.getInstance(From.FROM_AUTO);
        // With breathe only, the grey path runs through axes 7, 0, 1, … 6. The path is not closed,
        // so the segment from 6 back to 7 stays teal. With pressure only, the grey path runs from
        // axis 4 through 5, 6 and 7 to axis 0. The fixed indices need at least eight items.
        if (mainMenu.isEnableBreathe() && !mainMenu.isEnablePressure()) {
            arrayDisablePoint.add(getPointWithSpecificWeight(canvas, specificWeight, overall[7], centerX, centerY,
                    radius, paintDisableLine, drawCenter, false));
            arrayDisablePoint.add(getPointWithSpecificWeight(canvas, specificWeight, overall[0], centerX, centerY,
                    radius, paintDisableLine, drawCenter, false));
            arrayDisablePoint.add(getPointWithSpecificWeight(canvas, specificWeight, overall[1], centerX, centerY,
                    radius, paintDisableLine, drawCenter, false));
            arrayDisablePoint.add(getPointWithSpecificWeight(canvas, specificWeight, overall[2], centerX, centerY,
                    radius, paintDisableLine, drawCenter, false));
            arrayDisablePoint.add(getPointWithSpecificWeight(canvas, specificWeight, overall[3], centerX, centerY,
                    radius, paintDisableLine, drawCenter, false));
            arrayDisablePoint.add(getPointWithSpecificWeight(canvas, specificWeight, overall[4], centerX, centerY,
                    radius, paintDisableLine, drawCenter, false));
            arrayDisablePoint.add(getPointWithSpecificWeight(canvas, specificWeight, overall[5], centerX, centerY,
                    radius, paintDisableLine, drawCenter, false));
            arrayDisablePoint.add(getPointWithSpecificWeight(canvas, specificWeight, overall[6], centerX, centerY,
                    radius, paintDisableLine, drawCenter, false));
        } else if (!mainMenu.isEnableBreathe() && mainMenu.isEnablePressure()) {
            arrayDisablePoint.add(getPointWithSpecificWeight(canvas, specificWeight, overall[4], centerX, centerY,
                    radius, paintDisableLine, drawCenter, false));
            arrayDisablePoint.add(getPointWithSpecificWeight(canvas, specificWeight, overall[5], centerX, centerY,
                    radius, paintDisableLine, drawCenter, false));
            arrayDisablePoint.add(getPointWithSpecificWeight(canvas, specificWeight, overall[6], centerX, centerY,
                    radius, paintDisableLine, drawCenter, false));
            arrayDisablePoint.add(getPointWithSpecificWeight(canvas, specificWeight, overall[7], centerX, centerY,
                    radius, paintDisableLine, drawCenter, false));
            arrayDisablePoint.add(getPointWithSpecificWeight(canvas, specificWeight, overall[0], centerX, centerY,
                    radius, paintDisableLine, drawCenter, false));
        }

        if (arrayPoint.size() > 0) {
            Path path = new Path();
            Point point = arrayPoint.get(0);
            path.moveTo(point.x, point.y);
            for (Point _point : arrayPoint) {
                path.lineTo(_point.x, _point.y);
            }
            path.close();

            canvas.drawPath(path, paintLine);
        }

        if (arrayDisablePoint.size() > 0) {
            Path path = new Path();
            Point point = arrayDisablePoint.get(0);
            path.moveTo(point.x, point.y);
            for (Point _point : arrayDisablePoint) {
                path.lineTo(_point.x, _point.y);
            }
            // The path is left open, so the grey follows only the listed axes and does not wrap
            // around.
            canvas.drawPath(path, paintDisableLine);
        }
    }

    /**
     * Places each label at its axis end (angle 0 points right, and 90 points down because screen y
     * grows downward). The margins and gravity are chosen so the text extends away from the chart.
     * For example, with width 400 and x = 20 at angle 180, the right margin is 380, so the label's
     * right edge lands on the point.
     */
    private void drawTextView() {
        for (OverallPerformance _overall : overall) {
            TextView view = (TextView) findViewById(_overall.getId());
            if (isInEditMode()) {
                view.setText("AAAA");
            } else {
                view.setText(getContext().getString(_overall.getNameId()));
            }

            // For example, with centerX 200, radius 175 and angle 90, x stays 200 because (int) of
            // 175·cos(π/2) is 0, and y is centerY + 175.
            int x = getPointX(centerX, radius, _overall.getAngle());
            int y = getPointY(centerY, radius, _overall.getAngle());

            LayoutParams layoutParams = (LayoutParams) view.getLayoutParams();
            if (_overall.getAngle() == 0) {
                layoutParams.setMargins(x, y - (labelHeight / 2), 0, 0);
                view.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            } else if (_overall.getAngle() == 90) {
                layoutParams.setMargins(0, y, 0, 0);
                view.setGravity(Gravity.CENTER);
            } else if (_overall.getAngle() == 180) {
                layoutParams.setMargins(0, y - (labelHeight / 2), getWidth() - x, 0);
                view.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
            } else if (_overall.getAngle() == 270) {
                // At 270 the point is the top of the chart, so the label's top is raised by
                // labelHeight and its bottom edge rests on the point.
                layoutParams.setMargins(0, y - (labelHeight), 0, 0);
                view.setGravity(Gravity.CENTER);
            } else if ((_overall.getAngle() > 0) && (_overall.getAngle() < 90)) {
                layoutParams.setMargins(x, y, 0, 0);
                view.setGravity(Gravity.LEFT | Gravity.TOP);
            } else if ((_overall.getAngle() > 90) && (_overall.getAngle() < 180)) {
                layoutParams.setMargins(0, y, getWidth() - x, getHeight() - y);
                view.setGravity(Gravity.RIGHT | Gravity.TOP);
            } else if ((_overall.getAngle() > 180) && (_overall.getAngle() < 270)) {
                layoutParams.setMargins(0, y - (labelHeight), getWidth() - x, 0);
                view.setGravity(Gravity.RIGHT | Gravity.BOTTOM);
            } else {
                layoutParams.setMargins(x, y - (labelHeight), 0, 0);
                view.setGravity(Gravity.LEFT | Gravity.BOTTOM);
            }
            view.setLayoutParams(layoutParams);
        }
    }

    /**
     * Sets whether a label can be clicked. It is enabled if pressure is on and its fragment is a
     * PressureMode, or if breathe is on and its fragment is a BreatheMode. The count_of_pressure
     * item overrides this and is enabled only when both modes are on. This is decided once, when
     * the label is created in init.
     */
    private void bindTextViewOnClickListener(TextView view, final OverallPerformance _overall) {

        MainMenu mainMenu = MainMenu.getInstance(From.FROM_AUTO);

        Fragment fragment = _overall.getFragment();

        view.setEnabled(false);
        if (mainMenu.isEnablePressure() && fragment instanceof PressureMode) {
            view.setEnabled(true);
        }
        if (mainMenu.isEnableBreathe() && fragment instanceof BreatheMode) {
            view.setEnabled(true);
        }

        if (_overall.getId() == R.id.count_of_pressure) {
            if (mainMenu.isEnablePressure() && mainMenu.isEnableBreathe()) {
                view.setEnabled(true);
            } else {
                view.setEnabled(false);
            }
        }

        // Disabled labels get no click listener at all, so clicking one does nothing.
        if (view.isEnabled()) {
            view.setOnClickListener(new OnClickListener() {
                OverallPerformance overallItem = _overall;

                @Override
                public void onClick(View selectedView) {
                    MoaMoaBaseActivity activity = (MoaMoaBaseActivity) getContext();

                    View view = activity.findViewById(R.id.container_overall_detail);
                    if (view != null) {
                        view.setVisibility(View.VISIBLE);
                        // The detail container is shown and filled with the fragment object held
                        // by the item, so repeated clicks pass the same fragment to
                        // replaceFragment.
                        activity.replaceFragment(R.id.container_overall_detail, overallItem.getFragment());
                        // Keeps a single selection: only the clicked label is selected and every
                        // other label is cleared.
                        for (OverallPerformance _overall : overall) {
                            TextView itemView = (TextView) findViewById(_overall.getId());
                            if (itemView == selectedView) {
                                itemView.setSelected(true);
                            } else {
                                itemView.setSelected(false);
                            }
                        }
                    }
                }
            });
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Uses the centre and radius from the last makeConstant, which still reflect the old size;
        // the next onDraw recomputes them and moves the labels again.
        drawTextView();
    }

    /**
     * Turns an item's weight into a point on its axis. With hasMinimumWeight, a weight of 0
     * becomes 10. Items that are not drawable collapse to the centre.
     */
    private Point getPoint(Canvas canvas, OverallPerformance _overall, int centerX, int centerY, int radius,
            Paint paintLine, boolean hasMinimumWeight) {
        int weight = _overall.getWeight();
        if (hasMinimumWeight) {
            if (weight == 0) {
                weight = 10;
            }
        }
        // Multiplying before dividing keeps integer precision. For example, 175·40/100 gives 70,
        // and the minimum weight 10 gives 175·10/100 = 17.
        int weightRadius = (radius * weight) / 100;
        boolean isEnable = isEnableDraw(_overall);
        if (!isEnable) {
            weightRadius = 0;
        }
        int x = getPointX(centerX, weightRadius, _overall.getAngle());
        int y = getPointY(centerY, weightRadius, _overall.getAngle());
        Point ret = new Point(x, y);
        return ret;
    }

    private Point getPointForDrawWeight10(Canvas canvas, OverallPerformance _overall, int centerX, int centerY,
            int radius, Paint paintLine) {
        int weight = 10;
        int weightRadius = (radius * weight) / 100;
        int x = getPointX(centerX, weightRadius, _overall.getAngle());
        int y = getPointY(centerY, weightRadius, _overall.getAngle());
        Point ret = new Point(x, y);
        return ret;
    }

    /**
     * Like getPoint, but the percentage comes from the argument; only the item's angle is used,
     * and its weight and enabled state are ignored.
     */
    private Point getPointWithSpecificWeight(Canvas canvas, int specificWeight, OverallPerformance _overall,
            int centerX, int centerY, int radius, Paint paintLine, boolean drawCenter, boolean hasMinimumWeight) {

        if (hasMinimumWeight) {
            if (specificWeight == 0) {
                specificWeight = 10;
            }
        }

        int weightRadius = (radius * specificWeight) / 100;
        int x = getPointX(centerX, weightRadius, _overall.getAngle());
        int y = getPointY(centerY, weightRadius, _overall.getAngle());
        if (drawCenter) {
            canvas.drawLine(centerX, centerY, x, y, paintLine);
        }
        Point ret = new Point(x, y);
        return ret;
    }

    // return point by angle, from center + radius
    int getPointX(int centerX, int radius, float angle) {
        // Converts degrees to radians. The cast truncates toward zero, so with radius 175 and
        // angle 45 the offset 123.74 becomes 123.
        double rad = (angle / 180f) * Math.PI;
        return (int) (radius * Math.cos(rad)) + centerX;
    }

    int getPointY(int centerY, int radius, float angle) {
        double rad = (angle / 180f) * Math.PI;
        return (int) (radius * Math.sin(rad)) + centerY;
    }

    public OverallPerformance[] getParam() {
        return overall;
    }

    /**
     * Returns true for any item whose fragment implements neither PressureMode nor BreatheMode.
     * The BreatheMode check runs second, so it decides for a fragment that implements both.
     * count_of_pressure is hidden only when pressure is on and breathe is off, which is looser
     * than the label rule that needs both modes.
     */
    private boolean isEnableDraw(OverallPerformance _overall) {
        boolean isEnable = true;

        MainMenu mainMenu = MainMenu.getInstance(From.FROM_AUTO);

        if (_overall.getFragment() instanceof PressureMode) {
            isEnable = mainMenu.isEnablePressure();
        }

        if (_overall.getFragment() instanceof BreatheMode) {
            isEnable = mainMenu.isEnableBreathe();
        }

        if (mainMenu.isEnablePressure() && !mainMenu.isEnableBreathe() && _overall.getId() == R.id.count_of_pressure) {
            isEnable = false;
        }

        return isEnable;
    }
}
