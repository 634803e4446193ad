package com.telnetro.android.utils;

import android.content.Context;

import java.io.File;

/**
 * Where the app keeps its own files.
 */
public class FileUtil {

	/**
	 * The app's folder on external storage, or its internal files folder when there is none.
	 */
	public static File getAbosoluteDir(Context context) {
		File dir = context.getExternalFilesDir(null);
		return dir != null ? dir : context.getFilesDir();
	}
}
