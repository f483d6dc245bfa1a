/*
 * Holds the English UI strings as a ListResourceBundle and offers static lookups over a bundle
 * that is loaded once. getBundle() loads the bundle named after this class on its first call and
 * caches it in instance. get() and res() look a key up in that cached bundle, and format() fills
 * the looked-up pattern with arguments through MessageFormat. getContents() hands the contents
 * table to the ResourceBundle machinery. The string constants at the end repeat some keys so code
 * can name them without literals.
 */
package oracle.arisidext.carmleditor;

import java.text.MessageFormat;
import java.util.ListResourceBundle;
import java.util.ResourceBundle;

/**
 * Wraps up all the strings set up for translation, as well as static ones
 * used for programming.  Things to note:
 * <p>
 * <i>- There is no check on key uniqueness here.  Be careful.</i>
 */

public class CarmlEditorBundle extends ListResourceBundle {

  /**
   * Holds null until the first getBundle() call, and afterwards holds the cached bundle.
   */
  private static ResourceBundle instance;


  // Boilerplate to make resource bundles work.

  public static final ResourceBundle getBundle () {
    // The bundle is resolved for the default locale at the first call, and because the result
    // stays cached, later changes to the default locale are not picked up.
    if (instance == null) {
      // The base name is this class's fully qualified name, so ResourceBundle can instantiate this
      // class and read its rows through getContents().
      instance = ResourceBundle.getBundle(CarmlEditorBundle.class.getName());
    }

    return instance;
  }

  // Convenience function
  public static String get(String key) {
    // A key absent from the table makes getString throw MissingResourceException rather than
    // return null, and a null key throws NullPointerException.
    return getBundle().getString(key);
  }

  // This convenience function is just for clarity;
  // the bundle is pretty transparent.
  public static String res(String key) {
    // Gives the same result as get(); for example, res("CARMLGENERAL") returns "General" from the
    // table below.
    return get(key);
  }


  // Another convenience function for programmatic use.

  public static String format(String key, Object... arguments) {
    // For example, format("Data_definition_referenced", "Name", 3) yields: The data definition
    // "Name" has total 3 references. MessageFormat formats numbers for the default locale, so 1000
    // shows as 1,000 in an English locale, and a single quote in a pattern acts as an escape.
    return MessageFormat.format(get(key), arguments);
  }


  // Boilerplate to make the resource bundle work.

  @Override
  public Object[][] getContents () {
    // Returns the static array itself, and each row is a {key, value} pair.
    return contents;
  }


  // START OF MATERIAL TO BE TRANSLATED

  static final Object[][] contents = {

    { "DOCUMENTINFO", "CARML File" },
    { "PREFERREDLAYOUTBASENAME", "CARML Editor Layout" },
    { "IR_TABLABEL", "Overview" },
    { "DESCRIPTION", "Description" },
    { "CARMLGENERAL", "General" },
    { "CARMLDATADEFS", "Data Definitions" },
    { "CARMLINTERACTIONS", "Data Interactions" },
    { "DDEF_ATTRIBUTE", "Attributes" },
    { "DDEF_PREDICATE", "Predicates" },
    { "DDEF_ROLE", "CARML Roles" },
    { "DDEF_POLICY", "Privacy Constraints" },
    { "INTER_TAB_SHORTHELP", "Select an interaction to see its references and filter."},
    { "INTER_ENTITY_DESCRIPT", "Entities:"},
    { "INTER_INTXN_DESCRIPT", "Entity Interactions"},
    { "INTER_REFER_DESCRIPT", "Entity References"},
    { "INTER_FILTER_DESCRIPT", "Entities: Interactions: Input Filter"},
    { "INTER_NO_ENTITY", "No entities defined yet."},
    { "ADD_INTERACTION_DIALOG_TEXT", "Choose the attributes and type of interaction to create."},
    { "ATTR_DISPLAY_NAME_Description","CARML Description" },
    { "ATTR_DISPLAY_NAME_CarmlURI","CARML Unique Identifier" },
    { "ATTR_DISPLAY_NAME_Attribute_Name","Name" },
    { "ATTR_DISPLAY_NAME_Attribute_DisplayName","Display Name" },
    { "ATTR_DISPLAY_NAME_Attribute_Description","Description" },
    { "ATTR_DISPLAY_NAME_Attribute_DataType", "Data Type" },
    { "ATTR_DISPLAY_NAME_Attribute_Cardinality", "Cardinality" },
    { "ATTR_DISPLAY_NAME_Predicate_Name","Name" },
    { "ATTR_DISPLAY_NAME_Predicate_DisplayName","Display Name" },
    { "ATTR_DISPLAY_NAME_Predicate_Description","Description" },
    { "ATTR_DISPLAY_NAME_Role_Name","Name" },
    { "ATTR_DISPLAY_NAME_Role_DisplayName","Display Name" },
    { "ATTR_DISPLAY_NAME_Role_Description","Description" },
    { "ATTR_DISPLAY_NAME_Ref","Name" },
    { "ATTR_DISPLAY_NAME_PolicyRef","Policy Ref" },
    { "ATTR_DISPLAY_NAME_AttributeRef_Description", "Description" },
    { "ATTR_DISPLAY_NAME_PredicateRef_Description", "Description" },
    { "ATTR_DISPLAY_NAME_RoleRef_Description", "Description" },
    { "ATTR_DISPLAY_NAME_AddInteraction_Description", "Description" },
    { "ATTR_DISPLAY_NAME_CompareInteraction_Description", "Description" },
    { "ATTR_DISPLAY_NAME_DeleteInteraction_Description", "Description" },
    { "ATTR_DISPLAY_NAME_FindInteraction_Description", "Description" },
    { "ATTR_DISPLAY_NAME_ModifyInteraction_Description", "Description" },
    { "ATTR_DISPLAY_NAME_ReadInteraction_Description", "Description" },
    { "ATTR_DISPLAY_NAME_SearchInteraction_Description", "Description" },
    { "ATTR_DISPLAY_NAME_AttrRefFilter_Ref", "&Name" },
    { "ATTR_DISPLAY_NAME_AttrRefFilter_Optional", "&Optional" },
    { "ATTR_DISPLAY_NAME_AttrRefFilter_Operator", "Ope&rator" },
    { "ATTR_DISPLAY_NAME_AttrRefFilter_PrimaryKey", "&PrimaryKey" },
    { "ATTR_DISPLAY_NAME_Filter_Match", "&Match" },
    { "Interactions_Detail_Name", "Name:" },
    { "Interactions_Detail_Type", "Type:" },
    { "Interactions_Detail_Description", "Description:" },
    { "Interactions_Detail_References_Tab", "References" },
    { "Interactions_Detail_Filters_Tab", "Filters" },
    { "Delete_All_References_Title", "Delete All References" },
    // Separate messages for the single and multiple data definition cases
    { "Data_definitions_referenced", "The data definitions \"{0}\" have total {1} references." },
    { "Data_definition_referenced", "The data definition \"{0}\" has total {1} references." },
    { "Delete_data_definitions_references", "Would you like to delete all references to these data definitions also along with data definition in the CARML file?" },
    { "Delete_data_definition_references", "Would you like to delete all references to this data definition also along with data definition in the CARML file?" },
    { "InteractionsBox_Short_Title", "Interactions:" },
    { "EntityBox_Deleting_Entry_Title", "Deleting an Entity" },
    { "EntityBox_Add_Entry_Title", "Add Entity" },
    { "EntityBox_Entity_Name", "&Entity Name" },
    { "InteractionType_Add", "Add" },
    { "InteractionType_Delete", "Delete" },
    { "InteractionType_Compare", "Compare" },
    { "InteractionType_Find", "Find" },
    { "InteractionType_Read", "Read" },
    { "InteractionType_Search", "Search" },
    { "InteractionType_Modify", "Modify" },
    { "NoEntitySelected", " (No entity Selected)" },
    { "Invalid_PackageName", "is not a valid package name." },
    { "Validation_Error_Header", "Validation Error" }
  };
  // END OF MATERIAL TO BE TRANSLATED

  // Manufacture convenience selectors for code use.

  public static final String DOCUMENTINFO = "DOCUMENTINFO";
  /**
   * Each constant's value equals its own name and must match a key in contents exactly, or get()
   * on it throws MissingResourceException.
   */
  public static final String PREFERREDLAYOUTBASENAME = "PREFERREDLAYOUTBASENAME";
  public static final String IR_TABLABEL = "IR_TABLABEL";
  public static final String DESCRIPTION = "DESCRIPTION";

  /**
   * These keys supply the tab titles; CarmlPanel passes CARMLGENERAL to get() to title its
   * wrapper.
   */
  public static final String CARMLGENERAL = "CARMLGENERAL";
  public static final String CARMLDATADEFS = "CARMLDATADEFS";
  public static final String CARMLINTERACTIONS = "CARMLINTERACTIONS";
  /**
   * These keys give the section headings of the data definitions panel.
   */
  public static final String DDEF_ATTRIBUTE = "DDEF_ATTRIBUTE";
  public static final String DDEF_PREDICATE = "DDEF_PREDICATE";
  public static final String DDEF_ROLE = "DDEF_ROLE";
  public static final String DDEF_POLICY = "DDEF_POLICY";
  /**
   * These keys give the help and heading texts used around the interactions panel, including the
   * message shown when no entity exists.
   */
  public static final String INTER_TAB_SHORTHELP = "INTER_TAB_SHORTHELP";
  public static final String INTER_ENTITY_DESCRIPT = "INTER_ENTITY_DESCRIPT";
  public static final String INTER_INTXN_DESCRIPT = "INTER_INTXN_DESCRIPT";
  public static final String INTER_REFER_DESCRIPT = "INTER_REFER_DESCRIPT";
  public static final String INTER_FILTER_DESCRIPT = "INTER_FILTER_DESCRIPT";
  public static final String INTER_NO_ENTITY = "INTER_NO_ENTITY";
  public static final String ADD_INTERACTION_DIALOG_TEXT = "ADD_INTERACTION_DIALOG_TEXT";
}
