/*
 * Names the two campaign types, school presentation and non-school presentation, each pairing a
 * code name used in JSON with a longer display label. toValue writes the code name, and create
 * reads it back, throwing on anything else. fromCodeName is a lookup that returns null on a miss.
 * campaignTypeEnumList holds both types in declaration order.
 */
package in.oblaro.academia.common.enumeration;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonValue;

public enum CampaignTypeEnum {
    SCHOOL_PRESENTATION("SCHOOL_PRESENTATION","School Presentation"),
    /**
     * The code name and label differ in wording here, so lookups must use the right one: create
     * takes "NON_SCHOOL_PRESENTATION", not the label text.
     */
    NON_SCHOOL_PRESENTATION("NON_SCHOOL_PRESENTATION","Non-School Presentation campaign and Events");
    
    private String codeName;
    private String codeValue;
    public static List<CampaignTypeEnum> campaignTypeEnumList=new ArrayList<>();
	
	static {
		campaignTypeEnumList.add(SCHOOL_PRESENTATION);
		campaignTypeEnumList.add(NON_SCHOOL_PRESENTATION);
	}
    
    
    CampaignTypeEnum(String codeName, String codeValue) {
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

    
    public static CampaignTypeEnum fromCodeName(String codeName) {
		// Null throws NullPointerException, and any other unknown code yields null.
		switch (codeName) {
			
			case "SCHOOL_PRESENTATION": return SCHOOL_PRESENTATION;
			case "NON_SCHOOL_PRESENTATION": return NON_SCHOOL_PRESENTATION;
			
			
			default: return null;
		}
	}

    @JsonCreator
    public static CampaignTypeEnum create(String value) {
      // Unlike fromCodeName, this throws IllegalArgumentException for both null and unmatched
      // values.
      if (value == null) {
        throw new IllegalArgumentException();
      }
      for (CampaignTypeEnum v : CampaignTypeEnum.values()) {
        if (value.equals(v.codeName)) {
          return v;
        }
      }
      throw new IllegalArgumentException();
    }
    
    
    public static List<CampaignTypeEnum> getCampaignTypeEnumList() {
  		return campaignTypeEnumList;
  	}
  
}
