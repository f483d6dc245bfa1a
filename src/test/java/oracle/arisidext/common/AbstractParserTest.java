package oracle.arisidext.common;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.awt.EventQueue;
import java.util.Collections;

import oracle.arisidext.TestHost;
import oracle.arisidext.carmleditor.CarmlXmlKeys;
import oracle.arisidext.carmleditor.datadefs.model.DataDefModel;
import oracle.arisidext.common.models.AbstractParser;
import oracle.bali.xml.model.AbstractModel;
import oracle.bali.xml.model.XmlModel;

import org.junit.jupiter.api.Test;
import org.w3c.dom.Element;

/** The parser every editor job goes through: reloads after a failed one, and nodes of another file. */
public class AbstractParserTest {

  /** A parser beside the editor's own on its model; it counts its loads and fails one when asked. */
  private static class Probe extends AbstractParser {
    volatile boolean fail;
    volatile int loads;

    Probe(AbstractModel m) {
      super(m);
    }

    public void loadFromModel(AbstractModel m) {
      // Counted before the throw, so the failed reload is part of the total asserted below.
      loads++;
      if (fail) {
        // Cleared before the throw, so every later reload succeeds.
        fail = false;
        throw new IllegalStateException("reload failed");
      }
    }

    protected void clearRepr() {
    }
  }

  private static XmlModel openCarml() throws Exception {
    XmlModel m = TestHost.open(TestHost.copy("carml.xml")).getContext().getModel();
    TestHost.flush();
    return m;
  }

  @Test
  public void aFailedReloadLeavesLaterReloadsFree() throws Exception {
    XmlModel m = openCarml();
    Probe p = new Probe(m);
    Element root = m.getDocument().getDocumentElement();
    // Only the first reload after this fails, because the probe clears the flag as it throws.
    p.fail = true;
    // an edit on the event thread whose reload throws
    EventQueue.invokeAndWait(() -> {
      try {
        p.changeObject(root, CarmlXmlKeys.ROOT_DESCRIPTION, "first");
      } catch (IllegalStateException expected) {
      }
    });
    // then an edit from a worker thread, as the entity deletes make
    Thread worker = new Thread(() -> p.changeObject(root, CarmlXmlKeys.ROOT_DESCRIPTION, "second"));
    // A daemon thread, so a worker stuck on the lock cannot keep the test JVM running.
    worker.setDaemon(true);
    worker.start();
    // The join is bounded, so a hung reload fails the assertion below instead of blocking the run.
    worker.join(10000);
    assertFalse(worker.isAlive(), "the worker's reload waits for ever on the lock");
    assertEquals(3, p.loads);
    assertEquals("second", root.getAttribute("Description"));
  }

  @Test
  public void addingUnderANodeOfAnotherFileChangesNeither() throws Exception {
    XmlModel m = openCarml();
    // Its own copy of carml.xml, so foreign belongs to a document that m does not hold.
    XmlModel other = openCarml();
    DataDefModel ddm = new DataDefModel(m);
    Element foreign = other.getDocument().getDocumentElement();
    int children = foreign.getChildNodes().getLength();
    ddm.addObject(foreign, CarmlXmlKeys.ROLE, Collections.singletonMap(CarmlXmlKeys.NAME, "boss"));
    assertEquals(children, foreign.getChildNodes().getLength());
    // Neither model may be dirty: the add under a foreign node must change nothing.
    assertFalse(m.isDirty());
    assertFalse(other.isDirty());
  }
}
