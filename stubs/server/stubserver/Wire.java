// Stand-in: part of the stub chat server that replaces the app's real chat server in tests and
// manual runs. Wire format of both connections as the app's parsers and shared/PROTOCOL.md give it.
package stubserver;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;

/** windows-1252 lines; the five bytes windows-1252 leaves undefined map to the same-numbered char. */
public final class Wire {
    /** Field separator S (bytes C0 80) and T (bytes C3 80), as decoded here. */
    public static final String S = "\u00c0\u20ac";
    public static final String T = "\u00c3\u20ac";
    static final String HEADER = "YMSG\0\0\0\0\0\0\0";

    private static final char[] DECODE = new char[256];
    private static final int[] ENCODE = new int[0x10000];

    static {
        Charset cp = Charset.forName("windows-1252");
        java.util.Arrays.fill(ENCODE, '?');
        for (int b = 0; b < 256; b++) {
            char c = new String(new byte[] {(byte) b}, cp).charAt(0);
            if (c == '\ufffd') c = (char) b;
            DECODE[b] = c;
            ENCODE[c] = b;
        }
    }

    private Wire() {}

    public static String decode(byte[] buf, int len) {
        char[] out = new char[len];
        for (int i = 0; i < len; i++) out[i] = DECODE[buf[i] & 0xff];
        return new String(out);
    }

    public static byte[] encode(String s) {
        byte[] out = new byte[s.length()];
        for (int i = 0; i < s.length(); i++) out[i] = (byte) ENCODE[s.charAt(i)];
        return out;
    }

    /** One line without its "\n" (a trailing "\r" is dropped), or null at end of stream. */
    public static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        int b;
        while ((b = in.read()) != -1) {
            if (b == '\n') break;
            buf.write(b);
        }
        if (b == -1 && buf.size() == 0) return null;
        byte[] bytes = buf.toByteArray();
        int len = bytes.length;
        if (len > 0 && bytes[len - 1] == '\r') len--;
        return decode(bytes, len);
    }

    /** Server to client: header, the type char at index 11, the body, "\n". */
    public static String serverPacket(char type, String body) {
        return HEADER + type + body + "\n";
    }

    /** Client to server, as Mod_reg.clientePacket builds it: 3x (char) cmd, "\0\0\0\0", fields joined by S, "\n". */
    public static String clientPacket(int cmd, String... fields) {
        StringBuilder sb = new StringBuilder();
        sb.append((char) cmd).append((char) cmd).append((char) cmd).append("\0\0\0\0");
        for (int i = 0; i < fields.length; i++) {
            if (i > 0) sb.append(S);
            sb.append(fields[i]);
        }
        return sb.append('\n').toString();
    }

    public static void write(OutputStream out, String packet) throws IOException {
        out.write(encode(packet));
        out.flush();
    }

    /** The command of a client line, or -1 when the line is not a client packet. */
    public static int command(String line) {
        if (line.length() < 7 || line.charAt(0) != line.charAt(1) || line.charAt(1) != line.charAt(2)
                || !line.startsWith("\0\0\0\0", 3)) return -1;
        return line.charAt(0);
    }

    /** The S-separated fields of a client line. */
    public static String[] fields(String line) {
        return line.substring(7).split(S, -1);
    }
}
