/*
 * Defines a degree classification using plain strings for marking type, name, classification type
 * and degree type, plus a Long programsAssociated. It is exposed as a JAXB root element and
 * contains no logic.
 */
package in.oblaro.academia.common.wsentity;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSDegreeClassification extends WSBaseEntity {
	/**
	 * Kept as a String, not an enum, so any text is accepted; the same field also appears on
	 * WSDegreeClassificationRemark.
	 */
	private String	programMarkingType;

	private String	classificationName;

	/**
	 * A single Long, not a list, so it carries no program details, and it is null until set.
	 */
	private Long	programsAssociated;

	private String	degreeClassificationType;

	private String	degreeType;

	public String getProgramMarkingType() {
		return programMarkingType;
	}

	public void setProgramMarkingType(String programMarkingType) {
		this.programMarkingType = programMarkingType;
	}

	public String getClassificationName() {
		return classificationName;
	}

	public void setClassificationName(String classificationName) {
		this.classificationName = classificationName;
	}

	public Long getProgramsAssociated() {
		return programsAssociated;
	}

	public void setProgramsAssociated(Long programsAssociated) {
		this.programsAssociated = programsAssociated;
	}

	public String getDegreeClassificationType() {
		return degreeClassificationType;
	}

	public void setDegreeClassificationType(String degreeClassificationType) {
		this.degreeClassificationType = degreeClassificationType;
	}

	public String getDegreeType() {
		return degreeType;
	}

	public void setDegreeType(String degreeType) {
		this.degreeType = degreeType;
	}
}
