/*
 * Describes one named break within a program period as a JAXB root element, with start and end
 * dates, a type string and a batch id. It extends the custom-field versionable base, and nothing
 * checks that the start precedes the end.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.serializer.DateDeserializer;

import java.util.Date;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.map.annotate.JsonDeserialize;

@XmlRootElement
public class WSProgramPeriodBreakConfig extends WSCustomFieldVersionableEntity {

	private Integer programPeriodBreakSeq;

	private String breakName;

	private Date breakStart;

	private Date breakEnd;

	private String breakType;

	private Long batchId;

	/**
	 * Refers to the period sequence by a name-value pair rather than embedding a
	 * WSProgramPeriodSeq.
	 */
	private WSNameValue programPeriodSequence;

	public Integer getProgramPeriodBreakSeq() {
		return programPeriodBreakSeq;
	}

	public void setProgramPeriodBreakSeq(Integer programPeriodBreakSeq) {
		this.programPeriodBreakSeq = programPeriodBreakSeq;
	}

	public String getBreakName() {
		return breakName;
	}

	public void setBreakName(String breakName) {
		this.breakName = breakName;
	}

	public Date getBreakStart() {
		return breakStart;
	}

	/**
	 * This codehaus Jackson annotation on the setter routes incoming JSON for breakStart through
	 * DateDeserializer. The getter has none, so the output format is left to the mapper's own
	 * handling.
	 */
	@JsonDeserialize(using = DateDeserializer.class)
	public void setBreakStart(Date breakStart) {
		this.breakStart = breakStart;
	}

	public Date getBreakEnd() {
		return breakEnd;
	}

	@JsonDeserialize(using = DateDeserializer.class)
	public void setBreakEnd(Date breakEnd) {
		this.breakEnd = breakEnd;
	}

	public String getBreakType() {
		return breakType;
	}

	public void setBreakType(String breakType) {
		this.breakType = breakType;
	}

	public Long getBatchId() {
		return batchId;
	}

	public void setBatchId(Long batchId) {
		this.batchId = batchId;
	}

	public WSNameValue getProgramPeriodSequence() {
		return programPeriodSequence;
	}

	public void setProgramPeriodSequence(WSNameValue programPeriodSequence) {
		this.programPeriodSequence = programPeriodSequence;
	}

}
