/*
 * Serves student KYS records. Lookups go straight to the DAO in read-only transactions.
 * updateLastSubmissionDate is the only writer here. It loads every KYS record for a program batch
 * period configuration and adjusts each record's status against that configuration's KYS end date
 * and the current time. It then stamps the end date as the record's last submission date and saves
 * the record, so a later run compares against the new date.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.KYSStatus;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.KYSDataDAO;
import in.oblaro.academia.server.entity.KYSData;
import in.oblaro.academia.server.entity.ProgramBatchPeriodConfiguration;
import in.oblaro.academia.server.service.KYSDataService;

import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("kysDataservice")
public class KYSDataServiceImpl extends GenericServiceImpl<KYSData> implements KYSDataService {

	/**
	 * Injected by the bean name given, and also returned by getBaseDAO for inherited CRUD.
	 */
	@Autowired
	@Qualifier("kYSDataDAO")
	private KYSDataDAO kysDataDAO;

	KYSDataServiceImpl() {
	}

	@Override
	public GenericDAO<KYSData, Long> getBaseDAO() {
		return kysDataDAO;
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<KYSData> findbyStudentIdAndStatus(Long studentId, List<KYSStatus> kysStatus, DataListCriteria datalistCriteria) {
	
		// kysStatus is a list, so one call can match several statuses; findTotalCount below takes
		// the same student and statuses for the matching total.
		return kysDataDAO.findbyStudentIdAndStatus(studentId, kysStatus, datalistCriteria);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public Long findTotalCount(Long studentId, List<KYSStatus> kysStatuses) {
		return kysDataDAO.findTotalCount(studentId, kysStatuses);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<KYSData> findByKYSEndDate(boolean withOutFileId) {
		// The boolean is passed through; its effect on the query lives in the DAO.
		return kysDataDAO.findByKYSEndDate(withOutFileId);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<KYSData> findByProgBatchPeriodConfig(Long progBatchPeriodConfigId) {
		return kysDataDAO.findByProgBatchPeriodConfig(progBatchPeriodConfigId);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public void updateLastSubmissionDate(ProgramBatchPeriodConfiguration programBatchPeriodConfiguration) {

		List<KYSData> kysData = kysDataDAO.findByProgBatchPeriodConfig(programBatchPeriodConfiguration.getId());
		// A null or empty result leaves every record untouched.
		if (kysData != null && kysData.size() > 0) {

			for (KYSData kysDataToUpdate : kysData) {
				// Extended means the new end date is strictly later than the record's stored last
				// submission date. Here only LATE_SUBMITTED records change; other statuses keep
				// their status.
				if(whetherKYSEndDateExtended(programBatchPeriodConfiguration,
 kysDataToUpdate)) {
					if (kysDataToUpdate.getStatus() == KYSStatus.LATE_SUBMITTED) {

					// The two comparisons together mean the submission date is on or before the
					// end date. Example: old end 10th, new end 20th, submitted 15th makes the
					// record SUBMITTED with zero overdue days.
					if (kysDataToUpdate.getSubmissionDate()
							.compareTo(programBatchPeriodConfiguration.getKysEndDate()) < 0
							|| kysDataToUpdate.getSubmissionDate()
									.compareTo(programBatchPeriodConfiguration.getKysEndDate()) == 0) {
						kysDataToUpdate.setStatus(KYSStatus.SUBMITTED);
						kysDataToUpdate.setDaysOverdue(0);
						}
					}
				} else if (kysDataToUpdate.getStatus() == KYSStatus.OVERDUE_SUBMISSION
						&& new Date().compareTo(programBatchPeriodConfiguration.getKysEndDate()) < 0){
					// Reached when the end date is not later than the stored date, the record is
					// OVERDUE_SUBMISSION, and now is still before the end date; it is returned to
					// PENDING.
					kysDataToUpdate.setStatus(KYSStatus.PENDING);
				} else if (programBatchPeriodConfiguration.getKysEndDate().compareTo(kysDataToUpdate.getLastSubmissionDate()) < 0 
						&& kysDataToUpdate.getStatus() == KYSStatus.PENDING
						&& new Date().compareTo(programBatchPeriodConfiguration.getKysEndDate()) > 0) {
					// The end date moved strictly earlier and has already passed for a PENDING
					// record. Example: stored date 20th, new end 10th, today 15th makes it
					// OVERDUE_SUBMISSION.
					kysDataToUpdate.setStatus(KYSStatus.OVERDUE_SUBMISSION);
					}
				// Runs for every record whichever branch was taken. Repeating the call with the
				// same end date finds nothing extended, since equal dates compare as zero.
				kysDataToUpdate.setLastSubmissionDate(programBatchPeriodConfiguration.getKysEndDate());
				kysDataDAO.update(kysDataToUpdate);
			}
		}
	}

	/**
	 * Returns true only for a strictly later end date; equal dates return false.
	 */
	private boolean whetherKYSEndDateExtended(ProgramBatchPeriodConfiguration programBatchPeriodConfiguration,
			KYSData kysDataToUpdate) {
		return programBatchPeriodConfiguration.getKysEndDate().compareTo(kysDataToUpdate.getLastSubmissionDate()) > 0;
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public KYSData findByKysId(Long kysId) {
		// Single record by KYS id, returned exactly as the DAO gives it.
		return kysDataDAO.findByKysId(kysId);
	}

}
