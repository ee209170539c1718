/*
 * Holder for one scheduled committee event, with purpose, date, times, venue and repeat text.
 */
package in.oblaro.academia.server.model;

import java.util.Date;

import in.oblaro.academia.common.enumeration.Purpose;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class CommitteeScheduleModel {

	private Long id;
	private String eventName;
	private Purpose purpose;
	private String bookedBy;
	private Date eventDate;
	private Date fromTime;
	private Date toTime;
	private Date endDate;
	private String committeeName;
	private String venue;
	private String repeatOn;
}
