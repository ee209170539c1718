/*
 * A qualification, a list of subject names and a Double aggrigate value.
 */
package in.oblaro.academia.server.model;

import java.util.List;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class AdmissionCriteriaModel {

	private List<String> subjectNames;
	private Double aggrigate;
	private String qualification;
}
