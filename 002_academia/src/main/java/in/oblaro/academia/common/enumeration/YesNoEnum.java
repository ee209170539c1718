/*
 * Two-valued yes/no choice with code names "YES" and "NO" and labels "Yes" and "No". Jackson
 * writes a constant as its code name through toValue and reads it back through create.
 * fromCodeName offers a lookup that answers null instead of throwing for unknown text.
 */
package in.oblaro.academia.common.enumeration;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonValue;

public enum YesNoEnum {

	YES("YES","Yes"),
	NO("NO","No");
	
	private String codeName;
	private String codeValue;
	
	public static List<YesNoEnum> yesNoEnums = new ArrayList<>();
	
	static {
		yesNoEnums.add(YES);
		yesNoEnums.add(NO);
		
	}
	

	private YesNoEnum(String codeName ,String codeValue) {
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
		return super.toString();
	}
	
	@JsonValue
	public String toValue() {
		StringBuilder builder = new StringBuilder();
		builder.append(this.codeName);
		
		return builder.toString();
	}
	
	@JsonCreator
	public static YesNoEnum create(String value) {
		if(value == null) {
			throw new IllegalArgumentException();
		}
		for(YesNoEnum v : values()) {
			if(value.equals(v.codeName)) {
				return v;
			}
		}
		throw new IllegalArgumentException();
	}
	
	public String toCodeName() {
		return codeName;
	}
	
	public static YesNoEnum fromCodeName(String codeName) {
		// Unknown text yields null, but a null argument throws NullPointerException at the switch.
		switch (codeName) {
		case "YES":return YES;	
		case "NO":return NO;	
		}
		return null;
	}
	
	public static List<YesNoEnum> getyesNoEnums() {
		return yesNoEnums;
	}
	
}
