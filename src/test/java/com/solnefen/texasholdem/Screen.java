package com.solnefen.texasholdem;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Checkable;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.wiyun.engine.nodes.Label;
import com.wiyun.engine.nodes.Node;
import com.wiyun.engine.nodes.Scene;
import com.wiyun.engine.types.WYPoint;
import com.wiyun.engine.nodes.Director;

import com.elmetia.addfriends.ContactsFriendActivity;
import com.elmetia.core.ClientManager;
import com.elmetia.core.page.PanelRouter;
import com.elmetia.friend.LoginGate;
import com.elmetia.login.LoginManager;
import com.elmetia.notice.NoticeManager;
import com.elmetia.open.ElmeTia;
import com.elmetia.open.KTRewardItem;
import com.elmetia.tools.Toaster;
import com.elmetia.widget.WidgetItem;
import com.solnefen.texasholdem.ai.strategy.PokerTable;
import com.solnefen.texasholdem.scene.GameScene;
import com.solnefen.texasholdem.scene.HomeScene;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import javax.imageio.ImageIO;

/** What a player does and sees: the clock, taps, keys, and what the screen holds. */
public class Screen {
    public final Activity activity;
    ActivityController<MainActivity> controller;
    /** The last activity that the game started. */
    Activity started;
    /** What reached the host: the SDK's rewards and deep links, and the links opened in another app. */
    public final List<String> host = new ArrayList<>();
    /** The last intent that the game sent to another app. */
    public Intent outside;

    public Screen(Activity activity) {
        this.activity = activity;
        // The host's listeners, as a game that takes the SDK's rewards and deep links sets them.
        ElmeTia.setOnDispatchRewardsListener(rewards -> {
            StringBuilder text = new StringBuilder("rewards");
            for (KTRewardItem r : rewards) {
                text.append(' ').append(r.getTypeId()).append('=').append(r.getValue());
            }
            host.add(text.toString());
        });
        ElmeTia.setOnDeepLinkListener(path -> host.add("deep link " + path));
    }

    /** Starts the game as its launcher does, in a new process, and runs it to the home menu. */
    public static Screen start() {
        newProcess();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        Screen screen = new Screen(controller.get());
        screen.controller = controller;
        screen.waitFor(HomeScene.class);
        screen.run(1);
        return screen;
    }

    /**
     * What a new process starts without: the game's singletons (a static field of its own class),
     * which tests in one JVM would otherwise share, and the SDK's state of a past run (an open
     * panel or notice, notices switched off, a login asked for, a code countdown, a client turned
     * off by a logout, the friends tab's first ask for the friends, the address book not read).
     */
    static void newProcess() {
        if (ElmeTia.isShowing()) {
            ElmeTia.dismiss();
            shadowOf(Looper.getMainLooper()).idle();
        }
        NoticeManager.resetNotice();
        ElmeTia.setNotificationEnabled(true);
        LoginManager.setLoginRequired(false);
        Toaster.getCodeTimer().stop();
        ClientManager.getInstance().setEnabled(true);
        LoginGate.setPending(true);
        ContactsFriendActivity.needLoad = true;
        try (Stream<Path> files = Files.walk(Paths.get("target/classes"))) {
            for (Path file : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".class"))::iterator) {
                String name = Paths.get("target/classes").relativize(file).toString()
                        .replace(".class", "").replace('/', '.');
                if (!name.startsWith("com.")) {
                    continue;
                }
                Class<?> type = Class.forName(name, false, Screen.class.getClassLoader());
                for (Field field : type.getDeclaredFields()) {
                    int mods = field.getModifiers();
                    if (Modifier.isStatic(mods) && !Modifier.isFinal(mods) && field.getType() == type) {
                        field.setAccessible(true);
                        field.set(null, null);
                    }
                }
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** Starts the game, closes its sign-in and waits for its login to the SDK (the game user GUEST0). */
    public static Screen startLoggedIn() {
        Screen screen = start();
        screen.tap("onCloseBtnClick");
        screen.waitUntil(LoginManager::isLoggedIn);
        return screen;
    }

    /** From the home menu (its sign-in closed) to a cash table by quick start. */
    public GameScene quickStart() {
        tap("onCloseBtnClick");
        tap("onQuickStartClick");
        return (GameScene) waitFor(GameScene.class);
    }

    /** Ends the game as Android ends an activity. */
    public void stop() {
        controller.pause().stop().destroy();
    }

    /** Ends the game and starts it again, as a player who leaves and comes back. */
    public Screen restart() {
        stop();
        return start();
    }

    /**
     * Lets the game's clock run, with the real time that its loader threads need, and starts the
     * activities that the game asks for, as Android would.
     */
    public void run(double seconds) {
        for (long ms = 0; ms < seconds * 1000; ms += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null && next.getComponent() == null) {
                // Another app's screen (messages, settings, a browser): the intent is what shows.
                outside = next;
                if (Intent.ACTION_VIEW.equals(next.getAction())) {
                    host.add("opened " + next.getDataString());
                }
            } else if (next != null) {
                started = Robolectric.buildActivity(shadowOf(next).getIntentClass().asSubclass(Activity.class), next)
                        .setup().get();
            }
            try {
                Thread.sleep(2);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Runs the clock until the scene of the given class is running. */
    public Scene waitFor(Class<? extends Scene> scene) {
        waitUntil(() -> scene.isInstance(scene()));
        return scene();
    }

    /**
     * Runs the clock until the condition holds (the server's answer has come, a view it reads is
     * there: an AssertionError counts as not yet), for at most a minute of real time.
     */
    public void waitUntil(java.util.function.BooleanSupplier condition) {
        for (long end = System.currentTimeMillis() + 60000; !holds(condition); run(0.05)) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("waited in vain, screen:\n" + describe());
            }
        }
    }

    static boolean holds(java.util.function.BooleanSupplier condition) {
        try {
            return condition.getAsBoolean();
        } catch (AssertionError e) {
            return false;
        }
    }

    /** Whether it is the player's turn at the table: his bet panel shows Fold, Call or Pass, and Raise. */
    public boolean myTurn() {
        PokerTable table = ((GameScene) scene()).gameFlow;
        return table.actionState.curActionIndex == table.dealerSeat && !table.getUserSeat().waitingForInput
                && find(scene(), "onCurBtnClick 0") != null;
    }

    /** Whether a shown view of a window (a dialog, a popup menu) or the game holds this text. */
    public boolean shows(String text) {
        if (popup() != null && findText(popup(), text) != null) {
            return true;
        }
        for (Dialog d : dialogs()) {
            if (findText(d.getWindow().getDecorView(), text) != null) {
                return true;
            }
        }
        return findText(activity.getWindow().getDecorView(), text) != null;
    }

    public Scene scene() {
        return Director.getInstance().getRunningScene();
    }

    public boolean tap(float x, float y) {
        boolean hit = Director.getInstance().tap(x, y);
        run(0.5);
        return hit;
    }

    /** Taps the centre of the topmost visible button whose handler has this name (and arguments). */
    public void tap(String handler) {
        tap(handler, 1);
    }

    /** Taps that button this many times before the clock runs on (a double tap is 2). */
    public void tap(String handler, int times) {
        com.wiyun.engine.nodes.Button button = find(scene(), handler);
        if (button == null) {
            throw new AssertionError("no button " + handler + ", screen:\n" + describe());
        }
        WYPoint p = button.toWorld(button.getWidth() / 2, button.getHeight() / 2);
        for (int i = 1; i < times; i++) {
            Director.getInstance().tap(p.x, p.y);
        }
        if (!tap(p.x, p.y)) {
            throw new AssertionError("tap on " + handler + " at " + p.x + "," + p.y + " missed, screen:\n" + describe());
        }
    }

    static com.wiyun.engine.nodes.Button find(Node node, String handler) {
        if (!node.isVisible()) {
            return null;
        }
        for (int i = node.getChildren().size() - 1; i >= 0; i--) {
            com.wiyun.engine.nodes.Button b = find(node.getChildren().get(i), handler);
            if (b != null) {
                return b;
            }
        }
        if (node instanceof com.wiyun.engine.nodes.Button) {
            Object sel = ((com.wiyun.engine.nodes.Button) node).getClickSelector();
            // "onBuyClick" names any such button, "onBuyClick 2" the one with that argument.
            if (sel != null && (sel.toString().split("\\(")[0].equals(handler)
                    || sel.toString().replaceAll("\\(.*\\)", "").equals(handler))) {
                return (com.wiyun.engine.nodes.Button) node;
            }
        }
        return null;
    }

    /** Back reaches the topmost window: a showing dialog (the SDK's panel), else the game. */
    public void back() {
        Dialog top = topDialog();
        if (top != null) {
            top.onBackPressed();
        } else {
            activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        }
        run(0.5);
    }

    /** Opens the SDK's panel as the library's host would: the game has no button for it. */
    public void panel() {
        ElmeTia.show();
        run(1);
    }

    /** The host asks the SDK for its notices and the new-message status. */
    public void update() {
        ElmeTia.update();
        run(1);
    }

    /** The host shows the SDK's next interstitial notice. */
    public void notice() {
        ElmeTia.showInterstitialNotification();
        run(1);
    }

    /** The game shares its current screen into the SDK's community, with this text. */
    public void share(String title) {
        ElmeTia.shareScreenshotToKT(title);
        run(1);
    }

    /** The showing dialog windows, the topmost last. */
    static List<Dialog> dialogs() {
        List<Dialog> showing = new ArrayList<>();
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && !showing.contains(d)) {
                showing.add(d);
            }
        }
        return showing;
    }

    static Dialog topDialog() {
        List<Dialog> showing = dialogs();
        return showing.isEmpty() ? null : showing.get(showing.size() - 1);
    }

    /** The shown view with this id name (#name) in the topmost window that has one. */
    public View view(String idName) {
        String name = idName.startsWith("#") ? idName.substring(1) : idName;
        int id = name.matches("[0-9]+") ? Integer.parseInt(name)
                : activity.getResources().getIdentifier(name, "id", activity.getPackageName());
        List<Dialog> showing = dialogs();
        if (popup() != null && findId(popup(), id) != null) {
            return findId(popup(), id);
        }
        for (int i = showing.size() - 1; i >= 0; i--) {
            View v = findId(showing.get(i).getWindow().getDecorView(), id);
            if (v != null) {
                return v;
            }
        }
        View v = findId(activity.getWindow().getDecorView(), id);
        if (v == null) {
            throw new AssertionError("no view " + idName + ", screen:\n" + describe());
        }
        return v;
    }

    static View findId(View v, int id) {
        if (v.getId() == id && v.isShown()) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = findId(((ViewGroup) v).getChildAt(i), id);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    /**
     * Answers the gallery that the last started activity opened with this image file, as the
     * device's gallery would.
     */
    public void photo(String file) {
        ShadowActivity.IntentForResult pick = shadowOf(started).getNextStartedActivityForResult();
        if (pick == null) {
            throw new AssertionError("no gallery open, screen:\n" + describe());
        }
        shadowOf(started).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(new java.io.File(file))));
        run(1);
    }

    /** Swipes a list (#idname) until its row at this position is at the top, as a finger would. */
    public void scroll(String idName, int position) {
        ((android.widget.AbsListView) view(idName)).setSelection(position);
        run(0.5);
    }

    /**
     * The device's location: its providers report this position to the listeners waiting for a
     * fix, as a device that finds itself there would.
     */
    public void location(double latitude, double longitude) {
        LocationManager manager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        for (String provider : manager.getProviders(true)) {
            Location fix = new Location(provider);
            fix.setLatitude(latitude);
            fix.setLongitude(longitude);
            fix.setTime(System.currentTimeMillis());
            shadowOf(manager).simulateLocation(fix);
        }
        run(0.5);
    }

    /** The phone's address book: each contact's name and number. */
    static final List<String[]> contacts = new ArrayList<>();

    /** Adds a contact (name and number) to the phone's address book, which the apps may read. */
    public void contact(String name, String number) {
        if (ShadowContentResolver.getProvider(Phone.CONTENT_URI) == null) {
            contacts.clear();
            ShadowContentResolver.registerProviderInternal(ContactsContract.AUTHORITY, new ContentProvider() {
                @Override
                public Cursor query(Uri uri, String[] columns, String where, String[] args, String order) {
                    MatrixCursor rows = new MatrixCursor(columns);
                    for (int i = 0; i < contacts.size(); i++) {
                        Map<String, String> values = Map.of(Phone.CONTACT_ID, String.valueOf(i + 1),
                                Phone.DISPLAY_NAME, contacts.get(i)[0], Phone.NUMBER, contacts.get(i)[1]);
                        Object[] row = new Object[columns.length];
                        for (int c = 0; c < columns.length; c++) {
                            row[c] = values.get(columns[c]);
                        }
                        rows.addRow(row);
                    }
                    return rows;
                }

                @Override
                public boolean onCreate() {
                    return true;
                }

                @Override
                public String getType(Uri uri) {
                    return null;
                }

                @Override
                public Uri insert(Uri uri, ContentValues values) {
                    return null;
                }

                @Override
                public int delete(Uri uri, String where, String[] args) {
                    return 0;
                }

                @Override
                public int update(Uri uri, ContentValues values, String where, String[] args) {
                    return 0;
                }
            });
        }
        contacts.add(new String[] {name, number});
    }

    /** The text of the shown view with this id name (#name). */
    public String text(String idName) {
        return ((TextView) view(idName)).getText().toString();
    }

    /** The page on top of the SDK's panel, or null while it is closed. */
    public WidgetItem page() {
        return PanelRouter.getWidgetManager() == null ? null : PanelRouter.getWidgetManager().getTopItem();
    }

    /** A string of the app's resources, formatted with these arguments. */
    public static String string(int id, Object... args) {
        return RuntimeEnvironment.getApplication().getString(id, args);
    }

    /** A picture in the device's gallery: a small PNG file. */
    public static String picture() {
        try {
            File file = File.createTempFile("picture", ".png");
            file.deleteOnExit();
            ImageIO.write(new BufferedImage(120, 80, BufferedImage.TYPE_INT_RGB), "png", file);
            return file.getPath();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Fills an edit field, as typing would. */
    public void type(String idName, String text) {
        ((TextView) view(idName)).setText(text);
        run(0.5);
    }

    /** Clicks the Android dialog button or view with this text, or with this id name (#name). */
    public void click(String text) {
        View v = text.startsWith("#") ? view(text) : null;
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        if (v == null && dialog != null && dialog.isShowing()) {
            for (int which : new int[] {AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE, AlertDialog.BUTTON_NEUTRAL}) {
                Button b = dialog.getButton(which);
                if (b != null && text.contentEquals(b.getText())) {
                    b.performClick();
                    run(0.5);
                    return;
                }
            }
        }
        if (v == null && popup() != null) {
            v = findText(popup(), text);
        }
        List<Dialog> showing = dialogs();
        for (int i = showing.size() - 1; i >= 0 && v == null; i--) {
            v = findText(showing.get(i).getWindow().getDecorView(), text);
        }
        if (v == null) {
            v = findText(activity.getWindow().getDecorView(), text);
        }
        if (v == null) {
            throw new AssertionError("nothing to click named " + text + ", screen:\n" + describe());
        }
        // A tap on a row of a list or gallery whose rows take no clicks themselves is the list's item
        // click (a check box toggles itself).
        for (View row = v; !v.isClickable() && row.getParent() instanceof View && !row.hasOnClickListeners();
                row = (View) row.getParent()) {
            if (row.getParent() instanceof android.widget.AdapterView) {
                android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) row.getParent();
                int position = list.getPositionForView(row);
                list.performItemClick(row, position, list.getItemIdAtPosition(position));
                run(0.5);
                return;
            }
        }
        // A tap on a label reaches the view around it that handles clicks (a tab, a row).
        View target = v;
        while (!text.startsWith("#") && !target.hasOnClickListeners() && target.getParent() instanceof View) {
            target = (View) target.getParent();
        }
        v = target.hasOnClickListeners() ? target : v;
        v.performClick();
        run(0.5);
    }

    /** A long press on the view with this text or id name (#name), or its nearest long-clickable parent. */
    public void hold(String text) {
        View v = text.startsWith("#") ? view(text) : null;
        List<Dialog> showing = dialogs();
        for (int i = showing.size() - 1; i >= 0 && v == null; i--) {
            v = findText(showing.get(i).getWindow().getDecorView(), text);
        }
        while (v != null && !v.isLongClickable()) {
            v = v.getParent() instanceof View ? (View) v.getParent() : null;
        }
        if (v == null) {
            throw new AssertionError("nothing to hold named " + text + ", screen:\n" + describe());
        }
        v.performLongClick();
        run(0.5);
    }

    /** Clicks the view with this id name (#name) in the list row that shows this text. */
    public void click(String idName, String rowText) {
        view(idName, rowText).performClick();
        run(0.5);
    }

    /** The view with this id name (#name) in the list row that shows this text. */
    public View view(String idName, String rowText) {
        View row = null;
        List<Dialog> showing = dialogs();
        for (int i = showing.size() - 1; i >= 0 && row == null; i--) {
            row = findText(showing.get(i).getWindow().getDecorView(), rowText);
        }
        while (row != null && !(row.getParent() instanceof android.widget.AdapterView)) {
            row = row.getParent() instanceof View ? (View) row.getParent() : null;
        }
        String name = idName.substring(1);
        View v = row == null ? null : findId(row, activity.getResources().getIdentifier(name, "id", activity.getPackageName()));
        if (v == null) {
            throw new AssertionError("no " + idName + " in a row showing " + rowText + ", screen:\n" + describe());
        }
        return v;
    }

    /** The showing popup window's views (a menu the SDK opened over the panel), or null. */
    static View popup() {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return popup != null && popup.isShowing() ? popup.getContentView() : null;
    }

    static View findText(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText()) && v.isShown()) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = findText(((ViewGroup) v).getChildAt(i), text);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    public String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The labels' texts on the running scene, one string. */
    public String texts() {
        StringBuilder out = new StringBuilder();
        texts(scene(), out);
        return out.toString();
    }

    static void texts(Node node, StringBuilder out) {
        if (!node.isVisible()) {
            return;
        }
        if (node instanceof Label) {
            out.append(((Label) node).getText()).append('\n');
        }
        for (Node child : node.getChildren()) {
            texts(child, out);
        }
    }

    /** The running scene, its visible nodes, and any Android dialog, toast or view text. */
    public String describe() {
        StringBuilder out = new StringBuilder();
        Scene scene = scene();
        out.append("scene ").append(scene == null ? "none" : scene.getClass().getSimpleName()).append('\n');
        if (scene != null) {
            describe(scene, 1, out);
        }
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        if (dialog != null && dialog.isShowing()) {
            ShadowAlertDialog d = shadowOf(dialog);
            out.append("dialog: ").append(d.getTitle()).append(" / ").append(d.getMessage());
            for (int which : new int[] {AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE}) {
                Button b = dialog.getButton(which);
                if (b != null) {
                    out.append(" [").append(b.getText()).append(']');
                }
            }
            out.append('\n');
        }
        if (toast() != null) {
            out.append("toast: ").append(toast()).append('\n');
        }
        for (String h : host) {
            out.append("host: ").append(h).append('\n');
        }
        if (outside != null) {
            out.append("other app: ").append(outside.getAction()).append(' ').append(outside.getData())
                    .append(' ').append(outside.getExtras()).append('\n');
        }
        viewTexts(activity.getWindow().getDecorView(), out);
        for (Dialog d : dialogs()) {
            if (!(d instanceof AlertDialog)) {
                out.append("window ").append(d.getClass().getSimpleName()).append('\n');
                views(d.getWindow().getDecorView(), 1, out);
            }
        }
        if (popup() != null) {
            out.append("popup\n");
            views(popup(), 1, out);
        }
        return out.toString();
    }

    /** A window's shown views: class, id name, text, checked and enabled state. */
    static void views(View v, int depth, StringBuilder out) {
        if (!v.isShown()) {
            return;
        }
        String id = v.getId() >>> 24 == 0x7f ? " #" + v.getResources().getResourceEntryName(v.getId())
                : v.getId() > 0 ? " #" + v.getId() : "";
        String text = v instanceof TextView && ((TextView) v).getText().length() > 0
                ? " \"" + ((TextView) v).getText() + "\"" : "";
        String state = (v instanceof Checkable && ((Checkable) v).isChecked() ? " checked" : "")
                + (v.isSelected() ? " selected" : "")
                + (v.isEnabled() ? "" : " disabled");
        if (!id.isEmpty() || !text.isEmpty() || !state.isEmpty()) {
            out.append("  ".repeat(depth)).append(v.getClass().getSimpleName()).append(id).append(text)
                    .append(state).append('\n');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                views(((ViewGroup) v).getChildAt(i), depth + 1, out);
            }
        }
    }

    static void describe(Node node, int depth, StringBuilder out) {
        for (Node child : node.getChildren()) {
            if (!child.isVisible()) {
                continue;
            }
            WYPoint p = child.toWorld(0, 0);
            out.append("  ".repeat(depth)).append(child.getClass().getSimpleName())
                    .append(String.format(" at %.0f,%.0f size %.0fx%.0f", p.x, p.y,
                            child.getWidth() * child.getScale(), child.getHeight() * child.getScale()));
            if (child instanceof Label) {
                out.append(" \"").append(((Label) child).getText()).append('"');
            }
            if (child instanceof com.wiyun.engine.nodes.Button
                    && ((com.wiyun.engine.nodes.Button) child).getClickSelector() != null) {
                out.append(" -> ").append(((com.wiyun.engine.nodes.Button) child).getClickSelector());
            }
            out.append('\n');
            describe(child, depth + 1, out);
        }
    }

    static void viewTexts(View v, StringBuilder out) {
        if (v instanceof TextView && v.isShown() && ((TextView) v).getText().length() > 0) {
            out.append("view: ").append(((TextView) v).getText()).append('\n');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                viewTexts(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }
}
