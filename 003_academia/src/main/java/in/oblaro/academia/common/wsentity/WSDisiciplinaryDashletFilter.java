/*
 * Filter and paging input holding incident, disciplinary action and person ids, with a limit, a
 * page and a sort.
 */
package in.oblaro.academia.common.wsentity;

import java.util.List;


import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSDisiciplinaryDashletFilter {

	private Long disciplinaryActionId;
	private Long incidentId;
	private Integer limit;
	private Long page;
	private Long personId;
	private String sort;
}
