/*
 * Converts each line of a negative-incident import file into a WSIncidentModelForLoder, checking
 * every column against reference data before any value goes into the model. The first call loads
 * lookup maps: incident types, ratings, staff, penalties and outcomes. Using the program and batch
 * ids in that first row, it also loads the matching students with their enrolled course variants
 * and assessment events. Loader header settings are fetched once for the logged-in location's
 * terminology and supply each column's display label and whether it is mandatory. All of this
 * state lives in instance fields, so later rows reuse what the first row loaded.
 */
package in.oblaro.academia.server.batch.mapper;

import in.oblaro.academia.common.enumeration.IncidentCategory;
import in.oblaro.academia.common.wsentity.WSIncidentModelForLoder;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.batch.util.CommonCodeImportUtility;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.IncidentRating;
import in.oblaro.academia.server.entity.IncidentType;
import in.oblaro.academia.server.entity.LoaderHeader;
import in.oblaro.academia.server.entity.OutcomeCSM;
import in.oblaro.academia.server.entity.PenaltyCSM;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.MappedEventModelForLoader;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.ProgramBatchStudentAPIModel;
import in.oblaro.academia.server.service.AcademyLocationService;
import in.oblaro.academia.server.service.ExaminationResultService;
import in.oblaro.academia.server.service.IncidentRatingService;
import in.oblaro.academia.server.service.IncidentTypeService;
import in.oblaro.academia.server.service.LoaderHeaderService;
import in.oblaro.academia.server.service.OutcomeCsmService;
import in.oblaro.academia.server.service.PenaltyCSMService;
import in.oblaro.academia.server.service.ProgramBatchStudentService;
import in.oblaro.academia.server.service.StaffService;
import in.oblaro.academia.server.service.StudentCourseEnrollmentService;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.batch.item.file.mapping.FieldSetMapper;
import org.springframework.batch.item.file.transform.FieldSet;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.util.CollectionUtils;
import org.springframework.validation.BindException;

/**
 * Spring Batch calls mapFieldSet once per parsed line. The maps and row counter live on the
 * instance, so an instance that maps a second file keeps the first file's reference data and
 * count.
 */
public class WSNegativeIncidentMapper extends CommonLoaderMapper implements FieldSetMapper<WSIncidentModelForLoder> {

	@Autowired
	private AcademyLocationService academyLocationService;

	@Autowired
	private LoaderHeaderService loaderHeaderService;

	@Autowired
	private AcademiaHelper academiaHelper;

	@Autowired
	private IncidentTypeService incidentTypeService;

	@Autowired
	private IncidentRatingService incidentRatingService;

	@Autowired
	private StaffService staffService;

	@Autowired
	private ProgramBatchStudentService programBatchStudentService;

	@Autowired
	private CommonCodeImportUtility commonCodeImportUtility;

	@Autowired
	private OutcomeCsmService outComeCsmService;

	@Autowired
	private PenaltyCSMService penaltyCSMService;

	@Autowired
	private StudentCourseEnrollmentService studentCourseEnrollmentService;

	@Autowired
	private ExaminationResultService examinationResultService;

	/**
	 * Zero-based column indexes into the FieldSet, fixed by the layout of the import file.
	 */
	private static final int ADMISSION_ID_POS = 0;
	private static final int STUDENT_ID_POS = 1;
	private static final int STUDENT_NAME_POS = 2;
	private static final int PROGRAM_POS = 3;
	private static final int BATCH_POS = 4;
	private static final int TYPE_OF_INCIDENT_POS = 5;
	private static final int DATE_OF_INCIDENT_POS = 6;
	private static final int RATING_POS = 7;
	private static final int REPORTED_BY_POS = 8;
	private static final int REPORTER_ID_NAME_POS = 9;
	private static final int REPORTER_NAME_POS = 10;
	private static final int DATE_OF_ACTION_POS = 11;
	private static final int ACTION_TAKEN_POS = 12;
	private static final int OUTCOME_POS = 13;
	private static final int PENALTY_POS = 14;
	private static final int COURSE_VARIANT_NAME_POS = 15;
	private static final int ASSESSMENT_EVENT_POS = 16;
	private static final int INCIDENT_DETAILS_POS = 17;
	private static final int REMARK_POS = 18;
	private static final int WANTS_TO_INFORM_PARENTS_POS = 19;
	private static final int WANTS_TO_INFORM_TEACHER_AUTHORITY_POS = 20;
	/**
	 * Positions 21 to 25 have no header keys, so their labels are not looked up. Person id is read
	 * on every row. Batch and program ids are read only on the first row, to choose which students
	 * are loaded.
	 */
	private static final int PERSON_ID_POS = 21;
	private static final int SECTION_ID_POS = 22;
	private static final int PERIOD_ID_POS = 23;
	private static final int BATCH_ID_POS = 24;
	private static final int PROGRAM_ID_POS = 25;

	/**
	 * Keys into loaderHeaderCodeMap. Every key used below must be present there, because
	 * getHeaderLabel or getIsMandatory is called on the result with no null check.
	 */
	private static final String ADMISSION_ID_HEADER = "ADMISSION_ID";
	private static final String STUDENT_ID_HEADER = "STUDENT_ID";
	private static final String STUDENT_NAME_HEADER = "STUDENT_NAME";
	private static final String PROGRAM_HEADER = "PROGRAM";
	private static final String BATCH_HEADER = "BATCH";
	private static final String TYPE_OF_INCIDENT_HEADER = "TYPE_OF_INCIDENT";
	private static final String DATE_OF_INCIDENT_HEADER = "DATE_OF_INCIDENT";
	private static final String RATING_HEADER = "RATING";
	private static final String REPORTED_BY_HEADER = "REPORTED_BY";
	private static final String REPORTER_ID_NAME_HEADER = "REPORTER_ID_NAME";
	private static final String REPORTER_NAME_HEADER = "REPORTER_NAME";
	private static final String INCIDENT_DETAILS_HEADER = "INCIDENT_DETAILS";
	private static final String REMARK_HEADER = "REMARK";
	private static final String WANTS_TO_INFORM_PARENTS_HEADER = "WANTS_TO_INFORM_PARENTS";
	private static final String WANTS_TO_INFORM_TEACHER_AUTHORITY_HEADER = "WANTS_TO_INFORM_TEACHER_AUTHORITY";
	private static final String DATE_OF_ACTION_HEADER = "DATE_OF_ACTION";
	private static final String ACTION_TAKEN_HEADER = "ACTION_TAKEN";
	private static final String OUTCOME_HEADER = "OUTCOME";
	private static final String PENALTY_HEADER = "PENALTY";
	private static final String COURSE_VARIANT_NAME_HEADER = "COURSE_VARIANT_NAME";
	private static final String ASSESSMENT_EVENT_HEADER = "ASSESSMENT_EVENT";

	private static final Logger LOGGER = LogManager.getLogger();
	private static final String LOGGER_INFO = " Negative Incident Loader Started";

	/**
	 * Suffixes appended to a column's header label to build the message. For example, a label of
	 * "Rating" plus IS_NOT_VALID gives "Rating is not valid."
	 */
	private static final String IS_NOT_VALID = " is not valid.";
	private static final String DATE = " Future date is not allowed.";
	private static final String ERROR = " can't be empty or Null";
	/**
	 * Used for the action taken, incident details and remark columns, which all accept at most 255
	 * characters.
	 */
	private static final String CHAR_ERROR = " Should not be greater than 255";

	/**
	 * Stays at zero until the first row finishes initialising, so the reference data is loaded
	 * only once per instance.
	 */
	private int rowNumber = 0;

	/**
	 * Null until the first mapFieldSet call, then holds the header settings for
	 * IMPORT_UTILITY_MASTER_CODE under the current terminology.
	 */
	private Map<String, LoaderHeader> loaderHeaderCodeMap = null;
	private static final String IMPORT_UTILITY_MASTER_CODE = "negativeIncident";

	/**
	 * Each map turns the text a user types into a database id. Validation uses containsKey, and
	 * the id is copied into the model only where get is used.
	 */
	private Map<String, Long> incidentTypeMap = new HashMap<>();
	private Map<String, Long> incidentRatingMap = new HashMap<>();
	private Map<String, Long> staffMap = new HashMap<>();
	/**
	 * Filled only from students of the program and batch named in the first row, so rows for other
	 * students fail the membership checks.
	 */
	private Map<String, Long> studentCodeMap = new HashMap<>();
	private Map<String, Long> admissionCodeMap = new HashMap<>();
	private Map<String, Long> studentNameMap = new HashMap<>();
	private Map<String, Long> programNameMap = new HashMap<>();
	private Map<String, Long> batchNameMap = new HashMap<>();
	private Map<String, Long> penaltyCSMMap = new HashMap<>();
	private Map<String, Long> outComeCSMMap = new HashMap<>();
	/**
	 * Grouped by each enrollment's second value and looked up with the student id column. The
	 * whole map is replaced by intializaCourseVariant.
	 */
	private Map<String, List<NameValueModel>> courseVariantMap = new HashMap<>();
	/**
	 * Keyed by student code, "_" and course variant code, and built in intializaCourseVariant.
	 */
	private Map<String, List<MappedEventModelForLoader>> assessmentEventMap = new HashMap<>();

	/**
	 * Runs the checks column by column in file order and passes each failure to
	 * throwBindException, with the column label plus a suffix and the raw cell text. Returns the
	 * model filled with the resolved ids and values.
	 */
	@Override
	public WSIncidentModelForLoder mapFieldSet(FieldSet fieldSet) throws BindException {
		LOGGER.info(LOGGER_INFO);
		WSIncidentModelForLoder incidentModel = new WSIncidentModelForLoder();
		// All reference maps must be filled before any column is checked, because every later
		// check reads them.
		if (rowNumber == 0) {
			LOGGER.info("Negative Incident Loader Intialization Started");
			intializeTypeOfIncident();
			intializeRating();
			intializeStaff();
			intializePenalty();
			intializaOutcome();

			// Both ids must parse as longs. For example, "12" becomes 12L, while "abc" raises
			// NumberFormatException and goes to throwBindException with the raw text.
			Long programIdFS = null;
			Long batchIdS = null;
			try {
				programIdFS = Long.parseLong(fieldSet.readString(PROGRAM_ID_POS));
			} catch (NumberFormatException e) {
				throwBindException("Program Id " + IS_NOT_VALID, fieldSet.readString(PROGRAM_ID_POS));
			}
			try {
				batchIdS = Long.parseLong(fieldSet.readString(BATCH_ID_POS));
			} catch (NumberFormatException e) {
				throwBindException("Batch Id " + IS_NOT_VALID, fieldSet.readString(BATCH_ID_POS));
			}
			// Period and section are passed as null, so students are chosen by program and batch
			// only.
			List<ProgramBatchStudentAPIModel> studentList = programBatchStudentService
					.getStudentDetailsForIncident(programIdFS, batchIdS, null, null);
			intializeStudentAdmissionCodeMap(studentList, programIdFS, batchIdS, null, null);
			// Reuses the same student list, so course variants and assessment events cover exactly
			// the students the maps above accept.
			intializaCourseVariant(studentList);
			LOGGER.info("Negative Incident Loader Intialization End");
		}
		// Incremented after initialisation, so the block above runs only for the first row.
		rowNumber++;
		// Loaded lazily on the first row. After that every row uses the same labels and mandatory
		// flags.
		if (Objects.isNull(loaderHeaderCodeMap)) {
			LOGGER.info("Calling of Loader Header Started");
			Long academyLocationId = academiaHelper.getLoggedInAcademyLocationId();
			AcademyLocation academyLocation = academyLocationService.findById(academyLocationId);
			String terminology = academyLocation.getTerminology().getCodeName();
			// Only a terminology code name equal to "School", ignoring case, selects the school
			// header set; any other value selects the other set.
			boolean isSchool = "School".equalsIgnoreCase(terminology);
			loaderHeaderCodeMap = loaderHeaderService.findAllCodeMapByTerminologyAndLoaderCode(isSchool,
					IMPORT_UTILITY_MASTER_CODE);
			LOGGER.info("Calling of Loader Header End");
		}

		LOGGER.info(" Negative Incident Loader Validation Started");
		// The five identity columns below are each trimmed, must be non-empty, and must be a key
		// in their own map. Each is checked separately from the others, and none of them sets a
		// field on the model.
		String admissionIdFS = fieldSet.readString(ADMISSION_ID_POS).trim();
		if (admissionIdFS == null || "".equals(admissionIdFS)) {
			throwBindException(loaderHeaderCodeMap.get(ADMISSION_ID_HEADER).getHeaderLabel() + ERROR, admissionIdFS);
		} else if (!admissionCodeMap.containsKey(admissionIdFS)) {
			throwBindException(loaderHeaderCodeMap.get(ADMISSION_ID_HEADER).getHeaderLabel() + IS_NOT_VALID,
					admissionIdFS);
		}

		// Matched against student codes from the first row's program and batch. This value is also
		// the lookup key for course variants and assessment events further down.
		String studentIdFS = fieldSet.readString(STUDENT_ID_POS).trim();
		if (studentIdFS == null || "".equals(studentIdFS)) {
			throwBindException(loaderHeaderCodeMap.get(STUDENT_ID_HEADER).getHeaderLabel() + ERROR, studentIdFS);
		} else if (!studentCodeMap.containsKey(studentIdFS)) {
			throwBindException(loaderHeaderCodeMap.get(STUDENT_ID_HEADER).getHeaderLabel() + IS_NOT_VALID, studentIdFS);
		}

		// Student names are checked as exact, case-sensitive keys.
		String studentNameFS = fieldSet.readString(STUDENT_NAME_POS).trim();
		if (studentNameFS == null || "".equals(studentNameFS)) {
			throwBindException(loaderHeaderCodeMap.get(STUDENT_NAME_HEADER).getHeaderLabel() + ERROR, studentNameFS);
		} else if (!studentNameMap.containsKey(studentNameFS)) {
			throwBindException(loaderHeaderCodeMap.get(STUDENT_NAME_HEADER).getHeaderLabel() + IS_NOT_VALID,
					studentNameFS);
		}

		// Compared with the program names of the loaded students.
		String programFS = fieldSet.readString(PROGRAM_POS).trim();
		if (programFS == null || "".equals(programFS)) {
			throwBindException(loaderHeaderCodeMap.get(PROGRAM_HEADER).getHeaderLabel() + ERROR, programFS);
		} else if (!programNameMap.containsKey(programFS)) {
			throwBindException(loaderHeaderCodeMap.get(PROGRAM_HEADER).getHeaderLabel() + IS_NOT_VALID, programFS);
		}

		// Compared with the batch print names, not the batch codes.
		String batchFS = fieldSet.readString(BATCH_POS).trim();
		if (batchFS == null || "".equals(batchFS)) {
			throwBindException(loaderHeaderCodeMap.get(BATCH_HEADER).getHeaderLabel() + ERROR, batchFS);
		} else if (!batchNameMap.containsKey(batchFS)) {
			throwBindException(loaderHeaderCodeMap.get(BATCH_HEADER).getHeaderLabel() + IS_NOT_VALID, batchFS);
		}

		// Only types in the NEGATIVE category are in the map, so a type from another category is
		// reported as not valid.
		String typeOfIncidentFS = fieldSet.readString(TYPE_OF_INCIDENT_POS).trim();
		if (typeOfIncidentFS == null || "".equals(typeOfIncidentFS)) {
			throwBindException(loaderHeaderCodeMap.get(TYPE_OF_INCIDENT_HEADER).getHeaderLabel() + ERROR,
					typeOfIncidentFS);
		} else if (incidentTypeMap.containsKey(typeOfIncidentFS)) {
			incidentModel.setIncidentTypeId(incidentTypeMap.get(typeOfIncidentFS));
			incidentModel.setIncidentTypeCode(typeOfIncidentFS);
		} else {
			throwBindException(loaderHeaderCodeMap.get(TYPE_OF_INCIDENT_HEADER).getHeaderLabel() + IS_NOT_VALID,
					typeOfIncidentFS);
		}

		// Required. Text that the utility cannot convert gives null and is reported as not valid.
		// A date later than the present moment gets the future-date message.
		String dateOfIncidentFS = fieldSet.readString(DATE_OF_INCIDENT_POS).trim();
		if (StringUtils.isNotEmpty(dateOfIncidentFS)) {
			Date incidentDate = commonCodeImportUtility.getConvertedDateFromFieldSet(dateOfIncidentFS);
			if (incidentDate != null) {
				Date today = new Date();
				// Compared with the current instant, not with the start of today, so any parsed
				// date earlier than now is accepted.
				if (incidentDate.after(today))
					throwBindException(loaderHeaderCodeMap.get(DATE_OF_INCIDENT_HEADER).getHeaderLabel() + DATE,
							dateOfIncidentFS);
				else
					incidentModel.setIncidentDate(incidentDate);
			} else {
				throwBindException(loaderHeaderCodeMap.get(DATE_OF_INCIDENT_HEADER).getHeaderLabel() + IS_NOT_VALID,
						dateOfIncidentFS);
			}
		} else {
			throwBindException(loaderHeaderCodeMap.get(DATE_OF_INCIDENT_HEADER).getHeaderLabel() + ERROR,
					dateOfIncidentFS);
		}

		// As with incident types, only NEGATIVE ratings are accepted. The code string and its id
		// are both stored.
		String ratingFS = fieldSet.readString(RATING_POS).trim();
		if (ratingFS == null || "".equals(ratingFS)) {
			throwBindException(loaderHeaderCodeMap.get(RATING_HEADER).getHeaderLabel() + ERROR, ratingFS);
		} else if (incidentRatingMap.containsKey(ratingFS)) {
			incidentModel.setIncidentRatingId(incidentRatingMap.get(ratingFS));
			incidentModel.setIncidentRatingCode(ratingFS);
		} else {
			throwBindException(loaderHeaderCodeMap.get(RATING_HEADER).getHeaderLabel() + IS_NOT_VALID, ratingFS);
		}

		// The match is exact and case-sensitive, so "user" or "OTHER" is reported as not valid.
		String reportedByFS = fieldSet.readString(REPORTED_BY_POS).trim();
		if (reportedByFS == null || "".equals(reportedByFS)) {
			throwBindException(loaderHeaderCodeMap.get(REPORTED_BY_HEADER).getHeaderLabel() + ERROR, reportedByFS);
		} else if (!(reportedByFS.equals("User") || reportedByFS.equals("Other"))) {
			throwBindException(loaderHeaderCodeMap.get(REPORTED_BY_HEADER).getHeaderLabel() + IS_NOT_VALID,
					reportedByFS);
		}

		// The reporter columns are read only for the matching branch. For "User", the reporter
		// name column is ignored; for "Other", the id/name column is ignored.
		if (reportedByFS.equals("User")) {
			String reportedIdNameFS = fieldSet.readString(REPORTER_ID_NAME_POS).trim();
			if (reportedIdNameFS == null || "".equals(reportedIdNameFS)) {
				throwBindException(loaderHeaderCodeMap.get(REPORTER_ID_NAME_HEADER).getHeaderLabel() + ERROR,
						reportedIdNameFS);
			} else {
				String userCode = null;
				String userName = null;

				// Reporter is given as "code//name"
				String[] reporterIdName = reportedIdNameFS.split("//");
				// For example, "T42//Teacher" splits into ["T42", "Teacher"], giving code T42 and
				// name Teacher. "T42" alone, or "T42//" (split drops the trailing empty string),
				// gives one element and is reported as not valid.
				userCode = reporterIdName.length > 1 ? reporterIdName[0].trim() : null;
				userName = reporterIdName.length > 1 ? reporterIdName[1].trim() : null;

				// Only the code part is looked up in the staff map. The name part is stored as
				// typed, without being compared to the staff record.
				if (reporterIdName.length > 1 && staffMap.containsKey(userCode)) {
					incidentModel.setReportedByUserId(staffMap.get(userCode));
					incidentModel.setReportedByUserName(userName);
				} else {
					throwBindException(loaderHeaderCodeMap.get(REPORTER_ID_NAME_HEADER).getHeaderLabel() + IS_NOT_VALID,
							reportedIdNameFS);
				}
			}
		} else if (reportedByFS.equals("Other")) {
			// For an external reporter the name is free text with no lookup, and no user id is
			// set.
			String reportedNameFS = fieldSet.readString(REPORTER_NAME_POS).trim();
			if (reportedNameFS == null || "".equals(reportedNameFS)) {
				throwBindException(loaderHeaderCodeMap.get(REPORTER_NAME_HEADER).getHeaderLabel() + ERROR,
						reportedNameFS);
			} else {
				incidentModel.setReportedByUserName(reportedNameFS);
			}
		}

		// The same rules as the incident date apply: required, parseable and not in the future.
		// This date is checked on its own, without reference to the incident date.
		String dateOfActionFS = fieldSet.readString(DATE_OF_ACTION_POS).trim();
		if (StringUtils.isNotEmpty(dateOfActionFS)) {
			Date dateOfAction = commonCodeImportUtility.getConvertedDateFromFieldSet(dateOfActionFS);
			if (dateOfAction != null) {
				Date today = new Date();
				if (dateOfAction.after(today))
					throwBindException(loaderHeaderCodeMap.get(DATE_OF_ACTION_HEADER).getHeaderLabel() + DATE,
							dateOfActionFS);
				else
					incidentModel.setDateOfAction(dateOfAction);
			} else {
				throwBindException(loaderHeaderCodeMap.get(DATE_OF_ACTION_HEADER).getHeaderLabel() + IS_NOT_VALID,
						dateOfActionFS);
			}
		} else {
			throwBindException(loaderHeaderCodeMap.get(DATE_OF_ACTION_HEADER).getHeaderLabel() + ERROR,
					dateOfActionFS);
		}

		// Trimmed before the length check, so surrounding spaces do not count. Exactly 255
		// characters is accepted and 256 is rejected.
		String actionTakenFS = fieldSet.readString(ACTION_TAKEN_POS).trim();
		if (actionTakenFS == null || "".equals(actionTakenFS)) {
			throwBindException(loaderHeaderCodeMap.get(ACTION_TAKEN_HEADER).getHeaderLabel() + ERROR, actionTakenFS);
		} else {
			if (actionTakenFS.length() <= 255)
				incidentModel.setActionTaken(actionTakenFS);
			else
				throwBindException(loaderHeaderCodeMap.get(ACTION_TAKEN_HEADER).getHeaderLabel() + CHAR_ERROR,
						actionTakenFS);
		}

		// Whether a value is required comes from the header settings. Boolean.TRUE.equals treats a
		// null flag as not mandatory.
		String outComeFS = fieldSet.readString(OUTCOME_POS).trim();
		if (Boolean.TRUE.equals(loaderHeaderCodeMap.get(OUTCOME_HEADER).getIsMandatory())) {
			if (StringUtils.isEmpty(outComeFS)) {
				throwBindException(loaderHeaderCodeMap.get(OUTCOME_HEADER).getHeaderLabel() + ERROR, outComeFS);
			} else {
				if (outComeFS == null || "".equals(outComeFS)) {
					throwBindException(loaderHeaderCodeMap.get(OUTCOME_HEADER).getHeaderLabel() + ERROR, outComeFS);
				}else if (outComeCSMMap.containsKey(outComeFS)) {
					incidentModel.setOutComeCSMId(outComeCSMMap.get(outComeFS));
					incidentModel.setOutComeCSMCode(outComeFS);
				} else {
					throwBindException(loaderHeaderCodeMap.get(OUTCOME_HEADER).getHeaderLabel() + IS_NOT_VALID,
							outComeFS);
				}
			}
		} else {
			// When the column is optional, a blank cell leaves the outcome id and code unset. A
			// non-blank cell must still match a known outcome.
			if (outComeFS != null && !"".equals(outComeFS)) {
				if (outComeCSMMap.containsKey(outComeFS)) {
					incidentModel.setOutComeCSMId(outComeCSMMap.get(outComeFS));
					incidentModel.setOutComeCSMCode(outComeFS);
				} else {
					throwBindException(loaderHeaderCodeMap.get(OUTCOME_HEADER).getHeaderLabel() + IS_NOT_VALID, outComeFS);
				}
			}
		}

		// Same pattern as outcome: penalties come from the full PenaltyCSM list, and the mandatory
		// flag comes from the header settings.
		String penaltyFS = fieldSet.readString(PENALTY_POS).trim();
		if (Boolean.TRUE.equals(loaderHeaderCodeMap.get(PENALTY_HEADER).getIsMandatory())) {
			if (StringUtils.isEmpty(penaltyFS)) {
				throwBindException(loaderHeaderCodeMap.get(PENALTY_HEADER).getHeaderLabel() + ERROR, penaltyFS);
			} else {
				if (penaltyFS == null || "".equals(penaltyFS)) {
					throwBindException(loaderHeaderCodeMap.get(PENALTY_HEADER).getHeaderLabel() + ERROR, penaltyFS);
				}else if (penaltyCSMMap.containsKey(penaltyFS)) {
					incidentModel.setPenaltyId(penaltyCSMMap.get(penaltyFS));
					incidentModel.setPenaltyCode(penaltyFS);
				} else {
					throwBindException(loaderHeaderCodeMap.get(PENALTY_HEADER).getHeaderLabel() + IS_NOT_VALID, penaltyFS);
				}
			}
		} else {
			if (penaltyFS != null && !"".equals(penaltyFS)) {
				if (penaltyCSMMap.containsKey(penaltyFS)) {
					incidentModel.setPenaltyId(penaltyCSMMap.get(penaltyFS));
					incidentModel.setPenaltyCode(penaltyFS);
				} else {
					throwBindException(loaderHeaderCodeMap.get(PENALTY_HEADER).getHeaderLabel() + IS_NOT_VALID, penaltyFS);
				}
			}
		}

		// The cell is compared, ignoring case, with the names of the course variants the student
		// is enrolled in. The id of the first match is stored.
		String courseVariantCodeNameFS = fieldSet.readString(COURSE_VARIANT_NAME_POS).trim();
		if (Boolean.TRUE.equals(loaderHeaderCodeMap.get(COURSE_VARIANT_NAME_HEADER).getIsMandatory())) {
			if (StringUtils.isEmpty(courseVariantCodeNameFS)) {
				throwBindException(loaderHeaderCodeMap.get(COURSE_VARIANT_NAME_HEADER).getHeaderLabel() + ERROR,
						courseVariantCodeNameFS);
			} else {
				// A student with no enrollments has no key here, so any course variant given for
				// them is reported as not valid.
				if (courseVariantMap.containsKey(studentIdFS)) {
					List<NameValueModel> list = courseVariantMap.get(studentIdFS);
					Optional<NameValueModel> matchedCv = list.stream()
							.filter(cv -> courseVariantCodeNameFS.equalsIgnoreCase(cv.getValue())).findFirst();
					if (matchedCv.isPresent()) {
						incidentModel.setCourseVariantId(matchedCv.get().getId());
					} else {
						throwBindException(
								loaderHeaderCodeMap.get(COURSE_VARIANT_NAME_HEADER).getHeaderLabel() + IS_NOT_VALID,
								courseVariantCodeNameFS);
					}
				} else {
					throwBindException(loaderHeaderCodeMap.get(COURSE_VARIANT_NAME_HEADER).getHeaderLabel() + IS_NOT_VALID,
							courseVariantCodeNameFS);
				}
			}
		} else {
			// When optional, a blank cell skips the lookup, and the course variant id stays unset.
			if (courseVariantCodeNameFS != null && !"".equals(courseVariantCodeNameFS)) {
				if (courseVariantMap.containsKey(studentIdFS)) {
					List<NameValueModel> list = courseVariantMap.get(studentIdFS);
					Optional<NameValueModel> matchedCv = list.stream()
							.filter(cv -> courseVariantCodeNameFS.equalsIgnoreCase(cv.getValue())).findFirst();
					if (matchedCv.isPresent()) {
						incidentModel.setCourseVariantId(matchedCv.get().getId());
					} else {
						throwBindException(
								loaderHeaderCodeMap.get(COURSE_VARIANT_NAME_HEADER).getHeaderLabel() + IS_NOT_VALID,
								courseVariantCodeNameFS);
					}
				} else {
					throwBindException(loaderHeaderCodeMap.get(COURSE_VARIANT_NAME_HEADER).getHeaderLabel() + IS_NOT_VALID,
							courseVariantCodeNameFS);
				}
			}
		}

		// An assessment event needs a course variant, because events are found by student and
		// course variant together. A blank variant cell gets the empty-value message under the
		// course variant label.
		String assessmentEventFS = fieldSet.readString(ASSESSMENT_EVENT_POS).trim();
		if (Boolean.TRUE.equals(loaderHeaderCodeMap.get(ASSESSMENT_EVENT_HEADER).getIsMandatory())) {
			if (StringUtils.isEmpty(assessmentEventFS)) {
				throwBindException(loaderHeaderCodeMap.get(ASSESSMENT_EVENT_HEADER).getHeaderLabel() + ERROR,
						assessmentEventFS);
			} else {
				if(courseVariantCodeNameFS == null || courseVariantCodeNameFS.isEmpty()) {
					throwBindException(loaderHeaderCodeMap.get(COURSE_VARIANT_NAME_HEADER).getHeaderLabel() + ERROR,
							courseVariantCodeNameFS);
				} else if (assessmentEventFS != null && !"".equals(assessmentEventFS)
						&& courseVariantMap.containsKey(studentIdFS)) {
					// For example, student "S1" with course variant "MATH-A" gives the key
					// "S1_MATH-A". This key uses the cell text as typed, while the variant lookup
					// above ignores case.
					String key = studentIdFS + "_" + courseVariantCodeNameFS;
					if (assessmentEventMap.containsKey(key)) {
						List<MappedEventModelForLoader> list = assessmentEventMap.get(key);

						// groupingBy creates keys only for non-empty groups, so this test passes
						// whenever the key exists.
						if (Objects.nonNull(list) && !list.isEmpty()) {
							Optional<MappedEventModelForLoader> matchedModel = list.stream()
									.filter(model -> {
										// The check flag selects which event name to compare.
										// FALSE uses the non-dynamic name; TRUE or null uses the
										// dynamic name.
										if (Boolean.FALSE.equals(model.getCheck())) {
											return assessmentEventFS.equals(model.getNonDynamicEvent());
										}
										return assessmentEventFS.equals(model.getDynamicEvent());
									})
									.findFirst();

							if (matchedModel.isPresent()) {
								MappedEventModelForLoader model = matchedModel.get();
								// The id is taken from the same side, dynamic or non-dynamic, that
								// matched the name above.
								if (Boolean.FALSE.equals(model.getCheck())) {
									incidentModel.setAssessmentEventId(model.getNonDynamicEventId());
								} else {
									incidentModel.setAssessmentEventId(model.getDynamicEventId());
								}

							} else {
								throwBindException(
										loaderHeaderCodeMap.get(ASSESSMENT_EVENT_HEADER).getHeaderLabel()
												+ IS_NOT_VALID,
										assessmentEventFS);
							}
						}
					} else {
						throwBindException(
								loaderHeaderCodeMap.get(ASSESSMENT_EVENT_HEADER).getHeaderLabel() + IS_NOT_VALID,
								assessmentEventFS);
					}
				}
			}

		} else {
			// When optional, a blank cell skips the lookup. If the student has no course variants,
			// nothing is set here, because the course variant check above has already passed that
			// case to throwBindException.
			if (assessmentEventFS != null && !assessmentEventFS.isEmpty()) {
				if (courseVariantCodeNameFS == null || courseVariantCodeNameFS.isEmpty()) {
					throwBindException(loaderHeaderCodeMap.get(COURSE_VARIANT_NAME_HEADER).getHeaderLabel() + ERROR,
							courseVariantCodeNameFS);
				} else if (courseVariantMap.containsKey(studentIdFS)) {
					String key = studentIdFS + "_" + courseVariantCodeNameFS;
					// A missing key returns null, which falls to the not-valid branch below.
					List<MappedEventModelForLoader> list = assessmentEventMap.get(key);
					if (Objects.nonNull(list) && !list.isEmpty()) {
						Optional<MappedEventModelForLoader> matchedModel = list.stream()
								.filter(model -> {
									if (Boolean.FALSE.equals(model.getCheck())) {
										return assessmentEventFS.equals(model.getNonDynamicEvent());
									}
									return assessmentEventFS.equals(model.getDynamicEvent());
								})
								.findFirst();
						if (matchedModel.isPresent()) {
							MappedEventModelForLoader model = matchedModel.get();
							if (Boolean.FALSE.equals(model.getCheck())) {
								incidentModel.setAssessmentEventId(model.getNonDynamicEventId());
							} else {
								incidentModel.setAssessmentEventId(model.getDynamicEventId());
							}
						} else {
							throwBindException(
									loaderHeaderCodeMap.get(ASSESSMENT_EVENT_HEADER).getHeaderLabel() + IS_NOT_VALID,
									assessmentEventFS);
						}
					} else {
						throwBindException(
								loaderHeaderCodeMap.get(ASSESSMENT_EVENT_HEADER).getHeaderLabel() + IS_NOT_VALID,
								assessmentEventFS);
					}
				}
			}

		}

		// Not trimmed, unlike the other text columns. Surrounding whitespace counts toward the 255
		// limit, and a cell holding only spaces counts as non-empty and is stored.
		String incidentDetailsFS = fieldSet.readString(INCIDENT_DETAILS_POS);
		if (Boolean.TRUE.equals(loaderHeaderCodeMap.get(INCIDENT_DETAILS_HEADER).getIsMandatory())) {
			if (StringUtils.isEmpty(incidentDetailsFS)) {
				throwBindException(loaderHeaderCodeMap.get(INCIDENT_DETAILS_HEADER).getHeaderLabel() + ERROR,
						incidentDetailsFS);
			} else {
				if (incidentDetailsFS == null || "".equals(incidentDetailsFS)) {
					throwBindException(loaderHeaderCodeMap.get(INCIDENT_DETAILS_HEADER).getHeaderLabel() + ERROR,
							incidentDetailsFS);
				} else {
					if (incidentDetailsFS.length() <= 255)
						incidentModel.setIncidentDetails(incidentDetailsFS);
					else
						throwBindException(loaderHeaderCodeMap.get(INCIDENT_DETAILS_HEADER).getHeaderLabel() + CHAR_ERROR,
								incidentDetailsFS);
				}
			}
		} else {
			if (incidentDetailsFS != null && !"".equals(incidentDetailsFS)) {
				if (incidentDetailsFS.length() <= 255)
					incidentModel.setIncidentDetails(incidentDetailsFS);
				else
					throwBindException(loaderHeaderCodeMap.get(INCIDENT_DETAILS_HEADER).getHeaderLabel() + CHAR_ERROR,
							incidentDetailsFS);
			}

		}

		// Trimmed, then held to the same 255-character limit as action taken.
		String remarkFS = fieldSet.readString(REMARK_POS).trim();
		if (Boolean.TRUE.equals(loaderHeaderCodeMap.get(REMARK_HEADER).getIsMandatory())) {
			if (StringUtils.isEmpty(remarkFS)) {
				throwBindException(loaderHeaderCodeMap.get(REMARK_HEADER).getHeaderLabel() + ERROR, remarkFS);
			} else {
				if (remarkFS == null || "".equals(remarkFS)) {
					throwBindException(loaderHeaderCodeMap.get(REMARK_HEADER).getHeaderLabel() + ERROR, remarkFS);
				} else {
					if (remarkFS.length() <= 255)
						incidentModel.setRemarks(remarkFS);
					else
						throwBindException(loaderHeaderCodeMap.get(REMARK_HEADER).getHeaderLabel() + CHAR_ERROR,
								remarkFS);
				}
			}
		} else {
			if (remarkFS != null && !"".equals(remarkFS)) {
				if (remarkFS.length() <= 255)
					incidentModel.setRemarks(remarkFS);
				else
					throwBindException(loaderHeaderCodeMap.get(REMARK_HEADER).getHeaderLabel() + CHAR_ERROR, remarkFS);
			}

		}

		// Accepts only "Yes" or "No", ignoring case. Any other non-blank text is reported as not
		// valid.
		String wantsToInformParentsFS = fieldSet.readString(WANTS_TO_INFORM_PARENTS_POS).trim();
		if (Boolean.TRUE.equals(loaderHeaderCodeMap.get(WANTS_TO_INFORM_PARENTS_HEADER).getIsMandatory())) {
			if (StringUtils.isEmpty(wantsToInformParentsFS)) {
				throwBindException(loaderHeaderCodeMap.get(WANTS_TO_INFORM_PARENTS_HEADER).getHeaderLabel() + ERROR,
						wantsToInformParentsFS);
			} else {
				if (wantsToInformParentsFS.equalsIgnoreCase("Yes"))
					incidentModel.setIsParent(true);
				else if (wantsToInformParentsFS.equalsIgnoreCase("No"))
					incidentModel.setIsParent(false);
				else
					throwBindException(
							loaderHeaderCodeMap.get(WANTS_TO_INFORM_PARENTS_HEADER).getHeaderLabel() + IS_NOT_VALID,
							wantsToInformParentsFS);
			}
		} else {
			// When optional, a blank cell means false, so isParent is always set on rows that
			// pass.
			if (wantsToInformParentsFS == null || "".equals(wantsToInformParentsFS)) {
				incidentModel.setIsParent(false);
			} else {
				if (wantsToInformParentsFS.equalsIgnoreCase("Yes"))
					incidentModel.setIsParent(true);
				else if (wantsToInformParentsFS.equalsIgnoreCase("No"))
					incidentModel.setIsParent(false);
				else
					throwBindException(
							loaderHeaderCodeMap.get(WANTS_TO_INFORM_PARENTS_HEADER).getHeaderLabel() + IS_NOT_VALID,
							wantsToInformParentsFS);
			}
		}

		// Same rules as the parents flag, applied to isTeacher.
		String wantsToInformTeacherAuthorityFS = fieldSet.readString(WANTS_TO_INFORM_TEACHER_AUTHORITY_POS).trim();
		if (Boolean.TRUE.equals(loaderHeaderCodeMap.get(WANTS_TO_INFORM_TEACHER_AUTHORITY_HEADER).getIsMandatory())) {
			if (StringUtils.isEmpty(wantsToInformTeacherAuthorityFS)) {
				throwBindException(
						loaderHeaderCodeMap.get(WANTS_TO_INFORM_TEACHER_AUTHORITY_HEADER).getHeaderLabel() + ERROR,
						wantsToInformTeacherAuthorityFS);
			} else {
				if (wantsToInformTeacherAuthorityFS.equalsIgnoreCase("Yes"))
					incidentModel.setIsTeacher(true);
				else if (wantsToInformTeacherAuthorityFS.equalsIgnoreCase("No"))
					incidentModel.setIsTeacher(false);
				else
					throwBindException(
							loaderHeaderCodeMap.get(WANTS_TO_INFORM_TEACHER_AUTHORITY_HEADER).getHeaderLabel()
									+ IS_NOT_VALID,
							wantsToInformTeacherAuthorityFS);
			}
		} else {
			if (wantsToInformTeacherAuthorityFS == null || "".equals(wantsToInformTeacherAuthorityFS)) {
				incidentModel.setIsTeacher(false);
			} else {
				if (wantsToInformTeacherAuthorityFS.equalsIgnoreCase("Yes"))
					incidentModel.setIsTeacher(true);
				else if (wantsToInformTeacherAuthorityFS.equalsIgnoreCase("No"))
					incidentModel.setIsTeacher(false);
				else
					throwBindException(
							loaderHeaderCodeMap.get(WANTS_TO_INFORM_TEACHER_AUTHORITY_HEADER).getHeaderLabel()
									+ IS_NOT_VALID,
							wantsToInformTeacherAuthorityFS);
			}
		}

		// Optional and not trimmed. A non-blank value goes straight to Long.parseLong, which
		// throws NumberFormatException for text such as "12a" or " 12".
		String personIdFS = fieldSet.readString(PERSON_ID_POS);
		if (personIdFS != null && !"".equals(personIdFS)) {
			incidentModel.setPersonId(Long.parseLong(personIdFS));
		}

		LOGGER.info("Negative Incident Loader Validation End");
		return incidentModel;
	}

	/**
	 * Only NEGATIVE incident types are loaded, keyed by display value. If two types share a value,
	 * the later one replaces the earlier in the map.
	 */
	private void intializeTypeOfIncident() {
		List<IncidentType> incidentTypeList = incidentTypeService.findByCategory(IncidentCategory.NEGATIVE);
		if (!CollectionUtils.isEmpty(incidentTypeList)) {
			incidentTypeList.forEach(incidentType -> {
				incidentTypeMap.put(incidentType.getValue(), incidentType.getId());
			});
		}
	}

	/**
	 * Same approach as incident types, for ratings in the NEGATIVE category.
	 */
	private void intializeRating() {
		List<IncidentRating> incidentRatingList = incidentRatingService.findByCategory(IncidentCategory.NEGATIVE);
		if (!CollectionUtils.isEmpty(incidentRatingList)) {
			incidentRatingList.forEach(incidentRating -> {
				incidentRatingMap.put(incidentRating.getValue(), incidentRating.getId());
			});
		}
	}

	/**
	 * Keyed by staff code, which is the part before "//" in the reporter id/name column.
	 */
	private void intializeStaff() {
		List<WSNameValue> staffList = staffService.getAllStaffForIncidents();
		if (!CollectionUtils.isEmpty(staffList)) {
			staffList.forEach(staff -> {
				staffMap.put(staff.getCode(), staff.getId());
			});
		}
	}

	/**
	 * One student list fills five maps. Duplicate names or codes overwrite earlier ids, which
	 * leaves membership checks unaffected, since only containsKey is used for these maps.
	 */
	private void intializeStudentAdmissionCodeMap(List<ProgramBatchStudentAPIModel> studentList, Long programId,
			Long batchId, Long periodId, Long sectionId) {
		if (!CollectionUtils.isEmpty(studentList)) {
			studentList.forEach(stdList -> {
				studentCodeMap.put(stdList.getStudentCode(), stdList.getStudentId());
				admissionCodeMap.put(stdList.getAdmissionCode(), stdList.getAdmissionId());
				studentNameMap.put(stdList.getStudentName(), stdList.getStudentId());
				programNameMap.put(stdList.getProgramName(), stdList.getProgramId());
				batchNameMap.put(stdList.getBatchPrintName(), stdList.getBatchId());
			});
		}
	}

	/**
	 * Loads every penalty with no category filter, keyed by its value text.
	 */
	private void intializePenalty() {
		List<PenaltyCSM> penaltyCsmList = penaltyCSMService.findAll();
		if (!CollectionUtils.isEmpty(penaltyCsmList)) {
			penaltyCsmList.forEach(penaltyCsm -> {
				penaltyCSMMap.put(penaltyCsm.getValue(), penaltyCsm.getId());
			});
		}
	}

	/**
	 * Loads every outcome with no category filter, keyed by its value text.
	 */
	private void intializaOutcome() {
		List<OutcomeCSM> outComeCSMList = outComeCsmService.findAll();
		if (!CollectionUtils.isEmpty(outComeCSMList)) {
			outComeCSMList.forEach(outComeCSM -> {
				outComeCSMMap.put(outComeCSM.getValue(), outComeCSM.getId());
			});
		}
	}

	/**
	 * Builds two maps from the enrollments of the loaded students. Course variants are grouped by
	 * second value, and assessment events are grouped by "studentCode_courseVariantCode". Each map
	 * is reassigned only when its source list is non-empty, so otherwise it keeps its earlier
	 * contents.
	 */
	private void intializaCourseVariant(List<ProgramBatchStudentAPIModel> studentList) {
		if (studentList != null && !studentList.isEmpty()) {
			List<Long> studentIds = studentList.stream().map(ProgramBatchStudentAPIModel::getStudentId)
					.collect(Collectors.toList());
			List<NameValueModel> studentCourseVariantIds = studentCourseEnrollmentService
					.enrolledCourseVariantForIncidentLoder(studentIds);
			if (studentCourseVariantIds != null && !studentCourseVariantIds.isEmpty()) {
				// Collectors.groupingBy throws NullPointerException if any enrollment has a null
				// second value.
				courseVariantMap = studentCourseVariantIds.stream()
						.collect(Collectors.groupingBy(NameValueModel::getSecondValue));
				// Taken from a non-empty enrollment list, so this list is non-empty and may repeat
				// ids when several students share a variant.
				List<Long> cvIds = studentCourseVariantIds.stream().map(NameValueModel::getId)
						.collect(Collectors.toList());
				List<MappedEventModelForLoader> eventForStudentForLoader = new ArrayList<>();
				if (cvIds != null && !cvIds.isEmpty()) {
					eventForStudentForLoader = examinationResultService.getEventForStudentForLoader(studentIds, cvIds);
				}
				if (eventForStudentForLoader != null && !eventForStudentForLoader.isEmpty()) {
					// For example, an event with student code "S1" and course variant code
					// "MATH-A" is filed under "S1_MATH-A". This is the key mapFieldSet builds from
					// its student id and course variant columns.
					assessmentEventMap = eventForStudentForLoader.stream()
							.collect(Collectors.groupingBy(event -> event.getStudentCode() + "_"
									+ event.getCourseVariantCode()));
				}
			}
		}
	}
}
