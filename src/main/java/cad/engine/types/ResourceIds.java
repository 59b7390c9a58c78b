package cad.engine.types;

/**
 * Edit-bar types the engine reports through NotifyShowEditBar.
 */
public enum ResourceIds {
	editNone(0),
	editText(1);

	private final int value;

	ResourceIds(int value) {
		this.value = value;
	}

	public int toInt() {
		return value;
	}
}
