/*
 * Declares the academic topic service for an application. It creates, updates, fetches and deletes
 * topics and their documents, and supplies dropdown values. Programs, batches and periods come
 * back as WSNameValue pairs, each narrowed by the application id and one more id: an academy for
 * programs, a program for batches. The grid takes every filter id plus DataListCriteria.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSApplicationAcademicTopics;
import in.oblaro.academia.common.wsentity.WSDocument;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.ApplicationAcademicTopics;

import java.util.List;
import java.util.Set;

public interface ApplicationAcademicTopicService extends GenericService<ApplicationAcademicTopics> {

	/**
	 * Takes both the web-service model and the entity to update, and returns a Long.
	 */
	Long updateAcademicTopic(WSApplicationAcademicTopics wsApplicationAcademicTopics, ApplicationAcademicTopics applicationAcademicTopics);

	Boolean deleteApplicationAcademic(Long applicationAcademicId);

	List<WSNameValue> findApplicantProgramsByApplicationId(Long applicationId, Long academyId);

	List<WSNameValue> findAllBatchByApplicationId(Long applicationId, Long programId);

	List<WSNameValue> findAllPeriodByApplicationId(Long applicationId, Long PeriodId);

	List<WSApplicationAcademicTopics> gridData(DataListCriteria dataListCriteria, Long applicationId, Long academyId,
			Long programId, Long batchId, Long periodId, Long locationId, Long topicId);

	/**
	 * Like the update, it takes the entity and the web-service model together, but in the opposite
	 * order.
	 */
	Long createApplicationAcademicTopics(ApplicationAcademicTopics doNew, WSApplicationAcademicTopics applicationAcademicTopics);

	WSApplicationAcademicTopics findByAcademicTopicId(Long academicTopicId);

	List<WSDocument> findDocumentsByAcademicTopicId(Long academicTopicId);

	/**
	 * Takes the topic, application and applicant program ids together with a Set of document ids,
	 * so repeated document ids are collapsed before the call.
	 */
	Boolean deleteAcademicTopic(Long applicantTopicId, Long applicationId, Long applicantProgramId, Set<Long> documentIds);

}
