/*
 * A full-screen MIDP canvas that turns touches into MIDI playback: run() drives runLoop(), which
 * each frame draws the keyboard image through the static graphics, hit-tests a new touch to choose
 * a MIDI file, and plays it. Touch state is polled from Lib_sensor after the hit test, so each
 * test uses the previous frame's reading. graphics must be assigned before run() starts.
 */
import java.util.Random;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;

public class PianoCanvas extends GameCanvas implements Runnable {

	public static Image backImage;
	public static Graphics graphics;

	public PianoCanvas() {
		super(false);
		setFullScreenMode(true);
	}

	public void paint(Graphics graphics) {
		graphics.drawImage(backImage, 0, 0, Graphics.TOP | Graphics.LEFT);
	}

	public void run() {
		try {
			runLoop();
		} catch (Exception exception) {
			exception.printStackTrace();
			// Any exception from the loop, such as a missing image, prints its trace and ends the
			// app.
			MidletApp.instance.destroyApp(true);
		}
	}

	public static Random rng;
	public static PianoCanvas canvas;
	public static int keyCode;
	public static int lastKey;
	public static int[] keyStates;
	public static int pointerX;
	public static int pointerY;
	public static int pointerDown;
	public static int pointerHandled;
	public static int songIndex;
	public static Image pianoImage;
	public static String songPath;

	public void keyPressed(int key) {
		keyCode = key;
		lastKey = key;
	}

	public void keyReleased(int key) {
		// Only lastKey is cleared on release; keyCode keeps the last pressed key.
		lastKey = 0;
	}

	public void pointerPressed(int x, int y) {
		Lib_sensor.pointer_pressed(x, y);
	}

	public void pointerReleased(int x, int y) {
		Lib_sensor.pointer_released();
	}

	/**
	 * Stops current playback, then opens, readies and starts the file; each step runs only if the
	 * previous one returned nonzero.
	 */
	public static void play(String path) throws Exception {
		MidiSupport.stop();

		String type = "audio/midi";
		int started = MidiSupport.open(path, type);
		if(started!=0) {
			started = MidiSupport.ready(1);
			if(started!=0) {
				started = MidiSupport.start();
				if(started==0) {
					return;
				}
			}
		}
	}

	public static void runLoop() throws Exception {
		rng = new Random();
		keyStates = new int[25];
		keyCode = 0;
		lastKey = 0;
		pointerX = 0;
		pointerY = 0;
		pointerDown = 0;
		pointerHandled = 0;
		songIndex = 0;

		// Load resources
		pianoImage = Image.createImage(1, 1);
		songPath = "";

		// Initialize touch manager
		Lib_sensor.init();

		pianoImage = Image.createImage("/pianokeys.png");

		// Main loop
		while (true) {
			// Draw the keyboard
			graphics.drawImage(pianoImage, 0, 0, Graphics.TOP | Graphics.LEFT);

			// pick the note under a new touch and play it once per press
			if((pointerDown==1) & (pointerHandled==0)) {
				// Marking the touch handled stops a held press from replaying every frame; it
				// resets only once pointer_state reports 0.
				pointerHandled = 1;

				if(pointerX<113) {
					int hitInfo;

					// The left strip is split into rows 57 px tall, so y=120 gives row 2, and the
					// index NoteMath returns plus one names the file.
					hitInfo = NoteMath.fromRow(pointerY/57);
					songIndex = NoteMath.toIndex(hitInfo) + 1;

					songPath = "/" + songIndex + ".mid";
				}

				// Right of x=113, only five y bands set a file (8 to 12); a touch between bands
				// replays whatever songPath already held.
				if(pointerX>=113) {
					if((pointerY>=36) & (pointerY<=70)) {
						songPath = "/8.mid";
					}
					if((pointerY>=90) & (pointerY<=130)) {
						songPath = "/9.mid";
					}
					if((pointerY>=205) & (pointerY<=245)) {
						songPath = "/10.mid";
					}
					if((pointerY>=266) & (pointerY<=301)) {
						songPath = "/11.mid";
					}
					if((pointerY>=322) & (pointerY<=357)) {
						songPath = "/12.mid";
					}
				}

				play(songPath);
			}
			pointerX = Lib_sensor.pointer_pressed_x();
			pointerY = Lib_sensor.pointer_pressed_y();
			pointerDown = Lib_sensor.pointer_state();
			if(pointerDown==0) {
				pointerHandled = 0;
			}

			// Repaint the screen
			canvas.repaint();
			canvas.serviceRepaints();

			if (false) {
				MidletApp.instance.destroyApp(true);
				return;
			}
		}
	}
}
