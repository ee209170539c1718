package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.BillStatus;
import in.oblaro.academia.common.enumeration.PeriodEnrollmentStatus;
import in.oblaro.academia.common.enumeration.PromotionEnrollmentStatus;
import in.oblaro.academia.common.wsentity.NominateStudentModel;
import in.oblaro.academia.common.wsentity.WSFeePlanRuleStage;
import in.oblaro.academia.common.wsentity.WSTermWiseRegistrationRules;
import in.oblaro.academia.server.dao.PaymentTermDAO;
import in.oblaro.academia.server.dao.ProgramBatchPeriodConfigurationDAO;
import in.oblaro.academia.server.dao.ProgramBatchStudentDAO;
import in.oblaro.academia.server.dao.impl.RegistrationTermSetupDetailDAOImpl;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.BillHeader;
import in.oblaro.academia.server.entity.PaymentTerm;
import in.oblaro.academia.server.entity.ProgramBatchPeriodConfiguration;
import in.oblaro.academia.server.entity.ProgramBatchStudent;
import in.oblaro.academia.server.entity.Student;
import in.oblaro.academia.server.entity.StudentPeriodEnrollment;
import in.oblaro.academia.server.entity.User;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.StudentDetailModel;
import in.oblaro.academia.server.service.BillHeaderService;
import in.oblaro.academia.server.service.FeePlanRuleStageService;
import in.oblaro.academia.server.service.OrganizationService;
import in.oblaro.academia.server.service.ProgramBatchPeriodConfigurationService;
import in.oblaro.academia.server.service.ProgramBatchStudentService;
import in.oblaro.academia.server.service.StudentPeriodEnrollmentService;
import in.oblaro.academia.server.service.UserTriggeredEventProcessorService;
import in.oblaro.academia.server.util.DAOUtil;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("programBatchStudentService")
public class ProgramBatchStudentServiceImpl extends GenericServiceImpl<ProgramBatchStudent> implements ProgramBatchStudentService {


	@Autowired
	@Qualifier("programBatchStudentDAO")
	private ProgramBatchStudentDAO programBatchStudentDAO;

	@Autowired
	private AcademiaHelper academiaHelper;

	@Autowired
	private ProgramBatchPeriodConfigurationService programBatchPeriodConfigurationService;

	@Autowired
	private BillHeaderService billHeaderService;

	@Autowired
	private StudentPeriodEnrollmentService studentPeriodEnrollmentService;
	
	@Autowired
	private ProgramBatchPeriodConfigurationDAO programBatchPeriodConfigurationDAO;
	
	@Autowired
	private UserTriggeredEventProcessorService userTriggeredEventProcessorService;
	
	@Autowired
	private FeePlanRuleStageService feePlanRuleStageService;
	
	@Autowired
	RegistrationTermSetupDetailDAOImpl registrationTermSetupDetailDAO;
	
	@Autowired
	private PaymentTermDAO paymentTermDAO;
	
	@Autowired
	private OrganizationService organizationService;


	/**
	 * Moves the listed program batch students to the given status, sets their payment term and
	 * approval or request dates, and fires the registration events. For portals 3 and 7 it also
	 * creates period enrollments for the student's other periods in the same year. It then links
	 * late-admission bills and, unless switched off, raises the period enrollment event.
	 * Everything runs in one transaction.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public String approveOrEnrollProgramBatchStudents(String programBatchStudentIds, String status, Long periodId, Long studentId, Long portalId, Long paymentTermId, Long admissionId, String isPeriodEnrollmentEventTrigger, Boolean isResponsivePortal) {
		Set<Long> pbsIds = new HashSet<Long>();
		List<Long> pBSIds = Arrays.asList(DAOUtil.toLongArray(programBatchStudentIds));
		List<NameValueModel> defaultPaymentTermList = new ArrayList<>();
		Boolean isPeriodEnrollmentEventTriggerFlag = Boolean.TRUE;
		if(StringUtils.isNotBlank(isPeriodEnrollmentEventTrigger)) {
			// Any casing of "NO" turns off the period enrollment event at the end. A null, blank
			// or any other value leaves it on.
			if(isPeriodEnrollmentEventTrigger.equals("NO") || isPeriodEnrollmentEventTrigger.equals("No") || isPeriodEnrollmentEventTrigger.equals("no") || isPeriodEnrollmentEventTrigger.equals("nO")) {
				isPeriodEnrollmentEventTriggerFlag = Boolean.FALSE;
			}
		}
		List<ProgramBatchStudent> programBatchStudents = programBatchStudentDAO.findAll(pBSIds);
		if(portalId != null && periodId != null) {
			// Only portals 3 and 7 create period enrollments here. Other portals, or a missing
			// period, go straight to the status update.
			if (portalId == 3L || portalId == 7L) {
				Map returnMap = programBatchPeriodConfigurationService.findPeriodYearAndSetupDetails(periodId);
				if (returnMap != null && !returnMap.isEmpty()) {
					Long batchId = (Long) returnMap.get("batchId");
					Long periodYearId = (Long) returnMap.get("periodYearId");
					Long registrationTermSetupDetailId = (Long) returnMap.get("registrationTermSetupDetailId");
					
					List<WSTermWiseRegistrationRules> termWiseRegistrationRules = registrationTermSetupDetailDAO.getTermWiseRegistrationRules(registrationTermSetupDetailId);
					// Year-wide enrollment applies only when some rule's text contains "Yearly
					// Registrations Applicable" and that rule is mandatory.
					boolean isyearlyFlag = termWiseRegistrationRules.stream().anyMatch(rule ->
					    rule.getRegistrationRule().contains("Yearly Registrations Applicable") && rule.getWhetherMandatory());


					Boolean whetherOptionalPeriod = (Boolean) (returnMap.get("whetherOptionalPeriod"));
					// Runs only when the period is explicitly not optional. A null flag skips the
					// year-wide enrollment as well.
					if(whetherOptionalPeriod != null && !whetherOptionalPeriod) {
						if (periodYearId != null && registrationTermSetupDetailId != null && isyearlyFlag) {
							List<Long> periodIds = programBatchPeriodConfigurationService.findIdsByPeriodYear(periodId, batchId, periodYearId, registrationTermSetupDetailId);
							// When no period matches the registration term setup detail, it
							// searches again without that filter.
							if (periodIds.isEmpty()) {
								periodIds = programBatchPeriodConfigurationService.findIdsByPeriodYear(periodId, batchId, periodYearId, null);
							}

							if (periodIds != null && !periodIds.isEmpty()) {
								// Periods the student already has an enrollment for are skipped,
								// so repeated calls never create duplicate enrollments.
								List<Long> requestedPeriodIds = studentPeriodEnrollmentService.findPeriodIdByAdmissionAndPeriod(null, studentId, periodIds);
								List<StudentPeriodEnrollment> studentPeriodEnrollmentList = new ArrayList(periodIds.size());
								for (Long id : periodIds) {
									if (!requestedPeriodIds.contains(id)) {
										StudentPeriodEnrollment studentPeriodEnrollment = new StudentPeriodEnrollment();
										Student student = new Student();
										student.setId(studentId);
										studentPeriodEnrollment.setStudent(student);

										ProgramBatchPeriodConfiguration period = new ProgramBatchPeriodConfiguration();
										period.setId(id);
										studentPeriodEnrollment.setPeriod(period);

										Admission admission1 = new Admission();
										admission1.setId(admissionId);
										studentPeriodEnrollment.setAdmission(admission1);

										if (paymentTermId != null) {
											PaymentTerm paymentTerm = new PaymentTerm();
											paymentTerm.setId(paymentTermId);

											// On the responsive portal, the payment term goes only
											// on periods in the same academic term as the
											// requested period. Other portals put it on every new
											// enrollment.
											if (isResponsivePortal && checkAcademicTermMatch(periodId, id)) {
												studentPeriodEnrollment.setPaymentTerm(paymentTerm);
											} else if (!isResponsivePortal) {
												studentPeriodEnrollment.setPaymentTerm(paymentTerm);
											}
										}
										// A case-insensitive "ENROLLED" starts the period as in
										// progress. Any other status records it as a request.
										studentPeriodEnrollment.setStatus(status.equalsIgnoreCase("ENROLLED") ? PeriodEnrollmentStatus.IN_PROGRESS : PeriodEnrollmentStatus.REQUEST_RECEIVED);
										studentPeriodEnrollmentList.add(studentPeriodEnrollment);
									}
								}
								if (!studentPeriodEnrollmentList.isEmpty()) {
									studentPeriodEnrollmentService.createAll(studentPeriodEnrollmentList);
								}
							}
						}
					}
				}
			}
		}
		
		// A null status leaves every record's promotion status null, so no dates are set and no
		// events fire for them.
		PromotionEnrollmentStatus enrollmentStatus = null;
		if (status != null) {
			enrollmentStatus = PromotionEnrollmentStatus.fromCodeName(status);
		}
		Long approvedById = academiaHelper.getUserIdFromTheSecurityContext();
		User approvedBy = new User();
		if (approvedById != null) {
			approvedBy.setId(approvedById);
		} else {
			// With no user in the security context, approval is recorded against user id 1.
			approvedBy.setId(1l);
		}

		for (ProgramBatchStudent programBatchStudent : programBatchStudents) {

			// Any earlier rejection is cleared, so a rejected record can be approved again.
			programBatchStudent.setPromotionEnrollmentStatus(enrollmentStatus);
			programBatchStudent.setRejectedBy(null);
			programBatchStudent.setRejectedDate(null);
			programBatchStudent.setRemark(null);
			defaultPaymentTermList = paymentTermDAO.findPaymentTermByPBSId(programBatchStudent.getId());
			
			// An explicit payment term wins. Otherwise the first default term found for the record
			// is used. If there is none, the record keeps its current term.
			if(paymentTermId != null) {
				PaymentTerm paymentTerm = new PaymentTerm();
				paymentTerm.setId(paymentTermId);
				programBatchStudent.setPaymentTerm(paymentTerm);
			}else if(defaultPaymentTermList != null && paymentTermId == null && !defaultPaymentTermList.isEmpty()) {
				PaymentTerm paymentTerm = new PaymentTerm();
				paymentTerm.setId(defaultPaymentTermList.get(0).getId());
				programBatchStudent.setPaymentTerm(paymentTerm);
			}

			if (PromotionEnrollmentStatus.REQUEST_RECEIVED.equals(enrollmentStatus)) {
				programBatchStudent.setRequestReceivedDate(new Date());
			} else if (PromotionEnrollmentStatus.ENROLLED.equals(enrollmentStatus)) {
				programBatchStudent.setRequestApprovedDate(new Date());
				programBatchStudent.setApprovedBy(approvedBy);
			}
			// The pre-authorization event gets the program batch student id. The confirmation
			// event below gets the admission id.
			if (enrollmentStatus != null && enrollmentStatus.equals(PromotionEnrollmentStatus.REQUEST_RECEIVED)) {
				Object[] contextData= {programBatchStudent.getId()};
				userTriggeredEventProcessorService.processEvent("REGISTRATION_PRE_AUTHORIZATION", contextData);
			}
			if (enrollmentStatus != null && enrollmentStatus.equals(PromotionEnrollmentStatus.ENROLLED)) {
				Object[] contextData= {programBatchStudent.getAdmission().getId()};
				userTriggeredEventProcessorService.processEvent("REGISTRATION_CONFIRMATION_ON_PERIOD_ENROLLMENT", contextData);
			}
		}

		// Status changes are saved before the bill pass. That pass reloads each record by id and
		// updates it again.
		programBatchStudentDAO.updateAll(programBatchStudents);
		
		if (programBatchStudents != null) {
			// Only records now enrolled feed the period enrollment event at the end.
			programBatchStudents.forEach((o) -> {
				if (o.getPromotionEnrollmentStatus() != null && o.getPromotionEnrollmentStatus().equals(PromotionEnrollmentStatus.ENROLLED)) {
					pbsIds.add(o.getId());
				}
			});
		}

		// Generate a late-admission bill when the student has no bill or only a cancelled one
		if(programBatchStudents != null && !programBatchStudents.isEmpty()) {
			programBatchStudents.forEach(pbs ->{
				// No bill is linked yet, so a late-admission bill may be attached.
				if(pbs.getBillHeader() == null) {
					List<WSFeePlanRuleStage> wSFeePlanRuleStage = new ArrayList<WSFeePlanRuleStage>();
					// A null organization flag counts as false. When the flag is true, rule stages
					// are looked up by seat configuration and period configuration; otherwise by
					// seat configuration only.
					Boolean mappingAtPeriodLevel = organizationService.findOrganization().getWhetherFeePlanMappingAtPeriodLevel() == null ? false
							: organizationService.findOrganization().getWhetherFeePlanMappingAtPeriodLevel();
					if(mappingAtPeriodLevel) {
						wSFeePlanRuleStage = feePlanRuleStageService.isLateAdmissionStudentByPBSCIdAndPBPCId(pbs.getProgramBatchSeatConfiguration().getId(),pbs.getProgramBatchPeriodConfiguration().getId());
					}else {
						wSFeePlanRuleStage = feePlanRuleStageService.isLateAdmissionStudent(pbs.getProgramBatchSeatConfiguration().getId());
					}
					// If several stages qualify, each links its bill in turn and the last update
					// stands.
					wSFeePlanRuleStage.stream().forEach(wsFeePlanRuleStage -> {
						// A bill is produced only when the stage allows late-admission bills and
						// the record is enrolled or has a request received.
						if(wsFeePlanRuleStage.getWhetherGeneratebillsForStdLateAdm() != null && wsFeePlanRuleStage.getWhetherGeneratebillsForStdLateAdm() && 
								pbs.getPromotionEnrollmentStatus() != null && (PromotionEnrollmentStatus.ENROLLED.equals(pbs.getPromotionEnrollmentStatus()) || PromotionEnrollmentStatus.REQUEST_RECEIVED.equals(pbs.getPromotionEnrollmentStatus()))){

							Long stdId = pbs.getAdmission().getStudent().getId();
							Long academicTermId =pbs.getProgramBatchPeriodConfiguration().getAcademicTerm().getId();
							// A bill already generated for this admission and academic term is
							// reused. A null or non-positive id counts as none, and a new bill is
							// created.
							Long existingBillId = programBatchStudentDAO.findWeatherProgramBillGeneratedForAcademicTerm(pbs.getAdmission().getId(),academicTermId);
							Long billId = existingBillId;
							if(billId == null || billId <= 0) { 
								billId = billHeaderService.CreateBillForLatePeriodErollment(pbs.getProgramBatchSeatConfiguration().getId(),stdId, wsFeePlanRuleStage.getFeePlanId(), new Date());
							}
							// Only a positive bill id is linked. It is set on a freshly loaded
							// copy of the record.
							if(billId != null && billId > 0) {
								BillHeader billHeader = new BillHeader();
								billHeader.setId(billId);
								ProgramBatchStudent programBatchStudent = programBatchStudentDAO.findById(pbs.getId());
								programBatchStudent.setBillHeader(billHeader);
								programBatchStudentDAO.update(programBatchStudent);
							}
						}
					});
				}
				if(pbs.getBillHeader() != null && pbs.getBillHeader().getId() != null) {
					BillHeader alreadyAvailableBillId = billHeaderService.findById(pbs.getBillHeader().getId());
					// A linked bill that was cancelled is handled like a missing one: a new or
					// reused bill replaces it. Bills in any other status stay as they are.
					if(alreadyAvailableBillId.getBillStatus().equals(BillStatus.CANCELLED)) {

						List<WSFeePlanRuleStage> wSFeePlanRuleStage = new ArrayList<WSFeePlanRuleStage>();
						Boolean mappingAtPeriodLevel = organizationService.findOrganization().getWhetherFeePlanMappingAtPeriodLevel() == null ? false
								: organizationService.findOrganization().getWhetherFeePlanMappingAtPeriodLevel();
						if(mappingAtPeriodLevel) {
							wSFeePlanRuleStage = feePlanRuleStageService.isLateAdmissionStudentByPBSCIdAndPBPCId(pbs.getProgramBatchSeatConfiguration().getId(),pbs.getProgramBatchPeriodConfiguration().getId());
						}else {
							wSFeePlanRuleStage = feePlanRuleStageService.isLateAdmissionStudent(pbs.getProgramBatchSeatConfiguration().getId());
						}
						wSFeePlanRuleStage.stream().forEach(wsFeePlanRuleStage -> {
							if(wsFeePlanRuleStage.getWhetherGeneratebillsForStdLateAdm() != null && wsFeePlanRuleStage.getWhetherGeneratebillsForStdLateAdm()
									&& pbs.getPromotionEnrollmentStatus() != null && (PromotionEnrollmentStatus.ENROLLED.equals(pbs.getPromotionEnrollmentStatus()) || PromotionEnrollmentStatus.REQUEST_RECEIVED.equals(pbs.getPromotionEnrollmentStatus()))){
								Long stdId = pbs.getAdmission().getStudent().getId();
								Long academicTermId =pbs.getProgramBatchPeriodConfiguration().getAcademicTerm().getId();
								Long existingBillId = programBatchStudentDAO.findWeatherProgramBillGeneratedForAcademicTerm(pbs.getAdmission().getId(),academicTermId);
								Long billId = existingBillId;
								if(billId == null || billId <= 0) { 
									billId = billHeaderService.CreateBillForLatePeriodErollment(pbs.getProgramBatchSeatConfiguration().getId(),stdId, wsFeePlanRuleStage.getFeePlanId(), new Date());
								}
								if(billId != null && billId > 0) {
									BillHeader billHeader = new BillHeader();
									billHeader.setId(billId);
									ProgramBatchStudent programBatchStudent = programBatchStudentDAO.findById(pbs.getId());
									programBatchStudent.setBillHeader(billHeader);
									programBatchStudentDAO.update(programBatchStudent);
								}
							}
						});
					}
				}
			});
		}
		
		// Needs at least one enrolled record and the event not switched off by "NO".
		if (pbsIds != null && !pbsIds.isEmpty() && isPeriodEnrollmentEventTriggerFlag) {
			findStudentPeriodEnrollment(null, pbsIds, "PERIOD_ENROLLMENT");
		}

		// The result carries no outcome. Failures surface only as exceptions, which roll back the
		// whole transaction.
		return "SUCCESS";
	}

	/**
	 * True when both periods have the same current academic term.
	 */
	private Boolean checkAcademicTermMatch(Long periodIdOne, Long periodIdTwo) {
		Long academicTermOne = programBatchPeriodConfigurationDAO.findCurrentAcademicTermByPeriodId(periodIdOne);
		Long academicTermTwo = programBatchPeriodConfigurationDAO.findCurrentAcademicTermByPeriodId(periodIdTwo);
		if(academicTermOne.equals(academicTermTwo)) {
			return true;
		}else {
			return false;
		}
	}
	
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<StudentDetailModel> getStudentProgramBatchSeatTypeOtherInfo(List<Long> programIds, List<Long> batchIds,
			List<Long> seatTypeIds,Long academyLocationId) {
		List<StudentDetailModel> studentDetailModels = new ArrayList<>();
		List<StudentDetailModel> programBatchStudents = programBatchStudentDAO
				.getStudentProgramBatchSeatTypeOtherInfo(programIds, batchIds, seatTypeIds,academyLocationId);
		StudentDetailModel studentDetailModel = null;
		int count = 1;
		for (StudentDetailModel programBatchStudent : programBatchStudents) {
			studentDetailModel = new StudentDetailModel();
			studentDetailModel.setCount(count++);
			if(programBatchStudent.getAdmission() != null) {
				// The name is set only when both parts exist. For example, code "A1" and print
				// name "B" give "A1/B".
				if(programBatchStudent.getAdmission().getStudent().getCode() != null && programBatchStudent.getAdmission().getStudent().getPrintName() != null) {
					studentDetailModel.setStudentName(programBatchStudent.getAdmission().getStudent().getCode() + "/" + programBatchStudent.getAdmission().getStudent().getPrintName());
				}
				// These checks pass the value through unchanged: a null stays null.
				studentDetailModel.setStudentCode((programBatchStudent.getAdmission().getStudent().getCode() != null) ? programBatchStudent.getAdmission().getStudent().getCode() : null);
				studentDetailModel.setFirstName((programBatchStudent.getAdmission().getStudent().getFirstName() != null) ? programBatchStudent.getAdmission().getStudent().getFirstName() : null);
				studentDetailModel.setLastName((programBatchStudent.getAdmission().getStudent().getLastName() != null) ? programBatchStudent.getAdmission().getStudent().getLastName() : null);
				studentDetailModel.setAdmissionDate(programBatchStudent.getAdmission().getAdmissionDate());
			}
			
			if(programBatchStudent.getBatch() != null && programBatchStudent.getBatch().getProgram() != null) {
				studentDetailModel.setProgramName((programBatchStudent.getBatch().getProgram().getProgramName() != null) ? programBatchStudent.getBatch().getProgram().getProgramName() : null);
			}
			
			if(programBatchStudent.getBatch() != null) {
				studentDetailModel.setBatchName((programBatchStudent.getBatch().getBatchName() != null) ? programBatchStudent.getBatch().getBatchName() : null);
			}

			if(programBatchStudent.getProgramBatchSeatConfiguration().getSeatType() != null) {
				studentDetailModel.setSeatName((programBatchStudent.getProgramBatchSeatConfiguration().getSeatType().getSeatName() != null) ? programBatchStudent.getProgramBatchSeatConfiguration().getSeatType().getSeatName() : null);
			}
			studentDetailModels.add(studentDetailModel);
		}
		return studentDetailModels;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public ProgramBatchStudent findCurrentRecordByAdmissionIdAndPeriodId(Long admissionId, Long periodId) {
		return programBatchStudentDAO.findCurrentRecordByAdmissionIdAndPeriodId(admissionId, periodId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<Map> getPlacementPeriodStudentList(Long academicTermId, Long intakeYearId,List<Long> academyLocationIds) {
		return programBatchStudentDAO.getPlacementPeriodStudentList(academicTermId, intakeYearId,academyLocationIds);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public ProgramBatchStudent findPBSByAdmPeriodId(Long admissionId, Long periodId) {
		return programBatchStudentDAO.findPBSByAdmPeriodId(admissionId, periodId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public NameValueModel findStudentCurrentProgramMarkGrade(String admissionCode, String studentName, Long programId,
			Long periodId,Long academyLocationId) {
		return programBatchStudentDAO.findStudentCurrentProgramMarkGrade(admissionCode, studentName, programId,periodId,academyLocationId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public NominateStudentModel findPeriodAcademicTermIdByBatchAdnAdmissionId(Long batchId, Long admissionId) {
		return programBatchStudentDAO.findPeriodAcademicTermIdByBatchAdnAdmissionId(batchId, admissionId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<ProgramBatchStudent> getStudentsByPeriodIdsAndAdmissionId(List<Long> periodIds, Long admissionId) {
		return programBatchStudentDAO.getStudentsByPeriodIdsAndAdmissionId(periodIds, admissionId);
	}

}
