/*
 * Builds the data for a tabulation register report for one program, batch and period.
 * getTabulationRegisterModel loads each student's course rows and current-period SGPA records.
 * When the current period sequence is 8, it also attaches earlier-period records with their hall
 * tickets. It then fills lookup maps, enriches every row, totals marks and grace marks, and
 * collects the course columns. Next it groups rows per admission and passes them to
 * prepareStudentWiseModelWithCourseNagpur. That method calls setExemptionStringNagpur once per
 * student to build the remark strings and the final row list. Both methods share one set of
 * admission-course keys, which is cleared after each student.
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
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.Collectors;

import org.springframework.stereotype.Service;

/**
 * Spring registers this bean under the same string that getServiceName returns.
 */
@Service("rgiNagpurTabulationRegisterService")
public class RGINagpurTabulationRegisterServiceImpl extends RGINagpurCommonTabulationRegisterService {

	@Override
	public String getServiceName() {
		return "rgiNagpurTabulationRegisterService";
	}
	@Override
	public String getTemplateCode() {
		return "RGI_TABULATION_REGISTER_NAGPUR";
	}
	/**
	 * Returns an empty model when no student rows are found or when no current-period records
	 * exist for them; otherwise returns the filled report model.
	 */
	@Override
	public MarksheetForOtherAndAcademicBothListModel getTabulationRegisterModel(final Long programId, final Long batchId, final Long periodId,
			final Long admissionId, final String evaluationGroupCode, final Long evaluationGroupId) {
		// The admission list is first narrowed by evaluation group, and only those admissions'
		// course rows are loaded.
		final List<Long> evaluationGroupAdmissionList = this.getAdmissionListByEvaluationGroup(programId, batchId, evaluationGroupId, admissionId);
		final List<MarksheetStudentLevelThreeModel> studentModels 
			= this.getStudentModels(programId, batchId, periodId, evaluationGroupAdmissionList);
		if(studentModels.isEmpty())
			return new MarksheetForOtherAndAcademicBothListModel();
		// One student usually has several rows, so the set keeps each admission id once; the row
		// count is only an upper bound for its size.
		final Set<Long> admissionIds =  new HashSet<>(studentModels.size());
		if(!studentModels.isEmpty()) {
			studentModels.stream().forEach(stuModel -> admissionIds.add(stuModel.getAdmissionId()));	
		}
		List<TabulationSGPAModel> previousPeriodRecords;
		// lastThreePeriodsMap maps admission id to earlier-period records;
		// previousPeriodHallTicketsMap is keyed "admissionId-periodId", which matches the lookup
		// made for each record below.
		final Map<Long, List<TabulationSGPAModel>> lastThreePeriodsMap = new HashMap<>();
		final Map<Long, TabulationSGPAModel> previousPeriodRecordMap = new HashMap<>();
		final Map<String, StringBuilder> previousPeriodHallTicketsMap = new HashMap<>();
		final List<TabulationSGPAModel> currentPeriodRecords = this.getCurrentPeriodRecords(batchId, periodId, admissionId, admissionIds);
		previousPeriodRecords = null;
		if(!currentPeriodRecords.isEmpty()) {
			// The sequence is read from the first current record only, so all current records are
			// treated as having that same sequence.
			if(currentPeriodRecords.get(0).getProgramPeriodSeq() == 8) {
				// Both queries are called with the bounds 4 and 8; otherwise previousPeriodRecords
				// stays null and lastThreePeriodsMap stays empty.
				previousPeriodRecords = this.evaluationPeriodRankDAO.findAllLastThreePeriodsData(batchId, admissionId, 4, 8);
				final List<NameValueModel> previousPeriodHallTicketsList 
				= this.examinationResultDAO.findHallTicketNoByCriteria(null, programId, batchId, null, null, null, 4, 8);
				// Hall ticket values that share a key are appended with no separator, e.g. "A1"
				// then "B2" for key "12-3" give "A1B2".
				previousPeriodHallTicketsList.stream().forEach(model -> {
					if(!previousPeriodHallTicketsMap.containsKey(model.getId() + "-" + model.getSecondId())) {
						final StringBuilder builder = new StringBuilder();
						builder.append(model.getValue());
						previousPeriodHallTicketsMap.put(model.getId() + "-" + model.getSecondId(), builder);
					} else {
						previousPeriodHallTicketsMap.get(model.getId() + "-" + model.getSecondId()).append(model.getValue());
					}
				});
				// Each earlier record gets its joined hall tickets, or null if none were found,
				// and is grouped under its admission id in query order.
				previousPeriodRecords.stream().forEach(previousPeriodRecord -> {
					final StringBuilder hallTickets = previousPeriodHallTicketsMap.get(previousPeriodRecord.getAdmissionId() + "-" + previousPeriodRecord.getPeriodId());
					previousPeriodRecord.setHallTickets(hallTickets != null ? hallTickets.toString() : null);
					if(!lastThreePeriodsMap.containsKey(previousPeriodRecord.getAdmissionId())) {
						final List<TabulationSGPAModel> tabulationSGPAModels = new ArrayList<>();
						tabulationSGPAModels.add(previousPeriodRecord);
						lastThreePeriodsMap.put(previousPeriodRecord.getAdmissionId(), tabulationSGPAModels);
					} else {
						lastThreePeriodsMap.get(previousPeriodRecord.getAdmissionId()).add(previousPeriodRecord);
					}
				});
			}
			// Fills previousPeriodRecordMap, which the row loop and the per-student step both read
			// later.
			this.updatePreviousPeriodRecordsMap(batchId, admissionId, previousPeriodRecordMap, admissionIds, currentPeriodRecords);
			final MarksheetForOtherAndAcademicBothListModel completeReturn = new MarksheetForOtherAndAcademicBothListModel();
			final Map<Long, TabulationSGPAModel> currentPeriodRecordMap = new HashMap<>();
			final Map<Long, Double> studentMaxMarksMap = new HashMap<>();
			final Map<Long, Double> studentMinMarksMap = new HashMap<>();
			// Keyed "admissionId-courseId", it holds the sum of a course's sub-type marks.
			final Map<String, Double> studentCourseSubTypeObtainedMarksMap = new HashMap<>();
			final Set<String> studentCourseSet = new HashSet<>();
			final List<GradeMasterModel> gradeMasterModels = new ArrayList<>();
			// A LinkedHashMap, so course columns keep the order in which the sorted rows first
			// supply them.
			final Map<String, MarksheetStudentLevelThreeModel> courseAndLevelMap = new LinkedHashMap<>();
			final Map<Long, String> relationShipMap = new HashMap<>();
			final Map<Long, List<MarksheetStudentLevelThreeModel>> studentModelMap = new HashMap<>();

			final List<MarksheetStudentLevelThreeModel> studentModelList = new ArrayList<>();
			final StringBuilder versionString = new StringBuilder();
			final Set<Long> courseSet = new HashSet<>();
			final Map<Long, Integer> courseGroupMap = new HashMap<>();
			final Map<Long, String> courseInCGMap = new HashMap<>();

			// Holds two key forms: the plain admission id carries the student's grace total, and
			// "admissionId-courseVariantId" records which variants are already counted.
			final Map<String, Double> totalGraceMarks = new HashMap<>();
			final List<MarksheetStudentLevelThreeModel> listModel = new ArrayList<>();
			final Map<String, Set<Long>> coursePassCountMap = new HashMap<>();
			final Map<String, List<MarksheetStudentLevelThreeModel>> courseGradeTypeMap = new HashMap<>();
			// Indexes current records by admission id; a later record for the same admission
			// replaces an earlier one.
			currentPeriodRecords.stream().forEach(currentPeriodRecord -> {
				final TabulationSGPAModel model = currentPeriodRecordMap.put(currentPeriodRecord.getAdmissionId(), currentPeriodRecord);
			});	
			completeReturn.setAdmissionIds(admissionIds);
			final Set<Long> periodIds = new HashSet<>();
			periodIds.add(periodId);
			final Long periodIdFromModel = periodId;
			getRelationShipMap(batchId, admissionId, relationShipMap);
			// The min and max maps are keyed by evaluation plan id, as the row loop reads them.
			getTypeMinMaxMarksSum(batchId, periodIdFromModel, studentMaxMarksMap, studentMinMarksMap);
			// Grace marks are keyed "admissionId-courseVariantId".
			final Map<String, Double> graceMarksMap = this.examinationUtil.getMarksModeration(null, periodIdFromModel);
			final Map<String, Boolean> studentMappedInATKTMap 
			= this.examinationResultService.whetherEquivalentEventInCourse(currentPeriodRecordMap.keySet(), null, periodIds);

			// Enrolled courses are grouped by NameValueModel id, which is the admission id used
			// for lookup in setExemptionStringNagpur.
			final List<NameValueModel> enrolledStudentList = this.studentCourseEnrollmentDAO.findCourseCodeByPeriodId(periodIdFromModel);
			final Map<Long, List<NameValueModel>> enrolledStudentCourseMap =
					enrolledStudentList.stream().collect(Collectors.groupingBy(NameValueModel::getId));

			final List<NameValueModel> detetionModelList = this.examResultEventStudentsDAO.findCourseCodeByPeriodId(periodIdFromModel);
			// Keyed "admissionId-courseId"; Collectors.toMap throws IllegalStateException if two
			// entries produce the same key.
			final Map<String, String> detainStudentMap = detetionModelList.stream()
					.collect(Collectors.toMap(m -> m.getId() + "-" + m.getSecondId(),
							NameValueModel::getCode));
			// Sorting first makes courseAndLevelMap and every per-student list follow course
			// sequence order.
			this.sortListByCourseSequenceFromParameter(studentModels);
			final Map<Long, String> studentAcademicTopicModelMap = this.getStudentAcademicTopicByPeriod(periodIdFromModel);
			studentModels.stream().forEach(model -> {
				if(!studentModelMap.containsKey(model.getAdmissionId())) {
					final List<MarksheetStudentLevelThreeModel> courseModels = new ArrayList<>();
					courseModels.add(model);
					studentModelMap.put(model.getAdmissionId(), courseModels);
				} else {
					studentModelMap.get(model.getAdmissionId()).add(model);
				}
				// Rows with null sub-type marks are skipped; e.g. rows with 20 and 35 for key
				// "7-101" give 55.
				if(!studentCourseSubTypeObtainedMarksMap.containsKey(model.getAdmissionId() + "-" + model.getCourseId())
						&& model.getSubTypeMarksObtained() != null)
					studentCourseSubTypeObtainedMarksMap.put(model.getAdmissionId() + "-" + model.getCourseId(), model.getSubTypeMarksObtained());
				else if (model.getSubTypeMarksObtained() != null){
					final Double marksObtained = studentCourseSubTypeObtainedMarksMap.get(model.getAdmissionId() + "-" + model.getCourseId());
					studentCourseSubTypeObtainedMarksMap.put(model.getAdmissionId() + "-" + model.getCourseId(), marksObtained + model.getSubTypeMarksObtained());
				}
				// These header fields are overwritten on each row, so the last row's values
				// remain.
				completeReturn.setSemester(model.getPeriodName());
				completeReturn.setProgram(model.getProgram());
				completeReturn.setProgramCategory(model.getProgramGroupName());
				completeReturn.setProgramPeriodSeq(model.getProgramPeriodSeq());
				completeReturn.setBatch(model.getBatchName());
				completeReturn.setAffiliatedUniversity(model.getAffiliatedUniversity());
				this.setMotherName(relationShipMap, model);
				this.setCurrentPeriodRecords(currentPeriodRecordMap, model, null);
				this.setPreviousPeriodRecords(previousPeriodRecordMap, model);
				getCourseStudentCountMap(coursePassCountMap, model);
				// If the row's evaluation plan id has no entry, these totals are null.
				model.setSubTypeMaxMarksTotal(studentMaxMarksMap.get(model.getEvalutionPlanId()));
				model.setSubTypeMinMarksTotal(studentMinMarksMap.get(model.getEvalutionPlanId()));
				// Grade point times credits, e.g. 8 × 4 gives 32.0; the result is null if either
				// value is missing, and credits pass through floatValue.
				model.setCourseCreditGradePoint(model.getGradePointObtained() != null && model.getObtainedCredits() != null 
						? Double.valueOf(model.getGradePointObtained().doubleValue() * model.getObtainedCredits().floatValue()):null);
				final Double courseGraceMarks = graceMarksMap.get(model.getAdmissionId() + "-" + model.getCourseVariantId());
				
				// Each course variant's grace is added to the student total once. For admission 7
				// with grace 2 on variant 11 and 3 on variant 12, "7" becomes 5.0; another row for
				// variant 11 leaves the total at 5.0.
				if(courseGraceMarks != null) {
					
					model.setCourseGraceMarks(graceMarksMap.get(model.getAdmissionId() + "-" + model.getCourseVariantId()));
					model.setPeriodStatus(ExamResultStatusEnum.PASS_BY_GRACE.getCodeValue());
					final String key = String.valueOf(model.getAdmissionId());
					final String secondKey = String.valueOf(model.getAdmissionId()+"-"+model.getCourseVariantId());

					if(totalGraceMarks.containsKey(key) && !totalGraceMarks.containsKey(secondKey) ){
						totalGraceMarks.put(key, totalGraceMarks.get(key) + courseGraceMarks);
						totalGraceMarks.put(secondKey, courseGraceMarks); 
					}else {
						if(!totalGraceMarks.containsKey(key)) {
							totalGraceMarks.put(key, courseGraceMarks);
						}
						totalGraceMarks.put(secondKey, courseGraceMarks); 
					}
				}
				// Only promotion courses without a special grade become course columns and get a
				// course status.
				if(Boolean.TRUE.equals(model.getWhetherConsiderInPromotion()) 
						&& Boolean.FALSE.equals(model.getWhetherSpecialGrade())) {
					putCourseMarksheetModelNagpur(studentMaxMarksMap, courseAndLevelMap, model, courseSet, completeReturn, 
							courseGroupMap, studentMinMarksMap, courseGradeTypeMap);
					setCourseStatusNagpur(model, studentMappedInATKTMap);
				}
				
				// Each row is wrapped as its own one-element child list.
				final List<MarksheetStudentLevelThreeModel> list = new ArrayList<>();
				list.add(model);
				model.setMarksheetStudentLevelThreeModels(list);
				listModel.add(model);
			});
			final List<MarksheetStudentLevelThreeModel> courseMarksheetModels = new ArrayList<>(courseAndLevelMap.values());
			// Hall tickets come back keyed "admissionId-CURRENT" and "admissionId-OLD".
			final Map<String, String> hallTicketMap = this.getHallTicketNoByAdmIdsNagpur(new ArrayList<Long>(studentModelMap.keySet()), periodIdFromModel, evaluationGroupId);
			// The group counters and group codes passed here are read later by
			// prepareStudentWiseModelWithCourseNagpur, so this call must run before it.
			this.setCourseGroupInfo(courseMarksheetModels, completeReturn, courseGroupMap, versionString, courseInCGMap, courseSet, coursePassCountMap);
			this.sortListByCourseSequenceFromParameter(courseMarksheetModels);
			this.prepareStudentWiseModelWithCourseNagpur(studentModelMap, studentModelList, hallTicketMap, studentCourseSet, 
					courseMarksheetModels, courseInCGMap, lastThreePeriodsMap, courseGroupMap, 
					graceMarksMap, studentAcademicTopicModelMap, enrolledStudentCourseMap, detainStudentMap, currentPeriodRecordMap,
					previousPeriodRecordMap);
			// This pass runs after grouping, so each row can read totals taken over all of its
			// student's rows.
			studentModels.stream().forEach(studentModel -> {
				studentModel.setSubTypeMarksObtainedTotal(studentCourseSubTypeObtainedMarksMap.get(studentModel.getAdmissionId() + "-" + studentModel.getCourseId()));
				final List<MarksheetStudentLevelThreeModel> list = studentModelMap.get(studentModel.getAdmissionId());
				// The period total adds sub-type marks only from promotion, non-special-grade rows
				// whose marks are not null. Every row of the student gets the same value.
				studentModel.setPeriodMarksObtained(list.stream()
						.filter(model -> model.getSubTypeMarksObtained() != null && Boolean.TRUE.equals(model.getWhetherConsiderInPromotion())
						&& Boolean.FALSE.equals(model.getWhetherSpecialGrade()))
						.mapToDouble(MarksheetStudentLevelThreeModel::getSubTypeMarksObtained).sum());
				// The student's grace total is added on top, e.g. 40 + 55 marks plus 5 grace gives
				// 100.
				studentModel.setPeriodMarksObtained(studentModel.getPeriodMarksObtained() + (
						totalGraceMarks != null && totalGraceMarks.get(String.valueOf(studentModel.getAdmissionId())) != null ?
								totalGraceMarks.get(String.valueOf(studentModel.getAdmissionId())) :
									0.0)
						);
			});
			// Each event model's counter comes from courseGroupMap, keyed by course group id when
			// one is present and by course id otherwise.
			studentModelList.stream().forEach(model -> {
				if(model.getMarksheetEventModels() != null && !model.getMarksheetEventModels().isEmpty())
					model.getMarksheetEventModels().stream()
					.forEach(innerModel -> innerModel.setCounter(courseGroupMap.get(innerModel.getCourseGroupId() != null ? innerModel.getCourseGroupId() : innerModel.getCourseId())));
			});

			completeReturn.setMarksheetStudentNonPromotionalCourseModels(courseMarksheetModels);
			completeReturn.setMarksheetStudentLevelThreeModels(studentModelList);
			completeReturn.setOtherEvalPlanModels(studentModels);
			completeReturn.setExamination(evaluationGroupCode);
			completeReturn.setGradeMasterModels(gradeMasterModels);
			// The type counter is the number of distinct course ids that
			// putCourseMarksheetModelNagpur collected.
			completeReturn.setTypeCounter(courseSet.size());
			return completeReturn;
		} else {
			return new MarksheetForOtherAndAcademicBothListModel();
		}
	}


	/**
	 * Students are handled in the key-set order of studentModelMap, a HashMap, and their position
	 * numbers follow that order.
	 */
	void prepareStudentWiseModelWithCourseNagpur(final Map<Long, List<MarksheetStudentLevelThreeModel>> studentModelMap,
			final List<MarksheetStudentLevelThreeModel> studentModelList, final Map<String, String> hallTicketMap, 
			final Set<String> admCourseSet, final List<MarksheetStudentLevelThreeModel> courseMarksheetModels, 
			final Map<Long, String> courseInCGMap, final Map<Long, List<TabulationSGPAModel>> previousRecordModelMap,
			final Map<Long, Integer> courseGroupMap, final Map<String, Double> graceMarksMap,
			final Map<Long, String> studentAcademicTopicModelMap, final Map<Long,List<NameValueModel>> enrolledStudentCourseMap,
			final Map<String, String> detainStudentMap, final Map<Long, TabulationSGPAModel> currentPeriodRecordMap,
			final Map<Long, TabulationSGPAModel> previousPeriodRecordMap) {
		// This list grows by one id per processed student and is read inside
		// setExemptionStringNagpur; with 11 earlier students, subListCount is 11/5 = 2.
		final List<Long> admissionIds = new ArrayList<>();
		studentModelMap.keySet().stream().forEach(key -> {
			final List<MarksheetStudentLevelThreeModel> list = studentModelMap.get(key);
			// The summary row is taken from the list before it is re-sorted, and it receives the
			// student-level results.
			final MarksheetStudentLevelThreeModel marksheetStudentLevelThreeModel = list.get(0);
			this.sortListByCourseSequenceFromParameter(list);
			marksheetStudentLevelThreeModel.setMarksheetEventModels(setExemptionStringNagpur(admCourseSet, list, 
					marksheetStudentLevelThreeModel, courseMarksheetModels, courseInCGMap, courseGroupMap, graceMarksMap,
					studentAcademicTopicModelMap, detainStudentMap, enrolledStudentCourseMap, admissionIds,
					currentPeriodRecordMap, previousPeriodRecordMap, key));
			marksheetStudentLevelThreeModel.setHallTicketNumber(hallTicketMap.get(marksheetStudentLevelThreeModel.getAdmissionId() + "-" + "CURRENT"));
			marksheetStudentLevelThreeModel.setOldHallTicketNumbers(hallTicketMap.get(marksheetStudentLevelThreeModel.getAdmissionId() + "-" + "OLD"));
			marksheetStudentLevelThreeModel.setTabulationModelList(previousRecordModelMap.get(marksheetStudentLevelThreeModel.getAdmissionId()));
			admissionIds.add(key);

			if(!list.isEmpty()) {
				// The last row of the list also carries the current hall ticket number.
				list.get(list.size()-1).setHallTicketNumber(hallTicketMap.get(marksheetStudentLevelThreeModel.getAdmissionId() + "-" + "CURRENT"));
			}
			studentModelList.add(marksheetStudentLevelThreeModel);
			// The counter is the student's 1-based position in the output list.
			marksheetStudentLevelThreeModel.setCounter(studentModelList.size());
		});
	}
	/**
	 * Each row falls into one of three branches: rows not counted in promotion give the event
	 * grade; special-grade rows give the grade type and detain codes; all other rows are regular
	 * courses. The caller's set stops a course with several sub-type rows from being counted
	 * twice, and it is cleared before returning.
	 */
	private List<MarksheetStudentLevelThreeModel> setExemptionStringNagpur(final Set<String> admCourseSet, final List<MarksheetStudentLevelThreeModel> list, 
			final MarksheetStudentLevelThreeModel marksheetStudentLevelThreeModel, final List<MarksheetStudentLevelThreeModel> courseMarksheetModels, final Map<Long, String> courseInCGMap,
			final Map<Long, Integer> courseGroupMap, final Map<String, Double> graceMarksMap, final Map<Long, String> studentAcademicTopicModelMap,
			final Map<String, String> detainStudentMap, final Map<Long, List<NameValueModel>> enrolledStudentCourseMap,
			final List<Long> admissionIds, final Map<Long, TabulationSGPAModel> currentPeriodRecordMap, 
			final Map<Long, TabulationSGPAModel> previousPeriodRecordMap, final Long admissionId) {
		// builder gathers the counters of rows whose status is "XMF"; the other two builders
		// gather paper codes for "#" rows and for detained courses.
		final StringBuilder builder = new StringBuilder();
		final StringBuilder failCourseString = new StringBuilder();
		final StringBuilder detainCourseString = new StringBuilder();
		final Set<Long> absentCourses = new HashSet<>();
		StringBuilder onlyEnrolledCourses = new StringBuilder();
		// Keyed "courseId-subTypeId"; a repeated key replaces the value but keeps its first
		// position.
		final Map<String, MarksheetStudentLevelThreeModel> modelMap = new LinkedHashMap<>();
		list.forEach(model -> {
			model.setSubListCount(admissionIds.size()/5);
			if(Boolean.FALSE.equals(model.getWhetherConsiderInPromotion())) {
				marksheetStudentLevelThreeModel.setEventGrade(model.getGrade());
			} else if(Boolean.TRUE.equals(model.getWhetherSpecialGrade())) {
				marksheetStudentLevelThreeModel.setCourseGradeType(model.getGrade());
				marksheetStudentLevelThreeModel.setCourseName(model.getPaperCode());
				// A detained course is added only on its first row, because every row marks its
				// admission-course pair as seen.
				if(detainStudentMap.containsKey(model.getAdmissionId() + "-" + model.getCourseId())
						&& !admCourseSet.contains(model.getAdmissionId() + "-" + model.getCourseId())) {
					if(detainCourseString.length()==0) {
						detainCourseString.append(model.getPaperCode());
					} else {
						detainCourseString.append(", "+model.getPaperCode());
					}
				}
			} else {
				// Only the first row of each admission-course pair sets the counter and extends
				// the status strings.
				if(!admCourseSet.contains(model.getAdmissionId() + "-" + model.getCourseId())) {
					marksheetStudentLevelThreeModel.setSubTypeCounter(courseGroupMap.get(model.getCourseGroupId() != null ? model.getCourseGroupId() : model.getCourseId()));
					if("XMF".equals(model.getCourseExamStatus())) {
						if(builder.length()==0) {
							builder.append(marksheetStudentLevelThreeModel.getSubTypeCounter());
						}else {
							builder.append(", "+marksheetStudentLevelThreeModel.getSubTypeCounter());
						}
					}

					if("#".equals(model.getCourseExamStatus())) {
						if(failCourseString.length()==0) {
							failCourseString.append(model.getPaperCode());
						}else {
							failCourseString.append(", "+model.getPaperCode());
						}
					}

					// Each regular row gets the fail string as built so far; e.g. after P1 and P2
					// are marked "#", the second row carries "P1, P2".
					if(failCourseString.length()==0) {
						model.setSubTypeConName(null);
					} else {
						model.setSubTypeConName(failCourseString.toString());
					}
					if(detainCourseString.length()==0) {
						model.setSubTypeNameForSorting(null);
					} else {
						model.setSubTypeNameForSorting(detainCourseString.toString());
					}
				}
				admCourseSet.add(model.getAdmissionId() + "-" + model.getCourseId());
				// Absent courses are collected by course id, so several absent sub-type rows of
				// one course count once.
				if(ExamResultStatusEnum.ABSENT.toCodeName().equals(model.getSubTypeAbsentDashStatus()))
					absentCourses.add(model.getCourseId());
				model.setCounter(courseGroupMap.get(model.getCourseGroupId() != null ? model.getCourseGroupId() : model.getCourseId()));
				modelMap.put(model.getCourseId() + "-" + model.getSubTypeId(), model);
				// For each regular row whose course has a group code, "groupCode-paperCode" is
				// appended to the tree node, separated by commas.
				final String courseGroupCode = courseInCGMap.get(model.getCourseId());
				if(courseGroupCode != null) {
					if(marksheetStudentLevelThreeModel.getTreeNode() == null)
						marksheetStudentLevelThreeModel.setTreeNode(courseGroupCode + "-" + model.getPaperCode());
					else
						marksheetStudentLevelThreeModel.setTreeNode(marksheetStudentLevelThreeModel.getTreeNode() + ", " + courseGroupCode + "-" + model.getPaperCode());
				}
				// Any grace on a regular course sets the summary row's period status to
				// PASS_BY_GRACE.
				final Double courseGraceMarks = graceMarksMap.get(model.getAdmissionId() + "-" + model.getCourseVariantId());
				if(courseGraceMarks != null)
					marksheetStudentLevelThreeModel.setPeriodStatus(ExamResultStatusEnum.PASS_BY_GRACE.getCodeValue());
			}
			// Every row, in every branch, marks its pair as seen, so the enrolled-course check and
			// the absent count below include all branches.
			admCourseSet.add(model.getAdmissionId() + "-" + model.getCourseId());
		});
		// Enrolled courses that have no row for this student are joined with ", ", using the same
		// "admissionId-courseId" key form.
		List<NameValueModel> enrolledCoursesList = enrolledStudentCourseMap.get(marksheetStudentLevelThreeModel.getAdmissionId());
		if(enrolledCoursesList != null) {
			enrolledCoursesList.stream()
			.forEach(enrolledCourseModel -> {
				if(!admCourseSet.contains(enrolledCourseModel.getId() + "-" + enrolledCourseModel.getSecondId())) {
					if(onlyEnrolledCourses.length()==0)
						onlyEnrolledCourses.append(enrolledCourseModel.getCode());
					else
						onlyEnrolledCourses.append(", "+enrolledCourseModel.getCode());
				}
			});
		} else {
			enrolledCoursesList = new ArrayList<>();
		}
		Integer courseCountDifference = enrolledCoursesList.size() - admCourseSet.size();
		if(courseCountDifference < 0)
			courseCountDifference = 0;
		else {
			courseCountDifference = 1;
		}
		marksheetStudentLevelThreeModel.setGenericRemark(studentAcademicTopicModelMap.get(marksheetStudentLevelThreeModel.getAdmissionId()));
		// The ABSENT status is set only when the number of absent course ids equals the number of
		// seen pairs; pairs from non-promotion and special-grade rows count as well.
		if(absentCourses.size() == admCourseSet.size())
			marksheetStudentLevelThreeModel.setPeriodStatus(ExamResultStatusEnum.ABSENT.toCodeName());
		// Both sets are cleared because the admission-course set belongs to the caller and is
		// reused for the next student.
		absentCourses.clear();
		admCourseSet.clear();
		if(builder.length()==0) {
			marksheetStudentLevelThreeModel.setLevelName(null);
		} else {
			marksheetStudentLevelThreeModel.setLevelName(builder.toString());
		}
		// Rows not counted in promotion sort first, so the last element, which takes the summary
		// strings, is a promotion row whenever one exists. A null flag makes Boolean.compare throw
		// NullPointerException.
		list.sort((obj1, obj2) -> Boolean.compare(obj1.getWhetherConsiderInPromotion(), obj2.getWhetherConsiderInPromotion()));
		if(!list.isEmpty()) {
			if(onlyEnrolledCourses.length()==0)
				list.get(list.size()-1).setPlanNameForSorting(null);
			else
				list.get(list.size()-1).setPlanNameForSorting(onlyEnrolledCourses.toString());
			if(failCourseString.length()==0)
				list.get(list.size()-1).setSubTypeConName(null);
			else
				list.get(list.size()-1).setSubTypeConName(failCourseString.toString());
			if(detainCourseString.length()==0)
				list.get(list.size()-1).setSubTypeNameForSorting(null);
			else
				list.get(list.size()-1).setSubTypeNameForSorting(detainCourseString.toString());
		}
		// The returned list comes from createNewListWithEmptyModels, which gets the report's
		// course columns and this student's modelMap; the new counter passes the value 0.
		final AtomicInteger courseDiffCounter = new AtomicInteger();
		return createNewListWithEmptyModels(courseMarksheetModels, modelMap, null, currentPeriodRecordMap, previousPeriodRecordMap,
				admissionId, list, courseDiffCounter.intValue());
	}
}
