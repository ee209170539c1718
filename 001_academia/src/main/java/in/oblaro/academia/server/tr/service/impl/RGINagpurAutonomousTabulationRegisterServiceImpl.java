/*
 * Builds the tabulation register model for one period of a batch, optionally narrowed to one
 * evaluation group and admission. It loads the student course rows and the current period SGPA
 * records, and for a program period sequence of 8 it also loads the earlier periods' records with
 * their hall tickets. It then walks every course row once to sum subtype and grace marks, fill the
 * student, course and header data, and build course-level models. Finally it hands these shared
 * maps to the student-wise builder and sets period totals and course group counters. DAOs and
 * helpers that are not declared here come from the superclass chain, and an empty model is
 * returned when there are no students or no current records.
 */
package in.oblaro.academia.server.tr.service.impl;

import in.oblaro.academia.common.enumeration.ExamResultStatusEnum;
import in.oblaro.academia.server.model.GradeMasterModel;
import in.oblaro.academia.server.model.MarksheetForOtherAndAcademicBothListModel;
import in.oblaro.academia.server.model.MarksheetStudentLevelThreeModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.TabulationSGPAModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.springframework.stereotype.Service;

/**
 * The bean name must equal getServiceName() and the name TabulationRegisterInjectorImpl builds for
 * this template code ("rgiNagpurAutonomous" plus "TabulationRegisterService"), or the lookup by
 * template code fails.
 */
@Service("rgiNagpurAutonomousTabulationRegisterService")
public class RGINagpurAutonomousTabulationRegisterServiceImpl extends RGINagpurCommonTabulationRegisterService {

	@Override
	public String getServiceName() {
		return "rgiNagpurAutonomousTabulationRegisterService";
	}

	@Override
	public String getTemplateCode() {
		// Same string the injector matches, ignoring case, to pick this service.
		return "RGI_TABULATION_REPORT_NAGPUR_AUTONOMOUS";
	}

	@Override
	public MarksheetForOtherAndAcademicBothListModel getTabulationRegisterModel(Long programId, Long batchId,
			Long periodId, Long admissionId, String evaluationGroupCode, Long evaluationGroupId) {

		List<Long> evaluationGroupAdmissionList = getAdmissionListByEvaluationGroup(programId, batchId, evaluationGroupId, admissionId);
		List<MarksheetStudentLevelThreeModel> studentModels = getStudentModels(programId, batchId, periodId,
				evaluationGroupAdmissionList);
		if (studentModels.isEmpty()) {
			return new MarksheetForOtherAndAcademicBothListModel();
		}
		// Passed in empty to updateDSYStudentModel, and the same set is later given to
		// getCurrentPeriodRecords and put on the result.
		Set<Long> admissionIds = new HashSet<>(studentModels.size());
		updateDSYStudentModel(studentModels, admissionIds, batchId);
		// Stays null unless the period sequence is 8, since only that branch loads earlier
		// periods.
		List<TabulationSGPAModel> previousPeriodRecords = null;
		Map<Long, List<TabulationSGPAModel>> lastThreePeriodsMap = new HashMap<>();
		Map<Long, TabulationSGPAModel> previousPeriodRecordMap = new HashMap<>();
		Map<String, StringBuilder> previousPeriodHallTicketsMap = new HashMap<>();
		List<TabulationSGPAModel> currentPeriodRecords = getCurrentPeriodRecords(batchId, periodId, admissionId,
				admissionIds);

		if (!currentPeriodRecords.isEmpty()) {
			// ----------------- get previous period records start------------------

			if (currentPeriodRecords.get(0).getProgramPeriodSeq() == 8) {
				previousPeriodRecords = evaluationPeriodRankDAO.findAllLastThreePeriodsData(batchId, admissionId, 4, 8);
				List<NameValueModel> previousPeriodHallTicketsList = examinationResultDAO
						.findHallTicketNoByCriteria(null, programId, batchId, null, null, null, 4, 8);
				// Joins hall ticket values per "id-secondId" key with no separator, so values "A1"
				// then "B2" for one key give "A1B2". The key has the same shape as the
				// admission-period key looked up below.
				previousPeriodHallTicketsList.stream().forEach(model -> {
					if (!previousPeriodHallTicketsMap.containsKey(model.getId() + "-" + model.getSecondId())) {
						StringBuilder builder = new StringBuilder();
						builder.append(model.getValue());
						previousPeriodHallTicketsMap.put(model.getId() + "-" + model.getSecondId(), builder);
						
					} else {
						previousPeriodHallTicketsMap.get(model.getId() + "-" + model.getSecondId())
								.append(model.getValue());
					}
				});

				// Groups earlier-period records per admission in query order, attaching the joined
				// hall tickets, or null when that admission and period has none.
				previousPeriodRecords.stream().forEach(previousPeriodRecord -> {

					StringBuilder hallTickets =previousPeriodHallTicketsMap
							.get(previousPeriodRecord.getAdmissionId() + "-" + previousPeriodRecord.getPeriodId());
					previousPeriodRecord.setHallTickets(hallTickets != null ? hallTickets.toString() :null);
					if (!lastThreePeriodsMap.containsKey(previousPeriodRecord.getAdmissionId())) {
						List<TabulationSGPAModel> tabulationSGPAModels = new ArrayList<>();
						tabulationSGPAModels.add(previousPeriodRecord);
						lastThreePeriodsMap.put(previousPeriodRecord.getAdmissionId(), tabulationSGPAModels);
					} else {
						lastThreePeriodsMap.get(previousPeriodRecord.getAdmissionId()).add(previousPeriodRecord);
					}
				});
			}

			// ----------------- get previous period records end------------------

			updatePreviousPeriodRecordsMap(batchId, admissionId, previousPeriodRecordMap, admissionIds,
					currentPeriodRecords);

			MarksheetForOtherAndAcademicBothListModel completeReturn = new MarksheetForOtherAndAcademicBothListModel();
			Map<Long, TabulationSGPAModel> currentPeriodRecordMap = new HashMap<>();// Map<admissionId, TabulationModel>
			Map<Long, Double> studentMaxMarksMap = new HashMap<>();// Map<EEPId,EEP Type Max Marks>
			Map<Long, Double> studentMinMarksMap = new HashMap<>();// Map<EEPId,EEP Type Min Marks>
			Map<String, Double> studentCourseSubTypeObtainedMarksMap = new HashMap<>();// Map<AdId-CourseId,Subtype
																						// total obtained marks>
			Set<String> studentCourseSet = new HashSet<>();
			List<GradeMasterModel> gradeMasterModels = new ArrayList<>();
			Map<String, MarksheetStudentLevelThreeModel> courseAndLevelMap = new LinkedHashMap<>();
			Map<Long, String> relationShipMap = new HashMap<>();
			Map<Long, List<MarksheetStudentLevelThreeModel>> studentModelMap = new HashMap<>();
			List<MarksheetStudentLevelThreeModel> studentModelList = new ArrayList<>();
			StringBuilder versionString = new StringBuilder();
			Set<Long> courseSet = new HashSet<>();
			Map<Long, Integer> courseGroupMap = new HashMap<>();// Map<courseId,CourseGroup Counter>
			Map<Long, String> courseInCGMap = new HashMap<>();// Map<courseId,CourseGroup name>
			Map<String, Double> totalGraceMarks = new HashMap<>(); // Map<admissionId or admissionId-courseVariantId, Grace Mark>
			final List<MarksheetStudentLevelThreeModel> listModel = new ArrayList<>();
			Map<String, Set<Long>> coursePassCountMap = new HashMap<>();
			Map<String, List<MarksheetStudentLevelThreeModel>> courseGradeTypeMap = new HashMap<>();

			// One record per admission is kept; a later record for the same admission replaces an
			// earlier one.
			currentPeriodRecords.stream().forEach(currentPeriodRecord -> currentPeriodRecordMap
					.put(currentPeriodRecord.getAdmissionId(), currentPeriodRecord));
			completeReturn.setAdmissionIds(admissionIds);
			Set<Long> periodIds = new HashSet<>();
			periodIds.add(periodId);
			Long periodIdFromModel = periodId;

			getRelationShipMap(batchId, admissionId, relationShipMap);

			// Both maps are keyed by evaluation plan id and are read per row as the subtype max
			// and min totals.
			getTypeMinMaxMarksSum(batchId, periodIdFromModel, studentMaxMarksMap, studentMinMarksMap);// MaxMarks Sum on
			// EEP Basis

			Map<String, Double> graceMarksMap = examinationUtil.getMarksModeration(null, periodIdFromModel);// Scored
																											// total
																											// Grace
																											// marks course
																											// wise
			// on EEP basis

			Map<String, Boolean> studentMappedInATKTMap = examinationResultService.whetherEquivalentEventInCourse(
					currentPeriodRecordMap.keySet(), null, periodIds);
			List<NameValueModel> enrolledStudentList = studentCourseEnrollmentDAO
					.findCourseCodeByPeriodId(periodIdFromModel);
			Map<Long, List<NameValueModel>> enrolledStudentCourseMap = enrolledStudentList.stream()
					.collect(Collectors.groupingBy(NameValueModel::getId));
			List<NameValueModel> detetionModelList = examResultEventStudentsDAO
					.findCourseCodeByPeriodId(periodIdFromModel);
			// Collectors.toMap throws IllegalStateException if two rows give the same
			// "id-secondId" key.
			Map<String, String> detainStudentMap = detetionModelList.stream()
					.collect(Collectors.toMap(m -> m.getId() + "-" + m.getSecondId(), NameValueModel::getCode));
			// Sorting before grouping keeps each student's course list in course sequence order.
			sortListByCourseSequenceFromParameter(studentModels);
			Map<Long, String> studentAcademicTopicModelMap = getStudentAcademicTopicByPeriod(periodIdFromModel);
			studentModels.stream().forEach(model -> {
				if (!studentModelMap.containsKey(model.getAdmissionId())) {
					List<MarksheetStudentLevelThreeModel> courseModels = new ArrayList<>();
					courseModels.add(model);
					studentModelMap.put(model.getAdmissionId(), courseModels);
				} else {
					studentModelMap.get(model.getAdmissionId()).add(model);
				}
				// Sums subtype marks per "admissionId-courseId" and skips rows with null marks, so
				// rows of 20 and 15 for one course give 35.
				if (!studentCourseSubTypeObtainedMarksMap
						.containsKey(model.getAdmissionId() + "-" + model.getCourseId())
						&& model.getSubTypeMarksObtained() != null) {
					studentCourseSubTypeObtainedMarksMap.put(model.getAdmissionId() + "-" + model.getCourseId(),
							model.getSubTypeMarksObtained());
				} else if (model.getSubTypeMarksObtained() != null) {
					Double marksObtained = studentCourseSubTypeObtainedMarksMap
							.get(model.getAdmissionId() + "-" + model.getCourseId());
					studentCourseSubTypeObtainedMarksMap.put(model.getAdmissionId() + "-" + model.getCourseId(),
							marksObtained + model.getSubTypeMarksObtained());
				}
				// The header fields are overwritten by every row, so the last row's values are the
				// ones kept.
				completeReturn.setSemester(model.getPeriodName());
				completeReturn.setProgram(model.getProgram());
				completeReturn.setProgramCategory(model.getProgramGroupName());
				completeReturn.setProgramPeriodSeq(model.getProgramPeriodSeq());
				completeReturn.setBatch(model.getBatchName());
				completeReturn.setAffiliatedUniversity(model.getAffiliatedUniversity());
				setMotherName(relationShipMap, model);
				setCurrentPeriodRecords(currentPeriodRecordMap, model, null);
				setPreviousPeriodRecords(previousPeriodRecordMap, model);
				getCourseStudentCountMap(coursePassCountMap, model);

				model.setSubTypeMaxMarksTotal(studentMaxMarksMap.get(model.getEvalutionPlanId()));
				model.setSubTypeMinMarksTotal(studentMinMarksMap.get(model.getEvalutionPlanId()));
				// Credit grade point is grade point times obtained credits, e.g. 8 × 4 = 32. It is
				// null if either value is missing.
				model.setCourseCreditGradePoint((model.getGradePointObtained() != null && model.getObtainedCredits() !=null) ?
						model.getGradePointObtained().doubleValue() * model.getObtainedCredits() :null );
				Double courseGraceMarks = graceMarksMap.get(model.getAdmissionId() + "-" + model.getCourseVariantId());
				// Any grace marks on a course mark that row's period status as PASS.
				if (courseGraceMarks != null) {
					model.setCourseGraceMarks(graceMarksMap.get(model.getAdmissionId() + "-" + model.getCourseVariantId()));
					// Set course pass status
					model.setPeriodStatus(ExamResultStatusEnum.PASS.getCodeValue());
					String key = String.valueOf(model.getAdmissionId());
					String secondKey = model.getAdmissionId() + "-" + model.getCourseVariantId();

					// The admission key holds the student's running grace total and the
					// "admission-courseVariant" key holds each course's grace. The second key
					// stops a repeated row for the same course variant from adding twice. For
					// example, grace of 2 on variant 7 and 3 on variant 9 totals 5, and another
					// row for variant 7 leaves it at 5.
					if (totalGraceMarks.containsKey(key) && !totalGraceMarks.containsKey(secondKey)) {
						totalGraceMarks.put(key, totalGraceMarks.get(key) + courseGraceMarks);
						totalGraceMarks.put(secondKey, courseGraceMarks);
					} else {

						if (!totalGraceMarks.containsKey(key)) {
							totalGraceMarks.put(key, courseGraceMarks);
						}
						totalGraceMarks.put(secondKey, courseGraceMarks);
					}

				}

				// Only rows counted in promotion and not special-graded feed the course-level
				// models and the course status.
				if (Boolean.TRUE.equals(model.getWhetherConsiderInPromotion())
						&& Boolean.FALSE.equals(model.getWhetherSpecialGrade())) {
					putCourseMarksheetModelNagpur(studentMaxMarksMap, courseAndLevelMap, model, courseSet,
							completeReturn, courseGroupMap, studentMinMarksMap, courseGradeTypeMap);

					setCourseStatusNagpur(model, studentMappedInATKTMap);
				}

				// Each row becomes its own one-element child list.
				List<MarksheetStudentLevelThreeModel> list = new ArrayList<>();
				list.add(model);
				model.setMarksheetStudentLevelThreeModels(list);
				listModel.add(model);

			});

			// Insertion order from the LinkedHashMap is kept here but is re-sorted by course
			// sequence after the course group info is set.
			List<MarksheetStudentLevelThreeModel> courseMarksheetModels = new ArrayList<>(courseAndLevelMap.values());

			Map<String, String> hallTicketMap = getHallTicketNoByAdmIdsNagpur(new ArrayList<>(studentModelMap.keySet()),
					periodIdFromModel, evaluationGroupId);

			setCourseGroupInfo(courseMarksheetModels, completeReturn, courseGroupMap, versionString, courseInCGMap,
					courseSet, coursePassCountMap);

			sortListByCourseSequenceFromParameter(courseMarksheetModels);

			prepareStudentWiseModelWithCourseNagpurAutonomous(studentModelMap, studentModelList, hallTicketMap,
					studentCourseSet, courseMarksheetModels, courseInCGMap, lastThreePeriodsMap, courseGroupMap,
					graceMarksMap, studentAcademicTopicModelMap, enrolledStudentCourseMap, detainStudentMap,
					currentPeriodRecordMap, previousPeriodRecordMap, coursePassCountMap);
			// Per-course subtype total and period total including grace marks
				studentModels.stream().forEach(studentModel ->{
				// Every row of a student gets the same period total. It is the sum of that
				// student's non-null subtype marks on promotion, non-special-grade rows, plus the
				// student's grace total. For example, 40 + 35 with 5 grace gives 80.
				studentModel.setSubTypeMarksObtainedTotal(studentCourseSubTypeObtainedMarksMap.get(studentModel.getAdmissionId()+"-"+studentModel.getCourseId()));
				List<MarksheetStudentLevelThreeModel> list = studentModelMap.get(studentModel.getAdmissionId());
				studentModel.setPeriodMarksObtained(list.stream()
				.filter(model -> (model.getSubTypeMarksObtained()!=null && Boolean.TRUE.equals(model.getWhetherConsiderInPromotion())
				&& Boolean.FALSE.equals(model.getWhetherSpecialGrade())))
				.mapToDouble(MarksheetStudentLevelThreeModel::getSubTypeMarksObtained).sum());
				studentModel.setPeriodMarksObtained(studentModel.getPeriodMarksObtained()+ (totalGraceMarks !=null && totalGraceMarks.get(String.valueOf(studentModel.getAdmissionId()))!=null ? totalGraceMarks.get(String.valueOf(studentModel.getAdmissionId())) : 0D));
				});

			// Each event model's counter comes from courseGroupMap, keyed by its course group id,
			// or by its course id when it has no group.
			studentModelList.stream().forEach(model -> {
				if (model.getMarksheetEventModels() != null && !model.getMarksheetEventModels().isEmpty()) {
					model.getMarksheetEventModels().stream().forEach(
							innerModel -> innerModel
									.setCounter(courseGroupMap
											.get(innerModel.getCourseGroupId() != null ? innerModel.getCourseGroupId()
													: innerModel.getCourseId())));

				}
			});
			completeReturn.setMarksheetStudentNonPromotionalCourseModels(courseMarksheetModels);
			completeReturn.setMarksheetStudentLevelThreeModels(studentModelList);
			completeReturn.setOtherEvalPlanModels(studentModels);
			completeReturn.setExamination(evaluationGroupCode);
			completeReturn.setGradeMasterModels(gradeMasterModels);
			// The type counter is the number of distinct courses added to courseSet.
			completeReturn.setTypeCounter(courseSet.size());
			return completeReturn;
		}
		// Reached when the batch has students but no current period records.
		return new MarksheetForOtherAndAcademicBothListModel();
	}

}
