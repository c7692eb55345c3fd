/*
 * Runnable that logs a fixed farewell at info level through a Maven Log received by constructor
 * injection, so the injector must be able to supply a Log.
 */
package org.pelvizo.maven.plugins.guice;

import javax.inject.Inject;

import org.apache.maven.plugin.logging.Log;
import org.pelvizo.common.jute.base.Precondition;

public final class GoodByeCruelWorldRunnable implements Runnable {
	private final Log logger;

	@Inject
	public GoodByeCruelWorldRunnable(Log logger) {
		// The Log goes through Precondition.checkNotNull before it is kept for run.
		this.logger = Precondition.checkNotNull(logger, "logger");
	}

	@Override
	public void run() {
		logger.info("goodbye cruel world");
	}
}
