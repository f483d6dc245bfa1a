/* Stand-in for the host IDE's oracle.ide.model.Subject: something observers can attach to. */
package oracle.ide.model;

public interface Subject {
  void attach(Observer observer);

  void detach(Observer observer);
}
