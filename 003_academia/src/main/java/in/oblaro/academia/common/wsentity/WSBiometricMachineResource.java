/*
 * Groups a resource id string with a ResourceGroup and a name-value resource type, as an XML root
 * element with Lombok getters and setters.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.enumeration.ResourceGroup;

import javax.xml.bind.annotation.XmlRootElement;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@XmlRootElement
@NoArgsConstructor
@Getter
@Setter
public class WSBiometricMachineResource extends WSBaseEntity {

    private String resourceIds;
    private ResourceGroup resourceGroup;
    private WSNameValue resourceType;

}
