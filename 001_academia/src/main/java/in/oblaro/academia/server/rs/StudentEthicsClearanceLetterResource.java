/*
 * Exposes REST endpoints, all requiring the COREERP authority, for student ethics clearance
 * letters and the documents linked to them. Create and update convert the request with the shared
 * Dozer mapper and store each attached document through DocumentResource to get its id. Each id is
 * wrapped in a link row pointing back to the letter before the letter goes to
 * StudentEthicsClearanceLetterService. The read endpoints map entities back to web entities and
 * encrypt every document id with DAOUtil before returning it. Letters and link rows are deleted
 * through their own services.
 */
package in.oblaro.academia.server.rs;

import com.wordnik.swagger.annotations.ApiOperation;
import com.wordnik.swagger.annotations.ApiParam;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.WSDocument;
import in.oblaro.academia.common.wsentity.WSEncryptedDocument;
import in.oblaro.academia.common.wsentity.WSStudentEthicsClearanceLetter;
import in.oblaro.academia.common.wsentity.WSStudentEthicsClearanceLetterDocumentListModel;
import in.oblaro.academia.server.document.rs.DocumentResource;
import in.oblaro.academia.server.entity.Document;
import in.oblaro.academia.server.entity.StudentEthicsClearanceLetter;
import in.oblaro.academia.server.entity.StudentEthicsClearanceLetterDocument;
import in.oblaro.academia.server.service.StudentEthicsClearanceLetterDocumentService;
import in.oblaro.academia.server.service.StudentEthicsClearanceLetterService;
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
@Path("/studentEthicsClearanceLetter")
public class StudentEthicsClearanceLetterResource {

	@Autowired
	private DozerBeanMapper mapper;

	/**
	 * Stores uploaded documents; create and update call it once per attached document and keep
	 * only the id it returns.
	 */
	@Autowired
	private DocumentResource documentResource;

	@Autowired
	private StudentEthicsClearanceLetterService studentEthicsClearanceLetterService;

	/**
	 * Manages the link rows between a letter and its documents, so they can be listed and deleted
	 * apart from the letter.
	 */
	@Autowired
	private StudentEthicsClearanceLetterDocumentService studentEthicsClearanceLetterDocumentService;

	@POST
	@Path("/create")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "Save Record", response = Long.class)
	public Long create(WSStudentEthicsClearanceLetter wsStudentEthicsClearanceLetter) {
		// The letter built here is the owner set on every link row created below.
		StudentEthicsClearanceLetter studentEthicsClearanceLetter = MappingUtil.includeCustomData(mapper,
				wsStudentEthicsClearanceLetter, StudentEthicsClearanceLetter.class);

		Set<StudentEthicsClearanceLetterDocument> studentEthicsClearanceLetterDocuments = new HashSet<>();
		// A null document list is treated as no documents. If any document fails, the exception is
		// rethrown and the letter is not saved.
		try {
			List<WSEncryptedDocument> documents = wsStudentEthicsClearanceLetter
					.getStudentEthicsClearanceLetterDocuments();
			if (documents == null) {
				documents = new ArrayList<>();
			}

			for (WSEncryptedDocument wsDocument : documents) {

				// Each attached document is stored first through DocumentResource, and this new
				// Document keeps only the returned id and a fresh submission date, serving as a
				// reference for the link row.
				Document document = new Document();
				document.setSubmissionDate(new Date());
				// The request carries the encrypted-document shape, so it is remapped to
				// WSDocument, the type DocumentResource.create takes.
				WSDocument wsDocument1 = mapper.map(wsDocument, WSDocument.class);
				document.setId(documentResource.create(wsDocument1));

				StudentEthicsClearanceLetterDocument studentEthicsClearanceLetterDoc = new StudentEthicsClearanceLetterDocument();

				studentEthicsClearanceLetterDoc.setDocument(document);
				studentEthicsClearanceLetterDoc.setStudentEthicsClearanceLetter(studentEthicsClearanceLetter);
				// With three documents in the request, three Document records are created and this
				// set ends up with three link rows, all pointing at the same letter.
				studentEthicsClearanceLetterDocuments.add(studentEthicsClearanceLetterDoc);
			}
		} catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		}
		// This set replaces whatever links the mapper put on the entity, so the letter handed to
		// the service carries exactly these.
		studentEthicsClearanceLetter.setStudentEthicsClearanceLetterDocuments(studentEthicsClearanceLetterDocuments);
		return studentEthicsClearanceLetterService
				.create(studentEthicsClearanceLetter);
	}

	@POST
	@Path("/update")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = Long.class)
	public Long update(WSStudentEthicsClearanceLetter wsStudentEthicsClearanceLetter) {
		StudentEthicsClearanceLetter studentEthicsClearanceLetter = MappingUtil.includeCustomData(mapper,
				wsStudentEthicsClearanceLetter, StudentEthicsClearanceLetter.class);

		Set<StudentEthicsClearanceLetterDocument> studentEthicsClearanceLetterDocuments = new HashSet<>();

		// Existing link rows are removed only after all new ones are built. The request must therefore
		// carry the complete document list, and any document left out is unlinked.
		try {
			List<WSEncryptedDocument> documents = wsStudentEthicsClearanceLetter
					.getStudentEthicsClearanceLetterDocuments();
			if (documents == null) {
				documents = new ArrayList<>();
			}

			// Every document in the request is stored again as a new Document, including ones that
			// were already linked before this update.
			for (WSEncryptedDocument wsDocument : documents) {

				Document document = new Document();
				document.setSubmissionDate(new Date());
				WSDocument wsDocument1 = mapper.map(wsDocument, WSDocument.class);
				document.setId(documentResource.create(wsDocument1));

				StudentEthicsClearanceLetterDocument studentEthicsClearanceLetterDoc = new StudentEthicsClearanceLetterDocument();

				studentEthicsClearanceLetterDoc.setDocument(document);
				studentEthicsClearanceLetterDoc.setStudentEthicsClearanceLetter(studentEthicsClearanceLetter);
				studentEthicsClearanceLetterDocuments.add(studentEthicsClearanceLetterDoc);
			}

			// Null criteria are passed, so the lookup is by letter id alone; the id comes from the
			// request.
			List<StudentEthicsClearanceLetterDocument> docs = studentEthicsClearanceLetterDocumentService
					.findDocumentByStudentEthicsClearanceLetterDetails(studentEthicsClearanceLetter.getId(), null);

			for (StudentEthicsClearanceLetterDocument studentEthicsClearanceLetterDoc : docs) {
				Long studentEthicsClearanceLetterDocId = studentEthicsClearanceLetterDoc.getId();
				// Removed one by one by link id; this method does not delete the Document records
				// those links pointed to.
				studentEthicsClearanceLetterDocumentService.delete(studentEthicsClearanceLetterDocId);
			}
		} catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		}
		studentEthicsClearanceLetter.setStudentEthicsClearanceLetterDocuments(studentEthicsClearanceLetterDocuments);
		// The update time is set on the server, overriding any value the request carried.
		studentEthicsClearanceLetter.setLastUpdate(new Date());
		studentEthicsClearanceLetterService.update(studentEthicsClearanceLetter);

		// The id sent by the client is returned, not one from the service, so the request must
		// carry the letter's id.
		return wsStudentEthicsClearanceLetter.getId();
	}

	/**
	 * Gives the ApiOperation annotation below a class literal for the generic grid response, since
	 * Java cannot write GridData<WSStudentEthicsClearanceLetter>.class.
	 */
	private class GridDataWSStudentEthicsClearanceLetter extends GridData<WSStudentEthicsClearanceLetter> {
	}

	@GET
	@Path("/findStudentEthicsClearanceLetterDetails")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = GridDataWSStudentEthicsClearanceLetter.class)
	public GridData<WSStudentEthicsClearanceLetter> findStudentEthicsClearanceLetterDetails(
			@QueryParam("personId") Long personId, @QueryParam("page") Long page,
			@QueryParam("limit") int limit, @QueryParam("sort") String sort) {
		// page must be supplied because page.intValue() below unboxes it; a missing limit arrives
		// as 0 since it is a primitive query parameter.
		DataListCriteria dataListCriteria = new DataListCriteria();
		dataListCriteria.setSorters(sort);
		dataListCriteria.setPageNo(page);
		dataListCriteria.setRecordPerPage(Long.valueOf(limit));

		List<StudentEthicsClearanceLetter> studentEthicsClearanceLetterList = studentEthicsClearanceLetterService
				.findStudentEthicsClearanceLetterDetails(personId, dataListCriteria);

		List<WSStudentEthicsClearanceLetter> wsStudentEthicsClearanceLetter = new ArrayList<>(
				studentEthicsClearanceLetterList.size());

		// The total given to the grid is the size of the list this call got back, not a separate
		// count.
		Integer totalCount = studentEthicsClearanceLetterList.size();

		WSStudentEthicsClearanceLetter wsstudentEthicsClearanceLetter;
		List<WSEncryptedDocument> wsDocumentList = new ArrayList<>();
		for (StudentEthicsClearanceLetter s : studentEthicsClearanceLetterList) {

			// A new list for each letter keeps one letter's documents from carrying over into the
			// next.
			wsDocumentList = new ArrayList<>();
			wsstudentEthicsClearanceLetter = mapper.map(s, WSStudentEthicsClearanceLetter.class);
			for (StudentEthicsClearanceLetterDocument studentEthicsClearanceLetterDocument : s
					.getStudentEthicsClearanceLetterDocuments()) {
				WSEncryptedDocument wsDocument = mapper.map(studentEthicsClearanceLetterDocument.getDocument(),
						WSEncryptedDocument.class);
				// The mapped id is read as a number and replaced with its DAOUtil-encrypted form,
				// so the id sent back is encrypted.
				wsDocument.setId(DAOUtil.encryptData(Long.valueOf(wsDocument.getId())));
				wsDocumentList.add(wsDocument);
			}
			wsstudentEthicsClearanceLetter.setStudentEthicsClearanceLetterDocuments(wsDocumentList);
			wsStudentEthicsClearanceLetter.add(mapper.map(wsstudentEthicsClearanceLetter,
					WSStudentEthicsClearanceLetter.class));
		}
		GridData<WSStudentEthicsClearanceLetter> gridData = new GridData<>();
		gridData.customPagination(page.intValue(), totalCount, wsStudentEthicsClearanceLetter, limit);

		return gridData;
	}

	@GET
	@Path("/findStudentEthicsClearanceLetterDocumentById")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSStudentEthicsClearanceLetterDocumentListModel> findStudentEthicsClearanceLetterDocumentById(
			@QueryParam("page") Long page, @QueryParam("limit") int limit, @QueryParam("sort") String sort,
			@QueryParam("ID") Long id) {

		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);

		List<StudentEthicsClearanceLetterDocument> studentEthicsClearanceLetterDocuments = studentEthicsClearanceLetterDocumentService
				.findDocumentByStudentEthicsClearanceLetterDetails(id, dataListCriteria);

		List<WSStudentEthicsClearanceLetterDocumentListModel> wsstudentEthicsClearanceLetterDocuments = new ArrayList<>(
				studentEthicsClearanceLetterDocuments.size());
		// As in the letter grid, the total is the size of the returned list.
		Long totalCount = (long) studentEthicsClearanceLetterDocuments.size();

		for (StudentEthicsClearanceLetterDocument studentEthicsClearanceLetterDocument : studentEthicsClearanceLetterDocuments) {
			WSStudentEthicsClearanceLetterDocumentListModel doc = mapper.map(studentEthicsClearanceLetterDocument,
					WSStudentEthicsClearanceLetterDocumentListModel.class);
			// Each link row is flattened into a list model, and its document id is encrypted in
			// the same way the letter grid does it.
			doc.setDocumentId(DAOUtil.encryptData(Long.valueOf(doc.getDocumentId())));
			wsstudentEthicsClearanceLetterDocuments.add(doc);

		}
		return new GridData<>(page, totalCount,
				wsstudentEthicsClearanceLetterDocuments, limit);
	}

	@DELETE
	@Path("/deleteFileDocuments")
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available")
	public void deleteFileDocuments(
			@ApiParam(value = "File Document Ids") @QueryParam("fileDocumentIds") String fileDocumentIds) {
		List<Long> fileDocumentIdList = new ArrayList<>();
		// A null or blank parameter deletes nothing; otherwise DAOUtil.toLongArray turns the
		// string into ids.
		if (StringUtils.isNotBlank(fileDocumentIds)) {
			fileDocumentIdList = Arrays.asList(DAOUtil.toLongArray(fileDocumentIds));
		}
		for (Long fileDocumentId : fileDocumentIdList) {
			// These ids are link-row ids, deleted through the link service rather than the letter
			// service.
			studentEthicsClearanceLetterDocumentService.delete(fileDocumentId);
		}
	}

	@DELETE
	@Path("/delete")
	@PreAuthorize("hasAuthority('COREERP')")
	public void delete(@FormParam("id") Long id) {
		// The letter id comes from a form field, not from a query parameter as in the other delete
		// endpoint.
		studentEthicsClearanceLetterService.delete(id);
	}

}
