package com.gartavan.chat;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.support.v4.widget.DrawerLayout;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import com.gartavan.chat.adapters.CustomAdapter;
import com.gartavan.chat.adapters.buddyImageLoadAdapter;
import com.gartavan.chat.alerts.Avatar_view;
import com.gartavan.chat.alerts.InviteCam;
import com.gartavan.chat.alerts.addUsersAuth;
import com.gartavan.chat.db.Db_table;

import java.io.InputStream;
import java.util.ArrayList;

public class Login extends Activity {

    private static EditText txtLogin, txtPass;
    private SharedPreferences preferencias;
    private String protoz;
    public static TCPClient mTcpClient;
    static String reLink;
    public static String status_msg_amigo;
    private String abrirVentana;
    public static boolean mRunPing = false;
    public int tiempo = 0;
    Handler mHandler;
    public static ProgressDialog progressDialog;
    ListView simpleList;
    public ArrayList<String> menuItems;
    public ArrayList<Integer> menuIcons;
    View drawerViewMenu;
    DrawerLayout drawerLayout;
    public static Context contexto, mContext;
    static AssetManager assetManager;
    private MediaPlayer mp;
    private Thread hiloPing;
    public int str_Nivel;
    private String RTC_Proto_chat;
    private static String imgOpen = "<img src='", imgClose = "'/>";

    private NotificationManager mNM;
    String Pck;
    public static int Index2 = 0;
    String ProtoStatus;
    String statusInts;
    String[] CuentaAmigoListo;
    public String[] ListaFriends;
    Modulo modulo = new Modulo();
    public ConnectivityManager conManager = null;
    String[] StatusMsg;
    private int Index = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        mContext = this;
        openMenu();

        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawerViewMenu = findViewById(R.id.drawer2);
        drawerViewMenu.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });


        FriendInfo.host7 = FriendInfo.ip_fast = getString(R.string.server_host);
        FriendInfo.port_fast = getResources().getInteger(R.integer.server_port);
        FriendInfo.host9 = getString(R.string.web_host);
        FriendInfo.host10 = getString(R.string.webcam_host);
        FriendInfo.translateUrl = getString(R.string.translator_url);
        FriendInfo.linktheAvatar = "http://" + FriendInfo.host9 + "//av/small_avatar/small";

        assetManager = this.getAssets();
        contexto = this.getApplicationContext();

        mHandler = new Handler();
        Resolucion();

        txtLogin = (EditText) findViewById(R.id.txtUser);
        txtPass = (EditText) findViewById(R.id.txtPass);

        preferencias = getSharedPreferences("rememb", Context.MODE_PRIVATE);
        txtLogin.setText(preferencias.getString("user", ""));
        txtPass.setText(preferencias.getString("pass", ""));

        FriendInfo.settingColor = preferencias.getString("Color_Texto", "#000000");
        FriendInfo.checkblockMP1 = preferencias.getBoolean("onChekBoxBlockMP", false);
        FriendInfo.checkFil_Smily1 = preferencias.getBoolean("onChekFiltSmily", false);
        FriendInfo.checkBlock_unk1 = preferencias.getBoolean("onCheckBox_block_unk", false);
        FriendInfo.checkBox_buzz1 = preferencias.getBoolean("onCheckBox_buzz", true);

        FriendInfo.checkBox_Filter_color1 = preferencias.getBoolean("oncheckBox_Filter_color_Room", false);
        FriendInfo.checkBox_ignore_room1 = preferencias.getBoolean("onCheckBox_ignore_room", false);
        FriendInfo.checkBox_filter_smi_room1 = preferencias.getBoolean("onCheckBox_filter_smi_room", false);
        FriendInfo.checkBox_invite_room1 = preferencias.getBoolean("onCheckBox_invite_room", true);

        FriendInfo.checkBox_ignore_mp = preferencias.getBoolean("onCheckBox_ignore_mp", false);
        FriendInfo.checkBox_GiftsSound = preferencias.getBoolean("oncheckBox_GiftsSound", true);
        FriendInfo.checkBoxSelfie_mp = preferencias.getBoolean("onCheckBoxSelfie_mp", true);
        FriendInfo.checkBoxFiles_mp = preferencias.getBoolean("onCheckBoxFiles_mp", true);
        FriendInfo.checkBoxSound_mp = preferencias.getBoolean("onCheckBoxSound_mp", true);
        FriendInfo.checkBoxGifts_mp = preferencias.getBoolean("onCheckBoxGifts_mp", true);
        FriendInfo.checkBoxCam_mp = preferencias.getBoolean("onCheckBoxCam_mp", true);
        FriendInfo.checkBoxAdd_mp = preferencias.getBoolean("onCheckBoxAdd_mp", true);

        CheckBox checkmember = (CheckBox) findViewById(R.id.checkBoxRem);
        final CheckBox checkInvi = (CheckBox) findViewById(R.id.checkBox_invisible);

        checkmember.setChecked(preferencias.getBoolean("onCheckBox_Remember", false));
        checkInvi.setChecked(preferencias.getBoolean("onCheckBox_Invisible", false));

        FriendInfo.CheckBox_Remember = preferencias.getBoolean("onCheckBox_Remember", false);
        FriendInfo.CheckBox_Invisible = preferencias.getBoolean("onCheckBox_Invisible", false);

        FriendInfo.check_b = preferencias.getBoolean("onCheckBox_b", false);
        FriendInfo.check_i = preferencias.getBoolean("onCheckBox_i", false);
        FriendInfo.check_u = preferencias.getBoolean("onCheckBox_u", false);

        FriendInfo.localeFrom = preferencias.getString("FromSpinnerT", "es");
        FriendInfo.localeTo = preferencias.getString("ToSinnerT", "en");

        conManager = (ConnectivityManager) this
                .getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    public void cmdlogin(View view) {

        Modulo.loading(Login.this, getResources().getString(R.string.wait));

        Index = 0;
        mHandler.post(new Runnable() {
            public void run() {
                Db_table.deleteAll_db(Login.this);
            }
        });
        if (!txtLogin.getText().toString().equals("") && !txtPass.getText().toString().equals("")) {

            preferencias = getSharedPreferences("rememb", Context.MODE_PRIVATE);
            if (FriendInfo.CheckBox_Remember) {
                SharedPreferences.Editor editor = preferencias.edit();
                editor.putString("user", txtLogin.getText().toString());
                editor.putString("pass", txtPass.getText().toString());
                editor.commit();
            } else {
                SharedPreferences.Editor editor = preferencias.edit();
                editor.putString("user", "");
                editor.putString("pass", "");
                editor.commit();
            }

            FriendInfo.EMAI = getIMEI(Login.this);
            TCPClient.strUser = txtLogin.getText().toString();
            TCPClient.strPass = txtPass.getText().toString();
            modulo.contexto_mod = Login.this;
            Modulo.mReconect = 1;

            TCPClient.Conectar = true;
            new connectTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);


        } else {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.incorrect), Toast.LENGTH_LONG).show();
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        drawerLayout.openDrawer(drawerViewMenu);
        return false;

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        boolean continuar = true;

        switch (item.getItemId()) {
            case R.id.menu_disconnect:

                Db_table.deleteAll_Text_Room(Login.this);
                Modulo.DeConectado(TCPClient.strUser);
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e2) {
                    e2.printStackTrace();
                }
                TCPClient.stopClient();
                break;

            case R.id.menu_close:

                Db_table.deleteAll_Text_Room(Login.this);
                Modulo.DeConectado(TCPClient.strUser);
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e2) {
                    e2.printStackTrace();
                }
                TCPClient.stopClient();
                finish();
                break;

            case R.id.menu_setting:
                try {
                    startActivity(new Intent(getBaseContext(), Setting.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
                } catch (Exception e) {
                }
                break;
            default:

                continuar = super.onOptionsItemSelected(item);
        }
        return continuar;
    }

    public void OpenRegistro(View view) {
        try {
            startActivity(new Intent(getBaseContext(), Registrar.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
        } catch (Exception e) {
        }
    }

    public String ProtoImg(String Proto) {

        if (Proto.equals("AN")) {
            RTC_Proto_chat = imgOpen + "347.png" + imgClose;
        } else if (Proto.equals("FC")) {
            RTC_Proto_chat = imgOpen + "348.png" + imgClose;
        } else if (Proto.equals("FL")) {
            RTC_Proto_chat = imgOpen + "349.png" + imgClose;
        } else if (Proto.equals("T")) {
            RTC_Proto_chat = imgOpen + "350.png" + imgClose;
        } else if (Proto.equals("Y")) {
            RTC_Proto_chat = imgOpen + "351.png" + imgClose;
        }

        return RTC_Proto_chat;
    }

    public class connectTask extends AsyncTask<String, String, TCPClient> {

        @Override
        protected TCPClient doInBackground(String... message) {

            mTcpClient = new TCPClient(Login.this, new TCPClient.OnMessageReceived() {
                @Override
                //here the messageReceived method is implemented
                public void messageReceived(String message) {
                    //this method calls the onProgressUpdate
                    publishProgress(message);
                }
            });

            mTcpClient.run();
            return null;
        }

        @Override
        protected void onProgressUpdate(String... values) {
            super.onProgressUpdate(values);


            if (values[0].equals("-Error al intentar conectar-")) {
                ProgressAsyncTask.progressDialog.cancel();
                Toast.makeText(Login.this, getResources().getString(R.string.errorserver), Toast.LENGTH_LONG).show();
            }

            try {

                // the packet type is the character at position 11
                switch (values[0].charAt(11)) {

                    case '\u0002':
                        if (values[0].contains("\u00c0\u20acPING\u00c0\u20ac122\u00c0\u20ac14\u20ac")) {
                            tiempo = 0;
                            Modulo.PingServer(TCPClient.strUser);
                        }
                        break;
                    case '\u0003':
                        if (values[0].contains("\u00c0\u20ac266\u00c0\u20ac")) {
                            String CredCard = (Base64Decode.decode(mTcpClient.MyCreditFull[0]));
                            FriendInfo.ElCredito = CredCard.replaceAll("\0", "");
                            FriendInfo.stCredito = Integer.parseInt("" + FriendInfo.ElCredito + "");

                            mTcpClient.TextNivelFull = (values[0].split("\u00c0\u20ac266\u00c0\u20ac")[1].split("\u00c0\u20ac351\u00c0\u20ac"));
                            str_Nivel = Integer.parseInt(mTcpClient.TextNivelFull[0]);

                            mTcpClient.TextTypeFull = (values[0].split("\u00c0\u20ac351\u00c0\u20ac")[1].split("\u00c0\u20ac352\u00c0\u20ac"));
                            FriendInfo.str_TxtType = mTcpClient.TextTypeFull[0];

                            mTcpClient.TextPremiumFull = (values[0].split("\u00c0\u20ac352\u00c0\u20ac")[1].split("\u00c0\u20ac353\u00c0\u20ac"));
                            FriendInfo.str_Prems = mTcpClient.TextPremiumFull[0];

                            mTcpClient.TextSelectFull = (values[0].split("\u00c0\u20ac353\u00c0\u20ac")[1].split("\u00c0\u20ac354\u00c0\u20ac"));
                            FriendInfo.str_Selects = mTcpClient.TextSelectFull[0];

                            mTcpClient.TextFadeFull = (values[0].split("\u00c0\u20ac354\u00c0\u20ac")[1].split("\u00c0\u20ac355\u00c0\u20ac"));
                            FriendInfo.str_Fadde = mTcpClient.TextFadeFull[0].replaceAll("\0", "");

                            mTcpClient.TextDayFull = (values[0].split("\u00c0\u20ac356\u00c0\u20ac")[1].split("\u00c0\u20ac357\u00c0\u20ac"));
                            FriendInfo.str_Dias = mTcpClient.TextDayFull[0];

                        }
                        break;
                    case '\u0006':
                        if (values[0].contains("\u00c3\u20ac0\u00c0\u20ac")) {
                            String[] nuevo = values[0].split("\u00c3\u20ac");
                            String[] Proto = nuevo[1].split("\u00c0\u20ac");
                            String[] CuentaEnvia = nuevo[2].split("\u00c0\u20ac");
                            String[] CuentaEnviado = nuevo[3].split("\u00c0\u20ac");
                            String[] TextoEnviado = nuevo[4].split("\u00c0\u20ac");
                            String[] ProtoEnvio = nuevo[5].split("\u00c0\u20ac");
                            String[] avatar = (values[0].split("\u00c3\u20ac6\u00c0\u20ac")[1]).split("\u00c3\u20ac");

                            Pck = Modulo.ChangerMethodColor(TextoEnviado[1]);
                            Pck = Modulo.filtroText(Pck);
                            String filtroTextoAll = Modulo.filtroAll(Pck);

                            Pck = Pck.replace("<ding>", "</font><b><font color='#FF0000'>Buzz!!!</b></font>");

                            if (CuentaEnviado[1].equalsIgnoreCase(TCPClient.strUser) && ProtoEnvio[1].equalsIgnoreCase("FL") && (!FriendInfo.checkBlock_unk1 || FriendInfo.Amigocuenta.contains(CuentaEnvia[1]))) {
                                if (FriendInfo.activeFriend != null && FriendInfo.activeFriend.equals(CuentaEnvia[1])) {
                                    MPs2(Login.this, CuentaEnvia[1], Proto[1], Pck);
                                    if (TextoEnviado[1].contains("<ding>")) {
                                        if (FriendInfo.checkBox_buzz1) {
                                            vibrar();
                                        }
                                    }
                                } else {
                                    MPs(Login.this, CuentaEnvia[1], Proto[1], Pck, filtroTextoAll, FriendInfo.linktheAvatar + avatar[0]);
                                }
                            }
                        }
                        break;
                    case '\u000b':
                        if (values[0].contains("\u00c0\u20ac124\u00c0\u20ac")) {
                            String[] nick = values[0].split("\u00c0\u20ac124\u00c0\u20ac")[1].split("\u00c0\u20ac6\u00c0\u20ac");
                            String[] ProtoFull = values[0].split("\u00c0\u20ac326\u00c0\u20ac129\u20ac\u00c0\u20ac")[1].split("\u00c0\u20ac");
                            if (values[0].contains("\u00c0\u20ac6\u00c0\u20acKickVC\u00c0\u20ac326\u00c0\u20ac129\u20ac\u00c0\u20ac")) {
                                ChatRooom.SendMensajes(ProtoImg(ProtoFull[0]) + " <font color='#000000'><b>" + TextUtils.htmlEncode(nick[0])
                                        + "</font><font color='#FF0000'> " + getResources().getString(R.string.DCVoice) + "</b></font>", "", "0");
                            }
                            if (values[0].contains("\u00c0\u20ac6\u00c0\u20acBanned\u00c0\u20ac326\u00c0\u20ac129\u20ac\u00c0\u20ac")) {
                                if (TCPClient.strUser.equalsIgnoreCase(nick[0]) && ProtoFull[0].equalsIgnoreCase("FL")
                                        || TCPClient.strUser.equalsIgnoreCase(nick[0]) && ProtoFull[0].equalsIgnoreCase("AN")) {
                                    if (!Modulo.strRoom_Select.equals("") && !Modulo.strRoom_Select.equals(null) && !Modulo.strRoom_Select.equals("null")) {
                                        Db_table.deleteAll_Text_Room(Login.this);
                                        Modulo.LeaveRoom(TCPClient.strUser, Modulo.strRoom_Select);
                                        Modulo.strRoom_Select = "";
                                        startActivity(new Intent(getBaseContext(), Contacts.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
                                        finish();
                                    }
                                } else {
                                    ChatRooom.SendMensajes(ProtoImg(ProtoFull[0]) + " <font color='#000000'><b>" + TextUtils.htmlEncode(nick[0])
                                            + "</font><font color='#FF0000'> " + getResources().getString(R.string.Blocked) + "</b></font>", "", "0");
                                }
                            }
                        }
                        break;
                    case '\f':
                        try {
                            if (values[0].contains("\u00c0\u20ac6\u00c0\u20acAdmin\u00c0\u20ac326\u00c0\u20ac129\u20ac\u00c0\u20ac")) {
                                String[] nick = values[0].split("\u00c0\u20ac125\u00c0\u20ac")[1].split("\u00c0\u20ac6\u00c0\u20ac");
                                String[] ProtoFull = values[0].split("\u00c0\u20ac6\u00c0\u20ac")[1].split("\u00c0\u20ac326\u00c0\u20ac129\u20ac\u00c0\u20ac")[1].split("\u00c0\u20ac");
                                for (int t = 0; t < Db_table.cuenta.size(); t++) {
                                    if (Db_table.cuenta.get(t).equals(nick[0]) && Db_table.protocol.get(t).equals(ProtoFull[0])) {
                                        Db_table.nivel.set(t, "8");
                                        ChatRooom.adapterUsers.notifyDataSetChanged();
                                    }
                                }
                            }
                        } catch (Exception e) {
                        }
                        try {
                            if (values[0].contains("\u00c0\u20ac6\u00c0\u20acDeniege\u00c0\u20ac")) {
                                String[] nick = values[0].split("\u00c0\u20ac124\u00c0\u20ac")[1].split("\u00c0\u20ac6\u00c0\u20ac");
                                String[] ProtoFull = values[0].split("\u00c0\u20ac6\u00c0\u20ac")[1].split("\u00c0\u20ac326\u00c0\u20ac129\u20ac\u00c0\u20ac")[1].split("\u00c0\u20ac");
                                for (int t = 0; t < Db_table.cuenta.size(); t++) {
                                    if (Db_table.cuenta.get(t).equals(nick[0]) && Db_table.protocol.get(t).equals(ProtoFull[0])) {
                                        Db_table.nivel.set(t, "0");
                                        ChatRooom.adapterUsers.notifyDataSetChanged();
                                    }
                                }
                            }
                        } catch (Exception e) {
                        }
                        break;
                    case '\u000e':
                        if (values[0].contains("\u00c0\u20ac1\u00c0\u20ac")) {
                            String[] nick = values[0].split("\u00c0\u20ac1\u00c0\u20ac")[1].split("\u00c0\u20ac6\u00c0\u20ac");
                            String[] ProtoFull = values[0].split("\u00c0\u20ac56\u00c0\u20ac193\u20ac\u00c0\u20ac")[1].split("\u00c0\u20ac");
                            if (values[0].contains("\u00c0\u20ac6\u00c0\u20acKick\u00c0\u20ac56\u00c0\u20ac")) {
                                if (TCPClient.strUser.equalsIgnoreCase(nick[0]) && "FL".equalsIgnoreCase(ProtoFull[0])
                                        || TCPClient.strUser.equalsIgnoreCase(nick[0]) && "AN".equalsIgnoreCase(ProtoFull[0])) {
                                    if (!Modulo.strRoom_Select.equals("") && !Modulo.strRoom_Select.equals(null) && !Modulo.strRoom_Select.equals("null")) {
                                        Db_table.deleteAll_Text_Room(Login.this);
                                        Modulo.LeaveRoom(TCPClient.strUser, Modulo.strRoom_Select);
                                        Modulo.strRoom_Select = "";
                                        startActivity(new Intent(getBaseContext(), Contacts.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
                                        finish();
                                    }
                                } else {
                                    ChatRooom.SendMensajes(ProtoImg(ProtoFull[0]) + " <font color='#000000'><b>" + TextUtils.htmlEncode(nick[0])
                                            + "</font><font color='#FF0000'> " + getResources().getString(R.string.Kicked) + "</b></font>", "", "0");
                                }
                            }
                        }
                        break;
                    case '\u000f':
                        if (values[0].contains("\u00c3\u20ac0\u00c0\u20ac")) {
                            String[] nuevo = values[0].split("\u00c3\u20ac");
                            String[] Proto = nuevo[1].split("\u00c0\u20ac");
                            String[] CuentaEnvia = nuevo[2].split("\u00c0\u20ac");
                            String[] CuentaEnviado = nuevo[3].split("\u00c0\u20ac");
                            String[] TextoEnviado = nuevo[4].split("\u00c0\u20ac");
                            String[] ProtoEnvio = nuevo[5].split("\u00c0\u20ac");
                            String[] elAvatar = (values[0].split("\u00c3\u20ac6\u00c0\u20ac")[1]).split("\u00c3\u20ac");

                            Pck = Modulo.ChangerMethodColor(TextoEnviado[1]);
                            Pck = Modulo.filtroText(Pck);
                            String filtroTextoAll = Modulo.filtroAll(Pck);

                            if (CuentaEnviado[1].equalsIgnoreCase(TCPClient.strUser) && ProtoEnvio[1].equalsIgnoreCase("FL") && (!FriendInfo.checkBlock_unk1 || FriendInfo.Amigocuenta.contains(CuentaEnvia[1]))) {
                                if (FriendInfo.activeFriend != null && FriendInfo.activeFriend.equals(CuentaEnvia[1])) {
                                    MPs2Gifts(Login.this, CuentaEnvia[1], Proto[1], TextoEnviado[1]);
                                } else {
                                    MPsGifts(Login.this, CuentaEnvia[1], Proto[1], TextoEnviado[1], filtroTextoAll, FriendInfo.linktheAvatar + elAvatar[0]);
                                }
                            }
                        }
                        break;
                    case '\u0010':
                        if (values[0].contains("\u00c3\u20ac2\u00c0\u20ac")) {
                            Toast.makeText(getApplicationContext(), getResources().getString(R.string.stp_compraCorona), Toast.LENGTH_LONG).show();
                            FriendInfo.ElCredito = values[0].split("\u00c3\u20ac5\u00c0\u20ac")[1].split("\u00c3\u20ac")[0];
                        }
                        break;
                    case '\u0011':
                        if (values[0].contains("\u00c3\u20ac32\u00c0\u20ac.goodlogin\u00c3\u20ac35\u00c0\u20ac")) {
                            tiempo = 0;
                            tiempoPing(true);
                            if (Modulo.mReconect == 1) {
                                try {
                                    Modulo.mReconect = 2;
                                    ProgressAsyncTask.progressDialog.cancel();
                                } catch (Exception e) {
                                }
                                startActivity(new Intent(Login.this, Contacts.class));
                            }
                        }
                        break;
                    case '\u0013':
                        if (values[0].contains("\u00c3\u20ac1\u00c0\u20ac")) {
                            String[] sender = values[0].split("\u00c3\u20ac1\u00c0\u20ac")[1].split("\u00c3\u20ac5\u00c0\u20ac");
                            String[] nickEnviado = sender[1].split("\u00c3\u20ac6\u00c0\u20ac");
                            String[] codeEnviado = nickEnviado[1].split("\u00c3\u20ac7\u00c0\u20ac");
                            ChatRooom.SendMensajesGift("<img src=\"http://" + FriendInfo.host9 + "/img/" + TextUtils.htmlEncode(codeEnviado[0])
                                    + ".png\"/><font color='#FF0000'><b> " + TextUtils.htmlEncode(sender[0]) + "</font><b><font color='#000000'> "
                                    + getResources().getString(R.string.regaloname) + " </font><b><font color='#0000FF'>"
                                    + TextUtils.htmlEncode(nickEnviado[0]) + "</b></font>", codeEnviado[0], "4");
                            Db_table.Add_Text_Room(Login.this, "<img src=\"http://" + FriendInfo.host9 + "/img/" + TextUtils.htmlEncode(codeEnviado[0])
                                    + ".png\"/><font color='#FF0000'><b> " + TextUtils.htmlEncode(sender[0]) + "</font><b><font color='#000000'> "
                                    + getResources().getString(R.string.regaloname) + " </font><b><font color='#0000FF'>"
                                    + TextUtils.htmlEncode(nickEnviado[0]) + "</b></font>");
                        }
                        break;
                    case '\u0014':
                        if (values[0].contains("\u00c0\u20ac1\u00c0\u20ac.badlogin\u00c0\u20ac!9\u00c0\u20ac\u00c0\u20ac")) {
                            ProgressAsyncTask.progressDialog.cancel();
                            Toast.makeText(Login.this, getResources().getString(R.string.invalidus), Toast.LENGTH_LONG).show();
                        }
                        break;
                    case '\u0015':
                        if (values[0].contains("\u00c0\u20ac301\u00c0\u20ac") && Modulo.mReconect == 1) {
                            modulo.listamigo = values[0].split("\u00c0\u20ac301\u00c0\u20ac");
                            FriendInfo.Amigocuenta = new ArrayList<String>();
                            FriendInfo.AmigoLinkAvatar = new ArrayList<String>();
                            FriendInfo.AmigoProto = new ArrayList<String>();
                            FriendInfo.AmigoStatus = new ArrayList<String>();
                            FriendInfo.AmigoStatusTxt = new ArrayList<String>();
                            for (int q = 1; q < modulo.listamigo.length; q++) {
                                ListaFriends = modulo.listamigo[q].split(",");
                                // an entry short of a field is left out of every list, so they stay in step
                                if (ListaFriends.length < 5)
                                    continue;
                                try {
                                    FriendInfo.Amigocuenta.add(ListaFriends[0]);
                                    FriendInfo.AmigoLinkAvatar.add(ListaFriends[1]);
                                    FriendInfo.AmigoProto.add(ListaFriends[2]);
                                    FriendInfo.AmigoStatus.add(ListaFriends[3]);
                                    FriendInfo.AmigoStatusTxt.add(ListaFriends[4]);
                                } catch (Exception e) {
                                }
                            }
                        }
                        break;
                    case '\u0016':
                        if (values[0].contains("\u00c3\u20ac1\u00c0\u20ac")) {
                            String[] cuentaAmigoStatus = values[0].split("\u00c3\u20ac1\u00c0\u20ac");
                            CuentaAmigoListo = cuentaAmigoStatus[1].split("\u00c3\u20ac");
                            String[] Status_amigo = values[0].split("\u00c3\u20ac2\u00c0\u20ac")[1].split("\u00c3\u20ac");
                            String[] proto = values[0].split("\u00c3\u20ac4\u00c0\u20ac")[1].split("\u00c3\u20ac");
                            ProtoStatus = proto[0];
                            statusInts = Status_amigo[0];
                            String[] statusTxt = values[0].split("\u00c3\u20ac3\u00c0\u20ac")[1].split("\u00c3\u20ac");

                            for (int q = 0; q < buddyImageLoadAdapter.xStatus.size(); q++) {
                                if (buddyImageLoadAdapter.account.get(q).equals(CuentaAmigoListo[0]) && buddyImageLoadAdapter.txProto.get(q).equals(ProtoStatus)) {
                                    FriendInfo.AmigoStatus.set(q, statusInts);
                                    FriendInfo.AmigoStatusTxt.set(q, statusTxt[0]);
                                    if (statusInts.equals("1")) {
                                        buddyImageLoadAdapter.statusId.set(q, "1");
                                        buddyImageLoadAdapter.xStatus.set(q, Html.fromHtml(getResources().getString(R.string.Disponible), new ImageGetters(), null));
                                        buddyImageLoadAdapter.xImgStatus.set(q, R.drawable.opi_available);
                                    } else if (statusInts.equals("2")) {
                                        buddyImageLoadAdapter.statusId.set(q, "2");
                                        buddyImageLoadAdapter.xStatus.set(q, Html.fromHtml(getResources().getString(R.string.Invisible), new ImageGetters(), null));
                                        buddyImageLoadAdapter.xImgStatus.set(q, R.drawable.opi_offline);
                                    } else if (statusInts.equals("3")) {
                                        buddyImageLoadAdapter.statusId.set(q, "3");
                                        buddyImageLoadAdapter.xStatus.set(q, Html.fromHtml(getResources().getString(R.string.Ausente), new ImageGetters(), null));
                                        buddyImageLoadAdapter.xImgStatus.set(q, R.drawable.opi_idle);
                                    } else if (statusInts.equals("4")) {
                                        buddyImageLoadAdapter.statusId.set(q, "4");
                                        buddyImageLoadAdapter.xStatus.set(q, Html.fromHtml(getResources().getString(R.string.VuelvoEnseguida), new ImageGetters(), null));
                                        buddyImageLoadAdapter.xImgStatus.set(q, R.drawable.opi_busy);
                                    } else if (statusInts.equals("5")) {
                                        buddyImageLoadAdapter.statusId.set(q, "5");
                                        buddyImageLoadAdapter.xStatus.set(q, Html.fromHtml(getResources().getString(R.string.LejosDelEscritorio), new ImageGetters(), null));
                                        buddyImageLoadAdapter.xImgStatus.set(q, R.drawable.opi_busy);
                                    } else if (statusInts.equals("6")) {
                                        buddyImageLoadAdapter.xStatus.set(q, Html.fromHtml(getResources().getString(R.string.HablandoporTelefono), new ImageGetters(), null));
                                        buddyImageLoadAdapter.statusId.set(q, "6");
                                        buddyImageLoadAdapter.xImgStatus.set(q, R.drawable.opi_mobile);
                                    } else if (statusInts.equals("7")) {
                                        buddyImageLoadAdapter.xStatus.set(q, Html.fromHtml(getResources().getString(R.string.Ocupado), new ImageGetters(), null));
                                        buddyImageLoadAdapter.statusId.set(q, "7");
                                        buddyImageLoadAdapter.xImgStatus.set(q, R.drawable.opi_busy);
                                    } else if (statusInts.equals("10")) {
                                        buddyImageLoadAdapter.xStatus.set(q, Html.fromHtml("<font color='#1188FF'>" + Modulo.convertTagMini(statusTxt[0]), new ImageGetters(), null));
                                        buddyImageLoadAdapter.xImgStatus.set(q, R.drawable.opi_busy);
                                        buddyImageLoadAdapter.statusId.set(q, "10");
                                    } else if (statusInts.equals("11")) {
                                        buddyImageLoadAdapter.xStatus.set(q, Html.fromHtml("<font color='#1188FF'>" + Modulo.convertTagMini(statusTxt[0]), new ImageGetters(), null));
                                        buddyImageLoadAdapter.xImgStatus.set(q, R.drawable.opi_available);
                                        buddyImageLoadAdapter.statusId.set(q, "11");
                                    } else if (statusInts.equals("12")) {
                                        buddyImageLoadAdapter.xStatus.set(q, Html.fromHtml(getResources().getString(R.string.MyWebcam), new ImageGetters(), null));
                                        buddyImageLoadAdapter.statusId.set(q, "12");
                                        buddyImageLoadAdapter.xImgStatus.set(q, R.drawable.cam);
                                    }
                                    Contacts.adapter.notifyDataSetChanged();
                                }
                            }
                        }
                        break;
                    case '\u0017':
                        if (values[0].contains("\u00c3\u20ac1\u00c0\u20ac")) {
                            String[] user = values[0].split("\u00c3\u20ac2\u00c0\u20ac")[1].split("\u00c3\u20ac");
                            String[] proto = values[0].split("\u00c3\u20ac8\u00c0\u20ac")[1].split("\u00c3\u20ac");
                            buddyImageLoadAdapter.data.add("http://" + FriendInfo.host9 + "/av/small_avatar/smalldefault_top_avatar.png");
                            buddyImageLoadAdapter.account.add(user[0]);
                            buddyImageLoadAdapter.xStatus.add(Html.fromHtml(getResources().getString(R.string.Invisible), new ImageGetters(), null));
                            buddyImageLoadAdapter.txProto.add(proto[0]);
                            buddyImageLoadAdapter.xImgStatus.add(R.drawable.opi_offline);
                            buddyImageLoadAdapter.statusId.add("2");
                            FriendInfo.Amigocuenta.add(user[0]);
                            FriendInfo.AmigoLinkAvatar.add("http://" + FriendInfo.host9 + "/av/small_avatar/smalldefault_top_avatar.png");
                            FriendInfo.AmigoProto.add(proto[0]);
                            FriendInfo.AmigoStatus.add("2");
                            FriendInfo.AmigoStatusTxt.add(" ");
                            if (proto[0].contains("FL")) {
                                buddyImageLoadAdapter.ximgProto.add(R.drawable.fl);
                            } else if (proto[0].contains("FC")) {
                                buddyImageLoadAdapter.ximgProto.add(R.drawable.fc);
                            } else if (proto[0].contains("Y")) {
                                buddyImageLoadAdapter.ximgProto.add(R.drawable.y);
                            } else if (proto[0].contains("T")) {
                                buddyImageLoadAdapter.ximgProto.add(R.drawable.t);
                            } else if (proto[0].contains("AN")) {
                                buddyImageLoadAdapter.ximgProto.add(R.drawable.an);
                            } else {
                                buddyImageLoadAdapter.ximgProto.add(0);
                            }
                            Contacts.adapter.notifyDataSetChanged();
                        }
                        break;
                    case '\u0018':
                        if (values[0].contains("\u00c0\u20ac2\u00c0\u20ac")) {
                            String[] nick = values[0].split("\u00c0\u20ac1\u00c0\u20ac")[1].split("\u00c0\u20ac2\u00c0\u20ac");
                            String[] msg = values[0].split("\u00c0\u20ac3\u00c0\u20ac")[1].split("\u00c0\u20ac\u00c3\u20ac4\u00c0\u20ac");
                            String[] ProtoFull = msg[1].split("\u00c3\u20ac");
                            if (FriendInfo.checkBoxAdd_mp) {
                                SharedPreUtil.put(Login.this, "add_usuario", nick[0]);
                                SharedPreUtil.put(Login.this, "add_protocol", ProtoFull[0]);
                                SharedPreUtil.put(Login.this, "add_mensaje", msg[0]);
                                startService(new Intent(getApplicationContext(), addUsersAuth.class));
                            }
                        }
                        break;
                    case '\u001a':
                        if (values[0].contains("\u00c0\u20ac1\u00c0\u20ac")) {

                            String[] uspro = values[0].split("\u00c0\u20ac1\u00c0\u20ac")[1].split("\u00c0\u20ac")[0].split("\\|");

                            for (int q = 0; q < buddyImageLoadAdapter.xStatus.size(); q++) {

                                if (buddyImageLoadAdapter.account.get(q).equals(uspro[0]) && buddyImageLoadAdapter.txProto.get(q).equals(uspro[1])) {

                                    buddyImageLoadAdapter.data.remove(q);
                                    buddyImageLoadAdapter.account.remove(q);
                                    buddyImageLoadAdapter.xStatus.remove(q);
                                    buddyImageLoadAdapter.txProto.remove(q);
                                    buddyImageLoadAdapter.xImgStatus.remove(q);
                                    buddyImageLoadAdapter.ximgProto.remove(q);
                                    buddyImageLoadAdapter.statusId.remove(q);
                                    Contacts.adapter.notifyDataSetChanged();

                                    FriendInfo.Amigocuenta.remove(q);
                                    FriendInfo.AmigoLinkAvatar.remove(q);
                                    FriendInfo.AmigoProto.remove(q);
                                    FriendInfo.AmigoStatus.remove(q);
                                    FriendInfo.AmigoStatusTxt.remove(q);
                                }
                            }
                        }

                        break;
                    case ' ':
                        if (values[0].contains("\u00c3\u20ac1\u00c0\u20ac")) {
                            String[] avatar = values[0].split("\u00c3\u20ac1\u00c0\u20ac")[1].split("\u00c3\u20ac");
                            FriendInfo.imgAvatar_link = FriendInfo.linktheAvatar + avatar[0];
                            startService(new Intent(getApplicationContext(), Avatar_view.class));
                        }
                        break;
                    case '#':
                        if (values[0].contains("\u00c3\u20ac2\u00c0\u20ac")) {
                            String[] userInvite = values[0].split("\u00c3\u20ac2\u00c0\u20ac")[1].split("\u00c3\u20ac74\u00c0\u20ac");
                            String[] userInviteProto = userInvite[1].split("\u00c3\u20ac33\u00c0\u20ac");
                            String[] tokencam = values[0].split("\u00c3\u20ac79\u00c0\u20ac")[1].split("\u00c3\u20ac");
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
                                if (FriendInfo.checkBoxCam_mp) {
                                    FriendInfo.el_user_cam = userInvite[0];
                                    FriendInfo.el_proto_cam = userInviteProto[0];
                                    FriendInfo.el_token_cam = tokencam[0];
                                    startService(new Intent(getApplicationContext(), InviteCam.class));
                                }
                            }
                        }
                        break;
                    case '$':
                        if (values[0].contains("\u00c3\u20ac2\u00c0\u20ac")) {
                            String[] userInvite = values[0].split("\u00c3\u20ac2\u00c0\u20ac")[1].split("\u00c3\u20ac74\u00c0\u20ac");
                            String[] userInviteProto = userInvite[1].split("\u00c3\u20ac");
                            FriendInfo.CuentaCamInv.add(userInvite[0]);
                            FriendInfo.ProtoCamInv.add(userInviteProto[0]);
                        }
                        break;
                    case '&':
                        if (values[0].contains("\u00c3\u20ac2\u00c0\u20ac")) {
                            String[] userInvite = values[0].split("\u00c3\u20ac2\u00c0\u20ac")[1].split("\u00c3\u20ac74\u00c0\u20ac");
                            String[] userInviteProto = userInvite[1].split("\u00c3\u20ac");
                            for (int m = 0; m < FriendInfo.CuentaCamInv.size(); m++) {
                                if (FriendInfo.CuentaCamInv.get(m).equals(userInvite[0]) && FriendInfo.ProtoCamInv.get(m).equals(userInviteProto[0])) {
                                    FriendInfo.CuentaCamInv.remove(m);
                                    FriendInfo.ProtoCamInv.remove(m);
                                }
                            }
                        }
                        break;
                    case '.':
                        if (values[0].contains("\u00c3\u20ac1\u00c0\u20ac")) {

                            String[] zUser = values[0].split("\u00c3\u20ac1\u00c0\u20ac")[1].split("\u00c3\u20ac1014\u00c0\u20ac");
                            String[] zLink = values[0].split("\u00c3\u20ac1014\u00c0\u20ac")[1].split("\u00c3\u20ac2\u00c0\u20ac");
                            String[] zProto = values[0].split("\u00c3\u20ac2\u00c0\u20ac")[1].split("\u00c3\u20ac");
                            ChatRooom.SendMensajes(ProtoImg(zProto[0]) + " <font color='" + Modulo.ColorCuenta("0") + "'><b>" + TextUtils.htmlEncode(zUser[0]) + ": ", zLink[0], "1");

                        }
                        break;
                    case '/':
                        if (values[0].contains("\u00c3\u20ac1\u00c0\u20ac")) {
                            String[] dProto = values[0].split("\u00c3\u20ac0\u00c0\u20ac")[1].split("\u00c3\u20ac1\u00c0\u20ac");
                            String[] dUser = values[0].split("\u00c3\u20ac1\u00c0\u20ac")[1].split("\u00c3\u20ac5\u00c0\u20ac");
                            String[] aLink = values[0].split("\u00c3\u20ac97\u00c0\u20ac")[1].split("\u00c3\u20ac4\u00c0\u20ac");
                            String[] aMyUser = values[0].split("\u00c3\u20ac5\u00c0\u20ac")[1].split("\u00c3\u20ac97\u00c0\u20ac");
                            String[] aMyProto = values[0].split("\u00c3\u20ac4\u00c0\u20ac")[1].split("\u00c3\u20ac6\u00c0\u20ac");
                            String[] elAvatar = (values[0].split("\u00c3\u20ac6\u00c0\u20ac")[1]).split("\u00c3\u20ac");
                            if (aMyUser[0].equalsIgnoreCase(TCPClient.strUser) && aMyProto[0].equalsIgnoreCase("FL") && (!FriendInfo.checkBlock_unk1 || FriendInfo.Amigocuenta.contains(dUser[0]))) {
                                if (FriendInfo.activeFriend != null && FriendInfo.activeFriend.equals(dUser[0])) {
                                    MPs2Sonido(Login.this, dUser[0], dProto[0], aLink[0]);
                                    if (FriendInfo.checkBox_GiftsSound && FriendInfo.checkBoxSound_mp) {
                                        PlaySonido(aLink[0]);
                                    }
                                } else {
                                    MPsSonido(Login.this, dUser[0], dProto[0], aLink[0], "1", FriendInfo.linktheAvatar + elAvatar[0]);
                                }
                            }
                        }
                        break;
                    case '0':
                        if (values[0].contains("\u00c3\u20ac1\u00c0\u20ac")) {
                            Toast.makeText(getApplicationContext(), getResources().getString(R.string.stp_compraCorona), Toast.LENGTH_LONG).show();

                            String[] packGifs = values[0].split("\u00c3\u20ac1\u00c0\u20ac")[1].split("\u00c3\u20ac2\u00c0\u20ac");
                            String[] packItems = packGifs[1].split("\u00c3\u20ac3\u00c0\u20ac");
                            FriendInfo.ElCredito = Base64Decode.decode(packItems[1].split("\u00c3\u20ac")[0]);
                            FriendInfo.PacketRegalos = packItems[0].split(",");
                            FriendInfo.PacketItems = packGifs[0].split(",");
                            if (values[0].contains("\u00c3\u20ac2\u00c0\u20ac\u00c3\u20ac3\u00c0\u20ac")) {
                                FriendInfo.itemRegal = "No";
                            } else {
                                FriendInfo.itemRegal = "Yes";
                            }
                        }
                        break;
                    case '1':
                        if (values[0].contains("\u00c3\u20ac1\u00c0\u20ac")) {
                            FriendInfo.str_myCreditCrown = values[0].split("\u00c3\u20ac1\u00c0\u20ac")[1].split("\u00c3\u20ac")[0];
                            Toast.makeText(getApplicationContext(), getResources().getString(R.string.stp_compraCorona), Toast.LENGTH_LONG).show();
                        }
                        break;
                    case '5':
                        if (values[0].contains("\u00c0\u20ac1\u00c0\u20acresp\u00c0\u20ac+++58\u00c0\u20acYou do not have enough credit\u00c0\u20ac")) {
                            Toast.makeText(getApplicationContext(), getResources().getString(R.string.stp_CreditoInsufi), Toast.LENGTH_LONG).show();
                        }

                        if (values[0].contains("\u00c3\u20ac2\u00c0\u20ac-999\u00c3\u20ac")) {
                            ProgressAsyncTask.progressDialog.cancel();
                            Toast.makeText(getApplicationContext(), getResources().getString(R.string.btprivate), Toast.LENGTH_LONG).show();
                        }
                        if (values[0].contains("\u00c0\u20acDelete Account Color\u00c0\u20ac")) {
                            try {
                                ProgressAsyncTask.progressDialog.cancel();
                            } catch (Exception es) {
                            }
                            try {
                                ProgressAsyncTask.progressDialog.cancel();
                            } catch (Exception es) {
                            }
                            mTcpClient.TextNivelFull[0] = "0";
                            Toast.makeText(getApplicationContext(), getResources().getString(R.string.deleteac), Toast.LENGTH_LONG).show();
                        }
                        if (values[0].contains("\u00c0\u20acDuplicate No Add Premium\u00c0\u20ac")) {
                            Toast.makeText(getApplicationContext(), getResources().getString(R.string.eliminecuenta), Toast.LENGTH_LONG).show();
                        }
                        if (values[0].contains("\u00c0\u20ac-14\u00c0\u20ac2\u00c0\u20ac15\u20ac")) {
                            try {
                                ProgressAsyncTask.progressDialog.cancel();
                            } catch (Exception es) {
                            }
                            try {
                                ProgressAsyncTask.progressDialog.cancel();
                            } catch (Exception es) {
                            }
                            Toast.makeText(getApplicationContext(), getResources().getString(R.string.prohibido), Toast.LENGTH_LONG).show();
                        }
                        if (values[0].contains("\u00c0\u20ac6\u00c0\u20ac-77\u00c0\u20ac326\u00c0\u20ac129\u20ac")) {
                            try {
                                ProgressAsyncTask.progressDialog.cancel();
                            } catch (Exception es) {
                            }
                            try {
                                ProgressAsyncTask.progressDialog.cancel();
                            } catch (Exception es) {
                            }
                            Toast.makeText(getApplicationContext(), getResources().getString(R.string.fullsala), Toast.LENGTH_LONG).show();
                        }
                        break;
                    case '6':
                        if (values[0].contains("\u00c3\u20ac1\u00c0\u20ac")) {
                            FriendInfo.ElPunto = values[0].split("\u00c3\u20ac1\u00c0\u20ac")[1].split("\u00c3\u20ac")[0];
                            Toast.makeText(getApplicationContext(), getResources().getString(R.string.stp_compraCorona), Toast.LENGTH_LONG).show();
                        }
                        if (values[0].contains("\u00c3\u20ac2\u00c0\u20ac")) {
                            FriendInfo.ElPunto = values[0].split("\u00c3\u20ac2\u00c0\u20ac")[1].split("\u00c3\u20ac")[0];
                        }
                        break;
                    case 'R':
                        if (values[0].contains("\u00c3\u20ac5\u00c0\u20ac")) {
                            String[] zUser = values[0].split("\u00c3\u20ac5\u00c0\u20ac")[1].split("\u00c3\u20ac4\u00c0\u20ac");
                            values[0].split("\u00c3\u20ac4\u00c0\u20ac")[1].split("\u00c3\u20ac");
                            Mensajes.SendMensajesAttach("<img src='jamon.png'/><font color='#0000FF'><b> " + TextUtils.htmlEncode(zUser[0])
                                    + " <font color='#000000'>" + getResources().getString(R.string.copleteTransfer) + "</b></font>", "b",
                                    "<img src='jamon.png'/><font color='#0000FF'><b> " + TextUtils.htmlEncode(zUser[0])
                                    + " <font color='#000000'>" + getResources().getString(R.string.copleteTransfer) + "</b></font>", "0");
                        }
                        break;
                    case 'S':
                        if (values[0].contains("\u00c3\u20ac5\u00c0\u20ac")) {
                            String[] mProtoEl = values[0].split("\u00c3\u20ac0\u00c0\u20ac")[1].split("\u00c3\u20ac1\u00c0\u20ac");
                            String[] mUserEl = mProtoEl[1].split("\u00c3\u20ac5\u00c0\u20ac");
                            String[] mUserYo = mUserEl[1].split("\u00c3\u20ac97\u00c0\u20ac");
                            String[] mFileKB = mUserYo[1].split("\u00c3\u20ac4\u00c0\u20ac");
                            String[] mProtoYo = mFileKB[1].split("\u00c3\u20ac15\u00c0\u20ac");
                            String[] mAvatarEl = mProtoYo[1].split("\u00c3\u20ac");
                            String[] usproAttach = mFileKB[0].split("\\|");
                            if (mUserYo[0].equalsIgnoreCase(TCPClient.strUser) && mProtoYo[0].equalsIgnoreCase("FL") && (!FriendInfo.checkBlock_unk1 || FriendInfo.Amigocuenta.contains(mUserEl[0]))) {
                                if (FriendInfo.activeFriend != null && FriendInfo.activeFriend.equals(mUserEl[0])) {
                                    MPsAttach2(Login.this, mUserEl[0], mProtoEl[0], usproAttach[1], usproAttach[0]);
                                } else {
                                    MPsAttach(Login.this, mUserEl[0], mProtoEl[0], usproAttach[1], usproAttach[0], FriendInfo.linktheAvatar + mAvatarEl[0]);
                                }
                            }
                        }
                        break;
                    case 'T':
                        if (values[0].contains("\u00c0\u20ac2\u00c0\u20ac")) {

                            String[] my_nick = values[0].split("\u00c0\u20ac2\u00c0\u20ac")[1].split("\u00c0\u20ac7\u00c0\u20ac");
                            String[] activo = my_nick[1].split("\u00c0\u20ac4\u00c0\u20ac")[1].split("\u00c0\u20ac");

                            if (values[0].contains("\u00c0\u20acFL\u00c0\u20ac")) {
                                protoz = "FL";
                            } else if (values[0].contains("\u00c0\u20acFC\u00c0\u20ac")) {
                                protoz = "FC";
                            } else if (values[0].contains("\u00c0\u20acT\u00c0\u20ac")) {
                                protoz = "T";
                            } else if (values[0].contains("\u00c0\u20acY\u00c0\u20ac")) {
                                protoz = "Y";
                            } else if (values[0].contains("\u00c0\u20acAN\u00c0\u20ac")) {
                                protoz = "AN";
                            }

                            for (int t = 0; t < Db_table.cuenta.size(); t++) {

                                if (Db_table.cuenta.get(t).equals(my_nick[0]) && Db_table.protocol.get(t).equals(protoz)) {
                                    Db_table.webcam.set(t, activo[0]);
                                    ChatRooom.adapterUsers.notifyDataSetChanged();
                                }
                            }
                        }
                        break;
                    case 'U':
                        if (values[0].contains("\u00c3\u20ac5\u00c0\u20ac")) {
                            String[] mProtoEl = values[0].split("\u00c3\u20ac0\u00c0\u20ac")[1].split("\u00c3\u20ac1\u00c0\u20ac");
                            String[] mUserEl = mProtoEl[1].split("\u00c3\u20ac5\u00c0\u20ac");
                            String[] mUserYo = mUserEl[1].split("\u00c3\u20ac97\u00c0\u20ac");
                            String[] mFileKB = mUserYo[1].split("\u00c3\u20ac4\u00c0\u20ac");
                            String[] mProtoYo = mFileKB[1].split("\u00c3\u20ac15\u00c0\u20ac");
                            String[] mAvatarEl = mProtoYo[1].split("\u00c3\u20ac");
                            if (mUserYo[0].equalsIgnoreCase(TCPClient.strUser) && mProtoYo[0].equalsIgnoreCase("FL") && (!FriendInfo.checkBlock_unk1 || FriendInfo.Amigocuenta.contains(mUserEl[0]))) {
                                if (FriendInfo.activeFriend != null && FriendInfo.activeFriend.equals(mUserEl[0])) {
                                    MPsSelfie2(Login.this, mUserEl[0], mProtoEl[0], mFileKB[0], mFileKB[0]);
                                } else {
                                    MPsSelfie(Login.this, mUserEl[0], mProtoEl[0], mFileKB[0], mFileKB[0], FriendInfo.linktheAvatar + mAvatarEl[0]);
                                }
                            }
                        }
                        break;
                    case '\u009d':
                        if (values[0].contains("\u00c0\u20ac*1\u00c0\u20ac")) {
                            String[] nick = values[0].split("\u00c0\u20ac\\*1\u00c0\u20ac")[1].split("\u00c0\u20ac\\*118\u00c0\u20ac");
                            String[] nickInvite = nick[1].split("\u00c0\u20ac\\*104\u00c0\u20ac");
                            String[] RoomName = nickInvite[1].split("\u00c0\u20ac\\*117\u00c0\u20ac");
                            String[] MsgBox = RoomName[1].split("\u00c0\u20ac\\*755\u00c0\u20ac");
                            String[] Protocol = MsgBox[1].split("\u00c0\u20ac");
                            if (FriendInfo.checkBox_invite_room1) {
                                ShowNotifiInviteRoom(Login.this, nick[0], nickInvite[0], RoomName[0], MsgBox[0], Protocol[0]);
                            }
                        }
                        break;
                    case '\u00a0':
                        if (values[0].contains("\u00c0\u20ac1\u00c0\u20ac")) {
                            String[] nick = values[0].split("\u00c0\u20ac1\u00c0\u20ac")[1].split("\u00c0\u20ac13\u00c0\u20ac");
                            String[] proto = nick[1].split("\u00c0\u20ac2013\u00c0\u20ac35745352\u00c0\u20ac")[1].split("\u00c3\u20ac");
                            ChatRooom.SendMensajes(ProtoImg(proto[0]) + " <font color='#000000'><b>" + TextUtils.htmlEncode(nick[0])
                                    + "</font><font color='#FF0000'> " + getResources().getString(R.string.leave) + "</b></font>", "", "0");
                            Db_table.Add_Text_Room(Login.this, ProtoImg(proto[0]) + " <font color='#000000'><b>" + TextUtils.htmlEncode(nick[0])
                                    + "</font><font color='#FF0000'> " + getResources().getString(R.string.leave) + "</b></font>");
                            for (int t = 0; t < Db_table.cuenta.size(); t++) {
                                if (Db_table.cuenta.get(t).equals(nick[0]) && Db_table.protocol.get(t).equals(proto[0])) {
                                    Db_table.cuenta.remove(t);
                                    Db_table.webcam.remove(t);
                                    Db_table.nivel.remove(t);
                                    Db_table.copa.remove(t);
                                    Db_table.protocol.remove(t);
                                    Db_table.genero.remove(t);
                                    ChatRooom.adapterUsers.notifyDataSetChanged();
                                }
                            }
                        }
                        break;
                    case '\u00a8':
                        if (values[0].contains("\u00c3\u20ac1\u00c0\u20ac")) {
                            String[] proto = values[0].split("\u00c3\u20ac1\u00c0\u20ac")[1].split("\u00c3\u20ac724\u00c0\u20ac");
                            String[] username = values[0].split("\u00c3\u20ac341\u00c0\u20ac")[1].split("\u00c3\u20ac321\u00c0\u20ac");
                            String[] Texto = values[0].split("\u00c3\u20ac377\u00c0\u20ac")[1].split("\u00c3\u20ac8\u00c0\u20ac");
                            String[] Nivel = values[0].split("\u00c3\u20ac724\u00c0\u20ac")[1].split("\u00c3\u20ac");
                            String[] Corona = values[0].split("\u00c3\u20ac8\u00c0\u20ac")[1].split("\u00c3\u20ac");
                            String Pckx = Modulo.ChangerMethodColor(Texto[0]);
                            if (FriendInfo.checkBox_Filter_color1) {
                                Pckx = Modulo.filtro_Color(Pckx);
                            }
                            Texto_Sala(Login.this, username[0], proto[0], Nivel[0], Pckx, Corona[0]);
                        }
                        break;
                    case '\u00b3':
                        if (values[0].contains("\u00c3\u20ac1\u00c0\u20ac")) {
                            String[] nick = values[0].split("\u00c3\u20ac1\u00c0\u20ac")[1].split("\u00c3\u20ac2\u00c0\u20ac");
                            String[] Realname = nick[1].split("\u00c3\u20ac3\u00c0\u20ac");
                            String[] Locations = Realname[1].split("\u00c3\u20ac4\u00c0\u20ac");
                            String[] Age = Locations[1].split("\u00c3\u20ac5\u00c0\u20ac");
                            String[] MaritalStatus = Age[1].split("\u00c3\u20ac6\u00c0\u20ac");
                            String[] Sex = MaritalStatus[1].split("\u00c3\u20ac7\u00c0\u20ac");
                            String[] Occupations = Sex[1].split("\u00c3\u20ac8\u00c0\u20ac");
                            String[] Hobbies = Occupations[1].split("\u00c3\u20ac9\u00c0\u20ac");
                            String[] Avatar = Hobbies[1].split("\u00c3\u20ac10\u00c0\u20ac");
                            String[] ProfProto = Avatar[1].split("\u00c3\u20ac");
                            String[] CreditoCrown = values[0].split("\u00c3\u20ac11\u00c0\u20ac")[1].split("\u00c3\u20ac12\u00c0\u20ac");
                            String[] Crowns = CreditoCrown[1].split("\u00c3\u20ac");
                            FriendInfo.Nickname = nick[0];
                            FriendInfo.RealName = Realname[0];
                            FriendInfo.Location = Locations[0];
                            FriendInfo.Age = Age[0];
                            FriendInfo.MaritalStatus = MaritalStatus[0];
                            FriendInfo.Sex = Sex[0];
                            FriendInfo.Occupation = Occupations[0];
                            FriendInfo.Hobbies = Hobbies[0];
                            FriendInfo.Avatar = Avatar[0];
                            FriendInfo.CreditoCrows = CreditoCrown[0];
                            FriendInfo.Crows = CreditoCrown[0];
                            FriendInfo.ProfileProto = ProfProto[0];
                            FriendInfo.CrownItem = Crowns[0];
                            Intent profileIntent = new Intent(Login.this, Profiles.class);
                            startActivity(profileIntent);
                        }
                        break;
                    case '\u0161':
                        if (values[0].contains("\u00c0\u20ac1\u00c0\u20ac")) {
                            String[] arreglo3 = values[0].split("\u00c0\u20ac1\u00c0\u20ac")[1].split("\u00c0\u20ac3\u00c0\u20ac")[0].split("/");
                            for (int i = 0; i < arreglo3.length; i++) {
                                String[] listausers = arreglo3[i].split(",");
                                Db_table.cuenta.add(listausers[0]);
                                Db_table.webcam.add(listausers[1]);
                                Db_table.nivel.add(listausers[2]);
                                Db_table.copa.add(listausers[3]);
                                Db_table.protocol.add(listausers[4]);
                                Db_table.genero.add(listausers[5]);
                                removeDuplicates();
                                try {
                                    if (!FriendInfo.activeRoomChat.equals(null)) {
                                        ChatRooom.adapterUsers.notifyDataSetChanged();
                                    }
                                } catch (Exception e) {
                                }
                            }
                        }
                        try {
                            ProgressAsyncTask.progressDialog.cancel();
                        } catch (Exception e) {
                        }
                        try {
                            ProgressAsyncTask.progressDialog.cancel();
                        } catch (Exception e) {
                        }
                        try {
                            ListGeneral.fa.finish();
                        } catch (Exception e) {
                        }
                        try {
                            Room1.fa.finish();
                        } catch (Exception e) {
                        }
                        try {
                            ListCreateRoom.fa.finish();
                        } catch (Exception e) {
                        }
                        Intent roomIntent = new Intent(getBaseContext(), ChatRooom.class);
                        startActivity(roomIntent);
                        break;
                    case '\u0192':
                        if (values[0].contains("\u00c0\u20ac1\u00c0\u20ac")) {
                            TCPClient.RoomCreadas = values[0];
                            try {
                                ProgressAsyncTask.progressDialog.cancel();
                            } catch (Exception e) {
                            }
                            try {
                                ListGeneral.fa.finish();
                            } catch (Exception e) {
                            }
                            Intent chatRoomOpens = new Intent(Login.this, ListCreateRoom.class);
                            startActivity(chatRoomOpens);
                        }
                        break;
                    case '\u201a':
                        if (values[0].contains("\u00c0\u20ac1\u00c0\u20ac")) {
                            String[] Lista_sala_publica = values[0].split("\u00c0\u20ac1\u00c0\u20ac")[1].split("\u00c0\u20ac")[0].split("\0");
                            for (int i = 0; i < Lista_sala_publica.length; i++) {
                                Db_table.Add_Database_Rooms(Login.this, i, Lista_sala_publica[i]);
                            }
                            ListGeneral.fa.finish();
                            Intent roomsIntent = new Intent(Login.this, Room1.class);
                            startActivity(roomsIntent);
                        }
                        break;
                    case '\u2122':
                        if (values[0].contains("\u00c0\u20ac5\u00c0\u20ac\u00c0\u20ac2\u00c0\u20ac")) {
                            String[] nick = values[0].split("\u00c0\u20ac1\u00c0\u20ac")[1].split("\u00c0\u20ac5\u00c0\u20ac\u00c0\u20ac2\u00c0\u20ac");
                            String[] itemTipos = nick[1].split("\u00c0\u20ac3\u00c0\u20ac")[1].split("\u00c0\u20ac9\u00c0\u20ac")[0].split(",");
                            Db_table.cuenta.add(nick[0]);
                            Db_table.webcam.add(itemTipos[2]);
                            Db_table.nivel.add(itemTipos[0]);
                            Db_table.copa.add(itemTipos[1]);
                            Db_table.protocol.add(itemTipos[3]);
                            Db_table.genero.add(itemTipos[4]);
                            removeDuplicates();
                            try {
                                if (!FriendInfo.activeRoomChat.equals(null)) {
                                    ChatRooom.adapterUsers.notifyDataSetChanged();
                                }
                            } catch (Exception e) {
                            }
                            if (nick[0].equalsIgnoreCase(TCPClient.strUser) && itemTipos[3].equalsIgnoreCase("FL")) {
                                Modulo.Connected_Voices(TCPClient.strUser, Modulo.strRoom_Select, "FL");
                            }
                            ChatRooom.SendMensajes(ProtoImg(itemTipos[3]) + " <font color='#000000'><b>" + TextUtils.htmlEncode(nick[0])
                                    + "</font><font color='#04B404'> " + getResources().getString(R.string.joinrooms) + "</b></font>", "", "0");
                            Db_table.Add_Text_Room(Login.this, ProtoImg(itemTipos[3]) + " <font color='#000000'><b>" + TextUtils.htmlEncode(nick[0])
                                    + "</font><font color='#04B404'> " + getResources().getString(R.string.joinrooms) + "</b></font>");
                        }
                        break;
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void MPs(Context ctx, String User, String Proto, String pack, String filtroTextoAll, String avatar) {

        if (!FriendInfo.checkblockMP1) {
            if (FriendInfo.checkBox_ignore_mp) {
                Db_table.IgnoreSearchMP(ctx, User, Proto, pack, filtroTextoAll, avatar);
            } else {
                ShowNotificacion(ctx, User, pack, Proto, filtroTextoAll, avatar);
                if (FriendInfo.checkFil_Smily1) {
                    Db_table.Add_Historial(ctx, User, Proto, pack, "b", "0", "no");
                } else {
                    Db_table.Add_Historial(ctx, User, Proto, convertTag(pack), "b", "0", "no");
                }
            }
        }
    }

    private void MPs2(Context ctx, String User, String Proto, String pack) {

        if (!FriendInfo.checkblockMP1) {
            if (FriendInfo.checkBox_ignore_mp) {
                Db_table.IgnoreSearchMP2(ctx, User, Proto, pack);
            } else {
                Mensajes.SendMensajes(pack, "b", "", "0");
                if (FriendInfo.checkFil_Smily1) {
                    Db_table.Add_Historial(ctx, User, Proto, pack, "b", "0", "no");
                } else {
                    Db_table.Add_Historial(ctx, User, Proto, convertTag(pack), "b", "0", "no");
                }
            }
        }
    }

    private void MPsAttach(Context ctx, String User, String Proto, String kb, String namefile, String avatar) {

        if (FriendInfo.checkBoxFiles_mp) {
            if (FriendInfo.checkBox_ignore_mp) {
                Db_table.IgnoreSearchMP(ctx, User, Proto, kb, namefile, avatar);
            } else {
                ShowNotificacionAttach(ctx, User, kb, Proto, namefile, avatar);
            }
        }
    }

    private void MPsAttach2(Context ctx, String User, String Proto, String kb, String namefile) {

        if (FriendInfo.checkBoxFiles_mp) {
            if (FriendInfo.checkBox_ignore_mp) {
                Db_table.IgnoreSearchMP2(ctx, User, Proto, namefile + "|" + kb);
            } else {
                Mensajes.SendMensajes(kb, "b", namefile, "6");
            }
        }
    }

    private void MPsSelfie(Context ctx, String User, String Proto, String kb, String namefile, String Avatar) {

        if (FriendInfo.checkBoxSelfie_mp) {
            if (FriendInfo.checkBox_ignore_mp) {
                Db_table.IgnoreSearchMP(ctx, User, Proto, kb, namefile, Avatar);
            } else {
                ShowNotificacionSelfie(ctx, User, kb, Proto, namefile, Avatar);
            }
        }
    }

    private void MPsSelfie2(Context ctx, String User, String Proto, String kb, String namefile) {

        if (FriendInfo.checkBoxSelfie_mp) {
            if (FriendInfo.checkBox_ignore_mp) {
                Db_table.IgnoreSearchMP2(ctx, User, Proto, namefile + "|" + kb);
            } else {
                Mensajes.SendMensajes(kb, "b", namefile, "5");
            }
        }
    }

    private void MPsGifts(Context ctx, String User, String Proto, String pack, String filtroTextoAll, String Avatar) {

        if (FriendInfo.checkBoxGifts_mp) {
            if (FriendInfo.checkBox_ignore_mp) {
                Db_table.IgnoreSearchMP(ctx, User, Proto, pack, filtroTextoAll, Avatar);
            } else {
                ShowNotificacionGifts(ctx, User, "", Proto, getResources().getString(R.string.sendGifts), pack, "4", Avatar);
                Db_table.Add_Historial(ctx, User, Proto, "<img src=\"http://" + FriendInfo.host9 + "/img/" + pack + ".png\"/>" +
                        "<font color='#000000'><b> " + getResources().getString(R.string.sendGifts) + "</b></font>", "b", "4", pack);
            }
        }
    }

    private void MPs2Gifts(Context ctx, String User, String Proto, String pack) {

        if (FriendInfo.checkBoxGifts_mp) {
            if (FriendInfo.checkBox_ignore_mp) {
                Db_table.IgnoreSearchMP2(ctx, User, Proto, pack);
            } else {

                Mensajes.SendMensajesGiftMP("<img src=\"http://" + FriendInfo.host9 + "/img/" + pack +
                        ".png\"/><font color='#000000'><b> " + getResources().getString(R.string.sendGifts) + "</b></font>", "b", pack, "4");
                Db_table.Add_Historial(ctx, User, Proto, "<img src=\"http://" + FriendInfo.host9 + "/img/" + pack +
                        ".png\"/><font color='#000000'><b> " + getResources().getString(R.string.sendGifts) + "</b></font>", "b", "4", pack);
            }
        }
    }

    private void Texto_Sala(Context ctx, String User, String proto, String Nivel, String Texto, String Crowns) {
        String nick = TextUtils.htmlEncode(User);
        String crown = TextUtils.htmlEncode(Crowns);
        if (FriendInfo.checkBox_ignore_room1) {
            if (FriendInfo.checkBox_filter_smi_room1) {
                Db_table.IgnoreSearch(ctx, User, proto, ProtoImg(proto) + " <font color='" + Modulo.ColorCuenta(Nivel) + "'><b>" + nick + ": </b></font>" + Texto);
            } else {
                Db_table.IgnoreSearch(ctx, User, proto, Modulo.convertTag(ProtoImg(proto) + " <font color='" + Modulo.ColorCuenta(Nivel) + "'><b>" + nick + ": </b></font>" + Texto));
            }
        } else {
            if (FriendInfo.checkBox_filter_smi_room1) {
                ChatRooom.SendMensajes("<img src='" + crown + ".gif'/>" +
                        ProtoImg(proto) + " <font color='" + Modulo.ColorCuenta(Nivel) + "'><b>" + nick + ": </b></font>" + Texto, "", "0");
                Db_table.Add_Text_Room(ctx, "<img src='" + crown + ".gif'/>" + ProtoImg(proto) + " <font color='" + Modulo.ColorCuenta(Nivel) + "'><b>" + nick + ": </b></font>" + Texto);
            } else {
                ChatRooom.SendMensajes("<img src='" + crown + ".gif'/>" + Modulo.convertTag(ProtoImg(proto) + " <font color='" + Modulo.ColorCuenta(Nivel) + "'><b>" + nick + ": </b></font>" + Texto), "", "0");
                Db_table.Add_Text_Room(ctx, "<img src='" + crown + ".gif'/>" + Modulo.convertTag(ProtoImg(proto) + " <font color='" + Modulo.ColorCuenta(Nivel) + "'><b>" + nick + ": </b></font>" + Texto));
            }
        }
    }

    public static void ShowNotifiInviteRoom(Context ctx, String from, String to, String room, String msg, String proto) {

        int icon = R.drawable.agt_forum32;
        long when = System.currentTimeMillis();

        String text = from + ": " + ((msg.length() < 10) ? msg : msg.substring(0, 10) + "...");

        NotificationManager mNotificationManager = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = new Notification(icon, ctx.getResources().getString(R.string.notifInviteStatus), when);
        String title = ctx.getResources().getString(R.string.notifInviteText) + " (" + from + ")";
        Intent notificationIntent = new Intent(ctx, InviteRoom.class);
        notificationIntent.putExtra("Imv_From", from);
        notificationIntent.putExtra("Imv_To", to);
        notificationIntent.putExtra("Imv_Room", room);
        notificationIntent.putExtra("Imv_Msg", msg);
        notificationIntent.putExtra("Imv_Proto", proto);
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

        int requestID = (from + proto).hashCode();
        int flags = PendingIntent.FLAG_CANCEL_CURRENT;

        PendingIntent contentIntent = PendingIntent.getActivity(ctx, requestID, notificationIntent, flags);

        notification.setLatestEventInfo(ctx, title, text, contentIntent);
        mNotificationManager.notify((from + proto).hashCode(), notification);
    }

    public static void ShowNotificacionAttach(Context ctx, String from, String msg, String proto, String fullnfile, String Avatar) {

        int icon = R.drawable.ic_download;
        long when = System.currentTimeMillis();
        String text = from + ": " + ((fullnfile.length() < 20) ? fullnfile : fullnfile.substring(0, 20) + "...");
        NotificationManager mNotificationManager = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = new Notification(icon, ctx.getResources().getString(R.string.notifitext), when);

        String title = ctx.getResources().getString(R.string.notimsgTransf) + " (" + from + ")";

        Intent notificationIntent = new Intent(ctx, Mensajes.class);
        notificationIntent.putExtra("username", from);
        notificationIntent.putExtra("Protocol", proto);
        notificationIntent.putExtra("text", fullnfile + "|" + msg);
        notificationIntent.putExtra("mpLink", "");
        notificationIntent.putExtra("mpTipo", "6");
        notificationIntent.putExtra("linkavatar", Avatar);
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

        int requestID = (from + proto).hashCode();
        int flags = PendingIntent.FLAG_CANCEL_CURRENT;

        PendingIntent contentIntent = PendingIntent.getActivity(ctx, requestID, notificationIntent, flags);

        notification.setLatestEventInfo(ctx, title, text, contentIntent);
        mNotificationManager.notify((from + proto).hashCode(), notification);
    }

    public static void ShowNotificacionSelfie(Context ctx, String from, String msg, String proto, String fullnfile, String Avatar) {

        int icon = R.drawable.ic_selfie;
        long when = System.currentTimeMillis();
        String text = from + ": " + ((fullnfile.length() >= 20) ? fullnfile.substring(0, 20) + "..." : fullnfile);
        NotificationManager mNotificationManager = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = new Notification(icon, ctx.getResources().getString(R.string.notifitext), when);
        String title = ctx.getResources().getString(R.string.stSelfie) + " (" + from + ")";

        Intent notificationIntent = new Intent(ctx, Mensajes.class);
        notificationIntent.putExtra("username", from);
        notificationIntent.putExtra("Protocol", proto);
        notificationIntent.putExtra("text", msg);
        notificationIntent.putExtra("mpLink", "");
        notificationIntent.putExtra("mpTipo", "5");
        notificationIntent.putExtra("linkavatar", Avatar);
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

        int requestID = (from + proto).hashCode();
        int flags = PendingIntent.FLAG_CANCEL_CURRENT;

        PendingIntent contentIntent = PendingIntent.getActivity(ctx, requestID, notificationIntent, flags);

        notification.setLatestEventInfo(ctx, title, text, contentIntent);
        mNotificationManager.notify((from + proto).hashCode(), notification);
    }

    public static void ShowNotificacionGifts(Context ctx, String from, String msg, String proto, String fullnfile, String Link, String Tipo, String Avatar) {

        int icon = R.drawable.box1;
        long when = System.currentTimeMillis();
        String text = from + ": " + ((fullnfile.length() >= 20) ? fullnfile.substring(0, 20) + "..." : fullnfile);
        NotificationManager mNotificationManager = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = new Notification(icon, ctx.getResources().getString(R.string.notifitext), when);
        String title = ctx.getResources().getString(R.string.notimsg) + " (" + from + ")";

        Intent notificationIntent = new Intent(ctx, Mensajes.class);
        notificationIntent.putExtra("username", from);
        notificationIntent.putExtra("Protocol", proto);
        notificationIntent.putExtra("text", msg);
        notificationIntent.putExtra("mpLink", Link);
        notificationIntent.putExtra("mpTipo", Tipo);
        notificationIntent.putExtra("linkavatar", Avatar);
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

        int requestID = (from + proto).hashCode();
        int flags = PendingIntent.FLAG_CANCEL_CURRENT;

        PendingIntent contentIntent = PendingIntent.getActivity(ctx, requestID, notificationIntent, flags);

        notification.setLatestEventInfo(ctx, title, text, contentIntent);
        mNotificationManager.notify((from + proto).hashCode(), notification);

    }

    public static void ShowNotificacion(Context ctx, String from, String msg, String proto, String fullnfile, String Avatar) {

        int icon = R.drawable.chatmp24;
        long when = System.currentTimeMillis();
        String text = from + ": " + ((fullnfile.length() >= 20) ? fullnfile.substring(0, 20) + "..." : fullnfile);
        NotificationManager mNotificationManager = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = new Notification(icon, ctx.getResources().getString(R.string.notifitext), when);
        String title = ctx.getResources().getString(R.string.notimsg) + " (" + from + ")";

        Intent notificationIntent = new Intent(ctx, Mensajes.class);
        notificationIntent.putExtra("username", from);
        notificationIntent.putExtra("Protocol", proto);
        notificationIntent.putExtra("text", msg);
        notificationIntent.putExtra("mpLink", "");
        notificationIntent.putExtra("mpTipo", "0");
        notificationIntent.putExtra("linkavatar", Avatar);
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

        int requestID = (from + proto).hashCode();
        int flags = PendingIntent.FLAG_CANCEL_CURRENT;

        PendingIntent contentIntent = PendingIntent.getActivity(ctx, requestID, notificationIntent, flags);

        notification.setLatestEventInfo(ctx, title, text, contentIntent);
        mNotificationManager.notify((from + proto).hashCode(), notification);

    }

    public String convertTag(String str) {
        for (int i = 0; i < Modulo.ScaSmiley.length; i++) {
            str = str.replace(Modulo.ScaSmiley[i], "<img src='" + Modulo.IntSmil[i] + ".png" + "'/>");
        }
        return str;

    }

    public String getIMEI(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return telephonyManager.getDeviceId();
    }

    public static void addId(String User, String Pass) {
        txtLogin.setText(User);
        txtPass.setText(Pass);
    }

    public void onCheckBox_Invisible(View view) {
        if (((CheckBox) view).isChecked()) {
            preferencias.edit().putBoolean("onCheckBox_Invisible", true).commit();
            FriendInfo.CheckBox_Invisible = true;
        } else {
            preferencias.edit().putBoolean("onCheckBox_Invisible", false).commit();
            FriendInfo.CheckBox_Invisible = false;

        }

    }

    public void onCheckBox_Remember(View view) {
        if (((CheckBox) view).isChecked()) {
            preferencias.edit().putBoolean("onCheckBox_Remember", true).commit();
            FriendInfo.CheckBox_Remember = true;
        } else {
            preferencias.edit().putBoolean("onCheckBox_Remember", false).commit();
            FriendInfo.CheckBox_Remember = false;
        }

    }

    public void vibrar() {
        Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate(400);

        if (mp != null)
            mp.release();
        mp = MediaPlayer.create(Login.this, R.raw.buzz);
        mp.start();
    }

    public void Resolucion() {
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);

        int densidad = metrics.densityDpi;
        switch (densidad) {
            case DisplayMetrics.DENSITY_LOW: //120
                break;
            case DisplayMetrics.DENSITY_XXHIGH: //480
                FriendInfo.Indexmt = 30;
                break;
            case DisplayMetrics.DENSITY_XHIGH://320
                FriendInfo.Indexmt = 25;
                break;
            case DisplayMetrics.DENSITY_HIGH://240
                FriendInfo.Indexmt = 15;
                break;
            case DisplayMetrics.DENSITY_TV://213
                FriendInfo.Indexmt = 12;
                break;
            case DisplayMetrics.DENSITY_MEDIUM://160
                FriendInfo.Indexmt = 7;
                break;

        }

    }

    public static void ShowNotificacionSonido(Context ctx, String from, String msg, String proto, String fullnfile, String mpAudio, String trueS, String Avatar) {

        int icon = R.drawable.vc;
        long when = System.currentTimeMillis();
        String text = from + ": " + ((fullnfile.length() >= 20) ? fullnfile.substring(0, 20) + "..." : fullnfile);
        NotificationManager mNotificationManager = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = new Notification(icon, ctx.getResources().getString(R.string.notifitext), when);
        String title = ctx.getResources().getString(R.string.notimsg) + " (" + from + ")";


        Intent notificationIntent = new Intent(ctx, Mensajes.class);
        notificationIntent.putExtra("username", from);
        notificationIntent.putExtra("Protocol", proto);
        notificationIntent.putExtra("text", msg);
        notificationIntent.putExtra("mpLink", mpAudio);
        notificationIntent.putExtra("mpTipo", trueS);
        notificationIntent.putExtra("linkavatar", Avatar);
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

        int requestID = (from + proto).hashCode();
        int flags = PendingIntent.FLAG_CANCEL_CURRENT;

        PendingIntent contentIntent = PendingIntent.getActivity(ctx, requestID, notificationIntent, flags);

        notification.setLatestEventInfo(ctx, title, text, contentIntent);
        mNotificationManager.notify((from + proto).hashCode(), notification);

    }

    public void PlaySonido(String Link) {

        reLink = Link;

        Thread arrancar = new Thread() {

            public void run() {
                Uri myUri = Uri.parse(reLink);
                MediaPlayer mediaPlayer = new MediaPlayer();
                try {

                    mediaPlayer.setDataSource(Login.this, myUri);
                    mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                    mediaPlayer.prepare();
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

    public void tiempoPing(boolean timp) {
        mRunPing = timp;
        // a good login after a reconnect keeps the watch that is already counting
        if (timp && hiloPing != null && hiloPing.isAlive())
            return;

        Thread arrancar = hiloPing = new Thread() {

            public void run() {
                while (mRunPing) {

                    try {
                        Thread.sleep(30000);
                    } catch (InterruptedException e2) {
                        e2.printStackTrace();
                    }

                    tiempo = tiempo + 1;

                    if (6 == tiempo) {
                        Modulo.mReconect = 2;
                        new connectTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "");

                    } else if (12 == tiempo) {
                        Modulo.mReconect = 2;
                        new connectTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "");

                    } else if (18 == tiempo) {
                        Modulo.mReconect = 2;
                        new connectTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "");

                    } else if (22 == tiempo) {
                        mRunPing = false;
                    }
                }
            }
        };
        if (mRunPing)
            arrancar.start();
        else
            arrancar.stop();
    }

    private void MPsSonido(Context ctx, String User, String Proto, String pack, String filtroTextoAll, String avatar) {
        if (FriendInfo.checkBoxSound_mp) {
            if (FriendInfo.checkBox_ignore_mp) {
                Db_table.IgnoreSearchMP(ctx, User, Proto, pack, filtroTextoAll, avatar);
            } else {
                ShowNotificacionSonido(ctx, User, "", Proto, getResources().getString(R.string.sendaudio), pack, "1", avatar);
            }
        }
    }

    private void MPs2Sonido(Context ctx, String User, String Proto, String pack) {
        if (FriendInfo.checkBoxSound_mp) {
            if (FriendInfo.checkBox_ignore_mp) {
                Db_table.IgnoreSearchMP2(ctx, User, Proto, pack);
            } else {
                Mensajes.SendMensajes("", "b", pack, "1");
                Db_table.Add_Historial(ctx, User, Proto, pack, "b", "1", pack);
            }
        }
    }

    private void openMenu() {

        menuItems = new ArrayList<String>();
        menuIcons = new ArrayList<Integer>();
        menuItems.clear();
        menuItems.add("" + getResources().getString(R.string.menu_disconnect));
        menuItems.add("" + getResources().getString(R.string.menu_close));

        menuIcons.clear();
        menuIcons.add(R.drawable.menu_disconnect_0);
        menuIcons.add(R.drawable.endturn_32);

        simpleList = (ListView) findViewById(R.id.ListView_listado);
        CustomAdapter customAdapter = new CustomAdapter(getApplicationContext(), menuItems, menuIcons);
        simpleList.setAdapter(customAdapter);
        simpleList.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> pariente, View miembro, int Posicion, long idconect) {

                switch (Posicion) {
                    case 0:
                        Db_table.deleteAll_Text_Room(Login.this);
                        Modulo.DeConectado(TCPClient.strUser);
                        Modulo.strRoom_Select = "";
                        try {
                            Thread.sleep(1000);
                        } catch (InterruptedException e2) {
                            e2.printStackTrace();
                        }
                        TCPClient.stopClient();
                        break;
                    case 1:
                        Db_table.deleteAll_Text_Room(Login.this);
                        Modulo.DeConectado(TCPClient.strUser);
                        Modulo.strRoom_Select = "";
                        try {
                            Thread.sleep(1000);
                        } catch (InterruptedException e2) {
                            e2.printStackTrace();
                        }
                        TCPClient.stopClient();
                        finish();
                        break;
                }
                drawerLayout.closeDrawers();

            }
        });
    }

    @Override
    public void onBackPressed() {
        drawerLayout.openDrawer(drawerViewMenu);
    }

    public static int removeDuplicates() {

        int size = Db_table.cuenta.size();
        int duplicates = 0;
        for (int i = 0; i < size - 1; i++) {
            for (int j = i + 1; j < size; j++) {
                if (Db_table.cuenta.get(j).equals(Db_table.cuenta.get(i)) && Db_table.protocol.get(j).equals(Db_table.protocol.get(i))) {
                    duplicates++;
                    Db_table.cuenta.remove(j);
                    Db_table.webcam.remove(j);
                    Db_table.nivel.remove(j);
                    Db_table.copa.remove(j);
                    Db_table.protocol.remove(j);
                    Db_table.genero.remove(j);

                    j--;
                    size--;
                }
            }

        }
        return duplicates;
    }

    public static Bitmap getImagemSmiley(String path) {

        InputStream in = null;
        try {
            in = assetManager.open("msmiley/" + path);
        } catch (Exception e) {
        }
        Bitmap temp = BitmapFactory.decodeStream(in, null, null);
        try {
            in.close();
        } catch (Exception e) {
        }
        return temp;

    }

    public static class ImageGetters implements Html.ImageGetter {

        public Drawable getDrawable(String source) {

            Drawable d = new BitmapDrawable(mContext.getResources(), getImagemSmiley(source));
            d.setBounds(0, 0, d.getIntrinsicWidth() + FriendInfo.Indexmt, d.getIntrinsicHeight() + FriendInfo.Indexmt);
            return d;

        }

    }

}
