/*
 * A source-only annotation holding int mode constants from unset (-1) through finished (2), which
 * leaves no trace in compiled classes.
 */
package app.flags;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(value = RetentionPolicy.SOURCE)
public @interface ModeFlags {
    int unset = -1;
    int idle = 0;
    int active = 1;
    int finished = 2;
}
