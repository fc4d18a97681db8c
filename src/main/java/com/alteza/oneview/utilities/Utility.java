/*
 * Stateless helpers for date formatting, HTML-entity escaping, MIME lookup, camera file paths,
 * comma-separated option id lists, separator views, an OS description string, EXIF-based rotation
 * and saving a bitmap. The class has no fields, so calls never affect one another; every method is
 * static except getDate, which needs an instance. Two paths chain methods: saveImageFile asks
 * getOutputMediaFile for a timestamped file and writes to it, and checkImageOrientation reads the
 * EXIF tag and hands the bitmap to rotateImage. The option-list helpers share one format: ids
 * separated by commas, often with a trailing comma that removeTrailingComma strips.
 */
package com.alteza.oneview.utilities;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.LinearLayout;

import com.alteza.oneview.questionnaire.model.OptionsModel;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class Utility {

    /**
     * Parses strDate with sourceFormat and writes it out with destinationFormat, both in the
     * default locale; yyyy-MM-dd input written as dd/MM/yyyy swaps the day and year ends. On a
     * ParseException the stack trace is printed and an empty string is returned.
     */
    public String getDate(String strDate, String sourceFormat, String destinationFormat) {

        Date today;
        String result = "";

        try {
            today = new SimpleDateFormat(sourceFormat).parse(strDate);
            SimpleDateFormat outputFormat = new SimpleDateFormat(destinationFormat);
            result = outputFormat.format(today);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Replaces nine characters with HTML character references; null or blank input is returned as
     * is. For example, a<b becomes a&lt;b.
     */
    public static String encodeString(String inEncode) {
        if ((inEncode != null) && (!inEncode.trim().isEmpty())) {
            // The two arrays are parallel, index for index. & comes first so the ampersands added
            // by later replacements are not escaped again; if it came last, < would end up as
            // &amp;lt;.
            String[] strings = {"&", "\"", "'", "<", ">", "@", "-", ",", "="};
            String[] encodedStrings = {"&amp;", "&quot;", "&#39;", "&lt;", "&gt;", "&#64;", "&#45;", "&#44;", "&#61;"};
            for (int i = 0; i < strings.length; i++) {
                // replaceAll treats each search string as a regular expression, but none of these
                // nine characters is special there, and no replacement holds $ or a backslash, so
                // all are taken literally.
                inEncode = inEncode.replaceAll(strings[i], encodedStrings[i]);
            }
        }
        return inEncode;
    }

    /**
     * Turns the nine entities back into characters, in array order; null or blank input is
     * returned as is. For example, &lt;b&gt; becomes <b>.
     */
    public static String decodeString(String inDecodeString) {
        if ((inDecodeString != null) && (!inDecodeString.trim().isEmpty())) {
            // Same pairs with the roles swapped. An entity added to encodeString needs its
            // matching pair here too.
            String[] encodedStrings = {"&amp;", "&quot;", "&#39;", "&lt;", "&gt;", "&#64;", "&#45;", "&#44;", "&#61;"};
            String[] strings = {"&", "\"", "'", "<", ">", "@", "-", ",", "="};

            for (int i = 0; i < encodedStrings.length; i++) {
                inDecodeString = inDecodeString.replaceAll(encodedStrings[i], strings[i]);
            }
        }
        return inDecodeString;
    }

    public static String getMimeType(String url) {
        String type = null;
        // The extension is taken from the URL text alone: a path ending in report.pdf gives pdf
        // and then application/pdf. An extension the map does not know yields null.
        String extension = MimeTypeMap.getFileExtensionFromUrl(url);
        if (extension != null) {
            type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        }
        return type;
    }

    public static File getOutputMediaFile(int mediaType) {
        // To be safe, you should check that the SDCard is mounted
        // using Environment.getExternalStorageState() before doing this.
        File mediaStorageDir = new File(Environment.getExternalStorageDirectory() + "/1View", "Camera");

        // Create the storage directory if it does not exist
        if (!mediaStorageDir.exists()) {
            // mkdirs also creates missing parent directories. If it fails the method returns null,
            // so callers such as saveImageFile must check for null before opening the file.
            if (!mediaStorageDir.mkdirs()) {
                Log.d(ApplicationConstant.getImageDirectoryName(), "Oops! Failed create " + ApplicationConstant.getImageDirectoryName() + " directory");
                return null;
            }
        }

        // Create a media file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
        File mediaFile = null;

        // 1 = image, 2 = video
        if (mediaType == ApplicationConstant.MEDIA_TYPE_IMAGE) {
            // Only a path is built here; nothing is created on disk. Names resolve to one second,
            // so two calls in the same second return the same path.
            mediaFile = new File(mediaStorageDir.getPath() + File.separator + timeStamp + ".jpg");
        } else if (mediaType == ApplicationConstant.MEDIA_TYPE_VIDEO) {
            mediaFile = new File(mediaStorageDir.getPath() + File.separator + timeStamp + ".mp4");
        }
        return mediaFile;
    }

    /**
     * Closes the stream if there is one, ignoring any failure to close.
     */
    public static void closeQuietly(Closeable c) {
        if (c == null) return;
        try {
            c.close();
        } catch (Throwable ignored) {
        }
    }

    /**
     * Swaps each comma-separated option text for its option id. Texts are matched whole, so one
     * that appears inside a longer option text is left alone; unmatched entries stay as they are.
     */
    public static String optionTextsToIds(String selectedTexts, List<OptionsModel> options) {
        // Limit -1 keeps trailing empty entries, so Red,Blue, comes back as 1,2, with its trailing
        // comma. With options 1 Red and 2 Blue, the input " Red,Green" becomes 1,Green: matched
        // entries lose their spaces, unmatched ones keep them.
        String[] selectedItems = selectedTexts.split(",", -1);
        for (int i = 0; i < selectedItems.length; i++) {
            for (OptionsModel optionsModel : options) {
                if (selectedItems[i].trim().equals(optionsModel.getOptionText().trim())) {
                    selectedItems[i] = String.valueOf(optionsModel.getId());
                    // Stops at the first option whose text matches, so when two options share a
                    // text, the id of the earlier one in the list wins.
                    break;
                }
            }
        }
        return TextUtils.join(",", selectedItems);
    }

    /**
     * True when the comma-separated id list holds id as a whole entry, so 1 is not found in
     * "12,15,".
     */
    public static boolean containsOptionId(String ids, int id) {
        for (String part : ids.split(",")) {
            // Compares as text after trimming, so an entry written as 07 does not match id 7.
            if (part.trim().equals(String.valueOf(id))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Drops the whole entry id from a comma-separated id list. The other entries keep their order,
     * each followed by a comma: removing 12 from "0,12,15" gives "0,15,".
     */
    public static String removeOptionId(String ids, int id) {
        String result = "";
        for (String part : ids.split(",")) {
            // Blank entries are dropped too, so removing 9 from 5,,6 gives 5,6, and an empty or
            // all-blank list gives an empty string.
            if (!part.trim().isEmpty() && !part.trim().equals(String.valueOf(id))) {
                result += part.trim() + ",";
            }
        }
        return result;
    }

    public static String removeTrailingComma(String text) {
        // Removes only one comma: 1,2,, becomes 1,2, and null or empty input is returned
        // unchanged.
        if ((text != null) && (text.length() > 0) && (text.charAt(text.length() - 1) == ',')) {
            text = text.substring(0, text.length() - 1);
        }
        return text;
    }

    public static View addVerticalLineSeperator(Context inContext) {
        View vertical_line = new View(inContext);
        // The 2 is in pixels, the unit LinearLayout.LayoutParams takes, and the params type
        // matches a LinearLayout parent.
        vertical_line.setLayoutParams(new LinearLayout.LayoutParams(2, LinearLayout.LayoutParams.MATCH_PARENT));
        vertical_line.setBackgroundColor(Color.BLACK);
        return vertical_line;
    }

    public static View addHorizontallineSeperator(Context inContext) {
        View horizontal_line = new View(inContext);
        horizontal_line.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 2));
        horizontal_line.setBackgroundColor(Color.BLACK);
        return horizontal_line;
    }

    public static String getCurrentDateTime() {
        Calendar now = Calendar.getInstance();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return dateFormat.format(now.getTime());
    }

    public static String getDeviceOS() {
        StringBuilder builder = new StringBuilder();
        builder.append("android : ").append(Build.VERSION.RELEASE);

        // Reflects over the public VERSION_CODES constants to find names whose value equals the
        // running SDK level. The result is "android : " plus the release, then " : NAME : sdk=N"
        // for each matching field, and nothing more if none matches.
        Field[] fields = Build.VERSION_CODES.class.getFields();
        for (Field field : fields) {
            String fieldName = field.getName();
            int fieldValue = -1;

            try {
                // These fields are static, so the Object argument is ignored. On failure
                // fieldValue stays -1, which never equals SDK_INT, so that field is skipped.
                fieldValue = field.getInt(new Object());
            } catch (IllegalArgumentException | IllegalAccessException | NullPointerException e) {
                e.printStackTrace();
            }

            if (fieldValue == Build.VERSION.SDK_INT) {
                builder.append(" : ").append(fieldName).append(" : ").append("sdk=").append(fieldValue);
            }
        }

        return builder.toString();
    }

    public static Bitmap checkImageOrientation(String inImagePath, Bitmap inBitmap) throws IOException {

        ExifInterface exifInterface = new ExifInterface(inImagePath);
        // A missing tag reads as ORIENTATION_UNDEFINED; it and the flip or transpose values match
        // no case, and the bitmap is returned unrotated. The constructor's IOException for an
        // unreadable path passes on to the caller.
        int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);

        switch (orientation) {
            case ExifInterface.ORIENTATION_NORMAL:
                Log.d(Utility.class.getSimpleName(), "Image Orientation : 0");
                break;
            case ExifInterface.ORIENTATION_ROTATE_90:
                Log.d(Utility.class.getSimpleName(), "Image Orientation : 90");
                inBitmap = rotateImage(inBitmap, 90);
                break;
            case ExifInterface.ORIENTATION_ROTATE_180:
                Log.d(Utility.class.getSimpleName(), "Image Orientation : 180");
                inBitmap = rotateImage(inBitmap, 180);
                break;
            case ExifInterface.ORIENTATION_ROTATE_270:
                Log.d(Utility.class.getSimpleName(), "Image Orientation : 270");
                inBitmap = rotateImage(inBitmap, 270);
                break;
        }

        return inBitmap;
    }

    private static Bitmap rotateImage(Bitmap inBitmap, float degrees) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        // Uses the whole bitmap with filtering on. At 90 or 270 degrees, width and height swap:
        // 4000x3000 becomes 3000x4000.
        return Bitmap.createBitmap(inBitmap, 0, 0, inBitmap.getWidth(), inBitmap.getHeight(), matrix, true);
    }

    public static boolean saveImageFile(Bitmap inBitmap) {
        File pictureFile;

        FileOutputStream outputStream = null;
        boolean result = false;
        try {
            // A null file, from a directory that could not be made or an unknown media type, skips
            // writing and leaves the result false.
            pictureFile = getOutputMediaFile(ApplicationConstant.MEDIA_TYPE_IMAGE);
            if(pictureFile != null) {
                outputStream = new FileOutputStream(pictureFile);
                inBitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
                result = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closing in finally releases the stream whether compress returned or threw.
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return result;
    }

}
