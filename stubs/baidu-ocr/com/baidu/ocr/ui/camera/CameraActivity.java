/*
 * Stand-in for the camera screen of the Baidu OCR Android SDK (com.baidu.ocr), which no registry serves.
 * A camera is not rebuilt: the screen closes at once as cancelled (RESULT_CANCELED), unless a test's own
 * CameraActivity.setNextPhoto call sets a photo, which it then writes as JPEG to the extra
 * "outputFilePath" and closes with RESULT_OK.
 */
package com.baidu.ocr.ui.camera;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;

import java.io.FileOutputStream;
import java.io.IOException;

public class CameraActivity extends Activity {

    private static Bitmap nextPhoto;

    /** Test hook: the photo the next camera screen takes. */
    public static synchronized void setNextPhoto(Bitmap photo) {
        nextPhoto = photo;
    }

    private static synchronized Bitmap takePhoto() {
        Bitmap photo = nextPhoto;
        nextPhoto = null;
        return photo;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bitmap photo = takePhoto();
        String path = getIntent().getStringExtra("outputFilePath");
        int result = RESULT_CANCELED;
        if (photo != null && path != null) {
            try (FileOutputStream out = new FileOutputStream(path)) {
                photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
                result = RESULT_OK;
            } catch (IOException e) {
                result = RESULT_CANCELED;
            }
        }
        setResult(result);
        finish();
    }
}
