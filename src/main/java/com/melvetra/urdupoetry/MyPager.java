/*
 * Supplies ViewPager pages, one page per drawable in a TypedArray, each shown in the pager_item
 * layout's ImageView. Pages are inflated when the pager asks for them and removed when it drops
 * them. The view of each page is also its key object.
 */
package com.melvetra.urdupoetry;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

public class MyPager extends PagerAdapter {

        private Context context;
        private LayoutInflater inflater;
        private TypedArray images;

        public MyPager(Context context, TypedArray images) {
            this.context=context;
            this.images=images;
            // The inflater is built once from the context and reused for every page.
            inflater=LayoutInflater.from(context);
        }


        //Method to destroy a view
        //position: Position of the item to be destroyed
        //object: The view to be destroyed
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View)object);
        }
        //Count of total item
        @Override
        public int getCount() {
            // Page count equals the number of entries in the array.
            return images.length();
        }
        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The key returned by instantiateItem is the page view itself, so identity with the
            // view decides the match.
            return view.equals(object);
        }
        //returns the resource id of current image index
        public int getCurrentImageResource(int index){
            // Gives -1 when the index holds no resource; callers pass that value on as a resource
            // id.
            return images.getResourceId(index,-1);
        }
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view=inflater.inflate(R.layout.pager_item,container,false);
            ImageView imageView=view.findViewById(R.id.item_image);

            // Position maps straight to the array index; page 0 shows the first drawable.
            imageView.setImageResource(images.getResourceId(position,-1));

            // Inserted at child index 0; the pager arranges pages by their own layout, not by
            // child order.
            container.addView(view,0);
            return view;
        }
    }
