/*
 * Persists a degree classification as plain string columns, with ids drawn from
 * degree_classification_seq and every change recorded by Envers in degree_classification_history.
 * The batch mapping and remark entities in this package point to it through a lazy many-to-one
 * join on degreeClassificationId.
 */
package in.oblaro.academia.server.entity;

import in.oblaro.academia.common.enumeration.DegreeClassificationTypeEnum;

import javax.persistence.Entity;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable(value = "degree_classification_history")
@Entity
@Table(name = "degree_classification")
@SequenceGenerator(name = "generator", sequenceName = "degree_classification_seq")
public class DegreeClassification extends BaseEntity {

	private String programMarkingType;
	private String classificationName;
	/**
	 * The enum's code name is stored as a string, not the enum itself. A new instance therefore
	 * starts with the degree-certificate code unless a caller sets another value.
	 */
	private String degreeClassificationType = DegreeClassificationTypeEnum.DEGREE_CERTIFICATE.getCodeName();
	private String degreeType;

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
