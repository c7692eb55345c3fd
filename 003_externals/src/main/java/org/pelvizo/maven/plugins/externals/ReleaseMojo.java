package org.pelvizo.maven.plugins.externals;

import org.apache.maven.plugins.annotations.Mojo;

/**
 * Tags a release of the aggregate and its modules: &lt;artifactId&gt;-&lt;version&gt;, without
 * -SNAPSHOT.
 */
@Mojo(name = "release")
public class ReleaseMojo extends AbstractExternalsMojo {

  @Override
  protected TagStyle getTagStyle() {
    return TagStyle.RELEASE;
  }
}
