/*
 * An academy location's code and name, its branch and category counts, and one branch id and one
 * category id.
 */
package in.oblaro.academia.server.model;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSAcademyLocationBranchAndCategoryModel {

	private Long academyLocationId;
	private Long branchCount;
	private Long categoryCount;
	private String locationName;
	private String locationCode;
	private Long branchId;
	private Long categoriesId;
}
