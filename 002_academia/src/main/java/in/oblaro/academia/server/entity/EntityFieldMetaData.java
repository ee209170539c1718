/*
 * Maps the metadata for one configurable field of an entity type: a display code, its place in
 * display order, its data type and whether a value is required. It extends VersionableEntity and
 * is audited through Envers. Each row belongs to an EntityType through the entityTypeId column,
 * which is the owning side of EntityType's entityFieldMetaDatas set.
 */
package in.oblaro.academia.server.entity;

import in.oblaro.academia.common.enumeration.CustomFieldDataType;
import in.oblaro.academia.server.groups.CreateGroup;
import in.oblaro.academia.server.groups.UpdateGroup;
import in.oblaro.academia.server.providers.Severity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable("entity_field_meta_data_history")
@Entity
@Table(name = "entity_field_meta_data")
@SequenceGenerator(name = "generator", sequenceName = "entity_field_meta_data_seq")
public class EntityFieldMetaData extends VersionableEntity {

	private EntityType entityType;
	private String displayCode;
	private Long displayOrder;
	private CustomFieldDataType customFieldDataType;
	private Boolean whetherMandatory;

	/**
	 * The link to EntityType is nullable in the schema and loaded lazily. Setting it here is what
	 * stores the relation, since EntityType's collection only mirrors it.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "entityTypeId")
	public EntityType getEntityType() {
		return entityType;
	}

	public void setEntityType(EntityType entityType) {
		this.entityType = entityType;
	}

	@Column(name = "displayCode", nullable = false)
	public String getDisplayCode() {
		return displayCode;
	}

	public void setDisplayCode(String displayCode) {
		this.displayCode = displayCode;
	}

	@Column(name = "displayOrder", nullable = false)
	public Long getDisplayOrder() {
		return displayOrder;
	}

	public void setDisplayOrder(Long displayOrder) {
		this.displayOrder = displayOrder;
	}

	/**
	 * Stored as the enum constant's name in the dataType column, so renaming a constant leaves
	 * rows that were already saved unreadable as that type.
	 */
	@Column(name = "dataType", nullable = false)
	@Enumerated(EnumType.STRING)
	public CustomFieldDataType getCustomFieldDataType() {
		return customFieldDataType;
	}

	public void setCustomFieldDataType(CustomFieldDataType customFieldDataType) {
		this.customFieldDataType = customFieldDataType;
	}

	/**
	 * A null flag is reported under this message key by Bean Validation in the create and update
	 * groups. The column is also declared not nullable.
	 */
	@Column(name = "whetherMandatory", nullable = false)
	@NotNull(message = "entity_metadata_whether_mandatory_null", payload = Severity.Error.class, groups = {
			CreateGroup.class, UpdateGroup.class })
	public Boolean getWhetherMandatory() {
		return whetherMandatory;
	}

	public void setWhetherMandatory(Boolean whetherMandatory) {
		this.whetherMandatory = whetherMandatory;
	}

}
