/*
 * Read-only access to the mappings between event question details and course outcomes. Every query
 * method opens or joins a read-only transaction and passes its arguments unchanged to
 * EventQuestionDetailsMappingDAO. That DAO also backs the generic operations inherited from
 * GenericServiceImpl.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.EventQuestionDetailsMappingDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.EventQuestionDetailsMapping;
import in.oblaro.academia.server.service.EventQuestionDetailsMappingService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service(value = "eventQuestionDetailsMappingService")
public class EventQuestionDetailsMappingServiceImpl extends GenericServiceImpl<EventQuestionDetailsMapping> implements EventQuestionDetailsMappingService {

	@Autowired
	private EventQuestionDetailsMappingDAO eventQuestionDetailsMappingDAO;

	@Override
	public GenericDAO<EventQuestionDetailsMapping, Long> getBaseDAO() {
		return eventQuestionDetailsMappingDAO;
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<EventQuestionDetailsMapping> gridData(DataListCriteria dataListCriteria) {
		
		return eventQuestionDetailsMappingDAO.gridData(dataListCriteria);
	}

	/**
	 * Looks up the single mapping for a pair of question number and course outcome through the
	 * DAO's findByMappings.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public EventQuestionDetailsMapping findMappingDetails(Long questionNumberId, Long courseOutcomeId) {
			
		return eventQuestionDetailsMappingDAO.findByMappings(questionNumberId, courseOutcomeId);
	}

	/**
	 * Returns every mapping that belongs to one question-details record.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<EventQuestionDetailsMapping> findByQuestionDetails(Long questionDetailsId) {
		
		return eventQuestionDetailsMappingDAO.findByQuestionDetails(questionDetailsId);
	}


}
