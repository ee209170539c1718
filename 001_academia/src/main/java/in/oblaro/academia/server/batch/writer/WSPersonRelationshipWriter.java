/*
 * Persists a chunk of incoming person-relationship records as Spring Batch writer output, handling
 * one record at a time. Each record is mapped to a relationship entity with Dozer, and its two
 * persons are swapped for stored ones. A stored relationship of the same parent-type kind is then
 * either updated in place or a new one is created, and sibling records also get a counterpart row
 * with the persons swapped. The resulting relationship id then drives parent login creation,
 * activation or inactivation of the related person as a parent, and a login-created message for
 * each newly created login.
 */
package in.oblaro.academia.server.batch.writer;

import in.oblaro.academia.common.enumeration.GeneralConstants;
import in.oblaro.academia.common.enumeration.Relationship;
import in.oblaro.academia.common.wsentity.WSPersonRelationship;
import in.oblaro.academia.server.entity.GenderCSM;
import in.oblaro.academia.server.entity.MaritalStatusCSM;
import in.oblaro.academia.server.entity.Parent;
import in.oblaro.academia.server.entity.Person;
import in.oblaro.academia.server.entity.PersonRelationship;
import in.oblaro.academia.server.entity.Salutation;
import in.oblaro.academia.server.entity.User;
import in.oblaro.academia.server.service.ParentService;
import in.oblaro.academia.server.service.PersonRelationshipService;
import in.oblaro.academia.server.service.PersonService;
import in.oblaro.academia.server.service.UserService;

import io.netty.util.internal.StringUtil;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.dozer.DozerBeanMapper;
import org.springframework.batch.item.ItemWriter;
import org.springframework.beans.factory.annotation.Autowired;

public class WSPersonRelationshipWriter implements ItemWriter<WSPersonRelationship> {
    
    @Autowired
    private PersonRelationshipService personRelationshipService;
    /**
     * Converts each incoming record into a new PersonRelationship entity at the start of every
     * iteration.
     */
    @Autowired
    private DozerBeanMapper mapper;
    @Autowired
    private UserService userService;
    /**
     * Owns parent logins and parent active state; it is used only when the incoming related
     * person's learner access flag is set.
     */
    @Autowired
    private ParentService parentService;
    @Autowired
    private PersonService personService;
    
    private static final Logger LOGGER = LogManager.getLogger();
    /**
     * Logged once per chunk at the start of write, not once per record.
     */
    private static final String LOGGER_INFO = "Wel comes to Write person relation ship ";
    
    
    /**
     * Items are handled in list order, and each item's writes, including its login messages,
     * finish before the next item starts; an exception from any service call propagates out of
     * write.
     */
    @Override
    public void write(List<? extends WSPersonRelationship> wsPersonRelationshipList) throws Exception {
        
        LOGGER.info(LOGGER_INFO);
        PersonRelationship personRelationship = null;
        PersonRelationship existingPersonRelationship = null;
        PersonRelationship siblingPersonRelationship = null;
        // Holds at most the login created for the current item, keyed by parent id; it is cleared
        // at the end of each iteration, so a login is messaged in the iteration that created it
        // and not again.
        Map<String, Map<GeneralConstants, String>> constantMap = new HashMap<>(0);
        for (WSPersonRelationship wsPersonRelationship : wsPersonRelationshipList) {
            // Reset on every item so that a parent-type match found for an earlier item cannot
            // send a later sibling or other item down the update path.
            existingPersonRelationship = null;
            personRelationship = mapper.map(wsPersonRelationship, PersonRelationship.class);
            if(personRelationship != null) {
                // Both persons are replaced by loaded entities only when the related person
                // carries an id; a lookup that finds nothing keeps that person as mapped.
                if(personRelationship.getRelatedPerson().getId() != null && personRelationship.getPerson() != null) {
                    Person existingPerson = personService.findById(personRelationship.getPerson().getId());
                    if(existingPerson != null) {
                        personRelationship.setPerson(existingPerson);
                    }
                    Person existingRelatedPerson = personService.findById(personRelationship.getRelatedPerson().getId());
                    if(existingRelatedPerson != null) {
                        personRelationship.setRelatedPerson(existingRelatedPerson);
                    }
                }
            } else {
                LOGGER.warn("Person or Person ID is null in personRelationship.");
            }
            // Stays 0 only until one of the two branches below assigns the updated or created
            // relationship id.
            Long relationshipId = 0l;
            // For parent-type relationships, the lookup by type and person id decides below
            // whether the stored row is updated instead of a new row being inserted.
            if (personRelationship.getRelationship() == Relationship.FATHER || personRelationship.getRelationship() == Relationship.MOTHER || personRelationship.getRelationship() == Relationship.GUARDIAN
                    || personRelationship.getRelationship() == Relationship.LOCAL_GUARDIAN) {
                existingPersonRelationship = personRelationshipService.findPersonRelationShipByRelationShip(personRelationship.getRelationship(), personRelationship.getPerson().getId());
                
            } else if(personRelationship.getRelationship() == Relationship.BROTHER || personRelationship.getRelationship() == Relationship.SISTER) {
                
                // create the reverse sibling relationship if it does not exist yet
                siblingPersonRelationship = personRelationshipService.findPersonRelationshipExist(personRelationship.getPerson().getId(), personRelationship.getRelatedPerson().getId());
                // A missing row, or one whose id is zero or negative, counts as absent.
                if(siblingPersonRelationship == null || siblingPersonRelationship.getId() <= 0l) {
                    // The counterpart swaps roles: the related person becomes the subject and the
                    // original person becomes the related one.
                    Person newPerson = personService.findById(personRelationship.getRelatedPerson().getId());
                    Person newRelatedPerson = personService.findById(personRelationship.getPerson().getId());
                    PersonRelationship newPersonRelationship = new PersonRelationship();
                    newPersonRelationship.setPerson(newPerson);
                    newPersonRelationship.setRelatedPerson(newRelatedPerson);
                    Relationship newRelationship = personRelationship.getRelationship();
                    // Worked case: the original person is Female, the related person is Male, and
                    // the relationship is BROTHER; the genders differ and the new related person
                    // is Female, so the counterpart becomes SISTER. Equal genders, or a gender
                    // value other than Male or Female, keep the original type.
                    if(!newPerson.getGenderCSM().getValue().equalsIgnoreCase(newRelatedPerson.getGenderCSM().getValue())) {
                        if(newRelatedPerson.getGenderCSM().getValue().equalsIgnoreCase("Male") || newRelatedPerson.getGenderCSM().getValue().equalsIgnoreCase("Female")) {
                            if(newRelationship.equals(Relationship.BROTHER)) {
                                newPersonRelationship.setRelationship(Relationship.SISTER);
                            } else {
                                newPersonRelationship.setRelationship(Relationship.BROTHER);
                            }
                            
                        } else {
                            newPersonRelationship.setRelationship(newRelationship);
                        }
                    } else {
                        newPersonRelationship.setRelationship(newRelationship);
                    }
                    // The counterpart is inserted before the item's own relationship, which is
                    // still saved below through the create branch because siblings never set
                    // existingPersonRelationship.
                    personRelationshipService.create(newPersonRelationship);
                }
            }
            // Update path, reached only by parent-type items that matched a stored row: the stored
            // related person is overwritten field by field with the incoming values instead of
            // being replaced.
            if ((existingPersonRelationship != null) && (existingPersonRelationship.getId() != null)) {
                Person existingRelatedPerson = existingPersonRelationship.getRelatedPerson();
                if ((existingRelatedPerson != null) && (existingRelatedPerson.getId() != null)) {
                    existingRelatedPerson.setEmailId(wsPersonRelationship.getRelatedPerson().getEmailId());
                    existingRelatedPerson.setFirstName(wsPersonRelationship.getRelatedPerson().getFirstName());
                    existingRelatedPerson.setLastName(wsPersonRelationship.getRelatedPerson().getLastName());
                    existingRelatedPerson.setMiddleName(wsPersonRelationship.getRelatedPerson().getMiddleName());
                    existingRelatedPerson.setMobileCountryCode(wsPersonRelationship.getRelatedPerson().getMobileCountryCode());
                    existingRelatedPerson.setMobileNumber(wsPersonRelationship.getRelatedPerson().getMobileNumber());
                    existingRelatedPerson.setPhoneAreaCode(wsPersonRelationship.getRelatedPerson().getPhoneAreaCode());
                    existingRelatedPerson.setPhoneCountryCode(wsPersonRelationship.getRelatedPerson().getPhoneCountryCode());
                    existingRelatedPerson.setPhoneNo(wsPersonRelationship.getRelatedPerson().getPhoneNo());
                    existingRelatedPerson.setGender(wsPersonRelationship.getRelatedPerson().getGender());
                    existingRelatedPerson.setBirthDate(wsPersonRelationship.getRelatedPerson().getBirthDate());
                    existingRelatedPerson.setOccupation(wsPersonRelationship.getRelatedPerson().getOccupation());
                    existingRelatedPerson.setVehicleLicenseNo(wsPersonRelationship.getRelatedPerson().getVehicleLicenseNo());
                    existingRelatedPerson.setParentDesignation(wsPersonRelationship.getRelatedPerson().getParentDesignation());
                    existingRelatedPerson.setBusinessName(wsPersonRelationship.getRelatedPerson().getBusinessName());
                    existingRelatedPerson.setIsMobUseForCommunication(wsPersonRelationship.getRelatedPerson().getIsMobUseForCommunication());
                    existingRelatedPerson.setIsPhoneUseForCommunication(wsPersonRelationship.getRelatedPerson().getIsPhoneUseForCommunication());
                    existingRelatedPerson.setAlternateMobileCountryCode(wsPersonRelationship.getRelatedPerson().getAlternateMobileCountryCode());
                    existingRelatedPerson.setAlternateMobileNo(wsPersonRelationship.getRelatedPerson().getAlternateMobileNo());
                    existingRelatedPerson.setIsAlternateMobUseForCommunication(wsPersonRelationship.getRelatedPerson().getIsAlternateMobUseForCommunication());
                    existingRelatedPerson.setHaveAccessToLearner(wsPersonRelationship.getRelatedPerson().getHaveAccessToLearner());
                    existingRelatedPerson.setIsEmergencyContact(wsPersonRelationship.getRelatedPerson().getIsEmergencyContact());
                    
                    // Salutation, gender and marital status are set as new objects carrying only
                    // the incoming id; each is left unchanged when the incoming value is null.
                    if ((wsPersonRelationship.getRelatedPerson() != null) && (wsPersonRelationship.getRelatedPerson().getSalutation() != null)) {
                        Salutation salutation = new Salutation();
                        salutation.setId(wsPersonRelationship.getRelatedPerson().getSalutation().getId());
                        existingRelatedPerson.setSalutation(salutation);
                    }
                    // The print name joins the trimmed first, middle and last names with single
                    // spaces and skips empty parts; for example " Asha ", null and "Rao" give
                    // "Asha Rao".
                    String firstName = wsPersonRelationship.getRelatedPerson().getFirstName();
                    String lastName = wsPersonRelationship.getRelatedPerson().getLastName();
                    String middleName = wsPersonRelationship.getRelatedPerson().getMiddleName();
                    firstName = firstName != null ? firstName.trim() : "";
                    middleName = middleName != null ? middleName.trim() : "";
                    lastName = lastName != null ? lastName.trim() : "";
                    StringBuilder personPrintName = new StringBuilder();
                    if (!StringUtil.isNullOrEmpty(firstName)) {
                        personPrintName.append(firstName);
                    }
                    if (!StringUtil.isNullOrEmpty(middleName)) {
                        if (personPrintName.length() > 0) {
                            personPrintName.append(" ");
                        }
                        personPrintName.append(middleName);
                    }
                    if (!StringUtil.isNullOrEmpty(lastName)) {
                        if (personPrintName.length() > 0) {
                            personPrintName.append(" ");
                        }
                        personPrintName.append(lastName);
                    }
                    // When all three parts are empty, the stored print name is kept.
                    if (personPrintName.length() > 0) {
                        existingRelatedPerson.setPrintName(personPrintName.toString());
                    }
                    // The short name is the trimmed first name, which becomes an empty string when
                    // the first name is null.
                    existingRelatedPerson.setShortName(firstName);
                    if ((wsPersonRelationship.getRelatedPerson() != null) && (wsPersonRelationship.getRelatedPerson().getGenderCSM() != null)) {
                        GenderCSM genderCSM = new GenderCSM();
                        genderCSM.setId(wsPersonRelationship.getRelatedPerson().getGenderCSM().getId());
                        existingRelatedPerson.setGenderCSM(genderCSM);
                    }
                    if ((wsPersonRelationship.getRelatedPerson() != null) && (wsPersonRelationship.getRelatedPerson().getMaritalStatusId() != null)) {
                        MaritalStatusCSM maritalStatusCSM = new MaritalStatusCSM();
                        maritalStatusCSM.setId(wsPersonRelationship.getRelatedPerson().getMaritalStatusId().getId());
                        existingRelatedPerson.setMaritalStatusId(maritalStatusCSM);
                    }
                    // The person is saved before the relationship that references it.
                    personService.update(existingRelatedPerson);
                }
                personRelationshipService.update(existingPersonRelationship);
                relationshipId = existingPersonRelationship.getId();
            } else {
                // Create path for every other item; create returns the new id, which the access
                // handling below uses to reload the row.
                relationshipId = personRelationshipService.create(personRelationship);
            }
            // When learner access is true, the relationship is reloaded by id so the related
            // person is the stored entity. A login is then created when one is requested and, for
            // non-sibling relationships, the related person is activated as a parent.
            if (wsPersonRelationship.getRelatedPerson().getHaveAccessToLearner() != null && wsPersonRelationship.getRelatedPerson().getHaveAccessToLearner()) {
                PersonRelationship relationship = personRelationshipService.findById(relationshipId);
                Boolean isLoginRequired = wsPersonRelationship.getIsLoginRequired();
                if ((isLoginRequired != null) && isLoginRequired) {
                    Person relatedPerson = relationship.getRelatedPerson();
                    User loggedInUser = userService.findById(wsPersonRelationship.getLoginUserId());
                    String userLoignCode = wsPersonRelationship.getUserLoginCode();
                    // Tells createParentLogin whether a parent record already exists for this
                    // person.
                    boolean ifParentExistsAlready = parentService.checkParentByPersonIdExists(relatedPerson.getId());
                    if(relatedPerson != null) {
                        Map<GeneralConstants, String> mapOfGeneralConstants = parentService.createParentLogin(relatedPerson, loggedInUser, userLoignCode, wsPersonRelationship.getPassword(), ifParentExistsAlready,
                                wsPersonRelationship.getExistingUserId());
                        String status = mapOfGeneralConstants.get(GeneralConstants.STATUS);
                        // Only a login reported with this status is queued for a message; any
                        // other status is dropped without a log entry.
                        if (status.equalsIgnoreCase("PARENT_CREATED_SUCESSFULLY")) {
                            constantMap.put(mapOfGeneralConstants.get(GeneralConstants.PARENT_ID), mapOfGeneralConstants);
                        }
                    }
                }
                if (!personRelationship.getRelationship().equals(Relationship.BROTHER) && !personRelationship.getRelationship().equals(Relationship.SISTER)) {
                    Person relatedPerson = relationship.getRelatedPerson();
                    parentService.activateParent(relatedPerson.getId());
                }
            }
            // An explicit false inactivates the related person as a parent for non-sibling
            // relationships; a null flag leaves parent state untouched in both blocks.
            if (wsPersonRelationship.getRelatedPerson().getHaveAccessToLearner() != null && !wsPersonRelationship.getRelatedPerson().getHaveAccessToLearner()) {
                if (!personRelationship.getRelationship().equals(Relationship.BROTHER) && !personRelationship.getRelationship().equals(Relationship.SISTER)) {
                    PersonRelationship relationship = personRelationshipService.findById(relationshipId);
                    Person relatedPerson = relationship.getRelatedPerson();
                    parentService.inactivateParent(relatedPerson.getId());
                }
            }
            Set<String> set = new HashSet<>(0);
            // The freshly allocated empty set is replaced by the map's key view.
            set = constantMap.keySet();
            for (String key : set) {
                Map<GeneralConstants, String> map = constantMap.get(key);
                Parent parent = parentService.findById(Long.valueOf(map.get(GeneralConstants.PARENT_ID)));
                String unEncryptedPassword = map.get(GeneralConstants.PARENT_UNENCRYPTED_PASSWORD);
                // Deceased parents get no login-created message, even though their login was
                // created above.
                if (parent.getPerson().getIsDeceased() != null && parent.getPerson().getIsDeceased()) {
                    continue;
                }
                // Passes the parent together with the unencrypted password returned by
                // createParentLogin.
                parentService.parentLoginCreationMessageingEvent(parent, unEncryptedPassword);
            }
            constantMap.clear();
        }
    }
}
