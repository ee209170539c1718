/*
 * Stores one grade row imported from D2l, keeping the D2l identifiers for the user and the course
 * next to the matching academia user and course ids, with audit history in
 * d2l_imported_grade_details_history. All the identifiers are plain Long columns rather than JPA
 * relations, so no entity is loaded through them and nothing in the mapping links them to other
 * tables.
 */
package in.oblaro.academia.server.entity;

import java.sql.Timestamp;

import javax.persistence.Entity;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Entity
@Table(name = "d2l_imported_grade_details")
@Audited
@AuditTable("d2l_imported_grade_details_history")
@SequenceGenerator(name = "generator", sequenceName = "d2l_imported_grade_details_seq")
public class D2lImportedGradeDetails extends BaseEntity{
	/**
	 * Identifier of the user on the D2l side; academiaUserId holds the local counterpart.
	 */
	private Long 				d2lUserId;
	/**
	 * Course identifier as given by D2l; academiaCoursevarId holds the local one.
	 */
	private Long		 		d2lCoursevarId;
	/**
	 * The display grade is held as a String, not as a number.
	 */
	private String 				d2lDisplayGrade;
	/**
	 * java.sql.Timestamp keeps both the date and the time of day, so both are persisted for the
	 * modification and release times.
	 */
	private Timestamp 			d2lLastModified;
	private String		 		d2lLastModifiedBy;
	private Timestamp 			d2lReleasedDate;
	/**
	 * Identifier and name of the D2l grade object this grade belongs to, both held as text.
	 */
	private String 				d2lGradeObjectIdentifier;
	private String 				d2lGradeObjectName;
	/**
	 * The local course and user ids are raw values with no relation mapping, so whoever writes the
	 * row must keep them consistent with the D2l ids.
	 */
	private Long 				academiaCoursevarId;
	private Long 				academiaUserId;

	public Long getD2lUserId() {
		return d2lUserId;
	}
	public void setD2lUserId(Long d2lUserId) {
		this.d2lUserId = d2lUserId;
	}

	public Long getD2lCoursevarId() {
		return d2lCoursevarId;
	}
	public void setD2lCoursevarId(Long d2lCoursevarId) {
		this.d2lCoursevarId = d2lCoursevarId;
	}
	
	public String getD2lDisplayGrade() {
		return d2lDisplayGrade;
	}
	public void setD2lDisplayGrade(String d2lDisplayGrade) {
		this.d2lDisplayGrade = d2lDisplayGrade;
	}
	public Timestamp getD2lLastModified() {
		return d2lLastModified;
	}
	public void setD2lLastModified(Timestamp d2lLastModified) {
		this.d2lLastModified = d2lLastModified;
	}
	public String getD2lLastModifiedBy() {
		return d2lLastModifiedBy;
	}
	public void setD2lLastModifiedBy(String d2lLastModifiedBy) {
		this.d2lLastModifiedBy = d2lLastModifiedBy;
	}
	public Timestamp getD2lReleasedDate() {
		return d2lReleasedDate;
	}
	public void setD2lReleasedDate(Timestamp d2lReleasedDate) {
		this.d2lReleasedDate = d2lReleasedDate;
	}
	public String getD2lGradeObjectIdentifier() {
		return d2lGradeObjectIdentifier;
	}
	public void setD2lGradeObjectIdentifier(String d2lGradeObjectIdentifier) {
		this.d2lGradeObjectIdentifier = d2lGradeObjectIdentifier;
	}
	public String getD2lGradeObjectName() {
		return d2lGradeObjectName;
	}
	public void setD2lGradeObjectName(String d2lGradeObjectName) {
		this.d2lGradeObjectName = d2lGradeObjectName;
	}
	public Long getAcademiaCoursevarId() {
		return academiaCoursevarId;
	}
	public void setAcademiaCoursevarId(Long academiaCoursevarId) {
		this.academiaCoursevarId = academiaCoursevarId;
	}
	public Long getAcademiaUserId() {
		return academiaUserId;
	}
	public void setAcademiaUserId(Long academiaUserId) {
		this.academiaUserId = academiaUserId;
	}
}
