/*
 * Serves a filtered, paged grid of file assignment records to callers holding the COREERP
 * authority. Optional DateParam filters are unwrapped to Date values, and paging and sort become a
 * DataListCriteria. FileAssignmentDetailService is queried twice with the same filters: once with
 * the criteria for the page rows and once with null criteria for the total count. The page rows
 * are mapped to WSManageFilesGridModel with Dozer and wrapped with that count in GridData.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.enumeration.AcknowledgeStatus;
import in.oblaro.academia.common.enumeration.FileStatus;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.WSManageFilesGridModel;
import in.oblaro.academia.server.model.ManageFilesGridModel;
import in.oblaro.academia.server.service.FileAssignmentDetailService;
import in.oblaro.academia.server.util.DateParam;
import in.oblaro.academia.server.util.ResourceUtils;

import java.util.ArrayList;
import java.util.Date;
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
@Path("/fileAssignmentDetailResource")
public class FileAssignmentDetailResource {

	@Autowired
	private DozerBeanMapper mapper;

	@Autowired
	private FileAssignmentDetailService fileAssignmentDetailService;

	@GET
	@Path("/gridData")
	@Produces({ MediaType.APPLICATION_JSON })
	@Consumes({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSManageFilesGridModel> gridData(@QueryParam("fileTypeId") Long fileTypeId,@QueryParam("fileOwnerId") Long fileOwnerId,
			@QueryParam("priorityId") Long priorityId, @QueryParam("currentStatus") FileStatus currentStatus,
			@QueryParam("fileNo") String fileNo ,@QueryParam("acknowledgement") AcknowledgeStatus acknowledgement,
			@QueryParam("creationFromDate") DateParam creationFromDate, @QueryParam("creationToDate") DateParam creationToDate,@QueryParam("dueFromDate") DateParam dueFromDate,
			@QueryParam("dueToDate") DateParam dueToDate,@QueryParam("page") Long page, @QueryParam("limit") int limit, @QueryParam("sort") String sort,
			@QueryParam("fileOwner") String fileOwner) {
		// Each of the four date bounds stays null when its parameter is absent, so a missing
		// parameter reaches the service as a null Date instead of failing on getDate().
		Date creFromDate = null;
		Date creToDate = null;
		if (creationFromDate != null) {
			creFromDate = creationFromDate.getDate();
		}
		if (creationToDate != null) {
			creToDate = creationToDate.getDate();
		}
		Date duFromDate = null;
		Date duToDate = null;
		if (dueFromDate != null) {
			duFromDate = dueFromDate.getDate();
		}
		if (dueToDate != null) {
			duToDate = dueToDate.getDate();
		}
		
		
		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
		// Both the owner id and the free-text owner name go to the service alongside the status,
		// acknowledgement, file number and date filters.
		List<ManageFilesGridModel> gridList = fileAssignmentDetailService.gridData(fileTypeId,fileOwnerId, priorityId,
				currentStatus, fileNo, acknowledgement, creFromDate, creToDate,duFromDate, duToDate, fileOwner, dataListCriteria);
		List<WSManageFilesGridModel> wsGridList= new ArrayList<>(gridList.size());
		for(ManageFilesGridModel report : gridList) {
			wsGridList.add(mapper.map(report, WSManageFilesGridModel.class));
		}
		// Repeating the query with null criteria gives the unpaged match count. For example, 23
		// matching files with limit 10 yield at most ten page rows but a totalCount of 23.
		Long totalCount = (long)(fileAssignmentDetailService.gridData(fileTypeId,fileOwnerId, priorityId,
				currentStatus, fileNo, acknowledgement, creFromDate, creToDate,duFromDate, duToDate, fileOwner, null)).size();
		GridData<WSManageFilesGridModel> gridData = new GridData<>(page,totalCount, wsGridList,limit );
		wsGridList = null;
		
		return gridData;
	}
}
