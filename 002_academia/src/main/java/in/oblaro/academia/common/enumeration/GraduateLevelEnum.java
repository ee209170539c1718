package in.oblaro.academia.common.enumeration;

import java.util.ArrayList;
import java.util.List;

/**
 * Two levels, each with a code name used for lookup and a display value.
 */
public enum GraduateLevelEnum {

	UNDERGRADUATE("UNDERGRADUATE", "Undergraduate"),
	POST_GRADUATE("POST_GRADUATE","Post Graduate");
	
    /*
     * <p>
     * To support iterating over and/or random access to the keys and values of the enumeration.
     * </p>
     */
    public static List<GraduateLevelEnum> graduateLevelEnums;

    /*
     * <p>
     * This block initializes each reference of the defined keys and values to the static list.
     * </p>
     */
    static {
    	// This is a public, mutable ArrayList shared by every caller, so adding or removing
    	// entries changes what getGraduateLevelEnums returns everywhere.
    	graduateLevelEnums = new ArrayList<GraduateLevelEnum>();
        graduateLevelEnums.add(UNDERGRADUATE);
        graduateLevelEnums.add(POST_GRADUATE);
    }

    private String codeName;
    private String codeValue;

    GraduateLevelEnum(String codeName, String codeValue){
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
    
    public static GraduateLevelEnum fromCodeName(final String codeName) {
    	// A null codeName throws NullPointerException from the String switch. An unrecognised one
    	// returns null.
    	GraduateLevelEnum gradLevel = null;
		switch (codeName) {
		case "UNDERGRADUATE":
			gradLevel = UNDERGRADUATE;
			break;
		case "POST_GRADUATE":
			gradLevel = POST_GRADUATE;
			break;
		}
		return gradLevel;
        }
    
    /**
     * Returns the constant name, e.g. "POST_GRADUATE", not the display value.
     */
    @Override
    public String toString() {
        return super.toString();
    }

    
    
    public String getCodeName() {
        return codeName;
    }
    
    /**
     * Enum constants are single shared instances, so a code name set here changes for every user
     * in the JVM.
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
     * @return List of Graduate Level Enum keys
     */
    public static List<GraduateLevelEnum> getGraduateLevelEnums(){
    	return graduateLevelEnums;
    }


}
