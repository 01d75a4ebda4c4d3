/*
 * Shows a list of TaskInfo rows in a RecyclerView, each with a title, description, score and
 * action button whose style and enabled state depend on the task's type, completion and start
 * time. When a start time lies ahead, the button is disabled and shows either a day count or a
 * per-second countdown. Each countdown is kept both on its holder and in countDownTimers, so
 * rebinding a recycled row or calling cancelCountDown stops it. Button taps go to the registered
 * OnSignInClickListener with the bound position.
 */
package com.rallevel.calculator.task;

import android.content.Context;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rallevel.calculator.R;
import com.rallevel.calculator.utils.StringUtils;
import com.rallevel.calculator.utils.TimeUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import com.rallevel.calculator.common.TaskInfo;
import com.rallevel.calculator.common.TimeFormatter;

public class TaskItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final LayoutInflater inflater;
    private List<TaskInfo> items = new ArrayList<>();
    private Context context;
    private OnSignInClickListener signInClickListener;
    /**
     * Parses TaskInfo start times; a start time in any other pattern raises ParseException and the
     * row keeps the button style set before parsing.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * Holds the most recently started timer; cancelCountDown stops every running one.
     */
    CountDownTimer countDownTimer;
    /**
     * Every running countdown, so cancelCountDown can stop timers that countDownTimer no longer
     * points to; entries leave on finish, rebind or cancel.
     */
    private final List<CountDownTimer> countDownTimers = new ArrayList<>();

    public TaskItemAdapter(Context context, List<TaskInfo> items) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.items = items;
    }

    public void cancelCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        for (CountDownTimer timer : countDownTimers) {
            timer.cancel();
        }
        countDownTimers.clear();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        TaskViewHolder vh = (TaskViewHolder) holder;
        // A recycled holder may still own a countdown for its previous row; it is stopped and
        // dropped first so it cannot overwrite this row's button text.
        if (vh.timer != null) {
            vh.timer.cancel();
            countDownTimers.remove(vh.timer);
            vh.timer = null;
        }
        // Re-enables the button because an earlier binding may have disabled it for a future start
        // time.
        vh.gotoSignIn.setClickable(true);
        vh.gotoSignIn.setEnabled(true);
        holder.itemView.setTag(position);
        TaskInfo data = items.get(position);
        vh.title.setText(data.getTitle());
        vh.des.setText(data.getDescription());
        vh.score.setText("+" + data.getScore());
        vh.gotoSignIn.setText(data.getActionText());

        // Advertising rows and unfinished tasks get the active style; only completed
        // non-advertising tasks get the grey style.
        if ("Advertising".equals(data.getType())) {
            vh.gotoSignIn.setTextColor(Color.parseColor("#000000"));
            vh.gotoSignIn.setBackgroundResource(R.drawable.task_item_bt);

        } else if (!data.isCompleted()) {
            vh.gotoSignIn.setTextColor(Color.parseColor("#000000"));
            vh.gotoSignIn.setBackgroundResource(R.drawable.task_item_bt);
        } else {
            vh.gotoSignIn.setTextColor(Color.parseColor("#a7a7a7"));
            vh.gotoSignIn.setBackgroundResource(R.drawable.task_goto_shared);
        }
        if (!StringUtils.isEmpty(data.getStartTime())) {

            try {
                Date date = dateFormat.parse(data.getStartTime());
                // diffa is the number of milliseconds until the start; a start in the past gives a
                // negative value and leaves the button as styled above.
                long diffa = date.getTime() - System.currentTimeMillis();
                int day = TimeUtils.getDays(diffa);
                // A positive day count shows that count with a fixed suffix instead of a
                // countdown; otherwise a start still more than a second away gets a live
                // countdown, e.g. if getDays gives 0 for a start 90 seconds ahead, a 90000 ms
                // timer runs.
                if (day > 0) {
                    vh.gotoSignIn.setClickable(false);
                    vh.gotoSignIn.setEnabled(false);
                    String showDay = day + "\u5929\u540e";
                    vh.gotoSignIn.setText(showDay);
                    vh.gotoSignIn.setTextColor(Color.parseColor("#a7a7a7"));
                    vh.gotoSignIn.setBackgroundResource(R.drawable.task_item_bt);

                } else if (diffa > 1000) {
                    vh.gotoSignIn.setClickable(false);
                    vh.gotoSignIn.setEnabled(false);
                    vh.gotoSignIn.setTextColor(Color.parseColor("#a7a7a7"));
                    vh.gotoSignIn.setBackgroundResource(R.drawable.task_item_bt);
                    startCountDown(vh, diffa, data);
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        //去掉最后一项的分割线
        if (position == items.size() - 1) {
            vh.line.setVisibility(View.GONE);
        } else {
            // Set back to visible on every other row, because a recycled holder may have last
            // shown the final position.
            vh.line.setVisibility(View.VISIBLE);
        }

        // The listener captures the position from this binding and reports that position rather
        // than the TaskInfo.
        vh.gotoSignIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (signInClickListener != null) {
                    signInClickListener.onSignInClick(position);
                }
            }
        });

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.task_item_layout, parent, false);
        // The view type is stored as the tag before the holder is built, because the
        // TaskViewHolder constructor casts that tag to int and would fail if it were missing.
        view.setTag(viewType);
        return new TaskViewHolder(view);
    }

    public class TaskViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.title)
        public TextView title;
        @BindView(R.id.des)
        public TextView des;
        @BindView(R.id.score)
        public TextView score;
        @BindView(R.id.sign_in)
        public TextView gotoSignIn;
        @BindView(R.id.icon)
        public ImageView icon;
        @BindView(R.id.line)
        public FrameLayout line;
        /**
         * The countdown currently driving this row's button, or null; onBindViewHolder cancels it
         * before rebinding.
         */
        CountDownTimer timer;

        public TaskViewHolder(View itemView) {
            super(itemView);
            int viewType = (int) itemView.getTag();
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void onClick(View view) {

        }
    }


    private void startCountDown(final TaskViewHolder holder, long diffa, final TaskInfo info) {

        // Counts down diffa ms, ticking every second; each tick shows the remaining time as hours,
        // minutes and seconds, each passed through TimeFormatter.twoDigits and joined with colons.
        countDownTimer = new CountDownTimer(diffa, 1000) {
            @Override
            public void onTick(long l) {
                int hour = TimeUtils.getHours(l);
                int min = TimeUtils.getMinutes(l);
                int miaosha = TimeUtils.getSeconds(l);
                String mTime = TimeFormatter.twoDigits(hour) + ":" + TimeFormatter.twoDigits(min) + ":" + TimeFormatter.twoDigits(miaosha);
                holder.gotoSignIn.setText(mTime);
            }

            @Override
            public void onFinish() {
                // At the start time the timer removes itself from the list, marks the task not
                // completed and restores the enabled, active-styled button with the task's button
                // text.
                countDownTimers.remove(this);
                info.setCompleted(false);
                holder.gotoSignIn.setClickable(true);
                holder.gotoSignIn.setEnabled(true);
                holder.gotoSignIn.setText(info.buttonText);
                holder.gotoSignIn.setTextColor(Color.parseColor("#000000"));
                holder.gotoSignIn.setBackgroundResource(R.drawable.task_item_bt);
            }
        }.start();
        // Stored on the holder and in the list so a rebind or cancelCountDown can stop it.
        holder.timer = countDownTimer;
        countDownTimers.add(countDownTimer);
    }

    public void setOnSignInClickListener(OnSignInClickListener listener) {
        signInClickListener = listener;
    }

    public interface OnSignInClickListener {
        void onSignInClick(int id);
    }
}
