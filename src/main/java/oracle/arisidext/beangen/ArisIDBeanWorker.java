/*
 * Generates ArisID beans off the UI thread. construct builds the output directory from the first
 * source path entry and the package name, reflectively creates a BeanGenerator with the dialog's
 * choices, merges the previous map file into the new one, copies the map file under the IDE system
 * directory and saves the project. It returns true on success or the caught exception. finished
 * then runs the callback given to setTasksWhenDone, which must be set before the worker completes.
 */
package oracle.arisidext.beangen;

import com.oracle.igf.config.mappingjaxb.AttributesType;
import com.oracle.igf.config.mappingjaxb.CarmlOvdMapping;
import com.oracle.igf.config.mappingjaxb.EntityType;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.net.URL;
import java.util.Arrays;
import java.util.List;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.Marshaller;
import javax.xml.bind.Unmarshaller;
import javax.xml.stream.XMLInputFactory;

import oracle.ide.Context;
import oracle.ide.Ide;
import oracle.ide.model.Project;
import oracle.ide.net.URLFileSystem;
import oracle.ide.net.URLPath;
import oracle.ide.util.SwingWorker;
import oracle.javatools.dialogs.progress.IndeterminateProgressMonitor;
import oracle.jdeveloper.model.PathsConfiguration;

public class ArisIDBeanWorker extends SwingWorker {
    private Runnable uiTasksWhenDone;
    private IndeterminateProgressMonitor monitor;
    private String packageName;
    /**
     * Set by construct to the package directory under the source root.
     */
    private String pathName;
    private Context context;
    private URL carmlFile;
    private URL relationFile;
    private String objMgrTemplate;
    private String objTemplate;
    private String carmlMappingTemplate;

    ArisIDBeanWorker(IndeterminateProgressMonitor monitor,
                     Context c, String packageName,
                     URL carmlFile, URL relationFile,
                     String objMgrTemplate, String objTemplate,
                     String carmlMappingTemplate) {
        this.monitor = monitor;
        this.context = c;
        this.packageName = packageName;
        this.carmlFile = carmlFile;
        this.relationFile = relationFile;
        this.objMgrTemplate = objMgrTemplate;
        this.objTemplate = objTemplate;
        this.carmlMappingTemplate = carmlMappingTemplate;
    }

    /**
     * finished calls this callback without a null check, so it must be set before start.
     */
    public void setTasksWhenDone(Runnable tasksWhenDone) {
        this.uiTasksWhenDone = tasksWhenDone;
    }

    public Object construct() {
        // Paired with monitor.finish in the finally block below.
        monitor.start();
        Project project = context.getProject();
        PathsConfiguration pc = PathsConfiguration.getInstance(project);
        URLPath sourcePath = pc.getSourcePath();
        StringBuilder pathBuilder = new StringBuilder();
        // Package segments are appended to the first source path entry's platform path, e.g.
        // "/p/src" and "a.b" give "/p/src/a/b".
        pathBuilder.append(URLFileSystem.getPlatformPathName(sourcePath.getFirstEntry()));
        
        // split takes a regex, so the dot is escaped; an unescaped dot would match every
        // character.
        for (String s: packageName.split("\\.")) {
            pathBuilder.append(File.separator + s);
        }
        pathName = pathBuilder.toString();
        // Missing parent directories are created too; the result is not checked, so an existing
        // directory is fine.
        new File(pathName).mkdirs();

        String carmlFileName = null;
        try {
            carmlFileName = URLFileSystem.getPlatformPathName(carmlFile);
            String relationName = relationFile == null ?
                                  null :
                                  URLFileSystem.getPlatformPathName(relationFile);
            
            // load the bean generator class reflectively
            ClassLoader cl = ClassLoader.getSystemClassLoader();
            // Loaded by name through the system class loader; a ClassNotFoundException reaches the
            // outer catch and becomes the result.
            Class beanClass = cl.loadClass("org.openliberty.arisidbeans.BeanGenerator");
            Constructor cs[] = beanClass.getConstructors();
                
            // now find the right constructor
            Object bean = null;
            // The constructor is picked by an exact parameter type match in this order;
            // boolean.class matches only a primitive boolean, and the literal true below is boxed
            // into args and unboxed by newInstance.
            Class<?> expected_params[] = { String.class, String.class, String.class,
                                           String.class, boolean.class, String.class,
                                           String.class, String.class
            };
            for (Constructor c : cs) {
                if (Arrays.equals(expected_params, c.getParameterTypes())) {
                    Object[] args = { packageName, pathName, relationName, carmlFileName, true,
                                      objMgrTemplate, objTemplate, carmlMappingTemplate
                    };
                    bean = c.newInstance(args);
                    break;
                }
            }
            // With no matching constructor, the RuntimeException is caught below and returned as
            // the result.
            if (bean == null)
                throw new RuntimeException("No constructor found.");
            
            // merge the existing mapfile (if available)
            String mapfilename = null;
            // A ".old" copy beside the new map file is merged into it and then deleted; if merging
            // fails it is kept.
            String oldmapfilename = null;
            try {
                // Any failure here, including a missing getMapfileName method, is only logged, and
                // mapfilename may stay null.
                Method m = beanClass.getMethod("getMapfileName");
                mapfilename = (String)m.invoke(bean);
                if (mapfilename != null) {
                    oldmapfilename = mapfilename + ".old";
                    mergeMapfile(oldmapfilename, mapfilename);
                    // delete the old mapfile
                    new File(oldmapfilename).delete();
                }
            }
            catch (Exception e) {
                System.err.println("Exception while merging the mapfile " + mapfilename + 
                        " - " + e.getMessage());
                e.printStackTrace();
            }
 
            // copy mapfile to the system directory
            try {
                // get arisidprovider config dir
                String outputdir = Ide.getSystemDirectory() + File.separator + 
                                             "DefaultDomain" + File.separator +
                                             "config" + File.separator +
                                             "fmwconfig" + File.separator + 
                                             "arisidprovider" + File.separator +
                                             "conf";
                // get outputfile name
                String outputfile = mapfilename;
                // A null mapfilename throws NullPointerException here; the IOException catch does
                // not take it, so it reaches the outer catch and becomes the result.
                int pos = mapfilename.lastIndexOf(File.separator);
                if (pos > 0)
                    outputfile = mapfilename.substring(pos);
                outputfile = outputdir + File.separator + outputfile;

                // copy mapfile
                try (InputStream in = new FileInputStream(new File(mapfilename));
                     OutputStream out = new FileOutputStream(new File(outputfile))) {
                    // Copies in 1 KB blocks until read returns -1 at end of stream.
                    byte[] buf = new byte[1024];
                    int len;
                    // Copy failures are ignored.
                    while ((len = in.read(buf)) > 0) {
                        out.write(buf, 0, len);
                    }
                }
            }
            catch (IOException ioe) {
               // ignore copy exception
            }
            
            // Reached only when nothing above threw past its own catch.
            project.save();
        } catch (Exception ex) {
            // Any failure skips the project save and is handed back as the result.
            System.err.println("Exception during bean generation for " + carmlFileName + 
                               " - " + ex.getMessage());
            ex.printStackTrace();
            return ex;
        } finally {
            monitor.finish();
        }

        // Boxed to Boolean; the panel only checks whether the result is an Exception.
        return true;
    }

    /**
     * Carries settings from the previous map file into the newly generated one. Paging and privacy
     * control are copied whole. Per entity, matched by name, it copies bases, the RDN attribute,
     * object classes and attribute groups. Per attribute, matched by carmlname, it copies target
     * name and description. Entries with no match keep generated values; entries only in the old
     * file are dropped. The result overwrites the new file.
     */
    void mergeMapfile(String oldMapfileName, String newMapfileName) throws Exception
    {
        File oldMapfile = new File(oldMapfileName);
        File newMapfile = new File(newMapfileName);
        if ((!oldMapfile.exists()) || (!newMapfile.exists()))
        {
            //one of the 2 mapfiles does not exist, so there is nothing to merge
            return;
        }

        // The context is built from the package of the generated mapping classes.
        JAXBContext jc = JAXBContext.newInstance( "com.oracle.igf.config.mappingjaxb" );
        Unmarshaller u = jc.createUnmarshaller();
        XMLInputFactory xif = XMLInputFactory.newFactory();
        // DTD support and external entities are turned off on the stream reader used for both
        // files.
        xif.setProperty(XMLInputFactory.SUPPORT_DTD, Boolean.FALSE);
        xif.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, Boolean.FALSE);
        CarmlOvdMapping oldMap;
        CarmlOvdMapping newMap;
        try (InputStream oldIn = new FileInputStream( oldMapfile );
             InputStream newIn = new FileInputStream( newMapfile )) {
            oldMap = (CarmlOvdMapping)u.unmarshal( xif.createXMLStreamReader( oldIn ) );
            newMap = (CarmlOvdMapping)u.unmarshal( xif.createXMLStreamReader( newIn ) );
        }
        
        //merge paging and privacy-control info
        newMap.setPaging(oldMap.getPaging());
        newMap.setPrivacyControl(oldMap.getPrivacyControl());

        for (EntityType entity : newMap.getEntities().getEntity())
        {
            //merge entity info
            List<EntityType> oldEntities = oldMap.getEntities().getEntity();
            EntityType oldEntity = null;
            // The first old entity with the same name is used.
            for (EntityType e : oldEntities)
            {
                if (e.getName().equals(entity.getName()))
                {
                    oldEntity = e;
                    break;
                }
            }
            if (oldEntity == null)
                continue;
            // Each of these overwrites the generated value, even with a null from the old entity.
            entity.setSearchBase(oldEntity.getSearchBase());
            entity.setCreateBase(oldEntity.getCreateBase());
            entity.setRdnAttribute(oldEntity.getRdnAttribute());
            entity.setMultiLanguageAttributes(oldEntity.getMultiLanguageAttributes());
            entity.setObjectclasses(oldEntity.getObjectclasses());
            entity.setFilterObjectclasses(oldEntity.getFilterObjectclasses());
            entity.setPasswordAttributes(oldEntity.getPasswordAttributes());
            for (AttributesType.Attribute attr : entity.getAttributes().getAttribute())
            {
                AttributesType.Attribute oldAttr = null;
                //note: attributes are matched by carmlname from one generation to another,
                //so a changed targetname is kept
                for (AttributesType.Attribute a : oldEntity.getAttributes().getAttribute())
                {
                    if (a.getCarmlname().equals(attr.getCarmlname()))
                    {
                        oldAttr = a;
                        break;
                    }
                }
                if (oldAttr == null)
                    continue;
                attr.setTargetname(oldAttr.getTargetname());
                attr.setDescription(oldAttr.getDescription());
            }
        }

        Marshaller marshaller = jc.createMarshaller();
        // Same as Marshaller.JAXB_FORMATTED_OUTPUT.
        marshaller.setProperty("jaxb.formatted.output", Boolean.TRUE);
        // Rewrites the new map file in place; construct deletes the old copy afterwards.
        try (OutputStream mapOut = new FileOutputStream(newMapfile)) {
            marshaller.marshal(newMap, mapOut);
        }
    }

    /**
     * Runs the panel's callback, which reads construct's result through get().
     */
    public void finished() {
        this.uiTasksWhenDone.run();
    }
}
