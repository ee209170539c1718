/*
 * Holds one applicant's full submission as a JAXB root element. It nests the application, person,
 * school, guardian, socio-economic, tertiary and employment parts as child objects. The getters
 * and setters only store and return references, so there are no checks and no copying, and a part
 * that was never set reads back as null.
 */
package in.oblaro.academia.common.wsentity.aim.sunshine;

import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class Application {
	
	private ApplicationInfo applicationDetails;
	private Person personDetails;
	private School schoolDetails;
	
	/**
	 * Both list fields start as null, not empty, so code that iterates them must check for null
	 * first. The getters return the stored list itself, so changes made through it change this
	 * object.
	 */
	private List<TertiaryInfo> tertiaryInfo;
	/**
	 * Two guardian slots share one type and differ only by property name. Renaming either accessor
	 * pair changes which element that slot binds to.
	 */
	private GuardianInfo primaryGuardianInfo;
	private GuardianInfo secondaryGuardianInfo;
	private SocioEconomicInfo socioEconomicInfo;
	private List<EmploymentInfo> employmentHistory;

	public ApplicationInfo getApplicationDetails() {
		return applicationDetails;
	}

	public void setApplicationDetails(ApplicationInfo applicationDetails) {
		this.applicationDetails = applicationDetails;
	}

	public Person getPersonDetails() {
		return personDetails;
	}

	public void setPersonDetails(Person personDetails) {
		this.personDetails = personDetails;
	}

	public School getSchoolDetails() {
		return schoolDetails;
	}

	public void setSchoolDetails(School schoolDetails) {
		this.schoolDetails = schoolDetails;
	}

	public GuardianInfo getPrimaryGuardianInfo() {
		return primaryGuardianInfo;
	}

	public void setPrimaryGuardianInfo(GuardianInfo primaryGuardianInfo) {
		this.primaryGuardianInfo = primaryGuardianInfo;
	}

	public GuardianInfo getSecondaryGuardianInfo() {
		return secondaryGuardianInfo;
	}

	public void setSecondaryGuardianInfo(GuardianInfo secondaryGuardianInfo) {
		this.secondaryGuardianInfo = secondaryGuardianInfo;
	}

	public SocioEconomicInfo getSocioEconomicInfo() {
		return socioEconomicInfo;
	}

	public void setSocioEconomicInfo(SocioEconomicInfo socioEconomicInfo) {
		this.socioEconomicInfo = socioEconomicInfo;
	}

	public List<TertiaryInfo> getTertiaryInfo() {
		return tertiaryInfo;
	}

	public void setTertiaryInfo(List<TertiaryInfo> tertiaryInfo) {
		this.tertiaryInfo = tertiaryInfo;
	}

	public List<EmploymentInfo> getEmploymentHistory() {
		return employmentHistory;
	}

	public void setEmploymentHistory(List<EmploymentInfo> employmentHistory) {
		this.employmentHistory = employmentHistory;
	}
	
}
