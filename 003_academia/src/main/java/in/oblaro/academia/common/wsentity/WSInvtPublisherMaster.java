/*
 * Declares no members; all its state and behavior come from WSCustomDataVersionableEntity.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.customfield.wsentity.WSCustomDataVersionableEntity;

public class WSInvtPublisherMaster extends WSCustomDataVersionableEntity {

}
