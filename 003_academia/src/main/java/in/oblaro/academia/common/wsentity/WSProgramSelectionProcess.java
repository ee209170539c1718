/*
 * Carries one program selection process across the web-service boundary as a JAXB root element. It
 * holds the seat configuration the process belongs to, the chosen process, batch and admission
 * flags, the ids of the process's stages, and plain text labels for academy, location, program,
 * seat type and batch. Each member is a getter or setter that stores or returns its field as
 * given, with no checks. Any field that has not been set therefore reaches callers as null. Three
 * fields start with defaults, so a fresh object reads false, false and one for them instead of
 * null.
 */
package in.oblaro.academia.common.wsentity;

import java.util.Set;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSProgramSelectionProcess extends WSVersionableEntity {

	// Relationship Program-Location-SeatType to hold things like Seat
	// Configuration
	private WSAcademyLocationProgramBatchSeatType programBatchSeatConfiguration;

	/**
	 * Held as a name-value pair rather than a bare id. The setter's parameter is called
	 * selectionProcessId, but it stores the whole pair.
	 */
	private WSNameValue selectionProcess;

	// True Indicate Selection With Batch..means each stage selection done
	// batchwise
	private Boolean whetherSelectionInBatches;

	// Those Quota Type Id which is must fulfilled
	private Long mandatoryQuotaTypeId;

	/**
	 * These flags are Boolean objects with no default, so an unset flag reads as null rather than
	 * false. This differs from formSubmissionStatus and admissionOfferStatus below, which start
	 * false.
	 */
	private Boolean whetherAdmissionOpen;

	private Boolean formSaleStaus;

	/**
	 * The getter and setter hand over the same Set instance, so a caller that edits the returned
	 * set also changes this object's stage ids.
	 */
	private Set<Long> selectionProcessStagesId;

	// Form Submission is applicable for selection process batchwise to check
	// that in current batch form submission is require or not
	private Boolean formSubmissionStatus = Boolean.valueOf(false);
	
	//admission offer status
	private Boolean admissionOfferStatus = Boolean.valueOf(false);

	/**
	 * Starts at one so that an object built without a batch count still reports a single batch.
	 * The setter can still store null or any integer here.
	 */
	private Integer numberOfBatch = Integer.valueOf(1);

	private String academy;

	private String location;

	private String program;

	private String programCode;

	private String seatType;

	private String batch;

	/**
	 * Text form of the selection process, kept apart from the name-value pair in selectionProcess.
	 * Nothing in this class keeps the two in step.
	 */
	private String selectionProcessValue;
	public WSAcademyLocationProgramBatchSeatType getProgramBatchSeatConfiguration() {
		return programBatchSeatConfiguration;
	}

	public void setProgramBatchSeatConfiguration(WSAcademyLocationProgramBatchSeatType programBatchSeatConfiguration) {
		this.programBatchSeatConfiguration = programBatchSeatConfiguration;
	}

	public WSNameValue getSelectionProcess() {
		return selectionProcess;
	}

	public void setSelectionProcess(WSNameValue selectionProcessId) {
		this.selectionProcess = selectionProcessId;
	}

	public Boolean getWhetherSelectionInBatches() {
		return whetherSelectionInBatches;
	}

	public void setWhetherSelectionInBatches(Boolean whetherSelectionInBatches) {
		this.whetherSelectionInBatches = whetherSelectionInBatches;
	}

	public Long getMandatoryQuotaTypeId() {
		return mandatoryQuotaTypeId;
	}

	public void setMandatoryQuotaTypeId(Long mandatoryQuotaTypeId) {
		this.mandatoryQuotaTypeId = mandatoryQuotaTypeId;
	}

	public Boolean getWhetherAdmissionOpen() {
		return whetherAdmissionOpen;
	}

	public void setWhetherAdmissionOpen(Boolean whetherAdmissionOpen) {
		this.whetherAdmissionOpen = whetherAdmissionOpen;
	}

	public Boolean getFormSaleStaus() {
		return formSaleStaus;
	}

	public void setFormSaleStaus(Boolean formSaleStaus) {
		this.formSaleStaus = formSaleStaus;
	}

	public Set<Long> getSelectionProcessStagesId() {
		return selectionProcessStagesId;
	}

	public void setSelectionProcessStagesId(Set<Long> selectionProcessStagesId) {
		this.selectionProcessStagesId = selectionProcessStagesId;
	}

	public Boolean getFormSubmissionStatus() {
		return formSubmissionStatus;
	}

	public Boolean getAdmissionOfferStatus() {
		return admissionOfferStatus;
	}

	public void setFormSubmissionStatus(Boolean formSubmissionStatus) {
		this.formSubmissionStatus = formSubmissionStatus;
	}

	public void setAdmissionOfferStatus(Boolean admissionOfferStatus) {
		this.admissionOfferStatus = admissionOfferStatus;
	}

	public Integer getNumberOfBatch() {
		return numberOfBatch;
	}

	public void setNumberOfBatch(Integer numberOfBatch) {
		this.numberOfBatch = numberOfBatch;
	}

	public String getAcademy() {
		return academy;
	}

	public void setAcademy(String academy) {
		this.academy = academy;
	}

	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public String getProgram() {
		return program;
	}

	public void setProgram(String program) {
		this.program = program;
	}

	public String getProgramCode() {
		return programCode;
	}

	public void setProgramCode(String programCode) {
		this.programCode = programCode;
	}

	public String getSeatType() {
		return seatType;
	}

	public void setSeatType(String seatType) {
		this.seatType = seatType;
	}

	public String getBatch() {
		return batch;
	}

	public void setBatch(String batch) {
		this.batch = batch;
	}

	public String getSelectionProcessValue() {
		return selectionProcessValue;
	}

	public void setSelectionProcessValue(String selectionProcessValue) {
		this.selectionProcessValue = selectionProcessValue;
	}

	
	
}
