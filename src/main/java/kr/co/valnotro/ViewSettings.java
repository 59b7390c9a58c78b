package kr.co.valnotro;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.github.zenrino.subsamplingscaleimagedrawview.geometry.c_2;

/**
 * Starts with alpha 120 and the red colour resource. c and h ignore their argument; a always
 * returns 4 and e always returns true.
 */
class ViewSettings implements c_2
{
    private int alpha = 120;
    private int color;

    ViewSettings(Context context)
    {
        super();
        this.color = ContextCompat.getColor(context, R.color.red);
    }

    @Override
    public void b(int i)
    {
        this.alpha = i;
    }

    @Override
    public void d(int i)
    {
        this.color = i;
    }

    @Override
    public int f()
    {
        return alpha;
    }

    @Override
    public int g()
    {
        return this.color;
    }

    @Override
    public int a()
    {
        return 4;
    }

    @Override
    public void c(int i)
    {
    }

    @Override
    public boolean e()
    {
        return true;
    }

    @Override
    public void h(boolean b)
    {
    }

}
