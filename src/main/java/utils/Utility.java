package utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.media.ThumbnailUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * Static helpers: screen size, custom toasts and images for offline saving.
 */
public class Utility {

    /**
     * The display size in px: x is the width, y the height.
     */
    public static Point getScreenSize(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Point point = new Point();
        wm.getDefaultDisplay().getSize(point);
        return point;
    }

    /**
     * The display width in px.
     */
    public static int getScreenResolution(Context context) {
        return getScreenSize(context).x;
    }

    /**
     * Shows a short Toast whose view is the given (inflated toast) layout.
     */
    public static void ToastMessage(Context context, View layout) {
        Toast toast = new Toast(context.getApplicationContext());
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(layout);
        toast.show();
    }

    /**
     * Downloads the bytes at url. Blocks: call it off the main thread.
     */
    public static byte[] urlToImageBLOB(String url) throws IOException {
        try (InputStream in = new URL(url).openStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }

    /**
     * Downloads and decodes the image at url. Callers compress the result unchecked, so a failed
     * download or undecodable data gives a 1x1 white bitmap instead of null.
     */
    public static Bitmap getBitmapFromURL(String url) {
        try {
            byte[] bytes = urlToImageBLOB(url);
            Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            if (bitmap != null) {
                return bitmap;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        Bitmap blank = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        blank.eraseColor(Color.WHITE);
        return blank;
    }

    /**
     * Decodes stored image bytes, scaled and center-cropped to width x height. Null bytes (a row
     * saved without an image) or undecodable bytes give null.
     */
    public static Bitmap getImage(byte[] image, int width, int height) {
        if (image == null) {
            return null;
        }
        Bitmap bitmap = BitmapFactory.decodeByteArray(image, 0, image.length);
        return bitmap == null ? null : ThumbnailUtils.extractThumbnail(bitmap, width, height);
    }
}
