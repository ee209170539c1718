/*
 * Holds one recommendation for a post-school studies entry, as a JAXB root element that inherits
 * its common fields from WSBaseEntity. Each choice is a WSNameValue reference, and there is one
 * free-text String. The accessors only store and return references, with no copying or checks.
 */
package in.oblaro.academia.common.wsentity;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSPostSchoolStudiesRecommendation extends WSBaseEntity{
	
	/**
	 * This refers to a WSPostSchoolStudiesSection, which in turn keeps a list of these
	 * recommendations. Filling both sides links the two objects in each direction.
	 */
	private WSNameValue postSchoolStudiesSection;
	private WSNameValue eligibilityRecommendation;
	private WSNameValue recommendedFor;	
	private WSNameValue programBatchSeatConfigurations;
	private WSNameValue academyLocation;
	/**
	 * This is the only plain String field. The accessor names repeat its spelling, so the bound
	 * property is progamBatchSeatTypeSting.
	 */
	private String progamBatchSeatTypeSting;

	public WSNameValue getPostSchoolStudiesSection() {
		return postSchoolStudiesSection;
	}
	public void setPostSchoolStudiesSection(WSNameValue postSchoolStudiesSection) {
		this.postSchoolStudiesSection = postSchoolStudiesSection;
	}
	public WSNameValue getEligibilityRecommendation() {
		return eligibilityRecommendation;
	}
	public void setEligibilityRecommendation(WSNameValue eligibilityRecommendation) {
		this.eligibilityRecommendation = eligibilityRecommendation;
	}
	public WSNameValue getRecommendedFor() {
		return recommendedFor;
	}
	public void setRecommendedFor(WSNameValue recommendedFor) {
		this.recommendedFor = recommendedFor;
	}
	public WSNameValue getProgramBatchSeatConfigurations() {
		return programBatchSeatConfigurations;
	}
	public void setProgramBatchSeatConfigurations(WSNameValue programBatchSeatConfigurations) {
		this.programBatchSeatConfigurations = programBatchSeatConfigurations;
	}
	public String getProgamBatchSeatTypeSting() {
		return progamBatchSeatTypeSting;
	}
	public void setProgamBatchSeatTypeSting(String progamBatchSeatTypeSting) {
		this.progamBatchSeatTypeSting = progamBatchSeatTypeSting;
	}
	public WSNameValue getAcademyLocation() {
		return academyLocation;
	}
	public void setAcademyLocation(WSNameValue academyLocation) {
		this.academyLocation = academyLocation;
	}
}
