/*
 * Priority lookups for enquiries: all priorities, those matching a priority string, and a single
 * default priority.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.EnquiryPriority;
import in.oblaro.academia.server.exception.AcademiaApplicationException;

import java.util.List;

public interface EnquiryPriorityService extends GenericService<EnquiryPriority> {
    /**
     * This overrides the inherited findAll and fixes its result to a List<EnquiryPriority>.
     */
    @Override
    List<EnquiryPriority> findAll();

    /**
     * This is the only lookup here that declares AcademiaApplicationException, so callers must
     * catch or rethrow it.
     */
    List<EnquiryPriority> findByPriority(String priority) throws AcademiaApplicationException;

    EnquiryPriority findDefaultPriority();
}
