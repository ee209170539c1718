/*
 * Returns a page of the attendance ranges that belong to one attendance rule, with paging taken
 * from DataListCriteria.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.AttendanceRangeDAO;
import in.oblaro.academia.server.entity.AttendanceRange;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;
import org.springframework.stereotype.Repository;

@Repository(value = "attendanceRangeDAO")
public class AttendanceRangeDAOImpl extends GenericDAOImpl<AttendanceRange, Long> implements AttendanceRangeDAO {

	public AttendanceRangeDAOImpl() {
		super(AttendanceRange.class);
	}

	@Override
	public List<AttendanceRange> gridData(Long attendanceRuleId, DataListCriteria dataListCriteria) {
		final Criteria criteria = getCriteria(AttendanceRange.class);
		
		// The default inner join excludes ranges that have no rule.
		criteria.createAlias("attendanceRule", "attendanceRule");
		
		criteria.add(Restrictions.eq("attendanceRule.id", attendanceRuleId));
		
		// Applied after the rule filter, so the page is cut from that rule's ranges only.
		DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		
		return criteria.list();
	}
}
