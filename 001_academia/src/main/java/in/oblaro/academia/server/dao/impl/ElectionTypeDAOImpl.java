/*
 * Lists election types, optionally narrowed by a text search on code or value, and returns full
 * ElectionTypeCSM entities through the base class method executeCriteria.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.ElectionTypeDAO;
import in.oblaro.academia.server.entity.ElectionTypeCSM;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;
import org.springframework.stereotype.Repository;

@Repository("electionTypeDAO")
public class ElectionTypeDAOImpl extends GenericDAOImpl<ElectionTypeCSM, Long>
					implements ElectionTypeDAO {

	public ElectionTypeDAOImpl() {
		super(ElectionTypeCSM.class);
	}

	@Override
	public List<ElectionTypeCSM> findAllElectionType(String codeOrName) {
		Criteria criteria = getCriteria();
		// Null, empty or the literal word null in any case means no filter; otherwise the code or
		// the value must contain the text.
		if (codeOrName != null && !codeOrName.equals("") && !codeOrName.equalsIgnoreCase("null")) {
			criteria.add(Restrictions.or(Restrictions.like("code", "%" + codeOrName + "%"), 
					Restrictions.like("value", "%" + codeOrName + "%")));
		}
		return executeCriteria(criteria);
	}
}
