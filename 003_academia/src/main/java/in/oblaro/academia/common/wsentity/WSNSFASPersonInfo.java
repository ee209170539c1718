/*
 * Lookup request by national id, institute and process cycle, with applicant and render flags, a
 * source name, a user person id, and paging through page, limit and sort.
 */
package in.oblaro.academia.common.wsentity;

import java.util.List;


import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSNSFASPersonInfo extends WSBaseEntity {

	private String instituteId;
	private Boolean isApplicant;
	private Boolean isRender;
	private Integer limit;
	private String nationalId;
	private Long page;
	private String processCycle;
	private String sort;
	private String sourceName;
	private Long userPersonId;
}
