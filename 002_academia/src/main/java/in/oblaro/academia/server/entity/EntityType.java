/*
 * Maps an entity type to which custom field metadata can be attached, with a name, an internal
 * code, a display code and a flag for whether it has been configured. It extends no base class and
 * declares its own id, generated from entity_type_seq. Two class-level constraints report a
 * duplicate name or display code during create and update validation. Its metadata rows are
 * reached through the inverse set owned by EntityFieldMetaData.entityType.
 */
package in.oblaro.academia.server.entity;

import in.oblaro.academia.server.annotations.UniqueFieldConstraint;
import in.oblaro.academia.server.groups.CreateGroup;
import in.oblaro.academia.server.groups.UpdateGroup;
import in.oblaro.academia.server.providers.Severity;

import java.util.HashSet;
import java.util.Set;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.OneToMany;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable("entity_type_history")
@Entity
@Table(name = "entity_type")
@SequenceGenerator(name = "generator", sequenceName = "entity_type_seq")
@UniqueFieldConstraint.List({
		// Each constraint checks one property alone, so name and display code are each unique
		// separately, not as a pair; entityCode has no such check.
		@UniqueFieldConstraint(properties = { "entityName" }, message = "entity_type_name_notunique", groups = {
				CreateGroup.class, UpdateGroup.class }, payload = Severity.Error.class),
		@UniqueFieldConstraint(properties = { "entityDisplayCode" }, message = "entity_display_code_notunique", groups = {
				CreateGroup.class, UpdateGroup.class }, payload = Severity.Error.class) })

public class EntityType {

	private Long id;
	private String entityName;
	private String entityCode;
	private String entityDisplayCode;
	private Boolean whetherConfigured;

	private Set<EntityFieldMetaData> entityFieldMetaDatas = new HashSet<EntityFieldMetaData>();

	public EntityType() {
	}

	// The named generator refers to the class-level SequenceGenerator, so new ids are drawn
	// through entity_type_seq, with AUTO leaving the strategy choice to the provider.
	@Id
	@GeneratedValue(strategy = GenerationType.AUTO, generator = "generator")
	@Column(name = "id", unique = true, nullable = false)
	public Long getId() {
		return this.id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	@Column(name = "entityName", nullable = false, length = 100)
	public String getEntityName() {
		return entityName;
	}

	public void setEntityName(String entityName) {
		this.entityName = entityName;
	}

	@Column(name = "entityCode", nullable = false, length = 100)
	public String getEntityCode() {
		return entityCode;
	}

	public void setEntityCode(String entityCode) {
		this.entityCode = entityCode;
	}

	@Column(name = "whetherConfigured", nullable = false)
	public Boolean getWhetherConfigured() {
		return whetherConfigured;
	}

	public void setWhetherConfigured(Boolean whetherConfigured) {
		this.whetherConfigured = whetherConfigured;
	}

	// The property is entityDisplayCode but the column is displayCode, so JPQL queries use the
	// property name and native SQL uses the column name.
	@Column(name = "displayCode", nullable = false, length = 100)
	public String getEntityDisplayCode() {
		return entityDisplayCode;
	}

	public void setEntityDisplayCode(String entityDisplayCode) {
		this.entityDisplayCode = entityDisplayCode;
	}

	// Inverse side only: a metadata row joins this type when its own entityType is set, whatever
	// this set holds.
	@OneToMany(mappedBy = "entityType", fetch = FetchType.LAZY)
	public Set<EntityFieldMetaData> getEntityFieldMetaDatas() {
		return entityFieldMetaDatas;
	}

	public void setEntityFieldMetaDatas(Set<EntityFieldMetaData> entityFieldMetaDatas) {
		this.entityFieldMetaDatas = entityFieldMetaDatas;
	}

}
