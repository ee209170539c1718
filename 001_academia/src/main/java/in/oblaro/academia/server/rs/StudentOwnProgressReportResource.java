/*
 * Exposes REST endpoints under /studentOwnProgressReport to create, update, delete and list a
 * student's own progress reports and their attached documents, each requiring the COREERP
 * authority. On create and update, each submitted encrypted document is first stored through
 * DocumentResource. A StudentOwnProgressReportDocument link, holding the returned id and a
 * submission date, is then attached to the report before StudentOwnProgressReportService saves it.
 * Update replaces the report's document links: it reads the old links first, creates the new
 * documents, then deletes the old links one by one. The listing endpoints map entities back with
 * the shared Dozer mapper and give out only encrypted document ids.
 */
package in.oblaro.academia.server.rs;

import com.wordnik.swagger.annotations.ApiOperation;
import com.wordnik.swagger.annotations.ApiParam;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.WSDocument;
import in.oblaro.academia.common.wsentity.WSEncryptedDocument;
import in.oblaro.academia.common.wsentity.WSStudentOwnProgressReport;
import in.oblaro.academia.common.wsentity.WSStudentOwnProgressReportDocumentListModel;
import in.oblaro.academia.server.document.rs.DocumentResource;
import in.oblaro.academia.server.entity.Document;
import in.oblaro.academia.server.entity.StudentOwnProgressReport;
import in.oblaro.academia.server.entity.StudentOwnProgressReportDocument;
import in.oblaro.academia.server.service.StudentOwnProgressReportDocumentService;
import in.oblaro.academia.server.service.StudentOwnProgressReportService;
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
@Path("/studentOwnProgressReport")
public class StudentOwnProgressReportResource {

	/**
	 * Shared Dozer mapper, used for every conversion between web entities and persistence
	 * entities.
	 */
	@Autowired
	private DozerBeanMapper mapper;

	/**
	 * Used only to store uploaded documents; the id its create call returns becomes the document
	 * id of a report link.
	 */
	@Autowired
	private DocumentResource documentResource;

	@Autowired
	private StudentOwnProgressReportService studentOwnProgressReportService;

	/**
	 * Reads and deletes the report's document link rows, separately from the report record.
	 */
	@Autowired
	private StudentOwnProgressReportDocumentService studentOwnProgressReportDocumentService;

	/**
	 * Named subtype used only as the Swagger response class of
	 * findStudentOwnProgressReportDetails, because a parameterised GridData cannot be written as a
	 * class literal.
	 */
	private class GridDataWSOwnProgressReport extends GridData<WSStudentOwnProgressReport> {
	}

	/**
	 * Each submitted document is stored first through DocumentResource, and the report links to it
	 * only by the returned id. A null document list is treated as empty, so the report is still
	 * saved, with no documents.
	 */
	@POST
	@Path("/create")
	@Produces("application/json")
	@Consumes("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "Save Record", response = Long.class)
	public Long create(WSStudentOwnProgressReport wsStudentOwnProgressReport) {
		// Builds the entity from the request through MappingUtil.includeCustomData; the document
		// set built below is assigned after the loop.
		StudentOwnProgressReport studentOwnProgressReport = MappingUtil.includeCustomData(mapper, wsStudentOwnProgressReport, StudentOwnProgressReport.class);
		Set<StudentOwnProgressReportDocument> studentOwnProgressReportDocument = new HashSet<StudentOwnProgressReportDocument>();
		// Any exception while storing documents is printed and rethrown, and the report is not
		// saved.
		try {
			List<WSEncryptedDocument> documents = wsStudentOwnProgressReport.getStudentOwnProgressReportDocuments();
			if (documents == null) {
				documents = new ArrayList<WSEncryptedDocument>();
			}
			for (WSEncryptedDocument wsDocument : documents) {
				Document document = new Document();
				document.setSubmissionDate(new Date());
				// The encrypted upload is converted to a plain WSDocument for
				// DocumentResource.create, and the new Document carries only the returned id and
				// the current time as submission date.
				WSDocument wsDocument1 = mapper.map(wsDocument, WSDocument.class);
				document.setId(documentResource.create(wsDocument1));
				StudentOwnProgressReportDocument studentOwnProgressReportDoc = new StudentOwnProgressReportDocument();
				studentOwnProgressReportDoc.setDocument(document);
				studentOwnProgressReportDoc.setStudentOwnProgressReport(studentOwnProgressReport);
				studentOwnProgressReportDocument.add(studentOwnProgressReportDoc);
			}
		} catch (Exception e) {
			// The stack trace is printed before wrapping, so the failure shows in the server
			// output as well as in the rethrown exception.
			e.printStackTrace();
			throw new RuntimeException(e);
		}
		studentOwnProgressReport.setStudentOwnProgressReportDocuments(studentOwnProgressReportDocument);
		return studentOwnProgressReportService.create(studentOwnProgressReport);
	}

	@POST
	@Path("/update")
	@Produces("application/json")
	@Consumes("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = Long.class)
	public Long update(WSStudentOwnProgressReport wSStudentOwnProgressReport) {
		// Maps the request the same way as create; the report id used for the lookup below comes
		// from this mapped entity.
		StudentOwnProgressReport studentOwnProgressReport = MappingUtil.includeCustomData(mapper, wSStudentOwnProgressReport, StudentOwnProgressReport.class);
		Set<StudentOwnProgressReportDocument> studentOwnProgressReportDocument = new HashSet<StudentOwnProgressReportDocument>();
		try {
			// Existing documents are removed and replaced by the submitted ones
			List<StudentOwnProgressReportDocument> docs = studentOwnProgressReportDocumentService.findDocumentByStudentOwnProgressReportId(studentOwnProgressReport.getId(), null);
			// The old links are read before any document is created, so this list holds only what
			// the report had before this request.
			List<WSEncryptedDocument> documents = wSStudentOwnProgressReport.getStudentOwnProgressReportDocuments();
			// A null list is treated as empty. In that case no documents are added, the loop below
			// deletes every existing link, and the report ends up with no documents.
			if (documents == null) {
				documents = new ArrayList<WSEncryptedDocument>();
			}
			for (WSEncryptedDocument wsDocument : documents) {
				Document document = new Document();
				document.setSubmissionDate(new Date());
				WSDocument wsDocument1 = mapper.map(wsDocument, WSDocument.class);
				document.setId(documentResource.create(wsDocument1));
				StudentOwnProgressReportDocument studentOwnProgressReportDoc = new StudentOwnProgressReportDocument();
				studentOwnProgressReportDoc.setDocument(document);
				studentOwnProgressReportDoc.setStudentOwnProgressReport(studentOwnProgressReport);
				studentOwnProgressReportDocument.add(studentOwnProgressReportDoc);
			}
			// Old links are deleted only after every new document was created, so a failed
			// creation leaves the existing links in place.
			for (StudentOwnProgressReportDocument studentOwnProgressReportDoc : docs) {
				// Each old link is deleted by its own id, in a separate service call.
				Long studentJointDegreeDocId = studentOwnProgressReportDoc.getId();
				studentOwnProgressReportDocumentService.delete(studentJointDegreeDocId);
			}
		} catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		}
		studentOwnProgressReport.setStudentOwnProgressReportDocuments(studentOwnProgressReportDocument);
		// Stamped with the server clock on each update, after the document set has been replaced.
		studentOwnProgressReport.setLastUpdate(new Date());
		studentOwnProgressReportService.update(studentOwnProgressReport);
		// Returns the id sent in the request rather than a value from the service.
		return wSStudentOwnProgressReport.getId();
	}

	@DELETE
	@Path("/delete")
	@PreAuthorize("hasAuthority('COREERP')")
	public void delete(@FormParam("id") Long id) {
		// The id is read from a form field of the DELETE request, not from the query string.
		studentOwnProgressReportService.delete(id);
	}

	@GET
	@Path("/findStudentOwnProgressReportDetails")
	@Produces("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = GridDataWSOwnProgressReport.class)
	public GridData<WSStudentOwnProgressReport> findStudentOwnProgressReportDetails(@QueryParam("personId") Long personId, @QueryParam("page") Long page,
			@QueryParam("limit") int limit, @QueryParam("sort") String sort) {
		// Criteria are built by hand here. Because limit is a primitive int, a request without it
		// gives 0 records per page.
		DataListCriteria dataListCriteria = new DataListCriteria();
		dataListCriteria.setSorters(sort);
		dataListCriteria.setPageNo(page);
		dataListCriteria.setRecordPerPage(new Long(limit));
		List<StudentOwnProgressReport> ownProgressReportList = studentOwnProgressReportService.findStudentOwnProgressReportDetails(personId, dataListCriteria);
		List<WSStudentOwnProgressReport> wsStudentOwnProgressReport = new ArrayList<>(ownProgressReportList.size());
		// The total handed to pagination is the number of rows the service returned for these
		// criteria; for example, 2 reports give a total of 2.
		Integer totalCount = ownProgressReportList.size();
		List<WSEncryptedDocument> wsDocumentList = new ArrayList<>();
		for (StudentOwnProgressReport ownProgressReport : ownProgressReportList) {
			// A fresh list for each report keeps one report's documents from being attached to the
			// next.
			wsDocumentList = new ArrayList<>();
			WSStudentOwnProgressReport wSPostDocInfo = mapper.map(ownProgressReport, WSStudentOwnProgressReport.class);
			for (StudentOwnProgressReportDocument ownProgressReportDocument : ownProgressReport.getStudentOwnProgressReportDocuments()) {
				WSEncryptedDocument wsDocument = mapper.map(ownProgressReportDocument.getDocument(), WSEncryptedDocument.class);
				// The mapped id is read back as a Long and replaced by DAOUtil.encryptData's
				// result, so clients see only the encrypted form.
				wsDocument.setId(DAOUtil.encryptData(Long.valueOf(wsDocument.getId())));
				wsDocumentList.add(wsDocument);
			}
			wSPostDocInfo.setStudentOwnProgressReportDocuments(wsDocumentList);
			// The filled-in web entity is mapped again into a new WSStudentOwnProgressReport, and
			// that copy is what goes into the grid.
			wsStudentOwnProgressReport.add(mapper.map(wSPostDocInfo, WSStudentOwnProgressReport.class));
		}
		GridData<WSStudentOwnProgressReport> gridData = new GridData<WSStudentOwnProgressReport>();
		// customPagination gets the page as an int, together with the row count, the mapped rows
		// and the requested limit.
		gridData.customPagination(page.intValue(), totalCount, wsStudentOwnProgressReport, limit);
		return gridData;
	}

	@GET
	@Path("/findDocumentByStudentOwnProgressReportId")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSStudentOwnProgressReportDocumentListModel> findStudentOwnProgressDocumentById(@QueryParam("page") Long page, @QueryParam("limit") int limit,
			@QueryParam("sort") String sort, @QueryParam("ID") Long id) {
		// Paging and sorting for the link query come from ResourceUtils, and the GridData
		// constructor below takes the Long page directly.
		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
		List<StudentOwnProgressReportDocument> studentOwnProgressReportDocuments = studentOwnProgressReportDocumentService.findDocumentByStudentOwnProgressReportId(id,
				dataListCriteria);
		List<WSStudentOwnProgressReportDocumentListModel> wssOwnProgessDocuments = new ArrayList<>(studentOwnProgressReportDocuments.size());
		Long totalCount = (long) studentOwnProgressReportDocuments.size();
		for (StudentOwnProgressReportDocument studentOwnProgressReportDocument : studentOwnProgressReportDocuments) {
			WSStudentOwnProgressReportDocumentListModel doc = mapper.map(studentOwnProgressReportDocument, WSStudentOwnProgressReportDocumentListModel.class);
			// documentId is swapped for its encrypted form, the same way as in the report listing.
			doc.setDocumentId(DAOUtil.encryptData(Long.valueOf(doc.getDocumentId())));
			wssOwnProgessDocuments.add(doc);
		}
		return new GridData<WSStudentOwnProgressReportDocumentListModel>(page, totalCount, wssOwnProgessDocuments,
				limit);
	}

	@DELETE
	@Path("/deleteFileDocuments")
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available")
	public void deleteFileDocuments(@ApiParam("File Document Ids") @QueryParam(value = "fileDocumentIds") String fileDocumentIds) {
		List<Long> fileDocumentIdList = new ArrayList<Long>();
		// A null, empty or whitespace-only id string deletes nothing. Otherwise
		// DAOUtil.toLongArray turns it into ids, and each one is deleted with its own service
		// call.
		if (StringUtils.isNotBlank(fileDocumentIds)) {
			fileDocumentIdList = Arrays.asList(DAOUtil.toLongArray(fileDocumentIds));
		}
		for (Long fileDocumentId : fileDocumentIdList) {
			studentOwnProgressReportDocumentService.delete(fileDocumentId);
		}
	}
}
