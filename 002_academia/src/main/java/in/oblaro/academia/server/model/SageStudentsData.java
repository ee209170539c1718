package in.oblaro.academia.server.model;

import java.util.Date;

import lombok.Getter;
import lombok.Setter;

/**
 * A student for Sage 200: one property per column alias of the procedure getSAGEStudentsData
 * (StudentDAOImpl.findStudentDataSage200, aliasToBean).
 */
@Getter
@Setter
public class SageStudentsData {

	private String studentCode;
	private String admissionCode;
	private String firstName;
	private String lastName;
	private String emailId;
	private String programCode;
	private String batchName;
	private Date admissionDate;
}
