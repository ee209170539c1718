/*
 * Turns one delimited row of a passout-status upload into a PassOutDataModel for a Spring Batch
 * step, raising a BindException at the first failed check. Columns that the loader header
 * configuration hides are removed from a fixed 36-slot layout, and the later slots shift down;
 * that configuration loads on the first row and stays in instance fields. Each remaining cell is
 * trimmed and mandatory cells are checked, then the student record is fetched by admission code
 * and visible cells are compared with it. Ceremony, pending flags, dates, progression status and
 * award are then applied to that record, which is returned.
 */
package in.oblaro.academia.server.batch.mapper;

import in.oblaro.academia.common.enumeration.IsAttendingCeremonyEnum;
import in.oblaro.academia.common.wsentity.WSBasicCeremonyData;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.dao.CeremonyDAO;
import in.oblaro.academia.server.dao.CompletionCheckListDAO;
import in.oblaro.academia.server.dao.DropDownDAO;
import in.oblaro.academia.server.dao.ProgramCompletionAwardTypeCSMDAO;
import in.oblaro.academia.server.dao.ProgramDAO;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.CompletionCheckList;
import in.oblaro.academia.server.entity.LoaderHeader;
import in.oblaro.academia.server.entity.ProgramCompletionAwardTypeCSM;
import in.oblaro.academia.server.entity.ProgressionStatus;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.PassOutDataModel;
import in.oblaro.academia.server.service.AcademyLocationService;
import in.oblaro.academia.server.service.LoaderHeaderService;
import in.oblaro.academia.server.service.ProgramBatchStudentService;
import in.oblaro.academia.server.service.ProgramCategoryService;
import in.oblaro.academia.server.service.ProgressionStatusService;
import in.oblaro.academia.server.service.StandardMasterService;
import in.oblaro.academia.server.util.DAOUtil;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.stream.Collectors;

import org.apache.commons.lang.StringUtils;
import org.springframework.batch.item.file.mapping.FieldSetMapper;
import org.springframework.batch.item.file.transform.FieldSet;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.validation.BindException;

/**
 * Field-set mapper for the passout status loader. One instance keeps the header configuration it
 * loads on its first row, so every row it maps shares the same visible and mandatory column sets.
 */
public class PassoutStatusUpdateMapper extends CommonLoaderMapper implements FieldSetMapper<PassOutDataModel> {

	/**
	 * Date patterns passed to DAOUtil.convertStringToDate. getConvertedDateFromFieldSet chooses
	 * one by matching the text's shape against a regular expression, so a pattern is used only
	 * when its shape appears in that chain.
	 */
	private static final String D_M_YYYY2 = "d/M/yyyy";

	private static final String D_M_YY2 = "d/M/yy";

	private static final String D_M_YYYY = "d-M-yyyy";

	private static final String D_M_YY = "d-M-yy";

	private static final String YYYY_M_D = "yyyy-M-d";

	private static final String DD_MM_YYYY2 = "dd/MM/yyyy";

	private static final String DD_MM_YYYY = "dd-MM-yyyy";

	private static final String DD_MM_YY2 = "dd/MM/yy";

	private static final String DD_MM_YY = "dd-MM-yy";

	private static final String YYYY_MM_DD2 = "yyyy/MM/dd";

	private static final String YYYY_MM_DD = "yyyy-MM-dd";

	private static final String D_MM_YY = "d-MM-yy";

	private static final String D_MM_YY2 = "d/MM/yy";

	private static final String D_MM_YYYY = "d-MM-yyyy";

	private static final String D_MM_YYYY2 = "d/MM/yyyy";

	private static final String DD_M_YY = "dd-M-yy";

	private static final String DD_M_YY2 = "dd/M/yy";

	private static final String DD_M_YYYY = "dd-M-yyyy";

	private static final String DD_M_YYYY2 = "dd/M/yyyy";

	/**
	 * Despite its name, this holds a month-first pattern with a four-digit year. It is the last
	 * resort for slash dates that cannot be read day first.
	 */
	private static final String MM_DD_YY = "MM/dd/yyyy";

	/**
	 * Looks up the student's current passout record by admission code. That record is the model
	 * the mapper fills in and returns.
	 */
	@Autowired
	private ProgramBatchStudentService programBatchStudentService;

	@Autowired
	private ProgressionStatusService progressionStatusService;

	/**
	 * Acts only as a gate: a row is refused when no completion checklist exists for the student's
	 * location, program, batch and seat type.
	 */
	@Autowired
	private CompletionCheckListDAO completionCheckListDAO;

	/**
	 * Resolves a ceremony from the id taken from the part of the ceremony cell before the slash.
	 */
	@Autowired
	private CeremonyDAO ceremonyDAO;

	@Autowired
	@Qualifier("dropDownDAO")
	private DropDownDAO dropDownDAO;

	/**
	 * Finds award types by the pass degree comment text; the first result is the one applied.
	 */
	@Autowired
	private ProgramCompletionAwardTypeCSMDAO programCompletionAwardTypeCSMDAO;

	/**
	 * Supplies the "Bypass Passout Rules" setting. Every call of mapFieldSet rejects the row
	 * unless this returns true.
	 */
	@Autowired
	private StandardMasterService standardMastersService;

	/**
	 * Gives the logged-in academy location id. It is used both to choose the header terminology
	 * and to find the program by code.
	 */
	@Autowired
	private AcademiaHelper academiaHelper;

	/**
	 * Loads the logged-in location so its terminology can be read on the first row.
	 */
	@Autowired
	private AcademyLocationService academyLocationService;

	/**
	 * Loads the header configuration for the passoutStatusUpdate loader, keyed by header code.
	 */
	@Autowired
	private LoaderHeaderService loaderHeaderService;

	/**
	 * Finds the program by code within a location; its id is read from the returned WSNameValue.
	 */
	@Autowired
	private ProgramDAO programDAO;

	/**
	 * Returns the categories of the resolved program, which are compared with the categories the
	 * award allows.
	 */
	@Autowired
	private ProgramCategoryService programCategoryService;

	/**
	 * Null until the first row is mapped. Its non-null value is what stops the header
	 * configuration and the three derived maps from being loaded again.
	 */
	private Map<String, LoaderHeader> loaderHeaderCodeMap;

	/**
	 * Maps header code to label for columns that are both mandatory and visible, so a hidden
	 * mandatory column is never required. The label names the column in "can't be empty" messages.
	 */
	private Map<String, String> loaderMandatoryColumnsMap = new LinkedHashMap<>();

	/**
	 * Maps header code to label for visible columns. Only these columns are cross-checked against
	 * the stored record, and their labels name the column in messages.
	 */
	private Map<String, String> loaderVisibleColumnsMap = new LinkedHashMap<>();

	/**
	 * Holds the header codes of hidden columns. Its Boolean values are always false and only the
	 * keys are used, to drop those columns from the layout.
	 */
	private Map<String, Boolean> loaderNotVisibleColumnsMap = new LinkedHashMap<>();

	/**
	 * Header codes. They key both the column layout and the loader header maps, so they must equal
	 * the codes the header configuration returns.
	 */
	private static final String STUDENT_ID = "STUDENT_ID";
	private static final String STUDENT_FULL_NAME = "STUDENT_FULL_NAME";
	private static final String SU_NUMBER = "SU_NUMBER";
	private static final String ADMISSION_CODE = "ADMISSION_CODE";
	private static final String ACADEMY_LOCATIONS = "ACADEMY_LOCATIONS";
	private static final String ACADEMIC_TERM = "ACADEMIC_TERM";
	private static final String PROGRAM_GROUP = "PROGRAM_GROUP";
	private static final String PROGRAM_CODE_NAME = "PROGRAM_CODE_NAME";
	private static final String BATCH_NAME = "BATCH_NAME";
	private static final String BATCH_YEAR = "BATCH_YEAR";
	private static final String CURRENT_PERIOD = "CURRENT_PERIOD";
	private static final String SEAT_TYPE = "SEAT_TYPE";
	private static final String PERIOD_YEAR = "PERIOD_YEAR";
	private static final String PAYMENT_PENDING = "PAYMENT_PENDING";
	private static final String REFUND_PENDING = "REFUND_PENDING";
	private static final String DOCUMENT_PENDING = "DOCUMENT_PENDING";
	private static final String CERTIFICATE_PENDING = "CERTIFICATE_PENDING";
	private static final String CHECKLIST_PENDING = "CHECKLIST_PENDING";
	private static final String TOTAL_CREDIT_REQUIRED = "TOTAL_CREDIT_REQUIRED";
	private static final String TOTAL_OBTAINED_CREDIT = "TOTAL_OBTAINED_CREDIT";
	private static final String CEREMONY_CODE_NAME = "CEREMONY_CODE_NAME";
	private static final String IS_ATTENDING_CEREMONY = "IS_ATTENDING_CEREMONY";
	private static final String CHOICE = "CHOICE";
	private static final String ADDRESS = "ADDRESS";
	private static final String REASON = "REASON";
	private static final String CURRENT_PROMOTION_STATUS = "CURRENT_PROMOTION_STATUS";
	private static final String CALCULATED_PASSOUT_STATUS = "CALCULATED_PASSOUT_STATUS";
	private static final String PASS_DEGREE_COMMENT = "PASS_DEGREE_COMMENT";
	private static final String EFFECTIVE_PASSOUT_DATE = "EFFECTIVE_PASSOUT_DATE";
	private static final String APPROVAL_DATE = "APPROVAL_DATE";
	private static final String PROGRAM_GROUP_FINANCE = "PROGRAM_GROUP_FINANCE";
	private static final String STUDENT_STATUS = "STUDENT_STATUS";
	private static final String PASSED_ALL_CURRENTLY_ENROLLED_MODULES = "PASSED_ALL_CURRENTLY_ENROLLED_MODULES";
	private static final String POTENTIAL_CUM_LAUDE = "POTENTIAL_CUM_LAUDE";
	private static final String EFFECTIVE_PASSOUT_COMMUNICATION_DATE = "EFFECTIVE_PASSOUT_COMMUNICATION_DATE";

	/**
	 * Error texts. A header name is joined with a suffix, so "Admission Code" plus CANNOT_BE_EMPTY
	 * gives "Admission Code can't be empty or Null".
	 */
	private static final String ADMISSION_CODE_HEADER = "Admission Code";

	private static final String PROGRAM_CODE_NAME_HEADER = "Program Code/Name";

	private static final String CEREMONY_CODE_NAME_INVALID = "Ceremony Code is not valid";

	private static final String CALCULATED_PROGRESSION_STATUS_HEADER = "Calculated Passout Status";

	private static final String APPROVAL_DATE_HEADER_INVALID = "Invalid Approval Date";

	private static final String EFFECTIVE_PASSOUT_DATE_INVALID = "Invalid Effective Passout Date";

	private static final String COMPLETE_COMPLETION_SETTING_NOT_DONE = "Completion settings have not been completed for this program, batch, period, or seat type";

	private static final String REQUIRED_CONFIGURATION_IS_MISSING = "Required Configuration Is Missing For Bypass Degree Passout Rules";

	private static final String CANNOT_BE_EMPTY = " can't be empty or Null";

	private static final String IS_NOT_VALID = " is not valid";

	/**
	 * Loader code passed to the header lookup to pick this upload's column configuration.
	 */
	private static final String IMPORT_UTILITY_MASTER_CODE = "passoutStatusUpdate";

	private static final String EFFECTIVE_PASSOUT_COMMUNICATION_DATE_INVALID = "Invalid Effective Passout Communication Date";

	private static final String EFFECTIVE_PASSOUT_COMMUNICATION_DATE_FUTURE = "Effective Passout Communication Date must be a future date.";

	private static final String EFFECTIVE_PASSOUT_DATE_GREATER_THEN_OR_EQUAL = "Effective Passout Date must be greater than or equal to the current date.";

	private static final String INVALID_AWARD_TYPE = "Invalid Award Type";

	/**
	 * Builds the model for one row, and the order matters. Cells are read and checked for
	 * emptiness before the database lookup, the lookup must succeed before the cross-checks, and
	 * dates, status and award are applied last.
	 */
	@Override
	public PassOutDataModel mapFieldSet(FieldSet fieldSet) throws BindException {

		// The bypass setting is read on every row. A null or false result rejects the row before
		// any cell is read, so this loader works only while that configuration is switched on.
		Boolean byPassPromotionEligibilityRule = false;
		// This is for configuration check for bypassing the checks of degree passout
		byPassPromotionEligibilityRule = standardMastersService.getByPassPromotionEligibilityRule("Bypass Passout Rules");
		if (byPassPromotionEligibilityRule != null && byPassPromotionEligibilityRule == true) {
			byPassPromotionEligibilityRule = true;
		}
		if (byPassPromotionEligibilityRule == null || byPassPromotionEligibilityRule == false) {
			throwBindException(REQUIRED_CONFIGURATION_IS_MISSING, "");
		}

		// Default file positions for the full layout, one per header code in file order. The map
		// is built fresh for each row because hidden columns are removed from it below.
		// CEREMONY_DATE is never read, but it keeps its slot so the positions after it stay
		// correct.
		Map<String, Integer> columnIndexMap = new LinkedHashMap<>();
		columnIndexMap.put(STUDENT_ID, 0);
		columnIndexMap.put(STUDENT_FULL_NAME, 1);
		columnIndexMap.put(SU_NUMBER, 2);
		columnIndexMap.put(ADMISSION_CODE, 3);
		columnIndexMap.put(ACADEMY_LOCATIONS, 4);
		columnIndexMap.put(ACADEMIC_TERM, 5);
		columnIndexMap.put(PROGRAM_GROUP, 6);
		columnIndexMap.put(PROGRAM_CODE_NAME, 7);
		columnIndexMap.put(BATCH_NAME, 8);
		columnIndexMap.put(BATCH_YEAR, 9);
		columnIndexMap.put(CURRENT_PERIOD, 10);
		columnIndexMap.put(SEAT_TYPE, 11);
		columnIndexMap.put(PERIOD_YEAR, 12);
		columnIndexMap.put(PAYMENT_PENDING, 13);
		columnIndexMap.put(REFUND_PENDING, 14);
		columnIndexMap.put(DOCUMENT_PENDING, 15);
		columnIndexMap.put(CERTIFICATE_PENDING, 16);
		columnIndexMap.put(CHECKLIST_PENDING, 17);
		columnIndexMap.put(TOTAL_CREDIT_REQUIRED, 18);
		columnIndexMap.put(TOTAL_OBTAINED_CREDIT, 19);
		columnIndexMap.put(CEREMONY_CODE_NAME, 20);
		columnIndexMap.put("CEREMONY_DATE", 21);
		columnIndexMap.put(IS_ATTENDING_CEREMONY, 22);
		columnIndexMap.put(CHOICE, 23);
		columnIndexMap.put(ADDRESS, 24);
		columnIndexMap.put(REASON, 25);
		columnIndexMap.put(CURRENT_PROMOTION_STATUS, 26);
		columnIndexMap.put(CALCULATED_PASSOUT_STATUS, 27);
		columnIndexMap.put(PASS_DEGREE_COMMENT, 28);
		columnIndexMap.put(EFFECTIVE_PASSOUT_DATE, 29);
		columnIndexMap.put(APPROVAL_DATE, 30);
		columnIndexMap.put(PROGRAM_GROUP_FINANCE, 31);
		columnIndexMap.put(STUDENT_STATUS, 32);
		columnIndexMap.put(PASSED_ALL_CURRENTLY_ENROLLED_MODULES, 33);
		columnIndexMap.put(POTENTIAL_CUM_LAUDE, 34);
		columnIndexMap.put(EFFECTIVE_PASSOUT_COMMUNICATION_DATE, 35);

		// Runs on the first row only. The logged-in location's terminology decides the header set:
		// "School", in any case, selects the school set, and any other value selects the
		// university set.
		if (loaderHeaderCodeMap == null) {
			Long academyLocationId = academiaHelper.getLoggedInAcademyLocationId();
			AcademyLocation academyLocation = academyLocationService.findById(academyLocationId);
			String terminology = academyLocation.getTerminology().getCodeName();
			// To check if the terminology is School or University
			// With the terminology we will get the header list with different fields
			// according to School and University terminology
			boolean isSchool = "School".equalsIgnoreCase(terminology) ? true : false;

			loaderHeaderCodeMap = loaderHeaderService.findAllCodeMapByLoaderCode(isSchool, IMPORT_UTILITY_MASTER_CODE);

			// Splits the configuration into the three maps. A column counts as mandatory only if
			// it is also visible, so a mandatory but hidden header adds nothing to
			// loaderMandatoryColumnsMap.
			loaderHeaderCodeMap.forEach((headerCode, loaderHeader) -> {
				if (loaderHeader.getIsMandatory() && loaderHeader.getIsVisible()) {
					loaderMandatoryColumnsMap.put(headerCode, loaderHeader.getHeaderLabel());
				}

				if (loaderHeader.getIsVisible()) {
					loaderVisibleColumnsMap.put(headerCode, loaderHeader.getHeaderLabel());
				}
				if (!loaderHeader.getIsVisible()) {
					loaderNotVisibleColumnsMap.put(headerCode, loaderHeader.getIsVisible());
				}
			});

		}

		// Each hidden column is removed and every later slot moves down by one, so the file is
		// read as if hidden columns were never exported. For example, hiding SU_NUMBER (slot 2)
		// makes ADMISSION_CODE read from slot 2 and SEAT_TYPE from slot 10.
		if (!loaderNotVisibleColumnsMap.isEmpty()) {
			loaderNotVisibleColumnsMap.forEach((headerCode, loaderHeader) -> {
				removeColumnAndShift(columnIndexMap, headerCode);
			});
		}

		// One local for each cell; a cell whose column is hidden stays null.
		String admissionCode = null;
		String studentCode = null;
		String studentName = null;
		String suNumber = null;
		String academyLocations = null;
		String academicTerm = null;
		String seatType = null;
		String programGroup = null;
		String programCodeName = null;
		String batchName = null;
		String batchYear = null;
		String currentPeriod = null;
		String periodYear = null;
		String pendingPayment = null;
		String pendingRefund = null;
		String pendingDocument = null;
		String pendingCertificate = null;
		String pendingChecklist = null;
		String requiredCredit = null;
		String obtainedCredit = null;
		String ceremonyCodeName = null;
		String isAttendingCeremony = null;
		String reason = null;
		String address = null;
		String choice = null;
		String approvalDate = null;
		String effectivePassoutDate = null;
		String passDegreeComment = null;
		String calculatedPassoutStatus = null;
		String currentPromotionStatus = null;
		String programGroupFinance = null;
		String potentialCumLaude = null;
		String currentllyEnrolledModule = null;
		String studentStatus = null;
		String effectivePassoutCommunicationDate = null;

		// Each block reads a cell only when its column is still in the layout, then trims it and,
		// if the column is mandatory, rejects a null or empty value. Because trimming comes first,
		// a cell of only spaces counts as empty.
		if (isColumnIndexMapContainsKey(columnIndexMap, ADMISSION_CODE)) {
			admissionCode = Optional.ofNullable(fieldSet.readString(getIndexFromcolumnIndexMapByKey(columnIndexMap, ADMISSION_CODE))).map(String::trim).orElse(null);
			if (loaderMandatoryColumnsMap.containsKey(ADMISSION_CODE)) {
				validateNonNull(admissionCode, loaderMandatoryColumnsMap.get(ADMISSION_CODE));
			}
		}
		if (isColumnIndexMapContainsKey(columnIndexMap, STUDENT_ID)) {
			studentCode = Optional.ofNullable(fieldSet.readString(getIndexFromcolumnIndexMapByKey(columnIndexMap, STUDENT_ID))).map(String::trim).orElse(null);
			if (loaderMandatoryColumnsMap.containsKey(STUDENT_ID)) {
				validateNonNull(studentCode, loaderMandatoryColumnsMap.get(STUDENT_ID));
			}
		}
		if (isColumnIndexMapContainsKey(columnIndexMap, STUDENT_FULL_NAME)) {
			studentName = Optional.ofNullable(fieldSet.readString(getIndexFromcolumnIndexMapByKey(columnIndexMap, STUDENT_FULL_NAME))).map(String::trim).orElse(null);
			if (loaderMandatoryColumnsMap.containsKey(STUDENT_FULL_NAME)) {
				validateNonNull(studentName, loaderMandatoryColumnsMap.get(STUDENT_FULL_NAME));
			}
		}
		if (isColumnIndexMapContainsKey(columnIndexMap, SU_NUMBER)) {
			suNumber = Optional.ofNullable(fieldSet.readString(getIndexFromcolumnIndexMapByKey(columnIndexMap, SU_NUMBER))).map(String::trim).orElse(null);
			if (loaderMandatoryColumnsMap.containsKey(SU_NUMBER)) {
				validateNonNull(suNumber, loaderMandatoryColumnsMap.get(SU_NUMBER));
			}
		}
		if (isColumnIndexMapContainsKey(columnIndexMap, ACADEMY_LOCATIONS)) {
			academyLocations = Optional.ofNullable(fieldSet.readString(getIndexFromcolumnIndexMapByKey(columnIndexMap, ACADEMY_LOCATIONS))).map(String::trim).orElse(null);
			if (loaderMandatoryColumnsMap.containsKey(ACADEMY_LOCATIONS)) {
				validateNonNull(academyLocations, loaderMandatoryColumnsMap.get(ACADEMY_LOCATIONS));
			}
		}
		if (isColumnIndexMapContainsKey(columnIndexMap, ACADEMIC_TERM)) {
			academicTerm = Optional.ofNullable(fieldSet.readString(getIndexFromcolumnIndexMapByKey(columnIndexMap, ACADEMIC_TERM))).map(String::trim).orElse(null);
			if (loaderMandatoryColumnsMap.containsKey(ACADEMIC_TERM)) {
				validateNonNull(academicTerm, loaderMandatoryColumnsMap.get(ACADEMIC_TERM));
			}
		}
		if (isColumnIndexMapContainsKey(columnIndexMap, SEAT_TYPE)) {
			seatType = Optional.ofNullable(fieldSet.readString(getIndexFromcolumnIndexMapByKey(columnIndexMap, SEAT_TYPE))).map(String::trim).orElse(null);
			if (loaderMandatoryColumnsMap.containsKey(SEAT_TYPE)) {
				validateNonNull(seatType, loaderMandatoryColumnsMap.get(SEAT_TYPE));
			}
		}
		if (isColumnIndexMapContainsKey(columnIndexMap, PROGRAM_GROUP)) {
			programGroup = Optional.ofNullable(fieldSet.readString(getIndexFromcolumnIndexMapByKey(columnIndexMap, PROGRAM_GROUP))).map(String::trim).orElse(null);
			if (loaderMandatoryColumnsMap.containsKey(PROGRAM_GROUP)) {
				validateNonNull(programGroup, loaderMandatoryColumnsMap.get(PROGRAM_GROUP));
			}
		}
		if (isColumnIndexMapContainsKey(columnIndexMap, PROGRAM_CODE_NAME)) {
			programCodeName = Optional.ofNullable(fieldSet.readString(getIndexFromcolumnIndexMapByKey(columnIndexMap, PROGRAM_CODE_NAME))).map(String::trim).orElse(null);
			if (loaderMandatoryColumnsMap.containsKey(PROGRAM_CODE_NAME)) {
				validateNonNull(programCodeName, loaderMandatoryColumnsMap.get(PROGRAM_CODE_NAME));
			}
		}
		if (isColumnIndexMapContainsKey(columnIndexMap, BATCH_NAME)) {
			batchName = Optional.ofNullable(fieldSet.readString(getIndexFromcolumnIndexMapByKey(columnIndexMap, BATCH_NAME))).map(String::trim).orElse(null);
			if (loaderMandatoryColumnsMap.containsKey(BATCH_NAME)) {
				validateNonNull(batchName, loaderMandatoryColumnsMap.get(BATCH_NAME));
			}
		}
		if (isColumnIndexMapContainsKey(columnIndexMap, BATCH_YEAR)) {
			batchYear = Optional.ofNullable(fieldSet.readString(getIndexFromcolumnIndexMapByKey(columnIndexMap, BATCH_YEAR))).map(String::trim).orElse(null);
			if (loaderMandatoryColumnsMap.containsKey(BATCH_YEAR)) {
				validateNonNull(batchYear, loaderMandatoryColumnsMap.get(BATCH_YEAR));
			}
		}
		if (isColumnIndexMapContainsKey(columnIndexMap, CURRENT_PERIOD)) {
			currentPeriod = Optional.ofNullable(fieldSet.readString(getIndexFromcolumnIndexMapByKey(columnIndexMap, CURRENT_PERIOD))).map(String::trim).orElse(null);
			if (loaderMandatoryColumnsMap.containsKey(CURRENT_PERIOD)) {
				validateNonNull(currentPeriod, loaderMandatoryColumnsMap.get(CURRENT_PERIOD));
			}
		}
		if (isColumnIndexMapContainsKey(columnIndexMap, PERIOD_YEAR)) {
			periodYear = Optional.ofNullable(fieldSet.readString(getIndexFromcolumnIndexMapByKey(columnIndexMap, PERIOD_YEAR))).map(String::trim).orElse(null);
			if (loaderMandatoryColumnsMap.containsKey(PERIOD_YEAR)) {
				validateNonNull(periodYear, loaderMandatoryColumnsMap.get(PERIOD_YEAR));
			}
		}
		if (isColumnIndexMapContainsKey(columnIndexMap, PAYMENT_PENDING)) {
			pendingPayment = Optional.ofNullable(fieldSet.readString(getIndexFromcolumnIndexMapByKey(columnIndexMap, PAYMENT_PENDING))).map(String::trim).orElse(null);
			if (loaderMandatoryColumnsMap.containsKey(PAYMENT_PENDING)) {
				validateNonNull(pendingPayment, loaderMandatoryColumnsMap.get(PAYMENT_PENDING));
			}
		}
		if (isColumnIndexMapContainsKey(columnIndexMap, REFUND_PENDING)) {
			pendingRefund = Optional.ofNullable(fieldSet.readString(getIndexFromcolumnIndexMapByKey(columnIndexMap, REFUND_PENDING))).map(String::trim).orElse(null);
			if (loaderMandatoryColumnsMap.containsKey(REFUND_PENDING)) {
				validateNonNull(pendingRefund, loaderMandatoryColumnsMap.get(REFUND_PENDING));
			}
		}
		if (isColumnIndexMapContainsKey(columnIndexMap, DOCUMENT_PENDING)) {
			pendingDocument = Optional.ofNullable(fieldSet.readString(getIndexFromcolumnIndexMapByKey(columnIndexMap, DOCUMENT_PENDING))).map(String::trim).orElse(null);
			if (loaderMandatoryColumnsMap.containsKey(DOCUMENT_PENDING)) {
				validateNonNull(pendingDocument, loaderMandatoryColumnsMap.get(DOCUMENT_PENDING));
			}
		}
		if (isColumnIndexMapContainsKey(columnIndexMap, CERTIFICATE_PENDING)) {
			pendingCertificate = Optional.ofNullable(fieldSet.readString(getIndexFromcolumnIndexMapByKey(columnIndexMap, CERTIFICATE_PENDING))).map(String::trim).orElse(null);
			if (loaderMandatoryColumnsMap.containsKey(CERTIFICATE_PENDING)) {
				validateNonNull(pendingCertificate, loaderMandatoryColumnsMap.get(CERTIFICATE_PENDING));
			}
		}
		if (isColumnIndexMapContainsKey(columnIndexMap, CHECKLIST_PENDING)) {
			pendingChecklist = Optional.ofNullable(fieldSet.readString(getIndexFromcolumnIndexMapByKey(columnIndexMap, CHECKLIST_PENDING))).map(String::trim).orElse(null);
			if (loaderMandatoryColumnsMap.containsKey(CHECKLIST_PENDING)) {
				validateNonNull(pendingChecklist, loaderMandatoryColumnsMap.get(CHECKLIST_PENDING));
			}
		}
		if (isColumnIndexMapContainsKey(columnIndexMap, TOTAL_CREDIT_REQUIRED)) {
			requiredCredit = Optional.ofNullable(fieldSet.readString(getIndexFromcolumnIndexMapByKey(columnIndexMap, TOTAL_CREDIT_REQUIRED))).map(String::trim).orElse(null);
			if (loaderMandatoryColumnsMap.containsKey(TOTAL_CREDIT_REQUIRED)) {
				validateNonNull(requiredCredit, loaderMandatoryColumnsMap.get(TOTAL_CREDIT_REQUIRED));
			}
		}
		if (isColumnIndexMapContainsKey(columnIndexMap, TOTAL_OBTAINED_CREDIT)) {
			obtainedCredit = Optional.ofNullable(fieldSet.readString(getIndexFromcolumnIndexMapByKey(columnIndexMap, TOTAL_OBTAINED_CREDIT))).map(String::trim).orElse(null);
			if (loaderMandatoryColumnsMap.containsKey(TOTAL_OBTAINED_CREDIT)) {
				validateNonNull(obtainedCredit, loaderMandatoryColumnsMap.get(TOTAL_OBTAINED_CREDIT));
			}
		}
		if (isColumnIndexMapContainsKey(columnIndexMap, CEREMONY_CODE_NAME)) {
			ceremonyCodeName = Optional.ofNullable(fieldSet.readString(getIndexFromcolumnIndexMapByKey(columnIndexMap, CEREMONY_CODE_NAME))).map(String::trim).orElse(null);
			if (loaderMandatoryColumnsMap.containsKey(CEREMONY_CODE_NAME)) {
				validateNonNull(ceremonyCodeName, loaderMandatoryColumnsMap.get(CEREMONY_CODE_NAME));
			}
		}
		if (isColumnIndexMapContainsKey(columnIndexMap, IS_ATTENDING_CEREMONY)) {
			isAttendingCeremony = Optional.ofNullable(fieldSet.readString(getIndexFromcolumnIndexMapByKey(columnIndexMap, IS_ATTENDING_CEREMONY))).map(String::trim).orElse(null);
			if (loaderMandatoryColumnsMap.containsKey(IS_ATTENDING_CEREMONY)) {
				validateNonNull(isAttendingCeremony, loaderMandatoryColumnsMap.get(IS_ATTENDING_CEREMONY));
			}
		}
		if (isColumnIndexMapContainsKey(columnIndexMap, CHOICE)) {
			choice = Optional.ofNullable(fieldSet.readString(getIndexFromcolumnIndexMapByKey(columnIndexMap, CHOICE))).map(String::trim).orElse(null);
			if (loaderMandatoryColumnsMap.containsKey(CHOICE)) {
				validateNonNull(choice, loaderMandatoryColumnsMap.get(CHOICE));
			}
		}
		if (isColumnIndexMapContainsKey(columnIndexMap, ADDRESS)) {
			address = Optional.ofNullable(fieldSet.readString(getIndexFromcolumnIndexMapByKey(columnIndexMap, ADDRESS))).map(String::trim).orElse(null);
			if (loaderMandatoryColumnsMap.containsKey(ADDRESS)) {
				validateNonNull(address, loaderMandatoryColumnsMap.get(ADDRESS));
			}
		}
		if (isColumnIndexMapContainsKey(columnIndexMap, REASON)) {
			reason = Optional.ofNullable(fieldSet.readString(getIndexFromcolumnIndexMapByKey(columnIndexMap, REASON))).map(String::trim).orElse(null);
			if (loaderMandatoryColumnsMap.containsKey(REASON)) {
				validateNonNull(reason, loaderMandatoryColumnsMap.get(REASON));
			}
		}

		if (isColumnIndexMapContainsKey(columnIndexMap, CURRENT_PROMOTION_STATUS)) {
			currentPromotionStatus = Optional.ofNullable(fieldSet.readString(getIndexFromcolumnIndexMapByKey(columnIndexMap, CURRENT_PROMOTION_STATUS))).map(String::trim).orElse(null);
			if (loaderMandatoryColumnsMap.containsKey(CURRENT_PROMOTION_STATUS)) {
				validateNonNull(currentPromotionStatus, loaderMandatoryColumnsMap.get(CURRENT_PROMOTION_STATUS));
			}
		}

		if (isColumnIndexMapContainsKey(columnIndexMap, CALCULATED_PASSOUT_STATUS)) {
			calculatedPassoutStatus = Optional.ofNullable(fieldSet.readString(getIndexFromcolumnIndexMapByKey(columnIndexMap, CALCULATED_PASSOUT_STATUS))).map(String::trim).orElse(null);
			if (loaderMandatoryColumnsMap.containsKey(CALCULATED_PASSOUT_STATUS)) {
				validateNonNull(calculatedPassoutStatus, loaderMandatoryColumnsMap.get(CALCULATED_PASSOUT_STATUS));
			}
		}

		if (isColumnIndexMapContainsKey(columnIndexMap, PASS_DEGREE_COMMENT)) {
			passDegreeComment = Optional.ofNullable(fieldSet.readString(getIndexFromcolumnIndexMapByKey(columnIndexMap, PASS_DEGREE_COMMENT))).map(String::trim).orElse(null);
			if (loaderMandatoryColumnsMap.containsKey(PASS_DEGREE_COMMENT)) {
				validateNonNull(passDegreeComment, loaderMandatoryColumnsMap.get(PASS_DEGREE_COMMENT));
			}
		}

		if (isColumnIndexMapContainsKey(columnIndexMap, EFFECTIVE_PASSOUT_DATE)) {
			effectivePassoutDate = Optional.ofNullable(fieldSet.readString(getIndexFromcolumnIndexMapByKey(columnIndexMap, EFFECTIVE_PASSOUT_DATE))).map(String::trim).orElse(null);
			if (loaderMandatoryColumnsMap.containsKey(EFFECTIVE_PASSOUT_DATE)) {
				validateNonNull(effectivePassoutDate, loaderMandatoryColumnsMap.get(EFFECTIVE_PASSOUT_DATE));
			}
		}

		if (isColumnIndexMapContainsKey(columnIndexMap, APPROVAL_DATE)) {
			approvalDate = Optional.ofNullable(fieldSet.readString(getIndexFromcolumnIndexMapByKey(columnIndexMap, APPROVAL_DATE))).map(String::trim).orElse(null);
			if (loaderMandatoryColumnsMap.containsKey(APPROVAL_DATE)) {
				validateNonNull(approvalDate, loaderMandatoryColumnsMap.get(APPROVAL_DATE));
			}
		}

		if (isColumnIndexMapContainsKey(columnIndexMap, PROGRAM_GROUP_FINANCE)) {
			programGroupFinance = Optional.ofNullable(fieldSet.readString(getIndexFromcolumnIndexMapByKey(columnIndexMap, PROGRAM_GROUP_FINANCE))).map(String::trim).orElse(null);
			if (loaderMandatoryColumnsMap.containsKey(PROGRAM_GROUP_FINANCE)) {
				validateNonNull(programGroupFinance, loaderMandatoryColumnsMap.get(PROGRAM_GROUP_FINANCE));
			}
		}

		if (isColumnIndexMapContainsKey(columnIndexMap, STUDENT_STATUS)) {
			studentStatus = Optional.ofNullable(fieldSet.readString(getIndexFromcolumnIndexMapByKey(columnIndexMap, STUDENT_STATUS))).map(String::trim).orElse(null);
			if (loaderMandatoryColumnsMap.containsKey(STUDENT_STATUS)) {
				validateNonNull(studentStatus, loaderMandatoryColumnsMap.get(STUDENT_STATUS));
			}
		}

		if (isColumnIndexMapContainsKey(columnIndexMap, PASSED_ALL_CURRENTLY_ENROLLED_MODULES)) {
			currentllyEnrolledModule = Optional.ofNullable(fieldSet.readString(getIndexFromcolumnIndexMapByKey(columnIndexMap, PASSED_ALL_CURRENTLY_ENROLLED_MODULES))).map(String::trim).orElse(null);
			if (loaderMandatoryColumnsMap.containsKey(PASSED_ALL_CURRENTLY_ENROLLED_MODULES)) {
				validateNonNull(currentllyEnrolledModule, loaderMandatoryColumnsMap.get(PASSED_ALL_CURRENTLY_ENROLLED_MODULES));
			}
		}

		if (isColumnIndexMapContainsKey(columnIndexMap, POTENTIAL_CUM_LAUDE)) {
			potentialCumLaude = Optional.ofNullable(fieldSet.readString(getIndexFromcolumnIndexMapByKey(columnIndexMap, POTENTIAL_CUM_LAUDE))).map(String::trim).orElse(null);
			if (loaderMandatoryColumnsMap.containsKey(POTENTIAL_CUM_LAUDE)) {
				validateNonNull(potentialCumLaude, loaderMandatoryColumnsMap.get(POTENTIAL_CUM_LAUDE));
			}
		}

		if(isColumnIndexMapContainsKey(columnIndexMap, EFFECTIVE_PASSOUT_COMMUNICATION_DATE)){
			effectivePassoutCommunicationDate = Optional.ofNullable(fieldSet.readString(getIndexFromcolumnIndexMapByKey(columnIndexMap, EFFECTIVE_PASSOUT_COMMUNICATION_DATE))).map(String::trim).orElse(null);
			if(loaderMandatoryColumnsMap.containsKey(EFFECTIVE_PASSOUT_COMMUNICATION_DATE)){
				validateNonNull(effectivePassoutCommunicationDate, loaderMandatoryColumnsMap.get(EFFECTIVE_PASSOUT_COMMUNICATION_DATE));
			}
		}

		// The admission code is required even when the configuration does not mark it mandatory,
		// because it is the key for finding the student.
		if (admissionCode == null || admissionCode.isEmpty()) {
			throwBindException(ADMISSION_CODE_HEADER + CANNOT_BE_EMPTY, admissionCode);
		}

		// A null result rejects the row. Otherwise this record is the object the rest of the
		// method fills in and returns.
		PassOutDataModel passOutDataModel = programBatchStudentService.findByStudentAdmissionCode(admissionCode);

		if (passOutDataModel == null) {
			throwBindException("Admission Code is not valid or Student is not eligible for passout", admissionCode);
		}

		// Completion settings must exist for the student's location, program, batch and seat type.
		// The record found is only checked for presence here.
		CompletionCheckList completionCheckList = completionCheckListDAO.findAllByCriteria(passOutDataModel.getAcademyLocationId(), passOutDataModel.getProgramId(), passOutDataModel.getBatchId(), passOutDataModel.getSeatTypeId());

		if (completionCheckList == null) {
			throwBindException(COMPLETE_COMPLETION_SETTING_NOT_DONE, "");
		}

		// Visible descriptive cells must equal the stored values, ignoring case and surrounding
		// spaces. A column that is not in the visible set is not cross-checked, even if its cell
		// was read.
		if (loaderVisibleColumnsMap.containsKey(STUDENT_FULL_NAME)) {
			validateField(studentName, passOutDataModel.getStudentName(), loaderVisibleColumnsMap.get(STUDENT_FULL_NAME));
		}

		if (loaderVisibleColumnsMap.containsKey(SU_NUMBER)) {
			validateField(suNumber, passOutDataModel.getSuNumber(), loaderVisibleColumnsMap.get(SU_NUMBER));
		}

		if (loaderVisibleColumnsMap.containsKey(STUDENT_ID)) {
			validateField(studentCode, passOutDataModel.getStudentCode(), loaderVisibleColumnsMap.get(STUDENT_ID));
		}

		// Both sides are lowercased before the comparison, so a location name that differs only in
		// case passes.
		if (academyLocations != null) {
			academyLocations = academyLocations.toLowerCase();
		}

		if (loaderVisibleColumnsMap.containsKey(ACADEMY_LOCATIONS)) {
			validateField(academyLocations, passOutDataModel.getAcademyLocationName().toLowerCase(), loaderVisibleColumnsMap.get(ACADEMY_LOCATIONS));
		}

		if (loaderVisibleColumnsMap.containsKey(ACADEMIC_TERM)) {
			validateField(academicTerm, passOutDataModel.getAcademicTerm(), loaderVisibleColumnsMap.get(ACADEMIC_TERM));
		}

		if (loaderVisibleColumnsMap.containsKey(PROGRAM_GROUP)) {
			validateField(programGroup, passOutDataModel.getProgramGroup(), loaderVisibleColumnsMap.get(PROGRAM_GROUP));
		}

		if (loaderVisibleColumnsMap.containsKey(BATCH_NAME)) {
			validateField(batchName, passOutDataModel.getBatchName(), loaderVisibleColumnsMap.get(BATCH_NAME));
		}

		if (loaderVisibleColumnsMap.containsKey(BATCH_YEAR)) {
			validateField(batchYear, passOutDataModel.getBatchYear(), loaderVisibleColumnsMap.get(BATCH_YEAR));
		}

		if (loaderVisibleColumnsMap.containsKey(CURRENT_PERIOD)) {
			validateField(currentPeriod, passOutDataModel.getCurrentPeriod(), loaderVisibleColumnsMap.get(CURRENT_PERIOD));
		}

		if (loaderVisibleColumnsMap.containsKey(PERIOD_YEAR)) {
			validateField(periodYear, passOutDataModel.getPeriodYear(), loaderVisibleColumnsMap.get(PERIOD_YEAR));
		}

		// programId comes from the program code on the stored record, not from the cell text, and
		// is looked up under the logged-in location. It stays null when the cell is empty or no
		// program is found.
		Long programId = null;
		if (programCodeName != null && !programCodeName.isEmpty()) {
			String[] programCodeNameParts = programCodeName.split("/");
			Long academyLocationId = academiaHelper.getLoggedInAcademyLocationId();
			WSNameValue ProgramByCode = programDAO.findProgramByCode(passOutDataModel.getProgramCode(), academyLocationId);
			if (ProgramByCode != null) {
				programId = ProgramByCode.getId();
			}
			// The cell must split on "/" into exactly two parts, code then name, and each part is
			// compared with the stored record. For example, "P1/Arts" gives code "P1" and name
			// "Arts". When the column is visible, a name containing a slash, a cell with no slash,
			// or "P1/" (the trailing empty part is dropped by split) gives a different part count
			// and is rejected.
			if (programCodeNameParts.length == 2) {

				if (loaderVisibleColumnsMap.containsKey(PROGRAM_CODE_NAME)) {
					validateField(programCodeNameParts[0], passOutDataModel.getProgramCode(), loaderVisibleColumnsMap.get(PROGRAM_CODE_NAME));
					validateField(programCodeNameParts[1], passOutDataModel.getProgramName(), loaderVisibleColumnsMap.get(PROGRAM_CODE_NAME));
				}

			} else {

				if (loaderVisibleColumnsMap.containsKey(PROGRAM_CODE_NAME)) {
					throwBindException(PROGRAM_CODE_NAME_HEADER + IS_NOT_VALID, programCodeName);

				}
			}
		}

		// Only the part before the slash is used as the ceremony id; the name after it is not
		// compared. The attendance cell is applied only in this branch, so when the ceremony cell
		// is empty the attendance is left as stored.
		WSBasicCeremonyData wsBasicCeremonyData = null;
		if (ceremonyCodeName != null && !ceremonyCodeName.isEmpty()) {
			String[] ceremonyCodeNameParts = ceremonyCodeName.split("/");
			String ceremonyId = null;
			if (ceremonyCodeNameParts.length == 2) {
				ceremonyId = ceremonyCodeNameParts[0];
				wsBasicCeremonyData = ceremonyDAO.findCeremonyDetailsByCeremonyId(ceremonyId);

				if (wsBasicCeremonyData == null && loaderVisibleColumnsMap.containsKey(CEREMONY_CODE_NAME)) {
					throwBindException(CEREMONY_CODE_NAME_INVALID, ceremonyCodeName);
				}
				passOutDataModel.setCeremonyId(wsBasicCeremonyData.getId());
			}
			// Accepts YES, NO or the enum name DEFFERED_TO_MARCH, in any case. Other text leaves
			// the stored attendance unchanged, and an empty cell clears it to null.
			if (StringUtils.isNotEmpty(isAttendingCeremony)) {
				if (isAttendingCeremony.equalsIgnoreCase("YES")) {
					passOutDataModel.setIsAttending(IsAttendingCeremonyEnum.YES);
				} else if (isAttendingCeremony.equalsIgnoreCase("NO")) {
					passOutDataModel.setIsAttending(IsAttendingCeremonyEnum.NO);
				} else if (isAttendingCeremony.equalsIgnoreCase(IsAttendingCeremonyEnum.DEFFERED_TO_MARCH.name())) {
					passOutDataModel.setIsAttending(IsAttendingCeremonyEnum.DEFFERED_TO_MARCH);
				}
			} else {
				passOutDataModel.setIsAttending(null);
			}
		}

		// The pending flags take "yes" or "no", ignoring case. Any other text, or a column that
		// was not read, leaves the model's value as it was.
		if ("yes".equalsIgnoreCase(pendingCertificate) || "no".equalsIgnoreCase(pendingCertificate)) {
			if (pendingCertificate.equalsIgnoreCase("yes")) {
				passOutDataModel.setPendingCertificate(true);
			} else if (pendingCertificate.equalsIgnoreCase("no")) {
				passOutDataModel.setPendingCertificate(false);
			}
		}

		if ("yes".equalsIgnoreCase(pendingChecklist) || "no".equalsIgnoreCase(pendingChecklist)) {
			if (pendingChecklist.equalsIgnoreCase("yes")) {
				passOutDataModel.setPendingChecklist(true);
			} else if (pendingChecklist.equalsIgnoreCase("no")) {
				passOutDataModel.setPendingChecklist(false);
			}
		}

		if ("yes".equalsIgnoreCase(pendingDocument) || "no".equalsIgnoreCase(pendingDocument)) {
			if (pendingDocument.equalsIgnoreCase("yes")) {
				passOutDataModel.setPendingDocument(true);
			} else if (pendingDocument.equalsIgnoreCase("no")) {
				passOutDataModel.setPendingDocument(false);
			}
		}

		// Here the effective passout date must be in a recognised format, whatever the mandatory
		// configuration says. getConvertedDateFromFieldSet returns null for an unknown shape or a
		// parse failure, and that rejects the row.
		Date currentDate = new Date();
		Date communicationDate = null;
		Date date = getConvertedDateFromFieldSet(effectivePassoutDate);

		if (date == null) {
			throwBindException(EFFECTIVE_PASSOUT_DATE_INVALID, effectivePassoutDate);
		}

		// Both calendars are cut to midnight in the default time zone, so the check compares days
		// only: an effective date of today passes and one of yesterday fails.
		Calendar currentCal = Calendar.getInstance();
		currentCal.setTime(currentDate);
		currentCal.set(Calendar.HOUR_OF_DAY, 0);
		currentCal.set(Calendar.MINUTE, 0);
		currentCal.set(Calendar.SECOND, 0);
		currentCal.set(Calendar.MILLISECOND, 0);

		Calendar dateCal = Calendar.getInstance();
		dateCal.setTime(date);
		dateCal.set(Calendar.HOUR_OF_DAY, 0);
		dateCal.set(Calendar.MINUTE, 0);
		dateCal.set(Calendar.SECOND, 0);
		dateCal.set(Calendar.MILLISECOND, 0);

		if (dateCal.before(currentCal)) {
			throwBindException(EFFECTIVE_PASSOUT_DATE_GREATER_THEN_OR_EQUAL, effectivePassoutDate);
		}

		// The communication date is optional. When given, it must parse and fall on a later day
		// than the effective passout date, not merely later than today.
		if(effectivePassoutCommunicationDate != null && !effectivePassoutCommunicationDate.isEmpty()) {
			communicationDate = getConvertedDateFromFieldSet(effectivePassoutCommunicationDate);

			if(communicationDate == null){
				throwBindException(EFFECTIVE_PASSOUT_COMMUNICATION_DATE_INVALID, effectivePassoutCommunicationDate);
			}else{

				Calendar communicationCal = Calendar.getInstance();
				communicationCal.setTime(communicationDate);
				communicationCal.set(Calendar.HOUR_OF_DAY, 0);
				communicationCal.set(Calendar.MINUTE, 0);
				communicationCal.set(Calendar.SECOND, 0);
				communicationCal.set(Calendar.MILLISECOND, 0);

				// Both sides are truncated to midnight by the same Calendar setup, so equals means
				// the same day, and the same day or earlier is rejected. For example, with an
				// effective date of today, a communication date of tomorrow passes and one of
				// today fails.
				if (communicationCal.equals(dateCal) || communicationCal.before(dateCal)) {
					throwBindException(EFFECTIVE_PASSOUT_COMMUNICATION_DATE_FUTURE, effectivePassoutCommunicationDate);
				}
			}
		}
		// Set only after all date checks have passed, since any failure above leaves the method
		// first. communicationDate stays null when its cell was empty.
		passOutDataModel.setEffectivePassoutCommunicationDate(communicationDate);
		passOutDataModel.setEffectivePassoutDate(date);

		// Finds the first status whose value exactly equals the calculated passout status cell,
		// case included, and whose parent code value is "Pass Out". If the list is null or empty
		// nothing is set, and the null match below rejects the row.
		List<ProgressionStatus> progressionStatusList = progressionStatusService.findAllProgressionStatus();

		ProgressionStatus matchingProgressionStatus = null;

		if (progressionStatusList != null && !progressionStatusList.isEmpty()) {
			for (ProgressionStatus status : progressionStatusList) {
				if (status.getValue().equals(calculatedPassoutStatus) && status.getProgressionStatus().getCodeValue().equals("Pass Out")) {
					matchingProgressionStatus = status;
					break;
				}
			}
			passOutDataModel.setProgressionStatus(matchingProgressionStatus);
		}

		if (matchingProgressionStatus == null) {
			throwBindException(CALCULATED_PROGRESSION_STATUS_HEADER + IS_NOT_VALID, calculatedPassoutStatus);
		}

		// Award checks run only when a pass degree comment is given; an empty comment leaves the
		// award and approval date as stored.
		if (passDegreeComment != null && !"".equals(passDegreeComment)) {
			List<ProgramCompletionAwardTypeCSM> award = programCompletionAwardTypeCSMDAO.findAwardTypeByValue(passDegreeComment.trim());
			List<Long> programCategoryIds = null;
			List<Long> awardProgramCategoryId = null;

			if (award != null && !award.isEmpty()) {
				// Collects the program's category ids and the award's allowed category ids from
				// its program-group-finance links. Only the first program category is compared
				// below.
				List<WSNameValue> programCategoryList = programCategoryService.findAllByProgramId(programId);
				programCategoryIds = programCategoryList.stream().map(record -> record.getId()).collect(Collectors.toList());
				awardProgramCategoryId = award.get(0).getProgramGroupFinance().stream().map(record -> record.getProgramCategory().getId()).collect(Collectors.toList());
			}

			// In effect, the row is rejected only when the award lists categories and the
			// program has no categories or its first category is not among them. An award with
			// no categories is accepted for any program.
			if (awardProgramCategoryId != null && !awardProgramCategoryId.isEmpty() && (award == null || award.isEmpty() || programCategoryIds != null && (programCategoryIds.isEmpty() || !awardProgramCategoryId.contains(programCategoryIds.get(0))))) {
				throwBindException(INVALID_AWARD_TYPE, passDegreeComment);
			}

			if (award != null && !award.isEmpty()) {
				// Stores the first award found, even when several share this value.
				passOutDataModel.setAcademicAward(award.get(0));

				// Once an award applies, the approval date becomes required if its column is
				// visible, and it must parse as a date. A hidden column leaves it unset.
				if (loaderVisibleColumnsMap.containsKey(APPROVAL_DATE)) {
					validateNonNull(approvalDate, loaderVisibleColumnsMap.get(APPROVAL_DATE));
				}

				// When the cell is absent, the approval date is set to null; text that does not
				// parse rejects the row.
				Date approvalDates = approvalDate == null ? null : getConvertedDateFromFieldSet(approvalDate);

				if (approvalDate != null && approvalDates == null) {
					throwBindException(APPROVAL_DATE_HEADER_INVALID, approvalDate);
				}
				passOutDataModel.setApprovalDate(approvalDates);
			}
		}

		// The returned object is the record fetched by admission code, now carrying the values
		// applied above.
		return passOutDataModel;
	}

	/**
	 * Picks a pattern by testing the text against shapes in a fixed order and parsing with the
	 * first match; text of no listed shape, or a ParseException, yields null. Mixed widths, such
	 * as a one-digit day with a two-digit month, or a four-digit year followed by a two-digit
	 * month and a one-digit day, match no shape and give null.
	 */
	private Date getConvertedDateFromFieldSet(String dateFromFieldSet) {
		Date date = null;
		try {
			if (dateFromFieldSet.matches("\\d{4}-\\d{2}-\\d{2}")) {
				date = DAOUtil.convertStringToDate(dateFromFieldSet, YYYY_MM_DD);
			} else if (dateFromFieldSet.matches("\\d{4}/\\d{2}/\\d{2}")) {
				date = DAOUtil.convertStringToDate(dateFromFieldSet, YYYY_MM_DD2);
			} else if (dateFromFieldSet.matches("\\d{2}-\\d{2}-\\d{2}")) {
				date = DAOUtil.convertStringToDate(dateFromFieldSet, DD_MM_YY);
			} else if (dateFromFieldSet.matches("\\d{2}/\\d{2}/\\d{2}")) {
				date = DAOUtil.convertStringToDate(dateFromFieldSet, DD_MM_YY2);
			} else if (dateFromFieldSet.matches("\\d{2}-\\d{2}-\\d{4}")) {
				date = DAOUtil.convertStringToDate(dateFromFieldSet, DD_MM_YYYY);
			} else if (dateFromFieldSet.matches("\\d{4}-\\d{1}-\\d{1}")) {
				date = DAOUtil.convertStringToDate(dateFromFieldSet, YYYY_M_D);
			} else if (dateFromFieldSet.matches("\\d{1}-\\d{1}-\\d{2}")) {
				date = DAOUtil.convertStringToDate(dateFromFieldSet, D_M_YY);
			} else if (dateFromFieldSet.matches("\\d{1}-\\d{1}-\\d{4}")) {
				date = DAOUtil.convertStringToDate(dateFromFieldSet, D_M_YYYY);
			} else if (dateFromFieldSet.matches("\\d{1}/\\d{1}/\\d{2}")) {
				date = DAOUtil.convertStringToDate(dateFromFieldSet, D_M_YY2);
			} else if (dateFromFieldSet.matches("\\d{1}/\\d{1}/\\d{4}")) {
				date = DAOUtil.convertStringToDate(dateFromFieldSet, D_M_YYYY2);
			} else if (dateFromFieldSet.matches("\\d{2}/\\d{1}/\\d{4}")) {
				date = DAOUtil.convertStringToDate(dateFromFieldSet, DD_M_YYYY2);
			} else if (dateFromFieldSet.matches("([0-2][0-9]|3[01])/(0[1-9]|1[0-2])/\\d{4}")) {
				date = DAOUtil.convertStringToDate(dateFromFieldSet, DD_MM_YYYY2);
			} else if (dateFromFieldSet.matches("(0[1-9]|1[0-2])/([0-2][0-9]|3[01])/\\d{4}")) {
				date = DAOUtil.convertStringToDate(dateFromFieldSet, MM_DD_YY);
			}

		} catch (ParseException e) {
			return date;
		}
		return date;
	}

	/**
	 * Compares a cell with the stored value, ignoring case and surrounding spaces. A null stored
	 * value counts as empty, so an empty cell matches it. A mismatch is raised through the
	 * inherited throwBindException with the column label.
	 */
	private void validateField(String input, String modelValue, String header) throws BindException {
		modelValue = modelValue == null ? "" : modelValue;
		if (!Objects.equals(input.trim().toLowerCase(), modelValue.trim().toLowerCase())) {
			throwBindException(header + IS_NOT_VALID, input);
		}
	}

	/**
	 * Null or empty fails. Since cells are trimmed before this call, blank text fails too.
	 */
	private void validateNonNull(String input, String header) throws BindException {
		if (input == null || input.isEmpty()) {
			throwBindException(header + CANNOT_BE_EMPTY, "");
		}
	}

	/**
	 * Removes one column and lowers every slot above it by one, keeping the remaining slots
	 * contiguous; an unknown key leaves the map unchanged. Replacing the value of an existing key
	 * is not a structural change to the LinkedHashMap, so the loop can update entries while it
	 * iterates. For example, removing slot 8 turns 9 into 8 and 35 into 34.
	 */
	public void removeColumnAndShift(Map<String, Integer> columnIndexMap, String columnToRemove) {
		if (!columnIndexMap.containsKey(columnToRemove)) {
			// Column not found, no changes needed
			return;
		}
		// Get the index of the column to remove
		int removedIndex = columnIndexMap.get(columnToRemove);
		// Remove the column from the map
		columnIndexMap.remove(columnToRemove);
		// Shift indices for all remaining columns
		for (Map.Entry<String, Integer> entry : columnIndexMap.entrySet()) {
			if (entry.getValue() > removedIndex) {
				columnIndexMap.put(entry.getKey(), entry.getValue() - 1);
			}
		}
	}

	/**
	 * True while the column is still in the layout, that is, when configuration has not hidden it.
	 */
	public boolean isColumnIndexMapContainsKey(Map<String, Integer> columnIndexMap, String key) {
		return columnIndexMap.containsKey(key);
	}

	/**
	 * Returns null for a column removed from the layout, so each read in mapFieldSet is guarded by
	 * isColumnIndexMapContainsKey first.
	 */
	public Integer getIndexFromcolumnIndexMapByKey(Map<String, Integer> columnIndexMap, String key) {
		return columnIndexMap.get(key);
	}
}
