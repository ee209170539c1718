/*
 * Holds an exam block's descriptive fields, its date window and three feature flags as mutable
 * get/set state. The fields are not linked to each other. codeName is stored on its own rather
 * than built from code and name, and fromDate and tillDate are never compared, so those rules
 * belong to the callers.
 */
package in.oblaro.academia.common.exam.dto;

import java.util.Date;

public class ExamBlockDTO extends CommonDTO {

    private String code;

    private String name;

	private String codeName;

	private Date fromDate;

	private Date tillDate;

	/**
	 * The three feature flags start as false, so a new instance reports false rather than null.
	 * They keep that value until a setter passes something else, and a setter can pass null.
	 */
	private Boolean studentCanSelectCenter = false;

	private Boolean courseWiseFeesApplicable = false;

	private Boolean isAmenitiesApplicable = false;

	/**
	 * Unlike the flags above, status has no default and stays null until it is set.
	 */
	private Boolean status;

	private String examCenterName;

	/**
	 * Nullable Long with no default. It holds whatever a caller stores and nothing here computes
	 * it.
	 */
	private Long size;

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

	public String getCodeName() {
		return codeName;
	}

	public Date getFromDate() {
		return fromDate;
	}

	public Date getTillDate() {
		return tillDate;
	}

	public Boolean getStudentCanSelectCenter() {
		return studentCanSelectCenter;
	}

	public Boolean getCourseWiseFeesApplicable() {
		return courseWiseFeesApplicable;
	}

	public Boolean getIsAmenitiesApplicable() {
		return isAmenitiesApplicable;
	}

	public Boolean getStatus() {
		return status;
	}

	public String getExamCenterName() {
		return examCenterName;
	}

	public Long getSize() {
		return size;
	}

    public void setCode(String code) {
        this.code = code;
    }

    public void setName(String name) {
        this.name = name;
    }

	public void setCodeName(String codeName) {
		this.codeName = codeName;
	}

	public void setFromDate(Date fromDate) {
		this.fromDate = fromDate;
	}

	public void setTillDate(Date tillDate) {
		this.tillDate = tillDate;
	}

	public void setStudentCanSelectCenter(Boolean studentCanSelectCenter) {
		this.studentCanSelectCenter = studentCanSelectCenter;
	}

	public void setCourseWiseFeesApplicable(Boolean courseWiseFeesApplicable) {
		this.courseWiseFeesApplicable = courseWiseFeesApplicable;
	}

	public void setIsAmenitiesApplicable(Boolean isAmenitiesApplicable) {
		this.isAmenitiesApplicable = isAmenitiesApplicable;
	}

	public void setStatus(Boolean status) {
		this.status = status;
	}

	public void setExamCenterName(String examCenterName) {
		this.examCenterName = examCenterName;
	}

	public void setSize(Long size) {
		this.size = size;
	}
}
