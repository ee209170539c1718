/*
 * Parses JSON text from the lead search into model objects with Gson and copies each model into a
 * new lead entity. The two parse methods expect different top-level shapes: one reads a bare JSON
 * array, the other an object mapped to ZohoResponse. The mapping method builds a fresh list with
 * one entity per input model. No state is held, and each parse makes its own Gson instance.
 */
package in.oblaro.academia.server.zoho.service.impl;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import in.oblaro.academia.server.entity.ZohoLead;
import in.oblaro.academia.server.zoho.model.ZohoLeadInfo;
import in.oblaro.academia.server.zoho.model.ZohoResponse;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class LeadInfoExtractor {

	/**
	 * Expects a JSON array at the top level; null or empty text makes Gson return null, and a
	 * top-level object makes it throw JsonSyntaxException.
	 */
	public List<ZohoLeadInfo> extractLeadInfoList(String jsonResponse) {
		Gson gson = new Gson();

		 // The anonymous TypeToken subclass keeps the generic element type, so elements are built
		 // as ZohoLeadInfo rather than as plain maps.
		 Type leadInfoListType = new TypeToken<List<ZohoLeadInfo>>() {
	        }.getType();

	        // Parse JSON response and extract leadInfoList
	        List<ZohoLeadInfo> leadInfoList = gson.fromJson(jsonResponse, leadInfoListType);
		
		return leadInfoList;
	}

	/**
	 * For payloads whose top level is a JSON object; which fields are read depends on
	 * ZohoResponse's mapping.
	 */
	public ZohoResponse extractZohoResponseLeadInfoList(String jsonResponse) {
		Gson gson = new Gson();
		return gson.fromJson(jsonResponse, ZohoResponse.class);

	}

	/**
	 * A null list throws NullPointerException at stream(), and an empty list yields an empty
	 * result.
	 */
	public List<ZohoLead> mapExtracedLeadToEntity(List<ZohoLeadInfo> extracedLead) {
		List<ZohoLead> zohoLeadList = new ArrayList<ZohoLead>();
		extracedLead.stream().forEach(lead ->{
			ZohoLead newLeadInfo = new ZohoLead();
			
			newLeadInfo.setLeadNo(lead.getLead_no());
			newLeadInfo.setLeadRecordId(lead.getId());
			newLeadInfo.setWhenWouldLikeToStartStudy(lead.getWhen_would_like_to_start_study());
			
								
			// The middle name is included only when it is non-null and non-empty. For example,
			// First A, Middle "" and Last B give "A B", while Middle M gives "A M B". A null first
			// or last name is joined in as the text null.
			if (lead.getMiddle_Name() != null && lead.getMiddle_Name().length() > 0)
				newLeadInfo.setLeadName(lead.getFirst_Name() + " " + lead.getMiddle_Name() + " " + lead.getLast_Name());
			else
				newLeadInfo.setLeadName(lead.getFirst_Name() + " " + lead.getLast_Name());
			
			// The name parts are also stored one by one, so an empty or null middle name is kept
			// as it arrived.
			newLeadInfo.setFirstName(lead.getFirst_Name());
			newLeadInfo.setMiddleName(lead.getMiddle_Name());
			newLeadInfo.setLastName(lead.getLast_Name());			
			newLeadInfo.setInterestedIn(lead.getInterested_in());	
			newLeadInfo.setDateOfBirth(lead.getDate_of_birth());
			newLeadInfo.setGender(lead.getGender());
			newLeadInfo.setNationality(lead.getNationality());
			newLeadInfo.setCountryOfBirth(lead.getCountry_of_birth());			
			newLeadInfo.setPreferredCampusLocation(lead.getPreferred_Campus_Location());
			newLeadInfo.setEmail(lead.getEmail());
			newLeadInfo.setDisability(lead.getDisclose_any_disability_medical_condition());
			newLeadInfo.setIfOtherPleaseGiveDetails(lead.getIf_other_please_give_details());			
			newLeadInfo.setHouseFlatNumber(lead.getHouse_Flat_Number());
			newLeadInfo.setStreet(lead.getStreet());
			newLeadInfo.setCity(lead.getCity());
			newLeadInfo.setZipCode(lead.getZip_Code());
			newLeadInfo.setCountryOfResidence(lead.getCountry_of_residence());
			
			newLeadInfo.setMobile(lead.getMobile());
			newLeadInfo.setEmergencyContact(lead.getEmergency_contact());			
			newLeadInfo.setDirectApplicant(lead.getDirect_applicant());
			newLeadInfo.setLeadSource(lead.getLead_Source());
			newLeadInfo.setLeadChannel(lead.getLead_Channel());
			
			// Agency and owner arrive as nested objects, and only their name is copied. When
			// either object is null, the entity field is left unset instead of throwing.
			if (lead.getAgency_s_Name() != null) 
				newLeadInfo.setAgencySName(lead.getAgency_s_Name().getName());
			if (lead.getOwner() != null)
				newLeadInfo.setOwner(lead.getOwner().getName());
			
			// Passport, ID, visa and application fields are copied unchanged, with no format
			// checks.
			newLeadInfo.setPassportIDNumber(lead.getPassport_ID_number());
			newLeadInfo.setPassportIDExpiryDate(lead.getPassport_ID_Expiry_Date());
			newLeadInfo.setEmiratesID(lead.getEmirates_ID());
			newLeadInfo.setUaeVisaRequired(lead.getUAE_Visa_Required());
			newLeadInfo.setTypeOfApplication(lead.getType_of_Application());
			
			
			newLeadInfo.setTransferredToUnit4(lead.getTransferred_to_Unit_4());
			newLeadInfo.setUnconditionalOfferSentDate(lead.getUnconditional_Offer_Sent_Date());			
			newLeadInfo.setPleaseChooseAfterReadingInfo(lead.getPlease_choose_after_reading_info());
			newLeadInfo.setEntryRouteForHNCHNDApplicantsOnly(lead.getEntry_route_for_HNC_HND_Applicants_only());
			newLeadInfo.setExempted(lead.getExempted());
			
			newLeadInfo.setEnglishLanguageTest(lead.getEnglish_language_Test());
			newLeadInfo.setDate(lead.getDate());
			newLeadInfo.setOverall1(lead.getOverall1());
			newLeadInfo.setEnglishTestSubmitted(lead.getEnglish_test_Submitted());
			
			newLeadInfo.setDateTime(lead.getDate_Time());
			newLeadInfo.setEnglishProficiency(lead.getEnglish_Proficiency());
			newLeadInfo.setMotivation(lead.getMotivation());
			newLeadInfo.setCommentsByInterviewer(lead.getComments_by_Interviewer());			
			newLeadInfo.setDecisionByInterviewer(lead.getDecision_by_Interviewer());
			
			newLeadInfo.setHighestQualification(lead.getHighest_Qualification());
			newLeadInfo.setSchoolCollegeUniversity(lead.getSchool_College_University());	
			newLeadInfo.setQualificationTitle(lead.getQualification_Title());
			newLeadInfo.setCourseFinishDate(lead.getCourse_finish_date());
			newLeadInfo.setScoresAchieved(lead.getScores_achieved());
			newLeadInfo.setScoresAchieved1(lead.getScores_Achieved1());
			newLeadInfo.setCountryOfHighestQualification(lead.getCountry_of_highest_qualification());
			
			newLeadInfo.setSalutation(lead.getSalutation());
			newLeadInfo.setCountryCode(lead.getCountry_Code());
			// Every new entity starts as not processed, whatever the source record holds.
			newLeadInfo.setRecordProcessed(false);
			zohoLeadList.add(newLeadInfo);
			
		});
		return zohoLeadList;
	}

}
