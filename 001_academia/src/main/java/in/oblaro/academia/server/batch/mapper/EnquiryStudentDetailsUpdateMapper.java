/*
 * Maps one delimited row of the bulk enquiry student update sheet, columns 0 to 52, to a
 * WSEnquiryStudentDetailsUpdateModel for an existing admission enquiry, checking each cell. The
 * first call loads master data into in-memory lookup caches that turn display text into ids.
 * Header settings (column labels and mandatory flags) are loaded once for the logged-in academy
 * location and are used both to spot the header row and to build every error message. Cells are
 * checked in a fixed order because later checks read values stored by earlier ones: a country code
 * before its number, country before region before city, and the employee flag before the employee
 * name.
 */
package in.oblaro.academia.server.batch.mapper;

import in.oblaro.academia.common.enumeration.BloodGroup;
import in.oblaro.academia.common.wsentity.WSAddress;
import in.oblaro.academia.common.wsentity.WSEnquiryStudentDetailsUpdateModel;
import in.oblaro.academia.common.wsentity.WSEnquiryStudentExamBoardSubject;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.batch.util.CommonCodeImportUtility;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.AddressType;
import in.oblaro.academia.server.entity.City;
import in.oblaro.academia.server.entity.Country;
import in.oblaro.academia.server.entity.CountryRegion;
import in.oblaro.academia.server.entity.CurrentGrade;
import in.oblaro.academia.server.entity.Enquiry;
import in.oblaro.academia.server.entity.EnquiryStudentDetail;
import in.oblaro.academia.server.entity.ExamBoardMaster;
import in.oblaro.academia.server.entity.GenderCSM;
import in.oblaro.academia.server.entity.IncomeSlabs;
import in.oblaro.academia.server.entity.LoaderHeader;
import in.oblaro.academia.server.entity.Nationality;
import in.oblaro.academia.server.entity.ReservationCategory;
import in.oblaro.academia.server.entity.Salutation;
import in.oblaro.academia.server.entity.Subject;
import in.oblaro.academia.server.entity.User;
import in.oblaro.academia.server.entity.UserAcademyLocationRoles;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.service.AcademyLocationService;
import in.oblaro.academia.server.service.AddressTypeService;
import in.oblaro.academia.server.service.CityService;
import in.oblaro.academia.server.service.CountryRegionService;
import in.oblaro.academia.server.service.CountryService;
import in.oblaro.academia.server.service.CurrentGradeService;
import in.oblaro.academia.server.service.EducationHistoryService;
import in.oblaro.academia.server.service.EnquiryService;
import in.oblaro.academia.server.service.EnquiryStudentDetailsService;
import in.oblaro.academia.server.service.ExamBoardService;
import in.oblaro.academia.server.service.GenderService;
import in.oblaro.academia.server.service.IncomeSlabService;
import in.oblaro.academia.server.service.LoaderHeaderService;
import in.oblaro.academia.server.service.NationalityService;
import in.oblaro.academia.server.service.ReservationCategoryService;
import in.oblaro.academia.server.service.SalutationService;
import in.oblaro.academia.server.service.UserAcademyLocationRoleService;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.batch.item.file.mapping.FieldSetMapper;
import org.springframework.batch.item.file.transform.FieldSet;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.validation.BindException;

/**
 * Keeps per-instance state across rows: the lookup caches, the header settings, a row counter and
 * the header-row flag. All of it is filled on the first mapped row and reused for every later row
 * handled by the same instance.
 */
public class EnquiryStudentDetailsUpdateMapper extends CommonLoaderMapper implements FieldSetMapper<WSEnquiryStudentDetailsUpdateModel> {

	/**
	 * Services injected by Spring. Most are used only to fill the lookup caches on the first row.
	 * The enquiry, current-grade, education-history, student-detail, country-region and city
	 * services are also called per row.
	 */
	@Autowired
	private AcademiaHelper					academiaHelper;
	@Autowired
	private AcademyLocationService			academyLocationService;
	@Autowired
	private AddressTypeService				addressTypeService;
	@Autowired
	private CommonCodeImportUtility			commonCodeImportUtility;
	@Autowired
	private CityService						cityService;
	@Autowired
	private CountryRegionService			countryRegionService;
	@Autowired
	private CountryService 					countryService;
	@Autowired
	private CurrentGradeService				currentGradeService;
	@Autowired
	private EducationHistoryService			educationHistoryService;
	@Autowired
	private EnquiryService 					enquiryService;
	@Autowired
	private EnquiryStudentDetailsService	enquiryStudentDetailsService;
	@Autowired
	private ExamBoardService				examBoardService;
	@Autowired
	private GenderService 					genderService;
	@Autowired
	private IncomeSlabService				incomeSlabService;
	@Autowired
	private LoaderHeaderService				loaderHeaderService;
	@Autowired
	private NationalityService 				nationalityService;
	@Autowired
	private ReservationCategoryService 		reservationCategoryService;
	@Autowired
	private SalutationService 				salutationService;
	@Autowired
	private UserAcademyLocationRoleService	userAcademyLocationRoleService;

	/**
	 * Message fragments are appended to the column label taken from loaderHeaderCodeMap. For
	 * example, a label "Gender" plus IS_NOT_VALID gives "Gender is not valid.", and plus ERROR
	 * gives "Gender can't be empty or Null".
	 */
	private static final String				ERROR									= " can't be empty or Null";
	private static final String				IS_NOT_VALID							= " is not valid.";
	/**
	 * The text matches the 255-character check that is applied to every name column and to the
	 * national id.
	 */
	private static final String				LENGTH_EXCEEDS							= " Character limit of 255 exceeds, please verify ";
	private static final String				IS_REQUIRED_TO_ADD						= " is required to add ";
	private static final String				FUTURE_DATE_NOT_ALLOWED					= " future date is not allowed";
	/**
	 * Grade averages are checked against this range after rounding, so the bounds apply to whole
	 * numbers.
	 */
	private static final String				SHOULD_BE_IN_RANGE						= " Range violation. Value must be between 0 to 100";
	private static final String				INVALID_NUMERIC_FORMAT					= " Format Invalid. Please enter numeric format.";
	/**
	 * Used by the address phone checks. Area codes may have at most 5 digits and phone numbers at
	 * most 10, counted only after the digits-only check has passed.
	 */
	private static final String				ARE_CODE_LIMIT_EXCEEDS					= " Length allowed up to 5 digits only";
	private static final String				PHONE_NO_LIMIT_EXCEEDS					= " Length allowed up to 10 digits only";
	/**
	 * Raised when at least one address cell is filled but any of type, address text, country,
	 * region or city is empty. The five labels, joined with COMMA, are passed as the value.
	 */
	private static final String				ADDRESS_ERROR_MSG						= "All address related fields are required to add address";
	private static final String				COMMA									= ", ";
	/**
	 * IF and IS_YES_THEN_COMPULSORY_TO_ADD wrap two labels into a message such as "If <employee
	 * flag label> is Yes then it is compulsory to add <employee name label>".
	 */
	private static final String				IF										= "If ";
	private static final String				IS_YES_THEN_COMPULSORY_TO_ADD			= " is Yes then it is compulsory to add ";

	/**
	 * Lookup caches keyed by the exact display text expected in the sheet. HashMap lookups are
	 * case-sensitive, so "general" does not match a stored "General". Each cache is filled once
	 * and never cleared.
	 */
	private Map<String, Long>				reservationCategoryValueAndIdMap		= new HashMap<>();
	private Map<String, Long>				salutationValueAndIdMap					= new HashMap<>();
	/**
	 * Holds the ISD code of every country. It validates four columns: student mobile, alternate
	 * mobile, address phone and address mobile country codes.
	 */
	private Set<String>						countryCodeSet							= new HashSet<>();
	private Map<String, Long>				countryNameValueAndIdMap				= new HashMap<>();
	private Map<String, Long>				genderValueAndIdMap						= new HashMap<>();
	private Map<String, Long>				currentGradeValueAndIdMap				= new HashMap<>();
	private Map<String, Long>				examBoardValueAndIdMap					= new HashMap<>();
	/**
	 * Blood groups are not keyed. Cells are compared to each entry's code value ignoring case, and
	 * the entry's code name is stored.
	 */
	private List<BloodGroup>				bloodGroupsList							= new ArrayList<>();
	private Map<String, Long>				familyIncomeValueAndIdMap				= new HashMap<>();
	private Map<String, Long>				nationalityValueAndIdMap				= new HashMap<>();
	/**
	 * The key has the form "<user code> / <print name>". An employee cell must match it exactly,
	 * for example "E01 / First Last".
	 */
	private Map<String, Long>				employeeValueAndIdMap					= new HashMap<>();
	/**
	 * The one address type accepted in the address type column. It stays null if the lookup
	 * returns nothing, and then every non-empty address type cell is rejected.
	 */
	private AddressType						currentAddress							= null;
	/**
	 * The subject chosen when the school subject cell is exactly "Other". Its id is also always
	 * appended to the allowed subject ids when it is present.
	 */
	private Subject								otherSubject							= null;
	
	/**
	 * Null until the first call fills it. It is keyed by the *_HEADER codes below and gives each
	 * column's display label and isMandatory flag. Every validation branch reads it, so a missing
	 * code would fail on its get() call.
	 */
	private Map<String,LoaderHeader> loaderHeaderCodeMap = null;
	
	/**
	 * Loader code used to fetch this sheet's header settings from the loader header service.
	 */
	private static final String IMPORT_UTILITY_MASTER_CODE = "bulkEnquiryStudentDetails";
	
	/**
	 * Keys into loaderHeaderCodeMap. Each key pairs with a *_POS constant below that gives the
	 * cell holding that column's value.
	 */
	private static final String SNO_HEADER = "SNO_HEADER";
	private static final String ENQUIRY_ID_HEADER = "ENQUIRY_ID_HEADER";
	private static final String ENQUIRY_REGISTERED_BY_HEADER = "ENQUIRY_REGISTERED_BY_HEADER";
	private static final String CATEGORY_HEADER = "CATEGORY_HEADER";
	private static final String SALUTATION_HEADER = "SALUTATION_HEADER";
	private static final String STUDENT_FIRST_NAME_HEADER = "STUDENT_FIRST_NAME_HEADER";
	private static final String STUDENT_MIDDLE_NAME_HEADER  = "STUDENT_MIDDLE_NAME_HEADER";
	private static final String STUDENT_LAST_NAME_HEADER = "STUDENT_LAST_NAME_HEADER";
	
	private static final String STUDENT_FIRST_NAME_OTHER_LANGUAGE_HEADER  = "STUDENT_FIRST_NAME_OTHER_LANGUAGE_HEADER";
	private static final String STUDENT_MIDDLE_NAME_OTHER_LANGUAGE_HEADER  = "STUDENT_MIDDLE_NAME_OTHER_LANGUAGE_HEADER";
	private static final String STUDENT_LAST_NAME_OTHER_LANGUAGE_HEADER  = "STUDENT_LAST_NAME_OTHER_LANGUAGE_HEADER";
	
	private static final String EMAIL_ADDRESS_HEADER  = "EMAIL_ADDRESS_HEADER";
	private static final String COUNTRY_CODE_HEADER  = "COUNTRY_CODE_HEADER";
	private static final String MOBILE_NO_HEADER  = "MOBILE_NO_HEADER";
	private static final String ALTERNATE_COUNTRY_CODE_HEADER  = "ALTERNATE_COUNTRY_CODE_HEADER";
	private static final String ALTERNATE_MOBILE_NO_HEADER  = "ALTERNATE_MOBILE_NO_HEADER";
	private static final String DOB_OF_STUDENT_HEADER  = "DOB_OF_STUDENT_HEADER";
	private static final String GENDER_HEADER  = "GENDER_HEADER";
	private static final String CURRENT_GRADE_HEADER  = "CURRENT_GRADE_HEADER";
	private static final String EXAM_BOARD_HEADER  = "EXAM_BOARD_HEADER";
	private static final String SCHOOL_SUBJECT_HEADER  = "SCHOOL_SUBJECT_HEADER";
	private static final String GRADE11_AVERAGE_HEADER  = "GRADE11_AVERAGE_HEADER";
	private static final String GRADE12_AVERAGE_HEADER  = "GRADE12_AVERAGE_HEADER";
	private static final String BLOOD_GROUP_HEADER  = "BLOOD_GROUP_HEADER";
	private static final String FAMILY_INCOME_HEADER  = "FAMILY_INCOME_HEADER";
	private static final String NATIONALITY_HEADER  = "NATIONALITY_HEADER";
	private static final String ARE_YOU_A_SOUTH_AFRICAN_STUDENT_HEADER  = "ARE_YOU_A_SOUTH_AFRICAN_STUDENT_HEADER";
	private static final String NATIONAL_ID_HEADER  = "NATIONAL_ID_HEADER";
	private static final String IS_FATHER_EMPLOYEE_OF_ORGANIZATION_HEADER  = "IS_FATHER_EMPLOYEE_OF_ORGANIZATION_HEADER";
	private static final String FATHER_EMPLOYEE_NAME_HEADER  = "FATHER_EMPLOYEE_NAME_HEADER";
	private static final String FATHER_SALUTATION_HEADER  = "FATHER_SALUTATION_HEADER";
	private static final String FATHER_FIRST_NAME_HEADER  = "FATHER_FIRST_NAME_HEADER";
	private static final String FATHER_MIDDLE_NAME_HEADER  = "FATHER_MIDDLE_NAME_HEADER";
	private static final String FATHER_LAST_NAME_HEADER  = "FATHER_LAST_NAME_HEADER";
	
	private static final String IS_MOTHER_EMPLOYEE_OF_ORGANIZATION_HEADER  = "IS_MOTHER_EMPLOYEE_OF_ORGANIZATION_HEADER";
	private static final String MOTHER_EMPLOYEE_NAME_HEADER  = "MOTHER_EMPLOYEE_NAME_HEADER";
	private static final String MOTHER_SALUTATION_HEADER  = "MOTHER_SALUTATION_HEADER";
	private static final String MOTHER_FIRST_NAME_HEADER  = "MOTHER_FIRST_NAME_HEADER";
	private static final String MOTHER_MIDDLE_NAME_HEADER  = "MOTHER_MIDDLE_NAME_HEADER";
	private static final String MOTHER_LAST_NAME_HEADER  = "MOTHER_LAST_NAME_HEADER";
	
	private static final String ADDRESS_TYPE_HEADER  = "ADDRESS_TYPE_HEADER";
	private static final String ADDRESS_HEADER  = "ADDRESS_HEADER";
	private static final String COUNTRY_HEADER  = "COUNTRY_HEADER";
	private static final String COUNTRY_REGION_HEADER  = "COUNTRY_REGION_HEADER";
	private static final String CITY_HEADER  = "CITY_HEADER";
	private static final String PINCODE_HEADER  = "PINCODE_HEADER";
	private static final String PHONE_COUNTRY_CODE_HEADER  = "PHONE_COUNTRY_CODE_HEADER";
	private static final String PHONE_AREA_CODE_HEADER  = "PHONE_AREA_CODE_HEADER";
	private static final String PHONE_NO_HEADER  = "PHONE_NO_HEADER";
	private static final String MOBILE_COUNTRY_CODE_HEADER  = "MOBILE_COUNTRY_CODE_HEADER";
	private static final String ADDRESS_MOBILE_NO_HEADER  = "ADDRESS_MOBILE_NO_HEADER";
	private static final String PRIMARY_EMAIL_HEADER  = "PRIMARY_EMAIL_HEADER";
	private static final String SECONDARY_EMAIL_HEADER  = "SECONDARY_EMAIL_HEADER";

	/**
	 * Zero-based cell indexes in the row. If the template's column order changes, these positions
	 * and the header keys above must be changed together.
	 */
	private static final int	SNO_HEADER_POS									= 0;
	private static final int	ENQUIRY_ID_HEADER_POS							= 1;
	private static final int	ENQUIRY_REGISTERED_BY_HEADER_POS				= 2;
	private static final int	CATEGORY_HEADER_POS								= 3;
	private static final int	SALUTATION_HEADER_POS							= 4;
	private static final int	STUDENT_FIRST_NAME_HEADER_POS					= 5;
	private static final int	STUDENT_MIDDLE_NAME_HEADER_POS					= 6;
	private static final int	STUDENT_LAST_NAME_HEADER_POS					= 7;
	
	private static final int	STUDENT_FIRST_NAME_OTHER_LANGUAGE_HEADER_POS	= 8;
	private static final int	STUDENT_MIDDLE_NAME_OTHER_LANGUAGE_HEADER_POS	= 9;
	private static final int	STUDENT_LAST_NAME_OTHER_LANGUAGE_HEADER_POS		= 10;
	
	private static final int	EMAIL_ADDRESS_HEADER_POS						= 11;
	private static final int	COUNTRY_CODE_HEADER_POS							= 12;
	private static final int	MOBILE_NO_HEADER_POS							= 13;
	private static final int	ALTERNATE_COUNTRY_CODE_HEADER_POS				= 14;
	private static final int	ALTERNATE_MOBILE_NO_HEADER_POS					= 15;
	private static final int	DOB_OF_STUDENT_HEADER_POS						= 16;
	private static final int	GENDER_HEADER_POS								= 17;
	private static final int	CURRENT_GRADE_HEADER_POS						= 18;
	private static final int	EXAM_BOARD_HEADER_POS							= 19;
	private static final int	SCHOOL_SUBJECT_HEADER_POS						= 20;
	private static final int	GRADE11_AVERAGE_HEADER_POS						= 21;
	private static final int	GRADE12_AVERAGE_HEADER_POS						= 22;
	private static final int	BLOOD_GROUP_HEADER_POS							= 23;
	private static final int	FAMILY_INCOME_HEADER_POS						= 24;
	private static final int	NATIONALITY_HEADER_POS							= 25;
	private static final int	ARE_YOU_A_SOUTH_AFRICAN_STUDENT_HEADER_POS		= 26;
	private static final int	NATIONAL_ID_HEADER_POS							= 27;
	private static final int	IS_FATHER_EMPLOYEE_OF_ORGANIZATION_HEADER_POS	= 28;
	private static final int	FATHER_EMPLOYEE_NAME_HEADER_POS					= 29;
	private static final int	FATHER_SALUTATION_HEADER_POS					= 30;
	private static final int	FATHER_FIRST_NAME_HEADER_POS					= 31;
	private static final int	FATHER_MIDDLE_NAME_HEADER_POS					= 32;
	private static final int	FATHER_LAST_NAME_HEADER_POS						= 33;
	
	private static final int	IS_MOTHER_EMPLOYEE_OF_ORGANIZATION_HEADER_POS	= 34;
	private static final int	MOTHER_EMPLOYEE_NAME_HEADER_POS					= 35;
	private static final int	MOTHER_SALUTATION_HEADER_POS					= 36;
	private static final int	MOTHER_FIRST_NAME_HEADER_POS					= 37;
	private static final int	MOTHER_MIDDLE_NAME_HEADER_POS					= 38;
	private static final int	MOTHER_LAST_NAME_HEADER_POS						= 39;
	
	private static final int	ADDRESS_TYPE_HEADER_POS						= 40;
	private static final int	ADDRESS_HEADER_POS								= 41;
	private static final int	COUNTRY_HEADER_POS								= 42;
	private static final int	COUNTRY_REGION_HEADER_POS						= 43;
	private static final int	CITY_HEADER_POS									= 44;
	private static final int	PINCODE_HEADER_POS								= 45;
	private static final int	PHONE_COUNTRY_CODE_HEADER_POS					= 46;
	private static final int	PHONE_AREA_CODE_HEADER_POS						= 47;
	private static final int	PHONE_NO_HEADER_POS								= 48;
	private static final int	MOBILE_COUNTRY_CODE_HEADER_POS					= 49;
	private static final int	ADDRESS_MOBILE_NO_HEADER_POS					= 50;
	private static final int	PRIMARY_EMAIL_HEADER_POS						= 51;
	private static final int	SECONDARY_EMAIL_HEADER_POS						= 52;
	
	/**
	 * rowNumber only decides when the caches load. isFirstRow records whether the current row is
	 * the header row.
	 */
	private int rowNumber = 0;
	private Boolean isFirstRow = Boolean.FALSE;

	/**
	 * Returns a model for each row. A header row yields an empty model, and a data row yields a
	 * model filled from validated cells. Empty cells use the configured isMandatory flag, except
	 * that serial number, enquiry id, registered-by, category and student first and last names are
	 * always required. Every failure goes through the inherited throwBindException with a message
	 * and the offending value.
	 */
	@Override
	public WSEnquiryStudentDetailsUpdateModel mapFieldSet(FieldSet fieldSet) throws BindException {

		// Runs only while rowNumber is 0. rowNumber never decreases, so master data is read once
		// per instance and later changes to it are not seen during the run.
		if (rowNumber == 0) {
			initializeReservationCategoryMap();
			initializeSalutationMap();
			initializeCountryMap();
			initializeGenderMap();
			initializeCurrentGradeMap();
			initializeExamBoardMap();
			initializeBloodGroupMap();
			initializeFamilyIncomeMap();
			initializeNationalityMap();
			initializeEmployeeMap();
			initializeCurrentAddress();
			initializeOtherSubject();
		}
		// Incremented before any cell is checked. A first row that fails validation still leaves
		// the caches loaded, and they are not loaded again on the next call.
		rowNumber++;

		// Header settings depend on the logged-in academy location. The flag passed to the service
		// is true when the location's terminology code name equals "School" in any case, which
		// picks that set of labels.
		if (loaderHeaderCodeMap == null) {
			Long academyLocationId = academiaHelper.getLoggedInAcademyLocationId();
			AcademyLocation academyLocation = academyLocationService.findById(academyLocationId);
			String terminology = academyLocation.getTerminology().getCodeName();
			boolean isSchool = "School".equalsIgnoreCase(terminology);
			loaderHeaderCodeMap = loaderHeaderService.findAllCodeMapByTerminologyAndLoaderCode(isSchool, IMPORT_UTILITY_MASTER_CODE);
		}

		String sNoHeader = fieldSet.readString(SNO_HEADER_POS);
		String enquiryIdHeader = fieldSet.readString(ENQUIRY_ID_HEADER_POS);
		String registeredByHeader= fieldSet.readString(ENQUIRY_REGISTERED_BY_HEADER_POS);
		String categoryHeader = fieldSet.readString(CATEGORY_HEADER_POS);
		
		// A row counts as the header when its first four cells equal the configured labels,
		// ignoring case. For example, if the serial label is "S.No", a cell "s.no" matches, but
		// all four cells must match.
		if(sNoHeader.equalsIgnoreCase(loaderHeaderCodeMap.get(SNO_HEADER).getHeaderLabel())
				&& enquiryIdHeader.equalsIgnoreCase(loaderHeaderCodeMap.get(ENQUIRY_ID_HEADER).getHeaderLabel())
						&& registeredByHeader.equalsIgnoreCase(loaderHeaderCodeMap.get(ENQUIRY_REGISTERED_BY_HEADER).getHeaderLabel()) && categoryHeader.equalsIgnoreCase(loaderHeaderCodeMap.get(CATEGORY_HEADER).getHeaderLabel())) {
			isFirstRow = Boolean.TRUE;
		} else {
			isFirstRow = Boolean.FALSE;
		}

		WSEnquiryStudentDetailsUpdateModel wsEnquiryStudentDetailsUpdateModel = new WSEnquiryStudentDetailsUpdateModel();
		// For a header row the new model is returned with nothing set. All of the checks below run
		// only for data rows.
		if(isFirstRow.equals(Boolean.FALSE)) {
			Enquiry enquiry = new Enquiry();
			
			String sNoFS = fieldSet.readString(SNO_HEADER_POS);
			if (StringUtils.isEmpty(sNoFS)) {
				throwBindException(loaderHeaderCodeMap.get(SNO_HEADER).getHeaderLabel() + ERROR, sNoFS);
			}
			
			EnquiryStudentDetail enquiryStudentDetail = null;
			// The enquiry must exist, have an id, and have an enquiry type whose code is
			// "Admission" in any case, and it must own at least one student detail. The first
			// detail returned by the set's iterator is the one that gets updated.
			String enquiryIdFS = fieldSet.readString(ENQUIRY_ID_HEADER_POS);
			if (StringUtils.isNotEmpty(enquiryIdFS)) {
				enquiry = enquiryService.findSingleEnquiryByEnquiryCode(enquiryIdFS, Boolean.TRUE);
				Set<EnquiryStudentDetail> enquiryStudentDetails = null;
				if (enquiry != null && enquiry.getId() != null) {
					if(enquiry.getEnquiryType() != null && enquiry.getEnquiryType().getId() != null && enquiry.getEnquiryType().getCode().equalsIgnoreCase("Admission")) {
						enquiryStudentDetails = enquiry.getEnquiryStudentDetails();
					} else {
						throwBindException(loaderHeaderCodeMap.get(ENQUIRY_ID_HEADER).getHeaderLabel() + IS_NOT_VALID, enquiryIdFS);
					}
				} else {
					throwBindException(loaderHeaderCodeMap.get(ENQUIRY_ID_HEADER).getHeaderLabel() + IS_NOT_VALID, enquiryIdFS);
				}
				
				if (!CollectionUtils.isEmpty(enquiryStudentDetails)) {
					enquiryStudentDetail = enquiryStudentDetails.iterator().next();
				} else {
					throwBindException(loaderHeaderCodeMap.get(ENQUIRY_ID_HEADER).getHeaderLabel() + IS_NOT_VALID, enquiryIdFS);
				}
			} else {
				throwBindException(loaderHeaderCodeMap.get(ENQUIRY_ID_HEADER).getHeaderLabel() + ERROR, enquiryIdFS);
			}
			// The enquiry id and detail id go on the model. wsEnquiryStudentDetails is also reused
			// below as the parent reference of each subject entry.
			WSNameValue wsEnquiry = new WSNameValue();
			wsEnquiry.setId(enquiry.getId());
			wsEnquiryStudentDetailsUpdateModel.setEnquiry(wsEnquiry);
			WSNameValue wsEnquiryStudentDetails = new WSNameValue();
			if(enquiryStudentDetail != null) {
				wsEnquiryStudentDetailsUpdateModel.setId(enquiryStudentDetail.getId());
				wsEnquiryStudentDetails.setId(enquiryStudentDetail.getId());
			} 
			
			// Registered-by is only checked, never copied. It must equal the enquiry's
			// registered-by type code value, ignoring case.
			String registeredByFS = fieldSet.readString(ENQUIRY_REGISTERED_BY_HEADER_POS);
			if (StringUtils.isNotEmpty(registeredByFS)) {
				if(!(enquiry.getRegisteredByType().getCodeValue()).equalsIgnoreCase(registeredByFS)) {
					throwBindException(loaderHeaderCodeMap.get(ENQUIRY_REGISTERED_BY_HEADER).getHeaderLabel() + IS_NOT_VALID, registeredByFS);
				} 
			} else {
				throwBindException(loaderHeaderCodeMap.get(ENQUIRY_REGISTERED_BY_HEADER).getHeaderLabel() + ERROR, registeredByFS);
			}
			
			// Category is always required, whatever its mandatory flag says. The description text
			// is turned into an id through the reservation category cache.
			String categoryeFS = fieldSet.readString(CATEGORY_HEADER_POS);
			if (StringUtils.isNotEmpty(categoryeFS)) {
				if (reservationCategoryValueAndIdMap.containsKey(categoryeFS)) {
					wsEnquiryStudentDetailsUpdateModel.setReservationCategory(new WSNameValue(reservationCategoryValueAndIdMap.get(categoryeFS)));
				} else {
					throwBindException(loaderHeaderCodeMap.get(CATEGORY_HEADER).getHeaderLabel() + IS_NOT_VALID, categoryeFS);
				}
			} else {
				throwBindException(loaderHeaderCodeMap.get(CATEGORY_HEADER).getHeaderLabel() + ERROR, categoryeFS);
			}
			
			// This is the pattern for optional lookup columns. A filled cell must match the cache,
			// an empty cell fails only when isMandatory is TRUE, and otherwise the model field is
			// set to null.
			String salutationFS = fieldSet.readString(SALUTATION_HEADER_POS);
			if (StringUtils.isNotEmpty(salutationFS)) {
				if (salutationValueAndIdMap.containsKey(salutationFS)) {
					wsEnquiryStudentDetailsUpdateModel.setSalutation(new WSNameValue(salutationValueAndIdMap.get(salutationFS)));
				} else {
					throwBindException(loaderHeaderCodeMap.get(SALUTATION_HEADER).getHeaderLabel() + IS_NOT_VALID, salutationFS);
				}
			} else if (loaderHeaderCodeMap.get(SALUTATION_HEADER).getIsMandatory().equals(Boolean.TRUE)) {
				throwBindException(loaderHeaderCodeMap.get(SALUTATION_HEADER).getHeaderLabel() + ERROR, salutationFS);
			} else {
				wsEnquiryStudentDetailsUpdateModel.setSalutation(null);
			}
			
			// Student first and last names are always required and may be at most 255 characters.
			// For example, a 256-character first name gets LENGTH_EXCEEDS, and an empty one gets
			// ERROR.
			String studentFirstNameFS = fieldSet.readString(STUDENT_FIRST_NAME_HEADER_POS);
			if (StringUtils.isNotEmpty(studentFirstNameFS)) {
				if(studentFirstNameFS.length() <= 255) {
					wsEnquiryStudentDetailsUpdateModel.setStudentFirstName(studentFirstNameFS);
				} else {
					throwBindException(loaderHeaderCodeMap.get(STUDENT_FIRST_NAME_HEADER).getHeaderLabel() + LENGTH_EXCEEDS, studentFirstNameFS);
				}
			} else {
				throwBindException(loaderHeaderCodeMap.get(STUDENT_FIRST_NAME_HEADER).getHeaderLabel() + ERROR, studentFirstNameFS);
			}
			
			// The middle name, and the other-language names below, follow the optional pattern: a
			// 255-character limit when filled, and an error when empty only if the column is
			// configured as mandatory.
			String studentMiddleNameFS = fieldSet.readString(STUDENT_MIDDLE_NAME_HEADER_POS);
			
			if (StringUtils.isNotEmpty(studentMiddleNameFS)) {
				if(studentMiddleNameFS.length() <= 255) {
					wsEnquiryStudentDetailsUpdateModel.setStudentMiddleName(studentMiddleNameFS);
				} else {
					throwBindException(loaderHeaderCodeMap.get(STUDENT_MIDDLE_NAME_HEADER).getHeaderLabel() + LENGTH_EXCEEDS, studentMiddleNameFS);
				}
			} else if (loaderHeaderCodeMap.get(STUDENT_MIDDLE_NAME_HEADER).getIsMandatory().equals(Boolean.TRUE)) {
				throwBindException(loaderHeaderCodeMap.get(STUDENT_MIDDLE_NAME_HEADER).getHeaderLabel() + ERROR, studentMiddleNameFS);
			}
			
			String studentLastNameFS = fieldSet.readString(STUDENT_LAST_NAME_HEADER_POS);
			if (StringUtils.isNotEmpty(studentLastNameFS)) {
				if(studentLastNameFS.length() <= 255) {
					wsEnquiryStudentDetailsUpdateModel.setStudentLastName(studentLastNameFS);
				} else {
					throwBindException(loaderHeaderCodeMap.get(STUDENT_LAST_NAME_HEADER).getHeaderLabel() + LENGTH_EXCEEDS, studentLastNameFS);
				}
			} else {
				throwBindException(loaderHeaderCodeMap.get(STUDENT_LAST_NAME_HEADER).getHeaderLabel() + ERROR, studentLastNameFS);
			}
			
			String studentFirstNameOtherLanguageFS = fieldSet.readString(STUDENT_FIRST_NAME_OTHER_LANGUAGE_HEADER_POS);
			
			if (StringUtils.isNotEmpty(studentFirstNameOtherLanguageFS)) {
				if(studentFirstNameOtherLanguageFS.length() <= 255) {
					wsEnquiryStudentDetailsUpdateModel.setStudentFirstNameOtherLanguage(studentFirstNameOtherLanguageFS);
				} else {
					throwBindException(loaderHeaderCodeMap.get(STUDENT_FIRST_NAME_OTHER_LANGUAGE_HEADER).getHeaderLabel() + LENGTH_EXCEEDS, studentFirstNameOtherLanguageFS);
				}
			} else if (loaderHeaderCodeMap.get(STUDENT_FIRST_NAME_OTHER_LANGUAGE_HEADER).getIsMandatory().equals(Boolean.TRUE)) {
				throwBindException(loaderHeaderCodeMap.get(STUDENT_FIRST_NAME_OTHER_LANGUAGE_HEADER).getHeaderLabel() + ERROR, studentFirstNameOtherLanguageFS);
			}
			
			String studentMiddletNameOtherLanguageFS = fieldSet.readString(STUDENT_MIDDLE_NAME_OTHER_LANGUAGE_HEADER_POS);
			
			if (StringUtils.isNotEmpty(studentMiddletNameOtherLanguageFS)) {
				if(studentMiddletNameOtherLanguageFS.length() <= 255) {
					wsEnquiryStudentDetailsUpdateModel.setStudentMiddleNameOtherLanguage(studentMiddletNameOtherLanguageFS);
				} else {
					throwBindException(loaderHeaderCodeMap.get(STUDENT_MIDDLE_NAME_OTHER_LANGUAGE_HEADER).getHeaderLabel() + LENGTH_EXCEEDS, studentMiddletNameOtherLanguageFS);
				}
			} else if (loaderHeaderCodeMap.get(STUDENT_MIDDLE_NAME_OTHER_LANGUAGE_HEADER).getIsMandatory().equals(Boolean.TRUE)) {
				throwBindException(loaderHeaderCodeMap.get(STUDENT_MIDDLE_NAME_OTHER_LANGUAGE_HEADER).getHeaderLabel() + ERROR, studentMiddletNameOtherLanguageFS);
			}
			
			String studentLastNameOtherLanguageFS = fieldSet.readString(STUDENT_LAST_NAME_OTHER_LANGUAGE_HEADER_POS);
			if (StringUtils.isNotEmpty(studentLastNameOtherLanguageFS)) {
				if(studentLastNameOtherLanguageFS.length() <= 255) {
					wsEnquiryStudentDetailsUpdateModel.setStudentLastNameOtherLanguage(studentLastNameOtherLanguageFS);
				} else {
					throwBindException(loaderHeaderCodeMap.get(STUDENT_LAST_NAME_OTHER_LANGUAGE_HEADER).getHeaderLabel() + LENGTH_EXCEEDS, studentLastNameOtherLanguageFS);
				}
			} else if (loaderHeaderCodeMap.get(STUDENT_LAST_NAME_OTHER_LANGUAGE_HEADER).getIsMandatory().equals(Boolean.TRUE)) {
				throwBindException(loaderHeaderCodeMap.get(STUDENT_LAST_NAME_OTHER_LANGUAGE_HEADER).getHeaderLabel() + ERROR, studentLastNameOtherLanguageFS);
			}
			
			// Whether the address is well formed is decided by
			// commonCodeImportUtility.isValidEmailAddress.
			String emailAddressFS = fieldSet.readString(EMAIL_ADDRESS_HEADER_POS);
			if (StringUtils.isNotEmpty(emailAddressFS)) {
				boolean validEmail = commonCodeImportUtility.isValidEmailAddress(emailAddressFS);
				if (validEmail) {
					wsEnquiryStudentDetailsUpdateModel.setEmailId(emailAddressFS);
				} else {
					throwBindException(loaderHeaderCodeMap.get(EMAIL_ADDRESS_HEADER).getHeaderLabel() + IS_NOT_VALID, emailAddressFS);
				}
			} else if (loaderHeaderCodeMap.get(EMAIL_ADDRESS_HEADER).getIsMandatory().equals(Boolean.TRUE)) {
				throwBindException(loaderHeaderCodeMap.get(EMAIL_ADDRESS_HEADER).getHeaderLabel() + ERROR, emailAddressFS);
			}
			
			// The code must be one of the loaded ISD codes. It is stored as the mobile country
			// code, which the mobile number check below reads.
			String countryCodeFromFS = fieldSet.readString(COUNTRY_CODE_HEADER_POS);
			if (StringUtils.isNotEmpty(countryCodeFromFS)) {
				if (countryCodeSet.contains(countryCodeFromFS)) {
					wsEnquiryStudentDetailsUpdateModel.setMobileCountryCode(countryCodeFromFS);
				} else {
					throwBindException(loaderHeaderCodeMap.get(COUNTRY_CODE_HEADER).getHeaderLabel() + IS_NOT_VALID, countryCodeFromFS);
				}
			} else if (loaderHeaderCodeMap.get(COUNTRY_CODE_HEADER).getIsMandatory().equals(Boolean.TRUE)) {
				throwBindException(loaderHeaderCodeMap.get(COUNTRY_CODE_HEADER).getHeaderLabel() + ERROR, countryCodeFromFS);
			}
			
			// A number is accepted only if this row has already stored a mobile country code. That
			// is why the country code block must stay before this one; it reads the model, not the
			// raw cell.
			String mobileNoFS = fieldSet.readString(MOBILE_NO_HEADER_POS);
			if (StringUtils.isNotEmpty(mobileNoFS)) {
				if (StringUtils.isNotEmpty(wsEnquiryStudentDetailsUpdateModel.getMobileCountryCode())) {
					boolean validNumber = commonCodeImportUtility.isValidMobileNo(mobileNoFS);
					if (validNumber) {
						wsEnquiryStudentDetailsUpdateModel.setMobileNumber(mobileNoFS);
					} else {
						throwBindException(loaderHeaderCodeMap.get(MOBILE_NO_HEADER).getHeaderLabel() + IS_NOT_VALID, mobileNoFS);
					}
				} else {
					throwBindException(loaderHeaderCodeMap.get(COUNTRY_CODE_HEADER).getHeaderLabel() + IS_REQUIRED_TO_ADD + loaderHeaderCodeMap.get(MOBILE_NO_HEADER).getHeaderLabel(),
							mobileNoFS);
				}
			} else if (loaderHeaderCodeMap.get(MOBILE_NO_HEADER).getIsMandatory().equals(Boolean.TRUE)) {
				throwBindException(loaderHeaderCodeMap.get(MOBILE_NO_HEADER).getHeaderLabel() + ERROR, mobileNoFS);
			}
			
			// Alternate code and number follow the same pairing. The alternate number is checked
			// against the alternate country code stored just before it.
			String alternateCountryCodeFromFS = fieldSet.readString(ALTERNATE_COUNTRY_CODE_HEADER_POS);
			if (StringUtils.isNotEmpty(alternateCountryCodeFromFS)) {
				if (countryCodeSet.contains(alternateCountryCodeFromFS)) {
					wsEnquiryStudentDetailsUpdateModel.setAlternateMobileCountryCode(alternateCountryCodeFromFS);
				} else {
					throwBindException(loaderHeaderCodeMap.get(ALTERNATE_COUNTRY_CODE_HEADER).getHeaderLabel() + IS_NOT_VALID, alternateCountryCodeFromFS);
				}
			} else if (loaderHeaderCodeMap.get(ALTERNATE_COUNTRY_CODE_HEADER).getIsMandatory().equals(Boolean.TRUE)) {
				throwBindException(loaderHeaderCodeMap.get(ALTERNATE_COUNTRY_CODE_HEADER).getHeaderLabel() + ERROR, alternateCountryCodeFromFS);
			}
			
			String alternateMobileNoFS = fieldSet.readString(ALTERNATE_MOBILE_NO_HEADER_POS);
			
			if (StringUtils.isNotEmpty(alternateMobileNoFS)) {
				if (StringUtils.isNotEmpty(wsEnquiryStudentDetailsUpdateModel.getAlternateMobileCountryCode())) {
					boolean validNumber = commonCodeImportUtility.isValidMobileNo(alternateMobileNoFS);
					if (validNumber) {
						wsEnquiryStudentDetailsUpdateModel.setAlternateMobileNo(alternateMobileNoFS);
					} else {
						throwBindException(loaderHeaderCodeMap.get(ALTERNATE_MOBILE_NO_HEADER).getHeaderLabel() + IS_NOT_VALID, alternateMobileNoFS);
					}
				} else {
					throwBindException(loaderHeaderCodeMap.get(ALTERNATE_COUNTRY_CODE_HEADER).getHeaderLabel() + IS_REQUIRED_TO_ADD + loaderHeaderCodeMap.get(ALTERNATE_MOBILE_NO_HEADER).getHeaderLabel(),
							alternateMobileNoFS);
				}
			} else if (loaderHeaderCodeMap.get(ALTERNATE_MOBILE_NO_HEADER).getIsMandatory().equals(Boolean.TRUE)) {
				throwBindException(loaderHeaderCodeMap.get(ALTERNATE_MOBILE_NO_HEADER).getHeaderLabel() + ERROR, alternateMobileNoFS);
			}
			
			// The utility parses the date and returns null when it cannot. A date equal to or
			// earlier than now passes compareTo <= 0; a later date gets FUTURE_DATE_NOT_ALLOWED.
			String dobOfStudentFS = fieldSet.readString(DOB_OF_STUDENT_HEADER_POS);
			if (StringUtils.isNotEmpty(dobOfStudentFS)) {
				Date dobOfStudent = commonCodeImportUtility.getConvertedDateFromFieldSet(dobOfStudentFS);
				if(dobOfStudent != null) {
					if (dobOfStudent.compareTo(new Date()) <= 0) {
						wsEnquiryStudentDetailsUpdateModel.setStudentDateOfBirth(dobOfStudent);
					} else {
						throwBindException(loaderHeaderCodeMap.get(DOB_OF_STUDENT_HEADER).getHeaderLabel() + FUTURE_DATE_NOT_ALLOWED, dobOfStudentFS);
					}
				} else {
					throwBindException(loaderHeaderCodeMap.get(DOB_OF_STUDENT_HEADER).getHeaderLabel() + IS_NOT_VALID, dobOfStudentFS);
				}
			} else if (loaderHeaderCodeMap.get(DOB_OF_STUDENT_HEADER).getIsMandatory().equals(Boolean.TRUE)) {
				throwBindException(loaderHeaderCodeMap.get(DOB_OF_STUDENT_HEADER).getHeaderLabel() + ERROR, dobOfStudentFS);
			}
			
			String genderFS = fieldSet.readString(GENDER_HEADER_POS);
			if (StringUtils.isNotEmpty(genderFS)) {
				if (genderValueAndIdMap.containsKey(genderFS)) {
					wsEnquiryStudentDetailsUpdateModel.setGenderCSM(new WSNameValue(genderValueAndIdMap.get(genderFS)));
				} else {
					throwBindException(loaderHeaderCodeMap.get(GENDER_HEADER).getHeaderLabel() + IS_NOT_VALID, genderFS);
				}
			} else if (loaderHeaderCodeMap.get(GENDER_HEADER).getIsMandatory().equals(Boolean.TRUE)) {
				throwBindException(loaderHeaderCodeMap.get(GENDER_HEADER).getHeaderLabel() + ERROR, genderFS);
			} else {
				wsEnquiryStudentDetailsUpdateModel.setGenderCSM(null);
			}
			
			// isGapYear becomes TRUE only when the chosen grade's code is exactly "Gap Year". The
			// cache holds only ids, so the grade is fetched again by id to read its code. The flag
			// decides below whether the grade 12 average is kept.
			Boolean isGapYear = Boolean.FALSE;
			String currentGradeFS = fieldSet.readString(CURRENT_GRADE_HEADER_POS);
			if (StringUtils.isNotEmpty(currentGradeFS)) {
				if (currentGradeValueAndIdMap.containsKey(currentGradeFS)) {
					wsEnquiryStudentDetailsUpdateModel.setCurrentGrade(new WSNameValue(currentGradeValueAndIdMap.get(currentGradeFS)));
					CurrentGrade currentGrade = currentGradeService.findById(wsEnquiryStudentDetailsUpdateModel.getCurrentGrade().getId());
					if(currentGrade.getCode().equals("Gap Year")) {
						isGapYear = Boolean.TRUE;
					}
				} else {
					throwBindException(loaderHeaderCodeMap.get(CURRENT_GRADE_HEADER).getHeaderLabel() + IS_NOT_VALID, currentGradeFS);
				}
			} else if (loaderHeaderCodeMap.get(CURRENT_GRADE_HEADER).getIsMandatory().equals(Boolean.TRUE)) {
				throwBindException(loaderHeaderCodeMap.get(CURRENT_GRADE_HEADER).getHeaderLabel() + ERROR, currentGradeFS);
			} else {
				wsEnquiryStudentDetailsUpdateModel.setCurrentGrade(null);
			}
			
			// The exam board is matched by value text. The chosen board id then decides which
			// subjects are allowed in the subject block below.
			String examBoardFS = fieldSet.readString(EXAM_BOARD_HEADER_POS);
			if (StringUtils.isNotEmpty(examBoardFS)) {
				if (examBoardValueAndIdMap.containsKey(examBoardFS)) {
					wsEnquiryStudentDetailsUpdateModel.setExamBoard(new WSNameValue(examBoardValueAndIdMap.get(examBoardFS)));
				} else {
					throwBindException(loaderHeaderCodeMap.get(EXAM_BOARD_HEADER).getHeaderLabel() + IS_NOT_VALID, examBoardFS);
				}
			} else if (loaderHeaderCodeMap.get(EXAM_BOARD_HEADER).getIsMandatory().equals(Boolean.TRUE)) {
				throwBindException(loaderHeaderCodeMap.get(EXAM_BOARD_HEADER).getHeaderLabel() + ERROR, examBoardFS);
			} else {
				wsEnquiryStudentDetailsUpdateModel.setExamBoard(null);
			}
			
			/** store existing subjects **/
			Set<WSEnquiryStudentExamBoardSubject> wsEnquiryStudentExamBoardSubject = new HashSet<>();
			// Candidate subjects come from the education history service. With a board, they are
			// fetched for that board id, with the flag true only when the cell is exactly
			// "Others". Without a board, they are fetched with a null board and false.
			List<Subject> subjectList = new ArrayList<>();
			if (wsEnquiryStudentDetailsUpdateModel.getExamBoard()!=null) {
				if (examBoardFS.equals("Others")) {
					subjectList = educationHistoryService.findAllSubjectsForEducationHistory(wsEnquiryStudentDetailsUpdateModel.getExamBoard().getId(), true,
							null);
				} else {
					subjectList = educationHistoryService.findAllSubjectsForEducationHistory(wsEnquiryStudentDetailsUpdateModel.getExamBoard().getId(), false,
							null);
				}
			} else {
				subjectList = educationHistoryService.findAllSubjectsForEducationHistory(null, false, null);
			}
			
			// Ids of the allowed subjects, used to filter existing subjects and to accept "Other".
			List<Long> subjects = new ArrayList<>();
			if (CollectionUtils.isNotEmpty(subjectList)) {
				subjects = subjectList.stream().map(subjectItem -> subjectItem.getId()).collect(Collectors.toList());
			}

			/** add the 'other' subject to the exam board subject ids **/
			if (otherSubject != null && otherSubject.getId()!=null && (CollectionUtils.isEmpty(subjects) || !subjects.contains(otherSubject.getId()))) {
				// The contains check means the other subject's id is added at most once, even if
				// the board's list already holds it.
				subjects.add(otherSubject.getId());
			}

			// Subjects already linked to this student detail are kept only when they are still
			// allowed. For example, existing [10, 20] with allowed [10, 30] keeps only 10, so 20
			// is left out of the set sent for update.
			List<Long> existingSubjects= enquiryStudentDetailsService.getExistsExamBoardSubjects(wsEnquiryStudentDetails.getId());
			/** add existing subjects **/
			if (CollectionUtils.isNotEmpty(existingSubjects)) {
				for (Long subjectId : existingSubjects) {
					if (subjects.contains(subjectId)) {
						WSEnquiryStudentExamBoardSubject examBoardSubject = new WSEnquiryStudentExamBoardSubject();
						examBoardSubject.setEnquiryStudentDetail(wsEnquiryStudentDetails);
						examBoardSubject.setSubject(new WSNameValue(subjectId));
						wsEnquiryStudentExamBoardSubject.add(examBoardSubject);
					}
				}
			}
			
			WSNameValue subjectNew = new WSNameValue();
			// The cell "Other" (exact case) first selects the other subject. Board subjects are
			// then scanned by exact value, and a match there replaces that choice. The labelled
			// break leaves the whole if block on the first match.
			String schoolSubjectFS = fieldSet.readString(SCHOOL_SUBJECT_HEADER_POS);
			if (StringUtils.isNotEmpty(schoolSubjectFS)) {
				Boolean isValidSubject = Boolean.FALSE;
				if (otherSubject != null && schoolSubjectFS.equals("Other")) {
					subjectNew.setId(otherSubject.getId());
					isValidSubject = Boolean.TRUE;
				}
				
				search:if (CollectionUtils.isNotEmpty(subjects)) {
					for (Subject subject : subjectList) {
						if (subject.getValue().equals(schoolSubjectFS)) {
							subjectNew.setId(subject.getId());
							isValidSubject = Boolean.TRUE;
							break search;
						}
					}
				}
				
				if (isValidSubject.equals(Boolean.FALSE)) {
					throwBindException(loaderHeaderCodeMap.get(SCHOOL_SUBJECT_HEADER).getHeaderLabel() + IS_NOT_VALID, schoolSubjectFS);
				}
			} else if (loaderHeaderCodeMap.get(SCHOOL_SUBJECT_HEADER).getIsMandatory().equals(Boolean.TRUE)) {
				throwBindException(loaderHeaderCodeMap.get(SCHOOL_SUBJECT_HEADER).getHeaderLabel() + ERROR, schoolSubjectFS);
			} 
			
			// The chosen subject is added only when it is not already an existing subject. For
			// example, with existing [10], a cell that resolves to 10 adds nothing new, while one
			// that resolves to 30 gives a set of two entries.
			if (subjectNew != null && subjectNew.getId()!=null && (CollectionUtils.isEmpty(existingSubjects) || !existingSubjects.contains(subjectNew.getId()))) {
				WSEnquiryStudentExamBoardSubject examBoardSubject = new WSEnquiryStudentExamBoardSubject();
				examBoardSubject.setEnquiryStudentDetail(wsEnquiryStudentDetails);
				examBoardSubject.setSubject(new WSNameValue(subjectNew.getId()));
				wsEnquiryStudentExamBoardSubject.add(examBoardSubject);
			}
			wsEnquiryStudentDetailsUpdateModel.setEnquiryStudentExamBoardSubject(wsEnquiryStudentExamBoardSubject);
			
			// The cell is parsed as a double and rounded with Math.round before the 0 to 100
			// check. For example, "99.6" becomes 100 and is stored as "100", "100.5" becomes 101
			// and gets SHOULD_BE_IN_RANGE, and "abc" throws NumberFormatException and gets
			// INVALID_NUMERIC_FORMAT.
			String Grade11AverageFS = fieldSet.readString(GRADE11_AVERAGE_HEADER_POS);
			if (StringUtils.isNotEmpty(Grade11AverageFS)) {
				try {
					Double grade11Double = Double.parseDouble(Grade11AverageFS);
					Long grade11Range = Math.round(grade11Double);
					String grade11Value = String.valueOf(grade11Range);
					if (grade11Range >=0 && grade11Range <= 100) {
						wsEnquiryStudentDetailsUpdateModel.setGradeElevenAverage(grade11Value);
					} else {
						throwBindException(loaderHeaderCodeMap.get(GRADE11_AVERAGE_HEADER).getHeaderLabel() + SHOULD_BE_IN_RANGE, Grade11AverageFS);
					}
				} catch (NumberFormatException e) {
					throwBindException(loaderHeaderCodeMap.get(GRADE11_AVERAGE_HEADER).getHeaderLabel() + INVALID_NUMERIC_FORMAT, Grade11AverageFS);
					
				}
			} else if (loaderHeaderCodeMap.get(GRADE11_AVERAGE_HEADER).getIsMandatory().equals(Boolean.TRUE)) {
				throwBindException(loaderHeaderCodeMap.get(GRADE11_AVERAGE_HEADER).getHeaderLabel() + ERROR, Grade11AverageFS);
			}
			
			// The grade 12 average is parsed, rounded and range-checked the same way. A valid
			// value is stored only when isGapYear is TRUE; for any other current grade it is
			// checked and then dropped.
			String Grade12AverageFS = fieldSet.readString(GRADE12_AVERAGE_HEADER_POS);
			if (StringUtils.isNotEmpty(Grade12AverageFS)) {
				try {
					Double grade12Double = Double.parseDouble(Grade12AverageFS);
					Long grade12Range = Math.round(grade12Double);
					String grade12Value = String.valueOf(grade12Range);
					if (grade12Range >=0 && grade12Range <= 100) {
						if(isGapYear.equals(Boolean.TRUE)) {
							wsEnquiryStudentDetailsUpdateModel.setGradeTwelveAverage(grade12Value);
						}
					} else {
						throwBindException(loaderHeaderCodeMap.get(GRADE12_AVERAGE_HEADER).getHeaderLabel() + SHOULD_BE_IN_RANGE, Grade12AverageFS);
					}
				} catch (NumberFormatException e) {
					throwBindException(loaderHeaderCodeMap.get(GRADE12_AVERAGE_HEADER).getHeaderLabel() + INVALID_NUMERIC_FORMAT, Grade12AverageFS);
					
				}
			} else if (loaderHeaderCodeMap.get(GRADE12_AVERAGE_HEADER).getIsMandatory().equals(Boolean.TRUE)) {
				throwBindException(loaderHeaderCodeMap.get(GRADE12_AVERAGE_HEADER).getHeaderLabel() + ERROR, Grade12AverageFS);
			}
			
			// The cell is compared to each blood group's code value, ignoring case, and the
			// matching code name is stored. The labelled block ends the scan at the first match.
			String bloodGroupFS = fieldSet.readString(BLOOD_GROUP_HEADER_POS);
			if (StringUtils.isNotEmpty(bloodGroupFS)) {
				Boolean isBloodGroup = Boolean.FALSE;
				search: {
					for (BloodGroup bloodGroup : bloodGroupsList) {
						if (bloodGroupFS.equalsIgnoreCase(bloodGroup.getCodeValue())) {
							wsEnquiryStudentDetailsUpdateModel.setBloodGroup(bloodGroup.getCodeName());
							isBloodGroup = Boolean.TRUE;
							break search;
						}
					}
				}
				if(isBloodGroup.equals(Boolean.FALSE)) {
					throwBindException(loaderHeaderCodeMap.get(BLOOD_GROUP_HEADER).getHeaderLabel() + IS_NOT_VALID, bloodGroupFS);
				}
			} else if (loaderHeaderCodeMap.get(BLOOD_GROUP_HEADER).getIsMandatory().equals(Boolean.TRUE)) {
				throwBindException(loaderHeaderCodeMap.get(BLOOD_GROUP_HEADER).getHeaderLabel() + ERROR, bloodGroupFS);
			} 
			
			String familyIncomeFS = fieldSet.readString(FAMILY_INCOME_HEADER_POS);
			if (StringUtils.isNotEmpty(familyIncomeFS)) {
				if (familyIncomeValueAndIdMap.containsKey(familyIncomeFS)) {
					wsEnquiryStudentDetailsUpdateModel.setIncomeSlabs(new WSNameValue(familyIncomeValueAndIdMap.get(familyIncomeFS)));
				} else {
					throwBindException(loaderHeaderCodeMap.get(FAMILY_INCOME_HEADER).getHeaderLabel() + IS_NOT_VALID, familyIncomeFS);
				}
			} else if (loaderHeaderCodeMap.get(FAMILY_INCOME_HEADER).getIsMandatory().equals(Boolean.TRUE)) {
				throwBindException(loaderHeaderCodeMap.get(FAMILY_INCOME_HEADER).getHeaderLabel() + ERROR, familyIncomeFS);
			} else {
				wsEnquiryStudentDetailsUpdateModel.setIncomeSlabs(null);
			}
			
			// Only "Yes" or "No" with this exact case are accepted. "Yes" sets the citizen flag to
			// TRUE, while "No" leaves the model's flag untouched.
			String southAfricanStudentFS = fieldSet.readString(ARE_YOU_A_SOUTH_AFRICAN_STUDENT_HEADER_POS);
			if (StringUtils.isNotEmpty(southAfricanStudentFS)) {
				
				if(southAfricanStudentFS.equals("Yes") || southAfricanStudentFS.equals("No")) {
					if(southAfricanStudentFS.equals("Yes")) {
						wsEnquiryStudentDetailsUpdateModel.setIsLearnerSACitizen(Boolean.TRUE);
					}
				} else {
					throwBindException(loaderHeaderCodeMap.get(ARE_YOU_A_SOUTH_AFRICAN_STUDENT_HEADER).getHeaderLabel() + IS_NOT_VALID, southAfricanStudentFS);
				}
			} else if (loaderHeaderCodeMap.get(ARE_YOU_A_SOUTH_AFRICAN_STUDENT_HEADER).getIsMandatory().equals(Boolean.TRUE)) {
				throwBindException(loaderHeaderCodeMap.get(ARE_YOU_A_SOUTH_AFRICAN_STUDENT_HEADER).getHeaderLabel() + ERROR, southAfricanStudentFS);
			} 
			
			// Nationality is checked after column 26 even though it sits at position 25. Checks
			// run in code order, not column order.
			String nationalityFS = fieldSet.readString(NATIONALITY_HEADER_POS);
			if (StringUtils.isNotEmpty(nationalityFS)) {
				if (nationalityValueAndIdMap.containsKey(nationalityFS)) {
					wsEnquiryStudentDetailsUpdateModel.setNationality(new WSNameValue(nationalityValueAndIdMap.get(nationalityFS)));
				} else {
					throwBindException(loaderHeaderCodeMap.get(NATIONALITY_HEADER).getHeaderLabel() + IS_NOT_VALID, nationalityFS);
				}
			} else if (loaderHeaderCodeMap.get(NATIONALITY_HEADER).getIsMandatory().equals(Boolean.TRUE)) {
				throwBindException(loaderHeaderCodeMap.get(NATIONALITY_HEADER).getHeaderLabel() + ERROR, nationalityFS);
			} else {
				wsEnquiryStudentDetailsUpdateModel.setNationality(null);
			}
			
			String nationalIdFS = fieldSet.readString(NATIONAL_ID_HEADER_POS);
			if (StringUtils.isNotEmpty(nationalIdFS)) {
				if(nationalIdFS.length() <= 255) {
					wsEnquiryStudentDetailsUpdateModel.setNationalId(nationalIdFS);
				} else {
					throwBindException(loaderHeaderCodeMap.get(NATIONAL_ID_HEADER).getHeaderLabel() + LENGTH_EXCEEDS, nationalIdFS);
				}
			} else if (loaderHeaderCodeMap.get(NATIONAL_ID_HEADER).getIsMandatory().equals(Boolean.TRUE)) {
				throwBindException(loaderHeaderCodeMap.get(NATIONAL_ID_HEADER).getHeaderLabel() + ERROR, nationalIdFS);
			}
			
			// "Yes" sets fatherEmployed to TRUE. "No" or an empty cell leave the model value as it
			// was, and the employee name block below reads that value.
			String isFatherEmployeetFS = fieldSet.readString(IS_FATHER_EMPLOYEE_OF_ORGANIZATION_HEADER_POS);
			if (StringUtils.isNotEmpty(isFatherEmployeetFS)) {
				if(isFatherEmployeetFS.equals("Yes") || isFatherEmployeetFS.equals("No")) {
					if(isFatherEmployeetFS.equals("Yes")) {
						wsEnquiryStudentDetailsUpdateModel.setFatherEmployed(Boolean.TRUE);
					} 
				} else {
					throwBindException(loaderHeaderCodeMap.get(IS_FATHER_EMPLOYEE_OF_ORGANIZATION_HEADER).getHeaderLabel() + IS_NOT_VALID, isFatherEmployeetFS);
				}
			} else if (loaderHeaderCodeMap.get(IS_FATHER_EMPLOYEE_OF_ORGANIZATION_HEADER).getIsMandatory().equals(Boolean.TRUE)) {
				throwBindException(loaderHeaderCodeMap.get(IS_FATHER_EMPLOYEE_OF_ORGANIZATION_HEADER).getHeaderLabel() + ERROR, isFatherEmployeetFS);
			}
			
			// The name must match an "<code> / <print name>" key. The employee id is stored only
			// when fatherEmployed is TRUE. An empty name gives the mandatory error first; failing
			// that, if the flag is TRUE, it gives the compound "If ... is Yes then it is
			// compulsory to add ..." message.
			String fatherEmployeeNameFS = fieldSet.readString(FATHER_EMPLOYEE_NAME_HEADER_POS);
			if (StringUtils.isNotEmpty(fatherEmployeeNameFS)) {
				if(employeeValueAndIdMap.containsKey(fatherEmployeeNameFS)) {
					if(wsEnquiryStudentDetailsUpdateModel.getFatherEmployed().equals(Boolean.TRUE)) {
						wsEnquiryStudentDetailsUpdateModel.setUserByFatherEmployeeId(new WSNameValue(employeeValueAndIdMap.get(fatherEmployeeNameFS)));
					}
				} else {
					throwBindException(loaderHeaderCodeMap.get(FATHER_EMPLOYEE_NAME_HEADER).getHeaderLabel() + IS_NOT_VALID, fatherEmployeeNameFS);
				}
			} else if (loaderHeaderCodeMap.get(FATHER_EMPLOYEE_NAME_HEADER).getIsMandatory().equals(Boolean.TRUE)) {
				throwBindException(loaderHeaderCodeMap.get(FATHER_EMPLOYEE_NAME_HEADER).getHeaderLabel() + ERROR, fatherEmployeeNameFS);
			}else if(wsEnquiryStudentDetailsUpdateModel.getFatherEmployed().equals(Boolean.TRUE)) {
				throwBindException(IF + loaderHeaderCodeMap.get(IS_FATHER_EMPLOYEE_OF_ORGANIZATION_HEADER).getHeaderLabel() + IS_YES_THEN_COMPULSORY_TO_ADD + loaderHeaderCodeMap.get(FATHER_EMPLOYEE_NAME_HEADER).getHeaderLabel(), fatherEmployeeNameFS);
			} else {
				wsEnquiryStudentDetailsUpdateModel.setUserByFatherEmployeeId(null);
			}
			
			// Unlike the student salutation, the parent salutation is stored as a raw id rather
			// than a WSNameValue. It uses the same salutation cache.
			String fatherSalutationFS = fieldSet.readString(FATHER_SALUTATION_HEADER_POS);
			if (StringUtils.isNotEmpty(fatherSalutationFS)) {
				if(salutationValueAndIdMap.containsKey(fatherSalutationFS)) {
						wsEnquiryStudentDetailsUpdateModel.setFatherSalutationId(salutationValueAndIdMap.get(fatherSalutationFS));
				} else {
					throwBindException(loaderHeaderCodeMap.get(FATHER_SALUTATION_HEADER).getHeaderLabel() + IS_NOT_VALID, fatherSalutationFS);
				}
			} else if (loaderHeaderCodeMap.get(FATHER_SALUTATION_HEADER).getIsMandatory().equals(Boolean.TRUE)) {
				throwBindException(loaderHeaderCodeMap.get(FATHER_SALUTATION_HEADER).getHeaderLabel() + ERROR, fatherSalutationFS);
			} 
			
			String fatherFirstNameFS = fieldSet.readString(FATHER_FIRST_NAME_HEADER_POS);
			if (StringUtils.isNotEmpty(fatherFirstNameFS)) {
				if(fatherFirstNameFS.length() <= 255) {
					wsEnquiryStudentDetailsUpdateModel.setFatherFirstName(fatherFirstNameFS);
				} else {
					throwBindException(loaderHeaderCodeMap.get(FATHER_FIRST_NAME_HEADER).getHeaderLabel() + LENGTH_EXCEEDS, fatherFirstNameFS);
				}
			} else if (loaderHeaderCodeMap.get(FATHER_FIRST_NAME_HEADER).getIsMandatory().equals(Boolean.TRUE)) {
				throwBindException(loaderHeaderCodeMap.get(FATHER_FIRST_NAME_HEADER).getHeaderLabel() + ERROR, fatherFirstNameFS);
			}
			
			String fatherMiddleNameFS = fieldSet.readString(FATHER_MIDDLE_NAME_HEADER_POS);
			
			if (StringUtils.isNotEmpty(fatherMiddleNameFS)) {
				if(fatherMiddleNameFS.length() <= 255) {
					wsEnquiryStudentDetailsUpdateModel.setFatherMiddleName(fatherMiddleNameFS);
				} else {
					throwBindException(loaderHeaderCodeMap.get(FATHER_MIDDLE_NAME_HEADER).getHeaderLabel() + LENGTH_EXCEEDS, fatherMiddleNameFS);
				}
			} else if (loaderHeaderCodeMap.get(FATHER_MIDDLE_NAME_HEADER).getIsMandatory().equals(Boolean.TRUE)) {
				throwBindException(loaderHeaderCodeMap.get(FATHER_MIDDLE_NAME_HEADER).getHeaderLabel() + ERROR, fatherMiddleNameFS);
			}
			
			String fatherLastNameFS = fieldSet.readString(FATHER_LAST_NAME_HEADER_POS);
			if (StringUtils.isNotEmpty(fatherLastNameFS)) {
				if(fatherLastNameFS.length() <= 255) {
					wsEnquiryStudentDetailsUpdateModel.setFatherLastName(fatherLastNameFS);
				} else {
					throwBindException(loaderHeaderCodeMap.get(FATHER_LAST_NAME_HEADER).getHeaderLabel() + LENGTH_EXCEEDS, fatherLastNameFS);
				}
			} else if (loaderHeaderCodeMap.get(FATHER_LAST_NAME_HEADER).getIsMandatory().equals(Boolean.TRUE)) {
				throwBindException(loaderHeaderCodeMap.get(FATHER_LAST_NAME_HEADER).getHeaderLabel() + ERROR, fatherLastNameFS);
			}
			
			// The mother flag works like the father's. The difference is that an empty,
			// non-mandatory cell here also clears the mother employee reference before the name
			// block runs.
			String isMotherEmployeetFS = fieldSet.readString(IS_MOTHER_EMPLOYEE_OF_ORGANIZATION_HEADER_POS);
			if (StringUtils.isNotEmpty(isMotherEmployeetFS)) {
				if(isMotherEmployeetFS.equals("Yes") || isMotherEmployeetFS.equals("No")) {
					if(isMotherEmployeetFS.equals("Yes")) {
						wsEnquiryStudentDetailsUpdateModel.setMotherEmployed(Boolean.TRUE);
					}
				} else {
					throwBindException(loaderHeaderCodeMap.get(IS_MOTHER_EMPLOYEE_OF_ORGANIZATION_HEADER).getHeaderLabel() + IS_NOT_VALID, isMotherEmployeetFS);
				}
			} else if (loaderHeaderCodeMap.get(IS_MOTHER_EMPLOYEE_OF_ORGANIZATION_HEADER).getIsMandatory().equals(Boolean.TRUE)) {
				throwBindException(loaderHeaderCodeMap.get(IS_MOTHER_EMPLOYEE_OF_ORGANIZATION_HEADER).getHeaderLabel() + ERROR, isMotherEmployeetFS);
			} else {
				wsEnquiryStudentDetailsUpdateModel.setUserByMotherEmployeeId(null);
			}
			
			// This uses the same rules as the father employee name: an exact key match, the id
			// stored only when motherEmployed is TRUE, and a compound message when the flag is
			// TRUE but the cell is empty.
			String motherEmployeeNameFS = fieldSet.readString(MOTHER_EMPLOYEE_NAME_HEADER_POS);
			if (StringUtils.isNotEmpty(motherEmployeeNameFS)) {
				if(employeeValueAndIdMap.containsKey(motherEmployeeNameFS)) {
					if(wsEnquiryStudentDetailsUpdateModel.getMotherEmployed().equals(Boolean.TRUE)) {
						wsEnquiryStudentDetailsUpdateModel.setUserByMotherEmployeeId(new WSNameValue(employeeValueAndIdMap.get(motherEmployeeNameFS)));
					}
				} else {
					throwBindException(loaderHeaderCodeMap.get(MOTHER_EMPLOYEE_NAME_HEADER).getHeaderLabel() + IS_NOT_VALID, motherEmployeeNameFS);
				}
			} else if (loaderHeaderCodeMap.get(MOTHER_EMPLOYEE_NAME_HEADER).getIsMandatory().equals(Boolean.TRUE)) {
				throwBindException(loaderHeaderCodeMap.get(MOTHER_EMPLOYEE_NAME_HEADER).getHeaderLabel() + ERROR, motherEmployeeNameFS);
			} else if(wsEnquiryStudentDetailsUpdateModel.getMotherEmployed().equals(Boolean.TRUE)) {
				throwBindException(IF + loaderHeaderCodeMap.get(IS_MOTHER_EMPLOYEE_OF_ORGANIZATION_HEADER).getHeaderLabel() +
						IS_YES_THEN_COMPULSORY_TO_ADD + loaderHeaderCodeMap.get(MOTHER_EMPLOYEE_NAME_HEADER).getHeaderLabel() , motherEmployeeNameFS);
			}
			
			String motherSalutationFS = fieldSet.readString(MOTHER_SALUTATION_HEADER_POS);
			if (StringUtils.isNotEmpty(motherSalutationFS)) {
				if(salutationValueAndIdMap.containsKey(motherSalutationFS)) {
						wsEnquiryStudentDetailsUpdateModel.setMotherSalutationId(salutationValueAndIdMap.get(motherSalutationFS));
				} else {
					throwBindException(loaderHeaderCodeMap.get(MOTHER_SALUTATION_HEADER).getHeaderLabel() + IS_NOT_VALID, motherSalutationFS);
				}
			} else if (loaderHeaderCodeMap.get(MOTHER_SALUTATION_HEADER).getIsMandatory().equals(Boolean.TRUE)) {
				throwBindException(loaderHeaderCodeMap.get(MOTHER_SALUTATION_HEADER).getHeaderLabel() + ERROR, motherSalutationFS);
			} 
			
			String motherFirstNameFS = fieldSet.readString(MOTHER_FIRST_NAME_HEADER_POS);
			if (StringUtils.isNotEmpty(motherFirstNameFS)) {
				if(motherFirstNameFS.length() <= 255) {
					wsEnquiryStudentDetailsUpdateModel.setMotherFirstName(motherFirstNameFS);
				} else {
					throwBindException(loaderHeaderCodeMap.get(MOTHER_FIRST_NAME_HEADER).getHeaderLabel() + LENGTH_EXCEEDS, motherFirstNameFS);
				}
			} else if (loaderHeaderCodeMap.get(MOTHER_FIRST_NAME_HEADER).getIsMandatory().equals(Boolean.TRUE)) {
				throwBindException(loaderHeaderCodeMap.get(MOTHER_FIRST_NAME_HEADER).getHeaderLabel() + ERROR, motherFirstNameFS);
			}
			
			String motherMiddleNameFS = fieldSet.readString(MOTHER_MIDDLE_NAME_HEADER_POS);
			
			if (StringUtils.isNotEmpty(motherMiddleNameFS)) {
				if(motherMiddleNameFS.length() <= 255) {
					wsEnquiryStudentDetailsUpdateModel.setMotherMiddleName(motherMiddleNameFS);
				} else {
					throwBindException(loaderHeaderCodeMap.get(MOTHER_MIDDLE_NAME_HEADER).getHeaderLabel() + LENGTH_EXCEEDS, motherMiddleNameFS);
				}
			} else if (loaderHeaderCodeMap.get(MOTHER_MIDDLE_NAME_HEADER).getIsMandatory().equals(Boolean.TRUE)) {
				throwBindException(loaderHeaderCodeMap.get(MOTHER_MIDDLE_NAME_HEADER).getHeaderLabel() + ERROR, motherMiddleNameFS);
			}
			
			String motherLastNameFS = fieldSet.readString(MOTHER_LAST_NAME_HEADER_POS);
			if (StringUtils.isNotEmpty(motherLastNameFS)) {
				if(motherLastNameFS.length() <= 255) {
					wsEnquiryStudentDetailsUpdateModel.setMotherLastName(motherLastNameFS);
				} else {
					throwBindException(loaderHeaderCodeMap.get(MOTHER_LAST_NAME_HEADER).getHeaderLabel() + LENGTH_EXCEEDS, motherLastNameFS);
				}
			} else if (loaderHeaderCodeMap.get(MOTHER_LAST_NAME_HEADER).getIsMandatory().equals(Boolean.TRUE)) {
				throwBindException(loaderHeaderCodeMap.get(MOTHER_LAST_NAME_HEADER).getHeaderLabel() + ERROR, motherLastNameFS);
			}
			
			// The address is built apart from the model and attached only at the end, after every
			// address cell has been read.
			WSAddress address = new WSAddress();
			// The type must equal the name of the single preloaded address type, case-sensitively.
			// Any other value is rejected.
			String addressTypeFS = fieldSet.readString(ADDRESS_TYPE_HEADER_POS);
			if (StringUtils.isNotEmpty(addressTypeFS)) {
				if (currentAddress != null && currentAddress.getAddressTypeName().equals(addressTypeFS)) {
					address.setAddressType(new WSNameValue(currentAddress.getId()));
				} else {
					throwBindException(loaderHeaderCodeMap.get(ADDRESS_TYPE_HEADER).getHeaderLabel() + IS_NOT_VALID, addressTypeFS);
				}
			} else if (loaderHeaderCodeMap.get(ADDRESS_TYPE_HEADER).getIsMandatory().equals(Boolean.TRUE)) {
				throwBindException(loaderHeaderCodeMap.get(ADDRESS_TYPE_HEADER).getHeaderLabel() + ERROR, addressTypeFS);
			} 
			
			// Address text is stored as given, with no length or format check.
			String addressTextFS = fieldSet.readString(ADDRESS_HEADER_POS);
			if (StringUtils.isNotEmpty(addressTextFS)) {
				address.setAddressText(addressTextFS);
			} else if( loaderHeaderCodeMap.get(ADDRESS_HEADER).getIsMandatory().equals(Boolean.TRUE)){
				throwBindException(loaderHeaderCodeMap.get(ADDRESS_HEADER).getHeaderLabel() + ERROR, addressTextFS);
			}
			
			String countryFS = fieldSet.readString(COUNTRY_HEADER_POS);
			if (StringUtils.isNotEmpty(countryFS)) {
				if (countryNameValueAndIdMap.containsKey(countryFS)) {
					address.setCountry(new WSNameValue(countryNameValueAndIdMap.get(countryFS)));
				} else {
					throwBindException(loaderHeaderCodeMap.get(COUNTRY_HEADER).getHeaderLabel() + IS_NOT_VALID, countryFS);
				}
			} else if (loaderHeaderCodeMap.get(COUNTRY_HEADER).getIsMandatory().equals(Boolean.TRUE)) {
				throwBindException(loaderHeaderCodeMap.get(COUNTRY_HEADER).getHeaderLabel() + ERROR, countryFS);
			}
			
			// Region, then city, each need the previous level to have been resolved in this row.
			// The region is fetched by the country id and the cell text, so the country block must
			// run first.
			String countryRegionFS = fieldSet.readString(COUNTRY_REGION_HEADER_POS);
			if (StringUtils.isNotEmpty(countryRegionFS)) {
				if (address.getCountry()!=null && address.getCountry().getId()!=null) {
					CountryRegion countryRegion = countryRegionService.getCountryRegion(address.getCountry().getId(), countryRegionFS);
					if (countryRegion != null) {
						address.setParentCountryRegion(new WSNameValue(countryRegion.getId()));
					} else {
						throwBindException(loaderHeaderCodeMap.get(COUNTRY_REGION_HEADER).getHeaderLabel() + IS_NOT_VALID, countryRegionFS);
					}
				} else {
					throwBindException(loaderHeaderCodeMap.get(COUNTRY_HEADER).getHeaderLabel()+ IS_REQUIRED_TO_ADD + loaderHeaderCodeMap.get(COUNTRY_REGION_HEADER).getHeaderLabel(), countryRegionFS);
				}
			}else if (loaderHeaderCodeMap.get(COUNTRY_REGION_HEADER).getIsMandatory().equals(Boolean.TRUE)) {
						throwBindException(loaderHeaderCodeMap.get(COUNTRY_REGION_HEADER).getHeaderLabel() + ERROR, countryRegionFS);
			}
			
			// The service returns candidate cities for the region and text. The first whose name
			// equals the cell, ignoring case, is taken. An empty list and a list with no exact
			// match both give IS_NOT_VALID.
			String cityFS = fieldSet.readString(CITY_HEADER_POS);
			if (StringUtils.isNotEmpty(cityFS)) {
				if (address.getParentCountryRegion()!=null && address.getParentCountryRegion().getId()!=null) {
					List<City> cities = cityService.findCitiesByCountryRegion(address.getParentCountryRegion().getId(), cityFS, null);
					if (CollectionUtils.isNotEmpty(cities)) {
						Boolean isValidCity = Boolean.FALSE;
						for (City city : cities) {
							if (city.getCityName().equalsIgnoreCase(cityFS)) {
								address.setCity(new WSNameValue(city.getId()));
								isValidCity = Boolean.TRUE;
								break;
							}
						}
						if (isValidCity.equals(Boolean.FALSE)) {
							throwBindException(loaderHeaderCodeMap.get(CITY_HEADER).getHeaderLabel() + IS_NOT_VALID, cityFS);
						}
					} else {
						throwBindException(loaderHeaderCodeMap.get(CITY_HEADER).getHeaderLabel() + IS_NOT_VALID, cityFS);
					}
				} else {
					throwBindException(loaderHeaderCodeMap.get(COUNTRY_REGION_HEADER).getHeaderLabel() + IS_REQUIRED_TO_ADD + loaderHeaderCodeMap.get(CITY_HEADER).getHeaderLabel(), cityFS);
				}
			} else if (loaderHeaderCodeMap.get(CITY_HEADER).getIsMandatory().equals(Boolean.TRUE)) {
				throwBindException(loaderHeaderCodeMap.get(CITY_HEADER).getHeaderLabel() + ERROR, cityFS);
			}
			
			String pincodeFS = fieldSet.readString(PINCODE_HEADER_POS);
			if (StringUtils.isNotEmpty(pincodeFS)) {
				Boolean isValidPincode = Boolean.FALSE;
				// Runs of two or more whitespace characters collapse to one space before the
				// check. For example, "AB1   2CD" becomes "AB1 2CD", which is 7 characters and
				// accepted. The cleaned value also replaces pincodeFS for the emptiness check at
				// the end.
				pincodeFS = pincodeFS.replaceAll("\\s{2,}", " ").trim();
				if (pincodeFS.matches("^[a-zA-Z0-9\\s]*$") && pincodeFS.length()<=8) {
					address.setPincode(pincodeFS);
					isValidPincode = Boolean.TRUE;
				}
				if(isValidPincode.equals(Boolean.FALSE)) {
					throwBindException(loaderHeaderCodeMap.get(PINCODE_HEADER).getHeaderLabel() + IS_NOT_VALID, pincodeFS);
				}
			} else if (loaderHeaderCodeMap.get(PINCODE_HEADER).getIsMandatory().equals(Boolean.TRUE)) {
				throwBindException(loaderHeaderCodeMap.get(PINCODE_HEADER).getHeaderLabel() + ERROR, pincodeFS);
			} 
			
			String phoneCountryCodeFS = fieldSet.readString(PHONE_COUNTRY_CODE_HEADER_POS);
			if (StringUtils.isNotEmpty(phoneCountryCodeFS)) {
				if (countryCodeSet.contains(phoneCountryCodeFS)) {
					address.setPhoneCountryCode(phoneCountryCodeFS);
				} else {
					throwBindException(loaderHeaderCodeMap.get(PHONE_COUNTRY_CODE_HEADER).getHeaderLabel() + IS_NOT_VALID, phoneCountryCodeFS);
				}
			} else if (loaderHeaderCodeMap.get(PHONE_COUNTRY_CODE_HEADER).getIsMandatory().equals(Boolean.TRUE)) {
				throwBindException(loaderHeaderCodeMap.get(PHONE_COUNTRY_CODE_HEADER).getHeaderLabel() + ERROR, phoneCountryCodeFS);
			} 
			
			// The checks run in this order: digits only, then a phone country code present on the
			// address, then length. For example, "12a" gets INVALID_NUMERIC_FORMAT, and "123456"
			// with a country code gets ARE_CODE_LIMIT_EXCEEDS.
			String phoneAreaCodeFS = fieldSet.readString(PHONE_AREA_CODE_HEADER_POS);
			if (StringUtils.isNotEmpty(phoneAreaCodeFS)) {
				if(phoneAreaCodeFS.matches("\\d+")) {
					if(StringUtils.isNotEmpty(address.getPhoneCountryCode())) {
						if(phoneAreaCodeFS.length() <= 5) {
							address.setPhoneAreaCode(phoneAreaCodeFS);
						} else {
							throwBindException(loaderHeaderCodeMap.get(PHONE_AREA_CODE_HEADER).getHeaderLabel() + ARE_CODE_LIMIT_EXCEEDS, phoneAreaCodeFS);
						}
					} else {
						throwBindException(loaderHeaderCodeMap.get(PHONE_COUNTRY_CODE_HEADER).getHeaderLabel() + IS_REQUIRED_TO_ADD + loaderHeaderCodeMap.get(PHONE_AREA_CODE_HEADER).getHeaderLabel(), phoneAreaCodeFS);
					}
				} else {
					throwBindException(loaderHeaderCodeMap.get(PHONE_AREA_CODE_HEADER).getHeaderLabel() + INVALID_NUMERIC_FORMAT, phoneAreaCodeFS);
				}
			} else if (loaderHeaderCodeMap.get(PHONE_AREA_CODE_HEADER).getIsMandatory().equals(Boolean.TRUE)) {
				throwBindException(loaderHeaderCodeMap.get(PHONE_AREA_CODE_HEADER).getHeaderLabel() + ERROR, phoneAreaCodeFS);
			}
			
			// Same order as the area code, with a limit of 10 digits.
			String phoneNoFS = fieldSet.readString(PHONE_NO_HEADER_POS);
			if (StringUtils.isNotEmpty(phoneNoFS)) {
				if(phoneNoFS.matches("\\d+")) {
					if(StringUtils.isNotEmpty(address.getPhoneCountryCode())) {
						if(phoneNoFS.length() <= 10) {
							address.setPhoneNo(phoneNoFS);
						} else {
							throwBindException(loaderHeaderCodeMap.get(PHONE_NO_HEADER).getHeaderLabel() + PHONE_NO_LIMIT_EXCEEDS, phoneNoFS);
						}
					} else {
						throwBindException(loaderHeaderCodeMap.get(PHONE_COUNTRY_CODE_HEADER).getHeaderLabel() + IS_REQUIRED_TO_ADD + loaderHeaderCodeMap.get(PHONE_NO_HEADER).getHeaderLabel(), phoneNoFS);
					}
				} else {
					throwBindException(loaderHeaderCodeMap.get(PHONE_NO_HEADER).getHeaderLabel() + INVALID_NUMERIC_FORMAT, phoneNoFS);
				}
			} else if (loaderHeaderCodeMap.get(PHONE_NO_HEADER).getIsMandatory().equals(Boolean.TRUE)) {
				throwBindException(loaderHeaderCodeMap.get(PHONE_NO_HEADER).getHeaderLabel() + ERROR, phoneNoFS);
			} 
			
			String mobileCountryCodeFromFS = fieldSet.readString(MOBILE_COUNTRY_CODE_HEADER_POS);
			if (StringUtils.isNotEmpty(mobileCountryCodeFromFS)) {
				if (countryCodeSet.contains(mobileCountryCodeFromFS)) {
					address.setCellCountryCode(mobileCountryCodeFromFS);
				} else {
					throwBindException(loaderHeaderCodeMap.get(MOBILE_COUNTRY_CODE_HEADER).getHeaderLabel() + IS_NOT_VALID, mobileCountryCodeFromFS);
				}
			} else if (loaderHeaderCodeMap.get(MOBILE_COUNTRY_CODE_HEADER).getIsMandatory().equals(Boolean.TRUE)) {
				throwBindException(loaderHeaderCodeMap.get(MOBILE_COUNTRY_CODE_HEADER).getHeaderLabel() + ERROR, mobileCountryCodeFromFS);
			}
			
			// The number needs the address mobile country code stored just above. It is validated
			// by the utility and stored through Long.valueOf, so leading zeros do not survive:
			// "0987" is stored as 987.
			String mobileNumberFS = fieldSet.readString(ADDRESS_MOBILE_NO_HEADER_POS);
			if (StringUtils.isNotEmpty(mobileNumberFS)) {
				if (StringUtils.isNotEmpty(address.getCellCountryCode())) {
					boolean validNumber = commonCodeImportUtility.isValidMobileNo(mobileNumberFS);
					if(validNumber) {
						if(StringUtils.isNotEmpty(address.getCellCountryCode())) {
							address.setCellNo(Long.valueOf(mobileNumberFS));
						}
					} else {
						throwBindException(loaderHeaderCodeMap.get(ADDRESS_MOBILE_NO_HEADER).getHeaderLabel() + IS_NOT_VALID, mobileNumberFS);	
					}
				} else {
					throwBindException(loaderHeaderCodeMap.get(MOBILE_COUNTRY_CODE_HEADER).getHeaderLabel() + IS_REQUIRED_TO_ADD + loaderHeaderCodeMap.get(ADDRESS_MOBILE_NO_HEADER).getHeaderLabel(),mobileNumberFS);	
				}
			} else if (loaderHeaderCodeMap.get(ADDRESS_MOBILE_NO_HEADER).getIsMandatory().equals(Boolean.TRUE)) {
				throwBindException(loaderHeaderCodeMap.get(ADDRESS_MOBILE_NO_HEADER).getHeaderLabel() + ERROR, mobileNumberFS);
			} 
			
			// Both address emails use the same validator as the student email. The primary goes to
			// the primary email field and the secondary to the alternate email field.
			String primaryEmailFS = fieldSet.readString(PRIMARY_EMAIL_HEADER_POS);
			if (StringUtils.isNotEmpty(primaryEmailFS)) {
				boolean validEmail = commonCodeImportUtility.isValidEmailAddress(primaryEmailFS);
				if(validEmail) {
					address.setPrimaryeEmailId(primaryEmailFS);
				} else {
					throwBindException(loaderHeaderCodeMap.get(PRIMARY_EMAIL_HEADER).getHeaderLabel() + IS_NOT_VALID, primaryEmailFS);
				}
			} else if (loaderHeaderCodeMap.get(PRIMARY_EMAIL_HEADER).getIsMandatory().equals(Boolean.TRUE)) {
				throwBindException(loaderHeaderCodeMap.get(PRIMARY_EMAIL_HEADER).getHeaderLabel() + ERROR, primaryEmailFS);
			} 
			
			String secondayEmailFS = fieldSet.readString(SECONDARY_EMAIL_HEADER_POS);
			if (StringUtils.isNotEmpty(secondayEmailFS)) {
				boolean validEmail = commonCodeImportUtility.isValidEmailAddress(secondayEmailFS);
				if(validEmail) {
					address.setAlternateEmailId(secondayEmailFS);
				}else {
					throwBindException(loaderHeaderCodeMap.get(SECONDARY_EMAIL_HEADER).getHeaderLabel() + IS_NOT_VALID, secondayEmailFS);
				}
			} else if (loaderHeaderCodeMap.get(SECONDARY_EMAIL_HEADER).getIsMandatory().equals(Boolean.TRUE)) {
				throwBindException(loaderHeaderCodeMap.get(SECONDARY_EMAIL_HEADER).getHeaderLabel() + ERROR, secondayEmailFS);
			} 
			
			// When all thirteen address cells are empty after trimming, no address is sent.
			// Otherwise the address is attached, and type, text, country, region and city must all
			// be filled. For example, a row with only a pincode gets ADDRESS_ERROR_MSG with the
			// five labels.
			if(!StringUtils.isNotEmpty(addressTypeFS.trim()) && !StringUtils.isNotEmpty(addressTextFS.trim()) && !StringUtils.isNotEmpty(countryFS.trim()) && !StringUtils.isNotEmpty(countryRegionFS.trim())
					&& !StringUtils.isNotEmpty(cityFS.trim()) && !StringUtils.isNotEmpty(pincodeFS.trim()) && !StringUtils.isNotEmpty(phoneCountryCodeFS.trim()) && !StringUtils.isNotEmpty(phoneAreaCodeFS.trim())
					&& !StringUtils.isNotEmpty(phoneNoFS.trim()) && !StringUtils.isNotEmpty(mobileCountryCodeFromFS.trim()) && !StringUtils.isNotEmpty(mobileNumberFS.trim()) && !StringUtils.isNotEmpty(primaryEmailFS.trim())
						&& !StringUtils.isNotEmpty(secondayEmailFS.trim() )) {
				wsEnquiryStudentDetailsUpdateModel.setAddress(null);
			}else {
				wsEnquiryStudentDetailsUpdateModel.setAddress(address);
				if(StringUtils.isEmpty(addressTypeFS.trim()) || StringUtils.isEmpty(addressTextFS.trim()) || StringUtils.isEmpty(countryFS.trim()) || StringUtils.isEmpty(countryRegionFS.trim())
						|| StringUtils.isEmpty(cityFS.trim()) ) {
						throwBindException(ADDRESS_ERROR_MSG,loaderHeaderCodeMap.get(ADDRESS_TYPE_HEADER).getHeaderLabel() + COMMA + loaderHeaderCodeMap.get(ADDRESS_HEADER).getHeaderLabel() + COMMA + loaderHeaderCodeMap.get(COUNTRY_HEADER).getHeaderLabel() + COMMA + loaderHeaderCodeMap.get(COUNTRY_REGION_HEADER).getHeaderLabel() + COMMA + loaderHeaderCodeMap.get(CITY_HEADER).getHeaderLabel() );
				}
			}
		}
		// For a data row, fields whose cells were empty and not mandatory are left unset or set to
		// null as each block chose.
		return wsEnquiryStudentDetailsUpdateModel;
	}

	/**
	 * Each cache initializer adds key to id with HashMap.put. A repeated key keeps the id of the
	 * last entry. An empty or null list leaves the cache empty, so every non-empty cell for that
	 * column is then rejected.
	 */
	private void initializeReservationCategoryMap() {
		List<ReservationCategory> reservationCategories = reservationCategoryService.findAll();
		if (!CollectionUtils.isEmpty(reservationCategories)) {
			reservationCategories.forEach(reservationCategory -> {
				reservationCategoryValueAndIdMap.put(reservationCategory.getCategoryDesc(), reservationCategory.getId());
			});
		}
	}
	
	private void initializeSalutationMap() {
		List<Salutation> salutations = salutationService.findAll();
		if (!CollectionUtils.isEmpty(salutations)) {
			salutations.forEach(salutation -> {
				salutationValueAndIdMap.put(salutation.getSalutationName(), salutation.getId());
			});
		}
	}
	
	/**
	 * Fills two structures from one pass: country name to id for the address country, and the ISD
	 * code set for every country-code column.
	 */
	private void initializeCountryMap() {
		List<Country> countries = countryService.findAll();
		if (!CollectionUtils.isEmpty(countries)) {
			countries.forEach(country -> {
				countryNameValueAndIdMap.put(country.getCountryName(), country.getId());
				countryCodeSet.add(country.getIsdCode());
			});
		}
	}
	
	private void initializeGenderMap() {
		List<GenderCSM> genderCSMList = genderService.findAll();
		if (!CollectionUtils.isEmpty(genderCSMList)) {
			genderCSMList.forEach(genderCSM -> {
				genderValueAndIdMap.put(genderCSM.getValue(), genderCSM.getId());
			});
		}
	}
	
	private void initializeCurrentGradeMap() {
		List<CurrentGrade> currentGradeList = currentGradeService.findAll();
		if (!CollectionUtils.isEmpty(currentGradeList)) {
			currentGradeList.forEach(currentGrade -> {
				currentGradeValueAndIdMap.put(currentGrade.getValue(), currentGrade.getId());
			});
		}
	}
	
	private void initializeExamBoardMap() {
		List<ExamBoardMaster> examBoards = examBoardService.findAll();
		if (!CollectionUtils.isEmpty(examBoards)) {
			examBoards.forEach(examBoard -> {
				examBoardValueAndIdMap.put(examBoard.getValue(), examBoard.getId());
			});
		}
	}
	
	/**
	 * Copies the enum's list of blood groups into the instance list that the blood group check
	 * scans.
	 */
	private void initializeBloodGroupMap() {
		List<BloodGroup> bloodGroupList= BloodGroup.getBloodGroups();
		if(!CollectionUtils.isEmpty(bloodGroupList)) {
			bloodGroupsList.addAll(bloodGroupList);
		}
	}
	
	private void initializeFamilyIncomeMap() {
		List<IncomeSlabs> incomeSlabList = incomeSlabService.findAll();
		if (!CollectionUtils.isEmpty(incomeSlabList)) {
			incomeSlabList.forEach(incomeSlab -> {
				familyIncomeValueAndIdMap.put(incomeSlab.getIncomeSlab(), incomeSlab.getId());
			});
		}
	}
	
	private void initializeNationalityMap() {
		List<Nationality> nationlities = nationalityService.findAll();
		if (!CollectionUtils.isEmpty(nationlities)) {
			nationlities.forEach(nationality -> {
				nationalityValueAndIdMap.put(nationality.getValue(), nationality.getId());
			});
		}
	}
	
	/**
	 * Loads users for every accessible academy location through findCoreERPFacultyUsers with null
	 * and 5. When a user has no print name, one is built from the non-empty first, middle and last
	 * names, for example "First" and "Last" giving "First Last". That name is written back onto
	 * the loaded User before the key is formed.
	 */
	private void initializeEmployeeMap() {
		Set<Long> academyLocationIdses = new HashSet<>();
		academyLocationIdses.addAll(academiaHelper.getAllAccesibleAcademyLocations());
		List<UserAcademyLocationRoles> userAcademyLocationRoles = userAcademyLocationRoleService.findCoreERPFacultyUsers(null, 5,
				academyLocationIdses);
		for (int i = 0; i < userAcademyLocationRoles.size(); i++) {
			UserAcademyLocationRoles userAcademyLocationRole = userAcademyLocationRoles.get(i);
			User user = userAcademyLocationRole.getUserAcademyLocation().getUser();
			if (StringUtils.isEmpty(user.getPrintName())) {
				String printName = "";
				if (StringUtils.isNotEmpty(user.getFirstName())) {
					printName += user.getFirstName();
				}
				if (StringUtils.isNotEmpty(user.getMiddleName())) {
					printName += " " + user.getMiddleName();
				}
				if (StringUtils.isNotEmpty(user.getLastName())) {
					printName += " " + user.getLastName();
				}
				user.setPrintName(printName.trim());
			} 
			employeeValueAndIdMap.put(user.getCode()+ " / " +user.getPrintName(), user.getId());
		}
	}
	
	/**
	 * Takes the first address type returned for category "PERSON" with id 5L. If none is returned,
	 * currentAddress stays null.
	 */
	private void initializeCurrentAddress() {
		List<AddressType> addressTypes = addressTypeService.findAddressTypeByCategoryAndId("PERSON", 5L);
		if (CollectionUtils.isNotEmpty(addressTypes)) {
			currentAddress = addressTypes.get(0);
		}
	}
	
	/**
	 * A null result turns off both the "Other" shortcut and the extra allowed subject id in the
	 * subject checks.
	 */
	private void initializeOtherSubject() {
		otherSubject = educationHistoryService.findOtherSubject();
	}
}
