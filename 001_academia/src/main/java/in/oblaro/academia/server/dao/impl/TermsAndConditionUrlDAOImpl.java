/*
 * Spring repository over the generic DAO that lists the URL rows of one terms-and-conditions
 * record, matched on the id of its termsAndConditionCSM association.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.TermsAndConditionUrlDAO;
import in.oblaro.academia.server.entity.TermsAndConditionUrl;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;
import org.springframework.stereotype.Repository;

@Repository("termsAndConditionUrlDAO")
public class TermsAndConditionUrlDAOImpl extends GenericDAOImpl<TermsAndConditionUrl, Long>
		implements TermsAndConditionUrlDAO {

	public TermsAndConditionUrlDAOImpl() {
		super(TermsAndConditionUrl.class);
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<TermsAndConditionUrl> findByTermsandCondtionId(Long id) {
		Criteria criteria = getCriteria(TermsAndConditionUrl.class);
		// The id is reached through the association path with no alias, and an unknown id gives an
		// empty list.
		criteria.add(Restrictions.eq("termsAndConditionCSM.id", id));
		return criteria.list();
	}

}
