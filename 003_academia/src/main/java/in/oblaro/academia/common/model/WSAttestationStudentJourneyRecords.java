/*
 * One step of a student's journey for an attestation: program, duration, location, period, dates
 * and a remark, as a web-service entity. @XmlRootElement lets JAXB write an instance as a document
 * of its own, and the two date setters route JSON input through DateDeserializer.
 */
package in.oblaro.academia.common.model;

import in.oblaro.academia.common.serializer.DateDeserializer;
import in.oblaro.academia.common.wsentity.WSBaseEntity;

import java.util.Date;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.map.annotate.JsonDeserialize;

/**
 * Carries the values its callers read and write; every field starts null.
 */
@XmlRootElement
public class WSAttestationStudentJourneyRecords extends WSBaseEntity {

	/**
	 * Fixes the serialization id so it stays the same when fields change, instead of being
	 * computed from the class shape.
	 */
	private static final long serialVersionUID = 1L;

	private String remark;

	private Date toDate;

	private String program;

	/**
	 * Free text; it is not computed from fromDate and toDate.
	 */
	private String programDuration;

	private Long studentJourneyId;

	private String location;

	private String period;

	private Date fromDate;

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public Date getToDate() {
		return toDate;
	}

	/**
	 * The annotation sits on the setter, so it affects reading JSON only; output from getToDate
	 * uses the mapper's default Date form.
	 */
	@JsonDeserialize(using = DateDeserializer.class)
	public void setToDate(Date toDate) {
		this.toDate = toDate;
	}

	public String getProgram() {
		return program;
	}

	public void setProgram(String program) {
		this.program = program;
	}

	public String getProgramDuration() {
		return programDuration;
	}

	public void setProgramDuration(String programDuration) {
		this.programDuration = programDuration;
	}

	public Long getStudentJourneyId() {
		return studentJourneyId;
	}

	public void setStudentJourneyId(Long studentJourneyId) {
		this.studentJourneyId = studentJourneyId;
	}

	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public String getPeriod() {
		return period;
	}

	public void setPeriod(String period) {
		this.period = period;
	}

	public Date getFromDate() {
		return fromDate;
	}

	/**
	 * Uses the same deserializer as toDate, so both ends of the range are parsed the same way.
	 */
	@JsonDeserialize(using = DateDeserializer.class)
	public void setFromDate(Date fromDate) {
		this.fromDate = fromDate;
	}
}
