/*
 * Records requests to generate TVET report files and lets clients list them. save turns the posted
 * criteria into a PENDING request owned by the calling user, with one PENDING file row per
 * comma-separated report id. It persists the request through TVETReportDownloadRequestService and
 * then starts the scheduled download job through QrtzTriggerResource. gridData and
 * getTvetFileReportListByRequestId read requests and their file rows back from the same service
 * and copy them into web-service objects for the client. Every endpoint requires the COREERP
 * authority.
 */
package in.oblaro.academia.server.rs;

import com.wordnik.swagger.annotations.Api;
import com.wordnik.swagger.annotations.ApiOperation;
import com.wordnik.swagger.annotations.ApiParam;

import in.oblaro.academia.common.enumeration.TvetStatusEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.WSCreateTVETReportDownloadRequest;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSTVETReportDownloadRequest;
import in.oblaro.academia.common.wsentity.WSTVETReportDownloadRequestFile;
import in.oblaro.academia.server.entity.DropDown;
import in.oblaro.academia.server.entity.IntakeYear;
import in.oblaro.academia.server.entity.TVETReportDownloadRequest;
import in.oblaro.academia.server.entity.TVETReportDownloadRequestFile;
import in.oblaro.academia.server.entity.User;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.service.TVETReportDownloadRequestService;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/tvetReportDownloadRequest")
@Api(value = "TVET Report Download Request")
public class TVETReportDownloadRequestResource {

	@Autowired
	private TVETReportDownloadRequestService tvetReportDownloadRequestService;

	@Autowired
	private AcademiaHelper academiaHelper;
	
	/**
	 * Scheduler resource used only by save, to start the download job once the new request has
	 * been stored.
	 */
	@Autowired
	private QrtzTriggerResource qrtz;

	/**
	 * Builds the whole request in memory, stores it through a single create call, then triggers
	 * the job and returns the id that create produced.
	 */
	@POST
	@Path(value = "/create")
	@Consumes(value = MediaType.APPLICATION_JSON)
	@Produces(value = MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "Save Record", response = WSNameValue.class)
	public Long save(WSCreateTVETReportDownloadRequest wsCreateTVETReportDownloadRequest) throws InterruptedException {

		TVETReportDownloadRequest tvetReportDownloadRequest = new TVETReportDownloadRequest();
		
		// Only the id is copied from the security-context user, so the request refers to the
		// caller by key rather than holding that user object.
		User user = new User();
		user.setId(academiaHelper.getUserFromTheSecurityContext().getId());
		
		// The intake year is likewise a stub carrying only the posted id; when no id is posted the
		// stub keeps a null id.
		IntakeYear intakeYear = new IntakeYear();
		intakeYear.setId(wsCreateTVETReportDownloadRequest.getIntakeYearId() != null?wsCreateTVETReportDownloadRequest.getIntakeYearId():null);
		
		tvetReportDownloadRequest.setRequestBy(user);
		tvetReportDownloadRequest.setAcademyLocationIds(wsCreateTVETReportDownloadRequest.getAcademyLocationIds());
		tvetReportDownloadRequest.setIntakeYear(intakeYear);
		tvetReportDownloadRequest.setRequestTime(new Date());
		// The request and each of its file rows start as PENDING; these are the status values that
		// gridData and the file list later report back.
		tvetReportDownloadRequest.setRequestStatus(TvetStatusEnum.PENDING.getCodeName());
		
		
		Set<TVETReportDownloadRequestFile> tvetReportDownloadRequestFiles = new HashSet<TVETReportDownloadRequestFile>();
		// With blank or missing report ids, the request is saved with an empty file set and
		// noOfFiles is left unset.
		if (StringUtils.isNotBlank(wsCreateTVETReportDownloadRequest.getReportIds())) {

			// StringUtils.split treats runs of commas as one separator and drops empty tokens, so
			// "3,,5," yields two ids and noOfFiles becomes 2.
			String reportIds[] = StringUtils.split(wsCreateTVETReportDownloadRequest.getReportIds(), ",");
			
			tvetReportDownloadRequest.setNoOfFiles(reportIds.length);
			
				TVETReportDownloadRequestFile tvetReportDownloadRequestFile = null;
				DropDown dropDown = null;

				for (String reportId : reportIds) {
					tvetReportDownloadRequestFile = new TVETReportDownloadRequestFile();
					// Each file row keeps a back-reference to its parent request as well as
					// sitting in the parent's file set.
					tvetReportDownloadRequestFile.setTrdr(tvetReportDownloadRequest);
					dropDown = new DropDown();
					// Each token must be a plain decimal number: Long.parseLong rejects
					// surrounding spaces, so "3, 5" throws NumberFormatException before anything
					// is saved.
					dropDown.setId(Long.parseLong(reportId));
					tvetReportDownloadRequestFile.setReport(dropDown);
					tvetReportDownloadRequestFile.setFileStatus(TvetStatusEnum.PENDING.getCodeName());
					tvetReportDownloadRequestFiles.add(tvetReportDownloadRequestFile);
				}
		}
		tvetReportDownloadRequest.setTvetReportDownloadRequestFiles(tvetReportDownloadRequestFiles);
		Long id = tvetReportDownloadRequestService.create(tvetReportDownloadRequest);
		// The job is started only after create returns, so the stored request already exists when
		// the job runs; the job is looked up by this exact name.
		qrtz.triggerJob("TVET Report Download Job", false, null);
		return id;
	}
	
	/**
	 * Returns one page of requests filtered by the raw academyLocationIds and tvetReportFilesIds
	 * strings, which are passed to the service unparsed.
	 */
	@GET
	@Path(value = "/gridData")
	@Consumes(value = MediaType.APPLICATION_JSON)
	@Produces(value = MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available")
	public GridData<WSTVETReportDownloadRequest> gridData(@ApiParam(value = "Page") @QueryParam("page") Long page,
			@ApiParam(value = "Limit") @QueryParam("limit") int limit, @ApiParam(value = "Sort") @QueryParam("sort") String sort,
			@ApiParam(value = "Entry Type") @QueryParam("academyLocationIds") String academyLocationIds, 
			@ApiParam(value = "Item Category Id") @QueryParam("tvetReportFilesIds") String tvetReportFilesIds) {

		DataListCriteria dataListCriteria = new DataListCriteria();
		dataListCriteria.setSorters(sort);
		dataListCriteria.setPageNo(page);
		// limit is a primitive int, so JAX-RS supplies 0 when the query parameter is absent; page
		// stays null in that case.
		dataListCriteria.setRecordPerPage(new Long(limit));

		List<TVETReportDownloadRequest> tvetReportDownloadRequestList = tvetReportDownloadRequestService
				.gridData(dataListCriteria, academyLocationIds,tvetReportFilesIds);

		// The total is the size of a second service call with the same criteria and filters, so it
		// counts whatever that call returns for this page setting.
		Long totalCount = (long) tvetReportDownloadRequestService
				.gridData(dataListCriteria,academyLocationIds,tvetReportFilesIds).size();

		List<WSTVETReportDownloadRequest> wsTVETReportDownloadRequestList = new ArrayList<WSTVETReportDownloadRequest>(totalCount.intValue());
		WSTVETReportDownloadRequest wstvetReportDownloadRequest = null;
		WSNameValue wsNameValue = null;
		for (TVETReportDownloadRequest tvetReportDownloadRequest : tvetReportDownloadRequestList) {
			wstvetReportDownloadRequest = new WSTVETReportDownloadRequest();
			wsNameValue = new WSNameValue();
			// The intake year is read without a null check, so every listed request is expected to
			// carry one; requestBy, by contrast, is optional and left unset when absent.
			wsNameValue.setId(tvetReportDownloadRequest.getIntakeYear().getId());
			wsNameValue.setValue(tvetReportDownloadRequest.getIntakeYear().getValue());
			if(tvetReportDownloadRequest.getRequestBy() != null) {
				// The user becomes a name-value of id, code and print name, with the fourth slot
				// left null.
				wstvetReportDownloadRequest.setRequestBy(new WSNameValue(tvetReportDownloadRequest.getRequestBy().getId(), tvetReportDownloadRequest.getRequestBy().getCode(), tvetReportDownloadRequest.getRequestBy().getPrintName(), null));
			}
			wstvetReportDownloadRequest.setId(tvetReportDownloadRequest.getId());
			wstvetReportDownloadRequest.setRequestTime(tvetReportDownloadRequest.getRequestTime());
			wstvetReportDownloadRequest.setNoOfFiles(tvetReportDownloadRequest.getNoOfFiles());
			wstvetReportDownloadRequest.setRequestStatus(tvetReportDownloadRequest.getRequestStatus());
			wstvetReportDownloadRequest.setErrorMsg(tvetReportDownloadRequest.getErrorMsg());
			wstvetReportDownloadRequest.setFileLink(tvetReportDownloadRequest.getFileLink());
			wstvetReportDownloadRequest.setIntakeYear(wsNameValue);
			wsTVETReportDownloadRequestList.add(wstvetReportDownloadRequest);
		}

		// page and limit are echoed back unchanged alongside the computed total.
		return new GridData<WSTVETReportDownloadRequest>(page, totalCount,
				wsTVETReportDownloadRequestList, limit);
	}
	
	/**
	 * Lists the file rows of one request, mapping each row's report to a name-value of its id,
	 * name and value; a row without a report keeps a null reportId.
	 */
	@GET
	@Path(value = "/getTvetFileReportListByRequestId")
	@Consumes(value = MediaType.APPLICATION_JSON)
	@Produces(value = MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available")
	public List<WSTVETReportDownloadRequestFile> getTvetFileReportListByRequestId(@ApiParam(value = "Item Category Id") @QueryParam("requestId") Long requestId) {

		List<TVETReportDownloadRequestFile> tvetReportDownloadRequestFileList = tvetReportDownloadRequestService.getTvetFileReportListByRequestId(requestId);
		
		List<WSTVETReportDownloadRequestFile> wsTVETReportDownloadRequestList = new ArrayList<WSTVETReportDownloadRequestFile>(tvetReportDownloadRequestFileList.size());
		WSTVETReportDownloadRequestFile wstvetReportDownloadRequestFile  =null;
		for (TVETReportDownloadRequestFile tvetReportDownloadRequestFile : tvetReportDownloadRequestFileList) {
			wstvetReportDownloadRequestFile = new WSTVETReportDownloadRequestFile();
			if(tvetReportDownloadRequestFile.getReport() != null) {
				wstvetReportDownloadRequestFile.setReportId(new WSNameValue(tvetReportDownloadRequestFile.getReport().getId(),tvetReportDownloadRequestFile.getReport().getName(),tvetReportDownloadRequestFile.getReport().getValue(),null));
			}
			wstvetReportDownloadRequestFile.setNoOfRecords(tvetReportDownloadRequestFile.getNoOfRecords());
			wstvetReportDownloadRequestFile.setIsSuccess(tvetReportDownloadRequestFile.getIsSuccess());
			wstvetReportDownloadRequestFile.setFileStatus(tvetReportDownloadRequestFile.getFileStatus());
			wstvetReportDownloadRequestFile.setErrorMsg(tvetReportDownloadRequestFile.getErrorMsg());
				
			wsTVETReportDownloadRequestList.add(wstvetReportDownloadRequestFile);
		}
		return wsTVETReportDownloadRequestList;
	}
	
}
