/*
 * Groups an id with two lists of Long ids. Each list starts as an empty ArrayList, so its getter
 * returns a non-null list until a setter stores null.
 */
package in.oblaro.academia.server.model;

import java.util.ArrayList;
import java.util.List;

public class AdmissionVariantsModel {

	private Long id;

	private List<Long> courseVariantIds = new ArrayList<>();
	
	private List<Long> admissionIds = new ArrayList<>();

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public List<Long> getCourseVariantIds() {
		return courseVariantIds;
	}

	/**
	 * Keeps the caller's list object itself, so later changes the caller makes to that list show
	 * up here.
	 */
	public void setCourseVariantIds(List<Long> courseVariantIds) {
		this.courseVariantIds = courseVariantIds;
	}

	public List<Long> getAdmissionIds() {
		return admissionIds;
	}

	public void setAdmissionIds(List<Long> admissionIds) {
		this.admissionIds = admissionIds;
	}
	
}
