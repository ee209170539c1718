/*
 * Serves examiner allocation records over REST under /examinerAllocation: one record by id, bulk
 * delete by a list of ids, and a paged grid listing, each needing the COREERP authority. Records
 * come from ExaminerAllocationService, and the Dozer mapper turns them into WSStaffAllocation
 * objects for the response. The grid listing calls the service twice with the same filters. The
 * first call takes paging criteria and returns the rows for the page. The second takes null
 * criteria, and its size becomes the total count. Both calls also pass the logged-in academy
 * location id from AcademiaHelper.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.WSStaffAllocation;
import in.oblaro.academia.server.entity.ExaminerAllocation;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.StaffAllocationModel;
import in.oblaro.academia.server.service.ExaminerAllocationService;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.DateParam;
import in.oblaro.academia.server.util.ResourceUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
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

@Component @Path("/examinerAllocation")
public class ExaminerAllocationResource {

	@Autowired
	private ExaminerAllocationService examinerAllocationService;
	
	@Autowired
    private DozerBeanMapper mapper;
	
	/**
	 * Supplies the logged-in academy location id that gridData passes to both of its service
	 * calls.
	 */
	@Autowired
	private AcademiaHelper academiaHelper;
	
	@GET
	@Path("/findById")
	@Consumes(MediaType.TEXT_PLAIN)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public WSStaffAllocation findById(@QueryParam("id") final Long id) {
		// The entity is passed to the mapper as returned, with no check before mapping.
		ExaminerAllocation examinerAllocation = examinerAllocationService.findById(id);
		return mapper.map(examinerAllocation, WSStaffAllocation.class);
	}
	
	@DELETE
	@Path("/delete")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Boolean delete(@QueryParam("ids") final String ids) {
		// Starts as an empty list, so a null or blank ids parameter still reaches deleteAll, with
		// no ids in it.
		List<Long> idss = new ArrayList<Long>();
		if(ids != null && !ids.trim().equalsIgnoreCase("")){
			// DAOUtil.toLongArray parses the string, and Arrays.asList wraps the array as a
			// fixed-size list that is only read here.
			idss = Arrays.asList(DAOUtil.toLongArray(ids));
		}
		// Any exception from deleteAll becomes an AcademiaApplicationException with
		// VALIDATION_EXCEPTION. The original exception is not passed on, so callers see only this
		// message and code.
		try{
			examinerAllocationService.deleteAll(idss);
		}catch(Exception e){
			throw new AcademiaApplicationException("Staff Allocation Can not be delete.", ErrorCodeEnum.VALIDATION_EXCEPTION);
		}
		// Reached only when deleteAll did not throw, so the result is always true.
		return true;
	}
	
	@GET
	@Path("/gridData")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSStaffAllocation> gridData(@QueryParam("page") final Long page,
													   @QueryParam("limit") final int limit,
													   @QueryParam("sort") final String sort,
													   @QueryParam("evaluationGroupId") final Long evaluationGroupId,
													   @QueryParam("centerType") final String centerType,
													   @QueryParam("centerId") final Long centerId,
													   @QueryParam("groupScheduleDate") final DateParam groupScheduleDate,
													   @QueryParam("groupScheduleDateId") final Long groupScheduleDateId,
													   @QueryParam("groupScheduleBatchId") final Long groupScheduleBatchId,
													   @QueryParam("eventId") final Long eventId,
													   @QueryParam("courseId") final Long courseId,
													   @QueryParam("courseVariantId") final Long courseVariantId,
													   @QueryParam("programId") final Long programId,
													   @QueryParam("batchId") final Long batchId,
													   @QueryParam("userId") final Long userId,
													   @QueryParam("sectionId") final Long sectionId,
													   @QueryParam("roleName") String roleName, 
													   @QueryParam("examBatch") String examBatch,
													   @QueryParam("whetherDutyChart") Boolean whetherDutyChart) {
		Date examDate=null;
		// The date is optional; when groupScheduleDate is absent, examDate stays null and goes to
		// the service that way.
		if(groupScheduleDate!=null){examDate = groupScheduleDate.getDate();}
		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
		List<StaffAllocationModel> list = this.examinerAllocationService.gridData(dataListCriteria, evaluationGroupId, centerType, centerId, groupScheduleDateId, groupScheduleBatchId,  courseId, courseVariantId, programId, batchId, userId, sectionId, eventId,roleName,academiaHelper.getLoggedInAcademyLocationId(), examDate, examBatch, whetherDutyChart);
		List<WSStaffAllocation> wsList = new ArrayList<>(list.size());
        for (StaffAllocationModel value : list) {
            WSStaffAllocation wsvalue = mapper.map(value, WSStaffAllocation.class);
            wsList.add(wsvalue);
        }
        // Same arguments as the paged call, in the same order, but with null criteria, so the size
        // counts every matching row. Example: if 45 rows match and limit is 20, page 3 gets 5 rows
        // while totalCount is 45. The two calls must keep their filters identical, or the total
        // will not match the rows.
        Long totalCount =(long)this.examinerAllocationService.gridData(null, evaluationGroupId, centerType, centerId, groupScheduleDateId, groupScheduleBatchId,  courseId, courseVariantId, programId, batchId, userId, sectionId, eventId, roleName, academiaHelper.getLoggedInAcademyLocationId(), examDate, examBatch,  whetherDutyChart).size();
        return new GridData<>(page, totalCount, wsList, limit);
	}
}
