/*
 * Serves revaluation setups and how many revaluation requests remain available. Searches and
 * lookups convert service results into web or name-value types; create, update and delete turn any
 * exception into an AcademiaApplicationException with a fixed message and the VALIDATION_EXCEPTION
 * code. Date filters arrive as strings and go through DAOUtil.stringToDateConvertion before
 * reaching the service. The capacity endpoint also accepts PUBLIC authority and subtracts requests
 * already found by the examination result service from the service's maximum capacity.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.enumeration.RevaluationType;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.WSExaminationRevaluationModel;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.ExaminationRevaluation;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.model.ExaminationRevaluationModel;
import in.oblaro.academia.server.model.ExaminationRevaluationRuleEn;
import in.oblaro.academia.server.model.ExaminationStudentRevaluationModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.ExaminationResultService;
import in.oblaro.academia.server.service.ExaminationRevaluationService;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.ResourceUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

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
@Path("/examinationRevaluation")
public class ExaminationRevaluationResource {

	@Autowired
	private ExaminationRevaluationService examinationRevaluationService;

	@Autowired
	private DozerBeanMapper mapper;
	
	@Autowired
	private ExaminationResultService examinationResultService;

	/**
	 * Paged search; the date strings are converted twice, once for the page query and once for the
	 * count query.
	 */
	@GET
	@Path("/findByCriteria")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSExaminationRevaluationModel> findByCriteria(@QueryParam("id") Long id, @QueryParam("revaluationType") RevaluationType revaluationType,
			@QueryParam("fromDate") String fromDate, @QueryParam("tillDate") String tillDate, @QueryParam("programId") Long programId,
			@QueryParam("batchId") Long batchId, @QueryParam("periodId") Long periodId, @QueryParam("page") Long page, @QueryParam("limit") int limit,
			@QueryParam("sort") String sort) {
		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
		List<ExaminationRevaluationModel> list = examinationRevaluationService.findByCriteria(id, revaluationType, DAOUtil.stringToDateConvertion(fromDate),
				DAOUtil.stringToDateConvertion(tillDate), programId, batchId, periodId, dataListCriteria);
		List<WSExaminationRevaluationModel> returnList = new ArrayList<>();
		for (ExaminationRevaluationModel examinationRevaluation : list) {
			returnList.add(mapper.map(examinationRevaluation, WSExaminationRevaluationModel.class));
		}
		// Null criteria return every match, and only the list size is used as the total count.
		Long totalCount = Long.valueOf(examinationRevaluationService
				.findByCriteria(id, revaluationType, DAOUtil.stringToDateConvertion(fromDate), DAOUtil.stringToDateConvertion(tillDate), programId, batchId,
						periodId, null)
				.size());
		return new GridData<>(page, totalCount, returnList, limit);
	}

	@GET
	@Path("/findAll")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAll(@QueryParam("revaluationName") String query) {
		// Each matching revaluation entity is mapped directly to a name-value web entity.
		List<ExaminationRevaluation> list = examinationRevaluationService.findRevaluationByQuery(query);
		List<WSNameValue> returnList = new ArrayList<>();
		for (ExaminationRevaluation examinationRevaluation : list) {
			returnList.add(mapper.map(examinationRevaluation, WSNameValue.class));
		}
		return returnList;
	}

	@GET
	@Path("/findAllRevaluation")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<NameValueModel> findAllRevaluation(@QueryParam("revaluationName") String revaluationName) {
		// Builds each name-value model by hand: the code, the name as value, the id, and the
		// type's code name as the second value.
		List<ExaminationRevaluationRuleEn> list = examinationRevaluationService.findAllRevaluation(revaluationName);
		List<NameValueModel> returnList = new ArrayList<>();
		for (ExaminationRevaluationRuleEn er : list) {
			NameValueModel nm = new NameValueModel();
			nm.setCode(er.getRevaluationCode());
			nm.setValue(er.getRevaluationName());
			nm.setId(er.getId());
			// The second value stays unset when a rule has no revaluation type, which avoids
			// dereferencing null.
			if (er.getRevaluationType() != null) {
				nm.setSecondValue(er.getRevaluationType().getCodeName());
			}
			returnList.add(nm);
		}
		return returnList;
	}

	@POST
	@Path("/create")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long create(WSExaminationRevaluationModel wsExaminationRevaluationModel) throws Exception {
		try {
			// Any exception from mapping or the service is replaced, so callers see only the fixed
			// message and error code.
			return examinationRevaluationService.create(mapper.map(wsExaminationRevaluationModel, ExaminationRevaluation.class));
		} catch (Exception e) {
			throw new AcademiaApplicationException("Setup creation error", ErrorCodeEnum.VALIDATION_EXCEPTION);
		}

	}

	@POST
	@Path("/update")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public void update(WSExaminationRevaluationModel wsExaminationRevaluationModel) throws Exception {
		try {
			// Same wrapping as create: any failure is reported as a validation error with a fixed
			// message.
			examinationRevaluationService.update(mapper.map(wsExaminationRevaluationModel, ExaminationRevaluation.class));
		} catch (Exception e) {
			throw new AcademiaApplicationException("Setup updation error", ErrorCodeEnum.VALIDATION_EXCEPTION);
		}
	}

	@DELETE
	@Path("/delete")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public void delete(@QueryParam("id") Long id) throws Exception {
		try {
			// Any failure, whatever its cause, is reported to the caller as an existing
			// dependency.
			examinationRevaluationService.delete(id);
		} catch (Exception e) {
			throw new AcademiaApplicationException("Setup dependency exists unable to delete.", ErrorCodeEnum.VALIDATION_EXCEPTION);
		}
	}

	/**
	 * Returns remaining capacity in one of three modes chosen from portalId and admissionId.
	 */
	@GET
	@Path("/findMaximumCourseCapacity")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC')")
	public Long findMaximumCourseCapacity(@QueryParam("programId") Long programId, @QueryParam("batchId") Long batchId, @QueryParam("periodId") Long periodId,
			@QueryParam("admissionId") Long admissionId, @QueryParam("admissionIds") String admissionIds, @QueryParam("portalId") Long portalId){
		Long capacity = examinationRevaluationService.findMaximumCourseCapacity(programId, batchId, periodId);
		// The Long portalId is unboxed here, so only a non-null value equal to 1 selects this
		// branch.
		if(portalId != null && portalId == 1L) {
			// capacity left after deducting the revaluations already requested by each given student
			if(StringUtils.isNotBlank(admissionIds)) {
		    	// Ids are split on commas and parsed with Long.parseLong, so a piece with spaces
		    	// throws NumberFormatException; the Set counts repeated ids once. Example:
		    	// capacity 10 and "4,4,9" where student 4 has 3 requests and 9 has 2 leaves 5.
		    	Set<Long> admissionIdSet = Arrays.stream(admissionIds.split(",")).map(Long::parseLong).collect(Collectors.toSet());
		    	for(Long studentId : admissionIdSet) {
					List<ExaminationStudentRevaluationModel> examinationResults = examinationResultService.findDetailForRevaluation(null, studentId, programId, batchId, periodId, null, null, "REVALUATION");
					capacity -= examinationResults.size();
					// Stops querying further students as soon as nothing is left.
					if(capacity <= 0)
						return 0L;
				}
		    }
			// Reached when admissionIds is blank or capacity stays positive; any negative value is
			// clamped to 0.
			return capacity > 0 ? capacity : 0L; 
		} else if(admissionId != null) {
			// Single-student case: for example, capacity 10 with 12 existing requests returns 0
			// rather than -2.
			List<ExaminationStudentRevaluationModel> examinationResultsData = examinationResultService.findDetailForRevaluation(null, admissionId, programId, batchId, periodId, null, null, "REVALUATION");
			return Math.max(capacity - examinationResultsData.size(), 0);

		} else {
			// With neither portalId 1 nor an admissionId, the service capacity is returned
			// unchanged and without clamping.
			return capacity;
		}
	}
}
