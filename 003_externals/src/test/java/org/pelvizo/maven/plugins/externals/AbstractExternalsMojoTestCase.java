package org.pelvizo.maven.plugins.externals;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.UnsupportedEncodingException;

import org.apache.commons.io.output.ByteArrayOutputStream;
import org.apache.maven.model.Model;
import org.apache.maven.model.io.xpp3.MavenXpp3Reader;
import org.apache.maven.plugin.testing.AbstractMojoTestCase;
import org.apache.maven.project.MavenProject;
import org.codehaus.plexus.util.xml.pull.XmlPullParserException;
import org.junit.Assert;
import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.SVNNodeKind;
import org.tmatesoft.svn.core.SVNProperties;
import org.tmatesoft.svn.core.SVNURL;
import org.tmatesoft.svn.core.io.SVNRepository;
import org.tmatesoft.svn.core.io.SVNRepositoryFactory;

/**
 * Base for the externals mojo tests: builds a MavenProject from a pom on disk and checks pom files
 * stored in a Subversion repository.
 */
public abstract class AbstractExternalsMojoTestCase extends AbstractMojoTestCase {
  
  /**
   * Create a maven project for the given pom file
   * 
   * @param pomFile
   * @return the project read from the pom file
   */
  protected MavenProject readProjectFromPom(File pomFile) throws IOException, XmlPullParserException {
    Model model = null;
    FileReader reader = null;
    MavenProject project = null;

    MavenXpp3Reader mavenreader = new MavenXpp3Reader();
    reader = new FileReader(pomFile);
    model = mavenreader.read(reader);
    // Both the model and the project get the pom file so that project.getBasedir() resolves to the
    // pom's directory; the tests use that directory as the working copy.
    model.setPomFile(pomFile);
    project = new MavenProject(model);
    project.setFile(pomFile);

    reader.close();
    return project;
  }

  /**
   * Get the contents of the specified pom file, extract the gav information from it, and check it against the expected values
   * 
   * @param repositoryUrl
   * @param pomFilePath
   *          "/aggregate/tags/externals-test-2.0.0-FR1/pom.xml"
   * @param expectedGav
   *          gav("org.pelvizo.maven.plugins","externals-test","2.0.0-FR1")
   * @throws SVNException
   * @throws UnsupportedEncodingException
   */
  protected void assertPomVersion(String repositoryUrl, String pomFilePath, GAV expectedGav) throws UnsupportedEncodingException, SVNException {
    // Get an object to help us with POM files
    POMUtils pomUtils = new POMUtils();

    // Get the contents of the pom file
    String pomContents = readRespositoryFile(repositoryUrl, pomFilePath);

    // Read the gav out of the pom contents
    GAV gav = pomUtils.getGAV(pomContents);

    // This is what we should have found
    Assert.assertEquals(true, expectedGav.equals(gav));
  }

  /**
   * Read an entire file from the repository. Could blow up if the file is way too big to fit in memory
   * 
   * @param repositoryUrl
   * @param filePath
   * @return the file contents decoded as UTF-8
   * @throws SVNException
   * @throws UnsupportedEncodingException
   */
  protected String readRespositoryFile(String repositoryUrl, String filePath) throws SVNException, UnsupportedEncodingException {

    // The URL must already be percent-encoded; parseURIEncoded does not encode it.
    SVNURL svnURL = SVNURL.parseURIEncoded(repositoryUrl);
    SVNRepository repository = SVNRepositoryFactory.create(svnURL);
    try {
      // Revision -1 means HEAD. The assertion fails the test before getFile if the path is missing
      // or is a directory.
      SVNNodeKind nodeKind = repository.checkPath(filePath, -1);
      Assert.assertEquals(SVNNodeKind.FILE, nodeKind);

      ByteArrayOutputStream results = new ByteArrayOutputStream();
      // The whole file is buffered in memory. The properties object only receives the file's
      // properties and is not read afterwards.
      repository.getFile(filePath, -1, new SVNProperties(), results);
      // The contents are always decoded as UTF-8, whatever encoding the pom declares.
      return results.toString("UTF-8");
    } finally {
      repository.closeSession();
    }
  }
}
