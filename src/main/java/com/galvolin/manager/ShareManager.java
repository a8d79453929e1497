/*
 * Adds no methods of its own, only the init and release lifecycle of Manager.
 */
package com.galvolin.manager;

import com.galvolin.engine.manager.Manager;
import com.galvolin.utils.NotProguard;

public interface ShareManager extends Manager, NotProguard {
}
