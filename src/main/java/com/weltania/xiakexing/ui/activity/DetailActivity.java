/*
 * Shows the detail page for one project, named by the "projectId" intent extra. It fetches the
 * project's detail record and hands it to a RecyclerView adapter whose first item is a photo
 * banner. A six-tab navigation bar follows the scroll position and can also drive it. Leaving or
 * returning to the first item swaps two title bars and slides the tab bar in or out with paired
 * animators. Collection state lives in isCollect: the detail response sets it, getCollect
 * refreshes it after a login event, and setCollection toggles it. initAction uses the screen
 * width, adapter, firstView and banner, so initDatas and initView must run before it.
 */
package com.weltania.xiakexing.ui.activity;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.weltania.baselibrary.Util.PhoneUtil;
import com.weltania.baselibrary.Util.TouchUtil;
import com.weltania.xiakexing.R;
import com.weltania.xiakexing.XiaKeXingApp;
import com.weltania.xiakexing.adapter.DetailAdapter;
import com.weltania.xiakexing.base.BaseActivity;
import com.weltania.xiakexing.model.BaseDetailModel;
import com.weltania.xiakexing.model.DetailModel;
import com.weltania.xiakexing.model.ImageUrlModel;
import com.weltania.xiakexing.model.IsCollectModel;
import com.weltania.xiakexing.model.NoDataModel;
import com.weltania.xiakexing.model.UserInfoModel;
import com.weltania.xiakexing.net.Api;
import com.weltania.xiakexing.ui.view.NavigationLayout;
import com.weltania.xiakexing.ui.widget.ChooseDialog;
import com.weltania.xiakexing.ui.widget.RecycleViewDivider;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.functions.Action1;

public class DetailActivity extends BaseActivity {
    public static final String FROM_ACTIVITY_FLAG = "from_flag";//标志 从哪个页面跳转过来的
    /**
     * Besides hiding both like buttons in initAction, this value stops getData from ever making
     * ll_pay visible, and it is also passed into DetailAdapter.
     */
    public static final int FROM_ACTIVITY_CODE = 10001;//从该来源进入详情页时，不显示收藏按钮

    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.iv_back_transparent)
    ImageView ivBackTransparent;
    @BindView(R.id.iv_like)
    ImageView iv_like;
    @BindView(R.id.iv_share)
    ImageView iv_share;
    @BindView(R.id.titleView)
    RelativeLayout titleView;
    @BindView(R.id.transparent_title)
    RelativeLayout transparent_title;
    @BindView(R.id.no_transparent_title)
    RelativeLayout no_transparent_title;
    @BindView(R.id.iv_like_transparent)
    ImageView ivLikeTransparent;
    @BindView(R.id.iv_share_transparent)
    ImageView ivShareTransparent;
    @BindView(R.id.tv_titleText)
    TextView tvTitleText;
    @BindView(R.id.ll_navigation)
    LinearLayout ll_navigation;
    @BindView(R.id.ll_pay)
    LinearLayout ll_pay;

    @BindView(R.id.ll_reserve)
    LinearLayout ll_reserve;
    @BindView(R.id.ll_consult)
    LinearLayout ll_consult;
    @BindView(R.id.navitation_layout)
    NavigationLayout navigationLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * Slide ll_navigation in from tranX to 0 and back out to tranX, fading alpha as they go.
     * initAnimation builds them, so they are null before it runs.
     */
    private ObjectAnimator animationIn;
    private ObjectAnimator animationOut;
    private ObjectAnimator animator_tHide;//透明标题 隐藏动画
    private ObjectAnimator animator_tShow;//透明标题 显示动画
    private ObjectAnimator animator_nt_hide;//非透明标题 隐藏动画
    private ObjectAnimator animator_nt_show;//非透明标题 显示动画
    /**
     * The tab index is used directly as the adapter position, both in scrollToPositionWithOffset
     * and in moveBar from onScrolled. The adapter's item order must therefore match these six
     * labels.
     */
    private String[] filterTag = {"照片", "个人", "特点", "描述", "价格", "评论"};

    /**
     * Screen width in pixels, used as the off-screen x for the tab bar slide. ofFloat captures it
     * when the animators are built, so initDatas must set it before initAnimation runs.
     */
    private int tranX;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Stops moveBar and the color update from firing on every scroll frame while the same item
     * stays under the probe line.
     */
    private int lastItem = RecyclerView.NO_POSITION;//上一个条目
    /**
     * Measured once, the first time position 0 is laid out during a scroll. While it is still 0,
     * offsetFirst is negative, so the tab bar never slides out.
     */
    private int rvFirstItemHeight = 0;//第一个条目高度

    private DetailAdapter adapter;
    /**
     * Inflated without a parent because the adapter places it as its first list item; banner is
     * looked up inside it.
     */
    private View firstView;
    private Banner banner;
    /**
     * Stays null until a detail request succeeds, so reservation does nothing and consultation
     * sends no "model" until then.
     */
    private DetailModel currentModel;

    private ChooseDialog dialog;
    /**
     * Sent as "projectid" in every request this page makes.
     */
    private String projectId = "";
    /**
     * Stays empty while no user is logged in; getData then omits "userid" entirely.
     */
    private String userId = "";
    private UserInfoModel userInfoModel;

    /**
     * Title, content and image are copied from the detail response in getData.
     */
    private String shareTitle;
    private String shareContent;
    private String shareImage;
    private String shareUrl;

    /**
     * 0 means not collected and 1 means collected. setCollection sends the value as "isCollection"
     * before flipping it locally.
     */
    private int isCollect;
    private int from_flag=0;//0正常流程
    @Override
    public int getLayoutResId() {
        return R.layout.activity_detail;
    }

    /**
     * Reads the screen width, intent extras and logged-in user, then builds the adapter with
     * from_flag so it can adapt to the entry source.
     */
    @Override
    public void initDatas() {
        tranX = PhoneUtil.getDisplayWidth(mContext);
        dialog = new ChooseDialog(mContext, R.style.my_dialog);
        linearLayoutManager = new LinearLayoutManager(mContext);
        Bundle bl = getIntent().getExtras();
        // Without extras, projectId stays "" and from_flag stays 0 (normal flow).
        if (bl != null) {
            projectId = bl.getString("projectId");
            from_flag = bl.getInt(FROM_ACTIVITY_FLAG, 0);
        }
        // A null user means not logged in. Every action handler below checks this and opens
        // LoadingActivity instead.
        userInfoModel = XiaKeXingApp.getUserInfo();
        if (userInfoModel != null) {
            userId = userInfoModel.getUserid();
        }
        adapter = new DetailAdapter(mContext,from_flag);
    }

    @Override
    public void initView() {
        // A null parent is passed because the view is handed to the adapter rather than attached
        // here.
        firstView = LayoutInflater.from(this).inflate(R.layout.type_pictrue, null);
        banner = firstView.findViewById(R.id.banner);
    }

    @Override
    public void initAction() {
        super.initAction();
        initAnimation();
        // Widens the tap area of all six small title icons, in both the transparent and opaque
        // bars, by 50 through TouchUtil.
        TouchUtil.createTouchDelegate(iv_back, 50);
        TouchUtil.createTouchDelegate(iv_like, 50);
        TouchUtil.createTouchDelegate(iv_share, 50);

        TouchUtil.createTouchDelegate(ivBackTransparent,50);
        TouchUtil.createTouchDelegate(ivLikeTransparent, 50);
        TouchUtil.createTouchDelegate(ivShareTransparent, 50);

        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        // The banner layout becomes the adapter's first item, which the tab at index 0 and the
        // scroll logic treat as the photo section.
        adapter.setFirstItemView(firstView);
        adapter.setCommentListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // userInfoModel only changes at startup and on the "refresh_userInfo" event, so a
                // login elsewhere is picked up through that event.
                if(userInfoModel==null){
                    goActivity(null,LoadingActivity.class);
                }else {
                    Bundle bl = new Bundle();
                    bl.putString("projectid", projectId);
                    goActivity(bl, CommentListActivity.class);
                }
            }
        });

        /**
         * 立即预约
         */
        ll_reserve.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(userInfoModel==null){
                    goActivity(null,LoadingActivity.class);
                }else {
                    // Ignored until currentModel has loaded, because OrderActivity receives the
                    // whole model.
                    if (currentModel != null) {
                        Bundle bl = new Bundle();
                        bl.putSerializable("model", currentModel);
                        bl.putString("projectid", projectId);
                        goActivity(bl, OrderActivity.class);
                    }
                }
            }
        });
        /**
         * 在线咨询
         */
        ll_consult.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(userInfoModel==null){
                    goActivity(null,LoadingActivity.class);
                }else {
                    Bundle bl = new Bundle();
                    // ContactGuideActivity opens even before the detail loads; its bundle then has
                    // no "model" entry. Once loaded, the person info carries the guide id copied
                    // in getData.
                    if (currentModel != null) {
                        bl.putSerializable("model", currentModel.getPersonInfo());
                    }

                    goActivity(bl, ContactGuideActivity.class);
                }
            }
        });

        ivLikeTransparent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(userInfoModel==null){
                    goActivity(null,LoadingActivity.class);
                }else {
                    setCollection();
                }
            }
        });
        iv_like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(userInfoModel==null){
                    goActivity(null,LoadingActivity.class);
                }else {
                    setCollection();
                }
            }
        });
        // Entering from the FROM_ACTIVITY_CODE source hides the collect button in both title bars.
        if(from_flag==FROM_ACTIVITY_CODE){// 不显示收藏
            ivLikeTransparent.setVisibility(View.GONE);
            iv_like.setVisibility(View.GONE);
        }else {
            ivLikeTransparent.setVisibility(View.VISIBLE);
            iv_like.setVisibility(View.VISIBLE);
        }
        // After a login, the detail request has already gone out without "userid". This reloads
        // the user and re-queries only the collection state, not the whole detail.
        rxManage.on("refresh_userInfo", new Action1<Object>() {
            @Override
            public void call(Object o) {
                userInfoModel = XiaKeXingApp.getUserInfo();
                if(userInfoModel!=null) {
                    userId = userInfoModel.getUserid();
                    getCollect();
                }
            }
        });
        navigationLayout.setNavigationBar(mContext, filterTag, R.color.app_title_color, R.color.bg_guide_title, 14, 14, 0, 0, true);
        navigationLayout.setBgLine(mContext, 1, R.color.division_line);
        navigationLayout.setNavLine(this, 3, R.color.bg_guide_title, 0);
        // Tab 0 is the photo item: it slides the tab bar out and restores the transparent title.
        // Any other tab does the reverse. The visibility checks avoid restarting the animations
        // when the bar is already in the right state. The 125dp offset matches the 100+25dp probe
        // line in onScrolled. For example, tapping tab 4 ("价格") puts item 4 125dp below the top,
        // right on the line that marks it current.
        navigationLayout.setOnTitleClickListener(new NavigationLayout.OnTitleClickListener() {
            @Override
            public void onTitleClick(View v, int position) {

                if (position >= 1) {
                    if (ll_navigation.getVisibility() == View.GONE) {
                        setRightToLeftInAnimation();
                        setT_Hide();
                    }
                } else if (position == 0) {
                    if (ll_navigation.getVisibility() == View.VISIBLE) {
                        setLeftToRightOutAnima();
                        setT_Show();
                    }
                }
                linearLayoutManager.scrollToPositionWithOffset(position, PhoneUtil.dip2px(mContext, 125));
            }
        });
        List<Integer> list = new ArrayList<>();
        for (int i = 0; i < 6; i++) {
            list.add(i);
        }
        // Draws a 10dp vertical gap in the division_line color between items.
        recyclerView.addItemDecoration(new RecycleViewDivider(mContext, LinearLayoutManager.VERTICAL, PhoneUtil.dip2px(mContext, 10), getResources().getColor(R.color.division_line), false));
        // The scroll listener is attached before the request is sent, so it is in place when data
        // arrives.
        setRecyclerViewListener();
        getData();
    }

    /**
     * Loads the detail record. On success it fills the adapter, the collect icons, the title, the
     * share fields and the banner. On failure it still builds a one-page banner so the header is
     * not blank.
     */
    private void getData() {
        HashMap<String, String> params = new HashMap<>();
        params.put("projectid", "" + projectId);
        if (!TextUtils.isEmpty(userId))
            params.put("userid", "" + userId);

        addNetwork(Api.getInstance().service.getDetailData(params), new Action1<BaseDetailModel>() {
            @Override
            public void call(BaseDetailModel detailModel) {
                List<String> listUrl = new ArrayList<String>();
                // A result of 0 is success and any other result shows the server message. A null
                // response leaves the page untouched.
                if (detailModel != null && detailModel.getResult() == 0) {
                    // The pay bar is only revealed after a successful load, and never for the
                    // FROM_ACTIVITY_CODE source.
                    if(from_flag!=FROM_ACTIVITY_CODE) {
                        ll_pay.setVisibility(View.VISIBLE);
                    }
                    String gid = detailModel.getData().getGuideid();
                    // The guide id is copied into the person info because the consultation button
                    // passes only getPersonInfo() to ContactGuideActivity.
                    detailModel.getData().getPersonInfo().setGuideId(gid);//吧gid 放到个人信息里
                    currentModel = detailModel.getData();
                    adapter.setData(currentModel);
                    //没有收藏
                    if (currentModel.getCollect() == 0) {
                        ivLikeTransparent.setImageResource(R.mipmap.icon_collection);
                        iv_like.setImageResource(R.mipmap.icon_collection_t);
                    }else {
                        ivLikeTransparent.setImageResource(R.mipmap.icon_collection_able);
                        iv_like.setImageResource(R.mipmap.icon_like_trans);
                    }
                    if(!TextUtils.isEmpty(currentModel.getTitle())){
                        // An empty title falls back to "-".
                        tvTitleText.setText(""+currentModel.getTitle());
                    }else {
                        tvTitleText.setText("-");
                    }
                    isCollect = currentModel.getCollect();
                    shareImage = currentModel.getShareimg();
                    shareTitle = currentModel.getSharetitle();
                    shareContent = currentModel.getSharecontent();
                    List<ImageUrlModel> imageUrlModels = currentModel.getPhotoAndTitle().getImagelist();
                    if (imageUrlModels != null && imageUrlModels.size() != 0) {
                        for (ImageUrlModel imageModel : imageUrlModels) {
                            listUrl.add(imageModel.getUrl());
                        }
                    } else {
                        // With no photos, a single empty URL still gives the banner one page.
                        // Glide then shows the detail_guide_img error or placeholder drawable.
                        listUrl.add("");
                    }
                    setBanner(listUrl);
                } else if (detailModel != null) {
                    showToast(detailModel.getMsg());
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                Log.e(TAG,"" + throwable.getMessage());
                // The error path also builds the single-empty-URL banner, so the placeholder image
                // appears.
                List<String> listUrl = new ArrayList<String>();
                listUrl.add("");
                setBanner(listUrl);
                showToast(throwable.getMessage());
            }
        });
    }

    /**
     * Re-reads whether this user has collected the project and updates both like icons. Only the
     * login refresh calls it. The loading dialog is hidden in both callbacks so it cannot stay
     * open.
     */
    private void getCollect() {
        HashMap<String, String> params = new HashMap<>();
        params.put("userid", userId);
        params.put("projectid", projectId);
        showLoadDialog();
        addNetwork(Api.getInstance().service.getCollect(params), new Action1<IsCollectModel>() {
            @Override
            public void call(IsCollectModel model) {
                hideLoadDialog();
                if (model.getResult() == 0) {
                    isCollect = model.getCollect();
                    // Only 1 shows the filled icons; every other collect value shows the empty
                    // ones.
                    if (isCollect == 1) {
                        ivLikeTransparent.setImageResource(R.mipmap.icon_collection_able);
                        iv_like.setImageResource(R.mipmap.icon_like_trans);
                    } else {
                        ivLikeTransparent.setImageResource(R.mipmap.icon_collection);
                        iv_like.setImageResource(R.mipmap.icon_collection_t);
                    }
                } else {
                    showToast(model.getMsg());
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                hideLoadDialog();
                showToast(R.string.net_error_toast);
            }
        });
    }

    /**
     * Configures the carousel from scratch and starts it; it runs on both the success and the
     * error path. start() must stay the last call, after images and settings are set.
     */
    private void setBanner(List<String> listUrl) {
//设置图片加载器
        banner.setImageLoader(new ImageLoader() {
            @Override
            public void displayImage(Context context, Object path, ImageView imageView) {
                Glide.with(context).load(path).error(R.mipmap.detail_guide_img).placeholder(R.mipmap.detail_guide_img).into(imageView);
            }
        });
//设置图片集合
        banner.setImages(listUrl);
//设置banner动画效果
        banner.setBannerAnimation(Transformer.Default);
//设置自动轮播
        banner.isAutoPlay(true);
//设置轮播时间
        banner.setDelayTime(3000);
//设置指示器样式和位置
        banner.setBannerStyle(1);
        banner.setIndicatorGravity(6);
//banner设置方法全部调用完毕时最后调用
        banner.start();
    }

    /**
     * Keeps the tab bar and the title bars in step with the list. A probe line sits 125dp (100dp +
     * 25dp) below the RecyclerView's top, and the item under it is the current section. For
     * example, when item 2 ("特点") reaches that line, currentItem becomes 2, differs from lastItem,
     * and so the bar moves to tab 2 and lastItem becomes 2.
     */
    private void setRecyclerViewListener() {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            }
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // findViewByPosition returns null once item 0 is recycled. So the height is only
                // captured while it is laid out, and then kept.
                if(rvFirstItemHeight==0) {
                    View firstItemView = linearLayoutManager.findViewByPosition(0);
                    if (firstItemView != null) {
                        rvFirstItemHeight = firstItemView.getHeight();
                    }
                }
                //获取可视的第一个view
                View topView = recyclerView.findChildViewUnder(0, PhoneUtil.dip2px(mContext, 100) + PhoneUtil.dip2px(mContext, 25));
                int currentItem = recyclerView.getChildLayoutPosition(topView);
                if (currentItem != RecyclerView.NO_POSITION&&currentItem!=lastItem&&topView!=null) {
                    if(Math.abs(topView.getY() - PhoneUtil.dip2px(mContext, 100)-PhoneUtil.dip2px(mContext, 25))>=0) {
                        navigationLayout.moveBar(0, currentItem);
                        navigationLayout.setSelectedTxtColor(mContext, R.color.bg_guide_title, 14, currentItem);
                        lastItem = currentItem;
                    }
                }
                // Suppose item 0 is 800px tall and 125dp is 375px; then offsetFirst is 425. If
                // item 0's top is at -300 (abs 300 < 425) and the list moves up (dy < 0), the bar
                // slides out and the transparent title returns. Any other current item, while
                // moving down with the bar hidden, slides the bar in.
                if (currentItem == 0) {
                    int offsetFirst = rvFirstItemHeight - PhoneUtil.dip2px(mContext, 100)-PhoneUtil.dip2px(mContext, 25);
                    if (Math.abs(topView.getTop()) < offsetFirst) {
                        if (ll_navigation.getVisibility() == View.VISIBLE&&dy<0) {
                            setLeftToRightOutAnima();
                            setT_Show();
                        }
                    }
                } else {
                    if (ll_navigation.getVisibility() == View.GONE&&dy>0) {
                        setRightToLeftInAnimation();
                        setT_Hide();
                    }
                }
            }
        });
    }

    /**
     * Builds six 500ms animators: slide in and out for ll_navigation, and fade in and out for each
     * title bar. Showing animators set VISIBLE at start and hiding ones set GONE at end. During a
     * slide-out, ll_navigation therefore stays VISIBLE until it finishes.
     */
    private void initAnimation() {
        animationIn = ObjectAnimator.ofFloat(ll_navigation, "translationX", new float[]{tranX, 0});
        animationIn.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                // Alpha follows the animated fraction, so the bar fades from 0 to 1 as it slides
                // in from the right.
                ll_navigation.setAlpha(valueAnimator.getAnimatedFraction());
            }
        });
        animationIn.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                ll_navigation.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animator) {

            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        animationIn.setDuration(500);

        animationOut = ObjectAnimator.ofFloat(ll_navigation, "translationX", new float[]{0, tranX});
        animationOut.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                // Fades from 1 to 0 while sliding right; GONE is applied only at the end.
                ll_navigation.setAlpha(1 - valueAnimator.getAnimatedFraction());
            }
        });
        animationOut.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                ll_navigation.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        animationOut.setDuration(500);


        animator_tHide = ObjectAnimator.ofFloat(transparent_title, "alpha", new float[]{1, 0});
        animator_tHide.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                transparent_title.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        animator_tHide.setDuration(500);

        animator_tShow = ObjectAnimator.ofFloat(transparent_title, "alpha", new float[]{0, 1});
        animator_tShow.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                transparent_title.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animator) {
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        animator_tShow.setDuration(500);

        animator_nt_hide = ObjectAnimator.ofFloat(no_transparent_title, "alpha", new float[]{1, 0});
        animator_nt_hide.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                no_transparent_title.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        animator_nt_hide.setDuration(500);

        animator_nt_show = ObjectAnimator.ofFloat(no_transparent_title, "alpha", new float[]{0, 1});
        animator_nt_show.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                no_transparent_title.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animator) {
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        animator_nt_show.setDuration(500);
    }

    /**
     * onScrolled can call this on every frame. The isStarted guard keeps a running slide from
     * restarting.
     */
    private void setRightToLeftInAnimation() {
        if (!animationIn.isStarted()) {
            animationIn.start();
        }
    }

    private void setLeftToRightOutAnima() {
        if (!animationOut.isStarted()) {
            animationOut.start();
        }
    }

    /**
     * Fades the transparent title in and the opaque one out together. It is always paired with the
     * tab bar sliding out.
     */
    private void setT_Show() {
        if (!animator_tShow.isStarted()) {
            animator_tShow.start();
        }
        if (!animator_nt_hide.isStarted()) {
            animator_nt_hide.start();
        }
    }
    /**
     * The reverse pair: opaque title in and transparent title out, alongside the tab bar sliding
     * in.
     */
    private void setT_Hide() {
        if (!animator_tHide.isStarted()) {
            animator_tHide.start();
        }
        if (!animator_nt_show.isStarted()) {
            animator_nt_show.start();
        }
    }

    public void backActivity(View v) {
        finish();
    }

    public void share(View v) {
        Toast.makeText(mContext, "分享", Toast.LENGTH_SHORT).show();
    }

    /**
     * The carousel runs only while the page is visible and resumes when it returns. banner is set
     * in initView, so it is not null here.
     */
    @Override
    protected void onStart() {
        super.onStart();
        //开始轮播
        banner.startAutoPlay();
    }

    @Override
    protected void onStop() {
        super.onStop();
        //结束轮播
        banner.stopAutoPlay();
    }

    /**
     * Sends the current isCollect as "isCollection" and flips it locally only when the result is
     * 0. It then posts "update_collect" on rxManage so listeners can refresh. For example,
     * isCollect 0 sends "0"; on success it shows "收藏成功", sets isCollect to 1 and shows the filled
     * icons. A nonzero result only hides the dialog and leaves the state unchanged.
     */
    public void setCollection() {
        HashMap<String, String> params = new HashMap<>();
        params.put("projectid", projectId);
        params.put("isCollection", isCollect + "");
        params.put("userid", userId);
        showLoadDialog();
        addNetwork(Api.getInstance().service.setCollect(params), new Action1<NoDataModel>() {
            @Override
            public void call(NoDataModel model) {
                hideLoadDialog();
                if (model.getResult() == 0) {
                    if (isCollect == 0) {
                        showToast("收藏成功");
                        isCollect = 1;
                        ivLikeTransparent.setImageResource(R.mipmap.icon_collection_able);
                        iv_like.setImageResource(R.mipmap.icon_like_trans);
                    } else {
                        showToast("已取消收藏");
                        ivLikeTransparent.setImageResource(R.mipmap.icon_collection);
                        iv_like.setImageResource(R.mipmap.icon_collection_t);
                        isCollect = 0;
                    }
                    rxManage.post("update_collect", null);
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                hideLoadDialog();
                showToast(R.string.net_error_toast);
            }
        });


    }
}
