/*
 * Exposes report endpoints under /functionaryProgressReport, each restricted to the COREERP
 * authority. create and update map the request to an entity. They store every attached encrypted
 * document through DocumentResource and wrap each resulting id in a
 * FunctionaryProgressReportDocument link before passing the report to the service. update also
 * deletes the report's existing links. The two find endpoints build paged GridData by running the
 * same service query twice, once with criteria for the page and once with null for the total
 * count, and they send document ids out in DAOUtil.encryptData form.
 */
package in.oblaro.academia.server.rs;

import com.wordnik.swagger.annotations.ApiOperation;
import com.wordnik.swagger.annotations.ApiParam;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.WSDocument;
import in.oblaro.academia.common.wsentity.WSEncryptedDocument;
import in.oblaro.academia.common.wsentity.WSFunctionaryProgressReport;
import in.oblaro.academia.common.wsentity.WSFunctionaryProgressReportDocumentListModel;
import in.oblaro.academia.server.document.rs.DocumentResource;
import in.oblaro.academia.server.entity.Document;
import in.oblaro.academia.server.entity.FunctionaryProgressReport;
import in.oblaro.academia.server.entity.FunctionaryProgressReportDocument;
import in.oblaro.academia.server.service.FunctionaryProgressReportDocumentService;
import in.oblaro.academia.server.service.FunctionaryProgressReportService;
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
@Path("/functionaryProgressReport")
public class FunctionaryProgressReportResource {

	@Autowired
	private DozerBeanMapper mapper;

	@Autowired
	private DocumentResource documentResource;

	@Autowired
	private FunctionaryProgressReportService functionaryProgressReportService;

	@Autowired
	private FunctionaryProgressReportDocumentService functionaryProgressReportDocumentService;

	/**
	 * Named only in the response attribute of the ApiOperation on
	 * findFunctionaryProgressReportDetails; that method itself returns a plain GridData.
	 */
	private class GridDataWSFunctionaryProgressReport extends GridData<WSFunctionaryProgressReport> {
		// extra class is needed only to make swagger work properly
	}
	/**
	 * Returns the id produced by the report service's create, after every attached document has
	 * been stored.
	 */
	@POST
	@Path("/create")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "Save Record", response = Long.class)
	public Long create(WSFunctionaryProgressReport wsFunctionaryProgressReport) {
		// The links built below point at this entity object before it has been passed to the
		// service's create.
		FunctionaryProgressReport functionaryProgressReport = MappingUtil.includeCustomData(mapper, wsFunctionaryProgressReport, FunctionaryProgressReport.class);
		Set<FunctionaryProgressReportDocument> functionaryProgressReportDocuments = new HashSet<FunctionaryProgressReportDocument>();
		// Any exception in this block is printed and rethrown, so the report is not created. A null
		// document list is treated as empty.
		try {
			List<WSEncryptedDocument> documents = wsFunctionaryProgressReport.getFunctionaryProgressReportDocuments();
			if (documents == null) {
				documents = new ArrayList<WSEncryptedDocument>();
			}
			for (WSEncryptedDocument wsDocument : documents) {
				Document document = new Document();
				document.setSubmissionDate(new Date());
				// The encrypted payload is converted to WSDocument so documentResource.create can
				// store it, and only the returned id is kept on a fresh Document with the current
				// time as submission date. For example, a request with two attachments stores two
				// new documents and builds two links.
				WSDocument wsDocument1 = mapper.map(wsDocument, WSDocument.class);
				document.setId(documentResource.create(wsDocument1));

				FunctionaryProgressReportDocument functionaryProgressReportDoc = new FunctionaryProgressReportDocument();
				functionaryProgressReportDoc.setDocument(document);
				functionaryProgressReportDoc.setFunctionaryProgressReport(functionaryProgressReport);
				functionaryProgressReportDocuments.add(functionaryProgressReportDoc);
			}
		} catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		}
		// The set is attached even when it is empty, so a report sent without documents gets an
		// empty set rather than null.
		functionaryProgressReport.setFunctionaryProgressReportDocuments(functionaryProgressReportDocuments);
		return functionaryProgressReportService.create(functionaryProgressReport);
	}
	/**
	 * Returns the id taken from the request, not anything from the service's update.
	 */
	@POST
	@Path("/update")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = Long.class)
	public Long update(WSFunctionaryProgressReport wSFunctionaryProgressReport) {

		// Every update replaces all document links. Each document in the request is stored again as
		// a new document, then the report's existing links are deleted, so a document left out of
		// the request is detached.
		FunctionaryProgressReport functionaryProgressReport = MappingUtil.includeCustomData(mapper, wSFunctionaryProgressReport, FunctionaryProgressReport.class);
		Set<FunctionaryProgressReportDocument> functionaryProgressReportDocuments = new HashSet<FunctionaryProgressReportDocument>();
		// As in create, an exception here is printed and rethrown, so the update does not run. A
		// null document list is treated as empty.
		try {
			List<WSEncryptedDocument> documents = wSFunctionaryProgressReport.getFunctionaryProgressReportDocuments();
			if (documents == null) {
				documents = new ArrayList<WSEncryptedDocument>();
			}
			for (WSEncryptedDocument wsDocument : documents) {
				Document document = new Document();
				document.setSubmissionDate(new Date());
				WSDocument wsDocument1 = mapper.map(wsDocument, WSDocument.class);
				document.setId(documentResource.create(wsDocument1));

				FunctionaryProgressReportDocument functionaryProgressReportDoc = new FunctionaryProgressReportDocument();
				functionaryProgressReportDoc.setDocument(document);
				functionaryProgressReportDoc.setFunctionaryProgressReport(functionaryProgressReport);
				functionaryProgressReportDocuments.add(functionaryProgressReportDoc);
			}
			// Existing links are found by the id that came in the request. Null criteria is
			// passed, as in the total-count queries below. Each link is then deleted by its own
			// id, after the new documents have already been stored.
			List<FunctionaryProgressReportDocument> docs = functionaryProgressReportDocumentService.findDocumentByFunctionaryProgressReportDetails(functionaryProgressReport.getId(), null);
			for (FunctionaryProgressReportDocument functionaryProgressReportDoc : docs) {
				Long functionaryProgressReportDocId = functionaryProgressReportDoc.getId();
				functionaryProgressReportDocumentService.delete(functionaryProgressReportDocId);
			}
		} catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		}
		functionaryProgressReport.setFunctionaryProgressReportDocuments(functionaryProgressReportDocuments);
		// lastUpdate is stamped with the current time on every update; create does not set it
		// here.
		functionaryProgressReport.setLastUpdate(new Date());
		functionaryProgressReportService.update(functionaryProgressReport);
		return wSFunctionaryProgressReport.getId();
	}
	/**
	 * The id is read from a form field; whatever arrives, including null, goes straight to the
	 * service.
	 */
	@DELETE
	@Path("/delete")
	@PreAuthorize("hasAuthority('COREERP')")
	public void delete(@FormParam("id") Long id) {
		functionaryProgressReportService.delete(id);
	}

	/**
	 * Lists one page of a person's reports with their documents. totalCount comes from a second
	 * query with null criteria, so with 23 matching reports and limit 10 a page holds at most 10
	 * rows while totalCount is 23.
	 */
	@GET
	@Path("/findFunctionaryProgressReportDetails")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = GridDataWSFunctionaryProgressReport.class)
	public GridData<WSFunctionaryProgressReport> findFunctionaryProgressReportDetails(@QueryParam("personId") Long personId, @QueryParam("page") Long page,
			@QueryParam("limit") int limit, @QueryParam("sort") String sort) {
		DataListCriteria dataListCriteria = new DataListCriteria();
		dataListCriteria.setSorters(sort);
		dataListCriteria.setPageNo(page);
		// limit is a primitive int, so an absent parameter reaches here as 0 under JAX-RS rules.
		dataListCriteria.setRecordPerPage(new Long(limit));
		// this is the list which will be added records as per data list criteria.
		List<FunctionaryProgressReport> functionaryProgressReportList = functionaryProgressReportService.findFunctionaryProgressReportDetails(personId, dataListCriteria);

		// this list used for display records on server.

		List<WSFunctionaryProgressReport> wsFunctionaryProgressReport = new ArrayList<WSFunctionaryProgressReport>(functionaryProgressReportList.size());

		// Get total count
		Long totalCount = (long) functionaryProgressReportService.findFunctionaryProgressReportDetails(personId, null).size();
		WSFunctionaryProgressReport wsfunctionaryProgressReport;
		List<WSEncryptedDocument> wsDocumentList = new ArrayList<WSEncryptedDocument>();

			for (FunctionaryProgressReport functionaryProgressReport : functionaryProgressReportList) {
				// A fresh list per report keeps one report's documents from being added to the
				// next one.
				wsDocumentList = new ArrayList<WSEncryptedDocument>();
				wsfunctionaryProgressReport = mapper.map(functionaryProgressReport, WSFunctionaryProgressReport.class);

				for (FunctionaryProgressReportDocument functionaryProgressReportDocument : functionaryProgressReport.getFunctionaryProgressReportDocuments()) {
					WSEncryptedDocument wsDocument = mapper.map(functionaryProgressReportDocument.getDocument(), WSEncryptedDocument.class);
					// The stored id is parsed as a Long and replaced with DAOUtil.encryptData's
					// output, so clients never see the raw document id.
					wsDocument.setId(DAOUtil.encryptData(Long.valueOf(wsDocument.getId())));
					wsDocumentList.add(wsDocument);
				}
				wsfunctionaryProgressReport.setFunctionaryProgressReportDocuments(wsDocumentList);
				// The DTO is passed through the mapper once more, so the list receives a new
				// mapped instance rather than the object filled in above.
				wsFunctionaryProgressReport.add(mapper.map(wsfunctionaryProgressReport, WSFunctionaryProgressReport.class));

			}

			// The page and limit given to GridData are the raw request values, not values read
			// back from the criteria.
			return new GridData<WSFunctionaryProgressReport>(page, totalCount, wsFunctionaryProgressReport, limit);

	}
	/**
	 * Pages the document links of one report, whose id arrives in the upper-case query parameter
	 * ID. Criteria come from ResourceUtils, and the total is counted with a second, unpaged query.
	 */
	@GET
	@Path("/findFunctionaryProgressReportDocumentById")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSFunctionaryProgressReportDocumentListModel> findFunctionaryProgressReportDocumentById(@QueryParam("page") Long page, @QueryParam("limit") int limit,
			@QueryParam("sort") String sort, @QueryParam("ID") Long id) {
		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
		List<FunctionaryProgressReportDocument> functionaryProgressReportDocuments = functionaryProgressReportDocumentService.findDocumentByFunctionaryProgressReportDetails(id, dataListCriteria);
		// this list used for display records on server.
		List<WSFunctionaryProgressReportDocumentListModel> wsfunctionaryProgressReportDocuments = new ArrayList<WSFunctionaryProgressReportDocumentListModel>(functionaryProgressReportDocuments.size());
		// Get total count
		Long totalCount = (long) functionaryProgressReportDocumentService.findDocumentByFunctionaryProgressReportDetails(id, null).size();
		for (FunctionaryProgressReportDocument functionaryProgressReportDocument : functionaryProgressReportDocuments) {
			WSFunctionaryProgressReportDocumentListModel doc = mapper.map(functionaryProgressReportDocument, WSFunctionaryProgressReportDocumentListModel.class);
			// As in the report listing, documentId is parsed as a Long and replaced by its
			// encrypted form before leaving the server.
			doc.setDocumentId(DAOUtil.encryptData(Long.valueOf(doc.getDocumentId())));
			wsfunctionaryProgressReportDocuments.add(doc);
		}
		return new GridData<WSFunctionaryProgressReportDocumentListModel>(page, totalCount, wsfunctionaryProgressReportDocuments, limit);
	}

	/**
	 * A blank or absent parameter deletes nothing. Otherwise DAOUtil.toLongArray turns the string
	 * into ids, and each link is deleted separately, so an exception stops the loop after the
	 * earlier deletes have already been issued.
	 */
	@DELETE
	@Path("/deleteFileDocuments")
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available")
	public void deleteFileDocuments(@ApiParam(value = "File Document Ids") @QueryParam("fileDocumentIds") String fileDocumentIds) {
		List<Long> fileDocumentIdList = new ArrayList<Long>();
		if (StringUtils.isNotBlank(fileDocumentIds)) {
			fileDocumentIdList = Arrays.asList(DAOUtil.toLongArray(fileDocumentIds));
		}
		for (Long fileDocumentId : fileDocumentIdList) {
			functionaryProgressReportDocumentService.delete(fileDocumentId);
		}
	}

}
