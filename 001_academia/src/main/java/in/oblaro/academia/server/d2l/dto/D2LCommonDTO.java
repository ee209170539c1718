package in.oblaro.academia.server.d2l.dto;

import lombok.Getter;
import lombok.Setter;

/**
 * One row of a D2L org-structure CSV, filled by aliasToBean from the named procedure; fields equal the column aliases and every column arrives as text.
 */
@Getter
@Setter
public class D2LCommonDTO {

	private String type;
	private String action;
	private String code;
	private String name;
	private String start_date;
	private String end_date;
	private String is_active;
	private String department_code;
	private String template_code;
	private String semester_code;
	private String offering_code;
	private String custom_code;

}
