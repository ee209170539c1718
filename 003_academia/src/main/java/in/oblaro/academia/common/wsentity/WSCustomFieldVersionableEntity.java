package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.customfield.wsentity.WSCustomDataVersionableEntity;

/**
 * Base of the versionable web-service DTOs whose entity carries custom fields. The custom field
 * values travel in the customData set of WSCustomDataVersionableEntity, which the custom data
 * mapping fills and reads for every subclass.
 */
public abstract class WSCustomFieldVersionableEntity extends WSCustomDataVersionableEntity {

}
