/*
 * Lombok bean holding faculty and campus short codes and names, a combined display name and the
 * facultyCampusId.
 */
package in.oblaro.academia.server.model;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class AcademyLocationIntegrationModel {

    private String facultyShortCode;

    private String facultyName;

    private String campusShortCode;

    private String campusName;

    private String facultyCampusDisplayName;

    private Long facultyCampusId;

}
