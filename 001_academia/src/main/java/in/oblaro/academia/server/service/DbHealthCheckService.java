package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.DBHealthCheckModel;

/**
 * The GenericService operations inherited here are typed on DBHealthCheckModel.
 */
public interface DbHealthCheckService extends GenericService<DBHealthCheckModel> {

    /**
     * Runs database health checks and reports the results.
     */
    void checkAndReport();
}
