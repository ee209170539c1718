/*
 * Lists one employee in a leave search: id, code, print name, academy display name, name parts,
 * person id, department and designation.
 */
package in.oblaro.academia.server.model;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class EmployeeLeaveSearchReportModel {

	private Long id;
	private String code;
	private String nameToBePrinted;
	private String academyDisplayName;
	private String firstName;
	private String middleName;
	private String lastName;
	private Long personId;
	private String department;
	private String designation;
}
