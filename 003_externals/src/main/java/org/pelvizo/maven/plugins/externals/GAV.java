/*
 * Immutable value of a pom's own coordinates. Equality and hashing go field by field with
 * null-safe comparison.
 */
package org.pelvizo.maven.plugins.externals;

import java.util.Objects;

/**
 * The groupId, artifactId and version that a pom declares itself. A missing groupId equals a missing
 * one.
 */
public class GAV {

  private final String groupId;

  private final String artifactId;

  private final String version;

  public GAV(String groupId, String artifactId, String version) {
    this.groupId = groupId;
    this.artifactId = artifactId;
    this.version = version;
  }

  public String getArtifactId() {
    return artifactId;
  }

  public String getVersion() {
    return version;
  }

  @Override
  public boolean equals(Object other) {
    // instanceof is false for null, so equals(null) returns false without a separate check.
    if (!(other instanceof GAV)) {
      return false;
    }
    GAV gav = (GAV) other;
    return Objects.equals(groupId, gav.groupId) && Objects.equals(artifactId, gav.artifactId) && Objects.equals(version, gav.version);
  }

  @Override
  public int hashCode() {
    // Hashes the same three fields that equals compares, so equal GAVs give equal hash codes.
    return Objects.hash(groupId, artifactId, version);
  }
}
