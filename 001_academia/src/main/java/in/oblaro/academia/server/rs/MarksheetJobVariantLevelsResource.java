/*
 * Serves REST endpoints for the levels attached to a marksheet job per course variant, all
 * requiring the COREERP authority: template lookups by academy location, level creation, a paged
 * grid, a list of evaluation plan names and deletion by ids. Each endpoint delegates to
 * MarksheetJobVariantLevelsService and uses Dozer to turn service models or entities into web
 * entities. The grid and plan name endpoints share one rule for choosing a display name for each
 * level, falling back through several optional fields in a fixed order.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.WSMarksheetJobVariantLevelsForSave;
import in.oblaro.academia.common.wsentity.WSMarksheetJobVariantLevelsListing;
import in.oblaro.academia.common.wsentity.WSMarksheetReportTemplate;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.ReportTemplateConfiguration;
import in.oblaro.academia.server.exception.ValidationException;
import in.oblaro.academia.server.model.MarksheetJobVariantLevelsForSaveModel;
import in.oblaro.academia.server.model.MarksheetJobVariantLevelsListingModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.MarksheetJobVariantLevelsService;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.ResourceUtils;

import java.util.ArrayList;
import java.util.Arrays;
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
@Path("/marksheetJobVariantLevels")
public class MarksheetJobVariantLevelsResource {

	@Autowired 
	private MarksheetJobVariantLevelsService marksheetJobVariantLevelsService;
	@Autowired
	private DozerBeanMapper mapper;

	@GET
	@Path("/findAllTemplateByAcademyLocation")
	@Consumes(MediaType.TEXT_PLAIN)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllTemplateByAcademyLocation(@QueryParam("academyLocationId") Long academyLocationId
			,@QueryParam("templateName") final String templateName,@QueryParam("reportType") String reportType) {
		// All three filters go to the service exactly as received, including any that are null.
		List<NameValueModel> templates = marksheetJobVariantLevelsService.findAllTemplateByAcademyLocation(academyLocationId,templateName,reportType);
		List<WSNameValue> wsTemplates = new ArrayList<>(templates.size());
		for (NameValueModel template : templates) {
			WSNameValue wsTemplate = mapper.map(template, WSNameValue.class);
			wsTemplates.add(wsTemplate);
		}
		return wsTemplates;
	}

	@POST
	@Path("/create")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<Long> save(WSMarksheetJobVariantLevelsForSave wsMarksheetJobVariantLevelsForSave) throws ValidationException {
		// The whole request body is mapped into the server model, and the returned list holds
		// whatever ids the service produces for the created levels.
		MarksheetJobVariantLevelsForSaveModel marksheetJobLevels = mapper.map(wsMarksheetJobVariantLevelsForSave, MarksheetJobVariantLevelsForSaveModel.class);
		return marksheetJobVariantLevelsService.createLevels(marksheetJobLevels);
	}
	
	@GET
	@Path("/gridData")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSMarksheetJobVariantLevelsListing> gridData(@QueryParam("page") final Long page,
			@QueryParam("limit") final int limit, @QueryParam("sort") String sort,
			@QueryParam("courseVariantId") final Long courseVariantId,@QueryParam("marksheetJobLevelId") final Long marksheetJobLevelId) {
		// The client's sort value is discarded, so the criteria come from page and limit only and
		// ordering is left to the service.
		sort = null;
		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
		List<MarksheetJobVariantLevelsListingModel> marksheetJobVariantLevels = marksheetJobVariantLevelsService.gridData(dataListCriteria ,
				courseVariantId,marksheetJobLevelId);
		List<WSMarksheetJobVariantLevelsListing> wsMarksheetJobVariantLevels = new ArrayList<>(marksheetJobVariantLevels.size());
		WSMarksheetJobVariantLevelsListing wsMLevels;
		for (MarksheetJobVariantLevelsListingModel mLevels : marksheetJobVariantLevels) {
			wsMLevels = mapper.map(mLevels, WSMarksheetJobVariantLevelsListing.class);
			// The display name is taken from the first non-null field in this order: level one
			// name, level two name, evaluation method, evaluation event, then evaluation plan
			// number. For example, if level one name is null and level two name is "Term 1", the
			// level name becomes "Term 1" even when an evaluation method is also set.
			if (wsMLevels.getLevelOneName() != null) {
				wsMLevels.setLevelName(wsMLevels.getLevelOneName());
			} else if (wsMLevels.getLevelTwoName() != null) {
				wsMLevels.setLevelName(wsMLevels.getLevelTwoName());
			}else if (wsMLevels.getEvaluationMethod() != null) {
				wsMLevels.setLevelName(wsMLevels.getEvaluationMethod());
			}else if (wsMLevels.getEvaluationEvent() != null) {
				wsMLevels.setLevelName(wsMLevels.getEvaluationEvent());
			}else {
				// This branch runs only when all four earlier fields are null, and the plan number
				// is used even if it is null too.
				wsMLevels.setLevelName(wsMLevels.getEvaluationPlanNumberForLevel());
			}
			wsMarksheetJobVariantLevels.add(wsMLevels);
		}
		// The total is found by running the query again without paging criteria and taking the
		// size of the full result. Each grid request therefore queries twice, and the count loads
		// every matching row.
		Long totalCount = (long) marksheetJobVariantLevelsService.gridData( null, courseVariantId,marksheetJobLevelId).size();
		// The response carries the requested page and limit together with the full total and the
		// rows of the current page.
		return new GridData<WSMarksheetJobVariantLevelsListing>(page, totalCount, wsMarksheetJobVariantLevels,limit);
	}
	
	@GET
	@Path("/marksheetJobEvaluationPlanNames")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSMarksheetJobVariantLevelsListing> marksheetJobEvaluationPlanNames(@QueryParam("page") Long page,
			@QueryParam("limit") final int limit, @QueryParam("sort") String sort,
			@QueryParam("courseVariantId") final Long courseVariantId, @QueryParam("marksheetJobLevelId") final Long marksheetJobLevelId) {
		// With no marksheet job level the endpoint returns null rather than an empty list.
		if(marksheetJobLevelId == null) {
			return null;
		}else {
			sort = null;
			ResourceUtils.getDataListCriteria(sort, page, limit);
			// The service is called with no criteria, so page, limit and sort neither limit nor
			// order the returned names.
			List<MarksheetJobVariantLevelsListingModel> marksheetJobVariantLevels = marksheetJobVariantLevelsService.marksheetJobEvaluationPlanNames(null,
					courseVariantId, marksheetJobLevelId);
			List<WSMarksheetJobVariantLevelsListing> wsMarksheetJobVariantLevels = new ArrayList<>(marksheetJobVariantLevels.size());
			WSMarksheetJobVariantLevelsListing wsMLevels;
			for (MarksheetJobVariantLevelsListingModel mLevels : marksheetJobVariantLevels) {
				wsMLevels = mapper.map(mLevels, WSMarksheetJobVariantLevelsListing.class);
				// This uses the same display name fallback as the grid: level one name, level two
				// name, evaluation method, evaluation event, then plan number.
				if (wsMLevels.getLevelOneName() != null) {
					wsMLevels.setLevelName(wsMLevels.getLevelOneName());
				} else if (wsMLevels.getLevelTwoName() != null) {
					wsMLevels.setLevelName(wsMLevels.getLevelTwoName());
				} else if (wsMLevels.getEvaluationMethod() != null) {
					wsMLevels.setLevelName(wsMLevels.getEvaluationMethod());
				} else if (wsMLevels.getEvaluationEvent() != null) {
					wsMLevels.setLevelName(wsMLevels.getEvaluationEvent());
				}else {
					wsMLevels.setLevelName(wsMLevels.getEvaluationPlanNumberForLevel());
				}
				wsMarksheetJobVariantLevels.add(wsMLevels);
			}
			return wsMarksheetJobVariantLevels;
		}
	}
	
	@DELETE
	@Path("/delete")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public void delete(@QueryParam("ids") String ids) {
		List<Long> idss = new ArrayList<>();
		// A null or blank ids string leaves the list empty, and that empty list is still passed to
		// the lookup and delete calls.
		if (ids != null && !ids.trim().equalsIgnoreCase("")) {
			// Arrays.asList returns a fixed-size view of the parsed array, and the list is only
			// read after this.
			idss = Arrays.asList(DAOUtil.toLongArray(ids));
		}
		// The entities are looked up by id first, and the resulting instances are then deleted in
		// a single call.
		marksheetJobVariantLevelsService.deleteAllInstance(marksheetJobVariantLevelsService.findEntityInstanceByIds(idss));
	}

	@GET
	@Path("/findAllMarksheetTemplateByAcademyLocation")
	@Consumes(MediaType.TEXT_PLAIN)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSMarksheetReportTemplate> findAllMarksheetTemplateByAcademyLocation(@QueryParam("academyLocationId") Long academyLocationId
			,@QueryParam("templateName") final String templateName,@QueryParam("reportType") String reportType,
			@QueryParam("levelName") String levelName) {
		// Unlike the lookup above, this one also filters by level name and returns template
		// configuration entities instead of name/value models.
		List<ReportTemplateConfiguration> templates = marksheetJobVariantLevelsService.findAllMarksheetTemplateByAcademyLocation(
				academyLocationId,templateName,reportType,levelName);
		List<WSMarksheetReportTemplate> wsTemplates = new ArrayList<>(templates.size());
		WSMarksheetReportTemplate wsTemplate;
		for (ReportTemplateConfiguration template : templates) {
			wsTemplate = mapper.map(template, WSMarksheetReportTemplate.class);
			// The template type code is set only when the configuration's report template has a
			// type; otherwise the field keeps whatever the mapping produced.
			if(template.getReportTemplate().getTemplateType()!=null) {
				wsTemplate.setTemplateType(template.getReportTemplate().getTemplateType().getCodeName());
			}
			wsTemplates.add(wsTemplate);
		}
		return wsTemplates;
	}
}
