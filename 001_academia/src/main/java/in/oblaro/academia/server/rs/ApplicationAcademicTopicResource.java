/*
 * Serves REST endpoints under /applicationAcademicTopics for academic topics attached to an
 * application, all restricted to the COREERP authority. Create and update stamp the current time
 * on the incoming object, map it to the entity with Dozer, and pass both forms to
 * ApplicationAcademicTopicService. Lookups return id/name lists of programs, batches and periods
 * for an application. A grid endpoint fetches every matching topic and pages the result in memory.
 * Three more services handle topic documents and URLs: document ids get encrypted on the way out,
 * and comma-free id strings are not assumed; ids are parsed by DAOUtil before each is deleted one
 * at a time.
 */
package in.oblaro.academia.server.rs;

import com.wordnik.swagger.annotations.ApiOperation;
import com.wordnik.swagger.annotations.ApiParam;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.WSApplicationAcademicTopics;
import in.oblaro.academia.common.wsentity.WSDocument;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.ApplicationAcademicTopicUrl;
import in.oblaro.academia.server.entity.ApplicationAcademicTopics;
import in.oblaro.academia.server.service.ApplicationAcademicTopicDocumentService;
import in.oblaro.academia.server.service.ApplicationAcademicTopicService;
import in.oblaro.academia.server.service.ApplicationAcademicTopicUrlService;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.ResourceUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import org.apache.commons.lang.StringUtils;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

/**
 * Spring injects the mapper and the three services, and JAX-RS routes requests to the annotated
 * methods.
 */
@Component
@Path("/applicationAcademicTopics")
public class ApplicationAcademicTopicResource {

	@Autowired
	private DozerBeanMapper mapper;

	@Autowired
	private ApplicationAcademicTopicService applicationAcademicTopicService;

	@Autowired
	private ApplicationAcademicTopicUrlService applicationAcademicTopicUrlService;

	/**
	 * Used only by the document delete endpoint. Document lookups go through the topic service
	 * instead.
	 */
	@Autowired
	private ApplicationAcademicTopicDocumentService applicationAcademicTopicDocumentService;

	@POST
	@Path("/create")
	@Consumes({ MediaType.APPLICATION_JSON })
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public Long save(WSApplicationAcademicTopics wsSApplicationAcademicTopics) {
		// The date is set on the web object before mapping so that both the mapped entity and the
		// object passed alongside it carry the same timestamp.
		wsSApplicationAcademicTopics.setDate(new Date());
		ApplicationAcademicTopics applicationAcademicTopics = mapper.map(wsSApplicationAcademicTopics,
				ApplicationAcademicTopics.class);
		return applicationAcademicTopicService.createApplicationAcademicTopics(applicationAcademicTopics,
				wsSApplicationAcademicTopics);
	}

	@POST
	@Path("/update")
	@Consumes({ MediaType.APPLICATION_JSON })
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public Long update(WSApplicationAcademicTopics wsApplicationAcademicTopics) {
		// Update also overwrites the date with the current time, so any date sent by the client is
		// replaced.
		wsApplicationAcademicTopics.setDate(new Date());
		ApplicationAcademicTopics applicationAcademicTopics = mapper.map(wsApplicationAcademicTopics,
				ApplicationAcademicTopics.class);
		return applicationAcademicTopicService.updateAcademicTopic(wsApplicationAcademicTopics,
				applicationAcademicTopics);
	}

	@DELETE
	@Path("/delete")
	@Produces({ MediaType.APPLICATION_JSON })
	@Consumes({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public Boolean delete(@QueryParam("id") Long id) {
		// Returns the service's Boolean result directly as the response body.
		return applicationAcademicTopicService.deleteApplicationAcademic(id);
	}

	@GET
	@Path("/findApplicantProgramsByApplicationId")
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findApplicantProgramsByApplicationId(@QueryParam("applicationId") Long applicationId,
			@QueryParam("academyLocationId") Long academyLocationId) {
		// A missing application id short-circuits to an empty list without calling the service;
		// academyLocationId may still be null when passed on.
		return applicationId != null
				? applicationAcademicTopicService.findApplicantProgramsByApplicationId(applicationId, academyLocationId)
				: new ArrayList<>();
	}

	@GET
	@Path("/findAllBatchByApplicationId")
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllBatchByApplicationId(@QueryParam("applicationId") Long applicationId,
			@QueryParam("programId") Long programId) {
		return applicationId != null
				? applicationAcademicTopicService.findAllBatchByApplicationId(applicationId, programId)
				: new ArrayList<>();
	}

	@GET
	@Path("/findAllPeriodByApplicationId")
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllPeriodByApplicationId(@QueryParam("applicationId") Long applicationId,
			@QueryParam("batchId") Long batchId) {
		// Unlike the other two lookups, an application id of 0 is also treated as absent and
		// yields an empty list.
		return applicationId != null && applicationId != 0l
				? applicationAcademicTopicService.findAllPeriodByApplicationId(applicationId, batchId)
				: new ArrayList<>();
	}

	@GET
	@Path("/gridData")
	@Consumes({ MediaType.APPLICATION_JSON })
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSApplicationAcademicTopics> gridData(@QueryParam("page") Long page,
			@QueryParam("limit") int limit, @QueryParam("sort") String sort,
			@QueryParam("applicationId") Long applicationId, @QueryParam("acadmicTypeId") Long acadmicTypeId,
			@QueryParam("academicSubTypeId") Long academicSubTypeId, @QueryParam("programId") Long programId,
			@QueryParam("batchId") Long batchId, @QueryParam("periodId") Long periodId,
			@QueryParam("userId") Long userId) {
		// Builds criteria from the request's sort, page and limit; the sort is then cleared, so
		// the sort parameter has no effect on this grid.
		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
		dataListCriteria.setSorters(null);
		// Every record: the role joins repeat topics until they are folded, so the page is cut below.
		dataListCriteria.setRecordPerPage(-1L);
		List<WSApplicationAcademicTopics> applicationAcademicTopicList = applicationAcademicTopicService.gridData(
				dataListCriteria, applicationId, acadmicTypeId, academicSubTypeId, programId, batchId, periodId,
				userId);

		// The total is the size of the full unpaged list. For example, 45 matching topics give
		// totalCount 45 whatever page is asked for.
		Long totalCount = (long) applicationAcademicTopicList.size();
		// The whole list, page and limit go to customPagination, which produces the page the
		// caller receives.
		return new GridData<WSApplicationAcademicTopics>().customPagination(page, totalCount,
				applicationAcademicTopicList, limit);

	}

	@GET
	@Path("/findById")
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public WSApplicationAcademicTopics findById(@QueryParam("id") Long academicTopicId) {
		return applicationAcademicTopicService.findByAcademicTopicId(academicTopicId);
	}

	@GET
	@Path("/findAcademicTopicDocument")
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSDocument> findAcademicTopicDocument(
			@QueryParam("applicationAcademicTopicId") Long applicationAcademicTopicId) {

		List<WSDocument> documentList = new ArrayList<>();
		// The empty list created just above is replaced by the service result, and the service is
		// called even when the id is null.
		documentList = applicationAcademicTopicService.findDocumentsByAcademicTopicId(applicationAcademicTopicId);
		for (WSDocument documents : documentList) {
			// Each document gets an encrypted form of its numeric id from DAOUtil, so the client
			// receives it alongside the document.
			documents.setEncryptedDocId(DAOUtil.encryptData(documents.getId().longValue()));
		}
		// The null check comes after the lookup: a null topic id still returns an empty list even
		// though the service was queried.
		return applicationAcademicTopicId != null ? documentList : new ArrayList<>();
	}

	@GET
	@Path("/findAcademicTopicUrl")
	@Consumes({ MediaType.APPLICATION_JSON })
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSDocument> findAcademicTopicUrl(@QueryParam("applicationAcademicTopicId") Long applicationAcademicTopicId) {
		if (applicationAcademicTopicId != null) {
			List<ApplicationAcademicTopicUrl> applicationAcademicUrlDetails = applicationAcademicTopicUrlService
					.findUrlsByAcademicTopicId(applicationAcademicTopicId);
			// Each stored URL entity is mapped by Dozer into a WSDocument, so URLs and files reach
			// the client in the same shape.
			return applicationAcademicUrlDetails.stream()
					.map(model -> mapper.map(model, WSDocument.class)).collect(Collectors.toList());
		}
		return new ArrayList<>();
	}
	
	@DELETE
	@Path("/applicantAcademicUrlDocumentDelete")
	@Consumes({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available")
	public void applicantAcademicUrlDocumentDelete(@ApiParam(value = "File Document Ids") @QueryParam("fileDocumentIds") String fileDocumentIds) {
		List<Long> fileDocumentIdList = new ArrayList<>();
		
		// A null or blank id string leaves the list empty, so the loop below deletes nothing.
		if (StringUtils.isNotBlank(fileDocumentIds)) {
			fileDocumentIdList = Arrays.asList(DAOUtil.toLongArray(fileDocumentIds));
		}

		for (Long fileDocumentId : fileDocumentIdList) {
			// Ids are deleted one by one through the URL service, so a failure partway leaves the
			// earlier ids already deleted.
			this.applicationAcademicTopicUrlService.delete(fileDocumentId);
		}
	}
	
	@DELETE
	@Path("/applicantAcademicDocumentDelete")
	@Consumes({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available")
	public void applicantAcademicDocumentDelete(@ApiParam(value = "File Document Ids") @QueryParam("fileDocumentIds") String fileDocumentIds) {
		List<Long> fileDocumentIdList = new ArrayList<>();
		
		if (StringUtils.isNotBlank(fileDocumentIds)) {
			fileDocumentIdList = Arrays.asList(DAOUtil.toLongArray(fileDocumentIds));
		}

		for (Long fileDocumentId : fileDocumentIdList) {
			// Same parsing as the URL delete above, but each id goes to the document service's
			// documentDelete in turn.
			this.applicationAcademicTopicDocumentService.documentDelete(fileDocumentId);
		}
	}
}
