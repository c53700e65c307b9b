/**
 * `fromRow` and `toIndex` each return their argument unchanged.
 */
public class NoteMath {

	public static int fromRow(int row) {
		return row;
	}

	public static int toIndex(int note) {
		return note;
	}
}
