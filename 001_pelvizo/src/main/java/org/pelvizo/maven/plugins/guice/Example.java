/*
 * Builds three injectors, each joining an example module with a module that binds Maven's Log to
 * SystemStreamLog, and runs what they give: the plain Runnable binding, then both annotated fields
 * of an injected Example, then PelvizoTestModule's Runnable.
 */
package org.pelvizo.maven.plugins.guice;

import javax.inject.Inject;

import com.google.inject.Guice;
import com.google.inject.Module;

import org.apache.maven.plugin.logging.Log;
import org.apache.maven.plugin.logging.SystemStreamLog;
import org.pelvizo.common.PelvizoTestModule;
import org.pelvizo.maven.plugins.guice.annotation.GoodByeCruelWorld;
import org.pelvizo.maven.plugins.guice.annotation.HelloWorld;

/**
 * <p>
 * Joins each example module with a module that binds Maven's Log, and runs the Runnables they bind
 * </p>
 */
public final class Example {
	/**
	 * Filled by Guice field injection when an injector builds Example; the binding annotation
	 * picks which Runnable binding each field gets.
	 */
	@Inject
	@HelloWorld
	Runnable hello;

	@Inject
	@GoodByeCruelWorld
	Runnable goodBye;

	public static void main(String[] args) {
		// A lambda works as a Module because Module has only configure(Binder).
		Module log = binder -> binder.bind(Log.class).to(SystemStreamLog.class);
		Guice.createInjector(new HelloWorldModule(), log).getInstance(Runnable.class).run();
		Example example = Guice.createInjector(new AnnotationModule(), log).getInstance(Example.class);
		example.hello.run();
		example.goodBye.run();
		Guice.createInjector(new PelvizoTestModule(), log).getInstance(Runnable.class).run();
	}
}
