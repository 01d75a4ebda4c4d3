package com.teltenex.accounts.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/**
 * The chosen country of a login form. A tap opens the country list; the picked country's code
 * is then put before the typed number.
 */
public class SelectCountriesItemView extends TextView implements View.OnClickListener {
    private LoginView parentView;
    private String countryName;
    private String countryCode;

    public SelectCountriesItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this);
        clearSelection();
    }

    public void setParentView(LoginView parentView) {
        this.parentView = parentView;
    }

    public void clearSelection() {
        select(CountrySelectView.NAMES[0], CountrySelectView.CODES[0]);
    }

    public String getCountryCode() {
        return countryCode;
    }

    /**
     * The pattern of a number of this country with its code in front.
     */
    public String getPattern() {
        return "86".equals(countryCode) ? "^861[3-9]\\d{9}$" : "^" + countryCode + "\\d{5,15}$";
    }

    private void select(String name, String code) {
        countryName = name;
        countryCode = code;
        setText(countryName + "  +" + countryCode);
    }

    @Override
    public void onClick(View v) {
        if (parentView == null || parentView.container == null) {
            return;
        }
        parentView.container.setOnCountryItemClickListener(new CountrySelectView.OnCountryItemClickListener() {
            @Override
            public void onCountryItemClick(String name, String code) {
                select(name, code);
                parentView.container.goBack();
            }
        });
        parentView.container.showView(9);
    }
}
