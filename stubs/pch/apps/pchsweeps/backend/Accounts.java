// Part of the back-end stand-in (see BackendStandIn): the mid-tier's access token, sign-in,
// password, member detail, token bank, level, segment and passthrough endpoints, the sweeps check,
// the promo check and the web sign-up page.
package pch.apps.pchsweeps.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import pch.apps.pchsweeps.backend.BackendStandIn.Reply;
import pch.apps.pchsweeps.backend.BackendStandIn.Req;
import pch.apps.pchsweeps.utils.EncryptionUtils;

import static pch.apps.pchsweeps.backend.BackendStandIn.KEY;
import static pch.apps.pchsweeps.backend.BackendStandIn.decrypt;
import static pch.apps.pchsweeps.backend.BackendStandIn.obj;

final class Accounts {
    /** Seconds an access token lives. */
    static final int TOKEN_LIFE = 3600;
    /** All-time tokens a level starts at, and its name. */
    static final int[] LEVEL_FROM = {0, 500, 2000, 10000};
    static final String[] LEVEL_NAMES = {"Bronze", "Silver", "Gold", "Platinum"};

    private final BackendStandIn s;

    Accounts(BackendStandIn standIn) {
        this.s = standIn;
    }

    void register() {
        s.route("POST", "midtier/authserver/getaccesstoken", this::accessToken);
        s.route("POST", "midtier/auth/login", this::login);
        s.route("POST", "midtier/password/forgot", this::forgotPassword);
        s.route("POST", "midtier/registration/details", this::registrationDetails);
        s.route("POST", "midtier/password/add", this::addPassword);
        s.route("POST", "midtier/password/reset", this::resetPassword);
        s.route("POST", "midtier/tokenbank/balance", this::tokenBalance);
        s.route("POST", "midtier/leveling/user/details", this::level);
        s.route("POST", "midtier/segmentation/details", this::segments);
        s.route("POST", "midtier/content/passthrough", this::passthrough);
        s.route("POST", "lwcs/check-sweeps", this::checkSweeps);
        s.route("GET", "promo/check-promo", this::checkPromo);
        s.route("GET", "web/signup", req -> Reply.html(200, signUpPage("")));
        s.route("POST", "web/signup", this::signUp);
    }

    /** Client credentials grant: a new token that lives TOKEN_LIFE seconds. */
    private Reply accessToken(Req req) {
        Map<String, String> body = req.json();
        if (!"client_credentials".equals(body.get("grant_type")) || isEmpty(body.get("client_id"))
                || isEmpty(body.get("client_secret"))) {
            return Reply.text(400, "invalid_client");
        }
        String token = s.newToken();
        s.accessTokens.put(token, System.currentTimeMillis() + TOKEN_LIFE * 1000L);
        return Reply.json(obj("access_token", token, "token_type", "bearer", "expires_in", TOKEN_LIFE));
    }

    /** Encrypted e-mail and plain password; a ticket and the member's details when they match. */
    private Reply login(Req req) {
        Map<String, String> body = req.json();
        Member member = s.memberByEmail(decrypt(body.get("Email"), KEY));
        if (member == null || member.password == null || !member.password.equals(body.get("Password"))) {
            return Reply.text(401, "Invalid e-mail or password");
        }
        return Reply.json(obj("AuthTicket", ticket(member), "Details", details(member, true)));
    }

    /** Mails a reset link (GMT and access code) to a known member. */
    private Reply forgotPassword(Req req) {
        Map<String, String> body = req.json();
        Member member = s.memberByEmail(decrypt(body.get("Email"), KEY));
        if (member != null) {
            member.resetCode = String.format(Locale.US, "%06d", s.random.nextInt(1000000));
            String resetUrl = isEmpty(body.get("ResetUrl")) ? s.baseUrl() + "resetpassword" : body.get("ResetUrl");
            String link = resetUrl + (resetUrl.contains("?") ? "&" : "?") + "GMT=" + member.gmt + "&AC=" + member.resetCode;
            s.outbox.put(member.email.toLowerCase(Locale.US), link);
            System.out.println("[stand-in] mail to " + member.email + ": " + link);
        }
        return Reply.json(obj("Details", obj("ValidationResponses", obj("IsValid", member != null))));
    }

    /** By auth ticket, or by encrypted e-mail and member token. */
    private Reply registrationDetails(Req req) {
        Map<String, String> body = req.json();
        Member member = body.containsKey("AuthTicket") ? s.authTickets.get(body.get("AuthTicket")) : s.member(body, KEY);
        if (member == null) {
            return Reply.text(401, "Unknown member");
        }
        return Reply.json(memberDetails(member));
    }

    /** Sets the signed-in member's password when both entries agree. */
    private Reply addPassword(Req req) {
        Map<String, String> body = req.json();
        Member member = s.member(body, KEY);
        if (member == null) {
            return Reply.text(401, "Unknown member");
        }
        return setPassword(member, body, true);
    }

    /** Sets the password of the member the reset link was mailed to, with its access code. */
    private Reply resetPassword(Req req) {
        Map<String, String> body = req.json();
        Member member = s.member(body, KEY);
        if (member == null) {
            return Reply.text(401, "Unknown member");
        }
        boolean codeMatches = member.resetCode != null && member.resetCode.equals(body.get("AccessCode"));
        Reply reply = setPassword(member, body, codeMatches);
        if (codeMatches) {
            member.resetCode = null;
        }
        return reply;
    }

    private Reply setPassword(Member member, Map<String, String> body, boolean allowed) {
        String password = body.get("Password");
        boolean valid = allowed && !isEmpty(password) && password.equals(body.get("ConfirmPassword"));
        if (valid) {
            member.password = password;
        }
        return Reply.json(obj("AuthTicket", valid ? ticket(member) : "", "Details", details(member, valid)));
    }

    private Reply tokenBalance(Req req) {
        Member member = s.member(req.json(), KEY);
        if (member == null) {
            return Reply.text(401, "Unknown member");
        }
        synchronized (member) {
            return Reply.json(obj("Balance", Integer.toString(member.tokens),
                    "CreditTotal", Integer.toString(member.allTimeTokens)));
        }
    }

    /** The level the all-time token count sent reaches. */
    private Reply level(Req req) {
        Map<String, String> body = req.json();
        if (s.member(body, KEY) == null) {
            return Reply.text(401, "Unknown member");
        }
        int allTime = Integer.parseInt(body.get("AllTimeToken"));
        int level = 0;
        while (level + 1 < LEVEL_FROM.length && allTime >= LEVEL_FROM[level + 1]) {
            level++;
        }
        return Reply.json(obj("Level", Integer.toString(level + 1), "LevelName", LEVEL_NAMES[level],
                "AllTimeToken", Integer.toString(allTime), "LastLevelUp", ""));
    }

    private Reply segments(Req req) {
        Member member = s.memberByGmt(decrypt(req.json().get("GlobalMemberToken"), KEY));
        if (member == null) {
            return Reply.text(401, "Unknown member");
        }
        List<Object> segments = new ArrayList<>();
        for (String code : member.segments) {
            segments.add(obj("Code", code));
        }
        return Reply.json(obj("Segments", segments));
    }

    /** Plain e-mail and member token; Content is the encrypted JSON of the device's aspects. */
    private Reply passthrough(Req req) {
        Map<String, String> body = req.json();
        Member member = s.member(body.get("Email"), body.get("GlobalMemberToken"));
        String content = decrypt(body.get("Content"), KEY);
        if (member == null || content == null) {
            return Reply.text(400, "Unknown member or unreadable content");
        }
        Map<String, String> aspects = new LinkedHashMap<>();
        for (JsonElement aspect : new JsonParser().parse(content).getAsJsonObject().getAsJsonArray("aspects")) {
            JsonObject pair = aspect.getAsJsonObject();
            aspects.put(pair.get("name").getAsString(), pair.has("value") ? pair.get("value").getAsString() : null);
        }
        member.passthrough = aspects;
        return Reply.json(obj("ArticleId", body.get("ArticleId"), "Saved", aspects.size()));
    }

    /** Form gmt and e_cookie = "peA" + Base64("aid~<address id>"). */
    private Reply checkSweeps(Req req) {
        Map<String, String> form = req.form();
        Member member = s.memberByGmt(form.get("gmt"));
        String cookie = form.get("e_cookie");
        String aid = cookie != null && cookie.startsWith("peA")
                ? new String(Base64.getDecoder().decode(cookie.substring(3)), StandardCharsets.UTF_8) : "";
        boolean incent = member != null && member.addressId > 0 && aid.equals("aid~" + member.addressId);
        return Reply.json(obj("success", member != null, "incentAllowed", incent,
                "e_gmt", member == null ? "" : EncryptionUtils.encrypt(member.gmt, KEY)));
    }

    /**
     * A promo key "PCHAPP_<content name>" opens that content. Sub screens are open to all; any
     * other content needs a member token (100 missing, 101 unknown, 206 member without address).
     */
    private Reply checkPromo(Req req) {
        String key = req.query.get("promo-key");
        String gmt = req.query.get("gmt");
        String name = key != null && key.startsWith("PCHAPP_") ? key.substring("PCHAPP_".length()) : "";
        int error = 0;
        if (!"53".equals(req.query.get("businessUnitId"))) {
            error = 101;
        } else if (!s.games.contentNames().contains(name)) {
            error = 201;
        } else if (!name.startsWith("PATH_SUBSCREEN_")) {
            Member member = s.memberByGmt(gmt);
            error = isEmpty(gmt) ? 100 : member == null ? 101 : member.addressId == 0 ? 206 : 0;
        }
        List<Object> activities = new ArrayList<>();
        if (error == 0) {
            activities.add(obj("type", "feature", "params", obj("launch_id", key, "cid", name)));
        }
        return Reply.json(obj("errorCode", error, "errorDescription", error == 0 ? "" : "Promo refused: " + error,
                "launchActivities", activities));
    }

    /**
     * The sign-up form's post: a new e-mail becomes a member with an address and no password yet
     * (silver); a mini-registered member (no address) gets the address and keeps the rest. The page
     * hands the member to the app by going to uniwebview://close with em (e-mail), e (member token)
     * and crmN (member number), which the app's web view catches.
     */
    private Reply signUp(Req req) throws Exception {
        Map<String, String> form = req.form();
        String email = form.get("email") == null ? "" : form.get("email").trim();
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+") || isEmpty(form.get("firstname"))) {
            return Reply.html(400, signUpPage("Please enter your first name and a valid e-mail address."));
        }
        Member member;
        synchronized (s.members) {
            Member known = s.memberByEmail(email);
            if (known != null && known.addressId > 0) {
                return Reply.html(409, signUpPage("This e-mail address is registered already: please sign in."));
            }
            member = new Member(email, known == null ? null : known.password, form.get("firstname"),
                    isEmpty(form.get("lastname")) ? "" : form.get("lastname"), isEmpty(form.get("city")) ? "" : form.get("city"),
                    isEmpty(form.get("state")) ? "" : form.get("state"), 5000 + s.members.size(),
                    known == null ? new ArrayList<String>() : known.segments);
            if (known == null) {
                member.registered = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss").format(ZonedDateTime.now(BackendStandIn.NEW_YORK));
            } else {
                member.award(known.allTimeTokens);
                member.tokens = known.tokens;
                member.done.putAll(known.done);
            }
            s.members.put(email.toLowerCase(Locale.US), member);
        }
        return Reply.redirect("uniwebview://close?em=" + URLEncoder.encode(email, "UTF-8") + "&e=" + member.gmt
                + "&crmN=" + member.addressId);
    }

    private static String signUpPage(String error) {
        return "<!DOCTYPE html><html><head><title>Sign up</title></head><body><h1>Create your account</h1>"
                + (error.isEmpty() ? "" : "<p class=\"error\">" + error + "</p>")
                + "<form method=\"post\" action=\"signup\">"
                + "<input name=\"email\" type=\"email\" placeholder=\"E-mail\">"
                + "<input name=\"firstname\" placeholder=\"First name\"><input name=\"lastname\" placeholder=\"Last name\">"
                + "<input name=\"city\" placeholder=\"City\"><input name=\"state\" placeholder=\"State\">"
                + "<button type=\"submit\">Sign up</button></form></body></html>";
    }

    // ---------------------------------------------------------------- member JSON

    private String ticket(Member member) {
        String ticket = s.newToken();
        s.authTickets.put(ticket, member);
        return ticket;
    }

    /** The "Details" of a login or password answer. */
    private Map<String, Object> details(Member member, boolean valid) {
        Map<String, Object> status = memberDetails(member);
        return obj("ValidationResponses", obj("IsValid", valid), "MemberDetailStatusResponse", status);
    }

    /** MemberDetailResponse with the subscription and registration status lists. */
    private Map<String, Object> memberDetails(Member member) {
        Map<String, Object> detail = obj("Email", member.email, "GlobalMemberToken", member.gmt,
                "AddressId", member.addressId, "IsPasswordPresent", member.password != null,
                "FirstName", member.firstName, "LastName", member.lastName, "Title", "",
                "City", member.city, "State", member.state, "FirstEverRegDate", member.registered,
                "IsTestAccount", true);
        return obj("MemberDetailResponse", detail,
                "SubscriptionStatusResponses", Arrays.asList(obj("SubscriptionCode", "PCHCOM",
                        "IsMailable", member.addressId > 0, "IsEverSubscribed", member.addressId > 0)),
                "RegistrationStatusResponses", Arrays.asList(obj("AppCode", "PCHAPP",
                        "DateCreated", member.registered, "IsEverRegistered", true, "IsNewUser", false)));
    }

    static boolean isEmpty(String value) {
        return value == null || value.isEmpty();
    }
}
