/*
 * Fills a RecyclerView grid with the images of one poetry category. The constructor picks the
 * category's drawable array from the type key, and each bound cell gets a label
 * "Image#<position>", the type key and the image loaded through Glide. Those two labels are what
 * RecyclerHolder's click handler passes to ViewPagerActivity, so the label format here must match
 * the parsing done there.
 */
package com.melvetra.urdupoetry;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;

public class RecyclerAdapter extends RecyclerView.Adapter {
    /**
     * Drawable array for the chosen category; its length sets the item count.
     */
    private TypedArray imgs;
    /**
     * The category key, also written into every cell so the click handler can read it back.
     */
    private String itemstype;
    private Context context;

    /**
     * type must be non-null, as equals is called on it. Each known key loads its array; any other
     * string, "pakistanday" included, ends in the final else and loads the pakistanday array.
     */
    public RecyclerAdapter(String type, Context context) {
        this.itemstype = type;
        this.context = context;
        if (itemstype.equals("romantic")) {
            imgs = this.context.getResources().obtainTypedArray(R.array.romantic);
        } else if (itemstype.equals("barish")) {
            imgs = this.context.getResources().obtainTypedArray(R.array.barish);
        } else if (itemstype.equals("sad")) {
            imgs = this.context.getResources().obtainTypedArray(R.array.sad);
        } else if (itemstype.equals("islamic")) {
            imgs = this.context.getResources().obtainTypedArray(R.array.islamic);
        } else if (itemstype.equals("ghazals")) {
            imgs = this.context.getResources().obtainTypedArray(R.array.ghazals);
        } else if (itemstype.equals("mothersday")) {
            imgs = this.context.getResources().obtainTypedArray(R.array.mothersday);
        } else if (itemstype.equals("fathersday")) {
            imgs = this.context.getResources().obtainTypedArray(R.array.fathersday);
        } else if (itemstype.equals("emotional")) {
            imgs = this.context.getResources().obtainTypedArray(R.array.emotional);
        } else if (itemstype.equals("famous")) {
            imgs = this.context.getResources().obtainTypedArray(R.array.famous);
        } else {
            imgs = this.context.getResources().obtainTypedArray(R.array.pakistanday);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.grid_item_layout, parent, false);
        return new RecyclerHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        RecyclerHolder holder1 = (RecyclerHolder) holder;
        // Position 4 gives "Image#4"; ViewPagerActivity removes "Image#" and parses 4 to open that
        // page.
        holder1.getText().setText("Image#" + position, TextView.BufferType.NORMAL);
        holder1.getType().setText(itemstype);
        // Glide loads the drawable by resource id for this position into the cell's image view.
        Glide.with(context).load(imgs.getResourceId(position, -1)).into(holder1.getImage2());
    }

    @Override
    public int getItemCount() {

        return imgs.length();
    }
}
