package in.oblaro.academia.server.service.impl;
import in.oblaro.academia.common.enumeration.PaymentTermLayoutStatus;
import in.oblaro.academia.server.dao.AdmissionDAO;
import in.oblaro.academia.server.dao.BatchDAO;
import in.oblaro.academia.server.dao.FeeHeadDAO;
import in.oblaro.academia.server.dao.FeePayerDetailDAO;
import in.oblaro.academia.server.dao.FeePlanDAO;
import in.oblaro.academia.server.dao.FeePlanPersonsCoveredDAO;
import in.oblaro.academia.server.dao.FeePlanRuleDAO;
import in.oblaro.academia.server.dao.FeePlanRuleStageDAO;
import in.oblaro.academia.server.dao.FutureFeePayerDetailDAO;
import in.oblaro.academia.server.dao.IntakeYearDAO;
import in.oblaro.academia.server.dao.MedicalDetailsDAO;
import in.oblaro.academia.server.dao.ParentPaymentTermsDAO;
import in.oblaro.academia.server.dao.ProgramBatchSeatConfigurationDAO;
import in.oblaro.academia.server.dao.ProgramDAO;
import in.oblaro.academia.server.dao.StudentDAO;
import in.oblaro.academia.server.dao.StudentRegistrationDAO;
import in.oblaro.academia.server.document.service.ReportTemplateService;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.FeePlan;
import in.oblaro.academia.server.entity.FeePlanPersonsCovered;
import in.oblaro.academia.server.entity.FeePlanRule;
import in.oblaro.academia.server.entity.FeePlanRuleStage;
import in.oblaro.academia.server.entity.FeeStageHeadConfiguration;
import in.oblaro.academia.server.entity.ParentPaymentTermSettings;
import in.oblaro.academia.server.entity.ProgramBatchSeatConfiguration;
import in.oblaro.academia.server.entity.StudentRegistration;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.PaymentTermModel;
import in.oblaro.academia.server.service.AcademyLocationService;
import in.oblaro.academia.server.service.BillHeaderService;
import in.oblaro.academia.server.service.FeePayerDetailService;
import in.oblaro.academia.server.service.FeePlanPersonsCoveredService;
import in.oblaro.academia.server.service.FeePlanRuleService;
import in.oblaro.academia.server.service.FeePlanRuleStageService;
import in.oblaro.academia.server.service.FeePlanService;
import in.oblaro.academia.server.service.MedicalDetailsService;
import in.oblaro.academia.server.service.ParentPaymentTermsService;
import in.oblaro.academia.server.service.ProgramBatchSeatConfigurationService;
import in.oblaro.academia.server.service.StudentRegistrationService;
import in.oblaro.academia.server.service.StudentService;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Service for parent payment terms: lookup of the current and next payment
 * terms for a student, including fee plan rules, registration dates and
 * payment amounts.
 */
@Service("parentPaymentTermsService")
public class ParentPaymentTermsServiceImpl extends GenericServiceImpl<ParentPaymentTermSettings> implements ParentPaymentTermsService {

	private static final String PROGRAM = "Program";
	private static final String SERVICES = "Services";

	private static final String PENDING = "Pending";
	private static final String REJECTED = "REJECTED";
	ParentPaymentTermsServiceImpl(){}
	@Autowired
	@Qualifier("parentPaymentTermsDAO")
	private ParentPaymentTermsDAO parentPaymentTermsDAO;
	@Autowired
	@Qualifier("admissionDAO")
	private AdmissionDAO admissionDAO;
	@Autowired
	private FeePlanRuleDAO feePlanRuleDAO;
	@Autowired
	private FeePlanPersonsCoveredDAO feePlanPersonsCoveredDAO;
	@Autowired
	private ProgramBatchSeatConfigurationService programBatchSeatConfigurationService;
	@Autowired
	private StudentService studentService;
	@Autowired
	private BillHeaderService billHeaderService;
	@Autowired
	private FeePlanRuleService feePlanRuleService;
	@Autowired
	private FeePlanRuleStageService feePlanRuleStageService;
	@Autowired
	private FeePlanService feePlanService;
	@Autowired
	private FeePlanDAO feePlanDAO;
	@Autowired
	private FeePlanPersonsCoveredService feePlanPersonCoveredService;
	@Autowired
	private ProgramBatchSeatConfigurationDAO programBatchSeatConfigDao;
	@Autowired
	private IntakeYearDAO IntakeYearDAO;
	@Autowired
	private FeePayerDetailService feePayerDetailService;
	@Autowired
	private AcademiaHelper academiaHelper;
	@Autowired
	private AcademyLocationService academyLocationService;
	@Autowired
	private StudentRegistrationService studentRegistrationService;
	@Autowired
	private MedicalDetailsService medicalDetailsService;
	@Autowired
	private ProgramBatchSeatConfigurationService programBatchSeatConfigService;
	@Autowired
	private FutureFeePayerDetailDAO futureFeePayerDetailDAO;
	@Autowired
	private FeePayerDetailDAO feePayerDetailDAO;
	@Autowired
	private ParentPaymentTermsDAO parentPaymentTermDao;
	@Autowired
	private StudentDAO studentDAO;
	@Autowired
	private ProgramDAO programDAO;
	@Autowired
	private BatchDAO batchDAO;
	@Autowired
	private FeeHeadDAO feeHeadDAO;
	@Autowired
	private ReportTemplateService reportTemplateService;
	@Autowired
	private DozerBeanMapper mapper;
	@Autowired
	private MedicalDetailsDAO medicalDetailsDAO;
	@Autowired
	private FeePlanRuleStageDAO feePlanRuleStageDAO;
	@Autowired
	private FeePlanPersonsCoveredService feePlanPersonsCoveredService;
	@Autowired
	private StudentRegistrationService StudentRegistrationService;
	@Autowired
	private StudentRegistrationDAO studentRegistrationDAO;

	// Model property keys.
	private static final String STUDENT_ID = "studentId";
	private static final String PROGRAM_ID = "programId";
	private static final String BATCH_ID = "batchId";
	private static final String PROGRAM_GROUP_ID = "programGroupId";
	private static final String PROGRAM_CATEGORY_ID = "programCategoryId";
	private static final String INTAKE_YEAR = "intakeYear";
	private static final String ACADEMY_LOC_IDS = "academyLocationIds";
	private static final String REJECTED_SMALLS = "Rejected";

	@Override
	public ParentPaymentTermsDAO getBaseDAO() {
		return parentPaymentTermsDAO;
	}

	private static final Logger JOB_LOGGER = LogManager.getLogger("AutoEnrolledStudentInPersonCoveredJob");
	
	/**
	 * The fee plan rule's stages and head configurations are read here and in
	 * currentAndFuturepaymentLayout, so the calls below run inside this one read-only transaction.
	 */
	@Override
	@Transactional(
		    readOnly=true,
		    propagation=Propagation.REQUIRED
		)
	public List<PaymentTermModel> findLayoutCurrentAndNextPaymentTerm(PaymentTermModel paymentTermModel) {
		List<PaymentTermModel> list =new ArrayList<PaymentTermModel>();
		// The active admission must exist, since its seat configuration, program, batch and
		// student are used below without null checks.
		Admission admission = admissionDAO.findActiveAdmissionPBSIDByStudentId(paymentTermModel);
		paymentTermModel.setProgramBatchSeatConfigId(admission.getProgramBatchSeatConfiguration().getId());
		// The display name is program and batch joined by a hyphen, e.g. "Science" and "A" give
		// "Science-A".
		paymentTermModel.setProgramName(admission.getProgram().getProgramName() + "-" + admission.getBatch().getBatchName());
		paymentTermModel.setProgramId(admission.getProgram().getId());
		paymentTermModel.setPaymentTermName(PaymentTermLayoutStatus.CURRENT_PAYMENT_TERM);

		ProgramBatchSeatConfiguration  pbsconfig = programBatchSeatConfigDao.findBatchByProgramBatchSeatConfigId(admission.getProgramBatchSeatConfiguration().getId());
		paymentTermModel.setIntakeYearId(pbsconfig.getBatch().getIntakeYear().getId());

		// Set registration dates for the current payment term
		StudentRegistration studentRegistration = studentRegistrationDAO.findStartRegeistrationDetailBystudentIdAndintakeYearId(admission.getStudent().getId(), paymentTermModel.getIntakeYearId());
		// Dates are set to null rather than left alone when no registration exists, so values
		// already on the incoming model are not reported for this intake year.
		if(studentRegistration != null) {
			paymentTermModel.setStartRegistrationDate(studentRegistration.getStartRegistrationDate());
			paymentTermModel.setEndRegistrationDate(studentRegistration.getEndRegistrationDate());
		} else {
			paymentTermModel.setStartRegistrationDate(null);
			paymentTermModel.setEndRegistrationDate(null);			
		}

		// The current term is always added first, so callers can rely on index 0 being the current
		// term.
		currentAndFuturepaymentLayout(paymentTermModel);	
		list.add(paymentTermModel);

		// A next term is built only when the seat configuration, the program and the batch all
		// link to a successor.
		if(admission.getProgramBatchSeatConfiguration().getSucceedingSeatConfig() != null && admission.getProgram().getProgram() != null && admission.getBatch().getBatchOfSucceedingProgram() != null ) {
			final PaymentTermModel nextPaymentTermModel =new PaymentTermModel();
			// The next model's studentId stays unset here; the student is carried in tempStudentId
			// and id, and the NEXT branch of currentAndFuturepaymentLayout copies id back into
			// studentId.
			nextPaymentTermModel.setTempStudentId(paymentTermModel.getStudentId());
			nextPaymentTermModel.setPaymentTermName(PaymentTermLayoutStatus.NEXT_PAYMENT_TERM);
			paymentTermModel.setSucceedingProgramBatchSeatConfigId(admission.getProgramBatchSeatConfiguration().getSucceedingSeatConfig().getId());
			nextPaymentTermModel.setSucceedingProgramBatchSeatConfigId(admission.getProgramBatchSeatConfiguration().getSucceedingSeatConfig().getId());
			nextPaymentTermModel.setProgramBatchSeatConfigId(admission.getProgramBatchSeatConfiguration().getSucceedingSeatConfig().getId());
			ProgramBatchSeatConfiguration nextPbsconfig = programBatchSeatConfigDao.findBatchByProgramBatchSeatConfigId(nextPaymentTermModel.getProgramBatchSeatConfigId());
			nextPaymentTermModel.setIntakeYearId(nextPbsconfig.getBatch().getIntakeYear().getId());

			// Set registration dates for the next payment term
			StudentRegistration studentRegistrationForNext = studentRegistrationDAO.findStartRegeistrationDetailBystudentIdAndintakeYearId(admission.getStudent().getId(), nextPaymentTermModel.getIntakeYearId());
			if(studentRegistrationForNext != null) {
				nextPaymentTermModel.setStartRegistrationDate(studentRegistrationForNext.getStartRegistrationDate());
				nextPaymentTermModel.setEndRegistrationDate(studentRegistrationForNext.getEndRegistrationDate());
			} else {
				nextPaymentTermModel.setStartRegistrationDate(null);
				nextPaymentTermModel.setEndRegistrationDate(null);
			}

			nextPaymentTermModel.setProgramName(admission.getProgram().getProgram().getProgramName() + "-" + admission.getBatch().getBatchOfSucceedingProgram().getBatchName());
			nextPaymentTermModel.setId(paymentTermModel.getStudentId());
			currentAndFuturepaymentLayout(nextPaymentTermModel);
			// studentId is restored from id after the layout call, which may have replaced the
			// model's contents through nextPaymentTerm.
			nextPaymentTermModel.setStudentId(nextPaymentTermModel.getId());

			// The next term is listed only when its status is set and is not UNAVAILABLE.
			if( nextPaymentTermModel.getPaymentTermStatus() != null && 
					!nextPaymentTermModel.getPaymentTermStatus().equals(PaymentTermLayoutStatus.UNAVAILABLE)) {
				list.add(nextPaymentTermModel);
			}
		}
		return list;
	}

	/**
	 * Fills the model with the fee plan rule, fee plan dates, amounts and registration status for
	 * either the current or the next term, chosen by paymentTermName.
	 */
	private PaymentTermModel currentAndFuturepaymentLayout(PaymentTermModel paymentTermModel) {
			Set<FeePlanRuleStage> feePlanRuleStage = null;
			Set<FeeStageHeadConfiguration> feeStageHeadConfig = null;
			List<FeePlanPersonsCovered> personCoveredList =null;

			// Persons covered are loaded only for the current term; for the next term the list
			// stays null.
			if(paymentTermModel.getPaymentTermName().equals(PaymentTermLayoutStatus.CURRENT_PAYMENT_TERM)) {
				personCoveredList = feePlanPersonsCoveredService.findPersonCoveredByStudentIdAndPBSTId(paymentTermModel.getStudentId(), paymentTermModel.getProgramBatchSeatConfigId());
			}

			FeePlanRule feePlanRule=feePlanRuleDAO.findAllSpecificProgramRuleByStudentId(paymentTermModel);
			// currentPbstId stays null unless this is the current term and no student-specific
			// rule was found, so the fee plan lookup below is otherwise called with a null seat
			// configuration id.
			Long currentPbstId = null;
			if( feePlanRule== null && paymentTermModel.getPaymentTermName().equals(PaymentTermLayoutStatus.CURRENT_PAYMENT_TERM)) {
				List<Long> studentIds = new ArrayList<Long>();
				studentIds.add(paymentTermModel.getStudentId());

				Map<Long, Long> currenctPBSTidMapbyStudentId = new HashMap<Long, Long>();
				currenctPBSTidMapbyStudentId = parentPaymentTermsDAO.findCurrentProgramBatchSeatByStudentId(studentIds);
				currentPbstId = currenctPBSTidMapbyStudentId.get(paymentTermModel.getStudentId());

				Long feeRuleId=parentPaymentTermsDAO.feeRuleIdforNewStudentRegisterNow(paymentTermModel,currentPbstId);

					if(feeRuleId != null) {
						feePlanRule= feePlanRuleDAO.findById(feeRuleId);
					} else {
						// Fall back to the rule that is not bound to a specific student
						Long studentId = paymentTermModel.getStudentId();
						paymentTermModel.setStudentId(null);
						feePlanRule=feePlanRuleDAO.findAllSpecificProgramRuleByStudentId(paymentTermModel);
						paymentTermModel.setStudentId(studentId);
					}
					
					// This check uses the current seat configuration from the map; the CURRENT
					// branch below checks again with the model's own seat configuration id.
					List<ParentPaymentTermSettings> studentRegistrationDetails = parentPaymentTermsDAO.findByStudentAndNextPBSCId(paymentTermModel.getStudentId(), currentPbstId);
				if(studentRegistrationDetails.isEmpty()) {
					paymentTermModel.setRegistrationStatus("InCompleted");
				}
			}
			List<FeePlan> programFeePlans =feePlanDAO.findAllFeePlansByStudentIdAndFeePlanType(paymentTermModel.getStudentId(), currentPbstId, PROGRAM, Boolean.TRUE);
			// Only the first program fee plan is used, and only when both changing-term dates are
			// set on it.
			if(programFeePlans!=null && programFeePlans.size() !=0) {
				Date changingCurrentTermStartDateFromDB = programFeePlans.get(0).getChangingCurrentTermStartDate();
				Date changingCurrentTermEndDateFromDB = programFeePlans.get(0).getChangingCurrentTermEndDate();
				if(changingCurrentTermStartDateFromDB!=null && changingCurrentTermEndDateFromDB!=null) {
					paymentTermModel.setWhetherCurrentGradePaymentTermAvailable(true);
					paymentTermModel.setNewRegisteredStudentEndDate(programFeePlans.get(0).getNewRegisteredStudentEndDate());
					paymentTermModel.setNewRegisteredStudentStartDate(programFeePlans.get(0).getNewRegisteredStudentStartDate());
					paymentTermModel.setNewPaymentTermStartDate(programFeePlans.get(0).getNewPaymentTermStartDate());
					paymentTermModel.setNewPaymentTermEndDate(programFeePlans.get(0).getNewPaymentTermEndDate());
					paymentTermModel.setChangingCurrentTermStartDate(programFeePlans.get(0).getChangingCurrentTermStartDate());
					paymentTermModel.setChangingCurrentTermEndDate(programFeePlans.get(0).getChangingCurrentTermEndDate());
					paymentTermModel.setWhetherRegistrationDone(Boolean.FALSE);
				}
			}

			// Everything below, including registration status and the current or next term
			// assembly, runs only when a rule was found; otherwise the model is returned with at
			// most the fee plan dates set above.
			if(feePlanRule!=null) {
			paymentTermModel.setFeePlanRuleName(feePlanRule.getFeeRuleDesc());
			paymentTermModel.setCurrencyCode(feePlanRule.getFeePlan().getCurrency().getCurrencyCode());
			paymentTermModel.setFeePlanRuleId(feePlanRule.getId());
			paymentTermModel.setFeePlanId(feePlanRule.getFeePlan().getId());
			// These dates overwrite any taken from programFeePlans, so the rule's own fee plan
			// wins when both exist.
			paymentTermModel.setNewRegisteredStudentEndDate(feePlanRule.getFeePlan().getNewRegisteredStudentEndDate());
			paymentTermModel.setNewRegisteredStudentStartDate(feePlanRule.getFeePlan().getNewRegisteredStudentStartDate());
			paymentTermModel.setNewPaymentTermStartDate(feePlanRule.getFeePlan().getNewPaymentTermStartDate());
			paymentTermModel.setNewPaymentTermEndDate(feePlanRule.getFeePlan().getNewPaymentTermEndDate());
			paymentTermModel.setChangingCurrentTermStartDate(feePlanRule.getFeePlan().getChangingCurrentTermStartDate());
			paymentTermModel.setChangingCurrentTermEndDate(feePlanRule.getFeePlan().getChangingCurrentTermEndDate());


			feePlanRuleStage=feePlanRule.getFeePlanRuleStages();
			
			// Only the first stage the set's iterator yields is used, and only its first head
			// configuration.
			if( feePlanRuleStage!=null && !feePlanRuleStage.isEmpty() ) {
				feeStageHeadConfig =feePlanRuleStage.iterator().next().getFeeStageHeadConfigurationsForFeePlanRuleStageId();
			}

			if(feeStageHeadConfig != null && !feeStageHeadConfig.isEmpty())  {
				paymentTermModel.setFeeStageHeadConfigId(feeStageHeadConfig.iterator().next().getId());
				paymentTermModel.setTotalAmount(feeStageHeadConfig.iterator().next().getFeeAmount());
				Double amount = feeStageHeadConfig.iterator().next().getFeeAmount();
				// noOfFeePayments must not be null, as it is unboxed in the comparison below.
				Integer noOfFeePayments = feeStageHeadConfig.iterator().next().getNoOfFeePayment();
				// The installment is the total split evenly, e.g. 1200.0 over 4 payments gives
				// 300.0; with one payment or fewer no installment amount is set.
				if(noOfFeePayments > 1) {
					paymentTermModel.setInstallmentAmount(amount / noOfFeePayments);
				}
				paymentTermModel.setPaymentPeriod(feeStageHeadConfig.iterator().next().getPaymentPeriod());
			}
			if(paymentTermModel.getPaymentTermName().equals(PaymentTermLayoutStatus.CURRENT_PAYMENT_TERM)) {
				
				// Registration is marked "InCompleted" when no payment term settings exist for
				// this student and seat configuration.
				List<ParentPaymentTermSettings> studentRegistrationDetails = parentPaymentTermsDAO.findByStudentAndNextPBSCId(paymentTermModel.getStudentId(), paymentTermModel.getProgramBatchSeatConfigId());

				if(studentRegistrationDetails.isEmpty()) {
					paymentTermModel.setRegistrationStatus("InCompleted");
				}
				paymentTermModel.setIsEditable(isCurrentPaymentTermEditable(paymentTermModel));
				paymentTermModel.setId(paymentTermModel.getStudentId());
				paymentTermModel.setTempStudentId(paymentTermModel.getStudentId());
				// The current term is assembled with the persons covered loaded at the start,
				// before the registration details are added.
				currentPaymentTerm(paymentTermModel, feePlanRule, personCoveredList);
				studentRegistrationDetails(paymentTermModel);

			}
			if(paymentTermModel.getPaymentTermName().equals(PaymentTermLayoutStatus.NEXT_PAYMENT_TERM)) {
				// For the next term the student id arrives in id, so it is copied back before the
				// settings lookup that keys on it.
				paymentTermModel.setStudentId(paymentTermModel.getId());
				List<ParentPaymentTermSettings> studentRegistrationDetails = parentPaymentTermsDAO.findByStudentAndNextPBSCId(paymentTermModel.getStudentId(), paymentTermModel.getProgramBatchSeatConfigId());
				if(studentRegistrationDetails.isEmpty()) {
					paymentTermModel.setRegistrationStatus("InCompleted");
				}
				studentRegistrationDetails(paymentTermModel);
				// Only this branch replaces the model with the result of nextPaymentTerm; the
				// current term keeps the same instance.
				paymentTermModel = nextPaymentTerm(paymentTermModel,feePlanRule);
				return paymentTermModel;
			}
			}
			return paymentTermModel;
	}
	
	/**
	 * The editable flag comes straight from the DAO for the model's student and seat
	 * configuration.
	 */
	private Boolean isCurrentPaymentTermEditable(PaymentTermModel paymentTermModel) {
		Boolean isCurrentPaymentTermEditable = parentPaymentTermsDAO.isCurrentPaymentTermEditable(paymentTermModel);
		return isCurrentPaymentTermEditable;
	}
}
