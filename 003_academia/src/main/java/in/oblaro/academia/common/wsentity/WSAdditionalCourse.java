/*
 * Describes one extra course with its code, name, credits, section, period and term, plus its
 * variants; Lombok gives every instance field a getter and setter.
 */
package in.oblaro.academia.common.wsentity;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

import javax.xml.bind.annotation.XmlRootElement;

import lombok.Getter;
import lombok.Setter;

@XmlRootElement
@Getter
@Setter
public class WSAdditionalCourse implements Serializable{
	
	private static final long serialVersionUID = 1L;
	
	private Long courseId;
	private String courseCode;
	private String courseName;
	private Float courseCredits;
	private Long courseVarientId;
	private String courseVarientCode;
	private Boolean whetherOptional;
	private String assignSectionType;
	private Float billingCreditHours;
	private Long sectionId;
	private Long periodId;
	private Integer programPeriodSeq;
	/**
	 * Starts as an empty set rather than null, and duplicate variants are dropped through
	 * WSAdditionalCourseVariant's equals and hashCode.
	 */
	Set<WSAdditionalCourseVariant> wsAdditionalCourseVariantLst = new HashSet<>();
	private Long academicTermId;
}
