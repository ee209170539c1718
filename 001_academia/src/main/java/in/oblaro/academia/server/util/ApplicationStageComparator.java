package in.oblaro.academia.server.util;

import in.oblaro.academia.server.entity.ApplicationProgramStage;

import java.util.Comparator;
import java.util.Date;

/**
 * Ranks stages by total marks, highest first. Ties are broken by birth date when that check is on.
 */
public class ApplicationStageComparator implements Comparator<ApplicationProgramStage>{

	@Override
	public int compare(ApplicationProgramStage o1, ApplicationProgramStage o2) {
		return new ApplicationStageComparator().compare(o1, o2, true);
	}
	
	/**
	 * whetherDOBCheck must be non-null because it is unboxed.
	 */
	public int compare(ApplicationProgramStage o1, ApplicationProgramStage o2, Boolean whetherDOBCheck) {
		Float obj1Marks = o1.getTotalMarks();
		Float obj2Marks = o2.getTotalMarks();
		
		// Missing marks rank as 0.
		if(obj1Marks == null) {
			obj1Marks = 0.0f;
		}
		
		if(obj2Marks == null) {
			obj2Marks = 0.0f;
		}

		// For example, 80 vs 75 gives -5, so o1 with 80 sorts first.
		Float difference = obj2Marks - obj1Marks;
		if(difference < 0) {
			return -1;
		} else if(difference == 0) {
			// The plain Comparator entry point always passes true, so ties fall through to birth
			// date.
			if(whetherDOBCheck) {
				return compareDOB(o1,o2);	
			}
			return 0;
		} else {
			return 1;
		}
		
	}

	
	/**
	 * To compare two objects based on their DOB.
	 * 
	 * 1. Given object was born before the second object. 1 returned.
	 * 
	 * 2. Given object was born after the second object. -1 returned.
	 * 
	 * A missing birth date sorts after a present one.
	 * 
	 * @param o1 - Current Object
	 * @param o2 - comparable Object
	 * @return
	 */
	private int compareDOB(ApplicationProgramStage o1, ApplicationProgramStage o2) {
		Date obj1BOD = o1.getApplicationProgram().getApplication().getPerson().getBirthDate();
		Date obj2DOB = o2.getApplicationProgram().getApplication().getPerson().getBirthDate();
		
		// A missing first date returns 1, or 0 when the second date is missing too.
		if(obj1BOD == null) {
			return obj2DOB == null ? 0 : 1;
		} else if(obj2DOB == null) {
			return -1;
		} else {
			// An earlier birth date returns 1, so the younger applicant sorts first.
			if(obj1BOD.before(obj2DOB)) {
				return 1;
			} else if(obj1BOD.after(obj2DOB)) {
				return -1;
			}
		}
		
		return 0;
	}

}
