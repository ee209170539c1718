/*
 * Turns each delimited row of an assessment-event import into a WSExamEventDetailModel for a
 * Spring Batch step, and rejects bad cells through throwBindException. mapFieldSet reads the cells
 * by position: IDs in columns 1 to 5 and descriptive names in 6 to 14. Only when the new event
 * name in column 15 is given does it go on to weightage, marks or grades, status, date and time.
 * Weightage totals per program, batch, period, method and course build up in the instance map
 * across rows, and count tracks the rows seen against the expected total read from column 22. When
 * the two match, totals below 100 are rejected for plans that require a full total.
 */
package in.oblaro.academia.server.batch.mapper;

import in.oblaro.academia.common.enumeration.PendingCompletedStatusEnum;
import in.oblaro.academia.common.enumeration.RoundingModeEnum;
import in.oblaro.academia.common.wsentity.WSExamEventDetailModel;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.batch.util.CommonCodeImportUtility;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.EvaluationPlan;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.service.AcademyLocationService;
import in.oblaro.academia.server.service.EvaluationPlanService;
import in.oblaro.academia.server.service.LoaderHeaderService;
import in.oblaro.academia.server.util.MathUtil;

import java.sql.Time;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

import org.springframework.batch.item.file.mapping.FieldSetMapper;
import org.springframework.batch.item.file.transform.FieldSet;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.validation.BindException;

/**
 * The mapper keeps its running state in fields, so the result for one row depends on every row
 * this instance has already mapped and on the order they arrive.
 */
public class AssessmentEventMapper extends CommonLoaderMapper implements FieldSetMapper<WSExamEventDetailModel> {

	/**
	 * Prefix for messages that name either an assessment method and subject, or a weightage key
	 * and its total.
	 */
	private static final String ASSESSMENT_METHOD = "Assessment Method: ";

	@Autowired
	private AcademiaHelper academiaHelper;

	@Autowired
	private AcademyLocationService academyLocationService;

	@Autowired
	private LoaderHeaderService loaderHeaderService;

	@Autowired
	private EvaluationPlanService evaluationPlanService;

	/**
	 * Code-to-label map for this loader, filled on the first mapped row and reused after that.
	 */
	private Map<String, String> loaderCodeLabelMap = null;

	private static final String IMPORT_UTILITY_MASTER_CODE = "assessmentevent";

	@Autowired
	private CommonCodeImportUtility commonCodeImportUtility;

	private static final String INVALID_ID = "Invalid Id";
	private static final String INVALID_ASSESSMENT_SCHEME_ID = "Invalid Assessment Scheme Id.";
	private static final String ASSESSMENT_SCHEME_ID_ERROR = "Assessment Scheme Id can't be empty or null.";
	private static final String INVALID_PERIOD_ID = "Invalid Period Id.";
	private static final String PERIOD_ID_ERROR = "Period Id can't be empty or null.";
	private static final String INVALID_COURSE_ID = "Invalid Course Id.";
	private static final String COURSE_ID_ERROR = "Course Id can't be empty or null.";
	private static final String INVALID_EVENT_ID = "Invalid Event Id.";
	private static final String EVENT_ID_ERROR = "Event Id can't be empty or null.";
	private static final String PROGRAM_NAME_ERROR = "Program Name can't be empty or null.";
	private static final String BATCH_NAME_ERROR = "Batch Name can't be empty or null.";
	private static final String PERIOD_NAME_ERROR = "Period Name can't be empty or null.";
	private static final String ASSESSMENT_SCHEME_ERROR = "Assessment Scheme can't be empty or null.";
	private static final String ASSESSMENT_TYPE_ERROR = "Assessment Type can't be empty or null.";
	private static final String ASSESSMENT_SUBTYPE_ERROR = "Assessment SubType can't be empty or null.";
	private static final String ASSESSMENT_METHOD_ERROR = "Assessment Method can't be empty or null.";
	private static final String ASSESSMENT_EVENT_ERROR = "Assessment Event can't be empty or null.";
	private static final String COURSE_NAME_ERROR = "Course Name can't be empty or null.";
	private static final String EVENT_NEWNAM_ERROR = "Event New Name can't be empty or null.";
	private static final String WEIGHTAGE_ERROR = "Weightage can't be empty or null.";
	private static final String INVALID_WEIGHTAGE = "Invalid Weightage.";
	private static final String MIN_MARKS_GRADE_ERROR = "Min Marks/Grade can't be empty or null.";
	private static final String INVALID_MIN_MARKS_GRADE = "Invalid Min Marks/Grade.";
	private static final String MAX_MARK_GRADE_ERROR = "Max Mark/Grade can't be empty or null.";
	private static final String INVALID_MAX_MARK_GRADE = "Invalid Max Mark/Grade.";
	private static final String EXAM_STATUS_ERROR = "Exam Status can't be empty or null.";
	private static final String INVALID_EXAM_STATUS = "Invalid Exam Status.";
	private static final String INVALID_MIN_IS_GREATER_MARKS_GRADE = "Min Marks must be less than Max Marks.";
	private static final String EXAM_CONDUCTED_DATE_FORMAT_ERROR = "Invalid Exam Conducted Date Format";
	private static final String WEIGHTAGE_VALIDATION = "Weightage can't be negative";
	private static final String MIN_MARKS_VALIDATION = "Min Marks can't be negative";
	private static final String MAX_MARKS_VALIDATION = "Max Marks can't be negative";
	private static final String WEIGHTAGE_MAX_MIN_VALIDATION_ERROR = "Weightage should be 100 :";

	private static final String PERIOD_ID_HEADER = "Period Id";

	/**
	 * Running weightage per key of the form program-batch-period-method-course; two MARK rows
	 * sharing those five names with weightages 40 and 35 leave 75 under that key.
	 */
	private Map<String, Double> map = new HashMap<>();
	/**
	 * Rows that have reached the new-name check so far, counted whether or not that cell was
	 * filled.
	 */
	private Integer count = 0;
	/**
	 * Expected number of rows, parsed from column 22 of each row whose weightage is read; it is
	 * null until then, so the closing check cannot match earlier.
	 */
	private Integer rowCount = null;
	
	@Override
	public WSExamEventDetailModel mapFieldSet(FieldSet fieldSet) throws BindException {
		WSExamEventDetailModel wsExamEventDetailModel = new WSExamEventDetailModel();
		// Looked up once per instance: the logged-in user's academy location decides, by a
		// case-insensitive match of its terminology code name against School, which label set is
		// loaded.
		if (loaderCodeLabelMap == null) {
			Long academyLocationId = academiaHelper.getLoggedInAcademyLocationId();
			AcademyLocation academyLocation = academyLocationService.findById(academyLocationId);
			String terminology = academyLocation.getTerminology().getCodeName();
			boolean isSchool = "School".equalsIgnoreCase(terminology);
			loaderCodeLabelMap = loaderHeaderService.findCodeLabelMapByTerminologyAndLoaderCode(isSchool, IMPORT_UTILITY_MASTER_CODE);
		}
		
		// Column 0 holds the grade type; only MARK and GRADE are acted on below, and any other
		// value leaves marks and grades unset.
		String gradeTypeFS = fieldSet.readString(0);

		String wsExamEventDetailModelIdFS = fieldSet.readString(1);

		// The row ID is optional and a blank cell leaves it unset; a non-numeric value is
		// rejected.
		if (wsExamEventDetailModelIdFS != null && !"".equals(wsExamEventDetailModelIdFS)) {
			try {
				wsExamEventDetailModel.setId(Long.parseLong(wsExamEventDetailModelIdFS));
			} catch (Exception e) {
				throwBindException(INVALID_ID, wsExamEventDetailModelIdFS);
			}
		}


		// Columns 2 to 5 are required numeric IDs; each gets one message for a blank cell and
		// another when Long.parseLong fails.
		Long periodId = null;
		String periodIdFS = fieldSet.readString(2);
		if (periodIdFS != null && !"".equals(periodIdFS.trim())) {
			try {
				periodId = Long.parseLong(periodIdFS);
				wsExamEventDetailModel.setPeriodId(periodId);
			} catch (Exception e) {
				throwBindException(INVALID_PERIOD_ID, periodIdFS);
			}
		} else {
			throwBindException(PERIOD_ID_ERROR, periodIdFS);
		}		
		
		// Kept in a local because the plan is looked up again by this ID for the weightage checks.
		Long evaluationPlanId = null;
		String evaluationPlanIdFS = fieldSet.readString(3);

		if (evaluationPlanIdFS != null && !"".equals(evaluationPlanIdFS.trim())) {
			WSNameValue evaluationPlan = new WSNameValue();
			try {
				evaluationPlanId = Long.parseLong(evaluationPlanIdFS);
				evaluationPlan.setId(evaluationPlanId);
				wsExamEventDetailModel.setEvaluationPlan(evaluationPlan);
			} catch (Exception e) {
				throwBindException(INVALID_ASSESSMENT_SCHEME_ID, evaluationPlanIdFS);
			}
		} else {
			throwBindException(ASSESSMENT_SCHEME_ID_ERROR, evaluationPlanIdFS);
		}

		Long courseId = null;
		String courseIdFS = fieldSet.readString(4);
		if (courseIdFS != null && !"".equals(courseIdFS.trim())) {
			WSNameValue course = new WSNameValue();
			try {
				courseId = Long.parseLong(courseIdFS);
				course.setId(courseId);
				wsExamEventDetailModel.setCourse(course);
			} catch (Exception e) {
				throwBindException(INVALID_COURSE_ID, courseIdFS);
			}
		} else {
			throwBindException(COURSE_ID_ERROR, courseIdFS);
		}

		Long eventId = null;
		String eventIdFS = fieldSet.readString(5);
		if (eventIdFS != null && !"".equals(eventIdFS.trim())) {
			WSNameValue evaluationSequenceDetail = new WSNameValue();
			try {
				eventId = Long.parseLong(eventIdFS);
				evaluationSequenceDetail.setId(eventId);
				wsExamEventDetailModel.setEvaluationSequenceDetail(evaluationSequenceDetail);
			} catch (Exception e) {
				throwBindException(INVALID_EVENT_ID, eventIdFS);
			}
		} else {
			throwBindException(EVENT_ID_ERROR, eventIdFS);
		}
		
		// Columns 6 to 14 must be non-blank; program, batch, period, method and course names also
		// form the weightage key, and only the method name is stored in the model.
		String programNameFS = fieldSet.readString(6);
		if (programNameFS == null || "".equals(programNameFS.trim())) {			
			throwBindException(PROGRAM_NAME_ERROR, programNameFS);
		} 
		
		String batchNameFS = fieldSet.readString(7);
		if (batchNameFS == null || "".equals(batchNameFS.trim())) {			
			throwBindException(BATCH_NAME_ERROR, batchNameFS);
		} 
		
		String periodNameFS = fieldSet.readString(8);
		if (periodNameFS == null || "".equals(periodNameFS.trim())) {			
			throwBindException(PERIOD_NAME_ERROR, periodNameFS);
		} 
		
		String assessmentSchemeFS = fieldSet.readString(9);
		if (assessmentSchemeFS == null || "".equals(assessmentSchemeFS.trim())) {			
			throwBindException(ASSESSMENT_SCHEME_ERROR, assessmentSchemeFS);
		} 
		
		String assessmentTypeFS = fieldSet.readString(10);
		if (assessmentTypeFS == null || "".equals(assessmentTypeFS.trim())) {			
			throwBindException(ASSESSMENT_TYPE_ERROR, assessmentTypeFS);
		} 
		
		String assessmentSubTypeFS = fieldSet.readString(11);
		if (assessmentSubTypeFS == null || "".equals(assessmentSubTypeFS.trim())) {			
			throwBindException(ASSESSMENT_SUBTYPE_ERROR, assessmentSubTypeFS);
		} 
		String assessmentMethodFS = fieldSet.readString(12);
		if (assessmentMethodFS != null && !"".equals(assessmentMethodFS.trim())) {			
			wsExamEventDetailModel.setMethodName(assessmentMethodFS);
		} else {			
			throwBindException(ASSESSMENT_METHOD_ERROR, assessmentMethodFS);
		} 
		
		String assessmentEventFS = fieldSet.readString(13);
		if (assessmentEventFS == null || "".equals(assessmentEventFS.trim())) {
			throwBindException(ASSESSMENT_EVENT_ERROR, assessmentEventFS);
		}
		
		String courseNameFS = fieldSet.readString(14);
		if (courseNameFS == null || "".equals(courseNameFS.trim())) {
			throwBindException(COURSE_NAME_ERROR, courseNameFS);
		}
		
		// Weightage, marks, status, date and time are read only when a new event name is given;
		// without it the row is still added to count before it is rejected.
		String eventNewNameFS = fieldSet.readString(15);
		if (eventNewNameFS != null && !"".equals(eventNewNameFS.trim())) {
			count = count+1;
			wsExamEventDetailModel.setEventName(eventNewNameFS);
			String rowCountFS = fieldSet.readString(22);
			// For example, the names B.Sc, A, Term 1, Written and Physics give the key B.Sc-A-Term
			// 1-Written-Physics, so rows differing in any of the five are totalled apart.
			String key = programNameFS +"-"+ batchNameFS +"-"+ periodNameFS +"-"+ assessmentMethodFS +"-"+ courseNameFS;
			Double weightage = null;
			String weightageFS = fieldSet.readString(16);
			if (weightageFS != null && !"".equals(weightageFS.trim())) {
				Double newWeightage = null;
				try {
					weightage = Double.parseDouble(weightageFS);
					// The row count from column 22 is parsed inside this try, so a non-numeric
					// count is reported with the weightage message.
					rowCount = Integer.parseInt(rowCountFS);
					if (weightage < 0) {
						throwBindException(WEIGHTAGE_VALIDATION, weightageFS);
					}
				} catch (Exception e) {
					throwBindException(INVALID_WEIGHTAGE, weightageFS);
				}
				// A single row above 100 is rejected whatever the plan says, unlike the summed
				// check below, which depends on the plan flag.
				if (weightage > 100) {
					String errorMessage = ASSESSMENT_METHOD + assessmentMethodFS +" Subject: "+ courseNameFS;
					throwBindException(WEIGHTAGE_MAX_MIN_VALIDATION_ERROR, errorMessage);
				}
				// The first row for a key seeds the total with its own weightage, whatever its
				// grade type.
				if (!map.containsKey(key)) {
					map.put(key, weightage);
					wsExamEventDetailModel.setWeightage(weightage);
					wsExamEventDetailModel.setGradeType(gradeTypeFS);
				} else {
					// Only MARK rows add to the total; for other grade types newWeightage is 0.0,
					// so the over-100 test below cannot trip. Example: MARK weightages 60 then 50
					// for one key make 110.
					if ("MARK".equals(gradeTypeFS)) {
						newWeightage = map.get(key);
						newWeightage = newWeightage + weightage;
						map.put(key, newWeightage);
					} else {
						newWeightage = 0.0;
					}
					wsExamEventDetailModel.setWeightage(weightage);
					wsExamEventDetailModel.setGradeType(gradeTypeFS);
					// The plan is fetched by ID on each repeat row; its
					// whetherTotalEventWeightageC flag decides whether a total above 100 is an
					// error.
					EvaluationPlan plan = evaluationPlanService.findById(evaluationPlanId);
					if (newWeightage > 100 && Boolean.TRUE.equals(plan.getWhetherTotalEventWeightageC())) {
						String errorMessage = ASSESSMENT_METHOD + assessmentMethodFS +" Subject: "+ courseNameFS;
						throwBindException(WEIGHTAGE_MAX_MIN_VALIDATION_ERROR, errorMessage);
					} 
				}	
			} else {
				throwBindException(WEIGHTAGE_ERROR, weightageFS);
			}
			String minMarksGradeFS = fieldSet.readString(17);
			String maxMarksGradeFS = fieldSet.readString(18);
			// Both start at 0.0, so for GRADE and other types the min-versus-max test below never
			// compares parsed values.
			Double min = 0.0, max = 0.0;
			if (minMarksGradeFS != null && !"".equals(minMarksGradeFS.trim())) {
				// GRADE rows keep minimum and maximum as text, while MARK rows parse them as
				// numbers.
				if ("GRADE".equals(gradeTypeFS)) { 
					wsExamEventDetailModel.setMinGrade(minMarksGradeFS);
				} else if ("MARK".equals(gradeTypeFS)) {	
					Double minMark = null;
					try {
						minMark = Double.parseDouble(minMarksGradeFS);
					} catch (Exception e) {
						throwBindException(INVALID_MIN_MARKS_GRADE, minMarksGradeFS);
					}
					if (minMark >= 0) {
						// The minimum is rounded through MathUtil to two places with HALF_UP, so
						// 40.126 becomes 40.13; the maximum is stored exactly as parsed.
						min = Double.parseDouble(MathUtil.getRoundModeByCriteria(2, minMark, RoundingModeEnum.HALF_UP));
						wsExamEventDetailModel.setMinMarks(min);
					} else {	
						throwBindException(MIN_MARKS_VALIDATION, minMarksGradeFS);
					}
				}
			} else {
				throwBindException(MIN_MARKS_GRADE_ERROR, minMarksGradeFS);
			}
			if (maxMarksGradeFS != null && !"".equals(maxMarksGradeFS.trim())) {
				if ("GRADE".equals(gradeTypeFS)) { 
					wsExamEventDetailModel.setMaxGrade(maxMarksGradeFS);
				} else if ("MARK".equals(gradeTypeFS)) {
					try {
						max = Double.parseDouble(maxMarksGradeFS);
					} catch (Exception e) {
						throwBindException(INVALID_MAX_MARK_GRADE, maxMarksGradeFS);
					}
					if (max >= 0) {
						wsExamEventDetailModel.setMaxMarks(max);
					} else {
						throwBindException(MAX_MARKS_VALIDATION, maxMarksGradeFS);
					}
				}
			} else {
				throwBindException(MAX_MARK_GRADE_ERROR, maxMarksGradeFS);
			}
			
			//Min Marks must be less than Max Marks
			if("MARK".equals(gradeTypeFS)) 
				if(min >= 0 && max >= 0) 
					if(min > max) 
						throwBindException(INVALID_MIN_IS_GREATER_MARKS_GRADE, "");
			// Status must equal, ignoring case, the code value of one of the statuses from
			// findAllPendingConductedClosedStatus; the first match is stored.
			String examStatusFS = fieldSet.readString(19);
			if (examStatusFS != null && !"".equals(examStatusFS.trim())) {
				boolean flag =false;
				for(PendingCompletedStatusEnum obj :PendingCompletedStatusEnum.findAllPendingConductedClosedStatus()) {
					if(obj.getCodeValue().equalsIgnoreCase(examStatusFS)) {
						wsExamEventDetailModel.setExamStatus(obj);
						flag = true;
						break;
					}
				}	
				if(!flag) {
					throwBindException(INVALID_EXAM_STATUS, examStatusFS);
				}
			} else {
				throwBindException(EXAM_STATUS_ERROR, examStatusFS);
			}
			// The conducted date is optional; when it is given, a null result from the import
			// utility's conversion means the text did not fit an accepted format.
			String examConductedDateFS = fieldSet.readString(20);
			if (examConductedDateFS != null && !"".equals(examConductedDateFS.trim())) {
				Date examConducteddate = null; 
				examConducteddate = commonCodeImportUtility.getConvertedDateFromFieldSet(examConductedDateFS);
				if (examConducteddate == null) {
					throwBindException(EXAM_CONDUCTED_DATE_FORMAT_ERROR, examConductedDateFS);
				}
				wsExamEventDetailModel.setConductedDate(examConducteddate);
			}
			
			String examConductedTimeFS = fieldSet.readString(21);												
			// A time is kept only when a conducted date was set. A value without a colon, such as
			// 0930, is read as 09:30 before the HH:mm parse.
			SimpleDateFormat formatter = new SimpleDateFormat("HH:mm");
			if(wsExamEventDetailModel.getConductedDate() != null) {
				if(examConductedTimeFS != null && !"".equals(examConductedTimeFS.trim())) {
					Boolean examConductedTime = null;
					examConductedTime = isValidTime(examConductedTimeFS);
					// A time failing isValidTime, such as 2460, is stored as null rather than
					// rejected; a ParseException is only printed and leaves the time unset.
					if(examConductedTime) {
						try {
							String timeText = examConductedTimeFS.contains(":") ? examConductedTimeFS : examConductedTimeFS.substring(0, 2) + ":" + examConductedTimeFS.substring(2);
							Time TimeValue = new Time(formatter.parse(timeText).getTime());
							wsExamEventDetailModel.setConductedTime(TimeValue);
						} catch (ParseException e) {
							e.printStackTrace();
						}
					} else {
						wsExamEventDetailModel.setConductedTime(null);
					}
				} else {
					wsExamEventDetailModel.setConductedTime(null);
				}
			} else {
				wsExamEventDetailModel.setConductedTime(null);
			}
		} else {
			count = count+1;
			throwBindException(EVENT_NEWNAM_ERROR, eventNewNameFS);
		}
		// The closing check runs when count reaches the row total from column 22, that is, on the
		// last expected row. It uses the current row's plan for every key, so a key whose MARK
		// weightages sum to 90 fails under a plan whose flag is true. The map is cleared only when
		// such a short total is found.
		if(count.equals(rowCount)) {
			for (Map.Entry<String, Double> entry : map.entrySet()) {
			   	EvaluationPlan plan = evaluationPlanService.findById(evaluationPlanId);
			   	if (entry.getValue() < 100 && Boolean.TRUE.equals(plan.getWhetherTotalEventWeightageC())) {
					String errorMessage = ASSESSMENT_METHOD + entry.getKey().toString() +" Weightage: "+ entry.getValue().toString();
					try {
						map.clear();
						throwBindException(WEIGHTAGE_MAX_MIN_VALIDATION_ERROR, errorMessage);
					} catch (Exception e) {
						throwBindException(WEIGHTAGE_MAX_MIN_VALIDATION_ERROR, errorMessage);
					}
				}
			}
		}
		return wsExamEventDetailModel;
	}
		
	/**
	 * True when the text is two hour digits from 00 to 23, an optional colon and two minute digits
	 * from 00 to 59, so 0930 and 09:30 pass while 9:30 and 930 fail.
	 */
	public boolean isValidTime(String time) {
		boolean check = false;
		if (Pattern.matches("^([01]\\d|2[0-3]):?([0-5]\\d)$+", time)) {
			check = true;
		} else {
			check = false;
		}
		return check;
	}		
}
