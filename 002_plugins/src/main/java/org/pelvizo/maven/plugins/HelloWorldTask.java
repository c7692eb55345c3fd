/*
 * An Ant Java task preset to run HelloWorld's main method.
 */
package org.pelvizo.maven.plugins;

import org.apache.tools.ant.taskdefs.Java;

public class HelloWorldTask extends Java {
	public HelloWorldTask() {
		super();
		// Uses the fully qualified name because Ant loads the class by name.
		setClassname(HelloWorld.class.getName());
	}
}
