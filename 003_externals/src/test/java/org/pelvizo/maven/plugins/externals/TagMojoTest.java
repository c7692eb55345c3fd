/*
 * Checks that the tag goal in build-number style throws before any Subversion work when the build
 * number property is unset, and that the message names that property.
 */
package org.pelvizo.maven.plugins.externals;

import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import org.apache.maven.plugin.MojoExecutionException;
import org.junit.Test;

public class TagMojoTest {

  @Test
  public void buildNumberStyleNeedsTheBuildNumber() {
    TagMojo mojo = new TagMojo();
    mojo.setTagStyle(TagStyle.BUILDNUMBER);
    // The name is chosen to be unset, so System.getProperty returns null and execute throws before
    // it reads the project field.
    mojo.setBuildNumberProperty("externals.test.unset");
    MojoExecutionException refused = assertThrows(MojoExecutionException.class, mojo::execute);
    assertTrue(refused.getMessage().contains("externals.test.unset"));
  }
}
