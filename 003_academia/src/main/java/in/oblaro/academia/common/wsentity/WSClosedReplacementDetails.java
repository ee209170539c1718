/*
 * Describes a selection context as a JAXB root element and Jackson bean. It holds academy,
 * location, program, batch, seat type and selection process as name-value references, a start and
 * an end date, and a list of application program stage details. Its accessors store and return
 * values without checks.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.serializer.DateDeserializer;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.map.annotate.JsonDeserialize;

@XmlRootElement
public class WSClosedReplacementDetails extends WSBaseEntity {
	private WSNameValue academy;

	private WSNameValue location;

	private WSNameValue program;

	private WSNameValue batch;

	private WSNameValue seatType;

	private WSNameValue selectionProcess;

	private Date startDate;
	
	private Date endDate;

	/**
	 * Initialized to an empty ArrayList so callers can add stages without a null check;
	 * setProgramStageDetails replaces the list outright, so passing null there makes the getter
	 * return null.
	 */
	private List<WSApplicationProgramStageDetails> programStageDetails = new ArrayList<WSApplicationProgramStageDetails>();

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

	public WSNameValue getSelectionProcess() {
		return selectionProcess;
	}

	public void setSelectionProcess(WSNameValue selectionProcess) {
		this.selectionProcess = selectionProcess;
	}

	public List<WSApplicationProgramStageDetails> getProgramStageDetails() {
		return programStageDetails;
	}

	public void setProgramStageDetails(List<WSApplicationProgramStageDetails> programStageDetails) {
		this.programStageDetails = programStageDetails;
	}

	public Date getStartDate() {
		return startDate;
	}

	/**
	 * Start and end dates are both bound through DateDeserializer when read from JSON; no ordering
	 * between them is checked here.
	 */
	@JsonDeserialize(using = DateDeserializer.class)
	public void setStartDate(Date startDate) {
		this.startDate = startDate;
	}

	public Date getEndDate() {
		return endDate;
	}

	@JsonDeserialize(using = DateDeserializer.class)
	public void setEndDate(Date endDate) {
		this.endDate = endDate;
	}

}
