/*
 * shoot draws into an off-screen bitmap, so it needs no display. It creates the folder first and
 * returns the file, which is overwritten when the same name is used again.
 */
package support;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Writes what an activity shows, with its open dialog on top, to target/screens/NAME.png. */
public final class Screens {
    private Screens() {
    }

    public static File shoot(Activity activity, String name) {
        View root = activity.getWindow().getDecorView();
        // Each size is clamped to at least 1 pixel because createBitmap rejects zero, as for a
        // view that has not been laid out.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            View top = dialog.getWindow().getDecorView();
            canvas.save();
            // Centres the dialog: a 1080-wide root and a 900-wide dialog shift it right by 90
            // pixels.
            canvas.translate((root.getWidth() - top.getWidth()) / 2f, (root.getHeight() - top.getHeight()) / 2f);
            top.draw(canvas);
            canvas.restore();
        }
        File file = new File("target/screens/" + name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            // A write failure is rethrown unchecked, so callers need not declare IOException.
            throw new IllegalStateException(e);
        }
        return file;
    }
}
