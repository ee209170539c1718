/*
 * Maps a hostel room, placing it on a floor and linking it to a restriction rule, a room type, a
 * resource and an optional status-change reason, alongside a status, a bed count, a date range and
 * remarks. Beds belong to the room and follow it through every entity-manager operation.
 * Availability history and allotments are inverse collections, owned by their own hostelRoom
 * property. Every reference and collection here loads lazily, so it has to be read while the
 * session that loaded the room is still open.
 */
package in.oblaro.academia.server.entity;

import in.oblaro.academia.common.enumeration.RoomStatus;

import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import javax.persistence.CascadeType;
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

import org.hibernate.annotations.DynamicInsert;
import org.hibernate.annotations.DynamicUpdate;
import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

/**
 * Revisions go to hostel_room_history. Only non-null columns are inserted and only changed columns
 * are updated, and the generator declared under the name generator draws from hostel_room_seq.
 */
@Audited
@AuditTable(value = "hostel_room_history")
@Entity
@Table(name = "hostel_room")
@SequenceGenerator(name = "generator", sequenceName = "hostel_room_seq")
@DynamicInsert
@DynamicUpdate
public class HostelRoom extends BaseEntity {

	private HostelFloor hostelFloor;
	private HostelRestrictionType hostelRestrictionType;
	private HostelRoomType hostelRoomType;
	private HostelStatusChangeReason hostelStatusChangeReason;
	private Resource resource;
	private String roomNumber;
	private Integer numberOfBeds;
	private RoomStatus roomStatus;
	/**
	 * statusChnageDate, fromDate and toDate are mapped as DATE, so only the calendar day is kept
	 * and any time of day set on them is dropped.
	 */
	private Date statusChnageDate;
	private Date fromDate;
	private Date toDate;
	private String remarks;

	/**
	 * Non-null empty sets let a new room collect beds and allotments before its first save.
	 */
	private Set<HostelBed> hostelBeds = new HashSet<>(0);
	private Set<HostelAvailableHistoryDetails> hostelAvailableHistoryDetailses = new HashSet<>(0);
	private Set<HostelRoomAllotment> hostelRoomAllotments = new HashSet<>(0);

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "floorId")
	public HostelFloor getHostelFloor() {
		return this.hostelFloor;
	}

	public void setHostelFloor(HostelFloor hostelFloor) {
		this.hostelFloor = hostelFloor;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "restrictionTypeId")
	public HostelRestrictionType getHostelRestrictionType() {
		return this.hostelRestrictionType;
	}

	public void setHostelRestrictionType(HostelRestrictionType hostelRestrictionType) {
		this.hostelRestrictionType = hostelRestrictionType;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "roomTypeId")
	public HostelRoomType getHostelRoomType() {
		return this.hostelRoomType;
	}

	public void setHostelRoomType(HostelRoomType hostelRoomType) {
		this.hostelRoomType = hostelRoomType;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "statusChnageReasonId")
	public HostelStatusChangeReason getHostelStatusChangeReason() {
		return this.hostelStatusChangeReason;
	}

	public void setHostelStatusChangeReason(HostelStatusChangeReason hostelStatusChangeReason) {
		this.hostelStatusChangeReason = hostelStatusChangeReason;
	}

	/**
	 * The resourceId column is declared non-nullable, so a room needs a Resource before it can be
	 * inserted.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "resourceId", nullable = false)
	public Resource getResource() {
		return this.resource;
	}

	public void setResource(Resource resource) {
		this.resource = resource;
	}

	@Column(name = "roomNumber", length = 45)
	public String getRoomNumber() {
		return this.roomNumber;
	}

	public void setRoomNumber(String roomNumber) {
		this.roomNumber = roomNumber;
	}

	/**
	 * The bed count is stored as its own column. Nothing in this entity ties it to hostelBeds, so
	 * a room with numberOfBeds 3 can hold two HostelBed rows.
	 */
	@Column(name = "numberOfBeds")
	public Integer getNumberOfBeds() {
		return this.numberOfBeds;
	}

	public void setNumberOfBeds(Integer numberOfBeds) {
		this.numberOfBeds = numberOfBeds;
	}

	/**
	 * The column holds the RoomStatus constant's name in up to 45 characters, so renaming a
	 * constant breaks rows that are already saved.
	 */
	@Column(name = "roomStatus", length = 45)
	@Enumerated(EnumType.STRING)
	public RoomStatus getRoomStatus() {
		return roomStatus;
	}

	public void setRoomStatus(RoomStatus roomStatus) {
		this.roomStatus = roomStatus;
	}

	@Temporal(TemporalType.DATE)
	@Column(name = "statusChnageDate", length = 10)
	public Date getStatusChnageDate() {
		return this.statusChnageDate;
	}

	public void setStatusChnageDate(Date statusChnageDate) {
		this.statusChnageDate = statusChnageDate;
	}

	@Temporal(TemporalType.DATE)
	@Column(name = "fromDate", length = 10)
	public Date getFromDate() {
		return this.fromDate;
	}

	public void setFromDate(Date fromDate) {
		this.fromDate = fromDate;
	}

	@Temporal(TemporalType.DATE)
	@Column(name = "toDate", length = 10)
	public Date getToDate() {
		return this.toDate;
	}

	public void setToDate(Date toDate) {
		this.toDate = toDate;
	}

	/**
	 * Declared with length 65535 so that long free-text remarks fit.
	 */
	@Column(name = "remarks", length = 65535)
	public String getRemarks() {
		return this.remarks;
	}

	public void setRemarks(String remarks) {
		this.remarks = remarks;
	}

	/**
	 * CascadeType.ALL passes persist, merge, refresh, detach and remove on to the beds. Saving a
	 * new room therefore saves its new beds, and deleting the room deletes them. Each bed must
	 * still reference this room through its hostelRoom property for the foreign key to be written.
	 */
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "hostelRoom", cascade = { CascadeType.ALL })
	public Set<HostelBed> getHostelBeds() {
		return this.hostelBeds;
	}

	public void setHostelBeds(Set<HostelBed> hostelBeds) {
		this.hostelBeds = hostelBeds;
	}

	/**
	 * There is no cascade here, so history rows and allotments are saved and removed on their own;
	 * their hostelRoom property holds the link.
	 */
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "hostelRoom")
	public Set<HostelAvailableHistoryDetails> getHostelAvailableHistoryDetailses() {
		return this.hostelAvailableHistoryDetailses;
	}

	public void setHostelAvailableHistoryDetailses(
			Set<HostelAvailableHistoryDetails> hostelAvailableHistoryDetailses) {
		this.hostelAvailableHistoryDetailses = hostelAvailableHistoryDetailses;
	}

	@OneToMany(fetch = FetchType.LAZY, mappedBy = "hostelRoom")
	public Set<HostelRoomAllotment> getHostelRoomAllotments() {
		return this.hostelRoomAllotments;
	}

	public void setHostelRoomAllotments(Set<HostelRoomAllotment> hostelRoomAllotments) {
		this.hostelRoomAllotments = hostelRoomAllotments;
	}

}
