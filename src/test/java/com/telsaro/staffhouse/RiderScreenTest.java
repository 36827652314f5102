/*
 * Drives RiderOrderActivity as the RIDER user against the order server. Each test opens the
 * screen, picks one of its three tabs, taps a row button and then the confirm dialog, and checks
 * two things: the status the server now holds for the order, and the tab titles, whose trailing
 * numbers are counts. Orders go from the first tab (status "3" once taken) to the third (status
 * "4" once delivered).
 */
package com.telsaro.staffhouse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;

import com.telsaro.staffhouse.view.RiderOrderActivity;

import org.junit.Test;

import java.util.Calendar;
import java.util.List;

import orderserver.OrderServer;

/** The rider's order screen, driven as a rider drives it. */
public class RiderScreenTest extends AppHarness {

    @Test
    public void tabsCarryTheRidersCountsAndBackClosesTheScreen() {
        RiderOrderActivity rider = start(RiderOrderActivity.class, OrderServer.RIDER);
        // Titles are the tab name followed by its count: three orders to deliver, one under way,
        // one delivered today.
        assertEquals(List.of("待配送3", "配送中1", "已送达1"), tabTitles(rider));
        assertEquals(3, rows(tab(rider, 0)));

        click(rider.findViewById(R.id.left_click_area));
        assertTrue(rider.isFinishing());
    }

    @Test
    public void takingAnOrderPutsItOnTheWay() {
        RiderOrderActivity rider = start(RiderOrderActivity.class, OrderServer.RIDER);
        View page = tab(rider, 0);
        assertEquals("#" + server.order("1026").mealNumber, text(row(page, 0), R.id.type));

        click(row(page, 0).findViewById(R.id.btn_submit));
        click(dialogView(R.id.btn_pos));

        // Taking the order sets status "3" on the server. The row leaves the first tab, which
        // drops from 3 rows to 2, and the second tab's count goes from 1 to 2.
        assertEquals("3", server.order("1026").orderStatus);
        assertEquals(2, rows(page));
        assertEquals(List.of("待配送2", "配送中2", "已送达1"), tabTitles(rider));
    }

    @Test
    public void confirmingDeliveryMovesTheOrderToDelivered() {
        RiderOrderActivity rider = start(RiderOrderActivity.class, OrderServer.RIDER);
        View page = tab(rider, 1);
        assertEquals(1, rows(page));

        click(row(page, 0).findViewById(R.id.btn_submit));
        click(dialogView(R.id.btn_pos));

        assertEquals("4", server.order("1019").orderStatus);
        assertEquals(0, rows(page));
        // A count of zero leaves the title bare, so the second tab reads without a number rather
        // than with 0.
        assertEquals(List.of("待配送3", "配送中", "已送达2"), tabTitles(rider));
    }

    @Test
    public void deliveredOrdersFollowTheChosenDateWithDetailAndTrack() {
        RiderOrderActivity rider = start(RiderOrderActivity.class, OrderServer.RIDER);
        View page = tab(rider, 2);
        assertEquals(1, rows(page));
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);

        chooseDay(page, yesterday);

        // %tF prints the picked day as year-month-day, the form the date field shows.
        assertEquals(String.format("%tF", yesterday), text(page, R.id.time));
        assertEquals(2, rows(page));
        // Only the delivered count follows the chosen day: yesterday adds one order to today's
        // one, giving 2, while the other two counts stay as they were.
        assertEquals(List.of("待配送3", "配送中1", "已送达2"), tabTitles(rider));

        click(row(page, 0).findViewById(R.id.btn_detail));
        assertEquals("订单号：" + server.order("1023").serialNo, dialogText(R.id.order_number));
        assertEquals(2, ((ListView) dialogView(R.id.food_list)).getAdapter().getCount());
        click(dialogView(R.id.ll_close));

        click(row(page, 0).findViewById(R.id.ll_rider_track));
        // The track dialog lists five steps for this delivered order.
        assertEquals(5, ((ListView) dialogView(R.id.my_track)).getAdapter().getCount());
    }
}
