/*
 * Room-text tests built on RoomScreens, in which ana always enters Tertulia through enterTertulia
 * while beto waits there. Other users act only through TestClient.send, and the tests wait on
 * static state that the room screen keeps: ChatRooom.chats, comments, tipoSonido, LinkSound and
 * adapterUsers, and Db_table's cuenta, nivel and webcam lists, whose entries line up by index. The
 * tests cover the user's own colour and style, joins and leaves, gifts, audio and webcam, admin
 * and kick or ban messages, text filters and translation.
 */
package com.gartavan.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.gartavan.chat.db.Db_table;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;

import stubserver.TestClient;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RoomTextTest extends RoomScreens {
    /**
     * An incoming text that starts with ESC, "[", a colour and "m" is shown inside a font tag of
     * that colour.
     */
    private static final String ESC = "\u001b";

    @Test
    public void myTextShowsWithMyColourAndStyle() throws Exception {
        TestClient beto = other("beto", "beto123");
        ChatRooom room = enterTertulia(beto);
        // Drawer entry 2 of the room opens the colores dialog.
        drawer(room, 2);
        colores dialog = (colores) ShadowDialog.getLatestDialog();
        for (int i = 1; i <= 10; i++) {
            // Swatches c_color1 to c_color10 are looked up by name, and each click must set
            // FriendInfo.settingColor to the swatch's text, which is also its text colour.
            TextView swatch = (TextView) dialog.findViewById(room.getResources().getIdentifier("c_color" + i, "id", room.getPackageName()));
            swatch.performClick();
            assertEquals(FriendInfo.settingColor, swatch.getText().toString());
            assertEquals(Color.parseColor(FriendInfo.settingColor), swatch.getCurrentTextColor());
        }
        // Swatch 6 together with the bold box turns "hola" into a bold font tag with colour
        // #0000FF.
        dialog.findViewById(R.id.c_color6).performClick();
        ((CheckBox) dialog.findViewById(R.id.checkBox_b)).setChecked(true);
        ((EditText) room.findViewById(R.id.txtRoomText)).setText("hola");
        room.findViewById(R.id.btnSendRoom).performClick();
        until("my text shown", () -> lastText().contains("ana: "));
        assertTrue(lastText(), lastText().endsWith("<font color='#0000FF'><b>hola</b></font>"));
        // beto must receive the same text within 5000 ms.
        assertTrue(beto.await('\u00a8', "hola", 5000) != null);
    }

    @Test
    public void othersJoinTalkAndLeave() throws Exception {
        enterTertulia(other("beto", "beto123"));
        TestClient carla = other("carla", "carla123");
        carla.send(17, "carla", "", "Tertulia");
        // Three users are expected, ana, beto and carla.
        until("carla listed", () -> Db_table.cuenta.contains("carla") && ChatRooom.adapterUsers.getCount() == 3);
        // A join is shown in green and a leave, checked further down, in red.
        assertTrue(lastText().contains("carla</font><font color='#04B404'> joined the room"));
        carla.send(27, "carla", "Tertulia", "buenas");
        until("carla's text", () -> lastText().contains("carla: </b></font>buenas"));
        carla.send(12, "carla", "Tertulia");
        until("carla gone", () -> !Db_table.cuenta.contains("carla") && ChatRooom.adapterUsers.getCount() == 2);
        assertTrue(lastText().contains("carla</font><font color='#FF0000'> left the room"));
    }

    @Test
    public void giftAudioAndWebcamOfAnotherUser() throws Exception {
        TestClient beto = other("beto", "beto123");
        ChatRooom room = enterTertulia(beto);
        beto.send(37, "beto", "ana", "rose");
        until("gift row", () -> ChatRooom.tipoSonido.contains("4"));
        // A gift row is marked "4" in tipoSonido, and LinkSound holds the gift's name at the same
        // index.
        int gift = ChatRooom.tipoSonido.indexOf("4");
        assertEquals("rose", ChatRooom.LinkSound.get(gift));
        ListView list = (ListView) room.findViewById(R.id.listChatRoom);
        // Tapping the gift row's text opens a Gifts_Toast dialog.
        ChatRooom.mAdapter.getView(gift, null, list).findViewById(R.id.item_text).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof Gifts_Toast);
        beto.send(38, "beto", "http://127.0.0.1/gifts_android/mp3/rose.mp3");
        // An audio row is marked "1", and its link goes into LinkSound.
        until("audio row", () -> ChatRooom.tipoSonido.contains("1"));
        assertTrue(ChatRooom.LinkSound.contains("http://127.0.0.1/gifts_android/mp3/rose.mp3"));
        beto.send(39, "beto", "1");
        // Webcam state is read at beto's index in cuenta.
        until("beto's webcam on", () -> "1".equals(Db_table.webcam.get(Db_table.cuenta.indexOf("beto"))));
    }

    @Test
    public void adminDenyKickAndBanOfAnotherUser() throws Exception {
        TestClient beto = other("beto", "beto123"), carla = other("carla", "carla123");
        enterTertulia(beto);
        carla.send(17, "carla", "", "Tertulia");
        until("carla listed", () -> Db_table.cuenta.contains("carla"));
        beto.send(43, "beto", "carla");
        // Granting admin gives carla level "8", and removing it puts her back to "0".
        until("carla admin", () -> "8".equals(Db_table.nivel.get(Db_table.cuenta.indexOf("carla"))));
        beto.send(44, "beto", "carla");
        until("carla not admin", () -> "0".equals(Db_table.nivel.get(Db_table.cuenta.indexOf("carla"))));
        beto.send(40, "beto", "carla");
        // A kick must add the notice to chats and then drop carla from the user list.
        until("kick notice", () -> ChatRooom.chats.toString().contains("carla</font><font color='#FF0000'> was kicked out of the room"));
        until("carla out of the list", () -> !Db_table.cuenta.contains("carla"));
        carla.send(17, "carla", "", "Tertulia");
        // carla has to be back in the room before the ban, so the ban is applied to a present
        // member.
        until("carla back", () -> "Tertulia".equals(server.roomOf("carla")));
        beto.send(41, "beto", "carla");
        until("ban notice", () -> ChatRooom.chats.toString().contains("carla</font><font color='#FF0000'> has been blocked"));
        until("carla out of the list again", () -> !Db_table.cuenta.contains("carla"));
        // Actions aimed at another user must leave ana in Tertulia.
        assertEquals("Tertulia", Modulo.strRoom_Select);
    }

    @Test
    public void kickedOrBannedMyselfLeavesForContacts() throws Exception {
        TestClient beto = other("beto", "beto123");
        enterTertulia(beto);
        beto.send(40, "beto", "ana");
        // A kick aimed at ana must start Contacts and clear the selected room.
        Contacts contacts = go(Contacts.class);
        assertEquals("", Modulo.strRoom_Select);
        // After a kick, ana can still rejoin through the created-room list.
        join(createdRooms(contacts), 0);
        go(ChatRooom.class);
        until("ana back", () -> "Tertulia".equals(server.roomOf("ana")));
        beto.send(41, "beto", "ana");
        go(Contacts.class);
        assertEquals("", Modulo.strRoom_Select);
        // After a ban, the server must place ana in no room.
        assertEquals(null, server.roomOf("ana"));
    }

    @Test
    public void colourSmileyAndIgnoreSettingsFilterRoomText() throws Exception {
        TestClient beto = other("beto", "beto123"), carla = other("carla", "carla123");
        ChatRooom room = enterTertulia(beto);
        carla.send(17, "carla", "", "Tertulia");
        beto.send(27, "beto", "Tertulia", ESC + "[#FF0000mhola :)");
        until("beto's text", () -> lastText().contains("beto: "));
        // beto's coloured text keeps its font tag, and ":)" is turned into the 1.png image.
        assertTrue(lastText().contains("<font color='#FF0000'>") && lastText().contains("<img src='1.png'/>"));
        until("carla listed", () -> Db_table.cuenta.contains("carla"));
        ListView users = (ListView) room.findViewById(R.id.listUsersRoom);
        int b = Db_table.cuenta.indexOf("beto");
        // The long-press listener is called directly on beto's row, using his index in cuenta as
        // both the position and the id.
        users.getOnItemLongClickListener().onItemLongClick(users, users.getAdapter().getView(b, null, users), b, b);
        drawer(room, 3);
        Setting setting = go(Setting.class);
        // Drawer entry 3 opens Settings, where the colour filter, the smiley filter and ignore are
        // each turned on.
        for (int id : new int[] {R.id.checkBox_Filter_color, R.id.checkBox_filter_smi_room, R.id.checkBox_ignore_room}) {
            setting.findViewById(id).performClick();
        }
        beto.send(27, "beto", "Tertulia", "ignorado");
        carla.send(27, "carla", "Tertulia", ESC + "[#FF0000mhola :)");
        until("carla's text", () -> lastText().contains("carla: "));
        // With the filters on, carla's same text loses its colour and keeps ":)" as plain text,
        // and beto's later text never reaches chats.
        assertFalse(lastText().contains("#FF0000"));
        assertTrue(lastText().endsWith("hola :)"));
        for (String t : ChatRooom.chats) {
            assertFalse(t.contains("ignorado"));
        }
    }

    @Test
    public void longPressTranslatesAndDoubleTapRestores() throws Exception {
        TestClient beto = other("beto", "beto123");
        ChatRooom room = enterTertulia(beto);
        beto.send(27, "beto", "Tertulia", "hola mundo");
        until("beto's text", () -> lastText().contains("hola mundo"));
        int row = ChatRooom.chats.size() - 1;
        final String original = ChatRooom.comments.get(row).toString();
        ListView list = (ListView) room.findViewById(R.id.listChatRoom);
        TextView text = (TextView) ChatRooom.mAdapter.getView(row, null, list).findViewById(R.id.item_text);
        text.performLongClick();
        // A long press adds a line ending in "[en] hola mundo" to the row's comment.
        until("translated", () -> ChatRooom.comments.get(row).toString().endsWith("[en] hola mundo"));
        // The clock is moved on before the taps, so the first tap keeps the translation and the
        // second restores the original text.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        text.performClick();
        assertTrue(ChatRooom.comments.get(row).toString().contains("[en]"));
        text.performClick();
        assertEquals(original, ChatRooom.comments.get(row).toString());

        // With silentTranslator, the long press must not block the UI, and the wait expects the
        // row to lose "hola" once the empty answer is shown.
        silentTranslator();
        longPressLeavesTheUiFree(text);
        until("empty answer shown", () -> !ChatRooom.comments.get(row).toString().contains("hola"));
    }
}
