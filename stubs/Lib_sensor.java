// Stand-in for the touch library: holds the last touch the canvas hands on.
public class Lib_sensor {

	public static int x;
	public static int y;
	public static int state;

	public static void init() {
		x = 0;
		y = 0;
		state = 0;
	}

	public static void pointer_pressed(int pressedX, int pressedY) {
		x = pressedX;
		y = pressedY;
		state = 1;
	}

	public static void pointer_released() {
		state = 0;
	}

	public static int pointer_pressed_x() {
		return x;
	}

	public static int pointer_pressed_y() {
		return y;
	}

	public static int pointer_state() {
		return state;
	}
}
