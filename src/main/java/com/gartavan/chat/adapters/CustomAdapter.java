package com.gartavan.chat.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.gartavan.chat.R;

import java.util.ArrayList;

/**
 * countryList and flags are parallel. flags.get(i) is the drawable resource shown beside
 * countryList.get(i), so flags needs at least as many entries.
 */
public class CustomAdapter extends BaseAdapter {
    Context context;
    private ArrayList<String> countryList;
    public ArrayList<Integer> flags;
    LayoutInflater inflter;

    public CustomAdapter(Context applicationContext, ArrayList<String> countryList, ArrayList<Integer> flags) {
        this.context = applicationContext;
        this.countryList = countryList;
        this.flags = flags;
        inflter = (LayoutInflater.from(applicationContext));
    }
    @Override
    public int getCount() {
        return countryList.size();
    }

    @Override
    public Object getItem(int i) {
        // Items are read from countryList by position, as this returns null.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A new row is inflated on every call, and the recycled view is not reused.
        view = inflter.inflate(R.layout.entrada, null);
        TextView country = (TextView) view.findViewById(R.id.textView_superior);
        ImageView icon = (ImageView) view.findViewById(R.id.imageView_imagen);
        country.setText(countryList.get(i));
        icon.setImageResource(flags.get(i));
        return view;
    }
}
