/*
 * Provides REST endpoints under /livingArrangement to record where a person lives, attach lease
 * agreement documents, and list, fetch, update or delete those records. Each uploaded document is
 * first stored through DocumentResource.create, and the returned id is put on a new Document that
 * a LeaseAgreementDocument links to the LivingArrangement. Those link rows are saved through
 * LeaseAgreementDocumentService, while the arrangement itself goes through
 * LivingArrangementService. Saving first asks the service whether the person's date range is free,
 * and listing encrypts each document id with DAOUtil before it leaves the server. The save and
 * accommodation-provider endpoints also accept the PUBLIC authority; the rest need COREERP.
 */
package in.oblaro.academia.server.rs;

import com.wordnik.swagger.annotations.ApiOperation;

import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.WSDocument;
import in.oblaro.academia.common.wsentity.WSEncryptedDocument;
import in.oblaro.academia.common.wsentity.WSLivingArrangement;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.document.rs.DocumentResource;
import in.oblaro.academia.server.entity.Document;
import in.oblaro.academia.server.entity.LeaseAgreementDocument;
import in.oblaro.academia.server.entity.LivingArrangement;
import in.oblaro.academia.server.entity.Student;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.service.LeaseAgreementDocumentService;
import in.oblaro.academia.server.service.LivingArrangementService;
import in.oblaro.academia.server.service.StudentService;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.MappingUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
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

import org.apache.commons.collections.CollectionUtils;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

/**
 * The Class LivingArrangementResource.
 *
 */
@Component("livingArrangementResource")
@Path("/livingArrangement")
public class LivingArrangementResource {

	/** The mapper. */
	@Autowired
	private DozerBeanMapper mapper;

	/** The living arrangemen service. */
	@Autowired
	private LivingArrangementService livingArrangementService;

	/** The student service. */
	@Autowired
	private StudentService studentService;

	/** The document resources. */
	@Autowired
	private DocumentResource documentResource;

	/** The lease agreement document service. */
	@Autowired
	private LeaseAgreementDocumentService leaseAgreementDocumentService;

	/**
	 * Save living arrangement.
	 *
	 * @param wsLivingArrangement the ws living arrangement
	 * @return the boolean
	 */
	@POST
	@Path("/saveLivingArrangement")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC')")
	public Boolean saveLivingArrangement(WSLivingArrangement wsLivingArrangement) {
		// Person id and month range are read from the request before mapping, for the date check
		// further down; a request without a person fails here with a NullPointerException.
		Long personId = wsLivingArrangement.getPerson().getId();
		Date startMonth = wsLivingArrangement.getStartMonth();
		Date endMonth = wsLivingArrangement.getEndMonth();
		LivingArrangement livingArrangement = mapper.map(wsLivingArrangement, LivingArrangement.class);
		// When the client sends an id of exactly 0, provider name, contact number and contact
		// address are set again from the request on top of the mapper's result; a null id or any
		// other id skips this.
		if (wsLivingArrangement.getId() != null && wsLivingArrangement.getId() == 0L) {
			livingArrangement.setProviderName(wsLivingArrangement.getProviderName());
			livingArrangement.setContactNumber(wsLivingArrangement.getContactNumber());
			livingArrangement.setContactAddress(wsLivingArrangement.getContactAddress());
		}
		Set<LeaseAgreementDocument> leaseAgreementDocument = new HashSet<>();
		try {
			// A missing document list is treated as empty, so an arrangement can be saved with no
			// lease documents.
			List<WSEncryptedDocument> documents = wsLivingArrangement.getDocuments() != null
					? wsLivingArrangement.getDocuments() : new ArrayList<WSEncryptedDocument>();
			for (WSEncryptedDocument wsDocument : documents) {
				Document document = new Document();
				// Each upload is stored through DocumentResource first, and only its returned id
				// is kept, on a fresh Document stamped with the current time; the link row points
				// at the arrangement, which is not yet saved.
				document.setSubmissionDate(new Date());
				WSDocument wsDocumentDemo = mapper.map(wsDocument, WSDocument.class);
				document.setId(documentResource.create(wsDocumentDemo));
				LeaseAgreementDocument doc = new LeaseAgreementDocument();
				doc.setDocument(document);
				doc.setLivingArrangement(livingArrangement);
				leaseAgreementDocument.add(doc);
			}
		} catch (Exception e) {
			// Any failure while storing documents is printed and rethrown as a RuntimeException,
			// which ends the request before the date check runs.
			e.printStackTrace();
			throw new RuntimeException(e);
		}
		livingArrangement.setLeaseAgreementDocument(leaseAgreementDocument);

		// The date check runs after the documents have been stored; when the service reports the
		// person's range as taken, the request ends with the
		// ALREADY_LIVING_ARRANGEMENT_EXIST_FOR_THIS_DATE validation error.
		Boolean isarrangementAllow = livingArrangementService.isLivingArrangementAllow(personId, startMonth, endMonth);
		if (isarrangementAllow) {

			// The arrangement is created first so that the lease document rows saved next can
			// refer to it; each row is pointed at it again before createAll.
			livingArrangementService.create(livingArrangement);
			List<LeaseAgreementDocument> LeaseDocuments = leaseAgreementDocument.stream().map(model -> {
				model.setLivingArrangement(livingArrangement);
				return model;
			}).collect(Collectors.toList());
			leaseAgreementDocumentService.createAll(new ArrayList<LeaseAgreementDocument>(LeaseDocuments));
			return true;
		} else
			throw new AcademiaApplicationException("ALREADY_LIVING_ARRANGEMENT_EXIST_FOR_THIS_DATE",
					ErrorCodeEnum.VALIDATION_EXCEPTION);
	}

	/**
	 * Update.
	 *
	 * @param wsLivingArrangement the ws living arrangement
	 * @return the string
	 */
	@POST
	@Path("/update")
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public String update(WSLivingArrangement wsLivingArrangement) {
		// MappingUtil.includeCustomData builds the entity from the request here, in place of the
		// plain mapper call used on save.
		LivingArrangement livingArrangement = MappingUtil.includeCustomData(mapper, wsLivingArrangement,
				LivingArrangement.class);
		String msg = "";
		Set<LeaseAgreementDocument> leaseAgreementDocument = new HashSet<>();
		try {
			// The documents already linked to this arrangement are read before anything changes,
			// so that once the new set is saved these old link rows can be deleted; the set is
			// replaced rather than merged, and an update with no documents leaves none linked.
			List<LeaseAgreementDocument> docs = leaseAgreementDocumentService
					.findDocumentByLeaseAgreement(wsLivingArrangement.getId(), null);
			List<WSEncryptedDocument> documents = wsLivingArrangement.getDocuments();
			if (CollectionUtils.isNotEmpty(documents)) {
				for (WSEncryptedDocument wsDocument : documents) {
					Document document = new Document();
					document.setSubmissionDate(new Date());
					WSDocument wsDocument1 = mapper.map(wsDocument, WSDocument.class);
					document.setId(documentResource.create(wsDocument1));
					LeaseAgreementDocument leaseAgreementDoc = new LeaseAgreementDocument();
					leaseAgreementDoc.setDocument(document);
					leaseAgreementDoc.setLivingArrangement(livingArrangement);
					leaseAgreementDocument.add(leaseAgreementDoc);
				}
			}
			livingArrangement.setLeaseAgreementDocument(leaseAgreementDocument);
			// The last-update time is stamped on the server and overrides any value sent in the
			// request.
			livingArrangement.setLastUpdate(new Date());
			List<LeaseAgreementDocument> LeaseDocuments = leaseAgreementDocument.stream().map(model -> {
				model.setLivingArrangement(livingArrangement);
				return model;
			}).collect(Collectors.toList());
			// Order matters: the new link rows are saved, then the arrangement is updated, and
			// only then are the old link rows removed one by one by id.
			leaseAgreementDocumentService.createAll(new ArrayList<LeaseAgreementDocument>(LeaseDocuments));
			livingArrangementService.update(livingArrangement);
			for (LeaseAgreementDocument leaseAgreementDocuments : docs) {
				Long leaseAgreementDocumentId = leaseAgreementDocuments.getId();
				leaseAgreementDocumentService.delete(leaseAgreementDocumentId);
			}
			msg = "SUCCESS";
		} catch (Exception e) {
			// Any exception in the update is printed and reported to the client as the string
			// FAILED instead of an error status; a run without errors returns SUCCESS.
			msg = "FAILED";
			e.printStackTrace();
		}
		return msg;
	}

	/**
	 * Delete.
	 *
	 * @param id the id
	 */
	@DELETE
	@Path("/delete")
	@PreAuthorize("hasAuthority('COREERP')")
	public void delete(@FormParam("id") Long id) {
		// The id is read from the form parameters of the DELETE request, not from the query
		// string.
		livingArrangementService.delete(id);
	}

	/**
	 * Find by id.
	 *
	 * @param id the id
	 * @return the WS living arrangement
	 */
	@GET
	@Path("/findByLivingArrangementId")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public WSLivingArrangement findById(@QueryParam("id") Long id) {
		LivingArrangement livingArrangement = livingArrangementService.findLivingArrangementById(id);
		// The entity is mapped with MappingUtil.includeCustomData, the same helper update uses to
		// build its entity.
		return MappingUtil.includeCustomData(mapper, livingArrangement,
				WSLivingArrangement.class);
	}

	/**
	 * The Class GridDataWSWSLivingArrangement.
	 */
	private class GridDataWSWSLivingArrangement extends GridData<WSLivingArrangement> {
	};

	/**
	 * Find living arrangment details.
	 *
	 * @param personId the person id
	 * @param page     the page
	 * @param limit    the limit
	 * @param sort     the sort
	 * @return the grid data
	 */
	@GET
	@Path("/findLivingArrangement")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = GridDataWSWSLivingArrangement.class)
	public GridData<WSLivingArrangement> findLivingArrangmentDetails(@QueryParam("personId") Long personId,
			@QueryParam("page") Long page, @QueryParam("limit") int limit, @QueryParam("sort") String sort) {
		// Paging criteria are built by hand from the query values; page must be supplied, because
		// page.intValue() is called on it when the result is built.
		DataListCriteria dataListCriteria = new DataListCriteria();
		dataListCriteria.setSorters(sort);
		dataListCriteria.setPageNo(page);
		dataListCriteria.setRecordPerPage(new Long(limit));
		List<LivingArrangement> livingArragementList = livingArrangementService.findLivingArragementDetails(personId,
				dataListCriteria);
		List<WSLivingArrangement> wsLivingArrangement = new ArrayList<WSLivingArrangement>(livingArragementList.size());
		// The total passed to pagination is the number of rows the service returned for these
		// criteria, so with 10 rows returned the total is 10.
		Integer totalCount = livingArragementList.size();
		List<WSEncryptedDocument> wsDocumentList = new ArrayList<WSEncryptedDocument>();

		for (LivingArrangement livingArragement : livingArragementList) {
			// The document list is made fresh for each arrangement, so documents from one row
			// never carry into the next.
			wsDocumentList = new ArrayList<WSEncryptedDocument>();
			WSLivingArrangement arrangement = mapper.map(livingArragement, WSLivingArrangement.class);

			for (LeaseAgreementDocument leaseAgreementDocument : livingArragement.getLeaseAgreementDocument()) {
				WSEncryptedDocument wsDocument = mapper.map(leaseAgreementDocument.getDocument(),
						WSEncryptedDocument.class);
				// The document id is replaced with its DAOUtil.encryptData form, so clients see
				// only the encrypted id.
				wsDocument.setId(DAOUtil.encryptData(Long.valueOf(wsDocument.getId())));
				wsDocumentList.add(wsDocument);
			}
			arrangement.setDocuments(wsDocumentList);
			// The provider's registration flag is copied by hand onto the mapped provider whenever
			// the entity has a provider and that flag is non-null; otherwise the mapper's result
			// is left as it is.
			if (livingArragement.getAccommodationProviderId() != null
					&& livingArragement.getAccommodationProviderId().getIsIntellimaliRegistered() != null) {
				arrangement.getAccommodationProviderId()
						.setIntellimaliRegistered(livingArragement.getAccommodationProviderId().getIsIntellimaliRegistered());
			}
			wsLivingArrangement.add(arrangement);
		}
		GridData<WSLivingArrangement> gridData = new GridData<WSLivingArrangement>();
		// customPagination takes the page as an int, together with the total, the rows and the
		// limit, to build the grid response.
		gridData.customPagination(page.intValue(), totalCount, wsLivingArrangement, limit);
		return gridData;
	}

	/**
	 * Find accommodation provider by person id.
	 *
	 * @param studentId the student id
	 * @return the list
	 */
	@GET
	@Path("/findAccommodationProviderByPersonId")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC')")
	public List<WSNameValue> findAccommodationProviderByPersonId(@QueryParam("studentId") Long studentId) {
		// A missing studentId yields an empty list; otherwise the student is loaded, and the
		// lookup uses the person behind that student rather than the student id.
		if (studentId != null) {
			Student student = studentService.findById(studentId);
			return livingArrangementService.findAccommodationProviderByPersonId(student.getPerson().getId());
		} else {
			return new ArrayList<>();
		}
	}
}
