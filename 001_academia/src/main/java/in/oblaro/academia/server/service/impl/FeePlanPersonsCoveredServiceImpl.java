/*
 * Manages the records that place a person, chiefly a student, under a fee plan rule, and raises
 * the bills that follow from enrolling them. Each create path reloads the rule and its plan by id.
 * For students it links a Student built from the user id and takes the latest admission date from
 * the student's detail rows. It then asks BillHeaderService for back-dated, prorata or first-stage
 * bills, choosing by the plan flags, the rule's prorata flag and status, and the plan type text,
 * before or after saving through the DAO. Plans flagged for both ad hoc billing dates and school
 * prorata billing instead bill from a month start worked out by getBillingStartDate. Lookups and
 * deletes pass straight to the DAO or to the inherited generic helpers.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.FeePersonIdType;
import in.oblaro.academia.common.enumeration.RaiseBillCategory;
import in.oblaro.academia.common.enumeration.RaiseBillType;
import in.oblaro.academia.common.enumeration.SequenceStatus;
import in.oblaro.academia.server.dao.FeePlanAcademyLocationDAO;
import in.oblaro.academia.server.dao.FeePlanPersonsCoveredDAO;
import in.oblaro.academia.server.dao.FeeStageHeadConfigurationDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.OrganizationDAO;
import in.oblaro.academia.server.dao.ProgramBatchPeriodConfigurationDAO;
import in.oblaro.academia.server.dao.ProgramBatchSeatConfigurationDAO;
import in.oblaro.academia.server.dao.StudentDAO;
import in.oblaro.academia.server.entity.BaseEntity;
import in.oblaro.academia.server.entity.FeePlan;
import in.oblaro.academia.server.entity.FeePlanAcademyLocation;
import in.oblaro.academia.server.entity.FeePlanBilling;
import in.oblaro.academia.server.entity.FeePlanPersonsCovered;
import in.oblaro.academia.server.entity.FeePlanRule;
import in.oblaro.academia.server.entity.FeePlanRuleStage;
import in.oblaro.academia.server.entity.Organization;
import in.oblaro.academia.server.entity.ProgramBatchPeriodConfiguration;
import in.oblaro.academia.server.entity.Student;
import in.oblaro.academia.server.exception.ValidationException;
import in.oblaro.academia.server.rules.FeePlanJoinDateRule;
import in.oblaro.academia.server.service.BillHeaderService;
import in.oblaro.academia.server.service.FeePlanBillingService;
import in.oblaro.academia.server.service.FeePlanPersonsCoveredService;
import in.oblaro.academia.server.service.FeePlanRuleService;
import in.oblaro.academia.server.service.FeePlanSubmissionScheduleService;
import in.oblaro.academia.server.util.AutoBillingParameterUtils;
import in.oblaro.academia.server.util.DateUtil;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Registered under an explicit bean name so it can be injected by that name. It extends the
 * generic service, so the shared helpers such as deleteAllInstance work on FeePlanPersonsCovered
 * through getBaseDAO.
 */
@Service("feePlanPersonsCoveredService")
public class FeePlanPersonsCoveredServiceImpl extends GenericServiceImpl<FeePlanPersonsCovered>
		implements FeePlanPersonsCoveredService {

	FeePlanPersonsCoveredServiceImpl() {

	}

	/**
	 * Logs under a fixed logger name rather than this class, so the messages written by
	 * createFeePlanPersonCoveredforAutoEnrolledIntoPersonCovered can be routed through that name
	 * in the logging configuration.
	 */
	private static final Logger JOB_LOGGER = LogManager
			.getLogger("AutoEnrolledStudentInPersonCoveredJob");

	/**
	 * The qualifier selects the DAO bean by name; this one instance backs both the direct calls
	 * below and the inherited operations through getBaseDAO.
	 */
	@Autowired
	@Qualifier("feePlanPersonsCoveredDAO")
	private FeePlanPersonsCoveredDAO feePlanPersonsCoveredDAO;

	@Autowired
	private StudentDAO studentDAO;

	@Autowired
	private BillHeaderService billHeaderService;

	@Autowired
	private FeePlanRuleService feeplanRuleService;

	/**
	 * Supplies the DAO the generic superclass works with, so inherited operations such as
	 * deleteAllInstance act on FeePlanPersonsCovered rows.
	 */
	@Override
	public GenericDAO<FeePlanPersonsCovered, Long> getBaseDAO() {
		return feePlanPersonsCoveredDAO;
	}

	/**
	 * Read-only transaction that joins any caller's transaction; the value comes straight from the
	 * DAO for the given rule id.
	 */
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	@Override
	public Long getJoinSequence(Long feePlanRuleId) {
		return feePlanPersonsCoveredDAO.getJoinSequence(feePlanRuleId);
	}

	/**
	 * The remaining collaborators are injected by type like those above; their position between
	 * methods has no effect on injection.
	 */
	@Autowired
	private FeePlanJoinDateRule feePlanJoinDateRule;

	@Autowired
	private FeePlanBillingService feePlanBillingService;

	@Autowired
	private FeePlanSubmissionScheduleService feePlanSubmissionScheduleService;

	@Autowired
	private OrganizationDAO organizationDAO;

	@Autowired
	private FeePlanAcademyLocationDAO feePlanAcademyLocationDAO;

	@Autowired
	private ProgramBatchSeatConfigurationDAO programBatchSeatConfigurationDAO;

	@Autowired
	private ProgramBatchPeriodConfigurationDAO programBatchPeriodConfigurationDAO;

	@Autowired
	private FeeStageHeadConfigurationDAO feeStageHeadConfigurationDAO;

	/**
	 * Enrols a person under a fee plan rule, raises the resulting bills and returns the new
	 * record's id. Student billing happens before the record is saved and stage billing after it,
	 * all in one transaction, so a runtime failure in any billing call also rolls back the insert.
	 */
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	@Override
	public Long create(FeePlanPersonsCovered feePlanPersonsCovered) throws ValidationException {
		// A null person type skips every student step, but the record is still saved and can still
		// be stage-billed below.
		FeePersonIdType feePersonIdType = feePlanPersonsCovered.getFeePersonIdType();
		Long studentId = null;
		// The incoming rule carries only its id; the full rule is reloaded so its plan, stages,
		// status and flags are available.
		Long feePlanRuleId = feePlanPersonsCovered.getFeePlanRule().getId();
		FeePlanRule feePlanRule = feeplanRuleService.findById(feePlanRuleId);
		FeePlan feePlan = feePlanRule.getFeePlan();
		// Stays 0 when the delegated path saves nothing, so callers can receive 0 instead of an
		// id.
		Long id = 0L;
		if (feePlan.getWhetherBillingDateForAdhoc().equals(Boolean.TRUE)
				&& feePlan.getWhetherProrataBillingForSchool().equals(Boolean.TRUE)) {
			// Plans with both flags set go wholly to the ad hoc path. The flags are compared with
			// equals on the getter result, so neither may be null. The direct call on this runs
			// inside this method's transaction.
			id = createFeePlanPersonCoveredOnWeatherGenerateAllBillsWithOutJob(feePlanPersonsCovered, feePlan,
					feePlanRule, feePlanRuleId, feePersonIdType);
		} else {
			// Only STUDENT records get a Student link and billing before the save; other person
			// types go straight to the insert and stage billing.
			if (feePersonIdType != null && feePersonIdType == FeePersonIdType.STUDENT) {
				// The user id serves as the student id for the association and for every billing
				// call below.
				studentId = feePlanPersonsCovered.getUser().getId();
				// A Student carrying only the id is set as the association; no student row is
				// loaded for it.
				Student student = new Student();
				student.setId(studentId);
				feePlanPersonsCovered.setStudent(student);
				Date date = new Date();
				Date admissionDate = null;
				// The detail query may return several rows for one student. An empty result leaves
				// admissionDate null and skips all billing before the save.
				List<Map> students = studentDAO.studentBasicDetailsById(studentId);
				// The first row seeds the admission date, with time stripped so only the day
				// counts.
				if (!students.isEmpty()) {
					admissionDate = (Date) students.get(0).get("admissionsDate");
					admissionDate = DateUtil.getDateWithOutTime(admissionDate);
					// Keeps the latest admission day across the rows. For rows on the 1st of June
					// and the 10th of January of the following year, the January day wins.
					for (Map s : students) {
						date = (Date) s.get("admissionsDate");
						date = DateUtil.getDateWithOutTime(date);
						if (admissionDate.compareTo(date) < 0) {
							admissionDate = date;
						}
					}
					// Bills before the save are raised only for an ACTIVE rule; status is compared
					// with equals on the getter, so it must be non-null.
					if (feePlanRule.getStatus().equals(SequenceStatus.ACTIVE)) {
						// A null prorata flag is treated as false and falls to the billing-done
						// branch.
						if (feePlanRule.getWhetherProrataBilling() != null && feePlanRule.getWhetherProrataBilling()) {
							Date currentDate = new Date();
							// The plan type text is matched case-sensitively against Services,
							// unlike the Program and Courses checks further down; any other value
							// uses the non-service billing calls.
							if (feePlanRule.getFeePlan().getFeePlanType().getFeePlanType().equals("Services")) {
								// Back-dated billing is given today and the join date, then
								// prorata billing is given the join date. All dates are stripped
								// of time, and the calls use the plan's currency and this student.
								billHeaderService.createBackDateBillingForServiceType(feePlanRuleId,
										DateUtil.getDateWithOutTime(currentDate),
										DateUtil.getDateWithOutTime(feePlanPersonsCovered.getJoinDate()),
										feePlanRule.getFeePlan().getCurrency().getId(), studentId);
								billHeaderService.createProrataBillingForServiceType(feePlanRuleId,
										DateUtil.getDateWithOutTime(feePlanPersonsCovered.getJoinDate()),
										feePlanRule.getFeePlan().getCurrency().getId(), studentId);
							} else {
								billHeaderService.createBackDateBilling(feePlanRuleId,
										DateUtil.getDateWithOutTime(currentDate),
										DateUtil.getDateWithOutTime(feePlanPersonsCovered.getJoinDate()),
										feePlanRule.getFeePlan().getCurrency().getId(), studentId);
								billHeaderService.createProrataBilling(feePlanRuleId,
										DateUtil.getDateWithOutTime(feePlanPersonsCovered.getJoinDate()),
										feePlanRule.getFeePlan().getCurrency().getId(), studentId);
							}
						} else {
							Date currentDate = new Date();
							List<FeePlanBilling> list = feePlanBillingService
									.findBillingDone(feePlanRule.getFeePlan().getId(),
											DateUtil.getDateWithOutTime(currentDate));
							// Without prorata, a bill for today is raised only if the plan already
							// has billing done as of today and the latest admission day is not
							// after today. For an admission day of tomorrow, compareTo returns -1
							// and nothing is billed now.
							if (!list.isEmpty()
									&& DateUtil.getDateWithOutTime(currentDate).compareTo(admissionDate) >= 0) {
								if (feePlanRule.getFeePlan().getFeePlanType().getFeePlanType().equals("Services")) {
									// Both date arguments are today, so the back-dated call
									// receives only the current day.
									billHeaderService.createBackDateBillingForServiceType(feePlanRuleId,
											DateUtil.getDateWithOutTime(currentDate),
											DateUtil.getDateWithOutTime(currentDate),
											feePlanRule.getFeePlan().getCurrency().getId(), studentId);
								} else {
									billHeaderService.createBackDateBilling(feePlanRuleId,
											DateUtil.getDateWithOutTime(currentDate),
											DateUtil.getDateWithOutTime(currentDate),
											feePlanRule.getFeePlan().getCurrency().getId(), studentId);
								}
							}
						}
					}
				}
				// The join-date rule runs after the billing above and before the save. The billing
				// calls therefore used the join date as passed in, and the entity handed to the
				// rule, with its admission date set (null when no detail rows were found), is what
				// the DAO stores.
				if (feePlanRule.getRule() != null) {
					feePlanPersonsCovered.setAdmissionDate(admissionDate);
					feePlanJoinDateRule.executeRule(feePlanRule.getRule(), feePlanPersonsCovered);
				}
			}
			// Saved for every person type; the id the DAO returns becomes the method's result.
			id = feePlanPersonsCoveredDAO.create(feePlanPersonsCovered);
			// Stage billing after the save also requires an ACTIVE rule.
			if (feePlanRule.getStatus().equals(SequenceStatus.ACTIVE)) {
				// Only the first element of the rule's stage collection is used, so the rule must
				// have at least one stage. Which stage comes first depends on the collection's
				// iteration order.
				Object[] stagesOfRule = feePlanRule.getFeePlanRuleStages().toArray();
				// A count of zero for that stage starts the initial bill generation. The Long is
				// unboxed for the comparison, so the service must not return null.
				Long feeSubmissionCount = feePlanSubmissionScheduleService
						.findFeePlanSumissionForPersonServiceOpted(((FeePlanRuleStage) stagesOfRule[0]).getId());
				if (feeSubmissionCount == 0) {
					// Program plans use P_AND_C_FEE with billForId 1, passing the user id as the
					// person and the text STUDENT as the person type.
					if (feePlanRule.getFeePlan().getFeePlanType() != null && feePlanRule.getFeePlan().getFeePlanType()
							.getFeePlanType().equalsIgnoreCase("Program")) {
						Long billForId = 1L;
						// The organization's setting decides whether a period configuration is
						// looked up. findOrganization must return an organization, and a null
						// setting means no period lookup.
						Organization organization = organizationDAO.findOrganization();
						Boolean mappingAtPeriodLevel = organization.getWhetherFeePlanMappingAtPeriodLevel();
						Long progBatchPeriodConfigId = null;
						AutoBillingParameterUtils autoBillingParameterUtils = new AutoBillingParameterUtils();
						// The current seat configuration id for this user feeds the academy
						// location lookup, which is called with a null period.
						Long pbstId = this.programBatchSeatConfigurationDAO
								.findCurrentPBSCId(feePlanPersonsCovered.getUser().getId());
						if (mappingAtPeriodLevel != null && mappingAtPeriodLevel) {
							FeePlanAcademyLocation feePlanAcademyLocation = this.feePlanAcademyLocationDAO
									.getFeePlanAcademyLocationByFeePlanIdPbstIdPeriodId(
											feePlanRule.getFeePlan().getId(), pbstId, null);

							// Follows the location to its period configuration and then to that
							// configuration's id. A missing location or period gives an empty
							// Optional, and the parameter object is then passed without a period
							// id.
							Optional<Long> optionalPeriodId = Optional.ofNullable(feePlanAcademyLocation)
									.map(FeePlanAcademyLocation::getProgBatchPeriodConfig).map(BaseEntity::getId);
							optionalPeriodId.ifPresent(periodId -> {
								// The period configuration is fetched again by id, and its id is
								// set only when the fetch finds it.
								ProgramBatchPeriodConfiguration programBatchPeriodConfiguration = this.programBatchPeriodConfigurationDAO
										.findById(periodId);
								if (programBatchPeriodConfiguration != null) {
									autoBillingParameterUtils
											.setProgramBatchPeriodConfigId(programBatchPeriodConfiguration.getId());
								}
							});
							// Same call as the non-period branch, except that the parameter object
							// is passed in place of the null in that position.
							billHeaderService.generateBills(feePlanRule.getFeePlan().getId(),
									((FeePlanRuleStage) stagesOfRule[0]).getId(), null, null, RaiseBillType.P_AND_C_FEE,
									feePlanPersonsCovered.getUser().getId(), "STUDENT", null, null,
									RaiseBillCategory.BILL_RECEIVABLE, null, null, billForId, null, null, null, null,
									null, autoBillingParameterUtils, null, null);
						} else {
							billHeaderService.generateBills(feePlanRule.getFeePlan().getId(),
									((FeePlanRuleStage) stagesOfRule[0]).getId(), null, null, RaiseBillType.P_AND_C_FEE,
									feePlanPersonsCovered.getUser().getId(), "STUDENT", null, null,
									RaiseBillCategory.BILL_RECEIVABLE, null, null, billForId, null, null, null, null,
									null, null, null, null);
						}
					} else if (feePlanRule.getFeePlan().getFeePlanType() != null && feePlanRule.getFeePlan()
							.getFeePlanType().getFeePlanType().equalsIgnoreCase("Courses")) {
						// Courses plans are billed like Program plans but never with period
						// parameters.
						Long billForId = 1L;
						billHeaderService.generateBills(feePlanRule.getFeePlan().getId(),
								((FeePlanRuleStage) stagesOfRule[0]).getId(), null, null, RaiseBillType.P_AND_C_FEE,
								feePlanPersonsCovered.getUser().getId(), "STUDENT", null, null,
								RaiseBillCategory.BILL_RECEIVABLE, null, null, billForId, null, null, null, null, null,
								null, null, null);
					} else {
						// Any plan type other than Program or Courses, including a missing plan
						// type, is billed as a provided service with billForId 6.
						Long billForId = 6L;// service fee plan type id
						billHeaderService.generateBills(feePlanRule.getFeePlan().getId(),
								((FeePlanRuleStage) stagesOfRule[0]).getId(), null, null,
								RaiseBillType.SERVICE_PROVIDED, feePlanPersonsCovered.getUser().getId(),
								"STUDENT", null, null, RaiseBillCategory.BILL_RECEIVABLE, null, null,
								billForId, null, null, null, null, null, null, null, null);// student id as person id
					}
				}
			}
		}
		return id;
	}

	/**
	 * Handles plans flagged for both ad hoc billing dates and school prorata billing without
	 * deferring future join dates. For a student with detail rows, it rounds the join date to a
	 * month start, raises bills from there up to today and then saves. It returns 0 and saves
	 * nothing when the person is not a student or has no detail rows. It has no transaction
	 * annotation of its own, so when called from create it runs in create's transaction.
	 */
	@Override
	public Long createFeePlanPersonCoveredOnWeatherGenerateAllBillsWithOutJob(
			FeePlanPersonsCovered feePlanPersonsCovered, FeePlan feePlan, FeePlanRule feePlanRule, Long feePlanRuleId,
			FeePersonIdType feePersonIdType) {
		Long id = 0L;
		Long studentId = null;
		if (feePersonIdType != null && feePersonIdType == FeePersonIdType.STUDENT) {
			studentId = feePlanPersonsCovered.getUser().getId();
			Student student = new Student();
			student.setId(studentId);
			feePlanPersonsCovered.setStudent(student);
			List<Map> students = studentDAO.studentBasicDetailsById(studentId);
			if (!students.isEmpty()) {
				Date currentDate = new Date();
				// The empty map created here is replaced by the result of getBillingStartDate.
				Map<String, Date> prorataBillingDates = new HashMap<String, Date>();
				prorataBillingDates = getBillingStartDate(
						DateUtil.getDateWithOutTime(feePlanPersonsCovered.getJoinDate()),
						DateUtil.getDateWithOutTime(currentDate));
				Date billingStartDate = prorataBillingDates.get("billingStartDate");
				// Bills run from the rounded start to today in the plan's currency, with the plan
				// type text and the plan itself passed along.
				List<Long> billHeaderIds = billHeaderService.createFutureBillsForWeatherGenerateAllBillsForAdhocPeriod(
						feePlanRuleId, DateUtil.getDateWithOutTime(billingStartDate),
						DateUtil.getDateWithOutTime(currentDate), feePlanRule.getFeePlan().getCurrency().getId(),
						studentId, feePlanRule.getFeePlan().getFeePlanType().getFeePlanType(), feePlan);
				// Both ad hoc flags are set only when at least one bill header id comes back; with
				// none, the record is saved with its flags as received.
				if (!billHeaderIds.isEmpty()) {
					feePlanPersonsCovered.setIsBillScheduledForAdhocPeriod(true);
					feePlanPersonsCovered.setIsBillingDoneForAdhocPeriod(true);
				}
				id = feePlanPersonsCoveredDAO.create(feePlanPersonsCovered);
			}
		}
		return id;
	}

	/**
	 * Rounds a join date to the first day of the month in which billing starts and returns it
	 * under the key billingStartDate. Any January join starts on the 1st of January. In other
	 * months, day 1 to 15 starts that month and a later day starts the next month. So the 10th of
	 * March gives the 1st of March, the 20th of March gives the 1st of April, and the 20th of
	 * December gives the 1st of January of the next year.
	 */
	@Override
	public Map<String, Date> getBillingStartDate(Date billingStartDate, Date currentDate) {
		// Calendar.MONTH is zero-based, so 0 is January and 11 is December.
		Calendar cal = Calendar.getInstance();
		cal.setTime(billingStartDate);
		int day = cal.get(Calendar.DAY_OF_MONTH);
		int month = cal.get(Calendar.MONTH);
		int year = cal.get(Calendar.YEAR);
		// billingCal is not cleared, so the returned date keeps the current time of day; both
		// callers strip it with DateUtil.getDateWithOutTime before use.
		Calendar billingCal = Calendar.getInstance();
		if (month == 0) {
			// If the joining month is January, set the billing start date to January 1st of
			// the same year
			billingCal.set(year, Calendar.JANUARY, 1);
		} else {
			// Otherwise, logic for billing start date calculation
			if (day <= 15) {
				// Day 15 itself still starts billing in the joining month.
				billingCal.set(year, month, 1);
			} else if (month == 11) {
				// If joining date is after the 15th and the month is December, carry over to
				// January of the next year
				billingCal.set(year + 1, Calendar.JANUARY, 1);
			} else {
				// For all other months after the 15th, set the billing start date to the 1st
				// day of the next month
				// This handles cases like March 16th - 31st, where the billing start date is
				// April 1st
				billingCal.set(year, month + 1, 1);
			}
		}
		// Both callers read the single value back by the key billingStartDate.
		Map<String, Date> billingDates = new HashMap<>();
		billingDates.put("billingStartDate", billingCal.getTime());
		return billingDates;
	}

	/**
	 * For students, the Student association is rebuilt from the user id before the DAO update, so
	 * it follows the current user; other person types are updated as received.
	 */
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	@Override
	public FeePlanPersonsCovered update(FeePlanPersonsCovered feePlanPersonsCovered) throws ValidationException {
		FeePersonIdType feePersonIdType = feePlanPersonsCovered.getFeePersonIdType();
		if (feePersonIdType != null && feePersonIdType == FeePersonIdType.STUDENT) {
			Long studentId = feePlanPersonsCovered.getUser().getId();
			Student student = new Student();
			student.setId(studentId);
			feePlanPersonsCovered.setStudent(student);
		}
		feePlanPersonsCoveredDAO.update(feePlanPersonsCovered);
		return null;
	}

	/**
	 * Loads the entity by id through the DAO and hands that instance to the DAO delete.
	 */
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	@Override
	public void delete(Long id) {
		FeePlanPersonsCovered feePlanPersonsCovered = feePlanPersonsCoveredDAO.load(id);
		feePlanPersonsCoveredDAO.delete(feePlanPersonsCovered);
	}

	/**
	 * Passes the stage and student ids straight to the DAO and returns its single result.
	 */
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	@Override
	public FeePlanPersonsCovered findAllByFeePlanRuleStageAndStudentId(Long feePlanRueStageId, Long studentId) {
		return feePlanPersonsCoveredDAO.findAllByFeePlanRuleStageAndStudentId(feePlanRueStageId, studentId);
	}

	/**
	 * Takes the same ids as the method above, but the DAO returns a list of matches.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public List<FeePlanPersonsCovered> findAllByFeePlanRuleStageStudentIdAndHostelRoomId(Long feePlanRuleStageId,
			Long studentId) {
		return feePlanPersonsCoveredDAO.findAllByFeePlanRuleStageStudentIdAndHostelRoomId(feePlanRuleStageId,
				studentId);
	}

	/**
	 * Import saves go straight to the DAO insert, with no Student link, join-date rule or billing.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public Long saveThroughImport(FeePlanPersonsCovered feePlanPersonsCovered) {
		return feePlanPersonsCoveredDAO.create(feePlanPersonsCovered);
	}

	/**
	 * Read-only lookup by rule, person type and user id.
	 */
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	@Override
	public List<FeePlanPersonsCovered> findPersonCoveredByRuleIdAndPersonTypeAndUserId(Long feePlanRuleId,
			FeePersonIdType feePersonType, Long userId) {

		return feePlanPersonsCoveredDAO.findPersonCoveredByRuleIdAndPersonTypeAndUserId(feePlanRuleId, feePersonType,
				userId);
	}

	/**
	 * Fetches every record for the student and deletes them through the inherited bulk delete in
	 * the same transaction.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public void deleteByStudentId(Long studentId) {
		List<FeePlanPersonsCovered> feePlanPersonCovereds = feePlanPersonsCoveredDAO.findByStudentId(studentId);
		deleteAllInstance(feePlanPersonCovereds);
	}

	/**
	 * Enrols a student found by the auto-enrolment job and writes progress to the job logger.
	 * Unlike create, it checks neither the ad hoc plan flags nor the rule status, and it raises no
	 * stage bills. It only does the pre-save back-dated or prorata billing, runs the join-date
	 * rule and saves. The prorata flag is unboxed without a null check, so it must be set on the
	 * rule.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public Long createFeePlanPersonCoveredforAutoEnrolledIntoPersonCovered(
			FeePlanPersonsCovered feePlanPersonsCovered) throws ValidationException {
		JOB_LOGGER.info("----- Auto Enrolled Student  Into Fee Plan Person Covered Started -----");
		FeePersonIdType feePersonIdType = feePlanPersonsCovered.getFeePersonIdType();
		Long studentId = null;
		Long feePlanRuleId = feePlanPersonsCovered.getFeePlanRule().getId();
		FeePlanRule feePlanRule = feeplanRuleService.findById(feePlanRuleId);
		if (feePersonIdType != null && feePersonIdType == FeePersonIdType.STUDENT) {
			studentId = feePlanPersonsCovered.getUser().getId();
			Student student = new Student();
			student.setId(studentId);
			feePlanPersonsCovered.setStudent(student);
			Date date = new Date();
			Date admissionDate = null;
			List<Map> students = studentDAO.studentBasicDetailsById(studentId);
			if (!students.isEmpty()) {
				admissionDate = (Date) students.get(0).get("admissionsDate");
				admissionDate = DateUtil.getDateWithOutTime(admissionDate);
				for (Map s : students) {
					date = (Date) s.get("admissionsDate");
					date = DateUtil.getDateWithOutTime(date);
					if (admissionDate.compareTo(date) < 0) {
						admissionDate = date;
					}
				}
				// Same pre-save billing as create's ACTIVE branch, with a log line before each
				// step.
				if (feePlanRule.getWhetherProrataBilling()) {
					JOB_LOGGER.info("whetherProrataBilling is checked in feePlanRule ( id : " + feePlanRule.getId()
							+ " )then Bill is generating According to it ....");
					Date currentDate = new Date();
					JOB_LOGGER.info("Checking Fee Plan Type of FeePlan ");
					if (feePlanRule.getFeePlan().getFeePlanType().getFeePlanType().equals("Services")) {
						JOB_LOGGER.info("Bill is generating for FeePlanType :- "
								+ feePlanRule.getFeePlan().getFeePlanType().getFeePlanType());
						billHeaderService.createBackDateBillingForServiceType(feePlanRuleId,
								DateUtil.getDateWithOutTime(currentDate),
								DateUtil.getDateWithOutTime(feePlanPersonsCovered.getJoinDate()),
								feePlanRule.getFeePlan().getCurrency().getId(), studentId);
						billHeaderService.createProrataBillingForServiceType(feePlanRuleId,
								DateUtil.getDateWithOutTime(feePlanPersonsCovered.getJoinDate()),
								feePlanRule.getFeePlan().getCurrency().getId(), studentId);
					} else {
						JOB_LOGGER.info("Bill is generating for FeePlanType :- "
								+ feePlanRule.getFeePlan().getFeePlanType().getFeePlanType());
						billHeaderService.createBackDateBilling(feePlanRuleId,
								DateUtil.getDateWithOutTime(currentDate),
								DateUtil.getDateWithOutTime(feePlanPersonsCovered.getJoinDate()),
								feePlanRule.getFeePlan().getCurrency().getId(), studentId);
						billHeaderService.createProrataBilling(feePlanRuleId,
								DateUtil.getDateWithOutTime(feePlanPersonsCovered.getJoinDate()),
								feePlanRule.getFeePlan().getCurrency().getId(), studentId);
					}
				} else { // If prorata is not checked in Fee Plan Rule then
					JOB_LOGGER.info("whetherProrataBilling is not checked in feePlanRule ( id : "
							+ feePlanRule.getId() + " )then Bill is generating According to it ....");
					Date currentDate = new Date();
					List<FeePlanBilling> list = feePlanBillingService.findBillingDone(feePlanRule.getFeePlan().getId(),
							DateUtil.getDateWithOutTime(currentDate));
					// Bills today only when the plan has billing done as of today and the latest
					// admission day is on or before today.
					if (!list.isEmpty() && DateUtil.getDateWithOutTime(currentDate).compareTo(admissionDate) >= 0) {
						JOB_LOGGER.info("if BillingDone is true in feePlanId :- " + feePlanRule.getFeePlan().getId()
								+ "then bill is created accordingly....");
						// if Billing is done this bill is created for this date
						if (feePlanRule.getFeePlan().getFeePlanType().getFeePlanType().equals("Services")) {
							JOB_LOGGER.info("Bill is generating for FeePlanType :- "
									+ feePlanRule.getFeePlan().getFeePlanType().getFeePlanType());
							billHeaderService.createBackDateBillingForServiceType(feePlanRuleId,
									DateUtil.getDateWithOutTime(currentDate), DateUtil.getDateWithOutTime(currentDate),
									feePlanRule.getFeePlan().getCurrency().getId(), studentId);
						} else {
							JOB_LOGGER.info("Bill is generating for FeePlanType :- "
									+ feePlanRule.getFeePlan().getFeePlanType().getFeePlanType());
							billHeaderService.createBackDateBilling(feePlanRuleId,
									DateUtil.getDateWithOutTime(currentDate), DateUtil.getDateWithOutTime(currentDate),
									feePlanRule.getFeePlan().getCurrency().getId(), studentId);
						}
					}
				}
			}
			// Runs for students even when no detail rows were found, in which case the admission
			// date set on the entity is null.
			if (feePlanRule.getRule() != null) {// if rule is available
				feePlanPersonsCovered.setAdmissionDate(admissionDate);
				feePlanJoinDateRule.executeRule(feePlanRule.getRule(), feePlanPersonsCovered);
			}
		}
		// Saved for every person type, so a non-student record is stored with no billing at all.
		Long id = feePlanPersonsCoveredDAO.create(feePlanPersonsCovered);
		// Logs the rule description only after the insert has returned.
		JOB_LOGGER.info("Student is Added into person Covered in feePlanRule" + feePlanRule.getFeeRuleDesc());
		JOB_LOGGER.info("----- Auto Enrolled Student  Into Fee Plan Person Covered ended -----");
		return id;
	}

	/**
	 * The student and seat configuration ids go to the DAO unchanged.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public List<FeePlanPersonsCovered> findPersonCoveredByStudentIdAndPBSTId(Long studentId, Long pbstId) {
		return feePlanPersonsCoveredDAO.findPersonCoveredByStudentIdAndPBSTId(studentId, pbstId);
	}

	/**
	 * Re-enrols a person under a different fee plan rule. Ad hoc school prorata plans go to
	 * createFeePlanPersonCoveredOnWeatherGenerateAllBills, which saves a future join without
	 * billing. Otherwise, a student with detail rows always gets back-dated and prorata billing
	 * from the join date. The record is then saved without running the join-date rule, and
	 * first-stage bills follow when that stage has no submissions. Nothing is returned.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public void createFeePlanPersonCoveredForChangeFeePlanRule(FeePlanPersonsCovered feePlanPersonsCovered) {
		FeePersonIdType feePersonIdType = feePlanPersonsCovered.getFeePersonIdType();
		Long studentId = null;
		Long feePlanRuleId = feePlanPersonsCovered.getFeePlanRule().getId();
		FeePlanRule feePlanRule = feeplanRuleService.findById(feePlanRuleId);
		FeePlan feePlan = feePlanRule.getFeePlan();
		// Both plan flags are read with equals on the getter result, so neither may be null.
		if (feePlan.getWhetherBillingDateForAdhoc().equals(Boolean.TRUE)
				&& feePlan.getWhetherProrataBillingForSchool().equals(Boolean.TRUE)) {
			createFeePlanPersonCoveredOnWeatherGenerateAllBills(feePlanPersonsCovered, feePlan, feePlanRule,
					feePlanRuleId, feePersonIdType);
		} else {
			if (feePersonIdType != null && feePersonIdType == FeePersonIdType.STUDENT) {
				studentId = feePlanPersonsCovered.getUser().getId();
				Student student = new Student();
				student.setId(studentId);
				feePlanPersonsCovered.setStudent(student);
				Date date = new Date();
				Date admissionDate = null;
				List<Map> students = studentDAO.studentBasicDetailsById(studentId);
				if (!students.isEmpty()) {
					admissionDate = (Date) students.get(0).get("admissionsDate");
					admissionDate = DateUtil.getDateWithOutTime(admissionDate);
					for (Map s : students) {
						date = (Date) s.get("admissionsDate");
						date = DateUtil.getDateWithOutTime(date);
						if (admissionDate.compareTo(date) < 0) {
							admissionDate = date;
						}
					}
					// Billing here rests on the join date alone; the rule's prorata flag and
					// status are not consulted.
					Date currentDate = new Date();
					if (feePlanRule.getFeePlan().getFeePlanType().getFeePlanType().equals("Services")) {
						billHeaderService.createBackDateBillingForServiceType(feePlanRuleId,
								DateUtil.getDateWithOutTime(currentDate),
								DateUtil.getDateWithOutTime(feePlanPersonsCovered.getJoinDate()),
								feePlanRule.getFeePlan().getCurrency().getId(), studentId);
						billHeaderService.createProrataBillingForServiceType(feePlanRuleId,
								DateUtil.getDateWithOutTime(feePlanPersonsCovered.getJoinDate()),
								feePlanRule.getFeePlan().getCurrency().getId(), studentId);
					} else {
						billHeaderService.createBackDateBilling(feePlanRuleId,
								DateUtil.getDateWithOutTime(currentDate),
								DateUtil.getDateWithOutTime(feePlanPersonsCovered.getJoinDate()),
								feePlanRule.getFeePlan().getCurrency().getId(), studentId);
						billHeaderService.createProrataBilling(feePlanRuleId,
								DateUtil.getDateWithOutTime(feePlanPersonsCovered.getJoinDate()),
								feePlanRule.getFeePlan().getCurrency().getId(), studentId);
					}
				}
			}
			// Saved for every person type before stage billing.
			Long id = feePlanPersonsCoveredDAO.create(feePlanPersonsCovered);
			// The first stage is taken from the rule's stage collection, which must be non-empty.
			Object[] stagesOfRule = feePlanRule.getFeePlanRuleStages().toArray();
			Long feeSubmissionCount = feePlanSubmissionScheduleService
					.findFeePlanSumissionForPersonServiceOpted(((FeePlanRuleStage) stagesOfRule[0]).getId());
			// Unlike create, stage billing here does not require an ACTIVE rule.
			if (feeSubmissionCount == 0) {
				// Program and Courses share billForId 1 and P_AND_C_FEE here, with no period-level
				// parameters even when the organization maps fee plans at period level.
				if (feePlanRule.getFeePlan().getFeePlanType() != null && (feePlanRule.getFeePlan().getFeePlanType()
						.getFeePlanType().equalsIgnoreCase("Program") || feePlanRule.getFeePlan().getFeePlanType()
						.getFeePlanType().equalsIgnoreCase("Courses"))) {
					Long billForId = 1L;// Program and course fee plan type id
					billHeaderService.generateBills(feePlanRule.getFeePlan().getId(),
							((FeePlanRuleStage) stagesOfRule[0]).getId(), null, null, RaiseBillType.P_AND_C_FEE,
							feePlanPersonsCovered.getUser().getId(), "STUDENT", null, null,
							RaiseBillCategory.BILL_RECEIVABLE, null, null, billForId, null, null, null, null, null,
							null, null, null);/* student id as person id */
				} else {
					Long billForId = 6L;// service fee plan type id
					billHeaderService.generateBills(feePlanRule.getFeePlan().getId(),
							((FeePlanRuleStage) stagesOfRule[0]).getId(), null, null, RaiseBillType.SERVICE_PROVIDED,
							feePlanPersonsCovered.getUser().getId(), "STUDENT", null, null,
							RaiseBillCategory.BILL_RECEIVABLE, null, null, billForId, null, null, null, null, null,
							null, null, null);// student id as person id
				}
			}
		}
	}

	/**
	 * Ad hoc school prorata enrolment that defers future joins. A join date after today only sets
	 * the scheduled flag and saves. A join date of today or earlier gets bills from the rounded
	 * start up to today, as in createFeePlanPersonCoveredOnWeatherGenerateAllBillsWithOutJob.
	 * Non-students and students without detail rows are not saved.
	 */
	@Override
	public void createFeePlanPersonCoveredOnWeatherGenerateAllBills(FeePlanPersonsCovered feePlanPersonsCovered,
			FeePlan feePlan, FeePlanRule feePlanRule, Long feePlanRuleId, FeePersonIdType feePersonIdType) {
		Long studentId = null;
		if (feePersonIdType != null && feePersonIdType == FeePersonIdType.STUDENT) {
			studentId = feePlanPersonsCovered.getUser().getId();
			Student student = new Student();
			student.setId(studentId);
			feePlanPersonsCovered.setStudent(student);
			List<Map> students = studentDAO.studentBasicDetailsById(studentId);
			if (!students.isEmpty()) {
				Date currentDate = new Date();
				// The empty map created here is replaced by the rounded start date before the join
				// date is tested.
				Map<String, Date> prorataBillingDates = new HashMap<String, Date>();
				prorataBillingDates = getBillingStartDate(
						DateUtil.getDateWithOutTime(feePlanPersonsCovered.getJoinDate()),
						DateUtil.getDateWithOutTime(currentDate));
				Date billingStartDate = prorataBillingDates.get("billingStartDate");
				// A join date in the future only schedules the bills
				if (DateUtil.getDateWithOutTime(feePlanPersonsCovered.getJoinDate())
						.compareTo(DateUtil.getDateWithOutTime(currentDate)) != -1
						&& DateUtil.getDateWithOutTime(feePlanPersonsCovered.getJoinDate())
								.compareTo(DateUtil.getDateWithOutTime(currentDate)) != 0) {
					// Date.compareTo returns exactly -1, 0 or 1, so the test above passes only
					// when the join day is strictly after today. A join date of tomorrow gives 1
					// and lands here; today gives 0 and yesterday gives -1, and both go on to
					// create bills.
					feePlanPersonsCovered.setIsBillScheduledForAdhocPeriod(true);
					// The record is stored before returning, with the billing-done flag left as
					// received.
					Long l = feePlanPersonsCoveredDAO.create(feePlanPersonsCovered);
					return;
				}
				// From here the flow matches the non-deferring variant: bills from the rounded
				// start to today, flags set only when headers come back, then the insert.
				List<Long> billHeaderIds = billHeaderService.createFutureBillsForWeatherGenerateAllBillsForAdhocPeriod(
						feePlanRuleId, DateUtil.getDateWithOutTime(billingStartDate),
						DateUtil.getDateWithOutTime(currentDate), feePlanRule.getFeePlan().getCurrency().getId(),
						studentId, feePlanRule.getFeePlan().getFeePlanType().getFeePlanType(), feePlan);
				if (!billHeaderIds.isEmpty()) {
					feePlanPersonsCovered.setIsBillScheduledForAdhocPeriod(true);
					feePlanPersonsCovered.setIsBillingDoneForAdhocPeriod(true);
				}
				Long id = feePlanPersonsCoveredDAO.create(feePlanPersonsCovered);
			}
		}

	}

	/**
	 * Returns true exactly when the DAO finds a record for the rule and student, and false
	 * otherwise.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public Boolean isPersonAvailableInFeeRule(Long feePlanRuleId, Long studentId) {
		FeePlanPersonsCovered feePlanPersonsCovered = feePlanPersonsCoveredDAO
				.findAllPersonByFeePlanRuleIdAndStudentId(feePlanRuleId, studentId);
		boolean flag = false;
		if (feePlanPersonsCovered != null) {
			flag = true;
		}
		return flag;
	}

	/**
	 * Enrols a person for a payment term and returns the result of generateBills rather than the
	 * saved record's id. Student billing before the save matches create's ACTIVE branch, but the
	 * rule status is not checked. First-stage bills are always generated after the save, with no
	 * submission count check. Only Courses plans use P_AND_C_FEE with billForId 1; every other
	 * plan type, Program included, is billed as SERVICE_PROVIDED with billForId 6.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public Long createforPaymentTerm(FeePlanPersonsCovered feePlanPersonsCovered) throws ValidationException {
		FeePersonIdType feePersonIdType = feePlanPersonsCovered.getFeePersonIdType();
		Long studentId = null;
		Long feePlanRuleId = feePlanPersonsCovered.getFeePlanRule().getId();
		FeePlanRule feePlanRule = feeplanRuleService.findById(feePlanRuleId);
		if (feePersonIdType != null && feePersonIdType == FeePersonIdType.STUDENT) {
			studentId = feePlanPersonsCovered.getUser().getId();
			Student student = new Student();
			student.setId(studentId);
			feePlanPersonsCovered.setStudent(student);
			Date date = new Date();
			Date admissionDate = null;
			List<Map> students = studentDAO.studentBasicDetailsById(studentId);
			if (!students.isEmpty()) {
				admissionDate = (Date) students.get(0).get("admissionsDate");
				admissionDate = DateUtil.getDateWithOutTime(admissionDate);
				for (Map s : students) {
					date = (Date) s.get("admissionsDate");
					date = DateUtil.getDateWithOutTime(date);
					if (admissionDate.compareTo(date) < 0) {
						admissionDate = date;
					}
				}
				// A null prorata flag counts as false and falls to the billing-done branch.
				if (feePlanRule.getWhetherProrataBilling() != null && feePlanRule.getWhetherProrataBilling()) {
					Date currentDate = new Date();
					if (feePlanRule.getFeePlan().getFeePlanType().getFeePlanType()
							.equals("Services")) {
						billHeaderService.createBackDateBillingForServiceType(feePlanRuleId,
								DateUtil.getDateWithOutTime(currentDate),
								DateUtil.getDateWithOutTime(feePlanPersonsCovered.getJoinDate()),
								feePlanRule.getFeePlan().getCurrency().getId(), studentId);
						billHeaderService.createProrataBillingForServiceType(feePlanRuleId,
								DateUtil.getDateWithOutTime(feePlanPersonsCovered.getJoinDate()),
								feePlanRule.getFeePlan().getCurrency().getId(), studentId);
					} else {
						billHeaderService.createBackDateBilling(feePlanRuleId,
								DateUtil.getDateWithOutTime(currentDate),
								DateUtil.getDateWithOutTime(feePlanPersonsCovered.getJoinDate()),
								feePlanRule.getFeePlan().getCurrency().getId(), studentId);
						billHeaderService.createProrataBilling(feePlanRuleId,
								DateUtil.getDateWithOutTime(feePlanPersonsCovered.getJoinDate()),
								feePlanRule.getFeePlan().getCurrency().getId(), studentId);
					}
				} else {
					Date currentDate = new Date();
					List<FeePlanBilling> list = feePlanBillingService
							.findBillingDone(feePlanRule.getFeePlan().getId(),
									DateUtil.getDateWithOutTime(currentDate));
					if (!list.isEmpty() && DateUtil.getDateWithOutTime(currentDate).compareTo(admissionDate) >= 0) {
						// if Billing is done this bill is created for this date
						if (feePlanRule.getFeePlan().getFeePlanType().getFeePlanType()
								.equals("Services")) {
							billHeaderService.createBackDateBillingForServiceType(feePlanRuleId,
									DateUtil.getDateWithOutTime(currentDate),
									DateUtil.getDateWithOutTime(currentDate),
									feePlanRule.getFeePlan().getCurrency().getId(), studentId);
						} else {
							billHeaderService.createBackDateBilling(feePlanRuleId,
									DateUtil.getDateWithOutTime(currentDate),
									DateUtil.getDateWithOutTime(currentDate),
									feePlanRule.getFeePlan().getCurrency().getId(), studentId);
						}
					}
				}
			}
			// Runs even without detail rows, and then with a null admission date.
			if (feePlanRule.getRule() != null) {// if rule is available
				feePlanPersonsCovered.setAdmissionDate(admissionDate);
				feePlanJoinDateRule.executeRule(feePlanRule.getRule(), feePlanPersonsCovered);
			}
		}
		Long id = 0L;
		// id is filled from generateBills below, so the insert's id is not passed back.
		feePlanPersonsCoveredDAO.create(feePlanPersonsCovered);
		Object[] stagesOfRule = feePlanRule.getFeePlanRuleStages().toArray();
		if (feePlanRule.getFeePlan().getFeePlanType() != null && feePlanRule.getFeePlan().getFeePlanType()
				.getFeePlanType().equalsIgnoreCase("Courses")) {
			Long billForId = 1L;
			id = billHeaderService.generateBills(feePlanRule.getFeePlan().getId(),
					((FeePlanRuleStage) stagesOfRule[0]).getId(), null, null, RaiseBillType.P_AND_C_FEE,
					feePlanPersonsCovered.getUser().getId(), "STUDENT", null, null,
					RaiseBillCategory.BILL_RECEIVABLE, null, null, billForId, null, null, null, null, null, null, null,
					null);
		} else {
			Long billForId = 6L;// service fee plan type id
			id = billHeaderService.generateBills(feePlanRule.getFeePlan().getId(),
					((FeePlanRuleStage) stagesOfRule[0]).getId(), null, null, RaiseBillType.SERVICE_PROVIDED,
					feePlanPersonsCovered.getUser().getId(), "STUDENT", null, null,
					RaiseBillCategory.BILL_RECEIVABLE, null, null, billForId, null, null, null, null, null, null, null,
					null);// student id as person id
		}
		return id;
	}

	/**
	 * Saves the record as given, with no Student link, join-date rule or pre-save billing. For a
	 * Courses plan it then raises first-stage P_AND_C_FEE bills, with the course id as the last
	 * generateBills argument. Returns that call's result, or 0 for any other plan type, where no
	 * bill is raised.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public Long createForStudentCourseEnrollment(FeePlanPersonsCovered feePlanPersonsCovered, Long courseId)
			throws ValidationException {
		Long billHeaderId = 0L;
		FeePlanRule feePlanRule = feeplanRuleService.findById(feePlanPersonsCovered.getFeePlanRule().getId());
		feePlanPersonsCoveredDAO.create(feePlanPersonsCovered);
		Object[] stagesOfRule = feePlanRule.getFeePlanRuleStages().toArray();
		if (feePlanRule.getFeePlan().getFeePlanType() != null && feePlanRule.getFeePlan().getFeePlanType()
				.getFeePlanType().equalsIgnoreCase("Courses")) {
			Long billForId = 1L;
			billHeaderId = billHeaderService.generateBills(feePlanRule.getFeePlan().getId(),
					((FeePlanRuleStage) stagesOfRule[0]).getId(), null, null, RaiseBillType.P_AND_C_FEE,
					feePlanPersonsCovered.getUser().getId(), "STUDENT", null, null,
					RaiseBillCategory.BILL_RECEIVABLE, null, null, billForId, null, null, null, null, null, null, null,
					courseId);
		}
		return billHeaderId;
	}

	/**
	 * Deletes exactly the given records through the inherited bulk delete.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public void deleteFeePlanPersonCoveredLst(List<FeePlanPersonsCovered> feePlanPersonCovereds) {
		deleteAllInstance(feePlanPersonCovereds);
	}

	/**
	 * Collects the records of all the given students in one DAO call and deletes them together in
	 * one transaction.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public void deleteByStudentIds(Set<Long> studentIds) {
		List<FeePlanPersonsCovered> feePlanPersonCovereds = feePlanPersonsCoveredDAO.findByStudentIds(studentIds);
		deleteAllInstance(feePlanPersonCovereds);
	}

	/**
	 * Builds a billing window inside the join date's calendar year. The start is rounded to a
	 * month start by the same January and day-15 rules as getBillingStartDate, the end is the 31st
	 * of December, and the year's first day is included too. The dates are returned under four
	 * keys, where billingEndDate and endDateFromBillingYear hold the same value. For the 20th of
	 * March, the start is the 1st of April and the window runs to the 31st of December of that
	 * year.
	 */
	private Map<String, Date> findProrataBillingDateForWeatherGenerateAllBills(Date billingStartDate,
			Date currentDate) {
		Map<String, Date> billingDates = new HashMap<>();
		Calendar joinCal = Calendar.getInstance();
		joinCal.setTime(billingStartDate);
		int billingYear = joinCal.get(Calendar.YEAR);
		int joinDay = joinCal.get(Calendar.DAY_OF_MONTH);
		int joinMonth = joinCal.get(Calendar.MONTH);
		Calendar billingStartCal = Calendar.getInstance();
		// clear() zeroes every field, so each date built here falls at midnight, unlike the result
		// of getBillingStartDate.
		billingStartCal.clear();
		billingStartCal.set(Calendar.YEAR, billingYear);
		if (joinMonth == Calendar.JANUARY) {
			billingStartCal.set(Calendar.MONTH, Calendar.JANUARY);
			billingStartCal.set(Calendar.DAY_OF_MONTH, 1);
		} else {
			if (joinDay <= 15) {
				billingStartCal.set(Calendar.MONTH, joinMonth);
				billingStartCal.set(Calendar.DAY_OF_MONTH, 1);
			} else {
				// add moves the month forward on the join-date calendar, and only the resulting
				// month number is copied, while the start calendar's year stays billingYear.
				joinCal.add(Calendar.MONTH, 1); // Add one month
				int nextMonth = joinCal.get(Calendar.MONTH);
				billingStartCal.set(Calendar.MONTH, nextMonth);
				billingStartCal.set(Calendar.DAY_OF_MONTH, 1);
			}
		}
		if (billingStartCal.get(Calendar.YEAR) != billingYear) {
			return null;
		}
		Calendar billingEndCal = Calendar.getInstance();
		billingEndCal.clear();
		billingEndCal.set(Calendar.YEAR, billingYear);
		billingEndCal.set(Calendar.MONTH, Calendar.DECEMBER);
		billingEndCal.set(Calendar.DAY_OF_MONTH, 31);
		Calendar billingYearStartCal = Calendar.getInstance();
		billingYearStartCal.clear();
		billingYearStartCal.set(Calendar.YEAR, billingYear);
		billingYearStartCal.set(Calendar.MONTH, Calendar.JANUARY);
		billingYearStartCal.set(Calendar.DAY_OF_MONTH, 1);
		billingDates.put("billingStartDate", billingStartCal.getTime());
		billingDates.put("billingEndDate", billingEndCal.getTime());
		billingDates.put("startDateFromBillingYear", billingYearStartCal.getTime());
		billingDates.put("endDateFromBillingYear", billingEndCal.getTime());
		return billingDates;
	}

	/**
	 * Read-only query whose rows come back as maps straight from the DAO.
	 */
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	@Override
	public List<Map> findFeePlanPersonCoveredDetailsForFutureBilling() {
		return feePlanPersonsCoveredDAO.findFeePlanPersonCoveredDetailsForFutureBilling();
	}

	/**
	 * Enrols an auto-enrolled person for ad hoc periods without raising bills. The join date
	 * becomes the earliest scheduling date that the stage head configuration reports for the rule,
	 * read from the returned map by rule id, and the record is saved marked as scheduled. A map
	 * without that key leaves the join date null.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public void createFPPThroughAutoEnrolledIntoPersonCoveredForAdhocPeriods(
			FeePlanPersonsCovered feePlanPersonsCovered) {
		Long feePlanRuleId = feePlanPersonsCovered.getFeePlanRule().getId();
		Map<Long, Date> minScheduledDateMap = this.feeStageHeadConfigurationDAO
				.getMinimumSchedulingDateByFeeRuleId(feePlanRuleId);
		Date minScheduledDate = minScheduledDateMap.get(feePlanRuleId);
		System.out.println(minScheduledDate);
		feePlanPersonsCovered.setJoinDate(minScheduledDate);
		feePlanPersonsCovered.setIsBillScheduledForAdhocPeriod(true);
		feePlanPersonsCoveredDAO.create(feePlanPersonsCovered);
	}
}
