/*
 * REST endpoints under /studentThesisUpload that create, list, update and delete a person's thesis
 * uploads, each upload linking several stored documents that carry a size. Create and update first
 * read the person's stored total size and return 0 without saving when the incoming size would
 * push it past 250. Otherwise each incoming encrypted document is mapped to a WSDocument, saved
 * through DocumentResource, and wrapped in a StudentThesisUploadDocument that points at the mapped
 * upload entity, which the service then persists. The grid listing maps entities back, replaces
 * each document id with its DAOUtil-encrypted form and sums sizes per upload. Every endpoint
 * requires the COREERP authority, and all methods share the injected Dozer mapper and services.
 */
package in.oblaro.academia.server.rs;

import com.wordnik.swagger.annotations.ApiOperation;
import com.wordnik.swagger.annotations.ApiParam;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.WSDocument;
import in.oblaro.academia.common.wsentity.WSEncryptedDocument;
import in.oblaro.academia.common.wsentity.WSStudentThesisUpload;
import in.oblaro.academia.server.document.rs.DocumentResource;
import in.oblaro.academia.server.entity.Document;
import in.oblaro.academia.server.entity.StudentThesisUpload;
import in.oblaro.academia.server.entity.StudentThesisUploadDocument;
import in.oblaro.academia.server.service.StudentThesisUploadDocumentService;
import in.oblaro.academia.server.service.StudentThesisUploadService;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.MappingUtil;

import java.util.ArrayList;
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

import org.apache.commons.collections.CollectionUtils;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

/**
 * StudentThesisUpload Resource to perform all db operation
 * 
 */
@Component
@Path(value = "/studentThesisUpload")
public class StudentThesisUploadResource {

	/**
	 * Converts between web entities and persistence entities in both directions, and between the
	 * two document web types.
	 */
	@Autowired
	private DozerBeanMapper mapper;

	/** The document resource. */
	@Autowired
	private DocumentResource documentResource;

	/** The student thesis upload service. */
	@Autowired
	private StudentThesisUploadService studentThesisUploadService;

	/** The student thesis upload document service. */
	@Autowired
	private StudentThesisUploadDocumentService studentThesisUploadDocumentService;

	/**
	 * A concrete, non-generic subclass so the ApiOperation of gridData can name a response class,
	 * since a class literal cannot carry the generic argument.
	 */
	private class GridDataWSStudentThesisUpload extends GridData<WSStudentThesisUpload> {
	}

	/**
	 * Save StudentThesisUpload details.
	 * 
	 * @param wsStudentThesisUpload
	 *            Student Thesis Upload Object
	 * @return id StudentThesisUpload id, or 0 when the size limit would be exceeded
	 */
	@POST
	@Path(value = "/create")
	@Produces(value = { MediaType.APPLICATION_JSON })
	@Consumes(value = { MediaType.APPLICATION_JSON })
	@PreAuthorize(value = "hasAuthority('COREERP')")
	@ApiOperation(value = "Save Record", response = Long.class)
	public Long create(@ApiParam(value = "Student Thesis Upload") WSStudentThesisUpload wsStudentThesisUpload) {

		// Total already stored for the person, before this upload is added. For example, stored
		// 200 with an incoming 40 gives 240 and is saved, while an incoming 60 gives 260 and the
		// method returns 0.
		Double documentSize = studentThesisUploadService.findTotalSizeOfStudentThesisDocByPersonId(wsStudentThesisUpload
				.getPerson().getId());

		// the person's total thesis document size may not exceed 250
		if (documentSize + wsStudentThesisUpload.getDocumentSize() <= 250) {
			// The documents placed on this entity by the mapping are replaced at the end by the
			// set built below.
			StudentThesisUpload studentThesisUpload = MappingUtil.includeCustomData(mapper, wsStudentThesisUpload,
					StudentThesisUpload.class);

			Set<StudentThesisUploadDocument> studentThesisUploadDocuments = new HashSet<StudentThesisUploadDocument>();

			Document document;
			try {
				// A null list makes the loop throw NullPointerException, which the catch below
				// wraps like any other failure.
				List<WSEncryptedDocument> documents = wsStudentThesisUpload.getStudentThesisUploadDocuments();
				for (WSEncryptedDocument wsDocument : documents) {
					document = new Document();

					document.setSubmissionDate(new Date());
					WSDocument wsDocumentDemo = mapper.map(wsDocument, WSDocument.class);

					// The Document only carries the id returned by DocumentResource and a
					// submission date, so it refers to the record that call already saved.
					document.setId(documentResource.create(wsDocumentDemo));

					StudentThesisUploadDocument studentThesisUploadDocument = new StudentThesisUploadDocument();
					studentThesisUploadDocument.setDocument(document);
					studentThesisUploadDocument.setStudentThesisUpload(studentThesisUpload);
					// Each link keeps the size sent for its own document, while the limit check
					// above used the upload's separate total field.
					studentThesisUploadDocument.setDocumentSize(wsDocument.getDocumentSize());

					studentThesisUploadDocuments.add(studentThesisUploadDocument);
				}
			} catch (Exception e) {
				e.printStackTrace();
				// Wrapping in an unchecked exception lets the method throw without declaring
				// checked exceptions, and the service call below is never reached.
				throw new RuntimeException(e);
			}
			studentThesisUpload.setStudentThesisUploadDocuments(studentThesisUploadDocuments);

			return studentThesisUploadService.create(studentThesisUpload);
		}
		// 0 tells the caller the size limit blocked the save.
		return 0L;
	}

	/**
	 * Grid data list.
	 * 
	 * @param personId
	 *            PersonId of current user
	 * @param page
	 *            Page number
	 * @param limit
	 *            Page size
	 * @param sort
	 *            Contains Sort Property and Sort Order
	 * @return grid data
	 */
	@GET
	@Path(value = "/gridData")
	@Produces(value = { MediaType.APPLICATION_JSON })
	@PreAuthorize(value = "hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = GridDataWSStudentThesisUpload.class)
	public GridData<WSStudentThesisUpload> gridData(@QueryParam(value = "personId") Long personId,
			@QueryParam(value = "page") Long page, @QueryParam(value = "limit") int limit,
			@QueryParam(value = "sort") String sort) {
		DataListCriteria dataListCriteria = new DataListCriteria();
		dataListCriteria.setSorters(sort);
		dataListCriteria.setPageNo(page);
		// Limit is a primitive int, so an absent limit parameter arrives as 0 under JAX-RS
		// defaults. An absent page arrives as null and fails at page.intValue() below.
		dataListCriteria.setRecordPerPage(new Long(limit));

		List<StudentThesisUpload> studentThesisUploadList = studentThesisUploadService.findStudentThesisUploadDetails(
				personId, dataListCriteria);
		List<WSStudentThesisUpload> wsStudentThesisUploads = new ArrayList<WSStudentThesisUpload>(
				studentThesisUploadList.size());

		// The total is the size of the list the service returned, not a separate count query.
		Integer totalCount = studentThesisUploadList.size();

		List<WSEncryptedDocument> wsDocumentList = new ArrayList<WSEncryptedDocument>();
		WSStudentThesisUpload wsStudentThesisUpload;
		WSEncryptedDocument wsDocument;
		double documentSize = 0D;
		for (StudentThesisUpload studentThesisUpload : studentThesisUploadList) {
			// Resetting per upload keeps each total to its own documents. For example, documents
			// of 10 and 15 give 25, and the next upload starts again from 0.
			documentSize = 0D;
			// Each upload needs a fresh list, otherwise every result would share and accumulate
			// the same documents.
			wsDocumentList = new ArrayList<WSEncryptedDocument>();
			wsStudentThesisUpload = mapper.map(studentThesisUpload, WSStudentThesisUpload.class);
			for (StudentThesisUploadDocument studentThesisUploadDocument : studentThesisUpload
					.getStudentThesisUploadDocuments()) {
				wsDocument = mapper.map(studentThesisUploadDocument.getDocument(), WSEncryptedDocument.class);
				// The id sent to clients is the encrypted form of the numeric document id.
				wsDocument.setId(DAOUtil.encryptData(Long.valueOf(wsDocument.getId())));
				wsDocument.setDocumentSize(studentThesisUploadDocument.getDocumentSize());
				documentSize += studentThesisUploadDocument.getDocumentSize();
				wsDocumentList.add(wsDocument);
			}
			wsStudentThesisUpload.setStudentThesisUploadDocuments(wsDocumentList);
			wsStudentThesisUpload.setDocumentSize(documentSize);
			wsStudentThesisUploads.add(wsStudentThesisUpload);

		}

		GridData<WSStudentThesisUpload> gridData = new GridData<WSStudentThesisUpload>();
		gridData.customPagination(page.intValue(), totalCount, wsStudentThesisUploads, limit);
		return gridData;
	}

	/**
	 * Update StudentThesisUpload details
	 * 
	 * @param wsStudentThesisUpload
	 *            Object to update
	 * @return id StudentThesisUpload id, or 0 when the size limit would be exceeded
	 */
	@POST
	@Path(value = "/update")
	@Produces(value = { MediaType.APPLICATION_JSON })
	@Consumes(value = { MediaType.APPLICATION_JSON })
	@PreAuthorize(value = "hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = Long.class)
	public Long update(@ApiParam(value = "Student Thesis Upload") WSStudentThesisUpload wsStudentThesisUpload) {

		// The stored total for the person still includes this upload's current documents. Those
		// sizes are subtracted next, so the check counts only the replacement set.
		Double documentSize = studentThesisUploadService.findTotalSizeOfStudentThesisDocByPersonId(wsStudentThesisUpload
				.getPerson().getId());
		List<StudentThesisUploadDocument> existingDocs = studentThesisUploadDocumentService
				.findDocumentByStudentThesisUploadId(wsStudentThesisUpload.getId(), null);
		if (CollectionUtils.isNotEmpty(existingDocs)) {
			for (StudentThesisUploadDocument existingDoc : existingDocs) {
				// Links with no size count as zero.
				if (existingDoc.getDocumentSize() != null) {
					documentSize -= existingDoc.getDocumentSize();
				}
			}
		}

		// For example, a stored 240 that includes 30 from this upload becomes 210, so a new size
		// of 35 gives 245 and passes, although 240 plus 35 would fail.
		if (documentSize + wsStudentThesisUpload.getDocumentSize() <= 250) {
			StudentThesisUpload studentThesisUpload = MappingUtil.includeCustomData(mapper, wsStudentThesisUpload,
					StudentThesisUpload.class);

			Set<StudentThesisUploadDocument> studentThesisUploadDocuments = new HashSet<StudentThesisUploadDocument>();

			Document document;
			try {
				List<WSEncryptedDocument> documents = wsStudentThesisUpload.getStudentThesisUploadDocuments();
				for (WSEncryptedDocument wsDocument : documents) {
					document = new Document();

					document.setSubmissionDate(new Date());
					WSDocument wsDocumentDemo = mapper.map(wsDocument, WSDocument.class);

					// A new document record is created for every incoming document, including ones
					// already linked before.
					document.setId(documentResource.create(wsDocumentDemo));

					StudentThesisUploadDocument studentThesisUploadDocument = new StudentThesisUploadDocument();
					studentThesisUploadDocument.setDocument(document);
					studentThesisUploadDocument.setStudentThesisUpload(studentThesisUpload);
					studentThesisUploadDocument.setDocumentSize(wsDocument.getDocumentSize());

					studentThesisUploadDocuments.add(studentThesisUploadDocument);
				}
				// The lookup runs before the service update, so it returns only the old links, and
				// removing them leaves just the new set attached at the end.
				List<StudentThesisUploadDocument> docs = studentThesisUploadDocumentService
						.findDocumentByStudentThesisUploadId(studentThesisUpload.getId(), null);
				if (CollectionUtils.isNotEmpty(docs)) {
                    studentThesisUploadDocumentService.deleteAllInstance(docs);
                }
			} catch (Exception e) {
				e.printStackTrace();
				throw new RuntimeException(e);
			}
			studentThesisUpload.setStudentThesisUploadDocuments(studentThesisUploadDocuments);

			studentThesisUploadService.update(studentThesisUpload);
			// The id comes from the request, not from the service.
			return wsStudentThesisUpload.getId();
		}
		// Over the limit, nothing is created, deleted or updated.
		return 0L;
	}

	/**
	 * Delete StudentThesisUpload by id
	 * 
	 * @param id
	 *            StudentThesisUpload id
	 */
	@DELETE
	@Path(value = "/delete")
	@PreAuthorize(value = "hasAuthority('COREERP')")
	public void delete(@FormParam(value = "id") Long id) {
		// Removal of the upload and anything tied to it is left entirely to the service.
		studentThesisUploadService.delete(id);
	}

	/**
	 * Find Total Document Size of Student upload thesis by personId
	 * 
	 * @param personId
	 *            PersonId of current user
	 * @return documentSize
	 */
	@GET
	@Path(value = "/findTotalSizeOfStudentThesisDocByPersonId")
	@Produces(value = { MediaType.APPLICATION_JSON })
	@PreAuthorize(value = "hasAuthority('COREERP')")
	public Double findTotalSizeOfStudentThesisDocByPersonId(@QueryParam(value = "personId") Long personId) {
		// The same per-person total that create and update check against the limit, exposed so
		// clients can read it before sending.
		return studentThesisUploadService.findTotalSizeOfStudentThesisDocByPersonId(personId);
	}

}
