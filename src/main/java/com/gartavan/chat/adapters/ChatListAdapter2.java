/*
 * Binds chat rows for a list view: getView picks a layout from the row's type code in tipoSonido,
 * fills text, image, audio or attachment controls, and attaches tap handlers. Handlers change the
 * shared static lists and then call notifyDataSetChanged on Mensajes.mAdapter, so every change
 * appears through a fresh getView. Text rows translate on a long press through a background
 * request that posts back through mHandler. Audio rows play through one MediaPlayer with a polling
 * thread that moves the seek bar. Attachment rows start a DownloadFileFromURL task that writes its
 * percent into processBarra and calls Modulo.SendFilesFinish when it succeeds.
 */
package com.gartavan.chat.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Handler;
import android.os.SystemClock;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.gartavan.chat.FriendInfo;
import com.gartavan.chat.Gifts_Toast;
import com.gartavan.chat.Mensajes;
import com.gartavan.chat.Modulo;
import com.gartavan.chat.R;
import com.gartavan.chat.TCPClient;
import com.gartavan.chat.httpHandler;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.ArrayList;

/**
 * Row data lives in parallel lists indexed by position: comments, nickname, LinkSound,
 * tipoSonido, chats and processBarra. They must stay the same length, and any insert or removal
 * must hit the same index in every one.
 */
public class ChatListAdapter2 extends BaseAdapter {
	public static ArrayList<Spanned> comments;
	/**
	 * The constructor points this at the same list object as comments, so a change through either
	 * is seen by both.
	 */
	public static ArrayList<Spanned> commentsTrans;
	ImageLoaderConfiguration config;
	private ArrayList<String> nickname;
	public static ArrayList<String> chats;
	public static ArrayList<String> LinkSound;
	public static ArrayList<String> tipoSonido;
	/**
	 * Download percent per row, 0 to 100, written by onProgressUpdate and shown by getView.
	 */
	public static ArrayList<Integer> processBarra;

	/**
	 * Made in the constructor, so it is bound to that thread's looper; background threads post
	 * their view changes through it.
	 */
	private Handler mHandler;

	private Context mContext;
	private LinearLayout wrapper;
	private LinearLayout wrapper2;
	private Mensajes mensager;
	int number_of_clicks = 0;
	/**
	 * Time of the last unmatched tap on a text row, from elapsedRealtime; one value for all rows,
	 * reset to 0 after a double tap.
	 */
	private long prevClickTime = 0;
	/**
	 * True from a play tap until pause, the end of the track or a load failure; the seek-bar
	 * poller loops while it is true.
	 */
	boolean sonido = false;
	/**
	 * Set from getDuration once the player is prepared; the seek percent divides by it.
	 */
	private int mediaFileLengthInMilliseconds;
	private final Handler handler = new Handler();
	/**
	 * One player for the adapter; each play tap releases the previous one before making a new one.
	 */
	MediaPlayer mediaPlayer;
	String source;
	int indexImg;
	private Gifts_Toast giftDialog;
	ViewHolder holder;
	
	/**
	 * The seek-bar poller of the latest play, interrupted on pause.
	 */
	Thread thread;
	/**
	 * Written on the UI thread just before the start thread that reads it is launched.
	 */
	String reLink;
	int downloadPosition;
	/**
	 * External storage root, set on a save tap and read by the task in doInBackground rather than
	 * copied at creation.
	 */
	String storeDir;  
	String nameFile;
	ImageView imageSelfies;
	
	/**
	 * The lists are kept by reference; the static ones are shared by all instances, so a newer
	 * adapter replaces the lists an older one reads.
	 */
	public ChatListAdapter2(Mensajes mensag, Context context,
			ArrayList<Spanned> comments2, ArrayList<String> chats,
			ArrayList<String> nickname2, ArrayList<String> LinkSound,
			ArrayList<String> tipoSonido, ArrayList<Integer> progressBars) {
		this.mensager = mensag;
		this.mContext = context;
		comments = comments2;
		commentsTrans = comments2;
		this.nickname = nickname2;
		this.LinkSound = LinkSound;
		this.tipoSonido = tipoSonido;
		this.chats = chats;
		this.processBarra = progressBars; 
		mHandler = new Handler();

	}

	@Override
	public int getCount() {
		// Row count comes from comments, so every other parallel list needs at least this many
		// entries.
		return comments.size();
	}

	@Override
	public Object getItem(int position) {
		return comments.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View v = convertView;
		final LayoutInflater inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// Type codes as the code uses them: 1 audio ready to play, 2 audio playing, 0 translatable
		// text, 4 text opened with a Gifts_Toast, 5 image, 6 attachment offered for download.
		// convertView is replaced by a freshly inflated layout for each of these.
		if (tipoSonido.get(position).equals("1")
				|| tipoSonido.get(position).equals("2")) {
			v = inflater.inflate(R.layout.mplist_play, null); 
		}
		if (tipoSonido.get(position).equals("0")
				|| tipoSonido.get(position).equals("4")
				|| tipoSonido.get(position).equals("5")
				|| tipoSonido.get(position).equals("6")) {
			v = inflater.inflate(R.layout.mpchatlist_item, null);
		}
		
			// Holds only the progress bar, so the save listener can reset the bar it was bound
			// with.
			final ViewHolder holder = new ViewHolder();
		
		wrapper = (LinearLayout) v.findViewById(R.id.wrapper);
		wrapper2 = (LinearLayout) v.findViewById(R.id.wrapper2);

		final ImageView imgPlays = (ImageView) v.findViewById(R.id.imgPlay);

		imageSelfies = (ImageView) v.findViewById(R.id.imageSelfie);
		Spanned item = comments.get(position);
		final String nick_name = nickname.get(position);

		TextView itemText = (TextView) v.findViewById(R.id.item_text);
		final SeekBar seekBarProgress = (SeekBar) v.findViewById(R.id.seekbar);
		final RelativeLayout Attachs = (RelativeLayout) v.findViewById(R.id.relativeattch);
		final ImageView btSave = (ImageView) v.findViewById(R.id.btSave);
		final ImageView btCancel = (ImageView) v.findViewById(R.id.btCancel);
		final TextView txtAttach = (TextView) v.findViewById(R.id.txFilename);
		
		holder.progressBar = (ProgressBar) v.findViewById(R.id.progressBar);
		// Reads the stored percent, so a redraw after onProgressUpdate shows the download's
		// progress.
		holder.progressBar.setProgress(processBarra.get(position));
		Attachs.setVisibility(View.GONE);
		if (tipoSonido.get(position).equals("2")) {
			imgPlays.setImageResource(R.drawable.inline_audio_pause_normal);
		}
		btSave.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				
				if (tipoSonido.get(position).equals("6")) {
					 
					// The file goes under this directory with the name held in LinkSound.
					storeDir = Environment.getExternalStorageDirectory().toString(); 
					
					btSave.setImageResource(R.drawable.ic_save2);
					holder.progressBar.setProgress(0);
					holder.progressBar.setSecondaryProgress(0);
					
					nameFile = LinkSound.get(position);
					// The task copies downloadPosition and nameFile from the adapter when it is made, so
					// they are set before it.
					downloadPosition = position;
					// The same LinkSound entry names both the server file and the local file.
					new DownloadFileFromURL().execute("http://" + FriendInfo.host9 + "/up1/upload/"+LinkSound.get(position));
					
				}
			}
			});
		
		btCancel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (tipoSonido.get(position).equals("6")) {
					// Removes the same index from all six lists so they stay aligned; the redraw
					// then rebinds later rows with shifted positions.
					comments.remove(position);
					nickname.remove(position);
					LinkSound.remove(position);
					tipoSonido.remove(position);
					chats.remove(position);
					processBarra.remove(position);
					btCancel.setImageResource(R.drawable.ic_cancel2);
					Mensajes.mAdapter.notifyDataSetChanged();
					
				}
			}
			});
		
		imageSelfies.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (tipoSonido.get(position).equals("5")) {
					// Passes the full image URL, built as in the selfie load below, to the
					// Mensajes screen.
					mensager.setImagezone("http://" + FriendInfo.host9 + "/up1/upload/"+LinkSound.get(position));
				}
			}
			});
		
		if (tipoSonido.get(position).equals("6")) { 
			itemText.setVisibility(View.GONE);
			imgPlays.setVisibility(View.GONE);
			imageSelfies.setVisibility(View.GONE);
			Attachs.setVisibility(View.VISIBLE);
			// The attachment label shows the file name followed by the row's displayed text.
			txtAttach.setText(LinkSound.get(position)+" "+comments.get(position));
			
		}
		

		
		// Returning false leaves the long press unconsumed.
		itemText.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(final View v) {
				if (tipoSonido.get(position).equals("0")) {
					// The request runs off the UI thread, and only the result is posted back.
					new Thread(new Runnable() {
						public void run() {
							// Concatenating with "" turns the Spanned into plain text, which the
							// query below takes URL-encoded.
							String txtGoogles = "" + Html.fromHtml(chats.get(position));
							String query;
							try {
								query = URLEncoder.encode(txtGoogles, "UTF-8");
							} catch (UnsupportedEncodingException e) {
								query = txtGoogles.replace(" ", "+");
							}
									
							httpHandler httpHandler = new httpHandler();
									// The source and target locales come from FriendInfo; the
									// response text is shown with FriendInfo.GoogleTxt in front of
									// it.
									final String StgTRans = httpHandler
											.get(FriendInfo.translateUrl + "?hl=es-419&tl="
													+ FriendInfo.localeTo
													+ "&ie=UTF-8&prev=_m&sl="
													+ FriendInfo.localeFrom
													+ "&q="
													+ query);
									
									mHandler.post(new Runnable() {
										public void run() {
											// Only the displayed entry is replaced. chats still holds the
											// original text, which a quick double tap puts back.
											comments.set(position,Html.fromHtml(FriendInfo.GoogleTxt + StgTRans));
											Mensajes.mAdapter.notifyDataSetChanged();
										}
									});

						}
					}).start();
				}
				return false;
			}
		});

		itemText.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (tipoSonido.get(position).equals("0")) {

					// Example: a tap at 10000 ms stores 10000; a tap at 10300 is 300 apart, under
					// the 500 ms gap, so the original returns and the stored time becomes 0; a tap
					// at 10400 then counts as a first tap.
					long clickTime = SystemClock.elapsedRealtime();

					// a second tap within the gap restores the original message
					if (clickTime - prevClickTime > getGap()) {
						prevClickTime = SystemClock.elapsedRealtime();
					} else {
						comments.set(position,	Html.fromHtml(chats.get(position)));
						Mensajes.mAdapter.notifyDataSetChanged();
						prevClickTime = 0;
					}
				}

				if (tipoSonido.get(position).equals("4")) {
					// The stored text is parsed with BoxImageGetter, so each img tag in it shows
					// the open-box drawable before the dialog opens with the row's link and text.
					itemText.setBackgroundResource(R.color.grisclaro);
					source = chats.get(position); // mensaje abierto ( original)
					indexImg = position;

					comments.set(
							position,
							Html.fromHtml(source, new BoxImageGetter(), null));
					Mensajes.mAdapter.notifyDataSetChanged(); 													

					stp_Regalos(mContext,LinkSound.get(position),chats.get(position));
					
				}
			}
		});
		if (tipoSonido.get(position).equals("5")) {
			// LinearLayout.LayoutParams takes pixels, so the selfie is fixed at 200 by 200 pixels.
			int width=200; 
			int height=200;
			
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
			imageSelfies.setLayoutParams(params);
			final DisplayImageOptions selfieOptions = new DisplayImageOptions.Builder()
	        .showImageOnFail(R.drawable.ic_launcher)
	        .showImageOnLoading(R.drawable.ic_launcher)
	        .showImageForEmptyUri(R.drawable.ic_launcher)
	        .cacheInMemory(true)
	        .resetViewBeforeLoading(true)
	        .displayer(new FadeInBitmapDisplayer(300))
	        .build();
			
			// Built and passed to init on every bind of an image row, with selfieOptions as its
			// default.
			config = new ImageLoaderConfiguration.Builder(mContext.getApplicationContext())
	        .threadPoolSize(3)
	        .threadPriority(3)
	        .denyCacheImageMultipleSizesInMemory()
	        .memoryCacheSize(4194304) // 4Mb
	        .defaultDisplayImageOptions(selfieOptions)
	        .build();
			
			ImageLoader.getInstance().init(config);
			ImageLoader.getInstance().displayImage("http://" + FriendInfo.host9 + "/up1/upload/"+LinkSound.get(position), imageSelfies, selfieOptions, new ImageLoadingListener() {



			    @Override
			    public void onLoadingStarted(String s, View view) {
			    }

			    @Override
			    public void onLoadingFailed(String s, View view, FailReason failReason) {
			    }

			    @Override
			    public void onLoadingComplete(String s, View view, Bitmap bitmap) {
			    	// Keeps the URL of the last image that finished loading.
			    	source = "http://" + FriendInfo.host9 + "/up1/upload/"+LinkSound.get(position); 
			    }

			    @Override
			    public void onLoadingCancelled(String s, View view) {
			    }

			});
		}
		if (tipoSonido.get(position).equals("1") || tipoSonido.get(position).equals("2")) {
			Attachs.setVisibility(View.GONE);
			imgPlays.setOnClickListener(new View.OnClickListener() {
				boolean flo = true;

				public void onClick(View view) {
					
					if (tipoSonido.get(position).equals("1")) { //play
						sonido=true;
						imgPlays.setImageResource(R.drawable.inline_audio_pause_normal);
						// The play state is kept in tipoSonido: "2" makes a rebind draw the pause
						// icon and the next tap pause, and "1" does the reverse.
						tipoSonido.set(position,"2");
						reLink=LinkSound.get(position);
						// The last player is released, and the new one is made here, so a pause tap
						// always finds this play's player.
						if (mediaPlayer != null) {
							mediaPlayer.release();
						}
						mediaPlayer = new MediaPlayer(); 
						// At the end of the track, or when it cannot load, the row goes back to play,
						// as a pause tap leaves it.
						final MediaPlayer.OnCompletionListener backToPlay = new MediaPlayer.OnCompletionListener() {
							public void onCompletion(MediaPlayer mp) {
								sonido = false;
								imgPlays.setImageResource(R.drawable.inline_audio_play_normal);
								tipoSonido.set(position, "1");
							}
						};
						mediaPlayer.setOnCompletionListener(backToPlay);
						// setDataSource and prepare block while the track loads, so they run off
						// the UI thread; on failure the reset to play is posted back because it
						// changes the view.
						Thread arrancar = new Thread() {
							public void run() {
								Uri myUri = Uri.parse(reLink); 
								try { 
									mediaPlayer.setDataSource(mContext, myUri);
									mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC); 
									mediaPlayer.prepare(); 
								} catch (Exception e) {
									mHandler.post(new Runnable() {
										public void run() {
											backToPlay.onCompletion(mediaPlayer);
										}
									});
									return;
								}
	
								mediaFileLengthInMilliseconds = mediaPlayer.getDuration(); 
								mediaPlayer.start();
	
								// The poller starts only if playback began.
								if (mediaPlayer.isPlaying()) { 
									thread = new Thread() {
										@Override
										public void run() {
											try {
												// Polls once a second. Setting sonido to false on
												// pause or at the end ends the loop at its next wake.
												while (sonido) { 
													sleep(1000); 
													if (seekBarProgress.getProgress() < seekBarProgress.getMax()) {
														// Example: at 30000 ms of a 120000 ms track, 30000 /
														// 120000 * 100 gives 25.
														seekBarProgress.setProgress((int)((float) mediaPlayer .getCurrentPosition()/ mediaFileLengthInMilliseconds* 100f));
													}
												}
												// A bar that reached its max is put back to 0 for
												// the next play.
												if (seekBarProgress.getMax() <= seekBarProgress.getProgress()) {
													seekBarProgress.setProgress(0);
												}
												sonido = false;
											} catch (Exception e) {}
										} 
									}; 
										thread.start();
								}
							} 
						};
						arrancar.start();
							} else { // pause
								// The interrupt throws the poller out of its sleep, so it stops at
								// once and skips the reset to 0.
								sonido=false;			
								if (thread != null) {
									thread.interrupt();
								}
								imgPlays.setImageResource(R.drawable.inline_audio_play_normal);
								tipoSonido.set(position,"1");
								// The player is kept; a later play tap releases it and starts the
								// track from the beginning.
								mediaPlayer.pause();
								
							}
							}
						});
					}
		

		itemText.setText(item);

		// Rows with nick "a" get the g_celeste background and right alignment, all others
		// bubble_yellow and left alignment.
		if (nick_name.equals("a")) {
			if (tipoSonido.get(position).equals("5")) {
				itemText.setVisibility(View.GONE);
				imgPlays.setVisibility(View.VISIBLE);
			} else {
				itemText.setVisibility(View.VISIBLE);
				imgPlays.setVisibility(View.GONE);
			}
			if (tipoSonido.get(position).equals("1")) {
				imgPlays.setVisibility(View.VISIBLE);

			}
			// Audio and image rows color the wrapper; other rows color the text view itself.
			if (tipoSonido.get(position).equals("1")
					|| tipoSonido.get(position).equals("2")
					|| tipoSonido.get(position).equals("5")) {
				wrapper.setVisibility(View.VISIBLE);
				wrapper.setBackgroundResource(R.drawable.g_celeste);
			} else {
				itemText.setBackgroundResource(R.drawable.g_celeste);
			}
			// Attachment rows hide the wrapper and color the attachment panel instead.
			if (tipoSonido.get(position).equals("6")) {
				wrapper.setVisibility(View.GONE);
				Attachs.setBackgroundResource(R.drawable.g_celeste);
			} 
			
			wrapper2.setGravity(Gravity.RIGHT);

		} else {
			if (tipoSonido.get(position).equals("5")) {
				itemText.setVisibility(View.GONE);
				imgPlays.setVisibility(View.VISIBLE);
			} else {
				itemText.setVisibility(View.VISIBLE);
				imgPlays.setVisibility(View.GONE);
			}

			if (tipoSonido.get(position).equals("1")
					|| tipoSonido.get(position).equals("2")
					|| tipoSonido.get(position).equals("5")) {
				wrapper.setVisibility(View.VISIBLE);
				wrapper.setBackgroundResource(R.drawable.bubble_yellow);
			} else {
				itemText.setBackgroundResource(R.drawable.bubble_yellow);
			}
			if (tipoSonido.get(position).equals("6")) {
				wrapper.setVisibility(View.GONE);
				Attachs.setBackgroundResource(R.drawable.bubble_yellow);
			} 
            wrapper2.setGravity(Gravity.LEFT);

		}

		// Runs after both branches, so audio rows show the play button even where the branches
		// above hid it.
		if (tipoSonido.get(position).equals("1")
				|| tipoSonido.get(position).equals("2")) {
			imgPlays.setVisibility(View.VISIBLE);

		}

		return v;
	}

	/**
	 * Largest gap in milliseconds between two taps that still counts as a double tap.
	 */
	public long getGap() {
		return 500;
	}

	/**
	 * Ignores the img source and returns the same drawable for every tag; bounds are set to its
	 * intrinsic size because Html draws an image only within the bounds it is given.
	 */
	private class BoxImageGetter implements Html.ImageGetter {
		@SuppressWarnings("deprecation")
		public Drawable getDrawable(String source) {
			Drawable d = mContext.getResources().getDrawable(
					R.drawable.boxopen);

			d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
			return d;
		}
	}

	/**
	 * Each call makes and shows a new dialog; giftDialog keeps only the latest.
	 */
	private void stp_Regalos(Context mContext,String link,String msg) {
		giftDialog = new Gifts_Toast(mContext,link,msg);
		giftDialog.show();
	}


	public static class ViewHolder { 
	    public ProgressBar progressBar; 
	}
	
	/**
	 * Takes the file URL, reports percent as a string, and returns the URL on success or null on
	 * failure.
	 */
	class DownloadFileFromURL extends AsyncTask<String, String, String> {
	    // This download's row and file, which a later download does not replace.
	    int downloadPosition = ChatListAdapter2.this.downloadPosition;
	    String nameFile = ChatListAdapter2.this.nameFile;

	    @Override
	    protected void onPreExecute() {
	        super.onPreExecute();
	    }

	    @Override
	    protected String doInBackground(String... f_url) {
	        int count;
	        InputStream input = null;
	        OutputStream output = null;
	        try {
	            // Checked before connecting, so a name that leaves storeDir fails without any
	            // network traffic.
	            File outFile = resolveInside(storeDir, nameFile);
	            URL url = new URL(f_url[0]);  //Aqui se recibe el parametro enviado por el execute
	            URLConnection connection = url.openConnection();
	            connection.connect();
	            // getting file length
	            int lengthOfFile = connection.getContentLength();


	            // input stream to read file - with 8k buffer
	            input = new BufferedInputStream(url.openStream(), 8192);

	            // Este es el pat hcompleto para especificar donde se guarda el archivo
	            output = new FileOutputStream(outFile);
	            
	            // The next lines copy in 1024-byte reads until read returns -1.
	            byte data[] = new byte[1024];

	            long total = 0;

 
	            while ((count = input.read(data)) != -1) {
	                total += count;
	                // publishing the progress....
 
	                publishProgress(""+(int)((total*100)/lengthOfFile));
	  
	                // Writes only count bytes, since the last read may fill the buffer only
	                // partly.
	                output.write(data, 0, count);
	            }

	            // flushing output
	            output.flush();

	            // closing streams
	            output.close();
	            input.close();
	            return f_url[0];

	        } catch (Exception e) {
	            // Any failure, including a rejected name, closes whatever streams were opened and
	            // falls through to return null.
	            Log.e("Error: ", "" + e.getMessage());
	            try {
	                if (output != null) output.close();
	                if (input != null) input.close();
	            } catch (IOException e2) {
	            }
	        }

	        return null;
	    }

	    /**
	     * Canonical paths resolve ".." and links before the prefix test. Example: base
	     * /storage/emulated/0 with name ../x resolves to /storage/emulated/x, which lacks the
	     * prefix /storage/emulated/0/ and is rejected; the added separator also rejects a sibling
	     * such as /storage/emulated/0extra.
	     */
	    private File resolveInside(String baseDir, String name) throws IOException {
	        File base = new File(baseDir).getCanonicalFile();
	        File target = new File(base, name).getCanonicalFile();
	        String basePath = base.getPath();
	        if (!basePath.endsWith(File.separator)) {
	            basePath = basePath + File.separator;
	        }
	        if (!target.getPath().startsWith(basePath)) {
	            throw new IOException("Invalid file name: " + name);
	        }
	        return target;
	    }

	    /**
	     * Runs on the UI thread, so it can write the list and redraw directly.
	     */
	    protected void onProgressUpdate(String... progress) {
	    	
	        // setting progress percentage
	        processBarra.set(downloadPosition, Integer.parseInt(progress[0]));
	        Mensajes.mAdapter.notifyDataSetChanged();
	       	        
	        
	    }

	    @Override
	    protected void onPostExecute(String file_url) {
	        // doInBackground returns null when the download failed, and then the sender is not told.
	        if (file_url != null) {
	            // Tells Modulo the transfer is finished, using the current user, peer and protocol
	            // values.
	            Modulo.SendFilesFinish(TCPClient.strUser, Mensajes.elUser, Mensajes.elProto);
	        }
	   }
	}
}
