/*
 * Holds a period id, its sequence and its end date, with Lombok getters and setters.
 */
package in.oblaro.academia.server.model;

import java.util.Date;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class PeriodCreditDateModel {

	private Date programPeriodEnd;
	private Long id;
	private Integer sequence;
}
