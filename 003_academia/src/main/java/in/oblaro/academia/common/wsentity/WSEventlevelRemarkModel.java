/*
 * Carries one remark definition: a code, name and description, a status flag, four publishing
 * flags, a faculty-access flag and a count of mapped academy locations. It does not extend
 * WSBaseEntity, unlike its neighbours, so it declares its own id. Status and the four publish
 * flags start as false, so a freshly constructed object reports false rather than null for them
 * until a setter changes them.
 */
package in.oblaro.academia.common.wsentity;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSEventlevelRemarkModel {

	private Long id;

	private String remarkCode;

	private String remarkName;

	private String remarkDescription;

	/**
	 * Initialised to Boolean.FALSE, so a JSON or XML payload that omits it leaves false rather
	 * than null; an explicit null passed to the setter still replaces it.
	 */
	private Boolean status = false;

	/**
	 * The four publish flags combine two targets, student portal and marksheet, with two contents,
	 * marks and remarks; each defaults to false on its own.
	 */
	private Boolean isPublishmarksonstudentportal = false; 
	
	private Boolean isPublishremarksonstudentportal = false;
	
	private Boolean isPublishmarksonmarksheet = false; 
	
	private Boolean isPublishremarksonmarksheet = false;
	
	/**
	 * Has no initialiser, so unlike the flags above it stays null until set, and callers unboxing
	 * it must handle null.
	 */
	private Boolean whetherAccessToFaculty;
	
	/**
	 * Boxed count of mapped academy locations; null when none was supplied, which is distinct from
	 * zero.
	 */
	private Long totalMappedAcademyLocation;

	public Long getId() {
		return id;
	}

	public String getRemarkCode() {
		return remarkCode;
	}

	public String getRemarkName() {
		return remarkName;
	}

	public String getRemarkDescription() {
		return remarkDescription;
	}

	public Boolean getStatus() {
		return status;
	}

	public Boolean getIsPublishmarksonstudentportal() {
		return isPublishmarksonstudentportal;
	}

	public Boolean getIsPublishremarksonstudentportal() {
		return isPublishremarksonstudentportal;
	}

	public Boolean getIsPublishmarksonmarksheet() {
		return isPublishmarksonmarksheet;
	}

	public Boolean getIsPublishremarksonmarksheet() {
		return isPublishremarksonmarksheet;
	}

	public Boolean getWhetherAccessToFaculty() {
		return whetherAccessToFaculty;
	}

	public Long getTotalMappedAcademyLocation() {
		return totalMappedAcademyLocation;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public void setRemarkCode(String remarkCode) {
		this.remarkCode = remarkCode;
	}

	public void setRemarkName(String remarkName) {
		this.remarkName = remarkName;
	}

	public void setRemarkDescription(String remarkDescription) {
		this.remarkDescription = remarkDescription;
	}

	public void setStatus(Boolean status) {
		this.status = status;
	}

	public void setIsPublishmarksonstudentportal(Boolean isPublishmarksonstudentportal) {
		this.isPublishmarksonstudentportal = isPublishmarksonstudentportal;
	}

	public void setIsPublishremarksonstudentportal(Boolean isPublishremarksonstudentportal) {
		this.isPublishremarksonstudentportal = isPublishremarksonstudentportal;
	}

	public void setIsPublishmarksonmarksheet(Boolean isPublishmarksonmarksheet) {
		this.isPublishmarksonmarksheet = isPublishmarksonmarksheet;
	}

	public void setIsPublishremarksonmarksheet(Boolean isPublishremarksonmarksheet) {
		this.isPublishremarksonmarksheet = isPublishremarksonmarksheet;
	}

	public void setWhetherAccessToFaculty(Boolean whetherAccessToFaculty) {
		this.whetherAccessToFaculty = whetherAccessToFaculty;
	}

	public void setTotalMappedAcademyLocation(Long totalMappedAcademyLocation) {
		this.totalMappedAcademyLocation = totalMappedAcademyLocation;
	}
	
	
	
	
	
	
	
}
