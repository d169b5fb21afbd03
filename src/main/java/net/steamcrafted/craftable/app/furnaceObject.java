package net.steamcrafted.craftable.app;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

/**
 * Shows the furnace input item. The first entry of "fur_<name>" must name an existing drawable.
 * Its name is stored as the tag, so a click can open that item.
 */
public class furnaceObject {

    public furnaceObject(Activity inact, String blockname) {
        act = inact;
        block = blockname;


        //get string-array
        int arrayid = act.getResources().getIdentifier("fur_" + blockname, "array", act.getPackageName());
        //only carry out if furnace object available
        if(arrayid!=0) {
            String[] array = act.getResources().getStringArray(arrayid);
            //set item resource

            //get imageview
            ImageView imv = (ImageView) act.findViewById(R.id.furnaceItem);
            act.findViewById(R.id.furnaceLayout).setVisibility(View.VISIBLE);
            // Only array[0] is read. Any further entries are ignored.
            int itemid = act.getResources().getIdentifier(array[0], "drawable", act.getPackageName());
            Drawable item = act.getResources().getDrawable(itemid);

            //set active in view
            imv.setImageDrawable(item);
            //set clickable and tag for intent
            imv.setTag(array[0]);
            imv.setClickable(true);

        } else {
            act.findViewById(R.id.furnaceLayout).setVisibility(View.GONE);
        }



    }

    //activity reference
    static Activity act;
    private String block;


}
