/*
 * Read-only queries over per-student question paper details, each handed straight to
 * QuestionPaperStudentDetailsDAO. One query returns moderation rows for publishing, filtered by
 * course, period, admission, event and exam question detail. The other returns a Boolean about
 * mark entry for a course variant and evaluation sequence detail.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.QuestionPaperStudentDetailsDAO;
import in.oblaro.academia.server.entity.QuestionPaperStudentDetails;
import in.oblaro.academia.server.model.ManageMarksModerationModel;
import in.oblaro.academia.server.service.QuestionPaperStudentDetailsService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * The bean name is all lowercase, so any lookup by name must use exactly this string.
 */
@Service("questionpaperstudentdetailsservice")
public class QuestionPaperStudentDetailsServiceImpl extends GenericServiceImpl<QuestionPaperStudentDetails> implements QuestionPaperStudentDetailsService {

	/**
	 * Package-private no-arg constructor for Spring; the DAO field is injected afterwards.
	 */
	QuestionPaperStudentDetailsServiceImpl(){

	}

	/**
	 * Injected by type with no qualifier, unlike the other services here.
	 */
	@Autowired
	private QuestionPaperStudentDetailsDAO questionpaperstudentdetailsdao;

	@Override
	public GenericDAO<QuestionPaperStudentDetails, Long> getBaseDAO() {
		return questionpaperstudentdetailsdao;
	}

	/**
	 * All six filters and the paging criteria are passed through unchanged, and the DAO builds the
	 * model rows.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<ManageMarksModerationModel> findAllStudentQPPublishDetailModel(DataListCriteria dataListCriteria,
			Long courseId, Long periodId, Long admissionId, Long eventId, Long examEventQuestionDetailId) {
		return questionpaperstudentdetailsdao.findAllStudentQPPublishDetailModel(dataListCriteria, courseId, periodId, admissionId, eventId, examEventQuestionDetailId);
	}

	/**
	 * Returns the DAO's Boolean as it comes back, with no conversion or default.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Boolean findAllQPMarkEntryDetails(Long courseVariantId, Long evalSeqDetailId) {
		return questionpaperstudentdetailsdao.findAllQPMarkEntryDetails(courseVariantId, evalSeqDetailId);
	}

}
