/*
 * Wraps a list of the model Contact under the key Contacts, so each element is written with
 * Contact's own naming strategy and ignored fields.
 */
package in.oblaro.academia.server.xero.model;

import java.util.List;

import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * Body of a Xero create-contacts call.
 */
@Getter
@Setter
@ToString
public class ContactsRequest {

	@JsonProperty("Contacts")
	private List<Contact> contacts;

}
