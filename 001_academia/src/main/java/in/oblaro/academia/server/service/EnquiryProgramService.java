/*
 * A read-only lookup of every program master record; it does not extend GenericService.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.EnqProgramMaster;

import java.util.List;

public interface EnquiryProgramService {
    public List<EnqProgramMaster> findAll();
}
