/*
 * Stores one catalogue entry for an inventory item such as a book: its title, up to five author
 * names, binding, ISBN numbers, edition, volume and remarks, linked to a required type and an
 * optional publisher. The item owns its stock detail rows and its course readings, which are saved
 * and deleted along with it. Its custom-field values are reached through the ICustomDataEntity
 * methods, each of which routes straight to the eagerly loaded custom data set. Hibernate Envers
 * writes every change to invt_item_master_history.
 */
package in.oblaro.academia.server.entity;

import in.oblaro.academia.common.enumeration.Binding;
import in.oblaro.academia.server.customfields.cr.entity.CustomFieldEntityEnum;
import in.oblaro.academia.server.customfields.cr.entity.ICustomDataEntity;
import in.oblaro.academia.server.entity.customfields.InvtItemMasterCustomData;

import java.util.HashSet;
import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Transient;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

/**
 * Ids are drawn from the database sequence invt_item_seq through a generator named generator, a
 * name each sibling entity also declares for its own sequence.
 */
@Audited
@AuditTable("invt_item_master_history")
@Entity
@Table(name = "invt_item_master")
@SequenceGenerator(name = "generator", sequenceName = "invt_item_seq")
public class InvtItemMaster extends BaseEntity implements ICustomDataEntity<InvtItemMasterCustomData> {
	/**
	 * The publisher is optional because publisherId is not marked nullable = false, so callers
	 * reading it must handle null.
	 */
	private InvtPublisherMaster invtPublisherMaster;

	/**
	 * Required link: inventoryTypeId is non-nullable, so an item must get a type before it is
	 * flushed, or the insert fails.
	 */
	private InvtTypeMaster invtTypeMaster;
	private String inventoryItemName;
	private String firstAuthorName;
	private String secondAuthorName;
	private String thirdAuthorName;
	/**
	 * The property name fourthdAuthorName matches the column fourthdAuthorName, so the getter,
	 * setter and column must be renamed together or the mapping breaks.
	 */
	private String fourthdAuthorName;
	private String fifthAuthorName;
	/**
	 * Persisted as the constant's name (EnumType.STRING), so reordering Binding constants is
	 * harmless but renaming one leaves existing rows unreadable.
	 */
	private Binding binding;
	/**
	 * The year is kept as text of at most 20 characters, so nothing here checks that it is a valid
	 * year.
	 */
	private String issueYear;

	/**
	 * Both ISBN forms are strings of up to 20 characters, which keeps leading zeros and a trailing
	 * X check character that a numeric column would lose.
	 */
	private String isbnTen;
	private String isbnThirteen;
	private String edition;
	private String volume;
	private String remarks;
	/**
	 * Collections start empty so a new item can be filled with add() without null checks.
	 */
	private Set<InvtItemMasterDetail> invtItemMasterDetails = new HashSet<>(0);
	private Set<InvtItemMasterCustomData> invtItemMasterCustomDatas = new HashSet<>(0);
	private Set<CourseReading> courseReadings = new HashSet<>(0);

	/**
	 * Lazy loading returns a proxy, so reading publisher fields after the session closes fails.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "publisherId")
	public InvtPublisherMaster getInvtPublisherMaster() {
		return this.invtPublisherMaster;
	}

	public void setInvtPublisherMaster(InvtPublisherMaster invtPublisherMaster) {
		this.invtPublisherMaster = invtPublisherMaster;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "inventoryTypeId", nullable = false)
	public InvtTypeMaster getInvtTypeMaster() {
		return this.invtTypeMaster;
	}

	public void setInvtTypeMaster(InvtTypeMaster invtTypeMaster) {
		this.invtTypeMaster = invtTypeMaster;
	}

	@Column(name = "inventoryItemName", nullable = false)
	public String getInventoryItemName() {
		return this.inventoryItemName;
	}

	public void setInventoryItemName(String inventoryItemName) {
		this.inventoryItemName = inventoryItemName;
	}

	@Column(name = "firstAuthorName", nullable = false)
	public String getFirstAuthorName() {
		return firstAuthorName;
	}

	public void setFirstAuthorName(String firstAuthorName) {
		this.firstAuthorName = firstAuthorName;
	}

	@Column(name = "edition")
	public String getEdition() {
		return this.edition;
	}

	public void setEdition(String edition) {
		this.edition = edition;
	}

	@Column(name = "volume")
	public String getVolume() {
		return this.volume;
	}

	public void setVolume(String volume) {
		this.volume = volume;
	}

	/**
	 * A length of 65535 sets the column size used when the schema is generated from these
	 * mappings.
	 */
	@Column(name = "remarks", length = 65535)
	public String getRemarks() {
		return this.remarks;
	}

	public void setRemarks(String remarks) {
		this.remarks = remarks;
	}

	/**
	 * With CascadeType.ALL and orphan removal, saving or deleting the item does the same to its
	 * details, and a detail removed from this set is deleted at flush. The detail's invtItemMaster
	 * property owns the foreign key, so each new detail needs setInvtItemMaster as well as being
	 * added here.
	 */
	@OneToMany(cascade = CascadeType.ALL, fetch = FetchType.LAZY, mappedBy = "invtItemMaster", orphanRemoval = true)
	public Set<InvtItemMasterDetail> getInvtItemMasterDetails() {
		return this.invtItemMasterDetails;
	}

	/**
	 * Under orphan removal Hibernate tracks the managed set instance, so on a loaded item it is
	 * safer to clear and refill the existing set than to pass in a new one.
	 */
	public void setInvtItemMasterDetails(Set<InvtItemMasterDetail> invtItemMasterDetails) {
		this.invtItemMasterDetails = invtItemMasterDetails;
	}

	/**
	 * Custom data is loaded every time an item is loaded. Its saves and deletes cascade, but there
	 * is no orphan removal, so dropping an element from the set leaves its row in place.
	 */
	@OneToMany(fetch = FetchType.EAGER, mappedBy = "invtItemMaster", cascade = CascadeType.ALL)
	public Set<InvtItemMasterCustomData> getInvtItemMasterCustomDatas() {
		return this.invtItemMasterCustomDatas;
	}

	public void setInvtItemMasterCustomDatas(Set<InvtItemMasterCustomData> invtItemMasterCustomDatas) {
		this.invtItemMasterCustomDatas = invtItemMasterCustomDatas;
	}

	/**
	 * Returns the live mapped set itself, so a caller's changes to it change this entity.
	 */
	@Override
	public Set<InvtItemMasterCustomData> loadCustomData() {
		return getInvtItemMasterCustomDatas();
	}

	/**
	 * Replaces the set reference only. Each element still needs its invtItemMaster set, because
	 * that side owns the foreign key.
	 */
	@Override
	public void insertCustomData(Set<InvtItemMasterCustomData> invtItemMasterCustomDatas) {
		setInvtItemMasterCustomDatas(invtItemMasterCustomDatas);
	}

	/**
	 * Gives code that works through ICustomDataEntity the concrete element class, which erasure
	 * hides from the Set type at run time.
	 */
	@Override
	public Class<InvtItemMasterCustomData> retrieveCustomDataClass() {
		return InvtItemMasterCustomData.class;
	}

	@Override
	@Transient
	public CustomFieldEntityEnum getCustomFieldEntityEnum() {
		return CustomFieldEntityEnum.INVT_ITEM_MASTER;
	}

	/**
	 * Course readings follow the same cascade and orphan rules as the details: deleting an item
	 * deletes its readings too.
	 */
	@OneToMany(cascade = CascadeType.ALL, fetch = FetchType.LAZY, mappedBy = "invtItemMaster", orphanRemoval = true)
	public Set<CourseReading> getCourseReadings() {
		return this.courseReadings;
	}

	public void setCourseReadings(Set<CourseReading> courseReadings) {
		this.courseReadings = courseReadings;
	}

	@Column(name = "secondAuthorName")
	public String getSecondAuthorName() {
		return secondAuthorName;
	}

	public void setSecondAuthorName(String secondAuthorName) {
		this.secondAuthorName = secondAuthorName;
	}

	@Column(name = "thirdAuthorName")
	public String getThirdAuthorName() {
		return thirdAuthorName;
	}

	public void setThirdAuthorName(String thirdAuthorName) {
		this.thirdAuthorName = thirdAuthorName;
	}

	@Column(name = "fourthdAuthorName")
	public String getFourthdAuthorName() {
		return fourthdAuthorName;
	}

	public void setFourthdAuthorName(String fourthdAuthorName) {
		this.fourthdAuthorName = fourthdAuthorName;
	}

	@Column(name = "fifthAuthorName")
	public String getFifthAuthorName() {
		return fifthAuthorName;
	}

	public void setFifthAuthorName(String fifthAuthorName) {
		this.fifthAuthorName = fifthAuthorName;
	}

	@Column(name = "binding")
	@Enumerated(EnumType.STRING)
	public Binding getBinding() {
		return binding;
	}

	public void setBinding(Binding binding) {
		this.binding = binding;
	}

	@Column(name = "issueYear", length = 20)
	public String getIssueYear() {
		return issueYear;
	}

	public void setIssueYear(String issueYear) {
		this.issueYear = issueYear;
	}

	@Column(name = "isbnTen", length = 20)
	public String getIsbnTen() {
		return isbnTen;
	}

	public void setIsbnTen(String isbnTen) {
		this.isbnTen = isbnTen;
	}

	@Column(name = "isbnThirteen", length = 20)
	public String getIsbnThirteen() {
		return isbnThirteen;
	}

	public void setIsbnThirteen(String isbnThirteen) {
		this.isbnThirteen = isbnThirteen;
	}
}
