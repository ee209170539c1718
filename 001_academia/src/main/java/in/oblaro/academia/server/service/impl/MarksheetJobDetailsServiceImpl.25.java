package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.AbsentDashStatusEnum;
import in.oblaro.academia.common.enumeration.RoundingModeEnum;
import in.oblaro.academia.common.model.AttendanceSummary;
import in.oblaro.academia.common.model.CourseMarksheetModel;
import in.oblaro.academia.common.model.EvaluationPlanLevelWiseMarksheetModel;
import in.oblaro.academia.common.model.StudentMarksheetModel;
import in.oblaro.academia.server.dao.AdmissionDAO;
import in.oblaro.academia.server.dao.MarksheetJobDetailsDAO;
import in.oblaro.academia.server.dao.PhysicalCharacteristicsDAO;
import in.oblaro.academia.server.dao.ProgramBatchPeriodConfigurationDAO;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.MarksheetJobDetails;
import in.oblaro.academia.server.entity.PhysicalCharacteristics;
import in.oblaro.academia.server.entity.ProgramBatchPeriodConfiguration;
import in.oblaro.academia.server.entity.customfields.ProgramBatchPeriodCustomData;
import in.oblaro.academia.server.model.MarksheetForOtherAndAcademicBothListModel;
import in.oblaro.academia.server.service.StudentAttendanceDashboardStudentWiseService;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.MathUtil;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Service for MarksheetJobDetails records. It also turns a student's marksheet data into a
 * consolidated two-term model with positional cross-tab slots.
 */
public class MarksheetJobDetailsServiceImpl extends GenericServiceImpl<MarksheetJobDetails> {

	@Autowired
	private StudentAttendanceDashboardStudentWiseService studentAttendanceDashboardStudentWiseService;

	@Autowired
	private PhysicalCharacteristicsDAO physicalCharacteristicsDAO;

	@Autowired
	private AdmissionDAO admissionDAO;

	@Autowired
	private ProgramBatchPeriodConfigurationDAO programBatchPeriodConfigurationDAO;

	@SuppressWarnings("unchecked")
	private MarksheetForOtherAndAcademicBothListModel crossTabPlanLevelXIAndXIIConsolidatedParsing(
			StudentMarksheetModel studentMarksheetModel, List<Object> objects) {

		MarksheetForOtherAndAcademicBothListModel completeReturn = new MarksheetForOtherAndAcademicBothListModel();
		Map<String, Object> marksheetCrossTabModelMap = null;
		Map<String, Object> marksheetOtherCrossTabModelMap = null;
		CourseMarksheetModel evaluationPlanMarksheetData = null;
		List<Map<String, Object>> sortPlanList = new ArrayList<>();
		List<Map<String, Object>> otherEPList = new ArrayList<>();
		// These counters are Long and are compared with == against int literals. That unboxes them
		// and compares values; comparing two Long objects with == would compare references
		// instead.
		Long typeCount = (long) 0;
		Long subTypeCount = (long) 0;
		Long methodCount = (long) 0;
		Long planCount = (long) 0;
		Float attendance = 0.0f;
		Long noOfDaysPresent = 0l;
		Long noOfDaysAbsent = 0l;
		Float attendancePercentage = 0.0f;
		Long noOfWorkingDays;
		String height = null;
		String weight = null;
		Boolean whetherTwelfthMarksheet = false;
		ProgramBatchPeriodConfiguration periodConfiguration = programBatchPeriodConfigurationDAO
				.findById(studentMarksheetModel.getPeriodId());
		if (periodConfiguration.getBatch().getProgram().getProgramGroup() != null)
			completeReturn.setInTakeYear(periodConfiguration.getBatch().getProgram().getProgramGroup().getGroupName());
		if (periodConfiguration.getBatch().getIntakeYear() != null)
			completeReturn.setProgramType(periodConfiguration.getBatch().getIntakeYear().getValue());

		// Both terms start as the whole period, so without custom-data rows each term's attendance
		// covers the entire period.
		Date termOneStartDate = periodConfiguration.getProgramPeriodStart();
		Date termOneEndDate = periodConfiguration.getProgramPeriodEnd();
		Date termTwoStartDate = periodConfiguration.getProgramPeriodStart();
		Date termTwoEndDate = periodConfiguration.getProgramPeriodEnd();
		// custom fields 14 and 15 hold the end of term one and the start of term two
		for (ProgramBatchPeriodCustomData data : periodConfiguration.getProgramBatchPeriodCustomDatas()) {
			// Each row overwrites both dates, so with several rows the last one wins. A null cf14
			// or cf15 replaces the period boundary with null.
			termOneEndDate = data.getCf14();
			termTwoStartDate = data.getCf15();
		}
		AttendanceSummary attendanceSummary = studentAttendanceDashboardStudentWiseService
				.findAttendancePercentageByPeriod(studentMarksheetModel.getAdmissionId(),
						studentMarksheetModel.getPeriodId(), termOneStartDate, termOneEndDate);
		// The percentage prefers attendancePercentage and falls back to presentPercentage only
		// when that is non-zero. It is rounded with scale 2, HALF_UP, and parsed back, so 87.456
		// becomes 87.46. If neither applies, attendance keeps its previous value.
		if (attendanceSummary.getAttendancePercentage() != null) {
			attendance = Float.parseFloat(MathUtil.getRoundModeByCriteria(2,
					attendanceSummary.getAttendancePercentage().floatValue(), RoundingModeEnum.HALF_UP));
		} else if (attendanceSummary.getPresentPercentage() != null
				&& attendanceSummary.getPresentPercentage().floatValue() != 0.0f) {
			attendance = Float.parseFloat(MathUtil.getRoundModeByCriteria(2,
					attendanceSummary.getPresentPercentage().floatValue(), RoundingModeEnum.HALF_UP));
		}
		// Counts are replaced only when the summary has them. For term two, a null count keeps the
		// term-one value rather than zero.
		if (attendanceSummary.getPresentRecords() != null)
			noOfDaysPresent = attendanceSummary.getPresentRecords();
		if (attendanceSummary.getAbsentRecords() != null)
			noOfDaysAbsent = attendanceSummary.getAbsentRecords();
		// Working days are present plus absent records; 40 present and 5 absent give 45.
		noOfWorkingDays = noOfDaysPresent + noOfDaysAbsent;
		if (attendanceSummary.getAttendancePercentage() != null)
			attendancePercentage = attendanceSummary.getAttendancePercentage();
		// This is the unrounded attendancePercentage. When that is null it stays 0, even though
		// attendance may have come from presentPercentage.
		completeReturn.setTermOneAttendancePercentage(attendancePercentage);
		completeReturn.setTermOnePresentDays(noOfDaysPresent);
		completeReturn.setTermOneWorkingDays(noOfWorkingDays);

		// The same variables are reused. After this block they hold term two's figures wherever
		// term two supplied them, and term one's otherwise.
		attendanceSummary = studentAttendanceDashboardStudentWiseService.findAttendancePercentageByPeriod(
				studentMarksheetModel.getAdmissionId(), studentMarksheetModel.getPeriodId(), termTwoStartDate,
				termTwoEndDate);
		if (attendanceSummary.getAttendancePercentage() != null) {
			attendance = Float.parseFloat(MathUtil.getRoundModeByCriteria(2,
					attendanceSummary.getAttendancePercentage().floatValue(), RoundingModeEnum.HALF_UP));
		} else if (attendanceSummary.getPresentPercentage() != null
				&& attendanceSummary.getPresentPercentage().floatValue() != 0.0f) {
			attendance = Float.parseFloat(MathUtil.getRoundModeByCriteria(2,
					attendanceSummary.getPresentPercentage().floatValue(), RoundingModeEnum.HALF_UP));
		}
		if (attendanceSummary.getPresentRecords() != null)
			noOfDaysPresent = attendanceSummary.getPresentRecords();
		if (attendanceSummary.getAbsentRecords() != null)
			noOfDaysAbsent = attendanceSummary.getAbsentRecords();
		noOfWorkingDays = noOfDaysPresent + noOfDaysAbsent;
		if (attendanceSummary.getAttendancePercentage() != null)
			attendancePercentage = attendanceSummary.getAttendancePercentage();
		completeReturn.setTermTwoAttendancePercentage(attendancePercentage);
		completeReturn.setTermTwoPresentDays(noOfDaysPresent);
		completeReturn.setTermTwoWorkingDays(noOfWorkingDays);

		Admission admission = admissionDAO.findAlldetailsOfPerson(studentMarksheetModel.getAdmissionId());
		if (admission != null && admission.getStudent() != null && admission.getStudent().getPerson() != null) {
			PhysicalCharacteristics pCData = physicalCharacteristicsDAO
					.findLatestPhysicalCharacteristics(admission.getStudent().getPerson().getId());
			// Without a record, height and weight stay null on the model.
			if (pCData != null) {
				height = pCData.getHeight();
				weight = pCData.getWeight();
			}
			completeReturn.setBirthDate(admission.getStudent().getPerson().getBirthDate());
		}
		if (periodConfiguration != null) {
			completeReturn.setProgramPeriodStart(periodConfiguration.getProgramPeriodStart());
			completeReturn.setProgramPeriodEnd(periodConfiguration.getProgramPeriodEnd());
			completeReturn.setProgramStartDate(periodConfiguration.getBatch().getStartDate());
			completeReturn.setProgramEndDate(periodConfiguration.getBatch().getTillDate());
		}
		if (admission.getStudent().getPerson() != null && admission.getStudent().getPerson().getBirthDate() != null) {
			completeReturn
					.setAge(DAOUtil.ageCalculator(admission.getStudent().getPerson().getBirthDate(), null));
			completeReturn.setBirthDate(admission.getStudent().getPerson().getBirthDate());
		}
		// Gender prefers the person's gender enum and falls back to getGenderCSM when that is
		// null.
		String gender = "";
		gender = (admission.getStudent().getPerson() != null && admission.getStudent().getPerson().getGender() != null
				? admission.getStudent().getPerson().getGender().toValue()
				: admission.getStudent().getPerson().getGenderCSM().getValue());
		completeReturn.setGender(gender);
		completeReturn.setEnrollmentNo(admission.getStudent().getCode());
		completeReturn.setName(studentMarksheetModel.getStudentName());
		completeReturn.setStudentCode(studentMarksheetModel.getStudentCode());
		completeReturn.setSD_WO(null);
		completeReturn.setProgram(studentMarksheetModel.getProgramName());
		completeReturn.setBatch(studentMarksheetModel.getBatchName());
		completeReturn.setExamination(studentMarksheetModel.getSession());
		completeReturn.setSpecialization(null);
		completeReturn.setInstitute(admission.getAcademyLocation().getDisplayName());
		completeReturn.setMarksheetNo(null);
		completeReturn.setSemester(studentMarksheetModel.getPeriodName());
		completeReturn.setStatus(studentMarksheetModel.getMode());
		completeReturn.setCGPA(studentMarksheetModel.getCGPA());
		completeReturn.setHeight(height);
		completeReturn.setWeight(weight);
		completeReturn.setSection(studentMarksheetModel.getSectionName());
		completeReturn.setFatherName(studentMarksheetModel.getFathersName());
		completeReturn.setMotherName(studentMarksheetModel.getMothersName());
		// These overall fields take the values left in the variables after term two.
		completeReturn.setAttendance(attendance);
		completeReturn.setNoOfDaysPresent(noOfDaysPresent);
		completeReturn.setNoOfDaysAbsent(noOfDaysAbsent);
		completeReturn.setPublishDate(studentMarksheetModel.getPublishDate());
		completeReturn.setExamResultDate(studentMarksheetModel.getExamResultDate());
		completeReturn.setNoOfWorkingDays(noOfWorkingDays);
		completeReturn.setAttendancePercentage(attendancePercentage);
		completeReturn.setAdditionalParameterList(studentMarksheetModel.getAdditionalParameterList());
		for (CourseMarksheetModel courseMarksheetData : studentMarksheetModel.getCourseMarksheetModels()) {
			for (Object object : objects) {
				if (object instanceof CourseMarksheetModel) {
					// Any exception in this block is swallowed, for example a null course variant
					// id on the course side at the equals call. The pair is then skipped, and the
					// map built so far is not added to sortPlanList.
					try {
						// A fresh map is made for every object, matched or not; only matched ones
						// reach sortPlanList.
						marksheetCrossTabModelMap = new LinkedHashMap<>();
						evaluationPlanMarksheetData = (CourseMarksheetModel) object;
						if (courseMarksheetData.getEvaluationPlanId() != null
								&& evaluationPlanMarksheetData.getEvaluationPlanId() != null
								&& courseMarksheetData.getEvaluationPlanId()
										.equals(evaluationPlanMarksheetData.getEvaluationPlanId())
								&& courseMarksheetData.getCourseVariantId()
										.equals(evaluationPlanMarksheetData.getCourseVariantId())) {
							sortTypeLevelListByName(evaluationPlanMarksheetData);
							// typeCount, subTypeCount and methodCount are 1-based positions within
							// their parent list. Each is reset when its parent loop starts and
							// advanced after each child. Slot keys therefore depend on list order,
							// which the sorts before each loop fix.
							typeCount = (long) 1;
							for (EvaluationPlanLevelWiseMarksheetModel evaluationTypeMarksheetData : evaluationPlanMarksheetData
									.getEvaluationPlanLevelWiseMarksheetModels()) {
								subTypeCount = (long) 1;
								sortSubTypeListByPrintName(evaluationTypeMarksheetData);
								for (EvaluationPlanLevelWiseMarksheetModel evaluationSubTypeMarksheetData : evaluationTypeMarksheetData
										.getEvaluationPlanLevelWiseMarksheetModels()) {
									methodCount = (long) 1;
									sortMethodListByPrintName(evaluationSubTypeMarksheetData);
									for (EvaluationPlanLevelWiseMarksheetModel evaluationMethodMarksheetData : evaluationSubTypeMarksheetData
											.getEvaluationPlanLevelWiseMarksheetModels()) {
										// Only type positions 1 and 2 get numbered slots. Under
										// type 1: sub 1 method 1 goes to methodMarksObtained1, and
										// sub 2 method 1 goes to methodMarksObtained2. Sub 2
										// method 2 goes to methodMarksObtained3 plus
										// subTypeMarksObtained1. Any other position adds nothing
										// beyond the per-course keys below.
										if (typeCount == 1) {
											// The status is compared case-insensitively. A
											// non-empty status that is neither DASH nor ABSENT
											// writes no key for this slot. A null or empty status
											// writes the actual marks and grade.
											if (evaluationTypeMarksheetData.getAbsentDashStatus() != null
													&& !evaluationTypeMarksheetData.getAbsentDashStatus()
															.equalsIgnoreCase("")) {
												if (evaluationTypeMarksheetData.getAbsentDashStatus()
														.equalsIgnoreCase(AbsentDashStatusEnum.DASH.toValue())) {
													marksheetCrossTabModelMap.put("typeMarksObtained1", "-");
													marksheetCrossTabModelMap.put("typeGradeObtained1", "-");
												} else if (evaluationTypeMarksheetData.getAbsentDashStatus()
														.equalsIgnoreCase(AbsentDashStatusEnum.ABSENT.toValue())) {
													marksheetCrossTabModelMap.put("typeMarksObtained1", "ABS");
													marksheetCrossTabModelMap.put("typeGradeObtained1", "ABS");
												}
											} else if (evaluationTypeMarksheetData.getAbsentDashStatus() == null
													|| evaluationTypeMarksheetData.getAbsentDashStatus()
															.equalsIgnoreCase("")) {
												// Type marks are stored as returned, without
												// rounding. Subtype and method marks below are
												// rounded with scale 0, HALF_UP, into strings, so
												// 17.5 becomes "18".
												marksheetCrossTabModelMap.put("typeMarksObtained1",
														evaluationTypeMarksheetData.getEffectiveMarks());
												marksheetCrossTabModelMap.put("typeGradeObtained1",
														evaluationTypeMarksheetData.getGrade());
											}
											if (subTypeCount == 1 && methodCount == 1) {
												if (evaluationMethodMarksheetData.getAbsentDashStatus() != null
														&& !evaluationMethodMarksheetData.getAbsentDashStatus()
																.equalsIgnoreCase("")) {
													if (evaluationMethodMarksheetData.getAbsentDashStatus()
															.equalsIgnoreCase(AbsentDashStatusEnum.DASH.toValue())) {
														marksheetCrossTabModelMap.put("methodMarksObtained1", "-");
													} else if (evaluationMethodMarksheetData.getAbsentDashStatus()
															.equalsIgnoreCase(
																	AbsentDashStatusEnum.ABSENT.toValue())) {
														marksheetCrossTabModelMap.put("methodMarksObtained1", "ABS");
													}
												} else if (evaluationMethodMarksheetData.getAbsentDashStatus() == null
														|| evaluationMethodMarksheetData.getAbsentDashStatus()
																.equalsIgnoreCase("")) {
													marksheetCrossTabModelMap.put("methodMarksObtained1",
															MathUtil.getRoundModeByCriteria(0,
																	evaluationMethodMarksheetData.getEffectiveMarks(),
																	RoundingModeEnum.HALF_UP));
												}
											} else if (subTypeCount == 2 && methodCount == 1) {
												if (evaluationMethodMarksheetData.getAbsentDashStatus() != null
														&& !evaluationMethodMarksheetData.getAbsentDashStatus()
																.equalsIgnoreCase("")) {
													if (evaluationMethodMarksheetData.getAbsentDashStatus()
															.equalsIgnoreCase(AbsentDashStatusEnum.DASH.toValue())) {
														marksheetCrossTabModelMap.put("methodMarksObtained2", "-");
													} else if (evaluationMethodMarksheetData.getAbsentDashStatus()
															.equalsIgnoreCase(
																	AbsentDashStatusEnum.ABSENT.toValue())) {
														marksheetCrossTabModelMap.put("methodMarksObtained2", "ABS");
													}
												} else if (evaluationMethodMarksheetData.getAbsentDashStatus() == null
														|| evaluationMethodMarksheetData.getAbsentDashStatus()
																.equalsIgnoreCase("")) {
													marksheetCrossTabModelMap.put("methodMarksObtained2",
															MathUtil.getRoundModeByCriteria(0,
																	evaluationMethodMarksheetData.getEffectiveMarks(),
																	RoundingModeEnum.HALF_UP));
												}
											} else if (subTypeCount == 2 && methodCount == 2) {
												if (evaluationSubTypeMarksheetData.getAbsentDashStatus() != null
														&& !evaluationSubTypeMarksheetData.getAbsentDashStatus()
																.equalsIgnoreCase("")) {
													if (evaluationSubTypeMarksheetData.getAbsentDashStatus()
															.equalsIgnoreCase(AbsentDashStatusEnum.DASH.toValue())) {
														marksheetCrossTabModelMap.put("subTypeMarksObtained1", "-");
														marksheetCrossTabModelMap.put("subTypeGradeObtained1", "-");
													} else if (evaluationSubTypeMarksheetData.getAbsentDashStatus()
															.equalsIgnoreCase(
																	AbsentDashStatusEnum.ABSENT.toValue())) {
														marksheetCrossTabModelMap.put("subTypeMarksObtained1", "ABS");
														marksheetCrossTabModelMap.put("subTypeGradeObtained1", "ABS");
													}
												} else if (evaluationSubTypeMarksheetData.getAbsentDashStatus() == null
														|| evaluationSubTypeMarksheetData.getAbsentDashStatus()
																.equalsIgnoreCase("")) {
													marksheetCrossTabModelMap.put("subTypeMarksObtained1",
															MathUtil.getRoundModeByCriteria(0,
																	evaluationSubTypeMarksheetData.getEffectiveMarks(),
																	RoundingModeEnum.HALF_UP));
													marksheetCrossTabModelMap.put("subTypeGradeObtained1",
															evaluationSubTypeMarksheetData.getGrade());
												}
												if (evaluationMethodMarksheetData.getAbsentDashStatus() != null
														&& !evaluationMethodMarksheetData.getAbsentDashStatus()
																.equalsIgnoreCase("")) {
													if (evaluationMethodMarksheetData.getAbsentDashStatus()
															.equalsIgnoreCase(AbsentDashStatusEnum.DASH.toValue())) {
														marksheetCrossTabModelMap.put("methodMarksObtained3", "-");
													} else if (evaluationMethodMarksheetData.getAbsentDashStatus()
															.equalsIgnoreCase(
																	AbsentDashStatusEnum.ABSENT.toValue())) {
														marksheetCrossTabModelMap.put("methodMarksObtained3", "ABS");
													}
												} else if (evaluationMethodMarksheetData.getAbsentDashStatus() == null
														|| evaluationMethodMarksheetData.getAbsentDashStatus()
																.equalsIgnoreCase("")) {
													marksheetCrossTabModelMap.put("methodMarksObtained3",
															MathUtil.getRoundModeByCriteria(0,
																	evaluationMethodMarksheetData.getEffectiveMarks(),
																	RoundingModeEnum.HALF_UP));
												}
											}
										}
										// Type 2 layout: sub 1 method 1 goes to
										// methodMarksObtained4. Sub 1 method 2 goes to
										// methodMarksObtained5 plus subTypeMarksObtained2. Sub 2
										// depends on whetherTwelfthMarksheet.
										if (typeCount == 2) {
											if (evaluationTypeMarksheetData.getAbsentDashStatus() != null
													&& !evaluationTypeMarksheetData.getAbsentDashStatus()
															.equalsIgnoreCase("")) {
												if (evaluationTypeMarksheetData.getAbsentDashStatus()
														.equalsIgnoreCase(AbsentDashStatusEnum.DASH.toValue())) {
													marksheetCrossTabModelMap.put("typeMarksObtained2", "-");
													marksheetCrossTabModelMap.put("typeGradeObtained2", "-");
												} else if (evaluationTypeMarksheetData.getAbsentDashStatus()
														.equalsIgnoreCase(AbsentDashStatusEnum.ABSENT.toValue())) {
													marksheetCrossTabModelMap.put("typeMarksObtained2", "ABS");
													marksheetCrossTabModelMap.put("typeGradeObtained2", "ABS");
												}
											} else if (evaluationTypeMarksheetData.getAbsentDashStatus() == null
													|| evaluationTypeMarksheetData.getAbsentDashStatus()
															.equalsIgnoreCase("")) {
												marksheetCrossTabModelMap.put("typeMarksObtained2",
														evaluationTypeMarksheetData.getEffectiveMarks());
												marksheetCrossTabModelMap.put("typeGradeObtained2",
														evaluationTypeMarksheetData.getGrade());
											}
											if (subTypeCount == 1 && methodCount == 1) {
												if (evaluationMethodMarksheetData.getAbsentDashStatus() != null
														&& !evaluationMethodMarksheetData.getAbsentDashStatus()
																.equalsIgnoreCase("")) {
													if (evaluationMethodMarksheetData.getAbsentDashStatus()
															.equalsIgnoreCase(AbsentDashStatusEnum.DASH.toValue())) {
														marksheetCrossTabModelMap.put("methodMarksObtained4", "-");
													} else if (evaluationMethodMarksheetData.getAbsentDashStatus()
															.equalsIgnoreCase(
																	AbsentDashStatusEnum.ABSENT.toValue())) {
														marksheetCrossTabModelMap.put("methodMarksObtained4", "ABS");
													}
												} else if (evaluationMethodMarksheetData.getAbsentDashStatus() == null
														|| evaluationMethodMarksheetData.getAbsentDashStatus()
																.equalsIgnoreCase("")) {
													marksheetCrossTabModelMap.put("methodMarksObtained4",
															MathUtil.getRoundModeByCriteria(0,
																	evaluationMethodMarksheetData.getEffectiveMarks(),
																	RoundingModeEnum.HALF_UP));
												}
											} else if (subTypeCount == 1 && methodCount == 2) {
												if (evaluationMethodMarksheetData.getAbsentDashStatus() != null
														&& !evaluationMethodMarksheetData.getAbsentDashStatus()
																.equalsIgnoreCase("")) {
													if (evaluationMethodMarksheetData.getAbsentDashStatus()
															.equalsIgnoreCase(AbsentDashStatusEnum.DASH.toValue())) {
														marksheetCrossTabModelMap.put("methodMarksObtained5", "-");
													} else if (evaluationMethodMarksheetData.getAbsentDashStatus()
															.equalsIgnoreCase(
																	AbsentDashStatusEnum.ABSENT.toValue())) {
														marksheetCrossTabModelMap.put("methodMarksObtained5", "ABS");
													}
												} else if (evaluationMethodMarksheetData.getAbsentDashStatus() == null
														|| evaluationMethodMarksheetData.getAbsentDashStatus()
																.equalsIgnoreCase("")) {
													marksheetCrossTabModelMap.put("methodMarksObtained5",
															MathUtil.getRoundModeByCriteria(0,
																	evaluationMethodMarksheetData.getEffectiveMarks(),
																	RoundingModeEnum.HALF_UP));
												}
												if (evaluationSubTypeMarksheetData.getAbsentDashStatus() != null
														&& !evaluationSubTypeMarksheetData.getAbsentDashStatus()
																.equalsIgnoreCase("")) {
													if (evaluationSubTypeMarksheetData.getAbsentDashStatus()
															.equalsIgnoreCase(AbsentDashStatusEnum.DASH.toValue())) {
														marksheetCrossTabModelMap.put("subTypeMarksObtained2", "-");
														marksheetCrossTabModelMap.put("subTypeGradeObtained2", "-");
													} else if (evaluationSubTypeMarksheetData.getAbsentDashStatus()
															.equalsIgnoreCase(
																	AbsentDashStatusEnum.ABSENT.toValue())) {
														marksheetCrossTabModelMap.put("subTypeMarksObtained2", "ABS");
														marksheetCrossTabModelMap.put("subTypeGradeObtained2", "ABS");
													}
												} else if (evaluationSubTypeMarksheetData.getAbsentDashStatus() == null
														|| evaluationSubTypeMarksheetData.getAbsentDashStatus()
																.equalsIgnoreCase("")) {
													marksheetCrossTabModelMap.put("subTypeMarksObtained2",
															MathUtil.getRoundModeByCriteria(0,
																	evaluationSubTypeMarksheetData.getEffectiveMarks(),
																	RoundingModeEnum.HALF_UP));
													marksheetCrossTabModelMap.put("subTypeGradeObtained2",
															evaluationSubTypeMarksheetData.getGrade());
												}
												// This flag is set once type 2's first subtype has a
												// second method, and nothing clears it. It therefore
												// also holds for every later course in this call.
												// While it is true, type 2's second subtype goes to
												// methodMarksObtained6/7 and subTypeMarksObtained3.
												// While it is false, that subtype goes to
												// methodMarksObtained5/6 and subTypeMarksObtained2.
												whetherTwelfthMarksheet = true;
											} else if (subTypeCount == 2 && methodCount == 1) {
												// Example: type 2 has subtypes A [m1, m2] and B
												// [m1]. A.m1 goes to methodMarksObtained4, and A.m2
												// goes to methodMarksObtained5 with A's marks in
												// subTypeMarksObtained2. B.m1 then goes to
												// methodMarksObtained6 with B's marks in
												// subTypeMarksObtained3. If A had only m1 and no
												// earlier course had set the flag, B.m1 would land
												// in methodMarksObtained5 with B's marks in
												// subTypeMarksObtained2.
												if (whetherTwelfthMarksheet) {
													if (evaluationMethodMarksheetData.getAbsentDashStatus() != null
															&& !evaluationMethodMarksheetData.getAbsentDashStatus()
																	.equalsIgnoreCase("")) {
														if (evaluationMethodMarksheetData.getAbsentDashStatus()
																.equalsIgnoreCase(
																		AbsentDashStatusEnum.DASH.toValue())) {
															marksheetCrossTabModelMap.put("methodMarksObtained6", "-");
														} else if (evaluationMethodMarksheetData.getAbsentDashStatus()
																.equalsIgnoreCase(
																		AbsentDashStatusEnum.ABSENT.toValue())) {
															marksheetCrossTabModelMap.put("methodMarksObtained6",
																	"ABS");
														}
													} else if (evaluationMethodMarksheetData.getAbsentDashStatus() == null
															|| evaluationMethodMarksheetData.getAbsentDashStatus()
																	.equalsIgnoreCase("")) {
														marksheetCrossTabModelMap.put("methodMarksObtained6",
																MathUtil.getRoundModeByCriteria(0,
																		evaluationMethodMarksheetData
																				.getEffectiveMarks(),
																		RoundingModeEnum.HALF_UP));
													}
													if (evaluationSubTypeMarksheetData.getAbsentDashStatus() != null
															&& !evaluationSubTypeMarksheetData.getAbsentDashStatus()
																	.equalsIgnoreCase("")) {
														if (evaluationSubTypeMarksheetData.getAbsentDashStatus()
																.equalsIgnoreCase(
																		AbsentDashStatusEnum.DASH.toValue())) {
															marksheetCrossTabModelMap.put("subTypeMarksObtained3", "-");
															marksheetCrossTabModelMap.put("subTypeGradeObtained3", "-");
														} else if (evaluationSubTypeMarksheetData.getAbsentDashStatus()
																.equalsIgnoreCase(
																		AbsentDashStatusEnum.ABSENT.toValue())) {
															marksheetCrossTabModelMap.put("subTypeMarksObtained3",
																	"ABS");
															marksheetCrossTabModelMap.put("subTypeGradeObtained3",
																	"ABS");
														}
													} else if (evaluationSubTypeMarksheetData.getAbsentDashStatus() == null
															|| evaluationSubTypeMarksheetData.getAbsentDashStatus()
																	.equalsIgnoreCase("")) {
														marksheetCrossTabModelMap.put("subTypeMarksObtained3",
																MathUtil.getRoundModeByCriteria(0,
																		evaluationSubTypeMarksheetData
																				.getEffectiveMarks(),
																		RoundingModeEnum.HALF_UP));
														marksheetCrossTabModelMap.put("subTypeGradeObtained3",
																evaluationSubTypeMarksheetData.getGrade());
													}
												} else {
													if (evaluationMethodMarksheetData.getAbsentDashStatus() != null
															&& !evaluationMethodMarksheetData.getAbsentDashStatus()
																	.equalsIgnoreCase("")) {
														if (evaluationMethodMarksheetData.getAbsentDashStatus()
																.equalsIgnoreCase(
																		AbsentDashStatusEnum.DASH.toValue())) {
															marksheetCrossTabModelMap.put("methodMarksObtained5", "-");
														} else if (evaluationMethodMarksheetData.getAbsentDashStatus()
																.equalsIgnoreCase(
																		AbsentDashStatusEnum.ABSENT.toValue())) {
															marksheetCrossTabModelMap.put("methodMarksObtained5",
																	"ABS");
														}
													} else if (evaluationMethodMarksheetData.getAbsentDashStatus() == null
															|| evaluationMethodMarksheetData.getAbsentDashStatus()
																	.equalsIgnoreCase("")) {
														marksheetCrossTabModelMap.put("methodMarksObtained5",
																MathUtil.getRoundModeByCriteria(0,
																		evaluationMethodMarksheetData
																				.getEffectiveMarks(),
																		RoundingModeEnum.HALF_UP));
													}
													if (evaluationSubTypeMarksheetData.getAbsentDashStatus() != null
															&& !evaluationSubTypeMarksheetData.getAbsentDashStatus()
																	.equalsIgnoreCase("")) {
														if (evaluationSubTypeMarksheetData.getAbsentDashStatus()
																.equalsIgnoreCase(
																		AbsentDashStatusEnum.DASH.toValue())) {
															marksheetCrossTabModelMap.put("subTypeMarksObtained2", "-");
															marksheetCrossTabModelMap.put("subTypeGradeObtained2", "-");
														} else if (evaluationSubTypeMarksheetData.getAbsentDashStatus()
																.equalsIgnoreCase(
																		AbsentDashStatusEnum.ABSENT.toValue())) {
															marksheetCrossTabModelMap.put("subTypeMarksObtained2",
																	"ABS");
															marksheetCrossTabModelMap.put("subTypeGradeObtained2",
																	"ABS");
														}
													} else if (evaluationSubTypeMarksheetData.getAbsentDashStatus() == null
															|| evaluationSubTypeMarksheetData.getAbsentDashStatus()
																	.equalsIgnoreCase("")) {
														marksheetCrossTabModelMap.put("subTypeMarksObtained2",
																MathUtil.getRoundModeByCriteria(0,
																		evaluationSubTypeMarksheetData
																				.getEffectiveMarks(),
																		RoundingModeEnum.HALF_UP));
														marksheetCrossTabModelMap.put("subTypeGradeObtained2",
																evaluationSubTypeMarksheetData.getGrade());
													}
												}
											} else if (subTypeCount == 2 && methodCount == 2) {
												if (whetherTwelfthMarksheet) {
													if (evaluationMethodMarksheetData.getAbsentDashStatus() != null
															&& !evaluationMethodMarksheetData.getAbsentDashStatus()
																	.equalsIgnoreCase("")) {
														if (evaluationMethodMarksheetData.getAbsentDashStatus()
																.equalsIgnoreCase(
																		AbsentDashStatusEnum.DASH.toValue())) {
															marksheetCrossTabModelMap.put("methodMarksObtained7", "-");
														} else if (evaluationMethodMarksheetData.getAbsentDashStatus()
																.equalsIgnoreCase(
																		AbsentDashStatusEnum.ABSENT.toValue())) {
															marksheetCrossTabModelMap.put("methodMarksObtained7",
																	"ABS");
														}
													} else if (evaluationMethodMarksheetData.getAbsentDashStatus() == null
															|| evaluationMethodMarksheetData.getAbsentDashStatus()
																	.equalsIgnoreCase("")) {
														marksheetCrossTabModelMap.put("methodMarksObtained7",
																MathUtil.getRoundModeByCriteria(0,
																		evaluationMethodMarksheetData
																				.getEffectiveMarks(),
																		RoundingModeEnum.HALF_UP));
													}
												} else {
													if (evaluationMethodMarksheetData.getAbsentDashStatus() != null
															&& !evaluationMethodMarksheetData.getAbsentDashStatus()
																	.equalsIgnoreCase("")) {
														if (evaluationMethodMarksheetData.getAbsentDashStatus()
																.equalsIgnoreCase(
																		AbsentDashStatusEnum.DASH.toValue())) {
															marksheetCrossTabModelMap.put("methodMarksObtained6", "-");
														} else if (evaluationMethodMarksheetData.getAbsentDashStatus()
																.equalsIgnoreCase(
																		AbsentDashStatusEnum.ABSENT.toValue())) {
															marksheetCrossTabModelMap.put("methodMarksObtained6",
																	"ABS");
														}
													} else if (evaluationMethodMarksheetData.getAbsentDashStatus() == null
															|| evaluationMethodMarksheetData.getAbsentDashStatus()
																	.equalsIgnoreCase("")) {
														marksheetCrossTabModelMap.put("methodMarksObtained6",
																MathUtil.getRoundModeByCriteria(0,
																		evaluationMethodMarksheetData
																				.getEffectiveMarks(),
																		RoundingModeEnum.HALF_UP));
													}
												}
											}
										}
										// These per-course keys are written only inside the method
										// loop. A matched plan with no methods at all is therefore
										// added as an empty map.
										marksheetCrossTabModelMap.put("courseCode", courseMarksheetData.getCourseCode());
										marksheetCrossTabModelMap.put("courseName", courseMarksheetData.getCourseName());
										marksheetCrossTabModelMap.put("evalPlanId",
												courseMarksheetData.getEvaluationPlanId());
										// The header and the level value both come from the plan
										// print name of the first type seen. Later values are
										// ignored once the field is non-empty.
										if (completeReturn.getMarksheetHeader() == null
												|| completeReturn.getMarksheetHeader().equalsIgnoreCase("")) {
											completeReturn
													.setMarksheetHeader(evaluationTypeMarksheetData.getPlanPrintName());
										}
										if (completeReturn.getLevelValue() == null
												|| completeReturn.getLevelValue().equalsIgnoreCase("")) {
											completeReturn.setLevelValue(evaluationTypeMarksheetData.getPlanPrintName());
										}
										// A null plan status is shown as "PRESENT"; an empty
										// string is passed through unchanged.
										if (courseMarksheetData.getAbsentDashStatus() == null) {
											marksheetCrossTabModelMap.put("planAbsentDashStatus", "PRESENT");
										} else {
											marksheetCrossTabModelMap.put("planAbsentDashStatus",
													courseMarksheetData.getAbsentDashStatus());
										}
										marksheetCrossTabModelMap.put("evalPlanName",
												evaluationTypeMarksheetData.getPlanPrintName());
										// "credits" and "obtainedCredits" both carry obtained
										// credits; offered credits are under "creditsOffered".
										marksheetCrossTabModelMap.put("credits", courseMarksheetData.getObtainedCredits());
										marksheetCrossTabModelMap.put("creditsOffered", courseMarksheetData.getCreditsOffered());
										marksheetCrossTabModelMap.put("obtainedCredits",
												courseMarksheetData.getObtainedCredits());
										marksheetCrossTabModelMap.put("effectiveMarks",
												courseMarksheetData.getEffectiveMarks());
										marksheetCrossTabModelMap.put("grade", courseMarksheetData.getGrade());
										methodCount = methodCount + 1;
									}
									subTypeCount = subTypeCount + 1;
								}
								typeCount = typeCount + 1;
							}
							// One map is added per matched course and plan object, so a course
							// matched by two objects appears twice.
							sortPlanList.add(marksheetCrossTabModelMap);
						}
					} catch (Exception e) {
					}
				}
			}
		}

		// REMARK DATA FOR OTHER EVALUATION PLAN
		planCount = (long) 0;
		// One map is shared by every matched other plan. Slots from different plans are kept apart
		// only by their numbered keys, and a later write to the same key replaces the earlier one.
		marksheetOtherCrossTabModelMap = new LinkedHashMap<>();
		for (EvaluationPlanLevelWiseMarksheetModel otherPlan : studentMarksheetModel.getOtherPlanMarksheetModels()) {
			for (Object object : objects) {
				if (object instanceof EvaluationPlanLevelWiseMarksheetModel) {
					// Exceptions here are swallowed too. Because the map is shared, slots written
					// before the failure stay in it, and planCount may already have been advanced.
					try {
						EvaluationPlanLevelWiseMarksheetModel otherObject = (EvaluationPlanLevelWiseMarksheetModel) object;
						// A match needs equal non-null evaluation plan ids, the other-plan flag
						// set to true, and equal section ids. A null section id on the object side
						// throws, and the catch drops the pair.
						if (otherPlan.getEvaluationPlanId() != null && otherObject.getEvaluationPlanId() != null
								&& otherPlan.getEvaluationPlanId().equals(otherObject.getEvaluationPlanId())
								&& otherObject.getWetherOtherEvalPlan() != null
								&& otherObject.getWetherOtherEvalPlan()
								&& otherObject.getSectionId().equals(otherPlan.getSectionId())) {
							sortTypeLevelListByName(otherPlan);
							// planCount counts matched pairs across all other plans and is never
							// reset. Each match gets its position in the order of
							// getOtherPlanMarksheetModels first, then objects.
							planCount = planCount + 1;
							typeCount = (long) 1;
							for (EvaluationPlanLevelWiseMarksheetModel evaluationTypeMarksheetData : otherObject
									.getEvaluationPlanLevelWiseMarksheetModels()) {
								subTypeCount = (long) 1;
								for (EvaluationPlanLevelWiseMarksheetModel evaluationSubTypeMarksheetData : evaluationTypeMarksheetData
										.getEvaluationPlanLevelWiseMarksheetModels()) {
									methodCount = (long) 1;
									// Method lists are sorted by print name before counting.
									// Subtype lists are not sorted in this section, so subtype
									// positions follow the supplied order.
									sortMethodListByPrintName(evaluationSubTypeMarksheetData);
									for (EvaluationPlanLevelWiseMarksheetModel evaluationMethodMarksheetData : evaluationSubTypeMarksheetData
											.getEvaluationPlanLevelWiseMarksheetModels()) {
										// The grade slot number is 2 × (planCount − 1) +
										// typeCount, so plan 3, type 2 writes methodGrade6. Only
										// plans 1 to 6 and types 1 and 2 have slots. Every method
										// under a type writes the same key, so the last method
										// visited in the last subtype wins.
										if (planCount == 1) {
											if (typeCount == 1) {
												if (evaluationMethodMarksheetData.getAbsentDashStatus() != null
														&& !evaluationMethodMarksheetData.getAbsentDashStatus()
																.equalsIgnoreCase("")) {
													if (evaluationMethodMarksheetData.getAbsentDashStatus()
															.equalsIgnoreCase(AbsentDashStatusEnum.DASH.toValue())) {
														marksheetOtherCrossTabModelMap.put("methodGrade1", "-");
													} else if (evaluationMethodMarksheetData.getAbsentDashStatus()
															.equalsIgnoreCase(
																	AbsentDashStatusEnum.ABSENT.toValue())) {
														marksheetOtherCrossTabModelMap.put("methodGrade1", "ABS");
													}
												} else if (evaluationMethodMarksheetData.getAbsentDashStatus() == null
														|| evaluationMethodMarksheetData.getAbsentDashStatus()
																.equalsIgnoreCase("")) {
													marksheetOtherCrossTabModelMap.put("methodGrade1",
															evaluationMethodMarksheetData.getGrade());
												}
											}
											if (typeCount == 2) {
												if (evaluationMethodMarksheetData.getAbsentDashStatus() != null
														&& !evaluationMethodMarksheetData.getAbsentDashStatus()
																.equalsIgnoreCase("")) {
													if (evaluationMethodMarksheetData.getAbsentDashStatus()
															.equalsIgnoreCase(AbsentDashStatusEnum.DASH.toValue())) {
														marksheetOtherCrossTabModelMap.put("methodGrade2", "-");
													} else if (evaluationMethodMarksheetData.getAbsentDashStatus()
															.equalsIgnoreCase(
																	AbsentDashStatusEnum.ABSENT.toValue())) {
														marksheetOtherCrossTabModelMap.put("methodGrade2", "ABS");
													}
												} else if (evaluationMethodMarksheetData.getAbsentDashStatus() == null
														|| evaluationMethodMarksheetData.getAbsentDashStatus()
																.equalsIgnoreCase("")) {
													marksheetOtherCrossTabModelMap.put("methodGrade2",
															evaluationMethodMarksheetData.getGrade());
												}
											}
										}
										if (planCount == 2) {
											if (typeCount == 1) {
												if (evaluationMethodMarksheetData.getAbsentDashStatus() != null
														&& !evaluationMethodMarksheetData.getAbsentDashStatus()
																.equalsIgnoreCase("")) {
													if (evaluationMethodMarksheetData.getAbsentDashStatus()
															.equalsIgnoreCase(AbsentDashStatusEnum.DASH.toValue())) {
														marksheetOtherCrossTabModelMap.put("methodGrade3", "-");
													} else if (evaluationMethodMarksheetData.getAbsentDashStatus()
															.equalsIgnoreCase(
																	AbsentDashStatusEnum.ABSENT.toValue())) {
														marksheetOtherCrossTabModelMap.put("methodGrade3", "ABS");
													}
												} else if (evaluationMethodMarksheetData.getAbsentDashStatus() == null
														|| evaluationMethodMarksheetData.getAbsentDashStatus()
																.equalsIgnoreCase("")) {
													marksheetOtherCrossTabModelMap.put("methodGrade3",
															evaluationMethodMarksheetData.getGrade());
												}
											}
											if (typeCount == 2) {
												if (evaluationMethodMarksheetData.getAbsentDashStatus() != null
														&& !evaluationMethodMarksheetData.getAbsentDashStatus()
																.equalsIgnoreCase("")) {
													if (evaluationMethodMarksheetData.getAbsentDashStatus()
															.equalsIgnoreCase(AbsentDashStatusEnum.DASH.toValue())) {
														marksheetOtherCrossTabModelMap.put("methodGrade4", "-");
													} else if (evaluationMethodMarksheetData.getAbsentDashStatus()
															.equalsIgnoreCase(
																	AbsentDashStatusEnum.ABSENT.toValue())) {
														marksheetOtherCrossTabModelMap.put("methodGrade4", "ABS");
													}
												} else if (evaluationMethodMarksheetData.getAbsentDashStatus() == null
														|| evaluationMethodMarksheetData.getAbsentDashStatus()
																.equalsIgnoreCase("")) {
													marksheetOtherCrossTabModelMap.put("methodGrade4",
															evaluationMethodMarksheetData.getGrade());
												}
											}
										}
										if (planCount == 3) {
											if (typeCount == 1) {
												if (evaluationMethodMarksheetData.getAbsentDashStatus() != null
														&& !evaluationMethodMarksheetData.getAbsentDashStatus()
																.equalsIgnoreCase("")) {
													if (evaluationMethodMarksheetData.getAbsentDashStatus()
															.equalsIgnoreCase(AbsentDashStatusEnum.DASH.toValue())) {
														marksheetOtherCrossTabModelMap.put("methodGrade5", "-");
													} else if (evaluationMethodMarksheetData.getAbsentDashStatus()
															.equalsIgnoreCase(
																	AbsentDashStatusEnum.ABSENT.toValue())) {
														marksheetOtherCrossTabModelMap.put("methodGrade5", "ABS");
													}
												} else if (evaluationMethodMarksheetData.getAbsentDashStatus() == null
														|| evaluationMethodMarksheetData.getAbsentDashStatus()
																.equalsIgnoreCase("")) {
													marksheetOtherCrossTabModelMap.put("methodGrade5",
															evaluationMethodMarksheetData.getGrade());
												}
											}
											if (typeCount == 2) {
												if (evaluationMethodMarksheetData.getAbsentDashStatus() != null
														&& !evaluationMethodMarksheetData.getAbsentDashStatus()
																.equalsIgnoreCase("")) {
													if (evaluationMethodMarksheetData.getAbsentDashStatus()
															.equalsIgnoreCase(AbsentDashStatusEnum.DASH.toValue())) {
														marksheetOtherCrossTabModelMap.put("methodGrade6", "-");
													} else if (evaluationMethodMarksheetData.getAbsentDashStatus()
															.equalsIgnoreCase(
																	AbsentDashStatusEnum.ABSENT.toValue())) {
														marksheetOtherCrossTabModelMap.put("methodGrade6", "ABS");
													}
												} else if (evaluationMethodMarksheetData.getAbsentDashStatus() == null
														|| evaluationMethodMarksheetData.getAbsentDashStatus()
																.equalsIgnoreCase("")) {
													marksheetOtherCrossTabModelMap.put("methodGrade6",
															evaluationMethodMarksheetData.getGrade());
												}
											}
										}
										if (planCount == 4) {
											if (typeCount == 1) {
												if (evaluationMethodMarksheetData.getAbsentDashStatus() != null
														&& !evaluationMethodMarksheetData.getAbsentDashStatus()
																.equalsIgnoreCase("")) {
													if (evaluationMethodMarksheetData.getAbsentDashStatus()
															.equalsIgnoreCase(AbsentDashStatusEnum.DASH.toValue())) {
														marksheetOtherCrossTabModelMap.put("methodGrade7", "-");
													} else if (evaluationMethodMarksheetData.getAbsentDashStatus()
															.equalsIgnoreCase(
																	AbsentDashStatusEnum.ABSENT.toValue())) {
														marksheetOtherCrossTabModelMap.put("methodGrade7", "ABS");
													}
												} else if (evaluationMethodMarksheetData.getAbsentDashStatus() == null
														|| evaluationMethodMarksheetData.getAbsentDashStatus()
																.equalsIgnoreCase("")) {
													marksheetOtherCrossTabModelMap.put("methodGrade7",
															evaluationMethodMarksheetData.getGrade());
												}
												// The remark is taken only for plan 4, type 1,
												// whatever the absent or dash status.
												marksheetOtherCrossTabModelMap.put("methodRemark1",
														evaluationMethodMarksheetData.getRemark());
											}
											if (typeCount == 2) {
												if (evaluationMethodMarksheetData.getAbsentDashStatus() != null
														&& !evaluationMethodMarksheetData.getAbsentDashStatus()
																.equalsIgnoreCase("")) {
													if (evaluationMethodMarksheetData.getAbsentDashStatus()
															.equalsIgnoreCase(AbsentDashStatusEnum.DASH.toValue())) {
														marksheetOtherCrossTabModelMap.put("methodGrade8", "-");
													} else if (evaluationMethodMarksheetData.getAbsentDashStatus()
															.equalsIgnoreCase(
																	AbsentDashStatusEnum.ABSENT.toValue())) {
														marksheetOtherCrossTabModelMap.put("methodGrade8", "ABS");
													}
												} else if (evaluationMethodMarksheetData.getAbsentDashStatus() == null
														|| evaluationMethodMarksheetData.getAbsentDashStatus()
																.equalsIgnoreCase("")) {
													marksheetOtherCrossTabModelMap.put("methodGrade8",
															evaluationMethodMarksheetData.getGrade());
												}
											}
										}
										if (planCount == 5) {
											if (typeCount == 1) {
												if (evaluationMethodMarksheetData.getAbsentDashStatus() != null
														&& !evaluationMethodMarksheetData.getAbsentDashStatus()
																.equalsIgnoreCase("")) {
													if (evaluationMethodMarksheetData.getAbsentDashStatus()
															.equalsIgnoreCase(AbsentDashStatusEnum.DASH.toValue())) {
														marksheetOtherCrossTabModelMap.put("methodGrade9", "-");
													} else if (evaluationMethodMarksheetData.getAbsentDashStatus()
															.equalsIgnoreCase(
																	AbsentDashStatusEnum.ABSENT.toValue())) {
														marksheetOtherCrossTabModelMap.put("methodGrade9", "ABS");
													}
												} else if (evaluationMethodMarksheetData.getAbsentDashStatus() == null
														|| evaluationMethodMarksheetData.getAbsentDashStatus()
																.equalsIgnoreCase("")) {
													marksheetOtherCrossTabModelMap.put("methodGrade9",
															evaluationMethodMarksheetData.getGrade());
												}
											}
											if (typeCount == 2) {
												if (evaluationMethodMarksheetData.getAbsentDashStatus() != null
														&& !evaluationMethodMarksheetData.getAbsentDashStatus()
																.equalsIgnoreCase("")) {
													if (evaluationMethodMarksheetData.getAbsentDashStatus()
															.equalsIgnoreCase(AbsentDashStatusEnum.DASH.toValue())) {
														marksheetOtherCrossTabModelMap.put("methodGrade10", "-");
													} else if (evaluationMethodMarksheetData.getAbsentDashStatus()
															.equalsIgnoreCase(
																	AbsentDashStatusEnum.ABSENT.toValue())) {
														marksheetOtherCrossTabModelMap.put("methodGrade10", "ABS");
													}
												} else if (evaluationMethodMarksheetData.getAbsentDashStatus() == null
														|| evaluationMethodMarksheetData.getAbsentDashStatus()
																.equalsIgnoreCase("")) {
													marksheetOtherCrossTabModelMap.put("methodGrade10",
															evaluationMethodMarksheetData.getGrade());
												}
											}
										}
										if (planCount == 6) {
											if (typeCount == 1) {
												if (evaluationMethodMarksheetData.getAbsentDashStatus() != null
														&& !evaluationMethodMarksheetData.getAbsentDashStatus()
																.equalsIgnoreCase("")) {
													if (evaluationMethodMarksheetData.getAbsentDashStatus()
															.equalsIgnoreCase(AbsentDashStatusEnum.DASH.toValue())) {
														marksheetOtherCrossTabModelMap.put("methodGrade11", "-");
													} else if (evaluationMethodMarksheetData.getAbsentDashStatus()
															.equalsIgnoreCase(
																	AbsentDashStatusEnum.ABSENT.toValue())) {
														marksheetOtherCrossTabModelMap.put("methodGrade11", "ABS");
													}
												} else if (evaluationMethodMarksheetData.getAbsentDashStatus() == null
														|| evaluationMethodMarksheetData.getAbsentDashStatus()
																.equalsIgnoreCase("")) {
													marksheetOtherCrossTabModelMap.put("methodGrade11",
															evaluationMethodMarksheetData.getGrade());
												}
											}
											if (typeCount == 2) {
												if (evaluationMethodMarksheetData.getAbsentDashStatus() != null
														&& !evaluationMethodMarksheetData.getAbsentDashStatus()
																.equalsIgnoreCase("")) {
													if (evaluationMethodMarksheetData.getAbsentDashStatus()
															.equalsIgnoreCase(AbsentDashStatusEnum.DASH.toValue())) {
														marksheetOtherCrossTabModelMap.put("methodGrade12", "-");
													} else if (evaluationMethodMarksheetData.getAbsentDashStatus()
															.equalsIgnoreCase(
																	AbsentDashStatusEnum.ABSENT.toValue())) {
														marksheetOtherCrossTabModelMap.put("methodGrade12", "ABS");
													}
												} else if (evaluationMethodMarksheetData.getAbsentDashStatus() == null
														|| evaluationMethodMarksheetData.getAbsentDashStatus()
																.equalsIgnoreCase("")) {
													marksheetOtherCrossTabModelMap.put("methodGrade12",
															evaluationMethodMarksheetData.getGrade());
												}
											}
										}
										// The same map instance is added once for every method
										// visited, so otherEPList holds many references to one
										// map. Every element therefore shows the final contents of
										// all methodGrade slots from all matched plans.
										otherEPList.add(marksheetOtherCrossTabModelMap);
										methodCount = methodCount + 1;
									}
									subTypeCount = subTypeCount + 1;
								}
								typeCount = typeCount + 1;
							}
						}
					} catch (Exception e) {
					}
				}
			}
		}
		// REMARK END
		if (otherEPList != null && !otherEPList.isEmpty())
			completeReturn.setMarksheetOtherCrossTabModels(otherEPList);
		// The academic list is always set, possibly empty. The other-plan list above is set only
		// when it is non-empty.
		completeReturn.setMarksheetCrossTabModels(sortPlanList);
		if (completeReturn.getMarksheetStudentLevelThreeModels() != null
				&& completeReturn.getMarksheetStudentLevelThreeModels().isEmpty() == false) {
			// removeAll with a singleton null removes every null entry, not just the first.
			completeReturn.getMarksheetStudentLevelThreeModels().removeAll(Collections.singleton(null));
		}
		addClassTeacherRemarkValue(completeReturn, studentMarksheetModel);
		addStudentAcademicTopics(completeReturn, studentMarksheetModel, null);
		addPersonCommunity(completeReturn, studentMarksheetModel);
		return completeReturn;
	}
	
	@Autowired
	@Qualifier("marksheetJobDetailsDAO")
	private MarksheetJobDetailsDAO marksheetJobDetailsDAO;

	/**
	 * This is read-only. REQUIRED joins the caller's transaction if one exists and otherwise
	 * starts one.
	 */
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<MarksheetJobDetails> findMarksheets(Long sectionId) {
		return marksheetJobDetailsDAO.findMarksheets(sectionId);
	}
}
