/*
 * Shows a two-column staggered grid of nearby users' posts, loaded page by page from the near-list
 * endpoint with the user's search filters. initView restores saved filters or derives an age
 * window, builds the adapter and the pull handlers, then requests page 1. getNearList turns the
 * filter fields and the paging state (page_index, isLastPage) into a query string. Its callback
 * replaces the list on page 1 or appends deduplicated rows on later pages, then settles the
 * refresh header, the footer and the loading views. The filter dialog, pull-to-refresh and
 * load-more each reset or advance the shared paging fields before calling getNearList, and the
 * adapter's post and head callbacks open the player or the personal page.
 */
package cn.net.ixdevia.marryme.fragment;

import activity.BaseActivity;

import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import api.GenericCallback;

import cn.net.ixdevia.marryme.R;
import cn.net.ixdevia.marryme.activity.PersonalActivity;
import cn.net.ixdevia.marryme.activity.PlayPostActivity;
import cn.net.ixdevia.marryme.adaper.Meetdapter;
import cn.net.ixdevia.marryme.configuration.MyConstant;
import cn.net.ixdevia.marryme.logic.LogicRequest;
import cn.net.ixdevia.marryme.model.CustomPlayVideo;
import cn.net.ixdevia.marryme.model.DatingUser;
import cn.net.ixdevia.marryme.model.NearList;
import cn.net.ixdevia.marryme.model.SearchData;
import cn.net.ixdevia.marryme.util.DatingUtil;
import cn.net.ixdevia.marryme.view.FilterNearDialog;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.CoustomBallPulseFooter;
import com.scwang.smart.refresh.layout.wrapper.RefreshHeaderWrapper;

import fragment.BaseLazyFragment;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import library.SharedPreferencesHelper;

import models.BaseUser;

import org.greenrobot.eventbus.EventBus;

public class MeetFragment extends BaseLazyFragment implements Meetdapter.OnPostListener {

    RecyclerView nearRecyclerView;
    TextView tvLeftTitle;
    LinearLayout llNoData;
    ImageView ivTopRight;
    ImageView ivFabu;
    RelativeLayout rlRightIco;
    ClassicsFooter footer;
    ImageView ivLoading;
    SmartRefreshLayout refreshLayout;
    RelativeLayout rlLoading;


    private Meetdapter meetdapter;
    /**
     * Filter bounds start at the shared defaults. initBaseData overwrites them from saved search
     * data, or from the user's age and gender, before the first request.
     */
    private int age_from = MyConstant.FilterDefaultData.defaultAgeFrom;
    private int age_to = MyConstant.FilterDefaultData.defaultAgeTo;
    private int tall_from = MyConstant.FilterDefaultData.defaultTallFrom;
    private int tall_to = MyConstant.FilterDefaultData.defaultTallTo;
    private int weight_from = MyConstant.FilterDefaultData.defaultWeightFrom;
    private int weight_to = MyConstant.FilterDefaultData.defaultWeightTo;
    private int distance = MyConstant.FilterDefaultData.defaultDistance;
    private String zone = MyConstant.FilterDefaultData.defaultZoneIds;
    /**
     * Numeric ids of 0 and id-list strings of "0" mean no filter, and getNearList leaves those
     * query parameters out.
     */
    private int houseId = 0;
    private int childId = 0;
    private String visaIds = "0";
    private String qualificationIds = "0";
    private String marriageIds = "0";
    private String keyword = "";
    /**
     * 1-based page number sent to the server. A value of 1 also tells the callback to replace the
     * list instead of appending to it.
     */
    private int page_index = 1;
    /**
     * Set from each successful response. While it is true, load-more and getNearList finish at
     * once without sending a request.
     */
    private boolean isLastPage;
    private SearchData searchData;
    /**
     * Backing list shared with the adapter, so it is changed in place and the adapter is notified
     * rather than the list being replaced.
     */
    private List<NearList.ListBean> nearPostList = new ArrayList<>();
    /**
     * defaultUrl holds the fixed part of the query (page size 10 and the user's gender), and url
     * is rebuilt from it on every request.
     */
    private String url, defaultUrl;


    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        // Order matters: initBaseData sets the filters and defaultUrl that getNearList reads, and
        // initRefresh creates the adapter that the response callback notifies.
        initBaseData();
        initRefresh();
        getNearList();
    }

    private void initBaseData() {
        ivTopRight.setImageResource(R.drawable.top_filter);
        ivTopRight.setVisibility(View.VISIBLE);
        tvLeftTitle.setText(getString(R.string.tab_meet));
        ivFabu.setVisibility(View.GONE);
        searchData = (SearchData) SharedPreferencesHelper.getObject(getActivity(), "search_data");

        // A stored search takes precedence. Any zero bound in it falls back to its default, while
        // the id fields are taken exactly as stored.
        if (searchData != null) {
            age_from = searchData.getAge_from() == 0 ? MyConstant.FilterDefaultData.defaultAgeFrom : searchData.getAge_from();
            age_to = searchData.getAge_to() == 0 ? MyConstant.FilterDefaultData.defaultAgeTo : searchData.getAge_to();
            tall_from = searchData.getTall_from() == 0 ? MyConstant.FilterDefaultData.defaultTallFrom : searchData.getTall_from();
            tall_to = searchData.getTall_to() == 0 ? MyConstant.FilterDefaultData.defaultTallTo : searchData.getTall_to();
            weight_from = searchData.getWeight_from() == 0 ? MyConstant.FilterDefaultData.defaultWeightFrom : searchData.getWeight_from();
            weight_to = searchData.getWeight_to() == 0 ? MyConstant.FilterDefaultData.defaultWeightTo : searchData.getWeight_to();
            distance = searchData.getDistance() == 0 ? MyConstant.FilterDefaultData.defaultDistance : searchData.getDistance();
            houseId = searchData.getHouse_own_id();
            marriageIds = searchData.getMarriage_status_ids();
            childId = searchData.getChild_status_id();
            zone = searchData.getZoneId();
            qualificationIds = searchData.getQualification_ids();
            visaIds = searchData.getVisa_ids();
            marriageIds = searchData.getMarriage_status_ids();
        } else {
            zone = MyConstant.FilterDefaultData.defaultZoneIds;
            // Without a stored search, a window around the user's own age is used. With age 30 and
            // gender 1 the window is 23 to 33; with any other gender it is 27 to 37.
            int age = DatingUtil.getAge(DatingUser.getInstance().getBirthday(getActivity()));
            if (DatingUser.getInstance().getGender(getActivity()) == 1) {
                age_from = age - 7;
                age_to = age + 3;
            } else {
                age_from = age - 3;
                age_to = age + 7;
            }
        }

        // This clamp runs after either branch, so the window never starts below the default
        // minimum or ends above the default maximum. For example, a derived lower bound under the
        // default minimum is raised to that minimum.
        age_from = age_from < MyConstant.FilterDefaultData.defaultAgeFrom ? MyConstant.FilterDefaultData.defaultAgeFrom : age_from;
        age_to = age_to > MyConstant.FilterDefaultData.defaultAgeTo ? MyConstant.FilterDefaultData.defaultAgeTo : age_to;
        defaultUrl = "/user/near_list?page_size=" + 10 + "&gender=" + DatingUser.getInstance().getGender(getActivity());
        // The loading overlay shown here is hidden by the request callbacks when the first
        // response arrives.
        DatingUtil.showLoading(getActivity(), ivLoading, rlLoading);
    }

    private void initRefresh() {
        // The ball-pulse view is wrapped so it can be installed as the refresh header.
        CoustomBallPulseFooter ballPulseHeader = new CoustomBallPulseFooter (getContext());
        ballPulseHeader.setBackgroundColor(Color.TRANSPARENT);
        RefreshHeaderWrapper refreshHeader = new RefreshHeaderWrapper(ballPulseHeader);
        refreshLayout.setRefreshHeader(refreshHeader);
        refreshLayout.setPrimaryColorsId(R.color.colorb2, R.color.colorb2);

        meetdapter = new Meetdapter(R.layout.fragment_meet_item2, nearPostList);
        meetdapter.openLoadAnimation();
        meetdapter.bindToRecyclerView(nearRecyclerView);
        meetdapter.setOnPostListener(this);
        // Change animations get zero duration, so rebound cells update in place without a
        // cross-fade.
        nearRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        nearRecyclerView.getItemAnimator().setChangeDuration(0);
        nearRecyclerView.setAdapter(meetdapter);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setEnableRefresh(true);
        // Load-more does not trigger when the grid does not fill the screen. Once no-more-data is
        // set, the footer follows directly below the content.
        refreshLayout.setEnableLoadMoreWhenContentNotFull(false);
        refreshLayout.setEnableFooterFollowWhenNoMoreData(true);

        // Load-more advances page_index before the request, and onFail rolls it back so the same
        // page is requested again on the next pull.
        refreshLayout.setOnLoadMoreListener(refreshlayout -> {
            if (!isLastPage) {
                page_index++;
                getNearList();
            } else {
                refreshlayout.finishLoadMore();
            }
        });
        // Pull-to-refresh restarts at page 1 and clears the keyword. A keyword search from the
        // filter dialog therefore lasts only until the next refresh, while the other filters are
        // kept.
        refreshLayout.setOnRefreshListener(refreshlayout -> {
            page_index = 1;
            isLastPage = false;
            keyword = "";
            refreshlayout.setEnableLoadMore(true);
            getNearList();
        });
    }

    public void onViewClicked(View view) {
        if (view.getId() == R.id.rlRightIco) {
            // The dialog's callback copies every filter, including the keyword, then restarts
            // paging at page 1 so the response replaces the list. The zone is not taken from the
            // dialog.
            FilterNearDialog filterNearDialog = new FilterNearDialog(getActivity(), filterList -> {
                age_from = filterList.getAge_from();
                age_to = filterList.getAge_to();
                tall_from = filterList.getTall_from();
                tall_to = filterList.getTall_to();
                weight_from = filterList.getWeight_from();
                weight_to = filterList.getWeight_to();
                distance = filterList.getDistance();
                houseId = filterList.getHouse_own_id();
                marriageIds = filterList.getMarriage_status_ids();
                childId = filterList.getChild_status_id();
                qualificationIds = filterList.getQualification_ids();
                visaIds = filterList.getVisa_ids();
                keyword = filterList.getKeyword();
                page_index = 1;
                isLastPage = false;
                ((BaseActivity) getActivity()).showPleaseDialog();
                getNearList();
            });
            filterNearDialog.show();
        } else if (view.getId() == R.id.tvLeftTitle) {
            // Double tap on the title: the first tap only records the time, and a second tap
            // within 1000 ms scrolls to the top after 300 ms. The second tap does not reset
            // exittime, so further taps inside the same window also scroll.
            if ((System.currentTimeMillis() - exittime) > 1000) {
                exittime = System.currentTimeMillis();
            } else {
                new Handler().postDelayed(() -> {
                    nearRecyclerView.scrollToPosition(0);
                }, 300);
            }
        }
    }

    /**
     * Shared by the title double tap and socrollToTop, so a tap on one and a call to the other
     * within a second also count as a pair.
     */
    private long exittime = 0;

    /**
     * get near post
     */
    private void getNearList() {
        // This guard serves the later-page path. Refresh and the filter dialog clear isLastPage
        // before calling, so they always reach the request.
        if (isLastPage) {
            refreshLayout.finishLoadMore();
            return;
        }
        url = defaultUrl;
        if (page_index > 0) {
            url += "&page_index=" + page_index;
        }
        // The zone parameter comes from the user's stored zone, not from the zone field.
        url += "&zone=" + DatingUser.getInstance().getZone(getActivity());
        // Each bound is sent only when it is positive. For example, on page 2 with only the ages
        // 23 to 33 positive, the query appends &page_index=2, the zone, &age_from=23 and
        // &age_to=33 after the default part.
        if (age_from > 0) {
            url += "&age_from=" + age_from;
        }
        if (age_to > 0) {
            url += "&age_to=" + age_to;
        }
        if (tall_from > 0) {
            url += "&tall_from=" + tall_from;
        }
        if (tall_to > 0) {
            url += "&tall_to=" + tall_to;
        }
        if (weight_from > 0) {
            url += "&weight_from=" + weight_from;
        }
        if (weight_to > 0) {
            url += "&weight_to=" + weight_to;
        }
        if (houseId > 0) {
            url += "&house_own_id=" + houseId;
        }
        if (!"0".equals(marriageIds)) {
            url += "&marriage_status_ids=" + marriageIds;
        }
        if (!"0".equals(qualificationIds)) {
            url += "&qualification_ids=" + qualificationIds;
        }
        if (!"0".equals(visaIds)) {
            url += "&visa_ids=" + visaIds;
        }
        if (childId > 0) {
            url += "&child_status_id=" + childId;
        }
        if (distance > 0) {
            url += "&distance=" + distance;
        }
        // The keyword is free text, so it is URI-encoded. The other values are numbers or stored
        // id lists, which are appended as they are.
        if (!TextUtils.isEmpty(keyword)) {
            url += "&keyword=" + Uri.encode(keyword);
        }
        if (!TextUtils.isEmpty(BaseUser.getInstance().getLatitude(getActivity()))) {
            url += "&latitude=" + BaseUser.getInstance().getLatitude(getActivity());
        }
        if (!TextUtils.isEmpty(BaseUser.getInstance().getLongitude(getActivity()))) {
            url += "&longitude=" + BaseUser.getInstance().getLongitude(getActivity());
        }

        // Refresh is disabled for the duration of the request so a pull cannot start a second one.
        // Every callback path turns it back on.
        refreshLayout.setEnableRefresh(false);
        LogicRequest.apiGetNearList((BaseActivity) getActivity(), url, new GenericCallback<NearList>() {
            @Override
            public void onSuccess(NearList nearList) {
                try {
                    if (nearList != null) {
                        isLastPage = nearList.isLast_page();
                        // Page 1 replaces the whole list, as happens after a refresh or a new
                        // filter.
                        if (page_index == 1) {
                            nearPostList.clear();
                            nearPostList.addAll(nearList.getList());
                            meetdapter.notifyDataSetChanged();
                        } else {
                            // remove repeat data
                            List<NearList.ListBean> nearBeans = new ArrayList<>();
                            nearBeans.addAll(nearList.getList());
                            // startPosition + 1 equals the old list size, which is where the new
                            // rows are inserted.
                            int startPosition = nearPostList.size() - 1;
                            if (nearBeans.size() > 0) {
                                // For each existing post, the first incoming row with the same
                                // user id is dropped, so a user already shown is not added again.
                                // Existing ids 5 and 8 with incoming ids 8 and 9 append only 9.
                                for (NearList.ListBean post : nearPostList) {
                                    Iterator<NearList.ListBean> it = nearBeans.iterator();
                                    while (it.hasNext()) {
                                        NearList.ListBean x = it.next();
                                        if (x.getUser_id() == post.getUser_id()) {
                                            it.remove();
                                            break;
                                        }
                                    }
                                }
                                nearPostList.addAll(nearBeans);
                                meetdapter.notifyItemRangeInserted(startPosition + 1, nearBeans.size());
                            }
                        }
                        // The empty view follows the list size after either branch.
                        llNoData.setVisibility(nearPostList.size() > 0 ? View.GONE : View.VISIBLE);
                    }
                    // The footer switches to its no-more state only on the last page of a search
                    // without a keyword. For a keyword search it is not switched, even on the last
                    // page.
                    refreshLayout.setNoMoreData(isLastPage && TextUtils.isEmpty(keyword));
                    refreshLayout.finishLoadMore(true);
                    refreshLayout.finishRefresh(true);
                    refreshLayout.setEnableRefresh(true);
                    DatingUtil.hideLoading(ivLoading, rlLoading);
                    // The dialog is dismissed only while the activity is still alive, because the
                    // response can arrive after the activity has been closed.
                    if (!(getActivity() == null || getActivity().isFinishing())) {
                        Objects.requireNonNull((BaseActivity) getActivity()).dismissPleaseDialog();
                    }
                } catch (Exception e) {
                    // This path finishes the header and footer, re-enables refresh and dismisses
                    // the please-wait dialog, since the calls above may not have run.
                    e.printStackTrace();
                    refreshLayout.finishLoadMore(false);
                    refreshLayout.finishRefresh(false);
                    refreshLayout.setEnableRefresh(true);
                    if (!(getActivity() == null || getActivity().isFinishing())) {
                        Objects.requireNonNull((BaseActivity) getActivity()).dismissPleaseDialog();
                    }
                }
            }

            @Override
            public void onFail(int errorCode, String errorInfo) {
                // Undo the increment made by load-more so the same page is requested next time.
                // Page 1 stays at 1.
                if (page_index > 1) {
                    page_index--;
                }
                if (meetdapter != null) {
                    meetdapter.notifyDataSetChanged();
                }
                refreshLayout.finishRefresh(false);
                refreshLayout.finishLoadMore(false);
                refreshLayout.setEnableRefresh(true);
                DatingUtil.hideLoading(ivLoading);
                if (!(getActivity() == null || getActivity().isFinishing())) {
                    Objects.requireNonNull((BaseActivity) getActivity()).dismissPleaseDialog();
                }
            }
        });
    }

    /**
     * Uses the same one-second double-trigger window as the title tap. On the second call it also
     * scrolls smoothly to the top and starts an automatic refresh, which reloads page 1.
     */
    public void socrollToTop() {
        if ((System.currentTimeMillis() - exittime) > 1000) {
            exittime = System.currentTimeMillis();
        } else {
            new Handler().postDelayed(() -> {
                nearRecyclerView.smoothScrollToPosition(0);
                refreshLayout.autoRefresh();
            }, 300);
        }
    }

    @Override
    public void onClickPost(int clickPosition, ImageView view, String currPicPath, String currVideoPath) {
        // Builds the player's model from the tapped row plus the picture and video paths passed by
        // the adapter. clickPosition must be a valid index into nearPostList.
        CustomPlayVideo customPlayVideo = new CustomPlayVideo();

        NearList.ListBean post = nearPostList.get(clickPosition);
        customPlayVideo.setAge(post.getAge());
        customPlayVideo.setUser_name(post.getUser_name());
        customPlayVideo.setHead_image_path(post.getHead_image_path());
        customPlayVideo.setLatitude(post.getLatitude());
        customPlayVideo.setLongitude(post.getLongitude());
        customPlayVideo.setVip(post.isVip());
        customPlayVideo.setLiked(post.isLiked());
        customPlayVideo.setUser_id(post.getUser_id());
        customPlayVideo.setGender(post.getGender());
        customPlayVideo.setCover_path(currPicPath);
        customPlayVideo.setVideo_path(currVideoPath);
        customPlayVideo.setEnableToPersonal(true);
        customPlayVideo.setTall(post.getTall());
        customPlayVideo.setQualification_name(post.getQualification_name());
        customPlayVideo.setCountry_name(post.getCountry_name());
        customPlayVideo.setVisa_name(post.getVisa_name());
        PlayPostActivity.playDetail(getActivity(), view, customPlayVideo);
    }

    @Override
    public void onClickHead(int clickPosition, long uid, boolean isVipUser) {
        // Opens the user's personal page with the id and VIP flag that the adapter reports.
        PersonalActivity.toPersonalDetail(getActivity(), uid, isVipUser);
    }

    @Override
    public void onDestroy() {
        // Clears the backing list, then drops it and the adapter before the base class tears down.
        // EventBus unregistration runs after super.onDestroy.
        if (nearPostList != null) {
            nearPostList.clear();
            nearPostList = null;
        }
        if (meetdapter != null)
            meetdapter = null;
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected int getLayoutId() {
        // The base fragment inflates this layout, and it must contain every id that the view
        // injector looks up.
        return R.layout.fragment_meet;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
    }
}
