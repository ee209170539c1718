/*
 * Runs native SQL reports for the monthly usage email and maps each result row onto NameValueModel
 * beans through column aliases. Both report methods take their date bounds as strings, compare
 * them against DATE(reportDate), and include both ends of the range. getClientName reads one
 * domain name from the email configuration table.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.SendEmailForMonthlyUsageDao;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.messaging.entity.MonthlyReportCount;

import java.util.List;

import org.hibernate.Query;
import org.hibernate.SQLQuery;
import org.hibernate.transform.Transformers;
import org.hibernate.type.StandardBasicTypes;
import org.springframework.stereotype.Repository;

@Repository
public class SendEmailForMonthlyUsageDaoImpl extends GenericDAOImpl<MonthlyReportCount, Long> implements SendEmailForMonthlyUsageDao {

	public SendEmailForMonthlyUsageDaoImpl() {
		super(MonthlyReportCount.class);
	}

	@SuppressWarnings("deprecation")
	@Override
	public List<NameValueModel> monthlyDataForMonthlyUsages(Boolean isAllRecords, String startDate, String endDate) {

		String sqlQuery = "";
		// The inner joins keep only count rows whose master id appears in both
		// monthly_report_master and monthly_report_master_osm. Rows are ordered by the master's
		// sequencesInternal value and, within equal sequences, by percent from highest to lowest.
		sqlQuery = "SELECT\t\t\r\n" + "\r\n" + "        monthly_report_master.id AS id,\r\n" + "        monthly_report_master.summary_display AS code,\r\n" + "        monthly_report_master.paramName AS printName,\r\n" + "        monthly_report_count.monthlyCount AS value,\r\n" + "        monthly_report_master.groupings AS firstName\r\n" + "    FROM\r\n" + "\t\tmonthly_report_count\r\n" + "    JOIN\r\n" + "\t\tmonthly_report_master as monthly_report_master on \r\n" + "\t\tmonthly_report_count.monthlyReportMaster=monthly_report_master.id   \r\n" + "    JOIN\r\n" + "        monthly_report_master_osm as monthly_report_master_osm \r\n" + "            on monthly_report_master_osm.id=monthly_report_count.monthlyReportMaster \r\n" + "    WHERE\r\n" + "    DATE(monthly_report_count.reportDate) >= :startDate \r\n" + "    AND DATE(monthly_report_count.reportDate) <= :endDate \r\n"
				+ "        group by monthly_report_count.id\r\n" + "    ORDER BY\r\n" + "        monthly_report_master.sequencesInternal asc,\r\n" + "        monthly_report_count.percent desc";

		Query query = getCrntSession().createSQLQuery(sqlQuery);
		// The dates are bound as strings, so they must be in a form the database can compare with
		// DATE(...), for example 2020-01-31 style values.
		query.setParameter("startDate", startDate);
		query.setParameter("endDate", endDate);
		((SQLQuery) query).addScalar("code", StandardBasicTypes.STRING);
		((SQLQuery) query).addScalar("value", StandardBasicTypes.STRING);
		((SQLQuery) query).addScalar("firstName", StandardBasicTypes.STRING);
		// isAllRecords must be non-null because it is unboxed here. When it is false only code,
		// value and firstName are read, and id and printName stay unset on each bean.
		if (isAllRecords) {
			((SQLQuery) query).addScalar("id", StandardBasicTypes.LONG);
			((SQLQuery) query).addScalar("printName", StandardBasicTypes.STRING);
		}
		// Each alias must match a NameValueModel property name, which is why master columns are
		// renamed to code, printName and firstName.
		query.setResultTransformer(Transformers.aliasToBean(NameValueModel.class));
		return ((SQLQuery) query).list();
	}

	@SuppressWarnings("deprecation")
	@Override
	public List<NameValueModel> monthlyUserLoginData(String startDate, String endDate) {

		// Grouping by DATE(reportDate) returns one row per calendar day: the report date is
		// returned as value and the login count as code.
		Query query = this.getCrntSession().createSQLQuery("select reportDate as value, loginCount code from monthly_login_history_report  where DATE(reportDate)>=:startDate and DATE(reportDate)<=:endDate group by DATE(reportDate)");
		query.setParameter("startDate", startDate);
		query.setParameter("endDate", endDate);
		((SQLQuery) query).addScalar("value", StandardBasicTypes.STRING);
		((SQLQuery) query).addScalar("code", StandardBasicTypes.STRING);
		query.setResultTransformer(Transformers.aliasToBean(NameValueModel.class));
		return this.executeHQLSelectQuery(query);
	}

	@SuppressWarnings("deprecation")
	@Override
	public String getClientName() {
		// Takes the single active configuration row with the oldest lastUpdate.
		String sql = "SELECT domainName as domainName FROM `daily_usage_report_from_email_conf` WHERE `isActive` IS TRUE  ORDER BY `lastUpdate` ASC LIMIT 0,1";
		Query query = this.getCrntSession().createSQLQuery(sql);
		((SQLQuery) query).addScalar("domainName", StandardBasicTypes.STRING);
		// uniqueResult returns null when no active row exists, so callers receive null rather than
		// an exception.
		return (String) query.uniqueResult();
	}
}
