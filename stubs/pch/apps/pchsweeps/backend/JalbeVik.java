// Part of the back-end stand-in (see BackendStandIn): the bundled ad-preference SDK's services/v1
// endpoints (TPIDs by additional id, renewal, preferences, additional ids, dashboard, session
// token, access token refresh) and the preference page the SDK's preference intent opens. The SDK's
// access and refresh tokens are the ones the app load hands out (jalbevikAccessToken,
// jalbevikRefreshToken).
package pch.apps.pchsweeps.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import pch.apps.pchsweeps.backend.BackendStandIn.Reply;
import pch.apps.pchsweeps.backend.BackendStandIn.Req;

import static pch.apps.pchsweeps.backend.BackendStandIn.obj;

final class JalbeVik {
    static final String API = "jalbevik/mobile/services/v1/";
    static final long YEAR = 365L * 24 * 3600 * 1000;
    /** Short keys of the ad networks a TPID holds an opt-in for. */
    static final String[] NETWORKS = {"appnexus", "fyber", "kiip"};

    private static final class Tpid {
        final String key;
        long expirationDate = System.currentTimeMillis() + YEAR;
        String status = "NEW";
        int timesRenewed;
        final Map<String, String> ids = new ConcurrentHashMap<>();
        final Map<String, Boolean> optIns = new LinkedHashMap<>();

        Tpid(String key) {
            this.key = key;
            for (String network : NETWORKS) {
                optIns.put(network, true);
            }
        }

        Map<String, Object> json() {
            return obj("tpidKey", key, "expirationDate", expirationDate, "status", status, "timesRenewed", timesRenewed);
        }
    }

    private final BackendStandIn s;
    private final Set<String> accessTokens = ConcurrentHashMap.newKeySet();
    private final Set<String> refreshTokens = ConcurrentHashMap.newKeySet();
    private final Map<String, Tpid> tpids = new ConcurrentHashMap<>();
    /** Session tokens by the TPID they were issued for. */
    private final Map<String, String> sessions = new ConcurrentHashMap<>();

    JalbeVik(BackendStandIn standIn) {
        this.s = standIn;
    }

    void register() {
        s.route("GET", API + "tpid/by-additional-id\\.json", this::tpidByAdditionalId);
        s.route("PUT", API + "tpid/renewTPID\\.json", this::renew);
        s.route("GET", API + "preferences/tpid/([^/]+)\\.json", this::preferences);
        s.route("POST", API + "tpid/([^/]+)/additional-ids\\.json", this::additionalIds);
        s.route("GET", API + "dashboard\\.json", this::dashboard);
        s.route("GET", API + "encrypt/encrypt/pid", this::sessionToken);
        s.route("GET", API + "token/refresh\\.json", this::refresh);
        s.route("GET", "jalbevik/mobile/preferences/([^/]+)", this::preferencePage);
        s.route("POST", "jalbevik/mobile/preferences/([^/]+)", this::preferencePage);
    }

    /** A new access/refresh token pair for the SDK. */
    String[] issueTokens() {
        String[] pair = {s.newToken(), s.newToken()};
        accessTokens.add(pair[0]);
        refreshTokens.add(pair[1]);
        return pair;
    }

    void expireTpids() {
        for (Tpid tpid : tpids.values()) {
            tpid.expirationDate = System.currentTimeMillis() - 1;
        }
    }

    /** The TPID one of the listed additional ids belongs to; 204 when none does. */
    private Reply tpidByAdditionalId(Req req) {
        if (!authorized(req)) {
            return error(403, "Access token not valid");
        }
        for (JsonElement id : new JsonParser().parse(req.query.get("list")).getAsJsonArray()) {
            JsonObject pair = id.getAsJsonObject();
            for (Tpid tpid : tpids.values()) {
                if (pair.has("idValue") && pair.get("idValue").getAsString().equals(tpid.ids.get(pair.get("idName").getAsString()))) {
                    return Reply.json(tpid.json());
                }
            }
        }
        return Reply.empty(204);
    }

    private Reply renew(Req req) {
        Tpid tpid = tpids.get(String.valueOf(req.query.get("oldTpidKey")));
        if (!authorized(req) || tpid == null) {
            return authorized(req) ? error(404, 10005, "TpidNotFound") : error(403, "Access token not valid");
        }
        synchronized (tpid) {
            tpid.expirationDate = System.currentTimeMillis() + YEAR;
            tpid.status = "RENEWED";
            tpid.timesRenewed++;
            return Reply.json(tpid.json());
        }
    }

    private Reply preferences(Req req) {
        Tpid tpid = tpids.get(req.group(1));
        if (!authorized(req) || tpid == null) {
            return authorized(req) ? error(404, 10005, "TpidNotFound") : error(403, "Access token not valid");
        }
        List<Object> values = new ArrayList<>();
        // The global opt-in goes only when the member opted out of every network.
        boolean any = false;
        for (Map.Entry<String, Boolean> optIn : tpid.optIns.entrySet()) {
            values.add(obj("adnetwork", obj("shortKey", optIn.getKey()), "optinFlag", optIn.getValue()));
            any |= optIn.getValue();
        }
        return Reply.json(obj("globalOptin", any, "tpid", obj("tpidKey", tpid.key), "preferenceValueList", values));
    }

    /** Registers the TPID (made on the device) with the ids in the body. */
    private Reply additionalIds(Req req) {
        if (!authorized(req)) {
            return error(403, "Access token not valid");
        }
        Tpid tpid = tpid(req.group(1));
        for (JsonElement id : req.jsonTree().getAsJsonArray()) {
            JsonObject pair = id.getAsJsonObject();
            if (pair.has("idValue")) {
                tpid.ids.put(pair.get("idName").getAsString(), pair.get("idValue").getAsString());
            }
        }
        return Reply.empty(204);
    }

    private Reply dashboard(Req req) {
        Tpid tpid = tpids.get(String.valueOf(req.query.get("tpid")));
        if (!authorized(req) || tpid == null) {
            return authorized(req) ? error(404, 10009, "DashboardAPIError") : error(403, "Access token not valid");
        }
        int optOuts = 0;
        for (boolean optIn : tpid.optIns.values()) {
            optOuts += optIn ? 0 : 1;
        }
        return Reply.json(obj("optouts", optOuts, "optoutsAll", NETWORKS.length, "interests", 0, "interestsAll", 0,
                "participatingCompanies", NETWORKS.length, "adNetworks", NETWORKS.length));
    }

    /** input = the remote token JSON {tpid, appId, requestedDate, additionalID[]}; answers the token as text. */
    private Reply sessionToken(Req req) {
        if (!authorized(req)) {
            return error(403, "Access token not valid");
        }
        JsonObject input = new JsonParser().parse(req.query.get("input")).getAsJsonObject();
        if (Accounts.isEmpty(req.query.get("pid")) || !input.has("tpid")) {
            return error(400, 10001, "MissingAppId");
        }
        Tpid tpid = tpid(input.get("tpid").getAsString());
        if (input.has("additionalID")) {
            for (JsonElement id : input.getAsJsonArray("additionalID")) {
                JsonObject pair = id.getAsJsonObject();
                if (pair.has("idValue")) {
                    tpid.ids.put(pair.get("idName").getAsString(), pair.get("idValue").getAsString());
                }
            }
        }
        String sid = s.newToken();
        sessions.put(tpid.key, sid);
        return Reply.text(200, sid);
    }

    /**
     * The preference page of the TPID the session token was issued for: a box per ad network,
     * ticked while opted in; posting the form keeps the ticked networks opted in, the rest out.
     */
    private Reply preferencePage(Req req) {
        Tpid tpid = null;
        for (Map.Entry<String, String> session : sessions.entrySet()) {
            tpid = session.getValue().equals(req.group(1)) ? tpids.get(session.getKey()) : tpid;
        }
        if (tpid == null) {
            return Reply.html(404, "<html><body><p>This page has expired.</p></body></html>");
        }
        StringBuilder page = new StringBuilder("<!DOCTYPE html><html><head><title>Ad preferences</title></head><body>"
                + "<h1>Ad preferences</h1><form method=\"post\">");
        synchronized (tpid) {
            Map<String, String> form = req.exchange.getRequestMethod().equals("POST") ? req.form() : null;
            for (Map.Entry<String, Boolean> optIn : tpid.optIns.entrySet()) {
                if (form != null) {
                    optIn.setValue(form.containsKey(optIn.getKey()));
                }
                page.append("<label><input type=\"checkbox\" name=\"").append(optIn.getKey()).append('"')
                        .append(optIn.getValue() ? " checked" : "").append("> ").append(optIn.getKey()).append("</label>");
            }
        }
        return Reply.html(200, page.append("<button type=\"submit\">Save</button></form></body></html>").toString());
    }

    private Reply refresh(Req req) {
        if (!refreshTokens.contains(String.valueOf(req.query.get("refresh_token")))) {
            return error(403, "Refresh token not valid");
        }
        String token = s.newToken();
        accessTokens.add(token);
        return Reply.json(obj("token", token));
    }

    private Tpid tpid(String key) {
        Tpid tpid = tpids.get(key);
        if (tpid == null) {
            tpids.putIfAbsent(key, new Tpid(key));
            tpid = tpids.get(key);
        }
        return tpid;
    }

    private boolean authorized(Req req) {
        return accessTokens.contains(String.valueOf(req.query.get("access_token")));
    }

    private static Reply error(int code, String description) {
        return error(code, code, description);
    }

    private static Reply error(int status, int code, String description) {
        return Reply.json(status, obj("responseCode", code, "responseDescription", description));
    }
}
