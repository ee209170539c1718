package in.oblaro.academia.server.service.impl;
import in.oblaro.academia.common.enumeration.BillStatus;
import in.oblaro.academia.common.enumeration.RaiseBillCategory;
import in.oblaro.academia.common.enumeration.TvetStatusEnum;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSStudentCourseEnrollments;
import in.oblaro.academia.server.dao.BillHeaderDAO;
import in.oblaro.academia.server.dao.CourseVariantDAO;
import in.oblaro.academia.server.dao.DropDownDAO;
import in.oblaro.academia.server.dao.FeeAdjustmentMasterDAO;
import in.oblaro.academia.server.dao.ProgramBatchCourseDetailsDAO;
import in.oblaro.academia.server.dao.StudentCourseEnrollmentChangesDAO;
import in.oblaro.academia.server.dao.StudentCourseEnrollmentDAO;
import in.oblaro.academia.server.dao.StudentCourseEnrollmentQueueDetailsEntryDAO;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.BillHeader;
import in.oblaro.academia.server.entity.DropDown;
import in.oblaro.academia.server.entity.StudentCourseEnrollment;
import in.oblaro.academia.server.entity.StudentCourseEnrollmentChanges;
import in.oblaro.academia.server.entity.StudentCourseEnrollmentQueueDetailsEntry;
import in.oblaro.academia.server.entity.User;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.CourseEnrollmentModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.AcademicTermService;
import in.oblaro.academia.server.service.BillFeePlanRuleStageService;
import in.oblaro.academia.server.service.BillHeaderService;
import in.oblaro.academia.server.service.CourseHomeWorkAssignmentService;
import in.oblaro.academia.server.service.DropDownService;
import in.oblaro.academia.server.service.ExaminationResultService;
import in.oblaro.academia.server.service.FeeAdjustmentMasterService;
import in.oblaro.academia.server.service.OrganizationService;
import in.oblaro.academia.server.service.StudentCourseAttendanceService;
import in.oblaro.academia.server.service.StudentCourseEnrollmentService;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("studentCourseEnrollmentService")
public class StudentCourseEnrollmentServiceImpl extends GenericServiceImpl<StudentCourseEnrollment> implements StudentCourseEnrollmentService {

	@Autowired
	@Qualifier("studentCourseEnrollmentDAO")
	private StudentCourseEnrollmentDAO studentCourseEnrollmentDAO;
		
	@Autowired 
	private CourseVariantDAO courseVariantDAO;
		
	@Autowired
	private ProgramBatchCourseDetailsDAO programBatchCourseDetailsDAO;

	@Autowired
	private BillHeaderService billHeaderService;
	
	@Autowired
	private AcademiaHelper academiaHelper;
	
	@Autowired
	private ExaminationResultService examinationResultService;
	
	@Autowired
	private StudentCourseAttendanceService studentCourseAttendanceService;
	
	@Autowired
	private CourseHomeWorkAssignmentService courseHomeWorkAssignmentService;
	
	@Autowired
	private FeeAdjustmentMasterDAO feeAdjustmentMasterDAO;
	
	@Autowired
	private BillHeaderDAO BillHeaderDao;
	
	@Autowired
	private OrganizationService organizationService;
	
	@Autowired
	private StudentCourseEnrollmentChangesDAO studentCourseEnrollmentChangesDAO;

	@Autowired
	private AcademicTermService academicTermService;
	
	@Value("${aws.sqs.secretKey}")
	private String awsSecretKey;
	
	@Value("${aws.sqs.secrePassword}")
	private String awsSecretPassword;
	
	@Autowired
	private BillFeePlanRuleStageService billFeePlanRuleStageService;
	
	@Autowired
	private DropDownService dropDownService;
	
	@Autowired
	@Qualifier("dropDownDAO")
	private DropDownDAO dropDownDAO;
	
	@Autowired
	private FeeAdjustmentMasterService  feeAdjustmentMasterService;
	
	@Autowired
	private StudentCourseEnrollmentQueueDetailsEntryDAO studentCourseEnrollmentQueueDetailsEntryDAO;
	
	/**
	 * De-enrolls each requested admission from its course variant. For each record it removes the
	 * waiting-queue entry, cancels the linked bill and its credit notes, and collects the ids to
	 * delete. Deletions, the change record, attendance, homework and examination clean-up run once
	 * after the loop, in one transaction. Always returns "SUCCESS". An empty list does nothing,
	 * because admissionIds stays empty.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public String deEnrollCourseRegistration(List<WSStudentCourseEnrollments> deEnrollments, Boolean status ,Boolean isUnEnrollDeEnroll,String eventTrigger) {

		WSNameValue cv = null;
		Set<Long> admissionIds = new HashSet<>();
		Set<Long> courseVariantIds = new HashSet<>();
		Set<Long> sceIds = new HashSet<>(0);
		List<Long> deEnrollmentList = new ArrayList<>(0);
		List<Long> progBatchCourseDetailList = new ArrayList<>(0);
		for (WSStudentCourseEnrollments wssce : deEnrollments) {
			admissionIds.add(wssce.getAdmissionId());
			courseVariantIds.add(wssce.getCourseVariantId());
			NameValueModel programBatchCourseDetail = programBatchCourseDetailsDAO
					.findEnrollmentForDeEnrollment(wssce.getAdmissionId(), wssce.getCourseVariantId(), wssce.getSectionId(), wssce.getProgramBatchPeriodConfigurationId());
			if (programBatchCourseDetail != null ) {
				// The enrollment id is passed as null, so the queue entry is matched by admission
				// and program batch course detail only.
				StudentCourseEnrollmentQueueDetailsEntry studentCourseEnrollmentQueueDetailsEntry = studentCourseEnrollmentQueueDetailsEntryDAO.findByProgBatchCourseIdAndSCEIDAndAdmissionId(wssce.getAdmissionId(), programBatchCourseDetail.getId(), null);
				if(studentCourseEnrollmentQueueDetailsEntry != null) {
					studentCourseEnrollmentQueueDetailsEntryDAO.delete(studentCourseEnrollmentQueueDetailsEntry);
				}
				// The detail ids are collected here and deleted in one call after the loop.
				progBatchCourseDetailList.add(programBatchCourseDetail.getId());
				
			}
				
			// The course variant lookup is cached across consecutive records and only re-fetched
			// when the variant id changes. Input grouped by variant saves queries. The fetched
			// value must be non-null for the comparison below.
			if (cv == null || cv.getId().longValue() != wssce.getCourseVariantId().longValue())
				cv = courseVariantDAO.findCourseAssignSectionTypeById(wssce.getCourseVariantId());
			if (cv.getValue().equalsIgnoreCase("coursesection")) {
				StudentCourseEnrollment sce = studentCourseEnrollmentDAO.findByAdmissionVariantSection(wssce.getAdmissionId(),wssce.getCourseVariantId(), wssce.getSectionId(),wssce.getProgramBatchPeriodConfigurationId());
				if (sce != null) {
					// Without a bill of its own, the enrollment falls back to the bill of the course header.
					if(sce.getBillHeader() == null) {
						sce.setBillHeader(sce.getCourseSetBill());
					}
					if(sce.getBillHeader() != null) {
						// A missing CLIENT_NAME entry, or one with a null value, sends non-prorata
						// bills to the final else branch.
						DropDown clientName = dropDownService.getValDetailByType("CLIENT_NAME");
						Boolean weatherCurrentAcademicTerm = academicTermService.findWeatherCurrentAcademicTermByPeriodId(wssce.getProgramBatchPeriodConfigurationId());
						Boolean whetherProrataBill = billHeaderService.whetherProrataBillById(sce.getBillHeader().getId());
						// A prorata bill is handled only here and never reaches the
						// client-specific branches. It is cancelled only when shouldIncludeBill
						// reports FALSE; otherwise it is left untouched.
						if(whetherProrataBill.equals(Boolean.TRUE)) {
							Boolean shouldInclude = billHeaderService.shouldIncludeBill(sce.getBillHeader());
							if(shouldInclude.equals(Boolean.FALSE)) {
								BillHeader billHeader = billHeaderService.findById(sce.getBillHeader().getId());
								// Bills that are already cancelled are skipped, so repeating a
								// de-enrollment does not touch settlements or credit notes again.
								if (!BillStatus.CANCELLED.equals(billHeader.getBillStatus())) {
									List<BillHeader> creditNotes = BillHeaderDao.findCreditNoteBybillId(billHeader.getId());
									// Prorata bills drop their settlements stage by stage, with
									// adjustment type "Bill", rather than through
									// deleteFeeAdjustmentDetailsNewMethod.
									List<WSNameValue> stageList = billFeePlanRuleStageService.findBillFeePlanRuleStageForDeEnroll(billHeader.getId());
									for (WSNameValue billFeePlanRuleStage : stageList) {
										feeAdjustmentMasterService.deleteBillSettlementByBillFeePlanRuleStageIdAndAdjustmentType(billHeader.getId(),"Bill",billFeePlanRuleStage.getId());
									}
									billHeader.setBillStatus(BillStatus.CANCELLED);
									billHeader.setCancellationNarration("Automatic Cancelled By System For De-Enrollment");
									List<Long> famIds = new ArrayList<>(0);
									// For each credit note of the bill: settlements tied to its
									// adjustment masters are removed, then a voucher is created,
									// then the note is marked cancelled with today's date and
									// saved.
									creditNotes.forEach(creditNote -> {
										List<Map> famForCreditNote=feeAdjustmentMasterDAO.findBillAdjustments(creditNote.getId());
										for(Map master:famForCreditNote) {
											famIds.add((Long)master.get("id"));
										}
										if(!famIds.isEmpty()) {											
											billHeaderService.deleteSettlementByAdjustmentMasterIdsForBillcancellation(famIds,creditNote.getId());
										} 
										 billHeaderService.createVoucherOnDeletionOfBillHeader(creditNote,"Automatic Cancelled By System For De-Enrollment");
										 creditNote.setBillStatus(BillStatus.CANCELLED);
										 creditNote.setCancellationNarration("Automatic Cancelled By System For De-Enrollment");
										 creditNote.setCancellationDate(new Date());
										 billHeaderService.update(creditNote);
									});							
									// The parent bill is saved only after all its credit notes are
									// processed, so its cancelled status lands in the same step as
									// theirs.
									billHeaderService.update(billHeader);
								}
							}
						}else if(clientName !=null && clientName.getValue()!=null && "Sunshine".equalsIgnoreCase(clientName.getValue().trim())) {
							// For this CLIENT_NAME value, a non-prorata bill is cancelled only
							// when the period belongs to the current academic term. A null answer
							// counts as not current.
							if(Boolean.TRUE.equals(weatherCurrentAcademicTerm)){
								BillHeader billHeader = billHeaderService.findById(sce.getBillHeader().getId());
								if (!BillStatus.CANCELLED.equals(billHeader.getBillStatus())) {
									List<BillHeader> creditNotes = BillHeaderDao.findCreditNoteBybillId(billHeader.getId());
									RaiseBillCategory raiseBillCategory = billHeader.getRaiseBillCategory();
							       	billHeaderService.deleteFeeAdjustmentDetailsNewMethod(billHeader.getId(),raiseBillCategory,null);
									billHeader.setBillStatus(BillStatus.CANCELLED);
									billHeader.setCancellationNarration("Automatic Cancelled By System For De-Enrollment");
									List<Long> famIds = new ArrayList<>(0);
									creditNotes.forEach(creditNote -> {
										List<Map> famForCreditNote=feeAdjustmentMasterDAO.findBillAdjustments(creditNote.getId());
										for(Map master:famForCreditNote) {
											famIds.add((Long)master.get("id"));
										}
										if(!famIds.isEmpty()) {											
											billHeaderService.deleteSettlementByAdjustmentMasterIdsForBillcancellation(famIds,creditNote.getId());
										} 
										 billHeaderService.createVoucherOnDeletionOfBillHeader(creditNote,"Automatic Cancelled By System For De-Enrollment");
										 creditNote.setBillStatus(BillStatus.CANCELLED);
										 creditNote.setCancellationNarration("Automatic Cancelled By System For De-Enrollment");
										 creditNote.setCancellationDate(new Date());
										 billHeaderService.update(creditNote);
									});
									// Associated credit notes are deleted outright only for
									// receivable bills, and only when the organisation's
									// discount-cancel setting is TRUE.
									if (billHeader.getRaiseBillCategory().equals(RaiseBillCategory.BILL_RECEIVABLE) && organizationService.findWhetherDiscountCancel() == Boolean.TRUE) {
										List<BillHeader> bills = billHeaderService.findCreditNoteAssociatedWithBill(billHeader);
										for (BillHeader b : bills) {
											billHeaderService.deleteBill(b,"Automatic Cancelled By System for De-Enrollment");
										}
									}
									billHeaderService.update(billHeader);
								}
							}
						}else {
							BillHeader billHeader = billHeaderService.findById(sce.getBillHeader().getId());
							if (!BillStatus.CANCELLED.equals(billHeader.getBillStatus())) {
								List<BillHeader> creditNotes = BillHeaderDao.findCreditNoteBybillId(billHeader.getId());
								RaiseBillCategory raiseBillCategory = billHeader.getRaiseBillCategory();
						       	billHeaderService.deleteFeeAdjustmentDetailsNewMethod(billHeader.getId(),raiseBillCategory,null);
								billHeader.setBillStatus(BillStatus.CANCELLED);
								billHeader.setCancellationNarration("Automatic Cancelled By System For De-Enrollment");
								List<Long> famIds = new ArrayList<>(0);
								creditNotes.forEach(creditNote -> {
									List<Map> famForCreditNote=feeAdjustmentMasterDAO.findBillAdjustments(creditNote.getId());
									for(Map master:famForCreditNote) {
										famIds.add((Long)master.get("id"));
									}
									if(!famIds.isEmpty()) {											
										billHeaderService.deleteSettlementByAdjustmentMasterIdsForBillcancellation(famIds,creditNote.getId());
									} 
									 billHeaderService.createVoucherOnDeletionOfBillHeader(creditNote,"Automatic Cancelled By System For De-Enrollment");
									 creditNote.setBillStatus(BillStatus.CANCELLED);
									 creditNote.setCancellationNarration("Automatic Cancelled By System For De-Enrollment");
									 creditNote.setCancellationDate(new Date());
									 billHeaderService.update(creditNote);
								});
								if (billHeader.getRaiseBillCategory().equals(RaiseBillCategory.BILL_RECEIVABLE) && organizationService.findWhetherDiscountCancel() == Boolean.TRUE) {
									List<BillHeader> bills = billHeaderService.findCreditNoteAssociatedWithBill(billHeader);
									for (BillHeader b : bills) {
										billHeaderService.deleteBill(b,"Automatic Cancelled By System for De-Enrollment");
									}
								}
								billHeaderService.update(billHeader);
							}
						}
						
					}
					// The enrollment is queued for deletion whether or not it had a bill.
					deEnrollmentList.add(sce.getId());
					sceIds.add(sce.getId());
					// Expects a non-null enrollment status. An event is sent right away for
					// "Additional" enrollments, and only when both aws.sqs properties are
					// non-empty.
					if(sce.getEnrollCourseStatus().equals("Additional") && awsSecretKey !=null && !awsSecretKey.isEmpty() && awsSecretPassword !=null && !awsSecretPassword.isEmpty()) {
						Set<Long> id =new HashSet<>();
						id.add(sce.getId());
						List<CourseEnrollmentModel> models = studentCourseEnrollmentDAO.getEnrolledForCoursesSQSEvent(id,null,null,null);
						getcourseEnrollUnEnrollSQS(models,eventTrigger,"DEENROLL_COURSE");
					}
				}
			} else {
				StudentCourseEnrollment sce = studentCourseEnrollmentDAO.findByAdmissionVariantPeriodId(wssce.getAdmissionId(), wssce.getCourseVariantId(), wssce.getProgramBatchPeriodConfigurationId(),null);
				if (sce != null) {
					// Unlike the section branch, this always replaces the bill with the course-set
					// bill, even when the enrollment already has one.
					sce.setBillHeader(sce.getCourseSetBill());
					if(sce.getBillHeader() != null) {
						DropDown clientName = dropDownService.getValDetailByType("CLIENT_NAME");
						Boolean weatherCurrentAcademicTerm = academicTermService.findWeatherCurrentAcademicTermByPeriodId(wssce.getProgramBatchPeriodConfigurationId());
						Boolean whetherProrataBill = billHeaderService.whetherProrataBillById(sce.getBillHeader().getId());
						if(whetherProrataBill.equals(Boolean.TRUE)) {
							Boolean shouldInclude = billHeaderService.shouldIncludeBill(sce.getBillHeader());
							if(shouldInclude.equals(Boolean.FALSE)) {
								BillHeader billHeader = billHeaderService.findById(sce.getBillHeader().getId());
								if (!BillStatus.CANCELLED.equals(billHeader.getBillStatus())) {
									List<BillHeader> creditNotes = BillHeaderDao.findCreditNoteBybillId(billHeader.getId());
									List<WSNameValue> stageList = billFeePlanRuleStageService.findBillFeePlanRuleStageForDeEnroll(billHeader.getId());
									for (WSNameValue billFeePlanRuleStage : stageList) {
										feeAdjustmentMasterService.deleteBillSettlementByBillFeePlanRuleStageIdAndAdjustmentType(billHeader.getId(),"Bill",billFeePlanRuleStage.getId());
									}
									billHeader.setBillStatus(BillStatus.CANCELLED);
									billHeader.setCancellationNarration("Automatic Cancelled By System For De-Enrollment");
									List<Long> famIds = new ArrayList<>(0);
									creditNotes.forEach(creditNote -> {
										List<Map> famForCreditNote=feeAdjustmentMasterDAO.findBillAdjustments(creditNote.getId());
										for(Map master:famForCreditNote) {
											famIds.add((Long)master.get("id"));
										}
										if(!famIds.isEmpty()) {											
											billHeaderService.deleteSettlementByAdjustmentMasterIdsForBillcancellation(famIds,creditNote.getId());
										} 
										 billHeaderService.createVoucherOnDeletionOfBillHeader(creditNote,"Automatic Cancelled By System For De-Enrollment");
										 creditNote.setBillStatus(BillStatus.CANCELLED);
										 creditNote.setCancellationDate(new Date());
										 creditNote.setCancellationNarration("Automatic Cancelled By System For De-Enrollment");
										 billHeaderService.update(creditNote);
									});							
									billHeaderService.update(billHeader);
								}
							}
						}else if(clientName !=null && clientName.getValue()!=null && "Sunshine".equalsIgnoreCase(clientName.getValue().trim())) {
							if(Boolean.TRUE.equals(weatherCurrentAcademicTerm)){
								BillHeader billHeader = billHeaderService.findById(sce.getBillHeader().getId());
								if (!BillStatus.CANCELLED.equals(billHeader.getBillStatus())) {
									List<BillHeader> creditNotes = BillHeaderDao.findCreditNoteBybillId(billHeader.getId());
									RaiseBillCategory raiseBillCategory = billHeader.getRaiseBillCategory();
									billHeaderService.deleteFeeAdjustmentDetailsNewMethod(billHeader.getId(),raiseBillCategory,null);
									billHeader.setBillStatus(BillStatus.CANCELLED);
									billHeader.setCancellationNarration("Automatic Cancelled By System For De-Enrollment");
									List<Long> famIds = new ArrayList<>(0);
									creditNotes.forEach(creditNote -> {
										List<Map> famForCreditNote=feeAdjustmentMasterDAO.findBillAdjustments(creditNote.getId());
										for(Map master:famForCreditNote) {
											famIds.add((Long)master.get("id"));
										}
										if(!famIds.isEmpty()) {											
											billHeaderService.deleteSettlementByAdjustmentMasterIdsForBillcancellation(famIds,creditNote.getId());
										} 
										 billHeaderService.createVoucherOnDeletionOfBillHeader(creditNote,"Automatic Cancelled By System For De-Enrollment");
										 creditNote.setBillStatus(BillStatus.CANCELLED);
										 creditNote.setCancellationDate(new Date());
										 creditNote.setCancellationNarration("Automatic Cancelled By System For De-Enrollment");
										 billHeaderService.update(creditNote);
									});
									if (billHeader.getRaiseBillCategory().equals(RaiseBillCategory.BILL_RECEIVABLE) && organizationService.findWhetherDiscountCancel() == Boolean.TRUE) {
										List<BillHeader> bills = billHeaderService.findCreditNoteAssociatedWithBill(billHeader);
										for (BillHeader b : bills) {
											billHeaderService.deleteBill(b,"Automatic Cancelled By System for De-Enrollment");
										}
									}
									billHeaderService.update(billHeader);
								}
							}
						}else {
							BillHeader billHeader = billHeaderService.findById(sce.getBillHeader().getId());
							if (!BillStatus.CANCELLED.equals(billHeader.getBillStatus())) {
								List<BillHeader> creditNotes = BillHeaderDao.findCreditNoteBybillId(billHeader.getId());
								RaiseBillCategory raiseBillCategory = billHeader.getRaiseBillCategory();
								billHeaderService.deleteFeeAdjustmentDetailsNewMethod(billHeader.getId(),raiseBillCategory,null);
								billHeader.setBillStatus(BillStatus.CANCELLED);
								billHeader.setCancellationNarration("Automatic Cancelled By System For De-Enrollment");
								List<Long> famIds = new ArrayList<>(0);
								creditNotes.forEach(creditNote -> {
									List<Map> famForCreditNote=feeAdjustmentMasterDAO.findBillAdjustments(creditNote.getId());
									for(Map master:famForCreditNote) {
										famIds.add((Long)master.get("id"));
									}
									if(!famIds.isEmpty()) {											
										billHeaderService.deleteSettlementByAdjustmentMasterIdsForBillcancellation(famIds,creditNote.getId());
									} 
									 billHeaderService.createVoucherOnDeletionOfBillHeader(creditNote,"Automatic Cancelled By System For De-Enrollment");
									 creditNote.setBillStatus(BillStatus.CANCELLED);
									 creditNote.setCancellationDate(new Date());
									 creditNote.setCancellationNarration("Automatic Cancelled By System For De-Enrollment");
									 billHeaderService.update(creditNote);
								});
								if (billHeader.getRaiseBillCategory().equals(RaiseBillCategory.BILL_RECEIVABLE) && organizationService.findWhetherDiscountCancel() == Boolean.TRUE) {
									List<BillHeader> bills = billHeaderService.findCreditNoteAssociatedWithBill(billHeader);
									for (BillHeader b : bills) {
										billHeaderService.deleteBill(b,"Automatic Cancelled By System for De-Enrollment");
									}
								}
								billHeaderService.update(billHeader);
							}
						}
					}
					deEnrollmentList.add(sce.getId());
					sceIds.add(sce.getId());
					if(sce.getEnrollCourseStatus().equals("Additional") && awsSecretKey !=null && !awsSecretKey.isEmpty() && awsSecretPassword !=null && !awsSecretPassword.isEmpty()) {
						Set<Long> id =new HashSet<>();
						id.add(sce.getId());
						List<CourseEnrollmentModel> models = studentCourseEnrollmentDAO.getEnrolledForCoursesSQSEvent(id,null,null,null);
						getcourseEnrollUnEnrollSQS(models,eventTrigger,"DEENROLL_COURSE");
					}
				}
			}
		}
		
		// One batch event covers every enrollment found. It is built before the deleteAll below,
		// while the enrollment rows still exist for the query to read.
		if(sceIds !=null && !sceIds.isEmpty() && awsSecretKey !=null && !awsSecretKey.isEmpty() && awsSecretPassword !=null && !awsSecretPassword.isEmpty()) {
			List<CourseEnrollmentModel> models = studentCourseEnrollmentDAO.getEnrolledForCoursesSQSEvent(sceIds,null,null,null);
			getcourseEnrollUnEnrollSQS(models,eventTrigger,"DEENROLL_COURSE");
		}
		
		// Program batch course details are removed before the enrollments themselves.
		if(progBatchCourseDetailList != null && !progBatchCourseDetailList.isEmpty()) {
			programBatchCourseDetailsDAO.deleteAll(progBatchCourseDetailList);
		}
		if (deEnrollmentList != null && !deEnrollmentList.isEmpty()) {
			studentCourseEnrollmentDAO.deleteAll(deEnrollmentList);
			// A change record is written only when the RetriggerJobOfAmendmentLetter entry exists.
			// It takes the admission of the first input record only. That record always exists
			// here, because deEnrollmentList is non-empty only when the input was.
			DropDown retriggerJobAmendmentLetter = dropDownDAO.findByName("RetriggerJobOfAmendmentLetter");
			if(retriggerJobAmendmentLetter != null) {
				StudentCourseEnrollmentChanges changes = new StudentCourseEnrollmentChanges();
				Admission adm = new Admission();
				adm.setId(deEnrollments
						 .stream()
						 .map(record -> record.getAdmissionId())
						 .findFirst()
						 .orElse(null));
				changes.setAdmission(adm);
				changes.setDate(new Date());
				changes.setStatus(TvetStatusEnum.IN_PROGRESS);
				changes.setLastUpdate(new Date());
				User user = new User();
				// Requires a user in the security context, or this throws after the deletions
				// above have run in the same transaction.
				user.setId(academiaHelper.getUserFromTheSecurityContext().getId());
				changes.setLastUpdatedBy(user);
				studentCourseEnrollmentChangesDAO.create(changes);
			}
		}
		// Non-empty whenever the input is non-empty, even if no enrollment was found, so the
		// attendance and homework clean-up still runs.
		if (!admissionIds.isEmpty()) {
			Set<Long> attendanceIds = new HashSet<>();
			Long sectionId = null;
			Long periodId = null;
			if(deEnrollments !=null && !deEnrollments.isEmpty()) {
				sectionId = deEnrollments.get(0).getSectionId();
				periodId =  deEnrollments.get(0).getProgramBatchPeriodConfigurationId();
			}
			// Passed an empty set of attendance ids.
			studentCourseAttendanceService.deEnrollStudentOfCourseAttendance(admissionIds, courseVariantIds,attendanceIds);
			courseHomeWorkAssignmentService.deEnrollemntOfStudentInHomeWorkAssignment(admissionIds, courseVariantIds);
			// Examination results are processed once per input record. Each call gets every
			// admission and course variant collected, but only that record's section and period.
			for(int i=0; i<deEnrollments.size();i++) {
				sectionId = deEnrollments.get(i).getSectionId();
				periodId =  deEnrollments.get(i).getProgramBatchPeriodConfigurationId();
				examinationResultService.doCourseUnEnrollDeEnroll(new ArrayList<Long>(admissionIds),new ArrayList<Long>(courseVariantIds), false,sectionId,periodId,status,isUnEnrollDeEnroll,null,null);
			}
		}
		return "SUCCESS";
	}
}
