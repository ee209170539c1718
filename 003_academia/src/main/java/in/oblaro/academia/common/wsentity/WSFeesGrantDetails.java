/*
 * Data holder whose getters, setters, equals, hashCode and toString come from Lombok's @Data.
 */
package in.oblaro.academia.common.wsentity;

import lombok.Data;

@Data
public class WSFeesGrantDetails extends WSBaseEntity {
	private String instituteName;
	private Boolean whetherCurrentInstitute;
	private Boolean whetherbufferCU;
	private Double usedCU;
}
