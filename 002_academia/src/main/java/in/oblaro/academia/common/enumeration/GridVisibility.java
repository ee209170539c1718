package in.oblaro.academia.common.enumeration;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonValue;

public enum GridVisibility {

	SHOW("SHOW", "Show"),
	HIDE("HIDE","Hide"),
	REMOVE("REMOVE","Remove");
	
	/**
	 * A public, mutable list filled in the static block below and shared by every caller of
	 * getgridVisibility.
	 */
	public static List<GridVisibility> gridVisibilities;

    /*
     * <p>
     * This block initializes each reference of the defined keys and values to the static list.
     * </p>
     */
    static {
    	gridVisibilities = new ArrayList<GridVisibility>();
    	gridVisibilities.add(SHOW);
    	gridVisibilities.add(HIDE);
    	gridVisibilities.add(REMOVE);
    }

    private String codeName;
    private String codeValue;

    GridVisibility(String codeName, String codeValue){
        this.codeName = codeName;
        this.codeValue = codeValue;
    }

    /*
     * <p>
     * Get codeName. Key is codeName
     * </p>
     * 
     * @return String which represents the codeName of each defined key.
     */
    public String toCodeName() {
        return codeName;
    }

    /*
     * <p>
     * Converts codeName to its corresponding declared key
     * </p>
     * 
     * @param codeName for a specific key
     * 
     * @return key
     * 
     */
    
    public static GridVisibility fromCodeName(final String codeName) {
    	// A null codeName throws NullPointerException. An unknown one returns null, whereas create
    	// throws instead.
    	GridVisibility portalEnum = null;
		switch (codeName) {
		case "SHOW":
			portalEnum = SHOW;
			break;
		case "HIDE":
			portalEnum = HIDE;
			break;
		case "REMOVE":
			portalEnum = REMOVE;
			break;
		}
		return portalEnum;
    }
    
    @Override
    public String toString() {
        return super.toString();
    }

    /**
     * Jackson writes the code name, e.g. HIDE becomes "HIDE".
     */
    @JsonValue
    public String toValue() { 
        StringBuilder builder = new StringBuilder();
        builder.append(codeName);
        return builder.toString();
    }
    
    /**
     * Jackson reads through here. The match against the current codeName is exact and
     * case-sensitive, so "hide" is rejected. Null or an unmatched string throws
     * IllegalArgumentException.
     */
    @JsonCreator
    public static GridVisibility create(String value) {
        if (value == null) { 
            throw new IllegalArgumentException();
        }
        for (GridVisibility v : values()) { 
            if (value.equals(v.codeName)) { 
                return v;
            }
        }
        throw new IllegalArgumentException();
    }
    
    public String getCodeName() {
        return codeName;
    }
    
    /**
     * This changes the shared constant and what create accepts, but not the fixed strings matched
     * in fromCodeName.
     */
    public void setCodeName(String codeName) {
    	this.codeName = codeName;
    }

    public String getCodeValue() {
        return codeValue;
    }
    
    public void setCodeValue(String codeValue) {
    	this.codeValue = codeValue;
    }
    
    /*
     * <p>
     * This accessor allows any application to iterate over the key enumeration.
     * </p>
     * 
     * @return List of Grid Visibility keys
     */
    public static List<GridVisibility> getgridVisibility(){
    	return gridVisibilities;
    }
}
