/*
 * Guice module that links every unannotated Runnable injection point to HelloWorldRunnable.
 */
package org.pelvizo.common;

import com.google.inject.AbstractModule;

import org.pelvizo.maven.plugins.guice.HelloWorldRunnable;

public class PelvizoTestModule extends AbstractModule {
	@Override
	protected void configure() {
		bind(Runnable.class).to(HelloWorldRunnable.class);
	}
}
