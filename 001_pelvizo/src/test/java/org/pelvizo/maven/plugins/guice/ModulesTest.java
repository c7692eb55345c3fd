/*
 * Captures the info lines that each example Runnable logs and checks them. It also checks that
 * PelvizoTestModule can't build an injector without a Log binding, and that a Runnable refuses a
 * null logger.
 */
package org.pelvizo.maven.plugins.guice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.google.inject.CreationException;
import com.google.inject.Guice;
import com.google.inject.Module;

import org.apache.maven.plugin.logging.Log;
import org.apache.maven.plugin.logging.SystemStreamLog;
import org.junit.Test;
import org.pelvizo.common.PelvizoTestModule;

public class ModulesTest {
	/**
	 * JUnit makes a new instance for each test method, so each test starts with an empty list.
	 */
	private final List<String> lines = new ArrayList<>();

	/**
	 * toInstance binds this one anonymous SystemStreamLog, so every Runnable shares it and its
	 * info lines go to the list instead of the console.
	 */
	private final Module log = binder -> binder.bind(Log.class).toInstance(new SystemStreamLog() {
		@Override
		public void info(CharSequence content) {
			lines.add(content.toString());
		}
	});

	@Test
	public void linkedBindingLogsHelloWorld() {
		Guice.createInjector(new HelloWorldModule(), log).getInstance(Runnable.class).run();
		assertEquals(Arrays.asList("hello world"), lines);
	}

	@Test
	public void bindingAnnotationsPickEachRunnable() {
		Example example = Guice.createInjector(new AnnotationModule(), log).getInstance(Example.class);
		// goodBye runs first, so the order of the list shows that each field got its own Runnable
		// and not just that both ran.
		example.goodBye.run();
		example.hello.run();
		assertEquals(Arrays.asList("goodbye cruel world", "hello world"), lines);
	}

	@Test
	public void pelvizoTestModuleNeedsLog() {
		Guice.createInjector(new PelvizoTestModule(), log).getInstance(Runnable.class).run();
		assertEquals(Arrays.asList("hello world"), lines);
		// Without the log module nothing satisfies the Log dependency; the test expects Guice to
		// fail at creation and name the missing type.
		CreationException refused = assertThrows(CreationException.class, () -> Guice.createInjector(new PelvizoTestModule()));
		assertTrue(refused.getMessage(), refused.getMessage().contains(Log.class.getName()));
	}

	@Test
	public void runnablesRefuseNullLogger() {
		// The message is expected to name the logger argument.
		NullPointerException refused = assertThrows(NullPointerException.class, () -> new GoodByeCruelWorldRunnable(null));
		assertTrue(refused.getMessage().contains("logger"));
	}
}
