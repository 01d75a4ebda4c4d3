/*
 * Feeds a ViewPager with an endless loop of VIP promo pages built from a list of VipInfo items.
 * getCount reports Integer.MAX_VALUE for any non-empty list, and instantiateItem folds each
 * position back into the list by modulo. Each item's style picks one of three layouts, and every
 * layout sends its click to handleItemClick, which uses action and payType to choose between
 * payment and a web page. A page view is added to the container when created and removed when
 * destroyed, and isViewFromObject relies on that view being the key object itself.
 */
package com.rallevel.calculator.adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.rallevel.calculator.R;
import com.rallevel.calculator.WebViewActivity;
import com.rallevel.calculator.utils.StringUtils;

import java.util.List;

public class VipInfoPagerAdapter extends PagerAdapter {
    private List<model.VipInfo> items;
    private Activity activity;

    public VipInfoPagerAdapter(Activity activity, List<model.VipInfo> items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        // Returning 0 for a null or empty list keeps the pager from asking for pages, so
        // instantiateItem never reaches a modulo by zero; one or more items gives an unbounded
        // count for looping.
        return items != null && items.size() >= 1 ? Integer.MAX_VALUE : 0;
    }

    /**
     * Position maps back into the list by modulo: with 3 items, position 7 shows item 7 % 3 = 1,
     * and positions 1, 4, 7 all show the same item.
     */
    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // 取模后再去取内容
        model.VipInfo info = items.get(position % items.size());

        View view;
        // Style 1 shows text with a separate button and only the button is clickable; style 2
        // shows an image that takes the click; any other style makes the whole page clickable.
        switch (info.style) {
            case 1:
                // Inflated without a parent; the view is attached later by container.addView.
                view = LayoutInflater.from(activity).inflate(R.layout.view_pager_item_1, null);
                TextView text = view.findViewById(R.id.vip_text);
                text.setText(info.text);
                TextView addView = view.findViewById(R.id.vip_add);
                addView.setText(info.buttonText);
                addView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        handleItemClick(info);
                    }
                });
                break;
            case 2:
                view = LayoutInflater.from(activity).inflate(R.layout.view_pager_item_3, null);
                // The image is loaded by Glide from imageUrl, with vip_info_background shown if
                // the load fails.
                ImageView imageView = view.findViewById(R.id.vip_image);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        handleItemClick(info);
                    }
                });
                ((RequestBuilder) Glide.with(activity).load(info.imageUrl).error(R.drawable.vip_info_background)).into(imageView);
                break;
            default:
                view = LayoutInflater.from(activity).inflate(R.layout.view_pager_item_2, null);
                TextView textView1 = view.findViewById(R.id.vip_text);
                textView1.setText(info.text);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        handleItemClick(info);
                    }
                });
                break;
        }

        // The same view is returned as the page key, which destroyItem casts back to View and
        // isViewFromObject compares by identity.
        container.addView(view);
        return view;
    }

    /**
     * Action 1 pays when payType is "1" or "2", otherwise opens a non-empty url in
     * WebViewActivity, with sharing on only if shareUrl is non-empty; action 0 pays for any
     * non-empty payType. Example: action 1, payType "3" with a url set opens the page; any other
     * action does nothing.
     */
    private void handleItemClick(model.VipInfo info){
        if(info.action == 1){
            if(!StringUtils.isEmpty(info.payType) && (info.payType.equals("1")||info.payType.equals("2"))){
                launchPay(info.payType);
            }else if(!TextUtils.isEmpty(info.url)){
                WebViewActivity.launchWithShareOptions(activity,info.url,!TextUtils.isEmpty(info.shareUrl),info.iconUrl,info.title,info.subtitle);
                // Applied right after the launch so the custom animation replaces the default
                // transition.
                activity.overridePendingTransition(R.anim.out_anim,R.anim.enter_anim);
            }
        }else if(info.action == 0){
            if(!StringUtils.isEmpty(info.payType)){
                launchPay(info.payType);
            }
        }
    }

    private void launchPay(String type){
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }
}
