/*
 * Lists every item whose crafting, furnace or brewing array contains the given block, as tappable
 * rows that pass the item's name to MainActivity.startIntent. Two static caches are built once for
 * all instances through a RunQueue: first the combined name list, then the reverse map from each
 * ingredient to the names that use it. The instance itself is the result list. populateAfter fills
 * it from the map, builds the row views and posts their insertion to the UI thread. When the map
 * is built during a call, its task posts populateAfter itself, so the list is only filled once the
 * map exists.
 */
package net.steamcrafted.craftable.app;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class usedinObject extends ArrayList<String> {
infoFragment fragment;
private final imageToNameMap nameMap = new imageToNameMap() ;
private String blockname ;	
Activity act ;

/**
 * 
 * @param actin Main Activity Instance
 */

public usedinObject (Activity actin, String blocknamein, Boolean init) {
	act=actin;
	blockname=blocknamein ;
	if (init) getArrays();
	else populateLayout();
}

/**
 * Same as the other constructor, but it also keeps fragin.
 */
public usedinObject (Activity actin, String blocknamein, Boolean init, infoFragment fragin) {
	fragment=fragin;
	act=actin;
	blockname=blocknamein ;
	if (init) getArrays();
	else populateLayout();
}

/**
 * Runs queued tasks one at a time, first in first out, on the calling thread. Each task is removed
 * before it runs, so the list ends empty.
 */
public class RunQueue implements Runnable {
    private List list = new ArrayList();

    public void queue(Runnable task) { //Queue the Runnable Task
        list.add(task);
    }

    @Override
    public void run() {
        Runnable task;
        while (list.size() > 0) { //While there are Runnables in the List...
            task = (Runnable) list.get(0); //get the next Runnable in the List
            list.remove(0); //remove that Runnable from the List
            task.run(); //execute the Runnable
        }
    }
}

/**
 * The name list is queued first because the map task iterates over it.
 */
private void getArrays() {
	RunQueue runq=new RunQueue();
	if (itemArray == null) runq.queue(getItemArray()) ;
	if (usedinMap == null) runq.queue(getUsedinMap()) ;
	runq.run();
}

/**
 * If the map is built here, its task posts populateAfter when done, so the direct call is skipped
 * to avoid filling the list twice.
 */
private void populateLayout() {
Boolean returnafter=false ;
RunQueue runq=new RunQueue();
	if (itemArray == null) runq.queue(getItemArray()) ;
	if (usedinMap == null) {
		runq.queue(getUsedinMap()) ;
		returnafter=true ;
	}
	runq.run();
	if (!returnafter) populateAfter();
}

/**
 * Rows are tagged with the internal name and show its alias. The views are built at once, but they
 * are added to the layout later through a post. When no item uses the block, nothing is posted and
 * the container keeps its current state.
 */
private void populateAfter() {
	final usedinObject object = this ;

	Runnable runturn = new Runnable() {
		@Override
		public void run() {
			getUsedIn(blockname) ;
			Boolean hide = false;

			final ArrayList<View> viewstoadd = new ArrayList<View>();
			// A view that is in the window: a post on a detached view never runs on Android 7+.
			final View vtemp = act.getWindow().getDecorView();
			if (object.size() > 0 ) {
        // The sort is by internal name, so the shown aliases may not be in alphabetical order.
        Collections.sort(object);
				String temp[] = new String[object.size()];
				for (int i = 0; i < object.size(); i++) {
					temp[i] = nameMap.getAlias(object.get(i));
				}
				final String items[] = object.toArray(new String[object.size()]) ;

				final ListAdapter_mainMenu adapter = new ListAdapter_mainMenu(act, temp, items, true, false);

				int adapterCount = adapter.getCount();
				for (int i = 0; i < adapterCount; i++) {
					View item = adapter.getView(i, null, null);
					item.setTag(items[i]);
										
					item.setClickable(true);
					item.setOnClickListener(new View.OnClickListener(){

							@Override
							public void onClick(View view) {
								((MainActivity) act).startIntent(view.getTag().toString());
							}});
					viewstoadd.add(item);
				}

			} else hide=true;

				if (!hide) {
					vtemp.post(new Runnable() {
							@Override
							public void	run() {
								final LinearLayout usedinList = (LinearLayout) act.findViewById(R.id.usedin_list);

								// If the list view is absent from the current layout, nothing is
								// changed.
								if (usedinList != null) {
									usedinList.removeAllViews();
									for (View v : viewstoadd) {
										usedinList.addView(v);
									}

									final RelativeLayout ll =(RelativeLayout) act.findViewById(R.id.usedin_list_container);
									ll.setVisibility(View.VISIBLE);

									// With more than eight rows, the container is capped at nine
									// list-row heights and the hidden count is shown: 12 rows give
									// "4" followed by the show-all text. Tapping that text hides
									// it and gives the container wrap-content height.
									if (viewstoadd.size() > 8) {
										final TextView tvshowmore = (TextView) ll.findViewById(R.id.usedin_expand);
										ViewGroup.LayoutParams params = ll.getLayoutParams();
										TypedValue value = new TypedValue();
										act.getTheme().resolveAttribute(android.R.attr.listPreferredItemHeight, value, true);
										TypedValue.coerceToString(value.type, value.data);
										DisplayMetrics metrics = new DisplayMetrics();
										act.getWindowManager().getDefaultDisplay().getMetrics(metrics);
										float ret = value.getDimension(metrics);

										params.height = (int) (ret * 9);

										tvshowmore.setText(String.valueOf(viewstoadd.size() - 8) + " " + act.getString(R.string.show_all));
										tvshowmore.setVisibility(View.VISIBLE);

										tvshowmore.setOnClickListener(new View.OnClickListener() {
												@Override
												public void onClick(View view) {
													view.setVisibility(View.GONE);
													LinearLayout.LayoutParams paramsnew = new LinearLayout.LayoutParams(
														ViewGroup.LayoutParams.MATCH_PARENT,
														ViewGroup.LayoutParams.WRAP_CONTENT);
													ll.setLayoutParams(paramsnew);
												}
											});
									}
								}
						}});
				}
			
		}
	} ;
	runturn.run();
}

private void getUsedIn(String blockname) {
	
	// A name missing from the map adds nothing. Earlier entries are dropped, so a refresh does
	// not add them twice.
	clear();
	List<String> usedin = usedinMap.get(blockname ); 
	if ( usedin != null ) {
		addAll(usedin);
	}
}

/**
 * Returns a task, without running it, that joins block_image_array and then items into the static
 * itemArray.
 */
public Runnable getItemArray() {
	 return new Runnable() {
		@Override
		public void run() {
			String [] values = act.getResources().getStringArray(R.array.block_image_array);
			String [] items = act.getResources().getStringArray(R.array.items);
			itemArray = new String [values.length + items.length];
			int i=0;
			for (String val:values) {
				itemArray[i]=val;
				i++;
			}
			for (String val:items) {
				itemArray[i]=val;
				i++;
			}
		}
	} ;
}

/**
 * Shared by all instances, and null until the first build.
 */
private static String[] itemArray ;

/**
 * Maps each ingredient name to the names whose arrays contain it. It is shared by all instances
 * and built once.
 */
private static Map<String , List<String>> usedinMap ;

/**
 * The title view is looked up when the task is created. After the build, the task uses it to post
 * populateAfter onto the UI thread's queue.
 */
private Runnable getUsedinMap () {
	final TextView titleHandle = (TextView) act.findViewById(R.id.used_in_title) ;
	return new Runnable() {
		@Override
		public void run() {
			usedinMap = new HashMap<String, List<String>>();
			for (String block:itemArray) {
				// The recipe, furnace and brewing arrays are found by adding a prefix to the name.
				// getIdentifier returns 0 when an array does not exist, and that kind is skipped.
				// Example: if rec_X holds a, a, b, then a and b each map to a list containing X
				// once.
				int idr = act.getResources().getIdentifier("rec_" + block,
														   "array", act.getPackageName());
				int idf = act.getResources().getIdentifier("fur_" + block,
														   "array", act.getPackageName());
				int idb = act.getResources().getIdentifier("bre_" + block,
														   "array", act.getPackageName());

				if (idr != 0) {
					String[] recepyitems = act.getResources().getStringArray(idr);
					List<String> list;
					for (String entry:recepyitems) {
						list = usedinMap.get(entry);
						if (list == null) {
							list = new ArrayList<String>();
							usedinMap.put(entry, list);
						}
						if (!list.contains(block)) {
							list.add(block);
							usedinMap.put(entry, list);
						}
					}
				}
				if (idf != 0) {
					String[] furnaceitems = act.getResources().getStringArray(idf);
					List<String> list;
					for (String entry:furnaceitems) {
						list = usedinMap.get(entry);
						if (list == null) {
							list = new ArrayList<String>();
							usedinMap.put(entry, list);
						}
						if (!list.contains(block)){
							list.add(block);
							usedinMap.put(entry, list);
						}
					}

				}
				if (idb != 0) {
					String[] brewingitems = act.getResources().getStringArray(idb);
					List<String> list;
					for (String entry:brewingitems) {
						list = usedinMap.get(entry);
						if (list == null) {
							list = new ArrayList<String>();
							usedinMap.put(entry, list);
						}
						if (!list.contains(block)) {
							list.add(block);
							usedinMap.put(entry, list);
						}
					}
				}
			}
			titleHandle.post(new Runnable() {
					@Override
					public void run() {
						populateAfter();
					}
				});
		}
	 } ;

}

/**
 * Once the caches exist, this refills the list at once.
 */
public void refresh() {
	populateLayout();
}

}
