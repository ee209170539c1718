/*
 * Reads transfer credit details for an admission, matched by course, period and evaluation plan.
 * It also tells callers whether a different evaluation plan is already chosen for an admission and
 * batch. Each method runs in a read-only REQUIRED transaction, and whetherEvaluationPlanSelected
 * is the only one that adds logic on top of the DAO.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.AddTransferCreditDetailsDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.AddTransferCreditDetails;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.AddTransferCreditDetailsService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("addTransferCreditDetailsService")
public class AddTransferCreditDetailsServiceImpl extends GenericServiceImpl<AddTransferCreditDetails> implements AddTransferCreditDetailsService {
	@Autowired
	private AddTransferCreditDetailsDAO addTransferCreditDetailsDAO;

	AddTransferCreditDetailsServiceImpl() {

	}

	@Override
	public GenericDAO<AddTransferCreditDetails, Long> getBaseDAO() {

		return addTransferCreditDetailsDAO;
	}
	
	
	@Override
	@Transactional(propagation = Propagation.REQUIRED,readOnly = true)
	public AddTransferCreditDetails findByAdmissionIdAndPeriodId(Long admissionId,Long courseId,Long periodId,Long evaluationPlanId) {
		return addTransferCreditDetailsDAO.findByAdmissionIdAndPeriodId(admissionId, courseId,periodId,evaluationPlanId);
	}
	
	/**
	 * Only admissionId and batchId reach the DAO; evaluationPlanId is compared afterwards against
	 * the id of the plan found.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED,readOnly = true)
	public NameValueModel whetherEvaluationPlanSelected(Long admissionId,Long evaluationPlanId,Long batchId) {
		Boolean returnVal=false;
		NameValueModel nameValueModel=null;
		nameValueModel=addTransferCreditDetailsDAO.whetherEvaluationPlanSelected(admissionId, batchId);
		if(nameValueModel!=null) {
			// Long.equals compares values, so large ids still match; a stored plan 7 with
			// requested plan 7 gives false, and requested plan 9 gives true.
			if(nameValueModel.getId().equals(evaluationPlanId)) {
				returnVal=false;	
			} else {
				returnVal=true;
			}
		}else {
			 // With no stored plan, a fresh model is returned with activeStatus false, so callers
			 // always receive a non-null result.
			 nameValueModel=new NameValueModel();
		}
		// The boolean travels back in the model's activeStatus field, while the stored plan's own
		// id and value fields are left as the DAO set them.
		nameValueModel.setActiveStatus(returnVal);
		return nameValueModel;
	}
	
	@Override
	@Transactional(propagation = Propagation.REQUIRED,readOnly = true)
	public NameValueModel findByCreditType(Long admissionId,Long courseId,Long periodId,Long evaluationPlanId) {
		return addTransferCreditDetailsDAO.findByCreditType(admissionId, courseId,periodId,evaluationPlanId);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public AddTransferCreditDetails findByAdmissionIdAndCourseId(Long admissionId, Long courseId) {
		return addTransferCreditDetailsDAO.findByAdmissionIdAndCourseId(admissionId, courseId);
	}

	
}
