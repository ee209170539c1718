/*
 * Defines a resource type by group, code and name in resource_types, audited into
 * resource_types_history. It exposes the selection-stage and stage resource plans that point at it
 * through their resourceTypes field. Both sets are inverse sides, so the plans own the foreign key
 * and no operation cascades from a type to its plans.
 */
package in.oblaro.academia.server.entity;

import in.oblaro.academia.common.enumeration.ResourceGroup;

import java.util.HashSet;
import java.util.Set;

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
@AuditTable(value = "resource_types_history")
@Entity
@Table(name = "resource_types")
@SequenceGenerator(name = "generator", sequenceName = "resource_types_seq")
public class ResourceTypes extends VersionableEntity {
	private ResourceGroup resourceGroup;
	private String code;
	private String typeName;
	private Set<SelectionStageResourcePlan> selectionStageResourcePlans = new HashSet<SelectionStageResourcePlan>(0);
	private Set<StageResourcePlan> stageResourcePlans = new HashSet<StageResourcePlan>(0);

	/**
	 * The group is stored by enum constant name and must fit in 10 characters.
	 */
	@Column(name = "resourceGroup", length = 10)
	@Enumerated(EnumType.STRING)
	public ResourceGroup getResourceGroup() {
		return resourceGroup;
	}

	public void setResourceGroup(ResourceGroup resourceGroup) {
		this.resourceGroup = resourceGroup;
	}

	@Column(name = "code", length = 10)
	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	@Column(name = "typeName", length = 20)
	public String getTypeName() {
		return typeName;
	}

	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}

	/**
	 * Because the mapping sits on this getter, the persistent property is named
	 * processStageResources even though the field is selectionStageResourcePlans. Queries must use
	 * the property name.
	 */
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "resourceTypes")
	public Set<SelectionStageResourcePlan> getProcessStageResources() {
		return selectionStageResourcePlans;
	}

	public void setProcessStageResources(Set<SelectionStageResourcePlan> selectionStageResourcePlans) {
		this.selectionStageResourcePlans = selectionStageResourcePlans;
	}

	@OneToMany(fetch = FetchType.LAZY, mappedBy = "resourceTypes")
	public Set<StageResourcePlan> getStageResourcePlans() {
		return stageResourcePlans;
	}

	public void setStageResourcePlans(Set<StageResourcePlan> stageResourcePlans) {
		this.stageResourcePlans = stageResourcePlans;
	}
}
