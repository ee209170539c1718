/*
 * Spring service for StudentJourneyAddedStatusDetails entities, built on GenericIDGenServiceImpl
 * rather than GenericServiceImpl. Its only own query fetches the added-status details for one
 * journey.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.GenericIDGenDAO;
import in.oblaro.academia.server.dao.StudentJourneyAddedStatusDetailsDao;
import in.oblaro.academia.server.entity.StudentJourneyAddedStatusDetails;
import in.oblaro.academia.server.service.StudentJourneyAddedStatusDetailsService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("studentJourneyAddedStatusDetailsService")
public class StudentJourneyAddedStatusDetailsServiceImpl extends GenericIDGenServiceImpl<StudentJourneyAddedStatusDetails> implements StudentJourneyAddedStatusDetailsService{

	/**
	 * The qualifier name matches the field, including its "Dao" spelling, so a DAO bean registered
	 * under another name is not picked up here.
	 */
	@Autowired
	@Qualifier("studentJourneyAddedStatusDetailsDao")
	private StudentJourneyAddedStatusDetailsDao studentJourneyAddedStatusDetailsDao;
	
	StudentJourneyAddedStatusDetailsServiceImpl() {
		super();
	}
	
	@Override
	public GenericIDGenDAO<StudentJourneyAddedStatusDetails, Long> getBaseDAO() {
		// Returns the injected DAO as the GenericIDGenDAO type that the superclass hook declares.
		return studentJourneyAddedStatusDetailsDao;
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<StudentJourneyAddedStatusDetails> findAddedStatusByJourneyId(Long journeyId) {
		// Read-only, joining any transaction the caller holds; journeyId goes to the DAO
		// unchecked.
		return studentJourneyAddedStatusDetailsDao.findAddedStatusByJourneyId(journeyId);
	}

	
}
