package org.pelvizo.maven.plugins.externals;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.apache.maven.artifact.versioning.ArtifactVersion;
import org.apache.maven.artifact.versioning.DefaultArtifactVersion;
import org.apache.maven.plugin.AbstractMojo;
import org.apache.maven.plugin.MojoExecutionException;
import org.apache.maven.plugins.annotations.Parameter;
import org.apache.maven.project.MavenProject;
import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.SVNProperty;
import org.tmatesoft.svn.core.SVNURL;
import org.tmatesoft.svn.core.wc.SVNInfo;

/**
 * Tags the aggregate checked out in the project's folder and each module it pulls in by
 * svn:externals: each is copied to the tags folder beside its trunk, each tag's pom gets the tag's
 * version, and the aggregate's tag gets externals that point at the module tags.
 */
public abstract class AbstractExternalsMojo extends AbstractMojo {

  @Parameter(defaultValue = "${project}", readonly = true, required = true)
  MavenProject project;

  /**
   * The pom's file name in each module and tag
   */
  @Parameter(defaultValue = "pom.xml")
  private String pom;

  /**
   * Where the externals of the aggregate's tag are written before they are set
   */
  @Parameter(defaultValue = "${basedir}/svn.externals")
  private File file;

  /**
   * The prefix of svn URLs in a pom's scm elements; one that names a tag's trunk is pointed at the tag
   */
  @Parameter(defaultValue = "scm:svn:")
  private String scmUrlPrefix;

  /**
   * Where tags are checked out to change their poms
   */
  @Parameter(defaultValue = "${project.build.directory}/checkout")
  private File checkoutDir;

  @Parameter(defaultValue = "create tag message")
  private String createTagMessage;

  @Parameter(defaultValue = "externals message")
  private String externalsMessage;

  @Parameter(defaultValue = "update tag message")
  private String updateTagMessage;

  /**
   * The system property that holds the build number
   */
  @Parameter(defaultValue = "env.BUILD_NUMBER")
  private String buildNumberProperty;

  /**
   * Comma separated names of externals' folders that are not tagged
   */
  @Parameter(defaultValue = "src,target,.svn,.git")
  private String ignoreDirectories;

  private final SVNUtils svn = SVNUtils.getInstance();

  private final POMUtils pomUtils = new POMUtils();

  protected abstract TagStyle getTagStyle();

  public void execute() throws MojoExecutionException {
    String buildNumber = System.getProperty(buildNumberProperty);
    if (getTagStyle() == TagStyle.BUILDNUMBER && buildNumber == null) {
      throw new MojoExecutionException("No build number: the system property " + buildNumberProperty + " is not set");
    }
    List<String> ignored = Arrays.asList(ignoreDirectories.split(","));
    try {
      SVNInfo aggregate = svn.getInfo(project.getBasedir());
      String root = aggregate.getRepositoryRootURL().toString();
      StringBuilder externals = new StringBuilder();
      for (SVNExternal external : svn.getExternals(aggregate.getURL().toString())) {
        File module = new File(project.getBasedir(), external.getPath());
        if (!ignored.contains(module.getName()) && new File(module, pom).isFile()) {
          String tag = tag(module, svn.getInfo(module).getURL(), buildNumber).toString();
          external = new SVNExternal(external.getPath(), tag.startsWith(root + "/") ? "^" + tag.substring(root.length()) : tag);
        }
        externals.append(external).append('\n');
      }
      SVNURL tag = tag(project.getBasedir(), aggregate.getURL(), buildNumber);
      Files.writeString(file.toPath(), externals);
      svn.setProperty(tag, SVNProperty.EXTERNALS, externals.toString(), externalsMessage);
    } catch (SVNException | IOException e) {
      throw new MojoExecutionException(e.getMessage(), e);
    }
  }

  /**
   * Copies trunk to its tag, checks the tag out and commits its pom at the tag's version.
   *
   * @return the tag's URL
   */
  private SVNURL tag(File workingCopy, SVNURL trunk, String buildNumber) throws SVNException, IOException {
    GAV gav = pomUtils.getGAV(Files.readString(new File(workingCopy, pom).toPath()));
    String version = gav.getVersion().replaceFirst("-SNAPSHOT$", "");
    String path = gav.getArtifactId() + "-" + version;
    if (getTagStyle() == TagStyle.BUILDNUMBER) {
      ArtifactVersion line = new DefaultArtifactVersion(version);
      path = "builds/" + gav.getArtifactId() + "-" + line.getMajorVersion() + "." + line.getMinorVersion() + "/" + version + "/build-" + buildNumber;
      version += "-build-" + buildNumber;
    }
    SVNURL tag = trunk.removePathTail().appendPath("tags/" + path, false);
    svn.copy(trunk, tag, createTagMessage);
    File checkout = new File(checkoutDir, path);
    svn.checkout(tag, checkout);
    File tagPom = new File(checkout, pom);
    String contents = pomUtils.setVersion(Files.readString(tagPom.toPath()), version);
    Files.writeString(tagPom.toPath(), contents.replace(scmUrlPrefix + trunk, scmUrlPrefix + tag));
    svn.commit(checkout, updateTagMessage);
    return tag;
  }

  public void setPom(String pom) {
    this.pom = pom;
  }

  public void setFile(File file) {
    this.file = file;
  }

  public void setScmUrlPrefix(String scmUrlPrefix) {
    this.scmUrlPrefix = scmUrlPrefix;
  }

  public void setCheckoutDir(File checkoutDir) {
    this.checkoutDir = checkoutDir;
  }

  public void setCreateTagMessage(String createTagMessage) {
    this.createTagMessage = createTagMessage;
  }

  public void setExternalsMessage(String externalsMessage) {
    this.externalsMessage = externalsMessage;
  }

  public void setUpdateTagMessage(String updateTagMessage) {
    this.updateTagMessage = updateTagMessage;
  }

  public void setBuildNumberProperty(String buildNumberProperty) {
    this.buildNumberProperty = buildNumberProperty;
  }

  public void setIgnoreDirectories(String ignoreDirectories) {
    this.ignoreDirectories = ignoreDirectories;
  }
}
