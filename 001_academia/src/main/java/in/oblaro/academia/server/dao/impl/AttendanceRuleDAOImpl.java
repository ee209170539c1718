/*
 * Returns one page of attendance rules, with no filter other than what DataListCriteria supplies
 * through DAOUtil.populatePaginationCriteria.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.AttendanceRuleDAO;
import in.oblaro.academia.server.entity.AttendanceRule;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.List;

import org.hibernate.Criteria;
import org.springframework.stereotype.Repository;

@Repository(value = "attendanceRuleDAO")
public class AttendanceRuleDAOImpl extends GenericDAOImpl<AttendanceRule, Long> implements AttendanceRuleDAO {

	public AttendanceRuleDAOImpl() {
		super(AttendanceRule.class);
	}

	@Override
	public List<AttendanceRule> gridData(DataListCriteria dataListCriteria) {
		final Criteria criteria = getCriteria(AttendanceRule.class);
		
		// The page is cut from all attendance rules, since no restriction is added before it.
		DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		
		return criteria.list();
	}
}
