/*
 * Classifies a centre as internal or external, each pairing an upper-case code name with a
 * title-case label. Jackson emits the code name through toValue and parses it through create,
 * which throws on null or unknown text. fromCodeName maps the same codes but returns null for
 * unknown ones. getCentreType returns both types in declaration order.
 */
package in.oblaro.academia.common.enumeration;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonValue;

public enum CentreType {
	INTERNAL("INTERNAL","Internal"),
	EXTERNAL("EXTERNAL","External");
	
	private String codeName;
	private String codeValue;
	 
    public static List<CentreType> centreTypes=new ArrayList<>();
    
	static {
		centreTypes.add(INTERNAL);
		centreTypes.add(EXTERNAL);
		
	}

	
	CentreType(String codeName, String codeValue) {
		this.codeName = codeName;
		this.codeValue = codeValue;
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

    @Override
    public String toString() {
    	// Returns the constant name, which matches codeName for both constants, rather than the
    	// label.
    	return super.toString();
    }
    
    /** Get Json object value.
     *
     * @return
     */
   @JsonValue
   public String toValue() {
     StringBuilder builder = new StringBuilder();
     builder.append(codeName);
     return builder.toString();
   }

   @JsonCreator
   public static CentreType create(String value) {
     if (value == null) {
       throw new IllegalArgumentException();
     }
     for (CentreType v : CentreType.values()) {
       if (value.equals(v.codeName)) {
         return v;
       }
     }
     throw new IllegalArgumentException();
   }
   
   public String toCodeName() {
		return codeName;
	}

public static CentreType fromCodeName(String codeName) {
	// Null throws NullPointerException. "Internal" returns null because only the upper-case codes
	// match.
	switch (codeName) {
		
		case "INTERNAL": return INTERNAL;
		case "EXTERNAL": return EXTERNAL;
		default: return null;
	}
}
   
   public static List<CentreType> getCentreType() {
		return centreTypes;
	}
}
