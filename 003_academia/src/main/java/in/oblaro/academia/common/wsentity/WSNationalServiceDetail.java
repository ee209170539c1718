/*
 * Holds one national-service record for a person or an applicant: linked ids, a document id and
 * name, the service name, a status as text and as an id, and a from and to date. Lombok generates
 * every getter and setter.
 */
package in.oblaro.academia.common.wsentity;

import java.util.Date;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSNationalServiceDetail extends WSBaseEntity {

	private Long personId;
	private Long applicantPersonId;
	private Long documentId;
	private String status;
	private String documentName;
	private Date fromDate;
	private Date toDate;
	private Long nationalServicesId;
	private String nationalServiceName;
	private Long statusId;
	private String nationalServiceId;
}
