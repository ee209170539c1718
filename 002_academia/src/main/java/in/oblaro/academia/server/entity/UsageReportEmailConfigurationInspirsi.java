/*
 * Has the same shape as UsageReportEmailConfiguration, a value string tied to a drop-down option.
 * Its rows go to usage_report_email_configuration_ins and its history to
 * usage_report_email_configuration_ins_history, so the two sets of settings never share a table.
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

@Audited
@AuditTable(value = "usage_report_email_configuration_ins_history")
@Entity
@Table(name = "usage_report_email_configuration_ins")
@SequenceGenerator(name = "generator", sequenceName = "usage_report_email_configuration_ins_seq")
public class UsageReportEmailConfigurationInspirsi extends BaseEntity{
	private UsageReportEmailConfDropDown codeId;
	private String itemValue;

	/**
	 * The drop-down row is read only when first accessed, so it must be reached while the session
	 * is open. Because codeId is NOT NULL, every row needs one.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "codeId", nullable = false)
	public UsageReportEmailConfDropDown getCodeId() {
		return codeId;
	}

	public void setCodeId(UsageReportEmailConfDropDown codeId) {
		this.codeId = codeId;
	}

	public String getItemValue() {
		return itemValue;
	}

	public void setItemValue(String itemValue) {
		this.itemValue = itemValue;
	}

}
