/*
 * Specialization with its course groups as a list of name-value entries, plus code, description,
 * other-language name and auto-approve flag.
 */
package in.oblaro.academia.common.wsentity;

import java.util.List;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSSpecializationGroup extends WSBaseEntity {

	private String specializationName;
	private String specializationCode;
	private String specializationDescription;
	private String specializationNameOtherLanguage;
	private Boolean autoApproveSpecialization;
	private List<WSNameValue> courseGroup;
}
