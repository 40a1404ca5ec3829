// Stand-in: the stub chat server that replaces the app's real chat server (FriendInfo.host7 :
// port_fast, chat and registration) and, through WebServer, its web server (host9) and translator.
// Written from the app's parsers (Login, TCPClient, Registrar) and shared/PROTOCOL.md only.
package stubserver;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.sun.net.httpserver.HttpServer;

public class ChatServer {
    static final String S = Wire.S, T = Wire.T;
    static final String PROTO = "FL";
    static final String DEFAULT_AVATAR = "default_top_avatar.png";
    static final String DEFAULT_SETTINGS = "src/main/res/values/settings.xml";
    static final String DEFAULT_DATA = "stubs/server/data";
    /** Seconds between pings; -Dstubserver.pingSeconds changes it. */
    static final long PING_SECONDS = Long.getLong("stubserver.pingSeconds", 60);
    /** The days that a Credito purchase grants, which Premium's offers name. */
    static final String PREMIUM_DAYS = "30";
    /** Credito: code -> price in credits (Premium's thresholds). */
    static final Map<Integer, Integer> PREMIUM_PRICES = new LinkedHashMap<Integer, Integer>();
    static {
        PREMIUM_PRICES.put(1, 50);
        PREMIUM_PRICES.put(2, 50);
        PREMIUM_PRICES.put(3, 100);
        PREMIUM_PRICES.put(4, 150);
        PREMIUM_PRICES.put(5, 500);
        PREMIUM_PRICES.put(25, 1000);
        PREMIUM_PRICES.put(24, 1000);
    }
    /** SetCrownsCredit: credits for crown (copa) index+1, as Setting's CrownLista shows them. */
    static final int[] COPA_PRICES = {30, 20, 25, 35, 30, 30, 30, 50, 30, 40, 40, 40, 40, 40, 35, 45, 45, 30, 45,
            40, 45, 60, 55, 40, 40, 60, 60, 70, 75};
    /** SetCorona: crown credits per level 0-9, as Profiles shows them. */
    static final int[] CORONA_PRICES = {100, 170, 230, 350, 600, 700, 900, 1500, 2300, 3000};
    /** SetChangePoints(i): (i+1)*100 points give (i+1)*10 crown credits. SetChangeCredit(i): (i+1)*10 credits give (i+1)*100. */
    static int pointsCost(int i) { return (i + 1) * 100; }
    static int crownsForPoints(int i) { return (i + 1) * 10; }
    static int creditsCost(int i) { return (i + 1) * 10; }
    static int crownsForCredits(int i) { return (i + 1) * 100; }
    /** Gift codes offered in the challenge (a picture and a sound for each in data/web/gifts). */
    static final String GIFTS = "rose";

    private final Object lock = new Object();
    private final Map<String, Account> accounts = new LinkedHashMap<String, Account>();
    private final Map<String, List<String>> categories = new LinkedHashMap<String, List<String>>();
    private final Map<String, Room> rooms = new LinkedHashMap<String, Room>();
    private final Map<String, Session> online = new HashMap<String, Session>();
    private final Set<Session> sessions = new LinkedHashSet<Session>();
    private final SecureRandom random = new SecureRandom();
    private final File dataDir;
    private final int chatPort, webPort;
    private ServerSocket serverSocket;
    private HttpServer web;
    private ScheduledExecutorService pinger;
    private volatile boolean running;
    /** Registration connections whose handshake (cmds 4, 5) has passed; tests wait on it. */
    public volatile int handshakes;

    private ChatServer(int chatPort, int webPort, File dataDir) {
        this.chatPort = chatPort;
        this.webPort = webPort;
        this.dataDir = dataDir;
    }

    /** Starts on 127.0.0.1 with data from stubs/server/data (or -Dstubserver.data) and the translator at /m. */
    public static ChatServer start(int chatPort, int webPort) throws IOException {
        return start("127.0.0.1", chatPort, webPort, "/m", dataDir());
    }

    /** Starts on the host, ports and translator path that the app's settings.xml names. */
    public static ChatServer startFromSettings(File settingsXml) throws IOException {
        String xml = new String(Files.readAllBytes(settingsXml.toPath()), StandardCharsets.UTF_8);
        String host = setting(xml, "string", "server_host");
        int chat = Integer.parseInt(setting(xml, "integer", "server_port"));
        String webHost = setting(xml, "string", "web_host");
        int webPort = Integer.parseInt(webHost.substring(webHost.lastIndexOf(':') + 1));
        String path = java.net.URI.create(setting(xml, "string", "translator_url")).getPath();
        return start(host, chat, webPort, path, dataDir());
    }

    /** As startFromSettings, reading src/main/res/values/settings.xml under the working directory. */
    public static ChatServer startFromSettings() throws IOException {
        return startFromSettings(inProject(DEFAULT_SETTINGS));
    }

    static File dataDir() {
        String dir = System.getProperty("stubserver.data");
        return dir != null ? new File(dir) : inProject(DEFAULT_DATA);
    }

    /** A project path from the working directory, else from the folders above these classes. */
    static File inProject(String path) {
        File f = new File(path);
        if (f.exists()) return f;
        try {
            File d = new File(ChatServer.class.getProtectionDomain().getCodeSource().getLocation().toURI());
            for (; d != null; d = d.getParentFile()) {
                if (new File(d, path).exists()) return new File(d, path);
            }
        } catch (Exception e) {
            // keep the relative path
        }
        return f;
    }

    public static ChatServer start(String host, int chatPort, int webPort, String translatorPath, File dataDir)
            throws IOException {
        ChatServer server = new ChatServer(chatPort, webPort, dataDir);
        server.load(new File(dataDir, "seed.txt"));
        server.open(host, translatorPath);
        return server;
    }

    private static String setting(String xml, String tag, String name) throws IOException {
        Matcher m = Pattern.compile("<" + tag + "\\s+name=\"" + name + "\"\\s*>([^<]*)</" + tag + ">").matcher(xml);
        if (!m.find()) throw new IOException("settings.xml lacks " + name);
        return m.group(1).trim();
    }

    public static void main(String[] args) throws Exception {
        if (args.length > 1) System.setProperty("stubserver.data", args[1]);
        final ChatServer server = startFromSettings(args.length > 0 ? new File(args[0]) : inProject(DEFAULT_SETTINGS));
        Runtime.getRuntime().addShutdownHook(new Thread() {
            public void run() { server.stop(); }
        });
        System.out.println("stub server: chat port " + server.chatPort + ", web port " + server.webPort
                + " (stand-in; Ctrl-C stops it)");
        Thread.currentThread().join();
    }

    public int chatPort() { return chatPort; }

    public int webPort() { return webPort; }

    private void open(String host, String translatorPath) throws IOException {
        InetAddress addr = InetAddress.getByName(host);
        serverSocket = new ServerSocket();
        serverSocket.setReuseAddress(true);
        serverSocket.bind(new InetSocketAddress(addr, chatPort));
        try {
            web = WebServer.start(new InetSocketAddress(addr, webPort), new File(dataDir, "web"), translatorPath);
        } catch (IOException e) {
            serverSocket.close();
            throw e;
        }
        running = true;
        pinger = Executors.newSingleThreadScheduledExecutor(daemon("stubserver-ping"));
        pinger.scheduleAtFixedRate(new Runnable() {
            public void run() { pingAll(); }
        }, PING_SECONDS, PING_SECONDS, TimeUnit.SECONDS);
        Thread acceptor = new Thread(new Runnable() {
            public void run() { acceptLoop(); }
        }, "stubserver-accept");
        acceptor.setDaemon(true);
        acceptor.start();
    }

    static java.util.concurrent.ThreadFactory daemon(final String name) {
        return new java.util.concurrent.ThreadFactory() {
            public Thread newThread(Runnable r) {
                Thread t = new Thread(r, name);
                t.setDaemon(true);
                return t;
            }
        };
    }

    /** Closes the ports and every connection. */
    public void stop() {
        running = false;
        try { serverSocket.close(); } catch (Exception e) {}
        if (pinger != null) pinger.shutdownNow();
        if (web != null) WebServer.stop(web);
        List<Session> all;
        synchronized (lock) {
            all = new ArrayList<Session>(sessions);
        }
        for (Session s : all) s.close();
    }

    // ---- what tests may read or change ----

    /** The account of that name (any case), or null. Its balances are the place where tests raise money. */
    public Account account(String name) {
        synchronized (lock) { return accounts.get(key(name)); }
    }

    public boolean isOnline(String name) {
        synchronized (lock) { return online.containsKey(key(name)); }
    }

    /** Current status code of an online user, 0 when offline. */
    public int status(String name) {
        synchronized (lock) {
            Session s = online.get(key(name));
            return s == null ? 0 : s.status;
        }
    }

    public String statusText(String name) {
        synchronized (lock) {
            Account a = accounts.get(key(name));
            return a == null ? null : a.statusText;
        }
    }

    public boolean areFriends(String a, String b) {
        synchronized (lock) {
            Account x = accounts.get(key(a));
            return x != null && x.friends.contains(key(b));
        }
    }

    /** Whether from has asked to as a friend and to has not answered. */
    public boolean hasRequest(String from, String to) {
        synchronized (lock) {
            Account x = accounts.get(key(to));
            return x != null && x.requests.containsKey(key(from));
        }
    }

    /** The room an online user is in, or null. */
    public String roomOf(String name) {
        synchronized (lock) {
            Session s = online.get(key(name));
            return s == null || s.room == null ? null : s.room.name;
        }
    }

    public List<String> roomMembers(String room) {
        synchronized (lock) {
            List<String> out = new ArrayList<String>();
            Room r = rooms.get(key(room));
            if (r != null) for (String m : r.members.keySet()) out.add(accounts.get(m).name);
            return out;
        }
    }

    /** Owner of the created room of that name, or null when there is none. */
    public String createdRoomOwner(String room) {
        synchronized (lock) {
            Room r = rooms.get(key(room));
            return r == null || !r.created() ? null : r.owner;
        }
    }

    // ---- seed ----

    private void load(File seed) throws IOException {
        BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(seed), StandardCharsets.UTF_8));
        try {
            String line;
            while ((line = in.readLine()) != null) {
                if (line.trim().isEmpty() || line.startsWith("#")) continue;
                String[] p = line.split("\\|", -1);
                if (p[0].equals("account")) {
                    Account a = new Account(lock, p[1], p[2], p[3], p[4], p[5], p[6], p[7], p[8], p[9], p[10]);
                    a.statusText = p[11];
                    accounts.put(key(a.name), a);
                } else if (p[0].equals("friends")) {
                    accounts.get(key(p[1])).friends.add(key(p[2]));
                    accounts.get(key(p[2])).friends.add(key(p[1]));
                } else if (p[0].equals("category")) {
                    List<String> names = new ArrayList<String>();
                    for (int i = 2; i < p.length; i++) names.add(p[i]);
                    categories.put(p[1], names);
                } else if (p[0].equals("created")) {
                    rooms.put(key(p[1]), new Room(p[1], accounts.get(key(p[2])).name, Integer.parseInt(p[3]), p[4]));
                }
            }
        } finally {
            in.close();
        }
    }

    static String key(String name) {
        return name == null ? "" : name.trim().toLowerCase();
    }

    // ---- connections ----

    private void acceptLoop() {
        while (running) {
            try {
                Socket socket = serverSocket.accept();
                final Session s = new Session(socket);
                synchronized (lock) {
                    if (!running) { s.close(); break; }
                    sessions.add(s);
                }
                Thread t = new Thread(new Runnable() {
                    public void run() { serve(s); }
                }, "stubserver-client");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                if (!running) return;
            }
        }
    }

    private void serve(Session s) {
        try {
            InputStream in = new BufferedInputStream(s.socket.getInputStream());
            String line;
            boolean go = true;
            while (go && (line = Wire.readLine(in)) != null) {
                int cmd = Wire.command(line);
                if (cmd < 0) continue;
                String[] f = Wire.fields(line);
                if (s.mode == 0) s.mode = cmd == 4 ? 'R' : 'C';
                synchronized (lock) {
                    go = s.mode == 'R' ? registration(s, cmd, f) : chat(s, cmd, f);
                }
            }
        } catch (IOException e) {
            // the connection ended
        } finally {
            synchronized (lock) {
                leaveServer(s);
                sessions.remove(s);
            }
            s.close();
        }
    }

    private String challenge() {
        String abc = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 16; i++) sb.append(abc.charAt(random.nextInt(abc.length())));
        return sb.toString();
    }

    static String b64(String s) {
        return Base64.getEncoder().encodeToString(s.getBytes(StandardCharsets.UTF_8));
    }

    static String unb64(String s) {
        try {
            return new String(Base64.getMimeDecoder().decode(s.trim()), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    static String field(String[] f, int i) {
        return i < f.length ? f[i] : "";
    }

    static int number(String s, int min, int max) {
        try {
            int n = Integer.parseInt(s.trim());
            return n < min || n > max ? -1 : n;
        } catch (Exception e) {
            return -1;
        }
    }

    // ---- registration connection (Mod_reg / Registrar) ----

    private boolean registration(Session s, int cmd, String[] f) {
        switch (cmd) {
            case 4: {
                String data = field(f, 0);
                s.regCode = data.substring(0, Math.min(20, data.length()));
                s.regChallenge = challenge();
                s.regPassed = false;
                s.send('\u0003', T + "1" + S + s.regChallenge + T);
                return true;
            }
            case 5: {
                String decoded = unb64(field(f, 0));
                if (s.regChallenge != null && (s.regCode + ":" + s.regChallenge).equals(decoded)) {
                    s.regPassed = true;
                    handshakes++;
                    s.send('2', S + "1" + S + "Valid Register" + S);
                } else {
                    s.send('\u0004', S + "1" + S + "-999" + S);
                }
                return true;
            }
            case 51: {
                if (!s.regPassed) {
                    s.send('\u0004', S + "1" + S + "-999" + S);
                    return true;
                }
                String decoded = unb64(field(f, 0));
                String[] p = decoded == null ? new String[0] : decoded.split(";", -1);
                if (p.length != 13 || p[0].isEmpty() || p[1].isEmpty() || p[7].isEmpty() || !p[0].matches("[A-Za-z0-9._-]+")) {
                    s.send('5', S + "1" + S + "Invalid" + S);
                } else if (accounts.containsKey(key(p[0]))) {
                    s.send('4', S + "1" + S + "Unaavaialbe" + S);
                } else {
                    // account;password;name;second name;sex;mm/dd/yyyy;country;e-mail;question 1;answer 1;question 2;answer 2;postal code
                    Account a = new Account(lock, p[0], p[1], DEFAULT_AVATAR, clean((p[2] + " " + p[3]).trim()),
                            clean(p[6]), p[5], "Female".equals(p[4]) ? "Female" : "Male", "", "", "");
                    accounts.put(key(a.name), a);
                    s.send('\u0007', T + "1" + S + "Changed Password Correct" + T);
                }
                return true;
            }
            case 244:
                return false;
            default:
                return true;
        }
    }

    /** Keeps a free text from breaking a packet. */
    static String clean(String s) {
        return s.replace(S, " ").replace(T, " ").replace('\n', ' ').replace('\r', ' ');
    }

    // ---- chat connection (Modulo / TCPClient / Login) ----

    private boolean chat(Session s, int cmd, String[] f) {
        Account me = s.user;
        switch (cmd) {
            case 1:
                s.challenge = challenge();
                s.send('\u0012', T + "1" + S + s.challenge + T + "2" + S + GIFTS + T + "3" + S + GIFTS + T + "4" + S
                        + premiumCosts() + T);
                return true;
            case 3:
                s.challenge = challenge();
                s.send('\u001e', S + "1" + S + s.challenge + S);
                return true;
            case 2:
                login(s, field(f, 0), field(f, 1), field(f, 2), field(f, 3), false);
                return true;
            case 5:
                login(s, field(f, 0), field(f, 1), field(f, 2), field(f, 4), true);
                return true;
            case 244:
                return false;
            case 6:
                if (me != null) me.pingAnswers++;
                return true;
        }
        if (me == null) return true;
        switch (cmd) {
            case 7: updateStatus(s, field(f, 1), field(f, 2)); break;
            case 8: profile(s, field(f, 0)); break;
            case 9: {
                Session to = online(field(f, 2));
                if (to != null) to.send('#', T + "2" + S + me.name + T + "74" + S + PROTO + T + "33" + S + T + "79" + S
                        + field(f, 4) + T);
                break;
            }
            case 11: deleteFriend(s, field(f, 1)); break;
            case 12:
                if (s.room != null && key(s.room.name).equals(key(field(f, 1)))) leaveRoom(s);
                break;
            case 14: s.send('\u0192', S + "1" + S + createdList() + S); break;
            case 15: s.send('\u201a', S + "1" + S + publicList(field(f, 1)) + S); break;
            case 16: leaveRoom(s); break;
            case 17: join(s, field(f, 1), field(f, 2)); break;
            case 19: break;
            case 20: credito(s, field(f, 0), field(f, 2)); break;
            case 21: {
                int i = number(field(f, 0), 0, 9);
                if (i < 0) break;
                if (me.points < pointsCost(i)) { noCredit(s); break; }
                me.points -= pointsCost(i);
                me.crownCredits += crownsForPoints(i);
                s.send('6', T + "1" + S + me.points + T);
                break;
            }
            case 22: {
                int i = number(field(f, 0), 0, 9);
                if (i < 0) break;
                if (me.credits < creditsCost(i)) { noCredit(s); break; }
                me.credits -= creditsCost(i);
                me.crownCredits += crownsForCredits(i);
                s.send('\u0010', T + "2" + S + i + T + "5" + S + me.credits + T);
                break;
            }
            case 23: {
                int i = number(field(f, 0), 0, COPA_PRICES.length - 1);
                if (i < 0) break;
                if (me.credits < COPA_PRICES[i]) { noCredit(s); break; }
                me.credits -= COPA_PRICES[i];
                me.copa = i + 1;
                s.send('\u0010', T + "2" + S + i + T + "5" + S + me.credits + T);
                break;
            }
            case 24: {
                int level = number(field(f, 2), 0, CORONA_PRICES.length - 1);
                String crown = field(f, 3).trim();
                if (level < 0 || crown.isEmpty() || crown.equals("null")) break;
                if (me.crownCredits < CORONA_PRICES[level]) { noCredit(s); break; }
                me.crownCredits -= CORONA_PRICES[level];
                me.crownItem = clean(crown);
                s.send('1', T + "1" + S + me.crownCredits + T);
                break;
            }
            case 25: {
                Session to = online(field(f, 1));
                if (to != null) to.send('R', T + "5" + S + me.name + T + "4" + S + PROTO + T);
                break;
            }
            case 26: {
                Session to = online(field(f, 1));
                if (to != null) to.send('\u0006', privatePacket(me, to.user, "14", clean(field(f, 2))));
                break;
            }
            case 27:
                if (s.room != null && key(s.room.name).equals(key(field(f, 1)))) {
                    toRoom(s.room, '\u00a8', T + "1" + S + PROTO + T + "724" + S + me.level + T + "341" + S + me.name
                            + T + "321" + S + s.room.name + T + "377" + S + clean(field(f, 2)) + T + "8" + S + me.crownItem + T);
                }
                break;
            case 28: addFriend(s, field(f, 1), clean(field(f, 3))); break;
            case 29: answerFriend(s, field(f, 1), "1".equals(field(f, 3).trim())); break;
            case 30:
                me.level = 0;
                s.send('5', S + "Delete Account Color" + S);
                break;
            case 31:
            case 32: {
                Session to = online(field(f, 1));
                if (to != null) to.send(cmd == 31 ? '$' : '&', T + "2" + S + me.name + T + "74" + S + PROTO + T);
                break;
            }
            case 33: {
                Session to = online(field(f, 1));
                if (to != null) to.send('\u000f', privatePacket(me, to.user, "14", clean(field(f, 2))));
                break;
            }
            case 34: {
                Session to = online(field(f, 1));
                if (to != null) to.send('/', T + "0" + S + PROTO + T + "1" + S + me.name + T + "5" + S + to.user.name
                        + T + "97" + S + clean(field(f, 2)) + T + "4" + S + PROTO + T + "6" + S + me.avatar + T);
                break;
            }
            case 35:
            case 36: {
                Session to = online(field(f, 1));
                String file = clean(field(f, 2)) + (cmd == 36 ? "|" + clean(field(f, 3)) : "");
                if (to != null) to.send(cmd == 36 ? 'S' : 'U', T + "0" + S + PROTO + T + "1" + S + me.name + T + "5" + S
                        + to.user.name + T + "97" + S + file + T + "4" + S + PROTO + T + "15" + S + me.avatar + T);
                break;
            }
            case 37:
                if (s.room != null) toRoom(s.room, '\u0013', T + "1" + S + me.name + T + "5" + S + clean(field(f, 1))
                        + T + "6" + S + clean(field(f, 2)) + T + "7" + S + T);
                break;
            case 38:
                if (s.room != null) toRoom(s.room, '.', T + "1" + S + me.name + T + "1014" + S + clean(field(f, 1))
                        + T + "2" + S + PROTO + T);
                break;
            case 39:
                if (s.room != null) {
                    String on = "1".equals(field(f, 1).trim()) ? "1" : "0";
                    s.room.members.put(key(me.name), on);
                    toRoom(s.room, 'T', S + "2" + S + me.name + S + "7" + S + s.room.name + S + "4" + S + on + S + PROTO + S);
                }
                break;
            case 40:
            case 41:
            case 42:
            case 43:
            case 44: roomCommand(s, cmd, field(f, 1)); break;
            case 45: {
                Session to = online(field(f, 1));
                if (to != null) to.send(' ', T + "1" + S + me.avatar + T);
                break;
            }
            case 46: {
                Session to = online(field(f, 1));
                if (to != null) to.send('\u009d', S + "*1" + S + me.name + S + "*118" + S + to.user.name + S + "*104" + S
                        + clean(field(f, 2)) + S + "*117" + S + clean(field(f, 3)) + S + "*755" + S + PROTO + S);
                break;
            }
            default:
                break;
        }
        return true;
    }

    private Session online(String name) {
        return online.get(key(name));
    }

    private String premiumCosts() {
        StringBuilder sb = new StringBuilder("0*0*0");
        for (Map.Entry<Integer, Integer> e : PREMIUM_PRICES.entrySet()) {
            sb.append('/').append(e.getKey()).append('*').append(e.getValue()).append('*').append(PREMIUM_DAYS);
        }
        return sb.toString();
    }

    private void login(Session s, String user, String pass, String hash, String status, boolean again) {
        Account a = accounts.get(key(user));
        if (a == null || !a.password.equals(pass) || s.challenge == null
                || !(user + ":" + s.challenge).equals(unb64(hash))) {
            s.send('\u0014', S + "1" + S + ".badlogin" + S + "!9" + S + S);
            return;
        }
        s.challenge = null;
        Session old = online.get(key(a.name));
        if (old != null && old != s) {
            s.room = old.room;
            old.room = null;
            old.user = null;
            old.close();
        }
        s.user = a;
        online.put(key(a.name), s);
        int code = "2".equals(status.trim()) ? 2 : 1;
        if (again && old != null && old != s) code = old.status;
        else if (code == 1 && !a.statusText.isEmpty()) code = 11;
        s.status = code;
        if (!again) {
            StringBuilder list = new StringBuilder();
            for (String k : a.friends) {
                Account fr = accounts.get(k);
                Session fs = online.get(k);
                list.append(S + "301" + S).append(fr.name).append(',').append(fr.avatar).append(',').append(PROTO)
                        .append(',').append(fs == null ? 2 : fs.status).append(',').append(text(fr).replace(',', ' '));
            }
            s.send('\u0015', list.length() > 0 ? list.toString() : S + "301" + S);
        }
        s.send('\u0011', T + "0" + S + b64("" + a.points) + T + "5" + S + a.avatar + T + "4" + S + b64("" + a.credits)
                + T + "266" + S + a.level + T + "351" + S + "0" + T + "352" + S + "0" + T + "353" + S + "0" + T + "354" + S
                + "0" + T + "355" + S + T + "356" + S + days(a) + T + "771" + S + T + "8" + S + a.crownCredits + T + "32"
                + S + ".goodlogin" + T + "35" + S + T);
        if (!again || old == null || old == s) toFriends(a, code);
        if (!again) {
            for (Map.Entry<String, String> r : a.requests.entrySet()) {
                s.send('\u0018', requestPacket(accounts.get(r.getKey()), a, r.getValue()));
            }
        }
    }

    static String days(Account a) {
        return a.level > 0 ? PREMIUM_DAYS : "0";
    }

    static String text(Account a) {
        return a.statusText.isEmpty() ? " " : a.statusText;
    }

    private String statusPacket(Account a, int code) {
        return T + "1" + S + a.name + T + "2" + S + code + T + "3" + S + text(a) + T + "4" + S + PROTO + T;
    }

    private void toFriends(Account a, int code) {
        for (String k : a.friends) {
            Session fs = online.get(k);
            if (fs != null) fs.send('\u0016', statusPacket(a, code));
        }
    }

    private void updateStatus(Session s, String code, String text) {
        int c = number(code, 1, 99);
        if (c < 0) return;
        if ((c == 10 || c == 11) && !text.isEmpty() && !text.equals("null")) s.user.statusText = clean(text);
        s.status = c;
        toFriends(s.user, c);
    }

    private void profile(Session s, String nick) {
        Account a = accounts.get(key(nick));
        if (a == null) return;
        s.send('\u00b3', T + "1" + S + a.name + T + "2" + S + a.realName + T + "3" + S + a.location + T + "4" + S + a.age()
                + T + "5" + S + a.marital + T + "6" + S + a.sex + T + "7" + S + a.occupation + T + "8" + S + a.hobbies
                + T + "9" + S + a.avatar + T + "10" + S + PROTO + T + "11" + S + a.crownCredits + T + "12" + S
                + a.crownItem + T);
    }

    private static String privatePacket(Account from, Account to, String label, String text) {
        return T + "0" + S + PROTO + T + "1" + S + from.name + T + "5" + S + to.name + T + label + S + text + T + "97" + S
                + PROTO + T + "6" + S + from.avatar + T;
    }

    private static String requestPacket(Account from, Account to, String message) {
        return S + "1" + S + from.name + S + "2" + S + to.name + S + "3" + S + message + S + T + "4" + S + PROTO + T;
    }

    private static String removedPacket(Account a) {
        return S + "1" + S + a.name + "|" + PROTO + S;
    }

    private void addFriend(Session s, String nick, String message) {
        Account me = s.user, to = accounts.get(key(nick));
        if (to == null || to == me || me.friends.contains(key(to.name))) return;
        to.requests.put(key(me.name), message);
        s.send('\u0017', T + "1" + S + me.name + T + "2" + S + to.name + T + "8" + S + PROTO + T);
        Session ts = online.get(key(to.name));
        if (ts != null) ts.send('\u0018', requestPacket(me, to, message));
    }

    private void answerFriend(Session s, String nick, boolean accept) {
        Account me = s.user, from = accounts.get(key(nick));
        if (from == null || me.requests.remove(key(from.name)) == null) return;
        Session fs = online.get(key(from.name));
        if (accept) {
            me.friends.add(key(from.name));
            from.friends.add(key(me.name));
            s.send('\u0017', T + "1" + S + me.name + T + "2" + S + from.name + T + "8" + S + PROTO + T);
            s.send('\u0016', statusPacket(from, fs == null ? 2 : fs.status));
            if (fs != null) fs.send('\u0016', statusPacket(me, s.status));
        } else if (fs != null) {
            fs.send('\u001a', removedPacket(me));
        }
    }

    private void deleteFriend(Session s, String nick) {
        Account me = s.user, other = accounts.get(key(nick));
        if (other == null) return;
        boolean friends = me.friends.remove(key(other.name));
        other.friends.remove(key(me.name));
        boolean asked = other.requests.remove(key(me.name)) != null;
        if (!friends && !asked) return;
        s.send('\u001a', removedPacket(other));
        Session os = online.get(key(other.name));
        if (friends && os != null) os.send('\u001a', removedPacket(me));
    }

    // ---- rooms ----

    private String createdList() {
        StringBuilder sb = new StringBuilder();
        for (Room r : rooms.values()) {
            if (!r.created()) continue;
            if (sb.length() > 0) sb.append('\0');
            sb.append(r.entry());
        }
        return sb.toString();
    }

    private String publicList(String category) {
        List<String> names = categories.get(category.trim());
        StringBuilder sb = new StringBuilder();
        if (names != null) for (String n : names) {
            if (sb.length() > 0) sb.append('\0');
            sb.append(n);
        }
        return sb.toString();
    }

    private String userEntry(Room r, Account a) {
        return a.name + "," + r.members.get(key(a.name)) + "," + a.level + "," + a.copa + "," + PROTO + "," + a.gender();
    }

    private void join(Session s, String password, String name) {
        Account me = s.user;
        name = clean(name).trim();
        if (name.isEmpty()) return;
        Room r = rooms.get(key(name));
        if (r == null) {
            r = new Room(name, null, 0, "");
            rooms.put(key(name), r);
        }
        if (r.banned.contains(key(me.name))) {
            s.send('5', S + "-14" + S + "2" + S + "15\u20ac");
            return;
        }
        if (r.created() && r.locked() && !r.owner.equalsIgnoreCase(me.name) && !r.password.equals(password)) {
            s.send('5', T + "2" + S + "-999" + T);
            return;
        }
        if (s.room != r && r.members.size() >= Room.LIMIT) {
            s.send('5', S + "6" + S + "-77" + S + "326" + S + "129\u20ac");
            return;
        }
        if (s.room != r) {
            leaveRoom(s);
            r.members.put(key(me.name), "0");
            s.room = r;
            for (String k : r.members.keySet()) {
                Session o = online.get(k);
                if (o != null && o != s) o.send('\u2122', S + "1" + S + me.name + S + "5" + S + S + "2" + S + r.name + S + "3"
                        + S + me.level + "," + me.copa + "," + r.members.get(key(me.name)) + "," + PROTO + "," + me.gender()
                        + S + "9" + S);
            }
        }
        StringBuilder users = new StringBuilder();
        for (String k : r.members.keySet()) {
            if (users.length() > 0) users.append('/');
            users.append(userEntry(r, accounts.get(k)));
        }
        s.send('\u0161', S + "1" + S + users + S + "3" + S);
    }

    private void leaveRoom(Session s) {
        Room r = s.room;
        if (r == null || s.user == null) return;
        s.room = null;
        putOut(r, s.user);
    }

    private void toRoom(Room r, char type, String body) {
        for (String k : new ArrayList<String>(r.members.keySet())) {
            Session o = online.get(k);
            if (o != null) o.send(type, body);
        }
    }

    /** 40 kick, 41 ban, 42 voice kick (owner or room admin); 43 admin, 44 admin taken back (owner). */
    private void roomCommand(Session s, int cmd, String nick) {
        Room r = s.room;
        Account me = s.user, target = accounts.get(key(nick));
        if (r == null || target == null || !r.members.containsKey(key(target.name)) || !r.created()) return;
        boolean owner = r.owner.equalsIgnoreCase(me.name);
        if (!owner && (cmd >= 43 || !r.admins.contains(key(me.name)))) return;
        String n = target.name;
        switch (cmd) {
            case 40:
                toRoom(r, '\u000e', S + "1" + S + n + S + "6" + S + "Kick" + S + "56" + S + "193\u20ac" + S + PROTO + S);
                putOut(r, target);
                break;
            case 41:
                r.banned.add(key(n));
                toRoom(r, '\u000b', S + "124" + S + n + S + "6" + S + "Banned" + S + "326" + S + "129\u20ac" + S + PROTO + S);
                putOut(r, target);
                break;
            case 42:
                toRoom(r, '\u000b', S + "124" + S + n + S + "6" + S + "KickVC" + S + "326" + S + "129\u20ac" + S + PROTO + S);
                break;
            case 43:
                r.admins.add(key(n));
                toRoom(r, '\u000c', S + "125" + S + n + S + "6" + S + "Admin" + S + "326" + S + "129\u20ac" + S + PROTO + S);
                break;
            case 44:
                r.admins.remove(key(n));
                toRoom(r, '\u000c', S + "124" + S + n + S + "6" + S + "Deniege" + S + "326" + S + "129\u20ac" + S + PROTO + S);
                break;
        }
    }

    private void putOut(Room r, Account a) {
        r.members.remove(key(a.name));
        Session o = online.get(key(a.name));
        if (o != null && o.room == r) o.room = null;
        toRoom(r, '\u00a0', S + "1" + S + a.name + S + "13" + S + r.name + S + "2013" + S + "35745352" + S + PROTO + T);
    }

    // ---- money ----

    private void noCredit(Session s) {
        s.send('5', S + "1" + S + "resp" + S + "+++58" + S + "You do not have enough credit" + S);
    }

    private void credito(Session s, String code, String name) {
        Account me = s.user;
        int c = number(code, 1, 99);
        name = clean(name).trim();
        if (!PREMIUM_PRICES.containsKey(c) || name.isEmpty()) return;
        int price = PREMIUM_PRICES.get(c);
        Room same = rooms.get(key(name));
        if (me.credits < price) {
            noCredit(s);
            return;
        }
        if (me.level == c || (same != null && (!same.created() || !same.owner.equalsIgnoreCase(me.name)))) {
            s.send('5', S + "Duplicate No Add Premium" + S);
            return;
        }
        me.credits -= price;
        me.level = c;
        for (Room r : new ArrayList<Room>(rooms.values())) {
            if (r.created() && r.owner.equalsIgnoreCase(me.name)) rooms.remove(key(r.name));
        }
        rooms.put(key(name), new Room(name, me.name, c, ""));
        s.send('\u0003', S + "266" + S + me.level + S + "351" + S + "0" + S + "352" + S + "0" + S + "353" + S + "0" + S
                + "354" + S + "0" + S + "355" + S + S + "356" + S + days(me) + S + "357" + S);
        s.send('\u0010', T + "2" + S + c + T + "5" + S + me.credits + T);
    }

    // ---- presence ----

    private void leaveServer(Session s) {
        Account a = s.user;
        if (a == null || online.get(key(a.name)) != s) return;
        leaveRoom(s);
        online.remove(key(a.name));
        s.user = null;
        toFriends(a, 2);
    }

    /** Pings every online client now (the timer does it every PING_SECONDS). */
    public void pingAll() {
        List<Session> all;
        synchronized (lock) {
            all = new ArrayList<Session>(online.values());
        }
        for (Session s : all) s.send('\u0002', S + "PING" + S + "122" + S + "14\u20ac");
    }

    /** One client connection. */
    static final class Session {
        final Socket socket;
        private final OutputStream out;
        char mode;
        Account user;
        int status;
        Room room;
        String challenge, regCode, regChallenge;
        boolean regPassed;

        Session(Socket socket) throws IOException {
            this.socket = socket;
            this.out = socket.getOutputStream();
        }

        void send(char type, String body) {
            synchronized (out) {
                try {
                    Wire.write(out, Wire.serverPacket(type, body));
                } catch (IOException e) {
                    close();
                }
            }
        }

        void close() {
            try { socket.close(); } catch (IOException e) {}
        }
    }
}
