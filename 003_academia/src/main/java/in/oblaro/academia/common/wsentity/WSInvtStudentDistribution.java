/*
 * Describes one dispatch of items: who sent and who entered it, the student and receiver with
 * address and contact numbers, courier and consignment numbers, packet status with delivered,
 * returned and lost dates and reasons, insurance details, and the course items and documents
 * involved. Most related records are referenced through WSNameValue pairs, while the course
 * inventory, documents and child collections hold full objects. The class only stores and returns
 * values and computes nothing. Every setter replaces the stored reference directly.
 */
package in.oblaro.academia.common.wsentity;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class WSInvtStudentDistribution extends WSBaseEntity {
    /**
     * Both a WSNameValue reference and a separate display string are kept for the sender. Neither
     * is filled from the other here, so callers must set both if both are needed.
     */
    private WSNameValue sentBy;
    private String sentByName;
    /**
     * Despite its name this holds a whole WSUser object, not a numeric id. studentName is stored
     * separately and is not taken from it.
     */
    private WSUser studentId;
    private String studentName;
    private WSNameValue invtDistributionList;
    private String packetNo;
    private String consignmentNo;
    private WSNameValue serviceProvider;
    /**
     * The date fields are mutable java.util.Date objects stored and returned by reference, so
     * changing a returned Date changes this record too.
     */
    private Date sentDate;
    private String remarks;
    private String studentAddress;
    /**
     * Free text with no check here. Nothing in this class ties the status to which of the
     * returned, delivered or lost dates is set.
     */
    private String packetStatus;
    private Date returnedDate;
    private Date deliveredDate;
    private Date lostDate;
    private String lostReason;
    private String pod;
    private String admissionCode;
    private String distributionMode;
    /**
     * Primitive boolean, so it defaults to false. Its accessors are isUseCommunicationAddress and
     * setUseCommunicationAddress, which makes the bean property name useCommunicationAddress
     * rather than isUseCommunicationAddress.
     */
    private boolean isUseCommunicationAddress;
    /**
     * Kept apart from studentAddress, and this class does not choose between the two based on the
     * flag above.
     */
    private String address;

    private WSCourseInventory wsCourseInventory;

    /**
     * Unlike the collections below, this list has no initial value and stays null until
     * setDocuments is called, so callers must check for null before iterating.
     */
    private List<WSDocument> documents;

    /**
     * The child collections start empty, so a fresh object can be iterated or added to without a
     * null check. Calling a setter with null undoes that.
     */
    private Set<WSInvtStudentDistributionDetail> wsInvtStudentDistributionDetails = new HashSet<>(0);

    private List<WSCourseReadingNameForStudentModel> wsCourseReadingNameForStudentModels = new ArrayList<>(0);

    private List<WSMarksheetJobDetails> wsMarksheetJobDetails = new ArrayList<>(0);

    private List<WSCourseReadingVariant> wsCourseReadingVariantList = new ArrayList<>(0);

    private String entryType;
    private WSNameValue itemCategory;
    private String outwardNo;
    private String senderContactNo;

    private String deliverTo;
    private String receiverContactNo;
    private WSNameValue entryBy;
    /**
     * Wrapper types here and for isItemInsured, so a missing packet count or insured flag reads as
     * null rather than 0 or false. Unboxing either without a check throws NullPointerException.
     */
    private Integer noOfPackets;

    private Boolean isItemInsured;
    private WSNameValue insuredBy;
    private String policyNo;
    /**
     * Held as a String, so no numeric format or range is enforced on the amount.
     */
    private String insuranceAmount;
    private String receivedBy;

    private String returnReason;

    /**
     * Starts as an empty HashSet. Whether two entries count as duplicates depends on how
     * WSFDOutwardItemDetails defines equals and hashCode.
     */
    private Set<WSFDOutwardItemDetails> fdOutwardItemDetails = new HashSet<>(0);


    public WSNameValue getSentBy() {
        return sentBy;
    }

    public void setSentBy(WSNameValue sentBy) {
        this.sentBy = sentBy;
    }

    public WSUser getStudentId() {
        return studentId;
    }

    public void setStudentId(WSUser studentId) {
        this.studentId = studentId;
    }

    public WSNameValue getInvtDistributionList() {
        return invtDistributionList;
    }

    public void setInvtDistributionList(WSNameValue invtDistributionList) {
        this.invtDistributionList = invtDistributionList;
    }

    public String getPacketNo() {
        return packetNo;
    }

    public void setPacketNo(String packetNo) {
        this.packetNo = packetNo;
    }

    public String getConsignmentNo() {
        return consignmentNo;
    }

    public void setConsignmentNo(String consignmentNo) {
        this.consignmentNo = consignmentNo;
    }

    /**
     * Only a WSNameValue reference to the provider. WSInvtServiceProviderMaster holds the reverse
     * link as a set of these distributions.
     */
    public WSNameValue getServiceProvider() {
        return serviceProvider;
    }

    public void setServiceProvider(WSNameValue serviceProvider) {
        this.serviceProvider = serviceProvider;
    }

    public Date getSentDate() {
        return sentDate;
    }

    public void setSentDate(Date sentDate) {
        this.sentDate = sentDate;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getStudentAddress() {
        return studentAddress;
    }

    public void setStudentAddress(String studentAddress) {
        this.studentAddress = studentAddress;
    }

    public String getPacketStatus() {
        return packetStatus;
    }

    public void setPacketStatus(String packetStatus) {
        this.packetStatus = packetStatus;
    }

    public Date getReturnedDate() {
        return returnedDate;
    }

    public void setReturnedDate(Date returnedDate) {
        this.returnedDate = returnedDate;
    }

    public Date getDeliveredDate() {
        return deliveredDate;
    }

    public void setDeliveredDate(Date deliveredDate) {
        this.deliveredDate = deliveredDate;
    }

    public String getPod() {
        return pod;
    }

    public void setPod(String pod) {
        this.pod = pod;
    }

    public Set<WSInvtStudentDistributionDetail> getWsInvtStudentDistributionDetails() {
        return this.wsInvtStudentDistributionDetails;
    }

    /**
     * Stores the given set itself, so changes the caller later makes to that set show up here.
     */
    public void setWsInvtStudentDistributionDetails(Set<WSInvtStudentDistributionDetail> wsInvtStudentDistributionDetails) {
        this.wsInvtStudentDistributionDetails = wsInvtStudentDistributionDetails;
    }

    public String getSentByName() {
        return sentByName;
    }

    public void setSentByName(String sentByName) {
        this.sentByName = sentByName;
    }

    public String getStudentName() {
        return studentName;
    }

    public void setStudentName(String studentName) {
        this.studentName = studentName;
    }

    public String getAdmissionCode() {
        return admissionCode;
    }

    public void setAdmissionCode(String admissionCode) {
        this.admissionCode = admissionCode;
    }

    public String getDistributionMode() {
        return distributionMode;
    }

    public void setDistributionMode(String distributionMode) {
        this.distributionMode = distributionMode;
    }

    public boolean isUseCommunicationAddress() {
        return isUseCommunicationAddress;
    }

    public void setUseCommunicationAddress(boolean useCommunicationAddress) {
        isUseCommunicationAddress = useCommunicationAddress;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public WSCourseInventory getWsCourseInventory() {
        return wsCourseInventory;
    }

    public void setWsCourseInventory(WSCourseInventory wsCourseInventory) {
        this.wsCourseInventory = wsCourseInventory;
    }

    public List<WSCourseReadingNameForStudentModel> getWsCourseReadingNameForStudentModels() {
        return wsCourseReadingNameForStudentModels;
    }

    public void setWsCourseReadingNameForStudentModels(List<WSCourseReadingNameForStudentModel> wsCourseReadingNameForStudentModels) {
        this.wsCourseReadingNameForStudentModels = wsCourseReadingNameForStudentModels;
    }

    public List<WSMarksheetJobDetails> getWsMarksheetJobDetails() {
        return wsMarksheetJobDetails;
    }

    public void setWsMarksheetJobDetails(List<WSMarksheetJobDetails> wsMarksheetJobDetails) {
        this.wsMarksheetJobDetails = wsMarksheetJobDetails;
    }

    public List<WSCourseReadingVariant> getWsCourseReadingVariantList() {
        return wsCourseReadingVariantList;
    }

    public void setWsCourseReadingVariantList(List<WSCourseReadingVariant> wsCourseReadingVariantList) {
        this.wsCourseReadingVariantList = wsCourseReadingVariantList;
    }

    public List<WSDocument> getDocuments() {
        return documents;
    }

    public void setDocuments(List<WSDocument> documents) {
        this.documents = documents;
    }

    public Date getLostDate() {
        return lostDate;
    }

    public void setLostDate(Date lostDate) {
        this.lostDate = lostDate;
    }

    public String getLostReason() {
        return lostReason;
    }

    public void setLostReason(String lostReason) {
        this.lostReason = lostReason;
    }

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

    public String getOutwardNo() {
        return outwardNo;
    }

    public void setOutwardNo(String outwardNo) {
        this.outwardNo = outwardNo;
    }

    public String getSenderContactNo() {
        return senderContactNo;
    }

    public void setSenderContactNo(String senderContactNo) {
        this.senderContactNo = senderContactNo;
    }

    public String getDeliverTo() {
        return deliverTo;
    }

    public void setDeliverTo(String deliverTo) {
        this.deliverTo = deliverTo;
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

    public Integer getNoOfPackets() {
        return noOfPackets;
    }

    public void setNoOfPackets(Integer noOfPackets) {
        this.noOfPackets = noOfPackets;
    }

    /**
     * Named getIsItemInsured and setIsItemInsured, so bean tools see a property called
     * isItemInsured, unlike useCommunicationAddress above.
     */
    public Boolean getIsItemInsured() {
        return isItemInsured;
    }

    public void setIsItemInsured(Boolean itemInsured) {
        isItemInsured = itemInsured;
    }

    public WSNameValue getInsuredBy() {
        return insuredBy;
    }

    public void setInsuredBy(WSNameValue insuredBy) {
        this.insuredBy = insuredBy;
    }

    public String getPolicyNo() {
        return policyNo;
    }

    public void setPolicyNo(String policyNo) {
        this.policyNo = policyNo;
    }

    public String getInsuranceAmount() {
        return insuranceAmount;
    }

    public void setInsuranceAmount(String insuranceAmount) {
        this.insuranceAmount = insuranceAmount;
    }

    public String getReceivedBy() {
        return receivedBy;
    }

    public void setReceivedBy(String receivedBy) {
        this.receivedBy = receivedBy;
    }

    public String getReturnReason() {
        return returnReason;
    }

    public void setReturnReason(String returnReason) {
        this.returnReason = returnReason;
    }

    public Set<WSFDOutwardItemDetails> getFdOutwardItemDetails() {
        return fdOutwardItemDetails;
    }

    public void setFdOutwardItemDetails(Set<WSFDOutwardItemDetails> fdOutwardItemDetails) {
        this.fdOutwardItemDetails = fdOutwardItemDetails;
    }
}
