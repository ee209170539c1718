/*
 * Pairs a numeric id with an ApplicationStatus enumeration value in a mutable bean, and both stay
 * null until their setters run.
 */
package in.oblaro.academia.server.model;

import in.oblaro.academia.common.enumeration.ApplicationStatus;

public class ApplicationStatusModel {
	private Long id;
	private ApplicationStatus value;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public ApplicationStatus getValue() {
		return value;
	}

	public void setValue(ApplicationStatus value) {
		this.value = value;
	}

}
