/*
 * Maps each row of the database view campaign_report_view onto a read-only Hibernate entity keyed
 * by campaignId. Each row carries per-campaign figures such as cost, enquiry, application,
 * admission and coverage counts, exposed through plain getters and setters. Because the class is
 * marked @Immutable, Hibernate loads rows but never writes changes back, so the setters only alter
 * the in-memory copy. The @Id annotation sits on a field, which makes JPA read every column
 * directly through the fields rather than through the accessors.
 */
package in.oblaro.academia.server.entity;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import org.hibernate.annotations.Immutable;

/**
 * @Package Name: in.oblaro.academia.server.entity
 * @File Name: CampaignReport.java
 * @Class Name : CampaignReport
 * @Description : Read-only view of campaign report figures
 */
@Entity
@Table(name = "campaign_report_view")
@Immutable
public class CampaignReport implements Serializable {

    /**
     * Fixed version for Java serialization; changing it makes instances serialized under the old
     * value unreadable.
     */
    private static final long serialVersionUID = 1L;

    /**
     * JPA needs a no-argument constructor to build the entity when it reads a row; without it,
     * adding any other constructor would stop Hibernate from loading the view.
     */
    public CampaignReport() {
    }

    /**
     * campaignId is the only identity of a row, so the view must return at most one row per
     * campaign; two rows with the same id would resolve to one entity instance within a session.
     */
    @Id
    @Column(name = "campaignId")
    private Long campaignId;
    private String contactPerson;
    private String createdBy;
    private String campaignCode;
    private String campaignName;
    private Date fromDate;
    private Date toDate;
    private Long academyLocationId;
    /**
     * The numeric figures use wrapper types so a NULL in the view loads as null; a primitive int
     * or long would make Hibernate fail on such a row.
     */
    private Integer noOfDayActive;
    private Integer totalDuration;
    private Long costCampaign;
    private Long totalEnquiry;
    private Long noOfApplications;
    private Long academiesCovered;
    private Long locationsCovered;
    private Long programsCovered;
    /**
     * The ratios arrive as Double values read straight from the view; nothing in this class
     * computes them, so any change to how they are derived belongs in the view definition.
     */
    private Double costPerEnquiry;
    private Long studentAdmitted;
    private Long studentSelected;
    private Double costPerAdmission;

    public Long getCampaignId() {
        return campaignId;
    }

    public void setCampaignId(Long campaignId) {
        this.campaignId = campaignId;
    }

    public String getCampaignCode() {
        return campaignCode;
    }

    public void setCampaignCode(String campaignCode) {
        this.campaignCode = campaignCode;
    }

    public String getCampaignName() {
        return campaignName;
    }

    public void setCampaignName(String campaignName) {
        this.campaignName = campaignName;
    }

    public Date getFromDate() {
        return fromDate;
    }

    public void setFromDate(Date fromDate) {
        this.fromDate = fromDate;
    }

    public Date getToDate() {
        return toDate;
    }

    public void setToDate(Date toDate) {
        this.toDate = toDate;
    }

    public Long getAcademyLocationId() {
        return academyLocationId;
    }

    public void setAcademyLocationId(Long academyLocationId) {
        this.academyLocationId = academyLocationId;
    }

    public Integer getNoOfDayActive() {
        return noOfDayActive;
    }

    public void setNoOfDayActive(Integer noOfDayActive) {
        this.noOfDayActive = noOfDayActive;
    }

    public Integer getTotalDuration() {
        return totalDuration;
    }

    public void setTotalDuration(Integer totalDuration) {
        this.totalDuration = totalDuration;
    }

    public Long getCostCampaign() {
        return costCampaign;
    }

    public void setCostCampaign(Long costCampaign) {
        this.costCampaign = costCampaign;
    }

    public Long getTotalEnquiry() {
        return totalEnquiry;
    }

    public void setTotalEnquiry(Long totalEnquiry) {
        this.totalEnquiry = totalEnquiry;
    }

    public Long getNoOfApplications() {
        return noOfApplications;
    }

    public void setNoOfApplications(Long noOfApplications) {
        this.noOfApplications = noOfApplications;
    }

    public Long getAcademiesCovered() {
        return academiesCovered;
    }

    public void setAcademiesCovered(Long academiesCovered) {
        this.academiesCovered = academiesCovered;
    }

    public Long getLocationsCovered() {
        return locationsCovered;
    }

    public void setLocationsCovered(Long locationsCovered) {
        this.locationsCovered = locationsCovered;
    }

    public Long getProgramsCovered() {
        return programsCovered;
    }

    public void setProgramsCovered(Long programsCovered) {
        this.programsCovered = programsCovered;
    }

    public Double getCostPerEnquiry() {
        return costPerEnquiry;
    }

    public void setCostPerEnquiry(Double costPerEnquiry) {
        this.costPerEnquiry = costPerEnquiry;
    }

    public Long getStudentAdmitted() {
        return studentAdmitted;
    }

    public void setStudentAdmitted(Long studentAdmitted) {
        this.studentAdmitted = studentAdmitted;
    }

    public Long getStudentSelected() {
        return studentSelected;
    }

    public void setStudentSelected(Long studentSelected) {
        this.studentSelected = studentSelected;
    }

    public Double getCostPerAdmission() {
        return costPerAdmission;
    }

    public void setCostPerAdmission(Double costPerAdmission) {
        this.costPerAdmission = costPerAdmission;
    }

    /**
     * Static accessor for the serialization version; it always returns 1 and plays no part in the
     * mapping, because static members are not persisted.
     */
    public static long getSerialversionuid() {
        return serialVersionUID;
    }

    public String getContactPerson() {
        return contactPerson;
    }

    public void setContactPerson(String contactPerson) {
        this.contactPerson = contactPerson;
    }

    public String getCreatedBy() {
        return createdBy;
    }

    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }
}
