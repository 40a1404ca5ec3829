/*
 * RoomScreens collects the navigation that the room tests share. go drains the application's
 * started intents and builds the screen it is waiting for, drawer and entry tap list rows, and
 * createdRooms, join and enterTertulia chain these into the path from Contacts into a created
 * room. roomState reads and changes the stub server's room objects directly. RoomsTest uses these
 * helpers for public categories, created rooms, refusals, leaving and returning, the room drawer,
 * profile rows and the invitation notification.
 */
package com.gartavan.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.gartavan.chat.db.Db_table;

import java.lang.reflect.Field;
import java.util.Collection;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.TestClient;

/** The paths into and out of rooms that the room tests share. */
abstract class RoomScreens extends AppTest {
    /** Waits until any screen starts the given one (others started meanwhile are passed over), then builds it. */
    protected <T extends Activity> T go(final Class<T> screen) {
        // An array holds the found intent, because the lambda cannot assign a local variable.
        final Intent[] hit = new Intent[1];
        until(screen.getSimpleName() + " started", () -> {
            Intent i;
            // Each intent that is read is used up, so intents for other screens are dropped and a
            // later go will not find them.
            while ((i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                if (i.getComponent().getClassName().equals(screen.getName())) {
                    hit[0] = i;
                    return true;
                }
            }
            return false;
        });
        // The screen is built with the intent that started it, so its extras reach the activity.
        return Robolectric.buildActivity(screen, hit[0]).setup().get();
    }

    /** Uses an entry of the screen's drawer. */
    protected void drawer(Activity screen, int position) {
        ListView list = (ListView) screen.findViewById(R.id.ListView_listado);
        // The row view comes from the adapter, and the position is also passed as the id.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    /** Contacts' drawer "room list"; ListGeneral is a Login and so resets the stub's web port, put back here. */
    protected ListGeneral roomList(Activity from, int drawerEntry) {
        drawer(from, drawerEntry);
        ListGeneral list = go(ListGeneral.class);
        FriendInfo.host9 = "127.0.0.1:" + server.webPort();
        // translateUrl is built from host9, so it is set after host9, as the web port plus the
        // path /m.
        FriendInfo.translateUrl = "http://" + FriendInfo.host9 + "/m";
        return list;
    }

    protected void entry(ListGeneral list, int position) {
        ListView view = (ListView) list.findViewById(R.id.listview);
        view.performItemClick(view.getAdapter().getView(position, null, view), position, position);
    }

    /** From Contacts to the created-room list. */
    protected ListCreateRoom createdRooms(Contacts contacts) {
        // Contacts' drawer entry 1 opens the room list, and its entry 0 leads to the created
        // rooms.
        entry(roomList(contacts, 1), 0);
        return go(ListCreateRoom.class);
    }

    /** Taps a created room and confirms the dialog. */
    protected void join(ListCreateRoom rooms, int position) {
        ListView view = (ListView) rooms.findViewById(R.id.listView1);
        view.performItemClick(view.getAdapter().getView(position, null, view), position, position);
        // Assumes the tap showed the confirmation dialog, and presses its OK button.
        ShadowDialog.getLatestDialog().findViewById(R.id.btOkDialog).performClick();
    }

    /** beto (owner) waits in Tertulia; ana logs in and joins it from the created-room list. */
    protected ChatRooom enterTertulia(TestClient beto) throws Exception {
        beto.send(17, "beto", "", "Tertulia");
        // Waits up to 5000 ms for the server's reply, so Tertulia exists before ana lists the
        // rooms.
        beto.await('\u0161', 5000);
        // Row 0 of the created-room list is Tertulia.
        join(createdRooms(loginAs("ana", "ana123")), 0);
        ChatRooom room = go(ChatRooom.class);
        until("ana in Tertulia", () -> "Tertulia".equals(server.roomOf("ana")));
        return room;
    }

    protected void toast(final int id) {
        until("toast " + id, () -> RuntimeEnvironment.getApplication().getString(id).equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Server-side state of a room (setup only). */
    @SuppressWarnings("unchecked")
    protected <T> T roomState(String room, String field) throws Exception {
        Field rooms = server.getClass().getDeclaredField("rooms");
        rooms.setAccessible(true);
        // Rooms are keyed by lower-case name, and a missing room makes getClass throw
        // NullPointerException.
        Object r = ((Map<String, Object>) rooms.get(server)).get(room.toLowerCase());
        Field f = r.getClass().getDeclaredField(field);
        f.setAccessible(true);
        // Returns the field's own object, so changes the tests make to it act on the server.
        return (T) f.get(r);
    }

    protected String lastText() {
        // An empty chat list gives "".
        return ChatRooom.chats.isEmpty() ? "" : ChatRooom.chats.get(ChatRooom.chats.size() - 1);
    }
}

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RoomsTest extends RoomScreens {
    @Test
    public void categoryListsPublicRoomsAndJoiningOpensTheRoomWithItsUsers() throws Exception {
        TestClient beto = other("beto", "beto123");
        beto.send(17, "beto", "", "Lobby:1");
        beto.await('\u0161', 5000);
        entry(roomList(loginAs("ana", "ana123"), 1), 1);
        Room1 rooms = go(Room1.class);
        ExpandableListView list = (ExpandableListView) rooms.findViewById(R.id.exp_list);
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        // beto in "Lobby:1" yields two groups, Lobby first and then Charla.
        assertEquals(2, adapter.getGroupCount());
        assertEquals("Lobby", ((Group) adapter.getGroup(0)).getName());
        assertEquals("Charla", ((Group) adapter.getGroup(1)).getName());
        // Taps the first room under Lobby.
        adapter.getChildView(0, 0, false, null, list).performClick();
        ChatRooom room = go(ChatRooom.class);
        assertEquals("Lobby:1", ((TextView) room.findViewById(R.id.txtRoomName)).getText().toString());
        until("both users listed", () -> ChatRooom.adapterUsers.getCount() == 2
                && Db_table.cuenta.contains("beto") && Db_table.cuenta.contains("ana"));
        // beto must be told that ana joined.
        assertTrue(beto.await('\u2122', "ana", 5000) != null);
    }

    @Test
    public void createdRoomsShowColourAndIconAndConfirmTheJoin() throws Exception {
        other("beto", "beto123");
        ListCreateRoom rooms = createdRooms(loginAs("ana", "ana123"));
        ListView view = (ListView) rooms.findViewById(R.id.listView1);
        // Row 0 is Tertulia, in colour #B40431 with the open4 icon, and row 1 is black with
        // close4.
        assertEquals(2, view.getAdapter().getCount());
        View tertulia = view.getAdapter().getView(0, null, view), secreta = view.getAdapter().getView(1, null, view);
        TextView title = (TextView) tertulia.findViewById(R.id.list_row_title);
        assertEquals("Tertulia (beto)", title.getText().toString());
        assertEquals(Color.parseColor("#B40431"), title.getCurrentTextColor());
        assertEquals(Color.BLACK, ((TextView) secreta.findViewById(R.id.list_row_title)).getCurrentTextColor());
        assertEquals(R.drawable.open4, icon(tertulia));
        assertEquals(R.drawable.close4, icon(secreta));
        view.performItemClick(tertulia, 0, 0);
        DialogoPersonalizado ask = (DialogoPersonalizado) ShadowDialog.getLatestDialog();
        assertTrue(((TextView) ask.findViewById(R.id.dialogMessage)).getText().toString().contains("Tertulia"));
        ask.findViewById(R.id.btOkDialog).performClick();
        go(ChatRooom.class);
        until("ana in Tertulia", () -> "Tertulia".equals(server.roomOf("ana")));
    }

    private int icon(View row) {
        // The resource id the drawable was created from identifies the icon.
        return shadowOf(((ImageView) row.findViewById(R.id.list_row_image)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void lockedFullAndBannedRoomsAreRefused() throws Exception {
        ListCreateRoom rooms = createdRooms(loginAs("ana", "ana123"));
        join(rooms, 1);
        // Row 1 is locked, so the join is refused with btprivate.
        toast(R.string.btprivate);
        Map<String, String> members = roomState("Tertulia", "members");
        // Twenty extra members are added to the server's map, which is enough for Tertulia to be
        // refused as full.
        for (int i = 0; i < 20; i++) {
            members.put("x" + i, "0");
        }
        join(rooms, 0);
        toast(R.string.fullsala);
        members.clear();
        // With the members cleared and ana in the banned set, the join is refused with prohibido.
        this.<Collection<String>>roomState("Tertulia", "banned").add("ana");
        join(rooms, 0);
        toast(R.string.prohibido);
        assertNull(server.roomOf("ana"));
    }

    @Test
    public void leavingKeepsNoRoomAndReturningFromTheDrawersShowsItsText() throws Exception {
        TestClient beto = other("beto", "beto123");
        ChatRooom room = enterTertulia(beto);
        beto.send(27, "beto", "Tertulia", "hola ana");
        until("text shown", () -> lastText().contains("hola ana"));
        // Drawer entry 0 goes to Contacts without leaving the room, and Contacts' entry 2 returns
        // to the room and shows the earlier text again.
        drawer(room, 0);
        Contacts contacts = go(Contacts.class);
        drawer(contacts, 2);
        ChatRooom again = go(ChatRooom.class);
        until("text replayed", () -> lastText().contains("hola ana"));
        assertEquals(2, ChatRooom.adapterUsers.getCount());
        // Room drawer entry 4 leaves the room: the server drops ana, beto is notified and the
        // selected room is cleared.
        drawer(again, 4);
        ListGeneral list = go(ListGeneral.class);
        until("ana out of Tertulia", () -> server.roomOf("ana") == null);
        assertTrue(beto.await('\u00a0', "ana", 5000) != null);
        assertEquals("", Modulo.strRoom_Select);
        entry(list, 2);
        // Entry 2 of the list opens Room1 with its two groups.
        assertEquals(2, ((ExpandableListView) go(Room1.class).findViewById(R.id.exp_list)).getExpandableListAdapter().getGroupCount());
    }

    @Test
    public void roomDrawerOpensRoomListInTheRoomAndDisconnects() throws Exception {
        ChatRooom room = enterTertulia(other("beto", "beto123"));
        // Entry 1 opens the room list while ana stays in Tertulia; entry 3 opens Settings; entry 5
        // returns to Login and takes ana offline.
        drawer(room, 1);
        go(ListGeneral.class);
        assertEquals("Tertulia", server.roomOf("ana"));
        drawer(room, 3);
        go(Setting.class);
        drawer(room, 5);
        go(Login.class);
        until("ana offline", () -> !server.isOnline("ana"));
        assertEquals("", Modulo.strRoom_Select);
    }

    @Test
    public void tappingAUserRowOpensThatProfileAndMineHasThePurchasePanel() throws Exception {
        ChatRooom room = enterTertulia(other("beto", "beto123"));
        until("both listed", () -> Db_table.cuenta.contains("beto") && Db_table.cuenta.contains("ana"));
        Profiles beto = profileFromRow(room, "beto");
        assertTrue(((TextView) beto.findViewById(R.id.txNickname)).getText().toString().endsWith("beto"));
        assertEquals(View.INVISIBLE, beto.findViewById(R.id.relativeLayout2).getVisibility());
        assertEquals(View.VISIBLE, profileFromRow(room, "ana").findViewById(R.id.relativeLayout2).getVisibility());
    }

    private Profiles profileFromRow(ChatRooom room, String nick) {
        ListView users = (ListView) room.findViewById(R.id.listUsersRoom);
        // The row position is the user's index in Db_table.cuenta.
        int i = Db_table.cuenta.indexOf(nick);
        users.performItemClick(users.getAdapter().getView(i, null, users), i, i);
        return go(Profiles.class);
    }

    @Test
    public void invitationNotificationOpensInviteRoomWhoseJoinEntersTheRoom() throws Exception {
        loginAs("ana", "ana123");
        Login.ShowNotifiInviteRoom(login, "beto", "ana", "Tertulia", "ven a charlar", "FL");
        NotificationManager nm = (NotificationManager) login.getSystemService(Context.NOTIFICATION_SERVICE);
        // The invitation posts exactly one notification, whose content intent is then used to
        // build InviteRoom.
        assertEquals(1, shadowOf(nm).getAllNotifications().size());
        Notification n = shadowOf(nm).getAllNotifications().get(0);
        Intent opens = shadowOf(n.contentIntent).getSavedIntent();
        InviteRoom invite = Robolectric.buildActivity(InviteRoom.class, opens).setup().get();
        // Opening InviteRoom must remove the notification.
        assertEquals(0, shadowOf(nm).getAllNotifications().size());
        invite.findViewById(R.id.btJoin).performClick();
        go(ChatRooom.class);
        until("ana in Tertulia", () -> "Tertulia".equals(server.roomOf("ana")));
    }
}
