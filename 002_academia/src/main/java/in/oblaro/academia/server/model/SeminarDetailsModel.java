/*
 * Describes one seminar: type, name, conference type, place, organizer and date range, with a
 * Document entity and a docStatus string.
 */
package in.oblaro.academia.server.model;

import java.util.Date;

import in.oblaro.academia.server.entity.Document;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class SeminarDetailsModel {

	private String docStatus;
	private Long id;
	private Date fromDate;
	private Date toDate;
	private Document document;
	private String seminarType;
	private String seminarName;
	private String conferenceType;
	private String placeOfSeminar;
	private String organizedBy;
}
