/*
 * Adds a library to projects whose technology scope holds the bundle's TECHNOLOGY_KEY value, using
 * a chain of IDE observers. initialize attaches prjtCreationObs to every open workspace and to
 * each workspace added later. That observer attaches prjtObs to each project added to a workspace.
 * On the project's OBJECT_CLOSED message, prjtObs detaches itself, checks the project's technology
 * keys and, if the key is present, adds the LIBRARY_NAME library and saves the project.
 */
package oracle.arisidext.project;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

import oracle.ide.Addin;
import oracle.ide.Ide;
import oracle.ide.model.Observer;
import oracle.ide.model.Project;
import oracle.ide.model.Subject;
import oracle.ide.model.TechnologyScopeConfiguration;
import oracle.ide.model.UpdateMessage;
import oracle.ide.model.Workspace;
import oracle.ide.model.Workspaces;
import oracle.jdeveloper.model.JProjectLibraries;

/***
 * ArisIDProjectCreation is responsible  for supplementing the creation of a 
 * <code>Project</code> object such that it is ArisID/CARML savvy . This will happen 
 * when a project is created using the new project wizard and within that choosing the 
 * ArisID technology.
 */
public class ArisIDProjectCreation
  implements Addin {

  public ArisIDProjectCreation() {
    
  }
  
  public void initialize() {
    
    Workspaces workspaces;

    // Without a Workspaces node there is nothing to observe, so the addin does nothing.
    workspaces = (Workspaces) (Ide.getSystem().getChild(Workspaces.class));

    if (workspaces == null) {
      return;
    }
    
    // Workspaces that are already open send no CHILD_ADDED message, so they are wired here; later
    // ones are wired by the observer attached below.
    for (Workspace workspace : workspaces.workspaces()) {
      workspace.attach(prjtCreationObs);
    }
    
    // Each added child is cast to Workspace, so every child of Workspaces is expected to be one.
    workspaces.attach(new Observer() {

      public void update(final Object observed, final UpdateMessage msg) {
        if (msg.getMessageID() == UpdateMessage.CHILD_ADDED) {
          for (final Object o : msg.getAddObjects()) {
            ((Workspace) o).attach(prjtCreationObs);
          }
        }
      }
    });
  }

  
  /**
   * One instance is shared by all workspaces; only added children that are Project instances get
   * prjtObs.
   */
  final Observer prjtCreationObs = new Observer() {

    public void update(final Object object, final UpdateMessage msg) {

      if (msg.getMessageID() == UpdateMessage.CHILD_ADDED) {
        for (final Object o : msg.getAddObjects()) {
          if (o instanceof Project) {
            final Project p = (Project) o;
            p.attach(prjtObs);
          }
        }
      }
    }
  };

  final Observer prjtObs = new Observer() {

    public void update(final Object object, final UpdateMessage msg) {
      // Detaching first means the check and library addition run once per attachment, on the first
      // close message.
      if (msg.getMessageID() == UpdateMessage.OBJECT_CLOSED) {
        ((Subject)object).detach(this);
        Project p = (Project) object;
        TechnologyScopeConfiguration configuration = TechnologyScopeConfiguration.getInstance(p);
        
        List<String> keys =
          Arrays.asList(configuration.getTechnologyScope().getTechnologyKeys());
        if (keys.contains(ArisIDBundle.get(ArisIDBundle.TECHNOLOGY_KEY))) {
          System.out.println("Supplementing project creation...");
          doPostCreationProcessing(p);
        }
      }
    }
  };

  /**
   * The project is saved right after the library is added so the change is persisted; a save
   * failure is printed and not rethrown.
   */
  private void doPostCreationProcessing(Project project) {
    JProjectLibraries jprLibs = JProjectLibraries.getInstance(project);
    jprLibs.addLibrary(ArisIDBundle.get(ArisIDBundle.LIBRARY_NAME));
    try {
      project.save();
    } catch (IOException e) {
      e.printStackTrace();
    }
    
  }
}
