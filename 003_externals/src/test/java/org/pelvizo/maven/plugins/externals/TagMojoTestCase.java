/*
 * Runs the tag goal with the BUILDNUMBER style against a freshly built Subversion test repository
 * whose aggregate project references module1 and module2 through externals, once with relative and
 * once with file externals. commonTest configures the mojo, supplies the build number through a
 * system property, executes it, and then reads the repository to verify the build tags. Each
 * expected tag is nested under tags/builds by artifact and major.minor line, then version, then
 * build number.
 */
package org.pelvizo.maven.plugins.externals;

import java.io.File;
import java.util.List;

import org.apache.maven.project.MavenProject;
import org.junit.Assert;
import org.tmatesoft.svn.core.wc.SVNInfo;

public class TagMojoTestCase extends AbstractExternalsMojoTestCase {

  private static final String REPOSITORY_NAME = "tag-mojo-test";

  public void testRelativeExternalsBuildTag() throws Exception {
    // Both methods use the same REPOSITORY_NAME, so each runs the delete helpers first and builds
    // its own structure.
    SubversionTestRepositoryUtils.deleteRepository(REPOSITORY_NAME);
    SubversionTestRepositoryUtils.deleteRepositoryWorkingCopy(REPOSITORY_NAME);
    SVNExternal module1External = SubversionTestRepositoryUtils.createRelativeExternal(REPOSITORY_NAME,"module1");
    SVNExternal module2External = SubversionTestRepositoryUtils.createRelativeExternal(REPOSITORY_NAME,"module2");
    File workingCopy = SubversionTestRepositoryUtils.setupBaseStructure(REPOSITORY_NAME, module1External, module2External);
    commonTest(workingCopy, "relative");
  }
  
  public void testRegularExternalsBuildTag() throws Exception {
    SubversionTestRepositoryUtils.deleteRepository(REPOSITORY_NAME);
    SubversionTestRepositoryUtils.deleteRepositoryWorkingCopy(REPOSITORY_NAME);
    SVNExternal module1External = SubversionTestRepositoryUtils.createFileExternal(REPOSITORY_NAME,"module1");
    SVNExternal module2External = SubversionTestRepositoryUtils.createFileExternal(REPOSITORY_NAME,"module2");
    File workingCopy = SubversionTestRepositoryUtils.setupBaseStructure(REPOSITORY_NAME, module1External, module2External);
    commonTest(workingCopy, "regular");
  }

  private void commonTest(File workingCopy, String type) throws Exception {

    // This is the project we are going to operate on
    File pomFile = getTestFile(workingCopy.getAbsolutePath(), "pom.xml");
    assertNotNull(pomFile);
    assertTrue(pomFile.exists());

    // Get a mojo to work with
    TagMojo mojo = (TagMojo) lookupMojo("tag", pomFile);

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

    // This style is what the tags/builds paths and the -build-1234 version suffix checked below
    // depend on, unlike the plain tags/artifact-version form in the release test.
    mojo.setTagStyle(TagStyle.BUILDNUMBER);

    mojo.setIgnoreDirectories("src,target,.svn,.git");

    // The name matches setBuildNumberProperty above and must be set before execute; as a JVM
    // system property it stays set for later tests in the same JVM.
    System.setProperty("env.BUILD_NUMBER", "1234");

    // Execute the mojo
    mojo.execute();
    
    SVNInfo repoInfo = SVNUtils.getInstance().getInfo(project.getBasedir());
    String repositoryUrl = repoInfo.getRepositoryRootURL().toString();

    // Worked path: externals-test at 2.0.0-FR1 goes under externals-test-2.0, then 2.0.0-FR1, then
    // build-1234, and its pom version becomes 2.0.0-FR1-build-1234.
    List<SVNExternal> tagExternals = SVNUtils.getInstance().getExternals(repositoryUrl + "/aggregate/tags/builds/externals-test-2.0/2.0.0-FR1/build-1234");
    super.assertPomVersion(repositoryUrl,"/aggregate/tags/builds/externals-test-2.0/2.0.0-FR1/build-1234/pom.xml", new GAV("org.pelvizo.maven.plugins","externals-test","2.0.0-FR1-build-1234"));
    Assert.assertEquals(2, tagExternals.size());
    boolean matchedModule1 = false;
    boolean matchedModule2 = false;
    // Only the paths module1 and module2 set a flag, and both flags must end up true.
    for (SVNExternal external : tagExternals) {
        if (external.getPath().equals("module1")) {
            matchedModule1 = true;
            Assert.assertEquals("^/module1/tags/builds/module1-2.0/2.0.0-FR1/build-1234", external.getUrl());
            super.assertPomVersion(repositoryUrl,"/module1/tags/builds/module1-2.0/2.0.0-FR1/build-1234/pom.xml", new GAV(null,"module1","2.0.0-FR1-build-1234"));
        } else if (external.getPath().equals("module2")) {
            matchedModule2 = true;
            // module2 starts at 1.0.0-FR1, so its build tag sits under module2-1.0 rather than a
            // 2.0 line, showing each module is tagged from its own version.
            Assert.assertEquals("^/module2/tags/builds/module2-1.0/1.0.0-FR1/build-1234", external.getUrl());
            super.assertPomVersion(repositoryUrl,"/module2/tags/builds/module2-1.0/1.0.0-FR1/build-1234/pom.xml", new GAV(null,"module2","1.0.0-FR1-build-1234"));
        }
    }
    Assert.assertTrue(matchedModule1);
    Assert.assertTrue(matchedModule2);
  }
}
