/*
 * Adds academy location, program and batch names to the base entity; Lombok equality ignores
 * inherited fields.
 */
package in.oblaro.academia.common.wsentity;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = false)
public class AlumniCommitteeAcademyLocationModel extends WSBaseEntity {

    private String academyLocationName;
    private String programName;
    private String batchName;
}
