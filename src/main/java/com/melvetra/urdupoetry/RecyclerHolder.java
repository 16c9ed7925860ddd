/*
 * Caches a grid cell's image view and its two text views. A click on the cell opens
 * ViewPagerActivity for that image, passing the cell's "Image#<n>" label as "id2" and its category
 * text as "type". The set methods assign each field to itself and return its current value.
 */
package com.melvetra.urdupoetry;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class RecyclerHolder extends RecyclerView.ViewHolder {

    public ImageView getImage2() {
        return image2;
    }

    public ImageView setImage2() {
        return image2 = image2;
    }

    public TextView getText() {
        return text;
    }

    public TextView setText() {
        return text = text;
    }

    public TextView getType() {
        return type;
    }

    public TextView setType() {
        return type = type;
    }

    public ImageView image2;
    public TextView text;
    public TextView type;

    public RecyclerHolder(View itemView) {
        super(itemView);
        // The three lookups need grid_item_layout to contain views with these ids; fields are
        // public and also exposed through getters.
        image2 = itemView.findViewById(R.id.image2);
        text = itemView.findViewById(R.id.text);
        type = itemView.findViewById(R.id.type);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The click reads the labels when it fires, so after the holder is recycled and
                // rebound it sends that item's values, not those from when it was made.
                Context con = v.getContext();
                Intent i = new Intent(con, ViewPagerActivity.class);
                i.putExtra("id2", text.getText());
                i.putExtra("type", type.getText());
                con.startActivity(i);
            }
        });

    }

}
