/*
 * Stores drawing settings in the private preferences file "drawview_setting". Each setter writes
 * one key and commits synchronously. Each getter falls back to a default when its key is missing:
 * 4 for line width, 20 for text size, false for continuous and the red color resource for color.
 * getInstance returns null until init is called, and each init call replaces the shared instance.
 * The nested LengthUnit enum converts units to and from their lowercase symbols.
 */
package com.github.zenrino.subsamplingscaleimagedrawview.geometry;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.core.content.ContextCompat;

import com.github.zenrino.subsamplingscaleimagedrawview.R;

public class SharedPreferencesDrawSettings implements DrawSettings {
    /*
    作画設定値のインターフェースをSharedPreferencesで実装
    */
    private static final String KEY_TEXT_SIZE = "TextSize";
    private static final String KEY_LINE_WIDTH = "LineWidth";
    private static final String KEY_COLOR = "Color";
    private static final String KEY_CONTINUOUS = "Continuous";
    private static DrawSettings instance = null;
    private SharedPreferences pref;
    /**
     * Resolved once at construction from the context given to init.
     */
    private final int defaultColor;

    @Override
    public void setTextSize(int size) {
        SharedPreferences.Editor e = pref.edit();
        e.putInt(KEY_TEXT_SIZE, size);
        // commit writes before returning; its boolean result is not checked.
        e.commit();
    }

    @Override
    public int getLineWidth() {
        return pref.getInt(KEY_LINE_WIDTH, 4);
    }

    @Override
    public void setLineWidth(int width) {
        SharedPreferences.Editor e = pref.edit();
        e.putInt(KEY_LINE_WIDTH, width);
        e.commit();
    }

    @Override
    public void setColor(int color) {
        SharedPreferences.Editor e = pref.edit();
        e.putInt(KEY_COLOR, color);
        e.commit();
    }

    @Override
    public boolean isContinuous() {
        return pref.getBoolean(KEY_CONTINUOUS, false);
    }

    @Override
    public int getTextSize() {
        return pref.getInt(KEY_TEXT_SIZE, 20);
    }

    @Override
    public int getColor() {
        return pref.getInt(KEY_COLOR, defaultColor);
    }

    @Override
    public void setContinuous(boolean continuous) {
        SharedPreferences.Editor e = pref.edit();
        e.putBoolean(KEY_CONTINUOUS, continuous);
        e.commit();
    }

    public static DrawSettings getInstance() {
        return instance;
    }

    public static void init(Context context) {
        // Each call builds a new instance that replaces the old one.
        instance = new SharedPreferencesDrawSettings(context);
    }

    private SharedPreferencesDrawSettings(Context context) {
        pref = context.getSharedPreferences("drawview_setting", Activity.MODE_PRIVATE);
        defaultColor = ContextCompat.getColor(context, R.color.red);
    }

    public enum LineType { LINE, CURVE }

    public enum LengthUnit {
        MM, CM, M, KM;

        public static String toString(LengthUnit unit) {
            switch (unit) {
                case MM:
                    return "mm";
                case M:
                    return "m";
                case CM:
                    return "cm";
                case KM:
                    return "km";
                default:
                    return "mm";
            }
        }

        /**
         * Any string other than the four symbols maps to MM.
         */
        public static LengthUnit toType(String unit) {
            switch (unit) {
                case "mm":
                    return MM;
                case "m":
                    return M;
                case "cm":
                    return CM;
                case "km":
                    return KM;
            }
            return MM;
        }
    }

}
