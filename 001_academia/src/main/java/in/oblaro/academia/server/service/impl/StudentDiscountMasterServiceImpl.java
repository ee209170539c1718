/*
 * Manages student and applicant discount records and turns them into discount credit bills and
 * their settlements. Scheduled jobs call discountBillGeneration, which splits the chosen records
 * into applicant and student sets. For each receivable bill that falls in a record's date range
 * and matches its fee heads and currency, it builds a payable bill on the configured discount
 * head, sharing the discount with sponsor bills where the same head and schedule is sponsored.
 * discountBillSettlement offsets each payable head first against the receivable stage it was
 * raised for, then against other open receivable heads of the same party and fee head, writing
 * adjustment masters and details and recomputing bill statuses. Job progress is written to the
 * shared Singleton map under the Quartz trigger name, and each pass owns a fixed slice of the
 * 0–100 range, so the order of the passes matters.
 */
package in.oblaro.academia.server.service.impl;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.StudentDiscountParameters;
import in.oblaro.academia.common.wsentity.WSStudentDiscountModel;
import in.oblaro.academia.server.dao.ApplicantPersonRelationshipDAO;
import in.oblaro.academia.server.dao.ApplicationDAO;
import in.oblaro.academia.server.dao.BillFeePlanRuleStageDAO;
import in.oblaro.academia.server.dao.BillHeaderDAO;
import in.oblaro.academia.server.dao.DiscountMasterDAO;
import in.oblaro.academia.server.dao.FeeAdjustmentDetailsDAO;
import in.oblaro.academia.server.dao.FeePlanRuleDAO;
import in.oblaro.academia.server.dao.FeePlanSubmissionScheduleDAO;
import in.oblaro.academia.server.dao.FeePlanTypeStageDAO;
import in.oblaro.academia.server.dao.FeeStageHeadConfigurationDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.PersonRelationshipDAO;
import in.oblaro.academia.server.dao.ReceiptHeaderDAO;
import in.oblaro.academia.server.dao.SponsorDAO;
import in.oblaro.academia.server.dao.StudentDAO;
import in.oblaro.academia.server.dao.StudentDiscountMasterDAO;
import in.oblaro.academia.server.dao.VoucherDAO;
import in.oblaro.academia.server.dao.VoucherDetailDAO;
import in.oblaro.academia.server.entity.ApplicantStudentDiscountMaster;
import in.oblaro.academia.server.model.ManageDiscountLoaderModel;
import in.oblaro.academia.server.service.BillFeePlanRuleStageService;
import in.oblaro.academia.server.service.BillHeaderService;
import in.oblaro.academia.server.service.FeeAdjustmentMasterService;
import in.oblaro.academia.server.service.ProgramBatchStudentService;
import in.oblaro.academia.server.service.StudentDiscountMasterService;
import in.oblaro.academia.server.service.StudentService;
import in.oblaro.academia.server.servicerequest.service.SchoolLeavingServiceRequestService;
import in.oblaro.academia.server.servicerequest.service.ServiceRequestService;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;
import in.oblaro.academia.common.enumeration.BillGenerationType;
import in.oblaro.academia.common.enumeration.BillStatus;
import in.oblaro.academia.common.enumeration.RaiseBillCategory;
import in.oblaro.academia.server.entity.BillFeePlanRuleStage;
import in.oblaro.academia.server.entity.BillHeader;
import in.oblaro.academia.server.entity.DiscountMaster;
import in.oblaro.academia.server.entity.FeePlanTypeStage;
import in.oblaro.academia.server.entity.FeeStageHeadConfiguration;
import in.oblaro.academia.server.entity.Student;
import in.oblaro.academia.server.entity.Voucher;
import in.oblaro.academia.server.entity.VoucherDetail;
import in.oblaro.academia.server.model.Singleton;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import org.apache.commons.collections.MultiMap;
import org.apache.commons.collections.map.MultiValueMap;
import org.quartz.JobExecutionContext;
import in.oblaro.academia.common.wsentity.WSDiscountMaster;
import in.oblaro.academia.server.entity.Application;
import java.util.Collections;
import java.util.Comparator;
import in.oblaro.academia.common.enumeration.VoucherType;
import in.oblaro.academia.server.entity.FeeAdjustmentDetails;
import in.oblaro.academia.server.entity.FeeAdjustmentMaster;
import in.oblaro.academia.server.model.StudentDiscountModel;
import in.oblaro.academia.common.enumeration.Relationship;
import in.oblaro.academia.common.enumeration.StudentDiscountStatus;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.ApplicantPersonRelationship;
import in.oblaro.academia.server.entity.PersonRelationship;
import in.oblaro.academia.common.wsentity.WSParentDetailModel;
import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.server.entity.Currency;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.util.DateUtil;
import in.oblaro.academia.server.entity.FeePlanRule;
import in.oblaro.academia.server.entity.FeePlanRuleStage;
import in.oblaro.academia.server.entity.ProgramBatchSeatConfiguration;
import in.oblaro.academia.server.entity.User;
import in.oblaro.academia.server.model.FeePlanSubmissionScheduleModel;
import in.oblaro.academia.server.model.FeeStageHeadConfigDetailsModel;
import in.oblaro.academia.server.model.ProgramBatchSeatConfigurationModel;
import in.oblaro.academia.server.servicerequest.entity.SchoolLeavingRequestDetail;
import in.oblaro.academia.server.servicerequest.entity.SchoolLeavingServiceRequest;
import in.oblaro.academia.server.servicerequest.entity.ServiceRequest;
import in.oblaro.academia.common.enumeration.ReceiptStatus;
import in.oblaro.academia.server.entity.ReceiptHeader;

/**
 * Spring bean registered as studentDiscountMasterService. Every collaborator is field-injected,
 * and each method keeps its working maps and lists in locals. Calls therefore share state only
 * through the database and through the Singleton progress map.
 */
@Service(value = "studentDiscountMasterService")
public class StudentDiscountMasterServiceImpl extends GenericServiceImpl<ApplicantStudentDiscountMaster>
		implements StudentDiscountMasterService {

	/**
	 * No-arg constructor for the container; the collaborators are injected into the fields after
	 * construction, so none of them can be used here.
	 */
	StudentDiscountMasterServiceImpl() {
	}

	private static int count = 0;
	private static final String CONTENT = " % discount has been already provided for the date ";
	private static final String A_MAX_OF = "A maximum of ";
	private static final String BECAUSE = " because ";
	private static final String FOR_THE_DATE_STRING = " for the date ";

	// --------------------------------------------------------------------------
	// DAO and Services
	@Autowired
	@Qualifier(value = "studentDiscountMasterDAO")
	private StudentDiscountMasterDAO studentDiscountMasterDAO;

	@Autowired
	private FeeStageHeadConfigurationDAO feeStageHeadConfigurationDAO;

	@Autowired
	@Qualifier(value = "programBatchStudentService")
	private ProgramBatchStudentService programBatchStudentService;

	@Autowired
	private BillHeaderDAO billHeaderDAO;

	@Autowired
	private BillHeaderService billHeaderService;

	@Autowired
	private BillFeePlanRuleStageDAO billFeePlanRuleStageDAO;

	@Autowired
	private FeeAdjustmentMasterService feeAdjustmentMasterService;

	@Autowired
	private BillFeePlanRuleStageService billFeePlanRuleStageService;

	@Autowired
	private PersonRelationshipDAO personRelationshipDAO;

	@Autowired
	private ApplicantPersonRelationshipDAO applicantPersonRelationshipDAO;

	@Autowired
	private StudentDAO studentDAO;

	@Autowired
	private ApplicationDAO applicationDAO;

	@Autowired
	private VoucherDAO voucherDAO;

	@Autowired
	private VoucherDetailDAO voucherDetailDAO;

	@Autowired
	private SponsorDAO sponsorDAO;

	@Autowired
	private ServiceRequestService serviceRequestService;

	@Autowired
	private FeePlanRuleDAO feePlanRuleDAO;

	@Autowired
	private StudentService studentService;

	@Autowired
	private SchoolLeavingServiceRequestService schoolLeavingServiceRequestService;

	@Autowired
	private FeePlanTypeStageDAO feePlanTypeStageDAO;

	@Autowired
	private FeePlanSubmissionScheduleDAO feePlanSubmissionScheduleDAO;

	@Autowired
	private DiscountMasterDAO discountMasterDAO;

	@Autowired
	private FeeAdjustmentDetailsDAO feeAdjustmentDetailsDAO;

	@Autowired
	private ReceiptHeaderDAO receiptHeaderDAO;

	/**
	 * Returns the discount-master DAO as the GenericDAO that the GenericServiceImpl base class
	 * requires. Inherited calls such as findById and update, which deactivateRecord uses, are
	 * declared there.
	 */
	@Override
	public GenericDAO<ApplicantStudentDiscountMaster, Long> getBaseDAO() {
		return studentDiscountMasterDAO;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<WSStudentDiscountModel> findByCriteria(StudentDiscountParameters studetnDiscountParameter,
			DataListCriteria dataListCriteria) {
		return studentDiscountMasterDAO.findByCriteria(studetnDiscountParameter, dataListCriteria);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<WSStudentDiscountModel> findTotalRecords(StudentDiscountParameters studetnDiscountParameter,
			DataListCriteria dataListCriteria) {
		// Runs the same DAO query as findByCriteria but passes null instead of the caller's
		// dataListCriteria, so that argument has no effect on this call.
		return this.studentDiscountMasterDAO.findByCriteria(studetnDiscountParameter, null);
	}

	/**
	 * Builds loader rows for a discount by taking the candidate students for the location, intake,
	 * program, batch and seat filters and removing those the DAO reports for this discount id.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<ManageDiscountLoaderModel> downloadManageDiscountLoaderData(Long discountId,
			List<Long> academyLocationId, Long intakeYear, List<Long> programIds, List<Long> batchIds,
			List<Long> seatIds) {
		// model1 receives the rows the DAO returns for this discount id, model2 receives every
		// candidate for the filters, and model3 is the filtered result that is returned. The empty
		// lists created here are replaced by the DAO results straight away.
		List<ManageDiscountLoaderModel> manageDiscountModel1 = new ArrayList<>();
		List<ManageDiscountLoaderModel> manageDiscountModel2 = new ArrayList<>();
		List<ManageDiscountLoaderModel> manageDiscountModel3 = new ArrayList<>();

		manageDiscountModel1 = this.studentDiscountMasterDAO.findManageDiscountDetailsFromStudentDiscountMaster(
				discountId, academyLocationId, intakeYear, programIds, batchIds, seatIds);

		manageDiscountModel2 = this.studentDiscountMasterDAO.findManageDiscountDetails(academyLocationId, intakeYear,
				programIds, batchIds, seatIds);

		// students that already have this discount are left out of the loader data
		Set<Long> studentId = new HashSet<>();

		// A HashSet keeps the filter below at one lookup per candidate instead of a scan of model1
		// for each one.
		for (ManageDiscountLoaderModel model : manageDiscountModel1) {
			studentId.add(model.getStudentId());
		}

		// Candidates keep the DAO's order, and a student listed several times in model2 stays
		// listed several times, because only membership in model1 is tested. Example: model1
		// students {5} and model2 students [4, 5, 6] give [4, 6].
		for (ManageDiscountLoaderModel model : manageDiscountModel2) {
			if (!studentId.contains(model.getStudentId())) {
				manageDiscountModel3.add(model);
			}
		}

		return manageDiscountModel3;

	}



    /**
     * Creates payable discount bills for approved student discount records that have no bills yet,
     * persists them with narrations, and flags the receivable bills as done. Progress runs from 50
     * to 100 because discountBillGeneration runs the applicant pass (0 to 50) first. If no record
     * qualifies, nothing is written, not even the final 100.
     */
    @Override
    @Transactional(readOnly = false)
    public void discountBillGenerationForStudent(List<Long> stuDisMasIds, JobExecutionContext jobExecutionContext) {
        List<ApplicantStudentDiscountMaster> studentDiscountMasters;
        // Both branches call the same DAO method. An empty list takes the else branch, so an empty
        // selection processes every approved record, not none.
        if (stuDisMasIds != null && !stuDisMasIds.isEmpty()) {
            studentDiscountMasters = studentDiscountMasterDAO.findApprovedAndBillNotGenerated(stuDisMasIds);
        } else {
            studentDiscountMasters = studentDiscountMasterDAO.findApprovedAndBillNotGenerated(null);
        }
        List<Long> studentIds = new ArrayList<Long>(0);
        List<Long> studentMasterIds = new ArrayList<Long>(0);
        // Keys are discount-record ids. Each value is the list of strings shaped
        // planTypeId-stageMasterId-headConfigId for the type stages the discount master is set on,
        // and isEligibleForDiscount compares these with the bill-side strings.
        MultiMap stuDiscountToFeeTypeMap = new MultiValueMap();
        Map<Long, String> billToFeeTypeMap = new HashMap<Long, String>(0);
        for (ApplicantStudentDiscountMaster sdm : studentDiscountMasters) {
            studentIds.add(sdm.getStudent().getId());
            studentMasterIds.add(sdm.getId());
            Set<FeePlanTypeStage> feeTypeStageSet = sdm.getDiscountMaster().getFeePlanTypeStages();
            for (FeePlanTypeStage feeTypeStage : feeTypeStageSet) {
                stuDiscountToFeeTypeMap.put(sdm.getId(), feeTypeStage.getFeePlanType().getId().toString() + "-" + feeTypeStage.getFeeStageMaster().getId().toString() + "-" + feeTypeStage.getFeeStageHeadConfig().getId().toString());
            }
        }
        if (!studentIds.isEmpty()) {
            // The active program-batch rows come back as strings. They are used below as keys into
            // studentdPbstToStdDisMaster, which is keyed studentId-programBatchSeatConfigId, so a
            // record whose seat config has no matching active string is never processed.
            List<String> progBatchStudents = programBatchStudentService.findAllActiveRecords(studentIds);
            // De-duplication with List.contains keeps the first-seen order. Without it, a key
            // returned twice would process the same discount records twice.
            List<String> uniqueProgBatchStudents = new ArrayList<String>(0);
            for (String pbs : progBatchStudents) {
                if (!uniqueProgBatchStudents.contains(pbs)) {
                    uniqueProgBatchStudents.add(pbs);
                }
            }
            // These are the receivable bills of the selected students that the DAO reports as
            // having no discount bill yet. The discounts are applied only to these bills.
            List<BillHeader> billsDiscountNotGenerated = billHeaderDAO.findBillsDiscountNotGenerated(studentIds);
            int offset = 0;
            int batchSize = 5000;
            List<BillHeader> discountBills = new ArrayList<>();
            List<BillHeader> batch;
            // Pages through every existing discount bill, 5000 rows at a time, until a page comes
            // back empty. The last call always returns an empty page, so 12000 rows need calls at
            // offsets 0, 5000, 10000 and 15000.
            do {
                batch = billHeaderDAO.findDiscountBillsInBatch(offset, batchSize);
                discountBills.addAll(batch);
                offset += batchSize;
            } while (!batch.isEmpty());
            Map<String, BillHeader> discountBillMap = new HashMap<String, BillHeader>(0);
            // The key is discountRecordId-receivableBillId. isDiscountBillGenerated looks up the
            // same shape to skip a pair that already has a discount bill, so a rerun does not
            // issue a second credit note for it.
            for (BillHeader billHeader : discountBills) {
                discountBillMap.put(billHeader.getStudentDiscountMaster().getId() + "-" + billHeader.getBillHeaderForDiscountBill().getId(), billHeader);
            }
            MultiMap studentdPbstToStdDisMaster = new MultiValueMap();
            List<Long> billIds = new ArrayList<>(0);
            List<Long> parentFeeHeadIds = new ArrayList<>(0);
            Map<Long, FeeStageHeadConfiguration> feeHeadToDiscountHeadMap = new HashMap<Long, FeeStageHeadConfiguration>(0);
            MultiMap studentToBillsMap = new MultiValueMap();
            List<BillHeader> payableBillHeadersToPersist = new ArrayList<BillHeader>(0);
            List<BillHeader> receivableBillHeadersToUpdate = new ArrayList<BillHeader>(0);
            // Groups the receivable bills by student id. MultiValueMap.get returns every bill put
            // under a student, or null when none was put.
            for (BillHeader bill : billsDiscountNotGenerated) {
                studentToBillsMap.put(bill.getStudent().getId(), bill);
                billIds.add(bill.getId());
            }
            // findTypeAndStage gives one string per bill id. The loop appends each fee head id of
            // that bill to the string, which produces the bill-side keys for
            // isEligibleForDiscount.
            billToFeeTypeMap = billHeaderService.findTypeAndStage(billIds);
            Map<Long, List<String>> billToFeeTypeHeadMap = new HashMap<Long, List<String>>(0);
            for (Map.Entry<Long, String> entry : billToFeeTypeMap.entrySet()) {
                List<Long> bill = new ArrayList<>();
                bill.add(entry.getKey());
                // The heads are fetched one bill at a time, so this is one DAO call for each bill.
                List<FeeStageHeadConfiguration> parentFeeHeads = feeStageHeadConfigurationDAO.findByBillIds(bill);
                for (FeeStageHeadConfiguration feeStageHeadConfig : parentFeeHeads) {
                    parentFeeHeadIds.add(feeStageHeadConfig.getId());
                    // The first head of a bill creates its list, and each later head is appended
                    // to it.
                    if (!billToFeeTypeHeadMap.containsKey(entry.getKey())) {
                        String typeStageHead = entry.getValue() + "-" + feeStageHeadConfig.getId().toString();
                        List<String> headsId = new ArrayList<>(0);
                        headsId.add(typeStageHead);
                        billToFeeTypeHeadMap.put(entry.getKey(), headsId);
                    } else {
                        String typeStageHead = entry.getValue() + "-" + feeStageHeadConfig.getId().toString();
                        billToFeeTypeHeadMap.get(entry.getKey()).add(typeStageHead);
                    }
                }
            }
            List<FeeStageHeadConfiguration> discountHeads = new ArrayList<>(0);
            // Skips the discount-head query when none of the bills had any fee heads.
            if (parentFeeHeadIds != null && !parentFeeHeadIds.isEmpty()) {
                discountHeads = feeStageHeadConfigurationDAO.findDiscountHeadByParentIds(parentFeeHeadIds);
            }
            // Maps each parent fee head id to its discount head. If two discount heads share a
            // parent, the one returned later overwrites the earlier one.
            for (FeeStageHeadConfiguration discountHead : discountHeads) {
                feeHeadToDiscountHeadMap.put(discountHead.getParentFeeHead().getId(), discountHead);
            }
            // Uses the key shape studentId-programBatchSeatConfigId, which the active
            // program-batch strings must match for a record to be found.
            for (ApplicantStudentDiscountMaster sdm : studentDiscountMasters) {
                studentdPbstToStdDisMaster.put(sdm.getStudent().getId().toString() + "-" + sdm.getProgramBatchSeatConfig().getId(), sdm);
            }
            // Holds all sponsor stages, keyed feeHeadConfigId-submissionScheduleId-studentId. A
            // student stage with the same key is partly sponsored, and its discount is shared with
            // those sponsor stages below.
            List<BillFeePlanRuleStage> sponsorsBillFeePlanRuleStages = billFeePlanRuleStageDAO.findSponsorsBills();
            MultiMap sponsorsBillMap = new MultiValueMap();
            for (BillFeePlanRuleStage billFeePlanRuleStage : sponsorsBillFeePlanRuleStages) {
                sponsorsBillMap.put(billFeePlanRuleStage.getFeeStageHeadConfiguration().getId() + "-" + billFeePlanRuleStage.getFeePlanSubmissionSchedule().getId() + "-" + billFeePlanRuleStage.getStudent().getId(), billFeePlanRuleStage);
            }
            for (String studIdpbstId : uniqueProgBatchStudents) {
                List<ApplicantStudentDiscountMaster> studentDiscountMasterList =  (List<ApplicantStudentDiscountMaster>) studentdPbstToStdDisMaster.get(studIdpbstId);
                if (studentDiscountMasterList != null) {
                    for (ApplicantStudentDiscountMaster studentDiscountMaster : studentDiscountMasterList) {
                        if (studentToBillsMap.get(studentDiscountMaster.getStudent().getId()) != null) {
                            List<BillHeader> billHeaders = (List<BillHeader>) studentToBillsMap.get(studentDiscountMaster.getStudent().getId());
                            for (BillHeader billHeader : billHeaders) {
                                // All four tests must pass. The billing date must lie in the
                                // record's applicableFrom to validTill range with both ends
                                // inclusive. The record and bill pair must have no discount bill
                                // yet. Discount and bill must share at least one type-stage-head
                                // string. The currencies must match, or the discount must have no
                                // currency.
                                if (isWithinRange(billHeader.getBillingDate(), studentDiscountMaster.getApplicableFrom(), studentDiscountMaster.getValidTill())
                                        && !isDiscountBillGenerated(studentDiscountMaster.getId() + "-" + billHeader.getId(), discountBillMap)
                                        && isEligibleForDiscount(billToFeeTypeHeadMap, stuDiscountToFeeTypeMap, studentDiscountMaster, billHeader)
                                        && isDiscountCurrencyMatchesWithBillCurrency(studentDiscountMaster, billHeader)) {
                                    // Collects the sponsor credit notes for this receivable bill.
                                    // They are kept only if the student's own payable bill ends up
                                    // with at least one stage.
                                    List<BillHeader> billsForSponsor = new ArrayList<>(0);
                                    // The student's credit note copies type, target, applicant,
                                    // student, location and currency from the receivable bill. Its
                                    // total of zero is a placeholder until the stages are summed
                                    // below.
                                    BillHeader payableBillHeader = new BillHeader();
                                    payableBillHeader.setRaiseBillType(billHeader.getRaiseBillType());
                                    payableBillHeader.setRaiseBillCategory(RaiseBillCategory.BILL_PAYABLE);
                                    payableBillHeader.setTotalAmount(0.0);
                                    payableBillHeader.setRaiseBillFor(billHeader.getRaiseBillFor());
                                    payableBillHeader.setBillingDate(new Date());
                                    payableBillHeader.setBillStatus(BillStatus.FULLY_PENDING);
                                    payableBillHeader.setBillGenerationType(BillGenerationType.AUTOMATIC);
                                    if (billHeader.getApplicant() != null) {
                                        payableBillHeader.setApplicant(billHeader.getApplicant());
                                    }
                                    payableBillHeader.setStudent(billHeader.getStudent());
                                    payableBillHeader.setAcademyLocation(billHeader.getAcademyLocation());
                                    payableBillHeader.setProgramBatchSeatConfig(studentDiscountMaster.getProgramBatchSeatConfig());
                                    payableBillHeader.setDueDate(new Date());
                                    payableBillHeader.setCurrency(billHeader.getCurrency());
                                    payableBillHeader.setStudentDiscountMaster(studentDiscountMaster);
                                    // This is the new bill's own stage set, so the discount lines
                                    // added to it become part of this credit note.
                                    Set<BillFeePlanRuleStage> payableBillFeePlanRuleStages = payableBillHeader.getBillFeePlanRuleStages();
                                    Set<BillFeePlanRuleStage> billFeePlanRuleStages = billHeader.getBillFeePlanRuleStages();
                                    Set<FeePlanTypeStage> feeTypeStageHead = studentDiscountMaster.getDiscountMaster().getFeePlanTypeStages();
                                    // Ids of the head configs the discount master is defined on. A
                                    // bill stage on any other head gets no discount line.
                                    List<Long> feeStageHeadConfigsOnWhichDiscountIsApplied = new ArrayList<Long>(0);
                                    for (FeePlanTypeStage feePlanTypeStage : feeTypeStageHead) {
                                        feeStageHeadConfigsOnWhichDiscountIsApplied.add(feePlanTypeStage.getFeeStageHeadConfig().getId());
                                    }
                                    for (BillFeePlanRuleStage bfprs : billFeePlanRuleStages) {
                                        Long feeHeadId = bfprs.getFeeStageHeadConfiguration().getId();
                                        Boolean whetherHeadIsAvailableForDiscountBilling = false;
                                        if (feeStageHeadConfigsOnWhichDiscountIsApplied.contains(feeHeadId)) {
                                            whetherHeadIsAvailableForDiscountBilling = true;
                                        }
                                        if (!whetherHeadIsAvailableForDiscountBilling) {
                                            continue;
                                        }
                                        // A stage whose head has no discount head configured is
                                        // skipped without any message.
                                        FeeStageHeadConfiguration discountHead = feeHeadToDiscountHeadMap.get(bfprs.getFeeStageHeadConfiguration().getId());
                                        if (discountHead != null) {
                                            List<BillFeePlanRuleStage> sponsorStudentBills = null;
                                            // Only stages that have a submission schedule can
                                            // match sponsor stages. A stage without one goes to
                                            // the plain discount branch.
                                            if (bfprs.getFeePlanSubmissionSchedule() != null) {
                                                sponsorStudentBills = (List<BillFeePlanRuleStage>) sponsorsBillMap.get(bfprs.getFeeStageHeadConfiguration().getId() + "-" + bfprs.getFeePlanSubmissionSchedule().getId() + "-" + bfprs.getBillHeader().getStudent().getId());
                                            }
                                            if (sponsorStudentBills != null && !sponsorStudentBills.isEmpty()) {
                                                Double discountAmount = studentDiscountMaster.getDiscountAmount();
                                                Double discountPercentage = studentDiscountMaster.getDiscountPercentage();
                                                // For a fixed amount, the base is this stage's
                                                // billable amount plus every sponsor stage's, and
                                                // each sponsor gets a rounded share taken out of the
                                                // remaining discount. Example: student stage 600,
                                                // one sponsor stage 400, discount 1000. The base is
                                                // 1000, the sponsor gets round(400/1000*1000)=400,
                                                // and the student line keeps the remaining 600. With
                                                // several sponsor stages, each later share is
                                                // computed on the remainder left after the earlier
                                                // ones.
                                                if (discountAmount!= null) {
                                                    double amountForCalculation = bfprs.getBillableAmount();
                                                    for (BillFeePlanRuleStage stage : sponsorStudentBills) {
                                                        amountForCalculation = amountForCalculation + stage.getBillableAmount();
                                                    }
                                                    for (BillFeePlanRuleStage stage : sponsorStudentBills) {
                                                        Double amountForSponsorBillCreation = new Long(Math.round(stage.getBillableAmount()/amountForCalculation * discountAmount)).doubleValue();
                                                        discountAmount = discountAmount - amountForSponsorBillCreation;
                                                        BillHeader parentBill = stage.getBillHeader();
                                                        // Each sponsor stage gets its own payable bill,
                                                        // linked to the sponsor's parent bill. It carries
                                                        // one stage on the discount head, with the share as
                                                        // fee, billable and balance amount, and zero
                                                        // discount, adjustment and concession.
                                                        BillHeader sponsorpayableBillHeader = new BillHeader();
                                                        sponsorpayableBillHeader.setRaiseBillType(parentBill.getRaiseBillType());
                                                        sponsorpayableBillHeader.setRaiseBillCategory(RaiseBillCategory.BILL_PAYABLE);
                                                        sponsorpayableBillHeader.setTotalAmount(amountForSponsorBillCreation);
                                                        sponsorpayableBillHeader.setRaiseBillFor(parentBill.getRaiseBillFor());
                                                        sponsorpayableBillHeader.setBillingDate(new Date());
                                                        sponsorpayableBillHeader.setBillStatus(BillStatus.FULLY_PENDING);
                                                        sponsorpayableBillHeader.setBillGenerationType(BillGenerationType.AUTOMATIC);
                                                        sponsorpayableBillHeader.setSponsor(parentBill.getSponsor());
                                                        sponsorpayableBillHeader.setAcademyLocation(parentBill.getAcademyLocation());
                                                        sponsorpayableBillHeader.setDueDate(new Date());
                                                        sponsorpayableBillHeader.setCurrency(parentBill.getCurrency());
                                                        sponsorpayableBillHeader.setStudentDiscountMaster(studentDiscountMaster);
                                                        // Setting the parent bill here means the sponsor
                                                        // settlement can later find the bill's parent and
                                                        // check whether it is still open.
                                                        sponsorpayableBillHeader.setBillHeaderForDiscountBill(stage.getBillHeader());
                                                        BillFeePlanRuleStage sponsorPayableBillFeePlanRuleStage = new BillFeePlanRuleStage();
                                                        sponsorPayableBillFeePlanRuleStage.setFeeStageHeadConfiguration(discountHead);
                                                        sponsorPayableBillFeePlanRuleStage.setFeeAmount(amountForSponsorBillCreation);
                                                        sponsorPayableBillFeePlanRuleStage.setDiscountAmount(0.0);
                                                        sponsorPayableBillFeePlanRuleStage.setBillableAmount(amountForSponsorBillCreation);
                                                        sponsorPayableBillFeePlanRuleStage.setAdjustedAmount(0.0);
                                                        sponsorPayableBillFeePlanRuleStage.setBalanceAmount(amountForSponsorBillCreation);
                                                        sponsorPayableBillFeePlanRuleStage.setConcessionAmount(0.0);
                                                        if (stage != null) {
                                                            sponsorPayableBillFeePlanRuleStage.setBillFeePlanRuleStageForDiscount(stage);
                                                        }
                                                        sponsorPayableBillFeePlanRuleStage.setStudent(stage.getStudent());
                                                        sponsorPayableBillFeePlanRuleStage.setBillHeader(sponsorpayableBillHeader);
                                                        sponsorpayableBillHeader.getBillFeePlanRuleStages().add(sponsorPayableBillFeePlanRuleStage);
                                                        billsForSponsor.add(sponsorpayableBillHeader);
                                                    }
                                                    // The student's line carries what is left of the
                                                    // fixed amount after all sponsor shares are taken.
                                                    BillFeePlanRuleStage payableBillFeePlanRuleStage = new BillFeePlanRuleStage();
                                                    payableBillFeePlanRuleStage.setFeeStageHeadConfiguration(discountHead);
                                                    payableBillFeePlanRuleStage.setFeeAmount(discountAmount);
                                                    payableBillFeePlanRuleStage.setDiscountAmount(0.0);
                                                    payableBillFeePlanRuleStage.setBillableAmount(discountAmount);
                                                    payableBillFeePlanRuleStage.setAdjustedAmount(0.0);
                                                    payableBillFeePlanRuleStage.setBalanceAmount(discountAmount);
                                                    payableBillFeePlanRuleStage.setConcessionAmount(0.0);
                                                    if (bfprs != null) {
                                                        payableBillFeePlanRuleStage.setBillFeePlanRuleStageForDiscount(bfprs);
                                                    }
                                                    payableBillFeePlanRuleStages.add(payableBillFeePlanRuleStage);
                                                } else { // If discount percentage
                                                    // For a percentage, each sponsor stage gets
                                                    // round(billable × percentage / 100) of its own
                                                    // amount, with no shared base. Example: 10% of a
                                                    // sponsor stage of 4500 gives 450.
                                                    for (BillFeePlanRuleStage stage : sponsorStudentBills) {
                                                        Double amountForSponsorBillCreation = new Long(Math.round(stage.getBillableAmount() * discountPercentage/100)).doubleValue();
                                                        BillHeader parentBill = stage.getBillHeader();
                                                        BillHeader sponsorpayableBillHeader = new BillHeader();
                                                        sponsorpayableBillHeader.setRaiseBillType(parentBill.getRaiseBillType());
                                                        sponsorpayableBillHeader.setRaiseBillCategory(RaiseBillCategory.BILL_PAYABLE);
                                                        sponsorpayableBillHeader.setTotalAmount(amountForSponsorBillCreation);
                                                        sponsorpayableBillHeader.setRaiseBillFor(parentBill.getRaiseBillFor());
                                                        sponsorpayableBillHeader.setBillingDate(new Date());
                                                        sponsorpayableBillHeader.setBillStatus(BillStatus.FULLY_PENDING);
                                                        sponsorpayableBillHeader.setBillGenerationType(BillGenerationType.AUTOMATIC);
                                                        sponsorpayableBillHeader.setSponsor(parentBill.getSponsor());
                                                        sponsorpayableBillHeader.setAcademyLocation(parentBill.getAcademyLocation());
                                                        sponsorpayableBillHeader.setDueDate(new Date());
                                                        sponsorpayableBillHeader.setCurrency(parentBill.getCurrency());
                                                        sponsorpayableBillHeader.setStudentDiscountMaster(studentDiscountMaster);
                                                        sponsorpayableBillHeader.setBillHeaderForDiscountBill(stage.getBillHeader());
                                                        BillFeePlanRuleStage sponsorPayableBillFeePlanRuleStage = new BillFeePlanRuleStage();
                                                        sponsorPayableBillFeePlanRuleStage.setFeeStageHeadConfiguration(discountHead);
                                                        sponsorPayableBillFeePlanRuleStage.setFeeAmount(amountForSponsorBillCreation);
                                                        sponsorPayableBillFeePlanRuleStage.setDiscountAmount(0.0);
                                                        sponsorPayableBillFeePlanRuleStage.setBillableAmount(amountForSponsorBillCreation);
                                                        sponsorPayableBillFeePlanRuleStage.setAdjustedAmount(0.0);
                                                        sponsorPayableBillFeePlanRuleStage.setBalanceAmount(amountForSponsorBillCreation);
                                                        sponsorPayableBillFeePlanRuleStage.setConcessionAmount(0.0);
                                                        if (stage != null) {
                                                            sponsorPayableBillFeePlanRuleStage.setBillFeePlanRuleStageForDiscount(stage);
                                                        }
                                                        sponsorPayableBillFeePlanRuleStage.setStudent(stage.getStudent());
                                                        sponsorPayableBillFeePlanRuleStage.setBillHeader(sponsorpayableBillHeader);
                                                        sponsorpayableBillHeader.getBillFeePlanRuleStages().add(sponsorPayableBillFeePlanRuleStage);
                                                        billsForSponsor.add(sponsorpayableBillHeader);
                                                    }
                                                    // The student's line is the same percentage of this
                                                    // stage's own billable amount, whatever the sponsor
                                                    // shares were. Example: 10% of 3000 gives 300.
                                                    discountAmount = new Long(Math.round(bfprs.getBillableAmount() * discountPercentage/100)).doubleValue();
                                                    BillFeePlanRuleStage payableBillFeePlanRuleStage = new BillFeePlanRuleStage();
                                                    payableBillFeePlanRuleStage.setFeeStageHeadConfiguration(discountHead);
                                                    payableBillFeePlanRuleStage.setFeeAmount(discountAmount);
                                                    payableBillFeePlanRuleStage.setDiscountAmount(0.0);
                                                    payableBillFeePlanRuleStage.setBillableAmount(discountAmount);
                                                    payableBillFeePlanRuleStage.setAdjustedAmount(0.0);
                                                    payableBillFeePlanRuleStage.setBalanceAmount(discountAmount);
                                                    payableBillFeePlanRuleStage.setConcessionAmount(0.0);
                                                    if (bfprs != null) {
                                                        payableBillFeePlanRuleStage.setBillFeePlanRuleStageForDiscount(bfprs);
                                                    }
                                                    payableBillFeePlanRuleStages.add(payableBillFeePlanRuleStage);
                                                }
                                            } else {
                                                // Without sponsors, a fixed amount is used in full
                                                // on every matching head and is not divided among
                                                // them. A percentage is rounded to a whole number
                                                // for each head. Example: 15% of 2333 is 349.95,
                                                // which gives 350.
                                                Double discountAmount = studentDiscountMaster.getDiscountAmount();
                                                Double discountPercentage = studentDiscountMaster.getDiscountPercentage();
                                                Double amountForHead;
                                                if (discountAmount != null) {
                                                    amountForHead = discountAmount;
                                                } else {
                                                    amountForHead = new Long(Math.round(bfprs.getBillableAmount() * discountPercentage / 100)).doubleValue();
                                                }
                                                BillFeePlanRuleStage payableBillFeePlanRuleStage = new BillFeePlanRuleStage();
                                                payableBillFeePlanRuleStage.setFeeStageHeadConfiguration(discountHead);
                                                payableBillFeePlanRuleStage.setFeeAmount(amountForHead);
                                                payableBillFeePlanRuleStage.setDiscountAmount(0.0);
                                                payableBillFeePlanRuleStage.setBillableAmount(amountForHead);
                                                payableBillFeePlanRuleStage.setAdjustedAmount(0.0);
                                                payableBillFeePlanRuleStage.setBalanceAmount(amountForHead);
                                                payableBillFeePlanRuleStage.setConcessionAmount(0.0);
                                                if (bfprs != null) {
                                                    payableBillFeePlanRuleStage.setBillFeePlanRuleStageForDiscount(bfprs);
                                                }
                                                payableBillFeePlanRuleStages.add(payableBillFeePlanRuleStage);
                                            }
                                        }
                                    }
                                    // A bill that got no discount lines gets no credit note and is
                                    // not flagged, so a later run tries it again.
                                    if (payableBillFeePlanRuleStages != null && !payableBillFeePlanRuleStages.isEmpty()) {
                                        Double totalAmount = 0.0;
                                        // The total is the sum of the lines' billable amounts.
                                        // Each line is linked back to its header here, once all
                                        // lines exist.
                                        for (BillFeePlanRuleStage bfprs : payableBillFeePlanRuleStages) {
                                            totalAmount = totalAmount + bfprs.getBillableAmount();
                                            bfprs.setBillHeader(payableBillHeader);
                                        }
                                        payableBillHeader.setTotalAmount(totalAmount);
                                        payableBillHeader.setBillHeaderForDiscountBill(billHeader);
                                        // A service-request balancing bill gets no student credit
                                        // note, but its sponsor notes are still kept and the
                                        // receivable is still flagged as done.
                                        if (!billHeader.getIsServiceReqBalancing()) {
                                            payableBillHeadersToPersist.add(payableBillHeader);
                                        }
                                        if(!billsForSponsor.isEmpty()) {
                                            payableBillHeadersToPersist.addAll(billsForSponsor);
                                        }
                                        // Flagging the receivable is what stops
                                        // findBillsDiscountNotGenerated from returning it on a
                                        // later run.
                                        billHeader.setWhetherDiscountBillGenerated(Boolean.TRUE);
                                        receivableBillHeadersToUpdate.add(billHeader);
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Counts the persisted bills; the progress calculation below uses this count.
            int i = 0;
            if (payableBillHeadersToPersist != null && !payableBillHeadersToPersist.isEmpty()) {
                for (BillHeader payableBillHeader : payableBillHeadersToPersist) {
                    // Each bill is created and then reloaded by the returned id. The narration
                    // reads the bill number and billing date from the reloaded copy.
                    Long id =  billHeaderService.create(payableBillHeader);
                    BillHeader discountBill = billHeaderService.findById(id);
                    DiscountMaster dm = null;
                    Student st = null;
                    List<Map> sponsor = null;
                    String narration = null;
                    String discountNarration=null;
                    // The student narration is the student's code and print name, followed by the
                    // credit note's bill number and its billing date in SimpleDateFormat's default
                    // locale pattern. The discount type description is appended when a discount
                    // master is linked.
                    if (discountBill.getStudent() != null) {
                        st = studentDAO.findById(discountBill.getStudent().getId());
                        discountBill.setStudent(st);
                        narration=st.getCode() + "/" + st.getPrintName() + " - The credit note is generated for the " + discountBill.getBillNo() + " dated " + new SimpleDateFormat().format(discountBill.getBillingDate());

                        if (discountBill.getStudentDiscountMaster() != null && discountBill.getStudentDiscountMaster().getDiscountMaster() != null) {
                            dm = discountMasterDAO.findById(discountBill.getStudentDiscountMaster().getDiscountMaster().getId());
                            discountNarration = (dm != null ? ", Discount Type - \"" + dm.getDescription() + "\"" : "");
                            narration = narration + discountNarration;
                        }
                    }

                    // For a sponsor bill, the narration is replaced with the sponsor's code and
                    // name from the first row that findSponsorDetails returns.
                    if (discountBill.getSponsor() != null) {
                        sponsor = sponsorDAO.findSponsorDetails(null, discountBill.getSponsor().getId(), null);
                        narration = sponsor.get(0).get("sponsorshipCode") + "/" + sponsor.get(0).get("sponsorName") + " - The credit note is generated for the " + discountBill.getBillNo() + " dated " + new SimpleDateFormat().format(discountBill.getBillingDate());
                    }
                    discountBill.setReasonForManualBill(narration);
                    billHeaderService.update(discountBill);
                    // The same narration is copied to every detail of the voucher found for this
                    // bill, if such a voucher exists, and each detail is updated one by one.
                    Voucher voucher = voucherDAO.findVoucherbyBillHeaderId(id);
                    if (voucher != null) {
                        Set<VoucherDetail> voucherDetails = voucher.getVoucherDetails();
                        for (VoucherDetail vd : voucherDetails) {
                            vd.setNarration(narration);
                            voucherDetailDAO.update(vd);
                        }
                    }
                    i++;
                    // Maps item i of n into the range 50 to 100, taking the integer percentage
                    // first. Example: i=1, n=3 gives 1*100/3=33, then 33*50/100=16.5, stored as
                    // "66.5".
                    Singleton.getMap().put(jobExecutionContext.getTrigger().getKey().getName(), Double.toString(50 + new Double((i * 100 / payableBillHeadersToPersist.size()) * 50.00 / 100).doubleValue()));
                }
            }
            // The flagged receivables are written last, in one batch, after every credit note
            // exists.
            if (receivableBillHeadersToUpdate != null && !receivableBillHeadersToUpdate.isEmpty()) {
                billHeaderService.updateAll(receivableBillHeadersToUpdate);
            }
            // Reaches 100 only inside the non-empty branch. When no student record was found, the
            // entry keeps the value the applicant pass left.
            Singleton.getMap().put(jobExecutionContext.getTrigger().getKey().getName(), Double.toString(100));
        }
    }

	/**
	 * Applicant version of the generation pass. It uses the same matching rules, keyed by
	 * applicant id, with no program-batch filter, no sponsor sharing and no voucher narration.
	 * Progress is reset to 0, rises to 50 as bills are created, and ends at 50 even when nothing
	 * qualifies, so the student pass can continue from there.
	 */
	@Override
	@Transactional(readOnly = false)
	public void discountBillGenerationForApplicant(List<Long> appDisMasIds, JobExecutionContext jobExecutionContext) {
		Singleton.getMap().put(jobExecutionContext.getTrigger().getKey().getName(), Double.toString(0.0));
		List<ApplicantStudentDiscountMaster> applicantDiscountMasters;
		// As in the student pass, an empty id list processes every approved applicant record.
		if(appDisMasIds != null &&  ! appDisMasIds.isEmpty()){
			applicantDiscountMasters = studentDiscountMasterDAO.findApprovedRecordForApplicant(appDisMasIds);
		} else {
			applicantDiscountMasters = studentDiscountMasterDAO.findApprovedRecordForApplicant(null);
		}
		List<Long> applicantIds = new ArrayList<>(0);
		List<Long> applicantMasterIds = new ArrayList<>(0);
		MultiMap appDiscountToFeeTypeMap =  new MultiValueMap();
		Map<Long,String> billToFeeTypeMap = new HashMap<>(0);


		for (ApplicantStudentDiscountMaster app : applicantDiscountMasters) {
			applicantIds.add(app.getApplicant().getId());
			applicantMasterIds.add(app.getId());
			Set<FeePlanTypeStage> feeTypeStageSet =app.getDiscountMaster().getFeePlanTypeStages();
			for(FeePlanTypeStage feeTypeStage: feeTypeStageSet){
				appDiscountToFeeTypeMap.put(app.getId(),feeTypeStage.getFeePlanType().getId().toString() + "-" + feeTypeStage.getFeeStageMaster().getId().toString() + "-" + feeTypeStage.getFeeStageHeadConfig().getId().toString());
			}
		}
		if (!applicantIds.isEmpty()) {
			List<BillHeader> billsDiscountNotGenerated = billHeaderDAO.findApplicantBillsForDiscount(applicantIds);
			int offset = 0;
			int batchSize = 5000;
			List<BillHeader> discountBills = new ArrayList<>();
			List<BillHeader> batch; // each time one batch is returned
			do {
				batch = billHeaderDAO.findDiscountBillsInBatch(offset, batchSize);
				discountBills.addAll(batch);
				offset += batchSize;
			} while (!batch.isEmpty());
			Map<String, BillHeader> discountBillMap = new HashMap<>(0);

			// Same key shape as in the student pass, discountRecordId-receivableBillId, used to
			// skip pairs that already have a credit note.
			for (BillHeader billHeader : discountBills) {
				discountBillMap.put(billHeader.getStudentDiscountMaster().getId() + "-" + billHeader.getBillHeaderForDiscountBill().getId(), billHeader);
			}
			MultiMap applicantToAppDisMaster = new MultiValueMap();
			List<Long> billIds = new ArrayList<>(0);
			List<Long> parentFeeHeadIds = new ArrayList<>(0);
			Map<Long, FeeStageHeadConfiguration> feeHeadToDiscountHeadMap = new HashMap<>(0);
			MultiMap applicantToBillsMap = new MultiValueMap();
			List<BillHeader> payableBillHeadersToPersist = new ArrayList<>(0);
			List<BillHeader> receivableBillHeadersToUpdate = new ArrayList<>(0);
			// Bills are grouped by applicant id. Every bill the DAO returns must have an
			// applicant, because its id is read without a check.
			for (BillHeader bill : billsDiscountNotGenerated) {
				applicantToBillsMap.put(bill.getApplicant().getId(), bill);
				billIds.add(bill.getId());
			}
			billToFeeTypeMap = billHeaderService.findTypeAndStage(billIds);
			Map<Long, List<String>> billToFeeTypeHeadMap = new HashMap<>(0);
			for (Map.Entry<Long, String> entry : billToFeeTypeMap.entrySet()) {
				List<Long> bill = new ArrayList<>();
				bill.add(entry.getKey());
				List<FeeStageHeadConfiguration> parentFeeHeads = feeStageHeadConfigurationDAO.findByBillIds(bill);
				for (FeeStageHeadConfiguration feeStageHeadConfig : parentFeeHeads) {
					parentFeeHeadIds.add(feeStageHeadConfig.getId());
					if(!billToFeeTypeHeadMap.containsKey(entry.getKey())){
						String typeStageHead = entry.getValue() + "-" + feeStageHeadConfig.getId().toString();
						List<String> headsId = new ArrayList<>();
						headsId.add(typeStageHead);
						billToFeeTypeHeadMap.put(entry.getKey(),headsId);
					} else {
						String typeStageHead = entry.getValue() + "-" + feeStageHeadConfig.getId().toString();
						billToFeeTypeHeadMap.get(entry.getKey()).add(typeStageHead);
					}
				}
			}

			// Fetch the discount fee heads configured for the parent fee heads
			List<FeeStageHeadConfiguration> discountHeads = new ArrayList<>(0);
			if (parentFeeHeadIds != null && !parentFeeHeadIds.isEmpty()) {
				discountHeads = feeStageHeadConfigurationDAO.findDiscountHeadByParentIds(parentFeeHeadIds);
			}
			for (FeeStageHeadConfiguration discountHead : discountHeads) {
				feeHeadToDiscountHeadMap.put(discountHead.getParentFeeHead().getId(), discountHead);
			}
			for (ApplicantStudentDiscountMaster app : applicantDiscountMasters) {
				applicantToAppDisMaster.put(app.getApplicant().getId(), app);
			}
			// Iterate through all applicants and applicant discount master
			for (Long applicantId : applicantIds) {
				List<ApplicantStudentDiscountMaster> applicantDiscountMasterList = (List<ApplicantStudentDiscountMaster>) applicantToAppDisMaster.get(applicantId);
				if(applicantDiscountMasterList!=null ){
					for(ApplicantStudentDiscountMaster applicantDiscountMaster : applicantDiscountMasterList) {
						if (applicantToBillsMap.get(applicantDiscountMaster.getApplicant().getId()) != null) {
							List<BillHeader> billHeaders = (List<BillHeader>) applicantToBillsMap.get(applicantDiscountMaster.getApplicant().getId());
							// Applies the same tests as the student pass, but nested: the
							// inclusive date range, no existing discount bill for the pair, a
							// shared type-stage-head string, and then matching currency.
							for (BillHeader billHeader : billHeaders) {
								//Run loop for finding range , head etc
								if(isWithinRange(billHeader.getBillingDate(),applicantDiscountMaster.getApplicableFrom(),applicantDiscountMaster.getValidTill())){
									if(!isDiscountBillGenerated(applicantDiscountMaster.getId() + "-" + billHeader.getId(), discountBillMap) && isEligibleForDiscount(billToFeeTypeHeadMap, appDiscountToFeeTypeMap, applicantDiscountMaster, billHeader)){
												// Check for discount
												if(isDiscountCurrencyMatchesWithBillCurrency(applicantDiscountMaster,billHeader)) {
													// The credit note copies type, parties, location and
													// currency from the receivable bill. Its zero total
													// is replaced once the lines are summed.
													BillHeader payableBillHeader = new BillHeader();
													payableBillHeader.setRaiseBillType(billHeader.getRaiseBillType());
													payableBillHeader.setRaiseBillCategory(RaiseBillCategory.BILL_PAYABLE);
													payableBillHeader.setTotalAmount(0.0);
													payableBillHeader.setRaiseBillFor(billHeader.getRaiseBillFor());
													payableBillHeader.setBillingDate(new Date());
													payableBillHeader.setBillStatus(BillStatus.FULLY_PENDING);
													payableBillHeader.setBillGenerationType(BillGenerationType.AUTOMATIC);
													if(billHeader.getApplicant()!=null){
														payableBillHeader.setApplicant(billHeader.getApplicant());
													}
													payableBillHeader.setStudent(billHeader.getStudent());
													payableBillHeader.setAcademyLocation(billHeader.getAcademyLocation());
													payableBillHeader.setProgramBatchSeatConfig(applicantDiscountMaster.getProgramBatchSeatConfig());
													payableBillHeader.setDueDate(new Date());
													payableBillHeader.setCurrency(billHeader.getCurrency());
													payableBillHeader.setStudentDiscountMaster(applicantDiscountMaster);
													Set<BillFeePlanRuleStage> payableBillFeePlanRuleStages = payableBillHeader.getBillFeePlanRuleStages();
													// For each bill check the head configuration level at which discount is defined and generate bill accordingly
													Set<BillFeePlanRuleStage> billFeePlanRuleStages = billHeader.getBillFeePlanRuleStages();
													Set<FeePlanTypeStage> feeTypeStageHead = applicantDiscountMaster.getDiscountMaster().getFeePlanTypeStages();
													List<Long> feeStageHeadConfigsOnWhichDiscountIsApplied = new ArrayList<>(0);
													for(FeePlanTypeStage feePlanTypeStage : feeTypeStageHead){
														feeStageHeadConfigsOnWhichDiscountIsApplied.add(feePlanTypeStage.getFeeStageHeadConfig().getId());
													}
													for (BillFeePlanRuleStage bfprs : billFeePlanRuleStages) {
														Long feeHeadId = bfprs.getFeeStageHeadConfiguration().getId();
														Boolean whetherHeadIsAvailableForDiscountBilling = false;
														if(feeStageHeadConfigsOnWhichDiscountIsApplied.contains(feeHeadId)){
															whetherHeadIsAvailableForDiscountBilling = true;
														}
														if(!whetherHeadIsAvailableForDiscountBilling){
															continue;
														}
														FeeStageHeadConfiguration discountHead = feeHeadToDiscountHeadMap.get(bfprs.getFeeStageHeadConfiguration().getId());
														if (discountHead != null) {
															// A fixed amount is used in full on each matching
															// head, and a percentage is rounded for each head.
															// Example: 20% of 1250 gives 250.
															Double discountAmount = applicantDiscountMaster.getDiscountAmount();
															Double discountPercentage = applicantDiscountMaster.getDiscountPercentage();
															Double amountForHead = null;
															if (discountAmount != null) {
																amountForHead = discountAmount;
															} else {
																amountForHead = new Long(Math.round((bfprs.getBillableAmount().doubleValue() * discountPercentage) / 100)).doubleValue();
															}
															BillFeePlanRuleStage payableBillFeePlanRuleStage = new BillFeePlanRuleStage();
															payableBillFeePlanRuleStage.setFeeStageHeadConfiguration(discountHead);
															payableBillFeePlanRuleStage.setFeeAmount(amountForHead);
															payableBillFeePlanRuleStage.setDiscountAmount(0.0);
															payableBillFeePlanRuleStage.setBillableAmount(amountForHead);
															payableBillFeePlanRuleStage.setAdjustedAmount(0.0);
															payableBillFeePlanRuleStage.setBalanceAmount(amountForHead);
															payableBillFeePlanRuleStage.setConcessionAmount(0.0);
															if (bfprs != null) {
																payableBillFeePlanRuleStage.setBillFeePlanRuleStageForDiscount(bfprs);
															}

															payableBillFeePlanRuleStages.add(payableBillFeePlanRuleStage);
														}
												}
												// Only bills that got at least one discount line get
												// a credit note and the receivable flag.
												if(payableBillFeePlanRuleStages!=null && ! payableBillFeePlanRuleStages.isEmpty()) {
													Double totalAmount = 0.0;
												for (BillFeePlanRuleStage bfprs : payableBillFeePlanRuleStages) {
														totalAmount = totalAmount + bfprs.getBillableAmount();
														bfprs.setBillHeader(payableBillHeader);

													}
													payableBillHeader.setTotalAmount(totalAmount);
													payableBillHeader.setBillHeaderForDiscountBill(billHeader);
													payableBillHeadersToPersist.add(payableBillHeader);
													billHeader.setWhetherDiscountBillGenerated(Boolean.TRUE);
													receivableBillHeadersToUpdate.add(billHeader);
												}
											}
								}
							}
						}
					}
				}
			}
		}
		int i = 0;
		if (payableBillHeadersToPersist != null && ! payableBillHeadersToPersist.isEmpty()) {
			for (BillHeader payableBillHeader : payableBillHeadersToPersist) {
				i++;
				// The applicant is reloaded so that its code and print name can be read. The
				// credit note's reason text is stored as code/printName.
				Application application = applicationDAO.findById(payableBillHeader.getApplicant().getId());
				payableBillHeader.setApplicant(application);
				payableBillHeader.setReasonForManualBill(application.getCode() + "/" +application.getPerson().getPrintName());
				billHeaderService.create(payableBillHeader);
				// Progress here covers 0 to 50. Example: i=2, n=4 gives 2*100/4=50, then
				// 50*50/100=25.0.
				Singleton.getMap().put(jobExecutionContext.getTrigger().getKey().getName(), new Double(((i * 100) / payableBillHeadersToPersist.size()) * 50.0 / 100).toString());
			}
		}
		if(receivableBillHeadersToUpdate!= null && ! receivableBillHeadersToUpdate.isEmpty()){
			billHeaderService.updateAll(receivableBillHeadersToUpdate);
		}
		}
		// Leaves the entry at 50 on every path, including when no applicant record was found.
		Singleton.getMap().put(jobExecutionContext.getTrigger().getKey().getName(), Double.toString(50.0));
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<WSDiscountMaster> findDiscountMasterByStudentId(Long studentId) {
		return studentDiscountMasterDAO.findDiscountMasterByStudentId(studentId);
	}

	/**
	 * Returns the record with the latest appliedDate among those findAppliedRecords gives for the
	 * ids and user type, or null when there are none. The list is sorted ascending and the last
	 * element is taken. Collections.sort is stable, so when dates are equal, the last of them in
	 * DAO order is returned.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public ApplicantStudentDiscountMaster findMaxDateByIds(List<Long> studentDiscountMasterIds, String userType) {
		List<ApplicantStudentDiscountMaster> studentDiscountMasters = studentDiscountMasterDAO.findAppliedRecords(studentDiscountMasterIds, userType);
		if (!studentDiscountMasters.isEmpty()) {
			Collections.sort(studentDiscountMasters, new Comparator<ApplicantStudentDiscountMaster>() {
				@Override
				public int compare(ApplicantStudentDiscountMaster o1, ApplicantStudentDiscountMaster o2) {
					// compareTo is called on appliedDate directly, so every returned record must
					// have an applied date.
					return (o1.getAppliedDate().compareTo(o2.getAppliedDate()));
				}
			});
			return studentDiscountMasters.get(studentDiscountMasters.size() - 1);
		}
		return null;
	}

	/**
	 * Both bounds are inclusive, and the comparison uses epoch milliseconds, so the time of day
	 * counts. Example: a bill at 10:00 on the validTill day is outside the range when validTill is
	 * midnight of that day.
	 */
	private Boolean isWithinRange(Date testDate, Date applicableFrom,Date validTill) {
	return testDate.getTime() >= applicableFrom.getTime() && testDate.getTime() <= validTill.getTime();
}


	/**
	 * Settles student credit notes in two passes. First, each payable head is offset against the
	 * receivable stage it was raised for, provided the parent bill is fully pending or partly
	 * settled and both balances are positive. Then the payable heads are read again and balanced
	 * against other open receivable heads with the same student and parent fee head. Bill statuses
	 * are recomputed after each pass. Progress runs from 30 to 60, after the applicant
	 * settlement's 0 to 30.
	 */
	@Override
	@Transactional(readOnly = false)
	public void discountBillSettlementForStudent(JobExecutionContext jobExecutionContext) {
		Date adjustmentDate = new Date();
		List<BillFeePlanRuleStage> payableHeadsForSettlement = this.billFeePlanRuleStageDAO.findPayableForSettlement();
		List<BillFeePlanRuleStage> receivableForUpdate = new ArrayList<>(0);
		List<FeeAdjustmentMaster> feeAdjustmentMasters = new ArrayList<>(0);
		Map<Long, BillStatus> mapOfBillToStatus = new HashMap<>(0);
		List<Long> billIds = new ArrayList<>(0);
		int i = 0;
		for (BillFeePlanRuleStage head : payableHeadsForSettlement) {
			i++;
			if (head.getBillHeader().getStudent() != null) {
				// The parent bill must still be open, and both sides must have a balance left, or
				// there is nothing to adjust.
				if ((head.getBillHeader().getBillHeaderForDiscountBill().getBillStatus()
						.equals(BillStatus.FULLY_PENDING)
						|| head.getBillHeader().getBillHeaderForDiscountBill().getBillStatus()
								.equals(BillStatus.PARTLY_SETTLED))
						&& head.getBillFeePlanRuleStageForDiscount().getBalanceAmount() > 0
						&& head.getBalanceAmount() > 0) {
					this.createSettlementWithSameParent(head, receivableForUpdate, feeAdjustmentMasters,
							adjustmentDate);
					// Runs over every master collected so far, not just the new one. Earlier
					// masters therefore get their converted amounts computed again from their
					// current values.
					for (FeeAdjustmentMaster feeAdjustmentMaster : feeAdjustmentMasters) {
						this.setMultiCurrencyDataForDiscountBillSettlement(feeAdjustmentMaster);
					}
					// Both the credit note and its parent bill are queued so their statuses are
					// recomputed after the pass.
					billIds.add(head.getBillHeader().getId());
					billIds.add(head.getBillHeader().getBillHeaderForDiscountBill().getId());
				}
			}
			// Counts every head, settled or not. Example: i=5 of 20 gives 5*100/20=25, then
			// 25*10/100=2.5, stored as "32.5".
			Singleton.getMap().put(jobExecutionContext.getTrigger().getKey().getName(),
					Double.toString(30.0 + new Double((((i * 100) / payableHeadsForSettlement.size()) * 10.0) / 100)));
		}

		// Receivable stages are saved before the adjustment masters are created, and both are
		// saved before the bill statuses are recomputed from the stages.
		if (!receivableForUpdate.isEmpty()) {
			this.billFeePlanRuleStageDAO.updateAll(receivableForUpdate);
		}
		if (!feeAdjustmentMasters.isEmpty()) {
			this.feeAdjustmentMasterService.createAll(feeAdjustmentMasters);
		}
		if (!billIds.isEmpty()) {
			// findStatusByBillIds derives a status for each bill id. The bills are loaded, and
			// each one's status is set to the value the map holds for its id.
			mapOfBillToStatus = this.billFeePlanRuleStageService.findStatusByBillIds(billIds);
			List<BillHeader> billHeaders = this.billHeaderDAO.findAll(billIds);
			for (BillHeader bill : billHeaders) {
				bill.setBillStatus(mapOfBillToStatus.get(bill.getId()));
			}

			this.billHeaderDAO.updateAll(billHeaders);
		}

		Singleton.getMap().put(jobExecutionContext.getTrigger().getKey().getName(), Double.toString(40.0));

		// balancing
		org.apache.commons.collections.MultiMap studentToPayableMap = new MultiValueMap();
		org.apache.commons.collections.MultiMap studentToReceivableMap = new MultiValueMap();
		billIds = new ArrayList<>(0);
		List<Long> feeStageHeadIdsOfParents = new ArrayList<>(0);
		feeAdjustmentMasters = new ArrayList<>(0);
		receivableForUpdate = new ArrayList<>(0);
		List<BillFeePlanRuleStage> payableForUpdate = new ArrayList<>(0);
		// The payable heads are fetched again, so this pass works from the state the first pass
		// saved.
		payableHeadsForSettlement = this.billFeePlanRuleStageDAO.findPayableForSettlement();
		for (BillFeePlanRuleStage head : payableHeadsForSettlement) {
			// The key is studentId-parentFeeHeadId. Receivable heads use studentId-ownFeeHeadId,
			// so a payable head meets receivables on the fee head its discount came from.
			if (head.getBillHeader().getStudent() != null) {
				studentToPayableMap.put(head.getBillHeader().getStudent().getId() + "-"
						+ head.getBillFeePlanRuleStageForDiscount().getFeeStageHeadConfiguration().getId(), head);
			}
			// Parent head ids are gathered even for heads without a student, and they narrow the
			// receivable query.
			feeStageHeadIdsOfParents
					.add(head.getBillFeePlanRuleStageForDiscount().getFeeStageHeadConfiguration().getId());
		}
		// Only receivable heads on one of these parent heads are fetched. Those with a student are
		// then keyed by student and their own head.
		List<BillFeePlanRuleStage> receivableHeadsForSettlement = this.billFeePlanRuleStageDAO
				.findReceivableForSettlement(feeStageHeadIdsOfParents);
		for (BillFeePlanRuleStage head : receivableHeadsForSettlement) {
			if (head.getBillHeader().getStudent() != null) {
				studentToReceivableMap.put(
						head.getBillHeader().getStudent().getId() + "-" + head.getFeeStageHeadConfiguration().getId(),
						head);
			}
		}
		Set<String> studentToReceivableKeys = studentToReceivableMap.keySet();
		int j = 0;
		for (String key : studentToReceivableKeys) {

			List<BillFeePlanRuleStage> receivableHeads = (List<BillFeePlanRuleStage>) studentToReceivableMap.get(key);
			List<BillFeePlanRuleStage> payableHeads = (List<BillFeePlanRuleStage>) studentToPayableMap.get(key);

			// A key with no payable heads is passed over. Its receivables stay untouched, and only
			// the progress counter moves.
			if (payableHeads != null && receivableHeads != null) {
				// Greedy balancing: each receivable head takes payable heads in list order until
				// its balance reaches zero. Example: receivable 1000 with payables 300 and 900.
				// The first moves 300, leaving receivable 700 and payable 0. The second moves 700,
				// leaving receivable 0 and payable 200. Any later payables fail the balance test
				// and are skipped.
				for (BillFeePlanRuleStage receivableHead : receivableHeads) {
					FeeAdjustmentMaster feeAdjustmentMaster = new FeeAdjustmentMaster();
					feeAdjustmentMaster.setVoucherType(VoucherType.BILL_RECEIVABLE);
					feeAdjustmentMaster.setBillFeePlanRuleStage(receivableHead);
					feeAdjustmentMaster.setBillHeader(receivableHead.getBillHeader());
					feeAdjustmentMaster.setAdjustmentDate(adjustmentDate);
					Set<FeeAdjustmentDetails> feeAdjustmentDetails = new HashSet<>(0);
					for (BillFeePlanRuleStage payableHead : payableHeads) {
						// A payable head whose balance is already zero still takes this branch
						// while the receivable has a balance, and it records an adjustment of 0.
						if (receivableHead.getBalanceAmount() > 0
								&& receivableHead.getBalanceAmount() >= payableHead.getBalanceAmount()) {
							double adjustedAmount = payableHead.getBalanceAmount().doubleValue();
							receivableHead.setAdjustedAmount(receivableHead.getAdjustedAmount() + adjustedAmount);
							receivableHead.setBalanceAmount(receivableHead.getBalanceAmount() - adjustedAmount);

							payableHead.setAdjustedAmount(payableHead.getAdjustedAmount() + adjustedAmount);
							payableHead.setBalanceAmount(payableHead.getBalanceAmount() - adjustedAmount);

							FeeAdjustmentDetails feeAdjustmentDetail = new FeeAdjustmentDetails();
							feeAdjustmentDetail.setVoucherType(VoucherType.BILL_PAYABLE);
							feeAdjustmentDetail.setAdjustedAmount(adjustedAmount);
							feeAdjustmentDetail.setAdjustmentDate(adjustmentDate);
							feeAdjustmentDetail.setBalanceAmount(payableHead.getBalanceAmount().doubleValue());
							feeAdjustmentDetail.setBillFeePlanRuleStage(payableHead);
							feeAdjustmentDetail.setBillHeader(payableHead.getBillHeader());
							feeAdjustmentDetail.setFeeAdjustmentMaster(feeAdjustmentMaster);

							feeAdjustmentDetails.add(feeAdjustmentDetail);
							payableForUpdate.add(payableHead);

						} else if (receivableHead.getBalanceAmount() > 0
								&& receivableHead.getBalanceAmount() < payableHead.getBalanceAmount()) {
							// The receivable is smaller, so its whole balance moves. The
							// receivable ends at zero, and the payable keeps the difference.
							double adjustedAmount = receivableHead.getBalanceAmount();
							receivableHead.setAdjustedAmount(receivableHead.getAdjustedAmount() + adjustedAmount);
							receivableHead.setBalanceAmount(receivableHead.getBalanceAmount() - adjustedAmount);

							payableHead.setAdjustedAmount(payableHead.getAdjustedAmount() + adjustedAmount);
							payableHead.setBalanceAmount(payableHead.getBalanceAmount() - adjustedAmount);

							FeeAdjustmentDetails feeAdjustmentDetail = new FeeAdjustmentDetails();
							feeAdjustmentDetail.setVoucherType(VoucherType.BILL_PAYABLE);
							feeAdjustmentDetail.setAdjustedAmount(adjustedAmount);
							feeAdjustmentDetail.setAdjustmentDate(adjustmentDate);
							feeAdjustmentDetail.setBalanceAmount(payableHead.getBalanceAmount().doubleValue());
							feeAdjustmentDetail.setBillFeePlanRuleStage(payableHead);
							feeAdjustmentDetail.setBillHeader(payableHead.getBillHeader());
							feeAdjustmentDetail.setFeeAdjustmentMaster(feeAdjustmentMaster);

							feeAdjustmentDetails.add(feeAdjustmentDetail);
							payableForUpdate.add(payableHead);
						}
					}
					// The master holds the receivable head's running adjusted and balance totals
					// after this pass, not just the amounts moved now.
					feeAdjustmentMaster.setAdjustedAmount(receivableHead.getAdjustedAmount());
					feeAdjustmentMaster.setBalanceAmount(receivableHead.getBalanceAmount());
					this.setMultiCurrencyDataForDiscountBillSettlement(feeAdjustmentMaster);
					// A master with no details is dropped, and so is the update of its receivable
					// head.
					if (!feeAdjustmentDetails.isEmpty()) {
						feeAdjustmentMaster.setFeeAdjustmentDetails(feeAdjustmentDetails);
						feeAdjustmentMasters.add(feeAdjustmentMaster);
						receivableForUpdate.add(receivableHead);
					}

				}
			}
			j++;
			// Progress covers 40 to 50 over the receivable keys. Example: j=3 of 4 gives 75, then
			// 7.5, stored as "47.5".
			Singleton.getMap().put(jobExecutionContext.getTrigger().getKey().getName(),
					Double.toString(
							40.0 + new Double((((j * 100) / studentToReceivableKeys.size()) * 10.0) / 100).doubleValue()));
		}
		if (!receivableForUpdate.isEmpty()) {
			this.billFeePlanRuleStageDAO.updateAll(receivableForUpdate);
		}
		if (!payableForUpdate.isEmpty()) {
			this.billFeePlanRuleStageDAO.updateAll(payableForUpdate);
		}
		if (!feeAdjustmentMasters.isEmpty()) {
			this.feeAdjustmentMasterService.createAll(feeAdjustmentMasters);
		}
		Singleton.getMap().put(jobExecutionContext.getTrigger().getKey().getName(), Double.toString(50.0));
		// Every bill touched on either side gets its status recomputed. A bill can be listed more
		// than once when several of its stages were adjusted.
		if (!receivableForUpdate.isEmpty()) {
			for (BillFeePlanRuleStage bfprs : receivableForUpdate) {
				billIds.add(bfprs.getBillHeader().getId());
			}
		}
		if (!payableForUpdate.isEmpty()) {
			for (BillFeePlanRuleStage bfprs : payableForUpdate) {
				billIds.add(bfprs.getBillHeader().getId());
			}
		}
		if (!billIds.isEmpty()) {
			mapOfBillToStatus = this.billFeePlanRuleStageService.findStatusByBillIds(billIds);
			List<BillHeader> billHeaders = this.billHeaderDAO.findAll(billIds);
			long k = 0;
			for (BillHeader bill : billHeaders) {
				bill.setBillStatus(mapOfBillToStatus.get(bill.getId()));
				k = k + 1;
				// Progress covers 50 to 60 over the reloaded bills. The multiplication uses long
				// arithmetic because k is a long.
				Singleton.getMap().put(jobExecutionContext.getTrigger().getKey().getName(), Double.toString(
						50.0 + new Double(((k * 100) / billHeaders.size()) * 10.0 / 100).doubleValue()));
			}
			this.billHeaderDAO.updateAll(billHeaders);
		}
		// Ends at 60, and the sponsor settlement continues from there.
		Singleton.getMap().put(jobExecutionContext.getTrigger().getKey().getName(), Double.toString(60.0));
	}


	// --------------------------------------------------------------------------
	// Public API
	// --------------------------------------------------------------------------

	@Override
	@Transactional(readOnly = false)
	public void discountBillSettlementForApplicant(JobExecutionContext jobExecutionContext) {
		// Applicant version of the two settlement passes, using the applicant-specific payable and
		// receivable queries and keys built from the applicant id. Progress is reset to 0 because
		// this is the first step of discountBillSettlement(JobExecutionContext), and it covers 0
		// to 30.
		Singleton.getMap().put(jobExecutionContext.getTrigger().getKey().getName(), Double.toString(0d));
		Date adjustmentDate = new Date();
		List<BillFeePlanRuleStage> payableHeadsForSettlement = billFeePlanRuleStageDAO.findPayableForApplicantSettlement();
		List<BillFeePlanRuleStage> receivableForUpdate = new ArrayList<>(0);
		List<FeeAdjustmentMaster> feeAdjustmentMasters = new ArrayList<>(0);
		Map<Long, BillStatus> mapOfBillToStatus = new HashMap<>(0);
		List<Long> billIds = new ArrayList<>(0);
		int i = 0;
		for (BillFeePlanRuleStage head : payableHeadsForSettlement) {
			if (head.getBillHeader().getApplicant() != null) {
				// Here i counts only heads that have an applicant, and the progress entry is
				// updated only for heads that were actually settled.
				i++;
				if ((head.getBillHeader().getBillHeaderForDiscountBill().getBillStatus().equals(BillStatus.FULLY_PENDING)
						|| head.getBillHeader().getBillHeaderForDiscountBill().getBillStatus().equals(BillStatus.PARTLY_SETTLED))
						&& head.getBillFeePlanRuleStageForDiscount().getBalanceAmount() > 0 && head.getBalanceAmount() > 0) {

					createSettlementWithSameParent(head, receivableForUpdate, feeAdjustmentMasters, adjustmentDate);
					for (FeeAdjustmentMaster feeAdjustmentMaster : feeAdjustmentMasters) {
						setMultiCurrencyDataForDiscountBillSettlement(feeAdjustmentMaster);
					}
					billIds.add(head.getBillHeader().getId());
					billIds.add(head.getBillHeader().getBillHeaderForDiscountBill().getId());
					// Example: i=3 of 12 gives 3*100/12=25, then 25*10/100=2.5, stored as "2.5".
					Singleton.getMap().put(jobExecutionContext.getTrigger().getKey().getName(),
							(new Double(
									(((i * 100) / payableHeadsForSettlement.size()) * ((double) 10)) / (double) 100))
											.toString());
				}
			}
		}
		if (!receivableForUpdate.isEmpty()) {
			billFeePlanRuleStageDAO.updateAll(receivableForUpdate);
		}
		if (!feeAdjustmentMasters.isEmpty()) {
			feeAdjustmentMasterService.createAll(feeAdjustmentMasters);
		}
		if (!billIds.isEmpty()) {
			mapOfBillToStatus = billFeePlanRuleStageService.findStatusByBillIds(billIds);
			List<BillHeader> billHeaders = billHeaderDAO.findAll(billIds);
			for (BillHeader bill : billHeaders) {
				bill.setBillStatus(mapOfBillToStatus.get(bill.getId()));
			}
			billHeaderDAO.updateAll(billHeaders);
		}
		// Marks the end of the same-parent pass at 10 before balancing starts.
		Singleton.getMap().put(jobExecutionContext.getTrigger().getKey().getName(), new Double(10d).toString());

		MultiMap applicantToPayableMap = new MultiValueMap();
		MultiMap applicantToReceivableMap = new MultiValueMap();
		billIds = new ArrayList<>(0);
		List<Long> feeStageHeadIdsOfParents = new ArrayList<>(0);
		feeAdjustmentMasters = new ArrayList<>(0);
		receivableForUpdate = new ArrayList<>(0);
		List<BillFeePlanRuleStage> payableForUpdate = new ArrayList<>(0);
		// The heads are read again so that balancing starts from the balances the first pass
		// saved.
		payableHeadsForSettlement = billFeePlanRuleStageDAO.findPayableForApplicantSettlement();
		for (BillFeePlanRuleStage head : payableHeadsForSettlement) {
			// The key is applicantId-parentFeeHeadId, matched against receivable heads keyed
			// applicantId-ownFeeHeadId.
			if (head.getBillHeader().getApplicant() != null) {
				applicantToPayableMap.put(
						head.getBillHeader().getApplicant().getId() + "-"
								+ head.getBillFeePlanRuleStageForDiscount().getFeeStageHeadConfiguration().getId(),
						head);
			}
			feeStageHeadIdsOfParents
					.add(head.getBillFeePlanRuleStageForDiscount().getFeeStageHeadConfiguration().getId());
		}
		List<BillFeePlanRuleStage> receivableHeadsForSettlement = billFeePlanRuleStageDAO
				.findReceivableForApplicantSettlement(feeStageHeadIdsOfParents);
		for (BillFeePlanRuleStage head : receivableHeadsForSettlement) {
			if (head.getBillHeader().getApplicant() != null) {
				applicantToReceivableMap.put(
						head.getBillHeader().getApplicant().getId() + "-" + head.getFeeStageHeadConfiguration().getId(),
						head);
			}
		}
		Set<String> applicantToReceivableKeys = applicantToReceivableMap.keySet();
		int j = 0;
		for (String key : applicantToReceivableKeys) {
			List<BillFeePlanRuleStage> receivableHeads = (List<BillFeePlanRuleStage>) applicantToReceivableMap.get(key);
			List<BillFeePlanRuleStage> payableHeads = (List<BillFeePlanRuleStage>) applicantToPayableMap.get(key);
			// Balancing runs only when both sides exist for the key.
			if (payableHeads != null && receivableHeads != null) {
				for (BillFeePlanRuleStage receivableHead : receivableHeads) {

					FeeAdjustmentMaster feeAdjustmentMaster = new FeeAdjustmentMaster();

					feeAdjustmentMaster.setVoucherType(VoucherType.BILL_RECEIVABLE);
					feeAdjustmentMaster.setBillFeePlanRuleStage(receivableHead);
					feeAdjustmentMaster.setBillHeader(receivableHead.getBillHeader());
					feeAdjustmentMaster.setAdjustmentDate(adjustmentDate);
					Set<FeeAdjustmentDetails> feeAdjustmentDetails = new HashSet<>(0);
					// Uses the same greedy order as the student pass. Each step moves the smaller
					// of the two balances and leaves the other side with the difference.
					for (BillFeePlanRuleStage payableHead : payableHeads) {
						FeeAdjustmentDetails feeAdjustmentDetail;
						if (receivableHead.getBalanceAmount() > 0
								&& receivableHead.getBalanceAmount() >= payableHead.getBalanceAmount()) {

							double adjustedAmount = payableHead.getBalanceAmount();
							receivableHead.setAdjustedAmount(receivableHead.getAdjustedAmount() + adjustedAmount);
							receivableHead.setBalanceAmount(receivableHead.getBalanceAmount() - adjustedAmount);

							payableHead.setAdjustedAmount(payableHead.getAdjustedAmount() + adjustedAmount);
							payableHead.setBalanceAmount(payableHead.getBalanceAmount() - adjustedAmount);

							feeAdjustmentDetail = new FeeAdjustmentDetails();
							feeAdjustmentDetail.setVoucherType(VoucherType.BILL_PAYABLE);
							feeAdjustmentDetail.setAdjustedAmount(adjustedAmount);
							feeAdjustmentDetail.setAdjustmentDate(adjustmentDate);
							feeAdjustmentDetail.setBalanceAmount(payableHead.getBalanceAmount());
							feeAdjustmentDetail.setBillFeePlanRuleStage(payableHead);
							feeAdjustmentDetail.setBillHeader(payableHead.getBillHeader());
							feeAdjustmentDetail.setFeeAdjustmentMaster(feeAdjustmentMaster);

							feeAdjustmentDetails.add(feeAdjustmentDetail);
							payableForUpdate.add(payableHead);
						} else if (receivableHead.getBalanceAmount() > 0
								&& receivableHead.getBalanceAmount() < payableHead.getBalanceAmount()) {
							double adjustedAmount = receivableHead.getBalanceAmount();
							receivableHead.setAdjustedAmount(receivableHead.getAdjustedAmount() + (adjustedAmount));
							receivableHead.setBalanceAmount(receivableHead.getBalanceAmount() - (adjustedAmount));

							payableHead.setAdjustedAmount(payableHead.getAdjustedAmount() + (adjustedAmount));
							payableHead.setBalanceAmount(payableHead.getBalanceAmount() - (adjustedAmount));

							feeAdjustmentDetail = new FeeAdjustmentDetails();
							feeAdjustmentDetail.setVoucherType(VoucherType.BILL_PAYABLE);
							feeAdjustmentDetail.setAdjustedAmount(adjustedAmount);
							feeAdjustmentDetail.setAdjustmentDate(adjustmentDate);
							feeAdjustmentDetail.setBalanceAmount(payableHead.getBalanceAmount());
							feeAdjustmentDetail.setBillFeePlanRuleStage(payableHead);
							feeAdjustmentDetail.setBillHeader(payableHead.getBillHeader());
							feeAdjustmentDetail.setFeeAdjustmentMaster(feeAdjustmentMaster);

							feeAdjustmentDetails.add(feeAdjustmentDetail);
							payableForUpdate.add(payableHead);
						}
					}
					// As in the student pass, the master takes the receivable's running totals,
					// and it is kept only when it has at least one detail.
					feeAdjustmentMaster.setAdjustedAmount(receivableHead.getAdjustedAmount());
					feeAdjustmentMaster.setBalanceAmount(receivableHead.getBalanceAmount());
					setMultiCurrencyDataForDiscountBillSettlement(feeAdjustmentMaster);

					if (!feeAdjustmentDetails.isEmpty()) {
						feeAdjustmentMaster.setFeeAdjustmentDetails(feeAdjustmentDetails);
						feeAdjustmentMasters.add(feeAdjustmentMaster);
						receivableForUpdate.add(receivableHead);
					}
				}
			}
			j++;
			// Progress covers 10 to 20 over the receivable keys.
			Singleton.getMap().put(jobExecutionContext.getTrigger().getKey().getName(), Double.toString((double) 10
					+ new Double((((j * 100) / applicantToReceivableKeys.size()) * ((double) 10)) / (double) 100)));
		}
		if (!receivableForUpdate.isEmpty()) {
			billFeePlanRuleStageDAO.updateAll(receivableForUpdate);
		}
		if (!payableForUpdate.isEmpty()) {
			billFeePlanRuleStageDAO.updateAll(payableForUpdate);
		}
		if (!feeAdjustmentMasters.isEmpty()) {
			feeAdjustmentMasterService.createAll(feeAdjustmentMasters);
		}
		Singleton.getMap().put(jobExecutionContext.getTrigger().getKey().getName(), Double.toString(20d));

		if (!receivableForUpdate.isEmpty()) {
			for (BillFeePlanRuleStage bfprs : receivableForUpdate) {
				billIds.add(bfprs.getBillHeader().getId());
			}
		}
		if (!payableForUpdate.isEmpty()) {
			for (BillFeePlanRuleStage bfprs : payableForUpdate) {
				billIds.add(bfprs.getBillHeader().getId());
			}
		}
		if (!billIds.isEmpty()) {
			long k = 0;
			mapOfBillToStatus = billFeePlanRuleStageService.findStatusByBillIds(billIds);
			List<BillHeader> billHeaders = billHeaderDAO.findAll(billIds);
			for (BillHeader bill : billHeaders) {
				bill.setBillStatus(mapOfBillToStatus.get(bill.getId()));
				k++;
				// Progress covers 20 to 30 over the reloaded bills.
				Singleton.getMap().put(jobExecutionContext.getTrigger().getKey().getName(), Double.toString((double) 20 +
						new Double((((k * 100) / billHeaders.size()) * ((double) 10)) / (double) 100)));
			}
			billHeaderDAO.updateAll(billHeaders);
		}
		// Ends at 30, where the student settlement picks up.
		Singleton.getMap().put(jobExecutionContext.getTrigger().getKey().getName(), Double.toString(30d));
	}

	/**
	 * Returns one page of credit-note rows for a student discount record. Each row is completed
	 * with its parent bill's number, type, date, amount and currency, taken from a second query
	 * over the parent bill ids.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<StudentDiscountModel> findByCriteriaForStudentDiscountDetails(Long studentDiscountMasterId,
			DataListCriteria dataListCriteria) {
		List<StudentDiscountModel> payableDiscountList = new ArrayList<>(0);
		List<StudentDiscountModel> receivableDiscountList = new ArrayList<>(0);
		List<Long> billIds = new ArrayList<>(0);
		payableDiscountList = studentDiscountMasterDAO.findPayableDiscountDetails(studentDiscountMasterId,
				dataListCriteria);

		for (StudentDiscountModel model : payableDiscountList) {
			billIds.add(model.getBillId());
		}

		if (!billIds.isEmpty()) {
			receivableDiscountList = studentDiscountMasterDAO.findReceivableStudentDiscountDetails(billIds);

			for (StudentDiscountModel payableModel : payableDiscountList) {
				for (StudentDiscountModel receiveModel : receivableDiscountList) {
					// A row's billId holds its parent bill's id and is matched against the
					// receivable rows' id. A row with no match keeps the values the first query
					// gave it.
					if (payableModel.getBillId().equals(receiveModel.getId())) {
						payableModel.setBillNo(receiveModel.getBillNo());
						payableModel.setRaiseBillType(receiveModel.getRaiseBillType());
						payableModel.setBillDate(receiveModel.getBillDate());
						payableModel.setBillAmount(receiveModel.getBillAmount());
						payableModel.setBillCurrencyId(receiveModel.getBillCurrencyId());
					}
				}
			}
		}
		return payableDiscountList;
	}

	/**
	 * Same join for an applicant's discount record, using the applicant payable query. Unlike the
	 * student version, the bill currency is not copied.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<StudentDiscountModel> findByCriteriaForApplicantDiscountDetails(Long studentDiscountMasterId,
			DataListCriteria dataListCriteria) {
		List<StudentDiscountModel> payableDiscountList = new ArrayList<>(0);
		List<StudentDiscountModel> receivableDiscountList = new ArrayList<>(0);
		List<Long> billIds = new ArrayList<>(0);
		payableDiscountList = studentDiscountMasterDAO.findPayableApplicantDiscountDetails(studentDiscountMasterId,
				dataListCriteria);

		for (StudentDiscountModel model : payableDiscountList) {
			billIds.add(model.getBillId());
		}

		if (!billIds.isEmpty()) {
			receivableDiscountList = studentDiscountMasterDAO.findReceivableStudentDiscountDetails(billIds);

			for (StudentDiscountModel payableModel : payableDiscountList) {
				for (StudentDiscountModel receiveModel : receivableDiscountList) {
					if (payableModel.getBillId().equals(receiveModel.getId())) {
						payableModel.setBillNo(receiveModel.getBillNo());
						payableModel.setRaiseBillType(receiveModel.getRaiseBillType());
						payableModel.setBillDate(receiveModel.getBillDate());
						payableModel.setBillAmount(receiveModel.getBillAmount());
					}
				}
			}
		}
		return payableDiscountList;
	}

	@Override
	@Transactional(readOnly = true)
	public List<ApplicantStudentDiscountMaster> findStudentDiscountMasterByDiscountTypeId(Long discountId) {
		return studentDiscountMasterDAO.findStudentDiscountMasterByDiscountTypeId(discountId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<ApplicantStudentDiscountMaster> findByDiscount(Long discountId) {
		return studentDiscountMasterDAO.findByDiscount(discountId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<WSStudentDiscountModel> findDiscountStatusCountByStudentDiscountMasterId(
			List<Long> studentDisMasterIds) {
		return studentDiscountMasterDAO.findDiscountStatusCountByStudentDiscountMasterId(studentDisMasterIds);
	}

	/**
	 * The key has the shape discountRecordId-receivableBillId. Returns true only when the map
	 * built from existing discount bills holds a bill for that pair.
	 */
	private Boolean isDiscountBillGenerated(String key, Map<String, BillHeader> discountBillMap) {
		if (discountBillMap.get(key) != null) {
			return true;
		}
		return false;
	}


    /**
     * Offsets one payable discount head against the receivable stage it was raised for. It appends
     * one adjustment master, with a single payable detail, to feeAdjustmentMasters, and queues the
     * receivable stage in receivableForUpdate. The caller persists both lists. The amount moved is
     * the smaller of the two balances.
     */
    private void createSettlementWithSameParent(BillFeePlanRuleStage head, List<BillFeePlanRuleStage> receivableForUpdate, List<FeeAdjustmentMaster> feeAdjustmentMasters,
                                                Date adjustmentDate) {

        // The receivable covers the payable, so the payable's whole balance moves and its balance
        // drops to zero. The receivable stage is queued as it stands, and the master records its
        // current balance. Example: receivable 800, payable 300 moves 300 and leaves the payable
        // balance at 0.
        if (head.getBillFeePlanRuleStageForDiscount().getBalanceAmount() >= head.getBalanceAmount()) {
            Set<FeeAdjustmentDetails> feeAdjustmentDetails = new HashSet<FeeAdjustmentDetails>(0);

            double adjustedAmount = head.getBalanceAmount();

            Double bfprsAdjustedAmount = 0.0;

            BillFeePlanRuleStage main = head.getBillFeePlanRuleStageForDiscount();
            if (main.getAdjustedAmount() == null) {
                bfprsAdjustedAmount = 0.0;
            } else {
                bfprsAdjustedAmount = main.getAdjustedAmount();
            }

            receivableForUpdate.add(main);

            FeeAdjustmentMaster feeAdjustmentMaster = new FeeAdjustmentMaster();
            feeAdjustmentMaster.setVoucherType(VoucherType.BILL_RECEIVABLE);
            feeAdjustmentMaster.setAdjustedAmount(adjustedAmount);
            feeAdjustmentMaster.setBalanceAmount(main.getBalanceAmount());
            feeAdjustmentMaster.setBillFeePlanRuleStage(main);
            feeAdjustmentMaster.setBillHeader(main.getBillHeader());
            feeAdjustmentMaster.setAdjustmentDate(adjustmentDate);

            BillFeePlanRuleStage discount = head;
            discount.setBalanceAmount(discount.getBalanceAmount() - adjustedAmount);

            FeeAdjustmentDetails feeAdjustmentDetail = new FeeAdjustmentDetails();
            feeAdjustmentDetail.setVoucherType(VoucherType.BILL_PAYABLE);
            feeAdjustmentDetail.setAdjustedAmount(adjustedAmount);
            feeAdjustmentDetail.setBalanceAmount(discount.getBalanceAmount());
            feeAdjustmentDetail.setBillFeePlanRuleStage(discount);
            feeAdjustmentDetail.setBillHeader(discount.getBillHeader());
            feeAdjustmentDetail.setAdjustmentDate(adjustmentDate);
            feeAdjustmentDetail.setFeeAdjustmentMaster(feeAdjustmentMaster);

            feeAdjustmentDetails.add(feeAdjustmentDetail);
            feeAdjustmentMaster.setFeeAdjustmentDetails(feeAdjustmentDetails);
            feeAdjustmentMasters.add(feeAdjustmentMaster);

        } else if (head.getBillFeePlanRuleStageForDiscount().getBalanceAmount() < head.getBalanceAmount()) {
            // The receivable is smaller, so its whole balance moves, and a null adjusted amount
            // counts as 0. Both sides' adjusted and balance amounts are updated. Example:
            // receivable 500, payable 800 moves 500, leaving the receivable at 0 and the payable
            // at 300.
            Set<FeeAdjustmentDetails> feeAdjustmentDetails = new HashSet<FeeAdjustmentDetails>(0);

            double adjustedAmount = head.getBillFeePlanRuleStageForDiscount().getBalanceAmount();

            Double bfprsAdjustedAmount = 0.0;

            BillFeePlanRuleStage main = head.getBillFeePlanRuleStageForDiscount();
            if (main.getAdjustedAmount() == null) {
                bfprsAdjustedAmount = 0.0;
            } else {
                bfprsAdjustedAmount = main.getAdjustedAmount();
            }
            main.setAdjustedAmount(bfprsAdjustedAmount + adjustedAmount);
            main.setBalanceAmount(main.getBalanceAmount() - adjustedAmount);

            receivableForUpdate.add(main);

            FeeAdjustmentMaster feeAdjustmentMaster = new FeeAdjustmentMaster();
            feeAdjustmentMaster.setVoucherType(VoucherType.BILL_RECEIVABLE);
            feeAdjustmentMaster.setAdjustedAmount(adjustedAmount);
            feeAdjustmentMaster.setBalanceAmount(main.getBalanceAmount());
            feeAdjustmentMaster.setBillFeePlanRuleStage(main);
            feeAdjustmentMaster.setBillHeader(main.getBillHeader());
            feeAdjustmentMaster.setAdjustmentDate(adjustmentDate);

            BillFeePlanRuleStage discount = head;

            discount.setAdjustedAmount(discount.getAdjustedAmount() + adjustedAmount);
            discount.setBalanceAmount(discount.getBalanceAmount() - adjustedAmount);

            FeeAdjustmentDetails feeAdjustmentDetail = new FeeAdjustmentDetails();
            feeAdjustmentDetail.setVoucherType(VoucherType.BILL_PAYABLE);
            feeAdjustmentDetail.setAdjustedAmount(adjustedAmount);
            feeAdjustmentDetail.setBalanceAmount(discount.getBalanceAmount());
            feeAdjustmentDetail.setBillFeePlanRuleStage(discount);
            feeAdjustmentDetail.setAdjustmentDate(adjustmentDate);
            feeAdjustmentDetail.setBillHeader(discount.getBillHeader());
            feeAdjustmentDetail.setFeeAdjustmentMaster(feeAdjustmentMaster);

            feeAdjustmentDetails.add(feeAdjustmentDetail);
            feeAdjustmentMaster.setFeeAdjustmentDetails(feeAdjustmentDetails);
            feeAdjustmentMasters.add(feeAdjustmentMaster);
        }
    }

    /**
     * Returns true when any type-stage-head string of the bill equals one of the discount record's
     * strings, and false when either side has no entry. Both strings end in a head config id, so a
     * discount set on one head matches only bills carrying that head under the same type-stage
     * value.
     */
    private Boolean isEligibleForDiscount(Map<Long, List<String>> billToFeeTypeHeadMap, MultiMap stuDiscountToFeeTypeMap, ApplicantStudentDiscountMaster sdm, BillHeader bill) {
        List<String> feePlanTypeStages = (List) stuDiscountToFeeTypeMap.get(sdm.getId());
        List<String> feePlanTypeHeadStage = billToFeeTypeHeadMap.get(bill.getId());
        if (feePlanTypeStages != null && feePlanTypeHeadStage != null) {
            for (String feeTypeStageHead : feePlanTypeHeadStage) {
                if (feePlanTypeStages.contains(feeTypeStageHead)) {
                    return Boolean.TRUE;
                }
            }
        }
        return Boolean.FALSE;
    }

    /**
     * Entry point of the generation job. With ids, it loads the records and sends those with a
     * student to the student pass and the rest to the applicant pass, and each pass runs only if
     * it received at least one id. With null, both passes run over all approved records. The
     * applicant pass runs first, so progress climbs from 0 to 50 and then from 50 to 100.
     */
    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public void discountBillGeneration(List<Long> studentApplicantDisMasterIds, JobExecutionContext jobExecutionContext) {

        if (studentApplicantDisMasterIds != null) {
            List<ApplicantStudentDiscountMaster> allIdList = studentDiscountMasterDAO.findAll(studentApplicantDisMasterIds);
            List<Long> allStudentDiscMasterIdList = new ArrayList<Long>(0);
            List<Long> allApplicantDiscMasterIdList = new ArrayList<Long>(0);
            for (ApplicantStudentDiscountMaster applicantStudentDiscountMasterallId : allIdList) {
                // A record without a student is treated as an applicant record; the applicant
                // field is not checked here.
                if (applicantStudentDiscountMasterallId.getStudent() != null) {
                    allStudentDiscMasterIdList.add(applicantStudentDiscountMasterallId.getId());
                } else {
                    allApplicantDiscMasterIdList.add(applicantStudentDiscountMasterallId.getId());
                }
            }
            if (!allApplicantDiscMasterIdList.isEmpty()) {
                discountBillGenerationForApplicant(allApplicantDiscMasterIdList, jobExecutionContext);
            }
            if (!allStudentDiscMasterIdList.isEmpty()) {
                discountBillGenerationForStudent(allStudentDiscMasterIdList, jobExecutionContext);
            }
        } else {
            discountBillGenerationForApplicant(null, jobExecutionContext);
            discountBillGenerationForStudent(null, jobExecutionContext);
        }
    }

    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public ApplicantStudentDiscountMaster findByIdForUpdate(Long id) {
        return studentDiscountMasterDAO.findByIdForUpdate(id);
    }

    /**
     * Loads the record by id, marks it INACTIVE and updates it. The record itself is kept, and
     * only its status changes.
     */
    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public void deactivateRecord(Long id) {
        ApplicantStudentDiscountMaster sdm = this.findById(id);
        sdm.setStudentDiscountStatus(StudentDiscountStatus.INACTIVE);
        this.update(sdm);
    }

    /**
     * Sets every active record of the student to INACTIVE and saves them all in one updateAll
     * call. A student with no active records leads to an update of an empty list.
     */
    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public void deactivateByStudentId(Long studentId) {
        List<ApplicantStudentDiscountMaster> studentDiscountMasters = studentDiscountMasterDAO.findActiveByStudentId(studentId);
        for (ApplicantStudentDiscountMaster record : studentDiscountMasters) {
            record.setStudentDiscountStatus(StudentDiscountStatus.INACTIVE);
        }
        studentDiscountMasterDAO.updateAll(studentDiscountMasters);
    }

    /*For Discount*/
    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<Map> findApplicantDiscountAmountForFormSaleStage(Long applicantId) {
        return studentDiscountMasterDAO.findApplicantDiscountAmountForFormSaleStage(applicantId);
    }

    /**
     * Settles one applicant credit note straight away, against the receivable stage it was raised
     * for, with the same same-parent rule the jobs use. Bill statuses of the note and its parent
     * are recomputed afterwards.
     */
    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public void discountBillSettlementForAplicationFormSale(Long payableBillId) {

        Date adjustmentDate = new Date();

        BillHeader payableBillHeader = billHeaderService.findById(payableBillId);

        // Only the first stage that the note's set iterator yields is settled, and it is read
        // again through its DAO. A note with more stages has only that one settled here.
        BillFeePlanRuleStage head = billFeePlanRuleStageDAO.findById(payableBillHeader.getBillFeePlanRuleStages().iterator().next().getId());

        List<BillFeePlanRuleStage> receivableForUpdate = new ArrayList<BillFeePlanRuleStage>(0);
        List<FeeAdjustmentMaster> feeAdjustmentMasters = new ArrayList<FeeAdjustmentMaster>(0);

        Map<Long, BillStatus> mapOfBillToStatus = new HashMap<>(0);

        List<Long> billIds = new ArrayList<>(0);

        // Nothing happens unless the note belongs to an applicant, its parent bill is fully
        // pending or partly settled, and both balances are above zero.
        if (head.getBillHeader().getApplicant() != null && (head.getBillHeader().getBillHeaderForDiscountBill().getBillStatus().equals(BillStatus.FULLY_PENDING) || head.getBillHeader().getBillHeaderForDiscountBill().getBillStatus().equals(BillStatus.PARTLY_SETTLED)) && head.getBillFeePlanRuleStageForDiscount().getBalanceAmount() > 0.0 && head.getBalanceAmount() > 0.0) {
            createSettlementWithSameParent(head, receivableForUpdate, feeAdjustmentMasters,adjustmentDate);
            for (FeeAdjustmentMaster feeAdjustmentMaster : feeAdjustmentMasters) {
                setMultiCurrencyDataForDiscountBillSettlement(feeAdjustmentMaster);
            }
            billIds.add(head.getBillHeader().getId());
            billIds.add(head.getBillHeader().getBillHeaderForDiscountBill().getId());
        }
        if (!receivableForUpdate.isEmpty()) {
            billFeePlanRuleStageDAO.updateAll(receivableForUpdate);
        }
        if (!feeAdjustmentMasters.isEmpty()) {
            feeAdjustmentMasterService.createAll(feeAdjustmentMasters);
        }
        if (!billIds.isEmpty()) {
            mapOfBillToStatus = billFeePlanRuleStageService.findStatusByBillIds(billIds);
            List<BillHeader> billHeaders = billHeaderDAO.findAll(billIds);
            for (BillHeader bill : billHeaders) {
                bill.setBillStatus(mapOfBillToStatus.get(bill.getId()));
            }
            billHeaderDAO.updateAll(billHeaders);
        }

    }

    /**
     * Lists the siblings of a student or applicant with their discount rows. Siblings are found
     * through the relationship tables, and their ids overwrite the ids on the parameter object.
     * Rows from the discount query come first, tagged with the relationship. Siblings with no
     * discount row follow as bare entries built from their first admission.
     */
    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public List<WSStudentDiscountModel> findSiblingDiscount(StudentDiscountParameters studentParameter) {
        List<PersonRelationship> list = null;
        List<ApplicantPersonRelationship> applicantList = null;
        List<Long> siblingIds = new ArrayList<Long>();
        List<WSStudentDiscountModel> list1 = new ArrayList<WSStudentDiscountModel>();
        List<WSStudentDiscountModel> discountModel = new ArrayList<WSStudentDiscountModel>();
        Map<Long, Relationship> map = new HashMap<Long, Relationship>();
        List<WSStudentDiscountModel> finalList = new ArrayList<WSStudentDiscountModel>();
        Set<Long> processed = new HashSet<Long>(); // track which students are already added
        // Any non-null isApplicant value, true or false, selects the applicant relationship table.
        if (studentParameter.getIsApplicant() != null) {
            applicantList = applicantPersonRelationshipDAO.findSiblingByApplicantId(studentParameter.getId());
            for (ApplicantPersonRelationship pr : applicantList) {
                // On the applicant side, only related persons linked to a student are listed. On
                // the student side, every related person's first student is used.
                if (pr.getRelatedPerson().getReferredStudent() != null) {
                    siblingIds.add(pr.getRelatedPerson().getReferredStudent().getId());
                    WSStudentDiscountModel ws = new WSStudentDiscountModel();
                    ws.setStudentName(pr.getRelatedPerson().getPrintName());
                    ws.setStudentId(pr.getRelatedPerson().getReferredStudent().getId());
                    ws.setStudentCode(pr.getRelatedPerson().getReferredStudent().getCode());
                    // Program and location come from the first admission the set's iterator
                    // yields.
                    ws.setProgramName(pr.getRelatedPerson().getReferredStudent().getAdmissions().iterator().next().getProgram().getProgramName());
                    ws.setAcademyLocationName(pr.getRelatedPerson().getReferredStudent().getAdmissions().iterator().next().getAcademyLocation().getDisplayName());
                    ws.setRelationship(pr.getRelationship());
                    map.put(pr.getRelatedPerson().getReferredStudent().getId(), pr.getRelationship());
                    list1.add(ws);
                }
            }
            studentParameter.setIds(siblingIds);
        } else {
            list = personRelationshipDAO.findSiblingByStudentId(studentParameter.getId());
            for (PersonRelationship pr : list) {
                // Every related person on the student side must have at least one student with at
                // least one admission, because the first of each is read without a check.
                siblingIds.add(pr.getRelatedPerson().getStudents().iterator().next().getId());
                WSStudentDiscountModel ws = new WSStudentDiscountModel();
                ws.setStudentName(pr.getRelatedPerson().getPrintName());
                ws.setStudentId(pr.getRelatedPerson().getStudents().iterator().next().getId());
                ws.setStudentCode(pr.getRelatedPerson().getStudents().iterator().next().getCode());
                ws.setProgramName(pr.getRelatedPerson().getStudents().iterator().next().getAdmissions().iterator().next().getProgram().getProgramName());
                ws.setAcademyLocationName(pr.getRelatedPerson().getStudents().iterator().next().getAdmissions().iterator().next().getAcademyLocation().getDisplayName());
                ws.setRelationship(pr.getRelationship());
                map.put(pr.getRelatedPerson().getStudents().iterator().next().getId(), pr.getRelationship());
                list1.add(ws);
            }
            studentParameter.setIds(siblingIds);
        }
        // The discount query runs only when at least one sibling id was found.
        if (studentParameter.getIds() != null && !studentParameter.getIds().isEmpty()) {
            discountModel = studentDiscountMasterDAO.findSiblingDiscount(studentParameter);
            for (WSStudentDiscountModel dis : discountModel) {
                // If a sibling is linked by more than one relationship, the map holds the last one
                // put, and every discount row for that sibling gets it.
                dis.setRelationship(map.get(dis.getStudentId()));
                processed.add(dis.getStudentId()); // mark this studentId as processed
                finalList.add(dis);
            }
        }
        // Now add the remaining list1 students who were NOT added from discountModel
        for (WSStudentDiscountModel innermodel : list1) {
            // Siblings already covered by a discount row are not repeated. The others are added in
            // the order they were found.
            if (!processed.contains(innermodel.getStudentId())) {
                finalList.add(innermodel);
            }
        }

        return finalList;
    }

/**
 * <p>
 * Provides the implementation for the "StudentDiscountMasterService" interface by extending    <code>GenericServiceImpl</code>.
 *
 */

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public List<WSParentDetailModel> findStudentParents(StudentDiscountParameters studentParameter) {
		// Finds the parents of an applicant, of a set of persons, or of one person. It then sets
		// each row's parentRelationship text for father, mother and guardian, and leaves it unset
		// for any other relationship.
		List<WSParentDetailModel> list = new ArrayList<WSParentDetailModel>();
		// Finding person id for applicant
		if (studentParameter.getIsApplicant() != null) {
			list = applicantPersonRelationshipDAO.findByApplicantPersonIdDisount(studentParameter.getId());
		} else {
			// Find for Discount
			if (null != studentParameter.getIds() && !studentParameter.getIds().isEmpty()) {
				// On the student side, a non-empty ids list takes precedence over the single id.
				list = personRelationshipDAO.findParentPersonListByPersonIds(studentParameter.getIds());
			} else {
				list = personRelationshipDAO.findByPersonIdDiscount(studentParameter.getId());
			}
		}
		for (WSParentDetailModel parentDetailModel : list) {

			// checkRelationship chooses the label: display values when it returns true, and code
			// values when it returns false or null. It is called twice for every row.
			if (applicantPersonRelationshipDAO.checkRelationship() != null && applicantPersonRelationshipDAO.checkRelationship().booleanValue()) {
				if (parentDetailModel.getRelationShip() != null && Relationship.FATHER.equals(parentDetailModel.getRelationShip())) {
					parentDetailModel.setParentRelationship(Relationship.FATHER.getDisplayValue());
				}
				if (parentDetailModel.getRelationShip() != null && Relationship.MOTHER.equals(parentDetailModel.getRelationShip())) {
					parentDetailModel.setParentRelationship(Relationship.MOTHER.getDisplayValue());
				}
				if (parentDetailModel.getRelationShip() != null && Relationship.GUARDIAN.equals(parentDetailModel.getRelationShip())) {
					parentDetailModel.setParentRelationship(Relationship.GUARDIAN.getDisplayValue());
				}
			} else {
				if (parentDetailModel.getRelationShip() != null && Relationship.FATHER.equals(parentDetailModel.getRelationShip())) {
					parentDetailModel.setParentRelationship(Relationship.FATHER.getCodeValue());
				}
				if (parentDetailModel.getRelationShip() != null && Relationship.MOTHER.equals(parentDetailModel.getRelationShip())) {
					parentDetailModel.setParentRelationship(Relationship.MOTHER.getCodeValue());
				}
				if (parentDetailModel.getRelationShip() != null && Relationship.GUARDIAN.equals(parentDetailModel.getRelationShip())) {
					parentDetailModel.setParentRelationship(Relationship.GUARDIAN.getCodeValue());
				}
			}
		}
		return list;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<Map> findApplicantDiscountAmountForFormSubmissionStage(Long applicantId) {
		return studentDiscountMasterDAO.findApplicantDiscountAmountForFormSubmissionStage(applicantId);
	}

	/**
	 * Sponsor version of the settlement. The first pass settles each sponsor credit note against
	 * the sponsor stage it was raised for. The second pass balances heads that share a sponsor,
	 * student and parent fee head. Progress runs from 60 to 100 and finishes the settlement job.
	 */
	@Override
	@Transactional(readOnly = false)
	public void discountBillSettlementForSponsor(JobExecutionContext jobExecutionContext) {
		Date adjustmentDate = new Date();
		List<BillFeePlanRuleStage> payableHeadsForSettlement = this.billFeePlanRuleStageDAO.findPayableForSponsorSettlement();
		List<BillFeePlanRuleStage> receivableForUpdate = new ArrayList<BillFeePlanRuleStage>(0);
		List<FeeAdjustmentMaster> feeAdjustmentMasters = new ArrayList<FeeAdjustmentMaster>(0);
		Map<Long, BillStatus> mapOfBillToStatus = new HashMap<Long, BillStatus>(0);
		List<Long> billIds = new ArrayList<Long>(0);
		int i = 0;
		for (BillFeePlanRuleStage head : payableHeadsForSettlement) {
			i++;
			// This unbraced if governs the whole following if. Heads without a sponsor are
			// therefore skipped, but they are still counted in progress.
			if(head.getBillHeader().getSponsor() != null)
			// apply if student has sponsor
			if((head.getBillHeader().getBillHeaderForDiscountBill().getBillStatus().equals(BillStatus.FULLY_PENDING) ||
					head.getBillHeader().getBillHeaderForDiscountBill().getBillStatus().equals(BillStatus.PARTLY_SETTLED) ) &&
					head.getBillFeePlanRuleStageForDiscount().getBalanceAmount() > 0 && head.getBalanceAmount() > 0)
			{
				//create settlement logic
				createSettlementWithSameParent(head,receivableForUpdate,feeAdjustmentMasters,adjustmentDate);
				for(FeeAdjustmentMaster feeAdjustmentMaster : feeAdjustmentMasters) {
					setMultiCurrencyDataForDiscountBillSettlement(feeAdjustmentMaster);
				}

				billIds.add(head.getBillHeader().getId());
				billIds.add(head.getBillHeader().getBillHeaderForDiscountBill().getId());
			}
			// Progress covers 60 to 70. Example: i=1 of 4 gives 25, then 2.5, stored as "62.5".
			Singleton.getMap().put(jobExecutionContext.getTrigger().getKey().getName(),
					Double.toString(60.0 + new Double((i * 100 /  payableHeadsForSettlement.size()) * 10.0/100)));
		}
		if(!receivableForUpdate.isEmpty()) {
			for(BillFeePlanRuleStage billFeePlanRuleStage: receivableForUpdate) {
				System.out.println("billFeePlanRuleStage.getAdjustedAmount()........99999.........."+billFeePlanRuleStage.getAdjustedAmount());
				System.out.println("billFeePlanRuleStage.getBalanceAmount().........99999........."+billFeePlanRuleStage.getBalanceAmount());
			}
			this.billFeePlanRuleStageDAO.updateAll(receivableForUpdate);

		}
		if(!feeAdjustmentMasters.isEmpty()) {
			this.feeAdjustmentMasterService.createAll(feeAdjustmentMasters);
		}
		if( !billIds.isEmpty()) {
			mapOfBillToStatus = this.billFeePlanRuleStageService.findStatusByBillIds(billIds);
			List<BillHeader> billHeaders = this.billHeaderDAO.findAll(billIds);
			for(BillHeader bill : billHeaders) {
				bill.setBillStatus(mapOfBillToStatus.get(bill.getId()));
			}
			this.billHeaderDAO.updateAll(billHeaders);

		}
		// Marks the end of the same-parent pass at 70.
		Singleton.getMap().put(jobExecutionContext.getTrigger().getKey().getName(), Double.toString(70.0));

		//Multi-maps keeping payable and receivable heads per sponsor, student and fee head
		MultiMap sponsorToPayableMap = new MultiValueMap();
		MultiMap sponsorToReceivableMap = new MultiValueMap();
		billIds = new ArrayList<Long>(0);
		List<Long> feeStageHeadIdsOfParents = new ArrayList<Long>(0);

		feeAdjustmentMasters = new ArrayList<FeeAdjustmentMaster>(0);
		receivableForUpdate = new ArrayList<BillFeePlanRuleStage>(0);
		List<BillFeePlanRuleStage> payableForUpdate = new ArrayList<BillFeePlanRuleStage>(0);
		// The heads are read again so balancing starts from the balances the first pass saved.
		payableHeadsForSettlement = this.billFeePlanRuleStageDAO.findPayableForSponsorSettlement();
		for(BillFeePlanRuleStage head : payableHeadsForSettlement) {
			// The key is sponsorId-studentId-parentHeadId, and the head must carry both a sponsor
			// bill and a student to be keyed at all.
			if(head.getBillHeader().getSponsor() != null && head.getStudent() != null) {
				sponsorToPayableMap.put(head.getBillHeader().getSponsor().getId() +"-"+head.getStudent().getId()+"-"+head.getBillFeePlanRuleStageForDiscount().getFeeStageHeadConfiguration().getId(), head);
			}
			feeStageHeadIdsOfParents.add(head.getBillFeePlanRuleStageForDiscount().getFeeStageHeadConfiguration().getId());

		}

		// Uses the same receivable query as the student pass. Only rows with a sponsor and a
		// student are keyed, as sponsorId-studentId-ownHeadId.
		List<BillFeePlanRuleStage> receivableHeadsForSettlement = this.billFeePlanRuleStageDAO.findReceivableForSettlement(feeStageHeadIdsOfParents);
		for(BillFeePlanRuleStage head : receivableHeadsForSettlement) {
			if(head.getBillHeader().getSponsor() != null && head.getStudent() != null) {
				sponsorToReceivableMap.put(head.getBillHeader().getSponsor().getId()+"-"+head.getStudent().getId()+"-"+head.getFeeStageHeadConfiguration().getId(), head);
			}
		}
		Set<String> studentToReceivableKeys = sponsorToReceivableMap.keySet();
		int j = 0;
		for(String key : studentToReceivableKeys) {
			List<BillFeePlanRuleStage> receivableHeads = (List<BillFeePlanRuleStage>)sponsorToReceivableMap.get(key);
			List<BillFeePlanRuleStage> payableHeads = (List<BillFeePlanRuleStage>)sponsorToPayableMap.get(key);
			// Balancing runs only when both sides exist for the key.
			if(payableHeads != null && receivableHeads != null) {
				for(BillFeePlanRuleStage receivableHead : receivableHeads) {
					FeeAdjustmentMaster feeAdjustmentMaster = new FeeAdjustmentMaster();
					feeAdjustmentMaster.setVoucherType(VoucherType.BILL_RECEIVABLE);
					feeAdjustmentMaster.setBillFeePlanRuleStage(receivableHead);
					feeAdjustmentMaster.setBillHeader(receivableHead.getBillHeader());
					feeAdjustmentMaster.setAdjustmentDate(adjustmentDate);
					Set<FeeAdjustmentDetails> feeAdjustmentDetails = new HashSet<FeeAdjustmentDetails>(0);
					for(BillFeePlanRuleStage payableHead : payableHeads) {
						// Receivable balance covers the whole payable balance
						if(receivableHead.getBalanceAmount() > 0 && receivableHead.getBalanceAmount() >= payableHead.getBalanceAmount()) {
							// Moves the payable's whole balance. Later payable heads get only what
							// the receivable has left.
							double adjustedAmount = payableHead.getBalanceAmount();
							receivableHead.setAdjustedAmount(receivableHead.getAdjustedAmount()+adjustedAmount);
							receivableHead.setBalanceAmount(receivableHead.getBalanceAmount()-adjustedAmount);
							payableHead.setAdjustedAmount(payableHead.getAdjustedAmount()+adjustedAmount);
							payableHead.setBalanceAmount(payableHead.getBalanceAmount()-adjustedAmount);

							FeeAdjustmentDetails feeAdjustmentDetail = new FeeAdjustmentDetails();
							feeAdjustmentDetail.setVoucherType(VoucherType.BILL_PAYABLE);
							feeAdjustmentDetail.setAdjustedAmount(adjustedAmount);
							feeAdjustmentDetail.setAdjustmentDate(adjustmentDate);
							feeAdjustmentDetail.setBalanceAmount(payableHead.getBalanceAmount());
							feeAdjustmentDetail.setBillFeePlanRuleStage(payableHead);
							feeAdjustmentDetail.setBillHeader(payableHead.getBillHeader());
							feeAdjustmentDetail.setFeeAdjustmentMaster(feeAdjustmentMaster);
							feeAdjustmentDetails.add(feeAdjustmentDetail);

							payableForUpdate.add(payableHead);
						}
						else if(receivableHead.getBalanceAmount() > 0 && receivableHead.getBalanceAmount() < payableHead.getBalanceAmount()){
							// The receivable runs out here. Its remaining balance moves, and the
							// payable keeps the difference.
							double adjustedAmount = receivableHead.getBalanceAmount();
							receivableHead.setAdjustedAmount(receivableHead.getAdjustedAmount()+adjustedAmount);
							receivableHead.setBalanceAmount(receivableHead.getBalanceAmount()-adjustedAmount);
							payableHead.setAdjustedAmount(payableHead.getAdjustedAmount()+adjustedAmount);
							payableHead.setBalanceAmount(payableHead.getBalanceAmount()-adjustedAmount);

							FeeAdjustmentDetails feeAdjustmentDetail = new FeeAdjustmentDetails();
							feeAdjustmentDetail.setVoucherType(VoucherType.BILL_PAYABLE);
							feeAdjustmentDetail.setAdjustedAmount(adjustedAmount);
							feeAdjustmentDetail.setAdjustmentDate(adjustmentDate);
							feeAdjustmentDetail.setBalanceAmount(payableHead.getBalanceAmount());
							feeAdjustmentDetail.setBillFeePlanRuleStage(payableHead);
							feeAdjustmentDetail.setBillHeader(payableHead.getBillHeader());
							feeAdjustmentDetail.setFeeAdjustmentMaster(feeAdjustmentMaster);
							feeAdjustmentDetails.add(feeAdjustmentDetail);

							payableForUpdate.add(payableHead);
						}
					}
					// The master takes the receivable's running totals, and it is kept only when
					// it has at least one detail.
					feeAdjustmentMaster.setAdjustedAmount(receivableHead.getAdjustedAmount());
					feeAdjustmentMaster.setBalanceAmount(receivableHead.getBalanceAmount());
					setMultiCurrencyDataForDiscountBillSettlement(feeAdjustmentMaster);
					if(!feeAdjustmentDetails.isEmpty()) {
						feeAdjustmentMaster.setFeeAdjustmentDetails(feeAdjustmentDetails);
						feeAdjustmentMasters.add(feeAdjustmentMaster);
						receivableForUpdate.add(receivableHead);
					}
				}
			}
			j++;
			// Progress covers 70 to 80 over the receivable keys.
			Singleton.getMap().put(jobExecutionContext.getTrigger().getKey().getName(),
					Double.toString(70 + new Double((j * 100 / studentToReceivableKeys.size()) * 10.0/100)));
		}
		if(!receivableForUpdate.isEmpty()) {
			for(BillFeePlanRuleStage billFeePlanRuleStage: receivableForUpdate) {
				System.out.println("billFeePlanRuleStage.getAdjustedAmount()........101010.........."+billFeePlanRuleStage.getAdjustedAmount());
				System.out.println("billFeePlanRuleStage.getBalanceAmount().........101010........."+billFeePlanRuleStage.getBalanceAmount());
			}
			this.billFeePlanRuleStageDAO.updateAll(receivableForUpdate);
		}
		if(!payableForUpdate.isEmpty()) {
			this.billFeePlanRuleStageDAO.updateAll(payableForUpdate);
		}
		if(!feeAdjustmentMasters.isEmpty()) {
			this.feeAdjustmentMasterService.createAll(feeAdjustmentMasters);
		}
		Singleton.getMap().put(jobExecutionContext.getTrigger().getKey().getName(), Double.toString(80.0));
		if(!receivableForUpdate.isEmpty()) {
			for(BillFeePlanRuleStage bfprs : receivableForUpdate) {
				billIds.add(bfprs.getBillHeader().getId());
			}
		}
		if(!payableForUpdate.isEmpty()) {
			for(BillFeePlanRuleStage bfprs : payableForUpdate) {
				billIds.add(bfprs.getBillHeader().getId());
			}
		}
		if( !billIds.isEmpty()) {
			mapOfBillToStatus = this.billFeePlanRuleStageService.findStatusByBillIds(billIds);
			int k = 0;
			List<BillHeader> billHeaders = this.billHeaderDAO.findAll(billIds);
			for(BillHeader bill : billHeaders) {
				bill.setBillStatus(mapOfBillToStatus.get(bill.getId()));
				k++;
				// Progress covers 80 to 90 over the reloaded bills. The final write below sets the
				// value to 100.
				Singleton.getMap().put(jobExecutionContext.getTrigger().getKey().getName(),
						Double.toString(80 + new Double((k * 100 / billHeaders.size()) * 10.0/100)));
			}
			this.billHeaderDAO.updateAll(billHeaders);

		}
		Singleton.getMap().put(jobExecutionContext.getTrigger().getKey().getName(), Double.toString(100.0));
	}// discountBillSettlementForSponsor


	/**
	 * Checks that adding this record keeps the total percentage of overlapping active records for
	 * the same applicant or student within 100. It throws a validation exception with a message
	 * otherwise, and returns false when the record fits. The record itself, matched by id, and
	 * records without a percentage are left out of the sum. Applicant takes precedence over
	 * student when both are set.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Boolean findWhether100PercentDiscountIsReachedForDateRange(ApplicantStudentDiscountMaster discountMaster) {
		List<ApplicantStudentDiscountMaster> applicantStudentDiscountMasters = new ArrayList<ApplicantStudentDiscountMaster>();
		if (discountMaster.getApplicant() != null && discountMaster.getApplicant().getId() != null) {
			applicantStudentDiscountMasters = studentDiscountMasterDAO.findActiveByApplicantId(discountMaster.getApplicant().getId());
		} else if (discountMaster.getStudent() != null && discountMaster.getStudent().getId() != null) {
			applicantStudentDiscountMasters = studentDiscountMasterDAO.findActiveByStudentId(discountMaster.getStudent().getId());
		}
		double percentage = 0.0D;
		// A record is skipped as non-overlapping when both products of compareTo results on the
		// DateUtil.formatDate values are negative. That happens when it starts after the new range
		// ends, or when it ends before the new range starts. Equal dates give a zero product, so
		// they count as overlapping. Example: existing record from March to June and new record
		// from January to February gives two negative products, so it is skipped.
		for (ApplicantStudentDiscountMaster localDiscountMaster : applicantStudentDiscountMasters) {
			// skip the record itself, records whose date range does not overlap, and records without a percentage
			if ((discountMaster.getId() != null && discountMaster.getId().equals(localDiscountMaster.getId()))||
					(DateUtil.formatDate(localDiscountMaster.getApplicableFrom()).compareTo(DateUtil.formatDate(discountMaster.getApplicableFrom())) * DateUtil.formatDate(discountMaster.getApplicableFrom()).
							compareTo(DateUtil.formatDate(localDiscountMaster.getValidTill())) < 0 &&
							DateUtil.formatDate(localDiscountMaster.getApplicableFrom()).compareTo(DateUtil.formatDate(discountMaster.getValidTill())) * DateUtil.formatDate(discountMaster.getApplicableFrom()).
									compareTo(DateUtil.formatDate(localDiscountMaster.getValidTill())) < 0 ||
					localDiscountMaster.getDiscountPercentage() == null)) {
				continue;
			}
			percentage += localDiscountMaster.getDiscountPercentage();
		}

		// A sum of 100 or more rejects the new record whatever it asks for. Otherwise the new
		// record's percentage is added to the sum, so it must be set to reach that check.
		if (percentage >= 100.0D) {
			if (discountMaster.getApplicant() != null) {
				Application application = applicationDAO.findById(discountMaster.getApplicant().getId());
				throw new AcademiaApplicationException(
						"100% discount has been already provided to the selected applicant " + application.getPerson().getPrintName() + " for the date "
								+ DateUtil.formatDateToDDMMMYYYY(discountMaster.getApplicableFrom()) + " to " + DateUtil.formatDateToDDMMMYYYY(discountMaster.getValidTill()) + "",
						ErrorCodeEnum.VALIDATION_EXCEPTION);
			} else {
				Student student = studentDAO.findById(discountMaster.getStudent().getId());
				throw new AcademiaApplicationException(
						"100% discount has been already provided to the selected student " + student.getPrintName() + " for the date "
								+ DateUtil.formatDateToDDMMMYYYY(discountMaster.getApplicableFrom()) + " to " + DateUtil.formatDateToDDMMMYYYY(discountMaster.getValidTill()),
						ErrorCodeEnum.VALIDATION_EXCEPTION);
			}

		} else if ((percentage + discountMaster.getDiscountPercentage()) > 100.0D) {
			// Example: 30% already counted and 80% requested gives 110, and the message begins "A
			// maximum of 70.0 % discount can be provided" and continues "because 30.0 % discount
			// has been already provided".
			if (discountMaster.getApplicant() != null) {
				Application application = applicationDAO.findById(discountMaster.getApplicant().getId());
				throw new AcademiaApplicationException(
						"A maximum of " + (100.0D - percentage) + " % discount can be provided to the applicant " + application.getPerson().getPrintName() + " because " + percentage
								+ " % discount has been already provided for the date " + DateUtil.formatDateToDDMMMYYYY(discountMaster.getApplicableFrom()) + " to "
								+ DateUtil.formatDateToDDMMMYYYY(discountMaster.getValidTill()),
						ErrorCodeEnum.VALIDATION_EXCEPTION);
			} else {
				Student student = studentDAO.findById(discountMaster.getStudent().getId());
				throw new AcademiaApplicationException(
						"A maximum of " + (100.0D - percentage) + " % discount can be provided to the student " + student.getPrintName() + " because " + percentage
								+ " % discount has been already provided for the date " + DateUtil.formatDateToDDMMMYYYY(discountMaster.getApplicableFrom()) + " to "
								+ DateUtil.formatDateToDDMMMYYYY(discountMaster.getValidTill()),
						ErrorCodeEnum.VALIDATION_EXCEPTION);
			}
		}
		return false;
	}

	/**
	 * It will return String for Loader
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public String findWhether100PercentDiscountIsReachedForDateRangeInLoader(ApplicantStudentDiscountMaster discountMaster) {
		// Uses the same overlap sum and limits as the throwing version, but returns the message
		// text instead of throwing, and returns "SUCCESS" when the record fits.
		List<ApplicantStudentDiscountMaster> applicantStudentDiscountMasters = new ArrayList<ApplicantStudentDiscountMaster>();
		if (discountMaster.getApplicant() != null && discountMaster.getApplicant().getId() != null) {
			applicantStudentDiscountMasters = studentDiscountMasterDAO.findActiveByApplicantId(discountMaster.getApplicant().getId());
		} else if (discountMaster.getStudent() != null && discountMaster.getStudent().getId() != null) {
			applicantStudentDiscountMasters = studentDiscountMasterDAO.findActiveByStudentId(discountMaster.getStudent().getId());
		}
		double percentage = 0.0D;
		// The skip test groups the same three conditions with different parentheses. Because &&
		// binds tighter than ||, the result is the same as in the throwing version.
		for (ApplicantStudentDiscountMaster localDiscountMaster : applicantStudentDiscountMasters) {
			// skip the record itself, records whose date range does not overlap, and records without a percentage
			if ((discountMaster.getId() != null && discountMaster.getId().equals(localDiscountMaster.getId())) ||
			 (DateUtil.formatDate(localDiscountMaster.getApplicableFrom()).compareTo(DateUtil.formatDate(discountMaster.getApplicableFrom())) * DateUtil.formatDate(discountMaster.getApplicableFrom()).
					compareTo(DateUtil.formatDate(localDiscountMaster.getValidTill())) < 0
					&& DateUtil.formatDate(localDiscountMaster.getApplicableFrom()).compareTo(DateUtil.formatDate(discountMaster.getValidTill())) * DateUtil.formatDate(discountMaster.getApplicableFrom())
							.compareTo(DateUtil.formatDate(localDiscountMaster.getValidTill())) < 0)
					|| localDiscountMaster.getDiscountPercentage() == null) {
				continue;
			}
			percentage += localDiscountMaster.getDiscountPercentage();
		}
		// Returns the same messages the throwing version puts in its exceptions, built the same
		// way from the person's print name and the dates formatted by DateUtil.
		if (percentage >= 100.0D) {
			if (discountMaster.getApplicant() != null) {
				Application application = applicationDAO.findById(discountMaster.getApplicant().getId());
				return "100% discount has been already provided to the selected applicant " + application.getPerson().getPrintName() + " for the date "
						+ DateUtil.formatDateToDDMMMYYYY(discountMaster.getApplicableFrom()) + " to " + DateUtil.formatDateToDDMMMYYYY(discountMaster.getValidTill());
			} else {
				Student student = studentDAO.findById(discountMaster.getStudent().getId());
				return "100% discount has been already provided to the selected student " + student.getPrintName() + " for the date "
						+ DateUtil.formatDateToDDMMMYYYY(discountMaster.getApplicableFrom()) + " to " + DateUtil.formatDateToDDMMMYYYY(discountMaster.getValidTill());
			}

		} else if ((percentage + discountMaster.getDiscountPercentage()) > 100.0D) {
			if (discountMaster.getApplicant() != null) {
				Application application = applicationDAO.findById(discountMaster.getApplicant().getId());
				return "A maximum of " + (100.0D - percentage) + " % discount can be provided to the applicant " + application.getPerson().getPrintName() + " because " + percentage
						+ " % discount has been already provided for the date " + DateUtil.formatDateToDDMMMYYYY(discountMaster.getApplicableFrom()) + " to "
						+ DateUtil.formatDateToDDMMMYYYY(discountMaster.getValidTill());
			} else {
				Student student = studentDAO.findById(discountMaster.getStudent().getId());
				return "A maximum of " + (100.0D - percentage) + " % discount can be provided to the student " + student.getPrintName() + " because " + percentage
						+ " % discount has been already provided for the date " + DateUtil.formatDateToDDMMMYYYY(discountMaster.getApplicableFrom()) + " to "
						+ DateUtil.formatDateToDDMMMYYYY(discountMaster.getValidTill());
			}
		}
		return "SUCCESS";
	}

	/**
	 * A discount master without a currency applies to bills in any currency. Otherwise the
	 * currency ids must be equal. Example: discount currency id 2 and bill currency id 3 give
	 * false.
	 */
	private Boolean isDiscountCurrencyMatchesWithBillCurrency(ApplicantStudentDiscountMaster applicantStudentDiscountMaster, BillHeader billHeader) {
		Currency discountCurrency = null;
		Currency billCurrency = null;
		if (applicantStudentDiscountMaster.getDiscountMaster().getDiscountCurrency() == null) {
			return Boolean.TRUE;
		} else {
			discountCurrency = applicantStudentDiscountMaster.getDiscountMaster().getDiscountCurrency();
			billCurrency = billHeader.getCurrency();
			if (discountCurrency.getId().longValue() == billCurrency.getId().longValue()) {
				return Boolean.TRUE;
			} else {
				return Boolean.FALSE;
			}
		}
	}

	/**
	 * Fills the converted amounts of the master's receivable stage and of each detail's payable
	 * stage. Each amount is multiplied by the stage's academy-location exchange rate and by its
	 * organisation exchange rate. The master gets only academy-location figures, and each detail
	 * gets both. Example: an adjusted amount of 200 at a rate of 1.5 becomes 300.
	 */
	private void setMultiCurrencyDataForDiscountBillSettlement(FeeAdjustmentMaster feeAdjustmentMaster) {
		double acadLocBaseCurrencyExRate = 0D;
		double orgCurrencyExRate = 0D;

		BillFeePlanRuleStage receivableHead = feeAdjustmentMaster.getBillFeePlanRuleStage();
		// A stage without an academy-location conversion is left unconverted. When that conversion
		// exists, the organisation conversion is read as well, so it must also be set.
		if (receivableHead.getAcadLocCurrencyConvertion() != null) {
			acadLocBaseCurrencyExRate = receivableHead.getAcadLocCurrencyConvertion().getExchangeRate();
			orgCurrencyExRate = receivableHead.getOrgCurrencyConvertion().getExchangeRate();
			// A null concession is left unconverted. The other amounts are multiplied directly, so
			// each of them must be set.
			if (receivableHead.getConcessionAmount() != null) {
				receivableHead.setAcadLocCurrConcessionAmount(receivableHead.getConcessionAmount() * acadLocBaseCurrencyExRate);
			}
			receivableHead.setAcadLocCurrCovertedAdjustedAmount(receivableHead.getAdjustedAmount() * acadLocBaseCurrencyExRate);
			receivableHead.setAcadLocCurrCovertedbalanceAmount(receivableHead.getBalanceAmount() * acadLocBaseCurrencyExRate);
			receivableHead.setAcadLocCurrCovertedBillableAmount(receivableHead.getBillableAmount() * acadLocBaseCurrencyExRate);
			receivableHead.setAcadLocCurrCovertedDiscountAmount(receivableHead.getDiscountAmount() * acadLocBaseCurrencyExRate);
			receivableHead.setAcadLocCurrCovertedFeeAmount(receivableHead.getFeeAmount() * acadLocBaseCurrencyExRate);

			if (receivableHead.getConcessionAmount() != null) {
				receivableHead.setOrgCurrConcessionAmount(receivableHead.getConcessionAmount() * orgCurrencyExRate);
			}
			receivableHead.setOrgCurrCovertedAdjustedAmount(receivableHead.getAdjustedAmount() * orgCurrencyExRate);
			receivableHead.setOrgCurrCovertedbalanceAmount(receivableHead.getBalanceAmount() * orgCurrencyExRate);
			receivableHead.setOrgCurrCovertedBillableAmount(receivableHead.getBillableAmount() * orgCurrencyExRate);
			receivableHead.setOrgCurrCovertedDiscountAmount(receivableHead.getDiscountAmount() * orgCurrencyExRate);
			receivableHead.setOrgCurrCovertedFeeAmount(receivableHead.getFeeAmount() * orgCurrencyExRate);

			feeAdjustmentMaster.setAdjustedAmountInALBaseCurrency(feeAdjustmentMaster.getAdjustedAmount() * acadLocBaseCurrencyExRate);
			feeAdjustmentMaster.setBalanceAmountInALBaseCurrency(feeAdjustmentMaster.getBalanceAmount() * acadLocBaseCurrencyExRate);
		}

		// Each detail uses its own payable stage's rates. A stage without a conversion keeps the
		// rates read for the previous stage, but nothing is written for it.
		for (FeeAdjustmentDetails adjustmentDetail : feeAdjustmentMaster.getFeeAdjustmentDetails()) {
			BillFeePlanRuleStage payableHead = adjustmentDetail.getBillFeePlanRuleStage();
			if (payableHead.getAcadLocCurrencyConvertion() != null) {
				acadLocBaseCurrencyExRate = payableHead.getAcadLocCurrencyConvertion().getExchangeRate();
				orgCurrencyExRate = payableHead.getOrgCurrencyConvertion().getExchangeRate();

				if (payableHead.getConcessionAmount() != null) {
					payableHead.setAcadLocCurrConcessionAmount(payableHead.getConcessionAmount() * acadLocBaseCurrencyExRate);
				}
				payableHead.setAcadLocCurrCovertedAdjustedAmount(payableHead.getAdjustedAmount() * acadLocBaseCurrencyExRate);
				payableHead.setAcadLocCurrCovertedbalanceAmount(payableHead.getBalanceAmount() * acadLocBaseCurrencyExRate);
				payableHead.setAcadLocCurrCovertedBillableAmount(payableHead.getBillableAmount() * acadLocBaseCurrencyExRate);
				payableHead.setAcadLocCurrCovertedDiscountAmount(payableHead.getDiscountAmount() * acadLocBaseCurrencyExRate);
				payableHead.setAcadLocCurrCovertedFeeAmount(payableHead.getFeeAmount() * acadLocBaseCurrencyExRate);

				if (payableHead.getConcessionAmount() != null) {
					payableHead.setOrgCurrConcessionAmount(payableHead.getConcessionAmount() * orgCurrencyExRate);
				}
				payableHead.setOrgCurrCovertedAdjustedAmount(payableHead.getAdjustedAmount() * orgCurrencyExRate);
				payableHead.setOrgCurrCovertedbalanceAmount(payableHead.getBalanceAmount() * orgCurrencyExRate);
				payableHead.setOrgCurrCovertedBillableAmount(payableHead.getBillableAmount() * orgCurrencyExRate);
				payableHead.setOrgCurrCovertedDiscountAmount(payableHead.getDiscountAmount() * orgCurrencyExRate);
				payableHead.setOrgCurrCovertedFeeAmount(payableHead.getFeeAmount() * orgCurrencyExRate);

				adjustmentDetail.setAdjustedAmountInALBaseCurrency(adjustmentDetail.getAdjustedAmount() * acadLocBaseCurrencyExRate);
				adjustmentDetail.setBalanceAmountInALBaseCurrency(adjustmentDetail.getBalanceAmount() * acadLocBaseCurrencyExRate);
				adjustmentDetail.setAdjustedAmountInOrgCurrency(adjustmentDetail.getAdjustedAmount() * orgCurrencyExRate);
				adjustmentDetail.setBalanceAmountInOrgCurrency(adjustmentDetail.getBalanceAmount() * orgCurrencyExRate);
			}
		}
	}

	public static void main(String[] args) {
		BillFeePlanRuleStage head = new BillFeePlanRuleStage();
		Application application = new Application();
		BillHeader billHeader = new BillHeader();
		billHeader.setApplicant(application);
		billHeader.setBillStatus(BillStatus.FULLY_PENDING);
		billHeader.setBillHeaderForDiscountBill(billHeader);
		head.setBillHeader(billHeader);
		head.setBalanceAmount(5D);
		if (head != null) {
			head.setBillFeePlanRuleStageForDiscount(head);
		}
	}

	@Override
	public MultiMap findDiscountAmountForFormSaleStageByApplicationIds(List<Long> applicantIds) {
		return studentDiscountMasterDAO.findDiscountAmountForFormSaleStageByApplicationIds(applicantIds);
	}

	@Override
	public MultiMap findDiscountAmountForFormSubmissionStageByApplicationIds(List<Long> applicantIds) {
		return studentDiscountMasterDAO.findDiscountAmountForFormSubmissionStageByApplicationIds(applicantIds);
	}

	/**
	 * Creates pro-rata debit notes for a student who is leaving, plus one approved discount record
	 * for the same refund. It handles each prorata fee plan rule whose submission schedule has
	 * exactly two entries, one of them zero. For those it sums the non-zero schedule amounts of
	 * the billed heads, scales them by the days left after the term end, asks billHeaderService
	 * for one debit note per rule, and adds the scaled amount to the discount total.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public void createProrataCreditNoteForSchoolLeavingStudent(Long requestId){
		ApplicantStudentDiscountMaster applicantStudentDiscountMaster = new ApplicantStudentDiscountMaster();
		ServiceRequest serviceRequest = serviceRequestService.findById(requestId);
		List<FeePlanSubmissionScheduleModel> feePlanSubmissionSchedule = new ArrayList<>(0);
		Date startDate = new Date();
		Date lastDate = new Date();
		Date leavingDate = new Date();
		Date currentDate = new Date();
		Date billingDate = new Date();
		List<Long> fshcIds = new ArrayList<>(0);
		Long feeHeadCount = 1l;
		List<FeeStageHeadConfigDetailsModel> feeStageHeadConfigurations = new ArrayList<>(0);
		Student student = new Student();
		// A new Student carrying only the requester's id. It is attached later to the created
		// record.
		student.setId(serviceRequest.getRequester().getId());
		List<ProgramBatchSeatConfigurationModel> list = studentService.findCurrentProgramBatchSeatConfigurationByStudentId(student.getId());
		Long progBatchSeatconfigId = null;
		if (!list.isEmpty()) {
			// Only the first current program-batch seat config is used. With none, the id stays
			// null and is passed on as null.
			progBatchSeatconfigId = list.get(0)!=null ? list.get(0).getProgramBatchSeatConfigId() : null;
		}
		ProgramBatchSeatConfiguration programBatchSeatConfiguration = new ProgramBatchSeatConfiguration();
        programBatchSeatConfiguration.setId(progBatchSeatconfigId);
        List<FeePlanRule> feePlanRules = feePlanRuleDAO.findForProrataBillingDone(student.getId(), progBatchSeatconfigId) ; 
		if (!feePlanRules.isEmpty()) {
			User user =new User();
			// The applied-by user is a User object carrying only id 1.
			user.setId(1l);
			Double disAmnt=0.0;
			SchoolLeavingServiceRequest schoolLeavingServiceRequest = schoolLeavingServiceRequestService.findByRequestId(requestId);
			SchoolLeavingRequestDetail schoolLeavingRequestDetail = schoolLeavingServiceRequest.getDetail(); 
			for (FeePlanRule feePlanRule : feePlanRules) {
				feePlanSubmissionSchedule = feePlanSubmissionScheduleDAO.findForProrataBillingDone(
						feePlanRule.getId());
				// Only schedules with exactly two entries, one of them with a zero amount, are
				// handled. Any other shape is left alone.
				if (feePlanSubmissionSchedule.size() == 2
						&& (feePlanSubmissionSchedule.get(0).getAmount().doubleValue() == 0.0
								|| (feePlanSubmissionSchedule.get(1).getAmount().doubleValue()) == 0.0)) {
					Double amount = 0.0;
					List<FeePlanRuleStage> feePlanRuleStages = new ArrayList<>(feePlanRule.getFeePlanRuleStages());
					List<FeePlanTypeStage> feePlanTypeStage = new ArrayList<>(0);
					for (FeePlanRuleStage feePlanRuleStage : feePlanRuleStages) {
						feeStageHeadConfigurations = feeStageHeadConfigurationDAO.findForProrataBillingDone(feePlanRule.getId(), student.getId());
						Long feeStageHeadConfigId=null;
						if (!feeStageHeadConfigurations.isEmpty()) {
							feeStageHeadConfigId = feeStageHeadConfigurations.get(0)!=null ? feeStageHeadConfigurations.get(0).getID():null;
						}
						// Looks up the type stage by the plan's currency, the plan type, this rule
						// stage and the first head config. After the loop, a non-empty result sets
						// the discount master, and later rules overwrite what earlier ones set.
						feePlanTypeStage = feePlanTypeStageDAO.findByFeeStageHeadConfigId(
								feePlanRule.getFeePlan().getCurrency().getId(),
								feePlanRule.getFeePlan().getFeePlanType().getId(),
								feePlanRuleStage.getFeePlanStage().getId(),
								feeStageHeadConfigId
								);
						if (!feeStageHeadConfigurations.isEmpty()) {
							// billingDate is the first config's billing date minus one day
							// (86400000 ms). It later becomes the record's applicableFrom.
							billingDate = new Date(feeStageHeadConfigurations.get(0).getBillingDate().getTime()-86400000L);
							for (FeeStageHeadConfigDetailsModel fshc : feeStageHeadConfigurations) {
							    // A zero-amount schedule entry marks the end of the period
							    // (lastDate). A non-zero entry marks its start and adds to the
							    // amount.
							    if (fshc.getFeePlanSubmissionScheduleAmount() != null && fshc.getFeePlanSubmissionScheduleAmount().doubleValue() == 0.0) {
                                    lastDate = fshc.getFeePlanSubmissionScheduleBillingDate();
                                } else {
                                    startDate = fshc.getFeePlanSubmissionScheduleBillingDate();
                                    amount+=fshc.getFeePlanSubmissionScheduleAmount();
                                }
							    // Counts distinct head config ids, starting at 1 for the first.
							    // Example: ids 7, 7, 9 give a count of 2, because the first 7
							    // meets an empty list and the second 7 is already in it.
							    if (!fshcIds.isEmpty() && !fshcIds.contains(fshc.getID())) {
                                    feeHeadCount++;
                                }
								fshcIds.add(fshc.getID());
								
							}
						}
					}
					if (!feePlanTypeStage.isEmpty()) {
						applicantStudentDiscountMaster.setDiscountMaster(feePlanTypeStage.get(0).getDiscountMaster());
					}
					// Prorates only when a term end date is set and more than one whole day lies
					// between it and lastDate. leavingDate is then the day after the term end.
					if (!feeStageHeadConfigurations.isEmpty() && (schoolLeavingRequestDetail.getTermEndDate()!=null && ((lastDate.getTime() - schoolLeavingRequestDetail.getTermEndDate().getTime())/86400000L)>1 )) {
						leavingDate = new Date(
								schoolLeavingRequestDetail.getTermEndDate().getTime() + 86400000L);
						// Whole days come from long division of milliseconds, so partial days are
						// dropped. Example: start Jan 1, last Jan 31, term end Jan 10. The total
						// is 30 days, leaving is Jan 11, 20 days are left, and 3000 becomes
						// round(3000*20/30)=2000.
						Long totalNoOfDays = (lastDate.getTime() - startDate.getTime()) / 86400000L;
						Long dayDifference = (lastDate.getTime() - leavingDate.getTime()) / 86400000L;
						amount = new Long(Math
								.round((amount.doubleValue()) * dayDifference / totalNoOfDays)).doubleValue();
						disAmnt+=amount;
						
					}
					Long billId = null;
					// The debit note is requested whenever head configs were found, whether or not
					// the prorating branch ran. In that case the amount is the unscaled sum and
					// leavingDate keeps its starting value, the current time.
					if (!feeStageHeadConfigurations.isEmpty()) {
					    billId=feeStageHeadConfigurations.get(0)!=null ? feeStageHeadConfigurations.get(0).getBillId():null;
						billHeaderService.createProrataDebitNoteForSchoolLeavingStudent(billId, lastDate, leavingDate,
								amount);
					}
				}
			}

			// The final check reads only the first rule's schedule again, so the record is created
			// only if that rule has the two-entry, one-zero shape and a discount master was found.
			feePlanSubmissionSchedule = feePlanSubmissionScheduleDAO.findForProrataBillingDone(
					feePlanRules.get(0).getId());
			Long disCountMasterId = applicantStudentDiscountMaster.getDiscountMaster()!=null ? applicantStudentDiscountMaster.getDiscountMaster().getId() : null;
			if (disCountMasterId != null &&  
					(feePlanSubmissionSchedule.size() == 2)
							&& (feePlanSubmissionSchedule.get(0).getAmount().doubleValue() == 0.0
									|| (feePlanSubmissionSchedule.get(1).getAmount().doubleValue()) == 0.0)) {
				// The record's amount is the total divided by the distinct head count. Example:
				// 2000 over two heads gives 1000. It applies from billingDate until now and is
				// created already approved.
				applicantStudentDiscountMaster.setDiscountAmount(disAmnt/feeHeadCount);
				applicantStudentDiscountMaster.setAppliedBy(user);
				applicantStudentDiscountMaster.setStudent(student);
				applicantStudentDiscountMaster.setProgramBatchSeatConfig(programBatchSeatConfiguration);
				applicantStudentDiscountMaster.setApplicableFrom(billingDate);
				applicantStudentDiscountMaster.setValidTill(currentDate);
				applicantStudentDiscountMaster.setAppliedDate(currentDate);
				applicantStudentDiscountMaster.setApprovalRejectionDate(currentDate);
				applicantStudentDiscountMaster.setStudentDiscountStatus(StudentDiscountStatus.APPROVED);
			 	studentDiscountMasterDAO.create(applicantStudentDiscountMaster);
			}
		
		}
	}

	/**
	 * Transfer version of the school-leaving method. It uses the same rule filter, sums,
	 * distinct-head count and record creation, but the cut-off is the given effective transfer
	 * date instead of the term end. That date must be non-null, because it is used without a
	 * check, and it is also passed to the debit-note call.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public void createProrataCreditNoteForStudentTransfer(Long requestId,Date effectiveTransferDate) {
		ApplicantStudentDiscountMaster applicantStudentDiscountMaster = new ApplicantStudentDiscountMaster();
		ServiceRequest serviceRequest = serviceRequestService.findById(requestId);
		Date startDate = new Date();
		Date lastDate = new Date();
		Date leavingDate = new Date();
		Date currentDate = new Date();
		Date billingDate = new Date();
		Long feeHeadCount = 1l;
		List<FeeStageHeadConfigDetailsModel> feeStageHeadConfigurations = new ArrayList<>(0);
		List<FeePlanSubmissionScheduleModel> feePlanSubmissionSchedule = new ArrayList<>(0);
		Student student = new Student();
		student.setId(serviceRequest.getRequester().getId());
		List<ProgramBatchSeatConfigurationModel> list = studentService.findCurrentProgramBatchSeatConfigurationByStudentId(student.getId());
		Long progBatchSeatconfigId = null;
		if (!list.isEmpty()) {
			progBatchSeatconfigId = list.get(0)!=null ? list.get(0).getProgramBatchSeatConfigId() : null;
		}
		ProgramBatchSeatConfiguration programBatchSeatConfiguration = new ProgramBatchSeatConfiguration();
        programBatchSeatConfiguration.setId(progBatchSeatconfigId);
        List<FeePlanRule> feePlanRules = feePlanRuleDAO.findForProrataBillingDone(student.getId(), progBatchSeatconfigId) ; 
		if (!feePlanRules.isEmpty()) {
			User user =new User();
			user.setId(1l);
			Double disAmnt=0.0;
			// fshcIds is declared inside the rules block here but still spans all rules, so the
			// distinct-head count behaves as in the leaving case.
			List<Long> fshcIds = new ArrayList<>(0);
			for (FeePlanRule feePlanRule : feePlanRules) {
				feePlanSubmissionSchedule = feePlanSubmissionScheduleDAO.findForProrataBillingDone(
						feePlanRule.getId());
				if (feePlanSubmissionSchedule.size() == 2
						&& (feePlanSubmissionSchedule.get(0).getAmount().doubleValue() == 0.0
								|| (feePlanSubmissionSchedule.get(1).getAmount().doubleValue()) == 0.0)) {
					Double amount = 0.0;
					List<FeePlanRuleStage> feePlanRuleStages = new ArrayList<>(feePlanRule.getFeePlanRuleStages());
					List<FeePlanTypeStage> feePlanTypeStage = new ArrayList<>(0);
					for (FeePlanRuleStage feePlanRuleStage : feePlanRuleStages) {
						feeStageHeadConfigurations = feeStageHeadConfigurationDAO.findForProrataBillingDone(feePlanRule.getId(), student.getId());
						Long feeStageHeadConfigId=null;
						if (!feeStageHeadConfigurations.isEmpty()) {
							feeStageHeadConfigId = feeStageHeadConfigurations.get(0)!=null ? feeStageHeadConfigurations.get(0).getID() :null;
						}
						feePlanTypeStage = feePlanTypeStageDAO.findByFeeStageHeadConfigId(
								feePlanRule.getFeePlan().getCurrency().getId(),
								feePlanRule.getFeePlan().getFeePlanType().getId(),
								feePlanRuleStage.getFeePlanStage().getId(),
								feeStageHeadConfigId
								);
						if (!feeStageHeadConfigurations.isEmpty()) {
							billingDate = new Date(feeStageHeadConfigurations.get(0).getBillingDate().getTime()-86400000L);
							for (FeeStageHeadConfigDetailsModel fshc : feeStageHeadConfigurations) {
							     if (fshc.getFeePlanSubmissionScheduleAmount() != null && fshc.getFeePlanSubmissionScheduleAmount().doubleValue() == 0.0) {
                                    lastDate = fshc.getFeePlanSubmissionScheduleBillingDate();
                                } else {
                                    startDate = fshc.getFeePlanSubmissionScheduleBillingDate();
                                    amount+=fshc.getFeePlanSubmissionScheduleAmount();
								}
								if (!fshcIds.isEmpty() && !fshcIds.contains(fshc.getID())) {
								    feeHeadCount++;
								}
								fshcIds.add(fshc.getID());
								
							}
						}
					}

					if (!feePlanTypeStage.isEmpty()) {
						applicantStudentDiscountMaster.setDiscountMaster(feePlanTypeStage.get(0).getDiscountMaster());
					}
					// Prorating requires more than one whole day between the transfer date and
					// lastDate.
					if (!feeStageHeadConfigurations.isEmpty()  && ((lastDate.getTime() - effectiveTransferDate.getTime())/86400000L)>1 ) {
						leavingDate = new Date(
								effectiveTransferDate.getTime() + 86400000L);
						Long totalNoOfDays = (lastDate.getTime() - startDate.getTime()) / 86400000L;
						// Days left are counted from the transfer date itself. Example: start Jan
						// 1, last Jan 31, transfer Jan 10 gives 21 of 30 days, so 3000 becomes
						// round(3000*21/30)=2100.
						Long dayDifference = (lastDate.getTime() - effectiveTransferDate.getTime()) / 86400000L;
						amount = new Long(Math
								.round((amount.doubleValue()) * dayDifference / totalNoOfDays)).doubleValue();
						disAmnt+=amount;
					}
					Long billId = null;
					if (!feeStageHeadConfigurations.isEmpty()) {
					  
						billId=feeStageHeadConfigurations.get(0)!=null ? feeStageHeadConfigurations.get(0).getBillId():null;
						
						// The debit note gets the transfer date as its cut-off, and the unscaled
						// sum when the prorating branch did not run.
						billHeaderService.createProrataDebitNoteForSchoolLeavingStudent(billId, lastDate, effectiveTransferDate,
								amount);
					}
				}
			}

			feePlanSubmissionSchedule = feePlanSubmissionScheduleDAO.findForProrataBillingDone(
					feePlanRules.get(0).getId());
			Long disCountMasterId = applicantStudentDiscountMaster.getDiscountMaster()!=null ? applicantStudentDiscountMaster.getDiscountMaster().getId()  : null ;
			if (disCountMasterId != null && 
					(feePlanSubmissionSchedule.size() == 2)
							&& (feePlanSubmissionSchedule.get(0).getAmount().doubleValue() == 0.0
									|| (feePlanSubmissionSchedule.get(1).getAmount().doubleValue()) == 0.0)) {
				applicantStudentDiscountMaster.setDiscountAmount(disAmnt/feeHeadCount);
				applicantStudentDiscountMaster.setAppliedBy(user);
				applicantStudentDiscountMaster.setStudent(student);
				applicantStudentDiscountMaster.setProgramBatchSeatConfig(programBatchSeatConfiguration);
				applicantStudentDiscountMaster.setApplicableFrom(billingDate);
				applicantStudentDiscountMaster.setValidTill(currentDate);
				applicantStudentDiscountMaster.setAppliedDate(currentDate);
				applicantStudentDiscountMaster.setApprovalRejectionDate(currentDate);
				applicantStudentDiscountMaster.setStudentDiscountStatus(StudentDiscountStatus.APPROVED);
				studentDiscountMasterDAO.create(applicantStudentDiscountMaster);
			}
		
		}
	
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public List<ApplicantStudentDiscountMaster> findAll(List<Long> stuDisMasIds) {
		return studentDiscountMasterDAO.findAll(stuDisMasIds);
	}

	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	@Override
	public List<ApplicantStudentDiscountMaster> findApprovedRecordForApplicant(List<Long> appDisMasIds) {
		return studentDiscountMasterDAO.findApprovedRecordForApplicant(appDisMasIds);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public List<ApplicantStudentDiscountMaster> findApprovedAndBillNotGenerated(List<Long> stuDisMasIds) {
		return studentDiscountMasterDAO.findApprovedAndBillNotGenerated(stuDisMasIds);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public Long findDiscountTypeIdByStudentDisMasterId(Long studentMasterId) {
		return studentDiscountMasterDAO.findDiscountTypeIdByStudentDisMasterId(studentMasterId);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public List<StudentDiscountModel> findPayableDiscount(Long id,Object object) {
		// The second argument is not used; null criteria are passed to the DAO.
		return studentDiscountMasterDAO.findPayableDiscountDetails(id,null);
	}

	/**
	 * Runs applicant, then student, then sponsor settlement in this method's transaction. Their
	 * progress slices of 0 to 30, 30 to 60 and 60 to 100 depend on this order.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public void discountBillSettlement(JobExecutionContext jobExecutionContext) {
		discountBillSettlementForApplicant(jobExecutionContext);
		discountBillSettlementForStudent(jobExecutionContext);
		discountBillSettlementForSponsor(jobExecutionContext);
	}

	/**
	 * Version without progress reporting. It merges the sponsor, student and applicant payable
	 * heads into one list, runs the combined settlement, and then handles partly settled bills and
	 * receipts.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public void discountBillSettlement() {
		List<BillFeePlanRuleStage> allPayableHeadsForSettlement = new ArrayList<>();
		allPayableHeadsForSettlement.addAll(billFeePlanRuleStageDAO.findPayableForSponsorSettlement());
		allPayableHeadsForSettlement.addAll(billFeePlanRuleStageDAO.findPayableForSettlement());
		allPayableHeadsForSettlement.addAll(billFeePlanRuleStageDAO.findPayableForApplicantSettlement());
		discountBillSettlementForApplicant(allPayableHeadsForSettlement);
		updatePartiallySettledBillsAndCreditNote();
	}

	/**
	 * Cancels through the adjustment-master service for partly settled bills found for
	 * cancellation and updates those bills and their stages, then sets every partly settled
	 * receipt back to FULLY_PENDING.
	 */
	private void updatePartiallySettledBillsAndCreditNote() {
	    // Update Partially Settled Bills
	    List<BillHeader> partiallySettledBillList = billHeaderDAO.findPartiallySettledBillsForCancellation();
	    if (partiallySettledBillList != null && !partiallySettledBillList.isEmpty()) {
	        List<Long> creditNoteBillIdsFrmPartialySettledBill = new ArrayList<>();
	        // Collects the ids of the partly settled bills; the adjustment-detail query and the
	        // per-bill updates below use them.
	        partiallySettledBillList.forEach(model -> creditNoteBillIdsFrmPartialySettledBill.add(model.getId()));
	        List<FeeAdjustmentDetails> feeAdjustmentDetailList = feeAdjustmentDetailsDAO
	                .findAdjustmentDetailsListByBillHeaderIds(creditNoteBillIdsFrmPartialySettledBill);
	        // The adjustment details are fetched once for all the bills together. For each bill
	        // id, every detail in that whole list is passed to the cancellation call, and then the
	        // bill and its stages are updated. When there are no details, only the update runs.
	        for (Long creditNoteBillId : creditNoteBillIdsFrmPartialySettledBill) {
	            if (feeAdjustmentDetailList != null && !feeAdjustmentDetailList.isEmpty()) {
	                // Cancel the bills and credit notes behind each adjustment detail
	                for (FeeAdjustmentDetails FAD : feeAdjustmentDetailList) {
	                    feeAdjustmentMasterService.billsAndCreditNotesCancellationthroughDiscountJob(FAD);
	                }
	                feeAdjustmentMasterService.updateBillHeaderAndBFPRS(creditNoteBillId);
	            } else {
	                feeAdjustmentMasterService.updateBillHeaderAndBFPRS(creditNoteBillId);
	            }
	        }
	    }

	    // Reset Partially Settled Receipts to fully pending directly via DAO
	    List<ReceiptHeader> partiallySettledReceiptList = receiptHeaderDAO.findPartiallySettledReceipts();
	    // Each receipt is reloaded by id before its status is set, and the update is made one
	    // receipt at a time.
	    if (partiallySettledReceiptList != null && !partiallySettledReceiptList.isEmpty()) {
	        for (ReceiptHeader receipt : partiallySettledReceiptList) {
	            ReceiptHeader receHeader = receiptHeaderDAO.findById(receipt.getId());
	            ReceiptStatus status = ReceiptStatus.FULLY_PENDING;
	            receHeader.setStatus(status);
	            receiptHeaderDAO.update(receHeader);
	        }
	    }
	}

	/**
	 * Settles the given payable heads against their parent stages for any party. It then balances
	 * applicant heads only, using the payable and receivable queries named for SAS settlement.
	 * Unlike the job versions, it reports no progress.
	 */
	@Override
	@Transactional(readOnly = false)
	public void discountBillSettlementForApplicant(List<BillFeePlanRuleStage> headsForSettlement) {
		Date adjustmentDate = new Date();
		List<BillFeePlanRuleStage> receivableForUpdate, payableForUpdate;
		List<FeeAdjustmentMaster> feeAdjustmentMasters;
		Map<Long, BillStatus> mapOfBillToStatus;
		List<Long> billIds;

		receivableForUpdate = new ArrayList<>(0);
		feeAdjustmentMasters = new ArrayList<>(0);
		mapOfBillToStatus = new HashMap<>(0);
		billIds = new ArrayList<>(0);
		for (BillFeePlanRuleStage head : headsForSettlement) {
			// A head qualifies when its bill has an applicant, a student or a sponsor, and its
			// parent bill is fully pending or partly settled.
			if (((head.getBillHeader().getApplicant() != null) || (head.getBillHeader().getStudent() != null) || (head.getBillHeader().getSponsor() != null)) && 
					(head.getBillHeader().getBillHeaderForDiscountBill().getBillStatus().equals(BillStatus.FULLY_PENDING)
							|| head.getBillHeader().getBillHeaderForDiscountBill().getBillStatus().equals(BillStatus.PARTLY_SETTLED))) {
				// Both balances must be positive before anything is moved.
				if ((head.getBillFeePlanRuleStageForDiscount().getBalanceAmount() > 0d) && (head.getBalanceAmount() > 0d)) {
					createSettlementWithSameParent(head, receivableForUpdate, feeAdjustmentMasters, adjustmentDate);

					for(FeeAdjustmentMaster feeAdjustmentMaster : feeAdjustmentMasters) {
						setMultiCurrencyDataForDiscountBillSettlement(feeAdjustmentMaster);
					}
					
					billIds.add(head.getBillHeader().getId());
					billIds.add(head.getBillHeader().getBillHeaderForDiscountBill().getId());
				} 
			}
		}

		if (!receivableForUpdate.isEmpty()) {
			billFeePlanRuleStageDAO.updateAll(receivableForUpdate);
		}

		if (!feeAdjustmentMasters.isEmpty()) {
			feeAdjustmentMasterService.createAll(feeAdjustmentMasters);
		}

		if (!billIds.isEmpty()) {
			mapOfBillToStatus = billFeePlanRuleStageService.findStatusByBillIds(billIds);
			List<BillHeader> billHeaders = billHeaderDAO.findAll(billIds);
			for (BillHeader bill : billHeaders) {
				bill.setBillStatus(mapOfBillToStatus.get(bill.getId()));
			}
			billHeaderDAO.updateAll(billHeaders);
		}

		MultiMap payableMap = new MultiValueMap();
		MultiMap receivableMap = new MultiValueMap();
		billIds = new ArrayList<>(0);
		List<Long> feeStageHeadIdsOfParents = new ArrayList<>(0);
		feeAdjustmentMasters = new ArrayList<>(0);
		receivableForUpdate = new ArrayList<>(0);
		payableForUpdate = new ArrayList<>(0);
		// The balancing pass reads its own payable set from the DAO rather than using the list
		// passed in. Only heads with an applicant are keyed.
		for (BillFeePlanRuleStage head : billFeePlanRuleStageDAO.findPayableForSASSettlement()) {
			if(head.getBillHeader().getApplicant() != null) {
				payableMap.put(head.getBillHeader().getApplicant().getId() + "-" + head.getBillFeePlanRuleStageForDiscount().getFeeStageHeadConfiguration().getId(), head);	
			}
			feeStageHeadIdsOfParents.add(head.getBillFeePlanRuleStageForDiscount().getFeeStageHeadConfiguration().getId());
		}

		// Receivable heads are keyed applicantId-ownHeadId, so they meet payables on the fee head
		// the discount came from.
		for (BillFeePlanRuleStage head : billFeePlanRuleStageDAO.findReceivableForSASSettlement(feeStageHeadIdsOfParents)) {
			if(head.getBillHeader().getApplicant() != null) {
				receivableMap.put(head.getBillHeader().getApplicant().getId() + "-" + head.getFeeStageHeadConfiguration().getId(), head);
			}
		}

		Set<String> receivableKeys = receivableMap.keySet();
		for (String key : receivableKeys) {
			List<BillFeePlanRuleStage> receivableHeads = (List<BillFeePlanRuleStage>) receivableMap.get(key);
			List<BillFeePlanRuleStage> payableHeads = (List<BillFeePlanRuleStage>) payableMap.get(key);
			if ((payableHeads != null) && (receivableHeads != null)) {
				for (BillFeePlanRuleStage receivableHead : receivableHeads) {
					FeeAdjustmentMaster feeAdjustmentMaster = new FeeAdjustmentMaster();
					feeAdjustmentMaster.setVoucherType(VoucherType.BILL_RECEIVABLE);
					feeAdjustmentMaster.setBillFeePlanRuleStage(receivableHead);
					feeAdjustmentMaster.setBillHeader(receivableHead.getBillHeader());
					feeAdjustmentMaster.setAdjustmentDate(adjustmentDate);
					Set<FeeAdjustmentDetails> feeAdjustmentDetails = new HashSet<>(0);
					for (BillFeePlanRuleStage payableHead : payableHeads) {
						// Uses the same greedy rule as the job passes. Each step moves the smaller
						// of the two balances, and the receivable stops taking payables once it
						// reaches zero.
						if ((receivableHead.getBalanceAmount() > 0) && (receivableHead.getBalanceAmount() >= payableHead.getBalanceAmount())) {
							double adjustedAmount = payableHead.getBalanceAmount();
							receivableHead.setAdjustedAmount(receivableHead.getAdjustedAmount() + adjustedAmount);
							receivableHead.setBalanceAmount(receivableHead.getBalanceAmount() - adjustedAmount);

							payableHead.setAdjustedAmount(payableHead.getAdjustedAmount() + adjustedAmount);
							payableHead.setBalanceAmount(payableHead.getBalanceAmount() - adjustedAmount);
							FeeAdjustmentDetails feeAdjustmentDetail = new FeeAdjustmentDetails();
							feeAdjustmentDetail.setVoucherType(VoucherType.BILL_PAYABLE);
							feeAdjustmentDetail.setAdjustedAmount(adjustedAmount);
							feeAdjustmentDetail.setAdjustmentDate(adjustmentDate);
							feeAdjustmentDetail.setBalanceAmount(payableHead.getBalanceAmount());
							feeAdjustmentDetail.setBillFeePlanRuleStage(payableHead);
							feeAdjustmentDetail.setBillHeader(payableHead.getBillHeader());
							feeAdjustmentDetail.setFeeAdjustmentMaster(feeAdjustmentMaster);
							feeAdjustmentDetails.add(feeAdjustmentDetail);
							payableForUpdate.add(payableHead);
						} else if ((receivableHead.getBalanceAmount() > 0) && (receivableHead.getBalanceAmount() < payableHead.getBalanceAmount())) {
							double adjustedAmount = receivableHead.getBalanceAmount();
							receivableHead.setAdjustedAmount(receivableHead.getAdjustedAmount() + adjustedAmount);
							receivableHead.setBalanceAmount(receivableHead.getBalanceAmount() - adjustedAmount);

							payableHead.setAdjustedAmount(payableHead.getAdjustedAmount() + adjustedAmount);
							payableHead.setBalanceAmount(payableHead.getBalanceAmount() - adjustedAmount);
							FeeAdjustmentDetails feeAdjustmentDetail = new FeeAdjustmentDetails();
							feeAdjustmentDetail.setVoucherType(VoucherType.BILL_PAYABLE);
							feeAdjustmentDetail.setAdjustedAmount(adjustedAmount);
							feeAdjustmentDetail.setAdjustmentDate(adjustmentDate);
							feeAdjustmentDetail.setBalanceAmount(payableHead.getBalanceAmount());
							feeAdjustmentDetail.setBillFeePlanRuleStage(payableHead);
							feeAdjustmentDetail.setBillHeader(payableHead.getBillHeader());
							feeAdjustmentDetail.setFeeAdjustmentMaster(feeAdjustmentMaster);
							feeAdjustmentDetails.add(feeAdjustmentDetail);
							payableForUpdate.add(payableHead);
						}
					}
					// The master takes the receivable's running totals, and it is kept only when
					// at least one detail was created.
					feeAdjustmentMaster.setAdjustedAmount(receivableHead.getAdjustedAmount());
					feeAdjustmentMaster.setBalanceAmount(receivableHead.getBalanceAmount());
					setMultiCurrencyDataForDiscountBillSettlement(feeAdjustmentMaster);
					
					if (!feeAdjustmentDetails.isEmpty()) {
						feeAdjustmentMaster.setFeeAdjustmentDetails(feeAdjustmentDetails);
						feeAdjustmentMasters.add(feeAdjustmentMaster);
						receivableForUpdate.add(receivableHead);
					}
				}
			}
		}

		if (!receivableForUpdate.isEmpty()) {
			billFeePlanRuleStageDAO.updateAll(receivableForUpdate);
		}

		if (!payableForUpdate.isEmpty()) {
			billFeePlanRuleStageDAO.updateAll(payableForUpdate);
		}

		if (!feeAdjustmentMasters.isEmpty()) {
			feeAdjustmentMasterService.createAll(feeAdjustmentMasters);
		}

		// Every bill whose receivable or payable stage was adjusted gets its status recomputed.
		if (!receivableForUpdate.isEmpty()) {
			for (BillFeePlanRuleStage bfprs : receivableForUpdate) {
				billIds.add(bfprs.getBillHeader().getId());
			}
		}

		if (!payableForUpdate.isEmpty()) {
			for (BillFeePlanRuleStage bfprs : payableForUpdate) {
				billIds.add(bfprs.getBillHeader().getId());
			}
		}

		if (!billIds.isEmpty()) {
			long k=0;
			mapOfBillToStatus = billFeePlanRuleStageService.findStatusByBillIds(billIds);
			List<BillHeader> billHeaders = billHeaderDAO.findAll(billIds);
			for (BillHeader bill : billHeaders) {
				bill.setBillStatus(mapOfBillToStatus.get(bill.getId()));
				k=k+1;
			}
			billHeaderDAO.updateAll(billHeaders);
		}

	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public List<ApplicantStudentDiscountMaster> findApprovedAndBillNotGeneratedNew() {
		return studentDiscountMasterDAO.findApprovedAndBillNotGeneratedNew();
	
	}
}
