// Stand-in for the com.wiyun.engine 2D engine: runs the scenes, frame by frame, on the main looper.
package com.wiyun.engine.nodes;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Runs one scene at a time. Frames tick on the Android main looper, every 16 ms: each frame runs
 * the queued runOnGLThread tasks, the timers of the running scene's nodes, then their actions, and
 * at its end applies a pending replaceScene. The host attaches its Context, pauses and resumes
 * the frames, and forwards keys and taps (taps in design coordinates, 1280x720, origin
 * bottom-left).
 */
public class Director {
    private static final long FRAME_MILLIS = 16;
    private static final float MAX_DT = 0.1f;
    private static final Director instance = new Director();

    private final Queue<Runnable> glTasks = new ConcurrentLinkedQueue<>();
    private final Runnable frame = this::frame;
    private Handler handler;
    private Context context;
    private Scene runningScene;
    private Scene nextScene;
    private boolean paused;
    private long lastFrameTime;

    private Director() {
    }

    public static Director getInstance() {
        return instance;
    }

    // ---- host side ----

    /** The host (the start activity) attaches itself; getContext returns it. */
    public void attachContext(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    /** Stops the frames until resume. */
    public void pause() {
        paused = true;
        if (handler != null) {
            handler.removeCallbacks(frame);
        }
    }

    public void resume() {
        if (!paused) {
            return;
        }
        paused = false;
        lastFrameTime = SystemClock.uptimeMillis();
        if (runningScene != null) {
            postFrame();
        }
    }

    /** Stops the frames, takes the running scene down and forgets the context. */
    public void end() {
        if (handler != null) {
            handler.removeCallbacks(frame);
        }
        if (runningScene != null) {
            runningScene.exit();
            runningScene.cleanup();
        }
        runningScene = null;
        nextScene = null;
        glTasks.clear();
        paused = false;
        context = null;
    }

    /** Sends a key to the running scene's wyKeyDown; true when handled. */
    public boolean onKeyDown(KeyEvent event) {
        return runningScene != null && runningScene.wyKeyDown(event);
    }

    /**
     * A tap at a point of the design space: the topmost visible, enabled button under it (whose
     * ancestors are visible) is clicked, unless a touch-enabled node above it takes the tap (a
     * cover), or else the page of a pager under it. True when a button or page was clicked.
     */
    public boolean tap(float x, float y) {
        if (runningScene == null) {
            return false;
        }
        Node hit = runningScene.hit(x, y);
        if (hit instanceof Button) {
            ((Button) hit).click();
            return true;
        }
        if (hit instanceof PageControl) {
            ((PageControl) hit).click();
            return true;
        }
        return false;
    }

    public Scene getRunningScene() {
        return runningScene;
    }

    // ---- game side ----

    /** Makes the scene the running one at once (ending any running scene) and starts the frames. */
    public void runWithScene(Scene scene) {
        nextScene = null;
        if (runningScene != null) {
            runningScene.exit();
            runningScene.cleanup();
        }
        runningScene = scene;
        scene.enter();
        scene.enterTransitionDidFinish();
        lastFrameTime = SystemClock.uptimeMillis();
        if (!paused) {
            postFrame();
        }
    }

    /** Replaces the running scene at the end of the current frame. */
    public void replaceScene(Scene scene) {
        if (runningScene == null) {
            runWithScene(scene);
            return;
        }
        nextScene = scene;
    }

    /** Runs the task on a plain Java thread. */
    public void runThread(Runnable task) {
        new Thread(task, "wy-thread").start();
    }

    /** Runs the task at the start of the next frame, on the main looper. */
    public void runOnGLThread(Runnable task) {
        glTasks.add(task);
    }

    // ---- frames ----

    private void postFrame() {
        if (handler == null || handler.getLooper() != Looper.getMainLooper()) {
            handler = new Handler(Looper.getMainLooper());
        }
        handler.removeCallbacks(frame);
        handler.postDelayed(frame, FRAME_MILLIS);
    }

    private void frame() {
        if (paused || runningScene == null) {
            return;
        }
        // The next frame is posted first, so an exception in the game does not stop the clock.
        postFrame();
        long now = SystemClock.uptimeMillis();
        float dt = Math.min((now - lastFrameTime) / 1000f, MAX_DT);
        lastFrameTime = now;

        for (int n = glTasks.size(); n > 0; n--) {
            Runnable task = glTasks.poll();
            if (task != null) {
                task.run();
            }
        }
        for (Node node : runningNodes()) {
            node.tickTimers(dt);
        }
        for (Node node : runningNodes()) {
            node.tickActions(dt);
        }
        if (nextScene != null) {
            Scene old = runningScene;
            runningScene = nextScene;
            nextScene = null;
            old.exit();
            old.cleanup();
            runningScene.enter();
            runningScene.enterTransitionDidFinish();
        }
    }

    private List<Node> runningNodes() {
        List<Node> nodes = new ArrayList<>();
        if (runningScene != null) {
            runningScene.collectRunning(nodes);
        }
        return nodes;
    }
}
