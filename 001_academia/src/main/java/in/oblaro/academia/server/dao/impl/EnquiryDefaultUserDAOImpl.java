/*
 * Maps enquiry types, and optionally academy locations, to a default user. The single-row finders
 * cap results at one, so several matching configurations never raise an error. The two list
 * methods return every mapping ordered by the default user's print name, either as entities or as
 * flat WsEnquiryDefaultUser beans built from projected columns.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.wsentity.WsEnquiryDefaultUser;
import in.oblaro.academia.server.dao.EnquiryDefaultUserDAO;
import in.oblaro.academia.server.entity.EnquiryDefaultUser;
import in.oblaro.academia.server.exception.AcademiaApplicationException;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.hibernate.transform.Transformers;
import org.springframework.stereotype.Repository;

@Repository("enquiryDefaultUserDAO")
public class EnquiryDefaultUserDAOImpl extends GenericDAOImpl<EnquiryDefaultUser, Long> implements EnquiryDefaultUserDAO {

	public EnquiryDefaultUserDAOImpl() {
		super(EnquiryDefaultUser.class);
	}
	
	@Override
	public EnquiryDefaultUser findByEnquiryType(Long id) {
		Criteria criteria = getCriteria(EnquiryDefaultUser.class);
		criteria.createAlias("defaultUser", "defaultUser", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("enquiryType", "enquiryType", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("enquiryType.id", id));
		// setMaxResults(1) makes uniqueResult return the first row when several match. No ordering
		// is set, so which row that is is not fixed, and no match gives null.
		return (EnquiryDefaultUser) criteria.setMaxResults(1).uniqueResult();
	}
	
	@Override
	public List<EnquiryDefaultUser> findAll() throws AcademiaApplicationException {
		Criteria criteria = getCriteria(EnquiryDefaultUser.class);
		criteria.createAlias("defaultUser", "defaultUser", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("enquiryType", "enquiryType", JoinType.LEFT_OUTER_JOIN);
		// Sorting by print name depends on the defaultUser alias created above.
		criteria.addOrder(Order.asc("defaultUser.printName"));
		// Joined rows for one mapping collapse into a single entity.
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return (List<EnquiryDefaultUser>) executeCriteria(criteria);
	}

	@Override
	public EnquiryDefaultUser findDefaultUserByAlAndEnqType(Long enqTypeId, Long alId) {
		Criteria criteria = getCriteria(EnquiryDefaultUser.class);
		criteria.createAlias("defaultUser", "defaultUser", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("enquiryType", "enquiryType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		// Both the enquiry type and the academy location must match. Unlike in
		// findDefaultUserByAL, null arguments are not skipped.
		criteria.add(Restrictions.eq("enquiryType.id", enqTypeId));
		criteria.add(Restrictions.eq("academyLocation.id", alId));
		return (EnquiryDefaultUser) criteria.setMaxResults(1).uniqueResult();
	}
	
	@Override
	public EnquiryDefaultUser findDefaultUserByAL(Long enqTypeId, Long alId) {
		Criteria criteria = getCriteria(EnquiryDefaultUser.class);
		criteria.createAlias("defaultUser", "defaultUser", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("enquiryType", "enquiryType", JoinType.LEFT_OUTER_JOIN);
		// Each argument narrows the search only when it is non-null, so with both null the first
		// row of any mapping comes back.
		if(enqTypeId != null) {
			criteria.add(Restrictions.eq("enquiryType.id", enqTypeId));
		}
		if(alId != null) {  
			// Filters on the academy location's id through the entity's own association path,
			// since this method creates no academyLocation alias.
			criteria.add(Restrictions.eq("academyLocation.id", alId));
		}
		return (EnquiryDefaultUser) criteria.setMaxResults(1).uniqueResult();
	}

	@Override
	public List<WsEnquiryDefaultUser> findAllDefaultUser() {
		Criteria criteria = getCriteria(EnquiryDefaultUser.class);
		criteria.createAlias("defaultUser", "defaultUser", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("enquiryType", "enquiryType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.addOrder(Order.asc("defaultUser.printName"));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);		
        // Each projection alias names the WsEnquiryDefaultUser property it fills; for example,
        // academyLocation.displayName goes to academyLocationName. Renaming a bean property means
        // changing the matching alias too.
        ProjectionList proList = Projections.projectionList(); 
	        proList.add(Projections.property("defaultUser.id"), "defaultUserId");
	        proList.add(Projections.property("enquiryType.enquiryTypeName"), "enquiryTypeName");
	        proList.add(Projections.property("enquiryType.code"), "enquiryTypeCode");
	        proList.add(Projections.property("academyLocation.id"), "academyLocationId");
	        proList.add(Projections.property("academyLocation.displayName"), "academyLocationName");	        
		// Rows come back as WsEnquiryDefaultUser beans, because the last result transformer set is
		// the one used. Through the left join, mappings without an academy location get null
		// location fields.
		criteria.setProjection(proList).setResultTransformer(Transformers.aliasToBean(WsEnquiryDefaultUser.class));
		return (List<WsEnquiryDefaultUser>) executeCriteria(criteria);
	}
}
