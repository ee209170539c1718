/*
 * Serves the REST endpoints under /intelliMali for creating, updating, searching, deleting and
 * exporting IntelliMali records, and for listing a student's programs from admissions. Every
 * endpoint requires the COREERP authority, and most of them hand their work to IntelliMaliService
 * after DAOUtil turns id strings from query parameters into Long lists. The grid search builds
 * each row's transactionType label from four Boolean flags. The Excel export reuses that same
 * search to gather its rows, passes them to the export template, and streams the generated file
 * back as an attachment.
 */
package in.oblaro.academia.server.rs;

import com.fasterxml.jackson.databind.JsonMappingException;
import com.google.gson.JsonParseException;
import com.wordnik.swagger.annotations.Api;
import com.wordnik.swagger.annotations.ApiOperation;
import com.wordnik.swagger.annotations.ApiParam;

import in.oblaro.academia.common.enumeration.IntellimaliTransactionStatus;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.ExportDocumentData;
import in.oblaro.academia.common.wsentity.WSIntelliMali;
import in.oblaro.academia.common.wsentity.WSIntelliMaliGrid;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.batch.templategenerator.IntelliMaliExportAllTemplate;
import in.oblaro.academia.server.dao.IntelliMaliDAO;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.AccommodationProvider;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.BaseEntity;
import in.oblaro.academia.server.entity.DropDown;
import in.oblaro.academia.server.entity.IntelliMali;
import in.oblaro.academia.server.entity.User;
import in.oblaro.academia.server.file.handler.FileHandler;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.service.AcademyLocationService;
import in.oblaro.academia.server.service.AdmissionService;
import in.oblaro.academia.server.service.IntelliMaliSeqNumberService;
import in.oblaro.academia.server.service.IntelliMaliService;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.ResourceUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.FormParam;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.Response.ResponseBuilder;

import org.codehaus.jackson.map.ObjectMapper;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

/**
 * Spring bean shared by all requests; it holds only injected collaborators and two constant header
 * strings, so it keeps no per-request state.
 */
@Component
@Path("/intelliMali")
@Api(value = "Intelli Mali Resource")
public class IntelliMaliResource {
	
	@Autowired
	private IntelliMaliService intelliMaliService;
	
	@Autowired
	private IntelliMaliSeqNumberService intelliMaliSeqNumberService;
	
	@Autowired
	private DozerBeanMapper mapper;
	
	@Autowired
	private AdmissionService admissionService;
	
	@Autowired
	private AcademiaHelper academiaHelper;
	
	@Autowired
	private AcademyLocationService academyLocationService;
	
    @Autowired
    private IntelliMaliDAO intelliMaliDAO;
    
    @Autowired
    private IntelliMaliExportAllTemplate intelliMaliExportAllTemplate;
    
    @Autowired
	FileHandler fileHandler;
    
    private static final String CONTENT_DISPOSITION = "Content-Disposition";
	private static final String ATTACHMENT_FILENAME = "attachment; filename=";
	
	@POST
	@Path("/create")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "Save Record", response = Long.class)
	public Long create(WSIntelliMali wsIntelliMali) {
		return intelliMaliService.createIntellimali(wsIntelliMali);
	}
	
	@GET
	@Path("/findIntellimaliStudentDetails")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = WSNameValue.class, responseContainer = "List")
	public List<WSNameValue> findIntellimaliStudentDetails(@ApiParam(value = "Student Name Or Code") @QueryParam("studentNameOrCode") String studentNameOrCode,
			@ApiParam(value = "Academy Location Ids") @QueryParam("academyLocationIds") String academyLocationIds,
			@ApiParam(value = "Academy Location Ids") @QueryParam("accountingYearId") Long accountingYearId) {
		// A null or empty id string leaves this an empty list rather than null, so the service
		// always receives a list.
		List<Long> academyLocationIdList = new ArrayList<>();
		if (academyLocationIds != null && !academyLocationIds.equalsIgnoreCase("")) {
			academyLocationIdList = Arrays.asList(DAOUtil.toLongArray(academyLocationIds));
		}
		return intelliMaliService.findIntellimaliStudentDetail(studentNameOrCode, academyLocationIdList, accountingYearId);
	}

	@GET
	@Path("/searchIntellimaliGridData")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSIntelliMaliGrid> searchIntellimaliGridData(@QueryParam("page") Long page,
			@QueryParam("limit") int limit, @QueryParam("sort") String sort,
			@QueryParam("academyLocationIds") String academyLocationIds,
			@QueryParam("accountingYearId") Long accountingYearId, @QueryParam("studentId") Long studentId,
			@QueryParam("startDate") String startDate, @QueryParam("endDate") String endDate,
			@QueryParam("fundAllocationType") String fundAllocationType, @QueryParam("status") String status) {
		// The date bounds arrive as strings and are parsed here; the parsing rules belong to
		// DAOUtil.stringToDateConvertion.
		Date startDateN = DAOUtil.stringToDateConvertion(startDate);
		Date endDateN = DAOUtil.stringToDateConvertion(endDate);
		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
		List<Long> academyLocationIdsList = new ArrayList<>();
		if (academyLocationIds != null && !academyLocationIds.equalsIgnoreCase("")) {
			academyLocationIdsList = Arrays.asList(DAOUtil.toLongArray(academyLocationIds));
		}

		// The page of records and the total count use the same filters, so the grid's total
		// matches what paging walks through; only the records query gets the sort and paging
		// criteria.
		List<IntelliMali> intellimaliList = intelliMaliService.findIntellimaliRecords(academyLocationIdsList,
				accountingYearId, studentId, startDateN, endDateN, fundAllocationType, dataListCriteria, status);
		Long totalRecordsCount = intelliMaliService.findIntellimaliRecordsCount(academyLocationIdsList,
				accountingYearId, studentId, startDateN, endDateN, fundAllocationType, status);

		// Converts the entities into grid rows before the transaction type label is added.
		List<WSIntelliMaliGrid> wsIntellimaliLists = intelliMaliService.getIntellimaliDetails(intellimaliList);

		if (!wsIntellimaliLists.isEmpty()) {
			wsIntellimaliLists.forEach(action -> {
				// The flags are checked in fixed order Additional, New, Stop, Substract, and the
				// first true one wins: a row with both Additional and New true is labelled
				// "Additional", and a row with all four null or false gets "".
				String transactionType = (action.getTransactionTypeAdditional() != null && action.getTransactionTypeAdditional().booleanValue()) ? "Additional"
						: ((action.getTransactionTypeNew() != null && action.getTransactionTypeNew().booleanValue()) ? "New"
						: (action.getTransactionTypeStop() != null && action.getTransactionTypeStop().booleanValue()) ? "Stop"
						: ((action.getTransactionTypeSubstract() != null && action.getTransactionTypeSubstract().booleanValue()) ? "Substract" : ""));
				action.setTransactionType(transactionType);
			});
			// The grid is built from the request's page and limit together with the separate total
			// count.
			return new GridData<WSIntelliMaliGrid>(page, totalRecordsCount,
					wsIntellimaliLists, limit);
		} else {
			// With no rows, an empty GridData is returned and the page, limit and count are not
			// carried into it.
			return new GridData<>();
		}
	}
	
	@GET
	@Path("/findProgramListByStudentId")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = WSNameValue.class, responseContainer = "List")
	public List<WSNameValue> findProgramListByStudentId(@QueryParam("studentId") Long studentId) {
		// Builds one entry per admission from that admission's program, so a program the student
		// was admitted to more than once appears more than once.
		List<Admission> admissions = admissionService.findStudentDetailsByStudentId(studentId);
		List<WSNameValue> wsProgramList = new ArrayList<>();
		for(Admission adm: admissions) {
			WSNameValue wsProgram = new WSNameValue();
			wsProgram.setId(adm.getProgram().getId());
			wsProgram.setCode(adm.getProgram().getProgramCode());
			wsProgram.setValue(adm.getProgram().getProgramName());
			wsProgramList.add(wsProgram);
		}
		return wsProgramList;
	}
	
	@GET
	@Path("/findProgramListByStudentIdAndAcademyLocation")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = WSNameValue.class, responseContainer = "List")
	public List<WSNameValue> findProgramListByStudentIdAndAcademyLocation(@QueryParam("studentId") Long studentId, 
			@QueryParam("academyLocationId") Long academyLocationId) {
		// Same mapping as findProgramListByStudentId, but the admissions are narrowed to one
		// academy location.
		List<Admission> admissions = admissionService.findStudentDetailsByStudentIdAndAcademyLocation(studentId, academyLocationId);
		List<WSNameValue> wsProgramList = new ArrayList<>();
		for(Admission adm: admissions) {
			WSNameValue wsProgram = new WSNameValue();
			wsProgram.setId(adm.getProgram().getId());
			wsProgram.setCode(adm.getProgram().getProgramCode());
			wsProgram.setValue(adm.getProgram().getProgramName());
			wsProgramList.add(wsProgram);
		}
		return wsProgramList;
	}
	
	@GET
	@Path("/findinteliMaliRecordByStudentId")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available")
	public List<WSIntelliMali> findinteliMaliRecordByStudentId(@QueryParam("studentId") Long studentId){
		return intelliMaliService.findinteliMaliRecordByStudentId(studentId);
	}
	
	@POST
	@Path("/update")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long update(WSIntelliMali wsIntelliMali) {
		// Only a request that carries an id updates anything; a null body or a missing id returns
		// 0 without touching storage.
		if (wsIntelliMali != null && wsIntelliMali.getId() != null) {

			// Loads the stored record and copies only these five fields from the request, so every
			// other field keeps its stored value.
			IntelliMali intelliMali = intelliMaliService.findById(wsIntelliMali.getId());
			intelliMali.setTotalAmount(wsIntelliMali.getTotalAmount());
			intelliMali.setNumberOfInstallment(wsIntelliMali.getNumberOfInstallment());
			intelliMali.setPaymentStartDate(wsIntelliMali.getPaymentStartDate());
			intelliMali.setEstMonthlyInstallment(wsIntelliMali.getEstMonthlyInstallment());
			intelliMali.setComments(wsIntelliMali.getComments());

			WSNameValue wsNameValue = wsIntelliMali.getAllowanceProposed();
			if (wsNameValue != null) {
				// A DropDown with only its id set stands for the chosen allowance; its other
				// fields stay empty.
				DropDown dropdown = new DropDown();
				dropdown.setId(wsNameValue.getId());
				intelliMali.setAllowanceProposed(dropdown);
			}

			WSNameValue accomodationProvider = wsIntelliMali.getAccommodationProvider();
			if (accomodationProvider != null) {
				// Like the allowance, the provider is referenced by id alone; when the request
				// leaves it null, the stored provider stays as it is.
				AccommodationProvider ap = new AccommodationProvider();
				ap.setId(accomodationProvider.getId());
				intelliMali.setAccommodationProvider(ap);
			}
			// createdBy is set to the current user only when the record has none.
			User loggedInUser = new User();
			loggedInUser.setId(academiaHelper.getUserIdFromTheSecurityContext());
			if (intelliMali.getCreatedBy() == null) {
				intelliMali.setCreatedBy(loggedInUser);
			}
			// The id comes from the entity that update returns, not from the request.
			intelliMali = intelliMaliService.update(intelliMali);
			return intelliMali.getId();
		}
		return 0L;
	}

	@DELETE
	@Path("/deleteAll")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public String deleteAll(@QueryParam("ids") String ids) {
		// Stays null when ids is null or blank, and that null is what gets passed to
		// findEntityInstanceByIds.
		List<Long> idList = null;
		if (ids != null && !ids.trim().equalsIgnoreCase("")) {
			idList = Arrays.asList(DAOUtil.toLongArray(ids));
		}
		List<IntelliMali> records = intelliMaliService.findEntityInstanceByIds(idList);
		if (records != null && !records.isEmpty()) {
			// only pending records are deleted; -1 marks a record without a sequence number
			Map<Long, Long> recordsWithPending = records.stream().filter(record -> {
				IntellimaliTransactionStatus status = record.getTransactionStatus();
				if (status != null) {
					return status.equals(IntellimaliTransactionStatus.PENDING);
				}
				return false;
			}).collect(Collectors.toMap(BaseEntity::getId, record -> {
				return record.getSequenceNumber() != null ? record.getSequenceNumber().longValue() : -1l;
			}));
			if (recordsWithPending != null && !recordsWithPending.isEmpty()) {
				recordsWithPending.forEach((k, v) -> {
					// The record's sequence number is deleted first, then the record itself;
					// records marked -1 skip the sequence delete.
					if (v != null && v.longValue() != -1l) {
						intelliMaliSeqNumberService.delete(v);
					}
					if (k != null) {
						intelliMaliService.delete(k);
					}
				});
			}
		}
		// Returns "success" whatever happened, including when no record was pending and nothing
		// was deleted.
		return "success";
	}

	@POST
	@Path("/searchIntellimaliGridDataExportAll")
	@Produces("application/vnd.ms-excel")
	@Consumes(MediaType.APPLICATION_FORM_URLENCODED)
	@PreAuthorize("hasAuthority('COREERP')")
	public Response gridIntellimaliGridDataExportAll(@FormParam("exportDocumentData") String exportDocumentDataString,
			@QueryParam("page") Long page, @QueryParam("limit") int limit, @QueryParam("sort") String sort)
			throws JsonParseException, JsonMappingException, IOException {

		// The filters and report metadata come as one JSON string in a form field and are read
		// with the Jackson 1 ObjectMapper.
		ExportDocumentData exportDocumentData = new ObjectMapper().readValue(exportDocumentDataString,
				ExportDocumentData.class);
		Map<String, Object> reportParams = exportDocumentData.getReportParams();
		// This location's name goes to the template as the report's own location, separately from
		// the list of filtered location names built below.
		AcademyLocation academyLocation = academyLocationService
				.findById(exportDocumentData.getAcademyLocationId());

		// Values are read through toString, so both a JSON number 12 and the string "12" become
		// 12L, while a missing value or "" becomes null.
		Long accountingYearId = (reportParams.get("accountingYearId") != null
				&& !reportParams.get("accountingYearId").equals("")) ? (Long.valueOf(reportParams.get("accountingYearId").toString())) : null;
		Long studentId = (reportParams.get("studentId") != null
				&& !reportParams.get("studentId").equals("")) ? (Long.valueOf(reportParams.get("studentId").toString())) : null;
		// These values are cast straight to String, unlike the ids above that go through toString.
		String startDate = reportParams.get("startDate") != null ? (String) reportParams.get("startDate") : null;
		String endDate = reportParams.get("endDate") != null ? (String) reportParams.get("endDate") : null;
		String fundAllocationType = reportParams.get("fundAllocationType") != null ? reportParams.get("fundAllocationType").toString() : null;
		String status = reportParams.get("status") != null ? (String) reportParams.get("status") : null;
		// Without an explicit location filter, the export falls back to the logged-in user's
		// academy location id.
		String academyLocationIds = reportParams.get("academyLocationId") != null
				? (String) reportParams.get("academyLocationId")
				: academiaHelper.getLoggedInAcademyLocationId().toString();
		String reportListName = exportDocumentData.getReportTitle();

		Map<String, String> headerMap = new HashMap<>();
		// The column headers for the sheet come from the headerList entry of reportParams.
		headerMap = (Map<String, String>) reportParams.get("headerList");

 		// Reuses the grid search with page 0 and limit -1 instead of the page and limit query
 		// parameters, which this method takes but does not use; the rows also get their
 		// transactionType labels there.
 		GridData<WSIntelliMaliGrid> wsTransIntelliMaliGridModel = searchIntellimaliGridData(0l, -1, sort, academyLocationIds, accountingYearId, studentId, startDate, endDate, fundAllocationType, status);
		List<Long> academylocationIdList = DAOUtil.convertStringToListLongJava8(academyLocationIds);
		// Looks up each filtered location and joins the names with commas, for example ids 3 and 7
		// named North and South give "North,South"; reduce returns an empty Optional for an empty
		// list, and get() then throws NoSuchElementException.
		String locationNameList = academylocationIdList.stream().map(obj -> academyLocationService.findById(obj).getAcademyLocationName()).reduce((x, y) -> x + "," + y).get();
		List<WSIntelliMaliGrid> wsTransIntelliMaliModelList = wsTransIntelliMaliGridModel.getRows();
		// The template writes the workbook to a local file and returns its path, which is then
		// read back into memory.
		String path = intelliMaliExportAllTemplate.generate(wsTransIntelliMaliModelList, headerMap, academyLocation.getAcademyLocationName(), reportListName, exportDocumentData.getUserId(), locationNameList);
		byte[] file = fileHandler.readLocalFile(path);
		// Keeps only the text after the last separator, for example "/tmp/out/report.xls" gives
		// "report.xls" as the download name.
		String fileName = path.substring(path.lastIndexOf(File.separatorChar) + 1);
		// The bytes are sent as application/octet-stream, and the Content-Disposition header makes
		// the client save them as a file.
		ResponseBuilder responseBuilder = Response.ok(file, "application/octet-stream");
		responseBuilder.header(CONTENT_DISPOSITION, ATTACHMENT_FILENAME + fileName);
		return responseBuilder.build();

	}
}
