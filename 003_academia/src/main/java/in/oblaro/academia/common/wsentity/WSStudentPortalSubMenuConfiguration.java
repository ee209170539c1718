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
@ToString
@EqualsAndHashCode
@Builder
@AllArgsConstructor
@NoArgsConstructor
public class WSStudentPortalSubMenuConfiguration {
	
	/**
	 * This links back to the parent menu, and Lombok's generated equals, hashCode and toString
	 * include it.
	 */
	private WSStudentPortalMenuConfiguration studentPortalMenuConfiguration;
	
	private String moduleCode;
	
	private String moduleName;
	
	private Boolean isVisiable;
	
	private Integer sequence;

	private Long id;

}
