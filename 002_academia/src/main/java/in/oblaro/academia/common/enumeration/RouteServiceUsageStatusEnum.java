/*
 * Records three states of route service use, each with a code name and a label. Jackson writes the
 * code name through toValue and reads it through create, which throws on bad input, while
 * fromCodeName returns null for unknown names. A static list keeps all three in declaration order.
 */
package in.oblaro.academia.common.enumeration;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonValue;

public enum RouteServiceUsageStatusEnum {

    YES("YES","Yes"),
    NO("NO","No"),
    SUSPENSION("SUSPENSION","Suspension");

    private String codeName;
    private String codeValue;

    RouteServiceUsageStatusEnum(final String codeName, final String codeValue) {
        this.codeName = codeName;
        this.codeValue = codeValue;
    }

    public String toCodeName(){
        return codeName;
    }

    /**
     * Matches literal names only, e.g. "SUSPENSION" gives SUSPENSION but "Yes" gives null; null
     * input throws NullPointerException from the String switch.
     */
    public static RouteServiceUsageStatusEnum fromCodeName(final String codeName){
        switch(codeName){
            case "YES":
                return YES;
            case "NO":
                return NO;
            case "SUSPENSION":
                return SUSPENSION;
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
    public static RouteServiceUsageStatusEnum create (String value) {
        if(value == null) {
            throw new IllegalArgumentException();
        }
        for(RouteServiceUsageStatusEnum v : values()) {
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
        // Enum constants are shared single instances, so this change affects every caller and the
        // JSON form.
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
     * Filled after the constants are created; findAllRouteServiceUsageStatus hands out this list
     * itself.
     */
    public static List<RouteServiceUsageStatusEnum> routeServiceUsageStatus = new ArrayList<>();
    
    static{
    	routeServiceUsageStatus.add(YES);
    	routeServiceUsageStatus.add(NO);
    	routeServiceUsageStatus.add(SUSPENSION);
    }
    
    public static List<RouteServiceUsageStatusEnum> findAllRouteServiceUsageStatus() {
        return routeServiceUsageStatus;
    }
}
