/*
 * Holds a selection-process stage's basic settings, with Lombok accessors and @XmlRootElement so
 * JAXB can marshal it as a root element.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.enumeration.StageEvaluationType;

import javax.xml.bind.annotation.XmlRootElement;

import lombok.Getter;
import lombok.Setter;

@XmlRootElement
@Getter
@Setter
public class WSBasicSelectionProcessStage extends WSBaseEntity{

    private String value;

    private String code;

    private boolean whetherApproverRequired;

    private StageEvaluationType evaluationType;

    /**
     * Boxed, so it may stay null, unlike whetherApproverRequired, which defaults to false.
     */
    private Boolean whetherSelectionInBatches;

    private Integer numberOfBatch;

}
