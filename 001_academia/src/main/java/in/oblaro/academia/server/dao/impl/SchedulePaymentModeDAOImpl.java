/*
 * Serves SchedulePaymentMode rows for a grid. The query has no joins or filters of its own, so
 * which rows come back, and in what order, depends only on the paging criteria that DAOUtil
 * applies.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.SchedulePaymentModeDAO;
import in.oblaro.academia.server.entity.SchedulePaymentMode;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.List;

import org.hibernate.Criteria;
import org.springframework.stereotype.Repository;

@Repository("SchedulePaymentModeDAO")
public class SchedulePaymentModeDAOImpl extends GenericDAOImpl<SchedulePaymentMode, Long> implements SchedulePaymentModeDAO {

	public SchedulePaymentModeDAOImpl() {
		super(SchedulePaymentMode.class);
	}

	@Override
	public List<SchedulePaymentMode> gridData(DataListCriteria dataListCriteria) {
		Criteria criteria = getCriteria(SchedulePaymentMode.class);
		// dataListCriteria is handed straight to the helper with no null check here.
		DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		return criteria.list();
	}
}
