/*
 * Defines a free-form request type as a code-value record with an active flag and a link to its
 * category. Free-form details and free-form request settings both point at rows of this table.
 * Envers keeps its history in free_form_request_types_history.
 */
package in.oblaro.academia.server.servicerequest.entity;

import in.oblaro.academia.server.entity.CodeValueBaseEntity;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable("free_form_request_types_history")
@Entity
@Table(name = "free_form_request_types")
@SequenceGenerator(name = "generator", sequenceName = "free_form_request_types_seq")
public class FreeFormRequestType extends CodeValueBaseEntity implements Serializable {
	private static final long serialVersionUID = 1L;
	private FreeFormRequestCategory freeFormRequestCategory;
	/**
	 * A Boolean, so it can be null as well as true or false; callers reading it should handle all
	 * three.
	 */
	private Boolean activeStatus;

	/**
	 * @return the activeStatus
	 */
	public Boolean getActiveStatus() {
		return activeStatus;
	}

	/**
	 * @param activeStatus the activeStatus to set
	 */
	public void setActiveStatus(Boolean activeStatus) {
		this.activeStatus = activeStatus;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "categoryId")
	public FreeFormRequestCategory getFreeFormRequestCategory() {
		return freeFormRequestCategory;
	}

	public void setFreeFormRequestCategory(FreeFormRequestCategory freeFormRequestCategory) {
		this.freeFormRequestCategory = freeFormRequestCategory;
	}

}
