/*
 * Draws a horizontal battery gauge whose fill length and color follow a stored charge level, and
 * adds a lightning bolt over the bar while charging. setState stores the level, the charging flag
 * and an optional panel, then invalidates the view. onDraw later fits the battery into the size
 * saved by onSizeChanged and paints it from left to right. The outline, cap, fill and tip are
 * capsules drawn by drawLeftSegments or drawRightSegments, which share the segmentOffset cursor,
 * so the calls in onDraw must keep their order. Each drawing step reconfigures the one shared
 * paint.
 */
package com.alnovan.android.IntelligentBattery;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class BatteryView extends View {

    private static final String TAG = BatteryView.class.getSimpleName();

    /**
     * Last size reported to onSizeChanged; both stay 0 until the first layout, which makes unit
     * and every derived width 0.
     */
    float viewWidth;
    float viewHeight;

    Paint paint;

    /**
     * Horizontal pixel cursor: each segment call starts drawing here and advances it by its
     * segment count, and onDraw resets it to 0 before each pass.
     */
    int segmentOffset = 0;

    RectF bodyRect = null;
    RectF capRect = null;
    RectF tipRect = null;

    /**
     * ARGB color stops; LinearGradient receives null positions, so the stops are spread evenly
     * from the gradient's start point to its end point.
     */
    int[] gradientGray = { 0xFF444444, 0xFF444444 };
    int[] gradientSilver = { 0xFF666666, 0xFF777777, 0xFF666666 };
    int[] gradientDarkGray = { 0xFF999999, 0xFFdddddd, 0xFF999999 };
    int[] gradientGlass = { 0xBF000000, 0x9F000000, 0x7F000000, 0x9F000000, 0xBF000000 };
    int[] gradientSteel = { 0x8FBBBBBB, 0x6FBBBBBB, 0x8FBBBBBB };
    int[] gradientGreen = { 0xFF7FFF00, 0xDF7FFF00, 0xFF7FFF00 };
    int[] gradientOrange = { 0xFFFF8C00, 0xDFFF8C00, 0xFFFF8C00 };
    int[] gradientRed = { 0xFFFF0000, 0xDFFF0000, 0xFFFF0000 };
    int[] gradientYellow = { 0xFFB8860B, 0xFFDAA520, 0xFFFFD700, 0xFFDAA520, 0xFFB8860B };

    /**
     * One hundredth of the fitted battery width, recomputed in onDraw; segment counts are
     * multiples of it, truncated to int.
     */
    float unit = 0f;

    /**
     * Charge percentage exactly as given to setState; it is not clamped, so the fill width and the
     * color choice use it directly.
     */
    int level = 100;
    boolean charging = false;
    int barWidth;
    LinearLayout panel = null;
    Handler handler = new Handler();
    /**
     * Only read in onDraw: the bolt is drawn and the panel hidden only when this and charging are
     * both true.
     */
    boolean animating = true;

    public BatteryView(Context context) {
        this(context, null, 0);
    }

    public BatteryView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BatteryView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaint();
    }

    private void initPaint() {
        paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0xFF000000);
        paint.setAntiAlias(true);
    }

    /**
     * Stores the new state and invalidates so onDraw repaints; the panel's visibility is changed
     * there, not here.
     */
    public void setState(int level, boolean charging, LinearLayout panel) {
        this.level = level;
        this.charging = charging;
        this.panel = panel;
        invalidate();
    }

    /**
     * Draws the bolt inside rect, inset by 3 units on each side and shifted right by half the body
     * width, so it needs the bodyRect set by onDraw. The outline points are fractions of that
     * inset box, first filled with the gradient and then stroked.
     */
    public void drawBolt(Canvas canvas, RectF rect, int[] colors) {

        float x, y, x1, y1;
        Path path = new Path();

        x = rect.left + (3 * unit) + bodyRect.width() / 2;
        y = rect.top + (3 * unit);

        x1 = rect.right - (3 * unit) + bodyRect.width() / 2;
        y1 = rect.bottom - (3 * unit);

        path.moveTo(x, y + ((y1 - y) * .8f));
        path.lineTo(x + ((x1 - x) * .5f), y);
        path.lineTo(x + ((x1 - x) * .6f), y + ((y1 - y) * .4f));
        path.lineTo(x1, y + ((y1 - y) * .2f));
        path.lineTo(x + ((x1 - x) * .5f), y1);
        path.lineTo(x + ((x1 - x) * .4f), y + ((y1 - y) * .6f));
        path.lineTo(x, y + ((y1 - y) * .8f));

        LinearGradient shader = new LinearGradient(x, y, x1, y1, colors, null,
                Shader.TileMode.CLAMP);
        paint.setShader(shader);

        canvas.drawPath(path, paint);

        // Stroke the same path as an outline with no shader, then restore FILL because the segment
        // draws that follow expect a filled style.
        paint.setStyle(Paint.Style.STROKE);

        paint.setShader(null);
        paint.setColor(0xFFD2691E);
        paint.setStrokeWidth(2.0f);
        canvas.drawPath(path, paint);
        paint.setStyle(Paint.Style.FILL);
    }

    /**
     * Builds one capsule by sliding rect right one pixel per segment, starting at segmentOffset:
     * the first position adds the left half-oval, the last adds the right half-oval, and a line
     * joins back to the first. With segments 1 both ends come from the same position; with 0 or
     * fewer the loop is skipped and the path stays empty.
     */
    public void drawLeftSegments(Canvas canvas, RectF rect, int[] colors, int segments) {
        RectF segment;
        Path path = new Path();

        float centerX = 0f;
        float topY = 0f;
        float bottomX = 0f;
        float bottomY = 0f;

        segment = new RectF();

        int end = segmentOffset + segments;

        for (int offset = segmentOffset; offset < end; offset++) {
            segment.set(rect);
            segment.offset(offset, 0);

            if (offset == segmentOffset) {
                centerX = segment.right;
                topY = segment.top;
                bottomX = segment.right;
                bottomY = segment.bottom;
                path.arcTo(segment, 90, 180);
            }

            if (offset == (segmentOffset + segments - 1)) {
                path.lineTo(segment.right, segment.top);
                path.arcTo(segment, -90, 180);

                // join the path back to the first segment
                path.lineTo(bottomX, bottomY);
            }
        }

        // Advance the shared cursor so the next capsule starts where this one ended.
        segmentOffset += segments;

        // Vertical gradient across the capsule's height, clamped beyond its ends.
        LinearGradient shader = new LinearGradient(centerX, topY, centerX, bottomY,
                colors, null, Shader.TileMode.CLAMP);
        paint.setShader(shader);
        canvas.drawPath(path, paint);
    }

    /**
     * Builds a capsule the same way as drawLeftSegments and also advances segmentOffset; onDraw
     * uses it for the steel part and the right-hand end pieces.
     */
    public void drawRightSegments(Canvas canvas, RectF rect, int[] colors, int segments) {
        RectF segment;
        Path path = new Path();

        float centerX = 0f;
        float topY = 0f;
        float bottomX = 0f;
        float bottomY = 0f;

        segment = new RectF();

        int end = segmentOffset + segments;

        for (int offset = segmentOffset; offset < end; offset++) {
            segment.set(rect);
            segment.offset(offset, 0);

            if (offset == segmentOffset) {
                centerX = segment.right;
                topY = segment.top;
                bottomX = segment.right;
                bottomY = segment.bottom;
                path.arcTo(segment, -270, 180);
            }

            if (offset == (segmentOffset + segments - 1)) {
                path.lineTo(segment.right, segment.top);
                path.arcTo(segment, 270, 180);

                // join the path back to the first segment
                path.lineTo(bottomX, bottomY);
            }
        }

        segmentOffset += segments;

        LinearGradient shader = new LinearGradient(centerX, topY, centerX, bottomY,
                colors, null, Shader.TileMode.CLAMP);
        paint.setShader(shader);
        canvas.drawPath(path, paint);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        float width;
        float height;

        width = viewWidth;
        height = viewHeight;

        // fit the battery into the view at a 2.8:1 aspect ratio
        if (width / 2.8f > height) {
            width = height * 2.8f;
        } else {
            height = width / 2.8f;
        }

        // Worked through for a 280 by 100 view: 280 / 2.8 is 100, not above 100, so height stays
        // 100, width 280 and unit 2.8, giving 16-pixel glass ends and a 2-pixel cap.
        unit = width / 100;

        bodyRect = new RectF(0, 0, height / 8, height);
        // The cap is the body rectangle inset 6 pixels at top and bottom; the tip is one third of
        // the height, centered vertically, and an eighth of that wide.
        capRect = new RectF(0, 6, height / 8, height - 6);
        tipRect = new RectF(0, (height / 2) - ((height / 3) / 2), (height / 3) / 8,
                (height / 2) + ((height / 3) / 2));

        // Space left for the level bar after the end width, two units, two glass ends and the tip,
        // each truncated separately: for 280 by 100 this is 267 - 4 - 32 - 11 = 220, and level 50
        // then gives a 110-pixel fill.
        barWidth = (int) (width - (height / 8)) - ((int) unit * 2) - ((int) (unit * 6) * 2)
                - (int) (unit * 4);
        int levelWidth = barWidth * level / 100;

        // Order matters from here: left glass end and cap, then fill and remaining steel, then
        // right cap, glass end and tip, each starting at the cursor the previous call left. In the
        // 280 by 100 example the cursor reaches 16, 18, 128, 238, 240, 256, 264 and 275.
        segmentOffset = 0;
        drawLeftSegments(canvas, bodyRect, gradientGlass, (int) (unit * 6));
        drawLeftSegments(canvas, capRect, gradientGlass, (int) unit);

        // The cursor marks where the level bar begins here, and after the steel part where it
        // ends; the bolt is fitted to that span.
        float barLeft = segmentOffset;
        float barTop = bodyRect.top;
        int[] gradient = gradientGreen;
        // Levels 0 to 19 use red, 20 to 39 orange, and anything else, including values above 100
        // or below 0, green.
        if (level >= 0 && level <= 19) {
            gradient = gradientRed;
        } else if (level >= 20 && level <= 39) {
            gradient = gradientOrange;
        }
        drawLeftSegments(canvas, bodyRect, gradient, levelWidth);
        drawRightSegments(canvas, bodyRect, gradientSteel, barWidth - levelWidth);
        float barRight = segmentOffset;
        float barBottom = bodyRect.bottom;

        // While charging and animating, the optional panel is hidden and the bolt is drawn over
        // the bar; otherwise the panel is made visible again.
        if (charging == true && animating == true) {
            if (panel != null) {
                panel.setVisibility(View.GONE);
            }
            RectF boltRect = new RectF(barLeft, barTop, barRight, barBottom);
            drawBolt(canvas, boltRect, gradientYellow);
        } else {
            if (panel != null) {
                panel.setVisibility(View.VISIBLE);
            }
        }

        drawRightSegments(canvas, capRect, gradientGlass, (int) unit);
        drawRightSegments(canvas, bodyRect, gradientGlass, (int) (unit * 6));
        // The compound assignment truncates the float sum to int, so 256 + 8.5 leaves 264 in the
        // example.
        segmentOffset += (height / 8) - 4;
        drawRightSegments(canvas, tipRect, gradientGlass, (int) (unit * 4));
    }

    /**
     * Runnable built with a reference to this view; nothing in this class schedules it.
     */
    public Runnable updateTask = new BatteryViewBlinker(this);

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Kept for onDraw, which recomputes all geometry from these two values on each pass.
        viewWidth = w;
        viewHeight = h;
    }
}
