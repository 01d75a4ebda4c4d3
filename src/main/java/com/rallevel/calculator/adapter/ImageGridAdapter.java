/*
 * Feeds a grid with one cell per entry of an array of drawable resource ids, each drawn as the
 * background of a single ImageView. layoutType chooses which of three cell layouts is inflated,
 * and inflated cells are reused through a holder stored as the view's tag.
 */
package com.rallevel.calculator.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.rallevel.calculator.R;

public class ImageGridAdapter extends BaseAdapter {
    
    private int[] images;
    private Context context;
    private LayoutInflater inflater;
    /**
     * 1 selects the 2x1 cell layout, 2 selects the 4x2 one, and any other value selects the
     * default.
     */
    int layoutType = 0;
    
    public ImageGridAdapter(int[] images, Context context, int layoutType) {
        this.images = images;
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.layoutType = layoutType;
    }
    
    @Override
    public int getCount() {
        return images.length;
    }
    
    @Override
    public Object getItem(int position) {
        return images[position];
    }
    
    @Override
    public long getItemId(int position) {
        return position;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageViewHolder holder = null;
        // A cell is inflated and given its holder only when no view is offered for reuse;
        // otherwise the holder is read back from the tag.
        if (convertView == null) {
            if (layoutType == 1) {
                convertView = inflater.inflate(R.layout.widget_img_adapter_layout2x1, null);
            }else if(layoutType == 2){
                convertView = inflater.inflate(R.layout.widget_img_adapter_layout4x2, null);
            }else{
                convertView = inflater.inflate(R.layout.widget_img_adapter_layout, null);
            }
            holder = new ImageViewHolder();
            holder.image = (ImageView) convertView.findViewById(R.id.img);
            convertView.setTag(holder);
        } else {
            holder = (ImageViewHolder) convertView.getTag();
        }
        
        // With getCount equal to the array length, positions stay below it and the modulo leaves
        // them unchanged; position 3 of 5 stays 3.
        int imgIndex = position % images.length;
        
        holder.image.setBackgroundResource(images[imgIndex]);
        return convertView;
    }
    
    class ImageViewHolder {
        ImageView image;
    }
}
