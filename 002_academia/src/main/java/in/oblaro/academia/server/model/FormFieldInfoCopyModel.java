/*
 * Carries one source academy location id, a list of screen names and a list of target location
 * ids. Both lists stay null until set, and the setters store the given list references without
 * copying them.
 */
package in.oblaro.academia.server.model;

import java.util.List;

public class FormFieldInfoCopyModel {

	private Long fromAcademyLocationId;
	private List<String> screenNames;
	private List<Long> toAcademyLocationId;

	public Long getFromAcademyLocationId() {
		return fromAcademyLocationId;
	}

	public void setFromAcademyLocationId(Long fromAcademyLocationId) {
		this.fromAcademyLocationId = fromAcademyLocationId;
	}

	public List<String> getScreenNames() {
		return screenNames;
	}

	public void setScreenNames(List<String> screenNames) {
		this.screenNames = screenNames;
	}

	public List<Long> getToAcademyLocationId() {
		return toAcademyLocationId;
	}

	public void setToAcademyLocationId(List<Long> toAcademyLocationId) {
		this.toAcademyLocationId = toAcademyLocationId;
	}

}
