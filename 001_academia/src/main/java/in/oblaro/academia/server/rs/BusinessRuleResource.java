/*
 * Exposes the JAX-RS endpoints under /businessRule. Clients use them to create, approve, update
 * and delete business rules, and to attach rules to program-batch periods, course variants,
 * scholarships, committees and hostels. Most handlers turn query strings into id lists or paging
 * criteria, pass them to an injected service, and convert the entities or models they get back
 * into web-service types with the Dozer mapper. Grid endpoints run the same service query twice:
 * once with a DataListCriteria for the requested page, and once with null criteria, whose result
 * size becomes the total count. Save endpoints build entity stubs that carry only ids and hand the
 * whole list to a service createAll call, and every endpoint requires the COREERP authority.
 */
package in.oblaro.academia.server.rs;

import com.wordnik.swagger.annotations.ApiOperation;

import in.oblaro.academia.common.enumeration.EvaluationLevelEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.model.ProgramBatchPeriodModel;
import in.oblaro.academia.common.wsentity.WSBusinessRulePeriodMapping;
import in.oblaro.academia.common.wsentity.WSBusinessRuleScholarship;
import in.oblaro.academia.common.wsentity.WSCommittee;
import in.oblaro.academia.common.wsentity.WSCommitteeAcademyLocation;
import in.oblaro.academia.common.wsentity.WSHostelResource;
import in.oblaro.academia.common.wsentity.WSHostelResourceList;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSNameValueModel;
import in.oblaro.academia.server.entity.AcademicTerm;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.Batch;
import in.oblaro.academia.server.entity.BusinessRule;
import in.oblaro.academia.server.entity.BusinessRuleCommitteMapping;
import in.oblaro.academia.server.entity.BusinessRuleConditions;
import in.oblaro.academia.server.entity.BusinessRuleHostelMapping;
import in.oblaro.academia.server.entity.BusinessRulePeriodMapping;
import in.oblaro.academia.server.entity.BusinessRuleScholarshipMapping;
import in.oblaro.academia.server.entity.Committee;
import in.oblaro.academia.server.entity.Hostel;
import in.oblaro.academia.server.entity.Person;
import in.oblaro.academia.server.entity.Program;
import in.oblaro.academia.server.entity.ProgramBatchPeriodConfiguration;
import in.oblaro.academia.server.entity.Scholarship;
import in.oblaro.academia.server.entity.User;
import in.oblaro.academia.server.entity.UserAcademyLocation;
import in.oblaro.academia.server.exam.flag.service.BusinessRuleCommitteMappingService;
import in.oblaro.academia.server.exam.flag.service.BusinessRuleHostelMappingService;
import in.oblaro.academia.server.exam.flag.service.BusinessRuleService;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.BusinessRulePeriodMappingModel;
import in.oblaro.academia.server.model.BusinessRuleScholarshipMappingModel;
import in.oblaro.academia.server.model.CommitteeModel;
import in.oblaro.academia.server.model.GetBatchModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.ScholarshipAwardeeModel;
import in.oblaro.academia.server.model.WSBusinessRule;
import in.oblaro.academia.server.model.WSBusinessRuleConditions;
import in.oblaro.academia.server.model.WSBusinessRuleCourseMapping;
import in.oblaro.academia.server.model.WSBussinessPlanLevelModel;
import in.oblaro.academia.server.service.AcademicTermService;
import in.oblaro.academia.server.service.AcademyLocationService;
import in.oblaro.academia.server.service.BusinessRulePeriodMappingService;
import in.oblaro.academia.server.service.BusinessRuleScholarshipMappingService;
import in.oblaro.academia.server.service.FlagJobService;
import in.oblaro.academia.server.service.PersonService;
import in.oblaro.academia.server.service.UserAcademyLocationRoleService;
import in.oblaro.academia.server.service.UserService;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.ResourceUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

/**
 * this rs class is used to create and manage business rule
 */
@Component
@Path("/businessRule")
public class BusinessRuleResource {

	/**
	 * The logger is looked up by the fixed name RestApiErrorLogger rather than by class, so its
	 * output goes wherever that named logger is configured. In this class only
	 * findAllBusinessRuleConditionAttributeRule writes to it.
	 */
	private static final Logger logger = LogManager.getLogger("RestApiErrorLogger");

	/**
	 * Dozer mapper that copies matching properties from entities and server models into the
	 * returned web-service types. It is used wherever a result is converted whole rather than
	 * filled in field by field.
	 */
	@Autowired
	private DozerBeanMapper mapper;
	@Autowired
	private BusinessRuleService businessRuleService;
	/**
	 * Supplies the user from the security context, plus that user's academy locations and
	 * accessible programs. These narrow the location and program lookups below.
	 */
	@Autowired
	private AcademiaHelper academiaHelper;
	@Autowired
	private UserService userService;
	/**
	 * Decides from a list of user-location assignments whether the user holds the system
	 * administrator role. That decision widens findAcadLocByUserIdForApplyTo to every active
	 * location.
	 */
	@Autowired
	private UserAcademyLocationRoleService userAcademyLocationRoleService;
	@Autowired
	private AcademyLocationService academyLocationService;
	@Autowired
	private AcademicTermService academicTermService;
	@Autowired
	BusinessRulePeriodMappingService businessRulePeriodMappingService;
	@Autowired
	BusinessRuleScholarshipMappingService businessRuleScholarshipMappingService;
	@Autowired
	BusinessRuleCommitteMappingService businessRuleCommitteMappingService;
	@Autowired
	private BusinessRuleHostelMappingService businessRuleHostelMappingService;
	/**
	 * Used only in the two committee listings, to fetch the person behind each participant whose
	 * longValue is 6.
	 */
	@Autowired
	private PersonService personService;
	/**
	 * Receives the scholarship, hostel and committee mapping deletions; its Boolean result is
	 * returned to the client unchanged.
	 */
	@Autowired
	private FlagJobService flagJobService;

	/**
	 * this method is used to create a business rule
	 * @param wsBusinessRule
	 * @return
	 */
	@POST
	@Path("/create")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public String businessRuleCreate(WSBusinessRule wsBusinessRule) {
		// The request body goes straight to the service and its String result is returned
		// unchanged; any validation and persistence happen inside the service.
		return businessRuleService.create(wsBusinessRule);
	}

	/**
	 * this method is used to fetch all business rule attribute type
	 * @return
	 */
	@GET
	@Path("/findAllBusinessRuleAttributeType")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValueModel> findAllBusinessRuleAttributeType() {
		// The service's attribute types are returned as they are, with no mapping step.
		return businessRuleService.findAllAttributeType();
	}

	/**
	 * this method is used to fetch all business rule condition attributes
	 * @param attributeTypeId
	 * @param applicableOn
	 * @return
	 */
	@GET
	@Path("/findAllBusinessRuleConditionAttributeRule")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<NameValueModel> findAllBusinessRuleConditionAttributeRule(@QueryParam("courseId") Long attributeTypeId,
			@QueryParam("applicableOn") String applicableOn) {
		// The attribute type id is read from the query parameter named courseId, so callers must
		// send it under that name. Both values are logged at several levels before the lookup,
		// which also filters by the applicableOn string.
		logger.info("businessRuleId in INFO is: " + attributeTypeId);
		logger.debug("applicableOn in DEBUG is: " + applicableOn);
		logger.error("businessRuleId in ERROR is: " + attributeTypeId);
		logger.trace("applicableOn in TRACE is: " + applicableOn);
		return businessRuleService.findAllAttributeRule(attributeTypeId, applicableOn);
	}

	/**
	 * this method is used to fetch all evaluation level without eval plan list
	 * @return
	 */
	@GET
	@Path("/findAllEvalLevelwithoutEvalPlanList")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "List of Evaluation Levelwithout Eval Plan List", response = EvaluationLevelEnum.class, responseContainer = "List")
	public List<EvaluationLevelEnum> findAllEvalLevelwithoutEvalPlanList() {
		// Answered entirely from the enum, with no service or database call;
		// findAllEvalLevelWithOutEvent below works the same way.
		return EvaluationLevelEnum.findAllEvalLevelwithoutEvalPlanList();
	}

	/**
	 * this method is used to fetch all evaluation level without event
	 * @return
	 */
	@GET
	@Path("/findAllEvalLevelwithoutEvent")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "List of Evaluation Levelwithout Eval Plan List", response = EvaluationLevelEnum.class, responseContainer = "List")
	public List<EvaluationLevelEnum> findAllEvalLevelWithOutEvent() {
		return EvaluationLevelEnum.findAllEvalLevelWithOutEvent();
	}

	/**
	 * this method is used to find all active role
	 * @param name
	 * @return
	 */
	@GET
	@Path("/findAllActiveRole")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllActiveRole(@QueryParam("name") String name) {
		// A null or empty service result yields an empty list rather than null, so the client
		// always receives a JSON array.
		List<NameValueModel> activeRole = businessRuleService.findAllActiveRole(name);
		List<WSNameValue> list = new ArrayList<>();
		if (activeRole != null && !activeRole.isEmpty()) {
			activeRole.stream().forEach(model -> {
				list.add(mapper.map(model, WSNameValue.class));
			});
		}
		return list;

	}

	/**
	 * this method is used to fetch all evaulation plans
	 * @return
	 */
	@GET
	@Path("/findAllBusinessRuleEvaluationPlans")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllBusinessRuleEvaluationPlans() {
		// The service result must be non-null here because its size sets the capacity of the
		// output list. Each name-value model is mapped one to one, keeping the service order.
		List<NameValueModel> assesSchemes = businessRuleService.findAllEvaluationPlans();
		List<WSNameValue> wsNameValues = new ArrayList<WSNameValue>(assesSchemes.size());

		for (NameValueModel nameValueModel : assesSchemes) {
			wsNameValues.add(mapper.map(nameValueModel, WSNameValue.class));
		}
		return wsNameValues;

	}

	/**
	 * this method is used to fetch all business rules by name
	 * @param name
	 * @return
	 */
	@GET
	@Path("/findAllBusinessRule")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSBusinessRule> findAllBusinessRule(@QueryParam("name") String name) {
		// The service filters by name. Each entity is mapped to one WSBusinessRule in the same
		// order, so an empty service list gives an empty array.
		List<BusinessRule> businessRuleList = businessRuleService.findAllBusinessRule(name);
		WSBusinessRule wsBusinessRule;
		List<WSBusinessRule> wsBusinessRuleList = new ArrayList<WSBusinessRule>(businessRuleList.size());
		for (BusinessRule businessRule : businessRuleList) {
			wsBusinessRule = mapper.map(businessRule, WSBusinessRule.class);
			wsBusinessRuleList.add(wsBusinessRule);
		}
		return wsBusinessRuleList;
	}

	/**
	 * this method is used to fetch all business rule details using ajax grid
	 * @param page
	 * @param limit
	 * @param sort
	 * @param BusinessRuleId
	 * @param status
	 * @return
	 */
	@GET
	@Path("/gridData")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSBusinessRule> gridData(@QueryParam("page") Long page, @QueryParam("limit") int limit,
			@QueryParam("sort") String sort, @QueryParam("id") Long BusinessRuleId,
			@QueryParam("status") boolean status) {
		// Builds paging and sort criteria from the raw query values. A missing status parameter
		// arrives as false and a missing limit as 0, because JAX-RS uses primitive defaults for
		// absent parameters.
		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
		List<WSBusinessRule> wsBusinessRuleList = businessRuleService.findBusinessRuleByIdAndStatus(dataListCriteria,
				BusinessRuleId, status);
		// A second call with null criteria fetches the rules again, and its size becomes the grid
		// total. For example, if that call returns 45 rows and limit is 10, the grid carries the
		// current page of up to 10 rows with totalCount 45.
		Long totalCount = (long) businessRuleService.findBusinessRuleByIdAndStatus(null, BusinessRuleId, status).size();
		return new GridData<WSBusinessRule>(page, totalCount, wsBusinessRuleList, limit);
	}

	/**
	 * this method is used to approve a business rule
	 * @param businessRuleId
	 * @return
	 */
	@PUT
	@Path("/updateApproveBusinessRule")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Boolean updateApproveBusinessRule(@QueryParam("businessRuleId") Long businessRuleId) {
		// The service's Boolean is returned as is; a null id is passed on without a local check.
		return businessRuleService.updateApproveBusinessRule(businessRuleId);

	}

	/**
	 * this method is used to fetch all level name by evaluation plan
	 * @param evaluationLevel
	 * @param evaluationPlanIds
	 * @return
	 */
	@GET
	@Path("/findAllBusinessRuleLevelNameByPlan")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSBussinessPlanLevelModel> findAllBusinessRuleLevelNameByPlan(
			@QueryParam("evaluationLevel") String evaluationLevel,
			@QueryParam("evaluationPlanIds") String evaluationPlanIds) {
		// The list starts empty, so a missing or blank evaluationPlanIds still reaches the service
		// as an empty list, never null. Otherwise the trimmed string is parsed by
		// DAOUtil.toLongArray, and Arrays.asList wraps the result in a fixed-size list, so the
		// service cannot add or remove elements from it.
		List<Long> evaluationPlanIdss = new ArrayList<Long>();
		if (StringUtils.isNotBlank(evaluationPlanIds)) {
			evaluationPlanIdss = Arrays.asList(DAOUtil.toLongArray(evaluationPlanIds.trim()));
		}
		return businessRuleService.findAllLevelNameByEvaluationPlanId(evaluationLevel,evaluationPlanIdss);
	}

	/**
	 * this method is used to fetch a mapped business rule using id
	 * @param businessRuleId
	 * @return
	 */
	@GET
	@Path("/mappedBusinessRule")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public WSBusinessRule mappedBusinessRule(@QueryParam("id") Long businessRuleId) {
		// Conditions tied to an evaluation plan are merged into a single response entry; every
		// other condition becomes its own entry.
		List<BusinessRuleConditions> businessRuleConditions = businessRuleService
				.findBusinessRuleConditionsById(businessRuleId);
		List<WSBusinessRuleConditions> wsBusinessRuleConditionsList = new ArrayList<WSBusinessRuleConditions>();
		List<Long> levelNameIds = new ArrayList<Long>();
		// doneOnce makes sure only the first plan-bound condition is mapped into wcBRC. Later
		// plan-bound conditions only add their plan id and level id to the shared lists.
		boolean doneOnce = false;
		WSBusinessRuleConditions wcBRC = null;
		List<Long> planIds = new ArrayList<Long>();
		for (BusinessRuleConditions br : businessRuleConditions) {
			if (!StringUtils.isEmpty(br.getEvaluationPlanType())) {
				
				if(!doneOnce){
						doneOnce = true;
						 wcBRC = mapper.map(br, WSBusinessRuleConditions.class);
				}
				// A plan id is added for each plan-bound condition, so two conditions on the same
				// plan add that id twice. For example, conditions (plan 5, level 7) and (plan 5,
				// level 8) give planIds [5, 5] and levelNameIds [7, 8].
				planIds.add(br.getEvaluationPlan().getId());
				// The plan type, compared case-insensitively, decides which level supplies the id:
				// level one for EVALUATION_TYPE, level two for EVALUATION_SUB_TYPE, and the
				// evaluation sequence for EVALUATION_METHOD. A null level, or any other type, adds
				// no level id but still adds the plan id.
				if (br.getEvaluationPlanType().equalsIgnoreCase(EvaluationLevelEnum.EVALUATION_TYPE.toValue())) {
					if (br.getEvaluationPlanLevelOne() != null) {
						levelNameIds.add(br.getEvaluationPlanLevelOne().getId());
					}
				} else if (br.getEvaluationPlanType()
						.equalsIgnoreCase(EvaluationLevelEnum.EVALUATION_SUB_TYPE.toValue())) {
					if (br.getEvaluationPlanLevelTwo() != null) {
						levelNameIds.add(br.getEvaluationPlanLevelTwo().getId());
					}
				} else if (br.getEvaluationPlanType().equalsIgnoreCase(EvaluationLevelEnum.EVALUATION_METHOD.toValue())) {
					if (br.getEvaluationSequence() != null) {
						levelNameIds.add(br.getEvaluationSequence().getId());
					}
				}
			

			} else {
				// Conditions whose plan type is null or an empty string are mapped one for one, in
				// input order.
				wsBusinessRuleConditionsList.add(mapper.map(br, WSBusinessRuleConditions.class));
			}
		}
		// The merged entry is appended after all plain conditions, so it is always last. When no
		// plan-bound condition exists, nothing extra is added.
		if(wcBRC != null){
			wcBRC.setAssesmentSchemeLevelNameIds(levelNameIds);
			wcBRC.setEvaluationPlanIds(planIds);
			wsBusinessRuleConditionsList.add(wcBRC);
		}

		// Any returned mapping marks the rule as mapped. An empty list leaves whetherMapped as the
		// mapper copied it from the entity.
		List<Long> mappedBusinessRule = businessRuleService.mappedBusinessRule(businessRuleId);
		BusinessRule businessRule = businessRuleService.findById(businessRuleId);
		WSBusinessRule wsBusinessRule = mapper.map(businessRule, WSBusinessRule.class);
		if (mappedBusinessRule.size() > 0) {
			wsBusinessRule.setWhetherMapped(true);
		}
		wsBusinessRule.setWsBusinessRuleConditions(wsBusinessRuleConditionsList);
		return wsBusinessRule;
	}

	/**
	 * this method is used to update an existing business rule
	 * @param wsBusinessRule
	 * @return
	 */
	@POST
	@Path("/businessRuleUpdate")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public String businessRuleUpdate(WSBusinessRule wsBusinessRule) {
		// Like create, the body is handed to the service and its String result is returned
		// unchanged.
		return businessRuleService.updateBusinessRule(wsBusinessRule);
	}

	/**
	 * this method is used to delete a business rule using id 
	 * @param id
	 * @return
	 */
	@DELETE
	@Path("/delete")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Boolean delete(@QueryParam("id") Long id) {
		// The service's Boolean for this id is returned without any local checks.
		return businessRuleService.deleteBusinessRule(id);
	}

	/**
	 * this method is used to delete business rule condition using id
	 * @param id
	 * @return
	 */
	@DELETE
	@Path("/deleteBusinessRuleCondition")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Boolean deleteBusinessRuleCondition(@QueryParam("id") Long id) {
		// A missing id returns false without touching the service. Otherwise the single id is
		// wrapped in a list, because the service deletes conditions in bulk.
		if (id != null) {
			List<Long> ids = new ArrayList<Long>(0);
			ids.add(id);
			return businessRuleService.deleteBusinessRuleConditions(ids);
		}
		return false;
	}
	
	/**
	 * this method is used to fetch all the flags using business rule
	 * @param page
	 * @param limit
	 * @param sort
	 * @param businessRuleId
	 * @return
	 */
	@GET
	@Path("/getAllFlagsByBusinessRule")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<NameValueModel> getAllFlagsByBusinessRule(@QueryParam("page") Long page,
			@QueryParam("limit") int limit, @QueryParam("sort") String sort,
			@QueryParam("id") Long businessRuleId) {
		// Same two-call pattern as gridData: the call with criteria fills the page, and the call
		// without criteria gives the total.
		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
		List<NameValueModel> flagList = businessRuleService.getAllFlagsByBusinessRule(dataListCriteria,
				businessRuleId);
		Long totalCount = (long) businessRuleService.getAllFlagsByBusinessRule(null, businessRuleId).size();
		return new GridData<NameValueModel>(page, totalCount, flagList, limit);
	}

	/**
	 * this method is used to fetch academic location using user id
	 * @param page
	 * @param limit
	 * @param sort
	 * @param qry
	 * @return
	 */
	@GET
	@Path("/findAcadLocByUserIdForApplyTo")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSNameValue> findAcadLocByUserIdForApplyTo(@QueryParam("page") Long page,
			@QueryParam("limit") int limit, @QueryParam("sort") String sort, @QueryParam("qry") String qry) {
		// The caller is taken from the security context and then reloaded through UserService, so
		// the system-user flag comes from that lookup.
		Long userId = academiaHelper.getUserFromTheSecurityContext().getId();
		User user = userService.findById(userId);
		// The sort parameter is not used here. The criteria are built with a null sort, so only
		// page and limit apply.
		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(null, page, limit);
		List<UserAcademyLocation> userAcadeLocations = new ArrayList<UserAcademyLocation>();
		// The user's own location assignments, fetched page by page; the count on the next line is
		// the default total.
		userAcadeLocations = this.businessRuleService.findAcadLocByUserIdForApplyTo(dataListCriteria, userId, qry);
		Long totalCount = (long) this.businessRuleService.findAcadLocByUserIdForApplyTo(null, userId, qry).size();
		// The sys-admin check only sees the assignments on the current page, because it receives
		// the paged list.
		Boolean whetherUserHasSysAdminRole = this.userAcademyLocationRoleService
				.whetherUserIsSysAdmin(userAcadeLocations);
		List<WSNameValue> wsUserAcademyLocations = new ArrayList<WSNameValue>();

		// Ordinary users see only their assigned locations. System users and sys admins see every
		// active location matching qry, and the total is replaced by the count from that query.
		if (!user.getWhetherSystemUser() && !whetherUserHasSysAdminRole) {
			getAssignedAcadLocs(userAcadeLocations, wsUserAcademyLocations);
		} else {// if the user is system user or sysAdmin
			// prepare get all academic location then.
			totalCount = getAllActiveAcadLocs(wsUserAcademyLocations, dataListCriteria, qry);
		}

		return new GridData<WSNameValue>(page, totalCount, wsUserAcademyLocations, limit);
	}

	/**
	 * this method is used to get all academic location
	 * @param wsUserAcademyLocations
	 * @param dataListCriteria
	 * @param qry
	 * @return
	 */
	private final Long getAllActiveAcadLocs(List<WSNameValue> wsUserAcademyLocations,
			DataListCriteria dataListCriteria, String qry) {

		// Fills the caller's list in place and returns the count from the criteria-free lookup, so
		// the caller must use the return value as totalCount.
		List<AcademyLocation> academyLocations = this.businessRuleService.findAll(dataListCriteria, qry);
		for (AcademyLocation academyLocation : academyLocations) {
			WSNameValue wsNameValue = new WSNameValue();
			wsNameValue.setValue(academyLocation.getAcademyLocationName());
			// The code is the academy code followed directly by the location code; for example, AC
			// and 01 give AC01. Under Java string concatenation, a null part appears as the text
			// null.
			wsNameValue.setCode(academyLocation.getAcademyCode() + "" + academyLocation.getLocationCode());
			wsNameValue.setId(academyLocation.getId());
			wsUserAcademyLocations.add(wsNameValue);
		}
		return (long) this.businessRuleService.findAll(null, qry).size();
	}

	/**
	 * this method is used to get assigned academic locations using user academic location
	 * @param userAcadeLocations
	 * @param wsUserAcademyLocations
	 */
	private void getAssignedAcadLocs(List<UserAcademyLocation> userAcadeLocations,
			List<WSNameValue> wsUserAcademyLocations) {
		// Reads the name, codes and id through each assignment's academy location, so every
		// assignment must have one. The output keeps the input order.
		for (UserAcademyLocation userAcademyLocation : userAcadeLocations) {
			WSNameValue wsNameValue = new WSNameValue();
			wsNameValue.setValue(userAcademyLocation.getAcademyLocation().getAcademyLocationName());
			wsNameValue.setCode(userAcademyLocation.getAcademyLocation().getAcademyCode() + ""
					+ userAcademyLocation.getAcademyLocation().getLocationCode());
			wsNameValue.setId(userAcademyLocation.getAcademyLocation().getId());
			wsUserAcademyLocations.add(wsNameValue);
		}
	}

	/**
	 * this method is used to fetch program by academic location
	 * @param page
	 * @param limit
	 * @param sort
	 * @param academyId
	 * @param locationId
	 * @param intakeYearId
	 * @param academyLocationIds
	 * @param qry
	 * @param programGroupId
	 * @param modeOfDelivery
	 * @param registrationType
	 * @return
	 */
	@GET
	@Path("/findProgramByAcademyLocationIds")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<NameValueModel> findProgramByAcademyLocationIds(@QueryParam("page") Long page,
			@QueryParam("limit") int limit, @QueryParam("sort") String sort, @QueryParam("academyId") Long academyId,
			@QueryParam("locationId") Long locationId, @QueryParam("intakeYearId") Long intakeYearId,
			@QueryParam("academyLocationIds") String academyLocationIds, @QueryParam("qry") String qry,
			@QueryParam("programGroupId") Long programGroupId,
			@QueryParam("modeOfDeliveryId") Long modeOfDelivery, @QueryParam("registrationType") Boolean registrationType) {
		// Programs are first fetched for the requested filters and page, and then narrowed to the
		// ones the current user may see.
		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);

		List<Program> programs = businessRuleService.findProgramByAcademyLocationIds(academyId, locationId,
				academyLocationIds, qry, intakeYearId, programGroupId, modeOfDelivery, registrationType, dataListCriteria);
		NameValueModel nameValueModel;
		List<NameValueModel> values = new ArrayList<NameValueModel>(programs.size());
		// A program is kept only if its academy location is one of the user's locations and its id
		// is among the programs reachable from those locations. A null location list drops every
		// program.
		List<Long> academyLocationId = academiaHelper.getUserAcademyLocationIds();
		List<Long> programIds = academiaHelper.findAllAccessibleProgramsByMultipleAcademyLocation(academyLocationId);
		for (Program program : programs) {
			if (academyLocationId != null && academyLocationId.contains(program.getAcademyLocation().getId())
					&& programIds.contains(program.getId())) {
				nameValueModel = new NameValueModel();
				nameValueModel.setId(program.getId());
				nameValueModel.setValue(program.getProgramName());
				nameValueModel.setCode(program.getProgramCode());
				nameValueModel.setSecondId(program.getAcademyLocation().getId());
				nameValueModel.setSecondValue(program.getAcademyLocation().getAcademyLocationName());
				values.add(nameValueModel);
			}
		}

		// The total comes from the unfiltered query, so it can exceed the number of programs the
		// user may see. For example, 30 matches with limit 10, where 4 rows on this page are not
		// accessible, give 6 rows and a total of 30.
		Long totalCount = (long) businessRuleService.findProgramByAcademyLocationIds(academyId, locationId,
				academyLocationIds, qry, intakeYearId, programGroupId, modeOfDelivery, registrationType, null).size();
		return new GridData<NameValueModel>(page, totalCount, values, limit);
	}

	/**
	 * this method is used to fetch academic location and program and batch
	 * @param academyLocationIds
	 * @param programIds
	 * @param batchIds
	 * @param qry
	 * @param page
	 * @param limit
	 * @param sort
	 * @return
	 */
	@GET
	@Path("/findALAndPrgmAndBatch")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<GetBatchModel> findALAndPrgmAndBatch(@QueryParam("academyLocationIds") String academyLocationIds,
			@QueryParam("programIds") String programIds, @QueryParam("batchIds") String batchIds,
			@QueryParam("qry") String qry, @QueryParam("page") Long page, @QueryParam("limit") int limit,
			@QueryParam("sort") String sort) {
		// Each id string is converted into a Long list by DAOUtil before the paged and the
		// criteria-free service calls.
		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
		List<Long> acadLocationIds = DAOUtil.StringConvertToListValues(academyLocationIds);
		List<Long> progIds = DAOUtil.StringConvertToListValues(programIds);
		List<Long> batIds = DAOUtil.StringConvertToListValues(batchIds);
		List<GetBatchModel> batches = businessRuleService.getALPrgmAndBatch(acadLocationIds, progIds, batIds, qry,
				dataListCriteria);
		Long totalCount = (long) businessRuleService.getALPrgmAndBatch(acadLocationIds, progIds, batIds, qry, null)
				.size();
		// Orders rows by start date, newest first, with undated rows last. For example, A starting
		// at t1, B at a later t2, and undated C and D come out as B, A, D, C.
		Comparator<GetBatchModel> comp = new Comparator<GetBatchModel>() {

			// Sort batches by start date, newest first; batches without a start date come last
			@Override
			public int compare(GetBatchModel o1, GetBatchModel o2) {
				if (o1.getBatchStartDate() != null && o2.getBatchStartDate() != null
						&& !o1.getBatchStartDate().equals(o2.getBatchStartDate())) {
					// Comparing o2 to o1 reverses the natural order, so later start dates sort
					// first.
					return o2.getBatchStartDate().compareTo(o1.getBatchStartDate());
				}
				if (o1.getBatchStartDate() == null && o2.getBatchStartDate() == null) {
					// Two undated batches fall back to batch name in descending order, which puts
					// D before C in the example.
					return o2.getBatchName().compareTo(o1.getBatchName());
				}
				if (o2.getBatchStartDate() == null) {
					return -1;
				}
				if (o1.getBatchStartDate() == null) {
					return 1;
				}
				// Reached only when both dates are equal. Collections.sort is stable, so such
				// batches keep the order the service returned.
				return 0;
			}
		};
		// Sorting runs on the page the service already returned, so it orders rows within this
		// page only, not across pages.
		Collections.sort(batches, comp);
		return new GridData<GetBatchModel>(page, totalCount, batches, limit);
	}

	/**
	 * this method is used to find academic location program batch and period
	 * @param academyLocationIds
	 * @param programIds
	 * @param batchIds
	 * @param qry
	 * @param page
	 * @param limit
	 * @param sort
	 * @return
	 */
	@GET
	@Path("/findALPrgmBatchAndPeriod")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<ProgramBatchPeriodModel> findALPrgmBatchAndPeriod(
			@QueryParam("academyLocationIds") String academyLocationIds, @QueryParam("programIds") String programIds,
			@QueryParam("batchIds") String batchIds, @QueryParam("qry") String qry, @QueryParam("page") Long page,
			@QueryParam("limit") int limit, @QueryParam("sort") String sort) {
		// Uses the same id parsing and two-call paging as findALAndPrgmAndBatch, but without the
		// re-sort.
		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
		List<Long> acadLocationIds = DAOUtil.StringConvertToListValues(academyLocationIds);
		List<Long> progIds = DAOUtil.StringConvertToListValues(programIds);
		List<Long> batIds = DAOUtil.StringConvertToListValues(batchIds);
		List<ProgramBatchPeriodModel> programBatchPeriodModel = businessRuleService.findALPrgmBatchAndPeriod(
				acadLocationIds, progIds, batIds, qry, dataListCriteria);
		Long totalCount = (long) businessRuleService
				.findALPrgmBatchAndPeriod(acadLocationIds, progIds, batIds, qry, null).size();
		return new GridData<ProgramBatchPeriodModel>(page, totalCount, programBatchPeriodModel, limit);
	}

	/** Academic Term **/
	
	/**
	 * this method is used to find all academic terms
	 * @return
	 */
	@GET
	@Path("/findAllAcademicTerm")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllAcademicTerm() {
		// The service is called with null as its only argument. Each term is mapped to
		// WSNameValueModel, which the WSNameValue list accepts as a subtype.
		List<AcademicTerm> academicTermList = academicTermService.findAllAcademicTerm(null);
		List<WSNameValue> returnList = new ArrayList<WSNameValue>(academicTermList.size());
		
		WSNameValueModel wsNameValue;
		for (AcademicTerm academicTerm : academicTermList) {
			wsNameValue = mapper.map(academicTerm, WSNameValueModel.class);			
			returnList.add(wsNameValue);
		}
		return returnList;
	}


	/** Academic Locations **/
	
	/**
	 * this method is used to find all academic location
	 * @param organizationId
	 * @return
	 */
	@GET
	@Path("/findAllAcademicLocation")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllAcademicLocation(@QueryParam("organizationId")Long organizationId) {
		// Locations for the organization are mapped one for one; a null organizationId is passed
		// on as it is.
		List<NameValueModel> academyIdList = academyLocationService.findAcademyByOrganization(organizationId);
		List<WSNameValue> returnList = new ArrayList<WSNameValue>(academyIdList.size());
		
		for (NameValueModel academicTerm : academyIdList) {
			returnList.add(mapper.map(academicTerm, WSNameValue.class));
		}
		return returnList;
	}
	
	/** Department **/
	
	/**
	 * this method is used to find all department
	 * @param academicTermId
	 * @param academyLocationId
	 * @param organizationId
	 * @return
	 */
	@GET
	@Path("/findAllDepartment")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllDepartment(
			@QueryParam("academicTermId") Long academicTermId,
			@QueryParam("academyLocationId") String academyLocationId,
			@QueryParam("organizationId") Long organizationId) {
		// academyLocationId may hold several ids, so it is converted to a list before the lookup.
		// The term and organization ids pass through unchanged.
		List<Long> academyLocationIds = DAOUtil.StringConvertToListValues(academyLocationId);
		List<NameValueModel> departmentList = businessRuleService.findAllDepartment(academicTermId, academyLocationIds, organizationId);
		List<WSNameValue> returnList = new ArrayList<WSNameValue>(departmentList.size());
		
		WSNameValueModel wsNameValue;
		for (NameValueModel department : departmentList) {
			wsNameValue = mapper.map(department, WSNameValueModel.class);			
			returnList.add(wsNameValue);
		}
		return returnList;
	}

	/** SubDepartment **/
	
	/**
	 * this method is used to find all sub department
	 * @param departmentId
	 * @return
	 */
	@GET
	@Path("/findAllSubDepartment")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllSubDepartment(@QueryParam("departmentId")String departmentId) {
		// departmentId may hold several ids; turning them into a list lets one call fetch the
		// sub-departments of every listed department.
		List<Long> departmentIdList = DAOUtil.StringConvertToListValues(departmentId);
		List<NameValueModel> subDepartmentList = businessRuleService.findSubDepartmentByDept(departmentIdList);
		List<WSNameValue> returnList = new ArrayList<WSNameValue>(subDepartmentList.size());
		
		WSNameValueModel wsNameValue;
		for (NameValueModel subDepartment : subDepartmentList) {
			wsNameValue = mapper.map(subDepartment, WSNameValueModel.class);			
			returnList.add(wsNameValue);
		}
		return returnList;
	}
	
	/**
	* this method is used to find all the courses using business rule
	 * @param academyLocationId
	 * @param academicTermId
	 * @param departmentId
	 * @param subDepartmentId
	 * @param businessRuleId
	 * @param qry
	 * @param page
	 * @param limit
	 * @param sort
	 * @return
	 */
	@GET
	@Path("/findAllCoursesByBusinessRule")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSBusinessRuleCourseMapping> findAllCoursesByBusinessRule(@QueryParam("academyLocationId")String academyLocationId,
			@QueryParam("academicTermId")Long academicTermId,
			@QueryParam("departmentId")String departmentId, 
			@QueryParam("subDepartmentId")String subDepartmentId, 
			@QueryParam("businessRuleId")Long businessRuleId, @QueryParam("qry") String qry, @QueryParam("page") Long page,
			@QueryParam("limit") int limit, @QueryParam("sort") String sort){
		// All three multi-id strings become lists. businessRuleId and qry narrow both the paged
		// and the criteria-free service query.
		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
		List<Long> subDepartmentIds = DAOUtil.StringConvertToListValues(subDepartmentId);
		List<Long> acadLocationIds = DAOUtil.StringConvertToListValues(academyLocationId);
		List<Long> departmentIds = DAOUtil.StringConvertToListValues(departmentId);
		List<WSBusinessRuleCourseMapping> coursesList= businessRuleService.findCoursesByBusinessRule( acadLocationIds, 
				departmentIds, academicTermId, subDepartmentIds, businessRuleId, qry, dataListCriteria);
		Long totalCount = (long) businessRuleService.findCoursesByBusinessRule(acadLocationIds, 
				departmentIds, academicTermId, subDepartmentIds, businessRuleId, qry, null).size();
		return new GridData<WSBusinessRuleCourseMapping>(page, totalCount, coursesList, limit);
	}

	/**
	 * this method is used to save business rule period mappings
	 * @param allWSBusinessRulePeriodMappingList
	 * @return
	 */
	@POST
	@Path("/saveBusinessRulePeriodMapping")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Boolean saveBusinessRulePeriodMapping(List<WSBusinessRulePeriodMapping> allWSBusinessRulePeriodMappingList) {
		// Saves period mappings for the rule named in the first entry and skips periods already
		// mapped to it. If the first remaining entry carries a period id, entries are saved as
		// given. If not, periods are looked up from the entries' locations, programs and batches,
		// and each unmapped period is saved.
		List<BusinessRulePeriodMapping> businessRulePeriodMappingList = new ArrayList<BusinessRulePeriodMapping>();
		// The rule id for the already-mapped checks comes from the first entry only; an empty body
		// leaves it null.
		Long businessRuleId = null;
		if (!allWSBusinessRulePeriodMappingList.isEmpty() && allWSBusinessRulePeriodMappingList != null)
			businessRuleId = allWSBusinessRulePeriodMappingList.get(0).getBusinessRuleId();
		Boolean status = false;

		// Distinct period ids of the request; for example, entries with periods 10, 11 and 10 give
		// [10, 11].
		List<Long> periodIds = allWSBusinessRulePeriodMappingList.stream().map(e -> e.getPeriodId()).distinct()
				.collect(Collectors.toList());

		// Returns the requested periods this rule already has, for example [10] if period 10 was
		// saved before.
		List<Long> mappedPeriods = businessRulePeriodMappingService.findByBusinessRuleIdAndPeriodIds(businessRuleId,
				periodIds);

		// periodIds now holds only the unmapped ids, [11] in the example.
		periodIds.removeAll(mappedPeriods);

		// If no Periods id in WSBusinessRulePeriodMapping List then fetch those Period
		// Id's via data grid

		List<WSBusinessRulePeriodMapping> wsBusinessRulePeriodMappingList = allWSBusinessRulePeriodMappingList.stream()
				.filter(e -> !mappedPeriods.contains(e.getPeriodId())).collect(Collectors.toList());

		// Entries whose period is already mapped were filtered out just above, so in the example
		// only the entry for period 11 remains. If every entry was mapped, the list is empty,
		// nothing is saved and false is returned. Otherwise the first remaining entry's period id
		// picks the mode for the whole batch.
		if (!wsBusinessRulePeriodMappingList.isEmpty() && wsBusinessRulePeriodMappingList != null) {
			// Save from WSBusinessRulePeriodMapping List

			if (wsBusinessRulePeriodMappingList.get(0).getPeriodId() != null) {

				// Each entity is an id-only stub for location, program, batch, period
				// configuration and rule. All of it comes from the entry's own fields, including
				// its own businessRuleId.
				for (WSBusinessRulePeriodMapping wsBusinessRulePeriodMapping : wsBusinessRulePeriodMappingList) {
					BusinessRulePeriodMapping businessRulePeriodMapping = new BusinessRulePeriodMapping();

					AcademyLocation academyLocation = new AcademyLocation();
					academyLocation.setId(wsBusinessRulePeriodMapping.getAcademyLocationId());
					businessRulePeriodMapping.setAcademyLocation(academyLocation);

					Program program = new Program();
					program.setId(wsBusinessRulePeriodMapping.getProgramId());
					businessRulePeriodMapping.setProgram(program);

					Batch batch = new Batch();
					batch.setId(wsBusinessRulePeriodMapping.getBatchId());
					businessRulePeriodMapping.setBatch(batch);

					ProgramBatchPeriodConfiguration programBatchPeriodConfiguration = new ProgramBatchPeriodConfiguration();
					programBatchPeriodConfiguration.setId(wsBusinessRulePeriodMapping.getPeriodId());
					businessRulePeriodMapping.setProgramBatchPeriodConfiguration(programBatchPeriodConfiguration);

					BusinessRule businessRule = new BusinessRule();
					businessRule.setId(wsBusinessRulePeriodMapping.getBusinessRuleId());
					businessRulePeriodMapping.setBusinessRule(businessRule);

					businessRulePeriodMappingList.add(businessRulePeriodMapping);
				}
				if (businessRulePeriodMappingList != null && !businessRulePeriodMappingList.isEmpty()) {
					// call service to save it
					businessRulePeriodMappingService.createAll(businessRulePeriodMappingList);
				}
				// Reached only with a non-empty list, so createAll has already run by the time
				// status becomes true.
				status = true;

			} else {
				// Save via findALPrgmBatchAndPeriod
				// separate AL , program and batch from List and fetch period for that
				List<Long> acadLocationIds = wsBusinessRulePeriodMappingList.stream().map(e -> e.getAcademyLocationId())
						.distinct().collect(Collectors.toList());
				// Location, program and batch ids are collected as three separate distinct lists,
				// so the pairing of location, program and batch within each entry is not passed to
				// the service.
				List<Long> progIds = wsBusinessRulePeriodMappingList.stream().map(e -> e.getProgramId()).distinct()
						.collect(Collectors.toList());
				List<Long> batIds = wsBusinessRulePeriodMappingList.stream().map(e -> e.getBatchId()).distinct()
						.collect(Collectors.toList());
				periodIds = null;
				// Called with no search text and no paging criteria, so every matching
				// program-batch period is considered.
				List<ProgramBatchPeriodModel> allProgramBatchPeriodModelList = businessRuleService.findALPrgmBatchAndPeriod(
						acadLocationIds, progIds, batIds, null, null);

				// extract Period IDs and find whether already mapped or not in such case

				periodIds = allProgramBatchPeriodModelList.stream().map(e -> e.getPeriodId()).distinct()
						.collect(Collectors.toList());

				// Checks the rule's existing mappings again, this time against the periods just
				// looked up, because the request supplied no period ids in this mode.
				List<Long> mappedPeriodIds = businessRulePeriodMappingService.findByBusinessRuleIdAndPeriodIds(businessRuleId,
						periodIds);

				List<ProgramBatchPeriodModel> programBatchPeriodModelList = allProgramBatchPeriodModelList.stream()
						.filter(e -> !mappedPeriodIds.contains(e.getPeriodId())).collect(Collectors.toList());
				// Only periods not yet mapped become stubs, each tied to the rule id from the
				// first entry. If all were already mapped, status stays false.
				if (!programBatchPeriodModelList.isEmpty() && programBatchPeriodModelList != null) {
					for (ProgramBatchPeriodModel programBatchPeriodModel : programBatchPeriodModelList) {

						BusinessRulePeriodMapping businessRulePeriodMapping = new BusinessRulePeriodMapping();

						AcademyLocation academyLocation = new AcademyLocation();
						academyLocation.setId(programBatchPeriodModel.getAcademyLocationId());
						businessRulePeriodMapping.setAcademyLocation(academyLocation);

						Program program = new Program();
						program.setId(programBatchPeriodModel.getProgramId());
						businessRulePeriodMapping.setProgram(program);

						Batch batch = new Batch();
						batch.setId(programBatchPeriodModel.getBatchId());
						businessRulePeriodMapping.setBatch(batch);

						ProgramBatchPeriodConfiguration programBatchPeriodConfiguration = new ProgramBatchPeriodConfiguration();
						programBatchPeriodConfiguration.setId(programBatchPeriodModel.getPeriodId());
						businessRulePeriodMapping.setProgramBatchPeriodConfiguration(programBatchPeriodConfiguration);

						BusinessRule businessRule = new BusinessRule();
						businessRule.setId(businessRuleId);
						businessRulePeriodMapping.setBusinessRule(businessRule);

						businessRulePeriodMappingList.add(businessRulePeriodMapping);

					}
					businessRulePeriodMappingService.createAll(businessRulePeriodMappingList);
					status = true;

				}
			}
		}
		// true means at least one new mapping reached createAll. false covers an empty body, every
		// period already mapped, or no unmapped period found.
		return status;
	}

	/**
	 * this method is used to fetch all business rule period mapping using business rule id
	 * @param BusinessRuleId
	 * @param page
	 * @param limit
	 * @param sort
	 * @return
	 */
	@GET
	@Path("/findAllBusinessRulePeriodMappingByBusinessRuleId")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSBusinessRulePeriodMapping> findAllBusinessRulePeriodMappingByBusinessRuleId(
			@QueryParam("id") Long BusinessRuleId, @QueryParam("page") Long page, @QueryParam("limit") int limit,
			@QueryParam("sort") String sort) {

		// Paged mapping models are converted with Dozer; the total comes from the same query run
		// without criteria.
		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);

		List<BusinessRulePeriodMappingModel> businessRulePeriodMappingModelList = businessRulePeriodMappingService
				.findAllBusinessRulePeriodMappingByBusinessRuleId(dataListCriteria, BusinessRuleId);
		List<WSBusinessRulePeriodMapping> wsBusinessRulePeriodMappingList = new ArrayList<WSBusinessRulePeriodMapping>();

		for (BusinessRulePeriodMappingModel businessRulePeriodMappingModel : businessRulePeriodMappingModelList) {
			wsBusinessRulePeriodMappingList.add(mapper.map(businessRulePeriodMappingModel, WSBusinessRulePeriodMapping.class));
		}

		Long totalCount = (long) businessRulePeriodMappingService
				.findAllBusinessRulePeriodMappingByBusinessRuleId(null, BusinessRuleId).size();

		return new GridData<WSBusinessRulePeriodMapping>(page, totalCount, wsBusinessRulePeriodMappingList, limit);

	}

	/**
	 * this method is used to fetch all academy locations by academic term
	 * @param academicTermId
	 * @return
	 */
	@GET
	@Path("/findAllAcademicLocationByAcademicTerm")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllAcademicLocationByAcademicTerm(@QueryParam("academicTermId")Long academicTermId){
		
		// Locations for the term are mapped one for one in service order.
		List<NameValueModel> academyIdList = academyLocationService.findAcademyLocationByAcademicTerm(academicTermId);
		List<WSNameValue> returnList = new ArrayList<WSNameValue>(academyIdList.size());
		
		
		for (NameValueModel academiclocation : academyIdList) {
			returnList.add(mapper.map(academiclocation, WSNameValue.class));
		}
		return returnList;
		
	}
	
	/**
	 * this method is used to find course variant for business rule mapping
	 * @param academyLocationId
	 * @param academicTermId
	 * @param departmentId
	 * @param subDepartmentId
	 * @param page
	 * @param limit
	 * @param sort
	 * @return
	 */
	@GET
	@Path("/findCourseVariantsForBusinessRuleMapping")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSBusinessRuleCourseMapping> findCourseVariantsForBusinessRuleMapping(@QueryParam("academyLocationId")String academyLocationId,
			@QueryParam("academicTermId")Long academicTermId,
			@QueryParam("departmentId")String departmentId, 
			@QueryParam("subDepartmentId")String subDepartmentId, @QueryParam("page") Long page,
			@QueryParam("limit") int limit, @QueryParam("sort") String sort){
		
		// Unlike findAllCoursesByBusinessRule, no rule id or search text is passed; variants are
		// filtered only by location, department, term and sub-department.
		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
		List<Long> acadLocationIds = DAOUtil.StringConvertToListValues(academyLocationId);
		List<Long> departmentIds = DAOUtil.StringConvertToListValues(departmentId);
		List<Long> subDepartmentIds = DAOUtil.StringConvertToListValues(subDepartmentId);
		List<WSBusinessRuleCourseMapping> coursesList= businessRuleService.findCourseVariantsForBusinessRuleMapping( acadLocationIds, 
				departmentIds, academicTermId, subDepartmentIds, dataListCriteria);
		Long totalCount = (long) businessRuleService.findCourseVariantsForBusinessRuleMapping(acadLocationIds, 
				departmentIds, academicTermId, subDepartmentIds, null).size();
		
		return new GridData<WSBusinessRuleCourseMapping>(page, totalCount, coursesList, limit);
	}

	/**
	 * this method is used to save the business rule course mapping
	 * @param wsBusinessRuleCourseMapping
	 * @return
	 */
	@POST
	@Path("/businessRuleCourseMappingSave")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public String businessRuleCourseMappingSave(List<WSBusinessRuleCourseMapping> wsBusinessRuleCourseMapping){
		// The whole list goes to the service in one call, and its String result is returned
		// unchanged.
		return businessRuleService.businessRuleCourseMappingSave(wsBusinessRuleCourseMapping);
	}
	
	/** Scholarship Mapping **/
	
	/**
	 * this method is used to find all not mapped scholarship
	 * @param BusinessRuleId
	 * @param academyLocationIds
	 * @param page
	 * @param limit
	 * @param sort
	 * @return
	 */
	@GET
	@Path("/findAllNotMappedScholarship")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSBusinessRuleScholarship> findAllNotMappedScholarship(@QueryParam("id") Long BusinessRuleId,
			@QueryParam("academyLocationIds") String academyLocationIds,
			@QueryParam("page") Long page, @QueryParam("limit") int limit, @QueryParam("sort") String sort) {
		// academyLocationIds is handed to the service as the raw string here, unlike
		// findAllMappedScholarship, which parses it into a list first.
		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
		List<BusinessRuleScholarshipMappingModel> collect = businessRuleScholarshipMappingService.findAllNotMappedScholarship(dataListCriteria, BusinessRuleId, academyLocationIds);
		WSBusinessRuleScholarship wsBusinessRuleScholarship;
		List<WSBusinessRuleScholarship> returnList = new ArrayList<WSBusinessRuleScholarship>(collect.size());
		for (BusinessRuleScholarshipMappingModel businessRuleScholarshipMappingModel : collect) {
			wsBusinessRuleScholarship = mapper.map(businessRuleScholarshipMappingModel,
					WSBusinessRuleScholarship.class);
			
			// The two code fields replace what the mapper set with the codeValue of each type
			// object. A null type object leaves the mapper's value in place.
			if (businessRuleScholarshipMappingModel.getScholarshipType() != null) {
				wsBusinessRuleScholarship.setScholarshipType(
						businessRuleScholarshipMappingModel.getScholarshipType().getCodeValue());
			}
			if (businessRuleScholarshipMappingModel.getScholarshipAmountType() != null) {
				wsBusinessRuleScholarship.setScholarshipAmountType(
						businessRuleScholarshipMappingModel.getScholarshipAmountType().getCodeValue());
			}
			
			returnList.add(wsBusinessRuleScholarship);
		}
		// The total repeats the lookup without criteria and takes its size.
		long totalCount = this.businessRuleScholarshipMappingService
				.findAllNotMappedScholarship(null, BusinessRuleId, academyLocationIds).size();
		return new GridData<WSBusinessRuleScholarship>(page, totalCount, returnList, limit);
	}

	/**
	 * this method is used to save business rule sholarship mapping
	 * @param BusinessRuleId
	 * @param sholarshipIds
	 * @return
	 */
	@POST
	@Path("/saveBusinessRuleSSMapping")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Boolean saveBusinessRuleSSMapping(@QueryParam("id") Long BusinessRuleId,
			@QueryParam("sholarshipIds") String sholarshipIds) {
		// One id-only mapping stub is built per parsed scholarship id, all sharing the same rule
		// id; a repeated id in the input produces a repeated stub.
		Boolean success = false;
		List<Long> sholarshipIdsList = DAOUtil.StringConvertToListValues(sholarshipIds);
		List<BusinessRuleScholarshipMapping> businessRuleScholarshipMappingList = new ArrayList<BusinessRuleScholarshipMapping>();
		for (Long scholarshipId : sholarshipIdsList) {
			BusinessRuleScholarshipMapping businessRuleScholarshipMapping = new BusinessRuleScholarshipMapping();
			BusinessRule businessRule = new BusinessRule();
			businessRule.setId(BusinessRuleId);
			businessRuleScholarshipMapping.setBusinessRule(businessRule);

			Scholarship scholarship = new Scholarship();
			scholarship.setId(scholarshipId);
			businessRuleScholarshipMapping.setScholarship(scholarship);

			businessRuleScholarshipMappingList.add(businessRuleScholarshipMapping);
		}
		// If no ids were parsed, nothing is saved and false is returned; otherwise true follows
		// the createAll call.
		if (!businessRuleScholarshipMappingList.isEmpty() && businessRuleScholarshipMappingList != null) {
			this.businessRuleScholarshipMappingService.createAll(businessRuleScholarshipMappingList);
			success = true;
		}
		return success;
	}
	
	/** Committee Mapping **/
	
	/**
	 * this method is used to find all not mapped committee
	 * @param BusinessRuleId
	 * @param academyLocationIds
	 * @param page
	 * @param limit
	 * @param sort
	 * @return
	 */
	@GET
	@Path("/findAllNotMappedCommittee")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSCommittee> findAllNotMappedCommittee(@QueryParam("id") Long BusinessRuleId,
			@QueryParam("academyLocationIds") String academyLocationIds,
			@QueryParam("page") Long page, @QueryParam("limit") int limit, @QueryParam("sort") String sort) {
		
		// academyLocationIds is passed to the service as the raw string, both for the page and for
		// the total.
		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);

		List<CommitteeModel> committeeList = businessRuleCommitteMappingService.findAllNotMappedCommittee(dataListCriteria, BusinessRuleId,
				academyLocationIds);
		// A null page result becomes an empty list, so the loop below and the response never hold
		// null.
		if(committeeList==null){
			committeeList = new ArrayList<CommitteeModel>();
		}
		Long totalCount = (long) businessRuleCommitteMappingService.findAllNotMappedCommittee(null, BusinessRuleId,academyLocationIds)
				.size();
		WSCommittee wsCommittee;
		
		List<WSCommittee> wsCommitteeList = new ArrayList<WSCommittee>(committeeList.size());
		int totalParticepants;
		for (CommitteeModel committee : committeeList) {
			// The participant count is taken before filtering, so noOfParticipants includes
			// participants removed below. For example, four participants with one dropped give
			// three listed and a count of four.
			totalParticepants = committee.getCommitteeParticipants().size();
			
			List<NameValueModel> participants = new ArrayList<NameValueModel>();
			for(NameValueModel model : committee.getCommitteeParticipants()){
				// Participants with a longValue of 6 are kept only when the person found by
				// findByParentId with their id has haveAccessToLearner set to true; a false or
				// null flag drops them. All other participants are kept.
				if(model.getLongValue().equals(6L)){
					Person parentPerson = this.personService.findByParentId(model.getId());
					Boolean hasAccessToStudent = parentPerson.getHaveAccessToLearner();
					if(hasAccessToStudent != null && hasAccessToStudent){
						participants.add(model);
					}
				}
				else{
					participants.add(model);
				}
			}
			// The filtered list replaces the model's participants before mapping, so the
			// WSCommittee carries only the kept ones.
			committee.setCommitteeParticipants(participants);
			
			wsCommittee = mapper.map(committee, WSCommittee.class);
			
			// Academy locations are rebuilt by hand as wrappers holding only id and name, and
			// these replace whatever the mapper produced. A null or empty source gives an empty
			// set.
			Set<WSCommitteeAcademyLocation>  committeeAcademyLocations = new HashSet<>();
			if(committee.getCommitteeAcademyLocations() != null && !committee.getCommitteeAcademyLocations().isEmpty()){
				WSNameValue wsAcademyLocation;
				WSCommitteeAcademyLocation academyLocation2;
				for (NameValueModel academyLocation : committee.getCommitteeAcademyLocations()) {
					wsAcademyLocation = new WSNameValue();
					wsAcademyLocation.setId(academyLocation.getId());
					wsAcademyLocation.setValue(academyLocation.getValue());
					
					academyLocation2 = new WSCommitteeAcademyLocation();
					academyLocation2.setAcademyLocation(wsAcademyLocation);
					committeeAcademyLocations.add(academyLocation2);
				}
			}
			wsCommittee.setCommitteeAcademyLocations(committeeAcademyLocations);
			
			wsCommittee.setNoOfParticipants(totalParticepants);
			wsCommitteeList.add(wsCommittee);
		}
		
		return new GridData<WSCommittee>(page, totalCount, wsCommitteeList, limit);
	}

	/**
	 * this method is used to save business rule committee mapping
	 * @param BusinessRuleId
	 * @param committeeIds
	 * @return
	 */
	@POST
	@Path("/saveBusinessRuleCommitteeMapping")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Boolean saveBusinessRuleCommitteeMapping(@QueryParam("id") Long BusinessRuleId,
			@QueryParam("committeeIds") String committeeIds) {
		// One id-only stub is built per parsed committee id, all pointing at the same rule.
		Boolean success = false;
		List<Long> committeeIdsList = DAOUtil.StringConvertToListValues(committeeIds);
		List<BusinessRuleCommitteMapping> businessRuleCommitteMappingList = new ArrayList<BusinessRuleCommitteMapping>();
		for (Long committeeId : committeeIdsList) {
			BusinessRuleCommitteMapping businessRuleCommitteMapping = new BusinessRuleCommitteMapping();
			BusinessRule businessRule = new BusinessRule();
			businessRule.setId(BusinessRuleId);
			businessRuleCommitteMapping.setBusinessRule(businessRule);

			Committee committee = new Committee();
			committee.setId(committeeId);
			businessRuleCommitteMapping.setCommittee(committee);

			businessRuleCommitteMappingList.add(businessRuleCommitteMapping);
		}
		// An empty id list saves nothing and returns false; otherwise true follows the createAll
		// call.
		if (!businessRuleCommitteMappingList.isEmpty() && businessRuleCommitteMappingList != null) {
			this.businessRuleCommitteMappingService.createAll(businessRuleCommitteMappingList);
			success = true;
		}
		return success;
	}
	
	/**
	 * this method is used to find all mapped scholarship
	 * @param BusinessRuleId
	 * @param academyLocationIds
	 * @param page
	 * @param limit
	 * @param sort
	 * @return
	 */
	@GET
	@Path("/findAllMappedScholarship")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSBusinessRuleScholarship> findAllMappedScholarship(@QueryParam("id") Long BusinessRuleId,
			@QueryParam("academyLocationIds") String academyLocationIds,
			@QueryParam("page") Long page, @QueryParam("limit") int limit, @QueryParam("sort") String sort) {
		// Here academyLocationIds is parsed into a Long list before it reaches the service.
		List<Long> acadeLocationIds = DAOUtil.StringConvertToListValues(academyLocationIds);
		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
		List<BusinessRuleScholarshipMappingModel> collect = businessRuleScholarshipMappingService.findAllMappedScholarship(dataListCriteria, BusinessRuleId, acadeLocationIds);
		WSBusinessRuleScholarship wsBusinessRuleScholarship;
		List<WSBusinessRuleScholarship> returnList = new ArrayList<WSBusinessRuleScholarship>(collect.size());
		for (BusinessRuleScholarshipMappingModel businessRuleScholarshipMappingModel : collect) {
			wsBusinessRuleScholarship = mapper.map(businessRuleScholarshipMappingModel,
					WSBusinessRuleScholarship.class);
			// Each code field is copied only when the model, its type object and the codeValue are
			// all non-null; otherwise the mapper's value stays.
			if (businessRuleScholarshipMappingModel != null && businessRuleScholarshipMappingModel.getScholarshipType() != null
					&& businessRuleScholarshipMappingModel.getScholarshipType().getCodeValue() != null)
				wsBusinessRuleScholarship.setScholarshipType(
						businessRuleScholarshipMappingModel.getScholarshipType().getCodeValue());
			if (businessRuleScholarshipMappingModel != null && businessRuleScholarshipMappingModel.getScholarshipAmountType() != null
					&& businessRuleScholarshipMappingModel.getScholarshipAmountType().getCodeValue() != null)
				wsBusinessRuleScholarship.setScholarshipAmountType(
						businessRuleScholarshipMappingModel.getScholarshipAmountType().getCodeValue());
			returnList.add(wsBusinessRuleScholarship);
		}
		long totalCount = this.businessRuleScholarshipMappingService
				.findAllMappedScholarship(null, BusinessRuleId, acadeLocationIds).size();
		return new GridData<WSBusinessRuleScholarship>(page, totalCount, returnList, limit);
	}
	
	/**
	 * this method is used to find all scholarship awardees
	 * @param scholarshipId
	 * @param academyLocationIds
	 * @param page
	 * @param limit
	 * @param sort
	 * @return
	 */
	@GET
	@Path("/findAllScholarshipAwardees")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<ScholarshipAwardeeModel> findAllScholarshipAwardees(@QueryParam("scholarshipId") Long scholarshipId,
			@QueryParam("academyLocationIds") String academyLocationIds,
			@QueryParam("page") Long page, @QueryParam("limit") int limit, @QueryParam("sort") String sort) {
		// Awardee models are returned as the service builds them, with no mapping step; the total
		// is the size of the criteria-free lookup.
		List<Long> acadeLocationIds = DAOUtil.StringConvertToListValues(academyLocationIds);
		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
		List<ScholarshipAwardeeModel> awardeeList = businessRuleScholarshipMappingService.findAllScholarshipAwardees(dataListCriteria, scholarshipId, acadeLocationIds);
		long totalCount = this.businessRuleScholarshipMappingService
				.findAllScholarshipAwardees(null, scholarshipId, acadeLocationIds).size();
		
		return new GridData<ScholarshipAwardeeModel>(page, totalCount, awardeeList, limit);
		
	}
	
	/**
	 * this method is used to find all mapped committee
	 * @param BusinessRuleId
	 * @param academyLocationIds
	 * @param page
	 * @param limit
	 * @param sort
	 * @return
	 */
	@GET
	@Path("/findAllMappedCommittee")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<CommitteeModel> findAllMappedCommittee(@QueryParam("id") Long BusinessRuleId,
			@QueryParam("academyLocationIds") String academyLocationIds,
			@QueryParam("page") Long page, @QueryParam("limit") int limit, @QueryParam("sort") String sort) {
		List<Long> acadeLocationIds = DAOUtil.StringConvertToListValues(academyLocationIds);
		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);

		// The models are returned themselves rather than mapped to WSCommittee, so the adjustments
		// below go straight into the response.
		List<CommitteeModel> committeeList = businessRuleCommitteMappingService.findAllMappedCommittee(dataListCriteria, BusinessRuleId,
				acadeLocationIds);
		
		if(committeeList==null){
			committeeList = new ArrayList<CommitteeModel>();
		}
		Long totalCount = (long) businessRuleCommitteMappingService.findAllMappedCommittee(null, BusinessRuleId,acadeLocationIds)
				.size();
		
		int totalParticipants;
		
		List<CommitteeModel> wsCommitteeList = new ArrayList<CommitteeModel>(committeeList.size());
		for (CommitteeModel committee : committeeList) {
			totalParticipants = committee.getCommitteeParticipants().size();
			
			List<NameValueModel> participants = new ArrayList<NameValueModel>();
			for(NameValueModel model : committee.getCommitteeParticipants()){
				// Same rule as in the unmapped listing: participants with a longValue of 6 stay
				// only if the linked person's haveAccessToLearner is true.
				if(model.getLongValue().equals(6L)){
					Person parentPerson = this.personService.findByParentId(model.getId());
					Boolean hasAccessToStudent = parentPerson.getHaveAccessToLearner();
					if(hasAccessToStudent != null && hasAccessToStudent){
						participants.add(model);
					}
				}
				else{
					participants.add(model);
				}
			}
			committee.setCommitteeParticipants(participants);
			// The pre-filter participant count is stored in the sequence field, and the value is
			// copied into committeeTypeValue for the client.
			committee.setSequence(totalParticipants);
			committee.setCommitteeTypeValue(committee.getValue());
			wsCommitteeList.add(committee);
		}
		
		
		return new GridData<CommitteeModel>(page, totalCount, wsCommitteeList, limit);
		
	}
	
	/** Hostel Mapping **/
	
	/**
	 * this method is used to find all mapped hostel
	 * @param BusinessRuleId
	 * @param academyLocationIds
	 * @param page
	 * @param limit
	 * @param sort
	 * @return
	 */
	@GET
	@Path("/findAllMappedHostel")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSHostelResourceList> findAllMappedHostel(@QueryParam("id") Long BusinessRuleId,
			@QueryParam("academyLocationIds") String academyLocationIds,
			@QueryParam("page") Long page, @QueryParam("limit") int limit, @QueryParam("sort") String sort) {
		List<Long> acadeLocationIds = DAOUtil.StringConvertToListValues(academyLocationIds);
		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
		// The service already returns web-service types, so no mapping step is needed.
		List<WSHostelResourceList> collect = businessRuleHostelMappingService.findAllMappedHostel(dataListCriteria, BusinessRuleId, acadeLocationIds);
		
		// A null page result is replaced with an empty list, so the grid always carries a list.
		if(collect == null)
			collect = new ArrayList<WSHostelResourceList>();
		
		long totalCount = this.businessRuleHostelMappingService
				.findAllMappedHostel(null, BusinessRuleId, acadeLocationIds).size();
		return new GridData<WSHostelResourceList>(page, totalCount, collect, limit);
	}
	
	/**
	 * this method is used to find buildings of hostel
	 * @param resourceId
	 * @param page
	 * @param limit
	 * @param sort
	 * @return
	 */
	@GET
	@Path("/findBuildingsOfHostel")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSHostelResource> findBuildingsOfHostel(@QueryParam("resourceId") Long resourceId,
			@QueryParam("page") Long page, @QueryParam("limit") int limit, @QueryParam("sort") String sort) {
		
		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
		// resourceId selects the hostel. The criteria page the buildings, and the call without
		// criteria gives the total.
		List<WSHostelResource> buildings = businessRuleHostelMappingService.findAllBuildingsOfHostel(resourceId, dataListCriteria);
		long totalCount = this.businessRuleHostelMappingService
				.findAllBuildingsOfHostel(resourceId, null).size();
		
		return new GridData<WSHostelResource>(page, totalCount, buildings, limit);
	}
	
	/**
	 * this method is used to find all not mapped hostel
	 * @param BusinessRuleId
	 * @param academyLocationIds
	 * @param page
	 * @param limit
	 * @param sort
	 * @return
	 */
	@GET
	@Path("/findAllNotMappedHostel")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSHostelResourceList> findAllNotMappedHostel(@QueryParam("id") Long BusinessRuleId,
			@QueryParam("academyLocationIds") String academyLocationIds,
			@QueryParam("page") Long page, @QueryParam("limit") int limit, @QueryParam("sort") String sort) {
		
		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);

		// academyLocationIds passes through as the raw string, and the service's list is returned
		// unmapped.
		List<WSHostelResourceList> wsHostelResourceLists = businessRuleHostelMappingService.findAllNotMappedHostel(dataListCriteria, BusinessRuleId,
				academyLocationIds);
		
		Long totalCount = (long) businessRuleHostelMappingService.findAllNotMappedHostel(null, BusinessRuleId,academyLocationIds)
				.size();
		return new GridData<WSHostelResourceList>(page, totalCount, wsHostelResourceLists, limit);
	}
	
	/**
	 * this method is used to save business rule hostel mapping
	 * @param businessRuleId
	 * @param hostelIds
	 * @return
	 */
	@POST
	@Path("/saveBusinessRuleHostelMapping")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Boolean saveBusinessRuleHostelMapping(@QueryParam("id") Long businessRuleId,
			@QueryParam("hostelIds") String hostelIds) {
		Boolean success = false;
		// One id-only stub is built per parsed hostel id, all sharing the rule id; an empty list
		// saves nothing and returns false.
		List<Long> hostelIdss = DAOUtil.StringConvertToListValues(hostelIds);
		List<BusinessRuleHostelMapping> businessRuleHostelMappingList = new ArrayList<BusinessRuleHostelMapping>();
		for (Long hostelId : hostelIdss) {
			BusinessRuleHostelMapping businessRuleHostelMapping = new BusinessRuleHostelMapping();
			BusinessRule businessRule = new BusinessRule();
			businessRule.setId(businessRuleId);
			businessRuleHostelMapping.setBusinessRule(businessRule);

			Hostel hostel = new Hostel();
			hostel.setId(hostelId);
			businessRuleHostelMapping.setHostel(hostel);

			businessRuleHostelMappingList.add(businessRuleHostelMapping);
		}
		if (!businessRuleHostelMappingList.isEmpty() && businessRuleHostelMappingList != null) {
			this.businessRuleHostelMappingService.createAll(businessRuleHostelMappingList);
			success = true;
		}
		return success;
	}
	
	/**
	 * this method is used to delete business rule course mapping
	 * @param businessRuleId
	 * @param mappingIds
	 * @param cvIds
	 * @return
	 */
	@DELETE
	@Path("businessRuleCourseMappingDelete")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Boolean businessRuleCourseMappingDelete(@QueryParam("businessRuleId") Long businessRuleId,@QueryParam("ids") String mappingIds,
			@QueryParam("courseVariantIds") String cvIds) {
		// Both id strings are parsed with DAOUtil.toLongArray and wrapped as fixed-size lists
		// before going to the service together with the rule id.
		List<Long> courseVariantIds = Arrays.asList(DAOUtil.toLongArray(cvIds));
		List<Long> ids = Arrays.asList(DAOUtil.toLongArray(mappingIds));
		
		return businessRuleService.businessRuleCourseMappingDelete(businessRuleId,ids, courseVariantIds);
	}

	/**
	 * this method is used to delete business rule period config mapping
	 * @param businessRuleId
	 * @param mappingId
	 * @param periodId
	 * @return
	 */
	@DELETE
	@Path("businessRulePBPMappingDelete")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public String businessRulePBPMappingDelete(@QueryParam("businessRuleId") Long businessRuleId,@QueryParam("id") Long mappingId,
			@QueryParam("periodId") Long periodId) {
		
		// The service takes mappingId before businessRuleId, so the argument order differs from
		// the query parameter order.
		return businessRuleService.deleteMappedProgramBatchPeriod(mappingId,businessRuleId, periodId);
	}

	/**
	 * this method is used to delete business rule scholarship
	 * @param businessRuleId
	 * @param sIds
	 * @param ids
	 * @return
	 */
	@DELETE
	@Path("/deleteBusinessRuleScholarship")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Boolean deleteBusinessRuleScholarship(@QueryParam("businessRuleId") Long businessRuleId,
			@QueryParam("scholarshipIds") String sIds, @QueryParam("mappedIds") String ids) {

		// Deletion goes through flagJobService, which gets the rule id, the scholarship ids and
		// the mapping ids; its Boolean is the response.
		List<Long> scholarshipIds = Arrays.asList(DAOUtil.toLongArray(sIds));
		List<Long> mappedIds = Arrays.asList(DAOUtil.toLongArray(ids));

		return this.flagJobService.findAllMappedStudentsByScholarship(businessRuleId, scholarshipIds, mappedIds);
	}

	/**
	 * this method is used to delete business rule hostel
	 * @param businessRuleId
	 * @param hIds
	 * @param ids
	 * @return
	 */
	@DELETE
	@Path("/deleteBusinessRuleHostel")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Boolean deleteBusinessRuleHostel(@QueryParam("businessRuleId") Long businessRuleId,
			@QueryParam("hostelIds") String hIds, @QueryParam("mappedIds") String ids) {

		// Same routing as the scholarship deletion, with hostel ids in place of scholarship ids.
		List<Long> hostelIds = Arrays.asList(DAOUtil.toLongArray(hIds));
		List<Long> mappedIds = Arrays.asList(DAOUtil.toLongArray(ids));

		return this.flagJobService.findAllMappedStudentsByHostel(businessRuleId, hostelIds, mappedIds);
	}

	/**
	 * this method is used to delete business rule committe
	 * @param businessRuleId
	 * @param cIds
	 * @param ids
	 * @return
	 */
	@DELETE
	@Path("/deleteBusinessRuleCommittee")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Boolean deleteBusinessRuleCommittee(@QueryParam("businessRuleId") Long businessRuleId,
			@QueryParam("committeeIds") String cIds, @QueryParam("mappedIds") String ids) {

		// Same routing as the scholarship deletion, with committee ids in place of scholarship
		// ids.
		List<Long> committeeIds = Arrays.asList(DAOUtil.toLongArray(cIds));
		List<Long> mappedIds = Arrays.asList(DAOUtil.toLongArray(ids));

		return this.flagJobService.findAllMappedStudentsByCommittee(businessRuleId, committeeIds, mappedIds);
	}

	/**
	 * this method is used to find business rule by programme and batch
	 * @param academyLocationIds
	 * @param programeIds
	 * @param batchIds
	 * @return
	 */
	@GET
	@Path("/findBusinessRuleByProgrammeAndBatch")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findBusinessRuleByProgrammeAndBatch(
			@QueryParam("academyLocationIds") String academyLocationIds, @QueryParam("programeIds") String programeIds,
			@QueryParam("batchIds") String batchIds) {

		// Each list starts empty, so a missing or blank parameter reaches the service as an empty
		// list. programeIds is checked with StringUtils.isEmpty, while the other two are trimmed
		// first, so a programeIds made only of spaces is still handed to toLongArray.
		List<Long> programmeListIds = new ArrayList<Long>();
		List<Long> batchListIds = new ArrayList<Long>();
		List<Long> academyLocationIdsList = new ArrayList<Long>();
		if (programeIds != null && !StringUtils.isEmpty(programeIds)) {
			programmeListIds = Arrays.asList(DAOUtil.toLongArray(programeIds));
		}
		if (batchIds != null && !batchIds.trim().equalsIgnoreCase("")) {
			batchListIds = Arrays.asList(DAOUtil.toLongArray(batchIds));
		}
		if (academyLocationIds != null && !academyLocationIds.trim().equalsIgnoreCase("")) {
			academyLocationIdsList = Arrays.asList(DAOUtil.toLongArray(academyLocationIds));
		}

		return businessRulePeriodMappingService.findBusinessRuleByProgrammeAndBatch(academyLocationIdsList,
				programmeListIds, batchListIds);

	}
	
	/**
	 * this method is used to get mapping status of business rule
	 * @param businessRuleId
	 * @return
	 */
	@GET
	@Path("/getMappingStatus")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public String getMappingStatus(@QueryParam("businessRuleId") Long businessRuleId){ 
		// The service's status string is returned unchanged.
		return businessRuleService.getMappingStatus(businessRuleId);
	}
	
}
