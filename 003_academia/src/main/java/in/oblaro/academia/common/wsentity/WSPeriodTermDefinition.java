/*
 * Holds one term within a period: its sequence, print name, program term text, and start and end
 * dates.
 */
package in.oblaro.academia.common.wsentity;

import java.util.Date;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSPeriodTermDefinition extends WSBaseEntity {

	private WSNameValue period;
	private Integer sequence;
	private String printName;
	private String programTerm;
	private Date startDate;
	private Date endDate;
}
