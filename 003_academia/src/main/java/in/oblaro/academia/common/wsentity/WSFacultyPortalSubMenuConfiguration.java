/*
 * Lombok-generated bean for one sub-menu entry under a faculty portal menu, holding module code
 * and name, visibility flag, sequence, id and a link back to its parent menu.
 */
package in.oblaro.academia.common.wsentity;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;
import lombok.ToString;

@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class WSFacultyPortalSubMenuConfiguration {
    /**
     * Both exclusions keep the parent link out of generated equals, hashCode and toString, so
     * comparing, hashing or printing a sub-menu never walks into the parent menu object.
     */
    @EqualsAndHashCode.Exclude
    @ToString.Exclude
    private WSFacultyPortalMenuConfiguration facultyPortalMenuConfiguration;
    private String moduleCode;
    private String moduleName;
    private Boolean isVisiable;
    private Integer sequence;
    private Long id;
}
