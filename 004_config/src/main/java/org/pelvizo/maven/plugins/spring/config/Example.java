/*
 * Registers a Properties bean named mavenProperties, adds PropertySourcesConfig, refreshes the
 * context, and prints the name and project.version of the bean named propertySource.
 */
package org.pelvizo.maven.plugins.spring.config;

import java.util.Properties;

import org.springframework.context.annotation.AnnotationConfigApplicationContext;
import org.springframework.core.env.PropertiesPropertySource;

/**
 * <p>
 * Serves a Properties bean named mavenProperties through PropertySourcesConfig
 * </p>
 */
public final class Example {
	public static void main(String[] args) {
		Properties properties = new Properties();
		properties.setProperty("project.version", "1.0-SNAPSHOT");
		try (AnnotationConfigApplicationContext context = new AnnotationConfigApplicationContext()) {
			// Registered before refresh so the configuration can use it; the supplier returns this
			// same Properties object.
			context.registerBean("mavenProperties", Properties.class, () -> properties);
			context.register(PropertySourcesConfig.class);
			context.refresh();
			// Looked up by name and type; try-with-resources closes the context afterwards.
			PropertiesPropertySource source = context.getBean("propertySource", PropertiesPropertySource.class);
			System.out.println(source.getName() + ": project.version=" + source.getProperty("project.version"));
		}
	}
}
