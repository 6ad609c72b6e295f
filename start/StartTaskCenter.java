/*
 * Starts a local HTTP server that serves the task list from a JSON file. It passes that server's
 * address to the app through the yz.api.url system property, then builds AdsetActivity under
 * Robolectric. Once the activity's RecyclerView has more than one child, the test prints the text
 * of each row. The property is set before the activity is built, so anything read during setup
 * already sees that address.
 */
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.rennolix.tjp.R;
import com.rennolix.tjp.activity.adset.AdsetActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Paths;

import standin.AppServer;
import testing.Looping;

/** Opens the task center against the app's server stand-in and prints what the screen shows. */
@RunWith(RobolectricTestRunner.class)
public class StartTaskCenter {

    @Test
    public void start() throws Exception {
        // Port 0 lets the system pick a free port, and url() reads back the port that was actually
        // bound.
        AppServer server = new AppServer(0, Paths.get("stubs/standin/tasks.json"));
        System.setProperty("yz.api.url", server.url());
        AdsetActivity activity = Robolectric.buildActivity(AdsetActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        Looping.until(() -> list.getChildCount() > 1);
        for (int i = 0; i < list.getChildCount(); i++) {
            System.out.println(texts(list.getChildAt(i)));
        }
    }

    /**
     * Walks the view tree depth-first in child order and adds each TextView's text followed by a
     * space. For example, a row holding TextView "A" and a layout with TextView "B" gives "A B ".
     */
    private static String texts(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText() + " ";
        }
        String s = "";
        // The instanceof test in the loop condition makes a view that is neither a TextView nor a
        // ViewGroup add nothing.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            s += texts(((ViewGroup) view).getChildAt(i));
        }
        return s;
    }
}
