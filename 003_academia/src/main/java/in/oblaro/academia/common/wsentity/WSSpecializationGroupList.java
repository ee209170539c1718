/*
 * Describes one row of a specialization group listing: program code, batch, specialization name,
 * program period, an optional-or-mandatory flag and two numeric references. @XmlRootElement lets
 * JAXB marshal a row on its own.
 */
package in.oblaro.academia.common.wsentity;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSSpecializationGroupList extends WSBaseEntity {

	private String programCode;
	private String batch;
	private String specializationName;
	private String programPeriod;
	/**
	 * This wrapper Boolean has no default, so it can be true, false or null. Code reading it must
	 * handle the null case before unboxing, or it throws a NullPointerException.
	 */
	private Boolean optionalOrMandatory;
	/**
	 * Both this and classAssociated are Long and default to null. Neither is checked against the
	 * other here.
	 */
	private Long courseId;
	private Long classAssociated;
	
	public String getProgramCode() {
		return programCode;
	}
	public void setProgramCode(String programCode) {
		this.programCode = programCode;
	}
	public String getBatch() {
		return batch;
	}
	public void setBatch(String batch) {
		this.batch = batch;
	}
	public String getSpecializationName() {
		return specializationName;
	}
	public void setSpecializationName(String specializationName) {
		this.specializationName = specializationName;
	}
	public String getProgramPeriod() {
		return programPeriod;
	}
	public void setProgramPeriod(String programPeriod) {
		this.programPeriod = programPeriod;
	}
	public Boolean getOptionalOrMandatory() {
		return optionalOrMandatory;
	}
	public void setOptionalOrMandatory(Boolean optionalOrMandatory) {
		this.optionalOrMandatory = optionalOrMandatory;
	}
	public Long getCourseId() {
		return courseId;
	}
	public void setCourseId(Long courseId) {
		this.courseId = courseId;
	}
	public Long getClassAssociated() {
		return classAssociated;
	}
	public void setClassAssociated(Long classAssociated) {
		this.classAssociated = classAssociated;
	}
	
	
	
	
}
