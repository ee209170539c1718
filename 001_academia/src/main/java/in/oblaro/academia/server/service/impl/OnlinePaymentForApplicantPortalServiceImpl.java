/*
 * Records applicant-portal online payments and works out what an applicant owes for an
 * application. New records get the current time as their transaction date before the DAO stores
 * them. A later call sets the gateway transaction id and status on the stored row, found by id.
 * The amount lookup walks from the application to its first program's seat configuration, then to
 * that seat type's application fee plan, and sums the plan's fee heads.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.OnlinePaymentForApplicantPortalDAO;
import in.oblaro.academia.server.entity.Application;
import in.oblaro.academia.server.entity.ApplicationProgram;
import in.oblaro.academia.server.entity.FeePlan;
import in.oblaro.academia.server.entity.FeeStageHeadConfiguration;
import in.oblaro.academia.server.entity.OnlinePaymentForApplicantPortal;
import in.oblaro.academia.server.exception.ValidationException;
import in.oblaro.academia.server.service.ApplicationService;
import in.oblaro.academia.server.service.FeePlanService;
import in.oblaro.academia.server.service.FeeStageHeadConfigurationService;
import in.oblaro.academia.server.service.OnlinePaymentForApplicantPortalService;

import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("onlinePaymentForApplicantPortalService")
public class OnlinePaymentForApplicantPortalServiceImpl extends GenericServiceImpl<OnlinePaymentForApplicantPortal>
		implements OnlinePaymentForApplicantPortalService {

	@Autowired
	private ApplicationService applicationService;
	@Autowired
	private FeePlanService feePlanService;
	@Autowired
	private FeeStageHeadConfigurationService feeStageHeadConfigService;

	/**
	 * Serves both the explicit DAO calls here and, through getBaseDAO, the generic operations
	 * inherited from GenericServiceImpl.
	 */
	@Autowired
	@Qualifier("onlinePaymentForApplicantPortalDAO")
	OnlinePaymentForApplicantPortalDAO onlinePaymentForApplicantPortalDAO;

	OnlinePaymentForApplicantPortalServiceImpl() {
		super();

	}

	@Override
	public GenericDAO<OnlinePaymentForApplicantPortal, Long> getBaseDAO() {
		return this.onlinePaymentForApplicantPortalDAO;
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public Long create(OnlinePaymentForApplicantPortal onlinePaymentForApplicantPortal) throws ValidationException {
		// Any transaction date sent by the caller is overwritten, so the stored date is the server
		// time at creation.
		onlinePaymentForApplicantPortal.setTransactionDate(new Date());
		return this.onlinePaymentForApplicantPortalDAO.create(onlinePaymentForApplicantPortal);
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public Long updateTxnIdAndStatus(Long id, String txnId, String status) {

		// The row must already exist, and the returned id is the one passed in, read back from the
		// updated entity.
		OnlinePaymentForApplicantPortal onlinePaymentForApplicantPortal = this.onlinePaymentForApplicantPortalDAO
				.findById(id);
		onlinePaymentForApplicantPortal.setTxnid(txnId);
		onlinePaymentForApplicantPortal.setStatus(status);
		this.onlinePaymentForApplicantPortalDAO.update(onlinePaymentForApplicantPortal);

		return onlinePaymentForApplicantPortal.getId();
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public Double findApplicationAmountForApplicantPortal(Long applicationId) {
		Application application = this.applicationService.findApplicationById(applicationId);
		List<ApplicationProgram> programs = application.getApplicationPrograms();
		if (!programs.isEmpty()) {
			// Only the first program decides the fee; any further programs on the application are
			// not looked at.
			ApplicationProgram applicationProgram = programs.get(0);
			Long seatTypeId = applicationProgram.getProgramBatchSeatConfiguration().getId();
			FeePlan feePlan = this.feePlanService.findApplicationFeePlanByPBSTId(seatTypeId);
			// The sum starts at zero, so a missing fee plan or a plan with no fee heads leaves it
			// at 0.0; for heads of 500 and 250 the result is 750.0.
			Double amount = 0.0;
			if (feePlan != null) {
				List<FeeStageHeadConfiguration> feeHeads = this.feeStageHeadConfigService
						.findFeeHeadsByFeePlanId(feePlan.getId());
				for (FeeStageHeadConfiguration feeheads : feeHeads) {
					amount += feeheads.getFeeAmount();
				}
			}

			// A zero total is reported as null, the same as an application with no programs, so
			// callers get either a positive amount or null.
			if (amount > 0) {
				return amount;
			}
		}
		return null;
	}

}
