/*
 * Reads the IntelliMali report log for the seqEndId stored on its latest row.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.IntelliMaliReportLogDAO;
import in.oblaro.academia.server.entity.IntelliMaliReportLog;

import org.hibernate.Criteria;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.springframework.stereotype.Repository;

@Repository("intelliMaliReportLogDAO")
public class IntelliMaliReportLogDAOImpl extends GenericDAOImpl<IntelliMaliReportLog, Long> implements IntelliMaliReportLogDAO{
	public IntelliMaliReportLogDAOImpl() {
		super(IntelliMaliReportLog.class);
	}
	/**
	 * Takes seqEndId from the highest-id log row that has one, which is not necessarily the
	 * largest seqEndId; returns null when no row has a value.
	 */
	@Override
	public Long getIntelliMaliSeqNumberMax() {
		Criteria criteria = getCriteria();
		criteria.add(Restrictions.isNotNull("seqEndId"));
		criteria.setProjection(Projections.property("seqEndId"));
		criteria.addOrder(Order.desc("id"));
		criteria.setMaxResults(1);
		return (Long) criteria.uniqueResult();
	}
}
