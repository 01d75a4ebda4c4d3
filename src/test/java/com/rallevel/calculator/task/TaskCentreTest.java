package com.rallevel.calculator.task;

import com.rallevel.calculator.ButterKnifeClicks;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.rallevel.calculator.R;
import com.rallevel.calculator.common.TaskInfo;
import com.rallevel.calculator.payment.WithdrawItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TaskCentreTest {

    @Before
    public void enableClicks() {
        ButterKnifeClicks.enable();
    }

    private static TaskInfo task(String type, String title, int score, String startTime) {
        TaskInfo t = new TaskInfo();
        t.taskId = title;
        t.type = type;
        t.title = title;
        t.description = title + "说明";
        t.score = score;
        t.actionText = "去完成";
        t.startTime = startTime;
        return t;
    }

    private static void click(android.app.Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void taskListShowsRowsAndWaitingTasks() {
        TaskActivity activity = Robolectric.buildActivity(TaskActivity.class).setup().get();
        String inThreeDays = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                .format(new Date(System.currentTimeMillis() + 3L * 24 * 3600 * 1000 + 3600 * 1000));
        List<TaskInfo> tasks = new ArrayList<>();
        tasks.add(task("SignIn", "每日签到", 5, ""));
        tasks.add(task("OpenWeb", "浏览活动页", 10, inThreeDays));
        activity.taskView.setVisibility(View.VISIBLE);
        activity.taskView.setData(tasks);
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView list = activity.taskView.findViewById(R.id.task_recycler_view);
        assertEquals(2, list.getChildCount());
        View open = list.getChildAt(0);
        assertEquals("每日签到", ((TextView) open.findViewById(R.id.title)).getText().toString());
        assertEquals("+5", ((TextView) open.findViewById(R.id.score)).getText().toString());
        assertEquals("去完成", ((TextView) open.findViewById(R.id.sign_in)).getText().toString());
        assertTrue(open.findViewById(R.id.sign_in).isEnabled());
        // a task that opens in three days waits with a day count and a dead button
        TextView waiting = list.getChildAt(1).findViewById(R.id.sign_in);
        assertEquals("3天后", waiting.getText().toString());
        assertFalse(waiting.isEnabled());
        assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.line).getVisibility());
        // the waiting row, reused for a task with no start time, takes taps again
        tasks.set(1, task("OpenWeb", "浏览活动页", 10, ""));
        activity.taskView.setData(tasks);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(list.getChildAt(1).findViewById(R.id.sign_in).isEnabled());
        activity.finish();
    }

    @Test
    public void withdrawalRefusesScoreBelowTheMinimum() {
        CashWithdrawalActivity activity = Robolectric.buildActivity(CashWithdrawalActivity.class).setup().get();
        WithdrawItem item = new WithdrawItem();
        item.title = "1元";
        item.requiredScore = 100;
        activity.withdrawItems.add(item);
        activity.userScore = 50;

        click(activity, R.id.ali_pay);
        assertEquals("您积分不够", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        click(activity, R.id.wx_pay);
        assertEquals("您积分不够", ShadowToast.getTextOfLatestToast());

        // with enough score the rule lets it through (WeChat is not installed here)
        activity.userScore = 100;
        ShadowToast.reset();
        click(activity, R.id.ali_pay);
        assertNull(ShadowToast.getTextOfLatestToast());
        click(activity, R.id.wx_pay);
        assertNotEquals("您积分不够", ShadowToast.getTextOfLatestToast());
    }
}
