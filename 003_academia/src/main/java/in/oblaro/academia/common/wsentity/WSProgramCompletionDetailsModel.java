/*
 * Program completion and award record for a student: graduation date, alumni flag, award type,
 * certificate, request, given and delivery details, tracking number and comments.
 */
package in.oblaro.academia.common.wsentity;

import java.util.Date;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSProgramCompletionDetailsModel extends WSBaseEntity {

	/**
	 * Fields ending in Id, such as personId, programId and awardTypeId, hold WSNameValue
	 * references, not Long ids, while studentId is a String.
	 */
	private WSNameValue personId;
	private String studentId;
	private WSNameValue admissionId;
	private String studentName;
	private WSNameValue programId;
	private WSNameValue batchId;
	private WSNameValue period;
	private Date dateOfGraduation;
	private WSNameValue classificationId;
	private Boolean isAlumni;
	private WSNameValue specializationId;
	private WSNameValue awardTypeId;
	private String awardCertificate;
	private Date awardRequestedDate;
	private Date awardGivenDate;
	private WSNameValue awardDeliveryMethodId;
	private String awardNominatedPerson;
	private String awardTrackingNumber;
	private String comments;
}
