/*
 * Builds and stores an applicant's transfer-credit completion estimate for one program and batch.
 * The read path loads any saved record, the batch end date and the program duration. When credits
 * were exempted, it turns them into periods saved, shortens the duration by that amount and takes
 * an earlier period end date from the batch's period configuration. The write path updates the
 * record that matches the applicant, program and batch, or else maps the incoming object to a new
 * entity with Dozer. The private credit-to-period table is used only by the read path.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.wsentity.WSApplicantTransferCreditCompletion;
import in.oblaro.academia.server.dao.ApplicantTransferCreditCompletionDao;
import in.oblaro.academia.server.dao.BatchDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.ProgramBatchPeriodConfigurationDAO;
import in.oblaro.academia.server.dao.ProgramOtherDetailsDAO;
import in.oblaro.academia.server.entity.ApplicantTransferCreditCompletion;
import in.oblaro.academia.server.model.PeriodCreditDateModel;
import in.oblaro.academia.server.service.ApplicantTransferCreditCompletionService;

import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("applicantTransferCreditCompletionService")
public class ApplicantTransferCreditCompletionServiceImpl extends GenericServiceImpl<ApplicantTransferCreditCompletion> implements ApplicantTransferCreditCompletionService {

	/**
	 * Used only when saving a record that does not exist yet.
	 */
	@Autowired
	private DozerBeanMapper mapper;

	@Autowired
	private ApplicantTransferCreditCompletionDao applicantTransferCreditCompletionDao;

	@Autowired
	@Qualifier(value = "batchDAO")
	private BatchDAO batchDAO;

	@Autowired
	@Qualifier(value = "programBatchPeriodConfigurationDAO")
	private ProgramBatchPeriodConfigurationDAO programBatchPeriodConfigurationDAO;

	@Autowired
	private ProgramOtherDetailsDAO programOtherDetailsDAO;

	ApplicantTransferCreditCompletionServiceImpl() {
		super();
	}

	@Override
	public GenericDAO<ApplicantTransferCreditCompletion, Long> getBaseDAO() {
		return this.applicantTransferCreditCompletionDao;
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public WSApplicantTransferCreditCompletion getApplicantTransferCreditCompletion(Long applicantId, Long programId, Long batchId) {
		WSApplicantTransferCreditCompletion applicantTransferCreditCompletionModel = this.applicantTransferCreditCompletionDao.getApplicantTransferCreditCompletion(applicantId, programId, batchId);
		// The batch end date and program duration are loaded up front because several branches
		// below fall back on them.
		Date batchEndDate = this.batchDAO.findBatchEndDateByBatchId(batchId);
		Double programDuration = this.programOtherDetailsDAO.findProgramDurationByProgramId(programId);
		// With no saved record, a fresh object carries the batch end date and the full program
		// duration, and no exempted credit is applied.
		if (applicantTransferCreditCompletionModel == null) {
			applicantTransferCreditCompletionModel = new WSApplicantTransferCreditCompletion();
			applicantTransferCreditCompletionModel.setExpectedCompletionDate(batchEndDate);
			applicantTransferCreditCompletionModel.setProgramDuration(programDuration != null ? programDuration : null);
		} else {
			List<PeriodCreditDateModel> periodSeqAndPeriodEndDateLst = this.programBatchPeriodConfigurationDAO.getPeriodSeqAndPeriodEndDate(batchId);
			// Each key is a period's position halved: the first period is 0, the second 0.5 and
			// the third 1.0. A periods-saved value s therefore picks the period at position 2s in
			// the DAO's list order. Multiples of 0.5 are exact doubles, so the equality lookup
			// matches.
			LinkedHashMap<Double, Date> linkedHashMap = new LinkedHashMap<>();
			double countValue = 0;
			for (PeriodCreditDateModel model : periodSeqAndPeriodEndDateLst) {
				linkedHashMap.put(countValue, model.getProgramPeriodEnd());
				countValue += 0.5;

			}
			// A null exempted credit counts as no credit and saves nothing.
			double estimatedPeriodSaved = 0;
			if (applicantTransferCreditCompletionModel.getExemptedCredit() != null) {
				estimatedPeriodSaved = getEstimatedPeriodSaved(applicantTransferCreditCompletionModel.getExemptedCredit());
			}
			// Example: 130 credits gives 1.0, which selects the third period's end date. If no
			// entry has that key, get returns null and that null becomes the completion date.
			Date expectedCompletionDate = linkedHashMap.get(estimatedPeriodSaved);
			// Below 60 credits nothing is saved, so the batch end date and the full duration apply
			// and the map lookup result is ignored.
			if (estimatedPeriodSaved == 0) {
				applicantTransferCreditCompletionModel.setExpectedCompletionDate(batchEndDate);
				applicantTransferCreditCompletionModel.setProgramDuration(programDuration != null ? programDuration : null);
			} else {
				if (programDuration != null) {
					// Example: a duration of 3.0 with 1.5 saved gives 1.5. A duration of 2.0 with
					// 2.5 saved would give -0.5, which is clamped to 0.
					double updatedDuration = programDuration - estimatedPeriodSaved;
					updatedDuration = Math.max(updatedDuration, 0);
					applicantTransferCreditCompletionModel.setProgramDuration(updatedDuration);
					applicantTransferCreditCompletionModel.setExpectedCompletionDate(expectedCompletionDate);
				} else {
					// With no known duration, only the completion date moves and the duration
					// stays null.
					applicantTransferCreditCompletionModel.setExpectedCompletionDate(expectedCompletionDate);
					applicantTransferCreditCompletionModel.setProgramDuration(null);
				}
			}
		}
		return applicantTransferCreditCompletionModel;
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public Long saveApplicantTransferCreditCompletion(WSApplicantTransferCreditCompletion wsApplicantTransferCreditCompletion) {
		// A null input writes nothing and returns 0 in place of an id.
		if (wsApplicantTransferCreditCompletion == null) {
			return Long.valueOf(0);
		}
		// The existing row is found by the applicant, program and batch ids. Only duration,
		// exempted credit and completion date are copied onto it, so its other stored fields stay
		// unchanged.
		ApplicantTransferCreditCompletion applicantTransferCreditCompletionDetail = this.applicantTransferCreditCompletionDao.getApplicantTransferCreditCompletionDetail(wsApplicantTransferCreditCompletion.getApplicantId(),
			wsApplicantTransferCreditCompletion.getProgramId(), wsApplicantTransferCreditCompletion.getBatchId());
		if (applicantTransferCreditCompletionDetail != null) {
			applicantTransferCreditCompletionDetail.setProgramDuration(wsApplicantTransferCreditCompletion.getProgramDuration());
			applicantTransferCreditCompletionDetail.setExemptedCredit(wsApplicantTransferCreditCompletion.getExemptedCredit());
			applicantTransferCreditCompletionDetail.setExpectedCompletionDate(wsApplicantTransferCreditCompletion.getExpectedCompletionDate());
			ApplicantTransferCreditCompletion updatedRecord = this.applicantTransferCreditCompletionDao.update(applicantTransferCreditCompletionDetail);
			return updatedRecord.getId();
		} else {
			// Dozer copies the matching properties into a new entity, and the Long that create
			// returns is passed back as the id.
			ApplicantTransferCreditCompletion newRecord = this.mapper.map(wsApplicantTransferCreditCompletion, ApplicantTransferCreditCompletion.class);
			return this.applicantTransferCreditCompletionDao.create(newRecord);
		}
	}

	// every 60 exempted credits save half a unit of duration, up to 10
	private static double getEstimatedPeriodSaved(Float creditExempted) {
		// Each 60-credit band adds 0.5: for example 59 gives 0, 60 gives 0.5, 179.9 gives 1.0, and
		// 1200 or more is capped at 10. Negative values fall into the first band. Unboxing the
		// Float requires a non-null argument, which the read path checks before calling.
		double periodSaved = 0;
		if (creditExempted < 60) {
			periodSaved = 0;
		}
		else if (creditExempted < 120)
			periodSaved = 0.5;
		else if (creditExempted < 180)
			periodSaved = 1.0;
		else if (creditExempted < 240)
			periodSaved = 1.5;
		else if (creditExempted < 300)
			periodSaved = 2.0;
		else if (creditExempted < 360)
			periodSaved = 2.5;
		else if (creditExempted < 420)
			periodSaved = 3.0;
		else if (creditExempted < 480)
			periodSaved = 3.5;
		else if (creditExempted < 540)
			periodSaved = 4.0;
		else if (creditExempted < 600)
			periodSaved = 4.5;
		else if (creditExempted < 660)
			periodSaved = 5.0;
		else if (creditExempted < 720)
			periodSaved = 5.5;
		else if (creditExempted < 780)
			periodSaved = 6.0;
		else if (creditExempted < 840)
			periodSaved = 6.5;
		else if (creditExempted < 900)
			periodSaved = 7.0;
		else if (creditExempted < 960)
			periodSaved = 7.5;
		else if (creditExempted < 1020)
			periodSaved = 8.0;
		else if (creditExempted < 1080)
			periodSaved = 8.5;
		else if (creditExempted < 1140)
			periodSaved = 9.0;
		else if (creditExempted < 1200)
			periodSaved = 9.5;
		else
			periodSaved = 10.0;

		return periodSaved;
	}
}
