/*
 * Enumerates the two campaign delivery modes, contact and distance, each with a code name and a
 * display label. JSON conversion goes through toValue, which writes the code name, and create,
 * which reads it back and throws IllegalArgumentException for null or unknown text; fromCodeName
 * is a switch lookup that returns null on a miss.
 */
package in.oblaro.academia.common.enumeration;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonValue;

public enum CampaignModeOfDeliveryEnum {
	
	CONTACT ("CONTACT", "Contact"),
	DISTANCE ("DISTANCE", "Distance");
	
	private String codeName;
	private String codeValue;
	
	/**
	 * The static block adds both constants in declaration order; getCampaignModeOfDeliveryEnum
	 * returns this modifiable list directly.
	 */
	public static List<CampaignModeOfDeliveryEnum> campaignModeOfDeliveryEnum;

	static {
		campaignModeOfDeliveryEnum = new ArrayList<>();
		campaignModeOfDeliveryEnum.add(CONTACT);
		campaignModeOfDeliveryEnum.add(DISTANCE);
	}

	CampaignModeOfDeliveryEnum(String codeName , String codeValue){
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
	
	public String toString() {
		return super.toString();
	}
	
	@JsonValue
	public String toValue() {
		StringBuilder builder = new StringBuilder();
		builder.append(this.codeName);

		return builder.toString();
	}
	
	/**
	 * A null argument throws NullPointerException, as switching on a null String does.
	 */
	public static CampaignModeOfDeliveryEnum fromCodeName(String codeName) {
		switch(codeName) {
			case "CONTACT" : return CONTACT;
			case "DISTANCE" : return DISTANCE;
		}

		return null;
	}
	
	@JsonCreator
	public static CampaignModeOfDeliveryEnum create(String value) {
		if(value == null) {
			throw new IllegalArgumentException();
		}
		for(CampaignModeOfDeliveryEnum v : values()) {
			if(value.equals(v.codeName)) {
				return v;
			}
		}
		throw new IllegalArgumentException();
	}
	public static List<CampaignModeOfDeliveryEnum> getCampaignModeOfDeliveryEnum(){
		return campaignModeOfDeliveryEnum;
	}
}
