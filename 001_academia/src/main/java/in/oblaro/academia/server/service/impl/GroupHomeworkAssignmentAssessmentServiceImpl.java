/*
 * Spring service for group homework assessments, whose methods forward to
 * GroupHomeworkAssignmentAssessmentDAO inside read-only transactions. The exception is the
 * examination-result query. It first reads the evaluation sequence detail to decide whether
 * attendance is required, then passes that flag and an anonymity flag held at false to the DAO.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.EvaluationSequenceDetailDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.GroupHomeworkAssignmentAssessmentDAO;
import in.oblaro.academia.server.entity.EvaluationSequenceDetail;
import in.oblaro.academia.server.entity.ExaminationResult;
import in.oblaro.academia.server.entity.GroupHomeworkAssignmentAssessment;
import in.oblaro.academia.server.service.GroupHomeworkAssignmentAssessmentService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("groupHomeworkAssignmentAssessmentService")
public class GroupHomeworkAssignmentAssessmentServiceImpl extends GenericServiceImpl<GroupHomeworkAssignmentAssessment> implements GroupHomeworkAssignmentAssessmentService {
	
	@Autowired
	@Qualifier("groupHomeworkAssignmentAssessmentDAO")
	private GroupHomeworkAssignmentAssessmentDAO groupHomeworkAssignmentAssessmentDAO;
	/**
	 * Used only by the examination-result query, to read the attendance setting.
	 */
	@Autowired
	private EvaluationSequenceDetailDAO evaluationSequenceDetailDAO;
		
	GroupHomeworkAssignmentAssessmentServiceImpl() {
		super();
	}

	@Override
	public GenericDAO<GroupHomeworkAssignmentAssessment, Long> getBaseDAO() {
		return groupHomeworkAssignmentAssessmentDAO;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<ExaminationResult> findExaminationResultByEvalSeqDetailIdForHoweworkAssignment(
			DataListCriteria dataListCriteria, Long evalSeqDetailId, Boolean whetherExamAttended,
			Long evaluationPlanId,Long evaluationGroupId, Long courseId, Long programId, Long batchId, Long periodId, Long sectionId,
			Long courseVariantId, String evaluationType, String evaluationStage, Long howmworkAssignmentId,
			Long studentId) {
		// Defaults: attendance required, not anonymous. Nothing in this method changes the
		// anonymity flag.
		Boolean isAttendenceRequired = true,whetherEvalAnonymous=false;
		EvaluationSequenceDetail evaluationSequenceDetail=null;
		// The detail is read only when an id is given. A stored false turns the attendance
		// requirement off, while a null setting keeps the default of true.
		if(evalSeqDetailId!=null) {
		evaluationSequenceDetail=	evaluationSequenceDetailDAO.findById(evalSeqDetailId);	
		if(evaluationSequenceDetail.getMandatoryForAttendance()!=null) {
			isAttendenceRequired=evaluationSequenceDetail.getMandatoryForAttendance();			
		}
		}
		// Forwards every caller argument in its original order, with the two flags inserted after
		// evaluationStage.
		return groupHomeworkAssignmentAssessmentDAO.findExaminationResultByEvalSeqDetailIdForHoweworkAssignment(dataListCriteria,
				 evalSeqDetailId, whetherExamAttended, evaluationPlanId,evaluationGroupId, courseId, programId, batchId,
				 periodId, sectionId, courseVariantId, evaluationType, evaluationStage,isAttendenceRequired,whetherEvalAnonymous, howmworkAssignmentId,
				 studentId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<GroupHomeworkAssignmentAssessment> findAllGroupAssessmenttHoweworkAssignment(
			List<Long> groupHWAssignmentIdList) {
		// Fetches assessments for several group assignments in one call.
		return groupHomeworkAssignmentAssessmentDAO.findAllGroupAssessmenttHoweworkAssignment(groupHWAssignmentIdList);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public GroupHomeworkAssignmentAssessment findAllGroupAssessment(Long ghwAssignmentId,Long evalSequenceDetailId) {
		// Single assessment matched by group assignment and evaluation sequence detail.
		return groupHomeworkAssignmentAssessmentDAO.findAllGroupAssessment(ghwAssignmentId,evalSequenceDetailId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<Long> getAllGroupHoweworkAssignmentAssessment(List<Long> examResultIds) {
		// Maps examination result ids to ids from the DAO, in one call.
		return groupHomeworkAssignmentAssessmentDAO.getAllGroupHoweworkAssignmentAssessment(examResultIds);
	}
	

}
