package in.oblaro.academia.server.d2l.dto;

import lombok.Getter;
import lombok.Setter;

/**
 * One row of the D2L users CSV, filled by aliasToBean from d2l7Users; fields equal the column aliases and every column arrives as text.
 */
@Getter
@Setter
public class D2LUsersDTO {

	private String type;
	private String action;
	private String username;
	private String org_defined_id;
	private String first_name;
	private String last_name;
	private String password;
	private String is_active;
	private String role_name;
	private String email;
	private String relationships;
	private String pref_first_name;
	private String pref_last_name;

}
