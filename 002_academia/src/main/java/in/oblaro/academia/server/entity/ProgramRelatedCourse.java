/*
 * Records a relation between two courses within a batch: a primary course, a secondary course, an
 * integer relation set, a relation type and a description. Both courses are separate lazy
 * many-to-one links to Course, told apart only by their join columns. Custom field values are
 * child rows that load with the relation and are cascaded on save and delete. They are exposed
 * through the CustomField contract, and every change is audited into
 * program_related_course_history.
 */
package in.oblaro.academia.server.entity;

import in.oblaro.academia.server.entity.customfields.ProgramRelatedCourseCustomFieldData;

import java.util.HashSet;
import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable(value = "program_related_course_history")
@Entity
@Table(name = "program_related_course")
@SequenceGenerator(name = "generator", sequenceName = "program_related_course_seq")
public class ProgramRelatedCourse extends BaseEntity
		implements CustomField<ProgramRelatedCourseCustomFieldData> {

	private Course courseByPrimaryCourseId;
	private Batch batch;
	private Course courseBySecCourseId;
	private Integer setRelation;
	private String relationType;
	private String courseDescription;

	private Set<ProgramRelatedCourseCustomFieldData> programRelatedCourseCustomFieldDatas = new HashSet(0);

	public ProgramRelatedCourse() {
	}

	/**
	 * Primary course reference, joined via primaryCourseId. It is paired with the secondary one
	 * below, so swapping the two setters reverses the direction of the relation.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "primaryCourseId")
	public Course getCourseByPrimaryCourseId() {
		return this.courseByPrimaryCourseId;
	}

	public void setCourseByPrimaryCourseId(Course courseByPrimaryCourseId) {
		this.courseByPrimaryCourseId = courseByPrimaryCourseId;
	}

	/**
	 * Uses the same programBatchId column name as the batch link in ProgramPeriodBreakConfig.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "programBatchId")
	public Batch getBatch() {
		return this.batch;
	}

	public void setBatch(Batch batch) {
		this.batch = batch;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "secCourseId")
	public Course getCourseBySecCourseId() {
		return this.courseBySecCourseId;
	}

	public void setCourseBySecCourseId(Course courseBySecCourseId) {
		this.courseBySecCourseId = courseBySecCourseId;
	}

	@Column(name = "setRelation")
	public Integer getSetRelation() {
		return this.setRelation;
	}

	public void setSetRelation(Integer setRelation) {
		this.setRelation = setRelation;
	}

	@Column(name = "relationType", length = 255)
	public String getRelationType() {
		return this.relationType;
	}

	public void setRelationType(String relationType) {
		this.relationType = relationType;
	}

	/**
	 * No length is given, so the JPA default of 255 applies, the same size relationType states
	 * explicitly.
	 */
	@Column(name = "courseDescription")
	public String getCourseDescription() {
		return this.courseDescription;
	}

	public void setCourseDescription(String courseDescription) {
		this.courseDescription = courseDescription;
	}

	/**
	 * Owned by each child's programRelatedCourse property, and this side writes no foreign key, so
	 * set that back-reference when adding a child. Children are fetched eagerly and cascaded for
	 * all operations.
	 */
	@OneToMany(fetch = FetchType.EAGER, mappedBy = "programRelatedCourse", cascade = CascadeType.ALL)
	public Set<ProgramRelatedCourseCustomFieldData> getProgramRelatedCourseCustomFieldDatas() {
		return this.programRelatedCourseCustomFieldDatas;
	}

	public void setProgramRelatedCourseCustomFieldDatas(
			Set<ProgramRelatedCourseCustomFieldData> programRelatedCourseCustomFieldDatas) {
		this.programRelatedCourseCustomFieldDatas = programRelatedCourseCustomFieldDatas;
	}

	/***
	 * Load the custom fields data for parent
	 */
	@Override
	public Set<ProgramRelatedCourseCustomFieldData> loadCustomFieldDataBaseEntity() {
		// Returns the same mapped set, not a copy, so edits through it reach the persisted
		// collection.
		return getProgramRelatedCourseCustomFieldDatas();
	}
}
