/*
 * Carries a location id, a category id and a user id; all start null.
 */
package in.oblaro.academia.common.wsentity;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSCategoryModel {

	private Long academyLocationId;
	private Long categoryId;
	private Long userId;
}
