package app.model;

import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;

/**
 * Insurance screen values: the total, the amount of each item with the preset label
 * of items 2, 5 and 10, and whether each optional item counts.
 */
public class ExpressionViewModel {
    /** Total. */
    public final ObservableField<String> total;
    /** Item 2 (third-party liability) and its preset label. */
    public final ObservableField<String> thirdPartyAmount;
    public final ObservableField<String> thirdPartyCover;
    /** Item 3, counted while vehicleLossCounted is set. */
    public final ObservableField<String> vehicleLossAmount;
    public final ObservableBoolean vehicleLossCounted;
    /** Item 4, counted while theftCounted is set. */
    public final ObservableField<String> theftAmount;
    public final ObservableBoolean theftCounted;
    /** Item 5 and its preset label. */
    public final ObservableField<String> glassAmount;
    public final ObservableField<String> glassKind;
    /** Item 6, counted while fireCounted is set. */
    public final ObservableField<String> fireAmount;
    public final ObservableBoolean fireCounted;
    /** Item 7, counted while noFaultCounted is set. */
    public final ObservableField<String> noFaultAmount;
    public final ObservableBoolean noFaultCounted;
    /** Item 8, counted while waiverCounted is set. */
    public final ObservableField<String> waiverAmount;
    public final ObservableBoolean waiverCounted;
    /** Item 9 (typed amount), counted while passengerCounted is set. */
    public final ObservableField<String> passengerAmount;
    public final ObservableBoolean passengerCounted;
    /** Item 10 and its preset label. */
    public final ObservableField<String> scratchAmount;
    public final ObservableField<String> scratchCover;

    public ExpressionViewModel(String total,
                               String thirdPartyAmount, String thirdPartyCover,
                               String vehicleLossAmount, boolean vehicleLossCounted,
                               String theftAmount, boolean theftCounted,
                               String glassAmount, String glassKind,
                               String fireAmount, boolean fireCounted,
                               String noFaultAmount, boolean noFaultCounted,
                               String waiverAmount, boolean waiverCounted,
                               String passengerAmount, boolean passengerCounted,
                               String scratchAmount, String scratchCover) {
        this.total = new ObservableField<>(total);
        this.thirdPartyAmount = new ObservableField<>(thirdPartyAmount);
        this.thirdPartyCover = new ObservableField<>(thirdPartyCover);
        this.vehicleLossAmount = new ObservableField<>(vehicleLossAmount);
        this.vehicleLossCounted = new ObservableBoolean(vehicleLossCounted);
        this.theftAmount = new ObservableField<>(theftAmount);
        this.theftCounted = new ObservableBoolean(theftCounted);
        this.glassAmount = new ObservableField<>(glassAmount);
        this.glassKind = new ObservableField<>(glassKind);
        this.fireAmount = new ObservableField<>(fireAmount);
        this.fireCounted = new ObservableBoolean(fireCounted);
        this.noFaultAmount = new ObservableField<>(noFaultAmount);
        this.noFaultCounted = new ObservableBoolean(noFaultCounted);
        this.waiverAmount = new ObservableField<>(waiverAmount);
        this.waiverCounted = new ObservableBoolean(waiverCounted);
        this.passengerAmount = new ObservableField<>(passengerAmount);
        this.passengerCounted = new ObservableBoolean(passengerCounted);
        this.scratchAmount = new ObservableField<>(scratchAmount);
        this.scratchCover = new ObservableField<>(scratchCover);
    }
}
