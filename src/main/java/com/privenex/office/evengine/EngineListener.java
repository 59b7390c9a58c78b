/*
 * Six empty marker interfaces with no methods, used as parameter types by the listener setters of
 * EvInterface.
 */
package com.privenex.office.evengine;

/** Listener types the engine can be given per document kind. */
public class EngineListener {
	public interface EngineBaseListener {}
	public interface EngineDrawListener {}
	public interface EngineViewListener {}
	public interface EngineMobileViewListener {}
	public interface EngineSheetListener {}
	public interface EngineWordListener {}
}
