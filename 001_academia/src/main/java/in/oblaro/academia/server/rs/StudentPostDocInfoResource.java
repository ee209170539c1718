/*
 * Provides COREERP-only endpoints to create, update, delete and list post-doc information records
 * for a person and the documents attached to them. Create and update share one shape: map the WS
 * model to the entity with MappingUtil, reject the request when two of the four financial-resource
 * slots carry the same resource id and child id, store each uploaded document through
 * DocumentResource and link it to the record, then hand the record to StudentPostDocInfoService.
 * Update also stamps the last-update time and deletes the record's existing document links before
 * saving. The list endpoints map entities back with Dozer and swap each document id for its
 * DAOUtil.encryptData form, and deleteFileDocuments passes each id of a parsed list to
 * StudentPostDocInfoDocumentService.delete.
 */
package in.oblaro.academia.server.rs;

import com.wordnik.swagger.annotations.ApiOperation;
import com.wordnik.swagger.annotations.ApiParam;

import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.WSDocument;
import in.oblaro.academia.common.wsentity.WSEncryptedDocument;
import in.oblaro.academia.common.wsentity.WSStudentPostDocInfo;
import in.oblaro.academia.common.wsentity.WSStudentPostDocInfoDocumentListModel;
import in.oblaro.academia.server.document.rs.DocumentResource;
import in.oblaro.academia.server.entity.Document;
import in.oblaro.academia.server.entity.StudentPostDocInfo;
import in.oblaro.academia.server.entity.StudentPostDocInfoDocument;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.service.StudentPostDocInfoDocumentService;
import in.oblaro.academia.server.service.StudentPostDocInfoService;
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
@Path("/studentPostDocInfo")
public class StudentPostDocInfoResource {

	@Autowired
	private DozerBeanMapper mapper;

	@Autowired
	private StudentPostDocInfoService studentPostDocInfoService;

	@Autowired
	private StudentPostDocInfoDocumentService studentPostDocInfoDocumentService;

	/**
	 * Called in process as a bean; its create method returns the id that each new Document
	 * receives in create and update.
	 */
	@Autowired
	private DocumentResource documentResource;

	/**
	 * Exists only so the ApiOperation on findStudentPostDocInfoDetails can name a concrete
	 * response class, since a Java class literal cannot carry type arguments such as
	 * GridData<WSStudentPostDocInfo>.
	 */
	private class GridDataWSPostDocInfoInfo extends GridData<WSStudentPostDocInfo> {
	}

	/**
	 * Returns nothing on success; a duplicate slot pair and any failure reach the caller only as
	 * exceptions.
	 */
	@POST
	@Path("/create")
	@Produces({ MediaType.APPLICATION_JSON })
	@Consumes({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "Save Record", response = Long.class)
	public void create(@ApiParam(value = "Post Doc Info") WSStudentPostDocInfo wsStudentPostDocInfo) {
		// The entity is mapped before the checks because some of them read the slot-one child from
		// it rather than from the WS model.
		StudentPostDocInfo studentPostDocInfo = MappingUtil.includeCustomData(mapper, wsStudentPostDocInfo,
				StudentPostDocInfo.class);
		Set<StudentPostDocInfoDocument> studentPostDocInfoDocuments = new HashSet<StudentPostDocInfoDocument>();
		// Any matching pair sets this to 1 and no later check resets it, so a single match is
		// enough to reject the request.
		int checkForCondition = 0;
		try {
			// The six checks cover the slot pairs 1-2, 1-3, 1-4, 2-3, 2-4 and 3-4. For example,
			// slot one with resource 5 and child 9 and slot two with resource 5 and child 9 is
			// rejected. Slot two with resource 5 and child 8 passes. The later slot and both
			// children are null-checked. A null in the other getters throws.
			if (wsStudentPostDocInfo.getFinancialResourceTwo() != null
					&& wsStudentPostDocInfo.getFinancialResourceChildOne() != null
					&& wsStudentPostDocInfo.getFinancialResourceChildTwo() != null
					&& wsStudentPostDocInfo.getFinancialResourceOne().getId()
							.equals(wsStudentPostDocInfo.getFinancialResourceTwo().getId())
					&& wsStudentPostDocInfo.getFinancialResourceChildOne().getId()
							.equals(wsStudentPostDocInfo.getFinancialResourceChildTwo().getId())) {

				checkForCondition = 1;
			}

			if (wsStudentPostDocInfo.getFinancialResourceThree() != null
					&& studentPostDocInfo.getFinancialResourceChildOne() != null
					&& wsStudentPostDocInfo.getFinancialResourceChildThree() != null
					&& wsStudentPostDocInfo.getFinancialResourceOne().getId()
							.equals(wsStudentPostDocInfo.getFinancialResourceThree().getId())
					&& wsStudentPostDocInfo.getFinancialResourceChildOne().getId()
							.equals(wsStudentPostDocInfo.getFinancialResourceChildThree().getId())) {

				checkForCondition = 1;

			}

			if (wsStudentPostDocInfo.getFinancialResourceFour() != null
					&& studentPostDocInfo.getFinancialResourceChildOne() != null
					&& wsStudentPostDocInfo.getFinancialResourceChildFour() != null
					&& wsStudentPostDocInfo.getFinancialResourceOne().getId()
							.equals(wsStudentPostDocInfo.getFinancialResourceFour().getId())
					&& wsStudentPostDocInfo.getFinancialResourceChildOne().getId()
							.equals(wsStudentPostDocInfo.getFinancialResourceChildFour().getId())) {

				checkForCondition = 1;

			}

			if (wsStudentPostDocInfo.getFinancialResourceThree() != null
					&& wsStudentPostDocInfo.getFinancialResourceChildTwo() != null
					&& wsStudentPostDocInfo.getFinancialResourceChildThree() != null
					&& wsStudentPostDocInfo.getFinancialResourceTwo().getId()
							.equals(wsStudentPostDocInfo.getFinancialResourceThree().getId())
					&& studentPostDocInfo.getFinancialResourceChildTwo().getId()
							.equals(wsStudentPostDocInfo.getFinancialResourceChildThree().getId())) {

				checkForCondition = 1;

			}

			if (wsStudentPostDocInfo.getFinancialResourceFour() != null
					&& wsStudentPostDocInfo.getFinancialResourceChildTwo() != null
					&& wsStudentPostDocInfo.getFinancialResourceChildFour() != null
					&& wsStudentPostDocInfo.getFinancialResourceTwo().getId()
							.equals(wsStudentPostDocInfo.getFinancialResourceFour().getId())
					&& studentPostDocInfo.getFinancialResourceChildTwo().getId()
							.equals(wsStudentPostDocInfo.getFinancialResourceChildFour().getId())) {

				checkForCondition = 1;
			}

			// Slots three and four: resource 2 child 6 in both slots rejects, while resource 2
			// child 6 against resource 3 child 6 passes because the resource ids differ.
			if (wsStudentPostDocInfo.getFinancialResourceFour() != null
					&& wsStudentPostDocInfo.getFinancialResourceChildThree() != null
					&& wsStudentPostDocInfo.getFinancialResourceChildFour() != null
					&& wsStudentPostDocInfo.getFinancialResourceThree().getId()
							.equals(wsStudentPostDocInfo.getFinancialResourceFour().getId())
					&& studentPostDocInfo.getFinancialResourceChildThree().getId()
							.equals(wsStudentPostDocInfo.getFinancialResourceChildFour().getId())) {

				checkForCondition = 1;

			}

			// The document set is attached before validation, but documents are stored and the
			// record saved only if no pair matched.
			studentPostDocInfo.setStudentPostDocInfoDocuments(studentPostDocInfoDocuments);
			if (checkForCondition != 0) {

				// The exception carries the VALIDATION_EXCEPTION code; if it is a RuntimeException
				// the first catch rethrows it unchanged, otherwise the second catch wraps it.
				throw new AcademiaApplicationException("Record Already Exists", ErrorCodeEnum.VALIDATION_EXCEPTION);
			}
			// A null document list throws in the loop.
			List<WSEncryptedDocument> documents = wsStudentPostDocInfo.getStudentPostDocInfoDocuments();

			// Each document is stored through documentResource once the duplicate checks pass.
			for (WSEncryptedDocument wsDocument : documents) {
				// Each document gets a fresh Document whose submission date is the server time at
				// this call, not a value taken from the request.
				Document document = new Document();
				document.setSubmissionDate(new Date());
				// The encrypted-document model is converted to a plain WSDocument so
				// DocumentResource.create can store it, and the id it returns becomes this
				// Document's id.
				WSDocument wsDocumentDemo = mapper.map(wsDocument, WSDocument.class);
				document.setId(documentResource.create(wsDocumentDemo));
				StudentPostDocInfoDocument studentPostDocInfoDocument = new StudentPostDocInfoDocument();
				studentPostDocInfoDocument.setDocument(document);
				// Each link names both the stored document and this record before it joins the
				// document set.
				studentPostDocInfoDocument.setStudentPostDocInfo(studentPostDocInfo);
				studentPostDocInfoDocuments.add(studentPostDocInfoDocument);
			}
			// The record is saved only after every document has been stored, so an exception while
			// storing a document leaves the record unsaved here.
			studentPostDocInfoService.create(studentPostDocInfo);
		} catch (RuntimeException e) {
			// Runtime exceptions keep their type, while checked ones are wrapped with their cause
			// so this void method need not declare them.
			throw e;
		} catch (Exception e) {

			throw new RuntimeException(e);
		}

	}

	/**
	 * Replaces a record's data and its document links; the record id from the request selects
	 * which old links get deleted.
	 */
	@POST
	@Path("/update")
	@Produces({ MediaType.APPLICATION_JSON })
	@Consumes({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")

	@ApiOperation(value = "No Description Available", response = Long.class)
	public void update(@ApiParam(value = "Post Doc Info") WSStudentPostDocInfo wsStudentPostDocInfo) {
		StudentPostDocInfo studentPostDocInfo = MappingUtil.includeCustomData(mapper, wsStudentPostDocInfo,
				StudentPostDocInfo.class);
		Set<StudentPostDocInfoDocument> studentPostDocInfoDocuments = new HashSet<StudentPostDocInfoDocument>();
		int checkForCondition = 0;
		try {
			// Same six slot pairs as in create, but slots one to three are read from the mapped
			// entity and the later slot from the WS model; for example slot two with resource 7
			// and child 3 and slot four with resource 7 and child 3 rejects the update.
			if (wsStudentPostDocInfo.getFinancialResourceTwo() != null
					&& studentPostDocInfo.getFinancialResourceChildOne() != null
					&& wsStudentPostDocInfo.getFinancialResourceChildTwo() != null
					&& studentPostDocInfo.getFinancialResourceOne().getId()
							.equals(wsStudentPostDocInfo.getFinancialResourceTwo().getId())
					&& studentPostDocInfo.getFinancialResourceChildOne().getId()
							.equals(wsStudentPostDocInfo.getFinancialResourceChildTwo().getId())) {

				checkForCondition = 1;
			}

			if (wsStudentPostDocInfo.getFinancialResourceThree() != null
					&& studentPostDocInfo.getFinancialResourceChildOne() != null
					&& wsStudentPostDocInfo.getFinancialResourceChildThree() != null
					&& studentPostDocInfo.getFinancialResourceOne().getId()
							.equals(wsStudentPostDocInfo.getFinancialResourceThree().getId())
					&& studentPostDocInfo.getFinancialResourceChildOne().getId()
							.equals(wsStudentPostDocInfo.getFinancialResourceChildThree().getId())) {

				checkForCondition = 1;

			}

			if (wsStudentPostDocInfo.getFinancialResourceFour() != null
					&& studentPostDocInfo.getFinancialResourceChildOne() != null
					&& wsStudentPostDocInfo.getFinancialResourceChildFour() != null
					&& studentPostDocInfo.getFinancialResourceOne().getId()
							.equals(wsStudentPostDocInfo.getFinancialResourceFour().getId())
					&& studentPostDocInfo.getFinancialResourceChildOne().getId()
							.equals(wsStudentPostDocInfo.getFinancialResourceChildFour().getId())) {

				checkForCondition = 1;

			}

			if (wsStudentPostDocInfo.getFinancialResourceThree() != null
					&& studentPostDocInfo.getFinancialResourceChildTwo() != null
					&& wsStudentPostDocInfo.getFinancialResourceChildThree() != null
					&& studentPostDocInfo.getFinancialResourceTwo().getId()
							.equals(wsStudentPostDocInfo.getFinancialResourceThree().getId())
					&& studentPostDocInfo.getFinancialResourceChildTwo().getId()
							.equals(wsStudentPostDocInfo.getFinancialResourceChildThree().getId())) {

				checkForCondition = 1;

			}

			if (wsStudentPostDocInfo.getFinancialResourceFour() != null
					&& studentPostDocInfo.getFinancialResourceChildTwo() != null
					&& wsStudentPostDocInfo.getFinancialResourceChildFour() != null
					&& studentPostDocInfo.getFinancialResourceTwo().getId()
							.equals(wsStudentPostDocInfo.getFinancialResourceFour().getId())
					&& studentPostDocInfo.getFinancialResourceChildTwo().getId()
							.equals(wsStudentPostDocInfo.getFinancialResourceChildFour().getId())) {

				checkForCondition = 1;

			}

			if (wsStudentPostDocInfo.getFinancialResourceFour() != null
					&& studentPostDocInfo.getFinancialResourceChildThree() != null
					&& wsStudentPostDocInfo.getFinancialResourceChildFour() != null
					&& studentPostDocInfo.getFinancialResourceThree().getId()
							.equals(wsStudentPostDocInfo.getFinancialResourceFour().getId())
					&& studentPostDocInfo.getFinancialResourceChildThree().getId()
							.equals(wsStudentPostDocInfo.getFinancialResourceChildFour().getId())) {

				checkForCondition = 1;

			}
			studentPostDocInfo.setStudentPostDocInfoDocuments(studentPostDocInfoDocuments);
			// Stamped with server time here, so any last-update value mapped from the request is
			// overwritten.
			studentPostDocInfo.setLastUpdate(new Date());
			if (checkForCondition != 0) {

				throw new AcademiaApplicationException("Record Already Exists", ErrorCodeEnum.VALIDATION_EXCEPTION);

			}
			// As in create, new documents are stored only once the duplicate checks pass.
			List<WSEncryptedDocument> documents = wsStudentPostDocInfo.getStudentPostDocInfoDocuments();

			// New documents are created before the old links are removed below; with an empty
			// document list every existing link is deleted and none replaces it.
			for (WSEncryptedDocument wsDocument : documents) {
				Document document = new Document();
				document.setSubmissionDate(new Date());
				WSDocument wsDocumentDemo = mapper.map(wsDocument, WSDocument.class);
				document.setId(documentResource.create(wsDocumentDemo));
				StudentPostDocInfoDocument studentPostDocInfoDocument = new StudentPostDocInfoDocument();
				studentPostDocInfoDocument.setDocument(document);
				studentPostDocInfoDocument.setStudentPostDocInfo(studentPostDocInfo);
				studentPostDocInfoDocuments.add(studentPostDocInfoDocument);
			}
			// Existing document links for this record are deleted only after validation has
			// passed, just before the update.
			List<StudentPostDocInfoDocument> docs = studentPostDocInfoDocumentService
					.findDocumentByStudentPostDocInfoId(studentPostDocInfo.getId(), null);

			// The lookup above passes null criteria where the list endpoint passes paging and
			// sorting; each link found is then deleted by its own id, one service call each.
			for (StudentPostDocInfoDocument studentPostDocInfo1 : docs) {
				Long studentPostDocId = studentPostDocInfo1.getId();
				studentPostDocInfoDocumentService.delete(studentPostDocId);
			}
			// The update runs last, once the old links are gone and the new ones are in the
			// record's set.
			studentPostDocInfoService.update(studentPostDocInfo);
		} catch (RuntimeException e) {
			throw e;
		} catch (Exception e) {

			// As in create, failures keep their own cause.
			throw new RuntimeException(e);

		}

	}

	/**
	 * Takes the id from a form-encoded request body and passes it straight to the service with no
	 * check here.
	 */
	@DELETE
	@Path("/delete")
	@PreAuthorize("hasAuthority('COREERP')")
	public void delete(@FormParam("id") Long id) {
		this.studentPostDocInfoService.delete(id);
	}

	/**
	 * Page must be present because page.intValue() is called on it below, and a missing limit
	 * arrives as 0 since JAX-RS gives an absent primitive int its default value.
	 */
	@GET
	@Path("/findStudentPostDocInfoDetails")
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")

	@ApiOperation(value = "No Description Available", response = GridDataWSPostDocInfoInfo.class)
	public GridData<WSStudentPostDocInfo> findStudentPostDocInfoDetails(@QueryParam("personId") Long personId,
			@QueryParam("page") Long page, @QueryParam("limit") int limit, @QueryParam("sort") String sort) {
		DataListCriteria dataListCriteria = new DataListCriteria();
		dataListCriteria.setSorters(sort);
		dataListCriteria.setPageNo(page);
		dataListCriteria.setRecordPerPage(new Long(limit));

		List<StudentPostDocInfo> postDocInfoList = studentPostDocInfoService
				.findStudentPostDocInfoDetails(personId, dataListCriteria);
		List<WSStudentPostDocInfo> wsPostDocInfos = new ArrayList<WSStudentPostDocInfo>(postDocInfoList.size());
		// The DAO returns the person's whole sorted list, so its size is the total to page over.
		Integer totalCount = postDocInfoList.size();
		List<WSEncryptedDocument> wsDocumentList = new ArrayList<WSEncryptedDocument>();
		for (StudentPostDocInfo postDocInfo : postDocInfoList) {
			// Recreated for each record, so every record lists only its own documents rather than
			// those of records before it.
			wsDocumentList = new ArrayList<WSEncryptedDocument>();
			WSStudentPostDocInfo wSPostDocInfo = mapper.map(postDocInfo, WSStudentPostDocInfo.class);

			for (StudentPostDocInfoDocument postDocInfoDocument : postDocInfo.getStudentPostDocInfoDocuments()) {
				WSEncryptedDocument wsDocument = mapper.map(postDocInfoDocument.getDocument(),
						WSEncryptedDocument.class);
				// Each document id is replaced by its DAOUtil.encryptData form before it leaves
				// the server, so clients see only that form.
				wsDocument.setId(DAOUtil.encryptData(Long.valueOf(wsDocument.getId())));
				wsDocumentList.add(wsDocument);
			}
			wSPostDocInfo.setStudentPostDocInfoDocuments(wsDocumentList);
			wsPostDocInfos.add(mapper.map(wSPostDocInfo, WSStudentPostDocInfo.class));
		}

		GridData<WSStudentPostDocInfo> gridData = new GridData<WSStudentPostDocInfo>();
		// The whole mapped list and its size go to customPagination with the page and limit; for
		// 23 records and a limit of 10 the total passed is 23.
		gridData.customPagination(page.intValue(), totalCount, wsPostDocInfos, limit);
		return gridData;
	}

	@GET
	@Path("/findDocumentByStudentPostDocInfoId")
	@Consumes({ MediaType.APPLICATION_JSON })
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSStudentPostDocInfoDocumentListModel> findDocumentByStudentPostDocInfoId(
			@QueryParam("page") Long page, @QueryParam("limit") int limit, @QueryParam("sort") String sort,
			@QueryParam("ID") Long id) {

		// Unlike the details listing, sort, page and limit are built into criteria by
		// ResourceUtils and handed to the service.
		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
		List<StudentPostDocInfoDocument> studentPostDocInfoDocuments = this.studentPostDocInfoDocumentService
				.findDocumentByStudentPostDocInfoId(id, dataListCriteria);
		List<WSStudentPostDocInfoDocumentListModel> wssPostDocInfoDocuments = new ArrayList<WSStudentPostDocInfoDocumentListModel>(
				studentPostDocInfoDocuments.size());
		// The total is the size of the list the service returned for these criteria, so it counts
		// only those rows.
		Long totalCount = Long.valueOf(studentPostDocInfoDocuments.size());
		for (StudentPostDocInfoDocument studentPostDocInfoDocument : studentPostDocInfoDocuments) {
			WSStudentPostDocInfoDocumentListModel doc = mapper.map(studentPostDocInfoDocument,
					WSStudentPostDocInfoDocumentListModel.class);
			// Document ids are encrypted the same way as in the details listing before the rows
			// are returned.
			doc.setDocumentId(DAOUtil.encryptData(Long.valueOf(doc.getDocumentId())));
			wssPostDocInfoDocuments.add(doc);
		}
		GridData<WSStudentPostDocInfoDocumentListModel> gridData = new GridData<WSStudentPostDocInfoDocumentListModel>(
				page, totalCount, wssPostDocInfoDocuments, limit);

		return gridData;
	}

	@DELETE
	@Path("/deleteFileDocuments")
	@Consumes({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available")
	public void deleteFileDocuments(
			@ApiParam(value = "File Document Ids") @QueryParam("fileDocumentIds") String fileDocumentIds) {
		// A null or blank string leaves the list empty, so nothing is deleted; otherwise
		// DAOUtil.toLongArray parses it and each id goes to its own delete call, in list order.
		List<Long> fileDocumentIdList = new ArrayList<>();
		if (StringUtils.isNotBlank(fileDocumentIds))
			fileDocumentIdList = Arrays.asList(DAOUtil.toLongArray(fileDocumentIds));
		for (Long fileDocumentId : fileDocumentIdList)
			this.studentPostDocInfoDocumentService.delete(fileDocumentId);
	}

}
