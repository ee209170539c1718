package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.AdmissionInactiveReason;
import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.enumeration.PromotionEnrollmentStatus;
import in.oblaro.academia.common.enumeration.StudentUnenrollmentReasonEnum;
import in.oblaro.academia.common.wsentity.ProgramTransferModel;
import in.oblaro.academia.common.wsentity.WSPeriodRegistrationDetail;
import in.oblaro.academia.common.wsentity.WSProgramBatchStudents;
import in.oblaro.academia.server.dao.DirectStudentTransferDAO;
import in.oblaro.academia.server.dao.ProgramBatchPeriodConfigurationDAO;
import in.oblaro.academia.server.dao.ProgramBatchSeatConfigurationDAO;
import in.oblaro.academia.server.dao.ProgramBatchStudentDAO;
import in.oblaro.academia.server.dao.SectionDAO;
import in.oblaro.academia.server.dao.impl.RegistrationTermSetupDetailDAOImpl;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.Batch;
import in.oblaro.academia.server.entity.DirectStudentTransfer;
import in.oblaro.academia.server.entity.Program;
import in.oblaro.academia.server.entity.ProgramBatchPeriodConfiguration;
import in.oblaro.academia.server.entity.ProgramBatchSeatConfiguration;
import in.oblaro.academia.server.entity.ProgramBatchStudent;
import in.oblaro.academia.server.entity.RegistrationTermSetupDetail;
import in.oblaro.academia.server.entity.Section;
import in.oblaro.academia.server.entity.TermwiseCourseRegistration;
import in.oblaro.academia.server.entity.User;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.ProgramBatchPeriodStudentModel;
import in.oblaro.academia.server.service.AdmissionService;
import in.oblaro.academia.server.service.FeePlanPersonsCoveredService;
import in.oblaro.academia.server.service.ProgramBatchStudentService;
import in.oblaro.academia.server.service.StudentCourseEnrollmentService;
import in.oblaro.academia.server.service.StudentDiscountMasterService;
import in.oblaro.academia.server.util.DateUtil;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service(value = "programBatchStudentService")
public class ProgramBatchStudentServiceImpl extends GenericServiceImpl<ProgramBatchStudent> implements ProgramBatchStudentService {

	@Autowired
	@Qualifier(value="programBatchStudentDAO")
	private ProgramBatchStudentDAO programBatchStudentDAO;

	@Autowired
	private SectionDAO sectionDAO;

	@Autowired
	private AcademiaHelper academiaHelper;

	@Autowired
	private StudentCourseEnrollmentService studentCourseEnrollmentService;

	@Autowired
	private FeePlanPersonsCoveredService feePlanPersonsCoveredService;

	@Autowired
	private StudentDiscountMasterService studentDiscountMasterService;

	@Autowired
	private ProgramBatchSeatConfigurationDAO programBatchSeatConfigurationDAO;

	@Autowired
	private ProgramBatchPeriodConfigurationDAO programBatchPeriodConfigurationDAO;

	@Autowired
	private AdmissionService admissionService;

	@Autowired
	RegistrationTermSetupDetailDAOImpl registrationTermSetupDetailDAO;
	
	@Autowired
	DirectStudentTransferDAO directStudentTransferDAO;

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public NameValueModel findByBatchByAdmIdAndProgId(Long studentId, Long programId, Long admissionId) {
		return programBatchStudentDAO.findByBatchByAdmIdAndProgId(studentId, programId, admissionId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<ProgramBatchPeriodStudentModel> getProgramBatchPeriodByStudentId(Long studentId,Boolean onlyCurrentRecords, Long academyLocationId,
			Long periodId, Long batchId) {
		List<ProgramBatchPeriodStudentModel> programBatchPeriodByStudentIdModels = programBatchStudentDAO.getProgramBatchPeriodByStudentId(studentId, onlyCurrentRecords, academyLocationId, periodId, batchId);
		// Only periods that require a registration process get the registration-ended flag. Others
		// keep whatever the DAO set.
		programBatchPeriodByStudentIdModels.forEach(programBatchPeriodByStudentIdModel -> {
			if(programBatchPeriodByStudentIdModel.getRegistrationProcessReq()!= null && programBatchPeriodByStudentIdModel.getRegistrationProcessReq()) {
				Set<TermwiseCourseRegistration> termWiseCourseRegistrations = null;
				Boolean isCourseRegistrationActive = false;
				String registrationTerm = "";
				String startDate = "";
				String endDate = "";
				RegistrationTermSetupDetail registrationTermSetupDetail = registrationTermSetupDetailDAO.findById(programBatchPeriodByStudentIdModel.getRegistrationTermSetupDetailId());
				termWiseCourseRegistrations = registrationTermSetupDetail.getTermwiseCourseRegistrations();
				// Registration counts as open if any window strictly contains the current time.
				// Windows missing either end are skipped. An empty set leaves the flag meaning
				// "ended".
				for(TermwiseCourseRegistration termwiseCourseRegistration : termWiseCourseRegistrations) {
					Date today = new Date();
					if(termwiseCourseRegistration.getStudentStartDateTime() != null && termwiseCourseRegistration.getStudentEndDateTime() != null) {
						isCourseRegistrationActive = today.after(termwiseCourseRegistration.getStudentStartDateTime()) && today.before(termwiseCourseRegistration.getStudentEndDateTime());
					}
					// Stop at the first open window, so a later closed window cannot reset the
					// result.
					if(isCourseRegistrationActive)
						break;
				}
				programBatchPeriodByStudentIdModel.setIsRegistrationEnds(!isCourseRegistrationActive);
			}
		});
		return programBatchPeriodByStudentIdModels;
	}
	
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<AcademyLocation> findAcademyLocationsByAdmissionId(List<Long> admissionIdList, Long studentId) {
		return programBatchStudentDAO.findAcademyLocationsByAdmissionId(admissionIdList,studentId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<WSProgramBatchStudents> getStudentAllAcademicDetails(Long academyLocationId, Long studentId, Long admissionId) {
		return programBatchStudentDAO.getStudentAllAcademicDetails(academyLocationId,studentId,admissionId);

	}

	/**
	 * Moves a student to the target program, batch and period in one write transaction. It closes
	 * the old program-batch-student row, retires the old admission, creates a new admission and
	 * rows for the selected and all earlier periods, and logs a transfer record. It returns the
	 * key "pbsIds" holding every touched row id, with the old row first, and the key
	 * "admissionIds" holding the old and new admission ids.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public Map<String,Set<Long>> studentProgramBatchDirectTransfer(WSProgramBatchStudents wsProgramBatchStudent, WSProgramBatchStudents oldProgramBatchStudent) {
		Map<String,Set<Long>> retrunMap = new HashMap<String, Set<Long>>();
		Set<Long> pbsIds = new LinkedHashSet<Long>();
		Set<Long> admissionIds = new LinkedHashSet<Long>();
		
		DirectStudentTransfer directStudentTransfer = new DirectStudentTransfer();
		Program toProgram = new Program();
		toProgram.setId(wsProgramBatchStudent.getProgramId());
		AcademyLocation toAcademyLocation = new AcademyLocation();
		toAcademyLocation.setId(wsProgramBatchStudent.getAcademyLocationId());
		Batch toBatch = new Batch();
		toBatch.setId(wsProgramBatchStudent.getBatchId());
		directStudentTransfer.setToProgram(toProgram);
		directStudentTransfer.setToAcademyLocation(toAcademyLocation);
		directStudentTransfer.setToBatch(toBatch);
		
		ProgramTransferModel model = new ProgramTransferModel();
		model.setWhetherRetainAcademiaData(wsProgramBatchStudent.getIsRetainAcademiaData());
		model.setWhetherRetainExaminationData(wsProgramBatchStudent.getIsRetainExaminationData());
		model.setCourseEnrollmentStatus(wsProgramBatchStudent.getCourseEnrollmentStatus());
		// Course enrollments under the old admission are removed first. The retain flags in the
		// model decide what academic and exam data survive.
		this.studentCourseEnrollmentService.unEnrollStudentForDirectTransfer(oldProgramBatchStudent.getAdmissionId(), 
				oldProgramBatchStudent.getStudentId(), StudentUnenrollmentReasonEnum.PROGRAM_TRANSFER.getCodeName(),
				model);
		
		// The old row is closed as a completed, non-current period, stamped with today's exit
		// date. Its seat configuration is kept as the transfer's source.
		ProgramBatchStudent programBatchStudent = this.programBatchStudentDAO.findByStudentProgramBatch(oldProgramBatchStudent.getStudentId(), 
				oldProgramBatchStudent.getProgramId(), oldProgramBatchStudent.getBatchId(), oldProgramBatchStudent.getAdmissionId());
		directStudentTransfer.setFromProgramBatchSeatConfiguration(programBatchStudent.getProgramBatchSeatConfiguration());
		programBatchStudent.setExitDate(new Date());
		programBatchStudent.setIsCurrentPeriod(false);
		programBatchStudent.setIsCurrentSection(false);
		programBatchStudent.setIsPeriodCompleted(true);
		// The refund flag is overwritten only when the request supplies one.
		Optional.ofNullable(wsProgramBatchStudent.getRefundRuleApplicable()).ifPresent(programBatchStudent::setRefundRuleApplicable);
		this.programBatchStudentDAO.update(programBatchStudent);
		pbsIds.add(programBatchStudent.getId());
		
		// Fee plan coverage and discounts are tied to the student, not the admission, so they are
		// cleared by student id.
		this.feePlanPersonsCoveredService.deleteByStudentId(oldProgramBatchStudent.getStudentId());
		this.studentDiscountMasterService.deactivateByStudentId(oldProgramBatchStudent.getStudentId());
		
		List<ProgramBatchSeatConfiguration> seatConfigurations = programBatchSeatConfigurationDAO.findAllSeatTypeByBatchId(wsProgramBatchStudent.getBatchId());
		if (seatConfigurations == null) {
			throw new AcademiaApplicationException("MISSING_SEAT_CONFIG", ErrorCodeEnum.VALIDATION_EXCEPTION);
		}

		ProgramBatchSeatConfiguration studentSeatConfiguration = null;
		// The seat configuration is picked by matching the requested seat type id within the
		// target batch. The first match wins.
		for (ProgramBatchSeatConfiguration seatConfiguration : seatConfigurations) {
			if(seatConfiguration.getSeatType().getId().equals(wsProgramBatchStudent.getProgBatchSeatTypeId())) {
				studentSeatConfiguration = seatConfiguration;
				break;
			}
		}

		ProgramBatchPeriodConfiguration programBatchPeriodConfig = programBatchPeriodConfigurationDAO.findById(wsProgramBatchStudent.getPeriodId());
		if (programBatchPeriodConfig == null) {
			throw new AcademiaApplicationException("NO_CURRENT_PERIOD_IN_BATCH", ErrorCodeEnum.VALIDATION_EXCEPTION);
		}
		
		/*
		 * Inactive old program admission
		 * */
		Admission fromProgramAdmission = this.admissionService.findActiveAdmissionByStudentAndProgAndAdmissionId(oldProgramBatchStudent.getStudentId(),
				oldProgramBatchStudent.getProgramId(), oldProgramBatchStudent.getAdmissionId());
		// The old admission is deactivated here, before the new one is promoted.
		if(fromProgramAdmission != null) {
			fromProgramAdmission.setActiveStatus(false);
			fromProgramAdmission.setInactiveReasonCode(AdmissionInactiveReason.TRANSFER);
			admissionService.update(fromProgramAdmission);
		}
		
		// periods of the new batch before the selected period
		List<ProgramBatchPeriodConfiguration> previosPeriods = this.programBatchPeriodConfigurationDAO
				.getAllPeriodsBeforCurrentPeriod(wsProgramBatchStudent.getBatchId(), programBatchPeriodConfig.getProgramPeriodSeq());

		/*
		 * Create student admission to new program
		 * */
		Admission admission = this.admissionService.promoteAdmission(oldProgramBatchStudent.getStudentId(), 
				studentSeatConfiguration.getId(), programBatchPeriodConfig.getId(), null);
		// get Section for current period and create program batch student
		List<Long> lstOfPeriodId = null;
		// The selected period goes last, after the earlier periods. For example, if periods 1 and
		// 2 come before selected period 3, the section lookup covers all three.
		if (previosPeriods != null && !previosPeriods.isEmpty()) {
			lstOfPeriodId = previosPeriods.stream().map(ProgramBatchPeriodConfiguration::getId).collect(Collectors.toList());
			lstOfPeriodId.add(programBatchPeriodConfig.getId());
		} else {
			lstOfPeriodId = new ArrayList<Long>();
			lstOfPeriodId.add(programBatchPeriodConfig.getId());
		}

		List<Section> sectionLst = null;
		Map<Long, List<Section>> mapOfPeriodAndSection = null;
		if (lstOfPeriodId != null && !lstOfPeriodId.isEmpty()) {
			sectionLst = sectionDAO.findAllPBSSectionsByPeriodId(lstOfPeriodId);
			mapOfPeriodAndSection = createMapOfSection(sectionLst);
		} 

		List<ProgramBatchStudent> pbsList = new ArrayList<>();
		User user = new User();
		Boolean promotionEnrollmentStatusSet = Boolean.FALSE;

		// A registration detail for the selected period means the new row must wait for enrollment
		// (PENDING). Without one, the new row is enrolled and approved right away.
		if (programBatchPeriodConfig != null) {
			WSPeriodRegistrationDetail wsPeriodRegistrationDetail = programBatchPeriodConfigurationDAO
					.findRegistrationDetail(programBatchPeriodConfig.getId());
			if (wsPeriodRegistrationDetail != null) {
				promotionEnrollmentStatusSet = Boolean.TRUE;
			}
		}
		List<Section> section = null;
		// An explicit section id from the request wins. Otherwise the selected period's sections
		// are used.
		if (wsProgramBatchStudent.getSectionId() != null) {
			section = sectionDAO.findByIds(Arrays.asList(wsProgramBatchStudent.getSectionId()));
		}
		if (section == null) {
			section = mapOfPeriodAndSection != null ? mapOfPeriodAndSection.get(programBatchPeriodConfig.getId()) : null;
			// When the period has several sections, keep only the student's old section. This
			// edits the list inside the map. If the old section is not among them, the list ends
			// up empty and the new row gets no section.
			if (programBatchStudent.getSection() != null && section != null && !section.isEmpty() && section.size() > 1) {
				section.removeIf(sec -> !sec.getId().equals(programBatchStudent.getSection().getId()));

			}
		}
		
		// Capacity is checked only against the section that will be assigned, which is the first
		// one. A null maxCapacity means no limit. With a maxCapacity of 40 and 40 already
		// enrolled, the transfer is refused.
		if(section != null && !section.isEmpty()) {
			Integer enrolledStudentCount = this.programBatchStudentDAO.studentEnrollementCount(section.get(0).getId(), wsProgramBatchStudent.getPeriodId());

			if (section != null && section.get(0).getMaxCapacity() != null && section.get(0).getMaxCapacity() <= enrolledStudentCount) {
				throw new AcademiaApplicationException("CAN_NOT_COMPLETE_TRANSFER_AS_SELECTED_SECTION_CAPACITY_IS_FULL",
						ErrorCodeEnum.VALIDATION_EXCEPTION);
			}
		}
		
		ProgramBatchStudent programBatchStudentNew = new ProgramBatchStudent();
		programBatchStudentNew.setAdmission(admission);
		programBatchStudentNew.setSection(section != null && section.size() > 0 ? section.get(0) : null);
		programBatchStudentNew.setProgramBatchPeriodConfiguration(programBatchPeriodConfig);
		programBatchStudentNew.setProgramBatchSeatConfiguration(studentSeatConfiguration);
		directStudentTransfer.setToProgramBatchSeatConfiguration(studentSeatConfiguration);
		Batch batch = new Batch();
		batch.setId(wsProgramBatchStudent.getBatchId());
		programBatchStudentNew.setBatch(batch);
		programBatchStudentNew.setEntryDate(new Date());
		programBatchStudentNew.setIsCurrentPeriod(true);
		programBatchStudentNew.setIsCurrentSection(true);
		programBatchStudentNew.setIsPeriodCompleted(false);
		Long userId = academiaHelper.getUserIdFromTheSecurityContext();

		if (promotionEnrollmentStatusSet) {
			programBatchStudent.setPromotionEnrollmentStatus(PromotionEnrollmentStatus.ENROLLED);
			user.setId(1L);
		} else {
			programBatchStudent.setPromotionEnrollmentStatus(PromotionEnrollmentStatus.PENDING);

		}
		if (promotionEnrollmentStatusSet) {
			programBatchStudentNew.setPromotionEnrollmentStatus(PromotionEnrollmentStatus.PENDING);
			pbsList.add(programBatchStudentNew);
		} else {
			// The approver is the current security-context user, falling back to user id 1 when
			// none is set.
			if (userId != null) {
				user = new User();
				user.setId(userId);
			} else {
				user = new User();
				user.setId(1L);
			}

			programBatchStudentNew.setPromotionEnrollmentStatus(PromotionEnrollmentStatus.ENROLLED);
			programBatchStudentNew.setRequestApprovedDate(new Date());
			programBatchStudentNew.setApprovedBy(user);
			pbsList.add(programBatchStudentNew);
		}

		// Every earlier period of the new batch gets a row that is already completed and enrolled,
		// with entry and exit both set to today. This keeps the period history continuous for the
		// transferred student.
		if (previosPeriods != null && !previosPeriods.isEmpty()) {

			for (ProgramBatchPeriodConfiguration period : previosPeriods) {
				ProgramBatchStudent programBatchStudent2 = new ProgramBatchStudent();

				List<Section> section2 = mapOfPeriodAndSection != null ? mapOfPeriodAndSection.get(period.getId()) : null;

				programBatchStudent2.setAdmission(admission);
				// Earlier periods take their first section, or none if the period has no sections.
				programBatchStudent2.setSection(section2 != null && section2.size() > 0 ? section2.get(0) : null);
				programBatchStudent2.setProgramBatchPeriodConfiguration(period);
				programBatchStudent2.setProgramBatchSeatConfiguration(studentSeatConfiguration);
				Batch batch2 = new Batch();
				batch2.setId(wsProgramBatchStudent.getBatchId());;
				programBatchStudent2.setBatch(batch2);
				programBatchStudent2.setEntryDate(new Date());
				programBatchStudent2.setExitDate(new Date());
				programBatchStudent2.setIsCurrentPeriod(false);
				programBatchStudent2.setIsCurrentSection(false);
				programBatchStudent2.setIsPeriodCompleted(true);
				User user2 = new User();
				if (userId != null) {
					user2.setId(userId);
				} else {
					user2.setId(1L);
				}
				programBatchStudent2.setApprovedBy(user2);
				programBatchStudent2.setPromotionEnrollmentStatus(PromotionEnrollmentStatus.ENROLLED);
				programBatchStudent2.setRequestApprovedDate(new Date());
				pbsList.add(programBatchStudent2);

			}

		}

		// Ids are read only after createAll, since the rows have none before they are persisted.
		if (pbsList != null && !pbsList.isEmpty()) {
			this.programBatchStudentDAO.createAll(pbsList);
			for(ProgramBatchStudent progBatchStudent : pbsList)
			pbsIds.add(progBatchStudent.getId());
		}
		directStudentTransfer.setIsCalculateSeparateCGPAndSGPA(wsProgramBatchStudent.getIsCalculateSeparateCGPAndSGPA());
		// The transfer record and the admission ids are produced only when an active old admission
		// was found. Otherwise "admissionIds" comes back empty.
		if(fromProgramAdmission != null) {
			directStudentTransfer.setFromAcademyLocation(fromProgramAdmission.getAcademyLocation());
			directStudentTransfer.setFromProgram(fromProgramAdmission.getProgram());
			directStudentTransfer.setFromBatch(fromProgramAdmission.getBatch());
			directStudentTransfer.setAdmission(fromProgramAdmission);
			fromProgramAdmission.setActiveStatus(false);
			/*
			 * Program transfer
			 */
			if(!wsProgramBatchStudent.getProgramId().equals(fromProgramAdmission.getProgram().getId())) {
				fromProgramAdmission.setInactiveReasonCode(AdmissionInactiveReason.PROGRAM_TRANSFER);
				directStudentTransfer.setInactiveReasonCode(AdmissionInactiveReason.PROGRAM_TRANSFER);
			} else if(wsProgramBatchStudent.getProgramId().equals(fromProgramAdmission.getProgram().getId()) 
					&& !wsProgramBatchStudent.getBatchId().equals(fromProgramAdmission.getBatch().getId())) {
				fromProgramAdmission.setInactiveReasonCode(AdmissionInactiveReason.BATCH_TRANSFER);
				directStudentTransfer.setInactiveReasonCode(AdmissionInactiveReason.BATCH_TRANSFER);
			}else {
				fromProgramAdmission.setInactiveReasonCode(AdmissionInactiveReason.TRANSFER);
				directStudentTransfer.setInactiveReasonCode(AdmissionInactiveReason.TRANSFER);
			}
			directStudentTransfer.setIsRetainExaminationData(wsProgramBatchStudent.getIsRetainExaminationData());
			// The transfer date is stored without its time part.
			directStudentTransfer.setTransferDate(DateUtil.getDateWithOutTime(new Date()));
			this.directStudentTransferDAO.create(directStudentTransfer);
			admissionService.update(fromProgramAdmission);
			admissionIds.add(fromProgramAdmission.getId());
			admissionIds.add(admission.getId());
		}
		retrunMap.put("pbsIds", pbsIds);
		retrunMap.put("admissionIds", admissionIds);
		return retrunMap;
	}

	/**
	 * Groups sections by their period id for per-period lookup. Every section needs a period,
	 * because groupingBy rejects a null key.
	 */
	private Map<Long, List<Section>> createMapOfSection(List<Section> sectionLst) {
		return sectionLst.stream().collect(Collectors.groupingBy(section -> section.getPeriod().getId()));

	}
}
