/*
 * Singleton that owns the bottom scene and a stack of views and drives them every frame. update
 * and draw run the scene first and then the views bottom to top, so later views paint over earlier
 * ones. init must run before any view is added, since it supplies the Context each view gets and
 * builds the main-thread Handler. connect wires a MINA connector whose IoHandler runs on network
 * threads. onDown picks one gesture target, which keeps receiving events until onUp.
 */
package com.ralrimex.engine;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.Toast;

import com.net.PacketCodecFactory;
import com.net.core.packet.Packet;
import com.ralrimex.tools.Logger;

import org.apache.mina.core.future.ConnectFuture;
import org.apache.mina.core.service.IoHandler;
import org.apache.mina.filter.codec.ProtocolCodecFilter;
import org.apache.mina.transport.socket.nio.NioSocketConnector;

import java.net.InetSocketAddress;
import java.util.Vector;

/**
 * Holds the scene and the stack of views above it, runs their frames and sends each gesture to the
 * view it starts in. Handlers call it from network threads, so the stack is synchronized.
 */
public class SceneManager implements GestureDetector.OnGestureListener {
	private static SceneManager instance;
	private Context context;
	private Handler handler;
	private SubViewInterface scene;
	private Vector views = new Vector();
	/** The view that took the last down; it gets the gestures until the up. */
	private SubViewInterface target;
	/**
	 * Raised once per draw call, before anything is painted.
	 */
	private int frameCount;
	private LoadingView loadingView = new LoadingView();
	private ConnectFuture connection;

	public static synchronized SceneManager getInstance() {
		if (instance == null)
			instance = new SceneManager();
		return instance;
	}

	public synchronized void init(Context context) {
		this.context = context;
		// Clearing the stack, the scene and the target here drops everything tied to an earlier
		// Context, so a second init starts empty.
		views.clear();
		scene = null;
		target = null;
		// what 2: obj is shown as a short toast
		handler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				if (msg.what == 2)
					Toast.makeText(SceneManager.this.context, (String) msg.obj,
							Toast.LENGTH_SHORT).show();
			}
		};
	}

	public Context getContext() {
		return context;
	}

	public Handler getHandler() {
		return handler;
	}

	public LoadingView getLoadingView() {
		return loadingView;
	}

	public int getFrameCount() {
		return frameCount;
	}

	// ---- 界面栈 ----
	public synchronized SubViewInterface getScene() {
		return scene;
	}

	public synchronized void setScene(SubViewInterface scene) {
		// The context is set before init so the scene can load bitmaps and strings inside init.
		scene.setContext(context);
		this.scene = scene;
		scene.init();
	}

	public synchronized void addView(SubViewInterface view) {
		// The view is pushed before init runs, so a view that calls getViews during its init
		// already sees itself.
		view.setContext(context);
		views.add(view);
		view.init();
	}

	public void showView(SubViewInterface view) {
		// Does exactly what addView does.
		addView(view);
	}

	public synchronized void removeView(SubViewInterface view) {
		// onRemove runs only when the view was actually in the stack, so removing the same view
		// twice calls it once.
		if (views.remove(view))
			view.onRemove();
	}

	public synchronized SubViewInterface getCurrentView() {
		// The topmost view, or null when only the scene is shown.
		return views.isEmpty() ? null : (SubViewInterface) views.lastElement();
	}

	/** The open views, bottom first. */
	public synchronized Object[] getViews() {
		// Returns a snapshot array, so callers can loop over it while views are added or removed.
		return views.toArray();
	}

	public synchronized void update() {
		if (scene != null)
			scene.update();
		// Loops over a snapshot because a view's update may open or close views; a view added
		// during this loop first updates on the next frame.
		Object[] list = getViews();
		for (int i = 0; i < list.length; i++)
			((SubViewInterface) list[i]).update();
	}

	public synchronized void draw(Canvas canvas) {
		frameCount++;
		if (scene != null)
			scene.draw(canvas);
		Object[] list = getViews();
		for (int i = 0; i < list.length; i++)
			((SubViewInterface) list[i]).draw(canvas);
	}

	// ---- 网络 ----
	public ConnectFuture connect(String host, int port, IoHandler replies) {
		// Each call builds a new connector whose codec filter turns frames into Packet objects
		// before replies sees them; connection keeps only the latest future.
		NioSocketConnector connector = new NioSocketConnector();
		connector.getFilterChain().addLast("codec",
				new ProtocolCodecFilter(new PacketCodecFactory()));
		connector.setHandler(replies);
		// connect returns at once; the session is usable only after the future completes, which
		// sendMessage checks through isConnected.
		connection = connector.connect(new InetSocketAddress(host, port));
		return connection;
	}

	public void sendMessage(Packet packet) {
		// A packet sent before the connection completes is logged and dropped, not queued.
		if (connection != null && connection.isConnected())
			connection.getSession().write(packet);
		else
			Logger.log(getClass(), "not connected, message " + packet.getId() + " not sent");
	}

	// ---- 触摸：按下时选出最上面包含该点的界面，模态界面挡住下面的界面 ----
	@Override
	public synchronized boolean onDown(MotionEvent e) {
		// Starts with the scene, so a point that no view claims goes to the scene without checking
		// the scene's area.
		target = scene;
		// For example, with the modal GameMenu on top of Scene, a down anywhere on screen selects
		// GameMenu.
		for (int i = views.size() - 1; i >= 0; i--) {
			SubViewInterface view = (SubViewInterface) views.get(i);
			if (view.isModal() || view.getTouchArea().contains(e.getX(), e.getY())) {
				target = view;
				break;
			}
		}
		// The target is kept even when its onDown returns false, so the move and the up still
		// reach it.
		return target != null && target.onDown(e);
	}

	/**
	 * onMove and onUp are not GestureDetector callbacks, so they arrive only if the touch code
	 * calls them directly; target is cleared only in onUp.
	 */
	public synchronized boolean onMove(MotionEvent e) {
		return target != null && target.onMove(e);
	}

	public synchronized boolean onUp(MotionEvent e) {
		SubViewInterface view = target;
		// Cleared before dispatch, so the next gesture starts fresh even if the view's onUp
		// changes the stack or throws.
		target = null;
		return view != null && view.onUp(e);
	}

	@Override
	public synchronized void onShowPress(MotionEvent e) {
		if (target != null)
			target.onShowPress(e);
	}

	@Override
	public synchronized boolean onSingleTapUp(MotionEvent e) {
		// The later callbacks go to the target chosen by the down that began the gesture; with no
		// target they return false.
		return target != null && target.onSingleTapUp(e);
	}

	@Override
	public synchronized boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
		return target != null && target.onScroll(e1, e2, dx, dy);
	}

	@Override
	public synchronized void onLongPress(MotionEvent e) {
		if (target != null)
			target.onLongPress(e);
	}

	@Override
	public synchronized boolean onFling(MotionEvent e1, MotionEvent e2, float vx, float vy) {
		return target != null && target.onFling(e1, e2, vx, vy);
	}
}
