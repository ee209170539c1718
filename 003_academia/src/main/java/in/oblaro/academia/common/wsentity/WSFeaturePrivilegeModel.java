/*
 * Holds one node of a tree, with each node's children in a list of the same type. Lombok @Data
 * generates the accessors, equals, hashCode and toString. callSuper = false leaves inherited
 * fields out of equals and hashCode.
 */
package in.oblaro.academia.common.wsentity;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = false)
public class WSFeaturePrivilegeModel extends WSBaseEntity {

	private Integer subMenuCount = 0;
	private String subMenuCode;

	private Long featureId;
	private String featureCode;
	private String featureName;
	private String privilegeCode;
	private List<WSFeaturePrivilegeModel> subLink = new ArrayList<>();

}
