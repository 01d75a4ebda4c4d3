/*
 * Shows how a fraction calculation was worked out in a bottom popup: a result line split into
 * whole, numerator and denominator views with a decimal value beside it, a two-operand expression,
 * and a non-scrolling list of step strings. show must be called with an Activity; it reads the
 * decimal precision from preferences, shows the popup, starts the same background dim as the
 * history popup, binds the views in initViews and only then fills them through showResult and
 * showSteps. The TextView fields are static and rebound on each show.
 */
package com.rallevel.calculator.view;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rallevel.calculator.R;
import com.rallevel.calculator.adapter.CalculateStepAdapter;
import com.rallevel.calculator.utils.DecimalMath;
import com.rallevel.calculator.utils.StringUtils;

import java.util.List;

public class StepPopup {

    /**
     * Cast to Activity by setWindowAlpha, so any other Context fails there with
     * ClassCastException.
     */
    static Context context;
    private static PopupWindow popupWindow;

    public static boolean isStepShowing = false;

    static float backgroundAlpha = 1.0f;

    static CalculateStepAdapter adapter;
    static RecyclerView recyclerView;

    static TextView stepSymbol;
    static TextView stepResultPoint;

    static TextView expr1Part1;
    static TextView expr1Part2;
    static TextView expr1Part3;

    static TextView expr2Part1;
    static TextView expr2Part2;
    static TextView expr2Part3;

    static TextView resultPart1;
    static TextView resultPart2;
    static TextView resultPart3;

    /**
     * Digits passed to DecimalMath.divideScaled; show overwrites it from preferences before use,
     * falling back to 10 when nothing is stored.
     */
    static int decimalPlaces = 5;

    /**
     * Same alpha rule as the history popup: the Activity window takes the alpha and stays dimmed
     * behind.
     */
    public static void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();
        lp.alpha = alpha;
        ((Activity) context).getWindow().setAttributes(lp);
        ((Activity) context).getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    /**
     * Applies fade steps on the looper of the thread that initialized this class, ignoring any
     * that arrive once the popup is gone.
     */
    static Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1 && popupWindow != null && popupWindow.isShowing()) {
                setWindowAlpha((Float) msg.obj);
            }
        }
    };

    /**
     * Blanks the two operand rows and the operator but not the result row, so a new step string
     * leaves no earlier text in those views.
     */
    private static void clearTexts() {
        expr1Part1.setText("");
        expr1Part2.setText("");
        expr1Part3.setText("");

        stepSymbol.setText("");

        expr2Part1.setText("");
        expr2Part2.setText("");
        expr2Part3.setText("");
    }

    /**
     * result takes the forms "w", "w_", "n/d" or "w_n/d"; each numeric part must parse as a long,
     * or Long.valueOf throws NumberFormatException.
     */
    private static void showResult(String result, String step) {
        // Whole part with trailing marker, e.g. "3_" shows 3 and (3).
        if (!result.contains("/") && result.contains("_")) {
            String p1 = result.substring(0, result.indexOf("_"));
            resultPart1.setText(p1);

            stepResultPoint.setText("(" + p1 + ")");
        } else if (result.contains("/") && !result.contains("_")) {
            String p2 = result.substring(0, result.indexOf("/"));
            String p3 = result.substring(result.indexOf("/") + 1, result.length());
            resultPart2.setText(p2);
            resultPart3.setText(p3);

            // e.g. "3/4" sets 3 over 4 and shows the DecimalMath.divideScaled(3, 4, decimalPlaces)
            // value in parentheses.
            long molecule = Long.valueOf(p2);
            long denominator = Long.valueOf(p3);
            String converted = String.valueOf(DecimalMath.divideScaled(molecule, denominator, decimalPlaces));
            stepResultPoint.setText("(" + converted + ")");
        } else if (result.contains("/") && result.contains("_")) {
            String p1 = result.substring(0, result.indexOf("_"));
            String p2 = result.substring(result.indexOf("_") + 1, result.indexOf("/"));
            String p3 = result.substring(result.indexOf("/") + 1, result.length());
            resultPart2.setText(p2);
            resultPart3.setText(p3);

            long molecule = Long.valueOf(p2);
            long denominator = Long.valueOf(p3);
            // A bare "-" whole part marks a negative proper fraction, e.g. "-_1/4" shows -, 1 over
            // 4 and the value of 1/4 with a minus.
            if (p1.equals("-")) {
                resultPart1.setText("-");

                String converted = String.valueOf(DecimalMath.divideScaled(molecule, denominator, decimalPlaces));
                stepResultPoint.setText("(-" + converted + ")");
            } else if (p1.contains("-")) {
                resultPart1.setText(p1);
                long hint = Long.valueOf(p1);
                long resultMolecule = Math.abs(hint) * denominator + molecule;
                String converted = String.valueOf(DecimalMath.divideScaled(resultMolecule, denominator, decimalPlaces));
                stepResultPoint.setText("(-" + converted + ")");
            } else if (!StringUtils.isBlank(p1)) {
                resultPart1.setText(p1);
                long hint = Long.valueOf(p1);
                long resultMolecule = Math.abs(hint) * denominator + molecule;
                String converted = String.valueOf(DecimalMath.divideScaled(resultMolecule, denominator, decimalPlaces));
                stepResultPoint.setText("(" + converted + ")");
            }
        } else if (!result.contains("/") && !result.contains("_")) {
            // Plain whole number, shown unchanged in both places.
            resultPart1.setText(result);
            stepResultPoint.setText("(" + result + ")");
        }

        // The step expression is drawn after the result, so initViews must already have bound
        // every view.
        showSteps(step);
    }

    private static void initViews(View view, List<String> data) {
        stepSymbol = view.findViewById(R.id.step_symbol);
        stepResultPoint = view.findViewById(R.id.step_result_point);

        RelativeLayout expression_1 = view.findViewById(R.id.expression_1);
        RelativeLayout expression_2 = view.findViewById(R.id.expression_2);
        RelativeLayout result_expression = view.findViewById(R.id.result_expression);

        // Each row layout reuses tv_1 to tv_3, so lookups are scoped to the row; a lookup on the
        // whole view would resolve all three rows to the first match.
        expr1Part1 = expression_1.findViewById(R.id.tv_1);
        expr1Part2 = expression_1.findViewById(R.id.tv_2);
        expr1Part3 = expression_1.findViewById(R.id.tv_3);

        expr2Part1 = expression_2.findViewById(R.id.tv_1);
        expr2Part2 = expression_2.findViewById(R.id.tv_2);
        expr2Part3 = expression_2.findViewById(R.id.tv_3);

        resultPart1 = result_expression.findViewById(R.id.tv_1);
        resultPart2 = result_expression.findViewById(R.id.tv_2);
        resultPart3 = result_expression.findViewById(R.id.tv_3);

        // Vertical scrolling is turned off so the step list lays out inside the popup without
        // scrolling itself.
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };

        adapter = new CalculateStepAdapter(context, data);

        recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);

        FrameLayout title_layout = view.findViewById(R.id.title_layout);
        // The title tap closes without touching isStepShowing; the dismiss listener set in show
        // clears it.
        title_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setWindowAlpha(1f);
                popupWindow.dismiss();
            }
        });

        TextView bt_Back = view.findViewById(R.id.bt_Back);
        bt_Back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setWindowAlpha(1f);
                popupWindow.dismiss();
                isStepShowing = false;
            }
        });
    }

    public static boolean isShowing(){
        if(popupWindow != null){
            return popupWindow.isShowing();
        }
        return false;
    }

    private static void showSteps(String data) {
        // A blank step leaves the rows as inflated and skips clearTexts.
        if (StringUtils.isBlank(data)) {
            return;
        }

        clearTexts();

        // The first space decides the form: none, or one at index 0, means a single operand in row
        // one; otherwise the text is read as operand, space, operator, space, operand.
        int index = data.indexOf(" ");
        if (index < 1) {
            if (!data.contains("/") && data.contains("_")) {
                String p1 = data.substring(0, data.indexOf("_"));
                expr1Part1.setText(p1);
            } else if (data.contains("/") && !data.contains("_")) {
                String p2 = data.substring(0, data.indexOf("/"));
                String p3 = data.substring(data.indexOf("/") + 1, data.length());
                expr1Part2.setText(p2);
                expr1Part3.setText(p3);
            } else if (data.contains("/") && data.contains("_")) {
                String p1 = data.substring(0, data.indexOf("_"));
                String p2 = data.substring(data.indexOf("_") + 1, data.indexOf("/"));
                String p3 = data.substring(data.indexOf("/") + 1, data.length());
                expr1Part1.setText(p1);
                expr1Part2.setText(p2);
                expr1Part3.setText(p3);
            } else if (!data.contains("/") && !data.contains("_")) {
                expr1Part1.setText(data);
            }
        } else {
            // e.g. "1/2 S 3_1/4": space at 3, expr1 "1/2", operator from index 4, expr2 "3_1/4"
            // from index 6; S is displayed as a minus sign.
            String expr1 = data.substring(0, data.indexOf(" "));
            String expr2 = data.substring(data.indexOf(" ") + 3, data.length());
            String symbol = data.substring(data.indexOf(" ") + 1, data.indexOf(" ") + 2);
            stepSymbol.setText(" " + symbol.replace("S", "-") + " ");

            // Each operand splits like the result: w_ fills part 1, n/d parts 2 and 3, w_n/d all
            // three, anything else part 1 as written.
            if (!expr1.contains("/") && expr1.contains("_")) {  // 只包含_
                String p1 = expr1.substring(0, expr1.indexOf("_"));
                expr1Part1.setText(p1);
            } else if (expr1.contains("/") && !expr1.contains("_")) {   // 只包含/
                String p2 = expr1.substring(0, expr1.indexOf("/"));
                String p3 = expr1.substring(expr1.indexOf("/") + 1, expr1.length());
                expr1Part2.setText(p2);
                expr1Part3.setText(p3);
            } else if (expr1.contains("/") && expr1.contains("_")) {    // 包含_和/
                String p1 = expr1.substring(0, expr1.indexOf("_"));
                String p2 = expr1.substring(expr1.indexOf("_") + 1, expr1.indexOf("/"));
                String p3 = expr1.substring(expr1.indexOf("/") + 1, expr1.length());
                expr1Part1.setText(p1);
                expr1Part2.setText(p2);
                expr1Part3.setText(p3);
            } else if (!expr1.contains("/") && !expr1.contains("_")) {  // 不包含_和/
                expr1Part1.setText(expr1);
            }

            // The second operand follows the same split into the second row.
            if (!expr2.contains("/") && expr2.contains("_")) {
                String p1 = expr2.substring(0, expr2.indexOf("_"));
                expr2Part1.setText(p1);
            } else if (expr2.contains("/") && !expr2.contains("_")) {
                String p2 = expr2.substring(0, expr2.indexOf("/"));
                String p3 = expr2.substring(expr2.indexOf("/") + 1, expr2.length());
                expr2Part2.setText(p2);
                expr2Part3.setText(p3);
            } else if (expr2.contains("/") && expr2.contains("_")) {
                String p1 = expr2.substring(0, expr2.indexOf("_"));
                String p2 = expr2.substring(expr2.indexOf("_") + 1, expr2.indexOf("/"));
                String p3 = expr2.substring(expr2.indexOf("/") + 1, expr2.length());
                expr2Part1.setText(p1);
                expr2Part2.setText(p2);
                expr2Part3.setText(p3);
            } else if (!expr2.contains("/") && !expr2.contains("_")) {
                expr2Part1.setText(expr2);
            }
        }
    }

    public static void show(Context context, List<String> stepData, String result, String step) {
        // Precision comes from the "number_1" key of the private "volume" preferences, 10 if
        // unset.
        SharedPreferences preferences = context.getSharedPreferences("volume", Context.MODE_PRIVATE);
        decimalPlaces = preferences.getInt("number_1", 10);

        // Stored before the fade thread's messages can reach setWindowAlpha.
        StepPopup.context = context;

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // 加载布局
        View view = inflater.inflate(R.layout.fraction_calc_step_layout, null);
        // 实例化 PopupWindow
        popupWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // 设置背景 , 点击其他地方返回
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // 设置出入动画
        popupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);

        // 显示到屏幕
        popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);

        // Same fade as the history popup: from 1 toward 0.4 in 0.05 steps about 4 ms apart.
        backgroundAlpha = 1f;
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                while (backgroundAlpha > 0.4f) {
                    try {
                        Thread.sleep(4);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                    Message msg = handler.obtainMessage();
                    msg.what = 1;
                    backgroundAlpha -= 0.05f;
                    msg.obj = backgroundAlpha;
                    handler.sendMessage(msg);
                }
            }
        });
        thread.start();

        // Views are bound before showResult, which writes into them.
        initViews(view, stepData);

        showResult(result, step);

        // 窗口关闭时重置状态并恢复背景透明度
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                isStepShowing = false;
                // Pending fade messages are dropped so the restored alpha is not overwritten after
                // closing.
                handler.removeCallbacksAndMessages(null);
                setWindowAlpha(1f);
            }
        });
    }
}
