package in.oblaro.academia.server.rs;

import com.wordnik.swagger.annotations.Api;
import com.wordnik.swagger.annotations.ApiOperation;
import com.wordnik.swagger.annotations.ApiParam;

import in.oblaro.academia.common.enumeration.DateFormat;
import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.enumeration.FinanceHoldStatus;
import in.oblaro.academia.common.enumeration.FinanceHoldType;
import in.oblaro.academia.common.enumeration.TimeFormat;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.model.ProgramBatchPeriodModel;
import in.oblaro.academia.common.model.WSProgramBatchPeriodModel;
import in.oblaro.academia.common.wsentity.WSCalendarModel;
import in.oblaro.academia.common.wsentity.WSCommitteeAcademyLocation;
import in.oblaro.academia.common.wsentity.WSCourseRegistrationDetail;
import in.oblaro.academia.common.wsentity.WSExchangeSemesterModel;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSNameValueForCampus;
import in.oblaro.academia.common.wsentity.WSNameValueModel;
import in.oblaro.academia.common.wsentity.WSPeriodRegistrationDetail;
import in.oblaro.academia.common.wsentity.WSProgBatchPeriodPromotionCriteriaDetails;
import in.oblaro.academia.common.wsentity.WSProgramBatchCampusDetails;
import in.oblaro.academia.common.wsentity.WSProgramBatchPeriodConfiguration;
import in.oblaro.academia.common.wsentity.WSProgramBatchPeriodConfigurationList;
import in.oblaro.academia.common.wsentity.WSProgramBatchPeriodStatusDetails;
import in.oblaro.academia.common.wsentity.WSPromotionCriteriaRules;
import in.oblaro.academia.common.wsentity.WSPromotionCriteriaRulesCourses;
import in.oblaro.academia.common.wsentity.WSPromotionCriteriaRulesDetails;
import in.oblaro.academia.server.dao.ProgramBatchPeriodConfigurationDAO;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.AcademyLocationCampus;
import in.oblaro.academia.server.entity.Batch;
import in.oblaro.academia.server.entity.ComputerUserArea;
import in.oblaro.academia.server.entity.Course;
import in.oblaro.academia.server.entity.DropDown;
import in.oblaro.academia.server.entity.PlacementType;
import in.oblaro.academia.server.entity.ProgBatchPeriodPromotionCriteriaDetails;
import in.oblaro.academia.server.entity.ProgramBatchCampusDetails;
import in.oblaro.academia.server.entity.ProgramBatchPeriodConfiguration;
import in.oblaro.academia.server.entity.ProgramBatchPeriodStatusDetails;
import in.oblaro.academia.server.entity.ProgramBatchStudent;
import in.oblaro.academia.server.entity.ProgramPeriodSequence;
import in.oblaro.academia.server.entity.ProgressionStatus;
import in.oblaro.academia.server.entity.PromotionCriteriaRules;
import in.oblaro.academia.server.entity.PromotionCriteriaRulesCourses;
import in.oblaro.academia.server.entity.PromotionCriteriaRulesDetails;
import in.oblaro.academia.server.entity.RegistrationTermSetupDetail;
import in.oblaro.academia.server.entity.Resource;
import in.oblaro.academia.server.entity.StudentCourseEnrollment;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.AcademicTermPeriodModel;
import in.oblaro.academia.server.model.FeePlanMappingModel;
import in.oblaro.academia.server.model.FuturePeriodModel;
import in.oblaro.academia.server.model.IdValueModel;
import in.oblaro.academia.server.model.IdValueOtherLangModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.PeriodIntegrationModel;
import in.oblaro.academia.server.model.ProgBatchPeriodConfigCourseCreditModel;
import in.oblaro.academia.server.model.ProgramBatchPeriodConfigurationListModel;
import in.oblaro.academia.server.model.ServiceRequestTypeModel;
import in.oblaro.academia.server.model.StudentPeriodDateModel;
import in.oblaro.academia.server.service.AcademicTermService;
import in.oblaro.academia.server.service.AdmissionService;
import in.oblaro.academia.server.service.BatchService;
import in.oblaro.academia.server.service.DropDownService;
import in.oblaro.academia.server.service.KYSDataService;
import in.oblaro.academia.server.service.ManageHoldCategoryMappingService;
import in.oblaro.academia.server.service.OrganizationService;
import in.oblaro.academia.server.service.PeriodPromotionCriteriaCoursesService;
import in.oblaro.academia.server.service.ProgramBatchPeriodConfigurationService;
import in.oblaro.academia.server.service.ProgramBatchStudentService;
import in.oblaro.academia.server.service.RequestTypeProgramPeriodMappingService;
import in.oblaro.academia.server.service.SectionService;
import in.oblaro.academia.server.service.StudentFinanceHoldService;
import in.oblaro.academia.server.servicerequest.entity.StudentJourney;
import in.oblaro.academia.server.servicerequest.service.StudentJourneyService;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.DateParam;
import in.oblaro.academia.server.util.DateUtil;
import in.oblaro.academia.server.util.MappingUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.FormParam;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.time.DateUtils;
import org.apache.commons.lang3.StringUtils;
import org.dozer.DozerBeanMapper;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

/**
 * A Spring component, so one instance serves every request; apart from the logger and the string
 * constants, all its fields are injected services and it holds no per-request state.
 */
@Component
@Path("/programBatchPeriodConfiguration")
@Api
public class ProgramBatchPeriodConfigurationResource {
	private static final Logger log = LoggerFactory.getLogger(ProgramBatchPeriodConfigurationResource.class);

	@Autowired
	private SectionService sectionService;

	@Autowired
	private ProgramBatchPeriodConfigurationService programBatchPeriodConfigurationService;

	@Autowired
	private KYSDataService kysDataService;
	
	@Autowired
	private ProgramBatchPeriodConfigurationDAO configurationDAO;

	@Autowired
	private DozerBeanMapper mapper;

	@Autowired
	private BatchService batchService;

	@Autowired
	private ProgramBatchStudentService programBatchStudentService;
	
	@Autowired
	private ManageHoldCategoryMappingService manageHoldCategoryMappingService;
	
	@Autowired
	private AcademiaHelper academiaHelper;
	
	@Autowired
	private AdmissionService admissionService;
	
	@Autowired
	private PeriodPromotionCriteriaCoursesService periodPromotionCriteriaCoursesService ;

	/**
	 * Default day-month-year pattern, used whenever updateOrganizationFormat returns no dateFormat
	 * entry.
	 */
	private static final String DD_MM_YYYY = "dd-MM-yyyy";
	/**
	 * Default 12-hour clock pattern for the student course selection times in findById; the
	 * organization's TF formatter replaces it when one is configured.
	 */
	private static final String H_MM_A = "h:mm a";
	/**
	 * These keys must match the literals that updateOrganizationFormat puts into its map, or every
	 * lookup returns null and the defaults above stay in force.
	 */
	private static final String DATE_FORMAT = "dateFormat";
	private static final String TIME_FORMAT = "timeFormat";

	@Autowired
	OrganizationService organizationService;

	@Autowired
	StudentJourneyService studentJourneyService;
	
	@Autowired
	StudentFinanceHoldService studentFinanceHoldService;
	
	@Autowired
	private DropDownService dropDownService;
	
	@Autowired
	private AcademicTermService academicTermService;
	
	@Autowired
	private RequestTypeProgramPeriodMappingService requestTypeProgramPeriodMappingService;

	/**
	 * Find All Program Batch Period Configuration By BatchId
	 */
	@GET
	@Path("/findByCriteria")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSProgramBatchPeriodConfiguration> findByCriteria(@QueryParam("page") Long page,
			@QueryParam("limit") int limit, @QueryParam("sort") String sort, @QueryParam("batchId") Long batchId) {
		// Holds the comma-joined campus names of the row being built; it is reset to empty after
		// each row so names never carry over to the next period.
		String Campuses = "";
		DataListCriteria dataListCriteria = null;
		// Sorting and paging criteria are built only when a sort is given; without one the service
		// receives null criteria, and page and limit are used only for the GridData wrapper at the
		// end.
		if (sort != null) {
			dataListCriteria = new DataListCriteria();
			dataListCriteria.setSorters(sort);
			dataListCriteria.setPageNo(page);
			dataListCriteria.setRecordPerPage(new Long(limit));
		}

		List<ProgramBatchPeriodConfiguration> programBatchPeriodConfigurations = programBatchPeriodConfigurationService
				.findByCriteria(batchId, dataListCriteria);
		List<WSProgramBatchPeriodConfiguration> wsProgramBatchPeriodConfiguration = new ArrayList<WSProgramBatchPeriodConfiguration>(
				programBatchPeriodConfigurations.size());
		// The total comes from a separate count over the whole batch, not from the size of the
		// fetched list, so the grid can show the full page count while the list holds one page.
		Long totalCount = programBatchPeriodConfigurationService.findAllCount(batchId);
		for (ProgramBatchPeriodConfiguration programBatchPeriodConfiguration : programBatchPeriodConfigurations) {
			WSProgramBatchPeriodConfiguration model = mapper.map(programBatchPeriodConfiguration,
					WSProgramBatchPeriodConfiguration.class);
			// When a registration term setup is linked, its name and id are added to the response
			// and the enrollment last date is blanked in the response only; the stored entity is
			// not changed.
			if (programBatchPeriodConfiguration.getRegistrationTermSetupDetail()!=null) {
				model.setRegistrationSetupName(programBatchPeriodConfiguration.getRegistrationTermSetupDetail().getRegistrationSetupName());
				model.setRegistrationTermSetupDetailId(programBatchPeriodConfiguration.getRegistrationTermSetupDetail().getId());
				model.setEnrollmentLastDate(null);
			}
			// The offered-at academy location and the computer user area are copied as id, name or
			// value only when they are linked, so unlinked periods leave these response fields
			// empty.
			if(programBatchPeriodConfiguration.getOfferedAtAL()!=null) {
				model.setOfferedAtALId(programBatchPeriodConfiguration.getOfferedAtAL().getId());;
				model.setOfferedAtALName(programBatchPeriodConfiguration.getOfferedAtAL().getAcademyLocationName());
			}
			if(programBatchPeriodConfiguration.getComputerUserArea()!=null) {
				model.setComputerUserAreaValue(programBatchPeriodConfiguration.getComputerUserArea().getItemValue());
			}
			List<ProgramBatchCampusDetails> programBatchCampusList = programBatchPeriodConfigurationService
					.getProgramBatchPeriodConfigAcademyCampus(programBatchPeriodConfiguration.getId());
			// Campus names are appended each with a trailing comma, and links whose campus is null
			// are skipped; e.g. campuses North and South give "North,South," before the trim
			// below.
			for (ProgramBatchCampusDetails programBatchCampusDetails : programBatchCampusList) {
				if(programBatchCampusDetails.getAcademyLocationCampus().getCampus()!=null) {
				Campuses = Campuses
						+ programBatchCampusDetails.getAcademyLocationCampus().getCampus().getValue()
						+",";
				}
			}
			// Drops the final comma; the emptiness check stops substring from being called with a
			// negative end on a period that has no named campuses.
			if(!Campuses.isEmpty()) {
			Campuses = Campuses.substring(0, Campuses.length() - 1);
			}
			model.setCampus(Campuses);
			Campuses = "";
			// The organization's date formatter, when present, replaces the dd-MM-yyyy default;
			// updateOrganizationFormat runs once per row, so each row gets freshly built
			// formatters.
			SimpleDateFormat dateformatter = new SimpleDateFormat(DD_MM_YYYY);
			HashMap<String, SimpleDateFormat> map = updateOrganizationFormat();
			if (map.get(DATE_FORMAT) != null) {
				dateformatter = map.get(DATE_FORMAT);
			}
			// Both period dates must be set on every listed period, because
			// SimpleDateFormat.format needs a non-null date.
			model.setProgramPeriodStartDate(dateformatter.format(model.getProgramPeriodStart()));
			model.setProgramPeriodEndDate(dateformatter.format(model.getProgramPeriodEnd()));
			wsProgramBatchPeriodConfiguration.add(model);

		}
		// GridData receives the requested page and limit with the batch-wide total, so the client
		// pages through the same batch on its next call.
		GridData<WSProgramBatchPeriodConfiguration> gridData = new GridData(page, totalCount,
				wsProgramBatchPeriodConfiguration, limit);

		return gridData;

	}

	/**
	 * Create Program Batch Period Configuration
	 */
	@POST
	@Path("/create")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Object create(WSProgramBatchPeriodConfiguration wsProgramBatchPeriodConfiguration) {
		// Loads every period of the batch without paging and throws a validation exception if any
		// of them already uses the requested period sequence number, before anything is mapped or
		// saved.
		List<ProgramBatchPeriodConfiguration> findByCriteria = programBatchPeriodConfigurationService
				.findByCriteria(wsProgramBatchPeriodConfiguration.getBatchId(), null);
		if (findByCriteria.stream().anyMatch(
				period -> period.getProgramPeriodSeq() == wsProgramBatchPeriodConfiguration.getProgramPeriodSeq())) {
			throw new AcademiaApplicationException("Duplicate Period Sequence",
					ErrorCodeEnum.VALIDATION_EXCEPTION);
		}
		// MappingUtil copies the request onto a new entity; the references that the request holds
		// only as separate ids are attached further down.
		ProgramBatchPeriodConfiguration programBatchPeriodConfiguration = MappingUtil
				.includeCustomData(mapper, wsProgramBatchPeriodConfiguration, ProgramBatchPeriodConfiguration.class);
		boolean flag = false;
		flag = checkUniqueness(0l, wsProgramBatchPeriodConfiguration.getBatchId(), "programPeriodName",
				wsProgramBatchPeriodConfiguration.getProgramPeriodName());
		// The promotion criteria arrive as a tree of criteria details, rules, rule details and
		// rule courses; each level is pointed back at its owner here, so every child refers to its
		// parent when the period is saved with them.
		if(programBatchPeriodConfiguration.getProgBatchPeriodPromotionCriteriaDetails() != null && !programBatchPeriodConfiguration.getProgBatchPeriodPromotionCriteriaDetails().isEmpty()) {
			programBatchPeriodConfiguration.getProgBatchPeriodPromotionCriteriaDetails().forEach(progBatchPeriodPromotionCriteriaDetails -> {
				progBatchPeriodPromotionCriteriaDetails.setPeriod(programBatchPeriodConfiguration);
				// Null course, credit and combined course-and-credit flags on a criteria detail
				// are stored as false.
				progBatchPeriodPromotionCriteriaDetails.setIsCourseAndCredits(progBatchPeriodPromotionCriteriaDetails.getIsCourseAndCredits()!=null?progBatchPeriodPromotionCriteriaDetails.getIsCourseAndCredits():false);
				progBatchPeriodPromotionCriteriaDetails.setIsCourses(progBatchPeriodPromotionCriteriaDetails.getIsCourses()!=null?progBatchPeriodPromotionCriteriaDetails.getIsCourses():false);
				progBatchPeriodPromotionCriteriaDetails.setIsCredits(progBatchPeriodPromotionCriteriaDetails.getIsCredits()!=null?progBatchPeriodPromotionCriteriaDetails.getIsCredits():false);
				if(progBatchPeriodPromotionCriteriaDetails.getPromotionCriteriaRules() != null && !progBatchPeriodPromotionCriteriaDetails.getPromotionCriteriaRules().isEmpty()) {
					progBatchPeriodPromotionCriteriaDetails.getPromotionCriteriaRules().forEach(promotionCriteriaRules -> {
						// A progression status sent without an id is removed, so the rule is
						// stored with no status rather than with an empty reference.
						if(promotionCriteriaRules.getProgressionStatus() != null && promotionCriteriaRules.getProgressionStatus().getId() == null) {
							promotionCriteriaRules.setProgressionStatus(null);
						}
						promotionCriteriaRules.setProgBatchPeriodPromotionCriteriaDetails(progBatchPeriodPromotionCriteriaDetails);
							if (promotionCriteriaRules.getPromotionCriteriaRulesDetails() != null
									&& !promotionCriteriaRules.getPromotionCriteriaRulesDetails().isEmpty()) {

								promotionCriteriaRules.getPromotionCriteriaRulesDetails()
										.forEach(promotionCriteriaRulesDetails -> {
											promotionCriteriaRulesDetails.setPromotionCriteriaRules(promotionCriteriaRules);
										});
							}
							if (promotionCriteriaRules.getPromotionCriteriaRulesCourses() != null
									&& !promotionCriteriaRules.getPromotionCriteriaRulesCourses().isEmpty()) {

								promotionCriteriaRules.getPromotionCriteriaRulesCourses()
										.forEach(promotionCriteriaRulesCourses -> {
											promotionCriteriaRulesCourses.setPromotionCriteriaRules(promotionCriteriaRules);
										});
							}
					});
				}
			});
		}
		// The succeeding period, placement type, equivalent period and registration setup are each
		// attached as a new object with only its id filled in, and only when the request carries
		// that id.
		if (wsProgramBatchPeriodConfiguration.getSucceedingPeriodId() != null) {
			ProgramBatchPeriodConfiguration succeedingPeriod = new ProgramBatchPeriodConfiguration();
			succeedingPeriod.setId(wsProgramBatchPeriodConfiguration.getSucceedingPeriodId());
			programBatchPeriodConfiguration.setSucceedingPeriod(succeedingPeriod);
		}

		if (wsProgramBatchPeriodConfiguration.getPlacementTypeId() != null) {
			PlacementType placementType = new PlacementType();
			placementType.setId(wsProgramBatchPeriodConfiguration.getPlacementTypeId());
			programBatchPeriodConfiguration.setPlacementType(placementType);
		}

		if (wsProgramBatchPeriodConfiguration.getEquivalentPeriodId() != null) {
			ProgramBatchPeriodConfiguration equivPeriod = new ProgramBatchPeriodConfiguration();
			equivPeriod.setId(wsProgramBatchPeriodConfiguration.getEquivalentPeriodId());
			programBatchPeriodConfiguration.setEquivalentPeriod(equivPeriod);
		}
		
		if(wsProgramBatchPeriodConfiguration.getRegistrationTermSetupDetailId()!=null) {
			RegistrationTermSetupDetail registrationTermSetupDetail= new RegistrationTermSetupDetail();
			registrationTermSetupDetail.setId(wsProgramBatchPeriodConfiguration.getRegistrationTermSetupDetailId());
			programBatchPeriodConfiguration.setRegistrationTermSetupDetail(registrationTermSetupDetail);
		}
		// Both period dates are required; without them none of the checks below run, nothing is
		// saved, and an error code is returned in place of an id.
		if ((wsProgramBatchPeriodConfiguration.getProgramPeriodStart() != null)
				&& (wsProgramBatchPeriodConfiguration.getProgramPeriodEnd() != null)) {
			Batch currentBatch = batchService.findById(wsProgramBatchPeriodConfiguration.getBatchId());
			// The combined test is true as soon as the start or the end falls before the batch
			// start date or after the batch till date, so the whole period must lie inside the
			// batch range; e.g. for a batch running from day 1 to day 300, a period from day 290
			// to day 310 is rejected.
			if (((wsProgramBatchPeriodConfiguration.getProgramPeriodStart().before(currentBatch.getStartDate()))
					&& (wsProgramBatchPeriodConfiguration.getProgramPeriodEnd().before(currentBatch.getStartDate())))
					|| ((wsProgramBatchPeriodConfiguration.getProgramPeriodStart().after(currentBatch.getTillDate()))
							&& (wsProgramBatchPeriodConfiguration.getProgramPeriodEnd()
									.after(currentBatch.getTillDate())))
					|| ((wsProgramBatchPeriodConfiguration.getProgramPeriodStart().before(currentBatch.getStartDate()))
							&& (wsProgramBatchPeriodConfiguration.getProgramPeriodEnd()
									.after(currentBatch.getTillDate())))
					|| (wsProgramBatchPeriodConfiguration.getProgramPeriodEnd().before(currentBatch.getStartDate()))
							&& (wsProgramBatchPeriodConfiguration.getProgramPeriodStart()
									.after(currentBatch.getTillDate()))
					|| (wsProgramBatchPeriodConfiguration.getProgramPeriodStart().before(currentBatch.getStartDate()))
					|| (wsProgramBatchPeriodConfiguration.getProgramPeriodEnd().after(currentBatch.getTillDate()))
					|| (wsProgramBatchPeriodConfiguration.getProgramPeriodStart()
									.after(currentBatch.getTillDate()))
					|| (wsProgramBatchPeriodConfiguration.getProgramPeriodEnd().before(currentBatch.getStartDate()))) {
				return "PERIOD_START_DATE_AND_PERIOD_END_DATE_SHOULD_BE_IN_BETWEEN_THE_RANGE_OF_BATCH_START_DATE_AND_BATCH_END_DATE";
			} else if (wsProgramBatchPeriodConfiguration.getProgramPeriodEnd()
					.before(wsProgramBatchPeriodConfiguration.getProgramPeriodStart())) {
				return "PERIOD_START_DATE_SHOULD_BE_LESS_THAN_PERIOD_END_DATE";
			}
			// The last-period rules below run only when the new period is flagged as the last
			// period of the program.
			if (wsProgramBatchPeriodConfiguration.getIsLastPeriodOfProgram()
					&& wsProgramBatchPeriodConfiguration.getIsLastPeriodOfProgram()) {

				Batch currentBatch1 = batchService.findById(wsProgramBatchPeriodConfiguration.getBatchId());
				// When the batch forbids several last periods, any existing last period in the
				// batch blocks the new one; if the batch's setting is null, this check is skipped.
				if (currentBatch1.getAllowMultipleLastPeriods() != null && !currentBatch1.getAllowMultipleLastPeriods()) {
					ProgramBatchPeriodConfiguration lastPeriodOfBatch = programBatchPeriodConfigurationService
							.findLastPeriodOfBatch(wsProgramBatchPeriodConfiguration.getBatchId());
					if (lastPeriodOfBatch != null) {
						return "LAST_PERIOD_ALREADY_EXISTS_IN_BATCH";
					}
				}
				// Sums the minimum and maximum credits of the periods already in the batch to work
				// out how many credits the last period may still take.
				List<ProgramBatchPeriodConfiguration> listOfPreviousPeriods = programBatchPeriodConfigurationService
						.findAllPeriodBybatchId(wsProgramBatchPeriodConfiguration.getBatchId(), null, null, null, null,
								null, null, null, false);
				float minCreditSum = 0.0f;
				float maxCreditsum = 0.0f;
				for (ProgramBatchPeriodConfiguration pbpc : listOfPreviousPeriods) {
					minCreditSum = minCreditSum + pbpc.getMinCredits();
					maxCreditsum = maxCreditsum + pbpc.getMaxCredit();
				}
				// The credit limits apply only to batches with advance configuration. Example:
				// batch min 120 and max 140, existing min sum 100 and max sum 110; the new last
				// period's min credits must lie between 20 and 40, and its max credit may not
				// exceed 30, or the matching error code is returned.
				if (currentBatch1 != null && currentBatch1.getIsAdvanceConfig()) {
					if (wsProgramBatchPeriodConfiguration.getMinCredits() < ((currentBatch1.getMinProgramCredits() - minCreditSum)))
						return "LAST_PERIOD_MIN_CREDITS_CANNOT_BE_LOWER_THAN_MIN_BATCH_CREDITS";

					if (wsProgramBatchPeriodConfiguration.getMinCredits() > ((currentBatch1.getMaxProgramCredits() - minCreditSum)))
						return "LAST_PERIOD_MIN_CREDITS_CANNOT_EXCEED_MAX_BATCH_CREDITS";

					if (wsProgramBatchPeriodConfiguration.getMaxCredit() > ((currentBatch1.getMaxProgramCredits() - maxCreditsum)))
						return "LAST_PERIOD_MAX_CREDITS_CANNOT_EXCEED_MAX_BATCH_CREDITS";
				}

			}
			// Each status in the request becomes a new status detail holding a DropDown with the
			// sent id and value, linked back to this period; the set is attached only when the
			// request has a list.
			Set<ProgramBatchPeriodStatusDetails> programBatchPeriodStatusDetailsSet = new HashSet<ProgramBatchPeriodStatusDetails>();
			if (wsProgramBatchPeriodConfiguration.getProgramBatchPeriodStatusDetails() != null) {
				Iterator<WSProgramBatchPeriodStatusDetails> pbIterator = wsProgramBatchPeriodConfiguration
						.getProgramBatchPeriodStatusDetails().iterator();
				while (pbIterator.hasNext()) {
					WSProgramBatchPeriodStatusDetails ws = pbIterator.next();
					ProgramBatchPeriodStatusDetails programBatchPeriodStatusDetails = new ProgramBatchPeriodStatusDetails();
					WSNameValue wsprogPeriodStatus = ws.getPeriodStatus();
					DropDown progPeriodStatus = new DropDown();
					progPeriodStatus.setId(wsprogPeriodStatus.getId());
					progPeriodStatus.setValue(wsprogPeriodStatus.getValue());
					programBatchPeriodStatusDetails.setPeriodStatus(progPeriodStatus);
					programBatchPeriodStatusDetails.setProgramPeriodConfig(programBatchPeriodConfiguration);
					programBatchPeriodStatusDetailsSet.add(programBatchPeriodStatusDetails);
				}
				programBatchPeriodConfiguration.setProgramBatchPeriodStatusDetails(programBatchPeriodStatusDetailsSet);
			}
			// Each campus is fetched by id through the service, so the saved link holds the full
			// campus record and not just an id.
			Set<ProgramBatchCampusDetails> programBatchCampusDetailsSet = new HashSet<ProgramBatchCampusDetails>();
			if (wsProgramBatchPeriodConfiguration.getProgramBatchCampusDetails() != null) {
				Iterator<WSProgramBatchCampusDetails> pbIterator = wsProgramBatchPeriodConfiguration
						.getProgramBatchCampusDetails().iterator();
				while (pbIterator.hasNext()) {
					WSProgramBatchCampusDetails ws = pbIterator.next();
					ProgramBatchCampusDetails programBatchCampusDetails = new ProgramBatchCampusDetails();
					WSNameValue wsAcademyCampus = ws.getAcademyLocationCampus();
					AcademyLocationCampus academyLocationCampus = programBatchPeriodConfigurationService
							.findALCampus(wsAcademyCampus.getId());
					programBatchCampusDetails.setAcademyLocationCampus(academyLocationCampus);
					programBatchCampusDetails.setProgramPeriodConfig(programBatchPeriodConfiguration);
					programBatchCampusDetailsSet.add(programBatchCampusDetails);
				}

				programBatchPeriodConfiguration.setProgramBatchCampusDetails(programBatchCampusDetailsSet);
			}
			// Counts the periods of the batch that are already marked as the current period.
			Long countperiodId = programBatchPeriodConfigurationService.findAllPeriodBybatchId(wsProgramBatchPeriodConfiguration.getBatchId(), null, null, null, null, null, null, null, false)
					.stream().filter(period -> period.getIsCurrentPeriodOfProgram())
					.map(period -> period.getId())
					.count();
			// The new period becomes current only when its sequence is 1 and no other period of
			// the batch is current; e.g. adding sequence 1 to an empty batch makes it current,
			// while adding sequence 2 always leaves it not current.
			if (programBatchPeriodConfiguration.getProgramPeriodSeq().equals(1) && countperiodId==0L) {
				programBatchPeriodConfiguration.setIsCurrentPeriodOfProgram(true);
			}
			else {
				programBatchPeriodConfiguration.setIsCurrentPeriodOfProgram(false);
			}
			// A missing enrollment last date defaults to the moment of creation, and a missing
			// minimum SGPA for promotion defaults to 0.
			if(programBatchPeriodConfiguration.getEnrollmentLastDate()==null) {
				programBatchPeriodConfiguration.setEnrollmentLastDate(new Date());
			}
			if(programBatchPeriodConfiguration.getMinimumSGPAForPromotion()==null) {
				programBatchPeriodConfiguration.setMinimumSGPAForPromotion(0.0f);	
			}
			if (wsProgramBatchPeriodConfiguration != null) {
				WSNameValue homeRoom = wsProgramBatchPeriodConfiguration.getHomeRoom();
				// The home room is attached as the class room only when its id is positive; null
				// or zero leaves the period without one.
				if (homeRoom != null && homeRoom.getId() != null && homeRoom.getId() > 0L) {
					Resource classRoom = new Resource();
					classRoom.setId(homeRoom.getId());
					programBatchPeriodConfiguration.setClassRoom(classRoom);
				}
			}
			// Adds a sequence record named after the period's sequence number, e.g. "3", and links
			// it both ways before the save so it is stored with the period.
			ProgramPeriodSequence programPeriodSequence = new ProgramPeriodSequence();
			programPeriodSequence.setSequenceName(String.valueOf(programBatchPeriodConfiguration.getProgramPeriodSeq()));
			programBatchPeriodConfiguration.getProgramPeriodSequences().add(programPeriodSequence);
			programPeriodSequence.setProgramBatchPeriodConfiguration(programBatchPeriodConfiguration);
			// The default section is created only after the service has returned a saved id, and
			// only when a non-zero home room was sent.
			Long savedPeriodId = programBatchPeriodConfigurationService.create(programBatchPeriodConfiguration);
			if(savedPeriodId!=null) {
				if (wsProgramBatchPeriodConfiguration.getHomeRoom() != null
					&& wsProgramBatchPeriodConfiguration.getHomeRoom().getId()!= null && !wsProgramBatchPeriodConfiguration.getHomeRoom().getId().equals(0l))
				createDefaultSectionForPeriod(programBatchPeriodConfiguration, savedPeriodId);
			}
			// On success the saved Long id is returned; every validation failure above returns a
			// string code instead, so callers must tell the two apart by type.
			return savedPeriodId;
		} else

			return "PERIOD_START_DATE_AND_PERIOD_END_DATE_SHOULD_NOT_BE_NULL";

	}

	/**
	 * Hands section creation to the service with the period and its id; create calls it after
	 * saving, and update calls it before the period's own save.
	 */
	private void createDefaultSectionForPeriod(ProgramBatchPeriodConfiguration programBatchPeriodConfiguration,
			Long savedPeriodId) {
		programBatchPeriodConfigurationService.createDefaultSectionForPeriod(programBatchPeriodConfiguration,
				savedPeriodId);

	}

	/**
	 * Find Program Batch Period Configuration By Id
	 */
	@GET
	@Path("/findById")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public WSProgramBatchPeriodConfiguration findById(@QueryParam("id") Long id) {
		// Loads the stored period; everything below copies it and its child records into the web
		// model.
		ProgramBatchPeriodConfiguration programBatchPeriodConfiguration = programBatchPeriodConfigurationService
				.findById(id);
		Date enrollmentStart=programBatchPeriodConfiguration.getEnrollmentLastDate();
		Calendar cal = Calendar.getInstance();
		if(programBatchPeriodConfiguration.getEnrollmentLastDate()!=null) {
			cal.setTime(programBatchPeriodConfiguration.getEnrollmentLastDate());
			cal.set(Calendar.HOUR_OF_DAY, 23);
			cal.set(Calendar.MINUTE, 59);
			programBatchPeriodConfiguration.setEnrollmentLastDate(enrollmentStart);
		}
		// Maps the scalar fields, then copies the placement type, equivalent period, succeeding
		// period and registration setup as plain ids, each only when linked.
		WSProgramBatchPeriodConfiguration wsProgramBatchPeriodConfiguration = MappingUtil
				.includeCustomData(mapper, programBatchPeriodConfiguration, WSProgramBatchPeriodConfiguration.class);
		if (programBatchPeriodConfiguration.getPlacementType() != null) {
			wsProgramBatchPeriodConfiguration.setPlacementTypeId(programBatchPeriodConfiguration.getPlacementType().getId());
		}
		if (programBatchPeriodConfiguration.getEquivalentPeriod() != null) {
			wsProgramBatchPeriodConfiguration.setEquivalentPeriodId(programBatchPeriodConfiguration.getEquivalentPeriod().getId());
		}
		if (programBatchPeriodConfiguration.getSucceedingPeriod() != null) {
			wsProgramBatchPeriodConfiguration.setSucceedingPeriodId(programBatchPeriodConfiguration.getSucceedingPeriod().getId());
		}

		if(programBatchPeriodConfiguration.getRegistrationTermSetupDetail() != null) {
			wsProgramBatchPeriodConfiguration.setRegistrationTermSetupDetailId(programBatchPeriodConfiguration.getRegistrationTermSetupDetail().getId());
		}
		// The home room's id and name come from a separate service lookup; the field stays unset
		// when no room is found.
		WSNameValue wsNameValue = programBatchPeriodConfigurationService.findRoomIdByPeriodId(id);
		if (wsNameValue != null) {
			wsProgramBatchPeriodConfiguration.setHomeRoom(wsNameValue);
		}
		
		
	// Rebuilds the promotion criteria tree for the response: each criteria detail holds its rules,
	// and each rule holds its period details and course entries as name/value pairs.
	List<ProgBatchPeriodPromotionCriteriaDetails> periodPromotionCriteriaDetailsList = programBatchPeriodConfigurationService.getProgBatchPeriodPromotionCriteriaDetails(id);
	List<WSProgBatchPeriodPromotionCriteriaDetails> wsProgBatchPeriodPromotionCriteriaDetails = new ArrayList<WSProgBatchPeriodPromotionCriteriaDetails>(
			periodPromotionCriteriaDetailsList.size());
	if(periodPromotionCriteriaDetailsList != null && !periodPromotionCriteriaDetailsList.isEmpty()) {
		for(ProgBatchPeriodPromotionCriteriaDetails progBatchPeriodPromotionCriteriaDetails :periodPromotionCriteriaDetailsList) {
			WSProgBatchPeriodPromotionCriteriaDetails wsProgBatchPeriodPromotionCriteriaDetailsModel = new WSProgBatchPeriodPromotionCriteriaDetails();
			Set<PromotionCriteriaRules> promotionCriteriaRulesSet = progBatchPeriodPromotionCriteriaDetails.getPromotionCriteriaRules();
			List<WSPromotionCriteriaRules> wsPromotionCriteriaRulesList = new ArrayList<WSPromotionCriteriaRules>();
				// Each rule is copied with its minimum credits, number of courses, total credits,
				// sequence and id, after its details and courses have been built.
				for(PromotionCriteriaRules promotionCriteriaRules:promotionCriteriaRulesSet) {
					WSPromotionCriteriaRules wsPromotionCriteriaRules = new WSPromotionCriteriaRules();
					List<WSPromotionCriteriaRulesDetails> WSPromotionCriteriaRulesDetailsList = new ArrayList<WSPromotionCriteriaRulesDetails>();
					List<WSPromotionCriteriaRulesCourses> WSPromotionCriteriaRulesCoursesList = new ArrayList<WSPromotionCriteriaRulesCourses>();
						if(promotionCriteriaRules.getPromotionCriteriaRulesDetails() != null && !promotionCriteriaRules.getPromotionCriteriaRulesDetails().isEmpty()) {
							for(PromotionCriteriaRulesDetails promotionCriteriaRulesDetails : promotionCriteriaRules.getPromotionCriteriaRulesDetails()) {
								WSPromotionCriteriaRulesDetails wsPromotionCriteriaRulesDetails = new WSPromotionCriteriaRulesDetails();
								// Periods inside rule details are sent with their print name as
								// the display value.
								WSNameValue wsperiod = new WSNameValue();
								ProgramBatchPeriodConfiguration period = promotionCriteriaRulesDetails.getPeriod();
									wsperiod.setId(period.getId());
									wsperiod.setValue(period.getPrintName());
								wsPromotionCriteriaRulesDetails.setPeriod(wsperiod);
								wsPromotionCriteriaRulesDetails.setId(promotionCriteriaRulesDetails.getId());
								WSPromotionCriteriaRulesDetailsList.add(wsPromotionCriteriaRulesDetails);
							}
						}
						if(promotionCriteriaRules.getPromotionCriteriaRulesCourses() != null && !promotionCriteriaRules.getPromotionCriteriaRulesCourses().isEmpty()) {
							for(PromotionCriteriaRulesCourses promotionCriteriaRulesCourses : promotionCriteriaRules.getPromotionCriteriaRulesCourses()) {
								WSPromotionCriteriaRulesCourses wsPromotionCriteriaRulesCourses = new WSPromotionCriteriaRulesCourses();
								WSNameValue wsperiod = new WSNameValue();
								ProgramBatchPeriodConfiguration period = promotionCriteriaRulesCourses.getPeriod();
									wsperiod.setId(period.getId());
									wsperiod.setValue(period.getPrintName());
								// Courses in a rule carry both their code and their printed name.
								WSNameValue wsCourse = new WSNameValue();
								Course course = promotionCriteriaRulesCourses.getCourse();
									wsCourse.setId(course.getId());
									wsCourse.setCode(course.getCourseCode());
									wsCourse.setValue(course.getNameToBePrinted());
								wsPromotionCriteriaRulesCourses.setCourse(wsCourse);
								wsPromotionCriteriaRulesCourses.setPeriod(wsperiod);
								wsPromotionCriteriaRulesCourses.setId(promotionCriteriaRulesCourses.getId());
								WSPromotionCriteriaRulesCoursesList.add(wsPromotionCriteriaRulesCourses);
							}
						}
					wsPromotionCriteriaRules.setPromotionCriteriaRulesCourses(WSPromotionCriteriaRulesCoursesList);
					wsPromotionCriteriaRules.setPromotionCriteriaRulesDetails(WSPromotionCriteriaRulesDetailsList);
					wsPromotionCriteriaRules.setMinimumCredits(promotionCriteriaRules.getMinimumCredits());
					wsPromotionCriteriaRules.setNumberOfCourses(promotionCriteriaRules.getNumberOfCourses());
					wsPromotionCriteriaRules.setTotalCredits(promotionCriteriaRules.getTotalCredits());
					wsPromotionCriteriaRules.setSequence(promotionCriteriaRules.getSequence());
					wsPromotionCriteriaRules.setId(promotionCriteriaRules.getId());
					// The progression status is attached only when the rule has one; otherwise the
					// rule's status field stays unset.
					WSNameValue wsprogressionStatus = new WSNameValue();
					ProgressionStatus progressionStatus = promotionCriteriaRules.getProgressionStatus();
						if(progressionStatus!=null) {
							wsprogressionStatus.setId(progressionStatus.getId());
							wsprogressionStatus.setCode(progressionStatus.getCode());
							wsprogressionStatus.setValue(progressionStatus.getValue());
							wsPromotionCriteriaRules.setProgressionStatus(wsprogressionStatus);
						}
					wsPromotionCriteriaRules.setId(promotionCriteriaRules.getId());
					wsPromotionCriteriaRulesList.add(wsPromotionCriteriaRules);
					}

				wsProgBatchPeriodPromotionCriteriaDetailsModel.setPromotionCriteriaRules(wsPromotionCriteriaRulesList);;
				wsProgBatchPeriodPromotionCriteriaDetailsModel.setId(progBatchPeriodPromotionCriteriaDetails.getId());
				wsProgBatchPeriodPromotionCriteriaDetailsModel.setSequence(progBatchPeriodPromotionCriteriaDetails.getSequence());
				wsProgBatchPeriodPromotionCriteriaDetailsModel.setIsCourseAndCredits(progBatchPeriodPromotionCriteriaDetails.getIsCourseAndCredits());
				wsProgBatchPeriodPromotionCriteriaDetailsModel.setIsCourses(progBatchPeriodPromotionCriteriaDetails.getIsCourses());
				wsProgBatchPeriodPromotionCriteriaDetailsModel.setIsCredits(progBatchPeriodPromotionCriteriaDetails.getIsCredits());
				wsProgBatchPeriodPromotionCriteriaDetails.add(wsProgBatchPeriodPromotionCriteriaDetailsModel);
		}
	}

wsProgramBatchPeriodConfiguration.setProgBatchPeriodPromotionCriteriaDetails(wsProgBatchPeriodPromotionCriteriaDetails);
						
	
		// Each status detail is returned with its own id, the status as a name/value pair, and the
		// id of the owning period.
		List<ProgramBatchPeriodStatusDetails> list = programBatchPeriodConfigurationService
				.getProgramBatchPeriodConfigPeriodStatus(id);
		Set<WSProgramBatchPeriodStatusDetails> wsProgramBatchPeriodStatusDetails = new HashSet<WSProgramBatchPeriodStatusDetails>(
				list.size());
		for (ProgramBatchPeriodStatusDetails programPeriodStatusListModel : list) {
			WSProgramBatchPeriodStatusDetails wsProgramPeriodStatusNew = new WSProgramBatchPeriodStatusDetails();
			wsProgramPeriodStatusNew.setId(programPeriodStatusListModel.getId());
			WSNameValue periodStatusNamevalue = new WSNameValue();
			periodStatusNamevalue.setId(programPeriodStatusListModel.getPeriodStatus().getId());
			periodStatusNamevalue.setValue(programPeriodStatusListModel.getPeriodStatus().getValue());
			wsProgramPeriodStatusNew.setPeriodStatus(periodStatusNamevalue);
			ProgramBatchPeriodConfiguration programbatcPeriodConfig = programPeriodStatusListModel
					.getProgramPeriodConfig();
			WSNameValue programbatcPeriodConfigNamevalue = new WSNameValue();
			programbatcPeriodConfigNamevalue.setId(programbatcPeriodConfig.getId());
			wsProgramPeriodStatusNew.setProgramPeriodConfig(programbatcPeriodConfigNamevalue);
			wsProgramBatchPeriodStatusDetails.add(wsProgramPeriodStatusNew);
		}
		wsProgramBatchPeriodConfiguration.setProgramBatchPeriodStatusDetails(wsProgramBatchPeriodStatusDetails);
		// Each campus detail is returned with the campus link's id and the campus value as its
		// display name.
		List<ProgramBatchCampusDetails> programBatchCampusList = programBatchPeriodConfigurationService
				.getProgramBatchPeriodConfigAcademyCampus(id);
		Set<WSProgramBatchCampusDetails> wsProgramBatchCampusDetails = new HashSet<WSProgramBatchCampusDetails>(
				programBatchCampusList.size());
		for (ProgramBatchCampusDetails programCampusListModel : programBatchCampusList) {
			WSProgramBatchCampusDetails wsProgramCampusNew = new WSProgramBatchCampusDetails();
			wsProgramCampusNew.setId(programCampusListModel.getId());
			WSNameValue campusNamevalue = new WSNameValue();
			campusNamevalue.setId(programCampusListModel.getAcademyLocationCampus().getId());
			campusNamevalue.setValue(programCampusListModel.getAcademyLocationCampus().getCampus().getValue());
			wsProgramCampusNew.setAcademyLocationCampus(campusNamevalue);
			ProgramBatchPeriodConfiguration programbatcPeriodConfig = programCampusListModel.getProgramPeriodConfig();
			WSNameValue programbatcPeriodConfigNamevalue = new WSNameValue();
			programbatcPeriodConfigNamevalue.setId(programbatcPeriodConfig.getId());
			wsProgramCampusNew.setProgramPeriodConfig(programbatcPeriodConfigNamevalue);
			wsProgramBatchCampusDetails.add(wsProgramCampusNew);
		}
		wsProgramBatchPeriodConfiguration.setProgramBatchCampusDetails(wsProgramBatchCampusDetails);
		// Defaults are dd-MM-yyyy and h:mm a; each is replaced by the organization's formatter
		// when one is configured.
		SimpleDateFormat dateformatter = new SimpleDateFormat(DD_MM_YYYY);
		SimpleDateFormat timeformatter=new SimpleDateFormat(H_MM_A);	
		HashMap<String,SimpleDateFormat > map=updateOrganizationFormat();
		if(map.get(DATE_FORMAT)!=null)
		{
			dateformatter=map.get(DATE_FORMAT);	
		}
		if(map.get(TIME_FORMAT)!=null)
		{
			timeformatter=map.get(TIME_FORMAT);	
		}
		// The period start and end are formatted without a null check, while the student
		// registration start and end times are formatted only when they are set.
		wsProgramBatchPeriodConfiguration.setProgramPeriodStartDate(dateformatter.format(wsProgramBatchPeriodConfiguration.getProgramPeriodStart()));
		wsProgramBatchPeriodConfiguration.setProgramPeriodEndDate(dateformatter.format(wsProgramBatchPeriodConfiguration.getProgramPeriodEnd()));

		if(wsProgramBatchPeriodConfiguration.getStudentCourseSelectionStartTime()!=null)
		{
			wsProgramBatchPeriodConfiguration.setStudentRegistrationStartTime(timeformatter.format(wsProgramBatchPeriodConfiguration.getStudentCourseSelectionStartTime()));
		}
		if(wsProgramBatchPeriodConfiguration.getStudentCourseSelectionEndTime()!=null)
		{
		wsProgramBatchPeriodConfiguration.setStudentRegistrationEndTime(timeformatter.format(wsProgramBatchPeriodConfiguration.getStudentCourseSelectionEndTime()));
		}
		return wsProgramBatchPeriodConfiguration;
	}

	/**
	 * Edit Program Batch Period Configuration
	 */
	@POST
	@Path("/update")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Object update(WSProgramBatchPeriodConfiguration wsProgramBatchPeriodConfiguration) {
		// Loads the stored entity and changes it in place instead of building a new one.
		ProgramBatchPeriodConfiguration programBatchPeriodConfiguration = programBatchPeriodConfigurationService
				.findById(wsProgramBatchPeriodConfiguration.getId());
		boolean flag = false;
		flag = checkUniqueness(wsProgramBatchPeriodConfiguration.getId(), wsProgramBatchPeriodConfiguration.getBatchId(), "programPeriodName",
	            wsProgramBatchPeriodConfiguration.getProgramPeriodName());
		// Linked records sent as ids replace the stored links with id-only objects; when an id is
		// absent, these lines leave the stored link as it is.
		if(wsProgramBatchPeriodConfiguration.getRegistrationTermSetupDetailId()!=null) {
			RegistrationTermSetupDetail registrationTermSetupDetail= new RegistrationTermSetupDetail();
			registrationTermSetupDetail.setId(wsProgramBatchPeriodConfiguration.getRegistrationTermSetupDetailId());
			programBatchPeriodConfiguration.setRegistrationTermSetupDetail(registrationTermSetupDetail);
		}
		if(wsProgramBatchPeriodConfiguration.getOfferedAtALId()!=null) {
			AcademyLocation al = new AcademyLocation();
			al.setId(wsProgramBatchPeriodConfiguration.getOfferedAtALId());
			programBatchPeriodConfiguration.setOfferedAtAL(al);
		}

		if(wsProgramBatchPeriodConfiguration.getComputerUserAreaId()!=null) {
			ComputerUserArea computerUserArea = new ComputerUserArea();
			computerUserArea.setId(wsProgramBatchPeriodConfiguration.getComputerUserAreaId());
			programBatchPeriodConfiguration.setComputerUserArea(computerUserArea);
		}
		// A non-zero home room becomes the class room, and its default section is created through
		// the service at this point, before the period itself is updated.
		if (wsProgramBatchPeriodConfiguration.getHomeRoom() != null && wsProgramBatchPeriodConfiguration.getHomeRoom().getId()!=null && !wsProgramBatchPeriodConfiguration.getHomeRoom().getId().equals(0L)) {
			Resource classRoom = new Resource();
			classRoom.setId(wsProgramBatchPeriodConfiguration.getHomeRoom().getId());
			programBatchPeriodConfiguration.setClassRoom(classRoom);
			createDefaultSectionForPeriod(programBatchPeriodConfiguration, wsProgramBatchPeriodConfiguration.getId());
		}
		// Status and campus details from the request replace the stored sets; a null list in the
		// request keeps the stored set.
		Set<ProgramBatchPeriodStatusDetails> programBatchPeriodStatusDetailsSet = new HashSet<ProgramBatchPeriodStatusDetails>();
		if (wsProgramBatchPeriodConfiguration.getProgramBatchPeriodStatusDetails() != null) {
			Iterator<WSProgramBatchPeriodStatusDetails> pbIterator = wsProgramBatchPeriodConfiguration
					.getProgramBatchPeriodStatusDetails().iterator();
			while (pbIterator.hasNext()) {
				WSProgramBatchPeriodStatusDetails ws = pbIterator.next();
				ProgramBatchPeriodStatusDetails programBatchPeriodStatusDetails = new ProgramBatchPeriodStatusDetails();
				WSNameValue wsprogPeriodStatus = ws.getPeriodStatus();
				DropDown progPeriodStatus = new DropDown();
				progPeriodStatus.setId(wsprogPeriodStatus.getId());
				progPeriodStatus.setValue(wsprogPeriodStatus.getValue());
				programBatchPeriodStatusDetails.setPeriodStatus(progPeriodStatus);
				programBatchPeriodStatusDetails.setProgramPeriodConfig(programBatchPeriodConfiguration);
				programBatchPeriodStatusDetailsSet.add(programBatchPeriodStatusDetails);
			}
			programBatchPeriodConfiguration.setProgramBatchPeriodStatusDetails(programBatchPeriodStatusDetailsSet);
		}
		Set<ProgramBatchCampusDetails> programBatchCampusDetailsSet = new HashSet<ProgramBatchCampusDetails>();
		if (wsProgramBatchPeriodConfiguration.getProgramBatchCampusDetails() != null) {
			Iterator<WSProgramBatchCampusDetails> pbIterator = wsProgramBatchPeriodConfiguration
					.getProgramBatchCampusDetails().iterator();
			while (pbIterator.hasNext()) {
				WSProgramBatchCampusDetails ws = pbIterator.next();
				ProgramBatchCampusDetails programBatchCampusDetails = new ProgramBatchCampusDetails();
				WSNameValue wsAcademyCampus = ws.getAcademyLocationCampus();
				AcademyLocationCampus academyLocationCampus = programBatchPeriodConfigurationService
						.findALCampus(wsAcademyCampus.getId());
				programBatchCampusDetails.setAcademyLocationCampus(academyLocationCampus);
				programBatchCampusDetails.setProgramPeriodConfig(programBatchPeriodConfiguration);
				programBatchCampusDetailsSet.add(programBatchCampusDetails);
			}

			programBatchPeriodConfiguration.setProgramBatchCampusDetails(programBatchCampusDetailsSet);
		}
		// Copies the request's fields onto the loaded entity after the child sets above have been
		// attached.
		MappingUtil.includeCustomData(mapper, wsProgramBatchPeriodConfiguration, programBatchPeriodConfiguration);
		if (wsProgramBatchPeriodConfiguration.getSucceedingPeriodId() != null) {
			ProgramBatchPeriodConfiguration succeedingPeriod = new ProgramBatchPeriodConfiguration();
			succeedingPeriod.setId(wsProgramBatchPeriodConfiguration.getSucceedingPeriodId());
			programBatchPeriodConfiguration.setSucceedingPeriod(succeedingPeriod);
		}

		if (wsProgramBatchPeriodConfiguration.getPlacementTypeId() != null) {
			PlacementType placementType = new PlacementType();
			placementType.setId(wsProgramBatchPeriodConfiguration.getPlacementTypeId());
			programBatchPeriodConfiguration.setPlacementType(placementType);
		}

		if (wsProgramBatchPeriodConfiguration.getEquivalentPeriodId() != null) {
			ProgramBatchPeriodConfiguration equivPeriod = new ProgramBatchPeriodConfiguration();
			equivPeriod.setId(wsProgramBatchPeriodConfiguration.getEquivalentPeriodId());
			programBatchPeriodConfiguration.setEquivalentPeriod(equivPeriod);
		}
			// For a last period, an existing last period blocks the update only when it is a
			// different record, so saving the current last period again passes.
			if (wsProgramBatchPeriodConfiguration.getIsLastPeriodOfProgram()
					&& wsProgramBatchPeriodConfiguration.getIsLastPeriodOfProgram()) {
				Batch currentBatch = batchService.findById(wsProgramBatchPeriodConfiguration.getBatchId());
				if (currentBatch.getAllowMultipleLastPeriods()!=null && !currentBatch.getAllowMultipleLastPeriods()) {
					ProgramBatchPeriodConfiguration lastPeriodOfBatch = programBatchPeriodConfigurationService
							.findLastPeriodOfBatch(wsProgramBatchPeriodConfiguration.getBatchId());
					if (lastPeriodOfBatch != null && !wsProgramBatchPeriodConfiguration.getId().equals(lastPeriodOfBatch.getId())) {
						return "LAST_PERIOD_ALREADY_EXISTS_IN_BATCH";
					}
				}

			}
			// When a registration process is required, the enrollment last date is reset to now
			// and the student course selection window is cleared; otherwise the registration setup
			// link is removed, even if one was set above.
			if(wsProgramBatchPeriodConfiguration.getRegistrationProcessReq()!=null  && wsProgramBatchPeriodConfiguration.getRegistrationProcessReq()) {
				programBatchPeriodConfiguration.setEnrollmentLastDate(new Date());
				programBatchPeriodConfiguration.setStudentCourseSelectionStartDate(null);
				programBatchPeriodConfiguration.setStudentCourseSelectionStartTime(null);
				programBatchPeriodConfiguration.setStudentCourseSelectionEndDate(null);
				programBatchPeriodConfiguration.setStudentCourseSelectionEndTime(null);
			}else {
			    programBatchPeriodConfiguration.setRegistrationTermSetupDetail(null);
			}
			// Nulls in the request are written through for these fields, so clearing them in the
			// form clears them in storage; minimum CGPA and SGPA fall back to 0 instead.
			if(wsProgramBatchPeriodConfiguration.getMinimumCreditsForPromotion() == null) {
				programBatchPeriodConfiguration.setMinimumCreditsForPromotion(null);
			}
			if(wsProgramBatchPeriodConfiguration.getExamCancellationApplicableFromDate() == null) {
				programBatchPeriodConfiguration.setExamCancellationApplicableFromDate(null);
			}
			if(wsProgramBatchPeriodConfiguration.getMinimumCGPAForPromotion() != null)
			{
				programBatchPeriodConfiguration.setMinimumCGPAForPromotion(wsProgramBatchPeriodConfiguration.getMinimumCGPAForPromotion());	
			} else {
				programBatchPeriodConfiguration.setMinimumCGPAForPromotion(0f);
			}
			if(wsProgramBatchPeriodConfiguration.getExamCancellationApplicableTillDate() == null) {
				programBatchPeriodConfiguration.setExamCancellationApplicableTillDate(null);
			}
			if(wsProgramBatchPeriodConfiguration.getMinimumSGPAForPromotion() == null) {
				programBatchPeriodConfiguration.setMinimumSGPAForPromotion(0.0f);	
			}
			// The status set is built again from the request at this point, and this copy is the
			// one attached to the entity when the request has a list.
			Set<ProgramBatchPeriodStatusDetails> programBatchPeriodStatusDetailsSetUpdate = new HashSet<ProgramBatchPeriodStatusDetails>();
			if (wsProgramBatchPeriodConfiguration.getProgramBatchPeriodStatusDetails() != null) {
				Iterator<WSProgramBatchPeriodStatusDetails> pbIterator = wsProgramBatchPeriodConfiguration
						.getProgramBatchPeriodStatusDetails().iterator();
				while (pbIterator.hasNext()) {
					WSProgramBatchPeriodStatusDetails ws = pbIterator.next();
					ProgramBatchPeriodStatusDetails programBatchPeriodStatusDetails = new ProgramBatchPeriodStatusDetails();
					WSNameValue wsprogPeriodStatus = ws.getPeriodStatus();
					DropDown progPeriodStatus = new DropDown();
					progPeriodStatus.setId(wsprogPeriodStatus.getId());
					progPeriodStatus.setValue(wsprogPeriodStatus.getValue());
					programBatchPeriodStatusDetails.setPeriodStatus(progPeriodStatus);
					programBatchPeriodStatusDetails.setProgramPeriodConfig(programBatchPeriodConfiguration);
					programBatchPeriodStatusDetailsSetUpdate.add(programBatchPeriodStatusDetails);
				}
				programBatchPeriodConfiguration.setProgramBatchPeriodStatusDetails(programBatchPeriodStatusDetailsSetUpdate);
			}
			// The promotion criteria tree is rebuilt from the request as new objects and replaces
			// the stored set; a null list at any level becomes an empty set. Rule details and
			// courses refer to their period and course by id only.
			Set<ProgBatchPeriodPromotionCriteriaDetails> setData = Optional.ofNullable(wsProgramBatchPeriodConfiguration.getProgBatchPeriodPromotionCriteriaDetails())
				    .orElse(Collections.emptyList())
				    .stream()
				    .map(wsModel -> {
				        ProgBatchPeriodPromotionCriteriaDetails progBatchPeriodPromotionCriteriaDetailsModel=new ProgBatchPeriodPromotionCriteriaDetails(); 
				        Set<PromotionCriteriaRules> setValRules = Optional.ofNullable(wsModel.getPromotionCriteriaRules())
				            .orElse(Collections.emptyList())
				            .stream()
				            .map(wsPromotionCriteriaRules -> {
				                PromotionCriteriaRules promotionCriteriaRules = new PromotionCriteriaRules(); 
				                promotionCriteriaRules.setMinimumCredits(wsPromotionCriteriaRules.getMinimumCredits());
				                promotionCriteriaRules.setNumberOfCourses(wsPromotionCriteriaRules.getNumberOfCourses());
				                promotionCriteriaRules.setTotalCredits(wsPromotionCriteriaRules.getTotalCredits());
				                promotionCriteriaRules.setSequence(wsPromotionCriteriaRules.getSequence());
				                ProgressionStatus progressionStatus = new ProgressionStatus(); 
				                WSNameValue wsprogressionStatus = wsPromotionCriteriaRules.getProgressionStatus();
				                // The rule gets a progression status only when the request carries
				                // the status object with its id.
				                if(wsprogressionStatus!=null && wsprogressionStatus.getId()!=null){
				                progressionStatus.setId(wsprogressionStatus.getId());
				                promotionCriteriaRules.setProgressionStatus(progressionStatus);
				                }

				                // Each rule detail gets an id-only period and a back link to its
				                // rule.
				                Set<PromotionCriteriaRulesDetails> setValRulesDtls = Optional
				                    .ofNullable(wsPromotionCriteriaRules.getPromotionCriteriaRulesDetails())
				                    .orElse(Collections.emptyList())
				                    .stream()
				                    .map(wsPromotionCriteriaRulesDetails -> {
				                        PromotionCriteriaRulesDetails promotionCriteriaRulesDetails = new PromotionCriteriaRulesDetails(); 
				                        ProgramBatchPeriodConfiguration period=new ProgramBatchPeriodConfiguration();
				                        period.setId(wsPromotionCriteriaRulesDetails.getPeriod().getId());
				                        promotionCriteriaRulesDetails.setPeriod(period);
				                        promotionCriteriaRulesDetails.setPromotionCriteriaRules(promotionCriteriaRules);
				                        return promotionCriteriaRulesDetails;
				                    })
				                    .collect(Collectors.toSet());
				                
				                // Each rule course gets id-only period and course references and a
				                // back link to its rule.
				                Set<PromotionCriteriaRulesCourses> setValRulescourses = Optional
					                    .ofNullable(wsPromotionCriteriaRules.getPromotionCriteriaRulesCourses())
					                    .orElse(Collections.emptyList())
					                    .stream()
					                    .map(wsPromotionCriteriaRulesCourses -> {
					                        PromotionCriteriaRulesCourses promotionCriteriaRulesCourses = new PromotionCriteriaRulesCourses(); 
					                        ProgramBatchPeriodConfiguration period=new ProgramBatchPeriodConfiguration();
					                        Course course = new Course();
					                        period.setId(wsPromotionCriteriaRulesCourses.getPeriod().getId());
					                        promotionCriteriaRulesCourses.setPeriod(period);
					                        course.setId(wsPromotionCriteriaRulesCourses.getCourse().getId());
					                        promotionCriteriaRulesCourses.setCourse(course);
					                        promotionCriteriaRulesCourses.setPromotionCriteriaRules(promotionCriteriaRules);
					                        return promotionCriteriaRulesCourses;
					                    })
					                    .collect(Collectors.toSet());

				                promotionCriteriaRules.setPromotionCriteriaRulesCourses(setValRulescourses);
				                promotionCriteriaRules.setPromotionCriteriaRulesDetails(setValRulesDtls);
				                promotionCriteriaRules.setProgBatchPeriodPromotionCriteriaDetails(progBatchPeriodPromotionCriteriaDetailsModel);
				                return promotionCriteriaRules;
				            })
				            .collect(Collectors.toSet());
				        // Null course, credit and combined flags on a criteria detail are stored
				        // as false, as in create.
				        progBatchPeriodPromotionCriteriaDetailsModel.setSequence(wsModel.getSequence());
				        progBatchPeriodPromotionCriteriaDetailsModel.setIsCourseAndCredits(wsModel.getIsCourseAndCredits()!=null?wsModel.getIsCourseAndCredits():false);
				        progBatchPeriodPromotionCriteriaDetailsModel.setIsCourses(wsModel.getIsCourses()!=null?wsModel.getIsCourses():false);
				        progBatchPeriodPromotionCriteriaDetailsModel.setIsCredits(wsModel.getIsCredits()!=null?wsModel.getIsCredits():false);
				        progBatchPeriodPromotionCriteriaDetailsModel.setPromotionCriteriaRules(setValRules);
				        // Each new criteria detail points back at this period, and each rule at
				        // its criteria detail, so the saved rows stay linked to their owners.
				        progBatchPeriodPromotionCriteriaDetailsModel.setPeriod(programBatchPeriodConfiguration);
				        return progBatchPeriodPromotionCriteriaDetailsModel;
				    })
				    .collect(Collectors.toSet());
			programBatchPeriodConfiguration.setProgBatchPeriodPromotionCriteriaDetails(setData);
			if(programBatchPeriodConfiguration.getMinimumSGPAForPromotion() == null) {
				programBatchPeriodConfiguration.setMinimumSGPAForPromotion(0.0f);	
			}
			// Stamps the last update time just before the save.
			programBatchPeriodConfiguration.setLastUpdate(new Date());
			// When promotion uses the course-credit type, the course parameter type is cleared.
			if(programBatchPeriodConfiguration.getIsPromotionCourseCreditType() != null && programBatchPeriodConfiguration.getIsPromotionCourseCreditType()) {
				programBatchPeriodConfiguration.setIsPromotionParamCourseType(null);
			}
			// After the save, a set KYS end date is passed on to kysDataService to update the last
			// submission date.
			programBatchPeriodConfigurationService.update(programBatchPeriodConfiguration);
			if(programBatchPeriodConfiguration.getKysEndDate() != null) {
				kysDataService.updateLastSubmissionDate(programBatchPeriodConfiguration);
			}
			// Returns the period id on success, or the error code string from the last-period
			// check above.
			return programBatchPeriodConfiguration.getId();
	}

	/**
	 * Delete Program Batch Period Configuration By Id
	 */
	@DELETE
	@Path("/delete")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Object delete(@QueryParam("id") Long id) {
		// Any exception from the delete is turned into the DEPENDENT_RECORD_EXISTS code; on
		// success the deleted id is returned.
		try {
		programBatchPeriodConfigurationService.delete(id);
		return id;
		}catch(Exception e) {
			return "DEPENDENT_RECORD_EXISTS";
		}
	}

	@GET
	@Path("/getPeriodSequence")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long getPeriodSequence(@QueryParam("batchId") Long batchId) {
        // Returns the service's period sequence value for the batch.
        return programBatchPeriodConfigurationService.getPeriodSequence(batchId);
	}

	@GET
	@Path("/findAllPeriodBybatchId")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValueModel> findAllPeriodBybatchId(@ApiParam("ContainsId") @QueryParam("id") Long batchId,
			@ApiParam("isCurrentPeriod") @QueryParam("isCurrentPeriod") Boolean isCurrentPeriod,
			@ApiParam("onlyPastPeriods") @QueryParam("onlyPastPeriods") Boolean onlyPastPeriods,
			@ApiParam("AcademicTermId") @QueryParam("academicTermId") Long academicTermId,
			@ApiParam("academyLocationIds")@QueryParam("academyLocationIds")String academyLocationIds,
			@ApiParam("name")@QueryParam("name")String name,
			@ApiParam ("studentId") @QueryParam("studentId")Long studentId,@QueryParam("periodId")Long periodId,@QueryParam("courseVariantId")Long courseVariantId 
	  , @QueryParam("onlyCurrentRecords") Boolean onlyCurrentRecords,
	  @QueryParam("isDiciplinaryOrPositiveReportScreen") Boolean isDiciplinaryOrPositiveReportScreen,
	  @QueryParam("admissionId")Long admissionId,
	  @QueryParam("intakeYearId") Long intakeYearId,
	  @QueryParam("batchIds") String batchIds
	  ,@QueryParam("isFromPromotion") Boolean isFromPromotion
			) {
		// Comma-separated batch ids are parsed with DAOUtil; an absent or empty string leaves the
		// list empty.
		List<Long> batchIdss = new ArrayList<Long>();
		  if(batchIds != null &&  !batchIds.equalsIgnoreCase(""))
		  { 
		  batchIdss=Arrays.asList(DAOUtil.toLongArray(batchIds)); 
		  }  
		  // With an admission id, only the student's current period is returned when one is found;
		  // if none is found, the method goes on to the paths below.
		  if(admissionId != null) {
			  	NameValueModel period = programBatchStudentService.findStudentCurrentPeriod(admissionId);
			  	if(period != null) {
			  		List<WSNameValueModel> wsNameValueList = new ArrayList<>();
			  		wsNameValueList.add(mapper.map(period, WSNameValueModel.class));
			  		return wsNameValueList;
			  	}
		  }
		  // Only current records are requested unless the caller passes the flag.
		  if(onlyCurrentRecords == null) {
			  onlyCurrentRecords = true;
		  }
		  // With a student id, periods come from the student's program batch records rather than
		  // from the batch configuration, and the method returns there.
		  if(studentId != null) {
			  // Disciplinary and positive report screens get all current periods of the student
			  // instead.
			  if(isDiciplinaryOrPositiveReportScreen !=null && isDiciplinaryOrPositiveReportScreen) {
				  List<NameValueModel> records = programBatchStudentService.findAllCurrentPeriods(studentId, null, true);
				  List<WSNameValueModel> returnList = new ArrayList<>(records.size());
				  for(NameValueModel period : records) {
					  returnList.add(mapper.map(period, WSNameValueModel.class));
				  }
				  return returnList;
			  }
			  // Each record's secondCheck value is sent as the current-period flag.
			  List<NameValueModel> records = programBatchStudentService.findAllProgramBatchByStudentId(null, studentId, null, onlyCurrentRecords, null, batchId, null, null, academicTermId, null, null, null, intakeYearId, null,null,null,null,null,null);
			  List<WSNameValueModel> returnList = new ArrayList<>(records.size());
			  for(NameValueModel programBatchStudent : records) {
				  WSNameValueModel wsNameValue = new WSNameValueModel();
				  
				  wsNameValue.setId(programBatchStudent.getId());
				  wsNameValue.setValue(programBatchStudent.getValue());
				  wsNameValue.setIsCurrentPeriodOfProgram(programBatchStudent.getSecondCheck());
				  returnList.add(wsNameValue);
			  }
			  return returnList;
		  }
		
		List<Long> academyLocationIdList = new ArrayList<Long>();
		if (academyLocationIds != null && !academyLocationIds.equalsIgnoreCase("")) {
			academyLocationIdList = Arrays.asList(DAOUtil.toLongArray(academyLocationIds));
		}
		// General path: the service filters the batch's periods by term, academy locations, name,
		// period, course variant, batch list and the promotion flag.
		List<ProgramBatchPeriodConfiguration> ProgramBatchPeriodConfigurationList = programBatchPeriodConfigurationService
				.findAllPeriodBybatchId(batchId, isCurrentPeriod, academicTermId, academyLocationIdList,name,periodId,courseVariantId,batchIdss,isFromPromotion);
		List<WSNameValueModel> wsNameValueList = new ArrayList<>(ProgramBatchPeriodConfigurationList.size());
		Date today = new Date();
		for (ProgramBatchPeriodConfiguration programBatchPeriodConfiguration : ProgramBatchPeriodConfigurationList) {
		// With onlyPastPeriods, periods ending after now are skipped; a period ending exactly now
		// is kept, because compareTo must be positive to skip.
		if(onlyPastPeriods!=null && onlyPastPeriods && programBatchPeriodConfiguration.getProgramPeriodEnd().compareTo(today) > 0) {
				continue;
			}
			// The period sequence and print name are added after mapping.
			WSNameValueModel wsNameValueModel = mapper.map(programBatchPeriodConfiguration, WSNameValueModel.class);
			wsNameValueModel.setSequence(programBatchPeriodConfiguration.getProgramPeriodSeq());
			wsNameValueModel.setItemValue(programBatchPeriodConfiguration.getPrintName());
			wsNameValueList.add(wsNameValueModel);
		}

		return wsNameValueList;
	}
	
	/**
	 * check Uniqueness of Program Batch Period Configuration By Period Id
	 */
	@POST
	@Path("/checkUniqueness")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Boolean checkUniqueness(@QueryParam("periodId") Long periodId, @QueryParam("batchId") Long batchId, @QueryParam("fieldToBeChecked") String fieldToBeChecked, @QueryParam("value") String value) {
		// Returns the service's uniqueness answer for the field value within the batch; create
		// passes period id 0 and update passes the period's own id.
		return programBatchPeriodConfigurationService.checkUniqueness(periodId, batchId, fieldToBeChecked, value);
	}

	@GET
	@Path("/findAllPeriodCountBybatchId")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long findAllPeriodCountBybatchId(@QueryParam("batchId") Long batchId) {
		return programBatchPeriodConfigurationService.findAllCount(batchId);
	}

	@GET
	@Path("/findAllProgramBatchPeriodConfigByBatchId")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSProgramBatchPeriodConfigurationList> findAllProgramBatchPeriodConfigurationByBatchIds(@QueryParam("batchId") String batchId) {
	    // The batch id string is passed to the service as received, without parsing here.
	    List<ProgramBatchPeriodConfigurationListModel> list = programBatchPeriodConfigurationService.findAllProgramBatchPeriodConfigurationByBatchIds(batchId);

		List<WSProgramBatchPeriodConfigurationList> progBatchSeatConf = new ArrayList<>(list.size());
		for (ProgramBatchPeriodConfigurationListModel model : list) {
			progBatchSeatConf.add(mapper.map(model, WSProgramBatchPeriodConfigurationList.class));
		}

		return progBatchSeatConf;
	}

	@GET
	@Path("/transfer")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public String transfer() {
		// The service is called with null; when it returns a map, PERIOD_ENROLL holds program
		// batch student ids and COURSE_ENROLL holds course enrollments, and any other result is
		// ignored.
		Object obj = programBatchPeriodConfigurationService.transfer(null);
		if(obj instanceof Map) {
			Map<String,List> map=(Map<String,List>)obj;
			List<Long> ids=map.get("PERIOD_ENROLL");
			// Putting the ids into a set collapses duplicates; a missing PERIOD_ENROLL entry
			// leaves the set empty.
			Set<Long> pbsIds=new HashSet<>();
			if(ids!=null) {
			 pbsIds=new HashSet<>(ids);
			}
			Set<Long> sceIds=new HashSet<>(0);
			List<StudentCourseEnrollment> enrollmentModel=map.get("COURSE_ENROLL");
			if(enrollmentModel!=null && !enrollmentModel.isEmpty()) {
				enrollmentModel.stream().forEach(model->{
					sceIds.add(model.getId());
				});
			}
			// The period enrollment ids go back to the student service with the PROMOTION mode.
			if(pbsIds!=null && !pbsIds.isEmpty()) {
				programBatchStudentService.findStudentPeriodEnrollment(null, pbsIds,"PROMOTION");
			}
		}
		// Returns SUCCESS whatever the transfer returned.
		return "SUCCESS";
	}

	@GET
	@Path("/findPlacementPeriod")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findPlacementPeriod(@QueryParam("batchId") Long batchId) {
		List<ProgramBatchPeriodConfiguration> periods = programBatchPeriodConfigurationService
				.findPlacementPeriod(batchId);
		List<WSNameValue> nameValues = new ArrayList<>(periods.size());
		for (ProgramBatchPeriodConfiguration period : periods) {
			nameValues.add(mapper.map(period, WSNameValue.class));
		}
		return nameValues;
	}

	@GET
	@Path("/findEquivalentPeriod")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findEquivalentPeriod(@QueryParam("batchId") Long batchId) {
		// Equivalent periods come from the service as name/value models and are mapped one by one.
		List<NameValueModel> periods = programBatchPeriodConfigurationService.findEquivalentPeriod(batchId);
		List<WSNameValue> nameValues = new ArrayList<>(periods.size());
		for (NameValueModel period : periods) {
			nameValues.add(mapper.map(period, WSNameValue.class));
		}
		return nameValues;
	}
	
	@GET
	@Path("/findSucceedingPeriods")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findSucceedingPeriods(@QueryParam("batchId") Long batchId,
			@QueryParam("periodSequenceId") Integer periodSequenceId) {
		// Succeeding periods are those the service finds for the batch and the given period
		// sequence.
		List<ProgramBatchPeriodConfiguration> periods = programBatchPeriodConfigurationService
				.findSucceedingPeriod(batchId, periodSequenceId);
		List<WSNameValue> wsNameValueList = new ArrayList<>(periods.size());
		for (ProgramBatchPeriodConfiguration programBatchPeriodConfiguration : periods) {
			wsNameValueList.add(mapper.map(programBatchPeriodConfiguration, WSNameValue.class));
		}
		return wsNameValueList;
	}

	/**
	 * Find Period By Batch Id
	 */
	@GET
	@Path("/findOptionalPeriodByBatchId")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findOptionalPeriodByBatchId(@QueryParam("batchId") Long batchId,
			@QueryParam("periodId") Long periodId) {
		// Optional periods are looked up by batch and period and mapped to name/value pairs.
		List<ProgramBatchPeriodConfiguration> ProgramBatchPeriodConfigurationList = programBatchPeriodConfigurationService
				.findOptionalPeriod(batchId, periodId);
		List<WSNameValue> wsNameValueList = new ArrayList<>(ProgramBatchPeriodConfigurationList.size());
		for (ProgramBatchPeriodConfiguration programBatchPeriodConfiguration : ProgramBatchPeriodConfigurationList) {
			wsNameValueList.add(mapper.map(programBatchPeriodConfiguration, WSNameValue.class));
		}
		return wsNameValueList;
	}

	/**
	 * Find BatchPeriodByProgramId
	 */
	@GET
	@Path("/findBatchPeriodByProgramId")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSProgramBatchPeriodModel> findBatchPeriodByProgramId(@QueryParam("page") Long page,
			@QueryParam("limit") int limit, @QueryParam("sort") String sort, @QueryParam("programId") Long programId) {
		// Paging happens in memory: the service returns every period for the program, the list
		// size is the total, and customPagination cuts out the requested page.
		DataListCriteria dataListCriteria = new DataListCriteria();
		dataListCriteria.setSorters(sort);
		dataListCriteria.setPageNo(page);
		dataListCriteria.setRecordPerPage(new Long(limit));
		List<ProgramBatchPeriodModel> programBatchPeriodModels = programBatchPeriodConfigurationService
				.findBatchPeriodByProgramId(programId);
		List<WSProgramBatchPeriodModel> wsProgramBatchPeriodModel = new ArrayList<WSProgramBatchPeriodModel>(
				programBatchPeriodModels.size());
		Long totalCount = Long.valueOf(programBatchPeriodModels.size());
		for (ProgramBatchPeriodModel programBatchPeriodModel : programBatchPeriodModels) {
			wsProgramBatchPeriodModel.add(mapper.map(programBatchPeriodModel, WSProgramBatchPeriodModel.class));
		}
		GridData<WSProgramBatchPeriodModel> gridData = new GridData();
		gridData = gridData.customPagination(page.intValue(), totalCount.intValue(), wsProgramBatchPeriodModel, limit);
		return gridData;

	}

    @GET
    @Path("getSpecialiazedPeriod")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> getSpecialiazedPeriod(@QueryParam("page") Long page, @QueryParam("limit") int limit,
            @QueryParam("sort") String sort, @QueryParam("batchId") Long batchId) {

        // Only the batch id reaches the service; the result is not paged here.
        List<ProgramBatchPeriodConfiguration> ProgramBatchPeriodConfigurationList = programBatchPeriodConfigurationService
                .getSpecialiazedPeriod(batchId);
        List<WSNameValue> wsNameValueList = new ArrayList<>(ProgramBatchPeriodConfigurationList.size());
        for (ProgramBatchPeriodConfiguration programBatchPeriodConfiguration : ProgramBatchPeriodConfigurationList) {
            wsNameValueList.add(mapper.map(programBatchPeriodConfiguration, WSNameValue.class));
        }
        return wsNameValueList;
    }

    @GET
    @Path("/isSpecializationRequired")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public Boolean isSpecializationRequired(@QueryParam("batchId") Long batchId) {
        Boolean isSpecializationReq = programBatchPeriodConfigurationService
                .isSpecializationRequired(batchId);
        // A null answer from the service is reported as false.
        if (isSpecializationReq == null) {
            isSpecializationReq = false;
        }
        return  isSpecializationReq;
    }
    @GET
	@Path("/findAllPeriodSmartSearchBybatchId")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllPeriodSmartSearchBybatchId(@ApiParam("Contains Id") @QueryParam("id") Long batchId,
			@ApiParam("onlyPastPeriods") @QueryParam("onlyPastPeriods") Boolean onlyPastPeriods, @QueryParam("qry")String qry) {
		// The service matches the query text against the batch's periods; onlyPastPeriods does not
		// take part in this method.
		List<ProgramBatchPeriodConfiguration> ProgramBatchPeriodConfigurationList = programBatchPeriodConfigurationService
				.findAllPeriodSmartSearchBybatchId(batchId, qry);
		List<WSNameValue> wsNameValueList = new ArrayList<>(ProgramBatchPeriodConfigurationList.size());
		for (ProgramBatchPeriodConfiguration programBatchPeriodConfiguration : ProgramBatchPeriodConfigurationList) {
			wsNameValueList.add(mapper.map(programBatchPeriodConfiguration, WSNameValue.class));
		}
		return wsNameValueList;
	}

    @GET
    @Path("/findFuturePeriodBybatchId")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public List<WSNameValueModel> findFuturePeriodBybatchId(@ApiParam("id") @QueryParam("id") Long batchId,
            @ApiParam("currentPeriodId") @QueryParam("currentPeriodId") Long periodId) {
        // Passes TRUE as the service's third argument, alongside the batch and the current period
        // id.
        List<NameValueModel> modelList = programBatchPeriodConfigurationService.findFuturePeriodBybatchId(batchId,
                periodId, Boolean.TRUE);
        List<WSNameValueModel> wsNameValueList = new ArrayList<>(modelList.size());
        for (NameValueModel nameValueModel : modelList) {
            wsNameValueList.add(mapper.map(nameValueModel, WSNameValueModel.class));
        }
        return wsNameValueList;
    }

    @GET
	@Path("/setCurrentPeriod")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public String setCurrentPeriod(@ApiParam("currentPeriodId") @QueryParam("currentPeriodId") Long periodId) {
    	
    	
		// The service marks the requested period and returns it; its batch drives the two passes
		// below, so the period must belong to a batch.
		ProgramBatchPeriodConfiguration batches = programBatchPeriodConfigurationService
				.setCurrentPeriod(periodId);
		
		// First pass: clears the current flag on every period of the batch that has it, saving
		// each one.
		List<ProgramBatchPeriodConfiguration> programBatchPeriodConfigurations1 = programBatchPeriodConfigurationService
				.findPeriodByBatcheId(batches.getBatch().getId(), null);
		for (ProgramBatchPeriodConfiguration programBatchPeriodConfiguration1 : programBatchPeriodConfigurations1) {
			if(programBatchPeriodConfiguration1.getIsCurrentPeriodOfProgram()) {
				programBatchPeriodConfiguration1.setIsCurrentPeriodOfProgram(false);
				programBatchPeriodConfigurationService.update(programBatchPeriodConfiguration1);
			}
		}
		// Second pass: sets the flag on the periods returned for the batch and the requested id;
		// because it runs after the clearing pass, only those periods stay flagged as current.
		List<ProgramBatchPeriodConfiguration> programBatchPeriodConfigurations = programBatchPeriodConfigurationService
				.findPeriodByBatcheId(batches.getBatch().getId(), periodId);
		
		for (ProgramBatchPeriodConfiguration programBatchPeriodConfiguration : programBatchPeriodConfigurations) {
			programBatchPeriodConfiguration.setIsCurrentPeriodOfProgram(true);
			programBatchPeriodConfigurationService.update(programBatchPeriodConfiguration);	
		}
		return "SUCCESS";

	}
	@GET
	@Path("/findAllPeriodBybatchIdAndPeriodName")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValueModel> findAllPeriodBybatchIdAndPeriodName(@ApiParam("Contains Id") @QueryParam("id") Long batchId,
			@ApiParam("isCurrentPeriod") @QueryParam("isCurrentPeriod") Boolean isCurrentPeriod,
			@ApiParam("onlyPastPeriods") @QueryParam("onlyPastPeriods") Boolean onlyPastPeriods,
			@ApiParam("AcademicTerm Id") @QueryParam("academicTermId") Long academicTermId,
			@ApiParam("academyLocationIds")@QueryParam("academyLocationIds")String academyLocationIds,
			@ApiParam("periodName")@QueryParam("periodName")String periodName,
			@ApiParam("batchName") @QueryParam("batchName") String batchName) {
		
		// Comma-separated academy location ids are parsed; an empty string means no location
		// filter is passed.
		List<Long> academyLocationIdList = new ArrayList<Long>();
		if (academyLocationIds != null && !academyLocationIds.equalsIgnoreCase("")) {
			academyLocationIdList = Arrays.asList(DAOUtil.toLongArray(academyLocationIds));
		}
		List<ProgramBatchPeriodConfiguration> ProgramBatchPeriodConfigurationList = programBatchPeriodConfigurationService
				.findAllPeriodBybatchIdAndPeriodName(batchId, isCurrentPeriod, academicTermId, academyLocationIdList,periodName,batchName);
		List<WSNameValueModel> wsNameValueList = new ArrayList<>(ProgramBatchPeriodConfigurationList.size());
		Date today = new Date();
		for (ProgramBatchPeriodConfiguration programBatchPeriodConfiguration : ProgramBatchPeriodConfigurationList) {
		// With onlyPastPeriods, periods ending after now are skipped, as in
		// findAllPeriodBybatchId.
		if(onlyPastPeriods!=null && onlyPastPeriods && programBatchPeriodConfiguration.getProgramPeriodEnd().compareTo(today) > 0) {
				continue;
			}
			wsNameValueList.add(mapper.map(programBatchPeriodConfiguration, WSNameValueModel.class));
		}
		return wsNameValueList;
	}

	@GET
	@Path("/findByPeriodId")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public WSCalendarModel findByPeriodId(@QueryParam("periodId") Long periodId) {
		WSCalendarModel wsCalendarValue = new WSCalendarModel();
		// The service returns the period's start and end as a two-element array, sent as epoch
		// milliseconds; with no result the model stays empty.
		Date[] startEndDate = programBatchPeriodConfigurationService.findByPeriodId(periodId);

		if (startEndDate != null) {
			wsCalendarValue.setStartDate(startEndDate[0].getTime());
			wsCalendarValue.setEndDate(startEndDate[1].getTime());
		}
		return wsCalendarValue;
	}

	@GET
	@Path("/findProgramPeriodForRegistration")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findProgramPeriodForRegistration(@QueryParam("academyLocationIds") String academyLocationIds,
			@QueryParam("academicTermId") Long academicTermId,
			@QueryParam("programId") Long programId,
			@QueryParam("batchId") Long batchId,
			@QueryParam("programName") String programName,
			@QueryParam("studentId") Long studentId) {
		List<NameValueModel> models = programBatchPeriodConfigurationService.findProgramPeriodForRegistration(academyLocationIds, academicTermId, programId, batchId,programName,studentId);
		List<WSNameValue> wsModels = new ArrayList<>(models.size());
		for(NameValueModel model : models) {
			// The check flag is carried in sequence: 1 when true, 0 when false or null.
			model.setSequence(model.getCheck() != null && model.getCheck() ? 1 : 0);
			wsModels.add(mapper.map(model, WSNameValue.class));
		}
		return wsModels;
	}

	@GET
    @Path("/findRegistrationSetupDetailByPeriodId")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public WSPeriodRegistrationDetail findPeriodDetails(@QueryParam("periodId") Long periodId) {
        WSPeriodRegistrationDetail wsPeriodRegistrationDetail = programBatchPeriodConfigurationService
                .findRegistrationDetail(periodId);
        if (wsPeriodRegistrationDetail != null) {
            Date today = new Date();
            // Registration is open when today falls on any day from the period start through the
            // period end, both days included; e.g. today on the end day gives true, the day after
            // gives false, and the start day counts even before its start time.
            wsPeriodRegistrationDetail.setWhetherRegistration((!today
                    .after(wsPeriodRegistrationDetail.getPeriodStartDate())
                    && !DateUtils.isSameDay(today, wsPeriodRegistrationDetail.getPeriodStartDate())
                    || (!today.before(wsPeriodRegistrationDetail.getPeriodEndDate())
                            && !DateUtils.isSameDay(today, wsPeriodRegistrationDetail.getPeriodEndDate()))) ? Boolean.FALSE
                                    : Boolean.TRUE);
            // Each date is passed through DateUtil.formatDate and parseDate, so only what
            // DateUtil's pattern keeps survives in the response.
            wsPeriodRegistrationDetail
            .setStartDate(DateUtil.parseDate(DateUtil.formatDate(wsPeriodRegistrationDetail.getPeriodStartDate())));
            wsPeriodRegistrationDetail
            .setEndDate(DateUtil.parseDate(DateUtil.formatDate(wsPeriodRegistrationDetail.getPeriodEndDate())));
            wsPeriodRegistrationDetail
            .setStudentPeriodStartDate(DateUtil.parseDate(DateUtil.formatDate(wsPeriodRegistrationDetail.getStudentPeriodStartDate())));
            wsPeriodRegistrationDetail
            .setStudentPeriodEndDate(DateUtil.parseDate(DateUtil.formatDate(wsPeriodRegistrationDetail.getStudentPeriodEndDate())));
            wsPeriodRegistrationDetail
            .setCurrentDate(DateUtil.parseDate(DateUtil.formatDate(new Date())));
        }
        return wsPeriodRegistrationDetail;
    }

	
	@GET
    @Path("/getPeriodEnrolledStudentCount")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public Long getPeriodEnrolledStudentCount(@QueryParam("id") Long periodId) { 
		// The second argument is passed as null.
		return programBatchPeriodConfigurationService.getPeriodEnrolledStudentCount(periodId,null);
    }

	@GET
    @Path("/findPeriodsForPromotionCriteria")
	@Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public List<WSNameValue> findPeriodsForPromotionCriteria(@QueryParam("batchId") Long batchId,
    		@QueryParam("periodIds") String periodIds,
    		@QueryParam("periodSequence") Integer periodSequence) {
		// Comma-separated period ids are parsed; an empty string leaves the list empty.
		List<Long> periodIdList = new ArrayList<>();;
	    if(periodIds != null && !periodIds.isEmpty()) {
	    	periodIdList = Arrays.asList(DAOUtil.toLongArray(periodIds));
	    }
        List<NameValueModel> models = programBatchPeriodConfigurationService.findPeriodsForPromotionCriteria(batchId, periodSequence, periodIdList);
        List<WSNameValue> wsModels = new ArrayList<>(models.size());
        for(NameValueModel model : models) {
        	wsModels.add(mapper.map(model, WSNameValue.class));
        }
        return wsModels;
    }

	@GET
    @Path("/findPeriodsForPassoutEligibilityRule")
	@Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public List<WSNameValue> findPeriodsForPassoutEligibilityRule(@QueryParam("batchId") Long batchId,
    		@QueryParam("isLastPeriod") Boolean isLastPeriod) {
        List<NameValueModel> models = programBatchPeriodConfigurationService.findPeriodsForPassoutEligibilityRule(batchId, isLastPeriod);
        List<WSNameValue> wsModels = new ArrayList<>(models.size());
        for(NameValueModel model : models) {
        	wsModels.add(mapper.map(model, WSNameValue.class));
        }
        return wsModels;
    }

	@GET
    @Path("/findCourseRegistrationSetupDetailByPeriodId")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public WSCourseRegistrationDetail findCourseRegistrationSetupDetailByPeriodId(
    		@QueryParam("periodId") Long periodId,
    		@QueryParam("admissionId") Long admissionId,
    		@QueryParam("academicTermId") Long academicTermId,
    		@QueryParam("isYearlySetup") Boolean isYearlySetup
    		) {
		// Stays null, and is returned as null, when the period has no registration windows.
		WSCourseRegistrationDetail courseRegistrationDetail = null;

        // Windows are chosen by their admin start and end times.
        List<WSCourseRegistrationDetail> wsCourseRegistrationDetails = programBatchPeriodConfigurationService.findCourseRegistrationDetail(periodId);
        Boolean flag = Boolean.FALSE;
        Boolean lastDateFlag = Boolean.FALSE;
        if(wsCourseRegistrationDetails != null && !wsCourseRegistrationDetails.isEmpty()) {
        	Date today = new Date();
        	// First choice: the first window open now, strictly after its start and before its
        	// end; the response marks registration as allowed and the later passes are skipped.
        	for(WSCourseRegistrationDetail wsCourseRegistrationDetail : wsCourseRegistrationDetails) {
        		if (today.after(wsCourseRegistrationDetail.getAdminStartDateTime())
        				&& today.before(wsCourseRegistrationDetail.getAdminEndDateTime()))
        		{
        			courseRegistrationDetail = new WSCourseRegistrationDetail();
        			courseRegistrationDetail.setWhetherRegistration(Boolean.TRUE);
        			courseRegistrationDetail.setStartDate(DateUtil.parseDateTime(DateUtil.formatDateTime(wsCourseRegistrationDetail.getAdminStartDateTime())));
        			courseRegistrationDetail.setEndDate(DateUtil.parseDateTime(DateUtil.formatDateTime(wsCourseRegistrationDetail.getAdminEndDateTime())));
        			courseRegistrationDetail.setCurrentDate(DateUtil.parseDateTime(DateUtil.formatDateTime(new Date())));
        			courseRegistrationDetail.setRegistrationTermSetupDetailId(wsCourseRegistrationDetail.getRegistrationTermSetupDetailId());
					courseRegistrationDetail.setWhetherAutoApproved(wsCourseRegistrationDetail.getWhetherAutoApproved());
        			courseRegistrationDetail.setId(wsCourseRegistrationDetail.getId());
        			flag = Boolean.TRUE;
        			lastDateFlag = Boolean.TRUE;
        			break;
        		}
        	}
        	
        	// Second choice: the first window that has not started yet, reported with registration
        	// not allowed.
        	if(flag == Boolean.FALSE) {
        		for(WSCourseRegistrationDetail wsCourseRegistrationDetail : wsCourseRegistrationDetails) {
            		if (today.before(wsCourseRegistrationDetail.getAdminStartDateTime())
            				&& today.before(wsCourseRegistrationDetail.getAdminEndDateTime()))
            		{
            			courseRegistrationDetail = new WSCourseRegistrationDetail();
            			courseRegistrationDetail.setWhetherRegistration(Boolean.FALSE);
            			courseRegistrationDetail.setStartDate(DateUtil.parseDateTime(DateUtil.formatDateTime(wsCourseRegistrationDetail.getAdminStartDateTime())));
            			courseRegistrationDetail.setEndDate(DateUtil.parseDateTime(DateUtil.formatDateTime(wsCourseRegistrationDetail.getAdminEndDateTime())));
            			courseRegistrationDetail.setCurrentDate(DateUtil.parseDateTime(DateUtil.formatDateTime(new Date())));
            			courseRegistrationDetail.setRegistrationTermSetupDetailId(wsCourseRegistrationDetail.getRegistrationTermSetupDetailId());
    					courseRegistrationDetail.setWhetherAutoApproved(wsCourseRegistrationDetail.getWhetherAutoApproved());
            			courseRegistrationDetail.setId(wsCourseRegistrationDetail.getId());
            			lastDateFlag = Boolean.TRUE;
            			break;
            		}
            	}
        	}
        	
        	// Last resort: the final window in the list, also marked not allowed; e.g. when every
        	// window has already closed, the last one listed is shown.
        	if(lastDateFlag == Boolean.FALSE) {
        		WSCourseRegistrationDetail wsCourseRegistrationDetail = wsCourseRegistrationDetails.get(wsCourseRegistrationDetails.size()-1);
        		courseRegistrationDetail = new WSCourseRegistrationDetail();
    			courseRegistrationDetail.setWhetherRegistration(Boolean.FALSE);
    			courseRegistrationDetail.setStartDate(DateUtil.parseDateTime(DateUtil.formatDateTime(wsCourseRegistrationDetail.getAdminStartDateTime())));
    			courseRegistrationDetail.setEndDate(DateUtil.parseDateTime(DateUtil.formatDateTime(wsCourseRegistrationDetail.getAdminEndDateTime())));
    			courseRegistrationDetail.setCurrentDate(DateUtil.parseDateTime(DateUtil.formatDateTime(new Date())));
    			courseRegistrationDetail.setRegistrationTermSetupDetailId(wsCourseRegistrationDetail.getRegistrationTermSetupDetailId());
				courseRegistrationDetail.setWhetherAutoApproved(wsCourseRegistrationDetail.getWhetherAutoApproved());
    			courseRegistrationDetail.setId(wsCourseRegistrationDetail.getId());
        	}
        	// A null isYearlySetup counts as false; yearly setups check the finance hold by
        	// academic term, others by period.
        	FinanceHoldStatus financeHoldStatus = null;
        	if(isYearlySetup == null) {
        		isYearlySetup = false;
        	}
        	if(isYearlySetup) {
        		financeHoldStatus = studentFinanceHoldService.checkFinacenHoldStatusByAdmissionIdAndPeriodId(admissionId, null, academicTermId);
        	}
        	else {
        		financeHoldStatus = studentFinanceHoldService.checkFinacenHoldStatusByAdmissionIdAndPeriodId(admissionId, periodId, null);	
        	}
        		// The student id comes from the admission; with no admission id the list below
        		// holds a single null entry.
        		Long studentId = null;
        	if(admissionId != null) {
        		studentId = admissionService.findStudentIdByAdmissionId(admissionId);	
        	}
        	List<Long> studentIds = new ArrayList<>(1);
        	studentIds.add(studentId);
        	// Looks up course enrollment holds applied to this student for the period.
        	List<Long> courseEnrollmentHoldStudentIds = manageHoldCategoryMappingService
					.findAppliedStudentIds(null, null,studentIds,
							periodId, FinanceHoldType.COURSE_ENROLLMENT);
			
			if(courseEnrollmentHoldStudentIds!=null && !courseEnrollmentHoldStudentIds.isEmpty()){
				courseRegistrationDetail.setHoldErrorMsg("COURSE_ENROLLMENT_HOLD");
		    }
			// Set after the course enrollment message, so an active finance hold replaces it when
			// both apply.
			if(financeHoldStatus != null && financeHoldStatus.equals(FinanceHoldStatus.ACTIVE)){
				courseRegistrationDetail.setHoldErrorMsg("FINANCE_HOLD");
		    }
        }
        return courseRegistrationDetail;
    }
	@GET
    @Path("/findCourseRegistrationSetupDetailForStudentByPeriodId")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public WSCourseRegistrationDetail findCourseRegistrationSetupDetailForStudentByPeriodId(
    		@QueryParam("periodId") Long periodId,
    		@QueryParam("admissionId") Long admissionId,
    		@QueryParam("academicTermId") Long academicTermId,
    		@QueryParam("isYearlySetup") Boolean isYearlySetup
    		) {
		// Follows the same choice as the admin variant above but uses the student start and end
		// times and fills the student period dates; null means no windows exist.
		WSCourseRegistrationDetail courseRegistrationDetail = null;

        List<WSCourseRegistrationDetail> wsCourseRegistrationDetails = programBatchPeriodConfigurationService.findCourseRegistrationDetail(periodId);
        Boolean flag = Boolean.FALSE;
        Boolean lastDateFlag = Boolean.FALSE;
        if(wsCourseRegistrationDetails != null && !wsCourseRegistrationDetails.isEmpty()) {
        	Date today = new Date();
        	for(WSCourseRegistrationDetail wsCourseRegistrationDetail : wsCourseRegistrationDetails) {
        		// First choice: a window open now by student times, marked as allowing
        		// registration.
        		if (today.after(wsCourseRegistrationDetail.getStudentStartDateTime())
        				&& today.before(wsCourseRegistrationDetail.getStudentEndDateTime()))
        		{
        			courseRegistrationDetail = new WSCourseRegistrationDetail();
        			courseRegistrationDetail.setWhetherRegistration(Boolean.TRUE);
        			courseRegistrationDetail.setStudentPeriodStartDate(DateUtil.parseDateTime(DateUtil.formatDateTime(wsCourseRegistrationDetail.getStudentStartDateTime())));
        			courseRegistrationDetail.setStudentPeriodEndDate(DateUtil.parseDateTime(DateUtil.formatDateTime(wsCourseRegistrationDetail.getStudentEndDateTime())));
        			courseRegistrationDetail.setCurrentDate(DateUtil.parseDateTime(DateUtil.formatDateTime(new Date())));
        			courseRegistrationDetail.setRegistrationTermSetupDetailId(wsCourseRegistrationDetail.getRegistrationTermSetupDetailId());
        			courseRegistrationDetail.setWhetherAutoApproved(wsCourseRegistrationDetail.getWhetherAutoApproved());
        			courseRegistrationDetail.setId(wsCourseRegistrationDetail.getId());
        			flag = Boolean.TRUE;
        			lastDateFlag = Boolean.TRUE;
        			break;
        		}
        	}
        	
        	// Second choice: the first window whose student start is still ahead, marked not
        	// allowed.
        	if(flag == Boolean.FALSE) {
        		for(WSCourseRegistrationDetail wsCourseRegistrationDetail : wsCourseRegistrationDetails) {
            		if (today.before(wsCourseRegistrationDetail.getStudentStartDateTime())
            				&& today.before(wsCourseRegistrationDetail.getStudentEndDateTime()))
            		{
            			courseRegistrationDetail = new WSCourseRegistrationDetail();
            			courseRegistrationDetail.setWhetherRegistration(Boolean.FALSE);
            			courseRegistrationDetail.setStudentPeriodStartDate(DateUtil.parseDateTime(DateUtil.formatDateTime(wsCourseRegistrationDetail.getStudentStartDateTime())));
            			courseRegistrationDetail.setStudentPeriodEndDate(DateUtil.parseDateTime(DateUtil.formatDateTime(wsCourseRegistrationDetail.getStudentEndDateTime())));
            			courseRegistrationDetail.setCurrentDate(DateUtil.parseDateTime(DateUtil.formatDateTime(new Date())));
            			courseRegistrationDetail.setRegistrationTermSetupDetailId(wsCourseRegistrationDetail.getRegistrationTermSetupDetailId());
            			courseRegistrationDetail.setWhetherAutoApproved(wsCourseRegistrationDetail.getWhetherAutoApproved());
            			courseRegistrationDetail.setId(wsCourseRegistrationDetail.getId());
            			lastDateFlag = Boolean.TRUE;
            			break;
            		}
            	}
        	}
        	
        	// Last resort: the final window in the list, marked not allowed.
        	if(lastDateFlag == Boolean.FALSE) {
        		WSCourseRegistrationDetail wsCourseRegistrationDetail = wsCourseRegistrationDetails.get(wsCourseRegistrationDetails.size()-1);
        		courseRegistrationDetail = new WSCourseRegistrationDetail();
    			courseRegistrationDetail.setWhetherRegistration(Boolean.FALSE);
    			courseRegistrationDetail.setStudentPeriodStartDate(DateUtil.parseDateTime(DateUtil.formatDateTime(wsCourseRegistrationDetail.getStudentStartDateTime())));
    			courseRegistrationDetail.setStudentPeriodEndDate(DateUtil.parseDateTime(DateUtil.formatDateTime(wsCourseRegistrationDetail.getStudentEndDateTime())));
    			courseRegistrationDetail.setCurrentDate(DateUtil.parseDateTime(DateUtil.formatDateTime(new Date())));
    			courseRegistrationDetail.setRegistrationTermSetupDetailId(wsCourseRegistrationDetail.getRegistrationTermSetupDetailId());
    			courseRegistrationDetail.setWhetherAutoApproved(wsCourseRegistrationDetail.getWhetherAutoApproved());
    			courseRegistrationDetail.setId(wsCourseRegistrationDetail.getId());
        	}
        	// The finance hold is checked by term for yearly setups and by period otherwise, with
        	// null isYearlySetup treated as false.
        	FinanceHoldStatus financeHoldStatus = null;
        	if(isYearlySetup == null) {
        		isYearlySetup = false;
        	}
        	if(isYearlySetup) {
        		financeHoldStatus = studentFinanceHoldService.checkFinacenHoldStatusByAdmissionIdAndPeriodId(admissionId, null, academicTermId);
        	}
        	else {
        		financeHoldStatus = studentFinanceHoldService.checkFinacenHoldStatusByAdmissionIdAndPeriodId(admissionId, periodId, null);
        	}
        		Long studentId = null;
        	if(admissionId != null) {
        		studentId = admissionService.findStudentIdByAdmissionId(admissionId);	
        	}
        	List<Long> studentIds = new ArrayList<>(1);
        	studentIds.add(studentId);
        	List<Long> courseEnrollmentHoldStudentIds = manageHoldCategoryMappingService
					.findAppliedStudentIds(null, null,studentIds,
							periodId, FinanceHoldType.COURSE_ENROLLMENT);
			
			// Course enrollment holds set the message first; an active finance hold overwrites it.
			if(courseEnrollmentHoldStudentIds!=null && !courseEnrollmentHoldStudentIds.isEmpty()){
				courseRegistrationDetail.setHoldErrorMsg("COURSE_ENROLLMENT_HOLD");
		    }
			if(financeHoldStatus != null && financeHoldStatus.equals(FinanceHoldStatus.ACTIVE)){
				courseRegistrationDetail.setHoldErrorMsg("FINANCE_HOLD");
		    }
        }
        return courseRegistrationDetail;
    }


    @GET
    @Path("/findParameterizedPeriodByBatchId")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public List<WSNameValue> findParameterizedPeriodByBatchId(@QueryParam("name") String programName,
            @QueryParam("academicTermId") Long academicTermId, @QueryParam("sectionType") String sectionType,
            @QueryParam("batchIds") String batchIds) 
    {
    	// Comma-separated batch ids are parsed; an empty string sends an empty list.
    	List<Long> batchIdss=new ArrayList<>();
    	if(batchIds!=null && !batchIds.equalsIgnoreCase(""))
    	{
    		batchIdss=Arrays.asList(DAOUtil.toLongArray(batchIds));
    	}
        List<NameValueModel> valueList = programBatchPeriodConfigurationService
                .findParameterizedPeriodByBatchId(programName, academicTermId, sectionType,batchIdss);
        List<WSNameValue> values = new ArrayList<>();
        for (NameValueModel value : valueList) {
        	values.add(mapper.map(value, WSNameValue.class));
        }
        return values;
    }

    @GET
	@Path("/findAllProgramsAssociatedWithPeriodByAL")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<NameValueModel> findAllProgramsAssociatedWithPeriodByAL(@QueryParam("academyLocationIds")String academyLocationIds,@QueryParam("qry")String qry) {
		// An empty or absent location string sends an empty list to the service.
		List<Long> academyLocationIdList = new ArrayList<Long>();
		if (academyLocationIds != null && !academyLocationIds.equalsIgnoreCase("")) {
			academyLocationIdList = Arrays.asList(DAOUtil.toLongArray(academyLocationIds));
		}
		return programBatchPeriodConfigurationService
				.findAllProgramsAssociatedWithPeriodByAL(academyLocationIdList,qry);
}

    @GET
	@Path("/findAllBatchesAssociatedWithPeriod")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<NameValueModel> findAllBatchesAssociatedWithPeriod(@QueryParam("academyLocationIds")String academyLocationIds,
			@QueryParam("programIds")String programIds,@QueryParam("qry")String qry) {
		List<Long> academyLocationIdList = new ArrayList<Long>();
		List<Long> programIdList = new ArrayList<Long>();
		// Location and program id strings are parsed separately; each empty string sends an empty
		// list.
		if (academyLocationIds != null && !academyLocationIds.equalsIgnoreCase("")) {
			academyLocationIdList = Arrays.asList(DAOUtil.toLongArray(academyLocationIds));
		}
		if (programIds != null && !programIds.equalsIgnoreCase("")) {
			programIdList = Arrays.asList(DAOUtil.toLongArray(programIds));

		}
		return programBatchPeriodConfigurationService
				.findAllBatchesAssociatedWithPeriod(academyLocationIdList,programIdList,qry);
}

	@GET
	@Path("/findAllFuturePeriodForStudentCourseEnrollment")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<FuturePeriodModel> findAllFuturePeriodForStudentCourseEnrollment(
			@QueryParam("studentId") Long studentId,
			@QueryParam("academyLocationId") Long academyLocationId,
			@QueryParam("admissionIds") String admissionIds,
			@QueryParam("batchId") Long batchId,
			@QueryParam("portalId") Long portalId,
			@QueryParam("isRegistrationPortal") Boolean isRegistrationPortal,
			@QueryParam("isRegistrationends") Boolean isRegistrationEnds) {
		// Admission ids are parsed from a comma-separated string.
		List<Long> admissionIdList = new ArrayList<Long>();
		if (admissionIds != null && !admissionIds.equalsIgnoreCase("")) {
			admissionIdList = Arrays.asList(DAOUtil.toLongArray(admissionIds));
		}		
        // Missing portal and registration-ended flags default to false.
        isRegistrationPortal=isRegistrationPortal==null?false:isRegistrationPortal;
        isRegistrationEnds=isRegistrationEnds==null?false:isRegistrationEnds;
		return programBatchPeriodConfigurationService.findAllFuturePeriodDetails(studentId, admissionIdList,academyLocationId,batchId,portalId,isRegistrationPortal,isRegistrationEnds);
	}

	@GET
	@Path("/getSumOfPeriodsCoursesAndCredits")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public ProgBatchPeriodConfigCourseCreditModel getSumOfPeriodsCoursesAndCredits(@QueryParam("periodIds") String periodIds, @QueryParam("registrationSetupId") Long registrationSetupId) {
		List<Long> periodIdList = null;
		
		// Without period ids an empty model is returned and the service is not called.
		if(periodIds != null && !periodIds.isEmpty()) {
			periodIdList = Arrays.asList(DAOUtil.toLongArray(periodIds));
			return programBatchPeriodConfigurationService.getSumOfPeriodsCoursesAndCredits(periodIdList, registrationSetupId);
		}
		return new ProgBatchPeriodConfigCourseCreditModel();
	}

	@GET
	@Path("/getProgramIntakePeriodList")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')  or hasAuthority('PUBLIC')")
	@ApiOperation(value = "Find by criteria", response = PeriodIntegrationModel.class, responseContainer = "List")
	public List<PeriodIntegrationModel> getProgramIntakePeriodList(
			@ApiParam("Program Intake Name") @QueryParam("programIntakeName") String batchName,
			@ApiParam("Program Code") @QueryParam("programCode") String programCode,
			@ApiParam("Period Start Date") @QueryParam("periodStartDate") DateParam periodStartDate,
			@ApiParam("Period End Date") @QueryParam("periodEndDate") DateParam periodEndDate,
			@ApiParam("PeriodName") @QueryParam("periodName") String periodName,
            @ApiParam("isCurrentPeriodOfProgram") @QueryParam("isCurrentPeriodOfProgram") String isCurrentPeriodOfProgram
			) {
		
		// Both the program intake name and the program code are required; otherwise an empty list
		// is returned.
		if (StringUtils.isBlank(batchName) 
				|| StringUtils.isBlank(programCode)
				) {
			return new ArrayList<PeriodIntegrationModel>();
		}
		Date startDate = null;
		Date endDate = null;
		Boolean whetherCurrentPeriodOfProgram = null;
		if (periodStartDate != null) {
			startDate = periodStartDate.getDate();
		}
		
		if (periodEndDate != null) {
			endDate = periodEndDate.getDate();
		}
		
		// Y and N, case ignored, map to true and false; any other value leaves the current-period
		// filter null.
		if(isCurrentPeriodOfProgram != null) {
			if(isCurrentPeriodOfProgram.equalsIgnoreCase("N")){
				whetherCurrentPeriodOfProgram = Boolean.FALSE;
			}else if (isCurrentPeriodOfProgram.equalsIgnoreCase("Y")) {
				whetherCurrentPeriodOfProgram = Boolean.TRUE;
			}
		}
		
		List<PeriodIntegrationModel> list = programBatchPeriodConfigurationService.getProgramIntakePeriodList(
				batchName, programCode, startDate, endDate, periodName, 
				whetherCurrentPeriodOfProgram);
		
		// A null or empty service result becomes an empty list, so this endpoint does not return
		// null.
		if (list == null || list.isEmpty()) {
			list = new ArrayList<PeriodIntegrationModel>();
		}
		return list;
	}
	@GET
	@Path("/getperiodbybatchforcancelledsession")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<NameValueModel> findAllPeriodsByBatchForCancelledsession(@QueryParam("batchId") Long batchId) {
		return programBatchPeriodConfigurationService.findAllPeriodsByBatchForCancelledsession(batchId);
	}
	
    @GET
	@Path("/findAcademyCampusByAL")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValueForCampus> findAllCampusByAL(@QueryParam("academyLocationId")Long academyLocationId,
			@QueryParam("periodId")Long periodId) {
	    return programBatchPeriodConfigurationService.findAllCampusByAL(academyLocationId,periodId);
    	
    }

    @GET
    @Path("/findPeriodByAcademicTermAndBatchId")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public List<ProgramBatchPeriodModel> findPeriodByAcademicTermAndBatchId(@QueryParam("academicTermId") Long academicTermId,
            @QueryParam("batchId") Long batchId,
            @QueryParam("isRegistrationPortal") Boolean isRegistrationPortal,
            @QueryParam("admissionId") Long admissionId) {
        return programBatchPeriodConfigurationService.findPeriodByAcademicTermAndBatchId(academicTermId, batchId,
                isRegistrationPortal, admissionId);
    }
	
	
    @GET
    @Path("/findByProgramAndPeriodSequence")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public WSExchangeSemesterModel findByProgramAndPeriodSequence(@QueryParam("programId") Long programId,
            @QueryParam("periodSequence") Integer periodSequence, @QueryParam("batchId") Long batchId,@QueryParam("academicTermSequence")Integer academicTermSequence
            ,@QueryParam("academicTermId") Long academicTermId,
            @QueryParam("periodId") Long periodId,
            @QueryParam("requestTypeCode")String requestTypeCode
            ,@QueryParam("academyLocationId") Long academyLocationId) {

    	List<ServiceRequestTypeModel> mappedProgramPeriodByPeriod = new ArrayList<ServiceRequestTypeModel>();
    	WSExchangeSemesterModel  wSExchangeSemesterModel = new WSExchangeSemesterModel();
    	// First checks whether a request type mapping applies to the given period, academy
    	// location, program and batch.
    	List<ServiceRequestTypeModel> whetherApplicableForRecords = requestTypeProgramPeriodMappingService.findMappedProgramPeriodByPeriodId(null,Arrays.asList(periodId)
  		    		,requestTypeCode,academyLocationId!=null?Arrays.asList(academyLocationId):Collections.emptyList(),programId,batchId,null);
        // When a mapping applies and a period id is given, the mapped period for the sequence and
        // term is returned; only the first record is used, and finding none throws a validation
        // error.
        if(whetherApplicableForRecords !=null && !whetherApplicableForRecords.isEmpty()  && periodId!=null){
	  		  mappedProgramPeriodByPeriod = requestTypeProgramPeriodMappingService.findMappedPeriodByPeriodSequence(null,Arrays.asList(periodId)
	  		    		,requestTypeCode,periodSequence,academicTermId,Arrays.asList(academyLocationId),programId,batchId);
	  		  if(mappedProgramPeriodByPeriod == null || mappedProgramPeriodByPeriod.isEmpty()){
	  	    	   throw new AcademiaApplicationException("Batch/Period Not Found", ErrorCodeEnum.VALIDATION_EXCEPTION);

	  		  }else {
	  			 for(ServiceRequestTypeModel model : mappedProgramPeriodByPeriod) {
	  				 wSExchangeSemesterModel.setAcademicTermId(model.getAcademicTermId());
	  				 wSExchangeSemesterModel.setAcademicTermName(model.getAcademicTermCode());
	  				 // The academic term sequence is held as a string and parsed here; a
	  				 // non-numeric value throws NumberFormatException.
	  				 wSExchangeSemesterModel.setAcademicTermSequence(Integer.parseInt(model.getAcademicTermSequence()));
	  				 wSExchangeSemesterModel.setBatchId(model.getBatchId());
	  				 wSExchangeSemesterModel.setBatchName(model.getBatchName());
	  				 wSExchangeSemesterModel.setPeriodId(model.getPeriodId());
	  				 wSExchangeSemesterModel.setPeriodName(model.getProgramPeriodName());
	  				 wSExchangeSemesterModel.setPeriodSequence(model.getProgramPeriodSeq());
	  				 return wSExchangeSemesterModel;
	  			 }

	  		  }
    	}
    	// Fallback: the period found by program, sequence, batch and term; if none is found, the
    	// same validation error is thrown.
    	ProgramBatchPeriodConfiguration programBatchPeriodConfiguration = programBatchPeriodConfigurationService
            .findByProgramAndPeriodSequence(programId, periodSequence, batchId, academicTermSequence, academicTermId);

    	if(programBatchPeriodConfiguration !=null) {
    		 wSExchangeSemesterModel.setAcademicTermId(programBatchPeriodConfiguration.getAcademicTerm().getId());
    		 wSExchangeSemesterModel.setAcademicTermName(programBatchPeriodConfiguration.getAcademicTerm().getCode());
    		 wSExchangeSemesterModel.setAcademicTermSequence(Integer.parseInt(programBatchPeriodConfiguration.getAcademicTerm().getSequence()));
    		 wSExchangeSemesterModel.setBatchId(programBatchPeriodConfiguration.getBatch().getId());
    		 wSExchangeSemesterModel.setBatchName(programBatchPeriodConfiguration.getBatch().getBatchName());
    		 wSExchangeSemesterModel.setPeriodId(programBatchPeriodConfiguration.getId());
    		 wSExchangeSemesterModel.setPeriodName(programBatchPeriodConfiguration.getPrintName());
    		 wSExchangeSemesterModel.setPeriodSequence(programBatchPeriodConfiguration.getProgramPeriodSeq());
    	    	return wSExchangeSemesterModel;
    	}
    	throw new AcademiaApplicationException("Batch/Period Not Found", ErrorCodeEnum.VALIDATION_EXCEPTION);

    }

    
    @GET
    @Path("/findConfigurePeriodByAdmissionId")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public WSProgramBatchPeriodConfiguration findConfigurePeriodByAdmissionId(@QueryParam("admissionId") Long admissionId) {

    	WSProgramBatchPeriodConfiguration configurePeriod = new WSProgramBatchPeriodConfiguration();
    	// Uses the student's current program batch record; without one, or with no periods in its
    	// batch, an empty model is returned.
    	ProgramBatchStudent programBatchStudent = programBatchStudentService.findCurrentRecordByAdmissionId(admissionId);
    	List<ProgramBatchPeriodConfiguration> programBatchPeriodConfigurationList = programBatchStudent != null
    			? programBatchPeriodConfigurationService.findByBatchId(programBatchStudent.getBatch().getId()) : null;
    	if(programBatchStudent != null && programBatchPeriodConfigurationList != null && !programBatchPeriodConfigurationList.isEmpty()){
    		// Copies the id and print name of the batch period that matches the student's period.
    		for(ProgramBatchPeriodConfiguration configPeriod: programBatchPeriodConfigurationList) {
    			if(programBatchStudent.getProgramBatchPeriodConfiguration().getId().equals(configPeriod.getId())) {
    				configurePeriod.setId(configPeriod.getId());
        			configurePeriod.setPrintName(configPeriod.getPrintName());
	    		}
    		}
    	}
    	return configurePeriod;
    }

    @GET
    @Path("/findAllCurrentAndFuturePeriodByBatchId")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public List<WSNameValue> findAllCurrentAndFuturePeriodByBatchId(@QueryParam("batchId") Long batchId,
            @QueryParam("programPeriodSeq") Integer programPeriodSeq,
            @QueryParam("admissionId") Long admissionId,
            @QueryParam("isMoreActionButtonOperation") Boolean isMoreActionButtonOperation,
            @QueryParam("id") Long id,
            @QueryParam("isOutOfSequence") Boolean isOutOfSequence){
	   List<WSNameValue> currentAndFuturePeriod =  new ArrayList<>();
        List<ProgramBatchPeriodConfiguration> programBatchPeriodConfigurationList = programBatchPeriodConfigurationService
                .findAllCurrentAndFuturePeriodByBatchId(batchId, null); 
        // Sorted in place by period sequence, so the response follows sequence order.
        programBatchPeriodConfigurationList.sort(Comparator.comparing(ProgramBatchPeriodConfiguration::getProgramPeriodSeq));

        // Out-of-sequence requests use the student's journey records instead: those whose record
        // id is at or above the given id, mapped to their periods with their sequence.
        if (isOutOfSequence != null && isOutOfSequence) {
        	List<StudentJourney> studentJourney = studentJourneyService.findAllStudentDetailByAdmissionIdAndPeriodId(admissionId);
        	List<ProgramBatchPeriodConfiguration> PeriodList = studentJourney.stream()
        	                                                                 .filter(record->record.getId()>=id.intValue())
        	                                                                 .map(record-> record.getPeriod())
        	                                                                 .collect(Collectors.toList());
        	for(ProgramBatchPeriodConfiguration period: PeriodList) {
        		WSNameValue model = mapper.map(period, WSNameValue.class);
        		model.setSequence(period.getProgramPeriodSeq());
        		currentAndFuturePeriod.add(model);
        	}
			return currentAndFuturePeriod;
        }
       for(ProgramBatchPeriodConfiguration period : programBatchPeriodConfigurationList) {
           currentAndFuturePeriod.add(mapper.map(period, WSNameValue.class));
       }
        // Copies each period's sequence onto the first mapped entry with the same id, so every
        // entry carries its period sequence.
        programBatchPeriodConfigurationList.forEach(batchPeriod -> {
            Optional<WSNameValue> matchingPeriod = currentAndFuturePeriod.stream()
                    .filter(currentPeriod -> currentPeriod.getId().equals(batchPeriod.getId()))
                    .findFirst();

            matchingPeriod.ifPresent(currentPeriod -> currentPeriod.setSequence(batchPeriod.getProgramPeriodSeq()));
        });

        return currentAndFuturePeriod;
    }
    @GET
	@Path("/findAllPeriodByAcademicTermAndBatchId")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllPeriodByAcademicTermAndBatchId(@QueryParam("academicTermId") Long academicTermId, @QueryParam("batchId") Long batchId) {
		List<WSNameValue> periodModel = new ArrayList<>();
		// Reuses the term and batch lookup with the portal and admission filters null, keeping
		// only id and name.
		List<ProgramBatchPeriodModel>  periodList=programBatchPeriodConfigurationService.findPeriodByAcademicTermAndBatchId(academicTermId, batchId, null, null);
		for(ProgramBatchPeriodModel period : periodList )
		{
			WSNameValue nameValueModel = new WSNameValue();
			nameValueModel.setId(period.getPeriodId());
			nameValueModel.setValue(period.getPeriodName());
			periodModel.add(nameValueModel);
		}
		return periodModel;		
	}

	@GET
	@Path("/findPastPeriodByAcademicTermIdAndBatchId")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findPastPeriodByAcademicTermIdAndBatchId(@QueryParam("academicTermId") Long academicTermId,
			@QueryParam("id") Long batchId) {

		List<ProgramBatchPeriodConfiguration> valueList = programBatchPeriodConfigurationService
				.findPastPeriodByAcademicTermIdAndBatchId(academicTermId, batchId);
		List<WSNameValue> values = new ArrayList<>();
		for (ProgramBatchPeriodConfiguration value : valueList) {
			values.add(mapper.map(value, WSNameValue.class));
		}
		return values;
	}

	@GET
	@Path("/findAllToPriodByBatchId")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<NameValueModel> findAllToPriodByBatchId(@QueryParam("batchId") Long batchId
			,@QueryParam("academicTermId") Long academicTermId
			,@QueryParam("periodId")Long periodId
			,@QueryParam("requestTypeCode") String requestTypeCode) {
		return programBatchPeriodConfigurationService.findAllToPriodByBatchId(batchId,academicTermId,periodId,requestTypeCode);
	}

	@GET
	@Path("/findCurrentAndFuturePeriodsByBatchIds")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findCurrentAndFuturePeriodsByBatchIds(@QueryParam("batchIds") String batchIds, @QueryParam("academicTermId") Long academicTermId) {
		List<WSNameValue> list = new ArrayList<>();
		// A blank batch id string returns an empty list without calling the service.
		if(StringUtils.isBlank(batchIds)) {
			return list;
		}
		return programBatchPeriodConfigurationService.findCurrentAndFuturePeriodsByBatchIds(batchIds,academicTermId);
	}

	@GET
	@Path("/findPeriodByAcademicTerm")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<AcademicTermPeriodModel> findPeriodsByAcademicTermAndBatchId(@QueryParam("academicTermId") Long academicTermId
			,@QueryParam("batchId") Long batchId) {
		return programBatchPeriodConfigurationService.findPeriodByAcademicTerm(academicTermId,batchId);
	}
	 
	@GET
    @Path("/findPeriodDetailByProgramIdAcademicTermId")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public StudentPeriodDateModel findPeriodDetailByProgramIdAcademicTermId(@QueryParam("programId") Long programId,
            @QueryParam("academicTermId") Long academicTermId,@QueryParam("studentId") Long studentId,@QueryParam("admissionId") Long admissionId,
            @QueryParam("isServiceRequestForInActiveStudent") Boolean isInactiveStudents) {

    	// Inactive students go through a separate service method that does not take the admission
    	// id.
    	if(isInactiveStudents != null && isInactiveStudents) {
    		return programBatchPeriodConfigurationService.findPeriodDetailsByAcademicTermIdAndProgramId(programId,academicTermId,studentId);
    	}
    	
        return programBatchPeriodConfigurationService.findPeriodDetailByProgramIdAcademicTermId(programId,academicTermId,studentId,admissionId);
    }
	
	/**
	 * Builds formatters from the organization settings: code DF fills dateFormat and TF fills
	 * timeFormat, each value translated through the DateFormat or TimeFormat enum to a pattern.
	 * Codes are compared ignoring case, and a later entry with the same code replaces an earlier
	 * one. Each call creates new SimpleDateFormat instances, so callers never share one.
	 */
	private HashMap<String, SimpleDateFormat> updateOrganizationFormat() {
		HashMap<String, SimpleDateFormat> map = new HashMap<>();
		List<IdValueModel> dateTimeFormatters = organizationService.findDateTimeFormatter();
		for (IdValueModel formatter : dateTimeFormatters) {
			if (formatter.getCode().equalsIgnoreCase("DF")) {
				map.put("dateFormat",
						new SimpleDateFormat(DateFormat.fromCodeName(formatter.getValue()).getCodeValue()));
			} else if (formatter.getCode().equalsIgnoreCase("TF")) {
				map.put("timeFormat",
						new SimpleDateFormat(TimeFormat.fromCodeName(formatter.getValue()).getCodeValue()));
			}
		}
		return map;
	}
	@GET
	@Path("/findAllPeriodByProgramIdAndBatchId")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllPeriodByProgramIdAndBatchId(@QueryParam("programId") Long ProgramId, @QueryParam("batchId") Long batchId) {
		return programBatchPeriodConfigurationService.findAllPeriodByProgramIdAndBatchId(ProgramId,batchId);		
	}
  
	@GET
	@Path("/findPeriodYearAndSetupDetails")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC')")
	public List<IdValueOtherLangModel> findPeriodYearAndSetupDetails(@QueryParam("programId") Long programId,
			@QueryParam("academicTermId") Long academicTermId, @QueryParam("query") String query) {
		// When the next-year program configuration setting reads "No" and the requested term is
		// not the current term, the current term's details are returned with each integer code
		// raised by one, e.g. "12" becomes "13"; a non-integer code is printed to standard error
		// and kept unchanged.
		DropDown progConfigAvail = dropDownService.getValDetailByType("Quotation_Next_Year_Program_Config_Available");
		Map<String, Object> academicTermIdMap = academicTermService.findCurrentAcademicTerm();
		Long academicTermIdFromMap = (academicTermIdMap != null && academicTermIdMap.get("id") != null)
				? Long.parseLong(String.valueOf(academicTermIdMap.get("id"))) : null;
		if (progConfigAvail != null && "No".equals(progConfigAvail.getValue()) && academicTermIdMap != null
				&& academicTermIdMap.get("id") != null && !academicTermId.equals(academicTermIdFromMap)) {
			List<IdValueOtherLangModel> prePeriodYearDetails = programBatchPeriodConfigurationService
					.findPeriodYearAndSetupDetails(academicTermIdFromMap, programId, query);
			for (IdValueOtherLangModel model : prePeriodYearDetails) {
				if (model.getCode() != null) {
					try {
						int codeYear = Integer.parseInt(model.getCode());
						model.setCode(String.valueOf(codeYear + 1));
					} catch (NumberFormatException e) {
						// Handle the case where model.getCode() is not a valid integer
						System.err.println("Invalid code format: " + model.getCode());
					}
				}
			}
			return prePeriodYearDetails;
		} else {
			// Otherwise the requested term is queried directly.
			return programBatchPeriodConfigurationService.findPeriodYearAndSetupDetails(academicTermId, programId,
					query);
		}
	}


	@GET
	@Path("/findAllPeriodByALProgramBatch")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<FeePlanMappingModel> findAllPeriodByALProgramBatch(@QueryParam("academyLocationIds") String academyLocationIds,@QueryParam("programIds") String programIds,@QueryParam("batchIds") String batchIds) {
		List<Long> acadLocationIds = new ArrayList<>(0);
		List<Long> progIds = new ArrayList<>(0); 
		List<Long> batIds = new ArrayList<Long>(0);
		
		// Each comma-separated id string is converted into the Long list passed to the service.
		acadLocationIds = DAOUtil.StringConvertToListValues(academyLocationIds);
		
		progIds = DAOUtil.StringConvertToListValues(programIds);
		
		batIds =  DAOUtil.StringConvertToListValues(batchIds);
		
		return programBatchPeriodConfigurationService.findAllProgBatchPeriodByAlAndProgAndBatchIds(acadLocationIds,progIds,batIds);
	}

	@GET
	@Path("/findAllPeriodsAssociatedWithProgAndBatch")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<NameValueModel> findAllPeriodsAssociatedWithProgAndBatch(@QueryParam("academyLocationIds") String academyLocationIds,@QueryParam("programIds") String programIds,
			@QueryParam("batchIds") String batchIds,@QueryParam("qry") String qry) {
		
		List<Long> acadLocationIds = new ArrayList<>(0);
		List<Long> progIds = new ArrayList<>(0); 
		List<Long> batIds = new ArrayList<Long>(0);
		
		// Location, program and batch id strings are converted into lists before the query text is
		// applied.
		acadLocationIds = DAOUtil.StringConvertToListValues(academyLocationIds);
		
		progIds = DAOUtil.StringConvertToListValues(programIds);
		
		batIds =  DAOUtil.StringConvertToListValues(batchIds);
		
		 return programBatchPeriodConfigurationService
					.findAllPeriodsAssociatedWithProgAndBatch(acadLocationIds,progIds,batIds,qry);

	}


	@GET
	@Path("/findAllPeriodsByProgramAndAcademicTerm")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
 	public List<NameValueModel> findAllPeriodsByProgramAndAcademicTerm(@QueryParam("programId") Long programId, @QueryParam("academicTermId")Long academicTermId, @QueryParam("isFromPromotion") Boolean isFromPromotion)
	{
            
        return programBatchPeriodConfigurationService.findPeriodsByProgramAndAcademicTerm(programId, academicTermId, isFromPromotion);
		}

	@POST
	@Path("/findPeriodByAcademicTermForCommitteeAcademyLocation")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSCommitteeAcademyLocation> findPeriodByAcademicTermForCommitteeAcademyLocation(@FormParam("academicTermIds")String academicTermIds,
			@FormParam("programIds") String programIds, @FormParam("batchIds")String batchIds,@FormParam("periodQry")String periodQry) {
		// Each comma-separated id string is parsed into its own list; an empty string leaves that
		// list empty.
		List<Long> academyTermIdList = new ArrayList<Long>();
		if (academicTermIds != null && !academicTermIds.equalsIgnoreCase("")) {
			academyTermIdList = Arrays.asList(DAOUtil.toLongArray(academicTermIds));
		}
		List<Long> programListIds = new ArrayList<Long>();
		if (programIds != null && !programIds.equalsIgnoreCase("")) {
			programListIds = Arrays.asList(DAOUtil.toLongArray(programIds));
		}
		List<Long> batchListIds = new ArrayList<Long>();
		if (batchIds != null && !batchIds.equalsIgnoreCase("")) {
			batchListIds = Arrays.asList(DAOUtil.toLongArray(batchIds));
		}		
		return programBatchPeriodConfigurationService.findPeriodByAcademicTermForCommitteeAcademyLocation(academyTermIdList,programListIds,batchListIds,periodQry);		
	}
	
	@GET
	@Path("/findAllCurrentPreviousPeriodsByAdmissionProgramBatch")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<NameValueModel> findAllCurrentPreviousPeriodsByAdmissionProgramBatch(@QueryParam("admissionId")Long admissionId,
			@QueryParam("programId")Long programId,
			@QueryParam("batchId") Long batchId) {
		// The student's current and previous periods are flagged with check TRUE, then the batch's
		// periods from the first entry's sequence are appended; an empty result returns null, not
		// an empty list.
		List<NameValueModel> models = programBatchPeriodConfigurationService.findAllCurrentPreviousPeriodsByAdmissionProgramBatch(admissionId, programId, batchId);
		   if(CollectionUtils.isNotEmpty(models)) {
			   models.forEach(action->{
				   action.setCheck(Boolean.TRUE);
			   });
			   List<NameValueModel> listOfPeriods = programBatchPeriodConfigurationService.findAllPeriodsByBatchAndSequence(batchId, models.get(0).getSequence());
			   models.addAll(listOfPeriods);
			   return models;
		   }
		return null;
	}
	
	@POST
	@Path("/findProgramByAcademicTermForCommitteeAcademyLocation")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSCommitteeAcademyLocation> findProgramByAcademicTermForCommitteeAcademyLocation(@FormParam("academicTermIds")String academicTermIds,
			@FormParam("programQry") String programQry) {
		// The academic term id string is converted to a list before the program query text is
		// applied.
		List<Long> academicTermIdList = DAOUtil.StringConvertToListValues(academicTermIds);
		return programBatchPeriodConfigurationService.findProgramByAcademicTermForCommitteeAcademyLocation(academicTermIdList, programQry);		
	}
	
	@POST
	@Path("/findBatchByAcademicTermForCommitteeAcademyLocation")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSCommitteeAcademyLocation> findBatchByAcademicTermForCommitteeAcademyLocation(@FormParam("academicTermIds")String academicTermIds,
			@FormParam("programIds") String programIds,@FormParam("batchQry") String batchQry) {
		// Term and program id strings are converted to lists before the batch query text is
		// applied.
		List<Long> academicTermIdList = DAOUtil.StringConvertToListValues(academicTermIds);
		List<Long> programIdList = DAOUtil.StringConvertToListValues(programIds);
		return programBatchPeriodConfigurationService.findBatchByAcademicTermForCommitteeAcademyLocation(academicTermIdList, programIdList,batchQry);		
	}
	
	@GET
	@Path("/findProgramByAcademicTermForCommitteeAcademyLocationForDropDown")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSCommitteeAcademyLocation> findProgramByAcademicTermForCommitteeAcademyLocationForDropDown(@QueryParam("academicTermIds")String academicTermIds,
			@QueryParam("programQry") String programQry) {
		List<Long> academicTermIdList = DAOUtil.StringConvertToListValues(academicTermIds);
		return programBatchPeriodConfigurationService.findProgramByAcademicTermForCommitteeAcademyLocationForDropDown(academicTermIdList, programQry);		
	}
	
	@GET
	@Path("/findBatchByAcademicTermForCommitteeAcademyLocationForDropDown")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSCommitteeAcademyLocation> findBatchByAcademicTermForCommitteeAcademyLocationForDropDown(@QueryParam("academicTermIds")String academicTermIds,
			@QueryParam("programIds") String programIds,@QueryParam("batchQry") String batchQry) {
		List<Long> academicTermIdList = DAOUtil.StringConvertToListValues(academicTermIds);
		List<Long> programIdList = DAOUtil.StringConvertToListValues(programIds);
		return programBatchPeriodConfigurationService.findBatchByAcademicTermForCommitteeAcademyLocationForDropDown(academicTermIdList, programIdList,batchQry);		
	}

	@GET
	@Path("/findPeriodByAcademicTermForCommitteeAcademyLocationForDropDown")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSCommitteeAcademyLocation> findPeriodByAcademicTermForCommitteeAcademyLocationForDropDown(@QueryParam("academicTermIds")String academicTermIds,
			@QueryParam("programIds") String programIds, @QueryParam("batchIds")String batchIds,@QueryParam("periodQry")String periodQry) {
		// Term, program and batch id strings are parsed separately; each empty string sends an
		// empty list.
		List<Long> academyTermIdList = new ArrayList<Long>();
		if (academicTermIds != null && !academicTermIds.equalsIgnoreCase("")) {
			academyTermIdList = Arrays.asList(DAOUtil.toLongArray(academicTermIds));
		}
		List<Long> programListIds = new ArrayList<Long>();
		if (programIds != null && !programIds.equalsIgnoreCase("")) {
			programListIds = Arrays.asList(DAOUtil.toLongArray(programIds));
		}
		List<Long> batchListIds = new ArrayList<Long>();
		if (batchIds != null && !batchIds.equalsIgnoreCase("")) {
			batchListIds = Arrays.asList(DAOUtil.toLongArray(batchIds));
		}		
		return programBatchPeriodConfigurationService.findPeriodByAcademicTermForCommitteeAcademyLocationForDropDown(academyTermIdList,programListIds,batchListIds,periodQry);		
	}

	@GET
    @Path("/findImportProgramPeriodForRegistration")
	@Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public List<WSNameValueModel> findImportProgramPeriodForRegistration(@QueryParam("academyLocationIds") String academyLocationIds,
			@QueryParam("academicTermId") Long academicTermId,
			@QueryParam("programIds") String programIds,
			@QueryParam("batchIds") String batchIds,
			@QueryParam("name") String name) {
		// Program and batch id strings are parsed; the academy location string is passed to the
		// service unparsed.
		List<Long> batchIdList = new ArrayList<Long>();
		List<Long> programIdList = new ArrayList<Long>();
		if (programIds != null && !programIds.equalsIgnoreCase("")) {
			programIdList = Arrays.asList(DAOUtil.toLongArray(programIds));
		}
		if (batchIds != null && !batchIds.equalsIgnoreCase("")) {
			batchIdList = Arrays.asList(DAOUtil.toLongArray(batchIds));
		}
		List<NameValueModel> models = programBatchPeriodConfigurationService.findImportProgramPeriodForRegistration(academyLocationIds, academicTermId, programIdList, batchIdList,name);
		List<WSNameValueModel> returnList = new ArrayList<>(models.size());
		for(NameValueModel record : models) {
			if(!models.isEmpty()) {
				// Each display value becomes code / secondValue / value; e.g. code A, second value
				// B and value C show as "A / B / C".
				record.setValue(record.getCode()+" / "+record.getSecondValue()+" / "+record.getValue());
				
			}
			returnList.add(mapper.map(record, WSNameValueModel.class));
		}
		return returnList;
    }

	@GET
	@Path("/findAllPeriodsByALProgAndBatch")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<FeePlanMappingModel> findAllPeriodsByALProgAndBatch(@QueryParam("batchIds") String batchIds,@QueryParam("PbscIds") String PbscIds,@QueryParam("academicTermId") Long academicTermId,
			@QueryParam("qry") String qry) {
		List<Long> pbscIds = new ArrayList<>(0);
		List<Long> batIds = new ArrayList<>(0);
		
		// The program batch campus and batch id strings are converted into lists before the term
		// and query filters are applied.
		pbscIds =  DAOUtil.StringConvertToListValues(PbscIds);
		
		batIds = DAOUtil.StringConvertToListValues(batchIds);
		
		return programBatchPeriodConfigurationService.findAllPeriodsByALProgAndBatch(pbscIds,batIds,academicTermId,qry);
	}

 }
