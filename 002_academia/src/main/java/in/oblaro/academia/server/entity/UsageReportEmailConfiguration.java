/*
 * Stores one usage report email setting as a value string tied to a drop-down option, in
 * usage_report_email_configuration, with Envers history in its _history table.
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
@AuditTable(value = "usage_report_email_configuration_history")
@Entity
@Table(name = "usage_report_email_configuration")
@SequenceGenerator(name = "generator", sequenceName = "usage_report_email_configuration_seq")
public class UsageReportEmailConfiguration extends BaseEntity{
	/**
	 * Holds the drop-down entity itself rather than its id. It is loaded lazily, and because
	 * codeId is NOT NULL every row needs one.
	 */
	private UsageReportEmailConfDropDown codeId;
	/**
	 * Has no column annotation, so it maps to a nullable column with the provider's default name
	 * and length.
	 */
	private String itemValue;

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
