/*
 * Lazy-loading base fragment that inflates getLayoutId() once and keeps that root across view
 * recreation. It runs initView, then initData, a single time, once the fragment is both created
 * and visible. Visibility comes from setUserVisibleHint, which pager-style hosts call; if it is
 * never called, onActivityCreated loads at once. Later visible hints call onRestart, which by
 * default reruns initData. The cast host activity is kept for lookups and navigation until finish
 * clears it.
 */
package fragment;

import activity.BaseActivity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

public abstract class BaseLazyFragment<A extends BaseActivity> extends BaseFragment {

    private A mActivity;

    protected View mRootView;

    /**
     * 是否对用户可见
     */
    private boolean isFragmentVisible;
    /**
     * 标志位 是否调用过setUserVisibleHint
     */
    private boolean isReplaceFragment;
    /**
     * 标志位 是否已被加载
     */
    private boolean isLazyLoad;

    protected boolean isLazyLoad() {
        return isLazyLoad;
    }

    public boolean isFragmentVisible() {
        return isFragmentVisible;
    }

    protected abstract void initView();

    protected abstract void initData();

    protected abstract int getLayoutId();

    @Override
    public View initViews() {
        return null;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = (A) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // mRootView outlives the fragment's view, so a later onCreateView reuses it. It has to be
        // removed from its old parent first, because a view can have only one parent.
        if (mRootView == null && getLayoutId() > 0) {
            mRootView = inflater.inflate(getLayoutId(), null);
        }
        ViewGroup parent = (ViewGroup) mRootView.getParent();
        if (parent != null) {
            parent.removeView(mRootView);
        }
        // Injection runs on every onCreateView, rebinding annotated fields to the reused root.
        ButterKnife.inject(this, mRootView);
        return mRootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // isReplaceFragment being true means a visibility hint came earlier, so loading happens
        // here only if that hint said visible; otherwise the next visible hint triggers it.
        if (isReplaceFragment) {
            if (isFragmentVisible) {
                initLazyLoad();
            }
        } else {
            initLazyLoad();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isFragmentVisible = isVisibleToUser;
        isReplaceFragment = true;
        // 如果 view 还没初始化完成，return 出去，等待 initLazyLoad 被调用
        if (!isVisibleToUser || mRootView == null) {
            return;
        }
        //可见且Fragment布局加载完成后才会将isLazyLoad设置为true，其他时候都是用onRestart调用initData
        if (!isLazyLoad) {
            initLazyLoad();
        } else {
            onRestart();
        }
    }

    protected void onRestart() {
        initData();
    }

    protected void initLazyLoad() {
        // This guard stops initView and initData from running twice when both onActivityCreated
        // and setUserVisibleHint reach this method.
        if (isLazyLoad) {
            return;
        }
        isLazyLoad = true;
        initView();
        initData();
    }

    @Override
    public View getView() {
        return mRootView;
    }

    protected <V extends View> V findViewById(int id) {
        return mRootView.findViewById(id);
    }

    protected <V extends View> V findActivityViewById(int id) {
        return mActivity.findViewById(id);
    }

    /**
     * 不带参数的
     */
    public void startActivity(Class<? extends Activity> targetActivity) {
        startActivity(new Intent(mActivity, targetActivity));
    }

    /**
     * 不带参数的,并完成本页面
     */
    public void startActivityFinish(Class<? extends Activity> targetActivity) {
        startActivityFinish(new Intent(mActivity, targetActivity));
    }

    /**
     * 带参数跳转
     */

    public void startActivityFinish(Intent intent) {
        startActivity(intent);
        finish();
    }

    public void finish() {
        mActivity.finish();
        // After finish, mActivity is null, so helpers that use it must not be called again.
        mActivity = null;
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

}
