/*
 * Jackson target for a grade entry's user, binding the keys Identifier and OrgDefinedId.
 */
package in.oblaro.academia.server.d2l.dto;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class D2LUsereGradeDTO {
	public String Identifier;
	public String OrgDefinedId;
}
