/*
 * Lists three rules, each pairing a code name with a readable label. Jackson writes the code name
 * through toValue and parses it back through create, which throws on bad input, while fromCodeName
 * returns null instead. A static list offers all three rules in declaration order.
 */
package in.oblaro.academia.common.enumeration;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonValue;

public enum RuleForAbsentsEnum {

    REWEIGHT("REWEIGHT","Reweight"),
    MINIMUM_MARKS_GRADES("MINIMUM_MARKS_GRADES","Minimum Marks/Grades"),
    MINIMUM_MARKS_GRADES_WITH_REWEIGHT("MINIMUM_MARKS_GRADES_WITH_REWEIGHT","Minimum Marks/Grades with Reweight");

    private String codeName;
    private String codeValue;

    RuleForAbsentsEnum(final String codeName, final String codeValue) {
        this.codeName = codeName;
        this.codeValue = codeValue;
    }

    public String toCodeName(){
        return codeName;
    }

    /**
     * Exact literal match: "REWEIGHT" gives REWEIGHT, while the label "Minimum Marks/Grades" gives
     * null; a null argument throws NullPointerException from the String switch.
     */
    public static RuleForAbsentsEnum fromCodeName(final String codeName){
        switch(codeName){
            case "REWEIGHT":
                return REWEIGHT;
            case "MINIMUM_MARKS_GRADES":
                return MINIMUM_MARKS_GRADES;
            case "MINIMUM_MARKS_GRADES_WITH_REWEIGHT":
                return MINIMUM_MARKS_GRADES_WITH_REWEIGHT;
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
    public static RuleForAbsentsEnum create (String value) {
        if(value == null) {
            throw new IllegalArgumentException();
        }
        for(RuleForAbsentsEnum v : values()) {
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
        // Mutates a shared constant, changing its JSON form and what create accepts, but not the
        // literals fromCodeName matches.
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
     * Filled by the static block after the constants exist; getRuleForAbsentsEnum returns this
     * shared list itself.
     */
    public static List<RuleForAbsentsEnum> ruleForAbsentsEnums = new ArrayList<>();
    static{
    	ruleForAbsentsEnums.add(REWEIGHT);
    	ruleForAbsentsEnums.add(MINIMUM_MARKS_GRADES);
    	ruleForAbsentsEnums.add(MINIMUM_MARKS_GRADES_WITH_REWEIGHT);
    }
    
    public static List<RuleForAbsentsEnum> getRuleForAbsentsEnum() {
		return ruleForAbsentsEnums;
	}
}
