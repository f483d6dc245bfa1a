/*
 * Immutable description of one CARML template shipped with the extension, plus the fixed list of
 * all templates. The panel shows this list, using `toString` for each row. The builder model reads
 * the file name to load the template, the map file name to copy a map file, and the URI part to
 * build the CARML URI.
 */
package oracle.arisidext.project.carmlbuilder;

public class CarmlFileTemplate {

	/** Display name shown in wizard */
	private String displayname;

	/** XML file distributed with the Extension */
	private String filename;

	/** Description shown in wizard */
	private String description;

	/** XML mapfile */
	private String mapfilename;

	/** Base part of the CARML URI */
	private String carmlURI;

	/**
	 * Array order is the list order in the panel, and index 0 is the default selection. Only the
	 * first entry has no map file, so no map file is copied for it. The three Parameterized
	 * entries reuse the map files of the User, Enterprise Role and combined entries.
	 */
	private static final CarmlFileTemplate[] templates = {
			new CarmlFileTemplate("Empty CARML File",
			                      "empty-carml.xml",
			                      "A CARML file with no pre-defined data definitions or interactions",
			                      null, null),
			new CarmlFileTemplate("User",
			                      "inetorgperson.xml",
			                      "A CARML file with standard inetOrgPerson data definitions and related interactions",
			                      "inetorgperson-map.xml", "User"),
			new CarmlFileTemplate("Enterprise Role",
			                      "groupofuniquenames.xml",
			                      "A CARML file with standard groupOfUniqueNames data definitions and realted interactions",
			                      "groupofuniquenames-map.xml", "Role"),			                      
			new CarmlFileTemplate("User & Enterprise Role",
			    					  "userrole.xml",
			    					  "A CARML file with standard inetOrgPerson & groupOfUniqueNames data definitions and related interactions",
			    					  "userrole-map.xml","UserRole"),
		    new CarmlFileTemplate("Fusion App User",
			                      "idxperson.xml",
			                      "A CARML file with fusion application user data definitions and interactions",
			                      "idxperson-map.xml","IDXUser"),
		    new CarmlFileTemplate("Fusion App Enterprise Role",
		                      	  "idxgroup.xml",
		                      	  "A CARML file with fusion application enterprise role data definitions and interactions",
		                      	  "idxgroup-map.xml","IDXRole"),
			new CarmlFileTemplate("Fusion App User & Enterprise Role",
			    					  "idxuserrole.xml",
			    					  "A CARML file with fusion application user & enterprise role data definitions and interactions",
			    					  "idxuserrole-map.xml","IDXUserRole"),
			    					  
			new CarmlFileTemplate("Parameterized User",
			                      "adfuser.xml",
			                      "A CARML file supporting simplified interactions for managing users",
			                      "inetorgperson-map.xml","ADFUser"),
			                      
			new CarmlFileTemplate("Parameterized Role",
					              "adfrole.xml",
					              "A CARML file supporting with simplified interactions for managing Roles",
					              "groupofuniquenames-map.xml","ADFRole"),
					              
				new CarmlFileTemplate("Parameterized User and Role",
			                      "adfuserrole.xml",
			                      "A CARML file with with user and role interactions simplified for ADF developerment",
			                      "userrole-map.xml","ADFUserRole")			                      
															      							              
	};

	/**
	 * `JList` renders each template with this text.
	 */
	@Override
	public String toString() {
		return displayname;
	}

	public CarmlFileTemplate(String displayname, String filename,
	                         String description, String mapfilename,
	                         String carmlURI) {
		this.displayname = displayname;
		this.filename = filename;
		this.description = description;
		this.mapfilename = mapfilename;
		this.carmlURI = carmlURI;
	}

	/**
	 * Returns the shared array itself, so a change made by any caller is seen by every later
	 * panel.
	 */
	public static CarmlFileTemplate[] getTemplates() {
		return templates;
	}

	public String getDisplayname() {
		return displayname;
	}

	public String getFilename() {
		return filename;
	}

	public String getDescription() {
		return description;
	}

	public String getMapfilename() {
		return mapfilename;
	}

	public String getCarmlURI() {
		return carmlURI;
	}
}
