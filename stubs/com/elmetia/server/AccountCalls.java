package com.elmetia.server;

import org.json.JSONException;
import org.json.JSONObject;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

/**
 * The stand-in server's calls for accounts: logins by account, phone and e-mail, registration, profiles and their settings.
 *
 * <pre>
 * user/login                 account (name or e-mail), password -> the user with user_token
 * user/login/phone           phone_regioncode, phone_number, password -> the user with user_token
 * user/login/phonecode       phone_regioncode, phone_number, password, code (type 0) -> the user
 *                            with user_token; a number without an account gets one with this
 *                            password ("new_registered": 1)
 * user/loginorregister       username, password -> the user with user_token; a name no account has
 *                            is registered with this password ("new_registered": 1)
 * user/login/sns             sns_type, sns_id, nickname -> the user with user_token (made on the
 *                            first login)
 * user/verifycode/send       phone_regioncode, phone_number, type (0 login, 1 bind: token, the
 *                            number free; 2 reset: the number has an account) -> {}; the code is
 *                            "texted" by printing it
 * user/password/reset        phone_regioncode, phone_number, password, code (type 2) -> {}
 * user/register/email        email -> {}; a confirmation link is "mailed" by printing it
 * user/register/email/confirm email, code -> {"confirmed": true}: the mailed link (no SDK call);
 *                            the account of the address is made, without a password: the first
 *                            user/loginorregister with it sets one
 * user/password/change       old_password, password -> {}                             (token)
 * user/account/update        email?, password?, old_password? -> the user              (token)
 * user/phone/bind            phone_regioncode, phone_number, password?, code (type 1) -> the user
 *                                                                                      (token)
 * user/profile/update        nickname?, gender?, head_url?, extra?, file avatar? -> the user (token);
 *                            user/update (nickname) is the same call
 * user/likes/list            user_id, pageindex, pagesize -> "users" who liked the user's topics
 *                            and replies, latest first, each with last_like_date (s); with the
 *                            user's own token, the likes count as seen (TopicCalls.news)
 * user/agreement             -> {"title": the terms the player agrees to}
 * admin/user/agreement       text -> sets those terms (the operators' text; empty until set)
 * admin/user/sessions/expire user_id? -> {"expired": n}; ends the sessions (tokens) of the user,
 *                            or of every user, as a server's session timeout does
 * </pre>
 * Errors (the body's code): 150201 no such account, 150202 wrong password, 150203 wrong or used
 * verification code, 150204 the number or address belongs to another account, 150211 the e-mail
 * address is not confirmed yet (logins) or is bound to another account (user/account/update).
 * Passwords are kept apart from the users; a user's "password" is 1 once it has one, else 0.
 */
class AccountCalls implements StandInServer.Calls {

    static final int NO_ACCOUNT = 150201;
    static final int WRONG_PASSWORD = 150202;
    static final int WRONG_CODE = 150203;
    static final int TAKEN = 150204;
    static final int EMAIL_REFUSED = 150211;

    private final StandInServer server;

    /** Passwords by user id. */
    private final Map<String, String> passwords = new HashMap<String, String>();
    /** User ids by account name, e-mail address (both lower case), phone ("dial number") and SNS ("type:id"). */
    private final Map<String, String> byUsername = new HashMap<String, String>();
    private final Map<String, String> byEmail = new HashMap<String, String>();
    private final Map<String, String> byPhone = new HashMap<String, String>();
    private final Map<String, String> bySns = new HashMap<String, String>();
    /** E-mail registrations not confirmed yet: address (lower case) to the code of its link. */
    private final Map<String, String> unconfirmed = new HashMap<String, String>();
    /** Verification codes texted and not used yet, by "type dial number". */
    private final Map<String, String> codes = new HashMap<String, String>();
    private final Random random = new Random();
    private String agreement = "";

    AccountCalls(StandInServer server) {
        this.server = server;
    }

    @Override
    public JSONObject answer(String path, Map<String, String> p, Map<String, byte[]> files)
            throws StandInServer.Failure, JSONException {
        if ("user/login".equals(path)) {
            String account = StandInServer.required(p, "account").trim();
            String userId = byAccount(account);
            if (userId == null) {
                checkConfirmed(account);
                throw new StandInServer.Failure(400, NO_ACCOUNT, "No account " + account + ".");
            }
            checkPassword(userId, p.get("password"));
            return server.session(userId);
        } else if ("user/login/phone".equals(path)) {
            String userId = phoneAccount(phone(p));
            checkPassword(userId, p.get("password"));
            return server.session(userId);
        } else if ("user/login/phonecode".equals(path)) {
            String phone = phone(p);
            String password = StandInServer.required(p, "password");
            String userId = byPhone.get(phone);
            boolean registered = userId == null;
            if (!registered) {
                checkPassword(userId, password);
            }
            useCode(0, phone, p.get("code"));
            if (registered) {
                JSONObject user = server.createUser(StandInServer.required(p, "phone_number").trim());
                userId = user.getString("user_id");
                setPhone(user, p);
                setPassword(userId, password);
            }
            return loginReply(userId, registered);
        } else if ("user/loginorregister".equals(path)) {
            String username = StandInServer.required(p, "username").trim();
            String password = StandInServer.required(p, "password");
            checkConfirmed(username);
            String userId = byAccount(username);
            boolean registered = userId == null;
            if (registered) {
                JSONObject user = server.createUser(username);
                user.put("username", username);
                userId = user.getString("user_id");
                byUsername.put(username.toLowerCase(Locale.ROOT), userId);
                setPassword(userId, password);
            } else if (!passwords.containsKey(userId)) {
                setPassword(userId, password);
            } else {
                checkPassword(userId, password);
            }
            return loginReply(userId, registered);
        } else if ("user/login/sns".equals(path)) {
            String type = StandInServer.required(p, "sns_type");
            String snsId = StandInServer.required(p, "sns_id");
            String userId = bySns.get(type + ":" + snsId);
            boolean registered = userId == null;
            if (registered) {
                String nickname = p.get("nickname");
                JSONObject user = server.createUser(nickname == null || nickname.length() == 0 ? snsId : nickname);
                user.put("sns_type", type);
                user.put("sns_list", new JSONObject().put(type, snsId));
                userId = user.getString("user_id");
                bySns.put(type + ":" + snsId, userId);
            }
            return loginReply(userId, registered);
        } else if ("user/verifycode/send".equals(path)) {
            String phone = phone(p);
            int type = StandInServer.number(p.get("type"), 0);
            if (type == 1) {
                checkFree(phone, p);
            } else if (type == 2) {
                phoneAccount(phone);
            }
            String code = newCode();
            codes.put(type + " " + phone, code);
            System.out.println("[SMS to +" + phone + "] Your verification code is " + code + ".");
            return new JSONObject();
        } else if ("user/password/reset".equals(path)) {
            String phone = phone(p);
            String userId = phoneAccount(phone);
            String password = StandInServer.required(p, "password");
            useCode(2, phone, p.get("code"));
            setPassword(userId, password);
            return new JSONObject();
        } else if ("user/register/email".equals(path)) {
            String email = StandInServer.required(p, "email").trim();
            if (byEmail.containsKey(email.toLowerCase(Locale.ROOT))) {
                throw new StandInServer.Failure(400, TAKEN, "The address " + email + " is registered already.");
            }
            String code = newCode();
            unconfirmed.put(email.toLowerCase(Locale.ROOT), code);
            try {
                System.out.println("[Mail to " + email + "] Confirm your registration: " + server.getBaseUrl()
                        + "user/register/email/confirm?email=" + URLEncoder.encode(email, "UTF-8") + "&code=" + code);
            } catch (java.io.UnsupportedEncodingException e) {
                throw new JSONException(e.toString());
            }
            return new JSONObject();
        } else if ("user/register/email/confirm".equals(path)) {
            String email = StandInServer.required(p, "email").trim();
            String key = email.toLowerCase(Locale.ROOT);
            String code = unconfirmed.get(key);
            if (code == null || !code.equals(p.get("code"))) {
                throw new StandInServer.Failure(400, WRONG_CODE, "This link is not valid.");
            }
            unconfirmed.remove(key);
            JSONObject user = server.createUser(email.substring(0, Math.max(1, email.indexOf('@'))));
            user.put("email", email);
            byEmail.put(key, user.getString("user_id"));
            return new JSONObject().put("confirmed", true).put("email", email);
        } else if ("user/password/change".equals(path)) {
            String me = server.loggedIn(p);
            checkPassword(me, p.get("old_password"));
            setPassword(me, StandInServer.required(p, "password"));
            return new JSONObject();
        } else if ("user/account/update".equals(path)) {
            String me = server.loggedIn(p);
            JSONObject user = server.usersById.get(me);
            String email = p.get("email");
            String password = p.get("password");
            if (password != null && passwords.containsKey(me)) {
                checkPassword(me, p.get("old_password"));
            }
            if (email != null && email.trim().length() > 0) {
                email = email.trim();
                String key = email.toLowerCase(Locale.ROOT);
                String owner = byEmail.get(key);
                if ((owner != null && !owner.equals(me)) || unconfirmed.containsKey(key)) {
                    throw new StandInServer.Failure(400, EMAIL_REFUSED, "The address " + email
                            + " belongs to another account.");
                }
                String old = user.optString("email");
                if (old.length() > 0) {
                    byEmail.remove(old.toLowerCase(Locale.ROOT));
                }
                user.put("email", email);
                byEmail.put(key, me);
            }
            if (password != null) {
                setPassword(me, password);
            }
            return server.publicUser(user);
        } else if ("user/phone/bind".equals(path)) {
            String me = server.loggedIn(p);
            JSONObject user = server.usersById.get(me);
            String phone = phone(p);
            checkFree(phone, p);
            useCode(1, phone, p.get("code"));
            String old = user.optString("phone_number");
            if (old.length() > 0) {
                byPhone.remove(user.optString("phone_regioncode") + " " + old);
            }
            setPhone(user, p);
            String password = p.get("password");
            if (password != null && !passwords.containsKey(me)) {
                setPassword(me, password);
            }
            return server.publicUser(user);
        } else if ("user/profile/update".equals(path) || "user/update".equals(path)) {
            JSONObject user = server.usersById.get(server.loggedIn(p));
            String nickname = p.get("nickname");
            if (nickname != null && nickname.trim().length() > 0) {
                user.put("nickname", nickname.trim());
            }
            if (p.containsKey("gender")) {
                int gender = StandInServer.number(p.get("gender"), 0);
                if (gender < 0 || gender > 2) {
                    throw new StandInServer.Failure(400, "gender must be 0, 1 or 2");
                }
                user.put("gender", gender);
            }
            if (p.containsKey("extra")) {
                user.put("extra", p.get("extra"));
            }
            byte[] avatar = files.get("avatar");
            if (avatar != null) {
                user.put("head_url", server.storeImage(avatar));
            } else if (p.get("head_url") != null) {
                user.put("head_url", p.get("head_url"));
            }
            return server.publicUser(user);
        } else if ("user/likes/list".equals(path)) {
            String userId = StandInServer.required(p, "user_id");
            server.existingUser(userId);
            if (server.isOwn(p, userId)) {
                server.topics.likesSeen(userId);
            }
            List<JSONObject> users = new ArrayList<JSONObject>();
            for (Map.Entry<String, Long> like : server.likers.getOrDefault(userId, new LinkedHashMap<String, Long>()).entrySet()) {
                users.add(0, server.publicUser(server.usersById.get(like.getKey())).put("last_like_date", like.getValue()));
            }
            return StandInServer.page("users", users, p);
        } else if ("user/agreement".equals(path)) {
            return new JSONObject().put("title", agreement);
        } else if ("admin/user/sessions/expire".equals(path)) {
            String userId = p.get("user_id");
            int expired = 0;
            for (java.util.Iterator<String> it = server.userIdsByToken.values().iterator(); it.hasNext();) {
                String owner = it.next();
                if (userId == null || userId.equals(owner)) {
                    it.remove();
                    expired++;
                }
            }
            return new JSONObject().put("expired", expired);
        } else if ("admin/user/agreement".equals(path)) {
            agreement = StandInServer.required(p, "text");
            return new JSONObject().put("title", agreement);
        }
        return null;
    }

    /**
     * The user whose account name or e-mail address this is, or null.
     */
    private String byAccount(String account) {
        String key = account.toLowerCase(Locale.ROOT);
        String userId = byUsername.get(key);
        return userId != null ? userId : byEmail.get(key);
    }

    private void checkPassword(String userId, String password) throws StandInServer.Failure {
        String kept = passwords.get(userId);
        if (kept == null || !kept.equals(password)) {
            throw new StandInServer.Failure(400, WRONG_PASSWORD, "Wrong password.");
        }
    }

    private void setPassword(String userId, String password) throws StandInServer.Failure, JSONException {
        if (password == null || password.length() == 0) {
            throw new StandInServer.Failure(400, "password is missing");
        }
        passwords.put(userId, password);
        server.usersById.get(userId).put("password", 1);
    }

    /**
     * The phone number the call names, as "dial number".
     */
    private static String phone(Map<String, String> p) throws StandInServer.Failure {
        return StandInServer.required(p, "phone_regioncode").trim() + " "
                + StandInServer.required(p, "phone_number").trim();
    }

    private void setPhone(JSONObject user, Map<String, String> p) throws JSONException, StandInServer.Failure {
        String dial = StandInServer.required(p, "phone_regioncode").trim();
        String number = StandInServer.required(p, "phone_number").trim();
        user.put("phone_regioncode", dial);
        user.put("phone_number", number);
        byPhone.put(dial + " " + number, user.getString("user_id"));
    }

    /**
     * Uses up code, which must be the last one texted to the phone for this type and not used yet.
     */
    private void useCode(int type, String phone, String code) throws StandInServer.Failure {
        String key = type + " " + phone;
        if (code == null || !code.trim().equals(codes.get(key))) {
            throw new StandInServer.Failure(400, WRONG_CODE, "Wrong verification code.");
        }
        codes.remove(key);
    }

    private String newCode() {
        return String.format(Locale.ROOT, "%06d", random.nextInt(1000000));
    }

    /** The user whose phone this is; an error when there is none. */
    private String phoneAccount(String phone) throws StandInServer.Failure {
        String userId = byPhone.get(phone);
        if (userId == null) {
            throw new StandInServer.Failure(400, NO_ACCOUNT, "No account has this number.");
        }
        return userId;
    }

    /** Fails when the phone is another user's than the caller's. */
    private void checkFree(String phone, Map<String, String> p) throws StandInServer.Failure {
        String owner = byPhone.get(phone);
        if (owner != null && !owner.equals(server.loggedIn(p))) {
            throw new StandInServer.Failure(400, TAKEN, "This number belongs to another account.");
        }
    }

    /** Fails when the address was registered and its link not opened yet. */
    private void checkConfirmed(String address) throws StandInServer.Failure {
        if (unconfirmed.containsKey(address.toLowerCase(Locale.ROOT))) {
            throw new StandInServer.Failure(400, EMAIL_REFUSED, "The address " + address
                    + " is not confirmed yet: open the link in the mail sent to it.");
        }
    }

    private JSONObject loginReply(String userId, boolean registered) throws JSONException {
        JSONObject reply = server.session(userId);
        if (registered) {
            reply.put("new_registered", 1);
        }
        return reply;
    }
}
