/*
 * Carries one hostel building record: hostel and building ids, restriction type, warden and
 * sub-warden ids, contact details, start and closure dates, status and time fields. Much of it
 * mirrors the properties of WSHostel. Each accessor stores or returns its field with no checks. On
 * Jackson input, startDate and closureDate are parsed by DateDeserializer and punchStartTime by
 * TimeDeserializer.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.enumeration.Status;
import in.oblaro.academia.common.serializer.DateDeserializer;
import in.oblaro.academia.common.serializer.TimeDeserializer;

import java.util.Date;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.map.annotate.JsonDeserialize;

/**
 * No constructor is declared, so the implicit public no-argument one is used by JAXB and Jackson.
 */
@XmlRootElement
public class WSHostelBuilding extends WSBaseEntity {

    /**
     * resourceId, hostelId and hostelBuildingId are three separate ids. Nothing here requires them
     * to agree with each other or with a WSHostel.
     */
    private Long            resourceId;
    private Long            hostelId;
    private Long            hostelBuildingId;
    private Long            hostelRestrictionTypeId;
    /**
     * Both dates are nullable, and no check keeps closureDate after startDate.
     */
    private Date            startDate;
    private Date            closureDate;
    private Status          status;
    private Long            wardenId;
    private String          phoneCountryCode;
    /**
     * The area code is an Integer, so an area code sent as 080 is held as 80. The country code and
     * phone number are Strings and keep their characters.
     */
    private Integer         phoneAreaCode;
    private String          phoneNo;
    /**
     * cellNo is a Long, so a cell number is held without leading zeros or formatting. Its country
     * code is kept separately as a String.
     */
    private Long            cellNo;
    private String          cellCountryCode;
    private String          emailId;
    private String          remarks;
    private Boolean         isGeneral;
    private Date            lastInTime;
    private Date            punchStartTime;
    private Long            subWardenId;
    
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

    public Long getHostelBuildingId() {
        return hostelBuildingId;
    }

    public void setHostelBuildingId(Long hostelBuildingId) {
        this.hostelBuildingId = hostelBuildingId;
    }

    public Long getHostelRestrictionTypeId() {
        return hostelRestrictionTypeId;
    }

    public void setHostelRestrictionTypeId(Long hostelRestrictionTypeId) {
        this.hostelRestrictionTypeId = hostelRestrictionTypeId;
    }

    public Long getWardenId() {
        return wardenId;
    }

    public void setWardenId(Long wardenId) {
        this.wardenId = wardenId;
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

    @JsonDeserialize(using = DateDeserializer.class)
    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    public Date getClosureDate() {
        return closureDate;
    }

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

    /**
     * The getter name makes the wire property isGeneral. The value is null when not sent.
     */
    public Boolean getIsGeneral() {
        return isGeneral;
    }

    public void setIsGeneral(Boolean isGeneral) {
        this.isGeneral = isGeneral;
    }

    @JsonDeserialize(using = TimeDeserializer.class)
    public Date getLastInTime() {
        return lastInTime;
    }

    public void setLastInTime(Date lastInTime) {
        this.lastInTime = lastInTime;
    }

    public Date getPunchStartTime() {
        return punchStartTime;
    }

    /**
     * TimeDeserializer applies only when reading input; output uses the mapper's default Date
     * form.
     */
    @JsonDeserialize(using = TimeDeserializer.class)
    public void setPunchStartTime(Date punchStartTime) {
        this.punchStartTime = punchStartTime;
    }

    public Long getSubWardenId() {

        return subWardenId;
    }

    public void setSubWardenId(Long subWardenId) {

        this.subWardenId = subWardenId;
    }

}
