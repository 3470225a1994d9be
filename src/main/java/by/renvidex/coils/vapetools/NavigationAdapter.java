/*
 * Supplies the drawer rows, each a label and an icon, for only the enabled menu items. The
 * constructor reads all labels and theme icons in full Setting.menuItems order and filters both
 * lists through Setting. As a result, row positions match the positions that FirstActivity looks
 * up in Setting.getEnabledMenuItems.
 */
package by.renvidex.coils.vapetools;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

public class NavigationAdapter extends BaseAdapter {
    private String[] strings;
    private int[] icons;
    private Context ctx;
    private LayoutInflater lInflater;

    public NavigationAdapter(Context context){
        ctx = context;
        lInflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The string array must list labels in the same order as Setting.menuItems, because
        // filtering works by index.
        String[] str = ctx.getResources().getStringArray(R.array.navigation_strings);

        // Entries are resolved from the current theme and must follow the order of
        // Setting.menuItems, one per item.
        int[] ico = new int[]{
                ResourceUtils.getResourceFromTheme(ctx, R.attr.coil),
                ResourceUtils.getResourceFromTheme(ctx, R.attr.ohm_law),
                ResourceUtils.getResourceFromTheme(ctx, R.attr.liquid),
                ResourceUtils.getResourceFromTheme(ctx, R.attr.ic_book_open_outline_white_18dp),
                ResourceUtils.getResourceFromTheme(ctx, R.attr.mixer),
                ResourceUtils.getResourceFromTheme(ctx, R.attr.cloud),
                ResourceUtils.getResourceFromTheme(ctx, R.attr.battery),
                ResourceUtils.getResourceFromTheme(ctx, R.attr.convert),
        };
        // Both arrays are filtered by the same enabled flags, so they have equal length and
        // matching indices.
        icons = Setting.selectMenuIcons(context, ico);
        strings =  Setting.selectMenuNames(context, str);
    }

    @Override
    public int getCount() {
        return strings.length;
    }

    @Override
    public Object getItem(int position) {
        return strings[position];
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as its id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        // A recycled row is reused, and its text and icon are overwritten below.
        if (view == null) {
            view = lInflater.inflate(R.layout.navigation_element, parent, false);
        }
        TextView textView = view.findViewById(R.id.textElement);
        textView.setText(strings[position]);

        ImageView image = view.findViewById(R.id.icon);
        image.setImageResource(icons[position]);
        return view;

    }
}
