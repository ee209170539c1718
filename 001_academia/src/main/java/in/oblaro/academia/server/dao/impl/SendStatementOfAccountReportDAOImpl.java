/*
 * Queries statement-of-account send records for the current month by their status. Both methods
 * limit themselves to currentMonth equal to DateUtil.getCurrentMonth(), so records from earlier
 * months never appear.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.SendStatementOfAccountReportDAO;
import in.oblaro.academia.server.entity.SendStatementOfAccountReport;
import in.oblaro.academia.server.util.DateUtil;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.springframework.stereotype.Repository;

@Repository("sendStatementOfAccountReportDAO")
public class SendStatementOfAccountReportDAOImpl extends GenericDAOImpl<SendStatementOfAccountReport, Long> implements SendStatementOfAccountReportDAO {

	public SendStatementOfAccountReportDAOImpl() {
		super(SendStatementOfAccountReport.class);
	}

	@Override
	public List<Long> findSuccessStudentIds(Long statementEmailSettingId) {
		Criteria criteria = getCriteria();
		criteria.add(Restrictions.eq("currentMonth", DateUtil.getCurrentMonth()));
		criteria.add(Restrictions.eq("status", "SUCCESS"));
		criteria.add(Restrictions.eq("statementEmailSettingId", statementEmailSettingId));
		// Only the student ids are projected, so the list holds Long values instead of entities;
		// it is empty when nothing succeeded this month for the given setting.
		criteria.setProjection(Projections.property("student.id"));
		return criteria.list();
	}

	@Override
	public List<SendStatementOfAccountReport> findFailureStudentIds() {
		Criteria criteria = getCriteria();
		// Unlike findSuccessStudentIds, this query does not filter by statement email setting, so
		// it returns every failed record for the month.
		criteria.add(Restrictions.eq("currentMonth", DateUtil.getCurrentMonth()));
		criteria.add(Restrictions.eq("status", "FAILED"));
		return criteria.list();
	}

}
