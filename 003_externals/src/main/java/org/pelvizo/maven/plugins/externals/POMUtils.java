package org.pelvizo.maven.plugins.externals;

import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;

import org.apache.maven.model.Model;
import org.apache.maven.model.io.xpp3.MavenXpp3Reader;
import org.apache.maven.model.io.xpp3.MavenXpp3Writer;
import org.codehaus.plexus.util.xml.pull.XmlPullParserException;

/**
 * Reads and changes the contents of pom files.
 */
public class POMUtils {

  /**
   * @return the pom's own groupId, artifactId and version; what it inherits from its parent stays null
   */
  public GAV getGAV(String pomContents) {
    Model model = read(pomContents);
    return new GAV(model.getGroupId(), model.getArtifactId(), model.getVersion());
  }

  /**
   * @return the pom with its own version set; the pom is written anew, without its comments
   */
  public String setVersion(String pomContents, String version) throws IOException {
    Model model = read(pomContents);
    model.setVersion(version);
    StringWriter writer = new StringWriter();
    new MavenXpp3Writer().write(writer, model);
    return writer.toString();
  }

  private Model read(String pomContents) {
    try {
      return new MavenXpp3Reader().read(new StringReader(pomContents));
    } catch (IOException | XmlPullParserException e) {
      throw new IllegalArgumentException("Not a pom: " + e.getMessage(), e);
    }
  }
}
