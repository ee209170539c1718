/*
 * Attaches a band of CGPA or percentage values to a degree classification, with remark,
 * recommendation and graph colour text for that band. Several rows may point to the same
 * classification through the lazy degreeClassificationId join, and changes are audited into
 * degree_classification_remark_history.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable(value = "degree_classification_remark_history")
@Entity
@Table(name = "degree_classification_remark")
@SequenceGenerator(name = "generator", sequenceName = "degree_classification_remark_seq")
public class DegreeClassificationRemark extends BaseEntity {

	private DegreeClassification degreeClassification; 
	/**
	 * Both bounds are boxed Doubles, so either may be null, and unboxing one in arithmetic or a
	 * comparison then throws NullPointerException. Nothing in this class orders the two bounds or
	 * says whether they are inclusive.
	 */
	private Double CGPAOrPercentageRangeFrom;
	private Double CGPAOrPercentageRangeTo;
	private String remarks;
	private String recommendation;
	private String graphColor;
	
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "degreeClassificationId")
	public DegreeClassification getDegreeClassification() {
		return degreeClassification;
	}
	public void setDegreeClassification(DegreeClassification degreeClassification) {
		this.degreeClassification = degreeClassification;
	}
	public Double getCGPAOrPercentageRangeFrom() {
		return CGPAOrPercentageRangeFrom;
	}
	/**
	 * The parameter differs from the field only in the case of its first letter, so the bare
	 * assignment still targets the field.
	 */
	public void setCGPAOrPercentageRangeFrom(Double cGPAOrPercentageRangeFrom) {
		CGPAOrPercentageRangeFrom = cGPAOrPercentageRangeFrom;
	}
	public Double getCGPAOrPercentageRangeTo() {
		return CGPAOrPercentageRangeTo;
	}
	public void setCGPAOrPercentageRangeTo(Double cGPAOrPercentageRangeTo) {
		CGPAOrPercentageRangeTo = cGPAOrPercentageRangeTo;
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
	
}
