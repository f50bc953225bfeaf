package com.solnefen.texasholdem;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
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

import com.elmetia.open.ElmeTia;
import com.solnefen.texasholdem.scene.GameScene;
import com.solnefen.texasholdem.scene.HomeScene;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

/** What a player does and sees: the clock, taps, keys, and what the screen holds. */
public class Screen {
    final Activity activity;
    ActivityController<MainActivity> controller;
    /** The last activity that the game started. */
    Activity started;

    public Screen(Activity activity) {
        this.activity = activity;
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
     * which tests in one JVM would otherwise share.
     */
    static void newProcess() {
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
            // An intent for another app (the gallery that `photo` answers) starts nothing here.
            if (next != null && next.getComponent() != null) {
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

    /** Runs the clock until the scene of the given class is running, for at most 30 seconds. */
    public Scene waitFor(Class<? extends Scene> scene) {
        for (int i = 0; i < 300 && !scene.isInstance(scene()); i++) {
            run(0.1);
        }
        if (!scene.isInstance(scene())) {
            throw new AssertionError("expected " + scene.getSimpleName() + ", screen:\n" + describe());
        }
        return scene();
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
        com.wiyun.engine.nodes.Button button = find(scene(), handler);
        if (button == null) {
            throw new AssertionError("no button " + handler + ", screen:\n" + describe());
        }
        WYPoint p = button.toWorld(button.getWidth() / 2, button.getHeight() / 2);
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

    /** Fills an edit field, as typing would. */
    public void type(String idName, String text) {
        ((TextView) view(idName)).setText(text);
        run(0.5);
    }

    /** Clicks the Android dialog button or view with this text, or with this id name (#name). */
    public void click(String text) {
        if (text.startsWith("#")) {
            view(text).performClick();
            run(0.5);
            return;
        }
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        if (dialog != null && dialog.isShowing()) {
            for (int which : new int[] {AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE, AlertDialog.BUTTON_NEUTRAL}) {
                Button b = dialog.getButton(which);
                if (b != null && text.contentEquals(b.getText())) {
                    b.performClick();
                    run(0.5);
                    return;
                }
            }
        }
        View v = popup() == null ? null : findText(popup(), text);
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
        // A tap on a label that takes no clicks reaches the row or button around it.
        while (!v.isClickable() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        v.performClick();
        run(0.5);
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
