/*
 * Lombok data bean carrying a user id and the academy locations to assign roles for.
 */
package in.oblaro.academia.common.wsentity;

import java.util.List;

import lombok.Data;

@Data
public class AIMAssignUserRolesRequestModel {

    private Long userId;
    private List<AcademyLocationForRole> academyLocations;
}
