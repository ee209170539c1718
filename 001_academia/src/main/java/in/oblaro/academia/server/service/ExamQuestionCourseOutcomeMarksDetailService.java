/*
 * Declares a paged grid and a lookup by event and academic id for
 * ExamQuestionCourseOutcomeMarksDetail. Both return the entities themselves rather than models.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.ExamQuestionCourseOutcomeMarksDetail;

import java.util.List;

public interface ExamQuestionCourseOutcomeMarksDetailService extends GenericService<ExamQuestionCourseOutcomeMarksDetail> {

    List<ExamQuestionCourseOutcomeMarksDetail> gridData(DataListCriteria criteria);

    List<ExamQuestionCourseOutcomeMarksDetail> getExamQuestionEffactiveMArks(Long examEvent, Long academicId);
}
