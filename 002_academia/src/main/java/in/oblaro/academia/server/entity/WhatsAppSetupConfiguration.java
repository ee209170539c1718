/*
 * Persists one WhatsApp setup record for an academy location, together with its set of
 * WhatsappConfiguration children, and Envers records each change in
 * whatsapp_setup_configuration_history. Mapping annotations sit on the getters. The location link
 * is a required one-to-one join, and the child set is loaded eagerly and cascaded fully from this
 * side. A transient template map exists only in memory and is neither stored nor audited.
 */
package in.oblaro.academia.server.entity;

import in.oblaro.academia.server.annotations.UniqueFieldConstraint;
import in.oblaro.academia.server.groups.CreateGroup;
import in.oblaro.academia.server.groups.UpdateGroup;
import in.oblaro.academia.server.providers.Severity;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.OneToMany;
import javax.persistence.OneToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Transient;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable("whatsapp_setup_configuration_history")
@Entity
@Table(name="whatsapp_setup_configuration")
@SequenceGenerator(name="generator", sequenceName="whatsapp_setup_configuration_seq")
@UniqueFieldConstraint.List ({
	// Listed for both the create and update validation groups, reporting the message key
	// whatsapp_academyLocation_notunique with an Error severity payload for the academyLocation
	// property.
	@UniqueFieldConstraint(properties = "academyLocation", message = "whatsapp_academyLocation_notunique", groups = {CreateGroup.class,
		UpdateGroup.class}, payload = Severity.Error.class)
})
public class WhatsAppSetupConfiguration extends BaseEntity {

	private AcademyLocation academyLocation;

	private String itemCode;

	private String sourceName;

	private String whatsAppNumber;

	private String wabaId;

	private String apiURI;

	private String apiKey;

	private String academiaERPUrl;

	private String customField1;

	private String customField2;

	private Boolean isDefault;

	private Boolean isActive;

	// Starts as an empty HashSet, so children can be added without a null check.
	private Set<WhatsappConfiguration> whatsappConfiguration = new HashSet<WhatsappConfiguration>(0);

	// Marked @Transient on both the field and its getter, so it stays out of the mapping whichever
	// access type applies. An entity built on load starts with an empty map.
	@Transient
	private HashMap<String, WhatsappConfiguration> whatsAppTemplate = new HashMap<String, WhatsappConfiguration>();

	// With lazy fetching, the location is loaded only on first access, which needs an open
	// persistence context; nullable = false makes the academyLocationId join column required.
	@OneToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "academyLocationId", nullable = false)
	public AcademyLocation getAcademyLocation() {
		return academyLocation;
	}

	public void setAcademyLocation(AcademyLocation academyLocation) {
		this.academyLocation = academyLocation;
	}

	@Column(nullable = false)
	public String getItemCode() {
		return itemCode;
	}

	public void setItemCode(String itemCode) {
		this.itemCode = itemCode;
	}

	public String getSourceName() {
		return sourceName;
	}

	public void setSourceName(String sourceName) {
		this.sourceName = sourceName;
	}

	// The length of 15 shapes the column definition only; nothing here checks the value's format
	// or length before it reaches the database.
	@Column(length = 15, nullable = false)
	public String getWhatsAppNumber() {
		return whatsAppNumber;
	}

	public void setWhatsAppNumber(String whatsAppNumber) {
		this.whatsAppNumber = whatsAppNumber;
	}

	@Column(length = 100)
	public String getWabaId() { return wabaId; }

	public void setWabaId(String wabaId) { this.wabaId = wabaId; }

	@Column(length = 100)
	public String getApiURI() {
		return apiURI;
	}

	public void setApiURI(String apiURI) {
		this.apiURI = apiURI;
	}

	@Column(length = 100)
	public String getApiKey() {
		return apiKey;
	}

	public void setApiKey(String apiKey) {
		this.apiKey = apiKey;
	}

	@Column(length = 100)
	public String getAcademiaERPUrl() {
		return academiaERPUrl;
	}

	public void setAcademiaERPUrl(String academiaERPUrl) { this.academiaERPUrl = academiaERPUrl; }

	@Column(length = 50)
	public String getCustomField1() {
		return customField1;
	}

	public void setCustomField1(String customField1) {
		this.customField1 = customField1;
	}

	@Column(length = 50)
	public String getCustomField2() {
		return customField2;
	}

	public void setCustomField2(String customField2) { this.customField2 = customField2; }

	// Boolean wrappers, so isDefault and isActive can be null as well as true or false, and
	// readers must handle the null case.
	@Column
	public Boolean getIsDefault() {
		return isDefault;
	}

	public void setIsDefault(Boolean isDefault) { this.isDefault = isDefault; }

	@Column
	public Boolean getIsActive() {
		return isActive;
	}

	public void setIsActive(Boolean isActive) {
		this.isActive = isActive;
	}

	// mappedBy makes the child's whatsappSetupConfiguration property own the link, so a child
	// added here must also point back to this setup or its foreign key is not written. With
	// orphanRemoval, a child removed from this set is deleted on flush. Editing the returned set
	// in place keeps the collection Hibernate tracks; swapping in a new set through the setter can
	// make Hibernate reject the flush.
	@OneToMany(fetch = FetchType.EAGER, cascade = CascadeType.ALL, mappedBy = "whatsappSetupConfiguration", orphanRemoval = true)
	public Set<WhatsappConfiguration> getWhatsappConfiguration() {
		return whatsappConfiguration;
	}

	public void setWhatsappConfiguration(Set<WhatsappConfiguration> whatsappConfiguration) {
		this.whatsappConfiguration = whatsappConfiguration;
	}

	@Transient
	public HashMap<String, WhatsappConfiguration> getWhatsAppTemplate() {
		return whatsAppTemplate;
	}

	public void setWhatsAppTemplate(HashMap<String, WhatsappConfiguration> whatsAppTemplate) {
		this.whatsAppTemplate = whatsAppTemplate;
	}
}
