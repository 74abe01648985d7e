/*
 * Starts MainActivity under Robolectric with native graphics, renders its window into a PNG, then
 * prints each laid-out list row. Draining the main looper first lets posted layout work finish, so
 * that both the picture and the rows reflect the settled screen.
 */
package jp.eldeza.apli.diddoingthat;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Starts the app in Robolectric, draws its screen into target/screen.png and prints the rows. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {
    @Test
    public void start() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs the messages queued during setup; without this the list may not yet have laid out
        // its rows.
        shadowOf(Looper.getMainLooper()).idle();

        View decor = activity.getWindow().getDecorView();
        // Width and height come from the laid-out decor view, and Bitmap.createBitmap throws if
        // either is zero.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // The path is relative to the working directory, so the target directory must already
        // exist or the stream fails to open.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        // The content is the activity's LinearLayout, holding the ListView.
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The first child of the content frame must be a ViewGroup whose first child is the
        // ListView; any other layout makes these casts throw.
        ListView list = (ListView) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
        // getChildCount covers only rows currently laid out, not every adapter item, so a short
        // screen prints fewer rows.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            System.out.println(((EditText) row.findViewById(R.id.KeyName)).getText() + " | "
                    + ((TextView) row.findViewById(R.id.TextView01)).getText() + " | "
                    + ((Button) row.findViewById(R.id.btnUpdate)).getText());
        }
    }
}
