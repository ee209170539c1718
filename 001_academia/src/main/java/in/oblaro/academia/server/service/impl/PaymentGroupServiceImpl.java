/*
 * Payment group service covering grid data, lookups by name and by admission, a settings check,
 * and finding the fee plans generated for a group. Fee plans are found by name: each payment term
 * of the group yields a path built from the group and term names, and the FeePlan DAO is asked for
 * a plan with that exact name. The logged-in academy location from AcademiaHelper scopes the
 * admission-based lookup.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.FeePlanDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.PaymentGroupDAO;
import in.oblaro.academia.server.dao.ProgramBatchStudentDAO;
import in.oblaro.academia.server.entity.FeePlan;
import in.oblaro.academia.server.entity.PaymentGroup;
import in.oblaro.academia.server.entity.PaymentTerm;
import in.oblaro.academia.server.entity.ProgramBatchStudent;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.PaymentGroupGridModel;
import in.oblaro.academia.server.service.PaymentGroupService;
import in.oblaro.academia.server.service.PaymentTermService;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("paymentGroupService")
public class PaymentGroupServiceImpl extends GenericServiceImpl<PaymentGroup> implements PaymentGroupService {

	@Autowired
	private PaymentGroupDAO paymentGroupDAO;
	
	@Autowired
	private PaymentTermService paymentTermService;

	@Autowired
	private FeePlanDAO feePlanDAO;
	
	@Autowired
	private AcademiaHelper academiaHelper;
	
	@Autowired
	private ProgramBatchStudentDAO programBatchStudentDAO;


	@Override
	public GenericDAO<PaymentGroup, Long> getBaseDAO() {
		return paymentGroupDAO;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<PaymentGroupGridModel> gridData(DataListCriteria dataListCriteria) {
		return paymentGroupDAO.gridData(dataListCriteria);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<PaymentGroup> findAllPaymentGroupForRules() {
		return paymentGroupDAO.findAllPaymentGroupForRules();
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<NameValueModel> findByAdmissionIdAndPeriodId(Long admissionId,Long periodId) {
		// The academy location comes from the logged-in context rather than from the caller.
		Long academyLocationId = academiaHelper.getLoggedInAcademyLocationId();
		if(admissionId != null) {
			// The seat configuration filter is applied only when the admission has a current
			// record for the period that carries a payment term; every other case, including a
			// null admission id, queries with null for the seat configuration.
			ProgramBatchStudent programBatchStudent = programBatchStudentDAO.findCurrentRecordByAdmissionIdAndPeriodId(admissionId,periodId);
			if(programBatchStudent != null && programBatchStudent.getPaymentTerm() != null) {
				return paymentGroupDAO.findPaymentGroup(academyLocationId,programBatchStudent.getProgramBatchSeatConfiguration().getId(),periodId);
			}else {
				return paymentGroupDAO.findPaymentGroup(academyLocationId,null,periodId);
			}
			
		}else {
			return paymentGroupDAO.findPaymentGroup(academyLocationId,null,periodId);
		}
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public PaymentGroup findByName(String paymentGroupName) {
		return paymentGroupDAO.findByName(paymentGroupName);
	}
	
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Boolean findWhetherPaymentGroupSettingsDone() {
		Long count = paymentGroupDAO.paymentGroupSettingCount();
		// Any positive count means settings exist; a count of exactly zero gives false.
		if(count == 0L) {
			return false;
		}else {
			return true;
		}
	}
	
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<Long> findWeatherFeePlanGeneratedForPaymentGroup(String paymentGroupName) {
		List<Long> feePlanIds = new ArrayList<Long>();
		// A null or blank name returns an empty list, never null, which callers such as the
		// mapping delete treat as no fee plans generated.
		if(paymentGroupName == null || paymentGroupName.trim().isEmpty() ) {
			return feePlanIds;
		}
		PaymentGroup paymentGroup = paymentGroupDAO.findByName(paymentGroupName);
		if(paymentGroup != null) {
			List<PaymentTerm> paymentTerms = paymentTermService.findAllPaymentTermForRules(paymentGroup.getId());
			if(paymentTerms != null && !paymentTerms.isEmpty()) {
				// For group Fees with terms Q1 and Q2, the names searched are PaymentGroup/Fees/Q1
				// and PaymentGroup/Fees/Q2. A term without a name, or with no matching plan, adds
				// nothing, so the result can be shorter than the term list.
				String basePath = "PaymentGroup/"+paymentGroup.getName()+"/";
				for(PaymentTerm paymentTerm : paymentTerms) {
					if(paymentTerm != null && paymentTerm.getName() != null) {
						FeePlan feePlan = feePlanDAO.findFeePlanByFeePlanName(basePath+paymentTerm.getName());
						if(feePlan != null && feePlan.getId() != null) {
							feePlanIds.add(feePlan.getId());	
						}	
					}
				}
			}
		}
		// Empty when the group name is unknown or the group has no terms.
		return feePlanIds;
	}
}
