/*
 * JAXB root element carrying, for one user academy location id, the programs it covers and a
 * ProgramCoursePermissionType; the program list starts empty and its setter replaces the
 * reference.
 */
package in.oblaro.academia.common.security.model;

import in.oblaro.academia.common.enumeration.ProgramCoursePermissionType;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class ProgramCoursePermission {
	private Long userAcademyLocationId;
	/**
	 * A List rather than a Set, so the same program can appear twice here, unlike the program set
	 * in AcademyLocationPrivilege.
	 */
	private List<ProgramModel> programModels = new ArrayList<>();
	private ProgramCoursePermissionType programCoursePermissionType;

	public Long getUserAcademyLocationId() {
		return userAcademyLocationId;
	}

	public void setUserAcademyLocationId(Long userAcademyLocationId) {
		this.userAcademyLocationId = userAcademyLocationId;
	}

	public List<ProgramModel> getProgramModels() {
		return programModels;
	}

	public void setProgramModels(List<ProgramModel> programModels) {
		this.programModels = programModels;
	}

	public ProgramCoursePermissionType getProgramCoursePermissionType() {
		return programCoursePermissionType;
	}

	public void setProgramCoursePermissionType(ProgramCoursePermissionType programCoursePermissionType) {
		this.programCoursePermissionType = programCoursePermissionType;
	}

}
