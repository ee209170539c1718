/*
 * Links a job posting to an academy location, department and designation, each given as a
 * WSNameValue, along with a job title and two free-text descriptions. It is a flat, JAXB
 * root-capable bean on WSBaseEntity whose accessors store and return values unchanged.
 */
package in.oblaro.academia.common.wsentity;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSEmployeeJobPostingLocation extends WSBaseEntity{
		private WSNameValue employeeJobPosting;
		private WSNameValue academyLocation;
		/**
		 * The capitalised field is still exposed as the department property through getDepartment
		 * and setDepartment. The setter reaches it without "this." because its parameter name is
		 * lowercase.
		 */
		private WSNameValue Department;
		private WSNameValue designation;
		private String description;
		/**
		 * Held apart from description; the two strings are set and read independently.
		 */
		private String alDescription;
		private String jobTitle;
		
	public WSNameValue getEmployeeJobPosting() {
			return employeeJobPosting;
		}
		public WSNameValue getAcademyLocation() {
			return academyLocation;
		}
		public WSNameValue getDepartment() {
			return Department;
		}
		public WSNameValue getDesignation() {
			return designation;
		}
		public void setEmployeeJobPosting(WSNameValue employeeJobPosting) {
			this.employeeJobPosting = employeeJobPosting;
		}
		public void setAcademyLocation(WSNameValue academyLocation) {
			this.academyLocation = academyLocation;
		}
		public void setDepartment(WSNameValue department) {
			Department = department;
		}
		public void setDesignation(WSNameValue designation) {
			this.designation = designation;
		}
		public String getDescription() {
			return description;
		}
		public void setDescription(String description) {
			this.description = description;
		}
		public String getAlDescription() {
			return alDescription;
		}
		public void setAlDescription(String alDescription) {
			this.alDescription = alDescription;
		}
		public String getJobTitle() {
			return jobTitle;
		}
		public void setJobTitle(String jobTitle) {
			this.jobTitle = jobTitle;
		}
		
		

}
