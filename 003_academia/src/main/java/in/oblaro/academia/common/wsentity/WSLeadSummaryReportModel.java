/*
 * Holds one row of a lead summary report as a JAXB root element: a campus label and a grade label,
 * lead counts by state, two Double figures and a previous-year count. It extends no base entity
 * and does no arithmetic. Every figure is set by whoever builds the row, and no setter checks one
 * value against another, so totalLead is never checked against the other counts.
 */
package in.oblaro.academia.common.wsentity;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSLeadSummaryReportModel {

	private String brandCampusName;
	private String gradeName;
	/**
	 * Counts are Long wrappers and stay null until they are set. Unboxing an unset one, as in long
	 * t = row.getTotalLead(), throws NullPointerException, so callers must treat null apart from
	 * 0L.
	 */
	private Long totalLead;
	private Long openLead;
	private Long closeLead;
	private Long contactedLead;
	private Long qualifiedLead;
	private Long notContactedLead;
	private Long successfullyCloseLead;
	private Long unSuccessfullyCloseLead;
	private Long notInterestedLead;
	private Long couldnNotContactLead;
	private Long weeklyMovmentLeads;
	private Long targetTotalDatabaseLeads;
	/**
	 * Stored exactly as given; nothing here scales it, so whether 25.0 or 0.25 means a quarter
	 * depends on the code that sets it.
	 */
	private Double percentageToAllLeads;
	private Double yoyVarianceTotalLead;
	private Long previousYearLead;

	public String getBrandCampusName() {
		return brandCampusName;
	}

	public void setBrandCampusName(String brandCampusName) {
		this.brandCampusName = brandCampusName;
	}
	
	public String getGradeName() {
		return gradeName;
	}

	public void setGradeName(String gradeName) {
		this.gradeName = gradeName;
	}

	public Long getTotalLead() {
		return totalLead;
	}

	public void setTotalLead(Long totalLead) {
		this.totalLead = totalLead;
	}

	public Long getOpenLead() {
		return openLead;
	}

	public void setOpenLead(Long openLead) {
		this.openLead = openLead;
	}

	public Long getCloseLead() {
		return closeLead;
	}

	public void setCloseLead(Long closeLead) {
		this.closeLead = closeLead;
	}

	public Long getContactedLead() {
		return contactedLead;
	}

	public void setContactedLead(Long contactedLead) {
		this.contactedLead = contactedLead;
	}

	public Long getQualifiedLead() {
		return qualifiedLead;
	}

	public void setQualifiedLead(Long qualifiedLead) {
		this.qualifiedLead = qualifiedLead;
	}
	
	public Long getSuccessfullyCloseLead() {
		return successfullyCloseLead;
	}

	public void setSuccessfullyCloseLead(Long successfullyCloseLead) {
		this.successfullyCloseLead = successfullyCloseLead;
	}

	public Long getUnSuccessfullyCloseLead() {
		return unSuccessfullyCloseLead;
	}

	public void setUnSuccessfullyCloseLead(Long unSuccessfullyCloseLead) {
		this.unSuccessfullyCloseLead = unSuccessfullyCloseLead;
	}

	public Long getNotInterestedLead() {
		return notInterestedLead;
	}

	public void setNotInterestedLead(Long notInterestedLead) {
		this.notInterestedLead = notInterestedLead;
	}

	/**
	 * JAXB takes the property name from the getter, so the spelling couldnNotContactLead is the
	 * element name clients see, and renaming the getter changes the XML.
	 */
	public Long getCouldnNotContactLead() {
		return couldnNotContactLead;
	}

	public void setCouldnNotContactLead(Long couldnNotContactLead) {
		this.couldnNotContactLead = couldnNotContactLead;
	}

	/**
	 * The same holds for weeklyMovmentLeads: the getter's spelling becomes the element name.
	 */
	public Long getWeeklyMovmentLeads() {
		return weeklyMovmentLeads;
	}

	public void setWeeklyMovmentLeads(Long weeklyMovmentLeads) {
		this.weeklyMovmentLeads = weeklyMovmentLeads;
	}

	public Long getTargetTotalDatabaseLeads() {
		return targetTotalDatabaseLeads;
	}

	public void setTargetTotalDatabaseLeads(Long targetTotalDatabaseLeads) {
		this.targetTotalDatabaseLeads = targetTotalDatabaseLeads;
	}

	public Double getPercentageToAllLeads() {
		return percentageToAllLeads;
	}

	public void setPercentageToAllLeads(Double percentageToAllLeads) {
		this.percentageToAllLeads = percentageToAllLeads;
	}

	public Double getYoyVarianceTotalLead() {
		return yoyVarianceTotalLead;
	}

	public void setYoyVarianceTotalLead(Double yoyVarianceTotalLead) {
		this.yoyVarianceTotalLead = yoyVarianceTotalLead;
	}

	public Long getPreviousYearLead() {
		return previousYearLead;
	}

	public void setPreviousYearLead(Long previousYearLead) {
		this.previousYearLead = previousYearLead;
	}

	public Long getNotContactedLead() {
		return notContactedLead;
	}

	public void setNotContactedLead(Long notContactedLead) {
		this.notContactedLead = notContactedLead;
	}
	
	
}
