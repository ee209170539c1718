/*
 * A join entity linking a selection process to one quota type; the process owns the set of these
 * rows and cascades to them. The process reference is required, while the quota type is nullable
 * and excluded from auditing, so history rows record the process link but not which quota type was
 * chosen.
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
@AuditTable(value = "slctn_process_quota_type_history")
@Entity
@Table(name = "slctn_process_quota_type")
@SequenceGenerator(name = "generator", sequenceName = "slctn_process_quota_type_seq")
public class SelectionProcessQuotaType extends BaseEntity {

	private SelectionProcess selectionProcess;
	private QuotaType quotaType;

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "selectionProcessId", nullable = false)
	public SelectionProcess getSelectionProcess() {
		return selectionProcess;
	}

	public void setSelectionProcess(SelectionProcess selectionProcess) {
		this.selectionProcess = selectionProcess;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@NotAudited
	@JoinColumn(name = "quotaTypeId")
	public QuotaType getQuotaType() {
		return quotaType;
	}

	public void setQuotaType(QuotaType quotaType) {
		this.quotaType = quotaType;
	}

}
