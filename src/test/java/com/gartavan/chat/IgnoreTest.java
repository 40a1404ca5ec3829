/*
 * Checks that users ignored by a long press in a chat room are listed on the Ignore screen, that
 * deleting them there, by check and the delete button, empties the stored list, and that their
 * room text shows again. ChatRooom.comments, a static list, is read to see what the room has
 * shown.
 */
package com.gartavan.chat;

import static org.junit.Assert.assertEquals;

import android.text.Spanned;
import android.widget.AdapterView;
import android.widget.ListView;

import com.gartavan.chat.db.Db_table;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import stubserver.TestClient;

public class IgnoreTest extends AppTest {
    /**
     * True if any line shown in the room contains text.
     */
    boolean shown(String text) {
        for (Spanned s : ChatRooom.comments) {
            if (s.toString().contains(text)) {
                return true;
            }
        }
        return false;
    }

    /** beto's text, then mine: once mine is shown, beto's has been handled. */
    boolean betoShown(TestClient beto, ChatRooom room, final String text) throws Exception {
        // beto's line goes first, then ana sends her own marked "mine-" line through the room's
        // send button.
        beto.send(27, "beto", "Lobby", text);
        room.txtRoom.setText("mine-" + text);
        room.findViewById(R.id.btnSendRoom).performClick();
        until("my text", new Callable<Boolean>() {
            public Boolean call() {
                return shown("mine-" + text);
            }
        });
        // The ": " prefix matches beto's line, whose text follows a name and colon, and not ana's
        // "mine-" line.
        return shown(": " + text);
    }

    Ignore openIgnore() {
        Setting setting = Robolectric.buildActivity(Setting.class).setup().get();
        setting.OpenIgnoreList(null);
        return next(setting, Ignore.class);
    }

    @Test
    public void ignoredUsersAreListedAndDeletingThemShowsTheirTextAgain() throws Exception {
        // Ignore in rooms is switched on in the saved preferences before login, so the long
        // presses below add to the ignore list.
        RuntimeEnvironment.getApplication().getSharedPreferences("rememb", 0).edit()
                .putBoolean("onCheckBox_ignore_room", true).commit();
        TestClient beto = other("beto", "beto123");
        TestClient carla = other("carla", "carla123");
        // Both join Lobby first so they are in the room user list, found through Db_table.cuenta,
        // when ana enters.
        beto.send(17, "beto", "", "Lobby");
        carla.send(17, "carla", "", "Lobby");
        loginAs("ana", "ana123");
        Modulo.strRoom_Select = "Lobby"; // what a tap on Room1's "Lobby" row sends
        Modulo.PreJoin_Server(TCPClient.strUser);
        Modulo.JoinRoom_Server(TCPClient.strUser, "", Modulo.strRoom_Select);
        ChatRooom room = next(login, ChatRooom.class);
        ListView users = (ListView) room.findViewById(R.id.listUsersRoom);
        AdapterView.OnItemLongClickListener press = users.getOnItemLongClickListener();
        // Positions come from Db_table.cuenta, the list the room user list is built from, so each
        // press hits the right user.
        press.onItemLongClick(users, null, Db_table.cuenta.indexOf("beto"), 0);
        press.onItemLongClick(users, null, Db_table.cuenta.indexOf("carla"), 0);
        // While beto is ignored, his line never reaches comments.
        assertEquals(false, betoShown(beto, room, "uno"));

        Ignore ignore = openIgnore();
        ListView list = ignore.getListView();
        assertEquals(2, list.getCount());
        // Looks up beto's index, since the order of the stored list is not assumed.
        int b = ignore.list.indexOf("beto");
        list.setItemChecked(b, true);
        ignore.findViewById(R.id.btnDel).performClick();
        assertEquals(1, list.getCount());
        list.setItemChecked(0, true); // carla, now first
        ignore.findViewById(R.id.btnDel).performClick();
        assertEquals(0, list.getCount());
        // A new Ignore screen reads the database again, so this checks the deletes were stored and
        // not only removed from the view.
        assertEquals(0, openIgnore().getListView().getCount()); // read again from the database
        assertEquals(true, betoShown(beto, room, "dos"));
    }
}
