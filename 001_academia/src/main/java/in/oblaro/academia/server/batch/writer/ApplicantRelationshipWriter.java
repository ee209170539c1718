/*
 * Writes a chunk of applicant relationship records for a Spring Batch step, turning each
 * web-service record into an entity with Dozer. For father, mother, guardian and local guardian
 * records, the code looks for the person's existing relationship of the same type. If one is
 * found, its related person's contact and profile fields are overwritten and both rows are
 * updated; otherwise the mapped relationship is created. For brother and sister records where no
 * link between the person and the related person is found, it creates one link from the person to
 * each applicant that shares the related person's referred student. Records of any other
 * relationship type are mapped but not stored.
 */
package in.oblaro.academia.server.batch.writer;

import in.oblaro.academia.common.enumeration.Relationship;
import in.oblaro.academia.common.wsentity.WSApplicantPersonRelationship;
import in.oblaro.academia.server.batch.mapper.CommonLoaderMapper;
import in.oblaro.academia.server.entity.ApplicantPerson;
import in.oblaro.academia.server.entity.ApplicantPersonRelationship;
import in.oblaro.academia.server.entity.GenderCSM;
import in.oblaro.academia.server.entity.MaritalStatusCSM;
import in.oblaro.academia.server.entity.Salutation;
import in.oblaro.academia.server.entity.Student;
import in.oblaro.academia.server.service.ApplicantPersonRelationshipService;
import in.oblaro.academia.server.service.ApplicantPersonService;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.dozer.DozerBeanMapper;
import org.springframework.batch.item.ItemWriter;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Spring injects the three fields below, so instances must come from the container rather than
 * from new.
 */
public class ApplicantRelationshipWriter extends CommonLoaderMapper implements ItemWriter<WSApplicantPersonRelationship> {
	
	/**
	 * Used to look up, create and update relationship rows.
	 */
	@Autowired
	private ApplicantPersonRelationshipService applicantPersonRelationshipService;
	
	@Autowired
	private DozerBeanMapper mapper;
	
	/**
	 * Used to reload the applicant, find applicants by referred student and update related
	 * persons.
	 */
	@Autowired
	private ApplicantPersonService applicantPersonService;

	private static final Logger LOGGER = LogManager.getLogger();
	private static final String LOGGER_INFO = "Wel comes to Write person relation ship ";

	/**
	 * Records are handled one at a time in list order, and an empty list does nothing. Exceptions
	 * from the mapper or services reach the caller unchanged, after earlier records of the chunk
	 * have been handed to the services.
	 */
	@Override
	public void write(List<? extends WSApplicantPersonRelationship> wsApplicantPersonRelationshipList)
			throws Exception {
		LOGGER.debug(LOGGER_INFO);
		ApplicantPersonRelationship applicantPersonRelationship = null;
		Map<Long, Long> personRelationIdMap = new HashMap<>(0);
		
		for(WSApplicantPersonRelationship wsApplicantPersonRelationship : wsApplicantPersonRelationshipList) {
			// Dozer builds a fresh entity for each record, and the code below calls
			// getPerson().getId() on it without null checks, so each record needs a person.
			applicantPersonRelationship =  mapper.map(wsApplicantPersonRelationship, ApplicantPersonRelationship.class);
			ApplicantPersonRelationship siblingPersonRelationship = null;
			ApplicantPersonRelationship existingPersonRelationship = null;
			Long relationshipId = 0L;
			
			// For example, a FATHER record for person 7 queries person 7 with the list [FATHER],
			// and the first row returned, if any, becomes the one to update.
			if(applicantPersonRelationship.getRelationship() == Relationship.FATHER
					|| applicantPersonRelationship.getRelationship() == Relationship.MOTHER
					|| applicantPersonRelationship.getRelationship() == Relationship.GUARDIAN
					|| applicantPersonRelationship.getRelationship() == Relationship.LOCAL_GUARDIAN) {
				List<Relationship> relationship  = new ArrayList<>();
				relationship.add(applicantPersonRelationship.getRelationship());
				List<ApplicantPersonRelationship> wsRelationship = applicantPersonRelationshipService
						.findByApplicantPersonIdAndRelationships(applicantPersonRelationship.getPerson().getId(), relationship);
				
				// When several rows match, only the first is used. A null or empty result leaves
				// existingPersonRelationship null, which later sends parent and guardian records
				// to create.
				if(CollectionUtils.isNotEmpty(wsRelationship)) {
					 existingPersonRelationship = wsRelationship.get(0);
				 }
			}
			else if(applicantPersonRelationship.getRelationship() == Relationship.BROTHER
					|| applicantPersonRelationship.getRelationship() == Relationship.SISTER) {
				// A related person without an id skips the lookup and is treated as having no
				// existing link.
				List<Long> relatedPersonList = new ArrayList<>();
				
				//create sibling relationship when none exists yet
				if(applicantPersonRelationship.getRelatedPerson().getId() != null) {
					relatedPersonList.add(applicantPersonRelationship.getRelatedPerson().getId());
					siblingPersonRelationship =  applicantPersonRelationshipService.findPersonRelationshipExist(
							applicantPersonRelationship.getPerson().getId(), relatedPersonList);
				}
				
				// A missing row and a row whose id is zero or less both count as no existing link.
				if(siblingPersonRelationship == null || siblingPersonRelationship.getId() <= 0) {
					
					// This is the mapped related person itself, so the Student stub set below,
					// which carries only the id, changes the mapped entity too.
					ApplicantPerson newApplicantPerson = applicantPersonRelationship.getRelatedPerson();
					if(applicantPersonRelationship.getRelatedPerson().getReferredStudent() != null) {
						Student referredStudent = new Student();
						referredStudent.setId(applicantPersonRelationship.getRelatedPerson().getReferredStudent().getId());
						newApplicantPerson.setReferredStudent(referredStudent);
					}
					// The applicant is reloaded by id so that each new link points at the stored
					// person instead of the mapped one.
					ApplicantPerson newPerson = applicantPersonService.findById(applicantPersonRelationship.getPerson().getId());
					if(applicantPersonRelationship.getRelationship().equals(Relationship.BROTHER) 
							|| applicantPersonRelationship.getRelationship().equals(Relationship.SISTER)) {
						// For example, if the related person refers to student 12, every applicant
						// found for student 12 gets a link from this person. With no referred
						// student, the lookup is skipped.
						List<ApplicantPerson> newReletedPerson = newApplicantPerson.getReferredStudent() == null ? null
								: applicantPersonService.findByReferredStudent(newApplicantPerson.getReferredStudent().getId());
						// A new relationship is built and stored for each applicant the lookup
						// returns; nothing is stored when the result is null or empty.
						if(newReletedPerson != null) {
							for(ApplicantPerson releted : newReletedPerson) {
								ApplicantPersonRelationship newPersonRelationship = new ApplicantPersonRelationship();
								newPersonRelationship.setPerson(newPerson);
								newPersonRelationship.setRelatedPerson(releted);
								newPersonRelationship.setRelationship(applicantPersonRelationship.getRelationship());
								// Each created link starts at version 0 and is stamped with the
								// current time.
								newPersonRelationship.setVersion(0L);
								newPersonRelationship.setLastUpdate(new Date());
								// BROTHER is kept as BROTHER, and anything else reaching here,
								// which can only be SISTER, is set to SISTER.
								if(applicantPersonRelationship.getRelationship().equals(Relationship.BROTHER)) {
									newPersonRelationship.setRelationship(Relationship.BROTHER);
								}
								else {
									newPersonRelationship.setRelationship(Relationship.SISTER);
								}
								applicantPersonRelationshipService.create(newPersonRelationship);
							}		
						}
					}
				}
			}
			
			//Update existing related person
			if(existingPersonRelationship != null && existingPersonRelationship.getId() != null) {
				// The stored related person is edited in place. If the incoming record has no
				// related person, or the stored one has no id, the person is left as it is but the
				// relationship row is still updated.
				ApplicantPerson existingRelatedPerson = existingPersonRelationship.getRelatedPerson();
				if(existingRelatedPerson != null && existingRelatedPerson.getId() != null 
						&& wsApplicantPersonRelationship.getRelatedPerson() != null) {
					// Each setter copies the incoming value as given, so a null in the incoming
					// record clears the stored field.
					existingRelatedPerson.setEmailId(wsApplicantPersonRelationship.getRelatedPerson().getEmailId());
					existingRelatedPerson.setFirstName(wsApplicantPersonRelationship.getRelatedPerson().getFirstName());
					existingRelatedPerson.setLastName(wsApplicantPersonRelationship.getRelatedPerson().getLastName());
					existingRelatedPerson.setMiddleName(wsApplicantPersonRelationship.getRelatedPerson().getMiddleName());
					existingRelatedPerson.setMobileCountryCode(wsApplicantPersonRelationship.getRelatedPerson().getMobileCountryCode());
					// The mobile number comes from the Dozer-mapped entity, while the other fields
					// are read straight from the web-service record.
					existingRelatedPerson.setMobileNumber(applicantPersonRelationship.getRelatedPerson().getMobileNumber());
					existingRelatedPerson.setPhoneAreaCode(wsApplicantPersonRelationship.getRelatedPerson().getPhoneAreaCode());
					existingRelatedPerson.setPhoneCountryCode(wsApplicantPersonRelationship.getRelatedPerson().getPhoneCountryCode());
					existingRelatedPerson.setPhoneNo(wsApplicantPersonRelationship.getRelatedPerson().getPhoneNo());
					existingRelatedPerson.setGender(wsApplicantPersonRelationship.getRelatedPerson().getGender());
					existingRelatedPerson.setBirthDate(wsApplicantPersonRelationship.getRelatedPerson().getBirthDate());
					existingRelatedPerson.setOccupation(wsApplicantPersonRelationship.getRelatedPerson().getOccupation());
					existingRelatedPerson.setParentDesignation(wsApplicantPersonRelationship.getRelatedPerson().getParentDesignation());
					existingRelatedPerson.setBusinessName(wsApplicantPersonRelationship.getRelatedPerson().getBusinessName());
					existingRelatedPerson.setIsMobUseForCommunication(wsApplicantPersonRelationship.getRelatedPerson().getIsMobUseForCommunication());
					existingRelatedPerson.setIsPhoneUseForCommunication(wsApplicantPersonRelationship.getRelatedPerson().getIsPhoneUseForCommunication());
					existingRelatedPerson.setAlternateMobileCountryCode(wsApplicantPersonRelationship.getRelatedPerson().getAlternateMobileCountryCode());
					existingRelatedPerson.setAlternateMobileNo(wsApplicantPersonRelationship.getRelatedPerson().getAlternateMobileNo());
					existingRelatedPerson.setIsAlternateMobUseForCommunication(wsApplicantPersonRelationship.getRelatedPerson().getIsAlternateMobUseForCommunication());
					existingRelatedPerson.setHaveAccessToLearner(wsApplicantPersonRelationship.getRelatedPerson().getHaveAccessToLearner());
					existingRelatedPerson.setIsEmergencyContact(wsApplicantPersonRelationship.getRelatedPerson().getIsEmergencyContact());
					// Reference entities are replaced by new stubs that hold only the incoming id.
					// When the incoming reference is null, the stored one is kept.
					if(wsApplicantPersonRelationship.getRelatedPerson() != null && wsApplicantPersonRelationship.getRelatedPerson().getSalutation() != null) {
						Salutation salutation = new Salutation();
						salutation.setId(wsApplicantPersonRelationship.getRelatedPerson().getSalutation().getId());
						existingRelatedPerson.setSalutation(salutation);
					}
					if(wsApplicantPersonRelationship.getRelatedPerson() != null && wsApplicantPersonRelationship.getRelatedPerson().getGenderCSM() != null) {
						GenderCSM genderCSM = new GenderCSM();
						genderCSM.setId(wsApplicantPersonRelationship.getRelatedPerson().getGenderCSM().getId());
						existingRelatedPerson.setGenderCSM(genderCSM);
					}
					if(wsApplicantPersonRelationship.getRelatedPerson() != null && wsApplicantPersonRelationship.getRelatedPerson().getMaritalStatusId() != null) {
						MaritalStatusCSM maritalStatusCSM = new MaritalStatusCSM();
						maritalStatusCSM.setId(wsApplicantPersonRelationship.getRelatedPerson().getMaritalStatusId().getId());
						existingRelatedPerson.setMaritalStatusId(maritalStatusCSM);
					}
					// The person is saved before the relationship row that points to it is
					// updated.
					applicantPersonService.update(existingRelatedPerson);
				}
				//Update Relationship
				applicantPersonRelationshipService.update(existingPersonRelationship);
				// Holds the id of the relationship handled for this record and is reset to 0 for
				// the next record.
				relationshipId = existingPersonRelationship.getId();
			}
			else if(applicantPersonRelationship.getRelationship() == Relationship.FATHER
					|| applicantPersonRelationship.getRelationship() == Relationship.MOTHER
					|| applicantPersonRelationship.getRelationship() == Relationship.GUARDIAN
					|| applicantPersonRelationship.getRelationship() == Relationship.LOCAL_GUARDIAN) {
				// This runs only when no existing row was found for a parent or guardian type. The
				// mapped entity is created, and the id the service returns is kept.
				relationshipId = applicantPersonRelationshipService.create(applicantPersonRelationship);
			}
		}
	}
	
}
