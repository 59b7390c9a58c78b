/*
 * Drawing-open results matched by position, so an engine code of 0 means OCS_OK and 1 means
 * OCS_FAILED.
 */
package cad.sdk.enums;

/**
 * Result of opening a drawing, compared by ordinal() with the engine's status code; the order is
 * that of cad.engine.types.OcsResult, OCS_OK first.
 */
public enum OpenStatus {
	OCS_OK,
	OCS_FAILED,
	OCS_NOT_LICENSED
}
