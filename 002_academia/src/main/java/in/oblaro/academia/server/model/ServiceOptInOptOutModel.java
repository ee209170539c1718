/*
 * Describes a service opt-in or opt-out: service name, start and end dates, amount, fee plan,
 * remark and id. No rule here ties endDate to startDate.
 */
package in.oblaro.academia.server.model;

import java.util.Date;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class ServiceOptInOptOutModel {

	private Long id;
	private String serviceName;
	private Date startDate;
	private Date endDate;
	private Double serviceAmount;
	private String feePlan;
	private String remark;
}
