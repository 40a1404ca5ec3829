/*
 * Feeds a chat list view from four parallel lists read at the same row index: comments holds the
 * displayed text, chats the raw HTML it came from, LinkSound a URL per row, and tipoSonido a code
 * that picks the row's layout and behaviour. Code 0 rows are text that a long press translates
 * through a web request and a double tap restores from chats, code 4 rows open a gift dialog, code
 * 3 rows load a picture, and codes 1 and 2 are audio rows that are stopped or playing. Audio uses
 * one MediaPlayer held by the adapter, prepared on a worker thread, while a second thread moves
 * the seek bar as long as the sonido flag stays set. Text changes are shown by editing comments
 * and refreshing through ChatRooom.mAdapter, and inline images in the HTML are drawn from bundled
 * asset folders.
 */
package com.gartavan.chat.adapters;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.SystemClock;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.gartavan.chat.ChatRooom;
import com.gartavan.chat.FriendInfo;
import com.gartavan.chat.Gifts_Toast;
import com.gartavan.chat.ImageLoader;
import com.gartavan.chat.R;
import com.gartavan.chat.httpHandler;

import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

public class ChatListAdapter extends BaseAdapter {
    /**
     * Static, so each constructor call replaces these lists for every instance; all four must be
     * at least as long as comments, because getView reads the same index from each.
     */
    public static ArrayList<String> LinkSound;
    public static ArrayList<String> tipoSonido;
    public static ArrayList<Spanned> comments;
    public static ArrayList<String> chats;
    public ImageLoader imageLoader;
    private Context mContext;
    private AssetManager assetManager;
    int number_of_clicks = 0;
    /**
     * Time of the last tap on a code 0 row, shared by all rows, so quick taps on two different
     * rows also count as a double tap; 0 means no tap is pending.
     */
    private long prevClickTime = 0;
    /**
     * True while a track plays; the progress loop runs on it, and a pause or the end of the track
     * clears it.
     */
    boolean sonido = false;
    String reLink;
    Thread thread;
    /**
     * A new play replaces both the player and the progress thread, and a pause tap acts on
     * whichever is current.
     */
    MediaPlayer mediaPlayer;
    /**
     * Bound to the looper of the thread that builds the adapter; worker threads post list and view
     * changes through it.
     */
    private Handler mHandler;
    View v;
    private final Handler handler = new Handler();
    double startTime = 0;
    double finalTime = 0;
    int oneTimeOnly = 0;
    /**
     * Track length from getDuration, used as the divisor for seek bar progress.
     */
    private int mediaFileLengthInMilliseconds;
    private int Index8 = 0;
    private int index0 = 0;
    ImageView image;
    String source;
    Spanned spanneds;
    int indexImg;
    private Gifts_Toast giftDialog;

    /**
     * The lists are kept by reference, so edits made by the caller or by this adapter both show at
     * the next refresh.
     */
    public ChatListAdapter(Context context, ArrayList<Spanned> comments, ArrayList<String> chats,
                           ArrayList<String> LinkSound, ArrayList<String> tipoSonido) {
        mContext = context;
        this.comments = comments;
        this.LinkSound = LinkSound;
        this.tipoSonido = tipoSonido;
        this.chats = chats;
        this.mHandler = new Handler();

        imageLoader = new ImageLoader(context.getApplicationContext());
        assetManager = mContext.getAssets();

    }

    @Override
    public int getCount() {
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

    /**
     * A fresh view is inflated on each call, so the listeners below bind only to this position and
     * to its views.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {


        v = convertView;
        LayoutInflater vi = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Codes 1 and 2 get the player layout, 3 the gift layout, and 4, 0 or any other value the
        // plain text layout.
        if (tipoSonido.get(position).equals("1") || (tipoSonido.get(position).equals("2"))) {
            v = vi.inflate(R.layout.chatlist_play, null);
        } else {

            if (tipoSonido.get(position).equals("3")) {
                v = vi.inflate(R.layout.listview_send_gift, null);
            } else {

                if (tipoSonido.get(position).equals("4")) {
                    v = vi.inflate(R.layout.chatlist_item, null);
                } else {
                    v = vi.inflate(R.layout.chatlist_item, null);
                }
            }
        }





        final ImageView imgPlays = (ImageView) v.findViewById(R.id.imgPlay);
        // A row redrawn while its track plays still has code 2, so it shows the pause icon again.
        if (tipoSonido.get(position).equals("2")) {
            imgPlays.setImageResource(R.drawable.inline_audio_pause_normal);
        }

        Spanned chatComment = comments.get(position);
        final TextView itemText = (TextView) v.findViewById(R.id.item_text);
        final SeekBar seekBarProgress = (SeekBar) v.findViewById(R.id.seekbar);
        itemText.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (tipoSonido.get(position).equals("0")) {

                    // The request runs off the UI thread, and only the result is posted back.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {

                            // The raw chats entry must contain ": </b>" between the sender part
                            // and the message. Rows without it, such as join and leave notices,
                            // are not translated.
                            final String[] Traducir = chats.get(position).split(": </b>");
                            if (Traducir.length < 2) {
                                return;
                            }
                            // Passing through fromHtml drops the remaining tags, so "hi
                            // <i>there</i>" is sent as "hi there".
                            String Txtraducir = "" + Html.fromHtml(Traducir[1]);

                            String query;
                            try {
                                query = URLEncoder.encode(Txtraducir, "UTF-8");
                            } catch (UnsupportedEncodingException e) {
                                query = Txtraducir.replace(" ", "+");
                            }

                            httpHandler httpHandler = new httpHandler();
                            // Source and target languages come from FriendInfo.localeFrom and
                            // FriendInfo.localeTo, and the response body is placed in the row as
                            // the translated text.
                            final String toTxt = httpHandler.get(FriendInfo.translateUrl + "?hl=es-419&tl=" + FriendInfo.localeTo + "&ie=UTF-8&prev=_m&sl=" + FriendInfo.localeFrom + "&q=" + query);
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    // Only the displayed comment is replaced. chats keeps the original
                                    // HTML, so a double tap can bring it back.
                                    comments.set(position, Html.fromHtml(FriendInfo.GoogleTxt + Traducir[0] + ": </b>" + toTxt, new ImageGetters(), null));
                                    ChatRooom.mAdapter.notifyDataSetChanged();
                                }
                            });

                        }
                    }).start();
                }
                // Returning false leaves the long press unconsumed, so a click can still follow on
                // release.
                return false;
            }
        });


        itemText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (tipoSonido.get(position).equals("0")) {


                    long clickTime = SystemClock.elapsedRealtime();
                    // A second tap within getGap() milliseconds is a double tap: taps at 1000 and
                    // 1300 differ by 300, which is not over 500, so the row is restored.
                    if (clickTime - prevClickTime > getGap()) {
                        prevClickTime = SystemClock.elapsedRealtime();
                    } else {

                        comments.set(position, Html.fromHtml(chats.get(position), new ImageGetters(), null));
                        ChatRooom.mAdapter.notifyDataSetChanged();
                        // Clearing the time makes a third quick tap start a new pair instead of
                        // restoring again.
                        prevClickTime = 0;

                    }
                }

                // A tapped code 4 row is shaded, redrawn with the open-box icon, and opens the
                // gift dialog for its URL and HTML.
                if (tipoSonido.get(position).equals("4")) {
                    itemText.setBackgroundResource(R.color.grisclaro);
                    source = chats.get(position);
                    indexImg = position;
                    // BoxImageGetter draws every img in the message as the open-box icon, whatever
                    // its source.
                    comments.set(position, Html.fromHtml(source, new BoxImageGetter(), null));
                    ChatRooom.mAdapter.notifyDataSetChanged();

                    // The gift URL is also left in the shared FriendInfo.imgAvatar_link.
                    FriendInfo.imgAvatar_link = LinkSound.get(position);
                    stp_Regalos(mContext, LinkSound.get(position), chats.get(position));

                }

            }
        });

        // Audio rows keep their state in tipoSonido, where 1 means stopped and 2 playing, and each
        // tap swaps them.
        if ((tipoSonido.get(position).equals("1")) || (tipoSonido.get(position).equals("2"))) {
            imgPlays.setOnClickListener(new View.OnClickListener() {

                boolean flo = true;

                @Override
                public void onClick(View view) {

                    if (tipoSonido.get(position).equals("1")) {
                        sonido = true;
                        imgPlays.setImageResource(R.drawable.inline_audio_pause_normal);
                        tipoSonido.set(position, "2");
                        reLink = LinkSound.get(position);
                        // The last player is released, and the new one is made here, so a pause tap
                        // always finds this play's player.
                        if (mediaPlayer != null) {
                            mediaPlayer.release();
                        }
                        mediaPlayer = new MediaPlayer();
                        // At the end of the track, or when it cannot load, the row goes back to play,
                        // as a pause tap leaves it.
                        final MediaPlayer.OnCompletionListener backToPlay = new MediaPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer mp) {
                                sonido = false;
                                imgPlays.setImageResource(R.drawable.inline_audio_play_normal);
                                tipoSonido.set(position, "1");
                            }
                        };
                        mediaPlayer.setOnCompletionListener(backToPlay);
                        Thread arrancar = new Thread() {
                            public void run() {


                                Uri myUri = Uri.parse(reLink);
                                try {
                                    mediaPlayer.setDataSource(mContext, myUri);
                                    mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                                    // prepare blocks until the source is loaded, which is why it
                                    // runs off the UI thread.
                                    mediaPlayer.prepare();
                                } catch (Exception ex) {
                                    // The failure is handled on the handler's thread, resetting
                                    // the row the way the end of a track does.
                                    mHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            backToPlay.onCompletion(mediaPlayer);
                                        }
                                    });
                                    return;
                                }

                                // Read only after prepare succeeds, once the source has loaded.
                                mediaFileLengthInMilliseconds = mediaPlayer.getDuration();
                                mediaPlayer.start();
                                // The progress thread starts only when playback has really begun.
                                if (mediaPlayer.isPlaying()) {
                                    thread = new Thread() {
                                        public void run() {
                                            try {
                                                // Polls once a second until a pause or the end clears sonido.
                                                while (sonido) {

                                                    sleep(1000);
                                                    if (seekBarProgress.getProgress() < seekBarProgress.getMax()) {

                                                        // The position becomes a percent of the length:
                                                        // 30000 ms into a 120000 ms track gives 0.25 × 100 =
                                                        // 25.
                                                        seekBarProgress.setProgress((int) (((float) mediaPlayer.getCurrentPosition() / mediaFileLengthInMilliseconds) * 100));

                                                    }
                                                }
                                                // A bar left at its maximum goes back to 0, so the
                                                // next play starts from the left.
                                                if (seekBarProgress.getMax() <= seekBarProgress.getProgress()) {

                                                    seekBarProgress.setProgress(0);
                                                }
                                                sonido = false;


                                            } catch (Exception e) {


                                            }
                                        }
                                    };
                                    thread.start();
                                }


                            }
                        };
                        arrancar.start();
                    } else {
                        // Clearing sonido ends the progress loop, and the interrupt wakes it from
                        // sleep into the empty catch.
                        sonido = false;
                        if (thread != null) {
                            thread.interrupt();
                        }

                        imgPlays.setImageResource(R.drawable.inline_audio_play_normal);

                        tipoSonido.set(position, "1");
                        // pause keeps the position, but the next play tap releases this player and
                        // starts the track again from the beginning.
                        mediaPlayer.pause();

                    }
                }
            });
        }
        // Code 3 rows show the picture that imageLoader fetches from the row's URL.
        if (tipoSonido.get(position).equals("3")) {
            image = (ImageView) v.findViewById(R.id.imgPlay2);

            imageLoader.DisplayImage(LinkSound.get(position), image);
        }
        Index8 = 0;
        // The text comes from comments, so a translated or restored version shows, not the raw
        // HTML in chats.
        itemText.setText(comments.get(position));
        return v;
    }

    /**
     * A new Gifts_Toast is built for each tap, and giftDialog keeps only the latest one.
     */
    private void stp_Regalos(Context mContext, String img, String msg) {


        giftDialog = new Gifts_Toast(mContext, img, msg);
        //Mostramos Imagen
        giftDialog.show();
    }


    /**
     * Double-tap window in milliseconds, compared against differences of
     * SystemClock.elapsedRealtime.
     */
    public long getGap() {
        return 500;
    }


    /**
     * The folders are tried in order and each successful open closes and replaces the last. The result is
     * that f/ wins over m/, and m/ wins over emo/. If no folder has the name, the stream stays
     * null.
     */
    private Bitmap getAssetImage(String imgname) {
        InputStream in = null;
        try {
            in = assetManager.open("emo/" + imgname);
        } catch (Exception ex) {
        }
        try {
            InputStream next = assetManager.open("m/" + imgname);
            if (in != null)
                in.close();
            in = next;
        } catch (Exception ex) {
        }
        try {
            InputStream next = assetManager.open("f/" + imgname);
            if (in != null)
                in.close();
            in = next;
        } catch (Exception ex) {
        }
        Bitmap temp;
        // If no folder held the name, in is still null here, and the catch below also absorbs the
        // failed close.
        temp = BitmapFactory.decodeStream(in, null, null); //convert stream to bitmap
        try {
            in.close();
        } catch (Exception ex) {
        }
        return temp;
    }


    /**
     * Used for translated and restored text: each img source is looked up as an asset file name.
     */
    private class ImageGetters implements Html.ImageGetter {

        @Override
        public Drawable getDrawable(String source) {
            Drawable d = new BitmapDrawable(mContext.getResources(), getAssetImage(source));
            // Width and height each grow by FriendInfo.Indexmt, so a 32 by 32 image with Indexmt 8
            // gets bounds of 40 by 40.
            d.setBounds(0, 0, d.getIntrinsicWidth() + FriendInfo.Indexmt,
                    d.getIntrinsicHeight() + FriendInfo.Indexmt);
            return d;
        }
    }

    /**
     * The icon keeps its own intrinsic size, with none of the FriendInfo.Indexmt padding that
     * ImageGetters adds.
     */
    private class BoxImageGetter implements Html.ImageGetter {

        @Override
        public Drawable getDrawable(String source) {
            Drawable d = mContext.getResources().getDrawable(R.drawable.boxopen);

            d.setBounds(0, 0,
                    d.getIntrinsicWidth(),
                    d.getIntrinsicHeight());

            return d;
        }
    }


}
