package org.pelvizo.maven.plugins.externals;

import org.apache.maven.plugins.annotations.Mojo;
import org.apache.maven.plugins.annotations.Parameter;

/**
 * Tags the aggregate and its modules; the default style tags a build, numbered by the system
 * property that buildNumberProperty names.
 */
@Mojo(name = "tag")
public class TagMojo extends AbstractExternalsMojo {

  @Parameter(defaultValue = "BUILDNUMBER")
  private TagStyle tagStyle;

  public void setTagStyle(TagStyle tagStyle) {
    this.tagStyle = tagStyle;
  }

  @Override
  protected TagStyle getTagStyle() {
    return tagStyle;
  }
}
