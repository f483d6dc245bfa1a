package oracle.arisidext.project.ovdhome;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URL;
import java.nio.channels.FileChannel;

import javax.ide.extension.Extension;

import oracle.arisidext.project.ArisIDBundle;
import oracle.arisidext.project.properties.ArisIdConfig;
import oracle.ide.ExtensionRegistry;
import oracle.ide.model.Node;
import oracle.ide.model.Project;
import oracle.ide.net.URLFileSystem;
import oracle.ide.util.SwingWorker;
import oracle.javatools.dialogs.progress.IndeterminateProgressMonitor;
import oracle.jdeveloper.runner.RunConfiguration;
import oracle.jdeveloper.runner.RunConfigurations;

/**
 * SwingWorker to handle the threaded creation of a default, turn-key
 * OVD Home for our new Arisid project.
 *
 */
public class CreateDefaultOVDHome extends SwingWorker {

    /**
     * Captured once so the worker never reads the project's URL again from its own thread.
     */
    private final URL projectURL;
    private final IndeterminateProgressMonitor monitor;
    // Absolute path of the OVD home template inside the extension's install directory.
    private String absOVDPath;

    private Project project;
    private Runnable onFinish;
    private boolean j2se;


    /**
     * Make a new instance of this worker.
     *
     * @param monitor the progress monitor of this constructor
     * @param p the project to work in
     * @param mode is that mode j2se = true or j2ee = false.
     */
    public CreateDefaultOVDHome(IndeterminateProgressMonitor monitor, Project p,
                                boolean mode) {
        super();
        this.monitor = monitor;
        this.projectURL = p.getURL();
        this.project = p;
        this.j2se = mode;
        // The extension may not be loaded yet, so the lookup must not require it to be.
        Extension ext = ExtensionRegistry.getExtensionRegistry().findExtensionEvenIfNotLoaded(ArisIDBundle.get(ArisIDBundle.EXTENSION_ID));
        File instDir = ExtensionRegistry.getExtensionRegistry().getInstallDirectory(ext);
        // Plain string concatenation, so the bundle value must begin with a path separator.
        this.absOVDPath = instDir.getPath()+ArisIDBundle.get(ArisIDBundle.PATH_TO_OVDHOME);
    }

    // Documented in SwingWorker.  We return an Exception instance on failure.
    public Object construct() {
        // Paired with finish() in the finally block, so the monitor stops on success and on
        // failure alike.
        this.monitor.start();
        try {
            // Create the carml home and add this to the project
            File carml = createCarmlHome();
            // The project is saved here and again at the end, so the CARML node is stored even if
            // making the OVD home fails.
            project.add(new Node(carml.toURI().toURL()),"resourcesContentSet");
            project.save();
            // Both config setters run only after the directory was created, since the getters drop
            // entries whose URL cannot be opened.
            ArisIdConfig.getInstance(project).setCarmlDirectory(carml.toURI().toURL());

            // Create the config dir
            File ovdconf = this.j2se? createOVDHome():null;
            if (ovdconf != null) {
                ArisIdConfig.getInstance(project).setOVDConfDirectory(ovdconf.toURI().toURL());
                project.add(new Node(ovdconf.toURI().toURL()),"resourcesContentSet");
                RunConfiguration rc = createRC(ovdconf,carml);
                RunConfigurations.addRunConfiguration(project,rc);
                RunConfigurations.setActiveRunConfiguration(project,rc);
            }

            project.save();
        }
        catch (IOException e) {
            // The exception is returned, not thrown, so the caller must check whether the result
            // is an Exception or Boolean.TRUE.
            return e;
        }
        finally {
            this.monitor.finish();
        }

        return true;
    }

    /**
     * Runs the onFinish callback, if one was set.
     */
    public void finished() {
        // The callback is optional; without one, finishing does nothing.
        if (onFinish != null) {
            onFinish.run();
        }
    }

    private RunConfiguration createRC(File ovdconf, File carml) {
        RunConfiguration rc = new RunConfiguration();
        rc.setName("ArisID Default");
        // Options are joined with spaces unquoted, so a path holding a space splits into separate
        // arguments.
        String s = "-Digf.arisidbeans.carmlloc="+carml.getPath();
        if (ovdconf != null) {
            s += " -Digf.arisidstack.home="+ovdconf.getPath();
        }
        rc.setJavaOptions(s);
        return rc;
    }


    private File createCarmlHome() throws IOException {
        // The CARML directory goes under the project's classes directory.
        File output = new File(new File(URLFileSystem.getPlatformPathName(projectURL)).getParent() +
                               File.separator + "classes" + File.separator+"CARML");

        // Missing parents are made too, and a directory left by an earlier run is kept.
        if (!output.isDirectory() && !output.mkdirs()) {
            throw new IOException("Failed to create CARML directory.");
        }

        return output;
    }

    private File createOVDHome() throws IOException {
        File ovdtemplate = new File(absOVDPath);
        File outputPar = new File(new File(URLFileSystem.getPlatformPathName(projectURL)).getParent() +
                                File.separator + ArisIDBundle.get(ArisIDBundle.OVDHOME_TOPLEVEL));

        // Both directories are made before the template is checked, so a missing template leaves
        // empty directories behind.
        if (!outputPar.mkdir()) {
            throw new IOException("Failed to create ovdhome directory.");
        }
        File output = new File(outputPar.toString() + File.separator + ArisIDBundle.get(ArisIDBundle.OVDHOME_CONF_DIR));

        if (!output.mkdir()) {
            throw new IOException("Failed to create ovdhome/conf directory.");
        }

        if (!ovdtemplate.exists()) {
            throw new IOException("Failed to find ovdhome directory.");
        }

        // Only the template's top-level entries are copied with channels; a subdirectory entry
        // would fail to open as a file.
        File[] files = ovdtemplate.listFiles();
        for (File file: files) {
            String filename = file.getName();
            File outFile = new File(output.toString() + File.separator + filename);
            FileChannel reader = new FileInputStream(file).getChannel();
            FileChannel putter = null;
            try {
                    putter = new FileOutputStream(outFile).getChannel();
                    // A single transferTo call is relied on to copy the whole file.
                    reader.transferTo(0,reader.size(),putter);
            }
            catch (IOException e) {
                System.out.println("Error in opening the file " + e.getMessage());
                throw e;

            }
            finally {
             if (reader != null) {
                 reader.close();
             }
                if (putter != null)
                    putter.close();
            }
        }
        return output;
    }

    /**
     * This runnable gets called when we're done.
     * @param r the callback to run when the worker has finished
     */
    public void setOnFinish(Runnable r) {
        onFinish = r;
    }

}
