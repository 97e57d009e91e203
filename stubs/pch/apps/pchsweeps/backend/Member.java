// Part of the back-end stand-in (see BackendStandIn): one member the stand-in knows, with what the
// requests change about it (password, tokens, the games and entries done per New York day).
package pch.apps.pchsweeps.backend;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

final class Member {
    final String email;
    /** Null while the member has no password (a silver member until password/add sets one). */
    volatile String password;
    final String gmt;
    final String firstName;
    final String lastName;
    final String city;
    final String state;
    /** 0 = no address on file: a mini-registered member. */
    final int addressId;
    /** Segment codes, e.g. CUSTV for VIP. */
    final List<String> segments;
    /** First registration, New York time; a web sign-up sets it to the time of the sign-up. */
    String registered;

    int tokens;
    int allTimeTokens;
    /** Action id -> the New York day it was done on. */
    final Map<Integer, String> done = new ConcurrentHashMap<>();
    /** The access code of the last password/forgot. */
    volatile String resetCode;
    /** What the last content/passthrough told about the member's device. */
    volatile Map<String, String> passthrough;

    Member(String email, String password, String firstName, String lastName, String city, String state,
           int addressId, List<String> segments) {
        this.email = email;
        this.password = password;
        this.firstName = firstName;
        this.lastName = lastName;
        this.city = city;
        this.state = state;
        this.addressId = addressId;
        this.segments = segments;
        // The member token follows from the e-mail, so it stays the same across restarts.
        this.gmt = UUID.nameUUIDFromBytes(email.toLowerCase(Locale.US).getBytes(StandardCharsets.UTF_8))
                .toString().replace("-", "").substring(0, 24).toUpperCase(Locale.US);
        this.registered = "2020-01-15T10:00:00";
    }

    /** A member given as e-mail and password only: name from the e-mail, an address on file. */
    static Member of(String email, String password) {
        String name = email.substring(0, email.indexOf('@'));
        return new Member(email, password, name, "Member", "Albany", "NY",
                1000 + Math.abs(email.toLowerCase(Locale.US).hashCode() % 9000), new ArrayList<String>());
    }

    /**
     * Reads a members file: one member a line, blank lines and lines starting with # skipped,
     * fields separated by blanks: e-mail password first-name last-name city state address-id
     * segments [tokens]. A password "-" means none yet; segments are comma-separated or "-"; the
     * optional tokens are the member's balance and all-time tokens at the start.
     */
    static List<Member> read(File file) throws IOException {
        List<Member> list = new ArrayList<>();
        for (String line : Files.readAllLines(file.toPath(), StandardCharsets.UTF_8)) {
            String[] f = line.trim().split("\\s+");
            if (line.trim().isEmpty() || f[0].startsWith("#")) {
                continue;
            }
            List<String> segments = new ArrayList<>();
            if (!f[7].equals("-")) {
                for (String segment : f[7].split(",")) {
                    segments.add(segment);
                }
            }
            list.add(new Member(f[0], f[1].equals("-") ? null : f[1], f[2], f[3], f[4], f[5],
                    Integer.parseInt(f[6]), segments));
            if (f.length > 8) {
                list.get(list.size() - 1).award(Integer.parseInt(f[8]));
            }
        }
        return list;
    }

    boolean doneToday(int actionId) {
        return BackendStandIn.today().equals(done.get(actionId));
    }

    synchronized void award(int amount) {
        tokens += amount;
        allTimeTokens += amount;
    }
}
