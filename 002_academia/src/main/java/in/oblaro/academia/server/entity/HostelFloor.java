/*
 * Maps a hostel_floor row: the floor's building, resource and restriction type, a floor number,
 * status and remarks, with every link lazy. HostelBuilding reads its floors through this entity's
 * hostelBuilding property, and the floor reads its rooms through HostelRoom.hostelFloor, so the
 * child entity owns each foreign key. Envers records each change in hostel_floor_history.
 */
package in.oblaro.academia.server.entity;

import in.oblaro.academia.common.enumeration.Status;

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

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

/**
 * A floor of a hostel building. Its code and name are those of its resource; rooms belong to it through
 * HostelRoom.hostelFloor.
 */
@Audited
@AuditTable("hostel_floor_history")
@Entity
@Table(name = "hostel_floor")
@SequenceGenerator(name = "generator", sequenceName = "hostel_floor_seq")
public class HostelFloor extends BaseEntity {

    /**
     * Joined on the buildinglId column; native queries and schema scripts must use that exact
     * column name.
     */
    private HostelBuilding hostelBuilding;
    private Resource resource;
    private HostelRestrictionType hostelRestrictionType;
    /**
     * Text rather than a number, so sorting by it is lexical and 10 comes before 2.
     */
    private String floorNumber;
    /**
     * Saved as the Status constant's name, as in HostelBuilding, so renamed constants break
     * existing rows.
     */
    private Status status;
    private String remarks;
    /**
     * No cascade: rooms are saved on their own with hostelFloor set, and adding one here writes
     * nothing. The set starts empty so the getter never returns null.
     */
    private Set<HostelRoom> hostelRooms = new HashSet<>(0);

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "buildinglId")
    public HostelBuilding getHostelBuilding() {
        return hostelBuilding;
    }

    public void setHostelBuilding(HostelBuilding hostelBuilding) {
        this.hostelBuilding = hostelBuilding;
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

    @Column(name = "floorNumber")
    public String getFloorNumber() {
        return floorNumber;
    }

    public void setFloorNumber(String floorNumber) {
        this.floorNumber = floorNumber;
    }

    @Column(name = "status")
    @Enumerated(EnumType.STRING)
    public Status getStatus() {
        return status;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    @Column(name = "remarks")
    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    @OneToMany(fetch = FetchType.LAZY, mappedBy = "hostelFloor")
    public Set<HostelRoom> getHostelRooms() {
        return hostelRooms;
    }

    public void setHostelRooms(Set<HostelRoom> hostelRooms) {
        this.hostelRooms = hostelRooms;
    }
}
