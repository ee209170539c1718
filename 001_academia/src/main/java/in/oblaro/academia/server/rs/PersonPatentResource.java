/*
 * Serves person patent records over REST under /personPatent, and every method requires the
 * COREERP authority. Create and update map the request onto a PersonPatentDetails entity and
 * rebuild its supervisor links from Staff objects that carry only an id. They persist the entity
 * through PersonPatentService, then create each submitted document through DocumentResource and
 * link it to the patent through PersonPatentDocumentsResource. Documents are handled only after
 * the patent is saved, because each link needs the patent id. The two listing methods map stored
 * records back, turn supervisors into name-value pairs, add a per-row document count and wrap the
 * rows in GridData.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.WSDocument;
import in.oblaro.academia.common.wsentity.WSEncryptedDocument;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSPersonPatent;
import in.oblaro.academia.common.wsentity.WSPersonPatentDocuments;
import in.oblaro.academia.common.wsentity.WSSupervisorPatentDetails;
import in.oblaro.academia.server.document.rs.DocumentResource;
import in.oblaro.academia.server.entity.PersonPatentDetails;
import in.oblaro.academia.server.entity.Staff;
import in.oblaro.academia.server.entity.SupervisorPatentDetails;
import in.oblaro.academia.server.service.PersonPatentDocumentsService;
import in.oblaro.academia.server.service.PersonPatentService;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.DateParam;
import in.oblaro.academia.server.util.MappingUtil;
import in.oblaro.academia.server.util.ResourceUtils;

import java.util.ArrayList;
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

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/personPatent")
public class PersonPatentResource {

	private Logger logger = LogManager.getLogger(getClass());

	@Autowired
	private DozerBeanMapper mapper;

	@Autowired
	private PersonPatentService personPatentService;

	@Autowired
	private DocumentResource documentResource;

	@Autowired
	private PersonPatentDocumentsService personPatentDocumentsService;

	@Autowired
	private PersonPatentDocumentsResource personPatentDocumentsResource;

	@POST
	@Path("/create")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long create(WSPersonPatent wsPersonPatent) {
		// Copying the supervisor list into a HashSet collapses entries that are equal to each
		// other. The request must carry a supervisor list, even an empty one, because the HashSet
		// constructor dereferences it.
		PersonPatentDetails personPatentDetails = MappingUtil.includeCustomData(mapper, wsPersonPatent, PersonPatentDetails.class);
		Set<WSSupervisorPatentDetails> wsSupervisorPatentDetails = new HashSet<>(wsPersonPatent.getSupervisorId());
		Set<SupervisorPatentDetails> supervisorPatentDetails = new HashSet<>();
		for (WSSupervisorPatentDetails wsSupervisorPatentDetail : wsSupervisorPatentDetails) {
			SupervisorPatentDetails supervisorPatentDetail = new SupervisorPatentDetails();
			Staff staff = new Staff();
			// The Staff object carries only the id and stands in as a reference to an existing
			// staff row. An entry without an id still becomes a link to the patent, but with no
			// supervisor set.
			if (wsSupervisorPatentDetail.getSupervisorIds().getId() != null) {
				staff.setId(wsSupervisorPatentDetail.getSupervisorIds().getId());
				supervisorPatentDetail.setSupervisorIds(staff);
			}
			if (personPatentDetails != null) {
				supervisorPatentDetail.setPatentdetails(personPatentDetails);
			}
			supervisorPatentDetails.add(supervisorPatentDetail);
		}
		// The rebuilt set replaces the whole supervisor collection on the new entity.
		personPatentDetails.setSupervisorId(supervisorPatentDetails);
		// The id returned here is the key that every document link below points at.
		Long personPatentDetailsId = personPatentService.create(personPatentDetails);
		Long documentId = null;
		// A failing document is logged and the request fails. The patent and any documents linked
		// before the failure stay saved; the documents after it are not attached.
		try {
			List<WSEncryptedDocument> documents = wsPersonPatent.getDocuments();
			for (WSEncryptedDocument wsDocument : documents != null ? documents : new ArrayList<WSEncryptedDocument>()) {
				WSDocument mappedDocument = mapper.map(wsDocument, WSDocument.class);
				if (wsDocument.getId() != null) {
					// Incoming document ids arrive encrypted and are decrypted before the document
					// is created.
					mappedDocument.setId(DAOUtil.decryptData(wsDocument.getId()));
				}
				// The id of the newly created document becomes the second half of the
				// patent-document link.
				documentId = documentResource.create(mappedDocument);
				WSPersonPatentDocuments wsPersonPatentDocuments = new WSPersonPatentDocuments();
				WSNameValue personPatentDtl = new WSNameValue();
				WSNameValue document = new WSNameValue();
				personPatentDtl.setId(personPatentDetailsId);
				document.setId(documentId);
				wsPersonPatentDocuments.setPersonPatentDetails(personPatentDtl);
				wsPersonPatentDocuments.setDocument(document);
				personPatentDocumentsResource.save(wsPersonPatentDocuments);
			}
		} catch (Exception e) {
			logger.error("Error ", e);
			throw new IllegalStateException("Document could not be attached", e);
		}
		return personPatentDetailsId;
	}

	@GET
	@Path("/findById")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public WSPersonPatent findById(@QueryParam("id") Long id) {
		PersonPatentDetails personPatentDetails = personPatentService.findById(id);
		return MappingUtil.includeCustomData(mapper, personPatentDetails, WSPersonPatent.class);
	}

	@POST
	@Path("/update")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long update(WSPersonPatent wsPersonPatent) {

		// The stored entity is loaded first so that the request is mapped onto it, not onto a
		// fresh object.
		PersonPatentDetails personPatentDetails = personPatentService.findById(wsPersonPatent.getId());
		// A missing or empty otherDetails in the request clears the stored value before the rest
		// of the request is mapped on.
		if (wsPersonPatent.getOtherDetails() == null || wsPersonPatent.getOtherDetails() == "" || wsPersonPatent.getOtherDetails().isEmpty()) {

			personPatentDetails.setOtherDetails(null);
		}
		// The named mapping id selects which field mapping the mapper applies when it copies the
		// request onto the loaded entity.
		MappingUtil.includeCustomData(mapper, wsPersonPatent, personPatentDetails, "personPatentDetailsExclusionMapping");
		Set<SupervisorPatentDetails> set = new HashSet<>();
		// The supervisor set is rebuilt from the request and replaces the stored one. Unlike
		// create, each entry here must carry supervisorIds, or getId throws.
		for (WSSupervisorPatentDetails wsSupervisorPatent : wsPersonPatent.getSupervisorId()) {
			SupervisorPatentDetails supervisorPatentDetails = new SupervisorPatentDetails();
			Staff staff = new Staff();
			staff.setId(wsSupervisorPatent.getSupervisorIds().getId());
			supervisorPatentDetails.setSupervisorIds(staff);
			supervisorPatentDetails.setPatentdetails(personPatentDetails);
			set.add(supervisorPatentDetails);
		}
		personPatentDetails.setSupervisorId(set);
		// The entity returned by the service supplies the id used for the document links and for
		// the return value.
		PersonPatentDetails updatedPatentDetails = personPatentService.update(personPatentDetails);
		Long documentId = null;
		try {
			List<WSEncryptedDocument> documents = wsPersonPatent.getDocuments();
			// Each document in the request is created and linked again. Errors are logged and the
			// request fails.
			for (WSEncryptedDocument wsDocument : documents != null ? documents : new ArrayList<WSEncryptedDocument>()) {
				WSDocument mappedDocument = mapper.map(wsDocument, WSDocument.class);
				if (wsDocument.getId() != null) {
					mappedDocument.setId(DAOUtil.decryptData(wsDocument.getId()));
				}
				documentId = documentResource.create(mappedDocument);
				WSPersonPatentDocuments wsPersonPatentDocuments = new WSPersonPatentDocuments();
				WSNameValue personPatentDtl = new WSNameValue();
				WSNameValue document = new WSNameValue();
				// Links point at the updated entity's id, which is the same patent the request
				// named.
				personPatentDtl.setId(updatedPatentDetails.getId());
				document.setId(documentId);
				wsPersonPatentDocuments.setPersonPatentDetails(personPatentDtl);
				wsPersonPatentDocuments.setDocument(document);
				personPatentDocumentsResource.save(wsPersonPatentDocuments);
			}
		} catch (Exception e) {
			logger.error("Error ", e);
			throw new IllegalStateException("Document could not be attached", e);
		}
		return updatedPatentDetails.getId();
	}

	@DELETE
	@Path("/delete")
	@PreAuthorize("hasAuthority('COREERP')")
	public void delete(@FormParam("id") Long id) {
		// The id comes from a form field, not a query parameter.
		personPatentService.delete(id);
	}

	@GET
	@Path("/findByCriteria")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSPersonPatent> findByCriteria(@QueryParam("page") Long page, @QueryParam("limit") int limit, @QueryParam("sort") String sort,
			@QueryParam("personId") Long personId) {
		// Turns sort, page and limit into the criteria that the service uses to select one page of
		// rows.
		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
		List<WSPersonPatent> list = new ArrayList<>();
		List<PersonPatentDetails> personPatentDetails = personPatentService.findByCriteria(personId, dataListCriteria);
		for (PersonPatentDetails model : personPatentDetails) {
			List<WSSupervisorPatentDetails> wsSupervisorPatentDetail = new ArrayList<>();
			WSPersonPatent wsModel = MappingUtil.includeCustomData(mapper, model, WSPersonPatent.class);
			// Supervisor links without a Staff are skipped. setSupervisorId is called again with
			// the same list on each kept link, so a row with no kept link keeps whatever
			// supervisor list the mapper produced.
			for (SupervisorPatentDetails supervisorPatent : model.getSupervisorId()) {
				WSSupervisorPatentDetails wsSupervisorPatent = new WSSupervisorPatentDetails();
				WSNameValue wsNameValue = new WSNameValue();
				if (supervisorPatent.getSupervisorIds() != null) {
					wsSupervisorPatent.setPatentdetailId(supervisorPatent.getPatentdetails().getId());
					wsNameValue.setId(supervisorPatent.getSupervisorIds().getId());
					wsNameValue.setValue(supervisorPatent.getSupervisorIds().getPrintName());
					wsNameValue.setCode(supervisorPatent.getSupervisorIds().getCode());
					wsSupervisorPatent.setSupervisorIds(wsNameValue);
					wsSupervisorPatentDetail.add(wsSupervisorPatent);
					wsModel.setSupervisorId(wsSupervisorPatentDetail);
				}
			}
			// Each row costs one extra count query for its documents.
			wsModel.setNoOfdocument(personPatentDocumentsService.count(wsModel.getId()));
			list.add(wsModel);
		}
		// The total comes from running the same search with null criteria and taking the list
		// size. For example, with 25 matching rows, page 2 and limit 10, the list holds up to 10
		// rows and totalCount is 25.
		Long totalCount = (long) personPatentService.findByCriteria(personId, null).size();
		GridData<WSPersonPatent> gridData = new GridData(page, totalCount, list, limit);

		return gridData;

	}

	@GET
	@Path("/findBySupervisoValue")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findBySupervisoValue(@QueryParam("patentdetailsId") Long patentdetailsId) {
		// The service returns supervisor name-value pairs for the given patent.
		List<WSNameValue> wsNameValue = personPatentService.findBySupervisoId(patentdetailsId);
		List<WSNameValue> NameValue = new ArrayList<>();
		for (WSNameValue value : wsNameValue) {
			// Pairs missing a code or a value are dropped. Each kept pair becomes a new object
			// with only its value set, to the code and value joined by " / ". For example, code
			// "S01" and value "Name" give "S01 / Name", with id and code left null.
			if (value.getCode() != null && value.getValue() != null) {
				WSNameValue values = new WSNameValue();
				values.setValue(value.getCode() + " / " + value.getValue());
				NameValue.add(values);
			}
		}
		return NameValue;
	}

	@GET
	@Path("/findByEmployeePatentDetails")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSPersonPatent> findByEmployeePatentDetails(@QueryParam("page") Long page, @QueryParam("limit") int limit, @QueryParam("sort") String sort,
			@QueryParam("empId") Long empId, @QueryParam("deptId") Long deptId, @QueryParam("patentTypeId") Long patentTypeId,
			@QueryParam("patentFiledFromDate") DateParam patentFiledFromDate, @QueryParam("patentFiledToDate") DateParam patentFiledToDate,
			@QueryParam("patentAwardFromDate") DateParam patentAwardFromDate, @QueryParam("patentAwardToDate") DateParam patentAwardToDate) {
		// Builds the sort and paging criteria, which go to the service together with the filters.
		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);

		List<WSPersonPatent> list = new ArrayList<>();
		// Each date filter is optional. A null DateParam becomes a null date, and null ids are
		// passed through as they are.
		List<PersonPatentDetails> personPatentDetails = personPatentService.findByEmployeePatentDetails(empId, deptId, patentTypeId,
				patentFiledFromDate != null ? patentFiledFromDate.getDate() : null, patentFiledToDate != null ? patentFiledToDate.getDate() : null,
				patentAwardFromDate != null ? patentAwardFromDate.getDate() : null, patentAwardToDate != null ? patentAwardToDate.getDate() : null,
				dataListCriteria);
		personPatentDetails.stream().forEach(model -> {
			List<WSSupervisorPatentDetails> wsSupervisorPatentDetail = new ArrayList<>();
			WSPersonPatent wsModel = MappingUtil.includeCustomData(mapper, model, WSPersonPatent.class);
			// Supervisors are converted the same way as in findByCriteria: links without a Staff
			// are skipped, and the same list is reassigned on each kept link.
			model.getSupervisorId().stream().forEach(supervisorPatentDetails -> {
				WSSupervisorPatentDetails wsSupervisorPatentDetails = new WSSupervisorPatentDetails();
				WSNameValue wsNameValue = new WSNameValue();
				if (supervisorPatentDetails.getSupervisorIds() != null) {
					wsSupervisorPatentDetails.setPatentdetailId(supervisorPatentDetails.getPatentdetails().getId());
					wsNameValue.setId(supervisorPatentDetails.getSupervisorIds().getId());
					wsNameValue.setValue(supervisorPatentDetails.getSupervisorIds().getPrintName());
					wsNameValue.setCode(supervisorPatentDetails.getSupervisorIds().getCode());
					wsSupervisorPatentDetails.setSupervisorIds(wsNameValue);
					wsSupervisorPatentDetail.add(wsSupervisorPatentDetails);
					wsModel.setSupervisorId(wsSupervisorPatentDetail);
				}
			});
			// Each staff record of the person overwrites the employee code, name and department. A
			// person with several staff records ends up showing the last one the set's iteration
			// yields.
			Set<Staff> staffs = model.getPerson().getStaffs();
			staffs.stream().forEach(staff -> {
				wsModel.setEmpCode(staff.getCode());
				wsModel.setEmpName(staff.getPrintName());
				// The staff department is mapped to a name-value pair for display in the grid.
				WSNameValue wsDepartment = mapper.map(staff.getDepartment(), WSNameValue.class);
				wsModel.setDepartment(wsDepartment);
			});
			wsModel.setNoOfdocument(personPatentDocumentsService.count(wsModel.getId()));
			list.add(wsModel);
		});

		// The total here is the size of the list the service returned, not a separate count query
		// as in findByCriteria.
		Long totalCount = (long) personPatentDetails.size();
		GridData<WSPersonPatent> gridData = new GridData<>();
		// customPagination builds the grid from page, total, rows and limit. page must be non-null
		// because intValue is called on it.
		gridData = gridData.customPagination(page.intValue(), totalCount.intValue(), list, limit);

		return gridData;

	}
}
