/*
 * Offers two view options, labelled "User View" and "Consolidated View", each with a code name and
 * a display label. The code name is the JSON form: toValue emits it and create maps it back,
 * throwing IllegalArgumentException for null or unmatched input. fromCodeName instead returns null
 * for unmatched input. findAllJourneyAssignmentDetailView returns the list built in the static
 * block.
 */
package in.oblaro.academia.common.enumeration;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonValue;

public enum JourneyAssignmentDetailViewEnum {
USER_VIEW("USER_VIEW", "User View"),
CONSOLIDATED_VIEW("CONSOLIDATED_VIEW", "Consolidated View");
	
	private String codeName;
	
	private String codeValue;
	
	/**
	 * The static block fills this with USER_VIEW then CONSOLIDATED_VIEW, and
	 * findAllJourneyAssignmentDetailView returns this list itself.
	 */
	public static List<JourneyAssignmentDetailViewEnum> journeyAssignmentDetailView;
	
	 static { 
        journeyAssignmentDetailView = new ArrayList<JourneyAssignmentDetailViewEnum>(); 
        journeyAssignmentDetailView.add(USER_VIEW); 
        journeyAssignmentDetailView.add(CONSOLIDATED_VIEW); 
    } 
	
	JourneyAssignmentDetailViewEnum(final String codeName , final String codeValue){
		this.codeName = codeName;
		this.codeValue =  codeValue;
	}

	
	public String toCodeName() {
		return this.codeName;
	}
	
	public static JourneyAssignmentDetailViewEnum fromCodeName( final String codeName) {
		// Null input throws NullPointerException from the String switch. Any text other than the
		// two exact code names returns null.
		switch (codeName) {
		case "USER_VIEW":
			return USER_VIEW;
		case "CONSOLIDATED_VIEW":
			return CONSOLIDATED_VIEW;
		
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

    @JsonCreator
    public static JourneyAssignmentDetailViewEnum create(String value) {
            if(value == null) {
                    throw new IllegalArgumentException();
            }
            for(JourneyAssignmentDetailViewEnum v : values()) {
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
	
	public static List<JourneyAssignmentDetailViewEnum> findAllJourneyAssignmentDetailView() {
		return journeyAssignmentDetailView;
	}
}
