/*
 * Turns one row of an employee update file into a WSStaff that carries a WSPerson and a
 * WSBankDetail. Each value is read from the Spring Batch FieldSet by its column header name. The
 * row must first name an existing staff record, and that record's staff, person and bank ids are
 * copied in so the result refers to it. The remaining columns are then read in a fixed order: a
 * trimmed-blank test decides whether a column is skipped or required, names are turned into ids
 * through the injected lookup services, and each rejection goes to the inherited
 * throwBindException with a message and the offending value. Gender values are cached in a field
 * after the first row, and sub-departments are matched through a helper that lists the children of
 * the chosen department.
 */
package in.oblaro.academia.server.batch.mapper;

import in.oblaro.academia.common.enumeration.BloodGroup;
import in.oblaro.academia.common.enumeration.MaritalStatus;
import in.oblaro.academia.common.wsentity.WSBankDetail;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSPerson;
import in.oblaro.academia.common.wsentity.WSStaff;
import in.oblaro.academia.server.batch.util.CommonCodeImportUtility;
import in.oblaro.academia.server.entity.AccountType;
import in.oblaro.academia.server.entity.BankDetail;
import in.oblaro.academia.server.entity.CasteCategory;
import in.oblaro.academia.server.entity.City;
import in.oblaro.academia.server.entity.Country;
import in.oblaro.academia.server.entity.CountryRegion;
import in.oblaro.academia.server.entity.Department;
import in.oblaro.academia.server.entity.Designation;
import in.oblaro.academia.server.entity.Domicile;
import in.oblaro.academia.server.entity.GenderCSM;
import in.oblaro.academia.server.entity.Nationality;
import in.oblaro.academia.server.entity.Person;
import in.oblaro.academia.server.entity.Religion;
import in.oblaro.academia.server.entity.Salutation;
import in.oblaro.academia.server.entity.Staff;
import in.oblaro.academia.server.entity.User;
import in.oblaro.academia.server.model.CurrentAddressDetailModel;
import in.oblaro.academia.server.service.AccountTypeService;
import in.oblaro.academia.server.service.CasteCategoryService;
import in.oblaro.academia.server.service.CityService;
import in.oblaro.academia.server.service.CountryRegionService;
import in.oblaro.academia.server.service.CountryService;
import in.oblaro.academia.server.service.DepartmentService;
import in.oblaro.academia.server.service.DesignationService;
import in.oblaro.academia.server.service.DomicileService;
import in.oblaro.academia.server.service.GenderService;
import in.oblaro.academia.server.service.NationalityService;
import in.oblaro.academia.server.service.ReligionService;
import in.oblaro.academia.server.service.SalutationService;
import in.oblaro.academia.server.service.StaffService;
import in.oblaro.academia.server.service.UserService;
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
 * Serves as the FieldSetMapper for the update job. Every column is fetched with readString by
 * header name, so the header strings below must match the names the reader gives to the file's
 * columns.
 */
public class EmployeeUpdateMapper extends CommonLoaderMapper implements FieldSetMapper<WSStaff> {

	@Autowired
	private SalutationService salutationService;

	/**
	 * Shared helper for date parsing, email, national ID, mobile number and country code checks,
	 * sub-department matching and password policy checks; each such decision in mapFieldSet is
	 * delegated to it.
	 */
	@Autowired
	private CommonCodeImportUtility commonCodeImportUtility;

	@Autowired
	private CountryService countryService;

	@Autowired
	private NationalityService nationalityService;

	@Autowired
	private DomicileService domicileService;

	@Autowired
	private DesignationService designationService;

	@Autowired
	private DepartmentService departmentService;

	@Autowired
	private ReligionService religionService;

	@Autowired
	private CasteCategoryService casteCategoryService;

	@Autowired
	private CityService cityService;

	@Autowired
	private CountryRegionService countryRegionService;

	/**
	 * Finds the staff record named in the first column; the copied ids come from the staff and
	 * person it returns.
	 */
	@Autowired
	private StaffService staffService;

	/**
	 * Used only to check that a requested new employee id is not already some user's code.
	 */
	@Autowired
	private UserService userService;

	@Autowired
	private AccountTypeService accountTypeService;

	/**
	 * Source of the gender values and ids loaded into genderCSMCodeMap.
	 */
	@Autowired
	private GenderService genderCSMService;

	/**
	 * Cache from trimmed gender value to gender id. It is filled from genderCSMService on the
	 * first row this instance maps and then reused for later rows, so gender values added after
	 * that first load are not seen by this instance.
	 */
	private Map<String, Long> genderCSMCodeMap = null;

	/**
	 * Column header names passed to fieldSet.readString. Renaming one means the input file header
	 * must change with it, or readString will not find the column.
	 */
	private String EMPLOYEE_ID_OR_NAME = "EmployeeID/Name";
	private String NEW_EMP_ID = "New Employee ID";
	private String SALUTATION_HEADER = "Salutation";
	private String FIRSTNAME_HEADER = "First Name";
	private String MIDDLENAME_HEADER = "Middle Name";
	private String LASTNAME_HEADER = "Last Name";
	private String GENDER_HEADER = "Gender";
	private String DATE_OF_BIRTH_HEADER = "DOB";
	private String COUNTRY_HEADER = "Country";
	private String NATIONALITY_HEADER = "Nationality";
	private String DOMICILE_HEADER = "Domicile";
	private String NATIONAL_ID_HEADER = "National ID";
	private String DESIGNATION_HEADER = "Designation";
	private String DEPARTMENT_HEADR = "Department";
	private String SUB_DEPARTMENT_HEADER = "Sub Department";
	private String DATE_OF_JOINING_HEADER = "Date of Joining";
	private String EMAILID_HEADER = "Email ID";
	private String ALTERNATE_EMAIL_ID_HEADER = "Alternate Email ID";
	private String MOBILE_COUNTRY_CODE_HEADER = "Mobile Country Code";
	private String MOBILENO_HEADER = "MobileNo.";
	private String PHONE_COUNTRY_CODE_HEADER = "Phone Country Code";
	private String PHONE_AREA_CODE_HEADER = "Phone Area Code";
	private String PHONENO_HEADER = "PhoneNo.";
	private String BLOODGROUP_HEADER = "Blood Group";
	private String MARITAL_STATUS_HEADER = "Marital Status";
	private String RELIGION_HEADER = "Religion";
	private String CAST_CATEGORY_HEADER = "Cast Category";
	private String CATEGORY_HEADER = "Category";
	private String DATE_OF_EXIT_HEADER = "Date Of Exit";
	private String ACCOUNTING_KEY_HEADER = "Accounting Key";
	private String BENEFICIARY_NAME_HEADER = "Beneficiary Name";
	private String BANK_NAME_HEADER = "Bank Name";
	private String BRANCH_NAME_HEADER = "Branch Name";
	private String ACCOUNT_NO_HEADER = "AccountNo.";
	private String ACCOUNT_TYPE_HEADER = "Account Type";
	private String IFC_CODE_HEADER = "IFSC Code";
	private String FULL_ADDRESS_HEADER = "Full Address";
	private String COUNTRY_ADDRESS_HEADER = "Country-Address";
	private String STATE_HEADER = "State";
	private String CITY_ADDRESS_HEADER = "City-Address";
	private String PIN_CODE = "Pin Code";
	private String ACADEMY_LOCATION_HEADER = "Academy Location Id";
	private String NEW_PASSWORD_HEADER="New Password";

	/**
	 * Error texts handed to throwBindException together with the rejected cell value. The text is
	 * passed on exactly as written.
	 */
	private static final String INVALID_SALUTATION = "Inavalid Salutation";
	private static final String SAL_NOT_EMPTY = "Salutation can't be empty or null";
	private static final String FIRST_NAME_NOT_EMPTY = "First Name can't be empty or Null";
	private static final String GENDER_VALID_ERROR = "Gender is not valid";
	private static final String GENDER_ERROR = "Gender can't be empty or null";
	private static final String DATE_OF_BIRTH_VALID_ERROR_MSG = "Date of Birth is not a valid";
	private static final String DATE_OF_BIRTH_ERROR_MSG = "Date of Birth can't be  null or empty";
	private static final String INVALID_DEPT = "Invalid Department.";
	private static final String DEPT_IS_NOT_EMPTY = "Department can't be null or empty";
	private static final String INVALID_DESIGNATION = "Invalid Designation.";
	private static final String DESIGNATION_IS_NOT_EMPTY = "Designation can't be null or empty";
	private static final String DTAE_OF_JOIN_IS_NOT_EMPTY = "Date of Joining can't be empty or null";
	private static final String INVALID_DOF = "Invalid Joining Date.";
	private static final String EMAIL_ID_IS_NOT_EMPTY = "Email Id can't be empty or null";
	private static final String INVALID_EMAIL_ID = "Email Id is invalid";
	private static final String INVALID_ALTERNATE_EMAIL = "Alternate Email ID is invalid";
	private static final String INVALID_MOBILE_NO = "Mobile No Should be minimum 6 digit and Maximum 11 digit";
	private static final String INVALID_MOBILE_COUNTRY_CODE = "Invalid Mobile Country Code";
	private static final String INVALID_PHONE_COUNTRY_CODE = "Invalid Phone Country Code";
	private static final String MOBILE_CONTACT_INFO_ERROR_MSG = "Either Mobile number or Phone number is mandatory";
	private static final String CONTACT_INFO_ERROR_MSG = "Please Enter any one of the contact information";
	private static final String ADDRESS_ERROR_MSG = "All address related fields are required";
	private static final String ADDRESS_VALID_ERROR_MSG = "Please set data in all address related columns";
	private static final String INVALID_EMP_ID_OR_NAME = "Invalid employee Id or Name";
	private static final String EMP_ID_OR_NAME_IS_NOT_EMPTY = "Employee Id or Name can't be empty or null";
	private static final String NEW_EMP_ID_IS_ALREADY_EXIST = "NewEmployeeID is already exist in the system";
	private static final String CITY_NOT_FOUND = "City not found according to the state";
	private static final String PINCODE_ALPHANUMERIC = "Only alphanumeric allowedonly on pinCode";
	private static final String INVALID_COUNTRY = "Invalid Country";
	private static final String STATE_NOT_FOUND = "State not found according to the Country";
	private static final String INVALID_ACCOUNT_TYPE = "Invalid Account type";
	private static final String INVALID_CITY = "Invalid City";
	private static final String INVALID_ADDRESS_COUNTRY = "Invalid Country-Address";
	private static final String INVALID_NATIONALITY = "Invalid Nationality";
	private static final String NATIONAL_ID_ERROR_MSG = "National ID must be alphanumeric and max length 50 char";
	private static final String INVALID_DOMICILE = "Invalid Domicile";
	private static final String INVALID_SUB_DEPT = "Invalid Sub Department";
	private static final String INVALID_BLOOD_GROUP = "Invalid Blood Group";
	private static final String INVALID_MARITAL_STATUS = "Invalid Marital Status";
	private static final String INVALID_RELIGION = "Invalid Religion";
	private static final String INVALID_CAST_CATEGORY = "Invalid Cast Category";
	private static final String INVALID_DATE_OF_EXIT = "Invalid Date Of Exit";
	private static final String DUPLICATE_COUNTRY_EXIST = "In the system duplicate country exist";
	private static final String DUPLICATE_NATIONALITY_EXIST = "In the system duplicate Nationality exist";
	private static final String DUPLICATE_RELEGION_EXIST = "In the system duplicate Relegion exist";
	private static final String DUPLICATE_CAST_CATEGORY_EXIST = "In the system duplicate Castcategory exist";
	private static final String INVALID_PASSWORD_POLICY = "Needs to follow the System password policy";
	private static final String DATE_OF_BIRTH_AGE_LIMIT_ERROR_MSG = "Age cannot be less than 18 years. Please check DOB accordingly";
	/**
	 * These three constants are column header names, although they sit among the messages;
	 * EXTERNAL_SYSTEM_REFERENCE is the one length message shared by all three columns.
	 */
	private static final String EXTERNAL_SYSTEM_REFERENCE_1="External System Reference 1";
	private static final String EXTERNAL_SYSTEM_REFERENCE_2="External System Reference 2";
	private static final String EXTERNAL_SYSTEM_REFERENCE_3="External System Reference 3";
	private static final String EXTERNAL_SYSTEM_REFERENCE="Character limit of 50 exceeds, please verify";

	/**
	 * Checks run in file-column order and stop at whatever throwBindException does with the first
	 * failure. Required columns are employee, salutation, first name, gender, DOB, designation,
	 * department, joining date and email, plus one complete contact group. The others are checked
	 * only when non-blank.
	 */
	@Override
	public WSStaff mapFieldSet(FieldSet fieldSet) throws BindException {

		// The three result objects are built up side by side and joined only at the end, when the
		// bank detail goes onto the person and the person onto the staff.
		WSStaff wsStaff = new WSStaff();
		WSPerson wsPerson = new WSPerson();
		WSBankDetail wsBankDetail = new WSBankDetail();

		// The first column holds a code and a name joined by "/". substringBeforeLast keeps the
		// text before the last slash, so "EMP/01/Asha" gives "EMP/01". A value with no slash is
		// used whole as the code.
		String empIdOrNameFromFS = fieldSet.readString(EMPLOYEE_ID_OR_NAME);
		if (empIdOrNameFromFS != null && !"".equals(empIdOrNameFromFS.trim())) {
			String empCode = StringUtils.substringBeforeLast(empIdOrNameFromFS, "/");
			Staff staff = staffService.findByUserCode(empCode);
			if (staff != null) {

				// The existing staff id and code are copied in so the mapped row refers to that
				// stored record. The staff id is needed again later for the password policy check.
				wsStaff.setId(staff.getId());
				wsStaff.setCode(staff.getCode());
				
				Person person = staff.getPerson();
				BankDetail bankDetail = person.getBankDetail();

				// The file has no photo column, so the stored photo URL is carried over when one
				// exists.
				String localPhotoUrl = person.getPhotoUrl();
				if (localPhotoUrl != null) {
					wsPerson.setPhotoUrl(localPhotoUrl);
				}
				// If already exist in the system , add the person and bank detail id in web
				// service
				wsPerson.setId(person.getId());
				if (bankDetail != null) {
					wsBankDetail.setId(bankDetail.getId());
				}
			} else {
				throwBindException(INVALID_EMP_ID_OR_NAME, empIdOrNameFromFS);
			}
		} else {
			throwBindException(EMP_ID_OR_NAME_IS_NOT_EMPTY, empIdOrNameFromFS);
		}
		
		//Read NEW_EMP_ID from csv file from column and check it is already exist in system or not
		String newEmpIdFromFS=fieldSet.readString(NEW_EMP_ID);
		if(newEmpIdFromFS != null && !"".equals(newEmpIdFromFS.trim())) {
			User user=userService.findUsersByCode(newEmpIdFromFS);
			if(user == null) {
				wsStaff.setNewEmpId(newEmpIdFromFS);
			}else {
				throwBindException(NEW_EMP_ID_IS_ALREADY_EXIST, newEmpIdFromFS);
			}
		}

		//Read Salutation from file column and find whether it is exist in system or not 
		String salFromFS = fieldSet.readString(SALUTATION_HEADER);

		if (salFromFS != null && !"".equals(salFromFS.trim())) {

			Salutation salutation = salutationService.findByName(salFromFS);

			if (salutation != null) {

				WSNameValue wssal = new WSNameValue();
				wssal.setId(salutation.getId());
				wsPerson.setSalutation(wssal);
			} else {
				throwBindException(INVALID_SALUTATION, salFromFS);
			}

		} else {
			throwBindException(SAL_NOT_EMPTY, salFromFS);
		}

		//Read First name ans input in Web-Service
		String firstNameFromFS = fieldSet.readString(FIRSTNAME_HEADER);
		if (firstNameFromFS != null && !"".equals(firstNameFromFS.trim())) {
			wsPerson.setFirstName(firstNameFromFS);
			wsStaff.setFirstName(firstNameFromFS);
		} else {
			throwBindException(FIRST_NAME_NOT_EMPTY, firstNameFromFS);
		}

		//Read middle name from file and set in web-service
		String middlenameFromFS = fieldSet.readString(MIDDLENAME_HEADER);

		//Read lastname from file and set in web-service
		String lastnameFromFS = fieldSet.readString(LASTNAME_HEADER);

		// Middle and last names are stored as read, even when null or blank, before the display
		// names are built.
		wsStaff.setMiddleName(middlenameFromFS);
		wsStaff.setLastName(lastnameFromFS);
		wsPerson.setMiddleName(middlenameFromFS);
		wsPerson.setLastName(lastnameFromFS);
		
		//Based on available name set to PrintName and shortName
		if (middlenameFromFS != null && !"".equals(middlenameFromFS.trim()) && lastnameFromFS != null
				&& !"".equals(lastnameFromFS.trim())) {
			wsStaff.setPrintName(firstNameFromFS + " " + middlenameFromFS + " " + lastnameFromFS);
			wsPerson.setPrintName(firstNameFromFS + " " + middlenameFromFS + " " + lastnameFromFS);
			wsStaff.setShortName(firstNameFromFS + " " + middlenameFromFS + " " + lastnameFromFS);
			wsPerson.setShortName(firstNameFromFS + " " + middlenameFromFS + " " + lastnameFromFS);
		} else if (middlenameFromFS != null && !"".equals(middlenameFromFS.trim())) {
			wsStaff.setPrintName(firstNameFromFS + " " + middlenameFromFS);
			wsPerson.setPrintName(firstNameFromFS + " " + middlenameFromFS);
			wsStaff.setShortName(firstNameFromFS + " " + middlenameFromFS);
			wsPerson.setShortName(firstNameFromFS + " " + middlenameFromFS);
		} else if (lastnameFromFS != null && !"".equals(lastnameFromFS.trim())) {
			wsStaff.setPrintName(firstNameFromFS + " " + lastnameFromFS);
			wsPerson.setPrintName(firstNameFromFS + " " + lastnameFromFS);
			wsStaff.setShortName(firstNameFromFS + " " + lastnameFromFS);
			wsPerson.setShortName(firstNameFromFS + " " + lastnameFromFS);
		} else {
			wsStaff.setPrintName(firstNameFromFS);
			wsPerson.setPrintName(firstNameFromFS);
			wsStaff.setShortName(firstNameFromFS);
			wsPerson.setShortName(firstNameFromFS);
		}

		//Read gender from file and find in gender list
		String genderFromFS = fieldSet.readString(GENDER_HEADER);

		// The map is built only when still null, so only the first row of this instance pays for
		// findAll. Values are trimmed both here and when looking up, so surrounding spaces in the
		// table or in the file do not stop a match.
		if (genderCSMCodeMap == null) {
			List<GenderCSM> genderCSM = genderCSMService.findAll();
			genderCSMCodeMap = new HashMap<String, Long>();
			for (GenderCSM gen : genderCSM) {
				genderCSMCodeMap.put(gen.getValue().trim(), gen.getId());
			}
		}

		// Gender is mandatory. A non-blank value that is not in the cache is reported as invalid,
		// not as missing.
		if (genderFromFS != null && !"".equals(genderFromFS.trim())) {
			if (genderCSMCodeMap != null && genderCSMCodeMap.get(genderFromFS.trim()) != null) {
				WSNameValue wsGender = new WSNameValue();
				wsGender.setId(genderCSMCodeMap.get(genderFromFS.trim()));
				wsPerson.setGenderCSM(wsGender);
			} else {
				throwBindException(GENDER_VALID_ERROR, genderFromFS);
			}
		} else {
			throwBindException(GENDER_ERROR, genderFromFS);
		}

		//Read ate of birth from file and convert , validate , set to web service
		String dobFromFS = fieldSet.readString(DATE_OF_BIRTH_HEADER);

		if (dobFromFS != null && !"".equals(dobFromFS.trim())) {
			Date dateOfBirth = commonCodeImportUtility.getConvertedDateFromFieldSet(dobFromFS);
			if (dateOfBirth != null) {
				if (!DateUtil.is18YearOld(dateOfBirth)) {
					throwBindException(DATE_OF_BIRTH_AGE_LIMIT_ERROR_MSG, dobFromFS);
				}
				wsPerson.setBirthDate(dateOfBirth);
			} else {
				throwBindException(DATE_OF_BIRTH_VALID_ERROR_MSG, dobFromFS);
			}
		} else {
			throwBindException(DATE_OF_BIRTH_ERROR_MSG, dobFromFS);
		}
		
		//Read country from file and find in country data list
		String countryFromFS = fieldSet.readString(COUNTRY_HEADER);
		if (countryFromFS != null && !"".equals(countryFromFS.trim())) {
			Country country = null;
			try {
				country = countryService.findCountryByCountryName(countryFromFS, null);
			} catch (Exception exception) {
				throwBindException(DUPLICATE_COUNTRY_EXIST, countryFromFS);
			}
			if (country != null) {
				WSNameValue countryNameValue = new WSNameValue();
				countryNameValue.setId(country.getId());
				wsPerson.setCountry(countryNameValue);
			} else {
				throwBindException(INVALID_COUNTRY, countryFromFS);
			}

		}

		//Read nationality from file and find in nationality data list
		String nationalityFromFS = fieldSet.readString(NATIONALITY_HEADER);
		if (nationalityFromFS != null && !"".equals(nationalityFromFS.trim())) {
			Nationality nationality = null;
			try {
				nationality = nationalityService.findNationalityByName(nationalityFromFS);
			} catch (Exception exception) {
				throwBindException(DUPLICATE_NATIONALITY_EXIST, nationalityFromFS);
			}
			if (nationality != null) {
				WSNameValue nationalityNameValue = new WSNameValue();
				nationalityNameValue.setId(nationality.getId());
				wsPerson.setNationality(nationalityNameValue);
			} else {
				throwBindException(INVALID_NATIONALITY, nationalityFromFS);
			}
		}

		//Read Domicile from file and find in Domicile data list
		String domicileFrmFS = fieldSet.readString(DOMICILE_HEADER);
		if (domicileFrmFS != null && !"".equals(domicileFrmFS.trim())) {
			Domicile domicile = domicileService.findByName(domicileFrmFS);
			if (domicile != null) {
				WSNameValue domicileNameval = new WSNameValue();
				domicileNameval.setId(domicile.getId());
				wsPerson.setDomicile(domicileNameval);
			} else {
				throwBindException(INVALID_DOMICILE, domicileFrmFS);
			}
		}

		//Validate national id and input in web service
		String nationalIDFromFS = fieldSet.readString(NATIONAL_ID_HEADER);
		if (nationalIDFromFS != null && !"".equals(nationalIDFromFS.trim())) {
			Boolean isValid = commonCodeImportUtility.isValidNationalID(nationalIDFromFS);
			if (isValid) {
				wsPerson.setNationalID(nationalIDFromFS);
			} else {
				throwBindException(NATIONAL_ID_ERROR_MSG, nationalIDFromFS);
			}
		}

		//Read Designation from file and find in system 
		String desgFromFS = fieldSet.readString(DESIGNATION_HEADER);
		if (desgFromFS != null && !"".equals(desgFromFS.trim())) {
			Designation designation = designationService.findByName(desgFromFS);
			if (designation != null) {
				WSNameValue wsDesig = new WSNameValue();
				wsDesig.setId(designation.getId());
				wsStaff.setDesignation(wsDesig);
			} else {
				throwBindException(INVALID_DESIGNATION, desgFromFS);
			}
		} else {
			throwBindException(DESIGNATION_IS_NOT_EMPTY, desgFromFS);
		}

		//Read department from file and find in department list and also read subdepartment based on parent department 
		String deptFromFS = fieldSet.readString(DEPARTMENT_HEADR);
		if (deptFromFS != null && !"".equals(deptFromFS.trim())) {
			String deptCode = StringUtils.substringBeforeLast(deptFromFS, "/");
			Department department = departmentService.findByCode(deptCode);
			if (department != null) {
				WSNameValue wsDept = new WSNameValue();
				wsDept.setId(department.getId());
				wsStaff.setDepartment(wsDept);
				// The sub-department column is read only after the department resolves, because
				// its value is matched only among that department's children. It is compared as a
				// value through findValueOrCodeOrId with VALUE_FIELD.
				String subDeptFromFS = fieldSet.readString(SUB_DEPARTMENT_HEADER);
				if (subDeptFromFS != null && !"".equals(subDeptFromFS.trim())) {
					List<WSNameValue> wsSubDeptList = getAllSubDepartments(department.getId());
					WSNameValue wssubDepart = commonCodeImportUtility.findValueOrCodeOrId(wsSubDeptList, subDeptFromFS,
							WSStudentProgramAttendanceMapper.FiledValidate.VALUE_FIELD);
					if (wssubDepart != null) {
						wsStaff.setSubDepartment(wssubDepart);
					} else {
						throwBindException(INVALID_SUB_DEPT, subDeptFromFS);
					}
				} else {
					// A blank sub-department explicitly clears subDepartment instead of leaving it
					// unset.
					wsStaff.setSubDepartment(null);
				}
			} else {
				throwBindException(INVALID_DEPT, deptFromFS);
			}
		} else {
			throwBindException(DEPT_IS_NOT_EMPTY, deptFromFS);
		}

		//Read DOF and convert and set it to web-service
		String dofFromFS = fieldSet.readString(DATE_OF_JOINING_HEADER);
		if (dofFromFS != null && !"".equals(dofFromFS.trim())) {
			Date dof = commonCodeImportUtility.getConvertedDateFromFieldSet(dofFromFS);
			if (dof != null) {
				wsStaff.setJoiningDate(dof);
			} else {
				throwBindException(INVALID_DOF, dofFromFS);
			}
		} else {
			throwBindException(DTAE_OF_JOIN_IS_NOT_EMPTY, dofFromFS);
		}

		//Read Email Id and set it to web-service
		String emailIdFromFS = fieldSet.readString(EMAILID_HEADER);

		if (emailIdFromFS != null && !"".equals(emailIdFromFS.trim())) {
			Boolean isemail = commonCodeImportUtility.isValidEmailAddress(emailIdFromFS);
			if (isemail) {
				wsPerson.setEmailId(emailIdFromFS);
			} else {
				throwBindException(INVALID_EMAIL_ID, emailIdFromFS);
			}
		} else {
			throwBindException(EMAIL_ID_IS_NOT_EMPTY, emailIdFromFS);
		}

		//Read an set alternate email
		String alternateEmailIdFS = fieldSet.readString(ALTERNATE_EMAIL_ID_HEADER);
		if (alternateEmailIdFS != null && !"".equals(alternateEmailIdFS.trim())) {
			Boolean isEmail = commonCodeImportUtility.isValidEmailAddress(alternateEmailIdFS);
			if (isEmail) {
				wsPerson.setAlternateEmailId(alternateEmailIdFS);
			} else {
				throwBindException(INVALID_ALTERNATE_EMAIL, alternateEmailIdFS);
			}
		}

		//Read mobile and phone contact fields from file
		String mobileCountryCodeFromFS = fieldSet.readString(MOBILE_COUNTRY_CODE_HEADER);
		String mobileNoFromFS = fieldSet.readString(MOBILENO_HEADER);
		String phoneCountryCodeFromFS = fieldSet.readString(PHONE_COUNTRY_CODE_HEADER);
		String phoneAreaCodeFromFS = fieldSet.readString(PHONE_AREA_CODE_HEADER);
		String phoneNoFromFS = fieldSet.readString(PHONENO_HEADER);

		//Validate mobile and phone details and set in web-service
		if ((mobileCountryCodeFromFS != null && !"".equals(mobileCountryCodeFromFS.trim()))
				&& (mobileNoFromFS != null && !mobileNoFromFS.trim().equals(""))
				|| (phoneCountryCodeFromFS != null && !"".equals(phoneCountryCodeFromFS.trim()))
						&& (phoneAreaCodeFromFS != null && !"".equals(phoneAreaCodeFromFS.trim()))
						&& (phoneNoFromFS != null && !"".equals(phoneNoFromFS.trim()))) {
			// Inside the branch, each part is validated only if present. So a full mobile pair can
			// come with a partly filled phone group, and whatever phone parts exist are still
			// handled individually.
			if (StringUtils.isNotBlank(mobileCountryCodeFromFS)) {
				// isValidCellCountryCode returns a code string, or a blank one to mean rejection.
				// The returned string is what gets stored, not the raw cell.
				String validMobileCountryCode = commonCodeImportUtility.isValidCellCountryCode(mobileCountryCodeFromFS);
				if (StringUtils.isNotBlank(validMobileCountryCode)) {
					wsPerson.setMobileCountryCode(validMobileCountryCode);
				} else {
					throwBindException(INVALID_MOBILE_COUNTRY_CODE, mobileCountryCodeFromFS);
				}
			}
			if (StringUtils.isNotBlank(mobileNoFromFS)) {
				Boolean isValidMobileNo = commonCodeImportUtility.isValidMobile(mobileNoFromFS);
				if (isValidMobileNo) {
					wsPerson.setMobileNumber(mobileNoFromFS);
				} else {
					throwBindException(INVALID_MOBILE_NO, mobileNoFromFS);
				}
			}
			if (StringUtils.isNotBlank(phoneCountryCodeFromFS)) {
				String validPhoneCountryCode = commonCodeImportUtility.isValidCellCountryCode(phoneCountryCodeFromFS);
				if (StringUtils.isNotBlank(validPhoneCountryCode)) {
					wsPerson.setPhoneCountryCode(validPhoneCountryCode);
				} else {
					throwBindException(INVALID_PHONE_COUNTRY_CODE, phoneCountryCodeFromFS);
				}
			}
			// The area code and phone number are stored as read, without any format check, and may
			// be null or blank when only the mobile group was given.
			wsPerson.setPhoneAreaCode(phoneAreaCodeFromFS);
			wsPerson.setPhoneNo(phoneNoFromFS);
		} else {
			// Neither contact group was complete.
			throwBindException(MOBILE_CONTACT_INFO_ERROR_MSG, CONTACT_INFO_ERROR_MSG);
		}

		//Read bloodgroup from file and find in blood group list
		String bloodGroupFromFS = fieldSet.readString(BLOODGROUP_HEADER);
		if (bloodGroupFromFS != null && !"".equals(bloodGroupFromFS.trim())) {
			Boolean isBloodGrp = false;
			List<BloodGroup> bloodGroups = BloodGroup.getBloodGroups();
			for (BloodGroup bloodGroup : bloodGroups) {
				if (bloodGroupFromFS.equalsIgnoreCase(bloodGroup.getCodeValue())) {
					wsPerson.setBloodGroup(bloodGroup);
					isBloodGrp = true;
					break;
				}
			}
			if (!isBloodGrp) {
				throwBindException(INVALID_BLOOD_GROUP, bloodGroupFromFS);
			}
		}
		
		//set Marital status
		String mariatalStatusFromFS=fieldSet.readString(MARITAL_STATUS_HEADER);
		if(mariatalStatusFromFS!=null && !"".equals(mariatalStatusFromFS.trim())) {			
			if(MaritalStatus.MARRIED.getCodeName().equals(mariatalStatusFromFS)) {
				wsPerson.setMaritalStatus(MaritalStatus.valueOf(mariatalStatusFromFS));				
			}else if(MaritalStatus.UNMARRIED.getCodeName().equals(mariatalStatusFromFS)) {
				wsPerson.setMaritalStatus(MaritalStatus.valueOf(mariatalStatusFromFS));
			}else if (MaritalStatus.SINGLE.getCodeName().equals(mariatalStatusFromFS)) {
				wsPerson.setMaritalStatus(MaritalStatus.valueOf(mariatalStatusFromFS));
			}else {
				throwBindException(INVALID_MARITAL_STATUS, mariatalStatusFromFS);
			}
		}

		//Read Religion from file and find in system
		String religionFromFS = fieldSet.readString(RELIGION_HEADER);
		if (religionFromFS != null && !"".equals(religionFromFS.trim())) {
			Religion religion = null;
			try {
				religion = religionService.findReligionByValue(religionFromFS);				
			}catch(Exception exception) {
				throwBindException(DUPLICATE_RELEGION_EXIST, religionFromFS);
			}
			if (religion != null) {
				WSNameValue wsRlg = new WSNameValue();
				wsRlg.setId(religion.getId());
				wsPerson.setReligion(wsRlg);
			} else {
				throwBindException(INVALID_RELIGION, religionFromFS);
			}
		}else {
			wsPerson.setReligion(null);
		}

		//Read Cast category from file and find in system
		String castCategoryFromFS = fieldSet.readString(CAST_CATEGORY_HEADER);
		if (castCategoryFromFS != null && !"".equals(castCategoryFromFS.trim())) {
			CasteCategory casteCategory = null;
			try {
				casteCategory = casteCategoryService.findCasteCategoryByValue(castCategoryFromFS);					
			}catch(Exception exception) {
				throwBindException(DUPLICATE_CAST_CATEGORY_EXIST, castCategoryFromFS);
			}
			if (casteCategory != null) {
				WSNameValue wsCastCat = new WSNameValue();
				wsCastCat.setId(casteCategory.getId());
				wsPerson.setCastCategory(wsCastCat);
			} else {
				throwBindException(INVALID_CAST_CATEGORY, castCategoryFromFS);
			}
		}else {
			wsPerson.setCastCategory(null);
		}

		//Read category from file and set to web-service
		String categoryFromFS = fieldSet.readString(CATEGORY_HEADER);
		wsPerson.setCategory(categoryFromFS);
		
		//Set date of exit
		String dofExitFromFS=fieldSet.readString(DATE_OF_EXIT_HEADER);
		if(dofExitFromFS!=null && !"".equals(dofExitFromFS.trim())) {
			Date dofExit =commonCodeImportUtility.getConvertedDateFromFieldSet(dofExitFromFS);
			if(dofExit !=null) {
				wsStaff.setExitDate(dofExit);
			}else {
				throwBindException(INVALID_DATE_OF_EXIT, dofExitFromFS);
			}
		}
		
		//Set accounting key
		String accountKeyFromFS=fieldSet.readString(ACCOUNTING_KEY_HEADER);
		if(accountKeyFromFS!=null && !"".equals(accountKeyFromFS.trim())) {
			wsStaff.setAccountingKey(accountKeyFromFS);
		}
		
		//Read Beneficiary name from file and set to webser
		String benFiNameFromFS=fieldSet.readString(BENEFICIARY_NAME_HEADER);
		if(benFiNameFromFS!=null && !"".equals(benFiNameFromFS.trim())) {
			wsBankDetail.setBeneficiaryName(benFiNameFromFS);
		}
		
		//Read bankname from file and set to web-serve
		String bankNameFromFS=fieldSet.readString(BANK_NAME_HEADER);
		if(bankNameFromFS!=null && !"".equals(bankNameFromFS.trim())) {
			wsBankDetail.setBankName(bankNameFromFS);
		}
		
		//Read branchname fro file and set to web-service
		String branchNameFromFS=fieldSet.readString(BRANCH_NAME_HEADER);
		if(branchNameFromFS!=null && !"".equals(branchNameFromFS.trim())) {
			wsBankDetail.setBranchName(branchNameFromFS);
		}
		
		//Read account number from file and set to web-service
		String accountNoFromFS=fieldSet.readString(ACCOUNT_NO_HEADER);
		if(accountNoFromFS!=null && !"".equals(accountNoFromFS.trim())) {
			wsBankDetail.setAccountNumber(accountNoFromFS);
		}
		
		//Read Accountype from file and find and set in to webservice
		String accTypeFromFS=fieldSet.readString(ACCOUNT_TYPE_HEADER);
		// findByCode may return several account types. The first whose code equals the cell,
		// ignoring case, supplies the id. An empty list or no equal code is reported as an invalid
		// account type.
		if(accTypeFromFS!=null && !"".equals(accTypeFromFS.trim())) {
			List<AccountType> accountTypes=accountTypeService.findByCode(accTypeFromFS);
			Boolean isAccountType=false;
			for(AccountType accountType : accountTypes) {
				if(accountType.getCode().equalsIgnoreCase(accTypeFromFS)) {
					wsBankDetail.setAccountTypeId(accountType.getId());
					isAccountType=true;
					break;
				}
			}
			if(!isAccountType) {
			throwBindException(INVALID_ACCOUNT_TYPE, accTypeFromFS);
			}
		}
		// The IFSC code is stored as read when non-blank, without any format check.
		String ifscCodeFromFS=fieldSet.readString(IFC_CODE_HEADER);
		if(ifscCodeFromFS!=null && !"".equals(ifscCodeFromFS.trim())) {
			wsBankDetail.setIfsCode(ifscCodeFromFS);
		}
		
		
		// Address setup
		CurrentAddressDetailModel addressDetailModel = new CurrentAddressDetailModel();
		String fullAddressFromFS = fieldSet.readString(FULL_ADDRESS_HEADER);
		String addrcountryFromFS = fieldSet.readString(COUNTRY_ADDRESS_HEADER);
		String cityFromFS = fieldSet.readString(CITY_ADDRESS_HEADER);
		String pinCode = fieldSet.readString(PIN_CODE);
		String stateFromFS = fieldSet.readString(STATE_HEADER);

		if ((fullAddressFromFS != null && !"".equals(fullAddressFromFS.trim()))
				&& (addrcountryFromFS != null && !"".equals(addrcountryFromFS.trim()))
				&& (cityFromFS != null && !"".equals(cityFromFS.trim()))
				&& (stateFromFS != null && !"".equals(stateFromFS.trim()))) {
			addressDetailModel.setFullAddress(fullAddressFromFS);
			// The address country is looked up by name here without the exception-to-duplicate
			// mapping used for the earlier country column.
			Country country = countryService.findCountryByCountryName(addrcountryFromFS, null);
			if (country != null) {
				addressDetailModel.setCountry(addrcountryFromFS);
				addressDetailModel.setCountryId(country.getId());
			} else {
				throwBindException(INVALID_ADDRESS_COUNTRY, addrcountryFromFS);
			}

			// The state is looked up by name within the resolved country, so the same state name
			// under a different country is not matched.
			CountryRegion countryRegion = countryRegionService.getCountryRegion(country.getId(), stateFromFS);
			if (countryRegion != null) {
				addressDetailModel.setState(stateFromFS);
				addressDetailModel.setStateId(countryRegion.getId());
			} else {
				throwBindException(STATE_NOT_FOUND, stateFromFS);
			}

			// Cities are fetched for the resolved state using the city text. The list is then
			// rechecked for a case-insensitive exact name match, so only a city whose name equals
			// the cell text supplies the id.
			List<City> cities = cityService.findCitiesByCountryRegion(countryRegion.getId(), cityFromFS, null);
			if (cities != null && !cities.isEmpty()) {
				Boolean isCity = false;
				for (City city : cities) {
					if (city.getCityName().equalsIgnoreCase(cityFromFS)) {
						addressDetailModel.setCity(cityFromFS);
						addressDetailModel.setCityId(city.getId());
						isCity = true;
						break;
					}
				}
				if (!isCity) {
					throwBindException(INVALID_CITY, cityFromFS);
				}
			} else {
				throwBindException(CITY_NOT_FOUND, cityFromFS);
			}

			// The pin code must be letters and digits only. For example, "560001" is accepted,
			// while "560 001" is rejected because of the space.
			if (!pinCode.isEmpty()) {
				if (pinCode.matches("^[a-zA-Z0-9]+$")) {
					addressDetailModel.setPincode(pinCode);
				} else {
					throwBindException(PINCODE_ALPHANUMERIC, pinCode);
				}
			}
			// Only a fully resolved address model is attached to the staff.
			wsStaff.setEmployeeAddressModel(addressDetailModel);
		} else if (("".equals(fullAddressFromFS.trim())) && ("".equals(addrcountryFromFS.trim()))
				&& ("".equals(cityFromFS.trim())) && ("".equals(stateFromFS.trim()))) {
			wsStaff.setEmployeeAddressModel(null);
		} else {
			throwBindException(ADDRESS_ERROR_MSG, ADDRESS_VALID_ERROR_MSG);
		}
		
		//fetch new password from file and validate it against system password policy and set that to webservice
		String newPasswordFS=fieldSet.readString(NEW_PASSWORD_HEADER);
		if(newPasswordFS !=null && !"".equals(newPasswordFS.trim())) {
		Boolean isValidPassword=commonCodeImportUtility.validatePasswordAgainstPolicy(wsStaff.getId(), newPasswordFS);
		if(isValidPassword) {
			wsStaff.setNewPassword(newPasswordFS);
		}else {
			throwBindException(INVALID_PASSWORD_POLICY, newPasswordFS);
		}
		}
		
		//External System Reference 1 set in to web service
		String externalSysRefOne=fieldSet.readString(EXTERNAL_SYSTEM_REFERENCE_1);
		if(externalSysRefOne!=null && !"".equals(externalSysRefOne.trim())) {
			if(externalSysRefOne.length()<=50) {
				wsPerson.setExternalSysRefOne(externalSysRefOne);
			}else {
				throwBindException(EXTERNAL_SYSTEM_REFERENCE, externalSysRefOne);
			}
		}
		
		//External System Reference 2 set in to web service
		String externalSysRefTwo=fieldSet.readString(EXTERNAL_SYSTEM_REFERENCE_2);
		if(externalSysRefTwo!=null && !"".equals(externalSysRefTwo.trim())) {
			if(externalSysRefTwo.length()<=50) {
				wsPerson.setExternalSysRefTwo(externalSysRefTwo);
			}else {
				throwBindException(EXTERNAL_SYSTEM_REFERENCE, externalSysRefTwo);
			}
		}
		
		//External System Reference 3 set in to web service
		String externalSysRefThree=fieldSet.readString(EXTERNAL_SYSTEM_REFERENCE_3);
		if(externalSysRefThree!=null && !"".equals(externalSysRefThree.trim())) {
			if(externalSysRefThree.length()<=50) {
				wsPerson.setExternalSysRefThree(externalSysRefThree);
			}else {
				throwBindException(EXTERNAL_SYSTEM_REFERENCE, externalSysRefThree);
			}
		}

		//Set Bankdetail and Person to Staff web-service
		wsPerson.setBankDetail(wsBankDetail);
		wsStaff.setPerson(wsPerson);
		// The staff email mirrors the person email accepted above.
		wsStaff.setEmailId(wsPerson.getEmailId());

		return wsStaff;
	}

	/**
	 * Lists the child departments of parentId as id/value pairs, with the department name as the
	 * value. This is the form findValueOrCodeOrId needs to match the sub-department cell by value.
	 */
	private List<WSNameValue> getAllSubDepartments(Long parentId) {
		List<Department> subdeptList = departmentService.findSubDepartments(parentId);
		List<WSNameValue> wssubDepts = new ArrayList<WSNameValue>(subdeptList.size());
		for (Department department : subdeptList) {
			WSNameValue wsDept = new WSNameValue();
			wsDept.setId(department.getId());
			wsDept.setValue(department.getDeptName());
			wssubDepts.add(wsDept);
		}
		return wssubDepts;
	}

}
