/*
 * A flat record of one person's status for a document group, with request and completion dates
 * alongside employee code, name, department, user group, user type, employee type and designation;
 * unlike its neighbours it does not extend WSBaseEntity.
 */
package in.oblaro.academia.common.wsentity;

import java.util.Date;

import in.oblaro.academia.common.enumeration.DocumentGroupMasterDocumentStatusEnum;
import in.oblaro.academia.common.enumeration.EmployeeType;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSPersonDocumentGroupMaster {

	private DocumentGroupMasterDocumentStatusEnum documentStatus;
	private Date completedOn;
	private Long personId;
	private Long documentGroupMasterId;
	private Date requestedOn;
	private String employeeCode;
	private String employeeName;
	private String departmentName;
	private String userGroup;
	private String userType;
	private EmployeeType employeeType;
	private String designation;
}
