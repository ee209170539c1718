/*
 * A JAXB root type with no members of its own; all of its content comes from WSBaseEntity.
 */
package in.oblaro.academia.common.wsentity;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSSurveyQuestion extends WSBaseEntity {
}
