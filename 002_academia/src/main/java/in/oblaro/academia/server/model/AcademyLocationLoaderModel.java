/*
 * Lombok bean pairing an id and an academyLocationName with a TerminologyEnum value.
 */
package in.oblaro.academia.server.model;

import in.oblaro.academia.common.enumeration.TerminologyEnum;
import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class AcademyLocationLoaderModel {

    private Long id;
    private TerminologyEnum terminology;
    private String academyLocationName;
}
