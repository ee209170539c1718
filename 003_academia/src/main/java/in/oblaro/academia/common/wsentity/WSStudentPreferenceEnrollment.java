/*
 * Serializable JAXB root element holding a student's course preference, its priority and an
 * enrollment flag, with accessors, equals and hashCode generated by Lombok.
 */
package in.oblaro.academia.common.wsentity;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlRootElement;

import lombok.Data;

@XmlRootElement
@Data
public class WSStudentPreferenceEnrollment extends WSBaseEntity implements Serializable {
	
	private Long academyLocationId;
	private Long studentId;
	private Long admissionId;
	private Long programId;
	private Long batchId;
	private Long periodId;
	private Long courseId;
	private Long courseVariantId;
	private Long sectionId;
	private Long priority;
	/**
	 * Starts as FALSE rather than null, so a preference that is never set reads as not enrolled.
	 */
	private Boolean isEnroll = Boolean.FALSE;
}
