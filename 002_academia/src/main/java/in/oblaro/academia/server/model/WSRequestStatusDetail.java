/*
 * Status of one step of a request: planned and actual action dates, start and end dates, status,
 * remark, a dependent field name and value, approver and requester names, and exam concession ids
 * and name.
 */
package in.oblaro.academia.server.model;

import java.util.Date;
import java.util.Map;
import java.util.Set;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSRequestStatusDetail {

	/**
	 * Maps a Long key to a set of Long ids, so duplicate ids under one key collapse into one; the
	 * map is null until set.
	 */
	private Map<Long,Set<Long>> concessionMap;
	private Long examConcessionDurationDetailId;
	private Long examConcessionId;
	private Long id;
	private Long secondId;
	private String firstName;
	private String lastName;
	private Date plannedActionDate;
	private Date actualActionDate;
	private Date startDate;
	private Date endDate;
	private String requestActionStatus;
	private String remark;
	private String dependentFieldName;
	private String dependentFieldValue;
	private String examConcessionName;
	private String approverFirstName;
	private String approverLastName;
}
