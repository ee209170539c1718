/*
 * Maps a web-service applicant relationship and its related person into entities with the Dozer
 * mapper, then sets the person's name parts, print name, referred student and address. setName
 * runs before the print name is built, so a full name held only in the first-name field is split
 * first. Nothing is persisted here.
 */
package in.oblaro.academia.server.helper;

import in.oblaro.academia.common.wsentity.WSApplicantPerson;
import in.oblaro.academia.common.wsentity.WSApplicantPersonRelationship;
import in.oblaro.academia.server.entity.ApplicantAddress;
import in.oblaro.academia.server.entity.ApplicantPerson;
import in.oblaro.academia.server.entity.ApplicantPersonRelationship;
import in.oblaro.academia.server.entity.Student;
import in.oblaro.academia.server.util.MappingUtil;

import java.util.HashSet;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component("applicantPersonRelationshipHelper")
public class ApplicantPersonRelationshipHelper {
	
	/**
	 * Injected mapper used by each mapping step here.
	 */
	@Autowired
	private DozerBeanMapper mapper;
	
	
	/**
	 * Converts WSApplicantPerson into ApplicantPerson and the same add in ApplicantPersonRelationship object
	 * @param wsApplicantPersonRelationship
	 * @return
	 */
	public ApplicantPersonRelationship mapWSApplicantPersonRelationship(WSApplicantPersonRelationship wsApplicantPersonRelationship) {
		ApplicantPersonRelationship applicantPersonRelationship = mapper.map(wsApplicantPersonRelationship, ApplicantPersonRelationship.class);
		WSApplicantPerson wsRelatedPerson = wsApplicantPersonRelationship.getRelatedPerson();
		ApplicantPerson relatedPerson = MappingUtil.includeCustomData(mapper, wsRelatedPerson, ApplicantPerson.class);
		applicantPersonRelationship.setRelatedPerson(relatedPerson);
		setName(relatedPerson);
		// The print name joins the present parts with single spaces, skipping an empty middle name
		// and a null or empty last name: first "Anil", middle "", last "Sharma" gives "Anil
		// Sharma".
		if(StringUtils.isNotEmpty(relatedPerson.getMiddleName())) {
			if(relatedPerson.getLastName() != null && !relatedPerson.getLastName().equalsIgnoreCase("")) {
				relatedPerson.setPrintName(relatedPerson.getFirstName() + " " + relatedPerson.getMiddleName() + " " + relatedPerson.getLastName());
			}else {
				relatedPerson.setPrintName(relatedPerson.getFirstName() + " " + relatedPerson.getMiddleName());
			}

		}else {
			if(relatedPerson.getLastName() != null && !relatedPerson.getLastName().equalsIgnoreCase(""))
			{
				relatedPerson.setPrintName(relatedPerson.getFirstName() + " " + relatedPerson.getLastName());
			}else {
				relatedPerson.setPrintName(relatedPerson.getFirstName());
			}

		}
		if(wsApplicantPersonRelationship.getRelatedPerson().getReferredStudent() != null) {
			// Only the id is copied into a fresh Student, so the reference carries just the id.
			Student referredStudent = new Student();
			referredStudent.setId(wsApplicantPersonRelationship.getRelatedPerson().getReferredStudent().getId());
			relatedPerson.setReferredStudent(referredStudent);
		}
		
		if(wsApplicantPersonRelationship.getRelatedPerson() != null && wsApplicantPersonRelationship.getRelatedPerson().getAddress() != null) {
			// The person's address set becomes a one-element set holding the mapped address, whose
			// person is set back to relatedPerson.
			Set<ApplicantAddress> applicantAddresses = new HashSet<>(0);
			ApplicantAddress applicantAddress = mapper.map(wsApplicantPersonRelationship.getRelatedPerson().getAddress(), ApplicantAddress.class);
			applicantAddress.setPerson(relatedPerson);
			applicantAddresses.add(applicantAddress);
			relatedPerson.setApplicantAddresses(applicantAddresses);
		}

		return applicantPersonRelationship;		
	}

	/**
	 * Split first, middle and last name and set in respective fields
	 * @param relatedPerson
	 */
	private void setName(ApplicantPerson relatedPerson) {
		String firstName = relatedPerson.getFirstName();
		// Splits only when no last name is set and the first name holds a space; a person mapped
		// with a last name keeps its fields.
		if (relatedPerson.getLastName() == null && firstName != null) { 
			if(firstName.contains(" ")) { 
				String middleName = null; 
				// Stays "." when split leaves one word, as for "Anil ", whose trailing empty part
				// split drops.
				String lastName = ".";
				String[] names = firstName.split(" ");
				// "Anil Kumar Sharma" gives middle "Kumar", last "Sharma", first "Anil"; with four
				// words the first two stay in the first name.
				if (names.length > 2) { middleName = names[names.length - 2]; 
				names[names.length - 2] = null; 
				}
				if (names.length > 1) { lastName = names[names.length - 1]; 
				names[names.length - 1] = null; 
				}
				firstName = ""; 
				for(String string : names) { 
					// Skips the nulled middle and last slots and the empty parts left by repeated
					// spaces.
					if(StringUtils.isNotEmpty(string)) { 
						firstName = firstName+" "+string; 
						} 
					} 
				relatedPerson.setFirstName(firstName.trim()); 
				relatedPerson.setMiddleName(middleName!=null?middleName.trim():""); 
				relatedPerson.setLastName(lastName!=null?lastName.trim():null); 
				}
			}
	}

}
