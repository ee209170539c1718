/*
 * Looks up ProgramCollaboration records: all of them, or the one whose itemValue equals a given
 * name.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.ProgramCollaborationDAO;
import in.oblaro.academia.server.entity.ProgramCollaboration;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;
import org.springframework.stereotype.Repository;

@Repository(value = "programCollaborationDAO")
public class ProgramCollaborationDAOImpl extends GenericDAOImpl<ProgramCollaboration, Long> implements ProgramCollaborationDAO {

	public ProgramCollaborationDAOImpl() {
		super(ProgramCollaboration.class);
	}

	/**
	 * Lists every record with no ordering.
	 */
	@Override
	public List<ProgramCollaboration> findAll() {
		final Criteria criteria = this.getCriteria(ProgramCollaboration.class);		
		return criteria.list();
	}
	
	/**
	 * uniqueResult returns null when nothing matches and throws Hibernate's
	 * NonUniqueResultException if more than one row has this itemValue.
	 */
	@Override
	public ProgramCollaboration findByName(final String endorsementName) {
		final Criteria criteria = getCriteria();
		criteria.add(Restrictions.eq("itemValue", endorsementName));		
		return (ProgramCollaboration)criteria.uniqueResult();
	}
	
}
