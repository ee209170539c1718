/*
 * A filter over lists of program, batch and seat type ids plus one application status. The lists
 * stay null until they are set.
 */
package in.oblaro.academia.server.model;

import java.util.List;

import in.oblaro.academia.common.enumeration.ApplicationStatus;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class ApplicantRelationshipModel {

	private List<Long> program;
	private List<Long> batch;
	private List<Long> seatType;
	private ApplicationStatus applicationstatus;
}
