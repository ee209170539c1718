/*
 * Holds a start and end date, a specialization flag and per-term profile link rows kept as untyped
 * maps.
 */
package in.oblaro.academia.common.wsentity;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSStudentProfileLinkDetail extends WSBaseEntity {

	private Date startDate;
	private Date endDate;
	private Boolean isSpecializationRequired;
	/**
	 * Starts as an empty list, not null; the getter returns this same list, so callers adding rows
	 * change this object.
	 */
	private List<Map<String, Object>> termWiseProfileLink = new ArrayList<>();
}
