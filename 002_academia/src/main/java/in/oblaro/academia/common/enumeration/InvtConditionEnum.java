/*
 * Records the physical or delivery condition of an inventory item, each constant carrying a code
 * name and a display label. Jackson writes a constant as its code name through toValue and reads
 * it back through create, which demands an exact match and otherwise throws
 * IllegalArgumentException. fromCodeName instead returns null for unknown codes.
 * getInventoryCondition hands out a public list whose order comes from the static block rather
 * than from the declarations.
 */
package in.oblaro.academia.common.enumeration;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonValue;

public enum InvtConditionEnum {
	NEW("NEW","New"),
	DAMAGED("DAMAGED","Damaged"),
	RETURNED("RETURNED","Returned"),
	DELIVERED("DELIVERED","Delivered"),
	SENT("SENT","Sent"),
	LOST("LOST","Lost");
	
	private String codeName;
    private String codeValue;
    public static List<InvtConditionEnum> InvtCondition = new ArrayList<>();
    
    static {
    	
        // The list begins with DAMAGED and puts NEW fifth, so anything that shows this list in
        // order sees that sequence rather than the declaration order that values() gives.
        InvtCondition.add(DAMAGED);
        InvtCondition.add(RETURNED);
        InvtCondition.add(DELIVERED);
        InvtCondition.add(SENT);
        InvtCondition.add(NEW);
        InvtCondition.add(LOST);
    }
    private InvtConditionEnum(String codeName, String codeValue) {
        this.codeName = codeName;
        this.codeValue = codeValue;
    }

    public String toCodeName() {
        return this.codeName;
    }
    public static InvtConditionEnum fromCodeName(String codeName){
    	InvtConditionEnum data = null;
        // The switch has no default branch, so an unmatched code leaves data null, and a null
        // argument throws NullPointerException from the String switch.
        switch(codeName){
            case "DAMAGED" : {
                data = DAMAGED;
                break;
            }
            case "RETURNED" : {
                data = RETURNED;
                break;
            }
            case "DELIVERED" : {
                data = DELIVERED;
                break;
            }
            case "SENT" : {
            	data = SENT;
                break;
            }
            case "NEW" : {
                data = NEW;
                break;
            }
            case "LOST" : {
            	data = LOST;
                break;
            }
        }
        return data;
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
    public static InvtConditionEnum create(String value) {
        if (value == null) {
            throw new IllegalArgumentException();
        } else {
        	// Walks values() by index and returns the first constant whose current codeName equals
        	// the text. "LOST" returns LOST, while "Lost" throws.
        	InvtConditionEnum[] conditions = values();
            int count = conditions.length;

            for(int i = 0; i < count; ++i) {
            	InvtConditionEnum v = conditions[i];
                if (value.equals(v.codeName)) {
                    return v;
                }
            }

            throw new IllegalArgumentException();
        }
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
	public static List<InvtConditionEnum> getInventoryCondition() {
		return InvtCondition;
	}
}
