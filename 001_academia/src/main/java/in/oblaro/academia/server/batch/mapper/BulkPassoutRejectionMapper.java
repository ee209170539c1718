/*
 * Turns one delimited row of a passout rejection upload into a PassOutDataModel for a Spring Batch
 * step, rejecting the row through throwBindException when a check fails. Each call first requires
 * the "Bypass Passout Rules" setting, then builds a fixed column-to-index layout and drops the
 * columns that the loader header configuration marks as hidden, shifting later indexes left. Each
 * remaining column is read and trimmed, and checked for emptiness when it is mandatory. The
 * admission code then fetches the stored student record, and visible columns are compared against
 * it case-insensitively before a ceremony id is attached. The header configuration is loaded on
 * the first call and kept in instance maps that every later row reuses.
 */
package in.oblaro.academia.server.batch.mapper;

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
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.PassOutDataModel;
import in.oblaro.academia.server.service.AcademyLocationService;
import in.oblaro.academia.server.service.LoaderHeaderService;
import in.oblaro.academia.server.service.ProgramBatchStudentService;
import in.oblaro.academia.server.service.ProgramCategoryService;
import in.oblaro.academia.server.service.ProgressionStatusService;
import in.oblaro.academia.server.service.StandardMasterService;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;

import org.springframework.batch.item.file.mapping.FieldSetMapper;
import org.springframework.batch.item.file.transform.FieldSet;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.validation.BindException;

/**
 * Spring Batch calls mapFieldSet once per input line on the same instance, so the header maps
 * below are filled once and then shared by every row that instance maps.
 */
public class BulkPassoutRejectionMapper extends CommonLoaderMapper implements FieldSetMapper<PassOutDataModel> {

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
	private static final String MM_DD_YY = "MM/dd/yyyy";

	@Autowired
	private ProgramBatchStudentService programBatchStudentService;
	@Autowired
	private ProgressionStatusService progressionStatusService;

	@Autowired
	private CompletionCheckListDAO completionCheckListDAO;

	@Autowired
	private CeremonyDAO ceremonyDAO;

	@Autowired
	@Qualifier("dropDownDAO")
	private DropDownDAO dropDownDAO;

	@Autowired
	private ProgramCompletionAwardTypeCSMDAO programCompletionAwardTypeCSMDAO;

	@Autowired
	private StandardMasterService standardMastersService;

	@Autowired
	private AcademiaHelper academiaHelper;

	@Autowired
	private AcademyLocationService academyLocationService;

	@Autowired
	private LoaderHeaderService loaderHeaderService;
	
	@Autowired
	private ProgramDAO programDAO;

	@Autowired
	private ProgramCategoryService programCategoryService;

	/**
	 * Stays null until the first mapFieldSet call and then serves as the marker that the three
	 * column maps below have been filled, so the header configuration is fetched only once per
	 * instance.
	 */
	private Map<String, LoaderHeader> loaderHeaderCodeMap;
	/**
	 * Header code to display label, only for headers that are both mandatory and visible; the
	 * label becomes the prefix of the "can't be empty" message.
	 */
	private Map<String, String> loaderMandatoryColumnsMap = new LinkedHashMap<>();
	/**
	 * Header code to display label for every visible header; only these columns are compared
	 * against the stored student record, and the label names the column in "is not valid"
	 * messages.
	 */
	private Map<String, String> loaderVisibleColumnsMap = new LinkedHashMap<>();
	/**
	 * Only the keys matter here; each value is always false because only invisible headers are
	 * added, and the keys decide which columns are removed from the row layout.
	 */
	private Map<String, Boolean> loaderNotVisibleColumnsMap = new LinkedHashMap<>();

	/**
	 * Column codes used as keys both in the per-row column index map and in the header maps, so
	 * they must match the header codes returned for this loader.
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
	private static final String CEREMONY_CODE_NAME = "CEREMONY_CODE_NAME";
	private static final String CALCULATED_PASSOUT_STATUS = "CALCULATED_PASSOUT_STATUS";
	private static final String EFFECTIVE_PASSOUT_DATE = "EFFECTIVE_PASSOUT_DATE";
	private static final String APPROVAL_DATE = "APPROVAL_DATE";

	/**
	 * Message fragments joined with the suffixes below, for example ADMISSION_CODE_HEADER +
	 * CANNOT_BE_EMPTY gives "Admission Code can't be empty or Null".
	 */
	private static final String ADMISSION_CODE_HEADER = "Admission Code";
	private static final String PROGRAM_CODE_NAME_HEADER = "Program Code/Name";
	private static final String CEREMONY_CODE_NAME_INVALID = "Ceremony Code is not valid";
	private static final String APPROVAL_DATE_HEADER_INVALID = "Invalid Approval Date";
	private static final String EFFECTIVE_PASSOUT_DATE_INVALID = "Invalid Effective Passout Date";
	
	private static final String COMPLETE_COMPLETION_SETTING_NOT_DONE = "Completion settings have not been completed for this program, batch, period, or seat type";
	private static final String REQUIRED_CONFIGURATION_IS_MISSING = "Required Configuration Is Missing For Bypass Degree Passout Rules";
	private static final String CANNOT_BE_EMPTY  = " can't be empty or Null";
	private static final String IS_NOT_VALID = " is not valid";
	/**
	 * Loader code passed to findAllCodeMapByLoaderCode to pick the header configuration for this
	 * upload type.
	 */
	private static final String IMPORT_UTILITY_MASTER_CODE = "PassoutRejectionLoader";
	
	private static final String EFFECTIVE_PASSOUT_DATE_GREATER_THEN_OR_EQUAL = "Effective Passout Date must be greater than or equal to the current date.";
	private static final String INVALID_AWARD_TYPE = "Invalid Award Type";
	
	private static final String REJECT_REMARK = "REJECT_REMARK";
	private static final String AWARD_TYPE = "AWARD_TYPE";
	private static final String CEREMONY_DATE = "CEREMONY_DATE";


	/**
	 * Steps run in a fixed order: setting check, column layout, header load, reading and mandatory
	 * checks, record lookup, completion settings check, comparison against the record, then
	 * program and ceremony handling; each check can end the row before the later steps run.
	 */
	@Override
	public PassOutDataModel mapFieldSet(FieldSet fieldSet) throws BindException {

		Boolean byPassPromotionEligibilityRule = false;
		byPassPromotionEligibilityRule = standardMastersService.getByPassPromotionEligibilityRule("Bypass Passout Rules");

		if (byPassPromotionEligibilityRule != null && byPassPromotionEligibilityRule)
			byPassPromotionEligibilityRule = true;
		// Boolean.TRUE.equals treats a null setting the same as false, so a missing setting fails
		// every row before any column is read.
		if (!Boolean.TRUE.equals(byPassPromotionEligibilityRule)) {
			throwBindException(REQUIRED_CONFIGURATION_IS_MISSING, "");
		}

		// Default positions assume all nineteen columns are present in this order; the
		// LinkedHashMap keeps that insertion order while hidden columns are removed below.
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
		columnIndexMap.put(CEREMONY_CODE_NAME, 12);
		columnIndexMap.put(CEREMONY_DATE, 13);
		columnIndexMap.put(CALCULATED_PASSOUT_STATUS, 14);
		columnIndexMap.put(AWARD_TYPE, 15);
		columnIndexMap.put(EFFECTIVE_PASSOUT_DATE, 16);
		columnIndexMap.put(APPROVAL_DATE, 17);
		columnIndexMap.put(REJECT_REMARK, 18);

		// The terminology of the logged-in user's academy location is read only here, so the
		// school or non-school header set chosen for the first row is also used for every later
		// row on this instance.
		if (loaderHeaderCodeMap == null) {
			Long academyLocationId = academiaHelper.getLoggedInAcademyLocationId();
			AcademyLocation academyLocation = academyLocationService.findById(academyLocationId);
			String terminology = academyLocation.getTerminology().getCodeName();
			boolean isSchool = "School".equalsIgnoreCase(terminology);
				loaderHeaderCodeMap = loaderHeaderService.findAllCodeMapByLoaderCode(isSchool, IMPORT_UTILITY_MASTER_CODE);
	
			// A header that is mandatory but not visible lands only in the not-visible map, so its
			// column is removed and never checked for emptiness.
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

		// Removing hidden columns makes the layout match a file that leaves them out. Example:
		// hiding SU_NUMBER (2) moves ADMISSION_CODE from 3 to 2 and REJECT_REMARK from 18 to 17;
		// if ACADEMY_LOCATIONS is also hidden it is removed at its shifted index 3, so
		// ACADEMIC_TERM ends at 3, whatever order the removals happen in.
		if (!loaderNotVisibleColumnsMap.isEmpty()) {
			loaderNotVisibleColumnsMap.forEach((headerCode, loaderHeader) -> {
				removeColumnAndShift(columnIndexMap, headerCode);
			});
		}
		// Each value stays null when its column is hidden, which skips the later checks that
		// depend on it.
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
		String ceremonyCodeName = null;
		String approvalDate = null;
		String effectivePassoutDate = null;
		String passDegreeComment = null;
		String calculatedPassoutStatus = null;
		String effectivePassoutCommunicationDate = null;
		String rejectRemark = null;
		String awardType = null;
		String ceremonyDate=null;


		// Every column below follows the same pattern: read at its current index, trim, keep null
		// as null, and check for emptiness only when the header is mandatory. A cell holding only
		// spaces trims to an empty string and so fails the mandatory check.
		if (isColumnIndexMapContainsKey(columnIndexMap, ADMISSION_CODE)) {
			admissionCode = Optional
					.ofNullable(fieldSet
							.readString(getIndexFromcolumnIndexMapByKey(columnIndexMap, ADMISSION_CODE).intValue()))
					.map(String::trim).orElse(null);
			if (loaderMandatoryColumnsMap.containsKey(ADMISSION_CODE)) {
				validateNonNull(admissionCode, loaderMandatoryColumnsMap.get(ADMISSION_CODE));
			}
		}

		if (isColumnIndexMapContainsKey(columnIndexMap, STUDENT_ID)) {
			studentCode = Optional
					.ofNullable(
							fieldSet.readString(getIndexFromcolumnIndexMapByKey(columnIndexMap, STUDENT_ID).intValue()))
					.map(String::trim).orElse(null);
			if (loaderMandatoryColumnsMap.containsKey(STUDENT_ID)) {
		        validateNonNull(studentCode, loaderMandatoryColumnsMap.get(STUDENT_ID));
			}
		}
		if (isColumnIndexMapContainsKey(columnIndexMap, STUDENT_FULL_NAME)) {
			studentName = Optional
					.ofNullable(fieldSet
							.readString(getIndexFromcolumnIndexMapByKey(columnIndexMap, STUDENT_FULL_NAME).intValue()))
					.map(String::trim).orElse(null);
			if (loaderMandatoryColumnsMap.containsKey(STUDENT_FULL_NAME)) {
				validateNonNull(studentName, loaderMandatoryColumnsMap.get(STUDENT_FULL_NAME));
			}
		}
		if (isColumnIndexMapContainsKey(columnIndexMap, SU_NUMBER)) {
			suNumber = Optional
					.ofNullable(fieldSet.readString(getIndexFromcolumnIndexMapByKey(columnIndexMap, SU_NUMBER).intValue()))
					.map(String::trim).orElse(null);
			if (loaderMandatoryColumnsMap.containsKey(SU_NUMBER)) {
				validateNonNull(suNumber, loaderMandatoryColumnsMap.get(SU_NUMBER));
			}
		}
		if (isColumnIndexMapContainsKey(columnIndexMap, ACADEMY_LOCATIONS)) {
			academyLocations = Optional
					.ofNullable(fieldSet
							.readString(getIndexFromcolumnIndexMapByKey(columnIndexMap, ACADEMY_LOCATIONS).intValue()))
					.map(String::trim).orElse(null);
			if (loaderMandatoryColumnsMap.containsKey(ACADEMY_LOCATIONS)) {
				validateNonNull(academyLocations, loaderMandatoryColumnsMap.get(ACADEMY_LOCATIONS));
			}
		}
		if (isColumnIndexMapContainsKey(columnIndexMap, ACADEMIC_TERM)) {
			academicTerm = Optional
					.ofNullable(fieldSet
							.readString(getIndexFromcolumnIndexMapByKey(columnIndexMap, ACADEMIC_TERM).intValue()))
					.map(String::trim).orElse(null);
			if (loaderMandatoryColumnsMap.containsKey(ACADEMIC_TERM)) {
				validateNonNull(academicTerm, loaderMandatoryColumnsMap.get(ACADEMIC_TERM));
			}
		}
		if (isColumnIndexMapContainsKey(columnIndexMap, SEAT_TYPE)) {
			seatType = Optional
					.ofNullable(fieldSet.readString(getIndexFromcolumnIndexMapByKey(columnIndexMap, SEAT_TYPE).intValue()))
					.map(String::trim).orElse(null);
			if (loaderMandatoryColumnsMap.containsKey(SEAT_TYPE)) {
				validateNonNull(seatType, loaderMandatoryColumnsMap.get(SEAT_TYPE));
			}
		}
		if (isColumnIndexMapContainsKey(columnIndexMap, PROGRAM_GROUP)) {
			programGroup = Optional
					.ofNullable(
							fieldSet.readString(getIndexFromcolumnIndexMapByKey(columnIndexMap, PROGRAM_GROUP).intValue()))
					.map(String::trim).orElse(null);
			if (loaderMandatoryColumnsMap.containsKey(PROGRAM_GROUP)) {
				validateNonNull(programGroup, loaderMandatoryColumnsMap.get(PROGRAM_GROUP));
			}
		}
		if (isColumnIndexMapContainsKey(columnIndexMap, PROGRAM_CODE_NAME)) {
			programCodeName = Optional
					.ofNullable(fieldSet
							.readString(getIndexFromcolumnIndexMapByKey(columnIndexMap, PROGRAM_CODE_NAME).intValue()))
					.map(String::trim).orElse(null);
			if (loaderMandatoryColumnsMap.containsKey(PROGRAM_CODE_NAME)) {
				validateNonNull(programCodeName, loaderMandatoryColumnsMap.get(PROGRAM_CODE_NAME));
			}
		}
		if (isColumnIndexMapContainsKey(columnIndexMap, BATCH_NAME)) {
			batchName = Optional
					.ofNullable(
							fieldSet.readString(getIndexFromcolumnIndexMapByKey(columnIndexMap, BATCH_NAME).intValue()))
					.map(String::trim).orElse(null);
			if (loaderMandatoryColumnsMap.containsKey(BATCH_NAME)) {
				validateNonNull(batchName, loaderMandatoryColumnsMap.get(BATCH_NAME));
			}
		}
		if (isColumnIndexMapContainsKey(columnIndexMap, BATCH_YEAR)) {
			batchYear = Optional
					.ofNullable(
							fieldSet.readString(getIndexFromcolumnIndexMapByKey(columnIndexMap, BATCH_YEAR).intValue()))
					.map(String::trim).orElse(null);
			if (loaderMandatoryColumnsMap.containsKey(BATCH_YEAR)) {
				validateNonNull(batchYear, loaderMandatoryColumnsMap.get(BATCH_YEAR));
			}
		}
		if (isColumnIndexMapContainsKey(columnIndexMap, CURRENT_PERIOD)) {
			currentPeriod = Optional
					.ofNullable(fieldSet
							.readString(getIndexFromcolumnIndexMapByKey(columnIndexMap, CURRENT_PERIOD).intValue()))
					.map(String::trim).orElse(null);
			if (loaderMandatoryColumnsMap.containsKey(CURRENT_PERIOD)) {
				validateNonNull(currentPeriod, loaderMandatoryColumnsMap.get(CURRENT_PERIOD));
			}
		}
		if (isColumnIndexMapContainsKey(columnIndexMap, CEREMONY_CODE_NAME)) {
			ceremonyCodeName = Optional
					.ofNullable(fieldSet
							.readString(getIndexFromcolumnIndexMapByKey(columnIndexMap, CEREMONY_CODE_NAME).intValue()))
					.map(String::trim).orElse(null);
			if (loaderMandatoryColumnsMap.containsKey(CEREMONY_CODE_NAME)) {
				validateNonNull(ceremonyCodeName, loaderMandatoryColumnsMap.get(CEREMONY_CODE_NAME));
			}
		}
		if (isColumnIndexMapContainsKey(columnIndexMap, CEREMONY_DATE)) {
			ceremonyDate = Optional
					.ofNullable(
							fieldSet.readString(getIndexFromcolumnIndexMapByKey(columnIndexMap, CEREMONY_DATE).intValue()))
					.map(String::trim).orElse(null);
			if (loaderMandatoryColumnsMap.containsKey(CEREMONY_DATE)) {
				validateNonNull(ceremonyDate, loaderMandatoryColumnsMap.get(CEREMONY_DATE));
			}
		}
		if (isColumnIndexMapContainsKey(columnIndexMap, CALCULATED_PASSOUT_STATUS)) {
			calculatedPassoutStatus = Optional
					.ofNullable(fieldSet.readString(
							getIndexFromcolumnIndexMapByKey(columnIndexMap, CALCULATED_PASSOUT_STATUS).intValue()))
					.map(String::trim).orElse(null);
			if (loaderMandatoryColumnsMap.containsKey(CALCULATED_PASSOUT_STATUS)) {
				validateNonNull(calculatedPassoutStatus, loaderMandatoryColumnsMap.get(CALCULATED_PASSOUT_STATUS));
			}
		}
		if (isColumnIndexMapContainsKey(columnIndexMap, EFFECTIVE_PASSOUT_DATE)) {
			effectivePassoutDate = Optional
					.ofNullable(fieldSet
							.readString(getIndexFromcolumnIndexMapByKey(columnIndexMap, EFFECTIVE_PASSOUT_DATE).intValue()))
					.map(String::trim).orElse(null);
			if (loaderMandatoryColumnsMap.containsKey(EFFECTIVE_PASSOUT_DATE)) {
				validateNonNull(effectivePassoutDate, loaderMandatoryColumnsMap.get(EFFECTIVE_PASSOUT_DATE));
			}
		}
		if (isColumnIndexMapContainsKey(columnIndexMap, APPROVAL_DATE)) {
			approvalDate = Optional
					.ofNullable(
							fieldSet.readString(getIndexFromcolumnIndexMapByKey(columnIndexMap, APPROVAL_DATE).intValue()))
					.map(String::trim).orElse(null);
			if (loaderMandatoryColumnsMap.containsKey(APPROVAL_DATE)) {
				validateNonNull(approvalDate, loaderMandatoryColumnsMap.get(APPROVAL_DATE));
			}
		}
		if (isColumnIndexMapContainsKey(columnIndexMap, REJECT_REMARK)) {
			rejectRemark = Optional
					.ofNullable(
							fieldSet.readString(getIndexFromcolumnIndexMapByKey(columnIndexMap, REJECT_REMARK).intValue()))
					.map(String::trim).orElse(null);
			if (loaderMandatoryColumnsMap.containsKey(REJECT_REMARK)) {
				validateNonNull(rejectRemark, loaderMandatoryColumnsMap.get(REJECT_REMARK));
			}
		}
		if (isColumnIndexMapContainsKey(columnIndexMap, AWARD_TYPE)) {
			awardType = Optional
					.ofNullable(
							fieldSet.readString(getIndexFromcolumnIndexMapByKey(columnIndexMap, AWARD_TYPE).intValue()))
					.map(String::trim).orElse(null);
			if (loaderMandatoryColumnsMap.containsKey(AWARD_TYPE)) {
				validateNonNull(awardType, loaderMandatoryColumnsMap.get(AWARD_TYPE));
			}
		}

		// Admission code is checked even when its header is optional or hidden, because it is the
		// only key used to find the student record.
		if (admissionCode == null || admissionCode.isEmpty()) {
			throwBindException(ADMISSION_CODE_HEADER+CANNOT_BE_EMPTY, admissionCode);
		}

		// Every later comparison uses this stored record, and the model returned by this method is
		// this same object with the remark and ceremony id added.
		PassOutDataModel passOutDataModel = programBatchStudentService
				.findByStudentAdmissionCodeForPassOutRejectionLoader(admissionCode);
		if (passOutDataModel == null) {
			throwBindException(ADMISSION_CODE_HEADER+ IS_NOT_VALID + " or Student is not eligible for passout", admissionCode);
		}

		// Set whatever the remark column held, so a hidden or blank remark column leaves the
		// remark null or empty.
		passOutDataModel.setRejectedRemark(rejectRemark);
		// Completion settings are looked up by the stored record's location, program, batch and
		// seat type, not by the uploaded values, so a row can fail here even when its own columns
		// are correct.
		CompletionCheckList completionCheckList = completionCheckListDAO.findAllByCriteria(
				passOutDataModel.getAcademyLocationId(), passOutDataModel.getProgramId(),
				passOutDataModel.getBatchId(), passOutDataModel.getSeatTypeId());
		if (completionCheckList == null) {
			throwBindException(COMPLETE_COMPLETION_SETTING_NOT_DONE, "");
		}
		// Only visible columns are compared; validateField trims and lowercases both sides, so "
		// john doe " matches a stored "John Doe".
		if (loaderVisibleColumnsMap.containsKey(STUDENT_FULL_NAME)) {
			validateField(studentName, passOutDataModel.getStudentName(), loaderVisibleColumnsMap.get(STUDENT_FULL_NAME));
		}
		if (loaderVisibleColumnsMap.containsKey(SU_NUMBER)) {
			validateField(suNumber, passOutDataModel.getSuNumber(), loaderVisibleColumnsMap.get(SU_NUMBER));
		}
		if (loaderVisibleColumnsMap.containsKey(STUDENT_ID)) {
			validateField(studentCode, passOutDataModel.getStudentCode(), loaderVisibleColumnsMap.get(STUDENT_ID));
		}
		if (academyLocations != null) {
			academyLocations = academyLocations.toLowerCase();
		}
		if (loaderVisibleColumnsMap.containsKey(ACADEMY_LOCATIONS)) {
			validateField(academyLocations, passOutDataModel.getAcademyLocationName().toLowerCase(),
					loaderVisibleColumnsMap.get(ACADEMY_LOCATIONS));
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
			validateField(currentPeriod, passOutDataModel.getCurrentPeriod(),
					loaderVisibleColumnsMap.get(CURRENT_PERIOD));
		}
		if (loaderVisibleColumnsMap.containsKey(AWARD_TYPE)) {
			validateField(awardType, passOutDataModel.getAwardType(), loaderVisibleColumnsMap.get(AWARD_TYPE));
		}
		if (loaderVisibleColumnsMap.containsKey(CALCULATED_PASSOUT_STATUS)) {
			validateField(calculatedPassoutStatus, passOutDataModel.getCurrentPassoutStatus(),
					loaderVisibleColumnsMap.get(CALCULATED_PASSOUT_STATUS));
		}

        // The program lookup uses the stored program code and the logged-in academy location, not
        // the uploaded text.
        Long programId = null;
		if (programCodeName != null && !programCodeName.isEmpty()) {
			// Splitting on "/" must give exactly two parts for the check: "P01/Science" checks
			// code "P01" and name "Science", while "P01/Sci/Extra" or "P01" is rejected when the
			// column is visible. A program name that itself contains "/" splits into more than two
			// parts and is rejected.
			String[] programCodeNameParts = programCodeName.split("/");
			Long academyLocationId = academiaHelper.getLoggedInAcademyLocationId();
			WSNameValue ProgramByCode = programDAO.findProgramByCode(passOutDataModel.getProgramCode(), academyLocationId);
			if(ProgramByCode!=null) {
				programId= ProgramByCode.getId(); 
			}
			if (programCodeNameParts.length == 2) {
				if (loaderVisibleColumnsMap.containsKey(PROGRAM_CODE_NAME)) {
					validateField(programCodeNameParts[0], passOutDataModel.getProgramCode(),
							loaderVisibleColumnsMap.get(PROGRAM_CODE_NAME));
					validateField(programCodeNameParts[1], passOutDataModel.getProgramName(),
							loaderVisibleColumnsMap.get(PROGRAM_CODE_NAME));
				}
			} else if (loaderVisibleColumnsMap.containsKey(PROGRAM_CODE_NAME)) {
				throwBindException(PROGRAM_CODE_NAME_HEADER + IS_NOT_VALID, programCodeName);
			}
		}

		// Stays null unless the ceremony column holds exactly two "/"-separated parts; values with
		// any other part count leave the model's ceremony id unset without an error.
		WSBasicCeremonyData wsBasicCeremonyData = null;

		if (ceremonyCodeName != null && !ceremonyCodeName.isEmpty()) {
			String[] ceremonyCodeNameParts = ceremonyCodeName.split("/");
			String ceremonyId = null;

		
				if (ceremonyCodeNameParts.length == 2) {
					// Only the first part is used, and it is passed as text to the ceremony
					// lookup; the second part is not compared with anything.
					ceremonyId = ceremonyCodeNameParts[0];
					wsBasicCeremonyData = ceremonyDAO.findCeremonyDetailsByCeremonyId(ceremonyId);
		            
					if (wsBasicCeremonyData == null) {
						if (loaderVisibleColumnsMap.containsKey(CEREMONY_CODE_NAME)) {
							throwBindException(CEREMONY_CODE_NAME_INVALID, ceremonyCodeName);

						}
					}
					passOutDataModel.setCeremonyId(wsBasicCeremonyData.getId());
				}
		}

		return passOutDataModel;
	}

	/**
	 * A null stored value becomes an empty string, so a stored null matches only an input that
	 * trims to empty; both sides are trimmed and lowercased before the equality check.
	 */
	private void validateField(String input, String modelValue, String header) throws BindException {
		modelValue = modelValue == null ? "" : modelValue;
		if (!Objects.equals(input.trim().toLowerCase(), modelValue.trim().toLowerCase())) {
			throwBindException(header + IS_NOT_VALID, input);
		}
	}

	/**
	 * Callers pass values that are already trimmed, so whitespace-only input arrives here as an
	 * empty string and fails.
	 */
	private void validateNonNull(String input, String header) throws BindException {
		if (input == null || input.isEmpty()) {
			throwBindException(header + CANNOT_BE_EMPTY, "");
		}
	}

	/**
	 * Takes the index of the removed column at the time of the call, so earlier removals are
	 * already accounted for. Calling put for a key that already exists in a LinkedHashMap in
	 * insertion order does not change the map's structure, so updating values while iterating
	 * entrySet does not raise ConcurrentModificationException.
	 */
	public void removeColumnAndShift(Map<String, Integer> columnIndexMap, String columnToRemove) {
		if (!columnIndexMap.containsKey(columnToRemove)) {
			return;
		}

		int removedIndex = columnIndexMap.get(columnToRemove);
		columnIndexMap.remove(columnToRemove);

		// columns after the removed one move one position to the left
		for (Map.Entry<String, Integer> entry : columnIndexMap.entrySet()) {
			if (entry.getValue() > removedIndex) {
				columnIndexMap.put(entry.getKey(), entry.getValue() - 1);
			}
		}
	}

	/**
	 * mapFieldSet uses this check before every read, which keeps hidden columns from being read at
	 * a shifted or missing index.
	 */
	public boolean isColumnIndexMapContainsKey(Map<String, Integer> columnIndexMap, String key) {
		return columnIndexMap.containsKey(key);
	}

	/**
	 * Returns null for a missing key; callers first check with isColumnIndexMapContainsKey, so the
	 * intValue call on the result does not meet a null.
	 */
	public Integer getIndexFromcolumnIndexMapByKey(Map<String, Integer> columnIndexMap, String key) {
		return columnIndexMap.get(key);
	}
}
