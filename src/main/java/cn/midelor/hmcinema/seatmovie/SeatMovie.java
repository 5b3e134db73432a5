/*
 * Draws a zoomable, pannable seat map from the seat list in a SeatSelectBean and keeps the chosen
 * seats as a sorted list of integer ids. The bean must be set before setData, which fixes the grid
 * size, loads the bitmaps and derives every size from them. onDraw then paints the seats, row
 * labels, a cached legend header, the screen shape and, while a touch is active, a thumbnail with
 * a viewport frame. A scale detector, a tap detector and a pan handler all edit one Matrix, and
 * every draw and hit test reads that Matrix back. Taps, checkedSeat and recommentSeat add ids
 * through addChooseSeat and report changes to an optional SeatChecker.
 */
package cn.midelor.hmcinema.seatmovie;

import android.animation.Animator;
import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.Point;
import android.graphics.RectF;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.Toast;

import cn.midelor.hmcinema.R;
import cn.midelor.hmcinema.bean.SeatSelectBean;
import cn.midelor.hmcinema.bean.SeatWeightBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

public class SeatMovie extends View {

    private final boolean DBG = false;

    /**
     * Cell states for the thumbnail. getSeatType yields SELECTED, NOT_AVAILABLE or AVAILABLE, and
     * drawOverview skips NOT_AVAILABLE cells entirely.
     */
    private static final int SEAT_TYPE_SOLD = 1;
    private static final int SEAT_TYPE_SELECTED = 2;
    private static final int SEAT_TYPE_AVAILABLE = 3;
    private static final int SEAT_TYPE_NOT_AVAILABLE = 4;


    Paint paint = new Paint();
    Bitmap seatBitmap;
    /**
     * Grid size comes from setData. spacing and verSpacing are the horizontal and vertical gaps
     * between seats in content pixels, set in init() to 3.5dp and 5dp.
     */
    int row, column, spacing, verSpacing;
    int seatAvailableResID, seatCheckedResID, seatSoldResID, txt_color;
    /**
     * These are the ids init() actually decodes. The fields without the r prefix read the same
     * attribute indexes but fall back to the smaller drawables.
     */
    private int rSeatAvailableResID, rSeatCheckedResID, rSeatSoldResID;


    Bitmap seatLoversUnCheckedBitmap;
    Bitmap seatLoversCheckedBitmap;
    Bitmap seatLoversSoldBitmap;
    int seatLoversUnCheckedResID;
    private int seatLoversCheckedResID;
    private int seatLoversSoldResID;
    private int rLoversUnCheckedResID;
    private int rLoversCheckedResID;
    private int rLoversSoldResID;


    /**
     * Seat size after xScale1/yScale1, in content pixels at zoom 1. Hit testing, row labels and
     * the thumbnail use it.
     */
    private int seatWidth, seatHeight;
    /**
     * The position at ACTION_DOWN, compared against a 10px slop. lastX/lastY hold the previous
     * event's position for the pan deltas.
     */
    private int downX, downY;
    int lastX, lastY;

    /**
     * Size of the whole seat area at zoom 1, computed in init(). drawScreen, drawNumber and
     * autoScroll multiply it by the current matrix scale.
     */
    int seatBitmapWidth, seatBitmapHeight;
    /**
     * Refreshed from the matrix at each initData and overwritten by each ZoomAnimation frame.
     */
    private float zoom;
    Paint overviewPaint = new Paint();
    Bitmap overviewBitmap;
    private static Canvas canvas;
    /**
     * rectWidth/rectHeight are one seat cell in the thumbnail. rectW/rectH are the whole
     * thumbnail, including a one-gap margin on every side.
     */
    float rectHeight, rectWidth, rectW, rectH;
    float screenHeight;
    float headHeight;
    Paint headPaint;
    float overviewSpacing, overviewVerSpacing;
    Paint pathPaint;
    /**
     * Pivot for pinch and animated zoom. The first onScale of a gesture sets it, a tap sets it,
     * and zoom() reuses it.
     */
    float scaleX, scaleY;
    RectF rectF;
    /**
     * Row labels. init() fills this once with the distinct seat_row values, sorted by getSingle.
     */
    ArrayList<String> lineNumbers = new ArrayList<String>();
    int overview_checked, overview_sold, numberWidth;
    float lineNumberTxtHeight;
    Paint.FontMetrics lineNumberPaintFontMetrics;
    Paint lineNumberPaint, redBorderPaint;
    /**
     * Maps content coordinates to view pixels. Only scale and translation are applied to it, so
     * values 0, 2, 4 and 5 read by the getters fully describe it.
     */
    Matrix matrix = new Matrix();
    int defaultScreenWidth;

    boolean isNeedDrawSeatBitmap = true;
    /**
     * The thumbnail is the content at zoom 1 divided by 4.8. For example, a 48px seat becomes a
     * 10px cell.
     */
    float overviewScale = 4.8f;
    /**
     * The screen shape is half the scaled seat-area width, but never narrower than
     * defaultScreenWidth.
     */
    float screenWidthScale = 0.5f;
    Bitmap seatDeformedBitmap;
    int seatDeformedResID;
    boolean firstScale = true;
    /**
     * With Integer.MAX_VALUE there is no limit on taps until setMaxSelected is called.
     */
    int maxSelected = Integer.MAX_VALUE;
    private String screenName = "";
    boolean isFirstDraw = true;

    /**
     * True from ACTION_DOWN until hideOverviewRunnable runs 1.5s after ACTION_UP. onDraw paints
     * the thumbnail only while this is set.
     */
    boolean isDrawOverview = false;


    /**
     * The thumbnail bitmap is rebuilt on the next visible draw only when this is true. It starts
     * true, and drawOverview() clears it; taps and recommendations set it again.
     */
    boolean isDrawOverviewBitmap = true;
    Bitmap checkedSeatBitmap;
    /**
     * Horizontal offset that centers the seat area at zoom 1. initData recomputes it on every
     * frame and autoScroll reads it.
     */
    float translateLeft = 0;
    int borderHeight = 1;

    private float defaultImgW = 40;//默认图片宽
    private float defaultImgH = 34;//默认图片高
    Bitmap seatSoldBitmap;


    /**
     * Built on the first onDraw and then reused, so its width is the view width at that moment.
     */
    Bitmap headBitmap;
    /**
     * Factors that map the raw bitmap to the 40x34 default size. init() replaces any factor below
     * 1 with 0.8.
     */
    float xScale1 = 1f, yScale1 = 1f;
    int viewWith = 0, seatBitmapWidthreal = 0;

    /*
    是否有多指触控，多指触控时不进行平移
     */
    private boolean pointer;

    /**
     * 双指触控的缩放
     */
    boolean isScaling;
    boolean isOnClick;
    /**
     * Posted 1500ms after ACTION_UP and removed on the next ACTION_DOWN, so the thumbnail stays up
     * for the whole of a touch sequence.
     */
    private Runnable hideOverviewRunnable = new Runnable() {
        @Override
        public void run() {
            isDrawOverview = false;
            invalidate();
        }
    };

    /**
     * Scratch matrix reset before each bitmap draw in initData and drawHeadInfo. Drawing runs on
     * the UI thread, so sharing it there is sequential.
     */
    Matrix tempMatrix = new Matrix();

    public SeatMovie(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public SeatMovie(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * This constructor has no attribute set, so the resource id fields take their default
     * drawables.
     */
    public SeatMovie(Context context, SeatSelectBean dataBean) {
        super(context);
        init(context, null);
        this.dataBean = dataBean;
    }

    /**
     * Must come before setData, because init() reads the seat list to build the row labels.
     * Drawing and tapping read the bean directly on every call.
     */
    public void setSeatSelectBean(SeatSelectBean dataBean) {
        this.dataBean = dataBean;
    }

    /**
     * Gray fill behind the row-label column.
     */
    int bacColor = Color.parseColor("#999999");
    Handler handler = new Handler();

    /**
     * Paints each seat whose cell intersects the view. The cell comes from its 1-based
     * graph_row/graph_col, the bitmap factors, the gaps and the matrix. The bitmap depends on
     * seat_type_id, seat_status, and whether the id is in selects or the checker reports it
     * checked. Cells that fall entirely outside the view are skipped before any bitmap work.
     */
    void initData(Canvas canvas) {
        viewWith = getWidth();
        seatBitmapWidthreal = seatBitmap.getWidth();
        zoom = getMatrixScaleX();
        System.currentTimeMillis();
        //每绘制一个情侣座，后续下标多跳过一个
        int remo = 0;

        // Translation and scale are read once per frame so every seat in this pass uses the same
        // transform.
        float translateX = getTranslateX();
        // Example: view 1080, 10 columns of 60px bitmaps, spacing 10, numberWidth 60 gives (1080 -
        // 600 - 90 - 120) / 2 = 135.
        translateLeft = (getWidth() - column * seatBitmap.getWidth() - (column - 1) * spacing - numberWidth * 2) / 2.0f;
        float translateY = getTranslateY();
        float scaleX = zoom;
        float scaleY = zoom;

        // The loop runs over list positions, but index adds remo. The entry after each drawn type
        // "2" seat is therefore skipped and gets no draw of its own. The check below stops once
        // index runs past the end.
        for (int i = 0; i < dataBean.getData().getSessionSeat().size(); i++) {
            int index = i + remo;
            if (index > dataBean.getData().getSessionSeat().size() - 1)
                break;
            int row = Integer.valueOf(dataBean.getData().getSessionSeat().get(index).getGraph_row());
            // Example: row 3, 40px bitmap, yScale1 0.8, zoom 1, verSpacing 15, translateY 200
            // gives 2*32 + 2*15 + 200 = 294.
            float top = (row - 1) * seatBitmap.getHeight() * yScale1 * scaleY + (row - 1) * verSpacing * scaleY + translateY;
            // Vertical cull: the seat is drawn only if its bottom is at or below 0 and its top is
            // at or above the view height.
            if (top + seatBitmap.getHeight() * yScale1 * scaleY >= 0 && top <= getHeight()) {
                int clo = Integer.valueOf(dataBean.getData().getSessionSeat().get(index).getGraph_col());
                float left = (clo - 1) * seatBitmap.getWidth() * xScale1 * scaleX + (clo - 1) * spacing * scaleX + translateX;
                if (left + seatBitmap.getWidth() * xScale1 * scaleY >= 0 && left <= getWidth()) {
                    // Translate first, then scale twice around the seat's own top-left corner.
                    // That corner stays at left/top while the bitmap shrinks or grows by the
                    // bitmap factor and the zoom.
                    tempMatrix.setTranslate(left, top);
                    tempMatrix.postScale(xScale1, yScale1, left, top);
                    tempMatrix.postScale(scaleX, scaleY, left, top);
                    // Type "2" seats: status "0" uses the unchecked bitmap, while "-1", "1" and
                    // "3" use the sold bitmap. A selected seat gets the checked bitmap drawn over
                    // whichever bitmap was drawn first.
                    if (dataBean.getData().getSessionSeat().get(index).getSeat_type_id().equals("2")) {//情侣座
                        if (dataBean.getData().getSessionSeat().get(index).getSeat_status().equals("0")) {
                            canvas.drawBitmap(seatLoversUnCheckedBitmap, tempMatrix, paint);
                        }
                        if (dataBean.getData().getSessionSeat().get(index).getSeat_status().equals("-1")) {
                            canvas.drawBitmap(seatLoversSoldBitmap, tempMatrix, paint);
                        }
                        if (dataBean.getData().getSessionSeat().get(index).getSeat_status().equals("1")) {
                            canvas.drawBitmap(seatLoversSoldBitmap, tempMatrix, paint);
                        }
                        if (dataBean.getData().getSessionSeat().get(index).getSeat_status().equals("3")) {
                            canvas.drawBitmap(seatLoversSoldBitmap, tempMatrix, paint);
                        }

                        if (isHave(getID(row - 1, clo - 1)) >= 0 || (seatChecker != null && seatChecker.isChecked(row - 1, clo - 1))) {
                            canvas.drawBitmap(seatLoversCheckedBitmap, tempMatrix, paint);
                        }
                        // remo grows only when a type "2" seat passes both cull checks, so the
                        // partner entry is skipped only for visible seats.
                        remo++;

                    } else {
                        // A seat that is neither in selects nor reported checked by the checker
                        // takes this path.
                        if (isHave(getID(row - 1, clo - 1)) < 0 && (seatChecker == null || !seatChecker.isChecked(row - 1, clo - 1))) {
                            // Types "4" and "5" get the sold bitmap alone. Other types get the
                            // available bitmap, plus the sold bitmap on top for status "-1", "1"
                            // or "3".
                            if (dataBean.getData().getSessionSeat().get(index).getSeat_type_id().equals("4")) {
                                canvas.drawBitmap(seatSoldBitmap, tempMatrix, paint);
                            } else if (dataBean.getData().getSessionSeat().get(index).getSeat_type_id().equals("5")) {
                                canvas.drawBitmap(seatSoldBitmap, tempMatrix, paint);
                            } else {
                                canvas.drawBitmap(seatBitmap, tempMatrix, paint);
                                if (dataBean.getData().getSessionSeat().get(index).getSeat_status().equals("-1")) {
                                    canvas.drawBitmap(seatSoldBitmap, tempMatrix, paint);
                                }
                                if (dataBean.getData().getSessionSeat().get(index).getSeat_status().equals("0")) {

                                }
                                if (dataBean.getData().getSessionSeat().get(index).getSeat_status().equals("1")) {
                                    canvas.drawBitmap(seatSoldBitmap, tempMatrix, paint);
                                }
                                if (dataBean.getData().getSessionSeat().get(index).getSeat_status().equals("3")) {
                                    canvas.drawBitmap(seatSoldBitmap, tempMatrix, paint);
                                }
                            }
                        } else {//选择座位的颜色
                            if (dataBean.getData().getSessionSeat().get(index).getSeat_type_id().equals("2")) {//被选中的情侣座
                                canvas.drawBitmap(seatLoversCheckedBitmap, tempMatrix, paint);
                                remo++;
                            }
                            if (dataBean.getData().getSessionSeat().get(index).getSeat_type_id().equals("1")) {//被选中的普通座
                                canvas.drawBitmap(checkedSeatBitmap, tempMatrix, paint);
                            }
                        }
                    }

                }
            }
        }
    }


    /**
     * Takes 1-based row-major ids. With 10 columns, id 23 gives row (22/10)=2 and col (22%10)=2,
     * and getID(2,2) gives 23 again. Ids already in selects are inserted a second time, because
     * addChooseSeat does not check for duplicates.
     */
    public void checkedSeat(List<Integer> checkedSeat) {
        for (int i = 0; i < checkedSeat.size(); i++) {
            int row = (checkedSeat.get(i) - 1) / column;
            int col = (checkedSeat.get(i) - 1) % column;
            addChooseSeat(row, col);
        }
        invalidate();
    }

    /**
     * The bounds check lets callers pass i-1 and i+1 freely. Out-of-range positions simply count
     * as not type "2".
     */
    private boolean isLoversSeat(int count) {
        if (count >= 0 && count < dataBean.getData().getSessionSeat().size() && dataBean.getData().getSessionSeat().get(count).getSeat_type_id().equals("2")) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Compares the bind_id strings of two list entries. Callers check isLoversSeat first, and the
     * && short-circuit keeps out-of-range positions from reaching here.
     */
    private boolean isBindLovesSeat(int count, int i) {
        if (dataBean.getData().getSessionSeat().get(count).getBind_id().equals(dataBean.getData().getSessionSeat().get(i).getBind_id())) {
            return true;
        } else {
            return false;
        }
    }


    /*
    选座规则：按排检查已选座位，
    不允许在一排边上只空出一个座位，也不允许两个已选座位之间只隔一个座位
  */

    public boolean seatSelectionNewRule() {
        // Returns false at the first selected seat that breaks the rule, and true otherwise,
        // including when nothing is selected. Each id is decoded back to a 1-based row and column,
        // and the other selected ids in the same row are gathered with it.
        if (selects != null && selects.size() > 0) {
            for (int i = 0; i < selects.size(); i++) {
                int currentCol = (selects.get(i) - 1) % column + 1;
                int currentRow = (selects.get(i) - 1) / column + 1;
                List<Integer> currentRowList = new ArrayList<>();
                currentRowList.add(selects.get(i));
                for (int j = 0; j < selects.size(); j++) {
                    int currentColSecond = (selects.get(j) - 1) % column + 1;
                    int currentRowSecond = (selects.get(j) - 1) / column + 1;
                    if (currentRow == currentRowSecond && currentColSecond != currentCol) {
                        currentRowList.add(selects.get(j));
                    }
                }


                // A lone pick in its row is checked against the second and second-to-last columns
                // of that row. With columns 1..10, picking 2 or 9 returns false. Rows of two or
                // fewer seats give no border columns, so any lone pick there passes.
                if (currentRowList.size() == 1) {
                    int col = (currentRowList.get(0) - 1) % column + 1;
                    int row = (currentRowList.get(0) - 1) / column + 1;
                    List<Integer> seatList = new ArrayList<>();
                    List<Integer> seatBorderList = new ArrayList<>();
                    for (int h = 0; h < dataBean.getData().getSessionSeat().size(); h++) {
                        if (Integer.valueOf(dataBean.getData().getSessionSeat().get(h).getGraph_row()) == row) {
                            int c = Integer.valueOf(dataBean.getData().getSessionSeat().get(h).getGraph_col());
                            seatList.add(c);
                        }
                    }
                    Collections.sort(seatList);
                    if (seatList != null & seatList.size() > 2) {
                        seatBorderList.add(seatList.get(1));
                        seatBorderList.add(seatList.get(seatList.size() - 2));
                    }
                    if (seatBorderList != null && seatBorderList.size() > 0) {
                        for (int a = 0; a < seatBorderList.size(); a++) {
                            if (seatBorderList.get(a) == col) {
                                return false;
                            }
                        }
                    }
                } else if (currentRowList.size() > 1) {
                    Collections.sort(currentRowList);
                    List<Integer> seatList = new ArrayList<>();
                    for (int h = 0; h < dataBean.getData().getSessionSeat().size(); h++) {
                        if (Integer.valueOf(dataBean.getData().getSessionSeat().get(h).getGraph_row()) == currentRow) {
                            int c = Integer.valueOf(dataBean.getData().getSessionSeat().get(h).getGraph_col());
                            seatList.add(c);
                        }
                    }
                    Collections.sort(seatList);
                    if (seatList != null && seatList.size() >= 2) {
                        int colFirst = (currentRowList.get(0) - 1) % column + 1;
                        int colLast = (currentRowList.get(currentRowList.size() - 1) - 1) % column + 1;
                        int colMin = seatList.get(0);
                        int colMax = seatList.get(seatList.size() - 1);
                        // A pick exactly one column inside the row's first or last seat fails. For
                        // example, with columns 1..12, picks at 2 and 3 fail because 2 - 1 == 1.
                        if (Math.abs(colFirst - colMin) == 1 || Math.abs(colMax - colLast) == 1) {
                            return false;
                        }
                    }


                    // Neighbouring picks exactly two columns apart fail. Picks at 4 and 6 leave
                    // seat 5 alone, so the method returns false.
                    for (int k = 0; k < currentRowList.size(); k++) {
                        int currentColSecond = (currentRowList.get(k) - 1) % column + 1;
                        int currentRowSecond = (currentRowList.get(k) - 1) / column + 1;
                        if (k + 1 < currentRowList.size()) {
                            int currentColNext = (currentRowList.get(k + 1) - 1) % column + 1;
                            int currentRowNext = (currentRowList.get(k + 1) - 1) / column + 1;
                            if (currentRowNext == currentRowSecond) {
                                if (Math.abs(currentColNext - currentColSecond) == 2) {
                                    return false;
                                }
                            }
                        }
                    }
                }
            }
        }
        return true;
    }


    /**
     * row and col are 1-based. The seat must already be selected, since the raw binarySearch
     * result is passed straight to remove.
     */
    public void removeSeatXY(int row, int col) {
        int id = getID(row - 1, col - 1);
        int index = isHave(id);
        remove(index);
        invalidate();
    }

    void initSeatView(int[] drawableArray) {

    }


    /**
     * Reads the styleable by position. Indexes 0, 1, 2, 9 and 10 are read twice with different
     * default drawables. Index 8 feeds only the r-prefixed field, and indexes 3–5 hold colors.
     * With null attrs, every read returns its default.
     */
    private void init(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SeatTableView);
        overview_checked = typedArray.getColor(3, Color.parseColor("#3A9E64"));
        overview_sold = typedArray.getColor(4, Color.parseColor("#5A9ED4"));
        txt_color = typedArray.getColor(5, Color.WHITE);
        seatCheckedResID = typedArray.getResourceId(0, R.drawable.icon_seat_selected_small);
        seatSoldResID = typedArray.getResourceId(1, R.drawable.icon_seat_sold_small);
        seatAvailableResID = typedArray.getResourceId(2, R.drawable.icon_seat_optional_small);
        seatLoversCheckedResID = typedArray.getResourceId(9, R.drawable.icon_seat_selected_lovers);
        seatLoversSoldResID = typedArray.getResourceId(10, R.drawable.icon_seat_sold_lovers);
        rSeatCheckedResID = typedArray.getResourceId(0, R.drawable.icon_seat_selected);
        rSeatSoldResID = typedArray.getResourceId(1, R.drawable.icon_seat_sold);
        rSeatAvailableResID = typedArray.getResourceId(2, R.drawable.icon_seat_optional);

        rLoversUnCheckedResID = typedArray.getResourceId(8, R.drawable.icon_seat_optional_lovers);
        rLoversCheckedResID = typedArray.getResourceId(9, R.drawable.icon_seat_selected_lovers);
        rLoversSoldResID = typedArray.getResourceId(10, R.drawable.icon_seat_sold_lovers);

        // The TypedArray must be returned to the framework once all values are copied out.
        typedArray.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Needs row, column and the bean already set. It derives all sizes, paints and bitmaps from
     * the decoded drawables.
     */
    private void init() {
        spacing = (int) dip2Px(3.5f);
        verSpacing = (int) dip2Px(5);
        defaultScreenWidth = (int) dip2Px(80);
        seatBitmap = BitmapFactory.decodeResource(this.getResources(), rSeatAvailableResID);

        seatLoversUnCheckedBitmap = BitmapFactory.decodeResource(this.getResources(), rLoversUnCheckedResID);
        seatLoversCheckedBitmap = BitmapFactory.decodeResource(this.getResources(), rLoversCheckedResID);
        seatLoversSoldBitmap = BitmapFactory.decodeResource(this.getResources(), rLoversSoldResID);


        //x，y坐标缩放系数
        float xScale1 = defaultImgW / seatBitmap.getWidth();
        float yScale1 = defaultImgH / seatBitmap.getHeight();
        // Example: a 50px-wide bitmap gives 40/50 = 0.8, which stays 0.8. A 30px bitmap gives
        // 1.33, which is kept, enlarging the seat.
        if (xScale1 < 1) xScale1 = 0.8f;
        if (yScale1 < 1) yScale1 = 0.8f;
        this.xScale1 = xScale1;
        this.yScale1 = yScale1;

        seatHeight = (int) (seatBitmap.getHeight() * yScale1);
        seatWidth = (int) (seatBitmap.getWidth() * xScale1);
        checkedSeatBitmap = BitmapFactory.decodeResource(this.getResources(), rSeatCheckedResID);
        seatSoldBitmap = BitmapFactory.decodeResource(this.getResources(), rSeatSoldResID);

        // Example: 10 columns, 60px bitmap, xScale1 0.8, spacing 10 gives 480 + 90 = 570.
        seatBitmapWidth = (int) (column * seatBitmap.getWidth() * xScale1 + (column - 1) * spacing);
        seatBitmapHeight = (int) (row * seatBitmap.getHeight() * yScale1 + (row - 1) * verSpacing);

        paint.setColor(Color.parseColor("#f2f3f3"));
        numberWidth = (int) dip2Px(20);
        screenHeight = dip2Px(15);
        headHeight = dip2Px(30);


        headPaint = new Paint();
        headPaint.setStyle(Paint.Style.FILL);
        headPaint.setTextSize(24);
        headPaint.setColor(Color.WHITE);
        headPaint.setAntiAlias(true);

        pathPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        pathPaint.setStyle(Paint.Style.FILL);
        pathPaint.setColor(Color.parseColor("#f2f3f3"));

        redBorderPaint = new Paint();
        redBorderPaint.setAntiAlias(true);
        redBorderPaint.setColor(Color.parseColor("#f2f3f3"));
        redBorderPaint.setStyle(Paint.Style.STROKE);
        redBorderPaint.setStrokeWidth(2 * this.getResources().getDisplayMetrics().density);
        rectF = new RectF();
        // Thumbnail cells are the scaled seat divided by overviewScale. A margin of one gap on
        // each side is why rectW and rectH add two extra gaps.
        rectHeight = seatHeight / overviewScale;
        rectWidth = seatWidth / overviewScale;
        overviewSpacing = spacing / overviewScale;
        overviewVerSpacing = verSpacing / overviewScale;
        rectW = rectWidth * column + overviewSpacing * (column - 1) + overviewSpacing * 2;
        rectH = rectHeight * row + overviewVerSpacing * (row - 1) + overviewVerSpacing * 2;
        // Created again on every init(), sized to the truncated thumbnail dimensions.
        overviewBitmap = Bitmap.createBitmap((int) rectW, (int) rectH, Bitmap.Config.ARGB_4444);

        lineNumberPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        lineNumberPaint.setColor(bacColor);
        lineNumberPaint.setTextSize(16 * this.getResources().getDisplayMetrics().density);
        // measureText returns the advance width of "4". That width is used as the text height when
        // padding the row-label pill.
        lineNumberTxtHeight = lineNumberPaint.measureText("4");
        lineNumberPaintFontMetrics = lineNumberPaint.getFontMetrics();
        lineNumberPaint.setTextAlign(Paint.Align.CENTER);
        // The field starts non-null, so the fill branch runs whenever the list is empty. After the
        // first setData it holds the deduplicated, sorted labels.
        if (lineNumbers == null) {
            lineNumbers = new ArrayList<>();
        } else {
            if (lineNumbers.size() <= 0) {
                for (int count = 0; count < dataBean.getData().getSessionSeat().size(); count++)
                    lineNumbers.add(dataBean.getData().getSessionSeat().get(count).getSeat_row());


                lineNumbers = getSingle(lineNumbers);
            }
        }
        // postTranslate adds to the existing matrix. The seat area starts right of the label
        // column and below the header, screen, border and one gap, and each init() adds this
        // offset again.
        matrix.postTranslate(numberWidth + spacing, headHeight + screenHeight + borderHeight + verSpacing);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The static field is reassigned on every draw.
        SeatMovie.canvas = canvas;
        System.currentTimeMillis();
        // Without a grid from setData there is nothing to lay out, and init() has not loaded the
        // bitmaps.
        if (row <= 0 || column == 0) {
            return;
        }
        // Seats come first so the row labels, header and screen paint over any seats that have
        // been panned underneath them.
        initData(canvas);
        drawNumber(canvas);
        if (headBitmap == null) {
            headBitmap = drawHeadInfo();
        }
        canvas.drawBitmap(headBitmap, 0, 0, null);
        drawScreen(canvas);
        // The thumbnail bitmap is repainted only when isDrawOverviewBitmap is set. The viewport
        // frame is drawn on top on every visible frame.
        if (isDrawOverview) {
            long s = System.currentTimeMillis();
            if (isDrawOverviewBitmap) {//获取缩略图
                drawOverview();
            }
            canvas.drawBitmap(overviewBitmap, 0, 0, null);
            drawOverview(canvas);
            Log.d("drawTime", "OverviewDrawTime:" + (System.currentTimeMillis() - s));
        }
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Coordinates are read before the detectors run, so the pan logic uses this event's raw
        // position.
        int y = (int) event.getY();
        int x = (int) event.getX();
        super.onTouchEvent(event);
        // Both detectors see every event, including ones the switch below ignores, so pinch and
        // tap tracking stay consistent.
        scaleGestureDetector.onTouchEvent(event);//放大缩小
        gestureDetector.onTouchEvent(event);//点击
        // Once a second finger appears, panning stays off until the next ACTION_DOWN.
        int c = event.getPointerCount();
        if (c > 1) {
            pointer = true;
        }
        // getAction() is not masked, so secondary-pointer down and up events match no case. Only
        // the detectors act on them.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                pointer = false;
                downX = x;
                downY = y;
                isDrawOverview = true;
                handler.removeCallbacks(hideOverviewRunnable);
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                // On release, the hide is scheduled and zoom snaps back into the 1.0–2.0 range if
                // needed. A drag beyond the slop also snaps the content back into bounds.
                handler.postDelayed(hideOverviewRunnable, 1500);
                autoScale();
                int downDX = Math.abs(x - downX);
                int downDY = Math.abs(y - downY);
                if (!(downDX <= 10 && downDY <= 10) && !pointer) {
                    autoScroll();
                    int dx = x - lastX;
                    int dy = y - lastY;
                    // This last delta is applied after autoScroll has captured its start and end
                    // points from the matrix.
                    matrix.postTranslate(dx, dy);
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Pinching and taps suppress panning. Movements within 10px of the down point in
                // both axes count as still.
                if (isScaling || isOnClick) {
                    break;
                }
                downDX = Math.abs(x - downX);
                downDY = Math.abs(y - downY);
                if ((downDX <= 10 && downDY <= 10) || pointer) {
                    break;
                }
                int dx = x - lastX;
                int dy = y - lastY;
                matrix.postTranslate(dx, dy);
                invalidate();
        }
        // Cleared after every event, so a tap's flag affects only the event handled right after it
        // was set.
        isOnClick = false;
        lastY = y;
        lastX = x;
        // Returning true keeps the view receiving the rest of the gesture.
        return true;
    }


    /**
     * Builds the legend strip: four icon-and-label pairs centered on a white bar with a divider
     * line underneath. The total width uses raw bitmap widths and the measured width of one
     * two-character label for every label. headPaint ends this method gray.
     */
    Bitmap drawHeadInfo() {
        String txt = "已售";
        String txt1 = "情侣座";
        float txtY = getBaseLine(headPaint, 0, headHeight);
        int txtWidth = (int) headPaint.measureText(txt);
        int i = (int) headPaint.measureText(txt1);
        float spacing = dip2Px(7f);
        float spacing1 = dip2Px(4f);
        float f = (headHeight - seatBitmap.getHeight()) / 2;
        float width = seatBitmap.getWidth()
                + spacing1 + txtWidth + spacing;
        width = width
                + seatSoldBitmap.getWidth()
                + txtWidth + spacing1 + spacing;


        //已选、情侣座

        width = width
                + checkedSeatBitmap.getWidth()
                + spacing1 + txtWidth + seatLoversUnCheckedBitmap.getWidth()
                + spacing1 + txtWidth;


        // Full view width and headHeight tall. It is filled white first, then headPaint switches
        // to gray for the labels.
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), (int) headHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawRect(0, 0, getWidth(), headHeight, headPaint);
        headPaint.setColor(Color.parseColor("#666666"));
        // Centers the estimated legend width. A negative result starts the legend off the left
        // edge.
        float startX = (getWidth() - width) / 2;
        //可选
        tempMatrix.setScale(xScale1, yScale1);
        tempMatrix.postTranslate(startX, (headHeight - seatHeight) / 2);
        canvas.drawBitmap(seatBitmap, tempMatrix, headPaint);
        canvas.drawText("可选", seatWidth + startX + spacing1, txtY, headPaint);

        // The next icon's x advances by the raw bitmap width, while the label sits one scaled
        // seatWidth past the icon.
        float x2 = seatBitmap.getWidth()
                + startX + spacing1 + txtWidth + spacing;
        //已售
        tempMatrix.setScale(xScale1, yScale1);
        tempMatrix.postTranslate(x2, (headHeight - seatHeight) / 2);
        canvas.drawBitmap(seatSoldBitmap, tempMatrix, headPaint);
        canvas.drawText("已售", seatWidth + x2 + spacing1, txtY, headPaint);

        float x3 = seatSoldBitmap.getWidth()
                + x2 + spacing1 + txtWidth + spacing;
        //已选
        tempMatrix.setScale(xScale1, yScale1);
        tempMatrix.postTranslate(x3, (headHeight - seatHeight) / 2);
        canvas.drawBitmap(checkedSeatBitmap, tempMatrix, headPaint);
        canvas.drawText("已选", x3 + spacing1 + seatWidth, txtY, headPaint);



        float x4 = checkedSeatBitmap.getWidth()
                + x3 + spacing1 + txtWidth + spacing;
        //情侣座
        tempMatrix.setScale(xScale1, yScale1);
        tempMatrix.postTranslate(x4, (headHeight - seatHeight) / 2);
        canvas.drawBitmap(seatLoversUnCheckedBitmap, tempMatrix, headPaint);
        // This label starts 11/5 scaled seat widths past its icon instead of one.
        canvas.drawText("情侣座", x4 + spacing1 + seatWidth * 11f / 5f, txtY, headPaint);

        headPaint.setStrokeWidth(1);
        headPaint.setColor(Color.parseColor("#666666"));
        canvas.drawLine(0, headHeight, getWidth(), headHeight, headPaint);
        return bitmap;
    }

    /**
     * Draws the screen shape: a trapezoid hanging under the header, centered over the scaled seat
     * area and labelled with screenName. A dashed vertical center line runs below it to the view
     * bottom. Its width follows the zoom but never drops below defaultScreenWidth.
     */
    void drawScreen(Canvas canvas) {
        pathPaint.setStyle(Paint.Style.FILL);
        pathPaint.setColor(Color.parseColor("#bebfc4"));
        float startY = headHeight + borderHeight;
        // centerX is the middle of the seat area at the current zoom and pan.
        float centerX = (float) seatBitmapWidth * getMatrixScaleX() / 2.0f + getTranslateX();
        float leftPadding = seatBitmapWidth * screenWidthScale * getMatrixScaleX();

        // Example: a 600px seat area at zoom 0.5 gives 150. At density 3 the 80dp minimum is 240,
        // so 240 is used.
        if (leftPadding < defaultScreenWidth) {
            leftPadding = defaultScreenWidth;
        }

        Paint paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(0xffbebfc4);
        Path pathDashed = new Path();
        // The dashed line starts 30px below the screen's bottom edge and ends at the view's
        // bottom.
        pathDashed.moveTo(centerX, screenHeight * getMatrixScaleY() + startY + 30);
        pathDashed.lineTo(centerX, getHeight());
        PathEffect effects = new DashPathEffect(new float[]{5, 5, 5, 5}, 1);
        paint.setPathEffect(effects);
        //绘制中线
        canvas.drawPath(pathDashed, paint);
        // Top edge at full width. The bottom edge is 20px narrower on each side, which gives the
        // trapezoid.
        Path path = new Path();
        path.moveTo(centerX, startY);
        path.lineTo(centerX - leftPadding / 2f, startY);
        path.lineTo(centerX - leftPadding / 2f + 20, screenHeight * getMatrixScaleY() + startY);
        path.lineTo(centerX + leftPadding / 2f - 20, screenHeight * getMatrixScaleY() + startY);
        path.lineTo(centerX + leftPadding / 2f, startY);

        canvas.drawPath(path, pathPaint);
        pathPaint.setColor(Color.parseColor("#101010"));
        pathPaint.setTextSize(20 * getMatrixScaleX());
        // Text size follows the zoom. The text is centered horizontally and baseline-centered
        // between startY and the screen's bottom.
        canvas.drawText(screenName, centerX - pathPaint.measureText(screenName) / 2f, getBaseLine(pathPaint, startY, screenHeight * getMatrixScaleY() + startY), pathPaint);
    }

    /**
     * Takes 0-based row and column. The selection wins first, then the checker's validity test.
     */
    private int getSeatType(int row, int column) {
        if (isHave(getID(row, column)) >= 0) {//已选座位
            return SEAT_TYPE_SELECTED;
        } else if (seatChecker != null && !seatChecker.isValidSeat(row, column)) {
            return SEAT_TYPE_NOT_AVAILABLE;
        } else {
            return SEAT_TYPE_AVAILABLE;//可选座位
        }
    }


    /**
     * Row-major, 1-based id from a 0-based row and column. With 10 columns, (0,0) gives 1 and
     * (2,3) gives 24. An id decodes back as row (id-1)/column and col (id-1)%column.
     */
    private int getID(int row, int column) {
        return this.column * (row) + column + 1;
    }

    /**
     * Draws a rounded gray pill down the left edge, spanning the scaled seat area plus half a text
     * height at each end. On it go white labels, each centered on its row slot.
     */
    void drawNumber(Canvas canvas) {
        lineNumberPaint.setColor(bacColor);
        int translateY = (int) getTranslateY();
        float i = getMatrixScaleY();
        // The pill tracks the content vertically but stays fixed horizontally, so the labels
        // remain visible while panning sideways.
        rectF.top = translateY - lineNumberTxtHeight / 2f;
        rectF.bottom = translateY + seatBitmapHeight * i + lineNumberTxtHeight / 2f;
        rectF.left = 10;
        rectF.right = numberWidth;
        canvas.drawRoundRect(rectF, numberWidth / 2, numberWidth / 2, lineNumberPaint);//圆角背景
        lineNumberPaint.setColor(Color.WHITE);
        for (int j = 0; j < lineNumbers.size(); j++) {
            // Label j goes in the j-th row slot by list position. Its text comes from the sorted
            // distinct seat_row values, not from graph_row.
            float itemTop = (seatHeight * j + verSpacing * j) * i + translateY;
            float itemBottom = (seatHeight * j + verSpacing * j + seatHeight) * i + translateY;
            float baseLine = (itemBottom + itemTop - lineNumberPaintFontMetrics.bottom - lineNumberPaintFontMetrics.top) / 2;
            canvas.drawText(lineNumbers.get(j), numberWidth / 2, baseLine, lineNumberPaint);
        }
    }

    /**
     * Overlays the thumbnail with a dashed center line and a frame marking the part of the seat
     * area that is on screen. Each edge converts the scrolled-off or overflowing amount into
     * thumbnail units by dividing by overviewScale and the current zoom.
     */
    void drawOverview(Canvas canvas) {
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(0xffbebfc4);
        Path pathDashed = new Path();
        pathDashed.moveTo(overviewBitmap.getWidth() / 2, 0);
        pathDashed.lineTo(overviewBitmap.getWidth() / 2, overviewBitmap.getHeight());
        PathEffect effects = new DashPathEffect(new float[]{5, 5, 5, 5}, 1);
        paint.setPathEffect(effects);
        //绘制中线
        canvas.drawPath(pathDashed, paint);

        // Example: translateX -480 at zoom 2 gives 480 / 4.8 / 2 = 50 thumbnail pixels. Assigning
        // through the int field truncates each division.
        int translateXMin = (int) -getTranslateX();
        if (translateXMin < 0) {
            translateXMin = 0;
        }
        translateXMin /= overviewScale;
        translateXMin /= getMatrixScaleX();
        // Right edge of the scaled content in view pixels. Any part past the view width is taken
        // off the thumbnail's right side.
        int translateXMax = (int) (getTranslateX() + (column * seatWidth + spacing * (column - 1)) * getMatrixScaleX());
        if (translateXMax > getWidth()) {
            translateXMax -= getWidth();
        } else {
            translateXMax = 0;
        }
        int right = (int) (rectW - translateXMax / overviewScale / getMatrixScaleX());

        // The header height is added because the header covers the top of the view. A positive
        // result is shifted one gap down to skip the thumbnail margin.
        float translateYMin = -getTranslateY()+headHeight;
        if (translateYMin < 0) {
            translateYMin = 0;
        }
        translateYMin /= overviewScale;
        translateYMin /= getMatrixScaleY();
        if(translateYMin>0){
            translateYMin+=overviewVerSpacing;
        }

        int translateYMax = (int) (getTranslateY() + (row * seatHeight + verSpacing * (row - 1)) * getMatrixScaleY());
        if (translateYMax > getHeight()) {
            translateYMax -= getHeight();
        } else {
            translateYMax = 0;
        }
        int bottom = (int) (rectH - translateYMax / overviewScale / getMatrixScaleY());

        canvas.drawRect(translateXMin, translateYMin, right, bottom, redBorderPaint);
    }


    /**
     * Repaints the thumbnail bitmap: a gray fill, then one rectangle per seat colored by
     * getSeatType, offset by the one-gap margin. Clearing the flag first means the bitmap stays as
     * it is until a tap or recommendation sets the flag again.
     */
    Bitmap drawOverview() {
        isDrawOverviewBitmap = false;
        int bac_color = Color.parseColor("#999999");
        overviewPaint.setColor(bac_color);
        overviewPaint.setAntiAlias(true);
        overviewPaint.setStyle(Paint.Style.FILL);
        // The bitmap is reused across calls, so it is cleared before repainting.
        overviewBitmap.eraseColor(0);
        Canvas c = new Canvas(overviewBitmap);
        c.drawRect(0, 0, rectW, rectH, overviewPaint);
        overviewPaint.setColor(Color.WHITE);
        // Rows and columns are converted to 0-based here to match getSeatType and the margin
        // formula.
        for (int i = 0; i < dataBean.getData().getSessionSeat().size(); i++) {
            int row = Integer.valueOf(dataBean.getData().getSessionSeat().get(i).getGraph_row()) - 1;
            int col = Integer.valueOf(dataBean.getData().getSessionSeat().get(i).getGraph_col()) - 1;
            float top = rectHeight * row + overviewVerSpacing * row + overviewVerSpacing;
            int type = getSeatType(row, col);
            switch (type) {
                case SEAT_TYPE_SOLD:
                    overviewPaint.setColor(overview_sold);
                    break;
                case SEAT_TYPE_SELECTED:
                    overviewPaint.setColor(overview_checked);
                    break;
                case SEAT_TYPE_AVAILABLE:
                    overviewPaint.setColor(Color.WHITE);
                    break;
                case SEAT_TYPE_NOT_AVAILABLE:
                    continue;
            }
            float left = rectWidth * col + overviewSpacing * col + overviewSpacing;
            c.drawRect(left, top, (left + rectWidth), (top + rectHeight), overviewPaint);
        }
        return overviewBitmap;
    }

    /**
     * Finds a target translation that brings the seat area back into view, then animates there.
     * Horizontally it recenters content narrower than the view, pulls back content that went
     * entirely off the left, or pulls back content whose left edge passed the right edge.
     * Vertically it snaps to startYPosition or aligns the bottom.
     */
    private void autoScroll() {
        float currentSeatBitmapWidth = seatBitmapWidth * getMatrixScaleX();  //当前图片宽度
        float moveX = 0, moveY = 0;
        float currentSeatBitmapHeight = seatBitmapHeight * getMatrixScaleY();

        // Branch for content narrower than the view, including the label column and one gap.
        if (numberWidth + currentSeatBitmapWidth + spacing < getWidth() && seatBitmap != null) {
            //座位区比控件窄，移回居中位置
            if (getTranslateX() < 0 || getMatrixScaleX() < numberWidth + spacing) {
                moveX = -getTranslateX() + (getWidth() - column * seatBitmap.getWidth() * xScale1 - (column - 1) * spacing * xScale1 - numberWidth * 2) / 2.0f;
            }
        } else if (!(getTranslateX() < 0 && getTranslateX() + currentSeatBitmapWidth > getWidth())) {
            if (getTranslateX() + currentSeatBitmapWidth < getWidth()) {
                if (getTranslateX() + currentSeatBitmapWidth <= 0) {
                    moveX = getWidth() - (getTranslateX() + currentSeatBitmapWidth) - translateLeft * getMatrixScaleX();
                }
            } else if (getTranslateX() > getWidth()) {
                moveX = -getTranslateX() + numberWidth + spacing + translateLeft * getMatrixScaleX() - numberWidth - 10;
            }
        }

        // The content top that sits just under the header, border and scaled screen plus one gap.
        float startYPosition = screenHeight * getMatrixScaleY() + verSpacing * getMatrixScaleY() + headHeight + borderHeight;
        //控件比座位区高
        if (headHeight + currentSeatBitmapHeight < getHeight()) {
            if (getTranslateY() < startYPosition) {
                moveY = startYPosition - getTranslateY();
            } else {
                moveY = -(getTranslateY() - startYPosition);
            }
        } else if (getTranslateY() >= 0 || getTranslateY() + currentSeatBitmapHeight <= getHeight()) {
            if (getTranslateY() + currentSeatBitmapHeight < getHeight()) {
                moveY = getHeight() - (getTranslateY() + currentSeatBitmapHeight);
            } else {
                moveY = -(getTranslateY() - startYPosition);
            }
        }

        // Points hold ints, so the target is truncated to whole pixels before animating.
        Point src = new Point();
        src.x = (int) getTranslateX();
        src.y = (int) getTranslateY();
        Point dst = new Point();
        dst.x = (int) (src.x + moveX);
        dst.y = (int) (src.y + moveY);
        moveAnimate(src, dst);

    }

    /**
     * Snaps only out-of-range zoom: above 2.2 back to 2.0, below 0.98 back to 1.0. It pivots on
     * the last stored scale pivot.
     */
    private void autoScale() {
        if (getMatrixScaleX() > 2.2) {
            zoomAnimate(getMatrixScaleX(), 2.0f);
        } else if (getMatrixScaleX() < 0.98) {
            zoomAnimate(getMatrixScaleX(), 1.0f);
        }
    }


    /**
     * Clamps the resulting zoom to between 0.5 and 3. Example: at zoom 2.5 a factor of 1.4 would
     * give 3.5, so z becomes 3/2.5 = 1.2 and the zoom lands at 3.
     */
    ScaleGestureDetector scaleGestureDetector = new ScaleGestureDetector(getContext(), new ScaleGestureDetector.OnScaleGestureListener() {
        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            isScaling = true;
            float z = detector.getScaleFactor();
            float zoom = getMatrixScaleY();
            if (zoom * z > 3) {
                z = 3 / getMatrixScaleY();
            }
            if (firstScale) {
                // The pivot is the focus point captured on the first onScale of each gesture. It
                // is kept until onScaleEnd resets firstScale.
                scaleX = detector.getFocusX();
                scaleY = detector.getFocusY();
                firstScale = false;
            }
            if (zoom * z < 0.5) {
                z = 0.5f / getMatrixScaleY();
            }
            matrix.postScale(z, z, scaleX, scaleY);
            invalidate();
            return true;
        }

        /**
         * 即 "缩放"已经开始，onScaleBegin 一个生命周期一次调用；
         */
        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {
            return true;
        }

        /**
         * 即 "缩放"已经结束，onScaleEnd 也是一个生命周期一次调用；
         */
        @Override
        public void onScaleEnd(ScaleGestureDetector detector) {
            isScaling = false;
            firstScale = true;
        }
    });

    /**
     * binarySearch is valid only because addChooseSeat keeps selects ascending. It returns the
     * position when found, or a negative value when the id is absent.
     */
    private int isHave(Integer i) {
        return Collections.binarySearch(selects, i);
    }

    /**
     * Removes by position, not by value, so callers pass a result of isHave.
     */
    private void remove(int i) {
        selects.remove(i);
    }

    private void multiRemove(int i) {
        seatMultiList.remove(i);
    }

    /**
     * Scratch buffer shared by the four getters. Each getter refills it from the matrix before
     * reading.
     */
    float[] m = new float[9];//矩阵值

    private float getTranslateX() {
        matrix.getValues(m);
        return m[2];
    }

    private float getTranslateY() {
        matrix.getValues(m);
        return m[5];
    }

    private float getMatrixScaleY() {
        matrix.getValues(m);
        return m[4];
    }

    private float getMatrixScaleX() {
        matrix.getValues(m);
        return m[0];


    }

    /**
     * Example: at density 3, 3.5dp gives 10.5, which init() truncates to 10.
     */
    private float dip2Px(float dip) {
        return this.getResources().getDisplayMetrics().density * dip;
    }

    /**
     * Baseline that centers text between top and bottom. Example: top 0, bottom 90, fm.top -30,
     * fm.bottom 8 gives (90 + 30 - 8) / 2 = 56.
     */
    private float getBaseLine(Paint p, float top, float bottom) {
        Paint.FontMetrics fm = p.getFontMetrics();
        int baseline = (int) ((bottom + top - fm.bottom - fm.top) / 2);
        return baseline;
    }

    /**
     * Animates the translation from start to end over 400ms with deceleration. Each frame sets the
     * translation absolutely through move().
     */
    private void moveAnimate(Point startPoint, Point endPoint) {
        ValueAnimator anim = ValueAnimator.ofObject(new MoveEvaluator(), startPoint, endPoint);
        anim.setInterpolator(new DecelerateInterpolator());//先快后慢
        MoveAnimation moveAnimation = new MoveAnimation();
        anim.addUpdateListener(moveAnimation);
        anim.setDuration(400);
        anim.start();
    }

    /**
     * Animates the zoom from cur to tar over 400ms with deceleration. Each frame calls zoom(),
     * which scales around the stored pivot.
     */
    private void zoomAnimate(float cur, float tar) {
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(cur, tar);
        valueAnimator.setInterpolator(new DecelerateInterpolator());
        ZoomAnimation zoomAnim = new ZoomAnimation();
        valueAnimator.addUpdateListener(zoomAnim);
        valueAnimator.addListener(zoomAnim);
        valueAnimator.setDuration(400);
        valueAnimator.start();
    }

    /**
     * Scales by the ratio of target to current zoom, so the result is absolute. Example: at 2.5
     * with a target of 2.0, the matrix is scaled by 0.8.
     */
    private void zoom(float zoom) {
        float tarZoom = zoom / getMatrixScaleX();
        matrix.postScale(tarZoom, tarZoom, scaleX, scaleY);
        invalidate();
    }

    /**
     * Translates by the difference between the target and the current translation, so the content
     * lands exactly on point whatever earlier frames left behind.
     */
    private void move(Point point) {
        float dx = point.x - getTranslateX();
        float dy = point.y - getTranslateY();
        matrix.postTranslate(dx, dy);
        invalidate();
    }

    class ZoomAnimation implements ValueAnimator.AnimatorUpdateListener, Animator.AnimatorListener {

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            zoom = (float) animation.getAnimatedValue();
            zoom(zoom);
        }

        @Override
        public void onAnimationStart(Animator animation) {

        }

        @Override
        public void onAnimationEnd(Animator animation) {

        }

        @Override
        public void onAnimationCancel(Animator animation) {

        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }
    }

    /**
     * Linear interpolation between two Points, truncated to ints. Example: from (0,0) to (100,-50)
     * at fraction 0.5 gives (50,-25).
     */
    class MoveEvaluator implements TypeEvaluator {

        @Override
        public Object evaluate(float fraction, Object startValue, Object endValue) {
            Point startPoint = (Point) startValue;
            Point endPoint = (Point) endValue;
            int x = (int) (startPoint.x + (endPoint.x - startPoint.x) * fraction);
            int y = (int) (startPoint.y + (endPoint.y - startPoint.y) * fraction);
            return new Point(x, y);
        }
    }

    class MoveAnimation implements ValueAnimator.AnimatorUpdateListener {

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            Point point = (Point) animation.getAnimatedValue();
            move(point);
        }
    }

    /**
     * Sets the grid, then runs init(), which needs the bean already set. Every size, bitmap and
     * the initial matrix offset come from this call.
     */
    public void setData(int row, int column) {
        this.row = row;
        this.column = column;
        init();
        invalidate();
    }

    /**
     * Rows and columns passed in are 0-based, and count is the seat's position in the bean's seat
     * list. Of these methods, this class calls isValidSeat, isChecked, checked and unCheck.
     */
    public interface SeatChecker {

        String[] checkedSeatTxt(int row, int column);

        boolean isValidSeat(int row, int column);

        boolean isSold(int row, int column);

        boolean reMoveSeat(int row, int column);

        void checked(int row, int column, String seatTxt, int count);

        void unCheck(int row, int column, String seatTxt, int count);

        boolean isChecked(int row, int column);
    }

    /**
     * Optional listener. Each call site checks for null first.
     */
    private SeatChecker seatChecker;

    /**
     * On a confirmed single tap, finds the first tappable seat whose scaled cell contains the tap,
     * then toggles it. A seat of type "2" is toggled together with a bound neighbour at list
     * position i+1 or i-1. Afterwards it flags the thumbnail for rebuilding and zooms in around
     * the tap if the zoom is below 1.7.
     */
    GestureDetector gestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            isOnClick = true;
            int x = (int) e.getX();
            int y = (int) e.getY();
            for (int i = 0; dataBean != null && dataBean.getData() != null &&
                    dataBean.getData().getSessionSeat() != null && i < dataBean.getData().getSessionSeat().size(); i++) {

                int row = Integer.valueOf(dataBean.getData().getSessionSeat().get(i).getGraph_row());
                int col = Integer.valueOf(dataBean.getData().getSessionSeat().get(i).getGraph_col());
                // The cell edges are inclusive and use the scaled seat size without the bitmap
                // factors applied again, since seatWidth and seatHeight already include them.
                int tempX = (int) (((col - 1) * seatWidth + (col - 1) * spacing) * getMatrixScaleX() + getTranslateX());
                int maxTemX = (int) (tempX + seatWidth * getMatrixScaleX());
                int tempY = (int) (((row - 1) * seatHeight + (row - 1) * verSpacing) * getMatrixScaleY() + getTranslateY());
                int maxTempY = (int) (tempY + seatHeight * getMatrixScaleY());
                // Seats with status "1", "-1" or "3", or type "4" or "5", cannot be tapped.
                if (dataBean.getData().getSessionSeat().get(i).getSeat_status().equals("1") || dataBean.getData().getSessionSeat().get(i).getSeat_status().equals("-1") || dataBean.getData().getSessionSeat().get(i).getSeat_status().equals("3") || dataBean.getData().getSessionSeat().get(i).getSeat_type_id().equals("4") || dataBean.getData().getSessionSeat().get(i).getSeat_type_id().equals("5"))
                    continue;
                // 判断是否点中该座位
                if (x < tempX || x > maxTemX)
                    continue;
                if (y < tempY || y > maxTempY)
                    continue;

                // Ids of the tapped seat and its right and left neighbours in the same row.
                int startID = getID(row - 1, col - 1);
                int nextID = getID(row - 1, col);
                int previousID = getID(row - 1, col - 2);

                // All three positions are looked up before any removal, so the removal order below
                // must keep them valid.
                int index = isHave(startID);
                int nextIndex = isHave(nextID);
                int previousIndex = isHave(previousID);
                String seatNo = dataBean.getData().getSessionSeat().get(i).getSeat_no();//座位编码
                if (index >= 0) { //改变已选 ---》可选
                    if (isLoversSeat(i)) {
                        // The right partner has the larger id, so it sits later in selects.
                        // Removing it first keeps index pointing at the tapped seat.
                        if (isLoversSeat(i + 1) && isBindLovesSeat(i, i + 1)) {
                            remove(nextIndex);
                            String seatNo1 = dataBean.getData().getSessionSeat().get(i + 1).getSeat_no();
                            if (seatChecker != null)
                                seatChecker.unCheck(row - 1, col, seatNo1, i + 1);
                            remove(index);
                            if (seatChecker != null)
                                seatChecker.unCheck(row - 1, col - 1, seatNo, i);
                        }
                        // Here the tapped seat has the larger id, so it is removed before the left
                        // partner's earlier position.
                        if (isLoversSeat(i - 1) && isBindLovesSeat(i, (i - 1))) {
                            remove(index);
                            if (seatChecker != null)
                                seatChecker.unCheck(row - 1, col - 1, seatNo, i);
                            remove(previousIndex);
                            if (seatChecker != null) {
                                String seatNo1 = dataBean.getData().getSessionSeat().get(i - 1).getSeat_no();
                                seatChecker.unCheck(row - 1, col - 2, seatNo1, i - 1);
                            }
                        }
                    } else {//普通座位
                        remove(index);
                        if (seatChecker != null)
                            seatChecker.unCheck(row - 1, col - 1, seatNo, i);
                    }
                } else { //改变可选 ---》选中
                    // With one slot left, a type "2" seat is refused, because it would add two
                    // ids.
                    if (selects.size() == maxSelected - 1 && isLoversSeat(i)) {
                        Toast.makeText(getContext(), "最多只能选择" + maxSelected + "个", Toast.LENGTH_SHORT).show();
                        return super.onSingleTapConfirmed(e);
                    }
                    if (selects.size() >= maxSelected) {
                        Toast.makeText(getContext(), "最多只能选择" + maxSelected + "个", Toast.LENGTH_SHORT).show();
                        return super.onSingleTapConfirmed(e);
                    }
                    // A type "2" seat with no bound neighbour at i-1 or i+1 adds nothing.
                    if (isLoversSeat(i)) {
                        if (isLoversSeat(i + 1) && isBindLovesSeat(i, i + 1)) {
                            addChooseSeat(row - 1, col - 1);
                            if (seatChecker != null)
                                seatChecker.checked(row - 1, col - 1, seatNo, i);

                            addChooseSeat(row - 1, col);
                            if (seatChecker != null) {
                                String seatNo1 = dataBean.getData().getSessionSeat().get(i + 1).getSeat_no();
                                seatChecker.checked(row - 1, col, seatNo1, i + 1);
                            }
                        }
                        if (isLoversSeat(i - 1) && isBindLovesSeat(i, (i - 1))) {
                            addChooseSeat(row - 1, col - 2);
                            if (seatChecker != null) {
                                String seatNo1 = dataBean.getData().getSessionSeat().get(i - 1).getSeat_no();
                                seatChecker.checked(row - 1, col - 2, seatNo1, i - 1);
                            }

                            addChooseSeat(row - 1, col - 1);
                            if (seatChecker != null)
                                seatChecker.checked(row - 1, col - 1, seatNo, i);
                        }
                    } else {
                        addChooseSeat(row - 1, col - 1);
                        if (seatChecker != null)
                            seatChecker.checked(row - 1, col - 1, seatNo, i);
                    }
                }
                isNeedDrawSeatBitmap = true;
                isDrawOverviewBitmap = true;

                float zoom = getMatrixScaleY();
                // Example: a tap at zoom 1.2 animates to 1.9, pivoting on the tap point.
                if (zoom < 1.7) {
                    scaleX = x;
                    scaleY = y;
                    zoomAnimate(zoom, 1.9f);
                }
                invalidate();
                // Only the first matching seat is handled.
                break;
            }
            return super.onSingleTapConfirmed(e);
        }
    });

    /**
     * Selected ids, 1-based and row-major as from getID, kept in ascending order so isHave can
     * binary-search them.
     */
    ArrayList<Integer> selects = new ArrayList<>();
    List<Integer> seatMultiList = new ArrayList<>();

    /**
     * Insertion sort step: v goes before the first larger id, or at the end. An equal id is not
     * skipped, so callers check isHave first when duplicates matter.
     */
    private void addChooseSeat(int row, int col) {
        int v = getID(row, col);
        for (int i = 0; i < selects.size(); ++i) {
            int temp = selects.get(i);
            if (v < temp) {
                selects.add(i, v);
                return;
            }
        }
        selects.add(v);
    }

    private SeatSelectBean dataBean;

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public void setMaxSelected(int maxSelected) {
        this.maxSelected = maxSelected;
    }

    public void setSeatChecker(SeatChecker seatChecker) {
        this.seatChecker = seatChecker;
        invalidate();
    }

    /**
     * Adds a translation that centers the seat area horizontally and drops it below the header,
     * screen, border and one gap. This offset is added to whatever the matrix already holds.
     */
    public void juzhong() {
        matrix.postTranslate((getWidth() - column * seatBitmap.getWidth() * xScale1 - (column - 1) * spacing * xScale1 - numberWidth * 2) / 2.0f, headHeight + screenHeight + borderHeight + verSpacing);
        invalidate();
    }

    /**
     * Keeps the first occurrence of each element, then sorts. Two entries that both parse as
     * integers compare numerically; otherwise they compare as strings. Example: ["10","2","10"]
     * gives ["2","10"]. Elements must be Strings, or the cast in the comparator throws.
     */
    public static ArrayList getSingle(ArrayList list) {

        ArrayList newList = new ArrayList();
        Iterator iter = list.iterator(); // 获得迭代器
        while (iter.hasNext()) {
            Object obj = iter.next(); // 得到下一个元素
            if (!newList.contains(obj)) { // 判断当前的集合是否包含指定的元素
                newList.add(obj); // 将元素添加到新的集合中
            }
        }
        Collections.sort(newList, new Comparator<Object>() {

            @Override
            public int compare(Object lhs, Object rhs) {
                String exa = (String) lhs;
                String exb = (String) rhs;
                Integer id1;
                Integer id2;
                try {
                    id1 = Integer.parseInt(exa);
                    id2 = Integer.parseInt(exb);
                } catch (NumberFormatException e) {
                    return exa.compareTo(exb);
                }

                return id1.compareTo(id2);
            }
        });
        return newList;
    }

    /**
     * Picks person consecutive free seats (status "0") closest to the middle of the middle-most
     * qualifying row, and selects them. Rows are tried outward from the center and checked one at
     * a time. The first row that yields any full run wins, and within it the run with the lowest
     * summed weight is chosen.
     */
    public void recommentSeat(int person) {
        if (dataBean == null || dataBean.getData() == null) {
            return;
        }
        // Example: maxRow 9 gives center row 5, and maxRow 10 also gives 5.
        int maxRow = Integer.parseInt(dataBean.getData().getMaxRow());
        int centerRow;
        if (maxRow % 2 == 0) {
            centerRow = maxRow / 2;
        } else {
            centerRow = maxRow / 2 + 1;

        }
        //从中间排开始，依次向后、向前交替查找
        int currentRow = centerRow;
        // With c as the center, rows are visited in the order c, c+1, c-1, c+2, c-2, and so on.
        // The search stops as soon as the next row in this order falls outside 1..maxRow.
        boolean plusOrMinus = false;
        int plusOrMinusCount = 1;
        List<ArrayList<SeatWeightBean>> allList = new ArrayList<>();
        while (currentRow >= 1 && currentRow <= maxRow) {

            List<SeatWeightBean> beanList = new ArrayList<>();
            //获取当前行的所有座位列表，并按列从小到大的顺序排列
            for (int h = 0; h < dataBean.getData().getSessionSeat().size(); h++) {
                if (Integer.valueOf(dataBean.getData().getSessionSeat().get(h).getGraph_row()) == currentRow) {
                    SeatWeightBean seatWeightBean = new SeatWeightBean();
                    seatWeightBean.setRow(dataBean.getData().getSessionSeat().get(h).getGraph_row());
                    seatWeightBean.setCol(dataBean.getData().getSessionSeat().get(h).getGraph_col());
                    seatWeightBean.setSeatStatus(dataBean.getData().getSessionSeat().get(h).getSeat_status());
                    seatWeightBean.setSeatTypeNo(dataBean.getData().getSessionSeat().get(h).getSeat_type_id());
                    seatWeightBean.setSeatNo(dataBean.getData().getSessionSeat().get(h).getSeat_no());
                    seatWeightBean.setCount(h);
                    beanList.add(seatWeightBean);
                }
            }
            // Seats are sorted by numeric column so that runs and weights follow their
            // left-to-right order.
            Collections.sort(beanList, new Comparator<SeatWeightBean>() {
                @Override
                public int compare(SeatWeightBean lhs, SeatWeightBean rhs) {
                    Integer exa = Integer.valueOf(lhs.getCol());
                    Integer exb = Integer.valueOf(rhs.getCol());

                    return exa.compareTo(exb);
                }
            });
            //计算当前行座位权重
            if (beanList.size() % 2 == 0) {
                for (int i = 0; i < beanList.size() / 2; i++) {
                    beanList.get(i).setWeight(beanList.size() / 2 - i);
                }

                for (int i = beanList.size() / 2; i < beanList.size(); i++) {
                    beanList.get(i).setWeight(i - (beanList.size() / 2 - 1));
                }
            } else {
                for (int i = 0; i < (beanList.size() / 2) + 1; i++) {
                    beanList.get(i).setWeight((beanList.size() / 2) - i);
                }

                for (int i = beanList.size() / 2; i < beanList.size(); i++) {
                    beanList.get(i).setWeight(i - beanList.size() / 2);
                }
            }
            // Any seat of type "2" disqualifies the whole row, and the search moves on.
            boolean hasLoversSeat = false;//是否有恋人座
            for (int h = 0; h < beanList.size(); h++) {
                if (beanList.get(h).getSeatTypeNo().equals("2"))
                    hasLoversSeat = true;

            }

            if (hasLoversSeat) {//有恋人座，则跳过当前行，进行下一行;
                if (!plusOrMinus) {
                    plusOrMinus = true;
                    currentRow = currentRow + plusOrMinusCount;
                } else {
                    plusOrMinus = false;
                    currentRow = currentRow - plusOrMinusCount;
                }
                plusOrMinusCount = plusOrMinusCount + 1;
                continue;
            }
            //组合
            for (int h = 0; h < beanList.size(); h++) {
                if (beanList.get(h).getSeatStatus().equals("0")) {//可选座位
                    ArrayList<SeatWeightBean> seatWeightBeen = new ArrayList<>();
                    for (int i = 0; seatWeightBeen.size() < person && h + i < beanList.size() && beanList.get(h + i).getSeatStatus().equals("0"); i++) {

                        seatWeightBeen.add(beanList.get(h + i));

                    }
                    if (seatWeightBeen.size() == person && !hasLoversSeat)
                        allList.add(seatWeightBeen);
                }
            }
            // Only when this row added no run does the search move to the next row.
            if (allList == null || allList.size() == 0) {
                if (!plusOrMinus) {
                    plusOrMinus = true;
                    currentRow = currentRow + plusOrMinusCount;
                } else {
                    plusOrMinus = false;
                    currentRow = currentRow - plusOrMinusCount;
                }
                plusOrMinusCount = plusOrMinusCount + 1;


            } else
                break;
        }

        if (allList == null || allList.size() == 0) {
            Toast.makeText(getContext(), "暂无合适推荐座位，请自行选择", Toast.LENGTH_SHORT).show();
            return;
        }

        //最优座位计算
        int minWeight = 100000;
        int bestIndex = -1;
        for (int h = 0; h < allList.size(); h++) {
            ArrayList<SeatWeightBean> seatWeightBeans = allList.get(h);
            if (seatWeightBeans == null || seatWeightBeans.size() == 0) {
                continue;
            }
            int value = 0;
            for (int i = 0; i < seatWeightBeans.size(); i++) {
                value = value + seatWeightBeans.get(i).getWeight();
            }
            if (value < minWeight) {
                minWeight = value;
                bestIndex = h;
            }

        }
        if (bestIndex < 0 || bestIndex > allList.size()) {
            return;
        }

        ArrayList<SeatWeightBean> bestList = allList.get(bestIndex);
        if (person == 1 && bestList.get(0).getSeatTypeNo().equals("2")) {
            Toast.makeText(getContext(), "暂无合适推荐座位，请自行选择", Toast.LENGTH_SHORT).show();
            return;
        }
        // Seats already selected are skipped. The rest are added and reported with their seat list
        // position as count.
        for (int h = 0; h < bestList.size(); h++) {
            if (isHave(getID(Integer.parseInt(bestList.get(h).getRow()) - 1, Integer.parseInt(bestList.get(h).getCol()) - 1)) >= 0)
                continue;
            addChooseSeat(Integer.parseInt(bestList.get(h).getRow()) - 1, Integer.parseInt(bestList.get(h).getCol()) - 1);
            if (seatChecker != null)
                seatChecker.checked(Integer.parseInt(bestList.get(h).getRow()) - 1, Integer.parseInt(bestList.get(h).getCol()) - 1, bestList.get(h).getSeatNo(), bestList.get(h).getCount());
        }
        isNeedDrawSeatBitmap = true;
        isDrawOverviewBitmap = true;
        invalidate();
    }
}
