/*
 * Exercises the money screens reached from the My tab's 余额 row: the balance and commission ledger
 * in MoneyActivity, withdrawals in WithdrawActivity, and adding cards in AddBankCardActivity.
 * openMoney logs in, opens the My tab and builds MoneyActivity through a controller, so tests can
 * pause and resume it to make it reload. Withdrawals depend on the weekday, which dayIs fakes by
 * replacing the default time zone. The realZone field keeps the zone as it was, and restoreZone
 * puts it back after each test so later tests see the real day.
 */
package com.ralterix.education.jyms_teacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.ralterix.education.jyms_teacher.activity.MainActivity;
import com.ralterix.education.jyms_teacher.activity.my.AddBankCardActivity;
import com.ralterix.education.jyms_teacher.activity.my.BankCardActivity;
import com.ralterix.education.jyms_teacher.activity.my.MoneyActivity;
import com.ralterix.education.jyms_teacher.activity.my.WithdrawActivity;
import com.ralterix.education.jyms_teacher.view.WithDrawDialog;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.Calendar;
import java.util.Random;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Balance, ledger and withdrawal (Mondays only), and the bank cards, from the My tab's 余额 row. */
public class MyMoneyTest extends AppTestSupport {
    /**
     * JUnit builds a new test instance for each test, so this holds the default zone as it was
     * before that test changed it.
     */
    private final TimeZone realZone = TimeZone.getDefault();

    @After
    public void restoreZone() {
        TimeZone.setDefault(realZone);
    }

    @Test
    public void balanceAndLedgerShowAndAMondayWithdrawalOfAllIsRecorded() throws Exception {
        // A random four-digit suffix gives this run's card a name that earlier runs' cards are
        // unlikely to share. The name shown after picking a card can then be matched to this card.
        String bank = "招商银行" + (1000 + new Random().nextInt(9000));
        // Adds the card by posting the form straight to the server instead of through the screens,
        // so the withdrawal's card picker has a card to offer.
        new OkHttpClient().newCall(new Request.Builder().url("http://203.0.113.10/app/teacher/addTeacherBankInfo")
                .post(new FormBody.Builder().add("teacherInfo.id", "t1").add("name", "张老师").add("bankNumber", "6225880000000001")
                        .add("bankName", bank).add("cardId", "440101198001010011").add("phone", "13800000000").build())
                .build()).execute().close();
        dayIs(Calendar.MONDAY);
        ActivityController<MoneyActivity> moneyScreen = openMoney();
        MoneyActivity money = moneyScreen.get();
        assertEquals("1000.00", text(money, R.id.money_tv_number));
        assertNotNull(withText(money.getWindow().getDecorView(), "一对多订单"));
        assertNotNull(withText(money.getWindow().getDecorView(), "+239.20"));

        click(money, R.id.money_ll_withdraw);
        WithdrawActivity withdraw = next(WithdrawActivity.class);
        click(withdraw, R.id.withdraw_tv_all);
        assertEquals("1000.00", text(withdraw, R.id.withdraw_et));
        click(withdraw, R.id.withdraw_ll_select_bank);
        ViewGroup host = withdraw.findViewById(R.id.myinfo_relativelayout);
        // The picker is added to myinfo_relativelayout with a view tagged submit. The wait covers
        // its arrival, and clicking that view confirms the choice, which must put the new card's
        // name on the withdrawal screen.
        waitUntil("the card picker", () -> host.findViewWithTag("submit") != null);
        host.findViewWithTag("submit").performClick();
        assertEquals(bank, text(withdraw, R.id.withdraw_tv_bank));
        click(withdraw, R.id.withdraw_btn);
        waitUntil("the confirmation", () -> ShadowDialog.getLatestDialog() instanceof WithDrawDialog
                && ShadowDialog.getLatestDialog().isShowing());
        assertEquals(1, requestsTo("/app/teacher/addTeacherCashOrderInfo"));

        // Pausing and resuming makes MoneyActivity reload. Afterwards the balance must read 0.00
        // and the newest ledger row must be the withdrawal of all 1000.00.
        moneyScreen.pause().resume();
        waitUntil("the new balance", () -> "0.00".equals(text(money, R.id.money_tv_number)));
        RecyclerView ledger = money.findViewById(R.id.money_recycleview);
        waitUntil("the withdrawal in the ledger", () -> ledger.getChildCount() > 0
                && withText(ledger.getChildAt(0), "-1000.00") != null);
        assertNotNull(withText(ledger.getChildAt(0), "提现佣金"));
    }

    @Test
    public void withdrawalIsRefusedOnOtherDaysAndWantsAnAmount() {
        dayIs(Calendar.TUESDAY);
        MoneyActivity money = openMoney().get();
        click(money, R.id.money_ll_withdraw);
        WithdrawActivity tuesday = next(WithdrawActivity.class);
        click(tuesday, R.id.withdraw_tv_all);
        click(tuesday, R.id.withdraw_btn);
        // Withdraw all has filled an amount, so this refusal can only come from the day, not from
        // an empty field.
        assertEquals("亲，今天不能提现哦~", toast());

        // The same MoneyActivity opens a second WithdrawActivity under the Monday zone; this time
        // no amount is filled in.
        dayIs(Calendar.MONDAY);
        click(money, R.id.money_ll_withdraw);
        WithdrawActivity monday = next(WithdrawActivity.class);
        click(monday, R.id.withdraw_btn);
        assertEquals("请先输入提现金额", toast());
        // No cash order has been requested, so both the Tuesday refusal and the empty-amount
        // refusal happen on the device.
        assertEquals(0, requestsTo("/app/teacher/addTeacherCashOrderInfo"));

        // An amount above the balance must be refused with 余额不足, and the loading dialog must not
        // be left showing afterwards.
        type(monday, R.id.withdraw_et, "1250.50");
        click(monday, R.id.withdraw_btn);
        waitUntil("the refusal", () -> "余额不足".equals(toast()));
        assertFalse("the loading dialog stays", ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void ledgerKeepsItsRowsAfterAnEmptyPageAReturnAndARetry() {
        ActivityController<MoneyActivity> moneyScreen = openMoney();
        MoneyActivity money = moneyScreen.get();
        RecyclerView ledger = money.findViewById(R.id.money_recycleview);
        // This is the first page's row count. Every later step must end with exactly this many
        // rows, so an empty page, a reload or a retried failure may neither clear the list nor
        // duplicate rows.
        int rows = ledger.getAdapter().getItemCount();
        ((SmartRefreshLayout) money.findViewById(R.id.money_refreshLayout)).autoLoadMore();
        // The second request to the ledger endpoint is the load-more page, which the wait
        // describes as empty; the list must stay shown after it.
        waitUntil("the empty next page", () -> requestsTo("/app/teacher/listCommissionOrderInfo") == 2);
        settle(300);
        assertTrue("the ledger stays shown", ledger.isShown());

        moneyScreen.pause().resume();
        // Resuming reloads the ledger as a third request. If the reloaded rows were appended to
        // the old ones, the count checked next would grow.
        waitUntil("the ledger again", () -> requestsTo("/app/teacher/listCommissionOrderInfo") == 3);
        settle(300);
        assertEquals(rows, ledger.getAdapter().getItemCount());

        // After a page that fails and is then retried, the row count must still equal the first
        // page's.
        retryAfterAFailedPage(money, R.id.money_refreshLayout, "/app/teacher/listCommissionOrderInfo");
        assertEquals(rows, ledger.getAdapter().getItemCount());
    }

    @Test
    public void aBankCardIsAddedWithAllFiveFieldsAndListed() {
        click(openMoney().get(), R.id.money_ll_bank);
        ActivityController<BankCardActivity> cardsScreen = Robolectric.buildActivity(BankCardActivity.class, nextIntent()).setup();
        BankCardActivity cards = cardsScreen.get();
        click(cards, R.id.bank_card_btn);
        AddBankCardActivity add = next(AddBankCardActivity.class);
        // The nine-digit tail, from 100000000 to 999999999, makes the number likely unique to this
        // run, so the list check at the end finds this card and not an older one.
        String number = "62220" + (100000000 + new Random().nextInt(900000000));
        type(add, R.id.add_bankcard_et_name, "张老师");
        type(add, R.id.add_bankcard_et_number, number);
        type(add, R.id.add_bankcard_et_bank, "工商银行");
        type(add, R.id.add_bankcard_et_idcard, "440101198001010011");
        // Four of the five fields are filled in. The missing phone number must stop the save with
        // a toast and without a request.
        click(add, R.id.add_bankcard_btn);
        assertEquals("请输入银行预留手机号", toast());
        assertEquals(0, requestsTo("/app/teacher/addTeacherBankInfo"));

        type(add, R.id.add_bankcard_et_phone, "13800000000");
        click(add, R.id.add_bankcard_btn);
        // A successful save finishes AddBankCardActivity. The cards screen shows the new card only
        // after the pause and resume make it reload.
        waitUntil("the card to be saved", add::isFinishing);
        assertEquals("添加银行卡成功", toast());
        cardsScreen.pause().resume();
        waitUntil("the card in the list", () -> withText(cards.getWindow().getDecorView(), "银行卡号：" + number) != null);
    }

    /**
     * Returns the controller rather than the activity, so callers can pause and resume
     * MoneyActivity to make it reload.
     */
    private ActivityController<MoneyActivity> openMoney() {
        loggedInAs("t1", "teacher_13800000000", "2");
        MainActivity main = start(MainActivity.class);
        ((TabLayout) main.findViewById(R.id.main_tablayout)).getTabAt(4).select();
        click(main, R.id.fg_my_ll_ye);
        // Robolectric records a started activity without launching it, so the screen is built here
        // from the intent that the 余额 row sent, as returned by nextIntent.
        ActivityController<MoneyActivity> screen = Robolectric.buildActivity(MoneyActivity.class, nextIntent()).setup();
        MoneyActivity money = screen.get();
        // Waits until the balance no longer reads 0 and the ledger has at least one row, so every
        // test begins from loaded data.
        waitUntil("the balance and ledger", () -> !"0".equals(text(money, R.id.money_tv_number))
                && ((RecyclerView) money.findViewById(R.id.money_recycleview)).getChildCount() > 0);
        return screen;
    }

    /** WithdrawActivity reads the weekday from the default time zone's calendar: shift the zone to make today that day. */
    private void dayIs(int dayOfWeek) {
        // Resetting to the real zone first makes the weekday read below the true one. Without it,
        // a second call would measure from the day the first call had already shifted to.
        TimeZone.setDefault(realZone);
        long now = System.currentTimeMillis();
        // Days forward from today to the wanted weekday, from 0 to 6. For example, on a Wednesday
        // (4), asking for MONDAY (2) gives (2 - 4 + 7) % 7 = 5.
        int shift = (dayOfWeek - Calendar.getInstance().get(Calendar.DAY_OF_WEEK) + 7) % 7;
        // The new zone runs that many whole days ahead of the real zone's current offset, so a
        // Calendar in this zone reports the wanted weekday. Six days is 518,400,000 ms, which plus
        // any real offset still fits the int offset.
        TimeZone.setDefault(new SimpleTimeZone(realZone.getOffset(now) + shift * 86_400_000, "day" + dayOfWeek));
    }
}
