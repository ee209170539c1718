/*
 * Read-only lookups of schedule batches, each returned as name/value pairs. Each call goes to the
 * injected GroupScheduleBatchDAO inside a read-only transaction that joins any open one; arguments
 * are passed unchanged, or with fixed nulls in slots the caller cannot set. getBaseDAO hands the
 * same DAO to GenericServiceImpl for the inherited generic operations.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.GroupScheduleBatchDAO;
import in.oblaro.academia.server.entity.GroupScheduleBatch;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.GroupScheduleBatchService;

import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("groupScheduleBatchService")
public class GroupScheduleBatchServiceImpl extends GenericServiceImpl<GroupScheduleBatch> implements GroupScheduleBatchService {

	/**
	 * Injected by bean name; it is both the base DAO and the target of every query in this class.
	 */
	@Autowired
	@Qualifier("groupScheduleBatchDAO")
	private GroupScheduleBatchDAO groupScheduleBatchDAO;

	/**
	 * Package-private constructor; the DAO field stays null until Spring's field injection runs on
	 * the bean.
	 */
	GroupScheduleBatchServiceImpl() {
	}

	@Override
	public GenericDAO<GroupScheduleBatch, Long> getBaseDAO() {
		return groupScheduleBatchDAO;
	}

	/**
	 * Parameters come as evaluation group ids, then detail sequence ids, which is the reverse of
	 * the order in the method name. They are passed to the DAO in that same order.
	 */
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	@Override
	public List<NameValueModel> findAllScheduleBatchesBySeqDetailIdsAndEvaluationGroupIds(List<Long> evaluationGroupIds, List<Long> detailSequenceIds){
		
		return groupScheduleBatchDAO.findAllScheduleBatchesBySeqDetailIdsAndEvaluationGroupIds(evaluationGroupIds, detailSequenceIds);
	}
	/**
	 * Narrow form of findAllBatchByDetail over the same DAO query. It passes null for the
	 * evaluation group, the period, the batch name and both dates, so only sequence, course
	 * variant and section reach it as filters.
	 */
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	@Override
	public List<NameValueModel> findAllBatchByDetailSequenceId(Long detailSequenceId, Long courseVariantId, Long sectionId) {

		return groupScheduleBatchDAO.findAllBatchByDetailSequenceId(detailSequenceId,null, courseVariantId, sectionId,null,null,null,null);
	}
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	@Override
	public List<NameValueModel> findAllCurentEvalGroupBatches(Long evaluationPlanId, Long courseId, Long detailSequenceId, Long admissionId, Long programBatchId, 
			Boolean isCurrentPeriod, Long progBatchPeriodConfigId, Boolean isCurrentSection){

		return groupScheduleBatchDAO.findAllCurentEvalGroupBatches(evaluationPlanId, courseId, detailSequenceId, admissionId, 
				programBatchId, isCurrentPeriod, progBatchPeriodConfigId, isCurrentSection);
	}
	/**
	 * Full form of the same query: every argument goes through in position. Passing null for
	 * evaluationGroupId, periodId, batchName, fromDate and toDate makes exactly the call that
	 * findAllBatchByDetailSequenceId makes.
	 */
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	@Override
	public List<NameValueModel> findAllBatchByDetail(Long detailSequenceId,Long evaluationGroupId, Long courseVariantId, Long sectionId,Long periodId,String batchName,
			Date fromDate, Date toDate) {

		return groupScheduleBatchDAO.findAllBatchByDetailSequenceId(detailSequenceId,evaluationGroupId, courseVariantId, sectionId,periodId,batchName,fromDate,toDate);
	}
}
