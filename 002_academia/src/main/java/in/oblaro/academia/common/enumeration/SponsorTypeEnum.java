/*
 * Two sponsor types, external and internal, each with a short code name and a display text.
 * fromCodeName returns null for unknown codes. No JSON hooks are declared here, unlike the sibling
 * enums, and a shared list returns both types.
 */
package in.oblaro.academia.common.enumeration;

import java.util.ArrayList;
import java.util.List;

public enum SponsorTypeEnum {
	
	 EXT("EXT","External"),
	 INT("INT","Internal");
	 
	private String codeName;
	private String codeValue;
	

	SponsorTypeEnum(String codeName, String codeValue) {
		this.codeName = codeName;
		this.codeValue = codeValue;
	}

	public String toCodeName() {
		return codeName;
	}

	public static SponsorTypeEnum fromCodeName(String codeName) {
		// Only the exact codes "EXT" and "INT" match; "External" returns null, and null throws
		// NullPointerException.
		switch (codeName) {
		case "EXT":
			return EXT;
		case "INT":
			return INT;

		}
		return null;
	}

	@Override
	public String toString() {
		return super.toString();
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
	 * The list puts INT before EXT, the reverse of declaration order, and it is mutable and
	 * shared.
	 */
	public static List<SponsorTypeEnum> sponsorTypeEnums = new ArrayList<SponsorTypeEnum>();
	static {
		sponsorTypeEnums.add(INT);
		sponsorTypeEnums.add(EXT);
	}
	 public static List<SponsorTypeEnum> getSponsorTypeEnums(){
		 return sponsorTypeEnums;
	 }

}
