package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.ModifyApplicationStatus;

import java.util.List;

/**
 * Declares two no-argument listings over GenericService typed to ModifyApplicationStatus; the
 * second is named for enabled entries only.
 */
public interface ModifyApplicationStatusService extends GenericService<ModifyApplicationStatus> {
    List<ModifyApplicationStatus> findAllAllowApplicationStatus();
    List<ModifyApplicationStatus> findAllEnabledAllowApplicationStatus();
}
