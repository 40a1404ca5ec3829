/*
 * Exercises the Setting screen and the navigation shared by four screens, reading results from
 * FriendInfo's public static fields, the "rememb" preferences, toasts and the stub server's
 * accounts. Check boxes and language spinners are toggled, then checked three ways: at once in
 * FriendInfo, in a freshly built Setting, and after a new login that must read the stored values
 * back. Purchases run once with empty balances and once with raised ones, tracing each balance
 * through every step. The last test builds each screen fresh for every drawer position and options
 * item and checks which activity starts and whether the screen finishes.
 */
package com.gartavan.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import stubserver.TestClient;

/** NATIVE graphics: BitmapFactory.decodeStream(null) gives null there, as on a device (Profiles). */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SettingTest extends AppTest {
    /** Check box id -> the FriendInfo flag its handler sets. */
    private static final Object[][] BOXES = {
        {R.id.checkbox_blockallmps, "checkblockMP1"}, {R.id.checkBox_Filter_smiley, "checkFil_Smily1"},
        {R.id.checkBox_block_unk, "checkBlock_unk1"}, {R.id.checkBox_buzz, "checkBox_buzz1"},
        {R.id.checkBox_Filter_color, "checkBox_Filter_color1"}, {R.id.checkBox_ignore_room, "checkBox_ignore_room1"},
        {R.id.checkBox_filter_smi_room, "checkBox_filter_smi_room1"}, {R.id.checkBox_invite_room, "checkBox_invite_room1"},
        {R.id.checkBox_ignoreMP, "checkBox_ignore_mp"}, {R.id.checkBox_GiftsSound, "checkBox_GiftsSound"},
        {R.id.checkBoxSelfieMP, "checkBoxSelfie_mp"}, {R.id.checkBoxFilesMP, "checkBoxFiles_mp"},
        {R.id.checkBoxSoundMP, "checkBoxSound_mp"}, {R.id.checkBoxGiftsMP, "checkBoxGifts_mp"},
        {R.id.checkBoxCamMP, "checkBoxCam_mp"}, {R.id.checkBoxAddMP, "checkBoxAdd_mp"}};

    /**
     * Reads a public static boolean of FriendInfo by name through reflection; getField sees only
     * public fields, and getBoolean(null) works only because the field is static.
     */
    static boolean flag(Object name) throws Exception {
        return FriendInfo.class.getField((String) name).getBoolean(null);
    }

    /** Closes the server first, so that the app's reader thread leaves readLine before its stream is closed. */
    Setting openSetting(Contacts contacts) {
        return openSettingFrom(this, contacts);
    }

    /** Contacts' drawer entry 5 opens Setting. */
    static Setting openSettingFrom(AppTest test, Contacts contacts) {
        ((ListView) contacts.findViewById(R.id.ListView_listado)).performItemClick(null, 5, 5);
        // Position 5, passed as both position and id, is the drawer entry that leads to Setting;
        // next gets the Contacts activity that made the start.
        return test.next(contacts, Setting.class);
    }

    String text(Activity a, int id) {
        // The cast assumes the id names a TextView; an id missing from the layout gives null here
        // and a NullPointerException.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void everyCheckBoxKeepsItsStateAndSetsFriendInfoAtOnce() throws Exception {
        Setting setting = openSetting(loginAs("ana", "ana123"));
        boolean[] before = new boolean[BOXES.length];
        for (int i = 0; i < BOXES.length; i++) {
            // BOXES pairs a view id with a field name, hence the casts from Object.
            CheckBox box = (CheckBox) setting.findViewById((Integer) BOXES[i][0]);
            before[i] = box.isChecked();
            assertEquals(BOXES[i][1] + " at start", before[i], flag(BOXES[i][1]));
            box.performClick();
            // Compared right after performClick with no waiting, so the click handler must write
            // the FriendInfo flag synchronously.
            assertEquals((String) BOXES[i][1], !before[i], flag(BOXES[i][1]));
        }
        // A new instance shows the flipped state only if it was stored, not just held by the first
        // screen.
        Setting again = Robolectric.buildActivity(Setting.class).setup().get();
        for (int i = 0; i < BOXES.length; i++) {
            assertEquals((String) BOXES[i][1], !before[i], ((CheckBox) again.findViewById((Integer) BOXES[i][0])).isChecked());
            // The statics go back to their start values, so the check after the next login proves
            // the flipped values came from storage and were not left over in memory.
            FriendInfo.class.getField((String) BOXES[i][1]).setBoolean(null, before[i]);
        }
        startLogin("ana", "ana123"); // a new start reads the stored choices
        for (int i = 0; i < BOXES.length; i++) {
            assertEquals(BOXES[i][1] + " after a new start", !before[i], flag(BOXES[i][1]));
        }
    }

    @Test
    public void languageSpinnersStoreTheCodesTheTranslatorUses() throws Exception {
        Setting setting = openSetting(loginAs("ana", "ana123"));
        final Spinner from = (Spinner) setting.findViewById(R.id.from_lang_spinner);
        final Spinner to = (Spinner) setting.findViewById(R.id.to_lang_spinner);
        // nothing stored yet: Login's defaults
        assertEquals("es", ((Setting.LocaleWrapper) from.getSelectedItem()).locale.getLanguage());
        assertEquals("en", ((Setting.LocaleWrapper) to.getSelectedItem()).locale.getLanguage());
        from.setSelection(3);
        to.setSelection(5);
        // The codes come from the adapters, so the test does not depend on which languages sit at
        // positions 3 and 5.
        final String fromCode = ((Setting.LocaleWrapper) from.getItemAtPosition(3)).locale.getLanguage();
        final String toCode = ((Setting.LocaleWrapper) to.getItemAtPosition(5)).locale.getLanguage();
        // setSelection does not call the selection listeners itself, so the stored values are
        // waited for with until instead of checked at once.
        until("both choices stored", new Callable<Boolean>() {
            public Boolean call() {
                return toCode.equals(FriendInfo.localeTo) && fromCode.equals(FriendInfo.localeFrom);
            }
        });
        // Preference file "rememb" in mode 0 (MODE_PRIVATE), with the keys spelled as the app
        // writes them.
        assertEquals(toCode, setting.getSharedPreferences("rememb", 0).getString("ToSinnerT", null));
        assertEquals(fromCode, setting.getSharedPreferences("rememb", 0).getString("FromSpinnerT", null));
        Setting again = Robolectric.buildActivity(Setting.class).setup().get();
        assertEquals(5, ((Spinner) again.findViewById(R.id.to_lang_spinner)).getSelectedItemPosition());
        // Cleared so that the values seen after startLogin must have been read back from the
        // preferences.
        FriendInfo.localeTo = FriendInfo.localeFrom = null;
        startLogin("ana", "ana123");
        assertEquals(toCode, FriendInfo.localeTo);
        assertEquals(fromCode, FriendInfo.localeFrom);
    }

    @Test
    public void withNothingInTheAccountEveryPurchaseGetsTheNoCreditAnswer() throws Exception {
        Contacts contacts = loginAs("ana", "ana123");
        Setting setting = openSetting(contacts);
        // Credits and points end in ": 0", premium days in " 0", with no colon.
        assertTrue(text(setting, R.id.text_Credts).endsWith(": 0"));
        assertTrue(text(setting, R.id.textPoints).endsWith(": 0"));
        assertTrue(text(setting, R.id.textDaysPrem).endsWith(" 0"));
        String noCredit = setting.getString(R.string.stp_CreditoInsufi);
        String[] buttons = {"BuyCrownCredit", "BuyCrownCreditC", "BuyCrownListUser"};
        for (String b : buttons) {
            ShadowToast.reset();
            // A fresh Setting for each button means getNextStartedActivity sees only that button's
            // start, and ShadowToast.reset makes the latest toast this button's own.
            Setting s = Robolectric.buildActivity(Setting.class).setup().get();
            // Each handler is called by name with a null View; every one of them starts Contacts
            // even when the purchase is refused.
            Setting.class.getMethod(b, android.view.View.class).invoke(s, (Object) null);
            assertEquals(Contacts.class.getName(), shadowOf(s).getNextStartedActivity().getComponent().getClassName());
            toast(b, noCredit);
        }
        // No purchase went through, so the server's crown credits stay 0.
        assertEquals(0, server.account("ana").crownCredits);
    }

    @Test
    public void withRaisedBalancesThePurchasesSucceedAndTheNewBalancesShow() throws Exception {
        // Raised before login, so the balances the app receives at login already include them.
        server.account("ana").addPoints(250);
        server.account("ana").addCredits(100);
        Setting setting = openSetting(loginAs("ana", "ana123"));
        assertTrue(text(setting, R.id.text_Credts).endsWith(": 100"));
        assertTrue(text(setting, R.id.textPoints).endsWith(": 250"));
        String bought = setting.getString(R.string.stp_compraCorona);
        setting.BuyCrownCredit(null); // index 0: 100 points -> 10 crown credits
        toast("points", bought);
        // 250 points minus 100 leaves "150" in FriendInfo.ElPunto.
        until("points shown", equal("150", "ElPunto"));
        Setting s = Robolectric.buildActivity(Setting.class).setup().get();
        assertTrue(text(s, R.id.textPoints).endsWith(": 150"));
        ShadowToast.reset();
        s.BuyCrownCreditC(null); // index 0: 10 credits -> 100 crown credits
        toast("credits", bought);
        // 100 credits minus 10 leaves "90" in FriendInfo.ElCredito.
        until("credits after exchange", equal("90", "ElCredito"));
        s = Robolectric.buildActivity(Setting.class).setup().get();
        ShadowToast.reset();
        s.BuyCrownListUser(null); // cup 1 costs 30 credits
        toast("cup", bought);
        // 90 minus the cup's 30 leaves "60".
        until("credits after the cup", equal("60", "ElCredito"));
        assertTrue(text(Robolectric.buildActivity(Setting.class).setup().get(), R.id.text_Credts).endsWith(": 60"));
        // 10 crown credits from points plus 100 from credits gives 110.
        assertEquals(110, server.account("ana").crownCredits);
    }

    Callable<Boolean> equal(final String value, final String field) {
        return new Callable<Boolean>() {
            public Boolean call() throws Exception {
                // get(null) reads the static field; a value of another type never equals the
                // string, so until keeps waiting.
                return value.equals(FriendInfo.class.getField(field).get(null));
            }
        };
    }

    void toast(String what, final String text) {
        until(what + " toast", new Callable<Boolean>() {
            public Boolean call() {
                // Only the latest toast counts; an earlier one with the same text does not match
                // after ShadowToast.reset.
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    /** Where each drawer entry (position) and options item (id) of the four screens goes. */
    @Test
    public void everyDrawerAndMenuEntryGoesWhereItsCodeSays() throws Exception {
        TestClient beto = other("beto", "beto123");
        Contacts contacts = loginAs("ana", "ana123");
        ((swipemenu.SwipeMenuListView) contacts.findViewById(R.id.List2))
                .performMenuItemClick(FriendInfo.Amigocuenta.indexOf("beto"), 1);
        next(login, Profiles.class);
        Class<?>[] screens = {Setting.class, Premium.class, Profiles.class, Ignore.class};
        Class<?> lg = ListGeneral.class, ct = Contacts.class, lo = Login.class, cr = ChatRooom.class;
        // One row per screen, one entry per drawer position; null means the entry starts nothing
        // and the screen finishes, as at Premium position 4 or Ignore position 3.
        Class<?>[][] drawer = {{lg, lg, ct, lo}, {lg, lg, ct, lo, null}, {lg, lg, ct, lo, null},
            {lg, lg, ct, null}};
        int[] menu = {R.id.menu_roomlist, R.id.menu_contact, R.id.menu_chat, R.id.menu_close, R.id.menu_disconnect};
        // Paired by index with menu: with no room chosen, menu_chat goes to ListGeneral,
        // menu_close finishes without a start and menu_disconnect goes to Login.
        Class<?>[] menuTarget = {lg, ct, lg, null, lo};
        for (int s = 0; s < screens.length; s++) {
            for (int p = 0; p < drawer[s].length; p++) {
                // A distinct empty String object, not the interned literal used below, so the
                // screens must treat it as empty by content, not by identity.
                Modulo.strRoom_Select = new String(""); // an empty name built at run time
                go(screens[s], p, 0, drawer[s][p]);
            }
            Modulo.strRoom_Select = "Lobby"; // with a room chosen, the chat entries return to it
            // Position 1 goes to ListGeneral in the table above; with "Lobby" chosen it must go to
            // ChatRooom.
            go(screens[s], 1, 0, cr);
            Modulo.strRoom_Select = "Lobby";
            go(screens[s], -1, R.id.menu_chat, cr);
            for (int m = 0; m < menu.length; m++) {
                Modulo.strRoom_Select = "";
                go(screens[s], -1, menu[m], menuTarget[m]);
            }
        }
        beto.close();
    }

    /** target == the screen itself: the entry does nothing and the screen stays. */
    @SuppressWarnings("unchecked")
    void go(Class<?> screen, int position, int menuId, Class<?> target) {
        // Each check builds its own activity, so starts and finishing from earlier checks cannot
        // leak in.
        Activity a = Robolectric.buildActivity((Class<Activity>) screen).setup().get();
        // A position of 0 or more means a drawer click; -1 means the options item menuId.
        if (position >= 0) {
            ((ListView) a.findViewById(R.id.ListView_listado)).performItemClick(null, position, position);
        } else {
            a.onOptionsItemSelected(new RoboMenuItem(menuId));
        }
        Intent started = shadowOf(a).getNextStartedActivity();
        String where = screen.getSimpleName() + " " + position + "/" + menuId;
        if (target == null || target == screen) {
            assertNull(where, started);
            // No start is allowed here; the screen must finish exactly when target is null and
            // stay open when target is the screen itself.
            assertEquals(where, target == null, a.isFinishing());
        } else {
            assertEquals(where, target.getName(), started.getComponent().getClassName());
            // Any other target must be the started class, and the screen must finish after
            // starting it.
            assertTrue(where, a.isFinishing());
        }
    }
}
