/*
 * Shows the user's membership status and sells membership as a one-time in-app product through the
 * Play Billing library. initHead sets the default price, checks for a store app and opens a
 * BillingClient connection; initBody loads the avatar and, through setData, picks join or renew
 * styling from the stored expiry date. A tap on the action button either queries the product's SKU
 * at once or, if not yet connected, sets isClickedQuerySku and reconnects so the query runs once
 * setup finishes. Completed purchases are acknowledged, then consumed, and each purchase's JSON
 * and signature are posted to the server, whose reply updates the cached user and the expiry
 * label.
 */
package cn.net.ixdevia.marryme.activity;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import api.GenericCallback;
import api.JsonCallback;

import cn.net.ixdevia.marryme.R;
import cn.net.ixdevia.marryme.configuration.MyConstant;
import cn.net.ixdevia.marryme.logic.LogicRequest;
import cn.net.ixdevia.marryme.model.DatingUser;
import cn.net.ixdevia.marryme.model.MemberProduct;
import cn.net.ixdevia.marryme.util.DatingUtil;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;

import constant.Constant;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import library.GlideHelper;

import models.BaseUser;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/*
 * Class:  MemberShipActivity
 * Function: 加入会员
 *
 */
public class MemberShipActivity extends BaseDatingActivity implements PurchasesUpdatedListener {
    /**
     * Assigned by the view injector; null before inject and after reset.
     */
    ImageView ivMemberBg;
    ImageView ivHead;
    ImageView ivService;
    ImageView ivLoading;
    TextView tvExpire;
    TextView tvUsername;
    TextView tvChargeFee;
    TextView tvBtn;
    TextView tvOrigionalFee;
    TextView googlePlayTip;
    RelativeLayout rlGroup;
    RelativeLayout rlLoading;
    private DatingUser datingUser;
    private BillingClient billingClient;
    /**
     * SKU sent to the billing query; getProductId replaces it and chargeMemberFee with the
     * server's product.
     */
    private String productId = "yujianni_gold_member_usd_59";
    /**
     * Shown through String.valueOf, so 59.99 displays as 59.99 with no currency sign.
     */
    private double chargeMemberFee = 59.99;
    private static final String GooglePlayStorePackageNameOld = "com.google.market";
    private static final String GooglePlayStorePackageNameNew = "com.android.vending";
    /**
     * Set true only when billing setup reports OK and false on disconnect; onViewClicked uses it
     * to choose between querying now and reconnecting first.
     */
    private boolean isServiceConnected;
    /**
     * Cleared in the SKU query callback, so a later reconnection does not replay the purchase flow
     * again.
     */
    private boolean isClickedQuerySku;//是否点击了购买按钮


    @Override
    protected int getChildrenView() {
        return R.layout.activity_membership;
    }

    /**
     * The bound views are used here, so the views must already be injected when initHead runs.
     */
    @Override
    protected void initHead() {
        super.initHead();
        tvTitle.setText(getString(R.string.ac_title_member));
        datingUser = DatingUser.getInstance();
        tvOrigionalFee.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); // 设置中划线
        // Hides the service-chat icon when the signed-in user id equals the service account's id.
        ivService.setVisibility(DatingUser.getInstance().getUser_id(this) == MyConstant.ServiceUser.serviceId ? View.GONE : View.VISIBLE);
        tvChargeFee.setText(String.valueOf(chargeMemberFee));
        // 初始化 billingClient
        if (isInstallGooglePlay()) {
            // setListener(this) routes purchase results to onPurchasesUpdated; the billing library
            // requires enablePendingPurchases before build.
            billingClient = BillingClient.newBuilder(this).enablePendingPurchases().setListener(this).build();
            startConnection();
        } else googlePlayTip.setVisibility(View.VISIBLE);

    }

    /**
     * 查询商品id
     */
    private void getProductId() {
        // Shows the spinner and fetches the product from the server; on success it swaps in the
        // returned id and price, builds a new BillingClient and connects. The spinner is hidden
        // only in onSuccess.
        DatingUtil.showLoading(MemberShipActivity.this, ivLoading);
        LogicRequest.apiGetProductId(MemberShipActivity.this, new GenericCallback() {
            @Override
            public void onSuccess(Object instance) {
                // The cast assumes apiGetProductId hands back a MemberProduct.
                MemberProduct memberProduct = (MemberProduct) instance;
                productId = memberProduct.getProduct_id();
                chargeMemberFee = memberProduct.getPrice();
                tvChargeFee.setText(String.valueOf(chargeMemberFee));
                // 是否安装了google play
                if (isInstallGooglePlay()) {
                    billingClient = BillingClient.newBuilder(MemberShipActivity.this).enablePendingPurchases().setListener(MemberShipActivity.this).build();
                    startConnection();
                } else googlePlayTip.setVisibility(View.VISIBLE);
                DatingUtil.hideLoading(ivLoading, rlLoading);
            }

            @Override
            public void onFail(int failCode, String failMessage) {

            }
        });
    }


    @Override
    protected void initBody() {
        super.initBody();
        // Appends the thumbnail suffix to the avatar path so the small image is loaded into a
        // circle, with default_bg_hi passed for both fallback images.
        GlideHelper.getInstance().LoadContextCircleBitmap(this, BaseUser.getInstance().getHead_image_path(this) + Constant.Picthumb.smallPic, ivHead, R.drawable.default_bg_hi, R.drawable.default_bg_hi);
        // datingUser is assigned in initHead, so this relies on initHead having run first.
        if (datingUser != null) {
            setData();
        }
    }

    /**
     * 判断是否安装google play
     */
    private boolean isInstallGooglePlay() {
        // Scans every installed package, including those kept through GET_UNINSTALLED_PACKAGES,
        // and returns true at the first one named after either store package; an empty list gives
        // false.
        final PackageManager packageManager = getPackageManager();
        java.util.List<PackageInfo> pinfo = packageManager.getInstalledPackages(PackageManager.GET_UNINSTALLED_PACKAGES);
        for (int i = 0; i < pinfo.size(); i++) {
            String packName = pinfo.get(i).packageName;
            if (packName.equals(GooglePlayStorePackageNameOld) || packName.equals(GooglePlayStorePackageNameNew))
                return true;
        }
        return false;
    }

    /**
     * billingClient链接
     */
    private void startConnection() {
        // 开启连接
        if (billingClient != null) {
            // On OK the tip is hidden, a tap that arrived early is replayed through
            // querySkuDetail, and purchases still owned from earlier sessions are consumed and
            // reported.
            billingClient.startConnection(new BillingClientStateListener() {
                @Override
                public void onBillingSetupFinished(BillingResult billingResult) {
                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                        googlePlayTip.setVisibility(View.GONE);
                        isServiceConnected = true;
                        if (isClickedQuerySku) querySkuDetail();
                        // 处理之前未处理的订单
                        handlePurchasedItem();
                    } else googlePlayTip.setVisibility(View.VISIBLE);
                }

                @Override
                public void onBillingServiceDisconnected() {
                    // Only the flag and the tip change here; no reconnect is attempted, so the
                    // next button tap goes through startConnection again.
                    isServiceConnected = false;
                    googlePlayTip.setVisibility(View.VISIBLE);
                }
            });
        }
    }

    /**
     * 查询会员sku
     */
    private void querySkuDetail() {
        // Asks for details of the single productId as an INAPP item; in the callback, any purchase
        // still owned takes priority and goes to handlePurchasedItem instead of a new purchase
        // flow.
        if (billingClient == null) return;
        List<String> skuList = new ArrayList<>();
        skuList.add(productId);
        SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
        params.setSkusList(skuList).setType(BillingClient.SkuType.INAPP);
        billingClient.querySkuDetailsAsync(params.build(), (billingResult, skuDetailsList) -> {
            // Reset here, whatever the query result, so the flag covers one replay only.
            isClickedQuerySku = false;
            // 判断之前是否有没处理的订单
            List<Purchase> pList = billingClient.queryPurchases(BillingClient.SkuType.INAPP).getPurchasesList();
            // With any owned purchase, no billing flow starts; the owned item is consumed and
            // reported first.
            if (pList.size() > 0) {
                handlePurchasedItem();
            } else {
                // Launches the purchase flow only for the entry whose SKU equals productId; a
                // non-OK result or a null list does nothing visible.
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && skuDetailsList != null) {
                    for (SkuDetails skuDetails : skuDetailsList) {
                        if (productId.equals(skuDetails.getSku())) {
                            BillingFlowParams flowParams = com.android.billingclient.api.BillingFlowParams.newBuilder().setSkuDetails(skuDetails).build();
                            billingClient.launchBillingFlow(MemberShipActivity.this, flowParams);
                        }
                    }
                }
            }
        });
    }

    /**
     * 将订单传入服务端
     */
    private void apiGooglePay(Purchase purchase) {
        // Posts the purchase's original JSON and signature under the keys json and signature; both
        // branches dismiss the dialog and re-enable tvBtn, which handlePurchasedItem disabled.
        showPleaseDialog(true, getString(R.string.toast_trade_member));
        HashMap<String, Object> map = new HashMap<>();
        map.put("json", purchase.getOriginalJson());
        map.put("signature", purchase.getSignature());
        LogicRequest.apiGooglePay(MemberShipActivity.this, map, new JsonCallback() {
            @Override
            public void onSuccess(JSONObject instance) {
                MemberShipActivity.this.dismissPleaseDialog();
                tvBtn.setEnabled(true);
                // The server reply replaces the cached user, so getDate_member_expired below reads
                // the new expiry.
                datingUser.saveEditUser(MemberShipActivity.this, instance);
                //通知我的界面刷新、item刷新
                EventBus.getDefault().post("updateMeDetail");
                // Only the background and the expiry label are refreshed here; setData is not
                // rerun.
                GlideHelper.getInstance().LoadContextRoundBitmap(MemberShipActivity.this, R.drawable.glod_member, ivMemberBg, 4);
                tvExpire.setText(getString(R.string.me_member_expired) + datingUser.getDate_member_expired(MemberShipActivity.this));
            }

            @Override
            public void onFail(int failCode, String failMessage) {
                MemberShipActivity.this.dismissPleaseDialog();
                tvBtn.setEnabled(true);
            }
        });
    }

    // billingClient 购买确认监听器
    AcknowledgePurchaseResponseListener acknowledgePurchaseResponseListener = new AcknowledgePurchaseResponseListener() {
        @Override
        public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
           handlePurchasedItem();
        }
    };
    // 处理购买成功的处理(处理成功之后要将服务端的数据库、客户端数据进行更新)
    private void handlePurchasedItem() {
        // 判断之前是否有没处理的订单
        List<Purchase> pList = billingClient.queryPurchases(BillingClient.SkuType.INAPP).getPurchasesList();
        if (pList.size() > 0) {
            for (Purchase purchase : pList) {
                // Disabled per purchase while it is reported; apiGooglePay re-enables it on either
                // outcome.
                tvBtn.setEnabled(false);
                ConsumeParams consumeParams = ConsumeParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build();
                // Consuming lets the same product be bought again for renewal; apiGooglePay runs
                // once per purchase whatever the consume result is.
                billingClient.consumeAsync(consumeParams, (billingResult, purchaseToken) -> {
                    apiGooglePay(purchase);
                });
            }
        }
    }

    /**
     * An empty expiry means never a member: overdue background, white join button and a fixed
     * non-member label. Otherwise DatingUtil.isMemberExpired picks the background, while the
     * button always reads renew.
     */
    private void setData() {
        tvUsername.setText(datingUser.getUser_name(this));
        if (TextUtils.isEmpty(datingUser.getDate_member_expired(this))) {
            GlideHelper.getInstance().LoadContextRoundBitmap(this, R.drawable.glod_member_overdue, ivMemberBg, 4);
            tvBtn.setTextColor(ContextCompat.getColor(this, R.color.colorWhite));
            tvBtn.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_charge_join));
            tvBtn.setText(getString(R.string.me_member_join));
            tvExpire.setText("非会员");
        } else {
            if (DatingUtil.isMemberExpired(datingUser.getDate_member_expired(this))) {
                GlideHelper.getInstance().LoadContextRoundBitmap(this, R.drawable.glod_member_overdue, ivMemberBg, 4);
            } else {
                GlideHelper.getInstance().LoadContextRoundBitmap(this, R.drawable.glod_member, ivMemberBg, 4);
            }
            tvBtn.setTextColor(ContextCompat.getColor(this, R.color.colorDarkBlue));
            tvBtn.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_renew));
            tvBtn.setText(getString(R.string.me_member_renew));
            tvExpire.setText(getResources().getString(R.string.me_member_expired) + " " + datingUser.getDate_member_expired(this));
        }
    }

    /**
     * Attached to both ivService and tvBtn by the view injector; any other id matches no case and
     * does nothing.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivService:
                // 服务
                DatingUtil.serivceChat(MemberShipActivity.this);
                break;
            case R.id.tvBtn:
                // 购买、续费
                if (isServiceConnected) {
                    querySkuDetail();
                } else {
                    // Remembered so onBillingSetupFinished runs the query once connected.
                    isClickedQuerySku = true;
                    startConnection();
                }
                break;
        }
    }

    /**
     * Called by BillingClient after a purchase flow; only an OK result with a non-null list goes
     * on, so cancellations and errors stop here.
     */
    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> list) {
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && list != null) {
            for (Purchase purchase : list) {
                handlePurchase(purchase);
            }
        }
    }

    /**
     * 确认购买,购买之后需要使用BillingClient进行购买确认
     */
    private void handlePurchase(Purchase purchase) {
        // Pending purchases are skipped until they reach PURCHASED, and already acknowledged ones
        // are skipped too, leaving them to handlePurchasedItem after the next successful
        // connection.
        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
            if (!purchase.isAcknowledged()) {
                AcknowledgePurchaseParams acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
                        .setPurchaseToken(purchase.getPurchaseToken())
                        .build();
                billingClient.acknowledgePurchase(acknowledgePurchaseParams, acknowledgePurchaseResponseListener);
            }
        }
    }


    /**
     * The connection is ended and the field cleared only when the client is ready.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (billingClient != null && billingClient.isReady()) {
            billingClient.endConnection();
            billingClient = null;
        }
    }
}
