/*
 * Defines the seven campaign school priority levels, each pairing a code name, used as its JSON
 * form, with a display label. Jackson writes a constant out through toValue as its code name and
 * reads it back through create, which accepts only an exact code name. fromCodeName and
 * fromDisplayName are lookups that return null instead of throwing. Two prebuilt lists expose the
 * constants for selection: one with the six domestic and international levels, and one that also
 * adds SCHOOL_NOT_PRIORITIZED.
 */
package in.oblaro.academia.common.enumeration;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonValue;

public enum CampaignSchoolPriorityEnum {
	
	DOMESTIC_PRIORITY_P1("DOMESTIC_PRIORITY_P1","Domestic Priority P1"),
	DOMESTIC_PRIORITY_P2("DOMESTIC_PRIORITY_P2","Domestic Priority P2"),
	DOMESTIC_PRIORITY_P3("DOMESTIC_PRIORITY_P3","Domestic Priority P3"),
	DOMESTIC_PRIORITY_P4("DOMESTIC_PRIORITY_P4","Domestic Priority P4"),
	INTERNATIONAL_PRIORITY_I1("INTERNATIONAL_PRIORITY_I1","International Priority I1"),
	INTERNATIONAL_PRIORITY_I2("INTERNATIONAL_PRIORITY_I2","International Priority I2"),
	SCHOOL_NOT_PRIORITIZED("SCHOOL_NOT_PRIORITIZED","School Not Prioritized");
	
    /**
     * Upper-case key, identical to the constant name for all seven constants. create and
     * fromCodeName match it exactly.
     */
    private String codeName;
    /**
     * Human-readable label. fromDisplayName matches against it ignoring case.
     */
    private String codeValue;
    
    /**
     * Holds the six prioritized levels in declaration order and leaves out SCHOOL_NOT_PRIORITIZED.
     */
    public static List<CampaignSchoolPriorityEnum> campaignSchoolPriorityEnum=new ArrayList<>();
    /**
     * Holds the same six levels followed by SCHOOL_NOT_PRIORITIZED, seven entries in all.
     */
    public static List<CampaignSchoolPriorityEnum> campaignAllSchoolPriorityEnum=new ArrayList<>();
	
	
	static {
		// Enum constants are initialized before later static members, so this block runs after
		// every constant exists and each add receives a non-null instance.
		campaignSchoolPriorityEnum.add(DOMESTIC_PRIORITY_P1);
		campaignSchoolPriorityEnum.add(DOMESTIC_PRIORITY_P2);
		campaignSchoolPriorityEnum.add(DOMESTIC_PRIORITY_P3);
		campaignSchoolPriorityEnum.add(DOMESTIC_PRIORITY_P4);
		campaignSchoolPriorityEnum.add(INTERNATIONAL_PRIORITY_I1);
		campaignSchoolPriorityEnum.add(INTERNATIONAL_PRIORITY_I2);
		
		campaignAllSchoolPriorityEnum.add(DOMESTIC_PRIORITY_P1);
		campaignAllSchoolPriorityEnum.add(DOMESTIC_PRIORITY_P2);
		campaignAllSchoolPriorityEnum.add(DOMESTIC_PRIORITY_P3);
		campaignAllSchoolPriorityEnum.add(DOMESTIC_PRIORITY_P4);
		campaignAllSchoolPriorityEnum.add(INTERNATIONAL_PRIORITY_I1);
		campaignAllSchoolPriorityEnum.add(INTERNATIONAL_PRIORITY_I2);
		campaignAllSchoolPriorityEnum.add(SCHOOL_NOT_PRIORITIZED);
		
	}
    
    

    CampaignSchoolPriorityEnum(String codeName, String codeValue) {
      this.codeName = codeName;
      this.codeValue = codeValue;
    }
    
    public String getCodeName() {
		return codeName;
	}

	public void setCodeName(String codeName) {
		this.codeName = codeName;
	}
	
	public String getCodeValue() {
		return codeValue;
	}

	public void setCodeValue(String codeValue) {
		this.codeValue = codeValue;
	}

    /**
     * Returns the constant name, e.g. DOMESTIC_PRIORITY_P1, which here equals codeName. The label
     * is not used.
     */
    @Override
    public String toString() {
    	return super.toString();
    }

    /**
     * Get Json object value.
     *
     * @return
     */
    @JsonValue
    public String toValue() {
      StringBuilder builder = new StringBuilder();
      builder.append(codeName);
      return builder.toString();
    }

    
    public static CampaignSchoolPriorityEnum fromCodeName(String codeName) {
		// A switch on a null String throws NullPointerException, and an unknown code returns null.
		switch (codeName) {
			
			case "DOMESTIC_PRIORITY_P1": return DOMESTIC_PRIORITY_P1;
			case "DOMESTIC_PRIORITY_P2": return DOMESTIC_PRIORITY_P2;
			case "DOMESTIC_PRIORITY_P3":return DOMESTIC_PRIORITY_P3;
			case "DOMESTIC_PRIORITY_P4": return DOMESTIC_PRIORITY_P4;
			case "INTERNATIONAL_PRIORITY_I1": return INTERNATIONAL_PRIORITY_I1;
			case "INTERNATIONAL_PRIORITY_I2": return INTERNATIONAL_PRIORITY_I2;
			case "SCHOOL_NOT_PRIORITIZED": return SCHOOL_NOT_PRIORITIZED;
			default: return null;
		}
	}

    @JsonCreator
    public static CampaignSchoolPriorityEnum create(String value) {
      // Null and unknown codes both raise IllegalArgumentException, so a bad JSON value makes
      // deserialization fail instead of yielding null.
      if (value == null) {
        throw new IllegalArgumentException();
      }
      for (CampaignSchoolPriorityEnum v : CampaignSchoolPriorityEnum.values()) {
        // The match is exact and case-sensitive: "domestic_priority_p1" is rejected.
        if (value.equals(v.codeName)) {
          return v;
        }
      }
      throw new IllegalArgumentException();
    }
    
    public static List<CampaignSchoolPriorityEnum> getCampaignSchoolPriorityEnum() {
		return campaignSchoolPriorityEnum;
	}
    
    public static List<CampaignSchoolPriorityEnum> getCampaignAllSchoolPriorityEnum() {
      		return campaignAllSchoolPriorityEnum;
      	}
    
    
    public static CampaignSchoolPriorityEnum fromDisplayName(String displayName) {
    	for (CampaignSchoolPriorityEnum e : CampaignSchoolPriorityEnum.values()) {
    		// Matches the label ignoring case, so "domestic priority p1" returns
    		// DOMESTIC_PRIORITY_P1. A null or unmatched name falls through to return null.
    		if (e.getCodeValue().equalsIgnoreCase(displayName)) {
    			return e;
    		}
    	}
    	return null;
    }
  
}
