/*
 * Data holder with Lombok accessors; docId is a String while submissionDate is a Date.
 */
package in.oblaro.academia.server.model;

import java.util.Date;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class ListOfDocumentModel {

	private String docId;
	private String documentName;
	private String documentType;
	private String status;
	private Date submissionDate;
}
