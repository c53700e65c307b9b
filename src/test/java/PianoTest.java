/*
 * Runs the app headless on a 240×400 device and drives touches through `PianoCanvas`. It checks
 * which song path results and whether the player started. Tests share the live app state and run
 * in name order, so each builds on the earlier ones, and the last one destroys the app.
 */
import static org.junit.Assert.*;

import javax.microedition.lcdui.Display;
import javax.microedition.media.Player;

import org.junit.*;
import org.junit.runners.MethodSorters;

// Starts the game in the real host and touches it as the host does, in name order.
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class PianoTest {

	@BeforeClass
	public static void start() throws Exception {
		org.microemu.app.Headless.main(new String[] {"--usesystemclassloader", "--resizableDevice", "240", "400", "MidletApp"});
		// Polls up to 200 times at 10 ms, about 2 s, for a 240-wide piano image and a shown
		// canvas. It never fails on timeout; the tests that follow do.
		for(int i = 0; i<200 && (PianoCanvas.pianoImage==null || PianoCanvas.pianoImage.getWidth()!=240 || !PianoCanvas.canvas.isShown()); i++) {
			Thread.sleep(10);
		}
	}

	static boolean started() {
		Player player = MidiSupport.player;
		return player!=null && player.getState()==Player.STARTED;
	}

	// Waits, at most 2 s, until the loop has taken the touch and a new player has started.
	static Player press(int x, int y) throws Exception {
		// Lets the wait below tell a fresh player from the one already playing.
		Player before = MidiSupport.player;
		PianoCanvas.canvas.pointerPressed(x, y);
		for(int i = 0; i<200 && !(PianoCanvas.pointerHandled==1 && started() && MidiSupport.player!=before); i++) {
			Thread.sleep(10);
		}
		return before;
	}

	static Player tap(int x, int y, String path) throws Exception {
		Player before = press(x, y);
		PianoCanvas.canvas.pointerReleased(x, y);
		// Waits until the loop has taken the release and cleared `pointerHandled`.
		for(int i = 0; i<200 && (PianoCanvas.pointerHandled!=0); i++) {
			Thread.sleep(10);
		}
		assertEquals(path, PianoCanvas.songPath);
		// An empty path means no key was hit, so nothing should be playing.
		assertEquals(!path.isEmpty(), started());
		return before;
	}

	@Test
	public void a_start() {
		assertSame(PianoCanvas.canvas, Display.getDisplay(MidletApp.instance).getCurrent());
		assertEquals(400, PianoCanvas.backImage.getHeight());
		assertEquals(400, PianoCanvas.pianoImage.getHeight());
	}

	@Test
	public void b_gapBeforeAnyKeyAndMissingFile() throws Exception {
		tap(150, 80, "");
		// `open` returns 0 for `/13.mid`, and `play` then leaves no player.
		assertEquals(0, MidiSupport.open("/13.mid", "audio/midi"));
		PianoCanvas.play("/13.mid");
		assertNull(MidiSupport.player);
	}

	@Test
	public void c_whiteKey() throws Exception {
		tap(50, 120, "/3.mid");
	}

	@Test
	public void d_blackKey() throws Exception {
		tap(150, 50, "/8.mid");
	}

	@Test
	public void e_gapPlaysLastFileAgain() throws Exception {
		// `tap` returns the player from before the tap, so replaying the same file must still make
		// a new one.
		assertNotSame(tap(150, 250, "/8.mid"), MidiSupport.player);
	}

	@Test
	public void f_oncePress() throws Exception {
		tap(50, 10, "/1.mid");
		Player first = MidiSupport.player;
		press(50, 10);
		Player held = MidiSupport.player;
		// A held press must not restart the song, so after 100 ms the same player is still
		// current.
		Thread.sleep(100);
		assertSame(held, MidiSupport.player);
		assertNotSame(first, held);
	}

	@Test
	public void g_close() {
		// `destroyApp` stops and closes the player through `MidiSupport`, which nulls it.
		MidletApp.instance.destroyApp(true);
		assertNull(MidiSupport.player);
	}
}
