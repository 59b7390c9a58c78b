/*
 * Turns config and resources into values for the engine and writes drawables to disk.
 * getCurrentLocaleType maps the resource locale's language to an index into LOCALES. getBitmapPath
 * finds drawables by field name on R.drawable, decodes them and saves them as PNG files.
 */
package com.privenex.office.evengine;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.privenex.office.sdkapi.B2BConfig;
import com.privenex.viewer.api.R;
import com.privenex.viewer.util.PVLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Locale;

/** Helpers for handing settings and files to the engine. */
public class Utils {

	/** Engine locale codes, by language: the index is the code; unknown languages get 0. */
	private static final String[] LOCALES = { "en", "ko", "ja", "zh", "de", "fr", "es", "it", "ru", "pt" };

	/** The edit symbols the engine shows: 1 shows paragraph marks. */
	public static int getSymbolMark() {
		return B2BConfig.useCRMark() ? 1 : 0;
	}

	public static int getCurrentLocaleType(Resources res) {
		final Locale locale = res.getConfiguration().locale;
		// A missing locale gives an empty language, which matches nothing. English ("en") also
		// yields 0, so English and unknown languages give the same code.
		final String lang = locale == null ? "" : locale.getLanguage();
		for (int i = 0; i < LOCALES.length; i++) {
			if (LOCALES[i].equals(lang))
				return i;
		}
		return 0;
	}

	/**
	 * Writes each named drawable as a PNG file into tempDir and returns the paths in the same order
	 * (null for a name that has no drawable or could not be written).
	 */
	public static String[] getBitmapPath(Context context, String tempDir, String[] drawableNames) {
		final String[] paths = new String[drawableNames.length];
		final File dir = new File(tempDir);
		// The result of mkdirs is not checked; if the folder cannot be made, the FileOutputStream
		// below fails with an IOException and that entry stays null.
		dir.mkdirs();
		for (int i = 0; i < drawableNames.length; i++) {
			Bitmap bmp = null;
			try {
				// Reads the static int field of that name on R.drawable by reflection, hence
				// getInt(null). decodeResource may still return null, which the next check skips.
				bmp = BitmapFactory.decodeResource(context.getResources(), R.drawable.class.getField(drawableNames[i]).getInt(null));
			} catch (ReflectiveOperationException e) {
				PVLog.e("no drawable " + drawableNames[i]);
			}
			if (bmp == null)
				continue;
			final File file = new File(dir, drawableNames[i] + ".png");
			try (FileOutputStream out = new FileOutputStream(file)) {
				bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
				paths[i] = file.getAbsolutePath();
			} catch (IOException e) {
				PVLog.e(e.toString());
			}
		}
		return paths;
	}
}
