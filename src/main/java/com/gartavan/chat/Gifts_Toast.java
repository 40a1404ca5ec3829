/*
 * Pops up a title-less, transparent dialog that shows a gift. It downloads the gift picture named
 * by link from host9. Once the picture arrives, it renders the HTML title with that picture in
 * each <img> and, if the gift-sound setting is on, plays the matching mp3. The image loader is
 * configured in the constructor before the display call, PlaySonido hands playback to a new
 * thread, and tapping the lineGifts layout dismisses the dialog.
 */
package com.gartavan.chat;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;

public class Gifts_Toast extends Dialog {
	TextView mTitle = null;
	Context mContext;
	View v=null;
	/**
	 * reLink holds the sound URL for the playback thread, Relink is the gift name used to build
	 * that URL, and titulo is the HTML title.
	 */
	String reLink, titulo, Relink;
	Bitmap b;
    ImageView img;
	
	public Gifts_Toast(Context context, String link, String title) {
		super(context);
		mContext = context;
		titulo=title;
		this.Relink=link;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.gifts_toast);
		v=getWindow().getDecorView();

		//Color transparente:
		v.setBackgroundResource(android.R.color.transparent);
		mTitle = (TextView) findViewById(R.id.textView1);
		img = (ImageView) findViewById(R.id.imageView1);
		
		// init Universal Image
				DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
				.cacheInMemory(true).cacheOnDisc(true).build();
				// Universal Image Loader with three worker threads below normal priority, a 4 MB
				// memory cache and one cached size per image; it is initialised here, before
				// displayImage needs it.
				ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				mContext.getApplicationContext()).threadPoolSize(3).threadPriority(
				Thread.NORM_PRIORITY - 2).denyCacheImageMultipleSizesInMemory()
				.memoryCacheSize(4 * 1024 * 1024).defaultDisplayImageOptions(
				defaultOptions).build();
				ImageLoader.getInstance().init(config);
			//**** Propiedades LEER IMAGE *********
				DisplayImageOptions giftOptions = new DisplayImageOptions.Builder()
				.showImageOnFail(R.drawable.ic_launcher).showImageOnLoading(
				R.drawable.ic_launcher)
				.showImageForEmptyUri(R.drawable.ic_launcher).cacheInMemory(true)
				.resetViewBeforeLoading(true).build();
		
		ImageLoader.getInstance().displayImage(
				"http://"+FriendInfo.host9+"/img/"+link+".png", img, giftOptions, new ImageLoadingListener() {
						public void onLoadingStarted(String imageUri,View view) {
	
						}
	
						public void onLoadingFailed(String imageUri,
						View view, FailReason failReason) {
	
						}
	
						// The title is set only after the image has loaded, because GiftImageGetter
						// draws each <img> with the bitmap now in img. If loading fails, no title
						// is shown and no sound plays.
						public void onLoadingComplete(String imageUri, View view,
						Bitmap loadedImage) {
							
							mTitle.setText(Html.fromHtml(titulo,new GiftImageGetter(), null));
							if(FriendInfo.checkBox_GiftsSound){
								PlaySonido("http://"+FriendInfo.host9+"/gifts_android/mp3/"+Relink+".mp3");
							}
							
						}

						
					
						public void onLoadingCancelled(String imageUri,View view) {
						}
		});

		// End Ini Loader

		LinearLayout line= (LinearLayout) findViewById(R.id.lineGifts);
		
		line.setOnClickListener(new View.OnClickListener() {
	            @Override
	            public void onClick(View v) {
	            	dismiss();
	            }});

	}

	/**
	 * The link is copied to reLink so the thread can read it; prepare() blocks while the stream is
	 * fetched, so it runs off the calling thread.
	 */
	public void PlaySonido(String Link) {
		this.reLink = Link;

		Thread arrancar = new Thread() {
			public void run() {
				Uri myUri = Uri.parse(reLink);
				MediaPlayer mediaPlayer = new MediaPlayer();

				try {
					mediaPlayer.setDataSource(mContext, myUri);
					mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
					mediaPlayer.prepare();
					// Releases the player when the clip ends; if any setup step throws, the catch
					// releases it instead.
					mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
						public void onCompletion(MediaPlayer player) {
							player.release();
						}
					});
					mediaPlayer.start();
				} catch (Exception e) {
					mediaPlayer.release();
				}
			}
		};

		arrancar.start();

	}
	/**
	 * Returns the bitmap now in img for every source, whatever its name, sized to its intrinsic
	 * width and height; img must hold a BitmapDrawable when the title is parsed.
	 */
	private class GiftImageGetter implements Html.ImageGetter {

		public Drawable getDrawable(String source) {

			Bitmap bmap = ((BitmapDrawable) img.getDrawable()).getBitmap();
			Drawable d = new BitmapDrawable(mContext.getResources(), bmap);
			
			d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
			return d;

			}

			}


}
