/*
 * Carries one hostel record between the web-service layer and its clients as a plain JavaBean that
 * JAXB (through @XmlRootElement) and Jackson 1.x (through the org.codehaus annotations) read and
 * fill via its public getter and setter pairs. No method validates, derives or links values: each
 * setter stores its argument and each getter hands it back, so nulls pass straight through. On
 * input, date properties are parsed by DateDeserializer and time properties by TimeDeserializer,
 * chosen per setter. On output they use the mapper's default Date handling. Nested values are
 * other WS entities such as WSHostelAddress, WSDocument and WSHostelCapacity.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.enumeration.HostelCategoryEnum;
import in.oblaro.academia.common.enumeration.HostelOwnership;
import in.oblaro.academia.common.enumeration.Status;
import in.oblaro.academia.common.serializer.DateDeserializer;
import in.oblaro.academia.common.serializer.TimeDeserializer;

import java.util.Date;
import java.util.List;
import java.util.Set;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.map.annotate.JsonDeserialize;

/**
 * The property names seen in JSON and XML come from the getter and setter names, so renaming an
 * accessor changes the wire format for every client of this class.
 */
@XmlRootElement
public class WSHostel extends WSBaseEntity {
    /**
     * resourceId, hostelId and resourceName are independent fields; nothing here requires the id
     * and the name to describe the same resource.
     */
    private Long              resourceId;
    private Long              hostelId;
    private Long              hostelRestrictionTypeId;
    private Long              managerId;
    private Long              wardenId;
    private HostelOwnership   ownership;
    /**
     * leaseEndDate, startDate and closureDate are all nullable, and no check here keeps
     * closureDate after startDate or ties leaseEndDate to ownership.
     */
    private Date              leaseEndDate;
    private Date              startDate;
    private Date              closureDate;
    private Status            status;
    private String            phoneCountryCode;
    private Integer           phoneAreaCode;
    private String            phoneNo;
    private Long              cellNo;
    private String            cellCountryCode;
    private String            emailId;
    private String            remarks;
    /**
     * The document count is held apart from documents, and nothing keeps it equal to
     * documents.size(). A caller can send noOfdocument 3 with an empty or null list.
     */
    private Long              noOfdocument;
    private List<WSDocument>  documents;
    /**
     * WSHostelAddress does not override equals or hashCode, so this Set drops only a repeat of the
     * same instance. Two address objects with identical content are both kept.
     */
    private Set<WSHostelAddress>     hostelAddresses;
    /**
     * This is a wrapper Boolean, so a property that was not sent stays null rather than false.
     * Code that unboxes it must check for null first.
     */
    private Boolean           isGeneral;
    /**
     * lastInTime and punchStartTime are Dates that hold time values. They are parsed by
     * TimeDeserializer instead of DateDeserializer.
     */
    private Date              lastInTime;
    private Date              punchStartTime;
    private String            resourceName;
    private Long              subWardenId;
    private WSNameValue       hostelType;
    private WSNameValue       clusterCode;
    private String            hostelLevel;
    private HostelCategoryEnum hostelCategory;
    /**
     * Per-term capacity rows. The accessor names make the wire property wsHostelCapacity.
     */
    private List<WSHostelCapacity> wsHostelCapacity;

    /**
     * JAXB and Jackson need this public no-argument constructor to create the object before
     * calling the setters.
     */
    public WSHostel() {
    }
    
    public WSNameValue getHostelType() {
        return hostelType;
    }

    public void setHostelType(WSNameValue hostelType) {
        this.hostelType = hostelType;
    }

    public WSNameValue getClusterCode() {
        return clusterCode;
    }

    public void setClusterCode(WSNameValue clusterCode) {
        this.clusterCode = clusterCode;
    }
    
    public Long getResourceId() {

        return resourceId;
    }

    public void setResourceId(Long resourceId) {

        this.resourceId = resourceId;
    }

    public Long getHostelId() {

        return hostelId;
    }

    public void setHostelId(Long hostelId) {

        this.hostelId = hostelId;
    }

    public Long getHostelRestrictionTypeId() {

        return hostelRestrictionTypeId;
    }

    public void setHostelRestrictionTypeId(Long hostelRestrictionTypeId) {

        this.hostelRestrictionTypeId = hostelRestrictionTypeId;
    }

    public Long getManagerId() {

        return managerId;
    }

    public void setManagerId(Long managerId) {

        this.managerId = managerId;
    }

    public Long getWardenId() {

        return wardenId;
    }

    public void setWardenId(Long wardenId) {

        this.wardenId = wardenId;
    }

    public HostelOwnership getOwnership() {

        return ownership;
    }

    public void setOwnership(HostelOwnership ownership) {

        this.ownership = ownership;
    }

    public Date getLeaseEndDate() {

        return leaseEndDate;
    }

    /**
     * On Jackson input this value is parsed by DateDeserializer instead of the mapper's default
     * Date handling. The getter has no matching serializer, so output uses the default form.
     */
    @JsonDeserialize(using = DateDeserializer.class)
    public void setLeaseEndDate(Date leaseEndDate) {

        this.leaseEndDate = leaseEndDate;
    }

    public Status getStatus() {

        return status;
    }

    public void setStatus(Status status) {

        this.status = status;
    }

    public String getPhoneCountryCode() {

        return phoneCountryCode;
    }

    public void setPhoneCountryCode(String phoneCountryCode) {

        this.phoneCountryCode = phoneCountryCode;
    }

    public Integer getPhoneAreaCode() {

        return phoneAreaCode;
    }

    public void setPhoneAreaCode(Integer phoneAreaCode) {

        this.phoneAreaCode = phoneAreaCode;
    }

    public Long getCellNo() {

        return cellNo;
    }

    public void setCellNo(Long cellNo) {

        this.cellNo = cellNo;
    }

    public String getCellCountryCode() {

        return cellCountryCode;
    }

    public void setCellCountryCode(String cellCountryCode) {

        this.cellCountryCode = cellCountryCode;
    }

    public Date getStartDate() {

        return startDate;
    }

    /**
     * startDate uses the same DateDeserializer input rule as leaseEndDate.
     */
    @JsonDeserialize(using = DateDeserializer.class)
    public void setStartDate(Date startDate) {

        this.startDate = startDate;
    }

    public Date getClosureDate() {

        return closureDate;
    }

    /**
     * closureDate uses the same DateDeserializer input rule as leaseEndDate.
     */
    @JsonDeserialize(using = DateDeserializer.class)
    public void setClosureDate(Date closureDate) {

        this.closureDate = closureDate;
    }

    public String getPhoneNo() {

        return phoneNo;
    }

    public void setPhoneNo(String phoneNo) {

        this.phoneNo = phoneNo;
    }

    public String getEmailId() {

        return emailId;
    }

    public void setEmailId(String emailId) {

        this.emailId = emailId;
    }

    public String getRemarks() {

        return remarks;
    }

    public void setRemarks(String remarks) {

        this.remarks = remarks;
    }

    public Long getNoOfdocument() {

        return noOfdocument;
    }

    public void setNoOfdocument(Long noOfdocument) {

        this.noOfdocument = noOfdocument;
    }

    /**
     * Returns the stored list itself, so a caller that adds to it changes this object's documents.
     */
    public List<WSDocument> getDocuments() {

        return documents;
    }

    /**
     * Keeps the caller's list reference, so later changes the caller makes to that list show up
     * here.
     */
    public void setDocuments(List<WSDocument> documents) {

        this.documents = documents;
    }

    public Set<WSHostelAddress> getHostelAddresses() {

        return hostelAddresses;
    }

    public void setHostelAddresses(Set<WSHostelAddress> hostelAddresses) {

        this.hostelAddresses = hostelAddresses;
    }

    /**
     * Because the getter is named getIsGeneral, the bean and wire property is isGeneral, not
     * general.
     */
    public Boolean getIsGeneral() {

        return isGeneral;
    }

    public void setIsGeneral(Boolean isGeneral) {

        this.isGeneral = isGeneral;
    }

    public Date getLastInTime() {

        return lastInTime;
    }

    /**
     * JSON text for this field must be in a form TimeDeserializer accepts. A value that
     * DateDeserializer would take is not automatically valid here.
     */
    @JsonDeserialize(using = TimeDeserializer.class)
    public void setLastInTime(Date lastInTime) {

        this.lastInTime = lastInTime;
    }

    public Date getPunchStartTime() {

        return punchStartTime;
    }

    @JsonDeserialize(using = TimeDeserializer.class)
    public void setPunchStartTime(Date punchStartTime) {

        this.punchStartTime = punchStartTime;
    }

    public String getResourceName() {

        return resourceName;
    }

    public void setResourceName(String resourceName) {

        this.resourceName = resourceName;
    }

    public Long getSubWardenId() {

        return subWardenId;
    }

    public void setSubWardenId(Long subWardenId) {

        this.subWardenId = subWardenId;
    }

    /**
     * hostelLevel is free text, while hostelCategory beside it is limited to HostelCategoryEnum
     * constants.
     */
    public String getHostelLevel() {
        return hostelLevel;
    }

    public void setHostelLevel(String hostelLevel) {
        this.hostelLevel = hostelLevel;
    }

    public HostelCategoryEnum getHostelCategory() {
        return hostelCategory;
    }

    public void setHostelCategory(HostelCategoryEnum hostelCategory) {
        this.hostelCategory = hostelCategory;
    }

    public List<WSHostelCapacity> getWsHostelCapacity() {
        return wsHostelCapacity;
    }

    /**
     * Stores the given list by reference, the same way setDocuments does.
     */
    public void setWsHostelCapacity(List<WSHostelCapacity> wsHostelCapacity) {
        this.wsHostelCapacity = wsHostelCapacity;
    }

}
