/*
 * Maps one recommendation row that ties a post-school studies record to a drop-down value, a
 * program, a seat configuration and an academy location, and Envers copies each change into a
 * history table. This class is the owning side of the link to PostSchoolStudiesSection, whose
 * recommendation set is mapped by the postSchoolStudiesSection property here. Only the section set
 * on this object decides the stored foreign key.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable("post_school_studies_recommendation_history")
@Entity
@Table(name="post_school_studies_recommendation")
@SequenceGenerator(name = "generator",sequenceName = "post_school_studies_recommendation_seq")
public class PostSchoolStudiesRecommendation extends BaseEntity{

	private PostSchoolStudiesSection postSchoolStudiesSection;
	private DropDown eligibilityRecommendation;
	private Program recommendedFor;
	private ProgramBatchSeatConfiguration programBatchSeatConfiguration;
	private AcademyLocation  academyLocation;
	
	
	/**
	 * The join column is declared not nullable, so a recommendation must have its section assigned
	 * before it is flushed; adding it only to the section's set leaves the column empty and the
	 * insert fails.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "post_school_studies_section_id",nullable = false)
	public PostSchoolStudiesSection getPostSchoolStudiesSection() {
		return postSchoolStudiesSection;
	}
	public void setPostSchoolStudiesSection(PostSchoolStudiesSection postSchoolStudiesSection) {
		this.postSchoolStudiesSection = postSchoolStudiesSection;
	}
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "eligibility_recommendation_id")
	public DropDown getEligibilityRecommendation() {
		return eligibilityRecommendation;
	}
	public void setEligibilityRecommendation(DropDown eligibilityRecommendation) {
		this.eligibilityRecommendation = eligibilityRecommendation;
	}
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "recommended_for_id")
	public Program getRecommendedFor() {
		return recommendedFor;
	}
	public void setRecommendedFor(Program recommendedFor) {
		this.recommendedFor = recommendedFor;
	}
	
	/**
	 * Stored under the column pbs_id. Like every link here it is lazy, so touching the loaded
	 * object's fields outside an open session raises Hibernate's lazy-initialisation error.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "pbs_id")
	public ProgramBatchSeatConfiguration getProgramBatchSeatConfiguration() {
		return programBatchSeatConfiguration;
	}
	public void setProgramBatchSeatConfiguration(ProgramBatchSeatConfiguration programBatchSeatConfiguration) {
		this.programBatchSeatConfiguration = programBatchSeatConfiguration;
	}
	
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "academy_location_id")
	public AcademyLocation getAcademyLocation() {
		return academyLocation;
	}
	public void setAcademyLocation(AcademyLocation academyLocation) {
		this.academyLocation = academyLocation;
	}
}
