package in.oblaro.academia.server.service;

/**
 * Declares two void checks with no arguments. It extends nothing, unlike the other services here.
 */
public interface MonitoringService {
    void checkInstance();

    void checkDatabase();
}
