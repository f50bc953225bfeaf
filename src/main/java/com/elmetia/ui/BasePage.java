/*
 * Provides the shared base for pages shown in a DialogView stack. It builds each page's root from
 * an optional header stacked above content. The content is either inflated from a layout id or
 * built in code, and the root may be wrapped in a FrameLayout so a floating more-game button can
 * sit over it. As an Observer the page receives EventMessage objects, delivering them at once or
 * queuing them while paused and replaying them on resume. Navigation goes through a navigator that
 * is resolved up the chain of owning pages. Request tags, attached containers, listeners and
 * adapters gathered during the page's life are released in onDestroy.
 */
package com.elmetia.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.lanvotec.notification.EventMessage;
import com.lanvotec.notification.NotificationCenter;
import com.lanvotec.util.KTLog;
import com.lanvotec.util.KeyboardUtils;
import com.elmetia.analytics.Analytics;
import com.elmetia.core.ContactAdapter;
import com.elmetia.core.CoreConfig;
import com.elmetia.core.page.PanelRouter;
import com.elmetia.list.items.ItemListFragment;
import com.elmetia.net.handler.NetRequestManager;
import com.elmetia.resources.IdRes;
import com.elmetia.resources.LayoutRes;
import com.elmetia.widget.DialogView;
import com.elmetia.widget.NoopTouchListener;
import com.elmetia.widget.PullRefreshView;
import com.elmetia.widget.PullRefreshView.OnRefreshListener;
import com.elmetia.widget.WidgetItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Observable;
import java.util.Observer;

/**
 * The Class BasePage.
 * View ids used by the page: 1000 for the header, 2000 for the root, 3000 for the more game button.
 */
public abstract class BasePage extends WidgetItem implements Handler.Callback, View.OnClickListener, OnRefreshListener, Observer
{
    protected boolean embedded;
    /**
     * Navigator set explicitly through setNavigator; when null, getNavigator falls back to the
     * page's own dialog view or to the owning page's navigator.
     */
    private DialogView navigator;
    private Intent intent;
    /**
     * Network request tags registered by addPendingTag; onDestroy cancels each one through
     * NetRequestManager.
     */
    private ArrayList pendingTags;
    /**
     * EventMessage objects queued by update while the page is paused, replayed in arrival order by
     * flushPendingUpdates; stays null until the first message is queued and is set back to null in
     * onDestroy.
     */
    protected ArrayList pendingUpdates;
    private Context context;
    private Handler handler;

    /**
     * Set by suspend and cleared by resume, so PanelRouter.notifyClosed is sent only when the page
     * is actually suspended.
     */
    private boolean suspended;

    /**
     * Containers added through attachContainer; their top items get this page's stop and resume
     * calls, and each container is released when this page is destroyed.
     */
    private ArrayList<DialogView> containers;

    /**
     * Goes through the Context-only constructor, so the intent stays null here.
     */
    public BasePage(Context context, boolean embedded)
    {
        this(context);
        this.embedded = embedded;
    }

    public BasePage(Context context, Intent intent, HashMap params)
    {
        super(context);

        // The host context must be an Activity wherever layouts are inflated, since
        // createContentView and addMoreGameButton cast it.
        this.context = context;
        this.intent = intent;
    }

    public BasePage(Context p, Intent in)
    {
        this(p, in, null);
    }

    public BasePage(Context context)
    {
        super(context);

        this.context = context;
    }

    /**
     * Locks on the page so concurrent callers cannot both create the list; a tag added twice is
     * stored twice and cancelled twice.
     */
    public void addPendingTag(int tag)
    {
        synchronized (this)
        {
            if (pendingTags == null)
            {
                pendingTags = new ArrayList();
            }

            pendingTags.add(Integer.valueOf(tag));
        }
    }

    /**
     * Hides the keyboard, attaches the refresh listener and click listeners, adds the more-game
     * button, and only then calls the configureView hook, so subclasses see a fully wired root.
     */
    @Override
    protected void onViewCreated(Context context, View root)
    {
        super.onViewCreated(context, root);
        hideKeyboard();
        PullRefreshView refreshView = getRefreshView();
        if (refreshView != null)
        {
            refreshView.setOnRefreshListener(this);
        }

        bindClickListeners(root);

        // addMoreGameButton also requires getExtraParams to be non-null, the same condition under
        // which createRootView wraps the root in a FrameLayout for the button to overlay.
        if (CoreConfig.moreGameEnabled)
        {
            addMoreGameButton(root);
        }

        configureView(context, root, getViewType());
    }

    /**
     * Binds the click listeners.
     *
     * @param root the root
     */
    private void bindClickListeners(View root)
    {
        // A null array binds nothing, and ids not found under root are skipped; each found view
        // gets this page as click listener plus a NoopTouchListener.
        int[] ids = getClickIds();
        if (ids != null)
        {
            for (int id : ids)
            {
                View v = root.findViewById(id);
                if (v != null)
                {
                    v.setOnClickListener(this);
                    v.setOnTouchListener(new NoopTouchListener());
                }
            }
        }
    }

    /**
     * Refuses a null page, and refuses a page whose class equals that of the navigator's current
     * top item, so tapping twice cannot stack two pages of the same type; with no navigator or an
     * empty stack any non-null page passes.
     */
    private boolean canPush(WidgetItem page)
    {
        boolean can = false;

        if (page != null)
        {
            can = true;
            DialogView nav = getNavigator();
            if (nav != null)
            {
                WidgetItem top = nav.getTopItem();
                if (top != null)
                {
                    can = top.getClass() != page.getClass();
                }
            }
        }

        return can;
    }

    /**
     * Detaches touch and click listeners from the three header buttons; does nothing when the page
     * has no header.
     */
    private void clearTouchListeners()
    {
        View p = getHeader();
        if (p != null)
        {
            View view = p.findViewById(IdRes.headerFirstButton);
            if (view != null)
            {
                view.setOnTouchListener(null);
                view.setOnClickListener(null);
            }

            view = p.findViewById(IdRes.headerSecondButton);
            if (view != null)
            {
                view.setOnTouchListener(null);
                view.setOnClickListener(null);
            }

            view = p.findViewById(IdRes.headerThirdButton);
            if (view != null)
            {
                view.setOnTouchListener(null);
                view.setOnClickListener(null);
            }
        }
    }

    /**
     * Configure view.
     *
     * @param context  the context
     * @param root     the root
     * @param viewType the view type
     */
    protected void configureView(Context context, View root, int viewType)
    {
    }

    /**
     * Creates the content.
     *
     * @param context the context
     * @return the view
     */
    protected View createContent(Context context)
    {
        return null;
    }

    /**
     * Creates the header.
     *
     * @param context the context
     * @return the view
     */
    protected View createHeader(Context context)
    {
        return createTitleBar(context);
    }

    protected View createTitleBar(Context context)
    {
        return null;
    }

    /**
     * Creates the root view.
     *
     * @param context the context
     * @return the view
     */
    @Override
    protected View createRootView(Context context)
    {
        // With a header the root is a vertical LinearLayout holding the header and then the
        // content; without one the content view itself is the root.
        View root = null;
        // Create header if any
        View header = createHeader(context);
        if (header != null)
        {
            header.setId(1000);
            LinearLayout linear = new LinearLayout(context);
            root = linear;

            linear.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT));
            linear.setOrientation(LinearLayout.VERTICAL);

            linear.addView(header);

            // Create the content view
            View content = createContentView(context);

            linear.addView(content);
        }
        else
        {
            // Create the content view, since no header
            root = createContentView(context);
        }

        // Wrap the root in a frame layout so the more game button can be added on top
        if (CoreConfig.moreGameEnabled && this.getExtraParams() != null) {
            FrameLayout f = new FrameLayout(context);
            f.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            f.addView(root);
            root = f;
        }

        // Set on the outermost view, whichever of the three shapes above was built.
        root.setId(2000);

        return root;
    }

    /**
     * Replays queued messages under the list's lock, stopping as soon as the page is destroyed
     * mid-replay; the queue is cleared only if the page is still alive, since onDestroy clears it
     * otherwise.
     */
    private void flushPendingUpdates()
    {
        if (pendingUpdates != null)
        {
            synchronized (pendingUpdates)
            {
                for (Iterator it = pendingUpdates.iterator(); it.hasNext(); )
                {
                    EventMessage m = (EventMessage) it.next();
                    if (isDestroyed())
                    {
                        break;
                    }

                    this.onEventMessage(m);
                }

                if (!isDestroyed())
                {
                    pendingUpdates.clear();
                }
            }
        }
    }

    /**
     * Gets the clickIds.
     *
     * @return the clickIds
     */
    protected abstract int[] getClickIds();

    public Context getHostContext()
    {
        return context;
    }

    protected View getHeader()
    {
        // Null when createHeader returned null, because only a created header gets this id.
        return getContentView().findViewById(1000);
    }

    public Handler getHandler()
    {
        // Built once on the main looper with this page as callback, so posted messages arrive at
        // handleMessage on the UI thread.
        if (handler == null)
        {
            handler = new Handler(Looper.getMainLooper(), this);
        }
        return handler;
    }

    public int[] getListIds()
    {
        // Ids of AdapterViews whose adapters onDestroy releases; the default null skips that step.
        return null;
    }

    /**
     * Gets the layoutId.
     *
     * @return the layoutId
     */
    protected abstract int getLayoutId();

    protected Hashtable getExtraParams()
    {
        // A null return keeps the more-game button and its FrameLayout wrapper off the page.
        return null;
    }

    public PullRefreshView getRefreshView()
    {
        // Null when the content has no view with that id, in which case no refresh listener is
        // attached or removed.
        return (PullRefreshView) getContentView().findViewById(IdRes.pullRefreshView);
    }

    protected int getViewType()
    {
        return 0;
    }

    /**
     * Handle message.
     *
     * @param msg the msg
     * @return true, if successful
     */
    public boolean handleMessage(Message msg)
    {
        // Returning false reports the message as not handled; subclasses override to process
        // handler messages.
        return false;
    }

    public void hideKeyboard()
    {
        KeyboardUtils.hideKeyboard(getContentView());
    }

    /**
     * Inflate view.
     *
     * @param context the context
     * @return the view
     */
    private View createContentView(Context context)
    {
        View content = null;
        int layoutId = getLayoutId();
        // A non-zero layout id is inflated with no parent; a zero id falls back to createContent,
        // whose default returns null.
        if (layoutId != 0)
        {
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            content = inflater.inflate(layoutId, null);
        }
        else
        {
            content = createContent(context);
        }

        return content;
    }

    @Override
    public void onLoad()
    {
    }

    /**
     * Every message from update and flushPendingUpdates enters here and passes on to
     * onNotification and then onEvent, so a subclass can intercept at any of the three levels.
     */
    protected void onEventMessage(EventMessage message)
    {
        onNotification(message);
    }

    protected void onNotification(EventMessage message)
    {
        onEvent(message);
    }

    protected void onEvent(EventMessage message)
    {
    }

    @Override
    public void onDestroy(Context context)
    {
        // Remove the notification observer
        NotificationCenter.removeObserver(this);

        // Sends the paired notifyClosed if the page was left suspended.
        resume();

        hideKeyboard();
        PullRefreshView refreshView = getRefreshView();
        if (refreshView != null)
        {
            refreshView.setOnRefreshListener(null);
        }

        int[] clickIds = getClickIds();
        if (clickIds != null)
        {
            for (int id : clickIds)
            {
                View target = getContentView().findViewById(id);
                if (target != null)
                {
                    target.setOnClickListener(null);
                    target.setOnTouchListener(null);
                }
            }
        }

        clearTouchListeners();

        // Remove the click listener of the more game button.
        if (CoreConfig.moreGameEnabled && this.getExtraParams() != null) {
            final View moreGameBtn = getContentView().findViewById(3000);
            if(moreGameBtn!=null){
                moreGameBtn.setOnClickListener(null);
            }
        }

        // For each listed AdapterView, releases its ContactAdapter if one is found and then
        // detaches the adapter from the view.
        int[] listIds = getListIds();
        if (listIds != null)
        {
            for (int id : listIds)
            {
                AdapterView listView = (AdapterView) getContentView().findViewById(id);
                if (listView != null)
                {
                    ContactAdapter adapter = ContactAdapter.from(listView);
                    if (adapter != null)
                    {
                        adapter.release();
                    }

                    listView.setAdapter(null);
                }
            }
        }

        // Queued messages are dropped without being delivered.
        if (pendingUpdates != null)
        {
            synchronized (pendingUpdates)
            {
                pendingUpdates.clear();
            }
            pendingUpdates = null;
        }

        if (pendingTags != null)
        {
            synchronized (pendingTags)
            {
                for (Iterator it = pendingTags.iterator(); it.hasNext(); )
                {
                    int tag = ((Integer) it.next()).intValue();
                    NetRequestManager.cancelRequests(tag);
                    if (KTLog.isLogOn()) {
                        KTLog.v(this.getClass().getSimpleName(), "KTNet-CancelFromController(tag=" + tag + ",thread=" + Thread.currentThread().getName() + ")");
                    }
                }
            }
        }

        // Releases each attached container with the destroy context before the superclass teardown
        // at the end.
        if (containers != null)
        {
            for (DialogView container : containers)
            {
                container.release(context);
            }
            containers = null;
        }

        super.onDestroy(context);
    }

    @Override
    public void onStart(Context context)
    {
        super.onStart(context);
        enter(context);
    }

    @Override
    public void onStop(Context context)
    {
        // The keyboard is hidden before stopping, then the stop is forwarded to the top item of
        // each attached container.
        hideKeyboard();
        super.onStop(context);
        if (containers != null)
        {
            for (DialogView container : containers)
            {
                if (container.getTopItem() != null)
                {
                    container.getTopItem().onStop(context);
                }
            }
        }
    }

    @Override
    public void onResume(Context context)
    {
        // Container top items resume after this page, and queued messages are replayed last, after
        // the page and its containers have resumed.
        super.onResume(context);
        if (containers != null)
        {
            for (DialogView container : containers)
            {
                if (container.getTopItem() != null)
                {
                    container.getTopItem().onResume(context);
                }
            }
        }
        flushPendingUpdates();
    }

    /**
     * Does nothing if the page was built without a header; otherwise swaps the header in place,
     * and leaves the page headerless if createHeader now returns null.
     */
    protected void refreshHeader()
    {
        View header = getContentView().findViewById(1000);
        if (header != null)
        {
            ViewGroup parent = (ViewGroup) getContentView();

            // When the root was wrapped for the more-game button, the header lives in the
            // FrameLayout's first child rather than in the root itself.
            if (parent instanceof FrameLayout) {
                parent = (ViewGroup) parent.getChildAt(0);
            }
            parent.removeView(header);

            // Add new header
            View newHeader = createHeader(this.getHostContext());

            if (newHeader != null)
            {
                newHeader.setId(1000);
                // Index 0 keeps the new header above the content view.
                parent.addView(newHeader, 0);
            }
        }
    }

    public void enter(Context context)
    {
        switchPage(context, null, null);
    }

    /**
     * Exit.
     *
     * @param context the context
     */
    public void exit(Context context)
    {
        switchPage(context, null, null);
    }

    /**
     * Pushes with the host context and no animations, subject to canPush.
     */
    public void openPage(WidgetItem page)
    {
        if (canPush(page))
        {
            getNavigator().pushItem(getHostContext(), page, null, null);
        }
    }

    public void presentPage(Context context, WidgetItem page)
    {
        if (canPush(page))
        {
            // Both animations are left null, so the push runs without them.
            Animation in = null, out = null;

            getNavigator().pushItem(context, page, in, out);
        }
    }

    public void pushPage(Context context, WidgetItem page)
    {
        if (canPush(page))
        {
            Animation in = null, out = null;

            getNavigator().pushItem(context, page, in, out);
        }
    }

    /**
     * Shows container's pages inside this page: they open further pages where this page does,
     * and they stop, resume and close with it.
     */
    public void attachContainer(DialogView container)
    {
        // Setting the owner lets pages shown in the container resolve their navigator through this
        // page in getNavigator.
        container.setOwner(this);
        if (containers == null)
        {
            containers = new ArrayList<DialogView>();
        }
        containers.add(container);
    }

    public void setNavigator(DialogView _navigator)
    {
        this.navigator = _navigator;
    }

    public void suspend()
    {
        // Each call sends notifyOpened; resume sends the matching notifyClosed and clears the
        // flag.
        suspended = true;

        PanelRouter.notifyOpened();
    }

    /* (non-Javadoc)
     * @see java.util.Observer#update(java.util.Observable, java.lang.Object)
     */
    @Override
    public void update(Observable observable, Object data)
    {
        // Ignores data that is not an EventMessage and anything arriving after destroy; while
        // paused the message is queued for onResume, otherwise it is handled at once on the
        // calling thread.
        if (!isDestroyed() && data != null && data instanceof EventMessage)
        {
            final EventMessage message = (EventMessage) data;

            if (isPaused())
            {
                if (pendingUpdates == null)
                {
                    pendingUpdates = new ArrayList();
                }

                synchronized (pendingUpdates)
                {
                    pendingUpdates.add(message);
                }
            }
            else
            {
                onEventMessage(message);
            }
        }
    }

    /**
     * True while the page is suspended (busy with a request).
     */
    public boolean isPageBusy()
    {
        return suspended;
    }

    public void resume()
    {
        if (suspended)
        {
            PanelRouter.notifyClosed();

            suspended = false;
        }
    }

    /**
     * Resolves in order: the explicit navigator, else the owning page's navigator when this page's
     * dialog view belongs to a BasePage, else the dialog view itself. For example, page P shown in
     * container C attached to page Q with navigator N resolves to N.
     */
    private DialogView getNavigator()
    {
        if (navigator != null)
        {
            return navigator;
        }

        DialogView view = getDialogView();
        if (view != null && view.getOwner() instanceof BasePage)
        {
            return ((BasePage) view.getOwner()).getNavigator();
        }
        return view;
    }

    protected void addMoreGameButton(View root) {

        if (CoreConfig.moreGameEnabled && this.getExtraParams() != null) {
            // root must be a ViewGroup; when the FrameLayout wrapper exists the button is its last
            // child and draws over the content.
            ViewGroup parent = (ViewGroup) root;
            Activity activity = (Activity) this.getHostContext();
            LayoutInflater inflater = activity.getLayoutInflater();

            // Inflating against parent without attaching gives the button layout params from the
            // parent before it is added explicitly.
            View moreGameBtn = inflater.inflate(LayoutRes.moreGameButton, parent, false);
            moreGameBtn.setId(3000);
            parent.addView(moreGameBtn);
            moreGameBtn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Context context = BasePage.this.getHostContext();
                    // Logs the click to analytics, then presents an ItemListFragment, which
                    // canPush blocks if one is already on top.
                    Analytics.onEvent(context, "elmetia_community_more_game_click", null);

                    ItemListFragment p = new ItemListFragment(context, null);
                    BasePage.this.presentPage(context, p);
                }
            });
            moreGameBtn.setOnTouchListener(new NoopTouchListener());
        }

    }

    /**
     * Pops with the given animations when this page is on top, otherwise removes it from the
     * middle of the stack without them; does nothing if the page is in no dialog view.
     */
    public void switchPage(Context context, Animation in, Animation out)
    {
        DialogView navi = getDialogView();
        if (navi != null)
        {
            WidgetItem top = navi.getTopItem();
            if (top == this)
            {
                navi.popItem(context, in, out);
            }
            else
            {
                navi.removeItem(context, this);
            }
        }
    }

}
