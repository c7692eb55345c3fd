/*
 * Spring configuration that wraps the Properties bean qualified as mavenProperties in a
 * PropertiesPropertySource bean carrying the same name.
 */
package org.pelvizo.maven.plugins.spring.config;

import java.util.Properties;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.core.env.PropertiesPropertySource;

@Configuration
public class PropertySourcesConfig {
	/**
	 * The qualifier picks the Properties bean by name, so injection stays unambiguous if several
	 * Properties beans exist.
	 */
	@Autowired
	@Qualifier("mavenProperties")
	Properties mavenProperties;

	@Bean
	public PropertiesPropertySource propertySource() {
		return new PropertiesPropertySource("mavenProperties", mavenProperties);
	}

}
