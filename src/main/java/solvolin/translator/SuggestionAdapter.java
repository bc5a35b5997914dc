/*
 * Supplies spinner drop-down rows for an array of strings, giving the first few entries a separate
 * "suggested" row layout. The constructor caps that count at three and keeps the array.
 * getDropDownView sends each position to createRowView, which picks the layout by position and
 * fills its text view from the array, while the closed spinner uses ArrayAdapter's own view.
 */
package solvolin.translator;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

class SuggestionAdapter  extends ArrayAdapter<String>   {
    Context context;
    String[] items;
    int suggestedCount;
    boolean enabled = true;


    public SuggestionAdapter(Context context, int textViewResourceId, String[] objects,int numberOfSuggested) {
        super(context, textViewResourceId, objects);
        this.context = context;
        // For example, 5 gives 3 and 2 gives 2, while zero or a negative value means no row gets
        // the suggested layout.
        if(numberOfSuggested<3) {
            this.suggestedCount = numberOfSuggested;
        }else{
            this.suggestedCount = 3;
        }
        this.items = objects;

    }


    public View createRowView(int position,View convertView, ViewGroup parent) {

        LayoutInflater inflater = LayoutInflater.from(context);
        View row;
        if(position<suggestedCount) {
            row = inflater.inflate(R.layout.spinner_custom_row_suggested, parent, false);
        }
        else{
            row = inflater.inflate(R.layout.spinner_custom_row, parent, false);
        }

        TextView label = (TextView)row.findViewById(R.id.textV1);
        label.setText(items[position]);

        return row;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {

        return createRowView(position,convertView, parent);
    }

}
