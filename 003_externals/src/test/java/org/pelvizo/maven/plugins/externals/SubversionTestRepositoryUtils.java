/*
 * Builds throwaway Subversion repositories for the externals tests. setupBaseStructure writes
 * three poms to a temporary tree, imports it into a new local repository, sets svn:externals on
 * /aggregate/trunk and checks that out. The two create methods make the definitions to pass in:
 * one is an absolute file: URL, the other is relative to the repository root. Repository and
 * working copy both live under target/<name> of the Plexus base directory, and the delete methods
 * remove them so that a name can be set up again.
 */
package org.pelvizo.maven.plugins.externals;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import org.codehaus.plexus.PlexusTestCase;
import org.codehaus.plexus.util.FileUtils;
import org.tmatesoft.svn.core.SVNDepth;
import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.SVNProperty;
import org.tmatesoft.svn.core.SVNPropertyValue;
import org.tmatesoft.svn.core.SVNURL;
import org.tmatesoft.svn.core.io.SVNRepositoryFactory;
import org.tmatesoft.svn.core.wc.SVNClientManager;
import org.tmatesoft.svn.core.wc.SVNRevision;

/**
 * Makes local repositories under target/&lt;name&gt;: /aggregate/trunk pulls in /module1/trunk and
 * /module2/trunk by svn:externals.
 */
public final class SubversionTestRepositoryUtils {

  private static final SVNClientManager CLIENT = SVNClientManager.newInstance();

  private SubversionTestRepositoryUtils() {
  }

  public static void deleteRepository(String name) throws IOException {
    FileUtils.deleteDirectory(repository(name));
  }

  public static void deleteRepositoryWorkingCopy(String name) throws IOException {
    FileUtils.deleteDirectory(workingCopy(name));
  }

  /**
   * Absolute form: name x and module module1 give the repository's file: URL plus /module1/trunk,
   * and the definition line is that URL, a space, then module1.
   */
  public static SVNExternal createFileExternal(String name, String module) throws SVNException {
    return new SVNExternal(module, SVNURL.fromFile(repository(name)).appendPath(module + "/trunk", false).toString());
  }

  /**
   * ^/ resolves against the repository root, the same form AbstractExternalsMojo writes for tags
   * inside the repository.
   */
  public static SVNExternal createRelativeExternal(String name, String module) {
    return new SVNExternal(module, "^/" + module + "/trunk");
  }

  /**
   * @return a checkout of /aggregate/trunk with its externals
   */
  public static File setupBaseStructure(String name, SVNExternal... externals) throws SVNException, IOException {
    // The tree is only a staging area for the import and is deleted right after it.
    File tree = Files.createTempDirectory(name).toFile();
    // The aggregate declares the externals plugin and sends its output into the working copy's
    // target/classes; the module poms have no groupId and no parent, so their GAV has a null
    // groupId.
    writePom(tree, "aggregate", "<groupId>org.pelvizo.maven.plugins</groupId><artifactId>externals-test</artifactId><version>2.0.0-FR1-SNAPSHOT</version><packaging>pom</packaging>"
        + "<build><outputDirectory>" + new File(workingCopy(name), "target/classes").getAbsolutePath() + "</outputDirectory><plugins><plugin>"
        + "<groupId>org.pelvizo.maven.plugins</groupId><artifactId>externals-maven-plugin</artifactId><version>1.0-SNAPSHOT</version><configuration/></plugin></plugins></build>");
    writePom(tree, "module1", "<artifactId>module1</artifactId><version>2.0.0-FR1-SNAPSHOT</version>");
    writePom(tree, "module2", "<artifactId>module2</artifactId><version>1.0.0-FR1-SNAPSHOT</version>");
    SVNURL url = SVNRepositoryFactory.createLocalRepository(repository(name), true, false);
    // The tree's layout becomes aggregate/trunk, module1/trunk and module2/trunk in the new
    // repository's first commit.
    CLIENT.getCommitClient().doImport(tree, url, "import", null, false, false, SVNDepth.INFINITY);
    FileUtils.deleteDirectory(tree);
    // svn:externals takes one definition per line; with no externals the property is set to an
    // empty string.
    StringBuilder definitions = new StringBuilder();
    for (SVNExternal external : externals) {
      definitions.append(external).append('\n');
    }
    SVNURL trunk = url.appendPath("aggregate/trunk", false);
    // Setting it on the URL commits it straight to the repository, without a working copy.
    CLIENT.getWCClient().doSetProperty(trunk, SVNProperty.EXTERNALS, SVNPropertyValue.create(definitions.toString()), SVNRevision.HEAD, "externals", null, false, null);
    // Checks out after the property is set and at full depth, so module1 and module2 arrive in the
    // working copy as externals.
    CLIENT.getUpdateClient().doCheckout(trunk, workingCopy(name), SVNRevision.HEAD, SVNRevision.HEAD, SVNDepth.INFINITY, false);
    return workingCopy(name);
  }

  private static void writePom(File tree, String module, String project) throws IOException {
    File trunk = new File(tree, module + "/trunk");
    trunk.mkdirs();
    // Each pom is a minimal project with modelVersion 4.0.0 wrapped around the given elements.
    Files.writeString(new File(trunk, "pom.xml").toPath(), "<project><modelVersion>4.0.0</modelVersion>" + project + "</project>\n");
  }

  private static File repository(String name) {
    return new File(PlexusTestCase.getBasedir(), "target/" + name + "/repository");
  }

  private static File workingCopy(String name) {
    return new File(PlexusTestCase.getBasedir(), "target/" + name + "/working-copy");
  }
}
