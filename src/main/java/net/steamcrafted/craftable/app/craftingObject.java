package net.steamcrafted.craftable.app;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Each element is one recipe page: up to nine drawable names, one per grid slot. The amount list
 * holds the craft count for the page with the same index.
 */
public class craftingObject extends ArrayList<ArrayList<String>> {
	
	//contains all the crafting views
	
	//activity reference
	static Activity act;
	
	//requires layout to contain all elements <- RelativeLayout
	public craftingObject(Activity inact, String blockname, Boolean utility, infoFragment fragmentin) {
		// act is static, so every instance uses the activity passed in most recently, and all view
		// lookups go through it.
		act = inact;
		block = blockname;
		//get string-array
		int arrayid = act.getResources().getIdentifier("rec_" + blockname, "array", act.getPackageName());
		//only listen and carry out if crafting object available
		if(arrayid!=0) {
			String[] array = act.getResources().getStringArray(arrayid);
			parseString(array);
			//this set allows for optional view
			if (!utility) {
				act.findViewById(R.id.craftingTableLayout).setVisibility(View.VISIBLE);
				// Only page 0 is drawn here, which matches position starting at 0.
				setView(0);
			}
			// doanim is set only after the first draw, so opening the item does not play the zoom
			// animation but later page changes do.
			doanim = true;
		} else {
			if(!utility) {
				act.findViewById(R.id.craftingTableLayout).setVisibility(View.GONE);
			}
			//if utility set, do not set view and do not show view
		}
		if(!utility) {
			// The listener is attached even when no recipe exists. Swipes then change nothing,
			// because with zero pages neither moveLeft nor moveRight passes its bound check.
			setListener();
		}			
	}
	
	//craft amount of each recipe
	private ArrayList<String> amount = new ArrayList<String>();
	
	
	public int getAmount(int pos) {
		return Integer.parseInt(amount.get(pos));
	}
	
	
	/**
	 * "div" ends a page and "amount" takes the next element as that page's count. For example,
	 * a,b,amount,4,div,c,amount,1 gives pages [a,b] and [c] with amounts "4" and "1". Every
	 * "amount" must be followed by its value, and each page needs exactly one, since amounts are
	 * looked up by page index.
	 */
	private void parseString(String[] instring) {
		//parse strings from given arrays 
		ArrayList<String> temparray = new ArrayList<String>();
		for(int i=0; i<instring.length; i++) {
			//if the current element says div
			String element = instring[i];
			if(element.equalsIgnoreCase("div")) {
				//split here and reset the array
				this.add(temparray);
				//reset array
				temparray = new ArrayList<String>();
			} else if(element.equalsIgnoreCase("amount")) {
				amount.add(instring[i+1]);
				//do not check the next
				i=i+1;
			} else {
				//add the ImageView-name, this will likely always execute
				temparray.add(element);
			}
		}
		//avoid forgetting the last split
		this.add(temparray);
	}
	
	
	private int position = 0;
	
	/**
	 * Slots craft1 to craft9 take list entries 0 to 8, and entries past nine are ignored. Slots
	 * beyond the page's length or without a drawable are blanked and made unclickable, so a page
	 * does not keep icons from the previous one.
	 */
	private void setView(int pos) {
		//set images in case there is any
		//max 9
		for(int i=0; i<9; i++) {
			//check if listview has elements at this pos
			if(i<this.get(pos).size()) {
				String blockname = this.get(pos).get(i);
				//find drawable
				int drawid = act.getResources().getIdentifier(blockname, "drawable", act.getPackageName());
				//find crafting ImageView
				int eleid = act.getResources().getIdentifier("craft" + String.valueOf(i+1), "id", act.getPackageName());
				//set the drawables, if they were found
				if(eleid!=0 && drawid!=0) {
					ImageView iv = (ImageView) act.findViewById(eleid);
					Drawable draw = act.getResources().getDrawable(drawid);
					iv.setImageDrawable(draw);
					//set tag for recognition in listener (compare tag)
					iv.setTag(blockname);
					//set clickable
					iv.setClickable(true);					
				} else if(eleid!=0) {
					//no drawable for this entry ("non"), blank the slot
					ImageView iv = (ImageView) act.findViewById(eleid);
					iv.setImageDrawable(act.getResources().getDrawable(R.drawable.a_blank));
					iv.setTag("");
					iv.setClickable(false);
				}
			} else {
				//empty the ones after 
				int eleid = act.getResources().getIdentifier("craft" + String.valueOf(i+1), "id", act.getPackageName());
				if(eleid!=0) {
					ImageView iv = (ImageView) act.findViewById(eleid);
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
		//set the dots
		setDots(pos);
	}
	
	private void setAmount(int pos) {
		//get craft amount
		String stramount = this.amount.get(pos);
		//set in layout
		TextView tvtempbig = (TextView) act.findViewById(R.id.crafting_count_big);
		TextView tvtemp = (TextView) act.findViewById(R.id.crafting_count);
		tvtempbig.setText("x"+stramount);
		tvtemp.setText("x"+stramount);
		//show one or the other only
		if(Integer.parseInt(stramount) > 9) {
			tvtempbig.setVisibility(View.VISIBLE);
			tvtemp.setVisibility(View.GONE);
		} else {
			tvtempbig.setVisibility(View.GONE);
			tvtemp.setVisibility(View.VISIBLE);
		}
	}
	
	private void setDots(int pos) {
		//page indicator below crafting table
		//see if more than one layout has been found
		if(this.size()>1) {
			//scale
			int width = (int) (14 * act.getResources().getDisplayMetrics().density);
			int margin = (int) (4 * act.getResources().getDisplayMetrics().density);
			LinearLayout dotlayout = (LinearLayout) act.findViewById(R.id.crafting_dots);
			dotlayout.removeAllViewsInLayout();
			//set margin
			LinearLayout.LayoutParams layout = new LinearLayout.LayoutParams(width, width);
			layout.setMargins(margin, margin, margin, margin);
				//wipe all previous options
			dotlayout.removeAllViews();
			//generate
			for(int i=0; i<this.size(); i++) {
				//if this we are on the current one
				if(i==pos) {
					//generate a filled in one
					View vfilled = new View(act);
					vfilled.setLayoutParams(layout);
					//get a filled shape and set it
					vfilled.setBackgroundResource(R.drawable.circle_image);
					//add to container
					dotlayout.addView(vfilled);
				} else {
					//generate an empty one
					View vempty = new View(act);
					vempty.setLayoutParams(layout);
					//get an empty shape and set
					vempty.setBackgroundResource(R.drawable.circle_image_empty);
					//add to container
					dotlayout.addView(vempty);
				}
			}
		}
		//animatate only if doanim is set
		if(doanim) {
		//animate the crafting table
		RelativeLayout lay = (RelativeLayout) act.findViewById(R.id.carfting_table_9by9);
		Animation animout = AnimationUtils.loadAnimation(act, R.anim.zoom_in_out);
		lay.startAnimation(animout);
		}
	}
	
	/**
	 * Stops at the first page. An out-of-range move neither changes position nor redraws.
	 */
	public void moveLeft() {
		if(position>0) {
			position--;
			setView(position);
		}
	}
	
	/**
	 * Stops at the last page.
	 */
	public void moveRight() {
		if(position<this.size()-1) {
			position++;
			setView(position);
		}
	}
	
	private static final int MIN_SWIPE_DIST = 50;
	
	private void setListener() {
		//assume we are off-canvas and toched table
		View layout = act.findViewById(R.id.craftingTableLayout);
		layout.setOnTouchListener(new View.OnTouchListener() {			
			//clock start and finish for gesture
			int startx = 0;
			int endx = 0;
			int starty = 0;
			int endy = 0;
	        @Override
	        public boolean onTouch(View view, MotionEvent motionEvent) {
		        	switch (motionEvent.getAction()) {
		            case MotionEvent.ACTION_DOWN: {  
		            	startx = (int) motionEvent.getX();
		            	starty = (int) motionEvent.getY();
		                break;
		            }
		            case MotionEvent.ACTION_CANCEL:
		            case MotionEvent.ACTION_UP: {
		            	//end both x and y
		            	endx = (int) motionEvent.getX();
		            	endy = (int) motionEvent.getY();
		            		//find out which direction is dominant
		            		double absx = Math.abs(endx - startx);
		            		double absy = Math.abs(endy - starty);
		            		// A swipe counts only if it moves more than 50px horizontally and more
		            		// horizontally than vertically. A leftward swipe shows the next page.
		            		// ACTION_CANCEL is handled like ACTION_UP.
		            		if (absx > MIN_SWIPE_DIST && absx > absy)
		            		{
		            			//left or right dominant
		            			if(endx-startx<0) {
		            				moveRight();
		            			} else {
		            				moveLeft();
		            			}
		            		}
		            	break;
		            }
	        	}
	        	// Every event is consumed. Returning false on ACTION_DOWN would stop the matching
	        	// ACTION_UP from arriving.
	        	return true;
	        }
	             
	    });
	}
	
	public static boolean gesture(MotionEvent event) {
		return true;
	}
	
	private String block;
	private Boolean doanim = false;
	
}
