/*
 * Describes a seminar record for a person: dates, place, organiser, conference and seminar type,
 * attached documents and a person reference. It extends WSBaseEntity and uses Lombok accessors.
 */
package in.oblaro.academia.common.wsentity;

import java.util.Date;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSPersonSeminar extends WSBaseEntity {

	private String conferenceType;
	private List<WSDocument> documents;
	private Date fromDate;
	/**
	 * A Double, so fractional counts such as 1.5 fit. Nothing here derives it from fromDate and
	 * toDate.
	 */
	private Double numberOfDays;
	private String organizedBy;
	private List<WSApplicantEducationHistory> otherDetails;
	private String placeOfSeminar;
	private String seminarName;
	private WSNameValue seminarType;
	private Date toDate;
	private String url;
	private Long noOfdocument;
	private WSNameValue person;
}
