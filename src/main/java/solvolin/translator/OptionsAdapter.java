/*
 * Supplies the rows of an options list. Each row shows one text from the string array
 * R.array.options beside the icon at the same position in icons.
 */
package solvolin.translator;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

class OptionsAdapter extends BaseAdapter {
    /**
     * Paired with options by index: row n shows options[n] with icons[n]. Reordering one array
     * without the other puts the wrong icon beside a text.
     */
    int[] icons = new int[]{R.drawable.ic_cursodeingles_off, R.drawable.ic_buscadormovil_off, R.drawable.ic_moregames_off, R.drawable.ic_moreapp_off};
    String[] options;

    private Context context;
    public OptionsAdapter(Context aContext)
    {
        options = aContext.getResources().getStringArray(R.array.options);
        context = aContext;
    }
    @Override
    public int getCount() {
        return options.length;
    }

    @Override
    public Object getItem(int position) {
        return options[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A non-null convertView is a row recycled by the list, so only a fresh row is inflated.
        // Both views are refilled either way, so a reused row never keeps its old text or icon.
        if (convertView == null) {

            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.custom_row, parent, false);
        }
        TextView rowOption = (TextView) convertView.findViewById(R.id.rowText);
        ImageView imgOption = (ImageView) convertView.findViewById(R.id.rowView);
        rowOption.setText(options[position]);
        imgOption.setImageResource(icons[position]);
        return convertView;
    }
}
