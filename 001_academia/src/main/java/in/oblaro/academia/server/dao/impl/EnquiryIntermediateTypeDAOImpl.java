/*
 * Read queries on EnqIntermediateType lookup rows. They return the full list or the rows of one
 * type, both ordered by type, and the row flagged whetherDefault, either as the entity or as its
 * id alone.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.EnquiryIntermediateTypeDAO;
import in.oblaro.academia.server.entity.EnqIntermediateType;
import in.oblaro.academia.server.exception.AcademiaApplicationException;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.springframework.stereotype.Repository;

@Repository("enquiryIntermediateTypeDAO")
public class EnquiryIntermediateTypeDAOImpl extends GenericDAOImpl<EnqIntermediateType, Long>
		implements EnquiryIntermediateTypeDAO {

	public EnquiryIntermediateTypeDAOImpl() {
		super(EnqIntermediateType.class);
	}

	/**
	 * Find all Enquiry Intermediate Type
	 * 
	 * @return List Of EnquiryIntermediateType
	 * @throws AcademiaApplicationException
	 */
	@Override
	public List<EnqIntermediateType> findAll() throws AcademiaApplicationException {
		Criteria criteria = getCriteria();
		criteria.addOrder(org.hibernate.criterion.Order.asc("type"));
		return executeCriteria(criteria);
	}

	/**
	 * Find all Enquiry Intermediate Types by Type
	 * 
	 * @param type Filterable value
	 * @return List Of EnquiryIntermediateType
	 * @throws AcademiaApplicationException
	 */
	@Override
	public List<EnqIntermediateType> findByType(String type) throws AcademiaApplicationException {
		Criteria criteria = getCriteria();
		// A null type skips the filter, so the call then returns the same rows as findAll.
		if (type != null) {
			criteria.add(Restrictions.eq("type", type));
		}
		criteria.addOrder(org.hibernate.criterion.Order.asc("type"));
		return executeCriteria(criteria);
	}

	/**
	 * @description Find only default {@link EnqIntermediateType}
	 */
	@Override
	public EnqIntermediateType findDefaultIntermediateType() {
		Criteria criteria = getCriteria();
		criteria.add(Restrictions.eq("whetherDefault", Boolean.TRUE));
		criteria.addOrder(org.hibernate.criterion.Order.asc("type"));
		// Capping the result at one row lets uniqueResult succeed when several rows are flagged
		// default; it takes the first by type order. Null comes back when no row is flagged.
		criteria.setMaxResults(1);
		return (EnqIntermediateType) criteria.uniqueResult();
	}

	@Override
	public Long findDefaultIntermediateTypeId() {
		Criteria criteria = getCriteria();
		criteria.add(Restrictions.eq("whetherDefault", Boolean.TRUE));
		criteria.addOrder(org.hibernate.criterion.Order.asc("type"));
		// Projecting the id alone returns a Long without loading the entity, under the same
		// default-flag and ordering rules.
		criteria.setProjection(Projections.property("id"));
		criteria.setMaxResults(1);
		return (Long) criteria.uniqueResult();
	}
	
	
}
