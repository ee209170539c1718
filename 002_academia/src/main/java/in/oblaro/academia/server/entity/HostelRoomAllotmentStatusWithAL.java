/*
 * Carries an allotment status string together with the room id and academy location id it applies
 * to. Unlike the neighbouring classes, it declares no persistence mapping annotations of its own.
 */
package in.oblaro.academia.server.entity;

public class HostelRoomAllotmentStatusWithAL extends BaseEntity  {

private String allotmentStatus;

/**
 * Primitive ids, so an id that was never set reads as 0 rather than null.
 */
private long academyLocationId;

private long roomId;

public String getAllotmentStatus() {
	return allotmentStatus;
}

public void setAllotmentStatus(String allotmentStatus) {
	this.allotmentStatus = allotmentStatus;
}

public long getAcademyLocationId() {
	return academyLocationId;
}

public void setAcademyLocationId(long academyLocationId) {
	this.academyLocationId = academyLocationId;
}

public long getRoomId() {
	return roomId;
}

public void setRoomId(long roomId) {
	this.roomId = roomId;
}


}
