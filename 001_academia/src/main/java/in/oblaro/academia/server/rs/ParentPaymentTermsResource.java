/*
 * Exposes a JAX-RS resource under /gradePaymentTermsResource. Through it, parents submit and
 * change a student's fee plan and payment term choices, and staff read registration reports, reset
 * registrations and look up fee plan rules. Most endpoints hand straight off to
 * ParentPaymentTermsService. The longer ones are save and
 * findWhetherNextPaymentSelectionOpensForStudent: save writes fee payer and medical details,
 * stores the terms and raises events, and the other checks registration windows for the current
 * and the succeeding seat configuration. The class holds no state beyond a constant and its
 * injected Spring beans, so requests can arrive in any order.
 */
package in.oblaro.academia.server.rs;

import com.wordnik.swagger.annotations.Api;

import in.oblaro.academia.common.enumeration.PaymentTermSettingsStatus;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.util.DateTimeUtils;
import in.oblaro.academia.common.wsentity.WSParentPaymentSettingsModel;
import in.oblaro.academia.server.entity.FeePlan;
import in.oblaro.academia.server.entity.FeePlanPersonsCovered;
import in.oblaro.academia.server.entity.FeePlanRule;
import in.oblaro.academia.server.entity.ParentPaymentTermSettings;
import in.oblaro.academia.server.entity.StudentRegistration;
import in.oblaro.academia.server.model.FeePlanRuleModel;
import in.oblaro.academia.server.model.ParentPaymentChoiceModel;
import in.oblaro.academia.server.model.ParentPaymentSettingsModel;
import in.oblaro.academia.server.model.PaymentTermModel;
import in.oblaro.academia.server.model.ProgramBatchSeatConfigurationModel;
import in.oblaro.academia.server.service.FeePlanAcademyLocationService;
import in.oblaro.academia.server.service.FeePlanPersonsCoveredService;
import in.oblaro.academia.server.service.FeePlanRuleService;
import in.oblaro.academia.server.service.FeePlanService;
import in.oblaro.academia.server.service.FutureFeePayerDetailService;
import in.oblaro.academia.server.service.ParentPaymentTermsService;
import in.oblaro.academia.server.service.ParentService;
import in.oblaro.academia.server.service.PersonService;
import in.oblaro.academia.server.service.ProgramBatchSeatConfigurationService;
import in.oblaro.academia.server.service.StudentRegistrationService;
import in.oblaro.academia.server.service.StudentService;
import in.oblaro.academia.server.service.UserTriggeredEventProcessorService;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/gradePaymentTermsResource")
@Api
public class ParentPaymentTermsResource {

	/**
	 * Fee plan type name that marks a services plan. Such plans get an extra "Not Required" rule
	 * option with id 0 in both rule lookups.
	 */
	private static final String SERVICES = "Services";
	@Autowired
	private ParentPaymentTermsService parentPaymentTermService;

	@Autowired
	private StudentService studentService;

	@Autowired
	private ProgramBatchSeatConfigurationService programBatchSeatConfigService;

	@Autowired
	private FeePlanAcademyLocationService feePlanAcademyLocationService;

	@Autowired
	private FeePlanRuleService feePlanRuleService;

	@Autowired
	private FeePlanService feePlanService;

	/**
	 * Another resource, used by save to update or create the current-year fee payer detail.
	 */
	@Autowired
	private FeePayerDetailResource feePayerDetailResource;

	/**
	 * Used by save to update medical details after the fee payer step.
	 */
	@Autowired
	private MedicalDetailsResource medicalDetailsResource;

	/**
	 * Used by save when the fee payer detail does not apply to the current year.
	 */
	@Autowired
	private FutureFeePayerDetailService futurefeePayerDetailService;

	@Autowired
	ParentService parentService;

	@Autowired
	PersonService personService;

	@Autowired
	private FeePlanPersonsCoveredService feePlanPersonsCoveredService;

	/**
	 * Raises named events such as PAYMENT_TERM_SUBMISSION and
	 * STUDENT_FEE_REGISTRATION_RESET_EVENT, passing an object array of context data.
	 */
	@Autowired
	private UserTriggeredEventProcessorService userTriggeredEventProcessorService;

	@Autowired
	private StudentRegistrationService studentRegistrationService;

	/**
	 * Stores a parent's payment term choices and returns 1 on success. It returns 0 when a detail
	 * write throws, when an entry already exists for the next period, or when the service saves
	 * nothing. Only the first model supplies the student, next period, fee payer and medical
	 * details, while the whole list goes to saveParentPaymentSettings.
	 */
	@POST
	@Path("/create")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces({ MediaType.APPLICATION_JSON })
	public Long save(List<WSParentPaymentSettingsModel> models) {
		// These ids stay null when parent feedback is present, so the terms are then saved without
		// new fee payer or medical detail links.
		Long feePayerDetailId = null;
		Long futureFeePayerDetailId = null;
		Long medicalDetailId = null;
		try {

			// Non-null parent feedback skips every detail write below.
			if (models.get(0).getParentFeedback() == null) {

				// The flag is compared with the string "true", and any other value takes the
				// create branch.
				if (models.get(0).getWhetherFeePayerDetailsUpdated().equals("true")) {
					// Current-year details update the existing fee payer detail. Otherwise a
					// future fee payer detail is created, and its id is passed on instead of the
					// current one.
					if (models.get(0).getWsFeePayerDetail().getApplicableForCurrentYear()) {
						feePayerDetailId = feePayerDetailResource
								.updateForPerson(models.get(0).getWsFeePayerDetail());
					} else {
						futureFeePayerDetailId = futurefeePayerDetailService
								.createForPerson(models.get(0).getWsFeePayerDetail());
					}
				} else {
					if (models.get(0).getWsFeePayerDetail().getApplicableForCurrentYear()) {
						// Links the new current-year detail to the student named by the first
						// model before it is created.
						models.get(0).getWsFeePayerDetail().setStudentId(models.get(0).getStudentId());
						feePayerDetailId = feePayerDetailResource
								.createForPerson(models.get(0).getWsFeePayerDetail());
					} else {
						futureFeePayerDetailId = futurefeePayerDetailService
								.createForPerson(models.get(0).getWsFeePayerDetail());
					}
				}
				// Medical details are updated whichever fee payer branch ran.
				medicalDetailId = medicalDetailsResource.updateForPerson(models.get(0).getWsMedicalDetails());
			}
		} catch (Exception e) {
			// An exception from the detail writes ends the request with 0 before past records are
			// touched or any terms are saved.
			e.printStackTrace();
			return 0L;
		}
		// Earlier settings for the student are flagged as not the latest registration, so the rows
		// about to be saved become the latest. This happens even when the duplicate check below
		// then stops the save.
		if (models != null && !models.isEmpty()) {
			List<ParentPaymentTermSettings> findAllPastRecordByStudentId = parentPaymentTermService
					.findAllPastParentPaymentTermByStudentId(models.get(0).getStudentId());
			findAllPastRecordByStudentId.forEach(findPastStudentRecord -> {
				findPastStudentRecord.setIsLatestRegistration(false);
			});

			parentPaymentTermService.updateAll(findAllPastRecordByStudentId);
		}
		List<ParentPaymentTermSettings> paymentTerms = new ArrayList<>(0);
		// Blocks a second submission for the same next seat configuration. In that case
		// paymentTerms stays empty and the method returns 0.
		boolean whetherRegDoneAlready = parentPaymentTermService.isEntryDonebyParentForNextPeriod(models.get(0).getNextPBSId(), models.get(0).getStudentId());
		if(!whetherRegDoneAlready) {
			// When the fee payer detail or its current-year flag is missing, the terms are saved
			// as applying to the current year.
			if (models.get(0).getWsFeePayerDetail() != null
					&& models.get(0).getWsFeePayerDetail().getApplicableForCurrentYear() != null) {
				paymentTerms = parentPaymentTermService.saveParentPaymentSettings(models, feePayerDetailId,
						medicalDetailId, models.get(0).getWsFeePayerDetail().getApplicableForCurrentYear(),
						futureFeePayerDetailId);
			} else {
				paymentTerms = parentPaymentTermService.saveParentPaymentSettings(models, feePayerDetailId,
						medicalDetailId, true, futureFeePayerDetailId);
			}
		}

		if (paymentTerms.isEmpty()) {
			return 0L;
		}

		// The parent is found from the user who registered the first saved term. The submission
		// event is skipped only when that person is marked deceased, and a null flag counts as not
		// deceased.
		Long personId = parentService.findParentPersonId(paymentTerms.get(0).getRegisteredBy().getId());
		Boolean isParentDeceased = personService.getParentIsDeceased(personId);
		if (isParentDeceased == null || !isParentDeceased) {
			// The event carries only the student id of the first saved term.
			Object[] contextData = { paymentTerms.get(0).getStudentId() };
			userTriggeredEventProcessorService.processEvent("PAYMENT_TERM_SUBMISSION", contextData);
		}
		if (!models.isEmpty() && models.get(0).getStudentId() != null) {
			// Student is auto enrolled in the persons covered once registration proceeds
			parentPaymentTermService.autoEnrolledStudentInPersonCovered(models.get(0).getStudentId());
		}
		return 1L;
	}

	@POST
	@Path("/update")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces({ MediaType.APPLICATION_JSON })
	public boolean update(List<ParentPaymentSettingsModel> models) {
		// Returns the service's success flag unchanged.
		return parentPaymentTermService.updateSpecificFeePlanSettingsForCurrentGrade(models);
	}

	/**
	 * Tells the front end whether the parent may choose payment terms now. It checks the student's
	 * current seat configuration first, then the succeeding one, and returns false when the
	 * student has no current configuration.
	 */
	@GET
	@Path("/findWhetherNextPaymentSelectionOpensForStudent")
	@Produces(MediaType.APPLICATION_JSON)
	public boolean findWhetherNextPaymentSelectionOpensForStudent(@QueryParam("studentId") Long studentId) {

		List<ProgramBatchSeatConfigurationModel> programBatchSeatConfigurationModels = studentService
				.findCurrentProgramBatchSeatByStudentId(studentId);
		// return a TRUE if there are any future EP data available, return FALSE
		// if no future EP data are available
		if (programBatchSeatConfigurationModels != null && !programBatchSeatConfigurationModels.isEmpty()) {
			// Only the first configuration returned is used.
			ProgramBatchSeatConfigurationModel configuration = programBatchSeatConfigurationModels.get(0);

			StudentRegistration studentRegistration = studentRegistrationService
					.findStartRegeistrationDetailBystudentIdAndintakeYearId(studentId, configuration.getIntakeYearId());
			Boolean isStudentRegistrationDateEnable = false;
			if (studentRegistration != null) {
				// Inclusive window check after stripping the time from both stored dates: true
				// when start ≤ today ≤ end. For example, with a start on day 10 and an end on day
				// 20, it is true on days 10 through 20 and false on day 21.
				if ((DateTimeUtils.getDateWithOutTime(studentRegistration.getStartRegistrationDate())
						.before(DAOUtil.CurrentDate())
						|| DateTimeUtils.getDateWithOutTime(studentRegistration.getStartRegistrationDate())
								.equals(DAOUtil.CurrentDate()))
						&& (DateTimeUtils.getDateWithOutTime(studentRegistration.getEndRegistrationDate())
								.after(DAOUtil.CurrentDate())
								|| DateTimeUtils.getDateWithOutTime(studentRegistration.getEndRegistrationDate())
										.equals(DAOUtil.CurrentDate()))) {
					isStudentRegistrationDateEnable = true;
				}
			}

			// The fee plan lookup gets true plus the window flag. A non-empty result means fee
			// plans are offered for the current configuration.
			List<Map> map1 = feePlanAcademyLocationService.findProgramFeePlansByPBSTId(
					configuration.getProgramBatchSeatConfigId(), true, isStudentRegistrationDateEnable);
			// When plans exist, the window flag is cleared if the parent already registered for
			// this configuration or the student already appears in persons covered for it. The
			// method returns true at once only when neither holds. With no plans, the window flag
			// alone decides below.
			if (!map1.isEmpty()) {
				// check the student whether they have already registered for
				// the same term
				boolean isRegisteredForCurrentTerm = parentPaymentTermService
						.isEntryDonebyParentForNextPeriod(configuration.getProgramBatchSeatConfigId(), studentId);
				if (!isRegisteredForCurrentTerm) {
					/*
					 * For all fee plans from configuration if student is registered for any
					 * feeplan if there is entry then no further changes so false is given to front
					 * end here
					 */
					List<FeePlanPersonsCovered> personCoveredList = feePlanPersonsCoveredService
							.findPersonCoveredByStudentIdAndPBSTId(studentId, configuration.getProgramBatchSeatConfigId());
					if (personCoveredList.isEmpty()) {
						return true;
					} else {
						/* If there is data then restrict the flow here making it false */
						isStudentRegistrationDateEnable = false;
					}
				} else {
					isStudentRegistrationDateEnable = false;
				}
			}
			// Can be true here only when no current plans came back but the current window is
			// open.
			if (isStudentRegistrationDateEnable) {
				return true;
			}

			// get upcoming academic year details.
			Map<String, Long> succeedingpbst = programBatchSeatConfigService
					.findSuccedingSeatConfigAndIntakeYear(configuration.getProgramBatchSeatConfigId());
			// Moves on to the succeeding configuration. A null map means there is none, and the
			// result is false.
			if (succeedingpbst != null) {
				// Same inclusive window check, this time for the succeeding intake year taken from
				// the map.
				StudentRegistration succedingStudentRegistration = studentRegistrationService
						.findStartRegeistrationDetailBystudentIdAndintakeYearId(studentId,
								succeedingpbst.get("intakeYearId"));
				Boolean isSuccedingStudentRegistrationDateEnable = false;
				if (succedingStudentRegistration != null) {
					if ((DateTimeUtils.getDateWithOutTime(succedingStudentRegistration.getStartRegistrationDate())
							.before(DAOUtil.CurrentDate())
							|| DateTimeUtils.getDateWithOutTime(succedingStudentRegistration.getStartRegistrationDate())
									.equals(DAOUtil.CurrentDate()))
							&& (DateTimeUtils.getDateWithOutTime(succedingStudentRegistration.getEndRegistrationDate())
									.after(DAOUtil.CurrentDate())
									|| DateTimeUtils.getDateWithOutTime(succedingStudentRegistration.getEndRegistrationDate())
											.equals(DAOUtil.CurrentDate()))) {
						isSuccedingStudentRegistrationDateEnable = true;
					}
				}
				// get the succeeding fee plans

				List<Map> map = feePlanAcademyLocationService.findProgramFeePlansByPBSTId(
						succeedingpbst.get("succeedingPBSTId"), false, isSuccedingStudentRegistrationDateEnable);
				// Returns false when there are no succeeding plans and the succeeding window is
				// closed. An open window carries on even with no plans.
				if (map.isEmpty() && !isSuccedingStudentRegistrationDateEnable) {
					// false for previous year selection closed
					return false;
				}
				// flag is true when the parent has no entry yet for the succeeding configuration.
				// An existing entry returns false, and since flag is true past that point, the
				// next test returns true.
				Boolean flag = !parentPaymentTermService
						.isEntryDonebyParentForNextPeriod(succeedingpbst.get("succeedingPBSTId"), studentId);
				if (!flag)
					return false; // can not again show that year as opened for
									// that year. It has higher priority for
									// above line
				if (isSuccedingStudentRegistrationDateEnable || flag) {
					return true; // opens for next year
				}
			}
			/*
			 * If any academic year doesnt have future Enrollment data available then don't
			 * allow it
			 */
			return false;
		}
		/*
		 * If any academic year doesnt have current Enrollment data available then don't
		 * allow it
		 */
		return false;
	}

	@GET
	@Path("/findLayoutCurrentAndNextPaymentTerm")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<PaymentTermModel> findLayoutCurrentAndNextPaymentTerm(@QueryParam("studentId") Long studentId) {
		// Wraps the student id in an otherwise empty model, which is the form the service takes.
		PaymentTermModel paymentTermModel = new PaymentTermModel();
		paymentTermModel.setStudentId(studentId);
		return parentPaymentTermService.findLayoutCurrentAndNextPaymentTerm(paymentTermModel);
	}

	@GET
	@Path("/findSpecificPersonTypeFeeRulesForStudent")
	@Produces(MediaType.APPLICATION_JSON)
	public ParentPaymentChoiceModel findSpecificPersonTypeFeeRulesForStudentForUpcomingGrade(
			@QueryParam("studentId") Long studentId, @QueryParam("succeedingPBSTId") Long succeedingPBSTId) {
		// Passes the student and the succeeding seat configuration id to the service.
		return parentPaymentTermService.findSpecificPersonTypeFeeRulesForStudent(
				studentId, succeedingPBSTId);
	}

	@GET
	@Path("/findPaymentTermSettingsForCurrentYear")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	public ParentPaymentChoiceModel findPaymentTermSettingsForCurrentYear(
			@QueryParam("studentId") Long studentId,@QueryParam("pbscId") Long currentPBSTId) {
		// The pbscId query parameter is bound to currentPBSTId.
		return parentPaymentTermService.findPaymentTermSettingsForCurrentYear(studentId,currentPBSTId);
	}

	@GET
	@Path("/findPaymentTermSettingsForNextYear")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	public ParentPaymentChoiceModel findPaymentTermSettingsForNextYear(
			@QueryParam("studentId") Long studentId,@QueryParam("nextPBSId") Long nextPBSId) {
		return parentPaymentTermService.findPaymentTermSettingsForNextYear(studentId,nextPBSId);
	}

	@GET
	@Path("/findSpecificFeePlanRuleByFeePlan")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	public List<FeePlanRuleModel> findSpecificFeePlanRuleByFeePlan(@QueryParam("feePlanId") Long feePlanId) {
		// The list is walked as raw objects, each cast to a Long id and reloaded with findById, so
		// its elements must be rule ids.
		List<FeePlanRule> feePlanRulesSpecific = feePlanRuleService.findSpecificFeePlanRuleByFeePlan(feePlanId);
		// previousDayDate is now minus one day with the time kept. A rule is offered when its
		// selection-till date is null or later than that instant. For example, at 10:00 on day 15
		// the cut-off is 10:00 on day 14, so a till date of day 14 at midnight is dropped and one
		// of day 15 at midnight is kept.
		Date previousDayDate = new Date();
		previousDayDate.setDate(previousDayDate.getDate() - 1);
		List<FeePlanRuleModel> feePlanRuleModels = new ArrayList<>();
		// The plan's own type decides the Not Required option, so that option is listed first even
		// when no rule survives the date filter.
		FeePlan feeplan = feePlanService.findById(feePlanId);
		if (feeplan.getFeePlanType().getFeePlanType().equals(SERVICES)) {
			FeePlanRuleModel feePlanRuleModel1 = new FeePlanRuleModel();
			feePlanRuleModel1.setFeePlanRuleName("Not Required");
			feePlanRuleModel1.setFeePlanRuleId(0l);
			feePlanRuleModels.add(feePlanRuleModel1);
		}
		for (Object object : feePlanRulesSpecific) {
			FeePlanRule feePlanRule = feePlanRuleService.findById((Long) object);
			FeePlanRuleModel feePlanRuleModel = new FeePlanRuleModel();
			feePlanRuleModel.setFeePlanRuleId(feePlanRule.getId());
			feePlanRuleModel.setFeePlanRuleName(feePlanRule.getFeeRuleDesc());
			if (feePlanRule.getSelectionTillDate() == null) {
				feePlanRuleModels.add(feePlanRuleModel);
			} else if (feePlanRule.getSelectionTillDate() != null
					&& feePlanRule.getSelectionTillDate().after(previousDayDate)) {
				feePlanRuleModels.add(feePlanRuleModel);
			}

		}
		return feePlanRuleModels;
	}

	@GET
	@Path("/findSpecificFeePlanRuleByFeePlanForNextYear")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	public List<FeePlanRuleModel> findSpecificFeePlanRuleByFeePlanForNextYear(@QueryParam("feePlanId") Long feePlanId) {
		// "Not Required" option is added once for service type fee plans
		boolean flag = false;
		// Works like findSpecificFeePlanRuleByFeePlan, with two differences. The Services check
		// reads each rule's own plan, and Not Required is inserted once, just before the first
		// rule whose plan is a services plan, so it is absent when the list is empty.
		List<FeePlanRule> feePlanRulesSpecific = feePlanRuleService.findSpecificFeePlanRuleByFeePlan(feePlanId);
		Date previousDayDate = new Date();
		previousDayDate.setDate(previousDayDate.getDate() - 1);
		List<FeePlanRuleModel> feePlanRuleModels = new ArrayList<>();
		for (Object object : feePlanRulesSpecific) {
			FeePlanRule feePlanRule = feePlanRuleService.findById((Long) object);
			FeePlanRuleModel feePlanRuleModel = new FeePlanRuleModel();
			feePlanRuleModel.setFeePlanRuleId(feePlanRule.getId());
			feePlanRuleModel.setFeePlanRuleName(feePlanRule.getFeeRuleDesc());
			// Added before the date filter runs, so it appears even when this rule is then
			// filtered out.
			if (feePlanRule.getFeePlan().getFeePlanType().getFeePlanType().equals(SERVICES) && !flag) {
				FeePlanRuleModel feePlanRuleModel1 = new FeePlanRuleModel();
				feePlanRuleModel1.setFeePlanRuleName("Not Required");
				feePlanRuleModel1.setFeePlanRuleId(0l);
				feePlanRuleModels.add(feePlanRuleModel1);
				flag = true;
			}

			if (feePlanRule.getSelectionTillDate() == null) {
				feePlanRuleModels.add(feePlanRuleModel);
			} else if (feePlanRule.getSelectionTillDate() != null
					&& feePlanRule.getSelectionTillDate().after(previousDayDate)) {
				feePlanRuleModels.add(feePlanRuleModel);
			}
		}
		return feePlanRuleModels;
	}


	/**
	 * Builds one page of the registration report by slicing the full list in memory. A limit of -1
	 * returns every row, with the list size as the total.
	 */
	public GridData<WSParentPaymentSettingsModel> getStudentFeesRegistrationReport(@QueryParam("page") Long page,
			@QueryParam("limit") int limit, @QueryParam("sort") String sort,
			@QueryParam("multiselectAcademyIds") String multiselectAcademyIds,
			@QueryParam("intakeYear") Long intakeYear, @QueryParam("programCategoryId") String programCategory,
			@QueryParam("programGroupId") Long programGroup, @QueryParam("programId") Long programId,
			@QueryParam("batchId") Long batchId, @QueryParam("studentIdName") Long studentIdName,
			@QueryParam("registrationStatus") PaymentTermSettingsStatus registrationStatus) {
		List<Long> academyLocationidList = new ArrayList<Long>();
		List<Long> programCategoryIdsList = new ArrayList<Long>(0);
		// Null filters stay as empty lists, and parsing of the filter strings is left to DAOUtil.
		if (programCategory != null) {
			programCategoryIdsList = DAOUtil.StringConvertToListValues(programCategory);
		}
		if (multiselectAcademyIds != null) {
			// Arrays.asList gives a fixed-size list view over the parsed array.
			academyLocationidList = Arrays.asList(DAOUtil.toLongArray(multiselectAcademyIds));
		}
		List<WSParentPaymentSettingsModel> feesRegistrationReports = parentPaymentTermService
				.getStudentFeesRegistrationReport(null, academyLocationidList, intakeYear, programCategoryIdsList,
						programGroup, programId, batchId, studentIdName, registrationStatus);

		List<WSParentPaymentSettingsModel> finalDataListCriteria = new ArrayList<>();
		if (limit == -1) {
			return new GridData<>(page,
					Long.valueOf(feesRegistrationReports.size()), feesRegistrationReports, limit);

		} else {
			// Pages start at 1. Page 2 with limit 10 takes indexes 10 to 19, and the loop stops
			// early at the end of the list, so page 3 of a 25-row list yields rows 20 to 24.
			for (long i = ((page * limit) - limit); i < (page * limit); i++) {
				if (feesRegistrationReports.size() > i) {
					finalDataListCriteria.add(feesRegistrationReports.get((int) i));
				} else {
					break;
				}
			}
		}
		// The total is the size of a second, identical service call, not of the list already
		// loaded.
		Long totalCount = Long
				.valueOf(parentPaymentTermService
						.getStudentFeesRegistrationReport(null, academyLocationidList, intakeYear,
								programCategoryIdsList, programGroup, programId, batchId, studentIdName,
								registrationStatus)
						.size());
		return new GridData<>(page, totalCount, finalDataListCriteria,
				limit);
	}

	@GET
	@Path("/nextAcademicYearPaymentTermChangingDate")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	public Date nextAcademicYearPaymentTermChangingDate(
			@QueryParam("studentId") Long studentId, @QueryParam("succeedingPBSTId") Long succeedingPBSTId) {
		return parentPaymentTermService.nextAcademicYearPaymentTermChangingDate(studentId,succeedingPBSTId);
	}

	@POST
	@Path("/updateFeePlanRule")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces({ MediaType.APPLICATION_JSON })
	public Long updateFeePlanRule(List<WSParentPaymentSettingsModel> models) {
		// Returns whatever id or count the service reports for the rule change.
		return parentPaymentTermService.findParentPaymentForFeePlanRuleUpdate(models);
	}

	@GET
	@Path("/findPaymentTermSettingsForCurrentYearOnPersonCovered")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	public ParentPaymentChoiceModel findPaymentTermSettingsForCurrentYearOnPersonCovered(
			@QueryParam("studentCode") String studentCode, @QueryParam("feePlanRuleId") Long feePlanRuleId) {
		// Looks up current-year settings by student code and fee plan rule instead of by student
		// id.
		return parentPaymentTermService.findPaymentTermSettingsForCurrentYearOnPersonCovered(studentCode, feePlanRuleId);
	}

	/**
	 * Report variant that pages through GridData.customPagination. For each returned row whose
	 * status is Completed in any letter case, it adds the number of service-type rules for that
	 * student and next seat configuration.
	 */
	@GET
	@Path("/getStudentFeesRegistrationReport")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSParentPaymentSettingsModel> getStudentFeesRegistrationReportModified(@QueryParam("page") Long page,
			@QueryParam("limit") int limit, @QueryParam("sort") String sort,
			@QueryParam("multiselectAcademyIds") String multiselectAcademyIds,
			@QueryParam("intakeYear") Long intakeYear, @QueryParam("programCategoryId") String programCategory,
			@QueryParam("programGroupId") Long programGroup, @QueryParam("programId") Long programId,
			@QueryParam("batchId") Long batchId, @QueryParam("studentIdName") Long studentIdName,
			@QueryParam("registrationStatus") PaymentTermSettingsStatus registrationStatus) {
		List<Long> academyLocationidList = new ArrayList<Long>();
		List<Long> programCategoryIdsList = new ArrayList<Long>(0);
		if (programCategory != null) {
			programCategoryIdsList = DAOUtil.StringConvertToListValues(programCategory);
		}
		if (multiselectAcademyIds != null) {
			academyLocationidList = Arrays.asList(DAOUtil.toLongArray(multiselectAcademyIds));
		}
		List<WSParentPaymentSettingsModel> feesRegistrationReports = parentPaymentTermService
				.getStudentFeesRegistrationReportModified(null, academyLocationidList, intakeYear, programCategoryIdsList,
				programGroup, programId, batchId, studentIdName, registrationStatus);

		int totalCount = feesRegistrationReports.size();
		GridData<WSParentPaymentSettingsModel> gridData = new GridData<>();
		// page is narrowed to int before paging, and the raw list size is passed as the total.
		gridData = gridData.customPagination(page.intValue(), totalCount, feesRegistrationReports, limit);
		List<WSParentPaymentSettingsModel> gridDataModels = gridData.getRows();

		for (WSParentPaymentSettingsModel model : gridDataModels) {
			// Each returned row is stamped with the requested intake year.
			model.setintakeYearId(intakeYear);
			if ("Completed".equalsIgnoreCase(model.getRegistrationStatus())) {
				// One service call is made per Completed row, and its Integer result is converted
				// to Long through its string form.
				Integer serviceTypeRules = parentPaymentTermService.findServiceTypeRules(model.getNextPBSId(),
				                                                                         model.getStudentId());
				model.setServicesSelected(Long.parseLong(serviceTypeRules.toString()));
			}
		}

		return gridData;
	}


	/**
	 * Lists registrations that can be reset, paged the same way as the modified report.
	 */
	@GET
	@Path("/getStudentFeesRegistrationResetDetails")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSParentPaymentSettingsModel> getStudentFeesRegistrationResetDetails(@QueryParam("page") Long page,
			@QueryParam("limit") int limit, @QueryParam("sort") String sort,
			@QueryParam("multiselectAcademyIds") String multiselectAcademyIds,
			@QueryParam("intakeYear") Long intakeYear,
			@QueryParam("programId") Long programId,
			@QueryParam("batchId") Long batchId,
			@QueryParam("studentIdName") Long studentIdName) {

		List<Long> academyLocationidList = new ArrayList<Long>();

		if (multiselectAcademyIds != null) {
			academyLocationidList = Arrays.asList(DAOUtil.toLongArray(multiselectAcademyIds));
		}
		List<WSParentPaymentSettingsModel> feesRegistrationReports = parentPaymentTermService
				.getStudentFeesRegistrationDetailsForReset(null, academyLocationidList, intakeYear, programId,
				                                           batchId, studentIdName);

		int totalCount = feesRegistrationReports.size();
		GridData<WSParentPaymentSettingsModel> gridData = new GridData<>();
		gridData = gridData.customPagination(page.intValue(), totalCount, feesRegistrationReports, limit);
		List<WSParentPaymentSettingsModel> gridDataModels = gridData.getRows();
		
		for (WSParentPaymentSettingsModel model : gridDataModels) {
			// Matching is case-insensitive, and the value is rewritten to exactly "Transferring".
			// A missing transferred location becomes an empty string, and a present one is written
			// back as it is.
			if(model.getReturningToSchool().equalsIgnoreCase("Transferring")) {
				model.setReturningToSchool("Transferring");
				if(model.getTransfferdAcademyLocation() != null) {
					model.setTransfferdAcademyLocation(model.getTransfferdAcademyLocation());
				} else {
					model.setTransfferdAcademyLocation("");
				}
				
			}
		}

		return gridData;
	}

	/**
	 * Resets a student's fee registration. The id parameter is a student id; every matching
	 * payment term row is deleted, and one reset event goes out per distinct user id. Returns 1
	 * even when nothing matched.
	 */
	@DELETE
	@Path("/delete")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long delete(@QueryParam("id") Long studentId) {

		List<Long> ids = new ArrayList<>();
		// A set, so a parent linked to several rows gets only one event.
		Set<Long> parentIds = new HashSet<>();
		List<Map> MapIds = parentPaymentTermService.findParentPaymentTermByStudentId(studentId);
		for (Map map : MapIds) {
			ids.add((Long) map.get("id"));
			parentIds.add((Long) map.get("userId"));
		}
		// Every delete runs before any event is raised.
		for (Long id : ids) {
			parentPaymentTermService.delete(id);
		}
		for (Long parentId : parentIds) {
			Object[] contextData = { parentId };
			userTriggeredEventProcessorService.processEvent("STUDENT_FEE_REGISTRATION_RESET_EVENT",
					contextData);
		}

		return 1L;
	}
	
	@GET
	@Path("/fetchRegistrationDetailsForMobileApp")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<ParentPaymentSettingsModel> fetchRegistrationDetailsForMobileApp(@QueryParam("studentId") Long studentId) {
		// Delegates to the service and is limited to callers with the COREERP authority.
		return parentPaymentTermService.fetchRegistrationDetailsForMobileApp(studentId);
	}
}
