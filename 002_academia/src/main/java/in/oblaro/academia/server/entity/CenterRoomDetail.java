/*
 * Describes one exam room, with its number, location and capacity, in center_room_details with
 * Envers history. Each room is linked lazily to both a CenterAllocation and an ExamCenter. The
 * centerAllocation field owns the allocatedCenterId foreign key, which CenterAllocation's room set
 * reads through mappedBy.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@Entity
@Table(name = "center_room_details")
@AuditTable("center_room_details_history")
@SequenceGenerator(name = "generator", sequenceName = "center_room_details_seq")
public class CenterRoomDetail extends BaseEntity {
    private CenterAllocation centerAllocation;

    private String roomNo;
    private String roomLocation;

    /**
     * Capacity is an Integer and may be null, so code that sums capacities must handle rooms with
     * no value.
     */
    private Integer roomCapacity;

    /**
     * examCenter is stored in its own examCenterId column, separate from the allocation's exam
     * center; nothing in this class keeps the two equal, so callers set both.
     */
    private ExamCenter examCenter;


    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "allocatedCenterId")
    public CenterAllocation getCenterAllocation() {
        return centerAllocation;
    }

    public void setCenterAllocation(CenterAllocation centerAllocation) {
        this.centerAllocation = centerAllocation;
    }

    @Column(name = "roomNo")
    public String getRoomNo() {
        return roomNo;
    }

    public void setRoomNo(String roomNo) {
        this.roomNo = roomNo;
    }

    @Column(name = "roomLocation")
    public String getRoomLocation() {
        return roomLocation;
    }

    public void setRoomLocation(String roomLocation) {
        this.roomLocation = roomLocation;
    }

    @Column(name = "roomCapacity")
    public Integer getRoomCapacity() {
        return roomCapacity;
    }

    public void setRoomCapacity(Integer roomCapacity) {
        this.roomCapacity = roomCapacity;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "examCenterId")
    public ExamCenter getExamCenter() {
        return examCenter;
    }

    public void setExamCenter(ExamCenter examCenter) {
        this.examCenter = examCenter;
    }
}
