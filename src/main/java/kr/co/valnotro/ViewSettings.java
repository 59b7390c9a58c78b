package kr.co.valnotro;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.github.zenrino.subsamplingscaleimagedrawview.geometry.DrawSettings;

/**
 * Starts with alpha 120 and the red colour resource. setLineWidth and setContinuous ignore their
 * argument; getLineWidth always returns 4 and isContinuous always returns true.
 */
class ViewSettings implements DrawSettings
{
    private int alpha = 120;
    private int color;

    ViewSettings(Context context)
    {
        super();
        this.color = ContextCompat.getColor(context, R.color.red);
    }

    @Override
    public void setTextSize(int i)
    {
        this.alpha = i;
    }

    @Override
    public void setColor(int i)
    {
        this.color = i;
    }

    @Override
    public int getTextSize()
    {
        return alpha;
    }

    @Override
    public int getColor()
    {
        return this.color;
    }

    @Override
    public int getLineWidth()
    {
        return 4;
    }

    @Override
    public void setLineWidth(int i)
    {
    }

    @Override
    public boolean isContinuous()
    {
        return true;
    }

    @Override
    public void setContinuous(boolean b)
    {
    }

}
