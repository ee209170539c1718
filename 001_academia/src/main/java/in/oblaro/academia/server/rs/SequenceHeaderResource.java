/*
 * Exposes sequence headers over REST, all gated on the COREERP authority: lookup by id, create,
 * update, delete, pick lists, a name uniqueness check and paged searches. Requests are mapped
 * between web entities and persisted entities with the shared Dozer mapper. The
 * location-assignment service is consulted before a delete and supplies the assessment-sequence
 * grid. The paged searches build their criteria with ResourceUtils and get their total count by
 * running the same query again with null criteria and taking the size of the result.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.WSAssessmentSequenceModel;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSSequenceHeader;
import in.oblaro.academia.server.entity.SequenceHeader;
import in.oblaro.academia.server.exception.ValidationException;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.SequenceAcademyLocationService;
import in.oblaro.academia.server.service.SequenceHeaderService;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.ResourceUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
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

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/sequenceHeaderResource")
public class SequenceHeaderResource
{
	@Autowired
	private SequenceHeaderService	sequenceHeaderService;

	/**
	 * Decides whether a header may be deleted and provides the assessment-sequence grid data.
	 */
	@Autowired
	private SequenceAcademyLocationService sequenceAcademyLocationService;

	@Autowired
	private DozerBeanMapper			mapper;

	@GET
	@Path("/findById")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public WSSequenceHeader findById(@QueryParam("id") Long id)
	{
		// A missing id query parameter reaches the service as null.
		SequenceHeader sequenceHeader = sequenceHeaderService.findById(id);
		return mapper.map(sequenceHeader, WSSequenceHeader.class);
	}

	@POST
	@Path("/create")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long save(WSSequenceHeader wSSequenceHeader)
	{
		SequenceHeader sequenceHeader = mapper.map(wSSequenceHeader, SequenceHeader.class);
		// Returns the Long the service produces on create.
		return sequenceHeaderService.create(sequenceHeader);
	}

	@DELETE
	@Path("/delete")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Boolean delete(@QueryParam("id") Long id)
	{
		try
		{
			// The header is deleted only when isSequenceAssign returns true; otherwise nothing is
			// removed, and false tells the caller the delete was refused.
			if(sequenceAcademyLocationService.isSequenceAssign(id)){
				sequenceHeaderService.delete(id);

				return true;
			}else{
				return false;
			}

		}
		catch(Exception e)
		{
			// An exception from either the check or the delete is passed on with its cause, so it
			// is not confused with a refused delete.
			throw new IllegalStateException("Could not delete sequence header " + id, e);
		}
	}

	@POST
	@Path("/update")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public void update(WSSequenceHeader wSSequenceHeader) throws ValidationException
	{
		SequenceHeader sequenceHeader = mapper.map(wSSequenceHeader, SequenceHeader.class);
		sequenceHeaderService.update(sequenceHeader);
	}

	@GET
	@Path("/findAllSequenceHeaders")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> getSequenceHeadersPickList()
	{
		List<SequenceHeader> sequenceHeaders = sequenceHeaderService.findAll();
		// The list is sized to the result up front, and each header becomes one name-value pair in
		// the order the service returns them.
		List<WSNameValue> wsNameValues = new ArrayList<>(sequenceHeaders.size());
		WSNameValue wsNameValue = null;
		for (SequenceHeader sequenceHeader : sequenceHeaders)
		{
			wsNameValue = mapper.map(sequenceHeader, WSNameValue.class);
			wsNameValues.add(wsNameValue);
		}
		return wsNameValues;
	}

	@POST
	@Path("/checkUniqueness")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Boolean checkUniqueness(@QueryParam("sequenceName") String sequenceName)
	{
		// The service alone decides the answer for the given name; a missing sequenceName
		// parameter reaches it as null.
		return sequenceHeaderService.checkUniqueness(sequenceName);
	}

	@GET
	@Path("/searchBySequenceHeaderOrPrefixNumber")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSSequenceHeader> searchBySequenceHeaderOrPrefixNumber(@QueryParam("page") Long page,
			@QueryParam("limit") int limit, @QueryParam("sort") String sort,
			@QueryParam("sequenceName") String sequenceName)
	{
		// TODO: Please move the common part to a common method
		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
		List<SequenceHeader> sequenceHeaders = sequenceHeaderService
				.searchBySequenceHeaderOrPrefixNumber(dataListCriteria, sequenceName);
		List<WSSequenceHeader> wSSequenceHeaders = new ArrayList<>(sequenceHeaders.size());
		for (SequenceHeader sequenceHeader : sequenceHeaders)
		{
			WSSequenceHeader wSSequenceHeader = mapper.map(sequenceHeader, WSSequenceHeader.class);
			// isResultPublish is copied from the entity after mapping, so the response carries the
			// entity's value whatever the mapper did with that field.
			wSSequenceHeader.setIsResultPublish(sequenceHeader.getIsResultPublish());
			wSSequenceHeaders.add(wSSequenceHeader);
		}
		// The second call with null criteria returns every match for the name, and its size
		// becomes the grid total; for 37 matching headers and limit 10, the grid gets a total of
		// 37 whatever page is asked for.
		Long totalCount = (long) sequenceHeaderService.searchBySequenceHeaderOrPrefixNumber(null, sequenceName).size();
		return new GridData<WSSequenceHeader>(page, totalCount, wSSequenceHeaders, limit);
	}

	@GET
	@Path("/getSequenceHeaderForEvaluationPlan")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllSequenceHeaderForEvaluationPlan(
			@QueryParam("evaluationPlanLevelTwoId") Long evaluationPlanLevelTwoId,
			@QueryParam("academyLocationId") Long academyLocationId, @QueryParam("methodId") Long methodId,
			@QueryParam("methodIds") String methodIdss, @QueryParam("name") String name)
	{
		List<Long> methodIds = new ArrayList<Long>();
		// A null, empty or whitespace-only methodIds string leaves the method id list empty.
		// Otherwise DAOUtil.toLongArray parses it and Arrays.asList wraps the result in a
		// fixed-size list.
		if (methodIdss != null && !methodIdss.trim().equalsIgnoreCase(""))
		{
		 methodIds = Arrays.asList(DAOUtil.toLongArray(methodIdss));
		}
		List<SequenceHeader> sequenceHeaders = sequenceHeaderService.findAllSequenceHeaderForEvaluationPlan(
				evaluationPlanLevelTwoId, academyLocationId, methodId, name,methodIds);
		List<WSNameValue> wsNameValues = new ArrayList<>(sequenceHeaders.size());
		WSNameValue wsNameValue = null;
		for (SequenceHeader sequenceHeader : sequenceHeaders)
		{
			wsNameValue = mapper.map(sequenceHeader, WSNameValue.class);
			// The value field is overwritten with the header's isResultPublish flag as text, so
			// the client reads the flag from value rather than from what the mapper put there.
			wsNameValue.setValue(sequenceHeader.getIsResultPublish().toString());
			wsNameValues.add(wsNameValue);
		}
		return wsNameValues;
	}

	@GET
	@Path("/getAllAssignedAssesmentSequence")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSAssessmentSequenceModel> findAllAssignedAssesmentSequence(
			@QueryParam("page") Long page,
			@QueryParam("limit") int limit,
			@QueryParam("sort") String sort,
			@QueryParam("academyLocationId") Long academyLocationId,
			@QueryParam("programBatchId") Long programBatchId,
			@QueryParam("evaluationType") String evaluationType){

		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
		//TODO: use criteria for filter and sort
		List<WSAssessmentSequenceModel> assessmentSequenceList = sequenceAcademyLocationService.findAssesmentSequenceGridData(academyLocationId, programBatchId, evaluationType, dataListCriteria);
		//TODO: why find twice. use totalcount from datacriteria?
		Long totalCount = (long) sequenceAcademyLocationService.findAssesmentSequenceGridData(academyLocationId, programBatchId, evaluationType, null).size();
		// The list holds only the requested page, while the total counts every assigned sequence
		// for the location, batch and evaluation type from the rerun with null criteria.
		return new GridData<WSAssessmentSequenceModel>(page, totalCount, assessmentSequenceList, limit);
	
	}
	
	@GET
	@Path("/findMethodsAssigned")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSNameValue> findMethodsAssigned(
			@QueryParam("page") Long page,
			@QueryParam("limit") int limit,
			@QueryParam("sort") String sort,
			@QueryParam("academyLocationId") Long academyLocationId,
			@QueryParam("programBatchId") Long programBatchId,
			@QueryParam("evaluationType") String evaluationType){

		GridData<WSNameValue> result;
		// Both academyLocationId and programBatchId are required; if either is null no query runs
		// and an empty grid with total 0 comes back. evaluationType is passed on even when null.
		if(programBatchId != null && academyLocationId != null) {
			DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
			List<NameValueModel> assignedMethodList = sequenceHeaderService.findMethodsAssigned(academyLocationId, programBatchId, evaluationType, dataListCriteria);
			// A null or empty page skips the count query and is reported with a total of 0.
			if(assignedMethodList == null || assignedMethodList.isEmpty()) {
				result = new GridData<WSNameValue>(page, 0l, Collections.emptyList(), limit);
			} else {
				// Otherwise the total is the size of the same query rerun with null criteria.
				Long totalCount = (long) sequenceHeaderService.findMethodsAssigned(academyLocationId, programBatchId, evaluationType, null).size();
				// Each model is copied by hand into a new WSNameValue carrying only its id and
				// value, without going through the mapper.
				List<WSNameValue> assignedMethods = assignedMethodList.stream().map(model -> {
					WSNameValue value = new WSNameValue();
					value.setId(model.getId());
					value.setValue(model.getValue());
					return value;
					}).collect(Collectors.toList());
				result = new GridData<WSNameValue>(page, totalCount, assignedMethods, limit);
			}
		} else {
			result = new GridData<WSNameValue>(page, 0l, Collections.emptyList(), limit);
		}
		return result;
	
	}
}
