/*
 * A CardView subclass whose constructors only forward to CardView's and whose onMeasure passes
 * both measure specs on unchanged, so it sizes exactly as a plain CardView does.
 */
package kr.co.calmeren.multiphotopicker.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.cardview.widget.CardView;

public class SquareCardView extends CardView
{
    public SquareCardView(Context context)
    {
        super(context);
    }
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public SquareCardView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public SquareCardView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }
}
