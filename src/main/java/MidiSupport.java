/*
 * Manages one shared media player in a static field. `open` creates and realizes it from a
 * classpath resource. `ready` sets its loop count and prefetches it, `start` plays it, and `stop`
 * closes it. `open`, `ready` and `start` return 1 on success and 0 on any exception.
 */
import javax.microedition.media.Manager;
import javax.microedition.media.Player;

public class MidiSupport {

	public static Player player;

	public static int open(String path, String type) {
		try {
			player = Manager.createPlayer(MidiSupport.class.getResourceAsStream(path), type);
			player.realize();
			return 1;
		} catch (Exception exception) {
			return 0;
		}
	}

	public static int ready(int count) {
		try {
			player.setLoopCount(count);
			player.prefetch();
			return 1;
		} catch (Exception exception) {
			return 0;
		}
	}

	public static int start() {
		try {
			player.start();
			return 1;
		} catch (Exception exception) {
			return 0;
		}
	}

	public static void stop() {
		try {
			player.stop();
			player.close();
		} catch (Exception exception) {
		}
		// Runs even when stop or close threw, so a failed close still leaves no player.
		player = null;
	}
}
