/* Stand-in for the host IDE's oracle.ide.model.Node: a document of the IDE, known by its URL. */
package oracle.ide.model;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import oracle.ide.net.URLFileSystem;

public class Node implements Element, Subject {
  private volatile URL url;
  private final List<Observer> observers = new ArrayList<>();

  /** Used with setURL by the host, which makes nodes of a class found at run time. */
  public Node() {
  }

  public Node(URL url) {
    this.url = url;
  }

  public URL getURL() {
    return url;
  }

  public void setURL(URL url) {
    this.url = url;
  }

  /** The file (or folder) name of the URL, e.g. "MyApp.jpr". */
  public String getShortLabel() {
    URL u = url;
    return u == null ? "" : new File(URLFileSystem.getPlatformPathName(u)).getName();
  }

  /** A plain node has nothing of its own to write. */
  public void save() throws IOException {
  }

  public void attach(Observer observer) {
    synchronized (observers) {
      observers.add(observer);
    }
  }

  public void detach(Observer observer) {
    synchronized (observers) {
      observers.remove(observer);
    }
  }

  /** Sends the message to every observer (a copy of the list, so observers may detach). */
  public void notifyObservers(UpdateMessage message) {
    List<Observer> copy;
    synchronized (observers) {
      copy = new ArrayList<>(observers);
    }
    for (Observer o : copy) {
      o.update(this, message);
    }
  }

  public String toString() {
    return getShortLabel();
  }
}
