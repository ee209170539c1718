/*
 * Exposes REST endpoints, each guarded by Spring Security authorities, to list, create, update and
 * delete program completion records and to look up award types. The grid endpoint fetches records
 * from the service. It then writes their three date fields as strings, using the organization's
 * configured date pattern or dd-MM-yyyy when none is set. Create and update share one award-type
 * check, which compares the categories mapped to the chosen award type with the program's
 * categories. Only after that check does Dozer map the request model to the entity and hand it to
 * the service.
 */
package in.oblaro.academia.server.rs;

import com.wordnik.swagger.annotations.ApiOperation;

import in.oblaro.academia.common.enumeration.DateFormat;
import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.ProgramCompletionDetailsModel;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSNameValueModel;
import in.oblaro.academia.common.wsentity.WSProgramCompletionDetailsModel;
import in.oblaro.academia.server.entity.ProgramCompletionAwardTypeCSM;
import in.oblaro.academia.server.entity.ProgramCompletionDetails;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.model.IdValueModel;
import in.oblaro.academia.server.service.OrganizationService;
import in.oblaro.academia.server.service.ProgramCategoryService;
import in.oblaro.academia.server.service.ProgramCompletionAwardFinanceMappingService;
import in.oblaro.academia.server.service.ProgramCompletionAwardTypeCSMService;
import in.oblaro.academia.server.service.ProgramCompletionDetailsService;
import in.oblaro.academia.server.util.ResourceUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.stream.Collectors;

import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/programCompletionDetailsResource")
public class ProgramCompletionDetailsResource {

	/**
	 * Dozer mapper used both to turn request models into entities and to turn award type entities
	 * into name-value models.
	 */
	@Autowired
	private DozerBeanMapper mapper;
	@Autowired
	private ProgramCompletionDetailsService programCompletionDetailsService;
	/**
	 * Fallback pattern that gridData uses when the organization has no date-format setting.
	 */
	private static final String DD_MM_YYYY = "dd-MM-yyyy";
	/**
	 * Key under which updateOrganizationFormat stores the organization's formatter; gridData reads
	 * the same key.
	 */
	private static final String DATE_FORMAT = "dateFormat";
	@Autowired
	private OrganizationService organizationService;
	@Autowired
	private ProgramCategoryService programCategoryService;
	@Autowired
	private ProgramCompletionAwardFinanceMappingService programCompletionAwardFinanceMappingService;
	@Autowired
	private ProgramCompletionAwardTypeCSMService programCompletionAwardTypeCSMService;
	
	
	/**
	 * Returns one page of completion records for a person. The total passed to customPagination is
	 * the size of the list the service returned, not the result of a separate count query. The
	 * page parameter is required: when it is missing, page is a null Long and page.intValue()
	 * throws.
	 */
	@GET
	@Path("/gridData")
	@Consumes("application/json")
	@Produces("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available" , response = ProgramCompletionDetailsModel.class)
	public GridData<ProgramCompletionDetailsModel> gridData(@QueryParam("page") Long page, @QueryParam("limit") int limit,@QueryParam("sort") String sort, @QueryParam("personId") Long personId) {
		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
		// A new formatter is built on each call, so no SimpleDateFormat instance, which holds
		// mutable state, is shared between requests.
		SimpleDateFormat dateformatter=  new SimpleDateFormat(DD_MM_YYYY);
		HashMap<String, SimpleDateFormat> map = updateOrganizationFormat();
		if(map.get(DATE_FORMAT)!=null)
			dateformatter= map.get(DATE_FORMAT);
		List<ProgramCompletionDetailsModel> programCompletionDetailsList = programCompletionDetailsService.gridData(dataListCriteria, personId);
		// Each date is formatted only when present, and a null date leaves its string field unset.
		// With the default pattern a date becomes two-digit day, two-digit month and four-digit
		// year, joined by hyphens.
		for (ProgramCompletionDetailsModel pcm : programCompletionDetailsList) {
			if(pcm.getAwardRequestedDate()!=null) 
				pcm.setStudentAwardRequestedDate(dateformatter.format(pcm.getAwardRequestedDate()));
			
			if(pcm.getAwardSentGivenDate()!=null) 
				pcm.setStudentAwardSentGivenDate(dateformatter.format(pcm.getAwardSentGivenDate()));
			
			if(pcm.getDateOfGraduation()!=null) 
				pcm.setStudentDateOfGradution(dateformatter.format(pcm.getDateOfGraduation()));
		}
		Integer totalCount = programCompletionDetailsList.size();
		GridData<ProgramCompletionDetailsModel> gridData = new GridData<ProgramCompletionDetailsModel>();
		gridData.customPagination(page.intValue(), totalCount, programCompletionDetailsList, limit);
		return gridData;
	}
	
	/**
	 * Creates a completion record and returns the id the service assigns. The request must carry a
	 * program id, because its id is read before any check. When no award type is given, or the
	 * type maps to no categories, the category check is skipped and any program is accepted.
	 */
	@POST
	@Path("/create")
	@Consumes("application/json")
	@Produces("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "Save Record" , response = Long.class)
	public  Long  save(WSProgramCompletionDetailsModel wsProgramCompletionDetailsModel) {
		List<WSNameValue> programCompletionAwardType = new ArrayList<WSNameValue>();
		List<Long> categoryIds= new ArrayList<Long>();
		List<WSNameValue> programCategoryList=programCategoryService.findAllByProgramId(wsProgramCompletionDetailsModel.getProgramId().getId());
		if(null!=wsProgramCompletionDetailsModel.getAwardTypeId()&& null!=wsProgramCompletionDetailsModel.getAwardTypeId().getId() ) {
			programCompletionAwardType= programCompletionAwardFinanceMappingService.findByprogramCompletionAwardTypeId(wsProgramCompletionDetailsModel.getAwardTypeId().getId());
			categoryIds= programCompletionAwardType.stream().map(record -> record.getId()).collect(Collectors.toList());
		}
		// Worked example: the award type maps to categories [3, 5]. If the program's categories
		// come back as [5, 2], the first id, 5, is in the list and the record is saved. If they
		// come back as [2, 5], the first id, 2, is not, so INVALID_AWARD_TYPES is thrown even
		// though 5 matches.
		List<Long> programCategoryIds= programCategoryList.stream().map(record -> record.getId()).collect(Collectors.toList());
		// Only the first program category is compared. When the mapping is non-empty, a program
		// with no category is rejected as invalid.
		if(null!=categoryIds && !categoryIds.isEmpty() && (programCategoryIds.isEmpty() || !categoryIds.contains(programCategoryIds.get(0)))) {
			throw new AcademiaApplicationException("INVALID_AWARD_TYPES", ErrorCodeEnum.VALIDATION_EXCEPTION);
		}
		// Mapping happens only after validation passes, so a rejected request never reaches the
		// service.
		ProgramCompletionDetails programCompletionDetails = mapper.map(wsProgramCompletionDetailsModel, ProgramCompletionDetails.class);
		long id= programCompletionDetailsService.create(programCompletionDetails);
		return id;
	}
	
    /**
     * Applies the same award-type check as save before updating. The returned id comes from the
     * request model, not from the service, so it is null if the caller sent none.
     */
    @POST
    @Path("/update")
    @Consumes("application/json")
    @Produces("application/json")
    @PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available" , response = Long.class)
    public Long update(WSProgramCompletionDetailsModel wsProgramCompletionDetailsModel) {
		List<WSNameValue> programCompletionAwardType = new ArrayList<WSNameValue>();
		List<Long> categoryIds= new ArrayList<Long>();
		List<WSNameValue> programCategoryList=programCategoryService.findAllByProgramId(wsProgramCompletionDetailsModel.getProgramId().getId());
		if(null!=wsProgramCompletionDetailsModel.getAwardTypeId()&& null!=wsProgramCompletionDetailsModel.getAwardTypeId().getId() ) {
			programCompletionAwardType= programCompletionAwardFinanceMappingService.findByprogramCompletionAwardTypeId(wsProgramCompletionDetailsModel.getAwardTypeId().getId());
			categoryIds= programCompletionAwardType.stream().map(record -> record.getId()).collect(Collectors.toList());
		}
		List<Long> programCategoryIds= programCategoryList.stream().map(record -> record.getId()).collect(Collectors.toList());
		if(null!=categoryIds && !categoryIds.isEmpty() && (programCategoryIds.isEmpty() || !categoryIds.contains(programCategoryIds.get(0)))) {
			throw new AcademiaApplicationException("INVALID_AWARD_TYPES", ErrorCodeEnum.VALIDATION_EXCEPTION);
		}
		
    	ProgramCompletionDetails programCompletionDetails = mapper.map(wsProgramCompletionDetailsModel, ProgramCompletionDetails.class);
    	programCompletionDetailsService.update(programCompletionDetails);
        return wsProgramCompletionDetailsModel.getId();
    }

    /**
     * Passes the ids query string to the service without parsing it, and returns nothing.
     */
    @DELETE
    @Path("/delete")
    @PreAuthorize("hasAuthority('COREERP')")
	public void delete(@QueryParam("ids") String ids) {
		  programCompletionDetailsService.deleteAll(ids);
	}
    
	/**
	 * Builds a map from the organization's settings that holds at most one formatter, under
	 * DATE_FORMAT. Only entries whose code equals "DF", ignoring case, are used, and
	 * DateFormat.fromCodeName turns each one's value into a pattern. If there are several DF
	 * entries the last one wins; if there are none the map is empty and gridData keeps its
	 * default.
	 */
	private HashMap<String, SimpleDateFormat> updateOrganizationFormat() {
		HashMap<String, SimpleDateFormat> map = new HashMap<String, SimpleDateFormat>();
		List<IdValueModel> dateTimeFormatters = organizationService.findDateTimeFormatter();
		for (IdValueModel formatter : dateTimeFormatters) {
			if (formatter.getCode().equalsIgnoreCase("DF")) 
				map.put(DATE_FORMAT, new SimpleDateFormat(DateFormat.fromCodeName(formatter.getValue()).getCodeValue()));
		}
		return map;
	}
	
	/**
	 * Lists award types filtered by the given status type, each mapped to a WSNameValueModel.
	 * Unlike the other endpoints here, it is also open to the APPLICANT and PUBLIC authorities.
	 */
	@GET
	@Path("/findAll")
	@Produces("application/json")
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('APPLICANT') OR hasAuthority('PUBLIC')")
	public List<WSNameValue> findAll(@QueryParam("statusType") String statusType) {
		List<ProgramCompletionAwardTypeCSM> programCompletionAwardList = programCompletionAwardTypeCSMService.findAllAwardType(statusType);
		List<WSNameValue> returnList = new ArrayList<>(programCompletionAwardList.size());
		for (ProgramCompletionAwardTypeCSM programCompletionAwardTypeCSM : programCompletionAwardList) {
			WSNameValue wsNameValue =  mapper.map(programCompletionAwardTypeCSM, WSNameValueModel.class);
			returnList.add(wsNameValue);
		}
		return returnList;
	}
	
	/**
	 * Delegates directly to the award type service and returns its Long result unchanged.
	 */
	@GET
	@Path("/findByItemCodeAndValue")
	@Produces("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	public Long findByItemCodeAndValue(@QueryParam("programCompletionAwardTypeCSMId") Long programCompletionAwardTypeCSMId) {
		return programCompletionAwardTypeCSMService.findByItemCodeAndValue(programCompletionAwardTypeCSMId);
	}
}
