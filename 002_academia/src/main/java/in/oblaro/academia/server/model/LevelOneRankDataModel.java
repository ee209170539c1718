/*
 * Holds one result row of ids, marks, grade, ranks and status, with hand-written accessors. Lombok
 * adds a builder, an empty constructor and a constructor taking every field. The builder and the
 * all-args constructor assign fields directly and do not go through the setters.
 */
package in.oblaro.academia.server.model;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.NoArgsConstructor;

/**
 * The all-args constructor takes all 15 fields in declaration order, so reordering or inserting a
 * field changes its signature and breaks every positional call.
 */
@Builder
@AllArgsConstructor
@NoArgsConstructor
public class LevelOneRankDataModel {

	/**
	 * All fields are wrapper types and any value left unset stays null; unboxing a null Long,
	 * Double or Integer throws NullPointerException.
	 */
	private Long levelOneId;
	private Long courseVariantId;
	private Long admissionId;
	private Long sectionId;
	/**
	 * obtainedMarks and effectiveMarks are adjacent Doubles, as are weightage and
	 * marksObtainedFrom, so swapping them in a positional constructor call still compiles.
	 */
	private Double obtainedMarks;
	private Double effectiveMarks;
	private String grade;
	private Double gradePoint;
	/**
	 * sectionRank and courseRank are also adjacent Integers with the same positional swap risk;
	 * the builder sets each value by name and avoids it.
	 */
	private Integer sectionRank;
	private Integer courseRank;
	private String status;
	private String levelName;
	private Double weightage;
	private Double marksObtainedFrom;
	private String gradeObtainedFrom;

	public Long getLevelOneId() {
		return levelOneId;
	}

	public Long getCourseVariantId() {
		return courseVariantId;
	}

	public Long getAdmissionId() {
		return admissionId;
	}

	public Long getSectionId() {
		return sectionId;
	}

	public Double getObtainedMarks() {
		return obtainedMarks;
	}

	public Double getEffectiveMarks() {
		return effectiveMarks;
	}

	public String getGrade() {
		return grade;
	}

	public Double getGradePoint() {
		return gradePoint;
	}

	public Integer getSectionRank() {
		return sectionRank;
	}

	public Integer getCourseRank() {
		return courseRank;
	}

	public String getStatus() {
		return status;
	}

	public String getLevelName() {
		return levelName;
	}

	public Double getWeightage() {
		return weightage;
	}

	public Double getMarksObtainedFrom() {
		return marksObtainedFrom;
	}

	public String getGradeObtainedFrom() {
		return gradeObtainedFrom;
	}

	public void setLevelOneId(Long levelOneId) {
		this.levelOneId = levelOneId;
	}

	public void setCourseVariantId(Long courseVariantId) {
		this.courseVariantId = courseVariantId;
	}

	public void setAdmissionId(Long admissionId) {
		this.admissionId = admissionId;
	}

	public void setSectionId(Long sectionId) {
		this.sectionId = sectionId;
	}

	public void setObtainedMarks(Double obtainedMarks) {
		this.obtainedMarks = obtainedMarks;
	}

	public void setEffectiveMarks(Double effectiveMarks) {
		this.effectiveMarks = effectiveMarks;
	}

	public void setGrade(String grade) {
		this.grade = grade;
	}

	public void setGradePoint(Double gradePoint) {
		this.gradePoint = gradePoint;
	}

	public void setSectionRank(Integer sectionRank) {
		this.sectionRank = sectionRank;
	}

	public void setCourseRank(Integer courseRank) {
		this.courseRank = courseRank;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setLevelName(String levelName) {
		this.levelName = levelName;
	}

	public void setWeightage(Double weightage) {
		this.weightage = weightage;
	}

	public void setMarksObtainedFrom(Double marksObtainedFrom) {
		this.marksObtainedFrom = marksObtainedFrom;
	}

	public void setGradeObtainedFrom(String gradeObtainedFrom) {
		this.gradeObtainedFrom = gradeObtainedFrom;
	}

	
}
