/*
 * Describes one available room slot for selection, with room, bed, seat name, room type,
 * restriction, gender, program group and hostel as display text plus the room's id. Extending
 * WSNameValue lets it be passed wherever a WSNameValue is expected; accessors only store and
 * return values.
 */
package in.oblaro.academia.common.wsentity;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSHostelRoomAvailable extends WSNameValue {
	private String roomNumber;
	private String bedNumber;
	private String seatName;
	private String roomType;
	private String restrictionType;
	/**
	 * Gender and program group are plain strings here, unlike the WSNameValue fields of those
	 * names in the restriction type, so only text travels.
	 */
	private String gender;
	private String programGroup;
	private String hostel;
	/**
	 * The only numeric field declared here, so lookups back to the room rely on this value rather
	 * than on the display texts.
	 */
	private Long hostelRoomId;

	public String getRoomNumber() {
		return roomNumber;
	}

	public void setRoomNumber(String roomNumber) {
		this.roomNumber = roomNumber;
	}

	public String getBedNumber() {
		return bedNumber;
	}

	public void setBedNumber(String bedNumber) {
		this.bedNumber = bedNumber;
	}

	public String getSeatName() {
		return seatName;
	}

	public void setSeatName(String seatName) {
		this.seatName = seatName;
	}

	public String getRoomType() {
		return roomType;
	}

	public void setRoomType(String roomType) {
		this.roomType = roomType;
	}

	public String getRestrictionType() {
		return restrictionType;
	}

	public void setRestrictionType(String restrictionType) {
		this.restrictionType = restrictionType;
	}

	public String getGender() {
		return gender;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public String getProgramGroup() {
		return programGroup;
	}

	public void setProgramGroup(String programGroup) {
		this.programGroup = programGroup;
	}

	public String getHostel() {
		return hostel;
	}

	public void setHostel(String hostel) {
		this.hostel = hostel;
	}

	public Long getHostelRoomId() {
		return hostelRoomId;
	}

	public void setHostelRoomId(Long hostelRoomId) {
		this.hostelRoomId = hostelRoomId;
	}

}
