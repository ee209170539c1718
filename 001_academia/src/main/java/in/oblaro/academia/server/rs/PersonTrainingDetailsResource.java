/*
 * Exposes REST endpoints under /personTrainingDetails for creating, reading, updating, deleting
 * and listing a person's training records. Every endpoint requires COREERP authority, and the
 * listing also admits PUBLIC. Create and update map the JSON request onto the entity with
 * MappingUtil.includeCustomData, resolve the address country through CountryService and persist
 * through PersonTrainingDetailsService. They then store each attached document through
 * DocumentResource and link it to the record through PersonTrainingDocumentsResource. Reads map
 * entities back to the web type, and the listing adds a per-row document count from
 * PersonTrainingDocumentsService.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.WSDocument;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSPersonTrainingDetails;
import in.oblaro.academia.common.wsentity.WSPersonTrainingDocuments;
import in.oblaro.academia.server.document.rs.DocumentResource;
import in.oblaro.academia.server.entity.Address;
import in.oblaro.academia.server.entity.PersonTrainingDetails;
import in.oblaro.academia.server.service.AddressService;
import in.oblaro.academia.server.service.CountryService;
import in.oblaro.academia.server.service.PersonTrainingDetailsService;
import in.oblaro.academia.server.service.PersonTrainingDocumentsService;
import in.oblaro.academia.server.util.MappingUtil;
import in.oblaro.academia.server.util.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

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
@Path("/personTrainingDetails")
public class PersonTrainingDetailsResource {

	/**
	 * Logger registered under the name FeesAndToolEventLogger; in this class it records only
	 * failures while storing attached documents.
	 */
	private static final Logger feesAndToolEventLogger = LogManager.getLogger("FeesAndToolEventLogger");

	@Autowired
	private DozerBeanMapper mapper;

	@Autowired
	private PersonTrainingDetailsService personTrainingDetailsService;

	@Autowired
	private DocumentResource documentResource;

	/**
	 * Another resource bean called here as a plain Java object, so its mapping and service call
	 * are reused for each document link.
	 */
	@Autowired
	private PersonTrainingDocumentsResource personTrainingDocumentsResource;

	@Autowired
	private PersonTrainingDocumentsService personTrainingDocumentsService;

	/**
	 * Used only by update, when a record that had no address first receives one.
	 */
	@Autowired
	private AddressService addressService;
	@Autowired
	private CountryService countryService;

	/**
	 * Returns the new record's id. The record is stored before the document loop runs, because
	 * each link needs that id. If storing any document or link throws, the error is logged and
	 * rethrown as RuntimeException.
	 */
	@POST
	@Path("/create")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long create(WSPersonTrainingDetails wsPersonTrainingDetails) {

		PersonTrainingDetails personTrainingDetails = MappingUtil.includeCustomData(mapper, wsPersonTrainingDetails,
				PersonTrainingDetails.class);
		// The check is made on the mapped entity, but the country id is read from the request, so
		// a request address with a null country throws NullPointerException here.
		if (personTrainingDetails.getAddress() != null) {
			personTrainingDetails.getAddress()
					.setCountry(countryService.findById(wsPersonTrainingDetails.getAddress().getCountry().getId()));
		}
		Long personTrainingDetailsId = personTrainingDetailsService.create(personTrainingDetails);
		Long documentId = null;
		try {
			// A missing document list is treated as empty, so a record sent without documents just
			// returns its id.
			List<WSDocument> documents = wsPersonTrainingDetails.getDocuments() != null
					? wsPersonTrainingDetails.getDocuments() : new ArrayList<WSDocument>();
			for (WSDocument wsDocument : documents) {
				// Each document is stored on its own. Its new id is then paired with the record id
				// through id-only WSNameValue references; documentId keeps only the latest one.
				documentId = this.documentResource.create(wsDocument);

				WSPersonTrainingDocuments wsPersonTrainingDocuments = new WSPersonTrainingDocuments();
				WSNameValue personPatentDtl = new WSNameValue();
				WSNameValue document = new WSNameValue();

				personPatentDtl.setId(personTrainingDetailsId);
				document.setId(documentId);

				wsPersonTrainingDocuments.setPersonTrainingDetails(personPatentDtl);
				wsPersonTrainingDocuments.setDocument(document);

				this.personTrainingDocumentsResource.save(wsPersonTrainingDocuments);
			}
		} catch (Exception e) {
			feesAndToolEventLogger.error("Parse Exception : {} ", e);
			throw new RuntimeException(e);
		}
		return personTrainingDetailsId;
	}

	/**
	 * Maps the stored entity straight to the web type; unlike findByCriteria, no document count is
	 * filled in.
	 */
	@GET
	@Path("/findById")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public WSPersonTrainingDetails findById(@QueryParam("id") Long id) {
		PersonTrainingDetails personTrainingDetails = personTrainingDetailsService.findById(id);
		WSPersonTrainingDetails wsPersonTrainingDetails = MappingUtil.includeCustomData(mapper, personTrainingDetails,
				WSPersonTrainingDetails.class);

		return wsPersonTrainingDetails;
	}

	/**
	 * Builds the new state from the request, but reads the stored record by the request id to
	 * decide two things: whether an address must be created, and which person to keep.
	 */
	@POST
	@Path("/update")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long update(WSPersonTrainingDetails wsPersonTrainingDetails) {

		PersonTrainingDetails personTrainingDetails = MappingUtil.includeCustomData(mapper, wsPersonTrainingDetails,
				PersonTrainingDetails.class);

		PersonTrainingDetails personTrainingDetailsOld = personTrainingDetailsService
				.findById(wsPersonTrainingDetails.getId());

		// When the stored record has no address and the request brings one, the address is created
		// through AddressService first and given its new id, so the entity passed to update points
		// at a stored row. In every other case the address mapped from the request is used as it
		// is, with no country lookup.
		if (personTrainingDetailsOld.getAddress() == null && wsPersonTrainingDetails.getAddress() != null) {
			Address address = mapper.map(wsPersonTrainingDetails.getAddress(), Address.class);
			Long addressId = addressService.create(address);
			address.setId(addressId);
			personTrainingDetails.setAddress(address);
			personTrainingDetails.getAddress()
					.setCountry(countryService.findById(wsPersonTrainingDetails.getAddress().getCountry().getId()));
		}
		// Copies the stored person over whatever the request mapped, so while a person is set, an
		// update cannot move the record to another person.
		if (personTrainingDetailsOld.getPerson() != null) {
			personTrainingDetails.setPerson(personTrainingDetailsOld.getPerson());
		}

		PersonTrainingDetails updatedPersonTrainingDetails = personTrainingDetailsService
				.update(personTrainingDetails);

		// Same document handling as create, but each link uses the id returned by the update. This
		// method only adds documents; it never removes links that already exist.
		Long documentId = null;
		try {
			List<WSDocument> documents = wsPersonTrainingDetails.getDocuments() != null
					? wsPersonTrainingDetails.getDocuments() : new ArrayList<WSDocument>();
			for (WSDocument wsDocument : documents) {
				documentId = this.documentResource.create(wsDocument);

				WSPersonTrainingDocuments wsPersonTrainingDocuments = new WSPersonTrainingDocuments();
				WSNameValue personTaringDtl = new WSNameValue();
				WSNameValue document = new WSNameValue();

				personTaringDtl.setId(updatedPersonTrainingDetails.getId());
				document.setId(documentId);

				wsPersonTrainingDocuments.setPersonTrainingDetails(personTaringDtl);
				wsPersonTrainingDocuments.setDocument(document);

				this.personTrainingDocumentsResource.save(wsPersonTrainingDocuments);
			}
		} catch (Exception e) {
			feesAndToolEventLogger.error("Parse Exception : {} ", e);
			throw new RuntimeException(e);
		}
		return updatedPersonTrainingDetails.getId();
	}

	@DELETE
	@Path("/delete")
	@PreAuthorize("hasAuthority('COREERP')")
	public void delete(@FormParam(value = "id") Long id) {
		personTrainingDetailsService.delete(id);
	}

	@GET
	@Path("/findByCriteria")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP') or hasAuthority('PUBLIC')")
	public GridData<WSPersonTrainingDetails> findByCriteria(@QueryParam("page") Long page,
			@QueryParam("limit") int limit, @QueryParam("sort") String sort,
			@QueryParam("personId") Long personId) {
		// Each listed record gets its document count from a separate count call, so a page of n
		// rows makes n extra service calls.
		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
		List<WSPersonTrainingDetails> list = new ArrayList<>();

		List<PersonTrainingDetails> personTrainingDetails = personTrainingDetailsService.findByCriteria(personId,
				dataListCriteria);
		for (PersonTrainingDetails model : personTrainingDetails) {
			WSPersonTrainingDetails wsModel = MappingUtil.includeCustomData(mapper, model,
					WSPersonTrainingDetails.class);
			wsModel.setNoOfdocument(personTrainingDocumentsService.count(wsModel.getId()));
			list.add(wsModel);
		}
		// The total is the size of the list from a second findByCriteria call with null criteria,
		// not a dedicated count.
		Long totalCount = (long) personTrainingDetailsService.findByCriteria(personId, null).size();
		return new GridData<WSPersonTrainingDetails>(page, totalCount, list,
				limit);
	}
}
