package in.oblaro.academia.server.model;

import in.oblaro.academia.common.enumeration.Relationship;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class StudentSDModel {

	private String name;
	private Relationship relationship;
	private String salutation;
	private Long studentId;
}
