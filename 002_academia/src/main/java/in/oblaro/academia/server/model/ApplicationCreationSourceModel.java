/*
 * Links an application, by id and code, to the ApplicationSource it was created from.
 */
package in.oblaro.academia.server.model;

import in.oblaro.academia.common.enumeration.ApplicationSource;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class ApplicationCreationSourceModel {

	private String applicationCode;
	private ApplicationSource applicationCreationSource;
	private Long applicationId;
}
