/*
 * Income tax arithmetic for the calculator, plus two explanation dialogs. checkTaxInput parses the
 * income, insurance and fund strings, chooses the old or new threshold by comparing the clock with
 * a fixed cutoff instant, and writes the shared static fields lastTaxableAmount, deduction and
 * newTaxRule. computeTaxAndNet then reads newTaxRule and deduction, so its result follows
 * whichever checkTaxInput call ran last. The annual, bonus and service calculators are standalone
 * bracket functions that touch no state. Brackets use rate times amount minus a quick deduction,
 * which makes adjacent brackets meet at their boundaries in computeTaxAndNet, calculateAnnualTax
 * and calculateServiceTax.
 */
package com.rallevel.calculator.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.text.TextUtils;
import android.widget.Toast;

import com.rallevel.calculator.R;
import com.rallevel.calculator.view.ExplainDialog;

import java.text.DecimalFormat;
import java.util.Calendar;

public class IncomeTaxUtils {

    /**
     * Both fields are written on every parse that succeeds, even when checkTaxInput then returns
     * false. lastTaxableAmount is income minus insurance minus the threshold, and deduction is
     * that threshold, fund included.
     */
    public static double lastTaxableAmount = 0.0d;
    public static double deduction = 0.0d;

    /**
     * 2018年10月1日 新税率计算个税方式
     */
    public static boolean newTaxRule = true;

    /**
     * 格式化double，精确到两位小数
     *
     * @param data
     * @return
     */
    public static String formatTwoDecimals(double data) {
        // #0.00 always prints two decimals and at least one integer digit, with no grouping, using
        // DecimalFormat's default half-even rounding and the default locale's separator: 1234.5
        // gives 1234.50.
        DecimalFormat df2 = new DecimalFormat("#0.00");
        String result = df2.format(data);
        return result;
    }
    /**
     * 通过月薪得出缴纳的个税和实际收入
     *
     * @param context
     * @param income
     * @return
     */
    public static String[] computeTaxAndNet(Context context, double income
                                          ) {

        double sumTax = 0;
        // Tests use strict <, so an amount exactly on a boundary takes the higher rate, and the
        // tax comes out the same either way: at 3000, both 3000 * 0.03 and 3000 * 0.10 - 210 give
        // 90.
        if (newTaxRule) {
            if (income < 3000) {
                sumTax = income * 0.03;
            } else if (income < 12000) {
                sumTax = income * 0.10 - 210;
            } else if (income < 25000) {
                sumTax = income * 0.2 - 1410;
            } else if (income < 35000) {
                sumTax = income * 0.25 - 2660;
            } else if (income < 55000) {
                sumTax = income * 0.30 - 4410;
            } else if (income < 80000) {
                sumTax = income * 0.35 - 7160;
            } else {
                sumTax = income * 0.45 - 15160;
            }
        } else {
            if (income < 1500) {
                sumTax = income * 0.03;
            } else if (income < 4500) {
                sumTax = income * 0.10 - 105;
            } else if (income < 9000) {
                sumTax = income * 0.2 - 555;
            } else if (income < 35000) {
                sumTax = income * 0.25 - 1005;
            } else if (income < 55000) {
                sumTax = income * 0.30 - 2755;
            } else if (income < 80000) {
                sumTax = income * 0.35 - 5505;
            } else {
                sumTax = income * 0.45 - 13505;
            }
        }
        // Adding deduction back undoes the threshold. Take income 20000, insurance 2000 and fund
        // 1000 under the new rule: the threshold is 6000 and the taxable amount 12000. Tax is then
        // 12000 * 0.2 - 1410 = 990, and net is 12000 + 6000 - 990 = 17010.
        double netIncome = income + deduction - sumTax;
        String[] output = new String[2];
        output[0] = formatTwoDecimals(sumTax);
        output[1] = formatTwoDecimals(netIncome);
        return output;
    }

    private static Bitmap scaleBitmap(Bitmap bitmap, float targetDpWidth,
                                      float targetDpHeight) {
        // Each axis scales by target over source, so the result has the target size in pixels; the
        // values are applied directly, with no density conversion.
        int srcWidth = bitmap.getWidth();
        int srcHeight = bitmap.getHeight();
        Matrix matrix = new Matrix();
        matrix.postScale(targetDpWidth / srcWidth, targetDpHeight
                / srcHeight);
        Bitmap resizeBmp = Bitmap.createBitmap(bitmap, 0, 0, srcWidth,
                srcHeight, matrix, true);
        return resizeBmp;
    }


    /**
     * Both dialogs show a title and an explanation taken from string resources, in the
     * commentCustomDialog style.
     */
    public static void showAttachDialog(final Context context) {
        new ExplainDialog(context, R.style.commentCustomDialog,
                context.getString(R.string.attach_title), context.getString(R.string.attach_explain)).show();
    }

    public static void showIndividualDialog(final Context context) {
        new ExplainDialog(context, R.style.commentCustomDialog,
                context.getString(R.string.individual_title), context.getString(R.string.individual_explain)).show();
    }

    public static boolean checkTaxInput(Context context, String income, String insurance, String fund) {
        // Only income and insurance get an emptiness check with a message of their own. An empty
        // or unparsable fund, like any other parse error, reaches the catch and its generic
        // message.
        if (TextUtils.isEmpty(income)) {
            Toast.makeText(context, context.getString(R.string.individual_check_six), Toast.LENGTH_SHORT).show();
            return false;
        }
        if (TextUtils.isEmpty(insurance)) {
            Toast.makeText(context, context.getString(R.string.individual_check_five), Toast.LENGTH_SHORT).show();
            return false;
        }
        try {
            // 各项金额都不能为空
            double inputIncome = Double.valueOf(income);
            double inputInsurance = Double.valueOf(insurance);
            double inputFund = Double.valueOf(fund);
            // 校验输入金额是否正确
            Calendar md = Calendar.getInstance();
            // MILLISECOND is cleared first because the six-argument set leaves it untouched;
            // without this, the cutoff would carry the current millisecond.
            md.set(Calendar.MILLISECOND, 0);
            md.set(2018, 9, 01, 0, 0, 0); // 设置10月1号生效
            if (System.currentTimeMillis() >= md.getTimeInMillis()) {
                // 新起征点
                double threshold = 5000 + inputFund;
                lastTaxableAmount = inputIncome - inputInsurance - threshold;
                // newTaxRule is set here so that computeTaxAndNet later picks the brackets
                // matching the threshold just applied; the branch below does the same with 3500
                // and false.
                newTaxRule = true;
                deduction = threshold;
                // 计算出的应纳税所得额应大于零
                if (lastTaxableAmount > 0) {
                    return true;
                } else {
                    Toast.makeText(context, context.getString(R.string.individual_check_three_2), Toast.LENGTH_SHORT).show();
                    return false;
                }
            } else {
                // 旧起征点
                double deductible = 3500 + inputFund;
                lastTaxableAmount = inputIncome - inputInsurance - deductible;
                newTaxRule = false;
                deduction = deductible;
                // 计算出的应纳税所得额应大于零
                if (lastTaxableAmount > 0) {
                    return true;
                } else {
                    Toast.makeText(context, context.getString(R.string.individual_check_three), Toast.LENGTH_SHORT).show();
                    return false;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(context, context.getString(R.string.individual_check_four), Toast.LENGTH_SHORT).show();
            return false;
        }
    }

    /**
     * 计算年度个税：过年汇算清缴
     *
     * @return
     */
    public static double calculateAnnualTax(double annualTaxableAmount) {
        double sumTax;
        // Example of the brackets meeting: 36000 gives 1080 both at 3% and at 10% less 2520.
        if (annualTaxableAmount < 36000) {
            sumTax = annualTaxableAmount * 0.03;
        } else if (annualTaxableAmount < 144000) {
            sumTax = annualTaxableAmount * 0.10 - 2520;
        } else if (annualTaxableAmount < 300000) {
            sumTax = annualTaxableAmount * 0.2 - 16920;
        } else if (annualTaxableAmount < 420000) {
            sumTax = annualTaxableAmount * 0.25 - 31920;
        } else if (annualTaxableAmount < 660000) {
            sumTax = annualTaxableAmount * 0.30 - 52920;
        } else if (annualTaxableAmount < 960000) {
            sumTax = annualTaxableAmount * 0.35 - 85920;
        } else {
            sumTax = annualTaxableAmount * 0.45 - 181920;
        }
        return sumTax;
    }

    /**
     * 计算年终奖的个税：按除以12后的月均额确定税率和速算扣除数
     */
    public static double calculateBonusTax(double bonus) {
        if (bonus < 0) {
            return 0;
        }
        // The bracket is chosen from bonus/12 with <= boundaries, but the rate applies to the
        // whole bonus and the monthly quick deduction is subtracted once. A bonus of 60000 is 5000
        // a month, which falls in the 10% bracket, giving 6000 - 210 = 5790.
        double perMonthBonus = bonus / 12.0;
        if (perMonthBonus <= 3000) {
            return bonus * 0.03;
        } else if (perMonthBonus <= 12000) {
            return bonus * 0.10 - 210;
        } else if (perMonthBonus <= 25000) {
            return bonus * 0.20 - 1410;
        } else if (perMonthBonus <= 35000) {
            return bonus * 0.25 - 2660;
        } else if (perMonthBonus <= 55000) {
            return bonus * 0.30 - 4410;
        } else if (perMonthBonus <= 80000) {
            return bonus * 0.35 - 7160;
        } else {
            return bonus * 0.45 - 15160;
        }
    }

    public static double calculateServiceTax(double serviceTaxableAmount) {
        double sumTax;
        // At 20000, both lower brackets give 4000, and at 50000 both upper ones give 13000.
        if (serviceTaxableAmount < 20000) {
            sumTax = serviceTaxableAmount * 0.2;
        } else if (serviceTaxableAmount < 50000) {
            sumTax = serviceTaxableAmount * 0.3 - 2000;
        } else {
            sumTax = serviceTaxableAmount * 0.4 - 7000;
        }

        return sumTax;
    }
}
