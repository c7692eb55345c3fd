/*
 * Runs the release goal against a freshly built Subversion test repository whose aggregate project
 * pulls in module1 and module2 through externals, once with file externals and once with relative
 * ones. Both test methods delegate to commonTest, which configures and executes the mojo, then
 * reads the repository back to check the aggregate tag, each module tag URL and each tagged pom
 * version.
 */
package org.pelvizo.maven.plugins.externals;

import java.io.File;
import java.util.List;

import org.apache.maven.project.MavenProject;
import org.junit.Assert;
import org.tmatesoft.svn.core.wc.SVNInfo;

public class ReleaseMojoTestCase extends AbstractExternalsMojoTestCase {

  private static final String REPOSITORY_NAME = "release-mojo-test";
  
  public void testRelease() throws Exception {
    // Both test methods share REPOSITORY_NAME, so each calls the delete helpers before building
    // the two-module structure whose working copy commonTest operates on.
    SubversionTestRepositoryUtils.deleteRepository(REPOSITORY_NAME);
    SubversionTestRepositoryUtils.deleteRepositoryWorkingCopy(REPOSITORY_NAME);
    SVNExternal module1External = SubversionTestRepositoryUtils.createFileExternal(REPOSITORY_NAME,"module1");
    SVNExternal module2External = SubversionTestRepositoryUtils.createFileExternal(REPOSITORY_NAME,"module2");
    File workingCopy = SubversionTestRepositoryUtils.setupBaseStructure(REPOSITORY_NAME, module1External, module2External);
    commonTest(workingCopy, "normal");
  }

  public void testReleaseWithRelativeExternals() throws Exception {
    SubversionTestRepositoryUtils.deleteRepository(REPOSITORY_NAME);
    SubversionTestRepositoryUtils.deleteRepositoryWorkingCopy(REPOSITORY_NAME);
    SVNExternal module1External = SubversionTestRepositoryUtils.createRelativeExternal(REPOSITORY_NAME,"module1");
    SVNExternal module2External = SubversionTestRepositoryUtils.createRelativeExternal(REPOSITORY_NAME,"module2");
    File workingCopy = SubversionTestRepositoryUtils.setupBaseStructure(REPOSITORY_NAME, module1External, module2External);
    commonTest(workingCopy, "relative");
  }

  private void commonTest(File workingCopy, String type) throws Exception {

    // This is the project we are going to operate on
    File pomFile = getTestFile(workingCopy.getAbsolutePath(), "pom.xml");
    assertNotNull(pomFile);
    assertTrue(pomFile.exists());

    // Get a mojo to work with
    ReleaseMojo mojo = (ReleaseMojo) lookupMojo("release", pomFile);

    // Inject parameters into the mojo that cannot be configured by Maven
    MavenProject project = readProjectFromPom(pomFile);
    mojo.project = project;

    mojo.setPom("pom.xml");

    mojo.setFile(new File(workingCopy, "svn.externals"));

    mojo.setScmUrlPrefix("scm:svn:");

    // This will be the staging area used to do our svn externals work
    mojo.setCheckoutDir(new File(project.getBuild().getOutputDirectory(), "checkout-" + type));

    mojo.setCreateTagMessage("create tag message");

    mojo.setExternalsMessage("externals message");

    mojo.setUpdateTagMessage("update tag message");

    mojo.setBuildNumberProperty("env.BUILD_NUMBER");

    mojo.setIgnoreDirectories("src,target,.svn,.git");

    // Execute the mojo
    mojo.execute();
    
    // The repository root comes from the working-copy info of the project base directory, so the
    // expected tag paths below resolve against whichever repository setupBaseStructure created.
    SVNInfo repoInfo = SVNUtils.getInstance().getInfo(project.getBasedir());
    String repositoryUrl = repoInfo.getRepositoryRootURL().toString();

    // The tag name externals-test-2.0.0-FR1 joins the aggregate artifactId and the version its pom
    // is expected to carry, and exactly two externals must be recorded on it.
    List<SVNExternal> tagExternals = SVNUtils.getInstance().getExternals(repositoryUrl + "/aggregate/tags/externals-test-2.0.0-FR1");
    Assert.assertEquals(2, tagExternals.size());
    super.assertPomVersion(repositoryUrl,"/aggregate/tags/externals-test-2.0.0-FR1/pom.xml", new GAV("org.pelvizo.maven.plugins","externals-test","2.0.0-FR1"));
    // The flags fail the test if either module's external is missing, while an external with any
    // other path is skipped by the loop.
    boolean matchedModule1 = false;
    boolean matchedModule2 = false;
    for (SVNExternal external : tagExternals) {
        if (external.getPath().equals("module1")) {
            matchedModule1 = true;
            // module1 is tagged at 2.0.0-FR1 and module2 at 1.0.0-FR1, so each module keeps its
            // own version, and both variants expect the ^/ repository-root-relative URL form.
            Assert.assertEquals("^/module1/tags/module1-2.0.0-FR1", external.getUrl());
            super.assertPomVersion(repositoryUrl,"/module1/tags/module1-2.0.0-FR1/pom.xml", new GAV(null,"module1","2.0.0-FR1"));
        } else if (external.getPath().equals("module2")) {
            matchedModule2 = true;
            Assert.assertEquals("^/module2/tags/module2-1.0.0-FR1", external.getUrl());
            super.assertPomVersion(repositoryUrl,"/module2/tags/module2-1.0.0-FR1/pom.xml", new GAV(null,"module2","1.0.0-FR1"));
        }
    }
    Assert.assertTrue(matchedModule1);
    Assert.assertTrue(matchedModule2);
  }
}
