/*
 * Lets the signed-in user pick a built-in avatar and upload the choice. onCreate takes the current
 * icon from the "icon" extra, falling back to account_default_head. initViews then draws it either
 * from a URL through Glide or from a drawable looked up by name through reflection. Tapping the
 * change-photo text opens a bottom dialog with a five-column grid, and tapping a cell sets
 * headPortraitName and previews it. Saving posts that name with the access token, stores it in the
 * local AccountInfo, and returns it to the caller as the "icon" extra with RESULT_OK.
 */
package com.teltenex.accounts.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.teltenex.accounts.entities.AccountInfo;
import com.teltenex.accounts.entities.AccountUtils;
import com.teltenex.accounts.view.CustomAlertDialog;
import com.teltenex.accounts.view.TimeoutDialog;

import com.rallevel.calculator.R;

import com.teltenex.accounts.adapter.HeadPortraitAdapter;

import app.callback.PostCallback;

import com.teltenex.accounts.utils.CircleTransform;
import com.teltenex.accounts.utils.DialogUtils;
import com.rallevel.calculator.utils.NetworkUtils2;
import com.rallevel.calculator.utils.StatusBarUtils;
import com.rallevel.calculator.utils.StringUtils;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.net.URLEncoder;

public class ModifyHeadPortraitActivity extends Activity {
    /**
     * onCreate always overwrites this initial value with the intent extra or account_default_head
     * before initViews reads it; afterwards it holds the name last tapped in the grid, which is
     * what gets uploaded.
     */
    String headPortraitName = "account_head_portrait5";
    ImageView headImage;
    TextView changePhotoText;// 选择头像按钮
    TextView saveButton;
    CustomAlertDialog photoDialog;// 选择头像的对话框
    private TimeoutDialog loadingDialog;// 正在提交请求时的对话框
    /**
     * Grid order of the selectable avatars. A tapped position indexes straight into this array, so
     * the adapter must be built from the same array. 19 names in five columns fill four rows, the
     * last row holding four.
     */
    private String[] headPortraitNames = new String[]{
            "account_head_portrait2", "account_head_portrait3", "account_head_portrait4",
            "account_head_portrait1", "account_head_portrait6", "account_head_portrait7",
            "account_head_portrait8", "account_head_portrait9", "account_head_portrait10",
            "account_head_portrait11", "account_head_portrait12", "account_head_portrait13",
            "account_head_portrait14", "account_head_portrait15", "account_head_portrait16",
            "account_head_portrait17", "account_head_portrait18", "account_head_portrait19",
            "account_head_portrait20"
    };
    /**
     * Set true when the dialog opens and set back to false only from its cancel listener, that is,
     * on the back key or a touch outside.
     */
    boolean isPhotoDialogShowing = false;// 图片对话框是否正在展示

    /**
     * 选择头像的对话框
     */
    private void showPhotoDialog(Context context) {
        isPhotoDialogShowing = true;
        // A new dialog is built on every open, so the grid and listeners are fresh each time;
        // photoDialog always refers to the latest one, which onDestroy dismisses if it is still
        // showing.
        photoDialog = new CustomAlertDialog(context, R.style.photoDialog);
        View dialogView = LayoutInflater.from(context).inflate(R.layout.account_icon_layout, null);
        photoDialog.setContentView(dialogView);
        photoDialog.setCanceledOnTouchOutside(true);
        TextView saveHeadPortrait = (TextView) dialogView.findViewById(R.id.save_head_portrait);
        saveHeadPortrait.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uploads whatever headPortraitName holds now; if no cell was tapped, that is the
                // icon the screen opened with.
                uploadHeadPortrait();
            }
        });

        // The dialog fills the screen width and sits at the bottom of the screen.
        WindowManager.LayoutParams layoutParams = photoDialog.getWindow().getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT; //设置宽度
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.BOTTOM;

        HeadPortraitAdapter adapter = new HeadPortraitAdapter(context, headPortraitNames);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 5, GridLayoutManager.VERTICAL, false);

        RecyclerView recyclerView = (RecyclerView) dialogView.findViewById(R.id.recycler_view);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new HeadPortraitAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Updates only the local name and the preview; nothing is sent until save is
                // tapped.
                headPortraitName = headPortraitNames[position];
                try {
                    // 按名称反射查找头像资源
                    Class<?> cls = Class.forName("com.rallevel.calculator.R$drawable");
                    // R$drawable holds one static int field per drawable, so a name such as
                    // account_head_portrait7 resolves to its resource id; getInt ignores its
                    // argument for a static field.
                    Field field = cls.getField(headPortraitName);
                    int resId = field.getInt(field);
                    headImage.setImageResource(resId);
                } catch (Exception e) {
                    // Any lookup failure, such as a name with no matching drawable, shows
                    // account_head_portrait1 here, while initViews falls back to
                    // account_default_head instead.
                    headImage.setImageResource(R.drawable.account_head_portrait1);
                }
            }
        });

        photoDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                isPhotoDialogShowing = false;
            }
        });
        photoDialog.show();
    }


    /**
     * 给控件设置监听和值
     */
    private void initViews() {
        TextView leftButton = (TextView) findViewById(R.id.title_left_button);
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        TextView titleText = (TextView) findViewById(R.id.title_text_button);
        titleText.setText("更换头像");
        saveButton = (TextView) findViewById(R.id.title_right_button);
        // The title-bar save button is hidden, so saving happens from the dialog's own button,
        // which calls the same uploadHeadPortrait.
        saveButton.setVisibility(View.GONE);
        saveButton.setText("保存");
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                uploadHeadPortrait();
            }
        });

        headImage = (ImageView) findViewById(R.id.photo);
        // Any name containing "http" is treated as a remote image URL and loaded as a circle with
        // a placeholder; everything else is taken as a drawable name.
        if (headPortraitName.contains("http")) {
            ((RequestBuilder) ((RequestBuilder) ((RequestBuilder) ((RequestBuilder) Glide.with(this)
                    .load(headPortraitName).transform(new CircleTransform(this)))
                    .diskCacheStrategy(DiskCacheStrategy.ALL))
                    .placeholder(R.drawable.account_default_head)).dontAnimate()).into(headImage);
        } else {
            // Same reflective lookup as in the grid listener; a missing field or any other
            // exception shows account_default_head, which is also the name onCreate uses when no
            // icon was passed.
            try {
                Class<?> cls = Class.forName("com.rallevel.calculator.R$drawable");
                Field field = cls.getField(headPortraitName);
                int resId = field.getInt(field);
                headImage.setImageResource(resId);
            } catch (Exception e) {
                headImage.setImageResource(R.drawable.account_default_head);
            }
        }
        changePhotoText = (TextView) findViewById(R.id.change_photo);
        changePhotoText.setText("选择头像");
        changePhotoText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //改变头像
                showPhotoDialog(ModifyHeadPortraitActivity.this);
            }
        });
    }

    /**
     * 修改头像
     */
    private void uploadHeadPortrait() {
        // Checked before the loading dialog appears, so with no network only a toast is shown and
        // nothing else changes.
        if (!NetworkUtils2.isNetworkAvailable(this)) {
            Toast.makeText(this, R.string.no_network, Toast.LENGTH_SHORT).show();
            return;
        }
        loadingDialog = DialogUtils.showLoadingDialog(this, 13);

        final AccountUtils accountApi = new AccountUtils(this);
        final AccountInfo accountInfo = accountApi.getAccountInfo();

        // Form-encoded body; the token and the name both pass through formEncode, so characters
        // such as "&" or "=" in a URL-style icon stay inside their field.
        String body = "access_token=" + formEncode(accountInfo.getAccessToken()) + "&icon=" + formEncode(headPortraitName) + "&appId=38";
        accountApi.uploadIcon(body, new PostCallback() {
            @Override
            public void onSuccess() {
                // The local account copy is updated only after the server accepts the new icon.
                accountInfo.setIcon(headPortraitName);
                accountApi.saveAccountInfo(accountInfo);// 将头像地址保存到本地
                DialogUtils.dismissDialog(loadingDialog);
                Intent intent = new Intent();
                intent.putExtra("icon", headPortraitName);
                // The caller gets the chosen name in the "icon" extra; finishing leads to
                // onDestroy, which closes the photo dialog if it is still open.
                ModifyHeadPortraitActivity.this.setResult(RESULT_OK, intent);
                finish();
            }

            @Override
            public void onFailure() {
                // On failure only the spinner goes away; the activity and the dialog stay open, so
                // the user can try again.
                DialogUtils.dismissDialog(loadingDialog);
            }
        });
    }

    /**
     * URL-encodes a form value as UTF-8. String.valueOf turns null into the text "null", so a null
     * token is sent as "null"; "a b&c" becomes "a+b%26c". The catch returns the raw text, though
     * UTF-8 is a charset every Java platform must support.
     */
    private static String formEncode(String value) {
        try {
            return URLEncoder.encode(String.valueOf(value), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return String.valueOf(value);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.bar_bg), true);
        setContentView(R.layout.account_modify_head_portrait_layout);
        // Must be set before initViews, which draws the current avatar from it; a missing or empty
        // extra becomes account_default_head.
        headPortraitName = getIntent().getStringExtra("icon");
        if (StringUtils.isEmpty(headPortraitName)) {
            headPortraitName = "account_default_head";
        }
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing a dialog that is still showing keeps its window from outliving the activity.
        if (photoDialog != null && photoDialog.isShowing()) {
            photoDialog.dismiss();
        }
    }
}
