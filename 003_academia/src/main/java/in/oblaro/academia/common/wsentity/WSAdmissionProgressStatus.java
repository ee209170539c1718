/*
 * Holds an application status and an admission status as two independent Strings.
 */
package in.oblaro.academia.common.wsentity;

public class WSAdmissionProgressStatus {

	/**
	 * These fields have package access, so other classes in this package can read and write them
	 * directly, bypassing the setters.
	 */
	String applicationStatus;
	String admissionStatus;

	public String getApplicationStatus() {
		return applicationStatus;
	}

	public void setApplicationStatus(String applicationStatus) {
		this.applicationStatus = applicationStatus;
	}

	public String getAdmissionStatus() {
		return admissionStatus;
	}

	public void setAdmissionStatus(String admissionStatus) {
		this.admissionStatus = admissionStatus;
	}
}
