/*
 * Builds the printable report-card data for one student under a single template code, filling a
 * MarksheetForOtherAndAcademicBothListModel in place. generalSetup copies identity and session
 * fields, and academicHierarchyIteration does the main work. That work sorts the student's
 * courses, matches each course to evaluation-plan objects by plan and course-variant id, and
 * flattens the sub-type marks into one ordered row map per course. The rows are split into
 * promotional, non-promotional and co-curricular lists, then otherPlansTypeToMethodParsing expands
 * other evaluation plans down to method-level rows. Owner, intake year, absences and remarks are
 * added last. Input models are mutated along the way: course lists are sorted and missing absent
 * statuses are set to PRESENT.
 */
package in.oblaro.academia.server.marksheetgeneration.impl;

import in.oblaro.academia.common.enumeration.AbsentDashStatusEnum;
import in.oblaro.academia.common.enumeration.AssignRemarkUserTypeEnum;
import in.oblaro.academia.common.enumeration.EvaluationLevelEnum;
import in.oblaro.academia.common.enumeration.Purpose;
import in.oblaro.academia.common.model.AttendanceSummary;
import in.oblaro.academia.common.model.CourseMarksheetModel;
import in.oblaro.academia.common.model.EvaluationPlanLevelWiseMarksheetModel;
import in.oblaro.academia.common.model.StudentMarksheetModel;
import in.oblaro.academia.server.dao.AcademyLocationPurposeDAO;
import in.oblaro.academia.server.dao.AdmissionDAO;
import in.oblaro.academia.server.dao.ClassTeacherStudentRemarkDAO;
import in.oblaro.academia.server.dao.CourseDAO;
import in.oblaro.academia.server.dao.FacultyDocumentDAO;
import in.oblaro.academia.server.dao.GradeDAO;
import in.oblaro.academia.server.dao.MarksheetJobDetailsDAO;
import in.oblaro.academia.server.dao.MedicalHistoryDAO;
import in.oblaro.academia.server.dao.PeriodTermDefinitionDAO;
import in.oblaro.academia.server.dao.PhysicalCharacteristicsDAO;
import in.oblaro.academia.server.dao.ProgramBatchPeriodConfigurationDAO;
import in.oblaro.academia.server.dao.ProgramBatchStudentDAO;
import in.oblaro.academia.server.dao.SectionDAO;
import in.oblaro.academia.server.dao.StaffDAO;
import in.oblaro.academia.server.dao.StudentOtherInformationDAO;
import in.oblaro.academia.server.entity.AcademyLocationPurpose;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.ProgramBatchPeriodConfiguration;
import in.oblaro.academia.server.entity.Staff;
import in.oblaro.academia.server.marksheetgeneration.SchoolTypeLevelMarkSheetAbstractModel;
import in.oblaro.academia.server.model.ExamStudentAverageModel;
import in.oblaro.academia.server.model.MarksheetForOtherAndAcademicBothListModel;
import in.oblaro.academia.server.model.MarksheetJobDetailsModel;
import in.oblaro.academia.server.model.MarksheetStudentLevelThreeModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.RevisedGradeModel;
import in.oblaro.academia.server.service.StudentAttendanceDashboardStudentWiseService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

@Service
public class VELOCITYMakini1To10PlanLevelToMethodLevelMarksheet extends SchoolTypeLevelMarkSheetAbstractModel {

	/**
	 * Named log4j logger, so these messages follow the configuration for that logger name rather
	 * than this class's name. It is written to once, when a course's type-level remarks are
	 * suppressed.
	 */
	public static final Logger JOB_LOGGER = LogManager.getLogger("PrintMarksheetJob");
	@Autowired
	@Qualifier("marksheetJobDetailsDAO")
	@Lazy
	private MarksheetJobDetailsDAO marksheetJobDetailsDAO;

	@Autowired
	@Lazy
	private AdmissionDAO admissionDAO;

	/**
	 * Used only to find the owner of the location's course-execution purpose, which is printed
	 * with its designation.
	 */
	@Autowired
	private AcademyLocationPurposeDAO academyLocationPurposeDAO;

	@Autowired
	@Lazy
	private ClassTeacherStudentRemarkDAO classTeacherStudentRemarkDAO;

	/**
	 * Resolved from configuration when the bean is created. No default follows a colon in the
	 * placeholder, so the key has to be present.
	 */
	@Value("${document.constant.marksheet.location}")
	private String pdfLocation;
	@Value("${document.constant.base.dir}")
	private String baseDir;

	/**
	 * Keys of the per-course row maps built in academicHierarchyIteration. Those maps are handed
	 * to completeReturn as they are, so renaming a value here changes the key that readers of the
	 * maps look up.
	 */
	private static final String PROMOTION_ABSENT_DASH_STATUS = "promotionAbsentDashStatus";
	private static final String PROMOTION_MARKS_OBTAINED = "promotionMarksObtained";
	private static final String EXAM_RESULT_STATUS = "examResultStatus";
	private static final String PARENT_COURSE_ID = "parentCourseId";
	private static final String TEACHER_NAME = "teacherName";
	private static final String PAPER_NAME = "paperName";
	private static final String EVAL_PLAN_ID = "evalPlanId";
	private static final String EVAL_PLAN_NAME = "evalPlanName";
	private static final String TYPE_REMARK = "typeRemark";
	private static final String GENERIC_REMARK = "genericRemark";
	private static final String ABSENT_DASH_STATUS = "absentDashStatus";

	@Autowired
	@Lazy
	private GradeDAO gradeDAO;

	@Autowired
	@Lazy
	private DozerBeanMapper mapper;

	@Autowired
	@Lazy
	private StudentOtherInformationDAO studentOtherInformationDAO;

	@Autowired
	@Lazy
	private PhysicalCharacteristicsDAO physicalCharacteristicsDAO;

	@Autowired
	@Lazy
	private ProgramBatchPeriodConfigurationDAO programBatchPeriodConfigurationDAO;

	@Autowired
	@Qualifier("medicalHistoryDAO")
	@Lazy
	private MedicalHistoryDAO medicalHistoryDAO;

	@Autowired
	@Lazy
	private ProgramBatchStudentDAO programBatchStudentDAO;

	@Autowired
	@Lazy
	private SectionDAO sectionDAO;

	@Autowired
	@Lazy
	private CourseDAO courseDAO;

	@Autowired
	@Lazy
	private FacultyDocumentDAO FacultyDocumentDAO;

	/**
	 * Not lazy, unlike most DAOs here. It looks up the location owner as a Staff record so that
	 * the designation can be read.
	 */
	@Autowired
	private StaffDAO staffDAO;

	/**
	 * Supplies the absence count for the attendance block of the report card.
	 */
	@Autowired
	@Lazy
	private StudentAttendanceDashboardStudentWiseService studentAttendanceDashboardStudentWiseService;

	@Autowired
	@Qualifier("periodTermDefinitionDAO")
	private PeriodTermDefinitionDAO periodTermDefinitionDAO;

	@Override
	public Boolean isResponsibleFor(String templateCode) {
		// Case-insensitive match, so a lower-case template code is also claimed. A null code
		// returns false, because equalsIgnoreCase(null) is false.
		return "MAKINI_CAMBRIDGE_REPORT_CARD_YEAR_1_10_NEW".equalsIgnoreCase(templateCode);
	}

	@Override
	public void generalSetup(MarksheetForOtherAndAcademicBothListModel completeReturn,
			StudentMarksheetModel studentMarksheetModel) {

		// The admission is loaded only for the institute display name at the set below. The lookup
		// has to return an admission with an academy location, or that line fails.
		Admission admission = admissionDAO.findAlldetailsOfPerson(studentMarksheetModel.getAdmissionId());
		completeReturn.setEnrollmentNo(studentMarksheetModel.getAdmissionCode());
		completeReturn.setStudentCode(studentMarksheetModel.getStudentCode());
		completeReturn.setName(studentMarksheetModel.getStudentName());
		completeReturn.setProgram(studentMarksheetModel.getProgramName());
		completeReturn.setProgramGroup(studentMarksheetModel.getProgramGroup());
		completeReturn.setBatch(studentMarksheetModel.getBatchName());
		// Field names differ between the two models: session is printed as examination, period
		// name as semester and mode as status.
		completeReturn.setExamination(studentMarksheetModel.getSession());
		completeReturn.setInstitute(admission.getAcademyLocation().getDisplayName());
		completeReturn.setSemester(studentMarksheetModel.getPeriodName());
		completeReturn.setStatus(studentMarksheetModel.getMode());
		completeReturn.setPublishDate(studentMarksheetModel.getPublishDate());
		completeReturn.setExamResultDate(studentMarksheetModel.getExamResultDate());
		completeReturn.setVersion("1.0");
	}

	/**
	 * Routes each remark to one slot by comparing its secondValue with the code names of the
	 * remark user types. If two remarks share a type, the later one in the list overwrites the
	 * earlier. Remarks of any other type only appear in the full list that is set at the end.
	 */
	private void setStudentLevelRemarks(MarksheetForOtherAndAcademicBothListModel model,
			List<NameValueModel> remarkModels) {
		for (NameValueModel nameValueModel : remarkModels) {

			if (AssignRemarkUserTypeEnum.CLASS_TEACHER.getCodeName().equals(nameValueModel.getSecondValue())) {
				model.setClassTeacherRemark(nameValueModel.getValue());
			} else if (AssignRemarkUserTypeEnum.DEPUTY_PRINCIPAL.getCodeName().equals(nameValueModel.getSecondValue())) {
				model.setDeputyPrincipalRemark(nameValueModel.getValue());
			} else if (AssignRemarkUserTypeEnum.PRINCIPAL.getCodeName().equals(nameValueModel.getSecondValue())) {
				model.setPrincipalRemark(nameValueModel.getValue());
			} else if (AssignRemarkUserTypeEnum.GRADE_CONTROLLER.getCodeName().equals(nameValueModel.getSecondValue())) {
				model.setGradeControllerRemark(nameValueModel.getValue());
			} else if (AssignRemarkUserTypeEnum.GRADE_HEAD.getCodeName().equals(nameValueModel.getSecondValue())) {
				model.setGradeHeadRemark(nameValueModel.getValue());
			} else if (AssignRemarkUserTypeEnum.MENTOR.getCodeName().equals(nameValueModel.getSecondValue())) {
				model.setMentorRemark(nameValueModel.getValue());
			}

		}
		model.setRemarkList(remarkModels);
	}

	/**
	 * Looks up remarks with a null section. The level value is passed only when the level name is
	 * non-null and differs from EVALUATION_PLAN; otherwise null is sent. Because it reads
	 * completeReturn's level value, it has to run after that value has settled.
	 */
	private void addClassTeacherRemarkValueWithSectionNull(MarksheetForOtherAndAcademicBothListModel model,
			StudentMarksheetModel studentMarksheetModel) {
		List<NameValueModel> remarkModels = classTeacherStudentRemarkDAO.findClassTeacherRemark(
				studentMarksheetModel.getAdmissionId(), studentMarksheetModel.getBatchId(),
				studentMarksheetModel.getPeriodId(), null, studentMarksheetModel.getLevelName(),
				studentMarksheetModel.getLevelName() != null
						&& !studentMarksheetModel.getLevelName().equals(EvaluationLevelEnum.EVALUATION_PLAN)
								? model.getLevelValue()
								: null);
		setStudentLevelRemarks(model, remarkModels);
	}

	/**
	 * Fetches every remark for the admission, batch and period. The class teacher slot takes only
	 * remarks with a null code, and the last such remark in list order wins. The whole unfiltered
	 * list is then stored.
	 */
	@Override
	public void addClassTeacherRemark(MarksheetForOtherAndAcademicBothListModel completeReturn,
			StudentMarksheetModel studentMarksheetModel) {

		List<NameValueModel> remarkModels = classTeacherStudentRemarkDAO.findAllRemarksByIds(
				studentMarksheetModel.getAdmissionId(), studentMarksheetModel.getBatchId(),
				studentMarksheetModel.getPeriodId());
		remarkModels.stream().forEach(model -> {
			if (AssignRemarkUserTypeEnum.CLASS_TEACHER.toCodeName().equals(model.getSecondValue())
					&& null == model.getCode()) {
				completeReturn.setClassTeacherRemark(model.getValue());
			}

		});
		completeReturn.setRemarkList(remarkModels);

	}

	/**
	 * Main assembly step. The caller passes the plan-level objects as an untyped list; only the
	 * EvaluationPlanLevelWiseMarksheetModel entries in it are read. The outputs are written onto
	 * completeReturn, and several of the map parameters are accepted but not read in this method.
	 */
	@Override
	public void academicHierarchyIteration(MarksheetForOtherAndAcademicBothListModel completeReturn,
			MarksheetJobDetailsModel marksheetJobDetailsModel, Map<String, RevisedGradeModel> revisedGradeData,
			Map<String, String> genericRemarkMap, Map<String, ExamStudentAverageModel> studentAverageMap,
			Map<String, ExamStudentAverageModel> courseAverageMap, Map<Long, NameValueModel> succedingPrograms,
			Map<String, Boolean> whetherEquivalentEventInCourseMap, Map<String, Boolean> whetherCourseRepetition,
			StudentMarksheetModel studentMarksheetModel, List<Object> objects,
			Set<Object> notAvailableObjectsInMarksheet) {
		// Row maps for courses that count toward promotion, in course short-name order.
		List<Map<String, Object>> sortPlanList = new ArrayList<>();
		// Flat list of method-level rows for other evaluation plans, filled by
		// otherPlansTypeToMethodParsing.
		List<MarksheetStudentLevelThreeModel> otherEPSortList = new ArrayList<>();
		// Courses with considerForPromotion explicitly false; the co-curricular list below is a
		// subset of these same map objects.
		List<Map<String, Object>> nonPromotionalCourseModels = new ArrayList<>();
		List<Map<String, Object>> marksheetCCAModels = new ArrayList<>();
		Float attendance = 0.0f;
		Long noOfDaysPresent = 0l;
		Long noOfDaysAbsent = 0l;
		String typeOnePrintName = null;
		String typeTwoPrintName = null;
		String typeThreePrintName = null;

		// Keyed by admission id. When no entry exists, both the promoted program and the promotion
		// status stay unset.
		NameValueModel nameValueModel = succedingPrograms.get(studentMarksheetModel.getAdmissionId());
		if (nameValueModel != null) {
			completeReturn.setPromotedProgram(nameValueModel.getValue());
			completeReturn.setPromotionResultStatus(nameValueModel.getCode());
		}

		// Sorting first makes every row list below follow course short-name order, with courses
		// lacking a short name placed first.
		sortCourseListByCourseShortName(studentMarksheetModel);
		/* Start Plan Type Parsing */
		for (CourseMarksheetModel courseMarksheetData : studentMarksheetModel.getCourseMarksheetModels()) {
			// Becomes true only if at least one plan object matches this course; without a match
			// the course produces no row.
			Boolean flag = false;
			// LinkedHashMap keeps keys in insertion order. If several plan objects match one
			// course, they all write into this one map, and later values replace earlier ones
			// under the same key.
			Map<String, Object> marksheetCrossTabModelMap = new LinkedHashMap<>();
			/* Plan Type Parsing */
			for (Object object : objects) {

				if (object instanceof EvaluationPlanLevelWiseMarksheetModel) {

					EvaluationPlanLevelWiseMarksheetModel evaluationTypeMarksheetData = (EvaluationPlanLevelWiseMarksheetModel) object;
					// These two fields are set for every plan object, matched or not, so they end
					// up holding the last object's values unless a matched object or the
					// other-plan parsing overwrites them.
					completeReturn.setLevelValue(evaluationTypeMarksheetData.getLevelOnePrintName());
					completeReturn.setProgramMarksObtained(evaluationTypeMarksheetData.getEffectiveMarks());
					// A match needs both plan ids non-null and equal, and equal course-variant
					// ids. Once the plan ids match, the course's variant id is dereferenced, so it
					// must be non-null.
					if (subTypeLevelChecks(courseMarksheetData, evaluationTypeMarksheetData)) {

						flag = true;
						/* Fetch Faculty Name For marksheet Print */
						String facultyName = findFacultiesForMarksheetByCourseVariantId(courseMarksheetData.getCourseVariantId(),
								courseMarksheetData.getPeriodId(), courseMarksheetData.getSectionId());

						/* Sub Type Level */

						for (EvaluationPlanLevelWiseMarksheetModel subTypeData : evaluationTypeMarksheetData
								.getEvaluationPlanLevelWiseMarksheetModels()) {

							// Maps six fixed level-two print names, case-insensitively, to column
							// prefixes. For example, "formative 2" gives
							// formative_2_effectiveMarks, formative_2_absentDashStatus and
							// formative_2_maxMarks. Any other name leaves the key empty, so the
							// prefixed columns are skipped, but the name is still stored raw
							// further down. The print name must be non-null.
							String key = "";
							if (subTypeData.getLevelTwoPrintName().equalsIgnoreCase("Formative 1")) {
								key = "formative_1_";
							} else if (subTypeData.getLevelTwoPrintName().equalsIgnoreCase("Formative 2")) {
								key = "formative_2_";
							} else if (subTypeData.getLevelTwoPrintName().equalsIgnoreCase("Formative 3")) {
								key = "formative_3_";
							} else if (subTypeData.getLevelTwoPrintName().equalsIgnoreCase("Formative 4")) {
								key = "formative_4_";
							} else if (subTypeData.getLevelTwoPrintName().equalsIgnoreCase("MID TERM")) {
								key = "mid_term_";
							} else if (subTypeData.getLevelTwoPrintName().equalsIgnoreCase("END TERM")) {
								key = "end_term_";
							}
							if (StringUtils.isNotEmpty(key)) {
								marksheetCrossTabModelMap.put(key + "effectiveMarks", subTypeData.getEffectiveMarks());
								marksheetCrossTabModelMap.put(key + "absentDashStatus",
										subTypeData.getAbsentDashStatus());
								marksheetCrossTabModelMap.put(key + "maxMarks", subTypeData.getMaxMarksOrGrade());
								// Every recognised sub-type writes the same course-level grade, so
								// the value does not depend on which sub-type came last.
								marksheetCrossTabModelMap.put("grade", courseMarksheetData.getGrade());
							}

							/* Missing absent/dash statuses default to PRESENT */
							if (courseMarksheetData.getAbsentDashStatus() == null)
								courseMarksheetData.setAbsentDashStatus("PRESENT");

							// The prefixed absentDashStatus column was written above before these
							// defaults, so it keeps the raw value, null included. The defaults
							// land on the input models themselves and persist after this call.
							if (evaluationTypeMarksheetData.getAbsentDashStatus() == null)
								evaluationTypeMarksheetData.setAbsentDashStatus("PRESENT");

							if (subTypeData.getAbsentDashStatus() == null)
								subTypeData.setAbsentDashStatus("PRESENT");

							// Also stores marks under the raw print name, for example key "END
							// TERM". Names outside the six prefixes therefore still reach the row.
							marksheetCrossTabModelMap.put(subTypeData.getLevelTwoPrintName(),
									subTypeData.getEffectiveMarks());
							// The average is looked up by the key
							// admissionId-periodId-<EVALUATION_SUB_TYPE string
							// form>-evaluationPlanTwoId. Each hit overwrites the student average,
							// so the last sub-type with an entry wins.
							ExamStudentAverageModel subTypeStudentAverage = getSubTypeAvg(studentAverageMap,
									studentMarksheetModel, subTypeData);
							if (subTypeStudentAverage != null) {
								completeReturn.setSubTypeOneStudentAverage(subTypeStudentAverage.getMarks());
							}
							// Overwritten for each sub-type, so the row keeps the remark of the
							// last sub-type in list order.
							marksheetCrossTabModelMap.put("subTypeOneRemark", subTypeData.getRemark());
						}

						marksheetCrossTabModelMap.put(PROMOTION_ABSENT_DASH_STATUS,
								courseMarksheetData.getAbsentDashStatus());
						// Promotion marks prefer the parent course's effective marks and fall back
						// to the course's own marks when the parent value is null.
						if (courseMarksheetData.getParentCourseEffectiveMarks() != null) {
							marksheetCrossTabModelMap.put(PROMOTION_MARKS_OBTAINED,
									courseMarksheetData.getParentCourseEffectiveMarks());
						} else {
							marksheetCrossTabModelMap.put(PROMOTION_MARKS_OBTAINED,
									courseMarksheetData.getEffectiveMarks());
						}
						marksheetCrossTabModelMap.put(EXAM_RESULT_STATUS, courseMarksheetData.getStatus());
						// Falls back to the course's own id, so every row carries a grouping id
						// even when no parent exists. The paper name below follows the same
						// parent-first rule.
						marksheetCrossTabModelMap.put(PARENT_COURSE_ID,
								courseMarksheetData.getParentCourseId() != null ? courseMarksheetData.getParentCourseId()
										: courseMarksheetData.getCourseId());
						marksheetCrossTabModelMap.put(TEACHER_NAME, facultyName);
						marksheetCrossTabModelMap.put("courseId", courseMarksheetData.getCourseId());
						if (courseMarksheetData.getParentCourseName() != null) {
							marksheetCrossTabModelMap.put(PAPER_NAME, courseMarksheetData.getParentCourseName());
						} else {
							marksheetCrossTabModelMap.put(PAPER_NAME, courseMarksheetData.getCourseName());
						}
						marksheetCrossTabModelMap.put("paperShortName",
								courseMarksheetData.getCourseShortName());
						marksheetCrossTabModelMap.put("paperNameForRemark", courseMarksheetData.getCourseName());
						marksheetCrossTabModelMap.put(EVAL_PLAN_ID, courseMarksheetData.getEvaluationPlanId());
						marksheetCrossTabModelMap.put(EVAL_PLAN_NAME, evaluationTypeMarksheetData.getPlanPrintName());
						marksheetCrossTabModelMap.put("typeMaxMarks", evaluationTypeMarksheetData.getMaxMarksOrGrade());
						marksheetCrossTabModelMap.put("typeEffectiveMarks",
								evaluationTypeMarksheetData.getEffectiveMarks());
						completeReturn.setEvaluationPlanName(evaluationTypeMarksheetData.getPlanPrintName());
						completeReturn.setLevelValue(evaluationTypeMarksheetData.getEvaluationPlanOneName());
						marksheetCrossTabModelMap.put(TYPE_REMARK, evaluationTypeMarksheetData.getRemark());
						marksheetCrossTabModelMap.put(GENERIC_REMARK, evaluationTypeMarksheetData.getGenericRemark());

						// The key is the variant id concatenated with "-" and the enum's string
						// form. A null id becomes the text "null" through string concatenation. On
						// a hit, both remarks are blanked and a log line is written for the
						// student and course.
						if (notAvailableObjectsInMarksheet.contains((courseMarksheetData.getCourseVariantId() != null
								? courseMarksheetData.getCourseVariantId()
								: null) + "-" + EvaluationLevelEnum.EVALUATION_TYPE)) {
							marksheetCrossTabModelMap.put(GENERIC_REMARK, null);
							marksheetCrossTabModelMap.put(TYPE_REMARK, null);
							JOB_LOGGER.info("notAvailableObjectsInMarksheet : " + completeReturn.getStudentCode()
									+ " : " + courseMarksheetData.getCourseVariantCode());
						}

					}
				}
			}

			if (flag) {
				// Only an explicit false sends a row to the non-promotional list; null or true
				// keeps the course promotional. The co-curricular check is an exact,
				// case-sensitive comparison on the stored plan print name.
				if (courseMarksheetData.getConsiderForPromotion() != null
						&& courseMarksheetData.getConsiderForPromotion() == false) {
					nonPromotionalCourseModels.add(marksheetCrossTabModelMap);

					if (marksheetCrossTabModelMap.get(EVAL_PLAN_NAME).equals("CO-CURRICULAR ACTIVITIES")) {
						marksheetCCAModels.add(marksheetCrossTabModelMap);
					}
				} else {
					sortPlanList.add(marksheetCrossTabModelMap);
				}

			}
		}
		/* Other Eval Plan Type added to the list */
		otherPlansTypeToMethodParsing(studentMarksheetModel, objects, completeReturn, otherEPSortList, 0);

		// Looked up by the period id. Its batch supplies the optional intake year, and its program
		// period start bounds the attendance query below.
		ProgramBatchPeriodConfiguration periodConfiguration = programBatchPeriodConfigurationDAO
				.findById(studentMarksheetModel.getPeriodId());
		if (periodConfiguration.getBatch().getIntakeYear() != null) {
			completeReturn.setInTakeYear(periodConfiguration.getBatch().getIntakeYear().getValue());
		}

		AcademyLocationPurpose academyLocationPurpose = academyLocationPurposeDAO.findAcademyLocationPurpose(
				studentMarksheetModel.getAcademyLocationId(), Purpose.COURSE_EXECUTION, null);

		// The owner's print name is set even if the staff lookup finds nothing. The designation is
		// added only when the staff record and its designation both exist.
		if (academyLocationPurpose != null && academyLocationPurpose.getOwner() != null) {
			Staff staff = staffDAO.findById(academyLocationPurpose.getOwner().getId());
			completeReturn.setAlOwner(academyLocationPurpose.getOwner().getPrintName());
			if (staff != null && staff.getDesignation() != null) {
				completeReturn.setAlOwnerDesignation(staff.getDesignation().getValue());
			}
		}

		setClassTeacherName(studentMarksheetModel, completeReturn);
		completeReturn.setAdditionalParameterList(studentMarksheetModel.getAdditionalParameterList());

		completeReturn.setMarksheetStudentLevelThreeModels(otherEPSortList);
		// Priority order for the level value: a type-three name first, then type two, then type
		// one; if none is set, the earlier value stays.
		if (typeThreePrintName != null) {
			completeReturn.setLevelValue(typeThreePrintName);
		} else if (typeTwoPrintName != null) {
			completeReturn.setLevelValue(typeTwoPrintName);
		} else if (typeOnePrintName != null) {
			completeReturn.setLevelValue(typeOnePrintName);
		}
		// Attendance is counted from the program period start up to the exam result date. Only the
		// absent count is read from the summary, and it stays zero when the summary has none.
		AttendanceSummary attendanceSummary = studentAttendanceDashboardStudentWiseService
				.findAttendancePercentageByPeriod(studentMarksheetModel.getAdmissionId(),
						studentMarksheetModel.getPeriodId(), periodConfiguration.getProgramPeriodStart(),
						studentMarksheetModel.getExamResultDate());

		if (attendanceSummary.getAbsentRecords() != null) {
			noOfDaysAbsent = attendanceSummary.getAbsentRecords();
		}
		completeReturn.setAttendance(attendance);
		completeReturn.setNoOfDaysPresent(noOfDaysPresent);
		completeReturn.setNoOfDaysAbsent(noOfDaysAbsent);
		completeReturn.setMarksheetCrossTabModels(sortPlanList);
		completeReturn.setOtherEvalPlanModels(otherEPSortList);
		completeReturn.setMarksheetCrossNonPromotionalTabModels(nonPromotionalCourseModels);
		completeReturn.setMarksheetCCAModels(marksheetCCAModels);
		// Runs after the level value is final, because the remark lookup passes completeReturn's
		// level value as a filter.
		addClassTeacherRemarkValueWithSectionNull(completeReturn, studentMarksheetModel);
		if (completeReturn.getMarksheetStudentLevelThreeModels() != null
				&& !completeReturn.getMarksheetStudentLevelThreeModels().isEmpty()) {
			// removeAll with a singleton null removes every null entry, not just the first.
			completeReturn.getMarksheetStudentLevelThreeModels().removeAll(Collections.singleton(null));

		}
		// Re-applies the additional parameters only when the list is non-empty; the earlier set
		// above has already stored whatever the student model held.
		if (studentMarksheetModel.getAdditionalParameterList() != null
				&& !studentMarksheetModel.getAdditionalParameterList().isEmpty()) {
			completeReturn.setAdditionalParameterList(studentMarksheetModel.getAdditionalParameterList());

		}

	}

	/* Iteration Methods */

	private boolean subTypeLevelChecks(CourseMarksheetModel courseMarksheetData,
			EvaluationPlanLevelWiseMarksheetModel evaluationTypeMarksheetData) {
		// Short-circuit order matters: the plan-id null checks run first, so equals is never
		// called on a null plan id. The variant ids are compared only after the plan ids match.
		return courseMarksheetData.getEvaluationPlanId() != null && evaluationTypeMarksheetData.getEvaluationPlanId() != null
				&& courseMarksheetData.getEvaluationPlanId().equals(evaluationTypeMarksheetData.getEvaluationPlanId())
				&& courseMarksheetData.getCourseVariantId().equals(evaluationTypeMarksheetData.getCourseVariantId());
	}

	/**
	 * Builds the key used for sub-type averages, for example admission 12, period 4 and plan-two
	 * id 9 give 12-4-<EVALUATION_SUB_TYPE string form>-9. Returns null when the map has no such
	 * entry.
	 */
	private ExamStudentAverageModel getSubTypeAvg(Map<String, ExamStudentAverageModel> studentAverageMap,
			StudentMarksheetModel studentMarksheetModel,
			EvaluationPlanLevelWiseMarksheetModel evaluationSubTypeMarksheetData) {
		return studentAverageMap
				.get(studentMarksheetModel.getAdmissionId() + "-" + studentMarksheetModel.getPeriodId() + "-"
						+ EvaluationLevelEnum.EVALUATION_SUB_TYPE + "-"
						+ evaluationSubTypeMarksheetData.getEvaluationPlanTwoId());
	}

	@Override
	public void attendanceSettings(StudentMarksheetModel studentMarksheetModel,
			MarksheetForOtherAndAcademicBothListModel completeReturn) {

	}

	/**
	 * Sorts the student's course list in place, so the list must be mutable. Courses without a
	 * short name go first, and the rest compare trimmed and case-sensitively. For example, "Math",
	 * null and " Art" become null, " Art", "Math".
	 */
	private void sortCourseListByCourseShortName(StudentMarksheetModel studentMarksheetModel) {
		if (studentMarksheetModel.getCourseMarksheetModels() != null
				&& !studentMarksheetModel.getCourseMarksheetModels().isEmpty()) {
			studentMarksheetModel.getCourseMarksheetModels().sort((objectOne, objectTwo) -> {

				if (objectOne.getCourseShortName() != null && objectTwo.getCourseShortName() == null) {
					return 1;
				} else if (objectOne.getCourseShortName() == null && objectTwo.getCourseShortName() != null) {
					return -1;
				} else if (objectOne.getCourseShortName() != null && objectTwo.getCourseShortName() != null) {
					return objectOne.getCourseShortName().trim().compareTo(objectTwo.getCourseShortName().trim());
				}
				return 0;
			});
		}
	}

	/**
	 * For each other plan of the student, it scans the plan objects for ones with the same plan
	 * id, the other-plan flag set to true and the same section id. Matches are grouped into one
	 * cross-tab map per trimmed plan print name. Each sub-type then yields one method-level row
	 * per method. The counter grows once for every object scanned for every other plan, matched or
	 * not, so 2 other plans and 5 objects return counter plus 10.
	 */
	private int otherPlansTypeToMethodParsing(StudentMarksheetModel studentMarksheetModel, List<Object> objects,
			MarksheetForOtherAndAcademicBothListModel completeReturn,
			List<MarksheetStudentLevelThreeModel> otherEPSortList, int counter) {
		List<Map<String, Object>> otherEPCrossList = new ArrayList<Map<String, Object>>();
		Map<String, Map<String, Object>> methodLevelOtherObjectMap = new HashMap<String, Map<String, Object>>();
		// The student's other-plan list must be non-null, since it is iterated directly.
		for (EvaluationPlanLevelWiseMarksheetModel otherPlan : studentMarksheetModel.getOtherPlanMarksheetModels()) {

			for (Object object : objects) {
				if (object instanceof EvaluationPlanLevelWiseMarksheetModel) {
					EvaluationPlanLevelWiseMarksheetModel evaluationTypeMarksheetData = (EvaluationPlanLevelWiseMarksheetModel) object;
					// The object's section id is dereferenced once the plan ids and flag match, so
					// it must be non-null then.
					if (otherPlan.getEvaluationPlanId() != null
							&& evaluationTypeMarksheetData.getEvaluationPlanId() != null
							&& otherPlan.getEvaluationPlanId().equals(evaluationTypeMarksheetData.getEvaluationPlanId())
							&& (evaluationTypeMarksheetData.getWetherOtherEvalPlan() != null
									&& evaluationTypeMarksheetData.getWetherOtherEvalPlan() == true)
							&& evaluationTypeMarksheetData.getSectionId().equals(otherPlan.getSectionId())) {
						Map<String, Object> marksheetOtherCrossTabModelMap = null;
						// Print names are trimmed before lookup, so "Science " and "Science" share
						// one map and add only one entry to the cross list.
						if (methodLevelOtherObjectMap
								.containsKey(evaluationTypeMarksheetData.getPlanPrintName().trim())) {
							marksheetOtherCrossTabModelMap = methodLevelOtherObjectMap
									.get(evaluationTypeMarksheetData.getPlanPrintName().trim());
						} else {
							marksheetOtherCrossTabModelMap = new LinkedHashMap<>();
							methodLevelOtherObjectMap.put(evaluationTypeMarksheetData.getPlanPrintName().trim(),
									marksheetOtherCrossTabModelMap);
							otherEPCrossList.add(marksheetOtherCrossTabModelMap);

						}
						// Sub-types are sorted before rows are built, so the rows from each
						// sub-type are appended in that sorted order.
						if (evaluationTypeMarksheetData.getEvaluationPlanLevelWiseMarksheetModels() != null
								&& !evaluationTypeMarksheetData.getEvaluationPlanLevelWiseMarksheetModels().isEmpty()) {
							sortSubTypeListByPrintName(evaluationTypeMarksheetData);
						}
						marksheetOtherCrossTabModelMap.put(PAPER_NAME, evaluationTypeMarksheetData.getPlanPrintName());
						for (EvaluationPlanLevelWiseMarksheetModel evaluationSubTypeMarksheetData : evaluationTypeMarksheetData
								.getEvaluationPlanLevelWiseMarksheetModels()) {

							/* Creating separate list for each other plan */
							List<MarksheetStudentLevelThreeModel> otherEPList = new ArrayList<>();

							for (EvaluationPlanLevelWiseMarksheetModel evaluationMethodMarksheetData : evaluationSubTypeMarksheetData
									.getEvaluationPlanLevelWiseMarksheetModels()) {
								// The header is taken from the first method row built while it is
								// null or empty; later rows do not change it.
								if (completeReturn.getMarksheetHeader() == null
										|| completeReturn.getMarksheetHeader().equalsIgnoreCase("")) {
									completeReturn
											.setMarksheetHeader(evaluationTypeMarksheetData.getLevelOnePrintName());
								}

								// Overwritten for every method row, so the last row built decides
								// the level value.
								completeReturn.setLevelValue(evaluationTypeMarksheetData.getLevelOnePrintName());

								MarksheetStudentLevelThreeModel marksheetStudentLevelThreeModel = new MarksheetStudentLevelThreeModel();
								// Plan-level fields come from the student's other-plan entry
								// rather than the matched object; its remark is stored both as the
								// remarks and as the plan remark.
								marksheetStudentLevelThreeModel.setEvalutionPlanId(otherPlan.getEvaluationPlanId());
								marksheetStudentLevelThreeModel.setRemarks(otherPlan.getRemark());
								marksheetStudentLevelThreeModel.setPlanRemark(otherPlan.getRemark());
								marksheetStudentLevelThreeModel
										.setPaperCode(evaluationTypeMarksheetData.getPlanPrintName());
								marksheetStudentLevelThreeModel
										.setPaperName(evaluationTypeMarksheetData.getPlanPrintName());
								marksheetStudentLevelThreeModel.setTypeRemark(evaluationTypeMarksheetData.getRemark());
								marksheetStudentLevelThreeModel
										.setSubTypeRemark(evaluationSubTypeMarksheetData.getRemark());
								marksheetStudentLevelThreeModel
										.setMethodRemark(evaluationMethodMarksheetData.getRemark());
								marksheetStudentLevelThreeModel
										.setPlanAbsentDashStatus(otherPlan.getAbsentDashStatus());

								marksheetStudentLevelThreeModel
										.setTypeAbsentDashStatus(evaluationTypeMarksheetData.getAbsentDashStatus());

								// Sub-type and method statuses default to PRESENT on the row,
								// while the plan and type statuses are copied raw and can be null.
								if (evaluationSubTypeMarksheetData.getAbsentDashStatus() == null) {
									marksheetStudentLevelThreeModel.setSubTypeAbsentDashStatus("PRESENT");
								} else {
									marksheetStudentLevelThreeModel
											.setSubTypeAbsentDashStatus(evaluationSubTypeMarksheetData.getAbsentDashStatus());
								}

								if (evaluationMethodMarksheetData.getAbsentDashStatus() == null) {
									marksheetStudentLevelThreeModel.setMethodAbsentDashStatus("PRESENT");
								} else {
									marksheetStudentLevelThreeModel.setMethodAbsentDashStatus(
											evaluationMethodMarksheetData.getAbsentDashStatus());
								}

								marksheetStudentLevelThreeModel
										.setEvaluationPlanOneId(evaluationTypeMarksheetData.getEvaluationPlanOneId());
								marksheetStudentLevelThreeModel
										.setEvaluationPlanTwoId(evaluationSubTypeMarksheetData.getEvaluationPlanTwoId());
								marksheetStudentLevelThreeModel.setPlanName(evaluationTypeMarksheetData.getPlanPrintName());
								marksheetStudentLevelThreeModel.setMarkOrGrade(otherPlan.getMarksOrGrade());
								marksheetStudentLevelThreeModel.setGrade(otherPlan.getGrade());
								marksheetStudentLevelThreeModel.setGradePointObtained(otherPlan.getGradePoint());
								marksheetStudentLevelThreeModel.setEffectiveMarks(otherPlan.getEffectiveMarks());
								marksheetStudentLevelThreeModel.setTypeName(
										evaluationTypeMarksheetData.getLevelOnePrintName() != null
												? evaluationTypeMarksheetData.getLevelOnePrintName()
														: evaluationTypeMarksheetData.getEvaluationPlanOneName());
								// At type level, marks are copied only for MARK plans with a null
								// absent status. For GRADE plans the grade and grade point are
								// copied, and the printed type grade is chosen by status: "-" for
								// DASH, "ABS" for ABSENT, or the max-marks-or-grade value when the
								// status is blank. For example, GRADE with status null and max "B"
								// prints "B".
								if (evaluationTypeMarksheetData.getMarksOrGrade() != null && evaluationTypeMarksheetData
										.getMarksOrGrade().equalsIgnoreCase("MARK") && evaluationTypeMarksheetData.getAbsentDashStatus() == null) {
									marksheetStudentLevelThreeModel.setTypeMarksObtained(
											evaluationTypeMarksheetData.getEffectiveMarks());
									if (evaluationTypeMarksheetData.getMaxMarksOrGrade() != null) {
										// Double.parseDouble turns a max such as "50" into 50.0; a
										// non-numeric value throws NumberFormatException.
										marksheetStudentLevelThreeModel.setTypeTotalMarks(
												Double.parseDouble(evaluationTypeMarksheetData.getMaxMarksOrGrade()));
									}

								} else if (evaluationTypeMarksheetData.getMarksOrGrade() != null
										&& evaluationTypeMarksheetData.getMarksOrGrade()
												.equalsIgnoreCase("GRADE")) {

									marksheetStudentLevelThreeModel
											.setTypeGradeObtained(evaluationTypeMarksheetData.getGrade());
									marksheetStudentLevelThreeModel
											.setTypeGradePointObtained(evaluationTypeMarksheetData.getGradePoint());

									if (evaluationTypeMarksheetData.getAbsentDashStatus() != null && !evaluationTypeMarksheetData
											.getAbsentDashStatus().equalsIgnoreCase("")) {
										if (evaluationTypeMarksheetData.getAbsentDashStatus()
												.equalsIgnoreCase(AbsentDashStatusEnum.DASH.toValue())) {
											marksheetStudentLevelThreeModel.setTypeGrade("-");
										} else if (evaluationTypeMarksheetData.getAbsentDashStatus()
												.equalsIgnoreCase(AbsentDashStatusEnum.ABSENT.toValue())) {
											marksheetStudentLevelThreeModel.setTypeGrade("ABS");
										}

									} else if ((evaluationTypeMarksheetData.getAbsentDashStatus() == null || 
											evaluationTypeMarksheetData.getAbsentDashStatus().equalsIgnoreCase("")) &&
											evaluationTypeMarksheetData.getMaxMarksOrGrade() != null) {
										
										marksheetStudentLevelThreeModel.setTypeGrade(evaluationTypeMarksheetData
												.getMaxMarksOrGrade());
									}
								}

								marksheetStudentLevelThreeModel.setSubTypeName(evaluationSubTypeMarksheetData.getLevelTwoPrintName());

								// Unlike the type level, sub-type marks are copied for MARK plans
								// whatever the absent status is. The GRADE branch uses the same
								// "-" / "ABS" / max-value choice as the type level.
								if (evaluationSubTypeMarksheetData.getMarksOrGrade() != null && evaluationSubTypeMarksheetData
										.getMarksOrGrade().equalsIgnoreCase("MARK")) {
									marksheetStudentLevelThreeModel.setSubTypeMarksObtained(
											evaluationSubTypeMarksheetData.getEffectiveMarks());
									if (evaluationSubTypeMarksheetData.getMaxMarksOrGrade() != null) {
										marksheetStudentLevelThreeModel.setSubTypeTotalMarks(
												Double.parseDouble(evaluationSubTypeMarksheetData.getMaxMarksOrGrade()));
									}

								} else if (evaluationSubTypeMarksheetData.getMarksOrGrade() != null
										&& evaluationSubTypeMarksheetData.getMarksOrGrade()
												.equalsIgnoreCase("GRADE")) {
									marksheetStudentLevelThreeModel
											.setSubTypeGradeObtained(evaluationSubTypeMarksheetData.getGrade());
									marksheetStudentLevelThreeModel.setSubTypeGradePointObtained(
											evaluationSubTypeMarksheetData.getGradePoint());
									
									if (evaluationSubTypeMarksheetData.getAbsentDashStatus() != null && !evaluationSubTypeMarksheetData
											.getAbsentDashStatus().equalsIgnoreCase("")) {
										if (evaluationSubTypeMarksheetData.getAbsentDashStatus()
												.equalsIgnoreCase(AbsentDashStatusEnum.DASH.toValue())) {
											marksheetStudentLevelThreeModel.setSubTypeGrade("-");
										} else if (evaluationSubTypeMarksheetData.getAbsentDashStatus()
												.equalsIgnoreCase(AbsentDashStatusEnum.ABSENT.toValue())) {
											marksheetStudentLevelThreeModel.setSubTypeGrade("ABS");
										}

									} else if ((evaluationSubTypeMarksheetData.getAbsentDashStatus() == null || 
											evaluationSubTypeMarksheetData.getAbsentDashStatus().equalsIgnoreCase("")) &&
											evaluationSubTypeMarksheetData.getMaxMarksOrGrade() != null) {

										marksheetStudentLevelThreeModel.setSubTypeGrade(
												evaluationSubTypeMarksheetData.getMaxMarksOrGrade());
									}

								}

								// Method level follows the sub-type scheme: MARK copies marks and
								// a parsed total, and GRADE applies the same status-based grade
								// choice.
								marksheetStudentLevelThreeModel.setEvaluationMethodId(
										evaluationMethodMarksheetData.getEvaluationPlanThreeId());
								marksheetStudentLevelThreeModel
										.setMethodName(evaluationMethodMarksheetData.getLevelThreePrintName());

								if (evaluationMethodMarksheetData.getMarksOrGrade() != null && evaluationMethodMarksheetData
										.getMarksOrGrade().equalsIgnoreCase("MARK")) {
									marksheetStudentLevelThreeModel.setMethodMarksObtained(
											evaluationMethodMarksheetData.getEffectiveMarks());
									if (evaluationMethodMarksheetData.getMaxMarksOrGrade() != null) {
										marksheetStudentLevelThreeModel.setMethodTotalMarks(
												Double.parseDouble(evaluationMethodMarksheetData.getMaxMarksOrGrade()));
									}

								} else if (evaluationMethodMarksheetData.getMarksOrGrade() != null
										&& evaluationMethodMarksheetData.getMarksOrGrade()
												.equalsIgnoreCase("GRADE")) {
									marksheetStudentLevelThreeModel
											.setMethodGradeObtained(evaluationMethodMarksheetData.getGrade());
									marksheetStudentLevelThreeModel.setMethodGradePointObtained(
											evaluationMethodMarksheetData.getGradePoint());

									if (evaluationMethodMarksheetData.getAbsentDashStatus() != null && 
											!evaluationMethodMarksheetData.getAbsentDashStatus().equalsIgnoreCase("")) {
										if (evaluationMethodMarksheetData.getAbsentDashStatus()
												.equalsIgnoreCase(AbsentDashStatusEnum.DASH.toValue())) {
											marksheetStudentLevelThreeModel.setMethodGrade("-");
										} else if (evaluationMethodMarksheetData.getAbsentDashStatus()
												.equalsIgnoreCase(AbsentDashStatusEnum.ABSENT.toValue())) {
											marksheetStudentLevelThreeModel.setMethodGrade("ABS");
										}

									} else if ((evaluationMethodMarksheetData.getAbsentDashStatus() == null || 
											evaluationMethodMarksheetData.getAbsentDashStatus().equalsIgnoreCase("")) &&
											evaluationMethodMarksheetData.getMaxMarksOrGrade() != null) {

										marksheetStudentLevelThreeModel.setMethodGrade(
												evaluationMethodMarksheetData.getMaxMarksOrGrade());
									}
								}
								otherEPList.add(marksheetStudentLevelThreeModel);

							}

							/* Sorting Each other plans type list */
							if (otherEPList != null && !otherEPList.isEmpty()) {
								// Rows compare by trimmed method name when both have one.
								// Otherwise they compare by sub-type name, which every row in this
								// list shares, so that case returns 0 and the stable sort keeps
								// their built order.
								otherEPList.sort((objectOne, objectTwo) -> {
									if (objectOne.getMethodName() != null && objectTwo.getMethodName() != null) {
										return objectOne.getMethodName().trim().compareTo(objectTwo.getMethodName().trim());
									} else {
										return objectOne.getSubTypeName().trim().compareTo(objectTwo.getSubTypeName().trim());
									}

								});
								/* Adding each other plans to final list */
								otherEPSortList.addAll(otherEPList);
							}

						}
					}
				}

				counter++;
			}
		}

		// One map per distinct trimmed plan print name, in first-seen order. Each map holds only
		// the paper name key.
		completeReturn.setMarksheetOtherCrossTabModels(otherEPCrossList);
		return counter;
	}

	/**
	 * Sorts sub-types in place by evaluation plan two name, not by print name. Null names go
	 * first, and the rest compare trimmed and case-sensitively; two nulls count as equal and keep
	 * their order.
	 */
	private void sortSubTypeListByPrintName(EvaluationPlanLevelWiseMarksheetModel evaluationTypeMarksheetData) {
		if (evaluationTypeMarksheetData.getEvaluationPlanLevelWiseMarksheetModels() != null
				&& !evaluationTypeMarksheetData.getEvaluationPlanLevelWiseMarksheetModels().isEmpty()) {
			evaluationTypeMarksheetData.getEvaluationPlanLevelWiseMarksheetModels().sort((objectOne, objectTwo) -> {

				if (objectOne.getEvaluationPlanTwoName() != null && objectTwo.getEvaluationPlanTwoName() == null) {
					return 1;
				} else if (objectOne.getEvaluationPlanTwoName() == null
						&& objectTwo.getEvaluationPlanTwoName() != null) {
					return -1;
				} else if (objectOne.getEvaluationPlanTwoName() != null
						&& objectTwo.getEvaluationPlanTwoName() != null) {
					return objectOne.getEvaluationPlanTwoName().trim()
							.compareTo(objectTwo.getEvaluationPlanTwoName().trim());
				}
				return 0;
			});
		}
	}

}
