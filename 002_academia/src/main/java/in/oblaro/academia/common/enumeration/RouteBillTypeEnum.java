/*
 * Gives two ways a route is billed, each with a code name and a label. The code name is the JSON
 * form: toValue writes it and create parses it strictly, while fromCodeName returns null for
 * unknown names. The static list holds both types in declaration order.
 */
package in.oblaro.academia.common.enumeration;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonValue;

public enum RouteBillTypeEnum {

    BY_ENROLMENT("BY_ENROLMENT","By Enrolment"),
    BY_USAGE("BY_USAGE","By Usage");

    private String codeName;
    private String codeValue;

    RouteBillTypeEnum(final String codeName, final String codeValue) {
        this.codeName = codeName;
        this.codeValue = codeValue;
    }

    public String toCodeName(){
        return codeName;
    }

    /**
     * Only "BY_ENROLMENT" and "BY_USAGE" match; a label such as "By Usage" returns null, and null
     * input throws NullPointerException from the switch.
     */
    public static RouteBillTypeEnum fromCodeName(final String codeName){
        switch(codeName){
            case "BY_ENROLMENT":
                return BY_ENROLMENT;
            case "BY_USAGE":
                return BY_USAGE;
        }

        return null;
    }

    @Override
    public String toString() {
        return super.toString();
    }


    @JsonValue
    public String toValue(){
        StringBuilder builder = new StringBuilder();
        builder.append(codeName);
        return builder.toString();
    }

    @JsonCreator
    public static RouteBillTypeEnum create (String value) {
        if(value == null) {
            throw new IllegalArgumentException();
        }
        for(RouteBillTypeEnum v : values()) {
            if(value.equals(v.codeName)) {
                return v;
            }
        }
        throw new IllegalArgumentException();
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
    
    /**
     * Populated by the static block, which runs once the constants exist; findAllRouteBillType
     * returns this same shared list.
     */
    public static List<RouteBillTypeEnum> routeBillType = new ArrayList<>();
    
    static{
    	routeBillType.add(RouteBillTypeEnum.BY_ENROLMENT);
    	routeBillType.add(RouteBillTypeEnum.BY_USAGE);
    }
    
    public static List<RouteBillTypeEnum> findAllRouteBillType() {
        return routeBillType;
    }
}
