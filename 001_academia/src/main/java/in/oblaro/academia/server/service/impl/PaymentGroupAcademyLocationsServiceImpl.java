/*
 * Manages the links between a payment group and a program batch's seat and period configurations.
 * Lookups forward to the mapping DAO in read-only transactions, while deletion runs in a
 * read-write transaction and checks downstream data first. It asks PaymentGroupService which fee
 * plans were generated for the group, finds their fee-plan location rows for the same seat
 * configuration, and refuses to delete when students have discounts or bills on those fee plans
 * for that seat and period. When no fee plan or no such row exists, the mapping is deleted
 * directly.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSPaymentGroupMappingGrid;
import in.oblaro.academia.server.dao.BillHeaderDAO;
import in.oblaro.academia.server.dao.FeePlanAcademyLocationDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.PaymentGroupAcademyLocationDAO;
import in.oblaro.academia.server.dao.StudentDiscountMasterDAO;
import in.oblaro.academia.server.entity.ApplicantStudentDiscountMaster;
import in.oblaro.academia.server.entity.BillHeader;
import in.oblaro.academia.server.entity.FeePlanAcademyLocation;
import in.oblaro.academia.server.entity.PaymentGroup;
import in.oblaro.academia.server.entity.PaymentGroupAcademyLocations;
import in.oblaro.academia.server.entity.ProgramBatchPeriodConfiguration;
import in.oblaro.academia.server.entity.ProgramBatchSeatConfiguration;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.service.PaymentGroupAcademyLocationsService;
import in.oblaro.academia.server.service.PaymentGroupService;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("paymentGroupAcademyLocationsService")
public class PaymentGroupAcademyLocationsServiceImpl extends GenericServiceImpl<PaymentGroupAcademyLocations>
		implements PaymentGroupAcademyLocationsService {

	@Autowired
	private PaymentGroupAcademyLocationDAO paymentGroupAcademyLocationDAO;

	@Autowired
	private PaymentGroupService paymentGroupService;

	@Autowired
	private FeePlanAcademyLocationDAO feePlanAcademyLocationDAO;

	@Autowired
	private StudentDiscountMasterDAO studentDiscountMasterDAO;

	@Autowired
	private BillHeaderDAO billHeaderDAO;

	@Override
	public GenericDAO<PaymentGroupAcademyLocations, Long> getBaseDAO() {
		return paymentGroupAcademyLocationDAO;
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<PaymentGroupAcademyLocations> findActiveByPeriodandBatches(List<Long> seatIds, List<Long> periodIds) {
		return paymentGroupAcademyLocationDAO.findActiveByPeriodandBatches(seatIds, periodIds);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<WSPaymentGroupMappingGrid> findByPaymentGroup(Long paymentGroupId, DataListCriteria dataListCriteria) {
		return paymentGroupAcademyLocationDAO.findByPaymentGroup(paymentGroupId, dataListCriteria);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<Map> findPaymentGroupProgBatchSeatConfigCountById(List<Long> paymentGroupIds) {
		return paymentGroupAcademyLocationDAO.findPaymentGroupProgBatchSeatConfigCountById(paymentGroupIds);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<PaymentGroupAcademyLocations> findByPaymentGroupId(Long paymentGroupId) {
		return paymentGroupAcademyLocationDAO.findByPaymentGroupId(paymentGroupId);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public PaymentGroupAcademyLocations findBySeatTypeConfigAndPeriodConfigIds(Long programBatchSeatConfigId,
			Long programBatchPeriodConfigId, Long paymentGroupId) {
		return paymentGroupAcademyLocationDAO.findBySeatTypeConfigAndPeriodConfigIds(programBatchSeatConfigId,
				programBatchPeriodConfigId, paymentGroupId);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public Long deletePaymentGroupAcadLocationById(Long id) {
		// The id must name an existing mapping, because its payment group, seat configuration and
		// period configuration are read straight away and all are used below.
		PaymentGroupAcademyLocations ppal = paymentGroupAcademyLocationDAO.findById(id);
		PaymentGroup pg = ppal.getPaymentGroup();
		ProgramBatchSeatConfiguration pbsc = ppal.getProgBatchSeatConfig();
		ProgramBatchPeriodConfiguration pbpc = ppal.getProgramBatchPeriodConfiguration();
		//Check weather any feeplan already generated for this payment group
		List<Long> generatedFeePlanIds = paymentGroupService.findWeatherFeePlanGeneratedForPaymentGroup(pg.getName());
		// Fetched before any branch with this mapping's id, the group id and the seat
		// configuration id; only whether it is null matters later, when deciding whether the
		// fee-plan location rows are deleted too.
		List<PaymentGroupAcademyLocations> OtherPGALByPaymentGroupIdAndPbscId = paymentGroupAcademyLocationDAO.findAllMappingsByPaymentGroupIdAndPbscId(id,pg.getId(),pbsc.getId());
		if (generatedFeePlanIds != null && !generatedFeePlanIds.isEmpty()) {
			// Narrows the generated fee plans to the rows tied to this mapping's seat
			// configuration; if there are none, the mapping is deleted without the discount and
			// bill checks.
			List<FeePlanAcademyLocation> fpals = feePlanAcademyLocationDAO.getFPALByFeePlanIdsAndPBST(generatedFeePlanIds,pbsc.getId());
			if (fpals != null && !fpals.isEmpty()) {
				// 1. Checking Discounts Configured
				List<Long> feePlanIds = fpals.stream().map(fpal -> fpal.getFeePlan().getId())
						.collect(Collectors.toList());
				// Discounts and bills are both matched on the fee plan ids together with this seat
				// and period configuration, so records under another period of the same seat do
				// not block the delete.
				List<ApplicantStudentDiscountMaster> ConfiguredDiscountsOnStudents = studentDiscountMasterDAO
						.findAllDiscountConfiguredByFeePlanAndPbscId(feePlanIds, pbsc.getId(), pbpc.getId());
				// 2. Checking Dues Generated
				List<BillHeader> bills = billHeaderDAO.findBillGeneratedByFeePlanIds(feePlanIds, pbsc.getId(),
						pbpc.getId());
				// Either a non-empty discount list or a non-empty bill list is enough to block
				// deletion; null results count as none.
				boolean hasDependencies = (ConfiguredDiscountsOnStudents != null
						&& !ConfiguredDiscountsOnStudents.isEmpty()) || (bills != null && !bills.isEmpty());
				if (!hasDependencies) {
					// Delete the fpals when no other mapping of this payment group exists
					if(OtherPGALByPaymentGroupIdAndPbscId == null) {
						if(fpals != null && !fpals.isEmpty()) {
							feePlanAcademyLocationDAO.deleteAllInstance(fpals);	
						}
					}
					if (ppal != null) {
						paymentGroupAcademyLocationDAO.delete(ppal);
					}
					return id;
				} else {
					// Nothing has been deleted when this is thrown, so the mapping and the
					// fee-plan rows stay as they were.
					throw new AcademiaApplicationException(
							"Record cannot be deleted as there are Discount Mapping Or Billing dependencies",
							ErrorCodeEnum.VALIDATION_EXCEPTION);
				}
			} else {

				// Fee plans exist for the group but none covers this seat configuration, so only
				// the mapping row is removed.
				paymentGroupAcademyLocationDAO.delete(ppal);
				return id;
			}
		} else {
			// No fee plan has been generated for the group (a blank group name, for example,
			// yields an empty list), so the mapping is deleted without further checks.
			paymentGroupAcademyLocationDAO.delete(ppal);
			return id;

		}
	}

}
