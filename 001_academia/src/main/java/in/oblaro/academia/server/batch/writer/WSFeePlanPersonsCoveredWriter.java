/*
 * Spring Batch writer that enrols each incoming student record on a fee plan rule and raises the
 * bills that the enrolment calls for. Each item is mapped to an entity, and its rule and plan are
 * loaded. Plans with both the ad hoc billing-date flag and the school prorata flag set are handed
 * whole to the persons-covered service. All other plans are saved with the next join sequence, run
 * through the rule's filter, and given back-date and prorata bills or catch-up bills. They then
 * get bills generated for the rule's first stage. The entity must be saved before billing, and the
 * rule must run before the join date is read.
 */
package in.oblaro.academia.server.batch.writer;

import in.oblaro.academia.common.enumeration.FeePersonIdType;
import in.oblaro.academia.common.enumeration.RaiseBillCategory;
import in.oblaro.academia.common.enumeration.RaiseBillType;
import in.oblaro.academia.common.wsentity.WSFeePlanPersonsCovered;
import in.oblaro.academia.server.dao.FeePlanAcademyLocationDAO;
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
import in.oblaro.academia.server.rules.FeePlanJoinDateRule;
import in.oblaro.academia.server.service.BillHeaderService;
import in.oblaro.academia.server.service.FeePlanBillingService;
import in.oblaro.academia.server.service.FeePlanPersonsCoveredService;
import in.oblaro.academia.server.service.FeePlanRuleService;
import in.oblaro.academia.server.service.FeePlanSubmissionScheduleService;
import in.oblaro.academia.server.service.OrganizationService;
import in.oblaro.academia.server.util.AutoBillingParameterUtils;
import in.oblaro.academia.server.util.DateUtil;

import java.util.Date;
import java.util.List;
import java.util.Optional;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.dozer.DozerBeanMapper;
import org.springframework.batch.item.ItemWriter;
import org.springframework.beans.factory.annotation.Autowired;

public class WSFeePlanPersonsCoveredWriter implements ItemWriter<WSFeePlanPersonsCovered> {
	@Autowired
	private DozerBeanMapper mapper;

	private static final Logger LOGGER = LogManager.getLogger();

	@Autowired
	private FeePlanPersonsCoveredService feePlanPersonsCoveredService;
	@Autowired
	private FeePlanRuleService feeplanRuleService;

	@Autowired
	private FeePlanJoinDateRule feePlanJoinDateRule;
	@Autowired
	private BillHeaderService billHeaderService;

	@Autowired
	private FeePlanSubmissionScheduleService feePlanSubmissionScheduleService;
	@Autowired
	private FeePlanBillingService feePlanBillingService;

	@Autowired
	private StudentDAO studentDAO;

	@Autowired
	private OrganizationService organizationService;

	@Autowired
	private FeePlanAcademyLocationDAO feePlanAcademyLocationDAO;

	@Autowired
	private ProgramBatchPeriodConfigurationDAO programBatchPeriodConfigurationDAO;

	@Autowired
	private ProgramBatchSeatConfigurationDAO programBatchSeatConfigurationDAO;

	private static final String LOGGER_INFO = "Welcome to WSFeePlanPersonsCoveredWriter";

	@Override
	public void write(List<? extends WSFeePlanPersonsCovered> wsFeePlanPersonsCoveredList) throws Exception {
		LOGGER.info(LOGGER_INFO);
		for (WSFeePlanPersonsCovered wsFeePlanPersonsCovered : wsFeePlanPersonsCoveredList) {
			// Dozer builds a new entity from the web-service item, so the nested rule holds only
			// the id the item carried. That is why the full rule is loaded from the service next.
			FeePlanPersonsCovered feePlanPersonsCovered = mapper.map(wsFeePlanPersonsCovered,
					FeePlanPersonsCovered.class);

			Long feePlanRuleId = feePlanPersonsCovered.getFeePlanRule().getId();
			FeePlanRule feePlanRule = feeplanRuleService.findById(feePlanRuleId);
			FeePlan feePlan = feePlanRule.getFeePlan();

			// Both flags must be non-null, since equals is called on them. When both are true, the
			// service handles the whole enrolment for a STUDENT, and the continue skips every step
			// below for this item.
			if (feePlan.getWhetherBillingDateForAdhoc().equals(true)
					&& feePlan.getWhetherProrataBillingForSchool().equals(true)) {
				feePlanPersonsCoveredService.createFeePlanPersonCoveredOnWeatherGenerateAllBillsWithOutJob(
						feePlanPersonsCovered, feePlan, feePlanRule, feePlanRuleId, FeePersonIdType.STUDENT);

				continue;

			} else {
				// Next join sequence for this rule
				Long joinSequence = feePlanPersonsCoveredService.getJoinSequence(feePlanRuleId);
				// The service value is raised by one, so a returned 4 makes this record's sequence
				// 5.
				joinSequence++;
				feePlanPersonsCovered.setJoinSequence(joinSequence);
				// A fresh enrolment starts with no installment posted.
				feePlanPersonsCovered.setWhetherInstallmentPosted(false);
				feePlanPersonsCovered.setFeePersonIdType(FeePersonIdType.STUDENT);
				// The record is saved before any rule or billing step, so the bill services below
				// work on an existing enrolment.
				this.feePlanPersonsCoveredService.saveThroughImport(feePlanPersonsCovered);
			}

			// The admission date is set after the save, so the rule and the billing steps below
			// can use it from this entity.
			feePlanPersonsCovered.setAdmissionDate(wsFeePlanPersonsCovered.getAdmissionDate());

			// Generate prorata and back billing

			// Execute Rule/Filter
			if (feePlanRule.getRule() != null) {
				// The rule runs before the billing block because the Services branch reads
				// getJoinDate from the entity afterwards.
				this.feePlanJoinDateRule.executeRule(feePlanRule.getRule(), feePlanPersonsCovered);
			}

			// With prorata billing on, back-date bills cover the span from the start date to
			// today, and a prorata bill covers the start date. Services plans start from the join
			// date; every other plan type starts from the admission date. All dates are cut to
			// midnight first.
			if (feePlanRule.getWhetherProrataBilling()) {

				Date currentDate = new Date();
				Date admissionDate = wsFeePlanPersonsCovered.getAdmissionDate();

				String feePlanType = feePlanRule.getFeePlan().getFeePlanType().getFeePlanType();

				if (feePlanType.equals("Services")) {
					// Generate back date billing

					this.billHeaderService.createBackDateBillingForServiceType(feePlanRuleId,
							DateUtil.getDateWithOutTime(currentDate),
							DateUtil.getDateWithOutTime(feePlanPersonsCovered.getJoinDate()),
							feePlanRule.getFeePlan().getCurrency().getId(), feePlanPersonsCovered.getStudent().getId());

					this.billHeaderService.createProrataBillingForServiceType(feePlanRuleId,
							DateUtil.getDateWithOutTime(feePlanPersonsCovered.getJoinDate()),
							feePlanRule.getFeePlan().getCurrency().getId(), feePlanPersonsCovered.getStudent().getId());

				} else {

					this.billHeaderService.createBackDateBilling(feePlanRuleId,
							DateUtil.getDateWithOutTime(currentDate), DateUtil.getDateWithOutTime(admissionDate),
							feePlanRule.getFeePlan().getCurrency().getId(), feePlanPersonsCovered.getStudent().getId());

					this.billHeaderService.createProrataBilling(feePlanRuleId,
							DateUtil.getDateWithOutTime(admissionDate),
							feePlanRule.getFeePlan().getCurrency().getId(), feePlanPersonsCovered.getStudent().getId());
				}

			} else {

				Date currentDate = new Date();
				Date admissionDate = wsFeePlanPersonsCovered.getAdmissionDate();

				// Without prorata billing, a catch-up bill is raised only when the plan already
				// has billing done up to today and the admission date is not after today. Both
				// date arguments are today, so only the current period is back-billed. The
				// admission date is compared as given, without its time removed.
				List<FeePlanBilling> list = this.feePlanBillingService.findBillingDone(
						feePlanRule.getFeePlan().getId(), DateUtil.getDateWithOutTime(currentDate));

				if (!list.isEmpty()
						&& (DateUtil.getDateWithOutTime(currentDate).compareTo(admissionDate) >= 0)) {

					String feePlanType = feePlanRule.getFeePlan().getFeePlanType().getFeePlanType();
					if (feePlanType.equals("Services")) {
						this.billHeaderService.createBackDateBillingForServiceType(feePlanRuleId,
								DateUtil.getDateWithOutTime(currentDate),
								DateUtil.getDateWithOutTime(currentDate), feePlanRule.getFeePlan().getCurrency().getId(),
								feePlanPersonsCovered.getStudent().getId());
					} else {
						this.billHeaderService.createBackDateBilling(feePlanRuleId,
								DateUtil.getDateWithOutTime(currentDate),
								DateUtil.getDateWithOutTime(currentDate), feePlanRule.getFeePlan().getCurrency().getId(),
								feePlanPersonsCovered.getStudent().getId());
					}

				}
			}

			// Bill Generation
			Object[] stagesOfRule = feePlanRule.getFeePlanRuleStages().toArray();
			Long feeSubmissionCount = this.feePlanSubmissionScheduleService
					.findFeePlanSumissionForPersonServiceOpted(((FeePlanRuleStage) stagesOfRule[0]).getId());

			// Bills are generated here only when the submission-schedule lookup for that stage
			// returns zero.
			if (feeSubmissionCount == 0) {

				// A Program plan bills with bill-for id 1 and P_AND_C_FEE. Any other type, or a
				// missing type, uses id 6 and SERVICE_PROVIDED.
				if (feePlanRule.getFeePlan().getFeePlanType() != null && feePlanRule.getFeePlan().getFeePlanType()
						.getFeePlanType().equalsIgnoreCase("Program")) {
					Long billForId = 1l;

					Organization organization = this.organizationService.findOrganization();
					Boolean mappingAtPeriodLevel = organization.getWhetherFeePlanMappingAtPeriodLevel();

					// Boolean.TRUE.equals treats a null organization flag as false.
					if (Boolean.TRUE.equals(mappingAtPeriodLevel)) {

						AutoBillingParameterUtils autoBillingParameterUtils = new AutoBillingParameterUtils();

						// Get PBST Id
						Long pbstId = this.programBatchSeatConfigurationDAO
								.findCurrentPBSCId(feePlanPersonsCovered.getStudent().getId());

						// Get Fee Plan Academy Location
						FeePlanAcademyLocation feePlanAcademyLocation = this.feePlanAcademyLocationDAO
								.getFeePlanAcademyLocationByFeePlanIdPbstIdPeriodId(
										feePlanRule.getFeePlan().getId(), pbstId, null);

						// A period id exists only when a plan location matches this plan and the
						// student's current seat configuration, and that location has a period
						// configuration. Otherwise the billing parameters carry no period id.
						Optional<Long> optionalPeriodId = Optional.ofNullable(feePlanAcademyLocation)
								.map(FeePlanAcademyLocation::getProgBatchPeriodConfig).map(BaseEntity::getId);

						optionalPeriodId.ifPresent(id -> {
							ProgramBatchPeriodConfiguration programBatchPeriodConfiguration = this.programBatchPeriodConfigurationDAO
									.findById(id);
							if (programBatchPeriodConfiguration != null) {
								autoBillingParameterUtils.setProgramBatchPeriodConfigId(
										programBatchPeriodConfiguration.getId());
							}
						});

						// This call passes the billing parameters, so the bills can carry the
						// period configuration id when one was found.
						billHeaderService.generateBills(feePlanRule.getFeePlan().getId(),
								((FeePlanRuleStage) stagesOfRule[0]).getId(), null, null,
								RaiseBillType.P_AND_C_FEE, feePlanPersonsCovered.getUser().getId(), "STUDENT", null,
								null, RaiseBillCategory.BILL_RECEIVABLE, null, null, billForId, null, null, null, null,
								null, autoBillingParameterUtils, null, null);
					}

					// This call runs whether or not the period-level call above ran, and it passes
					// no billing parameters.
					billHeaderService.generateBills(feePlanRule.getFeePlan().getId(),
							((FeePlanRuleStage) stagesOfRule[0]).getId(), null, null, RaiseBillType.P_AND_C_FEE,
							feePlanPersonsCovered.getUser().getId(), "STUDENT", null, null,
							RaiseBillCategory.BILL_RECEIVABLE, null, null, billForId, null, null, null, null, null,
							null, null, null);
				} else {
					Long billForId = 6l;

					billHeaderService.generateBills(feePlanRule.getFeePlan().getId(),
							((FeePlanRuleStage) stagesOfRule[0]).getId(), null, null, RaiseBillType.SERVICE_PROVIDED,
							feePlanPersonsCovered.getUser().getId(), "STUDENT", null, null,
							RaiseBillCategory.BILL_RECEIVABLE, null, null, billForId, null, null, null, null, null,
							null, null, null);
				}
			}
		}

	}
}
