/*
 * Declares the service contract for FacultyCourseInterestMsg entities, adding nothing to
 * GenericService.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.FacultyCourseInterestMsg;

public interface FacultyCourseInterestMsgService extends GenericService<FacultyCourseInterestMsg> {

}
