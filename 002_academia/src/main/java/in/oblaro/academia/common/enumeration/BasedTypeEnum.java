/*
 * Lists three basis types with code names and display text. It provides a switch lookup that
 * returns null on unknown codes, a shared list of all three, and Jackson hooks that write and read
 * the code name.
 */
package in.oblaro.academia.common.enumeration;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonValue;

public enum BasedTypeEnum
{
    COST_CENTRE("COST_CENTRE","Cost_Centre"),
    DYNAMIC("DYNAMIC","Dynamic"),
    POET("POET","Poet");

    private String codeName;
    private String codeValue;

    BasedTypeEnum(String codeName,String codeValue)
    {
        this.codeName=codeName;
        this.codeValue=codeValue;
    }

    public  String toCodeName() {
        return this.codeName;
    }

    /**
     * Case-sensitive: "DYNAMIC" gives DYNAMIC, but the display text "Dynamic" gives null. Null
     * input throws NullPointerException from the switch.
     */
    public static BasedTypeEnum fromCodeName(String codeName)
    {
        switch (codeName)
        {
            case "COST_CENTRE":
                return COST_CENTRE;
            case "DYNAMIC":
                return DYNAMIC;
            case "POET":
                return POET;
            default:
                return null;
        }
    }

    /**
     * Filled once at class load in declaration order; because it is public and not final, any code
     * can swap or edit it.
     */
    public static List<BasedTypeEnum> basedTypeEnum = new ArrayList<>();
    static {
        basedTypeEnum.add(BasedTypeEnum.COST_CENTRE);
        basedTypeEnum.add(BasedTypeEnum.DYNAMIC);
        basedTypeEnum.add(BasedTypeEnum.POET);
    }

    @Override
    public String toString() {
        return super.toString();
    }

    /**
     * JSON output is the code name, for example "COST_CENTRE" rather than "Cost_Centre".
     */
    @JsonValue
    public String toValue(){
        StringBuilder builder = new StringBuilder();
        builder.append(codeName);
        return builder.toString();
    }

    /**
     * Inverse of toValue for Jackson; null or any string not exactly equal to a code name throws
     * IllegalArgumentException.
     */
    @JsonCreator
    public static BasedTypeEnum create(String value){
        if(value == null){
            throw new IllegalArgumentException();
        }
        for(BasedTypeEnum v : values()){
            if(value.equals(v.codeName)){
                return v;
            }
        }
        throw new IllegalArgumentException();
    }

    public String getCodeName() {
        return codeName;
    }

    /**
     * Updates the shared constant, so toValue and create follow the new code, while fromCodeName
     * still matches only the literal strings.
     */
    public void setCodeName(String codeName) {
        this.codeName = codeName;
    }

    public String getCodeValue() {
        return codeValue;
    }

    public void setCodeValue(String codeValue) {
        this.codeValue = codeValue;
    }

    public static List<BasedTypeEnum> getBasedTypeEnum() {
        return basedTypeEnum;
    }
}
