package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.enumeration.Relationship;
import in.oblaro.academia.common.enumeration.Status;
import in.oblaro.academia.common.wsentity.WSAcademiaCreateUpdateCustomerRequest;
import in.oblaro.academia.common.wsentity.WSApplicantPerson;
import in.oblaro.academia.common.wsentity.WSApplicantPersonRelationship;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.ApplicantPerson;
import in.oblaro.academia.server.entity.ApplicantPersonRelationship;
import in.oblaro.academia.server.entity.Country;
import in.oblaro.academia.server.entity.GenderCSM;
import in.oblaro.academia.server.entity.Salutation;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.helper.ApplicantPersonRelationshipHelper;
import in.oblaro.academia.server.service.ApplicantPersonRelationshipService;
import in.oblaro.academia.server.service.ApplicantPersonService;
import in.oblaro.academia.server.service.CountryService;
import in.oblaro.academia.server.service.GenderService;
import in.oblaro.academia.server.service.SalutationService;
import java.util.ArrayList;
import java.util.List;
import javax.ws.rs.Path;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * This is a Spring bean exposed under the JAX-RS path /application. Here it writes parent data
 * from a customer create/update request into applicant relationships.
 */
@Component("applicationResource")
@Path("/application")
public class ApplicationResource {

	/**
	 * Logging goes to the named logger "SUNumberJOBLOGGER", not to a class-based logger, so it
	 * must be configured under that name to be seen.
	 */
	private static final Logger SU_NUMBER_JOB_LOGGER = LogManager.getLogger("SUNumberJOBLOGGER");

	@Autowired
	private ApplicantPersonRelationshipHelper applicantPersonRelationshipHelper;

	@Autowired
	private ApplicantPersonService applicantPersonService;

	@Autowired
	private ApplicantPersonRelationshipService applicantPersonRelationshipService;

	@Autowired
	private SalutationService salutationService;

	@Autowired
	private GenderService genderService;

	@Autowired
	private CountryService countryService;

	/**
	 * Saves (or updates) the father associated with the given applicant. When a
	 * FATHER relationship already exists for the applicant, the existing related
	 * person is updated with the parent details that came in the request.
	 * Otherwise a new {@link ApplicantPersonRelationship} of type FATHER is
	 * created. The id of the updated or created person is recorded on the
	 * request as {@code fatherPersonId}.
	 */
	private String saveApplicantFatherDetail(WSAcademiaCreateUpdateCustomerRequest academiaCreateUpdateCustomerRequest) {

		// Nothing is saved unless all five of salutation, gender, first name, last name and email
		// are non-null and non-empty. If any is missing, the values are logged and "SUCCESS" is
		// still returned, so callers cannot tell a skipped father step from a saved one.
		if (!(academiaCreateUpdateCustomerRequest.getParentSalutation() != null
				&& !academiaCreateUpdateCustomerRequest.getParentSalutation().isEmpty()
				&& academiaCreateUpdateCustomerRequest.getParentGender() != null
				&& !academiaCreateUpdateCustomerRequest.getParentGender().isEmpty()
				&& academiaCreateUpdateCustomerRequest.getParentFirstName() != null
				&& !academiaCreateUpdateCustomerRequest.getParentFirstName().isEmpty()
				&& academiaCreateUpdateCustomerRequest.getParentLastName() != null
				&& !academiaCreateUpdateCustomerRequest.getParentLastName().isEmpty()
				&& academiaCreateUpdateCustomerRequest.getParentEmail() != null
				&& !academiaCreateUpdateCustomerRequest.getParentEmail().isEmpty())) {
			SU_NUMBER_JOB_LOGGER.debug("Parent Salutation :" + academiaCreateUpdateCustomerRequest.getParentSalutation()
					+ " Parent Gender :" + academiaCreateUpdateCustomerRequest.getParentGender()
					+ " Parent FirstName :" + academiaCreateUpdateCustomerRequest.getParentFirstName()
					+ " Parent LastName :" + academiaCreateUpdateCustomerRequest.getParentLastName()
					+ " Parent Email :" + academiaCreateUpdateCustomerRequest.getParentEmail() + " ");
			return "SUCCESS";
		}

		final WSApplicantPersonRelationship wsApplicantPersonRelationship = new WSApplicantPersonRelationship();
		final WSApplicantPerson person = new WSApplicantPerson();
		// Only the applicant's id is carried, which is enough to link the new relationship to the
		// applicant.
		person.setId(academiaCreateUpdateCustomerRequest.getApplicantPersonId());
		final WSApplicantPerson relatedPerson = new WSApplicantPerson();
		final List<Relationship> relationships = new ArrayList<>();
		relationships.add(Relationship.FATHER);

		final List<ApplicantPersonRelationship> applicantPersonRelationshipDB = applicantPersonRelationshipService
				.findByApplicantPersonIdAndRelationships(academiaCreateUpdateCustomerRequest.getApplicantPersonId(),
						relationships);
		// Every existing FATHER relationship is updated with the same request data. With more than
		// one match, fatherPersonId ends up holding the id of the last person updated.
		if (applicantPersonRelationshipDB != null && !applicantPersonRelationshipDB.isEmpty()) {
			for (ApplicantPersonRelationship applicantPersonRelationships : applicantPersonRelationshipDB) {
				final ApplicantPerson relatedPersonUpdate = applicantPersonService
						.findById(applicantPersonRelationships.getRelatedPerson().getId());
				if (academiaCreateUpdateCustomerRequest.getParentSalutation() != null
						&& !academiaCreateUpdateCustomerRequest.getParentSalutation().isEmpty()) {
					final Salutation salutation = salutationService
							.findByName(academiaCreateUpdateCustomerRequest.getParentSalutation());
					// An unknown salutation is only logged, and the person's existing salutation
					// is kept.
					if (salutation != null) {
						relatedPersonUpdate.setSalutation(salutation);
					} else {
						SU_NUMBER_JOB_LOGGER.debug("Parent Salutation is not available in db : "
								+ academiaCreateUpdateCustomerRequest.getParentSalutation());
					}
				}
				if (academiaCreateUpdateCustomerRequest.getParentGender() != null
						&& !academiaCreateUpdateCustomerRequest.getParentGender().isEmpty()) {
					// The gender is matched by value alone; no code is passed.
					final GenderCSM genCSM = genderService.findGenderByCodeOrValue(null,
							academiaCreateUpdateCustomerRequest.getParentGender());
					if (genCSM != null) {
						relatedPersonUpdate.setGenderCSM(genCSM);
					} else {
						SU_NUMBER_JOB_LOGGER.debug("Parent Gender is not available in db : "
								+ academiaCreateUpdateCustomerRequest.getParentGender());
					}
				}
				relatedPersonUpdate.setFirstName(academiaCreateUpdateCustomerRequest.getParentFirstName());
				relatedPersonUpdate.setLastName(academiaCreateUpdateCustomerRequest.getParentLastName());
				// Each phone pair is written only when its country code resolves through the ISD
				// lookup. Otherwise the number is ignored too, and the stored pair is left as it
				// was.
				if (academiaCreateUpdateCustomerRequest.getParentMobileCountryCode() != null
						&& !academiaCreateUpdateCustomerRequest.getParentMobileCountryCode().isEmpty()) {
					final Country country = countryService
							.findCountryByISDCode(academiaCreateUpdateCustomerRequest.getParentMobileCountryCode());
					if (country != null) {
						relatedPersonUpdate
								.setMobileCountryCode(academiaCreateUpdateCustomerRequest.getParentMobileCountryCode());
						// The update path stores the mobile number as received, without parsing,
						// unlike the create path.
						relatedPersonUpdate.setMobileNumber(academiaCreateUpdateCustomerRequest.getParentMobileNumber());
					} else {
						SU_NUMBER_JOB_LOGGER.debug("Parent Mobile Country Code is not available in db : "
								+ academiaCreateUpdateCustomerRequest.getParentMobileCountryCode());
					}
				}
				if (academiaCreateUpdateCustomerRequest.getParentPhoneCountryCode() != null
						&& !academiaCreateUpdateCustomerRequest.getParentPhoneCountryCode().isEmpty()) {
					final Country country = countryService
							.findCountryByISDCode(academiaCreateUpdateCustomerRequest.getParentPhoneCountryCode());
					if (country != null) {
						relatedPersonUpdate
								.setPhoneCountryCode(academiaCreateUpdateCustomerRequest.getParentPhoneCountryCode());
						relatedPersonUpdate.setPhoneNo(academiaCreateUpdateCustomerRequest.getParentPhoneNumber());
					} else {
						SU_NUMBER_JOB_LOGGER.debug("Parent Parent Phone Country Code is not available in db : "
								+ academiaCreateUpdateCustomerRequest.getParentPhoneCountryCode());
					}
				}
				if (academiaCreateUpdateCustomerRequest.getParentHomePhoneCountryCode() != null
						&& !academiaCreateUpdateCustomerRequest.getParentHomePhoneCountryCode().isEmpty()) {
					final Country country = countryService
							.findCountryByISDCode(academiaCreateUpdateCustomerRequest.getParentHomePhoneCountryCode());
					if (country != null) {
						relatedPersonUpdate.setAlternateMobileCountryCode(
								academiaCreateUpdateCustomerRequest.getParentHomePhoneCountryCode());
						relatedPersonUpdate.setAlternateMobileNo(
								academiaCreateUpdateCustomerRequest.getParentHomePhoneNumber());
					} else {
						SU_NUMBER_JOB_LOGGER.debug("Parent Home Phone Country Code is not available in db : "
								+ academiaCreateUpdateCustomerRequest.getParentHomePhoneCountryCode());
					}
				}
				// These fixed flags are applied identically on the create path, so both paths
				// leave the father as an emergency contact with learner access, not deleted and
				// not used for communication.
				relatedPersonUpdate.setIsAlumnus(Boolean.FALSE);
				relatedPersonUpdate.setEmailId(academiaCreateUpdateCustomerRequest.getParentEmail());
				relatedPersonUpdate.setIsDeleted(Boolean.FALSE);
				relatedPersonUpdate.setIsEmergencyContact(Boolean.TRUE);
				relatedPersonUpdate.setIsEmployeeOfOrganization(Boolean.FALSE);
				relatedPersonUpdate.setIsMobUseForCommunication(Boolean.FALSE);
				relatedPersonUpdate.setIsPhoneUseForCommunication(Boolean.FALSE);
				relatedPersonUpdate.setHaveAccessToLearner(Boolean.TRUE);
				// The external employee id comes from the request's relationshipPersonId, not from
				// any parent field.
				relatedPersonUpdate.setExternalEmployeeId(
						academiaCreateUpdateCustomerRequest.getRelationshipPersonId());
				// The id of the entity returned by update is recorded, not the id of the entity
				// passed in.
				final ApplicantPerson fatherid = applicantPersonService.update(relatedPersonUpdate);

				academiaCreateUpdateCustomerRequest.setFatherPersonId(fatherid.getId());
			}
		} else {
			if (academiaCreateUpdateCustomerRequest.getParentSalutation() != null
					&& !academiaCreateUpdateCustomerRequest.getParentSalutation().isEmpty()) {
				final Salutation salutation = salutationService
						.findByName(academiaCreateUpdateCustomerRequest.getParentSalutation());
				if (salutation != null) {
					final WSNameValue wssalutation = new WSNameValue();
					wssalutation.setId(salutation.getId());
					relatedPerson.setSalutation(wssalutation);
				} else {
					SU_NUMBER_JOB_LOGGER.debug("Parent Salutation is not available in db : "
							+ academiaCreateUpdateCustomerRequest.getParentSalutation());
				}
			}
			if (academiaCreateUpdateCustomerRequest.getParentGender() != null
					&& !academiaCreateUpdateCustomerRequest.getParentGender().isEmpty()) {
				final GenderCSM genCSM = genderService.findGenderByCodeOrValue(null,
						academiaCreateUpdateCustomerRequest.getParentGender());
				if (genCSM != null) {
					final WSNameValue genderCSM = new WSNameValue();
					genderCSM.setId(genCSM.getId());
					relatedPerson.setGenderCSM(genderCSM);
				} else {
					SU_NUMBER_JOB_LOGGER.debug("Parent Gender is not available in db : "
							+ academiaCreateUpdateCustomerRequest.getParentGender());
				}
			}
			relatedPerson.setFirstName(academiaCreateUpdateCustomerRequest.getParentFirstName());
			relatedPerson.setLastName(academiaCreateUpdateCustomerRequest.getParentLastName());
			// Status is set to ACTIVE only when the father is created; an update leaves the
			// existing status alone.
			relatedPerson.setStatus(Status.ACTIVE);
			if (academiaCreateUpdateCustomerRequest.getParentMobileCountryCode() != null
					&& !academiaCreateUpdateCustomerRequest.getParentMobileCountryCode().isEmpty()) {
				final Country country = countryService
						.findCountryByISDCode(academiaCreateUpdateCustomerRequest.getParentMobileCountryCode());
				// When the country code does not resolve, the mobile fields stay unset on the new
				// person.
				if (country != null) {
					relatedPerson.setMobileCountryCode(academiaCreateUpdateCustomerRequest.getParentMobileCountryCode());
					// Only the create path parses the mobile number to a long. A null, blank or
					// non-digit number throws NumberFormatException here, once the mobile country
					// code has resolved.
					relatedPerson.setMobileNumber(Long.parseLong(academiaCreateUpdateCustomerRequest.getParentMobileNumber()));
				} else {
					SU_NUMBER_JOB_LOGGER.debug("Parent Mobile Country Code is not available in db : "
							+ academiaCreateUpdateCustomerRequest.getParentMobileCountryCode());
				}
			}
			if (academiaCreateUpdateCustomerRequest.getParentPhoneCountryCode() != null
					&& !academiaCreateUpdateCustomerRequest.getParentPhoneCountryCode().isEmpty()) {
				final Country country = countryService
						.findCountryByISDCode(academiaCreateUpdateCustomerRequest.getParentPhoneCountryCode());
				if (country != null) {
					relatedPerson.setPhoneCountryCode(academiaCreateUpdateCustomerRequest.getParentPhoneCountryCode());
					relatedPerson.setPhoneNo(academiaCreateUpdateCustomerRequest.getParentPhoneNumber());
				} else {
					SU_NUMBER_JOB_LOGGER.debug("Parent Parent Phone Country Code is not available in db : "
							+ academiaCreateUpdateCustomerRequest.getParentPhoneCountryCode());
				}
			}
			if (academiaCreateUpdateCustomerRequest.getParentHomePhoneCountryCode() != null
					&& !academiaCreateUpdateCustomerRequest.getParentHomePhoneCountryCode().isEmpty()) {
				final Country country = countryService
						.findCountryByISDCode(academiaCreateUpdateCustomerRequest.getParentHomePhoneCountryCode());
				if (country != null) {
					relatedPerson.setAlternateMobileCountryCode(
							academiaCreateUpdateCustomerRequest.getParentHomePhoneCountryCode());
					relatedPerson.setAlternateMobileNo(academiaCreateUpdateCustomerRequest.getParentHomePhoneNumber());
				} else {
					SU_NUMBER_JOB_LOGGER.debug("Parent Home Phone Country Code is not available in db : "
							+ academiaCreateUpdateCustomerRequest.getParentHomePhoneCountryCode());
				}
			}
			relatedPerson.setIsAlumnus(Boolean.FALSE);
			relatedPerson.setEmailId(academiaCreateUpdateCustomerRequest.getParentEmail());
			relatedPerson.setIsDeleted(Boolean.FALSE);
			relatedPerson.setIsEmergencyContact(Boolean.TRUE);
			relatedPerson.setIsEmployeeOfOrganization(Boolean.FALSE);
			relatedPerson.setIsMobUseForCommunication(Boolean.FALSE);
			relatedPerson.setIsPhoneUseForCommunication(Boolean.FALSE);
			relatedPerson.setHaveAccessToLearner(Boolean.TRUE);
			relatedPerson.setExternalEmployeeId(academiaCreateUpdateCustomerRequest.getRelationshipPersonId());

			wsApplicantPersonRelationship.setRelationship(Relationship.FATHER);
			wsApplicantPersonRelationship.setPerson(person);
			wsApplicantPersonRelationship.setRelatedPerson(relatedPerson);
			// This can throw AcademiaApplicationException with GENDER_MISMATCH. In that case
			// fatherPersonId is not set and nothing is persisted.
			final Long gaurdianPersonId = saveGaurdianDetails(wsApplicantPersonRelationship);
			academiaCreateUpdateCustomerRequest.setFatherPersonId(gaurdianPersonId);

		}

		return "SUCCESS";
	}

	/**
	 * Rejects a relationship whose gender does not fit, persists the new
	 * {@link ApplicantPersonRelationship} and returns the id of the related
	 * (guardian) person, or 0 when there is none.
	 */
	private Long saveGaurdianDetails(WSApplicantPersonRelationship wsApplicantPersonRelationship) {

		// The method returns 0 rather than null when the created relationship has no related
		// person, so callers always get a non-null Long.
		Long relatedPersonId = 0L;

		// Gender is validated before mapping and persisting, so a mismatch leaves no partial
		// relationship behind.
		if (applicantPersonRelationshipService.isInvalidGender(wsApplicantPersonRelationship)) {
			throw new AcademiaApplicationException("GENDER_MISMATCH", ErrorCodeEnum.VALIDATION_EXCEPTION);
		}

		final ApplicantPersonRelationship applicantPersonRelationship = applicantPersonRelationshipHelper
				.mapWSApplicantPersonRelationship(wsApplicantPersonRelationship);

		// The lookup takes a list of relationships; here it holds just the single relationship
		// being saved.
		final List<Relationship> relationships = new ArrayList<>();

		relationships.add(wsApplicantPersonRelationship.getRelationship());

		applicantPersonRelationshipService.findByApplicantPersonIdAndRelationships(
				wsApplicantPersonRelationship.getPerson().getId(), relationships);

		applicantPersonRelationshipService.create(applicantPersonRelationship);

		// The id is read after create so that it reflects the persisted relationship's related
		// person.
		if (applicantPersonRelationship.getRelatedPerson() != null) {
			relatedPersonId = applicantPersonRelationship.getRelatedPerson().getId();
		}

		return relatedPersonId;
	}
}
