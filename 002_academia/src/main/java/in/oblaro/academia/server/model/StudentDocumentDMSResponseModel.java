/*
 * Holds a response code and value together with the ids of the student documents it concerns.
 */
package in.oblaro.academia.server.model;

import java.util.ArrayList;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class StudentDocumentDMSResponseModel {

	private String responseCode;
	private String responseValue;
	/**
	 * The list starts as an empty ArrayList, so a fresh object returns an empty list rather than
	 * null unless setStudentDocumentIds(null) is called.
	 */
	private List<Long> studentDocumentIds = new ArrayList<>();
}
