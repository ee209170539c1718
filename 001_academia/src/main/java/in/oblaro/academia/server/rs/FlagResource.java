/*
 * Exposes flag management over JAX-RS under /flagResource: creating, updating, approving and
 * deleting flags, lookup lists for form dropdowns, paged grids, mapping flags to students,
 * publishing those mappings and starting score calculation. Every endpoint requires the COREERP
 * authority and hands its work to FlagService or, for a few calls, to FlagColorService,
 * BusinessRuleService or FlagJobService. Results come back as entities or NameValueModel rows and
 * are turned into WS DTOs, either by the Dozer mapper or field by field. Grid endpoints call the
 * same service method twice: once with paging criteria to get the page, and once with null
 * criteria, using only the size of that result as the total count. Comma-separated id strings
 * become lists of Long, or an empty list when the string is absent or blank; the class keeps no
 * state beyond its injected beans.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.BusinessRule;
import in.oblaro.academia.server.entity.CalculateScoreForFlagsModel;
import in.oblaro.academia.server.entity.Flag;
import in.oblaro.academia.server.entity.FlagColor;
import in.oblaro.academia.server.entity.FlagConfigurationDetail;
import in.oblaro.academia.server.entity.FlagRoles;
import in.oblaro.academia.server.exam.flag.service.BusinessRuleService;
import in.oblaro.academia.server.exam.flag.service.FlagService;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.WSFlag;
import in.oblaro.academia.server.model.WSFlagConfigurationDetail;
import in.oblaro.academia.server.model.WSFlagGridModel;
import in.oblaro.academia.server.model.WSFlagRoles;
import in.oblaro.academia.server.model.WSFlagUsersDetail;
import in.oblaro.academia.server.service.FlagColorService;
import in.oblaro.academia.server.service.FlagJobService;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.ResourceUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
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
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/flagResource")
public class FlagResource {

	@Autowired
	private FlagService flagService;

	@Autowired
	private AcademiaHelper academiaHelper;

	@Autowired
	private DozerBeanMapper mapper;

	@Autowired
	private FlagColorService flagColorService;

	/**
	 * Package-private field whose name matches its type. In CalculateScoreForSelectedFlag the name
	 * FlagJobService therefore means this field, because Java reads a name that could be a
	 * variable or a type as the variable.
	 */
	@Autowired
	FlagJobService FlagJobService;

	@Autowired
	private BusinessRuleService businessRuleService;
	
	 /**
	  * Passed as an argument to executeFlagScoreJob when a score job is started; it is not used to
	  * make the call.
	  */
	 @Autowired
	private FlagJobService flagJobService;

	/**
	 * Returns FlagService's String result unchanged, so the client receives whatever status text
	 * the service chooses.
	 */
	@POST
	@Path("/create")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public String create(final WSFlag wsFlag) {
		return flagService.create(wsFlag);
	}

	@POST
	@Path("/update")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public String update(WSFlag wsFlag) {
		return flagService.update(wsFlag);
	}

	/**
	 * Flags matching the name, built by hand from NameValueModel: id stays id, code becomes
	 * flagCode, value becomes flagName and activeStatus becomes flagStatus. A null or empty
	 * service result gives an empty list, never null.
	 */
	@GET
	@Path("/findAll")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSFlag> findAll(@QueryParam("name") String name) {
		List<NameValueModel> list = flagService.findAllByName(name);
		if (list != null && !list.isEmpty()) {
			List<WSFlag> returnList = new ArrayList<>(list.size());
			list.stream().forEach(model -> {
				WSFlag flag = new WSFlag();
				flag.setId(model.getId());
				flag.setFlagCode(model.getCode());
				flag.setFlagName(model.getValue());
				flag.setFlagStatus(model.getActiveStatus());
				returnList.add(flag);
			});
			return returnList;
		}
		return new ArrayList<>(0);
	}

	/**
	 * A JAX-RS primitive int query parameter that is missing arrives as 0, so limit is never null
	 * here, unlike page.
	 */
	@GET
	@Path("/gridData")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSFlag> gridData(@QueryParam(value = "page") final Long page,
			@QueryParam(value = "limit") final int limit, @QueryParam("sort") String sort,
			@QueryParam(value = "id") final Long id,
			@QueryParam(value = "flagStatusValue") final Boolean flagStatusValue) {
		final DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);

		// Page of Flag entities for the id and status filters; each one is Dozer-mapped to WSFlag
		// below.
		final List<Flag> flagList = flagService.gridData(dataListCriteria, id, flagStatusValue);

		List<WSFlag> returnList = new ArrayList<>();

		if (flagList != null && !flagList.isEmpty()) {
			flagList.stream().forEach(model -> returnList.add(mapper.map(model, WSFlag.class)));
		}
		// Same filters with null criteria, so the count covers every matching row, not just one
		// page. Example: page=2, limit=10 and 35 matches gives GridData(2, 35, up to 10 rows, 10).
		// The count is found by loading all rows and taking the size of the result.
		Long totalCount = Long.valueOf(flagService.gridData(null, id, flagStatusValue).size());
		return new GridData<>(page, totalCount, returnList, limit);
	}

	@GET
	@Path("/findAllActiveCoordinator")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllActiveCoordinator(@QueryParam("name") String name) {
		// Restricts the coordinator lookup to the academy location of the logged-in user.
		Long academyLocationId = academiaHelper.getLoggedInAcademyLocationId();
		List<NameValueModel> activeCoordinator = flagService.findAllActiveCoordinator(name, academyLocationId);
		List<WSNameValue> list = new ArrayList<>();
		if (activeCoordinator != null && !activeCoordinator.isEmpty()) {
			activeCoordinator.stream().forEach(model -> {
				list.add(mapper.map(model, WSNameValue.class));
			});
		}
		return list;
	}

	@GET
	@Path("/findAllActiveRole")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllActiveRole(@QueryParam("name") String name) {
		List<NameValueModel> activeRole = flagService.findAllActiveRole(name);
		List<WSNameValue> list = new ArrayList<>();
		if (activeRole != null && !activeRole.isEmpty()) {
			activeRole.stream().forEach(model -> {
				list.add(mapper.map(model, WSNameValue.class));
			});
		}
		return list;
	}

	@GET
	@Path("/findAllFlagColor")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllFlagColor() {
		// Returns every flag colour with no filter, copying code, value and id into WSNameValue.
		List<FlagColor> flagColorList = flagColorService.findAll();
		List<WSNameValue> list = new ArrayList<>();
		if (flagColorList != null && !flagColorList.isEmpty()) {
			flagColorList.stream().forEach(model -> {
				WSNameValue wsNameValue = new WSNameValue();
				wsNameValue.setCode(model.getCode());
				wsNameValue.setValue(model.getValue());
				wsNameValue.setId(model.getId());
				list.add(wsNameValue);
			});
		}
		return list;
	}

	@GET
	@Path("/findById")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public WSFlag findById(@QueryParam("id") Long id) {
		// Assembles the full edit view. The flag is mapped first, then its roles and configuration
		// details come from two more service calls keyed by the same id and are attached as child
		// lists.
		Flag flagData = flagService.findById(id);
		WSFlag wsFlag = mapper.map(flagData, WSFlag.class);

		List<FlagRoles> flagRoles = flagService.findFlagRolesByFlagId(id);
		// The role and detail lists are sized from the service result and read without a null
		// check, so the service must return a list here, even if it is empty.
		List<WSFlagRoles> wsRolesList = new ArrayList<>(flagRoles.size());
		flagRoles.stream().forEach(model -> {
			WSFlagRoles wsFlagRoles = mapper.map(model, WSFlagRoles.class);
			wsRolesList.add(wsFlagRoles);
		});
		wsFlag.setFlagRoles(wsRolesList);

		List<FlagConfigurationDetail> detail =  flagService.findFlagConfigurationsByFlagId(id);
		List<WSFlagConfigurationDetail> wsDetailsList = new ArrayList<>(detail.size());
		detail.stream().forEach(model -> {
			WSFlagConfigurationDetail wsDetails = mapper.map(model, WSFlagConfigurationDetail.class);
			wsDetailsList.add(wsDetails);
		});
		wsFlag.setWsFlagConfigurationDetails(wsDetailsList);

		return wsFlag;
	}

	@GET
	@Path("/findAllActiveApproveFlag")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<NameValueModel> findAllActiveApproveFlag(@QueryParam("name") String name) {
		List<NameValueModel> activeApproveList = flagService.findAllActiveApproveFlag(name);
		if (activeApproveList != null && !activeApproveList.isEmpty()) {
			return activeApproveList;
		}
		return new ArrayList<>(0);
	}

	@POST
	@Path("/createFlagUser")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public String createFlagUser(final WSFlagUsersDetail wsFlagUsersDetail) {
		// Passes the student–flag mapping request to the service and returns its status string.
		return flagService.createFlagUser(wsFlagUsersDetail);
	}

	/**
	 * The search text arrives as query parameter "query" but is passed on as name; the program,
	 * batch and business-rule id strings are comma-separated lists.
	 */
	@GET
	@Path("/findAllFlagUsers")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<NameValueModel> findAllFlagUsers(@QueryParam("programIds") String programIds,
			@QueryParam("query") String name, @QueryParam("batchIds") String batchIds,
			@QueryParam("studentId") Long studentId, @QueryParam("businessRuleIds") String businessRuleIds,
			@QueryParam("flagColorId") Long flagColorId, @QueryParam("flagId") Long flagId) {

		List<Long> batchIdsList = new ArrayList<Long>();
		List<Long> businessRuleIdsList = new ArrayList<Long>();
		List<Long> programIdsList = new ArrayList<Long>();

		// A blank or missing string leaves an empty list rather than null, so the service always
		// gets a list for each id filter.
		if (batchIds != null && !batchIds.trim().equalsIgnoreCase("")) {
			batchIdsList = Arrays.asList(DAOUtil.toLongArray(batchIds));
		}
		if (businessRuleIds != null && !businessRuleIds.trim().equalsIgnoreCase("")) {
			businessRuleIdsList = Arrays.asList(DAOUtil.toLongArray(businessRuleIds));
		}
		if (programIds != null && !programIds.trim().equalsIgnoreCase("")) {
			programIdsList = Arrays.asList(DAOUtil.toLongArray(programIds));
		}

		List<NameValueModel> flagUsersList = flagService.findAllFlagUsers(programIdsList, name, batchIdsList, studentId,
				businessRuleIdsList, flagColorId, flagId);
		if (flagUsersList != null && !flagUsersList.isEmpty()) {
			return flagUsersList;
		}
		return new ArrayList<>(0);
	}

	// Map Flag screen Method
	@GET
	@Path("/mapFlagGridData")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSFlagGridModel> mapFlagGridData(@QueryParam(value = "page") final Long page,
			@QueryParam(value = "limit") final int limit, @QueryParam(value = "sort") String sort,
			@QueryParam(value = "id") final Long id,
			@QueryParam(value = "academyLocationIds") final String academyLocationIds,
			@QueryParam(value = "programIds") final String programIds,
			@QueryParam(value = "batchIds") final String batchIds,
			@QueryParam(value = "businessRuleIds") final String businessRuleIds,
			@QueryParam(value = "flagColorId") final Long flagColorId,
			@QueryParam(value = "studentId") final Long studentId, @QueryParam(value = "flagId") final Long flagId,
			@QueryParam(value = "aggregationId") final Long aggregationId,
			@QueryParam(value = "flagPublishStatus") final Boolean flagPublishStatus) {

		List<Long> academyLocationIdsList = new ArrayList<Long>();
		if (academyLocationIds != null && !academyLocationIds.trim().equalsIgnoreCase("")) {
			academyLocationIdsList = Arrays.asList(DAOUtil.toLongArray(academyLocationIds));
		}

		List<Long> programIdsList = new ArrayList<Long>();
		if (programIds != null && !programIds.trim().equalsIgnoreCase("")) {
			programIdsList = Arrays.asList(DAOUtil.toLongArray(programIds));
		}
		
		List<Long> businessRuleIdsList = new ArrayList<Long>();
		if (businessRuleIds != null && !businessRuleIds.trim().equalsIgnoreCase("")) {
			businessRuleIdsList = Arrays.asList(DAOUtil.toLongArray(businessRuleIds));
		}
		
		List<Long> batchIdsList = new ArrayList<Long>();
		if (batchIds != null && !batchIds.trim().equalsIgnoreCase("")) {
			batchIdsList = Arrays.asList(DAOUtil.toLongArray(batchIds));
		}
		// Criteria are built after the filters are parsed; only this first call uses them, and the
		// count call below passes null.
		final DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);

		List<WSFlagGridModel> flagList = flagService.mapFlagGridData(dataListCriteria, id, academyLocationIdsList,
				programIdsList, batchIdsList, businessRuleIdsList, flagColorId, studentId, flagId, aggregationId,flagPublishStatus);

		// Must pass exactly the same eleven filters as the page call, or the total will not match
		// the rows shown.
		Long totalCount = Long
				.valueOf(flagService.mapFlagGridData(null, id, academyLocationIdsList, programIdsList, batchIdsList,
						businessRuleIdsList, flagColorId, studentId, flagId, aggregationId,flagPublishStatus).size());
		return new GridData<>(page, totalCount, flagList, limit);
	}

	@GET
	@Path("/findAllFlagConfigurationDetail")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<NameValueModel> findAllFlagConfigurationDetail(@QueryParam("flagId") Long flagId) {
		List<NameValueModel> flagConfigurationList = flagService.findAllFlagConfigurationDetail(flagId);
		if (flagConfigurationList != null && !flagConfigurationList.isEmpty()) {
			return flagConfigurationList;
		}
		return new ArrayList<>(0);
	}

	/**
	 * Approves the flag with the given id and returns the service's Boolean.
	 */
	@PUT
	@Path("/approve")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Boolean approve(@QueryParam("flagId") Long flagId) {
		return flagService.approve(flagId);
	}

	@GET
	@Path("/findAllFlagUsersDetails")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<NameValueModel> findAllFlagUsersDetails(@QueryParam("flagId") Long flagId) {
		List<NameValueModel> flagUsersDetailList = flagService.findAllFlagUsersDetails(flagId);
		if (flagUsersDetailList != null && !flagUsersDetailList.isEmpty()) {
			return flagUsersDetailList;
		}
		return new ArrayList<>(0);
	}

	@GET
	@Path("/findAllFlagBusinessRule")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<NameValueModel> findAllFlagBusinessRule(@QueryParam("id") Long id, @QueryParam("name") String name) {
		// Business rules matching the name. When the caller also sends id and that rule is not in
		// the list, the rule is fetched by id and appended, so a rule already selected on a form
		// can still be displayed. Example: search "mat" returns rules 3 and 5 and id=9, so rule 9
		// is added as a third entry. If the search returns nothing, the id is ignored and an empty
		// list is returned.
		List<NameValueModel> activeBusinessRuleList = flagService.findAllBusinessRule(name);
		if (activeBusinessRuleList != null && !activeBusinessRuleList.isEmpty()) {

			if (id != null) {
				if (!activeBusinessRuleList.stream().anyMatch(ti -> ti.getId().equals(id))) {
					BusinessRule bs = businessRuleService.findBRById(id);
					// findBRById may give null; in that case nothing is appended and the list
					// returns as found.
					if (bs != null) {
						NameValueModel nvm = new NameValueModel();
						nvm.setId(id);
						nvm.setCode(bs.getCodeValue());
						nvm.setValue(bs.getNameValue());
						activeBusinessRuleList.add(nvm);
					}
				}
			}
			return activeBusinessRuleList;
		}
		return new ArrayList<>(0);
	}

    @GET
	@Path("/findFlagByStudentId")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<NameValueModel> findFlagByStudentId(@QueryParam("studentId") Long studentId) {
		return flagService.findFlagByStudentId(studentId);
	}

	@GET
	@Path("/findMappedFlagsByBusinessRuleIds")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findMappedFlagsByBusinessRuleIds(@QueryParam("businessRuleIds") String businessRuleIds) {
		List<Long> businessRuleIdsList = new ArrayList<Long>();
		// Uses StringUtils.isEmpty without trimming, so a whitespace-only string still goes to
		// toLongArray, unlike the trimmed checks elsewhere in this class.
		if (businessRuleIds != null && !StringUtils.isEmpty(businessRuleIds)) {
			businessRuleIdsList = Arrays.asList(DAOUtil.toLongArray(businessRuleIds));
		}
		List<WSNameValue> list = new ArrayList<>();
		List<NameValueModel> businessRuleList = flagService.findMappedFlagsByBusinessRuleIds(businessRuleIdsList);
		if (businessRuleList != null && !businessRuleList.isEmpty()) {
			businessRuleList.stream().forEach(model -> {
				WSNameValue wsNameValue = new WSNameValue();
				wsNameValue.setCode(model.getCode());
				wsNameValue.setValue(model.getValue());
				// The DTO id comes from secondId, not id, so callers receive the second identifier
				// of each mapped row.
				wsNameValue.setId(model.getSecondId());
				list.add(wsNameValue);
			});
		}
		return list;
	}

	@DELETE
	@Path("/deleteFlag")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")

	public String deleteFlag(@QueryParam("id") Long id) {
		return flagService.deleteFlag(id);
	}

	 @PUT
		@Path("/CalculateScoreForSelectedFlag")
		@Produces(MediaType.APPLICATION_JSON)
		@PreAuthorize("hasAuthority('COREERP')")

	 public String CalculateScoreForSelectedFlag(@QueryParam("selectedFlagIds") String   selectedFlagIds) {
		   List<Long> flagId= DAOUtil.StringConvertToListValues(selectedFlagIds);
		   List<CalculateScoreForFlagsModel>  flag=flagService.findFlagByIds(flagId);
		   // Any selected flag without a business rule makes the call return NOT_MAPPED.
		   List<CalculateScoreForFlagsModel> isMappedBR = flag.stream().filter(e -> e.getBusinessRuleId() == null).collect(Collectors.toList());
		   if(isMappedBR.size()>0) {
	  	    return "NOT_MAPPED";
		     }
		    // A flag fails if it is unapproved or if its business rule status is false. Example:
		    // flag A is mapped, approved and active, and flag B is mapped but unapproved, so the
		    // result is NOT_APPROVED and no job starts.
		    List<CalculateScoreForFlagsModel> isActiveApprovedBR = flag.stream().filter(e -> !e.isApprovalStatus() || !e.isBusinessRuleStatus()).collect(Collectors.toList());
		    if(isActiveApprovedBR.size()>0) {
		    	 return "NOT_APPROVED";
		    }
		   // Called on the package-private field, passing the private flagJobService bean and the
		   // models already loaded; SUCCESS comes back once this call returns without throwing.
		   FlagJobService.executeFlagScoreJob(flagJobService,flag);
		  return "SUCCESS";		   
			}
    
	@GET
	@Path("/findFlagColorByFlag")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findFlagColorByFlag(@QueryParam("flagId") Long flagId) {
		// Colours configured for one flag, copied into WSNameValue with the row's own id.
		List<NameValueModel> flagColorList = flagService.findFlagColorByFlag(flagId);
		List<WSNameValue> list = new ArrayList<>();
		if (flagColorList != null && !flagColorList.isEmpty()) {
			flagColorList.stream().forEach(model -> {
				WSNameValue wsNameValue = new WSNameValue();
				wsNameValue.setCode(model.getCode());
				wsNameValue.setValue(model.getValue());
				wsNameValue.setId(model.getId());
				list.add(wsNameValue);
			});
		}
		return list;
	}

	@PUT
	@Path("/publishFlag")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Boolean publishFlag(@QueryParam("ids") final String ids) {
		List<Long> flagUsersList = new ArrayList<Long>();
		if (ids != null && !ids.trim().equalsIgnoreCase("")) {
			flagUsersList = Arrays.asList(DAOUtil.toLongArray(ids));
		}
		return flagService.updateFlagPublishStatusByStudentsAndFlags(flagUsersList);
	}

	@DELETE
	@Path("/deleteFlagUsers")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Boolean deleteFlagUsers(@QueryParam("ids") final String ids) {
		List<Long> flagUsersIdsList = new ArrayList<Long>();
		if (ids != null && !ids.trim().equalsIgnoreCase("")) {
			flagUsersIdsList = Arrays.asList(DAOUtil.toLongArray(ids));
		}
		return flagService.deleteFlagUsers(flagUsersIdsList);

	}
	
	@GET
	@Path("/findAllPublishedFlagByStudentId")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllPublishedFlagByStudentId(@QueryParam("studentId") Long studentId) {
		// A null student id returns an empty list without calling the service.
		if(studentId == null) {
			return new ArrayList<>(0);
		}
		List<WSNameValue>  PublishedFlag = flagService.findAllPublishedFlagByStudentId(studentId);
		if (PublishedFlag != null && !PublishedFlag.isEmpty()) {
			return PublishedFlag;
		}
		return new ArrayList<>(0);
	}

	@GET
	@Path("/findAllActiveFlags")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSNameValue> findAllActiveFlags(@QueryParam(value = "page") final Long page,
			@QueryParam(value = "limit") final int limit, @QueryParam("sort") final String sort,
			@QueryParam("search") final String search){
		// Paging applies only when page is given and limit is non-zero. Otherwise the page call
		// passes null criteria, the same value the count call uses.
		DataListCriteria dataListCriteria = null;
		if (page != null && limit != 0) {
			dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
		}

		final List<Flag> flagList = flagService.findAllActiveFlags(dataListCriteria, search);
		List<WSNameValue> list = new ArrayList<>();
		if (flagList != null && !flagList.isEmpty()) {
			flagList.stream().forEach(flag -> {
					WSNameValue wsNameValue = new WSNameValue();
					wsNameValue.setCode(flag.getFlagCode());
					wsNameValue.setValue(flag.getFlagName());
					wsNameValue.setId(flag.getId());
					list.add(wsNameValue);
			});
		}
		
		// The total comes from a second unpaged call with the same search text; page may be null
		// in the returned GridData.
		Long totalCount = Long.valueOf(flagService.findAllActiveFlags(null,search).size());
		return new GridData<>(page, totalCount, list, limit);
	}
 
	
			/**
			 * Paged colours for a set of flags. If flagIds is missing or blank, the service is
			 * never called and a default empty GridData is returned.
			 */
			@GET
			@Path("/findFlagColorByFlagIds")
			@Produces(MediaType.APPLICATION_JSON)
			@PreAuthorize("hasAuthority('COREERP')")
			public GridData<WSFlagGridModel> findFlagColorByFlagIds(@QueryParam(value = "page") final Long page,
					@QueryParam(value = "limit") final int limit, @QueryParam("sort") final String sort,
					@QueryParam(value = "flagIds") final String flagIds,
					@QueryParam("search") final String search) {
				List<Long> flagIdList = new ArrayList<Long>();
				if (flagIds != null && !flagIds.trim().equalsIgnoreCase("")) {
					flagIdList = Arrays.asList(DAOUtil.toLongArray(flagIds));
					DataListCriteria dataListCriteria = null;
					if (page != null && limit != 0) {
						dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
					}
					final List<WSFlagGridModel> flagList = flagService.findFlagColorByFlagIds(dataListCriteria, flagIdList,search);
					// Recomputed with null criteria and the same ids and search, so the total is
					// independent of page size.
					Long totalCount = Long.valueOf(flagService.findFlagColorByFlagIds(null, flagIdList,search).size());
					return new GridData<>(page, totalCount, flagList, limit);
				}
				return new GridData<>();
			}

			
			
}
