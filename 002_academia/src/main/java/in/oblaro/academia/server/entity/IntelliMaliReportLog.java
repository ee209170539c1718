/*
 * Stores a start id, an end id and two report URL strings as one audited row of
 * intelli_mali_report_log.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable("intelli_mali_report_log_history")
@Entity
@Table(name = "intelli_mali_report_log")
@SequenceGenerator(name = "generator", sequenceName = "intelli_mali_report_log_seq")
public class IntelliMaliReportLog extends BaseEntity {

	/**
	 * Both bounds are Long wrappers and may be null; nothing here checks that the start does not
	 * exceed the end.
	 */
	private Long seqStartId;
	private Long seqEndId;
	/**
	 * Plain strings; no URL format check is done here.
	 */
	private String transReportUrl;
	private String merchantReportUrl;

	@Column(name = "seqStartId")
	public Long getSeqStartId() {
		return seqStartId;
	}

	public void setSeqStartId(Long seqStartId) {
		this.seqStartId = seqStartId;
	}

	@Column(name = "seqEndId")
	public Long getSeqEndId() {
		return seqEndId;
	}

	public void setSeqEndId(Long seqEndId) {
		this.seqEndId = seqEndId;
	}

	@Column(name = "transReportUrl")
	public String getTransReportUrl() {
		return transReportUrl;
	}

	public void setTransReportUrl(String transReportUrl) {
		this.transReportUrl = transReportUrl;
	}

	@Column(name = "merchantReportUrl")
	public String getMerchantReportUrl() {
		return merchantReportUrl;
	}

	public void setMerchantReportUrl(String merchantReportUrl) {
		this.merchantReportUrl = merchantReportUrl;
	}
}
