/*
 * Enumerates four things a journey assignment detail can cover, each with a code name that serves
 * as its JSON form and a display label. toValue writes the code name out, and create reads it
 * back, throwing IllegalArgumentException on null or unknown text. fromCodeName does the same
 * lookup but returns null for unknown text. findAllJourneyAssignmentDetailFor returns the list
 * built in the static block, in declaration order.
 */
package in.oblaro.academia.common.enumeration;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonValue;

public enum JourneyAssignmentDetailForEnum {
	STOP_LOCATIONS("STOP_LOCATIONS", "Stop Locations"),
	ROUTES("ROUTES", "Routes"),
	VEHICLES("VEHICLES", "Vehicles"),
	SERVICE_ROUTES("SERVICE_ROUTES", "Service Routes");	
	
	private String codeName;
	
	private String codeValue;
	/**
	 * Built once by the static block, after all four constants exist; the getter returns this same
	 * list object.
	 */
	public static List<JourneyAssignmentDetailForEnum> journeyAssignmentDetailFor;
	
	static { 
        journeyAssignmentDetailFor = new ArrayList<JourneyAssignmentDetailForEnum>(); 
        journeyAssignmentDetailFor.add(STOP_LOCATIONS); 
        journeyAssignmentDetailFor.add(ROUTES); 
        journeyAssignmentDetailFor.add(VEHICLES); 
        journeyAssignmentDetailFor.add(SERVICE_ROUTES); 
    } 
	
	JourneyAssignmentDetailForEnum(final String codeName , final String codeValue){
		this.codeName = codeName;
		this.codeValue =  codeValue;
	}
	
	public String toCodeName() {
		return this.codeName;
	}
	
	public static JourneyAssignmentDetailForEnum fromCodeName( final String codeName) {
		// A null argument makes this String switch throw NullPointerException. Matching is
		// case-sensitive, so "routes" falls through to null.
		switch (codeName) {
		case "STOP_LOCATIONS":
			return STOP_LOCATIONS;
		case "ROUTES":
			return ROUTES;
		case "VEHICLES":
			return VEHICLES;
		case "SERVICE_ROUTES":
			return SERVICE_ROUTES;
		}
		return null;
	}
	
	@Override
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
     * Jackson calls this on input: "VEHICLES" yields VEHICLES, but the label "Vehicles" matches no
     * code name and throws.
     */
    @JsonCreator
    public static JourneyAssignmentDetailForEnum create(String value) {
            if(value == null) {
                    throw new IllegalArgumentException();
            }
            for(JourneyAssignmentDetailForEnum v : values()) {
                    if(value.equals(v.codeName)) {
                            return v;
                    }
            }
            throw new IllegalArgumentException();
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
	
	public static List<JourneyAssignmentDetailForEnum> findAllJourneyAssignmentDetailFor() {
		return journeyAssignmentDetailFor;
	}
}
