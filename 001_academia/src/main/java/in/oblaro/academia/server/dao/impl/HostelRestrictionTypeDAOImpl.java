/*
 * Hibernate Criteria lookups of hostel restriction types, registered as a Spring repository. The
 * queries join each type to its user group, gender and program group and filter on those joins or
 * on the type's id.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.HostelRestrictionTypeDAO;
import in.oblaro.academia.server.entity.HostelRestrictionType;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("hostelRestrictionTypeDAO")
public class HostelRestrictionTypeDAOImpl extends GenericDAOImpl<HostelRestrictionType, Long> implements HostelRestrictionTypeDAO {

	public HostelRestrictionTypeDAOImpl() {
		super(HostelRestrictionType.class);
	}

	/**
	 * Filters by gender id when it is given, and by user group id unless that is null or 0. With
	 * neither filter set, all restriction types are returned. Pagination from dataListCriteria is
	 * applied through DAOUtil only when one is passed.
	 */
	@Override
	public List<HostelRestrictionType> findHostelRestriction(Long gender, Long userGroupId,
			DataListCriteria dataListCriteria) {
		
		Criteria criteria = getCriteria(HostelRestrictionType.class);
		criteria.createAlias("usersGroup", "usersGroup", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("gender", "gender", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programGroup", "programGroup", JoinType.LEFT_OUTER_JOIN);
		
		if(gender != null) {
			criteria.add(Restrictions.eq("gender.id", gender));
		}
		
		if (userGroupId != null && userGroupId!=0) {
			criteria.add(Restrictions.eq("usersGroup.id", userGroupId));
		}
		
		//Handle pagination
		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		
		return executeCriteria(criteria);
	}
	
	/**
	 * Returns a list for a single id, empty when nothing matches; the user and program group joins
	 * are left outer, so a type lacking them is still found.
	 */
	@Override
	public List<HostelRestrictionType> findRestrictionTypeById(Long id) {

        Criteria criteria = getCriteria(HostelRestrictionType.class);
        criteria.createAlias("usersGroup", "usersGroup", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programGroup", "programGroup",JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("id", id));
        
        return executeCriteria(criteria);
		
	}
}
