package com.alteza.oneview.utilities;

import java.util.regex.Pattern;

/**
 * Accepts a file path whose extension is an image type the server takes.
 */
public class ImageValidator {

    private static final Pattern IMAGE_PATH = Pattern.compile(".+\\.(?i)(jpg|jpeg|png|gif|bmp)$");

    public boolean validate(String path) {
        return path != null && IMAGE_PATH.matcher(path).matches();
    }
}
