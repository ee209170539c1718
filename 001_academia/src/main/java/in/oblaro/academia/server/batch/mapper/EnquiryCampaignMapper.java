/*
 * Turns each line of a bulk enquiry import, handed over by Spring Batch as a FieldSet, into an
 * Enquiry entity graph wrapped in an EnquiryModelForLoader. mapFieldSet reads the columns in a
 * fixed order by position. It checks each value against header rules: the header set is chosen
 * once by the academy location's terminology and gives each column's mandatory flag and its
 * display label. It then resolves lookups through services and DAOs and sends each failed check to
 * throwBindException with the column label and the raw value. The header maps, the duplicate-key
 * map, the intake-year map and the row counter are instance fields that are filled on first use
 * and reused for every later row. Whatever is loaded for the first row therefore stays in force
 * for the rest of the run handled by the same instance. A normalised key built from the row is
 * compared against the duplicate map before the intake year and fixed defaults are applied.
 */
package in.oblaro.academia.server.batch.mapper;

import in.oblaro.academia.common.enumeration.ApplicationUniqueIdentifier;
import in.oblaro.academia.common.enumeration.CampaignPresentationTypeEnum;
import in.oblaro.academia.common.enumeration.RegisteredByType;
import in.oblaro.academia.server.batch.util.CommonCodeImportUtility;
import in.oblaro.academia.server.batch.util.EnquiryModelForLoader;
import in.oblaro.academia.server.dao.AdmissionEnquiryDAO;
import in.oblaro.academia.server.dao.BatchDAO;
import in.oblaro.academia.server.dao.EnquiryDAO;
import in.oblaro.academia.server.dao.ProgramBatchSeatConfigurationDAO;
import in.oblaro.academia.server.dao.ProgramDAO;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.Address;
import in.oblaro.academia.server.entity.AdmissionEnquiryDetail;
import in.oblaro.academia.server.entity.BaseEntity;
import in.oblaro.academia.server.entity.Batch;
import in.oblaro.academia.server.entity.CampaignNew;
import in.oblaro.academia.server.entity.CampaignSchool;
import in.oblaro.academia.server.entity.Enquiry;
import in.oblaro.academia.server.entity.EnquiryAddress;
import in.oblaro.academia.server.entity.EnquiryMode;
import in.oblaro.academia.server.entity.EnquiryMultipleMode;
import in.oblaro.academia.server.entity.EnquiryPriority;
import in.oblaro.academia.server.entity.EnquiryReferrerType;
import in.oblaro.academia.server.entity.EnquirySource;
import in.oblaro.academia.server.entity.EnquiryStudentDetail;
import in.oblaro.academia.server.entity.EnquiryType;
import in.oblaro.academia.server.entity.IntakeYear;
import in.oblaro.academia.server.entity.LoaderHeader;
import in.oblaro.academia.server.entity.ModeOfDelivery;
import in.oblaro.academia.server.entity.Program;
import in.oblaro.academia.server.entity.ProgramBatchSeatConfiguration;
import in.oblaro.academia.server.entity.Salutation;
import in.oblaro.academia.server.entity.Staff;
import in.oblaro.academia.server.entity.User;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.service.AcademyLocationService;
import in.oblaro.academia.server.service.CampaignNewService;
import in.oblaro.academia.server.service.CampaignSchoolService;
import in.oblaro.academia.server.service.EnquiryPriorityService;
import in.oblaro.academia.server.service.EnquiryReferredTypeService;
import in.oblaro.academia.server.service.EnquiryService;
import in.oblaro.academia.server.service.EnquirySourceService;
import in.oblaro.academia.server.service.EnquiryTypeService;
import in.oblaro.academia.server.service.IntakeYearService;
import in.oblaro.academia.server.service.LoaderHeaderService;
import in.oblaro.academia.server.service.ModeOfDeliveryService;
import in.oblaro.academia.server.service.SalutationService;
import in.oblaro.academia.server.service.StaffService;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.springframework.batch.item.file.mapping.FieldSetMapper;
import org.springframework.batch.item.file.transform.FieldSet;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.validation.BindException;

/**
 * CommonLoaderMapper supplies throwBindException, which every rejection below goes through.
 * FieldSetMapper is the Spring Batch contract under which one FieldSet per input line is passed to
 * mapFieldSet.
 */
public class EnquiryCampaignMapper extends CommonLoaderMapper implements FieldSetMapper<EnquiryModelForLoader> {

	/**
	 * Supplies the date parsing and the email, country code and mobile checks shared by several
	 * columns.
	 */
	@Autowired
	private CommonCodeImportUtility commonCodeImportUtility;

	/**
	 * Used both to read the logged-in location's terminology and to resolve the brand/campus
	 * column to a location.
	 */
	@Autowired
	private AcademyLocationService academylocationService;

	@Autowired
	private ProgramDAO programDAO;

	@Autowired
	private BatchDAO batchDAO;

	@Autowired
	private ProgramBatchSeatConfigurationDAO programBatchSeatConfigurationDAO;

	@Autowired
	private EnquirySourceService enquirySourceService;

	@Autowired
	private StaffService staffService;

	@Autowired
	private EnquiryTypeService enquiryTypeService;

	@Autowired
	private EnquiryReferredTypeService enquiryReferredTypeService;
	
	@Autowired
	private EnquiryService enquiryService;

	@Autowired
	private SalutationService salutationService;

	@Autowired
	private CampaignNewService campaignNewService;

	@Autowired
	private LoaderHeaderService loaderHeaderService;

	/**
	 * Gives the logged-in academy location id for the header set and the accessible location list
	 * for the duplicate map.
	 */
	@Autowired
	private AcademiaHelper academiaHelper;

	@Autowired
	private CampaignSchoolService campaignSchoolService;

	@Autowired
	private EnquiryPriorityService enquiryPriorityService;

	@Autowired
	private ModeOfDeliveryService modeOfDeliveryService;

	@Autowired
	private IntakeYearService intakeYearService;
	
	/**
	 * Read only by checkDuplicateDataBuzz to find existing enquiries with the same personal data.
	 */
	@Autowired
	private EnquiryDAO enquiryDAO;

	/**
	 * Read only by checkDuplicateDataBuzz, which queries matching admission details through it and
	 * in one branch persists a new one.
	 */
	@Autowired
	private AdmissionEnquiryDAO admissionEnquiryDAO;

	/**
	 * Header code to LoaderHeader for the chosen terminology, filled on the first mapFieldSet
	 * call; validateIfMandatory reads it, so it must be loaded before any mandatory check.
	 */
	private Map<String, LoaderHeader> loaderHeaderCodeMap = null;

	/**
	 * Header code to display label, filled together with the map above; each label is the prefix
	 * of every error message for its column.
	 */
	private Map<String, String> loaderCodeLabelMap = null;

	/**
	 * Normalised row key to stored value, fetched once for all accessible locations; the shown
	 * code never adds to it, so it reflects only the data fetched at first use.
	 */
	private Map<String, String> duplicateMap = null;
	
	/**
	 * Every intake year, loaded on the first setIntakeYear call; a non-null list is the signal
	 * that intakeYearMap is ready.
	 */
	private List<IntakeYear> intakYearList = null;
	
	/**
	 * Intake years keyed by getValue, built from intakYearList, so a year is looked up by the
	 * exact text in the intake year column.
	 */
	private Map<String,IntakeYear> intakeYearMap = null;

	/**
	 * Loader code that selects which header rows, and so which mandatory flags and labels, apply
	 * to this import.
	 */
	private static final String IMPORT_UTILITY_MASTER_CODE = "bulkEnquiryCampaign";

	/**
	 * Zero-based column positions in each FieldSet. Here the program column is called GRADE and
	 * the batch column INTAKE, while INTAKE_YEAR at position 10 is a separate column.
	 */
	private static final int TYPE_HEADER_INDEX = 0;

	private static final int SERIAL_NO_HEADER_INDEX = 1;

	private static final int DATE_OF_LEAD_HEADER_INDEX = 2;

	private static final int BRAND_CAMPUS_HEADER_INDEX = 3;

	private static final int MODE_OF_DELIVERY_HEADER_INDEX = 4;

	private static final int REGISTRATION_TYPE_HEADER_INDEX = 5;

	private static final int GRADE_HEADER_INDEX = 6;

	private static final int INTAKE_HEADER_INDEX = 7;

	private static final int SEAT_TYPE_HEADER_INDEX = 8;

	private static final int FIELD_OF_INTEREST_HEADER_INDEX = 9;

	private static final int INTAKE_YEAR_HEADER_INDEX = 10;

	private static final int TITLE_HEADER_INDEX = 11;

	private static final int ENQUIRER_FIRST_NAME_HEADER_INDEX = 12;

	private static final int ENQUIRER_MIDDLE_NAME_HEADER_INDEX = 13;

	private static final int ENQUIRER_LAST_NAME_HEADER_INDEX = 14;

	private static final int NATIONAL_ID_PASSPORT_HEADER_INDEX = 15;

	private static final int EMAIL_HEADER_INDEX = 16;

	private static final int COUNTRY_CODE_HEADER_INDEX = 17;

	private static final int MOBILE_NO_HEADER_INDEX = 18;

	private static final int ALTERNATE_COUNTRY_CODE_HEADER_INDEX = 19;

	private static final int ALTERNATE_MOBILE_NO_HEADER_INDEX = 20;

	private static final int DATE_OF_BIRTH_HEADER_INDEX = 21;

	private static final int CAMPAIGN_NAME_HEADER_INDEX = 22;

	private static final int CAMPAIGN_SCHOOL_NAME_HEADER_INDEX = 23;

	private static final int FATHER_TITLE_HEADER_INDEX = 24;

	private static final int FATHER_FIRST_NAME_HEADER_INDEX = 25;

	private static final int FATHER_MIDDLE_NAME_HEADER_INDEX = 26;

	private static final int FATHER_LAST_NAME_HEADER_INDEX = 27;

	private static final int FATHER_COUNTRY_CODE_HEADER_INDEX = 28;

	private static final int FATHER_MOBILE_NO_HEADER_INDEX = 29;

	private static final int FATHER_EMAIL_HEADER_INDEX = 30;

	private static final int POINT_OF_ENTRY_HEADER_INDEX = 31;

	private static final int SOURCE_OF_ENTRY_HEADER_INDEX = 32;

	private static final int LEAD_OWNER_HEADER_INDEX = 33;

	private static final int FOLLOW_UP_DATE_HEADER_INDEX = 34;

	private static final int FOLLOW_UP_USER_HEADER_INDEX = 35;

	private static final int PRIORITY_HEADER_INDEX = 36;

	/**
	 * Each message is appended to a column label after one space, for example a label followed by
	 * "can't be empty or Null".
	 */
	private static final String EMPTY_ERROR_MSG = "can't be empty or Null";

	private static final String INVALID_ERROR_MSG = "is not valid";

	private static final String INVALID_DATE_ERROR_MSG = "is not valid or not in date format";

	private static final String INVALID_MOBILE_NUMBER_ERROR_MSG = "is not Valid and it Should be minimum 6 digit and Maximum 11 digit";

	/**
	 * Also used for the alternate country code and mobile pairing, where it reads as "<code label>
	 * is required along with <mobile label>".
	 */
	private static final String CAMPAIGN_NAME_MANDATORY_FOR_SCHOOL_MSG = "is required along with";

	private static final String DUPLICATE_ENQUIRY = "Duplicate Enquiry";

	/**
	 * Characters stripped from the duplicate key, so punctuation and spacing differences in email,
	 * phone or names do not change the key; underscores used as joiners are kept.
	 */
	private static final String[] data = { "-", " ", "+", "@", "." };

	/**
	 * Counts mapFieldSet calls on this instance; it is never reset, so it keeps rising across all
	 * rows handled by the same bean.
	 */
	private int rowNumber = 0;

	/**
	 * Returns TRUE only when the code has a header row whose isMandatory is TRUE; an unknown code
	 * or a null flag gives FALSE, so such a column is optional. It must run after mapFieldSet has
	 * filled loaderHeaderCodeMap.
	 */
	public Boolean validateIfMandatory(String labelCode) {
		LoaderHeader loaderHeader = loaderHeaderCodeMap.get(labelCode);
		if (loaderHeader != null && Boolean.TRUE.equals(loaderHeader.getIsMandatory())) {
			return Boolean.TRUE;
		}
		return Boolean.FALSE;
	}

	/**
	 * Two passes over the same list: the first returns an exact, case-sensitive name match, and
	 * only if none exists does the second return the first name that contains the input. With "Mr"
	 * and "Mrs" listed, "Mr" picks "Mr" and "rs" picks "Mrs"; with no hit it returns null.
	 */
	private Salutation matchSalutation(List<Salutation> salutations, String name) {
		for (Salutation salutation : salutations) {
			if (salutation.getSalutationName().equals(name)) {
				return salutation;
			}
		}
		for (Salutation salutation : salutations) {
			if (salutation.getSalutationName().contains(name)) {
				return salutation;
			}
		}
		return null;
	}

	/**
	 * Builds an Enquiry together with one EnquiryStudentDetail, one AdmissionEnquiryDetail and one
	 * EnquiryAddress from a single row. Columns are checked in file order, and some later checks
	 * read values set by earlier ones: program, batch and seat type chain through ids, the
	 * alternate mobile depends on the alternate country code, and the follow-up user falls back to
	 * the lead owner. Columns that are empty and optional are skipped without setting anything.
	 */
	@Override
	public EnquiryModelForLoader mapFieldSet(FieldSet fieldSet) throws BindException {
		// Initialize
		rowNumber++;

		// Either map may be missing, but each is loaded only when it is itself null, so they come
		// from the same terminology as long as both are filled on the first row.
		if (loaderHeaderCodeMap == null || loaderCodeLabelMap == null) {

			Long academyLocationId = academiaHelper.getLoggedInAcademyLocationId();
			AcademyLocation academyLocation = academylocationService.findById(academyLocationId);
			String terminology = academyLocation.getTerminology().getCodeName();
			// A terminology code of "School", in any case, selects the school header set; any
			// other code selects the other set.
			boolean isSchool = "School".equalsIgnoreCase(terminology);
			if (loaderHeaderCodeMap == null)
				loaderHeaderCodeMap = loaderHeaderService.findAllCodeMapByTerminologyAndLoaderCode(isSchool,
						IMPORT_UTILITY_MASTER_CODE);
			if (loaderCodeLabelMap == null)
				loaderCodeLabelMap = loaderHeaderService.findCodeLabelMapByTerminologyAndLoaderCode(isSchool,
						IMPORT_UTILITY_MASTER_CODE);
		}

		// Each row gets fresh entity objects, so no value carries over from the previous row apart
		// from the cached lookup maps.
		EnquiryModelForLoader enquiryModelForLoader = new EnquiryModelForLoader();

		Enquiry enquiry = new Enquiry();
		EnquiryStudentDetail enquiryStudentDetail = new EnquiryStudentDetail();
		AdmissionEnquiryDetail admissionEnquiryDetail = new AdmissionEnquiryDetail();
		EnquiryAddress enquiryAddress = new EnquiryAddress();
		Address address = new Address();

		// Stays FALSE when the type column is blank and optional, so such a row takes the
		// non-admission path and its program, batch and seat columns are not read.
		Boolean isAdmissionEnquiry = Boolean.FALSE;

		// Type
		String typeFS = fieldSet.readString(TYPE_HEADER_INDEX);
		String typeLabel = loaderCodeLabelMap.get("ENQUIRY_TYPE_HEADER");
		if (typeFS == null || "".equals(typeFS.trim())) {
			if (Boolean.TRUE.equals(validateIfMandatory("ENQUIRY_TYPE_HEADER"))) {
				throwBindException(typeLabel + " " + EMPTY_ERROR_MSG, typeFS);
			}
		} else {
			// A type found by name whose code is not "Admission" is replaced by the type with code
			// "Counselling" from findAll. If no such type exists, the enquiry keeps no type even
			// though the name matched.
			EnquiryType enquiryType = enquiryTypeService.enquriyTypeByName(typeFS);
			List<EnquiryType> enquiryTypes = enquiryTypeService.findAll();
			if (enquiryType != null) {
				// Enquiry
				if (!enquiryType.getCode().equalsIgnoreCase("Admission")) {
					for (EnquiryType enqType : enquiryTypes) {
						if (enqType.getCode().equalsIgnoreCase("Counselling")) {
							enquiry.setEnquiryType(enqType);
							isAdmissionEnquiry = Boolean.FALSE;
							break;
						}
					}
				} // Admission
				else {
					enquiry.setEnquiryType(enquiryType);
					isAdmissionEnquiry = Boolean.TRUE;
				}
			} else {
				throwBindException(typeLabel + " " + INVALID_ERROR_MSG, typeFS);
			}
		}

		// Serial no
		if (Boolean.TRUE.equals(validateIfMandatory("ENQUIRY_SNO_HEADER"))) {
			String serialNoFS = fieldSet.readString(SERIAL_NO_HEADER_INDEX);
			if (serialNoFS == null || "".equals(serialNoFS.trim())) {
				String serialNoLabel = loaderCodeLabelMap.get("ENQUIRY_SNO_HEADER");
				throwBindException(serialNoLabel + " " + EMPTY_ERROR_MSG, serialNoFS);
			}
		}

		// Date
		String dateOfLeadFS = fieldSet.readString(DATE_OF_LEAD_HEADER_INDEX);
		String dateLabel = loaderCodeLabelMap.get("ENQUIRY_DATE_HEADER");
		if (dateOfLeadFS == null || "".equals(dateOfLeadFS.trim())) {
			throwBindException(dateLabel + " " + EMPTY_ERROR_MSG, dateOfLeadFS);
		} else {
			Date dateOfLead = commonCodeImportUtility.getConvertedDateFromFieldSet(dateOfLeadFS);
			if (dateOfLead != null)
				enquiry.setEnquiryDate(dateOfLead);
			else {
				throwBindException(dateLabel + " " + INVALID_DATE_ERROR_MSG, dateOfLeadFS);
			}
		}

		// Academy Location
		String academyLocationLabel = loaderCodeLabelMap.get("AL_ENQUIRY_HEADER");
		String modeOfDeliveryLabel = loaderCodeLabelMap.get("ENQUIRY_MODE_OF_DELIVERY_HEADER");
		String registrationTypeLabel = loaderCodeLabelMap.get("ENQUIRY_REG_TYPE_HEADER");
		String programLabel = loaderCodeLabelMap.get("PROGRAM_HEADER");
		String batchLabel = loaderCodeLabelMap.get("BATCH_HEADER");
		String seatTypeLabel = loaderCodeLabelMap.get("SEAT_TYPE_HEADER");

		String BrandCampusFS = fieldSet.readString(BRAND_CAMPUS_HEADER_INDEX);
		String modeOfDeliveryFS = fieldSet.readString(MODE_OF_DELIVERY_HEADER_INDEX);
		String registrationTypeFS = fieldSet.readString(REGISTRATION_TYPE_HEADER_INDEX);
		String programNameFS = fieldSet.readString(GRADE_HEADER_INDEX);
		String batchNameFS = fieldSet.readString(INTAKE_HEADER_INDEX);
		String seatTypeFS = fieldSet.readString(SEAT_TYPE_HEADER_INDEX);
		// Starts as an empty entity and is replaced by the lookup result, which the program lookup
		// then uses for its location id.
		AcademyLocation academyLocation = new AcademyLocation();
		Boolean batchPartTime = null;
		Program program = new Program();
		Batch batch = new Batch();

		// The brand/campus column is required whatever the header configuration says, because
		// program lookup and the duplicate key both depend on it.
		if (BrandCampusFS == null || "".equals(BrandCampusFS.trim())) {
			throwBindException(academyLocationLabel + " " + EMPTY_ERROR_MSG, BrandCampusFS);
		} else {
			academyLocation = academylocationService.findAcademyLocationByAcademyandLocation(BrandCampusFS);
			if (academyLocation != null) {
				admissionEnquiryDetail.setAcademyLocation(academyLocation);
				enquiry.setAcademyLocation(academyLocation);
			} else {
				throwBindException(academyLocationLabel + " " + INVALID_ERROR_MSG, BrandCampusFS);
			}
		}

		// Mode of delivery
		if (modeOfDeliveryFS == null || "".equals(modeOfDeliveryFS.trim())) {
			if (Boolean.TRUE.equals(validateIfMandatory("ENQUIRY_MODE_OF_DELIVERY_HEADER"))) {
				throwBindException(modeOfDeliveryLabel + " " + EMPTY_ERROR_MSG, modeOfDeliveryFS);
			}
		} else {
			// The value must equal a mode's getValue exactly, case included. If findAll returns
			// null or an empty list, any non-blank value passes without a mode being set.
			List<ModeOfDelivery> modeOfDeliveryList = modeOfDeliveryService.findAll();
			if (modeOfDeliveryList != null && !modeOfDeliveryList.isEmpty()) {
				Boolean modeOfDeliveryFound = Boolean.FALSE;
				for (ModeOfDelivery modeOfDelivery : modeOfDeliveryList) {
					if (modeOfDelivery.getValue().equals(modeOfDeliveryFS)) {
						admissionEnquiryDetail.setModeOfDeliveryCSM(modeOfDelivery);
						modeOfDeliveryFound = Boolean.TRUE;
						break;
					}
				}
				if (Boolean.FALSE.equals(modeOfDeliveryFound)) {
					throwBindException(modeOfDeliveryLabel + " " + INVALID_ERROR_MSG, modeOfDeliveryFS);
				}
			}
		}

		// Registration Type
		if (registrationTypeFS == null || "".equals(registrationTypeFS.trim())) {
			if (Boolean.TRUE.equals(validateIfMandatory("ENQUIRY_REG_TYPE_HEADER"))) {
				throwBindException(registrationTypeLabel + " " + EMPTY_ERROR_MSG, registrationTypeFS);
			}

		} else {
			// Only the exact strings "Part Time" and "Full Time" are accepted; they set
			// batchPartTime to TRUE and FALSE, and any other casing or spacing is rejected.
			if (!registrationTypeFS.equals("Part Time") && !registrationTypeFS.equals("Full Time")) {
				throwBindException(registrationTypeLabel + " " + INVALID_ERROR_MSG, registrationTypeFS);
			} else {
				if (registrationTypeFS.equals("Part Time")) {
					batchPartTime = Boolean.TRUE;
				}
				if (registrationTypeFS.equals("Full Time")) {
					batchPartTime = Boolean.FALSE;
				}
				admissionEnquiryDetail.setBatchPartTime(batchPartTime);
			}
		}

		// Grade/Standard (Type of program)
		if (Boolean.TRUE.equals(isAdmissionEnquiry)) {
			if (programNameFS == null || "".equals(programNameFS.trim())) {
				throwBindException(programLabel + " " + EMPTY_ERROR_MSG, programNameFS);
			} else {
				// Keeps the text before the last "//" as the program name to look up, so
				// "G5//Grade Five" gives "G5"; a value with no "//" is used whole.
				String programCode = StringUtils.substringBeforeLast(programNameFS, "//");

				program = programDAO.findProgramByAcademyLocationAndProgramName(academyLocation.getId(), programCode);

				if (program != null) {
					admissionEnquiryDetail.setProgram(program);
				} else {
					throwBindException(programLabel + " " + INVALID_ERROR_MSG, programNameFS);
				}
			}

			if (batchNameFS == null || "".equals(batchNameFS.trim())) {
				throwBindException(batchLabel + " " + EMPTY_ERROR_MSG, batchNameFS);
			} else {
				// Batch names are matched only within the program resolved just above.
				batch = batchDAO.findByProgramIdAndBatchName(program.getId(), batchNameFS);
				if (batch != null) {
					admissionEnquiryDetail.setBatch(batch);
				} else {
					throwBindException(batchLabel + " " + INVALID_ERROR_MSG, batchNameFS);
				}
			}

			// Seat Type
			if (seatTypeFS == null || "".equals(seatTypeFS.trim())) {
				throwBindException(seatTypeLabel + " " + EMPTY_ERROR_MSG, seatTypeFS);

			} else {
				// The seat configuration is looked up by the resolved batch id and the seat type
				// text; only on a match is the admission detail marked not deleted.
				ProgramBatchSeatConfiguration programBatchSeatConfig = programBatchSeatConfigurationDAO
						.findProgramBatchSeatByBatch(batch.getId(), seatTypeFS);

				if (programBatchSeatConfig != null) {
					admissionEnquiryDetail.setProgramBatchSeatConfiguration(programBatchSeatConfig);
					admissionEnquiryDetail.setWhetherDeleted(false);
				} else {
					throwBindException(seatTypeLabel + " " + INVALID_ERROR_MSG, seatTypeFS);
				}
			}
		}

		// Field of Interest
		if (Boolean.FALSE.equals(isAdmissionEnquiry)) {
			// The value is stored as free text, without any lookup.
			String fieldOfInterestFS = fieldSet.readString(FIELD_OF_INTEREST_HEADER_INDEX);
			if (fieldOfInterestFS == null || "".equals(fieldOfInterestFS.trim())) {
				if (Boolean.TRUE.equals(validateIfMandatory("ENQUIRY_FIELD_OF_INTEREST_HEADER"))) {
					String fieldOfInterestLabel = loaderCodeLabelMap.get("ENQUIRY_FIELD_OF_INTEREST_HEADER");
					throwBindException(fieldOfInterestLabel + " " + EMPTY_ERROR_MSG, fieldOfInterestFS);
				}
			} else {
				admissionEnquiryDetail.setFieldOfInterest(fieldOfInterestFS);
			}
		}

		// Title
		String titleFS = fieldSet.readString(TITLE_HEADER_INDEX);
		String titleLabel = loaderCodeLabelMap.get("ENQUIRY_TITLE_HEADER");
		if (titleFS == null || "".equals(titleFS.trim())) {
			if (Boolean.TRUE.equals(validateIfMandatory("ENQUIRY_TITLE_HEADER"))) {
				throwBindException(titleLabel + " " + EMPTY_ERROR_MSG, titleFS);
			}
		} else {
			// The enquirer and the student share one salutation, taken from the full list fetched
			// again for this row.
			List<Salutation> salutations = salutationService.findAll();
			Salutation matchedSalutation = matchSalutation(salutations, titleFS);

			boolean salutationFound = Boolean.FALSE;
			for (Salutation salutation : salutations) {
				// An exact name match is preferred. Only when none exists does the first
				// salutation in findAll order whose name contains the title win.
				if (salutation == matchedSalutation) {
					enquiry.setSalutation(salutation);
					enquiryStudentDetail.setSalutation(salutation);
					salutationFound = Boolean.TRUE;
					break;
				}
			}
			if (!salutationFound) {
				throwBindException(titleLabel + " " + INVALID_ERROR_MSG, titleFS);
			}
		}

		// First name is required whatever the header configuration says and is copied to both the
		// enquiry and the student detail.
		String enquirerFirstNameFS = fieldSet.readString(ENQUIRER_FIRST_NAME_HEADER_INDEX);
		if (enquirerFirstNameFS == null || "".equals(enquirerFirstNameFS.trim())) {
			String enquirerFirstNameLabel = loaderCodeLabelMap.get("ENQUIRER_FIRST_NAME_HEADER");
			throwBindException(enquirerFirstNameLabel + " " + EMPTY_ERROR_MSG, enquirerFirstNameFS);
		} else {
			enquiry.setFirstName(enquirerFirstNameFS);
			enquiryStudentDetail.setStudentFirstName(enquirerFirstNameFS);
		}

		// Middle name is optional unless its header is mandatory.
		String enquirerMiddelNameFS = fieldSet.readString(ENQUIRER_MIDDLE_NAME_HEADER_INDEX);
		if (enquirerMiddelNameFS == null || "".equals(enquirerMiddelNameFS.trim())) {
			if (Boolean.TRUE.equals(validateIfMandatory("ENQUIRER_MIDDLE_NAME_HEADER"))) {
				String enquirerMiddelNameLabel = loaderCodeLabelMap.get("ENQUIRER_MIDDLE_NAME_HEADER");
				throwBindException(enquirerMiddelNameLabel + " " + EMPTY_ERROR_MSG, enquirerMiddelNameFS);
			}
		} else {
			enquiry.setMiddleName(enquirerMiddelNameFS);
			enquiryStudentDetail.setStudentMiddleName(enquirerMiddelNameFS);
		}

		// Last name is required whatever the header configuration says, like the first name.
		String enquirerLastNameFS = fieldSet.readString(ENQUIRER_LAST_NAME_HEADER_INDEX);
		if (enquirerLastNameFS == null || "".equals(enquirerLastNameFS.trim())) {
			String enquirerLastNameLabel = loaderCodeLabelMap.get("ENQUIRER_LAST_NAME_HEADER");
			throwBindException(enquirerLastNameLabel + " " + EMPTY_ERROR_MSG, enquirerLastNameFS);
		} else {
			enquiry.setLastName(enquirerLastNameFS);
			enquiryStudentDetail.setStudentLastName(enquirerLastNameFS);
		}

		// Nat Id/Passport
		String nationalIdPassportFS = fieldSet.readString(NATIONAL_ID_PASSPORT_HEADER_INDEX);
		if (nationalIdPassportFS == null || "".equals(nationalIdPassportFS.trim())) {
			if (Boolean.TRUE.equals(validateIfMandatory("ENQUIRER_NAT_ID_PASSPORT_HEADER"))) {
				String nationalIdPassportLabel = loaderCodeLabelMap.get("ENQUIRER_NAT_ID_PASSPORT_HEADER");
				throwBindException(nationalIdPassportLabel + " " + EMPTY_ERROR_MSG, nationalIdPassportFS);
			}
		} else {
			enquiryStudentDetail.setNationalId(nationalIdPassportFS);
		}

		// Email
		String emailFS = fieldSet.readString(EMAIL_HEADER_INDEX);
		// The primary email is required whatever the header configuration says, and once
		// isValidEmailAddress accepts it, it is copied to the enquiry, the address and the student
		// detail.
		String emailLabel = loaderCodeLabelMap.get("ENQUIRY_EMAIL_HEADER");
		if (emailFS == null || "".equals(emailFS.trim())) {
			throwBindException(emailLabel + " " + EMPTY_ERROR_MSG, emailFS);
		} else {
			Boolean isValidEmail = commonCodeImportUtility.isValidEmailAddress(emailFS);
			if (Boolean.TRUE.equals(isValidEmail)) {
				enquiry.setPrimaryeEmailId(emailFS);
				address.setPrimaryeEmailId(emailFS);
				enquiryStudentDetail.setEmailId(emailFS);
			} else {
				throwBindException(emailLabel + " " + INVALID_ERROR_MSG, emailFS);
			}
		}

		// Country Code
		String countryCodeFS = fieldSet.readString(COUNTRY_CODE_HEADER_INDEX);
		// isValidCellCountryCode returns the code to store, and a blank result means invalid; the
		// returned code is stored, not the raw column text.
		String countryCodeLabel = loaderCodeLabelMap.get("ENQUIRY_COUNTRY_CODE_HEADER");
		if (countryCodeFS == null || "".equals(countryCodeFS.trim())) {
			throwBindException(countryCodeLabel + " " + EMPTY_ERROR_MSG, countryCodeFS);
		} else {
			String validCellCountryCode = commonCodeImportUtility.isValidCellCountryCode(countryCodeFS);
			if (StringUtils.isNotBlank(validCellCountryCode)) {
				enquiry.setPhoneCountryCode(validCellCountryCode);
				address.setCellCountryCode(validCellCountryCode);
				enquiryStudentDetail.setMobileCountryCode(validCellCountryCode);
			} else {
				throwBindException(countryCodeLabel + " " + INVALID_ERROR_MSG, countryCodeFS);
			}
		}

		// Aternate Country Code
		String alternateCountryCodeFS = fieldSet.readString(ALTERNATE_COUNTRY_CODE_HEADER_INDEX);
		// The alternate country code is optional, but when it is accepted the alternate mobile
		// check below relies on it being set on the student detail.
		String alternateCountryCodeLabel = loaderCodeLabelMap.get("ENQUIRY_ALTERNATE_COUNTRY_CODE_HEADER");
		if (alternateCountryCodeFS == null || "".equals(alternateCountryCodeFS.trim())) {
			if (Boolean.TRUE.equals(validateIfMandatory("ENQUIRY_ALTERNATE_COUNTRY_CODE_HEADER"))) {
				throwBindException(alternateCountryCodeLabel + " " + EMPTY_ERROR_MSG, alternateCountryCodeFS);
			}
		} else {
			String validCellAlternateCountryCode = commonCodeImportUtility
					.isValidCellCountryCode(alternateCountryCodeFS);
			if (StringUtils.isNotBlank(validCellAlternateCountryCode)) {
				enquiry.setAlternateCountryCode(validCellAlternateCountryCode);
				enquiryStudentDetail.setAlternateMobileCountryCode(validCellAlternateCountryCode);
			} else {
				throwBindException(alternateCountryCodeLabel + " " + INVALID_ERROR_MSG, alternateCountryCodeFS);
			}
		}

		// Mobile No
		String mobileNumberFS = fieldSet.readString(MOBILE_NO_HEADER_INDEX);
		// The main mobile is required whatever the header configuration says; after isValidMobile
		// accepts it, it is also parsed to a long for the address cell number.
		String mobileNumberLabel = loaderCodeLabelMap.get("ENQUIRY_MOBILE_NO_HEADER");

		if (mobileNumberFS == null || "".equals(mobileNumberFS.trim())) {
			throwBindException(mobileNumberLabel + " " + EMPTY_ERROR_MSG, mobileNumberFS);
		} else {
			Boolean isValidMobileNo = commonCodeImportUtility.isValidMobile(mobileNumberFS);
			if (Boolean.TRUE.equals(isValidMobileNo)) {
				enquiry.setPhoneNo(mobileNumberFS);
				address.setCellNo(Long.parseLong(mobileNumberFS));
				enquiryStudentDetail.setMobileNumber(mobileNumberFS);
			} else {
				throwBindException(mobileNumberLabel + " " + INVALID_MOBILE_NUMBER_ERROR_MSG, mobileNumberFS);
			}
		}

		// Alternate Mobile No
		String alternateMobileNumberFS = fieldSet.readString(ALTERNATE_MOBILE_NO_HEADER_INDEX);
		// An alternate mobile is taken only when an alternate country code was accepted earlier in
		// this row, which is read back from the student detail; without one the row fails with the
		// "is required along with" message.
		String alternateMobileNumberLabel = loaderCodeLabelMap.get("ENQUIRY_ALTERNATE_MOBILE_NO_HEADER");
		if (alternateMobileNumberFS == null || "".equals(alternateMobileNumberFS.trim())) {
			if (Boolean.TRUE.equals(validateIfMandatory("ENQUIRY_ALTERNATE_MOBILE_NO_HEADER"))) {
				throwBindException(alternateMobileNumberLabel + " " + EMPTY_ERROR_MSG, alternateMobileNumberFS);
			}
		} else {
			if (StringUtils.isNotEmpty(enquiryStudentDetail.getAlternateMobileCountryCode())) {
				Boolean isValidAlternateMobileNo = commonCodeImportUtility.isValidMobile(alternateMobileNumberFS);
				if (Boolean.TRUE.equals(isValidAlternateMobileNo)) {
					enquiry.setAlternatePhoneNo(alternateMobileNumberFS);
					enquiryStudentDetail.setAlternateMobileNo(alternateMobileNumberFS);
				} else {
					throwBindException(alternateMobileNumberLabel + " " + INVALID_MOBILE_NUMBER_ERROR_MSG,
							alternateMobileNumberFS);
				}
			} else {
				throwBindException(
						alternateCountryCodeLabel + " " + CAMPAIGN_NAME_MANDATORY_FOR_SCHOOL_MSG + " "
								+ alternateMobileNumberLabel,
						alternateMobileNumberFS);
			}

		}

		// Date Of birth
		String dateOfBirthFS = fieldSet.readString(DATE_OF_BIRTH_HEADER_INDEX);
		String dateOfBirthLabel = loaderCodeLabelMap.get("ENQUIRY_DOB_HEADER");
		if (dateOfBirthFS == null || "".equals(dateOfBirthFS.trim())) {
			if (Boolean.TRUE.equals(validateIfMandatory("ENQUIRY_DOB_HEADER"))) {
				throwBindException(dateOfBirthLabel + " " + EMPTY_ERROR_MSG, dateOfBirthFS);
			}
		} else {
			Date dateOfBirth = commonCodeImportUtility.getConvertedDateFromFieldSet(dateOfBirthFS);
			if (dateOfBirth != null) {
				// Convert Date to LocalDate for comparison
				LocalDate dob = dateOfBirth.toInstant().atZone(ZoneId.systemDefault()).toLocalDate();
				LocalDate today = LocalDate.now();
				if (dob.isAfter(today)) {
					throwBindException(dateOfBirthLabel + " cannot be greater than today's date", dateOfBirthFS);
				}
				enquiryStudentDetail.setStudentDateOfBirth(dateOfBirth);
			} else {
				throwBindException(dateOfBirthLabel + " " + INVALID_DATE_ERROR_MSG, dateOfBirthFS);
			}
		}

		// Campaign Name
		String campaignNameFS = fieldSet.readString(CAMPAIGN_NAME_HEADER_INDEX);
		String campaignNameLabel = loaderCodeLabelMap.get("ENQUIRY_CAMPAIGN_HEADER");
		if (campaignNameFS == null || "".equals(campaignNameFS.trim())) {
			if (Boolean.TRUE.equals(validateIfMandatory("ENQUIRY_CAMPAIGN_HEADER"))) {
				throwBindException(campaignNameLabel + " " + EMPTY_ERROR_MSG, campaignNameFS);
			}
		} else {
			boolean flag = false;
			if (campaignNameFS != null && !"".equals(campaignNameFS.trim())) {
				// Splits on "/" and keeps the last part as the campaign code, so "Spring
				// Drive/CMP01" looks up "CMP01" and a value without "/" is used whole.
				String[] campignNameSpllit = campaignNameFS.split("/");

				String campignName = Arrays.stream(campignNameSpllit)
	                    .reduce((first, second) -> second) // Reduce to last element
	                    .orElse(null);

				CampaignNew campaignNew = campaignNewService.findCampaignByCampaignCode(campignName);

				// A campaign is accepted when its status is "OPEN", or when it is "COMPLETED" with
				// a USSD presentation type; any other status leaves flag false and the row is
				// rejected.
				if (campaignNew != null && campaignNew.getStatus().equals("OPEN")) {
					flag = true;
					enquiry.setCampaignNew(campaignNew);
				} else if (campaignNew != null && campaignNew.getStatus().equals("COMPLETED") && campaignNew.getPresentationType() != null && campaignNew.getPresentationType().equals(CampaignPresentationTypeEnum.USSD)) {
					flag = true;
					enquiry.setCampaignNew(campaignNew);
				}
			}
			if (!flag) {
				throwBindException(campaignNameLabel + " " + INVALID_ERROR_MSG, campaignNameFS);
			}
		}

		// Campaign School Name
		String campaignSchoolNameFS = fieldSet.readString(CAMPAIGN_SCHOOL_NAME_HEADER_INDEX);
		String campaignSchoolNameLabel = loaderCodeLabelMap.get("ENQUIRY_CAMPAIGN_SCHOOL_HEADER");
		if (campaignSchoolNameFS == null || "".equals(campaignSchoolNameFS.trim())) {
			if (Boolean.TRUE.equals(validateIfMandatory("ENQUIRY_CAMPAIGN_SCHOOL_HEADER"))) {
				throwBindException(campaignSchoolNameLabel + " " + EMPTY_ERROR_MSG, campaignSchoolNameFS);
			}
		} else {
			boolean flag = false;
			if (campaignSchoolNameFS != null && !"".equals(campaignSchoolNameFS.trim())) {
				if (campaignNameFS == null || "".equals(campaignNameFS.trim())) {
					throwBindException(campaignNameLabel + " " + CAMPAIGN_NAME_MANDATORY_FOR_SCHOOL_MSG + " "
							+ campaignSchoolNameLabel, campaignSchoolNameFS);
				}

				CampaignSchool campaignSchool = campaignSchoolService.findBySchoolName(campaignSchoolNameFS);
				if (campaignSchool != null) {
					flag = true;
					enquiry.setCampaignSchool(campaignSchool);
				}
			}
			if (!flag) {
				throwBindException(campaignSchoolNameLabel + " " + INVALID_ERROR_MSG, campaignSchoolNameFS);
			}
		}

		// Father Salutation
		String fatherSalutationFromFS = fieldSet.readString(FATHER_TITLE_HEADER_INDEX);
		String fatherSalutationLabel = loaderCodeLabelMap.get("ENQUIRY_FATHER_TITLE_HEADER");
		if (fatherSalutationFromFS == null || "".equals(fatherSalutationFromFS.trim())) {
			if (Boolean.TRUE.equals(validateIfMandatory("ENQUIRY_FATHER_TITLE_HEADER"))) {
				throwBindException(fatherSalutationLabel + " " + EMPTY_ERROR_MSG, fatherSalutationFromFS);
			}
		} else {
			List<Salutation> salutations = salutationService.findAll();
			Salutation matchedSalutation = matchSalutation(salutations, fatherSalutationFromFS);
			boolean salutationState = false;
			for (Salutation salutation : salutations) {
				// Uses the same matching rule as the enquirer's title.
				if (salutation == matchedSalutation) {
					enquiryStudentDetail.setFatherSalutation(salutation);
					salutationState = true;
					break;
				}
			}
			if (!salutationState) {
				throwBindException(fatherSalutationLabel + " " + INVALID_ERROR_MSG, fatherSalutationFromFS);
			}
		}

		// Father First Name
		String fatherFirstNameFS = fieldSet.readString(FATHER_FIRST_NAME_HEADER_INDEX);
		String fatherFirstNameLabel = loaderCodeLabelMap.get("ENQUIRY_FATHER_FIRST_NAME_HEADER");
		if (fatherFirstNameFS == null || "".equals(fatherFirstNameFS.trim())) {
			if (Boolean.TRUE.equals(validateIfMandatory("ENQUIRY_FATHER_FIRST_NAME_HEADER"))) {
				throwBindException(fatherFirstNameLabel + " " + EMPTY_ERROR_MSG, fatherFirstNameFS);
			}
		} else {
			enquiryStudentDetail.setFatherFirstName(fatherFirstNameFS);
		}

		// Father Middle Name
		String fatherMiddelNameFS = fieldSet.readString(FATHER_MIDDLE_NAME_HEADER_INDEX);
		String fatherMiddelNameLabel = loaderCodeLabelMap.get("ENQUIRY_FATHER_MIDDLE_NAME_HEADER");
		if (fatherMiddelNameFS == null || "".equals(fatherMiddelNameFS.trim())) {
			if (Boolean.TRUE.equals(validateIfMandatory("ENQUIRY_FATHER_MIDDLE_NAME_HEADER"))) {
				throwBindException(fatherMiddelNameLabel + " " + EMPTY_ERROR_MSG, fatherMiddelNameFS);
			}
		} else {
			enquiryStudentDetail.setFatherMiddleName(fatherMiddelNameFS);
		}

		// Father Last Name
		String fatherLastNameFS = fieldSet.readString(FATHER_LAST_NAME_HEADER_INDEX);
		String fatherLastNameLabel = loaderCodeLabelMap.get("ENQUIRY_FATHER_LAST_NAME_HEADER");
		if (fatherLastNameFS == null || "".equals(fatherLastNameFS.trim())) {
			if (Boolean.TRUE.equals(validateIfMandatory("ENQUIRY_FATHER_LAST_NAME_HEADER"))) {
				throwBindException(fatherLastNameLabel + " " + EMPTY_ERROR_MSG, fatherLastNameFS);
			}
		} else {
			enquiryStudentDetail.setFatherLastName(fatherLastNameFS);
		}

		// Father Country Code
		String fatherCountryCodeFS = fieldSet.readString(FATHER_COUNTRY_CODE_HEADER_INDEX);
		String fatherCountryCodeLabel = loaderCodeLabelMap.get("ENQUIRY_FATHER_COUNTRY_CODE_HEADER");
		if (fatherCountryCodeFS == null || "".equals(fatherCountryCodeFS.trim())) {
			if (Boolean.TRUE.equals(validateIfMandatory("ENQUIRY_FATHER_COUNTRY_CODE_HEADER"))) {
				throwBindException(fatherCountryCodeLabel + " " + EMPTY_ERROR_MSG, fatherCountryCodeFS);
			}
		} else {
			String validCellCountryCodeFather = commonCodeImportUtility.isValidCellCountryCode(fatherCountryCodeFS);
			if (StringUtils.isNotBlank(validCellCountryCodeFather)) {
				enquiryStudentDetail.setFatherPhoneCountryCode(validCellCountryCodeFather);
			} else {
				throwBindException(fatherCountryCodeLabel + " " + INVALID_ERROR_MSG, fatherCountryCodeFS);
			}
		}

		// Father Mobile Number
		String fatherMobileNumberFS = fieldSet.readString(FATHER_MOBILE_NO_HEADER_INDEX);
		String fatherMobileNumberLabel = loaderCodeLabelMap.get("ENQUIRY_FATHER_MOBILE_NO_HEADER");
		if (fatherMobileNumberFS == null || "".equals(fatherMobileNumberFS.trim())) {
			if (Boolean.TRUE.equals(validateIfMandatory("ENQUIRY_FATHER_MOBILE_NO_HEADER"))) {
				throwBindException(fatherMobileNumberLabel + " " + EMPTY_ERROR_MSG, fatherMobileNumberFS);
			}
		} else {
			Boolean isValidMobileNo = commonCodeImportUtility.isValidMobile(fatherMobileNumberFS);
			if (Boolean.TRUE.equals(isValidMobileNo)) {
				enquiryStudentDetail.setFatherPhoneNo(fatherMobileNumberFS);
			} else {
				throwBindException(fatherMobileNumberLabel + " " + INVALID_MOBILE_NUMBER_ERROR_MSG, fatherMobileNumberFS);
			}
		}

		// Father Email
		String fatherEmailFS = fieldSet.readString(FATHER_EMAIL_HEADER_INDEX);
		String fatherEmailLabel = loaderCodeLabelMap.get("ENQUIRY_FATHER_EMAIL_HEADER");
		if (fatherEmailFS == null || "".equals(fatherEmailFS.trim())) {
			if (Boolean.TRUE.equals(validateIfMandatory("ENQUIRY_FATHER_EMAIL_HEADER"))) {
				throwBindException(fatherEmailLabel + " " + EMPTY_ERROR_MSG, fatherEmailFS);
			}
		} else {
			Boolean isValidEmail = commonCodeImportUtility.isValidEmailAddress(fatherEmailFS);
			if (Boolean.TRUE.equals(isValidEmail)) {
				enquiryStudentDetail.setFatherEmailId(fatherEmailFS);
			} else {
				throwBindException(fatherEmailLabel + " " + INVALID_ERROR_MSG, fatherEmailFS);
			}
		}

		// Point of Entry
		String enquirySourceNameFS = fieldSet.readString(POINT_OF_ENTRY_HEADER_INDEX);
		String enquirySourceLabel = loaderCodeLabelMap.get("ENQUIRY_SOURCE_HEADER");
		if (enquirySourceNameFS == null || "".equals(enquirySourceNameFS.trim())) {
			if (Boolean.TRUE.equals(validateIfMandatory("ENQUIRY_SOURCE_HEADER"))) {
				throwBindException(enquirySourceLabel + " " + EMPTY_ERROR_MSG, enquirySourceNameFS);
			}
		} else {
			EnquirySource enquirySource = enquirySourceService.findByEnquirySourceName(enquirySourceNameFS);
			if (enquirySource != null) {
				enquiry.setEnquirySource(enquirySource);
			} else {
				throwBindException(enquirySourceLabel + " " + INVALID_ERROR_MSG, enquirySourceNameFS);
			}
		}

		// Source of Entry
		String enquiryModeNameFS = fieldSet.readString(SOURCE_OF_ENTRY_HEADER_INDEX);
		String enquiryModeNameLabel = loaderCodeLabelMap.get("ENQUIRY_MODE_HEADER");
		if (enquiryModeNameFS == null || "".equals(enquiryModeNameFS.trim())) {
			if (Boolean.TRUE.equals(validateIfMandatory("ENQUIRY_MODE_HEADER"))) {
				throwBindException(enquiryModeNameLabel + " " + EMPTY_ERROR_MSG, enquiryModeNameFS);
			}
		} else {
			EnquiryMode enquiryMode = enquiryService.findEnquiryModeByValue(enquiryModeNameFS);
			if (enquiryMode != null) {
				enquiry.setEnqMode(enquiryMode);
				Set<EnquiryMultipleMode> modes = new HashSet<>();
				EnquiryMultipleMode enquiryMultipleMode = new EnquiryMultipleMode();
				enquiryMultipleMode.setEnquiryMode(enquiryMode);
				enquiryMultipleMode.setEnquiry(enquiry);
				modes.add(enquiryMultipleMode);
				enquiry.setEnquiryMultipleMode(modes);
			} else {
				throwBindException(enquiryModeNameLabel + " " + INVALID_ERROR_MSG, enquiryModeNameFS);
			}
		}

		// Lead Owner
		User leadOwnerUser = null;
		String leadOwnerFS = fieldSet.readString(LEAD_OWNER_HEADER_INDEX);
		String leadOwnerLabel = loaderCodeLabelMap.get("ENQUIRY_OWNER_HEADER");
		if (leadOwnerFS == null || "".equals(leadOwnerFS.trim())) {
			throwBindException(leadOwnerLabel + " " + EMPTY_ERROR_MSG, leadOwnerFS);
		} else {
			// The column must split on "/" into exactly two parts, and the trimmed first part is
			// used as the user name. So "jdoe/John Doe" looks up "jdoe", while "jdoe" alone or
			// "a/b/c" is rejected.
			String[] strArr = leadOwnerFS.split("/");
			boolean flag = false;
			if (strArr.length == 2 && !"".equals(strArr[0].trim())) {
				leadOwnerUser = staffService.findByUserName(strArr[0].trim());
				if (leadOwnerUser != null) {
					flag = true;
					enquiry.setUser(leadOwnerUser);
				}
			}
			if (!flag) {
				throwBindException(leadOwnerLabel + " " + INVALID_ERROR_MSG, leadOwnerFS);
			}
		}

		// FollowUp Date
		String followUpDateFS = fieldSet.readString(FOLLOW_UP_DATE_HEADER_INDEX);
		String followUpDateLabel = loaderCodeLabelMap.get("FOLLOWUP_DATE_HEADER");
		if (followUpDateFS == null || "".equals(followUpDateFS.trim())) {
			if (Boolean.TRUE.equals(validateIfMandatory("FOLLOWUP_DATE_HEADER"))) {
				throwBindException(followUpDateLabel + " " + EMPTY_ERROR_MSG, followUpDateFS);
			}
		} else {
			Date followUpDate = commonCodeImportUtility.getConvertedDateFromFieldSet(followUpDateFS);
			if (followUpDate != null)
				enquiry.setFollowUpDate(followUpDate);
			else {
				throwBindException(followUpDateLabel + " " + INVALID_DATE_ERROR_MSG, followUpDateFS);
			}
		}

		// FollowUp User
		String followUpUserFS = fieldSet.readString(FOLLOW_UP_USER_HEADER_INDEX);
		String followUpUserLabel = loaderCodeLabelMap.get("FOLLOWUP_USER_HEADER");
		if (followUpUserFS == null || "".equals(followUpUserFS.trim())) {
			if (Boolean.TRUE.equals(validateIfMandatory("FOLLOWUP_USER_HEADER"))) {
				throwBindException(followUpUserLabel + " " + EMPTY_ERROR_MSG, followUpUserFS);
			} else if (leadOwnerUser != null) {
				enquiry.setFollowUpUser(leadOwnerUser);
			}

		} else {
			String[] strArr = followUpUserFS.split("/");
			boolean flag = false;
			if (strArr.length == 2 && !"".equals(strArr[0].trim())) {
				Staff staff = staffService.findByUserName(strArr[0].trim());
				if (staff != null) {
					flag = true;
					enquiry.setFollowUpUser(staff);
				}
			}
			if (!flag) {
				throwBindException(followUpUserLabel + " " + INVALID_ERROR_MSG, followUpUserFS);
			}
		}

		// Enquiry Priority
		String priorityFS = fieldSet.readString(PRIORITY_HEADER_INDEX);
		String priorityLabel = loaderCodeLabelMap.get("ENQUIRY_PRIORITY_HEADER");
		if (priorityFS == null || "".equals(priorityFS.trim())) {
			if (Boolean.TRUE.equals(validateIfMandatory("ENQUIRY_PRIORITY_HEADER"))) {
				throwBindException(priorityLabel + " " + EMPTY_ERROR_MSG, priorityFS);
			}
		} else {
			// Each match is copied into a new EnquiryPriority that carries only its id and
			// priority text. When several rows match, each iteration overwrites the last, so the
			// final one in the list is kept.
			List<EnquiryPriority> enquiryPriorityList = enquiryPriorityService.findByPriority(priorityFS);
			if (enquiryPriorityList.isEmpty() || enquiryPriorityList == null) {
				throwBindException(priorityLabel + " " + INVALID_ERROR_MSG, priorityFS);
			} else {
				for (EnquiryPriority enqPriority : enquiryPriorityList) {
					if (enqPriority != null) {
						EnquiryPriority enquiryPriority = new EnquiryPriority();
						enquiryPriority.setId(enqPriority.getId());
						enquiryPriority.setPriority(enqPriority.getPriority());
						enquiry.setEnquiryPriority(enquiryPriority);
					} else {
						throwBindException(priorityLabel + " " + INVALID_ERROR_MSG, priorityFS);
					}
				}
			}
		}

		// Duplicate Check
		String duplicateValue = checkDuplicateData(fieldSet);
		if (duplicateValue != null) {
			throwBindException(DUPLICATE_ENQUIRY, duplicateValue);
		}

		// The intake year is resolved after the duplicate check.
		setIntakeYear(fieldSet, enquiry);

		// Imported rows are always registered as prospective students, with the referrer type
		// named "None" looked up again on each row and no referring user.
		enquiry.setRegisteredByType(RegisteredByType.PROSPECTIVE_STUDENT);
		EnquiryReferrerType enquiryReferrerType = enquiryReferredTypeService.findEnquiryReffrerTypeByName("None");
		enquiry.setEnquiryReferrerType(enquiryReferrerType);
		enquiry.setRefUserName(null);
		enquiryAddress.setAddress(address);

		// The address set is taken from the enquiry when it already has one, and a new set is used
		// when the getter returns null.
		Set<EnquiryAddress> enqAddresses = enquiry.getEnquiryAddresses();
		if (enqAddresses == null) {
			enqAddresses = new HashSet<>();
		}

		// The student detail is the only entry in its set, and the admission detail below is the
		// only entry in the student detail's set.
		Set<EnquiryStudentDetail> esdSet = new HashSet<EnquiryStudentDetail>();
		esdSet.add(enquiryStudentDetail);
		enquiry.setEnquiryStudentDetails(esdSet);

		// Links run both ways: the admission detail points to the student detail, and the student
		// detail points to the enquiry, so the whole graph hangs off the enquiry.
		admissionEnquiryDetail.setEnquiryStudentDetail(enquiryStudentDetail);
		Set<AdmissionEnquiryDetail> aed = new HashSet<>();
		aed.add(admissionEnquiryDetail);
		enquiryStudentDetail.setAdmissionEnquiryDetails(aed);

		enqAddresses.add(enquiryAddress);

		// Every imported enquiry starts with status "O", no follow-ups, not deleted, and tagged
		// with the IMPORT identifier.
		enquiry.setNoOfFollowup(0);
		enquiry.setStatus("O");
		enquiry.setWhetherDeleted(false);
		enquiry.setEnquiryIdentifier(ApplicationUniqueIdentifier.IMPORT);

		// Student detils
		enquiryStudentDetail.setEnquiry(enquiry);

		// default setting
		enquiryStudentDetail.setMotherEmployed(false);
		// The student detail's employment and sibling flags default to false, since the file has
		// no columns for them.
		enquiryStudentDetail.setWhetherSiblingStudying(false);
		enquiryStudentDetail.setFatherEmployed(false);
		enquiryStudentDetail.setWhetherDeleted(false);

		enquiryModelForLoader.setEnquiry(enquiry);
		// rowNumber was already incremented at the top, so the first row mapped reports 2, the
		// second 3, and so on.
		enquiryModelForLoader.setRowNumber(rowNumber + 1);

		return enquiryModelForLoader;
	}

	/**
	 * Returns the stored value for the row's normalised key, or null when the key is absent. The
	 * map is fetched once, for all accessible academy locations, on the first call.
	 */
	private String checkDuplicateData(FieldSet fieldSet) {

		if (duplicateMap == null) {
			duplicateMap = enquiryService.getAllEnquiriesByAcademyLocationIds(academiaHelper.getAllAccesibleAcademyLocations());
		}

		// The key joins campus, then program code, batch and seat type when the grade column is
		// non-blank, then email, country code, mobile, first, middle and last name, all with
		// underscores.
		StringBuilder key = new StringBuilder(fieldSet.readString(BRAND_CAMPUS_HEADER_INDEX));
		key.append("_");
		String program = fieldSet.readString(GRADE_HEADER_INDEX);
		if (program != null && !"".equals(program.trim())) {
			// Uses the same text-before-last-"//" rule as the program lookup, so the key holds the
			// same program string that was validated.
			String programCode = StringUtils.substringBeforeLast(program, "//");
			key.append(programCode);
			key.append("_").append(fieldSet.readString(INTAKE_HEADER_INDEX));
			key.append("_").append(fieldSet.readString(SEAT_TYPE_HEADER_INDEX));
			key.append("_");
		}
		key.append(fieldSet.readString(EMAIL_HEADER_INDEX));
		key.append("_").append(fieldSet.readString(COUNTRY_CODE_HEADER_INDEX));
		key.append("_").append(fieldSet.readString(MOBILE_NO_HEADER_INDEX));
		key.append("_").append(fieldSet.readString(ENQUIRER_FIRST_NAME_HEADER_INDEX));
		key.append("_").append(fieldSet.readString(ENQUIRER_MIDDLE_NAME_HEADER_INDEX));
		key.append("_").append(fieldSet.readString(ENQUIRER_LAST_NAME_HEADER_INDEX));

		String k = key.toString();
		for (String separator : data) {
			k = k.replace(separator, "");
		}
		k = k.toUpperCase();

		if (duplicateMap.get(k) != null) { // Duplicate Lead
			return duplicateMap.get(k);
		}

		return null;
	}
	
	
	/**
	 * Returns the code of an existing enquiry when condition one matches, "UPDATE" after saving a
	 * new admission detail when condition two matches, and "CREATE" in every other case. The three
	 * DAO conditions are tried in order, and the first that returns rows decides the result.
	 */
	private String checkDuplicateDataBuzz(FieldSet fieldSet) {
	
		String nationalId = fieldSet.readString(NATIONAL_ID_PASSPORT_HEADER_INDEX);
		String mobileCountryCode = fieldSet.readString(COUNTRY_CODE_HEADER_INDEX);
		String mobileNumber = fieldSet.readString(MOBILE_NO_HEADER_INDEX);
		String emailId = fieldSet.readString(EMAIL_HEADER_INDEX);
		String firstName = fieldSet.readString(ENQUIRER_FIRST_NAME_HEADER_INDEX);
		String lastName = fieldSet.readString(ENQUIRER_LAST_NAME_HEADER_INDEX);

		// Existing enquiries are searched by national id, country code, mobile, email, first and
		// last name; an empty result skips every check below and gives "CREATE".
		List<Enquiry> enquiryListByStudentDetails = enquiryDAO.getEnquiryWithMatchingPersonalData(
				nationalId, mobileCountryCode, mobileNumber, emailId, firstName, lastName);
		
		// A probe object for the DAO queries, filled only with the campus, program, mode of
		// delivery and registration type that resolve.
		AdmissionEnquiryDetail admissionEnquiryDetail = new AdmissionEnquiryDetail();
		AcademyLocation academyLocation = new AcademyLocation();
		// May be null when no matching enquiry has student details, and that null is passed
		// straight to the DAO conditions.
		List<Long> enquiryStudentDetailIds = getEnquiryStudentDetailIds(enquiryListByStudentDetails);
		
		if (CollectionUtils.isNotEmpty(enquiryListByStudentDetails)) {
			
				// set in Admission Enquiry 
				String academyLocationFS = fieldSet.readString(BRAND_CAMPUS_HEADER_INDEX);
				academyLocation = academylocationService.findAcademyLocationByAcademyandLocation(academyLocationFS);
				
				if (academyLocation != null) {
						admissionEnquiryDetail.setAcademyLocation(academyLocation);
				}
				
				String programFullName = fieldSet.readString(GRADE_HEADER_INDEX);				
				// The grade value is expected in "code//name" form with a limit of two parts, so
				// "G5//Grade Five" gives code "G5" and name "Grade Five"; both parts are trimmed.
				String[] programParts = programFullName.split("//", 2); 
				String programCode = programParts[0].trim();
				String programName = programParts[1].trim();
				
				Program program = programDAO.findByProgramNameorCodeorAL(programName,programCode,academyLocation.getId());
				if (program != null) {
					admissionEnquiryDetail.setProgram(program);
				}		
				
				String modeOfDelivery = fieldSet.readString(MODE_OF_DELIVERY_HEADER_INDEX);
				// Mode of delivery is looked up here by name, while mapFieldSet matches it against
				// each mode's getValue.
				ModeOfDelivery modeOfDeliveryCSM = modeOfDeliveryService.findByName(modeOfDelivery);
				
				if (modeOfDeliveryCSM != null) {
					admissionEnquiryDetail.setModeOfDeliveryCSM(modeOfDeliveryCSM);
				}
				
				
				String registrationTypeFS = fieldSet.readString(REGISTRATION_TYPE_HEADER_INDEX);
				Boolean batchPartTime = null;
				// Same "Part Time"/"Full Time" rule as in mapFieldSet, but an unrecognised value
				// is ignored instead of rejected.
				if (registrationTypeFS != null && !("".equals(registrationTypeFS.trim())) ) {
			          if (registrationTypeFS.equals("Part Time") || registrationTypeFS.equals("Full Time")) {
							if (registrationTypeFS.equals("Part Time")) {
								batchPartTime = Boolean.TRUE;
							}
							if (registrationTypeFS.equals("Full Time")) {
								batchPartTime = Boolean.FALSE;
							}
						admissionEnquiryDetail.setBatchPartTime(batchPartTime);
					}					
				}

				
				
				String intakeYear = fieldSet.readString(INTAKE_YEAR_HEADER_INDEX);
				// The intake year is found by code here, while setIntakeYear matches the column
				// against each year's value.
				IntakeYear intakeYears = intakeYearService.findByCode(intakeYear);
				
				List<AdmissionEnquiryDetail> matchingLeadsWithAdmissionEnquiryDetail = new ArrayList<>();


				// Condition 1
				matchingLeadsWithAdmissionEnquiryDetail = admissionEnquiryDAO.getMatchingLeadsWithAllDataConditionOne(admissionEnquiryDetail,
						intakeYears.getId(),enquiryStudentDetailIds,null);
				
				
				// Condition 1: true
				if(matchingLeadsWithAdmissionEnquiryDetail != null && !matchingLeadsWithAdmissionEnquiryDetail.isEmpty()) {
						// On a full match, the code of the first enquiry from the personal data
						// search is returned, not one tied to the matched admission detail.
						Enquiry duplicateEnquiry = enquiryListByStudentDetails.get(0);
						return duplicateEnquiry.getCode();
				}
				
				// Condition 2
				matchingLeadsWithAdmissionEnquiryDetail = admissionEnquiryDAO.getMatchingLeadsWithSpecificDataConditionTwo(admissionEnquiryDetail,
						intakeYears.getId(),enquiryStudentDetailIds,null);
				
				// Condition 2: true
				if(matchingLeadsWithAdmissionEnquiryDetail != null && !matchingLeadsWithAdmissionEnquiryDetail.isEmpty()) {
					// Update Case
					EnquiryStudentDetail enquiryStudentDetail = new EnquiryStudentDetail();
					// Attaches the new admission detail to the matched student detail by id and
					// copies that lead's batch and seat configuration. It clears the external
					// reference, then persists the detail right away, before the row itself is
					// written.
					enquiryStudentDetail.setId(matchingLeadsWithAdmissionEnquiryDetail.get(0).getEnquiryStudentDetail().getId());
					admissionEnquiryDetail.setEnquiryStudentDetail(enquiryStudentDetail);
					admissionEnquiryDetail.setExtReferenceNo(null);
					admissionEnquiryDetail.setBatch(matchingLeadsWithAdmissionEnquiryDetail.get(0).getBatch());
					admissionEnquiryDetail.setProgramBatchSeatConfiguration(matchingLeadsWithAdmissionEnquiryDetail.get(0).getProgramBatchSeatConfiguration());
					admissionEnquiryDAO.create(admissionEnquiryDetail);
					
					return "UPDATE";
				}	
						
				// Condition 3
				matchingLeadsWithAdmissionEnquiryDetail = admissionEnquiryDAO.getMatchingLeadsWithSpecificDataConditionThree(admissionEnquiryDetail,
						intakeYears.getId(),enquiryStudentDetailIds,null);
				
				
				// Condition 3: true
				if(matchingLeadsWithAdmissionEnquiryDetail != null && !matchingLeadsWithAdmissionEnquiryDetail.isEmpty()) {
						// Condition three and the fall-through both give "CREATE".
						return "CREATE";
				}
				
				return "CREATE";
				
			
		}
			
		return "CREATE";

	}
	
	/**
	 * Returns null, not an empty list, when the input is empty or no enquiry has student details.
	 * Ids from every enquiry that has details are collected into one list. For example, enquiries
	 * with detail ids {1, 2} and then {3} give 1, 2 and 3.
	 */
	public List<Long> getEnquiryStudentDetailIds(List<Enquiry> enquiryListByStudentDetails) {
        List<Long> enquiryStudentDetailIds = null;
        if (CollectionUtils.isNotEmpty(enquiryListByStudentDetails)) {
            for (Enquiry enquiry : enquiryListByStudentDetails) {
                Set<EnquiryStudentDetail> enquiryStudentDetailSet = enquiry.getEnquiryStudentDetails();
                if (CollectionUtils.isNotEmpty(enquiryStudentDetailSet)) {
                    if (enquiryStudentDetailIds == null) {
                        enquiryStudentDetailIds = new ArrayList<>();
                    }
                    // Ids are appended in enquiry order and then set order, and an id that appears
                    // under two enquiries is added twice.
                    enquiryStudentDetailIds.addAll(enquiryStudentDetailSet.stream()
                            .map(BaseEntity::getId)
                            .collect(Collectors.toList()));
                }
            }
        }  
        return enquiryStudentDetailIds;
    }
	
	/**
	 * Sets the enquiry's intake year from the intake year column. A blank value fails only when
	 * the ENQUIRY_INTAKE_YEAR header is mandatory, and a non-blank value with no matching year is
	 * skipped without error.
	 */
	private void setIntakeYear(FieldSet fieldSet,Enquiry enquiry) throws BindException {
		
		// Loaded once per instance through findAllWithNewTransaction. When two years share a
		// value, the one later in the list replaces the earlier in the map.
		if(intakYearList == null) {
			intakYearList = intakeYearService.findAllWithNewTransaction();
			intakeYearMap= new HashMap<String,IntakeYear>();
			intakYearList.forEach(year -> intakeYearMap.put(year.getValue(), year));
		}
		
		String intakeYear = fieldSet.readString(INTAKE_YEAR_HEADER_INDEX);
		if (intakeYear == null || "".equals(intakeYear.trim())) {
			if (Boolean.TRUE.equals(validateIfMandatory("ENQUIRY_INTAKE_YEAR"))) {
				String intakeYearLabel = loaderCodeLabelMap.get("ENQUIRY_INTAKE_YEAR");
				throwBindException(intakeYearLabel + " " + EMPTY_ERROR_MSG, intakeYear);
			}
		} else {
			// The lookup is an exact, case-sensitive match on the column text against each year's
			// value.
			if(intakeYearMap.get(intakeYear) != null) {
			enquiry.setIntakeYear(intakeYearMap.get(intakeYear));
			}
		}
	}

}
