package com.cymelio.passenger.utils;

import android.content.Context;

import com.telnetro.android.utils.FileUtil;

import java.io.File;

/**
 * Where the avatar pictures are kept, and the authority of the app's file provider that shares
 * them with the camera and the crop screen.
 */
public class PictureUtil {

    /** The app's picture folder (made when missing). */
    public static String getMyPetRootDirectory(Context context) {
        File dir = new File(FileUtil.getAbosoluteDir(context), "picture");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    /** The file provider's authority (declared in the manifest). */
    public static String getPackageName(Context context) {
        return context.getPackageName() + ".fileprovider";
    }
}
