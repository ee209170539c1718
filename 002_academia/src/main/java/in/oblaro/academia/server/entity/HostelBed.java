/*
 * Represents one bed in a hostel room, with its number, descriptive details, seat type, a status
 * flag and the room allotments made against it. DynamicInsert and DynamicUpdate make Hibernate
 * build SQL with only non-null columns on insert and only changed columns on update. As a result,
 * unset fields fall back to column defaults. Revisions go to hostel_bed_history.
 */
package in.oblaro.academia.server.entity;

import java.util.HashSet;
import java.util.Set;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.OneToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.annotations.DynamicInsert;
import org.hibernate.annotations.DynamicUpdate;
import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable("hostel_bed_history")
@Entity
@Table(name = "hostel_bed")
@SequenceGenerator(name = "generator", sequenceName = "hostel_bed_seq") 
@DynamicInsert
@DynamicUpdate
public class HostelBed extends BaseEntity {
	
	private HostelRoom hostelRoom;
	private String bedNumber;
	private String bedDeatails;
	private Set<HostelRoomAllotment> hostelRoomAllotments = new HashSet<HostelRoomAllotment>(0);
	private SeatType seatType;
	private Boolean bedStatus;
	
	/**
	 * roomId is declared non-nullable, so a bed needs its room set before it is saved.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name="roomId", nullable = false)
	public HostelRoom getHostelRoom() {
		return hostelRoom;
	}
	public void setHostelRoom(HostelRoom hostelRoom) {
		this.hostelRoom = hostelRoom;
	}
	@Column(name="bedNumber", length = 60)
	public String getBedNumber() {
		return bedNumber;
	}
	public void setBedNumber(String bedNumber) {
		this.bedNumber = bedNumber;
	}
	/**
	 * length 65535 only shapes generated schema; nothing here trims or rejects a longer string in
	 * Java.
	 */
	@Column(name="bedDeatails", length = 65535)
	public String getBedDeatails() {
		return bedDeatails;
	}
	public void setBedDeatails(String bedDeatails) {
		this.bedDeatails = bedDeatails;
	}
	
	/**
	 * Inverse side: each HostelRoomAllotment owns the link through its hostelBed property.
	 */
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "hostelBed")
	public Set<HostelRoomAllotment> getHostelRoomAllotments() {
		return hostelRoomAllotments;
	}
	public void setHostelRoomAllotments(Set<HostelRoomAllotment> hostelRoomAllotments) {
		this.hostelRoomAllotments = hostelRoomAllotments;
	}
	
	/**
	 * OneToOne with no fetch setting takes the JPA default of EAGER, so loading a bed also loads
	 * its SeatType.
	 */
	@OneToOne
	@JoinColumn(name="seatTypeId")
	public SeatType getSeatType() {
		return seatType;
	}
	public void setSeatType(SeatType seatType) {
		this.seatType = seatType;
	}
	/**
	 * Boxed, so null, true and false are all possible; with DynamicInsert a null here is left out
	 * of the insert.
	 */
	public Boolean getBedStatus() {
		return bedStatus;
	}
	public void setBedStatus(Boolean bedStatus) {
		this.bedStatus = bedStatus;
	}
	
	
}
