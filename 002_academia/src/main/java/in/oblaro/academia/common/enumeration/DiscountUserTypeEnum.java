/*
 * Defines two user types that a discount can target, each with a code name and a label. toValue
 * writes the code name to JSON and create reads it back. Two separate static lists, each filled
 * with STUDENT then APPLICANT, back getDiscountUserTypeEnum and findUserTypeForDiscount
 * respectively.
 */
package in.oblaro.academia.common.enumeration;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonValue;

public enum DiscountUserTypeEnum {

	STUDENT("STUDENT","Student"),
	APPLICANT("APPLICANT","Applicant"),
	;

	private String codeName;
	private String codeValue;

	/**
	 * An initial capacity of zero only sizes the backing array. The list grows as the static block
	 * adds both constants.
	 */
	public static List<DiscountUserTypeEnum> discountUserTypeEnumList= new ArrayList<DiscountUserTypeEnum>(0);

	static {
		discountUserTypeEnumList.add(STUDENT);
		discountUserTypeEnumList.add(APPLICANT);
	}
	
	private DiscountUserTypeEnum(String codeName, String codeValue) {
		this.codeName = codeName;
		this.codeValue = codeValue;
	}

	public String getCodeName() {
		return codeName;
	}

	public String getCodeValue() {
		return codeValue;
	}

	public void setCodeName(String codeName) {
		this.codeName = codeName;
	}

	public void setCodeValue(String codeValue) {
		this.codeValue = codeValue;
	}
	
	public static List<DiscountUserTypeEnum> getDiscountUserTypeEnum() {
		return discountUserTypeEnumList;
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

	public static DiscountUserTypeEnum fromCodeName(final String codeName) {
		// Unknown names return null, and a null argument throws NullPointerException from the
		// switch.
		switch(codeName) {
			case "STUDENT":
				return STUDENT;
			case "APPLICANT":
				return APPLICANT;
			default:return null;
		}
	}
	
	@JsonCreator
	public static DiscountUserTypeEnum create(String value) {
		if (value == null) {
			throw new IllegalArgumentException();
		}
		for (DiscountUserTypeEnum v : values()) {
			if (value.equals(v.codeName)) {
				return v;
			}
		}
		throw new IllegalArgumentException();
	}
	
	/**
	 * This list is separate from discountUserTypeEnumList, though both hold the same two
	 * constants. Changing one list leaves the other unchanged.
	 */
	public static List<DiscountUserTypeEnum> discountUserTypeEnum= new ArrayList<DiscountUserTypeEnum>();

	static {
		discountUserTypeEnum.add(STUDENT);
		discountUserTypeEnum.add(APPLICANT);
	}
	
	public static List<DiscountUserTypeEnum> findUserTypeForDiscount(){
		return discountUserTypeEnum;
	}
}
