/*
 * Binds the generic DAO base to AgendaNumber and registers it as the agendaNumberDAO bean; it
 * declares no queries, so every operation comes from GenericDAOImpl.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.AgendaNumberDAO;
import in.oblaro.academia.server.entity.AgendaNumber;

import org.springframework.stereotype.Repository;

@Repository("agendaNumberDAO")
public class AgendaNumberDAOImpl extends GenericDAOImpl<AgendaNumber, Long> implements AgendaNumberDAO {

	/**
	 * constructor for calling parent constructor
	 */
	public AgendaNumberDAOImpl() {
		super(AgendaNumber.class);
	}

}
