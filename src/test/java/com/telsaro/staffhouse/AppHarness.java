package com.telsaro.staffhouse;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import orderserver.OrderServer;
import rx.plugins.RxJavaHooks;

/**
 * Runs the app's screens under Robolectric against the order server stand-in, reached through the
 * JVM's HTTP proxy setting as a device reaches a server through its network proxy.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppHarness {
    /** Requests run on Schedulers.io(); settle() waits for them and for the main looper. */
    private static final AtomicInteger background = new AtomicInteger();
    private static int testNumber;
    protected OrderServer server;
    private final List<ActivityController<?>> started = new ArrayList<>();

    @Before
    public void startServer() throws IOException {
        server = new OrderServer(0);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
        background.set(0);
        RxJavaHooks.setOnScheduleAction(action -> {
            background.incrementAndGet();
            return () -> {
                try {
                    action.call();
                } finally {
                    background.decrementAndGet();
                }
            };
        });
        // Robolectric sets SystemClock back for every test while the app's click guard keeps its
        // last click: move on by a day a test, more than any test spends.
        SystemClock.setCurrentTimeMillis(SystemClock.uptimeMillis() + Duration.ofDays(++testNumber).toMillis());
    }

    @After
    public void stopAll() {
        closeScreens();
        RxJavaHooks.reset();
        server.stop();
    }

    /** Closes every screen the test opened, as leaving them does. */
    protected void closeScreens() {
        for (ActivityController<?> c : started) {
            if (!c.get().isDestroyed()) c.pause().stop().destroy();
        }
        settle();
    }

    /** The stopped order server comes back up, on a new port, with its seeded state. */
    protected void restartServer() throws IOException {
        server = new OrderServer(0);
        System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
    }

    /** Opens a screen as the launcher or a caller would, handing the user's credentials over. */
    protected <T extends Activity> T start(Class<T> type, OrderServer.User user) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type)
                .putExtra("USER_ID", user.userId)
                .putExtra("TOKENKEY", user.tokenKey)
                .putExtra("CLIENTID", user.clientId)
                .putExtra("CLIENTSECRET", user.clientSecret);
        ActivityController<T> controller = Robolectric.buildActivity(type, intent);
        started.add(controller);
        controller.setup();
        settle();
        return controller.get();
    }

    /** Runs the main looper until no request is under way and nothing is due. */
    protected static void settle() {
        long deadline = System.currentTimeMillis() + 10_000;
        int quiet = 0;
        while (quiet < 3 && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            quiet = background.get() == 0 && shadowOf(Looper.getMainLooper()).isIdle() ? quiet + 1 : 0;
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** A tap, a moment after the last one, as a person taps. */
    protected static void click(View view) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        view.performClick();
        settle();
    }

    protected static List<String> tabTitles(Activity activity) {
        TabLayout tabs = activity.findViewById(R.id.news_main_tab);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            titles.add(String.valueOf(tabs.getTabAt(i).getText()));
        }
        return titles;
    }

    /** Selects a tab, lets the pages slide there, and returns its page's view. */
    protected static View tab(Activity activity, int index) {
        TabLayout tabs = activity.findViewById(R.id.news_main_tab);
        tabs.getTabAt(index).select();
        ViewPager pager = activity.findViewById(R.id.news_main_pager);
        // The frames a device draws: the slide reaches its page, then ends and the pages settle.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        pager.computeScroll();
        pager.computeScroll();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        settle();
        Fragment page = ((FragmentPagerAdapter) pager.getAdapter()).getItem(index);
        return page.getView();
    }

    /** The list row at a position, scrolled into view. */
    protected static View row(View page, int position) {
        ListView list = page.findViewById(R.id.frag_news_list);
        list.setSelection(position);
        settle();
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    protected static int rows(View page) {
        ListView list = page.findViewById(R.id.frag_news_list);
        return list.getAdapter().getCount() - list.getFooterViewsCount();
    }

    protected static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    protected static View dialogView(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog.isShowing() ? dialog.findViewById(id) : null;
    }

    /** Taps the page's date, turns the picker's wheels to a day as a finger would, and confirms. */
    protected static void chooseDay(View page, Calendar day) {
        click(page.findViewById(R.id.time));
        int[] ids = {R.id.np_year, R.id.np_month, R.id.np_day};
        int[] values = {day.get(Calendar.YEAR), day.get(Calendar.MONTH) + 1, day.get(Calendar.DAY_OF_MONTH)};
        for (int i = 0; i < ids.length; i++) {
            NumberPicker wheel = (NumberPicker) dialogView(ids[i]);
            int old = wheel.getValue();
            wheel.setValue(values[i]);
            shadowOf(wheel).getOnValueChangeListener().onValueChange(wheel, old, values[i]);
        }
        click(dialogView(R.id.tv_confirm));
    }

    protected static String dialogText(int id) {
        return ((TextView) dialogView(id)).getText().toString();
    }

    /** Every text shown in a view tree, in order. */
    protected static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) return out;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup && !(view instanceof ListView)) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }
}
