// Stand-in helper: a second chat user for tests of the app, speaking the same wire format as the
// app's Modulo/TCPClient to the stub chat server (stubs/server). It is not the app's client.
package stubserver;

import java.io.BufferedInputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class TestClient implements Closeable {
    public static final String S = Wire.S, T = Wire.T;
    private final Socket socket;
    private final OutputStream out;
    private final LinkedList<String> pending = new LinkedList<String>();
    private final List<String> all = new ArrayList<String>();
    private volatile boolean closed;
    public final String user;

    /** Connects without logging in. */
    public TestClient(String host, int port, String user) throws IOException {
        this.user = user;
        socket = new Socket();
        socket.connect(new InetSocketAddress(host, port), 5000);
        out = socket.getOutputStream();
        final InputStream in = new BufferedInputStream(socket.getInputStream());
        Thread reader = new Thread(new Runnable() {
            public void run() {
                try {
                    String line;
                    while ((line = Wire.readLine(in)) != null) {
                        synchronized (pending) {
                            pending.add(line);
                            all.add(line);
                            pending.notifyAll();
                        }
                    }
                } catch (IOException e) {
                    // closed
                } finally {
                    closed = true;
                    synchronized (pending) { pending.notifyAll(); }
                }
            }
        }, "testclient-" + user);
        reader.setDaemon(true);
        reader.start();
    }

    /** Logs in on 127.0.0.1 (status 1 available, 2 invisible) and waits for goodlogin; throws on badlogin. */
    public static TestClient login(int port, String user, String pass, int status) throws IOException {
        TestClient c = new TestClient("127.0.0.1", port, user);
        try {
            c.send(1, user, "000000000000000");
            String chal = c.await('\u0012', 5000);
            if (chal == null) throw new IOException("no challenge");
            String challenge = chal.split(T + "1" + S)[1].split(T + "2" + S)[0];
            String hash = Base64.getEncoder().encodeToString((user + ":" + challenge).getBytes(StandardCharsets.UTF_8));
            c.send(2, user, pass, hash, "" + status, "Android");
            if (c.await('\u0011', 5000) == null) throw new IOException("login refused for " + user);
            return c;
        } catch (IOException e) {
            c.close();
            throw e;
        }
    }

    public static TestClient login(int port, String user, String pass) throws IOException {
        return login(port, user, pass, 1);
    }

    /** Sends one packet: the command and its fields, as the table in shared/PROTOCOL.md lists them. */
    public void send(int cmd, String... fields) throws IOException {
        synchronized (out) {
            Wire.write(out, Wire.clientPacket(cmd, fields));
        }
    }

    /** Waits for and takes the first unread packet of that type (the char at index 11), or null on timeout. */
    public String await(char type, long timeoutMs) {
        return await(type, null, timeoutMs);
    }

    /** As await(type, timeout), the packet also containing the given text. */
    public String await(char type, String contains, long timeoutMs) {
        long end = System.currentTimeMillis() + timeoutMs;
        synchronized (pending) {
            while (true) {
                for (Iterator<String> it = pending.iterator(); it.hasNext(); ) {
                    String p = it.next();
                    if (p.length() > 11 && p.charAt(11) == type && (contains == null || p.contains(contains))) {
                        it.remove();
                        return p;
                    }
                }
                long left = end - System.currentTimeMillis();
                if (left <= 0 || closed) return null;
                try {
                    pending.wait(left);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    return null;
                }
            }
        }
    }

    /** Every line received so far. */
    public List<String> received() {
        synchronized (pending) { return new ArrayList<String>(all); }
    }

    public boolean isClosed() {
        return closed;
    }

    /** Sends DeConectado (244) and closes. */
    public void close() {
        try {
            if (!socket.isClosed()) send(244, user);
        } catch (IOException e) {
            // already gone
        }
        try { socket.close(); } catch (IOException e) {}
    }
}
