/*
 * Sets up the app on its first start. It makes the canvas, an off-screen image with its graphics,
 * shows the canvas and starts its thread. Destroying the app stops the music.
 */
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

public class MidletApp extends MIDlet {

	public static MidletApp instance;

	public void startApp() {
		// The host calls startApp again after a pause.
		if(instance!=null) {
			return;
		}
		instance = this;
		PianoCanvas.canvas = new PianoCanvas();
		// This follows the canvas, because the back image takes its size from it.
		PianoCanvas.backImage = Image.createImage(PianoCanvas.canvas.getWidth(), PianoCanvas.canvas.getHeight());
		PianoCanvas.graphics = PianoCanvas.backImage.getGraphics();
		Display.getDisplay(this).setCurrent(PianoCanvas.canvas);
		new Thread(PianoCanvas.canvas).start();
	}

	public void pauseApp() {
	}

	public void destroyApp(boolean unconditional) {
		MidiSupport.stop();
		notifyDestroyed();
	}
}
