// Stand-in for CircleProgressView by Jakob Grabner (not served by any package registry): a View
// that draws a ring with a progress arc for a value from 0 to 100 and the value as text in the
// middle. setValueAnimated sets the value at once (no animation) and redraws.
package at.grabner.circleprogress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class CircleProgressView extends View {

    /**
     * The maximum is fixed at 100 in this stub; the library's view lets it be changed with
     * setMaxValue.
     */
    private static final float MAX_VALUE = 100f;
    private static final int DEFAULT_SIZE_DP = 100;
    private static final int RING_WIDTH_DP = 8;

    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcBounds = new RectF();
    private float value;

    public CircleProgressView(Context context) {
        this(context, null);
    }

    public CircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float ringWidth = RING_WIDTH_DP * getResources().getDisplayMetrics().density;
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(ringWidth);
        ringPaint.setColor(Color.LTGRAY);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(ringWidth);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        arcPaint.setColor(Color.rgb(0x21, 0x96, 0xF3));
        textPaint.setColor(Color.DKGRAY);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    /** Shows the given value, kept within 0 to 100 (NaN counts as 0). */
    public void setValueAnimated(float value) {
        if (Float.isNaN(value) || value < 0f) {
            value = 0f;
        } else if (value > MAX_VALUE) {
            value = MAX_VALUE;
        }
        this.value = value;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int defaultSize = Math.round(DEFAULT_SIZE_DP * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(defaultSize, widthMeasureSpec),
                resolveSize(defaultSize, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        float diameter = Math.min(width, height) - ringPaint.getStrokeWidth();
        if (diameter <= 0f) {
            return;
        }
        float centerX = getPaddingLeft() + width / 2f;
        float centerY = getPaddingTop() + height / 2f;
        float radius = diameter / 2f;
        arcBounds.set(centerX - radius, centerY - radius, centerX + radius, centerY + radius);

        canvas.drawOval(arcBounds, ringPaint);
        canvas.drawArc(arcBounds, -90f, 360f * value / MAX_VALUE, false, arcPaint);

        textPaint.setTextSize(radius * 0.5f);
        float baseline = centerY - (textPaint.descent() + textPaint.ascent()) / 2f;
        canvas.drawText(Math.round(value) + "%", centerX, baseline, textPaint);
    }
}
