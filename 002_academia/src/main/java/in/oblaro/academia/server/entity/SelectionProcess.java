/*
 * Defines a named selection process with its type, remarks, a required status and two child
 * collections: the quota types it uses and its stages. Quota type links belong fully to the
 * process, which cascades every operation to them and deletes any link removed from the set.
 * Stages are deleted when removed from their set, but new ones must be persisted on their own.
 * Changes are audited in slctn_process_history.
 */
package in.oblaro.academia.server.entity;

import in.oblaro.academia.common.enumeration.SelectionProcessTypeEnum;

import java.util.HashSet;
import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.OneToMany;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable(value = "slctn_process_history")
@Entity
@Table(name = "slctn_process")
@SequenceGenerator(name = "generator", sequenceName = "slctn_process_seq")
public class SelectionProcess extends VersionableEntity {

	private String name;
	private String remark;
	private String quotaTypeRemark;
	private Boolean status;
	private Set<SelectionProcessQuotaType> selectionProcessQuotaType = new HashSet<>(0);
	private Set<SelectionProcessStage> selectionProcessStages = new HashSet<>();
	private SelectionProcessTypeEnum selectionProcessType;

	/**
	 * Stored by constant name, so renaming a constant breaks rows already saved, while reordering
	 * the enum does not.
	 */
	@Column(name = "selectionProcessType")
	@Enumerated(EnumType.STRING)
	public SelectionProcessTypeEnum getSelectionProcessType() {
		return selectionProcessType;
	}

	public void setSelectionProcessType(SelectionProcessTypeEnum selectionProcessType) {
		this.selectionProcessType = selectionProcessType;
	}

	@Column(name = "name")
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	@Column(name = "remark")
	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	@Column(name = "quotaTypeRemark")
	public String getQuotaTypeRemark() {
		return quotaTypeRemark;
	}

	public void setQuotaTypeRemark(String quotaTypeRemark) {
		this.quotaTypeRemark = quotaTypeRemark;
	}

	/**
	 * Required by the mapping, so inserting a process with a null status fails.
	 */
	@Column(name = "status", nullable = false)
	public Boolean getStatus() {
		return status;
	}

	public void setStatus(Boolean status) {
		this.status = status;
	}

	/**
	 * Change this set in place rather than passing a new one to the setter on a managed process;
	 * with orphan removal, Hibernate tracks the original collection and rejects one that has been
	 * replaced.
	 */
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "selectionProcess", cascade = CascadeType.ALL, orphanRemoval = true)
	public Set<SelectionProcessQuotaType> getSelectionProcessQuotaType() {
		return selectionProcessQuotaType;
	}

	public void setSelectionProcessQuotaType(Set<SelectionProcessQuotaType> selectionProcessQuotaType) {
		this.selectionProcessQuotaType = selectionProcessQuotaType;
	}

	@OneToMany(fetch = FetchType.LAZY, mappedBy = "selectionProcess", orphanRemoval = true)
	public Set<SelectionProcessStage> getSelectionProcessStages() {
		return selectionProcessStages;
	}

	public void setSelectionProcessStages(Set<SelectionProcessStage> selectionProcessStages) {
		this.selectionProcessStages = selectionProcessStages;
	}
}
