/*
 * Status values matched by position only, so OCS_OK is 0, OCS_FAILED 1 and OCS_NOT_LICENSED 2.
 */
package cad.engine.types;

/**
 * Engine status codes; callers compare the engine's int with ordinal(), so OCS_OK comes first.
 */
public enum OcsResult {
	OCS_OK,
	OCS_FAILED,
	OCS_NOT_LICENSED
}
