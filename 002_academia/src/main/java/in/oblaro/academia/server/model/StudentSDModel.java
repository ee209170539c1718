/*
 * Links a named person to a student id through a Relationship and a Salutation entity.
 */
package in.oblaro.academia.server.model;

import in.oblaro.academia.common.enumeration.Relationship;
import in.oblaro.academia.server.entity.Salutation;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class StudentSDModel {

	private String name;
	private Relationship relationship;
	private Salutation salutation;
	private Long studentId;
}
