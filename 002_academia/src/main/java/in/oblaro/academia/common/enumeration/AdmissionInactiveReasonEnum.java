/*
 * A plain class, not an enum, that builds a map from inactive-reason code to display label each
 * time getInactiveReasons is called.
 */
package in.oblaro.academia.common.enumeration;

import java.util.LinkedHashMap;

public class AdmissionInactiveReasonEnum {
	
	/**
	 * Returns a new LinkedHashMap on every call, so iteration follows the insertion order below,
	 * and a caller may modify its map without affecting others. Keys must stay unique: putting an
	 * existing key again would overwrite its label but keep its first position.
	 */
	public LinkedHashMap<String,String> getInactiveReasons(){
		
		LinkedHashMap<String,String> inactiveReasonMap = new LinkedHashMap<>();
		
		inactiveReasonMap.put("PROVISIONAL_ADMISSION_CANCELLED", "Provisional Admission Cancelled");
		inactiveReasonMap.put("TRIAL_ADMISSION_CANCELLED", "Trial Admission Cancellled");
		// The label shown for TEMPORARY_TERMINATION is "Debarred", not a wording of the key.
		inactiveReasonMap.put("TEMPORARY_TERMINATION", "Debarred");
		inactiveReasonMap.put("PERMANENT_TERMINATION", "Permanent Termination");
		inactiveReasonMap.put("COMPLETION_PASSED_OUT", "Completion Passed Out");
		inactiveReasonMap.put("WITHDRAWN_FROM_PROGRAM", "Withdrawn From Program");
		inactiveReasonMap.put("TRANSFER", "Transfer");
		inactiveReasonMap.put("PROGRAM_PROMOTION", "Program Promotion");
		inactiveReasonMap.put("ACADEMY_LOCATION_TRANSFER", "Academy Location Transfer");
		inactiveReasonMap.put("PROGRAM_PASSOUT", "Program Passout");
		inactiveReasonMap.put("PROGRAM_TRANSFER", "Program Transfer");
		inactiveReasonMap.put("BATCH_TRANSFER", "Batch Transfer");
		inactiveReasonMap.put("STUDENT_LEAVING", "Student Leaving");
		inactiveReasonMap.put("ADMISSION_CANCELLATION", "Admission Cancellation");
		inactiveReasonMap.put("STUDENT_TERMINATION", "Student Termination");
		inactiveReasonMap.put("EXPIRE_BY_VALID_TILL", "Expire By Valid Till");
		inactiveReasonMap.put("LEAVE_OF_ABSENCE", "Leave Of Absence");
		inactiveReasonMap.put("SUSPENSION", "Suspension");
		inactiveReasonMap.put("EXCHANGE_SEMESTER", "Exchange Semester");
		
		return inactiveReasonMap;
	}

}
