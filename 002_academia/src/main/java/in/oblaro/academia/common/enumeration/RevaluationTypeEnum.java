/*
 * Lists three ways a revaluation can be carried out, where the code name and the label are the
 * same text. Jackson writes the code name through toValue and parses it through create, which
 * throws on bad input; fromCodeName returns null instead. The static list keeps all three in
 * declaration order.
 */
package in.oblaro.academia.common.enumeration;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonValue;

public enum RevaluationTypeEnum {

    RETOTALING("RETOTALING","RETOTALING"),
    REVALUING("REVALUING","REVALUING"),
    NOT_APPLICABLE("NOT_APPLICABLE","NOT_APPLICABLE");

    private String codeName;
    private String codeValue;

    RevaluationTypeEnum(final String codeName, final String codeValue) {
        this.codeName = codeName;
        this.codeValue = codeValue;
    }

    public String toCodeName(){
        return codeName;
    }

    /**
     * Matches fixed strings: "REVALUING" returns REVALUING, "revaluing" returns null, and null
     * input throws NullPointerException from the String switch.
     */
    public static RevaluationTypeEnum fromCodeName(final String codeName){
        switch(codeName){
            case "RETOTALING":
                return RETOTALING;
            case "REVALUING":
                return REVALUING;
            case "NOT_APPLICABLE":
                return NOT_APPLICABLE;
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
    public static RevaluationTypeEnum create (String value) {
        if(value == null) {
            throw new IllegalArgumentException();
        }
        for(RevaluationTypeEnum v : values()) {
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
        // Mutates the shared constant, so create and toValue follow the new name while
        // fromCodeName keeps matching the old literal.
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
    
    
    public static List<RevaluationTypeEnum> revaluationTypes = new ArrayList<>();
    
    static {
		revaluationTypes.add(RevaluationTypeEnum.RETOTALING);
		revaluationTypes.add(RevaluationTypeEnum.REVALUING);
		revaluationTypes.add(RevaluationTypeEnum.NOT_APPLICABLE);
	}
	
	/**
	 * Hands back the shared list itself.
	 */
	public static List<RevaluationTypeEnum> getRevaluationTypes() {
		return revaluationTypes;
	}
}
