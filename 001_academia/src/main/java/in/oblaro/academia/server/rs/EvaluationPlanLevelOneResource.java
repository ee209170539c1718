/*
 * JAX-RS endpoints under /evaluationPlanLevelOne create, read, update and delete the level-one
 * entries of an evaluation plan, and each endpoint requires the COREERP authority. The Dozer
 * mapper converts between web-service objects and entities, and the real work is handed to
 * EvaluationPlanLevelOneService. Create and update first load the parent EvaluationPlan through
 * EvaluationPlanService and copy its long-distance flag onto the entry. Service failures inside
 * the try blocks are rethrown as AcademiaApplicationException with a validation code and a fixed
 * message, so callers get that message and not the underlying cause.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.wsentity.WSEvaluationPlanLevelOneAddUpdate;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.EvaluationPlan;
import in.oblaro.academia.server.entity.EvaluationPlanLevelOne;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.model.LevelOneRankDataModel;
import in.oblaro.academia.server.model.LevelOneRankParamModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.EvaluationPlanLevelOneService;
import in.oblaro.academia.server.service.EvaluationPlanService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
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
@Path("/evaluationPlanLevelOne")
public class EvaluationPlanLevelOneResource {

	/**
	 * Spring injects the two services and the shared Dozer mapper. No endpoint changes these
	 * fields.
	 */
	@Autowired
	private EvaluationPlanLevelOneService evaluationPlanLevelOneService;
	@Autowired
	private EvaluationPlanService evaluationPlanService;
	@Autowired
	private DozerBeanMapper mapper;

	@POST
	@Path("/create")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long save(WSEvaluationPlanLevelOneAddUpdate wSEvaluationPlanLevelOneAddUpdate) {
		// The lookup of the parent plan and the flag copy run outside the try block. An exception
		// there reaches the caller as it is and is not turned into the "Issue In Type Creation"
		// message.
		EvaluationPlanLevelOne evaluationPlanLevelOne = mapper.map(wSEvaluationPlanLevelOneAddUpdate,
				EvaluationPlanLevelOne.class);
		EvaluationPlan evaluationPlan = evaluationPlanService
				.findById(wSEvaluationPlanLevelOneAddUpdate.getEvaluationPlanId());
		// This overwrites any long-distance value the mapper copied from the request, so the entry
		// always takes the flag of its parent plan.
		evaluationPlanLevelOne.setIsLongDistance(evaluationPlan.getIsLongDistance());
		try {
			// The course-variant mapping needs the id returned by create, so the two calls must
			// run in this order. A failure in either call produces the same generic creation
			// error.
			Long levelOneId = evaluationPlanLevelOneService.create(evaluationPlanLevelOne);
			evaluationPlanLevelOneService.updateCourseVariantMappingByTypeId(levelOneId);
			return levelOneId;
		} catch (Exception e) {
			throw new AcademiaApplicationException("Issue In Type Creation. Please Contact to admin.",
					ErrorCodeEnum.VALIDATION_EXCEPTION);
		}

	}

	@GET
	@Path("/evaluationPlanLevelOneById")
	@Produces("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findEvaluationPlanLevelOne(@QueryParam("id") Long id) {
		// Each entity becomes one WSNameValue, in the order the service returns them. An empty
		// result gives an empty list.
		List<EvaluationPlanLevelOne> list = evaluationPlanLevelOneService.findEvaluationPlanLevelOne(id);
		List<WSNameValue> values = new ArrayList<>(list.size());
		list.forEach(gradeGroup -> {
			values.add(mapper.map(gradeGroup, WSNameValue.class));
		});
		return values;
	}

	@GET
	@Path("/findById")
	@Produces("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	public WSEvaluationPlanLevelOneAddUpdate findById(@QueryParam("id") Long id) {
		// The entity is mapped back to the same request type that create and update accept, so a
		// client can load it, edit it and post it to /update.
		EvaluationPlanLevelOne evaluationPlanLevelOne = evaluationPlanLevelOneService.findById(id);
		return mapper.map(evaluationPlanLevelOne,
				WSEvaluationPlanLevelOneAddUpdate.class);
	}

	@POST
	@Path("/update")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long update(WSEvaluationPlanLevelOneAddUpdate wSEvaluationPlanLevelOneAddUpdate) {
		EvaluationPlanLevelOne evaluationPlanLevelOne = mapper.map(wSEvaluationPlanLevelOneAddUpdate,
				EvaluationPlanLevelOne.class);
		EvaluationPlan evaluationPlan = evaluationPlanService
				.findById(wSEvaluationPlanLevelOneAddUpdate.getEvaluationPlanId());
		evaluationPlanLevelOne.setIsLongDistance(evaluationPlan.getIsLongDistance());
		// One message serves both the blank print-name check and the catch below. Any failure from
		// the service during update is therefore reported as a print-name error.
		String printNameNotNullMsg = "Print name in marksheet can not be null.";
		try {
			// isNotBlank is false for null, an empty string or whitespace only. A print name of "
			// " is rejected. The exception thrown here is caught at once below and rethrown with
			// the same message.
			if (wSEvaluationPlanLevelOneAddUpdate == null
					|| !StringUtils.isNotBlank(wSEvaluationPlanLevelOneAddUpdate.getPrintNameInMarksheet())) {
				throw new AcademiaApplicationException(printNameNotNullMsg, ErrorCodeEnum.VALIDATION_EXCEPTION);
			}
			evaluationPlanLevelOneService.update(evaluationPlanLevelOne);
		} catch (Exception e) {
			throw new AcademiaApplicationException(printNameNotNullMsg, ErrorCodeEnum.VALIDATION_EXCEPTION);
		}
		// The id comes from the mapped entity, so this is the id the client sent in the request.
		return evaluationPlanLevelOne.getId();
	}

	@GET
	@Path("/getSumOfWeightage")
	@Produces("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	public Double getSumOfWeightage(@QueryParam("id") Long id, @QueryParam("existId") Long existId) {
		// Both ids go straight to the service. This level returns the sum as a Double.
		return evaluationPlanLevelOneService.getSumOfWeightage(id, existId);
	}

	@DELETE
	@Path("/delete")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long delete(@QueryParam("id") Long id) {
		// A missing id is rejected before the service is called. For a present id, any failure of
		// deleteHierarchy is reported as an existing dependency.
		if (id != null) {
			try {
				evaluationPlanLevelOneService.deleteHierarchy(id);
				return id;
			} catch (Exception e) {
				throw new AcademiaApplicationException("Dependency exists, can not be deleted.",
						ErrorCodeEnum.VALIDATION_EXCEPTION);
			}
		} else {
			throw new AcademiaApplicationException("No records found to delete", ErrorCodeEnum.VALIDATION_EXCEPTION);
		}
	}

	@GET
	@Path("/mappedEvaluationTypeByEvalPlanId")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> mappedEvaluationTypeByEvalPlanId(@QueryParam("evaluationPlanId") Long evaluationPlanId) {
		// The evaluation types mapped to the plan come back as name/value models, and each one is
		// converted to a WSNameValue.
		List<NameValueModel> evaluationTypeList = evaluationPlanLevelOneService
				.mappedEvaluationTypeByEvalPlanId(evaluationPlanId);
		List<WSNameValue> wsNameValueList = new ArrayList<>(evaluationTypeList.size());

		evaluationTypeList.forEach(evaluationType -> {
			WSNameValue wsNameValue = mapper.map(evaluationType, WSNameValue.class);
			wsNameValueList.add(wsNameValue);
		});

		return wsNameValueList;
	}

	@GET
	@Path("/findAllLevelOneDataByPlan")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<LevelOneRankDataModel> findAllLevelOneDataByPlan(@QueryParam("evaluationPlanId") Long evaluationPlanId,
			@QueryParam("admissionId") Long admissionId, @QueryParam("courseVariantId") Long courseVariantId,
			@QueryParam("sectionId") Long sectionId, @QueryParam("periodId") Long periodId) {
		// Only evaluationPlanId and admissionId are required. courseVariantId, sectionId and
		// periodId are passed on even when null. If either required id is missing, the caller gets
		// an empty list and no error.
		if (admissionId != null && evaluationPlanId != null) {
			LevelOneRankParamModel model = LevelOneRankParamModel.builder()
					.evaluationPlanId(evaluationPlanId)
					.admissionId(admissionId)
					.courseVariantId(courseVariantId)
					.sectionId(sectionId)
					.periodId(periodId)
					.build();
			return evaluationPlanLevelOneService
					.findAllLevelOneDataByPlan(model);
		}
		return Collections.emptyList();
	}
}
