/*
 * Provides static helpers shared across screens: string codes for equipment types and statuses,
 * alert and loading dialogs, a connectivity check, a device identifier lookup, and photo handling.
 * For a photo, createPhotoFile makes a uniquely named JPEG file in the app's pictures folder, and
 * getFileUri exposes that file through the app's FileProvider. calculateInSampleSize then picks a
 * decode step, and addWatermark stamps a copy of the decoded bitmap with type, coordinates, time
 * and user. No state is kept between calls.
 */
package com.jalbelio.pssassetmanagement.utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.jalbelio.pssassetmanagement.R;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Utility {


    /**
     * These are plain strings, and some share a value: TOKEN_ADD_DTR and POWER_TRANSFORMER_ID are
     * both "1", and TOKEN_MAINTENANCE_DTR and VCB_ID are both "2". A bare value therefore does not
     * tell which constant was meant.
     */
    public static final String TOKEN_ADD_DTR = "1";
    public static final String TOKEN_MAINTENANCE_DTR = "2";
    public static final String VCB_ID = "2";
    public static final String POWER_TRANSFORMER_ID = "1";
    public static final String BATTERY = "3";
    public static final String NORMAL_STATUS = "NM";
    public static final String ADVERSE_STATUS = "AD";
    public static final String BATTERY_CHARGER_ID = "4";
    public static final String LIGHTNING_ARRESTER_ID = "5";
    public static final String AB_SWITCH_ID = "6";
    public static final String GENERAL_HEALTH_ID = "7";
    public static final String METERING_UNIT = "13";
    public static final String METER_ID = "12";
    public static final String DTR_ID = "11";


    /**
     * Builds the dialog but does not show it, so the caller must call show(). The window gets a
     * transparent background and is stretched to full width, with its height fitted to the
     * content.
     */
    public static Dialog generalAlertDialog(String title, String message, Context context) {
        final Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.dialog_general_alert);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        }
        TextView t_title = dialog.findViewById(R.id.d_ga_title);
        TextView t_msg = dialog.findViewById(R.id.d_ga_message);
        t_title.setText(title);
        t_msg.setText(message);

        return dialog;
    }

    /**
     * Returns true only when an active network exists and is connected; with no active network,
     * getActiveNetworkInfo gives null and the result is false.
     */
    public static boolean isOnline(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return (networkInfo != null && networkInfo.isConnected());
    }
    /**
     * Shows the general alert at once and returns it. Back presses and outside touches do not
     * close it, so the Close button, found in the same dialog_general_alert layout, is the only
     * way out.
     */
    public static Dialog internetAlertDialog(Context context) {
        Dialog dialog = generalAlertDialog("Internet Alert!!!", "Unable to establish connection.Please check device data connectivity and try again.", context);
        dialog.setCancelable(false);
        TextView t = dialog.findViewById(R.id.d_ga_ok);
        t.setText("Close");
        t.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               dialog.dismiss();
            }
        });
        dialog.show();
        return dialog;
    }

    /**
     * Shows the loading dialog before returning it; the caller keeps the Dialog and dismisses it
     * when the work ends. With cancelable set to false, back presses and outside touches leave it
     * open.
     */
    public static Dialog getProgressDialog(String title, String message, boolean cancelable, Context context) {
        Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.dialog_loading);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        TextView msgText = dialog.findViewById(R.id.dialog_loading_message);
        TextView titleText = dialog.findViewById(R.id.dialog_loading_title);

        titleText.setText(title);
        msgText.setText(message);


        dialog.setCancelable(cancelable);
        dialog.show();

        return dialog;

    }

    /**
     * On Android 10 and later this returns ANDROID_ID. Below that it returns an empty string when
     * READ_PHONE_STATE is not granted, otherwise the IMEI on Android 8 and 9, the telephony device
     * id before that, or ANDROID_ID when the device id is null. The kind of identifier a caller
     * gets therefore depends on the OS version.
     */
    @SuppressLint("HardwareIds")
    public static String getIMEIDeviceId(Context context) {
        String deviceId;

        // Android 10 (Q) or higher
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } else {
            TelephonyManager mTelephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // The permission check comes before any TelephonyManager id call, because those calls
            // need READ_PHONE_STATE on these versions.
            if (context.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                return "";
            }
            if (mTelephony.getDeviceId() != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    deviceId = mTelephony.getImei();
                } else {
                    deviceId = mTelephony.getDeviceId();
                }
            } else {
                deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            }
        }
        Log.d("DeviceID:", deviceId);
        return deviceId;
    }

    /**
     * Builds and shows a framework AlertDialog with a single OK button. Unlike generalAlertDialog
     * it returns nothing, so the caller cannot dismiss the dialog later.
     */
    public static void generalAlert(Context context, String _title, String _msg) {
        AlertDialog.Builder maBuilder = new AlertDialog.Builder(context);
        View view = View.inflate(context, R.layout.general_alert, null);

        maBuilder.setView(view);

        TextView title = view.findViewById(R.id.gen_title);
        TextView msg1 = view.findViewById(R.id.gen_msg1);
        title.setText(_title);
        msg1.setText(_msg);

        // The listener dismisses the dialog it is handed, so no field keeps the dialog or its
        // Activity once it is gone.
        maBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        AlertDialog generalAlert = maBuilder.create();
        generalAlert.show();
    }

    public static File createPhotoFile(String name, String shortDescription) {

        File file = null;
        String imageName;

        SimpleDateFormat formatter = new SimpleDateFormat("dd_MM_yyyy_HH_mm_ss");
        Date now = new Date();
        String date = formatter.format(now);
        String timestamp = date;
        imageName = timestamp + "_" + shortDescription;

        return file;
    }
    /**
     * The name is the given timestamp, the current time as ddMMyyyy_HHmmss and the description,
     * joined by underscores. createTempFile adds random digits before .jpg, so calls within the
     * same second still get distinct files. The result is null if the file cannot be created, so
     * callers check it before use.
     */
    public static File createPhotoFile(String timestamp, String shortDescription, Activity activity) {
        String imageFileName = timestamp+ "_"
                + new SimpleDateFormat("ddMMyyyy_HHmmss").format(new Date()) + "_"
                + shortDescription;
        File storageDir = activity.
                getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File mediaFile = null;
        try {
            mediaFile = File.createTempFile(imageFileName, ".jpg", storageDir);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return mediaFile;
    }


    /**
     * The authority is the package name plus ".fileprovider" and must match the authority of the
     * FileProvider declared for the app. The file must also sit under a path that provider shares;
     * otherwise getUriForFile throws.
     */
    public static Uri getFileUri(Context context, File mediaFile) {
         return FileProvider.getUriForFile(context,
                context.getPackageName() + ".fileprovider" , mediaFile);
    }


    /**
     * Reads outWidth and outHeight, so the options should come from a decode with
     * inJustDecodeBounds set. Height only decides whether to shrink at all; the step count comes
     * from width alone. Example: 3000x4000 with 1000x1000 requested gives 3, since 3000/3 = 1000
     * and 3000/4 is below 1000, while 800x2000 gives 1.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;
        if (height > reqHeight || width > reqWidth) {
            int halfWidth = width;
            // Steps by 1 while width/(n+1) still reaches reqWidth, so the decoded width stays at
            // least reqWidth. Example: width 4000, reqWidth 1000 gives 4, since 4000/4 = 1000.
            // BitmapFactory rounds a non-power-of-two value down to a power of two.
            while ((halfWidth / (inSampleSize + 1)) >= reqWidth) {
                inSampleSize++;
            }
        }
        return inSampleSize;
    }


    /**
     * Returns a new mutable ARGB_8888 copy with the stamp drawn on it and leaves the input bitmap
     * unchanged; a null input returns null. The copy is needed because a Canvas can only draw into
     * a mutable bitmap.
     */
    public static Bitmap addWatermark(Bitmap bitmap, double latitude, double longitude, String timestamp, String key, String watermarktext) {
        if (bitmap == null) return null;
        Bitmap watermarkedBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(watermarkedBitmap);

        int width = watermarkedBitmap.getWidth();
        int height = watermarkedBitmap.getHeight();
        boolean isLandscape = width > height;

        // The five parts are joined by newlines and split again below, because drawText does not
        // break lines itself.
        String watermark = "Type: " + watermarktext + "\nLat: " + latitude + "\nLog: " + longitude + "\nDate: " + timestamp + "\nUser: " + key;

        // Text size relative to image width
        float baseTextSize = width * 0.015f;

        // Example: a 2000-pixel-wide image gives a text size of 30, a line height of 40 and a
        // block 200 high for the five lines.
        Paint paint = new Paint();
        paint.setTextSize(baseTextSize);
        paint.setAntiAlias(true);

        // Draws the same text as a 4-pixel stroke in the opposite colour under the fill, giving an
        // outline that stays readable on any background.
        Paint shadowPaint = new Paint();
        shadowPaint.setTextSize(baseTextSize);
        shadowPaint.setAntiAlias(true);
        shadowPaint.setStyle(Paint.Style.STROKE);
        shadowPaint.setStrokeWidth(4);

        Paint bgPaint = new Paint();
        bgPaint.setColor(Color.argb(120, 0, 0, 0));  // semi-transparent black

        // Auto contrast color
        int samplePixel = watermarkedBitmap.getPixel(isLandscape ? width - 30 : 30, height - 30);
        // Samples the pixel 30 in from the bottom corner where the text goes, so an image under 31
        // pixels on a side can make getPixel throw. Example: a grey of 200,200,200 averages 200,
        // which is above 128, so the text is black with a white outline, while a dark corner gets
        // white text.
        int avg = (Color.red(samplePixel) + Color.green(samplePixel) + Color.blue(samplePixel)) / 3;
        if (avg > 128) {
            paint.setColor(Color.BLACK);
            shadowPaint.setColor(Color.WHITE);
        } else {
            paint.setColor(Color.WHITE);
            shadowPaint.setColor(Color.BLACK);
        }

        float padding = 10;
        float x, y;

        // Landscape images put the block in the bottom-right corner, right-aligned at x; portrait
        // images put it in the bottom-left, left-aligned. y is the baseline of the last line.
        if (isLandscape) {
            x = width - padding;
            y = height - padding;
            paint.setTextAlign(Paint.Align.RIGHT);
            shadowPaint.setTextAlign(Paint.Align.RIGHT);
        } else {
            x = padding;
            y = height - padding;
            paint.setTextAlign(Paint.Align.LEFT);
            shadowPaint.setTextAlign(Paint.Align.LEFT);
        }

        // Calculate text block dimensions
        String[] lines = watermark.split("\n");
        float lineHeight = baseTextSize + 10;
        float blockWidth = 0;
        for (String line : lines) {
            blockWidth = Math.max(blockWidth, paint.measureText(line));
        }
        float blockHeight = lines.length * lineHeight;

        // Draw background rectangle
        float rectLeft = isLandscape ? x - blockWidth - padding : x - padding;
        // The box reaches padding beyond the widest line and below the last baseline. Its top sits
        // a full block height plus padding above y, which leaves room for the first line's ascent.
        float rectTop = y - blockHeight - padding;
        float rectRight = isLandscape ? x + padding : x + blockWidth + padding;
        float rectBottom = y + padding;
        canvas.drawRect(rectLeft, rectTop, rectRight, rectBottom, bgPaint);

        // Draw each line
        for (int i = 0; i < lines.length; i++) {
            // Lines are placed from the bottom: the last line sits on y and each earlier one is
            // one lineHeight higher, so with five lines the first is at y - 4 * lineHeight.
            float lineY = y - (lines.length - i - 1) * lineHeight;
            // The outline is drawn first and the fill second, so the fill stays on top.
            canvas.drawText(lines[i], x, lineY, shadowPaint);
            canvas.drawText(lines[i], x, lineY, paint);
        }

        return watermarkedBitmap;
    }



}
