/*
 * Holds an enquiry's academy location, program, batch, seat type, seat configuration and program
 * group as WSNameValue references, plus academy and location names and a merchantRef String.
 * Unlike WSAdmissionEnquiryDetails, it extends no base type and has no id, so an instance carries
 * no identity of its own. It is a plain bean with no logic.
 */
package in.oblaro.academia.common.wsentity;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSAdmissionEnquiryDetailsPortal {

	private WSNameValue academyLocation;
	private WSNameValue program;
	private WSNameValue batch;
	private WSNameValue seatType;
	private WSNameValue programBatchSeatConfiguration;
	private String academyName;
	private String locationName;
	private WSNameValue programGroup;
	/**
	 * merchantRef is stored and returned verbatim. This class neither generates nor checks it, so
	 * any format rule belongs to the code that sets it.
	 */
	private String merchantRef;
	


	public WSNameValue getSeatType() {
		return seatType;
	}

	public void setSeatType(WSNameValue seatType) {
		this.seatType = seatType;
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

	public WSNameValue getProgramBatchSeatConfiguration() {
		return programBatchSeatConfiguration;
	}

	public void setProgramBatchSeatConfiguration(WSNameValue programBatchSeatConfiguration) {
		this.programBatchSeatConfiguration = programBatchSeatConfiguration;
	}

	public WSNameValue getAcademyLocation() {
		return academyLocation;
	}

	public void setAcademyLocation(WSNameValue academyLocation) {
		this.academyLocation = academyLocation;
	}

	public String getAcademyName() {
		return academyName;
	}

	public void setAcademyName(String academyName) {
		this.academyName = academyName;
	}

	public String getLocationName() {
		return locationName;
	}

	public void setLocationName(String locationName) {
		this.locationName = locationName;
	}

	public WSNameValue getProgramGroup() {
		return programGroup;
	}

	public void setProgramGroup(WSNameValue programGroup) {
		this.programGroup = programGroup;
	}

	public String getMerchantRef() {
		return merchantRef;
	}

	public void setMerchantRef(String merchantRef) {
		this.merchantRef = merchantRef;
	}

}
