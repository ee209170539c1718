/*
 * Links an application to a quota type and a quota through three lazy many-to-one references.
 * Changes are audited into application_quota_history, except the quota type, which @NotAudited
 * leaves out of the history rows.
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
import org.hibernate.envers.NotAudited;

@Audited
@AuditTable(value="application_quota_history")
@Entity
@Table(name = "application_quota")
@SequenceGenerator(name = "generator", sequenceName = "application_quota_seq")
public class ApplicationQuota extends BaseEntity {
	private Application application;
	private QuotaType quotaType;
	private Quota quota;

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "applicationId")
	public Application getApplication() {
		return application;
	}

	public void setApplication(Application applicationId) {
		this.application = applicationId;
	}

	/**
	 * Changes to this link are not recorded, so an audit query at a past revision returns the
	 * application and quota but not the quota type in force then.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@NotAudited
	@JoinColumn(name = "quotaTypeId")
	public QuotaType getQuotaType() {
		return quotaType;
	}

	public void setQuotaType(QuotaType quotaTypeId) {
		this.quotaType = quotaTypeId;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "quotaId")
	public Quota getQuota() {
		return quota;
	}

	public void setQuota(Quota quotaId) {
		this.quota = quotaId;
	}

}
