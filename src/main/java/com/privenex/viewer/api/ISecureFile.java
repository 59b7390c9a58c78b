package com.privenex.viewer.api;

/** A host's access to protected files; set through InterfaceManager when the host has one. */
public interface ISecureFile {
}
