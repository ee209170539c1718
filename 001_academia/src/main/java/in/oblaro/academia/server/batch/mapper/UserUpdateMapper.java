/*
 * Turns one row of a staff update upload into a WSStaff DTO, with a WSPerson and a WSBankDetail
 * nested inside it. Reference data is looked up through the injected services, and bad cells are
 * reported through the inherited invalid, empty, invalidDate and throwBindException helpers.
 * mapFieldSet drives the whole row: it first resolves the existing staff by user code so the
 * stored ids are carried over, then fills each group of fields through a private setter, and at
 * the end links the bank detail into the person and the person into the staff. Gender and faculty
 * type lookups are cached in instance maps that load on first use and serve every later row. Call
 * order matters: the joining-date check reads the birth date already stored on the person, and the
 * user-type check reads the faculty-type cache built just before it.
 */
package in.oblaro.academia.server.batch.mapper;

import in.oblaro.academia.common.enumeration.BloodGroup;
import in.oblaro.academia.common.enumeration.EmployeeType;
import in.oblaro.academia.common.wsentity.WSBankDetail;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSPerson;
import in.oblaro.academia.common.wsentity.WSStaff;
import in.oblaro.academia.server.batch.util.CommonCodeImportUtility;
import in.oblaro.academia.server.entity.AccountType;
import in.oblaro.academia.server.entity.BankDetail;
import in.oblaro.academia.server.entity.Calendar;
import in.oblaro.academia.server.entity.Department;
import in.oblaro.academia.server.entity.FacultyTypeCSM;
import in.oblaro.academia.server.entity.GenderCSM;
import in.oblaro.academia.server.entity.Nationality;
import in.oblaro.academia.server.entity.Person;
import in.oblaro.academia.server.entity.Religion;
import in.oblaro.academia.server.entity.Salutation;
import in.oblaro.academia.server.entity.Staff;
import in.oblaro.academia.server.entity.UsersGroup;
import in.oblaro.academia.server.service.AccountTypeService;
import in.oblaro.academia.server.service.CalendarService;
import in.oblaro.academia.server.service.DepartmentService;
import in.oblaro.academia.server.service.FacultyTypeService;
import in.oblaro.academia.server.service.GenderService;
import in.oblaro.academia.server.service.NationalityService;
import in.oblaro.academia.server.service.ReligionService;
import in.oblaro.academia.server.service.SalutationService;
import in.oblaro.academia.server.service.StaffService;
import in.oblaro.academia.server.service.UserGroupService;
import in.oblaro.academia.server.util.DateUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.springframework.batch.item.file.mapping.FieldSetMapper;
import org.springframework.batch.item.file.transform.FieldSet;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.validation.BindException;

/**
 * 
 * Used to map the FieldSet values from the input to the
 * {@link WSStaff} DTO object.
 *
 */
public class UserUpdateMapper extends CommonLoaderMapper implements FieldSetMapper<WSStaff>{

	@Autowired
	private SalutationService salutationService;
	
	@Autowired
	private CommonCodeImportUtility commonCodeImportUtility;
	
	@Autowired
	private NationalityService nationalityService;
	
	@Autowired
	private DepartmentService departmentService;
	
	@Autowired
	private ReligionService religionService;
	
	@Autowired
	private StaffService staffService;
	
	@Autowired
	private AccountTypeService accountTypeService;
	
	@Autowired
	private CalendarService calendarService;
	
	@Autowired
	private UserGroupService userGroupService;
	
	@Autowired
	private GenderService genderCSMService;
	
	/**
	 * Lazy cache from trimmed gender value to id; it is null until the first row reaches setGender
	 * and then lives as long as this mapper instance.
	 */
	private Map<String, Long> genderCSMCodeMap=null;
	
	@Autowired
	private FacultyTypeService facultyTypeService;
	
	/**
	 * Lazy cache from trimmed faculty type value to id; it is built in mapFieldSet and must be
	 * non-null before setUserGroupAndType reads it for Faculty rows.
	 */
	private Map<String, Long> facultyTypeCSMCodeMap=null;
	
	/**
	 * FieldSet.readString looks these names up among the column names the row was tokenized with,
	 * so each constant must match its column header exactly.
	 */
	private static final String USER_ID_HEADER = "User Id";
	private static final String SALUTATION_HEADER = "Salutation";
	private static final String FIRST_NAME_HEADER = "First Name";
	private static final String MIDDLE_NAME_HEADER = "Middle Name";
	private static final String LAST_NAME_HEADER = "Last Name";
	private static final String PRINT_NAME_HEADER = "Name to be Printed";
	
	private static final String GENDER_HEADER = "Gender";
	
	private static final String EMAIL_ID_HEADER = "Email ID";
	private static final String ALTERNATE_EMAIL_ID_HEADER = "Alternate Email ID";
	private static final String MOBILE_COUNTRY_CODE_HEADER = "Mobile Country Code";
	private static final String MOBILE_NO_HEADER = "Mobile No.";
	private static final String DATE_OF_BIRTH_HEADER = "Date Of Birth";
	private static final String CALENDAR_HEADER = "Calendar";
	private static final String DEPARTMENT_HEADER = "Department";
	private static final String USER_GROUP_TYPE_HEADER = "User Group Type";
	private static final String USER_TYPE_HEADER = "User Type";
	private static final String WHETHER_FACULTY_HEADER = "Whether Faculty";
	private static final String WHETHER_LEAVE_APPLICABLE_HEADER = "Whether Leave Applicable";
	private static final String SUB_DEPARTMENT_HEADER = "Sub Department";
	private static final String BLOOD_GROUP_HEADER = "Blood Group";
	private static final String INTERNAL_EXTERNAL_HEADER = "Internal/External";
	private static final String RELIGION_HEADER = "Religion";
	private static final String NATIONALITY_HEADER = "Nationality";
	private static final String BENFICIARY_NAME_HEADER = "Benficiary Name";
	private static final String ACCOUNT_NO_HEADER = "Account No.";
	private static final String ACCOUNT_TYPE_HEADER = "Account Type";
	private static final String BANK_NAME_HEADER = "Bank Name";
	private static final String BRANCH_NAME_HEADER = "Branch Name";
	private static final String IFSC_CODE_HEADER = "IFSC Code";
	private static final String TIMESHEET_REQUIRED_HEADER = "Timesheet Required";
	private static final String IN_OUT_TIME_REQUIRED_HEADER = "In/Out Time Required";
	private static final String PUBLISH_TIME_SHEET_FOR_PAYROLL_HEADER = "Publish Time Sheet For Payroll";
	private static final String DATE_OF_JOINING = "Date of Joining";
	private static final String DATE_OF_EXIT_HEADER = "Date of Exit";
	private static final String EXTERNAL_SYSTEM_REFERENCE_1 = "External System Reference 1";
	private static final String EXTERNAL_SYSTEM_REFERENCE_2 = "External System Reference 2";
	private static final String EXTERNAL_SYSTEM_REFERENCE_3 = "External System Reference 3";
	
	/**
	 * It converts the field set values from {@link FieldSet} to the object of {@link WSStaff}
	 */
	@Override
	public WSStaff mapFieldSet(FieldSet fieldSet) throws BindException {
		
		// A fresh set of DTOs is built for each row; each setter writes only the objects it
		// receives, and the three are linked only at the end of this method.
		WSStaff wsStaff = new WSStaff();
		WSPerson wsPerson = new WSPerson();
		WSBankDetail wsBankDetail = new WSBankDetail();
		
		// Set the Staff ID. This identifies the existing staff in the system whose record will be updated.
		// Hence, mandatory.
		setStaff(fieldSet.readString(USER_ID_HEADER), wsStaff, wsPerson, wsBankDetail);
		// Set the Salutation. This is mandatory.
		setSalutaions(fieldSet.readString(SALUTATION_HEADER), wsPerson);
		// First Name and Last Name are mandatory, Middle Name is optional
		setName(fieldSet.readString(FIRST_NAME_HEADER), fieldSet.readString(MIDDLE_NAME_HEADER), fieldSet.readString(LAST_NAME_HEADER), wsStaff, wsPerson);
		// Gender is mandatory
		setGender(fieldSet.readString(GENDER_HEADER), wsPerson);
		
		// Email ID and Alternate Email ID are mandatory and validated for a valid email format
		setEmailAndAlternateEmail(fieldSet.readString(EMAIL_ID_HEADER), fieldSet.readString(ALTERNATE_EMAIL_ID_HEADER), wsPerson);
		
		// Mobile Country Code and Mobile No. are mandatory and validated
		setMobNoAndCode(fieldSet.readString(MOBILE_COUNTRY_CODE_HEADER), fieldSet.readString(MOBILE_NO_HEADER), wsPerson);
		// Date of Birth is mandatory. Invalid dates throw an error.
		// The minimum age of the employee should be 18 years or above.
		setDateOfBirth(fieldSet.readString(DATE_OF_BIRTH_HEADER), wsPerson);
		// Calendar is mandatory.
		// The calendar name entered by the user is checked for its existence.
		setCalendar(fieldSet.readString(CALENDAR_HEADER), wsStaff);
		// Department is mandatory and looked up by the code before the last '/'.
		// Sub Department is optional and must belong to the department.
		setDepartment(fieldSet.readString(DEPARTMENT_HEADER), fieldSet.readString(SUB_DEPARTMENT_HEADER), wsStaff);
		
		// Cache the faculty types by their value
		if(null==facultyTypeCSMCodeMap) {
			
			// The map loads once per mapper instance, on the first row, and is reused for later
			// rows; keys are trimmed, so two values that are equal after trimming leave the id of
			// the last one put. It has to exist before setUserGroupAndType runs below.
			List<FacultyTypeCSM> facultyTypeCSM = facultyTypeService.findAll();
			facultyTypeCSMCodeMap= new HashMap<>();
			for(FacultyTypeCSM faculty: facultyTypeCSM ) {
				facultyTypeCSMCodeMap.put(faculty.getValue().trim(), faculty.getId());
			}
		}
		
		// User Group Type and User Type to be within the current system defined user group types
		setUserGroupAndType(fieldSet.readString(USER_GROUP_TYPE_HEADER), fieldSet.readString(USER_TYPE_HEADER), wsStaff);
		
		// Both flags are optional; a blank cell leaves the flag unset, and only Yes or No, in any
		// letter case, is accepted.
		setwhetherFacultyAndLeaveApplicable(fieldSet.readString(WHETHER_FACULTY_HEADER), fieldSet.readString(WHETHER_LEAVE_APPLICABLE_HEADER), wsStaff);
		setBloodGroupAndWhetherInternal(fieldSet.readString(BLOOD_GROUP_HEADER), fieldSet.readString(INTERNAL_EXTERNAL_HEADER), wsPerson, wsStaff);
		setReligionAndNationality(fieldSet.readString(RELIGION_HEADER), fieldSet.readString(NATIONALITY_HEADER), wsPerson);
		
		// Each bank field is copied only when its cell is non-blank, so a blank cell leaves that
		// DTO field unset rather than storing an empty string.
		String benficiaryName = fieldSet.readString(BENFICIARY_NAME_HEADER);
		if (StringUtils.isNotBlank(benficiaryName)) {
			wsBankDetail.setBeneficiaryName(benficiaryName);
		}
		
		String accountNo = fieldSet.readString(ACCOUNT_NO_HEADER);
		if (StringUtils.isNotBlank(accountNo)) {
			wsBankDetail.setAccountNumber(accountNo);
		}
		
		// Account type is optional and, unlike the plain text bank fields, must resolve to a
		// stored account type code.
		setAccountType(fieldSet.readString(ACCOUNT_TYPE_HEADER), wsBankDetail);
		
		String bankName = fieldSet.readString(BANK_NAME_HEADER);
		if (StringUtils.isNotBlank(bankName)) {
			wsBankDetail.setBankName(bankName);
		}
		
		String branchName = fieldSet.readString(BRANCH_NAME_HEADER);
		if (StringUtils.isNotBlank(branchName)) {
			wsBankDetail.setBranchName(branchName);
		}
		
		String ifscCode = fieldSet.readString(IFSC_CODE_HEADER);
		if (StringUtils.isNotBlank(ifscCode)) {
			wsBankDetail.setIfsCode(ifscCode);
		}

		// Boolean Yes/No fields from the CSV are converted to the equivalent
		// boolean values(true/false). Invalid values are reported.
		// Timesheet can be required or not required
		// Applicable values are Yes/ No
		String timesheetRequired = fieldSet.readString(TIMESHEET_REQUIRED_HEADER);
		// "YES", "yes" and "Yes" all set true; any other non-blank text is reported as invalid
		// under this header.
		if (StringUtils.isNotBlank(timesheetRequired)) {
			if ("Yes".equalsIgnoreCase(timesheetRequired)) {
				wsStaff.setIsTimesheetRequired(true);
			} else if ("No".equalsIgnoreCase(timesheetRequired)) {
				wsStaff.setIsTimesheetRequired(false);
			} else {
				invalid(TIMESHEET_REQUIRED_HEADER, timesheetRequired);
			}
		}
		
		// Staff can be required to provide In time and Out time or not.
		// Applicable values are Yes/ No
		String inOutTimeRequired = fieldSet.readString(IN_OUT_TIME_REQUIRED_HEADER);
		if (StringUtils.isNotBlank(inOutTimeRequired)) {
			if ("Yes".equalsIgnoreCase(inOutTimeRequired)) {
				wsStaff.setIsInTimeOutTimeRequired(true);
			} else if ("No".equalsIgnoreCase(inOutTimeRequired)) {
				wsStaff.setIsInTimeOutTimeRequired(false);
			} else {
				invalid(IN_OUT_TIME_REQUIRED_HEADER, inOutTimeRequired);
			}
		}
		// Timesheets can be published for generating the payroll or not
		// Applicable values are Yes/ No
		String publishTimesheetForPayroll = fieldSet.readString(PUBLISH_TIME_SHEET_FOR_PAYROLL_HEADER);
		if (StringUtils.isNotBlank(publishTimesheetForPayroll)) {
			if ("Yes".equalsIgnoreCase(publishTimesheetForPayroll)) {
				wsStaff.setIsPublishTimesheet(true);
			} else if ("No".equalsIgnoreCase(publishTimesheetForPayroll)) {
				wsStaff.setIsPublishTimesheet(false);
			} else {
				invalid(PUBLISH_TIME_SHEET_FOR_PAYROLL_HEADER, publishTimesheetForPayroll);
			}
		}
		
		// Date of Joining must be at least 18 years after Date of Birth.
		// Date of Exit cannot be before Date of Joining.
		setDateOfJoining(fieldSet.readString(DATE_OF_JOINING), wsPerson, wsStaff);
		// The raw joining-date string is passed, not the parsed date, so setDateOfExit parses it
		// again on its own.
		setDateOfExit(fieldSet.readString(DATE_OF_EXIT_HEADER), fieldSet.readString(DATE_OF_JOINING), wsPerson, wsStaff);
		
		// External System References are free text fields limited to 50 characters each
		setExternalReferences(fieldSet.readString(EXTERNAL_SYSTEM_REFERENCE_1), fieldSet.readString(EXTERNAL_SYSTEM_REFERENCE_2), fieldSet.readString(EXTERNAL_SYSTEM_REFERENCE_3), wsPerson);
		// Printable name is mandatory
		String printName = fieldSet.readString(PRINT_NAME_HEADER);
		if (StringUtils.isNotBlank(printName)) { // print name is set at both staff and person levels
			wsStaff.setPrintName(printName);
			wsPerson.setPrintName(printName);
		} else {
			// A blank print name is reported through empty, like every other mandatory cell here.
			empty(PRINT_NAME_HEADER);
		}
		
		// MAPPING
		wsPerson.setBankDetail(wsBankDetail);
		wsStaff.setPerson(wsPerson);
		// The staff email is copied from the person, so it is set only when the Email ID cell
		// passed validation in setEmailAndAlternateEmail.
		wsStaff.setEmailId(wsPerson.getEmailId());
		
		return wsStaff;
	}

	
	
	/**
	 * Wraps each sub-department of parentId as an id plus the department name, which lets the
	 * generic matcher in setDepartment compare a cell against the names. An empty lookup result
	 * gives an empty list.
	 */
	private List<WSNameValue> getAllSubDepartments(Long parentId) {
		
		List<Department> subdeptList = departmentService.findSubDepartments(parentId);
		List<WSNameValue> wssubDepts = new ArrayList<>(subdeptList.size());
		
		for(Department department : subdeptList) {
			  
			WSNameValue wsDept = new WSNameValue();
			wsDept.setId(department.getId());
			wsDept.setValue(department.getDeptName());
			wssubDepts.add(wsDept);
		}
		return wssubDepts;
	}
	
	/**
	 * Resolves the user code to an existing Staff and copies the staff id and code, the person id
	 * and, when one exists, the bank detail id into the fresh DTOs, so the mapped object points at
	 * the stored records. A non-null photo URL is carried over, because the upload has no photo
	 * column. An unknown code is reported as invalid and a blank one as empty.
	 */
	private void setStaff(String userCode, WSStaff wsStaff, WSPerson wsPerson, WSBankDetail wsBankDetail) throws BindException {
		
		if (StringUtils.isNotBlank(userCode)) {
			Staff staff = staffService.findByUserCode(userCode);
			if (staff != null) {
				wsStaff.setId(staff.getId());
				wsStaff.setCode(staff.getCode());
				Person person = staff.getPerson();
				BankDetail bankDetail=person.getBankDetail();
				String localPhotoUrl= person.getPhotoUrl();
				if(null!=localPhotoUrl){
					wsPerson.setPhotoUrl(localPhotoUrl);
				}
				wsPerson.setId(person.getId());
				if(null!=bankDetail){
					wsBankDetail.setId(bankDetail.getId());
				}
			} else {
				
				invalid(USER_ID_HEADER, userCode);
			}
		} else {
			empty(USER_ID_HEADER);
		}
	}

	/**
	 * The salutation is matched by exact name through the service, and only its id is placed on
	 * the person.
	 */
	private void setSalutaions(String salutationName, WSPerson wsPerson) throws BindException {
		
		if (StringUtils.isNotBlank(salutationName)) {
			Salutation salutation = salutationService.findByName(salutationName);
			if (salutation != null) {
				WSNameValue wssal = new WSNameValue();
				wssal.setId(salutation.getId());
				wsPerson.setSalutation(wssal);
			} else {
				invalid(SALUTATION_HEADER, salutationName);
			}
		} else {
			empty(SALUTATION_HEADER);
		}
		
	}
	
	/**
	 * First and last name are written to both the staff and the person. The middle name is copied
	 * as is, so a blank or null cell gives a blank or null middle name on both DTOs.
	 */
	private void setName(String firstName, String middleName, String lastName, WSStaff wsStaff, WSPerson wsPerson) throws BindException {
		
		if (StringUtils.isNotBlank(firstName)) {
			
			wsPerson.setFirstName(firstName);
			wsStaff.setFirstName(firstName);
		} else {
			empty(FIRST_NAME_HEADER);
		}

		wsStaff.setMiddleName(middleName);
		wsPerson.setMiddleName(middleName);
		
		if (StringUtils.isNotBlank(lastName)) {
			wsStaff.setLastName(lastName);
			wsPerson.setLastName(lastName);
		} else {
			empty(LAST_NAME_HEADER);
		}
	}
	
	private void setGender(String gender, WSPerson wsPerson) throws BindException {

		// Uses the same lazy caching as the faculty-type map: it loads on the first row, its keys
		// are trimmed, and among duplicates the last one put wins.
		if(null==genderCSMCodeMap) {
			
			List<GenderCSM> genderCSM = genderCSMService.findAll();
			genderCSMCodeMap= new HashMap<>();
			for(GenderCSM gen: genderCSM ) {
				genderCSMCodeMap.put(gen.getValue().trim() , gen.getId());
			}
		}
		
		// Whitespace-only counts as empty. The lookup trims the cell but is case-sensitive, so a
		// cell with surrounding spaces matches a stored value, while one that differs only in
		// letter case does not.
		if(null==gender || "".equals(gender.trim())) {
			empty(GENDER_HEADER);
		}else {
			
			Long genderId = genderCSMCodeMap.get(gender.trim());
			if(null!=genderId) {
				WSNameValue wsGender = new WSNameValue();
				wsGender.setId(genderId);
				wsPerson.setGenderCSM(wsGender);
			} else {
				invalid(GENDER_HEADER, gender);
			}
		}
	}
	
	private void setEmailAndAlternateEmail(String emailId, String alternateEmailId, WSPerson wsPerson) throws BindException {
		
		// Both addresses are required here, and each is checked by the import utility; on success
		// the untrimmed cell text is stored.
		if(null==emailId || "".equals(emailId.trim())) {
			empty(EMAIL_ID_HEADER);
		}else {
			Boolean isemail= commonCodeImportUtility.isValidEmailAddress(emailId);
			if(isemail) {
				wsPerson.setEmailId(emailId);
			}else {
				invalid(EMAIL_ID_HEADER, emailId);
			}
		}
		
		if(null==alternateEmailId || "".equals(alternateEmailId.trim())) {
			empty(ALTERNATE_EMAIL_ID_HEADER);
		}else {
			Boolean isEmail= commonCodeImportUtility.isValidEmailAddress(alternateEmailId);
			if(isEmail) {
				wsPerson.setAlternateEmailId(alternateEmailId);
			}else {
				invalid(ALTERNATE_EMAIL_ID_HEADER, alternateEmailId);
			}
		}
	}
	
	private void setMobNoAndCode(String mobileCountryCode, String mobileNo, WSPerson wsPerson) throws BindException {
		
		if (StringUtils.isNotBlank(mobileCountryCode)) {
			// The utility returns the code to keep. That returned string, not the raw cell, is
			// stored on the person, and a blank return marks the cell invalid.
			String validMobileCountryCode = commonCodeImportUtility.isValidCellCountryCode(mobileCountryCode);
			if(StringUtils.isNotBlank(validMobileCountryCode)) {
				wsPerson.setMobileCountryCode(validMobileCountryCode);
			}else {
				invalid(MOBILE_COUNTRY_CODE_HEADER, mobileCountryCode);
			}
		} else {
			empty(MOBILE_COUNTRY_CODE_HEADER);
		}

		if (StringUtils.isNotBlank(mobileNo)) {
			Boolean isValidMobileNo = commonCodeImportUtility.isValidMobile(mobileNo);
			if(isValidMobileNo) {
				wsPerson.setMobileNumber(mobileNo);
			}else {
				invalid(MOBILE_NO_HEADER, mobileNo);
			}
		} else {
			empty(MOBILE_NO_HEADER);
		}
	}
	
	/**
	 * The date is parsed with the shared import utility. Text that does not parse goes to
	 * invalidDate, and a parsed date that DateUtil.is18YearOld rejects goes to throwBindException
	 * along with the raw cell.
	 */
	private void setDateOfBirth(String birthDate, WSPerson wsPerson) throws BindException {
		
		if (StringUtils.isNotBlank(birthDate)) {
			Date dateOfBirth = commonCodeImportUtility.getConvertedDateFromFieldSet(birthDate);
			if (null!=dateOfBirth) {
				if(!DateUtil.is18YearOld(dateOfBirth)){
					throwBindException("Age cannot be less than 18 years. Please check DOB accordingly", birthDate);
				}
				wsPerson.setBirthDate(dateOfBirth);
			} else {
				invalidDate(DATE_OF_BIRTH_HEADER, birthDate);
			}
		} else {
			empty(DATE_OF_BIRTH_HEADER);
		}
	}
	
	
	/**
	 * The calendar is matched by exact name, and only its id is stored on the staff.
	 */
	private void setCalendar(String calendarName, WSStaff wsStaff) throws BindException {
		
		if (StringUtils.isNotBlank(calendarName)) {
			
			Calendar calendar= calendarService.findByName(calendarName);
			if(null!=calendar) {
				WSNameValue	wsCalender = new WSNameValue();
				wsCalender.setId(calendar.getId());
				wsStaff.setCalendar(wsCalender);
			}else {
				invalid(CALENDAR_HEADER, calendarName);
			}
		} else {
			empty(CALENDAR_HEADER);
		}
	}
	
	
	
	/**
	 * The Department cell holds a code, optionally followed by a slash and more text, and only the
	 * part before the last slash is looked up. For example, "CS/Computer Science" looks up "CS",
	 * "A/B/C" looks up "A/B", and a cell with no slash is used whole.
	 */
	private void setDepartment(String departmentName, String subDepartmentName, WSStaff wsStaff) throws BindException {
		
		if (StringUtils.isNotBlank(departmentName)) {
			String deptCode= StringUtils.substringBeforeLast(departmentName, "/");
			Department department= departmentService.findByCode(deptCode);
			if(null!=department) {
				WSNameValue wsDept = new WSNameValue();
				wsDept.setId(department.getId());
				wsStaff.setDepartment(wsDept);
				if (StringUtils.isNotBlank(subDepartmentName)) {
					List<WSNameValue> wsSubDeptList = this.getAllSubDepartments(department.getId());
					// The sub-department cell is compared with the value (name) field of this
					// department's own sub-departments only, so a name that belongs to another
					// department finds no match and is reported as invalid.
					WSNameValue wssubDepart = commonCodeImportUtility.findValueOrCodeOrId(wsSubDeptList,
							subDepartmentName,		WSStudentProgramAttendanceMapper.FiledValidate.VALUE_FIELD);
					if(null!=wssubDepart) {
						wsStaff.setSubDepartment(wssubDepart);
					} else {
						invalid(SUB_DEPARTMENT_HEADER, subDepartmentName);
					}
				} else {
					// making sure the subdepartment is reset to null upon upload
					wsStaff.setSubDepartment(null);
				}
			}else {
				invalid(DEPARTMENT_HEADER, departmentName);
			}
		} else {
			empty(DEPARTMENT_HEADER);
		}
	}
	
	/**
	 * The user group is found by name, and the User Type cell is then read according to that
	 * group's name. Faculty types come from the cached faculty-type map, and Other Employee types
	 * must equal an EmployeeType code value, ignoring case. Admin takes no type and ignores the
	 * cell, while any other group reports the user type as empty whatever the cell holds.
	 */
	private void setUserGroupAndType(String userGroupName, String userType, WSStaff wsStaff) throws BindException {
		
		if (StringUtils.isNotBlank(userGroupName)) {
			UsersGroup usersGroup = userGroupService.findByUserGroupName(userGroupName);
			if (usersGroup != null) {
				WSNameValue userGRNamevalue = new WSNameValue();
				userGRNamevalue.setId(usersGroup.getId());
				userGRNamevalue.setValue(usersGroup.getUserGroupName());
				wsStaff.setUserGroup(userGRNamevalue);
				
				// storing different types of staff per the user group supplied
				if ("Faculty".equalsIgnoreCase(usersGroup.getUserGroupName())) {
					
					if (StringUtils.isNotBlank(userType)) {
						// The lookup trims the cell and is case-sensitive, using the map built in
						// mapFieldSet before this method is called.
						Long facultyTypeId = facultyTypeCSMCodeMap.get(userType.trim());
						if (null!=facultyTypeId) {
							WSNameValue wsFacultyType = new WSNameValue();
							wsFacultyType.setId(facultyTypeId);
							wsStaff.setFacultyTypeCSM(wsFacultyType);
						} else {
							invalid(USER_TYPE_HEADER, userType);
						}
					} else {
						empty(USER_TYPE_HEADER);
					}
				} else if ("Other Employee".equalsIgnoreCase(usersGroup.getUserGroupName())) {
					
					if (StringUtils.isNotBlank(userType)) {
						
						if(EmployeeType.FULL_TIME.getCodeValue().equalsIgnoreCase(userType)) {
							wsStaff.setEmployeeType(EmployeeType.FULL_TIME);
						}else if(EmployeeType.PART_TIME.getCodeValue().equalsIgnoreCase(userType)) {

							wsStaff.setEmployeeType(EmployeeType.PART_TIME);
						}else if(EmployeeType.PROBATION.getCodeValue().equalsIgnoreCase(userType)) {

							wsStaff.setEmployeeType(EmployeeType.PROBATION);

						} else {
							invalid(USER_TYPE_HEADER, userType);
						}
						
					} else {
						empty(USER_TYPE_HEADER);
					}
				} else if ("Admin".equalsIgnoreCase(usersGroup.getUserGroupName())) {

					/**
					 * Admin does not have any type
					 */
					
				} else {
					empty(USER_TYPE_HEADER);
				}
			} else {
				invalid(USER_GROUP_TYPE_HEADER, userGroupName);
			}
		} else {
			empty(USER_GROUP_TYPE_HEADER);
		}
	}
	
	private void setwhetherFacultyAndLeaveApplicable(String whetherFaculty, String whetherLeaveApplicable, WSStaff wsStaff) throws BindException {
		
		if (StringUtils.isNotBlank(whetherFaculty)) {
			if ("Yes".equalsIgnoreCase(whetherFaculty)) {
				wsStaff.setWhetherFaculty(true);
			} else if ("No".equalsIgnoreCase(whetherFaculty)) {
				wsStaff.setWhetherFaculty(false);
			} else {
				invalid(WHETHER_FACULTY_HEADER, whetherFaculty);
			}
		}
		
		if (StringUtils.isNotBlank(whetherLeaveApplicable)) {
			if ("Yes".equalsIgnoreCase(whetherLeaveApplicable)) {
				wsStaff.setWhetherLeaveApplicable(true);
			} else if ("No".equalsIgnoreCase(whetherLeaveApplicable)) {
				wsStaff.setWhetherLeaveApplicable(false);
			} else {
				invalid(WHETHER_LEAVE_APPLICABLE_HEADER, whetherLeaveApplicable);
			}
		}
		
	}
	
	
	/**
	 * The blood group is compared, ignoring case, with each BloodGroup code value in list order,
	 * and the first match is stored; a non-blank cell that matches none is reported as invalid.
	 */
	private void setBloodGroupAndWhetherInternal(String bloodGroupFS, String whetherInternal, WSPerson wsPerson, WSStaff wsStaff) throws BindException {
		
		if(StringUtils.isNotBlank(bloodGroupFS)) {
			
			List<BloodGroup> bloodGroupsList = BloodGroup.getBloodGroups();
			Boolean isBloodGroup = false;
			for (BloodGroup bloodGroup : bloodGroupsList) {
				if (bloodGroupFS.equalsIgnoreCase(bloodGroup.getCodeValue())) {
				     wsPerson.setBloodGroup(bloodGroup);
				     isBloodGroup = true;
				     break;
				}
			}
			if (!isBloodGroup) {
				invalid(BLOOD_GROUP_HEADER, bloodGroupFS);
			}
		}
		
		if (StringUtils.isNotBlank(whetherInternal)) {
			// Internal gives true and External gives false, ignoring case; a blank cell leaves the
			// flag unset, and any other text is reported as invalid.
			if (whetherInternal.equalsIgnoreCase("External")) {
				wsStaff.setWhetherInternal(false);
			} else if (whetherInternal.equalsIgnoreCase("Internal")) {
				wsStaff.setWhetherInternal(true);
			} else {
				invalid(INTERNAL_EXTERNAL_HEADER, whetherInternal);
			}
		}
	}
	
	/**
	 * Both fields are optional. Religion is looked up by code and nationality by name, and each
	 * match carries both its id and its value onto the person.
	 */
	private void setReligionAndNationality(String religionName, String nationalityName, WSPerson wsPerson) throws BindException {
		
		if(StringUtils.isNotBlank(religionName)) {
			Religion religion= religionService.findReligionByCode(religionName);
			if(null!=religion) {
				WSNameValue wsReligion = new WSNameValue();
				wsReligion.setId(religion.getId());
				wsReligion.setValue(religion.getValue());
				wsPerson.setReligion(wsReligion);
			}else {
				invalid(RELIGION_HEADER, religionName);
			}
		}
		if(StringUtils.isNotBlank(nationalityName)) {
			Nationality nationality = nationalityService.findNationalityByName(nationalityName);
			if(null!=nationality) {
				WSNameValue wsNationality = new WSNameValue();
				wsNationality.setId(nationality.getId());
				wsNationality.setValue(nationality.getValue());
				wsPerson.setNationality(wsNationality);
			} else {
				invalid(NATIONALITY_HEADER, nationalityName);
			}
		}
	}
	
	/**
	 * The service returns a list for the code, so the loop keeps the first entry whose code equals
	 * the cell, ignoring case. No match, including an empty list, is reported as invalid.
	 */
	private void setAccountType(String accountTypeName, WSBankDetail wsBankDetail) throws BindException {
		
		if (StringUtils.isNotBlank(accountTypeName)) {
			List<AccountType> accountTypes = accountTypeService.findByCode(accountTypeName);
			Boolean isAccountType = false;
			for (AccountType accountType : accountTypes) {
				if (accountType.getCode().equalsIgnoreCase(accountTypeName)) {
					wsBankDetail.setAccountTypeId(accountType.getId());
					isAccountType = true;
					break;
				} 
			}
			if (!isAccountType) {
				invalid(ACCOUNT_TYPE_HEADER, accountTypeName);
			}
		}
	}
	
	
	private void setDateOfJoining(String joiningDate, WSPerson wsPerson, WSStaff wsStaff) throws BindException {
		
		if (StringUtils.isNotBlank(joiningDate)) {
			Date dateOfJoining = commonCodeImportUtility.getConvertedDateFromFieldSet(joiningDate);
			if (null!=dateOfJoining) {
				// This relies on setDateOfBirth having already stored the parsed birth date on
				// this same person, which is why mapFieldSet calls it first.
				Date dateOfBirth= wsPerson.getBirthDate();
				// the earliest allowed joining date is the 18th birthday
				java.util.Calendar join = java.util.Calendar.getInstance();
				join.setTime(dateOfBirth);
				join.add(java.util.Calendar.YEAR, 18);
				Date dob = join.getTime();
				// The earliest accepted joining date is the birth date plus 18 years, and joining
				// on that day itself passes. For example, a joining date one day before the 18th
				// birthday is rejected, and a birthday of 29 February rolls to 28 February in a
				// year that is not a leap year.
				if(dateOfJoining.compareTo(dob) >= 0) {
					wsStaff.setJoiningDate(dateOfJoining);
				}else{
					throwBindException("User\u2019s age cannot be less than 18 years", joiningDate);
				}
			} else {
				invalidDate(DATE_OF_JOINING, joiningDate);
			}
		}
	}
	
	private void setDateOfExit(String dateOfExit, String dateOfJoining, WSPerson wsPerson, WSStaff wsStaff) throws BindException {
		
		if (StringUtils.isNotBlank(dateOfExit)) {
			Date dateExit = commonCodeImportUtility.getConvertedDateFromFieldSet(dateOfExit);
			if (null!=dateExit) {	

				// With no joining date there is nothing to compare against, so any exit date that
				// parses is accepted.
				if(null==dateOfJoining || "".equals(dateOfJoining.trim())) {
					
					wsStaff.setDateOfExit(dateExit);
							
				}else {
					// If the joining text does not parse, the exit date is not set here;
					// setDateOfJoining has already reported that cell through invalidDate.
					Date joiningDate = commonCodeImportUtility.getConvertedDateFromFieldSet(dateOfJoining);
					if(null!=joiningDate){
						// Exit on the same day as joining, or on any later day, is accepted; only
						// an exit date earlier than joining reaches throwBindException.
						if(joiningDate.equals(dateExit)) {
							 wsStaff.setDateOfExit(dateExit); 
						}else if(joiningDate.before(dateExit)) {
							wsStaff.setDateOfExit(dateExit);
						}else {
							throwBindException("Date of Exit must be greater than Date of Joining", dateOfExit);
						}
					}
				}

			} else {
				invalidDate(DATE_OF_EXIT_HEADER, dateOfExit);
			}
		}
	}
	
	/**
	 * Each of the three references is optional and checked on its own. The length is counted in
	 * chars of the untrimmed cell, so exactly 50 is accepted and 51 goes to throwBindException
	 * with the cell text.
	 */
	private void setExternalReferences(String externalSysRefOne, String externalSysReTwo, String externalSysRefThree, WSPerson wsPerson) throws BindException {
		
		if(StringUtils.isNotBlank(externalSysRefOne)) {
			
			if(externalSysRefOne.length()<=50) {
				wsPerson.setExternalSysRefOne(externalSysRefOne);
			}else {
				throwBindException("Character limit of 50 exceeds, please verify", externalSysRefOne);
			}
		}
		if(StringUtils.isNotBlank(externalSysReTwo)) {
			if(externalSysReTwo.length()<=50) {
				wsPerson.setExternalSysRefTwo(externalSysReTwo);
			}else {
				throwBindException("Character limit of 50 exceeds, please verify", externalSysReTwo);
			}
		}	
		if(StringUtils.isNotBlank(externalSysRefThree)) {
			if(externalSysRefThree.length()<=50) {
				wsPerson.setExternalSysRefThree(externalSysRefThree);
			}else {
				throwBindException("Character limit of 50 exceeds, please verify", externalSysRefThree);
			}
		}
	}
}
