/*
 * Read-only GET endpoints under /evaluationGroupCenter that look up exam and evaluation group
 * centers, rooms and unavailability details, each requiring the COREERP authority. Every method
 * passes its query parameters unchanged to EvaluationGroupCenterService and turns the returned
 * model list into web-service objects, one per model and in the same order. Some methods convert
 * with the shared Dozer mapper and others copy chosen fields by hand, so which fields reach the
 * client differs between endpoints. The methods keep no state between calls and can be called in
 * any order; an empty service result gives an empty JSON list.
 */
package in.oblaro.academia.server.rs;

import com.wordnik.swagger.annotations.Api;
import com.wordnik.swagger.annotations.ApiOperation;
import com.wordnik.swagger.annotations.ApiParam;

import in.oblaro.academia.common.wsentity.WSEvalGroupCenterIdAndCenterId;
import in.oblaro.academia.common.wsentity.WSEvaluationGroupCenterModel;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.model.EvalGroupCenterIdAndCenterIdModel;
import in.oblaro.academia.server.model.EvaluationGroupCenterModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.EvaluationGroupCenterService;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/evaluationGroupCenter")
@Api(value = "Evaluation Group Center")
public class EvaluationGroupCenterResource {

	/**
	 * Source of every lookup; each endpoint calls exactly one method on it and adds no filtering
	 * of its own.
	 */
	@Autowired
	private EvaluationGroupCenterService evaluationGroupCenterService;

	/**
	 * Dozer mapper shared by the endpoints that convert whole objects; the others build
	 * WSNameValue field by field and do not use it.
	 */
	@Autowired
	private DozerBeanMapper mapper;

	@GET
	@Path("/findAllCenterUnavailabilityDetails")
	@Consumes(MediaType.TEXT_PLAIN)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSEvaluationGroupCenterModel> findAllCenterUnavailabilityDetails() {
		// No parameters, so the service alone decides which unavailability rows are returned.
		List<EvaluationGroupCenterModel> evaluationGroupCenterModels = evaluationGroupCenterService
				.findAllCenterUnavailabilityDetails();
		// Presized to the model count; size() is read before the loop, so the service must return
		// a list and not null.
		List<WSEvaluationGroupCenterModel> wsEvaluationGroupCenterModels = new ArrayList<WSEvaluationGroupCenterModel>(
				evaluationGroupCenterModels.size());
		for (EvaluationGroupCenterModel evaluationGroupCenterModel : evaluationGroupCenterModels) {
			WSEvaluationGroupCenterModel wsEvaluationGroupCenterModel = mapper.map(evaluationGroupCenterModel,
					WSEvaluationGroupCenterModel.class);
			wsEvaluationGroupCenterModels.add(wsEvaluationGroupCenterModel);
		}
		return wsEvaluationGroupCenterModels;
	}

	/**
	 * Absent query parameters bind as null Longs and are passed on as null.
	 */
	@GET
	@Path("/findAllExamCentersForDetailSequence")
	@Consumes(MediaType.TEXT_PLAIN)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllExamCentersForDetailSequence(@QueryParam("detailSequenceId") Long detailSequenceId,
			@QueryParam("courseVariantId") Long courseVariantId, @QueryParam("sectionId") Long sectionId) {
		List<NameValueModel> examCenters = evaluationGroupCenterService.findAllExamCentersForDetailSequence(
				detailSequenceId, courseVariantId, sectionId);
		List<WSNameValue> wsExamCenters = new ArrayList<WSNameValue>(examCenters.size());
		for (NameValueModel examCenter : examCenters) {
			// Only id and code are copied, so value is left as the new WSNameValue holds it,
			// unlike the two hand-copied endpoints further down, which also set value.
			WSNameValue wsNameValue = new WSNameValue();
			wsNameValue.setId(examCenter.getId());
			wsNameValue.setCode(examCenter.getCode());
			wsExamCenters.add(wsNameValue);
		}
		return wsExamCenters;

	}

	@GET
	@Path("/findAllExamCentersByEvaluationGroupId")
	@Consumes(MediaType.TEXT_PLAIN)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSEvalGroupCenterIdAndCenterId> findAllExamCentersByEvaluationGroupId(
			@QueryParam("evaluationGroupId") Long evaluationGroupId, @QueryParam("centerType") String centerType) {
		// Returns pairs of evaluation group center id and center id, filtered by group and by
		// centerType.
		List<EvalGroupCenterIdAndCenterIdModel> examCenters = evaluationGroupCenterService
				.findAllExamCentersByEvaluationGroupId(evaluationGroupId, centerType);
		List<WSEvalGroupCenterIdAndCenterId> wsExamCenters = new ArrayList<WSEvalGroupCenterIdAndCenterId>(
				examCenters.size());
		for (EvalGroupCenterIdAndCenterIdModel examCenter : examCenters) {
			WSEvalGroupCenterIdAndCenterId wsEvalGroupCenterIdAndCenterId = mapper.map(examCenter,
					WSEvalGroupCenterIdAndCenterId.class);
			wsExamCenters.add(wsEvalGroupCenterIdAndCenterId);
		}
		return wsExamCenters;

	}

	/**
	 * Both id sets arrive as single query-string values and are parsed here, not by the service.
	 */
	@GET
	@Path("/findAllCentersBySeqDetailIdsAndEvaluationGroupIds")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllCentersBySeqDetailIdsAndEvaluationGroupIds(
			@QueryParam("evaluationGroupIds") String evaluationGroupIds,
			@QueryParam("detailSequenceIds") String detailSequenceIds) {

		// DAOUtil.toLongArray turns each string into a Long array, and Arrays.asList wraps it as a
		// fixed-size list view, so the service must not add to or remove from these lists.
		List<Long> evaluationGroupIdss = Arrays.asList(DAOUtil.toLongArray(evaluationGroupIds));
		List<Long> detailSequenceIdss = Arrays.asList(DAOUtil.toLongArray(detailSequenceIds));

		List<NameValueModel> centers = evaluationGroupCenterService
				.findAllCentersBySeqDetailIdsAndEvaluationGroupIds(evaluationGroupIdss, detailSequenceIdss);
		List<WSNameValue> wsCenters = new ArrayList<WSNameValue>(centers.size());
		for (NameValueModel center : centers) {
			// Here id, value and code are all copied by hand, so these results carry value as well
			// as code.
			WSNameValue wsNameValue = new WSNameValue();
			wsNameValue.setId(center.getId());
			wsNameValue.setValue(center.getValue());
			wsNameValue.setCode(center.getCode());
			wsCenters.add(wsNameValue);
		}
		return wsCenters;

	}

	@GET
	@Path("/findAllExamCentersByEvaluationGroupCenterId")
	@Consumes(MediaType.TEXT_PLAIN)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllExamCentersByEvaluationGroupCenterId(
			@QueryParam("evaluationGroupCenterId") Long evaluationGroupCenterId) {
		// One evaluation group center id narrows the result to the centers linked to it.
		List<NameValueModel> examCenters = evaluationGroupCenterService
				.findAllExamCentersByEvaluationGroupCenterId(evaluationGroupCenterId);
		List<WSNameValue> wsExamCenters = new ArrayList<WSNameValue>(examCenters.size());
		for (NameValueModel examCenter : examCenters) {
			WSNameValue wsNameValue = new WSNameValue();
			wsNameValue.setId(examCenter.getId());
			wsNameValue.setValue(examCenter.getValue());
			wsNameValue.setCode(examCenter.getCode());
			wsExamCenters.add(wsNameValue);
		}
		return wsExamCenters;

	}

	@GET
	@Path("/findAllEvaluationGroupCenterByCenterType")
	@Consumes(MediaType.TEXT_PLAIN)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllEvaluationGroupCenterByCenterType(
			@QueryParam("centerType") String centerType) {
		List<NameValueModel> examCenters = evaluationGroupCenterService
				.findAllEvaluationGroupCenterByCenterType(centerType);
		List<WSNameValue> wsExamCenters = new ArrayList<WSNameValue>(examCenters.size());
		for (NameValueModel examCenter : examCenters) {
			// Dozer copies whatever fields match between NameValueModel and WSNameValue, not a
			// hand-picked subset.
			WSNameValue wsExamCenter = mapper.map(examCenter, WSNameValue.class);
			wsExamCenters.add(wsExamCenter);
		}
		return wsExamCenters;

	}
	
	/**
	 * The query parameter evaluationGroupCenterId binds to the Java parameter examCenterId; the
	 * Swagger annotations only describe the operation and do not change binding.
	 */
	@GET
	@Path("/findAllRoomDetailsByEvalGroupCenterIdAndCenterType")
	@Consumes(MediaType.TEXT_PLAIN)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", 
	response = WSNameValue.class, 
	responseContainer = "List")
	public List<WSNameValue> findAllRoomDetailsByEvalGroupCenterIdAndCenterType(
			@ApiParam(value = "Evaluation Group Center Id") @QueryParam("evaluationGroupCenterId") Long examCenterId,
			@ApiParam(value = "Center Type") @QueryParam("centerType") String centerType) {
		// Both values go to the service unchanged, in the order center id then center type.
		List<NameValueModel> roomDetails = evaluationGroupCenterService
				.findAllRoomDetailsByEvalGroupCenterIdAndCenterType(examCenterId,centerType);
		List<WSNameValue> wsRoomDetails = new ArrayList<WSNameValue>(roomDetails.size());
		for (NameValueModel roomDetail : roomDetails) {
			WSNameValue wsNameValue = mapper.map(roomDetail, WSNameValue.class);
			wsRoomDetails.add(wsNameValue);
		}
		return wsRoomDetails;

	}
	
	/**
	 * Nine optional filters; missing Long or Boolean parameters arrive as null, so isCurrentPeriod
	 * and isCurrentSection can be true, false or null.
	 */
	@GET
	@Path("/findAllCurentEvalGroupCenters")
	@Consumes(MediaType.TEXT_PLAIN)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllCurentEvalGroupCenters(
			@QueryParam("evaluationPlanId") Long evaluationPlanId, @QueryParam("courseId") Long courseId,
			@QueryParam("detailSequenceId") Long detailSequenceId, @QueryParam("admissionId") Long admissionId,
			@QueryParam("programBatchId") Long programBatchId, 
			@QueryParam("isCurrentPeriod") Boolean isCurrentPeriod,
			@QueryParam("progBatchPeriodConfigId") Long progBatchPeriodConfigId, 
			@QueryParam("isCurrentSection") Boolean isCurrentSection,
			@QueryParam("centerType") String centerType) {
		// Arguments are passed positionally in the same order as the query parameters, so a change
		// to either signature must keep the two in step.
		List<NameValueModel> examCenters = evaluationGroupCenterService
				.findAllCurentEvalGroupCenters(evaluationPlanId,courseId,detailSequenceId,
						admissionId,programBatchId,isCurrentPeriod,progBatchPeriodConfigId,
						isCurrentSection,centerType);
		List<WSNameValue> wsExamCenters = new ArrayList<WSNameValue>(examCenters.size());
		for (NameValueModel examCenter : examCenters) {
			WSNameValue wsExamCenter = mapper.map(examCenter, WSNameValue.class);
			wsExamCenters.add(wsExamCenter);
		}
		return wsExamCenters;

	}
	
	
	@GET
	@Path("/findAllExamCenterByCenterTypeAndAcademyLocationId")
	@Consumes(MediaType.TEXT_PLAIN)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllExamCenterByCenterTypeAndAcademyLocationId(@QueryParam("centerType") String centerType,
			@QueryParam("academyLocationId") Long academyLocationId) {
		// Center type comes first and location second, matching the service signature.
		List<NameValueModel> examCenters = evaluationGroupCenterService
				.findAllExamCenterByCenterTypeAndAcademyLocationId(centerType,academyLocationId);
		List<WSNameValue> wsExamCenters = new ArrayList<WSNameValue>(examCenters.size());
		for (NameValueModel examCenter : examCenters) {
			WSNameValue wsExamCenter = mapper.map(examCenter, WSNameValue.class);
			wsExamCenters.add(wsExamCenter);
		}
		return wsExamCenters;

	}
	//findAllExamCenter
	@GET
	@Path("/findAllExamCenter")
	@Consumes(MediaType.TEXT_PLAIN)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllExamCenter(@QueryParam("evaluationGroupId") Long evaluationGroupId,
			@QueryParam("academyLocationId") Long academyLocationId) {
		// Filters by evaluation group and academy location, with no center type, unlike the
		// endpoint below.
		List<NameValueModel> examCenters = evaluationGroupCenterService
				.findAllExamCenter(evaluationGroupId,academyLocationId);
		List<WSNameValue> wsExamCenters = new ArrayList<WSNameValue>(examCenters.size());
		for (NameValueModel examCenter : examCenters) {
			WSNameValue wsExamCenter = mapper.map(examCenter, WSNameValue.class);
			wsExamCenters.add(wsExamCenter);
		}
		return wsExamCenters;

	}
	//findAllExamCenterByGroupId
	@GET
	@Path("/findAllExamCenterByGroupId")
	@Consumes(MediaType.TEXT_PLAIN)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllExamCenterByGroupId(@QueryParam("evaluationGroupId") Long evaluationGroupId,
			@QueryParam("centerType") String centerType,
			@QueryParam("academyLocationId") Long academyLocationId,
			@QueryParam("name") String name) {
		// Adds center type and a name filter to the group and location filters of
		// findAllExamCenter.
		List<NameValueModel> examCenters = evaluationGroupCenterService
				.findAllExamCenterByGroupId(evaluationGroupId,centerType,academyLocationId,name);
		List<WSNameValue> wsExamCenters = new ArrayList<WSNameValue>(examCenters.size());
		for (NameValueModel examCenter : examCenters) {
			WSNameValue wsExamCenter = mapper.map(examCenter, WSNameValue.class);
			wsExamCenters.add(wsExamCenter);
		}
		return wsExamCenters;

	}
}
