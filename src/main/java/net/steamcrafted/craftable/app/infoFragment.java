package net.steamcrafted.craftable.app;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

/**
 * Shows one item. refresh rebuilds every section for a new item inside the same fragment.
 */
public class infoFragment extends Fragment {

	private String[] itemArray;
	private String blockname;
	private String comesfrom;

	Boolean created = false;
	
	private static final String LOGTAG = "FRAGM";

	private static resourcecountObject resourceobj;
	
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_info, container, false);
    }
	
	public String getBlockname() {
		return this.blockname;
	}
	
	@Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        //prevent keyboard from popping up
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        
        getItemArray();
        
    	//set blockname
        
        String block = getArguments().getString("blockname");
        String comesfrom = getArguments().getString("prevblockname");   
        
        // The sections find their views through the activity, so they can only be built once the
        // view exists.
        refresh(block, comesfrom);

	} 

	public void refresh(String blockna, String comesfr) {
		this.blockname = blockna;
		this.comesfrom = comesfr;
		
		//instantiate objects in order they appear on view
		resourceobj = new resourcecountObject(getActivity(), blockname);
		new furnaceObject(getActivity(), blockname);
		new craftingObject(getActivity(), blockname, false, this);
		new brewingObject(getActivity(), blockname);
		new usedinObject(getActivity(), blockname, false);
	}

	/**
	 * Tags hold the drawable name set by the crafting views. Blank slots carry "" but are
	 * unclickable, so they never reach here.
	 */
	public void craftingItemClick(View v) {
		if(v.getTag()!=null) {
			//show that item
			startIntent(v.getTag().toString());
		}
		
	}

	public void submitCraftingQuerry(View v) {
		//set string value thats in textview in the object

		//check if value is ok
		EditText et = (EditText) getView().findViewById(R.id.crafting_resources_count);
		// Only non-empty input is passed on.
		if(et.getText().toString().length() > 0) {
			resourceobj.setText();
		}
	}

	//allow access to resourcecountObject from anywhere without passing reference to resourcecount object
	public static void updateResourceBreakdown(int pos) {
		resourceobj.updateView(pos);
	}

	public void expandResources(View v, Activity act) {
		//button in craft amount area next to text field pressed
		final ImageView iv = (ImageView) act.findViewById(R.id.expand_resources);

		//if collapsed
		if(iv.getTag().toString().equalsIgnoreCase("closed")) {
			//show rest of resources and change image
			iv.setBackgroundResource(R.drawable.ic_action_navigation_collapse);
			final LinearLayout ll = (LinearLayout) act.findViewById(R.id.total_items_list);
			ll.setVisibility(View.VISIBLE);
			//reset margin
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) ll.getLayoutParams();
			// Clears the negative top margin left behind by hideResources.
			params.setMargins(0,0,0,0);
			ll.setLayoutParams(params);
			final ScrollView scroll = (ScrollView) act.findViewById(R.id.scroll_info);
			//scroll down
			scroll.post(new Runnable() {
				@Override
				public void run() {
					Log.d("tag",String.valueOf(ll.getTop()));
					//workaround to allow smoothScrollBy to work
					scroll.smoothScrollBy(0, (300));
				}
			});

			//set open
			iv.setTag("open");
		} else {
			//hide rest of resources and change image
			iv.setBackgroundResource(R.drawable.ic_action_navigation_expand);

			//hide the resources again
			hideResources(act);

			//set closed
			iv.setTag("closed");
		}
	}

	private void hideResources(final Activity act) {
		//hide resources again
		final LinearLayout layout = (LinearLayout) act.findViewById(R.id.total_items_list);
		//animate
		int marginheight = layout.getHeight();

		//now do the hide animation
		Animation a = new Animation() {
			@Override
			protected void applyTransformation(float interpolatedTime, Transformation t) {
				//transition to new position
				RelativeLayout.LayoutParams params = ((RelativeLayout.LayoutParams) layout.getLayoutParams());
				// The height is read before the animation, and the margin moves from 0 to minus
				// that height. With a height of 240, the margin is -120 halfway, and the list is
				// set to GONE at the end.
				int temphi = (int) (-marginheight * (interpolatedTime));
				params.setMargins(0,temphi,0,0);
				layout.setLayoutParams(params);
			}
		};
		a.setDuration(300);
		layout.startAnimation(a);
		a.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				layout.setVisibility(View.GONE);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}
		});
	}


	/**
	 * The current item becomes comesfrom, so one step back is remembered.
	 */
	public void startIntent(String item) {
		//get string from item other than from button

		refresh(item, blockname);
	} 

	public void getItemArray() {
		//join the block images and the items into one array
		String[] values = getResources().getStringArray(R.array.block_image_array);
		String[] items = getResources().getStringArray(R.array.items);	

		// Block images come first, then items. For example, 3 images and 2 items give 5 entries,
		// with the items starting at index 3.
		itemArray = new String[values.length + items.length];
		int i=0;

		for(String val: values) {
			itemArray[i] = val;
			i++;
		}

		for(String val: items) {
			itemArray[i] = val;
			i++;
		}

	}

}
