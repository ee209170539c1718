/*
 * Ties each kind of entity that can carry custom field data to a database table name, read back
 * through getEntityTableName. ICustomDataEntity implementations report their kind through
 * getCustomFieldEntityEnum, so one constant identifies both the entity and its table.
 */
package in.oblaro.academia.server.customfields.cr.entity;

public enum CustomFieldEntityEnum {
	
	ACADEMY("academies"),
	APPLICANT_EDUCATION_HISTORY("applicant_education_histories"),
	COURSE("courses"),
	APPLICANT_PERSON("applicant_person"),
	COURSE_READING("course_reading"),
	COURSE_TOPICS("course_topics"),
	BATCH("batches"),
	PROG_BATCH_PERIOD_CONFIG("prog_batch_period_config"),
	COURSE_HW_ASIGNMENT("course_hw_asignment"),
	ENQUIRY("enquiry"),
	CAMPAIGN("campaign"),
	ENQUIRY_STUDENT_DETAIL("enq_student_details"),
	ENQUIRY_EXAMS_DETAIL("enq_exams_details"),
	GROUP_HW_ASSIGNMENT("group_hw_assignment"),
	ENQUIRY_FOLLOW_UP("enq_followup"),
	PERSON("persons"),
	EDUCATION_HISTORY("education_histories"),
	APPLICANT_WORK_EXPERIENCE("applicant_work_experience"),
	WORK_EXPERIENCE("work_experience"),
	PROGRAM("programs"),
	INVT_ITEM_MASTER("invt_item_master"),
	PROG_BATCH_SEAT_CONFIG("prog_batch_seat_config"),
	EXAMINATION_DOCUMENTS("examination_documents"),
	STUDENT_OTHER_INFORMATION("student_other_information"),
	/**
	 * The constant name and the table name need not match: employee information lives in
	 * staff_other_information, and EMPLOYEE_REFERENCE below points at user_references.
	 */
	EMPLOYEE_OTHER_INFORMATION("staff_other_information"),
	APPLICANT_OTHER_INFORMATION("applicant_other_information"),
	COURSE_SESSION_DIARY("course_session_diary"),
	DISCIPLINARY_ACTIONS("disciplinary_actions"),
	STUDENT_HOSTEL_REQUIREMENTS("student_hostel_requirement"),
	APPLICANT_HOSTEL_REQUIREMENTS("applicant_hostel_requirement"),
	INCIDENT("incidents"),
	PERSON_TRAINING_DETAILS("person_training_details"),
	ADDRESS("address"),
	APPLICANT_ADDRESS("applicant_address"),
	CAMPAIGN_NEW("campaign_new"),
	APPLICTION_REFERENCE("application_references"),
	APPLICATION_REVIEW("application_reviewer"),
	COMPETITIVE_EXAM_DETAIL("competitive_exam_detail"),
	/**
	 * IDENTITY_DOCUMENT maps to identity_detail, another case where the table name cannot be
	 * derived from the constant name.
	 */
	IDENTITY_DOCUMENT("identity_detail"),
	SG_APPOINTMENT("sg_appointment"),
	APPLICANT_MEDICAL_HISTORY("applicant_medical_history"),
	MEDICAL_HISTORY("medical_history"),
	NON_ACADEMIC_ACHIEVEMENTS("non_academic_achievements"),
	ECONOMIC_INFORMATION("economic_information"),
	FEE_PAYER_DETAIL("fee_payer_detail"),
	FACULTY_NON_ACADEMIC_ACHIEVEMENTS("faculty_non_academic_achievements"),
	EMPLOYEE_REFERENCE("user_references"),
	CHURCH_INFORMATION("church_information"),
	SCHOLARSHIP("scholarship"),
	PERSON_PATENT_DETAIL("person_patent_details"),
	APPLICATION_PROGRAM("application_program");

	/**
	 * Enum constructors run once per constant when the class loads, so each table name is fixed
	 * for the life of the program.
	 */
	CustomFieldEntityEnum(String entityTableName) {
		this.entityTableName = entityTableName;
	}
	
	private String entityTableName;
	
	/**
	 * Returns the table name exactly as it was given to the constant, with no prefix or schema
	 * added.
	 */
	public String getEntityTableName() {
		return entityTableName;
	}
}
