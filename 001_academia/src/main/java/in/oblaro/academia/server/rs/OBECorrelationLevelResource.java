/*
 * Manages OBE correlation levels over REST at /oBECorrelationLevelResource, and every endpoint
 * requires COREERP. findAll returns a paged grid of name/value pairs mapped with Dozer, and takes
 * the total from a second service call made without criteria. create inserts or updates a batch of
 * levels, refuses to update a level that either outcome-mapping service still reports as in use,
 * and reports the outcome as a status string. delete reports success or failure as a boolean.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.WSNameValueModel;
import in.oblaro.academia.server.entity.OBECorrelationLevel;
import in.oblaro.academia.server.exam.obe.service.MapCourseAndProgramOutComesService;
import in.oblaro.academia.server.exam.obe.service.OBECorrelationLevelService;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.WSObeCorrelationLevel;
import in.oblaro.academia.server.service.MapCourseProgramOutComesService;

import java.util.ArrayList;
import java.util.List;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/oBECorrelationLevelResource")
public class OBECorrelationLevelResource {

	@Autowired
	private OBECorrelationLevelService correlationLevelService;
	
	@Autowired
	private MapCourseProgramOutComesService courseProgramOutComesService;
	
	@Autowired
	private MapCourseAndProgramOutComesService courseAndProgramOutComesService; 
	
	@Autowired
	private DozerBeanMapper mapper;
	
	@GET
	@Path("/findAll")
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSNameValueModel> findAll(@QueryParam(value = "page") Long page, @QueryParam(value = "limit") int limit, @QueryParam(value = "sort") String sort) {

		// CREATING DATA LIST CRITERIA
		DataListCriteria dataListCriteria = new DataListCriteria();
		dataListCriteria.setSorters(sort);
		dataListCriteria.setPageNo(page);
		dataListCriteria.setRecordPerPage(new Long(limit));
		// The criteria limit this call to the page rows, and the total below repeats the call with
		// null and counts the returned list.
		List<NameValueModel> list=correlationLevelService.findAllOBECorrelationLevel(dataListCriteria);
		
		List<WSNameValueModel> values=new ArrayList<>(list.size());
		for(NameValueModel model:list)
		{
			values.add(mapper.map(model, WSNameValueModel.class));
		}
		// CALCULATING TOTAL COUNT
		Long totalCount =  (long) correlationLevelService.findAllOBECorrelationLevel(null).size() ;
		return new GridData(page, totalCount, values, limit);

	}
	
	
	@POST
	@Path("/create")
	@Consumes({ MediaType.APPLICATION_JSON })
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public String create(List<WSObeCorrelationLevel> ObeCorrelationLevelList) {
		String message="FAIL"; 
		// One entity instance is reused for every element, so its id, name and percentage are
		// overwritten on each pass before it is created or updated.
		OBECorrelationLevel obeCorrelationLevel=new OBECorrelationLevel();
		for(WSObeCorrelationLevel ObeCorrelationLevel:ObeCorrelationLevelList)
		{
			obeCorrelationLevel.setId(ObeCorrelationLevel.getId());
			obeCorrelationLevel.setLevelName(ObeCorrelationLevel.getLevelName());
			obeCorrelationLevel.setLevelPercentage(ObeCorrelationLevel.getLevelPercentage());
			try {
				// A non-null id leads to an update and a null id leads to a create.
				if(ObeCorrelationLevel.getId()!=null) {
					Long courseAndProgramOutComesCount = this.courseAndProgramOutComesService.findMapping(ObeCorrelationLevel.getId());
					Long courseProgramOutComesCount = this.courseProgramOutComesService.findMapping(ObeCorrelationLevel.getId());
					
					// An update happens only when both mapping counts are zero or less. For
					// example, counts of 0 and 2 throw the dependency exception instead. A null
					// count fails on unboxing and is caught like any other error.
					if(courseAndProgramOutComesCount <= 0L && courseProgramOutComesCount <= 0L){
						correlationLevelService.update(obeCorrelationLevel);
						message="SUCCESS_UPDATE";
					}else{
						throw new AcademiaApplicationException("Correlation Percentage Dependency Exist, Cannot be edited",
								ErrorCodeEnum.VALIDATION_EXCEPTION);
					}
					
				}
				else {
				correlationLevelService.create(obeCorrelationLevel);
				message="SUCCESS_ADD";
				}

			} catch (Exception e) {
				// Every exception, including the dependency error thrown above, becomes EXISTS,
				// and the loop moves on to the next element.
				message="EXISTS";
			}
		}
		// The message reflects only the last element processed, and an empty list returns FAIL.
		return message;
	}
	
	@GET
	@Path("/delete")
	@Produces({ MediaType.APPLICATION_JSON })
	@Consumes({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public Boolean delete(@QueryParam("id") Long correlationId)
	{ 
		// Any exception from the service is swallowed and reported as false.
		try {
			correlationLevelService.delete(correlationId);
			return true;
		}catch(Exception exception) {
			return false; 
		}
	}
	
}
