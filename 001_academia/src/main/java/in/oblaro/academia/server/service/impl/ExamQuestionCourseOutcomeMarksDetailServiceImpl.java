/*
 * Gives read-only access to per-question course-outcome mark details. gridData passes list
 * criteria to the DAO for grid listing. getExamQuestionEffactiveMArks fetches the details for one
 * student question paper record and one event-question mapping. Both run in read-only
 * transactions, and getBaseDAO exposes the same DAO to the generic base.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.ExamQuestionCourseOutcomeMarksDetailDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.ExamQuestionCourseOutcomeMarksDetail;
import in.oblaro.academia.server.service.ExamQuestionCourseOutcomeMarksDetailService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("examQuestionCourseOutcomeMarksDetailService")
public class ExamQuestionCourseOutcomeMarksDetailServiceImpl extends GenericServiceImpl<ExamQuestionCourseOutcomeMarksDetail>
		implements ExamQuestionCourseOutcomeMarksDetailService {

	@Autowired
	private ExamQuestionCourseOutcomeMarksDetailDAO examQuestionCourseOutcomeMarksDetailDAO;

	@Override
	public GenericDAO<ExamQuestionCourseOutcomeMarksDetail, Long> getBaseDAO() {
		return examQuestionCourseOutcomeMarksDetailDAO;
	}

	@Override
	@Transactional(propagation=Propagation.REQUIRED,readOnly=true)
	public List<ExamQuestionCourseOutcomeMarksDetail> gridData(DataListCriteria dataListCriteria){
		return examQuestionCourseOutcomeMarksDetailDAO.gridData(dataListCriteria);
	}

	@Override
	@Transactional(propagation=Propagation.REQUIRED,readOnly=true)
	public List<ExamQuestionCourseOutcomeMarksDetail> getExamQuestionEffactiveMArks(Long questionPaperStudentDetailsId,
			Long eventQuestionDetailsMappingId) {
		// Both ids are forwarded in the same order they are received.
		return examQuestionCourseOutcomeMarksDetailDAO.getExamQuestionEffactiveMArks(questionPaperStudentDetailsId,
				eventQuestionDetailsMappingId);
	}

}
