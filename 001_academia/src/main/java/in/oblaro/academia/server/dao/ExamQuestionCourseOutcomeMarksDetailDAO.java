/*
 * Query contract for ExamQuestionCourseOutcomeMarksDetail entities. It offers a grid read driven
 * by DataListCriteria and a lookup by guid and question pallette id.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.ExamQuestionCourseOutcomeMarksDetail;

import java.util.List;

public interface ExamQuestionCourseOutcomeMarksDetailDAO extends GenericDAO<ExamQuestionCourseOutcomeMarksDetail, Long> {

	/**
	 * All query inputs arrive through the single DataListCriteria argument.
	 */
	List<ExamQuestionCourseOutcomeMarksDetail> gridData(DataListCriteria dataListCriteria);

	/**
	 * 
	 * @param guid
	 * @param questionPalletteId
	 * @return
	 */
	List<ExamQuestionCourseOutcomeMarksDetail> getExamQuestionEffactiveMArks(Long guid, Long questionPalletteId);

}
