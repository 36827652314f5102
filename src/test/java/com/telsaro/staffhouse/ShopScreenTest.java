/*
 * Drives MainActivity as a shop user against the order server. Opening the screen stores the
 * credentials handed over, loads the user's shops, and either picks the only shop or asks for one.
 * It then shows four tabs, whose titles carry counts: waiting, delivery, self-pickup and all. Each
 * test taps rows, dialogs and filters the way a user does, then checks the server's stored order
 * status and distributor, the rows, the tab titles and the toasts. Statuses follow a path from "0"
 * waiting to "1" accepted, then "2" handed to a distributor, and "4" once done.
 */
package com.telsaro.staffhouse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.telsaro.staffhouse.util.PublicUtil;
import com.telsaro.staffhouse.view.MainActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.List;

import orderserver.OrderServer;

/** The shop's order screens, driven as a shop user drives them. */
public class ShopScreenTest extends AppHarness {

    @Test
    public void launcherStoresHandedOverUserAndShowsTheShopsTabsWithCounts() {
        MainActivity main = start(MainActivity.class, OrderServer.SHOP_USER);

        assertEquals(OrderServer.SHOP_USER.userId, PublicUtil.getUserData(main, "USER_ID"));
        assertEquals(OrderServer.SHOP_USER.clientId, PublicUtil.getUserData(main, "CLIENTID"));
        // With a single shop, its id "1" is stored without any picker being shown.
        assertEquals("1", PublicUtil.getUserData(main, "SHOPID"));
        assertEquals(List.of("待接单12", "待配送2", "待自提2", "全部21"), tabTitles(main));
        // Only the first page of 10 waiting orders is shown, out of 12.
        assertEquals(10, rows(tab(main, 0)));
    }

    @Test
    public void severalShopsOpenThePickerAndTheChoiceIsKept() {
        MainActivity main = start(MainActivity.class, OrderServer.TWO_SHOP_USER);
        ListView shops = (ListView) dialogView(R.id.my_distributor);
        // Two shops open the picker at once instead of choosing one.
        assertEquals(2, shops.getAdapter().getCount());

        shops.performItemClick(shops.getAdapter().getView(1, null, shops), 1, 1);
        settle();

        assertEquals("3", PublicUtil.getUserData(main, "SHOPID"));
        // The second shop's counts replace the first shop's, and its zero counts show no number.
        assertEquals(List.of("待接单1", "待配送", "待自提", "全部1"), tabTitles(main));
    }

    @Test
    public void aUserWithoutShopsIsTold() {
        // No shop at all ends in a toast and no picker.
        start(MainActivity.class, OrderServer.NO_SHOP_USER);
        assertEquals("暂未配置商铺数据", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void waitingOrdersFilterAcceptShowDetailTrackAndDial() {
        MainActivity main = start(MainActivity.class, OrderServer.SHOP_USER);
        View page = tab(main, 0);
        click(page.findViewById(R.id.self_raising));
        // The filter buttons carry their own counts, and 5 + 7 adds up to the 12 in the all
        // button.
        assertEquals(List.of("自提5", "配送7", "全部12"), List.of(text(page, R.id.self_raising),
                text(page, R.id.distribution), text(page, R.id.all)));
        assertEquals(5, rows(page));
        click(page.findViewById(R.id.all));
        // The all filter returns to the first page of 10.
        assertEquals(10, rows(page));

        click(row(page, 0).findViewById(R.id.btn_detail));
        assertEquals("订单号：" + server.order("1012").serialNo, dialogText(R.id.order_number));
        assertEquals(2, ((ListView) dialogView(R.id.food_list)).getAdapter().getCount());
        assertEquals("¥ 1.0", dialogText(R.id.pack_fee));
        click(dialogView(R.id.close));

        click(row(page, 0).findViewById(R.id.ll_receive_track));
        assertEquals(1, ((ListView) dialogView(R.id.my_track)).getAdapter().getCount());
        click(dialogView(R.id.ll_close));

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        click(row(page, 0).findViewById(R.id.call_phone));
        Intent dial = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13700001012", dial.getDataString());

        // Cancelling the confirm leaves the order waiting at "0"; only the positive button sends
        // the accept.
        click(row(page, 0).findViewById(R.id.btn_submit));
        click(dialogView(R.id.btn_neg));
        assertEquals("0", server.order("1012").orderStatus);
        click(row(page, 0).findViewById(R.id.btn_submit));
        click(dialogView(R.id.btn_pos));

        assertEquals("1", server.order("1012").orderStatus);
        assertEquals("接单成功！", ShadowToast.getTextOfLatestToast());
        // The accepted order leaves the list, so the next newest waiting order is now at the top.
        assertEquals("顾客1011", text(row(page, 0), R.id.name));
        // The order moves from waiting (12 to 11) into self-pickup (2 to 3); the total of 21 is
        // unchanged.
        assertEquals(List.of("待接单11", "待配送2", "待自提3", "全部21"), tabTitles(main));
    }

    @Test
    public void deliveryOrdersGetADistributorOnlyOnceOneIsChosen() {
        MainActivity main = start(MainActivity.class, OrderServer.SHOP_USER);
        View page = tab(main, 1);
        assertEquals(2, rows(page));
        String id = "1014";
        assertEquals("顾客" + id, text(row(page, 0), R.id.name));

        click(row(page, 0).findViewById(R.id.btn_submit));
        // Confirming with no distributor picked gives a toast and keeps the picker open.
        click(dialogView(R.id.btn));
        assertEquals("请先选择配送员", ShadowToast.getTextOfLatestToast());
        ListView distributors = (ListView) dialogView(R.id.my_distributor);
        assertEquals(2, distributors.getAdapter().getCount());
        // The first entry is rider01, who is then stored on the order as deliveryUser.
        distributors.performItemClick(distributors.getAdapter().getView(0, null, distributors), 0, 0);
        click(dialogView(R.id.btn));
        click(dialogView(R.id.btn_pos));

        // Status "2" takes the order off this tab, so it drops to one row and a count of 1.
        assertEquals("2", server.order(id).orderStatus);
        assertEquals("rider01", server.order(id).deliveryUser);
        assertEquals(1, rows(page));
        assertEquals("待配送1", tabTitles(main).get(1));
    }

    @Test
    public void selfPickupOrdersAreConfirmedAsPickedUp() {
        MainActivity main = start(MainActivity.class, OrderServer.SHOP_USER);
        View page = tab(main, 2);
        assertEquals(2, rows(page));

        click(row(page, 0).findViewById(R.id.btn_submit));
        click(dialogView(R.id.btn_pos));

        // Confirming the pickup sets status "4" and removes the row.
        assertEquals("4", server.order("1016").orderStatus);
        assertEquals(1, rows(page));
        assertEquals("待自提1", tabTitles(main).get(2));
    }

    @Test
    public void allOrdersFollowTheChosenDateAndTheRowButtonFollowsTheStatus() {
        MainActivity main = start(MainActivity.class, OrderServer.SHOP_USER);
        View page = tab(main, 3);
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);

        chooseDay(page, yesterday);

        assertEquals(String.format("%tF", yesterday), text(page, R.id.time));
        // Only the all count follows the chosen day; the other three tabs keep today's counts.
        assertEquals(3, rows(page));
        assertEquals(List.of("待接单12", "待配送2", "待自提2", "全部3"), tabTitles(main));

        // today's newest waiting order: the button accepts it
        chooseDay(page, Calendar.getInstance());
        assertEquals("全部21", tabTitles(main).get(3));
        int waiting = 9; // newest first: 1021..1013, then 1012
        // A waiting order's row button reads as accept, and tapping it goes straight to the accept
        // confirm.
        assertEquals("接单", text(row(page, waiting), R.id.btn_submit));
        click(row(page, waiting).findViewById(R.id.btn_submit));
        click(dialogView(R.id.btn_pos));
        assertEquals("1", server.order("1012").orderStatus);
    }

    @Test
    public void theBackAreaClosesTheLauncher() {
        MainActivity main = start(MainActivity.class, OrderServer.SHOP_USER);
        click(main.findViewById(R.id.left_click_area));
        assertTrue(main.isFinishing());
    }

    @Test
    public void aFailedOrRefusedRequestReachesTheUser() {
        // Only the secret differs from SHOP_USER, so the server refuses the token.
        OrderServer.User wrongSecret = new OrderServer.User("u-1001", OrderServer.SHOP_USER.tokenKey,
                OrderServer.SHOP_USER.clientId, "not-the-secret-0", "shop1001");
        MainActivity refused = start(MainActivity.class, wrongSecret);
        assertEquals("登录已失效，请重新登录", ShadowToast.getTextOfLatestToast());
        // A refused login shows the expired-login toast and builds no tabs.
        assertEquals(0, tabTitles(refused).size());

        MainActivity main = start(MainActivity.class, OrderServer.SHOP_USER);
        View page = tab(main, 0);
        // Stopping the server after the list has loaded makes the accept request fail.
        server.stop();
        click(row(page, 0).findViewById(R.id.btn_submit));
        click(dialogView(R.id.btn_pos));
        assertEquals("网络请求失败，请稍后重试", ShadowToast.getTextOfLatestToast());
        // A network failure gives a toast and leaves the screen open.
        assertFalse(main.isFinishing());
    }
}
