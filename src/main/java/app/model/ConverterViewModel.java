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
    public final Field total, priceFive;
    /** Purchase tax (price 1). */
    public final Field price1, priceSix;
    /** Licence-plate fee (price 2). */
    public final Field price2, priceTwo;
    /** Vehicle and vessel tax (price 3) and its engine-size choice. */
    public final Field price3, priceOne;
    public final Field price3Choice, priceSeven;
    /** Compulsory insurance (price 4) and its seat-count choice. */
    public final Field price4, priceFour;
    public final Field price4Choice, priceEight;
    /** Other costs (price 5). */
    public final Field price5, priceThree;

    public ConverterViewModel(String total, String price1, String price2, String price3, String price3Choice,
                              String price4, String price4Choice, String price5) {
        this.total = this.priceFive = new Field(total);
        this.price1 = this.priceSix = new Field(price1);
        this.price2 = this.priceTwo = new Field(price2);
        this.price3 = this.priceOne = new Field(price3);
        this.price3Choice = this.priceSeven = new Field(price3Choice);
        this.price4 = this.priceFour = new Field(price4);
        this.price4Choice = this.priceEight = new Field(price4Choice);
        this.price5 = this.priceThree = new Field(price5);
    }
}
