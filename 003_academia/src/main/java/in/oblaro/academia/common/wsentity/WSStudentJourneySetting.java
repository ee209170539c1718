/*
 * Holds a journey setting scoped by academy location, program and batch, each a WSNameValue
 * reference, together with an academic-term sequence and a minimum and maximum term. All six
 * fields are boxed and start null. Nothing here checks that minAcademicTerm is no greater than
 * maxAcademicTerm, or that academicTermSeq lies between them.
 */
package in.oblaro.academia.common.wsentity;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSStudentJourneySetting extends WSVersionableEntity{

	private WSNameValue academyLocation;
	private WSNameValue program;
	private WSNameValue batch;
	
	/**
	 * Integer rather than int, so an unset term stays null; callers must null-check before
	 * comparing. A min of 1 and a max of 8 compare normally, but unboxing a null min throws.
	 */
	private Integer academicTermSeq;
	private Integer minAcademicTerm;
	private Integer maxAcademicTerm;
	
	public WSNameValue getAcademyLocation() {
		return academyLocation;
	}
	public void setAcademyLocation(WSNameValue academyLocation) {
		this.academyLocation = academyLocation;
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
	public Integer getAcademicTermSeq() {
		return academicTermSeq;
	}
	public void setAcademicTermSeq(Integer academicTermSeq) {
		this.academicTermSeq = academicTermSeq;
	}
	public Integer getMinAcademicTerm() {
		return minAcademicTerm;
	}
	public void setMinAcademicTerm(Integer minAcademicTerm) {
		this.minAcademicTerm = minAcademicTerm;
	}
	public Integer getMaxAcademicTerm() {
		return maxAcademicTerm;
	}
	public void setMaxAcademicTerm(Integer maxAcademicTerm) {
		this.maxAcademicTerm = maxAcademicTerm;
	}
	
}
