package net.steamcrafted.craftable.app;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * One row per item: its image and its name. images holds the item keys, in the same order as the
 * names. Extended rows also show the item's quick recipe grid.
 */
public class ListAdapter_mainMenu extends ArrayAdapter<String> {

    public String[] images;
    private final boolean extended;

    public ListAdapter_mainMenu(Context context, String[] names, String[] images, boolean usedin, boolean extended) {
        super(context, R.layout.list_item_main, names);
        this.images = images;
        this.extended = extended;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row each time, so no row keeps the state of another item (hidden, grid shown).
        Context context = getContext();
        RelativeLayout row = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.list_item_main, parent, false);

        ImageView iv = (ImageView) row.findViewById(R.id.list_item_main_image);
        iv.setImageResource(context.getResources().getIdentifier(images[position], "drawable", context.getPackageName()));
        ((TextView) row.findViewById(R.id.list_item_main_text)).setText(getItem(position));

        if (extended) {
            new craftingObjectListItem(context, images[position], row);
        }
        return row;
    }
}
