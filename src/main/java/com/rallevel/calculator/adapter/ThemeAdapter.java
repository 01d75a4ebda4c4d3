/*
 * Lists themes in two row kinds, each with its own layout: local themes (empty packageName) and
 * downloadable ones. Local rows show the item's icon and a check mark driven by isSystem, which
 * setChecked moves to a single row. Downloadable rows load their image from a server URL built
 * from the packageName and show a status label. Clicks go to a ThemeActionListener with the
 * holder's current adapter position.
 */
package com.rallevel.calculator.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.rallevel.calculator.R;
import com.rallevel.calculator.skin.SkinManager;

import java.util.List;

import app.model.AppInfo;
import app.prefs.AppSettings;

public class ThemeAdapter extends RecyclerView.Adapter<ThemeAdapter.ThemeViewHolder> {

    private List<AppInfo> themes;
    private Context context;
    private ThemeActionListener listener;

    public ThemeAdapter(Context context, List<AppInfo> themes, ThemeActionListener listener){
        this.context = context;
        this.themes = themes;
        this.listener = listener;
    }

    private static final int TYPE_LOCAL = 1;
    private static final int TYPE_DOWNLOAD = 2;

    @Override
    public int getItemCount() {
        return themes != null ? themes.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {

        // This is the same empty-packageName test used in onBindViewHolder, so each row binds
        // against the layout made for its kind.
        return TextUtils.isEmpty(themes.get(position).packageName) ? TYPE_LOCAL : TYPE_DOWNLOAD;
    }

    @Override
    public void onBindViewHolder(@NonNull final ThemeViewHolder holder, int i) {

        final AppInfo info = themes.get(i);
        if(TextUtils.isEmpty(info.packageName)){
            holder.iconView.setImageDrawable(info.icon);
            // isSystem decides the check mark; setChecked sets it on exactly one item.
            if(info.isSystem){
                holder.checkView.setBackground(SkinManager.getInstance().getDrawable2("check", R.drawable.check));
            }else{
                holder.checkView.setBackground(SkinManager.getInstance().getDrawable2("uncheck", R.drawable.uncheck));
            }
            holder.textView.setText(info.label);
            // On local rows the description view requests onThemeDownload, and only the icon
            // selects the theme.
            holder.descView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onThemeDownload(holder.getAdapterPosition());
                }
            });
            holder.iconView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onThemeClick(holder.getAdapterPosition());
                }
            });
        }else{
            // Glide shows the placeholder until the image from AppSettings.serverUrl loads for
            // this packageName.
            Glide.with(context).load(AppSettings.serverUrl(context, info.packageName)).placeholder(R.drawable.theme_load_white).into(holder.iconView);
            holder.textView.setBackgroundResource(R.drawable.theme_3);

            // checked wins over selected: checked shows th_29, otherwise selected shows th_27, and
            // neither shows th_28.
            if(info.checked){
                holder.textView.setText(context.getString(R.string.th_29));
            }else{
                if(info.selected){
                    holder.textView.setText(context.getString(R.string.th_27));
                }else{
                    holder.textView.setText(context.getString(R.string.th_28));
                }
            }
            holder.textView.setTextColor(ContextCompat.getColor(context,R.color.white_text));
            // On downloadable rows a click anywhere on the row triggers onThemeDownload.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onThemeDownload(holder.getAdapterPosition());
                }
            });
        }
    }

    @NonNull
    @Override
    public ThemeViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int type) {

        // TYPE_LOCAL rows use theme_layout; every other type uses theme_download_layout.
        if(type == TYPE_LOCAL){
            View view = LayoutInflater.from(context).inflate(R.layout.theme_layout, viewGroup, false);
            return new ThemeViewHolder(view);
        }else{
            View view =  LayoutInflater.from(context).inflate(R.layout.theme_download_layout, viewGroup, false);
            return new ThemeViewHolder(view);
        }
    }

    class ThemeViewHolder extends RecyclerView.ViewHolder {

        public ImageView iconView;
        public ImageView checkView;
        public TextView textView;
        public View descView;

        /**
         * Views absent from a layout are left null. Local rows use all four views, while
         * downloadable rows bind only iconView and textView.
         */
        public ThemeViewHolder(View itemView) {
            super(itemView);
            iconView = (ImageView) itemView.findViewById(R.id.theme_icon);
            checkView = (ImageView) itemView.findViewById(R.id.theme_check);
            textView = (TextView) itemView.findViewById(R.id.theme_text);
            descView = itemView.findViewById(R.id.des_text);
        }
    }

    /**
     * Clears isSystem on every theme, then sets it on index, so exactly one local row shows the
     * check after the rebind. Does nothing when the list is null; an out-of-range index throws
     * after the flags are already cleared.
     */
    public void setChecked(int index){
        if(themes != null){
            for(AppInfo info : themes){
                info.isSystem = false;
            }
            themes.get(index).isSystem = true;
            notifyDataSetChanged();
        }
    }

    /**
     * Both callbacks take the adapter position read at click time.
     */
    public interface ThemeActionListener{

        /**
         * 点击主题
         * @param position
         */
        void onThemeClick(int position);

        /**
         * 点击下载
         * @param position
         */
        void onThemeDownload(int position);
    }
}
