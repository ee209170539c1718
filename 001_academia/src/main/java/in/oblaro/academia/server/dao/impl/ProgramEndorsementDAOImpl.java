/*
 * Looks up a ProgramEndorsement by an exact match on its value property, using the criteria
 * support inherited from GenericDAOImpl.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.ProgramEndorsementDAO;
import in.oblaro.academia.server.entity.ProgramEndorsement;

import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;
import org.springframework.stereotype.Repository;

@Repository("programEndorsementDAO")
public class ProgramEndorsementDAOImpl extends GenericDAOImpl<ProgramEndorsement, Long>
		implements ProgramEndorsementDAO {

	public ProgramEndorsementDAOImpl() {
		super(ProgramEndorsement.class);
	}

	@Override
	public ProgramEndorsement findByName(String endorsementName) {
		Criteria criteria = getCriteria();
		// uniqueResult yields null when nothing matches and throws when several rows share the
		// value.
		criteria.add(Restrictions.eq("value", endorsementName));
		return (ProgramEndorsement) criteria.uniqueResult();
	}

}
