/*
 * Holds one listing row per center room for exam room capacity. Each row combines center details,
 * room details, capacity and booking counts, and the allocation, batch and date the row relates
 * to. It extends BaseEntity, so inherited members travel with each row. Values are only stored and
 * returned; nothing here computes or checks them.
 */
package in.oblaro.academia.server.model;

import in.oblaro.academia.server.entity.BaseEntity;

import java.util.Date;

public class ExamRoomCapacityListingModel extends BaseEntity {
	
	private Long centerId;
	private String centerType;
	private String centerName;
	private Long centerRoomDetailId;
	private Long resourceId;
	private String roomNo;
	private String roomLocation;
	/**
	 * Capacity is a boxed Integer and may be null, while booked and balance below are primitive
	 * ints that default to 0.
	 */
	private Integer roomCapacity;
	private int booked;
	/**
	 * Not derived from roomCapacity and booked; whoever builds the row must set it, otherwise it
	 * reads 0.
	 */
	private int balance;
	/**
	 * Boxed, so it stays null unless a caller sets it.
	 */
	private Long examRoomAllocationId;
	private String groupScheduleBatch;
	private Date scheduleDate;
	
	public Long getCenterId() {
		return centerId;
	}
	public void setCenterId(Long centerId) {
		this.centerId = centerId;
	}
	public String getCenterType() {
		return centerType;
	}
	public void setCenterType(String centerType) {
		this.centerType = centerType;
	}
	public String getCenterName() {
		return centerName;
	}
	public void setCenterName(String centerName) {
		this.centerName = centerName;
	}
	public Long getCenterRoomDetailId() {
		return centerRoomDetailId;
	}
	public void setCenterRoomDetailId(Long centerRoomDetailId) {
		this.centerRoomDetailId = centerRoomDetailId;
	}
	public Long getResourceId() {
		return resourceId;
	}
	public void setResourceId(Long resourceId) {
		this.resourceId = resourceId;
	}
	public String getRoomNo() {
		return roomNo;
	}
	public void setRoomNo(String roomNo) {
		this.roomNo = roomNo;
	}
	public String getRoomLocation() {
		return roomLocation;
	}
	public void setRoomLocation(String roomLocation) {
		this.roomLocation = roomLocation;
	}
	public Integer getRoomCapacity() {
		return roomCapacity;
	}
	public void setRoomCapacity(Integer roomCapacity) {
		this.roomCapacity = roomCapacity;
	}
	public int getBooked() {
		return booked;
	}
	public void setBooked(int booked) {
		this.booked = booked;
	}
	public int getBalance() {
		return balance;
	}
	public void setBalance(int balance) {
		this.balance = balance;
	}
	public Long getExamRoomAllocationId() {
		return examRoomAllocationId;
	}
	public void setExamRoomAllocationId(Long examRoomAllocationId) {
		this.examRoomAllocationId = examRoomAllocationId;
	}
	public String getGroupScheduleBatch() {
		return groupScheduleBatch;
	}
	public void setGroupScheduleBatch(String groupScheduleBatch) {
		this.groupScheduleBatch = groupScheduleBatch;
	}
	public Date getScheduleDate() {
		return scheduleDate;
	}
	public void setScheduleDate(Date scheduleDate) {
		this.scheduleDate = scheduleDate;
	}	
	
}
