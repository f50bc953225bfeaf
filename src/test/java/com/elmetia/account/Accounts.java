package com.elmetia.account;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.elmetia.account.ui.SnsLoginPage;
import com.elmetia.core.ClientManager;
import com.elmetia.core.UrlBuilder;
import com.elmetia.core.page.PanelRouter;
import com.elmetia.login.LoginManager;
import com.elmetia.open.ElmeTia;
import com.elmetia.server.StandInServer;
import com.elmetia.tools.Toaster;
import com.elmetia.widget.WidgetItem;
import com.solnefen.texasholdem.Screen;

import org.json.JSONObject;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The account tests' stand-in server, what it prints (the texts and mails a user reads), calls a
 * second device makes to it, and the way a new user reaches the login pages.
 */
public class Accounts {
    static StandInServer server;
    static PrintStream out;
    static final ByteArrayOutputStream printed = new ByteArrayOutputStream();

    public static void startServer() throws Exception {
        server = StandInServer.start(0, "texasholdem", "texasholdem");
        System.setProperty(UrlBuilder.BASE_URL_PROPERTY, server.getBaseUrl());
        out = System.out;
        System.setOut(new PrintStream(new OutputStream() {
            @Override
            public synchronized void write(int b) {
                printed.write(b);
                out.write(b);
            }
        }, true));
    }

    public static void stopServer() {
        System.setOut(out);
        System.clearProperty(UrlBuilder.BASE_URL_PROPERTY);
        server.stop();
    }

    /** What a new process starts without: a login asked for, a code countdown and a client turned off by a past run. */
    public static void newProcess() {
        LoginManager.setLoginRequired(false);
        Toaster.getCodeTimer().stop();
        ClientManager.getInstance().setEnabled(true);
    }

    /** Closes the panel, as the player leaves the game, so that no later test finds it open. */
    public static void end() {
        if (ElmeTia.isShowing()) {
            ElmeTia.dismiss();
            shadowOf(Looper.getMainLooper()).idle();
        }
        newProcess();
    }

    /** A call to the stand-in server, as another device (or its operators) would make it. */
    public static JSONObject post(String path, String... keysAndValues) throws Exception {
        StringBuilder form = new StringBuilder("app_key=texasholdem");
        for (int i = 0; i < keysAndValues.length; i += 2) {
            form.append('&').append(keysAndValues[i]).append('=')
                    .append(URLEncoder.encode(keysAndValues[i + 1], "UTF-8"));
        }
        HttpURLConnection c = (HttpURLConnection) new URL(server.getBaseUrl() + path).openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write(form.toString().getBytes(StandardCharsets.UTF_8));
        InputStream in = c.getResponseCode() < 300 ? c.getInputStream() : c.getErrorStream();
        return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
    }

    /** The last thing the server printed that matches the pattern's group 1 (a code, a link). */
    public static String lastPrinted(String regex) {
        Matcher m = Pattern.compile(regex).matcher(printed.toString());
        String last = null;
        while (m.find()) {
            last = m.group(1);
        }
        assertTrue("the server printed no " + regex, last != null);
        return last;
    }

    /** The verification code last texted to this number. */
    public static String code(String number) {
        return lastPrinted("\\[SMS to \\+\\d+ " + number + "\\] Your verification code is (\\d+)");
    }

    /** Clears the toasts, does the action and waits for the toast it brings; returns its text. */
    public static String toast(Screen screen, Runnable action) {
        ShadowToast.reset();
        action.run();
        screen.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast().toString();
    }

    public static WidgetItem page() {
        return PanelRouter.getWidgetManager() == null ? null : PanelRouter.getWidgetManager().getTopItem();
    }

    public static String text(Screen screen, String id) {
        return ((android.widget.TextView) screen.view(id)).getText().toString();
    }

    /**
     * The game at its home menu, with the panel open on the login page: the game's own login
     * (GUEST0) ended as the server ended its sessions, and the player's next call (the friends
     * tab) found it so.
     */
    public static Screen newUser() throws Exception {
        Screen screen = Screen.startLoggedIn();
        post("admin/user/sessions/expire");
        screen.panel();
        screen.click("#1002");
        screen.waitUntil(() -> page() instanceof SnsLoginPage);
        return screen;
    }

    /** A small picture file, as the device's gallery holds. */
    public static String photo() throws Exception {
        Path file = Files.createTempFile("avatar", ".png");
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(64, 64,
                android.graphics.Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFFC02020);
        try (OutputStream o = Files.newOutputStream(file)) {
            bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, o);
        }
        return file.toString();
    }
}
