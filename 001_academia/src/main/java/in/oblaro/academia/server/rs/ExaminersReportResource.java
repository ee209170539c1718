/*
 * Manages examiner reports and their attached documents under /examinersReport, and every endpoint
 * needs COREERP. On create and update, each incoming WSEncryptedDocument is mapped to a WSDocument
 * and stored through DocumentResource.create. It is then wrapped in an ExaminersReportDocument
 * link that points back at the report, and the set of links is attached before the service saves
 * the report. The read endpoints map entities back out and replace each numeric document id with
 * the output of DAOUtil.encryptData. Link rows are deleted by their own ids through
 * ExaminersReportDocumentService.
 */
package in.oblaro.academia.server.rs;

import com.wordnik.swagger.annotations.ApiOperation;
import com.wordnik.swagger.annotations.ApiParam;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.WSDocument;
import in.oblaro.academia.common.wsentity.WSEncryptedDocument;
import in.oblaro.academia.common.wsentity.WSExaminersReport;
import in.oblaro.academia.common.wsentity.WSExaminersReportDocumentListModel;
import in.oblaro.academia.server.document.rs.DocumentResource;
import in.oblaro.academia.server.entity.Document;
import in.oblaro.academia.server.entity.ExaminersReport;
import in.oblaro.academia.server.entity.ExaminersReportDocument;
import in.oblaro.academia.server.service.ExaminersReportDocumentService;
import in.oblaro.academia.server.service.ExaminersReportService;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.MappingUtil;
import in.oblaro.academia.server.util.ResourceUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.FormParam;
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

@Component
@Path("/examinersReport")
public class ExaminersReportResource {

	@Autowired
	private DozerBeanMapper mapper;

	@Autowired
	private DocumentResource documentResource;
	
	@Autowired
	private ExaminersReportService examinersReportService;

	@Autowired
	private ExaminersReportDocumentService examinersReportDocumentService;
	
	/**
	 * Named only as the response class in a Swagger ApiOperation, because a parameterised GridData
	 * cannot be written as a class literal.
	 */
	private class GridDataWSWSExaminersReport extends GridData<WSExaminersReport>{
	}
	
	@POST
	@Path("/create")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "Save Record", response = Long.class)
	public Long create(WSExaminersReport wsExaminersReport) {
		// Builds the entity from the request with the mapper, through
		// MappingUtil.includeCustomData.
		ExaminersReport examinersReport = MappingUtil.includeCustomData(mapper, wsExaminersReport, ExaminersReport.class);
		Set<ExaminersReportDocument> examinersReportDocuments = new HashSet<ExaminersReportDocument>();
		try {
			List<WSEncryptedDocument> documents = wsExaminersReport.getExaminersReportDocuments();
			// A missing document list counts as empty, so the report is saved with an empty link
			// set.
			for(WSEncryptedDocument wsDocument : documents != null ? documents : new ArrayList<WSEncryptedDocument>()) {
				Document document = new Document();
				// Only the new id and the submission date (now) are set on this Document, which
				// serves as a reference to the stored file.
				document.setSubmissionDate(new Date());
				WSDocument wsDocument1 = mapper.map(wsDocument, WSDocument.class);
				// Each document is stored and given its id before the report itself is saved on
				// the line after the loop.
				document.setId(documentResource.create(wsDocument1));
				ExaminersReportDocument examinersReportDoc = new ExaminersReportDocument();
				examinersReportDoc.setDocument(document);
				examinersReportDoc.setExaminersReport(examinersReport);
				examinersReportDocuments.add(examinersReportDoc);
			}
		} catch (Exception e) {
			// Any failure, checked or not, is rethrown as a RuntimeException, so the method
			// declares no exceptions.
			throw new RuntimeException(e);
		}
		examinersReport.setExaminersReportDocuments(examinersReportDocuments);
		return examinersReportService.create(examinersReport);
	}

	@POST
	@Path("/update")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = Long.class)
	public Long update(WSExaminersReport wSExaminersReport) {
		ExaminersReport examinersReport = MappingUtil.includeCustomData(mapper, wSExaminersReport, ExaminersReport.class);
		Set<ExaminersReportDocument> examinersReportDocuments = new HashSet<ExaminersReportDocument>();
		try {
			// Update first rebuilds links from the request, then deletes every existing document
			// link for the report. A document not sent again is dropped from the report.
			List<WSEncryptedDocument> documents = wSExaminersReport.getExaminersReportDocuments();
			for (WSEncryptedDocument wsDocument : documents != null ? documents : new ArrayList<WSEncryptedDocument>()) {
				Document document = new Document();
				document.setSubmissionDate(new Date());
				WSDocument wsDocument1 = mapper.map(wsDocument, WSDocument.class);
				document.setId(documentResource.create(wsDocument1));
				ExaminersReportDocument examinerReportDoc = new ExaminersReportDocument();
				examinerReportDoc.setDocument(document);
				examinerReportDoc.setExaminersReport(examinersReport);
				examinersReportDocuments.add(examinerReportDoc);
			}
			// Null criteria returns every link of the report, with no paging, so that all of them
			// are deleted below.
			List<ExaminersReportDocument> docs = examinersReportDocumentService.findDocumentByExaminersReportDetails(examinersReport.getId(),null);
			for (ExaminersReportDocument examinerReportDoc : docs) {
				Long examinerReportDocId = examinerReportDoc.getId();
				examinersReportDocumentService.delete(examinerReportDocId);
			}
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		examinersReport.setExaminersReportDocuments(examinersReportDocuments);
		// The update time is set here on the server, and any value from the request is
		// overwritten.
		examinersReport.setLastUpdate(new Date());
		examinersReportService.update(examinersReport);
		// Returns the id sent in the request, not a value from the service, so a request with no
		// id returns null.
		return wSExaminersReport.getId();
	}

	@DELETE @Path("/delete")
	@PreAuthorize("hasAuthority('COREERP')")
	public void delete(@FormParam("id") final Long id) {
		this.examinersReportService.delete(id);
	}
	
	@GET
	@Path("/findExaminersReportDetails")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")	
	@ApiOperation(value = "No Description Available", response = GridDataWSWSExaminersReport.class)
	public GridData<WSExaminersReport> findExaminersReportDetails(@QueryParam("personId") final Long personId,
																  @QueryParam("page") final Long page,
																  @QueryParam("limit") final int limit,
																  @QueryParam("sort") final String sort){
		// Builds the criteria field by field, with the int limit boxed into a Long for records per
		// page.
		DataListCriteria dataListCriteria = new DataListCriteria();
		dataListCriteria.setSorters(sort);
		dataListCriteria.setPageNo(page);
		dataListCriteria.setRecordPerPage(new Long(limit));
		List<ExaminersReport> examinersReportList = this.examinersReportService.findExaminersReportDetails(personId,dataListCriteria);
		List<WSExaminersReport>  wsExaminersReport = new ArrayList<WSExaminersReport>(examinersReportList.size());
		// The service returns every report of the person, so this is the total to page over.
		Integer totalCount = examinersReportList.size();
		List<WSEncryptedDocument> wsDocumentList = new ArrayList<>();
		for (ExaminersReport examinersReport : examinersReportList) {
			// A new list for each report, so every report gets its own document list and no list
			// is shared between reports.
			wsDocumentList = new ArrayList<>();
			WSExaminersReport wsExaminerReport = mapper.map(examinersReport, WSExaminersReport.class);
			for (ExaminersReportDocument examinersReportDocument : examinersReport.getExaminersReportDocuments()) {
				WSEncryptedDocument wsDocument = mapper.map(examinersReportDocument.getDocument(), WSEncryptedDocument.class);
				// The mapped id must hold a number, because Long.valueOf throws
				// NumberFormatException otherwise. It is then replaced by its encrypted form.
				wsDocument.setId(DAOUtil.encryptData(Long.valueOf(wsDocument.getId())));
				wsDocumentList.add(wsDocument);
			}
			wsExaminerReport.setExaminersReportDocuments(wsDocumentList);
			// The built WSExaminersReport is mapped again into a fresh instance before it is
			// added.
			wsExaminersReport.add(mapper.map(wsExaminerReport, WSExaminersReport.class));
		}
		GridData<WSExaminersReport> gridData = new GridData<WSExaminersReport>();
		// page must be present, because intValue on a missing page throws a NullPointerException.
		// customPagination gets the page, the full count and the list.
		gridData.customPagination(page.intValue(), totalCount, wsExaminersReport, limit);
		return gridData;
	}

	@GET
	@Path("/examinersReportDocumentById")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSExaminersReportDocumentListModel> findExaminersReportDocumentById(@QueryParam("page") final Long page,
			   @QueryParam("limit") final int limit,
			   @QueryParam("sort") final String sort,
			   @QueryParam("ID") final Long id) {
		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
		// The paged query gives the rows for this page. The null-criteria query after it counts
		// every link of the report. Example: 12 links, limit 5, page 2 gives 5 rows and a total of
		// 12, if the service pages the first query.
		List<ExaminersReportDocument> examinersReportDocuments = this.examinersReportDocumentService.findDocumentByExaminersReportDetails(id, dataListCriteria);
		List<WSExaminersReportDocumentListModel> wsexaminersReportDocuments = new ArrayList<WSExaminersReportDocumentListModel>(examinersReportDocuments.size());
		Long totalCount = (long) this.examinersReportDocumentService.findDocumentByExaminersReportDetails(id, null).size();
		for (ExaminersReportDocument examinersReportDocument : examinersReportDocuments) {
			 WSExaminersReportDocumentListModel doc = mapper.map(examinersReportDocument,WSExaminersReportDocumentListModel.class);
			 // The document id is parsed as a number and encrypted, as in
			 // findExaminersReportDetails.
			 doc.setDocumentId(DAOUtil.encryptData(Long.valueOf(doc.getDocumentId())));
			 wsexaminersReportDocuments.add(doc);
		}
		return new GridData<WSExaminersReportDocumentListModel>(page, totalCount, wsexaminersReportDocuments, limit);
	}
	
	@DELETE
	@Path("/deleteFileDocuments")
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
    @ApiOperation(value = "No Description Available")
    public void deleteFileDocuments(@ApiParam(value = "File Document Ids") @QueryParam("fileDocumentIds") final String fileDocumentIds){
		List<Long> fileDocumentIdList = new ArrayList<>();
		// A null or blank parameter leaves the list empty, so nothing is deleted.
		if(StringUtils.isNotBlank(fileDocumentIds)){
			fileDocumentIdList = Arrays.asList(DAOUtil.toLongArray(fileDocumentIds));
		}
		for (Long fileDocumentId : fileDocumentIdList) {
			// Each link is deleted by its own service call, in the order the ids were given.
			examinersReportDocumentService.delete(fileDocumentId);
		}
	}
}
