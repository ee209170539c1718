/*
 * Lists the three campaign statuses, each pairing a code name that serves as its JSON form with a
 * display label. Jackson serializes a constant via toValue and deserializes via create, which
 * throws on unknown input. fromCodeName returns null for unknown codes instead. The static list
 * exposes the statuses in declaration order.
 */
package in.oblaro.academia.common.enumeration;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonValue;

public enum CampaignStatusEnum {
	OPEN("OPEN","Open"),
	COMPLETED("COMPLETED","Completed"),
	CANCELLED("CANCELLED","Cancelled");
	
    private String codeName;
    private String codeValue;
    /**
     * The static block fills this with OPEN, COMPLETED and CANCELLED, in that order.
     */
    public static List<CampaignStatusEnum> campaignStatusEnum=new ArrayList<>();
	
	
	static {
		campaignStatusEnum.add(OPEN);
		campaignStatusEnum.add(COMPLETED);
		campaignStatusEnum.add(CANCELLED);
		
	}
    
    

    CampaignStatusEnum(String codeName, String codeValue) {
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

    
    public static CampaignStatusEnum fromCodeName(String codeName) {
		// Null input throws NullPointerException from the switch, and unmatched codes return null.
		switch (codeName) {
			
			case "OPEN": return OPEN;
			case "COMPLETED": return COMPLETED;
			case "CANCELLED":return CANCELLED;
			
			default: return null;
		}
	}

    @JsonCreator
    public static CampaignStatusEnum create(String value) {
      if (value == null) {
        throw new IllegalArgumentException();
      }
      for (CampaignStatusEnum v : CampaignStatusEnum.values()) {
        // Matches codeName exactly, so "Open" is rejected and ends in IllegalArgumentException.
        if (value.equals(v.codeName)) {
          return v;
        }
      }
      throw new IllegalArgumentException();
    }
    
    public static List<CampaignStatusEnum> getCampaignStatusEnum() {
		return campaignStatusEnum;
	}
  
}
