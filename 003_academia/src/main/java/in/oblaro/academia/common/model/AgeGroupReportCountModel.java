/*
 * Holds one row of an age-group report: an age group and a community, each as id plus name,
 * per-gender counts with their total, and grand totals taken age-wise and community-wise. Every
 * field is a nullable wrapper set and read through plain accessors, so the class computes nothing
 * and whoever builds the report must fill in and sum the values.
 */
package in.oblaro.academia.common.model;

import in.oblaro.academia.common.enumeration.Gender;

public class AgeGroupReportCountModel {
	
	private Long ageGroupId;
	private String ageGroupName;
	private Long communityId;
	private String communityName;
	/**
	 * countMale, countFemale and totalCount are filled independently; setting 3 and 4 here leaves
	 * totalCount null, not 7, until it is set, and nothing checks that it matches the sum.
	 */
	private Long countMale;
	private Long countFemale;
	private Long totalCount; 
	/**
	 * The age-wise and community-wise grand totals are plain stored values like the row counts;
	 * none of them is recalculated when a row count changes.
	 */
	private Long grandtotalMaleAgeWise;
	private Long grandtotalFemaleAgeWise;
	private Long grandTotalAgeWise;
	private Long grandtotalMaleCommunityWise;
	private Long grandtotalFemaleCommunityWise;
	private Long grandTotalCommunityWise;
	/**
	 * gender, genderCSM and count sit beside the split countMale and countFemale columns and are
	 * set independently of them; the class ties none of these together.
	 */
	private Gender gender;
	private String genderCSM;
	private Long count;
	
	
	public Long getAgeGroupId() {
		return ageGroupId;
	}
	public void setAgeGroupId(Long ageGroupId) {
		this.ageGroupId = ageGroupId;
	}
	public String getAgeGroupName() {
		return ageGroupName;
	}
	public void setAgeGroupName(String ageGroupName) {
		this.ageGroupName = ageGroupName;
	}
	public Long getCommunityId() {
		return communityId;
	}
	public void setCommunityId(Long communityId) {
		this.communityId = communityId;
	}
	public String getCommunityName() {
		return communityName;
	}
	public void setCommunityName(String communityName) {
		this.communityName = communityName;
	}
	public Long getCountMale() {
		return countMale;
	}
	public void setCountMale(Long countMale) {
		this.countMale = countMale;
	}
	public Long getCountFemale() {
		return countFemale;
	}
	public void setCountFemale(Long countFemale) {
		this.countFemale = countFemale;
	}
	public Long getTotalCount() {
		return totalCount;
	}
	public void setTotalCount(Long totalCount) {
		this.totalCount = totalCount;
	}
	public Long getGrandtotalMaleAgeWise() {
		return grandtotalMaleAgeWise;
	}
	public void setGrandtotalMaleAgeWise(Long grandtotalMaleAgeWise) {
		this.grandtotalMaleAgeWise = grandtotalMaleAgeWise;
	}
	public Long getGrandtotalFemaleAgeWise() {
		return grandtotalFemaleAgeWise;
	}
	public void setGrandtotalFemaleAgeWise(Long grandtotalFemaleAgeWise) {
		this.grandtotalFemaleAgeWise = grandtotalFemaleAgeWise;
	}
	public Long getGrandTotalAgeWise() {
		return grandTotalAgeWise;
	}
	public void setGrandTotalAgeWise(Long grandTotalAgeWise) {
		this.grandTotalAgeWise = grandTotalAgeWise;
	}
	public Long getGrandtotalMaleCommunityWise() {
		return grandtotalMaleCommunityWise;
	}
	public void setGrandtotalMaleCommunityWise(Long grandtotalMaleCommunityWise) {
		this.grandtotalMaleCommunityWise = grandtotalMaleCommunityWise;
	}
	public Long getGrandtotalFemaleCommunityWise() {
		return grandtotalFemaleCommunityWise;
	}
	public void setGrandtotalFemaleCommunityWise(Long grandtotalFemaleCommunityWise) {
		this.grandtotalFemaleCommunityWise = grandtotalFemaleCommunityWise;
	}
	public Long getGrandTotalCommunityWise() {
		return grandTotalCommunityWise;
	}
	public void setGrandTotalCommunityWise(Long grandTotalCommunityWise) {
		this.grandTotalCommunityWise = grandTotalCommunityWise;
	}
	public Gender getGender() {
		return gender;
	}
	public void setGender(Gender gender) {
		this.gender = gender;
	}
	public String getGenderCSM() {
		return genderCSM;
	}
	public void setGenderCSM(String genderCSM) {
		this.genderCSM = genderCSM;
	}
	/**
	 * Returns the stored Long, which is null until setCount is called, so unboxing it to long
	 * without a check throws NullPointerException.
	 */
	public Long getCount() {
		return count;
	}
	public void setCount(Long count) {
		this.count = count;
	}
	
}
