package app.model;

import android.databinding.ObservableField;

/**
 * Must-spend screen values: the total, five costs and the two choice labels. The binding reads
 * them under the names of the views that show them, the activity by role; both names hold the same field.
 */
public class ConverterViewModel {

    /** An observable text with the getValue/setValue names the activity uses. */
    public static class Field extends ObservableField<String> {
        public Field(String value) {
            super(value);
        }

        public String getValue() {
            return get();
        }

        public void setValue(String value) {
            set(value);
        }
    }

    /** Total. */
    public final Field title, priceFive;
    /** Purchase tax (price 1). */
    public final Field subtitle, priceSix;
    /** Licence-plate fee (price 2). */
    public final Field label, priceTwo;
    /** Vehicle and vessel tax (price 3) and its engine-size choice. */
    public final Field hint, priceOne;
    public final Field prefix, priceSeven;
    /** Compulsory insurance (price 4) and its seat-count choice. */
    public final Field suffix, priceFour;
    public final Field extra, priceEight;
    /** Other costs (price 5). */
    public final Field footer, priceThree;

    public ConverterViewModel(String total, String price1, String price2, String price3, String price3Choice,
                              String price4, String price4Choice, String price5) {
        this.title = this.priceFive = new Field(total);
        this.subtitle = this.priceSix = new Field(price1);
        this.label = this.priceTwo = new Field(price2);
        this.hint = this.priceOne = new Field(price3);
        this.prefix = this.priceSeven = new Field(price3Choice);
        this.suffix = this.priceFour = new Field(price4);
        this.extra = this.priceEight = new Field(price4Choice);
        this.footer = this.priceThree = new Field(price5);
    }
}
