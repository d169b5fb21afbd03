package net.steamcrafted.craftable.app;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Same page format as craftingObject, but views are looked up inside rellay (the list item's own
 * layout) and use the ids quickcraft1 to quickcraft9. That lets several items exist at once.
 */
public class craftingObjectListItem extends ArrayList<ArrayList<String>> {

    //contains all the crafting views
    //object needs layout
    private RelativeLayout rellay;

    private static ArrayList<Animation> animations = new ArrayList<Animation>();
    private static boolean inAnimation = false;

    //context reference
    static Context act;
    private static GestureDetector detector;
    private static Boolean orientationPort;

    private int xb;
    private int SWIPEDIST = 50;

    public craftingObjectListItem(Context inact, String blockname, RelativeLayout relay) {
        // act is static and shared by all instances. The last context passed in wins.
        act = inact;
        block = blockname;
        rellay = relay;

        //get string-array
        int arrayid = act.getResources().getIdentifier("rec_" + blockname, "array", act.getPackageName());
        //only initialize if crafting object available
        if (arrayid != 0) {
            String[] array = act.getResources().getStringArray(arrayid);
            parseString(array);
            //this set allows for optional view
            setView(0);
            //show crafting object @ expand listitem
            show();
        }
    }

    //craft amount of each recipe
    private ArrayList<String> amount = new ArrayList<String>();


    public int getAmount(int pos) {
        return Integer.parseInt(amount.get(pos));
    }

    /**
     * Static, so it is captured from the first layout shown and reused for every item. All items
     * therefore must share the same top margin. 0 means not captured yet.
     */
    private static int marginheight = 0;
    private static Boolean scrolling;

    public void show() {
        final RelativeLayout layout = (RelativeLayout) rellay.findViewById(R.id.quickcraftingTableLayout);
        View vtemp = rellay.findViewById(R.id.expand_list_view_triangle);
        vtemp.setVisibility(View.VISIBLE);

        if (marginheight == 0) {
            //remember the initial top margin of the layout
            marginheight = ((RelativeLayout.LayoutParams) layout.getLayoutParams()).topMargin;
        }

        //reset position to -that- amount
        RelativeLayout.LayoutParams params = ((RelativeLayout.LayoutParams) layout.getLayoutParams());
        // The margin is reset to its full value before the layout is made visible, so the first
        // frame starts offset and does not flash in its final place.
        params.setMargins(0, marginheight, 0, 0);
        layout.setLayoutParams(params);
        //make actuallly visible
        layout.setVisibility(View.VISIBLE);

        Animation a = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                RelativeLayout.LayoutParams params = ((RelativeLayout.LayoutParams) layout.getLayoutParams());
                // The margin goes from marginheight down to 0 over 300ms. With a margin of 200, it
                // is 100 at the halfway point.
                int temphi = (int) (marginheight * (1-interpolatedTime));
                params.setMargins(0, temphi, 0, 0);

                layout.setLayoutParams(params);
            }
        };
        a.setDuration(300);
        layout.startAnimation(a);
    }

    public void hide() {
        final RelativeLayout layout = (RelativeLayout) rellay.findViewById(R.id.quickcraftingTableLayout);
        View vtemp = rellay.findViewById(R.id.expand_list_view_triangle);
        vtemp.setVisibility(View.GONE);

        Animation  a = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                RelativeLayout.LayoutParams params = ((RelativeLayout.LayoutParams) layout.getLayoutParams());
                // This reverses show: the margin grows from 0 to marginheight. The layout stays
                // visible while sliding and is set to GONE only when the animation ends.
                int temphi = (int) (marginheight * interpolatedTime);
                params.setMargins(0, temphi, 0, 0);

                layout.setLayoutParams(params);
            }
        };
        a.setDuration(300);
        layout.startAnimation(a);

        // The listener is attached after start but still gets the end callback, because the
        // animation runs on later frames.
        a.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                //end of animation, hide the layout
                layout.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    private void parseString(String[] instring) {
        //parse strings from given arrays
        ArrayList<String> temparray = new ArrayList<String>();
        for (int i = 0; i < instring.length; i++) {
            //if the current element says div
            String element = instring[i];
            if (element.equalsIgnoreCase("div")) {
                //split here and reset the array
                this.add(temparray);
                //reset array
                temparray = new ArrayList<String>();
            } else if (element.equalsIgnoreCase("amount")) {
                amount.add(instring[i + 1]);
                //do not check the next
                i = i + 1;
            } else {
                //add the ImageView-name, this will likely always execute
                temparray.add(element);
            }
        }
        //avoid forgetting the last split
        this.add(temparray);
    }


    private String block;

    private int position = 0;

    private void setView(int pos) {
        //set images in case there is any
        //max 9
        for (int i = 0; i < 9; i++) {
            //check if listview has elements at this pos
            if (i < this.get(pos).size()) {
                String blockname = this.get(pos).get(i);
                //find drawable
                int drawid = act.getResources().getIdentifier(blockname, "drawable", act.getPackageName());
                //find crafting ImageView
                int eleid = act.getResources().getIdentifier("quickcraft" + String.valueOf(i + 1), "id", act.getPackageName());
                //set the drawables, if they were found
                if (eleid != 0 && drawid != 0) {
                    ImageView iv = (ImageView) rellay.findViewById(eleid);
                    Drawable draw = act.getResources().getDrawable(drawid);
                    iv.setImageDrawable(draw);
                    //set tag for recognition in listener (compare tag)
                    iv.setTag(blockname);
                    iv.setClickable(true);
                } else {
                    // Entries whose drawable is not found are blanked and made unclickable, as in
                    // craftingObject.
                    ImageView iv = (ImageView) rellay.findViewById(eleid);
                    Drawable draw = act.getResources().getDrawable(R.drawable.a_blank);
                    iv.setImageDrawable(draw);
                    //set tag for recognition in listener (compare tag)
                    iv.setTag("");
                    iv.setClickable(false);
                }
            } else {
                //empty the ones after
                int eleid = act.getResources().getIdentifier("quickcraft" + String.valueOf(i + 1), "id", act.getPackageName());
                if (eleid != 0) {
                    ImageView iv = (ImageView) rellay.findViewById(eleid);
                    Drawable draw = act.getResources().getDrawable(R.drawable.a_blank);
                    iv.setImageDrawable(draw);
                    //set tag for recognition in listener (compare tag)
                    iv.setTag("");
                    //set clickable
                    iv.setClickable(false);
                }
            }
        }
        //set correct amount
        setAmount(pos);
    }

    private void setAmount(int pos) {
        //get craft amount
        String stramount = this.amount.get(pos);
        //set in layout
        TextView tvtempbig = (TextView) rellay.findViewById(R.id.quickcrafting_count_big);
        TextView tvtemp = (TextView) rellay.findViewById(R.id.quickcrafting_count);
        tvtempbig.setText("x" + stramount);
        tvtemp.setText("x" + stramount);
        //show one or the other only
        if (Integer.parseInt(stramount) > 9) {
            tvtempbig.setVisibility(View.VISIBLE);
            tvtemp.setVisibility(View.GONE);
        } else {
            tvtempbig.setVisibility(View.GONE);
            tvtemp.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Redraws page 0 from the lists already parsed. The array is not parsed again, so the lists
     * must not be changed between calls.
     */
    public void refresh() {
        doanim = false;
        int arrayid = act.getResources().getIdentifier("rec_" + block, "array", act.getPackageName());
        //only listen and carry out if crafting object available
        if (arrayid != 0) {
            //this set allows for optional view
            setView(0);
            doanim = true;
        } else {
            rellay.findViewById(R.id.quickcraftingTableLayout).setVisibility(View.GONE);
        }
    }

    private Boolean doanim = false;

}
