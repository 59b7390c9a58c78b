/*
 * Pairs each edit-bar kind with the int code the engine reports, read back through toInt().
 */
package cad.engine.types;

/**
 * Edit-bar types the engine reports through NotifyShowEditBar.
 */
public enum EditBarType {
	editNone(0),
	editText(1);

	private final int value;

	EditBarType(int value) {
		this.value = value;
	}

	public int toInt() {
		return value;
	}
}
