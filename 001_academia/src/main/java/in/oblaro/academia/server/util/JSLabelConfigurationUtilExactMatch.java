package in.oblaro.academia.server.util;

/**
 * Its path constants are not read by JSLabelUtility, which repeats the same paths as literals.
 */
public class JSLabelConfigurationUtilExactMatch {
	  public static final String JS_FOLDER_PATH = "/home/devuser/rsBundleNew/src/";
	  public static final String NEW_JS_FOLDER_PATH = "/home/devuser/rsBundleNew/generated/";
	  
	  /**
	   * This method will take a label and, if it equals one of the configured labels, convert it
	   * into the expected label; otherwise the label is returned unchanged.
	   * 
	   * @param label
	   * @return newLabel which will return after changing existing label.
	   */
	  public static String changelLable(String label) 
	  {
	    String newString = label;
	    // Matching is exact and case-sensitive, and label must not be null. Any other text is
	    // returned unchanged.
	    if (label.equals("Short Name")) 
	    {
	      newString = label.replace("Short Name", "Tribe");
	      return newString;
	    } 
	    else if (label.equals("Sub Departments")) 
	    {
	      newString = label.replace("Sub Departments", "SUB Departments");
	      return newString;
	    } 
	    else if (label.equals("Enter the Password in this field")) 
	    {
	      newString = label.replace("Enter the Password in this field", "Enter the PASSWORD in this field");
	      return newString;
	    }
	    return newString;
	  }

}
