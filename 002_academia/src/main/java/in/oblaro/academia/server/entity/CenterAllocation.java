/*
 * Allocates an ExamCenter for one date and time slot in center_allocation, with Envers history. It
 * also owns a set of CenterRoomDetail rows that point back to it. That set is the inverse side of
 * CenterRoomDetail.centerAllocation, so the link is written only from the room side.
 */
package in.oblaro.academia.server.entity;

import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import javax.persistence.Column;
import javax.persistence.Entity;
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

@Audited
@Entity
@Table(name = "center_allocation")
@AuditTable("center_allocation_history")
@SequenceGenerator(name = "generator", sequenceName = "center_allocation_seq")
public class CenterAllocation extends BaseEntity {
    private ExamCenter examCenter;
    private Date allocateDate;
    private String timeSlot;
    /**
     * The set starts empty rather than null, so callers can iterate over it or add to it at once;
     * the setter replaces the whole set.
     */
    private Set<CenterRoomDetail> centerRoomDetails = new HashSet<>(0);


    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "examCenterId")
    public ExamCenter getExamCenter() {
        return examCenter;
    }

    public void setExamCenter(ExamCenter examCenter) {
        this.examCenter = examCenter;
    }

    /**
     * Only the date part is stored, so any time of day set here is dropped on save and reads back
     * as midnight.
     */
    @Temporal(TemporalType.DATE)
    @Column(name = "allocateDate", length = 10)
    public Date getAllocateDate() {
        return allocateDate;
    }

    public void setAllocateDate(Date allocateDate) {
        this.allocateDate = allocateDate;
    }

    @Column(name = "timeSlot", length = 15)
    public String getTimeSlot() {
        return timeSlot;
    }

    public void setTimeSlot(String timeSlot) {
        this.timeSlot = timeSlot;
    }

    /**
     * Because of mappedBy, this set does not write the link: adding a room here without calling
     * setCenterAllocation on it stores nothing, and with no cascade each room must be saved on its
     * own.
     */
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "centerAllocation")
    public Set<CenterRoomDetail> getCenterRoomDetails() {
        return centerRoomDetails;
    }

    public void setCenterRoomDetails(Set<CenterRoomDetail> centerRoomDetails) {
        this.centerRoomDetails = centerRoomDetails;
    }
}
