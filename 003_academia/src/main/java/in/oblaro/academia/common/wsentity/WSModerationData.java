/*
 * Holds a moderation entry for one admission, course variant, decision and period: the moderated
 * value and whether moderation is done. It extends the custom-data versionable base and is a JAXB
 * root element with plain accessors.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.customfield.wsentity.WSCustomDataVersionableEntity;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSModerationData extends WSCustomDataVersionableEntity {
	
	private Long admissionId; 
	
	private Long courseVariantId;
	
	private Long desicionId;
	
	/**
	 * A Double wrapper, so null means no value was given, distinct from 0.0.
	 */
	private Double moderateValue;
	
	private Long periodId;
	
	private Boolean moderationDone;
	
		public Boolean getModerationDone() {
			return moderationDone;
		}
		
		public Long getPeriodId() {
			return periodId;
		}
		public void setPeriodId(Long periodId) {
			this.periodId = periodId;
		}
		public void setModerationDone(Boolean moderationDone) {
			this.moderationDone = moderationDone;
		}

	public Double getModerateValue() {
		return moderateValue;
	}
	public void setModerateValue(Double moderateValue) {
		this.moderateValue = moderateValue;
	}
	
	public Long getCourseVariantId() {
		return courseVariantId;
	}
	public void setCourseVariantId(Long courseVariantId) {
		this.courseVariantId = courseVariantId;
	}

	public Long getAdmissionId() {
		return admissionId;
	}
	public void setAdmissionId(Long admissionId) {
		this.admissionId = admissionId;
	}

	/**
	 * The property name comes from this getter, so renaming desicionId changes the exposed name.
	 */
	public Long getDesicionId() {
		return desicionId;
	}
	public void setDesicionId(Long desicionId) {
		this.desicionId = desicionId;
	}
	
}
