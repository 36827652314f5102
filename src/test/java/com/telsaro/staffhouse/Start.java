package com.telsaro.staffhouse;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import com.telsaro.staffhouse.view.MainActivity;
import com.telsaro.staffhouse.view.RiderOrderActivity;

import org.junit.Test;

import orderserver.OrderServer;

/**
 * The start: mvn -q test -Dtest=Start [-Dscreen=rider]. Starts the order server stand-in, opens the
 * shop screen as the seeded shop user (or the rider screen as the seeded rider) and prints what it
 * shows. Its name keeps it out of the normal test run.
 */
public class Start extends AppHarness {

    @Test
    public void start() {
        boolean rider = "rider".equals(System.getProperty("screen"));
        Activity screen = rider ? start(RiderOrderActivity.class, OrderServer.RIDER)
                : start(MainActivity.class, OrderServer.SHOP_USER);
        System.out.println("== " + screen.getClass().getSimpleName() + " (order server stand-in on 127.0.0.1:"
                + server.getPort() + ")");
        System.out.println("tabs: " + String.join(" | ", tabTitles(screen)));
        View page = tab(screen, 0);
        ListView list = page.findViewById(R.id.frag_news_list);
        System.out.println(String.join(" ", texts(page)) + " (" + rows(page) + " rows)");
        for (int i = 0; i < rows(page); i++) {
            System.out.println("  " + String.join(" · ", texts(list.getAdapter().getView(i, null, list))));
        }
    }
}
