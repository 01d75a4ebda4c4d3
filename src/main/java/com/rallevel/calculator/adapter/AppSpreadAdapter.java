/*
 * Shows up to five promoted apps, each row with an icon loaded by Glide, a name and a progress
 * bar, and starts, stops or opens their downloads. Each bind gives a row a fresh
 * ItemClickListener, which calls startDownload. startDownload either opens an apk already on disk
 * or starts DownLoadManagerService once and broadcasts a download request. Download state lives in
 * the adapter: downloadingPosition and progress for the active row, completedPosition for a
 * finished one, and each item's visible flag. onBindViewHolder reads all of these after each
 * notifyDataSetChanged.
 */
package com.rallevel.calculator.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.rallevel.calculator.App;
import com.rallevel.calculator.R;
import com.rallevel.calculator.services.DownLoadManagerService;
import com.rallevel.calculator.utils.StatusBarUtils;
import com.rallevel.calculator.view.RectProgressView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.model.SortableItem;

public class AppSpreadAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * When a list is passed, this is the caller's own list, so the pinned-item removal in the
     * constructor and in removeCompleted changes that list too.
     */
    List<SortableItem> apps;

    /**
     * sore the index of app which is downloading
     */
    int downloadingPosition = -1;
    /**
     * sore the index of app which has been downloaded
     */
    int completedPosition = -1;
    /**
     * Progress of the row at downloadingPosition; only that row is given this value.
     */
    float progress;

    final Context context;

    /**
     * A null list becomes a new empty list, and pinned items are dropped before any row is shown.
     */
    public AppSpreadAdapter(Context context, List<SortableItem> apps){
        this.context = context;
        this.apps = apps;
        if(apps == null){
            this.apps = new ArrayList<>();
        }
        //remove pinned items
        Iterator<SortableItem> iterator = this.apps.iterator();
        while (iterator.hasNext()) {
            if(iterator.next().pinned){
                iterator.remove();
            }
        }
    }

    @Override
    public int getItemCount() {
        // Caps the display at five rows, so items beyond index 4 are never bound.
        return apps.size() <= 5 ? apps.size() : 5;
    }

    public void updateProgress(int pos, float progress){

        // Only one row tracks progress at a time. Calling this for another row moves the progress
        // there, and every row is rebound.
        downloadingPosition = pos;
        this.progress = progress;
        notifyDataSetChanged();
    }

    public void setCompletedPosition(int position){
        completedPosition = position;
        notifyDataSetChanged();
    }

    /**
     * Removes pinned items, the same filter the constructor applies, then rebinds.
     */
    public void removeCompleted(){
        Iterator<SortableItem> iterator = apps.iterator();
        while (iterator.hasNext()) {
            if(iterator.next().pinned){
                iterator.remove();
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {

        // The holder is marked not recyclable, so each bound row keeps its own views and click
        // listener.
        holder.setIsRecyclable(false);
        AppViewHolder viewHolder = (AppViewHolder) holder;
        // The view tag set in onCreateViewHolder is overwritten here with the row index.
        holder.itemView.setTag(position);

        SortableItem app = apps.get(position);
        Glide.with(context).load(app.key).into(viewHolder.iconView);
        viewHolder.nameView.setText(app.title);
        viewHolder.hitView.setVisibility(View.GONE);
        // These checks run in order and later ones win: completed hides the progress, and visible
        // then shows it again, at zero unless this is the downloading row.
        if(downloadingPosition == position){
            viewHolder.progressView.setVisibility(View.VISIBLE);
            viewHolder.progressView.setProgress(progress);
        }else{
            viewHolder.progressView.setProgress(0);
            viewHolder.progressView.setVisibility(View.GONE);
        }

        if(completedPosition == position){
            viewHolder.progressView.setProgress(0);
            viewHolder.progressView.setVisibility(View.GONE);
        }
        if(app.visible){
            viewHolder.progressView.setVisibility(View.VISIBLE);
            if(downloadingPosition != position){
                viewHolder.progressView.setProgress(0);
            }
        }

        // Replaces the holder's own click handler with a listener bound to this row's index, so
        // AppViewHolder.onClick does not run for bound rows.
        holder.itemView.setOnClickListener(new ItemClickListener(this, viewHolder, position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.app_spread_item_layout, parent, false);
        v.setTag(viewType);
        return new AppViewHolder(v);
    }

    public class AppViewHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener, View.OnLongClickListener {
        public int position;

        public ImageView iconView;
        public ImageView hitView;
        public TextView nameView;
        public RectProgressView progressView;

        public AppViewHolder(final View itemView) {
            super(itemView);
            iconView = (ImageView) itemView.findViewById(R.id.icon);
            hitView = (ImageView) itemView.findViewById(R.id.hit);
            nameView = (TextView) itemView.findViewById(R.id.name);
            progressView = (RectProgressView) itemView.findViewById(R.id.progress_view);
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
        }

        @Override
        public void onClick(View v) {
        }

        @Override
        public boolean onLongClick(View v) {
            return false;
        }
    }

    final void startDownload(AppViewHolder holder, final int position) {
        // The item's subtitle serves as the download URL. A non-empty result means the apk already
        // exists, and it is opened instead of downloaded.
        String apkfile = DownLoadManagerService.findApkFile(context, apps.get(position).subtitle);
        if(TextUtils.isEmpty(apkfile)){ // no apk found , download

            holder.progressView.setVisibility(View.VISIBLE);

            // Runs on the thread pool because of the 700 ms sleep below.
            App.threadPool.execute(new Runnable() {
                @Override
                public void run() {
                    // App.isDebugMode acts as the service-started flag here. The first download
                    // starts the service (as a foreground service from API 26) and sets the flag,
                    // so later downloads only broadcast.
                    if(!App.isDebugMode){ //只启动一次Service
                        Intent intent = new Intent(context, DownLoadManagerService.class);
                        if (android.os.Build.VERSION.SDK_INT >= 26 ) {
                            context.startForegroundService(intent);
                        } else {
                            context.startService(intent);
                        }
                        //此处休眠700ms
                        try {
                            // The pause happens only on the call that starts the service, and it
                            // comes before the broadcast below.
                            Thread.sleep(700);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        App.isDebugMode = true;
                    }
                    //通知 Service 执行下载
                    Intent intent = new Intent("com.rallevel.calculator.download.start");
                    intent.putExtra("downloadUrl", apps.get(position).subtitle);
                    intent.putExtra("new", "yes"); // mark this task is new
                    // This is the item's own position field, not the row index; the remove
                    // broadcast sends the row index instead.
                    intent.putExtra("position", apps.get(position).position);
                    context.sendBroadcast(intent);
                }
            });
            Toast.makeText(context , R.string.add_download , Toast.LENGTH_SHORT).show();
            // Marks the row so later binds keep its progress bar visible.
            apps.get(position).visible = true;
        }else{//apk file found, open it
            StatusBarUtils.openApk(context, apkfile);
        }
    }
}
