/*
 * Checks that PropertySourcesConfig exposes the mavenProperties bean as a PropertiesPropertySource
 * with that name and its values, and that a context lacking the bean fails to start.
 */
package org.pelvizo.maven.plugins.spring.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.util.Properties;

import org.junit.Test;
import org.springframework.beans.factory.UnsatisfiedDependencyException;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;
import org.springframework.core.env.PropertiesPropertySource;

public class PropertySourcesConfigTest {
	@Test
	public void servesMavenProperties() {
		Properties properties = new Properties();
		properties.setProperty("project.version", "1.0");
		try (AnnotationConfigApplicationContext context = new AnnotationConfigApplicationContext()) {
			// The supplier hands Spring this exact object, so the source's values are the ones set
			// above.
			context.registerBean("mavenProperties", Properties.class, () -> properties);
			context.register(PropertySourcesConfig.class);
			context.refresh();
			// The lookup is by type only, so exactly one PropertiesPropertySource bean has to
			// exist.
			PropertiesPropertySource source = context.getBean(PropertiesPropertySource.class);
			assertEquals("mavenProperties", source.getName());
			assertEquals("1.0", source.getProperty("project.version"));
		}
	}

	@Test
	public void refusesToStartWithoutMavenProperties() {
		// This constructor registers and refreshes at once; with no mavenProperties bean the
		// refresh is expected to fail, so close is never reached.
		assertThrows(UnsatisfiedDependencyException.class, () -> new AnnotationConfigApplicationContext(PropertySourcesConfig.class).close());
	}
}
