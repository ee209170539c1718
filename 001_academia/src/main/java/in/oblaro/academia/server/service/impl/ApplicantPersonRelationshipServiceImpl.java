/*
 * Spring service for relationships between an applicant person and a related person. Most methods
 * are read-only lookups that pass their arguments straight to the relationship DAO.
 * saveSiblingDetail builds a new related ApplicantPerson from an existing student or staff member,
 * chosen by which id is given. It derives the relationship from gender, saves the person through
 * the applicant person DAO, then saves the relationship through the inherited create.
 * isInvalidGender checks a web model for a gender that contradicts a brother or sister
 * relationship.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.Gender;
import in.oblaro.academia.common.enumeration.Relationship;
import in.oblaro.academia.common.wsentity.WSApplicantPersonRelationship;
import in.oblaro.academia.common.wsentity.WSApplicantPersonRelationshipListModel;
import in.oblaro.academia.server.dao.ApplicantPersonDAO;
import in.oblaro.academia.server.dao.ApplicantPersonRelationshipDAO;
import in.oblaro.academia.server.dao.ApplicationDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.StaffDAO;
import in.oblaro.academia.server.dao.StudentDAO;
import in.oblaro.academia.server.entity.ApplicantPerson;
import in.oblaro.academia.server.entity.ApplicantPersonRelationship;
import in.oblaro.academia.server.entity.GenderCSM;
import in.oblaro.academia.server.entity.Staff;
import in.oblaro.academia.server.entity.Student;
import in.oblaro.academia.server.entity.User;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.ApplicantPersonRelationshipService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * ApplicantPersonRelationshipService Implementation
 * 
 */
@Service("applicantPersonRelationshipService")
public class ApplicantPersonRelationshipServiceImpl extends GenericServiceImpl<ApplicantPersonRelationship> implements ApplicantPersonRelationshipService {

    /**
     * Relationship DAO; it backs the lookups and is also returned as the base DAO.
     */
    @Autowired
    @Qualifier("applicantPersonRelationshipDAO")
    private ApplicantPersonRelationshipDAO applicantPersonRelationshipDAO;

    /**
     * Used only to persist the new related person in saveSiblingDetail.
     */
    @Autowired
    private ApplicantPersonDAO applicantPersonDAO;

    /**
     * studentDAO, applicationDAO and staffDAO are read only by saveSiblingDetail.
     */
    @Autowired
    private StudentDAO studentDAO;

    @Autowired
    private ApplicationDAO applicationDAO;
    
    @Autowired
    private StaffDAO staffDAO;

    @SuppressWarnings("unused")
    ApplicantPersonRelationshipServiceImpl() {
	super();
    }

    @Override
    public GenericDAO<ApplicantPersonRelationship, Long> getBaseDAO() {
	return applicantPersonRelationshipDAO;
    }

    /**
     * The person id and the relation-check flag go to the DAO unchanged.
     */
    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<ApplicantPersonRelationship> findByApplicantPersonId(Long applicantPersonId, Boolean isRelationCheckRequired) {
    	return applicantPersonRelationshipDAO.findByApplicantPersonId(applicantPersonId, isRelationCheckRequired);
    }

    /**
     * Filters the person's relationships to the given Relationship values, all done in the DAO.
     */
    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<ApplicantPersonRelationship> findByApplicantPersonIdAndRelationships(Long applicantPersonId,
	    List<Relationship> relationships) {
	return applicantPersonRelationshipDAO.findByApplicantPersonIdAndRelationships(applicantPersonId, relationships);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public ApplicantPersonRelationship findById(Long id) {
	return applicantPersonRelationshipDAO.findById(id);
    }

    /**
     * Returns the result of the inherited create for the new relationship row.
     */
    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public Long saveSiblingDetail(User user, Long applicationId, Long siblingId, Long employeeId) {
	Student referredStudent = null;
	Staff referredUser = null;

	ApplicantPersonRelationship applicantPersonRelationship = new ApplicantPersonRelationship();
	// The application must exist, since its person is read directly; that person is the subject of
	// the relationship.
	applicantPersonRelationship.setPerson(this.applicationDAO.findById(applicationId).getPerson());
	ApplicantPerson relatedPerson = new ApplicantPerson();
	// siblingId wins: staff is looked up only when siblingId is null. siblingId is passed to
	// findStudentByUserId as a user id.
	if (siblingId != null) {
	    referredStudent = this.studentDAO.findStudentByUserId(siblingId, null);
	} else if (employeeId != null) {
	    referredUser = this.staffDAO.findStaffDetails(employeeId);
	}
	// If neither lookup finds anyone, both branches are skipped. An ApplicantPerson with no copied
	// fields and a relationship with no Relationship value are still saved.
	if (referredStudent != null) {
	    relatedPerson.setReferredStudent(referredStudent);
	    relatedPerson.setSalutation(referredStudent.getPerson().getSalutation());
	    relatedPerson.setFirstName(referredStudent.getPerson().getFirstName());
	    relatedPerson.setMiddleName(referredStudent.getPerson().getMiddleName());
	    relatedPerson.setLastName(referredStudent.getPerson().getLastName());
	    relatedPerson.setGender(referredStudent.getPerson().getGender());
	    if (referredStudent.getPerson().getGenderCSM() != null) {
		// A fresh GenderCSM carries only the source's id, so the new person points at the same
		// gender row without sharing the object.
		GenderCSM genderCSM = new GenderCSM();
		genderCSM.setId(referredStudent.getPerson().getGenderCSM().getId());
		relatedPerson.setGenderCSM(genderCSM);
		// The case-insensitive code sets the relationship: "MALE" gives BROTHER and "FEMALE" gives
		// SISTER. Any other code, or no GenderCSM at all, gives BROTHER.
		if (referredStudent.getPerson().getGenderCSM().getCode().equalsIgnoreCase("MALE")) {
		    applicantPersonRelationship.setRelationship(Relationship.BROTHER);
		} else if (referredStudent.getPerson().getGenderCSM().getCode().equalsIgnoreCase("FEMALE")) {
		    applicantPersonRelationship.setRelationship(Relationship.SISTER);
		} else {
		    applicantPersonRelationship.setRelationship(Relationship.BROTHER);
		}
	    } else {
		applicantPersonRelationship.setRelationship(Relationship.BROTHER);
	    }
	    relatedPerson.setBirthDate(referredStudent.getPerson().getBirthDate());
	    relatedPerson.setEmailId(referredStudent.getPerson().getEmailId());
	    relatedPerson.setMobileNumber(referredStudent.getPerson().getMobileNumber());
	    // Both fullName and printName are taken from the source's print name.
	    relatedPerson.setFullName(referredStudent.getPerson().getPrintName());
	    relatedPerson.setPrintName(referredStudent.getPerson().getPrintName());
	    relatedPerson.setPhoneNo(referredStudent.getPerson().getPhoneNo());
	    relatedPerson.setMobileCountryCode(referredStudent.getPerson().getMobileCountryCode());
	    relatedPerson.setPhoneCountryCode(referredStudent.getPerson().getPhoneCountryCode());
	    relatedPerson.setPhoneAreaCode(referredStudent.getPerson().getPhoneAreaCode());
	} else if (referredUser != null) {
	    // The employee reference is the user argument passed in, not the staff record that was
	    // looked up.
	    relatedPerson.setEmployeeId(user);
	    relatedPerson.setSalutation(referredUser.getPerson().getSalutation());
	    relatedPerson.setFirstName(referredUser.getPerson().getFirstName());
	    relatedPerson.setMiddleName(referredUser.getPerson().getMiddleName());
	    relatedPerson.setLastName(referredUser.getPerson().getLastName());
	    relatedPerson.setGender(referredUser.getPerson().getGender());
	    // The staff path reads gender through getGender().getCodeValue(), not GenderCSM.
	    // Case-insensitive "MALE" gives FATHER; any other value gives MOTHER.
	    if (referredUser.getPerson().getGender().getCodeValue().equalsIgnoreCase("MALE")) {
		applicantPersonRelationship.setRelationship(Relationship.FATHER);
	    } else {
		applicantPersonRelationship.setRelationship(Relationship.MOTHER);
	    }
	    relatedPerson.setBirthDate(referredUser.getPerson().getBirthDate());
	    relatedPerson.setEmailId(referredUser.getPerson().getEmailId());
	    relatedPerson.setMobileNumber(referredUser.getPerson().getMobileNumber());
	    relatedPerson.setFullName(referredUser.getPerson().getPrintName());
	    relatedPerson.setPrintName(referredUser.getPerson().getPrintName());
	    relatedPerson.setPhoneNo(referredUser.getPerson().getPhoneNo());
	    relatedPerson.setMobileCountryCode(referredUser.getPerson().getMobileCountryCode());
	    relatedPerson.setPhoneCountryCode(referredUser.getPerson().getPhoneCountryCode());
	    relatedPerson.setPhoneAreaCode(referredUser.getPerson().getPhoneAreaCode());
	    // Occupation and income are copied only on the staff path.
	    relatedPerson.setOccupation(referredUser.getPerson().getOccupation());
	    // Income is stored as its string form, and only when it is recorded.
	    if (referredUser.getPerson().getPersonalIncome() != null) {
		relatedPerson.setPersonalIncome(referredUser.getPerson().getPersonalIncome().toString());
	    }
	}

	// The related person is created before the relationship refers to it and is saved.
	this.applicantPersonDAO.create(relatedPerson);
	applicantPersonRelationship.setRelatedPerson(relatedPerson);

	return this.create(applicantPersonRelationship);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public Boolean checkRelationship() {
	return this.applicantPersonRelationshipDAO.checkRelationship();
    }

    /**
     * Takes the person id and a list of candidate related person ids; the DAO decides which match
     * to return.
     */
    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public ApplicantPersonRelationship findPersonRelationshipExist(Long personId, List<Long> relatedApplicantPersonIdList) {
	return this.applicantPersonRelationshipDAO.findPersonRelationshipExist(personId, relatedApplicantPersonIdList);
    }

    /**
     * Delegates to the DAO method named findByPersonIdAndRelationshipsWithLocation.
     */
    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<NameValueModel> findByPersonIdAndRelationshipsWithLocations(Long siblingPersonId) {
	return this.applicantPersonRelationshipDAO.findByPersonIdAndRelationshipsWithLocation(siblingPersonId);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<WSApplicantPersonRelationshipListModel> findSiblingDetailByApplicantPersonId(Long siblingPersonId) {
	return this.applicantPersonRelationshipDAO.findSiblingDetailByApplicantPersonId(siblingPersonId);
    }

    /**
     * Returns true only for MALE with SISTER or FEMALE with BROTHER. A null gender, or any other
     * relationship such as FATHER, gives false.
     */
    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public boolean isInvalidGender(WSApplicantPersonRelationship wsApplicantPersonRelationship) {
	if (wsApplicantPersonRelationship.getRelatedPerson().getGender() != null
		&& wsApplicantPersonRelationship.getRelatedPerson().getGender().equals(Gender.MALE)
		&& wsApplicantPersonRelationship.getRelationship().equals(Relationship.SISTER)) {
	    return true;
	}

	if (wsApplicantPersonRelationship.getRelatedPerson().getGender() != null
		&& wsApplicantPersonRelationship.getRelatedPerson().getGender().equals(Gender.FEMALE)
		&& wsApplicantPersonRelationship.getRelationship().equals(Relationship.BROTHER)) {
	    return true;
	}

	return false;
    }

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public ApplicantPersonRelationship findParentGuardianOneByApplicantPersonId(Long applicantPersonId) {
		return applicantPersonRelationshipDAO.findParentGuardianOneByApplicantPersonId(applicantPersonId);
	}
	
	/**
	 * Looks up by person, relationship and sibling id together; all matching is in the DAO.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public ApplicantPersonRelationship findApplicantRealtionshipBySiblingId(Long applicantPersonId, Relationship relationship, Long siblingId) {
		return applicantPersonRelationshipDAO.findApplicantRealtionshipBySiblingId(applicantPersonId, relationship, siblingId);
	}
	
	/**
	 * Same as the sibling lookup, but matched by staff id.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public ApplicantPersonRelationship findApplicantrelationshipByParentId(Long applicantPersonId, Relationship relationship, Long staffId) {
		return applicantPersonRelationshipDAO.findApplicantrelationshipByParentId(applicantPersonId, relationship, staffId);
	}

}
