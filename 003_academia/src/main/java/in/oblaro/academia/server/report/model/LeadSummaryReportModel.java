/*
 * Row bean for a lead summary report. It holds display names and codes for an academy location and
 * grade, a set of lead counts split by state, week and year comparison figures, and the ids and
 * intake year code that identify the row. It only stores values: no count, percentage or variance
 * is computed or checked here, so whoever fills a row decides how the figures relate.
 */
package in.oblaro.academia.server.report.model;

public class LeadSummaryReportModel {
	private String brandCampusName;
	private String gradeName;
	/**
	 * Counts are boxed Longs that start null, and nothing here makes totalLead equal any sum of
	 * the other counts. Summing or formatting them without a null check throws
	 * NullPointerException on unboxing.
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
	/**
	 * Bean property names follow the accessor spelling, so couldnNotContactLead and
	 * weeklyMovmentLeads keep these exact names for anything that binds by property name. Renaming
	 * the getter or setter changes the key.
	 */
	private Long couldnNotContactLead;
	private Long weeklyMovmentLeads;
	private Long targetTotalDatabaseLeads;
	/**
	 * The percentage and variance are Doubles stored exactly as set, which may include null, NaN
	 * or infinity; the class does no rounding or range check.
	 */
	private Double percentageToAllLeads;

	private Double yoyVarianceTotalLead;
	/**
	 * The previous-year and weekly figures sit beside totalLead with no derived link, and the
	 * variance field is not recomputed when they change.
	 */
	private Long previousYearLead;
	private Long currentWeekLead;
	private Long previousWeekLead;

	private String academyCode;
	private String locationCode;

	/**
	 * These ids and intakeYearCode identify which academy location, program and intake year the
	 * row belongs to, separately from the display names above. Nothing checks that they match
	 * those names.
	 */
	private Long academyLocationId;
	private Long programId;
	private String intakeYearCode;

	public Long getAcademyLocationId() {
		return academyLocationId;
	}

	public void setAcademyLocationId(Long academyLocationId) {
		this.academyLocationId = academyLocationId;
	}

	public Long getProgramId() {
		return programId;
	}

	public void setProgramId(Long programId) {
		this.programId = programId;
	}

	public String getIntakeYearCode() {
		return intakeYearCode;
	}

	public void setIntakeYearCode(String intakeYearCode) {
		this.intakeYearCode = intakeYearCode;
	}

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

	public Long getCouldnNotContactLead() {
		return couldnNotContactLead;
	}

	public void setCouldnNotContactLead(Long couldnNotContactLead) {
		this.couldnNotContactLead = couldnNotContactLead;
	}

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

	public Long getCurrentWeekLead() {
		return currentWeekLead;
	}

	public void setCurrentWeekLead(Long currentWeekLead) {
		this.currentWeekLead = currentWeekLead;
	}

	public Long getPreviousWeekLead() {
		return previousWeekLead;
	}

	public void setPreviousWeekLead(Long previousWeekLead) {
		this.previousWeekLead = previousWeekLead;
	}

	public String getAcademyCode() {
		return academyCode;
	}

	public void setAcademyCode(String academyCode) {
		this.academyCode = academyCode;
	}

	public String getLocationCode() {
		return locationCode;
	}

	public void setLocationCode(String locationCode) {
		this.locationCode = locationCode;
	}

	public Long getNotContactedLead() {
		return notContactedLead;
	}

	public void setNotContactedLead(Long notContactedLead) {
		this.notContactedLead = notContactedLead;
	}

}
