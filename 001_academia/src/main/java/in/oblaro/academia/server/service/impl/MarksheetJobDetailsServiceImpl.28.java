package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.AbsentDashStatusEnum;
import in.oblaro.academia.common.enumeration.ExamResultStatusEnum;
import in.oblaro.academia.common.enumeration.Purpose;
import in.oblaro.academia.common.enumeration.RoundingModeEnum;
import in.oblaro.academia.common.enumeration.StudentResultStatusEnum;
import in.oblaro.academia.common.model.AttendanceSummary;
import in.oblaro.academia.common.model.CourseMarksheetModel;
import in.oblaro.academia.common.model.EvaluationPlanLevelWiseMarksheetModel;
import in.oblaro.academia.common.model.StudentMarksheetModel;
import in.oblaro.academia.server.dao.AcademyLocationPurposeDAO;
import in.oblaro.academia.server.dao.AdmissionDAO;
import in.oblaro.academia.server.dao.EvaluationGroupProgramBatchesDAO;
import in.oblaro.academia.server.dao.ExaminationResultDAO;
import in.oblaro.academia.server.dao.GradeDAO;
import in.oblaro.academia.server.dao.ProgramBatchCourseParamameterDAO;
import in.oblaro.academia.server.dao.ProgramBatchPeriodConfigurationDAO;
import in.oblaro.academia.server.dao.ProgramDAO;
import in.oblaro.academia.server.dao.StaffDAO;
import in.oblaro.academia.server.entity.AcademyLocationPurpose;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.Grade;
import in.oblaro.academia.server.entity.MarksheetJobDetails;
import in.oblaro.academia.server.entity.Program;
import in.oblaro.academia.server.entity.ProgramBatchCourseParam;
import in.oblaro.academia.server.entity.ProgramBatchPeriodConfiguration;
import in.oblaro.academia.server.entity.Staff;
import in.oblaro.academia.server.model.MarksheetForOtherAndAcademicBothListModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.RevisedGradeModel;
import in.oblaro.academia.server.service.StudentAttendanceDashboardStudentWiseService;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.ExaminationUtil;
import in.oblaro.academia.server.util.MathUtil;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;

/**
 * Service for marksheet job details. It builds the cross-tab marksheet models used for printing.
 */
public class MarksheetJobDetailsServiceImpl extends GenericServiceImpl<MarksheetJobDetails> {

	@Autowired
	private StudentAttendanceDashboardStudentWiseService studentAttendanceDashboardStudentWiseService;

	@Autowired
	private AdmissionDAO admissionDAO;

	@Autowired
	private ProgramDAO programDAO;

	@Autowired
	private ProgramBatchPeriodConfigurationDAO programBatchPeriodConfigurationDAO;

	@Autowired
	private StaffDAO staffDAO;

	@Autowired
	private AcademyLocationPurposeDAO academyLocationPurposeDAO;

	@Autowired
	public ExaminationResultDAO examinationResultDAO;

	@Autowired
	private EvaluationGroupProgramBatchesDAO evaluationGroupProgramBatchesDAO;

	@Autowired
	private ExaminationUtil examinationUtil;

	@Autowired
	private GradeDAO gradeDAO;

	/**
	 * Injected lazily, so it is resolved on first use rather than when the bean is created.
	 */
	@Autowired
	@Lazy
	private ProgramBatchCourseParamameterDAO programBatchCourseParamameterDAO;

	/**
	 * Builds one student's plan-level marksheet. Each course in the student model is paired with
	 * the matching entries in objects, and one cross-tab map is produced per evaluation type. The
	 * result also carries header details, attendance, fail, grace and moderation summaries, and
	 * rows for other plans.
	 */
	private MarksheetForOtherAndAcademicBothListModel crossTabPlanLevelConsolidatedParsing(
			StudentMarksheetModel studentMarksheetModel, List<Object> objects,
			Map<String, RevisedGradeModel> revisedGradeData, Map<String, Boolean> whetherEquivalentEventInCourseMap,
			String templateCode) {
		MarksheetForOtherAndAcademicBothListModel completeReturn = new MarksheetForOtherAndAcademicBothListModel();
		List<Map<String, Object>> sortPlanList = new ArrayList<Map<String, Object>>();
		List<Map<String, Object>> promotionalCourseList = new ArrayList<Map<String, Object>>();
		List<Map<String, Object>> nonPromotionalCourseList = new ArrayList<Map<String, Object>>();
		List<Map<String, Object>> otherEPList = new ArrayList<Map<String, Object>>();
		Map<String, Double> courseVariantGraceMarksMap = new HashMap<String, Double>();
		StringBuilder graceMarksString = new StringBuilder("");
		Float attendance = 0f;
		Float attendancePercentage = 0f;
		int failCourseCount = 0;
		StringBuilder failCourseCodes = new StringBuilder();
		List<NameValueModel> hallTickets = null;
		List<Long> periodIds = new ArrayList<>();
		List<Long> admissionIds = new ArrayList<>();
		admissionIds.add(studentMarksheetModel.getAdmissionId());
		periodIds.add(studentMarksheetModel.getPeriodId());
		Set<Long> courseVariantIdSet = new HashSet<Long>();
		Map<Long, Integer> courseVaraiantSeqMap = new HashMap<>();
		// Starts true and only ever moves to false: one matched course whose promotion flag is
		// null or false makes the whole program non-promotional, and no later course can set it
		// back.
		Boolean isAnyPromotionalCourse = true;
		ProgramBatchPeriodConfiguration periodConfiguration = programBatchPeriodConfigurationDAO
				.findById(studentMarksheetModel.getPeriodId());

		// Each block guards only the period configuration itself. Batch and program are read from
		// it without a null check.
		if (periodConfiguration != null && periodConfiguration.getBatch().getProgram().getProgramGroup() != null) {
			completeReturn
					.setProgramType(periodConfiguration.getBatch().getProgram().getProgramGroup().getGroupName());
		}

		if (periodConfiguration != null && periodConfiguration.getAcademicTerm() != null
				&& periodConfiguration.getBatch().getIntakeYear() != null) {
			completeReturn.setInTakeYear(periodConfiguration.getBatch().getIntakeYear().getValue());
		}

		if (periodConfiguration != null && periodConfiguration.getAcademicTerm() != null
				&& periodConfiguration.getAcademicTerm().getValue() != null) {
			completeReturn.setAcademicTerm(periodConfiguration.getAcademicTerm().getValue());
		}

		// The coordinator name comes from the program user. The designation is read from that
		// user's staff record, if one exists.
		if (periodConfiguration != null && periodConfiguration.getBatch().getProgram().getUser() != null) {
			Staff staff = staffDAO.findById(periodConfiguration.getBatch().getProgram().getUser().getId());
			completeReturn.setProgramCoordinator(periodConfiguration.getBatch().getProgram().getUser().getPrintName());
			if (staff != null && staff.getDesignation() != null) {
				completeReturn.setProgramCoordinatorDesignation(staff.getDesignation().getValue());
			}
		}
		if (periodConfiguration != null
				&& periodConfiguration.getBatch().getProgram().getDepartmentByProgramDepartmentId() != null) {
			completeReturn.setDepartmentName(
					periodConfiguration.getBatch().getProgram().getDepartmentByProgramDepartmentId().getDeptName());
		}

		if (periodConfiguration != null && periodConfiguration.getBatch().getProgram().getProgramCategory() != null) {
			completeReturn.setProgramCategory(
					periodConfiguration.getBatch().getProgram().getProgramCategory().getCategoryName());
		}

		// The owner is looked up for the COURSE_EXECUTION purpose of the student's academy
		// location.
		AcademyLocationPurpose academyLocationPurpose = academyLocationPurposeDAO
				.findAcademyLocationPurpose(studentMarksheetModel.getAcademyLocationId(), Purpose.COURSE_EXECUTION,
						null);
		if (academyLocationPurpose != null && academyLocationPurpose.getOwner() != null) {
			Staff staff = staffDAO.findById(academyLocationPurpose.getOwner().getId());
			completeReturn.setAlOwner(academyLocationPurpose.getOwner().getPrintName());
			if (staff != null && staff.getDesignation() != null) {
				completeReturn.setAlOwnerDesignation(staff.getDesignation().getValue());
			}
		}
		AttendanceSummary attendanceSummary = studentAttendanceDashboardStudentWiseService
				.findAttendancePercentageByPeriod(studentMarksheetModel.getAdmissionId(),
						studentMarksheetModel.getPeriodId(), null, null);
		if (attendanceSummary.getAttendancePercentage() != null) {
			// Prefers the attendance percentage and falls back to the present percentage only when
			// it is non-zero. The value is rounded to two places half-up, for example 87.456
			// becomes 87.46. It stays 0 when neither is usable.
			attendance = Float.parseFloat(MathUtil.getRoundModeByCriteria(2,
					attendanceSummary.getAttendancePercentage().floatValue(), RoundingModeEnum.HALF_UP));
		}

		else if (attendanceSummary.getPresentPercentage() != null
				&& attendanceSummary.getPresentPercentage().floatValue() != 0.0f) {
			attendance = Float.parseFloat(MathUtil.getRoundModeByCriteria(2,
					attendanceSummary.getPresentPercentage().floatValue(), RoundingModeEnum.HALF_UP));
		}
		// Unlike attendance, this keeps the unrounded attendance percentage and never falls back
		// to the present percentage.
		if (attendanceSummary.getAttendancePercentage() != null) {
			attendancePercentage = attendanceSummary.getAttendancePercentage();
		}
		completeReturn.setTermTwoAttendancePercentage(attendancePercentage);

		// The admission and its student are read without a null check.
		Admission admission = admissionDAO.findAlldetailsOfPerson(studentMarksheetModel.getAdmissionId());
		if (admission.getStudent().getPerson() != null && admission.getStudent().getPerson().getBirthDate() != null) {
			completeReturn.setAge(DAOUtil.ageCalculator(admission.getStudent().getPerson().getBirthDate(), null));
			completeReturn.setBirthDate(admission.getStudent().getPerson().getBirthDate());
		}
		String gender = "";
		// Uses the person's gender enum when it is set and otherwise the genderCSM value.
		gender = (admission.getStudent().getPerson() != null && admission.getStudent().getPerson().getGender() != null)
				? admission.getStudent().getPerson().getGender().toValue()
				: admission.getStudent().getPerson().getGenderCSM().getValue();
		completeReturn.setGender(gender);
		List<NameValueModel> evaluationGroup = evaluationGroupProgramBatchesDAO
				.findAllCurrentEvaluationGroup(studentMarksheetModel.getProgramId(), studentMarksheetModel.getBatchId());
		// Uses the first current evaluation group and falls back to the session. The RGI template
		// overwrites this with the hall ticket number further down.
		if (evaluationGroup != null && !evaluationGroup.isEmpty()) {
			completeReturn.setExamination(evaluationGroup.get(0).getValue());
		} else {
			completeReturn.setExamination(studentMarksheetModel.getSession());
		}

		if (admission.getStudent().getPerson() != null) {
			if (admission.getStudent().getPerson().getFirstName() != null) {
				completeReturn.setFirstName(admission.getStudent().getPerson().getFirstName());
			}
			if (admission.getStudent().getPerson().getMiddleName() != null) {
				completeReturn.setMiddleName(admission.getStudent().getPerson().getMiddleName());
			}
			if (admission.getStudent().getPerson().getLastName() != null) {
				completeReturn.setLastName(admission.getStudent().getPerson().getLastName());
			}
		}

		// The program is read without a null check. The affiliated university may be null.
		Program program = programDAO.findById(studentMarksheetModel.getProgramId());
		completeReturn.setAffiliatedUniversity(
				program.getAffiliatedUniversity() != null ? program.getAffiliatedUniversity().getValue() : null);

		completeReturn.setEnrollmentNo(admission.getCode());
		completeReturn.setName(studentMarksheetModel.getStudentName());
		completeReturn.setStudentCode(studentMarksheetModel.getStudentCode());
		completeReturn.setProgram(studentMarksheetModel.getProgramName());
		completeReturn.setBatch(studentMarksheetModel.getBatchName());
		completeReturn.setInstitute(admission.getAcademyLocation().getDisplayName());
		completeReturn.setSemester(studentMarksheetModel.getPeriodName());
		completeReturn.setStatus(studentMarksheetModel.getMode());
		completeReturn.setSGPA(studentMarksheetModel.getSGPA());
		completeReturn.setCGPA(studentMarksheetModel.getCGPA());
		completeReturn.setSection(studentMarksheetModel.getSectionName());
		completeReturn.setFatherName(studentMarksheetModel.getFathersName());
		completeReturn.setMotherName(studentMarksheetModel.getMothersName());
		completeReturn.setAttendance(attendance);
		completeReturn.setPublishDate(studentMarksheetModel.getPublishDate());
		completeReturn.setExamResultDate(studentMarksheetModel.getExamResultDate());
		completeReturn.setAttendancePercentage(attendancePercentage);
		completeReturn.setAccumulatedCGPA(studentMarksheetModel.getAccumulatedCGPA());
		completeReturn.setBeneficiaryName(studentMarksheetModel.getAdditionalParameter());
		completeReturn.setAdditionalParameterList(studentMarksheetModel.getAdditionalParameterList());

		// The third additional parameter list is carried only for the AU plan-level template.
		if (templateCode != null && "AU_PLAN_LEVEL_MARKSHEET".equalsIgnoreCase(templateCode)) {
			completeReturn.setThirdAdditionalParameterList(studentMarksheetModel.getThirdAdditionalParameterList());
		}

		completeReturn.setPeriodCreditSum(studentMarksheetModel.getPeriodObtainedCreditSum());

		// Overwrites the mode set above, so the status is what the marksheet carries.
		completeReturn.setStatus(studentMarksheetModel.getStatus());
		if (studentMarksheetModel.getStatus() != null) {
			// Maps the status code name to its display value. Only a non-null status is converted.
			completeReturn.setPeriodResultStatus(
					ExamResultStatusEnum.fromCodeName(studentMarksheetModel.getStatus()).getCodeValue());
		}
		Map<Integer, StudentMarksheetModel.PastPeriodData> periodSet = new HashMap<>();

		// Past periods are keyed by program period sequence. A later entry with the same sequence
		// replaces an earlier one.
		for (StudentMarksheetModel.PastPeriodData pastPeriodData : studentMarksheetModel.getPastPeriodData()) {
			periodSet.put(pastPeriodData.getProgramPeriodSeq(), pastPeriodData);
		}

		// Fills courseVariantGraceMarksMap, keyed admissionId-courseId-periodId, which the course
		// loop below reads. It must run before that loop or no grace marks are printed.
		getPastPeriodDataAndGradeMarksForMarksheet(studentMarksheetModel, completeReturn, courseVariantGraceMarksMap,
				admission.getId(), templateCode);
		// Moderation marks are keyed admissionId-courseVariantId. Any entry at all sets the
		// passed-with-moderation flag below.
		Map<String, Double> marksModeration = examinationUtil.getMarksModeration(admission.getId(),
				studentMarksheetModel.getPeriodId());
		completeReturn
				.setIsLastPeriodOfProgram(periodConfiguration != null ? periodConfiguration.getIsLastPeriodOfProgram()
						: null);

		// Order the matched courses by their configured course sequence
		if ("RGI_STUDENT_MARKSHEET_SGPA".equalsIgnoreCase(templateCode)) {
			// RGI template only. The first pass collects the course variant ids matched in objects
			// and the second stamps each matched object with its configured sequence. The list is
			// sorted before the main loop, so rows are built in that order.
			studentMarksheetModel.getCourseMarksheetModels().forEach(courseMarksheetData -> {
				for (Object object : objects) {

					if (object instanceof CourseMarksheetModel) {
						try {
							CourseMarksheetModel evaluationPlanMarksheetData = ((CourseMarksheetModel) object);
							if (courseMarksheetData.getEvaluationPlanId() != null
									&& evaluationPlanMarksheetData.getEvaluationPlanId() != null
									&& courseMarksheetData.getEvaluationPlanId()
											.equals(evaluationPlanMarksheetData.getEvaluationPlanId())
									&& courseMarksheetData.getCourseVariantId()
											.equals(evaluationPlanMarksheetData.getCourseVariantId())) {
								courseVariantIdSet.add(courseMarksheetData.getCourseVariantId());
							}
						} catch (Exception e) {
						}

					}
				}
			});
			// Courses with no configured sequence get no entry, so the lookup below leaves their
			// sequence null.
			List<NameValueModel> courseSeqList = programBatchCourseParamameterDAO
					.findCourseSequenceByCourseVariantIds(courseVariantIdSet);

			for (NameValueModel courseSeq : courseSeqList) {
				courseVaraiantSeqMap.put(courseSeq.getId(), courseSeq.getSequence());
			}
			studentMarksheetModel.getCourseMarksheetModels().forEach(courseMarksheetData -> {
				for (Object object : objects) {

					if (object instanceof CourseMarksheetModel) {
						try {
							CourseMarksheetModel evaluationPlanMarksheetData = ((CourseMarksheetModel) object);
							if (courseMarksheetData.getEvaluationPlanId() != null
									&& evaluationPlanMarksheetData.getEvaluationPlanId() != null
									&& courseMarksheetData.getEvaluationPlanId()
											.equals(evaluationPlanMarksheetData.getEvaluationPlanId())
									&& courseMarksheetData.getCourseVariantId()
											.equals(evaluationPlanMarksheetData.getCourseVariantId())) {

								evaluationPlanMarksheetData
										.setProgramPeriodSeq(courseVaraiantSeqMap.get(courseMarksheetData.getCourseVariantId()));
							}
						} catch (Exception e) {
						}

					}
				}
			});
			sortListByCourseSeq(studentMarksheetModel.getCourseMarksheetModels());
		}

		for (CourseMarksheetModel courseMarksheetData : studentMarksheetModel.getCourseMarksheetModels()) {
			for (Object object : objects) {

				if (object instanceof CourseMarksheetModel) {
					try {
						CourseMarksheetModel evaluationPlanMarksheetData = ((CourseMarksheetModel) object);
						// A course row is built only when the evaluation plan id and the course
						// variant id both match. Any exception, such as a null course variant id,
						// is caught and that pair yields no row.
						if (courseMarksheetData.getEvaluationPlanId() != null
								&& evaluationPlanMarksheetData.getEvaluationPlanId() != null
								&& courseMarksheetData.getEvaluationPlanId()
										.equals(evaluationPlanMarksheetData.getEvaluationPlanId())
								&& courseMarksheetData.getCourseVariantId()
										.equals(evaluationPlanMarksheetData.getCourseVariantId())) {
							Map<String, Object> marksheetCrossTabModelMap = new LinkedHashMap<String, Object>();
							// Slot assignment below is positional: the first type fills typeOne*,
							// the second fills typeTwo*. Changing this sort order changes which
							// type lands in which column.
							sortTypeLevelListByName(evaluationPlanMarksheetData);
							// A revised grade replaces the course grade and status
							RevisedGradeModel revisedGrade = revisedGradeData
									.get(studentMarksheetModel.getAdmissionId() + "-" + courseMarksheetData.getCourseVariantId());
							if (revisedGrade != null) {
								courseMarksheetData.setGrade(revisedGrade.getRevisedGrade());
								courseMarksheetData.setStatus(revisedGrade.getRevisedStatus());
							}
							if (courseMarksheetData.getStatus() != null
									&& courseMarksheetData.getStatus().equals(ExamResultStatusEnum.FAIL.toCodeName())) {
								// Each failed course adds "CODE, " once for every matching object
								// pair. The trailing separator is trimmed after the loop, for
								// example "MA101, PH102, " becomes "MA101, PH102".
								failCourseCodes = failCourseCodes.append(courseMarksheetData.getCourseCode() + ", ");
								failCourseCount++;
							}
							if (courseVariantGraceMarksMap
									.containsKey(admission.getId() + "-" + courseMarksheetData.getCourseId() + "-"
											+ studentMarksheetModel.getPeriodId())) {

								// Entries are joined as "CODE: n", for example "MA101: 3, PH102:
								// 2". intValue truncates, so 2.5 grace marks prints as 2.
								if (StringUtils.isNotBlank(graceMarksString)) {
									graceMarksString = graceMarksString.append(", ");
								}

								Double graceMarks = courseVariantGraceMarksMap
										.get(admission.getId() + "-" + courseMarksheetData.getCourseId() + "-"
												+ studentMarksheetModel.getPeriodId());
								if (graceMarks != null) {
									graceMarksString = graceMarksString
											.append(courseMarksheetData.getCourseCode() + ": " + graceMarks.intValue());
								}
							}

							if (courseMarksheetData.getConsiderForPromotion() != null) {
								if (courseMarksheetData.getConsiderForPromotion() && isAnyPromotionalCourse) {
									isAnyPromotionalCourse = true;
								} else {
									isAnyPromotionalCourse = false;
								}
							} else {
								isAnyPromotionalCourse = false;
							}
							completeReturn.setWhetherPromotionalCourseProgram(isAnyPromotionalCourse);
							// Only the first two evaluation types get their own keys. A third or
							// later type only rewrites the shared keys on the same map.
							Long typeCount = 1l;
							marksheetCrossTabModelMap.put("courseExamStatus", courseMarksheetData.getStatus());
							// AU template only. courseExamStatus is replaced by the description of
							// the grade with the same name in the course's grade type. The
							// special-grade lookup runs after it, so its description wins when
							// both match.
							if ("AU_PLAN_LEVEL_MARKSHEET".equalsIgnoreCase(templateCode)) {
								ProgramBatchCourseParam programBatchCourseParam = programBatchCourseParamameterDAO
										.getProgramBatchCourseParam(courseMarksheetData.getPeriodId(),
												courseMarksheetData.getCourseVariantId());
								if (programBatchCourseParam != null && programBatchCourseParam.getCourseGradeType()!= null) {
									String gradeType = programBatchCourseParam.getCourseGradeType();
									List<Grade> gradeList = gradeDAO.findAllByGradeType(gradeType);
									Optional<Grade> grade = gradeList.stream().filter(
											grades -> grades.getGradeName()
													.equalsIgnoreCase(evaluationPlanMarksheetData.getGrade()))
											.findFirst();

									if (grade.isPresent()) {
										Grade evalGrade = grade.get();
										String gradeDescription = evalGrade.getGradeDescription();
										marksheetCrossTabModelMap.put("courseExamStatus", gradeDescription);
									}
								}
								if (courseMarksheetData.isWhetherSpecialGrade()) {
									List<Grade> gradeList = gradeDAO.findAllSpecialGrades();
									Optional<Grade> grade = gradeList.stream().filter(
											grades -> grades.getGradeName()
													.equalsIgnoreCase(evaluationPlanMarksheetData.getGrade()))
											.findFirst();

									if (grade.isPresent()) {
										Grade evalGrade = grade.get();
										String gradeDescription = evalGrade.getGradeDescription();
										marksheetCrossTabModelMap.put("courseExamStatus", gradeDescription);
									}
								}
							}
							for (EvaluationPlanLevelWiseMarksheetModel evaluationTypeMarksheetData : evaluationPlanMarksheetData
									.getEvaluationPlanLevelWiseMarksheetModels()) {
								Long subTypeCount = 1l;
								for (EvaluationPlanLevelWiseMarksheetModel evaluationSubTypeMarksheetData : evaluationTypeMarksheetData
										.getEvaluationPlanLevelWiseMarksheetModels()) {
									// Only the first two sub types are mapped, and levelValue is
									// taken from the first. Any further sub types are ignored.
									if (subTypeCount == 1l) {
										marksheetCrossTabModelMap.put("subTypeOneMarksObtained",evaluationSubTypeMarksheetData.getEffectiveMarks());
										marksheetCrossTabModelMap.put("subTypeOneMinMarks",evaluationSubTypeMarksheetData.getMinMarksOrGrade());
										marksheetCrossTabModelMap.put("subTypeOneAbsentDashStatus",evaluationSubTypeMarksheetData.getAbsentDashStatus());
										marksheetCrossTabModelMap.put("subTypeOneMaxMark",evaluationSubTypeMarksheetData.getMaxMarksOrGrade());
										marksheetCrossTabModelMap.put("subTypeOneName", evaluationSubTypeMarksheetData.getLevelTwoPrintName());
										completeReturn.setLevelValue(evaluationSubTypeMarksheetData.getEvaluationPlanTwoName());

									} else if (subTypeCount == 2l) {
										marksheetCrossTabModelMap.put("subTypeTwoMarksObtained",evaluationSubTypeMarksheetData.getEffectiveMarks());
										marksheetCrossTabModelMap.put("subTypeTwoMinMarks",evaluationSubTypeMarksheetData.getMinMarksOrGrade());
										marksheetCrossTabModelMap.put("subTypeTwoAbsentDashStatus",evaluationSubTypeMarksheetData.getAbsentDashStatus());
										marksheetCrossTabModelMap.put("subTypeTwoMaxMarks",evaluationSubTypeMarksheetData.getMaxMarksOrGrade());
										marksheetCrossTabModelMap.put("subTypeTwoName", evaluationSubTypeMarksheetData.getLevelTwoPrintName());
									}
									subTypeCount++;
								}
								// Absent/dash handling: DASH prints an empty grade, ABSENT prints
								// "ABS", and no marks key is written in either case. Marks and
								// grade appear only when the status is null or blank, and any
								// other non-blank status writes neither.
								if (typeCount == 1l) {
									if (evaluationTypeMarksheetData.getAbsentDashStatus() != null
											&& !evaluationTypeMarksheetData.getAbsentDashStatus().equalsIgnoreCase("")) {
										if (evaluationTypeMarksheetData.getAbsentDashStatus()
												.equalsIgnoreCase(AbsentDashStatusEnum.DASH.toValue())) {
											marksheetCrossTabModelMap.put("typeOneGradeObtained", "");
										} else if (evaluationTypeMarksheetData.getAbsentDashStatus()
												.equalsIgnoreCase(AbsentDashStatusEnum.ABSENT.toValue())) {
											marksheetCrossTabModelMap.put("typeOneGradeObtained", "ABS");
										}
									} else if ((evaluationTypeMarksheetData.getAbsentDashStatus() == null)
											|| (evaluationTypeMarksheetData.getAbsentDashStatus().equalsIgnoreCase(""))) {
										marksheetCrossTabModelMap.put("typeOneMarksObtained",
												evaluationTypeMarksheetData.getEffectiveMarks());
										marksheetCrossTabModelMap.put("typeOneGradeObtained",
												evaluationTypeMarksheetData.getGrade());
									}

									marksheetCrossTabModelMap.put("typeOneMinMarks",
											evaluationTypeMarksheetData.getMinMarksOrGrade());
									marksheetCrossTabModelMap.put("typeOneMaxMarks",
											evaluationTypeMarksheetData.getMaxMarksOrGrade());
									completeReturn.setLevelValue(evaluationTypeMarksheetData.getEvaluationPlanOneName());
								}
								if (typeCount == 2l) {
									if (evaluationTypeMarksheetData.getAbsentDashStatus() != null
											&& !evaluationTypeMarksheetData.getAbsentDashStatus().equalsIgnoreCase("")) {
										if (evaluationTypeMarksheetData.getAbsentDashStatus()
												.equalsIgnoreCase(AbsentDashStatusEnum.DASH.toValue())) {
											marksheetCrossTabModelMap.put("typeTwoGradeObtained", "");
										} else if (evaluationTypeMarksheetData.getAbsentDashStatus()
												.equalsIgnoreCase(AbsentDashStatusEnum.ABSENT.toValue())) {
											marksheetCrossTabModelMap.put("typeTwoGradeObtained", "ABS");
										}
									} else if ((evaluationTypeMarksheetData.getAbsentDashStatus() == null)
											|| (evaluationTypeMarksheetData.getAbsentDashStatus().equalsIgnoreCase(""))) {
										marksheetCrossTabModelMap.put("typeTwoMarksObtained",
												evaluationTypeMarksheetData.getEffectiveMarks());
										marksheetCrossTabModelMap.put("typeTwoGradeObtained",
												evaluationTypeMarksheetData.getGrade());
									}

									// The second type marks the plan as annual. The annual columns
									// come from the course-level result, not from the type.
									completeReturn.setLevelValue("Annual");
									// added code for the Annual level of evaluation plan
									if (courseMarksheetData.getAbsentDashStatus() != null
											&& !courseMarksheetData.getAbsentDashStatus().equalsIgnoreCase("")) {
										if (courseMarksheetData.getAbsentDashStatus()
												.equalsIgnoreCase(AbsentDashStatusEnum.DASH.toValue())) {
											marksheetCrossTabModelMap.put("annualGradeObtained", "");
										} else if (courseMarksheetData.getAbsentDashStatus()
												.equalsIgnoreCase(AbsentDashStatusEnum.ABSENT.toValue())) {
											marksheetCrossTabModelMap.put("annualGradeObtained", "ABS");
										}
									} else if ((courseMarksheetData.getAbsentDashStatus() == null)
											|| (courseMarksheetData.getAbsentDashStatus().equalsIgnoreCase(""))) {
										marksheetCrossTabModelMap.put("annualMarksObtained",
												courseMarksheetData.getEffectiveMarks());
										marksheetCrossTabModelMap.put("annualGradeObtained", courseMarksheetData.getGrade());
									}

								}
								marksheetCrossTabModelMap.put("grade", courseMarksheetData.getGrade());
								marksheetCrossTabModelMap.put("absentDashStatus",
										courseMarksheetData.getAbsentDashStatus());
								completeReturn.setEvaluationPlanName(evaluationTypeMarksheetData.getPlanPrintName());
								marksheetCrossTabModelMap.put("teacherName", courseMarksheetData.getTeacherName());
								marksheetCrossTabModelMap.put("whetherOptional", courseMarksheetData.getWhetherOptional());
								marksheetCrossTabModelMap.put("courseCode", courseMarksheetData.getCourseCode());
								marksheetCrossTabModelMap.put("courseCodeToBePrinted",
										courseMarksheetData.getPaperCodePrintName());
								marksheetCrossTabModelMap.put("courseName", courseMarksheetData.getCourseName());
								marksheetCrossTabModelMap.put("creditsOffered", courseMarksheetData.getCreditsOffered());
								marksheetCrossTabModelMap.put("evalPlanId", courseMarksheetData.getEvaluationPlanId());
								marksheetCrossTabModelMap.put("evalPlanName",
										evaluationTypeMarksheetData.getPlanPrintName());
								// Setting value of past period data
								StudentMarksheetModel.PastPeriodData periodData = periodSet
										.get(studentMarksheetModel.getProgramPeriodSeq());
								if (periodData != null) {
									marksheetCrossTabModelMap.put("semesterCreditSum", periodData.getCreditSum());
									marksheetCrossTabModelMap.put("semesterWTPoints",
											periodData.getCourseCreditGradePointSum());
									marksheetCrossTabModelMap.put("cummulativeCreditHours",
											periodData.getAccumulatedPeriodObtainedCreditSum());
									marksheetCrossTabModelMap.put("cummulativeWTPoints",
											periodData.getAccumulatedCreditGradePointSum());
								}
								// Unboxing needs a non-null period configuration and flag.
								// Otherwise the exception is caught and this course contributes no
								// row.
								if (periodConfiguration.getIsLastPeriodOfProgram()) {
									marksheetCrossTabModelMap.put("isLastPeriod", true);
								} else {
									marksheetCrossTabModelMap.put("isLastPeriod", false);
								}
								typeCount++;
								// The resit flag is written when the map holds an
								// admissionId-periodId key. For the RGI template it is also
								// written when it holds the admissionId-courseVariantId key. A
								// missing per-course value defaults to FALSE.
								Boolean isEnrolledInATKT = whetherEquivalentEventInCourseMap
										.get(studentMarksheetModel.getAdmissionId() + "-" + courseMarksheetData.getCourseVariantId());
								if (whetherEquivalentEventInCourseMap
										.containsKey(studentMarksheetModel.getAdmissionId() + "-" + studentMarksheetModel.getPeriodId())) {
									isEnrolledInATKT = whetherEquivalentEventInCourseMap
											.get(studentMarksheetModel.getAdmissionId() + "-" + courseMarksheetData.getCourseVariantId());
									marksheetCrossTabModelMap.put("whetherResitInCourse",
											isEnrolledInATKT != null ? isEnrolledInATKT : Boolean.FALSE);
								}
								if ("RGI_STUDENT_MARKSHEET_SGPA".equalsIgnoreCase(templateCode) && whetherEquivalentEventInCourseMap
										.containsKey(studentMarksheetModel.getAdmissionId() + "-" + courseMarksheetData.getCourseVariantId())) {

									marksheetCrossTabModelMap.put("whetherResitInCourse",
											isEnrolledInATKT != null ? isEnrolledInATKT : Boolean.FALSE);
								}
								marksheetCrossTabModelMap.put("whetherConsiderInPromotion",
										courseMarksheetData.getConsiderForPromotion());

								marksheetCrossTabModelMap.put("courseGraceMarks",
										courseVariantGraceMarksMap.get(studentMarksheetModel.getAdmissionId() + "-"
												+ courseMarksheetData.getCourseId() + "-" + studentMarksheetModel.getPeriodId()));
								marksheetCrossTabModelMap.put("moderationMarks", marksModeration
										.get(studentMarksheetModel.getAdmissionId() + "-" + courseMarksheetData.getCourseVariantId()));
								sortPlanList.add(marksheetCrossTabModelMap);
								// added for promotion
								if (courseMarksheetData.getConsiderForPromotion() != null) {
									if(courseMarksheetData.getConsiderForPromotion()) {
										promotionalCourseList.add(marksheetCrossTabModelMap);
									}else {
										nonPromotionalCourseList.add(marksheetCrossTabModelMap);
									}

								}
							}
						}

					} catch (Exception e) {
					}

				}
			}

		}

		if (StringUtils.isNotBlank(graceMarksString)) {
			completeReturn.setGraceMarks(graceMarksString.toString());
		}
		if(marksModeration!=null && !marksModeration.isEmpty()) {
			completeReturn.setWhetherPassedWithModeration(Boolean.TRUE);
		}
		// Cuts at the last comma to drop the trailing ", " added per failed course. The length
		// check leaves an empty builder untouched.
		if (failCourseCodes.length() > 1 && failCourseCodes.toString().contains(",")) {
			failCourseCodes = new StringBuilder(failCourseCodes.substring(0, failCourseCodes.lastIndexOf(",")));
		}
		completeReturn.setFailCourseCodes(failCourseCodes.toString());
		completeReturn.setFailCourseCount(failCourseCount);
		// Other evaluation plans are matched by plan id, by section id and by the other-plan flag
		// being true. One row is added per sub type. Any exception is caught and skips that pair.
		for (EvaluationPlanLevelWiseMarksheetModel otherPlan : studentMarksheetModel
				.getOtherPlanMarksheetModels()) {
			for (Object object : objects) {
				if (object instanceof EvaluationPlanLevelWiseMarksheetModel) {
					try {
						EvaluationPlanLevelWiseMarksheetModel otherObject = (EvaluationPlanLevelWiseMarksheetModel) object;
						if (otherPlan.getEvaluationPlanId() != null
								&& otherObject.getEvaluationPlanId() != null
								&& otherPlan.getEvaluationPlanId()
										.equals(otherObject.getEvaluationPlanId())
								&& otherObject.getWetherOtherEvalPlan() != null
								&& otherObject.getWetherOtherEvalPlan()
								&& otherObject.getSectionId().equals(otherPlan.getSectionId())) {
							sortTypeLevelListByName(otherPlan);
							for (EvaluationPlanLevelWiseMarksheetModel evaluationTypeMarksheetData : otherObject
									.getEvaluationPlanLevelWiseMarksheetModels()) {
								for (EvaluationPlanLevelWiseMarksheetModel evaluationSubTypeMarksheetData : evaluationTypeMarksheetData
										.getEvaluationPlanLevelWiseMarksheetModels()) {
									Map<String, Object> marksheetOtherCrossTabModelMap = new LinkedHashMap<String, Object>();
									Long methodCount = 1l;
									sortMethodListByPrintName(evaluationSubTypeMarksheetData);
									for (EvaluationPlanLevelWiseMarksheetModel evaluationMethodMarksheetData : evaluationSubTypeMarksheetData
											.getEvaluationPlanLevelWiseMarksheetModels()) {
										// Only the first two methods get slots. Their order comes
										// from the print-name sort just above.
										if (methodCount == 1l) {
											if (evaluationMethodMarksheetData.getAbsentDashStatus() != null
													&& !evaluationMethodMarksheetData.getAbsentDashStatus()
															.equalsIgnoreCase("")) {
												if (evaluationMethodMarksheetData.getAbsentDashStatus()
														.equalsIgnoreCase(AbsentDashStatusEnum.DASH.toValue())) {
													marksheetOtherCrossTabModelMap.put("methodOneGradeObtained", "");
												} else if (evaluationMethodMarksheetData.getAbsentDashStatus()
														.equalsIgnoreCase(AbsentDashStatusEnum.ABSENT.toValue())) {
													marksheetOtherCrossTabModelMap.put("methodOneGradeObtained", "ABS");
												}
											} else if ((evaluationMethodMarksheetData.getAbsentDashStatus() == null)
													|| (evaluationMethodMarksheetData.getAbsentDashStatus()
															.equalsIgnoreCase(""))) {
												marksheetOtherCrossTabModelMap.put("methodOneGradeObtained",
														evaluationMethodMarksheetData.getGrade());

											}

										}
										if (methodCount == 2l) {
											if (evaluationMethodMarksheetData.getAbsentDashStatus() != null
													&& !evaluationMethodMarksheetData.getAbsentDashStatus()
															.equalsIgnoreCase("")) {
												if (evaluationMethodMarksheetData.getAbsentDashStatus()
														.equalsIgnoreCase(AbsentDashStatusEnum.DASH.toValue())) {
													marksheetOtherCrossTabModelMap.put("methodTwoGradeObtained", "");
												} else if (evaluationMethodMarksheetData.getAbsentDashStatus()
														.equalsIgnoreCase(AbsentDashStatusEnum.ABSENT.toValue())) {
													marksheetOtherCrossTabModelMap.put("methodTwoGradeObtained", "ABS");
												}
											} else if ((evaluationMethodMarksheetData.getAbsentDashStatus() == null)
													|| (evaluationMethodMarksheetData.getAbsentDashStatus()
															.equalsIgnoreCase(""))) {
												marksheetOtherCrossTabModelMap.put("methodTwoGradeObtained",
														evaluationMethodMarksheetData.getGrade());

											}

										}
										// Recomputed on every method pass with the same sub type
										// values. A sub type with no methods therefore gets only
										// subTypeName.
										if (evaluationSubTypeMarksheetData.getAbsentDashStatus() != null
												&& !evaluationSubTypeMarksheetData.getAbsentDashStatus()
														.equalsIgnoreCase("")) {
											if (evaluationSubTypeMarksheetData.getAbsentDashStatus()
													.equalsIgnoreCase(AbsentDashStatusEnum.DASH.toValue())) {
												marksheetOtherCrossTabModelMap.put("subTypeGrade", "");
											} else if (evaluationSubTypeMarksheetData.getAbsentDashStatus()
													.equalsIgnoreCase(AbsentDashStatusEnum.ABSENT.toValue())) {
												marksheetOtherCrossTabModelMap.put("subTypeGrade", "ABS");
											}
										} else if ((evaluationSubTypeMarksheetData.getAbsentDashStatus() == null)
												|| (evaluationSubTypeMarksheetData.getAbsentDashStatus()
														.equalsIgnoreCase(""))) {
											marksheetOtherCrossTabModelMap.put("subTypeGrade",
													evaluationSubTypeMarksheetData.getGrade());

										}
										methodCount++;
									}
									marksheetOtherCrossTabModelMap.put("subTypeName",
											evaluationSubTypeMarksheetData.getLevelTwoPrintName());
									otherEPList.add(marksheetOtherCrossTabModelMap);
								}
							}
						}
					} catch (Exception e) {
					}
				}
			}
		}

		// The other-plan rows are left unset when none were built.
		if (otherEPList != null && !otherEPList.isEmpty()) {
			completeReturn.setMarksheetOtherCrossTabModels(otherEPList);
		}

		// Hall ticket number printed on the marksheet
		Boolean isEnrollinATKTForHallTicket = whetherEquivalentEventInCourseMap
				.get(studentMarksheetModel.getAdmissionId() + "-" + studentMarksheetModel.getPeriodId());
		// RGI template only. The examination set earlier is replaced by the first hall ticket
		// number, or by null when none is found. When the admissionId-periodId entry is true, the
		// lookup is limited to EX result status.
		if ("RGI_STUDENT_MARKSHEET_SGPA".equalsIgnoreCase(templateCode)) {
			completeReturn.setLevelValue(studentMarksheetModel.getMarksheetJobSubLevelName());
			if (isEnrollinATKTForHallTicket != null && isEnrollinATKTForHallTicket)
				hallTickets = examinationResultDAO.findHallTicketNoByCriteria(null, null, null, periodIds,
						StudentResultStatusEnum.EX, admissionIds, null, null);
			else
				hallTickets = examinationResultDAO.findHallTicketNoByCriteria(null, null, null, periodIds, null,
						admissionIds, null, null);
			if (!hallTickets.isEmpty()) {
				completeReturn.setExamination(hallTickets.get(0).getValue());
			} else {
				completeReturn.setExamination(null);
			}
		}

		// hall ticket code block end

		completeReturn.setMarksheetCrossTabModels(sortPlanList);
		completeReturn.setMarksheetCrossPromotionalTabModels(promotionalCourseList);
		completeReturn.setMarksheetCrossNonPromotionalTabModels(nonPromotionalCourseList);
		// Drops null entries from the level three list before returning.
		if (completeReturn.getMarksheetStudentLevelThreeModels() != null
				&& !completeReturn.getMarksheetStudentLevelThreeModels().isEmpty()) {
			completeReturn.getMarksheetStudentLevelThreeModels().removeAll(Collections.singleton(null));
		}
		// Runs last, on the fully populated model.
		addClassTeacherRemarkValue(completeReturn, studentMarksheetModel);
		return completeReturn;
	}

}
