/*
 * Holds the help topic ID used by the ArisID configuration page.
 */
package oracle.arisidext.project;

public class ArisIdProjectConstants {

  public static final String IGFCONFIG_WIZARD_HELPTOPIC =
          "f1_igfconfigsettings_html";
  
}
