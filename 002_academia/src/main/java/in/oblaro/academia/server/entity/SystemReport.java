/*
 * Stores a report's name and module, each capped at 35 characters, and exposes the report's audit
 * records through a lazily loaded inverse set. Changes to the two columns are copied to
 * system_reports_history.
 */
package in.oblaro.academia.server.entity;

import java.util.HashSet;
import java.util.Set;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.OneToMany;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

/**
 * This class maps to report entities, each with its report audits.
 */
@Audited
@AuditTable(value = "system_reports_history")
@Entity
@Table(name = "system_reports")
@SequenceGenerator(name = "generator", sequenceName = "system_reports_seq")
public class SystemReport extends VersionableEntity {

	private String reportName;
	private String moduleName;
	/**
	 * Empty by default, so reads on a new report give an empty set rather than null.
	 */
	private Set<ReportAudit> reportAudits = new HashSet<>(0);

	@Column(name = "reportName", length = 35)
	public String getReportName() {
		return reportName;
	}

	public void setReportName(String reportName) {
		this.reportName = reportName;
	}

	@Column(name = "moduleName", length = 35)
	public String getModuleName() {
		return moduleName;
	}

	public void setModuleName(String moduleName) {
		this.moduleName = moduleName;
	}

	/**
	 * Mapped by each ReportAudit's systemReport with no cascade, so audit rows are saved on their
	 * own and joined to a report by setting that reference.
	 */
	@OneToMany(mappedBy = "systemReport", fetch = FetchType.LAZY)
	public Set<ReportAudit> getReportAudits() {
		return reportAudits;
	}

	public void setReportAudits(Set<ReportAudit> reportAudits) {
		this.reportAudits = reportAudits;
	}

}
