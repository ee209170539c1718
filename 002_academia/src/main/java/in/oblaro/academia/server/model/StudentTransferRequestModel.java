/*
 * One student service request row. It holds the request id, code, date, status and type as text,
 * the ServiceRequestGroup, requester details, and program, batch and section names. requestTypeId
 * sits beside the requestType text, and requestId is a String while id is a Long.
 */
package in.oblaro.academia.server.model;

import java.util.Date;

import in.oblaro.academia.common.enumeration.ServiceRequestGroup;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class StudentTransferRequestModel {

	private String requestId;
	private String requesterName;
	private String programName;
	private String assigneeName;
	private String batchName;
	private String sectionName;
	private String gender;
	private Long id;
	private String intakeYear;
	private Date birthDate;
	private String requesterCode;
	private Date requestDate;
	private String requestStatus;
	private String requestBy;
	private String requestType;
	private ServiceRequestGroup serviceRequestGroup;
	private Long requestTypeId;
	private String fromAcademyLocationName;
}
