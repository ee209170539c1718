/*
 * Distinguishes individual from consolidated batch handling using code names and display text. It
 * offers a lookup that returns null on unknown codes, a list of both modes, and JSON conversion
 * through the code name.
 */
package in.oblaro.academia.common.enumeration;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonValue;

public enum BatchMode
{
    INDIVIDUAL("INDIVIDUAL","Individual"),
    CONSOLIDATE("CONSOLIDATE","Consolidate");

    private String codeName;
    private String codeValue;

    BatchMode(String codeName,String codeValue)
    {
        this.codeName=codeName;
        this.codeValue=codeValue;
    }

    public  String toCodeName() {
        return this.codeName;
    }

    /**
     * The switch matches literals, so it keeps working on the original codes even if setCodeName
     * changes the field. Unknown text returns null, and null throws NullPointerException.
     */
    public static BatchMode fromCodeName(String codeName)
    {
        switch (codeName)
        {
            case "INDIVIDUAL":
                return INDIVIDUAL;
            case "CONSOLIDATE":
                return CONSOLIDATE;
            default:
                return null;
        }
    }

    /**
     * Holds INDIVIDUAL then CONSOLIDATE; getBatchModes returns this same object.
     */
    public static List<BatchMode> batchModes = new ArrayList<>();
    static {
        batchModes.add(BatchMode.INDIVIDUAL);
        batchModes.add(BatchMode.CONSOLIDATE);
    }

    @Override
    public String toString()
    {
        return super.toString();
    }

    @JsonValue
    public String toValue(){
        StringBuilder builder = new StringBuilder();
        builder.append(codeName);
        return builder.toString();
    }

    /**
     * Jackson's reading hook: "CONSOLIDATE" maps to CONSOLIDATE, while "Consolidate" or null
     * throws IllegalArgumentException.
     */
    @JsonCreator
    public static BatchMode create(String value){
        if(value == null){
            throw new IllegalArgumentException();
        }
        for(BatchMode v : values()){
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
     * Changes the shared constant, which alters toValue output and what create accepts for every
     * caller.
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

    public static List<BatchMode> getBatchModes() {
        return batchModes;
    }
}
