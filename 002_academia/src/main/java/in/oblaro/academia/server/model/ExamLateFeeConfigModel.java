/*
 * Holds one late-fee band: an amount charged under a fee head between a start date and an end
 * date.
 */
package in.oblaro.academia.server.model;

import java.util.Date;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class ExamLateFeeConfigModel {

	private Double amount;
	private Date endDate;
	private Date startDate;
	private Long id;
	private Long lateFeeHeadId;
}
