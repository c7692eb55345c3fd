package org.pelvizo.maven.plugins.externals;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.tmatesoft.svn.core.SVNDepth;
import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.SVNProperty;
import org.tmatesoft.svn.core.SVNPropertyValue;
import org.tmatesoft.svn.core.SVNURL;
import org.tmatesoft.svn.core.wc.SVNClientManager;
import org.tmatesoft.svn.core.wc.SVNCopySource;
import org.tmatesoft.svn.core.wc.SVNInfo;
import org.tmatesoft.svn.core.wc.SVNPropertyData;
import org.tmatesoft.svn.core.wc.SVNRevision;

/**
 * The Subversion work of the externals goals, on SVNKit.
 */
public final class SVNUtils {

  private static final SVNUtils INSTANCE = new SVNUtils();

  private final SVNClientManager manager = SVNClientManager.newInstance();

  private SVNUtils() {
    // Tags are checked out only to change their poms and externals
    manager.getUpdateClient().setIgnoreExternals(true);
  }

  public static SVNUtils getInstance() {
    return INSTANCE;
  }

  public SVNInfo getInfo(File workingCopy) throws SVNException {
    return manager.getWCClient().doInfo(workingCopy, SVNRevision.UNDEFINED);
  }

  /**
   * @return the svn:externals definitions of the folder at url, at HEAD
   */
  public List<SVNExternal> getExternals(String url) throws SVNException {
    SVNURL svnUrl = SVNURL.parseURIEncoded(url);
    SVNPropertyData property = manager.getWCClient().doGetProperty(svnUrl, SVNProperty.EXTERNALS, SVNRevision.HEAD, SVNRevision.HEAD);
    List<SVNExternal> externals = new ArrayList<>();
    if (property != null) {
      for (org.tmatesoft.svn.core.internal.wc.SVNExternal external : org.tmatesoft.svn.core.internal.wc.SVNExternal.parseExternals(svnUrl, property.getValue().getString())) {
        externals.add(new SVNExternal(external.getPath(), external.getUnresolvedUrl(), external.getRawValue()));
      }
    }
    return externals;
  }

  /**
   * Copies HEAD of from to the new folder to, making its missing parents.
   */
  public void copy(SVNURL from, SVNURL to, String message) throws SVNException {
    SVNCopySource source = new SVNCopySource(SVNRevision.HEAD, SVNRevision.HEAD, from);
    manager.getCopyClient().doCopy(new SVNCopySource[] { source }, to, false, true, true, message, null);
  }

  /**
   * Checks out the files at the top of url, without its folders and externals.
   */
  public void checkout(SVNURL url, File workingCopy) throws SVNException {
    manager.getUpdateClient().doCheckout(url, workingCopy, SVNRevision.HEAD, SVNRevision.HEAD, SVNDepth.FILES, false);
  }

  /**
   * Sets the property of the folder at url at HEAD, and commits it.
   */
  public void setProperty(SVNURL url, String name, String value, String message) throws SVNException {
    manager.getWCClient().doSetProperty(url, name, SVNPropertyValue.create(value), SVNRevision.HEAD, message, null, false, null);
  }

  public void commit(File workingCopy, String message) throws SVNException {
    manager.getCommitClient().doCommit(new File[] { workingCopy }, false, message, null, null, false, false, SVNDepth.INFINITY);
  }
}
