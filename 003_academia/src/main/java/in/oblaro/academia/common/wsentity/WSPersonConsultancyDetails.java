/*
 * Lombok-generated accessors carry a person's consultancy documents, their count and a person
 * reference.
 */
package in.oblaro.academia.common.wsentity;

import java.util.List;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSPersonConsultancyDetails extends WSBaseEntity {

	private List<WSDocument> documents;
	private Long noOfdocument;
	private WSNameValue person;
}
