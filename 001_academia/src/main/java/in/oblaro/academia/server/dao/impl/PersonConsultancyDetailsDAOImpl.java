/*
 * Reads a person's consultancy-detail records with Hibernate Criteria and skips rows flagged
 * isDeleted; one method lists them for a person, the other loads one by id.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.PersonConsultancyDetailsDAO;
import in.oblaro.academia.server.entity.PersonConsultancyDetails;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("personConsultancyDetailsDAO")
public class PersonConsultancyDetailsDAOImpl extends GenericDAOImpl<PersonConsultancyDetails,Long> implements PersonConsultancyDetailsDAO {

	public PersonConsultancyDetailsDAOImpl() {
		super(PersonConsultancyDetails.class);
	}
	

	@Override
	public List<PersonConsultancyDetails> findByCriteria(Long personId, DataListCriteria dataListCriteria) {
		Criteria criteria = getCriteria();
		criteria.createAlias("person", "person",JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("person.id", personId));
		criteria.add(Restrictions.eq("isDeleted", false));
		// Paging is applied only when criteria are given; with null, every matching row is
		// returned.
		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		return (List<PersonConsultancyDetails>) executeCriteria(criteria);
	}


	/**
	 * A soft-deleted record returns null, just as a missing id does.
	 */
	@Override
	public PersonConsultancyDetails findById(Long id) {
		Criteria criteria = getCriteria();
		criteria.createAlias("person", "person",JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("id", id));
		criteria.add(Restrictions.eq("isDeleted", false));
		return (PersonConsultancyDetails) criteria.uniqueResult();
	}

}
