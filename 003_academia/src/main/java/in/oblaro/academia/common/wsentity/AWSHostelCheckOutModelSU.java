/*
 * Holds one hostel check-out event as text fields (exit date, event details, reference, residence
 * and student) plus a Long id; dates and times stay unparsed strings, and Lombok generates the
 * accessors.
 */
package in.oblaro.academia.common.wsentity;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class AWSHostelCheckOutModelSU {

	private String exitDate;
	private String eventID;
	private String eventTime;
	private String eventType;
	private String eventUserSource;
	private String trigger;
	private String externalReference1;
	private Long id;
	private String residenceCode;
	private String studentID;
}
