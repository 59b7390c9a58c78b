/*
 * Holds the engine's cancel command code, which toInt() hands to engine calls as a plain int.
 */
package cad.engine.types;

/**
 * Engine command codes used by the engine-side Java. The numbers are the engine's and equal those of
 * cad.sdk.enums.CadCommand.
 */
public enum CadCommand {
	CMD_CANCEL(0);

	private final int value;

	CadCommand(int value) {
		this.value = value;
	}

	public int toInt() {
		return value;
	}
}
