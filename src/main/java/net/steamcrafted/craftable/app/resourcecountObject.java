/*
 * Works out how many base resources are needed to craft a typed number of one block, and shows
 * them on the activity's crafting screen. The selected recipe is expanded depth-first into a flat
 * list of rows. Each row holds its depth and its share per crafted item. A row's real need is the
 * product of its own share and the shares of the nearest earlier rows at each lower depth.
 * updateView rebuilds the rows, then the indented list and the resource spinner. The listeners on
 * the count field and the spinner then recompute the single-item total and the list from those
 * rows.
 */
package net.steamcrafted.craftable.app;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.ListIterator;

public class resourcecountObject {
	/**
	 * Static, so every instance shares the activity passed to the most recent constructor call.
	 */
	static Activity act;

	/**
	 * Index of the selected recipe of the block. The row and count methods read this field rather
	 * than an argument.
	 */
	private int position = 0 ;

	private Boolean doanim=false ;

	private imageToNameMap nameMap = new imageToNameMap() ;
	private craftingObject crafting ;
	/**
	 * Items whose own recipes are not expanded, so they stay as leaf rows.
	 */
	private ArrayList<String> ignoreCraft = new ArrayList<String>() ;
	/**
	 * Yield of the selected recipe. setText rounds requested amounts up to a multiple of it. It
	 * starts at 1 and keeps its last value when the block has no recipe.
	 */
	private int amountItemsPer = 1 ;
    private static GestureDetector detector;
    private static Boolean scrolling=false;
    private static Boolean orientationPort=true;

	/**
	 * One row of the expanded recipe tree. position is the depth (0 for direct ingredients), not
	 * the row index. countforone is the item's slot count divided by the yield of the recipe it
	 * sits in.
	 */
	public class resourceCountItem {
		public int position ;
		public String itemname;
		public int itemcount;
		public float countforone;
		public resourceCountItem ( int positionin, String name, int count, float onecount) {
			position=positionin;
			itemname = name ;
			itemcount = count;
			countforone = onecount;
		}
	}



	private String block ;
	/**
	 * One row list per recipe index. Only the list at position is ever filled, and it is filled in
	 * depth-first order.
	 */
	private ArrayList<ArrayList<resourceCountItem>> resourceArray = new ArrayList<ArrayList<resourceCountItem>>() ;

	public resourcecountObject(Activity inact, String blockname){
		position=0 ;
		act = inact ;
		block = blockname ;
		crafting = new craftingObject(act, block, true, null);

		// On older platforms the count field and the spinner get a solid background colour.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
	        TextView tvtemp = (TextView) act.findViewById(R.id.crafting_resources_count);
	        View counter = act.findViewById(R.id.crafting_resources_type) ;
	        counter.setBackgroundColor(act.getResources().getColor(R.color.HOLO_green_dark));
			tvtemp.setBackgroundColor(act.getResources().getColor(R.color.HOLO_green_dark));
		}
		
		// The ignore list is loaded before updateView runs, because the expansion in getResources
		// reads it.
		String[] tempignore = act.getResources().getStringArray(R.array.ignore_crafting) ;
		for (String entry : tempignore) { ignoreCraft.add(entry) ;  } 

		updateView(position);

		setListener();
	}

	/**
	 * Rebuilds the rows from scratch, from the recipe at position. The block seeds the path, so it
	 * can never appear as its own ingredient.
	 */
	private void parseString () {
		resourceArray= new ArrayList<ArrayList<resourceCountItem>>() ;
		while (resourceArray.size() <= position) resourceArray.add(new ArrayList<resourceCountItem>()) ;

		ArrayList<String> usedin = new ArrayList<String>() ;
		usedin.add(block) ;

		// The top-level counts are divided by the recipe's yield, so level-0 shares are per item
		// made.
		getResources(crafting.get(position), 0, usedin, crafting.getAmount(position)) ;

	}

	/**
	 * Counts the occurrences of item in a recipe list, ignoring case. This gives how many slots an
	 * ingredient fills.
	 */
	private int countItem (String item, ArrayList<String> array) {
	int counter= 0 ;
		for (String entry : array) { if ( entry.equalsIgnoreCase(item)) counter++ ;}
    	return counter ;
	}


	/**
	 * Returns the distinct row names in first-seen order. The comparison is case-sensitive, unlike
	 * countItem and getItemCount.
	 */
	private ArrayList<String> getUniqueItems () {
		ArrayList<String> unique = new ArrayList<String>() ;
		for (resourceCountItem item : resourceArray.get(position) ) {
			if (!unique.contains(item.itemname)) unique.add(item.itemname) ;
		}

		return unique ;
	}

	/**
	 * Each matching row counts the product along its own ancestor path, as getItemCountAtPos
	 * gives it. Example: a level-0 row of 2 followed by a level-1 row of 0.5 gives 1.0 for the
	 * second. Matching rows are summed, ignoring case.
	 */
	private float getItemCount(String item) {
		float total = 0 ;
		int i=0;
		for (resourceCountItem itemobj : resourceArray.get(position) ) {
			if (itemobj.itemname.equalsIgnoreCase(item)) total += getItemCountAtPos(i) ;
			i++;
		}

		return  total ;
	}

	/**
	 * Walks the rows in order and keeps the latest share seen at each depth. In depth-first order
	 * those are the current row's ancestors, so at row pos it multiplies depths 0 up to that row's
	 * level. Example: for rows A(depth 0, 2), B(1, 0.5), C(0, 3), depth 0 holds 3 when pos is 2,
	 * so C gives 3, not 1.5. The array is large enough because a row's depth never exceeds its
	 * index. An index past the last row returns 1.
	 */
	private float getItemCountAtPos(int pos) {
		float itemcountArray[] ;
		float total = 1 ;
		int i=0;

		itemcountArray = new float[pos+1]  ;
		for (resourceCountItem itemobj : resourceArray.get(position) ) {
				if (itemobj.position == 0 ) itemcountArray[itemobj.position] = itemobj.countforone ;
				else itemcountArray[itemobj.position] = itemobj.countforone ;

				if ( i == pos  ) {
					total=itemcountArray[0];
					for (int j =1; j<=itemobj.position; j++) {
						total *= itemcountArray[j] ;
					}
					return total ;
				}
				i++;
		}


		return  total ;
	}

	
	/**
	 * Writes the total of the spinner's selected resource for the typed amount. An empty field
	 * leaves the result untouched, and text that cannot be parsed counts as 1. The spinner shows
	 * aliases, so the selected text is matched back to a row name through nameMap; if nothing
	 * matches, the total is 0.
	 */
	public void setText () {
		EditText et = (EditText) act.findViewById(R.id.crafting_resources_count) ;
		if (et.getText().toString().length() > 0) {
			int amount = 1;
			try { amount=Integer.parseInt((et.getText().toString()));
			}  catch (NumberFormatException e) {}
			Spinner spin = (Spinner) act.findViewById(R.id.crafting_resources_type);
			String item = spin.getSelectedItem().toString();

			ArrayList<String> temparray = getUniqueItems() ;

			float itemcount = 0 ;
			for (String entry : temparray) {
				if ( nameMap.getAlias(entry).equals(item)) {
					itemcount=getItemCount(entry) ;
					break ;
				}
			}


			// Rounds the amount up to whole crafts: with a yield of 4, asking for 5 gives
			// ceil(1.25) × 4 = 8.
			int amountrounded = (int) Math.ceil((double) amount/amountItemsPer)*amountItemsPer;
			
			// Continuing the example, an ingredient filling 3 slots has a share of 0.75, so the
			// total is ceil(8 × 0.75) = 6.
			int total = (int) Math.ceil(amountrounded*itemcount) ;
			
			TextView tv = (TextView) act.findViewById(R.id.total_items_result) ;
			tv.setText(String.valueOf(total));
		}


	}

	
	/**
	 * Fills the spinner with the aliases of the distinct row names in row order, and shows the
	 * block's image beside it. The drawable is looked up by the block name itself, so that name
	 * has to match a drawable resource.
	 */
	private void setResourceSpinner (int pos) {
        Spinner spinner = (Spinner)act.findViewById(R.id.crafting_resources_type);
		
		ArrayList<String> uniqueitems = getUniqueItems() ;
		
		String[] items =  uniqueitems.toArray(new String[uniqueitems.size()]) ;
		for (int i = 0; i<items.length ; i++)  {
			items[i] = nameMap.getAlias(items[i]) ;
		}
		

		ImageView tv_type = (ImageView) act.findViewById(R.id.crafting_blocktype_tv) ;
		int backid = act.getResources().getIdentifier(block, "drawable", act.getPackageName());
		Drawable draw = act.getResources().getDrawable(backid) ;
		
		tv_type.setImageDrawable(draw);
		
		ArrayAdapter<String> spinadap = new ArrayAdapter<String>(act, R.layout.spinner_light, items) ;
	

		
		spinadap.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner.setAdapter(spinadap);
				
	}


	
	/**
	 * Adds one row per distinct ingredient of a recipe, then recurses into that ingredient's first
	 * recipe at the next depth. previtems is the path from the block down, so an item is never
	 * expanded inside itself. Entries equal to "non", ignoring case, add no row. Repeats within
	 * one list become a single row carrying their count.
	 */
	private void getResources (ArrayList<String> array, int level, ArrayList<String> previtems, int craftingcount) {
		ArrayList<String> itemschecked = new ArrayList<String>() ;

		for (String item : array ) {
			if (!previtems.contains(item) && !item.equalsIgnoreCase("non")  && !itemschecked.contains(item)) {
				itemschecked.add(item) ;
				int itemcountinrecep = countItem(item, array) ;
				
				// Each ingredient gets its own copy of the path, so sibling ingredients do not
				// appear on each other's paths.
				ArrayList<String> temparraylist = (ArrayList<String>) previtems.clone();
				temparraylist.add(item) ;
				
				if (resourceArray.size() <= position) resourceArray.add(new ArrayList<resourceCountItem>()) ;
				
				// The cast applies to the count before the division, so the share is a float: 2
				// slots in a recipe that yields 4 give 0.5.
				resourceArray.get(position).add(new resourceCountItem( level,item,itemcountinrecep, (float) itemcountinrecep / craftingcount));
				
				craftingObject itemreceptemp = new craftingObject(act, item, true, null) ;
				if (itemreceptemp.size() > 0 && !ignoreCraft.contains(item)) {
					// Ingredients are always broken down by their first recipe.
					getResources(itemreceptemp.get(0), level +1 , temparraylist, itemreceptemp.getAmount(0));
				}
			}
		}	
		
	}
	
/**
 * Indents a row by 4 dp per depth and colours its side bar by depth, cycling through four colours.
 * For example, depth 5 gets the same purple as depth 1.
 */
private RelativeLayout setPaddings (RelativeLayout ll, int pos) {
	
	 float scale = act.getResources().getDisplayMetrics().density;
	 ll.setPadding(((int) (4 * scale * pos)), 0, 0, 0) ;

		View iv = ll.findViewById(R.id.list_item_padding) ;
		switch (pos%4) {
			case 0:
				iv.setBackgroundColor(act.getResources().getColor(R.color.HOLO_blue_light));	
			break;
			
			case 1:
				iv.setBackgroundColor(act.getResources().getColor(R.color.HOLO_purple_light));	
			break;
			
			case 2:
				iv.setBackgroundColor(act.getResources().getColor(R.color.HOLO_red_light));	
			break;
			
			case 3:
				iv.setBackgroundColor(act.getResources().getColor(R.color.HOLO_yellow_light));	
			break;
		}
	
	return ll ;
}


/**
 * Redraws the row list for recipe pos from scratch. Each row shows the alias and ceil(count ×
 * share product), with the drawable looked up by the item name. Unlike setText, the count is not
 * rounded up to whole crafts: with a count of 5 and a share of 0.75, the row reads x4. Empty or
 * unparsable input counts as 1.
 */
private void setView (int pos) {
	LinearLayout container = (LinearLayout) act.findViewById(R.id.total_items_list);
	EditText et = (EditText) act.findViewById(R.id.crafting_resources_count) ;
	
	int count = 1 ;
	
	if (et.getText().length() > 0) {
		try { count=Integer.parseInt((et.getText().toString()));
		}  catch (NumberFormatException e) {}
	}


	container.removeAllViews();
	int i=0 ;
	for (ListIterator<resourceCountItem> iterator = resourceArray.get(pos).listIterator(); iterator.hasNext(); ) {
		
		resourceCountItem item = iterator.next();
		RelativeLayout ll = (RelativeLayout) act.getLayoutInflater().inflate(R.layout.list_item_resourcecount, null);

		ll=setPaddings(ll, item.position) ;

		TextView tv = (TextView) ll.findViewById(R.id.list_item_text) ;
		tv.setText(nameMap.getAlias(item.itemname) + " x"+ String.valueOf((int) Math.ceil(count*getItemCountAtPos(i)) ) ) ;
	

		ImageView iv = (ImageView) ll.findViewById(R.id.list_item_image) ;
		int backid = act.getResources().getIdentifier(item.itemname, "drawable", act.getPackageName());
		iv.setImageDrawable(act.getResources().getDrawable(backid));
		
		container.addView(ll);
		
		
		i++ ;
	}
	
	
}

/**
 * Recomputes the total and the list on every key event in the count field and on every spinner
 * selection. onKey returns false so the field itself still handles the key.
 */
private void setListener () {
			EditText et  = (EditText) act.findViewById(R.id.crafting_resources_count) ;
	        Spinner sp = (Spinner) act.findViewById(R.id.crafting_resources_type);

			et.setOnKeyListener(new View.OnKeyListener() {
				 public boolean onKey(View v, int keyCode, KeyEvent event) {
					setText() ;
		
					setView(position)  ;
					return false;
				}
			});

	        
			sp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener () {


				@Override
				public void onItemSelected(AdapterView<?> parent, View view,
						int itemPosition, long id) {
					setText();
					setView(position);
				}

				@Override
				public void onNothingSelected(AdapterView<?> parent) {
					
				}
				
			});

}

	
	/**
	 * position is set first because parseString, setView and getItemCount read the field, and
	 * parseString must run before the two methods that read its rows. With no recipe only the
	 * totals panel is hidden; with one it is shown again, as the views are kept on refresh.
	 */
	public void updateView (int pos) {
		position = pos ;
		if (crafting.size() > 0)  amountItemsPer=crafting.getAmount(position) ;
		if (crafting.size() > 0) {
			act.findViewById(R.id.total_items_container).setVisibility(View.VISIBLE);
			parseString() ;
			setView(position) ;
			setResourceSpinner(position);
			doanim=true ;
		} else {
			RelativeLayout rlCountPos = (RelativeLayout) act.findViewById(R.id.total_items_container) ;
			rlCountPos.setVisibility(View.GONE);
		}
	}
	


	
	

}
