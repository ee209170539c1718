package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.AbsentDashStatusEnum;
import in.oblaro.academia.common.enumeration.ExamResultStatusEnum;
import in.oblaro.academia.common.model.CourseMarksheetModel;
import in.oblaro.academia.common.model.EvaluationPlanLevelWiseMarksheetModel;
import in.oblaro.academia.common.model.StudentMarksheetModel;
import in.oblaro.academia.server.dao.AdmissionDAO;
import in.oblaro.academia.server.dao.EvaluationGroupProgramBatchesDAO;
import in.oblaro.academia.server.dao.PhysicalCharacteristicsDAO;
import in.oblaro.academia.server.dao.ProgramBatchPeriodConfigurationDAO;
import in.oblaro.academia.server.dao.ProgramDAO;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.MarksheetJobDetails;
import in.oblaro.academia.server.entity.PeriodTermDefinition;
import in.oblaro.academia.server.entity.PersonAddress;
import in.oblaro.academia.server.entity.PhysicalCharacteristics;
import in.oblaro.academia.server.entity.Program;
import in.oblaro.academia.server.entity.ProgramBatchPeriodConfiguration;
import in.oblaro.academia.server.model.MarksheetForOtherAndAcademicBothListModel;
import in.oblaro.academia.server.model.MarksheetStudentLevelThreeModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.util.DAOUtil;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Service for MarksheetJobDetails. The marksheet builder below also reorders the lists it is
 * given, not only the model it returns.
 */
public class MarksheetJobDetailsServiceImpl extends GenericServiceImpl<MarksheetJobDetails> {
	@Autowired
	private PhysicalCharacteristicsDAO physicalCharacteristicsDAO;
	@Autowired
	private AdmissionDAO admissionDAO;
	@Autowired
	private ProgramDAO programDAO;
	
	@Autowired
	private ProgramBatchPeriodConfigurationDAO programBatchPeriodConfigurationDAO;
	
	@Autowired
	private EvaluationGroupProgramBatchesDAO evaluationGroupProgramBatchesDAO;
	
	/**
	 * Builds the course-level consolidated marksheet for a student: plan, type, sub-type and method
	 * details, grace marks, failed courses and other evaluation plans.
	 */
	private MarksheetForOtherAndAcademicBothListModel courseLevelConsolidateMarksheet(StudentMarksheetModel studentMarksheetModel,
            List<Object> objects, boolean isYearlyAttendance, Boolean isRDPS,
            Map<String, Boolean> whetherEquivalentEventInCourseMap, Boolean isSortByCourseName, String templateCode) {
		// objects is scanned once for every course and once for every other plan. Only
		// CourseMarksheetModel and EvaluationPlanLevelWiseMarksheetModel entries are used, and
		// other entries are skipped.
		MarksheetForOtherAndAcademicBothListModel completeReturn = new MarksheetForOtherAndAcademicBothListModel();
		List<MarksheetStudentLevelThreeModel> sortPlanList = new ArrayList<>();
		List<MarksheetStudentLevelThreeModel> otherEPSortList = new ArrayList<>();
		List<MarksheetStudentLevelThreeModel> nonPromotionalCourseModels = new ArrayList<>();
		// Height and weight stay null when no physical characteristics record is found.
		String height = null, weight = null;
		int failCourseCount = 0;
		StringBuilder failCourseCodes = new StringBuilder("");
		Map<String, Double> courseVariantGraceMarksMap = new HashMap<>();
		StringBuilder graceMarksString = new StringBuilder("");
		// Only the height, weight and address block checks admission for null. The lines after it
		// use admission directly.
		Admission admission = admissionDAO.findAlldetailsOfPerson(studentMarksheetModel.getAdmissionId());
		/** For height and Weight */
		if (admission != null && admission.getStudent() != null && admission.getStudent().getPerson() != null) {
			PhysicalCharacteristics pCData = physicalCharacteristicsDAO
					.findLatestPhysicalCharacteristics(admission.getStudent().getPerson().getId());
			if (pCData != null) {
				height = pCData.getHeight();
				weight = pCData.getWeight();
			}
			// Each address whose type name is exactly "Current" (case-sensitive) overwrites the
			// last, so the last one in iteration order wins.
			for (PersonAddress personAdd : admission.getStudent().getPerson().getPersonAddresses()) {
				if (personAdd.getAddress() != null) {
					if (personAdd.getAddress().getAddressType().getAddressTypeName().equals("Current")) {
						completeReturn.setStudentAddress(personAdd.getAddress().getAddressText());
					}
				}
			}
		}

		ProgramBatchPeriodConfiguration periodConfiguration = programBatchPeriodConfigurationDAO
				.findById(studentMarksheetModel.getPeriodId());
		for (StudentMarksheetModel.PastPeriodData pastPeriodData : studentMarksheetModel.getPastPeriodData()) {
			completeReturn.setPeriodMarkObtainedFrom(new Double(pastPeriodData.getMarksObtainedFrom().longValue()));
		}
		if (periodConfiguration != null && periodConfiguration.getPeriodTermDefinitions() != null) {
			for (PeriodTermDefinition periodTermDefinition : periodConfiguration.getPeriodTermDefinitions()) {
				// Each term definition overwrites the term name, so the last one in iteration
				// order is kept.
				completeReturn.setPeriodTermName(periodTermDefinition.getPrintName());
			}
		}
		if (periodConfiguration != null) {
			completeReturn.setProgramPeriodStart(periodConfiguration.getProgramPeriodStart());
			completeReturn.setProgramPeriodEnd(periodConfiguration.getProgramPeriodEnd());
			completeReturn.setProgramStartDate(periodConfiguration.getBatch().getStartDate());
			completeReturn.setProgramEndDate(periodConfiguration.getBatch().getTillDate());
			completeReturn.setAcademicTerm(periodConfiguration.getAcademicTerm().getValue());
		}
		if (periodConfiguration != null
				&& periodConfiguration.getBatch().getProgram() != null
				&& periodConfiguration.getBatch().getProgram().getDepartmentByProgramDepartmentId() != null) {
			completeReturn.setDepartmentName((periodConfiguration.getBatch().getProgram()
					.getDepartmentByProgramDepartmentId().getDeptName()));
			completeReturn.setProgramSortName(periodConfiguration.getBatch().getProgram().getProgramShortName());
			completeReturn.setProgramPeriodSeq(studentMarksheetModel.getProgramPeriodSeq());
			completeReturn.setIsOneYearProgram(!periodConfiguration.getBatch().getMaxPeriod().equals("1"));
		}

		if (periodConfiguration != null && periodConfiguration.getBatch().getIntakeYear() != null) {
			completeReturn.setInTakeYear(periodConfiguration.getBatch().getIntakeYear().getValue());
			completeReturn.setIsLastPeriodOfProgram(periodConfiguration.getIsLastPeriodOfProgram());
		}
		if (admission.getStudent().getPerson() != null && admission.getStudent().getPerson().getBirthDate() != null) {
			completeReturn.setAge(DAOUtil.ageCalculator(admission.getStudent().getPerson().getBirthDate(), null));
			completeReturn.setBirthDate(admission.getStudent().getPerson().getBirthDate());
		}

		String gender = "";
		gender = (admission.getStudent().getPerson() != null && admission.getStudent().getPerson().getGender() != null)
				? admission.getStudent().getPerson().getGender().toValue()
				: admission.getStudent().getPerson().getGenderCSM().getValue();

		completeReturn.setGender(gender);

		List<NameValueModel> evaluationGroup = evaluationGroupProgramBatchesDAO.findAllCurrentEvaluationGroup(studentMarksheetModel.getProgramId(), studentMarksheetModel.getBatchId());
		// The first current evaluation group names the examination. The session is used when there
		// is none.
		if(evaluationGroup !=null && !evaluationGroup.isEmpty())
        	completeReturn.setExamination(evaluationGroup.get(0).getValue());
		else 
			completeReturn.setExamination(studentMarksheetModel.getSession());
		
		setClassTeacherName(studentMarksheetModel, completeReturn);

		Program program = programDAO.findById(studentMarksheetModel.getProgramId());
		completeReturn.setAffiliatedUniversity(program.getAffiliatedUniversity() != null ? program.getAffiliatedUniversity().getValue() : null);
		completeReturn.setEnrollmentNo(admission.getCode());
		completeReturn.setName(studentMarksheetModel.getStudentName());
		completeReturn.setStudentCode(studentMarksheetModel.getStudentCode());
		completeReturn.setSD_WO(null);
		completeReturn.setProgram(studentMarksheetModel.getProgramName());
		completeReturn.setProgramGroup(studentMarksheetModel.getProgramGroup());
		completeReturn.setBatch(studentMarksheetModel.getBatchName());
		completeReturn.setSpecialization(null);
		completeReturn.setInstitute(admission.getAcademyLocation().getDisplayName());
		completeReturn.setMarksheetNo(null);
		completeReturn.setSemester(studentMarksheetModel.getPeriodName());
		completeReturn.setStatus(studentMarksheetModel.getStatus());
		completeReturn.setSGPA(studentMarksheetModel.getSGPA());
		completeReturn.setCGPA(studentMarksheetModel.getCGPA());
		completeReturn.setHeight(height);
		completeReturn.setWeight(weight);
		completeReturn.setSection(studentMarksheetModel.getSectionName());
		completeReturn.setFatherName(studentMarksheetModel.getFathersName());
		completeReturn.setMotherName(studentMarksheetModel.getMothersName());
		completeReturn.setPublishDate(studentMarksheetModel.getPublishDate());
		completeReturn.setExamResultDate(studentMarksheetModel.getExamResultDate());
		completeReturn.setProgramMarksObtained(studentMarksheetModel.getProgramMarksObtained());
		completeReturn.setProgramMarksObtainedFrom(studentMarksheetModel.getProgramMarksObtainedFrom());
		completeReturn.setProgramRank(studentMarksheetModel.getRank());
		completeReturn.setFathersMobileNumber(studentMarksheetModel.getFathersMobileNumber());
		completeReturn.setStudentMobileNumber(studentMarksheetModel.getStudentMobileNumber());
		
		
		completeReturn.setSalutationFatherName(studentMarksheetModel.getSalutationFatherName());
		completeReturn.setSalutationMotherName(studentMarksheetModel.getSalutationMotherName());

		completeReturn.setAdditionalParameterList(studentMarksheetModel.getAdditionalParameterList());
		completeReturn.setPeriodCreditSum(studentMarksheetModel.getPeriodCreditSum());
		completeReturn.setAccumulatedCGPA(studentMarksheetModel.getAccumulatedCGPA());
		completeReturn.setPeriodMarkObtainedFrom(studentMarksheetModel.getPeriodMarksObtainedFrom());
		completeReturn.setPeriodMarksObtained(studentMarksheetModel.getPeriodMarksObtained());

		getPastPeriodDataAndGradeMarksForMarksheet(studentMarksheetModel, completeReturn, courseVariantGraceMarksMap,
				admission.getId(), templateCode);

		// templateCode is dereferenced here and again further down, so it must not be null. The
		// template codes are compared case-insensitively.
		if(templateCode.equalsIgnoreCase("INIFD_PLAN_LEVEL_MARKSHEET_ATKT") || 
				templateCode.equalsIgnoreCase("INIFD_PLAN_LEVEL_MARKSHEET_ATKT_STUDENT")) {
			// The program totals are applied again after the call above, so for these two template
			// codes the student model's values are what the marksheet carries.
			completeReturn.setProgramMarksObtained(studentMarksheetModel.getProgramMarksObtained());
			completeReturn.setProgramMarksObtainedFrom(studentMarksheetModel.getProgramMarksObtainedFrom());
		}	 
		
		int counter = 1;
		// Boolean.TRUE.equals treats a null flag as false. The sort reorders the caller's course
		// list in place, and this order sets the counter numbering below.
		if (Boolean.TRUE.equals(isSortByCourseName))
			studentMarksheetModel.getCourseMarksheetModels().sort((obj1, obj2) -> {
				// A null print name on the left operand compares as equal, so those courses keep
				// their relative place (List.sort is stable).
				if (obj1.getPaperCodePrintName() != null)
					return obj1.getPaperCodePrintName().compareTo(obj2.getPaperCodePrintName());

				return 0;
			});
		for (CourseMarksheetModel courseMarksheetData : studentMarksheetModel.getCourseMarksheetModels()) {
			for (Object object : objects) {
				if (object instanceof CourseMarksheetModel) {
					// An exception while building rows for one pairing abandons the rest of that
					// pairing, and the loop moves on to the next object. Rows already added keep
					// their place. A non-numeric max or min value parsed below ends a pairing this
					// way.
					try {
						CourseMarksheetModel evaluationPlanMarksheetData = (CourseMarksheetModel) object;
						if (courseMarksheetData.getEvaluationPlanId() != null
								&& evaluationPlanMarksheetData.getEvaluationPlanId() != null
								&& courseMarksheetData.getEvaluationPlanId()
										.equals(evaluationPlanMarksheetData.getEvaluationPlanId())
								&& courseMarksheetData.getCourseVariantId()
										.equals(evaluationPlanMarksheetData.getCourseVariantId())) {
							// The sort helpers reorder the nested lists of the matched object in
							// place before rows are built, so the row order follows their order.
							sortTypeLevelListByName(evaluationPlanMarksheetData);

							// Grace keys have the form admissionId-courseId-periodId, for example
							// "12-45-3". The map is filled only by
							// getPastPeriodDataAndGradeMarksForMarksheet above, so that call must
							// stay before this loop.
							if (courseVariantGraceMarksMap.containsKey(admission.getId() + "-"
									+ courseMarksheetData.getCourseId() + "-" + studentMarksheetModel.getPeriodId())) {
								// The separator goes in before each entry except the first, so the
								// text never starts with a comma.
								if(StringUtils.isNotBlank(graceMarksString)) {
									graceMarksString = graceMarksString.append(", ");
								}
								Double graceMarks = courseVariantGraceMarksMap.get(admission.getId() + "-"
										+ courseMarksheetData.getCourseId() + "-" + studentMarksheetModel.getPeriodId());
								if (graceMarks != null) {
									// intValue truncates the grace marks, so 2.75 prints as 2.
									// Entries are joined as "C101: 2, C102: 5".
									graceMarksString = graceMarksString.append(courseMarksheetData.getCourseCode() + ": "+ graceMarks.intValue());
								}
							}
							for (EvaluationPlanLevelWiseMarksheetModel evaluationTypeMarksheetData : evaluationPlanMarksheetData
									.getEvaluationPlanLevelWiseMarksheetModels()) {
								sortSubTypeListByPrintName(evaluationTypeMarksheetData);

								for (EvaluationPlanLevelWiseMarksheetModel evaluationSubTypeMarksheetData : evaluationTypeMarksheetData
										.getEvaluationPlanLevelWiseMarksheetModels()) {

									sortMethodListByPrintName(evaluationSubTypeMarksheetData);
									for (EvaluationPlanLevelWiseMarksheetModel evaluationMethodMarksheetData : evaluationSubTypeMarksheetData
											.getEvaluationPlanLevelWiseMarksheetModels()) {

										MarksheetStudentLevelThreeModel marksheetStudentLevelThreeModel = new MarksheetStudentLevelThreeModel();

										marksheetStudentLevelThreeModel.setCounter(counter);
										marksheetStudentLevelThreeModel.setPeriodId(courseMarksheetData.getPeriodId());
										marksheetStudentLevelThreeModel
												.setPeriodName(courseMarksheetData.getPeriodName());
										marksheetStudentLevelThreeModel.setCourseId(courseMarksheetData.getCourseId());
										if (courseMarksheetData.getParentCourseName() != null) {
											marksheetStudentLevelThreeModel
													.setPaperName(courseMarksheetData.getParentCourseName());
											marksheetStudentLevelThreeModel
													.setPaperCode(courseMarksheetData.getParentCourseCode());
										} else {
											marksheetStudentLevelThreeModel
													.setPaperName(courseMarksheetData.getCourseName());
											marksheetStudentLevelThreeModel
													.setPaperCode(courseMarksheetData.getCourseCode());
										}

										marksheetStudentLevelThreeModel.setPaperCodePrintName(courseMarksheetData.getPaperCodePrintName());
										
										marksheetStudentLevelThreeModel
												.setEvalutionPlanId(courseMarksheetData.getEvaluationPlanId());
										marksheetStudentLevelThreeModel
												.setCourseExamStatus(courseMarksheetData.getStatus());

										// The header is set once, from the first row's type name.
										// When the program name contains "cie" or "igcse" in any
										// case, those labels replace it, but only on that first
										// fill.
										if (completeReturn.getMarksheetHeader() == null
												|| completeReturn.getMarksheetHeader().equalsIgnoreCase("")) {
											completeReturn.setMarksheetHeader(
													evaluationTypeMarksheetData.getEvaluationPlanOneName());

											if(program.getProgramName()!=null && program.getProgramName().trim().toLowerCase().contains("cie")) {
												completeReturn.setMarksheetHeader("CIE");
											} else if (program.getProgramName()!=null && program.getProgramName().trim().toLowerCase().contains("igcse")) {
												completeReturn.setMarksheetHeader("IGCSE");
											}
										}
										
										// The level value keeps the first type name seen. With
										// isRDPS it is overwritten on every row, so the last type
										// processed wins instead.
										if (completeReturn.getLevelValue() == null
												|| completeReturn.getLevelValue().equalsIgnoreCase(""))
											completeReturn.setLevelValue(
													evaluationTypeMarksheetData.getEvaluationPlanOneName());

										if(isRDPS)
											completeReturn.setLevelValue(evaluationTypeMarksheetData.getEvaluationPlanOneName());
										
										// This is overwritten on every row, so the last type
										// processed decides the attendance print name.
										completeReturn.setTypePrintNameForAttendance(evaluationTypeMarksheetData.getLevelOnePrintName());
										
										marksheetStudentLevelThreeModel.setPlanRemark(courseMarksheetData.getRemark());
										marksheetStudentLevelThreeModel
												.setTypeRemark(evaluationTypeMarksheetData.getRemark());
										marksheetStudentLevelThreeModel
												.setSubTypeRemark(evaluationSubTypeMarksheetData.getRemark());
										marksheetStudentLevelThreeModel
												.setMethodRemark(evaluationMethodMarksheetData.getRemark());
										// The resit key is admissionId-courseVariantId. A course
										// with no entry gets null.
										marksheetStudentLevelThreeModel.setWhetherResitInCourse(whetherEquivalentEventInCourseMap
												.get(studentMarksheetModel.getAdmissionId() + "-"
														+ courseMarksheetData.getCourseVariantId()));

										// A null absent/dash status at any level is shown as
										// "PRESENT" on the row.
										if (courseMarksheetData.getAbsentDashStatus() == null) {
											marksheetStudentLevelThreeModel.setPlanAbsentDashStatus("PRESENT");
										} else {
											marksheetStudentLevelThreeModel
													.setPlanAbsentDashStatus(courseMarksheetData.getAbsentDashStatus());
										}

										if (evaluationTypeMarksheetData.getAbsentDashStatus() == null) {
											marksheetStudentLevelThreeModel.setTypeAbsentDashStatus("PRESENT");
										} else {
											marksheetStudentLevelThreeModel
													.setTypeAbsentDashStatus(evaluationTypeMarksheetData.getAbsentDashStatus());
										}

										if (evaluationSubTypeMarksheetData.getAbsentDashStatus() == null) {
											marksheetStudentLevelThreeModel.setSubTypeAbsentDashStatus("PRESENT");
										} else {
											marksheetStudentLevelThreeModel
													.setSubTypeAbsentDashStatus(evaluationSubTypeMarksheetData.getAbsentDashStatus());
										}

										if (evaluationMethodMarksheetData.getAbsentDashStatus() == null) {
											marksheetStudentLevelThreeModel.setMethodAbsentDashStatus("PRESENT");
										} else {
											marksheetStudentLevelThreeModel
													.setMethodAbsentDashStatus(evaluationMethodMarksheetData.getAbsentDashStatus());
										}

										marksheetStudentLevelThreeModel
												.setEvaluationPlanOneId(evaluationTypeMarksheetData.getEvaluationPlanOneId());
										marksheetStudentLevelThreeModel.setEvaluationPlanTwoId(
												evaluationSubTypeMarksheetData.getEvaluationPlanTwoId());
										marksheetStudentLevelThreeModel
												.setPlanName(evaluationTypeMarksheetData.getPlanPrintName());
										marksheetStudentLevelThreeModel.setMarkOrGrade(courseMarksheetData.getMarksOrGrade());
										marksheetStudentLevelThreeModel.setCredits(courseMarksheetData.getObtainedCredits());
										marksheetStudentLevelThreeModel
												.setCreditsOffered(courseMarksheetData.getCreditsOffered());
										marksheetStudentLevelThreeModel
												.setObtainedCredits(courseMarksheetData.getObtainedCredits());

										marksheetStudentLevelThreeModel.setGrade(courseMarksheetData.getGrade());
										marksheetStudentLevelThreeModel
												.setGradePointObtained(courseMarksheetData.getGradePoint());
										marksheetStudentLevelThreeModel
												.setMinMarksOrGrade(courseMarksheetData.getMinMarksOrGrade());
										marksheetStudentLevelThreeModel
												.setMaxMarksOrGrade(courseMarksheetData.getMaxMarksOrGrade());
										marksheetStudentLevelThreeModel
												.setEffectiveMarks(courseMarksheetData.getEffectiveMarks());
										marksheetStudentLevelThreeModel
												.setCourseExamStatus(courseMarksheetData.getStatus());

										marksheetStudentLevelThreeModel.setTypeName(
												evaluationTypeMarksheetData.getLevelOnePrintName() != null ? evaluationTypeMarksheetData.getLevelOnePrintName() :evaluationTypeMarksheetData
														.getEvaluationPlanOneName());

										marksheetStudentLevelThreeModel
												.setTypeNameForSorting(evaluationTypeMarksheetData.getEvaluationPlanOneName());

										// Type marks are filled only for MARK types with no
										// absent/dash status. Any marksOrGrade value other than
										// MARK or GRADE leaves the type fields unset.
										if (evaluationTypeMarksheetData.getMarksOrGrade() != null && evaluationTypeMarksheetData.getMarksOrGrade().equalsIgnoreCase("MARK")
												&& evaluationTypeMarksheetData.getAbsentDashStatus() == null) {
											marksheetStudentLevelThreeModel
													.setTypeMarksObtained(evaluationTypeMarksheetData.getEffectiveMarks());
											if (evaluationTypeMarksheetData.getMaxMarksOrGrade() != null)
												marksheetStudentLevelThreeModel.setTypeTotalMarks(
														Double.parseDouble(evaluationTypeMarksheetData.getMaxMarksOrGrade()));
											if (evaluationTypeMarksheetData.getMinMarksOrGrade() != null)
												marksheetStudentLevelThreeModel.setTypeMinMarks(
														Double.parseDouble(evaluationTypeMarksheetData.getMinMarksOrGrade()));
										}
										 else if (evaluationTypeMarksheetData.getMarksOrGrade() != null && evaluationTypeMarksheetData.getMarksOrGrade().equalsIgnoreCase("GRADE")) {
											
											marksheetStudentLevelThreeModel.setTypeGradeObtained(evaluationTypeMarksheetData.getGrade());	
											marksheetStudentLevelThreeModel.setTypeGradePointObtained(evaluationTypeMarksheetData.getGradePoint());
											
											// In the GRADE branch, DASH prints "-" and ABSENT
											// prints "ABS". Any other non-empty status leaves the
											// type grade unset, and with no status the max grade
											// string is shown.
											if (evaluationTypeMarksheetData.getAbsentDashStatus() != null && !evaluationTypeMarksheetData.getAbsentDashStatus().equalsIgnoreCase("")) {
											if (evaluationTypeMarksheetData.getAbsentDashStatus().equalsIgnoreCase(AbsentDashStatusEnum.DASH.toValue())) {
												marksheetStudentLevelThreeModel.setTypeGrade("-");
													} else if(evaluationTypeMarksheetData.getAbsentDashStatus().equalsIgnoreCase(AbsentDashStatusEnum.ABSENT.toValue())) {
														marksheetStudentLevelThreeModel.setTypeGrade("ABS");
													}
											}
											else if((evaluationTypeMarksheetData.getAbsentDashStatus()==null ||
													evaluationTypeMarksheetData.getAbsentDashStatus().equalsIgnoreCase("") )&& evaluationTypeMarksheetData.getMaxMarksOrGrade() != null) {
												marksheetStudentLevelThreeModel.setTypeGrade(evaluationTypeMarksheetData.getMaxMarksOrGrade());
											} 	
										}
										marksheetStudentLevelThreeModel.setSubTypeNameForSorting(evaluationSubTypeMarksheetData.getEvaluationPlanTwoName());
										marksheetStudentLevelThreeModel
												.setSubTypeName(evaluationSubTypeMarksheetData.getLevelTwoPrintName());
										marksheetStudentLevelThreeModel.setSubTypeGradeObtained(evaluationSubTypeMarksheetData.getGrade());
										marksheetStudentLevelThreeModel.setSubTypeGradePointObtained(evaluationSubTypeMarksheetData.getGradePoint());
												
										if (evaluationSubTypeMarksheetData.getMarksOrGrade() != null
												&& evaluationSubTypeMarksheetData.getMarksOrGrade().equalsIgnoreCase("MARK"))
										{											
											marksheetStudentLevelThreeModel
													.setSubTypeMarksObtained(evaluationSubTypeMarksheetData.getEffectiveMarks());
											if (evaluationSubTypeMarksheetData.getMaxMarksOrGrade() != null)
												marksheetStudentLevelThreeModel.setSubTypeTotalMarks(
														Double.parseDouble(evaluationSubTypeMarksheetData.getMaxMarksOrGrade()));
											}
										 else if (evaluationSubTypeMarksheetData
												.getMarksOrGrade() != null
												&& evaluationSubTypeMarksheetData
														.getMarksOrGrade().equalsIgnoreCase("GRADE")) {
											// These are the same DASH/ABSENT/max-grade rules as
											// the type level, applied to the sub-type.
											if (evaluationSubTypeMarksheetData.getAbsentDashStatus() != null && !evaluationSubTypeMarksheetData.getAbsentDashStatus().equalsIgnoreCase("")) {
												
												if (evaluationSubTypeMarksheetData.getAbsentDashStatus().equalsIgnoreCase(AbsentDashStatusEnum.DASH.toValue())) {
													marksheetStudentLevelThreeModel
															.setSubTypeGrade("-");
												} else if(evaluationSubTypeMarksheetData.getAbsentDashStatus().equalsIgnoreCase(AbsentDashStatusEnum.ABSENT.toValue())) {
													marksheetStudentLevelThreeModel
															.setSubTypeGrade("ABS");
												}
											} else if ((evaluationSubTypeMarksheetData.getAbsentDashStatus()==null ||
													evaluationSubTypeMarksheetData.getAbsentDashStatus().equalsIgnoreCase("") )&& evaluationSubTypeMarksheetData.getMaxMarksOrGrade() != null) {
												
												marksheetStudentLevelThreeModel
														.setSubTypeGrade(evaluationSubTypeMarksheetData
																.getMaxMarksOrGrade());
											}
										}

										marksheetStudentLevelThreeModel.setMethodNameForSorting(evaluationMethodMarksheetData.getEvaluationPlanThreeName());
										marksheetStudentLevelThreeModel
												.setMethodName(evaluationMethodMarksheetData.getLevelThreePrintName());

										if (evaluationMethodMarksheetData.getMarksOrGrade() != null
												&& evaluationMethodMarksheetData.getMarksOrGrade().equalsIgnoreCase("MARK")) {
											marksheetStudentLevelThreeModel
													.setMethodMarksObtained(evaluationMethodMarksheetData.getEffectiveMarks());
											if (evaluationMethodMarksheetData.getMaxMarksOrGrade() != null)
												marksheetStudentLevelThreeModel.setMethodTotalMarks(
														Double.parseDouble(evaluationMethodMarksheetData.getMaxMarksOrGrade()));
										} else if (evaluationMethodMarksheetData.getMarksOrGrade() != null
												&& evaluationMethodMarksheetData.getMarksOrGrade().equalsIgnoreCase("GRADE")) {											
												marksheetStudentLevelThreeModel
														.setMethodGradeObtained(evaluationMethodMarksheetData.getGrade());
												marksheetStudentLevelThreeModel
														.setMethodGradePointObtained(evaluationMethodMarksheetData.getGradePoint());	
												// A GRADE method still carries its effective marks
												// when present, so both grade and marks can appear
												// on one row.
												if (evaluationMethodMarksheetData.getEffectiveMarks() != null)
												marksheetStudentLevelThreeModel
												.setMethodMarksObtained(evaluationMethodMarksheetData.getEffectiveMarks());
												 if (evaluationMethodMarksheetData.getAbsentDashStatus() != null && !evaluationMethodMarksheetData.getAbsentDashStatus().equalsIgnoreCase("")) {
													 if (evaluationMethodMarksheetData.getAbsentDashStatus().equalsIgnoreCase(AbsentDashStatusEnum.DASH.toValue()))
													
														 marksheetStudentLevelThreeModel
														 .setMethodGrade("-");
													 else if (evaluationMethodMarksheetData.getAbsentDashStatus().equalsIgnoreCase(AbsentDashStatusEnum.ABSENT.toValue())) {
														 marksheetStudentLevelThreeModel
														 .setMethodGrade("ABS");
													 }
												} else if((evaluationMethodMarksheetData.getAbsentDashStatus()==null
														|| evaluationMethodMarksheetData.getAbsentDashStatus().equalsIgnoreCase("")) && evaluationMethodMarksheetData.getMaxMarksOrGrade() != null) {
													marksheetStudentLevelThreeModel.setMethodGrade(evaluationMethodMarksheetData.getMaxMarksOrGrade());
												}
										}

										
										// A course flagged as not considered for promotion goes
										// only to the non-promotional list. A null flag counts as
										// promotional, and continue skips the add to sortPlanList.
										if (courseMarksheetData.getConsiderForPromotion() != null && !courseMarksheetData.getConsiderForPromotion()) {
											nonPromotionalCourseModels.add(marksheetStudentLevelThreeModel);
											continue;
										}
										
										sortPlanList.add(marksheetStudentLevelThreeModel);
										
									}
								}
							}
							// The counter advances once per matched course and plan pairing, after
							// all of its rows, so every row of one course shares one counter
							// value. It also advances for courses that are not considered for
							// promotion.
							counter++;
							// A course counts as failed only when its status equals the FAIL code
							// name. It is counted once per matched pairing, not once per row.
							if(courseMarksheetData.getStatus() != null && courseMarksheetData.getStatus().equals(ExamResultStatusEnum.FAIL.toCodeName())) {
								failCourseCodes = failCourseCodes.append(courseMarksheetData.getCourseCode() + ", ");
								failCourseCount += 1;
							}
						}
					} catch (Exception e) {
					}
				}
			}
		}
		if(StringUtils.isNotBlank(graceMarksString))
			completeReturn.setGraceMarks(graceMarksString.toString());
		
		/** Drop the trailing separator after the last failed course code */
		if(failCourseCodes.length() > 1 && StringUtils.contains(failCourseCodes, " ")) {
			String abc = "";
			abc = failCourseCodes.substring(0,failCourseCodes.toString().lastIndexOf(","));
			failCourseCodes.setLength(0);
			failCourseCodes.append(abc);
		}
		completeReturn.setFailCourseCodes(failCourseCodes.toString());
		completeReturn.setFailCourseCount(failCourseCount);
		
		for (EvaluationPlanLevelWiseMarksheetModel otherPlan : studentMarksheetModel.getOtherPlanMarksheetModels()) {
			for (Object object : objects) {
				if (object instanceof EvaluationPlanLevelWiseMarksheetModel) {
					try {
						EvaluationPlanLevelWiseMarksheetModel otherPlanLevelObject = (EvaluationPlanLevelWiseMarksheetModel) object;
						// An other plan matches only when plan ids are equal, the object is
						// flagged as an other evaluation plan (a null flag does not match), and
						// the section ids agree.
						if (otherPlan.getEvaluationPlanId() != null
								&& otherPlanLevelObject.getEvaluationPlanId() != null
								&& otherPlan.getEvaluationPlanId().equals(otherPlanLevelObject.getEvaluationPlanId())
								&& otherPlanLevelObject.getWetherOtherEvalPlan() != null
								&& otherPlanLevelObject.getWetherOtherEvalPlan()
								&& otherPlanLevelObject.getSectionId().equals(otherPlan.getSectionId())) {

							if(otherPlan.getEvaluationPlanLevelWiseMarksheetModels() != null && !otherPlan.getEvaluationPlanLevelWiseMarksheetModels().isEmpty())
							sortTypeLevelListByName(otherPlan);
							for (EvaluationPlanLevelWiseMarksheetModel evaluationTypeMarksheetData : otherPlan
									.getEvaluationPlanLevelWiseMarksheetModels()) {
								sortSubTypeListByPrintName(evaluationTypeMarksheetData);

								for (EvaluationPlanLevelWiseMarksheetModel evaluationSubTypeMarksheetData : evaluationTypeMarksheetData
										.getEvaluationPlanLevelWiseMarksheetModels()) {

									sortMethodListByPrintName(evaluationSubTypeMarksheetData);
									
									// Numbering restarts at 1 for every sub-type, so counters for
									// other plans count method rows within one sub-type. In the
									// course loop, the counter counts matched course pairings
									// instead.
									counter = 1;
									for (EvaluationPlanLevelWiseMarksheetModel evaluationMethodMarksheetData : evaluationSubTypeMarksheetData
											.getEvaluationPlanLevelWiseMarksheetModels()) {
										// The header falls back to the other plan's type print
										// name only when no course row set it first.
										if (completeReturn.getMarksheetHeader() == null
												|| completeReturn.getMarksheetHeader().equalsIgnoreCase(""))
											completeReturn.setMarksheetHeader(
													evaluationTypeMarksheetData.getLevelOnePrintName());
										MarksheetStudentLevelThreeModel marksheetStudentLevelThreeModel = new MarksheetStudentLevelThreeModel();
										marksheetStudentLevelThreeModel.setEvalutionPlanId(otherPlan.getEvaluationPlanId());
										marksheetStudentLevelThreeModel.setRemarks(otherPlan.getRemark());
										marksheetStudentLevelThreeModel.setPlanRemark(otherPlan.getRemark());
										marksheetStudentLevelThreeModel
												.setPaperCode(evaluationTypeMarksheetData.getPlanPrintName());
										marksheetStudentLevelThreeModel
												.setPaperName(evaluationTypeMarksheetData.getPlanPrintName());
										marksheetStudentLevelThreeModel
												.setTypeRemark(evaluationTypeMarksheetData.getRemark());
										marksheetStudentLevelThreeModel
												.setSubTypeRemark(evaluationSubTypeMarksheetData.getRemark());
										marksheetStudentLevelThreeModel
												.setMethodRemark(evaluationMethodMarksheetData.getRemark());
										marksheetStudentLevelThreeModel
												.setPlanAbsentDashStatus(otherPlan.getAbsentDashStatus());
										marksheetStudentLevelThreeModel
												.setTypeAbsentDashStatus(evaluationSubTypeMarksheetData.getAbsentDashStatus());
										
										if (evaluationSubTypeMarksheetData.getAbsentDashStatus() == null) {
											marksheetStudentLevelThreeModel.setSubTypeAbsentDashStatus("PRESENT");
										} else {
											marksheetStudentLevelThreeModel
													.setSubTypeAbsentDashStatus(evaluationSubTypeMarksheetData.getAbsentDashStatus());
										}

										if (evaluationMethodMarksheetData.getAbsentDashStatus() == null) {
											marksheetStudentLevelThreeModel.setMethodAbsentDashStatus("PRESENT");
										} else {
											marksheetStudentLevelThreeModel
													.setMethodAbsentDashStatus(evaluationMethodMarksheetData.getAbsentDashStatus());
										}

										marksheetStudentLevelThreeModel
												.setEvaluationPlanOneId(evaluationTypeMarksheetData.getEvaluationPlanOneId());
										marksheetStudentLevelThreeModel.setEvaluationPlanTwoId(
												evaluationSubTypeMarksheetData.getEvaluationPlanTwoId());
										marksheetStudentLevelThreeModel
												.setPlanName(evaluationTypeMarksheetData.getPlanPrintName());
										marksheetStudentLevelThreeModel.setPlanNameForSorting(evaluationTypeMarksheetData.getEvaluationPlanName());
										marksheetStudentLevelThreeModel.setTypeNameForSorting(evaluationTypeMarksheetData.getEvaluationPlanOneName());
										marksheetStudentLevelThreeModel.setSubTypeNameForSorting(evaluationSubTypeMarksheetData.getEvaluationPlanTwoName());
										marksheetStudentLevelThreeModel.setMethodNameForSorting(evaluationMethodMarksheetData.getEvaluationPlanThreeName());
										// Mark, grade, grade point and effective marks here come
										// from the other plan itself, so every method row of that
										// plan repeats the same values.
										marksheetStudentLevelThreeModel.setMarkOrGrade(otherPlan.getMarksOrGrade());
										marksheetStudentLevelThreeModel.setCounter(counter);
										marksheetStudentLevelThreeModel.setGrade(otherPlan.getGrade());
										marksheetStudentLevelThreeModel
												.setGradePointObtained(otherPlan.getGradePoint());
										marksheetStudentLevelThreeModel
												.setEffectiveMarks(otherPlan.getEffectiveMarks());

										marksheetStudentLevelThreeModel.setTypeName(evaluationTypeMarksheetData.getLevelOnePrintName() != null ? evaluationTypeMarksheetData.getLevelOnePrintName() : evaluationTypeMarksheetData.getEvaluationPlanOneName());
										if (evaluationTypeMarksheetData.getMarksOrGrade() != null
												&& evaluationTypeMarksheetData.getMarksOrGrade().equalsIgnoreCase("MARK")
												&& evaluationTypeMarksheetData.getAbsentDashStatus() == null) {
											marksheetStudentLevelThreeModel
													.setTypeMarksObtained(evaluationTypeMarksheetData.getEffectiveMarks());
											if (evaluationTypeMarksheetData.getMaxMarksOrGrade() != null)
												marksheetStudentLevelThreeModel.setTypeTotalMarks(
														Double.parseDouble(evaluationTypeMarksheetData.getMaxMarksOrGrade()));
										} else if (evaluationTypeMarksheetData.getMarksOrGrade() != null
												&& evaluationTypeMarksheetData.getMarksOrGrade().equalsIgnoreCase("GRADE")) {										
												marksheetStudentLevelThreeModel
														.setTypeGradeObtained(evaluationTypeMarksheetData.getGrade());	
												marksheetStudentLevelThreeModel
														.setTypeGradePointObtained(evaluationTypeMarksheetData.getGradePoint());
												if (evaluationTypeMarksheetData.getAbsentDashStatus() != null && !evaluationTypeMarksheetData.getAbsentDashStatus().equalsIgnoreCase("")) {
													if (evaluationTypeMarksheetData.getAbsentDashStatus().equalsIgnoreCase(AbsentDashStatusEnum.DASH.toValue())) {
														 marksheetStudentLevelThreeModel
															.setTypeGrade("-");
													}else if(evaluationTypeMarksheetData.getAbsentDashStatus().equalsIgnoreCase(AbsentDashStatusEnum.ABSENT.toValue())) {
														 marksheetStudentLevelThreeModel
															.setTypeGrade("ABS");
													} 
												}	else if((evaluationTypeMarksheetData.getAbsentDashStatus()==null||
														evaluationTypeMarksheetData.getAbsentDashStatus().equalsIgnoreCase("")) && evaluationTypeMarksheetData.getMaxMarksOrGrade() != null) {
													marksheetStudentLevelThreeModel.setTypeGrade(evaluationTypeMarksheetData.getMaxMarksOrGrade());
												}
										}

										marksheetStudentLevelThreeModel
												.setSubTypeName(evaluationSubTypeMarksheetData.getLevelTwoPrintName());
										if (evaluationSubTypeMarksheetData.getMarksOrGrade() != null
												&& evaluationSubTypeMarksheetData.getMarksOrGrade()
														.equalsIgnoreCase("MARK")) {
											marksheetStudentLevelThreeModel.setSubTypeMarksObtained(
													evaluationSubTypeMarksheetData.getEffectiveMarks());
											if (evaluationSubTypeMarksheetData.getMaxMarksOrGrade() != null)
												marksheetStudentLevelThreeModel.setSubTypeTotalMarks(Double.parseDouble(
														evaluationSubTypeMarksheetData.getMaxMarksOrGrade()));
										} else if (evaluationSubTypeMarksheetData.getMarksOrGrade() != null
												&& evaluationSubTypeMarksheetData.getMarksOrGrade()
														.equalsIgnoreCase("GRADE")) {
											marksheetStudentLevelThreeModel.setSubTypeGradeObtained(evaluationSubTypeMarksheetData
													.getGrade());
											
											marksheetStudentLevelThreeModel.setSubTypeGradePointObtained(evaluationSubTypeMarksheetData
													.getGradePoint());
											
											if (evaluationSubTypeMarksheetData.getAbsentDashStatus() != null
													&& !evaluationSubTypeMarksheetData.getAbsentDashStatus().equalsIgnoreCase("")) {
												
												if (evaluationSubTypeMarksheetData.getAbsentDashStatus().equalsIgnoreCase(AbsentDashStatusEnum.DASH.toValue())) {
													marksheetStudentLevelThreeModel
															.setSubTypeGrade("-");
												} else if(evaluationSubTypeMarksheetData.getAbsentDashStatus().equalsIgnoreCase(AbsentDashStatusEnum.ABSENT.toValue())) {
													marksheetStudentLevelThreeModel
															.setSubTypeGrade("ABS");
												}
											} else if ((evaluationSubTypeMarksheetData.getAbsentDashStatus()==null ||
													evaluationSubTypeMarksheetData.getAbsentDashStatus().equalsIgnoreCase("") )&& evaluationSubTypeMarksheetData.getMaxMarksOrGrade() != null) {
												
												marksheetStudentLevelThreeModel
														.setSubTypeGrade(evaluationSubTypeMarksheetData
																.getMaxMarksOrGrade());
											}
										}
										
										marksheetStudentLevelThreeModel.setEvaluationMethodId(evaluationMethodMarksheetData.getEvaluationPlanThreeId());
										marksheetStudentLevelThreeModel
												.setMethodName(evaluationMethodMarksheetData.getLevelThreePrintName());

										if (evaluationMethodMarksheetData.getMarksOrGrade() != null
												&& evaluationMethodMarksheetData.getMarksOrGrade()
														.equalsIgnoreCase("MARK")) {
											marksheetStudentLevelThreeModel.setMethodMarksObtained(
													evaluationMethodMarksheetData.getEffectiveMarks());
											if (evaluationMethodMarksheetData.getMaxMarksOrGrade() != null)
												marksheetStudentLevelThreeModel.setMethodTotalMarks(Double.parseDouble(
														evaluationMethodMarksheetData.getMaxMarksOrGrade()));
										} else if (evaluationMethodMarksheetData.getMarksOrGrade() != null
												&& evaluationMethodMarksheetData.getMarksOrGrade()
														.equalsIgnoreCase("GRADE")) {											
												marksheetStudentLevelThreeModel
														.setMethodGradeObtained(evaluationMethodMarksheetData.getGrade());	
												marksheetStudentLevelThreeModel
														.setMethodGradePointObtained(evaluationMethodMarksheetData.getGradePoint());
												if (evaluationMethodMarksheetData.getAbsentDashStatus() != null && !evaluationMethodMarksheetData.getAbsentDashStatus().equalsIgnoreCase("")) {
													 if (evaluationMethodMarksheetData.getAbsentDashStatus().equalsIgnoreCase(AbsentDashStatusEnum.DASH.toValue())) {
														 marksheetStudentLevelThreeModel
																.setMethodGrade("-");
													 } else if(evaluationMethodMarksheetData.getAbsentDashStatus().equalsIgnoreCase(AbsentDashStatusEnum.ABSENT.toValue())) {
														 marksheetStudentLevelThreeModel
																.setMethodGrade("ABS");
													 }
												} else if((evaluationMethodMarksheetData.getAbsentDashStatus()==null
														|| evaluationMethodMarksheetData.getAbsentDashStatus().equalsIgnoreCase("")) && evaluationMethodMarksheetData.getMaxMarksOrGrade() != null) {
													marksheetStudentLevelThreeModel.setMethodGrade(evaluationMethodMarksheetData.getMaxMarksOrGrade());
												}
										}

										otherEPSortList.add(marksheetStudentLevelThreeModel);
										counter++;
									}
								}
							}
						}

					} catch (Exception e) {
					}
				}
			}
		}

		completeReturn.setMarksheetStudentLevelThreeModels(sortPlanList);
		/** Set sort list for getting attendance */
		if (otherEPSortList != null && !otherEPSortList.isEmpty() && isYearlyAttendance)
			sortListBySubTypeNameForSorting(otherEPSortList);

		setAttendanceForPlanLevelMarksheet(studentMarksheetModel, isYearlyAttendance, completeReturn,
				periodConfiguration, isRDPS);

		completeReturn.setOtherEvalPlanModels(otherEPSortList);
		completeReturn.setMarksheetStudentNonPromotionalCourseModels(nonPromotionalCourseModels);

		if (completeReturn.getMarksheetStudentLevelThreeModels() != null
				&& !completeReturn.getMarksheetStudentLevelThreeModels().isEmpty()) {
			// This drops any null entries from the course rows before class teacher remarks and
			// topics are added.
			completeReturn.getMarksheetStudentLevelThreeModels()
					.removeAll(Collections.singleton(null));
		}

		addClassTeacherRemarkValue(completeReturn, studentMarksheetModel);

		// This template reads academic topics by admission and batch id. All other templates pass
		// the whole student model.
		if(templateCode.equalsIgnoreCase("IIITB_SEM_WISE_MARKSHEET")) {
			addStudentAcademicTopics(completeReturn,studentMarksheetModel.getAdmissionId(),studentMarksheetModel.getBatchId(), null, studentMarksheetModel);
		}else {
			addStudentAcademicTopics(completeReturn,studentMarksheetModel,null);
		}

		setPeriodTotalWithOtherSchemes(completeReturn, studentMarksheetModel);

		return completeReturn;
	}
	
	
}
