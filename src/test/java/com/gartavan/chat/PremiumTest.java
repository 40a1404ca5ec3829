/*
 * Drives the Premium purchase screen against the stub server that AppTest exposes. Each test logs
 * in and opens Premium from Settings through openPremium. It then checks the radio options, the
 * toasts that sumit answers with, and the level, credit and room state on both the app side and
 * the server side. The toast helper polls with until, because the answers reach the screen only
 * after a wait.
 */
package com.gartavan.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class PremiumTest extends AppTest {
    /** Closes the server first, so that the app's reader thread leaves readLine before its stream is closed. */
    Premium openPremium() {
        Setting setting = SettingTest.openSettingFrom(this, loginAs("ana", "ana123"));
        // Calling the handler with a null view stands in for the Settings button; next then builds
        // the Premium activity that it started.
        setting.setPremium(null);
        return next(setting, Premium.class);
    }

    String label(Activity p, int id) {
        return ((TextView) p.findViewById(id)).getText().toString();
    }

    void toast(final String text) {
        until("toast " + text, new Callable<Boolean>() {
            public Boolean call() {
                // Only the most recent toast is compared, so a later toast with other text hides
                // an earlier match.
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    @Test
    public void optionsShowTheChallengeCostsAndTooFewCreditsGiveNotienecreditos() {
        Premium p = openPremium();
        // Each price sits at the same index as its radio id in ids, and each label must begin with
        // that number and a space, for example the Gold label with "500 ".
        String[] prices = {"50 ", "50 ", "100 ", "150 ", "500 ", "1000 "};
        int[] ids = {R.id.radioFucsia, R.id.radioRed, R.id.radioBlue, R.id.radioGreen, R.id.radioGold,
            R.id.radioVipViolet};
        for (int i = 0; i < ids.length; i++) {
            assertTrue(label(p, ids[i]), label(p, ids[i]).startsWith(prices[i]));
        }
        ((RadioButton) p.findViewById(R.id.radioGold)).setChecked(true);
        // Checking Gold must swap the text in txtMsg for the Gold offer.
        assertTrue(label(p, R.id.txtMsg).startsWith(p.getString(R.string.msgGold2)));
        ((EditText) p.findViewById(R.id.txtRoom)).setText("Mirador");
        // The account has no added credits here, so sumit is expected to refuse with
        // notienecreditos and the server must record no owner for the room.
        p.sumit(null);
        toast(p.getString(R.string.notienecreditos));
        assertEquals(null, server.createdRoomOwner("Mirador"));
    }

    @Test
    public void aPurchaseSetsTheLevelAndMakesTheRoomAndDeletingTheColourUndoesIt() {
        // Buying the option that is already selected then takes 50 of these 120 credits, which
        // leaves the 70 checked below with level 1 and 30 days.
        server.account("ana").addCredits(120);
        Premium p = openPremium();
        String offer = label(p, R.id.txtMsg);
        // With the room name still empty, the first sumit only asks for a room through
        // agregarunasala and buys nothing.
        p.sumit(null);
        toast(p.getString(R.string.agregarunasala));
        ((EditText) p.findViewById(R.id.txtRoom)).setText("Mirador");
        p.sumit(null);
        until("level 1 and 70 credits", new Callable<Boolean>() {
            public Boolean call() {
                return "1".equals(TCPClient.TextNivelFull[0]) && "70".equals(FriendInfo.ElCredito);
            }
        });
        assertEquals("30", FriendInfo.str_Dias);
        assertEquals("ana", server.createdRoomOwner("Mirador"));
        Modulo.Created_Rooms_View(TCPClient.strUser); // what ListGeneral's first entry sends
        next(login, ListCreateRoom.class);
        assertTrue(TCPClient.RoomCreadas.contains("Mirador (ana)"));

        ((EditText) p.findViewById(R.id.txtRoom)).setText("Otra");
        // While the level is set, a second room is refused with eliminecuenta and the credit stays
        // at 70.
        p.sumit(null);
        toast(p.getString(R.string.eliminecuenta));
        assertEquals("70", FriendInfo.ElCredito);

        Setting setting = Robolectric.buildActivity(Setting.class).setup().get();
        // Days are taken from the Settings label with the premium prefix removed, so the offer
        // text captured earlier must equal msgFucsia2, the days, a space and msgFucsia.
        String days = label(setting, R.id.textDaysPrem).replace(p.getString(R.string.premium), "");
        assertEquals(p.getString(R.string.msgFucsia2) + days + " " + p.getString(R.string.msgFucsia), offer);
        setting.setDelteColor(null);
        // Confirming the delete-colour dialog must reset the level to 0 both in TCPClient and in
        // the server's account.
        setting.deleteColorDialog.findViewById(R.id.deleteColorOk).performClick();
        toast(p.getString(R.string.deleteac));
        assertEquals("0", TCPClient.TextNivelFull[0]);
        assertEquals(0, server.account("ana").level);
    }
}
