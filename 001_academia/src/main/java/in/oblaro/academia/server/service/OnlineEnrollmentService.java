/*
 * Adds one lookup that returns the OnlineEnrollment list for a master id.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.OnlineEnrollment;

import java.util.List;

public interface OnlineEnrollmentService extends GenericService<OnlineEnrollment> {

    List<OnlineEnrollment> findOnlineEnrollByOnlineEnrollMsterId(Long masterId);
}
