/*
 * Shows rows built from three parallel arrays: a title, an image resource and a type string per
 * position. getView inflates list_row, sets the title text and image from the same index, and
 * colors the title by the first type code it finds.
 */
package com.gartavan.chat.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.gartavan.chat.R;

public class ListViewAdapter extends BaseAdapter {

	// Declarar variables
	Context context;
	/**
	 * Sets the row count. imagenes and tipos are indexed by the same positions, so they must be at
	 * least as long.
	 */
	String[] titulos;
	int[] imagenes;
	String[] tipos;
	LayoutInflater inflater;

	public ListViewAdapter(Context context, String[] spinnerTitulos,
			int[] spinnerImagenes,String[] spinnerTipo) {
		this.context = context;
		this.titulos = spinnerTitulos;
		this.imagenes = spinnerImagenes;
		this.tipos = spinnerTipo;
	}

	@Override
	public int getCount() {
		return titulos.length;
	}

	@Override
	public Object getItem(int position) {
		// No item or id is exposed: getItem gives null and every row reports id 0.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	public View getView(int position, View convertView, ViewGroup parent) {

		// Declarar variables
		TextView txtTitle;
		ImageView imgImg;

		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Passing parent with attachToRoot false keeps the XML root's layout parameters without
		// adding the view to the list.
		View itemView = inflater.inflate(R.layout.list_row, parent, false);

		// Localizar los controles
		txtTitle = (TextView) itemView.findViewById(R.id.list_row_title);

		// Logo
		imgImg = (ImageView) itemView.findViewById(R.id.list_row_image);

		// color del titulo segun el tipo
		txtTitle.setTextColor(Color.parseColor("#000000"));
		// Black is set first, so a type with none of these codes stays black. contains matches
		// anywhere and the tests run in order A to M, so the first code in that order wins: "C|B|"
		// gets the B color, since "B|" is tested before "C|".
		if(tipos[position].contains("A|")){
			txtTitle.setTextColor(Color.parseColor("#000000"));
		}else if(tipos[position].contains("B|")){
			txtTitle.setTextColor(Color.parseColor("#088A08"));
		}else if(tipos[position].contains("C|")){
			txtTitle.setTextColor(Color.parseColor("#B40431"));
		}else if(tipos[position].contains("D|")){
			txtTitle.setTextColor(Color.parseColor("#FF8000"));
		}else if(tipos[position].contains("E|")){
			txtTitle.setTextColor(Color.parseColor("#A4A4A4"));
		}else if(tipos[position].contains("F|")){
			txtTitle.setTextColor(Color.parseColor("#00FF00"));
		}else if(tipos[position].contains("G|")){
			txtTitle.setTextColor(Color.parseColor("#00FFFF"));
		}else if(tipos[position].contains("H|")){
			txtTitle.setTextColor(Color.parseColor("#0000FF"));
		}else if(tipos[position].contains("I|")){
			txtTitle.setTextColor(Color.parseColor("#FE2EC8"));
		}else if(tipos[position].contains("J|")){
			txtTitle.setTextColor(Color.parseColor("#BF00FF"));
		}else if(tipos[position].contains("K|")){
			txtTitle.setTextColor(Color.parseColor("#819FF7"));
		}else if(tipos[position].contains("L|")){
			txtTitle.setTextColor(Color.parseColor("#FF0000"));
		}else if(tipos[position].contains("M|")){
			txtTitle.setTextColor(Color.parseColor("#AEB404"));
		}

		// Capturar posición y colocar en TextViews
		txtTitle.setText(titulos[position]);

		// Capturar posición y colocar en ImageView
		imgImg.setImageResource(imagenes[position]);


		return itemView;
	}
}
