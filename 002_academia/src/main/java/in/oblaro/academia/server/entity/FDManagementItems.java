package in.oblaro.academia.server.entity;

import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.OneToMany;
import javax.persistence.OneToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.annotations.DynamicInsert;
import org.hibernate.annotations.DynamicUpdate;
import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

/**
 * Parent of FDItemDetails and FDItemDocument rows, which are saved, merged and deleted along with
 * it. Dynamic insert and update write only non-null columns on insert and only changed columns on
 * update; Envers keeps revisions in fd_management_items_history.
 */
@Audited
@AuditTable(value = "fd_management_items_history")
@Entity
@Table(name = "fd_management_items")
@SequenceGenerator(name = "generator", sequenceName = "fd_management_items_seq")
@DynamicInsert(value = true)
@DynamicUpdate(value = true)
public class FDManagementItems extends BaseEntity {

    /**
     * Fields without mapping annotations use default column names. The two sets start empty rather
     * than null on a new instance.
     */
    private String entryType;
    private InvtTypeMaster itemCategory;
    private String inwardNo, senderName, senderContactNo;
    private User receiver;
    private String receiverContactNo;
    private User entryBy;
    private InvtServiceProviderMaster serviceProvider;
    private Integer noOfPackets;
    private Date deliveryDate;
    private Boolean isBillReceived;
    private String billNo;
    private Double billAmount;
    private String remark;
    private String acknowledgeStatus;
    private Date acknowledgmentDate;
    private String receiverRemarks;
    private Set<FDItemDetails> fdItemDetails = new HashSet<>(0);
    private Set<FDItemDocument> fdItemDocuments = new HashSet<>(0);
    private AcademyLocation academyLocation;
    
    /**
     * @return the entryType
     */
    public String getEntryType() {
        return entryType;
    }

    /**
     * @param entryType the entryType to set
     */
    public void setEntryType(String entryType) {
        this.entryType = entryType;
    }

    /**
     * @return the itemCategory
     */
    @OneToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "itemCategoryId")
    public InvtTypeMaster getItemCategory() {
        // Loaded lazily through itemCategoryId. Receiver, entryBy, serviceProvider and
        // academyLocation load the same way through their own join columns, so reading any of them
        // needs an open session.
        return itemCategory;
    }

    /**
     * @param itemCategory the itemCategory to set
     */
    public void setItemCategory(InvtTypeMaster itemCategory) {
        this.itemCategory = itemCategory;
    }

    /**
     * @return the inwardNo
     */
    public String getInwardNo() {
        return inwardNo;
    }

    /**
     * @param inwardNo the inwardNo to set
     */
    public void setInwardNo(String inwardNo) {
        this.inwardNo = inwardNo;
    }

    /**
     * @return the senderName
     */
    public String getSenderName() {
        return senderName;
    }

    /**
     * @param senderName the senderName to set
     */
    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }

    /**
     * @return the senderContactNo
     */
    public String getSenderContactNo() {
        return senderContactNo;
    }

    /**
     * @param senderContactNo the senderContactNo to set
     */
    public void setSenderContactNo(String senderContactNo) {
        this.senderContactNo = senderContactNo;
    }

    /**
     * @return the receiver
     */
    @OneToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "receiverId")
    public User getReceiver() {
        return receiver;
    }

    /**
     * @param receiver the receiver to set
     */
    public void setReceiver(User receiver) {
        this.receiver = receiver;
    }

    /**
     * @return the receiverContactNo
     */
    public String getReceiverContactNo() {
        return receiverContactNo;
    }

    /**
     * @param receiverContactNo the receiverContactNo to set
     */
    public void setReceiverContactNo(String receiverContactNo) {
        this.receiverContactNo = receiverContactNo;
    }

    /**
     * @return the entryBy
     */
    @OneToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "entryBy")
    public User getEntryBy() {
        return entryBy;
    }

    /**
     * @param entryBy the entryBy to set
     */
    public void setEntryBy(User entryBy) {
        this.entryBy = entryBy;
    }

    /**
     * @return the serviceProvider
     */
    @OneToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "serviceProviderId")
    public InvtServiceProviderMaster getServiceProvider() {
        return serviceProvider;
    }

    /**
     * @param serviceProvider the serviceProvider to set
     */
    public void setServiceProvider(InvtServiceProviderMaster serviceProvider) {
        this.serviceProvider = serviceProvider;
    }

    /**
     * @return the noOfPackets
     */
    public Integer getNoOfPackets() {
        return noOfPackets;
    }

    /**
     * @param noOfPackets the noOfPackets to set
     */
    public void setNoOfPackets(Integer noOfPackets) {
        this.noOfPackets = noOfPackets;
    }

    /**
     * @return the deliveryDate
     */
    public Date getDeliveryDate() {
        return deliveryDate;
    }

    /**
     * @param deliveryDate the deliveryDate to set
     */
    public void setDeliveryDate(Date deliveryDate) {
        this.deliveryDate = deliveryDate;
    }

    /**
     * @return the isBillReceived
     */
    public Boolean getIsBillReceived() {
        return isBillReceived;
    }

    /**
     * @param isBillReceived the isBillReceived to set
     */
    public void setIsBillReceived(Boolean isBillReceived) {
        this.isBillReceived = isBillReceived;
    }

    /**
     * @return the billNo
     */
    public String getBillNo() {
        return billNo;
    }

    /**
     * @param billNo the billNo to set
     */
    public void setBillNo(String billNo) {
        this.billNo = billNo;
    }

    /**
     * @return the billAmount
     */
    public Double getBillAmount() {
        return billAmount;
    }

    /**
     * @param billAmount the billAmount to set
     */
    public void setBillAmount(Double billAmount) {
        this.billAmount = billAmount;
    }

    /**
     * @return the remark
     */
    public String getRemark() {
        return remark;
    }

    /**
     * @param remark the remark to set
     */
    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * @return the fdItemDetails
     */
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "item", cascade = CascadeType.ALL, orphanRemoval = true)
    public Set<FDItemDetails> getFdItemDetails() {
        // Every operation cascades and orphans are removed, so taking a detail out of this set
        // deletes its row on flush. Each detail must also have its item set, because this side is
        // mapped by that property.
        return fdItemDetails;
    }

    /**
     * @param fdItemDetails the fdItemDetails to set
     */
    public void setFdItemDetails(Set<FDItemDetails> fdItemDetails) {
        // On a managed item, change the contents of the existing set rather than passing in a new
        // one; Hibernate rejects a replaced collection that has orphan removal.
        this.fdItemDetails = fdItemDetails;
    }

    /**
     * @return the fdItemDocuments
     */
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "item", cascade = CascadeType.ALL)
    public Set<FDItemDocument> getFdItemDocuments() {
        // Cascades every operation but does not remove orphans. A document taken out of this set
        // keeps its row and itemId, while deleting the item still deletes its documents.
        return fdItemDocuments;
    }

    /**
     * @param fdItemDocuments the fdItemDocuments to set
     */
    public void setFdItemDocuments(Set<FDItemDocument> fdItemDocuments) {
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
    
    @OneToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "academyLocationId")
    public AcademyLocation getAcademyLocation() {
        return academyLocation;
    }

    /**
     * @param academyLocation the academyLocation to set
     */
    public void setAcademyLocation(AcademyLocation academyLocation) {
        this.academyLocation = academyLocation;
    }
}
