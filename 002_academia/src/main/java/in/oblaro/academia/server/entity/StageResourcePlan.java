/*
 * Maps a row holding one lazy reference to a resource type, with Envers history in
 * stage_resource_plan_history.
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
 * A resource type planned for a stage.
 */
@Audited
@AuditTable("stage_resource_plan_history")
@Entity
@Table(name = "stage_resource_plan")
@SequenceGenerator(name = "generator", sequenceName = "stage_resource_plan_seq")
public class StageResourcePlan extends BaseEntity {

	private ResourceTypes resourceTypes;

	/**
	 * The join column is resourceTypeId while the property is named resourceTypes, and the value
	 * is a single entity, not a collection.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "resourceTypeId")
	public ResourceTypes getResourceTypes() {
		return this.resourceTypes;
	}

	public void setResourceTypes(final ResourceTypes resourceTypes) {
		this.resourceTypes = resourceTypes;
	}
}
