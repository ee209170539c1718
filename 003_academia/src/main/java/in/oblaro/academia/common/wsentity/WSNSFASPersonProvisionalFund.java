/*
 * Describes one person's provisional funding record: student and applicant, application reference,
 * funding year and cycle, a funded flag, funder, institution and identity details, and links to an
 * EFC object and an award. The same type also acts as the top of a small tree, with capType,
 * amount, leaf, isParent and a children list of WSNSFASPersonProvisionalFundCap entries. Every
 * member is a plain get/set property with no logic. Any agreement between the flags and the
 * children list therefore has to be kept by the code that fills the object.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.server.entity.NSFASProvisionalAward;

import java.util.List;

public class WSNSFASPersonProvisionalFund extends WSBaseEntity
{
	/**
	 * Student and applicant are referenced as WSNameValue pairs rather than full person objects.
	 */
	private WSNameValue studentPersonId;
	private WSNameValue applicantPersonId;
	private String applicationRefNo;
	/**
	 * The Boolean flags are boxed, so each can be null as well as true or false. Their getters
	 * follow a getIsX pattern, which yields bean properties named isApplicantIndicator,
	 * isReturningStudentIndicator and isFunded.
	 */
	private Boolean isApplicantIndicator;
	private Boolean isReturningStudentIndicator;
	private String fundingYear; 
	private String cycle;
	private Boolean isFunded;
	private String funder;
	private String institutionType;
	/**
	 * institutionId is a primitive int, unlike the other fields, so an unset value reads as 0
	 * rather than null.
	 */
	private int institutionId;
	private String identification;
	private String identificationType;
	private java.util.Date updateOn;
	private String givenName;
	private String surName;

	/**
	 * capType, amount and leaf mirror the fields of WSNSFASPersonProvisionalFundCap, so a parent
	 * row and its child caps expose the same property names.
	 */
	private String capType;
	private Double amount;
	private Boolean leaf;
	private Boolean isParent;
	/**
	 * children has no access modifier, so classes in this package can reach it directly as well as
	 * through getChildren and setChildren.
	 */
	List<WSNSFASPersonProvisionalFundCap> children;

	/**
	 * WSNSFASProvisionalFundEFC holds a WSNSFASPersonProvisionalFund of its own, so this object
	 * and its EFC can refer to each other.
	 */
	private WSNSFASProvisionalFundEFC nsfasProvisionalFundEFC;

	/**
	 * The award is held as the server entity NSFASProvisionalAward, not as the
	 * WSNSFASProvisionalAward type from this package.
	 */
	private NSFASProvisionalAward nsfasProvisionalAward;

	
	public WSNameValue getStudentPersonId()
	{
		return studentPersonId;
	}
	public void setStudentPersonId(WSNameValue studentPersonId)
	{
		this.studentPersonId = studentPersonId;
	}
	public WSNameValue getApplicantPersonId()
	{
		return applicantPersonId;
	}
	public void setApplicantPersonId(WSNameValue applicantPersonId)
	{
		this.applicantPersonId = applicantPersonId;
	}
	public String getApplicationRefNo()
	{
		return applicationRefNo;
	}
	public void setApplicationRefNo(String applicationRefNo)
	{
		this.applicationRefNo = applicationRefNo;
	}
	public Boolean getIsApplicantIndicator()
	{
		return isApplicantIndicator;
	}
	public void setIsApplicantIndicator(Boolean isApplicantIndicator)
	{
		this.isApplicantIndicator = isApplicantIndicator;
	}
	public Boolean getIsReturningStudentIndicator()
	{
		return isReturningStudentIndicator;
	}
	public void setIsReturningStudentIndicator(Boolean isReturningStudentIndicator)
	{
		this.isReturningStudentIndicator = isReturningStudentIndicator;
	}
	public String getFundingYear()
	{
		return fundingYear;
	}
	public void setFundingYear(String fundingYear)
	{
		this.fundingYear = fundingYear;
	}
	public String getCycle()
	{
		return cycle;
	}
	public void setCycle(String cycle)
	{
		this.cycle = cycle;
	}
	public Boolean getIsFunded()
	{
		return isFunded;
	}
	public void setIsFunded(Boolean isFunded)
	{
		this.isFunded = isFunded;
	}
	public String getFunder()
	{
		return funder;
	}
	public void setFunder(String funder)
	{
		this.funder = funder;
	}
	public String getInstitutionType()
	{
		return institutionType;
	}
	public void setInstitutionType(String institutionType)
	{
		this.institutionType = institutionType;
	}
	public int getInstitutionId()
	{
		return institutionId;
	}
	public void setInstitutionId(int institutionId)
	{
		this.institutionId = institutionId;
	}
	public String getIdentification()
	{
		return identification;
	}
	public void setIdentification(String identification)
	{
		this.identification = identification;
	}
	public String getIdentificationType()
	{
		return identificationType;
	}
	public void setIdentificationType(String identificationType)
	{
		this.identificationType = identificationType;
	}
	public String getGivenName() {
		return givenName;
	}
	public void setGivenName(String givenName) {
		this.givenName = givenName;
	}
	public String getSurName() {
		return surName;
	}
	public void setSurName(String surName) {
		this.surName = surName;
	}
	public WSNSFASProvisionalFundEFC getNsfasProvisionalFundEFC()
	{
		return nsfasProvisionalFundEFC;
	}
	public void setNsfasProvisionalFundEFC(WSNSFASProvisionalFundEFC nsfasProvisionalFundEFC)
	{
		this.nsfasProvisionalFundEFC = nsfasProvisionalFundEFC;
	}
	public NSFASProvisionalAward getNsfasProvisionalAward() {
		return nsfasProvisionalAward;
	}
	public void setNsfasProvisionalAward(NSFASProvisionalAward nsfasProvisionalAward) {
		this.nsfasProvisionalAward = nsfasProvisionalAward;
	}
	public java.util.Date getUpdateOn() {
		return updateOn;
	}
	public void setUpdateOn(java.util.Date updateOn) {
		this.updateOn = updateOn;
	}
	/**
	 * The list is returned and stored as given, without copying, and it stays null until a list is
	 * set.
	 */
	public List<WSNSFASPersonProvisionalFundCap> getChildren() {
		return children;
	}
	public void setChildren(List<WSNSFASPersonProvisionalFundCap> children) {
		this.children = children;
	}
	public String getCapType() {
		return capType;
	}
	public void setCapType(String capType) {
		this.capType = capType;
	}
	public Double getAmount() {
		return amount;
	}
	public void setAmount(Double amount) {
		this.amount = amount;
	}
	
	public Boolean getLeaf() {
		return leaf;
	}
	public void setLeaf(Boolean leaf) {
		this.leaf = leaf;
	}
	
	public Boolean getIsParent() {
		return isParent;
	}
	public void setIsParent(Boolean isParent) {
		this.isParent = isParent;
	}

}
