/*
 * Shows a paged list of mobile numbers from the server, with pull-to-refresh, load-more and a
 * title-bar button that opens a dialog for adding a number. initHead configures the refresh
 * layout, and initBody builds the adapter over bookMobileList and loads page 1. Every load goes
 * through getAddressBookList, which reads pageIndex when it starts. So refresh, load-more and the
 * dialog's callback differ only in how they set pageIndex beforehand.
 */
package cn.net.ixdevia.marryme.activity;

import android.graphics.Color;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import api.GenericCallback;

import cn.net.ixdevia.marryme.R;
import cn.net.ixdevia.marryme.adaper.BookListAdapter;
import cn.net.ixdevia.marryme.logic.LogicRequest;
import cn.net.ixdevia.marryme.model.AddressBookMobile;
import cn.net.ixdevia.marryme.view.AddMobileDialog;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.CoustomBallPulseFooter;
import com.scwang.smart.refresh.layout.wrapper.RefreshHeaderWrapper;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import library.ToastHelper;

public class BookListActivity extends BaseDatingActivity {
    RecyclerView rcBookList;
    SmartRefreshLayout smartRefreshLayout;
    private List<AddressBookMobile.ListBean>bookMobileList;
    private BookListAdapter bookListAdapter;
    /**
     * Next page to request, starting at 1. Load-more increments it before loading, and a failed
     * load can step it back.
     */
    private int pageIndex = 1;

    @Override
    protected int getChildrenView() {
        return R.layout.book_list_layout_activity;
    }

    @Override
    protected void initHead() {
        super.initHead();
        tvTitle.setText(getString(R.string.act_add_shield));
        tvRight.setText(getString(R.string.act_add_shield_subtitle));
        initRefresh();
    }

    @Override
    protected void initBody() {
        super.initBody();
        bookMobileList = new ArrayList<>();
        bookListAdapter = new BookListAdapter(R.layout.book_list_layout, bookMobileList);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(RecyclerView.VERTICAL);
        rcBookList.setLayoutManager(manager);
        rcBookList.setAdapter(bookListAdapter);
        bookListAdapter.setPreLoadNumber(3);
        getAddressBookList();
        tvRight.setOnClickListener(view -> showAddDialog());
    }

    private void showAddDialog() {
       // When the dialog calls back, the list reloads from page 1.
       new AddMobileDialog(this, () -> {
           pageIndex = 1;
           getAddressBookList();
       }).show();
    }

    private void initRefresh() {
        CoustomBallPulseFooter ballPulseFooter = new CoustomBallPulseFooter(this);
        ballPulseFooter.setBackgroundColor(Color.TRANSPARENT);
        RefreshHeaderWrapper refreshHeader = new RefreshHeaderWrapper(ballPulseFooter);
        smartRefreshLayout.setRefreshHeader(refreshHeader);
        smartRefreshLayout.setPrimaryColorsId(R.color.colorb2, R.color.colorb2);
        smartRefreshLayout.setEnableLoadMore(true);
        smartRefreshLayout.setEnableRefresh(true);
        smartRefreshLayout.setEnableLoadMoreWhenContentNotFull(false);
        smartRefreshLayout.setEnableFooterFollowWhenNoMoreData(true);
        smartRefreshLayout.setOnLoadMoreListener(refreshLayout -> {
            pageIndex++;
            getAddressBookList();
        });
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                pageIndex = 1;
                getAddressBookList();
            }
        });

    }

    private void getAddressBookList() {
        showPleaseDialog();
        // Fixes the page for this request so the callbacks act on it even if pageIndex changes
        // before the reply arrives.
        final int requestedPage = pageIndex;
        LogicRequest.apiGetAddressBookList(this, requestedPage, new GenericCallback<AddressBookMobile>(){
            @Override
            public void onSuccess(AddressBookMobile addressBookMobile) {
                dismissPleaseDialog();
                // Page 1 replaces the list and any other page appends; the whole adapter is
                // refreshed either way.
                if (requestedPage == 1){
                    bookMobileList.clear();
                }
                bookMobileList.addAll(addressBookMobile.getList());
                bookListAdapter.notifyDataSetChanged();
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadMore();
            }

            @Override
            public void onFail(int code, String error) {
                dismissPleaseDialog();
                ToastHelper.failed(BookListActivity.this, error);
                // Steps back only if no other load has moved pageIndex since. A failed page-3
                // request leaves it at 2, so the next load-more asks for 3 again.
                if (requestedPage > 1 && pageIndex == requestedPage) {
                    pageIndex--;
                }
                // Both finish calls run whichever gesture started the load, so neither spinner is
                // left running.
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadMore();
            }
        });
    }
}
