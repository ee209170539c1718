/*
 * Moves an applicant's dependent records onto another applicant object and clears their
 * identifiers. copyApplicantPersonDetails walks each child collection of the source, nulls each
 * child's id, points the child at the destination and adds it there. Related persons are reloaded
 * through the applicant service along the way. mapPersonCustomDate then rebuilds the custom-field
 * rows as new objects. Child records other than custom data are moved, not cloned, so the source's
 * collections end up holding objects that now point at the destination.
 */
package in.oblaro.academia.server.mapper;

import in.oblaro.academia.server.entity.ApplicantAddress;
import in.oblaro.academia.server.entity.ApplicantBankDetail;
import in.oblaro.academia.server.entity.ApplicantEducationHistory;
import in.oblaro.academia.server.entity.ApplicantExtraCurricularActivity;
import in.oblaro.academia.server.entity.ApplicantMedicalHistory;
import in.oblaro.academia.server.entity.ApplicantPerson;
import in.oblaro.academia.server.entity.ApplicantPersonCommunity;
import in.oblaro.academia.server.entity.ApplicantPersonRelationship;
import in.oblaro.academia.server.entity.ApplicantPersonServiceOpted;
import in.oblaro.academia.server.entity.ApplicantVaccinationInfo;
import in.oblaro.academia.server.entity.ApplicantWorkExperience;
import in.oblaro.academia.server.entity.customfields.ApplicantPersonCustomData;
import in.oblaro.academia.server.service.ApplicantPersonService;

import java.util.HashSet;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class ApplicantToApplicantMapper {

	@Autowired
	private ApplicantPersonService applicantPersonService;

	public ApplicantPerson copyApplicantPersonDetails(ApplicantPerson sourceApplicantPerson,
			ApplicantPerson destApplicantPerson) {
		// The destination is changed in place and returned; no new instance is created, and its
		// own id is cleared.
		ApplicantPerson newApplicant = destApplicantPerson;
		newApplicant.setId(null);
		// Every child getter used below, on both source and destination, must return a non-null
		// set: the for-each loops and add calls throw NullPointerException on null.
		Set<ApplicantEducationHistory> applicantEducationHistories = sourceApplicantPerson.getEducationHistories();
		for(ApplicantEducationHistory applicantEducationHistory : applicantEducationHistories){
			applicantEducationHistory.setId(null);
			applicantEducationHistory.setPerson(newApplicant);
			newApplicant.getEducationHistories().add(applicantEducationHistory);
		}
		Set<ApplicantPersonCommunity> applicantPersonCommunities = sourceApplicantPerson.getCommunities();
		for(ApplicantPersonCommunity applicantPersonCommunity : applicantPersonCommunities){
			applicantPersonCommunity.setId(null);
			applicantPersonCommunity.setPerson(newApplicant);
			newApplicant.getCommunities().add(applicantPersonCommunity);
		}

		Set<ApplicantExtraCurricularActivity> applicantExtraCurricularActivities = sourceApplicantPerson.getExtracurricularActivities();
		for(ApplicantExtraCurricularActivity applicantExtraCurricularActivity : applicantExtraCurricularActivities){
			applicantExtraCurricularActivity.setId(null);
			applicantExtraCurricularActivity.setPerson(newApplicant);
			newApplicant.getExtracurricularActivities().add(applicantExtraCurricularActivity);
		}

		Set<ApplicantMedicalHistory> applicantMedicalHistories= sourceApplicantPerson.getMedicalHistories();
		for(ApplicantMedicalHistory applicantMedicalHistory : applicantMedicalHistories){
			applicantMedicalHistory.setId(null);
			applicantMedicalHistory.setPerson(newApplicant);
			newApplicant.getMedicalHistories().add(applicantMedicalHistory);
		}

		Set<ApplicantVaccinationInfo> applicantVaccinationInfos = sourceApplicantPerson.getVaccinationInfo();
		for(ApplicantVaccinationInfo applicantVaccinationInfo : applicantVaccinationInfos){
			applicantVaccinationInfo.setId(null);
			applicantVaccinationInfo.setPerson(newApplicant);
			newApplicant.getVaccinationInfo().add(applicantVaccinationInfo);
		}

		Set<ApplicantWorkExperience> applicantWorkExperiences= sourceApplicantPerson.getWorkExperiences();
		for(ApplicantWorkExperience applicantWorkExperience : applicantWorkExperiences){
			applicantWorkExperience.setId(null);
			applicantWorkExperience.setPerson(newApplicant);
			newApplicant.getWorkExperiences().add(applicantWorkExperience);
		}

		// Bank detail is optional: when present it is reused with its id cleared, and no owner
		// link is set on it.
		if(sourceApplicantPerson.getBankDetail() != null){
			ApplicantBankDetail newApplicantBankDetail= sourceApplicantPerson.getBankDetail();
			newApplicantBankDetail.setId(null);
			newApplicant.setBankDetail(newApplicantBankDetail);
		}

		Set<ApplicantPersonRelationship> applicantPersonRelationships = sourceApplicantPerson.getPersonRelationships();
		for(ApplicantPersonRelationship applicantPersonRelationship : applicantPersonRelationships){
			applicantPersonRelationship.setId(null);
			// A related person is reloaded by id rather than taken from the relationship; the
			// lookup must return a person, because a null result fails at setId.
			if(applicantPersonRelationship.getRelatedPerson() != null){
				ApplicantPerson relatedApplicantPerson = applicantPersonService.findById(applicantPersonRelationship.getRelatedPerson().getId());
				relatedApplicantPerson.setId(null);
				// Passing the same person as source and destination works because the new
				// custom-data set is built in full before the old one is replaced.
				mapPersonCustomDate(relatedApplicantPerson, relatedApplicantPerson);
				applicantPersonRelationship.setRelatedPerson(relatedApplicantPerson);
			}
			applicantPersonRelationship.setPerson(newApplicant);
			newApplicant.getPersonRelationships().add(applicantPersonRelationship);
		}

		Set<ApplicantAddress> applicantAddresses = sourceApplicantPerson.getApplicantAddresses();
		for(ApplicantAddress applicantAddress : applicantAddresses){
			applicantAddress.setId(null);
			applicantAddress.setPerson(newApplicant);
			newApplicant.getApplicantAddresses().add(applicantAddress);
		}

		Set<ApplicantPersonServiceOpted> applicantPersonServiceOpteds = sourceApplicantPerson.getServiceOpteds();
		for(ApplicantPersonServiceOpted applicantPersonServiceOpted : applicantPersonServiceOpteds){
			applicantPersonServiceOpted.setId(null);
			applicantPersonServiceOpted.setPerson(newApplicant);
			newApplicant.getServiceOpteds().add(applicantPersonServiceOpted);
		}

		Set<ApplicantPersonCommunity> applicantPersonCommunityList = sourceApplicantPerson.getCommunities();
		
		for(ApplicantPersonCommunity applicantPersonCommunity : applicantPersonCommunityList){
			applicantPersonCommunity.setId(null);
			applicantPersonCommunity.setPerson(newApplicant);
			newApplicant.getCommunities().add(applicantPersonCommunity);
		}
		
		// Runs last, so the destination's custom data ends up as fresh copies of the source's
		// rows, and whatever the destination held before is dropped.
		mapPersonCustomDate(sourceApplicantPerson, newApplicant);
		return newApplicant;
	}
	
	/**
	 * Builds one new custom-data row per source row, copies fields cf1 to cf19 and sets the
	 * destination as owner; for example, a source with two rows leaves the destination with
	 * exactly two new rows, both with null ids.
	 */
	private void mapPersonCustomDate(ApplicantPerson sourceApplicantPerson,
			ApplicantPerson destApplicantPerson) {
		Set<ApplicantPersonCustomData> applicantPersonCustomDatas = sourceApplicantPerson
				.getApplicantPersonCustomData();

		// Sized from the source set, which therefore must not be null.
		Set<ApplicantPersonCustomData> newApplicantPersonCustomDatas = new HashSet<ApplicantPersonCustomData>(
				applicantPersonCustomDatas.size());
		for (ApplicantPersonCustomData applicantPersonCustomData : applicantPersonCustomDatas) {
			// Each row is a new object, so the source's own custom-data rows are left unchanged
			// and still belong to the source.
			ApplicantPersonCustomData applicantPersonData = new ApplicantPersonCustomData();
			// Only cf1 to cf19 and the owner are copied from the source row; its id and any other
			// properties are not.
			applicantPersonData.setId(null);
			applicantPersonData.setCf1(applicantPersonCustomData.getCf1());
			applicantPersonData.setCf2(applicantPersonCustomData.getCf2());
			applicantPersonData.setCf3(applicantPersonCustomData.getCf3());
			applicantPersonData.setCf4(applicantPersonCustomData.getCf4());
			applicantPersonData.setCf5(applicantPersonCustomData.getCf5());
			applicantPersonData.setCf6(applicantPersonCustomData.getCf6());
			applicantPersonData.setCf7(applicantPersonCustomData.getCf7());
			applicantPersonData.setCf8(applicantPersonCustomData.getCf8());
			applicantPersonData.setCf9(applicantPersonCustomData.getCf9());
			applicantPersonData.setCf10(applicantPersonCustomData.getCf10());
			applicantPersonData.setCf11(applicantPersonCustomData.getCf11());
			applicantPersonData.setCf12(applicantPersonCustomData.getCf12());
			applicantPersonData.setCf13(applicantPersonCustomData.getCf13());
			applicantPersonData.setCf14(applicantPersonCustomData.getCf14());
			applicantPersonData.setCf15(applicantPersonCustomData.getCf15());
			applicantPersonData.setCf16(applicantPersonCustomData.getCf16());
			applicantPersonData.setCf17(applicantPersonCustomData.getCf17());
			applicantPersonData.setCf18(applicantPersonCustomData.getCf18());
			applicantPersonData.setCf19(applicantPersonCustomData.getCf19());
			applicantPersonData.setApplicantPerson(destApplicantPerson);
			newApplicantPersonCustomDatas.add(applicantPersonData);
		}
		destApplicantPerson
				.setApplicantPersonCustomData(newApplicantPersonCustomDatas);
	}
}
