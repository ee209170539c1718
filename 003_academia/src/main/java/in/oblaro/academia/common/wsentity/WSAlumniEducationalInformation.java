/*
 * Lombok-backed data holder for a person's academy location, program, batch and pass-out year.
 */
package in.oblaro.academia.common.wsentity;

import lombok.Data;

@Data
public class WSAlumniEducationalInformation extends WSBaseEntity {

    private String AcademyLocationName;
    private String ProgramName;
    private String BatchName;
    private Integer PassOutYear;

}
