// Part of the back-end stand-in (see BackendStandIn): the app load (screens, content paths, actions,
// menu links) with statuses from what each member has done, its app id check, the device analyzer,
// and the game endpoints: start (sweeps entry, scratch card, instant win), complete, skill game
// details and score, token bonus score.
package pch.apps.pchsweeps.backend;

import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import pch.apps.pchsweeps.backend.BackendStandIn.Reply;
import pch.apps.pchsweeps.backend.BackendStandIn.Req;

import static pch.apps.pchsweeps.backend.BackendStandIn.GAME_KEY;
import static pch.apps.pchsweeps.backend.BackendStandIn.KEY;
import static pch.apps.pchsweeps.backend.BackendStandIn.NEW_YORK;
import static pch.apps.pchsweeps.backend.BackendStandIn.obj;

final class Games {
    /** The app version this stand-in serves as both the required and the current one at start. */
    static final String VERSION = "2.6.9";
    /** The oldest version that may still run, and the newest one out. */
    private volatile String requiredVersion = VERSION;
    private volatile String currentVersion = VERSION;
    static final int ENTRY_TOKENS = 10;
    static final int BONUS_TOKENS = 5;
    static final int[] PRIZES = {20, 50, 100, 250};
    /** The contents of the VIP lounge. */
    static final Set<String> VIP_CONTENTS = new TreeSet<>(Arrays.asList("VIP_SWEEP", "VIP_PERKS", "VIP_PERKS_PAGE", "VIP_NEWS", "VIP_CLUB"));
    static final String DAILY_LIMIT = "[{\"code\":\"1307\",\"message\":\"Quanitity exceeds the number of entries that this user can submit today\"}]";

    /** One action of a content path. */
    static final class Act {
        final int id;
        final String name;
        final String controller;
        final String actionName;
        final Map<String, Object> extra;

        Act(int id, String name, String controller, String actionName, Map<String, Object> extra) {
            this.id = id;
            this.name = name;
            this.controller = controller;
            this.actionName = actionName;
            this.extra = extra;
        }

        boolean isSweepsEntry() {
            return controller.equals("SweepsController") && actionName.isEmpty();
        }

        boolean isInstantWin() {
            return actionName.startsWith("InstantwinController-");
        }

        /** Counts as played: games, entries, bonuses and web entries, not screen changes. */
        boolean isPlayable() {
            return !controller.equals("SubscreenController");
        }
    }

    /** One content path. */
    static final class Cont {
        final int id;
        final String name;
        final Map<String, Object> extra;
        final List<Act> actions = new ArrayList<>();

        Cont(int id, String name, Map<String, Object> extra) {
            this.id = id;
            this.name = name;
            this.extra = extra;
        }
    }

    /** A skill game session: who plays what, with which score multiplier. */
    private static final class SbgSession {
        final Member member;
        final Act act;
        final int d;

        SbgSession(Member member, Act act, int d) {
            this.member = member;
            this.act = act;
            this.d = d;
        }
    }

    private final BackendStandIn s;
    private final List<Cont> contents = new ArrayList<>();
    private final Map<Integer, Act> actions = new LinkedHashMap<>();
    private final Map<String, SbgSession> sbgSessions = new ConcurrentHashMap<>();
    private final Map<String, Integer> userAgents = new ConcurrentHashMap<>();
    /**
     * Goes up with every release, so a cached app id no longer validates, and with every play that
     * settles another action too (an entry that completes a processing entry). Other plays leave
     * it: the app keeps its own progress for the hour of its app id and loads again once that is over.
     */
    private final AtomicInteger revision = new AtomicInteger(1);
    /** Hours the app ids run ahead of the clock (BackendStandIn.endHour). */
    private final AtomicInteger hoursAhead = new AtomicInteger();

    Games(BackendStandIn standIn) {
        this.s = standIn;
        String web = s.baseUrl() + "web/";
        add(10, "PATH_SUBSCREEN_HOME").act(11, "open", "SubscreenController", "SubscreenController-HOME");
        // The landing screen's path: the web sign-up (its page hands the new member back to the
        // app), then home.
        add(20, "PATH_SIGNIN", "pch_app_sweeps_rules_id", "No purchase necessary. One entry a day per member and sweepstakes.")
                .act(21, "signup", "WebController", "WebController-Internal", "pch_app_url", web + "signup")
                .act(22, "signin", "SubscreenController", "SubscreenController-HOME");
        String[] screens = {"SWEEPS", "INSTANTWIN", "GAMES", "APPWALL"};
        for (int i = 0; i < screens.length; i++) {
            add(30 + 10 * i, "PATH_SUBSCREEN_" + screens[i], tile(screens[i]))
                    .act(31 + 10 * i, "open", "SubscreenController", "SubscreenController-" + screens[i]);
        }
        for (int id : new int[]{100, 110}) {
            add(id, id == 100 ? "SWEEP_DAILY" : "SWEEP_WEEKLY", tile("sweep" + id),
                    "pch_app_content_path_type", "Sweepstakes", "pch_app_sweeps_rules_id", "Official rules of sweepstakes " + id)
                    .act(id + 1, "enter", "SweepsController", "")
                    .act(id + 2, "bonus", "SweepsController", "SweepsController-SweepsTokenBonus");
        }
        add(120, "SWEEP_BOTH", tile("sweep120")).act(121, "processing", "AnimationController", "AnimationController-ProcessingEntry",
                "sweepsSubmit", Arrays.asList(101, 111), "pch_app_animation_start_pct", "0",
                "pch_app_animation_end_pct", "100", "pch_app_animation_text_field_1", "Entering both sweepstakes");
        add(200, "SC_LUCKY", tile("sc200")).act(201, "play", "InstantwinController", "InstantwinController-SCv2",
                "pch_app_image__scratch_card_background__4x", "scratch/background.png",
                "pch_app_image__scratch_card_big_tile", "scratch/big_tile.png",
                "pch_app_image__scratch_card_small_tile", "scratch/small_tile.png",
                "pch_app_gamenumber", "201", "rulesUrl", web + "rules/201", "factsUrl", web + "facts/201");
        add(210, "IW_SPIN", tile("iw210")).act(211, "play", "InstantwinController", "InstantwinController-IW",
                "pch_app_iw__package_directory", "iw_spin", "orientation", "portrait",
                "pch_app_gamenumber", "211", "rulesUrl", web + "rules/211", "factsUrl", web + "facts/211");
        add(220, "SC_CLASSIC", tile("sc220")).act(221, "play", "InstantwinController", "InstantwinController-SCv1",
                "pch_app_image__scratch_card_background__4x", "scratch/background.png",
                "pch_app_image__scratch_card_big_tile", "scratch/big_tile.png",
                "pch_app_gamenumber", "221", "rulesUrl", web + "rules/221", "factsUrl", web + "facts/221");
        add(230, "IW_STARS", tile("iw230")).act(231, "play", "InstantwinController", "InstantwinController-IW",
                "pch_app_iw__package_directory", "iw_spin", "orientation", "portrait",
                "pch_app_gamenumber", "231", "rulesUrl", web + "rules/231", "factsUrl", web + "facts/231");
        add(300, "SBG_BUBBLES", tile("sbg300")).act(301, "play", "GameController", "GameController-SBG",
                "pch_app_sbg__sbg_game_id", "SBG-301", "pch_app_sbg__package_directory", "bubbles", "orientation", "landscape");
        // Ads of the games wall; the ad networks report nothing here, so they can be watched again.
        add(310, "AD_REWARDS", tile("ad310")).act(311, "video", "AdController", "AdController-Fyber-RewardedVideo")
                .act(312, "moment", "AdController", "AdController-Kiip", "placementid", "games-bonus")
                .act(313, "interstitial", "AdController", "AdController-Fyber-Interstitial");
        // The banner is loaded when the path starts and shown after the interstitial.
        add(320, "AD_BANNER", tile("ad320")).act(321, "interstitial", "AdController", "AdController-Fyber-Interstitial")
                .act(322, "banner", "AdController", "AdController-AppNexus", "placementid", "100321");
        add(400, "WEB_ENTRY", tile("web400")).act(401, "enter", "WebController", "WebController-Internal",
                "pch_app_url", web + "entry", "credentials", "em-e");
        // The dashboard's two missions; the app works out their state from their steps' statuses.
        add(500, "MISSION_1", tile("mission1")).act(501, "reward", "SweepsController", "SweepsController-SweepsTokenBonus");
        add(510, "MISSION_2", tile("mission2")).act(511, "reward", "SweepsController", "SweepsController-SweepsTokenBonus");
        // The sweeps wall's panel once all its tiles are done: on to the VIP lounge or the games.
        actions.get(31).extra.putAll(obj("pch_app_subcomp__headline", "All entered today!",
                "pch_app_subcomp__subtext", "Come back tomorrow for more entries.",
                "pch_app_subcomp__button_text", "VIP Lounge", "pch_app_subcomp__button_text_color", "#FFFFFF",
                "pch_app_subcomp__button_border_color", "#B8860B", "pch_app_subcomp__button_background_color", "#B8860B",
                "pch_app_subcomp__button_action", "PATH_SUBSCREEN_VIP",
                "pch_app_subcomp__button2_text", "More games", "pch_app_subcomp__button2_text_color", "#1B3D8F",
                "pch_app_subcomp__button2_border_color", "#1B3D8F", "pch_app_subcomp__button2_background_color", "#FFFFFF",
                "pch_app_subcomp__button2_action", "PATH_SUBSCREEN_GAMES"));
        // The VIP lounge (VIP_CONTENTS): a sweepstakes behind a full-screen interstitial, two popups
        // (one leading on to a page in the browser) and a page in the app's web view.
        add(70, "PATH_SUBSCREEN_VIP").act(71, "open", "SubscreenController", "SubscreenController-VIP");
        add(600, "VIP_SWEEP", tile("vip600"), "pch_app_content_path_type", "Sweepstakes",
                "pch_app_sweeps_rules_id", "Official rules of the VIP sweepstakes")
                .act(601, "interstitial", "SubscreenController", "SubscreenController-FSSweeps",
                        "pch_app_fs_sweeps__line1", "Good luck, %firstname%!", "pch_app_fs_sweeps__line2", "Today's VIP sweepstakes is open to you.",
                        "pch_app_image__rectangle__2x", "assets/tiles/vip600_fullscreen.png", "pch_app_button__button_text", "Enter now",
                        "pch_app_button__button_text_color", "#FFFFFF", "pch_app_button__button_border_color", "#B8860B",
                        "pch_app_background_gradient_start", "#1B3D8F", "pch_app_background_gradient_end", "#000000")
                .act(602, "enter", "SweepsController", "");
        add(610, "VIP_PERKS", tile("vip610")).act(611, "perks", "PopupController", "PopupController-GenericPopup",
                "pch_app_popup__headerimage", "popups/vip_perks_header.png", "pch_app_popup__text1", "Your VIP perks",
                "pch_app_popup__text2", "A sweepstakes of your own and a club page.",
                "pch_app_popup__button1_label", "Read more", "pch_app_popup__button1_action", "VIP_PERKS_PAGE",
                "pch_app_popup__button2_label", "Not now", "pch_app_popup__button2_action", "PATH_SUBSCREEN_HOME",
                "pch_app_popup__close_enabled", "Yes");
        add(620, "VIP_PERKS_PAGE").act(621, "read", "WebController", "WebController-External",
                "pch_app_url", web + "vip/perks", "credentials", "em-e");
        add(630, "VIP_NEWS", tile("vip630")).act(631, "news", "PopupController", "PopupController-GraphicalPopup",
                "pch_app_popup__background_image", "popups/vip_news.png", "pch_app_popup__text1", "Double entries weekend",
                "pch_app_popup__text2", "Enter the VIP sweepstakes twice.", "pch_app_popup__button1_label", "Enter now",
                "pch_app_popup__button1_action", "VIP_SWEEP", "pch_app_popup__close_enabled", "No");
        // A controller key the app has no controller of its own for: it opens the page in its web view.
        add(640, "VIP_CLUB", tile("vip640")).act(641, "club", "WebViewController", "WebViewController-Club",
                "pch_app_url", web + "vip/club", "credentials", "em");
    }

    void register() {
        s.route("POST", "midtier/game/load", this::load);
        s.route("POST", "midtier/game/validateappid", this::validateAppId);
        s.route("GET", "midtier/deviceanalyzer/details", this::deviceAnalyzer);
        s.route("POST", "midtier/game/start", this::start);
        s.route("POST", "midtier/game/complete", this::complete);
        s.route("POST", "midtier/sbg/getusergamedetails", this::sbgDetails);
        s.route("POST", "midtier/sbg/scoresubmit", this::sbgScore);
        s.route("POST", "midtier/game/scoresubmit", this::bonusScore);
    }

    Set<String> contentNames() {
        Set<String> names = new TreeSet<>();
        for (Cont content : contents) {
            names.add(content.name);
        }
        return names;
    }

    /** New versions change the app load, so a cached app id no longer validates. */
    void releaseVersions(String required, String current) {
        requiredVersion = required;
        currentVersion = current;
        revision.incrementAndGet();
    }

    /**
     * "<prefix>-YYYYMMDDHH": the revision (releases, plays that settle other actions), then the
     * New York hour it is valid in.
     */
    String appId() {
        return "SWEEPS" + revision.get() + "-" + DateTimeFormatter.ofPattern("yyyyMMddHH").format(ZonedDateTime.now(NEW_YORK).plusHours(hoursAhead.get()));
    }

    void endHour() {
        hoursAhead.incrementAndGet();
    }

    // ---------------------------------------------------------------- endpoints

    /** Anonymous with empty Email/GlobalMemberToken, else for the member they name. */
    private Reply load(Req req) {
        Map<String, String> body = req.json();
        Member member = s.member(body, KEY);
        if (member == null && !Accounts.isEmpty(body.get("Email"))) {
            return Reply.text(401, "Unknown member");
        }
        return Reply.json(obj("gameData", obj("appData", appData(), "content", contentJson(member))));
    }

    private Reply validateAppId(Req req) {
        return Reply.json(obj("isValid", appId().equals(req.json().get("AppId"))));
    }

    /** One id for each distinct user agent. */
    private Reply deviceAnalyzer(Req req) {
        String agent = req.header("user-agent");
        if (Accounts.isEmpty(agent)) {
            return Reply.text(400, "No user agent");
        }
        synchronized (userAgents) {
            if (!userAgents.containsKey(agent)) {
                userAgents.put(agent, userAgents.size() + 1);
            }
        }
        return Reply.json(obj("UserAgentId", userAgents.get(agent)));
    }

    /** The answer's shape follows the game: a sweeps entry or an instant win (scratch card too). */
    private Reply start(Req req) {
        Map<String, String> body = req.json();
        Member member = s.member(body, KEY);
        Act act = actions.get(Integer.parseInt(body.get("GameId")));
        if (member == null) {
            return Reply.text(401, "Unknown member");
        } else if (act == null || !(act.isSweepsEntry() || act.isInstantWin())) {
            return Reply.text(404, "No game to start: " + body.get("GameId"));
        } else if (act.isSweepsEntry()) {
            if (!markDone(member, act)) {
                return new Reply(400, "application/json; charset=UTF-8", DAILY_LIMIT.getBytes());
            }
            member.award(ENTRY_TOKENS);
            return Reply.json(Arrays.asList(obj("code", "200", "message", "Entry accepted")));
        } else if (!markDone(member, act)) {
            return Reply.json(409, obj("code", "555", "message", "Already Played"));
        }
        int value = PRIZES[Math.floorMod((member.gmt + act.id + BackendStandIn.today()).hashCode(), PRIZES.length)];
        // The app shows half the prize value; the bank gets what is shown.
        member.award(value / 2);
        String now = DateTimeFormatter.ISO_OFFSET_DATE_TIME.format(ZonedDateTime.now(NEW_YORK));
        Map<String, Object> prize = obj("id", "P" + act.id + "-" + value, "name", value / 2 + " Tokens",
                "description", "Instant win", "prizeValue", Integer.toString(value), "dollarValue", "0",
                "prizeType", obj("id", "1", "name", "Token", "description", "Tokens"), "timeWon", now,
                "imageUrl", Arrays.asList(s.baseUrl() + "assets/prizes/tokens_" + value + ".png"));
        Map<String, Object> claim = obj("claimUrl", s.baseUrl() + "web/claim", "claimCode", s.newToken(),
                "expirationDate", DateTimeFormatter.ISO_OFFSET_DATE_TIME.format(ZonedDateTime.now(NEW_YORK).plusDays(30)));
        return Reply.json(obj("winner", obj("prize", prize, "claimInformation", claim)));
    }

    /** Sent after a web entry: e-mail and member token under the game key. */
    private Reply complete(Req req) {
        Map<String, String> body = req.json();
        Member member = s.member(body, GAME_KEY);
        Act act = actions.get(Integer.parseInt(body.get("GameId")));
        if (member == null) {
            return Reply.text(401, "Unknown member");
        } else if (act == null || !act.isPlayable()) {
            return Reply.text(404, "No game: " + body.get("GameId"));
        }
        markDone(member, act);
        return Reply.json(obj("gameComplete", true));
    }

    /** Opens a skill game session: a security token and the score multiplier d. */
    private Reply sbgDetails(Req req) {
        Map<String, String> body = req.json();
        Member member = s.member(body, KEY);
        Act act = sbgGame(body.get("GameId"));
        if (member == null || act == null) {
            return Reply.text(member == null ? 401 : 404, "Unknown member or game");
        }
        String token = s.newToken();
        int d = 2 + s.random.nextInt(4);
        sbgSessions.put(token, new SbgSession(member, act, d));
        return Reply.json(obj("data", obj("game", obj("alias", act.extra.get("pch_app_sbg__package_directory"),
                "id", body.get("GameId")), "securityToken", token, "d", d)));
    }

    /**
     * The score must come from the session's token and be a multiple of its d; 2 tokens per 20
     * points, an even award: the app hands its award screen half, which doubles it back.
     */
    private Reply sbgScore(Req req) {
        Map<String, String> body = req.json();
        SbgSession session = sbgSessions.remove(String.valueOf(body.get("SecurityToken")));
        int score = Integer.parseInt(body.get("Score"));
        if (session == null || session.member != s.member(body, KEY) || session.act != sbgGame(body.get("GameId"))
                || score % session.d != 0) {
            return Reply.text(403, "Score not from a session of this member and game");
        }
        int tokens = Math.min(score / session.d / 20 * 2, 250);
        session.member.award(tokens);
        markDone(session.member, session.act);
        return Reply.json(obj("data", obj("gameId", body.get("GameId"), "score", score,
                "tokenDescription", tokens + " tokens", "tokens", tokens, "tokenMultiplier", session.d)));
    }

    /** Token bonus of a sweepstakes: BONUS_TOKENS per sweepstakes entered today, once a day. */
    private Reply bonusScore(Req req) {
        Map<String, String> body = req.json();
        Member member = s.member(body, KEY);
        Act act = actions.get(Integer.parseInt(body.get("GameId")));
        if (member == null || act == null || !act.actionName.equals("SweepsController-SweepsTokenBonus")) {
            return Reply.text(member == null ? 401 : 404, "Unknown member or bonus");
        }
        int entered = 0;
        for (Act other : actions.values()) {
            entered += other.isSweepsEntry() && member.doneToday(other.id) ? 1 : 0;
        }
        int payout = markDone(member, act) ? BONUS_TOKENS * Math.min(Integer.parseInt(body.get("Score")), entered) : 0;
        member.award(payout);
        return Reply.json(obj("tokenPayout", Integer.toString(payout), "gameComplete", true));
    }

    // ---------------------------------------------------------------- state

    /**
     * Records the action as done today; false when it already was. Completing a processing entry
     * with it changes the app id, as the app's own statuses cannot show that.
     */
    private boolean markDone(Member member, Act act) {
        String today = BackendStandIn.today();
        if (today.equals(member.done.put(act.id, today))) {
            return false;
        }
        for (Act other : actions.values()) {
            if (other.extra.containsKey("sweepsSubmit") && ((List<?>) other.extra.get("sweepsSubmit")).contains(act.id)
                    && status(member, other) == 3) {
                revision.incrementAndGet();
            }
        }
        return true;
    }

    private Act sbgGame(String sbgId) {
        for (Act act : actions.values()) {
            if (act.extra.containsKey("pch_app_sbg__sbg_game_id") && act.extra.get("pch_app_sbg__sbg_game_id").equals(sbgId)) {
                return act;
            }
        }
        return null;
    }

    /** 1 = to do, 3 = done today. A processing entry is done when all its sweepstakes are. */
    private int status(Member member, Act act) {
        if (member == null || !act.isPlayable()) {
            return 1;
        }
        if (act.extra.containsKey("sweepsSubmit")) {
            for (Object id : (List<?>) act.extra.get("sweepsSubmit")) {
                if (!member.doneToday((Integer) id)) {
                    return 1;
                }
            }
            return 3;
        }
        return member.doneToday(act.id) ? 3 : 1;
    }

    // ---------------------------------------------------------------- app load JSON

    private List<Object> contentJson(Member member) {
        List<Object> list = new ArrayList<>();
        for (Cont content : contents) {
            // VIP contents are locked (4) for members outside the VIP segment. A screen change in a
            // path with plays (an interstitial before an entry) is done once the plays are.
            boolean locked = VIP_CONTENTS.contains(content.name) && (member == null || !member.segments.contains("CUSTV"));
            boolean playsDone = false;
            for (Act act : content.actions) {
                playsDone |= act.isPlayable();
            }
            for (Act act : content.actions) {
                playsDone &= !act.isPlayable() || status(member, act) == 3;
            }
            List<Object> acts = new ArrayList<>();
            boolean allDone = true;
            boolean anyDone = false;
            for (Act act : content.actions) {
                int status = locked ? 4 : playsDone ? 3 : status(member, act);
                allDone &= status == 3;
                anyDone |= status == 3;
                Map<String, Object> json = obj("id", act.id, "name", act.name, "status", status,
                        "actioncontroller", act.controller, "actionname", act.actionName);
                json.putAll(act.extra);
                acts.add(json);
            }
            // 2 = in progress: some of its actions done.
            Map<String, Object> json = obj("id", content.id, "name", content.name, "status", locked ? 4 : allDone ? 3 : anyDone ? 2 : 1);
            json.putAll(content.extra);
            json.put("actions", acts);
            list.add(json);
        }
        return list;
    }

    private Map<String, Object> appData() {
        String base = s.baseUrl();
        String[] sdkTokens = s.jalbeVik.issueTokens();
        Map<String, Object> general = obj("ResetPasswordUrl", "resetpassword", "RulesBaseUrl", base + "web/rules/",
                "PrivacyUrl", base + "web/privacy", "AppNexusRenderTimeout", "10",
                "DialogTitle", "Leave the app?", "DialogMessage", "Close the app and come back later?");
        Map<String, Object> monetization = obj("AppsFlyerMultiplier", "1", "AppNexusCPM", "2.5", "FyberInterstialCPM", "4.0",
                "FyberRewardedCPM", "8.0", "KiipCPM", "1.5", "OptInValue", Arrays.asList(obj("name", "Email_OptIn", "value", "0.5")));
        List<Object> screens = Arrays.asList(
                screen("UnrecognizedUser", null, obj("actionPath", "PATH_SIGNIN", "image_top", "screens/unrecognized_top.png",
                        "image_bottom", "screens/unrecognized_bottom.png", "button_text", "Sign In",
                        "button_text_color", "#FFFFFF", "button_border_color", "#1B3D8F", "button_background_color", "#1B3D8F",
                        "background_start_color", "#FFFFFF", "background_end_color", "#DDE6F5")),
                screen("HOME", header("carousel", mission("MISSION_1", "SWEEP_DAILY", "SC_LUCKY"), mission("MISSION_2", "SBG_BUBBLES")),
                        obj("items", items("PATH_SUBSCREEN_SWEEPS", "PATH_SUBSCREEN_INSTANTWIN", "PATH_SUBSCREEN_GAMES",
                                "PATH_SUBSCREEN_APPWALL", "WEB_ENTRY"))),
                screen("SWEEPS", header("static_image"), obj("items", items("SWEEP_DAILY", "SWEEP_WEEKLY", "SWEEP_BOTH"))),
                screen("INSTANTWIN", header("static_image"), obj("items", items("SC_LUCKY", "IW_SPIN", "SC_CLASSIC", "IW_STARS"))),
                screen("GAMES", header("static_image"), obj("items", items("SBG_BUBBLES", "AD_REWARDS", "AD_BANNER"))),
                screen("APPWALL", header("static_image"), obj("items", items())),
                screen("VIP", header("static_image"), obj("items", items("VIP_SWEEP", "VIP_NEWS", "VIP_PERKS", "VIP_CLUB"))));
        Map<String, Object> menu = new LinkedHashMap<>();
        menu.put("Home", obj("id", 1, "actioncontroller", "SubscreenController", "actionname", "SubscreenController-HOME"));
        menu.put("Official Rules", obj("id", 2, "actioncontroller", "WebController", "actionname", "WebController-Internal",
                "pch_app_url", base + "web/rules"));
        menu.put("Privacy Policy", obj("id", 3, "actioncontroller", "WebController", "actionname", "WebController-Internal",
                "pch_app_url", base + "web/privacy"));
        menu.put("Ad Preferences", obj("id", 4, "actioncontroller", "SubscreenController", "actionname", "SubscreenController-ADPREFERENCES"));
        // The app's own sound switch: the drawer knows it by this id (R.id.menu_item_sound).
        menu.put("Sound", obj("id", 2131820559));
        // No action controller: the link names the app's screen to open by its tag.
        menu.put("Developer Tools", obj("id", 5, "action", "DEV_TOOLS_TAG"));
        return obj("appId", appId(), "pch_app__baseurl", base + "assets/", "pch_app__appnexusbaseurl", base + "ad/",
                "pch_app__tokenstatusmoreurl", base + "web/tokens",
                "pch_app_required_version__android", requiredVersion, "pch_app_current_version__android", currentVersion,
                "jalbevikEnabled", true, "jalbevikAppId", "PCHAPP", "jalbevikAccessToken", sdkTokens[0],
                "jalbevikRefreshToken", sdkTokens[1], "menuLinks", menu, "metaActions", new ArrayList<Object>(),
                "v26_config", obj("General", general, "Screens", screens, "Monetization", monetization));
    }

    private static Map<String, Object> screen(String name, Map<String, Object> header, Map<String, Object> content) {
        return obj("name", name, "header", header, "content", content);
    }

    private static Map<String, Object> header(String type, Object... items) {
        return obj("type", type, "background_color_top", "#1B3D8F", "background_color_middle", "#2A56C6",
                "background_color_bottom", "#FFFFFF", "images", Arrays.asList("screens/" + type + "_header.png"),
                "items", Arrays.asList(items));
    }

    /** A header item the dashboard shows as a mission: done when all its steps are. */
    private static Map<String, Object> mission(String path, String... steps) {
        return obj("actionPath", path, "unlockPaths", items(steps), "unlockText", "Play every step to earn the bonus",
                "lockText", "Finish the steps to unlock");
    }

    private static List<Object> items(String... paths) {
        List<Object> list = new ArrayList<>();
        for (String path : paths) {
            list.add(obj("actionPath", path));
        }
        return list;
    }

    /** The images and button of a content's tile, named after it. */
    private static Object[] tile(String name) {
        String image = "tiles/" + name.toLowerCase(java.util.Locale.US);
        return new Object[]{"pch_app_image__carousel__2x", image + "_carousel.png",
                "pch_app_image__rectangle__2x", image + "_rectangle.png",
                "pch_app_image__horizontal__left__2x", image + "_left.png",
                "pch_app_image__horizontal__right__2x", image + "_right.png",
                "pch_app_button__button_text", "Play", "pch_app_button__button_text_color", "#FFFFFF",
                "pch_app_button__button_border_color", "#1B3D8F", "pch_app_button__button_background_color", "#1B3D8F",
                "pch_app_button__button_icon_image", image + "_icon.png"};
    }

    // ---------------------------------------------------------------- catalogue building

    private Games add(int id, String name, Object... extra) {
        List<Object> pairs = new ArrayList<>();
        for (Object value : extra) {
            if (value instanceof Object[]) {
                pairs.addAll(Arrays.asList((Object[]) value));
            } else {
                pairs.add(value);
            }
        }
        contents.add(new Cont(id, name, obj(pairs.toArray())));
        return this;
    }

    private Games act(int id, String name, String controller, String actionName, Object... extra) {
        Act act = new Act(id, name, controller, actionName, obj(extra));
        contents.get(contents.size() - 1).actions.add(act);
        actions.put(id, act);
        return this;
    }
}
