/*
 * Robolectric tests for the Login screen and the connection it opens to the stub server: a full
 * login with credits and friends' status, remembered fields, rejected or failed logins, pings,
 * reader shutdown and the ways to disconnect or close. Most tests log in through AppTest's loginAs
 * and then act on the static TCPClient socket or the server's view of ana. Checks that need a
 * network answer poll with until, since replies arrive on other threads.
 */
package com.gartavan.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import com.gartavan.chat.adapters.buddyImageLoadAdapter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

public class LoginTest extends AppTest {
    @Test
    public void loginShowsFriendsWithTheirStatus() throws Exception {
        other("beto", "beto123");
        // The credits given here come back from the server during this login.
        server.account("ana").addCredits(500);
        // Cleared so the checks below can only pass on values set by this login.
        FriendInfo.ElCredito = null;
        FriendInfo.PacketRegalos = null;
        startLogin("ana", "ana123").findViewById(R.id.btLogin).performClick();
        // The static progress dialog must show while the login is on the way and be gone once
        // Contacts opens.
        ProgressDialog wait = ProgressAsyncTask.progressDialog;
        assertTrue(wait.isShowing());
        next(login, Contacts.class);
        assertFalse(wait.isShowing());
        assertTrue(server.isOnline("ana"));
        assertEquals("rose", FriendInfo.PacketRegalos[0]);
        // goodlogin's credits come Base64-encoded
        until("credits from goodlogin", () -> "500".equals(FriendInfo.ElCredito));
        // The same credit, as an int.
        assertEquals(500, FriendInfo.stCredito);
        assertEquals(2, Contacts.adapter.getCount());
        // beto, logged in above, is listed with status id "1"; carla, who has no client here, with
        // "2".
        assertEquals("1", statusOf("beto"));
        assertEquals("2", statusOf("carla"));
    }

    private static String statusOf(String friend) {
        return buddyImageLoadAdapter.statusId.get(buddyImageLoadAdapter.account.indexOf(friend));
    }

    @Test
    public void rememberMeRefillsTheFieldsAndInvisibleLogsInWithStatus2() {
        startLogin("ana", "ana123");
        // Remember-me and invisible are both clicked before login, so both are saved and the
        // server sees status 2.
        login.findViewById(R.id.checkBoxRem).performClick();
        login.findViewById(R.id.checkBox_invisible).performClick();
        login.findViewById(R.id.btLogin).performClick();
        next(login, Contacts.class);
        assertEquals(2, server.status("ana"));

        // A fresh Login must refill both fields and both boxes from what was saved.
        Login again = Robolectric.buildActivity(Login.class).setup().get();
        assertEquals("ana", ((EditText) again.findViewById(R.id.txtUser)).getText().toString());
        assertEquals("ana123", ((EditText) again.findViewById(R.id.txtPass)).getText().toString());
        assertTrue(((CheckBox) again.findViewById(R.id.checkBoxRem)).isChecked());
        assertTrue(((CheckBox) again.findViewById(R.id.checkBox_invisible)).isChecked());
    }

    @Test
    public void emptyFieldsToastIncorrectAndAWrongPasswordInvalidus() {
        // Empty user, then empty password, each give the incorrect toast locally; only the wrong
        // password reaches the server.
        startLogin("", "ana123").findViewById(R.id.btLogin).performClick();
        assertEquals(login.getString(R.string.incorrect), ShadowToast.getTextOfLatestToast());
        ((EditText) login.findViewById(R.id.txtUser)).setText("ana");
        ((EditText) login.findViewById(R.id.txtPass)).setText("");
        login.findViewById(R.id.btLogin).performClick();
        assertEquals(login.getString(R.string.incorrect), ShadowToast.getTextOfLatestToast());
        ((EditText) login.findViewById(R.id.txtPass)).setText("mala");
        login.findViewById(R.id.btLogin).performClick();
        untilToast(R.string.invalidus);
        assertEquals(3, ShadowToast.shownToastCount()); // the empty fields sent nothing
        assertFalse(ProgressAsyncTask.progressDialog.isShowing());
        assertFalse(login.isFinishing());
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(server.isOnline("ana"));
    }

    @Test
    public void serverNotRunningToastsErrorserver() {
        startLogin("ana", "ana123");
        // Stopped after the screen is up and before the click, so the connection attempt fails.
        server.stop();
        login.findViewById(R.id.btLogin).performClick();
        untilToast(R.string.errorserver);
        assertFalse(ProgressAsyncTask.progressDialog.isShowing());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void serverPingIsAnswered() {
        loginAs("ana", "ana123");
        server.pingAll();
        // The server sends a ping to every client and counts ana's answers.
        until("ping answered", () -> server.account("ana").pingAnswers >= 1);
    }

    @Test
    public void serverClosingTheConnectionEndsTheReader() {
        loginAs("ana", "ana123");
        server.stop();
        // When the server closes the connection, the reading thread must end.
        until("reader ended", () -> !readerAlive());
    }

    @Test
    public void aGoodLoginAgainKeepsOnePingWatch() throws Exception {
        loginAs("ana", "ana123");
        // Counts the running ping watches before the extra call.
        int watches = pingWatches();
        login.tiempoPing(true); // as the goodlogin after a reconnect does
        // Gives any thread the call might start time to be running before counting again.
        Thread.sleep(300);
        assertEquals(watches, pingWatches());
    }

    /** Threads running one of Login's own runnables: the ping watches, in a test that plays no audio. */
    private static int pingWatches() {
        int n = 0;
        for (StackTraceElement[] stack : Thread.getAllStackTraces().values()) {
            for (StackTraceElement e : stack) {
                // Counts stack frames inside run of Login's nested or anonymous classes, across
                // all live threads.
                if (e.getClassName().startsWith(Login.class.getName() + "$") && e.getMethodName().equals("run")) {
                    n++;
                }
            }
        }
        return n;
    }

    @Test
    public void loginMenuAndDrawerDisconnectAndClose() {
        loginAs("ana", "ana123");
        // Disconnect from the menu closes the socket but leaves Login open for another try.
        assertTrue(login.onOptionsItemSelected(new RoboMenuItem(R.id.menu_disconnect)));
        untilOffline();
        assertTrue(TCPClient.socket.isClosed());
        assertFalse(login.isFinishing());

        reLogin();
        ListView drawer = (ListView) login.findViewById(R.id.ListView_listado);
        // Drawer entry 0 also disconnects and keeps the screen open.
        drawer.performItemClick(drawer.getAdapter().getView(0, null, drawer), 0, 0);
        untilOffline();
        assertFalse(login.isFinishing());

        reLogin();
        // Close disconnects as well, and finishes Login.
        assertTrue(login.onOptionsItemSelected(new RoboMenuItem(R.id.menu_close)));
        untilOffline();
        assertTrue(TCPClient.socket.isClosed());
        assertTrue(login.isFinishing());
    }

    @Test
    public void contactsDrawerDisconnectGoesBackToLogin() {
        Contacts contacts = loginAs("ana", "ana123");
        ListView drawer = (ListView) contacts.findViewById(R.id.ListView_listado);
        // On Contacts, drawer entry 3 disconnects, finishes the screen and returns to Login.
        drawer.performItemClick(drawer.getAdapter().getView(3, null, drawer), 3, 3);
        untilOffline();
        assertTrue(TCPClient.socket.isClosed());
        assertTrue(contacts.isFinishing());
        next(contacts, Login.class);
    }

    private void reLogin() {
        // The fields still hold ana's login, so one click logs in again.
        login.findViewById(R.id.btLogin).performClick();
        next(login, Contacts.class);
        assertTrue(server.isOnline("ana"));
    }

    private void untilOffline() {
        until("ana offline", () -> !server.isOnline("ana"));
    }

    private void untilToast(final int text) {
        until("toast", () -> login.getString(text).equals(ShadowToast.getTextOfLatestToast()));
    }
}
