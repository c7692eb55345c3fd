/*
 * Guice module that gives Runnable two bindings, each keyed by a different binding annotation. The
 * annotation at an injection point decides which implementation Guice supplies.
 */
package org.pelvizo.maven.plugins.guice;

import com.google.inject.AbstractModule;

import org.pelvizo.maven.plugins.guice.annotation.GoodByeCruelWorld;
import org.pelvizo.maven.plugins.guice.annotation.HelloWorld;

/**
 * <p>
 * Binding annotation example
 * </p>
 */
public final class AnnotationModule extends AbstractModule {
	public void configure() {
		bind(Runnable.class).annotatedWith(HelloWorld.class).to(HelloWorldRunnable.class);
		// Without an annotation on the injection point, neither binding matches.
		bind(Runnable.class).annotatedWith(GoodByeCruelWorld.class).to(GoodByeCruelWorldRunnable.class);
	}
}
