/*
 * Declares one grid query over StudentHostelApplicationDetail entities, taking an application id
 * and a period id.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.StudentHostelApplicationDetail;

import java.util.List;

public interface StudentHostelApplicationDetailService extends GenericService<StudentHostelApplicationDetail> {

    List<StudentHostelApplicationDetail> gridData(Long application, Long period);
}
