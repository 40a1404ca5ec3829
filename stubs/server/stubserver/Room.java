// Stand-in: room model of the stub chat server (stubs/server), which replaces the app's real chat server.
package stubserver;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

class Room {
    static final int LIMIT = 20;
    final String name;
    /** Created rooms only: owner, level (Credito code) and password ("" open). */
    final String owner;
    final int level;
    final String password;
    /** Members in join order: key lower-case name, value webcam flag "0" or "1". */
    final Map<String, String> members = new LinkedHashMap<String, String>();
    final Set<String> banned = new LinkedHashSet<String>();
    final Set<String> admins = new LinkedHashSet<String>();

    Room(String name, String owner, int level, String password) {
        this.name = name;
        this.owner = owner;
        this.level = level;
        this.password = password == null ? "" : password;
    }

    boolean created() { return owner != null; }

    boolean locked() { return password.length() > 0; }

    /** Created-room list entry: "Name (owner)" then its type marker. */
    String entry() {
        String type;
        switch (level) {
            case 25: type = "_"; break;
            case 24: type = "-"; break;
            default: type = (char) ('A' + Math.max(0, Math.min(12, level - 1))) + "|";
        }
        return name + " (" + owner + ")" + type + (locked() ? "= " : "");
    }
}
