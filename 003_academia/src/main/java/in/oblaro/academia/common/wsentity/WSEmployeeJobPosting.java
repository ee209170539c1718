/*
 * Job posting exchanged with clients, with Lombok accessors and no logic. Publish and mapping
 * states are enums, related records are WSNameValue references, and status is a separate Boolean.
 * Nothing here ties these together or checks that fromDate comes before toDate.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.enumeration.EmployeeJobMappingStatusEnum;
import in.oblaro.academia.common.enumeration.EmployeeJobPublishStatusEnum;

import java.util.Date;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSEmployeeJobPosting extends WSBaseEntity {

	private WSNameValue facultyType;
	private Integer academyLocationCount;
	private String jobCode;
	private String jobTitle;
	private String jobDescription;
	private Date fromDate;
	private Date toDate;
	private WSNameValue coordinator;
	private WSNameValue userGroup;
	private EmployeeJobPublishStatusEnum publishStatus;
	private EmployeeJobMappingStatusEnum mappingStatus;
	private Boolean status;
}
