/*
 * Maps the request_types table as the root of a single-table hierarchy. Rows written for this
 * class carry COMMON in the string column type, and any subclass shares the table with its own
 * value there. Each request type stores a group, a code, a name and a category, with the enums
 * stored by constant name. It has two lazily loaded child collections, categories and settings,
 * each linked back through the child's requestType property, and it cascades every persistence
 * operation to them.
 */
package in.oblaro.academia.server.servicerequest.entity;

import in.oblaro.academia.common.enumeration.ServiceRequestGroup;
import in.oblaro.academia.common.enumeration.ServiceRequestTypesEnum;
import in.oblaro.academia.server.entity.SoftDeletableBaseEntity;

import java.util.HashSet;
import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.DiscriminatorColumn;
import javax.persistence.DiscriminatorType;
import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.Inheritance;
import javax.persistence.InheritanceType;
import javax.persistence.OneToMany;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable("request_types_history")
@Entity
@Table(name = "request_types")
@SequenceGenerator(name = "generator", sequenceName = "request_types_seq")
@Inheritance(strategy = InheritanceType.SINGLE_TABLE)
@DiscriminatorColumn(name = "type", discriminatorType = DiscriminatorType.STRING)
@DiscriminatorValue(value = "COMMON")
public class RequestType extends SoftDeletableBaseEntity {

	private ServiceRequestGroup serviceRequestGroup;
	private String code;
	private String name;
	/**
	 * Starts empty rather than null, so a new type can take children at once. The child's
	 * requestType property holds the foreign key, not this set (see mappedBy below). A category
	 * added here must also have setRequestType called on it, or its link column stays empty.
	 */
	private Set<RequestTypeCategory> requestTypeCategories = new HashSet<>();
	private Set<ServiceRequestSetting> serviceRequestSettings = new HashSet<>();
	private ServiceRequestTypesEnum category;

	/**
	 * Stored by constant name, so renaming a ServiceRequestTypesEnum constant breaks loading of
	 * existing rows, while reordering the constants is harmless.
	 */
	@Enumerated(EnumType.STRING)
	public ServiceRequestTypesEnum getCategory() {
		return category;
	}

	public void setCategory(ServiceRequestTypesEnum category) {
		this.category = category;
	}

	@Enumerated(EnumType.STRING)
	public ServiceRequestGroup getServiceRequestGroup() {
		return serviceRequestGroup;
	}

	public void setServiceRequestGroup(ServiceRequestGroup serviceRequestGroup) {
		this.serviceRequestGroup = serviceRequestGroup;
	}

	@Column(name = "requestTypeCode")
	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	@Column(name = "requestTypeName")
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * CascadeType.ALL passes persist, merge, remove and the other operations on to every category
	 * in the set. Removing an element from the set alone does not delete its row, as no orphan
	 * removal is declared.
	 */
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "requestType", cascade = CascadeType.ALL)
	public Set<RequestTypeCategory> getRequestTypeCategories() {
		return requestTypeCategories;
	}

	public void setRequestTypeCategories(Set<RequestTypeCategory> requestTypeCategories) {
		this.requestTypeCategories = requestTypeCategories;
	}

	@OneToMany(fetch = FetchType.LAZY, mappedBy = "requestType", cascade = CascadeType.ALL)
	public Set<ServiceRequestSetting> getServiceRequestSettings() {
		return serviceRequestSettings;
	}

	public void setServiceRequestSettings(Set<ServiceRequestSetting> serviceRequestSettings) {
		this.serviceRequestSettings = serviceRequestSettings;
	}

}
