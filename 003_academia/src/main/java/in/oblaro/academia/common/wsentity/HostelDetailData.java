/*
 * Holds one student's hostel stay as strings plus two Long counts, with plain accessors and no
 * logic.
 */
package in.oblaro.academia.common.wsentity;

public class HostelDetailData 
{
	/**
	 * Field names start with a capital letter, so each setter assigns without this., because its
	 * lower-case parameter name differs from the field; bean tools still see properties such as
	 * studentCode through the getters.
	 */
	private String StudentCode;
	private String StudentName;
	private String BookingReference;
	private String HostelName;
	private String RoomType;
	/**
	 * Both counts are Long with no unit stated in the code, and nothing relates them to the entry
	 * and exit dates.
	 */
	private Long PlannedDurationOfStay;
	private Long PeriodOfResidency;
	/**
	 * Entry and exit dates are kept as text, so no format or ordering is enforced here.
	 */
	private String DateOfEntry;
	private String DateOfExit;
	
	public String getStudentCode() {
		return StudentCode;
	}
	public void setStudentCode(String studentCode) {
		StudentCode = studentCode;
	}
	public String getStudentName() {
		return StudentName;
	}
	public void setStudentName(String studentName) {
		StudentName = studentName;
	}
	public String getBookingReference() {
		return BookingReference;
	}
	public void setBookingReference(String bookingReference) {
		BookingReference = bookingReference;
	}
	public String getHostelName() {
		return HostelName;
	}
	public void setHostelName(String hostelName) {
		HostelName = hostelName;
	}
	public String getRoomType() {
		return RoomType;
	}
	public void setRoomType(String roomType) {
		RoomType = roomType;
	}
	public Long getPlannedDurationOfStay() {
		return PlannedDurationOfStay;
	}
	public void setPlannedDurationOfStay(Long plannedDurationOfStay) {
		PlannedDurationOfStay = plannedDurationOfStay;
	}
	public Long getPeriodOfResidency() {
		return PeriodOfResidency;
	}
	public void setPeriodOfResidency(Long periodOfResidency) {
		PeriodOfResidency = periodOfResidency;
	}
	public String getDateOfEntry() {
		return DateOfEntry;
	}
	public void setDateOfEntry(String dateOfEntry) {
		DateOfEntry = dateOfEntry;
	}
	public String getDateOfExit() {
		return DateOfExit;
	}
	public void setDateOfExit(String dateOfExit) {
		DateOfExit = dateOfExit;
	}

}
