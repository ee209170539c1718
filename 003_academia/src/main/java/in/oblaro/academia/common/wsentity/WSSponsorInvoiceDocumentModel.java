/*
 * Declares an empty JAXB root element for sponsor invoice documents, so any state it carries is
 * inherited from WSBaseEntity.
 */
package in.oblaro.academia.common.wsentity;

import javax.xml.bind.annotation.XmlRootElement;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Getter @Setter @NoArgsConstructor
@XmlRootElement
public class WSSponsorInvoiceDocumentModel extends WSBaseEntity {
}
