/*
 * Marks a stop as the start, the end or an intermediate point, each with a code name and a label.
 * The code name is the JSON form through toValue and create, and fromCodeName is a lookup that
 * returns null instead of throwing. All three types are kept in a static list in declaration
 * order.
 */
package in.oblaro.academia.common.enumeration;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonValue;

public enum RouteStopTypeEnum {

    START("START","Start"),
    END("END","End"),
    INTERMEDIATE("INTERMEDIATE","Intermediate");

    private String codeName;
    private String codeValue;

    RouteStopTypeEnum(String codeName, String codeValue) {
        this.codeName = codeName;
        this.codeValue = codeValue;
    }

    /**
     * @return the codeName
     */
    public String getCodeName() {
        return codeName;
    }

    /**
     * @param : codeName the codeName to set
     */
    public void setCodeName(String codeName) {
        this.codeName = codeName;
    }

    /**
     * @return the codeValue
     */
    public String getCodeValue() {
        return codeValue;
    }

    /**
     * @param : codeValue the codeValue to set
     */
    public void setCodeValue(String codeValue) {
        this.codeValue = codeValue;
    }

    @Override
    public String toString() {
        return super.toString();
    }

    /**
     * Value of the enum when respecting to a method.
     * @return
     */
    @JsonValue
    public String toValue(){
        StringBuilder builder = new StringBuilder();
        builder.append(codeName);
        return builder.toString();
    }

    /**
     * From value to Enum.
     * @param value
     * @return
     */
    @JsonCreator
    public static RouteStopTypeEnum create (String value) {
        if(value == null) {
            throw new IllegalArgumentException();
        }
        for(RouteStopTypeEnum v : values()) {
            if(value.equals(v.codeName)) {
                return v;
            }
        }
        throw new IllegalArgumentException();
    }

    public String toCodeName(){
        return codeName;
    }

    /**
     * Uses fixed literals, so it ignores setCodeName; unknown names return null, and null input
     * throws NullPointerException from the switch.
     */
    public static RouteStopTypeEnum fromCodeName(final String codeName){
        switch(codeName){
            case "START":
                return START;
            case "END":
                return END;
            case "INTERMEDIATE":
                return INTERMEDIATE;
        }

        return null;
    }
    
    
    /**
     * Static fields of an enum are initialised after its constants, so START, END and INTERMEDIATE
     * are non-null when added here; callers of findAllRouteStopType share this list.
     */
    public static List<RouteStopTypeEnum> routeStopType = new ArrayList<>();
    
    static {
		routeStopType.add(START);
		routeStopType.add(END);
		routeStopType.add(INTERMEDIATE);
	}
    
    public static List<RouteStopTypeEnum> findAllRouteStopType() {
		return routeStopType;
	}

}
