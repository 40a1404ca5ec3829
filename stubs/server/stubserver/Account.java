// Stand-in: account model of the stub chat server (stubs/server), which replaces the app's real
// chat server. Seeded from data/seed.txt or made through registration.
package stubserver;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public class Account {
    public final String name;
    final String password;
    final String avatar;
    final String realName, location, birth, sex, marital, occupation, hobbies;
    final Set<String> friends = new LinkedHashSet<String>();
    /** Pending friend requests to this account: requester -> message. */
    final Map<String, String> requests = new LinkedHashMap<String, String>();
    String statusText = "";
    /** Premium level (the Credito code, 0 none), crown (copa 0 none) and crown item. */
    public volatile int level, copa;
    volatile String crownItem = "0";
    /** Balances. Only test code raises them; the server only spends them. */
    public volatile int credits, points, crownCredits;
    /** Ping answers (cmd 6) received from this account. */
    public volatile int pingAnswers;
    private final Object lock;

    Account(Object lock, String name, String password, String avatar, String realName, String location,
            String birth, String sex, String marital, String occupation, String hobbies) {
        this.lock = lock;
        this.name = name;
        this.password = password;
        this.avatar = avatar;
        this.realName = realName;
        this.location = location;
        this.birth = birth;
        this.sex = sex;
        this.marital = marital;
        this.occupation = occupation;
        this.hobbies = hobbies;
    }

    public void addCredits(int n) { synchronized (lock) { credits += n; } }
    public void addPoints(int n) { synchronized (lock) { points += n; } }
    public void addCrownCredits(int n) { synchronized (lock) { crownCredits += n; } }

    String gender() { return "Female".equalsIgnoreCase(sex) ? "f" : "m"; }

    /** Age in years from the mm/dd/yyyy birth date, or "" when it cannot be read. */
    String age() {
        try {
            String[] p = birth.split("/");
            java.time.LocalDate b = java.time.LocalDate.of(Integer.parseInt(p[2].trim()),
                    Integer.parseInt(p[0].trim()), Integer.parseInt(p[1].trim()));
            return "" + java.time.Period.between(b, java.time.LocalDate.now()).getYears();
        } catch (Exception e) {
            return "";
        }
    }
}
