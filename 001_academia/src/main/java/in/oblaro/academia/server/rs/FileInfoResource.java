/*
 * Exposes file-tracking operations as JSON REST endpoints under /fileInfoResource, and every
 * endpoint requires the COREERP authority. Each endpoint hands its work to FileInfoService, except
 * one that asks IdDefinitionService whether a table uses manual ids. The injected Dozer mapper
 * converts between web entities and server entities or grid models in both directions. The create
 * and update endpoints pass WSFileInfo to the service as received, without mapping. The grid
 * endpoint queries the service twice with the same filters: once with paging criteria to get the
 * page rows, and once with null criteria to count every matching row.
 */
package in.oblaro.academia.server.rs;

import com.wordnik.swagger.annotations.Api;
import com.wordnik.swagger.annotations.ApiOperation;
import com.wordnik.swagger.annotations.ApiParam;

import in.oblaro.academia.common.enumeration.AcknowledgeStatus;
import in.oblaro.academia.common.enumeration.FileStatus;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.WSFileAssignmentDetail;
import in.oblaro.academia.common.wsentity.WSFileInfo;
import in.oblaro.academia.common.wsentity.WSManageFilesGridModel;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.FileAssignmentDetail;
import in.oblaro.academia.server.entity.FileInfo;
import in.oblaro.academia.server.entity.IdDefinition;
import in.oblaro.academia.server.model.ManageFilesGridModel;
import in.oblaro.academia.server.service.FileInfoService;
import in.oblaro.academia.server.service.IdDefinitionService;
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
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import org.apache.commons.lang.StringUtils;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

/**
 * Spring bean that is also a JAX-RS root resource, so the endpoints below get their services from
 * Spring injection.
 */
@Component
@Path("/fileInfoResource")
@Api(value = "File Info")
public class FileInfoResource {

    @Autowired
    private DozerBeanMapper mapper;

    @Autowired
    private FileInfoService fileInfoService;

    @Autowired
    private IdDefinitionService idDefinitionService;

    private class GridDataWSManageFilesGridModel extends GridData<WSManageFilesGridModel> {

    }

    @POST
    @Path("/create")
    @Consumes(value = MediaType.APPLICATION_JSON)
    @Produces(value = MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public Long save(@ApiParam(value = "File Info") WSFileInfo wsFileInfo) {
        // Hands the web entity to the service unmapped and returns whatever Long the service
        // produces.
        return fileInfoService.createFileInfo(wsFileInfo);
    }

    @POST
    @Path("/update")
    @Consumes(value = MediaType.APPLICATION_JSON)
    @Produces(value = MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public void update(@ApiParam(value = "File Info") WSFileInfo wsFileInfo) {
        // Replaces any client-sent status with the stored one, so this endpoint never changes a
        // file's status; status changes go through /updateFileStatus. The lookup result is
        // dereferenced, so the id must name an existing record.
        wsFileInfo.setCurrentStatus(fileInfoService.findById(wsFileInfo.getId()).getCurrentStatus());
        fileInfoService.updateFileInfo(wsFileInfo);
    }

    @GET
    @Path("/gridData")
    @Produces(value = MediaType.APPLICATION_JSON)
    @Consumes(value = MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "No Description Available", response = GridDataWSManageFilesGridModel.class)
    public GridData<WSManageFilesGridModel> gridData(@ApiParam(value = "File Type Id") @QueryParam("fileTypeId") Long fileTypeId,
                                                     @ApiParam(value = "File Owner Id") @QueryParam("fileOwnerId") Long fileOwnerId,
                                                     @ApiParam(value = "Priority Id") @QueryParam("priorityId") Long priorityId,
                                                     @ApiParam(value = "Current Status") @QueryParam("currentStatus") FileStatus currentStatus,
                                                     @ApiParam(value = "File No") @QueryParam("fileNo") String fileNo,
                                                     @ApiParam(value = "Acknowledge Status") @QueryParam("acknowledgement") AcknowledgeStatus acknowledgement,
                                                     @ApiParam(value = "Creation From Date") @QueryParam("creationFromDate") DateParam creationFromDate,
                                                     @ApiParam(value = "Creation To Date") @QueryParam("creationToDate") DateParam creationToDate,
                                                     @ApiParam(value = "Due From Date") @QueryParam("dueFromDate") DateParam dueFromDate,
                                                     @ApiParam(value = "Due To Date") @QueryParam("dueToDate") DateParam dueToDate,
                                                     @ApiParam(value = "Page") @QueryParam("page") Long page,
                                                     @ApiParam(value = "Limit") @QueryParam("limit") int limit,
                                                     @ApiParam(value = "Sort") @QueryParam("sort") String sort,
                                                     @ApiParam(value = "File Owner") @QueryParam("fileOwner") String fileOwner,
                                                     @ApiParam(value = "accessallfiles") @QueryParam("accessallfiles") Boolean accessallfiles
    ) {
        // Each DateParam is unwrapped only when present, so an omitted date reaches the service as
        // null rather than as a date.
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
        // Paging and sorting are bundled into one criteria object; the same filters without it are
        // used below for the count.
        DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);

        // Fetches only the rows for the requested page, in the requested order.
        List<ManageFilesGridModel> gridList = fileInfoService.gridData(fileTypeId, fileOwnerId, priorityId, currentStatus, fileNo, acknowledgement, creFromDate, creToDate, duFromDate, duToDate, fileOwner,accessallfiles, dataListCriteria);

        List<WSManageFilesGridModel> wsGridList = new ArrayList<>(gridList.size());
        for (ManageFilesGridModel report : gridList) {
            wsGridList.add(mapper.map(report, WSManageFilesGridModel.class));
        }
        // Passing null criteria reruns the same filtered query without paging, and its size
        // becomes the total. For example, with limit 10 and 35 matching files, the page list holds
        // at most 10 rows while totalCount is 35, which lets the client work out the number of
        // pages.
        Long totalCount = Long.valueOf(fileInfoService.gridData(fileTypeId,fileOwnerId,priorityId,currentStatus,fileNo,acknowledgement,creFromDate,creToDate,duFromDate,duToDate,fileOwner,accessallfiles,null).size());
        GridData<WSManageFilesGridModel> gridData = new GridData<>(page, totalCount, wsGridList, limit);
        wsGridList = null;
        return gridData;
    }

    @POST
    @Path("/savefileAssignmentDetails")
    @Consumes(value = MediaType.APPLICATION_JSON)
    @Produces(value = MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "No Description Available", response = Long.class)
    public Long savefileAssignmentDetails(List<WSFileAssignmentDetail> wsAssignmentDetails) {
        fileInfoService.createAssignmentDetail(wsAssignmentDetails);
        // Returns the constant 1 whatever the service did, so callers cannot learn saved ids from
        // this response.
        return 1L;
    }

    @POST
    @Path("/updateFileAssignmentAcknowledgement")
    @Consumes(value = MediaType.APPLICATION_JSON)
    @Produces(value = MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "No Description Available")
    public void updateFileAssignmentAcknowledgment(@ApiParam(value = "File Assignment Detail") WSFileAssignmentDetail wsAssignmentDetail) {
        fileInfoService.updateFileAssignmentAcknowledgment(wsAssignmentDetail);
    }

    @GET
    @Path("/findFileNo")
    @Produces(value = MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "No Description Available", response = WSNameValue.class, responseContainer = "List")
    public List<WSNameValue> findFileNo(@ApiParam(value = "File Type Id") @QueryParam("fileTypeId") Long fileTypeId, @ApiParam(value = "File No") @QueryParam("fileNo") String fileNo) {
        // Returns the service's name/value pairs unchanged, with no mapping step.
        return fileInfoService.findFileNo(fileTypeId, fileNo);
    }

    @GET
    @Path("/checkDuplicateFileNo")
    @Produces(value = MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public WSNameValue uniqueCommitteeCode(@QueryParam("id") Long id, @QueryParam("fileNo") String fileNo) {
        // Looks up the record that already holds this file number, if any, and compares its id
        // with the caller's id. For a new record (id null), any holder gives EXIST. For an edit,
        // the record's own number is not a clash: with id 5, a number held by record 5 gives
        // NOTEXIST and one held by record 7 gives EXIST.
        FileInfo fileInfo = fileInfoService.uniqueFileNo(fileNo);
        WSNameValue wsNameValue = new WSNameValue();
        if (id == null) {
            if (fileInfo != null) {
                wsNameValue.setCode("EXIST");
            } else {
                wsNameValue.setCode("NOTEXIST");
            }
        } else {
            if (fileInfo != null) {
                if (!id.equals(fileInfo.getId())) {
                    wsNameValue.setCode("EXIST");
                } else {
                    wsNameValue.setCode("NOTEXIST");
                }
            } else {
                wsNameValue.setCode("NOTEXIST");
            }
        }
        return wsNameValue;
    }

    @DELETE
    @Path("/delete")
    @Consumes(value = MediaType.APPLICATION_JSON)
    @Produces(value = MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "Delete Record")
    public void delete(@ApiParam(value = "Ids") @QueryParam("ids") String ids) {
        // A null or blank ids string leaves this list empty, so nothing is deleted. Otherwise
        // DAOUtil.toLongArray parses the string, and each id is deleted by its own service call in
        // list order.
        List<Long> fileInfoIdList = new ArrayList<Long>();
        if (StringUtils.isNotBlank(ids)) {
            fileInfoIdList = Arrays.asList(DAOUtil.toLongArray(ids));
        }
        for (Long fileInfoId : fileInfoIdList) {
            fileInfoService.delete(fileInfoId);
        }
    }

    @POST
    @Path("/updateFileStatus")
    @Consumes(value = MediaType.APPLICATION_JSON)
    @Produces(value = MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public Long updateFileStatus(List<WSFileInfo> wsFileInfoList) {
        // Each entry is mapped to a FileInfo entity and updated separately, and the endpoint then
        // returns the constant 1.
        for (WSFileInfo wsFileInfo : wsFileInfoList) {
            FileInfo fileInfo = mapper.map(wsFileInfo, FileInfo.class);
            fileInfoService.updateFileStatus(fileInfo);
        }
        return 1L;
    }

    @GET
    @Path("/fileAssignmentDetails")
    @Produces(value = MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "No Description Available", response = WSFileAssignmentDetail.class, responseContainer = "List")
    public List<WSFileAssignmentDetail> fileAssignmentDetails(@ApiParam(value = "File Info Id") @QueryParam("fileInfoId") Long fileInfoId) {
        // Converts each stored assignment of the file to its web form, preserving the service's
        // order.
        List<FileAssignmentDetail> assignmentDetail = fileInfoService.findAllAssignedUserByFileInfoId(fileInfoId);
        List<WSFileAssignmentDetail> wsAssignmentDetails = new ArrayList<>(assignmentDetail.size());

        for (FileAssignmentDetail fileAssignmentDetail : assignmentDetail) {
            wsAssignmentDetails.add(mapper.map(fileAssignmentDetail, WSFileAssignmentDetail.class));
        }
        return wsAssignmentDetails;
    }

    @POST
    @Path("/forwardFile")
    @Consumes(value = MediaType.APPLICATION_JSON)
    @Produces(value = MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "No Description Available", response = Long.class)
    public Long forwordFile(List<WSFileAssignmentDetail> wsAssignmentDetailList) {

        // Each forwarding entry is mapped to a FileAssignmentDetail and passed on by its own
        // service call, in list order, and the endpoint then returns the constant 1.
        for (WSFileAssignmentDetail wsFileAssignmentDetail : wsAssignmentDetailList) {
            FileAssignmentDetail assighnmentDetail = mapper.map(wsFileAssignmentDetail, FileAssignmentDetail.class);
            fileInfoService.forwordFile(assighnmentDetail);
        }
        return 1L;
    }

    @GET
    @Path("/findWhetherConfigOrNotDataSettingForCommon")
    @Produces(value = MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public Boolean findWhetherConfigOrNotDataSettingForCommon(@QueryParam("tableName") String tableName) {
        // Returns true only when a definition exists for the table and its manual-id flag equals
        // Boolean.TRUE. A missing definition or any other flag value gives false.
        IdDefinition idDefinition = idDefinitionService.findByTableName(tableName);
        if (null != idDefinition) {
            if (idDefinition.getWhetherManualId().equals(Boolean.TRUE)) {
                return true;
            }
        }
        return false;
    }

}
