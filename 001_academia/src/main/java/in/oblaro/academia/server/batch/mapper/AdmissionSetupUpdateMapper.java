/*
 * Validates one row of an admission-setup spreadsheet import and turns it into updated admission
 * settings for a program selection process that already exists. mapFieldSet is called once per
 * row. The first call only prepares lookup sets. Each later call resolves the academy, location,
 * program, batch, seat type and selection process from the row, checks that the read-only status
 * columns still match the stored values, then validates the editable date, yes/no, numeric and
 * text columns and copies them onto the loaded ApplicationSettingConfiguration and
 * ProgramSelectionProcesAdmissionConfiguration. The header map, the two lookup sets and the row
 * counter are instance state shared by every call, so rows must reach one instance in file order.
 * Each failed check is handed to throwBindException with the column's configured label and the raw
 * cell text.
 */
package in.oblaro.academia.server.batch.mapper;

import in.oblaro.academia.common.enumeration.PromotionType;
import in.oblaro.academia.common.enumeration.YesNoEnum;
import in.oblaro.academia.common.wsentity.WSAdmissionSetupUpdateMapperModel;
import in.oblaro.academia.server.batch.util.CommonCodeImportUtility;
import in.oblaro.academia.server.dao.AcademyLocationDAO;
import in.oblaro.academia.server.dao.ApplicationSettingConfigurationDAO;
import in.oblaro.academia.server.dao.BatchDAO;
import in.oblaro.academia.server.dao.ProgramBatchSeatConfigurationDAO;
import in.oblaro.academia.server.dao.ProgramDAO;
import in.oblaro.academia.server.dao.ProgramSelectionProcesAdmissionConfigurationDAO;
import in.oblaro.academia.server.dao.ProgramSelectionProcessDAO;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.ApplicationSettingConfiguration;
import in.oblaro.academia.server.entity.Batch;
import in.oblaro.academia.server.entity.LoaderHeader;
import in.oblaro.academia.server.entity.Program;
import in.oblaro.academia.server.entity.ProgramBatchSeatConfiguration;
import in.oblaro.academia.server.entity.ProgramSelectionProcesAdmissionConfiguration;
import in.oblaro.academia.server.entity.ProgramSelectionProcess;
import in.oblaro.academia.server.entity.User;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.service.AcademyLocationService;
import in.oblaro.academia.server.service.LoaderHeaderService;
import in.oblaro.academia.server.service.UserService;

import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;
import org.dozer.DozerBeanMapper;
import org.springframework.batch.item.file.mapping.FieldSetMapper;
import org.springframework.batch.item.file.transform.FieldSet;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.util.CollectionUtils;
import org.springframework.validation.BindException;

/**
 * Inherits throwBindException from CommonLoaderMapper. Each call returns a
 * WSAdmissionSetupUpdateMapperModel: for data rows it carries the two configuration entities and a
 * row number, and for the first call it is returned empty.
 */
public class AdmissionSetupUpdateMapper extends CommonLoaderMapper implements FieldSetMapper<WSAdmissionSetupUpdateMapperModel> {

	/**
	 * Parses every date cell through getConvertedDateFromFieldSet(text, true) and checks the
	 * format of the issuance potential. A null date from it is reported as an invalid date format.
	 */
	@Autowired
	private CommonCodeImportUtility commonCodeImportUtility;

	/**
	 * loaderHeaderService, academiaHelper and academyLocationService are used only once, when
	 * loaderHeaderCodeMap is built on the first call. They pick the header definitions that match
	 * the logged-in academy location.
	 */
	@Autowired
	private LoaderHeaderService loaderHeaderService;

	@Autowired
	private AcademiaHelper academiaHelper;

	@Autowired
	private AcademyLocationService academyLocationService;
	
	/**
	 * Resolves the academy column by display name, and then the academy and location pair
	 * together, before any program lookup can run.
	 */
	@Autowired
	private AcademyLocationDAO academyLocationDao;

	/**
	 * The DAOs below form a chain. The program is found by the location's id, the batch by the
	 * program's id, the seat configuration by the batch's id, and the selection process by the
	 * seat configuration's id. Both setting entities are then found by the selection process id,
	 * so each lookup depends on the one before it.
	 */
	@Autowired
	private ProgramDAO programDAO;

	@Autowired
	private ProgramBatchSeatConfigurationDAO programBatchSeatConfigurationDAO;

	@Autowired
	private ProgramSelectionProcessDAO programSelectionProcessDAO;

	@Autowired
	private ProgramSelectionProcesAdmissionConfigurationDAO programSelectionProcesAdmissionConfigurationDAO;

	@Autowired
	private ApplicationSettingConfigurationDAO applicationSettingConfigurationDAO;

	@Autowired
	private BatchDAO batchDAO;

	@Autowired
	DozerBeanMapper mapper;
	
	/**
	 * Looks up the approval authority user from the code written inside square brackets in the
	 * approval authority cell.
	 */
	@Autowired
	private UserService userService;

	/**
	 * Loader code that is passed with the school flag to findAllCodeMapByTerminologyAndLoaderCode
	 * to pick this import's header definitions.
	 */
	private static final String IMPORT_UTILITY_MASTER_CODE = "admissionSetupUpdate";

	/**
	 * Maps each header code below to its LoaderHeader. It supplies the label text that starts
	 * every error message and the isMandatory flag that decides whether an optional column may be
	 * left blank. It stays null until the first call fills it, and is then kept for the life of
	 * the instance.
	 */
	private Map<String, LoaderHeader> loaderHeaderCodeMap = null;

	/* MiscMessage */
	private static final String ERROR = " cannot be empty";
	/**
	 * Message fragments are appended after a column label, or after two labels joined by WHEN. For
	 * example, a label plus ERROR reads as that label followed by " cannot be empty".
	 */
	private static final String LENGTH_EXCEEDS = "Please input less than or equal to 255 characters";
	private static final String START_DATE_CAN_NOT_BE_AFTER_END_DATE = " cannot be after ";
	private static final String APPLICATION_SETTING_IS_NOT_CONFIGURED = "Application Setting is not Configured";
	private static final String ADMISSION_SETTING_IS_NOT_CONFIGURED = "Admission Setting is not Configured";
	private static final String SHOULD_BE_BLANK = " should be blank";
	private static final String WHEN = " when ";
	private static final String IS_SELECTED_AS_YES = " is selected as Yes";
	private static final String IS_SELECTED_AS_NO = " is selected as No";
	/**
	 * Used for identity and status columns whose cell must match what is already stored. Any
	 * mismatch is reported as that column "cannot be editable" rather than as an update.
	 */
	private static final String CAN_NOT_BE_EDITABLE = " cannot be editable";
	private static final String SHOULD_BE_NO = " should be No";
	private static final String INVALID_INTEGER_FORMAT = " Invalid Format Entered. Please enter the Positive Integer value Only";
	private static final String INTEGER_LENGTH_EXCEEDS = " Please enter the value less than or equal to 5 digits";
	private static final String INVALID_DATE_FORMAT = " Invalid Format Entered. Please Enter Valid Date Format Only";
	private static final String INVALID_DROPDOWN_VALUE = " Incorrect Value Entered. Please select the correct value from dropdown";
	private static final String CURRENT_OR_FUTURE_DATE = " Invalid Date. Please Enter current or future date";
	private static final String EXPIRY_DATE_ERROR = " should be greater than or equal to ";
	private static final String SHOULD_BE_BETWEEN = " should be between ";
	private static final String AND = " and ";
	/**
	 * The longer message is used when isValidOfferLetterIssuancePotential rejects the text. The
	 * shorter one is used when the text is accepted but the number is below the seat capacity.
	 */
	private static final String OFFER_LETTER_ISSUANCE_POTENTIAL_VAIDATE = " - Please Enter The Value Greater Then or Equal Seat Capacity Value And Can Not Enter More Then 10000 Value";
	private static final String OFFER_LETTER_ISSUANCE_POTENTIAL_VAIDATE_SEATCAPACITY = " - Please Enter The Value Greater Than or Equal To Seat Capacity Value";
	
	/**
	 * Holds lower-cased YesNoEnum code values, so yes/no cells are matched case-insensitively. It
	 * is filled on the first call only.
	 */
	private Set<String> yesNoEnumSet = new HashSet<>();
	/**
	 * Holds lower-cased PromotionType code values. Both offer letter issue process columns are
	 * checked against it, and it is filled on the first call only.
	 */
	private Set<String> offerIssueProcessSet = new HashSet<>();

	/* Headers */
	private static final String SNO_HEADER = "SNO_HEADER";
	/**
	 * Header codes act as keys into loaderHeaderCodeMap. Each one pairs with a *_POS constant
	 * below that gives the column where its cell sits.
	 */
	private static final String ACADEMY_HEADER = "ACADEMY_HEADER";
	private static final String LOCATION_HEADER = "LOCATION_HEADER";
	private static final String PROGRAM_HEADER = "PROGRAM_HEADER";
	private static final String PROGRAM_CODE_HEADER = "PROGRAM_CODE_HEADER";
	private static final String SEAT_TYPE_HEADER = "SEAT_TYPE_HEADER";
	private static final String BATCH_HEADER = "BATCH_HEADER";
	private static final String SELECTION_PROCESS_HEADER = "SELECTION_PROCESS_HEADER";
	private static final String FORM_SALE_HEADER = "FORM_SALE_HEADER";
	private static final String FORM_SUBMISSION_STATUS_HEADER = "FORM_SUBMISSION_STATUS_HEADER";
	private static final String ADMISSION_OFFER_STATUS_HEADER = "ADMISSION_OFFER_STATUS_HEADER";
	private static final String ADMISSION_CYCLE_STATUS_HEADER = "ADMISSION_CYCLE_STATUS_HEADER";
	private static final String APPLICATION_FORM_SALE_START_DATE_HEADER = "APPLICATION_FORM_SALE_START_DATE_HEADER";
	private static final String APPLICATION_FORM_SALE_END_DATE_HEADER = "APPLICATION_FORM_SALE_END_DATE_HEADER";
	private static final String APPLICATION_FORM_SUBMISSION_START_DATE_HEADER = "APPLICATION_FORM_SUBMISSION_START_DATE_HEADER";
	private static final String APPLICATION_FORM_SUBMISSION_END_DATE_HEADER = "APPLICATION_FORM_SUBMISSION_END_DATE_HEADER";
	private static final String OFFER_LETTER_APPLICATION_HEADER = "OFFER_LETTER_APPLICATION_HEADER";
	private static final String ADMISSION_OFFER_START_DATE_HEADER = "ADMISSION_OFFER_START_DATE_HEADER";
	private static final String ADMISSION_OFFER_END_DATE_HEADER = "ADMISSION_OFFER_END_DATE_HEADER";
	private static final String OFFER_LETTER_ISSUE_PROCESS_HEADER = "OFFER_LETTER_ISSUE_PROCESS_HEADER";
	private static final String MAX_DAYS_TO_ACCEPT_OFFER_HEADER = "MAX_DAYS_TO_ACCEPT_OFFER_HEADER";
	private static final String OFFER_LETTER_EXPIRY_DATE_HEADER = "OFFER_LETTER_EXPIRY_DATE_HEADER";
	private static final String OFFER_LETTER_ISSUANCE_POTENTIAL_HEADER = "OFFER_LETTER_ISSUANCE_POTENTIAL_HEADER";
	private static final String PROVISION_OFFER_APPLICABLE_HEADER = "PROVISION_OFFER_APPLICABLE_HEADER";
	private static final String PROVISION_OFFER_START_DATE_HEADER = "PROVISION_OFFER_START_DATE_HEADER";
	private static final String PROVISION_OFFER_END_DATE_HEADER = "PROVISION_OFFER_END_DATE_HEADER";
	private static final String PROVISION_OFFER_LETTER_ISSUE_PROCESS_HEADER = "PROVISION_OFFER_LETTER_ISSUE_PROCESS_HEADER";
	private static final String MAX_DAYS_TO_ACCEPT_PROVISIONAL_OFFER_HEADER = "MAX_DAYS_TO_ACCEPT_PROVISIONAL_OFFER_HEADER";
	private static final String PROVISION_OFFER_LETTER_EXPIRY_DATE_HEADER = "PROVISION_OFFER_LETTER_EXPIRY_DATE_HEADER";
	private static final String ADMISSION_PROCESS_START_DATE_HEADER = "ADMISSION_PROCESS_START_DATE_HEADER";
	private static final String ADMISSION_PROCESS_END_DATE_HEADER = "ADMISSION_PROCESS_END_DATE_HEADER";
	private static final String ALLOW_BACK_DATE_ADMISSION_HEADER = "ALLOW_BACK_DATE_ADMISSION_HEADER";
	private static final String BACK_DAYS_HEADER = "BACK_DAYS_HEADER";
	private static final String ALLOW_TRIAL_ADMISSIONS_HEADER = "ALLOW_TRIAL_ADMISSIONS_HEADER";
	private static final String TRAIL_END_DATE_HEADER = "TRAIL_END_DATE_HEADER";
	private static final String ALLOW_PROVISIONAL_ADMISSIONS_HEADER = "ALLOW_PROVISIONAL_ADMISSIONS_HEADER";
	private static final String LAST_DATE_TO_FULFILL_CONFIRMATION_REQUIREMENTS_HEADER = "LAST_DATE_TO_FULFILL_CONFIRMATION_REQUIREMENTS_HEADER";
	private static final String APPROVAL_AUTHORITY_HEADER = "APPROVAL_AUTHORITY_HEADER";
	private static final String REFERENCE_LETTER_SUBMISSION_DEADLINE_HEADER = "REFERENCE_LETTER_SUBMISSION_DEADLINE_HEADER";
	private static final String REMARKS_HEADER = "REMARKS_HEADER";

	/* Fixed Position */
	private static final int SNO_HEADER_POS = 0;
	/**
	 * Zero-based column indexes passed to fieldSet.readString. The program name column (3) comes
	 * before the program code column (4), but the code is read first because the program lookup
	 * needs it. Likewise the seat type (5) is read after the batch (6), since the seat lookup
	 * needs the batch id.
	 */
	private static final int ACADEMY_HEADER_POS = 1;
	private static final int LOCATION_HEADER_POS = 2;
	private static final int PROGRAM_HEADER_POS = 3;
	private static final int PROGRAM_CODE_HEADER_POS = 4;
	private static final int SEAT_TYPE_HEADER_POS = 5;
	private static final int BATCH_HEADER_POS = 6;
	private static final int SELECTION_PROCESS_HEADER_POS = 7;
	private static final int FORM_SALE_HEADER_POS = 8;
	private static final int FORM_SUBMISSION_STATUS_HEADER_POS = 9;
	private static final int ADMISSION_OFFER_STATUS_HEADER_POS = 10;
	private static final int ADMISSION_CYCLE_STATUS_HEADER_POS = 11;
	private static final int APPLICATION_FORM_SALE_START_DATE_HEADER_POS = 12;
	private static final int APPLICATION_FORM_SALE_END_DATE_HEADER_POS = 13;
	private static final int APPLICATION_FORM_SUBMISSION_START_DATE_HEADER_POS = 14;
	private static final int APPLICATION_FORM_SUBMISSION_END_DATE_HEADER_POS = 15;
	private static final int OFFER_LETTER_APPLICATION_HEADER_POS = 16;
	private static final int ADMISSION_OFFER_START_DATE_HEADER_POS = 17;
	private static final int ADMISSION_OFFER_END_DATE_HEADER_POS = 18;
	private static final int OFFER_LETTER_ISSUE_PROCESS_HEADER_POS = 19;
	private static final int MAX_DAYS_TO_ACCEPT_OFFER_HEADER_POS = 20;
	private static final int OFFER_LETTER_EXPIRY_DATE_HEADER_POS = 21;
	private static final int OFFER_LETTER_ISSUANCE_POTENTIAL_POS = 22;
	private static final int PROVISION_OFFER_APPLICABLE_HEADER_POS = 23;
	private static final int PROVISION_OFFER_START_DATE_HEADER_POS = 24;
	private static final int PROVISION_OFFER_END_DATE_HEADER_POS = 25;
	private static final int PROVISION_OFFER_LETTER_ISSUE_PROCESS_HEADER_POS = 26;
	private static final int MAX_DAYS_TO_ACCEPT_PROVISIONAL_OFFER_HEADER_POS = 27;
	private static final int PROVISION_OFFER_LETTER_EXPIRY_DATE_HEADER_POS = 28;
	private static final int ADMISSION_PROCESS_START_DATE_HEADER_POS = 29;
	private static final int ADMISSION_PROCESS_END_DATE_HEADER_POS =30;
	private static final int ALLOW_BACK_DATE_ADMISSION_HEADER_POS = 31;
	private static final int BACK_DAYS_HEADER_POS = 32;
	private static final int ALLOW_TRIAL_ADMISSIONS_HEADER_POS = 33;
	private static final int TRAIL_END_DATE_HEADER_POS = 34;
	private static final int ALLOW_PROVISIONAL_ADMISSIONS_HEADER_POS = 35;
	private static final int LAST_DATE_TO_FULFILL_CONFIRMATION_REQUIREMENTS_HEADER_POS = 36;
	private static final int APPROVAL_AUTHORITY_HEADER_POS = 37;
	private static final int REFERENCE_LETTER_SUBMISSION_DEADLINE_HEADER_POS = 38;
	private static final int REMARKS_HEADER_POS = 39;

	/**
	 * Counts calls to mapFieldSet. Zero marks the first call, which is handled as the header line;
	 * later values give each data row its number.
	 */
	private int rowNumber = 0;

	/**
	 * The checks run in a fixed order that later steps depend on. Entity lookups feed each other.
	 * The yes/no flags set early are read by the dependent columns after them. The offer end dates
	 * and the admission process dates set earlier in the same call are the bounds for the
	 * expiry-date and reference-deadline checks.
	 */
	@Override
	public WSAdmissionSetupUpdateMapperModel mapFieldSet(FieldSet fieldSet) throws BindException {
		WSAdmissionSetupUpdateMapperModel wsAdmissionSetupUpdateMapperModel = new WSAdmissionSetupUpdateMapperModel();
		// Built on the first call only. The header labels and mandatory flags therefore follow the
		// terminology of the location that was logged in at that moment, even if later rows name
		// other academies.
		if (loaderHeaderCodeMap == null) {
			Long academyLocationId = academiaHelper.getLoggedInAcademyLocationId();
			AcademyLocation academyLocation = academyLocationService.findById(academyLocationId);
			String terminology = academyLocation.getTerminology().getCodeName();
			// The terminology code name is compared with "School" ignoring case. Any other
			// terminology, including a different spelling, selects the non-school header set.
			boolean isSchool = "School".equalsIgnoreCase(terminology);
			loaderHeaderCodeMap = loaderHeaderService.findAllCodeMapByTerminologyAndLoaderCode(isSchool,
					AdmissionSetupUpdateMapper.IMPORT_UTILITY_MASTER_CODE);
		}
		// The first call only fills the two lookup sets and returns an empty model with no row
		// number. Worked example: calls one, two and three see rowNumber 0, 1 and 2, so the second
		// and third lines become models numbered 2 and 3, which is their one-based position in the
		// file.
		if (rowNumber == 0) {
			initializeYesNoSetMap();
			initializeOfferIssueProcessSetMap();
		} else {

			// Start-up placeholders. Each one is replaced by a DAO result below. The two
			// configuration objects stay as these new objects with null ids when the selection
			// process has no id, and the "not configured" checks further down catch that case.
			AcademyLocation academyLocation = new AcademyLocation();
			Program program = new Program();
			Batch batch = new Batch();
			ProgramBatchSeatConfiguration programBatchSeatConfig = new ProgramBatchSeatConfiguration();
			ProgramSelectionProcess programSelectionProcess = new ProgramSelectionProcess();
			ProgramSelectionProcesAdmissionConfiguration programSelectionProcesAdmissionConfiguration = new ProgramSelectionProcesAdmissionConfiguration();
			ApplicationSettingConfiguration applicationSettingConfiguration = new ApplicationSettingConfiguration();

			/**
			 * Sno
			 */
			String sNoFS = fieldSet.readString(AdmissionSetupUpdateMapper.SNO_HEADER_POS);
			// The serial number only has to be non-blank. It is not parsed, compared or stored.
			if (StringUtils.isBlank(sNoFS)) {
				throwBindException(
						loaderHeaderCodeMap.get(AdmissionSetupUpdateMapper.SNO_HEADER).getHeaderLabel() + ERROR,
						sNoFS);
			}

			/**
			 * Academy ID
			 */
			String academyIdFS = fieldSet.readString(AdmissionSetupUpdateMapper.ACADEMY_HEADER_POS);
			// The academy cell must name an existing academy by display name. A name that is not
			// found is reported as not editable, because this column identifies the row rather
			// than updating it.
			if (academyIdFS != null && !"".equals(academyIdFS)) {
				AcademyLocation academyLocationObject = academyLocationDao.findAllByDisplayName(academyIdFS);
				if (academyLocationObject == null || academyLocationObject.getId() == null) {
					throwBindException(loaderHeaderCodeMap.get(AdmissionSetupUpdateMapper.ACADEMY_HEADER).getHeaderLabel()
							+ CAN_NOT_BE_EDITABLE,
							academyIdFS);
				}

			} else {
				throwBindException(
						loaderHeaderCodeMap.get(AdmissionSetupUpdateMapper.ACADEMY_HEADER).getHeaderLabel() + ERROR,
						academyIdFS);
			}

			/**
			 * Location ID
			 */
			String locationIdFS = fieldSet.readString(AdmissionSetupUpdateMapper.LOCATION_HEADER_POS);
			if (locationIdFS != null && !"".equals(locationIdFS)) {
				// The academy and location are resolved together as one pair. The stored location
				// name must equal the cell exactly, so a difference in case alone is rejected.
				academyLocation = academyLocationDao.findByDisplayNameAndLocationName(academyIdFS,locationIdFS);
				if (academyLocation == null || academyLocation.getLocation() == null
						|| StringUtils.isEmpty(academyLocation.getLocation().getLocationName()) || !academyLocation.getLocation().getLocationName().equals(locationIdFS)) {
					throwBindException(loaderHeaderCodeMap.get(AdmissionSetupUpdateMapper.LOCATION_HEADER).getHeaderLabel()
							+ CAN_NOT_BE_EDITABLE,
							locationIdFS);
				}
			} else {
				throwBindException(
						loaderHeaderCodeMap.get(AdmissionSetupUpdateMapper.LOCATION_HEADER).getHeaderLabel() + ERROR,
						locationIdFS);
			}

			/**
			 * Program Code ID
			 */
			String programCodeIdFS = fieldSet.readString(AdmissionSetupUpdateMapper.PROGRAM_CODE_HEADER_POS);
			if (programCodeIdFS != null && !"".equals(programCodeIdFS)) {

				// The program is looked up by the resolved location's id and the program code
				// cell, which is passed as the name argument. A null result is reported against
				// the program code column.
				program = programDAO.findProgramByAcademyLocationAndProgramName(academyLocation.getId(),
						programCodeIdFS);
				if (program == null) {
					throwBindException(
							loaderHeaderCodeMap.get(AdmissionSetupUpdateMapper.PROGRAM_CODE_HEADER).getHeaderLabel()
									+ CAN_NOT_BE_EDITABLE,
									programCodeIdFS);
				}
			} else {
				throwBindException(
						loaderHeaderCodeMap.get(AdmissionSetupUpdateMapper.PROGRAM_CODE_HEADER).getHeaderLabel() + ERROR,
						programCodeIdFS);
			}

			/**
			 * Program ID
			 */
			String programIdFS = fieldSet.readString(AdmissionSetupUpdateMapper.PROGRAM_HEADER_POS);
			if (programIdFS != null && !"".equals(programIdFS)) {
				// The program name cell is compared with the stored name only when the location
				// has a non-empty getLocationName and the program has a non-empty name. The
				// comparison is exact and case-sensitive.
				if (academyLocation != null && StringUtils.isNotEmpty(academyLocation.getLocationName()) && program != null
						&& StringUtils.isNotEmpty(program.getProgramName()) && !program.getProgramName().equals(programIdFS)) {
					throwBindException(
							loaderHeaderCodeMap.get(AdmissionSetupUpdateMapper.PROGRAM_HEADER).getHeaderLabel()
									+ CAN_NOT_BE_EDITABLE,
									programIdFS);
				}
			} else {
				throwBindException(
						loaderHeaderCodeMap.get(AdmissionSetupUpdateMapper.PROGRAM_HEADER).getHeaderLabel() + ERROR,
						programIdFS);
			}

			/**
			 * Batch ID
			 */
			String batchIdFS = fieldSet.readString(AdmissionSetupUpdateMapper.BATCH_HEADER_POS);
			if (batchIdFS != null && !"".equals(batchIdFS)) {

				// The batch must belong to the program just found. The same batch name under
				// another program does not match.
				batch = batchDAO.findByProgramIdAndBatchName(program.getId(), batchIdFS);
				if (batch == null) {
					throwBindException(
							loaderHeaderCodeMap.get(AdmissionSetupUpdateMapper.BATCH_HEADER).getHeaderLabel()
									+ CAN_NOT_BE_EDITABLE,
									batchIdFS);
				}
			} else {
				throwBindException(
						loaderHeaderCodeMap.get(AdmissionSetupUpdateMapper.BATCH_HEADER).getHeaderLabel() + ERROR,
						batchIdFS);
			}

			/**
			 * Seat Type ID
			 */
			String seatTypeIdFS = fieldSet.readString(AdmissionSetupUpdateMapper.SEAT_TYPE_HEADER_POS);
			if (seatTypeIdFS != null && !"".equals(seatTypeIdFS)) {

				// The seat type cell names a seat configuration under the resolved batch. Its seat
				// capacity is used again later as the lower bound for the issuance potential.
				programBatchSeatConfig = programBatchSeatConfigurationDAO.findProgramBatchSeatByBatch(batch.getId(),
						seatTypeIdFS);
				if (programBatchSeatConfig == null) {
					throwBindException(
							loaderHeaderCodeMap.get(AdmissionSetupUpdateMapper.SEAT_TYPE_HEADER).getHeaderLabel()
									+ CAN_NOT_BE_EDITABLE,
									seatTypeIdFS);
				}
			} else {
				throwBindException(
						loaderHeaderCodeMap.get(AdmissionSetupUpdateMapper.SEAT_TYPE_HEADER).getHeaderLabel() + ERROR,
						seatTypeIdFS);
			}

			/**
			 * Selection Process ID
			 */
			String selectionProcessIdFS = fieldSet
					.readString(AdmissionSetupUpdateMapper.SELECTION_PROCESS_HEADER_POS);
			if (selectionProcessIdFS != null && !"".equals(selectionProcessIdFS)) {

				// The selection process comes from the seat configuration, not from the cell. The
				// cell is only compared afterwards with the name of that process's selection
				// process.
				programSelectionProcess = programSelectionProcessDAO
						.findByProgramBatchSeatConfiguration(programBatchSeatConfig.getId());
				// Both setting entities are loaded only for a process with an id. Otherwise they
				// keep the placeholder objects, whose null ids fail the checks just below.
				if (programSelectionProcess != null && programSelectionProcess.getId() != null) {
					applicationSettingConfiguration = applicationSettingConfigurationDAO
							.findByProgramSelectionProcessId(programSelectionProcess.getId());
					programSelectionProcesAdmissionConfiguration = programSelectionProcesAdmissionConfigurationDAO
							.findByProgramSelectionProcessId(programSelectionProcess.getId());
				}
				if (programBatchSeatConfig != null && programSelectionProcess != null && StringUtils.isNotEmpty(programSelectionProcess.getSelectionProcess().getName()) 
						&& !programSelectionProcess.getSelectionProcess().getName().equals(selectionProcessIdFS)) {
					throwBindException(loaderHeaderCodeMap.get(AdmissionSetupUpdateMapper.SELECTION_PROCESS_HEADER)
							.getHeaderLabel() + CAN_NOT_BE_EDITABLE, selectionProcessIdFS);
				}
			} else {
				throwBindException(loaderHeaderCodeMap.get(AdmissionSetupUpdateMapper.SELECTION_PROCESS_HEADER)
						.getHeaderLabel() + ERROR, selectionProcessIdFS);
			}

			// These two checks run whatever the outcome of the selection process comparison. A row
			// whose process lacks an application setting or an admission configuration is reported
			// here before any editable column is read.
			if (applicationSettingConfiguration == null || applicationSettingConfiguration.getId() == null) {
				throwBindException(APPLICATION_SETTING_IS_NOT_CONFIGURED, selectionProcessIdFS);
			}
			if (programSelectionProcesAdmissionConfiguration == null
					|| programSelectionProcesAdmissionConfiguration.getId() == null) {
				throwBindException(ADMISSION_SETTING_IS_NOT_CONFIGURED, selectionProcessIdFS);
			}
			/**
			 * FORM Sale ID
			 */
			String formSaleStatusIdFS = fieldSet.readString(AdmissionSetupUpdateMapper.FORM_SALE_HEADER_POS);
			// The stored flag is turned into the text "Open" or "Closed", and the cell must equal
			// that text exactly.
			if (formSaleStatusIdFS != null && !"".equals(formSaleStatusIdFS)) {

				String formSaleStatus = "";

				// Boolean.TRUE.equals treats a null flag as Closed. A stored true with a cell of
				// "open" in lower case does not match "Open" and is reported as not editable.
				if (programSelectionProcess != null
						&& Boolean.TRUE.equals(programSelectionProcess.getFormSaleStatus())) {
					formSaleStatus = "Open";
				} else {
					formSaleStatus = "Closed";
				}
				
				if (programSelectionProcess != null && StringUtils.isNotEmpty(formSaleStatus)
						&& !formSaleStatus.equals(formSaleStatusIdFS)) {
					throwBindException(
							loaderHeaderCodeMap.get(AdmissionSetupUpdateMapper.FORM_SALE_HEADER).getHeaderLabel()
									+ CAN_NOT_BE_EDITABLE,
									formSaleStatusIdFS);
				}
			} else {
				throwBindException(
						loaderHeaderCodeMap.get(AdmissionSetupUpdateMapper.FORM_SALE_HEADER).getHeaderLabel() + ERROR,
						formSaleStatusIdFS);
			}

			/**
			 * FORM SUBMISSION STATUS ID
			 */
			String formSubmissionStatusIdFS = fieldSet
					.readString(AdmissionSetupUpdateMapper.FORM_SUBMISSION_STATUS_HEADER_POS);
			// Same read-only check as the form sale column, here driven by the form submission
			// flag. Null or false expects "Closed".
			if (formSubmissionStatusIdFS != null && !"".equals(formSubmissionStatusIdFS)) {
				String formSubmissionStatus = "";

				if (programSelectionProcess != null
						&& Boolean.TRUE.equals(programSelectionProcess.getFormSubmissionStatus())) {
					formSubmissionStatus = "Open";
				} else {
					formSubmissionStatus = "Closed";
				}
				if (programSelectionProcess != null && StringUtils.isNotEmpty(formSubmissionStatus)
						&& !formSubmissionStatus.equals(formSubmissionStatusIdFS)) {
					throwBindException(loaderHeaderCodeMap.get(AdmissionSetupUpdateMapper.FORM_SUBMISSION_STATUS_HEADER)
							.getHeaderLabel() + CAN_NOT_BE_EDITABLE, formSubmissionStatusIdFS);
				}
			} else {
				throwBindException(loaderHeaderCodeMap.get(AdmissionSetupUpdateMapper.FORM_SUBMISSION_STATUS_HEADER)
						.getHeaderLabel() + ERROR, formSubmissionStatusIdFS);
			}

			/**
			 * ADMISSION OFFER STATUS ID
			 */
			String admissionOfferStatusIdFS = fieldSet
					.readString(AdmissionSetupUpdateMapper.ADMISSION_OFFER_STATUS_HEADER_POS);
			// Same read-only check, driven by the admission offer flag. Only a stored true expects
			// "Open".
			if (admissionOfferStatusIdFS != null && !"".equals(admissionOfferStatusIdFS)) {
				String admissionOfferStatus = "";
				if (programSelectionProcess != null
						&& Boolean.TRUE.equals(programSelectionProcess.getAdmissionOfferStatus())) {
					admissionOfferStatus = "Open";
				} else {
					admissionOfferStatus = "Closed";
				}

				if (programSelectionProcess != null && StringUtils.isNotEmpty(admissionOfferStatus)
						&& !admissionOfferStatus.equals(admissionOfferStatusIdFS)) {
					throwBindException(loaderHeaderCodeMap.get(AdmissionSetupUpdateMapper.ADMISSION_OFFER_STATUS_HEADER)
							.getHeaderLabel() + CAN_NOT_BE_EDITABLE, admissionOfferStatusIdFS);
				}
			} else {
				throwBindException(loaderHeaderCodeMap.get(AdmissionSetupUpdateMapper.ADMISSION_OFFER_STATUS_HEADER)
						.getHeaderLabel() + ERROR, admissionOfferStatusIdFS);
			}

			/**
			 * ADMISSION CYCLE STATUS ID
			 */
			String admissionCycleStatusIdFS = fieldSet
					.readString(AdmissionSetupUpdateMapper.ADMISSION_CYCLE_STATUS_HEADER_POS);
			// Same read-only check, driven by getWhetherAdmissionOpen. This column confirms the
			// current admission cycle status and cannot change it.
			if (admissionCycleStatusIdFS != null && !"".equals(admissionCycleStatusIdFS)) {
				String admissionCycleStatus = "";
				if (programSelectionProcess != null
						&& Boolean.TRUE.equals(programSelectionProcess.getWhetherAdmissionOpen())) {
					admissionCycleStatus = "Open";
				} else {
					admissionCycleStatus = "Closed";
				}

				if (programSelectionProcess != null && StringUtils.isNotEmpty(admissionCycleStatus)
						&& !admissionCycleStatus.equals(admissionCycleStatusIdFS)) {
					throwBindException(loaderHeaderCodeMap.get(AdmissionSetupUpdateMapper.ADMISSION_CYCLE_STATUS_HEADER)
							.getHeaderLabel() + CAN_NOT_BE_EDITABLE, admissionCycleStatusIdFS);
				}
			} else {
				throwBindException(loaderHeaderCodeMap.get(AdmissionSetupUpdateMapper.ADMISSION_CYCLE_STATUS_HEADER)
						.getHeaderLabel() + ERROR, admissionCycleStatusIdFS);
			}

			/**
			 * Application Form Sale Date
			 */
			String formaSaleStartDateIdFS = fieldSet
					.readString(AdmissionSetupUpdateMapper.APPLICATION_FORM_SALE_START_DATE_HEADER_POS);
			String formaSaleEndDateIdFS = fieldSet
					.readString(AdmissionSetupUpdateMapper.APPLICATION_FORM_SALE_END_DATE_HEADER_POS);
			// The form sale start and end dates are both required. An end equal to the start
			// passes the >= 0 comparison, so a one-day window such as start and end both on the
			// 10th is accepted, while an end on the 9th is reported as the start being after the
			// end.
			if (formaSaleStartDateIdFS != null && !"".equals(formaSaleStartDateIdFS)) {
				Date startDate = commonCodeImportUtility.getConvertedDateFromFieldSet(formaSaleStartDateIdFS, true);
				if (startDate == null) {
					throwBindException(
							loaderHeaderCodeMap.get(AdmissionSetupUpdateMapper.APPLICATION_FORM_SALE_START_DATE_HEADER)
									.getHeaderLabel() + INVALID_DATE_FORMAT,
									formaSaleStartDateIdFS);
				}
				if (formaSaleEndDateIdFS != null && !"".equals(formaSaleEndDateIdFS)) {
					Date endDate = commonCodeImportUtility.getConvertedDateFromFieldSet(formaSaleEndDateIdFS, true);
					if (endDate == null) {
						throwBindException(loaderHeaderCodeMap
								.get(AdmissionSetupUpdateMapper.APPLICATION_FORM_SALE_END_DATE_HEADER)
								.getHeaderLabel() + INVALID_DATE_FORMAT, formaSaleEndDateIdFS);
					}
					if (endDate.compareTo(startDate) >= 0) {
						// The dates are written only when the process has an id and the
						// application setting is not null. They are held on the entity passed out
						// in the model, not saved here.
						if (programSelectionProcess != null && programSelectionProcess.getId() != null) {
							if (applicationSettingConfiguration != null) {
								applicationSettingConfiguration.setFormSaleStartDate(startDate);
								applicationSettingConfiguration.setFormSaleEndDate(endDate);
							}
						}
					} else {
						throwBindException(
								loaderHeaderCodeMap.get(AdmissionSetupUpdateMapper.APPLICATION_FORM_SALE_START_DATE_HEADER)
										.getHeaderLabel() + START_DATE_CAN_NOT_BE_AFTER_END_DATE
										+ loaderHeaderCodeMap
												.get(AdmissionSetupUpdateMapper.APPLICATION_FORM_SALE_END_DATE_HEADER)
												.getHeaderLabel(),
												formaSaleStartDateIdFS);
					}
				} else {
					throwBindException(
							loaderHeaderCodeMap
									.get(AdmissionSetupUpdateMapper.APPLICATION_FORM_SALE_END_DATE_HEADER)
									.getHeaderLabel() + ERROR,
									formaSaleEndDateIdFS);
				}
			} else {
				throwBindException(loaderHeaderCodeMap
						.get(AdmissionSetupUpdateMapper.APPLICATION_FORM_SALE_START_DATE_HEADER).getHeaderLabel()
						+ ERROR, formaSaleStartDateIdFS);
			}

			/**
			 * Application Form Submission Date
			 */
			String formaSubmissionStartDateIdFS = fieldSet
					.readString(AdmissionSetupUpdateMapper.APPLICATION_FORM_SUBMISSION_START_DATE_HEADER_POS);
			String formaSubmissionEndDateIdFS = fieldSet
					.readString(AdmissionSetupUpdateMapper.APPLICATION_FORM_SUBMISSION_END_DATE_HEADER_POS);
			// The form submission window follows the same rules as the form sale window. Both
			// dates are required, the end must not precede the start, and the pair is written only
			// when the process has an id.
			if (formaSubmissionStartDateIdFS != null && !"".equals(formaSubmissionStartDateIdFS)) {
				Date startDate = commonCodeImportUtility.getConvertedDateFromFieldSet(formaSubmissionStartDateIdFS,
						true);
				if (startDate == null) {
					throwBindException(loaderHeaderCodeMap
							.get(AdmissionSetupUpdateMapper.APPLICATION_FORM_SUBMISSION_START_DATE_HEADER)
							.getHeaderLabel() + INVALID_DATE_FORMAT,
							formaSubmissionStartDateIdFS);
				}
				if (formaSubmissionEndDateIdFS != null && !"".equals(formaSubmissionEndDateIdFS)) {
					Date endDate = commonCodeImportUtility.getConvertedDateFromFieldSet(formaSubmissionEndDateIdFS,
							true);
					if (endDate == null) {
						throwBindException(loaderHeaderCodeMap
								.get(AdmissionSetupUpdateMapper.APPLICATION_FORM_SUBMISSION_END_DATE_HEADER)
								.getHeaderLabel() + INVALID_DATE_FORMAT, formaSubmissionEndDateIdFS);
					}
					if (endDate.compareTo(startDate) >= 0) {
						if (programSelectionProcess != null && programSelectionProcess.getId() != null) {
							applicationSettingConfiguration.setFormSubmissionStartDate(startDate);
							applicationSettingConfiguration.setFormSubmissionEndDate(endDate);
						}
					} else {
						throwBindException(loaderHeaderCodeMap
								.get(AdmissionSetupUpdateMapper.APPLICATION_FORM_SUBMISSION_START_DATE_HEADER)
								.getHeaderLabel() + START_DATE_CAN_NOT_BE_AFTER_END_DATE
								+ loaderHeaderCodeMap
										.get(AdmissionSetupUpdateMapper.APPLICATION_FORM_SUBMISSION_END_DATE_HEADER)
										.getHeaderLabel(),
										formaSubmissionStartDateIdFS);
					}
				} else {
					throwBindException(loaderHeaderCodeMap
							.get(AdmissionSetupUpdateMapper.APPLICATION_FORM_SUBMISSION_END_DATE_HEADER)
							.getHeaderLabel() + ERROR, formaSubmissionEndDateIdFS);
				}
			} else {
				throwBindException(loaderHeaderCodeMap
						.get(AdmissionSetupUpdateMapper.APPLICATION_FORM_SUBMISSION_START_DATE_HEADER)
						.getHeaderLabel() + ERROR, formaSubmissionStartDateIdFS);
			}

			/**
			 * OFFER LETTER APPLICATION
			 */
			String offerLetterApplicationTypeFS = fieldSet
					.readString(AdmissionSetupUpdateMapper.OFFER_LETTER_APPLICATION_HEADER_POS);
			// The cell is lower-cased and checked against the YesNoEnum codes, so any casing of a
			// valid code is accepted. Anything accepted that is not "Yes" in some casing sets the
			// flag to false.
			if (offerLetterApplicationTypeFS != null && !"".equals(offerLetterApplicationTypeFS)) {
				if (!yesNoEnumSet.contains(offerLetterApplicationTypeFS.toLowerCase())) {
					throwBindException(loaderHeaderCodeMap
							.get(AdmissionSetupUpdateMapper.OFFER_LETTER_APPLICATION_HEADER).getHeaderLabel()
							+ INVALID_DROPDOWN_VALUE, offerLetterApplicationTypeFS);
				} else if (offerLetterApplicationTypeFS.equalsIgnoreCase("Yes")) {
					programSelectionProcesAdmissionConfiguration.setWhetherofferLetterApplicable(true);
				} else {
					programSelectionProcesAdmissionConfiguration.setWhetherofferLetterApplicable(false);
				}
			} else if (loaderHeaderCodeMap.get(AdmissionSetupUpdateMapper.OFFER_LETTER_APPLICATION_HEADER)
					.getIsMandatory().equals(true)) {
				throwBindException(
						loaderHeaderCodeMap.get(AdmissionSetupUpdateMapper.OFFER_LETTER_APPLICATION_HEADER)
								.getHeaderLabel() + ERROR,
								offerLetterApplicationTypeFS);
			} 	else {
				programSelectionProcesAdmissionConfiguration.setWhetherofferLetterApplicable(false);
			}

			/**
			 * Admission Offer Application Date
			 */
			String admissionOfferStartDateIdFS = fieldSet
					.readString(AdmissionSetupUpdateMapper.ADMISSION_OFFER_START_DATE_HEADER_POS);
			String admissionOfferEndDateIdFS = fieldSet
					.readString(AdmissionSetupUpdateMapper.ADMISSION_OFFER_END_DATE_HEADER_POS);
			// The admission offer dates depend on the offer letter flag. With Yes, both dates are
			// required and the end must be on or after the start. With No, both must be blank and
			// both stored dates are cleared. A filled start date is always parsed, even after the
			// flag check has reported an error.
			if (admissionOfferStartDateIdFS != null && !"".equals(admissionOfferStartDateIdFS)) {

				// A filled start date with the flag set to No is reported as a cell that should be
				// blank.
				if (programSelectionProcesAdmissionConfiguration.getWhetherofferLetterApplicable()
						.equals(Boolean.FALSE)) {
					throwBindException(loaderHeaderCodeMap.get(AdmissionSetupUpdateMapper.ADMISSION_OFFER_START_DATE_HEADER)
							.getHeaderLabel()+ SHOULD_BE_BLANK + WHEN
							+ loaderHeaderCodeMap.get(AdmissionSetupUpdateMapper.OFFER_LETTER_APPLICATION_HEADER).getHeaderLabel()
							+ IS_SELECTED_AS_NO, admissionOfferStartDateIdFS);
				}
				Date startDate = commonCodeImportUtility.getConvertedDateFromFieldSet(admissionOfferStartDateIdFS,
						true);
				if (startDate == null) {
					throwBindException(loaderHeaderCodeMap
							.get(AdmissionSetupUpdateMapper.ADMISSION_OFFER_START_DATE_HEADER).getHeaderLabel()
							+ INVALID_DATE_FORMAT, admissionOfferStartDateIdFS);
				}
				if (admissionOfferEndDateIdFS != null && !"".equals(admissionOfferEndDateIdFS)) {
					if (programSelectionProcesAdmissionConfiguration.getWhetherofferLetterApplicable()
							.equals(Boolean.FALSE)) {
						throwBindException(loaderHeaderCodeMap
								.get(AdmissionSetupUpdateMapper.ADMISSION_OFFER_END_DATE_HEADER).getHeaderLabel()
								+ SHOULD_BE_BLANK + WHEN
								+ loaderHeaderCodeMap.get(AdmissionSetupUpdateMapper.OFFER_LETTER_APPLICATION_HEADER).getHeaderLabel()
								+ IS_SELECTED_AS_NO, admissionOfferEndDateIdFS);
					}
					Date endDate = commonCodeImportUtility.getConvertedDateFromFieldSet(admissionOfferEndDateIdFS, true);
					if (endDate == null) {
						throwBindException(loaderHeaderCodeMap
								.get(AdmissionSetupUpdateMapper.ADMISSION_OFFER_END_DATE_HEADER).getHeaderLabel()
								+ INVALID_DATE_FORMAT, admissionOfferEndDateIdFS);
					}
					// An end equal to the start is accepted. Both dates are written only when the
					// admission configuration has an id.
					if (endDate.compareTo(startDate) >= 0) {
						if (programSelectionProcesAdmissionConfiguration != null
								&& programSelectionProcesAdmissionConfiguration.getId() != null) {
							programSelectionProcesAdmissionConfiguration.setAdmissionOfferStartDate(startDate);
							programSelectionProcesAdmissionConfiguration.setAdmissionOfferEndDate(endDate);
						}					} else {
							throwBindException(loaderHeaderCodeMap
									.get(AdmissionSetupUpdateMapper.ADMISSION_OFFER_START_DATE_HEADER)
									.getHeaderLabel() + START_DATE_CAN_NOT_BE_AFTER_END_DATE
									+ loaderHeaderCodeMap.get(AdmissionSetupUpdateMapper.ADMISSION_OFFER_END_DATE_HEADER)
											.getHeaderLabel(),
											admissionOfferStartDateIdFS);
						}
				} else {
					// The start is filled but the end is blank. With Yes this is reported as an
					// error. Otherwise only the end date is cleared, and the stored start date is
					// left as loaded.
					if (programSelectionProcesAdmissionConfiguration.getWhetherofferLetterApplicable()
							.equals(Boolean.TRUE)) {
						throwBindException(loaderHeaderCodeMap
								.get(AdmissionSetupUpdateMapper.ADMISSION_OFFER_END_DATE_HEADER).getHeaderLabel()
								+ ERROR + WHEN
								+ loaderHeaderCodeMap.get(AdmissionSetupUpdateMapper.OFFER_LETTER_APPLICATION_HEADER).getHeaderLabel()
								+ IS_SELECTED_AS_YES, admissionOfferEndDateIdFS);
					} else {
						programSelectionProcesAdmissionConfiguration.setAdmissionOfferEndDate(null);
					}
				}
			} else {
				// The start is blank. With Yes this is an error. With No, a filled end date is an
				// error. In the remaining case both stored dates are cleared.
				if (programSelectionProcesAdmissionConfiguration.getWhetherofferLetterApplicable()
						.equals(Boolean.TRUE)) {
					throwBindException(loaderHeaderCodeMap
							.get(AdmissionSetupUpdateMapper.ADMISSION_OFFER_START_DATE_HEADER).getHeaderLabel()
							+ ERROR + WHEN
							+ loaderHeaderCodeMap.get(AdmissionSetupUpdateMapper.OFFER_LETTER_APPLICATION_HEADER).getHeaderLabel()
							+ IS_SELECTED_AS_YES, admissionOfferStartDateIdFS);
				} else if (programSelectionProcesAdmissionConfiguration.getWhetherofferLetterApplicable()
						.equals(Boolean.FALSE)
						&& StringUtils.isNotBlank(admissionOfferEndDateIdFS)) {
					throwBindException(loaderHeaderCodeMap
							.get(AdmissionSetupUpdateMapper.ADMISSION_OFFER_END_DATE_HEADER).getHeaderLabel()
							+ SHOULD_BE_BLANK + WHEN
							+ loaderHeaderCodeMap.get(AdmissionSetupUpdateMapper.OFFER_LETTER_APPLICATION_HEADER).getHeaderLabel()
							+ IS_SELECTED_AS_NO, admissionOfferEndDateIdFS);
				} else {
					programSelectionProcesAdmissionConfiguration.setAdmissionOfferStartDate(null);
					programSelectionProcesAdmissionConfiguration.setAdmissionOfferEndDate(null);
				}
			}

			/**
			 * Offer Letter Issue Process
			 */
			String offerLetterIssueIdFS = fieldSet
					.readString(AdmissionSetupUpdateMapper.OFFER_LETTER_ISSUE_PROCESS_HEADER_POS);
			// The issue process must be blank when the offer letter flag is No. With Yes it is
			// required.
			if (offerLetterIssueIdFS != null && !"".equals(offerLetterIssueIdFS)) {
				if (programSelectionProcesAdmissionConfiguration.getWhetherofferLetterApplicable()
						.equals(Boolean.FALSE)) {
					throwBindException(loaderHeaderCodeMap
							.get(AdmissionSetupUpdateMapper.OFFER_LETTER_ISSUE_PROCESS_HEADER).getHeaderLabel()
							+ SHOULD_BE_BLANK + WHEN
							+ loaderHeaderCodeMap.get(AdmissionSetupUpdateMapper.OFFER_LETTER_APPLICATION_HEADER).getHeaderLabel()
							+ IS_SELECTED_AS_NO, offerLetterIssueIdFS);
				}

				// The match ignores case through the lower-cased set. The value is stored
				// upper-cased, so a PromotionType code typed in any casing is saved in one form.
				if (offerIssueProcessSet.contains(offerLetterIssueIdFS.toLowerCase())) {
					programSelectionProcesAdmissionConfiguration
							.setOfferLetterIssueProcess(offerLetterIssueIdFS.toUpperCase());
				} else {
					throwBindException(loaderHeaderCodeMap
							.get(AdmissionSetupUpdateMapper.OFFER_LETTER_ISSUE_PROCESS_HEADER).getHeaderLabel()
							+ INVALID_DROPDOWN_VALUE, offerLetterIssueIdFS);
				}
			} else {
				if (programSelectionProcesAdmissionConfiguration.getWhetherofferLetterApplicable()
						.equals(Boolean.TRUE)) {
					throwBindException(loaderHeaderCodeMap
							.get(AdmissionSetupUpdateMapper.OFFER_LETTER_ISSUE_PROCESS_HEADER).getHeaderLabel()
							+ ERROR + WHEN
							+ loaderHeaderCodeMap.get(AdmissionSetupUpdateMapper.OFFER_LETTER_APPLICATION_HEADER).getHeaderLabel()
							+ IS_SELECTED_AS_YES, offerLetterIssueIdFS);
				} else {
					programSelectionProcesAdmissionConfiguration.setOfferLetterIssueProcess(null);
				}
			}

			/** Max Days To Accept Offer Letter **/
			String maxDaysToAcceptOfferLetterIdFS = fieldSet
					.readString(AdmissionSetupUpdateMapper.MAX_DAYS_TO_ACCEPT_OFFER_HEADER_POS);
			// Filled only when the offer letter flag is Yes. The text must parse as a non-negative
			// int of at most five characters. A blank cell clears the stored limit.
			if (maxDaysToAcceptOfferLetterIdFS != null && !"".equals(maxDaysToAcceptOfferLetterIdFS)) {
				if (programSelectionProcesAdmissionConfiguration.getWhetherofferLetterApplicable()
						.equals(Boolean.FALSE)) {
					throwBindException(loaderHeaderCodeMap
							.get(AdmissionSetupUpdateMapper.MAX_DAYS_TO_ACCEPT_OFFER_HEADER).getHeaderLabel()
							+ SHOULD_BE_BLANK + WHEN
							+ loaderHeaderCodeMap.get(AdmissionSetupUpdateMapper.OFFER_LETTER_APPLICATION_HEADER).getHeaderLabel()
							+ IS_SELECTED_AS_NO, maxDaysToAcceptOfferLetterIdFS);
				}
				try {
					// Integer.parseInt accepts an optional leading sign. "+7" therefore parses to
					// 7, while "7.5" or "seven" throw and land in the catch below.
					Integer maxDaysToAcceptOfferLetter = Integer.parseInt(maxDaysToAcceptOfferLetterIdFS);
					programSelectionProcesAdmissionConfiguration.setOfferLetterAcceptDaysLimit(maxDaysToAcceptOfferLetter);
					// The parsed value is stored before the sign check, so a negative value such
					// as -3 is already on the entity when it is reported. Any exception raised
					// inside this try, including a BindException, is caught below and reported
					// with the same invalid-format message.
					if (programSelectionProcesAdmissionConfiguration.getOfferLetterAcceptDaysLimit() < 0) {
						throwBindException(loaderHeaderCodeMap
								.get(AdmissionSetupUpdateMapper.MAX_DAYS_TO_ACCEPT_OFFER_HEADER).getHeaderLabel()
								+ INVALID_INTEGER_FORMAT, maxDaysToAcceptOfferLetterIdFS);
					}
				} catch (Exception e) {
					throwBindException(loaderHeaderCodeMap
							.get(AdmissionSetupUpdateMapper.MAX_DAYS_TO_ACCEPT_OFFER_HEADER).getHeaderLabel()
							+ INVALID_INTEGER_FORMAT, maxDaysToAcceptOfferLetterIdFS);
				}
				// The length is checked on the raw text after parsing. "123456" parses but has six
				// characters and is rejected, while "00012" passes with the value 12.
				if (maxDaysToAcceptOfferLetterIdFS.length() > 5) {
					throwBindException(loaderHeaderCodeMap
							.get(AdmissionSetupUpdateMapper.MAX_DAYS_TO_ACCEPT_OFFER_HEADER).getHeaderLabel()
							+ INTEGER_LENGTH_EXCEEDS, maxDaysToAcceptOfferLetterIdFS);
				}
			} else {
				programSelectionProcesAdmissionConfiguration.setOfferLetterAcceptDaysLimit(null);
			}

			/** Offer Letter Expiry Date **/
			String offerLetterExpiryDateIdFS = fieldSet
					.readString(AdmissionSetupUpdateMapper.OFFER_LETTER_EXPIRY_DATE_HEADER_POS);
			// The expiry date must be blank when the offer letter flag is No. A blank cell clears
			// the stored expiry date.
			if (offerLetterExpiryDateIdFS != null && !"".equals(offerLetterExpiryDateIdFS)) {
				if (programSelectionProcesAdmissionConfiguration.getWhetherofferLetterApplicable()
						.equals(Boolean.FALSE)) {
					throwBindException(loaderHeaderCodeMap
							.get(AdmissionSetupUpdateMapper.OFFER_LETTER_EXPIRY_DATE_HEADER).getHeaderLabel()
							+ SHOULD_BE_BLANK + WHEN
							+ loaderHeaderCodeMap.get(AdmissionSetupUpdateMapper.OFFER_LETTER_APPLICATION_HEADER).getHeaderLabel()
							+ IS_SELECTED_AS_NO, offerLetterExpiryDateIdFS);
				}
				Date offerLetterExpiryDate = commonCodeImportUtility
						.getConvertedDateFromFieldSet(offerLetterExpiryDateIdFS, true);
				if (offerLetterExpiryDate == null) {
					throwBindException(loaderHeaderCodeMap
							.get(AdmissionSetupUpdateMapper.OFFER_LETTER_EXPIRY_DATE_HEADER).getHeaderLabel()
							+ INVALID_DATE_FORMAT, offerLetterExpiryDateIdFS);
				}
				// The expiry is compared with the admission offer end date that is on the entity
				// at this point, which is the value set or cleared earlier in this call. An expiry
				// on the same day as that end date is accepted.
				if (offerLetterExpiryDate
						.compareTo(programSelectionProcesAdmissionConfiguration.getAdmissionOfferEndDate()) >= 0) {
					programSelectionProcesAdmissionConfiguration.setOfferLetterExpiryDate(offerLetterExpiryDate);
				} else {
					throwBindException(loaderHeaderCodeMap
							.get(AdmissionSetupUpdateMapper.OFFER_LETTER_EXPIRY_DATE_HEADER).getHeaderLabel()
							+ EXPIRY_DATE_ERROR
							+ loaderHeaderCodeMap.get(AdmissionSetupUpdateMapper.ADMISSION_OFFER_END_DATE_HEADER)
									.getHeaderLabel(),
									offerLetterExpiryDateIdFS);
				}
			} else {
				programSelectionProcesAdmissionConfiguration.setOfferLetterExpiryDate(null);
			}

			/** OFFER LETTER ISSUANCE POTENTIAL **/
			String offerLetterIssuancePotentialFS = fieldSet
					.readString(AdmissionSetupUpdateMapper.OFFER_LETTER_ISSUANCE_POTENTIAL_POS);
			// isNotBlank already excludes empty text, so the isEmpty test adds nothing to the
			// decision.
			if (StringUtils.isNotBlank(offerLetterIssuancePotentialFS) && !offerLetterIssuancePotentialFS.isEmpty()) {
				Boolean isValidOfferLetterIssuancePotential = commonCodeImportUtility
						.isValidOfferLetterIssuancePotential(offerLetterIssuancePotentialFS);
				// The seat capacity of the seat configuration resolved for this row is the lower
				// bound.
				Integer seatCapacity = programBatchSeatConfig.getSeatCapacity();
				if (Boolean.TRUE.equals(isValidOfferLetterIssuancePotential)) {
					Integer offerLetterIssuancePotential = Integer.parseInt(offerLetterIssuancePotentialFS);
					// Worked example: with a seat capacity of 30, "25" is rejected with the
					// seat-capacity message, while "30" or "40" is stored.
					if (offerLetterIssuancePotential >= seatCapacity) {
						programSelectionProcesAdmissionConfiguration.setOfferLetterIssuancePotential(offerLetterIssuancePotential);
					}else {
						throwBindException(
								loaderHeaderCodeMap
										.get(AdmissionSetupUpdateMapper.OFFER_LETTER_ISSUANCE_POTENTIAL_HEADER)
										.getHeaderLabel() + OFFER_LETTER_ISSUANCE_POTENTIAL_VAIDATE_SEATCAPACITY,
										offerLetterIssuancePotentialFS);
					}
				} else {
					throwBindException(
							loaderHeaderCodeMap
									.get(AdmissionSetupUpdateMapper.OFFER_LETTER_ISSUANCE_POTENTIAL_HEADER)
									.getHeaderLabel() + OFFER_LETTER_ISSUANCE_POTENTIAL_VAIDATE,
									offerLetterIssuancePotentialFS);
				}
			} 	else if (loaderHeaderCodeMap.get(AdmissionSetupUpdateMapper.OFFER_LETTER_ISSUANCE_POTENTIAL_HEADER)
					.getIsMandatory().equals(true)) {
				throwBindException(
						loaderHeaderCodeMap.get(AdmissionSetupUpdateMapper.OFFER_LETTER_ISSUANCE_POTENTIAL_HEADER)
								.getHeaderLabel() + ERROR,
								offerLetterIssuancePotentialFS);
			}  else {
				programSelectionProcesAdmissionConfiguration.setOfferLetterIssuancePotential(null);
			}
			
			/** Provision Offer Applicable **/
			String provisionOfferApplicationTypeFS = fieldSet
					.readString(AdmissionSetupUpdateMapper.PROVISION_OFFER_APPLICABLE_HEADER_POS);
			// Parsed the same way as the offer letter flag. Invalid text is reported and leaves
			// the provisional flag as loaded.
			if (provisionOfferApplicationTypeFS != null && !"".equals(provisionOfferApplicationTypeFS)) {
				if (!yesNoEnumSet.contains(provisionOfferApplicationTypeFS.toLowerCase())) {
					throwBindException(loaderHeaderCodeMap
							.get(AdmissionSetupUpdateMapper.PROVISION_OFFER_APPLICABLE_HEADER).getHeaderLabel()
							+ INVALID_DROPDOWN_VALUE, provisionOfferApplicationTypeFS);
				} else if (provisionOfferApplicationTypeFS.equalsIgnoreCase("Yes")) {
					programSelectionProcesAdmissionConfiguration.setWhetherProvisionalOfferApplicable(true);
				} else {
					programSelectionProcesAdmissionConfiguration.setWhetherProvisionalOfferApplicable(false);
				}
				// Provisional offers cannot be switched on without offer letters. Offer letter No
				// combined with provisional Yes is reported as "should be No".
				if (programSelectionProcesAdmissionConfiguration.getWhetherofferLetterApplicable()
						.equals(Boolean.FALSE)
						&& programSelectionProcesAdmissionConfiguration.getWhetherProvisionalOfferApplicable()
								.equals(Boolean.TRUE)) {
					throwBindException(loaderHeaderCodeMap
							.get(AdmissionSetupUpdateMapper.PROVISION_OFFER_APPLICABLE_HEADER).getHeaderLabel()
							+ SHOULD_BE_NO + WHEN
							+ loaderHeaderCodeMap.get(AdmissionSetupUpdateMapper.OFFER_LETTER_APPLICATION_HEADER)
									.getHeaderLabel()
							+ IS_SELECTED_AS_NO,
							provisionOfferApplicationTypeFS);
				}
			} 	else if (loaderHeaderCodeMap.get(AdmissionSetupUpdateMapper.PROVISION_OFFER_APPLICABLE_HEADER)
					.getIsMandatory().equals(true)) {
				throwBindException(loaderHeaderCodeMap.get(AdmissionSetupUpdateMapper.PROVISION_OFFER_APPLICABLE_HEADER)
						.getHeaderLabel() + ERROR, provisionOfferApplicationTypeFS);
			}  else {
				programSelectionProcesAdmissionConfiguration.setWhetherProvisionalOfferApplicable(false);
			}

			/** Provisional Admission Offer Date **/
			String provisionalOfferStartDateIdFS = fieldSet
					.readString(AdmissionSetupUpdateMapper.PROVISION_OFFER_START_DATE_HEADER_POS);
			String provisionalOfferEndDateIdFS = fieldSet
					.readString(AdmissionSetupUpdateMapper.PROVISION_OFFER_END_DATE_HEADER_POS);
			// The provisional offer window mirrors the admission offer window, keyed on the
			// provisional flag. With Yes both dates are required and the end must not precede the
			// start. With No both must be blank and are cleared.
			if (provisionalOfferStartDateIdFS != null && !"".equals(provisionalOfferStartDateIdFS)) {

				if (programSelectionProcesAdmissionConfiguration.getWhetherProvisionalOfferApplicable()
						.equals(Boolean.FALSE)) {
					throwBindException(loaderHeaderCodeMap
							.get(AdmissionSetupUpdateMapper.PROVISION_OFFER_START_DATE_HEADER).getHeaderLabel()
							+ SHOULD_BE_BLANK + WHEN
							+ loaderHeaderCodeMap.get(AdmissionSetupUpdateMapper.PROVISION_OFFER_APPLICABLE_HEADER)
									.getHeaderLabel()
							+ IS_SELECTED_AS_NO, provisionalOfferStartDateIdFS);
				}
				Date startDate = commonCodeImportUtility.getConvertedDateFromFieldSet(provisionalOfferStartDateIdFS,
						true);
				if (startDate == null) {
					throwBindException(loaderHeaderCodeMap
							.get(AdmissionSetupUpdateMapper.PROVISION_OFFER_START_DATE_HEADER).getHeaderLabel()
							+ INVALID_DATE_FORMAT, provisionalOfferStartDateIdFS);
				}
				if (provisionalOfferEndDateIdFS != null && !"".equals(provisionalOfferEndDateIdFS)) {
					if (programSelectionProcesAdmissionConfiguration.getWhetherProvisionalOfferApplicable()
							.equals(Boolean.FALSE)) {
						throwBindException(loaderHeaderCodeMap
								.get(AdmissionSetupUpdateMapper.PROVISION_OFFER_END_DATE_HEADER)
								.getHeaderLabel() + SHOULD_BE_BLANK + WHEN
								+ loaderHeaderCodeMap.get(AdmissionSetupUpdateMapper.PROVISION_OFFER_APPLICABLE_HEADER)
										.getHeaderLabel()
								+ IS_SELECTED_AS_NO, provisionalOfferEndDateIdFS);
					}
					Date endDate = commonCodeImportUtility.getConvertedDateFromFieldSet(provisionalOfferEndDateIdFS,
							true);
					if (endDate == null) {
						throwBindException(loaderHeaderCodeMap
								.get(AdmissionSetupUpdateMapper.PROVISION_OFFER_END_DATE_HEADER).getHeaderLabel()
								+ INVALID_DATE_FORMAT, provisionalOfferEndDateIdFS);
					}
					// An equal start and end are accepted. The dates are written to the Pro*
					// fields only when the admission configuration has an id.
					if (endDate.compareTo(startDate) >= 0) {
						if (programSelectionProcesAdmissionConfiguration != null
								&& programSelectionProcesAdmissionConfiguration.getId() != null) {
							programSelectionProcesAdmissionConfiguration.setProAdmissionOfferStartDate(startDate);
							programSelectionProcesAdmissionConfiguration.setProAdmissionOfferEndDate(endDate);
						}					} else {
							throwBindException(loaderHeaderCodeMap
									.get(AdmissionSetupUpdateMapper.PROVISION_OFFER_START_DATE_HEADER)
									.getHeaderLabel() + START_DATE_CAN_NOT_BE_AFTER_END_DATE
									+ loaderHeaderCodeMap.get(AdmissionSetupUpdateMapper.PROVISION_OFFER_END_DATE_HEADER)
											.getHeaderLabel(),
											provisionalOfferStartDateIdFS);
						}
				} else {
					// The start is filled but the end is blank. With Yes this is an error, whose
					// message names the offer letter column's label. Otherwise only the
					// provisional end date is cleared.
					if (programSelectionProcesAdmissionConfiguration.getWhetherProvisionalOfferApplicable()
							.equals(Boolean.TRUE)) {
						throwBindException(loaderHeaderCodeMap
								.get(AdmissionSetupUpdateMapper.PROVISION_OFFER_END_DATE_HEADER)
								.getHeaderLabel() + ERROR + WHEN
								+ loaderHeaderCodeMap.get(AdmissionSetupUpdateMapper.OFFER_LETTER_APPLICATION_HEADER)
										.getHeaderLabel()
								+ IS_SELECTED_AS_YES, provisionalOfferEndDateIdFS);
					} else {
						programSelectionProcesAdmissionConfiguration.setProAdmissionOfferEndDate(null);
					}
				}
			} else {
				// The start is blank. Provisional Yes is an error, and provisional No with a
				// filled end date is an error. Otherwise both provisional dates are cleared.
				if (programSelectionProcesAdmissionConfiguration.getWhetherProvisionalOfferApplicable()
						.equals(Boolean.TRUE)) {
					throwBindException(loaderHeaderCodeMap
							.get(AdmissionSetupUpdateMapper.PROVISION_OFFER_START_DATE_HEADER).getHeaderLabel()
							+ ERROR + WHEN
							+ loaderHeaderCodeMap.get(AdmissionSetupUpdateMapper.PROVISION_OFFER_APPLICABLE_HEADER)
									.getHeaderLabel()
							+ IS_SELECTED_AS_YES, provisionalOfferStartDateIdFS);
				} else if (programSelectionProcesAdmissionConfiguration.getWhetherProvisionalOfferApplicable()
						.equals(Boolean.FALSE) && StringUtils.isNotBlank(provisionalOfferEndDateIdFS)) {
					throwBindException(loaderHeaderCodeMap
							.get(AdmissionSetupUpdateMapper.PROVISION_OFFER_END_DATE_HEADER).getHeaderLabel()
							+ SHOULD_BE_BLANK + WHEN
							+ loaderHeaderCodeMap.get(AdmissionSetupUpdateMapper.PROVISION_OFFER_APPLICABLE_HEADER)
									.getHeaderLabel()
							+ IS_SELECTED_AS_NO, provisionalOfferEndDateIdFS);
				} else {
					programSelectionProcesAdmissionConfiguration.setProAdmissionOfferStartDate(null);
					programSelectionProcesAdmissionConfiguration.setProAdmissionOfferEndDate(null);
				}
			}

			/** Provisional Offer Letter Issue Process **/
			String provisionalOfferLetterIssueIdFS = fieldSet
					.readString(AdmissionSetupUpdateMapper.PROVISION_OFFER_LETTER_ISSUE_PROCESS_HEADER_POS);
			// The provisional issue process uses the same PromotionType set as the regular one, is
			// stored upper-cased, and is required or forbidden according to the provisional flag.
			if (provisionalOfferLetterIssueIdFS != null && !"".equals(provisionalOfferLetterIssueIdFS)) {
				if (programSelectionProcesAdmissionConfiguration.getWhetherProvisionalOfferApplicable()
						.equals(Boolean.FALSE)) {
					throwBindException(loaderHeaderCodeMap
							.get(AdmissionSetupUpdateMapper.PROVISION_OFFER_LETTER_ISSUE_PROCESS_HEADER)
							.getHeaderLabel() + SHOULD_BE_BLANK + WHEN
							+ loaderHeaderCodeMap.get(AdmissionSetupUpdateMapper.PROVISION_OFFER_APPLICABLE_HEADER)
									.getHeaderLabel()
							+ IS_SELECTED_AS_NO, provisionalOfferLetterIssueIdFS);
				}
				if (offerIssueProcessSet.contains(provisionalOfferLetterIssueIdFS.toLowerCase())) {
					programSelectionProcesAdmissionConfiguration
							.setProOfferLetterIssueProcess(provisionalOfferLetterIssueIdFS.toUpperCase());
				} else {
					throwBindException(loaderHeaderCodeMap
							.get(AdmissionSetupUpdateMapper.PROVISION_OFFER_LETTER_ISSUE_PROCESS_HEADER)
							.getHeaderLabel() + INVALID_DROPDOWN_VALUE, provisionalOfferLetterIssueIdFS);
				}
			} else {
				if (programSelectionProcesAdmissionConfiguration.getWhetherProvisionalOfferApplicable()
						.equals(Boolean.TRUE)) {
					throwBindException(loaderHeaderCodeMap
							.get(AdmissionSetupUpdateMapper.PROVISION_OFFER_LETTER_ISSUE_PROCESS_HEADER)
							.getHeaderLabel() + ERROR + WHEN
							+ loaderHeaderCodeMap.get(AdmissionSetupUpdateMapper.PROVISION_OFFER_APPLICABLE_HEADER)
									.getHeaderLabel()
							+ IS_SELECTED_AS_YES, provisionalOfferLetterIssueIdFS);
				} else {
					programSelectionProcesAdmissionConfiguration.setProOfferLetterIssueProcess(null);
				}
			}

			/** Max Days To Accept Provisional Offer Letter **/
			String maxDaysToAcceptProvisionalOfferLetterIdFS = fieldSet
					.readString(AdmissionSetupUpdateMapper.MAX_DAYS_TO_ACCEPT_PROVISIONAL_OFFER_HEADER_POS);
			// Same parsing rules as the regular acceptance limit: a non-negative int of at most
			// five characters. It is allowed only when the provisional flag is Yes, and a blank
			// cell clears it.
			if (maxDaysToAcceptProvisionalOfferLetterIdFS != null
					&& !"".equals(maxDaysToAcceptProvisionalOfferLetterIdFS)) {
				if (programSelectionProcesAdmissionConfiguration.getWhetherProvisionalOfferApplicable()
						.equals(Boolean.FALSE)) {
					throwBindException(loaderHeaderCodeMap
							.get(AdmissionSetupUpdateMapper.MAX_DAYS_TO_ACCEPT_PROVISIONAL_OFFER_HEADER)
							.getHeaderLabel() + SHOULD_BE_BLANK + WHEN
							+ loaderHeaderCodeMap.get(AdmissionSetupUpdateMapper.PROVISION_OFFER_APPLICABLE_HEADER)
									.getHeaderLabel()
							+ IS_SELECTED_AS_NO, maxDaysToAcceptProvisionalOfferLetterIdFS);
				}
				try {
					Integer maxDaysToAcceptProvisionalOfferLetter = Integer
							.parseInt(maxDaysToAcceptProvisionalOfferLetterIdFS);
					programSelectionProcesAdmissionConfiguration
							.setProOfferLetterAcceptDaysLimit(maxDaysToAcceptProvisionalOfferLetter);
					if (programSelectionProcesAdmissionConfiguration.getProOfferLetterAcceptDaysLimit() < 0) {
						throwBindException(loaderHeaderCodeMap
								.get(AdmissionSetupUpdateMapper.MAX_DAYS_TO_ACCEPT_PROVISIONAL_OFFER_HEADER)
								.getHeaderLabel() + INVALID_INTEGER_FORMAT,
								maxDaysToAcceptProvisionalOfferLetterIdFS);
					}
				} catch (Exception e) {
					throwBindException(loaderHeaderCodeMap
							.get(AdmissionSetupUpdateMapper.MAX_DAYS_TO_ACCEPT_PROVISIONAL_OFFER_HEADER)
							.getHeaderLabel() + INVALID_INTEGER_FORMAT,
							maxDaysToAcceptProvisionalOfferLetterIdFS);
				}
				if (maxDaysToAcceptProvisionalOfferLetterIdFS.length() > 5) {
					throwBindException(loaderHeaderCodeMap
							.get(AdmissionSetupUpdateMapper.MAX_DAYS_TO_ACCEPT_PROVISIONAL_OFFER_HEADER)
							.getHeaderLabel() + INTEGER_LENGTH_EXCEEDS,
							maxDaysToAcceptProvisionalOfferLetterIdFS);
				}
			} else {
				programSelectionProcesAdmissionConfiguration.setProOfferLetterAcceptDaysLimit(null);
			}

			/** Provisional Offer Letter Expiry Date **/
			String provisionalOfferLetterExpiryDateIdFS = fieldSet
					.readString(AdmissionSetupUpdateMapper.PROVISION_OFFER_LETTER_EXPIRY_DATE_HEADER_POS);
			// Must be blank when the provisional flag is No. A blank cell clears the stored
			// provisional expiry date.
			if (provisionalOfferLetterExpiryDateIdFS != null && !"".equals(provisionalOfferLetterExpiryDateIdFS)) {
				if (programSelectionProcesAdmissionConfiguration.getWhetherProvisionalOfferApplicable()
						.equals(Boolean.FALSE)) {
					throwBindException(loaderHeaderCodeMap
							.get(AdmissionSetupUpdateMapper.PROVISION_OFFER_LETTER_EXPIRY_DATE_HEADER)
							.getHeaderLabel() + SHOULD_BE_BLANK + WHEN
							+ loaderHeaderCodeMap.get(AdmissionSetupUpdateMapper.PROVISION_OFFER_APPLICABLE_HEADER)
									.getHeaderLabel()
							+ IS_SELECTED_AS_NO, provisionalOfferLetterExpiryDateIdFS);
				}
				Date provisionalOfferLetterExpiryDate = commonCodeImportUtility
						.getConvertedDateFromFieldSet(provisionalOfferLetterExpiryDateIdFS, true);
				if (provisionalOfferLetterExpiryDate == null) {
					throwBindException(loaderHeaderCodeMap
							.get(AdmissionSetupUpdateMapper.PROVISION_OFFER_LETTER_EXPIRY_DATE_HEADER)
							.getHeaderLabel() + INVALID_DATE_FORMAT,
							provisionalOfferLetterExpiryDateIdFS);
				}
				// Compared with the provisional offer end date held on the entity after the
				// provisional window step above. A same-day expiry passes.
				if (provisionalOfferLetterExpiryDate
						.compareTo(programSelectionProcesAdmissionConfiguration.getProAdmissionOfferEndDate()) >= 0) {
					programSelectionProcesAdmissionConfiguration.setProOfferLetterExpiryDate(provisionalOfferLetterExpiryDate);
				} else {
					throwBindException(loaderHeaderCodeMap
							.get(AdmissionSetupUpdateMapper.PROVISION_OFFER_LETTER_EXPIRY_DATE_HEADER)
							.getHeaderLabel() + EXPIRY_DATE_ERROR
							+ loaderHeaderCodeMap.get(AdmissionSetupUpdateMapper.PROVISION_OFFER_END_DATE_HEADER)
									.getHeaderLabel(),
									provisionalOfferLetterExpiryDateIdFS);
				}
			} else {
				programSelectionProcesAdmissionConfiguration.setProOfferLetterExpiryDate(null);
			}
			
			/** ADMISSION PROCESS START DATE **/
			String admissionProcessStartDateIdFS = fieldSet
					.readString(AdmissionSetupUpdateMapper.ADMISSION_PROCESS_START_DATE_HEADER_POS);
			String admissionProcessEndDateIdFS = fieldSet
					.readString(AdmissionSetupUpdateMapper.ADMISSION_PROCESS_END_DATE_HEADER_POS);
			// The admission process dates are always required, whatever the yes/no flags say. They
			// are written without an id check, because the configuration was already confirmed to
			// exist.
			if (admissionProcessStartDateIdFS != null && !"".equals(admissionProcessStartDateIdFS)) {
				Date startDate = commonCodeImportUtility.getConvertedDateFromFieldSet(admissionProcessStartDateIdFS,
						true);
				if (startDate == null) {
					throwBindException(loaderHeaderCodeMap
							.get(AdmissionSetupUpdateMapper.ADMISSION_PROCESS_START_DATE_HEADER).getHeaderLabel()
							+ INVALID_DATE_FORMAT, admissionProcessStartDateIdFS);
				}
				if (admissionProcessEndDateIdFS != null && !"".equals(admissionProcessEndDateIdFS)) {
					Date endDate = commonCodeImportUtility.getConvertedDateFromFieldSet(admissionProcessEndDateIdFS,
							true);
					if (endDate == null) {
						throwBindException(loaderHeaderCodeMap
								.get(AdmissionSetupUpdateMapper.ADMISSION_PROCESS_END_DATE_HEADER).getHeaderLabel()
								+ INVALID_DATE_FORMAT, admissionProcessEndDateIdFS);
					}
					// The end is stored as lastDateForAdmission. The two values set here become
					// the inclusive bounds for the reference letter deadline checked later in this
					// call.
					if (endDate.compareTo(startDate) >= 0) {
						programSelectionProcesAdmissionConfiguration.setAdmissionProcessStartDate(startDate);
						programSelectionProcesAdmissionConfiguration.setLastDateForAdmission(endDate);
					} else {
						throwBindException(loaderHeaderCodeMap
								.get(AdmissionSetupUpdateMapper.ADMISSION_PROCESS_START_DATE_HEADER).getHeaderLabel()
								+ START_DATE_CAN_NOT_BE_AFTER_END_DATE
								+ loaderHeaderCodeMap.get(AdmissionSetupUpdateMapper.ADMISSION_PROCESS_END_DATE_HEADER)
										.getHeaderLabel(),
										admissionProcessStartDateIdFS);
					}
				} else {
					throwBindException(loaderHeaderCodeMap
							.get(AdmissionSetupUpdateMapper.ADMISSION_PROCESS_END_DATE_HEADER).getHeaderLabel()
							+ ERROR, admissionProcessEndDateIdFS);
				}
			} else {
				throwBindException(loaderHeaderCodeMap.get(AdmissionSetupUpdateMapper.ADMISSION_PROCESS_START_DATE_HEADER)
						.getHeaderLabel() + ERROR, admissionProcessStartDateIdFS);
			}

			/** Allow Back Date Admission **/
			String allowBackDateAdmisisonTypeFS = fieldSet
					.readString(AdmissionSetupUpdateMapper.ALLOW_BACK_DATE_ADMISSION_HEADER_POS);
			// A valid cell sets the back-date flag to true only for "YES" in any casing. A blank
			// optional cell sets it to false.
			if (allowBackDateAdmisisonTypeFS != null && !"".equals(allowBackDateAdmisisonTypeFS)) {
				if (!yesNoEnumSet.contains(allowBackDateAdmisisonTypeFS.toLowerCase())) {
					throwBindException(loaderHeaderCodeMap
							.get(AdmissionSetupUpdateMapper.ALLOW_BACK_DATE_ADMISSION_HEADER).getHeaderLabel()
							+ INVALID_DROPDOWN_VALUE, allowBackDateAdmisisonTypeFS);
				} else {
					programSelectionProcesAdmissionConfiguration.setWhetherAllowBackDateAdmission(allowBackDateAdmisisonTypeFS.equalsIgnoreCase("YES"));
				}
			} 	else if (loaderHeaderCodeMap.get(AdmissionSetupUpdateMapper.ALLOW_BACK_DATE_ADMISSION_HEADER)
					.getIsMandatory().equals(true)) {
				throwBindException(loaderHeaderCodeMap.get(AdmissionSetupUpdateMapper.ALLOW_BACK_DATE_ADMISSION_HEADER)
						.getHeaderLabel() + ERROR, allowBackDateAdmisisonTypeFS);
			} else {
				programSelectionProcesAdmissionConfiguration.setWhetherAllowBackDateAdmission(false);
			}

			/** Back Days **/
			String backDaysTypeFS = fieldSet.readString(AdmissionSetupUpdateMapper.BACK_DAYS_HEADER_POS);
			// Back days must be blank when back-dated admission is No. Otherwise the text must
			// parse as a non-negative int of at most five characters. A blank cell clears the
			// stored value.
			if (backDaysTypeFS != null && !"".equals(backDaysTypeFS)) {
				if (programSelectionProcesAdmissionConfiguration.getWhetherAllowBackDateAdmission()
						.equals(Boolean.FALSE)) {
					throwBindException(loaderHeaderCodeMap.get(AdmissionSetupUpdateMapper.BACK_DAYS_HEADER).getHeaderLabel()
							+ SHOULD_BE_BLANK + WHEN
							+ loaderHeaderCodeMap.get(AdmissionSetupUpdateMapper.ALLOW_BACK_DATE_ADMISSION_HEADER)
									.getHeaderLabel()
							+ IS_SELECTED_AS_NO, backDaysTypeFS);
				}
				try {
					// As with the acceptance limits, the value is stored before the sign check,
					// and errors raised inside the try share the catch's invalid-format message.
					programSelectionProcesAdmissionConfiguration.setAdmissionBackDays(Integer.parseInt(backDaysTypeFS));
					if (programSelectionProcesAdmissionConfiguration.getAdmissionBackDays() < 0) {
						throwBindException(loaderHeaderCodeMap.get(AdmissionSetupUpdateMapper.BACK_DAYS_HEADER)
								.getHeaderLabel() + INVALID_INTEGER_FORMAT, backDaysTypeFS);
					}

				} catch (Exception e) {
					throwBindException(loaderHeaderCodeMap.get(AdmissionSetupUpdateMapper.BACK_DAYS_HEADER)
							.getHeaderLabel() + INVALID_INTEGER_FORMAT, backDaysTypeFS);
				}
				if (backDaysTypeFS.length() > 5) {
					throwBindException(loaderHeaderCodeMap.get(AdmissionSetupUpdateMapper.BACK_DAYS_HEADER)
							.getHeaderLabel() + INTEGER_LENGTH_EXCEEDS, backDaysTypeFS);
				}
			} else {
				programSelectionProcesAdmissionConfiguration.setAdmissionBackDays(null);
			}

			/** Allow Trail Admission **/
			String allowTrialAdmisisonTypeFS = fieldSet
					.readString(AdmissionSetupUpdateMapper.ALLOW_TRIAL_ADMISSIONS_HEADER_POS);
			// Parsed like the back-date flag: "YES" in any casing is true, and a blank optional
			// cell is false.
			if (allowTrialAdmisisonTypeFS != null && !"".equals(allowTrialAdmisisonTypeFS)) {
				if (!yesNoEnumSet.contains(allowTrialAdmisisonTypeFS.toLowerCase())) {
					throwBindException(loaderHeaderCodeMap
							.get(AdmissionSetupUpdateMapper.ALLOW_TRIAL_ADMISSIONS_HEADER).getHeaderLabel()
							+ INVALID_DROPDOWN_VALUE, allowTrialAdmisisonTypeFS);
				} else {
					programSelectionProcesAdmissionConfiguration.setWhetherTrialAdmissionAllowed(allowTrialAdmisisonTypeFS.equalsIgnoreCase("YES"));
				}

			} 	else if (loaderHeaderCodeMap.get(AdmissionSetupUpdateMapper.ALLOW_TRIAL_ADMISSIONS_HEADER)
					.getIsMandatory().equals(true)) {
				throwBindException(loaderHeaderCodeMap.get(AdmissionSetupUpdateMapper.ALLOW_TRIAL_ADMISSIONS_HEADER)
						.getHeaderLabel() + ERROR, allowTrialAdmisisonTypeFS);
			}  else {
				programSelectionProcesAdmissionConfiguration.setWhetherTrialAdmissionAllowed(false);
			}

			/** Trail End Date **/
			String trailEndDateIdFS = fieldSet.readString(AdmissionSetupUpdateMapper.TRAIL_END_DATE_HEADER_POS);
			if (trailEndDateIdFS != null && !"".equals(trailEndDateIdFS)) {
				// The trial end date is examined only when the trial flag cell itself is filled.
				// If that cell is blank, a filled end date is neither validated nor stored.
				if (allowTrialAdmisisonTypeFS != null && !"".equals(allowTrialAdmisisonTypeFS)) {
					if (programSelectionProcesAdmissionConfiguration.getWhetherTrialAdmissionAllowed()
							.equals(Boolean.FALSE)) {
						throwBindException(loaderHeaderCodeMap.get(AdmissionSetupUpdateMapper.TRAIL_END_DATE_HEADER)
								.getHeaderLabel() + SHOULD_BE_BLANK + WHEN
								+ loaderHeaderCodeMap.get(AdmissionSetupUpdateMapper.ALLOW_TRIAL_ADMISSIONS_HEADER)
										.getHeaderLabel()
								+ IS_SELECTED_AS_NO, trailEndDateIdFS);
					}
					Date trialEndDate = commonCodeImportUtility.getConvertedDateFromFieldSet(trailEndDateIdFS, true);
					if (trialEndDate == null) {
						throwBindException(loaderHeaderCodeMap.get(AdmissionSetupUpdateMapper.TRAIL_END_DATE_HEADER)
								.getHeaderLabel() + INVALID_DATE_FORMAT, trailEndDateIdFS);
					}
					// The date is compared with the current instant from new Date(), so the result
					// can depend on the time of day at which the import runs. It is written only
					// when the configuration has an id.
					if (trialEndDate.compareTo(new Date()) >= 0) {
						if (programSelectionProcesAdmissionConfiguration != null
								&& programSelectionProcesAdmissionConfiguration.getId() != null) {
							programSelectionProcesAdmissionConfiguration.setTrialAdmissionEndDate(trialEndDate);
						}					} else {
							throwBindException(loaderHeaderCodeMap.get(AdmissionSetupUpdateMapper.TRAIL_END_DATE_HEADER)
									.getHeaderLabel() + CURRENT_OR_FUTURE_DATE, trailEndDateIdFS);
						}
				}
			} else {
				// With trial admissions allowed, a blank end date is reported as an error.
				// Otherwise the stored trial end date is cleared.
				if (programSelectionProcesAdmissionConfiguration.getWhetherTrialAdmissionAllowed()
						.equals(Boolean.TRUE)) {
					throwBindException(
							loaderHeaderCodeMap.get(AdmissionSetupUpdateMapper.TRAIL_END_DATE_HEADER).getHeaderLabel()
									+ ERROR + WHEN
									+ loaderHeaderCodeMap.get(AdmissionSetupUpdateMapper.ALLOW_TRIAL_ADMISSIONS_HEADER)
											.getHeaderLabel()
									+ IS_SELECTED_AS_YES,
									trailEndDateIdFS);
				} else {
					programSelectionProcesAdmissionConfiguration.setTrialAdmissionEndDate(null);
				}
			}

			/** Allow Provisional Admission **/
			String allowProvisionalAdmisisonTypeFS = fieldSet
					.readString(AdmissionSetupUpdateMapper.ALLOW_PROVISIONAL_ADMISSIONS_HEADER_POS);
			// A valid cell sets the flag to true only for "YES" in any casing. A blank optional
			// cell sets it to false, which makes the confirmation deadline below a blank-only
			// column.
			if (allowProvisionalAdmisisonTypeFS != null && !"".equals(allowProvisionalAdmisisonTypeFS)) {
				if (!yesNoEnumSet.contains(allowProvisionalAdmisisonTypeFS.toLowerCase())) {
					throwBindException(loaderHeaderCodeMap
							.get(AdmissionSetupUpdateMapper.ALLOW_PROVISIONAL_ADMISSIONS_HEADER).getHeaderLabel()
							+ INVALID_DROPDOWN_VALUE, allowProvisionalAdmisisonTypeFS);
				} else {
					programSelectionProcesAdmissionConfiguration.setAllowProvisionalAdmission(allowProvisionalAdmisisonTypeFS.equalsIgnoreCase("YES"));
				}

			}	else if (loaderHeaderCodeMap.get(AdmissionSetupUpdateMapper.ALLOW_PROVISIONAL_ADMISSIONS_HEADER)
					.getIsMandatory().equals(true)) {
				throwBindException(loaderHeaderCodeMap.get(AdmissionSetupUpdateMapper.ALLOW_PROVISIONAL_ADMISSIONS_HEADER)
						.getHeaderLabel() + ERROR, allowProvisionalAdmisisonTypeFS);
			}  else {
				programSelectionProcesAdmissionConfiguration.setAllowProvisionalAdmission(false);
			}

			/** Last Date To Fulfill Confirmation Requirements **/
			String lastDateToFulfillConfirmationIdFS = fieldSet
					.readString(AdmissionSetupUpdateMapper.LAST_DATE_TO_FULFILL_CONFIRMATION_REQUIREMENTS_HEADER_POS);
			// The confirmation deadline must be blank when provisional admission is No. With Yes
			// it is required, parsed, and must not be before the current instant.
			if (lastDateToFulfillConfirmationIdFS != null && !"".equals(lastDateToFulfillConfirmationIdFS)) {
				if (programSelectionProcesAdmissionConfiguration.getAllowProvisionalAdmission()
						.equals(Boolean.FALSE)) {
					throwBindException(
							loaderHeaderCodeMap
									.get(AdmissionSetupUpdateMapper.LAST_DATE_TO_FULFILL_CONFIRMATION_REQUIREMENTS_HEADER)
									.getHeaderLabel() + SHOULD_BE_BLANK + WHEN
									+ loaderHeaderCodeMap
											.get(AdmissionSetupUpdateMapper.ALLOW_PROVISIONAL_ADMISSIONS_HEADER)
											.getHeaderLabel()
									+ IS_SELECTED_AS_NO,
									lastDateToFulfillConfirmationIdFS);
				}
				// Only this branch parses and stores the date, so a filled cell is written only
				// when the flag is true.
				if (programSelectionProcesAdmissionConfiguration != null
						&& programSelectionProcesAdmissionConfiguration.getAllowProvisionalAdmission()
								.equals(Boolean.TRUE)) {
					Date lastDateToFulfillConfirmation = commonCodeImportUtility
							.getConvertedDateFromFieldSet(lastDateToFulfillConfirmationIdFS, true);
					if (lastDateToFulfillConfirmation == null) {
						throwBindException(loaderHeaderCodeMap
								.get(AdmissionSetupUpdateMapper.LAST_DATE_TO_FULFILL_CONFIRMATION_REQUIREMENTS_HEADER)
								.getHeaderLabel() + INVALID_DATE_FORMAT, lastDateToFulfillConfirmationIdFS);
					}
					if (lastDateToFulfillConfirmation.compareTo(new Date()) >= 0) {
						programSelectionProcesAdmissionConfiguration.setLastDateForConfirmation(lastDateToFulfillConfirmation);
					} else {
						throwBindException(loaderHeaderCodeMap
								.get(AdmissionSetupUpdateMapper.LAST_DATE_TO_FULFILL_CONFIRMATION_REQUIREMENTS_HEADER)
								.getHeaderLabel() + CURRENT_OR_FUTURE_DATE, lastDateToFulfillConfirmationIdFS);
					}

				}
			} 	else if (programSelectionProcesAdmissionConfiguration.getAllowProvisionalAdmission()
					.equals(true)) {
				throwBindException(
						loaderHeaderCodeMap
								.get(AdmissionSetupUpdateMapper.LAST_DATE_TO_FULFILL_CONFIRMATION_REQUIREMENTS_HEADER)
								.getHeaderLabel() + ERROR + WHEN
								+ loaderHeaderCodeMap.get(AdmissionSetupUpdateMapper.ALLOW_PROVISIONAL_ADMISSIONS_HEADER)
										.getHeaderLabel()
								+ IS_SELECTED_AS_YES,
								lastDateToFulfillConfirmationIdFS);
			}  else {
				programSelectionProcesAdmissionConfiguration.setLastDateForConfirmation(null);
			}
			
			/** Approval Authority **/
			String approvalAuthorityFS = fieldSet
					.readString(AdmissionSetupUpdateMapper.APPROVAL_AUTHORITY_HEADER_POS);
			
			// The approver is chosen by the code between the first "[" and the next "]". For
			// example, "Name [F123]" looks up "F123". Text with no brackets, or empty brackets,
			// gives no code and is reported as an invalid dropdown value.
			if (approvalAuthorityFS != null && !"".equals(approvalAuthorityFS)) {
				String facultyCode = StringUtils.substringBetween(approvalAuthorityFS, "[", "]");
				/** finding user based on the code given inside brackets **/
				User user = StringUtils.isNotBlank(facultyCode) ? userService.findUsersByCode(facultyCode) : null;
				if(user != null) {
					programSelectionProcesAdmissionConfiguration.setApproverAuthority(user);
				} else {
					throwBindException(loaderHeaderCodeMap.get(AdmissionSetupUpdateMapper.APPROVAL_AUTHORITY_HEADER).getHeaderLabel()
							+ INVALID_DROPDOWN_VALUE, approvalAuthorityFS);
				}
			} else if (loaderHeaderCodeMap.get(AdmissionSetupUpdateMapper.APPROVAL_AUTHORITY_HEADER).getIsMandatory().equals(true)) {
				throwBindException(loaderHeaderCodeMap.get(AdmissionSetupUpdateMapper.APPROVAL_AUTHORITY_HEADER).getHeaderLabel() + ERROR,
						approvalAuthorityFS);
			} else {
				programSelectionProcesAdmissionConfiguration.setApproverAuthority(null);
			}

			/** REFERENCE LETTER SUBMISSION DEADLINE **/
			String referenceLetterSubmissionDeadlineFS = fieldSet
					.readString(AdmissionSetupUpdateMapper.REFERENCE_LETTER_SUBMISSION_DEADLINE_HEADER_POS);
			
			// The reference letter deadline must be a valid date inside the admission process
			// window set earlier in this call. A blank cell is an error only for a mandatory
			// header; otherwise it clears the stored deadline.
			if (referenceLetterSubmissionDeadlineFS != null && !"".equals(referenceLetterSubmissionDeadlineFS)) {
				Date referenceLetterSubmissionDeadline = commonCodeImportUtility
						.getConvertedDateFromFieldSet(referenceLetterSubmissionDeadlineFS, true);
				if (referenceLetterSubmissionDeadline == null) {
					throwBindException(loaderHeaderCodeMap
							.get(AdmissionSetupUpdateMapper.REFERENCE_LETTER_SUBMISSION_DEADLINE_HEADER).getHeaderLabel()
							+ INVALID_DATE_FORMAT, referenceLetterSubmissionDeadlineFS);
				}
				// Both bounds are inclusive. With an admission process window from the 1st to the
				// 31st, a deadline on the 1st or the 31st passes, while one on the 32nd day, that
				// is the next month's 1st, is reported as outside the range.
				if (referenceLetterSubmissionDeadline.compareTo(programSelectionProcesAdmissionConfiguration.getAdmissionProcessStartDate()) >= 0 && referenceLetterSubmissionDeadline.compareTo(programSelectionProcesAdmissionConfiguration.getLastDateForAdmission()) <= 0 ) {
					programSelectionProcesAdmissionConfiguration.setReferenceLetterSubmissionDeadline(referenceLetterSubmissionDeadline);
				} else {
					throwBindException(loaderHeaderCodeMap
							.get(AdmissionSetupUpdateMapper.REFERENCE_LETTER_SUBMISSION_DEADLINE_HEADER).getHeaderLabel()
							+ SHOULD_BE_BETWEEN
							+ loaderHeaderCodeMap.get(AdmissionSetupUpdateMapper.ADMISSION_PROCESS_START_DATE_HEADER)
									.getHeaderLabel()
							+ AND
							+ loaderHeaderCodeMap.get(AdmissionSetupUpdateMapper.ADMISSION_PROCESS_END_DATE_HEADER)
									.getHeaderLabel(),
									referenceLetterSubmissionDeadlineFS);
				}
			} else if (loaderHeaderCodeMap.get(AdmissionSetupUpdateMapper.REFERENCE_LETTER_SUBMISSION_DEADLINE_HEADER).getIsMandatory().equals(true)) {
				throwBindException(loaderHeaderCodeMap.get(AdmissionSetupUpdateMapper.REFERENCE_LETTER_SUBMISSION_DEADLINE_HEADER).getHeaderLabel() + ERROR,
						referenceLetterSubmissionDeadlineFS);
			} else {
				programSelectionProcesAdmissionConfiguration.setReferenceLetterSubmissionDeadline(null);
			}
			
			/** Remarks */
			String remarkFS = fieldSet.readString(AdmissionSetupUpdateMapper.REMARKS_HEADER_POS);
			// Remarks may be up to 255 characters, so exactly 255 passes and 256 is rejected. They
			// are stored only when the configuration has an id.
			if (remarkFS != null && !"".equals(remarkFS)) {
				if (remarkFS.length() <= 255) {
					if (programSelectionProcesAdmissionConfiguration != null
							&& programSelectionProcesAdmissionConfiguration.getId() != null) {
						programSelectionProcesAdmissionConfiguration.setRemark(remarkFS);
					}
				} else {
					throwBindException(
							loaderHeaderCodeMap.get(AdmissionSetupUpdateMapper.REMARKS_HEADER).getHeaderLabel()
							+ LENGTH_EXCEEDS, remarkFS);
				}
			} else if (loaderHeaderCodeMap.get(AdmissionSetupUpdateMapper.REMARKS_HEADER).getIsMandatory()
					.equals(true)) {
				throwBindException(
						loaderHeaderCodeMap.get(AdmissionSetupUpdateMapper.REMARKS_HEADER).getHeaderLabel()
								+ ERROR,
								remarkFS);
			} else {
				programSelectionProcesAdmissionConfiguration.setRemark(null);
			}
			// Both entities go into the model as modified in memory, carrying every value set
			// above. The model's row number is the one-based file line, counting the header line.
			wsAdmissionSetupUpdateMapperModel.setApplicationSettingConfiguration(applicationSettingConfiguration);
			wsAdmissionSetupUpdateMapperModel
					.setProgramSelectionProcesAdmissionConfiguration(programSelectionProcesAdmissionConfiguration);
			wsAdmissionSetupUpdateMapperModel.setRowNumber(rowNumber + 1);	
		}
		// This line is reached only when the call finishes without an exception. A row whose
		// checks raise one leaves the counter unchanged.
		rowNumber++;
		return wsAdmissionSetupUpdateMapperModel;
	}

	/**
	 * Fills yesNoEnumSet with each YesNoEnum code value in lower case. An empty or null list
	 * leaves the set empty, and every yes/no cell is then reported as an invalid dropdown value.
	 */
	private void initializeYesNoSetMap() {
		List<YesNoEnum> list = YesNoEnum.getyesNoEnums();
		if (!CollectionUtils.isEmpty(list)) {
		list.forEach(yesNoEnum -> yesNoEnumSet.add(yesNoEnum.getCodeValue().toLowerCase()));
		}
	}
	
	/**
	 * Fills offerIssueProcessSet with each PromotionType code value in lower case. Because the
	 * issue process cells are checked against this set and then stored upper-cased, the stored
	 * value is a valid code only when the PromotionType codes are themselves upper case.
	 */
	private void initializeOfferIssueProcessSetMap() {
		List<PromotionType> list = PromotionType.getPromotionTypes();
		if (!CollectionUtils.isEmpty(list)) {
		list.forEach(promotionType -> offerIssueProcessSet.add(promotionType.getCodeValue().toLowerCase()));
		}
	}
}
