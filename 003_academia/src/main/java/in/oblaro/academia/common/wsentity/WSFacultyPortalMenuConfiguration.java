/*
 * Lombok generates the accessors, equals, hashCode, toString, a builder and both constructors for
 * this menu entry, whose subMenu is a list of sub-menu configurations.
 */
package in.oblaro.academia.common.wsentity;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@AllArgsConstructor
@NoArgsConstructor
@Data
@Builder
public class WSFacultyPortalMenuConfiguration {
	
	private List<WSFacultyPortalSubMenuConfiguration> subMenu;
	private String moduleCode;
	private String moduleName;
	private Boolean isVisiable;
	private Integer sequence;
	private Long id;
}
