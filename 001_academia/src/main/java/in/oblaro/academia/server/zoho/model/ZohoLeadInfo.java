/*
 * Flat, mutable carrier for one lead record as held in ZohoResponse.data, with one field and one
 * getter/setter pair per attribute and no logic. Nearly every attribute is a String, dates
 * included, so values are kept exactly as supplied and are never parsed or validated here.
 * Direct_applicant and English_test_Submitted are Boolean, and the agency and owner are nested
 * Agency and Owner objects.
 */
package in.oblaro.academia.server.zoho.model;

public class ZohoLeadInfo {
	/**
	 * Lead_no and id are separate String identifiers; neither is generated or checked here, and
	 * both stay null until set.
	 */
	private String Lead_no;
	/**
	 * This is the only field that starts lowercase, so its setter needs this.id. Every other
	 * setter assigns without this because the capitalised field name differs in case from its
	 * parameter.
	 */
	private String id;
	private String When_would_like_to_start_study;
	private String First_Name;
	private String Middle_Name;
	private String Last_Name;
	private String Interested_in;
	/**
	 * Held as text rather than a date type, so any comparison or age check needs the caller to
	 * parse it in whatever format was stored.
	 */
	private String Date_of_birth;
	private String Gender;
	private String Nationality;
	private String Country_of_birth;
	private String Preferred_Campus_Location;
	private String Email;
	private String Disclose_any_disability_medical_condition;
	private String If_other_please_give_details;
	/**
	 * Address parts are kept as separate strings with no combined form; Zip_Code is text, so
	 * leading zeros or letters survive unchanged.
	 */
	private String House_Flat_Number;
	private String Street;
	private String City;
	private String Zip_Code;
	private String Country_of_residence;
	/**
	 * Mobile and Emergency_contact are free text, and Country_Code is a separate field that is
	 * never merged into either one here.
	 */
	private String Mobile;
	private String Emergency_contact;
	/**
	 * This is a Boolean wrapper, so it has three states: true, false, or null when never set.
	 * Unboxing it into a boolean throws NullPointerException on null.
	 */
	private Boolean Direct_applicant;
	private String Lead_Source;
	private String Lead_Channel;
	/**
	 * Typed as Agency rather than String despite the name, so it holds a nested object reference
	 * that may be null.
	 */
	private Agency Agency_s_Name;
	/**
	 * The field shares its name with its type Owner; inside this class, Owner in an expression
	 * means this field, as in setOwner.
	 */
	private Owner Owner;
	private String Passport_ID_number;
	/**
	 * The expiry date is kept as a String, so no ordering or expiry check happens here.
	 */
	private String Passport_ID_Expiry_Date;
	private String Emirates_ID;
	private String UAE_Visa_Required;
	private String Type_of_Application;
	private String Transferred_to_Unit_4;
	private String Unconditional_Offer_Sent_Date;
	private String Please_choose_after_reading_info;
	private String Entry_route_for_HNC_HND_Applicants_only;
	private String Exempted;
	private String English_language_Test;
	/**
	 * Date and Date_Time are plain Strings; the name Date does not clash with java.util.Date
	 * because that type is not imported in this file.
	 */
	private String Date;
	/**
	 * Overall1, Scores_achieved and Scores_Achieved1 are distinct fields. The last two differ only
	 * in a capital A and a trailing 1, so pick the accessor carefully.
	 */
	private String Overall1;
	/**
	 * Also a nullable Boolean. Its getter uses the get prefix, which JavaBeans expects for the
	 * Boolean wrapper, since the is prefix applies only to primitive boolean.
	 */
	private Boolean English_test_Submitted;
	private String Date_Time;
	private String English_Proficiency;
	private String Motivation;
	private String Comments_by_Interviewer;
	private String Decision_by_Interviewer;
	private String Highest_Qualification;
	private String School_College_University;
	private String Qualification_Title;
	private String Course_finish_date;
	private String Scores_achieved;
	private String Scores_Achieved1;
	private String Country_of_highest_qualification;
	private String Salutation;
	private String Country_Code;

	public String getWhen_would_like_to_start_study() {
		return When_would_like_to_start_study;
	}

	public String getFirst_Name() {
		return First_Name;
	}

	public String getMiddle_Name() {
		return Middle_Name;
	}

	public String getLast_Name() {
		return Last_Name;
	}

	public String getInterested_in() {
		return Interested_in;
	}

	public String getDate_of_birth() {
		return Date_of_birth;
	}

	public String getGender() {
		return Gender;
	}

	public String getNationality() {
		return Nationality;
	}

	public String getCountry_of_birth() {
		return Country_of_birth;
	}

	public String getPreferred_Campus_Location() {
		return Preferred_Campus_Location;
	}

	public String getEmail() {
		return Email;
	}

	public String getIf_other_please_give_details() {
		return If_other_please_give_details;
	}

	public String getHouse_Flat_Number() {
		return House_Flat_Number;
	}

	public String getStreet() {
		return Street;
	}

	public String getCity() {
		return City;
	}

	public String getZip_Code() {
		return Zip_Code;
	}

	public String getCountry_of_residence() {
		return Country_of_residence;
	}

	public String getMobile() {
		return Mobile;
	}

	public String getEmergency_contact() {
		return Emergency_contact;
	}

	/**
	 * Returns the wrapper as stored, so callers may receive null and should test it before
	 * unboxing.
	 */
	public Boolean getDirect_applicant() {
		return Direct_applicant;
	}

	public String getLead_Source() {
		return Lead_Source;
	}

	public String getLead_Channel() {
		return Lead_Channel;
	}

	public String getPassport_ID_number() {
		return Passport_ID_number;
	}

	public String getPassport_ID_Expiry_Date() {
		return Passport_ID_Expiry_Date;
	}

	public String getEmirates_ID() {
		return Emirates_ID;
	}

	public String getUAE_Visa_Required() {
		return UAE_Visa_Required;
	}

	public String getType_of_Application() {
		return Type_of_Application;
	}

	public String getTransferred_to_Unit_4() {
		return Transferred_to_Unit_4;
	}

	public String getUnconditional_Offer_Sent_Date() {
		return Unconditional_Offer_Sent_Date;
	}

	public String getPlease_choose_after_reading_info() {
		return Please_choose_after_reading_info;
	}

	public String getEntry_route_for_HNC_HND_Applicants_only() {
		return Entry_route_for_HNC_HND_Applicants_only;
	}

	public String getExempted() {
		return Exempted;
	}

	public String getOverall1() {
		return Overall1;
	}

	public String getEnglish_Proficiency() {
		return English_Proficiency;
	}

	public String getMotivation() {
		return Motivation;
	}

	public String getComments_by_Interviewer() {
		return Comments_by_Interviewer;
	}

	public String getDecision_by_Interviewer() {
		return Decision_by_Interviewer;
	}

	public String getHighest_Qualification() {
		return Highest_Qualification;
	}

	public String getSchool_College_University() {
		return School_College_University;
	}

	public String getQualification_Title() {
		return Qualification_Title;
	}

	public String getCourse_finish_date() {
		return Course_finish_date;
	}

	public String getScores_achieved() {
		return Scores_achieved;
	}

	public String getCountry_of_highest_qualification() {
		return Country_of_highest_qualification;
	}

	public String getSalutation() {
		return Salutation;
	}

	public String getCountry_Code() {
		return Country_Code;
	}

	/**
	 * Each setter parameter lowers only the first letter of its field name, which keeps the
	 * assignment aimed at the field. A parameter renamed to exactly the field name would shadow
	 * the field and assign to itself.
	 */
	public void setWhen_would_like_to_start_study(String when_would_like_to_start_study) {
		When_would_like_to_start_study = when_would_like_to_start_study;
	}

	public void setFirst_Name(String first_Name) {
		First_Name = first_Name;
	}

	public void setMiddle_Name(String middle_Name) {
		Middle_Name = middle_Name;
	}

	public void setLast_Name(String last_Name) {
		Last_Name = last_Name;
	}

	public void setInterested_in(String interested_in) {
		Interested_in = interested_in;
	}

	public void setDate_of_birth(String date_of_birth) {
		Date_of_birth = date_of_birth;
	}

	public void setGender(String gender) {
		Gender = gender;
	}

	public void setNationality(String nationality) {
		Nationality = nationality;
	}

	public void setCountry_of_birth(String country_of_birth) {
		Country_of_birth = country_of_birth;
	}

	public void setPreferred_Campus_Location(String preferred_Campus_Location) {
		Preferred_Campus_Location = preferred_Campus_Location;
	}

	public void setEmail(String email) {
		Email = email;
	}

	public void setIf_other_please_give_details(String if_other_please_give_details) {
		If_other_please_give_details = if_other_please_give_details;
	}

	public void setHouse_Flat_Number(String house_Flat_Number) {
		House_Flat_Number = house_Flat_Number;
	}

	public void setStreet(String street) {
		Street = street;
	}

	public void setCity(String city) {
		City = city;
	}

	public void setZip_Code(String zip_Code) {
		Zip_Code = zip_Code;
	}

	public void setCountry_of_residence(String country_of_residence) {
		Country_of_residence = country_of_residence;
	}

	public void setMobile(String mobile) {
		Mobile = mobile;
	}

	public void setEmergency_contact(String emergency_contact) {
		Emergency_contact = emergency_contact;
	}

	public void setDirect_applicant(Boolean direct_applicant) {
		Direct_applicant = direct_applicant;
	}

	public void setLead_Source(String lead_Source) {
		Lead_Source = lead_Source;
	}

	public void setLead_Channel(String lead_Channel) {
		Lead_Channel = lead_Channel;
	}

	public void setPassport_ID_number(String passport_ID_number) {
		Passport_ID_number = passport_ID_number;
	}

	public void setPassport_ID_Expiry_Date(String passport_ID_Expiry_Date) {
		Passport_ID_Expiry_Date = passport_ID_Expiry_Date;
	}

	public void setEmirates_ID(String emirates_ID) {
		Emirates_ID = emirates_ID;
	}

	/**
	 * The parameter uAE_Visa_Required lowers only the U, following the same case-shift rule as
	 * every other setter.
	 */
	public void setUAE_Visa_Required(String uAE_Visa_Required) {
		UAE_Visa_Required = uAE_Visa_Required;
	}

	public void setType_of_Application(String type_of_Application) {
		Type_of_Application = type_of_Application;
	}

	public void setTransferred_to_Unit_4(String transferred_to_Unit_4) {
		Transferred_to_Unit_4 = transferred_to_Unit_4;
	}

	public void setUnconditional_Offer_Sent_Date(String unconditional_Offer_Sent_Date) {
		Unconditional_Offer_Sent_Date = unconditional_Offer_Sent_Date;
	}

	public void setPlease_choose_after_reading_info(String please_choose_after_reading_info) {
		Please_choose_after_reading_info = please_choose_after_reading_info;
	}

	public void setEntry_route_for_HNC_HND_Applicants_only(String entry_route_for_HNC_HND_Applicants_only) {
		Entry_route_for_HNC_HND_Applicants_only = entry_route_for_HNC_HND_Applicants_only;
	}

	public void setExempted(String exempted) {
		Exempted = exempted;
	}

	public void setOverall1(String overall1) {
		Overall1 = overall1;
	}

	public void setEnglish_Proficiency(String english_Proficiency) {
		English_Proficiency = english_Proficiency;
	}

	public void setMotivation(String motivation) {
		Motivation = motivation;
	}

	public void setComments_by_Interviewer(String comments_by_Interviewer) {
		Comments_by_Interviewer = comments_by_Interviewer;
	}

	public void setDecision_by_Interviewer(String decision_by_Interviewer) {
		Decision_by_Interviewer = decision_by_Interviewer;
	}

	public void setHighest_Qualification(String highest_Qualification) {
		Highest_Qualification = highest_Qualification;
	}

	public void setSchool_College_University(String school_College_University) {
		School_College_University = school_College_University;
	}

	public void setQualification_Title(String qualification_Title) {
		Qualification_Title = qualification_Title;
	}

	public void setCourse_finish_date(String course_finish_date) {
		Course_finish_date = course_finish_date;
	}

	public void setScores_achieved(String scores_achieved) {
		Scores_achieved = scores_achieved;
	}

	public void setCountry_of_highest_qualification(String country_of_highest_qualification) {
		Country_of_highest_qualification = country_of_highest_qualification;
	}

	public void setSalutation(String salutation) {
		Salutation = salutation;
	}

	public void setCountry_Code(String country_Code) {
		Country_Code = country_Code;
	}

	/**
	 * These accessors sit apart from the main block but behave the same: they return the stored
	 * String untouched, including null.
	 */
	public String getEnglish_language_Test() {
		return English_language_Test;
	}

	public String getDate() {
		return Date;
	}

	public void setEnglish_language_Test(String english_language_Test) {
		English_language_Test = english_language_Test;
	}

	public void setDate(String date) {
		Date = date;
	}

	public String getDate_Time() {
		return Date_Time;
	}

	public void setDate_Time(String date_Time) {
		Date_Time = date_Time;
	}

	/**
	 * Returns null, not false, when no value was ever set.
	 */
	public Boolean getEnglish_test_Submitted() {
		return English_test_Submitted;
	}

	public void setEnglish_test_Submitted(Boolean english_test_Submitted) {
		English_test_Submitted = english_test_Submitted;
	}

	/**
	 * Returns the stored Owner reference itself, not a copy, so changes made through the returned
	 * object show up in this lead.
	 */
	public Owner getOwner() {
		return Owner;
	}

	public void setOwner(Owner owner) {
		Owner = owner;
	}

	public Agency getAgency_s_Name() {
		return Agency_s_Name;
	}

	/**
	 * Stores the given Agency reference directly; passing null clears it.
	 */
	public void setAgency_s_Name(Agency agency_s_Name) {
		Agency_s_Name = agency_s_Name;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getLead_no() {
		return Lead_no;
	}

	public void setLead_no(String lead_no) {
		Lead_no = lead_no;
	}

	/**
	 * The disclosure is a String rather than a Boolean, so any answer text is kept exactly as
	 * given.
	 */
	public String getDisclose_any_disability_medical_condition() {
		return Disclose_any_disability_medical_condition;
	}

	public void setDisclose_any_disability_medical_condition(String disclose_any_disability_medical_condition) {
		Disclose_any_disability_medical_condition = disclose_any_disability_medical_condition;
	}

	public String getScores_Achieved1() {
		return Scores_Achieved1;
	}

	/**
	 * Sets only Scores_Achieved1; Scores_achieved keeps its own separate value through
	 * setScores_achieved.
	 */
	public void setScores_Achieved1(String scores_Achieved1) {
		Scores_Achieved1 = scores_Achieved1;
	}

}
