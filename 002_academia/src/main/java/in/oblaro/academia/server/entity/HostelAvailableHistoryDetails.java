/*
 * Maps a hostel_available_history_details row: for one hostel room, a RoomStatus held between
 * fromDate and toDate, and the reason for the change, with both links lazy. Envers keeps its own
 * copy of each change in hostel_available_history_details_history, separate from the periods this
 * entity records.
 */
package in.oblaro.academia.server.entity;

import in.oblaro.academia.common.enumeration.RoomStatus;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

/**
 * One period of a hostel room's status, from one status change to the next; toDate stays null
 * while the period is open.
 */
@Audited
@AuditTable(value = "hostel_available_history_details_history")
@Entity
@Table(name = "hostel_available_history_details")
@SequenceGenerator(name = "generator", sequenceName = "hostel_available_history_details_seq")
public class HostelAvailableHistoryDetails extends BaseEntity {

    private static final long serialVersionUID = 1L;

    private HostelRoom hostelRoom;
    /**
     * Joined through the statusChangeReasonId column; it may be null, since no nullable=false is
     * declared.
     */
    private HostelStatusChangeReason hostelStatusChangeReason;
    /**
     * Stored as the constant's name in a column of length 45, so a RoomStatus constant longer than
     * 45 characters would not fit. Renaming a constant breaks rows that hold the old name.
     */
    private RoomStatus roomStatus;
    /**
     * Both bounds are TIMESTAMP and keep the time of day, so two status changes on one day form
     * two separate periods.
     */
    private Date fromDate;
    private Date toDate;

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "hostelRoomId")
    public HostelRoom getHostelRoom() {
        return hostelRoom;
    }

    public void setHostelRoom(HostelRoom hostelRoom) {
        this.hostelRoom = hostelRoom;
    }

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "statusChangeReasonId")
    public HostelStatusChangeReason getHostelStatusChangeReason() {
        return hostelStatusChangeReason;
    }

    public void setHostelStatusChangeReason(HostelStatusChangeReason hostelStatusChangeReason) {
        this.hostelStatusChangeReason = hostelStatusChangeReason;
    }

    @Enumerated(EnumType.STRING)
    @Column(name = "roomStatus", length = 45)
    public RoomStatus getRoomStatus() {
        return roomStatus;
    }

    public void setRoomStatus(RoomStatus roomStatus) {
        this.roomStatus = roomStatus;
    }

    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "fromDate")
    public Date getFromDate() {
        return fromDate;
    }

    public void setFromDate(Date fromDate) {
        this.fromDate = fromDate;
    }

    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "toDate")
    public Date getToDate() {
        return toDate;
    }

    public void setToDate(Date toDate) {
        this.toDate = toDate;
    }
}
