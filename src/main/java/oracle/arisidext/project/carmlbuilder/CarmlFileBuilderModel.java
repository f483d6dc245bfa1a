/*
 * Creates a new CARML XML file from a chosen template. The constructor points the default
 * directory at the project's output directory plus `/CARML/`, and the panel then stores the chosen
 * template through `setTemplate`. `buildFile` lets the superclass create the node, then
 * `writeFromTemplate` fills its buffer and the node is saved. After that, `createMapfile` copies
 * the template's map file. The two private steps share `carmlUriUID`, so the template must be
 * written before the map file is named.
 */
package oracle.arisidext.project.carmlbuilder;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URISyntaxException;
import java.net.URL;

import javax.ide.extension.Extension;

import oracle.arisidext.project.ArisIDBundle;
import oracle.arisidext.project.CarmlXmlSourceNode;
import oracle.ide.Context;
import oracle.ide.ExtensionRegistry;
import oracle.ide.Ide;
import oracle.ide.model.Node;
import oracle.ide.model.TextNode;
import oracle.javatools.buffer.TextBuffer;
import oracle.javatools.data.HashStructure;
import oracle.jdeveloper.builder.SourceModel;
import oracle.jdeveloper.builder.file.FileBuilderModel;

public class CarmlFileBuilderModel extends FileBuilderModel {
    
    /**
     * Set by the panel; when it is still null, `buildFile` returns false after the superclass has
     * run.
     */
    private CarmlFileTemplate template;
    /**
     * Built by `writeFromTemplate` from the project name and the template URI, and later used by
     * `createMapfile` to name the map file.
     */
    private String carmlUriUID = "";
    /**
     * Placeholder text in the template that `writeFromTemplate` replaces with `carmlUriUID`.
     */
    private static final String CARMLURI_UID = "CARMLURI_UID";
    
    public CarmlFileBuilderModel(Context context) {
        super(context,".xml");
        
        try {
            String outputDirectory = null;
            // The project's path settings; when present, they provide the configured output
            // directory.
            HashStructure paths = (HashStructure)Ide.getActiveProject().getProperties().getObject("oracle.jdevimpl.config.JProjectPaths");
            if ( paths != null )
                outputDirectory = paths.getString("outputDirectory");
            // Fallback when no output directory is configured: a `file:` URL for the project's
            // base directory plus `/classes`.
            if ( outputDirectory == null )
                outputDirectory = "file:" + Ide.getActiveProject().getBaseDirectory() + "/classes";
            
            setDirectory(new URL(outputDirectory + "/CARML/"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    public String getFileType() {
        return "CARML XML file";
    }

    public String getBuilderType() {
        return "CARML file";
    }

    protected String getBaseName() {
        return "UntitledCARML.xml";
    }

    protected SourceModel createSourceModel() {
        return (new CarmlXmlSourceModel());
    }
    
    /**
     * Fills the new node from the selected template, saves it and, if the
     * template has one, copies the matching map file next to it.
     */
    @Override
    protected boolean buildFile(Node node) {
        if (super.buildFile(node)) {
            TextNode textNode = (TextNode) node;
            if ( template == null ) {
                return false;
            }
            
            // A template that cannot be read fails the build before anything is saved.
            if ( !this.writeFromTemplate(textNode) ) {
                return false;
            }
            
            try {
                // A failed save ends the build with false, and no map file is copied.
                node.save();
            } catch (IOException ioe) {
                return false;
            }
            
            // The map file copy needs carmlUriUID, which writeFromTemplate has just set.
            if ( template.getMapfilename() != null )
                createMapfile(textNode);
            
            return true;
        }
        return false;
    }
    
    public void setTemplate(CarmlFileTemplate newTemplate) {
        this.template = newTemplate;
    }
    
    public CarmlFileTemplate getTemplate() {
        return template;
    }

    // Copies the template into the node's buffer and replaces the CARML URI placeholder; false when
    // the template could not be read.
    private boolean writeFromTemplate(TextNode node) {
        TextBuffer tb = node.acquireTextBuffer();
        
        ExtensionRegistry registry = ExtensionRegistry.getExtensionRegistry();
        Extension ext = registry.findExtensionEvenIfNotLoaded(ArisIDBundle.get(ArisIDBundle.EXTENSION_ID));
        File instDir = registry.getInstallDirectory(ext); // get installation folder of extension
        // Templates live in the extension's install folder, under the bundle's template path,
        // joined with the template's file name.
        String absPath = instDir.getPath() + ArisIDBundle.get(ArisIDBundle.PATH_TO_CARML_TEMPLATES) + File.separator + this.template.getFilename() ;
        
        try {
            // The write lock covers both the append and the placeholder edit; the `finally` block
            // releases it on every path, including read errors.
            tb.writeLock();

            FileInputStream templateStream = new FileInputStream(absPath);
            byte[] buff = new byte[100]; 
            int bytesRead = templateStream.read(buff); // read in bytes
            
            while (bytesRead != -1) {
                // Each chunk of up to 100 bytes is decoded with the platform default charset and
                // appended in read order.
                tb.append((new String(buff,0,bytesRead)).toCharArray());
                bytesRead = templateStream.read(buff);
            }
            templateStream.close();
            
            String projName = Ide.getActiveProject().getShortLabel();
            // The project name is cut at its first dot. For example, "Demo.jpr" becomes "Demo"
            // and, with the template URI "User", the result is "Demo.User". A name with no dot is
            // kept whole.
            carmlUriUID = (projName.indexOf(".") < 0) ? projName : projName.substring(0, projName.indexOf("."));
            carmlUriUID += "." + this.template.getCarmlURI();
            
            // Only the first occurrence of the placeholder is replaced.
            int loc = tb.getString(0, tb.getLength() - 1).indexOf(CARMLURI_UID);
            if ( loc > 0 ) {
                // Removing and then inserting at the same offset swaps the placeholder for the
                // computed URI in place.
                tb.remove(loc, CARMLURI_UID.length());
                tb.insert(loc, carmlUriUID.toCharArray());
            }
            
        } catch (IOException ioe) {
            // Read errors are logged and reported to buildFile, which then fails the build.
            ioe.printStackTrace();
            System.out.println("Error reading from template file.");
            return false;
        } finally {
            tb.writeUnlock();
        }
        return true;
    }
    
    // Copies the template's map file into the directory of the new CARML file.
    private void createMapfile(TextNode node) {
        ExtensionRegistry registry = ExtensionRegistry.getExtensionRegistry();
        Extension ext = registry.findExtensionEvenIfNotLoaded(ArisIDBundle.get(ArisIDBundle.EXTENSION_ID));
        File instDir = registry.getInstallDirectory(ext); // get installation folder of extension
        String templateMapfile = instDir.getPath() + ArisIDBundle.get(ArisIDBundle.PATH_TO_CARML_TEMPLATES) + File.separator + this.template.getMapfilename() ;
        // Every character that is not a letter or digit becomes an underscore. For example,
        // "Demo.User" gives "igf-map-config-Demo_User.xml".
        String mapfile = "igf-map-config-"+carmlUriUID.replaceAll("[^a-zA-Z0-9]", "_")+".xml";
        
        try {
            // The map file is placed beside the CARML file. If the URI cannot be converted or has
            // no parent, the bare name stays, and it resolves against the working directory.
            File carmlFile = new File(node.getURL().toURI());
            String carmlDir = carmlFile.getParent();
            if ( carmlDir != null ) {
                mapfile = carmlDir + File.separator + mapfile;
            }
        } catch (URISyntaxException ioe) {
            // do nothing
        }
        
        // Try-with-resources closes both streams. Any failure is swallowed, so a missing map file
        // never changes the result of `buildFile`.
        try (InputStream inMapfile = new FileInputStream(templateMapfile);
             OutputStream outMapfile = new FileOutputStream(mapfile)) {
            byte[] buf = new byte[1024];
            int len;
            
            while ((len = inMapfile.read(buf)) > 0){
                    outMapfile.write(buf, 0, len);
            }
            
        } catch (Exception e){/* ignore */}
    }

    /**
     * Tells the builder to create `CarmlXmlSourceNode` instances with the `.xml` extension.
     */
    private class CarmlXmlSourceModel extends SourceModel {
        public CarmlXmlSourceModel() {
        }

        public String getExtension() {
            return ".xml";
        }

        protected Class<CarmlXmlSourceNode> getNodeType() {
            return CarmlXmlSourceNode.class;
        }
    }

}
