/*
 * Runs the app's start under Robolectric, which only records the intents activities start. The
 * loop therefore builds each recorded activity in turn until none is left, or until one has no
 * component to build. It then walks the view tree of the chosen front activity, and of a showing
 * dialog, collecting visible texts. Finally it draws that screen into a bitmap, with the dialog's
 * separate window drawn centred over it.
 */
package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

/**
 * The host's part of a start: opens the manifest's MAIN/LAUNCHER activity on a landscape tablet,
 * follows every activity it starts, prints the activity in front and the texts shown, and writes
 * the screen to target/start-screen.png. Not part of the default test run; see README "Start".
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-xlarge-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartExample {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Limited to the app's own package. The first match is taken, and if nothing matches,
        // get(0) throws.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(main, 0);
        Intent intent = new Intent(main).setClassName(app, found.get(0).activityInfo.name);

        Activity front = null;
        while (intent != null) {
            // asSubclass throws if the named class is not an Activity.
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent);
            controller.setup();
            // Idling runs the work the activity posted during setup, which may include starting
            // the next activity or finishing itself.
            shadowOf(Looper.getMainLooper()).idle();
            // The first activity is kept even if it is finishing, so front is never null. A later
            // one replaces it only while it is not finishing. For example, if A starts B and B
            // finishes at once, A stays in front.
            if (!controller.get().isFinishing() || front == null) front = controller.get();
            // Takes the next recorded start from the application's shadow, consuming it so the
            // loop moves on.
            intent = shadowOf(app).getNextStartedActivity();
            // An intent with no component has no class to build, so the loop stops there.
            if (intent != null && intent.getComponent() == null) intent = null;
        }

        System.out.println("In front: " + front.getClass().getName());
        View decor = front.getWindow().getDecorView();
        StringBuilder texts = new StringBuilder();
        collectTexts(decor, texts);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            texts.append("[dialog]\n");
            collectTexts(dialog.getWindow().getDecorView(), texts);
        }
        System.out.println("Texts shown:\n" + texts);

        // The root view's size follows the configured 1280 by 800 dp landscape qualifiers at mdpi.
        int width = decor.getRootView().getWidth();
        int height = decor.getRootView().getHeight();
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        decor.getRootView().draw(canvas);
        if (dialog != null && dialog.isShowing()) {
            View dialogView = dialog.getWindow().getDecorView();
            canvas.save();
            // The dialog's decor belongs to its own window and is not in the activity's tree. It
            // is drawn centred by hand, between save and restore so the shift does not affect
            // later drawing.
            canvas.translate((width - dialogView.getWidth()) / 2f, (height - dialogView.getHeight()) / 2f);
            dialogView.draw(canvas);
            canvas.restore();
        }
        // A relative path, resolved against the working directory. FileOutputStream throws if the
        // target folder does not exist.
        File out = new File("target/start-screen.png");
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("Screen: " + out.getAbsolutePath() + " (" + width + "x" + height + ")");
    }

    private static void collectTexts(View view, StringBuilder texts) {
        // A hidden view, or one with no on-screen area, is skipped together with its whole
        // subtree.
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) return;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            // Blank texts are dropped. Others are trimmed, put on one line and indented by two
            // spaces, in depth-first view order.
            if (text != null && text.toString().trim().length() > 0) {
                texts.append("  ").append(text.toString().trim().replace('\n', ' ')).append('\n');
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collectTexts(group.getChildAt(i), texts);
        }
    }
}
