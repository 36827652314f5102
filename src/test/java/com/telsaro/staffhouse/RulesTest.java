/*
 * Checks the rules the screens' jobs rest on: the request token, tab titles that are rebuilt after
 * every refresh, paging that restarts at page one, the date picker's end, recovery after a failed
 * request, taps handled exactly once, bus listeners removed on close, and loading without a cache
 * folder. Tests drive the screens through the helpers in AppHarness, and reach private fields by
 * reflection where no public hook exists. The private helpers below fake the gestures that
 * Robolectric does not draw: a pull to refresh and a fling that ends on the last row.
 */
package com.telsaro.staffhouse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.telsaro.staffhouse.event.RxBus;
import com.telsaro.staffhouse.model.ModRoot;
import com.telsaro.staffhouse.model.Order;
import com.telsaro.staffhouse.net.AppNetUtil;
import com.telsaro.staffhouse.net.FileUtil;
import com.telsaro.staffhouse.util.AesUtil;
import com.telsaro.staffhouse.util.LoadMoreListView;
import com.telsaro.staffhouse.view.MainActivity;
import com.telsaro.staffhouse.view.RiderOrderActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Calendar;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Stream;

import orderserver.OrderServer;
import rx.subjects.Subject;

/** The rules the jobs rest on. */
public class RulesTest extends AppHarness {

    @Test
    public void theRequestTokenIsAcceptedOnlyWithTheUsersSecret() {
        OrderServer.User u = OrderServer.SHOP_USER;
        String token = AesUtil.createToken(RuntimeEnvironment.getApplication(), u.tokenKey, u.clientId, u.clientSecret);
        // A token built from the user's own key, client id and secret is accepted, with error code
        // 0 and the user's one shop in the data.
        ModRoot accepted = AppNetUtil.Api().getUserShop(token, u.tokenKey).toBlocking().first();
        assertEquals(0, accepted.getErrorCode());
        assertEquals("[{shopId=1, shopName=第一食堂, photo=shop1.png}]", String.valueOf(accepted.getData()));

        // The same key and id with any other secret yields a token the server refuses with
        // TOKEN_INVALID.
        String forged = AesUtil.createToken(RuntimeEnvironment.getApplication(), u.tokenKey, u.clientId, "another-secret-1");
        assertEquals(OrderServer.TOKEN_INVALID, AppNetUtil.Api().getUserShop(forged, u.tokenKey).toBlocking().first().getErrorCode());
        // This token is valid for SHOP_USER but is sent with the rider's key, so it is refused
        // too: a token only passes with the key it was made with.
        String otherUsers = AesUtil.createToken(RuntimeEnvironment.getApplication(), u.tokenKey, u.clientId, u.clientSecret);
        assertEquals(OrderServer.TOKEN_INVALID, AppNetUtil.Api().getUserShop(otherUsers, OrderServer.RIDER.tokenKey)
                .toBlocking().first().getErrorCode());
    }

    @Test
    public void refreshedTabTitlesReplaceTheirCountsAndLeaveZeroCountsOff() {
        MainActivity main = start(MainActivity.class, OrderServer.TWO_SHOP_USER);
        ListView shops = (ListView) dialogView(R.id.my_distributor);
        // Picks the second shop. The shop tests show that this shop's id is "3" and that it has a
        // single waiting order.
        shops.performItemClick(shops.getAdapter().getView(1, null, shops), 1, 1);
        settle();
        assertEquals(List.of("待接单1", "待配送", "待自提", "全部1"), tabTitles(main));

        View page = tab(main, 0);
        click(row(page, 0).findViewById(R.id.btn_submit));
        click(dialogView(R.id.btn_pos));

        // Titles are rebuilt, not appended to. After the accept, the waiting count of 1 disappears
        // instead of reading 0, and the self-pickup tab gains a 1.
        assertEquals(List.of("待接单", "待配送", "待自提1", "全部1"), tabTitles(main));
    }

    @Test
    public void loadMoreFetchesTheNextPageUntilTheServersTotalAndAReloadStartsAgainAtPageOne() {
        MainActivity main = start(MainActivity.class, OrderServer.SHOP_USER);
        View page = tab(main, 0);
        // The first page holds 10 of the 12 waiting orders.
        assertEquals(10, rows(page));

        scrollToEnd(page);
        // Reaching the end fetches page two, which adds the last 2 orders; a further fling adds
        // nothing, because 12 is the server's total.
        assertEquals(12, rows(page));
        scrollToEnd(page);
        assertEquals(12, rows(page));
        // 12 distinct ids across 12 rows shows that no page was appended twice.
        assertEquals(12, distinctIds(page));
        LoadMoreListView list = page.findViewById(R.id.frag_news_list);
        // Position 12 is the footer, which is hidden once everything has loaded.
        assertEquals(View.GONE, list.getAdapter().getView(12, null, list).getVisibility());

        click(row(page, 0).findViewById(R.id.btn_submit));
        click(dialogView(R.id.btn_pos));
        // After the accept, the list reloads from page one: 10 rows, not the 11 left over from
        // before.
        assertEquals(10, rows(page));
        assertEquals(10, distinctIds(page));
    }

    @Test
    public void theAllTabsRowButtonActsOnTheOrdersStatus() {
        MainActivity main = start(MainActivity.class, OrderServer.SHOP_USER);
        View page = tab(main, 3);

        // Row 7 is an accepted delivery order, so its button opens the distributor picker with two
        // riders.
        click(row(page, 7).findViewById(R.id.btn_submit)); // 1014: accepted, delivery
        assertEquals(2, ((ListView) dialogView(R.id.my_distributor)).getAdapter().getCount());
        click(dialogView(R.id.ll_close));

        // Row 5 is an accepted self-pickup order, so its button asks whether the meal was picked
        // up instead.
        click(row(page, 5).findViewById(R.id.btn_submit)); // 1016: accepted, self-pickup
        assertEquals("是否确认取到餐品", dialogText(R.id.txt_msg));
        click(dialogView(R.id.btn_pos));
        assertEquals("4", server.order("1016").orderStatus);
        // The confirm changed only the self-pickup order; the delivery order is left untouched.
        assertNotEquals("4", server.order("1014").orderStatus);
    }

    @Test
    public void theDatePickerOffersNoDayPastItsEnd() {
        MainActivity main = start(MainActivity.class, OrderServer.SHOP_USER);
        View page = tab(main, 3);
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        Calendar later = Calendar.getInstance();
        later.add(Calendar.DAY_OF_MONTH, 3);

        // The wheels are set three days ahead, but the picker stops at tomorrow, which has no
        // orders.
        chooseDay(page, later);

        assertEquals(String.format("%tF", tomorrow), text(page, R.id.time));
        assertEquals(0, rows(page));
    }

    @Test
    public void aFailedListRequestStopsTheSpinnersAndTheNextTryFetchesTheSamePage() throws Exception {
        // The rider screen is opened too, so its three tabs can be pulled once the server is down.
        RiderOrderActivity rider = start(RiderOrderActivity.class, OrderServer.RIDER);
        MainActivity main = start(MainActivity.class, OrderServer.SHOP_USER);
        View page = tab(main, 0);
        server.stop();

        scrollToEnd(page);
        LoadMoreListView list = page.findViewById(R.id.frag_news_list);
        // The failed page load hides the footer spinner at position 10 instead of leaving it
        // turning.
        assertEquals(View.GONE, list.getAdapter().getView(10, null, list).getVisibility());
        // The restarted server listens on a new port, reached through the proxy setting, with its
        // seeded orders.
        restartServer();
        scrollToEnd(page);
        assertEquals(12, rows(page));
        // The retry asks for the same page two that failed, so the list ends at 12 rows with no id
        // repeated.
        assertEquals(12, distinctIds(page));

        server.stop();
        // With the server down, every pull on all four shop tabs and all three rider tabs must end
        // with the spinner off.
        for (int i = 0; i < 4; i++) {
            assertFalse(pullToRefresh(tab(main, i)).isRefreshing());
        }
        for (int i = 0; i < 3; i++) {
            assertFalse(pullToRefresh(tab(rider, i)).isRefreshing());
        }
    }

    @Test
    public void theAllTabStartsAgainAtPageOneOnANewDayAndOnAReload() {
        MainActivity main = start(MainActivity.class, OrderServer.SHOP_USER);
        View page = tab(main, 3);
        scrollToEnd(page);
        // The all tab fills two pages of 10 each from today's 21 orders.
        assertEquals(20, rows(page));
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);

        chooseDay(page, yesterday);
        // A new day starts again at page one: yesterday's 3 rows replace the list instead of
        // joining it.
        assertEquals(3, rows(page));

        chooseDay(page, Calendar.getInstance());
        scrollToEnd(page);
        // Back on today, after scrolling to the end, row 9 is the waiting order 1012.
        click(row(page, 9).findViewById(R.id.btn_submit)); // 1012, waiting: accept it
        click(dialogView(R.id.btn_pos));
        // Accepting it reloads from page one: 10 distinct rows, not the 20 that were loaded
        // before.
        assertEquals(10, rows(page));
        assertEquals(10, distinctIds(page));
    }

    @Test
    public void aTabWhoseViewIsRebuiltActsOnceOnATap() {
        MainActivity main = start(MainActivity.class, OrderServer.SHOP_USER);
        tab(main, 3);
        // Selecting the fourth tab and coming back makes the pager rebuild the first tab's view.
        View page = tab(main, 0);
        int shown = ShadowDialog.getShownDialogs().size();

        click(row(page, 0).findViewById(R.id.btn_submit));

        // One tap adds exactly one dialog, even on the rebuilt view.
        assertEquals(shown + 1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void closedScreensLeaveNothingListeningOnTheBus() throws Exception {
        MainActivity main = start(MainActivity.class, OrderServer.SHOP_USER);
        tab(main, 3);
        tab(main, 0);
        start(RiderOrderActivity.class, OrderServer.RIDER);

        closeScreens();

        // RxBus keeps its subject in a private field, read here by reflection to ask whether
        // anything still observes it.
        Field bus = RxBus.class.getDeclaredField("bus");
        bus.setAccessible(true);
        assertFalse(((Subject<?, ?>) bus.get(RxBus.getDefault())).hasObservers());
    }

    @Test
    public void theListsLoadWhenNoCacheFolderCanBeMade() throws Exception {
        File folder = new File(FileUtil.getDefaultDir());
        try (Stream<Path> files = Files.walk(folder.toPath())) {
            // Sorting in reverse puts each path before its parent, so files are deleted before
            // their folders.
            files.sorted(Comparator.reverseOrder()).forEach(f -> f.toFile().delete());
        }
        // A plain file now holds the folder's name, so no cache folder can be made there.
        assertTrue(folder.createNewFile());
        // AppNetUtil.clean() runs before the screen opens and again after the file is removed, so
        // the lists are fetched with the file in place and later tests run without it.
        AppNetUtil.clean();
        try {
            MainActivity main = start(MainActivity.class, OrderServer.SHOP_USER);
            // The screen still shows the same counts it shows with a working cache.
            assertEquals(List.of("待接单12", "待配送2", "待自提2", "全部21"), tabTitles(main));
        } finally {
            folder.delete();
            AppNetUtil.clean();
        }
    }

    /**
     * A pull on the list: the spinner shows and the list asks the server again. The layout calls
     * its listener when the spinner's slide ends, a frame Robolectric does not draw.
     */
    private static SwipeRefreshLayout pullToRefresh(View page) throws Exception {
        SwipeRefreshLayout swipe = page.findViewById(R.id.swipeRefresh);
        swipe.setRefreshing(true);
        // The fragment's refresh listener sits in the layout's private mListener field. Calling it
        // directly stands for the end of the spinner's slide.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        settle();
        return swipe;
    }

    /** A fling that stops on the last row. */
    private static void scrollToEnd(View page) {
        LoadMoreListView list = page.findViewById(R.id.frag_news_list);
        // setSelection jumps to the last data row without any gesture.
        list.setSelection(rows(page) - 1);
        settle();
        // The idle state that ends a fling is handed to the list's own scroll callback, the point
        // at which it can ask for the next page.
        list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        settle();
    }

    /**
     * Counts the distinct order ids among the data rows, leaving the footer out; any repeat from a
     * page loaded twice makes this smaller than rows().
     */
    private static int distinctIds(View page) {
        ListView list = page.findViewById(R.id.frag_news_list);
        Set<String> ids = new HashSet<>();
        for (int i = 0; i < rows(page); i++) {
            ids.add(((Order.RowsBean) list.getAdapter().getItem(i)).getId());
        }
        return ids.size();
    }
}
