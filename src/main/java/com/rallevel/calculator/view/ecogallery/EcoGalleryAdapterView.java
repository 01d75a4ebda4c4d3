package com.rallevel.calculator.view.ecogallery;

import android.view.View;
import android.widget.Adapter;

/**
 * An adapter-backed view whose selection is reported to an {@link OnItemSelectedListener}.
 */
public interface EcoGalleryAdapterView<T extends Adapter> {

    interface OnItemSelectedListener {
        void onItemSelected(EcoGalleryAdapterView<?> parent, View view, int position, long id);

        void onNothingSelected(EcoGalleryAdapterView<?> parent);
    }
}
