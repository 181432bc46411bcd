package com.lanriro.airquality;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanriro.airquality.util.Util;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import airserver.AirDataServer;

/** Runs the stub data server on a copy of the sample tables and waits for the app's tasks. */
public abstract class AppTestSupport {
	protected HttpServer server;
	protected File tables;

	/** Serves a fresh copy of stubs/sample and points AirInterface at it. */
	protected void serveSample() throws IOException {
		tables = Files.createTempDirectory("tables").toFile();
		for (File f : new File("stubs/sample").listFiles()) {
			Files.copy(f.toPath(), new File(tables, f.getName()).toPath());
		}
		restartServer();
	}

	/** Replaces text in one table and serves the tables again. */
	protected void editTable(String name, String from, String to) throws IOException {
		File f = new File(tables, name);
		String text = new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
		Files.write(f.toPath(), text.replace(from, to).getBytes(StandardCharsets.UTF_8));
		restartServer();
	}

	protected void restartServer() throws IOException {
		stopServer();
		server = AirDataServer.start(0, tables);
		System.setProperty("airquality.server",
				"http://127.0.0.1:" + server.getAddress().getPort() + "/");
	}

	@After
	public void stopServer() {
		if (server != null) {
			server.stop(0);
			server = null;
		}
	}

	/**
	 * Starts the app from its launcher with the interests saved, lets the splash fetch the
	 * server's replies and opens the main screen as the splash does on a later start.
	 */
	protected ActivityController<AirQuality> startApp(String interests) throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		context.getSharedPreferences("choosestation", 0).edit().putInt("start", 1)
				.putString("choosestation", interests).commit();
		Robolectric.buildActivity(WelcomeAirQuality.class).setup();
		waitFor(() -> !Util.ReadData(context, "Background.txt").isEmpty());
		idleFor(2000);
		return Robolectric.buildActivity(AirQuality.class).setup();
	}

	/** Idles the main looper until the condition holds, for up to ten seconds. */
	protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		if (!condition.getAsBoolean()) {
			throw new AssertionError("timed out");
		}
	}

	protected static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	/** The child of a grid or list whose visible TextView with the given id shows the text. */
	protected static View childWithText(ViewGroup group, int textId, String text) {
		for (int i = 0; i < group.getChildCount(); i++) {
			TextView view = (TextView) group.getChildAt(i).findViewById(textId);
			if (view.getVisibility() == View.VISIBLE && text.equals(view.getText().toString())) {
				return group.getChildAt(i);
			}
		}
		throw new AssertionError("no " + text);
	}

	protected static void idleFor(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}
}
