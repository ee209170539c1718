/*
 * Jackson target for the top-level JSON, which holds the grade entries under the key Objects.
 */
package in.oblaro.academia.server.d2l.dto;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class D2LGradeWrapperDTO {
	public List<D2LGradeEntryDTO> Objects;

}
