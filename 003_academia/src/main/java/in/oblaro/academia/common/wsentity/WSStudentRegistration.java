/*
 * Lombok generates accessors, equals, hashCode, toString, a no-arg constructor and a four-argument
 * one in field order; callSuper=false leaves WSBaseEntity state out of equality.
 */
package in.oblaro.academia.common.wsentity;

import java.util.Date;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;

@Data
@EqualsAndHashCode(callSuper=false)
@AllArgsConstructor
@NoArgsConstructor
public class WSStudentRegistration extends WSBaseEntity{
    private List<Long> studentId;
    private Date startRegistrationDate;
    private Date endRegistrationDate;
    private Long intakeYearId;
}
