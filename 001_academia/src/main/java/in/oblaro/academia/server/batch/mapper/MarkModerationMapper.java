/*
 * Maps one delimited row of the marks-moderation import file into a MarkModerationModel, checking
 * it against the stored exam record it names. mapFieldSet reads fifteen columns by position:
 * column 0 is the template name, columns 1 and 2 identify the rank record and evaluation level,
 * columns 3 to 11 must match the stored record's student and course details, and columns 12 to 14
 * carry obtained marks, moderation marks and a reason. Header labels and their mandatory flags are
 * fetched on the first row and reused by every later row on the same instance. The returned model
 * carries the stored record's ids plus the parsed marks and reason.
 */
package in.oblaro.academia.server.batch.mapper;

import in.oblaro.academia.common.enumeration.EvaluationLevelEnum;
import in.oblaro.academia.server.batch.util.MarkModerationLoaderUtils;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.LoaderHeader;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.MarkModerationModel;
import in.oblaro.academia.server.service.AcademyLocationService;
import in.oblaro.academia.server.service.ExamStudentAverageService;
import in.oblaro.academia.server.service.LoaderHeaderService;

import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.springframework.batch.item.file.mapping.FieldSetMapper;
import org.springframework.batch.item.file.transform.FieldSet;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.validation.BindException;

/**
 * The error helpers used throughout (throwBindException, invalid, emptyString) are inherited from
 * CommonLoaderMapper, and mapFieldSet is called once per line read.
 */
public class MarkModerationMapper extends CommonLoaderMapper implements FieldSetMapper<MarkModerationModel> {

	/**
	 * Maps each column code, such as MODERATION_MARKS, to the label shown in the template; null
	 * until the first row is mapped, which also serves as the load-once check.
	 */
	private Map<String, String> loaderCodeLabelMap = null;
	/**
	 * Maps each label to its LoaderHeader, so a header's settings are reached by code through code
	 * to label to header, as done below for moderation marks and reasons.
	 */
	private Map<String, LoaderHeader> loaderHeaderLabelMap = null;

	@Autowired
	private LoaderHeaderService loaderHeaderService;

	@Autowired
	private AcademiaHelper academiaHelper;

	@Autowired
	private AcademyLocationService academyLocationService;

	@Autowired
	private ExamStudentAverageService examStudentAverageService;

	/**
	 * Passed to both header lookups; it has the same text as TEMPLATE_NAME, which each data row
	 * must hold in column 0.
	 */
	private static final String IMPORT_UTILITY_MASTER_CODE = "importMarksModeration";
	private static final String TEMPLATE_NAME = "importMarksModeration";
	public static final String MODERATION_MARKS = "MODERATION_MARKS";
	public static final String REASONS = "REASONS";
	public static final String TEMPLATE_NAME_HEADER = "TEMPLATE_NAME";
	private static final String LEVEL_TYPE_ERROR = "Evaluation Type constant can not be null!";
	private static final String RANK_ID_ERROR = "Rank Id can't be empty or null.";
	private static final String OBTAINED_MARKS_ERROR = "Obtained Marks can't be null";
	private static final String MODERATION_MARKS_ERROR = "Moderation Marks can't be null or Empty";
	private static final String MODERATION_REASON_ERROR = "Moderation reason can not be null";
	private static final String INVALID_RANK_ID = "Invalid Rank table Id.";
	private static final String INVALID_LEVEL_TYPE = "Invalid Evaluation Type constant!.";
	private static final String INVAILD_OBTAINED_MARKS = "Invalid Obtained Marks";
	private static final String INVAILD_MODERATION_MARKS = "Invalid moderation marks!";
	private static final String INVAILD_NEGATIVE_MODERATION_MARKS = "Invalid moderation marks! Can't give less than -100 moderation marks";
	private static final String INVALID_ADMISSION_ID = "Admission ID is Invalid";
	private static final String INVALID_STUDENT_ID = "Student ID is Invalid";
	private static final String INVALID_STUDENT_NAME = "Student Name is Invalid";
	private static final String INVALID_PROGRAM = "Program is Invalid";
	private static final String INVALID_BATCH = "Batch is Invalid";
	private static final String INVALID_PERIOD = "Period is Invalid";
	private static final String INVALID_COURSE_CODE_NAME = "Course Code/Name is Invalid";
	private static final String INVALID_COURSE_VARIANT = "Course Variant is Invalid";
	private static final String INVALID_ASSESSMENT_SCHEME_LEVEL_NAME = "Assessment Scheme Level Name is Invalid";

	@Override
	public MarkModerationModel mapFieldSet(FieldSet fieldSet) throws BindException {
		MarkModerationModel returnModel = new MarkModerationModel();
		// Loaded once per instance: the terminology of the logged-in academy location, matched
		// case-insensitively against "School", picks the school or non-school label set.
		if (loaderCodeLabelMap == null) {
			Long academyLocationId = academiaHelper.getLoggedInAcademyLocationId();
			AcademyLocation academyLocation = academyLocationService.findById(academyLocationId);
			String terminology = academyLocation.getTerminology().getCodeName();
			boolean isSchool = "School".equalsIgnoreCase(terminology) ? true : false;
			loaderCodeLabelMap = loaderHeaderService.findCodeLabelMapByTerminologyAndLoaderCode(isSchool,
					IMPORT_UTILITY_MASTER_CODE);
			loaderHeaderLabelMap = loaderHeaderService.findAllLabelMapByTerminologyAndLoaderCode(isSchool,
					IMPORT_UTILITY_MASTER_CODE);
		}
		String[] values = fieldSet.getValues();

		String templateName = values[0];
		templateName = MarkModerationLoaderUtils.removeCourseSpecialCharacterIfExists(templateName);
		// A row whose first cell equals the label of the TEMPLATE_NAME column is the header row;
		// it yields an empty model with no fields set and skips all further checks.
		if (StringUtils.isNotEmpty(templateName)
				&& StringUtils.equalsIgnoreCase(templateName, loaderCodeLabelMap.get(TEMPLATE_NAME_HEADER))) {
			return returnModel;
		}
		// Data rows must carry exactly "importMarksModeration" in column 0, case-sensitive, unlike
		// the case-insensitive header check above.
		if (!StringUtils.equals(templateName, TEMPLATE_NAME)) {
			invalid("template name not found, Please re-download template and process", templateName);
		}

		Long rankId = null;
		String levelId = values[1];
		// An empty cell reports RANK_ID_ERROR and a non-numeric one INVALID_RANK_ID; for example
		// "12a" gives the invalid message.
		rankId = parseLongOrThrow(levelId, INVALID_RANK_ID, RANK_ID_ERROR);
		returnModel.setLevelId(rankId);

		String levelType = values[2];
		EvaluationLevelEnum level = null;
		// Any exception from fromCodeName is reported as an invalid level type, and an empty cell
		// as a missing one.
		if (StringUtils.isNotEmpty(levelType)) {
			try {
				level = EvaluationLevelEnum.fromCodeName(levelType);
				returnModel.setEvaluationLevelEnum(level);
			} catch (Exception e) {
				throwBindException(INVALID_LEVEL_TYPE, levelType);
			}
		} else {
			throwBindException(LEVEL_TYPE_ERROR, levelType);
		}

		// The stored record is looked up by rank id and level together; only the first result is
		// used, and a null or empty list is reported as an invalid rank id.
		List<MarkModerationModel> dataByRankId = examStudentAverageService.findDataByRankIdForLoader(rankId, level);
		MarkModerationModel moderationModel = (dataByRankId == null || dataByRankId.isEmpty()) ? null
				: dataByRankId.get(0);
		if (moderationModel == null) {
			throwBindException(INVALID_RANK_ID, levelId);
		}

		// parse and validate model
		parseAdmissionCode(values[3], moderationModel, loaderCodeLabelMap.get("ADMISSION_ID"));
		parseStudentCode(values[4], moderationModel, loaderCodeLabelMap.get("STUDENT_ID"));
		parseStudentName(values[5], moderationModel, loaderCodeLabelMap.get("STUDENT_NAME"));
		parseProgramName(values[6], moderationModel, loaderCodeLabelMap.get("PROGRAM"));
		parseBatch(values[7], moderationModel, loaderCodeLabelMap.get("BATCH"));
		parsePeriod(values[8], moderationModel, loaderCodeLabelMap.get("PERIOD"));
		parseCourse(values[9], moderationModel, loaderCodeLabelMap.get("COURSE_CODE_NAME"));
		parseCourseVariantName(values[10], moderationModel, loaderCodeLabelMap.get("COURSE_VARIANT"));
		parseLevelName(values[11], moderationModel, loaderCodeLabelMap.get("ASSESSMENT_SCHEME_LEVEL_NAME"));

		String obtainedMarksFS = values[12];
		// These file marks are set on the returned model, but the cap below uses the obtained
		// marks from the stored record instead.
		Double obtainedMarks = parseDoubleOrThrow(obtainedMarksFS, INVAILD_OBTAINED_MARKS, OBTAINED_MARKS_ERROR);
		returnModel.setObtainedMarks(obtainedMarks);

		// Used only when the moderation cell is empty, to decide whether that is an error.
		LoaderHeader moderationHeader = loaderHeaderLabelMap
				.get(loaderCodeLabelMap.get(MarkModerationMapper.MODERATION_MARKS));
		String moderationMarksFS = values[13];
		Double moderationMarks = null;

		// Ids are copied before the marks are parsed, and they come from the stored record, not
		// from the file.
		setIds(moderationModel, returnModel);

		if (StringUtils.isNotEmpty(moderationMarksFS)) {
			try {
				moderationMarks = Double.parseDouble(moderationMarksFS);
				// The floor is -100 inclusive: -100 is accepted and -100.5 is rejected.
				if (moderationMarks < -100) {
					throwBindException(INVAILD_NEGATIVE_MODERATION_MARKS, moderationMarksFS);
				}
				// Max marks are stored as text; if it cannot be parsed, or the stored obtained
				// marks are null, the generic catch reports the moderation value as invalid.
				Double maxMarks = Double.parseDouble(moderationModel.getMaxMarks());
				Double obtainedMark = moderationModel.getObtainedMarks();
				// The result is capped so the total never passes max marks. For example, with max
				// 100, stored obtained marks 90 and moderation 15, the stored moderation becomes 100
				// - 90 = 10.
				if ((obtainedMark + moderationMarks) > maxMarks) {
					moderationMarks = (maxMarks - obtainedMark);
				}
				returnModel.setModerationMarks(moderationMarks);
			} catch (BindException e) {
				throw e;
			} catch (Exception e) {
				throwBindException(INVAILD_MODERATION_MARKS, moderationMarksFS);
			}
		} else if (moderationHeader.getIsMandatory()) {
			throwBindException(MODERATION_MARKS_ERROR, moderationMarksFS);
		}

		LoaderHeader moderationReasonHeader = loaderHeaderLabelMap
				.get(loaderCodeLabelMap.get(MarkModerationMapper.REASONS));
		String moderationReasonFS = values[14];

		// A mandatory reason must be non-empty, and an optional one is stored only when present;
		// either way it is cut to 255 characters.
		if (moderationReasonHeader.getIsMandatory()) {
			if (StringUtils.isNotEmpty(moderationReasonFS)) {
				returnModel.setReason(truncateReason(moderationReasonFS));
			} else {
				throwBindException(MODERATION_REASON_ERROR, moderationReasonFS);
			}
		} else if (StringUtils.isNotEmpty(moderationReasonFS) && StringUtils.isNotEmpty(moderationReasonFS)) {
			returnModel.setReason(truncateReason(moderationReasonFS));
		}
		return returnModel;
	}

	/**
	 * The null guard leaves the ids unset when no stored record was found.
	 */
	private void setIds(MarkModerationModel moderationModel, MarkModerationModel returnModel) {
		if (moderationModel != null) {
			returnModel.setAdmissionId(moderationModel.getAdmissionId());
			returnModel.setCourseVariantId(moderationModel.getCourseVariantId());
			returnModel.setPeriodId(moderationModel.getPeriodId());
			returnModel.setEvaluationPlanId(moderationModel.getEvaluationPlanId());
		}
	}

	/**
	 * Rejects only null or empty values; whitespace-only values pass and are left to the equality
	 * check that follows.
	 */
	private void validateField(String value, String headerName) throws BindException {
		if (StringUtils.isEmpty(value)) {
			emptyString(headerName, value);
		}
	}

	/**
	 * Keeps the first 255 characters, so a 300-character reason loses its last 45.
	 */
	private String truncateReason(String value) {
		return value.length() > 255 ? value.substring(0, 255) : value;
	}

	/**
	 * The empty and invalid cases report different messages; the trailing return null only
	 * satisfies the method's return type.
	 */
	private Long parseLongOrThrow(String value, String invalidErrorCode, String emptyErrorCode) throws BindException {
		if (StringUtils.isNotEmpty(value)) {
			try {
				return Long.parseLong(value);
			} catch (Exception e) {
				throwBindException(invalidErrorCode, value);
			}
		} else {
			throwBindException(emptyErrorCode, value);
		}
		return null;
	}

	/**
	 * Same contract as parseLongOrThrow but for decimals, so "85.5" parses while "85,5" is
	 * reported with the invalid message.
	 */
	private Double parseDoubleOrThrow(String value, String invalidErrorCode, String emptyErrorCode)
			throws BindException {
		if (StringUtils.isNotEmpty(value)) {
			try {
				return Double.parseDouble(value);
			} catch (Exception e) {
				throwBindException(invalidErrorCode, value);
			}
		} else {
			throwBindException(emptyErrorCode, value);
		}
		return null;
	}

	public void parseAdmissionCode(String admissionCode, MarkModerationModel dbModel, String headerName)
			throws BindException {
		validateField(admissionCode, headerName);
		// The comparison is exact and case-sensitive, and a null stored code never matches the
		// non-empty file value; the sibling checks below follow the same pattern.
		if (!StringUtils.equals(admissionCode, dbModel.getAdmissionCode())) {
			throwBindException(INVALID_ADMISSION_ID, admissionCode);
		}
	}

	public void parseStudentCode(String studentCode, MarkModerationModel dbModel, String headerName)
			throws BindException {
		validateField(studentCode, headerName);
		if (!StringUtils.equals(studentCode, dbModel.getStudentCode())) {
			throwBindException(INVALID_STUDENT_ID, studentCode);
		}
	}

	public void parseStudentName(String studentName, MarkModerationModel dbModel, String headerName)
			throws BindException {
		// The file value and the stored name pass through the same cleanup before comparison, so
		// only the cleaned forms need to match.
		studentName = MarkModerationLoaderUtils.removeCourseSpecialCharacterIfExists(studentName);
		String dbStudentName = MarkModerationLoaderUtils.removeCourseSpecialCharacterIfExists(dbModel.getStudentName());
		validateField(studentName, headerName);
		if (!StringUtils.equals(studentName, dbStudentName)) {
			throwBindException(INVALID_STUDENT_NAME, studentName);
		}
	}

	public void parseProgramName(String programName, MarkModerationModel dbModel, String headerName)
			throws BindException {
		validateField(programName, headerName);
		if (!StringUtils.equals(programName, dbModel.getProgramName())) {
			throwBindException(INVALID_PROGRAM, programName);
		}
	}

	public void parseBatch(String batch, MarkModerationModel dbModel, String headerName) throws BindException {
		validateField(batch, headerName);
		if (!StringUtils.equals(batch, dbModel.getBatch())) {
			throwBindException(INVALID_BATCH, batch);
		}
	}

	public void parsePeriod(String period, MarkModerationModel dbModel, String headerName) throws BindException {
		validateField(period, headerName);
		if (!StringUtils.equals(period, dbModel.getPeriod())) {
			throwBindException(INVALID_PERIOD, period);
		}
	}

	/**
	 * The cell must match "code / name" built from the stored record, with one space on each side
	 * of the slash; for code MA101 and name Algebra it expects "MA101 / Algebra", and a null part
	 * is appended as the text null.
	 */
	public void parseCourse(String courseName, MarkModerationModel dbModel, String headerName) throws BindException {
		validateField(courseName, headerName);
		StringBuffer b = new StringBuffer();
		b.append(dbModel.getCourseCode()).append(" / ").append(dbModel.getCourseName());
		if (!StringUtils.equals(courseName, b.toString())) {
			throwBindException(INVALID_COURSE_CODE_NAME, courseName);
		}
	}

	public void parseCourseVariantName(String courseVariantName, MarkModerationModel dbModel, String headerName)
			throws BindException {
		validateField(courseVariantName, headerName);
		if (!StringUtils.equals(courseVariantName, dbModel.getCourseVariantName())) {
			throwBindException(INVALID_COURSE_VARIANT, courseVariantName);
		}
	}

	public void parseLevelName(String schemeLevelName, MarkModerationModel dbModel, String headerName)
			throws BindException {
		validateField(schemeLevelName, headerName);
		if (!StringUtils.equals(schemeLevelName, dbModel.getLevelName())) {
			throwBindException(INVALID_ASSESSMENT_SCHEME_LEVEL_NAME, schemeLevelName);
		}
	}

}
