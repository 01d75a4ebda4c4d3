/*
 * Constant intent action strings shared by the senders and receivers of broadcasts; a filter
 * matches only the exact string, so both sides must use the same constant, and a changed value
 * silently stops delivery.
 */
package app.model;

public class BroadcastActions {
    public static final String ALGORITHM_UPDATE = "com.rallevel.calculator.algorithm.update";
    public static final String DEVICE_ID_SUCCESS = "com.rallevel.calculator.devid.success";
    public static final String THOUSANDTH_UPDATE = "com.rallevel.calculator.thousandth.update";
    public static final String SHOW_MENU = "com.rallevel.calculator.show.menu";
    public static final String SHOW_HISTORY = "com.rallevel.calculator.show.history";

    public static final String THEME_UPDATE = "com.rallevel.calculator.theme.update";
    /**
     * UPDATE_ALGORITHM and ALGORITHM_UPDATE are different strings, as are the record, memo and
     * calc actions below, whose prefix differs from the rest; none can stand in for another.
     */
    public static final String UPDATE_ALGORITHM = "com.rallevel.calculator.update.algorithm";
    public static final String CHANGE_TAB = "com.rallevel.calculator.change.tab";
    public static final String UPDATE_GAME_SHOW_STATE = "com.rallevel.calculator.update.game.show.state";

    public static final String RECORD_UPDATE = "com.teltenex.calculator.record.update";
    public static final String MEMO_UPDATE = "com.teltenex.calculator.memo.update";
    public static final String CALC_UPDATE = "com.teltenex.calculator.calc.update";
    public static final String GET_SYNSTATE_SUCCESS = "com.rallevel.calculator.get.synstate.success";
    public static final String START_SYNSTATE = "com.rallevel.calculator.start.synstate";
    public static final String UPDATE_SYNSTATE = "com.rallevel.calculator.update.synstate";

    public static final String WIDGET_UPDATE = "com.rallevel.calendar.widget.update";

}
