/*
 * Turns one row of the bulk applicant-relationship import into a WSApplicantPersonRelationship,
 * reading every column by a fixed position from 0 to 26. On its first call it loads this import's
 * header settings for the logged-in academy location and keeps them on the instance, so later rows
 * reuse them. It resolves the applicant from the application code, matches the relationship code,
 * and then finds the related person in one of three ways: from a student (siblings), from a staff
 * member (other relations given an ID), or by building a new person from the row's own columns in
 * createRelatedPerson. Each validation failure goes to the inherited throwBindException with a
 * message and the offending value.
 */
package in.oblaro.academia.server.batch.mapper;

import in.oblaro.academia.common.enumeration.Relationship;
import in.oblaro.academia.common.wsentity.WSApplicantPerson;
import in.oblaro.academia.common.wsentity.WSApplicantPersonRelationship;
import in.oblaro.academia.server.batch.util.CommonCodeImportUtility;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.ApplicantPerson;
import in.oblaro.academia.server.entity.ApplicantPersonRelationship;
import in.oblaro.academia.server.entity.Application;
import in.oblaro.academia.server.entity.GenderCSM;
import in.oblaro.academia.server.entity.LoaderHeader;
import in.oblaro.academia.server.entity.MaritalStatusCSM;
import in.oblaro.academia.server.entity.Salutation;
import in.oblaro.academia.server.entity.Staff;
import in.oblaro.academia.server.entity.Student;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.service.AcademyLocationService;
import in.oblaro.academia.server.service.ApplicantPersonRelationshipService;
import in.oblaro.academia.server.service.ApplicationService;
import in.oblaro.academia.server.service.GenderService;
import in.oblaro.academia.server.service.LoaderHeaderService;
import in.oblaro.academia.server.service.MaritalStatusCSMService;
import in.oblaro.academia.server.service.SalutationService;
import in.oblaro.academia.server.service.StaffService;
import in.oblaro.academia.server.service.StudentService;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.dozer.DozerBeanMapper;
import org.springframework.batch.item.file.mapping.FieldSetMapper;
import org.springframework.batch.item.file.transform.FieldSet;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.validation.BindException;

/**
 * Spring Batch calls mapFieldSet once per tokenized line, and the fields below are shared by all
 * those calls.
 */
public class ApplicantRelationshipMapper extends CommonLoaderMapper implements FieldSetMapper<WSApplicantPersonRelationship> {

	/**
	 * Names of the import headers. In the code below only the employee ID, date of birth and
	 * marital status names are used, as keys into loaderHeaderCodeMap to read each column's
	 * mandatory flag and display label.
	 */
	private static final String APPLICATION_ID_HEADER = "APPLICATION_ID_HEADER";
	private static final String APPLICATION_NAME_HEADER = "APPLICATION_NAME_HEADER";
	private static final String RELATIONSHIP_TYPE_HEADER = "RELATIONSHIP_TYPE_HEADER";
	private static final String EMPLOYEE_ID_HEADER = "EMPLOYEE_ID_HEADER";
	private static final String SALUTATION_HEADER = "SALUTATION_HEADER";
	private static final String FIRST_NAME_HEADER = "FIRST_NAME_HEADER";
	private static final String MIDDLE_NAME_HEADER = "MIDDLE_NAME_HEADER";
	private static final String LAST_NAME_HEADER = "LAST_NAME_HEADER";
	private static final String GENDER_HEADER = "GENDER_HEADER";
	private static final String DATE_OF_BIRTH_HEADER = "DATE_OF_BIRTH_HEADER";
	private static final String MARITAL_STATUS_HEADER = "MARITAL_STATUS_HEADER";
	private static final String OCCUPATION_HEADER = "OCCUPATION_HEADER";
	private static final String DESIGNATION_HEADER = "DESIGNATION_HEADER";
	private static final String BUSINESS_NAME_HEADER = "BUSINESS_NAME_HEADER";
	private static final String MOBILE_COUNTRY_CODE_HEADER = "MOBILE_COUNTRY_CODE_HEADER";
	private static final String MOBILE_NO_HEADER = "MOBILE_NO_HEADER";
	private static final String MOBILE_NO_AVAILABLE_FOR_COMMUNICATION_HEADER = "MOBILE_NO_AVAILABLE_FOR_COMMUNICATION_HEADER";
	private static final String PHONE_COUNTRY_CODE_HEADER = "PHONE_COUNTRY_CODE_HEADER";
	private static final String PHONE_AREA_CODE_HEADER = "PHONE_AREA_CODE_HEADER";
	private static final String PHONE_NO_HEADER = "PHONE_NO_HEADER";
	private static final String PHONE_NO_AVAILABLE_FOR_COMMUNICATION_HEADER = "PHONE_NO_AVAILABLE_FOR_COMMUNICATION_HEADER";
	private static final String ALTERNATE_MOBILE_COUNTRY_CODE_HEADER = "ALTERNATE_MOBILE_COUNTRY_CODE_HEADER";
	private static final String ALTERNATE_MOBILE_NO_HEADER = "ALTERNATE_MOBILE_NO_HEADER";
	private static final String ALTERNATE_MOBILE_NO_AVAILABLE_FOR_COMMUNICATION_HEADER = "ALTERNATE_MOBILE_NO_AVAILABLE_FOR_COMMUNICATION_HEADER";
	private static final String EMAIL_ID_HEADER = "EMAIL_ID_HEADER";
	private static final String ACCESS_TO_STUDENT_HEADER = "ACCESS_TO_STUDENT_HEADER";
	private static final String IS_EMERGENCY_CONTACT_HEADER = "IS_EMERGENCY_CONTACT_HEADER";
	
	@Autowired
	private ApplicationService applicationService;
	
	@Autowired
	private SalutationService salutationService;
	
	@Autowired
	private ApplicantPersonRelationshipService applicantPersonRelationshipService;
	
	@Autowired
	private StaffService staffService;
	
	@Autowired
	private DozerBeanMapper mapper;
	
	@Autowired
	private CommonCodeImportUtility commonCodeImportUtility;
	
	@Autowired
	private GenderService genderService;
	
	@Autowired
	private StudentService studentService;
		
	@Autowired
	private MaritalStatusCSMService maritalStatusCSMService;
	
	@Autowired
	private AcademiaHelper academiaHelper;
	
	@Autowired
	private AcademyLocationService academyLocationService;
	
	@Autowired
	private LoaderHeaderService loaderHeaderService;
	
	/**
	 * Suffix added to a configured header label; a label "Marital Status" gives the message
	 * "Marital Status can't be empty or Null".
	 */
	private static final String ERROR = " can't be empty or Null";
	
	private static final Logger LOGGER = LogManager.getLogger();
	
	private static final String LOGGER_INFO = "Wel comes to Person Relation Ship Mapper";
	
	/**
	 * The unknown-student and unknown-staff branches use these two messages, which have the same
	 * text.
	 */
	private static final String WRONG_RELATION_CODE_ERROR_MSG = "WRONG_RELATION_CODE,Please use another relationship code";
	
	private static final String WRONG_RELATION_CODE_VALID_ERROR_MSG = "WRONG_RELATION_CODE,Please use another relationship code";
	
	private static final String RELATION_VALID_ERROR_MSG = "Relation already exists,Please enter different relation";
	
	private static final String MISSING_RELATION = "Relationship Type field can't be Empty";
	
	private static final String EMPLOYEE_ID_IS_MANDATORY = "In case of Sibiling the student id is mandatory";
	
	private static final String INVALID_RELATIONSHIP = "Incorrect value has been entered for Relationship Type\u00a0,"
			+ " please select the correct value from the dropdown list";
	
	private static final String MISSING_APPLICANT_ID = "Application ID field can't be Empty";
	
	private static final String INVALID_APPLICANT_ID = "Incorrect Application ID entered";
	
	private static final String MISSING_APPLICANT_NAME = "Application Name field can't be Empty";
	
	private static final String SALUTATION_CAN_NOT_EMPTY = "Salutation Type field can't be Empty";
	
	private static final String INVALID_SALUTATION = "Incorrect value has been entered for Salutation, "
			+ "Please select the correct value from the dropdown list";
	
	private static final String FIRST_NAME_ERROR_MSG = "First Name field can't be Empty";
	
	private static final String LAST_NAME_CANNOT_EMPTY = "Last Name field can't be Empty";
	
	private static final String GENDER_CAN_NOT_EMPTY = "Gender Type field can't be Empty";
	
	private static final String INVALID_GENDER = "Incorrect value has been entered for Gender, "
			+ "please select the correct value from the dropdown list";
	
	private static final String INVALID_BIRTH_DATE = "The Date of Birth format is wrong (DD/MM/YYYY)";
	
	private static final String BIRTH_DATE = "Date of birth can't be Future date";
	
	private static final String INVALID_MARITAL_STATUS = "Incorrect value has been entered for Marital status, "
			+ "Please select the correct value from the dropdown list";
	
	private static final String INVALID_EMAIL = "Email Format\u00a0is wrong";
	
	private static final String EMAIL_ID_CANNOT_EMPTY = "Email field can't be Empty";
	
	private static final String INVALID_MOBILE_COUNTRY_CODE = "Incorrect value has been entered for Mobile Country Code, "
			+ "Please select the correct value from the dropdown list";
	
	private static final String INVALID_MOBILE_NO = "Mobile number format is wrong";
	
	private static final String MISSING_MOBILE_NO = "Mobile number field can't be empty";
	
	private static final String MOBILE_NO = "Country code is not selected";
	
	private static final String MOBILE_NO_AVAILABLE_FOR_COMMUNICATION_CAN_NOT_EMPTY = "Mobile Country code and "
			+ "  Mobile number is not Filled";
	
	private static final String INVALID_MOBILE_NO_AVAILABLE_FOR_COMMUNICATION = "Incorrect value has been entered for "
			+ "Mobile No. available for communication , please select the correct value from the dropdown list";
	
	private static final String INVALID_PHONE_COUNTRY_CODE = "Phone Country code Type is wrongly selected";
	
	private static final String INVALID_PHONE_AREA_CODE = "Incorrect value has been entered in Phone Area Code field, "
			+ "please enter the Numeric value only";
	
	private static final String INVALID_PHONE_NO = "Phone No. number format is wrong";
	
	private static final String MISSING_PHONE_NO = "Phone number field can't be empty";
	
	private static final String PHONE_NO_AVAILABLE_FOR_COMMUNICATION_CAN_NOT_EMPTY = "Phone Country code and\u00a0"
			+ "Phone number is not Filled";
	
	private static final String INVALID_PHONE_NO_AVAILABLE_FOR_COMMUNICATION = "Incorrect value has been entered for Phone No."
			+ " available for communication, please select the correct value from the dropdown list";
	
	private static final String INVALID_ALTERNATE_MOBILE_COUNTRY_CODE = "Incorrect value has been entered for Alternate"
			+ " Country Code for communication, please select the correct value from the dropdown list";
	
	private static final String INVALID_ALTERNATE_MOBILE_NO = "Alternate No. format is wrong";
	
	private static final String MISSING_ALTERNATE_MOBILE_NO = "Alternate No. field can't be empty";
	
	private static final String ALTERNATE_MOBILE_NO_AVAILABLE_FOR_COMMUNICATION_CAN_NOT_EMPTY = "Alternate No. code and "
			+ "Alternate No. is not Filled";
	
	private static final String INVALID_ALTERNATE_MOBILE_NO_AVAILABLE_FOR_COMMUNICATION = "Incorrect value has been entered for"
			+ " Alternate No. available for communication, please select the correct value from the dropdown list";
	
	private static final String ACCESS_TO_STUDENT_CAN_NOT_EMPTY = "Access to student\u00a0field can't be Empty";
	
	private static final String INVALID_ACCESS_TO_STUDENT = "Incorrect value has been entered for Access to student, "
			+ "please select the correct value from the dropdown list";
	
	private static final String IS_EMERGENCY_CONTACT_CAN_NOT_EMPTY = "Is Emergency contact\u00a0can't be Empty";
	
	private static final String INVALID_IS_EMERGENCY_CONTACT = "Incorrect value has been entered for Is Emergency contact,"
			+ " please select the correct value from the dropdown list";
	
	private static final String SELF_SIBLING_SELECTED = "Cannot add yourself as sibling";
	
	static Long loginUserId;
	
	static Long loginAlId;
	
	/**
	 * Column positions in the row; changing the file layout means changing these. Email sits at
	 * 12, between marital status and designation, although its header name is listed later above.
	 */
	private static final int APPLICATION_ID_HEADER_INDEX = 0;
	
	private static final int APPLICATION_NAME_HEADER_INDEX = 1;
	
	private static final int RELATIONSHIP_TYPE_HEADER_INDEX = 2;
	
	private static final int EMPLOYEE_ID_HEADER_INDEX = 3;
	
	private static final int SALUTATION_HEADER_INDEX = 4;
	
	private static final int FIRST_NAME_HEADER_INDEX = 5;
	
	private static final int MIDDLE_NAME_HEADER_INDEX = 6;
	
	private static final int LAST_NAME_HEADER_INDEX = 7;
	
	private static final int GENDER_HEADER_INDEX = 8;
	
	private static final int DATE_OF_BIRTH_HEADER_INDEX = 9;
	
	private static final int MARITAL_STATUS_HEADER_INDEX = 10;
	
	private static final int OCCUPATION_HEADER_INDEX = 11;
	
	private static final int EMAIL_HEADER_INDEX = 12;
	
	private static final int DESIGNATION_HEADER_INDEX = 13;
	
	private static final int BUSINESS_HEADER_INDEX = 14;
	
	private static final int MOBILE_COUNTRY_CODE_HEADER_INDEX = 15;
	
	private static final int MOBILE_NO_HEADER_INDEX = 16;
	
	private static final int MOBILE_AVAILABLE_FOR_COMMUNICATION_HEADER_INDEX = 17;
	
	private static final int PHONE_COUNTRY_CODE_HEADER_INDEX = 18;
	
	private static final int PHONE_AREA_CODE_HEADER_INDEX = 19;
	
	private static final int PHONE_NO_HEADER_INDEX = 20;
	
	private static final int PHONE_AVAILABLE_FOR_COMMUNICATION_HEADER_INDEX = 21;
	
	private static final int ALTERNATE_MOBILE_COUNTRY_CODE_HEADER_INDEX = 22;
	
	private static final int ALTERNATE_MOBILE_NO_HEADER_INDEX = 23;
	
	private static final int ALTERNATE_MOBILE_AVAILABLE_FOR_COMMUNICATION_HEADER_INDEX = 24;
	
	private static final int ACCESS_TO_STUDENT_HEADER_INDEX = 25;
	
	private static final int IS_EMERGENCY_CONTACT_HEADER_INDEX = 26;
	
	/**
	 * Null until the first mapped row fills it. After that it is never reloaded, so every later
	 * row uses the settings of the location that was logged in for the first row.
	 */
	private Map<String, LoaderHeader> loaderHeaderCodeMap = null;
	
	/**
	 * Loader code that, together with the school/non-school flag, selects which header settings
	 * are loaded.
	 */
	private static final String IMPORT_UTILITY_MASTER_CODE = "bulkImportApplicantRelationship";
	
	@Override
	public WSApplicantPersonRelationship mapFieldSet(FieldSet fieldSet) throws BindException {
		
		LOGGER.debug(LOGGER_INFO);		
		WSApplicantPersonRelationship wsApplicantPersonRelationship = new WSApplicantPersonRelationship();
		boolean isSibling = false;
		ApplicantPerson relatedPerson = null;
		Application applicant = null;
		
		// Loads the header settings lazily on the first row. isSchool is true only when the
		// location's terminology code name equals "School" ignoring case, so "SCHOOL" gives true
		// and "College" gives false.
		if(loaderHeaderCodeMap==null) {
			Long academyLocationId = academiaHelper.getLoggedInAcademyLocationId();
			AcademyLocation academyLocation = academyLocationService.findById(academyLocationId);
			String terminology = academyLocation.getTerminology().getCodeName();
			boolean isSchool = "School".equalsIgnoreCase(terminology);
			loaderHeaderCodeMap = loaderHeaderService.findAllCodeMapByTerminologyAndLoaderCode(isSchool, IMPORT_UTILITY_MASTER_CODE);
		}	
		
		// The application code is required. Only the applicant's person ID is copied onto the
		// result, as the person reference.
		String applicationIDFS = fieldSet.readString(APPLICATION_ID_HEADER_INDEX);
		
		if(applicationIDFS != null && !"".equals(applicationIDFS)) {
			
			applicant = applicationService.findByApplicationCode(applicationIDFS);
			
			if(applicant != null) {
					
				WSApplicantPerson wsPerson = new WSApplicantPerson();
				wsPerson.setId(applicant.getPerson().getId());
				wsApplicantPersonRelationship.setPerson(wsPerson);
								
			} else {			
				throwBindException(INVALID_APPLICANT_ID, applicationIDFS);				
			}			
		} else {
			throwBindException(MISSING_APPLICANT_ID, applicationIDFS);			
		}
				
		// The name column is optional. When filled, it must equal the applicant's print name
		// exactly, case and spacing included; if the code lookup above found no applicant, a
		// filled name is also reported.
		String applicantIDFSName = fieldSet.readString(APPLICATION_NAME_HEADER_INDEX);
		
		if(applicantIDFSName != null && !"".equals(applicantIDFSName)) {
					
			if(applicant!= null && applicant.getPerson().getPrintName().equals(applicantIDFSName)) {
				
				WSApplicantPerson wsPerson = new WSApplicantPerson();
				wsPerson.setId(applicant.getPerson().getId());
				wsApplicantPersonRelationship.setPerson(wsPerson);
				
			} else {
				throwBindException(MISSING_APPLICANT_NAME, applicantIDFSName);	
			}						
		}
		
		// The employee ID column is read before the relationship because the self-sibling check
		// and both lookup branches need it.
		String employeeIDFS = fieldSet.readString(EMPLOYEE_ID_HEADER_INDEX);
		
		String relationshipFromFS = fieldSet.readString(RELATIONSHIP_TYPE_HEADER_INDEX);
		if(relationshipFromFS != null && !"".equals(relationshipFromFS.trim())) {
			
			// Compares the row's application code with its employee ID column exactly, so
			// application "A10" with related ID "A10" is reported as adding oneself.
			if(applicationIDFS != null && applicationIDFS.equals(employeeIDFS)) {
				throwBindException(SELF_SIBLING_SELECTED, applicationIDFS);
			}
			// Validate relationship code against the known relationships
			settingRelationShip(wsApplicantPersonRelationship, relationshipFromFS);
			
			// This stays null when settingRelationShip found no matching code.
			Relationship relationship = wsApplicantPersonRelationship.getRelationship();
		
			if(relationship != null) {
				
				// Siblings are resolved against students and all other relationships against
				// staff, so this flag picks the lookup branch.
				isSibling = findSiblingRelation(wsApplicantPersonRelationship);
								
				if(employeeIDFS != null && !"".equals(employeeIDFS.trim())) {
					
					if(isSibling) {
						
						// The existing relationship is searched only when the student exists,
						// keyed by the applicant's person ID, the relationship and the student's
						// ID.
						Student relatedstudent = studentService.findByStudentForRelationShipUserCode(employeeIDFS);
						
						ApplicantPersonRelationship applicantPersonRelationship = relatedstudent == null ? null
								: applicantPersonRelationshipService.findApplicantRealtionshipBySiblingId(wsApplicantPersonRelationship.getPerson().getId(), relationship, relatedstudent.getId());
						
						if(relatedstudent != null) {
							
							if(applicantPersonRelationship != null) {
								
								// When that link already exists, its stored related person is
								// reused instead of a new copy being built.
								relatedPerson = applicantPersonRelationship.getRelatedPerson();
								
							} else {
								
								// Copies the student's person through the WS type into a new
								// ApplicantPerson, because the two entity types differ, and keeps
								// a reference back to the student.
								WSApplicantPerson wsApplicantPerson = mapper.map(relatedstudent.getPerson(),  WSApplicantPerson.class);
								relatedPerson = mapper.map(wsApplicantPerson, ApplicantPerson.class);
								relatedPerson.setReferredStudent(relatedstudent);
							}
						} else {			
							throwBindException(WRONG_RELATION_CODE_ERROR_MSG, employeeIDFS);	
						}
						
					} else {
						
						// The staff lookup uses the same ID column; the existing-relationship
						// search is then keyed by the staff ID.
						Staff user = staffService.findByUserCode(employeeIDFS);
						
						if(wsApplicantPersonRelationship.getPerson() != null) {
							
							ApplicantPersonRelationship applicantPersonRelationship = user == null ? null : applicantPersonRelationshipService.
									findApplicantrelationshipByParentId(wsApplicantPersonRelationship.getPerson().getId(), relationship, user.getId());
							
							if(user == null) {
								//Validation for employee id
								throwBindException(WRONG_RELATION_CODE_VALID_ERROR_MSG, employeeIDFS);	
								
							} else if(applicantPersonRelationship != null) {							
								
								relatedPerson = applicantPersonRelationship.getRelatedPerson();
								
							} else {
																
								// Same two-step copy as the sibling branch, but the new person is
								// flagged as an employee and linked to the staff record.
								WSApplicantPerson wsApplicantPerson = mapper.map(user.getPerson(),  WSApplicantPerson.class);
								relatedPerson = mapper.map(wsApplicantPerson, ApplicantPerson.class);
								relatedPerson.setIsEmployeeOfOrganization(Boolean.TRUE);
								relatedPerson.setEmployeeId(user);
							}
						}
					}
					
				} else {
					//Validation for employee id
					if(isSibling) {
						throwBindException(EMPLOYEE_ID_IS_MANDATORY, "");
					} else {
						relatedPerson =  createRelatedPerson(fieldSet);
					}					
				}
				
				// relatedPerson stays null when a lookup branch resolved nothing. In that case the
				// result carries no related person, and a resolved one is mapped back to the WS
				// form.
				if(relatedPerson != null) {
					WSApplicantPerson wsApplicantPerson = mapper.map(relatedPerson,  WSApplicantPerson.class);
					wsApplicantPersonRelationship.setRelatedPerson(wsApplicantPerson);
				}
				
			} else {
				//Validation for duplicate data
				throwBindException(RELATION_VALID_ERROR_MSG, relationshipFromFS);
			}				
			
		} else {
			
			// A blank relationship type uses the configured employee ID header, if that header is
			// mandatory, to build the message from its label; otherwise MISSING_RELATION is used.
			if(loaderHeaderCodeMap.get(EMPLOYEE_ID_HEADER).getIsMandatory().equals(Boolean.TRUE)) {
				throwBindException(loaderHeaderCodeMap.get(EMPLOYEE_ID_HEADER).getHeaderLabel()+ERROR, relationshipFromFS);
			} else {
				//Validation for relationship type
				throwBindException(MISSING_RELATION, relationshipFromFS);
			}
		}
		
		return wsApplicantPersonRelationship;
	}

	/**
	 * Reports whether the relationship already set on the WS object is BROTHER or SISTER,
	 * comparing code names ignoring case. The caller calls it only after checking that the
	 * relationship is not null, which the getCodeName call below needs.
	 */
	private boolean findSiblingRelation(WSApplicantPersonRelationship wsApplicantPersonRelationship) {
			
		List<Relationship> relationships = new ArrayList<>();
		
		relationships.add(Relationship.BROTHER);
		relationships.add(Relationship.SISTER);
		
		Relationship relationFromLoader = wsApplicantPersonRelationship.getRelationship();
		
		for (Relationship relation : relationships) {
		
			if(relation.getCodeName().equalsIgnoreCase(relationFromLoader.getCodeName())) {
				return true;				
			}
		}

		return false;
	}

	/**
	 * Builds a related person from the row's columns. First and last name are always checked. All
	 * other validation and copying runs only inside the contact gate below, so a row with no
	 * complete mobile or phone set returns a person that has only name fields set.
	 */
	private ApplicantPerson createRelatedPerson(FieldSet fieldSet) throws BindException {
		
		ApplicantPerson relatedPerson = new ApplicantPerson();
		
		String salutionFromFS = fieldSet.readString(SALUTATION_HEADER_INDEX);
		String firstNameFromFS = fieldSet.readString(FIRST_NAME_HEADER_INDEX);
		String middleNameFromFS = fieldSet.readString(MIDDLE_NAME_HEADER_INDEX);
		String lastNameFromFS = fieldSet.readString(LAST_NAME_HEADER_INDEX);
		String genderFromFS = fieldSet.readString(GENDER_HEADER_INDEX);
		String mobileCountryCodeFromFS = fieldSet.readString(MOBILE_COUNTRY_CODE_HEADER_INDEX);
		String mobileNoFromFS = fieldSet.readString(MOBILE_NO_HEADER_INDEX);
		String phoneCountryCodeFromFS = fieldSet.readString(PHONE_COUNTRY_CODE_HEADER_INDEX);
		String phoneAreaCodeFromFS = fieldSet.readString(PHONE_AREA_CODE_HEADER_INDEX);
		String phoneNoFromFS = fieldSet.readString(PHONE_NO_HEADER_INDEX);
		String emailIdFromFS = fieldSet.readString(EMAIL_HEADER_INDEX);
		
		if(firstNameFromFS != null && !"".equals(firstNameFromFS.trim())) {
			relatedPerson.setFirstName(firstNameFromFS);
		} else {
			
			throwBindException(FIRST_NAME_ERROR_MSG, firstNameFromFS);	
		}
		
		if(lastNameFromFS != null && !"".equals(lastNameFromFS.trim())) {
			relatedPerson.setLastName(lastNameFromFS);
			
		} else {
			throwBindException(LAST_NAME_CANNOT_EMPTY, lastNameFromFS);	
		}
		
		relatedPerson.setMiddleName(middleNameFromFS);
		
		// Print name is first and last name joined by a space; any non-null middle name replaces
		// it, so X, Y, Z gives "X Y Z". The short name is the first name alone.
		relatedPerson.setPrintName(relatedPerson.getFirstName()+" "+relatedPerson.getLastName());
		
		if(relatedPerson.getMiddleName() != null) {		
			relatedPerson.setPrintName(relatedPerson.getFirstName()+" "+relatedPerson.getMiddleName()+" "+relatedPerson.getLastName());
		}
		
		relatedPerson.setShortName(relatedPerson.getFirstName());
		
		// Gate: either a non-blank mobile country code with a mobile number, or a non-blank phone
		// country code, area code and phone number. For example, a mobile code with a blank number
		// and no phone fields fails the gate and skips salutation, gender and email checks.
		if((mobileCountryCodeFromFS != null && !"".equals(mobileCountryCodeFromFS.trim()) && 
				mobileNoFromFS != null && !"".equals(mobileNoFromFS.trim())
				|| (phoneCountryCodeFromFS != null && !"".equals(phoneCountryCodeFromFS.trim()) &&
						phoneAreaCodeFromFS !=null && !"".equals(phoneAreaCodeFromFS.trim()) && 
						phoneNoFromFS != null &&  !"".equals(phoneNoFromFS.trim()) ))) {
			
			// The utility returns the accepted country code, or a blank value for an unknown one.
			// The returned value is what gets stored.
			if(StringUtils.isNotBlank(mobileCountryCodeFromFS)) {
				String validMobileCellCountryCode = commonCodeImportUtility.isValidCellCountryCode(mobileCountryCodeFromFS);		
				if(StringUtils.isNotBlank(validMobileCellCountryCode)) {
					
					relatedPerson.setMobileCountryCode(validMobileCellCountryCode);
					
				} else {
					throwBindException(INVALID_MOBILE_COUNTRY_CODE, mobileCountryCodeFromFS);	
				}
			} 
			
			// Inside the gate the mobile number is required even when only the full phone set
			// opened it, so complete phone fields with a blank mobile number still report
			// MISSING_MOBILE_NO.
			if(StringUtils.isNotBlank(mobileNoFromFS)) {
				
				if(StringUtils.isBlank(mobileCountryCodeFromFS)) {
					throwBindException(MOBILE_NO, mobileNoFromFS);
				}
				Boolean isValidMobileNo = commonCodeImportUtility.isValidMobile(mobileNoFromFS);
				
				if(isValidMobileNo) {
					relatedPerson.setMobileNumber(mobileNoFromFS);
				} else{
					throwBindException(INVALID_MOBILE_NO, mobileNoFromFS);	
				}
			} else {
				throwBindException(MISSING_MOBILE_NO, mobileNoFromFS);	
			}
			
			// Phone parts are each optional here and are validated only when filled. The phone
			// number is checked with the same isValidMobile rule as the mobile number.
			if(StringUtils.isNotBlank(phoneCountryCodeFromFS)) {
				String validPhoneCellCountryCode = commonCodeImportUtility.isValidCellCountryCode(phoneCountryCodeFromFS);	
				if(StringUtils.isNotBlank(validPhoneCellCountryCode)) {
					relatedPerson.setPhoneCountryCode(validPhoneCellCountryCode);
				} else {
					throwBindException(INVALID_PHONE_COUNTRY_CODE, phoneCountryCodeFromFS);	
				}
			}
			
			if(phoneAreaCodeFromFS != null && !"".equals(phoneAreaCodeFromFS.trim())) {
				Boolean isValidPhoneAreaCode = commonCodeImportUtility.isValidPhoneAreaCode(phoneAreaCodeFromFS);
				if(isValidPhoneAreaCode) {
					relatedPerson.setPhoneAreaCode(phoneAreaCodeFromFS);
				} else {
					throwBindException(INVALID_PHONE_AREA_CODE, phoneAreaCodeFromFS);	
				}
			}
			
			if(phoneNoFromFS != null && !"".equals(phoneNoFromFS.trim())) {
				
				Boolean isValidPhoneNo = commonCodeImportUtility.isValidMobile(phoneNoFromFS);
				
				if(isValidPhoneNo) {
					relatedPerson.setPhoneNo(phoneNoFromFS);
				} else {
					throwBindException(INVALID_PHONE_NO, phoneNoFromFS);	
				}
			}
			
			// Salutation is required and matched ignoring case against every salutation the
			// service returns. The first match is stored.
			if(salutionFromFS != null && !"".equals(salutionFromFS.trim())) {
				List<Salutation> salutations = salutationService.findAll();
				Boolean isSalutation = false;
				for (Salutation salutation : salutations) {	
					if(salutionFromFS.equalsIgnoreCase(salutation.getSalutationName())) {
						relatedPerson.setSalutation(salutation);
						isSalutation = true;
						break;
					}
				}
				if(!isSalutation) {
					throwBindException(INVALID_SALUTATION, salutionFromFS);	
				}
			} else {
				throwBindException(SALUTATION_CAN_NOT_EMPTY, salutionFromFS);	
			}
			
			// Gender follows the same rule: required, matched ignoring case, first match stored.
			if(genderFromFS != null && !genderFromFS.trim().equals("")) {
				List<GenderCSM> genderCSMs = genderService.findAll();
				Boolean isGender=false;
				for (GenderCSM genderCSM : genderCSMs) {
					if(genderFromFS.equalsIgnoreCase(genderCSM.getValue())) {
						relatedPerson.setGenderCSM(genderCSM);
						isGender = true;
						break;
					}
				}
				if(!isGender) {
					throwBindException(INVALID_GENDER, genderFromFS);	
				}
				
			} else {
				throwBindException(GENDER_CAN_NOT_EMPTY, genderFromFS);	
			}
		
			// The utility returns null for a date it cannot parse. A date equal to now or earlier
			// passes the compareTo check, so only future dates are reported; a blank date is
			// reported only when the header settings mark it mandatory.
			String birthDateFromFS = fieldSet.readString(DATE_OF_BIRTH_HEADER_INDEX);
			
			if(birthDateFromFS != null && !"".equals(birthDateFromFS.trim())) {
				Date dateOfBirth = commonCodeImportUtility.getConvertedDateFromFieldSet(birthDateFromFS);
						
				if(dateOfBirth!= null) {
					if(dateOfBirth.compareTo(new Date())<=0) {
						
						relatedPerson.setBirthDate(dateOfBirth);
						
					} else {
						throwBindException(BIRTH_DATE, birthDateFromFS);	
					}
				} else {
					throwBindException(INVALID_BIRTH_DATE, birthDateFromFS);	
				}
			} else {
				if(loaderHeaderCodeMap.get(DATE_OF_BIRTH_HEADER).getIsMandatory().equals(Boolean.TRUE)) {
					
					throwBindException(loaderHeaderCodeMap.get(DATE_OF_BIRTH_HEADER).getHeaderLabel()+ERROR, birthDateFromFS);
				}
			}
			
			// Marital status is optional unless the header settings mark it mandatory; when
			// filled, it must match a known value ignoring case.
			String maritalStatusFromFS = fieldSet.readString(MARITAL_STATUS_HEADER_INDEX);
			
			if(maritalStatusFromFS != null && !maritalStatusFromFS.trim().equals("")) {
				
				List<MaritalStatusCSM> maritalStatusCSM = maritalStatusCSMService.findAll();
				Boolean isMaritalstatus=false;
				for (MaritalStatusCSM maritalStatus : maritalStatusCSM) {
					if(maritalStatusFromFS.equalsIgnoreCase(maritalStatus.getValue())) {
						relatedPerson.setMaritalStatusId(maritalStatus);
						isMaritalstatus = true;
						break;
					}
				}
				
				if(!isMaritalstatus) {
					throwBindException(INVALID_MARITAL_STATUS, maritalStatusFromFS);	
				}
				
			} else {
				if(loaderHeaderCodeMap.get(MARITAL_STATUS_HEADER).getIsMandatory().equals(Boolean.TRUE)) {
					throwBindException(loaderHeaderCodeMap.get(MARITAL_STATUS_HEADER).getHeaderLabel()+ERROR, maritalStatusFromFS);	
				} 
			}
			
			// These three columns are read, but their values are not stored on the person.
			fieldSet.readString(OCCUPATION_HEADER_INDEX);
			
			fieldSet.readString(DESIGNATION_HEADER_INDEX);
			
			fieldSet.readString(BUSINESS_HEADER_INDEX);
			
			// Yes/No columns accept only exactly "Yes" or "No", so "yes" or "YES" is reported as
			// invalid. A blank value leaves the flag unset, and the initial true is always
			// overwritten before use.
			String isMobileAvailableForCommunicationFromFS = fieldSet.readString(MOBILE_AVAILABLE_FOR_COMMUNICATION_HEADER_INDEX);
			
			if(isMobileAvailableForCommunicationFromFS != null && !"".equals(isMobileAvailableForCommunicationFromFS.trim())) {
				Boolean isMobileAvailableForCommunication= true;
				if(isMobileAvailableForCommunicationFromFS.equals("No") || isMobileAvailableForCommunicationFromFS.equals("Yes")) {
					
					if(isMobileAvailableForCommunicationFromFS.equals("No")) {
						isMobileAvailableForCommunication = false;
					} else {
						isMobileAvailableForCommunication = true;
					}
					relatedPerson.setIsMobUseForCommunication(isMobileAvailableForCommunication);
					
				} else {					
					throwBindException(INVALID_MOBILE_NO_AVAILABLE_FOR_COMMUNICATION, isMobileAvailableForCommunicationFromFS);	
				}
			}
			
			String isPhoneAvailableForCommunicationFromFS = fieldSet.readString(PHONE_AVAILABLE_FOR_COMMUNICATION_HEADER_INDEX);
			
			if(isPhoneAvailableForCommunicationFromFS != null && !"".equals(isPhoneAvailableForCommunicationFromFS.trim())) {
				Boolean isPhoneAvailableForCommunication = true;
				if(isPhoneAvailableForCommunicationFromFS.equals("No") || isPhoneAvailableForCommunicationFromFS.equals("Yes")  ) {
					
					if(isPhoneAvailableForCommunicationFromFS.equals("No")) {
						isPhoneAvailableForCommunication = false;
					} else {
						isPhoneAvailableForCommunication = true;
					}
					relatedPerson.setIsPhoneUseForCommunication(isPhoneAvailableForCommunication);
					
				} else {					
					throwBindException(INVALID_PHONE_NO_AVAILABLE_FOR_COMMUNICATION, isPhoneAvailableForCommunicationFromFS);	
				}
				
			} 
			
			// The alternate mobile country code is optional and validated like the primary one.
			String alternateMobileCountryCodeFromFS = fieldSet.readString(ALTERNATE_MOBILE_COUNTRY_CODE_HEADER_INDEX);
			
			if(StringUtils.isNotBlank(alternateMobileCountryCodeFromFS)) {
				String validAlternateMobileCellCountryCode = commonCodeImportUtility.isValidCellCountryCode(alternateMobileCountryCodeFromFS);
				
				if(StringUtils.isNotBlank(validAlternateMobileCellCountryCode)) {
					
					relatedPerson.setAlternateMobileCountryCode(validAlternateMobileCellCountryCode);
					
				} else {
					
					throwBindException(INVALID_ALTERNATE_MOBILE_COUNTRY_CODE, alternateMobileCountryCodeFromFS);	
				}
			}
			
			// A filled alternate number must pass isValidMobile. A blank number is reported only
			// when an alternate country code was stored just above.
			String alternateMobileNoFromFS = fieldSet.readString(ALTERNATE_MOBILE_NO_HEADER_INDEX);
			if(StringUtils.isNotBlank(alternateMobileNoFromFS)) {
				
				Boolean isValidAlternateMobileNo = commonCodeImportUtility.isValidMobile(alternateMobileNoFromFS);
				
				if(isValidAlternateMobileNo) {
					relatedPerson.setAlternateMobileNo(alternateMobileNoFromFS);
				} else{					
					throwBindException(INVALID_ALTERNATE_MOBILE_NO, alternateMobileNoFromFS);	
				}
			} else if(StringUtils.isNotEmpty(relatedPerson.getAlternateMobileCountryCode())){
				throwBindException(MISSING_ALTERNATE_MOBILE_NO, alternateMobileNoFromFS);	
			}
			
			String isAlternateMobileAvailableForCommunicationFromFS = fieldSet.readString(ALTERNATE_MOBILE_AVAILABLE_FOR_COMMUNICATION_HEADER_INDEX);
			
			if(isAlternateMobileAvailableForCommunicationFromFS != null && !"".equals(isAlternateMobileAvailableForCommunicationFromFS.trim())) {
				Boolean isAlternateMobileAvailableForCommunication=true;
				if(isAlternateMobileAvailableForCommunicationFromFS.equals("No") || isAlternateMobileAvailableForCommunicationFromFS.equals("Yes")) {
					
					if(isAlternateMobileAvailableForCommunicationFromFS.equals("No")) {
						isAlternateMobileAvailableForCommunication = false;
					} else {
						isAlternateMobileAvailableForCommunication = true;
					}
					relatedPerson.setIsAlternateMobUseForCommunication(isAlternateMobileAvailableForCommunication);
					
				} else {						
					throwBindException(INVALID_ALTERNATE_MOBILE_NO_AVAILABLE_FOR_COMMUNICATION, isAlternateMobileAvailableForCommunicationFromFS);
				}
			}
			
			// Email is required inside the gate and must pass the utility's address check.
			if(emailIdFromFS != null && !"".equals(emailIdFromFS.trim())) {
				Boolean isvalidEmail= commonCodeImportUtility.isValidEmailAddress(emailIdFromFS);
				if(isvalidEmail) {
					relatedPerson.setEmailId(emailIdFromFS);
				} else {			
					throwBindException(INVALID_EMAIL, emailIdFromFS);
				}
			} else {
				throwBindException(EMAIL_ID_CANNOT_EMPTY, emailIdFromFS);
			}
			
			// Access to student and emergency contact follow the same exact "Yes"/"No" rule; blank
			// leaves them unset.
			String hasAccessToStudentFromFS = fieldSet.readString(ACCESS_TO_STUDENT_HEADER_INDEX);
			if(hasAccessToStudentFromFS != null && !"".equals(hasAccessToStudentFromFS.trim())) {
				Boolean hasAccessToStudent= true;
				if(hasAccessToStudentFromFS.equals("No") || hasAccessToStudentFromFS.equals("Yes")) {
					
					if(hasAccessToStudentFromFS.equals("No")) {
					
						hasAccessToStudent = false;
					} else {
						hasAccessToStudent = true;
					}
					relatedPerson.setHaveAccessToLearner(hasAccessToStudent);
					
				} else {					
					throwBindException(INVALID_ACCESS_TO_STUDENT, hasAccessToStudentFromFS);	
				}
			}	
			
			String isEmergencyContactFromFS = fieldSet.readString(IS_EMERGENCY_CONTACT_HEADER_INDEX);
			if(isEmergencyContactFromFS != null && !"".equals(isEmergencyContactFromFS.trim())) {
				Boolean isEmergencyContact= true;
				if(isEmergencyContactFromFS.equals("No") || isEmergencyContactFromFS.equals("Yes")) {
					
					if(isEmergencyContactFromFS.equals("No")) {
					
						isEmergencyContact = false;
					} else {
						isEmergencyContact = true;
					}
					relatedPerson.setIsEmergencyContact(isEmergencyContact);
					
				} else {					
					throwBindException(INVALID_IS_EMERGENCY_CONTACT, isEmergencyContactFromFS);	
				}
			}
		}	
				
		// The caller converts this entity to WSApplicantPerson before putting it on the result.
		return relatedPerson;
	}

	/**
	 * Looks up the row's relationship text among Relationship.getRelationships() by code name,
	 * ignoring case, and sets the first match on the WS object. When none matches, the
	 * relationship is left unset and INVALID_RELATIONSHIP is reported.
	 */
	private void settingRelationShip(WSApplicantPersonRelationship wsApplicantPersonRelationship, String relationshipFromFS) throws BindException {
		
		List<Relationship> relationships = Relationship.getRelationships();
		Boolean isRelationShip=false;
		for (Relationship relationship : relationships) {
			if(relationship.getCodeName().equalsIgnoreCase(relationshipFromFS)) {
								
				wsApplicantPersonRelationship.setRelationship(relationship);
				isRelationShip = true;
				break;		
			}
		}
		
		if(!isRelationShip) {
			throwBindException(INVALID_RELATIONSHIP, relationshipFromFS);	
		}	
			
	}
}
