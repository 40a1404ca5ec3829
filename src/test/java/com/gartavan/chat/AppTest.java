package com.gartavan.chat;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.ChatServer;
import stubserver.TestClient;

/** Runs the app in Robolectric against the stub server on the ports that the app's settings name. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected ChatServer server;
    protected Login login;
    private final List<TestClient> others = new ArrayList<TestClient>();
    private final List<Login> logins = new ArrayList<Login>();

    /** Moves both ports, so that several builds can test at once (-DportOffset=N); 0 in CI. */
    private static final int OFFSET = Integer.getInteger("portOffset", 0);

    @Before
    public void startServer() throws Exception {
        server = OFFSET == 0 ? ChatServer.startFromSettings()
                : ChatServer.start(15001 + OFFSET, 15080 + OFFSET);
    }

    @After
    public void stopAll() {
        for (TestClient c : others) {
            c.close();
        }
        // Login's ping watch reconnects after three minutes without a ping: a finished test's Login must not.
        for (Login l : logins) {
            l.tiempo = Integer.MIN_VALUE;
        }
        // the server first: closing the app's reader waits until its readLine returns
        server.stop();
        TCPClient.stopClient();
        // TCPClient's reader thread may still sleep in its loop; the next login's run() would set its static
        // mRun again and swap its static stream, and that reader would take the new login's packets.
        for (int i = 0; i < 200 && readerAlive(); i++) {
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                // go on waiting
            }
        }
    }

    protected static boolean readerAlive() {
        for (StackTraceElement[] stack : Thread.getAllStackTraces().values()) {
            for (StackTraceElement e : stack) {
                if (e.getClassName().equals(TCPClient.class.getName()) && e.getMethodName().equals("run")) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Idles the main looper until the condition holds, or fails after 30 seconds. */
    protected void until(String what, Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 30000;
        try {
            while (System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                if (Boolean.TRUE.equals(condition.call())) {
                    return;
                }
                Thread.sleep(20);
            }
        } catch (Exception e) {
            throw new AssertionError(what, e);
        }
        // what the app's threads were doing, for a timeout that a run on a busy machine may show
        for (Map.Entry<Thread, StackTraceElement[]> t : Thread.getAllStackTraces().entrySet()) {
            if (Arrays.toString(t.getValue()).contains("com.gartavan")) {
                System.err.println(t.getKey().getName() + " " + Arrays.toString(t.getValue()));
            }
        }
        fail("timed out waiting for " + what);
    }

    /** Starts Login as the launcher does and fills its fields. */
    protected Login startLogin(String user, String pass) {
        login = Robolectric.buildActivity(Login.class).setup().get();
        logins.add(login);
        if (OFFSET != 0) {
            FriendInfo.port_fast = server.chatPort();
            FriendInfo.host9 = "127.0.0.1:" + server.webPort();
            FriendInfo.translateUrl = "http://" + FriendInfo.host9 + "/m";
            FriendInfo.linktheAvatar = "http://" + FriendInfo.host9 + "//av/small_avatar/small";
        }
        ((EditText) login.findViewById(R.id.txtUser)).setText(user);
        ((EditText) login.findViewById(R.id.txtPass)).setText(pass);
        return login;
    }

    /** Logs in from Login's button and opens the Contacts screen that Login starts. */
    protected Contacts loginAs(String user, String pass) {
        startLogin(user, pass).findViewById(R.id.btLogin).performClick();
        return next(login, Contacts.class);
    }

    /** Waits until the activity starts the given screen, then creates that screen from the intent. */
    protected <T extends Activity> T next(final Activity from, Class<T> screen) {
        final Intent[] started = new Intent[1];
        until(screen.getSimpleName() + " started", new Callable<Boolean>() {
            public Boolean call() {
                started[0] = shadowOf(from).getNextStartedActivity();
                return started[0] != null;
            }
        });
        assertNotNull(started[0].getComponent());
        if (!started[0].getComponent().getClassName().equals(screen.getName())) {
            throw new AssertionError("started " + started[0].getComponent().getClassName());
        }
        T shown = Robolectric.buildActivity(screen, started[0]).setup().get();
        if (shown instanceof Login) {
            logins.add((Login) shown);
        }
        return shown;
    }

    /** Points the translator at a port that takes the request, answers nothing for three seconds, then resets it. */
    protected static void silentTranslator() throws Exception {
        final ServerSocket silent = new ServerSocket(0);
        FriendInfo.translateUrl = "http://127.0.0.1:" + silent.getLocalPort() + "/m";
        new Thread(() -> {
            try {
                Thread.sleep(3000);
                silent.close();
            } catch (Exception e) {
                // the test has failed or ended already
            }
        }).start();
    }

    /** Long-presses a text row and fails if the UI thread then stays busy for a second. */
    protected static void longPressLeavesTheUiFree(View text) {
        text.performLongClick();
        long start = System.currentTimeMillis();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(System.currentTimeMillis() - start < 1000);
    }

    /** A second user, logged in over its own connection. */
    protected TestClient other(String user, String pass) throws Exception {
        TestClient c = TestClient.login(server.chatPort(), user, pass);
        others.add(c);
        return c;
    }
}
