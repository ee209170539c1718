/*
 * Collects display details for one application: academy, location, program, batch, seat, hostel
 * and transport choices, statuses, dates and program attributes. Almost every value is a
 * preformatted String rather than an id or enum, so the object is ready for display but carries no
 * references to look anything up. Each field is an independent mutable property with no
 * validation. Unset fields stay null.
 */
package in.oblaro.academia.server.model;

import java.util.Date;

public class ApplicationDetailModel {

	/**
	 * academy and academyLocation are plain strings. Nothing links them to ids, and no format is
	 * enforced.
	 */
	private String academy;

	private String academyLocation;

	private String program;

	private String batch;

	private String seatType;

	/**
	 * Hostel and transport choices are stored as text, so any yes/no meaning depends on what the
	 * producer writes.
	 */
	private String hostel;

	/**
	 * Distance is a String, not a number. No unit or numeric check applies, and arithmetic on it
	 * needs parsing by the caller.
	 */
	private String distanceToTravel;

	private String transport;

	/**
	 * Both statuses are held as text, not as enums, so comparing them to enum constants needs a
	 * name conversion by the caller.
	 */
	private String applicationStatus;
	private Date applicationDate;
	private String programStatus;
	private String programGroupName;
	/**
	 * This is the only id on the object. Every other selection-process detail has to be fetched
	 * separately using it.
	 */
	private Long programSelectionProcessId;

	private String academicAwardName;

	private String modeOfDelivery;
	private String registrationType;
	/**
	 * locationName is separate from academyLocation. Both are set on their own, and neither is
	 * derived from the other.
	 */
	private String locationName;

	public String getAcademy() {
		return academy;
	}

	public void setAcademy(String academy) {
		this.academy = academy;
	}

	public String getAcademyLocation() {
		return academyLocation;
	}

	public void setAcademyLocation(String academyLocation) {
		this.academyLocation = academyLocation;
	}

	public String getProgram() {
		return program;
	}

	public void setProgram(String program) {
		this.program = program;
	}

	public String getBatch() {
		return batch;
	}

	public void setBatch(String batch) {
		this.batch = batch;
	}

	public String getSeatType() {
		return seatType;
	}

	public void setSeatType(String seatType) {
		this.seatType = seatType;
	}

	public String getHostel() {
		return hostel;
	}

	public void setHostel(String hostel) {
		this.hostel = hostel;
	}

	public String getDistanceToTravel() {
		return distanceToTravel;
	}

	public void setDistanceToTravel(String distanceToTravel) {
		this.distanceToTravel = distanceToTravel;
	}

	public String getTransport() {
		return transport;
	}

	public void setTransport(String transport) {
		this.transport = transport;
	}

	public String getApplicationStatus() {
		return applicationStatus;
	}

	public void setApplicationStatus(String applicationStatus) {
		this.applicationStatus = applicationStatus;
	}

	public Date getApplicationDate() {
		return applicationDate;
	}

	public void setApplicationDate(Date applicationDate) {
		this.applicationDate = applicationDate;
	}

	public String getProgramStatus() {
		return programStatus;
	}

	public void setProgramStatus(String programStatus) {
		this.programStatus = programStatus;
	}

	public String getProgramGroupName() {
		return programGroupName;
	}

	public void setProgramGroupName(String programGroupName) {
		this.programGroupName = programGroupName;
	}

	public Long getProgramSelectionProcessId() {
		return programSelectionProcessId;
	}

	public void setProgramSelectionProcessId(Long programSelectionProcessId) {
		this.programSelectionProcessId = programSelectionProcessId;
	}

	public String getAcademicAwardName() {
		return academicAwardName;
	}

	public void setAcademicAwardName(String academicAwardName) {
		this.academicAwardName = academicAwardName;
	}

	public String getModeOfDelivery() {
		return modeOfDelivery;
	}

	public void setModeOfDelivery(String modeOfDelivery) {
		this.modeOfDelivery = modeOfDelivery;
	}

	public String getRegistrationType() {
		return registrationType;
	}

	public void setRegistrationType(String registrationType) {
		this.registrationType = registrationType;
	}

	public String getLocationName() {
		return locationName;
	}

	public void setLocationName(String locationName) {
		this.locationName = locationName;
	}

}
