/*
 * Guice module linking the plain Runnable key to HelloWorldRunnable, which Guice builds through
 * its @Inject constructor.
 */
package org.pelvizo.maven.plugins.guice;

import com.google.inject.AbstractModule;

/**
 * <p>
 * Linked binding example
 * </p>
 */
public final class HelloWorldModule extends AbstractModule {
	public void configure() {
		bind(Runnable.class).to(HelloWorldRunnable.class);
	}
}
