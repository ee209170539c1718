/*
 * Declares data access for EventQuestionDetailsMapping records keyed by Long, pairing an event
 * question id with a question detail id.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.EventQuestionDetailsMapping;
import in.oblaro.academia.server.model.ExamEventQuestionDetailsMappingModel;

import java.util.List;

public interface EventQuestionDetailsMappingDAO extends GenericDAO<EventQuestionDetailsMapping, Long> {
	List<EventQuestionDetailsMapping> gridData(DataListCriteria criteria);

	/**
	 * Takes both ids of the pair and returns one entity, not a list.
	 */
	EventQuestionDetailsMapping findByMappings(Long eventQuestionId, Long questionDetailId);

	List<Long> findAllQuestionDetails();

	List<EventQuestionDetailsMapping> findByQuestionDetails(Long questionDetailId);

	/**
	 * List form of findByQuestionDetails: takes many detail ids and returns
	 * ExamEventQuestionDetailsMappingModel rows instead of entities.
	 */
	List<ExamEventQuestionDetailsMappingModel> findByQuestionDetailIds(List<Long> questionDetailId);

}
