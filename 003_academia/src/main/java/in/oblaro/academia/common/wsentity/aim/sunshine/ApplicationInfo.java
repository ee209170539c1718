/*
 * Carries the application-level part of a submission: its identifier and status, up to three
 * ranked residence choices for each of three campus groups, the current activity, the programme
 * choices and a receipt campus identifier. Every member is optional in the API documentation, and
 * the class only stores values. JAXB reads and writes through each accessor pair, and the
 * annotation positions fix the order of properties in the generated Swagger model.
 */
package in.oblaro.academia.common.wsentity.aim.sunshine;

import com.wordnik.swagger.annotations.ApiModelProperty;

import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class ApplicationInfo {
	
	@ApiModelProperty(required = false, position = 1, value = "Oblaro unique identifier of an applicatin for a Person")
	private String applicationId;

	@ApiModelProperty(required = false, position = 2, value = "Status of the specific application")
	private String applicationStatus;
		
	/**
	 * The digit in each name gives the rank, with 1 as the first choice. The three slots are
	 * independent fields, so nothing stops the same code being given twice or a third choice being
	 * set while the first is empty.
	 */
	@ApiModelProperty(required = false, position = 3, value = "The code for the applicant's first residence choice")
	private String residenceChoice1;
		
    @ApiModelProperty(required = false, position = 4, value = "The code for the applicant's second residence choice")
	private String residenceChoice2;
		
    @ApiModelProperty(required = false, position = 5, value = "The code for the applicant's third residence choice")
	private String residenceChoice3;
	    
      /**
       * Each campus group has its own trio of choice fields, not a list or map. Adding a campus
       * means adding three more fields and three more accessor pairs.
       */
      @ApiModelProperty(required = false, position = 6, value = "The code for the applicant's Tygerberg first residence choice")
	private String tygerbergResidenceChoice1;
		
      @ApiModelProperty(required = false, position = 7, value = "The code for the applicant's Tygerberg second residence choice")
	private String tygerbergResidenceChoice2;
			
      @ApiModelProperty(required = false, position = 8, value = "The code for the applicant's Tygerberg third residence choice")
	private String tygerbergResidenceChoice3;
		
      @ApiModelProperty(required = false, position = 9, value = "The code for the applicant's Lynedoch first residence choice")
	private String lynedochResidenceChoice1;
		
      @ApiModelProperty(required = false, position = 10, value = "The code for the applicant's Lynedoch second residence choice")
	private String lynedochResidenceChoice2;
		
      @ApiModelProperty(required = false, position = 11, value = "The code for the applicant's Lynedoch third residence choice")
	private String lynedochResidenceChoice3;
		
      /**
       * This is free text despite the examples in its description, and no fixed set of values is
       * checked.
       */
      @ApiModelProperty(required = false, position = 12, value = "The applicant's current activity at time of application i.e. school, working, studying elsewhere etc.")
	private String currentActivity;
		
      /**
       * The annotation gives an empty description, so the API documentation shows no text for this
       * list. Each entry is one programme choice, and the list stays null until it is set.
       */
      @ApiModelProperty(required = false, position = 13, value = "")
	private List<ApplicationCourseInfo> applicationCourseInfo;
		
      /**
       * The field uses the boxed Long type, so an absent value stays null. Unboxing it into a long
       * without a null check throws NullPointerException.
       */
      @ApiModelProperty(required = false, position = 14, value = "The applicant's Faculty CampusId of application.")
	private Long receiptFacultyCampusId;
		
      @ApiModelProperty(required = false, position = 15, value = "The name of exam of competitive exam.")
	private String nameOfExam;

	public String getApplicationId() {
		return applicationId;
	}

	public void setApplicationId(String applicationId) {
		this.applicationId = applicationId;
	}

	/**
	 * The status is free text, and no set of allowed values is enforced here.
	 */
	public String getApplicationStatus() {
		return applicationStatus;
	}

	public void setApplicationStatus(String applicationStatus) {
		this.applicationStatus = applicationStatus;
	}

	public String getResidenceChoice1() {
		return residenceChoice1;
	}

	public void setResidenceChoice1(String residenceChoice1) {
		this.residenceChoice1 = residenceChoice1;
	}

	public String getResidenceChoice2() {
		return residenceChoice2;
	}

	public void setResidenceChoice2(String residenceChoice2) {
		this.residenceChoice2 = residenceChoice2;
	}

	public String getResidenceChoice3() {
		return residenceChoice3;
	}

	public void setResidenceChoice3(String residenceChoice3) {
		this.residenceChoice3 = residenceChoice3;
	}

	public String getTygerbergResidenceChoice1() {
		return tygerbergResidenceChoice1;
	}

	public void setTygerbergResidenceChoice1(String tygerbergResidenceChoice1) {
		this.tygerbergResidenceChoice1 = tygerbergResidenceChoice1;
	}

	public String getTygerbergResidenceChoice2() {
		return tygerbergResidenceChoice2;
	}

	public void setTygerbergResidenceChoice2(String tygerbergResidenceChoice2) {
		this.tygerbergResidenceChoice2 = tygerbergResidenceChoice2;
	}

	public String getTygerbergResidenceChoice3() {
		return tygerbergResidenceChoice3;
	}

	public void setTygerbergResidenceChoice3(String tygerbergResidenceChoice3) {
		this.tygerbergResidenceChoice3 = tygerbergResidenceChoice3;
	}

	public String getLynedochResidenceChoice1() {
		return lynedochResidenceChoice1;
	}

	public void setLynedochResidenceChoice1(String lynedochResidenceChoice1) {
		this.lynedochResidenceChoice1 = lynedochResidenceChoice1;
	}

	public String getLynedochResidenceChoice2() {
		return lynedochResidenceChoice2;
	}

	public void setLynedochResidenceChoice2(String lynedochResidenceChoice2) {
		this.lynedochResidenceChoice2 = lynedochResidenceChoice2;
	}

	public String getLynedochResidenceChoice3() {
		return lynedochResidenceChoice3;
	}

	public void setLynedochResidenceChoice3(String lynedochResidenceChoice3) {
		this.lynedochResidenceChoice3 = lynedochResidenceChoice3;
	}

	public String getCurrentActivity() {
		return currentActivity;
	}

	public void setCurrentActivity(String currentActivity) {
		this.currentActivity = currentActivity;
	}

	public List<ApplicationCourseInfo> getApplicationCourseInfo() {
		return applicationCourseInfo;
	}

	/**
	 * The setter stores the caller's list reference directly, so later changes the caller makes to
	 * that list show through this object.
	 */
	public void setApplicationCourseInfo(List<ApplicationCourseInfo> applicationCourseInfo) {
		this.applicationCourseInfo = applicationCourseInfo;
	}

	public Long getReceiptFacultyCampusId() {
		return receiptFacultyCampusId;
	}

	public void setReceiptFacultyCampusId(Long receiptFacultyCampusId) {
		this.receiptFacultyCampusId = receiptFacultyCampusId;
	}

	public String getNameOfExam() {
		return nameOfExam;
	}

	public void setNameOfExam(String nameOfExam) {
		this.nameOfExam = nameOfExam;
	}

}
