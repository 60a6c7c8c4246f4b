package com.alnevel.player.app;

/**
 * Empty class with no members; it holds no state and has no behavior.
 */
public final class MainApplication_ComponentTreeDeps {
}
