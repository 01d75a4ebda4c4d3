package com.rallevel.calculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import android.content.Context;

import com.rallevel.calculator.utils.CalculatorUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.Locale;

import model.Algorithm;

/**
 * The evaluation the calculators' "=" goes through: display text, normalized, evaluated in degree
 * (true) or radian (false) mode.
 */
@RunWith(RobolectricTestRunner.class)
public class CalculatorRulesTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private String calc(String display, boolean degrees) {
        String normalized = CalculatorUtils.normalizeExpression(CalculatorUtils.expandScientific(display));
        return CalculatorUtils.evaluateExpression(normalized, context, degrees, true);
    }

    @Test
    public void precedenceModNegativeDivisorAndPercent() {
        assertEquals("14", calc("2+3×4", true));
        assertEquals("20", calc("(2+3)×4", true));
        assertEquals("3", calc("8-3-2", true));
        assertEquals("1", calc("7mod3", true));
        assertEquals("2", calc("7mod3+1", true));
        assertEquals("2", calc("7mod3×2", true));
        assertEquals("-3", calc("6÷-2", true));
        assertEquals("-2", calc("8÷-(2+2)", true));
        assertEquals("-4", calc("10÷-2+1", true));
        assertEquals("-12", calc("6×-2", true));
        assertEquals("0.5", calc("50%", true));
        assertEquals("8", calc("2^3", true));
        assertEquals("120", calc("5!", true));
    }

    @Test
    public void degreeAndRadianModes() {
        assertEquals("0.5", calc("sin30", true));
        assertEquals("-0.9880316241", calc("sin30", false));
        assertEquals("1", calc("tan45", true));
        assertEquals("90", calc("asin1", true));
        assertEquals("1.5707963268", calc("asin1", false));
        // tan(π/2) in radians has no value, also inside a custom function's argument.
        Algorithm f = new Algorithm();
        f.setId("custom_1");
        f.setText("f(x)");
        f.setFormula("x");
        try {
            CalculatorUtils.expandCustomFunctions("f(tan(π÷2))", Collections.singletonList(f), false);
            fail("tan(π/2) evaluated");
        } catch (Exception expected) {
        }
    }

    @Test
    public void resultsKeepThePointInACommaDecimalLocale() {
        Locale saved = Locale.getDefault();
        try {
            Locale.setDefault(Locale.GERMANY);
            // Fixed and scientific results are written with '.' whatever the default locale.
            assertEquals("5", calc("2+3", true));
            assertEquals("1.23456789E12", calc("1234567890×1000", true));
        } finally {
            Locale.setDefault(saved);
        }
    }

    @Test
    public void badInputShowsItsError() {
        assertNull(calc("5÷0", true));
        ShadowLooper.idleMainLooper();
        assertEquals(context.getString(R.string.zero), ShadowToast.getTextOfLatestToast());
        assertNull(calc("asin2", true));
        assertEquals(context.getString(R.string.function_error), ShadowToast.getTextOfLatestToast());
        assertNull(calc("lg0", true));
        assertEquals(context.getString(R.string.function_error), ShadowToast.getTextOfLatestToast());
        assertNull(calc("tan90", true));
        assertNull(calc("7mod0", true));
        assertEquals(context.getString(R.string.zero), ShadowToast.getTextOfLatestToast());
        // The square root of a negative number is outside the function's domain.
        assertNull(calc("√(-4)", true));
        assertEquals(context.getString(R.string.function_error), ShadowToast.getTextOfLatestToast());
    }
}
