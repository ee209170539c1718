/*
 * A row that points at the SystemReport that was run; any other data comes from BaseEntity.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

/**
 * A record of a system report being run.
 */
@Audited
@AuditTable("report_audit_history")
@Entity
@Table(name = "report_audit")
@SequenceGenerator(name = "generator", sequenceName = "report_audit_seq")
public class ReportAudit extends BaseEntity {

	private SystemReport systemReport;

	/**
	 * Lazy link: the report is loaded only when first used, so reading it after the session has
	 * closed fails.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "systemReportId")
	public SystemReport getSystemReport() {
		return this.systemReport;
	}

	public void setSystemReport(final SystemReport systemReport) {
		this.systemReport = systemReport;
	}
}
