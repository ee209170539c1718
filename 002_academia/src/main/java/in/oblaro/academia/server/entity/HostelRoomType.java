/*
 * Maps a hostel room type row with its status, an optional fee plan rule stage, and the rooms,
 * day-wise fee stage configs and default stage rows that point back to it. Envers copies each
 * change into hostel_room_type_history. The dynamic insert and update settings make Hibernate
 * write only non-null columns on insert and only changed columns on update. All three collections
 * are inverse sides: the child rows hold the hostelRoomType reference and the foreign key. A child
 * must therefore have that reference set for the link to be stored.
 */
package in.oblaro.academia.server.entity;

import in.oblaro.academia.common.enumeration.Status;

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

import org.hibernate.annotations.DynamicInsert;
import org.hibernate.annotations.DynamicUpdate;
import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable(value = "hostel_room_type_history")
@Entity
@Table(name = "hostel_room_type")
@SequenceGenerator(name = "generator", sequenceName = "hostel_room_type_seq")
@DynamicInsert
@DynamicUpdate
public class HostelRoomType extends BaseEntity {

	private FeePlanRuleStage feePlanRuleStage;

	private String roomType;

	private Status status;

	/**
	 * Starts empty, so a new instance returns an empty set instead of null. Rooms are not
	 * cascaded, so each HostelRoom has to be saved on its own.
	 */
	private Set<HostelRoom> hostelRooms = new HashSet(0);

	private Set<FeeStageHeadConfigDayWise> feeStageHeadConfigDayWise = new HashSet<FeeStageHeadConfigDayWise>();

	private Boolean isDefaultStageApplicable;

	private Set<HostelRoomTypeDefaultStage> hostelRoomTypeDefaultStage = new HashSet<HostelRoomTypeDefaultStage>();

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "feePlanRuleStageId")
	public FeePlanRuleStage getFeePlanRuleStage() {
		return feePlanRuleStage;
	}

	public void setFeePlanRuleStage(FeePlanRuleStage feePlanRuleStage) {
		this.feePlanRuleStage = feePlanRuleStage;
	}

	@Column(name = "roomType", length = 60)
	public String getRoomType() {
		return roomType;
	}

	public void setRoomType(String roomType) {
		this.roomType = roomType;
	}

	/**
	 * Stored as the enum constant name in a column declared 10 characters wide. Renaming a
	 * constant leaves existing rows unreadable, while reordering constants does no harm.
	 */
	@Column(name = "status", length = 10)
	@Enumerated(EnumType.STRING)
	public Status getStatus() {
		return status;
	}

	public void setStatus(Status status) {
		this.status = status;
	}

	@OneToMany(fetch = FetchType.LAZY, mappedBy = "hostelRoomType")
	public Set<HostelRoom> getHostelRooms() {
		return hostelRooms;
	}

	public void setHostelRooms(Set<HostelRoom> hostelRooms) {
		this.hostelRooms = hostelRooms;
	}

	/**
	 * Cascade ALL makes persist, merge and remove on the room type reach these configs. Orphan
	 * removal is not set, so dropping one from the set does not delete its row.
	 */
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "hostelRoomType", cascade = CascadeType.ALL)
	public Set<FeeStageHeadConfigDayWise> getFeeStageHeadConfigDayWise() {
		return feeStageHeadConfigDayWise;
	}

	public void setFeeStageHeadConfigDayWise(Set<FeeStageHeadConfigDayWise> feeStageHeadConfigDayWise) {
		this.feeStageHeadConfigDayWise = feeStageHeadConfigDayWise;
	}

	/**
	 * A wrapper type, so null is possible and is not the same as false. No column is declared, so
	 * it is mapped under its property name.
	 */
	public Boolean getIsDefaultStageApplicable() {
		return isDefaultStageApplicable;
	}

	public void setIsDefaultStageApplicable(Boolean isDefaultStageApplicable) {
		this.isDefaultStageApplicable = isDefaultStageApplicable;
	}

	/**
	 * Cascades like the day-wise configs, so saving a room type also saves new default stage rows
	 * added here, provided each row's hostelRoomType points back to it.
	 */
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "hostelRoomType", cascade = CascadeType.ALL)
	public Set<HostelRoomTypeDefaultStage> getHostelRoomTypeDefaultStage() {
		return hostelRoomTypeDefaultStage;
	}

	public void setHostelRoomTypeDefaultStage(Set<HostelRoomTypeDefaultStage> hostelRoomTypeDefaultStage) {
		this.hostelRoomTypeDefaultStage = hostelRoomTypeDefaultStage;
	}

}
