/*
 * Tests the registration screen that Login's register button opens. openRegistrar waits until the
 * stub server's handshake count rises and records that Registrar's TCPReg. The @After method then
 * stops every recorded connection. One test covers cancelling, a mismatched repeat and a valid
 * registration that fills Login and logs in. The other covers refusals that toast and close the
 * screen.
 */
package com.gartavan.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class RegistrarTest extends AppTest {
    private Registrar registrar;
    /**
     * Holds one TCPReg for each opening in order, so index 0 is the first Registrar of the test.
     */
    private final List<TCPReg> opened = new ArrayList<TCPReg>();

    @After
    public void stopRegistration() {
        // each Registrar's task reads its connection until its TCPReg stops
        for (TCPReg reg : opened) {
            reg.stopClient();
        }
    }

    @Test
    public void registerAfterACancelFillsLoginAndTheNewAccountLogsIn() {
        openRegistrar();
        registrar.findViewById(R.id.bt_cancel).performClick();
        // Cancel must close the first opening's socket.
        assertTrue(opened.get(0).socket.isClosed());
        openRegistrar();
        fill("nuevo", "otra", "nuevo123", "nuevo@correo.pe");
        register();
        // the repeat now matches; had the first click sent anything, "nuevo" would have password "otra"
        fill("nuevo", "nuevo123", "nuevo123", "nuevo@correo.pe");
        register();
        // A successful registration closes Registrar without any toast and copies the account and
        // password into Login's fields.
        until("Registrar closes", () -> registrar.isFinishing());
        assertNull(ShadowToast.getTextOfLatestToast());
        assertEquals("nuevo", text(login, R.id.txtUser));
        assertEquals("nuevo123", text(login, R.id.txtPass));

        login.findViewById(R.id.btLogin).performClick();
        next(login, Contacts.class);
        // The new account must reach Contacts and show as online on the server.
        assertTrue(server.isOnline("nuevo"));
    }

    @Test
    public void refusedRegistrationsToastAndClose() {
        openRegistrar();
        fill("beto", "x123", "x123", "beto@correo.pe");
        register();
        // Registering the name beto is answered with cuentanodisponible and the screen finishes.
        untilToast(R.string.cuentanodisponible);
        assertTrue(registrar.isFinishing());

        openRegistrar();
        // An empty email is answered with infoInvalida, and the server must hold no account named
        // nueva.
        fill("nueva", "x123", "x123", "");
        register();
        untilToast(R.string.infoInvalida);
        assertTrue(registrar.isFinishing());
        assertNull(server.account("nueva"));
    }

    /** Opens Registrar from Login's register button and waits until its connection has passed the handshake. */
    private void openRegistrar() {
        // The count is read before the click, so the wait below passes only for a handshake made
        // by this opening.
        final int before = server.handshakes;
        // Login is started once with empty credentials, and later openings reuse it.
        if (login == null) {
            startLogin("", "");
        }
        login.findViewById(R.id.btRegister).performClick();
        registrar = next(login, Registrar.class);
        until("registration handshake", () -> server.handshakes > before);
        // Registrar.mTcpReg is read after the handshake, so it names this opening's connection.
        opened.add(Registrar.mTcpReg);
    }

    /**
     * All thirteen fields are set, and only the account, both passwords and the email differ
     * between calls.
     */
    private void fill(String account, String pass, String repeat, String email) {
        set(R.id.txCuenta, account);
        set(R.id.txPass, pass);
        set(R.id.txRePass, repeat);
        set(R.id.txNombre, "Nuevo");
        set(R.id.txSegundo, "Perez");
        set(R.id.txMes, "01");
        set(R.id.txDia, "02");
        set(R.id.txAnio, "1990");
        set(R.id.txPais, "Peru");
        set(R.id.txCodigoPostal, "15001");
        set(R.id.txEmail, email);
        set(R.id.txRespuesta1, "gato");
        set(R.id.txtxRespuesta2, "lima");
    }

    private void set(int id, String value) {
        ((EditText) registrar.findViewById(id)).setText(value);
    }

    private void register() {
        registrar.findViewById(R.id.bt_reg).performClick();
    }

    private static String text(Login screen, int id) {
        return ((EditText) screen.findViewById(id)).getText().toString();
    }

    private void untilToast(final int text) {
        // Compares the resource text against the latest toast, so an older toast with the same
        // text would also satisfy the wait.
        until("toast", () -> registrar.getString(text).equals(ShadowToast.getTextOfLatestToast()));
    }
}
