/*
 * Runs a two-operand fraction calculator screen. Each operand is typed into separate whole,
 * numerator and denominator fields from three keypads, with one operator between the operands.
 * Every key handler edits those text views and then calls rebuildExpression, which reads the views
 * back into the expression string and the has* flags. The other handlers test that shared state to
 * decide which operand a key targets and whether = or an operator is allowed. On =, calculate
 * checks the flags, simplifies the string, saves the expression and answer to FractionRepository,
 * and showResult splits the answer into the result fields plus a decimal. A key-sound player is
 * rebuilt on a background thread on start and on a voice_action broadcast, and released on stop
 * and destroy.
 */
package com.rallevel.calculator;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.dao.FractionRepository;
import app.prefs.AppSettings;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.rallevel.calculator.skin.BaseActivity;
import com.rallevel.calculator.utils.CalculatorSoundPlayer;
import com.rallevel.calculator.utils.DecimalMath;
import com.rallevel.calculator.utils.ExpressionSimplifier;
import com.rallevel.calculator.utils.StatusBarUtils;
import com.rallevel.calculator.utils.StringUtils;
import com.rallevel.calculator.view.HistoryPopup;
import com.rallevel.calculator.view.StepPopup;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.UUID;

import model.Fraction;

/**
 * The handlers below read and write the activity's state through package-private fields.
 * ButterKnife supplies the views, except the nine operand and result fields, which
 * bindDisplayViews looks up by hand.
 */
public class FractionActivity extends BaseActivity {
   @BindView(R.id.input_layout) LinearLayout inputLayout;
   @BindView(R.id.tvResult) TextView tvResult;
   @BindView(R.id.tv_equal_text) TextView tvEqual;
   /**
    * True from a successful calculate until the next edit. While it is set, digit keys start a
    * fresh expression, operator keys carry answerText forward as the first operand, and C or a
    * delete key clears everything.
    */
   boolean resultShown = false;
   // 解算步骤集合
   List<String> steps = new ArrayList<>();
   /**
    * Scale passed to DecimalMath.divideScaled for mixed-number answers. onCreate and
    * bindDisplayViews overwrite this 5 with the "number_1" value from the "volume" preferences,
    * which defaults to 10.
    */
   int precision = 5;
   /**
    * Sign state that the ± key flips before calling toggleSign. True means the next press adds a
    * leading "-", and false means it strips it. Operator keys reset it to true, so the second
    * operand starts unsigned.
    */
   boolean isNegative = true;
   @BindView(R.id.btnAS) TextView btnAS;
   /**
    * Time the history or step popup last opened. Both buttons share it, so a tap on either within
    * 1000 ms of the last opening is ignored.
    */
   long lastClickTime = 0;
   AppSettings settings;
   private Vibrator vibrator;
   @BindView(R.id.btnD) LinearLayout btnD;
   /**
    * Replaced in onCreate by settings.getShake(). recordKey vibrates only while it is true.
    */
   boolean vibrateEnabled = true;
   VoiceReceiver voiceReceiver = new VoiceReceiver();
   /**
    * Set right after registerReceiver in onCreate, so onDestroy unregisters only a receiver that
    * was actually registered.
    */
   boolean receiverRegistered = false;
   /**
    * Keyboard text size in sp, loaded by refreshFontSize. applyTextSize takes the delete-icon
    * scale from this field and matches only 20, 25 and 30 exactly.
    */
   float fontSize = 25f;
   float fontSizeLarge = 20 + 9f;
   @BindView(R.id.add_tv) TextView add_tv;
   @BindView(R.id.sub_tv) TextView sub_tv;
   @BindView(R.id.mult_tv) TextView mult_tv;
   @BindView(R.id.div_tv) TextView div_tv;

   /**
    * Shows the placeholder "0" only while the expression is empty; rebuildExpression sets or
    * clears it after every edit.
    */
   @BindView(R.id.tv_init_num) TextView tvInitNum;
   /**
    * Scrolled to its right end after each rebuild and each result, so the newest input stays in
    * view.
    */
   @BindView(R.id.hsRootView) HorizontalScrollView horizontalScrollView;
   // 显示组件 1 为第一个操作数;2为第二个操作数;3为结果
   TextView wholeOne, numeratorOne, denominatorOne;
   /**
    * These trios are not annotation-bound. bindDisplayViews finds each one inside include_1,
    * include_2 or include_3, which all reuse the ids tv_1, tv_2 and tv_3 for the whole, numerator
    * and denominator fields.
    */
   TextView wholeTwo, numeratorTwo, denominatorTwo;
   TextView wholeResult, numeratorResult, denominatorResult;

   @BindView(R.id.btn_del) TextView btnDel;
   @BindView(R.id.btnC) TextView btnC;
   @BindView(R.id.btn0) TextView btn0;
   @BindView(R.id.btn1) TextView btn1;
   @BindView(R.id.btn2) TextView btn2;
   @BindView(R.id.btn3) TextView btn3;
   @BindView(R.id.btn4) TextView btn4;
   @BindView(R.id.btn5) TextView btn5;
   @BindView(R.id.btn6) TextView btn6;
   @BindView(R.id.btn7) TextView btn7;
   @BindView(R.id.btn8) TextView btn8;
   @BindView(R.id.btn9) TextView btn9;
   @BindView(R.id.btnEqual) TextView btnEqual;

   /**
    * The num_* and den_* digit views get the base fontSize in applyTextSize. numDel and denDel are
    * scaled by a factor instead of resized.
    */
   @BindView(R.id.num_del) TextView numDel;
   @BindView(R.id.num_0) TextView num0;
   @BindView(R.id.num_1) TextView num1;
   @BindView(R.id.num_2) TextView num2;
   @BindView(R.id.num_3) TextView num3;
   @BindView(R.id.num_4) TextView num4;
   @BindView(R.id.num_5) TextView num5;
   @BindView(R.id.num_6) TextView num6;
   @BindView(R.id.num_7) TextView num7;
   @BindView(R.id.num_8) TextView num8;
   @BindView(R.id.num_9) TextView num9;



   @BindView(R.id.den_del) TextView denDel;
   @BindView(R.id.den_0) TextView den0;
   @BindView(R.id.den_1) TextView den1;
   @BindView(R.id.den_2) TextView den2;
   @BindView(R.id.den_3) TextView den3;
   @BindView(R.id.den_4) TextView den4;
   @BindView(R.id.den_5) TextView den5;
   @BindView(R.id.den_6) TextView den6;
   @BindView(R.id.den_7) TextView den7;
   @BindView(R.id.den_8) TextView den8;
   @BindView(R.id.den_9) TextView den9;
   /**
    * Hidden for good once tapped, because onClick also stores false through
    * settings.setFractionGuide.
    */
   @BindView(R.id.fraction_guide_layout) LinearLayout fractionGuideLayout;
   @BindView(R.id.tv_symbol) TextView tvSymbol;
   @BindView(R.id.history_bt) ImageView historyBt;
   @BindView(R.id.step_bt) ImageView ivStep;

   /**
    * Created and replaced on background threads in onStart and VoiceReceiver, and used on the UI
    * thread by recordKey, which checks it for null first.
    */
   private CalculatorSoundPlayer speechController;

   /**
    * Empties all nine number fields, the operator and = labels and the decimal result, and hides
    * the step button. It leaves expression, answerText and the has* flags untouched, so callers
    * follow it with rebuildExpression to bring them back in line.
    */
   private void clearDisplays() {
      wholeOne.setText("");
      numeratorOne.setText("");
      denominatorOne.setText("");
      wholeTwo.setText("");
      numeratorTwo.setText("");
      denominatorTwo.setText("");
      wholeResult.setText("");
      numeratorResult.setText("");
      denominatorResult.setText("");
      tvSymbol.setText("");
      tvEqual.setText("");
      ivStep.setVisibility(View.GONE);
      tvResult.setText("");
   }
   /**
    * Moves the last answer into the first operand's fields so an operator pressed after = chains
    * onto it. The text is split on "_" (after the whole part) and "/" (between numerator and
    * denominator). "1_2/3" gives whole 1, numerator 2 and denominator 3; "2/3" fills only the
    * fraction fields; "3_" gives whole 3; a string with neither mark goes entirely into the whole
    * field. A blank answer changes nothing, and answerText is emptied afterwards.
    */
   private void splitAnswerIntoFields() {
      if (StringUtils.isBlank(answerText)) {
         return;
      }
      if (!answerText.contains("/") && answerText.contains("_")) {
         String whole = answerText.substring(0, answerText.indexOf("_"));
         wholeOne.setText(whole);
      } else if (answerText.contains("/") && !answerText.contains("_")) {
         String numerator = answerText.substring(0, answerText.indexOf("/"));
         String denominator = answerText.substring(answerText.indexOf("/") + 1, answerText.length());
         numeratorOne.setText(numerator);
         denominatorOne.setText(denominator);
      } else if (answerText.contains("/") && answerText.contains("_")) {
         String whole = answerText.substring(0, answerText.indexOf("_"));
         String numerator = answerText.substring(answerText.indexOf("_") + 1, answerText.indexOf("/"));
         String denominator = answerText.substring(answerText.indexOf("/") + 1, answerText.length());
         wholeOne.setText(whole);
         numeratorOne.setText(numerator);
         denominatorOne.setText(denominator);
      } else if (!answerText.contains("/") && !answerText.contains("_")) {
         wholeOne.setText(answerText);
      }
      answerText = "";
   }
   /**
    * Clears in two stages, using the flags from the last rebuild. If any part of the second
    * operand is filled, only those three fields are emptied and the operator stays, so "3 + 4"
    * becomes "3 + ". Otherwise, or when a result is showing, every field is cleared.
    */
   private void clearAll() {
      recordKey("C");
      if (resultShown) {
         resultShown = false;
         clearDisplays();
         rebuildExpression();
         return;
      }
      if (hasWholeTwo || hasNumeratorTwo || hasDenominatorTwo) {
         wholeTwo.setText("");
         numeratorTwo.setText("");
         denominatorTwo.setText("");
      } else {
         clearDisplays();
      }
      rebuildExpression();
   }
   /**
    * Backspace for the denominator keypad. With an operator present it trims the last character of
    * the second denominator, falling back to the second whole part when that denominator is empty;
    * without an operator it does the same on the first operand. It never touches a numerator. The
    * flags tested before clearing tvSymbol still describe the state before this deletion, so the
    * operator goes only when the second operand was already empty: "3 + " becomes "3", while "3 +
    * 4" becomes "3 + ".
    */
   private void deleteDenominatorDigit() {
      recordKey("DEL");
      if (resultShown) {
         resultShown = false;
         clearDisplays();
         rebuildExpression();
         return;
      }
      boolean hasOperands = !StringUtils.isBlank(expression);
      // The minus operator is stored as "S", so a leading "-" that ± put on a whole part is never
      // mistaken for an operator here.
      boolean hasOp = hasOperands && (expression.contains("+") | expression.contains("S") | expression.contains("×") | expression.contains("÷"));
      if (hasOperands && hasOp) {
         String dt2 = denominatorTwo.getText().toString();
         if (!StringUtils.isBlank(dt2)) {
            dt2 = dt2.substring(0, dt2.length() - 1);
            denominatorTwo.setText(dt2);
         } else {
            dt2 = wholeTwo.getText().toString();
            if (!StringUtils.isBlank(dt2)) {
               dt2 = dt2.substring(0, dt2.length() - 1);
               wholeTwo.setText(dt2);
            }
         }
      } else {
         String dt1 = denominatorOne.getText().toString();
         if (!StringUtils.isBlank(dt1)) {
            dt1 = dt1.substring(0, dt1.length() - 1);
            denominatorOne.setText(dt1);
         } else {
            dt1 = wholeOne.getText().toString();
            if (!StringUtils.isBlank(dt1)) {
               dt1 = dt1.substring(0, dt1.length() - 1);
               wholeOne.setText(dt1);
            }
         }
      }
      if (!hasNumeratorTwo && !hasWholeTwo && !hasDenominatorTwo) {
         tvSymbol.setText("");
      }
      rebuildExpression();
   }

   /**
    * Backspace for the whole-number keypad. It trims only the whole part: the second operand's
    * when an operator is present, otherwise the first operand's. Operator removal works as in
    * deleteDenominatorDigit, and a lone "-" left by ± is trimmed like any digit.
    */
   private void deleteWholeTwoDigit() {
      recordKey("DEL");
      if (resultShown) {
         resultShown = false;
         clearDisplays();
         rebuildExpression();
         return;
      }
      boolean hasOp = !StringUtils.isBlank(expression) && (expression.contains("+") | expression.contains("S") | expression.contains("×") | expression.contains("÷"));
      if (!StringUtils.isBlank(expression) && hasOp) {
         String dt2 = wholeTwo.getText().toString();
         if (!StringUtils.isBlank(dt2)) {
            dt2 = dt2.substring(0, dt2.length() - 1);
            wholeTwo.setText(dt2);
         }
      } else {
         String dt1 = wholeOne.getText().toString();
         if (!StringUtils.isBlank(dt1)) {
            dt1 = dt1.substring(0, dt1.length() - 1);
            wholeOne.setText(dt1);
         }
      }
      if (!hasNumeratorTwo && !hasWholeTwo && !hasDenominatorTwo) {
         tvSymbol.setText("");
      }
      rebuildExpression();
   }

   /**
    * Backspace for the numerator keypad. It follows the same order as deleteDenominatorDigit on
    * the numerator fields, falling back to the same operand's whole part when the numerator is
    * empty.
    */
   private void deleteNumeratorDigit() {
      recordKey("DEL");
      if (resultShown) {
         resultShown = false;
         clearDisplays();
         rebuildExpression();
         return;
      }
      boolean hasOp = !StringUtils.isBlank(expression) && (expression.contains("+") | expression.contains("S") | expression.contains("×") | expression.contains("÷"));
      if (!StringUtils.isBlank(expression) && hasOp) {
         String nt2 = numeratorTwo.getText().toString();
         if (!StringUtils.isBlank(nt2)) {
            nt2 = nt2.substring(0, nt2.length() - 1);
            numeratorTwo.setText(nt2);
         } else {
            nt2 = wholeTwo.getText().toString();
            if (!StringUtils.isBlank(nt2)) {
               nt2 = nt2.substring(0, nt2.length() - 1);
               wholeTwo.setText(nt2);
            }
         }
      } else {
         String nt1 = numeratorOne.getText().toString();
         if (!StringUtils.isBlank(nt1)) {
            nt1 = nt1.substring(0, nt1.length() - 1);
            numeratorOne.setText(nt1);
         } else {
            nt1 = wholeOne.getText().toString();
            if (!StringUtils.isBlank(nt1)) {
               nt1 = nt1.substring(0, nt1.length() - 1);
               wholeOne.setText(nt1);
            }
         }
      }
      if (!hasNumeratorTwo && !hasWholeTwo && !hasDenominatorTwo) {
         tvSymbol.setText("");
      }
      rebuildExpression();
   }

   /**
    * Looks up the nine operand and result fields, reloads precision, applies font sizes, and shows
    * or hides the first-use guide. It needs settings and the ButterKnife bindings in place, since
    * refreshFontSize and the guide check read them, which is why onCreate calls it after both.
    */
   private void bindDisplayViews() {
      SharedPreferences sharedPreferences = getSharedPreferences("volume", Context.MODE_PRIVATE);
      precision = sharedPreferences.getInt("number_1", 10);
      RelativeLayout include1 = findViewById(R.id.include_1);
      RelativeLayout include2 = findViewById(R.id.include_2);
      RelativeLayout include3 = findViewById(R.id.include_3);
      wholeOne = include1.findViewById(R.id.tv_1);
      numeratorOne = include1.findViewById(R.id.tv_2);
      denominatorOne = include1.findViewById(R.id.tv_3);
      wholeTwo = include2.findViewById(R.id.tv_1);
      numeratorTwo = include2.findViewById(R.id.tv_2);
      denominatorTwo = include2.findViewById(R.id.tv_3);
      wholeResult = include3.findViewById(R.id.tv_1);
      numeratorResult = include3.findViewById(R.id.tv_2);
      denominatorResult = include3.findViewById(R.id.tv_3);
      refreshFontSize();
      if (settings.getFractionGuide()) {
         fractionGuideLayout.setVisibility(View.VISIBLE);
      } else {
         fractionGuideLayout.setVisibility(View.GONE);
      }
   }


   /**
    * Built by rebuildExpression as whole_numerator/denominator, then " + ", " S ", " × " or " ÷ ",
    * then the second operand in the same form, e.g. "1_2/3 S 4/5". calculate simplifies this
    * string, the history record stores it, and StepPopup receives it.
    */
   String expression;
   /**
    * Adds a digit to the denominator of the operand being typed: the second operand once the
    * expression holds an operator, otherwise the first. A 0 into an empty field is dropped, so a
    * denominator never starts with 0 and a bare 0 cannot be typed. After a result, the display and
    * string are cleared first, so the digit begins a new first operand.
    */
   private void appendDenominatorDigit(int number) {
      recordKey(String.valueOf(number));
      if (resultShown) {
         expression = "";
         resultShown = false;
         clearDisplays();
      }
      boolean hasOp = !StringUtils.isBlank(expression) && (expression.contains("+") | expression.contains("S") | expression.contains("×") | expression.contains("÷"));
      if (!StringUtils.isBlank(expression) && hasOp) {
         String oldText = denominatorTwo.getText().toString();
         if (number == 0 && StringUtils.isBlank(oldText)) {
            return;
         }

         denominatorTwo.setText(oldText + number);
      } else {
         String oldText = denominatorOne.getText().toString();
         if (number == 0 && StringUtils.isBlank(oldText)) {
            return;
         }
         denominatorOne.setText(oldText + number);
      }
      rebuildExpression();
   }
   /**
    * Answer returned by ExpressionSimplifier, in the same whole_numerator/denominator form.
    * showResult, splitAnswerIntoFields and StepPopup read it, and rebuildExpression blanks it on
    * any edit.
    */
   String answerText;
   /**
    * Guards, simplifies, saves and displays. The test relies on && binding tighter than ||. It
    * rejects a numerator without a denominator, or the reverse, in either operand, and it rejects
    * a complete first operand plus an operator with an empty second operand. The flags matter
    * because the string can mislead: whole 3 and denominator 5 with no numerator build "3/5",
    * which looks like a proper fraction but fails here because hasDenominatorOne is set without
    * hasNumeratorOne.
    */
   private void calculate() {
      if (!StringUtils.isBlank(expression)) {
         if (( hasNumeratorOne && !hasDenominatorOne)  || (!hasNumeratorOne && hasDenominatorOne)
               || (hasNumeratorTwo && !hasDenominatorTwo ) || (!hasNumeratorTwo && hasDenominatorTwo) ||
               ( (hasWholeOne || (hasNumeratorOne && hasDenominatorOne)) && hasOperator) && !hasWholeTwo && !hasNumeratorTwo && !hasDenominatorTwo) {
            Toast.makeText(this, "表达式不正确", Toast.LENGTH_LONG).show();
            return;
         } else {
            // Cleared first so the steps shown belong only to this calculation.
            steps.clear();
            answerText = ExpressionSimplifier.simplify(expression, steps);
            // A blank answer is treated as an invalid expression, and nothing is saved or shown.
            if (StringUtils.isBlank(answerText)) {
               Toast.makeText(this, "表达式不正确", Toast.LENGTH_LONG).show();
               return;
            }
            // Each successful calculation becomes a new record holding a random UUID, the
            // expression, the answer and the current time in milliseconds.
            FractionRepository repository  = new FractionRepository(FractionActivity.this);
            Fraction fraction = new Fraction();
            fraction.setId(UUID.randomUUID().toString());
            fraction.setExpression(expression);
            fraction.setResult(answerText);
            fraction.setDateTime(Calendar.getInstance().getTimeInMillis());
            repository.add(fraction);
            if (steps != null && steps.size() > 0) {
               ivStep.setVisibility(View.VISIBLE);
            } else {
               ivStep.setVisibility(View.GONE);
            }
         }
      } else {
         return;
      }
      // Reached only after a saved answer. Setting resultShown switches the digit, delete and
      // operator keys to their after-result behaviour.
      resultShown = true;
      tvEqual.setText(" = ");
      showResult();
   }
   /**
    * Refills the operand fields from a stored expression string; the caller runs rebuildExpression
    * afterwards. A first space at index 1 or later marks two operands. In "1_2/3 + 4/5" the space
    * is at 5, the operator is the single character at 6, and the second operand starts at 8, three
    * past the space. This relies on the one-space padding rebuildExpression writes around the
    * operator. Otherwise the whole input is one operand, split on "_" and "/" as in
    * splitAnswerIntoFields.
    */
   private void loadHistoryExpression(String input, boolean hasRebuild) {
      if (StringUtils.isBlank(input)) {
         return;
      }
      // 清理所有显示框
      clearDisplays();
      if (input.indexOf(" ") < 1) {   // 只有一个操作数
         String before;
         if (!input.contains("/") && input.contains("_")) {
            // 只有整数部分
            before = input.substring(0, input.indexOf("_"));
            wholeOne.setText(before);
         } else if (input.contains("/") && !input.contains("_")) {
            // 真分数
            String numerator = input.substring(0, input.indexOf("/"));
            String denominator = input.substring(input.indexOf("/") + 1,
                  input.length());
            numeratorOne.setText(numerator);
            denominatorOne.setText(denominator);
         } else if (input.contains("/") && input.contains("_")) {
            // 带分数
            String whole = input.substring(0, input.indexOf("_"));
            String numerator = input.substring(input.indexOf("_") + 1,
                  input.indexOf("/"));
            String denominator = input.substring(input.indexOf("/") + 1,
                  input.length());
            wholeOne.setText(whole);
            numeratorOne.setText(numerator);
            denominatorOne.setText(denominator);
         } else if (!input.contains("/") && !input.contains("_")) {
            // 整数
            wholeOne.setText(input);
         }
      } else {
         String numStr1 = input.substring(0, input.indexOf(" "));
         String numStr2 = input.substring(input.indexOf(" ") + 3, input.length());
         String operatorStr = input.substring(input.indexOf(" ") + 1, input.indexOf(" ")+2);
         String newOperatorStr = operatorStr;
         // The stored "S" is shown as "-" in the operator label. rebuildExpression turns it back
         // into " S " because the label then contains "-".
         newOperatorStr = newOperatorStr.replace("S", "-");
         String before;
         tvSymbol.setText(" "+newOperatorStr+" ");
         if (!numStr1.contains("/") && numStr1.contains("_")) {
            before = numStr1.substring(0, numStr1.indexOf("_"));
            wholeOne.setText(before);
         } else if (numStr1.contains("/") && !numStr1.contains("_")) {
            String numerator_1 = numStr1.substring(0, numStr1.indexOf("/"));
            String denominator_1 = numStr1.substring(numStr1.indexOf("/") + 1,
                  numStr1.length());
            numeratorOne.setText(numerator_1);
            denominatorOne.setText(denominator_1);
         } else if (numStr1.contains("/") && numStr1.contains("_")) {
            String whole = numStr1.substring(0, numStr1.indexOf("_"));
            String numerator_1 = numStr1.substring(numStr1.indexOf("_") + 1,
                  numStr1.indexOf("/"));
            String denominator_1 = numStr1.substring(numStr1.indexOf("/") + 1,
                  numStr1.length());
            wholeOne.setText(whole);
            numeratorOne.setText(numerator_1);
            denominatorOne.setText(denominator_1);
         } else if (!numStr1.contains("/") && !numStr1.contains("_")) {
            wholeOne.setText(numStr1);
         }

         if (!numStr2.contains("/") && numStr2.contains("_")) {
            before = numStr2.substring(0, numStr2.indexOf("_"));
            wholeTwo.setText(before);
         } else if (numStr2.contains("/") && !numStr2.contains("_")) {
            String numerator_2 = numStr2.substring(0, numStr2.indexOf("/"));
            String denominator_2 = numStr2.substring(numStr2.indexOf("/") + 1,
                  numStr2.length());
            numeratorTwo.setText(numerator_2);
            denominatorTwo.setText(denominator_2);
         } else if (numStr2.contains("/") && numStr2.contains("_")) {
            String whole = numStr2.substring(0, numStr2.indexOf("_"));
            String numerator_2 = numStr2.substring(numStr2.indexOf("_") + 1,
                  numStr2.indexOf("/"));
            String denominator_2 = numStr2.substring(numStr2.indexOf("/") + 1,
                  numStr2.length());
            wholeTwo.setText(whole);
            numeratorTwo.setText(numerator_2);
            denominatorTwo.setText(denominator_2);
         } else if (!numStr2.contains("/") && !numStr2.contains("_")) {
            wholeTwo.setText(numStr2);
         }
      }
   }
   /**
    * Adds a digit to the whole part of the current operand, choosing the operand as
    * appendDenominatorDigit does. A leading 0 is dropped both on an empty field and right after a
    * "-" from ±, so "-0" cannot be formed but "10" and "-10" can.
    */
   private void appendWholeDigit(int number) {
      recordKey(String.valueOf(number));
      if (resultShown) {
         expression = "";
         resultShown = false;
         clearDisplays();
      }

      boolean hasOp = !StringUtils.isBlank(expression) && (expression.contains("+") | expression.contains("S") | expression.contains("×") | expression.contains("÷"));
      if (!StringUtils.isBlank(expression) && hasOp) {
         String oldText = wholeTwo.getText().toString();
         if (number == 0 && StringUtils.isBlank(oldText)) {
            return;
         }
         if (number == 0 && oldText.equals("-")) {
            return;
         }
         wholeTwo.setText(oldText + number);
      } else {
         String oldText = wholeOne.getText().toString();
         if (number == 0 && StringUtils.isBlank(oldText)) {
            return;
         }
         if (number == 0 && oldText.equals("-")) {
            return;
         }

         wholeOne.setText(oldText + number);
      }
      rebuildExpression();
   }

   /**
    * Uses the same operand targeting and after-result reset as the other digit keys. A 0 into an
    * empty numerator is dropped, so a numerator never starts with 0.
    */
   private void appendNumeratorDigit(int number) {
      recordKey(String.valueOf(number));
      if (resultShown) {
         expression = "";
         resultShown = false;
         clearDisplays();
      }
      boolean hasOp = !StringUtils.isBlank(expression) && (expression.contains("+") | expression.contains("S") | expression.contains("×") | expression.contains("÷"));
      if (!StringUtils.isBlank(expression) && hasOp) {
         String oldText = numeratorTwo.getText().toString();
         if (number == 0 && StringUtils.isBlank(oldText)) {
            return;
         }

         numeratorTwo.setText(oldText + number);
      } else {
         String oldText = numeratorOne.getText().toString();
         if (number == 0 && StringUtils.isBlank(oldText)) {
            return;
         }

         numeratorOne.setText(oldText + number);
      }
      rebuildExpression();
   }
   /**
    * Adds or strips the "-" on the whole part of the operand being typed. The argument is the
    * already-flipped isNegative: false prepends "-", and true removes every "-" from the field.
    * Only the whole part carries the sign, so a plain fraction gains a lone "-" whole part; for
    * example, "-" with 2/3 is written by rebuildExpression as "-_2/3".
    */
   private void toggleSign(boolean isNegative) {
      recordKey("tap");
      resultShown = false;
      boolean hasOp = !StringUtils.isBlank(expression) && (expression.contains("+") | expression.contains("S") | expression.contains("×") | expression.contains("÷"));
      if (!StringUtils.isBlank(expression) && hasOp) {
         if (isNegative) {
            wholeTwo.setText(wholeTwo.getText().toString().replace("-", ""));
         } else {
            wholeTwo.setText("-" + wholeTwo.getText().toString());
         }
      } else {
         if (isNegative) {
            wholeOne.setText(wholeOne.getText().toString().replace("-", ""));
         } else {
            wholeOne.setText("-" + wholeOne.getText().toString());
         }
      }
      rebuildExpression();
   }

   /**
    * Splits answerText into the result fields and writes a bracketed decimal beside them. For a
    * mixed number the whole part is folded into the numerator before dividing: "-2_1/3" gives num
    * = 2 × 3 + 1 = 7, so the decimal is "(-" followed by divideScaled(7, 3, precision). Each
    * numerator, denominator and signed whole part is read with Long.valueOf, so they must be plain
    * integers or a NumberFormatException is thrown.
    */
   private void showResult() {
      if (!answerText.contains("/") && answerText.contains("_")) {
         // 只有整数部分
         String answerText_1 = answerText.substring(0,
               answerText.indexOf("_"));
         wholeResult.setText(answerText_1);
      } else if (answerText.contains("/") && !answerText.contains("_")) {
         // 真分数
         String numerator_1 = answerText.substring(0,
               answerText.indexOf("/"));
         String denominator_1 = answerText.substring(answerText.indexOf("/") + 1,
               answerText.length());

         numeratorResult.setText(numerator_1);
         denominatorResult.setText(denominator_1);
         final long numerator = Long.valueOf(numerator_1);
         final long denominator = Long.valueOf(denominator_1);
         tvResult.setText("(" + DecimalMath.divide2(numerator, denominator) + ")");
      } else if (answerText.contains("/") && answerText.contains("_")) {
         // 带分数
         String whole = answerText.substring(0,
               answerText.indexOf("_"));
         String numerator = answerText.substring(answerText.indexOf("_") + 1,
               answerText.indexOf("/"));
         String denominator = answerText.substring(answerText.indexOf("/") + 1,
               answerText.length());
         numeratorResult.setText(numerator);
         denominatorResult.setText(denominator);
         long num = Long.valueOf(numerator);
         long den = Long.valueOf(denominator);

         // A whole part of just "-" stands for a negative fraction below one: the numerator is
         // divided on its own and the sign is written in front.
         if (whole.equals("-")) {
            wholeResult.setText("-");
            tvResult.setText("(-" + DecimalMath.divideScaled(num, den, precision) + ")");
         } else {
            if (whole.contains("-")) {
               wholeResult.setText(whole);
               long wt = Long.valueOf(whole);
               num = Math.abs(wt) * den + num;
               tvResult.setText("(-" + DecimalMath.divideScaled(num, den, precision) + ")");
            } else {
               if (!StringUtils.isBlank(whole)) {
                  wholeResult.setText(whole);
                  long wt = Long.valueOf(whole);
                  num = Math.abs(wt) * den + num;
                  tvResult.setText("(" + DecimalMath.divideScaled(num, den, precision) + ")");
               }
            }
         }
      } else if (!answerText.contains("/") && !answerText.contains("_")) {
         // 整数
         wholeResult.setText(answerText);
         tvResult.setText("(" + answerText + ")");
      }
      // Queued on the main thread instead of run immediately, so the scroll happens after the
      // current handler has finished setting text.
      new android.os.Handler().post(new Runnable() {
         @Override
         public void run() {
            horizontalScrollView.fullScroll(HorizontalScrollView.FOCUS_RIGHT);
         }
      });
   }

   /**
    * Sets the base size on the num_* and den_* keys, and the base plus 3 on the main digits, C, ±,
    * the four operators and =. The delete-icon scale comes from the fontSize field, not the
    * parameter, and only exact matches count: 25 gives 1.1, 30 gives 1.2, and anything else 1.0.
    * Returns early if btnC is not yet bound.
    */
   private void applyTextSize(float fontSize) {
      if (btnC == null) return;
      float fontSize_btn = fontSize + 3.0f;
      btnC.setTextSize(fontSize_btn);
      btnAS.setTextSize(fontSize_btn);
      btn0.setTextSize(fontSize_btn);
      btn1.setTextSize(fontSize_btn);
      btn2.setTextSize(fontSize_btn);
      btn3.setTextSize(fontSize_btn);
      btn4.setTextSize(fontSize_btn);
      btn5.setTextSize(fontSize_btn);
      btn6.setTextSize(fontSize_btn);
      btn7.setTextSize(fontSize_btn);
      btn8.setTextSize(fontSize_btn);
      btn9.setTextSize(fontSize_btn);

      num0.setTextSize(fontSize);
      num1.setTextSize(fontSize);
      num2.setTextSize(fontSize);
      num3.setTextSize(fontSize);
      num4.setTextSize(fontSize);
      num5.setTextSize(fontSize);
      num6.setTextSize(fontSize);
      num7.setTextSize(fontSize);
      num8.setTextSize(fontSize);
      num9.setTextSize(fontSize);
      den0.setTextSize(fontSize);
      den1.setTextSize(fontSize);
      den2.setTextSize(fontSize);
      den3.setTextSize(fontSize);
      den4.setTextSize(fontSize);
      den5.setTextSize(fontSize);
      den6.setTextSize(fontSize);
      den7.setTextSize(fontSize);
      den8.setTextSize(fontSize);
      den9.setTextSize(fontSize);

      add_tv.setTextSize(fontSize_btn);
      sub_tv.setTextSize(fontSize_btn);
      mult_tv.setTextSize(fontSize_btn);
      div_tv.setTextSize(fontSize_btn);

      btnEqual.setTextSize(fontSize_btn);

      float factor = 1.0f;
      if (this.fontSize == 25f) {
         factor = 1.1f;
      } else if (this.fontSize == 30f) {
         factor = 1.2f;
      } else if (this.fontSize == 20f) {
         factor = 1.0f;
      }

      numDel.setScaleX(factor);
      numDel.setScaleY(factor);

      denDel.setScaleX(factor);
      denDel.setScaleY(factor);
   }

   /**
    * Feedback for every key: a 50 ms vibration when enabled, plus the key's sound. Errors from the
    * sound player are printed and swallowed, so the key action that follows still runs.
    */
   private void recordKey(String key) {
      if (vibrateEnabled) {
         vibrator.vibrate(50);
      }
      if (speechController != null) {
         try {
            speechController.playKeySound(key);
         } catch (Exception e) {
            e.printStackTrace();
         }
      }
   }
   /**
    * Set by rebuildExpression from which fields are non-blank, and read by the delete, clear,
    * operator and = handlers and by calculate. Between rebuilds they describe the display as it
    * stood at the last rebuild, not any later edit.
    */
   boolean hasWholeOne = false;
   boolean hasNumeratorOne = false;
   boolean hasDenominatorOne = false;
   boolean hasWholeTwo = false;
   boolean hasNumeratorTwo = false;
   boolean hasDenominatorTwo = false;
   boolean hasOperator = false;
   /**
    * Recomputes expression and the has* flags from the views, and clears the = label, answerText,
    * the decimal and the step button. It must run after every edit for the other handlers to see
    * current state. Within each operand the parts join as whole, "_" numerator, "/" denominator,
    * and a numerator with no whole part stands alone. For example, whole 1, numerator 2,
    * denominator 3, operator " - " and second operand 4/5 give "1_2/3 S 4/5". A denominator is
    * appended even without a numerator; calculate catches that case through the flags.
    */
   private void rebuildExpression() {
      tvEqual.setText("");
      hasOperator = false;
      hasWholeOne = false;
      hasNumeratorOne = false;
      hasDenominatorOne = false;
      hasNumeratorTwo = false;
      hasDenominatorTwo = false;
      hasWholeTwo = false;
      expression = "";
      answerText = "";
      tvResult.setText("");
      ivStep.setVisibility(View.GONE);

      String firstPart = wholeOne.getText().toString();
      if (!StringUtils.isBlank(firstPart)) {
         hasWholeOne = true;
         expression = firstPart;
      }
      firstPart = numeratorOne.getText().toString();
      if (!StringUtils.isBlank(firstPart)) {
         if (hasWholeOne) {
            expression += "_" + firstPart;
         } else {
            expression = firstPart;
         }
         hasNumeratorOne = true;
      }
      firstPart = denominatorOne.getText().toString();
      if (!StringUtils.isBlank(firstPart)) {
         expression += "/" + firstPart;
         hasDenominatorOne = true;
      }

      firstPart = tvSymbol.getText().toString();
      if (!StringUtils.isBlank(firstPart)) {
         // 减号在表达式中记为 S
         if (firstPart.contains("-")) {
            // Any label containing "-" becomes " S ". The spaces around the other operators come
            // from the label text itself.
            firstPart = " S ";
         }
         expression += firstPart;
         hasOperator = true;
      }

      firstPart = wholeTwo.getText().toString();
      if (!StringUtils.isBlank(firstPart)) {
         expression += firstPart;
         hasWholeTwo = true;
      }
      firstPart = numeratorTwo.getText().toString();
      if (!StringUtils.isBlank(firstPart)) {
         if (hasWholeTwo) {
            expression += "_" + firstPart;
         } else {
            expression += firstPart;
         }
         hasNumeratorTwo = true;
      }
      firstPart = denominatorTwo.getText().toString();
      if (!StringUtils.isBlank(firstPart)) {
         expression += "/" + firstPart;
         hasDenominatorTwo = true;
      }
      if (!StringUtils.isBlank(expression)) {
         tvInitNum.setText("");
      } else {
         tvInitNum.setText("0");
      }
      new android.os.Handler().post(new Runnable() {
         @Override
         public void run() {
            horizontalScrollView.fullScroll(HorizontalScrollView.FOCUS_RIGHT);
         }
      });
   }



   /**
    * Reads the keyboard size from settings and derives fontSizeLarge: 20 and 25 add 9, 30 adds 8,
    * and any other value keeps the previous fontSizeLarge. Does nothing until settings exists.
    */
   public void refreshFontSize() {
      if (settings == null) return;

      fontSize = settings.getKeyboardTextSize();
      if (fontSize == 20f) {   // 小号
         fontSizeLarge = fontSize + 9f;
      } else if (fontSize == 25f) {   // 中号
         fontSizeLarge = fontSize + 9f;
      } else if (fontSize == 30f) {   // 大号
         fontSizeLarge = fontSize + 8f;
      }

      applyTextSize(fontSize);
   }
   /**
    * Reloads precision from the "volume" preferences under "number_1", defaulting to 10 — the same
    * read that onCreate and bindDisplayViews perform.
    */
   public void loadVolumeSetting(Context context) {
      SharedPreferences sharedPreferences = context.getSharedPreferences("volume", Context.MODE_PRIVATE);
      precision = sharedPreferences.getInt("number_1", 10);
   }
   /**
    * Single ButterKnife click handler for every key, dispatched by view id. btn0–btn9 feed the
    * whole part, btnM0–btnM9 the denominator and btnZ0–btnZ9 the numerator, with btnD, btnMD and
    * btnZD as their backspaces.
    */
   @OnClick({R.id.btnC,R.id.btnD,R.id.btn0,R.id.btn1,R.id.btn2,R.id.btn3,R.id.btn4,R.id.btn5,R.id.btn6,R.id.btn7,R.id.btn8,R.id.btn9,R.id.btnAS
            ,R.id.btnMD,R.id.btnM0,R.id.btnM1,R.id.btnM2,R.id.btnM3,R.id.btnM4,R.id.btnM5,R.id.btnM6,R.id.btnM7,R.id.btnM8,R.id.btnM9,R.id.btn_equal_layout
            ,R.id.btnZD,R.id.btnZ0,R.id.btnZ1,R.id.btnZ2,R.id.btnZ3,R.id.btnZ4,R.id.btnZ5,R.id.btnZ6,R.id.btnZ7,R.id.btnZ8,R.id.btnZ9
            ,R.id.btnAdd,R.id.btnSub,R.id.btnMult,R.id.btnDiv,R.id.fraction_guide_layout
            ,R.id.history_bt,R.id.step_bt,R.id.back_bt})
   protected void onClick(View v) {
      switch (v.getId()) {
         case R.id.back_bt:
            finish();
            overridePendingTransition(R.anim.out_anim, R.anim.enter_anim);
            break;
         case R.id.fraction_guide_layout:
            fractionGuideLayout.setVisibility(View.GONE);
            settings.setFractionGuide(false);
            break;
         case R.id.history_bt:
            // Taps within a second of the last history or step opening are ignored.
            if (System.currentTimeMillis() - lastClickTime < 1000) {
               return;
            }
            lastClickTime = System.currentTimeMillis();
            HistoryPopup.show3(FractionActivity.this, new TaskCallback() {
               @Override
               public void onConfirm() {

               }

               @Override
               public void onCancel() {

               }

               // Choosing a record reloads its expression, not its answer, into the fields,
               // leaving it ready for editing or =.
               @Override
               public void onItemSelected(Fraction nowTask, int position) {
                  String input = nowTask.getExpression();
                  loadHistoryExpression(input, false);
                  resultShown = false;
                  rebuildExpression();
               }
            });
            break;
         case R.id.step_bt:
            if (System.currentTimeMillis() - lastClickTime < 1000) {
               return;
            }
            lastClickTime = System.currentTimeMillis();
            // The step button is visible only after a calculation that produced steps, and any
            // edit hides it, so these steps belong to the answer on screen.
            StepPopup.show(this, steps, answerText, expression);
            break;
         case R.id.btnC:
            clearAll();
            break;
         case R.id.btnD:
            deleteWholeTwoDigit();
            break;
         case R.id.btn0:
            appendWholeDigit(0);
            break;
         case R.id.btn1:
            appendWholeDigit(1);
            break;
         case R.id.btn2:
            appendWholeDigit(2);
            break;
         case R.id.btn3:
            appendWholeDigit(3);
            break;
         case R.id.btn4:
            appendWholeDigit(4);
            break;
         case R.id.btn5:
            appendWholeDigit(5);
            break;
         case R.id.btn6:
            appendWholeDigit(6);
            break;
         case R.id.btn7:
            appendWholeDigit(7);
            break;
         case R.id.btn8:
            appendWholeDigit(8);
            break;
         case R.id.btn9:
            appendWholeDigit(9);
            break;
         case R.id.btnMD:
            deleteDenominatorDigit();
            break;
         case R.id.btnM0:
            appendDenominatorDigit(0);
            break;
         case R.id.btnM1:
            appendDenominatorDigit(1);
            break;
         case R.id.btnM2:
            appendDenominatorDigit(2);
            break;
         case R.id.btnM3:
            appendDenominatorDigit(3);
            break;
         case R.id.btnM4:
            appendDenominatorDigit(4);
            break;
         case R.id.btnM5:
            appendDenominatorDigit(5);
            break;
         case R.id.btnM6:
            appendDenominatorDigit(6);
            break;
         case R.id.btnM7:
            appendDenominatorDigit(7);
            break;
         case R.id.btnM8:
            appendDenominatorDigit(8);
            break;
         case R.id.btnM9:
            appendDenominatorDigit(9);
            break;
         case R.id.btnZD:
            deleteNumeratorDigit();
            break;
         case R.id.btnZ0:
            appendNumeratorDigit(0);
            break;
         case R.id.btnZ1:
            appendNumeratorDigit(1);
            break;
         case R.id.btnZ2:
            appendNumeratorDigit(2);
            break;
         case R.id.btnZ3:
            appendNumeratorDigit(3);
            break;
         case R.id.btnZ4:
            appendNumeratorDigit(4);
            break;
         case R.id.btnZ5:
            appendNumeratorDigit(5);
            break;
         case R.id.btnZ6:
            appendNumeratorDigit(6);
            break;
         case R.id.btnZ7:
            appendNumeratorDigit(7);
            break;
         case R.id.btnZ8:
            appendNumeratorDigit(8);
            break;
         case R.id.btnZ9:
            appendNumeratorDigit(9);
            break;
         case R.id.btn_equal_layout:
            // = runs only with a complete first operand (a whole part, or both numerator and
            // denominator). If an operator is set, the second operand also needs a whole part or
            // both fraction parts. calculate then applies stricter checks: a second operand with
            // whole 4 and numerator 5 but no denominator passes here and is rejected there.
            if (( hasWholeOne || (hasNumeratorOne && hasDenominatorOne)) && (!hasOperator || (hasWholeTwo || (hasDenominatorTwo && hasNumeratorTwo))))  {
               recordKey("=");
               calculate();
            } else {
               return;
            }
            break;
         case R.id.btnAS:
            // ± is ignored until something has been entered. Each press flips isNegative, which
            // starts at true, so the first press adds "-".
            if (StringUtils.isBlank(expression)) {
               return;
            } else {
               isNegative = !isNegative;
               toggleSign(isNegative);
            }

            break;
         case R.id.btnAdd:
            // Operators need a complete first operand. After a result, the answer becomes the
            // first operand; otherwise the label is simply replaced, so pressing + and then ×
            // leaves "×". isNegative is reset, so ± on the new operand starts by adding "-".
            if ( hasWholeOne || (hasNumeratorOne && hasDenominatorOne)) {
               recordKey("+");
               isNegative = true;
               if (resultShown) {
                  resultShown = false;
                  clearDisplays();
                  splitAnswerIntoFields();
                  tvSymbol.setText(" + ");
                  rebuildExpression();
               } else{
                  if (!StringUtils.isBlank(expression)) {
                     tvSymbol.setText(" + ");
                     rebuildExpression();
                  }
               }
            } else {
               return;
            }
            break;
         case R.id.btnSub:
            if ( hasWholeOne || (hasNumeratorOne && hasDenominatorOne)) {
               // Recorded and shown as "-", but rebuildExpression stores it in the expression as "
               // S ".
               recordKey("-");
               isNegative = true;
               if (resultShown) {
                  resultShown = false;
                  clearDisplays();
                  splitAnswerIntoFields();
                  tvSymbol.setText(" - ");
                  rebuildExpression();
               } else {
                  if (!StringUtils.isBlank(expression)) {
                     tvSymbol.setText(" - ");
                     rebuildExpression();
                  }
               }
            } else {
               return;
            }
            break;
         case R.id.btnMult:
            if ( hasWholeOne || (hasNumeratorOne && hasDenominatorOne)) {
               recordKey("×");
               isNegative = true;
               if (resultShown) {
                  resultShown = false;
                  clearDisplays();
                  splitAnswerIntoFields();
                  tvSymbol.setText(" \u00D7 ");
                  rebuildExpression();
               } else{
                  if (!StringUtils.isBlank(expression)) {
                     tvSymbol.setText(" \u00D7 ");
                     rebuildExpression();
                  }
               }
            } else {
               return;
            }
            break;
         case R.id.btnDiv:
            if (hasWholeOne || (hasNumeratorOne && hasDenominatorOne)) {
               recordKey("÷");
               isNegative = true;
               if (resultShown) {
                  resultShown = false;
                  clearDisplays();
                  splitAnswerIntoFields();
                  tvSymbol.setText(" \u00F7 ");
                  rebuildExpression();
               } else{
                  if (!StringUtils.isBlank(expression)) {
                     tvSymbol.setText(" \u00F7 ");
                     rebuildExpression();
                  }
               }
            } else {
               return;
            }
            break;
         default:
            break;
      }
   }


   /**
    * Binds views and builds settings before bindDisplayViews, which resizes bound keys and reads
    * the guide flag. Theme types 0, 4, 6 and 8 get the plain history and step icons; every other
    * type gets the black variants. The voice_action receiver registered at the end stays
    * registered until onDestroy.
    */
   @Override
   protected void onCreate(@Nullable Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      StatusBarUtils.setup(this);
      setContentView(R.layout.fragment_fraction);
      ButterKnife.bind(this);
      vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
      settings = new AppSettings(this);
      vibrateEnabled = settings.getShake();

      SharedPreferences sharedPreferences = getSharedPreferences("volume", MODE_PRIVATE);
      precision = sharedPreferences.getInt("number_1", 10);

      settings = new AppSettings(this);
      bindDisplayViews();

      int index = settings.getThemeType();
      if (index == 0 || index == 4 || index == 6 || index == 8) {
         historyBt.setBackgroundResource(R.drawable.fraction_history_icon);
         ivStep.setBackgroundResource(R.drawable.fraction_step_icon);
      } else {
         historyBt.setBackgroundResource(R.drawable.fraction_history_black_icon);
         ivStep.setBackgroundResource(R.drawable.fraction_step_black_icon);
      }

      IntentFilter filter = new IntentFilter();
      filter.addAction("voice_action");
      registerReceiver(voiceReceiver, filter);
      receiverRegistered = true;
   }

   /**
    * Unregisters the receiver only if onCreate registered it, and releases any sound player.
    */
   @Override
   protected void onDestroy() {
      super.onDestroy();
      if (receiverRegistered && voiceReceiver != null) {
         unregisterReceiver(voiceReceiver);
      }
      if (speechController != null) {
         speechController.release();
      }
   }

   /**
    * Builds a fresh sound player off the main thread, releasing any earlier one first. Until the
    * new one is assigned, recordKey uses whatever the field holds, and any exception from it is
    * swallowed.
    */
   @Override
   public void onStart() {
      super.onStart();

      new Thread() {
         @Override
         public void run() {
            try {
               if (speechController != null) {
                  speechController.release();
               }
               speechController = new CalculatorSoundPlayer(FractionActivity.this);
               speechController.initialize(FractionActivity.this);

            } catch (Exception e) {
               e.printStackTrace();
            }
         }
      }.start();
   }

   /**
    * Releases the player when the screen stops; onStart builds a new one when it starts again.
    */
   @Override
   public void onStop() {
      super.onStop();
      if (speechController != null) {
         speechController.release();
      }
   }

   /**
    * Rebuilds the sound player on a new thread exactly as onStart does, but only for the
    * "voice_action" broadcast; any other action is ignored.
    */
   class VoiceReceiver extends BroadcastReceiver {

      @Override
      public void onReceive(Context context, Intent intent) {
         String msg = intent.getAction();
         if ("voice_action".equals(msg)) {
            new Thread() {
               @Override
               public void run() {
                  try {
                     if (speechController != null) {
                        speechController.release();
                     }
                     speechController = new CalculatorSoundPlayer(FractionActivity.this);
                     speechController.initialize(FractionActivity.this);
                  } catch (Exception e) {
                     e.printStackTrace();
                  }
               }
            }.start();
         }
      }

   }

}
