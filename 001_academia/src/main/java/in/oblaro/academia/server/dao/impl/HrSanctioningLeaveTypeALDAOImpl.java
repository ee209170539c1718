/*
 * Reads the academy-location rows attached to a sanctioning leave type. Both finders left-join the
 * sanctioning leave type and the academy location, so either id can be filtered through its alias,
 * and they skip the type filter when the id is null.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.HrSanctioningLeaveTypeALDAO;
import in.oblaro.academia.server.entity.HrSanctioningLeaveTypeAL;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("hrSanctioningLeaveTypeALDAO")
public class  HrSanctioningLeaveTypeALDAOImpl extends GenericDAOImpl<HrSanctioningLeaveTypeAL, Long> implements HrSanctioningLeaveTypeALDAO {
	

	public HrSanctioningLeaveTypeALDAOImpl() {
		super(HrSanctioningLeaveTypeAL.class);
	}

	@Override
	public List<HrSanctioningLeaveTypeAL> findTypeAlBySenctionLeavTypeId(Long sanctionLeavTypeId) {
		Criteria criteria = getCriteria(HrSanctioningLeaveTypeAL.class);
		criteria.createAlias("hrSanctioningLeaveType", "hrSanctioningLeaveType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		if(sanctionLeavTypeId != null) {
			criteria.add(Restrictions.eq("hrSanctioningLeaveType.id", sanctionLeavTypeId));
		}
		return executeCriteria(criteria);
	}

	@Override
	public List<HrSanctioningLeaveTypeAL> findAllByAcademyAndTyeId(Long typeID, List<Long> list) {
		Criteria criteria = getCriteria(HrSanctioningLeaveTypeAL.class);
		criteria.createAlias("hrSanctioningLeaveType", "hrSanctioningLeaveType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		if(typeID != null) {
			criteria.add(Restrictions.eq("hrSanctioningLeaveType.id", typeID));
			}
		// A null or empty location list adds no filter rather than matching nothing. For example,
		// findAllByAcademyAndTyeId(5L, emptyList) returns every location row of type 5, while a
		// non-empty list becomes an SQL IN on the location ids.
		if(list != null && !list.isEmpty()) {
			criteria.add(Restrictions.in("academyLocation.id", list));
		}
		return executeCriteria(criteria);
	}
}
