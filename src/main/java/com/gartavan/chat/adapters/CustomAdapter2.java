/*
 * Fills each list row with one account held in the shared Db_table lists, reading every list at
 * the same index. getCount takes the row count from Db_table.cuenta. getView builds a new row,
 * puts cuenta and protocol in its two text views and picks a protocol icon, then sets the name
 * color and the second icon from nivel. The copa and webcam values can then replace that second
 * icon, so the later switch wins. The Activity given to the constructor supplies the inflater
 * service.
 */
package com.gartavan.chat.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.gartavan.chat.R;
import com.gartavan.chat.db.Db_table;

public class CustomAdapter2 extends BaseAdapter {
    private static Context mContext = null;
    // en el constructor se recibe la activity que usara este Adapter para el CustomListView
    // declarar la activity de donde se usa el custom listview
    // usado para llamar getSystemService
    Activity sActivity;
    public CustomAdapter2(Activity mActivity){
            sActivity = mActivity;
    }

    @Override
    public int getCount() {
        // The row count comes only from cuenta, but getView reads protocol, nivel, genero, copa
        // and webcam at the same positions. Each of those lists must hold at least this many
        // entries, or get fails for the last rows.
        return Db_table.cuenta.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself as a boxed Integer, not the account data, so callers that
        // want a row's values must read Db_table at that index.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * The recycled view passed in is not reused; a fresh row is inflated on every call, so nothing
     * from a previous row carries over and any icon left unset below shows the layout's own
     * default. Every value read must be non-null, since equals is called on protocol and genero
     * and a Java switch on a null String throws NullPointerException.
     */
    @Override
    public View getView(int position, View mView, ViewGroup parent) {
        // El LayoutInflater se usara para poder crear a partir del xml, 
        // su forma en RAM para poder usarlo desde el CustomAdapter
            LayoutInflater mInflater;
            mInflater = (LayoutInflater) sActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // With a null root the XML root's layout parameters are not applied, and the view is
            // only returned, not attached.
            mView = mInflater.inflate(R.layout.custom_list_view, null, false);

            TextView sTV1 = (TextView) mView.findViewById(R.id.textView1);
            TextView sTV2 = (TextView) mView.findViewById(R.id.textView2);
            ImageView sIMG=(ImageView) mView.findViewById(R.id.imageView1);
            ImageView sIMG0=(ImageView) mView.findViewById(R.id.imageView);
            sTV1.setText(Db_table.cuenta.get(position));
            // The protocol code is shown as text and also selects the icon below. Matching is
            // exact and case-sensitive, and a code other than the five tested leaves imageView1
            // with the layout's default image.
            sTV2.setText(Db_table.protocol.get(position));
			//icono mensajeria
            if(Db_table.protocol.get(position).equals("FL")){
				sIMG.setImageResource(R.drawable.fl);
			}else if(Db_table.protocol.get(position).equals("FC")){
				sIMG.setImageResource(R.drawable.fc);
			}else if(Db_table.protocol.get(position).equals("T")){
				sIMG.setImageResource(R.drawable.t);
			}else if(Db_table.protocol.get(position).equals("Y")){
				sIMG.setImageResource(R.drawable.y);
			}else if(Db_table.protocol.get(position).equals("AN")){
				sIMG.setImageResource(R.drawable.an);
			};
			//color y icono nivel
			switch(Db_table.nivel.get(position)){
				// nivel picks both the name color and the second icon. Codes 0 and 12 to 16 choose
				// the icon by genero, "f" or "m", and any other genero leaves it unset. There is
				// no case for "10", so "10" falls to default like any unknown code.
				case "0":
					sTV1.setTextColor(Color.parseColor("#000000"));
					if(Db_table.genero.get(position).equals("f")){
						sIMG0.setImageResource(R.drawable.a12);
					}else if(Db_table.genero.get(position).equals("m")){
						sIMG0.setImageResource(R.drawable.a13);
					};	
				break;
				case "1":
					sTV1.setTextColor(Color.parseColor("#FF00BF"));
					sIMG0.setImageResource(R.drawable.a1);
				break;
				case "2":
					sTV1.setTextColor(Color.parseColor("#FF0000"));
					sIMG0.setImageResource(R.drawable.a2);
				break;
				case "3":
					sTV1.setTextColor(Color.parseColor("#0000FF"));
					sIMG0.setImageResource(R.drawable.a3);
				break;
				case "4":
					sTV1.setTextColor(Color.parseColor("#00FF00"));
					sIMG0.setImageResource(R.drawable.a4);
				break;
				case "5":
					sTV1.setTextColor(Color.parseColor("#D7DF01"));
					sIMG0.setImageResource(R.drawable.a5);
				break;
				case "6":
					sTV1.setTextColor(Color.parseColor("#FF0000"));
					sIMG0.setImageResource(R.drawable.a6);
				break;
				case "7":
					sTV1.setTextColor(Color.parseColor("#D7DF01"));
					sIMG0.setImageResource(R.drawable.a7);
				break;
				case "8":
					sTV1.setTextColor(Color.parseColor("#FFBF00"));
					sIMG0.setImageResource(R.drawable.a8);
				break;
				case "9":
					sTV1.setTextColor(Color.parseColor("#00FFFF"));
					sIMG0.setImageResource(R.drawable.a9);
				break;
				case "11":
					sTV1.setTextColor(Color.parseColor("#AEB404"));
					sIMG0.setImageResource(R.drawable.a11);
				break;
				case "12":
					sTV1.setTextColor(Color.parseColor("#F781F3"));
					if(Db_table.genero.get(position).equals("f")){
						sIMG0.setImageResource(R.drawable.a12);
					}else if(Db_table.genero.get(position).equals("m")){
						sIMG0.setImageResource(R.drawable.a13);
					};
				break;
				case "13":
					sTV1.setTextColor(Color.parseColor("#819FF7"));
					if(Db_table.genero.get(position).equals("f")){
						sIMG0.setImageResource(R.drawable.a12);
					}else if(Db_table.genero.get(position).equals("m")){
						sIMG0.setImageResource(R.drawable.a13);
					};
				break;
				case "14":
					sTV1.setTextColor(Color.parseColor("#819FF7"));
					if(Db_table.genero.get(position).equals("f")){
						sIMG0.setImageResource(R.drawable.a12);
					}else if(Db_table.genero.get(position).equals("m")){
						sIMG0.setImageResource(R.drawable.a13);
					};
				break;
				case "15":
					sTV1.setTextColor(Color.parseColor("#088A08"));
					if(Db_table.genero.get(position).equals("f")){
						sIMG0.setImageResource(R.drawable.a12);
					}else if(Db_table.genero.get(position).equals("m")){
						sIMG0.setImageResource(R.drawable.a13);
					};
				break;
				case "16":
					sTV1.setTextColor(Color.parseColor("#DF3A01"));
					if(Db_table.genero.get(position).equals("f")){
						sIMG0.setImageResource(R.drawable.a12);
					}else if(Db_table.genero.get(position).equals("m")){
						sIMG0.setImageResource(R.drawable.a13);
					};
				break;
				case "17":
					sTV1.setTextColor(Color.parseColor("#BF00FF"));
					sIMG0.setImageResource(R.drawable.a17);
				break;
				case "18":
					sTV1.setTextColor(Color.parseColor("#9A2EFE"));
					sIMG0.setImageResource(R.drawable.a18);
				break;
				case "19":
					sTV1.setTextColor(Color.parseColor("#8000FF"));
					sIMG0.setImageResource(R.drawable.a19);
				break;
				case "20":
					sTV1.setTextColor(Color.parseColor("#2E9AFE"));
					sIMG0.setImageResource(R.drawable.a20);
				break;
				case "21":
					sTV1.setTextColor(Color.parseColor("#BF00FF"));
					sIMG0.setImageResource(R.drawable.a21);
				break;
				case "22":
					sTV1.setTextColor(Color.parseColor("#01DFD7"));
					sIMG0.setImageResource(R.drawable.a22);
				break;
				case "23":
					sTV1.setTextColor(Color.parseColor("#FF0000"));
					sIMG0.setImageResource(R.drawable.a23);
				break;
				case "24":
					sTV1.setTextColor(Color.parseColor("#FF0000"));
					sIMG0.setImageResource(R.drawable.a24);
				break;
				case "25":
					sTV1.setTextColor(Color.parseColor("#9A2EFE"));
					sIMG0.setImageResource(R.drawable.a25);
				break;

				// Covers "10" and every unlisted or non-numeric code, so for example "26" gets the
				// same color and icon as this branch.
				default:
					sTV1.setTextColor(Color.parseColor("#000000"));
					sIMG0.setImageResource(R.drawable.a13);
				break;

			}
			//pintar premio
			switch(Db_table.copa.get(position)){
				// Runs after the nivel switch and writes the same ImageView, so any listed copa
				// code replaces the nivel icon while the name color from nivel stays. The default
				// branch keeps the nivel icon.
				case "1":
					sIMG0.setImageResource(R.drawable.copa_oro);
					break;
				case "2":
					sIMG0.setImageResource(R.drawable.copa_bronce);
					break;
				case "3":
					sIMG0.setImageResource(R.drawable.copa_plata);
					break;
				case "4":
					sIMG0.setImageResource(R.drawable.corona_free_plata);
					break;
				case "5":
					sIMG0.setImageResource(R.drawable.corona_free_oro);
					break;
				case "6":
					sIMG0.setImageResource(R.drawable.c15);
					break;
				case "7":
					sIMG0.setImageResource(R.drawable.c16);
					break;
				case "8":
					sIMG0.setImageResource(R.drawable.c17);
					break;
				case "9":
					sIMG0.setImageResource(R.drawable.c18);
					break;
				case "10":
					sIMG0.setImageResource(R.drawable.c41);
					break;
				case "11":
					sIMG0.setImageResource(R.drawable.c58);
					break;
				case "12":
					sIMG0.setImageResource(R.drawable.c59);
					break;
				case "13":
					sIMG0.setImageResource(R.drawable.c60);
					break;
				case "14":
					sIMG0.setImageResource(R.drawable.c61);
					break;
				case "15":
					sIMG0.setImageResource(R.drawable.c62);
					break;
				case "16":
					sIMG0.setImageResource(R.drawable.c64);
					break;
				case "17":
					sIMG0.setImageResource(R.drawable.c66);
					break;
				case "18":
					sIMG0.setImageResource(R.drawable.c68);
					break;
				case "19":
					sIMG0.setImageResource(R.drawable.c70);
					break;
				case "20":
					sIMG0.setImageResource(R.drawable.c72);
					break;
				case "21":
					sIMG0.setImageResource(R.drawable.c74);
					break;
				case "22":
					sIMG0.setImageResource(R.drawable.c76);
					break;
				case "23":
					sIMG0.setImageResource(R.drawable.c78);
					break;
				case "24":
					sIMG0.setImageResource(R.drawable.c80);
					break;
				case "25":
					sIMG0.setImageResource(R.drawable.c84);
					break;
				case "26":
					sIMG0.setImageResource(R.drawable.c86);
					break;
				case "27":
					sIMG0.setImageResource(R.drawable.c88);
					break;
				case "28":
					sIMG0.setImageResource(R.drawable.c90);
					break;
				case "29":
					sIMG0.setImageResource(R.drawable.c92);
					break;

				default:
					break;
			}
			//pintar webcam 
			switch(Db_table.webcam.get(position)){
				// Checked last, so webcam "1" overrides both earlier icons. Example: nivel "3",
				// copa "1" and webcam "1" end with the cam icon and the nivel "3" text color,
				// while webcam "0" would leave the copa icon showing.
				case "1":
					sIMG0.setImageResource(R.drawable.cam);
					break;
				default:
					break;
			}						

            // mView now holds the newly inflated row, not the view the caller passed in.
            return mView;
    }	
}
