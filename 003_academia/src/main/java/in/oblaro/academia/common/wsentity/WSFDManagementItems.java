/*
 * Carries one item entry as a flat set of bound properties: entry type, category, inward number,
 * sender and receiver details, who entered it, service provider, packet count, delivery and
 * billing data, acknowledgement state and remarks. It also holds two child lists, item details and
 * item documents, which start empty rather than null. Every accessor reads or writes its field
 * directly, with no checks or derived values. Any consistency between fields, for example between
 * isBillReceived, billNo and billAmount, is not enforced here.
 */
package in.oblaro.academia.common.wsentity;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSFDManagementItems extends WSBaseEntity {

	/**
	 * Free text with no set of allowed values checked here; acknowledgeStatus below is a plain
	 * string in the same way.
	 */
	private String entryType;

	private WSNameValue itemCategory;

	private String inwardNo;

	private String senderName;

	private String senderContactNo;

	private WSNameValue receiver;

	private String receiverContactNo;

	private WSNameValue entryBy;

	/**
	 * A full WSInvtServiceProviderMaster object rather than a WSNameValue, so the whole provider
	 * is nested when this entry is bound.
	 */
	private WSInvtServiceProviderMaster serviceProvider;

	private Integer noOfPackets;

	private Date deliveryDate;

	/**
	 * A Boolean wrapper, not a primitive, so it can be null for unset; with a getIs accessor on a
	 * wrapper type the bean property is named isBillReceived.
	 */
	private Boolean isBillReceived;

	private String billNo;

	/**
	 * Null when no amount was given; the wrapper types used for numbers here let each one be
	 * absent.
	 */
	private Double billAmount;

	private String remark;

	private String acknowledgeStatus;

	private Date acknowledgmentDate;

	private String receiverRemarks;

	/**
	 * Both lists start as empty ArrayLists with capacity 0, so a new object binds an empty
	 * collection and callers can add items without a null check; the setters can still replace
	 * them with null.
	 */
	private List<WSFDItemDetails> fdItemDetails = new ArrayList<WSFDItemDetails>(0);

	private List<WSFDItemDocument> fdItemDocuments = new ArrayList<WSFDItemDocument>(0);

	public String getEntryType() {
		return entryType;
	}

	public void setEntryType(String entryType) {
		this.entryType = entryType;
	}

	public WSNameValue getItemCategory() {
		return itemCategory;
	}

	public void setItemCategory(WSNameValue itemCategory) {
		this.itemCategory = itemCategory;
	}

	public String getInwardNo() {
		return inwardNo;
	}

	public void setInwardNo(String inwardNo) {
		this.inwardNo = inwardNo;
	}

	public String getSenderName() {
		return senderName;
	}

	public void setSenderName(String senderName) {
		this.senderName = senderName;
	}

	public String getSenderContactNo() {
		return senderContactNo;
	}

	public void setSenderContactNo(String senderContactNo) {
		this.senderContactNo = senderContactNo;
	}

	public WSNameValue getReceiver() {
		return receiver;
	}

	public void setReceiver(WSNameValue receiver) {
		this.receiver = receiver;
	}

	public String getReceiverContactNo() {
		return receiverContactNo;
	}

	public void setReceiverContactNo(String receiverContactNo) {
		this.receiverContactNo = receiverContactNo;
	}

	public WSNameValue getEntryBy() {
		return entryBy;
	}

	public void setEntryBy(WSNameValue entryBy) {
		this.entryBy = entryBy;
	}

	public WSInvtServiceProviderMaster getServiceProvider() {
		return serviceProvider;
	}

	public void setServiceProvider(WSInvtServiceProviderMaster serviceProvider) {
		this.serviceProvider = serviceProvider;
	}

	public Integer getNoOfPackets() {
		return noOfPackets;
	}

	public void setNoOfPackets(Integer noOfPackets) {
		this.noOfPackets = noOfPackets;
	}

	public Date getDeliveryDate() {
		return deliveryDate;
	}

	public void setDeliveryDate(Date deliveryDate) {
		this.deliveryDate = deliveryDate;
	}

	public Boolean getIsBillReceived() {
		return isBillReceived;
	}

	public void setIsBillReceived(Boolean isBillReceived) {
		this.isBillReceived = isBillReceived;
	}

	public String getBillNo() {
		return billNo;
	}

	public void setBillNo(String billNo) {
		this.billNo = billNo;
	}

	public Double getBillAmount() {
		return billAmount;
	}

	public void setBillAmount(Double billAmount) {
		this.billAmount = billAmount;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	/**
	 * Returns the live list, not a copy, so adding to it changes this object's contents.
	 */
	public List<WSFDItemDetails> getFdItemDetails() {
		return fdItemDetails;
	}

	public void setFdItemDetails(List<WSFDItemDetails> fdItemDetails) {
		this.fdItemDetails = fdItemDetails;
	}

	public List<WSFDItemDocument> getFdItemDocuments() {
		return fdItemDocuments;
	}

	public void setFdItemDocuments(List<WSFDItemDocument> fdItemDocuments) {
		this.fdItemDocuments = fdItemDocuments;
	}

	public String getAcknowledgeStatus() {
		return acknowledgeStatus;
	}

	public void setAcknowledgeStatus(String acknowledgeStatus) {
		this.acknowledgeStatus = acknowledgeStatus;
	}

	public Date getAcknowledgmentDate() {
		return acknowledgmentDate;
	}

	public void setAcknowledgmentDate(Date acknowledgmentDate) {
		this.acknowledgmentDate = acknowledgmentDate;
	}

	public String getReceiverRemarks() {
		return receiverRemarks;
	}

	public void setReceiverRemarks(String receiverRemarks) {
		this.receiverRemarks = receiverRemarks;
	}
}
