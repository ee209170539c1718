/*
 * Declares the service contract for StudentAcademicTopics records. It inherits the GenericService
 * operations bound to that entity and adds grid, lookup, save, update, delete and export methods.
 * Several write methods take a WSStudentAcademicTopics together with a StudentAcademicTopics
 * entity, so callers supply both the incoming web-service object and the entity it applies to.
 * Every id parameter is a boxed Long, so null compiles as an argument, and what happens on null is
 * left to the implementation.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.enumeration.AcademicTopicCategoryEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.DocumentModel;
import in.oblaro.academia.common.wsentity.ExportDocumentData;
import in.oblaro.academia.common.wsentity.WSDocument;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSStudentAcademicTopics;
import in.oblaro.academia.server.entity.StudentAcademicTopics;
import in.oblaro.academia.server.model.EvaluationPlanRankCourseModel;
import in.oblaro.academia.server.model.StudentAcademicTopicsModel;

import java.util.Collection;
import java.util.List;
import java.util.Map;

public interface StudentAcademicTopicsService extends GenericService<StudentAcademicTopics>{

	/**
	 * Returns an untyped Map keyed by String, so callers must know the keys and cast the values;
	 * the DataListCriteria travels with ten Long or Boolean filter arguments.
	 */
	Map<String,Object> gridData(DataListCriteria criteria, Long studentId, Long programId, Long batchTypeId, Long batchCourseId,
			Long academicPeriodId, Long topicId, Long subTopicId, Boolean isDocument, Long programBatchSectionId, Long sessionId);

	/**
	 * Unlike gridData, takes thesisId and programBatchId, takes no DataListCriteria, and returns
	 * typed StudentAcademicTopicsModel rows instead of a Map.
	 */
	List<StudentAcademicTopicsModel> findByCriteria(Long thesisId, Long programBatchId, Long batchCourseId,
			Long academicPeriodId, Long topicId, Long subTopicId, Boolean isDocument);

	Boolean saveTopicData(List<StudentAcademicTopics> finalValue);

	List<StudentAcademicTopicsModel> findBySubTopicId(Long topicId);

	/**
	 * Takes person, program, topic, sub-topic and an AcademicTopicCategoryEnum, and returns a
	 * single entity rather than a list; checkStudentAcademicTopic below takes document type,
	 * period and batch course instead of the category.
	 */
	StudentAcademicTopics checkUniqueStudentAcademicTopic(Long personId, Long programId, Long topicId,
			Long subTopicId, AcademicTopicCategoryEnum categoryEnum);

	/**
	 * Returns the generated report as a raw byte array, leaving the caller to write or stream it.
	 */
	byte[] generateStudentTopicExcelReport(ExportDocumentData exportDocumentData);

	boolean documentDelete(WSStudentAcademicTopics topicsEntity, StudentAcademicTopics entity);

	boolean urlDelete(WSStudentAcademicTopics topicsEntity, StudentAcademicTopics entity);

	boolean academicTopicUrlDelete(List<Long> deleteUrlIds);

	List<WSDocument> findDocumentsByAcademicTopicId(Long academicTopicId);

	/**
	 * Returns a Long and receives the existing entity alongside the incoming WS object, so the
	 * caller resolves the entity before calling.
	 */
	Long updateAcademicTopic(WSStudentAcademicTopics topicsEntity, StudentAcademicTopics existingTopic);

	Long saveAcademicTopicData(WSStudentAcademicTopics topicsEntity, StudentAcademicTopics entity, Boolean isHeading);

	List<WSNameValue> findStudentProgramsByStudentId(Long studentId, Long topicId);

	List<WSNameValue> findStudentBatchesByStudentIdAndProgramId(Long studentId, Long programId);

	boolean academicTopicDocumentDelete(List<Long> documentIds, Long topicId);

	boolean deleteByAcademicTopicId(Long topicId);

	WSStudentAcademicTopics findByAcademicTopicId(Long topicId);

	List<WSNameValue> findStudentPeriodByStudentIdAndBatchId(Long studentId, Long topicId);

	List<DocumentModel> getDocumentsByStudentId(Long studentId, Long academicTopicId);

	StudentAcademicTopics findStudentAcademicTopicByPersonIdDocID(Long personId, Long documentId);

	List<EvaluationPlanRankCourseModel> findAllAcademicTopicsByAdmission(Long personId, Long programId);
	
	StudentAcademicTopics checkStudentAcademicTopic(Long personId, Long programId, Long topicId, Long subTopicId, Long documentTypeId,
			Long academicPeriodId, Long batchCourseId);

	/**
	 * Takes a Collection of sub-topic ids, so one call can cover several sub-topics, and returns a
	 * list of entities.
	 */
	List<StudentAcademicTopics> getAllStudentAcademicTopic(Long personId, Long programId, Long topicId,
			Collection<Long> subTopicId, Long programBatchSectionId, Long sessionId, Long academicPeriodId);

}
