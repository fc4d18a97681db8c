/*
 * Decodes the photo into a pixel array, shrinking it until it fits in memory, and runs ZXing's
 * MultiFormatReader over it.
 */
package com.alteza.oneview.capture;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.Toast;

import com.alteza.oneview.R;
import com.alteza.oneview.utilities.ApplicationConstant;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

import java.util.Collections;

/**
 * ACTION_SCAN_BARCODE: reads the barcode on a photo taken with the device's camera and answers its
 * text under "intent_extra_barcode". The photo itself is not kept.
 */
public class BarcodeScannerScreen extends CameraScreen {

    @Override
    protected void captured() throws Exception {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        Bitmap photo = null;
        int[] pixels = null;
        // Retries at a doubling inSampleSize while the bitmap or its pixel array won't fit in
        // memory: 1, 2, 4, each step halving width and height, e.g. 4000x3000 becomes 2000x1500.
        while (pixels == null) {
            try {
                photo = BitmapFactory.decodeFile(capture.getPath(), options);
                pixels = new int[photo.getWidth() * photo.getHeight()];
            } catch (OutOfMemoryError e) {
                // The half-made bitmap is freed before the retry so the next attempt has room.
                if (photo != null) {
                    photo.recycle();
                    photo = null;
                }
                options.inSampleSize *= 2;
            }
        }
        // Deleted once decoded: the pixels needed are already in memory, and nothing saves this
        // file.
        capture.delete();
        photo.getPixels(pixels, 0, photo.getWidth(), 0, 0, photo.getWidth(), photo.getHeight());
        try {
            String text = new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
                            new RGBLuminanceSource(photo.getWidth(), photo.getHeight(), pixels))),
                    Collections.singletonMap(DecodeHintType.TRY_HARDER, Boolean.TRUE)).getText();
            setResult(RESULT_OK, new Intent().putExtra(ApplicationConstant.INTENT_EXTRA_BARCODE, text));
        } catch (NotFoundException e) {
            // With no code found the screen shows a toast and sets RESULT_CANCELED, and it still
            // finishes below.
            Toast.makeText(this, getString(R.string.msg_no_barcode_found), Toast.LENGTH_SHORT).show();
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
