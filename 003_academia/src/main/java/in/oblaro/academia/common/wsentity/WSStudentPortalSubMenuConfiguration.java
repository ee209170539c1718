package in.oblaro.academia.common.wsentity;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString(exclude = "studentPortalMenuConfiguration")
@EqualsAndHashCode(exclude = "studentPortalMenuConfiguration")
@Builder
@AllArgsConstructor
@NoArgsConstructor
public class WSStudentPortalSubMenuConfiguration {
	
	/**
	 * This links back to the parent menu, and Lombok's generated equals, hashCode and toString
	 * leave it out.
	 */
	private WSStudentPortalMenuConfiguration studentPortalMenuConfiguration;
	
	private String moduleCode;
	
	private String moduleName;
	
	private Boolean isVisiable;
	
	private Integer sequence;

	private Long id;

}
