/*
 * Runs the hello target of build.xml in an in-process Ant project and looks for the helloworld
 * task's line in the captured log.
 */
package org.pelvizo.maven.plugins;

import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;

import org.apache.tools.ant.DefaultLogger;
import org.apache.tools.ant.Project;
import org.apache.tools.ant.ProjectHelper;
import org.junit.Test;

public class HelloWorldTaskTest {
	/**
	 * Runs build.xml as Ant does; failonerror makes a non-zero exit status of HelloWorld fail the build.
	 */
	@Test
	public void buildFileRunsHelloWorld() {
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		DefaultLogger logger = new DefaultLogger();
		logger.setOutputPrintStream(new PrintStream(output, true));
		// MSG_INFO keeps task output such as the [helloworld] line and drops verbose and debug
		// messages.
		logger.setMessageOutputLevel(Project.MSG_INFO);
		Project project = new Project();
		project.addBuildListener(logger);
		// init has to come before configureProject so that the built-in tasks and types are
		// defined when build.xml is parsed.
		project.init();
		// The relative path resolves against the working directory, so the test must run from the
		// module folder.
		ProjectHelper.configureProject(project, new File("build.xml"));
		project.executeTarget("hello");
		assertTrue(output.toString(), output.toString().contains("[helloworld] hello world"));
	}
}
