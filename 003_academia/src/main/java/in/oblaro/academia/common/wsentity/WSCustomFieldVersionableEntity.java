package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.customfield.wsentity.WSCustomDataVersionableEntity;

public class WSCustomFieldVersionableEntity extends WSCustomDataVersionableEntity {

}
