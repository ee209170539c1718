/*
 * Provides COREERP-protected endpoints to create, update, delete and page financial support
 * records per student. The create and update endpoints allow at most one record per student and
 * period. Write endpoints report their outcome as plain status strings instead of HTTP errors,
 * catching exceptions from lookups, mapping and persistence.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.model.WSProgramBatchPeriodModel;
import in.oblaro.academia.common.wsentity.WSFinancialSupport;
import in.oblaro.academia.server.entity.FinancialSupport;
import in.oblaro.academia.server.service.FinancialSupportService;
import in.oblaro.academia.server.util.ResourceUtils;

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
@Path("/financialSupport")
public class FinancialSupportResource {

	@Autowired
	private DozerBeanMapper mapper;

	@Autowired
	private FinancialSupportService financialSupportService;

	/**
	 * Creates the record only when the service finds none for the same student and period;
	 * otherwise it returns Already Exist. A null student or period, or any failure in mapping or
	 * create, is caught and reported as FAILURE.
	 */
	@POST
	@Path("/create")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public String save(WSFinancialSupport wsFinancialSupport) {
		try {
			if (financialSupportService.findFinancialSupportByStudentIdAndPeriodId(
					wsFinancialSupport.getStudent().getId(), wsFinancialSupport.getPeriod().getId()) == null) {
				FinancialSupport financialSupport = mapper.map(wsFinancialSupport, FinancialSupport.class);
				financialSupportService.create(financialSupport);
			} else {
				return "Already Exist";
			}
		} catch (Exception e) {
			e.printStackTrace();
			return "FAILURE";
		}
		return "Success";
	}

	/**
	 * Loads the stored record to compare periods. The duplicate check runs only when the period id
	 * changes, so keeping the same period never collides with the record itself.
	 */
	@POST
	@Path("/update")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public String update(WSFinancialSupport wsFinancialSupport) {
		try {

			FinancialSupport existingSupport = financialSupportService
					.findById(wsFinancialSupport.getId());
			FinancialSupport updatedSupport = mapper.map(wsFinancialSupport, FinancialSupport.class);
			boolean periodChanged = !existingSupport.getPeriod().getId()
					.equals(wsFinancialSupport.getPeriod().getId());
			
			if (periodChanged) {
				boolean existsForNewPeriod = financialSupportService.findFinancialSupportByStudentIdAndPeriodId(
						wsFinancialSupport.getStudent().getId(),
						wsFinancialSupport.getPeriod().getId()) != null;
				
				if (existsForNewPeriod) {
					return "Already Exist";
				}
			}
			FinancialSupport savedSupport = financialSupportService.update(updatedSupport);
			// Success requires the saved record to come back with a positive id; any exception
			// above also ends as FAILURE.
			return savedSupport.getId() > 0 ? "Success" : "FAILURE";
		} catch (Exception e) {
			e.printStackTrace();
			return "FAILURE";
		}
	}

	/**
	 * An unknown id yields record not exist, and any exception while loading or deleting is
	 * reported as dependency exists without being logged.
	 */
	@DELETE
	@Path("/delete")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public String delete(@QueryParam("id") Long id) {
		try {
			FinancialSupport financialSupport = financialSupportService.findById(id);
			if (financialSupport == null) {
				return "record not exist";
			} else {
				financialSupportService.delete(financialSupport);
			}
		} catch (Exception e) {
			return "dependency exists";
		}
		return "success";
	}

	/**
	 * Page and limit go straight to ResourceUtils, and the response echoes the page number and
	 * record count from the resulting criteria rather than the raw parameters.
	 */
	@GET
	@Path("/gridData")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSFinancialSupport> gridData(@QueryParam("page") Long page, @QueryParam("limit") int limit,
			@QueryParam("sort") String sort, @QueryParam("studentId") Long studentId) {

		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
		List<WSFinancialSupport> wsFinancialSupport = financialSupportService
				.findAllFinancialSupportByStudentId(dataListCriteria, studentId);

		// The total rows for paging come from the same student query run without paging criteria.
		Long totalCount = Long
				.valueOf(financialSupportService.findAllFinancialSupportByStudentId(null, studentId).size());

		return new GridData<WSFinancialSupport>(dataListCriteria.getPageNo(),
				totalCount, wsFinancialSupport, dataListCriteria.getRecordPerPage().intValue());
	}

	/**
	 * Passes the student, location, program and batch ids straight to the service and returns its
	 * list unchanged.
	 */
	@GET
	@Path("/findProgramBatchPeriodByAcademyLocationAndStudentId")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSProgramBatchPeriodModel> findProgramBatchPeriodByAcademyLocationAndStudentId(@QueryParam("studentId") Long studentId,
			@QueryParam("alId") Long alId, @QueryParam("programId") Long programId, @QueryParam("batchId") Long batchId) {
		return financialSupportService.findProgramBatchPeriodByAcademyLocationAndStudentId(studentId, alId, programId, batchId);
	}

}
