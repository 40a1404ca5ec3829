/*
 * Robolectric tests for the Contacts screen, run against a stub server with extra TestClient
 * accounts that send packets as ana's friends. Each test logs in as ana, drives the screen through
 * swipe items, the drawer or dialogs, then polls until the adapter's static lists in
 * buddyImageLoadAdapter change or until a peer receives an expected packet fragment. The adapter
 * lists, FriendInfo and Modulo are static and shared by every screen and test, so clearStatics
 * resets the two fields that tests change. Services the app starts are not run by Robolectric on
 * their own; service() waits for the start intent and runs the service by hand so its dialog
 * appears.
 */
package com.gartavan.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Service;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.gartavan.chat.adapters.buddyImageLoadAdapter;
import com.gartavan.chat.alerts.Avatar_view;
import com.gartavan.chat.alerts.InviteCam;
import com.gartavan.chat.alerts.MyCam;
import com.gartavan.chat.alerts.addUsersAuth;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.TestClient;
import swipemenu.SwipeMenuListView;
import webcam.RtmpStandIn;

/** The Contacts screen: the friend list, my status, the swipe items, friend requests, the drawer, webcams. */
public class ContactsTest extends AppTest {
    /**
     * Separators from TestClient; expected fragments are built as T + key + S + value + T, so a
     * match needs the whole key/value pair and not only the value.
     */
    static final String S = TestClient.S, T = TestClient.T;

    /**
     * Runs before every test because these statics outlive a test in the same JVM; the webcam test
     * ends expecting "Deactive", and drawerEntries relies on an empty room name at the start.
     */
    @Before
    public void clearStatics() {
        FriendInfo.inviteMyCamera = "Deactive";
        Modulo.strRoom_Select = "";
    }

    @Test
    public void listShowsFriendsAndFollowsTheirChanges() throws Exception {
        TestClient beto = other("beto", "beto123");
        Contacts contacts = loginAs("ana", "ana123");
        ListView list = contacts.findViewById(R.id.List2);
        // A null convertView makes the adapter build a fresh row for beto's current index, so the
        // row reflects the adapter's data now.
        final View row = Contacts.adapter.getView(pos("beto"), null, list);
        assertEquals("beto", text(row, R.id.buddyNick));
        assertEquals(contacts.getString(R.string.Disponible), text(row, R.id.buddyStatus));
        assertEquals(R.drawable.opi_available, resOf(row, R.id.buddyStatusIcon));
        assertEquals(R.drawable.fl, resOf(row, R.id.buddyProtoIcon));
        // The row first shows the avatares placeholder; the load is done only when the drawable
        // comes from some other resource.
        until("avatar loaded", () -> {
            Drawable d = ((ImageView) Contacts.adapter.getView(pos("beto"), null, list)
                    .findViewById(R.id.buddyAvatar)).getDrawable();
            return d != null && shadowOf(d).getCreatedFromResId() != R.drawable.avatares;
        });
        // carla has no running client in this test, and the list shows her as Invisible.
        assertEquals(contacts.getString(R.string.Invisible), status("carla"));
        // A status packet carrying code 3 is what must turn beto's text into Ausente and his icon
        // into opi_idle.
        beto.send(7, "beto", "3", "null");
        until("beto away", () -> contacts.getString(R.string.Ausente).equals(status("beto")));
        assertEquals(R.drawable.opi_idle, (int) buddyImageLoadAdapter.xImgStatus.get(pos("beto")));
        TestClient carla = other("carla", "carla123"), dario = other("dario", "dario123");
        carla.send(7, "carla", "11", "Leyendo");
        until("carla's text", () -> "Leyendo".equals(status("carla")));
        // dario is listed as soon as ana asks, before he answers; the 29 packet with "1" then
        // accepts, as in addFriendAcceptedShowsBothSides.
        addUser(contacts, "dario", "hola");
        until("dario listed", () -> pos("dario") >= 0);
        dario.send(29, "dario", "ana", "FL", "1");
        dario.send(7, "dario", "10", "Cocinando");
        until("dario's text", () -> "Cocinando".equals(status("dario")));
        // After packet 11 from beto, his entry is dropped, which leaves carla and dario, the 2
        // counted below.
        beto.send(11, "beto", "ana", "FL");
        until("beto gone", () -> pos("beto") < 0);
        assertEquals(2, list.getAdapter().getCount());
        // A new Contacts instance must rebuild the list with the custom texts kept, not reset them
        // to the plain status names.
        Robolectric.buildActivity(Contacts.class).setup(); // opened again, as back from a chat
        assertEquals("Leyendo", status("carla"));
        assertEquals("Cocinando", status("dario"));
        // Code 9 with an empty text reaches FriendInfo.AmigoStatus; the next reopen checks that
        // such a code does not disturb dario's text.
        carla.send(7, "carla", "9", ""); // a code the list has no text for
        until("carla's code", () -> FriendInfo.AmigoStatus.contains("9"));
        Robolectric.buildActivity(Contacts.class).setup();
        assertEquals("Cocinando", status("dario"));
    }

    @Test
    public void spinnerStatusReachesFriend() throws Exception {
        TestClient beto = other("beto", "beto123");
        Contacts contacts = loginAs("ana", "ana123");
        ((Spinner) contacts.findViewById(R.id.spinner)).setSelection(4);
        got(beto, '\u0016', T + "1" + S + "ana" + T + "2" + S + "7" + T);
    }

    @Test
    public void statusTextWithAndWithoutIconAndEmpty() throws Exception {
        TestClient beto = other("beto", "beto123");
        loginAs("ana", "ana123");
        // With the icon box clicked, the status goes out with code 10 and the text under key "3".
        statusText("Hola", true);
        got(beto, '\u0016', T + "2" + S + "10" + T + "3" + S + "Hola" + T);
        assertTrue(Contacts.StatusClick.getText().toString().contains("Hola"));
        // Empty text and no icon click; what it sends is checked below through the packet list.
        statusText("", false);
        Dialog d = statusText(null, true);
        // This second click undoes the one statusText made, so the box is back to how the dialog
        // opened; the expected code is then 11, not 10.
        d.findViewById(R.id.checkBoxIcon).performClick();
        ((EditText) d.findViewById(R.id.txMsg)).setText("Chau");
        d.findViewById(R.id.OkButton).performClick();
        got(beto, '\u0016', T + "2" + S + "11" + T + "3" + S + "Chau" + T);
        // Collects every status packet from ana that beto received, in arrival order, keeping
        // those whose character at index 11 is the type char waited for above.
        List<String> mine = new ArrayList<String>();
        for (String p : beto.received()) {
            if (p.charAt(11) == '\u0016' && p.contains(T + "1" + S + "ana" + T)) {
                mine.add(p);
            }
        }
        // The last packet is the Chau one; the one before it must still carry Hola, so the empty
        // entry never blanked the text.
        assertTrue(mine.get(mine.size() - 2).contains("Hola"));
        // The OK click with text must close the dialog that statusText left open.
        assertFalse(d.isShowing());
    }

    /** Native graphics: Profiles decodes a missing crown asset (null stream), which only the legacy shadow rejects. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void swipeOpensProfileAndMessages() throws Exception {
        Contacts contacts = loginAs("ana", "ana123");
        // Swipe item 1 opens the friend's profile; the start is picked up from login, the activity
        // that launches it.
        swipe(contacts, "beto", 1);
        Profiles profiles = next(login, Profiles.class);
        assertTrue(text(profiles.getWindow().getDecorView(), R.id.txRealname).contains("Alberto Diaz"));
        // Swipe item 0 opens the private chat with the friend's nick and protocol, and Contacts
        // finishes.
        swipe(contacts, "beto", 0);
        Mensajes chat = next(contacts, Mensajes.class);
        assertEquals("beto", text(chat.getWindow().getDecorView(), R.id.mpNick));
        assertEquals("FL", Mensajes.elProto);
        assertTrue(contacts.isFinishing());
    }

    @Test
    public void webcamInvitesOnlyWhileMyCamIsOn() throws Exception {
        TestClient beto = other("beto", "beto123");
        Contacts contacts = loginAs("ana", "ana123");
        // Before my cam is on, swipe item 2 must send beto nothing; the null await below checks
        // that no '#' packet came.
        swipe(contacts, "beto", 2);
        // Drawer entry 4 starts MyCam, which shows the publishing dialog and sends status code 12.
        drawer(contacts, 4);
        service(MyCam.class);
        got(beto, '\u0016', T + "1" + S + "ana" + T + "2" + S + "12" + T);
        assertNull(beto.await('#', 0));
        AlertDialog cam = ShadowAlertDialog.getLatestAlertDialog();
        RtmpStandIn view = cam.findViewById(R.id.camView);
        assertTrue(view.isPublishing());
        // The publish URL is built from host10, ana's nick and the token the app made for this
        // session.
        assertEquals("rtmp://" + FriendInfo.host10 + "/live/ana/" + FriendInfo.token_my_webcam, view.getUrl());
        // Now that the cam is on, the same swipe item sends beto an invite with key 79 holding
        // that token.
        swipe(contacts, "beto", 2);
        got(beto, '#', T + "79" + S + FriendInfo.token_my_webcam + T);
        // Packet 31 adds beto to CuentaCamInv and packet 32 removes him, so the set is empty again
        // below.
        beto.send(31, "beto", "ana", "FL");
        until("beto watches", () -> FriendInfo.CuentaCamInv.contains("beto"));
        beto.send(32, "beto", "ana", "FL");
        until("beto left", () -> FriendInfo.CuentaCamInv.isEmpty());
        // Closing the cam dialog stops publishing, sends status code 1 and puts inviteMyCamera
        // back to Deactive.
        cam.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        got(beto, '\u0016', T + "1" + S + "ana" + T + "2" + S + "1" + T);
        assertFalse(view.isPublishing());
        assertEquals("Deactive", FriendInfo.inviteMyCamera);
    }

    @Test
    public void swipeDeleteRemovesOnBothSides() throws Exception {
        TestClient carla = other("carla", "carla123");
        Contacts contacts = loginAs("ana", "ana123");
        // Swipe item 3 deletes carla: she gets a packet naming ana, her row goes, and the server
        // ends the friendship.
        swipe(contacts, "carla", 3);
        got(carla, '\u001a', "ana");
        until("carla gone", () -> pos("carla") < 0);
        assertFalse(server.areFriends("ana", "carla"));
        // Only beto is left of the two starting friends.
        assertEquals(1, FriendInfo.Amigocuenta.size());
    }

    @Test
    public void addFriendAcceptedShowsBothSides() throws Exception {
        TestClient dario = other("dario", "dario123");
        Contacts contacts = loginAs("ana", "ana123");
        // The request message entered in AddUser is what dario receives.
        addUser(contacts, "dario", "soy ana");
        got(dario, '\u0018', "soy ana");
        until("dario listed", () -> pos("dario") >= 0);
        // The "1" in packet 29 accepts; after it dario shows as available and the server records
        // the friendship.
        dario.send(29, "dario", "ana", "FL", "1");
        until("dario available", () -> contacts.getString(R.string.Disponible).equals(status("dario")));
        assertTrue(server.areFriends("ana", "dario"));
    }

    @Test
    public void addFriendRefusedDropsTheEntry() throws Exception {
        TestClient dario = other("dario", "dario123");
        Contacts contacts = loginAs("ana", "ana123");
        // A blank account keeps AddUser open and shows the add_empty toast without sending
        // anything.
        AddUser add = addUser(contacts, "  ", "x");
        assertTrue(add.isShowing());
        assertEquals(contacts.getString(R.string.add_empty), ShadowToast.getTextOfLatestToast());
        addUser(contacts, "dario", "hola");
        got(dario, '\u0018', "ana");
        until("dario listed", () -> pos("dario") >= 0);
        // The "0" answer refuses, and the entry added while waiting is removed.
        dario.send(29, "dario", "ana", "FL", "0");
        until("dario gone", () -> pos("dario") < 0);
        assertFalse(server.areFriends("ana", "dario"));
    }

    @Test
    public void requestAcceptedInDialog() throws Exception {
        TestClient dario = other("dario", "dario123");
        Contacts contacts = loginAs("ana", "ana123");
        // Packet 28 carries dario's request text, which must appear in the addUsersAuth dialog.
        dario.send(28, "dario", "ana", "FL", "agregame");
        service(addUsersAuth.class);
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(ask).getMessage().toString().contains("agregame"));
        // Accepting sends ana's status to dario and lists him as available.
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        got(dario, '\u0016', T + "1" + S + "ana" + T);
        until("dario available", () -> contacts.getString(R.string.Disponible).equals(status("dario")));
        assertTrue(server.areFriends("ana", "dario"));
    }

    @Test
    public void requestRefusedInDialog() throws Exception {
        TestClient dario = other("dario", "dario123");
        loginAs("ana", "ana123");
        dario.send(28, "dario", "ana", "FL", "agregame");
        Service auth = service(addUsersAuth.class);
        // Refusing sends dario a packet naming ana, and the service then stops itself.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        got(dario, '\u001a', "ana");
        assertFalse(server.areFriends("ana", "dario"));
        assertTrue(shadowOf(auth).isStoppedBySelf());
    }

    @Test
    public void addRequestsOffAsksNothing() throws Exception {
        TestClient dario = other("dario", "dario123");
        Contacts contacts = loginAs("ana", "ana123");
        // Drawer entry 5 opens Setting, where the box below turns off friend requests.
        drawer(contacts, 5);
        Setting setting = next(contacts, Setting.class);
        setting.findViewById(R.id.checkBoxAddMP).performClick();
        dario.send(28, "dario", "ana", "FL", "agregame");
        // The avatar packet follows the request as a marker: service() takes the next started
        // service and must find Avatar_view, so the request started nothing before it.
        dario.send(45, "dario", "ana");
        service(Avatar_view.class);
        // Nothing else is queued either, so no request dialog service was started.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
    }

    @Test
    public void drawerEntries() throws Exception {
        Contacts contacts = loginAs("ana", "ana123");
        // Entry 0 shows the AddUser dialog with "contact" in its title.
        drawer(contacts, 0);
        assertTrue(ShadowDialog.getLatestDialog() instanceof AddUser);
        assertTrue(shadowOf(ShadowDialog.getLatestDialog()).getTitle().toString().contains("contact"));
        drawer(contacts, 1);
        assertEquals(ListGeneral.class.getName(), startedBy(contacts));
        // With no room chosen, entry 2 leads to the room list, ListGeneral.
        drawer(contacts, 2);
        assertEquals(ListGeneral.class.getName(), startedBy(contacts));
        // A separate String instance equal to "null", so only a comparison by equals, not by
        // reference, can match it; it must still count as no room.
        Modulo.strRoom_Select = new String("null"); // a name read at run time
        contacts.onOptionsItemSelected(new RoboMenuItem(R.id.menu_chat));
        assertEquals(ListGeneral.class.getName(), startedBy(contacts));
        // With a room name set, entry 2 goes to ChatRooom.
        Modulo.strRoom_Select = "Lobby";
        drawer(contacts, 2);
        assertEquals(ChatRooom.class.getName(), startedBy(contacts));
        drawer(contacts, 5);
        assertEquals(Setting.class.getName(), startedBy(contacts));
        // Entry 3 goes back to Login, clears the chosen room and takes ana offline on the server.
        drawer(contacts, 3);
        assertEquals(Login.class.getName(), startedBy(contacts));
        assertEquals("", Modulo.strRoom_Select);
        until("ana offline", () -> !server.isOnline("ana"));
    }

    @Test
    public void friendWebcamWatchedAndLeft() throws Exception {
        TestClient beto = other("beto", "beto123");
        loginAs("ana", "ana123");
        // Packet 9 invites ana to beto's webcam with stream key k7q, which the InviteCam dialog
        // names.
        beto.send(9, "beto", "FL", "ana", "FL", "k7q");
        service(InviteCam.class);
        AlertDialog invite = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(invite).getMessage().toString().contains("beto"));
        // Accepting sends beto a '$' packet naming ana and opens the player on beto's stream URL.
        invite.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        got(beto, '$', T + "2" + S + "ana" + T);
        AlertDialog watch = ShadowAlertDialog.getLatestAlertDialog();
        RtmpStandIn view = watch.findViewById(R.id.camView);
        assertTrue(view.isPlaying());
        assertEquals("rtmp://" + FriendInfo.host10 + "/live/beto/k7q", view.getUrl());
        // Closing the player stops playback and sends beto a '&' packet naming ana.
        watch.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        got(beto, '&', T + "2" + S + "ana" + T);
        assertFalse(view.isPlaying());
    }

    @Test
    public void friendAvatarShown() throws Exception {
        TestClient beto = other("beto", "beto123");
        loginAs("ana", "ana123");
        // Packet 45 asks the app to show beto's avatar; the link falls back to the default
        // picture.
        beto.send(45, "beto", "ana");
        Service av = service(Avatar_view.class);
        assertEquals(FriendInfo.linktheAvatar + "default_top_avatar.png", FriendInfo.imgAvatar_link);
        final ImageView img = ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.avatarImage);
        until("avatar loaded", () -> img.getDrawable() != null
                && shadowOf(img.getDrawable()).getCreatedFromResId() != R.drawable.avatares);
        // A tap on the image closes it and the service stops itself.
        img.performClick();
        until("closed", () -> shadowOf(av).isStoppedBySelf());
    }

    // ---- helpers

    private static int pos(String nick) {
        // -1 when the nick is not in the adapter's list, which the tests use to mean the row is
        // gone.
        return buddyImageLoadAdapter.account.indexOf(nick);
    }

    private static String status(String nick) {
        int i = pos(nick);
        // null rather than an exception for a missing nick, so waits can poll it safely.
        return i < 0 ? null : buddyImageLoadAdapter.xStatus.get(i).toString();
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static int resOf(View parent, int id) {
        return shadowOf(((ImageView) parent.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /** Waits until c receives a packet of that type holding part; returns it. */
    private String got(final TestClient c, final char type, final String part) {
        // One-slot array so the lambda can hand back the packet it found; locals used in a lambda
        // must be effectively final.
        final String[] p = new String[1];
        until(c.user + " gets " + part, () -> (p[0] = c.await(type, part, 20)) != null);
        return p[0];
    }

    private void swipe(Contacts contacts, String nick, int item) {
        ((SwipeMenuListView) contacts.findViewById(R.id.List2)).performMenuItemClick(pos(nick), item);
        // Runs the work the click posted to the main looper before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void drawer(Contacts contacts, int position) {
        ListView menu = contacts.findViewById(R.id.ListView_listado);
        // The adapter builds the entry view so the click goes through the list's normal item-click
        // path with that position.
        menu.performItemClick(menu.getAdapter().getView(position, null, menu), position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String startedBy(Contacts contacts) {
        // Takes the next queued start, so each call checks one start in the order they happened.
        return shadowOf(contacts).getNextStartedActivity().getComponent().getClassName();
    }

    /** Opens the status text dialog from the status label; text null leaves it open. */
    private Dialog statusText(String text, boolean icon) {
        // StatusClick is the static label on Contacts; clicking it must open DialogoStatusTxt.
        Contacts.StatusClick.performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d instanceof DialogoStatusTxt);
        if (icon) {
            d.findViewById(R.id.checkBoxIcon).performClick();
        }
        if (text != null) {
            ((EditText) d.findViewById(R.id.txMsg)).setText(text);
            d.findViewById(R.id.OkButton).performClick();
        }
        return d;
    }

    private AddUser addUser(Contacts contacts, String account, String message) {
        // Drawer entry 0 opens AddUser; the fields are filled and OK clicked, and the dialog is
        // returned so a rejected entry can be checked.
        drawer(contacts, 0);
        AddUser d = (AddUser) ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.addAccount)).setText(account);
        ((EditText) d.findViewById(R.id.addMessage)).setText(message);
        d.findViewById(R.id.addOk).performClick();
        return d;
    }

    /** Waits until the app starts that service, then runs it as the system would. */
    private <X extends Service> X service(Class<X> cls) {
        final Intent[] i = new Intent[1];
        until(cls.getSimpleName() + " started",
                () -> (i[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null);
        assertEquals(cls.getName(), i[0].getComponent().getClassName());
        // create then startCommand with flags 0 and start id 1 runs the service as the system
        // would; it must then have shown an alert dialog.
        X s = Robolectric.buildService(cls, i[0]).create().startCommand(0, 1).get();
        assertNotNull(ShadowAlertDialog.getLatestAlertDialog());
        return s;
    }
}
