/*
 * Maps each row of the lecturer course costing import to a WSCourseLeturerCostDtlsModel for a
 * Spring Batch step, and rejects bad rows through throwBindException with a message and the
 * offending value. mapFieldSet reads twelve named columns and checks the required ones. It splits
 * the composite Academic Term, Course and Program/Batch cells and asks
 * ProgramBatchCourseParamameterService for the matching parametrization, whose ids then fill the
 * result. Optional columns are parsed and checked, and loader header settings, loaded once per
 * mapper instance, decide whether a blank one is allowed. Last, dateValidation compares the row's
 * date range with costing already stored for the same parametrization, term, variant and faculty.
 */
package in.oblaro.academia.server.batch.mapper;

import in.oblaro.academia.common.wsentity.LecturerCostingDefModel;
import in.oblaro.academia.common.wsentity.WSCourseLeturerCostDtlsModel;
import in.oblaro.academia.common.wsentity.WSCurrency;
import in.oblaro.academia.common.wsentity.WSLeturerCostDtlsModel;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.batch.util.CommonCodeImportUtility;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.Currency;
import in.oblaro.academia.server.entity.LoaderHeader;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.service.AcademyLocationService;
import in.oblaro.academia.server.service.CourseLecturerCostDtlsService;
import in.oblaro.academia.server.service.FeePlanService;
import in.oblaro.academia.server.service.LoaderHeaderService;
import in.oblaro.academia.server.service.ProgramBatchCourseParamameterService;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.dozer.DozerBeanMapper;
import org.springframework.batch.item.file.mapping.FieldSetMapper;
import org.springframework.batch.item.file.transform.FieldSet;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.validation.BindException;

/**
 * Inherits throwBindException from CommonLoaderMapper. Per-row state lives in fields (the parsed
 * ids, the header maps and two message strings), so concurrent calls on one instance would share
 * those values.
 */
public class LecturerCourseCostingMapper extends CommonLoaderMapper
		implements FieldSetMapper<WSCourseLeturerCostDtlsModel> {
	private static final Logger LOGGER = LogManager.getLogger();
	private static final String LOGGER_INFO = "Lecturer Costing For Course";
	
	/**
	 * These hold the ids for the row being mapped. A row with a blank Academic Term has no term
	 * id and uses the logged-in location.
	 */
	private Long academyLocationId;
	private Long academicTermId;

	/**
	 * Column names passed to fieldSet.readString. FieldSet looks fields up by name, so each must
	 * match a name the line tokenizer was configured with.
	 */
	private String ACADEMIC_TERM_HEADER = "Academic Term";
	private String COUESE_HEADER = "Course Code/Name";
	private String COURSE_VARIANT_HEADER = "Course Variant";
	private String LECTURER_HEADER = "Lecturer";
	private String PROGRAM_BATCH_HEDAER = "Program/Batch";
	private String PROGRAM_BATCH_PERIOD_HEADER = "Semester";
	private String FORM_DATE_HEADER = "From Date";
	private String TILL_DATE_HEADER = "Till Date";
	private String CURRENCY_HEADER = "Currency";
	private String COST_HEADER = "Cost";
	private String MAX_DAILY_HOURS_HEADER = "Max Daily Hours";
	private String COMMENTS_HEADER = "Comments";

	private static final String COURSE_CANNOT_EMPTY = "Course Name can't be empty or null";
	private static final String COURSE_VARIANT_CANNOT_EMPTY = "Course Variant can't be empty or null";
	private static final String LECTURER_CANNOT_EMPTY = "Lecturer can't be empty or null";
	private static final String PROGRAM_BATCH_CANNOT_EMPTY = "Program/Batch can't be empty or null";
	private static final String PROGRAM_BATCH_PERIOD_CANNOT_EMPTY = "Semester can't be empty or null";
	private static final String FORM_DATE_CANNOT_EMPTY = "From Date can't be empty or null";
	private static final String TILL_DATE_CANNOT_EMPTY = "Till Date can't be empty or null";
	private static final String CURRENCY_CANNOT_EMPTY = "Currency can't be empty or null";
	private static final String COST_DATE_CANNOT_EMPTY = "Cost can't be empty or null";
	private static final String COMMENTS_CANNOT_EMPTY = "Comments can't be empty or null";
	private static final String PARAMETRIZATION_NOT_FOUND = "Parametrization not found for the given details";
	private static final String INVALID_FORM_DATE = "Invalid From Date";
	private static final String INVALID_TILL_DATE = "Invalid Till Date";
	private static final String INVALID_CURRENCY = "Invalid Currency";
	private static final String INVALID_COST = "Invalid Cost";
	private static final String INVALID_MAX_DAILY_HOURS = "Invalid Max Daily Hours";
	private static final String SIZE_EXCEED_COMMENTS = "Comments size should not more than 512";
	private static final String MAX_DAILY_HOURS_CANNOT_EMPTY = "Max Daily Hours can't be empty or null";
	private static final String INVALID_ACADEMIC_TERM = "Invalid Academic Term";
	private static final String INVALID_COURSE = "Invalid Course Code/Name";
	private static final String INVALID_PROGRAM_BATCH = "Invalid Program/Batch";

	/**
	 * Message strings built just before a row is reported. They keep only the latest row's text.
	 */
	private String END_DATE_VALIDATON;
	private String DATE_VALIDATION;

	/**
	 * Loaded while mapping the first row and reused for every later row. The code map is keyed by
	 * the constant names as literal strings, for example "FORM_DATE_HEADER". Each entry's
	 * isMandatory flag decides whether a blank optional column is rejected.
	 */
	private Map<String, LoaderHeader> loaderHeaderCodeMap = null;
	private Map<String, LoaderHeader> loaderHeaderLabelMap;

	/**
	 * Loader code that selects this import's header definitions from LoaderHeaderService.
	 */
	private static final String IMPORT_UTILITY_MASTER_CODE = "lecturerCourseCosting";

	@Autowired
	private ProgramBatchCourseParamameterService programBatchCourseParamameterService;

	@Autowired
	private CommonCodeImportUtility commonCodeImportUtility;

	@Autowired
	private CourseLecturerCostDtlsService courseLecturerCostDtlsService;

	@Autowired
	private AcademyLocationService academyLocationService;

	@Autowired
	private DozerBeanMapper mapper;

	@Autowired
	private FeePlanService feePlanService;

	@Autowired
	private LoaderHeaderService loaderHeaderService;
	
	@Autowired
	private AcademiaHelper academiaHelper;
	
	@Override
	public WSCourseLeturerCostDtlsModel mapFieldSet(FieldSet fieldSet) throws BindException {
		WSCourseLeturerCostDtlsModel courseLecturerCostDtls = new WSCourseLeturerCostDtlsModel();

		String academicTermFromFS = fieldSet.readString(ACADEMIC_TERM_HEADER);
		String courseFromFS = fieldSet.readString(COUESE_HEADER);
		String courseVariantFS = fieldSet.readString(COURSE_VARIANT_HEADER);
		String lecturerFromFS = fieldSet.readString(LECTURER_HEADER);
		String programFromFS = fieldSet.readString(PROGRAM_BATCH_HEDAER);
		String periodFromFS = fieldSet.readString(PROGRAM_BATCH_PERIOD_HEADER);
		String fromDateFromFS = fieldSet.readString(FORM_DATE_HEADER);
		String tillDateFromFS = fieldSet.readString(TILL_DATE_HEADER);
		String currencyFromFS = fieldSet.readString(CURRENCY_HEADER);
		String costFromFS = fieldSet.readString(COST_HEADER);
		String maxDailyHoursFS = fieldSet.readString(MAX_DAILY_HOURS_HEADER);
		String commentsFromFS = fieldSet.readString(COMMENTS_HEADER);

		// Isolation of academic term id and academy location id.
		if (academicTermFromFS != null && !"".equals(academicTermFromFS.trim())) {
			// The Academic Term cell is expected as "<termId>-<locationId>", so "12-3" gives term
			// 12 and location 3. A value that does not fit this form rejects the row.
			try {
				// A cell such as "12" has no second part and raises
				// ArrayIndexOutOfBoundsException. A cell such as "12-3-9" still passes, because
				// parts after the second are ignored.
				String[] academicTermArr = academicTermFromFS.split("-");
				academicTermId = Long.parseLong(academicTermArr[0]);
				academyLocationId = Long.parseLong(academicTermArr[1]);
			} catch (NumberFormatException | ArrayIndexOutOfBoundsException e) {
				throwBindException(INVALID_ACADEMIC_TERM, academicTermFromFS);
			}
		} else {
			// Cleared so that ids parsed from an earlier row do not carry over into this one.
			academicTermId = null;
			academyLocationId = null;
		}

		// validations for mandatory fields.
		if (courseFromFS == null || "".equals(courseFromFS.trim()))
			throwBindException(COURSE_CANNOT_EMPTY, courseFromFS);

		if (courseVariantFS == null || "".equals(courseVariantFS.trim()))
			throwBindException(COURSE_VARIANT_CANNOT_EMPTY, courseVariantFS);

		if (lecturerFromFS == null || "".equals(lecturerFromFS.trim()))
			throwBindException(LECTURER_CANNOT_EMPTY, lecturerFromFS);

		if (programFromFS == null || "".equals(programFromFS.trim()))
			throwBindException(PROGRAM_BATCH_CANNOT_EMPTY, programFromFS);
		if (periodFromFS == null || "".equals(periodFromFS.trim())) {
			throwBindException(PROGRAM_BATCH_PERIOD_CANNOT_EMPTY, periodFromFS);
		}
		// Cost is treated as required here, whatever its loader header flag says.
		if (costFromFS == null || "".equals(costFromFS.trim())) {
			throwBindException(COST_DATE_CANNOT_EMPTY, costFromFS);
		}

		// Course is "code/name" and Program/Batch is "program/batch", each part trimmed. A value
		// with no "/" rejects the row, and anything after a second "/" is ignored.
		String[] courseCodeName = courseFromFS.split("/");
		// Example: "MTH101 / Algebra" gives code "MTH101" and name "Algebra"; the same split
		// applies to "Program/Batch".
		if (courseCodeName.length < 2)
			throwBindException(INVALID_COURSE, courseFromFS);
		String courseCode = courseCodeName[0].trim();
		String courseName = courseCodeName[1].trim();
		String courseVariantName = courseVariantFS.trim();
		String lecturerName = lecturerFromFS.trim();
		String[] programBatch = programFromFS.split("/");
		if (programBatch.length < 2)
			throwBindException(INVALID_PROGRAM_BATCH, programFromFS);
		String programName = programBatch[0].trim();
		String batchName = programBatch[1].trim();
		String periodName = periodFromFS.trim();

		if (academyLocationId == null) {
			// Reached only for a blank Academic Term. The term id stays null, and the lookup below
			// runs with the logged-in location.
			academyLocationId=new AcademiaHelper().getLoggedInAcademyLocationId();
		}

		if (loaderHeaderCodeMap == null) {
			// Header settings follow the logged-in location's terminology, not the row's location.
			// A terminology code name of "School", in any letter case, picks the school set; any
			// other name picks the other set.
			Long academyLocationId=academiaHelper.getLoggedInAcademyLocationId();
			AcademyLocation academyLocation = academyLocationService.findById(academyLocationId);
			String terminology =  academyLocation.getTerminology().getCodeName();
	
			boolean isSchool = "School".equalsIgnoreCase(terminology);
			loaderHeaderCodeMap = loaderHeaderService.findAllCodeMapByTerminologyAndLoaderCode(isSchool, IMPORT_UTILITY_MASTER_CODE);
			loaderHeaderLabelMap = loaderHeaderService.findAllLabelMapByTerminologyAndLoaderCode(isSchool, IMPORT_UTILITY_MASTER_CODE);
		}

		// All nine values must match one parametrization. It supplies the faculty, course variant,
		// term and parametrization ids that are set at the end.
		LecturerCostingDefModel model = programBatchCourseParamameterService.findLCDModelForCourseCostingMapper(
				academyLocationId, academicTermId, courseCode, courseName, courseVariantName, lecturerName,
				programName, batchName, periodName);
		
		// The failure is reported against the Course Variant cell, although any of the nine lookup
		// values may be the mismatch.
		if (model == null)
			throwBindException(PARAMETRIZATION_NOT_FOUND, courseVariantFS);
		
		Date fromDate = null;
		if (fromDateFromFS != null && !"".equals(fromDateFromFS.trim())) {
			// A null return means the text could not be converted, and it is reported as an
			// invalid date.
			fromDate = commonCodeImportUtility.getConvertedDateFromFieldSet(fromDateFromFS.trim());
			if (fromDate != null)
				courseLecturerCostDtls.setFromDate(fromDate);
			else
				throwBindException(INVALID_FORM_DATE, fromDateFromFS);
		} else {
			// A blank From Date is allowed unless the header marks it mandatory. It then stays
			// unset, and the overlap check ignores this row's range.
			if (loaderHeaderCodeMap.get("FORM_DATE_HEADER").getIsMandatory() && fromDateFromFS.trim().isEmpty())
				throwBindException(FORM_DATE_CANNOT_EMPTY, fromDateFromFS);
		}
		Date endDate = null;
		if (tillDateFromFS != null && !"".equals(tillDateFromFS.trim())) {
			endDate = commonCodeImportUtility.getConvertedDateFromFieldSet(tillDateFromFS.trim());
			if (endDate != null)
				courseLecturerCostDtls.setTillDate(endDate);
			else
				throwBindException(INVALID_TILL_DATE, tillDateFromFS);
		} else {
			if (loaderHeaderCodeMap.get("TILL_DATE_HEADER").getIsMandatory() && tillDateFromFS.trim().isEmpty()) {
				throwBindException(TILL_DATE_CANNOT_EMPTY, tillDateFromFS);
			}
		}
		// The check runs only when both dates were given. Equal dates pass, so a one-day range is
		// valid, while From 15 with Till 10 is rejected.
		if (fromDate != null && endDate != null) {
			if (!fromDate.equals(endDate)) {
				if (!fromDate.before(endDate)) {
					END_DATE_VALIDATON = "Till date :" + tillDateFromFS + " must be after the From date";
					throwBindException(END_DATE_VALIDATON, fromDateFromFS);
				}
			}
		}

		// Validation for currency
		if (currencyFromFS != null && !"".equals(currencyFromFS.trim())) {
			List<WSCurrency> values = new ArrayList<>();
			// When the location has a base currency, only that currency's name is accepted;
			// otherwise any active currency name is. Matching trims both sides and ignores case,
			// and the first match supplies the id, so " euro" matches a currency named "Euro".
			Currency academyLocationCurrency = academyLocationService
					.findAcademyLocationBaseCurrency(academyLocationId);
			if (academyLocationCurrency != null) {
				WSCurrency wsCurrency = new WSCurrency();
				wsCurrency.setId(academyLocationCurrency.getId());
				wsCurrency.setName(academyLocationCurrency.getName());
				values.add(wsCurrency);
			} else {
				List<Currency> currencies = feePlanService.findAllActiveCurrency();
				for (Currency currency : currencies) {
					WSCurrency value = mapper.map(currency, WSCurrency.class);
					// Id and name are set again after the Dozer map, so the match below uses the
					// entity's own values.
					value.setId(currency.getId());
					value.setName(currency.getName());
					values.add(value);
				}
			}
			Optional<Long> currencyId = values.stream()
					.filter(wsCurrency -> wsCurrency.getName().trim().equalsIgnoreCase(currencyFromFS.trim()))
					.map(WSCurrency::getId).findFirst();
			if (currencyId.isPresent()) {
				WSNameValue currency = new WSNameValue();
				currency.setId(currencyId.get());
				courseLecturerCostDtls.setCurrency(currency);
			} else {
				throwBindException(INVALID_CURRENCY, currencyFromFS);
			}
		} else {
			if (loaderHeaderCodeMap.get("CURRENCY_HEADER").getIsMandatory() && currencyFromFS.trim().isEmpty()) {
				throwBindException(CURRENCY_CANNOT_EMPTY, currencyFromFS);
			}
		}
		// Validation of the cost format, rounded to two decimals.
		if (costFromFS != null && !"".equals(costFromFS.trim())) {
			// The pattern accepts plain digits with an optional fraction, such as "150", "150.5"
			// or ".5". A sign, an exponent, a comma or a trailing dot as in "150." fails.
			boolean isnum = isNumericOrDouble(costFromFS.trim());
			if (isnum) {
				try {
					// Locale.ROOT keeps "." as the separator so parseDouble can read the text
					// back. For example, "7.456" becomes "7.46" and then 7.46.
					String costDecimal = String.format(Locale.ROOT, "%.2f", Double.valueOf(costFromFS));
					Double cost = Double.parseDouble(costDecimal.trim());
					courseLecturerCostDtls.setCost(cost);
				} catch (Exception e) {
					throwBindException(INVALID_COST, costFromFS);
				}
			} else {
				throwBindException(INVALID_COST, costFromFS);
			}
		} else {
			if (loaderHeaderCodeMap.get("COST_HEADER").getIsMandatory() && costFromFS.trim().isEmpty()) {
				throwBindException(COST_DATE_CANNOT_EMPTY, costFromFS);
			}
		}

		if (maxDailyHoursFS != null && !"".equals(maxDailyHoursFS.trim())) {
			// Same number pattern and two-decimal rounding as Cost, so "8.125" is accepted while
			// "-2" or "8h" is rejected.
			boolean isnum = isNumericOrDouble(maxDailyHoursFS.trim());
			if (isnum) {
				try {
					String hourDecimal = String.format(Locale.ROOT, "%.2f", Double.valueOf(maxDailyHoursFS));
					Double maxDailyHours = Double.parseDouble(hourDecimal.trim());
					courseLecturerCostDtls.setMaxDailyHours(maxDailyHours);
				} catch (Exception e) {
					throwBindException(INVALID_MAX_DAILY_HOURS, maxDailyHoursFS);
				}
			} else {
				throwBindException(INVALID_MAX_DAILY_HOURS, maxDailyHoursFS);
			}
		} else {
			if (loaderHeaderCodeMap.get("MAX_DAILY_HOURS_HEADER").getIsMandatory()
					&& maxDailyHoursFS.trim().isEmpty()) {
				throwBindException(MAX_DAILY_HOURS_CANNOT_EMPTY, maxDailyHoursFS);
			}

		}

		// Size validation for Comments field and mandatory field validation.
		if (commentsFromFS != null && !"".equals(commentsFromFS.trim())) {
			String comments = commentsFromFS.trim();
			// The limit applies after trimming, so surrounding spaces do not count toward the 512
			// characters.
			if (comments.length() > 512) {
				throwBindException(SIZE_EXCEED_COMMENTS, comments);
			}
			courseLecturerCostDtls.setComments(comments);
		} else {
			if (loaderHeaderCodeMap.get("COMMENTS_HEADER").getIsMandatory() && commentsFromFS.trim().isEmpty()) {
				throwBindException(COMMENTS_CANNOT_EMPTY, commentsFromFS);
			}
		}

		WSNameValue facultyId = new WSNameValue();
		// Uses the alternate faculty when the parametrization has no main faculty id.
		facultyId.setId(model.getFacultyId() != null ? model.getFacultyId() : model.getAlterNateFacultyId());
		WSNameValue programBatchCourseParam = new WSNameValue();
		programBatchCourseParam.setId(model.getParametrizationId());
		WSNameValue courseVariant = new WSNameValue();
		courseVariant.setId(model.getCourseVariantId());
		WSNameValue academicTerm = new WSNameValue();
		// The stored term id comes from the parametrization, not from the parsed Academic Term
		// cell.
		academicTerm.setId(model.getAcademicTermId());

		courseLecturerCostDtls.setFacultyId(facultyId);
		courseLecturerCostDtls.setProgramBatchCourseParam(programBatchCourseParam);
		courseLecturerCostDtls.setCourseVariant(courseVariant);
		courseLecturerCostDtls.setAcademicTerm(academicTerm);

		// Must run after the ids above are set, because dateValidation reads them to find existing
		// costing.
		if (!dateValidation(courseLecturerCostDtls)) {
			DATE_VALIDATION = "Costing Is Already Present For the Duration - " + fromDateFromFS + "-" + tillDateFromFS;
			throwBindException(DATE_VALIDATION, lecturerFromFS);
		}
		
		return courseLecturerCostDtls;
	}

	/**
	 * True only for one or more ASCII digits. Null, empty text, signs and decimals give false.
	 */
	public static boolean isNumeric(String str) {
		return str != null && str.matches("\\d+");
	}

	public static boolean isNumericOrDouble(String str) {
		// Because of \d*, digits before the fraction are optional, and the whole pattern also
		// matches an empty string, so blank values are screened out before this is called.
		return str != null && str.matches("^\\d*(\\.\\d+)?$");
	}

	// Method to check for conflicting dates defined for a specific faculty and
	// Parametrization
	public boolean dateValidation(WSCourseLeturerCostDtlsModel wsCourseLecturerCostDtls) {

		// Fetches existing costing for the same parametrization, term, course variant and faculty.
		// Rows for any other combination are never compared.
		List<WSLeturerCostDtlsModel> list = courseLecturerCostDtlsService
				.findCostDetailsByParamAcademicTermAndVariantAndFacultyId(
						wsCourseLecturerCostDtls.getProgramBatchCourseParam().getId(),
						wsCourseLecturerCostDtls.getAcademicTerm().getId(),
						wsCourseLecturerCostDtls.getCourseVariant().getId(),
						wsCourseLecturerCostDtls.getFacultyId().getId());

		// A null or empty result means there is nothing to conflict with, so the method returns
		// true.
		if (list != null && !list.isEmpty()) {
			for (WSLeturerCostDtlsModel a : list) {
				// Pairs where either range lacks a date are skipped, so a row without both dates
				// never conflicts.
				if (wsCourseLecturerCostDtls.getFromDate() != null && wsCourseLecturerCostDtls.getTillDate() != null
						&& a.getFromDate() != null && a.getTillDate() != null) {
					// Dates are compared as calendar days in the system default zone, so the time
					// of day is dropped.
					LocalDate modelFromDate = wsCourseLecturerCostDtls.getFromDate().toInstant()
							.atZone(ZoneId.systemDefault()).toLocalDate();
					LocalDate modelTillDate = wsCourseLecturerCostDtls.getTillDate().toInstant()
							.atZone(ZoneId.systemDefault()).toLocalDate();
					LocalDate aFromDate = a.getFromDate().toInstant().atZone(ZoneId.systemDefault()).toLocalDate();
					// Both ends are inclusive. An existing 1–10 and a new 10–20 conflict, giving
					// false; a new 11–20 does not, because the existing till date falls before the
					// new from date.
					LocalDate aTillDate = a.getTillDate().toInstant().atZone(ZoneId.systemDefault()).toLocalDate();
					// If the Parameters date range Conflicting With the existing then false will be
					// returned.
					if (!(aFromDate.compareTo(modelTillDate) > 0 || aTillDate.compareTo(modelFromDate) < 0))
						return false;
				}
			}
			return true;
		}
		return true;
	}
}
