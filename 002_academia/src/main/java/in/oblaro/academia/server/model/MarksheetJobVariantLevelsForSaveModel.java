/*
 * Carries the input for saving marksheet job variant levels. It holds an evaluation level enum
 * value, a list of CourseDetailAndDetailSeqIdModel entries, and the job and sub-level ids they
 * relate to. Accessors only store and return fields.
 */
package in.oblaro.academia.server.model;

import in.oblaro.academia.common.enumeration.EvaluationLevelEnum;
import in.oblaro.academia.server.entity.BaseEntity;

import java.util.List;

public class MarksheetJobVariantLevelsForSaveModel extends BaseEntity {

    private EvaluationLevelEnum evaluationLevelEnum;
    /**
     * Stored and returned by reference, so the caller and this model share one list. Null and
     * empty are not told apart here.
     */
    private List<CourseDetailAndDetailSeqIdModel> courseDetailAndDetailSeqIds;
    /**
     * Both a job id and a sub-level id are held. Nothing here requires either to be set or checks
     * that they match.
     */
    private Long marksheetJobId;
    private Long marksheetJobSubLevelId;

    public EvaluationLevelEnum getEvaluationLevelEnum() {
        return evaluationLevelEnum;
    }

    public void setEvaluationLevelEnum(EvaluationLevelEnum evaluationLevelEnum) {
        this.evaluationLevelEnum = evaluationLevelEnum;
    }

    public List<CourseDetailAndDetailSeqIdModel> getCourseDetailAndDetailSeqIds() {
        return courseDetailAndDetailSeqIds;
    }

    public void setCourseDetailAndDetailSeqIds(List<CourseDetailAndDetailSeqIdModel> courseDetailAndDetailSeqIds) {
        this.courseDetailAndDetailSeqIds = courseDetailAndDetailSeqIds;
    }

    public Long getMarksheetJobId() {
        return marksheetJobId;
    }

    public void setMarksheetJobId(Long marksheetJobId) {
        this.marksheetJobId = marksheetJobId;
    }

    public Long getMarksheetJobSubLevelId() {
        return marksheetJobSubLevelId;
    }

    public void setMarksheetJobSubLevelId(Long marksheetJobSubLevelId) {
        this.marksheetJobSubLevelId = marksheetJobSubLevelId;
    }
}
