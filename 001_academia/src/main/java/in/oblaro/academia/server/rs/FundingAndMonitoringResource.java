/*
 * Manages funding-and-monitoring records under /fundingAndMonitoring. save and update refuse a
 * student and program pair that already has a record, answering "Already Exist". Write endpoints
 * report outcomes as status strings: each one catches every exception, prints it and returns a
 * failure string instead of throwing. gridData counts the total by repeating the listing query
 * with null criteria, and the program lookup is the one endpoint also open to the PUBLIC
 * authority.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.WSFundingAndMonitoring;
import in.oblaro.academia.common.wsentity.WSProgramBatchDepartment;
import in.oblaro.academia.server.entity.FundingAndMonitoring;
import in.oblaro.academia.server.service.FundingAndMonitoringService;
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
@Path("/fundingAndMonitoring")
public class FundingAndMonitoringResource {

	@Autowired
	private DozerBeanMapper mapper;

	@Autowired
	private FundingAndMonitoringService fundingAndMonitoringService;

	@POST
	@Path("/create")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public String save(WSFundingAndMonitoring wsFundingAndMonitoring) {
		try {
			// The request must carry a student and a program; if either is missing, the
			// dereference throws, the catch below answers "FAILURE", and nothing is created.
			FundingAndMonitoring fundingAndMonitoring1 = fundingAndMonitoringService.findFundingAndMonitoringByStudentIdAndProgramId(wsFundingAndMonitoring.getStudent().getId(), wsFundingAndMonitoring.getProgram().getId());
			if (fundingAndMonitoring1 != null) {
				return "Already Exist";
			}
			// Mapping and creation happen only after the duplicate check has passed.
			FundingAndMonitoring fundingAndMonitoring = mapper.map(wsFundingAndMonitoring, FundingAndMonitoring.class);
			fundingAndMonitoringService.create(fundingAndMonitoring);
			return "Success";
		} catch (Exception e) {
			e.printStackTrace();
			return "FAILURE";
		}
	}

	@POST
	@Path("/update")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public String update(WSFundingAndMonitoring wsFundingAndMonitoring) {
		try {
			FundingAndMonitoring existingFundingAndMonitoring = fundingAndMonitoringService.findById(wsFundingAndMonitoring.getId());
			FundingAndMonitoring updatedFundingAndMonitoring = mapper.map(wsFundingAndMonitoring, FundingAndMonitoring.class);
			// The duplicate check runs when the program or the student changes. If findById finds
			// nothing, this dereference throws and the reply is "FAILURE".
			boolean programChanged = !existingFundingAndMonitoring.getProgram().getId().equals(wsFundingAndMonitoring.getProgram().getId());
			boolean studentChanged = !existingFundingAndMonitoring.getStudent().getId().equals(wsFundingAndMonitoring.getStudent().getId());
			if (programChanged || studentChanged) {
				// For example, moving a student's record from program 5 to program 7 is refused if
				// that student already has a program 7 record. An unchanged pair skips this
				// lookup, so a record never clashes with itself.
				boolean existsForNewProgram = fundingAndMonitoringService.findFundingAndMonitoringByStudentIdAndProgramId(wsFundingAndMonitoring.getStudent().getId(), wsFundingAndMonitoring.getProgram().getId()) != null;
				if (existsForNewProgram) {
					return "Already Exist";
				}
			}
			FundingAndMonitoring savedFundingAndMonitoring = fundingAndMonitoringService.update(updatedFundingAndMonitoring);
			// A saved id of 0 or less is answered "FAILURE", and a null id fails on unboxing and
			// ends in the same reply through the catch.
			return savedFundingAndMonitoring.getId() > 0 ? "Success" : "FAILURE";
		} catch (Exception e) {
			e.printStackTrace();
			return "FAILURE";
		}
	}

	/**
	 * Looks the record up first, so an unknown id answers "record already deleted" instead of
	 * failing. Replies here use lower-case "success", unlike the "Success" from save and update.
	 */
	@DELETE
	@Path("/delete")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public String delete(@QueryParam("id") Long id) {
		try {
			FundingAndMonitoring fam = fundingAndMonitoringService.findById(id);
			if (fam == null) {
				return "record already deleted";
			}
			fundingAndMonitoringService.delete(fam);
			return "success";
		} catch (Exception e) {
			e.printStackTrace();
			// Every exception raised during lookup or delete is answered "dependency exists",
			// whatever its actual cause.
			return "dependency exists";
		}
	}

	/**
	 * Unlike the report listing in FunctionaryProgressReportResource, the page number and page
	 * size given to GridData are read back from the criteria built by ResourceUtils, not taken
	 * from the raw parameters.
	 */
	@GET
	@Path("/gridData")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSFundingAndMonitoring> gridData(@QueryParam("page") Long page, @QueryParam("limit") int limit, @QueryParam("sort") String sort, @QueryParam("studentId") Long studentId) {
		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
		List<WSFundingAndMonitoring> wsFundingAndMonitoring = fundingAndMonitoringService.findAllFundingAndMonitoringByStudentId(dataListCriteria, studentId);
		Long totalCount = (long) fundingAndMonitoringService.findAllFundingAndMonitoringByStudentId(null, studentId).size();
		return new GridData<WSFundingAndMonitoring>(dataListCriteria.getPageNo(), totalCount, wsFundingAndMonitoring, dataListCriteria.getRecordPerPage().intValue());
	}

	@GET
	@Path("/findProgramByAcademyLocationAndStudentId")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC') ")
	public List<WSProgramBatchDepartment> findProgramByAcademyLocationAndStudentId(@QueryParam("academyLocationId") Long academyLocationId, @QueryParam("studentId") Long studentId) {
		// The service result is returned unchanged, with no paging or id encryption.
		return fundingAndMonitoringService.findProgramByAcademyLocationAndStudentId(academyLocationId, studentId);
	}
}
