/*
 * Bundles three nested lookup maps keyed by Long values; Lombok generates only getters and
 * setters, with no equals or hashCode.
 */
package in.oblaro.academia.server.model;

import java.util.List;
import java.util.Map;
import java.util.Set;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class StudentCourseEnrollMarkModel {

    Map<Long, Map<Long,List<Long>>> admissionPeriodCourseIdsMap;
    Map<Long, Map<Long,String>> admissionCourseIdMarKsMap;
    Map<Long,Set<Long>> courseCourseEquivalenceIdsMap;


}
