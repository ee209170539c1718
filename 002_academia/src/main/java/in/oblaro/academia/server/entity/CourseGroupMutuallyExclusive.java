/*
 * Stores one pair of course groups per row: courseGroup is the side that
 * CourseGroup.mutuallyExclusiveCourseGroup maps back through, and mutuallyExclusiveCourseGroup is
 * the other group of the pair. A row appears only in the set of the group held in courseGroup, and
 * nothing here creates the reverse row. Envers records changes in
 * course_group_mutually_exclusive_history.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

/**
 * 
 * <p>This is the Entity class for course_group_mutually_exclusive database 
 * table. Using this table, pair of mutually exclusive course groups are maintained.
 * 
 *
 */

@SequenceGenerator(name = "generator", sequenceName = "course_group_mutually_exclusive_seq")
@javax.persistence.Table(name = "course_group_mutually_exclusive")
@Entity
@AuditTable("course_group_mutually_exclusive_history")
@Audited
public class CourseGroupMutuallyExclusive extends BaseEntity {

	/**
	 * Owning side of the parent's set: a pair shows up in
	 * CourseGroup.getMutuallyExclusiveCourseGroup only for the group stored here.
	 */
	private CourseGroup courseGroup;
	/**
	 * The partner group, stored through mutuallyExclusiveCourseGroupId; no inverse collection in
	 * CourseGroup maps this column.
	 */
	private CourseGroup mutuallyExclusiveCourseGroup;

	public CourseGroupMutuallyExclusive() {
		super();
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "courseGroupId")
	public CourseGroup getCourseGroup() {
		return courseGroup;
	}

	public void setCourseGroup(CourseGroup courseGroup) {
		this.courseGroup = courseGroup;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "mutuallyExclusiveCourseGroupId")
	public CourseGroup getMutuallyExclusiveCourseGroup() {
		return mutuallyExclusiveCourseGroup;
	}

	public void setMutuallyExclusiveCourseGroup(CourseGroup mutuallyExclusiveCourseGroup) {
		this.mutuallyExclusiveCourseGroup = mutuallyExclusiveCourseGroup;
	}

}
