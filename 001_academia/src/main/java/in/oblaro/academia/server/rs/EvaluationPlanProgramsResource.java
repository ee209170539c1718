/*
 * Manages which program periods an evaluation plan is mapped to, behind the COREERP authority.
 * Read endpoints fetch EvaluationPlanProgramsModel or NameValueModel lists from
 * EvaluationPlanProgramsService and copy them through Dozer into web-service types. The main
 * listing is a GridData whose total comes from a second call with null criteria. saveAll and
 * delete turn a string parsed by DAOUtil.toLongArray into ids for the service and answer with a
 * status string.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.WSEvaluationPlanProgramsModel;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.EvaluationPlan;
import in.oblaro.academia.server.entity.EvaluationPlanPrograms;
import in.oblaro.academia.server.entity.ProgramBatchPeriodConfiguration;
import in.oblaro.academia.server.model.EvaluationPlanProgramsModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.EvaluationPlanProgramsService;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.ResourceUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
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
@Path(value="/evaluationPlanPrograms")
public class EvaluationPlanProgramsResource {
	
	@Autowired
	private DozerBeanMapper mapper;
	
	@Autowired
	private EvaluationPlanProgramsService evaluationPlanProgramsService;
	
	/**
	 * Filters mappings by location, category, program, batch, period, name and plan; every filter
	 * is forwarded unchanged to the service, once with the page criteria and once with null
	 * criteria for the total.
	 */
	@GET
	@Path(value="/findAllMappedProgramList")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSEvaluationPlanProgramsModel> findAllMappedProgramList(
			@QueryParam(value="page") Long page, @QueryParam(value="limit") int limit,
			@QueryParam(value="sort")String sort, @QueryParam(value="academyLocationId")Long academyLocationId, 
			@QueryParam(value="programCategoryId")Long programCategoryId, @QueryParam(value="programId")Long programId,
			@QueryParam(value="batchId")Long batchId, @QueryParam(value="periodId")Long periodId, @QueryParam(value="name")String name,
			@QueryParam(value="evaluationPlanId")Long evaluationPlanId) {
		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);

		List<EvaluationPlanProgramsModel> examinationResults = evaluationPlanProgramsService.findAllMappedProgramList(dataListCriteria, academyLocationId, programCategoryId, programId, batchId, periodId, name, evaluationPlanId);

		// The total is the size of the criteria-free result, not of examinationResults.
		Long totalCount = (long) evaluationPlanProgramsService.findAllMappedProgramList(null, academyLocationId, programCategoryId, programId, batchId, periodId, name, evaluationPlanId).size();
		
		List<WSEvaluationPlanProgramsModel> wsResultList = new ArrayList<>(examinationResults.size());

		for (EvaluationPlanProgramsModel examinationResult : examinationResults) {
			wsResultList.add(mapper.map(examinationResult, WSEvaluationPlanProgramsModel.class));
		}
		return new GridData<>(page, totalCount, wsResultList, limit);
	}
	
	/**
	 * SUCCESS is returned only after createAllWithSections runs, which needs a non-null, non-empty
	 * periodIds, a present evaluationPlanId and at least one parsed id; every other case returns
	 * UN-SUCCESS without calling the service.
	 */
	@GET
	@Path(value="/saveAll")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public String saveAll(@QueryParam(value = "periodIds") String periodIds,
			@QueryParam(value = "evaluationPlanId") Long evaluationPlanId) {

		List<Long> periodIdsList = new ArrayList<Long>();
		if (periodIds != null && !periodIds.equalsIgnoreCase("")) {
			// Arrays.asList wraps the parsed array in a fixed-size list, which is also handed to
			// the service.
			periodIdsList = Arrays.asList(DAOUtil.toLongArray(periodIds));
			if (evaluationPlanId != null) {
				List<EvaluationPlanPrograms> dataList = new ArrayList<EvaluationPlanPrograms>();
				// Each entity carries new EvaluationPlan and ProgramBatchPeriodConfiguration
				// objects holding only ids; parsed periods 4 and 7 with plan 3 yield two entities,
				// pairing plan 3 with period 4 and with period 7.
				for (Long periodId : periodIdsList) {
					EvaluationPlanPrograms evaluationPlanPrograms = new EvaluationPlanPrograms();
					EvaluationPlan evaluationPlan = new EvaluationPlan();
					ProgramBatchPeriodConfiguration period = new ProgramBatchPeriodConfiguration();
					period.setId(periodId);
					evaluationPlan.setId(evaluationPlanId);
					evaluationPlanPrograms.setPeriod(period);
					evaluationPlanPrograms.setEvaluationPlan(evaluationPlan);
					dataList.add(evaluationPlanPrograms);
				}
				if (dataList != null && !dataList.isEmpty()) {
					// The service receives the built entities together with the raw period ids and
					// the plan id.
					evaluationPlanProgramsService.createAllWithSections(dataList, periodIdsList, evaluationPlanId);
					return "SUCCESS";
				}
				return "UN-SUCCESS";
			}
			return "UN-SUCCESS";
		}
		return "UN-SUCCESS";
	}
	
	/**
	 * Deletes plan-program mappings by id and returns the service's message; a null or empty ids
	 * string, or one that parses to no ids, yields ERROR without calling the service.
	 */
	@DELETE
	@Path("/delete")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public String delete(@QueryParam("ids") String ids) {

		List<Long> evalprogramPlanIds = new ArrayList<Long>();

		if (ids != null && !ids.equalsIgnoreCase("")) {
			evalprogramPlanIds = Arrays.asList(DAOUtil.toLongArray(ids));
		}
		String returnMessage = "ERROR";
		if (evalprogramPlanIds != null && !evalprogramPlanIds.isEmpty()) {
			return evaluationPlanProgramsService.deleteAll(evalprogramPlanIds);
		}
		return returnMessage;
	}
	
	/**
	 * Maps the name-value entries the service returns for the period, section and academic term
	 * into WSNameValue in order; absent parameters reach the service as null.
	 */
	@GET
	@Path(value="/findAllMappedEvalListByPeriodId")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllMappedEvalListByPeriodId(@QueryParam(value = "periodId") Long periodId, @QueryParam(value = "sectionId") Long sectionId,
			@QueryParam(value = "academicTermId") Long academicTermId) {
		List<WSNameValue> wsNameValue = new ArrayList<>();
		List<NameValueModel> students = evaluationPlanProgramsService.findAllMappedEvalListByPeriodId(periodId, sectionId, academicTermId);
		for (NameValueModel nameValueModel : students) {
			wsNameValue.add(mapper.map(nameValueModel, WSNameValue.class));
		}
		return wsNameValue;
	}

	/**
	 * Returns the programs the service finds for a location, program name, category and plan,
	 * copied entry by entry into a WSNameValue list presized to the service result.
	 */
	@GET
	@Path("/findAllMappedProgramsOtherEval")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllMappedProgramsOtherEval(
			@QueryParam(value = "academyLocationId") Long academyLocationId,
			@QueryParam(value = "programName") String programName,
			@QueryParam(value = "programCategoryId") Long programCategoryId,
			@QueryParam(value = "evaluationPlanId") Long evaluationPlanId) {
		List<NameValueModel> programs = evaluationPlanProgramsService.findAllMappedProgramsOtherEval(academyLocationId,
				programName, programCategoryId, evaluationPlanId);

		List<WSNameValue> programList = new ArrayList<WSNameValue>(programs.size());
		for (NameValueModel nameValueModel : programs) {
			programList.add(mapper.map(nameValueModel, WSNameValue.class));
		}
		return programList;
	}
}
