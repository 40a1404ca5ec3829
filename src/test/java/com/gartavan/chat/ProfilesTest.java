/*
 * Checks the Profiles screen for two cases: another user, reached through the contact list's swipe
 * menu, and the logged-in user, reached by calling Modulo.SeeViewProfile with TCPClient.strUser.
 * Another user's profile hides the purchase panel, while the user's own profile shows it along
 * with the crown and crown-level spinners. The second test buys a crown and waits until the crown
 * credits fall on both the app side and the server side.
 */
package com.gartavan.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import swipemenu.SwipeMenuListView;

/** NATIVE graphics: BitmapFactory.decodeStream(null) gives null there, as on a device (no crown yet). */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProfilesTest extends AppTest {
    void toast(final String text) {
        until("toast " + text, new Callable<Boolean>() {
            public Boolean call() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    @Test
    public void anotherUsersProfileHidesThePurchasePanelMineShowsItWithItsSpinners() throws Exception {
        other("beto", "beto123");
        Contacts contacts = loginAs("ana", "ana123");
        ((SwipeMenuListView) contacts.findViewById(R.id.List2))
                .performMenuItemClick(FriendInfo.Amigocuenta.indexOf("beto"), 1);
        Profiles beto = next(login, Profiles.class);
        assertTrue(((TextView) beto.findViewById(R.id.txNickname)).getText().toString().endsWith("beto"));
        // Another user's profile keeps the purchase panel INVISIBLE.
        assertEquals(View.INVISIBLE, beto.findViewById(R.id.relativeLayout2).getVisibility());
        assertEquals(45, ((Spinner) beto.findViewById(R.id.spinnerCrown)).getCount()); // male crowns

        Modulo.SeeViewProfile(TCPClient.strUser, "FL"); // the same request, for my own nick
        Profiles mine = next(login, Profiles.class);
        assertEquals(View.VISIBLE, mine.findViewById(R.id.relativeLayout2).getVisibility());
        assertTrue(((TextView) mine.findViewById(R.id.textCreditCrown)).getText().toString().endsWith(": 0"));
        assertEquals(37, ((Spinner) mine.findViewById(R.id.spinnerCrown)).getCount()); // female crowns
        Spinner level = (Spinner) mine.findViewById(R.id.spinnerCrownLevel);
        assertEquals(10, level.getCount());
        // Level index 3 must toast its price and length, 350 crown credits for 5 months.
        level.setSelection(3);
        toast("350 " + mine.getString(R.string.cmd_CreditCrownX) + " 5 " + mine.getString(R.string.cmd_Month));
    }

    @Test
    public void buyCrownNeedsCrownCreditsAndTakesThem() throws Exception {
        loginAs("ana", "ana123");
        Modulo.SeeViewProfile(TCPClient.strUser, "FL");
        Profiles mine = next(login, Profiles.class);
        mine.BuyCrown(null); // level 0 (100 crown credits), first female crown
        // The account starts with no crown credits, so the purchase is refused.
        toast(mine.getString(R.string.stp_CreditoInsufi));
        server.account("ana").addCrownCredits(130);
        // The profile is requested and built again after the credits are added on the server, and
        // the purchase is made on the new screen.
        Modulo.SeeViewProfile(TCPClient.strUser, "FL");
        mine = next(login, Profiles.class);
        // Clears earlier toasts so the wait below only looks at what this purchase shows.
        ShadowToast.reset();
        mine.BuyCrown(null);
        toast(mine.getString(R.string.stp_compraCorona));
        // 130 credits minus the 100 that level 0 costs leaves 30, which must show in FriendInfo
        // and match the server's account.
        until("30 crown credits left", new Callable<Boolean>() {
            public Boolean call() {
                return "30".equals(FriendInfo.str_myCreditCrown);
            }
        });
        assertEquals(30, server.account("ana").crownCredits);
    }
}
