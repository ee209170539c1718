/*
 * Supplies the shared steps that RGI tabulation register services use to build per-student
 * marksheet rows. Period SGPA/CGPA records, admission ids, hall ticket numbers, mother and father
 * names, and method min/max sums are first loaded from DAOs into maps that the caller owns. Other
 * methods then copy values from those maps onto MarksheetStudentLevelThreeModel rows or add
 * running totals to a MarksheetForOtherAndAcademicBothListModel. The order of calls matters: a map
 * must be filled before the methods that read it run, updatePreviousPeriodRecordsMap needs the
 * list from getCurrentPeriodRecords, and counters from sortedListCounter must exist before
 * sortListByCounter.
 */
package in.oblaro.academia.server.tr.service.impl;

import in.oblaro.academia.common.enumeration.ExamResultStatusEnum;
import in.oblaro.academia.common.enumeration.Relationship;
import in.oblaro.academia.server.dao.CourseDAO;
import in.oblaro.academia.server.dao.CourseVariantMethodMappingDAO;
import in.oblaro.academia.server.dao.CourseVariantTypeMappingDAO;
import in.oblaro.academia.server.dao.EvaluationPeriodRankDAO;
import in.oblaro.academia.server.dao.EvaluationPlanLevelTwoRankDAO;
import in.oblaro.academia.server.dao.EvaluationSequenceRankDAO;
import in.oblaro.academia.server.dao.ExamResultEventStudentsDAO;
import in.oblaro.academia.server.dao.ExaminationResultDAO;
import in.oblaro.academia.server.dao.GradeDAO;
import in.oblaro.academia.server.dao.ProgramBatchStudentDAO;
import in.oblaro.academia.server.dao.StudentAcademicTopicsDAO;
import in.oblaro.academia.server.dao.StudentCourseEnrollmentDAO;
import in.oblaro.academia.server.entity.Grade;
import in.oblaro.academia.server.model.GradeMasterModel;
import in.oblaro.academia.server.model.MarksheetForOtherAndAcademicBothListModel;
import in.oblaro.academia.server.model.MarksheetStudentLevelThreeModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.StudentAcademicTopicModel;
import in.oblaro.academia.server.model.StudentRelationshipModel;
import in.oblaro.academia.server.model.TabulationSGPAModel;
import in.oblaro.academia.server.service.BatchService;
import in.oblaro.academia.server.service.CourseService;
import in.oblaro.academia.server.service.EvaluationGroupService;
import in.oblaro.academia.server.service.ExaminationResultService;
import in.oblaro.academia.server.service.GroupBatchSeatTypeService;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.ExaminationUtil;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

/**
 * Common helper methods shared by the RGI tabulation register services.
 */
@Service("rgiCommonTabulationRegisterService")
public abstract class RGICommonTabulationRegisterService extends CommonTabulationRegisterService {

	@Autowired
	@Lazy
	EvaluationPlanLevelTwoRankDAO evaluationPlanLevelTwoRankDAO;

	@Autowired
	@Lazy
	ProgramBatchStudentDAO programBatchStudentDAO;

	@Autowired
	@Lazy
	EvaluationPeriodRankDAO evaluationPeriodRankDAO;

	@Autowired
	@Lazy
	GradeDAO gradeDAO;

	/**
	 * Used only to copy Grade entities into GradeMasterModel instances in
	 * createGradeMasterListSaiKhedaAndAutonomousNew.
	 */
	@Autowired
	@Lazy
	DozerBeanMapper mapper;

	@Autowired
	@Lazy
	ExaminationResultDAO examinationResultDAO;

	@Autowired
	@Lazy
	ExaminationResultService examinationResultService;

	@Autowired
	@Lazy
	StudentAcademicTopicsDAO studentAcademicTopicsDAO;

	@Autowired
	@Lazy
	EvaluationSequenceRankDAO evaluationSequenceRankDAO;

	@Autowired
	@Lazy
	CourseVariantMethodMappingDAO courseVariantMethodMappingDAO;

	@Autowired
	@Lazy
	CourseDAO courseDAO;

	@Autowired
	@Lazy
	CourseService courseService;

	@Autowired
	@Lazy
	ExaminationUtil examinationUtil;

	@Autowired
	@Lazy
	EvaluationGroupService evaluationGroupService;

	@Autowired
	@Lazy
	StudentCourseEnrollmentDAO studentCourseEnrollmentDAO;

	@Autowired
	@Lazy
	ExamResultEventStudentsDAO examResultEventStudentsDAO;

	@Autowired
	@Lazy
	CourseVariantTypeMappingDAO courseVariantTypeMappingDAO;

	@Autowired
	@Lazy
	GroupBatchSeatTypeService groupBatchSeatTypeService;

	@Autowired
	@Lazy
	BatchService batchService;

	/**
	 * This method is use to find the list of current period model.
	 * 
	 * @param batchId
	 * @param periodId
	 * @param admissionId
	 * @param admissionIds
	 * @return
	 */
	List<TabulationSGPAModel> getCurrentPeriodRecords(final Long batchId, final Long periodId, final Long admissionId,
			final Set<Long> admissionIds) {
		// Selects by period id, and leaves null the slot that updatePreviousPeriodRecordsMap fills
		// with a period sequence. The admission id set is copied into a new ArrayList because the
		// DAO takes a List.
		return evaluationPeriodRankDAO.findAllSGPAData(periodId, batchId, admissionId, null,
				new ArrayList<>(admissionIds));
	}

	/**
	 * This method is use to set all previous period records into map.
	 * 
	 * @param batchId
	 * @param admissionId
	 * @param previousPeriodRecordMap
	 * @param admissionIds
	 * @param currentPeriodRecords
	 */
	void updatePreviousPeriodRecordsMap(final Long batchId, final Long admissionId,
			final Map<Long, TabulationSGPAModel> previousPeriodRecordMap, final Set<Long> admissionIds,
			final List<TabulationSGPAModel> currentPeriodRecords) {
		// The current period records must not be empty, or get(0) throws
		// IndexOutOfBoundsException. The period id is passed as null and the first record's
		// program period sequence minus one selects the earlier period, for every admission. For
		// example, sequence 3 queries sequence 2.
		final List<TabulationSGPAModel> previousPeriodRecords = evaluationPeriodRankDAO.findAllSGPAData(null, batchId,
				admissionId, currentPeriodRecords.get(0).getProgramPeriodSeq().intValue() - 1,
				new ArrayList<>(admissionIds));
		// Records are keyed by admission id. If the query returns several rows for one admission,
		// the last one replaces the earlier ones, and the replaced value returned by put is not
		// used.
		previousPeriodRecords.stream().forEach(previousPeriodRecord -> {
			final TabulationSGPAModel model = previousPeriodRecordMap.put(previousPeriodRecord.getAdmissionId(),
					previousPeriodRecord);
		});
	}

	/**
	 * This method is use to set all the evaluation groups admission list.
	 * 
	 * @param programId
	 * @param batchId
	 * @param evaluationGroupId
	 * @param admissionId
	 * @return
	 */
	List<Long> getAdmissionListByEvaluationGroup(final Long programId, final Long batchId,
			final Long evaluationGroupId, final Long admissionId) {
		// The list stays empty when both the evaluation group id and the admission id are null.
		List<Long> evaluationGroupAdmissionList = new ArrayList<>(0);
		if (evaluationGroupId != null) {
			// With a group given, the admission id passed here narrows the query rather than being
			// added directly.
			final List<NameValueModel> groupList = examinationResultDAO.findAllAssessmentGroupMarksheetByCriteria(
					evaluationGroupId, programId, batchId, admissionId);
			if (groupList != null && !groupList.isEmpty()) {
				// Only rows whose second value is not blank are kept, and each kept row
				// contributes its id as an admission id.
				evaluationGroupAdmissionList = groupList.stream()
						.filter(model -> StringUtils.isNotBlank(model.getSecondValue())).map(NameValueModel::getId)
						.collect(Collectors.toList());
			}
		} else if (admissionId != null) {
			// Without a group, the result is just the single admission id.
			evaluationGroupAdmissionList.add(admissionId);
		}
		return evaluationGroupAdmissionList;
	}

	/**
	 * This method is use to sort list of student's model by custom field.
	 * 
	 * @param studentModels
	 */
	@Deprecated
	void sortListByCustomField(final List<MarksheetStudentLevelThreeModel> studentModels) {
		// Rows with a custom field sort before rows without one. Two rows with custom fields
		// compare on the trimmed text "customField paperCode", so "A 10" sorts before "B 01". If
		// the paper code is null, the text contains "null".
		studentModels.sort((object1, object2) -> {
			final String obj1 = object1.getCourseCustomField() + " " + object1.getPaperCode();
			final String obj2 = object2.getCourseCustomField() + " " + object2.getPaperCode();
			if (object1.getCourseCustomField() != null && object2.getCourseCustomField() == null) {
				return -1;
			} else if (object1.getCourseCustomField() == null && object2.getCourseCustomField() != null) {
				return 1;
			} else if (object1.getCourseCustomField() != null && object2.getCourseCustomField() != null) {
				return obj1.trim().compareTo(obj2.trim());
			}
			// Two rows that both lack a custom field compare as equal, and List.sort is stable, so
			// they keep their existing order.
			return 0;
		});
	}

	/**
	 * This method is use to sort list of student's model by sub list count,
	 * nulls last.
	 * 
	 * @param studentModels
	 */
	void sortListByCourseSequenceFromParameter(final List<MarksheetStudentLevelThreeModel> studentModels) {
		// Sorts ascending by sub list count, and rows with a null count move to the end.
		studentModels.sort(Comparator.comparing(MarksheetStudentLevelThreeModel::getSubListCount,
				Comparator.nullsLast(Comparator.naturalOrder())));
	}

	/**
	 * This method is use to sort grade list
	 * by course sequence, nulls last.
	 * 
	 * @param gradeMasterModel
	 */
	void sortGradeListByCourseSequenceFromParameter(final List<GradeMasterModel> gradeMasterModel) {
		// Sorts ascending by course sequence, and grades with a null sequence move to the end.
		gradeMasterModel.sort(Comparator.comparing(GradeMasterModel::getCourseSequence,
				Comparator.nullsLast(Comparator.naturalOrder())));
	}

	/**
	 * This method is use to sort list of student's model by course counter.
	 * 
	 * @param studentModels
	 */
	void sortListByCounter(final List<MarksheetStudentLevelThreeModel> studentModels) {
		// Natural order with no null handling, so every row needs a counter first, for example
		// from sortedListCounter. A null counter throws NullPointerException during the sort.
		studentModels.sort(Comparator.comparing(MarksheetStudentLevelThreeModel::getCounter));
	}

	/**
	 * This method is use to add mothername data in studentModel.
	 * 
	 * @param relationShipMap
	 * @param studentModel
	 */
	void setMotherName(final Map<Long, String> relationShipMap, final MarksheetStudentLevelThreeModel studentModel) {
		// With an empty map the row is left as it is. Otherwise a student missing from the map
		// gets a null mother name. The map is expected to be filled by getRelationShipMap.
		if (!relationShipMap.isEmpty()) {
			studentModel.setMotherName(relationShipMap.get(studentModel.getStudentId()));
		}
	}

	/**
	 * This method is use to add the student's father & mother name data in
	 * studentModel.
	 * 
	 * @param relationShipMap
	 * @param studentModel
	 */
	void setRelationShip(final Map<String, String> relationShipMap, final MarksheetStudentLevelThreeModel studentModel) {
		if (!relationShipMap.isEmpty()) {
			// Keys are the student id, a hyphen and the Relationship constant's string form. A
			// name is written only when present, so an existing mother or father name is not
			// cleared.
			if (relationShipMap != null && relationShipMap.get(studentModel.getStudentId() + "-" + Relationship.MOTHER) != null)
				studentModel.setMotherName(relationShipMap.get(studentModel.getStudentId() + "-" + Relationship.MOTHER));
			if (relationShipMap != null && relationShipMap.get(studentModel.getStudentId() + "-" + Relationship.FATHER) != null)
				studentModel.setFatherName(relationShipMap.get(studentModel.getStudentId() + "-" + Relationship.FATHER));
		}
	}

	/**
	 * This method is use to get the mother name details.
	 * 
	 * @param batchId
	 * @param admissionId
	 * @param relationShipMap
	 */
	void getRelationShipMap(final Long batchId, final Long admissionId, final Map<Long, String> relationShipMap) {
		// Fills the caller's map and returns nothing. Only MOTHER relationships are stored, keyed
		// by the relationship model's id, with just the related person's first name; if an id
		// repeats, the last name wins.
		final List<StudentRelationshipModel> studentRelationshipModelList = programBatchStudentDAO
				.findAllRelationshipByBatchId(batchId, admissionId);
		studentRelationshipModelList.stream().forEach(studentRelationshipModel -> {
			if (Relationship.MOTHER.equals(studentRelationshipModel.getStudentRelationship())) {
				relationShipMap.put(studentRelationshipModel.getId(),
						studentRelationshipModel.getRelatedPersonFirstName());
			}
		});
	}

	/**
	 * This method is use to find the summation of all the method for max and min
	 * marks.
	 * 
	 * @param batchId
	 * @param periodId
	 * @param studentMaxMarksMap
	 * @param studentMinMarksMap
	 */
	void getMethodMinMaxMarksSum(final Long batchId, final Long periodId,
			final Map<Long, Double> studentMaxMarksMap, final Map<Long, Double> studentMinMarksMap) {
		// Each row gives an id, with the maximum sum in its code and the minimum sum in its value.
		// Both are parsed with Double.valueOf, which throws on non-numeric text.
		// createCourseMarksheetModel reads these maps by evaluation plan id.
		final List<NameValueModel> nameValueModels = courseVariantMethodMappingDAO.findSumOfAllMethodMinMax(periodId,
				batchId);
		nameValueModels.stream().forEach(nameValueModel -> {
			studentMaxMarksMap.put(nameValueModel.getId(), Double.valueOf(nameValueModel.getCode()));
			studentMinMarksMap.put(nameValueModel.getId(), Double.valueOf(nameValueModel.getValue()));
		});
	}

	/**
	 * This method is use to get the all academic topics of period.
	 * 
	 * @param periodId
	 * @return
	 */
	Map<Long, String> getStudentAcademicTopicByPeriod(final Long periodId) {
		// Loads the topics of every batch in the period. Collectors.toMap throws
		// IllegalStateException if two topics share a batch id, and NullPointerException if a
		// description is null.
		final List<StudentAcademicTopicModel> studentAcademicTopicModels = studentAcademicTopicsDAO
				.findDescriptionByIds(null, periodId, null, null, null);
		return studentAcademicTopicModels.stream()
				.collect(Collectors.toMap(StudentAcademicTopicModel::getBatchId, StudentAcademicTopicModel::getDescription));
	}

	/**
	 * This method is use to get the map for course pass and count.
	 * 
	 * @param coursePassCountMap
	 * @param model
	 */
	void getCourseStudentCountMap(final Map<String, Set<Long>> coursePassCountMap,
			final MarksheetStudentLevelThreeModel model) {
		// Keys are the course id (all students) and "courseId-STATUS" (students per exam status).
		if (!coursePassCountMap.containsKey(model.getCourseId().toString())) {
			// First row seen for this course: start the course's set of all admissions. Sets keep
			// each admission once, so repeated rows for one student don't inflate the count.
			final Set<Long> admissionIdSet = new HashSet<>();
			admissionIdSet.add(model.getAdmissionId());
			coursePassCountMap.put(model.getCourseId().toString(), admissionIdSet);
			// Status is compared to the enum code names ignoring case. Non-special PASS and FAIL
			// get their own status sets here. A null special-grade flag is neither TRUE nor FALSE,
			// so such a row records no PASS or FAIL.
			if (ExamResultStatusEnum.PASS.toCodeName().equalsIgnoreCase(model.getCourseExamStatus())
					&& Boolean.FALSE.equals(model.getWhetherSpecialGrade())) {
				final Set<Long> passAdmissionIdSet = new HashSet<>();
				passAdmissionIdSet.add(model.getAdmissionId());
				coursePassCountMap.put(model.getCourseId() + "-" + ExamResultStatusEnum.PASS.toCodeName(),
						passAdmissionIdSet);
			}
			if (ExamResultStatusEnum.FAIL.toCodeName().equalsIgnoreCase(model.getCourseExamStatus())
					&& Boolean.FALSE.equals(model.getWhetherSpecialGrade())) {
				final Set<Long> passAdmissionIdSet = new HashSet<>();
				passAdmissionIdSet.add(model.getAdmissionId());
				coursePassCountMap.put(model.getCourseId() + "-" + ExamResultStatusEnum.FAIL.toCodeName(),
						passAdmissionIdSet);
			}
			// ABSENT is recorded whatever the special-grade flag is.
			if (ExamResultStatusEnum.ABSENT.toCodeName().equalsIgnoreCase(model.getCourseExamStatus())) {
				final Set<Long> passAdmissionIdSet = new HashSet<>();
				passAdmissionIdSet.add(model.getAdmissionId());
				coursePassCountMap.put(model.getCourseId() + "-" + ExamResultStatusEnum.ABSENT.toCodeName(),
						passAdmissionIdSet);
			}
			// Special-grade rows record PASS or FAIL under the same keys as normal rows, so both
			// kinds are counted together per course. For example, admission 11 passing course 7
			// and admission 12 passing it with a special grade both end up in the set under "7-"
			// plus the PASS code name.
			if (Boolean.TRUE.equals(model.getWhetherSpecialGrade())) {
				if (ExamResultStatusEnum.PASS.toCodeName().equalsIgnoreCase(model.getCourseExamStatus())) {
					final Set<Long> passAdmissionIdSet = new HashSet<>();
					passAdmissionIdSet.add(model.getAdmissionId());
					coursePassCountMap.put(model.getCourseId() + "-" + ExamResultStatusEnum.PASS.toCodeName(),
							passAdmissionIdSet);
				}
				if (ExamResultStatusEnum.FAIL.toCodeName().equalsIgnoreCase(model.getCourseExamStatus())) {
					final Set<Long> passAdmissionIdSet = new HashSet<>();
					passAdmissionIdSet.add(model.getAdmissionId());
					coursePassCountMap.put(model.getCourseId() + "-" + ExamResultStatusEnum.FAIL.toCodeName(),
							passAdmissionIdSet);
				}
			}
		} else {
			// Course already seen: add the admission to the course total, then to the set for its
			// status.
			coursePassCountMap.get(model.getCourseId().toString()).add(model.getAdmissionId());
			if (ExamResultStatusEnum.PASS.toCodeName().equalsIgnoreCase(model.getCourseExamStatus())
					&& Boolean.FALSE.equals(model.getWhetherSpecialGrade())) {
				// The lookup key uses the status text as stored on the model, while put and get
				// use the enum code name. An existing set is reused only when the two match in
				// case; otherwise put starts a new set that replaces the old one.
				if (!coursePassCountMap.containsKey(model.getCourseId() + "-" + model.getCourseExamStatus())) {
					final Set<Long> passAdmissionIdSet = new HashSet<>();
					passAdmissionIdSet.add(model.getAdmissionId());
					coursePassCountMap.put(model.getCourseId() + "-" + ExamResultStatusEnum.PASS.toCodeName(),
							passAdmissionIdSet);
				} else {
					coursePassCountMap.get(model.getCourseId() + "-" + ExamResultStatusEnum.PASS.toCodeName())
							.add(model.getAdmissionId());
				}
			} else if (Boolean.TRUE.equals(model.getWhetherSpecialGrade())) {
				// Special-grade rows check PASS, FAIL and ABSENT separately. Unlike the
				// first-sighting branch, this branch also records special-grade ABSENT rows under
				// the ABSENT key.
				if (ExamResultStatusEnum.PASS.toCodeName().equalsIgnoreCase(model.getCourseExamStatus())) {
					if (!coursePassCountMap.containsKey(
							model.getCourseId() + "-" + model.getCourseExamStatus().toUpperCase())) {
						final Set<Long> passAdmissionIdSet = new HashSet<>();
						passAdmissionIdSet.add(model.getAdmissionId());
						coursePassCountMap.put(model.getCourseId() + "-" + ExamResultStatusEnum.PASS.toCodeName(),
								passAdmissionIdSet);
					} else {
						coursePassCountMap.get(model.getCourseId() + "-" + ExamResultStatusEnum.PASS.toCodeName())
								.add(model.getAdmissionId());
					}
				}
				if (ExamResultStatusEnum.FAIL.toCodeName().equalsIgnoreCase(model.getCourseExamStatus())) {
					// The extra null check in the else branch means that if the key exists but
					// holds null, the admission is silently skipped.
					if (!coursePassCountMap.containsKey(model.getCourseId() + "-" + model.getCourseExamStatus())) {
						final Set<Long> passAdmissionIdSet = new HashSet<>();
						passAdmissionIdSet.add(model.getAdmissionId());
						coursePassCountMap.put(model.getCourseId() + "-" + ExamResultStatusEnum.FAIL.toCodeName(),
								passAdmissionIdSet);
					} else if (coursePassCountMap
							.get(model.getCourseId() + "-" + ExamResultStatusEnum.FAIL.toCodeName()) != null) {
						coursePassCountMap.get(model.getCourseId() + "-" + ExamResultStatusEnum.FAIL.toCodeName())
								.add(model.getAdmissionId());
					}
				}
				if (ExamResultStatusEnum.ABSENT.toCodeName().equalsIgnoreCase(model.getCourseExamStatus())) {
					if (!coursePassCountMap.containsKey(model.getCourseId() + "-" + model.getCourseExamStatus())) {
						final Set<Long> passAdmissionIdSet = new HashSet<>();
						passAdmissionIdSet.add(model.getAdmissionId());
						coursePassCountMap.put(model.getCourseId() + "-" + ExamResultStatusEnum.ABSENT.toCodeName(),
								passAdmissionIdSet);
					} else {
						coursePassCountMap.get(model.getCourseId() + "-" + ExamResultStatusEnum.ABSENT.toCodeName())
								.add(model.getAdmissionId());
					}
				}
			} else if (ExamResultStatusEnum.FAIL.toCodeName().equals(model.getCourseExamStatus())
					&& Boolean.FALSE.equals(model.getWhetherSpecialGrade())) {
				if (!coursePassCountMap.containsKey(model.getCourseId() + "-" + model.getCourseExamStatus())) {
					final Set<Long> passAdmissionIdSet = new HashSet<>();
					passAdmissionIdSet.add(model.getAdmissionId());
					coursePassCountMap.put(model.getCourseId() + "-" + ExamResultStatusEnum.FAIL.toCodeName(),
							passAdmissionIdSet);
				} else {
					coursePassCountMap.get(model.getCourseId() + "-" + ExamResultStatusEnum.FAIL.toCodeName())
							.add(model.getAdmissionId());
				}
			} else if (ExamResultStatusEnum.ABSENT.toCodeName().equals(model.getCourseExamStatus())
					&& Boolean.FALSE.equals(model.getWhetherSpecialGrade())) {
				if (!coursePassCountMap.containsKey(model.getCourseId() + "-" + model.getCourseExamStatus())) {
					final Set<Long> passAdmissionIdSet = new HashSet<>();
					passAdmissionIdSet.add(model.getAdmissionId());
					coursePassCountMap.put(model.getCourseId() + "-" + ExamResultStatusEnum.ABSENT.toCodeName(),
							passAdmissionIdSet);
				} else {
					coursePassCountMap.get(model.getCourseId() + "-" + ExamResultStatusEnum.ABSENT.toCodeName())
							.add(model.getAdmissionId());
				}
			}
		}
	}

	/**
	 * This method is use to add the currentPeriodRecord.
	 * 
	 * @param currentPeriodRecordMap
	 * @param studentModel
	 * @param graceMarksMap
	 */
	TabulationSGPAModel setCurrentPeriodRecords(final Map<Long, TabulationSGPAModel> currentPeriodRecordMap,
			final MarksheetStudentLevelThreeModel studentModel, final Map<String, Double> graceMarksMap) {
		// Looks the record up by admission id. When none is found, the row is left unchanged and
		// null is returned, so callers can tell the two cases apart.
		final TabulationSGPAModel currentPeriodRecord = currentPeriodRecordMap.get(studentModel.getAdmissionId());
		if (currentPeriodRecord != null) {
			studentModel.setAccumulatedCreditSum(currentPeriodRecord.getAccumulatedCreditSum());
			studentModel.setAccumulatedPeriodObtainedCreditSum(currentPeriodRecord.getAccumulatedPeriodObtCreditSum());
			// Both the obtained and the plain accumulated credit-grade-point fields take the same
			// source value, getAccumulatedCreditGradePointSum.
			studentModel.setAccumulatedPeriodObtainedGradePointSum(currentPeriodRecord.getAccumulatedCreditGradePointSum());
			studentModel.setAccumulatedCGPA(currentPeriodRecord.getAccumulatedCGPA());
			studentModel.setAccumulatedPeriodCreditGradePointSum(currentPeriodRecord.getAccumulatedCreditGradePointSum());
			studentModel.setPeriodObtainedCreditSum(currentPeriodRecord.getObtainedCreditSumSGPA());
			studentModel.setPeriodCreditSum(currentPeriodRecord.getCreditSum());
			studentModel.setPeriodObtainedGradePointSum(currentPeriodRecord.getObtainedGradePointSum());
			studentModel.setSgpa(currentPeriodRecord.getSgpa());
			// Status is set through the grace check, not copied directly, unlike getPeriodData.
			updatePeriodStatus(studentModel, graceMarksMap, currentPeriodRecord);
			studentModel.setPeriodCourseCreditGradePointSum(currentPeriodRecord.getCreditGradePointSum());
		}
		return currentPeriodRecord;
	}

	/**
	 * This method is use to set SGPA status with consider the grace mark.
	 * 
	 * @param studentModel
	 * @param graceMarksMap
	 * @param currentPeriodRecord
	 */
	private void updatePeriodStatus(final MarksheetStudentLevelThreeModel studentModel,
			final Map<String, Double> graceMarksMap, final TabulationSGPAModel currentPeriodRecord) {
		// For Grace
		if (graceMarksMap != null && !graceMarksMap.isEmpty()) {
			// Grace keys are "admissionId-courseVariantId", for example "5-9". Any entry for this
			// student and course variant, even 0.0, replaces the record's status with the fixed
			// grace text.
			final Double courseGraceMarks = graceMarksMap.get(studentModel.getAdmissionId() + "-"
					+ studentModel.getCourseVariantId());
			if (courseGraceMarks != null) {
				studentModel.setPeriodStatus("Successful by Grace");
			} else {
				studentModel.setPeriodStatus(currentPeriodRecord.getStatus());
			}
		} else {
			studentModel.setPeriodStatus(currentPeriodRecord.getStatus());
		}
	}

	/**
	 * This method is use to add the previousCurrentPeriodRecord.
	 * 
	 * @param previousPeriodRecordMap
	 * @param studentModel
	 */
	void setPreviousPeriodRecords(final Map<Long, TabulationSGPAModel> previousPeriodRecordMap,
			final MarksheetStudentLevelThreeModel studentModel) {
		// Previous-period values come only from the accumulated fields of that record. Two target
		// fields both receive getAccumulatedCreditGradePointSum.
		final TabulationSGPAModel previousPeriodRecord = previousPeriodRecordMap.get(studentModel.getAdmissionId());
		if (null != previousPeriodRecord) {
			studentModel.setPreviousPeriodAccumulatedCGPA(previousPeriodRecord.getAccumulatedCGPA());
			studentModel.setPreviousPeriodObtainedCreditSum(previousPeriodRecord.getAccumulatedPeriodObtCreditSum());
			studentModel.setPreviousPeriodCreditSum(previousPeriodRecord.getAccumulatedCreditSum());
			studentModel.setPreviousPeriodObtainedGradePointSum(previousPeriodRecord.getAccumulatedCreditGradePointSum());
			studentModel.setPreviousAccumulatedPeriodObtainedGradePointSum(previousPeriodRecord.getAccumulatedCreditGradePointSum());
		}
	}

	/**
	 * This method is use to find the hall ticket details.
	 * 
	 * @param admissionIds
	 * @param periodId
	 * @param evaluationGroupId
	 * @return
	 */
	Map<Long, String> getHallTicketNoByAdmIds(final List<Long> admissionIds, final Long periodId,
			final Long evaluationGroupId) {
		// Each call builds a new map.
		final Map<Long, String> hallTicketMap = new HashMap<>();
		// Hall tickets are fetched for the given admissions across periods, and only the requested
		// period is kept below.
		final List<NameValueModel> nameValueModels = examinationResultDAO.getStudentHallTicketNo(null,
				evaluationGroupId, null, null, null, null, null, null, admissionIds, true);
		nameValueModels.stream().forEach(nameValueModel -> {
			// Rows are filtered by comparing the second id to the period id with Long.equals. A
			// row with a null second id throws NullPointerException. If an admission has several
			// tickets for the period, the last one wins.
			if (nameValueModel.getSecondId().equals(periodId)) {
				hallTicketMap.put(nameValueModel.getId(), nameValueModel.getValue());
			}
		});
		return hallTicketMap;
	}

	/**
	 * This method is use to create courseMarksheet model for each student and
	 * course.
	 * 
	 * @param studentMaxMarksMap
	 * @param studentModel
	 * @param courseMarksheetModel
	 * @param studentMinMarksMap
	 */
	void createCourseMarksheetModel(final Map<Long, Double> studentMaxMarksMap,
			final MarksheetStudentLevelThreeModel studentModel,
			final MarksheetStudentLevelThreeModel courseMarksheetModel, final Map<Long, Double> studentMinMarksMap) {
		// Copies the per-course and per-student fields from the source row onto the new course
		// row. Only the sub-type min and max totals are computed rather than copied.
		courseMarksheetModel.setPaperCode(studentModel.getPaperCode());
		courseMarksheetModel.setPaperName(studentModel.getPaperName());
		courseMarksheetModel.setCreditsOffered(studentModel.getCreditsOffered());
		courseMarksheetModel.setSubTypeGrade(studentModel.getSubTypeGrade());
		courseMarksheetModel.setTypeName(studentModel.getTypeName());
		// None of the setters that follow touch the min or max totals, so their values depend only
		// on this call.
		updateSubTypeMinMaxMarksTotal(studentMaxMarksMap, studentModel, courseMarksheetModel, studentMinMarksMap);
		courseMarksheetModel.setSubTypeName(studentModel.getSubTypeName());
		courseMarksheetModel.setWhetherConsiderInPromotion(studentModel.getWhetherConsiderInPromotion());
		courseMarksheetModel.setCourseId(studentModel.getCourseId());
		courseMarksheetModel.setCourseGroupId(studentModel.getCourseGroupId());
		courseMarksheetModel.setCourseGroupCode(studentModel.getCourseGroupCode());
		courseMarksheetModel.setCourseGroupName(studentModel.getCourseGroupName());
		courseMarksheetModel.setSubTypeId(studentModel.getSubTypeId());
		courseMarksheetModel.setSubTypeMinMarksOrGrade(studentModel.getSubTypeMinMarksOrGrade());
		courseMarksheetModel.setAcademicTermId(studentModel.getAcademicTermId());
		courseMarksheetModel.setCourseCustomField(studentModel.getCourseCustomField());
		courseMarksheetModel.setEvalutionPlanId(studentModel.getEvalutionPlanId());
		courseMarksheetModel.setAdmissionId(studentModel.getAdmissionId());
		courseMarksheetModel.setStudentName(studentModel.getStudentName());
		courseMarksheetModel.setStudentCode(studentModel.getStudentCode());
		courseMarksheetModel.setHallTicketNumber(studentModel.getHallTicketNumber());
		courseMarksheetModel.setMinProgramCredits(studentModel.getMinProgramCredits());
		courseMarksheetModel.setGradePointObtained(studentModel.getGradePointObtained());
		courseMarksheetModel.setSubListCount(studentModel.getSubListCount());
		courseMarksheetModel.setSubTypeGradeObtained(studentModel.getSubTypeGradeObtained());
		courseMarksheetModel.setTypeGradeObtained(studentModel.getTypeGradeObtained());
		courseMarksheetModel.setAdmissionCode(studentModel.getAdmissionCode());
	}

	/**
	 * This method is use to set subTypeMin & MaxMarks Total in courseMarksheetModel.
	 * 
	 * @param studentMaxMarksMap
	 * @param studentModel
	 * @param courseMarksheetModel
	 * @param studentMinMarksMap
	 */
	private void updateSubTypeMinMaxMarksTotal(final Map<Long, Double> studentMaxMarksMap,
			final MarksheetStudentLevelThreeModel studentModel,
			final MarksheetStudentLevelThreeModel courseMarksheetModel, final Map<Long, Double> studentMinMarksMap) {
		// First sets the min total from typeGradeObtained parsed as a number, or 0.0 if it is null
		// or not numeric.
		if (studentModel.getTypeGradeObtained() != null) {
			try {
				courseMarksheetModel.setSubTypeMinMarksTotal(Double.valueOf(studentModel.getTypeGradeObtained()));
			} catch (final Exception e) {
				courseMarksheetModel.setSubTypeMinMarksTotal(0.0);
			}
		} else {
			courseMarksheetModel.setSubTypeMinMarksTotal(0.0);
		}
		// Max Marks
		courseMarksheetModel.setSubTypeMaxMarksTotal(studentMaxMarksMap.get(studentModel.getEvalutionPlanId()));
		// Min Marks
		if (studentMinMarksMap != null) {
			// When a min map is given, it always replaces the parsed value, even with null for an
			// unknown plan. So the parsed value only survives when studentMinMarksMap is null.
			courseMarksheetModel.setSubTypeMinMarksTotal(studentMinMarksMap.get(studentModel.getEvalutionPlanId()));
		}
	}

	/**
	 * This method is use to sum & set the marks obtained & max marks.
	 * 
	 * @param studentModel
	 * @param completeReturn
	 */
	void setProgramMarksObtainedFrom(final MarksheetStudentLevelThreeModel studentModel,
			final MarksheetForOtherAndAcademicBothListModel completeReturn) {
		// Only rows with a type course total contribute. Each running total starts from the first
		// value when it is still null. For example, totals of 40 and 35 give 75.
		if (studentModel.getTypeCourseTotalMarks() != null) {
			completeReturn.setProgramMarksObtainedFrom(completeReturn.getProgramMarksObtainedFrom() != null
					? completeReturn.getProgramMarksObtainedFrom().doubleValue() + studentModel.getTypeCourseTotalMarks().doubleValue()
					: studentModel.getTypeCourseTotalMarks().doubleValue());
			Double maxMarks = 0.0;
			Double minMarks = 0.0;
			try {
				// The maximum is parsed from typeNameForSorting, and text that is not numeric
				// counts as 0.
				maxMarks = Double.valueOf(studentModel.getTypeNameForSorting());
			} catch (final Exception e) {
				maxMarks = 0.0;
			}
			// The template code comes from the parent service. This one template takes the minimum
			// from typeGrade, and every other template takes it from typeGradeObtained.
			if ("RGI_TABULATION_REPORT_NAGPUR_AUTONOMOUS_NEW".equalsIgnoreCase(getTemplateCode())) {
				try {
					minMarks = Double.valueOf(studentModel.getTypeGrade());
				} catch (final Exception e) {
					minMarks = 0.0;
				}
			} else {
				try {
					minMarks = Double.valueOf(studentModel.getTypeGradeObtained());
				} catch (final Exception e) {
					minMarks = 0.0;
				}
			}
			// This field use to set Max marks of all type course.
			completeReturn.setPeriodThreeMaxMarks(completeReturn.getPeriodThreeMaxMarks() != null
					? completeReturn.getPeriodThreeMaxMarks() + maxMarks : maxMarks);
			// This field use to set minMarks of all type course.
			completeReturn.setProgramMinMarks(completeReturn.getProgramMinMarks() != null
					? completeReturn.getProgramMinMarks() + minMarks : minMarks);
		}
	}

	/**
	 * This method is use to set the Marks obtained & mark obtained from & min, max
	 * all subType for each course.
	 * 
	 * @param studentModel
	 * @param completeReturn
	 */
	void setSubTypeMinMaxTotal(final MarksheetStudentLevelThreeModel studentModel,
			final MarksheetForOtherAndAcademicBothListModel completeReturn) {
		// Both values fall back to 0.0 when the text is null or not numeric.
		Double subTypeGrade = 0.0;
		Double methodMinMarksOrGrade = 0.0;
		try {
			subTypeGrade = Double.valueOf(studentModel.getSubTypeGrade());
		} catch (final Exception e) {
			subTypeGrade = 0.0;
		}
		try {
			methodMinMarksOrGrade = Double.valueOf(studentModel.getMethodMinMarksOrGrade());
		} catch (final Exception e) {
			methodMinMarksOrGrade = 0.0;
		}
		// Marks obtained-from are always added, so a row whose grade cannot be parsed still
		// initialises the total with 0.0.
		completeReturn.setPeriodMarkObtainedFrom(completeReturn.getPeriodMarkObtainedFrom() != null
				? completeReturn.getPeriodMarkObtainedFrom().doubleValue() + subTypeGrade : subTypeGrade);
		// The minimum is added only when the raw text is not null, so a non-numeric but present
		// value adds 0.0. For example, "12", null and "abc" give a period minimum of 12.
		if (studentModel.getMethodMinMarksOrGrade() != null) {
			completeReturn.setPeriodMinMarks(completeReturn.getPeriodMinMarks() != null
					? completeReturn.getPeriodMinMarks().doubleValue() + methodMinMarksOrGrade : methodMinMarksOrGrade);
		}
	}

	/**
	 * This method is use to set period Data to display cumulative data.
	 * 
	 * @param currentPeriodRecordMap
	 * @param previousPeriodRecordMap
	 * @param courseMarksheetModels
	 * @param admissionId
	 */
	void getPeriodData(final Map<Long, TabulationSGPAModel> currentPeriodRecordMap,
			final Map<Long, TabulationSGPAModel> previousPeriodRecordMap,
			final MarksheetStudentLevelThreeModel courseMarksheetModels, final Long admissionId) {
		// Same copy as setCurrentPeriodRecords, with three differences: the maps may be null or
		// empty, the status is taken straight from the record with no grace check, and
		// accumulatedPeriodCreditSum is also set from the period credit sum.
		if (currentPeriodRecordMap != null && !currentPeriodRecordMap.isEmpty()) {
			TabulationSGPAModel currentPeriodRecord = null;
			currentPeriodRecord = currentPeriodRecordMap.get(admissionId);
			if (currentPeriodRecord != null) {
				courseMarksheetModels.setAccumulatedCreditSum(currentPeriodRecord.getAccumulatedCreditSum());
				courseMarksheetModels.setAccumulatedPeriodObtainedCreditSum(currentPeriodRecord.getAccumulatedPeriodObtCreditSum());
				courseMarksheetModels.setAccumulatedPeriodObtainedGradePointSum(currentPeriodRecord.getAccumulatedCreditGradePointSum());
				courseMarksheetModels.setAccumulatedCGPA(currentPeriodRecord.getAccumulatedCGPA());
				courseMarksheetModels.setAccumulatedPeriodCreditGradePointSum(currentPeriodRecord.getAccumulatedCreditGradePointSum());
				courseMarksheetModels.setPeriodObtainedCreditSum(currentPeriodRecord.getObtainedCreditSumSGPA());
				courseMarksheetModels.setPeriodCreditSum(currentPeriodRecord.getCreditSum());
				courseMarksheetModels.setPeriodObtainedGradePointSum(currentPeriodRecord.getObtainedGradePointSum());
				courseMarksheetModels.setSgpa(currentPeriodRecord.getSgpa());
				courseMarksheetModels.setPeriodStatus(currentPeriodRecord.getStatus());
				courseMarksheetModels.setPeriodCourseCreditGradePointSum(currentPeriodRecord.getCreditGradePointSum());
				courseMarksheetModels.setAccumulatedPeriodCreditSum(currentPeriodRecord.getCreditSum());
			}
		}
		// Previous-period values are copied the same way as in setPreviousPeriodRecords, but only
		// when the map is not null.
		if (previousPeriodRecordMap != null && !previousPeriodRecordMap.isEmpty()) {
			TabulationSGPAModel previousPeriodRecord = null;
			previousPeriodRecord = previousPeriodRecordMap.get(admissionId);
			if (previousPeriodRecord != null) {
				courseMarksheetModels.setPreviousPeriodAccumulatedCGPA(previousPeriodRecord.getAccumulatedCGPA());
				courseMarksheetModels.setPreviousPeriodObtainedCreditSum(previousPeriodRecord.getAccumulatedPeriodObtCreditSum());
				courseMarksheetModels.setPreviousPeriodCreditSum(previousPeriodRecord.getAccumulatedCreditSum());
				courseMarksheetModels.setPreviousPeriodObtainedGradePointSum(previousPeriodRecord.getAccumulatedCreditGradePointSum());
				courseMarksheetModels.setPreviousAccumulatedPeriodObtainedGradePointSum(previousPeriodRecord.getAccumulatedCreditGradePointSum());
			}
		}
	}

	/**
	 * This method is use to number each distinct course and set that number as
	 * the counter of every student model of the course.
	 * 
	 * @param studentModels
	 * @param courseIdListMap
	 */
	void sortedListCounter(final List<MarksheetStudentLevelThreeModel> studentModels,
			final Map<Long, Integer> courseIdListMap) {
		// The list is copied before the stateful distinct filter runs. Counters start at 1 and
		// follow the list's current order, so sort the rows before calling this.
		final List<MarksheetStudentLevelThreeModel> dummyList = new ArrayList<>(studentModels);
		final AtomicInteger counter = new AtomicInteger(1);
		// Distinctness uses paperCode + paperName joined with no separator, so "AB"+"C" and
		// "A"+"BC" count as the same course.
		dummyList.stream().filter(distinctByKey(model -> model.getPaperCode() + model.getPaperName()))
				.collect(Collectors.toList()).forEach(m -> {
					// The map is keyed by course id. If two distinct code/name pairs share a
					// course id, the later counter replaces the earlier one and a number is
					// skipped. Entries already in the caller's map are kept.
					final Integer integer = courseIdListMap.put(m.getCourseId(), counter.getAndIncrement());
				});
		// Each row takes the counter of its course id. Rows whose course is not in the map keep
		// their old counter, and a null course id throws NullPointerException.
		for (final MarksheetStudentLevelThreeModel model : studentModels) {
			for (final Map.Entry<Long, Integer> entry : courseIdListMap.entrySet()) {
				if (model.getCourseId().equals(entry.getKey())) {
					model.setCounter(entry.getValue());
				}
			}
		}
	}

	/**
	 * This method is use to remove duplicate entry from list.
	 * 
	 * @param <T>
	 * @param keyExtractor
	 * @return
	 */
	static <T> Predicate<T> distinctByKey(final Function<? super T, Object> keyExtractor) {
		// Each call returns a new predicate with its own map, so a predicate must not be reused
		// across streams. ConcurrentHashMap rejects null keys, so the key extractor must never
		// return null.
		final Map<Object, Boolean> map = new ConcurrentHashMap<>();
		// putIfAbsent returns null only the first time a key is seen, so only the first element
		// with each key passes.
		return t -> map.putIfAbsent(keyExtractor.apply(t), Boolean.TRUE) == null;
	}

	/**
	 * This method is use to build the numbered version string of the courses.
	 * 
	 * @param studentModelList
	 * @param completeReturn
	 * @param versionString
	 */
	void setVersionString(final List<MarksheetStudentLevelThreeModel> studentModelList,
			final MarksheetForOtherAndAcademicBothListModel completeReturn, final StringBuilder versionString) {
		// Rows are distinct by paper code only, numbered from 1 in list order. A null paper code
		// makes the distinct filter throw.
		final List<MarksheetStudentLevelThreeModel> dummyList = new ArrayList<>(studentModelList);
		final AtomicInteger counter = new AtomicInteger(1);
		dummyList.stream().filter(distinctByKey(model -> model.getPaperCode())).collect(Collectors.toList())
				.forEach(studentModel -> {
					String courseCode = studentModel.getPaperCode();
					String courseName = studentModel.getPaperName();
					// When DAOUtil.countChar reports more than one hyphen in the code, the text
					// after the last hyphen is dropped. For example, "CS-101-A" becomes "CS-101",
					// and "Data Structures-A" becomes "Data Structures". The name is trimmed only
					// if it contains a hyphen itself.
					if (DAOUtil.countChar(studentModel.getPaperCode(), '-') > 1) {
						courseCode = courseCode.contains("-") ? courseCode.substring(0, courseCode.lastIndexOf('-'))
								: courseCode;
						courseName = courseName.contains("-") ? courseName.substring(0, courseName.lastIndexOf('-'))
								: courseName;
					}
					// Eight spaces separate entries but never come before the first one. For
					// example: "1) (CS-101) Data Structures        2) (MA-201) Calculus". If the
					// caller's builder is already non-empty, the first entry is also preceded by
					// spaces.
					if (versionString.length() == 0) {
						versionString.append(counter.getAndIncrement()).append(") ").append("(").append(courseCode)
								.append(")").append(" ").append(courseName);
					} else {
						versionString.append("        ").append(counter.getAndIncrement()).append(") ").append("(")
								.append(courseCode).append(")").append(" ").append(courseName);
					}
					// The version is reset after every entry, so the final value holds all
					// courses.
					completeReturn.setVersion(versionString.toString());
				});
	}

	/**
	 * This method is use to create the gradeMaster model list for SaiKheda and
	 * Autonomous new.
	 * 
	 * @param gradeMasterModels
	 * @param courseGradeTypeMap
	 * @param gradeList
	 * @return promotional grades that were not obtained, with their grade point
	 */
	Map<String, Double> createGradeMasterListSaiKhedaAndAutonomousNew(final List<GradeMasterModel> gradeMasterModels,
			final Map<String, List<MarksheetStudentLevelThreeModel>> courseGradeTypeMap, final Set<String> gradeList) {
		// Loads the grades for every grade type that is a key of the course map.
		final List<Grade> grades = gradeDAO.findAllGradesForTabulationReg(courseGradeTypeMap.keySet());
		final Map<String, Double> notObtainedGrades = new HashMap<>(0);
		grades.stream().forEach(grade -> {
			final GradeMasterModel gradeMasterModel = mapper.map(grade, GradeMasterModel.class);
			gradeMasterModel
					.setWhetherPromotionalGrade(courseGradeTypeMap.get(grade.getGradeType()).get(0).getWhetherConsiderInPromotion());
			gradeMasterModels.add(gradeMasterModel);
			// Every grade is added to the master list. Only promotional grades whose names are not
			// in gradeList go into the returned map, and a repeated grade name keeps the last
			// grade point.
			if (!gradeList.contains(grade.getGradeName()) && gradeMasterModel.getWhetherPromotionalGrade()) {
				notObtainedGrades.put(grade.getGradeName(), grade.getGradePoint());
			}
		});
		return notObtainedGrades;
	}

}
