package org.pelvizo.maven.plugins.externals;

/**
 * Where a goal puts its tags, and the version their poms get. The version is the trunk's, without
 * -SNAPSHOT.
 */
public enum TagStyle {
  /**
   * tags/builds/&lt;artifactId&gt;-&lt;major.minor&gt;/&lt;version&gt;/build-&lt;n&gt;, with the pom at
   * &lt;version&gt;-build-&lt;n&gt;
   */
  BUILDNUMBER,
  /**
   * tags/&lt;artifactId&gt;-&lt;version&gt;, with the pom at &lt;version&gt;
   */
  RELEASE
}
