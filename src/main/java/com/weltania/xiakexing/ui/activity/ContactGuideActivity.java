/*
 * Shows a guide's profile from a PersonInfoModel passed as a serializable extra, and offers two
 * ways to reach the guide through one shared ChooseDialog. initView relies on the model and dialog
 * created in initDatas. The call row opens the dialog with the phone number, and its right button
 * dials only when the CALL_PHONE permission is granted. The WeChat row shows the WeChat id, and
 * its right button copies the id to the clipboard and opens WeChat's launcher screen. setGuideInfo
 * fills the avatar, name, nickname and sex icon, plus a flexbox of tag chips that can start with a
 * real-name badge.
 */
package com.weltania.xiakexing.ui.activity;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.google.android.flexbox.FlexboxLayout;
import com.weltania.baselibrary.Util.PhoneUtil;
import com.weltania.baselibrary.widget.GlideCircleTransform;
import com.weltania.xiakexing.R;
import com.weltania.xiakexing.base.BaseActivity;
import com.weltania.xiakexing.model.PersonInfoModel;
import com.weltania.xiakexing.model.TagsModel;
import com.weltania.xiakexing.ui.widget.ChooseDialog;
import com.weltania.xiakexing.ui.widget.TitleBackView;

public class ContactGuideActivity extends BaseActivity {

    @BindView(R.id.titleView)
    TitleBackView titleView;
    @BindView(R.id.person_Head)
    ImageView personHead;
    @BindView(R.id.person_name)
    TextView personName;
    @BindView(R.id.iv_sex)
    ImageView sexView;
    @BindView(R.id.person_nickName)
    TextView personNickName;
    @BindView(R.id.flexboxLayout)
    FlexboxLayout flexboxLayout;
    @BindView(R.id.tv_call_phone)
    RelativeLayout tvCallPhone;
    @BindView(R.id.tv_add_wei_chart)
    RelativeLayout tvAddWeiChart;

    private PersonInfoModel personInfoModel;

    /**
     * Each row's click listener overwrites the texts, button labels and listener of this single
     * dialog, so the row tapped last decides what the right button does.
     */
    private ChooseDialog dialog;

    /**
     * Intent extra key under which callers put the serialized guide model.
     */
    public static final String MODEL_KEY = "model";

    @Override
    public int getLayoutResId() {
        return R.layout.activity_contact_guide;
    }

    @Override
    public void initDatas() {
        // The model may be null here; initView and setGuideInfo then skip all guide-dependent
        // work.
        personInfoModel = (PersonInfoModel) getIntent().getExtras().getSerializable(MODEL_KEY);
        dialog = new ChooseDialog(mContext, R.style.my_dialog);
    }

    @Override
    public void initView() {
        titleView.setTitle_txt("联系向导");

        tvCallPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (personInfoModel != null) {
                    dialog.setFirstText("联系时请说明是在神游客上看到的");
                    // The empty-string concatenation turns the phone value into the dialog's text.
                    dialog.setSecondText("" + personInfoModel.getGuidephone());
                    dialog.setButtonText("取消", "拨打");
                    dialog.setOnDialogListener(new ChooseDialog.OnDialogClickListener() {
                        @Override
                        public void onLeftClick() {

                        }

                        @Override
                        public void onRightClick() {
                            Intent intent = new Intent(Intent.ACTION_CALL);
                            intent.setData(Uri.parse("tel:" + personInfoModel.getGuidephone()));
                            // ACTION_CALL dials straight away instead of opening the dialer, so it
                            // needs the CALL_PHONE runtime permission; without it the tap returns
                            // and does nothing.
                            if (ActivityCompat.checkSelfPermission(mContext, android.Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                                return;
                            }
                            startActivity(intent);
                        }
                    });
                    dialog.show();
                }
            }
        });

        tvAddWeiChart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (personInfoModel != null) {
                    dialog.setFirstText("向导微信号" + personInfoModel.getGuidewechat());
                    dialog.setSecondText("微信号已复制成功");
                    dialog.setButtonText("取消", "去微信");
                    dialog.setOnDialogListener(new ChooseDialog.OnDialogClickListener() {
                        @Override
                        public void onLeftClick() {

                        }

                        @Override
                        public void onRightClick() {
                            // The id is copied to the clipboard before WeChat is started, so the
                            // user can paste it there.
                            ClipboardManager c = (ClipboardManager) getSystemService(Activity.CLIPBOARD_SERVICE);
                            c.setText(personInfoModel.getGuidewechat());
                            Intent intent = new Intent();
                            // Explicit component for WeChat's launcher activity, started as a new
                            // task with the MAIN/LAUNCHER action and category.
                            ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
                            intent.setAction(Intent.ACTION_MAIN);
                            intent.addCategory(Intent.CATEGORY_LAUNCHER);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.setComponent(cmp);
                            startActivityForResult(intent, 0);

                        }
                    });
                    dialog.show();
                }
            }
        });

        setGuideInfo();
    }

    private void setGuideInfo() {
        if (personInfoModel != null) {
            // Shows icon_head_no while the avatar loads and if it fails, and crops the image to a
            // circle.
            Glide.with(mContext).load(personInfoModel.getIcon())
                    .error(R.mipmap.icon_head_no)
                    .placeholder(R.mipmap.icon_head_no)
                    .bitmapTransform(new GlideCircleTransform(mContext)).into(personHead);
            // TextUtils.isEmpty is true for both null and "", so either case shows "-".
            if (!TextUtils.isEmpty(personInfoModel.getName())) {
                personName.setText(personInfoModel.getName());
            } else {
                personName.setText("-");
            }
            if (!TextUtils.isEmpty(personInfoModel.getNickname())) {
                personNickName.setText("昵称：" + personInfoModel.getNickname());
            } else {
                personNickName.setText("-");
            }
            // Only the exact value "男" selects the man icon; every other value selects the women
            // icon.
            if (personInfoModel.getSex().equals("男")) {
                sexView.setImageResource(R.mipmap.icon_man);
            } else {
                sexView.setImageResource(R.mipmap.icon_women);
            }

            // With tags: the box is shown, emptied and rebuilt, with the badge placed ahead of the
            // chips.
            if (personInfoModel.getTags() != null && personInfoModel.getTags().size() > 0) {
                flexboxLayout.setVisibility(View.VISIBLE);
                // Clearing first stops chips from piling up if this method runs again.
                flexboxLayout.removeAllViews();
                // A non-zero authentication value adds the real-name badge. It is inflated with
                // attachToRoot false so it gets the flexbox's layout params, then added by hand.
                if (personInfoModel.getAuthentication() != 0) {
                    TextView real_name = (TextView) LayoutInflater.from(mContext)
                            .inflate(R.layout.layout_real_name_tv, flexboxLayout, false);
                    flexboxLayout.addView(real_name);
                }
                for (TagsModel tagsModel : personInfoModel.getTags()) {
                    TextView tag = new TextView(mContext);

                    FlexboxLayout.LayoutParams layoutParams = new FlexboxLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                    // 1 is FlexboxLayout's default order, so the chips keep their insertion order
                    // after the badge.
                    layoutParams.order = 1;
                    //分配多余空间的数量
                    layoutParams.flexGrow = 0;
                    // Top margin spaces the chips apart when they wrap onto several rows.
                    layoutParams.topMargin = PhoneUtil.dip2px(mContext, 5);

                    tag.setPadding(PhoneUtil.dip2px(mContext, 3), PhoneUtil.dip2px(mContext, 1),
                            PhoneUtil.dip2px(mContext, 3), PhoneUtil.dip2px(mContext, 1));
                    tag.setGravity(Gravity.CENTER);
                    tag.setTextColor(mContext.getResources().getColor(R.color.label_color));
                    tag.setBackgroundResource(R.drawable.shape_tag_bg);
                    tag.setText(tagsModel.getTag());
                    tag.setLayoutParams(layoutParams);

                    flexboxLayout.addView(tag);

                }
            } else {
                // Without tags the box holds at most the badge and is hidden when authentication
                // is 0.
                flexboxLayout.removeAllViews();
                if (personInfoModel.getAuthentication() == 0) {
                    flexboxLayout.setVisibility(View.GONE);
                } else {
                    flexboxLayout.setVisibility(View.VISIBLE);
                    TextView real_name = (TextView) LayoutInflater.from(mContext)
                            .inflate(R.layout.layout_real_name_tv, flexboxLayout, false);
                    flexboxLayout.addView(real_name);
                }

            }

        }
    }
}
