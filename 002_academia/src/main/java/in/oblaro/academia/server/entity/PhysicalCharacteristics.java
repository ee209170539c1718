/*
 * Maps one person's physical measurements to the physical_characteristics table, with Envers
 * history in physical_characteristics_history. Eye and hair colour share the Color enum and are
 * stored by name. Height and weight are free text, and deletion is carried by the class's own
 * isDeleted column.
 */
package in.oblaro.academia.server.entity;

import java.util.Date;

import in.oblaro.academia.common.enumeration.Color;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable("physical_characteristics_history")
@Entity
@Table(name = "physical_characteristics")
@SequenceGenerator(name = "generator", sequenceName = "physical_characteristics_seq")
public class PhysicalCharacteristics extends BaseEntity {

	private Date updatedDate;
	private Person person;
	private Color eyeColor;
	private Color hairColor;
	private String height;
	private String weight;
	private Boolean isDeleted;

	/**
	 * Only the date is kept. Nothing in this class sets it, so whoever changes the row must assign
	 * it.
	 */
	@Column(name = "updatedDate")
	@Temporal(TemporalType.DATE)
	public Date getUpdatedDate() {
		return updatedDate;
	}

	public void setUpdatedDate(Date updatedDate) {
		this.updatedDate = updatedDate;
	}

	/**
	 * Lazy: the Person loads on first access inside an open session.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "personId")
	public Person getPerson() {
		return person;
	}

	public void setPerson(Person person) {
		this.person = person;
	}

	/**
	 * Stored as the Color constant's name, like hairColor, so renaming a constant strands existing
	 * rows.
	 */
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

	/**
	 * Kept as text, so no unit or numeric range is enforced here; weight is the same.
	 */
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

	/**
	 * A Boolean object, so null is possible besides true and false.
	 */
	@Column(name = "isDeleted")
	public Boolean getIsDeleted() {
		return isDeleted;
	}

	public void setIsDeleted(Boolean isDeleted) {
		this.isDeleted = isDeleted;
	}
}
