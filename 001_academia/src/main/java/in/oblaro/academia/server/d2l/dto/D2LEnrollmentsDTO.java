package in.oblaro.academia.server.d2l.dto;

import lombok.Getter;
import lombok.Setter;

/**
 * One row of the D2L enrollments CSV, filled by aliasToBean from d2l8Enrollments; fields equal the column aliases and every column arrives as text.
 */
@Getter
@Setter
public class D2LEnrollmentsDTO {

	private String type;
	private String action;
	private String child_code;
	private String role_name;
	private String parent_code;

}
