/*
 * Holds one row about upcoming use of an exam center: the academy location with its academy and
 * location names, the exam center with its name, and two Long counts for how often the center is
 * used and on how many days. Fields have plain getters and setters only, on top of BaseEntity.
 */
package in.oblaro.academia.server.model;

import in.oblaro.academia.server.entity.BaseEntity;

public class UpcomingCenterUsageModel extends BaseEntity {

   private Long academyLocationId;
   private String academyName;
   private String locationName;
   
   private Long examCenterId;
   private String centerName;
   /**
    * Both counts are Long wrappers and stay null until set; nothing here relates one count to the
    * other.
    */
   private Long frequencyOfUsage;
   private Long noOfDaysUsed;
   
public Long getAcademyLocationId() {
	return academyLocationId;
}
public void setAcademyLocationId(Long academyLocationId) {
	this.academyLocationId = academyLocationId;
}
public String getAcademyName() {
	return academyName;
}
public void setAcademyName(String academyName) {
	this.academyName = academyName;
}
public String getLocationName() {
	return locationName;
}
public void setLocationName(String locationName) {
	this.locationName = locationName;
}

public Long getExamCenterId() {
	return examCenterId;
}
public void setExamCenterId(Long examCenterId) {
	this.examCenterId = examCenterId;
}
public String getCenterName() {
	return centerName;
}
public void setCenterName(String centerName) {
	this.centerName = centerName;
}
public Long getFrequencyOfUsage() {
	return frequencyOfUsage;
}
public void setFrequencyOfUsage(Long frequencyOfUsage) {
	this.frequencyOfUsage = frequencyOfUsage;
}
public Long getNoOfDaysUsed() {
	return noOfDaysUsed;
}
public void setNoOfDaysUsed(Long noOfDaysUsed) {
	this.noOfDaysUsed = noOfDaysUsed;
}

   
   
}
