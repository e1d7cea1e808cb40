/*
 * Image-file helpers: two ways to create an empty, timestamp-named .jpg file, a FileProvider
 * content URI for a file, and a subsampling factor for decoding a bitmap. They share no state.
 */
package com.jalbelio.pssassetmanagement.applicationCommon;

import android.app.Activity;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ApplicationFunctions {

    /**
     * Puts the file in SuvidhaDiscom/<photoPathDirectory> under the external storage root, named
     * with a day_month_year_hour_minute_second stamp, an underscore and the station name. Returns
     * null if that name already exists, as with two calls in the same second for one station, or
     * if creation throws.
     */
    public static File createPhotoFile(String photoPathDirectory, String powerStationName) {

        String timestamp = new SimpleDateFormat("dd_MM_yyyy_HH_mm_ss").format(new Date());
        String nameOfImage = timestamp + "_" + powerStationName;
        File photoFile = null;
        File mediaStorageDir = new File(Environment.getExternalStorageDirectory() + "/SuvidhaDiscom/" + photoPathDirectory);
        if (!mediaStorageDir.exists()) {
            mediaStorageDir.mkdirs();
            Log.e("createPhotoFile", "Directory Created.");
        }

        photoFile = new File(mediaStorageDir, nameOfImage + ".jpg");
        try {
            if (!photoFile.exists()) {
                // the plain-named file that is returned is the one created
                photoFile.createNewFile();
                Log.e("createPhotoFile", "File Created");
            } else {
                photoFile = null;
            }

        } catch (IOException e) {
            photoFile = null;
            e.printStackTrace();
        }

        return photoFile;
    }


    /**
     * The prefix joins directory, timestamp and image name with underscores. createTempFile
     * inserts a generated part before .jpg, so calls within one second still get distinct files in
     * the app's own Pictures folder. Returns null on IOException.
     */
    public static File createPhotoFile(String pathDirectory, String imageName, Activity activity) {
        File photoFile = null;
        String timestamp = new SimpleDateFormat("ddMMyyyy_HHmmss").format(new Date());
        String nameOfImage = pathDirectory + "_" + timestamp + "_" + imageName;
        File storageDir = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);

        try {
            photoFile = File.createTempFile(nameOfImage, ".jpg", storageDir);

        } catch (IOException e) {
            e.printStackTrace();
        }
        return photoFile;
    }


    public static Uri getFileUri(Context context, File file) {
        // The authority is the package name plus .fileprovider. It must match a FileProvider
        // declared for the app, or getUriForFile throws IllegalArgumentException.
        return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
    }



    /**
     * The options must already hold outWidth and outHeight. The result is 1 when the image fits
     * both bounds. Otherwise it steps up while the width stays at least reqWidth. For example,
     * width 1000 and reqWidth 300 gives 3, because 1000/3 = 333 and 1000/4 = 250 < 300.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        final int height = options.outHeight;
        final int width = options.outWidth;

        int inSampleSize = 1;
        // Height only decides whether to shrink at all, and the loop is bounded by width alone.
        // For example, height 2000 over 500 with width 200 under 300 stays at 1, because 200/2 is
        // below 300.
        if (height > reqHeight || width > reqWidth) {
            while ((width / (inSampleSize + 1)) >= reqWidth) {
                inSampleSize++;
            }
        }
        return inSampleSize;
    }

}
