package in.oblaro.academia.server.sage.dto;

import lombok.Getter;
import lombok.Setter;

/**
 * Filled by aliasToBean from the SAGE students procedure; each field equals a result column alias and every column arrives as text.
 */
@Getter
@Setter
public class SAGEStudentDetail {

	private String preFixeId;
	private String studentId;
	private String firstName;
	private String lastName;

}
