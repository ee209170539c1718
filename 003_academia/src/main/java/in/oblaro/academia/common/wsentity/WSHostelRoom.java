/*
 * Carries one hostel room for transfer: its floor, restriction type, room type and status-change
 * reason as ids, its number and bed count, a RoomStatus with the date it changed and a from/to
 * period, plus its beds and a list of capacity entries. Accessors only store and return values,
 * and the three date setters parse JSON through DateDeserializer.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.enumeration.RoomStatus;
import in.oblaro.academia.common.serializer.DateDeserializer;
import in.oblaro.academia.server.entity.HostelCapacity;

import java.util.Date;
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.map.annotate.JsonDeserialize;

@XmlRootElement
public class WSHostelRoom extends WSBaseEntity {
    private Long resourceId;
	private Long hostelFloorId;
	private Long hostelRoomId;
	private Long hostelRestrictionTypeId;
	private Long hostelRoomTypeId;
	private Long hostelStatusChangeReasonId;
	private String roomNumber;
	/**
	 * Independent of hostelBeds: nothing keeps numberOfBeds equal to hostelBeds.size(), so a room
	 * sent with a count of 3 may carry any number of list entries.
	 */
	private Integer numberOfBeds;
	private RoomStatus roomStatus;
	/**
	 * Stored apart from roomStatus; changing the status through its setter does not touch this
	 * date or the reason id.
	 */
	private Date statusChnageDate;
	/**
	 * The period is not checked for order, so a toDate earlier than fromDate is stored as given.
	 */
	private Date fromDate;
	private Date toDate;
	private String remarks;
	
	
	/**
	 * Lists are stored and returned by reference, so a caller that keeps and later edits the list
	 * it passed in also changes this room; a null list stays null.
	 */
	private List<WSHostelBed> hostelBeds;
	
	
	/**
	 * Holds server-side HostelCapacity entities rather than WS types, so this object's wire form
	 * also depends on how that entity serializes.
	 */
	private List<HostelCapacity> updateHostelCapacity;
	
	
	
 


   

    public Long getResourceId() {
        return this.resourceId;
    }
	
    public void setResourceId(Long resourceId) {
        this.resourceId = resourceId;
    }
	public Long getHostelFloorId() {
		return hostelFloorId;
	}

	public void setHostelFloorId(Long hostelFloorId) {
		this.hostelFloorId = hostelFloorId;
	}

	public Long getHostelRoomId() {
		return hostelRoomId;
	}

	public void setHostelRoomId(Long hostelRoomId) {
		this.hostelRoomId = hostelRoomId;
	}

	public Long getHostelRestrictionTypeId() {
		return hostelRestrictionTypeId;
	}

	public void setHostelRestrictionTypeId(Long hostelRestrictionTypeId) {
		this.hostelRestrictionTypeId = hostelRestrictionTypeId;
	}

	public Long getHostelRoomTypeId() {
		return hostelRoomTypeId;
	}

	public void setHostelRoomTypeId(Long hostelRoomTypeId) {
		this.hostelRoomTypeId = hostelRoomTypeId;
	}

	public Long getHostelStatusChangeReasonId() {
		return hostelStatusChangeReasonId;
	}

	public void setHostelStatusChangeReasonId(Long hostelStatusChangeReasonId) {
		this.hostelStatusChangeReasonId = hostelStatusChangeReasonId;
	}

	public String getRoomNumber() {
		return roomNumber;
	}

	public void setRoomNumber(String roomNumber) {
		this.roomNumber = roomNumber;
	}

	public Integer getNumberOfBeds() {
		return numberOfBeds;
	}

	public void setNumberOfBeds(Integer numberOfBeds) {
		this.numberOfBeds = numberOfBeds;
	}

	public RoomStatus getRoomStatus() {
		return roomStatus;
	}

	public void setRoomStatus(RoomStatus roomStatus) {
		this.roomStatus = roomStatus;
	}

	public Date getStatusChnageDate() {
		return statusChnageDate;
	}

	@JsonDeserialize(using = DateDeserializer.class)
	public void setStatusChnageDate(Date statusChnageDate) {
		this.statusChnageDate = statusChnageDate;
	}

	public Date getFromDate() {
		return fromDate;
	}

	@JsonDeserialize(using = DateDeserializer.class)
	public void setFromDate(Date fromDate) {
		this.fromDate = fromDate;
	}

	public Date getToDate() {
		return toDate;
	}

	@JsonDeserialize(using = DateDeserializer.class)
	public void setToDate(Date toDate) {
		this.toDate = toDate;
	}

	public String getRemarks() {
		return remarks;
	}

	public void setRemarks(String remarks) {
		this.remarks = remarks;
	}

	public List<WSHostelBed> getHostelBeds() {
		return hostelBeds;
	}

	public void setHostelBeds(List<WSHostelBed> hostelBeds) {
		this.hostelBeds = hostelBeds;
	}

	public List<HostelCapacity> getUpdateHostelCapacity() {
		return updateHostelCapacity;
	}

	public void setUpdateHostelCapacity(List<HostelCapacity> updateHostelCapacity) {
		this.updateHostelCapacity = updateHostelCapacity;
	}

 

	

}
