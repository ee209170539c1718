/*
 * Carries a department's short code, name, id and a one-letter status, turning a Boolean into that
 * status as it is set.
 */
package in.oblaro.academia.server.model;

public class DepartmentIntegrationModel {
    private String departmentShortCode;
    private String departmentName;
    private String departmentStatus;
    private Long departmentID;

    public String getDepartmentShortCode() {
		return departmentShortCode;
	}

	public void setDepartmentShortCode(String departmentShortCode) {
		this.departmentShortCode = departmentShortCode;
	}

	public String getDepartmentName() {
		return departmentName;
	}

	public void setDepartmentName(String departmentName) {
		this.departmentName = departmentName;
	}

	public String getDepartmentStatus() {
		return departmentStatus;
	}

	/**
	 * Takes a Boolean but stores a String: true becomes "A", while false and null both become "I",
	 * so setDepartmentStatus(null) followed by getDepartmentStatus() returns "I". This is the only
	 * setter, so the field is null before any call and "A" or "I" after.
	 */
	public void setDepartmentStatus(Boolean departmentStatus) {
		if(departmentStatus != null && departmentStatus)
		   this.departmentStatus = "A";
		else 
		   this.departmentStatus = "I";
	}

    public Long getDepartmentID() {
        return departmentID;
    }

    public void setDepartmentID(Long departmentID) {
        this.departmentID = departmentID;
    }
}
