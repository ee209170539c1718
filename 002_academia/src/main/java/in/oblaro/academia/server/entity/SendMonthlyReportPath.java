/*
 * Holds two report URL strings, transReportUrl and merchantReportUrl, with the from and to bounds
 * of the period they cover. Changes are kept in send_monthly_report_path_history.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Entity;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable("send_monthly_report_path_history")
@Entity
@Table(name = "send_monthly_report_path")
@SequenceGenerator(name = "generator", sequenceName = "send_monthly_report_path_seq")
public class SendMonthlyReportPath extends BaseEntity {

	/**
	 * The period bounds are plain strings, so nothing checks their format and they compare as
	 * text, not as dates. Keep them in one fixed format if they are sorted or compared.
	 */
	private String reportDateFrom;
	private String reportDateTo;
	private String transReportUrl;
	private String merchantReportUrl;

	public String getreportDateFrom() {
		return reportDateFrom;
	}

	public void setreportDateFrom(String reportDateFrom) {
		this.reportDateFrom = reportDateFrom;
	}

	public String getreportDateTo() {
		return reportDateTo;
	}

	public void setreportDateTo(String reportDateTo) {
		this.reportDateTo = reportDateTo;
	}

	public String getTransReportUrl() {
		return transReportUrl;
	}

	public void setTransReportUrl(String transReportUrl) {
		this.transReportUrl = transReportUrl;
	}

	public String getMerchantReportUrl() {
		return merchantReportUrl;
	}

	public void setMerchantReportUrl(String merchantReportUrl) {
		this.merchantReportUrl = merchantReportUrl;
	}

}
