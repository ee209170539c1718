package in.oblaro.academia.common.wsentity;

import java.util.Date;

/**
 * Plain holder with no base class and no XML root annotation. Setters store values unchecked, so
 * any field may be null.
 */
public class WSHostelDetailData {

	/**
	 * Fields start with a capital letter, so setters assign without "this.". If a field is renamed
	 * to match its setter parameter, that line assigns the parameter to itself and the value is
	 * lost.
	 */
	private String StudentCode;
	private String StudentName;
	private String BookingReference;
	private String HostelName;
	private String RoomType;
	private Long PlannedDurationOfStay;
	private Long PeriodOfResidency;
	/**
	 * Entry and exit dates are kept as text, while check-in and check-out are Date objects.
	 * Nothing here converts between the two forms or keeps them in step.
	 */
	private String DateOfEntry;
	private String DateOfExit;
	/**
	 * Date objects are stored and returned by reference, so changing a returned Date also changes
	 * this record.
	 */
	private Date CheckInDate;
	private Date CheckOutDate;
	private Date ExpectedCheckOutDate;
	/**
	 * Bean tools take the property name from the accessors, so the spelling of
	 * getHostelAlltomentId must stay as it is for anything that binds by name.
	 */
	private Long hostelAlltomentId;


	/**
	 * @return the StudentCode
	 */
	public String getStudentCode() {
		return StudentCode;
	}

	/**
	 * @param studentCode the StudentCode to set
	 */
	public void setStudentCode(String studentCode) {
		StudentCode = studentCode;
	}

	/**
	 * @return the StudentName
	 */
	public String getStudentName() {
		return StudentName;
	}

	/**
	 * @param studentName the StudentName to set
	 */
	public void setStudentName(String studentName) {
		StudentName = studentName;
	}

	/**
	 * @return the BookingReference
	 */
	public String getBookingReference() {
		return BookingReference;
	}

	/**
	 * @param bookingReference the BookingReference to set
	 */
	public void setBookingReference(String bookingReference) {
		BookingReference = bookingReference;
	}

	/**
	 * @return the HostelName
	 */
	public String getHostelName() {
		return HostelName;
	}

	/**
	 * @param hostelName the HostelName to set
	 */
	public void setHostelName(String hostelName) {
		HostelName = hostelName;
	}

	/**
	 * @return the RoomType
	 */
	public String getRoomType() {
		return RoomType;
	}

	/**
	 * @param roomType the RoomType to set
	 */
	public void setRoomType(String roomType) {
		RoomType = roomType;
	}

	/**
	 * @return the PlannedDurationOfStay
	 */
	public Long getPlannedDurationOfStay() {
		return PlannedDurationOfStay;
	}

	/**
	 * @param plannedDurationOfStay the PlannedDurationOfStay to set
	 */
	public void setPlannedDurationOfStay(Long plannedDurationOfStay) {
		PlannedDurationOfStay = plannedDurationOfStay;
	}

	/**
	 * @return the PeriodOfResidency
	 */
	public Long getPeriodOfResidency() {
		return PeriodOfResidency;
	}

	/**
	 * @param periodOfResidency the PeriodOfResidency to set
	 */
	public void setPeriodOfResidency(Long periodOfResidency) {
		PeriodOfResidency = periodOfResidency;
	}

	/**
	 * @return the DateOfEntry
	 */
	public String getDateOfEntry() {
		return DateOfEntry;
	}

	/**
	 * @param dateOfEntry the DateOfEntry to set
	 */
	public void setDateOfEntry(String dateOfEntry) {
		DateOfEntry = dateOfEntry;
	}

	/**
	 * @return the DateOfExit
	 */
	public String getDateOfExit() {
		return DateOfExit;
	}

	/**
	 * @param dateOfExit the DateOfExit to set
	 */
	public void setDateOfExit(String dateOfExit) {
		DateOfExit = dateOfExit;
	}

	

	/**
	 * @return the checkInDate
	 */
	public Date getCheckInDate() {
		return CheckInDate;
	}

	/**
	 * @param checkInDate the checkInDate to set
	 */
	public void setCheckInDate(Date checkInDate) {
		CheckInDate = checkInDate;
	}

	/**
	 * @return the checkOutDate
	 */
	public Date getCheckOutDate() {
		return CheckOutDate;
	}

	/**
	 * @param checkOutDate the checkOutDate to set
	 */
	public void setCheckOutDate(Date checkOutDate) {
		CheckOutDate = checkOutDate;
	}

	/**
	 * @return the expectedCheckOutDate
	 */
	public Date getExpectedCheckOutDate() {
		return ExpectedCheckOutDate;
	}

	/**
	 * @param expectedCheckOutDate the expectedCheckOutDate to set
	 */
	public void setExpectedCheckOutDate(Date expectedCheckOutDate) {
		ExpectedCheckOutDate = expectedCheckOutDate;
	}

	/**
	 * @return the hostelAlltomentId
	 */
	public Long getHostelAlltomentId() {
		return hostelAlltomentId;
	}

	/**
	 * @param hostelAlltomentId the hostelAlltomentId to set
	 */
	public void setHostelAlltomentId(Long hostelAlltomentId) {
		this.hostelAlltomentId = hostelAlltomentId;
	}

}
