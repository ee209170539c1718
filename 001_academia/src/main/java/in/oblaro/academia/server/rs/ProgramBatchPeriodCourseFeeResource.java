/*
 * Serves create, update, paging, lookup and delete endpoints for course fees defined per program
 * batch period, converting between web objects and entities with Dozer. save and update share one
 * rule: when the fee type's code value is "credit Based" in any letter case, the sub-head
 * weightages must add up to exactly 100. Otherwise a validation exception is raised before
 * anything reaches the service. Both methods then point every sub-head back at its parent fee
 * before handing the entity over. All endpoints require the COREERP authority.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.WSProgramBatchPeriodCourseFee;
import in.oblaro.academia.server.entity.CourseFeeSubHead;
import in.oblaro.academia.server.entity.ProgramBatchPeriodCourseFee;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.service.ProgramBatchPeriodCourseFeeService;
import in.oblaro.academia.server.util.ResourceUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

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

/*
* Resource class for ProgramBatchPeriodCourseFee.
*/
@Component
@Path("/programBatchPeriodCourseFee")
public class ProgramBatchPeriodCourseFeeResource {

	@Autowired
	private DozerBeanMapper mapper;

	@Autowired
	private ProgramBatchPeriodCourseFeeService programBatchPeriodCourseFeeService;

	/**
	 * gridData() method is used for searching of program period course fee in a
	 * grid.
	 * 
	 * @see GridData
	 */
	@GET
	@Path("/gridData")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSProgramBatchPeriodCourseFee> gridData(@QueryParam("page") Long page,
			@QueryParam("limit") int limit, @QueryParam("sort") String sort) {
		// ResourceUtils turns page, limit and sort into search criteria. limit is a primitive int,
		// so a missing limit parameter arrives as 0 under JAX-RS defaults.
		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
		List<ProgramBatchPeriodCourseFee> programBatchPeriodCourseFeeList = programBatchPeriodCourseFeeService
				.gridData(dataListCriteria);
		// The total is the size of the unfiltered list returned by gridData(null), and GridData
		// receives it alongside the requested page and limit.
		Long totalCount = Long.valueOf(programBatchPeriodCourseFeeService.gridData(null).size());

		// Converting from data model to WS model........
		List<WSProgramBatchPeriodCourseFee> wsProgramBatchPeriodCourseFeeList = new ArrayList<WSProgramBatchPeriodCourseFee>(
				programBatchPeriodCourseFeeList.size());
		// Builds one web object per entity, in the order the service returned them for the
		// requested page.
		for (ProgramBatchPeriodCourseFee programBatchPeriodCourseFee : programBatchPeriodCourseFeeList) {
			WSProgramBatchPeriodCourseFee wsProgramBatchPeriodCourseFee = mapper
					.map(programBatchPeriodCourseFee, WSProgramBatchPeriodCourseFee.class);
			wsProgramBatchPeriodCourseFeeList.add(wsProgramBatchPeriodCourseFee);
		}

		// Converting from WS model to GridData contains WS model attributes.....
		return new GridData<WSProgramBatchPeriodCourseFee>(page, totalCount,
				wsProgramBatchPeriodCourseFeeList, limit);
	}

	/**
	 * save() method is used for creating a new Program Period Course Fee object.
	 * 
	 * @param wsProgramBatchPeriodCourseFee : consumers want to create program
	 *                                      period course fee object.
	 * @return : id of the created program period course fee.
	 * @see ProgramBatchPeriodCourseFee
	 */
	@POST
	@Path("/create")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long save(WSProgramBatchPeriodCourseFee wsProgramBatchPeriodCourseFee) {

		// Converting WS model to Data model
		ProgramBatchPeriodCourseFee programBatchPeriodCourseFee = mapper.map(wsProgramBatchPeriodCourseFee,
				ProgramBatchPeriodCourseFee.class);
		// Sub-heads are read from the mapped entity rather than the web object, so the
		// back-references set below land on the objects the service will receive.
		Set<CourseFeeSubHead> courseFeeSubHeads = programBatchPeriodCourseFee.getCourseFeeSubHeads();

		// Because equalsIgnoreCase is used, "Credit Based" or "CREDIT BASED" also trigger the
		// check. Any other fee type skips it, and its sub-head values are never summed.
		if (programBatchPeriodCourseFee.getCourseFeeType().getCodeValue().equalsIgnoreCase("credit Based")) {
			Set<CourseFeeSubHead> coursefeeSubNew = programBatchPeriodCourseFee.getCourseFeeSubHeads();
			// The sum is kept in BigDecimal and compared with compareTo, which ignores scale. For
			// example, weightages 40, 35 and 25 give 100 and pass, while 40, 35 and 20 give 95 and
			// throw.
			BigDecimal weightage = BigDecimal.ZERO;
			for (CourseFeeSubHead singleCoursefeeSubNew : coursefeeSubNew) {
				weightage = weightage.add(BigDecimal.valueOf(singleCoursefeeSubNew.getAmountOrWeightage()));
			}
			if (weightage.compareTo(BigDecimal.valueOf(100)) != 0) {
				throw new AcademiaApplicationException("Total weightage should be 100",
						ErrorCodeEnum.VALIDATION_EXCEPTION);
			}
		}

		// Each sub-head gets this fee as its owner, so the link is already present on the children
		// when the fee is handed to the service.
		for (CourseFeeSubHead subHead : courseFeeSubHeads) {
			subHead.setProgramBatchPeriodCourseFee(programBatchPeriodCourseFee);
		}

		// The id returned to the caller is whatever the service's create-and-link call yields for
		// the new fee.
		return programBatchPeriodCourseFeeService.createAndLinkToProgramCoursePeriod(programBatchPeriodCourseFee);
	}

	@POST
	@Path("/saveAll")
	@PreAuthorize("hasAuthority('COREERP')")
	public void saveAll(List<WSProgramBatchPeriodCourseFee> wsProgramBatchPeriodCourseFeeList) {
		// This batch path runs no weightage check and sets no sub-head back-references. Each web
		// object is only mapped, and the whole list goes to createAll.
		List<ProgramBatchPeriodCourseFee> programBatchPeriodCourseFeeList = new ArrayList<ProgramBatchPeriodCourseFee>(
				wsProgramBatchPeriodCourseFeeList.size());
		for (WSProgramBatchPeriodCourseFee wsProgramBatchPeriodCourseFee : wsProgramBatchPeriodCourseFeeList) {
			programBatchPeriodCourseFeeList.add(mapper.map(wsProgramBatchPeriodCourseFee, ProgramBatchPeriodCourseFee.class));
		}
		programBatchPeriodCourseFeeService.createAll(programBatchPeriodCourseFeeList);
	}

	/**
	 * update() method is used for update program period course fee.
	 * 
	 * @param wsProgramBatchPeriodCourseFee : consumers want to update program
	 *                                      period course fee.
	 */
	@POST
	@Path("/update")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public void update(WSProgramBatchPeriodCourseFee wsProgramBatchPeriodCourseFee) {
		// Converting WS model to Data model
		ProgramBatchPeriodCourseFee programBatchPeriodCourseFee = mapper.map(wsProgramBatchPeriodCourseFee,
				ProgramBatchPeriodCourseFee.class);
		// Applies the same weightage validation and sub-head linking as save; only the final
		// service call differs.
		Set<CourseFeeSubHead> courseFeeSubHeads = programBatchPeriodCourseFee.getCourseFeeSubHeads();

		if (programBatchPeriodCourseFee.getCourseFeeType().getCodeValue().equalsIgnoreCase("credit Based")) {
			Set<CourseFeeSubHead> coursefeeSubNew = programBatchPeriodCourseFee.getCourseFeeSubHeads();
			BigDecimal weightage = BigDecimal.ZERO;
			for (CourseFeeSubHead singleCoursefeeSubNew : coursefeeSubNew) {
				weightage = weightage.add(BigDecimal.valueOf(singleCoursefeeSubNew.getAmountOrWeightage()));
			}
			if (weightage.compareTo(BigDecimal.valueOf(100)) != 0) {
				throw new AcademiaApplicationException("Total weightage should be 100",
						ErrorCodeEnum.VALIDATION_EXCEPTION);
			}
		}

		for (CourseFeeSubHead subHead : courseFeeSubHeads) {
			subHead.setProgramBatchPeriodCourseFee(programBatchPeriodCourseFee);
		}

		programBatchPeriodCourseFeeService.update(programBatchPeriodCourseFee);
	}

	/**
	 * delete() method is used for delete program period course fee.
	 * 
	 * @param id : ProgramBatchPeriodCourseFee id
	 * @return : id of the deleted program period course fee.
	 */
	@DELETE
	@Path("/delete")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long delete(@QueryParam("id") Long id) {
		// The id is echoed back exactly as given once the service delete returns.
		programBatchPeriodCourseFeeService.delete(id);
		return id;
	}

	@GET
	@Path("/findById")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public WSProgramBatchPeriodCourseFee findById(@QueryParam("id") Long id) {
		
		// Loads the entity by id and maps it to its web form with the shared mapper.
		ProgramBatchPeriodCourseFee programBatchPeriodCourseFee = programBatchPeriodCourseFeeService.getById(id);
		return mapper.map(programBatchPeriodCourseFee, WSProgramBatchPeriodCourseFee.class);
	}
}
