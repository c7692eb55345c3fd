/*
 * Runnable that writes a fixed greeting at info level to the Maven Log given to its @Inject
 * constructor, once per call to run.
 */
package org.pelvizo.maven.plugins.guice;

import javax.inject.Inject;

import org.apache.maven.plugin.logging.Log;
import org.pelvizo.common.jute.base.Precondition;

public final class HelloWorldRunnable implements Runnable {
	private final Log logger;

	@Inject
	public HelloWorldRunnable(Log logger) {
		this.logger = Precondition.checkNotNull(logger, "logger");
	}

	@Override
	public void run() {
		logger.info("hello world");
	}
}
