/*
 * REST endpoints under /studentFunctionaryDetails that create, update, list and delete a person's
 * functionary records, each gated by the COREERP authority. Create and update first map the
 * incoming web entity to the entity with the Dozer mapper. They then reject an active record that
 * would push the person's summed involvement percentage above 100, and save an inactive record
 * straight away. For an active record they run three date-overlap scans against stored records and
 * return -1, -2 or -3 on the first clash, otherwise they save. Listing resolves an admission to
 * its person and pages the results in memory.
 */
package in.oblaro.academia.server.rs;

import com.wordnik.swagger.annotations.ApiOperation;
import com.wordnik.swagger.annotations.ApiParam;

import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.WSFunctionaryDetails;
import in.oblaro.academia.server.entity.FunctionaryDetails;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.model.StudentFunctionaryDetailsModel;
import in.oblaro.academia.server.service.AdmissionService;
import in.oblaro.academia.server.service.FunctionaryDetailsService;
import in.oblaro.academia.server.util.DateUtil;

import java.util.Date;
import java.util.List;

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
import org.apache.commons.lang.StringUtils;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path(value = "/studentFunctionaryDetails")
public class FunctionaryDetailsResource {
	/**
	 * Only the exact string "0" skips the percentage check; a value such as "00" still goes
	 * through the summing below.
	 */
	private static final String ZERO_PERCENTAGE = "0";
	/**
	 * Message key carried by the validation exception when the summed percentage exceeds 100.
	 */
	private static final String FUNCTIONARY_INVOLVEMENT_LIMIT_EXCEED = "FUNCTIONARY_INVOLVEMENT_LIMIT_EXCEED";
	
	/**
	 * Copies the incoming web entity into a FunctionaryDetails entity at the start of create and
	 * update.
	 */
	@Autowired
	private DozerBeanMapper mapper;
	@Autowired
	private FunctionaryDetailsService functionaryDetailsService;
	
	@Autowired
	private AdmissionService admissionService;
	
	/**
	 * Returns the id given by the service create, or -1, -2 or -3 when an active record's dates
	 * clash in one of the three scans.
	 */
	@POST
	@Path("/create")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "Save Record", response = Long.class)
	public Long create(@ApiParam("Functionary Details") WSFunctionaryDetails wsFunctionaryDetails) {
		FunctionaryDetails functionaryDetails = mapper.map(wsFunctionaryDetails, FunctionaryDetails.class);
		//Percentage Limit Logic
		if(StringUtils.isNotBlank(functionaryDetails.getFunctionaryInvolvementInPercentage()) 
				&& !functionaryDetails.getFunctionaryInvolvementInPercentage().equals(ZERO_PERCENTAGE)) {
			// Null is passed as the second argument here, where update passes the record's own id.
			List<String> totalPercentageList = functionaryDetailsService.findTotalFunctionaryInvolvementInPercentage(functionaryDetails.getPerson().getId(), null);
			// Blank or null stored entries are skipped. Any non-numeric entry makes
			// Integer.parseInt throw NumberFormatException.
			Integer total = 0;
			if(CollectionUtils.isNotEmpty(totalPercentageList)) {
				for(String percentage : totalPercentageList) {
					if(percentage != null && !percentage.isEmpty()) {
					total = total + Integer.parseInt(percentage);
				}
			}
			}	
			// Example: stored 40 and 50 plus a new 20 gives 110, which exceeds 100 and throws for
			// an active record.
			total = total + Integer.parseInt(functionaryDetails.getFunctionaryInvolvementInPercentage());	
			// An inactive record is never rejected here, even when the total is above 100. The
			// active status must be set, because the Boolean is unboxed.
			if(wsFunctionaryDetails.getActiveStatus()&&(total>100)) {
				throw new AcademiaApplicationException(FUNCTIONARY_INVOLVEMENT_LIMIT_EXCEED, ErrorCodeEnum.VALIDATION_EXCEPTION);
			}
		}
		
		//Functionary Validation Based On Date
		//One Functionary Type Is Allocate to One Staff User		
			if(!functionaryDetails.getActiveStatus()) {
				// Inactive records are saved without any of the date scans.
				return functionaryDetailsService.create(functionaryDetails);
			}
			//Finding Record based on FunctionaryType and User
			List<FunctionaryDetails> functionaryDetailList = functionaryDetailsService.findFunctionaryDetailsByTypeAndUser(functionaryDetails.getFunctionaryType().getId(), functionaryDetails.getFunctionaryUserId().getId());
			//Allow Same Type Same Person with Different Date
			for (FunctionaryDetails functionaryDetail : functionaryDetailList) {
				// All three scans only consider records of the same person. The first record that
				// passes the clash test and overlaps the new range decides the result.
				if(functionaryDetail.getPerson().getId().equals(functionaryDetails.getPerson().getId())) {
					// The clock is read again for each record, so a record counts as current only
					// if now lies strictly between its start and end.
					Date currentDate = new Date();	
					// A stored active record is a candidate if now falls inside it, or if the
					// ranges overlap inclusively (new start <= old end and new end >= old start).
					// Example: old 1–10 June and new 10–15 June pass, since 10 <= 10 and 15 >= 1.
					if((currentDate.after(functionaryDetail.getStartDate()) && currentDate.before(functionaryDetail.getEndDate())
							||((functionaryDetails.getStartDate().compareTo(functionaryDetail.getEndDate()) <= 0) && 
									functionaryDetails.getEndDate().compareTo(functionaryDetail.getStartDate()) >= 0)) && functionaryDetail.getActiveStatus()) {
						// A record lying wholly before or after the new range, with times removed,
						// is not a clash, so the scan moves on to the next record.
						if(DateUtil.getDateWithOutTime(functionaryDetails.getStartDate()).after(functionaryDetail.getEndDate())
								||DateUtil.getDateWithOutTime(functionaryDetails.getEndDate()).before(functionaryDetail.getStartDate())) {
							// This drops candidates picked only through the "now" branch. Example:
							// today 5 June, old 1–10 June, new 1–5 July; the record is current,
							// but 1 July is after 10 June, so it is skipped.
							continue;
						} else {
							// -1 reports a clash with the same type and same user.
							return -1L;
						}
					}			
				}
			}
			//Check Functionary Type Can't Allocate to another user in the same date		
			List<FunctionaryDetails> functionaryList = functionaryDetailsService.findFunctionaryDetailsByTypeAndUser(functionaryDetails.getFunctionaryType().getId(), null);
			// The null user argument widens this scan to every user holding the functionary type.
			for (FunctionaryDetails functionaryDetail : functionaryList) {
				if(functionaryDetail.getPerson().getId().equals(functionaryDetails.getPerson().getId())) {
					Date currentDate = new Date();	
					if((currentDate.after(functionaryDetail.getStartDate()) && currentDate.before(functionaryDetail.getEndDate())
							||((functionaryDetails.getStartDate().compareTo(functionaryDetail.getEndDate()) <= 0) && 
									functionaryDetails.getEndDate().compareTo(functionaryDetail.getStartDate()) >= 0)) && functionaryDetail.getActiveStatus()) {
						if(DateUtil.getDateWithOutTime(functionaryDetails.getStartDate()).after(functionaryDetail.getEndDate())
								||DateUtil.getDateWithOutTime(functionaryDetails.getEndDate()).before(functionaryDetail.getStartDate())) {
							continue;
						} else {
							// -2 reports a clash found in the type-only scan.
							return -2L;
						}
					}			
				}
			}
			//Check User is already there Functionary Type In another date
			List<FunctionaryDetails> personList = functionaryDetailsService.findFunctionaryDetailsByTypeAndUser(null, functionaryDetails.getFunctionaryUserId().getId());
			// The null type argument widens this scan to every type held by this user.
			for (FunctionaryDetails functionaryDetail : personList) {
				if(functionaryDetail.getPerson().getId().equals(functionaryDetails.getPerson().getId())) {
					Date currentDate = new Date();	
					if((currentDate.after(functionaryDetail.getStartDate()) && currentDate.before(functionaryDetail.getEndDate())
							||((functionaryDetails.getStartDate().compareTo(functionaryDetail.getEndDate()) <= 0) && 
									functionaryDetails.getEndDate().compareTo(functionaryDetail.getStartDate()) >= 0)) && functionaryDetail.getActiveStatus()) {
						if(DateUtil.getDateWithOutTime(functionaryDetails.getStartDate()).after(functionaryDetail.getEndDate())
								||DateUtil.getDateWithOutTime(functionaryDetails.getEndDate()).before(functionaryDetail.getStartDate())) {
							continue;
						} else {
							// -3 reports a clash found in the user-only scan.
							return -3L;
						}
					}			
				}
			}			
			// Reached only when no scan found a clash; returns whatever the service create
			// returns.
			return functionaryDetailsService.create(functionaryDetails);		
	}
	
	@GET
	@Path("/gridData")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<StudentFunctionaryDetailsModel> findStudentFunctionaryDetails(@QueryParam("admissionId")Long admissionId
			, @QueryParam("page")Long page,@QueryParam("limit")int limit,
			@QueryParam("sort") String sort){
		// An empty grid is built so customPagination can fill it below.
		GridData<StudentFunctionaryDetailsModel> gridData = new GridData<StudentFunctionaryDetailsModel>();
		// The person is looked up from the admission; listing then keys on that person.
		Long personId = admissionService.findPersonIdByAdmissionId(admissionId);
		if(personId != null) {
		// Boolean.TRUE is passed as the service's flag argument.
		List<StudentFunctionaryDetailsModel> functionaryDetailsList = functionaryDetailsService.findStudentFunctionaryDetails(personId,Boolean.TRUE);
		Integer totalCount=functionaryDetailsList.size();
		// page is unboxed with intValue, so a missing page query parameter fails here. totalCount
		// is the full list size before paging.
		gridData = gridData.customPagination(page.intValue(),totalCount, functionaryDetailsList,limit);
		return gridData;
		}
		// An unknown admission yields null rather than an empty grid.
		return null;
	}
	
	/**
	 * Runs the same checks as create, with two differences: the percentage sum is asked for with
	 * the record's own id, and the overlap scans ignore the record being updated.
	 */
	@POST
	@Path("/update")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = Long.class)
	public Long update(@ApiParam("Functionary Details") WSFunctionaryDetails wsFunctionaryDetails) {
		FunctionaryDetails functionaryDetails = mapper.map(wsFunctionaryDetails, FunctionaryDetails.class);
		//Percentage Limit Logic
		if(StringUtils.isNotBlank(functionaryDetails.getFunctionaryInvolvementInPercentage())
				&&!functionaryDetails.getFunctionaryInvolvementInPercentage().equals(ZERO_PERCENTAGE)) {
			// The record's own id is passed, where create passes null.
			List<String> totalPercentageList = functionaryDetailsService.findTotalFunctionaryInvolvementInPercentage(functionaryDetails.getPerson().getId(), functionaryDetails.getId());
			Integer total = 0;
			if(CollectionUtils.isNotEmpty(totalPercentageList)) {
				for(String percentage : totalPercentageList) {
					if(percentage != null && !percentage.isEmpty()) {
					total = total + Integer.parseInt(percentage);
				}
			}
			}	
			total = total + Integer.parseInt(functionaryDetails.getFunctionaryInvolvementInPercentage());	
			if(wsFunctionaryDetails.getActiveStatus()&&(total>100)) {
				throw new AcademiaApplicationException(FUNCTIONARY_INVOLVEMENT_LIMIT_EXCEED, ErrorCodeEnum.VALIDATION_EXCEPTION);
			}
		}
		//Functionary Validation Based On Date	
		if(!functionaryDetails.getActiveStatus()) {
			// Inactive updates skip the date scans and return the id from the service's update
			// result.
			return functionaryDetailsService.update(functionaryDetails).getId();
		}
			//Finding Record based on FunctionaryType and User
			List<FunctionaryDetails> functionaryDetailList = functionaryDetailsService.findFunctionaryDetailsByTypeAndUser(functionaryDetails.getFunctionaryType().getId(), functionaryDetails.getFunctionaryUserId().getId());
			//Allow Same Type Same Person with Different Date
			for (FunctionaryDetails functionaryDetail : functionaryDetailList) {
				if(functionaryDetail.getPerson().getId().equals(functionaryDetails.getPerson().getId())) {
				Date currentDate = new Date();	
				if((currentDate.after(functionaryDetail.getStartDate()) && currentDate.before(functionaryDetail.getEndDate())
						||((functionaryDetails.getStartDate().compareTo(functionaryDetail.getEndDate()) <= 0) && 
								functionaryDetails.getEndDate().compareTo(functionaryDetail.getStartDate()) >= 0)) && functionaryDetail.getActiveStatus()) {
					if(DateUtil.getDateWithOutTime(functionaryDetails.getStartDate()).after(functionaryDetail.getEndDate())
							||DateUtil.getDateWithOutTime(functionaryDetails.getEndDate()).before(functionaryDetail.getStartDate())) {
						continue;
					} else {
						// The record being updated can appear in its own lookup, so an equal id is
						// skipped rather than reported as a clash. Long.compare unboxes both ids,
						// so both must be non-null.
						if(Long.compare(functionaryDetail.getId(), functionaryDetails.getId()) == 0) {
							continue;
						}
						return -1L;
					}
				}
				}
			}
			//Check Functionary Type Can't Allocate to another user in the same date		
			List<FunctionaryDetails> functionaryList = functionaryDetailsService.findFunctionaryDetailsByTypeAndUser(functionaryDetails.getFunctionaryType().getId(), null);
			for (FunctionaryDetails functionaryDetail : functionaryList) {
				if(functionaryDetail.getPerson().getId().equals(functionaryDetails.getPerson().getId())) {
					Date currentDate = new Date();	
					if((currentDate.after(functionaryDetail.getStartDate()) && currentDate.before(functionaryDetail.getEndDate())
							||((functionaryDetails.getStartDate().compareTo(functionaryDetail.getEndDate()) <= 0) && 
									functionaryDetails.getEndDate().compareTo(functionaryDetail.getStartDate()) >= 0)) && functionaryDetail.getActiveStatus()) {
						if(DateUtil.getDateWithOutTime(functionaryDetails.getStartDate()).after(functionaryDetail.getEndDate())
								||DateUtil.getDateWithOutTime(functionaryDetails.getEndDate()).before(functionaryDetail.getStartDate())) {
							continue;
						} else {
							// The same self-match skip as the first scan, applied before -2 is
							// reported.
							if(Long.compare(functionaryDetail.getId(), functionaryDetails.getId()) == 0) {
								continue;
							}
							return -2L;
						}
					}
				}
			}	
			//Check User is already there Functionary Type In another date
			List<FunctionaryDetails> personList = functionaryDetailsService.findFunctionaryDetailsByTypeAndUser(null, functionaryDetails.getFunctionaryUserId().getId());
			for (FunctionaryDetails functionaryDetail : personList) {
				if(functionaryDetail.getPerson().getId().equals(functionaryDetails.getPerson().getId())) {
					Date currentDate = new Date();	
					if((currentDate.after(functionaryDetail.getStartDate()) && currentDate.before(functionaryDetail.getEndDate())
							||((functionaryDetails.getStartDate().compareTo(functionaryDetail.getEndDate()) <= 0) && 
									functionaryDetails.getEndDate().compareTo(functionaryDetail.getStartDate()) >= 0)) && functionaryDetail.getActiveStatus()) {
						if(DateUtil.getDateWithOutTime(functionaryDetails.getStartDate()).after(functionaryDetail.getEndDate())
								||DateUtil.getDateWithOutTime(functionaryDetails.getEndDate()).before(functionaryDetail.getStartDate())) {
							continue;
						} else {
							// The same self-match skip, applied before -3 is reported.
							if(Long.compare(functionaryDetail.getId(), functionaryDetails.getId()) == 0) {
								continue;
							}	
							return -3L;
						}
					}			
				}
			}	
		// The service's return value is discarded here, and the id comes from the mapped input,
		// unlike the inactive branch above.
		functionaryDetailsService.update(functionaryDetails);
		return functionaryDetails.getId();
	}
	
	@DELETE
	@Path("/delete")
	@PreAuthorize("hasAuthority('COREERP')")
	public void delete(@FormParam("id") Long id) {
		// Removes the record whose id arrives as the "id" form field; no scans or percentage
		// checks run.
		functionaryDetailsService.delete(id);
	}
}
