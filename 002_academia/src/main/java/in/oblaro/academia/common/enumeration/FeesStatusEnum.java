/*
 * A two-state fee approval status, with a code name and a display label per constant. The code
 * name is what Jackson 1.x writes and accepts, through toValue and create. fromCodeName matches
 * fixed literals, so setCodeName does not affect it, while it does affect create.
 */
package in.oblaro.academia.common.enumeration;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonValue;

public enum FeesStatusEnum {
	
	PENDING("PENDING","Pending"),
	APPROVED("APPROVED","Approved");
	
	private String codeName;
	private String codeValue;
	FeesStatusEnum (String codeName,String codeValue) {
		this.codeName=codeName;
		this.codeValue=codeValue;
	}
	
	public String toCodeName(){
		return this.codeName;
	}
	
	/**
	 * A null codeName throws NullPointerException from the string switch, and any other unmatched
	 * text returns null.
	 */
	public static FeesStatusEnum fromCodeName(String codeName){
		
		switch(codeName){
		
		case "PENDING":
			return PENDING;
			
		case "APPROVED":
			return APPROVED;
		}
		return null;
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
	public static FeesStatusEnum create(String value) {
		// Null or unknown text throws IllegalArgumentException rather than returning null.
		if(value == null)
			throw new IllegalArgumentException();
		for(FeesStatusEnum v : values())
			if(value.equals(v.codeName))
				return v;
		throw new IllegalArgumentException();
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
	
	/**
	 * A plain ArrayList filled in declaration order. Every caller of getfeesStatus gets this same
	 * list, so a change made through it is seen by all.
	 */
	public static List<FeesStatusEnum> feesStatus;
	static {
		feesStatus = new ArrayList<>();
		feesStatus.add(PENDING);
		feesStatus.add(APPROVED);
		
	}
	public static List<FeesStatusEnum> getfeesStatus(){
		return feesStatus;
	}
}
