package in.oblaro.academia.common.wsentity;

import java.util.Date;
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * JAXB transfer object holding the selection criteria for enquiries. Unlike the other models in
 * this package, it does not extend WSBaseEntity. Every field starts null, with no defaults. It
 * needs the implicit no-arg constructor for unmarshalling.
 */
@XmlRootElement
public class WSEnquiryUpdateModel {
    
    /**
     * Free text. This class does not restrict it to any fixed set of values.
     */
    private String templateFor;
    /**
     * The list fields start null, not empty. Callers must treat a null list and an empty list as
     * separate cases, because nothing here converts one into the other.
     */
    private List<Long> academyLocationIds;
    /**
     * Some criteria take a single id (Long) and others take several (List<Long>). For example,
     * enquiryType takes one value, while academyLocationIds may take several, such as [3, 7].
     */
    private Long enquiryType;
    private List<Long> intakeYearIds;
    private Long programGroup;
    private List<Long> programIds;
    private Long enquiryOwner;
    private Long followUpUser;
    private Long intermediateType;
    /**
     * dateFrom and dateTo are set independently. Nothing here requires dateFrom to be on or before
     * dateTo, or requires both to be present. Each Date is stored and returned as the same mutable
     * instance.
     */
    private Date dateFrom;
    private Date dateTo;
    private List<Long> campaignIds;
    private List<Long> sourceOfEntry;
    private List<Long> pointOfEntry;
    /**
     * Status is a String here, while priority is a list of ids, so the two are matched differently
     * by whatever reads this model.
     */
    private String enquiryStatus;
    private List<Long> enquiryPriority;
    /**
     * These list fields are named in the singular but hold many ids. Their accessor names follow
     * the field names, so renaming a field also renames the bound property.
     */
    private List<Long> batchId;
    private List<Long> seatTypeId;
    private Long modeofDeliveryId;
    private Long schoolId;
    /**
     * A Boolean wrapper with no default. Null stays distinct from false, unlike the defaulted
     * flags on WSEnquiryStudentDetailsUpdateModel.
     */
    private Boolean batchPartTime;
    private String registrationType;
    /**
     * The spelling "othercampaignId" is part of the accessor names and therefore of the bound
     * property. Changing the case changes the property name.
     */
    private List<Long> othercampaignId;

    /**
     * @return the othercampaignId
     */
    public List<Long> getOthercampaignId() {
        // Returns the live list. Changes made through it affect this model.
        return othercampaignId;
    }

    /**
     * @param othercampaignId the othercampaignId to set
     */
    public void setOthercampaignId(List<Long> othercampaignId) {
        // Stores the given list itself, with no copy and no null check.
        this.othercampaignId = othercampaignId;
    }

    /**
     * @return the enquiryPriority
     */
    public List<Long> getEnquiryPriority() {
        return enquiryPriority;
    }

    /**
     * @param enquiryPriority the enquiryPriority to set
     */
    public void setEnquiryPriority(List<Long> enquiryPriority) {
        this.enquiryPriority = enquiryPriority;
    }

    /**
     * @return the enquiryStatus
     */
    public String getEnquiryStatus() {
        return enquiryStatus;
    }

    /**
     * @param enquiryStatus the enquiryStatus to set
     */
    public void setEnquiryStatus(String enquiryStatus) {
        this.enquiryStatus = enquiryStatus;
    }

    /**
     * @return the sourceOfEntry
     */
    public List<Long> getSourceOfEntry() {
        return sourceOfEntry;
    }

    /**
     * @param sourceOfEntry the sourceOfEntry to set
     */
    public void setSourceOfEntry(List<Long> sourceOfEntry) {
        this.sourceOfEntry = sourceOfEntry;
    }

    /**
     * @return the pointOfEntry
     */
    public List<Long> getPointOfEntry() {
        return pointOfEntry;
    }

    /**
     * @param pointOfEntry the pointOfEntry to set
     */
    public void setPointOfEntry(List<Long> pointOfEntry) {
        this.pointOfEntry = pointOfEntry;
    }

    /**
     * @return the campaignIds
     */
    public List<Long> getCampaignIds() {
        return campaignIds;
    }

    /**
     * @param campaignIds the campaignIds to set
     */
    public void setCampaignIds(List<Long> campaignIds) {
        this.campaignIds = campaignIds;
    }

    /**
     * @return the templateFor
     */
    public String getTemplateFor() {
        return templateFor;
    }

    /**
     * @param templateFor the templateFor to set
     */
    public void setTemplateFor(String templateFor) {
        this.templateFor = templateFor;
    }

    /**
     * @return the academyLocationIds
     */
    public List<Long> getAcademyLocationIds() {
        return academyLocationIds;
    }

    /**
     * @param academyLocationIds the academyLocationIds to set
     */
    public void setAcademyLocationIds(List<Long> academyLocationIds) {
        this.academyLocationIds = academyLocationIds;
    }

    /**
     * @return the enquiryType
     */
    public Long getEnquiryType() {
        return enquiryType;
    }

    /**
     * @param enquiryType the enquiryType to set
     */
    public void setEnquiryType(Long enquiryType) {
        this.enquiryType = enquiryType;
    }

    /**
     * @return the intakeYearIds
     */
    public List<Long> getIntakeYearIds() {
        return intakeYearIds;
    }

    /**
     * @param intakeYearIds the intakeYearIds to set
     */
    public void setIntakeYearIds(List<Long> intakeYearIds) {
        this.intakeYearIds = intakeYearIds;
    }

    /**
     * @return the programGroup
     */
    public Long getProgramGroup() {
        return programGroup;
    }

    /**
     * @param programGroup the programGroup to set
     */
    public void setProgramGroup(Long programGroup) {
        this.programGroup = programGroup;
    }

    /**
     * @return the programIds
     */
    public List<Long> getProgramIds() {
        return programIds;
    }

    /**
     * @param programIds the programIds to set
     */
    public void setProgramIds(List<Long> programIds) {
        this.programIds = programIds;
    }

    /**
     * @return the enquiryOwner
     */
    public Long getEnquiryOwner() {
        return enquiryOwner;
    }

    /**
     * @param enquiryOwner the enquiryOwner to set
     */
    public void setEnquiryOwner(Long enquiryOwner) {
        this.enquiryOwner = enquiryOwner;
    }

    /**
     * @return the followUpUser
     */
    public Long getFollowUpUser() {
        return followUpUser;
    }

    /**
     * @param followUpUser the followUpUser to set
     */
    public void setFollowUpUser(Long followUpUser) {
        this.followUpUser = followUpUser;
    }

    /**
     * @return the intermediateType
     */
    public Long getIntermediateType() {
        return intermediateType;
    }

    /**
     * @param intermediateType the intermediateType to set
     */
    public void setIntermediateType(Long intermediateType) {
        this.intermediateType = intermediateType;
    }

    /**
     * @return the dateFrom
     */
    public Date getDateFrom() {
        return dateFrom;
    }

    /**
     * @param dateFrom the dateFrom to set
     */
    public void setDateFrom(Date dateFrom) {
        this.dateFrom = dateFrom;
    }

    /**
     * @return the dateTo
     */
    public Date getDateTo() {
        return dateTo;
    }

    /**
     * @param dateTo the dateTo to set
     */
    public void setDateTo(Date dateTo) {
        this.dateTo = dateTo;
    }

    /**
     * @return the batchId
     */
    public List<Long> getBatchId() {
        return batchId;
    }

    /**
     * @param batchId the batchId to set
     */
    public void setBatchId(List<Long> batchId) {
        this.batchId = batchId;
    }

    /**
     * @return the seatTypeId
     */
    public List<Long> getSeatTypeId() {
        return seatTypeId;
    }

    /**
     * @param seatTypeId the seatTypeId to set
     */
    public void setSeatTypeId(List<Long> seatTypeId) {
        this.seatTypeId = seatTypeId;
    }

    /**
     * @return the modeofDeliveryId
     */
    public Long getModeofDeliveryId() {
        return modeofDeliveryId;
    }

    /**
     * @param modeofDeliveryId the modeofDeliveryId to set
     */
    public void setModeofDeliveryId(Long modeofDeliveryId) {
        this.modeofDeliveryId = modeofDeliveryId;
    }

    /**
     * @return the schoolId
     */
    public Long getSchoolId() {
        return schoolId;
    }

    /**
     * @param schoolId the schoolId to set
     */
    public void setSchoolId(Long schoolId) {
        this.schoolId = schoolId;
    }

    /**
     * @return the batchPartTime
     */
    public Boolean getBatchPartTime() {
        return batchPartTime;
    }

    /**
     * @param batchPartTime the batchPartTime to set
     */
    public void setBatchPartTime(Boolean batchPartTime) {
        this.batchPartTime = batchPartTime;
    }

    /**
     * @return the registrationType
     */
    public String getRegistrationType() {
        return registrationType;
    }

    /**
     * @param registrationType the registrationType to set
     */
    public void setRegistrationType(String registrationType) {
        this.registrationType = registrationType;
    }
}
