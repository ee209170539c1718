/*
 * Describes one band of a degree classification: a from-to CGPA or percentage range with its
 * remarks, recommendation and graph colour. It is tied to its classification by numeric id and
 * repeats the marking and degree type. Fields are only stored; nothing checks that the lower bound
 * is at most the upper one or that bands do not overlap.
 */
package in.oblaro.academia.common.wsentity;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.annotate.JsonProperty;

@XmlRootElement
public class WSDegreeClassificationRemark extends WSBaseEntity {

	/**
	 * A bare Long id rather than a nested classification object, so this object carries none of
	 * the parent's other fields.
	 */
	private Long	degreeClassificationId;
	private Double	CGPAOrPercentageRangeFrom;
	private Double	CGPAOrPercentageRangeTo;
	private String	remarks;
	private String	recommendation;
	private String	graphColor;
	private String	programMarkingType;
	private String	degreeType;

	public Long getDegreeClassificationId() {
		return degreeClassificationId;
	}

	public void setDegreeClassificationId(Long degreeClassificationId) {
		this.degreeClassificationId = degreeClassificationId;
	}

	/**
	 * Pins the JSON key to the field's exact spelling. Without it, Jackson would derive the key
	 * from the getter name with the leading capitals lowercased.
	 */
	@JsonProperty("CGPAOrPercentageRangeFrom")
	public Double getCGPAOrPercentageRangeFrom() {
		return CGPAOrPercentageRangeFrom;
	}

	public void setCGPAOrPercentageRangeFrom(Double CGPAOrPercentageRangeFrom) {
		this.CGPAOrPercentageRangeFrom = CGPAOrPercentageRangeFrom;
	}

	/**
	 * Applies the same key pin to the upper bound of the range.
	 */
	@JsonProperty("CGPAOrPercentageRangeTo")
	public Double getCGPAOrPercentageRangeTo() {
		return CGPAOrPercentageRangeTo;
	}

	public void setCGPAOrPercentageRangeTo(Double CGPAOrPercentageRangeTo) {
		this.CGPAOrPercentageRangeTo = CGPAOrPercentageRangeTo;
	}

	public String getRemarks() {
		return remarks;
	}

	public void setRemarks(String remarks) {
		this.remarks = remarks;
	}

	public String getRecommendation() {
		return recommendation;
	}

	public void setRecommendation(String recommendation) {
		this.recommendation = recommendation;
	}

	public String getGraphColor() {
		return graphColor;
	}

	public void setGraphColor(String graphColor) {
		this.graphColor = graphColor;
	}

	public String getProgramMarkingType() {
		return programMarkingType;
	}

	public void setProgramMarkingType(String programMarkingType) {
		this.programMarkingType = programMarkingType;
	}

	public String getDegreeType() {
		return degreeType;
	}

	public void setDegreeType(String degreeType) {
		this.degreeType = degreeType;
	}
}
