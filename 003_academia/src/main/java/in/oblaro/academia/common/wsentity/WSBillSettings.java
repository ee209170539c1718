/*
 * Holds per-location billing settings as an XML root element, with back and forward date windows
 * in days and three flags.
 */
package in.oblaro.academia.common.wsentity;

import javax.xml.bind.annotation.XmlRootElement;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@XmlRootElement
@NoArgsConstructor
@Getter
@Setter
public class WSBillSettings extends WSBaseEntity {

    private WSNameValue academyLocation;
    /**
     * The three flags start false in a new object, but they are boxed, so a setter can still make
     * them null.
     */
    private Boolean showAdditionalColumns = false;

    private Integer backDateAllowInDays;
    private Integer futureDateAllowInDays;
    private Boolean whetherDueDateEditable = false;
    private Boolean billGenerationOnSubmitApplication = false;

}
