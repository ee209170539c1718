/*
 * Maps one student to a graduation ceremony, giving each side as a WSNameValue reference to the
 * ceremony, admission, programBatchPeriodConfiguration and student.
 */
package in.oblaro.academia.common.wsentity;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * This is exposed service model to WebService of one student mapped to Graduation Ceremony
 * 
 *
 */
@XmlRootElement
public class WSGraduationCeremonyMappedStudents extends WSBaseEntity {

	/**
	 * Version id read by Java serialization, which matters only if this class is Serializable
	 * through its supertype.
	 */
	private static final long serialVersionUID = 1L;
	
	/**
	 * All four references start null and are stored and returned as the same objects that were
	 * passed in.
	 */
	private WSNameValue ceremony;

	private WSNameValue admission;

	private WSNameValue programBatchPeriodConfiguration;
	
	private WSNameValue student;

	public WSNameValue getCeremony() {
		return ceremony;
	}

	public void setCeremony(WSNameValue ceremony) {
		this.ceremony = ceremony;
	}

	public WSNameValue getAdmission() {
		return admission;
	}

	public void setAdmission(WSNameValue admission) {
		this.admission = admission;
	}

	public WSNameValue getProgramBatchPeriodConfiguration() {
		return programBatchPeriodConfiguration;
	}

	public void setProgramBatchPeriodConfiguration(WSNameValue programBatchPeriodConfiguration) {
		this.programBatchPeriodConfiguration = programBatchPeriodConfiguration;
	}

	public WSNameValue getStudent() {
		return student;
	}

	public void setStudent(WSNameValue student) {
		this.student = student;
	}

}
