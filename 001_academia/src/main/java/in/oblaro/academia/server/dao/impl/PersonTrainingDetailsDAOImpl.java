/*
 * Reads a person's training records with Hibernate Criteria, either one record by id or the
 * person's list with optional paging. Both queries join the training type, the person and the
 * address with its regions, country and city. Both keep only rows whose isDeleted flag is false,
 * so soft-deleted records never come back.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.PersonTrainingDetailsDAO;
import in.oblaro.academia.server.entity.PersonTrainingDetails;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

/**
 * Implementation of person training details DAO.
 * 
 */
@Repository("personTrainingDetailsDAO")
public class PersonTrainingDetailsDAOImpl extends GenericDAOImpl<PersonTrainingDetails, Long>
		implements PersonTrainingDetailsDAO {

	public PersonTrainingDetailsDAOImpl() {
		super(PersonTrainingDetails.class);
	}

	@Override
	public PersonTrainingDetails findById(Long id) {
		Criteria criteria = getCriteria();
		criteria.createAlias("trainingType", "trainingType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("address", "address", JoinType.LEFT_OUTER_JOIN);
		// The address's two region associations get distinct aliases so each can be joined
		// separately without clashing.
		criteria.createAlias("address.countryRegionByCountryRegionId", "countryRegionByCountryRegionId",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("address.countryRegionByParentRegionId", "countryRegionByParentRegionId",
				JoinType.LEFT_OUTER_JOIN);
		// Here the country is reached directly from the address.
		criteria.createAlias("address.country", "country", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("address.city", "city", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("isDeleted", false));
		criteria.add(Restrictions.eq("id", id));
		// Returns null when no live record matches the id.
		return ((PersonTrainingDetails) criteria.uniqueResult());
	}

	@Override
	public List<PersonTrainingDetails> findByCriteria(Long personId, DataListCriteria dataListCriteria) {
		Criteria criteria = getCriteria();
		criteria.createAlias("trainingType", "trainingType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("address", "address", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("address.countryRegionByCountryRegionId", "countryRegionByCountryRegionId",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("address.countryRegionByParentRegionId", "countryRegionByParentRegionId",
				JoinType.LEFT_OUTER_JOIN);
		// Unlike findById, this query takes the country alias from the parent region rather than
		// from the address, so the loaded country follows the parent region.
		criteria.createAlias("countryRegionByParentRegionId.country", "country", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("address.city", "city", JoinType.LEFT_OUTER_JOIN);
		// Records are matched on the joined person's id.
		criteria.add(Restrictions.eq("person.id", personId));
		criteria.add(Restrictions.eq("isDeleted", false));
		// A null list criteria skips the DAOUtil paging step.
		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		return executeCriteria(criteria);
	}

}
