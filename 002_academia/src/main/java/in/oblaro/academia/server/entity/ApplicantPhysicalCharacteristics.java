package in.oblaro.academia.server.entity;

import in.oblaro.academia.common.enumeration.Color;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

/**
 * The applicant's physical characteristics (eye and hair colour, height, weight), the applicant-side
 * counterpart of PhysicalCharacteristics. ApplicantPerson holds it one-to-one; on admission
 * ApplicantToStudentMapper copies it into a new PhysicalCharacteristics row of the student's Person.
 */
@Audited
@AuditTable("applicant_physical_characteristics_history")
@Entity
@Table(name = "applicant_physical_characteristics")
@SequenceGenerator(name = "generator", sequenceName = "applicant_physical_characteristics_seq")
public class ApplicantPhysicalCharacteristics extends BaseEntity {

	private Color eyeColor;
	private Color hairColor;
	private String height;
	private String weight;

	@Column(name = "eyeColor")
	@Enumerated(EnumType.STRING)
	public Color getEyeColor() {
		return eyeColor;
	}

	public void setEyeColor(Color eyeColor) {
		this.eyeColor = eyeColor;
	}

	@Column(name = "hairColor")
	@Enumerated(EnumType.STRING)
	public Color getHairColor() {
		return hairColor;
	}

	public void setHairColor(Color hairColor) {
		this.hairColor = hairColor;
	}

	@Column(name = "height")
	public String getHeight() {
		return height;
	}

	public void setHeight(String height) {
		this.height = height;
	}

	@Column(name = "weight")
	public String getWeight() {
		return weight;
	}

	public void setWeight(String weight) {
		this.weight = weight;
	}
}
