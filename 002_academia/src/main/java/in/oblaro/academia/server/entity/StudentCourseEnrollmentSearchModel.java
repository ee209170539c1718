/*
 * Declares no fields, so Lombok's annotations generate no getters or setters.
 */
package in.oblaro.academia.server.entity;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class StudentCourseEnrollmentSearchModel {


}
