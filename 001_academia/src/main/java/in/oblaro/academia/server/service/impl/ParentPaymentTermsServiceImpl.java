/*
 * Decides which payment terms a parent may pick for a student, stores the picks as
 * ParentPaymentTermSettings rows, turns approved ones into FeePlanPersonsCovered entries and
 * builds registration reports. findLayoutCurrentAndNextPaymentTerm fills a PaymentTermModel for
 * the current seat configuration and, when one exists, its successor, each through
 * currentAndFuturepaymentLayout, which finds a fee rule and leaves the status to
 * currentPaymentTerm or nextPaymentTerm. That model is changed in place, its student id moving
 * between studentId, id and tempStudentId, so call order matters. Choice builders group rules per
 * fee plan, rule id 0 meaning "Not Required", and report methods merge rows per
 * "studentId-nextPBSTId" key.
 */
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
import in.oblaro.academia.common.enumeration.PaymentPeriod;
import in.oblaro.academia.common.enumeration.PaymentTermSettingsStatus;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.IntakeYear;
import in.oblaro.academia.server.entity.Student;
import in.oblaro.academia.server.model.FeePlanRuleModel;
import in.oblaro.academia.server.model.ParentFeePlanSelectionModel;
import in.oblaro.academia.server.model.ParentPaymentChoiceModel;
import in.oblaro.academia.server.model.ProgramBatchSeatConfigurationModel;
import in.oblaro.academia.server.util.DAOUtil;
import java.util.LinkedHashSet;
import in.oblaro.academia.common.enumeration.FeePersonIdType;
import in.oblaro.academia.server.entity.BillHeader;
import in.oblaro.academia.server.model.ParentPaymentSettingsModel;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSParentPaymentSettingsModel;
import in.oblaro.academia.server.entity.NORegistrationReason;
import java.util.HashSet;
import in.oblaro.academia.common.wsentity.ExportDocumentData;
import in.oblaro.academia.server.model.StudentFeeRegJasperReportModel;
import in.oblaro.academia.server.model.StudentFeeRegistrationReportModel;
import in.oblaro.academia.server.entity.FeePayerDetail;
import in.oblaro.academia.server.entity.FutureFeePayerDetail;
import java.util.stream.Collectors;
import in.oblaro.academia.common.wsentity.WSUser;
import in.oblaro.academia.server.entity.FeeHead;
import in.oblaro.academia.server.entity.User;
import java.util.stream.Stream;
import java.util.Iterator;

/**
 * Service for parent payment terms: lookup of the current and next payment
 * terms for a student, including fee plan rules, registration dates and
 * payment amounts.
 */
@Service("parentPaymentTermsService")
public class ParentPaymentTermsServiceImpl extends GenericServiceImpl<ParentPaymentTermSettings> implements ParentPaymentTermsService {

	/**
	 * Fee plan type passed to the active fee plan lookup in currentAndFuturepaymentLayout; the
	 * other plan type checks in this class compare against the literal strings "Program" and
	 * "Services" instead.
	 */
	private static final String PROGRAM = "Program";
	private static final String SERVICES = "Services";

	private static final String PENDING = "Pending";
	private static final String REJECTED = "REJECTED";
	ParentPaymentTermsServiceImpl(){}
	/**
	 * Base DAO of this service, returned by getBaseDAO, and the store used for the settings reads
	 * and writes below.
	 */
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
	/**
	 * Shares its type with programBatchSeatConfigService further down; this field serves the seat
	 * configuration lookups by id, while the other one serves the succeeding-configuration lookup
	 * in nextPaymentTerm.
	 */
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
	/**
	 * Shares its type with feePlanPersonsCoveredService further down; the create, delete and
	 * auto-enrol calls go through this field, and the persons-covered lookup in
	 * currentAndFuturepaymentLayout goes through the other.
	 */
	@Autowired
	private FeePlanPersonsCoveredService feePlanPersonCoveredService;
	@Autowired
	private ProgramBatchSeatConfigurationDAO programBatchSeatConfigDao;
	/**
	 * Field named exactly like its type, so expressions such as
	 * IntakeYearDAO.findIntakeYearById(...) below resolve to this injected instance, because a
	 * variable in scope takes precedence over the type name.
	 */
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
	/**
	 * A second injection of the DAO type held by parentPaymentTermsDAO, resolved here by type
	 * alone; the methods in this class call parentPaymentTermsDAO.
	 */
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
	/**
	 * Dozer mapper that copies a FutureFeePayerDetail onto a FeePayerDetail when a settings row
	 * that was not applicable to the current year is approved.
	 */
	@Autowired
	private DozerBeanMapper mapper;
	@Autowired
	private MedicalDetailsDAO medicalDetailsDAO;
	@Autowired
	private FeePlanRuleStageDAO feePlanRuleStageDAO;
	@Autowired
	private FeePlanPersonsCoveredService feePlanPersonsCoveredService;
	/**
	 * Shares its type with studentRegistrationService and carries the type's own name; the
	 * registration-window lookups in this class go through the lowercase field.
	 */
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

	/**
	 * Hands the parent payment settings DAO to GenericServiceImpl as this service's base DAO.
	 */
	@Override
	public ParentPaymentTermsDAO getBaseDAO() {
		return parentPaymentTermsDAO;
	}

	/**
	 * Logger named after the auto-enrolment job; the approval and persons-covered methods write
	 * their progress to it, including the student ids and seat configuration ids they pick up.
	 */
	private static final Logger JOB_LOGGER = LogManager.getLogger("AutoEnrolledStudentInPersonCoveredJob");
	
	/**
	 * Builds the payment term list for the student named by the incoming model: element 0 is that
	 * same model filled for the current term, and an optional element 1 is a new model for the
	 * succeeding program-batch-seat configuration. The caller's model is changed in place, so
	 * after the call it is the current-term result.
	 */
	@Override
	@Transactional(
		    readOnly=true,
		    propagation=Propagation.REQUIRED
		)
	public List<PaymentTermModel> findLayoutCurrentAndNextPaymentTerm(PaymentTermModel paymentTermModel) {
		List<PaymentTermModel> list =new ArrayList<PaymentTermModel>();
		// The student must have an active admission: its seat configuration, program and batch are
		// read without a null check and feed every later lookup.
		Admission admission = admissionDAO.findActiveAdmissionPBSIDByStudentId(paymentTermModel);
		paymentTermModel.setProgramBatchSeatConfigId(admission.getProgramBatchSeatConfiguration().getId());
		// The display name joins program and batch with a hyphen; for example program "Grade 4"
		// and batch "B" give "Grade 4-B".
		paymentTermModel.setProgramName(admission.getProgram().getProgramName() + "-" + admission.getBatch().getBatchName());
		paymentTermModel.setProgramId(admission.getProgram().getId());
		// Set before the layout call because currentAndFuturepaymentLayout branches on the term
		// name to choose the current-term path and the persons-covered lookup.
		paymentTermModel.setPaymentTermName(PaymentTermLayoutStatus.CURRENT_PAYMENT_TERM);

		// Reloads the seat configuration by id to reach its batch and intake year; that intake
		// year selects which registration window row applies to the current term.
		ProgramBatchSeatConfiguration  pbsconfig = programBatchSeatConfigDao.findBatchByProgramBatchSeatConfigId(admission.getProgramBatchSeatConfiguration().getId());
		paymentTermModel.setIntakeYearId(pbsconfig.getBatch().getIntakeYear().getId());

		// Set registration dates for the current payment term
		StudentRegistration studentRegistration = studentRegistrationDAO.findStartRegeistrationDetailBystudentIdAndintakeYearId(admission.getStudent().getId(), paymentTermModel.getIntakeYearId());
		// Without a registration row both dates are cleared explicitly, so dates the caller may
		// have put on the model do not carry over into the current term.
		if(studentRegistration != null) {
			paymentTermModel.setStartRegistrationDate(studentRegistration.getStartRegistrationDate());
			paymentTermModel.setEndRegistrationDate(studentRegistration.getEndRegistrationDate());
		} else {
			paymentTermModel.setStartRegistrationDate(null);
			paymentTermModel.setEndRegistrationDate(null);			
		}

		// Fills fee rule, amounts, dates and status onto this same object; the returned reference
		// is the model itself, so ignoring it loses nothing.
		currentAndFuturepaymentLayout(paymentTermModel);	
		list.add(paymentTermModel);

		// A next term is built only when the seat configuration, the program and the batch each
		// point to a successor, since the next model's seat id and display name are read from
		// those three links.
		if(admission.getProgramBatchSeatConfiguration().getSucceedingSeatConfig() != null && admission.getProgram().getProgram() != null && admission.getBatch().getBatchOfSucceedingProgram() != null ) {
			final PaymentTermModel nextPaymentTermModel =new PaymentTermModel();
			// The next model gets no studentId here; the student id travels in tempStudentId and,
			// after the name is set, in id. The rule and fee plan lookups that
			// currentAndFuturepaymentLayout makes before copying id into studentId therefore run
			// with a null student id.
			nextPaymentTermModel.setTempStudentId(paymentTermModel.getStudentId());
			nextPaymentTermModel.setPaymentTermName(PaymentTermLayoutStatus.NEXT_PAYMENT_TERM);
			// The succeeding configuration id is also written onto the current-term model, so the
			// caller can reach the next configuration from element 0 even when element 1 is left
			// out.
			paymentTermModel.setSucceedingProgramBatchSeatConfigId(admission.getProgramBatchSeatConfiguration().getSucceedingSeatConfig().getId());
			nextPaymentTermModel.setSucceedingProgramBatchSeatConfigId(admission.getProgramBatchSeatConfiguration().getSucceedingSeatConfig().getId());
			// The next model's own seat id is the successor, so every seat-based lookup inside the
			// layout targets the next grade.
			nextPaymentTermModel.setProgramBatchSeatConfigId(admission.getProgramBatchSeatConfiguration().getSucceedingSeatConfig().getId());
			ProgramBatchSeatConfiguration nextPbsconfig = programBatchSeatConfigDao.findBatchByProgramBatchSeatConfigId(nextPaymentTermModel.getProgramBatchSeatConfigId());
			// Intake year of the succeeding batch, used to find the student's registration window
			// for the next year.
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

			// Display name from the succeeding program and the succeeding batch, again joined with
			// a hyphen.
			nextPaymentTermModel.setProgramName(admission.getProgram().getProgram().getProgramName() + "-" + admission.getBatch().getBatchOfSucceedingProgram().getBatchName());
			// id carries the student id into the layout, whose next-term branch copies it back
			// into studentId before its settings lookups.
			nextPaymentTermModel.setId(paymentTermModel.getStudentId());
			currentAndFuturepaymentLayout(nextPaymentTermModel);
			// Restores studentId after the layout; this matters when no fee rule was found,
			// because the layout then returns without reaching its next-term branch, which is
			// where id is copied into studentId.
			nextPaymentTermModel.setStudentId(nextPaymentTermModel.getId());

			// A next term whose status was never set, as happens with no fee rule or, in some
			// branches, when no date window matched, or whose status is UNAVAILABLE is left out,
			// so the list may hold a single element.
			if( nextPaymentTermModel.getPaymentTermStatus() != null && 
					!nextPaymentTermModel.getPaymentTermStatus().equals(PaymentTermLayoutStatus.UNAVAILABLE)) {
				list.add(nextPaymentTermModel);
			}
		}
		return list;
	}

	/**
	 * Finds the fee plan rule for one term and copies its description, currency, fee plan dates
	 * and first fee stage amounts onto the model, then sets status and registration state through
	 * currentPaymentTerm or nextPaymentTerm according to the term name. With no rule, the model
	 * comes back with at most a registration status and the program fee plan dates set here, and
	 * no payment term status.
	 */
	private PaymentTermModel currentAndFuturepaymentLayout(PaymentTermModel paymentTermModel) {
			Set<FeePlanRuleStage> feePlanRuleStage = null;
			Set<FeeStageHeadConfiguration> feeStageHeadConfig = null;
			List<FeePlanPersonsCovered> personCoveredList =null;

			// Persons-covered entries are loaded only for the current term; currentPaymentTerm
			// treats a non-empty list as a sign that registration is done.
			if(paymentTermModel.getPaymentTermName().equals(PaymentTermLayoutStatus.CURRENT_PAYMENT_TERM)) {
				personCoveredList = feePlanPersonsCoveredService.findPersonCoveredByStudentIdAndPBSTId(paymentTermModel.getStudentId(), paymentTermModel.getProgramBatchSeatConfigId());
			}

			// First attempt: the DAO's rule lookup driven by the model's fields; for the next term
			// studentId is still null at this point.
			FeePlanRule feePlanRule=feePlanRuleDAO.findAllSpecificProgramRuleByStudentId(paymentTermModel);
			// Stays null unless the current-term fallback below runs, and is passed as the seat
			// filter to the active fee plan lookup further down.
			Long currentPbstId = null;
			// The fallbacks apply to the current term only; a next term without a rule from the
			// first lookup gets no fee details and no status.
			if( feePlanRule== null && paymentTermModel.getPaymentTermName().equals(PaymentTermLayoutStatus.CURRENT_PAYMENT_TERM)) {
				List<Long> studentIds = new ArrayList<Long>();
				studentIds.add(paymentTermModel.getStudentId());

				// The current seat configuration is fetched through a one-element id list; the
				// returned map is keyed by student id and read back with the same id.
				Map<Long, Long> currenctPBSTidMapbyStudentId = new HashMap<Long, Long>();
				currenctPBSTidMapbyStudentId = parentPaymentTermsDAO.findCurrentProgramBatchSeatByStudentId(studentIds);
				currentPbstId = currenctPBSTidMapbyStudentId.get(paymentTermModel.getStudentId());

				// Second attempt: a rule id for a newly registering student in that current seat
				// configuration.
				Long feeRuleId=parentPaymentTermsDAO.feeRuleIdforNewStudentRegisterNow(paymentTermModel,currentPbstId);

					if(feeRuleId != null) {
						feePlanRule= feePlanRuleDAO.findById(feeRuleId);
					} else {
						// Fall back to the rule that is not bound to a specific student
						Long studentId = paymentTermModel.getStudentId();
						// The id is cleared only for the duration of the DAO call and restored
						// right after, because every call that follows reads studentId from the
						// same model.
						paymentTermModel.setStudentId(null);
						feePlanRule=feePlanRuleDAO.findAllSpecificProgramRuleByStudentId(paymentTermModel);
						paymentTermModel.setStudentId(studentId);
					}
					
					// Checks for saved choices against the seat id taken from the map; the model's
					// own programBatchSeatConfigId is checked again in the current-term block
					// below, so either check can set InCompleted.
					List<ParentPaymentTermSettings> studentRegistrationDetails = parentPaymentTermsDAO.findByStudentAndNextPBSCId(paymentTermModel.getStudentId(), currentPbstId);
				if(studentRegistrationDetails.isEmpty()) {
					paymentTermModel.setRegistrationStatus("InCompleted");
				}
			}
			// Active Program-type fee plans for the student, filtered by currentPbstId, which is
			// null unless the fallback above ran.
			List<FeePlan> programFeePlans =feePlanDAO.findAllFeePlansByStudentIdAndFeePlanType(paymentTermModel.getStudentId(), currentPbstId, PROGRAM, Boolean.TRUE);
			if(programFeePlans!=null && programFeePlans.size() !=0) {
				// Only the first plan's dates are used, and only when both changing-term dates are
				// present; then all six plan dates are copied and registration is marked not done,
				// which currentPaymentTerm may later turn to true.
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

			// Everything below needs a rule; the rule's own fee plan dates then overwrite any
			// dates copied from the program fee plan above.
			if(feePlanRule!=null) {
			paymentTermModel.setFeePlanRuleName(feePlanRule.getFeeRuleDesc());
			paymentTermModel.setCurrencyCode(feePlanRule.getFeePlan().getCurrency().getCurrencyCode());
			paymentTermModel.setFeePlanRuleId(feePlanRule.getId());
			paymentTermModel.setFeePlanId(feePlanRule.getFeePlan().getId());
			paymentTermModel.setNewRegisteredStudentEndDate(feePlanRule.getFeePlan().getNewRegisteredStudentEndDate());
			paymentTermModel.setNewRegisteredStudentStartDate(feePlanRule.getFeePlan().getNewRegisteredStudentStartDate());
			paymentTermModel.setNewPaymentTermStartDate(feePlanRule.getFeePlan().getNewPaymentTermStartDate());
			paymentTermModel.setNewPaymentTermEndDate(feePlanRule.getFeePlan().getNewPaymentTermEndDate());
			paymentTermModel.setChangingCurrentTermStartDate(feePlanRule.getFeePlan().getChangingCurrentTermStartDate());
			paymentTermModel.setChangingCurrentTermEndDate(feePlanRule.getFeePlan().getChangingCurrentTermEndDate());


			// Amounts come from the first stage and its first head configuration as returned by
			// the sets' iterators; with several stages or heads, which one comes first depends on
			// the set implementation.
			feePlanRuleStage=feePlanRule.getFeePlanRuleStages();
			
			if( feePlanRuleStage!=null && !feePlanRuleStage.isEmpty() ) {
				feeStageHeadConfig =feePlanRuleStage.iterator().next().getFeeStageHeadConfigurationsForFeePlanRuleStageId();
			}

			if(feeStageHeadConfig != null && !feeStageHeadConfig.isEmpty())  {
				paymentTermModel.setFeeStageHeadConfigId(feeStageHeadConfig.iterator().next().getId());
				paymentTermModel.setTotalAmount(feeStageHeadConfig.iterator().next().getFeeAmount());
				Double amount = feeStageHeadConfig.iterator().next().getFeeAmount();
				Integer noOfFeePayments = feeStageHeadConfig.iterator().next().getNoOfFeePayment();
				// An installment amount is set only for more than one payment; for example 12000
				// over 12 payments gives 1000, while a single payment leaves installmentAmount
				// unset.
				if(noOfFeePayments > 1) {
					paymentTermModel.setInstallmentAmount(amount / noOfFeePayments);
				}
				paymentTermModel.setPaymentPeriod(feeStageHeadConfig.iterator().next().getPaymentPeriod());
			}
			// Current-term path. The order matters: currentPaymentTerm sets
			// whetherRegistrationDone, which studentRegistrationDetails reads last to force the
			// status to Completed.
			if(paymentTermModel.getPaymentTermName().equals(PaymentTermLayoutStatus.CURRENT_PAYMENT_TERM)) {
				
				// Saved choices for the student in the model's current seat configuration; an
				// empty result means the parent has not registered yet.
				List<ParentPaymentTermSettings> studentRegistrationDetails = parentPaymentTermsDAO.findByStudentAndNextPBSCId(paymentTermModel.getStudentId(), paymentTermModel.getProgramBatchSeatConfigId());

				if(studentRegistrationDetails.isEmpty()) {
					paymentTermModel.setRegistrationStatus("InCompleted");
				}
				// Editability is decided by the DAO from the model as filled so far.
				paymentTermModel.setIsEditable(isCurrentPaymentTermEditable(paymentTermModel));
				// id and tempStudentId both receive the student id; currentPaymentTerm uses
				// tempStudentId when asking whether the parent already made an entry.
				paymentTermModel.setId(paymentTermModel.getStudentId());
				paymentTermModel.setTempStudentId(paymentTermModel.getStudentId());
				currentPaymentTerm(paymentTermModel, feePlanRule, personCoveredList);
				studentRegistrationDetails(paymentTermModel);

			}
			// Next-term path: studentId is restored from id first, because the settings lookup and
			// studentRegistrationDetails both read it.
			if(paymentTermModel.getPaymentTermName().equals(PaymentTermLayoutStatus.NEXT_PAYMENT_TERM)) {
				paymentTermModel.setStudentId(paymentTermModel.getId());
				List<ParentPaymentTermSettings> studentRegistrationDetails = parentPaymentTermsDAO.findByStudentAndNextPBSCId(paymentTermModel.getStudentId(), paymentTermModel.getProgramBatchSeatConfigId());
				if(studentRegistrationDetails.isEmpty()) {
					paymentTermModel.setRegistrationStatus("InCompleted");
				}
				// Runs before nextPaymentTerm, so a whetherRegistrationDone set there is not seen
				// by the Completed override inside studentRegistrationDetails.
				studentRegistrationDetails(paymentTermModel);
				// nextPaymentTerm returns the same object it receives, so the reassignment keeps
				// the reference unchanged.
				paymentTermModel = nextPaymentTerm(paymentTermModel,feePlanRule);
				return paymentTermModel;
			}
			}
			return paymentTermModel;
	}
	
	/**
	 * Delegates to the DAO; the result becomes the current-term model's isEditable flag.
	 */
	private Boolean isCurrentPaymentTermEditable(PaymentTermModel paymentTermModel) {
		return parentPaymentTermsDAO.isCurrentPaymentTermEditable(paymentTermModel);
	}

	/**
	 * Sets the current term's status. With a saved settings row the approval status decides:
	 * REJECTED gives UNAVAILABLE, PENDING gives DONE, and any other status gives AVAILABLE only
	 * inside a date window, leaving the status unset otherwise. Without a row, the rule's
	 * new-registered-student window is tried first and the student's own registration window
	 * second. The caller passes a non-null rule.
	 */
	private PaymentTermModel currentPaymentTerm(PaymentTermModel paymentTermModel, FeePlanRule feePlanRule,
			List<FeePlanPersonsCovered> personCoveredList) {

		// The student's registration window for the model's intake year; either this window or the
		// fee plan's window below can make the term available.
		StudentRegistration studentRegistration = studentRegistrationService
				.findStartRegeistrationDetailBystudentIdAndintakeYearId(
						paymentTermModel.getStudentId(), paymentTermModel.getIntakeYearId());

		// Called with the current-term model, so the row looked up is the saved choice for the
		// current seat configuration.
		ParentPaymentTermSettings model = parentPaymentTermsDAO
				.isNextPaymentTermAvailable(paymentTermModel);

		if (model != null) {
			if (model.getApprovalStatus().equals(
					PaymentTermSettingsStatus.REJECTED)) {
				paymentTermModel
						.setPaymentTermStatus(PaymentTermLayoutStatus.UNAVAILABLE);
			} else if (model.getApprovalStatus().equals(
					PaymentTermSettingsStatus.PENDING)) {
				paymentTermModel
						.setPaymentTermStatus(PaymentTermLayoutStatus.DONE);
			} else if ((DAOUtil.CurrentDate().compareTo(
					model.getFeePlanId().getNewRegisteredStudentStartDate()) >= 0)
					&& (DAOUtil.CurrentDate().compareTo(
							model.getFeePlanId()
									.getNewRegisteredStudentEndDate()) <= 0) || (studentRegistration != null &&
									(studentRegistration.getStartRegistrationDate().before(DAOUtil.CurrentDate()) || 
											studentRegistration.getStartRegistrationDate().equals(DAOUtil.CurrentDate())) && 
											(studentRegistration.getEndRegistrationDate().after(DAOUtil.CurrentDate()) ||
													studentRegistration.getEndRegistrationDate().equals(DAOUtil.CurrentDate())))) {
				// Reached when today lies inside the row's fee plan new-registered-student window
				// or, since && binds tighter than ||, when a registration row exists with start on
				// or before today and end on or after today. Both windows include their end days;
				// the plan window's dates must be non-null because compareTo is called on them.
				paymentTermModel
						.setPaymentTermStatus(PaymentTermLayoutStatus.AVAILABLE);

				// Only an APPROVED row marks registration done; any other non-pending,
				// non-rejected status makes the term available without that flag.
				if (model.getApprovalStatus().equals(
						PaymentTermSettingsStatus.APPROVED))
					paymentTermModel.setWhetherRegistrationDone(true);
			}
		} else {
			// Without a settings row the rule's fee plan needs both new-registered-student dates;
			// if either is missing the term is UNAVAILABLE and no registration window is checked.
			if(feePlanRule.getFeePlan().getNewRegisteredStudentStartDate() != null && feePlanRule.getFeePlan().getNewRegisteredStudentEndDate() != null){
			if ((DAOUtil.CurrentDate().compareTo(
					feePlanRule.getFeePlan().getNewRegisteredStudentStartDate()) >= 0)
					&& (DAOUtil.CurrentDate().compareTo(
							feePlanRule.getFeePlan()
									.getNewRegisteredStudentEndDate()) <= 0)) {
				paymentTermModel
						.setPaymentTermStatus(PaymentTermLayoutStatus.AVAILABLE);

				// Registration counts as done when the persons-covered lookup made in the layout
				// returned entries, or when the parent already made an entry for this seat
				// configuration, checked with tempStudentId.
				if ((personCoveredList != null && !personCoveredList.isEmpty()) || (isEntryDonebyParentForNextPeriod(
						paymentTermModel.getProgramBatchSeatConfigId(),
						paymentTermModel.getTempStudentId()))) {
					paymentTermModel.setWhetherRegistrationDone(true);
				} else {
					paymentTermModel.setWhetherRegistrationDone(false);
				}

			} else {
				// Outside the fee plan's window: fall back to the student's own registration period
				if (studentRegistration != null) {
					// Inside the student's registration window the term is available; a row with a
					// missing date, or today outside its window, leaves the status unset rather
					// than UNAVAILABLE.
					if ((studentRegistration.getStartRegistrationDate() != null && studentRegistration.getEndRegistrationDate() != null) &&
							(DAOUtil.CurrentDate().compareTo(
									studentRegistration.getStartRegistrationDate()) >= 0)
							&& (DAOUtil.CurrentDate().compareTo(
									studentRegistration.getEndRegistrationDate()) <= 0)) {
						paymentTermModel
								.setPaymentTermStatus(PaymentTermLayoutStatus.AVAILABLE);

						if ((personCoveredList != null && !personCoveredList.isEmpty()) || (isEntryDonebyParentForNextPeriod(
								paymentTermModel.getProgramBatchSeatConfigId(),
								paymentTermModel.getTempStudentId()))) {
							paymentTermModel.setWhetherRegistrationDone(true);
						} else {
							paymentTermModel.setWhetherRegistrationDone(false);
						}

					}
				}
				else
					paymentTermModel
					.setPaymentTermStatus(PaymentTermLayoutStatus.UNAVAILABLE);
			}
			}
			else
				paymentTermModel
				.setPaymentTermStatus(PaymentTermLayoutStatus.UNAVAILABLE);
		}
		return paymentTermModel;
	}

	/**
	 * Sets fee details and status for the next term. A saved settings row supplies the fee rule,
	 * amounts and an approval-driven status judged against the row's new-payment-term window;
	 * without one, the rule's fee plan new-payment-term window is tried, then the student's
	 * registration window for the next intake year.
	 */
	private PaymentTermModel nextPaymentTerm(PaymentTermModel paymentTermModel, FeePlanRule feePlanRule) {

		FeeStageHeadConfiguration feeStageHeadConfig = null;
		ProgramBatchSeatConfiguration succeedingpbst = null;

		// Saved settings row for the model's seat configuration, which for the next term is the
		// succeeding one.
		ParentPaymentTermSettings model = parentPaymentTermsDAO
				.isNextPaymentTermAvailable(paymentTermModel);

		// The student's current seat configuration, taken from the first list element, gives the
		// successor used for the parent-entry checks below; with an empty list succeedingpbst
		// stays null.
		List<ProgramBatchSeatConfigurationModel> programBatchSeatConfigurationModels = studentService
				.findCurrentProgramBatchSeatByStudentId(paymentTermModel
						.getTempStudentId());

		if (programBatchSeatConfigurationModels != null && !programBatchSeatConfigurationModels.isEmpty()) {
			ProgramBatchSeatConfigurationModel configuration = programBatchSeatConfigurationModels
					.get(0);

			succeedingpbst = programBatchSeatConfigService
					.findSucceedingProgramBatchSeatConfigByPBST(configuration.getProgramBatchSeatConfigId());

		}

		if (model != null) {
			// The row's fee rule field holds a FeePlanRuleStage, so the id stored here is that
			// stage's id, while the name comes from the stage's parent rule.
			paymentTermModel.setFeePlanRuleId(model.getFeeRuleId().getId());
			paymentTermModel.setFeePlanRuleName(model.getFeeRuleId()
					.getFeePlanRule().getFeeRuleDesc());

			FeePlanRuleStage feePlanRuleStage = model.getFeeRuleId();

			if (feePlanRuleStage != null) {
				// First head configuration returned by the stage's set iterator; the stage must
				// have at least one, since next() is called without a check.
				feeStageHeadConfig = feePlanRuleStage
						.getFeeStageHeadConfigurationsForFeePlanRuleStageId()
						.iterator().next();
			} 

			if (feeStageHeadConfig != null) {
				paymentTermModel.setFeeStageHeadConfigId(feeStageHeadConfig.getId());
				paymentTermModel.setTotalAmount(feeStageHeadConfig
						.getFeeAmount());
				Double amount = feeStageHeadConfig.getFeeAmount();
				Integer i = feeStageHeadConfig.getNoOfFeePayment();
				// No guard on the payment count here: 12000 over 12 payments gives 1000, and a
				// single payment gives an installment equal to the total.
				paymentTermModel.setInstallmentAmount(amount/i);
				paymentTermModel.setPaymentPeriod(feeStageHeadConfig
						.getPaymentPeriod());
			}

			// Same approval mapping as for the current term: REJECTED gives UNAVAILABLE and
			// PENDING gives DONE.
			if (model.getApprovalStatus().equals(
					PaymentTermSettingsStatus.REJECTED)) {
				paymentTermModel
						.setPaymentTermStatus(PaymentTermLayoutStatus.UNAVAILABLE);
			} else if (model.getApprovalStatus().equals(
					PaymentTermSettingsStatus.PENDING)) {
				paymentTermModel
						.setPaymentTermStatus(PaymentTermLayoutStatus.DONE);
			} else {
				// Any other status is AVAILABLE only when today lies within the row's fee plan
				// new-payment-term window, ends included; outside it the status stays unset and
				// registration done is not touched.
				if ((DAOUtil.CurrentDate().compareTo(
						model.getFeePlanId().getNewPaymentTermStartDate()) >= 0)
						&& (DAOUtil.CurrentDate().compareTo(
								model.getFeePlanId()
										.getNewPaymentTermEndDate()) <= 0)) {
					paymentTermModel
							.setPaymentTermStatus(PaymentTermLayoutStatus.AVAILABLE);
				}
			}
		} else {
			// Without a row, the rule's fee plan needs both new-payment-term dates, otherwise the
			// term is UNAVAILABLE.
			if (feePlanRule.getFeePlan().getNewPaymentTermStartDate() != null && feePlanRule.getFeePlan().getNewPaymentTermEndDate() != null) {
				if ((DAOUtil.CurrentDate().compareTo(
						feePlanRule.getFeePlan().getNewPaymentTermStartDate()) >= 0)
						&& (DAOUtil.CurrentDate().compareTo(
								feePlanRule.getFeePlan()
										.getNewPaymentTermEndDate()) <= 0)) {
				paymentTermModel
						.setPaymentTermStatus(PaymentTermLayoutStatus.AVAILABLE);

				// The parent-entry check uses the successor of the student's current seat
				// configuration found above, so succeedingpbst must be non-null whenever this
				// window matches.
				if (isEntryDonebyParentForNextPeriod(succeedingpbst.getId(), paymentTermModel.getTempStudentId()))
					paymentTermModel.setWhetherRegistrationDone(true);
				else
					paymentTermModel.setWhetherRegistrationDone(false);
				
			} else {
				
					// Falls back to the student's registration window for the next term's intake
					// year, looked up with tempStudentId.
					StudentRegistration studentRegistration = studentRegistrationService
						.findStartRegeistrationDetailBystudentIdAndintakeYearId(
								paymentTermModel.getTempStudentId(), paymentTermModel.getIntakeYearId());
				
					if (studentRegistration != null) {
						// A window match makes the term available; a row with a missing date or
						// today outside its window leaves the status unset, while no registration
						// row at all gives UNAVAILABLE.
						if ((studentRegistration.getStartRegistrationDate() != null && studentRegistration.getEndRegistrationDate() != null) &&
								(DAOUtil.CurrentDate().compareTo(
										studentRegistration.getStartRegistrationDate()) >= 0)
								&& (DAOUtil.CurrentDate().compareTo(
										studentRegistration.getEndRegistrationDate()) <= 0)) {
							paymentTermModel
							.setPaymentTermStatus(PaymentTermLayoutStatus.AVAILABLE);
							
							if(isEntryDonebyParentForNextPeriod(succeedingpbst.getId(), paymentTermModel.getTempStudentId()))
								paymentTermModel.setWhetherRegistrationDone(true);
							else
								paymentTermModel.setWhetherRegistrationDone(false);
						}
					}
					else
						paymentTermModel
								.setPaymentTermStatus(PaymentTermLayoutStatus.UNAVAILABLE);
				}
			}
			else
				paymentTermModel
				.setPaymentTermStatus(PaymentTermLayoutStatus.UNAVAILABLE);
		}
		return paymentTermModel;
	}

	/**
	 * Delegates to the DAO; currentPaymentTerm passes the current seat configuration id and
	 * nextPaymentTerm the succeeding one, each with the student id.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public boolean isEntryDonebyParentForNextPeriod(Long pbsId, Long studentId) {
		return parentPaymentTermsDAO.isEntryDonebyParentForNextPeriod(pbsId, studentId);
	}

	/**
	 * Builds next-year selection data: rules configured for the succeeding seat configuration,
	 * minus those whose selection date has passed, grouped into one ParentFeePlanSelectionModel
	 * per fee plan in rule order. Each rule entry carries its first stage's total amount, payment
	 * period and, for more than one payment, a per-payment amount; Services plans also get a "Not
	 * Required" entry with id 0. Header fields come from the succeeding configuration, the student
	 * and the logged-in user's academy location.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public ParentPaymentChoiceModel findSpecificPersonTypeFeeRulesForStudent(Long studentId, Long succeedingPBSTId) {
		ProgramBatchSeatConfiguration batchSeatConfiguration = programBatchSeatConfigurationService
				.findBatchByProgramBatchSeatConfigId(succeedingPBSTId);

		IntakeYear intakeYear = batchSeatConfiguration.getBatch()
				.getIntakeYear();

		Student student = studentService.findById(studentId);
		// Fee plan rule stages that already cover the student; only the first one's rule
		// description is used.
		List<FeePlanRuleStage> fprs = feePlanRuleStageDAO.findIfStudentCoveredInFeePlanRule(studentId);
		
		String feeRuleDesc = "";
		if(fprs != null && !fprs.isEmpty()){
			feeRuleDesc = fprs.get(0).getFeePlanRule().getFeeRuleDesc();
		}
		
		// Prefix of the rule the student is already covered by, used to mark matching program rules as viewable
		String[] frd =  null;
		
		// Split only when the description contains a hyphen; for example "Grade 5 - Monthly" gives
		// frd[0] = "Grade 5 " with its trailing space, and a description without a hyphen leaves
		// frd null so no rule gets flagged.
		if(!feeRuleDesc.isEmpty() && feeRuleDesc.contains("-")){
			frd = feeRuleDesc.split("-");
		}
		
		// Rules configured for the succeeding seat configuration; expired ones are removed below
		// before grouping.
		List<FeePlanRule> feePlanRuleslist = feePlanRuleDAO.findAllSpecificRuleByProgramBatchSeatType(succeedingPBSTId);

		// The academy location shown is the logged-in user's, read through the helper, not one
		// taken from the student or the seat configuration.
		Long academyLocationId = academiaHelper.getLoggedInAcademyLocationId();

		AcademyLocation academyLocation = academyLocationService
				.findById(academyLocationId);

		String studentName = "";

		studentName = student.getPerson().getFullName();

		// A LinkedHashSet keeps the DAO's order while letting removeFeePlanRules drop expired
		// rules in place.
		Set<FeePlanRule> feePlanRules = new LinkedHashSet<FeePlanRule>(feePlanRuleslist);

		removeFeePlanRules(feePlanRules);
		ParentFeePlanSelectionModel localModel;
		ParentPaymentChoiceModel paymentParentPaymentChoiceModel = new ParentPaymentChoiceModel();
		paymentParentPaymentChoiceModel.setStudentId(studentId);
		paymentParentPaymentChoiceModel
				.setNextAcademicYear(intakeYear.getValue());
		paymentParentPaymentChoiceModel.setGradeName(batchSeatConfiguration
				.getBatch().getProgram().getProgramName());
		paymentParentPaymentChoiceModel.setNextPBSId(succeedingPBSTId);
		paymentParentPaymentChoiceModel.setStudentName(studentName);
		paymentParentPaymentChoiceModel.setAcadLocationName(academyLocation
				.getDisplayName());

		// Rules grouped by fee plan id; the first rule of a plan creates its selection model
		Map<Long,List<FeePlanRule>> map= new HashMap<>();

		for (FeePlanRule rule : feePlanRules) {
			Long feePlanId = rule.getFeePlan().getId();

			// First rule seen for a fee plan: the plan's selection model is created and the plan
			// recorded in the map; later rules of the same plan take the else branch and are
			// appended to that model.
			if (map.get(feePlanId) == null) {
				localModel = new ParentFeePlanSelectionModel();

				localModel.setFeePlanId(feePlanId);
				localModel.setFeePlanName(rule.getFeePlan().getFeePlanName());
				localModel.setCurrencyCode(rule.getFeePlan().getCurrency()
						.getCurrencyCode());
				localModel.setFeePlanType(rule.getFeePlan().getFeePlanType()
						.getFeePlanType());

				FeePlanRuleModel feePlanRuleModel = new FeePlanRuleModel();
				
				if(rule.getFeePlan().getFeePlanType()
						.getFeePlanType().equals("Program") && frd != null){
					// Flags the rule as viewable when its description starts with the prefix of
					// the rule already covering the student; only Program plans are checked.
					if(rule.getFeeRuleDesc().startsWith(frd[0]))
						feePlanRuleModel.setIsView(Boolean.TRUE);
						
				}
				
				feePlanRuleModel.setFeePlanRuleId(rule.getId());
				feePlanRuleModel.setFeePlanRuleName(rule.getFeeRuleDesc());

				Set<FeePlanRuleStage> feePlanRuleStage = rule
						.getFeePlanRuleStages();

				Set<FeeStageHeadConfiguration> feeStageHeadConfig = null;

				// Amounts come from the first stage's first head configuration; a rule without
				// stages or heads is listed with no amount.
				if (feePlanRuleStage != null && !feePlanRuleStage.isEmpty()) {
					feeStageHeadConfig = feePlanRuleStage.iterator().next()
							.getFeeStageHeadConfigurationsForFeePlanRuleStageId();
				}

				if (feeStageHeadConfig != null && !feeStageHeadConfig.isEmpty()) {
					feePlanRuleModel.setTotalAmount(feeStageHeadConfig
							.iterator().next().getFeeAmount());
					Double amount = feeStageHeadConfig
							.iterator().next().getFeeAmount();
					Integer i =  feeStageHeadConfig
							.iterator().next().getNoOfFeePayment();
					feePlanRuleModel.setFeeStageHeadConfigId(feeStageHeadConfig.iterator().next().getId());
					// The head configuration's payment period code is turned into display text
					// through PaymentPeriod.
					feePlanRuleModel.setPaymentPeriod(PaymentPeriod.fromCodeNametoString(feeStageHeadConfig.iterator().next().getPaymentPeriod().getCodeName()));
					// A per-payment amount only for more than one payment: 9000 over 3 payments
					// gives 3000.
					if(i > 1)
						feePlanRuleModel.setInstallmentPerMonth(amount/i);
				}

				// Service plans are optional, so they get an extra "Not Required" choice
				if (rule.getFeePlan().getFeePlanType().getFeePlanType()
						.equals("Services")) {
					// The option is added once per plan, ahead of the plan's first rule; id 0 is
					// what updateSpecificFeePlanSettingsForCurrentGrade and
					// findParentPaymentForFeePlanRuleUpdate read as no rule.
					FeePlanRuleModel feePlanRuleModel1 = new FeePlanRuleModel();
					feePlanRuleModel1.setFeePlanRuleName("Not Required");
					feePlanRuleModel1.setFeePlanRuleId(0L);
					localModel.getFeePlanRules().add(feePlanRuleModel1);
				}

				localModel.getFeePlanRules().add(feePlanRuleModel);

				// Each Program plan met overwrites this id, so with several Program plans the last
				// one in rule order is kept.
				if (rule.getFeePlan().getFeePlanType().getFeePlanType()
						.equals("Program")) {
					paymentParentPaymentChoiceModel
							.setFeePlanIdOfProgramType(rule.getFeePlan().getId());
				}

				paymentParentPaymentChoiceModel
						.getParentFeePlanSelectionModels().add(localModel);

				List<FeePlanRule> listFeePlanRules = new ArrayList<FeePlanRule>();

				listFeePlanRules.add(rule);

				map.put(feePlanId, listFeePlanRules);
			} else {
				// Later rule of a plan already seen: the plan's model is found by scanning the
				// selection models, and the rule is appended with the same viewable check and
				// amounts, but without another "Not Required" entry.
				List<FeePlanRule> listFeePlanRules = map.get(feePlanId);
				listFeePlanRules.add(rule);

				List<ParentFeePlanSelectionModel> feePlanSelectionModels = paymentParentPaymentChoiceModel
						.getParentFeePlanSelectionModels();

				FeePlanRuleModel feePlanRuleModel;

				for (ParentFeePlanSelectionModel model : feePlanSelectionModels) {
					if (feePlanId.equals(model.getFeePlanId())) {

						List<FeePlanRuleModel> feePlanRuleModels = model
								.getFeePlanRules();

						feePlanRuleModel = new FeePlanRuleModel();
						
						if(rule.getFeePlan().getFeePlanType()
								.getFeePlanType().equals("Program") && frd != null){
							if(rule.getFeeRuleDesc().startsWith(frd[0]))
								feePlanRuleModel.setIsView(Boolean.TRUE);
								
						}
						
						feePlanRuleModel.setFeePlanRuleId(rule.getId());
						feePlanRuleModel.setFeePlanRuleName(rule
								.getFeeRuleDesc());

						Set<FeePlanRuleStage> feePlanRuleStage = rule
								.getFeePlanRuleStages();

						Set<FeeStageHeadConfiguration> feeStageHeadConfig = null;

						if (feePlanRuleStage != null
								&& !feePlanRuleStage.isEmpty()) {
							feeStageHeadConfig = feePlanRuleStage.iterator()
									.next()
									.getFeeStageHeadConfigurationsForFeePlanRuleStageId();
						}

						if (feeStageHeadConfig != null
								&& !feeStageHeadConfig.isEmpty()) {
							feePlanRuleModel.setTotalAmount(feeStageHeadConfig
									.iterator().next().getFeeAmount());
							feePlanRuleModel.setFeeStageHeadConfigId(feeStageHeadConfig.iterator().next().getId());
							feePlanRuleModel.setPaymentPeriod(PaymentPeriod.fromCodeNametoString(feeStageHeadConfig.iterator().next().getPaymentPeriod().getCodeName()));
							Double amount = feeStageHeadConfig
									.iterator().next().getFeeAmount();
							Integer i =  feeStageHeadConfig
									.iterator().next().getNoOfFeePayment();
							if(i > 1)
								feePlanRuleModel.setInstallmentPerMonth(amount/i);
						}

						feePlanRuleModels.add(feePlanRuleModel);
					}
				}
			}
		}
	return paymentParentPaymentChoiceModel;

	}


	// Drops rules whose selection period ended before yesterday.
	public void removeFeePlanRules(Set<FeePlanRule> feePlanRules) {
		// Expired rules are collected first and removed afterwards, because removing from the
		// callers' LinkedHashSet while streaming over it would end in a
		// ConcurrentModificationException.
		Set<FeePlanRule> temp = new LinkedHashSet<FeePlanRule>(0);
		Date previousDayDate = new Date();
		// The cut-off is now minus one calendar day at the current time of day; Date.setDate is
		// lenient, so on 1 March at 10:00 it rolls back to the last day of February at 10:00. In a
		// non-leap year a rule whose selection date is 28 February 09:00 is then dropped, while
		// one at 28 February 11:00 stays.
		previousDayDate.setDate(previousDayDate.getDate() - 1);
		feePlanRules.stream().forEach(fpr -> {
			// Rules with no selection end date are kept.
			if (fpr.getSelectionTillDate() != null) {
				if (fpr.getSelectionTillDate().before(previousDayDate)) {
					temp.add(fpr);
				}
			}

		});
		feePlanRules.removeAll(temp);

	}

	/**
	 * Builds current-year selection data for a student: rules configured for the current seat
	 * configuration, minus expired ones, grouped per fee plan, each plan model also showing the
	 * student's saved choice for it. A saved row without a fee rule shows "Not Required" with id
	 * 0; otherwise the rule behind the saved stage is shown. No amounts and no "Not Required"
	 * option are added.
	 */
	@Override
	@Transactional(readOnly=true,propagation=Propagation.REQUIRED)
	public ParentPaymentChoiceModel findPaymentTermSettingsForCurrentYear(Long studentId, Long currentPBSTId) {
		ProgramBatchSeatConfiguration batchSeatConfiguration = programBatchSeatConfigurationService.findBatchByProgramBatchSeatConfigId(currentPBSTId);
		IntakeYear intakeYear = batchSeatConfiguration.getBatch().getIntakeYear();
		List<FeePlanRule> feePlanRuleslist = feePlanRuleDAO.findAllSpecificRuleByProgramBatchSeatType(currentPBSTId);
		Set<FeePlanRule> feePlanRules = new LinkedHashSet<FeePlanRule>(feePlanRuleslist);
		removeFeePlanRules(feePlanRules);
		ParentPaymentChoiceModel paymentParentPaymentChoiceModel = new ParentPaymentChoiceModel();
		paymentParentPaymentChoiceModel.setStudentId(studentId);
		// nextAcademicYear here holds the intake year of the current seat configuration.
		paymentParentPaymentChoiceModel.setNextAcademicYear(intakeYear.getValue());
		paymentParentPaymentChoiceModel.setGradeName(batchSeatConfiguration.getBatch().getProgram().getProgramName());
		Map<Long, List<FeePlanRule>> map = new HashMap<>();
		for (FeePlanRule rule : feePlanRules) {
			Long feePlanId = rule.getFeePlan().getId();
			if (map.get(feePlanId) == null) {
				ParentFeePlanSelectionModel localModel = new ParentFeePlanSelectionModel();
				localModel.setFeePlanId(feePlanId);
				localModel.setFeePlanName(rule.getFeePlan().getFeePlanName());
				localModel.setCurrencyCode(rule.getFeePlan().getCurrency().getCurrencyCode());
				localModel.setFeePlanType(rule.getFeePlan().getFeePlanType().getFeePlanType());
				FeePlanRuleModel feePlanRuleModel = new FeePlanRuleModel();
				feePlanRuleModel.setFeePlanRuleId(rule.getId());
				feePlanRuleModel.setFeePlanRuleName(rule.getFeeRuleDesc());
				// The saved choice for this plan, matched on student, plan and current seat
				// configuration; with no saved row the edit-and-view fields stay unset.
				ParentPaymentTermSettings ppts =parentPaymentTermsDAO.findPaymentTermSettingsByStudentIdAndFeePlanIdAndPBSTId(studentId, feePlanId, currentPBSTId);
				if (ppts != null) {
					if (ppts.getFeeRuleId() == null) {
						localModel.setFeeRuleNameOnlyForEditAndView("Not Required");
						localModel.setFeeRuleIdOnlyForEditAndView(Long.valueOf(0));
					} else {
						// The saved value is a stage, so its parent rule is reloaded to get the
						// description and id shown to the parent.
						FeePlanRule feeplanrule = feePlanRuleDAO
								.findById(ppts.getFeeRuleId().getFeePlanRule().getId());
						localModel.setFeeRuleNameOnlyForEditAndView(feeplanrule.getFeeRuleDesc());
						localModel.setFeeRuleIdOnlyForEditAndView(feeplanrule.getId());
					}
				}
				// Rule entries carry only id and description; the list per plan grows as later
				// rules of the plan arrive in the else branch.
				localModel.getFeePlanRules().add(feePlanRuleModel);
				paymentParentPaymentChoiceModel.getParentFeePlanSelectionModels().add(localModel);
				List<FeePlanRule> listFeePlanRules = new ArrayList<>();
				listFeePlanRules.add(rule);
				map.put(feePlanId, listFeePlanRules);
			} else {
				List<FeePlanRule> listFeePlanRules = map.get(feePlanId);
				listFeePlanRules.add(rule);
				List<ParentFeePlanSelectionModel> feePlanSelectionModels = paymentParentPaymentChoiceModel
						.getParentFeePlanSelectionModels();
				for (ParentFeePlanSelectionModel model : feePlanSelectionModels) {
					if (feePlanId.equals(model.getFeePlanId())) {
						List<FeePlanRuleModel> feePlanRuleModels = model.getFeePlanRules();
						FeePlanRuleModel feePlanRuleModel = new FeePlanRuleModel();
						feePlanRuleModel.setFeePlanRuleId(rule.getId());
						feePlanRuleModel.setFeePlanRuleName(rule.getFeeRuleDesc());
						feePlanRuleModels.add(feePlanRuleModel);
					}
					// Runs for every plan model in the list, not only the one matching the current
					// rule, so each extra rule re-fetches and re-applies the saved choice of every
					// plan already listed; the values written are the same each time.
					ParentPaymentTermSettings ppts=parentPaymentTermsDAO.findPaymentTermSettingsByStudentIdAndFeePlanIdAndPBSTId(studentId, model.getFeePlanId(), currentPBSTId);

					if (ppts != null) {
						if (ppts.getFeeRuleId() == null) {
							model.setFeeRuleNameOnlyForEditAndView("Not Required");
							model.setFeeRuleIdOnlyForEditAndView(Long.valueOf(0));
						} else {
							FeePlanRule feeplanrule = feePlanRuleDAO
									.findById(ppts.getFeeRuleId().getFeePlanRule().getId());
							model.setFeeRuleNameOnlyForEditAndView(feeplanrule.getFeeRuleDesc());
							model.setFeeRuleIdOnlyForEditAndView(feeplanrule.getId());
						}
					}
				}
			}

		}
		return paymentParentPaymentChoiceModel;
	}

	/**
	 * Builds the next-year view from what the parent already saved rather than from configured
	 * rules: each saved row for the student and succeeding seat configuration becomes one rule
	 * entry in its fee plan's model. A row without a fee rule becomes a placeholder rule with id 0
	 * and description "Not Required" bound to the row's fee plan.
	 */
	@Override
	@Transactional(readOnly=true,propagation=Propagation.REQUIRED)
	public ParentPaymentChoiceModel findPaymentTermSettingsForNextYear(Long studentId, Long nextPBSId) {
		ProgramBatchSeatConfiguration batchSeatConfiguration = programBatchSeatConfigurationService.findBatchByProgramBatchSeatConfigId(nextPBSId);
		IntakeYear intakeYear = batchSeatConfiguration.getBatch().getIntakeYear();
		List<ParentPaymentTermSettings> parentPaymentTermSettingsChoices = parentPaymentTermsDAO
				.findByStudentAndNextPBSCId(studentId, nextPBSId);
		List<FeePlanRule> feePlanRuleslist=new ArrayList<FeePlanRule>(0);
		for(ParentPaymentTermSettings parentPaymentTermSetting : parentPaymentTermSettingsChoices) {
			if(parentPaymentTermSetting.getFeeRuleId()!=null) {
				FeePlanRule feePlanRule = parentPaymentTermSetting.getFeeRuleId().getFeePlanRule();
				feePlanRuleslist.add(feePlanRule);
			}else {
				// The placeholder is not saved anywhere; it only lets a "no rule" choice flow
				// through the same grouping code as real rules.
				FeePlanRule feePlanRule=new FeePlanRule();
				feePlanRule.setId(0L);
				feePlanRule.setFeeRuleDesc("Not Required");
				feePlanRule.setFeePlan(parentPaymentTermSetting.getFeePlanId());
				feePlanRuleslist.add(feePlanRule);
			}
		}
		// Keeps the order of the saved rows for the grouping loop.
		Set<FeePlanRule> feePlanRules = new LinkedHashSet<FeePlanRule>(feePlanRuleslist);
		ParentPaymentChoiceModel paymentParentPaymentChoiceModel = new ParentPaymentChoiceModel();
		paymentParentPaymentChoiceModel.setStudentId(studentId);
		paymentParentPaymentChoiceModel.setNextAcademicYear(intakeYear.getValue());
		paymentParentPaymentChoiceModel.setGradeName(batchSeatConfiguration.getBatch().getProgram().getProgramName());
		Map<Long, List<FeePlanRule>> map = new HashMap<>();
		for (FeePlanRule rule : feePlanRules) {
			Long feePlanId = rule.getFeePlan().getId();
			if (map.get(feePlanId) == null) {
				ParentFeePlanSelectionModel localModel = new ParentFeePlanSelectionModel();
				localModel.setFeePlanId(feePlanId);
				localModel.setFeePlanName(rule.getFeePlan().getFeePlanName());
				localModel.setCurrencyCode(rule.getFeePlan().getCurrency().getCurrencyCode());
				localModel.setFeePlanType(rule.getFeePlan().getFeePlanType().getFeePlanType());
				FeePlanRuleModel feePlanRuleModel = new FeePlanRuleModel();
				feePlanRuleModel.setFeePlanRuleId(rule.getId());
				feePlanRuleModel.setFeePlanRuleName(rule.getFeeRuleDesc());
				// The plan's saved choice is taken from the first row seen for that plan; later
				// rows of the same plan are only appended to its rule list.
				localModel.setFeeRuleNameOnlyForEditAndView(rule.getFeeRuleDesc());
				localModel.setFeeRuleIdOnlyForEditAndView(rule.getId());
				localModel.getFeePlanRules().add(feePlanRuleModel);
				paymentParentPaymentChoiceModel.getParentFeePlanSelectionModels().add(localModel);
				List<FeePlanRule> listFeePlanRules = new ArrayList<>();
				// For a Services plan with a real saved rule, a "Not Required" option with id 0 is
				// appended after it so the parent can switch to none; when the saved choice is
				// already the placeholder no second one is added.
				if (rule.getFeePlan().getFeePlanType().getFeePlanType().equals("Services")) {
					FeePlanRuleModel feePlanRuleModel1 = new FeePlanRuleModel();
					if (rule.getId() != 0) {
						feePlanRuleModel1.setFeePlanRuleName("Not Required");
						feePlanRuleModel1.setFeePlanRuleId(0L);
						localModel.getFeePlanRules().add(feePlanRuleModel1);
					}

				}
				listFeePlanRules.add(rule);
				map.put(feePlanId, listFeePlanRules);
			} else {
				List<FeePlanRule> listFeePlanRules = map.get(feePlanId);
				listFeePlanRules.add(rule);
				List<ParentFeePlanSelectionModel> feePlanSelectionModels = paymentParentPaymentChoiceModel
						.getParentFeePlanSelectionModels();
				for (ParentFeePlanSelectionModel model : feePlanSelectionModels) {
					if (feePlanId.equals(model.getFeePlanId())) {
						List<FeePlanRuleModel> feePlanRuleModels = model.getFeePlanRules();
						FeePlanRuleModel feePlanRuleModel = new FeePlanRuleModel();
						feePlanRuleModel.setFeePlanRuleId(rule.getId());
						feePlanRuleModel.setFeePlanRuleName(rule.getFeeRuleDesc());
						feePlanRuleModels.add(feePlanRuleModel);
					}
				}
			}

		}
		return paymentParentPaymentChoiceModel;
	}

	/**
	 * Approves pending choices of students whose current seat configuration already equals the one
	 * the choice was made for. Each such row gets a FeePlanPersonsCovered entry for the rule
	 * behind its stage, joined today with sequence 0, and its status set to APPROVED; other rows
	 * stay pending. The whole list is written back at the end and true is returned.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public boolean findAndUpdateStudentStatusForParentSettings() {
		Boolean value = false;
		List<Long> studentIds = new ArrayList<Long>();
		Map<Long, Long> batchSeatConfigurations = new HashMap<Long, Long>();
		// A null student id asks the DAO for pending rows of all students.
		List<ParentPaymentTermSettings> list = parentPaymentTermsDAO.findAllParentPaymentSettingsForPendingStatus(null);
		for (ParentPaymentTermSettings pm : list) {
			studentIds.add(pm.getStudentId().getId());
		}

		if (studentIds != null && studentIds.isEmpty() == false) {
			JOB_LOGGER.info("Student Ids picked for the CurrentProgramBatchSeatType:" + studentIds.toString());
			// One query maps each student id to the id of that student's current seat
			// configuration.
			batchSeatConfigurations = parentPaymentTermsDAO.findCurrentProgramBatchSeatByStudentId(studentIds);
		}
		for (ParentPaymentTermSettings local : list) {
			Long nextpbsc = local.getNextPBSId().getId();
			JOB_LOGGER.info("program batch seat type Id: " + nextpbsc);
			// A student missing from the map yields null, so the comparison is false and the row
			// stays pending.
			if (nextpbsc.equals(batchSeatConfigurations.get(local.getStudentId().getId())) ) {
				JOB_LOGGER.info("-----Students who is promoted to Next Grade -----");
				JOB_LOGGER.info("PBS Is equal for student: " + local.getStudentId().getId());
				FeePlanPersonsCovered feePlanPersonsCovered = new FeePlanPersonsCovered();
				feePlanPersonsCovered.setStudent(local.getStudentId());
				feePlanPersonsCovered.setUser(local.getStudentId());
				// The rule comes from the row's stage, so a matching row must have a fee rule
				// stage.
				feePlanPersonsCovered.setFeePlanRule(local.getFeeRuleId().getFeePlanRule());
				feePlanPersonsCovered.setWhetherInstallmentPosted(false);
				feePlanPersonsCovered.setFeePersonIdType(FeePersonIdType.STUDENT);
				feePlanPersonsCovered.setJoinDate(new Date());
				feePlanPersonsCovered.setJoinSequence(0l);
				feePlanPersonCoveredService.create(feePlanPersonsCovered);
				JOB_LOGGER.info("student is saved succesfully in "+local.getFeeRuleId().getFeePlanRule().getId()+" and studentId is "+local.getStudentId().getId() );
				local.setApprovalStatus(PaymentTermSettingsStatus.APPROVED);
			} else {
				JOB_LOGGER.info("PBS Not Equals for student: " + local.getStudentId().getId());
			}
		}
		JOB_LOGGER.info("Parent Payment Status updated with Approved");
		// Every row is written back, unchanged pending ones included; only the matched rows had
		// their status changed to APPROVED.
		parentPaymentTermsDAO.updateAll(list);
		value = true;
		return value;
	}


	/**
	 * Applies fee rule changes for the current grade. The first pass makes sure a settings row
	 * exists for each student, plan and seat configuration with a non-null fee rule id, and
	 * collects a detached object carrying that row's id and the chosen stage. The second pass
	 * compares each chosen stage with the stored one and, on a change, removes any old coverage,
	 * cancels the old stage's bills, creates coverage for the new rule and stores the new stage as
	 * APPROVED.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public boolean updateSpecificFeePlanSettingsForCurrentGrade(List<ParentPaymentSettingsModel> parentPaymentTermsSettingsModel) {
		List<ParentPaymentTermSettings> parentPaymentTermsSettings = new ArrayList<ParentPaymentTermSettings>();
		Date joinDate = null;
		for (ParentPaymentSettingsModel localModel : parentPaymentTermsSettingsModel) {
			// Entries without a fee rule id are skipped and do not reach the second pass; id 0
			// stands for "Not Required".
			if (localModel.getFeeRuleId() != null) {
				FeePlan feePlan = feePlanService.findById(localModel.getFeePlanId());
				FeePlanRuleStage feePlanRuleStage = feePlanRuleStageService.findById(localModel.getFeeRuleId());
				Student student = studentService.findById(localModel.getStudentId());
				ProgramBatchSeatConfiguration pbsc = programBatchSeatConfigurationService.findById(localModel.getNextPBSId());

				// Set fee rule so that it will be used further, so that associated bills are
				// cancelled
				ParentPaymentTermSettings parentPaymentTermSettings = new ParentPaymentTermSettings();
				// Existing rows for this student, fee plan and seat configuration decide whether a
				// row must be created first.
				List<ParentPaymentTermSettings> list = parentPaymentTermsDAO
						.findByStudentFeePlanAndPbstId(localModel.getStudentId(), localModel.getFeePlanId(), localModel.getNextPBSId());
				if (list == null || list.isEmpty()) {
					// No row yet: the current-year choice model for this seat configuration
					// supplies the plan's listed rules, and a new APPROVED row is created for the
					// matching plan.
					ParentPaymentChoiceModel existingchoiceModel = findPaymentTermSettingsForCurrentYear(localModel.getStudentId(),
							localModel.getNextPBSId());
					List<ParentFeePlanSelectionModel> parentFeePlanSelectionModel = existingchoiceModel.getParentFeePlanSelectionModels();
					for (ParentFeePlanSelectionModel model : parentFeePlanSelectionModel) {
						if ((model.getFeePlanId()).equals(localModel.getFeePlanId())) {
							ParentPaymentTermSettings newModel = new ParentPaymentTermSettings();
							// Id 0 creates a row with no fee rule.
							if (localModel.getFeeRuleId() == 0) {
								newModel.setFeePlanId(feePlan);
								newModel.setFeeRuleId(null);
								newModel.setNextPBSId(pbsc);
								newModel.setWhetherStudentContinueInNAY(localModel.getWhetherStudentContinueInNAY());
								newModel.setStudentId(student);
								newModel.setCurrentYearBursary(Boolean.FALSE);
								newModel.setForNextYearHaveSibiling(Boolean.FALSE);
								newModel.setNextYearBursary(Boolean.FALSE);
								newModel.setWhetherAdvtechStaffChild(Boolean.FALSE);
								newModel.setWhetherMedical(Boolean.FALSE);
								newModel.setWhetherRead(Boolean.FALSE);
								newModel.setWhetherStudentContinueInNAY(Boolean.TRUE);
								newModel.setWhetherFeePayerDetailReviewed(Boolean.FALSE);
								newModel.setApprovalStatus(PaymentTermSettingsStatus.APPROVED);
								newModel.setApplicableForCurrentYear(Boolean.TRUE);
								newModel.setWhetherAllowedPhotoForYearBookAndNewsletter(Boolean.TRUE);
								newModel.setWhetherAllowedPhotoForSocialMedia(Boolean.TRUE);
								newModel.setRegisteredBy(getLoggedInUser());
								newModel.setReRegistrationDateAndTime(new Date());

								parentPaymentTermsDAO.create(newModel);

								// Re-reads the rows so list.get(0) further down holds the id of
								// the row just created.
								list = parentPaymentTermsDAO.findByStudentFeePlanAndPbstId(localModel.getStudentId(), localModel.getFeePlanId(),
										localModel.getNextPBSId());
							} else {
								newModel.setFeePlanId(feePlan);
								// For a real choice the new row's stage is looked up through the
								// id of the plan's first listed rule rather than the chosen one;
								// the second pass then compares the stored stage with the chosen
								// stage.
								FeePlanRuleStage ruleStageExisting = feePlanRuleStageService.findById(model.getFeePlanRules().get(0).getFeePlanRuleId());
								newModel.setFeeRuleId(ruleStageExisting);
								newModel.setNextPBSId(pbsc);
								newModel.setWhetherStudentContinueInNAY(localModel.getWhetherStudentContinueInNAY());
								newModel.setStudentId(student);
								newModel.setCurrentYearBursary(Boolean.FALSE);
								newModel.setForNextYearHaveSibiling(Boolean.FALSE);
								newModel.setNextYearBursary(Boolean.FALSE);
								newModel.setWhetherAdvtechStaffChild(Boolean.FALSE);
								newModel.setWhetherMedical(Boolean.FALSE);
								newModel.setWhetherRead(Boolean.FALSE);
								newModel.setWhetherStudentContinueInNAY(Boolean.TRUE);
								newModel.setWhetherFeePayerDetailReviewed(Boolean.FALSE);
								newModel.setApprovalStatus(PaymentTermSettingsStatus.APPROVED);
								newModel.setApplicableForCurrentYear(Boolean.TRUE);
								newModel.setWhetherAllowedPhotoForYearBookAndNewsletter(Boolean.TRUE);
								newModel.setWhetherAllowedPhotoForSocialMedia(Boolean.TRUE);
								newModel.setRegisteredBy(getLoggedInUser());
								newModel.setReRegistrationDateAndTime(new Date());

								parentPaymentTermsDAO.create(newModel);
								list = parentPaymentTermsDAO.findByStudentFeePlanAndPbstId(localModel.getStudentId(), localModel.getFeePlanId(),
										localModel.getNextPBSId());
							}
						}
					}
				} else {
					ParentPaymentTermSettings newModel = new ParentPaymentTermSettings();

					for (ParentPaymentTermSettings model : list) {
						if ((model.getFeePlanId().getId()).equals(localModel.getFeePlanId())) {
							if (localModel.getFeeRuleId() == 0) {
								newModel.setFeeRuleId(null);
							} else {
								newModel.setFeeRuleId(feePlanRuleStage);
							}
							newModel.setFeePlanId(feePlan);
							newModel.setId(model.getId());
							newModel.setNextPBSId(pbsc);
							newModel.setWhetherStudentContinueInNAY(localModel.getWhetherStudentContinueInNAY());
							newModel.setStudentId(student);
							newModel.setCurrentYearBursary(Boolean.FALSE);
							newModel.setForNextYearHaveSibiling(Boolean.FALSE);
							newModel.setNextYearBursary(Boolean.FALSE);
							newModel.setWhetherAdvtechStaffChild(Boolean.FALSE);
							newModel.setWhetherMedical(Boolean.FALSE);
							newModel.setWhetherRead(Boolean.FALSE);
							newModel.setWhetherStudentContinueInNAY(Boolean.TRUE);
							newModel.setWhetherFeePayerDetailReviewed(Boolean.FALSE);
							newModel.setApprovalStatus(PaymentTermSettingsStatus.APPROVED);
							newModel.setRegisteredBy(getLoggedInUser());
							newModel.setWhetherAllowedPhotoForYearBookAndNewsletter(Boolean.TRUE);
							newModel.setWhetherAllowedPhotoForSocialMedia(Boolean.TRUE);
							newModel.setApplicableForCurrentYear(Boolean.TRUE);
						}
					}
					list = parentPaymentTermsDAO.findByStudentFeePlanAndPbstId(localModel.getStudentId(), localModel.getFeePlanId(),
							localModel.getNextPBSId());
				}
				// The collected object carries only row id, plan, chosen stage, seat
				// configuration, continuation flag and student; the second pass reloads the stored
				// row by this id and updates that row, not this object.
				parentPaymentTermSettings.setId(list.get(0).getId());
				parentPaymentTermSettings.setFeePlanId(feePlan);
				parentPaymentTermSettings.setFeeRuleId(feePlanRuleStage);
				parentPaymentTermSettings.setNextPBSId(pbsc);
				parentPaymentTermSettings.setWhetherStudentContinueInNAY(localModel.getWhetherStudentContinueInNAY());
				parentPaymentTermSettings.setStudentId(student);

				parentPaymentTermsSettings.add(parentPaymentTermSettings);

			}
		}
		// Second pass: settings.getFeeRuleId() is the chosen stage, null for "Not Required", and
		// the reloaded row holds the stage stored so far.
		for (ParentPaymentTermSettings settings : parentPaymentTermsSettings) {
			Long paymentSettingsId = settings.getId();
			ParentPaymentTermSettings parentPaymentTermSettingsExisting = parentPaymentTermsDAO.findById(paymentSettingsId);
			if (settings.getFeeRuleId() == null) {
				// Nothing chosen before and nothing chosen now: the row is only marked APPROVED.
				if (parentPaymentTermSettingsExisting.getFeeRuleId() == null) {
					parentPaymentTermSettingsExisting.setFeeRuleId(null);
					parentPaymentTermSettingsExisting.setApprovalStatus(PaymentTermSettingsStatus.APPROVED);
					parentPaymentTermsDAO.update(parentPaymentTermSettingsExisting);

				} else {
					// Switching from a rule to "Not Required": the student's coverage for the old
					// stage is deleted and each bill returned for it is cancelled with a reason
					// text before the row's rule is cleared.
					FeePlanPersonsCovered feePlanPersonsCovered = feePlanPersonCoveredService
							.findAllByFeePlanRuleStageAndStudentId(parentPaymentTermSettingsExisting.getFeeRuleId().getId(),
									settings.getStudentId().getId());
					feePlanPersonCoveredService.delete(feePlanPersonsCovered);

					// Fetching bills to be deleted and then calling the method..
					List<BillHeader> billHeaders = billHeaderService.findStudentBillsByStudentIdAndFeePlanRuleId(settings.getStudentId().getId(),
							parentPaymentTermSettingsExisting.getFeeRuleId().getId());
					for (BillHeader billToBeDeleted : billHeaders) {
						billHeaderService.deleteFeeAdjustmentDetailsNewMethod(billToBeDeleted.getId(), billToBeDeleted.getRaiseBillCategory(),
								"Bill is Cancelled as Parent has Changed fee Plan Rule");
					}
					parentPaymentTermSettingsExisting.setFeeRuleId(null);
					parentPaymentTermSettingsExisting.setApprovalStatus(PaymentTermSettingsStatus.APPROVED);
					parentPaymentTermsDAO.update(parentPaymentTermSettingsExisting);
				}
			} else {
				// Id of the chosen stage, used below to load the new rule and, after a change, to
				// look up the stage stored on the row.
				Long feePlanRuleIdNew = settings.getFeeRuleId().getId();
				FeePlanRule feePlanRuleNew = feePlanRuleService.findById(feePlanRuleIdNew);
				// A stage was stored before. The old coverage's join date is kept in joinDate
				// whether or not the stage changes.
				if (parentPaymentTermSettingsExisting.getFeeRuleId() != null) {
					FeePlanPersonsCovered feePlanPersonsCovered = feePlanPersonCoveredService.findAllByFeePlanRuleStageAndStudentId(
							parentPaymentTermSettingsExisting.getFeeRuleId().getId(), settings.getStudentId().getId());
					if (null != feePlanPersonsCovered) {
						joinDate = feePlanPersonsCovered.getJoinDate();
					}
					// A chosen stage with the same id as the stored one changes nothing, not even
					// the approval status.
					if (!feePlanRuleIdNew.equals(parentPaymentTermSettingsExisting.getFeeRuleId().getId())) {
						FeePlanPersonsCovered personsCoveredNew = new FeePlanPersonsCovered();
						if (null != feePlanPersonsCovered) {
							joinDate = feePlanPersonsCovered.getJoinDate();
							// The new coverage records the old join date and rule as its previous
							// values before the old coverage is deleted.
							personsCoveredNew.setPreviousJoinDate(feePlanPersonsCovered.getJoinDate());
							personsCoveredNew.setPreviousFeePlanRule(feePlanPersonsCovered.getFeePlanRule());
							feePlanPersonCoveredService.delete(feePlanPersonsCovered);
						}

						// Fetching bills to be deleted and then calling the method..
						List<BillHeader> billHeaders = billHeaderService.findStudentBillsByStudentIdAndFeePlanRuleId(settings.getStudentId().getId(),
								parentPaymentTermSettingsExisting.getFeeRuleId().getId());
						for (BillHeader billToBeDeleted : billHeaders) {
							billHeaderService.deleteFeeAdjustmentDetailsNewMethod(billToBeDeleted.getId(), billToBeDeleted.getRaiseBillCategory(),
									"Bill is Cancelled as Parent has Changed fee Plan Rule");
						}
						personsCoveredNew.setStudent(settings.getStudentId());
						personsCoveredNew.setFeePlanRule(feePlanRuleNew);
						personsCoveredNew.setWhetherInstallmentPosted(Boolean.FALSE);
						personsCoveredNew.setFeePersonIdType(FeePersonIdType.STUDENT);
						// The new coverage keeps the old join date when there was old coverage,
						// otherwise it starts today.
						personsCoveredNew.setJoinDate(null != feePlanPersonsCovered ? feePlanPersonsCovered.getJoinDate() : new Date());
						personsCoveredNew.setUser(settings.getStudentId());
						personsCoveredNew.setJoinSequence(0l);

						feePlanPersonCoveredService.create(personsCoveredNew);

						// The row's stage is set to the stage found by the new id through the
						// stage service, and the row is approved.
						parentPaymentTermSettingsExisting.setFeeRuleId(feePlanRuleStageService.findByFeePlanRuleId(feePlanRuleIdNew));
						parentPaymentTermSettingsExisting.setApprovalStatus(PaymentTermSettingsStatus.APPROVED);
						parentPaymentTermsDAO.update(parentPaymentTermSettingsExisting);
					}
				} else {
					// No stage stored before: new coverage is created for the chosen rule; when
					// feePlanRuleNew is null nothing happens for this row.
					if (feePlanRuleNew != null) {
						FeePlanPersonsCovered feePlanPersonsCovered = feePlanPersonCoveredService.findAllByFeePlanRuleStageAndStudentId(feePlanRuleNew.getId(),
								settings.getStudentId().getId());
						FeePlanPersonsCovered personsCoveredNew = new FeePlanPersonsCovered();
						personsCoveredNew.setPreviousJoinDate(null);
						personsCoveredNew.setPreviousFeePlanRule(null);
						personsCoveredNew.setStudent(settings.getStudentId());
						personsCoveredNew.setFeePlanRule(feePlanRuleNew);
						personsCoveredNew.setWhetherInstallmentPosted(Boolean.FALSE);
						personsCoveredNew.setFeePersonIdType(FeePersonIdType.STUDENT);
						// Join date priority: coverage found for the new rule's id, then joinDate,
						// then today. joinDate is declared once for the whole call, so it may hold
						// a date read for an earlier row of the same call.
						if (feePlanPersonsCovered != null) {
							personsCoveredNew.setJoinDate(feePlanPersonsCovered.getJoinDate());
						} else {
							if (joinDate != null) {
								personsCoveredNew.setJoinDate(joinDate);
							} else {
								personsCoveredNew.setJoinDate(new Date());
							}

						}
						personsCoveredNew.setUser(settings.getStudentId());
						personsCoveredNew.setJoinSequence(0l);

						feePlanPersonCoveredService.create(personsCoveredNew);

						parentPaymentTermSettingsExisting.setFeeRuleId(feePlanRuleStageService.findByFeePlanRuleId(feePlanRuleIdNew));
						parentPaymentTermSettingsExisting.setApprovalStatus(PaymentTermSettingsStatus.APPROVED);
						parentPaymentTermsDAO.update(parentPaymentTermSettingsExisting);
					}
				}
			}
		}

		return true;
	}

	/**
	 * Saves one new ParentPaymentTermSettings row per submitted model and returns them in input
	 * order. A student not continuing next year gets a REJECTED row with the parent's feedback and
	 * reason and no fee plan; a continuing student gets a PENDING row with the chosen fee plan and
	 * stage plus the fee payer and medical details passed in. Each row is marked latest, records
	 * the logged-in user and the current time, and defaults missing photo consents to true.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public List<ParentPaymentTermSettings> saveParentPaymentSettings(List<WSParentPaymentSettingsModel> models, Long feePayerDetailId, Long medicalDetailId, Boolean applicableForCurrentYear, Long futureFeePayerDetailId)
	{

		List<ParentPaymentTermSettings> paymentTerms = new ArrayList<>(0);

		// One AcademyLocation instance is created for the whole call; each REJECTED row without
		// feedback gets its id set on this same instance.
		AcademyLocation academyLocationObj = new AcademyLocation();

		// countFuFeePayer stays 1 in this method, so the future fee payer condition below reduces
		// to a non-null futureFeePayerDetailId.
		int countFuFeePayer=1;

		for(WSParentPaymentSettingsModel localModel : models)
		{
			// The continuation flag must be non-null, since equals is called on it; FALSE means
			// the student will not continue next year.
			if(localModel.getWhetherStudentContinueInNAY().equals(Boolean.FALSE))
			{
				ParentPaymentTermSettings parentPaymentTermSettings = new ParentPaymentTermSettings();

				Student student = studentService.findById(localModel.getStudentId());

				ProgramBatchSeatConfiguration pbsc =  programBatchSeatConfigurationService.findById(localModel.getNextPBSId());

				parentPaymentTermSettings.setIsLatestRegistration(true);
				// A missing photo consent is saved as granted.
				if(localModel.getWhetherAllowedPhotoForYearBookAndNewsletter()==null) {
					parentPaymentTermSettings.setWhetherAllowedPhotoForYearBookAndNewsletter(true);
				}
				else {
					parentPaymentTermSettings.setWhetherAllowedPhotoForYearBookAndNewsletter(localModel.getWhetherAllowedPhotoForYearBookAndNewsletter());
				}
				if(localModel.getWhetherAllowedPhotoForSocialMedia()==null) {
					parentPaymentTermSettings.setWhetherAllowedPhotoForSocialMedia(true);
				}
				else {
					parentPaymentTermSettings.setWhetherAllowedPhotoForSocialMedia(localModel.getWhetherAllowedPhotoForSocialMedia());
				}
				parentPaymentTermSettings.setNextPBSId(pbsc);
				parentPaymentTermSettings.setApprovalStatus(PaymentTermSettingsStatus.REJECTED);
				parentPaymentTermSettings.setWhetherStudentContinueInNAY(localModel.getWhetherStudentContinueInNAY());
				parentPaymentTermSettings.setStudentId(student);
				parentPaymentTermSettings.setParentFeedback(localModel.getParentFeedback());
				parentPaymentTermSettings.setParentReason(localModel.getParentReason());
				// The feedback text holds the id of a no-registration reason; a value that is not
				// a whole number makes Long.parseLong throw NumberFormatException, which ends the
				// call.
				if(localModel.getParentFeedback()!=null)
				{
					NORegistrationReason noRegistrationReason = new NORegistrationReason();
					noRegistrationReason.setId(Long.parseLong(localModel.getParentFeedback()));
					parentPaymentTermSettings.setNoRegistrationReason(noRegistrationReason);
				}

				// whetherRead is set to false here and to true a few lines later, so the saved
				// value is true.
				parentPaymentTermSettings.setWhetherRead(false);
				parentPaymentTermSettings.setForNextYearHaveSibiling(false);
				parentPaymentTermSettings.setCurrentYearBursary(false);
				parentPaymentTermSettings.setNextYearBursary(false);
				parentPaymentTermSettings.setWhetherMedical(false);
				parentPaymentTermSettings.setWhetherFeePayerDetailReviewed(false);
				parentPaymentTermSettings.setWhetherRead(true);
				parentPaymentTermSettings.setWhetherAdvtechStaffChild(false);
				parentPaymentTermSettings.setApplicableForCurrentYear(Boolean.TRUE);
				// The academy location is recorded only when no feedback was given.
				if(localModel.getParentFeedback()==null){
					academyLocationObj.setId(localModel.getAcademyLocation());
					parentPaymentTermSettings.setAcademyLocation(academyLocationObj);
				}
				if(localModel.getOperatingSystem() !=null)
				{
					parentPaymentTermSettings.setOperatingSystem(localModel.getOperatingSystem());
				}
				parentPaymentTermSettings.setRegisteredBy(getLoggedInUser());
				parentPaymentTermSettings.setReRegistrationDateAndTime(new Date());
				parentPaymentTermsDAO.create(parentPaymentTermSettings);
				paymentTerms.add(parentPaymentTermSettings);

			}
			else
			{
				FeePlan feePlan = feePlanService.findById(localModel.getFeePlanId());
				FeePlanRuleStage feePlanRuleStage = new FeePlanRuleStage();
				feePlanRuleStage = feePlanRuleStageService.findById(localModel.getFeeRuleId());
				Student student = studentService.findById(localModel.getStudentId());				
				ProgramBatchSeatConfiguration pbsc =  programBatchSeatConfigurationService.findById(localModel.getNextPBSId());				
				ParentPaymentTermSettings parentPaymentTermSettings = new ParentPaymentTermSettings();

				parentPaymentTermSettings.setIsLatestRegistration(true);
				if(localModel.getWhetherAllowedPhotoForYearBookAndNewsletter()==null)
				{
					parentPaymentTermSettings.setWhetherAllowedPhotoForYearBookAndNewsletter(true);
				}
				else
				{
					parentPaymentTermSettings.setWhetherAllowedPhotoForYearBookAndNewsletter(localModel.getWhetherAllowedPhotoForYearBookAndNewsletter());
				}
				if(localModel.getWhetherAllowedPhotoForSocialMedia()==null)
				{
					parentPaymentTermSettings.setWhetherAllowedPhotoForSocialMedia(true);
				}
				else
				{
					parentPaymentTermSettings.setWhetherAllowedPhotoForSocialMedia(localModel.getWhetherAllowedPhotoForSocialMedia());
				}
				parentPaymentTermSettings.setFeePlanId(feePlan);
				parentPaymentTermSettings.setFeeRuleId(feePlanRuleStage);
				parentPaymentTermSettings.setNextPBSId(pbsc);
				// Continuing choices start as PENDING; the approval methods in this class can
				// later turn them to APPROVED and create the matching coverage.
				parentPaymentTermSettings.setApprovalStatus(PaymentTermSettingsStatus.PENDING);
				parentPaymentTermSettings.setWhetherStudentContinueInNAY(localModel.getWhetherStudentContinueInNAY());
				parentPaymentTermSettings.setStudentId(student);			
				parentPaymentTermSettings.setForNextYearHaveSibiling(false);
				parentPaymentTermSettings.setCurrentYearBursary(false);
				parentPaymentTermSettings.setNextYearBursary(false);
				// Medical and fee payer review flags are saved as true for a continuing student.
				parentPaymentTermSettings.setWhetherMedical(true);
				parentPaymentTermSettings.setWhetherRead(true);
				parentPaymentTermSettings.setWhetherFeePayerDetailReviewed(true);
				parentPaymentTermSettings.setWhetherAdvtechStaffChild(false);
				parentPaymentTermSettings.setApplicableForCurrentYear(applicableForCurrentYear);
				// An existing fee payer detail takes precedence; the future fee payer is attached
				// only when no current one was passed.
				if(feePayerDetailId != null)
				{
					parentPaymentTermSettings.setFeePayerDetail(feePayerDetailService.findById(feePayerDetailId));
				}else if(futureFeePayerDetailId != null && countFuFeePayer == 1){
					parentPaymentTermSettings.setFutureFeePayerDetail(futureFeePayerDetailDAO.findById(futureFeePayerDetailId));
					parentPaymentTermSettings.setApplicableForCurrentYear(applicableForCurrentYear);
				}
				if(medicalDetailId != null)
				{
					parentPaymentTermSettings.setMedicalDetail(medicalDetailsService.findById(medicalDetailId));
				}
				if(localModel.getOperatingSystem() !=null)
				{
					parentPaymentTermSettings.setOperatingSystem(localModel.getOperatingSystem());
				}
				parentPaymentTermSettings.setRegisteredBy(getLoggedInUser());
				parentPaymentTermSettings.setReRegistrationDateAndTime(new Date());
				parentPaymentTermsDAO.create(parentPaymentTermSettings);
				paymentTerms.add(parentPaymentTermSettings);


			}






		}

		return paymentTerms;
	}

	/**
	 * Builds the registration list for a filter set: students with saved choices from the DAO
	 * report, each summarised with a registration status, a returning-to-school value and a count
	 * of chosen services, plus students without any saved choice. A status filter of COMPLETED
	 * keeps only the first group, PENDING only the second, and null keeps both. Rows are collected
	 * in a HashSet, so the returned list has no defined order.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public List<WSParentPaymentSettingsModel> getStudentFeesRegistrationReport(DataListCriteria dataListCriteria,List<Long> academyLocationidList,Long intakeYear,List<Long> programCategory,Long programGroup,Long programId,Long batchId,Long studentIdName,PaymentTermSettingsStatus registrationStatus) 
	{
		List<WSParentPaymentSettingsModel> feesRegistrationReports = new ArrayList<>();

		feesRegistrationReports.addAll(parentPaymentTermsDAO.getStudentFeesRegistrationReport(dataListCriteria, academyLocationidList, intakeYear, programCategory, programGroup, programId, batchId, studentIdName));
		Set<Long> registeredStudentIds=new HashSet<>(0); 

		Set<WSParentPaymentSettingsModel> wsfeesRegistrationReports = new HashSet<>();

		for(WSParentPaymentSettingsModel studentFeesRegistrationReportModel : feesRegistrationReports) 
		{
			if(studentFeesRegistrationReportModel.getFeePlanType()!=null && studentFeesRegistrationReportModel.getFeePlanType().equalsIgnoreCase("Services"))
			{
			}	

		}
		// Every DAO row records its student id, even when the summary is skipped by the filter, so
		// registered students are kept out of the pending part.
		for(WSParentPaymentSettingsModel studentFeesRegistrationReportModel : feesRegistrationReports) 
		{
			registeredStudentIds.add(studentFeesRegistrationReportModel.getStudentId());	

			if(registrationStatus == null || registrationStatus.equals(PaymentTermSettingsStatus.COMPLETED))	
			{
				WSParentPaymentSettingsModel wsFeesReg=new WSParentPaymentSettingsModel();		
				wsFeesReg.setStudentId(studentFeesRegistrationReportModel.getStudentId());
				wsFeesReg.setStudentIds(studentFeesRegistrationReportModel.getStudentIds());
				wsFeesReg.setStudentName(studentFeesRegistrationReportModel.getStudentName());
				wsFeesReg.setProgramName(studentFeesRegistrationReportModel.getProgramName());
				wsFeesReg.setBatchName(studentFeesRegistrationReportModel.getBatchName());		
				wsFeesReg.setSectionCode(studentFeesRegistrationReportModel.getSectionCode());			
				wsFeesReg.setAcademyLocationName(studentFeesRegistrationReportModel.getAcademyLocationName());		
				wsFeesReg.setFeePlanRuleDesc(studentFeesRegistrationReportModel.getFeePlanRuleDesc());

				// Registration status is Completed for approval codes Pending, Rejected or
				// Approved in either of the two capitalisations listed, and Pending for any other
				// code.
				if(studentFeesRegistrationReportModel.getApprovalStatus().getCodeValue().equals("Pending")

						|| studentFeesRegistrationReportModel.getApprovalStatus().getCodeValue().equals("PENDING")	

						|| studentFeesRegistrationReportModel.getApprovalStatus().getCodeValue().equals("REJECTED")

						|| studentFeesRegistrationReportModel.getApprovalStatus().getCodeValue().equals("Rejected")

						|| studentFeesRegistrationReportModel.getApprovalStatus().getCodeValue().equals("APPROVED")

						|| studentFeesRegistrationReportModel.getApprovalStatus().getCodeValue().equals("Approved"))	

				{	

					wsFeesReg.setRegistrationStatus("Completed");	

				}	

				else	

				{ 

					wsFeesReg.setRegistrationStatus("Pending");	

				}

				// Returning to school: Yes for pending or approved, Transferring for rejected with
				// a transfer location, No for rejected without one; any other code leaves it
				// unset.
				if(studentFeesRegistrationReportModel.getApprovalStatus().getCodeValue().equals("Pending")
						|| studentFeesRegistrationReportModel.getApprovalStatus().getCodeValue().equals("PENDING")
						|| studentFeesRegistrationReportModel.getApprovalStatus().getCodeValue().equals("APPROVED")
						|| studentFeesRegistrationReportModel.getApprovalStatus().getCodeValue().equals("Approved"))
				{		
					wsFeesReg.setReturningToSchool("Yes");		
				}	
				else if((studentFeesRegistrationReportModel.getApprovalStatus().getCodeValue().equals("REJECTED")
						|| studentFeesRegistrationReportModel.getApprovalStatus().getCodeValue().equals("Rejected")) && studentFeesRegistrationReportModel.getTransfferdAcademyLocation()!=null)	
				{

					wsFeesReg.setReturningToSchool("Transferring");		
					wsFeesReg.setTransfferdAcademyLocation(studentFeesRegistrationReportModel.getTransfferdAcademyLocation());

				}
				else if(studentFeesRegistrationReportModel.getApprovalStatus().getCodeValue().equals("REJECTED")	

						|| studentFeesRegistrationReportModel.getApprovalStatus().getCodeValue().equals("Rejected"))	
				{ 

					wsFeesReg.setReturningToSchool("No");		

				}	

				// Number of Services rules chosen for the next seat configuration, converted from
				// Integer to Long through its text.
				Integer serviceTypeRules=findServiceTypeRules(studentFeesRegistrationReportModel.getNextPBSId(), studentFeesRegistrationReportModel.getStudentId());		

				wsFeesReg.setServicesSelected(Long.parseLong(serviceTypeRules.toString()));

				wsfeesRegistrationReports.add(wsFeesReg);	
			}	

		}	

		if(registrationStatus == null || registrationStatus.equals(PaymentTermSettingsStatus.PENDING))			
			{
				// Students with no choice in the next intake year, fetched with the same filters;
				// when some students were registered, their ids are left out of this part.
				List<WSParentPaymentSettingsModel> studentNotRegistredInNextIntakeYear = getStudentNotRegistredInNextIntakeYear(dataListCriteria, academyLocationidList, intakeYear, programCategory, programGroup, programId, batchId, studentIdName);	

				if(!registeredStudentIds.isEmpty())	

				{	
					for(WSParentPaymentSettingsModel	wsParentPaymentSettingsModel:studentNotRegistredInNextIntakeYear)		
					{	
						if(!registeredStudentIds.contains(wsParentPaymentSettingsModel.getStudentId()))			
						wsfeesRegistrationReports.add(wsParentPaymentSettingsModel);		
					}	

				}		

				else	
				
				{		
					wsfeesRegistrationReports.addAll(studentNotRegistredInNextIntakeYear);	
				}		

			}	

			// Copies the set into a list; the order follows the HashSet's iteration.
			List<WSParentPaymentSettingsModel> finallist = new ArrayList<>();

			finallist.addAll(wsfeesRegistrationReports);

			return finallist;

	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public List<WSParentPaymentSettingsModel> getStudentNotRegistredInNextIntakeYear(DataListCriteria dataListCriteria,List<Long> academyLocationidList,Long intakeYear,List<Long> programCategory,Long programGroup,Long programId,Long batchId,Long studentIdName) 
	{

		return parentPaymentTermsDAO.getNotRegistredStudentsList(dataListCriteria, academyLocationidList, intakeYear, programCategory, programGroup, programId, batchId, studentIdName);
	}


	/**
	 * Builds report rows from the export parameters: each filter is read from the parameter map,
	 * the DAO returns rows per student, next seat configuration and fee plan, and rows are merged
	 * into one report model per "studentId-nextPBSTId" key. The first row of a key creates the
	 * model and fills the common fields; later rows add the tuition plan or fill the next free of
	 * four service slots. The returned list follows HashMap order.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<StudentFeeRegJasperReportModel> generateStudentFeeRegistrationExcelReport(ExportDocumentData exportDocumentData) {
		Map<String, Object> paramsMap = exportDocumentData.getReportParams();
		StudentFeeRegistrationReportModel studentFeeRegistrationReportModel = new StudentFeeRegistrationReportModel();
		// A filter is used only when present and not an empty string; String.valueOf then
		// Long.valueOf accept numeric and text values alike, so the Integer 7 and the text "7"
		// both give 7L.
		if (paramsMap.get("studentId") != null && !exportDocumentData.getReportParams().get("studentId").equals("")) {
			studentFeeRegistrationReportModel.setStudentId(Long.valueOf(String.valueOf(paramsMap.get("studentId"))));
		}
		if (paramsMap.get("programId") != null && !exportDocumentData.getReportParams().get("programId").equals("")) {
			studentFeeRegistrationReportModel.setProgramId(Long.valueOf(String.valueOf(paramsMap.get("programId"))));
		}
		if (paramsMap.get("batchId") != null && !exportDocumentData.getReportParams().get("batchId").equals("")) {
			studentFeeRegistrationReportModel.setBatchId(Long.valueOf(String.valueOf(paramsMap.get("batchId"))));
		}
		if (paramsMap.get("programGroupId") != null && !exportDocumentData.getReportParams().get("programGroupId").equals("")) {
			studentFeeRegistrationReportModel.setProgramGroupId(Long.valueOf(String.valueOf(paramsMap.get("programGroupId"))));
		}
		if (paramsMap.get("programCategoryId") != null && !exportDocumentData.getReportParams().get("programCategoryId").equals("")) {
			// Program category ids arrive as one value and are expanded into a list by
			// DAOUtil.StringConvertToListValues.
			studentFeeRegistrationReportModel.setProgramCategoryIds(DAOUtil.StringConvertToListValues(String.valueOf(paramsMap.get("programCategoryId"))));
		}
		if (paramsMap.get("intakeYear") != null && !exportDocumentData.getReportParams().get("intakeYear").equals("")) {
			studentFeeRegistrationReportModel.setIntakeYear(Long.valueOf(String.valueOf(paramsMap.get("intakeYear"))));
		}
		if (exportDocumentData.getReportParams().get("academyLocationIds") != null && !exportDocumentData.getReportParams().get("academyLocationIds").equals("")) {
			List<Long> academyLocationIds = new ArrayList<>(0);
			// A text value such as "3,7" is split on commas and parsed to [3, 7]; a part holding
			// spaces or letters throws NumberFormatException, which is not caught here.
			try {

				String academyLocationIdsString = (String) exportDocumentData.getReportParams().get("academyLocationIds");
				String[] academyLocationIdsStringArray = academyLocationIdsString.split(",");
				for (int i = 0; i < academyLocationIdsStringArray.length; i++) {
					Long academyLocationId = Long.parseLong(academyLocationIdsStringArray[i]);
					academyLocationIds.add(academyLocationId);
				}
			} catch (ClassCastException cce) {
				Integer academyLocationId = (Integer) exportDocumentData.getReportParams().get("academyLocationIds");
				academyLocationIds.add(Long.valueOf(academyLocationId));
			}

			studentFeeRegistrationReportModel.setAcademyLocationIds(academyLocationIds);
		}
		// The export's own academy location is passed alongside the list of location filters.
		studentFeeRegistrationReportModel.setAcademyLocationId(exportDocumentData.getAcademyLocationId());
		List<StudentFeeRegistrationReportModel> studentFeeRegistrationReportModelsList = parentPaymentTermsDAO.findStudentFeeRegistrationDetailsJasper(studentFeeRegistrationReportModel);
		Map<String, StudentFeeRegJasperReportModel> map = new HashMap<>();
		studentFeeRegistrationReportModelsList.forEach(model -> {
			
			// Key already seen: this row only adds its plan's details to the existing model.
			if (map.get(model.getStudentId() + "-" + model.getNextPBSTId()) != null
					&& map.containsKey(model.getStudentId() + "-" + model.getNextPBSTId())) {
				if(model.getFeePlanType() != null && model.getFeePlanType().equalsIgnoreCase("Program")) {
					StudentFeeRegJasperReportModel studentFeeRegJasperReportModel = map.get(model.getStudentId() + "-" + model.getNextPBSTId());
					
					FeePlanRule feePlanRule = null;
					if(model.getFeePlanRuleStage() != null && model.getFeePlanRuleStage().getFeePlanRule() !=null)
						 feePlanRule = model.getFeePlanRuleStage().getFeePlanRule();
					Set<FeeStageHeadConfiguration> feeStageHeadConfig = null;
					if(feePlanRule != null){
						FeePlanRuleStage feePlanRuleStage = model.getFeePlanRuleStage();
						if(feePlanRuleStage != null)
							feeStageHeadConfig = feePlanRuleStage.getFeeStageHeadConfigurationsForFeePlanRuleStageId();
						if(feeStageHeadConfig != null && !feeStageHeadConfig.isEmpty() ) {
							FeeStageHeadConfiguration parentFeeHead = null;
							// The yearly bill comes from the head configuration with no parent fee
							// head; if several qualify, the last one returned by the set's
							// iterator wins, and at least one must exist because its amount is
							// read right after the loop.
							for(FeeStageHeadConfiguration local : feeStageHeadConfig){
								if(local.getParentFeeHead() == null )
									parentFeeHead = local;
							}
							studentFeeRegJasperReportModel.setTotalTuitionFeePlanYearlyBill(parentFeeHead.getFeeAmount());
							Double amount = parentFeeHead.getFeeAmount();
							Integer noOfFeePayments = parentFeeHead.getNoOfFeePayment();
							studentFeeRegJasperReportModel.setNumberOfInvoicesForTuitionFeePlan(noOfFeePayments.longValue());
							// Per-payment amount only for more than one payment: 24000 over 10
							// invoices gives 2400; the invoice count itself is stored in every
							// case.
							if(noOfFeePayments > 1) {
								amount = (amount / noOfFeePayments);
								studentFeeRegJasperReportModel.setMonthlyTuitionFeeInstalment(amount );
							}
						}
				}
					studentFeeRegJasperReportModel.setTuitionFeePlanSelected(model.getFeePlanRuleName());
				}
				
				// Services rows need a stage; each fills the first empty of four service slots in
				// arrival order, so a fifth service for the same key is not shown.
				if (model.getFeePlanType() != null
						&& model.getFeePlanType().equalsIgnoreCase("Services")
						&& model.getFeePlanRuleStage() != null) {
					StudentFeeRegJasperReportModel studentFeeRegJasperReportModel = map
							.get(model.getStudentId() + "-"	+ model.getNextPBSTId());
					
					FeePlanRule feePlanRule = null;
					if(model.getFeePlanRuleStage() != null && model.getFeePlanRuleStage().getFeePlanRule() !=null)
						 feePlanRule = model.getFeePlanRuleStage().getFeePlanRule();
					Set<FeeStageHeadConfiguration> feeStageHeadConfig = null;
					
					if(studentFeeRegJasperReportModel.getFirstServiceSelected() == null) {
						studentFeeRegJasperReportModel.setFirstServiceSelected(model.getFeePlanName());
						studentFeeRegJasperReportModel.setFirstServiceFeePlanName(model.getFeePlanRuleName());
						if(feePlanRule != null) {
							FeePlanRuleStage feePlanRuleStage = model.getFeePlanRuleStage();
							if(feePlanRuleStage != null)
								feeStageHeadConfig = feePlanRuleStage.getFeeStageHeadConfigurationsForFeePlanRuleStageId();
							if(feeStageHeadConfig != null && !feeStageHeadConfig.isEmpty() ) {
								FeeStageHeadConfiguration parentFeeHead = null;
								for(FeeStageHeadConfiguration local : feeStageHeadConfig){
									if(local.getParentFeeHead() == null )
										parentFeeHead = local;
								}
								studentFeeRegJasperReportModel.setTotalFirstServiceYearlyBill(parentFeeHead.getFeeAmount());
								Double amount = parentFeeHead.getFeeAmount();
								Integer noOfFeePayments = parentFeeHead.getNoOfFeePayment();
								studentFeeRegJasperReportModel.setNumberOfInvoicesForFirstService(noOfFeePayments.longValue());
								if(noOfFeePayments > 1) {
									amount = (amount / noOfFeePayments);
									studentFeeRegJasperReportModel.setMonthlyTuitionFeeInstalmentForFirstService(amount );
								}
							}
						}
					}else if(studentFeeRegJasperReportModel.getFirstServiceSelected() != null && studentFeeRegJasperReportModel.getSecondServiceSelected() == null) {
						studentFeeRegJasperReportModel.setSecondServiceSelected(model.getFeePlanName());
						studentFeeRegJasperReportModel.setSecondServiceFeePlanName(model.getFeePlanRuleName());
						if(feePlanRule != null) {
							FeePlanRuleStage feePlanRuleStage = model.getFeePlanRuleStage();
							if(feePlanRuleStage != null)
								feeStageHeadConfig = feePlanRuleStage.getFeeStageHeadConfigurationsForFeePlanRuleStageId();
							if(feeStageHeadConfig != null && !feeStageHeadConfig.isEmpty() ) {
								FeeStageHeadConfiguration parentFeeHead = null;
								for(FeeStageHeadConfiguration local : feeStageHeadConfig){
									if(local.getParentFeeHead() == null )
										parentFeeHead = local;
								}
								studentFeeRegJasperReportModel.setTotalSecondServiceYearlyBill(parentFeeHead.getFeeAmount());
								Double amount = parentFeeHead.getFeeAmount();
								Integer noOfFeePayments = parentFeeHead.getNoOfFeePayment();
								studentFeeRegJasperReportModel.setNumberOfInvoicesForSecondService(noOfFeePayments.longValue());
								if(noOfFeePayments > 1) {
									amount = (amount / noOfFeePayments);
									studentFeeRegJasperReportModel.setMonthlyTuitionFeeInstalmentForSecondService(amount );
								}
							}
						}
					}else if(studentFeeRegJasperReportModel.getSecondServiceSelected() != null && studentFeeRegJasperReportModel.getThirdServiceSelected() == null) {
						studentFeeRegJasperReportModel.setThirdServiceSelected(model.getFeePlanName());
						studentFeeRegJasperReportModel.setThirdServiceFeePlanName(model.getFeePlanRuleName());
						if(feePlanRule != null) {
							FeePlanRuleStage feePlanRuleStage = model.getFeePlanRuleStage();
							if(feePlanRuleStage != null)
								feeStageHeadConfig = feePlanRuleStage.getFeeStageHeadConfigurationsForFeePlanRuleStageId();
							if(feeStageHeadConfig != null && !feeStageHeadConfig.isEmpty() ) {
								FeeStageHeadConfiguration parentFeeHead = null;
								for(FeeStageHeadConfiguration local : feeStageHeadConfig){
									if(local.getParentFeeHead() == null )
										parentFeeHead = local;
								}
								studentFeeRegJasperReportModel.setTotalThirdServiceYearlyBill(parentFeeHead.getFeeAmount());
								Double amount = parentFeeHead.getFeeAmount();
								Integer noOfFeePayments = parentFeeHead.getNoOfFeePayment();
								studentFeeRegJasperReportModel.setNumberOfInvoicesForThirdService(noOfFeePayments.longValue());
								if(noOfFeePayments > 1) {
									amount = (amount / noOfFeePayments);
									studentFeeRegJasperReportModel.setMonthlyTuitionFeeInstalmentForThirdService(amount );
								}
							}
						}
					}else if(studentFeeRegJasperReportModel.getThirdServiceSelected() != null && studentFeeRegJasperReportModel.getFourthServiceSelected() == null) {
						studentFeeRegJasperReportModel.setFourthServiceSelected(model.getFeePlanName());
						studentFeeRegJasperReportModel.setFourthServiceFeePlanName(model.getFeePlanRuleName());
						if(feePlanRule != null) {
							FeePlanRuleStage feePlanRuleStage = model.getFeePlanRuleStage();
							if(feePlanRuleStage != null)
								feeStageHeadConfig = feePlanRuleStage.getFeeStageHeadConfigurationsForFeePlanRuleStageId();
							if(feeStageHeadConfig != null && !feeStageHeadConfig.isEmpty() ) {
								FeeStageHeadConfiguration parentFeeHead = null;
								for(FeeStageHeadConfiguration local : feeStageHeadConfig){
									if(local.getParentFeeHead() == null )
										parentFeeHead = local;
								}
								studentFeeRegJasperReportModel.setTotalFourthServiceYearlyBill(parentFeeHead.getFeeAmount());
								Double amount = parentFeeHead.getFeeAmount();
								Integer noOfFeePayments = parentFeeHead.getNoOfFeePayment();
								
								studentFeeRegJasperReportModel.setNumberOfInvoicesForFourthService(noOfFeePayments.longValue());
								if(noOfFeePayments > 1) {
									amount = (amount / noOfFeePayments);
									studentFeeRegJasperReportModel.setMonthlyTuitionFeeInstalmentForFourthService(amount);
								}
							}
						}
					}
					
				}
				
			} else {
				// First row for a key: a new report model gets this row's plan details plus the
				// student, payer and consent fields, which later rows of the same key do not
				// touch.
				StudentFeeRegJasperReportModel studentFeeRegJasperReportModel = new StudentFeeRegJasperReportModel();
				
				if(model.getFeePlanType() != null && model.getFeePlanType().equalsIgnoreCase("Program")) {
					
					FeePlanRule feePlanRule = null;
					if(model.getFeePlanRuleStage() != null && model.getFeePlanRuleStage().getFeePlanRule() !=null)
						 feePlanRule = model.getFeePlanRuleStage().getFeePlanRule();
					
					Set<FeeStageHeadConfiguration> feeStageHeadConfig = null;
					if(feePlanRule != null){
						FeePlanRuleStage feePlanRuleStage = model.getFeePlanRuleStage();
						if(feePlanRuleStage != null)
							feeStageHeadConfig = feePlanRuleStage.getFeeStageHeadConfigurationsForFeePlanRuleStageId();
						if(feeStageHeadConfig != null && !feeStageHeadConfig.isEmpty() ) {
							FeeStageHeadConfiguration parentFeeHead = null;
							for(FeeStageHeadConfiguration local : feeStageHeadConfig){
								if(local.getParentFeeHead() == null )
									parentFeeHead = local;
							}
							studentFeeRegJasperReportModel.setTotalTuitionFeePlanYearlyBill(parentFeeHead.getFeeAmount());
							Double amount = parentFeeHead.getFeeAmount();
							Integer noOfFeePayments = parentFeeHead.getNoOfFeePayment();
							studentFeeRegJasperReportModel.setNumberOfInvoicesForTuitionFeePlan(noOfFeePayments.longValue());
							if(noOfFeePayments > 1) {
								amount = (amount / noOfFeePayments);
								studentFeeRegJasperReportModel.setMonthlyTuitionFeeInstalment(amount );
							}
						}
					}
					
					studentFeeRegJasperReportModel.setTuitionFeePlanSelected(model.getFeePlanRuleName());
				}
				
				if(model.getFeePlanType() != null && model.getFeePlanType().equalsIgnoreCase("Services") && model.getFeePlanRuleStage() != null) {
					
					FeePlanRule feePlanRule = null;
					if(model.getFeePlanRuleStage() != null && model.getFeePlanRuleStage().getFeePlanRule() !=null)
						 feePlanRule = model.getFeePlanRuleStage().getFeePlanRule();
					Set<FeeStageHeadConfiguration> feeStageHeadConfig = null;
					
					if(studentFeeRegJasperReportModel.getFirstServiceSelected() == null) {
						studentFeeRegJasperReportModel.setFirstServiceSelected(model.getFeePlanName());
						studentFeeRegJasperReportModel.setFirstServiceFeePlanName(model.getFeePlanRuleName());
						if(feePlanRule != null) {
						FeePlanRuleStage feePlanRuleStage = model.getFeePlanRuleStage();
						if(feePlanRuleStage != null)
							feeStageHeadConfig = feePlanRuleStage.getFeeStageHeadConfigurationsForFeePlanRuleStageId();
						if(feeStageHeadConfig != null && !feeStageHeadConfig.isEmpty() ) {
							FeeStageHeadConfiguration parentFeeHead = null;
							for(FeeStageHeadConfiguration local : feeStageHeadConfig){
								if(local.getParentFeeHead() == null )
									parentFeeHead = local;
							}
								studentFeeRegJasperReportModel.setTotalFirstServiceYearlyBill(parentFeeHead.getFeeAmount());
								Double amount = parentFeeHead.getFeeAmount();
								Integer noOfFeePayments = parentFeeHead.getNoOfFeePayment();
								studentFeeRegJasperReportModel.setNumberOfInvoicesForFirstService(noOfFeePayments.longValue());
								if(noOfFeePayments > 1) {
									amount = (amount / noOfFeePayments);
									studentFeeRegJasperReportModel.setMonthlyTuitionFeeInstalmentForFirstService(amount );
								}
							}
						}
					}else if(studentFeeRegJasperReportModel.getFirstServiceSelected() != null && studentFeeRegJasperReportModel.getSecondServiceSelected() == null) {
						studentFeeRegJasperReportModel.setSecondServiceSelected(model.getFeePlanName());
						studentFeeRegJasperReportModel.setSecondServiceFeePlanName(model.getFeePlanRuleName());
						if(feePlanRule != null) {
						FeePlanRuleStage feePlanRuleStage = model.getFeePlanRuleStage();
						if(feePlanRuleStage != null)
							feeStageHeadConfig = feePlanRuleStage.getFeeStageHeadConfigurationsForFeePlanRuleStageId();
						if(feeStageHeadConfig != null && !feeStageHeadConfig.isEmpty() ) {
							FeeStageHeadConfiguration parentFeeHead = null;
							for(FeeStageHeadConfiguration local : feeStageHeadConfig){
								if(local.getParentFeeHead() == null )
									parentFeeHead = local;
							}
								studentFeeRegJasperReportModel.setTotalSecondServiceYearlyBill(parentFeeHead.getFeeAmount());
								Double amount = parentFeeHead.getFeeAmount();
								Integer noOfFeePayments = parentFeeHead.getNoOfFeePayment();
								studentFeeRegJasperReportModel.setNumberOfInvoicesForSecondService(noOfFeePayments.longValue());
								if(noOfFeePayments > 1) {
									amount = (amount / noOfFeePayments);
									studentFeeRegJasperReportModel.setMonthlyTuitionFeeInstalmentForSecondService(amount );
								}
							}
						}
					}else if(studentFeeRegJasperReportModel.getSecondServiceSelected() != null && studentFeeRegJasperReportModel.getThirdServiceSelected() == null) {
						studentFeeRegJasperReportModel.setThirdServiceSelected(model.getFeePlanName());
						studentFeeRegJasperReportModel.setThirdServiceFeePlanName(model.getFeePlanRuleName());
						if(feePlanRule != null) {
						FeePlanRuleStage feePlanRuleStage = model.getFeePlanRuleStage();
						if(feePlanRuleStage != null)
							feeStageHeadConfig = feePlanRuleStage.getFeeStageHeadConfigurationsForFeePlanRuleStageId();
						if(feeStageHeadConfig != null && !feeStageHeadConfig.isEmpty() ) {
							FeeStageHeadConfiguration parentFeeHead = null;
							for(FeeStageHeadConfiguration local : feeStageHeadConfig){
								if(local.getParentFeeHead() == null )
									parentFeeHead = local;
							}
								studentFeeRegJasperReportModel.setTotalThirdServiceYearlyBill(parentFeeHead.getFeeAmount());
								Double amount = parentFeeHead.getFeeAmount();
								Integer noOfFeePayments = parentFeeHead.getNoOfFeePayment();
								studentFeeRegJasperReportModel.setNumberOfInvoicesForThirdService(noOfFeePayments.longValue());
								if(noOfFeePayments > 1) {
									amount = (amount / noOfFeePayments);
									studentFeeRegJasperReportModel.setMonthlyTuitionFeeInstalmentForThirdService(amount );
								}
							}
						}
					}else if(studentFeeRegJasperReportModel.getThirdServiceSelected() != null && studentFeeRegJasperReportModel.getFourthServiceSelected() == null) {
						studentFeeRegJasperReportModel.setFourthServiceSelected(model.getFeePlanName());
						studentFeeRegJasperReportModel.setFourthServiceFeePlanName(model.getFeePlanRuleName());
						if(feePlanRule != null) {
						FeePlanRuleStage feePlanRuleStage = model.getFeePlanRuleStage();
						if(feePlanRuleStage != null)
							feeStageHeadConfig = feePlanRuleStage.getFeeStageHeadConfigurationsForFeePlanRuleStageId();
						if(feeStageHeadConfig != null && !feeStageHeadConfig.isEmpty() ) {
							FeeStageHeadConfiguration parentFeeHead = null;
							for(FeeStageHeadConfiguration local : feeStageHeadConfig){
								if(local.getParentFeeHead() == null )
									parentFeeHead = local;
							}
								studentFeeRegJasperReportModel.setTotalFourthServiceYearlyBill(parentFeeHead.getFeeAmount());
								Double amount = parentFeeHead.getFeeAmount();
								Integer noOfFeePayments = parentFeeHead.getNoOfFeePayment();
								studentFeeRegJasperReportModel.setNumberOfInvoicesForFourthService(noOfFeePayments.longValue());
								if(noOfFeePayments > 1) {
									amount = (amount / noOfFeePayments);
									studentFeeRegJasperReportModel.setMonthlyTuitionFeeInstalmentForFourthService(amount );
								}
							}
						}
					}
				}
				
				// Current-year applicability is copied here and may be cleared again below for a
				// student not returning.
				studentFeeRegJasperReportModel.setApplicableForCurrentYear(model.getApplicableForCurrentYear());
				
				studentFeeRegJasperReportModel.setPayerType(model.getPayerType());
				studentFeeRegJasperReportModel.setEmailHome(model.getEmailHome());
				studentFeeRegJasperReportModel.setEmailWork(model.getEmailWork());
				studentFeeRegJasperReportModel.setMobileNumber(model.getMobileNumber());
				studentFeeRegJasperReportModel.setParentCode(model.getParentCode());
				studentFeeRegJasperReportModel.setDateOfSubmission(model.getDateOfSubmission());
				studentFeeRegJasperReportModel.setStudentCode(model.getStudentCode());
				studentFeeRegJasperReportModel.setStudentName(model.getStudentName());
				studentFeeRegJasperReportModel.setAcademyLocationName(model.getAcademyLocationName());
				studentFeeRegJasperReportModel.setProgram(model.getProgramName());
				studentFeeRegJasperReportModel.setReturningInNextYear(model.getReturningInNextYear());
				studentFeeRegJasperReportModel.setTransferringSchool(model.getTransferringSchool());
				// The payer name is built only when first and last names exist, with the middle
				// name between them when present, giving "First Middle Last" or "First Last".
				if(model.getFeePayerName() != null && model.getFeePayerLastName() != null) {
					if(model.getFeePayerMiddleName() != null) {
						studentFeeRegJasperReportModel.setFeePayerName(model.getFeePayerName() + " " + model.getFeePayerMiddleName() + " " + model.getFeePayerLastName());
					}else {
						studentFeeRegJasperReportModel.setFeePayerName(model.getFeePayerName() + " " + model.getFeePayerLastName());
					}
				}
				studentFeeRegJasperReportModel.setFeePayerIDNumber(model.getFeePayerId());
				studentFeeRegJasperReportModel.setParentFeedback(model.getParentFeedback());
				// Sibling, bursary and staff-child flags are copied only for a student returning
				// next year and not transferring; returningInNextYear must be non-null, as it is
				// unboxed here.
				if(model.getTransferringSchool() == null && model.getReturningInNextYear()) {
					studentFeeRegJasperReportModel.setHasSiblingInNextYear(model.getHasSiblingInNextYear()); 
					studentFeeRegJasperReportModel.setNextYearBursary(model.getNextYearBursary()); 
					studentFeeRegJasperReportModel.setCurrentYearBursary(model.getCurrentYearBursary());
					studentFeeRegJasperReportModel.setWhetherAdvtechStaffChild(model.getWhetherAdvtechStaffChild()); 
				}
				if(model.getPaymentMode() != null) {
					studentFeeRegJasperReportModel.setPaymentMethod(model.getPaymentMode().getCodeValue());
				}
				// These acceptance columns are written as null in every row.
				studentFeeRegJasperReportModel.setRulesAndConditionsOfEnrolmentAccepted(null);
				studentFeeRegJasperReportModel.setParentGuardianCodeOfConductAccepted(null);
				studentFeeRegJasperReportModel.setStudentCodeOfConduct(null);
				studentFeeRegJasperReportModel.setDebtorsPolicy(null);
				studentFeeRegJasperReportModel.setNextYearFeeSchedule(null);
				studentFeeRegJasperReportModel.setWhetherMedicalDetailsAccepted(model.getWhetherMedical());
				studentFeeRegJasperReportModel.setWhetherFeePayerDetailsAccepted(model.getWhetherFeePayerDetailReviewed());
				studentFeeRegJasperReportModel.setWhetherAllowedPhotoForSocialMedia(model.getWhetherAllowedPhotoForSocialMedia());
				studentFeeRegJasperReportModel.setWhetherAllowedPhotoForYearBookAndNewsletter(model.getWhetherAllowedPhotoForYearBookAndNewsletter());
				// Runs after the copies above so it overrides them; the leaving student's consents
				// and applicability end up blank.
				if(!model.getReturningInNextYear()) {
					studentFeeRegJasperReportModel.setWhetherAllowedPhotoForSocialMedia(null);
					studentFeeRegJasperReportModel.setWhetherAllowedPhotoForYearBookAndNewsletter(null);
					studentFeeRegJasperReportModel.setApplicableForCurrentYear(null);
				}
				// Stored under the same key that later rows of this student and seat configuration
				// will look up.
				map.put(model.getStudentId() + "-" + model.getNextPBSTId(), studentFeeRegJasperReportModel);
			}
		});

		return new ArrayList<StudentFeeRegJasperReportModel>(
				map.values());
	}


    /**
     * Delegates to the DAO; getStudentFeesRegistrationReport uses the count as the number of
     * services selected.
     */
    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public Integer findServiceTypeRules(Long pbscId, Long studentId) {
        return parentPaymentTermsDAO.findServiceTypeRules(pbscId, studentId);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<ParentPaymentTermSettings> findAllParentPaymentSettingsForPendingStatus(Long studentId) {
        return parentPaymentTermsDAO.findAllParentPaymentSettingsForPendingStatus(studentId);
    }

    /**
     * Returns a map from student id to current seat configuration id, the map the approval methods
     * compare each row's next seat configuration against.
     */
    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public Map<Long, Long> findCurrentProgramBatchSeatByStudentId(List<Long> ids) {
        return parentPaymentTermsDAO.findCurrentProgramBatchSeatByStudentId(ids);
    }

    /**
     * Creates the given coverage through the auto-enrol service method and marks the settings row
     * APPROVED. When the row was saved as not applicable to the current year, its future fee payer
     * is copied into the student's first fee payer detail, or into a new one when the student has
     * none, and the row is switched to applicable. The row is then updated and true returned.
     */
    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public boolean saveFPPCAndUpdateParentPaymentTerm(FeePlanPersonsCovered feePlanPersonsCovered, ParentPaymentTermSettings parentPaymentTermSettings) {
        JOB_LOGGER.info("Student is Added into Person Covered method calling - starts for " + parentPaymentTermSettings.getStudentId());
        feePlanPersonCoveredService.createFeePlanPersonCoveredforAutoEnrolledIntoPersonCovered(feePlanPersonsCovered);
        parentPaymentTermSettings.setApprovalStatus(PaymentTermSettingsStatus.APPROVED);
        // Boolean.FALSE.equals treats a null flag like TRUE, so only an explicit FALSE triggers
        // the fee payer copy; the row must then reference a future fee payer detail.
        if (Boolean.FALSE.equals(parentPaymentTermSettings.getApplicableForCurrentYear())) {
            JOB_LOGGER.info("Applicable For Current Year is not selected in parentPaymentTermSettings for Id:- " + parentPaymentTermSettings.getId());
            JOB_LOGGER.info("Fetching First Fee Payer Details of student, studentId is " + parentPaymentTermSettings.getStudentId());
            FeePayerDetail fpd = feePayerDetailDAO.findFirstFeePayerDetail(parentPaymentTermSettings.getStudentId().getId());
            if (fpd == null) {
                JOB_LOGGER.info("If Fee Payer Detail is null then create Fee Payer Detail");
                FutureFeePayerDetail futureFeePayerDetail = futureFeePayerDetailDAO.findById(parentPaymentTermSettings.getFutureFeePayerDetail().getId());
                FeePayerDetail feePayerDetail = mapper.map(futureFeePayerDetail, FeePayerDetail.class);
                // The id is cleared after mapping so create inserts a new record instead of
                // carrying over any id the mapping copied.
                feePayerDetail.setId(null);
                Long feePayerDetailId = feePayerDetailService.create(feePayerDetail);
                JOB_LOGGER.info("FeePayerDetailId :- " + feePayerDetailId + "created Successfully. For studentId :- " + parentPaymentTermSettings.getStudentId().getId());
                parentPaymentTermSettings.setFeePayerDetail(feePayerDetailService.findById(feePayerDetailId));
                parentPaymentTermSettings.setApplicableForCurrentYear(Boolean.TRUE);

            } else {
                JOB_LOGGER.info("If Fee Payer Detail is not null then update FeePayerDetail whose FeePayerId = " + fpd.getId());
                FutureFeePayerDetail futureFeePayerDetail = futureFeePayerDetailDAO.findById(parentPaymentTermSettings.getFutureFeePayerDetail().getId());
                FeePayerDetail feePayerDetail = mapper.map(futureFeePayerDetail, FeePayerDetail.class);
                // Here the mapped copy takes the existing record's id, so update overwrites the
                // student's first fee payer detail with the future values.
                feePayerDetail.setId(fpd.getId());
                parentPaymentTermSettings.setFeePayerDetail(feePayerDetailService.update(feePayerDetail));
                parentPaymentTermSettings.setApplicableForCurrentYear(Boolean.TRUE);
            }

        }
        // Inherited update persists the approval status, fee payer and applicability changes made
        // above.
        update(parentPaymentTermSettings);
        JOB_LOGGER.info("ParentPaymentTermSettings Updated Successfully For Id = " + parentPaymentTermSettings.getId());
        return true;
    }

    /**
     * Parent-portal variant of the approval: the coverage is flagged as entered through the parent
     * portal and, unless the row was saved as not applicable to the current year, created through
     * the service method that generates the bills without a job. The row is then approved, its
     * future fee payer copied as in saveFPPCAndUpdateParentPaymentTerm when it was not applicable,
     * updated, and true returned.
     */
    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public boolean saveFPPCAndUpdateParentPaymentTermThroughParentPortal(FeePlanPersonsCovered feePlanPersonsCovered, ParentPaymentTermSettings parentPaymentTermSettings) {
        FeePersonIdType feePersonIdType = feePlanPersonsCovered.getFeePersonIdType();
        Long studentId = null;
        Long feePlanRuleId = feePlanPersonsCovered.getFeePlanRule().getId();
        FeePlanRule feePlanRule = feePlanRuleService.findById(feePlanRuleId);
        FeePlan feePlan = feePlanRule.getFeePlan();
        Long id = 0L;

        feePlanPersonsCovered.setIsEntryDoneByParentPortal(Boolean.TRUE);
        final Date now = new Date();
        JOB_LOGGER.info("Student is Added into Person Covered method calling - starts for " + parentPaymentTermSettings.getStudentId());
        // The applicability test runs before the flag is switched to TRUE further down, so a row
        // saved as FALSE gets its fee payer copied but no coverage created in this call.
        if (!Boolean.FALSE.equals(parentPaymentTermSettings.getApplicableForCurrentYear())) {
            id = feePlanPersonCoveredService.createFeePlanPersonCoveredOnWeatherGenerateAllBillsWithOutJob(feePlanPersonsCovered, feePlan, feePlanRule, feePlanRuleId, feePersonIdType);
        }
        parentPaymentTermSettings.setApprovalStatus(PaymentTermSettingsStatus.APPROVED);
        if (Boolean.FALSE.equals(parentPaymentTermSettings.getApplicableForCurrentYear())) {
            JOB_LOGGER.info("Applicable For Current Year is not selected in parentPaymentTermSettings for Id:- " + parentPaymentTermSettings.getId());
            JOB_LOGGER.info("Fetching First Fee Payer Details of student, studentId is " + parentPaymentTermSettings.getStudentId());
            FeePayerDetail fpd = feePayerDetailDAO.findFirstFeePayerDetail(parentPaymentTermSettings.getStudentId().getId());
            if (fpd == null) {
                JOB_LOGGER.info("If Fee Payer Detail is null then create Fee Payer Detail");
                FutureFeePayerDetail futureFeePayerDetail = futureFeePayerDetailDAO.findById(parentPaymentTermSettings.getFutureFeePayerDetail().getId());
                FeePayerDetail feePayerDetail = mapper.map(futureFeePayerDetail, FeePayerDetail.class);
                feePayerDetail.setId(null);
                Long feePayerDetailId = feePayerDetailService.create(feePayerDetail);
                JOB_LOGGER.info("FeePayerDetailId :- " + feePayerDetailId + "created Successfully. For studentId :- " + parentPaymentTermSettings.getStudentId().getId());
                parentPaymentTermSettings.setFeePayerDetail(feePayerDetailService.findById(feePayerDetailId));
                parentPaymentTermSettings.setApplicableForCurrentYear(Boolean.TRUE);

            } else {
                JOB_LOGGER.info("If Fee Payer Detail is not null then update FeePayerDetail whose FeePayerId = " + fpd.getId());
                FutureFeePayerDetail futureFeePayerDetail = futureFeePayerDetailDAO.findById(parentPaymentTermSettings.getFutureFeePayerDetail().getId());
                FeePayerDetail feePayerDetail = mapper.map(futureFeePayerDetail, FeePayerDetail.class);
                feePayerDetail.setId(fpd.getId());
                parentPaymentTermSettings.setFeePayerDetail(feePayerDetailService.update(feePayerDetail));
                parentPaymentTermSettings.setApplicableForCurrentYear(Boolean.TRUE);
            }

        }
        update(parentPaymentTermSettings);
        JOB_LOGGER.info("ParentPaymentTermSettings Updated Successfully For Id = " + parentPaymentTermSettings.getId());
        return true;
    }

    /**
     * Returns the changing-current-term end date of the Program fee plan the parent chose for the
     * succeeding seat configuration, or null when no saved row has a fee rule stage. When such
     * rows exist, at least one must belong to a Program plan, since get(0) is called on the
     * filtered list.
     */
    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public Date nextAcademicYearPaymentTermChangingDate(Long studentId, Long succeedingPBSTId) {
        List<ParentPaymentTermSettings> temp = parentPaymentTermsDAO.findByStudentAndNextPBSCId(studentId, succeedingPBSTId);

        // Only settings with a chosen fee rule stage are considered
        List<ParentPaymentTermSettings> parentPaymentTermSettingsChoices = new ArrayList<>(0);
        for (ParentPaymentTermSettings pptsc : temp) {
            if (pptsc.getFeeRuleId() != null) {
                parentPaymentTermSettingsChoices.add(pptsc);
            }
        }

        if (parentPaymentTermSettingsChoices.isEmpty()) {
            return null;
        } else {
            return parentPaymentTermSettingsChoices
                    .stream()
                    .filter(program -> program.getFeeRuleId().getFeePlanRule().getFeePlan().getFeePlanType().getFeePlanType().equals("Program"))
                    .collect(Collectors.toList()).get(0)
                    .getFeeRuleId().getFeePlanRule().getFeePlan().getChangingCurrentTermEndDate();
        }
    }

    /**
     * Rewrites the fee rule stage of each matching saved row: fee rule id 0 clears it and any
     * other id sets the stage with that id. Each model must match a saved row and carry a non-null
     * fee rule id. The method returns 1.
     */
    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public Long findParentPaymentForFeePlanRuleUpdate(List<WSParentPaymentSettingsModel> models) {

        models.stream().forEach((parentPaymentTerm) -> {
            ParentPaymentTermSettings ppt = parentPaymentTermsDAO.findParentPaymentForFeePlanRuleUpdate(parentPaymentTerm);

            // A fee rule id of 0 clears the chosen fee rule stage
            if (parentPaymentTerm.getFeeRuleId().equals(0L)) {
                ppt.setFeeRuleId(null);
                parentPaymentTermsDAO.update(ppt);
            } else {
                ppt.setFeeRuleId(feePlanRuleStageService.findById(parentPaymentTerm.getFeeRuleId()));
                parentPaymentTermsDAO.update(ppt);
            }
        });

        return 1L;
    }

    /**
     * Builds a selection model for the student with the given code from every rule of the fee plan
     * that owns feePlanRuleId, and marks that rule as the choice shown for edit and view. Header
     * fields come from the student's current seat configuration.
     */
    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public ParentPaymentChoiceModel findPaymentTermSettingsForCurrentYearOnPersonCovered(String studentCode, Long feePlanRuleId) {
        Student student = studentService.findByStudentCode(studentCode);
        Long studentId = student.getId();
        Long currentPBSTId = programBatchSeatConfigDao.findCurrentPBSCId(studentId);
        FeePlan feePlan = feePlanDAO.findByFeePlanRuleId(feePlanRuleId);
        // The fee plan found for the rule must exist and have an id, since getId() is unboxed into
        // a primitive long.
        long feePlanid = feePlan.getId();


        ParentPaymentChoiceModel paymentParentPaymentChoiceModel = new ParentPaymentChoiceModel();

        ProgramBatchSeatConfiguration batchSeatConfiguration = programBatchSeatConfigurationService
                .findBatchByProgramBatchSeatConfigId(currentPBSTId);
        IntakeYear intakeYear = batchSeatConfiguration.getBatch().getIntakeYear();
        List<FeePlanRule> feePlanRuleslist = feePlanRuleDAO.findAllSpecificRulesByFeePlanId(feePlanid);
        Set<FeePlanRule> feePlanRules = new LinkedHashSet<>(feePlanRuleslist);

        // Populating the ParentPaymentChoiceModel object

        paymentParentPaymentChoiceModel.setStudentId(studentId);
        paymentParentPaymentChoiceModel.setNextAcademicYear(intakeYear.getValue());
        // nextAcademicYear here holds the intake year of the student's current seat configuration.
        paymentParentPaymentChoiceModel.setGradeName(batchSeatConfiguration.getBatch().getProgram().getProgramName());
        // The given rule is loaded once and its description and id are written onto each plan
        // model created below.
        FeePlanRule feePlanRule = feePlanRuleDAO.findById(feePlanRuleId);

        // Loop feePlanRules: if the fee plan is not there yet, add a new FeePlanSelectionModel to the output list, else append to it
        final Map<Long, List<FeePlanRule>> map = new HashMap<>();

        for (FeePlanRule rule : feePlanRules) {
            // Prepare FeePlanSelectionModel from FeePlanRule object
            final Long feePlanId = rule.getFeePlan().getId();

            if (map.get(feePlanId) == null) {
                ParentFeePlanSelectionModel localModel = new ParentFeePlanSelectionModel();


                localModel.setFeePlanId(feePlanId);
                localModel.setFeePlanName(rule.getFeePlan().getFeePlanName());
                localModel.setCurrencyCode(rule.getFeePlan().getCurrency().getCurrencyCode());
                localModel.setFeePlanType(rule.getFeePlan().getFeePlanType().getFeePlanType());


                // Prepare the list - childObject in FeePlanSelectionModel
                FeePlanRuleModel feePlanRuleModel = new FeePlanRuleModel();

                feePlanRuleModel.setFeePlanRuleId(rule.getId());

                feePlanRuleModel.setFeePlanRuleName(rule.getFeeRuleDesc());

                localModel.setFeeRuleNameOnlyForEditAndView(feePlanRule.getFeeRuleDesc());

                localModel.setFeeRuleIdOnlyForEditAndView(feePlanRuleId);

                localModel.getFeePlanRules().add(feePlanRuleModel);


                // Add to paymentParentPaymentChoiceModel object
                paymentParentPaymentChoiceModel.getParentFeePlanSelectionModels().add(localModel);

                List<FeePlanRule> listFeePlanRules = new ArrayList<>();
                listFeePlanRules.add(rule);
                map.put(feePlanId, listFeePlanRules);
            } else {
                List<FeePlanRule> listFeePlanRules = map.get(feePlanId);
                listFeePlanRules.add(rule);

                List<ParentFeePlanSelectionModel> feePlanSelectionModels = paymentParentPaymentChoiceModel.getParentFeePlanSelectionModels();

                for (ParentFeePlanSelectionModel model : feePlanSelectionModels) {
                    if (feePlanId.equals(model.getFeePlanId())) {
                        List<FeePlanRuleModel> feePlanRuleModels = model.getFeePlanRules();
                        FeePlanRuleModel feePlanRuleModel = new FeePlanRuleModel();
                        feePlanRuleModel.setFeePlanRuleId(rule.getId());
                        feePlanRuleModel.setFeePlanRuleName(rule.getFeeRuleDesc());
                        feePlanRuleModels.add(feePlanRuleModel);
                    }
                }
            }
        }
        return paymentParentPaymentChoiceModel;
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public ParentPaymentTermSettings isParentPaymenttermSettingAvilable(Long StudentId, Long currentPBSTId,
                                                                        Long feePlanRuleId) {
        return parentPaymentTermsDAO.isParentPaymenttermSettingAvilable(StudentId, currentPBSTId, feePlanRuleId);
    }


    /**
     * Spreadsheet version of the registration report: the same filters are parsed, the student
     * list is widened to the preceding program and batch, and the merged rows are handed to the
     * report template service, whose bytes are returned. Unlike
     * generateStudentFeeRegistrationExcelReport, each row also gets the intake year value, and the
     * payer fields are chosen between the current and the future fee payer.
     */
    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public byte[] generateStudentFeeRegistrationExcelReportModified(ExportDocumentData exportDocumentData) {
        Map<String, Object> paramsMap = exportDocumentData.getReportParams();
        StudentFeeRegistrationReportModel studentFeeRegistrationReportModel = new StudentFeeRegistrationReportModel();
        if (paramsMap.get("studentId") != null && !exportDocumentData.getReportParams().get("studentId").equals("")) {
            studentFeeRegistrationReportModel.setStudentId(Long.valueOf(String.valueOf(paramsMap.get("studentId"))));
        }
        if (paramsMap.get("programId") != null && !exportDocumentData.getReportParams().get("programId").equals("")) {
            studentFeeRegistrationReportModel.setProgramId(Long.valueOf(String.valueOf(paramsMap.get("programId"))));
        }
        if (paramsMap.get("batchId") != null && !exportDocumentData.getReportParams().get("batchId").equals("")) {
            studentFeeRegistrationReportModel.setBatchId(Long.valueOf(String.valueOf(paramsMap.get("batchId"))));
        }
        if (paramsMap.get("programGroupId") != null && !exportDocumentData.getReportParams().get("programGroupId").equals("")) {
            studentFeeRegistrationReportModel.setProgramGroupId(Long.valueOf(String.valueOf(paramsMap.get("programGroupId"))));
        }
        if (paramsMap.get("programCategoryId") != null && !exportDocumentData.getReportParams().get("programCategoryId").equals("")) {
            studentFeeRegistrationReportModel.setProgramCategoryIds(DAOUtil.StringConvertToListValues(String.valueOf(paramsMap.get("programCategoryId"))));
        }
        if (paramsMap.get("intakeYear") != null && !exportDocumentData.getReportParams().get("intakeYear").equals("")) {
            studentFeeRegistrationReportModel.setIntakeYear(Long.valueOf(String.valueOf(paramsMap.get("intakeYear"))));
        }
        // academyLocationIds arrives either as a comma-separated string or as a single Integer
        if (exportDocumentData.getReportParams().get("academyLocationIds") != null && !exportDocumentData.getReportParams().get("academyLocationIds").equals("")) {
            List<Long> academyLocationIds = new ArrayList<>(0);
            try {
                String academyLocationIdsString = (String) exportDocumentData.getReportParams().get("academyLocationIds");
                String[] academyLocationIdsStringArray = academyLocationIdsString.split(",");
                for (int i = 0; i < academyLocationIdsStringArray.length; i++) {
                    Long academyLocationId = Long.parseLong(academyLocationIdsStringArray[i]);
                    academyLocationIds.add(academyLocationId);
                }
            } catch (ClassCastException cce) {
                Integer academyLocationId = (Integer) exportDocumentData.getReportParams().get("academyLocationIds");
                academyLocationIds.add(Long.valueOf(academyLocationId));
            }
            studentFeeRegistrationReportModel.setAcademyLocationIds(academyLocationIds);
        }

        List<StudentFeeRegistrationReportModel> studentFeeRegistrationReportModelsList = null;

        studentFeeRegistrationReportModel.setAcademyLocationId(exportDocumentData.getAcademyLocationId());
        // Program and batch lists each hold the predecessor followed by the filtered id, so
        // students still in the preceding grade and batch are included.
        Long precedingProgramId =programDAO.findPrecedingProgram(studentFeeRegistrationReportModel.getProgramId());
        List<Long> programsid = new ArrayList<>();
        programsid.add(precedingProgramId);
        programsid.add(studentFeeRegistrationReportModel.getProgramId());
        List<Long> batchessid = new ArrayList<>();
        Long precedingBatchId =batchDAO.PrecedingBatch(studentFeeRegistrationReportModel.getBatchId());
        batchessid.add(precedingBatchId);
        batchessid.add(studentFeeRegistrationReportModel.getBatchId());
        // The students found restrict the settings query through their ids.
        List<Student> studentFeeRegistrationReportModelsList1 = studentDAO.findStudentDetailsByProgramAndBatchId(studentFeeRegistrationReportModel,programsid,batchessid);
        List<StudentFeeRegJasperReportModel> studentFeeRegJasperReportModelsList = new ArrayList<>();
        List<Long> studentIds = new ArrayList<>();
        for (Student student : studentFeeRegistrationReportModelsList1) {
            studentIds.add(student.getId());
        }

        studentFeeRegistrationReportModel.setStudentids(studentIds);

        studentFeeRegistrationReportModelsList =  parentPaymentTermsDAO.findStudentFeeRegistrationDetailsJasperModified(studentFeeRegistrationReportModel);


        Map<String, StudentFeeRegJasperReportModel> map = new HashMap<>();
        studentFeeRegistrationReportModelsList.forEach((model)->{
            if(map.get(model.getStudentId() + "-" + model.getNextPBSTId()) != null && map.containsKey(model.getStudentId() + "-" + model.getNextPBSTId())) {
                if(model.getFeePlanType() != null && model.getFeePlanType().equalsIgnoreCase("Program")) {
                    StudentFeeRegJasperReportModel studentFeeRegJasperReportModel=map.get(model.getStudentId() + "-" + model.getNextPBSTId());
                    // The intake year is looked up per row from the intakeYear filter, so that
                    // filter must be present, since getValue is called on the result.
                    IntakeYear intakeYear = IntakeYearDAO.findIntakeYearById(studentFeeRegistrationReportModel.getIntakeYear());
                    studentFeeRegJasperReportModel.setIntakeYear(intakeYear.getValue());
                    // Program rows must carry a stage here, as its rule is read without a null
                    // check.
                    FeePlanRule feePlanRule = model.getFeePlanRuleStage().getFeePlanRule();
                    Set<FeeStageHeadConfiguration> feeStageHeadConfig = null;
                    if (feePlanRule != null) {
                        FeePlanRuleStage feePlanRuleStage = model.getFeePlanRuleStage();
                        if (feePlanRuleStage != null) {
                            feeStageHeadConfig = feePlanRuleStage.getFeeStageHeadConfigurationsForFeePlanRuleStageId();
                        }
                        if (feeStageHeadConfig != null && !feeStageHeadConfig.isEmpty()) {
                            FeeStageHeadConfiguration parentFeeHead = null;
                            for (FeeStageHeadConfiguration feeStageHead : feeStageHeadConfig) {
                                if (feeStageHead.getParentFeeHead() == null) {
                                    parentFeeHead = feeStageHead;
                                }
                            }
                            studentFeeRegJasperReportModel.setTotalTuitionFeePlanYearlyBill(parentFeeHead.getFeeAmount());
                            Double amount = parentFeeHead.getFeeAmount();
                            Integer noOfPayments = parentFeeHead.getNoOfFeePayment();
                            studentFeeRegJasperReportModel.setNumberOfInvoicesForTuitionFeePlan((long) noOfPayments);
                            if (noOfPayments>1){
                                studentFeeRegJasperReportModel.setMonthlyTuitionFeeInstalment(amount/noOfPayments);
                            }
                        }
                    }
                    studentFeeRegJasperReportModel.setTuitionFeePlanSelected(model.getFeePlanRuleName());
                }
                // Services rows without a stage are skipped; others fill the next free of four
                // service slots.
                if(model.getFeePlanType() != null && model.getFeePlanType().equalsIgnoreCase("Services")) {
                    if(model.getFeePlanRuleStage() != null ) {
                        StudentFeeRegJasperReportModel studentFeeRegJasperReportModel=map.get(model.getStudentId() + "-" + model.getNextPBSTId());
                        IntakeYear intakeYear = IntakeYearDAO.findIntakeYearById(studentFeeRegistrationReportModel.getIntakeYear());
                        studentFeeRegJasperReportModel.setIntakeYear(intakeYear.getValue());
                        FeePlanRule feePlanRule = model.getFeePlanRuleStage().getFeePlanRule();
                        Set<FeeStageHeadConfiguration> feeStageHeadConfig = null;
                        if (studentFeeRegJasperReportModel.getFirstServiceSelected() == null) {
                            studentFeeRegJasperReportModel.setFirstServiceSelected(model.getFeePlanName());
                            studentFeeRegJasperReportModel.setFirstServiceFeePlanName(model.getFeePlanRuleName());
                            if (feePlanRule != null) {
                                FeePlanRuleStage feePlanRuleStage = model.getFeePlanRuleStage();
                                if (feePlanRuleStage != null) {
                                    feeStageHeadConfig = feePlanRuleStage.getFeeStageHeadConfigurationsForFeePlanRuleStageId();
                                }
                                if (feeStageHeadConfig != null && !feeStageHeadConfig.isEmpty()) {
                                    FeeStageHeadConfiguration parentFeeHead = null;
                                    for (FeeStageHeadConfiguration feeStageHead : feeStageHeadConfig) {
                                        if (feeStageHead.getParentFeeHead() == null) {
                                            parentFeeHead = feeStageHead;
                                        }
                                    }
                                    studentFeeRegJasperReportModel.setTotalFirstServiceYearlyBill(parentFeeHead.getFeeAmount());
                                    Double amount = parentFeeHead.getFeeAmount();
                                    Integer noOfPayments = parentFeeHead.getNoOfFeePayment();
                                    studentFeeRegJasperReportModel.setNumberOfInvoicesForFirstService((long) noOfPayments);
                                    if (noOfPayments > 1) {
                                        studentFeeRegJasperReportModel.setMonthlyTuitionFeeInstalmentForFirstService(amount / noOfPayments);
                                    }
                                }
                            }
                        } else if (studentFeeRegJasperReportModel.getFirstServiceSelected() != null && studentFeeRegJasperReportModel.getSecondServiceSelected() == null) {
                            studentFeeRegJasperReportModel.setSecondServiceSelected(model.getFeePlanName());
                            studentFeeRegJasperReportModel.setSecondServiceFeePlanName(model.getFeePlanRuleName());
                            if (feePlanRule != null) {
                                FeePlanRuleStage feePlanRuleStage = model.getFeePlanRuleStage();
                                if (feePlanRuleStage != null) {
                                    feeStageHeadConfig = feePlanRuleStage.getFeeStageHeadConfigurationsForFeePlanRuleStageId();
                                }
                                if (feeStageHeadConfig != null && !feeStageHeadConfig.isEmpty()) {
                                    FeeStageHeadConfiguration parentFeeHead = null;
                                    for (FeeStageHeadConfiguration feeStageHead : feeStageHeadConfig) {
                                        if (feeStageHead.getParentFeeHead() == null) {
                                            parentFeeHead = feeStageHead;
                                        }
                                    }
                                    studentFeeRegJasperReportModel.setTotalSecondServiceYearlyBill(parentFeeHead.getFeeAmount());
                                    Double amount = parentFeeHead.getFeeAmount();
                                    Integer noOfPayments = parentFeeHead.getNoOfFeePayment();
                                    studentFeeRegJasperReportModel.setNumberOfInvoicesForSecondService((long) noOfPayments);
                                    if (noOfPayments > 1) {
                                        studentFeeRegJasperReportModel.setMonthlyTuitionFeeInstalmentForSecondService(amount / noOfPayments);
                                    }
                                }
                            }
                        } else if (studentFeeRegJasperReportModel.getSecondServiceSelected() != null && studentFeeRegJasperReportModel.getThirdServiceSelected() == null) {
                            studentFeeRegJasperReportModel.setThirdServiceSelected(model.getFeePlanName());
                            studentFeeRegJasperReportModel.setThirdServiceFeePlanName(model.getFeePlanRuleName());
                            if (feePlanRule != null) {
                                FeePlanRuleStage feePlanRuleStage = model.getFeePlanRuleStage();
                                if (feePlanRuleStage != null) {
                                    feeStageHeadConfig = feePlanRuleStage.getFeeStageHeadConfigurationsForFeePlanRuleStageId();
                                }
                                if (feeStageHeadConfig != null && !feeStageHeadConfig.isEmpty()) {
                                    FeeStageHeadConfiguration parentFeeHead = null;
                                    for (FeeStageHeadConfiguration feeStageHead : feeStageHeadConfig) {
                                        if (feeStageHead.getParentFeeHead() == null) {
                                            parentFeeHead = feeStageHead;
                                        }
                                    }
                                    studentFeeRegJasperReportModel.setTotalThirdServiceYearlyBill(parentFeeHead.getFeeAmount());
                                    Double amount = parentFeeHead.getFeeAmount();
                                    Integer noOfPayments = parentFeeHead.getNoOfFeePayment();
                                    studentFeeRegJasperReportModel.setNumberOfInvoicesForThirdService((long) noOfPayments);
                                    if (noOfPayments > 1) {
                                        studentFeeRegJasperReportModel.setMonthlyTuitionFeeInstalmentForThirdService(amount / noOfPayments);
                                    }
                                }
                            }
                        } else if (studentFeeRegJasperReportModel.getThirdServiceSelected() != null && studentFeeRegJasperReportModel.getFourthServiceSelected() == null) {
                            studentFeeRegJasperReportModel.setFourthServiceSelected(model.getFeePlanName());
                            studentFeeRegJasperReportModel.setFourthServiceFeePlanName(model.getFeePlanRuleName());
                            if (feePlanRule != null) {
                                FeePlanRuleStage feePlanRuleStage = model.getFeePlanRuleStage();
                                if (feePlanRuleStage != null) {
                                    feeStageHeadConfig = feePlanRuleStage.getFeeStageHeadConfigurationsForFeePlanRuleStageId();
                                }
                                if (feeStageHeadConfig != null && !feeStageHeadConfig.isEmpty()) {
                                    FeeStageHeadConfiguration parentFeeHead = null;
                                    for (FeeStageHeadConfiguration feeStageHead : feeStageHeadConfig) {
                                        if (feeStageHead.getParentFeeHead() == null) {
                                            parentFeeHead = feeStageHead;
                                        }
                                    }
                                    studentFeeRegJasperReportModel.setTotalFourthServiceYearlyBill(parentFeeHead.getFeeAmount());
                                    Double amount = parentFeeHead.getFeeAmount();
                                    Integer noOfPayments = parentFeeHead.getNoOfFeePayment();
                                    studentFeeRegJasperReportModel.setNumberOfInvoicesForFourthService((long) noOfPayments);
                                    if (noOfPayments > 1) {
                                        studentFeeRegJasperReportModel.setMonthlyTuitionFeeInstalmentForFourthService(amount / noOfPayments);
                                    }
                                }
                            }
                        }
                    }
                }
            }else {
                    // First row for a key: a new report model, stamped with the intake year and
                    // then filled from this row.
                    StudentFeeRegJasperReportModel studentFeeRegJasperReportModel=new StudentFeeRegJasperReportModel();
                    IntakeYear intakeYear = IntakeYearDAO.findIntakeYearById(studentFeeRegistrationReportModel.getIntakeYear());
                    studentFeeRegJasperReportModel.setIntakeYear(intakeYear.getValue());
                    if(model.getFeePlanType() != null && model.getFeePlanType().equalsIgnoreCase("Program")) {
                        FeePlanRule feePlanRule = model.getFeePlanRuleStage().getFeePlanRule();
                        Set<FeeStageHeadConfiguration> feeStageHeadConfig = null;
                        if (feePlanRule != null) {
                            FeePlanRuleStage feePlanRuleStage = model.getFeePlanRuleStage();
                            if (feePlanRuleStage != null) {
                                feeStageHeadConfig = feePlanRuleStage.getFeeStageHeadConfigurationsForFeePlanRuleStageId();
                            }
                            if (feeStageHeadConfig != null && !feeStageHeadConfig.isEmpty()) {
                                FeeStageHeadConfiguration parentFeeHead = null;
                                for (FeeStageHeadConfiguration feeStageHead : feeStageHeadConfig) {
                                    if (feeStageHead.getParentFeeHead() == null) {
                                        parentFeeHead = feeStageHead;
                                    }
                                }
                                studentFeeRegJasperReportModel.setTotalTuitionFeePlanYearlyBill(parentFeeHead.getFeeAmount());
                                Double amount = parentFeeHead.getFeeAmount();
                                Integer noOfPayments = parentFeeHead.getNoOfFeePayment();
                                studentFeeRegJasperReportModel.setNumberOfInvoicesForTuitionFeePlan((long) noOfPayments);
                                if (noOfPayments > 1) {
                                    studentFeeRegJasperReportModel.setMonthlyTuitionFeeInstalment(amount / noOfPayments);
                                }
                            }
                        }
                        studentFeeRegJasperReportModel.setTuitionFeePlanSelected(model.getFeePlanRuleName());
                    }
                    if(model.getFeePlanType() != null && model.getFeePlanType().equalsIgnoreCase("Services")) {
                        if(model.getFeePlanRuleStage() != null ) {
                        FeePlanRule feePlanRule = model.getFeePlanRuleStage().getFeePlanRule();
                        Set<FeeStageHeadConfiguration> feeStageHeadConfig = null;
                        if (studentFeeRegJasperReportModel.getFirstServiceSelected() == null) {
                            studentFeeRegJasperReportModel.setFirstServiceSelected(model.getFeePlanName());
                            studentFeeRegJasperReportModel.setFirstServiceFeePlanName(model.getFeePlanRuleName());
                            if (feePlanRule != null) {
                                FeePlanRuleStage feePlanRuleStage = model.getFeePlanRuleStage();
                                if (feePlanRuleStage != null) {
                                    feeStageHeadConfig = feePlanRuleStage.getFeeStageHeadConfigurationsForFeePlanRuleStageId();
                                }
                                if (feeStageHeadConfig != null && !feeStageHeadConfig.isEmpty()) {
                                    FeeStageHeadConfiguration parentFeeHead = null;
                                    for (FeeStageHeadConfiguration feeStageHead : feeStageHeadConfig) {
                                        if (feeStageHead.getParentFeeHead() == null) {
                                            parentFeeHead = feeStageHead;
                                        }
                                    }
                                    studentFeeRegJasperReportModel.setTotalFirstServiceYearlyBill(parentFeeHead.getFeeAmount());
                                    Double amount = parentFeeHead.getFeeAmount();
                                    Integer noOfPayments = parentFeeHead.getNoOfFeePayment();
                                    studentFeeRegJasperReportModel.setNumberOfInvoicesForFirstService((long) noOfPayments);
                                    if (noOfPayments > 1) {
                                        studentFeeRegJasperReportModel.setMonthlyTuitionFeeInstalmentForFirstService(amount / noOfPayments);
                                    }
                                }
                            }
                        } else if (studentFeeRegJasperReportModel.getFirstServiceSelected() != null && studentFeeRegJasperReportModel.getSecondServiceSelected() == null) {
                            studentFeeRegJasperReportModel.setSecondServiceSelected(model.getFeePlanName());
                            studentFeeRegJasperReportModel.setSecondServiceFeePlanName(model.getFeePlanRuleName());
                            if (feePlanRule != null) {
                                FeePlanRuleStage feePlanRuleStage = model.getFeePlanRuleStage();
                                if (feePlanRuleStage != null) {
                                    feeStageHeadConfig = feePlanRuleStage.getFeeStageHeadConfigurationsForFeePlanRuleStageId();
                                }
                                if (feeStageHeadConfig != null && !feeStageHeadConfig.isEmpty()) {
                                    FeeStageHeadConfiguration parentFeeHead = null;
                                    for (FeeStageHeadConfiguration feeStageHead : feeStageHeadConfig) {
                                        if (feeStageHead.getParentFeeHead() == null) {
                                            parentFeeHead = feeStageHead;
                                        }
                                    }
                                    studentFeeRegJasperReportModel.setTotalSecondServiceYearlyBill(parentFeeHead.getFeeAmount());
                                    Double amount = parentFeeHead.getFeeAmount();
                                    Integer noOfPayments = parentFeeHead.getNoOfFeePayment();
                                    studentFeeRegJasperReportModel.setNumberOfInvoicesForSecondService((long) noOfPayments);
                                    if (noOfPayments > 1) {
                                        studentFeeRegJasperReportModel.setMonthlyTuitionFeeInstalmentForSecondService(amount / noOfPayments);
                                    }
                                }
                            }
                        } else if (studentFeeRegJasperReportModel.getSecondServiceSelected() != null && studentFeeRegJasperReportModel.getThirdServiceSelected() == null) {
                            studentFeeRegJasperReportModel.setThirdServiceSelected(model.getFeePlanName());
                            studentFeeRegJasperReportModel.setThirdServiceFeePlanName(model.getFeePlanRuleName());

                            if (feePlanRule != null) {
                                FeePlanRuleStage feePlanRuleStage = model.getFeePlanRuleStage();
                                if (feePlanRuleStage != null) {
                                    feeStageHeadConfig = feePlanRuleStage.getFeeStageHeadConfigurationsForFeePlanRuleStageId();
                                }
                                if (feeStageHeadConfig != null && !feeStageHeadConfig.isEmpty()) {
                                    FeeStageHeadConfiguration parentFeeHead = null;
                                    for (FeeStageHeadConfiguration feeStageHead : feeStageHeadConfig) {
                                        if (feeStageHead.getParentFeeHead() == null) {
                                            parentFeeHead = feeStageHead;
                                        }
                                    }
                                    studentFeeRegJasperReportModel.setTotalThirdServiceYearlyBill(parentFeeHead.getFeeAmount());
                                    Double amount = parentFeeHead.getFeeAmount();
                                    Integer noOfPayments = parentFeeHead.getNoOfFeePayment();
                                    studentFeeRegJasperReportModel.setNumberOfInvoicesForThirdService((long) noOfPayments);
                                    if (noOfPayments > 1) {
                                        studentFeeRegJasperReportModel.setMonthlyTuitionFeeInstalmentForThirdService(amount / noOfPayments);
                                    }

                                }
                            }
                        } else if (studentFeeRegJasperReportModel.getThirdServiceSelected() != null && studentFeeRegJasperReportModel.getFourthServiceSelected() == null) {
                            studentFeeRegJasperReportModel.setFourthServiceSelected(model.getFeePlanName());
                            studentFeeRegJasperReportModel.setFourthServiceFeePlanName(model.getFeePlanRuleName());

                            if (feePlanRule != null) {
                                FeePlanRuleStage feePlanRuleStage = model.getFeePlanRuleStage();
                                if (feePlanRuleStage != null) {
                                    feeStageHeadConfig = feePlanRuleStage.getFeeStageHeadConfigurationsForFeePlanRuleStageId();
                                }
                                if (feeStageHeadConfig != null && !feeStageHeadConfig.isEmpty()) {
                                    FeeStageHeadConfiguration parentFeeHead = null;
                                    for (FeeStageHeadConfiguration feeStageHead : feeStageHeadConfig) {
                                        if (feeStageHead.getParentFeeHead() == null) {
                                            parentFeeHead = feeStageHead;
                                        }
                                    }
                                    studentFeeRegJasperReportModel.setTotalFourthServiceYearlyBill(parentFeeHead.getFeeAmount());
                                    Double amount = parentFeeHead.getFeeAmount();
                                    Integer noOfPayments = parentFeeHead.getNoOfFeePayment();
                                    studentFeeRegJasperReportModel.setNumberOfInvoicesForFourthService((long) noOfPayments);
                                    if (noOfPayments > 1) {
                                        studentFeeRegJasperReportModel.setMonthlyTuitionFeeInstalmentForFourthService(amount / noOfPayments);
                                    }
                                }
                            }
                        }
                    }
                }
                studentFeeRegJasperReportModel.setApplicableForCurrentYear(model.getApplicableForCurrentYear());
                // Payer fields: a row applicable to the current year prefers the current fee payer
                // and falls back to the future one; otherwise the future fee payer comes first and
                // the current one is the fallback.
                if(Boolean.TRUE.equals(model.getApplicableForCurrentYear()) ){
                    if (model.getFeePayerDetailId()!= null) {
                        studentFeeRegJasperReportModel.setPayerType(model.getPayerType());
                        studentFeeRegJasperReportModel.setEmailHome(model.getEmailHome());
                        studentFeeRegJasperReportModel.setEmailWork(model.getEmailWork());
                        studentFeeRegJasperReportModel.setMobileNumber(model.getMobileNumber());
                        studentFeeRegJasperReportModel.setFeePayerIDNumber(model.getFeePayerId());
                        if(model.getPaymentMode() != null ) {
                            studentFeeRegJasperReportModel.setPaymentMethod(model.getPaymentMode().getCodeValue());
                        }
                        if(model.getFeePayerName() != null && model.getFeePayerLastName() != null ) {

                            if (model.getFeePayerMiddleName()!= null){
                                studentFeeRegJasperReportModel.setFeePayerName(model.getFeePayerName()+" "+ model.getFeePayerMiddleName()+" "+model.getFeePayerLastName());
                            }else {
                                studentFeeRegJasperReportModel.setFeePayerName(model.getFeePayerName()+" "+ model.getFeePayerLastName());
                            }
                        }
                    }else if(model.getFutureFeePayerDetailId()!=null) {
                        studentFeeRegJasperReportModel.setPayerType(model.getFuturefeePayerType());
                        studentFeeRegJasperReportModel.setEmailHome(model.getFutureEmailHome());
                        studentFeeRegJasperReportModel.setEmailWork(model.getFutureEmailWork());
                        studentFeeRegJasperReportModel.setMobileNumber(model.getFutureMobileNumber());
                        studentFeeRegJasperReportModel.setFeePayerIDNumber(model.getFutureFeePayerId());
                        if(model.getFuturePaymentMode() != null ) {
                            studentFeeRegJasperReportModel.setPaymentMethod(model.getFuturePaymentMode().getCodeValue());
                        }
                        if(model.getFutureFeePayerName() != null && model.getFuturefeePayerLastName() != null ) {

                            if (model.getFuturefeePayerMiddleName()!= null){
                                studentFeeRegJasperReportModel.setFeePayerName(model.getFutureFeePayerName()+" "+ model.getFuturefeePayerMiddleName()+" "+model.getFuturefeePayerLastName());
                            }else {
                                studentFeeRegJasperReportModel.setFeePayerName(model.getFutureFeePayerName()+ " "+model.getFuturefeePayerLastName());
                            }
                        }
                    }
                }else {
                    if(model.getFutureFeePayerDetailId()!=null) {
                        studentFeeRegJasperReportModel.setPayerType(model.getFuturefeePayerType());
                        studentFeeRegJasperReportModel.setEmailHome(model.getFutureEmailHome());
                        studentFeeRegJasperReportModel.setEmailWork(model.getFutureEmailWork());
                        studentFeeRegJasperReportModel.setMobileNumber(model.getFutureMobileNumber());
                        studentFeeRegJasperReportModel.setFeePayerIDNumber(model.getFutureFeePayerId());
                        if(model.getFuturePaymentMode() != null ) {
                            studentFeeRegJasperReportModel.setPaymentMethod(model.getFuturePaymentMode().getCodeValue());
                        }
                        if(model.getFutureFeePayerName() != null && model.getFuturefeePayerLastName() != null ) {
                            if (model.getFuturefeePayerMiddleName()!= null){
                                studentFeeRegJasperReportModel.setFeePayerName(model.getFutureFeePayerName()+" "+ model.getFuturefeePayerMiddleName()+" "+model.getFuturefeePayerLastName());
                            }else {
                                studentFeeRegJasperReportModel.setFeePayerName(model.getFutureFeePayerName()+ " "+model.getFuturefeePayerLastName());
                            }
                        }
                    }else if (model.getFeePayerDetailId()!= null) {
                        studentFeeRegJasperReportModel.setPayerType(model.getPayerType());
                        studentFeeRegJasperReportModel.setEmailHome(model.getEmailHome());
                        studentFeeRegJasperReportModel.setEmailWork(model.getEmailWork());
                        studentFeeRegJasperReportModel.setMobileNumber(model.getMobileNumber());
                        studentFeeRegJasperReportModel.setFeePayerIDNumber(model.getFeePayerId());
                        if(model.getPaymentMode() != null ) {
                            studentFeeRegJasperReportModel.setPaymentMethod(model.getPaymentMode().getCodeValue());
                        }
                        if(model.getFeePayerName() != null && model.getFeePayerLastName() != null ) {

                            if (model.getFeePayerMiddleName()!= null){
                                studentFeeRegJasperReportModel.setFeePayerName(model.getFeePayerName()+" "+ model.getFeePayerMiddleName()+" "+model.getFeePayerLastName());
                            }else {
                                studentFeeRegJasperReportModel.setFeePayerName(model.getFeePayerName()+" "+ model.getFeePayerLastName());
                            }
                        }
                    }
                }
                studentFeeRegJasperReportModel.setParentCode(model.getParentCode());
                studentFeeRegJasperReportModel.setDateOfSubmission(model.getDateOfSubmission());
                studentFeeRegJasperReportModel.setStudentCode(model.getStudentCode());
                studentFeeRegJasperReportModel.setStudentName(model.getStudentName());
                studentFeeRegJasperReportModel.setAcademyLocationName(model.getAcademyLocationName());
                studentFeeRegJasperReportModel.setProgram(model.getProgramName());
                studentFeeRegJasperReportModel.setReturningInNextYear(model.getReturningInNextYear());
                studentFeeRegJasperReportModel.setTransferringSchool(model.getTransferringSchool());
                studentFeeRegJasperReportModel.setParentFeedback(model.getParentFeedback());
                if(model.getTransferringSchool() == null && model.getReturningInNextYear() ) {
                    studentFeeRegJasperReportModel.setHasSiblingInNextYear(model.getHasSiblingInNextYear());
                    studentFeeRegJasperReportModel.setNextYearBursary(model.getNextYearBursary());
                    studentFeeRegJasperReportModel.setCurrentYearBursary(model.getCurrentYearBursary());
                    studentFeeRegJasperReportModel.setWhetherAdvtechStaffChild(model.getWhetherAdvtechStaffChild());
                }
                studentFeeRegJasperReportModel.setRulesAndConditionsOfEnrolmentAccepted(null);
                studentFeeRegJasperReportModel.setParentGuardianCodeOfConductAccepted(null);
                studentFeeRegJasperReportModel.setStudentCodeOfConduct(null);
                studentFeeRegJasperReportModel.setDebtorsPolicy(null);
                studentFeeRegJasperReportModel.setNextYearFeeSchedule(null);
                studentFeeRegJasperReportModel.setWhetherMedicalDetailsAccepted(model.getWhetherMedical());
                studentFeeRegJasperReportModel.setWhetherFeePayerDetailsAccepted(model.getWhetherFeePayerDetailReviewed());
                studentFeeRegJasperReportModel.setWhetherAllowedPhotoForSocialMedia(model.getWhetherAllowedPhotoForSocialMedia());

                studentFeeRegJasperReportModel.setWhetherAllowedPhotoForYearBookAndNewsletter(model.getWhetherAllowedPhotoForYearBookAndNewsletter());

                // a student not returning next year has the photo consents and current-year applicability cleared
                if (!model.getReturningInNextYear()) {
                    studentFeeRegJasperReportModel.setWhetherAllowedPhotoForSocialMedia(null);
                    studentFeeRegJasperReportModel.setWhetherAllowedPhotoForYearBookAndNewsletter(null);
                    studentFeeRegJasperReportModel.setApplicableForCurrentYear(null);
                }
                map.put(model.getStudentId() + "-" + model.getNextPBSTId(),studentFeeRegJasperReportModel);
            }
        });

        List<StudentFeeRegJasperReportModel> jasperModels = new ArrayList<>(map.values());
        // The merged models go to the report template service in HashMap order, and its output
        // bytes are returned.
        return reportTemplateService.generateXcelXLSXReportWithJRFileVirtualizer(exportDocumentData, jasperModels, null);
    }

	/**
	 * Registration list covering students in the selected and the preceding grade. Students are
	 * gathered per intake year, then their saved choices are fetched in two queries, one for
	 * rejected and one for all other approval statuses. Registered students are marked Completed
	 * and classified as returning, transferring or not returning; every gathered student appears
	 * in the result, replaced by a registration row when one exists, and the optional status
	 * filter keeps Completed or Pending rows.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<WSParentPaymentSettingsModel> getStudentFeesRegistrationReportModified(DataListCriteria dataListCriteria,List<Long> academyLocationIdList, Long intakeYearId, List<Long> programCategory ,  Long programGroup , Long programId, Long batchId, Long studentIdName,
			PaymentTermSettingsStatus registrationStatus) {
		
		List<Long> programIds = new ArrayList<Long>(0);
		List<Long> batchIds = new ArrayList<Long>(0);
		List<Long> intakeYearIds = new ArrayList<Long>(0);
		if (programId != null) {
			 Long precedingProgramId = programDAO.findPrecedingProgram(programId);
			 // A predecessor id of 0 is ignored like a missing one;
			 // getStudentFeesRegistrationDetailsForReset accepts 0.
			 if (precedingProgramId != null && precedingProgramId != 0) {
				 programIds.add(precedingProgramId);
			 }
			 programIds.add(programId);
		} 
		if (batchId != null) {
			Long precedingBatchId = batchDAO.PrecedingBatch(batchId);
			 if (precedingBatchId != null && precedingBatchId != 0) {
				 batchIds.add(precedingBatchId);
			 }
			batchIds.add(batchId);
		} 
		if (intakeYearId != null) {
			intakeYearIds.add(intakeYearId);
		} 
		List<Long> previousIntakeYearIds = new ArrayList<Long>(0);
		if (intakeYearId != null) {
			 IntakeYear IY = IntakeYearDAO.findById(intakeYearId);
			 // The previous intake year is found by sequence minus one, only for sequences above
			 // 1; the selected year is appended after it.
			 if (IY.getSequence() != null && IY.getSequence() > 1) {
				 IntakeYear previousIntakeYear = IntakeYearDAO.findPreviousIntakeYearBySequence(IY.getSequence()-1);
				 if(previousIntakeYear != null) {
					 previousIntakeYearIds.add(previousIntakeYear.getId());
				 }
			 }
			 previousIntakeYearIds.add(intakeYearId);
		} 
		
		List<Long> studentIdsTobeFetchedInRegistrationProcess = new ArrayList<Long>(0);
		List<WSParentPaymentSettingsModel> allStudents = new ArrayList<>();
		int count =0;
		// The first intake year is matched with the first program id, later ones with the second when present
		for (Long intakeYear : previousIntakeYearIds) {
			List<Long> intakeYearList = new ArrayList<>();
			intakeYearList.add(intakeYear);
			List<Long> programIdList = new ArrayList<Long>();
			if (programIds != null && !programIds.isEmpty()) {
				// Example: selected program 12 preceded by 11, and a selected year with a
				// predecessor, give two queries, (previous year, 11) and (selected year, 12). With
				// no predecessor year there is one query with programIds.get(0), which is the
				// preceding program when one was found. Each query uses the whole batchIds list.
				if (count == 0) {
					programIdList.add(programIds.get(0));
				} else {
					if (!programIds.isEmpty() && programIds.size() > 0) {
						if (programIds.size() > 1 ) {
							programIdList.add(programIds.get(1));
						} else {
							programIdList.add(programIds.get(0));							
						}
					}
				}
			} 
			allStudents.addAll(studentDAO.getStudentsByProgramAndBatchs(academyLocationIdList,
					intakeYearList, programIdList, batchIds, studentIdName));
			count ++;
		}
		allStudents.forEach(model -> {
			studentIdsTobeFetchedInRegistrationProcess.add(model.getStudentId());
		});
		
		// Approval statuses of the gathered students for the selected intake year only.
		List<WSParentPaymentSettingsModel> approvalStatus = parentPaymentTermsDAO.getApprovalStatusWithAllStatus(intakeYearIds,studentIdsTobeFetchedInRegistrationProcess);
		// Rows whose code is exactly "Rejected" go to the second query; the others, including code
		// "REJECTED", stay in the first.
		List<WSParentPaymentSettingsModel> apsRejected = approvalStatus.stream().filter(apSt -> apSt.getApprovalStatus().getCodeValue().equals("Rejected")).collect(Collectors.toList());
		approvalStatus.removeAll(apsRejected);
		
		Map<Long, WSParentPaymentSettingsModel> allStudentToModel = new HashMap<>(0);
		allStudents.forEach(model -> {
			WSParentPaymentSettingsModel model1 = allStudentToModel.put(model.getStudentId(), model);
		});
		List<WSParentPaymentSettingsModel> registeredStudents1 = new ArrayList<WSParentPaymentSettingsModel>();;
		List<WSParentPaymentSettingsModel> registeredStudents2 = new ArrayList<WSParentPaymentSettingsModel>();;
		List<WSParentPaymentSettingsModel> registeredStudents = new ArrayList<WSParentPaymentSettingsModel>();;
		
		// Each registration query runs only when its status list is non-empty; the other list
		// stays empty.
		if(approvalStatus != null && !approvalStatus.isEmpty() ) {
			registeredStudents1 = parentPaymentTermsDAO.getStudentFeesRegistrationReportModified(academyLocationIdList, intakeYearIds, programCategory,
				programGroup, programIds, batchIds, studentIdName, studentIdsTobeFetchedInRegistrationProcess,approvalStatus);	
		}
		
		if(apsRejected != null && !apsRejected.isEmpty() ) {
			registeredStudents2 = parentPaymentTermsDAO.getStudentFeesRegistrationReportModified(academyLocationIdList, intakeYearIds, programCategory,
					programGroup, programIds, batchIds, studentIdName, studentIdsTobeFetchedInRegistrationProcess,apsRejected);
		}
		
		// Rows of both queries, non-rejected first.
		registeredStudents = Stream.concat(registeredStudents1.stream(), registeredStudents2.stream()).collect(Collectors.toList());
	
		registeredStudents.forEach(model -> {
			model.setRegistrationStatus("Completed");
		});
		
		// Classification: pending and approved codes give Yes; code "REJECTED" gives Transferring
		// whatever the transfer location, while code "Rejected" gives Transferring with a transfer
		// location and No without one.
		for (WSParentPaymentSettingsModel studentFeesRegistrationReportModel : registeredStudents) {
			if (studentFeesRegistrationReportModel.getApprovalStatus().getCodeValue().equals("Pending")
					|| studentFeesRegistrationReportModel.getApprovalStatus().getCodeValue().equals("PENDING")
				    || studentFeesRegistrationReportModel.getApprovalStatus().getCodeValue().equals("APPROVED")
					|| studentFeesRegistrationReportModel.getApprovalStatus().getCodeValue().equals("Approved")) {

				studentFeesRegistrationReportModel.setReturningToSchool("Yes");

			} else if (studentFeesRegistrationReportModel.getApprovalStatus().getCodeValue().equals("REJECTED")
					|| (studentFeesRegistrationReportModel.getApprovalStatus().getCodeValue().equals("Rejected")
							&& studentFeesRegistrationReportModel.getTransfferdAcademyLocation() != null)) {

				studentFeesRegistrationReportModel.setReturningToSchool("Transferring");
				studentFeesRegistrationReportModel
						.setTransfferdAcademyLocation(studentFeesRegistrationReportModel.getTransfferdAcademyLocation());

			} else if (studentFeesRegistrationReportModel.getApprovalStatus().getCodeValue().equals("REJECTED")
					|| studentFeesRegistrationReportModel.getApprovalStatus().getCodeValue().equals("Rejected")) {

				studentFeesRegistrationReportModel.setReturningToSchool("No");

			}
		}		
		
		// For a student with several registration rows, the last one put in the map is the one
		// shown.
		Map<Long, WSParentPaymentSettingsModel> registeredStudentToModel = new HashMap<>(0);
		registeredStudents.forEach(model -> {
			WSParentPaymentSettingsModel model1 = registeredStudentToModel.put(model.getStudentId(), model);
		});
		List<WSParentPaymentSettingsModel> filteredStudents = new ArrayList<WSParentPaymentSettingsModel>(0);

		// Keeps the order of the gathered students; a student gathered twice appears twice.
		for (WSParentPaymentSettingsModel model : allStudents) {
			if (registeredStudentToModel.get(model.getStudentId()) != null) {
				filteredStudents.add(registeredStudentToModel.get(model.getStudentId()));
			} else {
				filteredStudents.add(model);
			}
		}

		// The filter compares case-insensitively; this method sets no status on students without a
		// registration row, so they pass the PENDING filter only if the student query set Pending
		// on them.
		if (registrationStatus == PaymentTermSettingsStatus.COMPLETED) {
			filteredStudents = filteredStudents.stream()
					.filter(model -> "Completed".equalsIgnoreCase(model.getRegistrationStatus()))
					.collect(Collectors.toList());
		} else if (registrationStatus == PaymentTermSettingsStatus.PENDING) {
			filteredStudents = filteredStudents.stream()
					.filter(model -> "Pending".equalsIgnoreCase(model.getRegistrationStatus()))
					.collect(Collectors.toList());
		}
		
		return filteredStudents;
	}

	/**
	 * Builds a User holding only the logged-in user's id from the security context, enough to
	 * reference the user as registeredBy; a user must be logged in.
	 */
	private User getLoggedInUser() {
		WSUser wsUser = academiaHelper.getUserFromTheSecurityContext();
		User loggedInUser = new User();
		loggedInUser.setId(wsUser.getId());
		return loggedInUser;
	}

	/**
	 * Lists the students whose registration can be reset: gathered like
	 * getStudentFeesRegistrationReportModified, but with a single registration query without
	 * category, group or approval filters, and keeping only rows classified No or Transferring.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<WSParentPaymentSettingsModel> getStudentFeesRegistrationDetailsForReset(DataListCriteria dataListCriteria,
			List<Long> academyLocationIdList, Long intakeYearId, Long programId, Long batchId, Long studentIdName) {
		
		List<Long> programIds = new ArrayList<Long>(0);
		List<Long> batchIds = new ArrayList<Long>(0);
		List<Long> intakeYearIds = new ArrayList<Long>(0);
		if (programId != null) {
			 Long precedingProgramId = programDAO.findPrecedingProgram(programId);
			 // Any non-null predecessor id is added here, including 0.
			 if (precedingProgramId != null) {
				 programIds.add(precedingProgramId);
			 }
			 programIds.add(programId);
		} 
		if (batchId != null) {
			Long precedingBatchId = batchDAO.PrecedingBatch(batchId);
			 if (precedingBatchId != null) {
				 batchIds.add(precedingBatchId);
			 }
			batchIds.add(batchId);
		} 
		if (intakeYearId != null) {
			intakeYearIds.add(intakeYearId);
		} 
		List<Long> previousIntakeYearIds = new ArrayList<Long>(0);
		if (intakeYearId != null) {
			 IntakeYear IY = IntakeYearDAO.findById(intakeYearId);
			 if (IY.getSequence() != null && IY.getSequence() > 1) {
				 IntakeYear previousIntakeYear = IntakeYearDAO.findPreviousIntakeYearBySequence(IY.getSequence()-1);
				 if(previousIntakeYear != null) {
					 previousIntakeYearIds.add(previousIntakeYear.getId());
				 }
			 }
			 previousIntakeYearIds.add(intakeYearId);
		} 
		
		List<Long> studentIdsTobeFetchedInRegistrationProcess = new ArrayList<Long>(0);
		List<WSParentPaymentSettingsModel> allStudents = new ArrayList<>();
		int count =0;
		for (Long intakeYear : previousIntakeYearIds) {
			List<Long> intakeYearList = new ArrayList<>();
			intakeYearList.add(intakeYear);
			List<Long> programIdList = new ArrayList<Long>();
			if (programIds != null && !programIds.isEmpty()) {
				if (count == 0) {
					programIdList.add(programIds.get(0));
				} else {
					if (!programIds.isEmpty() && programIds.size() > 0) {
						if (programIds.size() > 1 ) {
							programIdList.add(programIds.get(1));
						} else {
							programIdList.add(programIds.get(0));
						}
					}
				}
			} 
			allStudents.addAll(studentDAO.getStudentsByProgramAndBatchs(academyLocationIdList,
					intakeYearList, programIdList, batchIds, studentIdName));
			count ++;
		}
		allStudents.forEach(model -> {
			studentIdsTobeFetchedInRegistrationProcess.add(model.getStudentId());
		});
		
		Map<Long, WSParentPaymentSettingsModel> allStudentToModel = new HashMap<>(0);
		allStudents.forEach(model -> {
			WSParentPaymentSettingsModel model1 = allStudentToModel.put(model.getStudentId(), model);
		});
				
		// A null approval list asks for registration rows of every status in one query.
		List<WSParentPaymentSettingsModel> registeredStudents = parentPaymentTermsDAO.getStudentFeesRegistrationReportModified(academyLocationIdList, intakeYearIds, null,
				null, programIds, batchIds, studentIdName, studentIdsTobeFetchedInRegistrationProcess,null);
		
		registeredStudents.forEach(model -> {
			model.setRegistrationStatus("Completed");
		});
		
		for (WSParentPaymentSettingsModel studentFeesRegistrationReportModel : registeredStudents) {
			if (studentFeesRegistrationReportModel.getApprovalStatus().getCodeValue().equals("Pending")
					|| studentFeesRegistrationReportModel.getApprovalStatus().getCodeValue().equals("PENDING")
				    || studentFeesRegistrationReportModel.getApprovalStatus().getCodeValue().equals("APPROVED")
					|| studentFeesRegistrationReportModel.getApprovalStatus().getCodeValue().equals("Approved")) {

				studentFeesRegistrationReportModel.setReturningToSchool("Yes");

			} else if (studentFeesRegistrationReportModel.getApprovalStatus().getCodeValue().equals("REJECTED")
					|| (studentFeesRegistrationReportModel.getApprovalStatus().getCodeValue().equals("Rejected")
							&& studentFeesRegistrationReportModel.getTransfferdAcademyLocation() != null)) {

				studentFeesRegistrationReportModel.setReturningToSchool("Transferring");
				studentFeesRegistrationReportModel
						.setTransfferdAcademyLocation(studentFeesRegistrationReportModel.getTransfferdAcademyLocation());

			} else if (studentFeesRegistrationReportModel.getApprovalStatus().getCodeValue().equals("REJECTED")
					|| studentFeesRegistrationReportModel.getApprovalStatus().getCodeValue().equals("Rejected")) {

				studentFeesRegistrationReportModel.setReturningToSchool("No");

			}
		}		
		
		Map<Long, WSParentPaymentSettingsModel> registeredStudentToModel = new HashMap<>(0);
		registeredStudents.forEach(model -> {
			WSParentPaymentSettingsModel model1 = registeredStudentToModel.put(model.getStudentId(), model);
		});
		List<WSParentPaymentSettingsModel> filteredStudents = new ArrayList<WSParentPaymentSettingsModel>(0);

		// Only students who are not returning or are transferring can be reset
		for (WSParentPaymentSettingsModel model : registeredStudents) {
			// Each row must have received a returning-to-school value above, since
			// equalsIgnoreCase is called on it.
			if (model.getReturningToSchool().equalsIgnoreCase("No")
					|| model.getReturningToSchool().equalsIgnoreCase("Transferring")) {
				filteredStudents.add(model);
			}
		}
		
		return filteredStudents;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<Map> findParentPaymentTermByStudentId(Long studentId) {
		return parentPaymentTermsDAO.findParentPaymentTermByStudentId(studentId);
	}

	/**
	 * Registration details for the mobile app: every row is marked Completed and classified;
	 * pending and approved rows are kept only for Program fee plans, and rejected rows are kept
	 * whatever their plan type.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<ParentPaymentSettingsModel> fetchRegistrationDetailsForMobileApp(Long studentId) {
		int count =0;
		List<ParentPaymentSettingsModel> StudentRegistrationDetails = parentPaymentTermsDAO.getStudentFeesRegistrationDetails(studentId);
		List<ParentPaymentSettingsModel> registrationDetails = new ArrayList<ParentPaymentSettingsModel>(0);
		for(ParentPaymentSettingsModel model: StudentRegistrationDetails) {
			model.setRegistrationStatus("Completed");
			if(model.getApprovalStatus().getCodeValue().equals("Pending") || model.getApprovalStatus().getCodeValue().equals("PENDING") 
					|| model.getApprovalStatus().getCodeValue().equals("APPROVED") || model.getApprovalStatus().getCodeValue().equals("Approved")) {
					model.setReturningToSchool("Yes");
					// Kept Program rows are counted; the count decides the fee-head filter below.
					if(model.getFeePlanType().equalsIgnoreCase("Program")) {
						registrationDetails.add(model);
						count++;
					}
					
				}
				else if(model.getApprovalStatus().getCodeValue().equals("REJECTED")  || (model.getApprovalStatus().getCodeValue().equals("Rejected") &&
						model.getTransfferdAcademyLocation() != null)) {
					model.setReturningToSchool("Transferring");
					model.setTransfferdAcademyLocation(model.getTransfferdAcademyLocation());
					registrationDetails.add(model);
				
				}
				else if(model.getApprovalStatus().getCodeValue().equals("REJECTED") || model.getApprovalStatus().getCodeValue().equals("Rejected")) {
					model.setReturningToSchool("No");
					registrationDetails.add(model);
				}
				
		}
		List<ParentPaymentSettingsModel> studentRegistration = new ArrayList<ParentPaymentSettingsModel>(0);
		// With more than one program fee plan, only the tuition fee entries are kept
		for(ParentPaymentSettingsModel model:registrationDetails) {
			// Example: two kept Program rows with fee heads "Tuition Fee" and another head give
			// count 2, so only the "Tuition Fee" row is returned; in that case a row of any status
			// is kept only when its fee head is "Tuition Fee".
			if(count > 1) {
				if(model.getFeeHeadId() != null) {
					FeeHead feehead = feeHeadDAO.findById(model.getFeeHeadId());
					if(feehead.getFeeHeadName().equals("Tuition Fee")) {
						studentRegistration.add(model);
					}	
				}
			} else {
				studentRegistration.add(model);
			}
		}
		return studentRegistration;
	}

	/**
	 * Sets registration status and returning-to-school on the term model from the student's
	 * registration rows for the model's seat configuration: Completed with rows, InCompleted
	 * without, and Completed whenever registration is already marked done.
	 */
	private PaymentTermModel studentRegistrationDetails(PaymentTermModel paymentTermModel) {
		List<PaymentTermModel> StudentRegistrationDetails = parentPaymentTermsDAO.getStudentRegistrationDetails(paymentTermModel.getStudentId(),paymentTermModel.getProgramBatchSeatConfigId());
		if (!StudentRegistrationDetails.isEmpty()) {
			paymentTermModel.setRegistrationStatus("Completed");
			List<PaymentTermModel> registrationDetails = new ArrayList<PaymentTermModel>(0);

			// Each row overwrites the returning value, so the last classifiable row wins; for
			// example rows APPROVED then "Rejected" without location end as No.
			for(PaymentTermModel model: StudentRegistrationDetails) {
				paymentTermModel.setRegistrationStatus("Completed");
				if(model.getApprovalStatus().getCodeValue().equals("Pending")
					|| model.getApprovalStatus().getCodeValue().equals("PENDING") || model.getApprovalStatus().getCodeValue().equals("APPROVED") || model.getApprovalStatus().getCodeValue().equals("Approved")) {
					paymentTermModel.setReturningToSchool("Yes");
				}
				else if(model.getApprovalStatus().getCodeValue().equals("REJECTED")  || (model.getApprovalStatus().getCodeValue().equals("Rejected") &&
						model.getTransfferdAcademyLocation() != null)) {
					paymentTermModel.setReturningToSchool("Transferring");
					paymentTermModel.setTransfferdAcademyLocation(model.getTransfferdAcademyLocation());
				
				}
				else if(model.getApprovalStatus().getCodeValue().equals("REJECTED") || model.getApprovalStatus().getCodeValue().equals("Rejected")) {
					paymentTermModel.setReturningToSchool("No");
				}
			}
			
		}else {
			paymentTermModel.setRegistrationStatus("InCompleted");
		}
		// A registration already marked done overrides InCompleted, even without rows.
		if(paymentTermModel.getWhetherRegistrationDone() != null && paymentTermModel.getWhetherRegistrationDone().equals(Boolean.TRUE)) {
			paymentTermModel.setRegistrationStatus("Completed");
		}
		return paymentTermModel;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Map<Long, String> findParentPaymentTermSetttingDocumentByStudentId(List<Long> studentIds) {
		return parentPaymentTermsDAO.findParentPaymentTermSetttingDocumentByStudentId(studentIds);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<ParentPaymentTermSettings> findAllPastParentPaymentTermByStudentId(Long studentId) {
		return parentPaymentTermsDAO.findAllPastParentPaymentTermByStudentId(studentId);
	}

	/*(non-Javadoc)
	 * @see in.oblaro.academia.server.service.ParentPaymentTermsService#autoEnrolledStudentInPersonCovered(java.lang.Long)
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public void autoEnrolledStudentInPersonCovered(Long studentId) {
		// Approves the given student's pending choices for a seat configuration the student has
		// already moved into. studentIds starts with the given id and also gets each row's student
		// id, so it can hold repeats; the map lookup is unaffected.
		List<Long> studentIds = new ArrayList<Long>(0);
		studentIds.add(studentId);
		List<Long> studentIdsWithNullPbst = new ArrayList<Long>(0);
		Long nextpbsc;
		Map<Long, Long> batchSeatConfigurations = new HashMap<>(0);
		List<ParentPaymentTermSettings> list = parentPaymentTermsDAO.findAllParentPaymentSettingsForPendingStatus(studentId);
		Iterator<ParentPaymentTermSettings> parentPaymentTermSetting = list.iterator();
		while (parentPaymentTermSetting.hasNext()) {
			ParentPaymentTermSettings local = parentPaymentTermSetting.next();
			studentIds.add(local.getStudentId().getId());
		}

		if (!studentIds.isEmpty()) {
			JOB_LOGGER.info("Student Ids picked for the CurrentProgramBatchSeatType:" + studentIds.toString());
			batchSeatConfigurations = parentPaymentTermsDAO.findCurrentProgramBatchSeatByStudentId(studentIds);
		}
		parentPaymentTermSetting = list.iterator();
		while (parentPaymentTermSetting.hasNext()) {
			ParentPaymentTermSettings local = parentPaymentTermSetting.next();
			// Every pending row must have a fee rule stage, as its rule and plan are read before
			// the next-seat check.
			FeePlanRule feePlanRule = local.getFeeRuleId().getFeePlanRule();
			FeePlan feePlan = feePlanRule.getFeePlan();
            // Rows without a next seat configuration are only collected in studentIdsWithNullPbst.
            if (local.getNextPBSId() != null) {
				// Adhoc prorata billing: join date comes from the admission's school attendance start date
				if (feePlan.getWhetherBillingDateForAdhoc().equals(Boolean.TRUE)
						&& feePlan.getWhetherProrataBillingForSchool().equals(Boolean.TRUE)) {
					nextpbsc = local.getNextPBSId().getId();
					JOB_LOGGER.info("program batch seat type Id: " + nextpbsc);
					if (nextpbsc.equals(batchSeatConfigurations.get(local.getStudentId().getId()))) {
						JOB_LOGGER.info("-----Students who is promoted to Next Grade -----");
						JOB_LOGGER.info("PBS Is equal for student: " + local.getStudentId().getId());
						FeePlanPersonsCovered feePlanPersonsCovered = new FeePlanPersonsCovered();
						feePlanPersonsCovered.setStudent(local.getStudentId());
						feePlanPersonsCovered.setUser(local.getStudentId());
						feePlanPersonsCovered.setFeePlanRule(local.getFeeRuleId().getFeePlanRule());
						feePlanPersonsCovered.setWhetherInstallmentPosted(false);
						feePlanPersonsCovered.setFeePersonIdType(FeePersonIdType.STUDENT);
						// The admission for the next seat configuration, looked up with the
						// method's studentId, supplies the school attendance start date; it must
						// exist, since it is read without a null check.
						Admission admission = admissionDAO.findAdmissionIdByPBSTId(nextpbsc, studentId);

						Date attendanceStartDate = admission.getSchoolAttendanceStartDate();
						if (attendanceStartDate != null) {
							feePlanPersonsCovered.setJoinDate(attendanceStartDate);
						} else {
							feePlanPersonsCovered.setJoinDate(new Date());
						}
						feePlanPersonsCovered.setJoinSequence(0L);
						// Goes through the parent-portal approval, which generates the bills
						// unless the row is not applicable to the current year. Called on this, it
						// bypasses the Spring proxy and runs inside this method's transaction.
						saveFPPCAndUpdateParentPaymentTermThroughParentPortal(feePlanPersonsCovered, local);
						JOB_LOGGER.info("student is saved succesfully in " + local.getFeeRuleId().getFeePlanRule().getId()
								+ " and studentId is " + local.getStudentId().getId());
					} else {
						JOB_LOGGER.info("PBS Not Equals for student: " + local.getStudentId().getId());
					}
				} else {
					nextpbsc = local.getNextPBSId().getId();
					JOB_LOGGER.info("program batch seat type Id: " + nextpbsc);
					if (nextpbsc.equals(batchSeatConfigurations.get(local.getStudentId().getId()))) {
						JOB_LOGGER.info("-----Students who is promoted to Next Grade -----");
						JOB_LOGGER.info("PBS Is equal for student: " + local.getStudentId().getId());
						FeePlanPersonsCovered feePlanPersonsCovered = new FeePlanPersonsCovered();
						feePlanPersonsCovered.setStudent(local.getStudentId());
						feePlanPersonsCovered.setUser(local.getStudentId());
						feePlanPersonsCovered.setFeePlanRule(local.getFeeRuleId().getFeePlanRule());
						feePlanPersonsCovered.setWhetherInstallmentPosted(false);
						feePlanPersonsCovered.setFeePersonIdType(FeePersonIdType.STUDENT);
						feePlanPersonsCovered.setJoinDate(new Date());
						feePlanPersonsCovered.setJoinSequence(0L);
						// Set here because saveFPPCAndUpdateParentPaymentTerm, unlike the
						// parent-portal method, does not set this flag itself.
						feePlanPersonsCovered.setIsEntryDoneByParentPortal(Boolean.TRUE);
						saveFPPCAndUpdateParentPaymentTerm(feePlanPersonsCovered, local);
						JOB_LOGGER.info("student is saved succesfully in " + local.getFeeRuleId().getFeePlanRule().getId()
								+ " and studentId is " + local.getStudentId().getId());
					} else {
						JOB_LOGGER.info("PBS Not Equals for student: " + local.getStudentId().getId());
					}
				}


            } else {
				studentIdsWithNullPbst.add(local.getStudentId().getId());
			}

		}

	}

	/*(non-Javadoc)
	 * @see in.oblaro.academia.server.service.ParentPaymentTermsService#saveFPPCAndUpdatePPTThroughAutoEnrolledJobForAdhocPeriodBilling(in.oblaro.academia.server.entity.FeePlanPersonsCovered, in.oblaro.academia.server.entity.ParentPaymentTermSettings)
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public void saveFPPCAndUpdatePPTThroughAutoEnrolledJobForAdhocPeriodBilling(FeePlanPersonsCovered feePlanPersonsCovered,
			ParentPaymentTermSettings parentPaymentTermSettings) {
		// Adhoc-period variant of saveFPPCAndUpdateParentPaymentTerm: the coverage is created
		// through the adhoc-period auto-enrol service method, and the approval, fee payer copy and
		// update follow the same steps.
		JOB_LOGGER.info("Student is Added into Person Covered method calling - starts for " + parentPaymentTermSettings.getStudentId());
		feePlanPersonCoveredService.createFPPThroughAutoEnrolledIntoPersonCoveredForAdhocPeriods(feePlanPersonsCovered);
		parentPaymentTermSettings.setApprovalStatus(PaymentTermSettingsStatus.APPROVED);
		
		// Only an explicit FALSE triggers the copy; the row must then reference a future fee payer
		// detail.
		if(Boolean.FALSE.equals(parentPaymentTermSettings.getApplicableForCurrentYear())) {
			JOB_LOGGER.info("Applicable For Current Year is not selected in parentPaymentTermSettings for Id:- " + parentPaymentTermSettings.getId());
			JOB_LOGGER.info("Fetching First Fee Payer Details of student, studentId is " + parentPaymentTermSettings.getStudentId());
			FeePayerDetail fpd = feePayerDetailDAO.findFirstFeePayerDetail(parentPaymentTermSettings.getStudentId().getId());
			if(fpd == null) {
				JOB_LOGGER.info("If Fee Payer Detail is null then create Fee Payer Detail");
				FutureFeePayerDetail futureFeePayerDetail =  futureFeePayerDetailDAO.findById(parentPaymentTermSettings.getFutureFeePayerDetail().getId());
				FeePayerDetail feePayerDetail = mapper.map(futureFeePayerDetail, FeePayerDetail.class);
				// Cleared after mapping so create inserts a new fee payer detail.
				feePayerDetail.setId(null);
				Long feePayerDetailId = feePayerDetailService.create(feePayerDetail);
				JOB_LOGGER.info("FeePayerDetailId :- " + feePayerDetailId + "created Successfully. For studentId :- " + parentPaymentTermSettings.getStudentId().getId());
				parentPaymentTermSettings.setFeePayerDetail(feePayerDetailService.findById(feePayerDetailId));
				parentPaymentTermSettings.setApplicableForCurrentYear(Boolean.TRUE);
			}else {
				JOB_LOGGER.info("If Fee Payer Detail is not null then update FeePayerDetail whose FeePayerId = " + fpd.getId());
				FutureFeePayerDetail futureFeePayerDetail =  futureFeePayerDetailDAO.findById(parentPaymentTermSettings.getFutureFeePayerDetail().getId());
				FeePayerDetail feePayerDetail = mapper.map(futureFeePayerDetail, FeePayerDetail.class);
				// The mapped copy takes the existing record's id, so update overwrites the
				// student's first fee payer detail.
				feePayerDetail.setId(fpd.getId());
				parentPaymentTermSettings.setFeePayerDetail(feePayerDetailService.update(feePayerDetail));
				parentPaymentTermSettings.setApplicableForCurrentYear(Boolean.TRUE);
			}
			
		}
		
		update(parentPaymentTermSettings);
		JOB_LOGGER.info("ParentPaymentTermSettings Updated Successfully For Id = " + parentPaymentTermSettings.getId());

	}
}
