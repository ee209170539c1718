/*
 * Holds the two marking methods, consolidated and individual, each with a code name and a label. A
 * shared mutable list of both is built at class load, and fromCodeName maps a code name back to
 * its constant.
 */
package in.oblaro.academia.common.enumeration;

import java.util.ArrayList;
import java.util.List;

public enum MarkingMethod {

	CONSOLIDATED("CONSOLIDATED","Consolidated"),
	INDIVIDUAL("INDIVIDUAL","Individual");

	private String codeName;
	private String codeValue;

	/**
	 * getMarkingMethods returns this ArrayList itself, so any change made by a caller persists for
	 * all.
	 */
	public  static List<MarkingMethod> markingMethods = new ArrayList<>();

	static {
		markingMethods.add(CONSOLIDATED);
		markingMethods.add(INDIVIDUAL);
	}

	private MarkingMethod(String codeName, String codeValue) {
		this.codeName = codeName;
		this.codeValue = codeValue;
	}

	
	 public String toCodeName(){
		return codeName;
	 }

	 public static MarkingMethod fromCodeName(String codeName){
		 
		 // A null codeName throws NullPointerException. Any string other than the two codes
		 // returns null.
		 switch (codeName) {
		 case "CONSOLIDATED":
			 return CONSOLIDATED;
		 case "INDIVIDUAL":
			 return INDIVIDUAL;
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

	/**
	 * Changes the value seen through this constant everywhere. fromCodeName keeps matching its
	 * fixed literals.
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

    public static List<MarkingMethod> getMarkingMethods() {
        return markingMethods;
    }
}
