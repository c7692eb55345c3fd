package org.pelvizo.maven.plugins.externals;

/**
 * One definition of an svn:externals property: the folder it makes, and its URL as written in the
 * property.
 */
public class SVNExternal {

  private final String path;

  private final String url;

  private final String definition;

  public SVNExternal(String path, String url) {
    this(path, url, url + " " + path);
  }

  SVNExternal(String path, String url, String definition) {
    this.path = path;
    this.url = url;
    this.definition = definition;
  }

  public String getPath() {
    return path;
  }

  public String getUrl() {
    return url;
  }

  /**
   * @return the definition as a line of the property, revisions included
   */
  @Override
  public String toString() {
    return definition;
  }
}
