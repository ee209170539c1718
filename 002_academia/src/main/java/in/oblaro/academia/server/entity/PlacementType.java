/*
 * Persists a configurable placement type as a row of the placement_type table, and Hibernate
 * Envers writes each change as a revision into placement_type_history. The row holds a required
 * name, an enum term, a free-text grade-or-mark value and five Boolean flags, each reached through
 * a plain getter and setter pair. The mapping annotations sit on the getters, and JPA honours them
 * only under property access, which is fixed by where the identifier is mapped in BaseEntity.
 */
package in.oblaro.academia.server.entity;

import in.oblaro.academia.common.enumeration.PlacementTerm;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

/**
 * 
 * <h1>PlacementType</h1>
 *
 */
@Audited
@AuditTable(value = "placement_type_history")
@Entity
@Table(name = "placement_type")
@SequenceGenerator(name = "generator", sequenceName = "placement_type_seq")
public class PlacementType extends BaseEntity {

	/**
	 * placement type name
	 */
	private String placementType;

	/**
	 * whether completion or not
	 */
	private Boolean whetherCompletion;

	/**
	 * placementTerm
	 */
	private PlacementTerm placementTerm;

	/**
	 * whether graded
	 */
	private Boolean whetherGraded;

	/**
	 * grade or mark
	 */
	private String gradeOrMark;

	/**
	 * whether consider for ranking
	 */
	private Boolean whetherConsiderForRanking;

	/**
	 * whether show in marksheet
	 */
	private Boolean whetherShowInMarksheet;

	/**
	 * whether mandatory
	 */
	private Boolean whetherMandatory;


	/**
	 * This is the only column in this class declared non-null, so writing a row with a null name
	 * fails at the database. The value 255 sets the column width in a generated schema.
	 */
	@Column(name = "placementType", length = 255, nullable = false)
	public String getPlacementType() {
		return placementType;
	}

	public void setPlacementType(String placementType) {
		this.placementType = placementType;
	}

	/**
	 * The flags use the Boolean wrapper type, so each can be null as well as true or false. Test
	 * for null before unboxing one in a condition, or a NullPointerException is thrown.
	 */
	@Column(name = "whetherCompletion")
	public Boolean getWhetherCompletion() {
		return whetherCompletion;
	}

	public void setWhetherCompletion(Boolean whetherCompletion) {
		this.whetherCompletion = whetherCompletion;
	}

	@Enumerated(EnumType.STRING)
	public PlacementTerm getPlacementTerm() {
		return placementTerm;
	}

	public void setPlacementTerm(PlacementTerm placementTerm) {
		this.placementTerm = placementTerm;
	}

	@Column(name = "whetherGraded")
	public Boolean getWhetherGraded() {
		return whetherGraded;
	}

	public void setWhetherGraded(Boolean whetherGraded) {
		this.whetherGraded = whetherGraded;
	}

	/**
	 * This is free text with no enum and no declared length, so the JPA default width applies and
	 * any wording up to it is accepted as given.
	 */
	@Column(name = "gradeOrMark")
	public String getGradeOrMark() {
		return gradeOrMark;
	}

	public void setGradeOrMark(String gradeOrMark) {
		this.gradeOrMark = gradeOrMark;
	}

	@Column(name = "whetherConsiderForRanking")
	public Boolean getWhetherConsiderForRanking() {
		return whetherConsiderForRanking;
	}

	public void setWhetherConsiderForRanking(Boolean whetherConsiderForRanking) {
		this.whetherConsiderForRanking = whetherConsiderForRanking;
	}

	@Column(name = "whetherShowInMarksheet")
	public Boolean getWhetherShowInMarksheet() {
		return whetherShowInMarksheet;
	}

	public void setWhetherShowInMarksheet(Boolean whetherShowInMarksheet) {
		this.whetherShowInMarksheet = whetherShowInMarksheet;
	}

	@Column(name = "whetherMandatory")
	public Boolean getWhetherMandatory() {
		return whetherMandatory;
	}

	public void setWhetherMandatory(Boolean whetherMandatory) {
		this.whetherMandatory = whetherMandatory;
	}

}
