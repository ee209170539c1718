package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSPaymentPlanAcadLocation;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.PaymentPlanAcadLocationDAO;
import in.oblaro.academia.server.entity.PaymentPlan;
import in.oblaro.academia.server.entity.PaymentPlanAcadLocation;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.service.PaymentPlanAcadLocationService;
import in.oblaro.academia.server.service.PaymentPlanService;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Service for payment plan to program batch seat configuration mappings. Generic CRUD runs through
 * the DAO returned by getBaseDAO.
 */
@Service("paymentPlanAcadLocationService")
public class PaymentPlanAcadLocationServiceImpl extends GenericServiceImpl<PaymentPlanAcadLocation>
		implements PaymentPlanAcadLocationService {

	@Autowired
	private PaymentPlanAcadLocationDAO paymentPlanAcadLocationDAO;

	@Autowired
	private PaymentPlanService paymentPlanService;

	@Autowired
	private AcademiaHelper academiaHelper;

	/**
	 * Hands the inherited generic operations this DAO, so they act on payment plan academy
	 * location rows.
	 */
	@Override
	public GenericDAO<PaymentPlanAcadLocation, Long> getBaseDAO() {
		return paymentPlanAcadLocationDAO;
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<PaymentPlanAcadLocation> gridData(DataListCriteria dataListCriteria) {
		return this.paymentPlanAcadLocationDAO.gridData(dataListCriteria);
	}

	@Override
	@Transactional
	public String createPaymentPlanAcademyLocationDetails(PaymentPlanAcadLocation paymentPlanAcadLocation) {
		String message = "NotDuplicate";
		// The plan is reloaded by the id on the incoming mapping, and that id is what the existing
		// mappings are read by.
		PaymentPlan paymentPlan = paymentPlanService.findById(paymentPlanAcadLocation.getPaymentPlan().getId());
		// Reports a duplicate when the seat configuration is already mapped to this payment plan
		List<Map> list = paymentPlanAcadLocationDAO.getAllProgramBatchSeatConfigDetails(paymentPlan.getId());
		// Each row from the DAO must hold its seat configuration id under "id" as a Long, or the
		// cast below fails.
		Long programBatchSeatConfigId=paymentPlanAcadLocation.getProgramBatchSeatConfiguration().getId();
		for (Map map : list) {
			Long id = (Long) map.get("id");
			// Compared through longValue because == on two Long objects compares references, not
			// values.
			if (programBatchSeatConfigId.longValue() == id.longValue()) {
				message = "Duplicate records";
			}
		}
		return message;
	}

	// final check if paymentPlan is mapped with programBatchSeatConfiguration then
	// don't allow to create
	private String checkingApplicationFeePlanCondition(PaymentPlan paymentPlan,
			PaymentPlanAcadLocation paymentPlanAcadLocation) {
		// Returns null when no duplicate is found, unlike the "NotDuplicate" default of the public
		// check.
		String message = null; // Default message

		List<Map> list = paymentPlanAcadLocationDAO.getAllProgramBatchSeatConfigDetails(paymentPlan.getId());
		Long programBatchSeatConfigId=paymentPlanAcadLocation.getProgramBatchSeatConfiguration().getId();
		for (Map map : list) {
			Long id = (Long) map.get("id");
			if (programBatchSeatConfigId.longValue() == id.longValue()) {
				message = "Duplicate records";
			}
		}
		return message;
	}

	@Override
	@Transactional(readOnly = true)
	public List<WSPaymentPlanAcadLocation> getExistingMappinOfPaymentPlan(Long paymentPlanId,
			DataListCriteria dataListCriteria) {
		return paymentPlanAcadLocationDAO.getExistingMappinOfPaymentPlan(paymentPlanId, dataListCriteria);
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public void deletePaymentPlanByStudent(Long id) {
		// The enrolment count is keyed by both the mapping's payment plan and its seat
		// configuration.
		PaymentPlanAcadLocation paymentPlanAcademyLocation = paymentPlanAcadLocationDAO.findById(id);
		Long count = paymentPlanAcadLocationDAO.findEnrolledStudentsCount(
				paymentPlanAcademyLocation.getPaymentPlan().getId(),
				paymentPlanAcademyLocation.getProgramBatchSeatConfiguration().getId());
		// Any enrolled student blocks removal, so the delete below is only reached when the count
		// is zero.
		if (count > 0) {
			throw new AcademiaApplicationException(
					"You can't delete the record,because student is enrolled for this Program Batch Seat Type",
					ErrorCodeEnum.VALIDATION_EXCEPTION);
		}
		paymentPlanAcadLocationDAO.delete(paymentPlanAcademyLocation);

	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<WSPaymentPlanAcadLocation> findDefaultPaymentPlanAcademyLocationsByPBSTIds(List<Long> pbstIds) {
		return paymentPlanAcadLocationDAO.findDefaultPaymentPlanAcademyLocationsByPBSTIds(pbstIds);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<PaymentPlanAcadLocation> findDefaultPaymentPlanAcademyLocationsByPBSTIdsForUpdate(List<Long> pbstIds) {
		return paymentPlanAcadLocationDAO.findDefaultPaymentPlanAcademyLocationsByPBSTIdsForUpdate(pbstIds);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public Map<Long, PaymentPlanAcadLocation> findAllDefaultPaymentPlanAcadLocation() {
		return paymentPlanAcadLocationDAO.findAllDefaultPaymentPlanAcadLocation();
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public WSPaymentPlanAcadLocation findAllBatchSeatTypeNameByPPALId(Long id) {
		return paymentPlanAcadLocationDAO.findAllBatchSeatTypeNameByPPALId(id);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<WSNameValue> findPaymentPlanMappingByPBSTIdAndPPId(List<Long> pbstIdList, Long id) {
		return paymentPlanAcadLocationDAO.findPaymentPlanMappingByPBSTIdAndPPId(pbstIdList, id);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<Map> getAllProgramBatchSeatConfigDetails(Long id) {
		return paymentPlanAcadLocationDAO.getAllProgramBatchSeatConfigDetails(id);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<Long> getAllMappedProgBatchSeatTypeIds(Long paymentPlanId) {
		return paymentPlanAcadLocationDAO.getAllMappedProgBatchSeatTypeIds(paymentPlanId);
	}

}
