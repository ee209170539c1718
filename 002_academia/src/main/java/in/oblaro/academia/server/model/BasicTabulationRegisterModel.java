/*
 * Groups two TabulationRegisterModel lists, for students and summary, under one evaluation group
 * code.
 */
package in.oblaro.academia.server.model;

import java.util.List;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class BasicTabulationRegisterModel {

	private List<TabulationRegisterModel> studentModel;
	private List<TabulationRegisterModel> summaryModel;
	private String evaluationGroupCode;
}
