/*
 * Maps a hostel_building row: the building's hostel, its resource and restriction type, a warden
 * and sub-warden, opening and closing dates, status, contact numbers, remarks and two timing
 * values. Every link is lazy. Floors are read back through HostelFloor.hostelBuilding, which owns
 * the foreign key. Envers records each change in hostel_building_history.
 */
package in.oblaro.academia.server.entity;

import in.oblaro.academia.common.enumeration.Status;

import java.util.Date;
import java.util.HashSet;
import java.util.Set;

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
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

/**
 * A building of a hostel. Its code and name are those of its resource; floors belong to it through
 * HostelFloor.hostelBuilding.
 */
@Audited
@AuditTable("hostel_building_history")
@Entity
@Table(name = "hostel_building")
@SequenceGenerator(name = "generator", sequenceName = "hostel_building_seq")
public class HostelBuilding extends BaseEntity {

    private Hostel hostel;
    private Resource resource;
    /**
     * Joined on restrictionTypeId, the same column name HostelFloor uses for its own restriction
     * type.
     */
    private HostelRestrictionType hostelRestrictionType;
    /**
     * The warden can be any User, while the sub-warden must be a Student, so the two roles load as
     * different entity types.
     */
    private User hostelBuildingWarden;
    private Student hostelBuildingSubWarden;
    /**
     * TemporalType.DATE keeps only the calendar day, so startDate and closureDate lose any time of
     * day.
     */
    private Date startDate;
    private Date closureDate;
    /**
     * Saved as the Status constant's name, so renaming a constant stops rows that hold the old
     * name from loading.
     */
    private Status status;
    private String phoneCountryCode;
    /**
     * Held as an Integer, so leading zeros are lost: an area code entered as 011 is stored and
     * returned as 11.
     */
    private Integer phoneAreaCode;
    private String phoneNo;
    /**
     * Also numeric, so a cell number that begins with 0 comes back without it; the two country
     * codes are strings and keep theirs.
     */
    private Long cellNo;
    private String cellCountryCode;
    private String emailId;
    private String remarks;
    /**
     * A Boolean wrapper, so a building never marked is null rather than false.
     */
    private Boolean isGeneral;
    /**
     * Unlike the two dates above, lastInTime and punchStartTime are TIMESTAMPs and keep the time
     * of day.
     */
    private Date lastInTime;
    private Date punchStartTime;
    /**
     * Starts empty so the getter of a new building never returns null.
     */
    private Set<HostelFloor> hostelFloors = new HashSet<>(0);

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "hostelId")
    public Hostel getHostel() {
        return hostel;
    }

    public void setHostel(Hostel hostel) {
        this.hostel = hostel;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "resourceId")
    public Resource getResource() {
        return resource;
    }

    public void setResource(Resource resource) {
        this.resource = resource;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "restrictionTypeId")
    public HostelRestrictionType getHostelRestrictionType() {
        return hostelRestrictionType;
    }

    public void setHostelRestrictionType(HostelRestrictionType hostelRestrictionType) {
        this.hostelRestrictionType = hostelRestrictionType;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "wardenId")
    public User getHostelBuildingWarden() {
        return hostelBuildingWarden;
    }

    public void setHostelBuildingWarden(User hostelBuildingWarden) {
        this.hostelBuildingWarden = hostelBuildingWarden;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "subWardenId")
    public Student getHostelBuildingSubWarden() {
        return hostelBuildingSubWarden;
    }

    public void setHostelBuildingSubWarden(Student hostelBuildingSubWarden) {
        this.hostelBuildingSubWarden = hostelBuildingSubWarden;
    }

    @Temporal(TemporalType.DATE)
    @Column(name = "startDate")
    public Date getStartDate() {
        return startDate;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    @Temporal(TemporalType.DATE)
    @Column(name = "closureDate")
    public Date getClosureDate() {
        return closureDate;
    }

    public void setClosureDate(Date closureDate) {
        this.closureDate = closureDate;
    }

    @Column(name = "status")
    @Enumerated(EnumType.STRING)
    public Status getStatus() {
        return status;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    @Column(name = "phoneCountryCode")
    public String getPhoneCountryCode() {
        return phoneCountryCode;
    }

    public void setPhoneCountryCode(String phoneCountryCode) {
        this.phoneCountryCode = phoneCountryCode;
    }

    @Column(name = "phoneAreaCode")
    public Integer getPhoneAreaCode() {
        return phoneAreaCode;
    }

    public void setPhoneAreaCode(Integer phoneAreaCode) {
        this.phoneAreaCode = phoneAreaCode;
    }

    @Column(name = "phoneNo")
    public String getPhoneNo() {
        return phoneNo;
    }

    public void setPhoneNo(String phoneNo) {
        this.phoneNo = phoneNo;
    }

    @Column(name = "cellNo")
    public Long getCellNo() {
        return cellNo;
    }

    public void setCellNo(Long cellNo) {
        this.cellNo = cellNo;
    }

    @Column(name = "cellCountryCode")
    public String getCellCountryCode() {
        return cellCountryCode;
    }

    public void setCellCountryCode(String cellCountryCode) {
        this.cellCountryCode = cellCountryCode;
    }

    @Column(name = "emailId")
    public String getEmailId() {
        return emailId;
    }

    public void setEmailId(String emailId) {
        this.emailId = emailId;
    }

    @Column(name = "remarks")
    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    @Column(name = "isGeneral")
    public Boolean getIsGeneral() {
        return isGeneral;
    }

    public void setIsGeneral(Boolean isGeneral) {
        this.isGeneral = isGeneral;
    }

    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "lastInTime")
    public Date getLastInTime() {
        return lastInTime;
    }

    public void setLastInTime(Date lastInTime) {
        this.lastInTime = lastInTime;
    }

    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "punchStartTime")
    public Date getPunchStartTime() {
        return punchStartTime;
    }

    public void setPunchStartTime(Date punchStartTime) {
        this.punchStartTime = punchStartTime;
    }

    /**
     * No cascade is set, and HostelFloor.hostelBuilding owns the buildinglId column. A floor is
     * therefore saved and linked by persisting it with its hostelBuilding set; adding it to this
     * set alone writes nothing.
     */
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "hostelBuilding")
    public Set<HostelFloor> getHostelFloors() {
        return hostelFloors;
    }

    /**
     * Replacing the set does not change any floor row, for the same reason.
     */
    public void setHostelFloors(Set<HostelFloor> hostelFloors) {
        this.hostelFloors = hostelFloors;
    }
}
