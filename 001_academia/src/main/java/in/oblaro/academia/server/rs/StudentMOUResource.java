/*
 * Exposes REST endpoints under /studentMOU to create, update, delete and list student MOU records
 * and their attached documents, each guarded by the COREERP authority. On create and update, each
 * submitted encrypted document is first stored through DocumentResource. A StudentMOUDocument
 * link, holding only the new document id and a submission date, is then attached to the MOU before
 * StudentMOUService saves it. The listing endpoints map entities back with the shared Dozer mapper
 * and replace every document id with the value DAOUtil.encryptData returns.
 * StudentMOUDocumentService reads and deletes the individual document links, separately from the
 * MOU record.
 */
package in.oblaro.academia.server.rs;

import com.wordnik.swagger.annotations.ApiOperation;
import com.wordnik.swagger.annotations.ApiParam;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.WSDocument;
import in.oblaro.academia.common.wsentity.WSEncryptedDocument;
import in.oblaro.academia.common.wsentity.WSStudentMOU;
import in.oblaro.academia.common.wsentity.WSStudentMOUDocumentListModel;
import in.oblaro.academia.server.document.rs.DocumentResource;
import in.oblaro.academia.server.entity.Document;
import in.oblaro.academia.server.entity.StudentMOU;
import in.oblaro.academia.server.entity.StudentMOUDocument;
import in.oblaro.academia.server.service.StudentMOUDocumentService;
import in.oblaro.academia.server.service.StudentMOUService;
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
@Path("/studentMOU")
public class StudentMOUResource {

	/**
	 * Shared Dozer mapper, used for every conversion between web entities and persistence entities
	 * in both directions.
	 */
	@Autowired
	private DozerBeanMapper mapper;

	/**
	 * Used only to store uploaded documents; the id its create call returns is what each MOU
	 * document link points to.
	 */
	@Autowired
	private DocumentResource documentResource;

	@Autowired
	private StudentMOUService studentMOUService;

	/**
	 * Reads and deletes the per-document link rows, which are kept apart from the MOU record
	 * itself.
	 */
	@Autowired
	private StudentMOUDocumentService studentMOUDocumentService;

	/**
	 * Named subtype used only as the response class in the Swagger annotation of
	 * findStudentMOUDetails, because a parameterised GridData cannot be written as a class
	 * literal.
	 */
	private class GridDataWSStudentMOU extends GridData<WSStudentMOU> {
	}

	/**
	 * Each submitted document is stored first through DocumentResource, and the MOU links to it
	 * only by the returned id. A null document list is treated as empty, so the MOU is saved
	 * with no documents.
	 */
	@POST
	@Path("/create")
	@Produces("application/json")
	@Consumes("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "Save Record", response = Long.class)
	public Long create(WSStudentMOU wsStudentMOU) {
		// Converts the request body into the entity with the shared mapper through
		// MappingUtil.includeCustomData; the document set built below is assigned afterwards.
		StudentMOU studentMOU = MappingUtil.includeCustomData(mapper, wsStudentMOU, StudentMOU.class);
		Set<StudentMOUDocument> studentMOUDocument = new HashSet<StudentMOUDocument>();
		// Any exception while storing documents is rethrown, and the MOU is then not saved.
		try {
			List<WSEncryptedDocument> documents = wsStudentMOU.getStudentMOUDocuments();
			if (documents == null) {
				documents = new ArrayList<>();
			}
			for (WSEncryptedDocument wsDocument : documents) {
				Document document = new Document();
				document.setSubmissionDate(new Date());

				// The encrypted upload is converted to a plain WSDocument so that
				// DocumentResource.create can store it; the Document built here is a new object
				// that holds only the returned id and the current time as submission date.
				WSDocument wsDocumentDemo = mapper.map(wsDocument, WSDocument.class);
				document.setId(documentResource.create(wsDocumentDemo));

				StudentMOUDocument studentMOUDoc = new StudentMOUDocument();
				studentMOUDoc.setDocument(document);
				// Each link refers to the MOU entity being built, so the set assigned after the
				// loop has both sides of the relation filled in.
				studentMOUDoc.setStudentMOU(studentMOU);
				studentMOUDocument.add(studentMOUDoc);
			}
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		studentMOU.setStudentMOUDocuments(studentMOUDocument);
		return studentMOUService.create(studentMOU);
	}

	@POST
	@Path("/update")
	@Produces("application/json")
	@Consumes("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = Long.class)
	public Long update(WSStudentMOU wsStudentMOU) {
		StudentMOU studentMOU = MappingUtil.includeCustomData(mapper, wsStudentMOU, StudentMOU.class);
		Set<StudentMOUDocument> studentMOUDocument = new HashSet<StudentMOUDocument>();
		try {
			List<WSEncryptedDocument> documents = wsStudentMOU.getStudentMOUDocuments();
			for (WSEncryptedDocument wsDocument : documents) {
				Document document = new Document();
				document.setSubmissionDate(new Date());

				WSDocument wsDocument1 = mapper.map(wsDocument, WSDocument.class);
				document.setId(documentResource.create(wsDocument1));
				StudentMOUDocument studentMOUDocuments = new StudentMOUDocument();
				studentMOUDocuments.setDocument(document);
				studentMOUDocuments.setStudentMOU(studentMOU);
				studentMOUDocument.add(studentMOUDocuments);
			}
			// Existing documents are removed and replaced by the submitted ones
			List<StudentMOUDocument> docs = studentMOUDocumentService.findDocumentByStudentMOUDetails(wsStudentMOU.getId(), null);
			// Old links are deleted only after every new document has been created.
			for (StudentMOUDocument studentMOUDocuments : docs) {
				Long studentMOUDocumentId = studentMOUDocuments.getId();
				studentMOUDocumentService.delete(studentMOUDocumentId);
			}
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		studentMOU.setStudentMOUDocuments(studentMOUDocument);
		// Stamped with the server clock on each update, after the document set has been replaced.
		studentMOU.setLastUpdate(new Date());

		studentMOUService.update(studentMOU);
		// Returns the id sent in the request rather than a value from the service.
		return wsStudentMOU.getId();
	}

	@DELETE
	@Path("/delete")
	@PreAuthorize("hasAuthority('COREERP')")
	public void delete(@FormParam("id") Long id) {
		// The id is read from a form field of the DELETE request, not from the query string.
		studentMOUService.delete(id);
	}

	@GET
	@Path("/findStudentMOUDetails")
	@Produces("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = GridDataWSStudentMOU.class)
	public GridData<WSStudentMOU> findStudentMOUDetails(@QueryParam("personId") Long personId, @QueryParam("page") Long page,
			@QueryParam("limit") int limit, @QueryParam("sort") String sort) {
		// Criteria are built by hand here, while the document listing below uses
		// ResourceUtils.getDataListCriteria. Because limit is a primitive int, a request without
		// it gives 0 records per page.
		DataListCriteria dataListCriteria = new DataListCriteria();
		dataListCriteria.setSorters(sort);
		dataListCriteria.setPageNo(page);
		dataListCriteria.setRecordPerPage(new Long(limit));
		List<StudentMOU> studentMOUList = studentMOUService.findStudentMOUDetails(personId, dataListCriteria);
		List<WSStudentMOU> wsStudentMOU = new ArrayList<>(studentMOUList.size());
		// The total handed to pagination is the number of rows the service returned for these
		// criteria; for example, 3 MOUs give a total of 3.
		Integer totalCount = studentMOUList.size();
		List<WSEncryptedDocument> wsDocumentList = new ArrayList<>();
		for (StudentMOU studentMOU : studentMOUList) {
			// A fresh list for each MOU keeps one record's documents from showing up on the next
			// record.
			wsDocumentList = new ArrayList<>();
			WSStudentMOU wsStudentMou = mapper.map(studentMOU, WSStudentMOU.class);
			for (StudentMOUDocument studentMOUDocument : studentMOU.getStudentMOUDocuments()) {
				WSEncryptedDocument wsDocument = mapper.map(studentMOUDocument.getDocument(), WSEncryptedDocument.class);
				// The mapped id is read back as a Long and replaced by DAOUtil.encryptData's
				// result, so clients only receive the encrypted form of document ids.
				wsDocument.setId(DAOUtil.encryptData(Long.valueOf(wsDocument.getId())));
				wsDocumentList.add(wsDocument);
			}
			wsStudentMou.setStudentMOUDocuments(wsDocumentList);
			// The filled-in web entity is mapped again into a new WSStudentMOU, and that copy is
			// what is added to the grid.
			wsStudentMOU.add(mapper.map(wsStudentMou, WSStudentMOU.class));
		}
		GridData<WSStudentMOU> gridData = new GridData<WSStudentMOU>();
		// customPagination gets the page as an int, together with the row count, the mapped rows
		// and the requested limit.
		gridData.customPagination(page.intValue(), totalCount, wsStudentMOU, limit);
		return gridData;
	}

	@GET
	@Path("/findDocumentByStudentMOUDetails")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSStudentMOUDocumentListModel> findDocumentByStudentMOUDetails(@QueryParam("page") Long page,
			@QueryParam("limit") int limit, @QueryParam("sort") String sort, @QueryParam("ID") Long id) {
		// Here paging and sorting go to the link query through ResourceUtils, and the GridData
		// constructor takes the Long page directly.
		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
		List<StudentMOUDocument> studentMOUDocuments = studentMOUDocumentService.findDocumentByStudentMOUDetails(id, dataListCriteria);
		List<WSStudentMOUDocumentListModel> wssMOUDocuments = new ArrayList<>(studentMOUDocuments.size());
		Long totalCount = (long) studentMOUDocuments.size();
		for (StudentMOUDocument studentMOUDocument : studentMOUDocuments) {
			WSStudentMOUDocumentListModel doc = mapper.map(studentMOUDocument, WSStudentMOUDocumentListModel.class);
			// documentId is swapped for its encrypted form, the same way document ids are in
			// findStudentMOUDetails.
			doc.setDocumentId(DAOUtil.encryptData(Long.valueOf(doc.getDocumentId())));
			wssMOUDocuments.add(doc);
		}
		return new GridData<WSStudentMOUDocumentListModel>(page, totalCount, wssMOUDocuments, limit);
	}

	@DELETE
	@Path("/deleteFileDocuments")
	@Consumes("application/json")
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
			studentMOUDocumentService.delete(fileDocumentId);
		}
	}
}
