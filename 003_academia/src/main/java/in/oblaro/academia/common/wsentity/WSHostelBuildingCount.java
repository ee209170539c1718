/*
 * A hostel's code, name and manager, with its buildings held in a GridData of hostel resources.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.model.GridData;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSHostelBuildingCount {

	private String hostelCode;
	private String hostelName;
	private String manager;
	private GridData<WSHostelResource> buildings;
}
