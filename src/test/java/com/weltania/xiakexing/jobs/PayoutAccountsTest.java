/*
 * Drives the guide's payout-account list end to end. The test reaches the list from the guide home
 * and reads which row is default from the drawable its check box was created from. It then changes
 * the accounts through the list's own buttons and the add-account screens. The first test expects
 * the list to open with an Alipay row marked default and a bank-card row not marked. The second
 * test adds a further Alipay account through the backend before opening the list, so three
 * accounts can take turns as default.
 */
package com.weltania.xiakexing.jobs;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.weltania.xiakexing.R;
import com.weltania.xiakexing.ui.activity.InputAliPayActivity;
import com.weltania.xiakexing.ui.activity.PatternOfPaymentActivity;
import com.weltania.xiakexing.ui.activity.PaymentListActivity;
import com.weltania.xiakexing.ui.activity.ReceiptActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The payout accounts: the list with its default, make default, delete, add (Alipay). */
public class PayoutAccountsTest extends GuideModeTest {

    /**
     * These are the row texts exactly as the list shows them, and they are also the keys used to
     * find each row.
     */
    private static final String ALIPAY = "支付宝帐号：13800000001";
    private static final String BANK = "银行卡号：6222020200112233445";

    /** Whether the row showing this text bears the default mark. */
    private boolean isDefault(String text) {
        // The default mark is not a checked state but the row's left compound drawable.
        // Robolectric's shadow records the resource that drawable was built from, so a match with
        // the guide check icon means default.
        TextView mark = row(text).findViewById(R.id.checkBox);
        return shadowOf(mark.getCompoundDrawables()[0]).getCreatedFromResId() == R.mipmap.order_check_guide;
    }

    /**
     * Only the list's child views are scanned, so only rows that are currently laid out are
     * counted. Children without a checkBox view are skipped by the null check.
     */
    private int defaults() {
        ViewGroup list = view(R.id.xRecyclerView_account);
        int count = 0;
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView mark = list.getChildAt(i).findViewById(R.id.checkBox);
            if (mark != null && shadowOf(mark.getCompoundDrawables()[0]).getCreatedFromResId() == R.mipmap.order_check_guide) {
                count++;
            }
        }
        return count;
    }

    /**
     * Waiting for the Alipay row makes sure the list has loaded before any test reads the marks.
     */
    private void openAccounts() throws Exception {
        openGuideHome();
        click(R.id.guide_my_info);
        clickText("收款账户");
        waitForScreen(PaymentListActivity.class);
        waitForText(ALIPAY);
    }

    @Test
    public void makeDefaultDeleteAndAddAnAlipayAccount() throws Exception {
        openAccounts();
        assertTrue(isDefault(ALIPAY));
        assertFalse(isDefault(BANK));

        // Tapping a non-default row's mark makes that row default. The wait needs both halves: the
        // bank row gains the mark and the old default loses it.
        row(BANK).findViewById(R.id.checkBox).performClick();
        waitFor(() -> isDefault(BANK) && !isDefault(ALIPAY));
        // Alipay is no longer default at this point, so its delete goes through. The other test
        // shows that deleting the default is refused.
        row(ALIPAY).findViewById(R.id.tv_delete).performClick();
        waitFor(() -> !isShown(ALIPAY));

        // Adding takes three screens: pick the account type, enter the account and real name, then
        // submit on the receipt screen, which leads back to the list.
        clickText("+ 添加收款账户");
        waitForScreen(PatternOfPaymentActivity.class);
        click(R.id.rl_ali_pay_layout);
        waitForScreen(InputAliPayActivity.class);
        type(R.id.et_ali_pay, "amu@example.com");
        type(R.id.et_real_name, "木文华");
        click(R.id.tv_next);
        waitForScreen(ReceiptActivity.class);
        click(R.id.btn_submit);
        waitForScreen(PaymentListActivity.class);
        waitForText("支付宝帐号：amu@example.com");
        // A newly added account does not take the default away from the existing one.
        assertTrue(isDefault(BANK));
        assertFalse(isDefault("支付宝帐号：amu@example.com"));
    }

    /** One default at a time; the default can neither be deleted nor made default again. */
    @Test
    public void theDefaultAccountStaysUnique() throws Exception {
        // Seeds a second Alipay account for the guide before the list loads, so there are three
        // rows to rotate the default through.
        backend("completePay", "userid", "10001", "alipay", "mu@example.com", "alipayname", "木文华");
        openAccounts();
        waitForText("支付宝帐号：mu@example.com");
        String[] accounts = {BANK, "支付宝帐号：mu@example.com", ALIPAY};
        // Each account becomes default in turn. After every change exactly one row may carry the
        // mark, which proves the previous default lost it. The loop ends with the original Alipay
        // row as default.
        for (String account : accounts) {
            row(account).findViewById(R.id.checkBox).performClick();
            waitFor(() -> isDefault(account));
            assertEquals(1, defaults());
        }
        // Both of these refusals answer only with a toast and leave the rows as they were.
        row(ALIPAY).findViewById(R.id.tv_delete).performClick();
        waitForToast("默认收款帐号不可被删除");
        row(ALIPAY).findViewById(R.id.checkBox).performClick();
        waitForToast("已经是默认收款帐号");
        // Gives any late refresh time to land before the items are counted.
        host.advance(500);
        // The adapter holds two items besides the accounts. Subtracting them leaves three, which
        // shows that nothing was deleted.
        assertEquals(3, ((RecyclerView) view(R.id.xRecyclerView_account)).getAdapter().getItemCount() - 2);
    }
}
