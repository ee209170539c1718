package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.AdmissionInactiveReason;
import in.oblaro.academia.common.enumeration.PromotionStatus;
import in.oblaro.academia.common.enumeration.PromotionType;
import in.oblaro.academia.common.wsentity.ProgramBatchTermIds;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.dao.AdmissionDAO;
import in.oblaro.academia.server.dao.ProgramBatchPeriodConfigurationDAO;
import in.oblaro.academia.server.dao.ProgramBatchStudentDAO;
import in.oblaro.academia.server.dao.ProgressionStatusDAO;
import in.oblaro.academia.server.dao.PromotionDAO;
import in.oblaro.academia.server.dao.SectionDAO;
import in.oblaro.academia.server.dao.UserDAO;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.InternalResource;
import in.oblaro.academia.server.entity.ProgramBatchPeriodConfiguration;
import in.oblaro.academia.server.entity.ProgramBatchStudent;
import in.oblaro.academia.server.entity.ProgressionStatus;
import in.oblaro.academia.server.entity.Promotion;
import in.oblaro.academia.server.entity.Resource;
import in.oblaro.academia.server.entity.Section;
import in.oblaro.academia.server.entity.Staff;
import in.oblaro.academia.server.entity.User;
import in.oblaro.academia.server.model.AssessmentSchedulesModel;
import in.oblaro.academia.server.model.FeePlanMappingModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.PeriodMapCourseModel;
import in.oblaro.academia.server.model.ProgBatchPeriodModel;
import in.oblaro.academia.server.service.ProgramBatchPeriodConfigurationService;
import in.oblaro.academia.server.service.PromotionService;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Service for program batch periods. Most methods pass straight to the DAO, and the rest handle
 * default sections, retention promotions and exits from enrolment.
 */
@Service(value = "programBatchPeriodConfigurationService")
public class ProgramBatchPeriodConfigurationServiceImpl extends GenericServiceImpl<ProgramBatchPeriodConfiguration>
		implements ProgramBatchPeriodConfigurationService {

	@Autowired
	@Qualifier(value = "programBatchPeriodConfigurationDAO")
	private ProgramBatchPeriodConfigurationDAO programBatchPeriodConfigurationDAO;

	@Autowired
	private SectionDAO sectionDAO;

	@Autowired
	private ProgramBatchStudentDAO programBatchStudentDAO;

	@Autowired
	private PromotionDAO promotionDAO;

	@Autowired
	private UserDAO userDAO;

	@Autowired
    private AdmissionDAO admissionDAO;

	@Autowired
	private PromotionService promotionService;

	@Autowired
	private ProgressionStatusDAO progressionStatusDAO;

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public Boolean findIsEnrolledDirectly(Long periodId) {
		return programBatchPeriodConfigurationDAO.findIsEnrolledDirectly(periodId);
	}

	@Override
	@Transactional(readOnly = true)
	public Long periodByBatchId(Long batchId) {
		return programBatchPeriodConfigurationDAO.periodByBatchId(batchId);
	}
	
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public Map<Long, Long> periodByBatchIds(List<Long> batchIds) {
		return programBatchPeriodConfigurationDAO.periodByBatchIds(batchIds);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<FeePlanMappingModel> findAllPeriodsByALProgAndBatch(List<Long> pbscIds, List<Long> BatchIds,
			Long academicTermId, String qry) {
		return programBatchPeriodConfigurationDAO.findAllPeriodsByALProgAndBatch(pbscIds, BatchIds, academicTermId, qry);
	}

	/**
	 * Copies the enrolment fields one by one by reference. The id is not copied, so target keeps
	 * its own identity.
	 */
	public static void copyProgramBatchStudentFields(ProgramBatchStudent source, ProgramBatchStudent target) {
		target.setAdmission(source.getAdmission());
		target.setBatch(source.getBatch());
		target.setProgramBatchPeriodConfiguration(source.getProgramBatchPeriodConfiguration());
		target.setProgramBatchSeatConfiguration(source.getProgramBatchSeatConfiguration());
		target.setBillHeader(source.getBillHeader());
		target.setEntryDate(source.getEntryDate());
		target.setExitDate(source.getExitDate());
		target.setIsCurrentPeriod(source.getIsCurrentPeriod());
		target.setIsCurrentSection(source.getIsCurrentSection());
		target.setIsPeriodCompleted(source.getIsPeriodCompleted());
		target.setPaymentTerm(source.getPaymentTerm());
		target.setPromotionEnrollmentStatus(source.getPromotionEnrollmentStatus());
		target.setRequestApprovedDate(source.getRequestApprovedDate());
		target.setApprovedBy(source.getApprovedBy());
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public ProgramBatchPeriodConfiguration findPeriodByBatchIdAndPeriodName(Long batchId, String periodFromFS) {
		return programBatchPeriodConfigurationDAO.findPeriodByBatchIdAndPeriodName(batchId, periodFromFS);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<ProgBatchPeriodModel> getParamPeriodDeatils(Set<Long> batchIds, String periodName) {
		return programBatchPeriodConfigurationDAO.getParamPeriodDeatils(batchIds, periodName);
	}

	/**
	 * Reads the progression status from the promotion attached to the student's record with the
	 * largest pbsId, among records that have a section.
	 */
	public ProgressionStatus getProgressionStatusByPreviousPeriodId(Long admissionId) {
		// Retrieve PBS records for the given admission ID
		List<Map> pbsRecords = programBatchStudentDAO.findByAdmissionIdBatchIdPeriodId(admissionId, null, null);

		// If no records are found, return null immediately
		if (pbsRecords == null) {
			return null;
		}

		// Remove records where sectionId is null
		pbsRecords.removeIf(map -> map.get("sectionId") == null);

		// Find the maximum PBS ID among the filtered records
		Long maxId = pbsRecords.stream().map(m -> (Long) m.get("pbsId")).max(Long::compareTo).orElse(null);

		// Retrieve the promotion record using the maximum PBS ID
		Promotion promotionRecord = promotionDAO.findPrograssionStatusByPBSId(maxId, admissionId);

		// If a valid promotion record with a progression status is found, map it to
		// ProgressionStatus
		if (promotionRecord != null && promotionRecord.getProgressionStatus() != null) {
			// Only the code is taken from the stored progression status, and the id is set from
			// the promotion record.
			ProgressionStatus progressionStatus = new ProgressionStatus();
			progressionStatus.setId(promotionRecord.getId());
			progressionStatus.setCode(promotionRecord.getProgressionStatus().getCode());
			return progressionStatus;
		}

		// Return null if no valid progression status is found
		return null;
	}

	/**
	 * Records a progression status on the promotion for this record, then closes the record and
	 * deactivates the admission. If the status code is not found, nothing is changed: no promotion
	 * is written and the record stays open.
	 */
	public void updateOrCreatePromotionForRetaintion(ProgramBatchStudent currentRecord, String progressionStatus) {
		// Fetch existing promotion record based on the provided PBS ID
		Promotion promotion = promotionService.findRecordByPBSId(currentRecord.getId());

		// Retrieve the ProgressionStatus entity using the given progression status code
		ProgressionStatus progressionStatusId = progressionStatusDAO.findProgressionStatusId(progressionStatus);

		// Proceed only if a valid progression status is found
		if (progressionStatusId != null) {

			// A new promotion starts as PENDING and AUTOMATIC. An existing one keeps its status
			// and type, and only the progression status and approval date are replaced.
			if (promotion == null) {
				// If no existing promotion record is found, create a new one
				promotion = new Promotion();
				promotion.setProgressionStatus(progressionStatusId); // Set progression status
				promotion.setFromRecord(currentRecord); // Set the from record
				promotion.setStatus(PromotionStatus.PENDING); // Mark status as pending
				promotion.setPromotionType(PromotionType.AUTOMATIC); // Set promotion type to automatic
				promotion.setApprovalDate(new Date()); // Set approval date to the current date

				// Create the new promotion record in the database
				promotionService.create(promotion);
			} else {
				// If an existing record is found, just update the progression status and
				// approval date
				promotion.setProgressionStatus(progressionStatusId);
				promotion.setApprovalDate(new Date());

				// Update the existing promotion record in the database
				promotionService.update(promotion);
			}

			// Close the current record and deactivate the admission
			processExitAndDeactivation(currentRecord);
		}
	}

	/**
	 * Closes the student's enrolment record, then deactivates its admission. The user account is
	 * deactivated too when this was the student's only admission.
	 */
	public void processExitAndDeactivation(ProgramBatchStudent currentRecord) {
		// Set the exit date to the current date/time
		ProgramBatchStudent programBatchStudent = currentRecord;
		programBatchStudent.setExitDate(new Date());

		// Mark that the student is no longer in the current period
		programBatchStudent.setIsCurrentPeriod(Boolean.FALSE);

		// Mark that the student is no longer in the current section
		programBatchStudent.setIsCurrentSection(Boolean.FALSE);

		// Mark that the student has completed the period
		programBatchStudent.setIsPeriodCompleted(Boolean.TRUE);

		// Persist the updated student record
		programBatchStudentDAO.update(programBatchStudent);

		// Retrieve the admission record associated with the student
		Admission admission = admissionDAO.findById(currentRecord.getAdmission().getId());

		// Retrieve the student user associated with the admission record
		User student = userDAO.findById(admission.getStudent().getId());

		// Fetch all admission records associated with the student
		List<Admission> admissions = admissionDAO.findByStudentId(student.getId());

		// Mark the current admission as inactive
		admission.setActiveStatus(Boolean.FALSE);

		// Set the reason for inactivity as withdrawal from the program
		admission.setInactiveReasonCode(AdmissionInactiveReason.WITHDRAWN_FROM_PROGRAM);

		// Persist the updated admission record
		admissionDAO.update(admission);

		// If there is only one admission record, deactivate the student account as well
		if (admissions.size() == 1) {
			student.setStatus(false); // Mark student status as inactive
			userDAO.update(student); // Persist the updated student record
		}
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<PeriodMapCourseModel> findByIdsForPeriodMapping(List<Long> ids) {
		return programBatchPeriodConfigurationDAO.findByIdsForPeriodMapping(ids);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public ProgramBatchTermIds getDetailByCASProgCode(String casProgCode, Long alId) {
		return programBatchPeriodConfigurationDAO.getDetailByCASProgCode(casProgCode, alId);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public WSNameValue findRoomIdByPeriodId(Long id) {
		return programBatchPeriodConfigurationDAO.findRoomIdByPeriodId(id);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public WSNameValue findProgramCoordinatorByPeriodId(Long id) {
		return programBatchPeriodConfigurationDAO.findProgramCoordinatorByPeriodId(id);

	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public void createDefaultSectionForPeriod(ProgramBatchPeriodConfiguration programBatchPeriodConfiguration,
			Long savedPeriodId) {
		List<Section> sections = sectionDAO.findAllSectionsByPeriodId(savedPeriodId, "asc");
		// A default section is created only when the period has none yet, so calling this again
		// for the same period adds nothing.
		if (sections == null || sections.isEmpty()) {
			Section section = new Section();
			section.setPeriod(programBatchPeriodConfiguration);
			section.setSectionCode("Default");
			section.setAlternateName("Default");
			// The room and coordinator are attached by id only, on new placeholder objects, and
			// only when an id is present.
			Resource resource = programBatchPeriodConfiguration.getClassRoom();
			if (resource != null && resource.getId() != null) {
				InternalResource internalResource = new InternalResource();
				internalResource.setId(resource.getId());
				section.setClassRoom(internalResource);
			}
			WSNameValue wsNameValue = programBatchPeriodConfigurationDAO
					.findProgramCoordinatorByPeriodId(savedPeriodId);
			if (wsNameValue != null && wsNameValue.getId() != null) {
				Staff staff = new Staff();
				staff.setId(wsNameValue.getId());
				section.setClassTeacher(staff);
			}
			int batchCap = programBatchPeriodConfigurationDAO.findSeatCapacityByPeriodId(savedPeriodId);
			Long roomId = programBatchPeriodConfiguration.getClassRoom() != null
					? programBatchPeriodConfiguration.getClassRoom().getId()
					: null;
			// With no room id the room limit falls back to the batch capacity, so the minimum
			// below is just the batch capacity. With a batch of 40 and a room of 30 the section
			// gets 30.
			int resourceCap = roomId != null ? programBatchPeriodConfigurationDAO.findResourseCapacityByResourceId(roomId)
					.intValue() : batchCap;
			section.setMaxCapacity(Math.min(batchCap, resourceCap));
			sectionDAO.create(section);
		}
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public Map<Integer, NameValueModel> findPeriodSeqByBatchIdForDemotion(Long batchId) {
		List<NameValueModel> list = programBatchPeriodConfigurationDAO.findPeriodSeqByBatchIdForDemotion(batchId);
		// The LinkedHashMap keeps the DAO's row order. When two rows share a sequence, the later
		// row replaces the earlier one.
		Map<Integer, NameValueModel> periodSeqMap = list.stream()
				.collect(Collectors.toMap(NameValueModel::getSequence, Function.identity(), (oldValue, newValue) -> newValue, LinkedHashMap::new));
		return periodSeqMap;
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public List<AssessmentSchedulesModel> programBatchPeriodDetails(Long academicTermId, Long academyLocationId) {
		return programBatchPeriodConfigurationDAO.programBatchPeriodDetails(academicTermId, academyLocationId);
	}
	
	/**
	 * Builds one timestamp from the calendar day of enrollmentDate and the hour and minute of
	 * enrollmentTime. Seconds and milliseconds stay as they are in enrollmentDate. For example, a
	 * date at 00:00:15 and a time of 09:30 give 09:30:15 on that day. A null time gives hour and
	 * minute zero, and a null date gives null whatever the time is. Both parts are read in the
	 * default time zone.
	 */
	private Date buildEnrollmentDate(Date enrollmentDate, Date enrollmentTime) {
		if (enrollmentDate != null) {
			java.util.Calendar cal = java.util.Calendar.getInstance();
			int hours = 0, minutes = 0;
			if (enrollmentTime != null) {
				cal.setTime(enrollmentTime);
				hours = cal.get(java.util.Calendar.HOUR_OF_DAY);
				minutes = cal.get(java.util.Calendar.MINUTE);
			}
			// The date must be set after the time fields are read, because the same Calendar
			// instance is reused for both.
			cal.setTime(enrollmentDate);
			cal.set(java.util.Calendar.HOUR_OF_DAY, hours);
			cal.set(java.util.Calendar.MINUTE, minutes);
			return cal.getTime();
		}
		return null;
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public Long findCurrentAcademicTermByPeriodId(Long periodId) {
		return programBatchPeriodConfigurationDAO.findCurrentAcademicTermByPeriodId(periodId);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public Date[] findDatesByPeriodId(Long periodId) {
		return programBatchPeriodConfigurationDAO.findDatesByPeriodId(periodId);
	}

}
