/*
 * Data holder for one inventory item master record. It carries a stock count, an item name, up to
 * five author names, a Binding value, an issue year, both ISBN forms, edition, volume and remarks,
 * a type given as a bare id, and a publisher given as a name-value pair. Each accessor only reads
 * or writes its field. Nothing here checks ISBN length, year format or the sign of the stock
 * count, so any such rule rests with callers.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.enumeration.Binding;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * Web-service twin of the InvtItemMaster entity. It carries the entity's plain fields, which Dozer
 * maps by name, and what the resources and services read and write on it.
 */
@XmlRootElement
public class WSInvtItemMaster extends WSBaseEntity {

	/**
	 * A fixed value keeps serialized forms compatible across recompiles for as long as it stays
	 * unchanged.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Boxed Integer, so null means unset and unboxing it throws; no lower bound is enforced here.
	 */
	private Integer currentStock;

	private String inventoryItemName;

	private String firstAuthorName;

	private String secondAuthorName;

	private String thirdAuthorName;

	/**
	 * The getter and setter keep the same spelling, getFourthdAuthorName and setFourthdAuthorName.
	 * Any name-based mapping or JSON key has to match it, and renaming one side alone splits the
	 * property.
	 */
	private String fourthdAuthorName;

	private String fifthAuthorName;

	private Binding binding;

	/**
	 * Stored as text, not as a number or date, so whatever string the caller sets passes through
	 * unparsed.
	 */
	private String issueYear;

	/**
	 * Both ISBN fields are plain strings, with no check that one agrees with the other.
	 */
	private String isbnTen;

	private String isbnThirteen;

	private String edition;

	private String volume;

	private String remarks;

	/**
	 * The type comes as a bare id, whereas the publisher below comes as a WSNameValue.
	 */
	private Long invtTypeMasterId;

	private WSNameValue invtPublisherMaster;

	public Integer getCurrentStock() {
		return currentStock;
	}

	public void setCurrentStock(Integer currentStock) {
		this.currentStock = currentStock;
	}

	public String getInventoryItemName() {
		return inventoryItemName;
	}

	public void setInventoryItemName(String inventoryItemName) {
		this.inventoryItemName = inventoryItemName;
	}

	public String getFirstAuthorName() {
		return firstAuthorName;
	}

	public void setFirstAuthorName(String firstAuthorName) {
		this.firstAuthorName = firstAuthorName;
	}

	public String getSecondAuthorName() {
		return secondAuthorName;
	}

	public void setSecondAuthorName(String secondAuthorName) {
		this.secondAuthorName = secondAuthorName;
	}

	public String getThirdAuthorName() {
		return thirdAuthorName;
	}

	public void setThirdAuthorName(String thirdAuthorName) {
		this.thirdAuthorName = thirdAuthorName;
	}

	public String getFourthdAuthorName() {
		return fourthdAuthorName;
	}

	public void setFourthdAuthorName(String fourthdAuthorName) {
		this.fourthdAuthorName = fourthdAuthorName;
	}

	public String getFifthAuthorName() {
		return fifthAuthorName;
	}

	public void setFifthAuthorName(String fifthAuthorName) {
		this.fifthAuthorName = fifthAuthorName;
	}

	public Binding getBinding() {
		return binding;
	}

	public void setBinding(Binding binding) {
		this.binding = binding;
	}

	public String getIssueYear() {
		return issueYear;
	}

	public void setIssueYear(String issueYear) {
		this.issueYear = issueYear;
	}

	public String getIsbnTen() {
		return isbnTen;
	}

	public void setIsbnTen(String isbnTen) {
		this.isbnTen = isbnTen;
	}

	public String getIsbnThirteen() {
		return isbnThirteen;
	}

	public void setIsbnThirteen(String isbnThirteen) {
		this.isbnThirteen = isbnThirteen;
	}

	public String getEdition() {
		return edition;
	}

	public void setEdition(String edition) {
		this.edition = edition;
	}

	public String getVolume() {
		return volume;
	}

	public void setVolume(String volume) {
		this.volume = volume;
	}

	public String getRemarks() {
		return remarks;
	}

	public void setRemarks(String remarks) {
		this.remarks = remarks;
	}

	public Long getInvtTypeMasterId() {
		return invtTypeMasterId;
	}

	public void setInvtTypeMasterId(Long invtTypeMasterId) {
		this.invtTypeMasterId = invtTypeMasterId;
	}

	public WSNameValue getInvtPublisherMaster() {
		return invtPublisherMaster;
	}

	public void setInvtPublisherMaster(WSNameValue invtPublisherMaster) {
		this.invtPublisherMaster = invtPublisherMaster;
	}
}
