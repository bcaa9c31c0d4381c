/*
 * Tests of the membership purchase screen. Without a Play Store the screen keeps its tip visible,
 * shows no membership and makes no /trade/ call. For a paid path, FakeStore is injected by
 * reflection into the activity's billingClient field after start and answers each billing call
 * synchronously with OK. Both paid tests expect the store to have consumed a token, the server to
 * record an expiry one year from today, and the screen to show it.
 */
package cn.net.ixdevia.marryme.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.view.View;

import cn.net.ixdevia.marryme.JobTest;
import cn.net.ixdevia.marryme.R;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.PriceChangeConfirmationListener;
import com.android.billingclient.api.PriceChangeFlowParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryResponseListener;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import models.BaseUser;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;
import org.junit.Test;

/** The app answers unpaid (no Play Store here); a paid answer comes only from the fake store kept in this test. */
public class MemberShipTest extends JobTest {
  /**
   * Used as the productId of every purchase FakeStore builds.
   */
  private static final String SKU = "yujianni_gold_member_usd_59";

  private static String expiry(Activity a) {
    return text(a, R.id.tvExpire);
  }

  /**
   * Counts the recorded server calls whose text contains "/trade/"; a count of 0 means no payment
   * reached the server.
   */
  private int tradeCalls() {
    return (int) server.api.calls.stream().filter(c -> c.contains("/trade/")).count();
  }

  @Test
  public void j38WithoutPlayStoreTheScreenStaysUnpaid() {
    signedInUser("21000301", "阿华", 1);
    MemberShipActivity m = start(MemberShipActivity.class);
    assertEquals(View.VISIBLE, m.findViewById(R.id.googlePlayTip).getVisibility());
    assertEquals("非会员", expiry(m));
    // With no store, a buy click followed by a wait must change nothing; the later asserts check
    // that.
    m.findViewById(R.id.tvBtn).performClick();
    idleFor(500);

    // a store app present but no billing service to bind: the billing client reports unavailable
    PackageInfo play = new PackageInfo();
    play.packageName = "com.android.vending";
    shadowOf(app.getPackageManager()).installPackage(play);
    m = start(MemberShipActivity.class);
    idleFor(500);
    assertEquals(View.VISIBLE, m.findViewById(R.id.googlePlayTip).getVisibility());
    idleFor(10);
    m.findViewById(R.id.tvBtn).performClick();
    idleFor(500);
    assertEquals(View.VISIBLE, m.findViewById(R.id.googlePlayTip).getVisibility());
    assertEquals("非会员", expiry(m));
    // Zero covers both buy clicks, with and without the store package.
    assertEquals(0, tradeCalls());
  }

  @Test
  public void j38BuyMembershipThroughATestStore() throws Exception {
    signedInUser("21000302", "阿华", 1);
    Events events = new Events();
    MemberShipActivity m = start(MemberShipActivity.class);
    // The fake replaces the activity's client only after start, so it serves the buy click that
    // follows.
    FakeStore store = FakeStore.into(m);

    // The subscriber is registered only around the purchase and removed in finally, so a timed-out
    // wait does not leave it on the default bus.
    EventBus.getDefault().register(events);
    // The expected expiry is today plus one year in ISO form (yyyy-MM-dd), matched both on screen
    // and in the server's date_member_expired.
    String until = LocalDate.now().plusYears(1).toString();
    try {
      m.findViewById(R.id.tvBtn).performClick();
      waitFor("membership shown", () -> expiry(m).endsWith(until));
    } finally {
      EventBus.getDefault().unregister(events);
    }
    // One launch yields token-1, which must be both acknowledged and consumed exactly once.
    assertEquals(1, store.launched);
    assertEquals(Collections.singletonList("token-1"), store.acknowledged);
    assertEquals(Collections.singletonList("token-1"), store.consumed);
    // The activity is expected to post the string event updateMeDetail on the bus during the
    // purchase.
    assertTrue(events.got.contains("updateMeDetail"));
    assertEquals(View.GONE, m.findViewById(R.id.googlePlayTip).getVisibility());
    assertEquals(until, call("GET", "/user/detail", BaseUser.getInstance().getAccess_token(app), null)
        .getJSONObject("data").getString("date_member_expired"));
  }

  @Test
  public void b13PurchaseLeftFromAnEarlierSessionIsReportedOnConnect() throws Exception {
    signedInUser("21000303", "阿华", 1);
    MemberShipActivity m = start(MemberShipActivity.class);
    FakeStore store = FakeStore.into(m);
    // A purchase already owned and acknowledged, with state 0, sits in the store before the click,
    // as if left over from an earlier session.
    store.owned.add(FakeStore.purchase("token-9", 0, true));

    m.findViewById(R.id.tvBtn).performClick();
    waitFor("membership shown", () -> expiry(m).endsWith(LocalDate.now().plusYears(1).toString()));
    // No new flow is launched. The owned token-9 is consumed and reported to google_inapp_paid,
    // and the button is enabled again afterwards.
    assertEquals(0, store.launched);
    assertEquals(Collections.singletonList("token-9"), store.consumed);
    assertTrue(store.owned.isEmpty());
    assertTrue(m.findViewById(R.id.tvBtn).isEnabled());
    assertTrue(server.api.calls.contains("POST /trade/google_inapp_paid"));
  }

  /**
   * Collects every String posted on the EventBus while registered.
   */
  public static class Events {
    final List<String> got = new ArrayList<>();

    @Subscribe public void on(String e) { got.add(e); }
  }

  /** A Play Store that answers at once: pays every launched flow, acknowledges and consumes. */
  static class FakeStore extends BillingClient {
    /**
     * The single OK result that every fake call returns or passes to its listener.
     */
    static final BillingResult OK = BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build();
    /**
     * Purchases bought but not yet consumed. Launches add to this list, consumeAsync removes from
     * it, and queryPurchases reports a copy of it.
     */
    final List<Purchase> owned = new ArrayList<>();
    final List<String> acknowledged = new ArrayList<>(), consumed = new ArrayList<>();
    PurchasesUpdatedListener listener;
    int launched;
    /**
     * Counter for purchase tokens: the first launch makes token-1, the next token-2.
     */
    private int next = 1;

    static FakeStore into(MemberShipActivity m) throws Exception {
      FakeStore s = new FakeStore();
      // The activity itself is the purchases listener, so paid flows report straight back to it.
      s.listener = m;
      // The field name must match the activity's private billingClient field, or getDeclaredField
      // throws NoSuchFieldException and the test fails.
      java.lang.reflect.Field f = MemberShipActivity.class.getDeclaredField("billingClient");
      f.setAccessible(true);
      f.set(m, s);
      return s;
    }

    static Purchase purchase(String token, int state, boolean acknowledged) throws Exception {
      // Builds the Purchase from the JSON the billing library parses, with the order id and
      // signature derived from the token, for example GPA.token-1 and sig-token-1.
      return new Purchase(new JSONObject().put("orderId", "GPA." + token).put("packageName", "cn.net.ixdevia.marryme")
          .put("productId", SKU).put("purchaseTime", System.currentTimeMillis()).put("purchaseState", state)
          .put("purchaseToken", token).put("acknowledged", acknowledged).toString(), "sig-" + token);
    }

    /**
     * Reports setup finished at once, inside the call, so there is no pending connection.
     */
    @Override public void startConnection(BillingClientStateListener l) { l.onBillingSetupFinished(OK); }
    @Override public void querySkuDetailsAsync(SkuDetailsParams p, SkuDetailsResponseListener l) {
      try {
        // Echoes the first requested SKU with a fixed price; a JSON error becomes an
        // AssertionError so the test fails loudly.
        l.onSkuDetailsResponse(OK, Collections.singletonList(new SkuDetails(new JSONObject().put("productId", p.getSkusList().get(0))
            .put("type", "inapp").put("price", "US$59.99").put("price_amount_micros", 59990000L)
            .put("price_currency_code", "USD").put("title", "会员").toString())));
      } catch (Exception e) {
        throw new AssertionError(e);
      }
    }
    @Override public BillingResult launchBillingFlow(Activity a, BillingFlowParams p) {
      launched++;
      try {
        Purchase paid = purchase("token-" + next++, 0, false);
        owned.add(paid);
        // When called on the UI thread, runOnUiThread runs at once, so the listener sees the new
        // purchase before OK is returned.
        a.runOnUiThread(() -> listener.onPurchasesUpdated(OK, Collections.singletonList(paid)));
      } catch (Exception e) {
        throw new AssertionError(e);
      }
      return OK;
    }
    @Override public void acknowledgePurchase(AcknowledgePurchaseParams p, AcknowledgePurchaseResponseListener l) {
      acknowledged.add(p.getPurchaseToken());
      l.onAcknowledgePurchaseResponse(OK);
    }
    /**
     * Returns a copy, so consuming a purchase while the caller walks the result does not change
     * the list being walked.
     */
    @Override public Purchase.PurchasesResult queryPurchases(String type) { return new Purchase.PurchasesResult(OK, new ArrayList<>(owned)); }
    @Override public void consumeAsync(ConsumeParams p, ConsumeResponseListener l) {
      consumed.add(p.getPurchaseToken());
      // Removing by token keeps owned equal to the purchases still unconsumed.
      owned.removeIf(x -> x.getPurchaseToken().equals(p.getPurchaseToken()));
      l.onConsumeResponse(OK, p.getPurchaseToken());
    }
    /**
     * The remaining overrides report a ready, connected client and do nothing for flows these
     * tests never use.
     */
    @Override public int getConnectionState() { return ConnectionState.CONNECTED; }
    @Override public boolean isReady() { return true; }
    @Override public void endConnection() { }
    @Override public BillingResult isFeatureSupported(String f) { return OK; }
    @Override public void launchPriceChangeConfirmationFlow(Activity a, PriceChangeFlowParams p, PriceChangeConfirmationListener l) { }
    @Override public void queryPurchaseHistoryAsync(String t, PurchaseHistoryResponseListener l) { }
    @Override public void queryPurchasesAsync(String t, PurchasesResponseListener l) { }
  }
}
