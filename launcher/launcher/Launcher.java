package launcher;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;

import com.brivirix.watch.cinema.entity.adapter.CategoryEntity;
import com.brivirix.watch.cinema.entity.adapter.CategoryList;
import com.brivirix.watch.cinema.entity.adapter.CategoryListHeader;
import com.brivirix.watch.cinema.entity.responsenetwork.ResponseItemFilm;
import com.brivirix.watch.cinema.view.act.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * The start: does the host's part under Robolectric. It starts the launcher activity from the
 * launcher intent, runs the main looper and clock until the app opens its home, starts that from
 * the intent the app sent, and prints what the home shows. The replacement server of stubs/ answers
 * its requests. Run by the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

    @Test
    public void start() throws Exception {
        try (StubServer server = StubServer.start()) {
            show();
        }
    }

    private void show() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity splash = Robolectric.buildActivity(activityClass(launch), launch).setup().get();
        Intent next = Host.runUntil(() -> shadowOf(splash).getNextStartedActivity(), 30000);
        MainActivity home = (MainActivity) Robolectric.buildActivity(activityClass(next), next).setup().get();
        Host.settle(home.httpRequestApi.client);

        System.out.println("== " + home.getTitle());
        List<String> categories = new ArrayList<>();
        for (CategoryEntity category : ((CategoryListHeader) home.items.get(0)).getListCategory()) {
            categories.add(category.getTitle());
        }
        System.out.println("Categories: " + String.join(" | ", categories));
        for (CategoryList row : home.categoryLists) {
            List<String> films = new ArrayList<>();
            for (ResponseItemFilm film : row.getList()) {
                films.add(film.getTitle());
            }
            System.out.println(row.getName() + ": " + (films.isEmpty() ? "(no films)" : String.join(", ", films)));
        }
        AlertDialog notice = ShadowAlertDialog.getLatestAlertDialog();
        if (notice != null && notice.isShowing()) {
            System.out.println("Notice: " + shadowOf(notice).getTitle() + ": " + shadowOf(notice).getMessage());
        }
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) throws ClassNotFoundException {
        return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
    }
}
