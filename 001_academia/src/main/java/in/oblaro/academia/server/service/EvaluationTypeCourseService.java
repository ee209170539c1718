/*
 * Declares the service contract for EvaluationTypeCourse records and adds its own lookups and
 * updates to the operations inherited from GenericService, typed to that entity. The signatures
 * fix only inputs and outputs. Many methods take Long ids for program, batch, plan, section,
 * variant, period or academic location, together with optional search text and DataListCriteria
 * paging. They return entities, NameValueModel or WS name-value lists, or model rows. The
 * interface keeps no shared state and sets no call order, so any sequencing comes from the
 * implementation a caller is given.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.enumeration.StudentResultStatusEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSNameValueModel;
import in.oblaro.academia.server.entity.EvaluationPlan;
import in.oblaro.academia.server.entity.EvaluationSequenceDetail;
import in.oblaro.academia.server.entity.EvaluationTypeCourse;
import in.oblaro.academia.server.entity.ProgramBatchStudent;
import in.oblaro.academia.server.entity.StudentCourseEnrollment;
import in.oblaro.academia.server.model.AssessmentSchedulesModel;
import in.oblaro.academia.server.model.EvaluationPlanDetailsModel;
import in.oblaro.academia.server.model.EvaluationTypeCourseModel;
import in.oblaro.academia.server.model.ExamDetentionModel;
import in.oblaro.academia.server.model.ExamEligibleStudentModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.StudentEventMappingModel;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;

public interface EvaluationTypeCourseService extends GenericService<EvaluationTypeCourse> {

	/**
	 * Returns raw Map rows, so callers read each value by key and cast it, and the keys are set by
	 * the implementation, not by this signature.
	 */
	List<Map> findCoverageDetailsById(Long evaluationPlanId, Long periodId);

	/**
	 * Takes a raw List, so the compiler does not check the element type a caller passes.
	 */
	void deleteAll(List CourseVisitVariantsList);

	/**
	 * Yields one entity reference instead of a list, so a caller gets a single match for the three
	 * ids.
	 */
	EvaluationTypeCourse FindEvalTypeCourseByPlanIdAndVarientId(Long evaluationTypeId, Long variantId,Long studentId);

	/**
	 * Returns every match as a list instead of a flag, so the caller decides how to treat zero,
	 * one or many hits.
	 */
	List<EvaluationTypeCourse> checkUniqueness(Long evaluatioTypeId, Long courceVariantId);

	/**
	 * Returns a primitive boolean, so unlike the Boolean results elsewhere in this interface it
	 * can never be null; section ids come as a list, while the middle id is a single Long.
	 */
	boolean deleteVariant(List<Long> courseVisitVariantIds, Long id, List<Long> sectionId);

	List<EvaluationPlan> findAllEvalPlanByCourseVariants(List<Long> courseVariants);

	/**
	 * Reports its outcome as a String; batchStudentIds is a List, so its type does not exclude
	 * duplicate ids.
	 */
	String mapStudentVariantToEvent(StudentEventMappingModel studentEventMappingModel, List<Long> batchStudentIds);

	/**
	 * The mark bounds are Double while the date bounds are plain Strings, so the date format is
	 * whatever the implementation parses.
	 */
	List<ExamEligibleStudentModel> findAllEligibleStudentsForMapping(Long programId, Long batchId,
			Long evaluationTypeId, Long planId, Long sectionId, Long variantId, Long courseId, String studentName, Long academicLocationId,
			Long studentId,Long periodId, DataListCriteria dataLoadStatus, Double fromMark, Double toMark, String fromDate, String toDate);

	List<StudentEventMappingModel> findAllWhichIsNotMappedWithExam( Long variantId, DataListCriteria dataListCriteria);

	/**
	 * Here courseId comes before variantId, the reverse of the method above, so positional calls
	 * must be checked against each signature; the eligibility purpose and condition are free
	 * Strings.
	 */
	List<ExamEligibleStudentModel> findAllMappedEligibleStudents(List<Long> studentIds, Long programId, Long batchId,
			Long evaluationTypeId, Long planId, Long sectionId, Long courseId, Long variantId, Long academicLocationId,
			DataListCriteria dataLoadStatus, Double minimumEligibilityMark, Double maximumEligibilityMark, String eligibilityPurpose, String eligibilityCondition);

	/**
	 * academicLocationIds is a Set, while evaluationTypeId is a List despite its singular name.
	 */
	List<EvaluationTypeCourseModel> gridData(DataListCriteria dataListCretera, Long variantId,
			Long eventId, String planName, Set<Long> academicLocationIds, List<Long> evaluationTypeId, Long courseId, Long sectionId);

	List<Long> findAllByPlanId(Long planId, Long variantId, Long sectionId);

	/**
	 * The flag is a boxed Boolean and so also accepts null, and the count comes back as a boxed
	 * Long.
	 */
	Long updateExamCompleteStatus( List<Long> planIds,	Boolean isStatus);

	List<StudentEventMappingModel> findAllNewEvents(Long studentId);

	List<EvaluationTypeCourse> findAllMappedCV(EvaluationSequenceDetail sequence);

	/**
	 * The ids arrive as a Set, so they hold no duplicates; EvaluationTypeProgramService declares a
	 * method with the same name and shape.
	 */
	void mapStudentsWithNewEvents(Set<Long> evaluationTypeStudentIds, List<StudentEventMappingModel> list);

	/**
	 * Despite its parameter name, the list holds EvaluationTypeCourse entities, not
	 * StudentEventMappingModel objects.
	 */
	String mapUnmappedCV(List<EvaluationTypeCourse> studentEventMappingModels);

	/**
	 * Paging here is a Long start offset rather than a DataListCriteria, and existingIds is passed
	 * alongside the filters as a list.
	 */
	List<NameValueModel> findAllCVByPlanALandCourse(Long periodId, Long sectionId, Long courseId, Long variantId, String search, Boolean onlyActive, Long eligibilityStatusId,Long start,Long batchId, Long programId, Long planId,List<Long> existingIds,Boolean isLockCriteria);

	List<EvaluationTypeCourseModel> findAllMappedCourseVariant(DataListCriteria dataListCretera, List<Long> evaluationTypeIds, Long evaluationSystemType,Long variantId,String planName,Boolean active, Long planId, Long periodId);

	List<EvaluationTypeCourseModel> findAllQPBMappedCourseVariant(DataListCriteria dataListCretera, Long evaluationTypeId,Long planId,String sectionId, Boolean active, Long academicLocationId);

	/**
	 * Takes a single planId with two id lists, unlike mapStudentVariantToEvent, which takes a
	 * StudentEventMappingModel.
	 */
	String mapAllCourseVariant(List<Long> evaluationTypeStudentId,Long planId,List<Long> batchStudentIds);

	/**
	 * Returns a boxed Boolean; unboxing it into a boolean throws NullPointerException if the
	 * implementation returns null.
	 */
	Boolean findAllCourseRepetitionStudents(List<Long> evaluationTypeStudentId,List<Long> eventId);

	List<NameValueModel> findAllCVByCourseId(Long acLoId, Long logId, Long key, String search);

	List<NameValueModel> findAllCVByBatchALandCourse(Long acLoId,Long batchId,Long courseId,Long evaluationTypeId,String search);

	Long findAllRowCountByCriteria(Long programId, String string, Boolean bo);
	
	List<StudentEventMappingModel> findAllNewConfigEvents(Long studentId);

	List<NameValueModel> findAllSections(Long programId, Long batchId);

	/**
	 * checkSchemeType is a boxed Boolean that works together with schemeDetailId; planIds is a
	 * list of plans, separate from the single evaluationTypeId.
	 */
	List<Long> findAllEvaluationPlanByPeriod(Long programBatchId, Long academicLocationId, Long evaluationTypeId, List<Long> planIds,Boolean checkSchemeType,Long schemeDetailId);
	
	List<StudentEventMappingModel> findAllMappedCVByPlanIds(Set<Long> planIds);

	List<NameValueModel> findByEnrollments(List<Long> studentEnrollmentIds,List<Long> existingIds);
	
	/**
	 * Returns void, so no count or flag comes back and a failure can only surface as an exception.
	 */
	void updateAllStudentCourseEnrollments(List<StudentCourseEnrollment> enrollments);

	List<ExamDetentionModel> findAllDetainStudents(List<Long> admissionIds, List<Long> evaluationTypes,List<Long> evaluationPlanIds, List<Long> acLoIds, List<Long> studentIds);

	/**
	 * status is typed as StudentResultStatusEnum, so only its constants or null can be passed.
	 */
	List<ProgramBatchStudent> findStudentByAdmissionAndPeriodIds(List<Long> admissionIds,List<Long> evaluationPeriodIds, StudentResultStatusEnum status,List<Long> enrollmentId);

	/**
	 * Like updateAllStudentCourseEnrollments, it takes whole entities rather than ids and returns
	 * nothing.
	 */
	void updateAllProgramBatchStudents(List<ProgramBatchStudent> programBatchStudentList);

	List<String> findAllUniqueCodes();
	
	/**
	 * Returns the result as a boxed Long; carryForwardType is a boxed Boolean and also accepts
	 * null.
	 */
	Long updateExamResultForCarryForward(List<Long> admissionIds,List<Long> acLoIds,List<Long> evaluationPlanIds,List<Long> evaltionPeriodIds,Boolean carryForwardType);

	void updateAllNoOfAttemptByAdmCourse(List<Long> admCourseId, List<Long> periodId);

	void updateEventMappingStatus(Set<Long> planIds);

	List<NameValueModel> findAllBylocationAndBatchAndEvaluationType(List<Long> programId, Long batchId,String evaluationTypeId, String search);

	List<NameValueModel> findAllPrograms(Long periodId,String name,Long evaluationTypeId,List<Long> varientIds);

	/**
	 * Maps a list of variant ids to a single NameValueModel, not one per id.
	 */
	NameValueModel findEvaluationPlanBycourseVariant(List<Long> courceVariantId);

	/**
	 * Takes five ids to pick one entity; the two neighbouring FindEvalTypeCourse lookups take
	 * three ids each.
	 */
	EvaluationTypeCourse FindEvalTypeCourseByVarientAndSectionIdAndParamId(Long variantId, Long sectionId, Long academicLocationId,Long planId,Long batchId);
	
	/**
	 * Unlike findAllEligibleStudentsForMapping, programId, evaluationTypeId and eventId are lists
	 * here, and schemeType and listingCriteria are Long codes.
	 */
	List<ExamEligibleStudentModel> findAllEligibleStudentsForMappingByLoader(List<Long> programId, Long batchId,
			List<Long> evaluationTypeId, Long planId, Long sectionId,Long batchStudentId,List<Long> eventId, String studentName, Long eligibilityId,
			Long academicLocationId, DataListCriteria dataListCretera, Long schemeType, Boolean isLockCriteria, Long listingCriteria);

	/**
	 * programId, course and batchId are lists, while programBatchId is a single Long and status is
	 * a free String.
	 */
	List<ExamEligibleStudentModel> findAllMappedEligibleStudentsByLoader(List<Long> eventId,  List<Long> programId, List<Long> course, Long evaluationTypeId,
			Long planId, Long sectionId, List<Long> batchId, Long addingCriteria, Long academicLocationId,Boolean isQPB, Long schemeType, Long listingCriteria, String status, Long programBatchId);

	/**
	 * Returns a Long rather than the entity that the similarly named lookups return.
	 */
	Long FindEvalTypeCourseByVarientSectionIdAndPlanId(Long variantId, Long sectionId, Long planId);

	EvaluationTypeCourse FindEvalTypeCourseByVarientAndSectionIdAndPeriodId(Long variantId, Long sectionId, Long academicLocationId);
	
	/**
	 * Returns WSNameValueModel rather than the NameValueModel used by most lookups in this
	 * interface.
	 */
	List<WSNameValueModel> findAllDynamicSchemePrograms(Long academicLocationId, Long evaluationTypeId, Long batchStudentId, String search);

	List<WSNameValueModel> findAllCVByCourseIds(Long programId,Long batchId,Long evaluationTypeId, List<Long> academicLocationIds,String search);

	
	/**
	 * Returns WSNameValue, a third name-value type, filtered by variantScheduledIds as well as
	 * academic locations.
	 */
	List<WSNameValue> findProgramsByCourseIdsAndCVIds(Long programId, Long batchId, Long evaluationTypeId,List<Long> academicLocationIds, List<Long> variantScheduledIds, String search);

	List<NameValueModel> findAllCVByAcademicTermAndPlanAndCourse(Long batchStudentId, Long academicLocationId, Long evaluationTypeId, String search,Boolean checkResultPublished, Long programId, Long evaluationPlanId, Long evaluationPeriodId, Long sectionId, Long acLoId);

	List<NameValueModel> findCourseForRoomAllocation(EvaluationPlanDetailsModel model);

	List<NameValueModel> findCourseForRoomAllocationByEvaluationPlanIdWithConductedDate(
			EvaluationPlanDetailsModel model);

	/**
	 * The Collection parameters accept either Lists or Sets of ids.
	 */
	List<NameValueModel> findAllEligibleCourse(Long programId,Long batchId,String search,Collection<Long> evaluationPeriodIds,Collection<Long> evaluationTypeId);

	List<NameValueModel> findAllEligibleCourseVariants(Long programId, Long batchId, String finalSearch,Collection<Long> periodIds,Collection<Long> eventIds, Long courseId);

	/**
	 * evaluationTypeIds accepts any Collection, and finalSearch is the text filter.
	 */
	List<NameValueModel>  findAllMappedCourseByPlan(Long batchStudentId,Long academicLocationId,	Collection<Long> evaluationTypeIds, String finalSearch);
	
	List<NameValueModel> findAllMappedCourseVariantByPlan(Long batchStudentId,Long academicLocationId,Collection<Long> eventIds, String finalSearch,Long courseId);

	/**
	 * Takes one AssessmentSchedulesModel in place of separate id parameters.
	 */
	List<NameValueModel> findAssessmentDetailsByProgramBatchTerm(AssessmentSchedulesModel model);

}
