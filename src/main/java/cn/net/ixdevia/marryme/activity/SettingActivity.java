/*
 * Settings screen that shows account details read from the stored user singletons and lets the
 * user close or reopen the account, toggle address-book blocking, clear the cache, copy a share
 * link, log out, or open related screens. The injector fills the view fields and sends every click
 * to onViewClicked, which switches on the view id. Both toggles send a request through
 * LogicRequest first and write the stored user flag only on success. On failure the radios are set
 * back: closure uses closeAccount, and blocking re-checks the opposite radio. Blocking needs the
 * contacts permission, so when it is missing saveBookList is deferred to
 * onRequestPermissionsResult.
 */
package cn.net.ixdevia.marryme.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import api.BaseResponseCallback;

import cn.net.ixdevia.marryme.R;
import cn.net.ixdevia.marryme.configuration.MyConstant;
import cn.net.ixdevia.marryme.logic.LogicRequest;
import cn.net.ixdevia.marryme.model.DatingUser;
import cn.net.ixdevia.marryme.util.DatingUtil;
import cn.net.ixdevia.marryme.view.EditDialog;

import java.util.HashMap;
import java.util.List;

import library.CacheDataManager;
import library.DateHelper;
import library.GsonHelper;
import library.PermissionsHelper;
import library.StringHelper;
import library.ToastHelper;

import models.BaseResponse;
import models.BaseUser;

import presenter.IPresenter;
import presenter.LogoutPresenter;

public class SettingActivity extends BaseDatingActivity implements EditDialog.OnEditListener {

    /**
     * Last account-closed state this activity recorded. It is loaded from the stored value in
     * initBody and then changes only in ChangeAccountStatus.onSuccess; onFail restores the radios
     * from it.
     */
    private boolean closeAccount;
    /**
     * Assigned by SettingActivity$$ViewInjector.inject and set to null by its reset, so they are
     * usable only between those two calls.
     */
    TextView tvLink;
    TextView tvCache;
    TextView tvVersion;
    TextView tvAccountId;
    TextView tvMobile;
    RadioButton rbCloseYes;
    RadioButton rbCloseNo;
    RadioButton rbShieldYes;
    RadioButton rbShieldCloseNo;

    @Override
    protected void initHead() {
        super.initHead();
        tvTitle.setText(getString(R.string.setting_setting_title));
        // presenters[0] must stay the LogoutPresenter, because the logout case casts that slot
        // without checking.
        presenters = new IPresenter[]{
                new LogoutPresenter(this),
        };
    }

    @Override
    protected void initBody() {
        super.initBody();
        // Every value shown here comes from stored user data or local helpers; no request is made
        // while filling the screen.
        tvVersion.setText(StringHelper.getVersionName(this));
        tvAccountId.setText(String.valueOf(BaseUser.getInstance().getUser_id(this)));
        // Joins zone and number with a plus and a space, e.g. zone 1 and mobile 5550100 give +1
        // 5550100.
        tvMobile.setText("+" + DatingUser.getInstance().getZone(this) + " " + DatingUser.getInstance().getMobile(this));
        tvCache.setText(CacheDataManager.getTotalCacheSize(this));
        // The share link is the fixed prefix with the user id appended, and tvCopy copies exactly
        // this text.
        tvLink.setText(MyConstant.facebook_share_url + BaseUser.getInstance().getUser_id(this));
        if (DatingUser.getInstance().isAddress_book_blocked(this)) {
            rbShieldYes.setChecked(true);
        } else {
            rbShieldCloseNo.setChecked(true);
        }
        // A null or empty date_deleted means the account is open, and any other value counts as
        // closed. The same test picks the checked radio below, so the field and the radios start
        // out in agreement.
        closeAccount = !TextUtils.isEmpty(DatingUser.getInstance().getDate_deleted(this));
        if (TextUtils.isEmpty(DatingUser.getInstance().getDate_deleted(this))) {
            rbCloseNo.setChecked(true);
        } else {
            rbCloseYes.setChecked(true);
        }
    }

    @Override
    protected int getChildrenView() {
        return R.layout.activity_setting;
    }


    @Override
    public void onEditOk(int requestCode, String strCancelReason) {

    }

    @Override
    public void onEditCancel(int requestCode) {

    }

    /**
     * A radio is already checked by the time its click arrives here. The radio cases below
     * therefore either confirm that state with the server or let the callbacks put the previous
     * radio back.
     */
    public void onViewClicked(android.view.View view) {
        switch (view.getId()) {
            case R.id.rbCloseYes: {
                ChangeAccountStatus("/user/delete_account", true);
                break;
            }
            case R.id.rbCloseNo: {
                ChangeAccountStatus("/user/enable_account", false);
                break;
            }
            case R.id.rbShieldCloseNo: {
                // Calls the server only when the stored flag says blocked, so tapping the radio
                // that already matches does nothing.
                if (DatingUser.getInstance().isAddress_book_blocked(this)) {
                    closeBookList();
                }
                break;
            }
            case R.id.rbShieldYes: {
                if (!DatingUser.getInstance().isAddress_book_blocked(this)) {
                    // With the permission already granted the list is sent at once. Otherwise the
                    // request code 0 used here is what onRequestPermissionsResult checks for.
                    boolean hasReadContactPermission = PermissionsHelper.hasPermissions(this, Manifest.permission.READ_CONTACTS);
                    if (hasReadContactPermission) {
                        saveBookList();
                    } else {
                        final int REQUEST_CONTACT = 0;
                        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_CONTACTS}, REQUEST_CONTACT);
                    }
                }

                break;
            }

            case R.id.logout: {
                ((LogoutPresenter) presenters[0]).onLogoutButtonClicked(() -> {
                    // Runs only when the presenter calls back. It opens login, finishes this
                    // screen and plays the bottom-in animation.
                    startActivity(new android.content.Intent(this, LoginRegisterActivity.class));
                    finish();
                    overridePendingTransition(R.anim.bottom_in, 0);
                });
                break;
            }

            case R.id.llCache: {
                // setCancelable(false) lets the dialog close only through its buttons. OK clears
                // the cache and rereads its size so the label shows the cleared amount.
                new android.app.AlertDialog.Builder(this)
                        .setTitle(getString(R.string.setting_clear_cache))
                        .setMessage(R.string.setting_clear_cache_title)
                        .setIcon(android.R.drawable.ic_dialog_alert)
                        .setPositiveButton(getString(R.string.button_ok), (dialog, which) -> {
                            CacheDataManager.clearAllCache(this);
                            tvCache.setText(CacheDataManager.getTotalCacheSize(this));
                        }).setCancelable(false)
                        .setNegativeButton(getString(R.string.button_cancel), null)
                        .show();
                break;
            }
            case R.id.llBlackList: {
                startActivity(new android.content.Intent(this, BlockListAcivity.class));
                break;
            }
            case R.id.llFeedback: {
                startActivity(new android.content.Intent(this, FeedBackActivity.class));
                break;
            }
            case R.id.llPrivacyPolicy: {
                // AgreementActivity gets showService true with type 1 here, and showService false
                // with type 2 for the user agreement below.
                Intent intent = new android.content.Intent(this, AgreementActivity.class);
                intent.putExtra("showService", true);
                intent.putExtra("type", 1);
                startActivity(intent);
                break;
            }
            case R.id.llUserAgreement: {
                Intent intent = new android.content.Intent(this, AgreementActivity.class);
                intent.putExtra("showService", false);
                intent.putExtra("type", 2);
                startActivity(intent);
                break;
            }

            case R.id.llShield: {
                // The blocked-contacts list opens only while blocking is on; otherwise the tap
                // does nothing.
                if (DatingUser.getInstance().isAddress_book_blocked(this)) {
                    startActivity(new android.content.Intent(this, BookListActivity.class));
                }
                break;
            }
            case R.id.llDeleAccount: {
                startActivity(new android.content.Intent(this, DeleteAccoutActivity.class));
                break;
            }
            case R.id.llOpenMessage: {
                startActivity(new android.content.Intent(this, MessageNotifyActivity.class));
                break;
            }
            // default sits before tvCopy, which still works because a switch matches by value, not
            // by position.
            default: {
                break;
            }
            case R.id.tvCopy: {
                // Copies only a non-empty link, and the success toast appears only after the copy.
                if (!TextUtils.isEmpty(tvLink.getText())) {
                    ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    clipboard.setText(tvLink.getText());
                    ToastHelper.success(this, getString(R.string.setting_copy_success));
                }
                break;
            }

        }
    }

    /**
     * Sends the closure or reopening request to url with no parameters and keeps the please-wait
     * dialog up until either callback. On success closeAccount, the radios and the stored
     * date_deleted all move to state: today's date when closed, an empty string when reopened,
     * which initBody then reads as open. On failure nothing stored changes and the radios go back
     * to closeAccount.
     */
    private void ChangeAccountStatus(String url, boolean state) {
        showPleaseDialog();
        LogicRequest.apiUserActionLogin(this, null, url, new BaseResponseCallback() {
            @Override
            public void onSuccess(BaseResponse response) {
                dismissPleaseDialog();
                closeAccount = state;
                rbCloseYes.setChecked(closeAccount);
                rbCloseNo.setChecked(!closeAccount);
                if (state) {
                    DatingUser.getInstance().setDate_deleted(DateHelper.getDateNow(), SettingActivity.this);
                } else {
                    DatingUser.getInstance().setDate_deleted("", SettingActivity.this);
                }
            }

            @Override
            public void onFail(BaseResponse response) {
                dismissPleaseDialog();
                rbCloseYes.setChecked(closeAccount);
                rbCloseNo.setChecked(!closeAccount);
            }
        });
    }

    /**
     * Reads the device contacts through DatingUtil and sends them as one JSON string under
     * address_book_list. Blocking is marked on in the stored user only after the server accepts. A
     * failure re-checks the off radio and shows the server's message.
     */
    private void saveBookList() {
        showPleaseDialog();
        //Save book list Api call
        List<HashMap<String, String>> bookList = DatingUtil.getBookList(this);
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("address_book_list", GsonHelper.toJson(bookList));
        LogicRequest.apiSaveBookList(this, hashMap, new BaseResponseCallback() {
            @Override
            public void onSuccess(BaseResponse response) {
                dismissPleaseDialog();
                DatingUser.getInstance().setAddress_book_blocked(true, SettingActivity.this);
                ToastHelper.success(SettingActivity.this, "已屏蔽");
            }

            @Override
            public void onFail(BaseResponse response) {
                dismissPleaseDialog();
                rbShieldCloseNo.setChecked(true);
                ToastHelper.warning(SettingActivity.this, response.getMessage());
            }
        });
    }

    /**
     * Turns blocking off on the server, then clears the stored flag. A failure re-checks the on
     * radio so the screen matches the still-blocked state.
     */
    private void closeBookList() {
        showPleaseDialog();
        LogicRequest.apiCloseBookList(this, new BaseResponseCallback() {
            @Override
            public void onSuccess(BaseResponse response) {
                dismissPleaseDialog();
                DatingUser.getInstance().setAddress_book_blocked(false, SettingActivity.this);
                ToastHelper.success(SettingActivity.this, "已取消");
            }

            @Override
            public void onFail(BaseResponse response) {
                dismissPleaseDialog();
                rbShieldYes.setChecked(true);
                ToastHelper.warning(SettingActivity.this, response.getMessage());
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onRequestPermissionsResult(final int REQUEST_CONTACT, final String[] permissions, final int[] grantResults) {
        super.onRequestPermissionsResult(REQUEST_CONTACT, permissions, grantResults);
        // The first parameter holds the request code, and only code 0 from the rbShieldYes path is
        // handled. A denial puts the off radio back, a grant sends the list, and an empty result
        // array changes nothing.
        if (REQUEST_CONTACT == 0) {
            if (grantResults.length > 0) {
                if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
                    rbShieldCloseNo.setChecked(true);
                } else {
                    saveBookList();
                }
            }
        }
    }


}
