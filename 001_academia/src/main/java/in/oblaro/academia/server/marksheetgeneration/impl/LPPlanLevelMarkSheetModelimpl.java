/*
 * Builds the per-student data for marksheets with the template code "LP_MARKSHEET_FORMAT".
 * generalSetup copies header fields onto the return model. academicHierarchyIteration turns each
 * matching course's type and sub-type marks into MarksheetStudentLevelThreeModel rows. While rows
 * are built, getRemarkStatus sets each row's status and records every non-pass outcome under the
 * admission id in a map that all calls share. The academy-specific year status methods then read
 * that map with the yearly average to set the overall period result. Previous-period rows, when
 * loaded, get remarks and statuses by the same thresholds. The current rows then get their
 * course-work/exam-mark remarks reconciled and are sorted by paper code.
 */
package in.oblaro.academia.server.marksheetgeneration.impl;

import in.oblaro.academia.common.model.CourseMarksheetModel;
import in.oblaro.academia.common.model.EvaluationPlanLevelWiseMarksheetModel;
import in.oblaro.academia.common.model.StudentMarksheetModel;
import in.oblaro.academia.server.dao.CourseComponentDAO;
import in.oblaro.academia.server.dao.EvaluationPeriodRankDAO;
import in.oblaro.academia.server.dao.EvaluationPlanLevelTwoRankDAO;
import in.oblaro.academia.server.dao.EvaluationStudentRemarkDAO;
import in.oblaro.academia.server.dao.ExamStudentYearlyAverageDAO;
import in.oblaro.academia.server.dao.ExaminationResultDAO;
import in.oblaro.academia.server.dao.ProgramBatchCourseParamameterDAO;
import in.oblaro.academia.server.dao.ProgramBatchPeriodConfigurationDAO;
import in.oblaro.academia.server.dao.StudentDAO;
import in.oblaro.academia.server.entity.CourseComponent;
import in.oblaro.academia.server.entity.ProgramBatchPeriodConfiguration;
import in.oblaro.academia.server.marksheetgeneration.CollegePlanLevelMarkSheetAbstractModel;
import in.oblaro.academia.server.model.ExamStudentAverageModel;
import in.oblaro.academia.server.model.MarksheetForOtherAndAcademicBothListModel;
import in.oblaro.academia.server.model.MarksheetJobDetailsModel;
import in.oblaro.academia.server.model.MarksheetStudentLevelThreeModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.RevisedGradeModel;
import in.oblaro.academia.server.model.SubjectTypeLevelRemarkModel;
import in.oblaro.academia.server.service.ExaminationResultService;
import in.oblaro.academia.server.service.ProgramService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

/**
 * Registered as a Spring service; isResponsibleFor is what matches it to its template code.
 */
@Service
public class LPPlanLevelMarkSheetModelimpl extends CollegePlanLevelMarkSheetAbstractModel {

	@Autowired
	@Lazy
	private StudentDAO studentDAO;
	@Lazy
	@Autowired
	private ProgramService programService;
	@Autowired
	@Lazy
	private ExaminationResultDAO examinationResultDAO;
	@Autowired
	@Lazy
	private CourseComponentDAO courseComponentDAO;
	@Autowired
	@Lazy
	private ExaminationResultService examinationResultService;
	@Autowired
	@Lazy
	private ProgramBatchCourseParamameterDAO programBatchCourseParamameterDAO;
	@Lazy
	@Autowired
	private EvaluationPeriodRankDAO evaluationPeriodRankDAO;
	@Lazy
	@Autowired
	private EvaluationPlanLevelTwoRankDAO evaluationPlanLevelTwoRankDAO;
	@Lazy
	@Autowired
	private ProgramBatchPeriodConfigurationDAO programBatchPeriodConfigurationDAO;
	@Lazy
	@Autowired
	private ExamStudentYearlyAverageDAO examStudentYearlyAverageDAO;
	@Lazy
	@Autowired
	private EvaluationStudentRemarkDAO evaluationStudentRemarkDAO;

	/**
	 * Package-private no-argument constructor; Spring instantiates the bean reflectively and then
	 * fills the fields.
	 */
	LPPlanLevelMarkSheetModelimpl() {
	}


	@Override
	public void generalSetup(MarksheetForOtherAndAcademicBothListModel completeReturn, StudentMarksheetModel studentMarksheetModel) {
		/*
		 * Setting details to the completeReturn model
		 */
		completeReturn.setName(studentMarksheetModel.getStudentName());
		completeReturn.setProgram(studentMarksheetModel.getProgramName());
		completeReturn.setExamination(studentMarksheetModel.getMarksheetJobSubLevelName());
		completeReturn.setInstitute(studentMarksheetModel.getAcademyLocationName());
		completeReturn.setSemester(studentMarksheetModel.getPeriodName());
		completeReturn.setEnrollmentNo(studentMarksheetModel.getStudentCode());
		// The student's national ID value is what goes into the nationality field.
		completeReturn.setNationality(studentMarksheetModel.getNationalID());
	}

	@Override
	public void academicHierarchyIteration(MarksheetForOtherAndAcademicBothListModel completeReturn, MarksheetJobDetailsModel marksheetJobDetailsModel,
			Map<String, RevisedGradeModel> revisedGradeData, Map<String, String> genericRemarkMap, Map<String, ExamStudentAverageModel> studentAverageMap,
			Map<String, ExamStudentAverageModel> examCourseAverageMap, Map<Long, NameValueModel> succedingPrograms, Map<String, Boolean> whetherEquivalentEventInCourseMap,
			Map<String, Boolean> whetherCourseRepetition, StudentMarksheetModel studentMarksheetModel, List<Object> objects, Set<Object> notAvailableLevelInMarksheet) {
		// List every sub type level data
		Map<Long, List<String>> periodYearResultMap = new HashMap<Long, List<String>>();
		List<MarksheetStudentLevelThreeModel> sortPlanList = new ArrayList<>();
		// Stays empty unless a previous period is actually loaded below, so later isEmpty checks
		// decide whether previous-period handling runs.
		List<MarksheetStudentLevelThreeModel> previousPeriodModel = new ArrayList<>();
		// Previous-period data is loaded only when the job carries additional parameters.
		if (marksheetJobDetailsModel.getAdditionalParameters() != null) {
			ProgramBatchPeriodConfiguration programBatchPeriodConfiguration = programBatchPeriodConfigurationDAO.findById(studentMarksheetModel.getPeriodId());
			// A sequence above 1 means an earlier period exists; for example, sequence 2 looks up
			// sequence 1 of the same batch.
			if (programBatchPeriodConfiguration != null && programBatchPeriodConfiguration.getProgramPeriodSeq().intValue() > 1) {
				ProgramBatchPeriodConfiguration previousPeriodData = programBatchPeriodConfigurationDAO.findPreviousPeriodData(studentMarksheetModel.getBatchId(),
						programBatchPeriodConfiguration.getProgramPeriodSeq().intValue() - 1);
				previousPeriodModel = evaluationPlanLevelTwoRankDAO.getDataForLPMarksheet(studentMarksheetModel.getStudentId(), studentMarksheetModel.getBatchId(), previousPeriodData.getId());
				setSubtTypeRemarkForPreviousPeriod(previousPeriodModel, previousPeriodData);
			}
		}
		// The period argument is the first previous-period row's portal id when such rows exist,
		// otherwise the current program period sequence; for example, with no previous rows and
		// sequence 3, the averages for 3 are read for this one admission.
		List<NameValueModel> yearlyAverageModel = examStudentYearlyAverageDAO.getexamStudentYearlyAverage(studentMarksheetModel.getBatchId(),
				(previousPeriodModel != null && !previousPeriodModel.isEmpty()) ? previousPeriodModel.get(0).getPortalId().longValue()
						: (long) studentMarksheetModel.getProgramPeriodSeq().intValue(),
				Arrays.asList(studentMarksheetModel.getAdmissionId()));

		// Previous rows get Pass/Resit/Repeat/Exempted statuses, but unlike current rows they add
		// nothing to periodYearResultMap.
		if (previousPeriodModel != null && !previousPeriodModel.isEmpty()) {
			getPreviuosPeriodResultStatus(whetherEquivalentEventInCourseMap, previousPeriodModel);
		}
		// The period year comes from the past-period entry whose sequence equals the current one;
		// if several match, the last one wins.
		if (studentMarksheetModel.getPastPeriodData() != null) {
			for (StudentMarksheetModel.PastPeriodData pastPeriodData : studentMarksheetModel.getPastPeriodData()) {
				if (studentMarksheetModel.getProgramPeriodSeq() != null && studentMarksheetModel.getProgramPeriodSeq().equals(pastPeriodData.getProgramPeriodSeq())) {
					completeReturn.setPeriodYear(pastPeriodData.getPeriodYear());
				}
			}
		}
		// Every course is checked against every object; only CourseMarksheetModel objects with the
		// same evaluation plan and course variant contribute rows, so a course with no match adds
		// nothing.
		for (CourseMarksheetModel courseMarksheetData : studentMarksheetModel.getCourseMarksheetModels()) {
			/*
			 * List every sub type level data
			 */
			for (Object object : objects) {
				if (object instanceof CourseMarksheetModel) {
					try {
						CourseMarksheetModel evaluationPlanMarksheetData = (CourseMarksheetModel) object;
						// Both evaluation plan ids must be non-null and equal, and the course
						// variant ids must also be equal.
						if (((courseMarksheetData.getEvaluationPlanId() != null) && (evaluationPlanMarksheetData.getEvaluationPlanId() != null)
								&& (courseMarksheetData.getEvaluationPlanId().equals(evaluationPlanMarksheetData.getEvaluationPlanId())))
								&& (courseMarksheetData.getCourseVariantId().equals(evaluationPlanMarksheetData.getCourseVariantId()))) {
							/*
							 * Set details to the model
							 */
							for (EvaluationPlanLevelWiseMarksheetModel evaluationTypeMarksheetData : evaluationPlanMarksheetData.getEvaluationPlanLevelWiseMarksheetModels()) {
								// One row per sub-type: a type with three sub-types yields three
								// rows, each repeating the type's marks and grade alongside its
								// own sub-type marks.
								for (EvaluationPlanLevelWiseMarksheetModel evaluationSubTypeMarksheetData : evaluationTypeMarksheetData.getEvaluationPlanLevelWiseMarksheetModels()) {
									MarksheetStudentLevelThreeModel marksheetStudentLevelThreeModel = new MarksheetStudentLevelThreeModel();
									// Remark-only types publish the sub-type remark. A null
									// getRemarkOnly counts as not remark-only.
									if (Boolean.TRUE.equals(evaluationTypeMarksheetData.getRemarkOnly())) {
										marksheetStudentLevelThreeModel.setWhetherPublish(true);
										marksheetStudentLevelThreeModel.setSubTypeRemark(evaluationSubTypeMarksheetData.getRemark());
									} else {
										marksheetStudentLevelThreeModel.setWhetherPublish(false);
									}
									marksheetStudentLevelThreeModel.setSubTypeMarksObtained(evaluationSubTypeMarksheetData.getObtainedMarks());
									marksheetStudentLevelThreeModel.setTypeMarksObtained(evaluationTypeMarksheetData.getObtainedMarks());
									marksheetStudentLevelThreeModel.setCourseId(courseMarksheetData.getCourseId());
									// Parent course code and name take priority, so a child course
									// prints under its parent's code and name.
									if (courseMarksheetData.getParentCourseCodePrintName() != null) {
										marksheetStudentLevelThreeModel.setPaperCode(courseMarksheetData.getParentCourseCodePrintName());
									} else {
										marksheetStudentLevelThreeModel.setPaperCode(courseMarksheetData.getPaperCodePrintName());
									}
									if (courseMarksheetData.getParentCourseName() != null) {
										marksheetStudentLevelThreeModel.setPaperName(courseMarksheetData.getParentCourseName());
									} else {
										marksheetStudentLevelThreeModel.setPaperName(courseMarksheetData.getCourseName());
									}
									marksheetStudentLevelThreeModel.setCourseVariantId(courseMarksheetData.getCourseVariantId());
									marksheetStudentLevelThreeModel.setTypeGrade(evaluationTypeMarksheetData.getGrade());

									marksheetStudentLevelThreeModel.setEvaluationPlanTwoId(evaluationSubTypeMarksheetData.getEvaluationPlanTwoId());
									marksheetStudentLevelThreeModel.setSubTypeName(evaluationSubTypeMarksheetData.getLevelTwoPrintName());
									marksheetStudentLevelThreeModel.setTypeName(evaluationTypeMarksheetData.getLevelOnePrintName());
									// This course status is only a default; getRemarkStatus may
									// replace it, and getRemarkOnlyValue may replace it again
									// later.
									marksheetStudentLevelThreeModel.setCourseExamStatus(courseMarksheetData.getStatus());
									marksheetStudentLevelThreeModel.setAdmissionId(studentMarksheetModel.getAdmissionId());
									marksheetStudentLevelThreeModel.setPeriodId(studentMarksheetModel.getPeriodId());
									marksheetStudentLevelThreeModel.setAcademicTerm(studentMarksheetModel.getAcademicTerm());
									getRemarkStatus(marksheetStudentLevelThreeModel, whetherEquivalentEventInCourseMap, periodYearResultMap);

									// The first component's type becomes the subject type; a
									// course with no components leaves it unset.
									List<CourseComponent> courseComponents = this.courseComponentDAO.findAllComponentByCourseId(courseMarksheetData.getCourseId(), null);
									if ((!courseComponents.isEmpty()) && (courseComponents != null)) {
										marksheetStudentLevelThreeModel.setSubjectType(courseComponents.get(0).getComponentType().getComponentType());
									}
									marksheetStudentLevelThreeModel.setGrade(courseMarksheetData.getGrade());
									marksheetStudentLevelThreeModel.setWhetherSpecialGrade(courseMarksheetData.isWhetherSpecialGrade());
									marksheetStudentLevelThreeModel.setPeriodId(courseMarksheetData.getPeriodId());
									marksheetStudentLevelThreeModel.setPeriodName(courseMarksheetData.getPeriodName());
									// Rows are added in plan order (type, then sub-type); the
									// stable sort at the end keeps that order within each paper
									// code.
									sortPlanList.add(marksheetStudentLevelThreeModel);

								}
							}

						}
					} catch (Exception e) {
						// A failure while processing one object is logged and the loop moves to
						// the next object; rows already added for that object before the failure
						// stay in the list.
						JOB_LOGGER.error("[LP_MARKSHEET_FORMAT] : Error : ", e);
						continue;
					}
				}
				// Runs after each object, not once per student, so the year status is recomputed
				// from the outcomes gathered so far and the last call decides the final value.
				if (studentMarksheetModel.getAcademyCode().equals("SET") || studentMarksheetModel.getAcademyCode().equals("SEM") || studentMarksheetModel.getAcademyCode().equals("SOBE")) {
					periodYearResultStatusAllCamp(periodYearResultMap, yearlyAverageModel, completeReturn, studentMarksheetModel.getAdmissionId());
				}

				// ATI uses its own, higher thresholds; any other academy code leaves the year
				// status unset here.
				if (studentMarksheetModel.getAcademyCode().equals("ATI")) {
					periodYearResultStatusATI(periodYearResultMap, yearlyAverageModel, completeReturn);
				}

			}
		}
		getRemarkOnlyValue(sortPlanList);

		completeReturn.setMarksheetStudentLevelThreeModels(sortPlanList);
		getRemarkOnlyValue(previousPeriodModel);
		completeReturn.setPeriodOneData(previousPeriodModel);
		// Sorts the current rows in place after they are attached; previous-period rows are not
		// sorted.
		sortListByCourseSeq(sortPlanList);
	}

	/**
	 * This method is used for setting subject level remark for the previous period
	 * 
	 * @param previousPeriodModel
	 * @param previousPeriodData
	 */

	private void setSubtTypeRemarkForPreviousPeriod(List<MarksheetStudentLevelThreeModel> previousPeriodModel, ProgramBatchPeriodConfiguration previousPeriodData) {
		// Ids from all previous-period rows are collected first so that each remark query covers
		// the whole period at once.
		List<Long> courseVariantIds = new ArrayList<>();
		List<Long> admissionIds = new ArrayList<>();
		List<Long> levelTwoIds = new ArrayList<>();
		previousPeriodModel.stream().forEach(model -> {
			courseVariantIds.add(model.getCourseVariantId());
			admissionIds.add(model.getAdmissionId());
			levelTwoIds.add(model.getSubTypeId());
		});

		// For every row flagged for publishing, the remarks for all collected ids are read and
		// keyed as admission_period_variant_levelTwo. For example, admission 12, period 5, variant
		// 7 and level-two 3 give "12_5_7_3".
		previousPeriodModel.stream().forEach(models -> {
			if (models.getWhetherPublish().equals(true)) {
				List<SubjectTypeLevelRemarkModel> subtypeRemarkMOdel = evaluationStudentRemarkDAO.findSubTypeLevelRemarkValue(admissionIds, previousPeriodData.getId(),
						courseVariantIds, levelTwoIds);
				HashMap<String, String> remarkMap = subtypeRemarkMOdel.stream().collect(HashMap::new, (m, v) -> {
					m.put((v.getAdmissionId() + "_" + v.getPeriodId() + "_" + v.getCourseVariantId() + "_" + v.getEvaluationLevelTwoId()), v.getSubjectRemark());
				}, HashMap::putAll);
				// The row's sub-type id plays the level-two role in the key; a row with no
				// matching remark keeps whatever sub-type remark it already had.
				String key = models.getAdmissionId() + "_" + models.getPeriodId() + "_" + models.getCourseVariantId() + "_" + models.getSubTypeId();
				if (remarkMap.containsKey(key)) {
					models.setSubTypeRemark(remarkMap.get(key));
				}
			}
		});
	}

	/**
	 * Both maps are keyed admission_course_subTypeName; when two rows share a key, the later row's
	 * value replaces the earlier one. Sub-type remarks are only set for remark-only types, so
	 * other rows map to null.
	 */
	private void getRemarkOnlyValue(List<MarksheetStudentLevelThreeModel> sortPlanList) {
		HashMap<String, String> remarkOnlyMap = sortPlanList.stream().collect(HashMap::new, (m, v) -> {
			m.put((v.getAdmissionId() + "_" + v.getCourseId() + "_" + v.getSubTypeName()), v.getSubTypeRemark());
		}, HashMap::putAll);

		HashMap<String, String> specialGradeMap = sortPlanList.stream().collect(HashMap::new, (m, v) -> {
			m.put(v.getAdmissionId() + "_" + v.getCourseId() + "_" + v.getSubTypeName(), v.getGrade());
		}, HashMap::putAll);

		// Each row looks up its course's two sub-types by the exact names "COURSE WORK (%)" and
		// "EXAM MARK (%)"; the row's own name is compared ignoring case. A course lacking either
		// sub-type is left untouched.
		sortPlanList.stream().forEach(marksheetModel -> {
			String key = marksheetModel.getAdmissionId() + "_" + marksheetModel.getCourseId();
			String remark = "";
			String gradeRemark = "";
			// Special-grade courses need non-null grades on both sub-types. The course-work grade
			// then becomes the type remark and status, the exam-mark row shows "**", and the
			// course-work row shows the grade.
			if (marksheetModel.getWhetherSpecialGrade() != null && marksheetModel.getWhetherSpecialGrade().equals(true)) {
				if (specialGradeMap.containsKey(key + "_COURSE WORK (%)") && specialGradeMap.containsKey(key + "_EXAM MARK (%)") && specialGradeMap.get(key + "_EXAM MARK (%)") != null
						&& specialGradeMap.get(key + "_COURSE WORK (%)") != null) {
					gradeRemark = specialGradeMap.get(key + "_COURSE WORK (%)");
					marksheetModel.setTypeRemark(gradeRemark);
					marksheetModel.setCourseExamStatus(gradeRemark);
					if (marksheetModel.getSubTypeName().equalsIgnoreCase("EXAM MARK (%)")) {
						marksheetModel.setSubTypeRemark("**");
					} else if (marksheetModel.getSubTypeName().equalsIgnoreCase("COURSE WORK (%)")) {
						marksheetModel.setSubTypeRemark(gradeRemark);
					}
				}
			} else {
				// With both remarks present, the course-work remark becomes the type remark and
				// status for both rows, and the sub-type remarks stay as they are.
				if (remarkOnlyMap.containsKey(key + "_COURSE WORK (%)") && remarkOnlyMap.containsKey(key + "_EXAM MARK (%)") && remarkOnlyMap.get(key + "_EXAM MARK (%)") != null
						&& remarkOnlyMap.get(key + "_COURSE WORK (%)") != null) {
					remark = remarkOnlyMap.get(key + "_COURSE WORK (%)");
					marksheetModel.setTypeRemark(remark);
					marksheetModel.setCourseExamStatus(remark);
				} else if (remarkOnlyMap.containsKey(key + "_COURSE WORK (%)") && remarkOnlyMap.get(key + "_COURSE WORK (%)") != null && remarkOnlyMap.containsKey(key + "_EXAM MARK (%)")) {
					remark = remarkOnlyMap.get(key + "_COURSE WORK (%)");
					marksheetModel.setTypeRemark(remark);
					marksheetModel.setCourseExamStatus(remark);
					if (marksheetModel.getSubTypeName().equalsIgnoreCase("EXAM MARK (%)")) {
						marksheetModel.setSubTypeRemark("**");
					}
				} else if (remarkOnlyMap.containsKey(key + "_COURSE WORK (%)") && (remarkOnlyMap.get(key + "_COURSE WORK (%)") == null) && remarkOnlyMap.containsKey(key + "_EXAM MARK (%)")
						&& (remarkOnlyMap.get(key + "_EXAM MARK (%)") != null)) {
					remark = remarkOnlyMap.get(key + "_EXAM MARK (%)");
					marksheetModel.setTypeRemark(remark);
					marksheetModel.setCourseExamStatus(remark);
					if (marksheetModel.getSubTypeName().equalsIgnoreCase("COURSE WORK (%)")) {
						marksheetModel.setSubTypeRemark("**");
					}
				}
			}

		});
	}

	/**
	 * This method is used for generating period year result status for the SET,
	 * SEM and SOBE academies
	 * 
	 * @param periodYearResultMap
	 * @param yearlyAverageModel
	 * @param completeReturn
	 * @param admissionId
	 */
	private void periodYearResultStatusAllCamp(Map<Long, List<String>> periodYearResultMap, List<NameValueModel> yearlyAverageModel,
			MarksheetForOtherAndAcademicBothListModel completeReturn, Long admissionId) {
		// May be null when the admission had no Repeat, Resit or Exempted rows; that case takes
		// the plain thresholds in the else branch.
		List<String> periodYearResultMapList = periodYearResultMap.get(admissionId);
		// A null or empty average list leaves both the status and the absent-days field unchanged.
		if (yearlyAverageModel != null && !yearlyAverageModel.isEmpty()) {
			// Each average entry overwrites the previous one, so the last entry decides the stored
			// value and the status.
			yearlyAverageModel.stream().forEach(model -> {
				// The average value itself is what is stored through setNoOfDaysAbsent.
				completeReturn.setNoOfDaysAbsent(model.getFeePlanRuleStageId());
				// Only "Resit" or "Repeat" blocks distinction and credit; "Exempted" does not.
				// Because the Proceed band is capped at 64, an average of 82 with a Resit matches
				// no band and gives "Fail", while 60 with a Resit gives "Proceed".
				if (periodYearResultMapList != null) {
					if ((model.getFeePlanRuleStageId() != null)
							&& (model.getFeePlanRuleStageId() >= 80l && !periodYearResultMapList.contains("Resit") && !periodYearResultMapList.contains("Repeat"))) {
						completeReturn.setPeriodYearResultStatus("Proceed with Distinction");
					} else if ((model.getFeePlanRuleStageId() != null && model.getFeePlanRuleStageId() >= 65l && model.getFeePlanRuleStageId() <= 79l && periodYearResultMapList != null
							&& !periodYearResultMapList.isEmpty() && !periodYearResultMapList.contains("Resit") && !periodYearResultMapList.contains("Repeat"))) {
						completeReturn.setPeriodYearResultStatus("Proceed with Credit");
					} else if ((model.getFeePlanRuleStageId() != null) && (model.getFeePlanRuleStageId() >= 50l && model.getFeePlanRuleStageId() <= 64l)) {
						completeReturn.setPeriodYearResultStatus("Proceed");
					} else {
						completeReturn.setPeriodYearResultStatus("Fail");
					}
				} else {
					// Without recorded outcomes, bands are 80 and above, 65–79, 50–64, and
					// anything else (including a null average) fails; for example, 70 gives
					// "Proceed with Credit".
					if ((model.getFeePlanRuleStageId() != null) && (model.getFeePlanRuleStageId() >= 80l)) {
						completeReturn.setPeriodYearResultStatus("Proceed with Distinction");
					} else if ((model.getFeePlanRuleStageId() != null && model.getFeePlanRuleStageId() >= 65l && model.getFeePlanRuleStageId() <= 79l)) {
						completeReturn.setPeriodYearResultStatus("Proceed with Credit");
					} else if ((model.getFeePlanRuleStageId() != null) && (model.getFeePlanRuleStageId() >= 50l && model.getFeePlanRuleStageId() <= 64l)) {
						completeReturn.setPeriodYearResultStatus("Proceed");
					} else {
						completeReturn.setPeriodYearResultStatus("Fail");
					}

				}
			});
		}
	}

	/**
	 * This method is used for generating period year result status for ATI
	 * 
	 * @param periodYearResultMap
	 * @param yearlyAverageModel
	 * @param completeReturn
	 */

	private void periodYearResultStatusATI(Map<Long, List<String>> periodYearResultMap, List<NameValueModel> yearlyAverageModel, MarksheetForOtherAndAcademicBothListModel completeReturn) {
		// no entry means the student has no resit, repeat or exempted course
		List<String> periodYearResultMapList = periodYearResultMap.getOrDefault(completeReturn.getAdmissionId(), new ArrayList<>());
		// Bands are 85 and above, 75–84 and 50–74, with Resit or Repeat blocking the top two. For
		// example, 80 with no outcomes gives "Proceed with Credit", 80 with a Repeat gives "Fail",
		// and 60 gives "Proceed" either way.
		yearlyAverageModel.stream().forEach(model -> {
			completeReturn.setNoOfDaysAbsent(model.getFeePlanRuleStageId());
			if (model.getFeePlanRuleStageId() >= 85l && !periodYearResultMapList.contains("Resit") && !periodYearResultMapList.contains("Repeat")) {
				completeReturn.setPeriodYearResultStatus("Proceed with Distinction");
			} else if (model.getFeePlanRuleStageId() >= 75l && model.getFeePlanRuleStageId() <= 84l && !periodYearResultMapList.contains("Resit") && !periodYearResultMapList.contains("Repeat")) {
				completeReturn.setPeriodYearResultStatus("Proceed with Credit");
			} else if (model.getFeePlanRuleStageId() >= 50l && model.getFeePlanRuleStageId() <= 74l) {
				completeReturn.setPeriodYearResultStatus("Proceed");
			} else {
				completeReturn.setPeriodYearResultStatus("Fail");
			}
		});
	}

	/**
	 * The resit flag is looked up under "admissionId_periodId", while the outcome list is keyed by
	 * the bare admission id so that all rows of one admission share one list.
	 */
	private void getRemarkStatus(MarksheetStudentLevelThreeModel marksheetStudentLevelThreeModel, Map<String, Boolean> whetherEquivalentEventInCourseMap, Map<Long, List<String>> periodYearResultMap) {
		String key = marksheetStudentLevelThreeModel.getAdmissionId() + "_" + marksheetStudentLevelThreeModel.getPeriodId();
		Long key2 = (marksheetStudentLevelThreeModel.getAdmissionId());
		Boolean isEnrolledInATKT = whetherEquivalentEventInCourseMap.get(key);
		// The flag is copied onto the row only when the map also has an entry keyed by the bare
		// admission id as a string.
		if (whetherEquivalentEventInCourseMap.containsKey(marksheetStudentLevelThreeModel.getAdmissionId().toString())) {
			/*
			 * Sets the resit flag for the admission.
			 */
			marksheetStudentLevelThreeModel.setWhetherResitInCourse((isEnrolledInATKT != null) ? isEnrolledInATKT : false);

		}
		// Without a resit flag, marks of 50 and up pass, below 40 repeat, and 40 to under 50 resit. With
		// the flag set, anything below 50 repeats. Each Repeat, Resit or Exempted is appended
		// under the admission id. Duplicates are kept, because the year status only checks
		// contains.
		if (marksheetStudentLevelThreeModel.getTypeMarksObtained() != null && (marksheetStudentLevelThreeModel.getTypeMarksObtained() >= 50.00)
				&& ((isEnrolledInATKT == null) || (isEnrolledInATKT.equals(false)))) {
			marksheetStudentLevelThreeModel.setCourseExamStatus("Pass");
		} else if ((marksheetStudentLevelThreeModel.getTypeMarksObtained() != null && marksheetStudentLevelThreeModel.getTypeMarksObtained() != null
				&& marksheetStudentLevelThreeModel.getTypeMarksObtained() < 40.00 && ((isEnrolledInATKT == null) || (isEnrolledInATKT.equals(false))))) {
			marksheetStudentLevelThreeModel.setCourseExamStatus("Repeat");
			// The existing list is changed in place, and putting it back leaves the same list
			// under the key.
			if (periodYearResultMap.containsKey(key2)) {
				List<String> list = periodYearResultMap.get(key2);
				list.add("Repeat");
				periodYearResultMap.put(key2, list);
			} else {
				List<String> list = new ArrayList<>();
				list.add("Repeat");
				periodYearResultMap.put(key2, list);
			}
		} else if (marksheetStudentLevelThreeModel.getTypeMarksObtained() != null && (marksheetStudentLevelThreeModel.getTypeMarksObtained() >= 40.00)
				&& (marksheetStudentLevelThreeModel.getTypeMarksObtained() < 50.00) && ((isEnrolledInATKT == null) || (isEnrolledInATKT.equals(false)))) {
			marksheetStudentLevelThreeModel.setCourseExamStatus("Resit");
			if (periodYearResultMap.containsKey(key2)) {
				List<String> list = periodYearResultMap.get(key2);
				list.add("Resit");
				periodYearResultMap.put(key2, list);
			} else {
				List<String> list = new ArrayList<>();
				list.add("Resit");
				periodYearResultMap.put(key2, list);
			}
		} else if (marksheetStudentLevelThreeModel.getTypeMarksObtained() != null && marksheetStudentLevelThreeModel.getTypeMarksObtained() < 50.00 && (isEnrolledInATKT != null)
				&& (isEnrolledInATKT.equals(true))) {
			marksheetStudentLevelThreeModel.setCourseExamStatus("Repeat");
			if (periodYearResultMap.containsKey(key2)) {
				List<String> list = periodYearResultMap.get(key2);
				list.add("Repeat");
				periodYearResultMap.put(key2, list);
			} else {
				List<String> list = new ArrayList<>();
				list.add("Repeat");
				periodYearResultMap.put(key2, list);
			}
		} else if (marksheetStudentLevelThreeModel.getTypeGrade() != null && marksheetStudentLevelThreeModel.getTypeGrade().equals("Exempted")) {

			marksheetStudentLevelThreeModel.setCourseExamStatus("Exempted");
			if (periodYearResultMap.containsKey(key2)) {
				List<String> list = periodYearResultMap.get(key2);
				list.add("Exempted");
				periodYearResultMap.put(key2, list);
			} else {
				List<String> list = new ArrayList<>();
				list.add("Exempted");
				periodYearResultMap.put(key2, list);
			}
		}

	}

	/**
	 * The flag is read once, using the first row's admission and period, and applies to every
	 * previous-period row. The caller only invokes this with a non-empty list, so get(0) has a
	 * row.
	 */
	private void getPreviuosPeriodResultStatus(Map<String, Boolean> whetherEquivalentEventInCourseMap, List<MarksheetStudentLevelThreeModel> previousPeriodModel) {
		String key = previousPeriodModel.get(0).getAdmissionId() + "_" + previousPeriodModel.get(0).getPeriodId();

		Boolean isEnrolledInATKT = whetherEquivalentEventInCourseMap.get(key);
		previousPeriodModel.stream().forEach(model -> {
			if (whetherEquivalentEventInCourseMap.containsKey(String.valueOf(model.getAdmissionId()))) {
				/*
				 * Sets the resit flag for the admission.
				 */
				model.setWhetherResitInCourse((isEnrolledInATKT != null) ? isEnrolledInATKT : false);

			}
			// Same thresholds as getRemarkStatus, but nothing is recorded for the year status.
			// Exemption here is read from getTypeGradeObtained.
			if (model.getTypeMarksObtained() != null && (model.getTypeMarksObtained() >= 50.00) && ((isEnrolledInATKT == null) || (isEnrolledInATKT.equals(false)))) {
				model.setCourseExamStatus("Pass");
			} else if ((model.getTypeMarksObtained() != null && model.getTypeMarksObtained() < 40.00 && ((isEnrolledInATKT == null) || (isEnrolledInATKT.equals(false))))) {
				model.setCourseExamStatus("Repeat");

			} else if (model.getTypeMarksObtained() != null && (model.getTypeMarksObtained() >= 40.00) && (model.getTypeMarksObtained() < 50.00)
					&& ((isEnrolledInATKT == null) || (isEnrolledInATKT.equals(false)))) {
				model.setCourseExamStatus("Resit");

			} else if (model.getTypeMarksObtained() != null && model.getTypeMarksObtained() < 50.00 && (isEnrolledInATKT != null) && (isEnrolledInATKT.equals(true))) {
				model.setCourseExamStatus("Repeat");

			} else if (model.getTypeGradeObtained() != null && model.getTypeGradeObtained().equals("Exempted")) {

				model.setCourseExamStatus("Exempted");

			}

		});
	}

	/**
	 * A null template code gives false, because the literal is the receiver of equals.
	 */
	@Override
	public Boolean isResponsibleFor(String templateCode) {
		return "LP_MARKSHEET_FORMAT".equals(templateCode);
	}

	/**
	 * Rows with a paper code come first, in string order; rows without one go last. String order
	 * puts "B10" before "B2". List.sort is stable, so rows with equal codes keep their type and
	 * sub-type order.
	 */
	private void sortListByCourseSeq(List<MarksheetStudentLevelThreeModel> sortPlanList) {
		sortPlanList.sort((first, second) -> {
			if (first.getPaperCode() != null && second.getPaperCode() == null) {
				return -1;
			}

			if (first.getPaperCode() == null && second.getPaperCode() != null) {
				return 1;
			}

			if (first.getPaperCode() != null && second.getPaperCode() != null) {
				return first.getPaperCode().compareTo(second.getPaperCode());
			}
			return 0;
		});

	}
}
