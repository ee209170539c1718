/*
 * Reads report URLs from the send_monthly_report_path table through native SQL. The only query
 * returns the newest row as a map keyed by column alias.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.SendMonthlyReportPathDao;
import in.oblaro.academia.server.entity.SendMonthlyReportPath;

import java.util.Map;

import org.hibernate.Query;
import org.hibernate.SQLQuery;
import org.hibernate.transform.Transformers;
import org.hibernate.type.StringType;
import org.springframework.stereotype.Repository;

@Repository("sendMonthlyReportPathDao")
public class SendMonthlyReportPathDaoImpl extends GenericDAOImpl<SendMonthlyReportPath, Long> implements SendMonthlyReportPathDao {

	public SendMonthlyReportPathDaoImpl() {
		super(SendMonthlyReportPath.class);
	}

	@SuppressWarnings("deprecation")
	@Override
	public Map<String, String> getSendEmailForMonthlyUsageUserId() {
		// Ordering by id descending with limit 1 picks the row with the highest id.
		String sql = "SELECT a.transReportUrl as transReportUrl,a.merchantReportUrl as merchantReportUrl from send_monthly_report_path as a order by a.id desc limit 1";
		Query query = this.getCrntSession().createSQLQuery(sql);
		((SQLQuery) query).addScalar("transReportUrl", StringType.INSTANCE);
		((SQLQuery) query).addScalar("merchantReportUrl", StringType.INSTANCE);
		// ALIAS_TO_ENTITY_MAP keys each value by its alias, transReportUrl or merchantReportUrl;
		// when the table is empty the result is null.
		query.setResultTransformer(Transformers.ALIAS_TO_ENTITY_MAP);
		return (Map<String, String>) query.uniqueResult();
	}
}
