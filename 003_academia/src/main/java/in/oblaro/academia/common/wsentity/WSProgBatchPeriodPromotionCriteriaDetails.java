/*
 * Holds one period's promotion criteria within a program batch (period, sequence, rule list and
 * three Boolean flags), with Lombok-generated accessors.
 */
package in.oblaro.academia.common.wsentity;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

import lombok.Getter;
import lombok.Setter;

@Setter
@Getter
@XmlRootElement
public class WSProgBatchPeriodPromotionCriteriaDetails extends WSVersionableEntity {

    private WSNameValue period;
    private Integer sequence;
    /**
     * Starts as an empty list so the getter returns non-null until a setter replaces it, possibly
     * with null.
     */
    private List<WSPromotionCriteriaRules> promotionCriteriaRules=new ArrayList<>(0);
    /**
     * Boxed Booleans, so each flag may be null as well as true or false.
     */
    private Boolean isCourses;
    private Boolean isCredits;
    private Boolean isCourseAndCredits;
}
