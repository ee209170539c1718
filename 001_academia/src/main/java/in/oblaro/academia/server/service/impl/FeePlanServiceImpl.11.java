package in.oblaro.academia.server.service.impl;
import in.oblaro.academia.common.enumeration.AutoBillGenerationEnum;
import in.oblaro.academia.common.enumeration.RaiseBillCategory;
import in.oblaro.academia.common.enumeration.RaiseBillType;
import in.oblaro.academia.server.dao.FeePlanAcademyLocationDAO;
import in.oblaro.academia.server.dao.FeePlanDAO;
import in.oblaro.academia.server.dao.FeePlanPersonsCoveredDAO;
import in.oblaro.academia.server.entity.FeePlan;
import in.oblaro.academia.server.entity.FeePlanAcademyLocation;
import in.oblaro.academia.server.entity.FeePlanBilling;
import in.oblaro.academia.server.entity.FeePlanPersonsCovered;
import in.oblaro.academia.server.entity.Organization;
import in.oblaro.academia.server.model.FeePlanModel;
import in.oblaro.academia.server.service.FeePlanBillingService;
import in.oblaro.academia.server.service.FeePlanRuleService;
import in.oblaro.academia.server.service.FeePlanService;
import in.oblaro.academia.server.service.FeeStageHeadConfigurationService;
import in.oblaro.academia.server.service.OrganizationService;
import in.oblaro.academia.server.service.StudentCourseEnrollmentService;
import in.oblaro.academia.server.servicerequest.entity.SchoolLeavingServiceRequest;
import in.oblaro.academia.server.servicerequest.service.SchoolLeavingServiceRequestService;
import in.oblaro.academia.server.util.AutoBillModel;
import in.oblaro.academia.server.util.AutoBillingParameterUtils;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * Builds the per-student AutoBillModel list for one fee plan and billing date. Students come from
 * the plan type, its rules, school-leaver status and sponsor coverage.
 */
@Service("feePlanService")
public class FeePlanServiceImpl extends GenericIDGenServiceImpl<FeePlan> implements FeePlanService {

	@Autowired
	@Qualifier("feePlanDAO")
	private FeePlanDAO feePlanDAO;

	@Autowired
	private StudentCourseEnrollmentService studentCourseEnrollmentService;

	@Autowired
	private FeeStageHeadConfigurationService feeStageHeadConfigurationService;

	@Autowired
	private FeePlanPersonsCoveredDAO feePlanPersonsCoveredDAO;

	@Autowired
	private FeePlanRuleService feeplanRuleService;

	@Autowired
	private FeePlanBillingService feePlanBillingService;

	@Autowired
	private SchoolLeavingServiceRequestService schoolLeavingServiceRequestService;

	@Autowired
	private OrganizationService organizationService;

	@Autowired
	private FeePlanAcademyLocationDAO feePlanAcademyLocationDAO;

	/**
	 * Only Program plans with the payment-schedule flag set, and Courses plans with it set, yield
	 * bills here. Any other type or flag value returns an empty list.
	 */
	@Override
	@Transactional
	public List<AutoBillModel> autoBillGenerateForStudentsOptimizedNew(FeePlanModel feePlanModel, Date billingDate,
			Map<AutoBillGenerationEnum, Object> map) {

		// The result is never null; it is empty when nothing qualifies or billing already exists.
		List<AutoBillModel> autoBillModels = new ArrayList<>(0);

		// Bills are generated only when no billing is done yet for this fee plan and billing date
		List<FeePlanBilling> list = feePlanBillingService.findBillingDone(feePlanModel.getFeeplanId(), billingDate);

		// Any existing billing for this plan and date stops generation, so a repeated call for the
		// same date adds no bills.
		if (list.isEmpty()) {

			List<Long> schoolLeaverStudents = new ArrayList<>(0);

			List<SchoolLeavingServiceRequest> schoolLeavingServiceRequests = schoolLeavingServiceRequestService
					.findAllApprovedAndClosed();
			// Leavers are matched by requester id, so removal works only where those ids equal the
			// student ids in the lists below.
			schoolLeavingServiceRequests.stream().forEach(n -> schoolLeaverStudents.add(n.getRequester().getId()));

			List<Long> feeStageHeadConfigIdsForFeePlan = feeStageHeadConfigurationService
					.findByFeePlanId(feePlanModel.getFeeplanId());

			// The map must hold both SPONSORSTUDENTIDS and FEESTAGEHEADCONFIGS lists once any
			// student is iterated; contains and disjoint are called on them directly.
			List<Long> sponsorStudentIds = (List<Long>) map.get(AutoBillGenerationEnum.SPONSORSTUDENTIDS);

			List<Long> feeStageHeadConfigIds = (List<Long>) map.get(AutoBillGenerationEnum.FEESTAGEHEADCONFIGS);

			RaiseBillType raiseBillType = RaiseBillType.P_AND_C_FEE;
			RaiseBillCategory raiseBillCategory = RaiseBillCategory.BILL_RECEIVABLE;
			String billFor = null;
			Long billForId = null;
			String feePlanType = null;

			feePlanType = feePlanModel.getFeePlanType();

			Long feePlanId = feePlanModel.getFeeplanId();

			Long feePlanRuleId = feePlanModel.getFeePlanRuleId();

			String stageName = feePlanModel.getStageName();

			if (StringUtils.isNotBlank(feePlanType)) {

				if (feePlanType.equalsIgnoreCase("Program") ||
						feePlanType.equalsIgnoreCase("Services")) {

					List<Long> programStudentList = new ArrayList<>(0);
					List<Long> serviceStudentList = null;

					List<FeePlanPersonsCovered> feePlanPersonsCovereds = new ArrayList<>(0);

					// A null flag counts as false. Because the type cannot be both Program and
					// Services, the whole test holds only for a Program plan with the flag true.
					if ((feePlanModel.getWhetherGenerateBillForPaymentSchedule() != null
							&& feePlanModel.getWhetherGenerateBillForPaymentSchedule()
							|| feePlanType.equalsIgnoreCase("Services")) && feePlanType.equalsIgnoreCase("Program")) {
						raiseBillType = RaiseBillType.P_AND_C_FEE;
						raiseBillCategory = RaiseBillCategory.BILL_RECEIVABLE;
						billForId = 1L;

						// Specific-person rules are filtered by billing date. The specific rules
						// used for exclusion below are not, so a student under any specific rule
						// is removed even if that rule is not in force on this date.
						List<Long> spFeePlanRules = findSpecificPersonFeePlanRules(feePlanId, billingDate);
						// Validating Common FeePlan Rules
						List<Long> normalFeePlanRules = findNormalFeePlanRules(feePlanId, billingDate);

						// The three branches cover normal rules only, both kinds, and specific
						// rules only. With neither kind of rule, the else branch is taken.
						if (!normalFeePlanRules.isEmpty() && spFeePlanRules.isEmpty()) {

							programStudentList = findAllActiveStudents(feePlanId, null, null);
							// for removing school leavers from non-school leavers
							if(!schoolLeaverStudents.isEmpty() && !programStudentList.isEmpty()) {
								programStudentList.removeAll(schoolLeaverStudents);
							}

							List<Long> specificFeePlanRules = feeplanRuleService
									.findSpecificRuleByFeePlan(feePlanId);
							if (!specificFeePlanRules.isEmpty()) {
								// The null date arguments mean this lookup returns students of
								// every specific rule, independent of the billing date.
								List<Long> specificFeePlanRulesStudents = findSpecificStudentForProgramFeePlan(feePlanId, null, null,specificFeePlanRules);
								if(!specificFeePlanRulesStudents.isEmpty()) {
									programStudentList.removeAll(specificFeePlanRulesStudents);
								}
							}

						} else if (!normalFeePlanRules.isEmpty() && !spFeePlanRules.isEmpty()) {
							// The HashSet drops duplicate ids from the specific-rule lookup. Its
							// iteration order, not the lookup order, decides the order of the
							// appended students.
							Set<Long> set = new HashSet<>(0);
							programStudentList = findAllActiveStudents(feePlanId, null, null);
							// for removing school leavers from non-school leavers
							if(!schoolLeaverStudents.isEmpty() && !programStudentList.isEmpty()) {
								programStudentList.removeAll(schoolLeaverStudents);
							}

							List<Long> specificFeePlanRules = feeplanRuleService
									.findSpecificRuleByFeePlan(feePlanId);
							if (!specificFeePlanRules.isEmpty()) {
								List<Long> specificFeePlanRulesStudents = findSpecificStudentForProgramFeePlan(feePlanId, null, null,specificFeePlanRules);
								if(!specificFeePlanRulesStudents.isEmpty()) {
									programStudentList.removeAll(specificFeePlanRulesStudents);
								}
							}

							if (!(findSpecificStudentForProgramFeePlan(feePlanId, null, billingDate, spFeePlanRules) == null)
									&& !findSpecificStudentForProgramFeePlan(feePlanId, null, billingDate, spFeePlanRules).isEmpty()) {
								set.addAll(findSpecificStudentForProgramFeePlan(feePlanId, null, billingDate, spFeePlanRules));
							}
							// These students were removed above as specific-rule students. They
							// come back only if a specific rule applies on the billing date.
							programStudentList.addAll(set);
						} else if (normalFeePlanRules.isEmpty() && !spFeePlanRules.isEmpty()) {
							programStudentList = findSpecificStudentForProgramFeePlan(feePlanId, null, billingDate, spFeePlanRules);
							// for removing school leavers from non-school leavers
							if(!schoolLeaverStudents.isEmpty() && !programStudentList.isEmpty()) {
								programStudentList.removeAll(schoolLeaverStudents);
							}
						} else {
							//Services
							raiseBillType = RaiseBillType.SERVICE_PROVIDED;
							raiseBillCategory = RaiseBillCategory.BILL_RECEIVABLE;
							billForId = 6L;

							serviceStudentList = findAllActiveStudentsForServiceFeePlan(feePlanId, null);

							if(!serviceStudentList.isEmpty()) {
								feePlanPersonsCovereds = feePlanPersonsCoveredDAO.findByStudentAndFeePlan(serviceStudentList,
										feePlanId);
							}
						}

						billFor = "Student";
						// for Program and Services
						for(Long id : programStudentList) {
							// A sponsored student is skipped only when the sponsor's stage head
							// configs share at least one id with this plan's configs. Otherwise
							// the student is billed here as usual.
							if (sponsorStudentIds.contains(id)) {
								if(!Collections.disjoint(feeStageHeadConfigIds, feeStageHeadConfigIdsForFeePlan)) {
									continue;
								}
							}

							AutoBillModel autoBillModel = createAutoBillModel(feePlanId, null, null, stageName, raiseBillType, id,
									billFor, null, feePlanType, raiseBillCategory, null, null, billForId, billingDate, null, null, null,
									null, null, true, feePlanRuleId);

							autoBillModels.add(autoBillModel);
						}

						for(FeePlanPersonsCovered feePlanPersonsCovered : feePlanPersonsCovereds)
						{
							// The same sponsor rule applies to covered persons, keyed by the
							// covered student's id.
							if (sponsorStudentIds.contains(feePlanPersonsCovered.getStudent().getId())) {
								if(!Collections.disjoint(feeStageHeadConfigIds, feeStageHeadConfigIdsForFeePlan)) {
									continue;
								}
							}
							// When a hostel room allotment exists, its id rides along in the
							// billing parameters so the bill is tied to that allotment. Otherwise
							// no parameter object is passed.
							if (!(feePlanPersonsCovered.getHostelRoomAllotment() == null)) {
								AutoBillingParameterUtils autoBillingParameter = new AutoBillingParameterUtils();
								autoBillingParameter.setHostelRoomAllotmentId(feePlanPersonsCovered.getHostelRoomAllotment().getId());

								AutoBillModel autoBillModel = createAutoBillModel(feePlanId, null, null, stageName, raiseBillType,
										feePlanPersonsCovered.getStudent().getId(), billFor, null, feePlanType, raiseBillCategory, null, null,
										billForId, billingDate, null, null, null, null, autoBillingParameter, true, feePlanRuleId);

								autoBillModels.add(autoBillModel);
							} else {
								AutoBillModel autoBillModel = createAutoBillModel(feePlanId, null, null, stageName, raiseBillType,
										feePlanPersonsCovered.getStudent().getId(), billFor, null, feePlanType, raiseBillCategory, null, null,
										billForId, billingDate, null, null, null, null, null, true, feePlanRuleId);

								autoBillModels.add(autoBillModel);
							}
						}
					}
				} else {
					// For Course Type FeePlans
					if (feePlanType.equalsIgnoreCase("Courses")) {
						// A null flag skips Courses billing entirely rather than failing.
						if (!(feePlanModel.getWhetherGenerateBillForPaymentSchedule() == null)) {
							if (feePlanModel.getWhetherGenerateBillForPaymentSchedule()) {
								List<Long> courseStudentList = studentCourseEnrollmentService
										.findAllActiveStatusStudents(feePlanModel.getFeeplanId(), null);
								// for removing school leavers from non-school leavers
								if(!schoolLeaverStudents.isEmpty() && !courseStudentList.isEmpty()) {
									courseStudentList.removeAll(schoolLeaverStudents);
								}
								billFor = "Student";
								for(Long id : courseStudentList) {
									// Course bills keep the default P_AND_C_FEE type and
									// BILL_RECEIVABLE category and pass no billForId.
									AutoBillModel autoBillModel = createAutoBillModel(feePlanId, null, null, stageName, raiseBillType, id,
											billFor, null, feePlanType, raiseBillCategory, null, null, null, billingDate, null, null, null,
											null, null, true, feePlanRuleId);

									autoBillModels.add(autoBillModel);
								}
							}
						}
					}
				}
			}
		}
		return autoBillModels;
	}

	/**
	 * This variant handles Program and Services plans separately and adds period-level fee plan
	 * mapping for Course execution stages.
	 */
	@Override
	@Transactional
	public List<AutoBillModel> autoBillGenerateForStudentsOptimized(FeePlanModel feePlanModel, Date billingDate,
																	Map<AutoBillGenerationEnum, Object> map) {
		List<AutoBillModel> autoBillModels = new ArrayList<>(0);

		Organization org = organizationService.findOrganization();
		// A missing organization setting counts as false.
		Boolean mappingAtPeriodLevel = Boolean.TRUE.equals(org.getWhetherFeePlanMappingAtPeriodLevel());

		List<Long> schoolLeaverStudents = new ArrayList<>(0);
		List<SchoolLeavingServiceRequest> schoolLeavingServiceRequests =
				schoolLeavingServiceRequestService.findAllApprovedAndClosed();

		for (SchoolLeavingServiceRequest request : schoolLeavingServiceRequests) {
			schoolLeaverStudents.add(request.getRequester().getId());
		}

		// Any existing billing for this plan and date stops generation, so a repeated call for the
		// same date adds no bills.
		List<FeePlanBilling> list = feePlanBillingService.findBillingDone(feePlanModel.getFeeplanId(), billingDate);

		if (list.isEmpty()) {

			List<Long> feeStageHeadConfigIdsForFeePlan = new ArrayList<>(0);

			feeStageHeadConfigIdsForFeePlan = feeStageHeadConfigurationService.findByFeePlanId(feePlanModel.getFeeplanId());

			// The map must hold both SPONSORSTUDENTIDS and FEESTAGEHEADCONFIGS lists once any
			// student is iterated.
			List<Long> sponsorStudentIds = (List<Long>) map.get(AutoBillGenerationEnum.SPONSORSTUDENTIDS);

			List<Long> feeStageHeadConfigIds = (List<Long>) map.get(AutoBillGenerationEnum.FEESTAGEHEADCONFIGS);

			RaiseBillType raiseBillType = RaiseBillType.P_AND_C_FEE;
			RaiseBillCategory raiseBillCategory = RaiseBillCategory.BILL_RECEIVABLE;
			String billFor = null;
			Long billForId = null;
			String feePlanType = null;

			feePlanType = feePlanModel.getFeePlanType();

			Long feePlanId = feePlanModel.getFeeplanId();

			Long feePlanRuleId = feePlanModel.getFeePlanRuleId();

			String stageName = feePlanModel.getStageName();

			List<String> stages = new ArrayList<String>();
			stages.add("Admission");
			stages.add("Course execution");
			stages.add("Course enrollment");
			stages.add("Provisional");
			stages.add("Admission after provisional");

			if (StringUtils.isNotBlank(feePlanType)) {

				if (feePlanType.equalsIgnoreCase("Program") ||
						feePlanType.equalsIgnoreCase("Services")) {

					List<Long> programStudentList = new ArrayList<>(0);
					List<Long> serviceStudentList = null;

					List<FeePlanPersonsCovered> feePlanPersonsCovereds = new ArrayList<>(0);

					// The flag is unboxed before the Services test, so it must be non-null for
					// Program and Services plans. A Services plan is billed even when the flag is
					// false.
					if (feePlanModel.getWhetherGenerateBillForPaymentSchedule()
							|| feePlanType.equalsIgnoreCase("Services")) {
						if (feePlanType.equalsIgnoreCase("Program")) {
							raiseBillType = RaiseBillType.P_AND_C_FEE;
							raiseBillCategory = RaiseBillCategory.BILL_RECEIVABLE;
							billForId = 1L;

							// Specific-person rules here are date-filtered, while the exclusion
							// list further down is not.
							List<Long> spFeePlanRules = findSpecificPersonFeePlanRules(feePlanId, billingDate);
							// Validating Common FeePlan Rules
							List<Long> normalFeePlanRules = findNormalFeePlanRules(feePlanId, billingDate);

							if (!normalFeePlanRules.isEmpty() && spFeePlanRules.isEmpty()) {

								// With period-level mapping, contains matches any stage name
								// holding "Course execution" as a substring. stageName must then
								// be non-null.
								if(mappingAtPeriodLevel && stageName.contains("Course execution")) { //Course execution stage
									programStudentList = feePlanDAO.findAllStudentsForBillingByFeePlanId(feePlanId);
								} else {
									programStudentList = findAllActiveStudents(feePlanId, null, null);
								}

								// for removing school leavers from non-school leavers
								if(!schoolLeaverStudents.isEmpty() && !programStudentList.isEmpty()) {
									programStudentList.removeAll(schoolLeaverStudents);
								}

								List<Long> specificFeePlanRules = feeplanRuleService
										.findSpecificRuleByFeePlan(feePlanId);
								if (!specificFeePlanRules.isEmpty()) {
									// The null date arguments mean this lookup returns students of
									// every specific rule, independent of the billing date.
									List<Long> specificFeePlanRulesStudents = findSpecificStudentForProgramFeePlan(feePlanId, null, null,specificFeePlanRules);
									if(!specificFeePlanRulesStudents.isEmpty()) {
										programStudentList.removeAll(specificFeePlanRulesStudents);
									}
								}

							} else if (!normalFeePlanRules.isEmpty() && !spFeePlanRules.isEmpty()) {
								// The HashSet drops duplicate ids before the date-filtered
								// specific-rule students are appended back.
								Set<Long> set = new HashSet<>(0);

								if(mappingAtPeriodLevel && stageName.contains("Course execution")) { //Course execution stage
									programStudentList = feePlanDAO.findAllStudentsForBillingByFeePlanId(feePlanId);
								} else {
									programStudentList = findAllActiveStudents(feePlanId, null, null);
								}

								// for removing school leavers from non-school leavers
								if(!schoolLeaverStudents.isEmpty() && !programStudentList.isEmpty()) {
									programStudentList.removeAll(schoolLeaverStudents);
								}

								List<Long> specificFeePlanRules = feeplanRuleService
										.findSpecificRuleByFeePlan(feePlanId);
								if (!specificFeePlanRules.isEmpty()) {
									List<Long> specificFeePlanRulesStudents = findSpecificStudentForProgramFeePlan(feePlanId, null, null,specificFeePlanRules);
									if(!specificFeePlanRulesStudents.isEmpty()) {
										programStudentList.removeAll(specificFeePlanRulesStudents);
									}
								}

								if (!(findSpecificStudentForProgramFeePlan(feePlanId, null, billingDate, spFeePlanRules) == null)
										&& !findSpecificStudentForProgramFeePlan(feePlanId, null, billingDate, spFeePlanRules).isEmpty()) {
									set.addAll(findSpecificStudentForProgramFeePlan(feePlanId, null, billingDate, spFeePlanRules));
								}
								programStudentList.addAll(set);
							} else if (normalFeePlanRules.isEmpty() && !spFeePlanRules.isEmpty()) {
								// On the period-level path the ids are collected into the
								// initially empty list rather than replacing it.
								if(mappingAtPeriodLevel && stageName.contains("Course execution")) { //Course execution stage

									List<FeePlan> feePlan = feePlanDAO.findSpecificStudent(feePlanId,null, billingDate, spFeePlanRules);
									Iterator it = feePlan.iterator();
									while(it.hasNext()) {
										Long id = (Long) it.next();
										programStudentList.add(id);
									}
								}
								else {
									programStudentList = findSpecificStudentForProgramFeePlan(feePlanId, null, billingDate, spFeePlanRules);
								}

								// for removing school leavers from non-school leavers
								if(!schoolLeaverStudents.isEmpty() && !programStudentList.isEmpty()) {
									programStudentList.removeAll(schoolLeaverStudents);
								}
							}
						} else {
							//Services
							raiseBillType = RaiseBillType.SERVICE_PROVIDED;
							raiseBillCategory = RaiseBillCategory.BILL_RECEIVABLE;
							billForId = 6L;

							serviceStudentList = findAllActiveStudentsForServiceFeePlan(feePlanId, null);

							if(!serviceStudentList.isEmpty()) {
								feePlanPersonsCovereds = feePlanPersonsCoveredDAO.findByStudentAndFeePlan(serviceStudentList, feePlanId);
							}
						}

						billFor = "Student";
						// for Program and Services
						for(Long id : programStudentList) {
							if (sponsorStudentIds.contains(id)) {
								if(!Collections.disjoint(feeStageHeadConfigIds, feeStageHeadConfigIdsForFeePlan)) {
									continue;
								}
							}

							// A fresh parameter object is created for each student so bills do not
							// share mutable state.
							AutoBillingParameterUtils autoBillingParameter = new AutoBillingParameterUtils();
							if(mappingAtPeriodLevel && stageName.contains("Course execution")) {

								// The lookup uses only the fee plan id, so every student gets the
								// same period and seat configuration. If no location is found, an
								// empty parameter object is passed instead of null.
								FeePlanAcademyLocation feePlanAcademyLocation = feePlanAcademyLocationDAO.getFeePlanAcademyLocationByFeePlanIdPbstIdPeriodId(feePlanId, null, null);
								if (!(feePlanAcademyLocation == null)) {
									// The location must carry both a period config and a seat
									// configuration; their ids are read without null checks.
									autoBillingParameter.setProgramBatchPeriodConfigId(feePlanAcademyLocation.getProgBatchPeriodConfig().getId());
									autoBillingParameter.setProgramBatchSeatTypeId(feePlanAcademyLocation.getProgramBatchSeatConfiguration().getId());
								}
							} else {
								// Outside period-level Course execution billing, no parameter
								// object is passed.
								autoBillingParameter = null;
							}

							AutoBillModel autoBillModel = createAutoBillModel(feePlanId, null, null, stageName, raiseBillType, id,
									billFor, null, feePlanType, raiseBillCategory, null, null, billForId, billingDate, null, null, null,
									null, autoBillingParameter, true, feePlanRuleId);

							autoBillModels.add(autoBillModel);
						}

						for(FeePlanPersonsCovered feePlanPersonsCovered : feePlanPersonsCovereds)
						{
							if (sponsorStudentIds.contains(feePlanPersonsCovered.getStudent().getId())) {
								if(!Collections.disjoint(feeStageHeadConfigIds, feeStageHeadConfigIdsForFeePlan)) {
									continue;
								}
							}
							// When a hostel room allotment exists, its id rides along in the
							// billing parameters so the bill is tied to that allotment.
							if (!(feePlanPersonsCovered.getHostelRoomAllotment() == null)) {
								AutoBillingParameterUtils autoBillingParameter = new AutoBillingParameterUtils();
								autoBillingParameter.setHostelRoomAllotmentId(feePlanPersonsCovered.getHostelRoomAllotment().getId());

								AutoBillModel autoBillModel = createAutoBillModel(feePlanId, null, null, stageName, raiseBillType,
										feePlanPersonsCovered.getStudent().getId(), billFor, null, feePlanType, raiseBillCategory, null, null,
										billForId, billingDate, null, null, null, null, autoBillingParameter, true, feePlanRuleId);

								autoBillModels.add(autoBillModel);
							} else {
								AutoBillModel autoBillModel = createAutoBillModel(feePlanId, null, null, stageName, raiseBillType,
										feePlanPersonsCovered.getStudent().getId(), billFor, null, feePlanType, raiseBillCategory, null, null,
										billForId, billingDate, null, null, null, null, null, true, feePlanRuleId);

								autoBillModels.add(autoBillModel);
							}
						}
					}
				} else {
					// For Course Type FeePlans
					if (feePlanType.equalsIgnoreCase("Courses")
							&& feePlanModel.getWhetherGenerateBillForPaymentSchedule()) {
						List<Long> courseStudentList = studentCourseEnrollmentService
								.findAllActiveStatusStudents(feePlanModel.getFeeplanId(), null);
						// for removing school leavers from non-school leavers
						if(!schoolLeaverStudents.isEmpty() && !courseStudentList.isEmpty()) {
							courseStudentList.removeAll(schoolLeaverStudents);
						}
						billFor = "Student";
						for(Long id : courseStudentList) {
							// Course bills keep the default P_AND_C_FEE type and BILL_RECEIVABLE
							// category and pass no billForId.
							AutoBillModel autoBillModel = createAutoBillModel(feePlanId, null, null, stageName, raiseBillType, id,
									billFor, null, feePlanType, raiseBillCategory, null, null, null, billingDate, null, null, null,
									null, null, true, feePlanRuleId);

							autoBillModels.add(autoBillModel);
						}
					}
				}
			}
		}
		return autoBillModels;
	}

}
