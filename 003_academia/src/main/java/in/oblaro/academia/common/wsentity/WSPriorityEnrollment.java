/*
 * Describes a course's enrollment entry within a period, with course credits and batch. It is
 * bound to XML through @XmlRootElement and is Serializable, with Lombok-generated accessors.
 */
package in.oblaro.academia.common.wsentity;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlRootElement;

import lombok.AccessLevel;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;
import lombok.experimental.FieldDefaults;

/**
 * Since callSuper keeps its default, equals and hashCode compare only the fields declared here and
 * ignore those inherited from WSBaseEntity.
 */
@XmlRootElement
@EqualsAndHashCode
@ToString
@Getter
@Setter
@FieldDefaults(level = AccessLevel.PRIVATE)
public class WSPriorityEnrollment extends WSBaseEntity implements Serializable {
    private Long periodId;
    private String periodPrintName;
    private String courseCode;
    private String courseName;
    private Float courseCredits;
    private Boolean priorityAssigned;
    private Long batchId;
    private Long childCourseId;
}
