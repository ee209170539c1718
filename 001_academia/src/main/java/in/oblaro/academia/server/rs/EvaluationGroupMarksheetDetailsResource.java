/*
 * Exposes marksheet-detail records over REST under /evaluationGroupMarksheetDetails, and every
 * endpoint requires the COREERP authority. Most endpoints convert between
 * WSEvaluationGroupMarksheet transport objects and EvaluationGroupMarksheetDetails entities with
 * the shared Dozer mapper, then hand the work to EvaluationGroupMarksheetDetailsService. The
 * create endpoint is the exception: it passes an AssessmentGroupMarksheetCommonModel to the
 * service unmapped. The publish endpoint is a read-modify-write loop that loads each record by id,
 * marks it published with a shared date, and updates it.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.WSEvaluationGroupMarksheet;
import in.oblaro.academia.server.entity.EvaluationGroupMarksheetDetails;
import in.oblaro.academia.server.model.AssessmentGroupMarksheetCommonModel;
import in.oblaro.academia.server.service.EvaluationGroupMarksheetDetailsService;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.DateUtil;
import in.oblaro.academia.server.util.ResourceUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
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
@Path("/evaluationGroupMarksheetDetails")
public class EvaluationGroupMarksheetDetailsResource {
	
	/**
	 * One mapper instance serves every conversion in this class, in both directions.
	 */
	@Autowired
	private DozerBeanMapper mapper;
	
	@Autowired
	private EvaluationGroupMarksheetDetailsService evaluationGroupMarksheetDetailsService;
	
	
	@GET
	@Path("/gridData")
	@Consumes({MediaType.APPLICATION_JSON})
	@Produces({"application/json"})
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSEvaluationGroupMarksheet> gridData(@QueryParam("page") Long page, @QueryParam("limit") int limit,
			@QueryParam("sort") String sort) {
		
		// Paging and sorting come only from the query string; ResourceUtils turns sort, page and
		// limit into the criteria the service filters by.
		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
		List<EvaluationGroupMarksheetDetails> evaluationGroupMarksheetDetailsList = evaluationGroupMarksheetDetailsService.gridData(dataListCriteria);
		// The total is found by calling gridData again with null criteria and counting the
		// returned list, so each grid request loads the full row set a second time just to count
		// it.
		Long totalCount = (long) evaluationGroupMarksheetDetailsService.gridData(null).size();
		
		// Mapping keeps the service's order, so the page rows stay in the sort order the criteria
		// asked for.
		List<WSEvaluationGroupMarksheet> wsEvaluationGroupMarksheetList = new ArrayList<>(evaluationGroupMarksheetDetailsList.size());
		for (EvaluationGroupMarksheetDetails evaluationGroupMarksheetDetails : evaluationGroupMarksheetDetailsList) {
			WSEvaluationGroupMarksheet wsEvaluationGroupMarksheet = mapper.map(evaluationGroupMarksheetDetails, WSEvaluationGroupMarksheet.class);
			wsEvaluationGroupMarksheetList.add(wsEvaluationGroupMarksheet);
		}
        // The response carries the requested page number and limit back unchanged, alongside the
        // full total and the mapped rows.
        return new GridData<>(page, totalCount, wsEvaluationGroupMarksheetList, limit);
	}
	
	@POST
	@Path("/create")
	@Consumes({MediaType.APPLICATION_JSON})
	@Produces({"application/json"})
	@PreAuthorize("hasAuthority('COREERP')")
	public Long save(AssessmentGroupMarksheetCommonModel assessmentGroupMarksheetCommonModel) {
		// No mapping happens here; the service builds the marksheet from the common model and its
		// returned Long is sent back as the response.
		return evaluationGroupMarksheetDetailsService.generateEvaluationGroupMarksheet(assessmentGroupMarksheetCommonModel);
	}	

	@POST
	@Path("/saveAll")
	@PreAuthorize("hasAuthority('COREERP')")
	public void saveAll(List<WSEvaluationGroupMarksheet> wsEvaluationGroupMarksheetList) {
		// Every incoming element is mapped in order, and the whole list goes to the service in one
		// createAll call rather than being saved one by one.
		List<EvaluationGroupMarksheetDetails> evaluationGroupMarksheetDetailsList = new ArrayList<>(wsEvaluationGroupMarksheetList.size());
		for(WSEvaluationGroupMarksheet wsEvaluationGroupMarksheet: wsEvaluationGroupMarksheetList) {
			evaluationGroupMarksheetDetailsList.add(mapper.map(wsEvaluationGroupMarksheet, EvaluationGroupMarksheetDetails.class));
		}
		evaluationGroupMarksheetDetailsService.createAll(evaluationGroupMarksheetDetailsList);
	}

	@POST
	@Path("/update")
	@Consumes({MediaType.APPLICATION_JSON})
	@Produces({"application/json"})
	@PreAuthorize("hasAuthority('COREERP')")
	public void update(WSEvaluationGroupMarksheet wsEvaluationGroupMarksheet) {
		// The whole transport object is mapped to a new entity, and that entity is what the
		// service updates.
		EvaluationGroupMarksheetDetails evaluationGroupMarksheetDetails = mapper.map(wsEvaluationGroupMarksheet, EvaluationGroupMarksheetDetails.class);
		evaluationGroupMarksheetDetailsService.update(evaluationGroupMarksheetDetails);
	}

	@DELETE
	@Path("/delete")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long delete(@QueryParam("id") Long id) {
		evaluationGroupMarksheetDetailsService.delete(id);
		// The response echoes the caller's id; it does not come from the service.
		return id;
	}

	@GET
	@Path("/findById")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public WSEvaluationGroupMarksheet findById(@QueryParam("id") Long id) {
		EvaluationGroupMarksheetDetails evaluationGroupMarksheetDetails = evaluationGroupMarksheetDetailsService.findById(id);
		return mapper.map(evaluationGroupMarksheetDetails, WSEvaluationGroupMarksheet.class);
	}
	@GET
	@Path("/updatePublishMarksheetForEvaluationGroupMarksheet")
	@Consumes({MediaType.APPLICATION_JSON})
	@Produces({"application/json"})
	@PreAuthorize("hasAuthority('COREERP')")
	public String updatePublishMarksheetForEvaluationGroupMarksheet(@QueryParam("evaluationGroupMarksheetDetailIds") String evaluationGroupMarksheetDetailIds, @QueryParam("publishDate") String publishDate) {
		// Both inputs arrive as strings: DateUtil parses the date once, and DAOUtil splits the id
		// list into a Long array.
		Date parsedPublishDate = DateUtil.parseDate(publishDate);
		Long[] evaluationGroupMarksheetDetailIdArray = DAOUtil.toLongArray(evaluationGroupMarksheetDetailIds);
		for(Long evaluationGroupDetailsId: evaluationGroupMarksheetDetailIdArray) {
			// Each id is loaded, flagged as published with the same parsed date, and saved with
			// its own update call.
			EvaluationGroupMarksheetDetails evaluationGroupMarksheetDetail = evaluationGroupMarksheetDetailsService.findById(evaluationGroupDetailsId);
			evaluationGroupMarksheetDetail.setIsPublishMarksheet(true);
			evaluationGroupMarksheetDetail.setPublishDate(parsedPublishDate);
			evaluationGroupMarksheetDetailsService.update(evaluationGroupMarksheetDetail);
		}		
		// The response body is always null, whatever the loop did.
		return null;
	}
}
