/*
 * Jackson target that pairs a user with a grade value and skips unknown JSON properties.
 */
package in.oblaro.academia.server.d2l.dto;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class D2LGradeEntryDTO {
    public D2LUsereGradeDTO User;
    public D2LGradeValueDTO GradeValue;
}
