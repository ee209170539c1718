/*
 * Describes one top-level menu entry and its child entries, with Lombok-made accessors, builder
 * and equality; equals and toString descend into the children, which leave out their parent link
 * so they do not loop back.
 */
package in.oblaro.academia.common.wsentity;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString
@EqualsAndHashCode
@Builder
@AllArgsConstructor
@NoArgsConstructor
public class WSStudentPortalMenuConfiguration {
	
	private List<WSStudentPortalSubMenuConfiguration> subMenu;
	
	private String moduleCode;
	
	private String moduleName;
	
	private Boolean isVisiable;
	
	private Integer sequence;

	private Long id;

}
