/*
 * Manages the references attached to an application. Staff can create, update, delete and page
 * through them, and each new reference gets a reference order and a random public link id. The
 * reference link status is the state the endpoints share. updateReferenceLinkStatus turns an
 * INACTIVE link to ACTIVE and raises a SUBMIT_APPLICATION_REFERENCES event.
 * uploadApplicantRefereeDocuments accepts documents only while the link is ACTIVE and sets it back
 * to INACTIVE after saving, so each activation allows one upload. The lookup and upload endpoints
 * also accept the PUBLIC authority, for use through the link id alone.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.enumeration.ApplicationStatus;
import in.oblaro.academia.common.enumeration.ReferenceLinkStatusEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSApplicantReferee;
import in.oblaro.academia.common.wsentity.WSApplicationReference;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.ApplicationReference;
import in.oblaro.academia.server.model.ApplicationStatusModel;
import in.oblaro.academia.server.service.ApplicationReferenceService;
import in.oblaro.academia.server.service.ApplicationService;
import in.oblaro.academia.server.service.UserTriggeredEventProcessorService;
import in.oblaro.academia.server.util.MappingUtil;
import in.oblaro.academia.common.model.GridData;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;

import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/applicationReference")
public class ApplicationReferenceResource {

	@Autowired
	private ApplicationReferenceService applicationReferenceService;

	@Autowired
	private DozerBeanMapper mapper;

	@Autowired
	private ApplicationService applicationService;

	@Autowired
	private UserTriggeredEventProcessorService userTriggeredEventProcessorService;
	
	/**
	 * Event name handed to the event processor each time a reference link is activated through
	 * updateReferenceLinkStatus.
	 */
	private static final String SUBMIT_APPLICATION_REFERENCES = "SUBMIT_APPLICATION_REFERENCES";

	// Source of the unguessable part of the public reference link id
	private static final SecureRandom SECURE_RANDOM = new SecureRandom();


	/**
	 * Custom data is carried over by MappingUtil along with the ordinary fields, then the order
	 * and link id are set before the entity is created.
	 */
	@POST
	@Path("/create")
	@Consumes("application/json")
	@Produces("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	public Long save(WSApplicationReference wsApplicationReference) {
		ApplicationReference applicationReference = MappingUtil.includeCustomData(mapper, wsApplicationReference,
				ApplicationReference.class);
		applicationReference.getWaived();
		// The new reference goes after the existing ones: if the highest order for the application
		// is 2, this one gets 3. Without an application the mapped order is kept.
		if (applicationReference.getApplication() != null) {
			applicationReference.setReferenceOrder(this.applicationReferenceService
					.findMaxReferenceOrderByApplicationId(applicationReference.getApplication().getId()).intValue() + 1);
		}
		// Masking with Long.MAX_VALUE clears the sign bit, so the number is never negative and no
		// minus sign enters the id. For example, a draw of -5 becomes 9223372036854775803.
		applicationReference.setEncryptedReferenceId("Aca" + (SECURE_RANDOM.nextLong() & Long.MAX_VALUE)
				+ "demica");
		return this.applicationReferenceService.create(applicationReference);
	}

	@PUT
	@Path("/update")
	@Consumes("application/json")
	@Produces("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	public Long update(WSApplicationReference wsApplicationReference) {
		// The id returned is the one sent in the request, not a value from the service.
		ApplicationReference applicationReference = MappingUtil.includeCustomData(mapper, wsApplicationReference,
				ApplicationReference.class);
		this.applicationReferenceService.update(applicationReference);
		return wsApplicationReference.getId();
	}

	@DELETE
	@Path("/delete/{id}")
	@PreAuthorize("hasAuthority('COREERP')")
	public void delete(@PathParam(value = "id") Long id) {
		this.applicationReferenceService.delete(id);
	}

	/**
	 * page, sort and searchText pass through as given. limit is a primitive int, so an absent
	 * limit arrives as 0.
	 */
	@GET
	@Path("/findByCriteria")
	@Produces("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSApplicationReference> findByCriteria(@QueryParam("page") Long page,
			@QueryParam("limit") int limit, @QueryParam("sort") String sort,
			@QueryParam("searchText") String searchText, @QueryParam("applicationId") Long applicationId) {
		DataListCriteria dataListCriteria = new DataListCriteria();
		dataListCriteria.setSorters(sort);
		dataListCriteria.setPageNo(page);
		dataListCriteria.setRecordPerPage(Long.valueOf(new Long(limit)));
		// The application's status is looked up once and its code name is stamped on every row, so
		// the grid can show it with each reference.
		ApplicationStatusModel applicationStatusModel = applicationService.getApplicationStatusInfo(applicationId);
		ApplicationStatus applicationStatus = applicationStatusModel.getValue();
		String status = applicationStatus.getCodeName();
		List<ApplicationReference> applicationReferences = this.applicationReferenceService
				.findByCriteria(searchText, dataListCriteria, applicationId);
		List<WSApplicationReference> wsApplicationReferences = new ArrayList<>(applicationReferences.size());
		// The total comes from a separate count using the same search text and application, so the
		// grid can page beyond the current rows.
		Long totalCount = this.applicationReferenceService.findTotalApplicationReferenceCount(searchText,
				applicationId);

		for (ApplicationReference applicationReference : applicationReferences) {
			WSApplicationReference wsApplicationReference = MappingUtil.includeCustomData(mapper, applicationReference,
					WSApplicationReference.class);

			wsApplicationReference.setApplicationStatus(status);
			wsApplicationReferences.add(wsApplicationReference);
		}
		return new GridData(page, totalCount, wsApplicationReferences, limit);

	}
	
	/**
	 * Reactivates the link only when it is INACTIVE; an ACTIVE link is left as is. The event is
	 * raised on every call either way, with the reference id as the single context element.
	 */
	@GET
	@Path("/updateReferenceLinkStatus")
	@Produces("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	public void updateReferenceLinkStatus(@QueryParam("applicationReferenceId") Long applicationReferenceId) {
		ApplicationReference applicationReference = this.applicationReferenceService.findById(applicationReferenceId);
		if(applicationReference.getReferenceLinkStatus().equals(ReferenceLinkStatusEnum.INACTIVE)) {
			applicationReference.setReferenceLinkStatus(ReferenceLinkStatusEnum.ACTIVE);
			this.applicationReferenceService.update(applicationReference);
		}
		Object[] contextData = new Object[1];
		contextData[0] = applicationReference.getId();
		userTriggeredEventProcessorService.processEvent(SUBMIT_APPLICATION_REFERENCES, contextData);
	}
	
	/**
	 * Also open to the PUBLIC authority, so the reference data can be fetched by the encrypted
	 * link id alone.
	 */
	@GET
	@Path("/findByEncryptedReferenceId")
	@Produces("application/json")
	@PreAuthorize("hasAuthority('COREERP') or hasAuthority('PUBLIC')")
	public WSApplicantReferee findByEncryptedReferenceId(@QueryParam("encryptedReferenceId") String encryptedReferenceId) {
		return this.applicationReferenceService.findApplicationReferenceUsingEncryptedReferenceId(encryptedReferenceId);
	}
	
	@POST
	@Path("/uploadApplicantRefereeDocuments")
	@Consumes("application/json")
	@Produces("application/json")
	@PreAuthorize("hasAuthority('COREERP') or hasAuthority('PUBLIC')")	
	public WSNameValue uploadApplicantRefereeDocuments(WSApplicantReferee wsApplicantReferee) {
		// The reference is found by the encrypted link id sent in the body.
		ApplicationReference applicationReference = this.applicationReferenceService.findApplicationReferenceByApplicationReferenceId(wsApplicantReferee.getEncryptedReferenceId());
		// Returns null and saves nothing unless four checks pass: the reference exists, its link
		// is ACTIVE, it belongs to an application, and that application's id matches the id the
		// caller sent.
		if(applicationReference == null
				|| !ReferenceLinkStatusEnum.ACTIVE.equals(applicationReference.getReferenceLinkStatus())
				|| applicationReference.getApplication() == null
				|| !applicationReference.getApplication().getId().equals(wsApplicantReferee.getId())) {
			return null;
		}
		// The documents are saved against the application id taken from the request, which the
		// check above has tied to the reference.
		WSNameValue buzzApplicationDocumentsSave = applicationService.buzzApplicationDocumentsSave(wsApplicantReferee.getWsProgramSelectionProcessDocument(),wsApplicantReferee.getId());
		if(applicationReference != null) {
			// Setting the link INACTIVE after the save means a repeated upload through the same
			// link fails the ACTIVE check until staff reactivate it.
			if(applicationReference.getReferenceLinkStatus().equals(ReferenceLinkStatusEnum.ACTIVE)) {
				applicationReference.setReferenceLinkStatus(ReferenceLinkStatusEnum.INACTIVE);
				this.applicationReferenceService.update(applicationReference);
			}	
		}
		return buzzApplicationDocumentsSave;
	}
}
