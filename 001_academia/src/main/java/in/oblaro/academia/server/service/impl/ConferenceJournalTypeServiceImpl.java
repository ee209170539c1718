/*
 * Spring service for conference or journal types with no operations beyond the generic service
 * base; the DAO injected by bean name is returned as its base DAO.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.ConferenceJournalTypeDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.ConferenceJournalType;
import in.oblaro.academia.server.service.ConferenceJournalTypeService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;

@Service("conferenceJournalTypeService")
public class ConferenceJournalTypeServiceImpl extends GenericServiceImpl<ConferenceJournalType> implements ConferenceJournalTypeService {

	@Autowired
	@Qualifier("conferenceJournalTypeDAO")
	private ConferenceJournalTypeDAO conferenceJournalTypeDAO;

	/**
	 * Package-private constructor; Spring can still create the bean, because it instantiates
	 * classes through reflection whatever the constructor's visibility.
	 */
	ConferenceJournalTypeServiceImpl() {
		super();
	}

	@Override
	public GenericDAO<ConferenceJournalType, Long> getBaseDAO() {
		return conferenceJournalTypeDAO;
	}
}
