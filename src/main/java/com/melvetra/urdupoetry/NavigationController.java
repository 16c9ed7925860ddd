package com.melvetra.urdupoetry;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * Handles the drawer's items by their titles: a category title opens GridActivity with the same
 * "type" string that the matching card puts in CategoriesActivity.C_Click.
 */
public class NavigationController {
    private static final int[] TITLES = {R.string.romantic, R.string.barish, R.string.sad,
            R.string.emotional, R.string.famous, R.string.ghazals, R.string.islamic,
            R.string.mothersday, R.string.fathersday, R.string.pakistanday};
    private static final String[] TYPES = {"romantic", "barish", "sad", "emotional", "famous",
            "ghazals", "islamic", "mothersday", "fathersday", "pakistanday"};

    public static void NavigationItemSelected(Context context, String title, Activity activity) {
        for (int i = 0; i < TITLES.length; i++) {
            if (context.getString(TITLES[i]).equals(title)) {
                Intent intent = new Intent(context, GridActivity.class);
                intent.putExtra("type", TYPES[i]);
                activity.startActivity(intent);
                return;
            }
        }
    }
}
