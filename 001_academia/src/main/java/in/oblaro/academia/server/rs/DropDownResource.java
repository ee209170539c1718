/*
 * Exposes drop-down configuration values over REST, and most endpoints are open to either the
 * COREERP or the PUBLIC authority. Most endpoints forward to DropDownService unchanged. A few fix
 * the lookup key in this class, such as a type and name pair, a percentage type or a setting name.
 * Those few also shape the result, turning a missing entry into null or an empty string. The
 * mobile app info list is also held in the shared static cache.
 */
package in.oblaro.academia.server.rs;

import com.wordnik.swagger.annotations.Api;
import com.wordnik.swagger.annotations.ApiOperation;
import com.wordnik.swagger.annotations.ApiParam;

import in.oblaro.academia.common.wsentity.WSDropDown;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.DropDown;
import in.oblaro.academia.server.service.DropDownService;

import java.util.ArrayList;
import java.util.List;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import org.apache.commons.lang.StringUtils;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/dropDown")
@Api(value = "Drop Down")
public class DropDownResource {
	
	@Autowired
	private DropDownService dropDownService;
	
	@Autowired
	private DozerBeanMapper mapper;
	
	@GET
	@Path("/findAll")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC')")
	@ApiOperation(value = "No Description Available", response = WSNameValue.class, responseContainer = "List")
	public List<WSDropDown> getDropDownByType(@ApiParam(value = "Type") @QueryParam("type") String type) {
		// A null or blank type short-circuits to a new empty list, so the service is only ever
		// queried with a non-blank type.
		return StringUtils.isNotBlank(type) ? dropDownService.findDropDownByType(type) : new ArrayList<WSDropDown>();
	}
	
	@GET
	@Path("/getMobileAppInfo")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@Cacheable(value = "findAllStaticCache", key = "'getMobileAppInfo'")	
	public List<WSDropDown> getMobileAppInfo(){
		return this.dropDownService.getMobileAppInfo();
	}
	
	@GET
	@Path("/getHostelOptInInfo")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC')")
	public List<WSDropDown> getHostelOptInInfo(){
		return this.dropDownService.getHostelOptInInfo();
	}
	
	@GET
	@Path("/getAllDropDownValues")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC')")
	public WSDropDown findAllDropDown()
	{
		// Looks up the drop-down row of type IsStudentJourneyImplemented whose name is true. The
		// reply is that row mapped to WSDropDown, so a caller gets null rather than an error when
		// no such row exists.
		DropDown  byTypeAndName = dropDownService.getByTypeAndName("IsStudentJourneyImplemented", "true");
		WSDropDown map=null;
		if(byTypeAndName!=null)
			map = mapper.map(byTypeAndName, WSDropDown.class);
		return map;
	}
	
	@GET
	@Path("/getQuotationAdditionalInformationSAList")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC')")
	public List<WSDropDown> getQuotationAdditionalInformationSAList()
	{
		return this.dropDownService.getQuotationAdditionalInformationSAList();
		
	}
	
	@GET
	@Path("/getQuotationAdditionalInformationInternationalList")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC')")
	public List<WSDropDown> getQuotationAdditionalInformationInternationalList()
	{
		return this.dropDownService.getQuotationAdditionalInformationInternationalList();
		
	}
	
	@GET
	@Path("/getCoursePercentage")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC')")
	public Float getCoursePercentage()
	{
		// The percentage is read from the drop-down type Quotation_Module_NextYear_Percentage and
		// returned as whatever Float the service gives.
		return this.dropDownService.getPercentageByType("Quotation_Module_NextYear_Percentage");
		
	}
	
	@GET
	@Path("/getCustomizedloginPage")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC')")
	public List<WSDropDown> getCustomizedloginPage()
	{
		return this.dropDownService.getCustomizedloginPage();
	
	}
	
	@GET
	@Path("/getPostPoetSummarizationJobDate")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC')")
	public List<WSDropDown> getPostPoetSummarizationJobDate()
	{
		return this.dropDownService.getPostPoetSummarizationJobDate();
	}
	
	@GET
	@Path("/getAutoSelectAllLevelValue")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC')")	    
	public List<WSDropDown> getAutoSelectAllLevelValue() {
		return this.dropDownService.getAutoSelectAllLevelValue();
	}
	
	@GET
	@Path("/getCourseGroupVariableValue")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")	    
	public String getCourseGroupVariableValue() {
		// Starts as an empty string so the endpoint never returns null. A missing
		// CourseGroupVariable row, a null value and an empty value all yield "". Only a non-empty
		// stored value replaces it.
		String courseGroupTermCode="";
		DropDown dropDown = dropDownService.findByName("CourseGroupVariable");
		if(dropDown!=null && dropDown.getValue()!=null && !"".equals(dropDown.getValue())) {
			courseGroupTermCode=dropDown.getValue();
		}
		return courseGroupTermCode; 
	}	
}
