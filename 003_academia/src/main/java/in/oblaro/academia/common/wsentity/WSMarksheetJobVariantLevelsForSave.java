/*
 * Bundles what a save of variant levels takes: an evaluation level, a list of course detail and
 * sequence id entries, and the ids of the sub-level and the job. Fields are reached only through
 * plain accessors.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.enumeration.EvaluationLevelEnum;

import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSMarksheetJobVariantLevelsForSave extends WSBaseEntity {

	private EvaluationLevelEnum evaluationLevelEnum;
	/**
	 * Stored and returned by reference with no copy. It is null until set, and an empty list is
	 * kept as given.
	 */
	private List<WSCourseDetailAndDetailSeqId> courseDetailAndDetailSeqIds;
	private Long marksheetJobSubLevelId;
	private Long marksheetJobId;

	public EvaluationLevelEnum getEvaluationLevelEnum() {
		return evaluationLevelEnum;
	}

	public void setEvaluationLevelEnum(final EvaluationLevelEnum evaluationLevelEnum) {
		this.evaluationLevelEnum = evaluationLevelEnum;
	}

	public List<WSCourseDetailAndDetailSeqId> getCourseDetailAndDetailSeqIds() {
		return courseDetailAndDetailSeqIds;
	}

	public void setCourseDetailAndDetailSeqIds(List<WSCourseDetailAndDetailSeqId> courseDetailAndDetailSeqIds) {
		this.courseDetailAndDetailSeqIds = courseDetailAndDetailSeqIds;
	}

	public Long getMarksheetJobSubLevelId() {
		return marksheetJobSubLevelId;
	}

	public void setMarksheetJobSubLevelId(final Long marksheetJobSubLevelId) {
		this.marksheetJobSubLevelId = marksheetJobSubLevelId;
	}

	public Long getMarksheetJobId() {
		return marksheetJobId;
	}

	public void setMarksheetJobId(final Long marksheetJobId) {
		this.marksheetJobId = marksheetJobId;
	}
}
