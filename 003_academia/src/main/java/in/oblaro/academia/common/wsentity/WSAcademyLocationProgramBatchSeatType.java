/*
 * Describes one program batch seat configuration as seen from an academy location: the academy,
 * location, program, batch, seat type and delivery mode as name-value references, plus program
 * code, part-time flag and seat capacity. It extends no base entity class, so it carries only the
 * fields declared here.
 */
package in.oblaro.academia.common.wsentity;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSAcademyLocationProgramBatchSeatType {

	/**
	 * Wrapper type, so this id stays null until set.
	 */
	private Long programBatchSeatConfigurationId;

	private WSNameValue academy;

	private WSNameValue location;
	
	private WSNameValue program;
	
	private WSNameValue batch;
	
	private WSNameValue seatType;
		
	/**
	 * A plain text value kept alongside academyLocationId; nothing here keeps the two consistent.
	 */
	private  String academyLocation ;
	
	/**
	 * Primitive long, unlike the other ids: it cannot be null, so an unset id reads as 0 on a new
	 * instance or when the field is absent from incoming data.
	 */
	private long academyLocationId;
	
	private WSNameValue modeOfDelivery;
	
	private Boolean batchPartTime;
	
	private String programCode;

	/**
	 * Integer wrapper, so an unknown capacity is null rather than 0; callers unboxing it must
	 * check for null first.
	 */
	private Integer seatCapacity;

	public Long getProgramBatchSeatConfigurationId() {
		return programBatchSeatConfigurationId;
	}
		
	public String getProgramCode() {
		return programCode;
	}

	public void setProgramCode(String programCode) {
		this.programCode = programCode;
	}

	public void setProgramBatchSeatConfigurationId(Long programBatchSeatConfigurationId) {
		this.programBatchSeatConfigurationId = programBatchSeatConfigurationId;
	}

	public WSNameValue getAcademy() {
		return academy;
	}

	public void setAcademy(WSNameValue academy) {
		this.academy = academy;
	}

	public WSNameValue getLocation() {
		return location;
	}

	public void setLocation(WSNameValue location) {
		this.location = location;
	}

	public WSNameValue getProgram() {
		return program;
	}

	public void setProgram(WSNameValue program) {
		this.program = program;
	}

	public WSNameValue getBatch() {
		return batch;
	}

	public void setBatch(WSNameValue batch) {
		this.batch = batch;
	}

	public WSNameValue getSeatType() {
		return seatType;
	}

	public void setSeatType(WSNameValue seatType) {
		this.seatType = seatType;
	}
	

	public String getAcademyLocation() {
		return academyLocation;
	}

	public void setAcademyLocation(String academyLocation) {
		this.academyLocation = academyLocation;
	}

	public long getAcademyLocationId() {
		return academyLocationId;
	}

	public void setAcademyLocationId(long academyLocationId) {
		this.academyLocationId = academyLocationId;
	}

	public WSNameValue getModeOfDelivery() {
		return modeOfDelivery;
	}

	public void setModeOfDelivery(WSNameValue modeOfDelivery) {
		this.modeOfDelivery = modeOfDelivery;
	}

	public Boolean getBatchPartTime() {
		return batchPartTime;
	}

	public void setBatchPartTime(Boolean batchPartTime) {
		this.batchPartTime = batchPartTime;
	}

	public Integer getSeatCapacity() {
		return seatCapacity;
	}

	public void setSeatCapacity(Integer seatCapacity) {
		this.seatCapacity = seatCapacity;
	}

}
