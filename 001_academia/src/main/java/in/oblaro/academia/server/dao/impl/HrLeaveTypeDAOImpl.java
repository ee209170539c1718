/*
 * Queries leave types, and the eligible-leave records of users, through Hibernate Criteria built
 * with the generic DAO's getCriteria and executeCriteria. Each finder adds a restriction only for
 * filter arguments that are present, so a null or empty argument widens the result instead of
 * narrowing it. String filters for eligibility and status become enum constants through
 * fromCodeName before they are compared with the entity properties. The paged leave-type listing
 * runs in two phases: one query picks the ordered page of ids, then one query per id loads that
 * leave type with its documents.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.enumeration.EligibilityCtiteriaEnum;
import in.oblaro.academia.common.enumeration.Status;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.HrLeaveTypeDAO;
import in.oblaro.academia.server.entity.HrEmployeeEligibleLeave;
import in.oblaro.academia.server.entity.HrLeaveType;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.ArrayList;
import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("hrLeaveTypeDAO")
public class HrLeaveTypeDAOImpl extends GenericDAOImpl<HrLeaveType, Long> implements HrLeaveTypeDAO {

	public HrLeaveTypeDAOImpl() {
		super(HrLeaveType.class);
	}

	@Override
	public List<HrLeaveType> findLeaveTypes(DataListCriteria dataListCriteria,
			Long leaveTypeId,
			String eligibilityCriteria,
			String status) {
		Criteria criteria = getCriteria(HrLeaveType.class);
		if(dataListCriteria==null) {
			// The documents join is made here only when there is no paging, so in the paged path
			// the id query has one row per leave type rather than one per document.
			criteria.createAlias("hrLeaveTypeDocuments", "hrLeaveTypeDocuments",JoinType.LEFT_OUTER_JOIN);
		}
		
		// An id of 0 is treated like null, so it adds no restriction and every leave type can
		// match.
		if(leaveTypeId!=null && leaveTypeId!=0) {
			criteria.add(Restrictions.eq("id", leaveTypeId));
		}
		if( eligibilityCriteria!=null && !eligibilityCriteria.equals("")) {
			criteria.add(Restrictions.eq("eligibilityCriteria", EligibilityCtiteriaEnum.fromCodeName(eligibilityCriteria)));
		}
		if (status!=null && !status.equalsIgnoreCase("")) {
			criteria.add(Restrictions.eq("leaveStatus", Status.fromCodeName(status)));
		}
		
        if(dataListCriteria!=null){
            DAOUtil.populatePaginationCriteria(dataListCriteria,criteria);
        }
        // The order is code, then name, then start date. In the paged path this order also decides
        // which ids fall on each page, and the order in which the loaded types are returned.
        criteria.addOrder(Order.asc("leaveCode"));
        criteria.addOrder(Order.asc("leaveType"));
        criteria.addOrder(Order.asc("validFrom"));

        if(dataListCriteria!=null){
            // A page is cut on leave type ids alone, then each leave type is loaded with its documents.
            criteria.setProjection(Projections.id());
            List<HrLeaveType> leaveTypes = new ArrayList<HrLeaveType>();
            // Each id costs one more query, so a page of 20 types runs 21 queries in all. The ids
            // arrive in the order set above, so the list keeps that order.
            for (Object id : criteria.list()) {
                Criteria typeCriteria = getCriteria(HrLeaveType.class);
                typeCriteria.createAlias("hrLeaveTypeDocuments", "hrLeaveTypeDocuments",JoinType.LEFT_OUTER_JOIN);
                typeCriteria.add(Restrictions.idEq(id));
                // The left join returns one row per document, and DISTINCT_ROOT_ENTITY folds those
                // rows into one HrLeaveType so that uniqueResult sees a single entity.
                typeCriteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
                leaveTypes.add((HrLeaveType) typeCriteria.uniqueResult());
            }
            return leaveTypes;
        }

        // Without this transformer, a leave type with three documents would come back three times,
        // once per joined document row.
        criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		
		return executeCriteria(criteria);
	}

	@Override
	public List<HrLeaveType> findTypeByCriteira(String eligibilityCriteria) {
		Criteria criteria = getCriteria(HrLeaveType.class);
		if( eligibilityCriteria!=null && !eligibilityCriteria.equalsIgnoreCase("")) {
			criteria.add(Restrictions.eq("eligibilityCriteria", EligibilityCtiteriaEnum.fromCodeName(eligibilityCriteria)));
		}
		criteria.addOrder(Order.asc("leaveCode"));
		criteria.addOrder(Order.asc("leaveType"));
		criteria.addOrder(Order.asc("validFrom"));
		// Only ACTIVE leave types are returned, whatever eligibility filter is given.
		criteria.add(Restrictions.eq("leaveStatus", Status.ACTIVE));
        criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
        return executeCriteria(criteria);
    }

	@Override
	public HrLeaveType findLeaveTypeById(Long leaveTypeId) {
		Criteria criteria = getCriteria();
		// With a null or 0 id, no restriction is added and uniqueResult runs against all leave
		// types. It returns null when nothing matches.
		if(leaveTypeId != null && leaveTypeId!=0){
			criteria.add(Restrictions.eq("id", leaveTypeId));
		}
		return (HrLeaveType) criteria.uniqueResult();
	}

	@Override
	public List<HrEmployeeEligibleLeave> findAllLeaveTypeByUserId(String eligibilityCriteria, Long UserId) {
		// Returns eligible-leave records rather than leave types, keeping only those whose leave
		// type is ACTIVE. A null UserId returns such records for every user.
		Criteria criteria = getCriteria(HrEmployeeEligibleLeave.class);
		criteria.createAlias("leaveType", "leaveType",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("user", "user", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("leaveType.leaveStatus", Status.ACTIVE));
		if( eligibilityCriteria!=null && !eligibilityCriteria.equals("")) {
			criteria.add(Restrictions.eq("leaveType.eligibilityCriteria", EligibilityCtiteriaEnum.fromCodeName(eligibilityCriteria)));
		}
		
		if(UserId != null){
			criteria.add(Restrictions.eq("user.id", UserId));
		}
		return executeCriteria(criteria);
	}

	@Override
	public List<HrLeaveType> findByLeaveCode(String leaveCode, Long id) {
		Criteria criteria = getCriteria(HrLeaveType.class);
		
			criteria.add(Restrictions.eq("leaveCode", leaveCode));
		// Passing the id of the record being edited excludes it, so the result lists other leave
		// types that already use the code, and an empty list means the code is free.
		if(id!=null) {
			criteria.add(Restrictions.ne("id", id));
		}
		return criteria.list();
	}

}
