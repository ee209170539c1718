/*
 * Serves COREERP-only endpoints for admission conditions: condition lookups, mapped offer-letter
 * templates, reading and bulk-updating the conditions of an application program, and saving,
 * listing and deleting per-student condition records. Read paths first resolve the application
 * program id to its ApplicationProgramAdmissionDetails record. They then fetch conditions by that
 * record's id and copy offer type, satisfaction date and tracking number onto the Dozer-mapped
 * output. Write paths rebuild entities from the incoming WS objects, loading stored records by id
 * where one is given. They then hand the entities to the services, either one at a time or as a
 * batch.
 */
package in.oblaro.academia.server.rs;

import com.wordnik.swagger.annotations.Api;
import com.wordnik.swagger.annotations.ApiParam;

import in.oblaro.academia.common.wsentity.WSAdmissionConditionDetail;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSStudentProgramWiseContitionDetail;
import in.oblaro.academia.server.entity.AdmissionCondition;
import in.oblaro.academia.server.entity.AdmissionConditionDetail;
import in.oblaro.academia.server.entity.ApplicationProgramAdmissionDetails;
import in.oblaro.academia.server.entity.Person;
import in.oblaro.academia.server.entity.StudentProgramWiseContitionDetail;
import in.oblaro.academia.server.service.AdmissionConditionDetailService;
import in.oblaro.academia.server.service.ApplicationProgramAdmissionDetailsService;
import in.oblaro.academia.server.service.StudentProgramWiseContitionDetailService;
import in.oblaro.docgen.domain.DocumentOwnerConfiguration;
import in.oblaro.docgen.domain.DocumentTypeConfigLevelEnum;
import in.oblaro.docgen.service.DocumentTypeEntityMappingService;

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

import org.apache.commons.collections.CollectionUtils;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/admissionConditionDetail")
@Api(value = "Admission Condition Detail")
public class AdmissionConditionDetailResource {

	@Autowired
	private AdmissionConditionDetailService admissionConditionDetailService;

	@Autowired
	private DocumentTypeEntityMappingService documentTypeEntityMappingService;

	@Autowired
	ApplicationProgramAdmissionDetailsService applicationProgramAdmissionDetailsService;

	@Autowired
	StudentProgramWiseContitionDetailService studentProgramWiseContitionDetailService;

	/**
	 * Copies fields between entities and their WS counterparts in both directions.
	 */
	@Autowired
	private DozerBeanMapper mapper;

	@GET
	@Path("/findAdmissionConditionByOfferType")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAdmissionConditionByOfferType(@QueryParam("offerType") Boolean offerType,
			@QueryParam("query") String query) {

		// The nullable Boolean selects a filter string: true gives FIRM and false gives
		// PROVISIONAL. Null leaves it null, so the service receives no offer-type value.
		String offerTypeEnum = null;

		if (offerType != null && offerType) {
			offerTypeEnum = "FIRM";
		}
		if (offerType != null && offerType.booleanValue() == false) {
			offerTypeEnum = "PROVISIONAL";
		}

		List<AdmissionCondition> admissionConditions = admissionConditionDetailService
				.findAdmissionConditionByOfferType(offerTypeEnum, query);

		// Each condition becomes a name-value pair: the id, the condition text as the code, and a
		// display value. The display value is the condition value followed by the offer type's
		// code in brackets. For example, value 50 with code FIRM gives "50 [FIRM]".
		List<WSNameValue> values = new ArrayList<>(admissionConditions.size());
		WSNameValue newObject = null;
		for (AdmissionCondition admissionCondition : admissionConditions) {
			newObject = new WSNameValue();
			newObject.setId(admissionCondition.getId());
			newObject.setCode(admissionCondition.getConditionText());
			// Every condition returned must carry an offer type, because its code value is read
			// here and again on the next line.
			newObject.setValue(admissionCondition.getValue() + " [" + admissionCondition.getOfferType().getCodeValue() + "]");
			newObject.setProjectNumber(admissionCondition.getOfferType().getCodeValue());
			newObject.setItemValue(admissionCondition.getValue());
			values.add(newObject);
		}

		return values;
	}

	@GET
	@Path("/findMappedOfferLetterTemplate")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findMappedOfferLetterTemplate(@QueryParam("ownerId") Long ownerId) {
		List<WSNameValue> templateList = new ArrayList<>();
		// Templates are found as document mappings of type OFFER_LETTER for the given owner at
		// program-batch-seat-type level.
		List<DocumentOwnerConfiguration> documentOwnerConfigurationList = documentTypeEntityMappingService
				.findAllDocumentMappingByType("OFFER_LETTER", ownerId, DocumentTypeConfigLevelEnum.PROGRAM_BATCH_SEAT_TYPE_LEVEL);

		for (DocumentOwnerConfiguration documentOwnerConfiguration : documentOwnerConfigurationList) {
			WSNameValue template = new WSNameValue();
			// The id is that of the mapping record, not the template. The template name serves as
			// both code and value.
			template.setId(documentOwnerConfiguration.getId());
			template.setCode(documentOwnerConfiguration.getTemplateId().getTemplateName());
			template.setValue(documentOwnerConfiguration.getTemplateId().getTemplateName());
			templateList.add(template);
		}
		return templateList;
	}

	@GET
	@Path("/findAllAdmissionConditionByApplicationProgramID")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSAdmissionConditionDetail> findAllAdmissionConditionByApplicationProgramID(
			@ApiParam(value = "Application Id") @QueryParam("applicationProgramID") Long applicationProgramID)
			throws Exception {
		// Returns an empty list, never null, when the id is missing, when no admission details
		// exist for it, or when no conditions apply.
		List<WSAdmissionConditionDetail> wsAdmissionConditionDetailList = new ArrayList<>();

		if (applicationProgramID != null) {
			ApplicationProgramAdmissionDetails applicationProgramAdmissionDetails = applicationProgramAdmissionDetailsService
					.findByApplicationProgramId(applicationProgramID);
			if (applicationProgramAdmissionDetails != null) {

				// Conditions are keyed by the admission-details record id, not by the application
				// program id that was received.
				List<AdmissionConditionDetail> admissionConditionDetailList = admissionConditionDetailService
						.findAllApplicableAdmissionConditions(applicationProgramAdmissionDetails.getId());
				if (CollectionUtils.isNotEmpty(admissionConditionDetailList)) {
					for (AdmissionConditionDetail admissionConditionDetail : admissionConditionDetailList) {
						WSAdmissionConditionDetail wsAdmissionConditionDetail = mapper.map(admissionConditionDetail,
								WSAdmissionConditionDetail.class);
						// Offer type is copied only when a linked AdmissionCondition with an id
						// exists. Date and tracking number are set explicitly only when non-null,
						// on top of what the Dozer mapping produced.
						if (admissionConditionDetail.getAdmissionCondition() != null
								&& admissionConditionDetail.getAdmissionCondition().getId() != null) {
							wsAdmissionConditionDetail
									.setOfferType(admissionConditionDetail.getAdmissionCondition().getOfferType());
						}
						if (admissionConditionDetail.getConditionSatisfactionDate() != null) {
							wsAdmissionConditionDetail
									.setConditionSatisfactionDate(admissionConditionDetail.getConditionSatisfactionDate());
						}
						if (admissionConditionDetail.getSaqaTrackingNumber() != null) {
							wsAdmissionConditionDetail
									.setSaqaTrackingNumber(admissionConditionDetail.getSaqaTrackingNumber());
						}
						wsAdmissionConditionDetailList.add(wsAdmissionConditionDetail);
					}
				}
			}

		}

		return wsAdmissionConditionDetailList;
	}

	@POST
	@Path("/updateApplicableAdmissionConditionStatus")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public void updateApplicableAdmissionConditionStatus(
			List<WSAdmissionConditionDetail> wsAdmissionConditionDetailList) throws Exception {
		// A null or empty list leaves everything unchanged.
		if (CollectionUtils.isNotEmpty(wsAdmissionConditionDetailList)) {
			List<AdmissionConditionDetail> admissionConditionDetailList = new ArrayList<>();
			for (WSAdmissionConditionDetail wsAdmissionConditionDetail : wsAdmissionConditionDetailList) {
				// Each incoming item must carry the id of a stored record. That stored record's
				// additional condition replaces whatever the mapped request holds, so clients
				// cannot change it here.
				AdmissionConditionDetail admissionConditionDetailOldRecord = admissionConditionDetailService
						.findById(wsAdmissionConditionDetail.getId());
				AdmissionConditionDetail admissionConditionDetail = mapper.map(wsAdmissionConditionDetail,
						AdmissionConditionDetail.class);
				admissionConditionDetail.setAdditionalCondition(admissionConditionDetailOldRecord.getAdditionalCondition());
				// The tracking number is taken straight from the request, so a null value clears
				// it.
				admissionConditionDetail.setSaqaTrackingNumber(wsAdmissionConditionDetail.getSaqaTrackingNumber());
				admissionConditionDetailList.add(admissionConditionDetail);
			}

			// All rebuilt records are saved in one updateAll call after the loop. An exception
			// during any lookup therefore means none of them reach updateAll.
			admissionConditionDetailService.updateAll(admissionConditionDetailList);
		}
	}

	@POST
	@Path("/updateStudentProgramWiseConditionDetail")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSStudentProgramWiseContitionDetail> updateStudentProgramWiseConditionDetail(
			List<WSStudentProgramWiseContitionDetail> wsStudentProgramWiseContitionDetail) throws Exception {

		// Returns the incoming items with their ids filled in. It returns an empty list when the
		// input is null or empty.
		List<WSStudentProgramWiseContitionDetail> savedDetails = new ArrayList<>();
		if (CollectionUtils.isNotEmpty(wsStudentProgramWiseContitionDetail)) {
			StudentProgramWiseContitionDetail studentConditionDetail;
			List<StudentProgramWiseContitionDetail> studentConditionDetailList = new ArrayList<>();

			for (WSStudentProgramWiseContitionDetail wsStudentConditionDetail : wsStudentProgramWiseContitionDetail) {

				// An id of null or 0 means a new record. Any other id loads the stored record so
				// that it can be updated.
				if (wsStudentConditionDetail.getId() != null && wsStudentConditionDetail.getId() != 0) {
					studentConditionDetail = studentProgramWiseContitionDetailService
							.findById(wsStudentConditionDetail.getId());
				} else {
					studentConditionDetail = new StudentProgramWiseContitionDetail();
				}

				// A stub AdmissionCondition carrying only the id and the request's offer type is
				// attached as a reference. Without a condition id, a loaded record keeps its
				// existing condition.
				if (wsStudentConditionDetail.getAdmissionCondition() != null
						&& wsStudentConditionDetail.getAdmissionCondition().getId() != null) {

					AdmissionCondition admissionCondition = new AdmissionCondition();
					admissionCondition.setOfferType(wsStudentConditionDetail.getOfferType());
					admissionCondition.setId(wsStudentConditionDetail.getAdmissionCondition().getId());
					studentConditionDetail.setAdmissionCondition(admissionCondition);
				}

				// Person is also a stub holding only an id. The request must include a person,
				// because getPerson() is read without a null check.
				Person person = new Person();

				person.setId(wsStudentConditionDetail.getPerson().getId());
				studentConditionDetail.setPerson(person);
				// The check flag, satisfaction date and tracking number are always overwritten
				// from the request, nulls included.
				studentConditionDetail.setConditionCheck(wsStudentConditionDetail.getConditionCheck());
				studentConditionDetail
						.setConditionSatisfactionDate(wsStudentConditionDetail.getConditionSatisfactionDate());
				studentConditionDetail.setSaqaTrackingNumber(wsStudentConditionDetail.getSaqaTrackingNumber());

				// Admission details are linked only when the referenced record exists and is
				// flagged as latest. Otherwise the record keeps whatever link it already had.
				if (wsStudentConditionDetail.getApplicationProgramAdmissionDetails() != null
						&& wsStudentConditionDetail.getApplicationProgramAdmissionDetails().getId() != null) {
					ApplicationProgramAdmissionDetails applicationProgramAdmissionDetails = applicationProgramAdmissionDetailsService
							.findById(wsStudentConditionDetail.getApplicationProgramAdmissionDetails().getId());
					if (applicationProgramAdmissionDetails != null && applicationProgramAdmissionDetails.getIsLatest().equals(Boolean.TRUE)) {
						studentConditionDetail.setApplicationProgramAdmissionDetails(applicationProgramAdmissionDetails);
					}
				}
				studentConditionDetailList.add(studentConditionDetail);
				
			
				// Records without an id are created and the others are updated. Each is saved
				// inside the loop, so items saved earlier stay saved if a later one throws.
				if (studentConditionDetail.getId() == null) {
					studentProgramWiseContitionDetailService.create(studentConditionDetail);
				} else {
					studentProgramWiseContitionDetailService.update(studentConditionDetail);
				}
				// The entity's id after saving is copied back so the caller can match each
				// returned item to its stored record.
				wsStudentConditionDetail.setId(studentConditionDetail.getId());
				savedDetails.add(wsStudentConditionDetail);
			}

		}
		return savedDetails;
	}

	@GET
	@Path("/findAllStudentConditionByApplicationProgramID")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSStudentProgramWiseContitionDetail> findAllStudentConditionByApplicationProgramID(
			@ApiParam(value = "Application Id") @QueryParam("applicationProgramID") Long applicationProgramID)
			throws Exception {
		// Follows the same lookup chain as findAllAdmissionConditionByApplicationProgramID, but
		// reads the per-student condition records for the admission-details record. It returns an
		// empty list in the same three cases.
		List<WSStudentProgramWiseContitionDetail> wsStudentConditionDetailList = new ArrayList<>();

		if (applicationProgramID != null) {
			ApplicationProgramAdmissionDetails applicationProgramAdmissionDetails = applicationProgramAdmissionDetailsService
					.findByApplicationProgramId(applicationProgramID);
			if (applicationProgramAdmissionDetails != null) {

				List<StudentProgramWiseContitionDetail> admissionConditionDetailList = studentProgramWiseContitionDetailService
						.findAllApplicableStudentConditions(applicationProgramAdmissionDetails.getId());
				if (CollectionUtils.isNotEmpty(admissionConditionDetailList)) {
					for (StudentProgramWiseContitionDetail studentConditionDetail : admissionConditionDetailList) {
						WSStudentProgramWiseContitionDetail wsAdmissionConditionDetail = mapper.map(studentConditionDetail,
								WSStudentProgramWiseContitionDetail.class);
						// Offer type, satisfaction date and tracking number are copied under the
						// same conditions as for the general condition list.
						if (studentConditionDetail.getAdmissionCondition() != null
								&& studentConditionDetail.getAdmissionCondition().getId() != null) {
							wsAdmissionConditionDetail
									.setOfferType(studentConditionDetail.getAdmissionCondition().getOfferType());
						}
						if (studentConditionDetail.getConditionSatisfactionDate() != null) {
							wsAdmissionConditionDetail
									.setConditionSatisfactionDate(studentConditionDetail.getConditionSatisfactionDate());
						}
						if (studentConditionDetail.getSaqaTrackingNumber() != null) {
							wsAdmissionConditionDetail
									.setSaqaTrackingNumber(studentConditionDetail.getSaqaTrackingNumber());
						}
						wsStudentConditionDetailList.add(wsAdmissionConditionDetail);
					}
				}
			}

		}
		return wsStudentConditionDetailList;
	}

	@GET
	@Path("/findByItemCodeAndValue")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long findByItemCodeAndValue(@QueryParam("admissionConditionId") Long admissionConditionId) {
		// Passes the condition id straight to the service and returns its result unchanged.
		return admissionConditionDetailService.findByItemCodeAndValue(admissionConditionId);
	}
	
	@DELETE
	@Path("/delete")
	@PreAuthorize("hasAuthority('COREERP')")
	public void delete(@FormParam("id") Long id) {
		// Deletes a per-student condition record whose id arrives as a form field rather than a
		// query parameter.
		studentProgramWiseContitionDetailService.delete(id);
	}

}
