/*
 * Downloads one image from a URL on a background thread. Back on the main thread, it writes the
 * image as a JPEG at quality 100 to "download/headimage.jpeg" under the directory FileUtil
 * returns. Every run writes to the same file name.
 */
package com.cymelio.passenger.task;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import com.telnetro.android.utils.FileUtil;
import com.cymelio.passenger.utils.ImageUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class DownLoadImage extends AsyncTask<String, Integer, Bitmap> {
    private Context context;

    public DownLoadImage(Context context) {
        this.context = context;
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        String abosoluteDir = FileUtil.getAbosoluteDir(context).getAbsolutePath() + "/download";
        File dir =new File(abosoluteDir);
        if (!dir.exists()){
            // mkdir creates only the last directory level, so the parent from FileUtil must
            // already exist for the save to find its folder.
            dir.mkdir();
        }
        try {
            ImageUtils.saveImageToSD(dir.getAbsolutePath()+"/headimage.jpeg",bitmap,100);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected Bitmap doInBackground(String... strings) {
        // Only the first argument is read as the URL, and any further strings are ignored.
        String src = strings[0];
        Bitmap bitmap = null;
        try {
            URL url =new URL(src);
            InputStream inputStream = url.openStream();
            // If opening or reading the stream throws, the error is printed and the null bitmap is
            // still passed on to onPostExecute.
            bitmap = BitmapFactory.decodeStream(inputStream);
            inputStream.close();
        }catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }
}
