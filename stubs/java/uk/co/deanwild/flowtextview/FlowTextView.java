// Stand-in for Dean Wild's FlowTextView (not served by any package registry): a View that draws
// its text wrapped to its width with a StaticLayout and takes its height from that layout.
// The text size is in pixels, as given; there is no flowing around child views here.
package uk.co.deanwild.flowtextview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * The library's FlowTextView is a RelativeLayout; this one extends View, so it cannot take child
 * views, whether from layout XML or from addView.
 */
public class FlowTextView extends View {

    private static final int DEFAULT_TEXT_SIZE_SP = 14;

    private final TextPaint textPaint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
    private CharSequence text = "";
    private StaticLayout layout;

    public FlowTextView(Context context) {
        this(context, null);
    }

    public FlowTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setColor(Color.BLACK);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
                DEFAULT_TEXT_SIZE_SP, getResources().getDisplayMetrics()));
    }

    /** Sets the text size in pixels. */
    public void setTextSize(int textSize) {
        textPaint.setTextSize(textSize);
        textChanged();
    }

    public void setTextColor(int color) {
        textPaint.setColor(color);
        invalidate();
    }

    public void setText(CharSequence text) {
        this.text = text != null ? text : "";
        textChanged();
    }

    private void textChanged() {
        layout = null;
        requestLayout();
        invalidate();
    }

    private StaticLayout layoutFor(int textWidth) {
        textWidth = Math.max(textWidth, 0);
        if (layout == null || layout.getWidth() != textWidth) {
            layout = StaticLayout.Builder.obtain(text, 0, text.length(), textPaint, textWidth)
                    .setAlignment(Layout.Alignment.ALIGN_NORMAL)
                    .build();
        }
        return layout;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int horizontalPadding = getPaddingLeft() + getPaddingRight();
        int width;
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY) {
            width = MeasureSpec.getSize(widthMeasureSpec);
        } else {
            int desired = (int) Math.ceil(Layout.getDesiredWidth(text, textPaint))
                    + horizontalPadding;
            width = resolveSize(desired, widthMeasureSpec);
        }
        StaticLayout textLayout = layoutFor(width - horizontalPadding);
        int height = textLayout.getHeight() + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        StaticLayout textLayout = layoutFor(getWidth() - getPaddingLeft() - getPaddingRight());
        canvas.save();
        canvas.translate(getPaddingLeft(), getPaddingTop());
        textLayout.draw(canvas);
        canvas.restore();
    }
}
