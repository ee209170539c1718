/*
 * Declares the service contract for EventQuestionDetailsMapping entities. It adds a paged grid and
 * lookups by event and question.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.EventQuestionDetailsMapping;

import java.util.List;

public interface EventQuestionDetailsMappingService extends GenericService<EventQuestionDetailsMapping>{

	List<EventQuestionDetailsMapping> gridData(DataListCriteria dataListCretera);

	/**
	 * Returns one mapping for the event and question pair, not a list.
	 */
	EventQuestionDetailsMapping findMappingDetails(Long eventId, Long questionId);

	List<EventQuestionDetailsMapping> findByQuestionDetails(Long questionId);
}
