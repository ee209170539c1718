/*
 * Declares queries over StudentAcademicTopics on top of the Long-keyed generic DAO. There are grid
 * and criteria reads, uniqueness and existence checks, report queries with many filters, and
 * name-value lists of a student's programs, batches and periods. Results come back as entities,
 * StudentAcademicTopicModel or StudentAcademicTopicsModel objects, WSNameValue pairs or
 * DocumentModel lists, depending on the method.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.enumeration.AcademicTopicCategoryEnum;
import in.oblaro.academia.common.enumeration.Gender;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.DocumentModel;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.StudentAcademicTopics;
import in.oblaro.academia.server.model.EvaluationPlanRankCourseModel;
import in.oblaro.academia.server.model.StudentAcademicTopicModel;
import in.oblaro.academia.server.model.StudentAcademicTopicsModel;

import java.util.Collection;
import java.util.List;
import java.util.Map;

public interface StudentAcademicTopicsDAO extends GenericDAO<StudentAcademicTopics, Long> {

	/**
	 * Returns entities filtered by student, program, batch, period, topic, sub-topic and category
	 * ids, a deletion flag, automaticallyCreatedId and Long deployment ids. The DataListCriteria
	 * carries the grid settings.
	 */
	public List<StudentAcademicTopics> gridData(DataListCriteria criteria, Long studentId, Long programId,
			Long batchId, Long periodId, Long topicId, Long subTopicId, Long categoryId, Boolean isDeleted,
			Long automaticallyCreatedId, List<Long> deploymentIds);

	/**
	 * Takes deployment ids as Strings here, whereas gridData takes them as Longs.
	 */
	List<StudentAcademicTopicModel> findDescriptionByIds(Long studentId, Long programId, Long batchId,
			Boolean isDeleted, List<String> deploymentIds);

	public List<StudentAcademicTopicsModel> findByCriteria(Long studentId, Long programId, Long batchId, Long offeringId,
                                             Long deploymentId);

	public List<StudentAcademicTopicsModel> findBySubTopicId(Long studentId);

	/**
	 * Matches on a category enum, while checkStudentAcademicTopic matches on topic, sub-topic and
	 * deployment ids instead.
	 */
	public StudentAcademicTopics checkUniqueStudentAcademicTopic(Long studentId, Long programId, Long batchId,
			Long periodId, AcademicTopicCategoryEnum category);
	
	/**
	 * Takes sixteen filters, including String date bounds, a Gender, two inactive-inclusion
	 * Booleans and a list of accessible location ids.
	 */
	List<StudentAcademicTopicsModel> findAllSubTopicsForReport(String subTopicType,Long academicTopicId, Long academicSubTopicId, Long deploymentId,
															   Long chargedOffering, Long periodId, Long studentId, Long mainSubTopicId,
                                                               Long rmTypeId, Boolean includeInactiveStudents, Boolean includeInactiveSubTopic,
															   String fromDate, String toDate, Gender subTopicGender,
															   Long iqaCenterId, List<Long> accessibleLocationIds);

	List<StudentAcademicTopicModel> findTopicsWithoutDEARProgram(Long offeringId, Long chargedOfferingId, Long academicTopicId);
	
	/**
	 * Groups the models in a Map under Long keys, narrowed by the person ids and description
	 * Strings passed in.
	 */
	Map<Long, List<StudentAcademicTopicModel>> findAllDescriptionByIds(Long academicSubTopicId,Long academicTopicId, List<Long> personIds, List<String> objDescriptions);
	
	/**
	 * This method and the two list methods after it return WSNameValue pairs, which suit drop-down
	 * use.
	 */
	List<WSNameValue> findStudentProgramsByStudentId(Long studentId, Long academyLocationId);

	List<WSNameValue> findStudentBatchesByStudentIdAndProgramId(Long studentId, Long programId);
	
	public StudentAcademicTopics findByAcademicTopicId(Long id);

	List<WSNameValue> findStudentPeriodByStudentIdAndBatchId(Long studentId, Long batchId);

	/**
	 * Returns a primitive boolean, so the result is never null.
	 */
	public boolean checkIsCurrentPeriodOfStudent(Long chargedQualificationId,Long batchId);

	public List<DocumentModel> getDocumentsByStudentId(Long studentId, Long documentCategory);
	
	public StudentAcademicTopics findStudentAcademicTopicByPersonIdDocID(Long studentId, Long docId);

	public StudentAcademicTopics findSubTopicByProgramAndTerm(Long qualificationId, Long roleId, Long batchId);

	/**
	 * Returns a single entity or nothing for the seven ids given.
	 */
	StudentAcademicTopics checkStudentAcademicTopic(Long studentId, Long programId, Long batchId, Long periodId,
			Long topicId, Long subTopicId, Long deploymentId);

	List<EvaluationPlanRankCourseModel> findAllAcademicTopicsByAdmission(Long personId, Long offeringId);

	/**
	 * personIds is a Collection, so either a Set or a List can be passed.
	 */
	List<StudentAcademicTopics> getAllStudentAcademicTopic(Long studentId, Long programId, Long batchId,
			Collection<Long> personIds, Long periodId, Long topicId, Long subTopicId);
	
}
