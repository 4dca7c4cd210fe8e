/*
 * Drives the teacher app's order screens under Robolectric against the test server held in server.
 * Each test logs in as teacher t1 and follows clicks into the order list, the order detail
 * screens, the notice list opened by a push click, or the coaching order list. The helpers tab and
 * rowOf find a tab's RecyclerView and a row in it by the text it shows. Assertions check the text
 * on screen and, through requestsTo, how many times a server path was requested.
 */
package com.ralterix.education.jyms_teacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

import com.ralterix.education.jyms_teacher.activity.MainActivity;
import com.ralterix.education.jyms_teacher.activity.my.CoachOrderActivity;
import com.ralterix.education.jyms_teacher.activity.my.MessageActivity;
import com.ralterix.education.jyms_teacher.activity.my.OrderActivity;
import com.ralterix.education.jyms_teacher.activity.my.OrderDetailsActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;

import org.junit.Test;
import org.robolectric.annotation.Config;

/** 订单 from the My tab (tabs, and a row's details for each order type), the coaching orders, and the notices a push click opens. */
@Config(qualifiers = "h1600dp") // tall enough to lay out every seeded order
public class MyOrdersTest extends AppTestSupport {

    /**
     * The unpaid tab (index 1) must hold the YD order but not the FD one, and the done tab (index
     * 2) the reverse. In the all tab, one row of each of the three order kinds must open details
     * laid out for that kind.
     */
    @Test
    public void tabsFilterByPaymentAndEachTypeOfOrderOpensItsDetails() {
        loggedInAs("t1", "teacher_13800000000", "2");
        MainActivity main = start(MainActivity.class);
        ((TabLayout) main.findViewById(R.id.main_tablayout)).getTabAt(4).select();
        // Lets the tab switch and the My page's first load run before the orders row is clicked.
        settle(300);
        click(main.findViewById(R.id.fg_my_ll_dd));
        OrderActivity orders = next(OrderActivity.class);

        // Each tab call waits for a known order number, so the list has content before the
        // absent-number check runs.
        RecyclerView unpaid = tab(orders, 1, "YD202405060001");
        assertNull(withText(unpaid, "FD202405050001"));
        RecyclerView done = tab(orders, 2, "FD202405050001");
        assertNull(withText(done, "YD202405060001"));
        // The all tab is selected last because its list is the one whose rows are clicked below.
        RecyclerView all = tab(orders, 0, "YD202405060001");

        click(rowOf(all, "KC202404220001"));
        OrderDetailsActivity course = next(OrderDetailsActivity.class);
        // The type label is awaited because the details arrive after the screen opens; the other
        // fields are read only once it matches.
        waitUntil("the course order", () -> "订单类型：课程订单".equals(text(course, R.id.orderdetails_tv_type)));
        assertEquals("¥299.00", text(course, R.id.orderdetails_tv_price));
        assertEquals("初中数学函数专题", text(course, R.id.orderdetails_more_tv_name));
        assertEquals("李同学", text(course, R.id.orderdetails_more_info_tvname));

        click(rowOf(all, "YD202405040001"));
        OrderDetailsActivity oneToOne = next(OrderDetailsActivity.class);
        waitUntil("the one-to-one order", () -> "订单类型：一对一订单".equals(text(oneToOne, R.id.orderdetails_tv_type)));
        assertEquals("10课时", text(oneToOne, R.id.orderdetails_one_info_tvnum));
        assertEquals("每天", text(oneToOne, R.id.orderdetails_one_info_tvform));
        assertEquals("李同学", text(oneToOne, R.id.orderdetails_one_tv_name));

        click(rowOf(all, "FD202405050001"));
        OrderDetailsActivity coaching = next(OrderDetailsActivity.class);
        waitUntil("the coaching order", () -> "订单类型：辅导订单".equals(text(coaching, R.id.orderdetails_tv_type)));
        // The coaching layout shows the student's name in orderdetails_one_tv_name, the same view
        // the one-to-one details use.
        assertEquals("45分", text(coaching, R.id.orderdetails_coach_info_tvduration));
        assertEquals("¥75.00", text(coaching, R.id.orderdetails_coach__info_tvprice));
        assertEquals("王同学", text(coaching, R.id.orderdetails_one_tv_name));
    }

    /**
     * A custom-action notification click must open the notices. One more page is then loaded, a
     * failed page and its retry must not duplicate rows, and the 新订单 row must lead to the order
     * list.
     */
    @Test
    public void noticesArePagedAndARowOpensTheOrders() {
        loggedInAs("t1", "teacher_13800000000", "2");
        UMessage tapped = new UMessage();
        tapped.after_open = UMessage.NOTIFICATION_GO_CUSTOM;
        // The info extra is a JSON string carrying classId 0 and orderType 1 for the click
        // handler.
        tapped.extra.put("info", "{\"classId\":\"0\",\"orderType\":\"1\"}");
        // Calls the registered click handler directly, as a tap on the notification would.
        PushAgent.getInstance(app).getNotificationClickHandler().handleMessage(app, tapped);
        MessageActivity notices = next(MessageActivity.class);
        RecyclerView list = notices.findViewById(R.id.refresh_class_recycleview);
        waitUntil("the notices", () -> withText(list, "您的资料已审核通过。") != null);

        ((SmartRefreshLayout) notices.findViewById(R.id.refresh_class_refreshLayout)).autoLoadMore();
        // Two requests to the notice path mean the first page plus the one that autoLoadMore asked
        // for.
        waitUntil("the next page", () -> requestsTo("/app/teacher/findSysMessageListByTeacherInfo") == 2);
        settle(300);
        // The count is checked after the extra page and again after the failed retry; it must be 2
        // both times, so neither adds rows.
        assertEquals(2, list.getAdapter().getItemCount());
        retryAfterAFailedPage(notices, R.id.refresh_class_refreshLayout, "/app/teacher/findSysMessageListByTeacherInfo");
        assertEquals(2, list.getAdapter().getItemCount());

        // performClick is called on the row view itself, so its own listener handles the tap.
        rowOf(list, "新订单").performClick();
        next(OrderActivity.class);
    }

    /**
     * The coaching list is a ListView that reuses the refresh_class ids. After a failed page and a
     * retry it must still hold its two orders exactly once.
     */
    @Test
    public void coachingOrdersAfterARetryAreListedOnce() {
        loggedInAs("t1", "teacher_13800000000", "2");
        CoachOrderActivity orders = start(CoachOrderActivity.class);
        ListView list = orders.findViewById(R.id.refresh_class_recycleview);
        // getChildCount counts laid-out rows, while the check after the retry counts the adapter's
        // items.
        waitUntil("the coaching orders", () -> list.getChildCount() == 2);
        retryAfterAFailedPage(orders, R.id.refresh_class_refreshLayout, "/app/teacher/listTimeOrderInfoTeacher");
        assertEquals(2, list.getAdapter().getCount());
    }

    /**
     * For order types 1 to 3, the matching detail path is made to fail, and the screen must show
     * its error text.
     */
    @Test
    public void aFailedDetailsRequestShowsTheErrorView() {
        String[] paths = {"findBroadcastOrderInfo", "findTimeOrderCouponInfo", "findTimeOrderInfo"};
        for (int type = 1; type <= 3; type++) {
            // paths is indexed by type - 1, so type 1 uses findBroadcastOrderInfo, type 2
            // findTimeOrderCouponInfo and type 3 findTimeOrderInfo.
            server.failing.add("/app/order/" + paths[type - 1]);
            OrderDetailsActivity details = start(OrderDetailsActivity.class, new Intent(app, OrderDetailsActivity.class)
                    .putExtra("orderId", "o1").putExtra("orderType", String.valueOf(type)));
            View page = details.getWindow().getDecorView();
            waitUntil("the error view of order type " + type, () -> withText(page, "加载失败，请检查网络").isShown());
        }
    }

    /** Selects an order tab and waits for its list to show the order number. */
    private RecyclerView tab(OrderActivity orders, int index, String orderNumber) {
        ((TabLayout) orders.findViewById(R.id.tab_tablayout)).getTabAt(index).select();
        // Gives the pager time to create the tab's fragment before it is looked up.
        settle(100);
        // FragmentPagerAdapter tags each page android:switcher:<pager id>:<position>, so the tab
        // index selects its fragment.
        View page = orders.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.tab_viewPage + ":" + index).getView();
        RecyclerView list = page.findViewById(R.id.refresh_class_recycleview);
        waitUntil("order " + orderNumber, () -> withText(list, orderNumber) != null);
        return list;
    }

    /**
     * Returns the first laid-out child that contains the text, or fails the test. Only rows
     * currently laid out are searched, so a row outside the visible area is not found.
     */
    private static View rowOf(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (withText(list.getChildAt(i), text) != null) return list.getChildAt(i);
        }
        throw new AssertionError("no row with " + text);
    }
}
