/*
 * Writes a smaller JPEG copy of an image file. compressImage reads only the image size first and
 * picks a target of at most 1280 pixels on the longer side, keeping the aspect ratio. It then
 * decodes with a sample size from calculateInSampleSize, scales onto a bitmap of exactly the
 * target size, and rotates it to match the EXIF orientation. The result goes into a shared
 * compressed folder, the source file is left in place, and the new path is returned.
 */
package com.alteza.oneview.utilities;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.media.ExifInterface;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;

public class ImageCompression {
    private static final float MAX_HEIGHT = 1280.0f;
    private static final float MAX_WIDTH = 1280.0f;

    /**
     * Compress an Image
     * @param imagePath
     * @param context
     * @return compressed image path
     * @throws Exception
     */
    public static String compressImage(String imagePath, Context context) throws Exception {
        int reqWidth, reqHeight;
        Bitmap bm = null;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, decodeFile allocates no pixels and returns null, filling in
        // only outWidth and outHeight.
        bm = BitmapFactory.decodeFile(imagePath, options);

        int actualH = options.outHeight;
        int actualW = options.outWidth;
        float imgRatio = (float) actualW / (float) actualH;

        // Example: 4000x3000 has a ratio of 1.33, so width is capped at 1280 and height becomes
        // (int)(1280 / 4000 * 3000) = 960. A 3000x4000 portrait gives 960x1280, a square larger
        // than the cap gives 1280x1280, and anything within 1280x1280 keeps its own size.
        if (actualH > MAX_HEIGHT || actualW > MAX_WIDTH) {
            if (imgRatio < 1) {
                reqHeight = 1280;
                reqWidth = (int) (MAX_HEIGHT / actualH * actualW);
            }
            else if (imgRatio > 1) {
                reqWidth = 1280;
                reqHeight = (int) (MAX_WIDTH / actualW * actualH);
            }
            else {
                reqHeight = 1280;
                reqWidth = 1280;
            }
        }
        else {
            reqWidth = actualW;
            reqHeight = actualH;
        }

        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
        options.inJustDecodeBounds = false;

        options.inDither = false;
        options.inPurgeable = true;
        options.inInputShareable = true;
        options.inTempStorage = new byte[16 * 1024];

        bm = BitmapFactory.decodeFile(imagePath, options);
        Bitmap scaledBitmap = Bitmap.createBitmap(reqWidth, reqHeight, Bitmap.Config.RGB_565);
        // outWidth and outHeight now hold the sampled decode size, so these ratios complete the
        // scaling to exactly reqWidth by reqHeight. The matrix scales about the centre, and the
        // bitmap is drawn centred on that same point.
        float ratioX = reqWidth / (float) options.outWidth;
        float ratioY = reqHeight / (float) options.outHeight;
        float middleX = reqWidth / 2.0f;
        float middleY = reqHeight / 2.0f;
        Matrix scaleMatrix = new Matrix();
        scaleMatrix.setScale(ratioX, ratioY, middleX, middleY);

        Canvas canvas = new Canvas(scaledBitmap);
        canvas.setMatrix(scaleMatrix);
        canvas.drawBitmap(bm, middleX - bm.getWidth() / 2, middleY - bm.getHeight() / 2, new Paint(Paint.FILTER_BITMAP_FLAG));
        if (bm != null) {
            bm.recycle();
        }
        ExifInterface exifInterface;
        exifInterface = new ExifInterface(imagePath);

        int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);
        Matrix matrix = new Matrix();
        if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
            matrix.postRotate(90.0f);
        }
        else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
            matrix.postRotate(180.0f);
        }
        else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
            matrix.postRotate(270.0f);
        }
        // A 90 or 270 degree rotation swaps the output's width and height. Any other orientation,
        // mirrored ones included, leaves the matrix as the identity.
        scaledBitmap = Bitmap.createBitmap(scaledBitmap, 0, 0, scaledBitmap.getWidth(), scaledBitmap.getHeight(), matrix, true);
        String[] splitFileName = imagePath.split("/");
        // The name is the last path segment cut at its first dot, plus .jpg, so "photo.v2.png"
        // becomes "photo.jpg". Sources with the same base name overwrite each other's output in
        // this shared folder.
        String imgName = splitFileName[(splitFileName.length - 1)].split("[.]")[0] + ".jpg";
        String directoryPath = Environment.getExternalStorageDirectory() + "/1View/Camera/compressed";
        File dir = new File(directoryPath);
        if (!dir.exists()) {
            if (!dir.mkdir()) {
                dir.mkdirs();
            }
        }
        // An empty .nomedia file tells the media scanner to skip this folder, which keeps the
        // compressed copies out of gallery listings.
        if(!(new File(directoryPath + "/"+".nomedia")).exists()) {
            FileOutputStream fos = new FileOutputStream(directoryPath+"/"+".nomedia");
            fos.write("".getBytes());
            fos.close();
        }
        String filename = directoryPath + "/" + imgName;

        FileOutputStream out = new FileOutputStream(filename);
        try {
            scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } finally {
            out.close();
        }
        return filename;
    }

    /**
     * Starts from the smaller of the rounded height and width ratios, before the loop below
     * adjusts it. For 4000x3000 to 1280x960, both ratios are Math.round(3.125) = 3. Then
     * 12,000,000 / 9 is about 1.33 million, which is not above 2,457,600, so 3 is returned.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int height = options.outHeight;
        int width = options.outWidth;
        int inSampleSize = 1;
        if (height > reqHeight || width > reqWidth) {
            inSampleSize = Math.round((float) height / reqHeight);
            int widthRatio = Math.round((float) width / reqWidth);
            if (inSampleSize >= widthRatio) {
                inSampleSize = widthRatio;
            }
        }
        // Grow the sample size until the decoded bitmap has at most twice the requested pixel count
        for (float totalPixels = width * height; totalPixels / (inSampleSize * inSampleSize) > reqWidth * reqHeight * 2; inSampleSize++) {
        }
        return inSampleSize;
    }
}
