/*
 * Describes one relationship from a person to a related person, with optional login settings
 * (login flag, login code, existing user, password, location, login user) and sibling
 * associations.
 */
package in.oblaro.academia.common.wsentity;

import java.util.List;

import in.oblaro.academia.common.enumeration.Relationship;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSPersonRelationship {

	private WSNameValue person;
	private Boolean isLoginRequired;
	private WSPerson relatedPerson;
	private String userLoginCode;
	private Long existingUserId;
	private String password;
	private Long academyLocationId;
	private Long loginUserId;
	private Relationship relationship;
	private List<WSSiblingAssociationDetails> siblingAssociationDetails;
	private String registrationSetupId;
}
