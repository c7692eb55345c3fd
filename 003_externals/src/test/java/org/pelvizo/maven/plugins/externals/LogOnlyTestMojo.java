/*
 * A do-nothing Mojo stub: execute has an empty body, and its only behaviour is handing out a
 * single shared SystemStreamLog.
 */
package org.pelvizo.maven.plugins.externals;

import org.apache.maven.plugin.Mojo;
import org.apache.maven.plugin.MojoExecutionException;
import org.apache.maven.plugin.MojoFailureException;
import org.apache.maven.plugin.logging.Log;
import org.apache.maven.plugin.logging.SystemStreamLog;

public class LogOnlyTestMojo implements Mojo {
  
  private static final SystemStreamLog logger = new SystemStreamLog();

  public void execute() throws MojoExecutionException, MojoFailureException {
      
  }

  /**
   * The supplied log is discarded, so getLog keeps returning the static logger.
   */
  public void setLog(Log log) {
  }
  
  public Log getLog() {
    return logger;
  }

}
