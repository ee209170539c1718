/*
 * Plain data holder that JAXB can marshal as a root element, with Lombok generating accessors,
 * equals, hashCode and toString.
 */
package in.oblaro.academia.common.wsentity;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlRootElement;

import lombok.Data;
import lombok.EqualsAndHashCode;

@XmlRootElement
@Data
@EqualsAndHashCode(callSuper = false)
public class WSPriorityEnrollmentCourseVariant extends WSBaseEntity implements Serializable
{
	private String courseVariantCode;
    private String courseVariantName;
    private Long sectionId;
    private Long courseId;
    private Long priority;
    private Long studentPreferenceId;
    private Long childCourseVariantId;
    private Long parantCourseVariantId;
    private Long parantCourseId;
    private Long childCourseId;
    private Long childSectionId;
    private Long parantSectionId;
    private String childCourseVariantCode;
    private String parantCourseVariantCode;
    private String childCourseVariantName;
    private String parantCourseVariantName;
    /**
     * Boxed Boolean, so it may be null; Lombok names its getter getIsEnroll.
     */
    private Boolean isEnroll;
    private Long childParamId;
    private Long parentParamId;
    private Long paramId;
}
