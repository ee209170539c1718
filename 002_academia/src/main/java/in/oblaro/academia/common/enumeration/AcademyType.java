/*
 * Enumerates eight kinds of academic organization as plain constants with no code names or labels,
 * plus a static list of them.
 */
package in.oblaro.academia.common.enumeration;

import java.util.ArrayList;
import java.util.List;

public enum AcademyType{
	UNIVERSITY,COLLEGE,SCHOOL,TRAINING_INSTITUTE,FRANCHISE,MULTIPLE,FRANCHISER, RECRUITING_ORGANIZATION;

	/**
	 * Filled in the static block in the same order as the constants; public and mutable, and the
	 * getter returns this same list.
	 */
	public static List<AcademyType> academyTypes;
	
	static{
		academyTypes = new ArrayList<AcademyType>();
		academyTypes.add(UNIVERSITY);
		academyTypes.add(COLLEGE);
		academyTypes.add(SCHOOL);
		academyTypes.add(TRAINING_INSTITUTE);
		academyTypes.add(FRANCHISE);
		academyTypes.add(MULTIPLE);
		academyTypes.add(FRANCHISER);
		academyTypes.add(RECRUITING_ORGANIZATION);
	}

	public static List<AcademyType> getAcademyTypes() {
		return academyTypes;
	}
	
	
}
