/*
 * Pairs the app's full command set with the engine's numbers through toInt(). The numbers leave
 * gaps (8, 9 and 19) between groups, so a code can't be taken from ordinal(): CMD_LINE, for
 * example, has ordinal 8 but code 10.
 */
package cad.sdk.enums;

/**
 * Command codes the app sends with OnClickCommand and OnClickCommandKeyWord. 1000 is not a command:
 * the CAD screen uses it for its "more" button.
 */
public enum CadCommand {
	CMD_CANCEL(0),
	CMD_UNDO(1),
	CMD_REDO(2),
	CMD_LAYER(3),
	CMD_LAYOUT(4),
	CMD_COLOR(5),
	CMD_MEASURE(6),
	CMD_AREA(7),
	CMD_LINE(10),
	CMD_PLINE(11),
	CMD_CIRCLE(12),
	CMD_ARC(13),
	CMD_RECTANGLE(14),
	CMD_CLOUD(15),
	CMD_SKETCH(16),
	CMD_TEXT(17),
	CMD_COMMENT(18),
	CMD_ERASE(20),
	CMD_COPY(21),
	CMD_MOVE(22),
	CMD_ROTATE(23),
	CMD_SCALE(24),
	CMD_UPDATE_TEXT(25);

	private final int value;

	CadCommand(int value) {
		this.value = value;
	}

	public int toInt() {
		return value;
	}
}
