package com.gartavan.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Environment;
import android.os.Vibrator;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.gartavan.chat.adapters.buddyImageLoadAdapter;
import com.gartavan.chat.db.Db_table;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import stubserver.TestClient;
import swipemenu.SwipeMenuListView;

/** Private chat: what a friend sends reaches Mensajes, and the settings that govern it. */
public class MensajesTest extends AppTest {
    private final List<ShadowMediaPlayer> players = new CopyOnWriteArrayList<ShadowMediaPlayer>();
    private String audio;

    @Before
    public void media() throws Exception {
        FriendInfo.activeFriend = null;
        ShadowMediaPlayer.setCreateListener((mp, shadow) -> players.add(shadow));
        audio = "http://127.0.0.1:" + server.webPort() + "/gifts_android/mp3/rose.mp3";
        known(audio);
        known("android.resource://com.gartavan.chat/" + R.raw.buzz);
    }

    @Test
    public void messageWhileClosedNotifiesAndOpensChatWithIt() throws Exception {
        TestClient beto = other("beto", "beto123");
        loginAs("ana", "ana123");
        beto.send(26, "beto", "ana", "hola ana");
        Mensajes m = open(notification("beto"));
        assertEquals("beto", ((TextView) m.findViewById(R.id.mpNick)).getText().toString());
        assertTrue(Mensajes.chats.get(0).contains("hola ana"));
        assertEquals(0, shadowOf(nm()).getAllNotifications().size());
    }

    @Test
    public void openChatShowsSendsAndKeepsHistory() throws Exception {
        TestClient beto = other("beto", "beto123");
        Mensajes m = chatWith(loginAs("ana", "ana123"), "beto");
        beto.send(26, "beto", "ana", "que tal");
        until("row", () -> Mensajes.chats.size() == 1);
        assertTrue(Mensajes.chats.get(0).contains("que tal"));
        assertEquals(0, shadowOf(nm()).getAllNotifications().size());
        ((EditText) m.findViewById(R.id.mpText)).setText("bien");
        m.findViewById(R.id.mpSend).performClick();
        assertNotNull(beto.await('\u0006', "bien", 5000));

        m.onBackPressed();
        chatWith(next(m, Contacts.class), "beto");
        assertEquals(2, Mensajes.chats.size());
        assertTrue(Mensajes.chats.get(1).contains("bien"));
        assertEquals("[b, a]", Mensajes.nickname.toString());
    }

    @Test
    public void buzzShowsAndVibratesOnlyWithBuzzSetting() throws Exception {
        TestClient beto = other("beto", "beto123");
        Contacts c = loginAs("ana", "ana123");
        check(R.id.checkBox_buzz, false);
        chatWith(c, "beto");
        Vibrator vib = (Vibrator) RuntimeEnvironment.getApplication().getSystemService(Context.VIBRATOR_SERVICE);
        beto.send(26, "beto", "ana", "<ding>");
        until("buzz row", () -> Mensajes.chats.size() == 1);
        assertTrue(Mensajes.comments.get(0).toString().contains("Buzz!!!"));
        assertEquals(0, shadowOf(vib).getMilliseconds());

        check(R.id.checkBox_buzz, true);
        beto.send(26, "beto", "ana", "<ding>");
        until("vibration", () -> shadowOf(vib).getMilliseconds() == 400);
        assertEquals(2, Mensajes.chats.size());
    }

    @Test
    public void giftRowOpensGiftsToastWithPictureAndSound() throws Exception {
        TestClient beto = other("beto", "beto123");
        loginAs("ana", "ana123");
        beto.send(33, "beto", "ana", "rose");
        open(notification("beto"));
        assertEquals("[4]", Mensajes.tipoSonido.toString());
        row(0).findViewById(R.id.item_text).performClick();
        final Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d instanceof Gifts_Toast);
        until("gift picture", () -> ((TextView) d.findViewById(R.id.textView1)).getText().toString().contains("gift"));
        until("gift sound", () -> played(audio));
    }

    @Test
    public void audioPlaysInOpenChatAndRowTogglesPlayPause() throws Exception {
        TestClient beto = other("beto", "beto123");
        chatWith(loginAs("ana", "ana123"), "beto");
        beto.send(34, "beto", "ana", audio);
        until("audio played on arrival", () -> played(audio));
        assertEquals("[1]", Mensajes.tipoSonido.toString());
        players.clear();
        View r = row(0);
        r.findViewById(R.id.imgPlay).performClick();
        until("row plays", () -> played(audio));
        assertEquals("2", Mensajes.tipoSonido.get(0));
        r.findViewById(R.id.imgPlay).performClick();
        assertEquals("1", Mensajes.tipoSonido.get(0));
        assertEquals(ShadowMediaPlayer.State.PAUSED, players.get(0).getState());
        r.findViewById(R.id.imgPlay).performClick();
        until("row plays again", () -> players.size() == 2 && played(audio));
        assertEquals(ShadowMediaPlayer.State.END, players.get(0).getState());
    }

    @Test
    public void audioThatCannotLoadIsReleased() throws Exception {
        String lost = audio.replace("rose", "none");
        ShadowMediaPlayer.addException(DataSource.toDataSource(lost), new IOException("unreachable"));
        TestClient beto = other("beto", "beto123");
        chatWith(loginAs("ana", "ana123"), "beto");
        beto.send(34, "beto", "ana", lost);
        until("player released", () -> !players.isEmpty() && players.get(0).getState() == ShadowMediaPlayer.State.END);
        row(0).findViewById(R.id.imgPlay).performClick();
        assertEquals("2", Mensajes.tipoSonido.get(0));
        until("row back to play", () -> "1".equals(Mensajes.tipoSonido.get(0)));
    }

    @Test
    public void longPressTranslatesOffTheUiThread() throws Exception {
        TestClient beto = other("beto", "beto123");
        chatWith(loginAs("ana", "ana123"), "beto");
        beto.send(26, "beto", "ana", "hola");
        until("row", () -> Mensajes.chats.size() == 1);
        silentTranslator();
        longPressLeavesTheUiFree(row(0).findViewById(R.id.item_text));
        until("empty answer shown", () -> !Mensajes.comments.get(0).toString().contains("hola"));
    }

    @Test
    public void audioWhileClosedIsInTheChatTheNotificationOpens() throws Exception {
        TestClient beto = other("beto", "beto123");
        loginAs("ana", "ana123");
        beto.send(34, "beto", "ana", audio);
        open(notification("beto"));
        assertEquals("[1]", Mensajes.tipoSonido.toString());
        assertEquals(audio, Mensajes.LinkSound.get(0));
        assertTrue(players.isEmpty());
    }

    @Test
    public void selfieShowsAndTapEnlargesIt() throws Exception {
        TestClient beto = other("beto", "beto123");
        loginAs("ana", "ana123");
        beto.send(35, "beto", "ana", "foto.png");
        Mensajes m = open(notification("beto"));
        assertEquals("[5]", Mensajes.tipoSonido.toString());
        View zone = m.findViewById(R.id.mpImageZone);
        row(0).findViewById(R.id.imageSelfie).performClick();
        assertEquals(View.VISIBLE, zone.getVisibility());
        zone.performClick();
        assertEquals(View.GONE, zone.getVisibility());
    }

    @Test
    public void fileSavedWithProgressAndSenderTold() throws Exception {
        TestClient beto = other("beto", "beto123");
        chatWith(loginAs("ana", "ana123"), "beto");
        beto.send(36, "beto", "ana", "nota.txt", "1 KB");
        until("file row", () -> Mensajes.chats.size() == 1);
        assertEquals("nota.txt 1 KB", ((TextView) row(0).findViewById(R.id.txFilename)).getText().toString());
        row(0).findViewById(R.id.btSave).performClick();
        until("sender told", () -> beto.await('R', 10) != null);
        assertEquals(100, (int) Mensajes.processBarra.get(0));
        assertTrue(new File(Environment.getExternalStorageDirectory(), "nota.txt").length() > 0);

        beto.send(25, "beto", "ana", "FL");
        until("transfer row", () -> Mensajes.chats.size() == 2);
        assertTrue(Mensajes.comments.get(1).toString().contains(login.getString(R.string.copleteTransfer)));
    }

    @Test
    public void fileDismissedRemovesOnlyItsRow() throws Exception {
        TestClient beto = other("beto", "beto123");
        loginAs("ana", "ana123");
        beto.send(26, "beto", "ana", "toma");
        beto.send(36, "beto", "ana", "nota.txt", "1 KB");
        until("file notification", () -> notificationTipo("6"));
        open(shadowOf(nm()).getNotification(("beto" + "FL").hashCode()));
        assertEquals("[0, 6]", Mensajes.tipoSonido.toString());
        row(1).findViewById(R.id.btCancel).performClick();
        assertEquals("[0]", Mensajes.tipoSonido.toString());
        assertTrue(Mensajes.chats.get(0).contains("toma"));
        assertEquals(1, Mensajes.mAdapter.getCount());
    }

    @Test
    public void blockAllPrivateMessagesDropsTextButNotGifts() throws Exception {
        TestClient beto = other("beto", "beto123");
        loginAs("ana", "ana123");
        check(R.id.checkbox_blockallmps, true);
        beto.send(26, "beto", "ana", "cerrado");
        beto.send(33, "beto", "ana", "rose");
        open(notification("beto"));
        assertEquals("[4]", Mensajes.tipoSonido.toString());
        beto.send(26, "beto", "ana", "abierto");
        beto.send(33, "beto", "ana", "rose");
        until("gift in open chat", () -> Mensajes.chats.size() == 2);
        assertEquals("[4, 4]", Mensajes.tipoSonido.toString());
    }

    @Test
    public void blockStrangersDropsWhatAStrangerSendsButNotAFriend() throws Exception {
        TestClient dario = other("dario", "dario123"), beto = other("beto", "beto123");
        loginAs("ana", "ana123");
        check(R.id.checkBox_block_unk, true);
        sendAllKinds(dario, "bloqueado");
        dario.send(8, "dario", "FL");
        assertNotNull(dario.await('\u00b3', 5000)); // the server has passed on all of dario's
        beto.send(26, "beto", "ana", "amigo");
        notification("beto");
        assertEquals(1, shadowOf(nm()).getAllNotifications().size());
        check(R.id.checkBox_block_unk, false);
        dario.send(26, "dario", "ana", "abierto");
        open(notification("dario"));
        assertEquals("[0]", Mensajes.tipoSonido.toString());
        assertTrue(Mensajes.chats.get(0).contains("abierto"));
    }

    @Test
    public void ignoreListInPrivateDropsOnlyTheIgnored() throws Exception {
        TestClient beto = other("beto", "beto123");
        TestClient carla = other("carla", "carla123");
        loginAs("ana", "ana123");
        check(R.id.checkBox_ignoreMP, true);
        Db_table.Add_Ignore(login, "beto", "FL");
        beto.send(26, "beto", "ana", "no");
        beto.send(8, "beto", "FL");
        assertNotNull(beto.await('\u00b3', 5000));
        carla.send(26, "carla", "ana", "si");
        Notification n = notification("carla");
        assertEquals(1, shadowOf(nm()).getAllNotifications().size());
        open(n);
        assertTrue(Mensajes.chats.get(0).contains("si"));
    }

    @Test
    public void smileyFilterKeepsSmileysAsText() throws Exception {
        TestClient beto = other("beto", "beto123");
        chatWith(loginAs("ana", "ana123"), "beto");
        beto.send(26, "beto", "ana", "hey :)");
        until("row", () -> Mensajes.chats.size() == 1);
        assertTrue(Mensajes.chats.get(0).contains("<img src='1.png'/>"));
        check(R.id.checkBox_Filter_smiley, true);
        beto.send(26, "beto", "ana", "hey :)");
        until("row", () -> Mensajes.chats.size() == 2);
        assertTrue(Mensajes.chats.get(1).contains("hey :)"));
    }

    @Test
    public void perKindBoxesOffDropSelfiesFilesAudioAndGifts() throws Exception {
        TestClient beto = other("beto", "beto123");
        loginAs("ana", "ana123");
        for (int id : new int[] {R.id.checkBoxSelfieMP, R.id.checkBoxFilesMP, R.id.checkBoxSoundMP, R.id.checkBoxGiftsMP}) {
            check(id, false);
        }
        sendAllKinds(beto, "fin");
        open(notification("beto"));
        assertEquals("[0]", Mensajes.tipoSonido.toString());
        sendAllKinds(beto, "fin2");
        until("marker", () -> Mensajes.chats.size() == 2);
        assertEquals("[0, 0]", Mensajes.tipoSonido.toString());
        assertTrue(players.isEmpty());
    }

    private void sendAllKinds(TestClient from, String marker) throws Exception {
        from.send(33, "beto", "ana", "rose");
        from.send(34, "beto", "ana", audio);
        from.send(35, "beto", "ana", "foto.png");
        from.send(36, "beto", "ana", "nota.txt", "1 KB");
        from.send(26, "beto", "ana", marker);
    }

    private static void known(String source) {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(source), new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    private boolean played(String url) {
        for (ShadowMediaPlayer p : players) {
            if (DataSource.toDataSource(url).equals(p.getDataSource()) && p.getState() == ShadowMediaPlayer.State.STARTED) {
                return true;
            }
        }
        return false;
    }

    private NotificationManager nm() {
        return (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    private Notification notification(String from) {
        final int id = (from + "FL").hashCode();
        until("notification from " + from, () -> shadowOf(nm()).getNotification(id) != null);
        return shadowOf(nm()).getNotification(id);
    }

    private boolean notificationTipo(String tipo) {
        Notification n = shadowOf(nm()).getNotification(("beto" + "FL").hashCode());
        return n != null && tipo.equals(shadowOf(n.contentIntent).getSavedIntent().getStringExtra("mpTipo"));
    }

    /** Taps the notification: Mensajes built from its intent. */
    private Mensajes open(Notification n) {
        return Robolectric.buildActivity(Mensajes.class, shadowOf(n.contentIntent).getSavedIntent()).setup().get();
    }

    /** The swipe item "messages" on the friend's row. */
    private Mensajes chatWith(Contacts c, String friend) {
        ((SwipeMenuListView) c.findViewById(R.id.List2)).performMenuItemClick(buddyImageLoadAdapter.account.indexOf(friend), 0);
        return next(c, Mensajes.class);
    }

    /** Clicks a check box on the Setting screen until it shows the given state. */
    private void check(int id, boolean on) {
        Setting s = Robolectric.buildActivity(Setting.class).setup().get();
        android.widget.CheckBox box = (android.widget.CheckBox) s.findViewById(id);
        assertFalse(box.isChecked() == on);
        box.performClick();
    }

    private View row(int i) {
        return Mensajes.mAdapter.getView(i, null, null);
    }
}
