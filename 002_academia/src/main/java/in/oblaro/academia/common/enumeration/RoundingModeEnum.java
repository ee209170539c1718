/*
 * Names seven rounding modes, each with a code name and a readable label. Jackson uses the code
 * name as the JSON form through toValue and create, while fromCodeName and fromCodeValue map names
 * or labels back to constants without throwing IllegalArgumentException. The static list gives all
 * seven in declaration order.
 */
package in.oblaro.academia.common.enumeration;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonValue;

public enum RoundingModeEnum {

    CEILING("CEILING","Round Ceiling"),
    DOWN("DOWN","Round Down"),
    FLOOR("FLOOR","Round Floor"),
    HALF_DOWN("HALF_DOWN","Round Half Down"),
    HALF_EVEN("HALF_EVEN","Round Half Even"),
    HALF_UP("HALF_UP","Round Half Up"),
    UP("UP","Round Up");

    private String codeName;
    private String codeValue;

    RoundingModeEnum(final String codeName, final String codeValue) {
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
        // Changes the shared constant's JSON form and what create accepts, but not the literals
        // fromCodeName matches.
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
    public static RoundingModeEnum create (String value) {
        if(value == null) {
            throw new IllegalArgumentException();
        }
        for(RoundingModeEnum v : values()) {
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
     * Falls back to HALF_UP rather than null, so an unknown name such as "half_up" still yields
     * HALF_UP; only a null argument fails, with NullPointerException from the String switch.
     */
    public static RoundingModeEnum fromCodeName(final String codeName){
        switch(codeName){
            case "CEILING":
                return CEILING;
            case "DOWN":
                return DOWN;
            case "FLOOR":
                return FLOOR;
            case "HALF_DOWN":
                return HALF_DOWN;
            case "HALF_EVEN":
                return HALF_EVEN;

            case "HALF_UP":
                return HALF_UP;
            case "UP":
                return UP;
        }
        // Because of this default, callers can't tell an unknown name from a real HALF_UP.
        return HALF_UP;
    }

    /**
     * Maps the display labels back to constants, e.g. "Round Floor" gives FLOOR; unlike
     * fromCodeName it returns null for an unknown label, and null input throws
     * NullPointerException.
     */
    public static RoundingModeEnum fromCodeValue(final String codeValue){
        switch(codeValue){
            case "Round Ceiling":
                return CEILING;
            case "Round Down":
                return DOWN;
            case "Round Floor":
                return FLOOR;
            case "Round Half Down":
                return HALF_DOWN;
            case "Round Half Even":
                return HALF_EVEN;
            case "Round Half Up":
                return HALF_UP;
            case "Round Up":
                return UP;
        }
        return null;
    }

    /**
     * Filled in the static block after the constants are built; findAllRoundingModes returns this
     * shared list, not a copy.
     */
    public static List<RoundingModeEnum> roundingModeEnums = new ArrayList<>();
    static{
    	roundingModeEnums.add(RoundingModeEnum.CEILING);
    	roundingModeEnums.add(RoundingModeEnum.DOWN);
    	roundingModeEnums.add(RoundingModeEnum.FLOOR);
    	roundingModeEnums.add(RoundingModeEnum.HALF_DOWN);
    	roundingModeEnums.add( RoundingModeEnum.HALF_EVEN);
    	roundingModeEnums.add(RoundingModeEnum.HALF_UP);
    	roundingModeEnums.add(RoundingModeEnum.UP);
    }
    
    public static List<RoundingModeEnum> findAllRoundingModes() {
		return roundingModeEnums;
	}
}
