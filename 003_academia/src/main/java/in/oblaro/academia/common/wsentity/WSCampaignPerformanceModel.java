/*
 * Holds a name with two Integer values, data and pixel, for one performance row.
 */
package in.oblaro.academia.common.wsentity;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSCampaignPerformanceModel {

	private String name;
	private Integer data;
	private Integer pixel;
}
