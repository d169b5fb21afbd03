package net.steamcrafted.craftable.app;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

/**
 * Shows the brewing inputs: the entries of "bre_<name>", the ingredient and the potion it is
 * brewed from. Each name is stored as the tag, so a click can open that item.
 */
public class brewingObject {

    public brewingObject(Activity inact, String blockname) {
        act = inact;

        //get string-array
        int arrayid = act.getResources().getIdentifier("bre_" + blockname, "array", act.getPackageName());
        //only carry out if brewing object available
        if (arrayid != 0) {
            String[] array = act.getResources().getStringArray(arrayid);
            act.findViewById(R.id.brewingLayout).setVisibility(View.VISIBLE);
            for (int i = 0; i < array.length; i++) {
                int eleid = act.getResources().getIdentifier("brewItem" + String.valueOf(i + 1), "id", act.getPackageName());
                if (eleid != 0) {
                    ImageView imv = (ImageView) act.findViewById(eleid);
                    int itemid = act.getResources().getIdentifier(array[i], "drawable", act.getPackageName());
                    imv.setImageDrawable(act.getResources().getDrawable(itemid));
                    //set clickable and tag for intent
                    imv.setTag(array[i]);
                    imv.setClickable(true);
                }
            }
        } else {
            act.findViewById(R.id.brewingLayout).setVisibility(View.GONE);
        }
    }

    //activity reference
    static Activity act;
}
