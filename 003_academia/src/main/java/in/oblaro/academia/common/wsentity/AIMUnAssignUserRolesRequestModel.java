/*
 * Lombok data bean holding a user id and a list of AcademyLocationR entries.
 */
package in.oblaro.academia.common.wsentity;

import java.util.List;

import lombok.Data;

@Data
public class AIMUnAssignUserRolesRequestModel {
    private Long userId;
    private List<AcademyLocationR> academyLocations;
}
