/*
 * Turns an "R.type.name" string into a resource id by looking it up in the app's own package.
 */
package com.brivato.android;

import android.content.Context;

/**
 * Resolves the CAD screen's resources by name at run time, so the viewer needs no generated R
 * class of its own.
 */
public class BrivatoMResource {

	/**
	 * @param name
	 *            "R.type.name", e.g. "R.layout.cadmain" or "R.id.buttonBack"
	 * @return the resource id in the app's package, or 0 if there is no such resource
	 */
	public static int getIdByName(Context context, String name) {
		// A name with more or fewer dots, such as "R.id" or "a.R.id.x", is rejected with 0.
		String[] parts = name.split("\\.");
		if (parts.length != 3) {
			return 0;
		}
		// For "R.id.buttonBack", parts[2] "buttonBack" is the name and parts[1] "id" is the type.
		return context.getResources().getIdentifier(parts[2], parts[1],
				context.getPackageName());
	}
}
