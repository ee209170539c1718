/*
 * Attaches free-text additional information to one student context, which is identified by course
 * variant, admission, section and batch-period configuration ids, and marshals as a JAXB root
 * element through plain getters and setters.
 */
package in.oblaro.academia.common.wsentity;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSCourseAdditionalInformationStudent extends WSBaseEntity {
	/**
	 * All four ids are boxed Longs, so an id that was never set stays null rather than zero.
	 */
	private Long courseVariantId;
	private Long admissionId;
	private Long sectionId;
	private Long programBatchPeriodConfigurationId;
	/**
	 * Holds the text itself, and nothing here limits its length or rejects null.
	 */
	private String additionalInformation;

	public Long getCourseVariantId() {
		return courseVariantId;
	}
	public void setCourseVariantId(Long courseVariantId) {
		this.courseVariantId = courseVariantId;
	}
	public Long getProgramBatchPeriodConfigurationId() {
		return programBatchPeriodConfigurationId;
	}
	public void setProgramBatchPeriodConfigurationId(Long programBatchPeriodConfigurationId) {
		this.programBatchPeriodConfigurationId = programBatchPeriodConfigurationId;
	}
	public Long getAdmissionId() {
		return admissionId;
	}
	public void setAdmissionId(Long admissionId) {
		this.admissionId = admissionId;
	}
	public Long getSectionId() {
		return sectionId;
	}
	public void setSectionId(Long sectionId) {
		this.sectionId = sectionId;
	}
	public String getAdditionalInformation() {
		return additionalInformation;
	}
	public void setAdditionalInformation(String additionalInformation) {
		this.additionalInformation = additionalInformation;
	}


}
