package com.rallevel.calculator;

import java.lang.reflect.Field;

import butterknife.internal.DebouncingOnClickListener;

/**
 * ButterKnife ignores clicks until the main looper runs its re-enable task; a test that ran before in the same
 * JVM may have ended before that task ran. Tests that click bound views call {@link #enable()} first.
 */
public final class ButterKnifeClicks {
    private ButterKnifeClicks() {
    }

    public static void enable() {
        try {
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
